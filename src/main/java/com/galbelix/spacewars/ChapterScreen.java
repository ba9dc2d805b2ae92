/*
 * Draws and drives one menu screen that has two modes, chosen by the shared showIntro setting.
 * While the intro is on, taps step through a fading sequence of story slides and then turn the
 * intro off and save settings. Otherwise it shows a four-part chapter map whose pieces start
 * joined, slide apart after a short delay, and then reveal per-chapter star totals. A chapter
 * piece is locked until the last level of the previous chapter is completed. Layout is kept in 16
 * by 9 units that are multiplied by scale when drawing, and touches are divided by scale to match.
 * show() must run before rendering so that positions, the camera, input and star counts are reset.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

/**
 * A libGDX Screen whose shared state (slide, opacity, delta, part rectangles) is written by the
 * inner input processor and read each frame by render().
 */
public class ChapterScreen implements Screen {

	Game game;
	/**
	 * Copy of SpaceWars.scale, the number of world units per layout unit; it is refreshed in
	 * show() so that all drawing multiplies 16 by 9 layout coordinates by it.
	 */
	private float scale;
	OrthographicCamera guiCam;
	/**
	 * Reused for every touch so that input handling creates no new vectors; it holds the last
	 * touch in layout units after unprojection and division by scale.
	 */
	Vector3 touchPointTemp;
	SpriteBatch batcher;
	BitmapFont font;
	MyInputProcessor inputProcessor;
	/**
	 * Letterboxed screen area computed in resize(); touchDown and touchUp read it for
	 * unprojection, and it is first assigned there.
	 */
	public Rectangle viewport;
	
	/**
	 * Hit and draw rectangles for the four chapter pieces in layout units; moveParts() mutates
	 * their x and y in place.
	 */
	Rectangle africaPart1;
	Rectangle africaPart2;
	Rectangle africaPart3;
	Rectangle africaPart4;
	Vector2 part1FinalPos;
	Vector2 part2FinalPos;
	Vector2 part3FinalPos;
	Vector2 part4FinalPos;
	/**
	 * Total offset each piece must travel, from its joined start to its final spot, set in
	 * setAfricaPartsPos().
	 */
	Vector2 part1Diff;
	Vector2 part2Diff;
	Vector2 part3Diff;
	Vector2 part4Diff;
	/**
	 * Duration of the slide-apart animation in seconds; moveParts() divides by it, so it must stay
	 * non-zero.
	 */
	float timeToMove = 1.0f;
	/**
	 * Seconds of animation already applied; once it exceeds timeToMove the description windows are
	 * drawn.
	 */
	float timeMoved;
	boolean isMoving = true;
	/**
	 * Accumulated time since the last reset, not the per-frame delta; render() waits until it
	 * reaches 0.5 seconds before moving pieces.
	 */
	float delta = 0.0f;
	/**
	 * Intro slide index, from -1 (greeting) to 5 (atlas); touchDown increments it and show()
	 * resets it to -1.
	 */
	public int slide = -1;
	/**
	 * Alpha factor for the current slide, from 0 to 1; it rises by frameDelta / deltaFadeIn, so
	 * with 1.5 a slide takes 1.5 seconds to fade fully in.
	 */
	public float opacity = 1.0f;
	public float deltaFadeIn = 1.5f;
	/**
	 * Star totals per chapter, indexed by level.id / 100 and rebuilt in show().
	 */
	int[] starsCollected = new int[4];

	/**
	 * Top-right rectangle in layout units; nothing shown here draws it or tests touches against
	 * it.
	 */
	Rectangle upgradeMenu;
	Rectangle backButton;
	Rectangle descWindowPart1;
	Rectangle descWindowPart2;
	Rectangle descWindowPart3;
	Rectangle descWindowPart4;
	
	/**
	 * Builds the camera over a 16*scale by 9*scale world centered at its midpoint and borrows the
	 * game's shared batch and font, so the game must be a SpaceWars. setAfricaPartsPos() must run
	 * before the description windows because their y values are read from the final piece
	 * positions.
	 */
	public ChapterScreen(Game game) {
		this.game = game;
		scale = SpaceWars.scale;

		guiCam = new OrthographicCamera(16 * scale, 9 * scale);
		guiCam.position.set(16 * scale / 2, 9 * scale / 2, 0);
		touchPointTemp = new Vector3();
		batcher = ((SpaceWars) game).batch;
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		font = ((SpaceWars) game).font;
		inputProcessor = new MyInputProcessor();
		upgradeMenu = new Rectangle(13.4f, 8.12f, 2.6f, 0.85f);
		backButton = new Rectangle(0, 8.128125f, 0.7875f, 0.871875f);
		
		setAfricaPartsPos();
		
		// Windows for parts 1 and 3 sit in the left column at x 1.25 and those for 2 and 4 in the
		// right column at x 13.375, each a 1.875 square.
		descWindowPart1 = new Rectangle(1.25f, part1FinalPos.y + 0.6875f, 1.875f, 1.875f);
		descWindowPart3 = new Rectangle(1.25f, part3FinalPos.y + 0.375f, 1.875f, 1.875f);
		descWindowPart2 = new Rectangle(13.375f, part2FinalPos.y + 0.6875f, 1.875f, 1.875f);
		descWindowPart4 = new Rectangle(13.375f, part4FinalPos.y + 0.375f, 1.875f, 1.875f);
	}
	
	/**
	 * Puts the pieces back into their joined layout, computes the offsets to their final places,
	 * and restarts the animation timers; show() calls it on every entry, so the map always
	 * animates again.
	 */
	public void setAfricaPartsPos() {
		africaPart1 = new Rectangle(5.625f, 4.5f, 1.86875f, 3.08125f);
		// Parts 2 to 4 are placed relative to part 1's top edge; for part 2, y = 4.5 + 3.08125 +
		// 0.05625 - 3.01875 = 4.61875, which puts its top 0.05625 above part 1's top.
		africaPart2 = new Rectangle(africaPart1.x + 1.83125f, africaPart1.y + africaPart1.height + 0.05625f - 3.01875f, 2.775f, 3.01875f);
		africaPart3 = new Rectangle(africaPart1.x + 1.83125f, africaPart1.y + africaPart1.height - 1.88125f - 2.39375f, 3.7375f, 2.39375f);
		africaPart4 = new Rectangle(africaPart1.x + 2.35625f, africaPart1.y + africaPart1.height - 4.04375f - 2.31875f, 3.125f, 2.31875f);
		
		part1FinalPos = new Vector2(3.75f, 4.5f);
		part2FinalPos = new Vector2(9.625f, 4.5f);
		part3FinalPos = new Vector2(3.75f, 1.25f);
		part4FinalPos = new Vector2(9.625f, 1.25f);
		
		// Offset is final minus start; for part 1 that is (3.75 - 5.625, 4.5 - 4.5) = (-1.875, 0),
		// so it moves only left.
		part1Diff = new Vector2(part1FinalPos.x - africaPart1.x, part1FinalPos.y - africaPart1.y);
		part2Diff = new Vector2(part2FinalPos.x - africaPart2.x, part2FinalPos.y - africaPart2.y);
		part3Diff = new Vector2(part3FinalPos.x - africaPart3.x, part3FinalPos.y - africaPart3.y);
		part4Diff = new Vector2(part4FinalPos.x - africaPart4.x, part4FinalPos.y - africaPart4.y);
		
		// Clearing delta restarts the 0.5 second hold before the pieces start moving.
		isMoving = true;
		timeMoved = 0;
		delta = 0;
	}
	
	/**
	 * Draws one frame inside a single batch begin and end: the background, top and bottom bars and
	 * the back arrow, then either the current intro slide or the chapter map, and on the map it
	 * advances the animation after drawing.
	 */
	@Override
	public void render(float delta) {
		// Accumulates into the field; the per-frame parameter is still used below for the fade and
		// movement steps.
		this.delta += delta;
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batcher.begin();
		
		batcher.draw(Assets.missionScreenBg, 0, 0, 16 * scale, 9 * scale);
		
		batcher.draw(Assets.menuDownStripe, 0, 0, 16 * scale, 0.9125f * scale);
		// The bottom stripe is drawn again rotated 180 degrees about its center (8, 0.45625), so
		// it appears flipped as a top bar spanning y 8.0875 to 9.
		batcher.draw(Assets.menuDownStripe, 0, 8.0875f*scale, 8*scale, 0.45625f * scale, 16*scale, 0.9125f * scale, 1, 1, 180);
		// The arrow is inset a quarter of the button's width and a sixth of its height and uses
		// half its width and two thirds of its height, which centers it inside the button.
		batcher.draw(Assets.arrowLeft, (backButton.x + backButton.width / 4)* scale, (backButton.y + backButton.height / 6) * scale, backButton.width / 2 * scale, backButton.height / 1.5f * scale);
		
		//##############################################
		// if it is first run of program, show tutorial
		//##############################################
		if (SpaceWars.settings.showIntro) {
			String introStr = null;
			
			
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
				introStr = "Intro";
			}
			else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
				introStr = "Вступление";
			}
			
			font.draw(batcher, introStr, 1.1f * scale, 8.7f * scale);
			
			// The presenter figure is drawn on every slide except the atlas, and before the alpha
			// change, so it never fades.
			if (slide != 5)
				batcher.draw(Assets.madam, 12.1875f * scale, 0.9125f * scale, 3.675f * scale,  5.45625f * scale);
			Color color = null;
			boolean opacityIsSet = false;
			float oldAlpha = 0;
			// The batch color is changed only while fading; its old alpha is saved so it can be
			// restored after the slide, keeping later draws fully opaque.
			if (opacity < 1) {
				opacity += delta / deltaFadeIn;
				if (opacity > 1)
					opacity = 1;
				color = batcher.getColor();
				oldAlpha = color.a;
				// Scales the existing alpha instead of replacing it, so a batch that is already
				// translucent stays proportionally so.
				color.a = opacity * oldAlpha;
				batcher.setColor(color);
				opacityIsSet = true;
			}
			switch (slide) {
			case -1: 
				String str = null;
				if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
					str =   "Hello.\nYou were assigned our commander.\nI am " +
							"charged to instruct you.";

				}
				else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) { 
					str = "Приветствую.\nВы назначены главнокомандующим военных сил.\n" +
							"Мне поручено вас проинструктировать.";
				}
				float hintWindowWidth = 	5.1875f;
				float padding = 			0.25f;
				// Wraps the text to the window width minus both paddings to measure how tall the
				// window must be.
				GlyphLayout textBounds = new GlyphLayout(font, str, font.getColor(), (hintWindowWidth - 2 * padding) * scale, Align.left, true);
				// The measured height is in world units, so it is divided by scale to get layout
				// units; for text 2 units high with padding 0.25 the window is 2.5 units high.
				float hintWindowHeight = textBounds.height / scale + 2 * padding;
				
				// The bottom is placed at 9 - height - 1.5, so the top edge stays at 7.5 whatever
				// the height; with height 2.5 the window spans y 5 to 7.5, and the text starts at
				// 7.5 - padding.
				Assets.hintWindow.draw(batcher, 7 * scale, (9 - hintWindowHeight - 1.5f) * scale, scale * hintWindowWidth, scale * hintWindowHeight);
				font.draw(batcher, str, scale * (7 + padding), scale * (7.5f - padding), scale * (hintWindowWidth - 2 * padding), Align.left, true);

				break;
			case 0:
				str = null;
				if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
					str =   "After WWII peace was never reached.\n" +
							"World was divided into parts - each with its own tyranny.";
				}
				else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
					str = "После Второй мировой войны мир так и не был достигнут.\n" +
							"Вся территория Земли была разделена на части - каждая со своей тиранией.";
				}
				hintWindowWidth = 	5.1875f;
				padding = 			0.25f;
				textBounds = new GlyphLayout(font, str, font.getColor(), (hintWindowWidth - 2 * padding) * scale, Align.left, true);
				hintWindowHeight = textBounds.height / scale + 2 * padding;
				
				Assets.hintWindow.draw(batcher, 7 * scale, (9 - hintWindowHeight - 1.5f) * scale, scale * hintWindowWidth, scale * hintWindowHeight);
				font.draw(batcher, str, scale * (7 + padding), scale * (7.5f - padding), scale * (hintWindowWidth - 2 * padding), Align.left, true);

				break;
			case 1:
				str = null;
				if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
					str =   "Oceania.\n" +
							"Is ruled by so called Big Brother.\n" +
							"Ideology - Ingsoc.";
				}
				else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
					str = 	"Океания.\n" +
							"Во главе - Старший Брат.\n" +
							"Идеология - Ангсоц.";
				}
				hintWindowWidth = 	5.1875f;
				padding = 			0.25f;
				textBounds = new GlyphLayout(font, str, font.getColor(), (hintWindowWidth - 2 * padding) * scale, Align.left, true);
				hintWindowHeight = textBounds.height / scale + 2 * padding;
				
				Assets.hintWindow.draw(batcher, 7 * scale, (9 - hintWindowHeight - 1.5f) * scale, scale * hintWindowWidth, scale * hintWindowHeight);
				font.draw(batcher, str, scale * (7 + padding), scale * (7.5f - padding), scale * (hintWindowWidth - 2 * padding), Align.left, true);
				
				
				batcher.draw(Assets.americas, 0.375f * scale, 1.1625f * scale, 6.31875f * scale, 6.5625f * scale);
				batcher.draw(Assets.australia, 9.375f * scale, 1.1625f * scale, 1.53125f * scale, 1.35f * scale);
				batcher.draw(Assets.oceaniaLogo, 6.5f * scale, 1.7875f * scale, 1.875f * scale, 1.875f * scale);
				break;
			case 2:
				str = null;
				if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
					str =  	"Eurasia.\n" +
							"With territories of continental Europe and Russia.\n" +
							"Ideology - Neo-Bolshevism.";
				}
				else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
					str = 	"Евразия.\n" +
							"Занимает территорию континентальной Европы и России.\n" +
							"Идеология - Необольшевизм.";
				}
				hintWindowWidth = 	5.1875f;
				padding = 			0.25f;
				textBounds = new GlyphLayout(font, str, font.getColor(), (hintWindowWidth - 2 * padding) * scale, Align.left, true);
				hintWindowHeight = textBounds.height / scale + 2 * padding;
				
				Assets.hintWindow.draw(batcher, 7 * scale, (9 - hintWindowHeight - 1.5f) * scale, scale * hintWindowWidth, scale * hintWindowHeight);
				font.draw(batcher, str, scale * (7 + padding), scale * (7.5f - padding), scale * (hintWindowWidth - 2 * padding), Align.left, true);
				
				
				batcher.draw(Assets.eurasia, 0.75f * scale, 1.5375f * scale, 7.25f * scale, 2.29375f * scale);
				batcher.draw(Assets.eurasiaLogo, 2.625f * scale, 4.6625f * scale, 1.875f * scale, 1.875f * scale);
				break;
			case 3:
				str = null;
				if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
					str =   "Ostasia.\n" +
							"Core territories - China, Japan, Korea and Indochina.\n" +
							"Ideology - \"Death Worship\"";
				}
				else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
					str = 	"Остазия.\n" +
							"Основные территории - Китай, Япония, Корея и Индокитай.\n" +
							"Идеология - \"Культ смерти\"";
				}
				hintWindowWidth = 	5.1875f;
				padding = 			0.25f;
				textBounds = new GlyphLayout(font, str, font.getColor(), (hintWindowWidth - 2 * padding) * scale, Align.left, true);
				hintWindowHeight = textBounds.height / scale + 2 * padding;
				
				Assets.hintWindow.draw(batcher, 7 * scale, (9 - hintWindowHeight - 1.5f) * scale, scale * hintWindowWidth, scale * hintWindowHeight);
				font.draw(batcher, str, scale * (7 + padding), scale * (7.5f - padding), scale * (hintWindowWidth - 2 * padding), Align.left, true);
				
				
				batcher.draw(Assets.ostasia, 1.375f * scale, 1.475f * scale, 4.41875f * scale, 2.5625f * scale);
				batcher.draw(Assets.ostasiaLogo, 2.5f * scale, 4.975f * scale, 1.875f * scale, 1.875f * scale);
				break;
			case 4:
				str = null;
				if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
					str =   "Africa is currently disputed area and only place where we - free people - can live." +
							" But we have to fight for it.";
				}
				else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
					str = 	"Африка является спорной территорией и единственным местом, где мы - свободные люди - можем жить."
							+ " Но нам придеться сражаться за нее.";
				}
				hintWindowWidth = 	5.1875f;
				padding = 			0.25f;
				textBounds = new GlyphLayout(font, str, font.getColor(), (hintWindowWidth - 2 * padding) * scale, Align.left, true);
				hintWindowHeight = textBounds.height / scale + 2 * padding;
				
				Assets.hintWindow.draw(batcher, 7 * scale, (9 - hintWindowHeight - 1.5f) * scale, scale * hintWindowWidth, scale * hintWindowHeight);
				font.draw(batcher, str, scale * (7 + padding), scale * (7.5f - padding), scale * (hintWindowWidth - 2 * padding), Align.left, true);
				
				
				batcher.draw(Assets.africa, 2.1875f * scale, 1.5375f * scale, 2.7f * scale, 2.81875f * scale);
				batcher.draw(Assets.allyLogo, 2.375f * scale, 5.225f * scale, 1.875f * scale, 1.875f * scale);
				break;
			case 5:
				float x = 1.3125f;
				float y = 1.1625f;
				// Arrow offsets are relative to the atlas origin (x, y), so moving the atlas moves
				// all four arrows with it.
				batcher.draw(Assets.atlas, x * scale, y * scale, 13.3f * scale, 6.5625f * scale);
				batcher.draw(Assets.atlasArrow1, (3.875f + x) * scale, (3.25f + y) * scale, 1.675f * scale, 0.85625f * scale);
				batcher.draw(Assets.atlasArrow2, (5 + x) * scale, (1.6875f + y) * scale, 1.4375f * scale, 0.4625f * scale);
				batcher.draw(Assets.atlasArrow3, (6.75f + x) * scale, (3.625f + y) * scale, 1.25f * scale, 1.10625f * scale);
				batcher.draw(Assets.atlasArrow4, (8.0625f+ x) * scale, (2.375f + y) * scale, 1.35f * scale, 0.9875f * scale);
				
				break;
			}
			// Restores the saved alpha on the shared Color object so the fade applies only to this
			// slide's draws.
			if (opacityIsSet) {
				color.a = oldAlpha;
				batcher.setColor(color);
			}

			
		}
		else {
			String chooseChapterStr = null;
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
				chooseChapterStr = "Chapter select";
			}
			else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
				chooseChapterStr = "Выбор главы";
			}
			
			font.draw(batcher, chooseChapterStr, 1.1f * scale, 8.7f * scale);
			
			// Each shadow is centered on its piece horizontally and at 40% of its height; for part
			// 1, 1.275 and 1.75625 are half of the shadow's 2.55 by 3.5125 size.
			batcher.draw(Assets.africaPart1Shadow, (africaPart1.x + africaPart1.width / 2 - 1.275f) * scale, (africaPart1.y + africaPart1.height * 0.4f - 1.75625f) * scale, 2.55f * scale, 3.5125f * scale);
			batcher.draw(Assets.africaPart2Shadow, (africaPart2.x + africaPart2.width / 2 - 1.728125f) * scale, (africaPart2.y + africaPart2.height * 0.4f - 1.63125f) * scale, 3.45625f * scale, 3.2625f * scale);
			batcher.draw(Assets.africaPart3Shadow, (africaPart3.x + africaPart3.width / 2 - 2.20625f) * scale, (africaPart3.y + africaPart3.height * 0.4f - 1.44375f) * scale, 4.4125f * scale, 2.8875f * scale);
			batcher.draw(Assets.africaPart4Shadow, (africaPart4.x + africaPart4.width / 2 - 1.896875f) * scale, (africaPart4.y + africaPart4.height * 0.4f - 1.49375f) * scale, 3.79375f * scale, 2.9875f * scale);
			batcher.draw(Assets.africaPart1, africaPart1.x * scale, africaPart1.y * scale, africaPart1.width * scale, africaPart1.height * scale);
			// Description windows appear only after the slide-apart has finished, so they never
			// overlap moving pieces.
			if (timeMoved > timeToMove) {
				Assets.hintWindowGUI.draw(batcher, descWindowPart1.x * scale, descWindowPart1.y * scale, descWindowPart1.width * scale, descWindowPart1.height * scale);
				// The chapter number is nudged left by 0.09375 from the window center and set at
				// 85% of the window height.
				font.draw(batcher, "1", (descWindowPart1.x + descWindowPart1.width / 2 - 0.09375f) * scale, (descWindowPart1.y + descWindowPart1.height * 0.85f) * scale);
				
				batcher.draw(Assets.starGUI, (descWindowPart1.x + descWindowPart1.width * 0.09f) * scale, (descWindowPart1.y + descWindowPart1.height * 0.2f) * scale, 0.45625f * scale, 0.43125f * scale);
				font.draw(batcher, starsCollected[0] + "/60", (descWindowPart1.x + descWindowPart1.width * 0.4f) * scale, (descWindowPart1.y + descWindowPart1.height * 0.4f) * scale);
			}
			
			// Part 2 unlocks when the level with id levelCount[0] - 1 is completed; if
			// levelCount[0] were 10, that is level 9.
			if (checkLevelCompleted(Settings.levelCount[0] - 1)) {
				batcher.draw(Assets.africaPart2, africaPart2.x * scale, africaPart2.y * scale, africaPart2.width * scale, africaPart2.height * scale);
				if (timeMoved > timeToMove) {
					Assets.hintWindowGUI.draw(batcher, descWindowPart2.x * scale, descWindowPart2.y * scale, descWindowPart2.width * scale, descWindowPart2.height * scale);
					font.draw(batcher, "2", (descWindowPart2.x + descWindowPart2.width / 2 - 0.09375f) * scale, (descWindowPart2.y + descWindowPart2.height * 0.85f) * scale);
					
					batcher.draw(Assets.starGUI, (descWindowPart2.x + descWindowPart2.width * 0.09f) * scale, (descWindowPart2.y + descWindowPart2.height * 0.2f) * scale, 0.45625f * scale, 0.43125f * scale);
					font.draw(batcher, starsCollected[1] + "/60", (descWindowPart2.x + descWindowPart2.width * 0.4f) * scale, (descWindowPart2.y + descWindowPart2.height * 0.4f) * scale);	
				}

			}
			else {
				batcher.draw(Assets.africaPart2Gray, africaPart2.x * scale, africaPart2.y * scale, africaPart2.width * scale, africaPart2.height * scale);
				// The lock is centered on a point at 38% of the piece's width and half its height;
				// 0.259375 and 0.35625 are half the lock's 0.51875 by 0.7125 size.
				batcher.draw(Assets.lock, (africaPart2.x + africaPart2.width * 0.38f - 0.259375f) * scale , (africaPart2.y + africaPart2.height / 2 - 0.35625f) * scale, 0.51875f * scale, 0.7125f * scale);
			}
			// Chapters use id bases in steps of 100, so part 3 checks the last level of chapter 1
			// at 100 + levelCount[1] - 1.
			if (checkLevelCompleted(Settings.levelCount[1] - 1 + 100)) {
				batcher.draw(Assets.africaPart3, africaPart3.x * scale, africaPart3.y * scale, africaPart3.width * scale, africaPart3.height * scale);
				if (timeMoved > timeToMove) {
					Assets.hintWindowGUI.draw(batcher, descWindowPart3.x * scale, descWindowPart3.y * scale, descWindowPart3.width * scale, descWindowPart3.height * scale);
					font.draw(batcher, "3", (descWindowPart3.x + descWindowPart3.width / 2 - 0.09375f) * scale, (descWindowPart3.y + descWindowPart3.height * 0.85f) * scale);
					batcher.draw(Assets.starGUI, (descWindowPart3.x + descWindowPart3.width * 0.09f) * scale, (descWindowPart3.y + descWindowPart3.height * 0.2f) * scale, 0.45625f * scale, 0.43125f * scale);
					font.draw(batcher, starsCollected[2] + "/60", (descWindowPart3.x + descWindowPart3.width * 0.4f) * scale, (descWindowPart3.y + descWindowPart3.height * 0.4f) * scale);
				}
			}
			else {
				batcher.draw(Assets.africaPart3Gray, africaPart3.x * scale, africaPart3.y * scale, africaPart3.width * scale, africaPart3.height * scale);
				batcher.draw(Assets.lock, (africaPart3.x + africaPart3.width / 2 - 0.259375f) * scale , (africaPart3.y + africaPart3.height / 2 - 0.35625f) * scale, 0.51875f * scale, 0.7125f * scale);
			}
			if (checkLevelCompleted(Settings.levelCount[2] - 1 + 200)) {
				batcher.draw(Assets.africaPart4, africaPart4.x * scale, africaPart4.y * scale, africaPart4.width * scale, africaPart4.height * scale);
				if (timeMoved > timeToMove) {
					Assets.hintWindowGUI.draw(batcher, descWindowPart4.x * scale, descWindowPart4.y * scale, descWindowPart4.width * scale, descWindowPart4.height * scale);
					font.draw(batcher, "4", (descWindowPart4.x + descWindowPart4.width / 2 - 0.09375f) * scale, (descWindowPart4.y + descWindowPart4.height * 0.85f) * scale);
					batcher.draw(Assets.starGUI, (descWindowPart4.x + descWindowPart4.width * 0.09f) * scale, (descWindowPart4.y + descWindowPart4.height * 0.2f) * scale, 0.45625f * scale, 0.43125f * scale);
					font.draw(batcher, starsCollected[3] + "/60", (descWindowPart4.x + descWindowPart4.width * 0.4f) * scale, (descWindowPart4.y + descWindowPart4.height * 0.4f) * scale);

				}

			}
			else {
				batcher.draw(Assets.africaPart4Gray, africaPart4.x * scale, africaPart4.y * scale, africaPart4.width * scale, africaPart4.height * scale);
				batcher.draw(Assets.lock, (africaPart4.x + africaPart4.width * 0.32f- 0.259375f) * scale, (africaPart4.y + africaPart4.height * 0.55f- 0.35625f) * scale, 0.51875f * scale, 0.7125f * scale);
			}
			
			// Movement starts only after 0.5 seconds have accumulated and stops once timeMoved
			// reaches timeToMove.
			if (this.delta >= 0.5f && 
					timeMoved < timeToMove && isMoving) {
				moveParts(delta);
			}
		}
		batcher.end();

	}
	
	/**
	 * Searches levelList for the first level with the given id and reports its completion; an id
	 * that is not found counts as not completed.
	 */
	public boolean checkLevelCompleted(int id) {
        boolean wasCompleted = false;
        for (Level level : SpaceWars.settings.levelList) {
            if (level.id == id) {
                if (level.isCompleted) {
                    wasCompleted = true;
                }
                // Stops at the first id match, so a later duplicate id is never checked.
                break;
            }
        }
        return wasCompleted;
    }
	
	/**
	 * Moves each piece linearly by its offset times frameDelta / timeToMove; the steps over a full
	 * timeToMove add up to the whole offset, for example -1.875 for part 1's x.
	 */
	public void moveParts(float delta) {
		timeMoved += delta;
		africaPart1.x += part1Diff.x * delta / timeToMove;
		africaPart1.y += part1Diff.y * delta / timeToMove;
		africaPart2.x += part2Diff.x * delta / timeToMove;
		africaPart2.y += part2Diff.y * delta / timeToMove;
		africaPart3.x += part3Diff.x * delta / timeToMove;
		africaPart3.y += part3Diff.y * delta / timeToMove;
		africaPart4.x += part4Diff.x * delta / timeToMove;
		africaPart4.y += part4Diff.y * delta / timeToMove;
	}

	/**
	 * Fits the 16:9 layout inside the window with letterboxing and stores the result in viewport
	 * for touch unprojection.
	 */
	@Override
	public void resize(int width, int height) {
		float aspectRatio = (float) width / (float) height;
		Vector2 crop = new Vector2(0f, 0f);

		float globalAspectRatio;

		globalAspectRatio = (SpaceWars.scale * 16f) / (SpaceWars.scale * 9f);

		// A local that shadows the field; it is the pixel-per-world-unit factor for this resize
		// only.
		float scale;
		// If the window is wider than 16:9, height limits the scale and the spare width is split
		// into side bars. For 2400 by 1080 the layout is 1920 wide, so crop.x is (2400 - 1920) / 2
		// = 240.
		if (aspectRatio > globalAspectRatio) {
			scale = ((float) height) / (SpaceWars.scale * 9f);
			crop.x = (width - (SpaceWars.scale * 16f) * scale) / 2f;
		} else if (aspectRatio < globalAspectRatio) {
			scale = ((float) width) / (SpaceWars.scale * 16f);
			crop.y = (height - (SpaceWars.scale * 9f) * scale) / 2f;
		} else {
			scale = ((float) width) / (SpaceWars.scale * 16f);
		}

		float w = (SpaceWars.scale * 16f) * scale;
		float h = (SpaceWars.scale * 9f) * scale;
		viewport = new Rectangle(crop.x, crop.y, w, h);
		
		guiCam.update();
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y,
				(int) viewport.width, (int) viewport.height);
	}

	/**
	 * Resets everything for a fresh visit: it rebuilds the camera for the current scale, takes
	 * over input and the back key, restarts the piece animation, and either shows the ad or starts
	 * the intro faded out at slide -1.
	 */
	@Override
	public void show() {
		scale = SpaceWars.scale;
		font = ((SpaceWars) game).font;
		
		guiCam = new OrthographicCamera(scale * 16, scale * 9);
		guiCam.position.set(scale * 16 / 2, scale * 9 / 2, 0);
		guiCam.update();
		batcher.setProjectionMatrix(guiCam.combined);
		Gdx.input.setInputProcessor(inputProcessor);
		// Catching the back key sends it to keyUp instead of the platform, where it returns to the
		// main menu.
		Gdx.input.setCatchBackKey(true);
		setAfricaPartsPos();
		if (!SpaceWars.settings.showIntro) {
			SpaceWars.myRequestHandler.showAdMob(true);
		}
		else {
			opacity = 0;
			slide = -1;
		}
		// Totals are cleared first because show() runs on every visit and the loop below only
		// adds.
		for (int i = 0; i < starsCollected.length; i++) {
			starsCollected[i] = 0;
		}
		
		// Each level adds up to five stars to its chapter at index id / 100: one for plain
		// completion (except id 1000) and one each for the blind, no-magic, sudden-death and x2
		// modes.
		for (Level level : SpaceWars.settings.levelList) {
			if (level.isCompleted && level.id != 1000) {
				starsCollected[level.id / 100] += 1;
			}
			if (level.isCompletedBlindMode) {
				starsCollected[level.id / 100] += 1;
			}
			if (level.isCompletedNoMagic) {
				starsCollected[level.id / 100] += 1;
			}
			if (level.isCompletedSuddenDeath) {
				starsCollected[level.id / 100] += 1;
			}
			if (level.isCompletedX2) {
				starsCollected[level.id / 100] += 1;
			}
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
	 * Routes input for this screen. Back on key-up returns to the main menu. In touchDown the
	 * first matching case wins, in this order: back button, advancing the intro, ending the intro,
	 * then the unlocked chapter pieces.
	 */
	public class MyInputProcessor implements InputProcessor {

		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			if (keycode == Keys.BACK) {
				game.setScreen(((SpaceWars) game).mainMenuScreen);
			}
			return false;

		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean touchDown(int x, int y, int pointer, int button) {
			boolean clicked = false;

			// Converts the screen touch into world units within the letterboxed viewport, then
			// divides by scale to compare it with layout-unit rectangles.
			guiCam.unproject(touchPointTemp.set(x, y, 0), viewport.x,
					viewport.y, viewport.width, viewport.height);
			touchPointTemp.x /= scale;
			touchPointTemp.y /= scale;
			
			if (OverlapTester.pointInRectangle(backButton, touchPointTemp.x, touchPointTemp.y)) {
				clicked = true;
				game.setScreen(((SpaceWars) game).mainMenuScreen);
				playClickSound();
			}
			else if (slide < 5 && SpaceWars.settings.showIntro) {
				slide++;
				opacity = 0;
				clicked = true;
			}
			else if (SpaceWars.settings.showIntro) {
				SpaceWars.settings.showIntro = false;
				ChapterScreen.this.delta = 0;
				SpaceWars.saveSettings();
				clicked = true;
			}
			else if (OverlapTester.pointInRectangle(africaPart1, touchPointTemp.x, touchPointTemp.y)) {
				((SpaceWars)game).missionScreen.chapterSelected = 0;
				game.setScreen(((SpaceWars)game).missionScreen);
				playClickSound();
				clicked = true;
			}
			else if (OverlapTester.pointInRectangle(africaPart2, touchPointTemp.x, touchPointTemp.y) && checkLevelCompleted(Settings.levelCount[0] - 1)) {
				((SpaceWars)game).missionScreen.chapterSelected = 1;
				game.setScreen(((SpaceWars)game).missionScreen);
				playClickSound();
				clicked = true;
			}
			else if (OverlapTester.pointInRectangle(africaPart3, touchPointTemp.x, touchPointTemp.y) && checkLevelCompleted(Settings.levelCount[1] - 1 + 100)) {
				((SpaceWars)game).missionScreen.chapterSelected = 2;
				game.setScreen(((SpaceWars)game).missionScreen);
				playClickSound();
				clicked = true;
			}
			else if (OverlapTester.pointInRectangle(africaPart4, touchPointTemp.x, touchPointTemp.y) && checkLevelCompleted(Settings.levelCount[2] - 1 + 200)) {
				((SpaceWars)game).missionScreen.chapterSelected = 3;
				game.setScreen(((SpaceWars)game).missionScreen);
				playClickSound();
				clicked = true;
			}
			return clicked;
		}

		@Override
		public boolean touchUp(int x, int y, int pointer, int button) {
			guiCam.unproject(touchPointTemp.set(x, y, 0), viewport.x,
					viewport.y, viewport.width, viewport.height);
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
	 * Plays the click only when musicOn is set; any exception from playback is reported to
	 * trackException rather than thrown back into input handling.
	 */
	public void playClickSound() {
		try {
			if (SpaceWars.settings.musicOn)
				Assets.click.play(Settings.clickSoundVolume);
		} catch (Exception e) {
			SpaceWars.myRequestHandler.trackException(e);
		}
	}

}
