/*
 * Draws one frame of the battle map with a shared SpriteBatch, reading the World's bases, ships,
 * explosions, clouds, mana and cooldown timers. World positions and sizes are in map units and are
 * multiplied by scale to get screen pixels, so the 16 by 9 background fills the view. render fixes
 * the layer order: background, optional shadows, bases and ships, clouds, then the spell buttons
 * and mana bar on top. Several methods change the batch tint or the shared font scale and colour
 * for a few draws and then set them back, so later draws in the frame see the usual settings.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * Holds no game state of its own. It reads World fields every frame, and the caller must have
 * begun the batch before render and end it afterwards.
 */
public class WorldRenderer {
	/**
	 * Tints with 0.6 alpha that colour a laser tower's fire-radius ring and dots by the tower's
	 * relation.
	 */
	public static final Color GRAY_COLOR = new Color(183.0f/255.0f, 183.0f/255.0f, 183.0f/255.0f, 0.6f);
	public static final Color GREEN_COLOR = new Color(42.0f/255.0f, 198.0f/255.0f, 24.0f/255.0f, 0.6f);
	public static final Color BLUE_COLOR = new Color(0.0f/255.0f, 114.0f/255.0f, 255.0f/255.0f, 0.6f);
	public static final Color RED_COLOR = new Color(243.0f/255.0f, 32.0f/255.0f, 10.0f/255.0f, 0.6f);
	/**
	 * A faint yellow (alpha 0.25) laid over a spell button to show how far its cooldown has run.
	 */
	public static final Color YELLOW_COLOR = new Color(255.0f/255.0f, 242.0f/255.0f, 0.0f/255.0f, 0.25f);
	World world; 
	Game game;
	SpriteBatch batch; 
	/**
	 * Shared with the SpaceWars game object. Code here changes its scale and colour for some text
	 * and sets them back afterwards.
	 */
	BitmapFont font;
	TextureRegion background;
	public ShapeRenderer shapeRenderer;
	private float scale;
	
	/**
	 * The game argument is cast to SpaceWars here and in the render methods, so it must be a
	 * SpaceWars instance.
	 */
	public WorldRenderer(SpriteBatch batch, World world, Game game){
		this.world = world; 
		this.game = game; 
		this.batch = batch;
		this.font = ((SpaceWars)game).font;
		// Read once, so a later change to SpaceWars.scale does not reach this renderer. Every map
		// coordinate is multiplied by it, and touch points are divided by it.
		scale = SpaceWars.scale;
	}
	
	/**
	 * SpriteBatch draws in call order, so each step paints over the ones before it. The interface
	 * comes last so clouds and ships never hide it.
	 */
	public void render(float delta) {
		renderBackground();
		// Shadows are drawn after the background but before the objects, so planes and bases cover
		// their own shadows.
		if(SpaceWars.settings.SHADOWS_ON)renderShadows();
		renderObjects(delta);
		renderClouds();
		renderInterface();
	}
	
	/**
	 * Dims the batch alpha to 35% of its current value for every shadow. It then restores the
	 * saved alpha, because the later layers draw with the same batch.
	 */
	public void renderShadows(){
		// Only the alpha of this colour is changed. setColor is called after each change so the
		// batch uses the new value.
		Color csc = batch.getColor();
		float oa = csc.a;
		csc.a *= 0.35f;
		batch.setColor(csc);
		
		// Each shadow is drawn down and to the left of the ship and turned by the ship's angle
		// about half its unscaled size. Checks are separate ifs: a super ship gets the zeppelin
		// shadow, and any ENEMY_FIRST, ENEMY_SECOND or ENEMY_THIRD ship also gets that side's
		// plane shadow.
		for (Ship ship: world.ShipsMovingArray) {
			
			if (ship.isSuperShip){
				batch.draw(Assets.zeppelinShadow, (ship.rectangle.x - 0.3125f) * scale, (ship.rectangle.y - 0.3125f) * scale, (0.456250f / 2) * scale, (0.493750f / 2) * scale, 0.456250f * scale * ship.scale, 0.493750f * scale * ship.scale, 1, 1, ship.angle);
			}
			// The green plane shadow is only for ally ships that are not super ships, since those
			// already got the zeppelin shadow above.
			if (ship.relationType == Base.ALLY && !ship.isSuperShip){
				batch.draw(Assets.greenPlaneShadow, (ship.rectangle.x - 0.28125f) * scale, (ship.rectangle.y - 0.28125f) * scale, (0.375f / 2)*scale, (0.375f / 2)*scale, 0.375f * scale * ship.scale, 0.375f * scale * ship.scale, 1, 1, ship.angle);
			}
			if (ship.relationType == Base.ENEMY_FIRST){
				batch.draw(Assets.bluePlaneShadow, (ship.rectangle.x - 0.28125f) * scale, (ship.rectangle.y - 0.28125f) * scale, (0.375f / 2)*scale, (0.375f / 2)*scale, 0.375f * scale * ship.scale, 0.375f * scale * ship.scale, 1, 1, ship.angle);
			}
			if (ship.relationType == Base.ENEMY_SECOND){
				batch.draw(Assets.redPlaneShadow, (ship.rectangle.x - 0.28125f) * scale, (ship.rectangle.y - 0.28125f) * scale, (0.375f / 2)*scale, (0.375f / 2)*scale, 0.375f * scale * ship.scale, 0.375f * scale * ship.scale, 1, 1, ship.angle);
			}
			if (ship.relationType == Base.ENEMY_THIRD){
				batch.draw(Assets.whitePlaneShadow, (ship.rectangle.x - 0.28125f) * scale, (ship.rectangle.y - 0.28125f) * scale, (0.375f / 2)*scale, (0.375f / 2)*scale, 0.375f * scale * ship.scale, 0.375f * scale * ship.scale, 1, 1, ship.angle); 
			}
		}
		

		// Base shadows use fixed sizes for each type, and generator bases also pick by size. Bases
		// of any other type cast no shadow.
		for (Base base: world.BaseArray) {
				if (base.type == Base.LASER_TOWER_TYPE){
					batch.draw(Assets.defenseBaseShadow, (base.rectangle.x - 0.40625f) * scale, (base.rectangle.y - 0.46875f)*scale, 0.525f*scale, 0.550f * scale);
				}
				if (base.type == Base.GENERATE_TYPE){
					if (base.size == Base.SMALL_SIZE)batch.draw(Assets.smallAirdromeShadow, (base.rectangle.x - 0.40625f) * scale, (base.rectangle.y - 0.46875f)*scale, 0.7125f*scale, 0.73125f * scale);
					if (base.size == Base.NORMAL_SIZE)batch.draw(Assets.middleAirdromeShadow, (base.rectangle.x - 0.40625f) * scale, (base.rectangle.y - 0.46875f)*scale, 0.7625f*scale, 0.8375f * scale);
					if (base.size == Base.LARGE_SIZE)batch.draw(Assets.largeAirdromeShadow, (base.rectangle.x - 0.40625f) * scale, (base.rectangle.y - 0.46875f)*scale, 0.8f*scale, 0.85625f * scale);
				}
				if (base.type == Base.BONUS_ATTACK_TYPE){
					batch.draw(Assets.shadowRadarBase, (base.rectangle.x - 0.40625f) * scale, (base.rectangle.y - 0.406250f)*scale, 0.475f*scale, 0.493750f * scale);
				}
		}
		// Puts back the alpha saved before the dimming so the object layer draws at full strength.
		csc.a = oa;
		batch.setColor(csc);
				
	}
	/**
	 * Draws the spell buttons and the mana bar, all skipped in no-magic and multiplayer games.
	 * Each button can show up to three states: gray when mana is short and the spell is idle, a
	 * rising chosen overlay while the spell runs, and a yellow mask while its cooldown counts
	 * down.
	 */
	public void renderInterface(){
		if(!SpaceWars.settings.noMagicIsOn && !Settings.isMultiplayer){
			// The meteor button appears only when the construction-speed bonus level is high
			// enough. The construction button below is gated by the power bonus level, and the
			// zeppelin button by the meteor level.
			if(SpaceWars.settings.magicConstructionSpeedBonusLevel >= Settings.levelOfConstructionRequiredForMeteor){
				// Gray only when all three hold: mana below the meteor cost, no meteor running,
				// and none waiting for a target. Otherwise the coloured icon is drawn.
				if(world.mana < Settings.meteorManaRequired && world.meteorDelta <= 0.f && !world.meteorChosen){
					batch.draw(Assets.gameIconMeteorGray, world.meteorIcon.x * scale, world.meteorIcon.y*scale, world.meteorIcon.width * scale, world.meteorIcon.height * scale);
				}
				else{
					batch.draw(Assets.gameIconMeteor, world.meteorIcon.x * scale, world.meteorIcon.y*scale, world.meteorIcon.width * scale, world.meteorIcon.height * scale);				
					// Shows the overlay both while the meteor is picked but not yet cast and while
					// its effect runs.
					if(world.meteorDelta > 0.f || world.meteorChosen){
						// The full length of the meteor effect is the storm cloud animation's
						// running time, frames times frame duration. For example, 10 frames at 0.1
						// gives 1.0.
						float meteorDeltaLength = Assets.cloudAnimation.keyFrames.length * Assets.cloudAnimation.frameDuration;
						// Crops gameIconChosen to its top fraction meteorDelta/length and draws it
						// with that fraction of the 1.13125 height. With meteorDelta 0.25 of a 1.0
						// length, the crop starts three quarters up the image and the drawn height
						// is about 0.283 units.
						batch.draw(new TextureRegion(Assets.gameIconChosen, 0, (int)(Assets.gameIconChosen.getRegionHeight() * (1.f - world.meteorDelta / meteorDeltaLength)), Assets.gameIconChosen.getRegionWidth(), (int)(Assets.gameIconChosen.getRegionHeight() * ((float)(world.meteorDelta / meteorDeltaLength)))), (world.meteorIcon.x+0.025f) * scale, (world.meteorIcon.y + 0.025f)*scale, 1.13125f * scale, 1.13125f * ((world.meteorDelta / meteorDeltaLength)) * scale);
					}
				}
				// fill meteor button
				if(world.delayForMeteor > 0.f && world.meteorDelta <= 0.f){
					// The mask grows up from the icon bottom as the delay drops toward 0. With
					// delayForMeteor 15, the region starts halfway up whiteMask and is half its
					// height plus one pixel, and it is drawn over the lower half of the icon. At
					// delay 30 almost nothing shows.
					drawWithColor(new TextureRegion(Assets.whiteMask, 0, (int)(Assets.whiteMask.getRegionHeight() * (world.delayForMeteor / 30.f)), Assets.whiteMask.getRegionWidth(), (int)(Assets.whiteMask.getRegionHeight() * (1.f - world.delayForMeteor / 30.f) + 1.f)), world.meteorIcon.x * scale, world.meteorIcon.y*scale, world.meteorIcon.width * scale, world.meteorIcon.height * (1.f - world.delayForMeteor / 30.f) * scale, YELLOW_COLOR);
				}
			}
			if(SpaceWars.settings.magicPowerBonusLevel >= Settings.levelOfDamageRequiredForConstruction){
				// Unlike the meteor check, there is no chosen state here, so only mana and the
				// running timer decide gray or coloured.
				if(world.mana < Settings.constructionSpeedManaRequired && world.populationDelta <= 0.f){
					batch.draw(Assets.gameIconConstructionGray, world.populationIcon.x * scale, world.populationIcon.y*scale, world.populationIcon.width * scale, world.populationIcon.height * scale);
				}
				else{
					batch.draw(Assets.gameIconConstruction, world.populationIcon.x * scale, world.populationIcon.y*scale, world.populationIcon.width * scale, world.populationIcon.height * scale);
					if(world.populationDelta > 0.f){
						// Same crop-and-shrink overlay as the meteor button, but measured against
						// a fixed 10. A populationDelta of 5 fills half the overlay height.
						batch.draw(new TextureRegion(Assets.gameIconChosen, 0, (int)(Assets.gameIconChosen.getRegionHeight() * (1.f - world.populationDelta / 10.f)), Assets.gameIconChosen.getRegionWidth(), (int)(Assets.gameIconChosen.getRegionHeight() * (world.populationDelta / 10.f))), (world.populationIcon.x+0.025f) * scale, (world.populationIcon.y + 0.025f)*scale, 1.13125f * scale, 1.13125f *(world.populationDelta / 10.f) * scale);
					}

				}
				// fill population button
				if(world.delayForPopulation > 0.f && world.populationDelta <= 0.f){ 
					drawWithColor(new TextureRegion(Assets.whiteMask, 0, (int)(Assets.whiteMask.getRegionHeight() * (world.delayForPopulation / 30.f)), Assets.whiteMask.getRegionWidth(), (int)(Assets.whiteMask.getRegionHeight() * (1.f - world.delayForPopulation / 30.f) + 1.f)), world.populationIcon.x * scale, world.populationIcon.y*scale, world.populationIcon.width * scale, world.populationIcon.height * (1.f - world.delayForPopulation / 30.f) * scale, YELLOW_COLOR);
				} 
			}

			// The strength button has no unlock level and is drawn in every game with magic on. It
			// uses the same gray, overlay and cooldown rules.
			if(world.mana < Settings.shipDamageManaRequired && world.strengthDelta <= 0.f){
				batch.draw(Assets.gameIconPowerGray, world.strengthIcon.x * scale, world.strengthIcon.y*scale, world.strengthIcon.width * scale, world.strengthIcon.height * scale);				
			}
			else{
				batch.draw(Assets.gameIconPower, world.strengthIcon.x * scale, world.strengthIcon.y*scale, world.strengthIcon.width * scale, world.strengthIcon.height * scale);
				if(world.strengthDelta > 0.f){
					batch.draw(new TextureRegion(Assets.gameIconChosen, 0, (int)(Assets.gameIconChosen.getRegionHeight() * (1.f - world.strengthDelta / 10.f)), Assets.gameIconChosen.getRegionWidth(), (int)(Assets.gameIconChosen.getRegionHeight() * (world.strengthDelta / 10.f))), (world.strengthIcon.x+0.025f) * scale, (world.strengthIcon.y + 0.025f)*scale, 1.13125f * scale, 1.13125f *(world.strengthDelta / 10.f) * scale); 
				}
			}
			// fill strength button
			if(world.delayForStrength > 0.f && world.strengthDelta <= 0.f){
				drawWithColor(new TextureRegion(Assets.whiteMask, 0, (int)(Assets.whiteMask.getRegionHeight() * (world.delayForStrength / 30.f)), Assets.whiteMask.getRegionWidth(), (int)(Assets.whiteMask.getRegionHeight() * (1.f - world.delayForStrength / 30.f) + 1.f)), world.strengthIcon.x * scale, world.strengthIcon.y*scale, world.strengthIcon.width * scale, world.strengthIcon.height * (1.f - world.delayForStrength / 30.f) * scale, YELLOW_COLOR);
			}
			
			if(SpaceWars.settings.meteorLevel >= Settings.levelOfMeteorRequiredForSuperShip){
				// Only mana decides the zeppelin icon's colour, and it has no running overlay.
				if(world.mana < Settings.zeppelinManaRequired){
					batch.draw(Assets.gameIconZeppelinGray, world.superShipIcon.x * scale, world.superShipIcon.y*scale, world.superShipIcon.width * scale, world.superShipIcon.height * scale);				
				}
				else{
					batch.draw(Assets.gameIconZeppelin, world.superShipIcon.x * scale, world.superShipIcon.y*scale, world.superShipIcon.width * scale, world.superShipIcon.height * scale);				
				}
				// fill superShip button
				if(world.delayForSuperShip > 0.f){
					// Drawn whenever delayForSuperShip is positive, with the same 30-based fill as
					// the other buttons.
					drawWithColor(new TextureRegion(Assets.whiteMask, 0, (int)(Assets.whiteMask.getRegionHeight() * (world.delayForSuperShip / 30.f)), Assets.whiteMask.getRegionWidth(), (int)(Assets.whiteMask.getRegionHeight() * (1.f - world.delayForSuperShip / 30.f) + 1.f)), world.superShipIcon.x * scale, world.superShipIcon.y*scale, world.superShipIcon.width * scale, world.superShipIcon.height * (1.f - world.delayForSuperShip / 30.f) * scale, YELLOW_COLOR);
				}
			}
		}
		
		if(!SpaceWars.settings.noMagicIsOn && !Settings.isMultiplayer){
			batch.draw(Assets.energyBg, 1.f * scale , 8.44f * scale , 2.3f * scale , 0.31875f * scale);
			// The nine-patch width grows with the mana ratio over a 0.15 minimum. With mana equal
			// to manaMax it is 334/160 + 0.15 = 2.2375 units, inside the 2.3-unit background. At
			// zero mana only the 0.15 stub shows.
			Assets.energyProgressBar.draw(batch, 1.03125f * scale, 8.496249f * scale, (world.mana / world.manaMax * 334.f / 160.f + 0.15f) * scale , 0.21250f * scale);
			batch.draw(Assets.energySpark, 0.58124995f * scale , 8.264999f * scale , 0.6f * scale , 0.6687500f * scale);
			// The font is shared, so its scale is shrunk for the mana number and put back to 1
			// right after. Other text assumes scale 1.
			font.getData().setScale(0.7f);
			font.draw(batch,""+(int)(world.mana), (1.9f) * scale, 8.71f * scale);
			font.getData().setScale(1.f);
			
		}
	}
	
	/**
	 * Multiplies the batch's current alpha by transparencyK for this one draw, then restores it. A
	 * factor of 0.5 on an opaque batch draws at half opacity.
	 */
	public void drawWithTransparency(TextureRegion textureRegion, float xCoord, float yCoord, float width, float height, float transparencyK) {
		Color csc = batch.getColor();
		float oa = csc.a;
		csc.a *= transparencyK;
		batch.setColor(csc);
		batch.draw(textureRegion, xCoord, yCoord, width, height);
		csc.a = oa;
		batch.setColor(csc);		
	}

	/**
	 * Draws with a fixed tint instead of scaling the current one, so colorToDraw's own alpha is
	 * used as is.
	 */
	public void drawWithColor(TextureRegion textureRegion, float xCoord, float yCoord, float width, float height, Color colorToDraw) {
		// Copies the current tint first, since setColor will overwrite the batch colour this
		// method restores from.
		Color csc = new Color(batch.getColor());
		batch.setColor(colorToDraw);
		batch.draw(textureRegion, xCoord, yCoord, width, height);
		batch.setColor(csc);		
	}

	/**
	 * Draws the map backdrop so it covers the full 16 by 9 unit view.
	 */
	public void renderBackground() {
		// The opaque background is drawn with blending off. Blending must be turned back on before
		// anything with transparency is drawn.
		batch.disableBlending();
		Texture backgroundTexture ;
		if (!Settings.isMultiplayer){
			backgroundTexture = Assets.backgrounds[((SpaceWars)game).missionScreen.chapterSelected];
		}
		else{
			// Multiplayer levels wrap around the background list. With 4 backgrounds, level 6 uses
			// index 2. In single player the selected chapter is used directly as the index.
			backgroundTexture = Assets.backgrounds[SpaceWars.settings.levelSelected%Assets.backgrounds.length] ;
		}
		batch.draw(backgroundTexture, 0, 0, scale * 16f, scale * (9f));
		batch.enableBlending();
	}
	/**
	 * Draws the bases, their overlays, ships, explosions, and the capacity bars and numbers. Later
	 * loops draw over earlier ones, so ships cover bases and capacity labels cover everything else
	 * in this layer.
	 */
	public void renderObjects(float delta) {
		
		// This first pass draws only laser towers' fire-radius rings and cannon dots, so every
		// base sprite in the next pass sits on top of them.
		for (Base base: world.BaseArray){
			if(base.type == Base.LASER_TOWER_TYPE){
				TextureRegion fireRadiusTexture = Assets.whiteFireRadius;
				TextureRegion dotTexture = Assets.whiteDot;
				Color csc = new Color(batch.getColor());
				// The tint follows the relation. ENEMY_THIRD keeps the batch's current tint, and
				// any other relation value keeps it as well.
				if(base.relationType == Base.ALLY ) batch.setColor(GREEN_COLOR);
				else if(base.relationType == Base.ENEMY_FIRST ) batch.setColor(BLUE_COLOR);
				else if(base.relationType == Base.ENEMY_SECOND ) batch.setColor(RED_COLOR);
				else if(base.relationType == Base.ENEMY_THIRD ) {}
				else if(base.relationType == Base.NEUTRAL ) batch.setColor(GRAY_COLOR);
				// The ring is a square of side 2 × laserDistance centred on the base. A tower at
				// 4,2 of size 1 with laserDistance 2 gets a ring from 2.5,0.5 that is 4 units
				// wide.
				batch.draw(fireRadiusTexture, (base.rectangle.x + base.rectangle.width / 2.f - base.laserDistance) * scale, (base.rectangle.y + base.rectangle.height / 2.f - base.laserDistance) * scale, base.laserDistance * 2 * scale,  base.laserDistance * 2 * scale);				
				// Dots sit just inside the ring edge. Each is 0.29375 units wide and is shifted
				// back by half that, so its centre lands on the computed point.
				float R = base.laserDistance - 0.0125f;
				if (base.size == Base.SMALL_SIZE){
					// canonAngle is in degrees and is turned into radians for cos and sin. At 90°
					// with centre 5,3 and R 1.9875, the dot centre is at 5, 4.9875.
					float p1 = base.canonAngle / 360.f * (2 * (float)Math.PI);
					float xp1 = base.rectangle.x + base.rectangle.width / 2.f + (float)Math.cos(p1) * R;
					float yp1 = base.rectangle.y + base.rectangle.height / 2.f + (float)Math.sin(p1) * R;
					batch.draw(dotTexture, (xp1 - 0.146875f) * scale, (yp1 - 0.146875f) * scale, 0.293750f * scale, 0.293750f * scale);
				}
				if (base.size == Base.NORMAL_SIZE){
					// A normal-size tower shows two dots, at 2.5° on each side of the cannon
					// angle.
					float p1 = (base.canonAngle - 2.5f) / 360.f * (2 * (float)Math.PI);
					float xp1 = base.rectangle.x + base.rectangle.width / 2.f + (float)Math.cos(p1) * R;
					float yp1 = base.rectangle.y + base.rectangle.height / 2.f + (float)Math.sin(p1) * R;
					batch.draw(dotTexture, (xp1 - 0.146875f)  * scale, (yp1 - 0.146875f)* scale, 0.293750f * scale, 0.293750f * scale);
							
					float p2 = (base.canonAngle + 2.5f) / 360.f * (2 * (float)Math.PI);
					float xp2 = base.rectangle.x + base.rectangle.width / 2.f + (float)Math.cos(p2) * R;
					float yp2 = base.rectangle.y + base.rectangle.height / 2.f + (float)Math.sin(p2) * R;
					batch.draw(dotTexture, (xp2 - 0.146875f)  * scale, (yp2 - 0.146875f)* scale, 0.293750f * scale, 0.293750f * scale);
				}
				// A large tower shows three dots, at −5°, 0° and +5° from the cannon angle.
				if (base.size == Base.LARGE_SIZE){
					float p3 = (base.canonAngle - 5.f) / 360.f * (2 * (float)Math.PI);
					float xp3 = base.rectangle.x + base.rectangle.width / 2.f + (float)Math.cos(p3) * R;
					float yp3 = base.rectangle.y + base.rectangle.height / 2.f + (float)Math.sin(p3) * R;
					batch.draw(dotTexture, (xp3 - 0.146875f)  * scale, (yp3 - 0.146875f)* scale, 0.293750f * scale, 0.293750f * scale);
					
					float p1 = base.canonAngle / 360.f * (2 * (float)Math.PI);
					float xp1 = base.rectangle.x + base.rectangle.width / 2.f + (float)Math.cos(p1) * R;
					float yp1 = base.rectangle.y + base.rectangle.height / 2.f + (float)Math.sin(p1) * R;
					batch.draw(dotTexture, (xp1 - 0.146875f)  * scale, (yp1 - 0.146875f)* scale, 0.293750f * scale, 0.293750f * scale);
					
					float p2 = (base.canonAngle  + 5.f) / 360.f * (2 * (float)Math.PI);
					float xp2 = base.rectangle.x + base.rectangle.width / 2.f + (float)Math.cos(p2) * R;
					float yp2 = base.rectangle.y + base.rectangle.height / 2.f + (float)Math.sin(p2) * R;
					batch.draw(dotTexture, (xp2 - 0.146875f)  * scale, (yp2 - 0.146875f)* scale, 0.293750f * scale, 0.293750f * scale);
				}
				
				// Restores the tint copied before the relation colour was applied.
				batch.setColor(csc);
			}

		}
		
		for (Base base: world.BaseArray){
			// Starts from the gray small airdrome pair, so any type, relation or size not matched
			// below is drawn with it.
			TextureRegion baseTexture = Assets.graySmallAirdrome;
			TextureRegion glowTexture = Assets.grayGlowSmallAirdrome;
			if (base.type == Base.GENERATE_TYPE){ //tip baze: aerodrom
				if (base.relationType == Base.ALLY){
					baseTexture = Assets.greenSmallAirdrome;
					glowTexture = Assets.greenGlowSmallAirdrome;
					if (base.size == Base.SMALL_SIZE){ //nivel baze
						baseTexture = Assets.greenSmallAirdrome;
						glowTexture = Assets.greenGlowSmallAirdrome;
					}
					else if (base.size == Base.NORMAL_SIZE){
						baseTexture = Assets.greenMiddleAirdrome;
						glowTexture = Assets.greenGlowMiddleAirdrome;
					}
					else if (base.size == Base.LARGE_SIZE){
						baseTexture = Assets.greenLargeAirdrome;
						glowTexture = Assets.greenGlowLargeAirdrome;
					}
				}
				else if (base.relationType == Base.ENEMY_FIRST){
					baseTexture = Assets.blueSmallAirdrome;
					glowTexture = Assets.blueGlowSmallAirdrome;
					if (base.size == Base.SMALL_SIZE){
						baseTexture = Assets.blueSmallAirdrome;
						glowTexture = Assets.blueGlowSmallAirdrome;
					}
					else if (base.size == Base.NORMAL_SIZE){
						baseTexture = Assets.blueMiddleAirdrome;
						glowTexture = Assets.blueGlowMiddleAirdrome;
					}
					else if (base.size == Base.LARGE_SIZE){
						baseTexture = Assets.blueLargeAirdrome;
						glowTexture = Assets.blueGlowLargeAirdrome;
					}
				}
				else if (base.relationType == Base.ENEMY_SECOND){
					baseTexture = Assets.redSmallAirdrome;
					glowTexture = Assets.redGlowSmallAirdrome;
					if (base.size == Base.SMALL_SIZE){
						baseTexture = Assets.redSmallAirdrome;
						glowTexture = Assets.redGlowSmallAirdrome;
					}
					else if (base.size == Base.NORMAL_SIZE){
						baseTexture = Assets.redMiddleAirdrome;
						glowTexture = Assets.redGlowMiddleAirdrome;
					}
					else if (base.size == Base.LARGE_SIZE){
						baseTexture = Assets.redLargeAirdrome;
						glowTexture = Assets.redGlowLargeAirdrome;
					}
				}
				else if (base.relationType == Base.ENEMY_THIRD){
					baseTexture = Assets.whiteSmallAirdrome;
					glowTexture = Assets.whiteGlowSmallAirdrome;
					if (base.size == Base.SMALL_SIZE){
						baseTexture = Assets.whiteSmallAirdrome;
						glowTexture = Assets.whiteGlowSmallAirdrome;
					}
					else if (base.size == Base.NORMAL_SIZE){
						baseTexture = Assets.whiteMiddleAirdrome;
						glowTexture = Assets.whiteGlowMiddleAirdrome;
					}
					else if (base.size == Base.LARGE_SIZE){
						baseTexture = Assets.whiteLargeAirdrome;
						glowTexture = Assets.whiteGlowLargeAirdrome;						
					}
				}
				else if (base.relationType == Base.NEUTRAL){
					baseTexture = Assets.graySmallAirdrome;
					glowTexture = Assets.grayGlowSmallAirdrome;
					if (base.size == Base.SMALL_SIZE){
						baseTexture = Assets.graySmallAirdrome;
						glowTexture = Assets.grayGlowSmallAirdrome;
					}
					else if (base.size == Base.NORMAL_SIZE){
						baseTexture = Assets.grayMiddleAirdrome;
						glowTexture = Assets.grayGlowMiddleAirdrome;
					}
					else if (base.size == Base.LARGE_SIZE){
						baseTexture = Assets.grayLargeAirdrome;
						glowTexture = Assets.grayGlowLargeAirdrome;
					}
				}
			}
			else if (base.type == Base.BONUS_ATTACK_TYPE){ // tip baze: radar
				if (base.relationType == Base.ALLY){
					baseTexture = Assets.greenRadarBase;
					glowTexture = Assets.greenGlowRadarBase;
				}
				else if (base.relationType == Base.ENEMY_FIRST){
					baseTexture = Assets.blueRadarBase;
					glowTexture = Assets.blueGlowRadarBase;
				}
				else if (base.relationType == Base.ENEMY_SECOND){
					baseTexture = Assets.redRadarBase;
					glowTexture = Assets.redGlowRadarBase;
				}
				else if (base.relationType == Base.ENEMY_THIRD){
					baseTexture = Assets.whiteRadarBase;
					glowTexture = Assets.whiteGlowRadarBase;
				}
				else if (base.relationType == Base.NEUTRAL){
					baseTexture = Assets.grayRadarBase;
					glowTexture = Assets.grayGlowRadarBase;
				}
			}
			else if (base.type == Base.LASER_TOWER_TYPE){ //tip baze: statie aparare
				if (base.relationType == Base.ALLY){
					baseTexture = Assets.greenDefenseBase;
					glowTexture = Assets.greenGlowDefenseBase;
				}
				else if (base.relationType == Base.ENEMY_FIRST){
					baseTexture = Assets.blueDefenseBase;
					glowTexture = Assets.blueGlowDefenseBase;
				}
				else if (base.relationType == Base.ENEMY_SECOND){
					baseTexture = Assets.redDefenseBase;
					glowTexture = Assets.redGlowDefenseBase;
				}
				else if (base.relationType == Base.ENEMY_THIRD){
					baseTexture = Assets.whiteDefenseBase;
					glowTexture = Assets.whiteGlowDefenseBase;
				}
				else if (base.relationType == Base.NEUTRAL){
					baseTexture = Assets.grayDefenseBase;
					glowTexture = Assets.grayGlowDefenseBase;
				}
			}

			// Highlights a base while the first finger is held on it, unless a meteor target is
			// being picked.
			boolean baseChosenToBeAttacked = false;
			// Only pointer 0 is tested, so a second finger does not highlight bases.
			if (Gdx.input.isTouched() && !world.meteorChosen) {
				Vector3 touchPointX0 = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
				((SpaceWars) game).gameScreen.guiCam.unproject(touchPointX0, ((SpaceWars) game).gameScreen.viewport.x, ((SpaceWars) game).gameScreen.viewport.y, ((SpaceWars) game).gameScreen.viewport.width, ((SpaceWars) game).gameScreen.viewport.height);
				// After unprojecting through the GUI camera and viewport, the point is in screen
				// units. Dividing by scale brings it into the same units as base.rectangle.
				touchPointX0.x = touchPointX0.x / scale;
				touchPointX0.y = touchPointX0.y / scale;
				// Widens the hit area by touchWidening in total, split evenly. With 0.4, each side
				// grows by 0.2, so small bases are easier to press.
				Rectangle tochWideRect = new Rectangle(base.rectangle.x - Settings.touchWidening / 2.f, base.rectangle.y - Settings.touchWidening / 2.f, base.rectangle.width + Settings.touchWidening, base.rectangle.height + Settings.touchWidening);
				if(OverlapTester.pointInRectangle(tochWideRect, new Vector2(touchPointX0.x, touchPointX0.y))) baseChosenToBeAttacked = true;
			}
			// && binds tighter than ||, so createModeOn only gates the create-mode match. A
			// selected or touched base glows in every mode.
			if (world.chosenBaseArray.contains(base) || baseChosenToBeAttacked || (world.chosenBaseInCreateMode == base) && world.createModeOn){
				// Centres the glow on the base by shifting it left and down by half the size
				// difference. A large generator base is shifted a further 0.01875 left.
				batch.draw(glowTexture, (base.rectangle.x - (base.glowWidth - base.rectangle.width)/2.f - (base.size==Base.LARGE_SIZE&&base.type==Base.GENERATE_TYPE?0.01875f:0)) * scale, (base.rectangle.y - (base.glowHeight - base.rectangle.height) /2.f) * scale, base.glowWidth * scale, base.glowHeight * scale);					
			}
			// Drawn after the glow so the glow shows only as a halo around the base.
			batch.draw(baseTexture, base.rectangle.x * scale, base.rectangle.y * scale, base.rectangle.width * scale, base.rectangle.height * scale);
			
			if (base.type == Base.GENERATE_TYPE){ //aerodrom
				if (base.size == Base.SMALL_SIZE){
					batch.draw( Assets.duoPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x - 0.037500f) * scale , (base.rectangle.y + 0.43750f) * scale, 0.281250f * scale , 0.281250f * scale);
					batch.draw( Assets.duoPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x + 0.7f) * scale , (base.rectangle.y + 0.043750f) * scale, 0.281250f * scale , 0.281250f * scale);
					batch.draw( Assets.duoPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x + 0.856250f) * scale , (base.rectangle.y + 0.993750f) * scale, 0.281250f * scale , 0.281250f * scale);
					float width = 0.2875f;
					float height = 0.15f;
					// One full turn for every 2.5 of deltaForAnimation, going negative
					// (clockwise). At 3.75 the remainder is 1.25, giving −180°.
					float angle = (-(base.deltaForAnimation % 2.5f) / 2.5f)*360.f;
					batch.draw(Assets.smallAirdromeRadar, (base.rectangle.x + 0.431250f) * scale, (base.rectangle.y + 0.275000f) * scale, width / 2 * scale, height / 2 * scale, width * scale, height * scale, 1, 1, angle);					
				}
				else if (base.size == Base.NORMAL_SIZE){
					batch.draw( Assets.quadroPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x - 0.018750f) * scale , (base.rectangle.y + 0.518750f) * scale, 0.387500f * scale , 0.387500f * scale);
					batch.draw( Assets.quadroPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x + 0.762500f) * scale , (base.rectangle.y + 0.068750f) * scale, 0.387500f * scale , 0.387500f * scale);
					batch.draw( Assets.quadroPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x + 0.956250f) * scale , (base.rectangle.y + 0.987500f) * scale, 0.387500f * scale , 0.387500f * scale);
					float width = 0.2875f;
					float height = 0.15f;
					float angle = (-(base.deltaForAnimation % 2.5f) / 2.5f)*360.f;
					batch.draw(Assets.middleAirdromeRadar, (base.rectangle.x + 0.206250f) * scale, (base.rectangle.y + 0.337500f) * scale, width / 2 * scale, height / 2 * scale, width * scale, height * scale, 1, 1, angle);					
				}
				else if (base.size == Base.LARGE_SIZE){ 
					float width = 0.375f;
					float height = 0.1625f;
					float angle = (-(base.deltaForAnimation % 2.5f) / 2.5f)*360.f;
					batch.draw(Assets.largeAirdromeRadar, (base.rectangle.x + 0.162500f) * scale, (base.rectangle.y + 0.443750f) * scale, width / 2 * scale, height / 2 * scale, width * scale, height * scale, 1, 1, angle);					
					// The large airdrome's red lights pulse with a 3-second triangle wave on
					// alpha. k rises from 0 to 1 over the first 1.5 and falls back to 0 by 3. At
					// 2.25, k = 1 − 0.75/1.5 = 0.5.
					Color csc = new Color(batch.getColor());
					float oa = csc.a;
					float k = 1;
					if (base.deltaForAnimation % 3 < 1.5){
						k = ((base.deltaForAnimation % 3) / 1.5f)*1;
					}
					else{
						k = 1 - ((base.deltaForAnimation % 3 - 1.5f) / 1.5f)*1;
					}
					csc.a *= k;
					batch.setColor(csc);
					batch.draw(Assets.redLight, (base.rectangle.x + 0.168750f) * scale , (base.rectangle.y + 0.006250f) * scale, 0.356250f * scale , 0.356250f * scale);
					batch.draw(Assets.redLight, (base.rectangle.x + 0.262500f) * scale , (base.rectangle.y + 1.3f) * scale, 0.356250f * scale , 0.356250f * scale);
					batch.draw(Assets.redLight, (base.rectangle.x + 1.175000f) * scale , (base.rectangle.y + 1.031250f) * scale, 0.356250f * scale , 0.356250f * scale);
					batch.draw(Assets.redLight, (base.rectangle.x + 1.281250f) * scale , (base.rectangle.y + 0.862500f) * scale, 0.356250f * scale , 0.356250f * scale);
					batch.draw(Assets.redLight, (base.rectangle.x + 1.275000f) * scale , (base.rectangle.y + 0.318750f) * scale, 0.356250f * scale , 0.356250f * scale);
					csc.a = oa;
					batch.setColor(csc);					
				}
			}
			if (base.type == Base.BONUS_ATTACK_TYPE){ // radar
				batch.draw( Assets.quadroPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x - 0.043750f) * scale , (base.rectangle.y + 0.056250f) * scale, 0.325000f * scale , 0.325000f * scale);
				batch.draw( Assets.quadroPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x - 0.043750f) * scale , (base.rectangle.y + 0.556250f) * scale, 0.325000f * scale , 0.325000f * scale);
				batch.draw( Assets.quadroPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x + 0.506250f) * scale , (base.rectangle.y + 0.056250f) * scale, 0.325000f * scale , 0.325000f * scale);
				batch.draw( Assets.quadroPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x + 0.506250f) * scale , (base.rectangle.y + 0.556250f) * scale, 0.325000f * scale , 0.325000f * scale);
				float width = 0.5375f;
				float height = 0.33125f;
				float angle = (-(base.deltaForAnimation % 2.5f) / 2.5f)*360.f;
				batch.draw(Assets.antenaRadar, (base.rectangle.x + 0.112500f) * scale, (base.rectangle.y + 0.381250f) * scale, 0.275f  * scale, (height - 0.125f) * scale, width * scale, height * scale, 1, 1, angle);									
			}
				
			if (base.type == Base.LASER_TOWER_TYPE){ //statie aparare
				batch.draw( Assets.duoPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x + 0.018750f) * scale , (base.rectangle.y + 0.106250f) * scale, 0.281250f * scale , 0.281250f * scale);
				batch.draw( Assets.duoPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x + 0.018750f) * scale , (base.rectangle.y + 0.662500f) * scale, 0.281250f * scale , 0.281250f * scale);
				batch.draw( Assets.duoPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x + 0.575000f) * scale , (base.rectangle.y + 0.106250f) * scale, 0.281250f * scale , 0.281250f * scale);
				batch.draw( Assets.duoPropellerAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x + 0.575000f) * scale , (base.rectangle.y + 0.662500f) * scale, 0.281250f * scale , 0.281250f * scale);
				float width = 0.64375f;
				float height = 0.36875f;
				// With no target the cannon stays on the animation's last frame, turned to
				// canonAngle.
				if(base.target == null){
					batch.draw(Assets.defenseBaseAttackAnimation.keyFrames[Assets.defenseBaseAttackAnimation.keyFrames.length - 1], (base.rectangle.x + 0.275000f) * scale , (base.rectangle.y + 0.36250f) * scale, 0.162500f * scale , (height / 2) * scale, width * scale, height * scale, 1, 1, base.canonAngle);					
				}
				else{
					// Sets the frame time so one pass of the animation lasts 2/fireRate. With
					// fireRate 4 and 8 frames it is 0.0625 per frame, 0.5 per cycle. The animation
					// object is shared, so this also changes the speed for any later tower using
					// it.
					Assets.defenseBaseAttackAnimation.frameDuration = 2.f / (base.fireRate * Assets.defenseBaseAttackAnimation.keyFrames.length);
					batch.draw(Assets.defenseBaseAttackAnimation.getKeyFrame(base.deltaForAnimation, 0), (base.rectangle.x + 0.275000f) * scale , (base.rectangle.y + 0.36250f) * scale, 0.162500f * scale , (height / 2) * scale, width * scale, height * scale, 1, 1, base.canonAngle);				
				}
			}
			if(base.isUpgrading){
				Assets.upgradeProgressBarBackground.draw(batch, (base.rectangle.x + base.rectangle.width / 2.f- 0.406250f) * scale, (base.rectangle.y + base.rectangle.height  / 2 - 0.1f) *scale, 1.056250f * scale, 0.206250f * scale);
				// The share of TIME_TO_UPGRADE that has passed since the upgrade began, using the
				// world clock.
				float fullProcent = ((world.delta-base.deltaUpgrade)/Base.TIME_TO_UPGRADE);
				// The bar grows from 32/160 = 0.2 units at the start to 169/160 = 1.05625 at the
				// end, which matches the background drawn just above.
				Assets.upgradeProgressBar.draw(batch,(base.rectangle.x + base.rectangle.width / 2.f- 0.406250f) * scale, (base.rectangle.y + base.rectangle.height  / 2 - 0.1f) *scale, (32.f+fullProcent*(169.f-32.f))/160.f * scale,0.206250f * scale);
				batch.draw(Assets.upgradeAnimation.getKeyFrame(world.delta, 0), (base.rectangle.x + base.rectangle.width / 2.f - 0.656250f)* scale, (base.rectangle.y + base.rectangle.height / 2.f - 0.250f) * scale, 0.500f * scale, 0.4875f  *scale);
			}
			// The upgrade hint shows only on a friendly generator or laser tower that is not large
			// and not already upgrading. The base must also hold at least half its maxCapacity
			// ships, and the next size level must not be disabled.
			if((base.relationType == world.FRIENDLY_SIDE)&&(!base.isUpgrading && !(base.size == Base.LARGE_SIZE) && (base.type == Base.GENERATE_TYPE || base.type == Base.LASER_TOWER_TYPE) && (base.ShipArray.size() >= base.maxCapacity/2) && !(base.size == Base.SMALL_SIZE && world.secondLevelUpgradeIsDisabled) && !(base.size == Base.NORMAL_SIZE && world.thirdLevelUpgradeIsDisabled))){
				batch.draw(Assets.upgradePossibleIcon,  (base.rectangle.x + base.rectangle.width - 0.35f)*scale, (base.rectangle.y - 0.250f) * scale, 0.75f * scale, 0.75f*scale);
			}
		}
		// Draws an aiming arrow from each selected base toward the current touch point.
		if(world.touchedPos != null && world.chosenBaseArray.size() > 0){//fire line for baze
			for(Base b:world.chosenBaseArray){
				// xd and yd point from the touch to the base centre.
				float xd = (b.rectangle.x + b.rectangle.width / 2.f) - world.touchedPos.x;
				float yd = (b.rectangle.y + b.rectangle.height / 2.f) - world.touchedPos.y;
				float lineLength = (float) Math.pow(xd*xd + yd*yd, 0.5);
				// atan only returns −90° to 90°, so the branch below adds 180 or 360 to point the
				// arrow at the touch. Touch at 5,5 from a centre at 2,2 gives atan(1) = 45, plus
				// 360 = 405, which is the same as 45°.
				float lineAngle = (float) (Math.atan(yd/xd)*180.f/Math.PI);
				if(world.touchedPos.x < b.rectangle.x+b.rectangle.width/2.f){
					lineAngle += 180.f;
				}
				else{
					lineAngle += 360.f;
				}
				// When the touch is straight above or below, yd/xd is infinite. The sum then lands
				// at 90, 270 or 450, pointing the other way, so it is turned half a turn. Touch
				// straight above: −90 + 360 = 270, then 450, which points up.
				if(lineAngle==90||lineAngle==270||lineAngle==450)lineAngle+=180.f;
				// Arrows are skipped when the touch is within 0.8 units of the centre, which also
				// avoids the NaN angle when both offsets are 0.
				if(lineLength < 0.8f){
					continue;
				}
				// The arrow's origin is its left middle edge, placed at the base centre, so it
				// turns about the base. It ends 0.3125 units short of the touch point.
				batch.draw(Assets.fireDirection, (b.rectangle.x + b.rectangle.width / 2.f) *scale, (b.rectangle.y + b.rectangle.height / 2.f) *scale - scale / 4.f, 0, scale / 4.f, (lineLength - 0.3125f)*scale, 0.5f * scale, 1, 1, lineAngle);
			}
		}
		// Same aiming arrow for selected super ships. Only the 0.8-unit minimum is applied to the
		// angle here, without the vertical half-turn step used for bases.
		if(world.touchedPos != null && world.chosenSuperShipArray.size() > 0){
			for(Ship b:world.chosenSuperShipArray){
				float xd = (b.rectangle.x + b.rectangle.width / 2.f) - world.touchedPos.x;
				float yd = (b.rectangle.y + b.rectangle.height / 2.f) - world.touchedPos.y;
				float lineLength = (float) Math.pow(xd*xd + yd*yd, 0.5);
				float lineAngle = (float) (Math.atan(yd/xd)*180.f/Math.PI);
				if(world.touchedPos.x < b.rectangle.x+b.rectangle.width/2.f){
					lineAngle += 180.f;
				}
				else{
					lineAngle += 360.f;
				}
				if(lineLength < 0.8f){
					continue;
				}
				batch.draw(Assets.fireDirection, (b.rectangle.x + b.rectangle.width / 2.f) *scale, (b.rectangle.y + b.rectangle.height / 2.f) *scale - scale / 4.f, 0, scale / 4.f, (lineLength - 0.3125f)*scale, 0.5f * scale, 1, 1, lineAngle);
			}
		}
		// Draws each moving ship with its texture, health bar, optional selection glow, and
		// zeppelin propellers.
		for (Ship p:world.ShipsMovingArray) {
			TextureRegion planeTexture = Assets.greenPlane;
			if (p.isSuperShip)	planeTexture = Assets.greenZeppelin;
			// The relation checks run after the super ship check, so an enemy super ship ends up
			// with its side's plane texture. Ally and neutral ships keep green.
			if (p.relationType == Base.ENEMY_FIRST)	planeTexture = Assets.bluePlane;
			if (p.relationType == Base.ENEMY_SECOND)	planeTexture = Assets.redPlane;
			if (p.relationType == Base.ENEMY_THIRD)	planeTexture = Assets.whitePlane;
			
			// A health line just above the ship shows only when it is damaged. It is drawn to the
			// fraction of the ship's width, so power 5 of 10 gives half the width.
			if(p.power < p.powerMax){
				batch.draw(Assets.greenLine, p.rectangle.x * scale, (p.rectangle.y + p.rectangle.height * 1.05f) *scale, p.rectangle.width * p.power / p.powerMax*scale, scale * 0.05f);
			}
			// A selected super ship gets a glow turned with it, centred the same way as the base
			// glow.
			if(p.isSuperShip && world.chosenSuperShipArray.contains(p)){
				float glowWidth =  0.43750f + 0.78125f;
				float glowHeight =  0.6875f + 0.78125f;
				batch.draw(Assets.greenGlowZeppelin, (p.rectangle.x - (glowWidth - p.rectangle.width)/2.f)*scale, (p.rectangle.y - (glowHeight - p.rectangle.height) /2.f) * scale, glowWidth / 2.f * scale , glowHeight / 2.f * scale , glowWidth * scale, glowHeight * scale, 1,1, p.angle);									
			}
			// Turns about the unscaled centre of the rectangle while drawing scaled by the ship's
			// own scale.
			batch.draw(planeTexture, p.rectangle.x*scale, p.rectangle.y*scale, (p.rectangle.width / 2)*scale, (p.rectangle.height / 2)*scale, p.rectangle.width * scale* p.scale, p.rectangle.height * scale* p.scale, 1, 1, p.angle);
			if (p.isSuperShip){ 
				// Each propeller's origin is offset to point back at the ship centre, so all four
				// turn with the hull. The first starts 0.3125 + 0.115625 left of centre, and its
				// origin x is 0.428125, that same sum.
				batch.draw(Assets.zeppelinPropellerAnimation.getKeyFrame(world.delta, 0), (p.rectangle.x + p.rectangle.width / 2f - 0.31250f - 0.115625f) * scale , (p.rectangle.y + p.rectangle.height / 2.f - 0.031250f) * scale, 0.428125f * scale , 0.031250f *scale, 0.231250f * scale, 0.056250f * scale, 1, 1, p.angle);
				batch.draw(Assets.zeppelinPropellerAnimation.getKeyFrame(world.delta, 0), (p.rectangle.x + p.rectangle.width / 2f + 0.28750f - 0.115625f) * scale , (p.rectangle.y + p.rectangle.height / 2.f - 0.031250f) * scale, -0.171875f * scale , 0.031250f *scale, 0.231250f * scale, 0.056250f * scale, 1, 1, p.angle);
				batch.draw(Assets.zeppelinPropellerAnimation.getKeyFrame(world.delta, 0), (p.rectangle.x + p.rectangle.width / 2f - 0.20000f - 0.115625f) * scale , (p.rectangle.y + p.rectangle.height / 2.f - 0.518750f) * scale, 0.315625f * scale , 0.518750f *scale, 0.231250f * scale, 0.056250f * scale, 1, 1, p.angle);
				batch.draw(Assets.zeppelinPropellerAnimation.getKeyFrame(world.delta, 0), (p.rectangle.x + p.rectangle.width / 2f + 0.175000f - 0.115625f) * scale , (p.rectangle.y + p.rectangle.height / 2.f - 0.518750f) * scale, -0.059375f * scale , 0.518750f *scale, 0.231250f * scale, 0.056250f * scale, 1, 1, p.angle);
			}
		}
		
		// Explosions with negative delta have not started yet and are not drawn.
		for (Explosion explosion: world.ExplosionArray){
			if (explosion.type == Explosion.AIR_EXPLOSION && explosion.delta >= 0){
				batch.draw(Assets.aerialExplosionAnimation.getKeyFrame(explosion.delta, 1), explosion.rect.x * scale, explosion.rect.y *scale, explosion.rect.width * scale, explosion.rect.height * scale);
			}
			if(explosion.type == Explosion.CANON_EXPLOSION && explosion.delta >= 0){
				// Smoke fades from full alpha to 0.2 over the explosion's life. Halfway through, k
				// = 0.6.
				float k = (1f - 0.8f * explosion.delta / explosion.timeToLive);
				drawWithTransparency(Assets.defenseBaseSmoke, explosion.smokeRect.x * scale, explosion.smokeRect.y * scale, explosion.smokeRect.width * scale, explosion.smokeRect.height * scale, k);
				// The flash plays only until its last frame starts, while the smoke keeps fading
				// after it.
				if(explosion.delta <= (Assets.defenseBaseFlashAnimation.keyFrames.length-1)*Assets.defenseBaseFlashAnimation.frameDuration)
					batch.draw(Assets.defenseBaseFlashAnimation.getKeyFrame(explosion.delta, 1), explosion.rect.x * scale, explosion.rect.y *scale, explosion.rect.width * scale, explosion.rect.height * scale);
			}

		}
		
		// Draws a capacity bar above each base. In blind mode only ally bases show one.
		for (Base base: world.BaseArray){
			if(SpaceWars.settings.blindModeIsOn && base.relationType != Base.ALLY){
				continue;//blind mode
			}
			// Gray is the default, so neutral bases and any relation not matched below use it.
			NinePatch backgroundCapacityTexture = Assets.grayCapacityBackground;
			NinePatch capacityTexture = Assets.grayCapacity;
			if (base.relationType == Base.ALLY){
				backgroundCapacityTexture = Assets.greenCapacityBackground;
				capacityTexture = Assets.greenCapacity;
			}
			else if (base.relationType == Base.ENEMY_FIRST){
				backgroundCapacityTexture = Assets.blueCapacityBackground;
				capacityTexture = Assets.blueCapacity;
			}
			else if (base.relationType == Base.ENEMY_SECOND){
				backgroundCapacityTexture = Assets.redCapacityBackground;
				capacityTexture = Assets.redCapacity;
			}
			else if (base.relationType == Base.ENEMY_THIRD){
				backgroundCapacityTexture = Assets.whiteCapacityBackground;
				capacityTexture = Assets.whiteCapacity;
			}			
			backgroundCapacityTexture.draw(batch, (base.rectangle.x + base.rectangle.width  / 2 - 0.437500f) * scale, (base.rectangle.y + base.rectangle.height + 0.15f) *scale, 0.875f * scale, 0.362500f * scale);
			// The bar fills from 0.125 units when empty to 0.85 when full. With the 0.0125 inset
			// on both sides, a full bar exactly fills the 0.875 background.
			float fullProcent = (float)base.getCapacity() / (float)base.maxCapacity;
			capacityTexture.draw(batch, (base.rectangle.x + base.rectangle.width / 2.f- 0.437500f + 0.0125f) * scale , (base.rectangle.y + base.rectangle.height + 0.15f + 0.0125f) * scale, (0.125f+0.725f*fullProcent) * scale , 0.337500f *scale);
		}
		
		// Writes the ship count over each bar. Blind mode hides the counts of non-ally bases the
		// same way.
		for (Base base: world.BaseArray){
			if(SpaceWars.settings.blindModeIsOn && base.relationType != Base.ALLY){
				continue;//blind mode
			}
			// ENEMY_THIRD counts are written in dark gray, and the font is set back to white right
			// after. Other bases use whatever colour the font already has.
			if(base.relationType==Base.ENEMY_THIRD){
				font.setColor(new Color(0.25f, 0.25f, 0.25f, 1));
			}
			float xShift = 0;
			// Single-digit counts are nudged right by 0.09375 so they stay centred over the bar.
			if(base.getCapacity() < 10){
				xShift = 0.09375f;
			}
			font.draw(batch, ""+base.getCapacity(), (base.rectangle.x + base.rectangle.width / 2 - 0.206250f + xShift) *scale , (base.rectangle.y + base.rectangle.height + 0.487500f) *scale);
			if(base.relationType==Base.ENEMY_THIRD){
				font.setColor(Color.WHITE);
			}
		}
	}
	/**
	 * Draws cloud shadows, then the clouds over them, then the meteor storm cloud, all above ships
	 * and bases.
	 */
	public void renderClouds (){
		// Cloud shadows use 30% of the current alpha. The saved alpha is restored before the
		// clouds themselves are drawn.
		Color csc = batch.getColor();
		float oa = csc.a;
		csc.a *= 0.3f;
		batch.setColor(csc);
		for(Cloud cloud:world.cloudArray){
			TextureRegion cloudShadowTexture = null;
			// Sizes 0 to 6 each pick a shadow texture. Any other size leaves the texture null.
			switch (cloud.size){
			case 0: cloudShadowTexture = Assets.CloudShadow1; break;
			case 1: cloudShadowTexture = Assets.CloudShadow2; break;
			case 2: cloudShadowTexture = Assets.CloudShadow3; break;
			case 3: cloudShadowTexture = Assets.CloudShadow4; break;
			case 4: cloudShadowTexture = Assets.CloudShadow5; break;
			case 5: cloudShadowTexture = Assets.CloudShadow6; break;
			case 6: cloudShadowTexture = Assets.CloudShadow7; break;
			default:
			}

			// Each shadow sits 0.625 units left and down from its cloud.
			batch.draw(cloudShadowTexture, (cloud.rect.x - 0.625f)*scale, (cloud.rect.y - 0.625f)*scale, cloud.rect.width * scale , cloud.rect.height * scale);
		}
		csc.a = oa;
		batch.setColor(csc);
		// Second pass over the same clouds at full alpha, so every cloud covers its shadow.
		for(Cloud cloud:world.cloudArray){ 
			TextureRegion cloudTexture = null;
			switch (cloud.size){
			case 0: cloudTexture = Assets.Cloud1; break;
			case 1: cloudTexture = Assets.Cloud2; break;
			case 2: cloudTexture = Assets.Cloud3; break;
			case 3: cloudTexture = Assets.Cloud4; break;
			case 4: cloudTexture = Assets.Cloud5; break;
			case 5: cloudTexture = Assets.Cloud6; break;
			case 6: cloudTexture = Assets.Cloud7; break;
			default:
			}

			batch.draw(cloudTexture, cloud.rect.x*scale, cloud.rect.y*scale, cloud.rect.width * scale , cloud.rect.height * scale);
		}
		// While a meteor target is being picked, the middle frame of the storm animation is shown
		// at 0.6 transparency as a preview.
		if(world.meteorChosen)drawWithTransparency(Assets.cloudAnimation.keyFrames[Assets.cloudAnimation.keyFrames.length/2], world.stormCloud.x*scale, world.stormCloud.y*scale, world.stormCloud.width * scale , world.stormCloud.height * scale, 0.6f);
		// While the meteor runs, the storm animation plays in the same place at full alpha, timed
		// by meteorDelta.
		if(world.meteorDelta > 0)batch.draw(Assets.cloudAnimation.getKeyFrame(world.meteorDelta, 1), world.stormCloud.x*scale, world.stormCloud.y*scale, world.stormCloud.width * scale , world.stormCloud.height * scale);
	}

	/**
	 * Returns the angle in degrees from the atan of the v1 − v2 offset, minus 90, with a half turn
	 * added when v2 lies left of v1. For v1 = 0,0 and v2 = 1,1: atan(1) = 45, minus 90 gives −45,
	 * and since v2 is not left of v1 the result stays −45.
	 */
	public float calculateAngle(Vector2 v1, Vector2 v2) {
		float angle;
		float xd = v1.x - v2.x;
		float yd = v1.y - v2.y;
		angle =  (float) (Math.atan(yd/xd)*180.f/Math.PI) - 90.f;
		if(v2.x < v1.x)	angle += 180.f;
		return angle;
	}
	
}
