/*
 * Draws and drives the mission-select screen, which has two states kept in levelSelected: -1 shows
 * a grid of mission tiles for the current chapter, and any other value shows the mode picker for
 * that mission. render reads the same fields that the inner input processor changes, and it asks
 * the checkLevelCompleted* helpers about progress in SpaceWars.settings.levelList. Layout is given
 * in units of a 16 by 9 field, multiplied by scale when drawing and divided by scale after
 * unprojecting a touch. Modes unlock in a chain (normal, blind, no energy, sudden death, X2): each
 * one needs the one before it completed. Picking a mode writes the matching flags into the shared
 * settings, and a level id of chapter * 100 + level is stored before switching to the game screen.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Each button and tile rectangle is held in layout units, not pixels, so the same rectangles serve
 * both drawing (times scale) and hit testing (after dividing the unprojected touch by scale).
 */
public class MissionScreen implements Screen, Serializable {
	public static final int NORMAL_MODE = 0;
	public static final int BLIND_MODE = 1;
	public static final int NO_MAGIC_MODE = 2;
	public static final int SUDDEN_DEATH_MODE = 3;
	public static final int X2_MODE = 4;
	
	/**
	 * Ids passed to createHint to pick which hint text and placement to build.
	 */
	public static final int HINT_ABOUT_MODE = 0;
	public static final int HINT_ABOUT_UPGRADE = 1;
	/**
	 * When true, render draws hint over everything else; it is cleared whenever the screen returns
	 * from the mode picker to the level grid.
	 */
	public boolean HINT_MODE;	
	Hint hint;
	
	public static final Color YELLOW = new Color(242f/255f, 219f/255f, 0.34375f, 1);

	Game game;
	MyInputProcessor inputProcessor;	
	private float scale;
	/**
	 * Letterboxed area computed in resize; touch handlers pass it to unproject, so touches are
	 * read correctly only after resize has set it.
	 */
	public Rectangle viewport;
	OrthographicCamera guiCam;
	Vector3 touchPointTemp;
	/**
	 * One tile rectangle per mission of the selected chapter; the list index is the mission index
	 * within that chapter and is rebuilt by setLevels.
	 */
	public ArrayList<Rectangle> levels = new ArrayList<Rectangle>();
	public int chapterSelected = 0;
	Rectangle acceptButton = new Rectangle();
	public Rectangle usualButton = new Rectangle();
	public Rectangle x2Button = new Rectangle();
	public Rectangle noMagicButton = new Rectangle();
	public Rectangle blindModeButton = new Rectangle();
	public Rectangle suddenDeathButton = new Rectangle();
	/**
	 * -1 means the level grid is showing; otherwise the 0-based index of the mission whose modes
	 * are being picked.
	 */
	public int levelSelected = -1;
	public int modeSelected = NORMAL_MODE;
	/**
	 * Running total of frame times passed to render, never reset; the touch timestamps below are
	 * compared against it to detect a quick second tap.
	 */
	private float delta;
	/**
	 * Value of delta at the last accepted tap on each mode button, kept apart per mode so that
	 * alternating between two modes never counts as a double tap.
	 */
	private float deltaUsualModeTouched;
	private float deltaX2ModeTouched;
	private float deltaNoMagicModeTouched;
	private float deltaBlindModeTouched;
	private float deltaSuddenDeathModeTouched;
	SpriteBatch batcher;
	BitmapFont font;
	Rectangle upgradeMenu;
	Rectangle backButton;
	
	public MissionScreen(Game game) {
		this.game = game;
		scale = SpaceWars.scale;
		// Camera covers 16 by 9 layout units scaled to pixels and is centred on that area, so the
		// bottom-left corner maps to (0, 0).
		guiCam = new OrthographicCamera(16 * scale, 9 * scale);
		guiCam.position.set(16 * scale / 2, 9 * scale / 2, 0);
		touchPointTemp = new Vector3();
		batcher = ((SpaceWars) game).batch;
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		font = ((SpaceWars) game).font;
		inputProcessor = new MyInputProcessor();
		// Tiles are built here from chapterSelected's initial value of 0; show rebuilds them each
		// time the screen opens.
		setLevels();
		usualButton = new Rectangle(7.096875f, 6.0f, 1.80625f, 1.80000f);
		blindModeButton = new Rectangle(3.596875f, 4.0f, 1.80625f, 1.80000f);
		noMagicButton = new Rectangle(10.596875f, 4.0f, 1.80625f, 1.80000f);
		suddenDeathButton = new Rectangle(3.596875f, 1.4f * 1.0f, 1.80625f, 1.80000f);
		x2Button = new Rectangle(10.596875f, 1.4f * 1.0f, 1.80625f, 1.80000f);
		acceptButton = new Rectangle(6.60f, 3.45f, 2.8f, 2.1f);
		upgradeMenu = new Rectangle(13.4f, 8.12f, 2.6f, 0.85f);
		backButton = new Rectangle(0f, 8.128125f, 0.7875f, 0.871875f);
	}

	/**
	 * Linear search of the saved level list by id; it stops at the first entry with that id and
	 * returns false when no entry matches. Callers build the id as chapter * 100 + level, e.g.
	 * chapter index 1, level index 3 gives 103.
	 */
	public boolean checkLevelCompleted(int id) {
		boolean wasCompleted = false;
		for (Level element : SpaceWars.settings.levelList) {
			if (element.id == id) {
				if (element.isCompleted)
					wasCompleted = true;
				break;
			}
		}
		return wasCompleted;
	}
	
	/**
	 * Same lookup as checkLevelCompleted, reading the X2 completion flag; an unknown id yields
	 * false.
	 */
	public boolean checkLevelCompletedX2(int id) {
		boolean wasCompleted = false;
		for (Level element : SpaceWars.settings.levelList) {
			if (element.id == id) {
				if(element.isCompletedX2)
					wasCompleted = true;
				break;
			}
		}
		return wasCompleted;
	}
	
	/**
	 * Same lookup, reading the no-energy completion flag.
	 */
	public boolean checkLevelCompletedNoMagic(int id) {
		boolean wasCompleted = false;
		for (Level element : SpaceWars.settings.levelList) {
			if (element.id == id) {
				if (element.isCompletedNoMagic)
					wasCompleted = true;
				break;
			}
		}
		return wasCompleted;
	}
	
	/**
	 * Same lookup, reading the blind-mode completion flag.
	 */
	public boolean checkLevelCompletedBlindMode(int id) {
		boolean wasCompleted = false;
		for (Level element : SpaceWars.settings.levelList) {
			if (element.id == id) {
				if (element.isCompletedBlindMode)
					wasCompleted = true;
				break;
			}
		}
		return wasCompleted;
	}
	
	/**
	 * Same lookup, reading the sudden-death completion flag.
	 */
	public boolean checkLevelCompletedSuddenDeath(int id) {
		boolean wasCompleted = false;
		for (Level element : SpaceWars.settings.levelList) {
			if (element.id == id) {
				if (element.isCompletedSuddenDeath)
					wasCompleted = true;
				break;
			}
		}
		return wasCompleted;
	}
	
	/**
	 * Lays tiles out six per row, 2.5 units apart across and 2.875 units down, starting at (0.86,
	 * 5.3). For example, i = 7 falls in column 1, row 1, giving x = 3.36 and y = 2.425. The count
	 * comes from Settings.levelCount for the current chapter.
	 */
	public void setLevels() {
		levels.clear();
		for (int i = 0; i < Settings.levelCount[chapterSelected]; i++)
			levels.add(new Rectangle(0.86f + (i % 6) * 400f / 160f, 5.3f - (i / 6) * 460f / 160f, 1.875f, 1.875f));
	}
	
	
	@Override
	public void render(float delta) {
		// Adds up frame time for the double-tap window used by the input processor.
		this.delta += delta;
		GL20 gl = Gdx.gl;
		gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batcher.begin();		
		batcher.draw(Assets.missionScreenBg, 0, 0, 16 * scale, 9 * scale);
		batcher.draw(Assets.menuDownStripe, 0, 0, 16 * scale, 0.9125f * scale);
		// Reuses the bottom stripe rotated 180 degrees about its centre (8, 0.45625 units) to form
		// the top bar.
		batcher.draw(Assets.menuDownStripe, 0, 8.0875f * scale, 8 * scale, 0.45625f * scale, 16 * scale, 0.9125f * scale, 1, 1, 180);
		batcher.draw(Assets.arrowLeft, (backButton.x + backButton.width / 4f) * scale, (backButton.y + backButton.height / 6f) * scale, backButton.width / 2f * scale, backButton.height / 1.5f * scale);
		
	    if (levelSelected == -1) {
	    	String chooseMissionStr = null;	    	
	    	if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) 
	    		chooseMissionStr = "Mission select";
	    	else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN)
	    		chooseMissionStr = "Выбор миссии";
	    	font.draw(batcher, chooseMissionStr, 1.1f * scale, 8.7f * scale);
	    }
	    	 
	    else {
	    	String chooseModeStr = null;	    	
	    	if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) 
	    		chooseModeStr = "Mode select";
	    	else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN)
	    		chooseModeStr = "Выбор режима";
	    	font.draw(batcher, chooseModeStr, 1.1f * scale, 8.7f * scale);
	    }
	    
	    String upgradeMenuStr = null;
	    if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) 
	    	upgradeMenuStr = "Upgrade";
	    else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN)
	    	upgradeMenuStr = "Улучшения";
	    font.draw(batcher, upgradeMenuStr, (upgradeMenu.x + upgradeMenu.width * 0.1f) * scale, (upgradeMenu.y + upgradeMenu.height * 0.7f) * scale);	    	  
	    batcher.draw(Assets.starGUI, 12f * scale, 8.35f * scale, 0.45625f * scale, 0.43125f * scale);
	    font.draw(batcher, "" + SpaceWars.settings.starsCollected, 12.65f * scale, 8.7f * scale);
        
	    
	    
	    if (levelSelected != -1) {
	    	String normalModeStr = null;
	    	String noMagicStr = null;
	    	String blindModeStr = null;
	    	String suddenDeathStr = null;
	    	String x2ModeStr = null;
	    	String noMagicDescStr = null;
	    	String blindModeDescStr = null;
	    	String suddenDeathDescStr = null;
	    	String x2ModeDescStr = null;
	    	String missionStr = null;
	    	if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
	    		noMagicStr = "No energy";
	    		blindModeStr = "Blind mode";
	    		suddenDeathStr = "Sudden death";
	    		normalModeStr = "Normal mode";
	    		x2ModeStr = "X2";
	    		noMagicDescStr = "Can`t use special abilities";
	    		blindModeDescStr = "Can`t see amount of enemy ships";
	    		suddenDeathDescStr = "Defeat with loss of at least one base";
	    		x2ModeDescStr = "Enemy twice stronger";
	    		missionStr = "MISSION";
	    	}
	    	else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
	    		noMagicStr = "Без энергии";
	    		blindModeStr = "Вслепую";
	    		suddenDeathStr = "Внезапная смерть";
	    		normalModeStr = "Обычный режим";
	    		x2ModeStr = "\u04252";
	    		noMagicDescStr = "Нельзя пользоваться специальными способностями";
	    		blindModeDescStr = "Не видно количество самолетов противников";
	    		suddenDeathDescStr = "Поражение при потере хотя бы одной базы";
	    		x2ModeDescStr = "Противник вдвое сильнее";
	    		missionStr = "МИССИЯ";
	    	}
	    	
	    	
	    	// Half the title width, converted back to layout units, so that subtracting it from 8
	    	// centres the text on the screen's middle.
	    	float shiftMissionStr = new GlyphLayout(font, missionStr + " " + (chapterSelected + 1) + " - " + (levelSelected + 1)).width / 2 / scale;
	    	Assets.missionWindow.draw(batcher, acceptButton.x * scale, acceptButton.y * scale, acceptButton.width * scale, acceptButton.height * scale);    	
	    	font.draw(batcher, missionStr + " " + (chapterSelected + 1) + " - " + (levelSelected + 1), (8 - shiftMissionStr) * scale, 5.2f * scale);
	    	batcher.draw(Assets.check, (acceptButton.x + acceptButton.width / 2f - 0.3f) * scale, (acceptButton.y + 0.3f) * scale, 0.6f * scale, 0.5125f * scale);
	    	
	    	
	    	if (modeSelected == NORMAL_MODE) {
	    		batcher.draw(Assets.modeIconChosen, (usualButton.x + usualButton.width / 2f - 1.08125f)*scale, (usualButton.y + usualButton.height/2f - 1.08125f)*scale, 2.1625f*scale, 2.1625f*scale);
	    		float shiftStr = new GlyphLayout(font, normalModeStr).width / 2f / scale;
	    		font.draw(batcher, normalModeStr, (8f - shiftStr) * scale, 3.2f * scale);
	    	}
	    	
	    	// Holds the alpha for the next mode icon in the chain: 1 when the previous mode was
	    	// completed, else 0.4. After normal, the blind icon is dimmed unless normal is done,
	    	// and each later block passes the value on, matching the unlock checks in touchDown.
	    	float transparency;
	    	// A completed mode is tinted yellow and gets a star under its button; otherwise it is
	    	// drawn plainly or dimmed.
	    	if (checkLevelCompleted(levelSelected + chapterSelected * 100)) {	    		
	    		drawWithColor(Assets.normalModeIcon, usualButton.x * scale, usualButton.y * scale, usualButton.width * scale, usualButton.height * scale, YELLOW);
	    		transparency = 1;
	    		batcher.draw(Assets.starMissionMode, (usualButton.x + usualButton.width / 2f - 0.34375f) * scale, (usualButton.y - 0.21875f) * scale, 0.6875f * scale, 0.65f * scale);
	    	}
	    	else {
	    		batcher.draw(Assets.normalModeIcon, usualButton.x*scale, usualButton.y*scale, usualButton.width*scale, usualButton.height*scale);
	    		transparency = 0.4f;
	    	}
	    	
    		
	    	if (modeSelected == BLIND_MODE) {
	    		batcher.draw(Assets.modeIconChosen, (blindModeButton.x + blindModeButton.width / 2f - 1.08125f)*scale, (blindModeButton.y + blindModeButton.height / 2f - 1.08125f)*scale, 2.1625f*scale, 2.1625f*scale);
	    		float shiftStr = new GlyphLayout(font, blindModeStr).width / 2f / scale;
	    		font.draw(batcher, blindModeStr, (8f - shiftStr) * scale, 3.2f * scale);
	    		// The font is shared with the rest of the game, so the smaller description scale
	    		// is reset to 1 right after the wrapped text is drawn.
	    		font.getData().setScale(0.8f);
	    		font.draw(batcher, blindModeDescStr, 6.125f*scale, 2.5f*scale, 3.75f * scale, Align.center, true);
	    		font.getData().setScale(1f);
	    	}
	    		
	    	if (checkLevelCompletedBlindMode(levelSelected + chapterSelected * 100)) {
	    		drawWithColor(Assets.blindModeIcon, blindModeButton.x * scale, blindModeButton.y * scale, blindModeButton.width * scale, blindModeButton.height * scale, YELLOW);
	    		transparency = 1;
	    		batcher.draw(Assets.starMissionMode, (blindModeButton.x + blindModeButton.width / 2f - 0.34375f) * scale, (blindModeButton.y - 0.21875f) * scale, 0.6875f * scale, 0.65f * scale);
	    	}
	    	else {	    		
	    		// Alpha here reflects whether normal mode was completed, which is also the
	    		// condition for tapping this button.
	    		drawWithTransparency(Assets.blindModeIcon, blindModeButton.x * scale, blindModeButton.y * scale, blindModeButton.width * scale, blindModeButton.height * scale, transparency);
	    		transparency = 0.4f;
	    	}	    	
	    	
	    	
	    	if (modeSelected == NO_MAGIC_MODE)
	    	{
	    		batcher.draw(Assets.modeIconChosen, (noMagicButton.x + noMagicButton.width / 2f - 1.08125f)*scale, (noMagicButton.y + noMagicButton.height / 2f - 1.08125f)*scale, 2.1625f*scale, 2.1625f*scale);
	    		float shiftStr = new GlyphLayout(font, noMagicStr).width / 2f / scale;
	    		font.draw(batcher, noMagicStr, (8f - shiftStr) * scale, 3.2f * scale);
	    		font.getData().setScale(0.8f);
	    		font.draw(batcher, noMagicDescStr, 6.125f*scale, 2.5f*scale, 3.75f * scale, Align.center, true);
	    		font.getData().setScale(1f);
	    	}
	    		
	    	if (checkLevelCompletedNoMagic(levelSelected + chapterSelected * 100)) {
	    		drawWithColor(Assets.noMagicIcon, noMagicButton.x * scale, noMagicButton.y * scale, noMagicButton.width * scale, noMagicButton.height * scale, YELLOW);
	    		transparency = 1;
	    		batcher.draw(Assets.starMissionMode, (noMagicButton.x + noMagicButton.width / 2f - 0.34375f) * scale, (noMagicButton.y - 0.21875f) * scale, 0.6875f * scale, 0.65f * scale);
	    	}
	    	else {	    		
	    		drawWithTransparency(Assets.noMagicIcon, noMagicButton.x * scale, noMagicButton.y * scale, noMagicButton.width * scale, noMagicButton.height * scale, transparency);
	    		transparency = 0.4f;
	    	}
	    	
	    	
	    		
	    	if (modeSelected == SUDDEN_DEATH_MODE) {
	    		batcher.draw(Assets.modeIconChosen, (suddenDeathButton.x + suddenDeathButton.width / 2f - 1.08125f)*scale, (suddenDeathButton.y + suddenDeathButton.height / 2f - 1.08125f)*scale, 2.1625f*scale, 2.1625f*scale);
	    		float shiftStr = new GlyphLayout(font, suddenDeathStr).width / 2f / scale;
	    		font.draw(batcher, suddenDeathStr, (8f - shiftStr) * scale, 3.2f * scale);
	    		font.getData().setScale(0.8f);
	    		font.draw(batcher, suddenDeathDescStr, 6.125f*scale, 2.5f*scale, 3.75f * scale, Align.center, true);
	    		font.getData().setScale(1f);
	    	}
	    		
	    	if (checkLevelCompletedSuddenDeath(levelSelected + chapterSelected * 100)) {
	    		drawWithColor(Assets.suddenDeathIcon, suddenDeathButton.x * scale, suddenDeathButton.y * scale, suddenDeathButton.width * scale, suddenDeathButton.height * scale, YELLOW);
	    		transparency = 1;
	    		batcher.draw(Assets.starMissionMode, (suddenDeathButton.x + suddenDeathButton.width / 2f - 0.34375f) * scale, (suddenDeathButton.y - 0.21875f) * scale, 0.6875f * scale, 0.65f * scale);
	    	}
	    	else {	    		
	    		drawWithTransparency(Assets.suddenDeathIcon, suddenDeathButton.x * scale, suddenDeathButton.y * scale, suddenDeathButton.width * scale, suddenDeathButton.height * scale, transparency);
	    		transparency = 0.4f;
	    	}
	    	
	    	
	    		
	    	if (modeSelected == X2_MODE) {
	    		batcher.draw(Assets.modeIconChosen, (x2Button.x + x2Button.width / 2f - 1.08125f)*scale, (x2Button.y + x2Button.height / 2f - 1.08125f)*scale, 2.1625f*scale, 2.1625f*scale);
	    		float shiftStr = new GlyphLayout(font, x2ModeStr).width / 2f / scale;
	    		font.draw(batcher, x2ModeStr, (8f - shiftStr) * scale, 3.2f * scale);
	    		font.getData().setScale(0.8f);
	    		font.draw(batcher, x2ModeDescStr, 6.125f*scale, 2.5f*scale, 3.75f * scale, Align.center, true);
	    		font.getData().setScale(1f);
	    	}
	    		
	    	// X2 is the last link of the chain, so transparency is neither set nor passed on here.
	    	if (checkLevelCompletedX2(levelSelected + chapterSelected * 100)) {
	    		drawWithColor(Assets.x2ModeIcon, x2Button.x * scale, x2Button.y * scale, x2Button.width * scale, x2Button.height * scale, YELLOW);
	    		batcher.draw(Assets.starMissionMode, (x2Button.x + x2Button.width / 2f - 0.34375f) * scale, (x2Button.y - 0.21875f) * scale, 0.6875f * scale, 0.65f * scale);
	    	}
	    	else {
	    		drawWithTransparency(Assets.x2ModeIcon, x2Button.x * scale, x2Button.y * scale, x2Button.width * scale, x2Button.height * scale, transparency);
	    	}	    	
	    } 
	     
	    if (levelSelected == -1) {
	    	for (int i = 0; i < levels.size(); i++) {	    		
	    		// A mission is locked unless it is the first of the chapter or the one before it
	    		// is completed in normal mode; locked tiles show a padlock and no stars.
	    		if (i != 0 && !checkLevelCompleted(i - 1 + chapterSelected * 100)) {
	    			Assets.missionWindowLocked.draw(batcher, levels.get(i).x * scale, levels.get(i).y * scale, levels.get(i).width * scale, levels.get(i).height * scale);
	    			String missionNumberStr = (chapterSelected + 1) + " - " + (i + 1);
	    			float xShift = new GlyphLayout(font, missionNumberStr).width / scale / 2;
	    			font.draw(batcher, missionNumberStr, (levels.get(i).x + levels.get(i).width * 0.5f - xShift) * scale, (levels.get(i).y + levels.get(i).height * 0.85f) * scale);
	    			batcher.draw(Assets.lock, (levels.get(i).x + levels.get(i).width * 0.5f - 0.18125f) * scale, (levels.get(i).y + levels.get(i).height * 0.35f - 0.25625f) * scale, 0.3625f * scale, 0.5125f * scale);
	    		}
	    		else {
	    			Assets.missionWindow.draw(batcher, levels.get(i).x * scale, levels.get(i).y * scale, levels.get(i).width * scale, levels.get(i).height * scale);
	    			String missionNumberStr = (chapterSelected + 1) + " - " + (i + 1);
	    			float xShift = new GlyphLayout(font, missionNumberStr).width / scale / 2;
	    			font.draw(batcher, missionNumberStr, (levels.get(i).x + levels.get(i).width * 0.5f - xShift) * scale, (levels.get(i).y + levels.get(i).height * 0.85f) * scale);
	    			// Five progress stars per tile: normal, blind and no-energy in a top row of
	    			// three, and sudden death and X2 in a lower row of two, each gold when
	    			// completed or gray when not.
	    			float starSize = 0.4375f;
	    			float starXShift = 0.09375f;
	    			float starYShift = 0.0375f;
	    			
	    			if (checkLevelCompleted(chapterSelected * 100 + i))
	    				batcher.draw(Assets.starGUI, (levels.get(i).x + levels.get(i).width * 0.5f - (1.5f * starSize) - starXShift) * scale, (levels.get(i).y + levels.get(i).height * 0.35f) * scale, starSize * scale, starSize * scale);
	    			else
	    				batcher.draw(Assets.starGray, (levels.get(i).x + levels.get(i).width * 0.5f - (1.5f * starSize) - starXShift) * scale, (levels.get(i).y + levels.get(i).height * 0.35f) * scale, starSize * scale, starSize * scale);
	    			if (checkLevelCompletedBlindMode(chapterSelected * 100 + i))
	    				batcher.draw(Assets.starGUI, (levels.get(i).x + levels.get(i).width * 0.5f - (0.5f * starSize)) * scale, (levels.get(i).y + levels.get(i).height * 0.35f) * scale, starSize * scale, starSize * scale);
	    			else
	    				batcher.draw(Assets.starGray, (levels.get(i).x + levels.get(i).width * 0.5f - (0.5f * starSize)) * scale, (levels.get(i).y + levels.get(i).height * 0.35f) * scale, starSize * scale, starSize * scale);
	    			
	    			if (checkLevelCompletedNoMagic(chapterSelected * 100 + i))
	    				batcher.draw(Assets.starGUI, (levels.get(i).x + levels.get(i).width * 0.5f + (0.5f * starSize) + starXShift) * scale, (levels.get(i).y + levels.get(i).height * 0.35f) * scale, starSize * scale, starSize * scale);
	    			else
	    				batcher.draw(Assets.starGray, (levels.get(i).x + levels.get(i).width * 0.5f + (0.5f * starSize) + starXShift) * scale, (levels.get(i).y + levels.get(i).height * 0.35f) * scale, starSize * scale, starSize * scale);	    			
	    			
	    			if (checkLevelCompletedSuddenDeath(chapterSelected * 100 + i))
	    				batcher.draw(Assets.starGUI, (levels.get(i).x + levels.get(i).width * 0.5f - (1f * starSize) - (starXShift / 2)) * scale, (levels.get(i).y + levels.get(i).height * 0.35f - (1f * starSize) - starYShift) * scale, starSize * scale, starSize * scale);
	    			else
	    				batcher.draw(Assets.starGray, (levels.get(i).x + levels.get(i).width * 0.5f - (1f * starSize) - (starXShift / 2)) * scale, (levels.get(i).y + levels.get(i).height * 0.35f - (1f * starSize) - starYShift) * scale, starSize * scale, starSize * scale);
	    			
	    			if (checkLevelCompletedX2(chapterSelected * 100 + i))
	    				batcher.draw(Assets.starGUI, (levels.get(i).x + levels.get(i).width * 0.5f + (starXShift / 2)) * scale, (levels.get(i).y + levels.get(i).height * 0.35f - (1f * starSize) - starYShift) * scale, starSize * scale, starSize * scale);
	    			else
	    				batcher.draw(Assets.starGray, (levels.get(i).x + levels.get(i).width * 0.5f + (starXShift / 2)) * scale, (levels.get(i).y + levels.get(i).height * 0.35f - (1f * starSize) - starYShift) * scale, starSize * scale, starSize * scale);
	    			
	    			
	    		}
	    	}
	    }	    	
	    
	    // Drawn last, so the hint window lies on top of tiles and buttons.
	    if (HINT_MODE) {
	    	if (hint != null) {
	    		Assets.hintWindow.draw(batcher, hint.rect.x * scale, hint.rect.y * scale, hint.rect.width * scale, hint.rect.height * scale);
	    		if (hint.showArrow)
	    			batcher.draw(Assets.hintArrow, hint.rectArrow.x * scale, hint.rectArrow.y * scale, hint.rectArrow.width / 2 * scale, hint.rectArrow.height / 2 * scale, hint.rectArrow.width * scale, hint.rectArrow.height * scale, 1, 1, hint.angle);
	    		// Text is inset 0.21875 units from each side and wrapped to the window width minus
	    		// both insets, matching the padding that createHint adds when it sizes the window.
	    		font.draw(batcher, hint.string, (hint.rect.x + 0.21875f) * scale, (hint.rect.y + hint.rect.height - 0.21875f) * scale, (hint.rect.width - 0.4375f) * scale, Align.left, true);	
	    	}
	    }
	    
	    batcher.end();
	}
	
	/**
	 * Multiplies the batch's current alpha by alphaValue for one draw and then restores the
	 * previous alpha, so later draws are not faded.
	 */
	public void drawWithTransparency(TextureRegion textureRegion, float xCoord, float yCoord, float width, float height, float alphaValue) {
		Color color = batcher.getColor();
		float oldAlpha = color.a;
		color.a = oldAlpha * alphaValue;
		batcher.setColor(color);
		batcher.draw(textureRegion, xCoord, yCoord, width, height);
		color.a = oldAlpha;
		batcher.setColor(color);
	}
	
	/**
	 * A copy of the current tint is saved first so the batch colour can be restored after the
	 * region is drawn in colorToDraw.
	 */
	public void drawWithColor(TextureRegion textureRegion, float xCoord, float yCoord, float width, float height, Color colorToDraw) {
		Color color = new Color(batcher.getColor());
		batcher.setColor(colorToDraw);
		batcher.draw(textureRegion, xCoord, yCoord, width, height);
		batcher.setColor(color);
	}
		

	/**
	 * Fits the 16:9 layout into the window and centres it with bars on the long side. For example,
	 * a 1920 by 1200 window has aspect ratio 1.6, below 16/9, so the fit is by width and crop.y =
	 * (1200 - 1080) / 2 = 60 pixels of bar above and below. The local scale is a pixel factor and
	 * leaves the field of the same name unchanged.
	 */
	@Override
	public void resize(int width, int height) {		
		float aspectRatio = (float) width / (float) height;
		Vector2 crop = new Vector2(0f, 0f);
		float globalAspectRatio = (16 * SpaceWars.scale) / (9 * SpaceWars.scale);
		float scale = 0;
		if (aspectRatio > globalAspectRatio){
			scale = (float) height / (9 * SpaceWars.scale);
			crop.x = (width - 16 * SpaceWars.scale * scale) / 2f;
		}else if (aspectRatio < globalAspectRatio){
			scale = (float) width / (16 * SpaceWars.scale);
			crop.y = (height - 9 * SpaceWars.scale * scale) / 2f;
		} else {
			scale = (float) width / (16 * SpaceWars.scale);
		}
		float w = 16 * SpaceWars.scale * scale;
		float h = 9 * SpaceWars.scale * scale;
		viewport = new Rectangle(crop.x, crop.y, w , h);
		guiCam.update();
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
	}

	@Override
	public void show() {
		scale = SpaceWars.scale;
		font = ((SpaceWars) game).font;
		guiCam = new OrthographicCamera(scale * 16, scale * 9);
		guiCam.position.set(scale * 16 / 2, scale * 9/2, 0);
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		levelSelected = -1;
		Gdx.input.setInputProcessor(inputProcessor);
		// Back is caught so keyUp can step back from the mode picker to the grid, or from the grid
		// to the chapter screen.
		Gdx.input.setCatchBackKey(true);
		// Rebuilds the tiles for whatever chapterSelected holds when the screen opens.
		setLevels();
		SpaceWars.myRequestHandler.showAdMob(true);
		// The full-screen request is a one-shot flag: it is cleared right after being sent so it
		// is not repeated on the next visit.
		if (Settings.showFullScreen) {
			SpaceWars.myRequestHandler.showFullscreenAd();
			Settings.showFullScreen = false;
		}
		HINT_MODE = false;
		
		// The upgrade hint is shown once, only after at least 2 stars are collected; clearing the
		// flag and saving settings keeps it from appearing again.
		if (SpaceWars.settings.showMissionScreenUpgradeHint && SpaceWars.settings.starsCollected >= 2) {
			HINT_MODE = true;	
			createHint(HINT_ABOUT_UPGRADE);		
			SpaceWars.settings.showMissionScreenUpgradeHint = false;
			SpaceWars.saveSettings();
		}		
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
	
	
	/**
	 * Handles back-key and touch input for both screen states; all touch coordinates are turned
	 * into layout units before being tested against the rectangles.
	 */
	public class MyInputProcessor implements InputProcessor {
		
		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
		     // From the mode picker, Back returns to the grid and closes any hint; from the grid,
		     // it leaves to the chapter screen. The key is never reported as handled.
		     if (keycode == Keys.BACK) {
		           if (levelSelected != -1) {
		        	   levelSelected = -1;
		        	   HINT_MODE = false;
		           }
		           else
			           game.setScreen(((SpaceWars) game).chapterScreen);
		     }
			
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {
			// Unprojecting through the letterboxed viewport gives camera coordinates in pixels of
			// the scaled field, and dividing by scale turns them into layout units.
			guiCam.unproject(touchPointTemp.set(x, y, 0), viewport.x, viewport.y, viewport.width, viewport.height);
			touchPointTemp.x /= scale;
			touchPointTemp.y /= scale;
			
			// The upgrade and back buttons are tested first, so they work in both states.
			if (OverlapTester.pointInRectangle(upgradeMenu, touchPointTemp.x, touchPointTemp.y)) {
				playClickSound();
				game.setScreen(((SpaceWars) game).upgradeScreen);
				SpaceWars.myRequestHandler.trackEvent("UX", "touch", "Upgrade screen", null);
				return true;
			}
			else if (OverlapTester.pointInRectangle(backButton, touchPointTemp.x, touchPointTemp.y)) {
				if (levelSelected != -1) {
					levelSelected = -1;
					HINT_MODE = false;
       	   			playClickSound();
				}
				else {
		           game.setScreen(((SpaceWars) game).chapterScreen);
		           playClickSound();
				}
        	   return true;
			}
			else if (levelSelected == -1) {
				for (int i = 0; i < levels.size(); i++)
				{
					if (OverlapTester.pointInRectangle(levels.get(i), new Vector2(touchPointTemp.x, touchPointTemp.y)))
						if (i == 0 || checkLevelCompleted(i - 1 + chapterSelected * 100)) {
							levelSelected = i;
							modeSelected = NORMAL_MODE;					
							SpaceWars.settings.x2IsOn = false;
							SpaceWars.settings.noMagicIsOn = false;
							SpaceWars.settings.suddenDeathIsOn = false;
							SpaceWars.settings.blindModeIsOn = false;
							playClickSound();
							
							// The hint about stars per mode is shown only the first time a mission
							// is opened; the flag is saved so it stays off.
							if (SpaceWars.settings.showMissionScreenModeHint) {
								HINT_MODE = true;	
								createHint(HINT_ABOUT_MODE);
								SpaceWars.settings.showMissionScreenModeHint = false;
								SpaceWars.saveSettings();
							}
						}
				}
			} 
		    else {
		    	// a second tap on the same mode within 0.4 s starts the mission
		    	if (OverlapTester.pointInRectangle(usualButton, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
		    		modeSelected = NORMAL_MODE;
		    		SpaceWars.settings.x2IsOn = false;
					SpaceWars.settings.noMagicIsOn = false;
					SpaceWars.settings.suddenDeathIsOn = false;
					SpaceWars.settings.blindModeIsOn = false;
					if (delta - deltaUsualModeTouched <= 0.4f) {
						SpaceWars.settings.levelSelected = levelSelected + chapterSelected * 100;
						game.setScreen(((SpaceWars) game).gameScreen);
					}	
					deltaUsualModeTouched = delta;
					playClickSound();
					return true;
		    	}
				else if (OverlapTester.pointInRectangle(blindModeButton, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					if (checkLevelCompleted(levelSelected + chapterSelected * 100)) {
						modeSelected = BLIND_MODE;					
						SpaceWars.settings.x2IsOn = false;
						SpaceWars.settings.noMagicIsOn = false;
						SpaceWars.settings.suddenDeathIsOn = false;
						SpaceWars.settings.blindModeIsOn = true;
						if (delta - deltaBlindModeTouched <= 0.4f) {
							SpaceWars.settings.levelSelected = levelSelected + chapterSelected * 100;
							game.setScreen(((SpaceWars) game).gameScreen);
						}						
						deltaBlindModeTouched = delta;
					}
					playClickSound();
					return true;
				}
				else if (OverlapTester.pointInRectangle(noMagicButton, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					if (checkLevelCompletedBlindMode(levelSelected + chapterSelected * 100)) {
						modeSelected = NO_MAGIC_MODE;					
						SpaceWars.settings.x2IsOn = false;
						SpaceWars.settings.noMagicIsOn = true;
						SpaceWars.settings.suddenDeathIsOn = false;
						SpaceWars.settings.blindModeIsOn = false;
						if (delta - deltaNoMagicModeTouched <= 0.4f) {
							SpaceWars.settings.levelSelected = levelSelected + chapterSelected * 100;
							game.setScreen(((SpaceWars) game).gameScreen);
						}						
						deltaNoMagicModeTouched = delta;
					}
					playClickSound();
					return true;
				}
				else if (OverlapTester.pointInRectangle(suddenDeathButton, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					if (checkLevelCompletedNoMagic(levelSelected + chapterSelected * 100)) {
						modeSelected = SUDDEN_DEATH_MODE;					
						SpaceWars.settings.x2IsOn = false;
						SpaceWars.settings.noMagicIsOn = false;
						SpaceWars.settings.suddenDeathIsOn = true;
						SpaceWars.settings.blindModeIsOn = false;						
						if (delta - deltaSuddenDeathModeTouched <= 0.4f) {
							SpaceWars.settings.levelSelected = levelSelected + chapterSelected * 100;
							game.setScreen(((SpaceWars) game).gameScreen);
						}						
						deltaSuddenDeathModeTouched = delta;
					}
					playClickSound();
					return true;
				}
				else if (OverlapTester.pointInRectangle(x2Button, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					if (checkLevelCompletedSuddenDeath(levelSelected + chapterSelected * 100)) {
						modeSelected = X2_MODE;					
						SpaceWars.settings.x2IsOn = true;
						SpaceWars.settings.noMagicIsOn = false;
						SpaceWars.settings.suddenDeathIsOn = false;
						SpaceWars.settings.blindModeIsOn = false;
						if (delta - deltaX2ModeTouched <= 0.4f) {
							SpaceWars.settings.levelSelected = levelSelected + chapterSelected * 100;
							game.setScreen(((SpaceWars) game).gameScreen);
						}						
						deltaX2ModeTouched = delta;
					}	
					playClickSound();
					return true;
				}
				else if (OverlapTester.pointInRectangle(acceptButton, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					SpaceWars.settings.levelSelected = levelSelected + chapterSelected * 100;
					game.setScreen(((SpaceWars) game).gameScreen);
					playClickSound();
					return true;
				}
		    }		                        
    				
			return false;
		}

		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			// Updates touchPointTemp to the release point in layout units; releases start no
			// action.
			guiCam.unproject(touchPointTemp.set(x, y, 0), viewport.x, viewport.y, viewport.width, viewport.height);
			touchPointTemp.x /= scale;
			touchPointTemp.y /= scale;
			return false;
		}

		@Override
		public boolean touchDragged(int x, int y, int pointer) {
			return false;
		}

		@Override
		public boolean mouseMoved(int x, int y) {
			return false;
		}

		@Override
		public boolean scrolled(float amountX, float amountY) {
			return false;
		}
		
	}
	
	/**
	 * Builds hint in layout units. Its height is the wrapped text height in pixels divided by
	 * scale, plus 0.4375 units for the top and bottom insets used by render.
	 */
	public void createHint(int hintId) {
		switch (hintId) {
		case HINT_ABOUT_MODE:
			String hintStr = null;
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH)
	    		hintStr = "You get 1 star for each completed mode of mission";
	    	else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN)
	    		hintStr = "Вы получаете 1 звезду за каждый пройденный режим миссии";
			
			hint = new Hint(0, 0);
			hint.string = hintStr;
			hint.showArrow = false;	
			hint.rect.width = 5.375f;
			GlyphLayout textBounds = new GlyphLayout(font, hint.string, font.getColor(), (hint.rect.width - 0.4375f) * scale, Align.left, true);
			hint.rect.height = textBounds.height / scale + 0.4375f;
			hint.angle = 0f;
			
			hint.rect.x = 9.875f;
			// The window hangs below y = 7.625, so a taller text grows downward rather than off
			// the top of the screen.
			hint.rect.y = 7.625f - hint.rect.height;
			break;
		case HINT_ABOUT_UPGRADE:
			String upgradeHintStr = null;
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH)
				upgradeHintStr = "You have enough stars for upgrade";
	    	else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN)
	    		upgradeHintStr = "У вас достаточно звезд для улучшения";
			
			// Built around the point (14.4, 8.4) near the upgrade button; after Hint positions the
			// window and arrow, the window is moved 1.375 units left.
			hint = new Hint(14.4f, 8.4f);
			hint.string = upgradeHintStr;
			hint.rect.width = 5.375f;
			GlyphLayout tBounds = new GlyphLayout(font, hint.string, font.getColor(), (hint.rect.width - 0.4375f) * scale, Align.left, true);
			hint.rect.height = tBounds.height / scale + 0.4375f;
			hint.angle = 0f;
			hint.setHintWindowAndArrowPos();
			
			hint.rect.x -= 1.375f;
			break;
		}
	}
	
	
	/**
	 * Any exception from playing the click is passed to the request handler's trackException
	 * rather than thrown, so a sound failure cannot interrupt touch handling.
	 */
	public void playClickSound() {
		try {
			if (SpaceWars.settings.musicOn)
				Assets.click.play(Settings.clickSoundVolume);
		} catch (Exception e)
		{
			SpaceWars.myRequestHandler.trackException(e);
		}
	}
	
}
