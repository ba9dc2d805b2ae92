/*
 * Runs the upgrade menu, where the player spends collected stars, 2 per level, to raise eight
 * upgrade levels kept on SpaceWars.settings, and a one-time dialog that grants 2 stars for sharing
 * a message. All layout lives in a 16 by 9 unit space that is multiplied by scale when drawing.
 * render draws a frame and picks the dialog, the thanks panel or the menu from the show flags. The
 * inner input processor maps touches back into the same units, selects icons on touchDown and
 * applies purchases, resets and dialog choices on touchUp, saving through SpaceWars.saveSettings.
 * The viewport used to unproject every touch is created only in resize, so resize must run before
 * any touch is handled or any highlight is drawn.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.utils.Align;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Random;

/**
 * A libGDX Screen whose state is split between render, which only reads it, and MyInputProcessor,
 * which changes it. iconChosen, the show flags and the button rectangles are the links between the
 * two.
 */
public class UpgradeScreen implements Screen, Serializable {

    /**
     * Selection ids 0 to 7, compared against iconChosen in render and in both touch handlers. Each
     * id pairs with one icon Rectangle and one level field on SpaceWars.settings.
     */
    public static final int ICON_SHIP_POWER = 0;
    public static final int ICON_SHIP_SPEED = 1;
    public static final int ICON_SHIP_CONSTRUCTION_SPEED = 2;
    public static final int ICON_MANA_POOL = 3;
    public static final int ICON_METEOR = 4;
    public static final int ICON_MAGIC_CONSTRUCTION_SPEED = 5;
    public static final int ICON_MAGIC_POWER = 6;
    public static final int ICON_SUPER_SHIP = 7;
    /**
     * Each 0 to 255 channel is divided by 255 to give the 0 to 1 floats Color expects. For example
     * 0xe7 / 255 is about 0.906. It tints the value lines in the description window.
     */
    public static final Color CREAM_COLOR = new Color(1, (float) 0xe7 / 255, (float) 0xae / 255, 1);
	/**
	 * Text colour for a button while the current touch is inside it. Every such use is followed by
	 * a reset to white so later text is not tinted.
	 */
	public static final Color GOLD_COLOR = new Color((float) 227 / 255, (float) 193 / 255, (float) 60 / 255, 1);

    /**
     * The selected upgrade. It starts at ship power (0), is changed only by touchDown, and decides
     * which highlight, description and purchase branch apply.
     */
    public int iconChosen = 0;
    /**
     * Dialog texts stay null until show opens the dialog, and they are filled only for the English
     * and Russian language constants.
     */
    String tellFriendsFullStr = null;
	String tellStr = null;
	String noThanksStr = null;
	String thankGetYourStarsStr = null;

    /**
     * showTellFriendsDialog is checked before showthankGetYourStarsDialog in render, touchDown and
     * touchUp, so the dialog always wins when both are set.
     */
    public boolean showTellFriendsDialog;
    public boolean showThanksAfterTellFriendsDialog;
    public boolean showthankGetYourStarsDialog;
    /**
     * The dialog rectangles are in unit coordinates and are built only in show, the first time the
     * dialog opens. They are read only while the dialog or the thanks panel is active.
     */
    public Rectangle tellFriendsButton;
	public Rectangle notTellFriendsButton;
	public Rectangle tellFriendsWindow;
	/**
	 * Seconds the thanks panel has been on screen, summed from render's delta. Its text is drawn
	 * only once this reaches 4.
	 */
	public float deltaForThanksDialog;
	/**
	 * Padding in units between a dialog button's edge and its text. It is added on both sides to
	 * the button's width and height, and it offsets where the text is drawn.
	 */
	public float marginForButtons = 0.125f;
	Random rand = new Random();
	/**
	 * One of three share messages picked at random in show. It is passed to shareText when the
	 * player taps the tell button on Android.
	 */
	String intentFriensAdviceStr = null;
	/**
	 * Appended to every share message built in show.
	 */
	String planeWarsLink = "https://play.google.com/store/apps/details?id=com.me.spacewars";


	/**
	 * Cast to SpaceWars to reach the shared batch and font and the mission screen that back
	 * navigation returns to.
	 */
	Game game;
    OrthographicCamera guiCam;
    /**
     * Reused by the input processor for every event so touches do not allocate a vector. render
     * builds its own vectors instead.
     */
    Vector3 touchPointTemp;
    SpriteBatch batcher;
    BitmapFont font;
    MyInputProcessor inputProcessor;

    /**
     * Icon hit and draw areas, each 1.90625 units square. Three sit in a left column at x 0.4,
     * spaced 2.25 apart vertically. Five sit in a top row at y 5.95, spaced 2.45 apart
     * horizontally, so no two icons overlap.
     */
    Rectangle shipPowerIcon;
    Rectangle shipSpeedIcon;
    Rectangle shipConstructionSpeedIcon;
    Rectangle manaPoolIcon;
    Rectangle magicPowerIncreasingIcon;
    Rectangle magicConstructionSpeedIcon;
    Rectangle meteorIcon;
    Rectangle superShipIcon;
    /**
     * The upgrade and reset buttons lie at the lower right, and the back button is in the top-left
     * corner above all icons. No button overlaps an icon or another button, so one touch hits at
     * most one of them.
     */
    Rectangle upgradeButton;
	Rectangle backButton;
	Rectangle resetUpgradesButton;

    /**
     * Copy of SpaceWars.scale, refreshed in show. It multiplies unit coordinates into world
     * coordinates for drawing, and it divides unprojected touches back into units.
     */
    private float scale;
    /**
     * The letterboxed screen area in pixels, computed in resize. It is passed to every unproject
     * call so bar regions are excluded from the mapping.
     */
    public Rectangle viewport;
    /**
     * Formats numbers with at most two decimals and always a '.' separator whatever the device
     * locale. For example 3.0 becomes "3", 12.5 becomes "12.5" and 0.456 becomes "0.46".
     */
    DecimalFormat df;

    /**
     * Builds the camera, takes the batch and font from the game and lays out all fixed rectangles.
     * The dialog rectangles are left null until show needs them.
     */
    public UpgradeScreen(Game game) {
        this.game = game;
        scale = SpaceWars.scale;
        // Centring the camera on half the area puts world (0,0) at the bottom-left, so unit
        // coordinates times scale map straight to world positions.
        guiCam = new OrthographicCamera(16f * scale, 9f * scale);
        guiCam.position.set(16f * scale / 2, 9f * scale / 2, 0);
        touchPointTemp = new Vector3();
        batcher = ((SpaceWars) game).batch;
        guiCam.update();
        // The camera is updated first so its combined matrix reflects the new position before the
        // batch takes it.
        batcher.setProjectionMatrix(guiCam.combined);
        font = ((SpaceWars) game).font;

        // Created here but installed only in show, so touches reach it only while this screen is
        // shown.
        inputProcessor = new MyInputProcessor();

        shipPowerIcon = new Rectangle(0.4f, 5.95f, 1.90625f, 1.90625f);
        shipSpeedIcon = new Rectangle(0.4f, 3.7f, 1.90625f, 1.90625f);
        shipConstructionSpeedIcon = new Rectangle(0.4f, 1.45f, 1.90625f, 1.90625f);
        manaPoolIcon = new Rectangle(3.65f, 5.95f, 1.90625f, 1.90625f);
        magicPowerIncreasingIcon = new Rectangle(6.1f, 5.95f, 1.90625f, 1.90625f);
        magicConstructionSpeedIcon = new Rectangle(8.55f, 5.95f, 1.90625f, 1.90625f);
        meteorIcon = new Rectangle(11f, 5.95f, 1.90625f, 1.90625f);
        superShipIcon = new Rectangle(13.45f, 5.95f, 1.90625f, 1.90625f);
        upgradeButton = new Rectangle(12f, 2.75f, 3f, 0.75f);
		backButton = new Rectangle(0, 8.128125f, 0.7875f, 0.871875f);
		resetUpgradesButton = new Rectangle(12.1f, 1.2f, 3.1f, 0.75f);

        // Explicit symbols keep the number format fixed. Without them a comma-decimal locale would
        // print "12,5".
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        otherSymbols.setGroupingSeparator(',');
        df = new DecimalFormat("#0.##", otherSymbols);
    }

	/**
	 * Clears the frame and draws the background, the stripes, the title and the star counter
	 * inside a single batch begin/end pair. It then draws exactly one of the dialog, the thanks
	 * panel or the menu.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batcher.begin();
		batcher.draw(Assets.missionScreenBg, 0, 0, 16f * scale, 9f * scale);
		// Draw up and down stripes
		batcher.draw(Assets.menuDownStripe, 0, 0, 16f * scale, 0.9125f * scale);// draw down stripe
		// The top stripe reuses the bottom texture rotated 180 degrees about its own centre
		// (origin 8 by 0.45625 units). It therefore fills y 8.0875 to 9 flipped.
		batcher.draw(Assets.menuDownStripe, 0, 8.0875f * scale, 16f / 2 * scale,
				0.45625f * scale, 16f * scale, 0.9125f * scale, 1, 1, 180f);// draw up stripe

		// draw back arrow
		batcher.draw(Assets.arrowLeft, (backButton.x + backButton.width / 4) * scale, (backButton.y + backButton.height / 6) * scale,
				backButton.width / 2 * scale, backButton.height / (float) 1.5 * scale);

		// draw upgradeMenu text
		String upgradeMenuStr = null;
		// Any other language constant leaves the title null.
		if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
			upgradeMenuStr = "Upgrade menu";
		} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
			upgradeMenuStr = "\u041c\u0435\u043d\u044e \u0443\u043b\u0443\u0447\u0448\u0435\u043d\u0438\u0439";
		}
		font.draw(batcher, upgradeMenuStr, 1.1f * scale, 8.7f * scale);

		// draw stars gui and stars count
		batcher.draw(Assets.starGUI, 14.55f * scale, 8.35f * scale, 0.45625f * scale, 0.43125f * scale);
		// Shows spendable stars, not starsCollectedOverall, so the number drops after each
		// purchase.
		font.draw(batcher, SpaceWars.settings.starsCollected + "", 15.2f * scale, 8.7f * scale);

		// tell friends dialog, then the thanks dialog, otherwise the upgrade menu
		if (showTellFriendsDialog) {
			renderTellFriendsWindow();
		} else if (showthankGetYourStarsDialog) {
			// Time accumulates only while this branch runs, so it counts frames spent on the
			// thanks panel.
			deltaForThanksDialog += delta;
			// The panel keeps the dialog window's top edge but raises its bottom by 1.25 units.
			// With the window at y 2.625 and height 3.75, the panel spans y 3.875 to 6.375.
			Assets.hintWindow.draw(batcher, tellFriendsWindow.x * scale, (tellFriendsWindow.y + 1.25f) * scale,
					tellFriendsWindow.width * scale, (tellFriendsWindow.height - 1.25f) * scale);
			// The message appears only after 4 accumulated seconds, but touchUp can close the
			// panel before that.
			if (deltaForThanksDialog >= 4f) {
				font.draw(batcher, thankGetYourStarsStr, (tellFriendsWindow.x + 0.25f) * scale,
						(tellFriendsWindow.y + tellFriendsWindow.height - 0.5f) * scale,
						(tellFriendsWindow.width - 0.5f) * scale, Align.center, true);
			}
		} else {
			renderUpgradeMenu();
		}
		batcher.end();

	}

	/**
	 * Draws the dialog window, its wrapped message and two buttons. Highlight is decided by
	 * polling pointer 0 each frame, not by input events, so a button turns gold only while it is
	 * being held.
	 */
	public void renderTellFriendsWindow() {
		Assets.hintWindow.draw(batcher, tellFriendsWindow.x * scale, tellFriendsWindow.y * scale,
				tellFriendsWindow.width * scale, tellFriendsWindow.height * scale);
		font.draw(batcher, tellFriendsFullStr, (tellFriendsWindow.x + 0.25f) * scale,
				(tellFriendsWindow.y + tellFriendsWindow.height - 0.5f) * scale,
				(tellFriendsWindow.width - 0.5f) * scale, Align.center, true);

		// Gray by default; it switches to gold only when the live touch lies inside the button.
		NinePatch button = Assets.graySettingButton;
		// translate x, y to our gamecoordinates
		if (Gdx.input.isTouched()) {
			// Screen pixels become world coordinates through the letterbox viewport, then division
			// by scale gives units comparable with the rectangles.
			Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
			guiCam.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
			touchPoint.x /= scale;
			touchPoint.y /= scale;
			if (OverlapTester.pointInRectangle(tellFriendsButton, new Vector2(touchPoint.x, touchPoint.y))) {
				font.setColor(GOLD_COLOR);
				button = Assets.goldSettingButton;
			}
		}
		button.draw(batcher, tellFriendsButton.x * scale, tellFriendsButton.y * scale, tellFriendsButton.width * scale,
				tellFriendsButton.height * scale);
		// Text starts one margin in from the left and one margin below the top, matching how show
		// sized the button around the text.
		font.draw(batcher, tellStr, (tellFriendsButton.x + marginForButtons) * scale,
				(tellFriendsButton.y + tellFriendsButton.height - marginForButtons) * scale);
		// The colour is reset after each button so the next button and later text start white.
		font.setColor(Color.WHITE);

		button = Assets.graySettingButton;
		// translate x, y to our gamecoordinates
		if (Gdx.input.isTouched()) {
			Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
			guiCam.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
			touchPoint.x /= scale;
			touchPoint.y /= scale;
			if (OverlapTester.pointInRectangle(notTellFriendsButton, new Vector2(touchPoint.x, touchPoint.y))) {
				font.setColor(GOLD_COLOR);
				button = Assets.goldSettingButton;
			}
		}
		// Same highlight logic as the tell button, applied to the cancel rectangle.
		button.draw(batcher, notTellFriendsButton.x * scale, notTellFriendsButton.y * scale,
				notTellFriendsButton.width * scale, notTellFriendsButton.height * scale);
		font.draw(batcher, noThanksStr, (notTellFriendsButton.x + marginForButtons) * scale,
				(notTellFriendsButton.y + notTellFriendsButton.height - marginForButtons) * scale);
		font.setColor(Color.WHITE);
	}

	/**
	 * Draws eight icons with their selection frames and level badges, then the description of the
	 * selected upgrade. It also draws the upgrade button only when a purchase is allowed, and
	 * always draws the reset button.
	 */
	public void renderUpgradeMenu() {
        // Badges use a smaller font. Scale returns to 1 before the titles, so the font scale is
        // back to normal at exit.
        font.getData().setScale(0.85f);

        // The selection frame is 2.06875 units square and centred on the icon. For ship power, x
        // is 0.4 + 0.953125 - 1.034375 = 0.31875, leaving a 0.08125 border on each side.
        if (iconChosen == ICON_SHIP_POWER) {
            batcher.draw(Assets.upgradeIconChosen, (shipPowerIcon.x + shipPowerIcon.width / 2 - 1.034375f) * scale,
					(shipPowerIcon.y + shipPowerIcon.height / 2 - 1.034375f) * scale, 2.06875f * scale, 2.06875f * scale);
        }
        batcher.draw(Assets.shipPowerIcon, shipPowerIcon.x * scale, shipPowerIcon.y * scale, shipPowerIcon.width * scale,
                shipPowerIcon.height * scale);
		// The badge sits at the icon's lower-right corner. A single-digit level shifts its text
		// 0.1125 units right so "n/20" stays roughly centred like "nn/20".
		batcher.draw(Assets.upgradeLevelBg, (shipPowerIcon.x + 1.3125f) * scale, (shipPowerIcon.y - 0.4375f) * scale,
				1.10625f * scale, 1.10625f * scale);
		font.draw(batcher, SpaceWars.settings.shipDamageLevel + "/20",
				(shipPowerIcon.x + 1.4375f + (SpaceWars.settings.shipDamageLevel < 10 ? 0.1125f : 0)) * scale, (shipPowerIcon.y + 0.25f) * scale);

        if (iconChosen == ICON_SHIP_SPEED) {
            batcher.draw(Assets.upgradeIconChosen, (shipSpeedIcon.x + shipSpeedIcon.width / 2 - 1.034375f) * scale,
					(shipSpeedIcon.y + shipSpeedIcon.height / 2 - 1.034375f) * scale, 2.06875f * scale, 2.06875f * scale);
        }
        batcher.draw(Assets.shipSpeedIcon, shipSpeedIcon.x * scale, shipSpeedIcon.y * scale, shipSpeedIcon.width * scale,
                shipSpeedIcon.height * scale);
		batcher.draw(Assets.upgradeLevelBg, (shipSpeedIcon.x + 1.3125f) * scale, (shipSpeedIcon.y - 0.4375f) * scale,
				1.10625f * scale, 1.10625f * scale);
		font.draw(batcher, SpaceWars.settings.shipSpeedLevel + "/20",
				(shipSpeedIcon.x + 1.4375f + (SpaceWars.settings.shipSpeedLevel < 10 ? 0.1125f : 0)) * scale, (shipSpeedIcon.y + 0.25f) * scale);

        if (iconChosen == ICON_SHIP_CONSTRUCTION_SPEED) {
            batcher.draw(Assets.upgradeIconChosen, (shipConstructionSpeedIcon.x + shipConstructionSpeedIcon.width / 2 - 1.034375f) * scale,
					(shipConstructionSpeedIcon.y + shipConstructionSpeedIcon.height / 2 - 1.034375f) * scale, 2.06875f * scale, 2.06875f * scale);
        }
        batcher.draw(Assets.shipConstructionSpeedIcon, shipConstructionSpeedIcon.x * scale, shipConstructionSpeedIcon.y * scale,
                shipConstructionSpeedIcon.width * scale, shipConstructionSpeedIcon.height * scale);
		batcher.draw(Assets.upgradeLevelBg, (shipConstructionSpeedIcon.x + 1.3125f) * scale, (shipConstructionSpeedIcon.y - 0.4375f) * scale,
				1.10625f * scale, 1.10625f * scale);
		font.draw(batcher, SpaceWars.settings.shipGenerationSpeedBonusLevel + "/20",
				(shipConstructionSpeedIcon.x + 1.4375f + (SpaceWars.settings.shipGenerationSpeedBonusLevel < 10 ? 0.1125f : 0)) * scale,
				(shipConstructionSpeedIcon.y + 0.25f) * scale);

        if (iconChosen == ICON_MANA_POOL) {
            batcher.draw(Assets.upgradeIconChosen, (manaPoolIcon.x + manaPoolIcon.width / 2 - 1.034375f) * scale,
					(manaPoolIcon.y + manaPoolIcon.height / 2 - 1.034375f) * scale, 2.06875f * scale, 2.06875f * scale);
        }
        batcher.draw(Assets.manaPoolIcon, manaPoolIcon.x * scale, manaPoolIcon.y * scale, manaPoolIcon.width * scale,
                manaPoolIcon.height * scale);
		batcher.draw(Assets.upgradeLevelBg, (manaPoolIcon.x + 1.3125f) * scale, (manaPoolIcon.y - 0.4375f) * scale,
				1.10625f * scale, 1.10625f * scale);
		font.draw(batcher, SpaceWars.settings.manaPoolLevel + "/20",
				(manaPoolIcon.x + 1.4375f + (SpaceWars.settings.manaPoolLevel < 10 ? 0.1125f : 0)) * scale, (manaPoolIcon.y + 0.25f) * scale);

        if (iconChosen == ICON_METEOR) {
            batcher.draw(Assets.upgradeIconChosen, (meteorIcon.x + meteorIcon.width / 2 - 1.034375f) * scale,
					(meteorIcon.y + meteorIcon.height / 2 - 1.034375f) * scale, 2.06875f * scale, 2.06875f * scale);
        }
        // The icon is drawn gray until magicConstructionSpeedBonusLevel reaches the meteor
        // requirement, the same condition the purchase code checks.
        if (SpaceWars.settings.magicConstructionSpeedBonusLevel >= Settings.levelOfConstructionRequiredForMeteor) {
            batcher.draw(Assets.meteorIcon, meteorIcon.x * scale, meteorIcon.y * scale, meteorIcon.width * scale,
                    meteorIcon.height * scale);
        } else {
            batcher.draw(Assets.meteorIconGray, meteorIcon.x * scale, meteorIcon.y * scale, meteorIcon.width * scale,
                    meteorIcon.height * scale);
        }
		batcher.draw(Assets.upgradeLevelBg, (meteorIcon.x + 1.3125f) * scale, (meteorIcon.y - 0.4375f) * scale,
				1.10625f * scale, 1.10625f * scale);
		font.draw(batcher, SpaceWars.settings.meteorLevel + "/20",
				(meteorIcon.x + 1.4375f + (SpaceWars.settings.meteorLevel < 10 ? 0.1125f : 0)) * scale, (meteorIcon.y + 0.25f) * scale);

        if (iconChosen == ICON_MAGIC_CONSTRUCTION_SPEED) {
            batcher.draw(Assets.upgradeIconChosen, (magicConstructionSpeedIcon.x + magicConstructionSpeedIcon.width / 2 - 1.034375f)
					* scale, (magicConstructionSpeedIcon.y + magicConstructionSpeedIcon.height / 2 - 1.034375f) * scale, 2.06875f * scale,
					2.06875f * scale);
        }
        // The magic construction icon unlocks on magicPowerBonusLevel, not on its own level.
        if (SpaceWars.settings.magicPowerBonusLevel >= Settings.levelOfDamageRequiredForConstruction) {
            batcher.draw(Assets.populationIcon, magicConstructionSpeedIcon.x * scale, magicConstructionSpeedIcon.y * scale,
                    magicConstructionSpeedIcon.width * scale, magicConstructionSpeedIcon.height * scale);
        } else {
            batcher.draw(Assets.populationIconGray, magicConstructionSpeedIcon.x * scale, magicConstructionSpeedIcon.y * scale,
                    magicConstructionSpeedIcon.width * scale, magicConstructionSpeedIcon.height * scale);
        }
		batcher.draw(Assets.upgradeLevelBg, (magicConstructionSpeedIcon.x + 1.3125f) * scale, (magicConstructionSpeedIcon.y - 0.4375f) * scale,
				1.10625f * scale, 1.10625f * scale);
		font.draw(batcher, SpaceWars.settings.magicConstructionSpeedBonusLevel + "/20",
				(magicConstructionSpeedIcon.x + 1.4375f + (SpaceWars.settings.magicConstructionSpeedBonusLevel < 10 ? 0.1125f : 0)) * scale,
				(magicConstructionSpeedIcon.y + 0.25f) * scale);

        if (iconChosen == ICON_MAGIC_POWER) {
            batcher.draw(Assets.upgradeIconChosen, (magicPowerIncreasingIcon.x + magicPowerIncreasingIcon.width / 2 - 1.034375f) * scale,
					(magicPowerIncreasingIcon.y + magicPowerIncreasingIcon.height / 2 - 1.034375f) * scale, 2.06875f * scale, 2.06875f * scale);
        }
        batcher.draw(Assets.strengthIcon, magicPowerIncreasingIcon.x * scale, magicPowerIncreasingIcon.y * scale,
                magicPowerIncreasingIcon.width * scale, magicPowerIncreasingIcon.height * scale);
		batcher.draw(Assets.upgradeLevelBg, (magicPowerIncreasingIcon.x + 1.3125f) * scale, (magicPowerIncreasingIcon.y - 0.4375f) * scale,
				1.10625f * scale, 1.10625f * scale);
		font.draw(batcher, SpaceWars.settings.magicPowerBonusLevel + "/20",
				(magicPowerIncreasingIcon.x + 1.4375f + (SpaceWars.settings.magicPowerBonusLevel < 10 ? 0.1125f : 0)) * scale,
				(magicPowerIncreasingIcon.y + 0.25f) * scale);

        if (iconChosen == ICON_SUPER_SHIP) {
            batcher.draw(Assets.upgradeIconChosen, (superShipIcon.x + superShipIcon.width / 2 - 1.034375f) * scale,
					(superShipIcon.y + superShipIcon.height / 2 - 1.034375f) * scale, 2.06875f * scale, 2.06875f * scale);
        }
        // The super ship icon unlocks once meteorLevel reaches its requirement, so unlocks form a
        // chain: magic power, then magic construction, then meteor, then super ship.
        if (SpaceWars.settings.meteorLevel >= Settings.levelOfMeteorRequiredForSuperShip) {
            batcher.draw(Assets.zeppelinIcon, superShipIcon.x * scale, superShipIcon.y * scale, superShipIcon.width * scale,
                    superShipIcon.height * scale);
        } else {
            batcher.draw(Assets.zeppelinIconGray, superShipIcon.x * scale, superShipIcon.y * scale, superShipIcon.width * scale,
                    superShipIcon.height * scale);
        }
		batcher.draw(Assets.upgradeLevelBg, (superShipIcon.x + 1.3125f) * scale, (superShipIcon.y - 0.4375f) * scale, 1.10625f * scale,
				1.10625f * scale);
		font.draw(batcher, SpaceWars.settings.superShipLevel + "/20",
				(superShipIcon.x + 1.4375f + (SpaceWars.settings.superShipLevel < 10 ? 0.1125f : 0)) * scale, (superShipIcon.y + 0.25f) * scale);

        // Restores normal text size for the button labels and description.
        font.getData().setScale(1f);
		String upgradeStr = null;
		if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
			upgradeStr = "Upgrade";
		} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
			upgradeStr = "\u0423\u043b\u0443\u0447\u0448\u0438\u0442\u044c";
		}

        // window upgrade desc
		Rectangle descWindow = new Rectangle(3.3f, 2.05f, 12.3f, 3.25f);
		Assets.upgradeDescriptionWindow.draw(batcher, descWindow.x * scale, descWindow.y * scale, descWindow.width * scale,
				descWindow.height * scale);
		// chosen var for drawing depending on chosen item
		float titleX = descWindow.x + descWindow.width / 2;
		float titleY = 5f;
		float descLine1X = 4;
		float descLine1Y = 4.3f;
		float descLine2X = 4;
		float descLine2Y = 3.6f;
		// Requirement lines sit below the first value line. They are drawn only when a
		// prerequisite level is not reached.
		float requiredLine1X = 3.8f;
		float requiredLine1Y = 3.5f;
		float requiredLine2X = 3.8f;
		float requiredLine2Y = 3f;
		// Set only when the level is below its max, at least 2 stars are held and any prerequisite
		// is met. These are the same conditions touchUp uses to buy, so the button appears exactly
		// when a tap can succeed.
		boolean upgradeIsPossible = false;
		switch (iconChosen) {
		case ICON_SHIP_POWER: {
			String shipPowerStr = null;
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
				shipPowerStr = "PLANE POWER";
			} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
				shipPowerStr = "\u0421\u0418\u041b\u0410 \u0421\u0410\u041c\u041e\u041b\u0415\u0422\u041e\u0412";
			}
            // GlyphLayout width is in world units, so dividing by scale gives units before
            // centring. A title 3 units wide starts at 9.45 - 1.5 = 7.95.
            font.draw(batcher, shipPowerStr, (titleX - new GlyphLayout(font, shipPowerStr).width / scale / 2) * scale, titleY * scale);
			font.setColor(CREAM_COLOR);
			// Shows the current damage and, below max, a fixed " + 2%" step. The step is a literal
			// and is not computed from settings.
			font.draw(batcher, df.format(SpaceWars.settings.getShipDamage())
					+ (SpaceWars.settings.shipDamageLevel == Settings.maxShipDamageLevel ? "" : " + "
							+ df.format(2.0) + "%"), descLine1X * scale, descLine1Y * scale);
			font.setColor(Color.WHITE);

			// Ship upgrades have no prerequisite, only the max level and the 2-star cost.
			if (SpaceWars.settings.shipDamageLevel != Settings.maxShipDamageLevel && SpaceWars.settings.starsCollected >= 2) {
				upgradeIsPossible = true;
			}
			break;
		}
		case ICON_SHIP_SPEED: {
			String shipSpeedStr = null;
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
				shipSpeedStr = "PLANE SPEED";
			} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
				shipSpeedStr = "\u0421\u041a\u041e\u0420\u041e\u0421\u0422\u042c \u0421\u0410\u041c\u041e\u041b\u0415\u0422\u041e\u0412";
			}
            font.draw(batcher, shipSpeedStr, (titleX - new GlyphLayout(font, shipSpeedStr).width / scale / 2) * scale, titleY * scale);
			font.setColor(CREAM_COLOR);
			// The bonus is a fraction times 100. A bonus of 0.12 prints "+12%  + 4%" below max and
			// "+12% " at max.
			font.draw(batcher, "+" + df.format(SpaceWars.settings.getShipSpeedBonus() * 100) + "% "
					+ (SpaceWars.settings.shipSpeedLevel == Settings.maxShipSpeedLevel ? "" : " + 4%"), descLine1X * scale, descLine1Y * scale);
			font.setColor(Color.WHITE);
			if (SpaceWars.settings.shipSpeedLevel != Settings.maxShipSpeedLevel && SpaceWars.settings.starsCollected >= 2) {
				upgradeIsPossible = true;
			}
			break;
		}
		case ICON_SHIP_CONSTRUCTION_SPEED: {
			String shipConsSpeedStr = null;
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
				shipConsSpeedStr = "PLANE CONSTRUCTION SPEED";
			} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
				shipConsSpeedStr = "\u0421\u041a\u041e\u0420\u041e\u0421\u0422\u042c \u0421\u041e\u0417\u0414\u0410\u041d\u0418\u042f \u0421\u0410\u041c\u041e\u041b\u0415\u0422\u041e\u0412";
			}
            font.draw(batcher, shipConsSpeedStr, (titleX - new GlyphLayout(font, shipConsSpeedStr).width / scale / 2) * scale, titleY * scale);
			font.setColor(CREAM_COLOR);
			// Same layout as speed, with a literal 2% step per level.
			font.draw(batcher, "+" + df.format(SpaceWars.settings.getShipGenerationSpeedBonus() * 100) + "% "
					+ (SpaceWars.settings.shipGenerationSpeedBonusLevel == Settings.maxShipGenerationSpeedBonusLevel ? "" : " + 2%"), descLine1X * scale, descLine1Y * scale);
			font.setColor(Color.WHITE);
			if (SpaceWars.settings.shipGenerationSpeedBonusLevel != Settings.maxShipGenerationSpeedBonusLevel && SpaceWars.settings.starsCollected >= 2) {
				upgradeIsPossible = true;
			}
			break;
		}
		case ICON_MANA_POOL: {
			String manaPoolStr = null;
			String secStr = null;
			String maxStock = null;
			String regSpeed = null;
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
				manaPoolStr = "ENERGY";
				secStr = "s";
				maxStock = "maximum amount";
				regSpeed = "regeneration speed";
			} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
				manaPoolStr = "\u042d\u041d\u0415\u0420\u0413\u0418\u042f";
				secStr = "\u0441";
				maxStock = "\u043c\u0430\u043a\u0441\u0438\u043c\u0430\u043b\u044c\u043d\u044b\u0439 \u0437\u0430\u043f\u0430\u0441";
				regSpeed = "\u0441\u043a\u043e\u0440\u043e\u0441\u0442\u044c \u0432\u043e\u0441\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f";
			}
			font.draw(batcher, manaPoolStr, (titleX - new GlyphLayout(font, manaPoolStr).width / scale / 2) * scale, titleY * scale);
			font.setColor(CREAM_COLOR);
			// The pool shows two lines. The max amount step is 200 * 0.05 = 10, and the
			// regeneration step is 2 * 0.05 = 0.1 per second.
			font.draw(batcher,
					df.format(SpaceWars.settings.getManaPool())
							+ (SpaceWars.settings.manaPoolLevel == Settings.maxManaPoolLevel ? "" : " + "
									+ df.format(200f * 0.05f)) + " " + maxStock, descLine1X * scale, descLine1Y * scale);
			font.draw(batcher,
					df.format(SpaceWars.settings.getManaRegeneration())
							+ (SpaceWars.settings.manaPoolLevel == Settings.maxManaPoolLevel ? "" : " + "
									+ df.format(2f * 0.05f)) + "/" + secStr + " " + regSpeed, descLine2X
							* scale, descLine2Y * scale);
			font.setColor(Color.WHITE);

			// One mana level raises both lines, so a single purchase covers both.
			if (SpaceWars.settings.manaPoolLevel != Settings.maxManaPoolLevel && SpaceWars.settings.starsCollected >= 2) {
				upgradeIsPossible = true;
			}
			break;
		}
		case ICON_METEOR: {
			String meteorStr = null;
			String damageStr = null;
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
				meteorStr = "WEATHER CONTROL";
				damageStr = "damage";
			} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
				meteorStr = "\u0423\u041f\u0420\u0410\u0412\u041b\u0415\u041d\u0418\u0415 \u041f\u041e\u0413\u041e\u0414\u041e\u0419";
				damageStr = "\u0443\u0440\u043e\u043d";
			}
            font.draw(batcher, meteorStr, (titleX - new GlyphLayout(font, meteorStr).width / scale / 2) * scale, titleY * scale);
			font.setColor(CREAM_COLOR);
			// The damage step prints as 5 * 0.05 = 0.25.
			font.draw(batcher, df.format(SpaceWars.settings.getMeteorDamage())
					+ (SpaceWars.settings.meteorLevel == Settings.maxMeteorLevel ? "" : " + "
							+ df.format(5f * 0.05f)) + " " + damageStr, descLine1X * scale, descLine1Y * scale);
			font.setColor(Color.WHITE);

			// The requirement text is drawn only when the prerequisite is unmet. If the level is
			// maxed or stars are short while the prerequisite is met, only the value line shows.
			if (SpaceWars.settings.meteorLevel != Settings.maxMeteorLevel && SpaceWars.settings.starsCollected >= 2
					&& SpaceWars.settings.magicConstructionSpeedBonusLevel >= Settings.levelOfConstructionRequiredForMeteor) {
				upgradeIsPossible = true;
			} else if (SpaceWars.settings.magicConstructionSpeedBonusLevel < Settings.levelOfConstructionRequiredForMeteor) {
				String requiredLevelStr1 = null;
				String requiredLevelStr2 = null;
				if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
					requiredLevelStr1 = "TEMPORARY CONSTRUCTION BONUS must be ";
					requiredLevelStr2 = Settings.levelOfConstructionRequiredForMeteor + " level minimum";
				} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
					requiredLevelStr1 = "\u0412\u0420\u0415\u041c\u0415\u041d\u041d\u041e\u0415 \u0423\u0421\u041a\u041e\u0420\u0415\u041d\u0418\u0415 \u041f\u0420\u041e\u0418\u0417\u0412\u041e\u0414\u0421\u0422\u0412\u0410 \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c";
					requiredLevelStr2 = "\u043c\u0438\u043d\u0438\u043c\u0443\u043c " + Settings.levelOfConstructionRequiredForMeteor + " \u0443\u0440\u043e\u0432\u043d\u044f";
				}
				font.draw(batcher, requiredLevelStr1, requiredLine1X * scale, requiredLine1Y * scale);
				font.draw(batcher, requiredLevelStr2, requiredLine2X * scale, requiredLine2Y * scale);
			}
			break;
		}
		case ICON_MAGIC_CONSTRUCTION_SPEED: {
			String magicConsSpeedStr = null;
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
				magicConsSpeedStr = "TEMPORARY CONSTRUCTION BONUS";
			} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
				magicConsSpeedStr = "\u0412\u0420\u0415\u041c\u0415\u041d\u041d\u041e\u0415 \u0423\u0421\u041a\u041e\u0420\u0415\u041d\u0418\u0415 \u041f\u0420\u041e\u0418\u0417\u0412\u041e\u0414\u0421\u0422\u0412\u0410";
			}
            font.draw(batcher, magicConsSpeedStr, (titleX - new GlyphLayout(font, magicConsSpeedStr).width / scale / 2) * scale,
                    titleY * scale);
			font.setColor(CREAM_COLOR);
			// Fraction times 100, with a literal 5% step below max.
			font.draw(batcher, "+" + df.format(SpaceWars.settings.getMagicConstructionSpeedBonus() * 100) + "% "
					+ (SpaceWars.settings.magicConstructionSpeedBonusLevel == Settings.maxMagicConstructionSpeedBonusLevel ? "" : " + " + df.format(5.0)
							+ "%"), descLine1X * scale, descLine1Y * scale);
			font.setColor(Color.WHITE);

			// Requires magicPowerBonusLevel at its threshold, the same check used for the icon
			// colour and in touchUp.
			if (SpaceWars.settings.magicConstructionSpeedBonusLevel != Settings.maxMagicConstructionSpeedBonusLevel && SpaceWars.settings.starsCollected >= 2
					&& SpaceWars.settings.magicPowerBonusLevel >= Settings.levelOfDamageRequiredForConstruction) {
				upgradeIsPossible = true;
			} else if (SpaceWars.settings.magicPowerBonusLevel < Settings.levelOfDamageRequiredForConstruction) {
				String requiredLevelStr1 = null;
				String requiredLevelStr2 = null;
				if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
					requiredLevelStr1 = "TEMPORARY POWER BONUS must be ";
					requiredLevelStr2 = Settings.levelOfDamageRequiredForConstruction + " level minimum";
				} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
					requiredLevelStr1 = "\u0412\u0420\u0415\u041c\u0415\u041d\u041d\u041e\u0415 \u0423\u0421\u0418\u041b\u0415\u041d\u0418\u0415 \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c";
					requiredLevelStr2 = "\u043c\u0438\u043d\u0438\u043c\u0443\u043c " + Settings.levelOfDamageRequiredForConstruction + " \u0443\u0440\u043e\u0432\u043d\u044f";
				}
				font.draw(batcher, requiredLevelStr1, requiredLine1X * scale, requiredLine1Y * scale);
				font.draw(batcher, requiredLevelStr2, requiredLine2X * scale, requiredLine2Y * scale);
			}
			break;
		}
		case ICON_MAGIC_POWER: {
			String magicShipPowerStr = null;
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
				magicShipPowerStr = "TEMPORARY POWER BONUS";
			} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
				magicShipPowerStr = "\u0412\u0420\u0415\u041c\u0415\u041d\u041d\u041e\u0415 \u0423\u0421\u0418\u041b\u0415\u041d\u0418\u0415";
			}
            font.draw(batcher, magicShipPowerStr, (titleX - new GlyphLayout(font, magicShipPowerStr).width / scale / 2) * scale, titleY * scale);
			font.setColor(CREAM_COLOR);
			// Same percent layout as the construction bonus, with a 5% step.
			font.draw(batcher,
					"+"
							+ df.format(SpaceWars.settings.getMagicPowerBonus() * 100)
							+ "% "
							+ (SpaceWars.settings.magicPowerBonusLevel == Settings.maxMagicPowerBonusLevel ? "" : " + "
									+ df.format(5.0) + "%"), descLine1X * scale, descLine1Y * scale);
			font.setColor(Color.WHITE);

			if (SpaceWars.settings.magicPowerBonusLevel != Settings.maxMagicPowerBonusLevel && SpaceWars.settings.starsCollected >= 2) {
				upgradeIsPossible = true;
			}
			break;
		}
		case ICON_SUPER_SHIP: {
			String magicSuperShipStr = null;
			String powerStr = null;
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
				magicSuperShipStr = "ZEPPELIN";
				powerStr = "power";
			} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
				magicSuperShipStr = "\u0414\u0418\u0420\u0418\u0416\u0410\u0411\u041b\u042c";
				powerStr = "\u0441\u0438\u043b\u0430";
			}
            font.draw(batcher, magicSuperShipStr, (titleX - new GlyphLayout(font, magicSuperShipStr).width / scale / 2) * scale,
                    titleY * scale);
			font.setColor(CREAM_COLOR);
			// The step is derived as damage at the next level minus current damage. The ternary
			// skips that call at max, so no level past the max is queried.
			font.draw(batcher,
					df.format(SpaceWars.settings.getSuperShipDamage())
							+ (SpaceWars.settings.superShipLevel == Settings.maxSuperShipLevel ? "" : " + "
									+ df.format(SpaceWars.settings.getSuperShipDamage(SpaceWars.settings.superShipLevel + 1)
											- SpaceWars.settings.getSuperShipDamage())) + " " + powerStr, descLine1X * scale, descLine1Y
							* scale);
			font.setColor(Color.WHITE);

			// Locked behind meteorLevel. The requirement message shows only while that level is
			// below its threshold.
			if (SpaceWars.settings.superShipLevel != Settings.maxSuperShipLevel && SpaceWars.settings.starsCollected >= 2
					&& SpaceWars.settings.meteorLevel >= Settings.levelOfMeteorRequiredForSuperShip) {
				upgradeIsPossible = true;
			} else if (SpaceWars.settings.meteorLevel < Settings.levelOfMeteorRequiredForSuperShip) {
				String requiredLevelStr1 = null;
				String requiredLevelStr2 = null;
				if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
					requiredLevelStr1 = "WEATHER CONTROL must be ";
					requiredLevelStr2 = Settings.levelOfMeteorRequiredForSuperShip + " level minimum";
				} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
					requiredLevelStr1 = "\u0423\u041f\u0420\u0410\u0412\u041b\u0415\u041d\u0418\u0415 \u041f\u041e\u0413\u041e\u0414\u041e\u0419 \u0434\u043e\u043b\u0436\u043d\u043e \u0431\u044b\u0442\u044c";
					requiredLevelStr2 = "\u043c\u0438\u043d\u0438\u043c\u0443\u043c " + Settings.levelOfMeteorRequiredForSuperShip + " \u0443\u0440\u043e\u0432\u043d\u044f";
				}
				font.draw(batcher, requiredLevelStr1, requiredLine1X * scale, requiredLine1Y * scale);
				font.draw(batcher, requiredLevelStr2, requiredLine2X * scale, requiredLine2Y * scale);
			}
			break;
		}
		default:
			break;
		}

		// check if all okay to display upgrade button and images
		if (upgradeIsPossible) {
			NinePatch button = Assets.graySettingButton;
			// translate x, y to our gamecoordinates
			if (Gdx.input.isTouched()) {
				Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
				guiCam.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
				touchPoint.x /= scale;
				touchPoint.y /= scale;
				if (OverlapTester.pointInRectangle(upgradeButton, new Vector2(touchPoint.x, touchPoint.y))) {
					font.setColor(GOLD_COLOR);
					button = Assets.goldSettingButton;
				}
			}
			button.draw(batcher, upgradeButton.x * scale, upgradeButton.y * scale, upgradeButton.width * scale, upgradeButton.height * scale);
			font.draw(batcher, upgradeStr, (upgradeButton.x + 0.2f) * scale, (upgradeButton.y + upgradeButton.height * 0.7f) * scale);
			// The star icon sits at 69 percent of the button width (12 + 2.07 = 14.07 units), and
			// the price at 88 percent (14.64 units).
			batcher.draw(Assets.starGUI, (upgradeButton.x + upgradeButton.width * 0.69f) * scale, (upgradeButton.y + 0.15f) * scale,
					0.45625f * scale, 0.43125f * scale);
			font.draw(batcher, 2 + "", (upgradeButton.x + upgradeButton.width * 0.88f) * scale,
					(upgradeButton.y + upgradeButton.height * 0.7f) * scale);
			font.setColor(Color.WHITE);
		}

		String resetUpgradesStr = null;
		if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
			resetUpgradesStr = "Reset upgrades";
		} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
			resetUpgradesStr = "\u0421\u0431\u0440\u043e\u0441 \u0443\u043b\u0443\u0447\u0448\u0435\u043d\u0438\u0439";
		}
		// reset upgrades button
		NinePatch button = Assets.graySettingButton;
		// translate x, y to our gamecoordinates
		if (Gdx.input.isTouched()) {
			Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
			guiCam.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
			touchPoint.x /= scale;
			touchPoint.y /= scale;
			if (OverlapTester.pointInRectangle(resetUpgradesButton, new Vector2(touchPoint.x, touchPoint.y))) {
				font.setColor(GOLD_COLOR);
				button = Assets.goldSettingButton;
			}
		}
		// For the Russian constant only the drawn width grows by 0.43 units. The
		// resetUpgradesButton rectangle used for hit tests stays 3.1 wide.
		button.draw(batcher, resetUpgradesButton.x * scale, resetUpgradesButton.y * scale,
				(resetUpgradesButton.width + (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN ? 0.43f : 0f)) * scale, resetUpgradesButton.height * scale);
		font.draw(batcher, resetUpgradesStr, (resetUpgradesButton.x + 0.2f) * scale,
				(resetUpgradesButton.y + resetUpgradesButton.height * 0.7f) * scale);
		font.setColor(Color.WHITE);

	}

	/**
	 * Fits the 16:9 area inside the window and centres it with bars on the wider axis. For a
	 * 2400x1080 window the aspect 2.22 exceeds 1.78, so the pixel scale is 1080 / (9 *
	 * SpaceWars.scale) and the used width is 1920. That gives crop.x = (2400 - 1920) / 2 = 240.
	 */
	@Override
	public void resize(int width, int height) {
		float aspectRatio = (float) width / (float) height;
		Vector2 crop = new Vector2(0f, 0f);
		float globalAspectRatio = (SpaceWars.scale * 16f) / (SpaceWars.scale * 9f);
		// A local pixels-per-world factor that shadows the field. The field scale used for units
		// is not changed here.
		float scale;
		if (aspectRatio > globalAspectRatio) {
			scale = (float) height / (SpaceWars.scale * 9f);
			crop.x = (width - (SpaceWars.scale * 16f) * scale) / 2f;
		} else if (aspectRatio < globalAspectRatio) {
			scale = (float) width / (SpaceWars.scale * 16f);
			crop.y = (height - (SpaceWars.scale * 9f) * scale) / 2f;
		} else {
			// Exact 16:9 windows fill completely with no crop.
			scale = (float) width / (SpaceWars.scale * 16f);
		}
		float viewportWidth = SpaceWars.scale * 16f * scale;
		float viewportHeight = SpaceWars.scale * 9f * scale;
		// Stored so every unproject call uses the same letterbox, keeping touches and drawing
		// aligned.
		viewport = new Rectangle(crop.x, crop.y, viewportWidth, viewportHeight);
		guiCam.update();
		// Values are truncated to whole pixels for the GL viewport, while unproject uses the float
		// rectangle.
		Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
	}

	/**
	 * Refreshes scale, font and camera from the game, then routes input here and opens the share
	 * dialog if it is due. Catching BACK makes the key reach keyUp.
	 */
	@Override
	public void show() {
        scale = SpaceWars.scale;
        font = ((SpaceWars) game).font;
        guiCam = new OrthographicCamera(16f * scale, 9f * scale);
        guiCam.position.set(16f * scale / 2, 9f * scale / 2, 0);
        guiCam.update();
        batcher.setProjectionMatrix(guiCam.combined);

        Gdx.input.setInputProcessor(inputProcessor);
        Gdx.input.setCatchBackKey(true);
		SpaceWars.myRequestHandler.showAdMob(true);

		// dialog for asking user to say his friends about the game and gives him 2 stars
		if (!SpaceWars.settings.showedTellFriendsDialog && SpaceWars.settings.starsCollectedOverall >= 10) {
			showTellFriendsDialog = true;
			if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
				// nextInt(3) yields 0, 1 or 2, choosing one of three share messages.
				switch (rand.nextInt(3)) {
				case 0:
					intentFriensAdviceStr = "Recommend game Plane Wars - " + planeWarsLink;
					break;
				case 1:
					intentFriensAdviceStr = "I liked game Plane Wars - " + planeWarsLink;
					break;
				case 2:
					intentFriensAdviceStr = "Excelent strategy Plane Wars - " + planeWarsLink;
					break;
				}
				tellFriendsFullStr = "Tell friends about Plane Wars and get 2 stars";
				tellStr = "Tell";
				noThanksStr = "Cancel";
				thankGetYourStarsStr = "Thank you. You got 2 stars";
			} else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
				switch (rand.nextInt(3)) {
					case 0:
						intentFriensAdviceStr = "\u0420\u0435\u043a\u043e\u043c\u0435\u043d\u0434\u0443\u044e \u0438\u0433\u0440\u0443 Plane Wars - " + planeWarsLink;
						break;
					case 1:
						intentFriensAdviceStr = "\u041c\u043d\u0435 \u043f\u043e\u043d\u0440\u0430\u0432\u0438\u043b\u0430\u0441\u044c \u0438\u0433\u0440\u0430 Plane Wars - " + planeWarsLink;
						break;
					case 2:
						intentFriensAdviceStr = "\u041e\u0442\u043b\u0438\u0447\u043d\u0430\u044f \u0441\u0442\u0440\u0430\u0442\u0435\u0433\u0438\u044f Plane Wars - " + planeWarsLink;
						break;
				}
				tellFriendsFullStr = "\u0420\u0430\u0441\u0441\u043a\u0430\u0436\u0438 \u0434\u0440\u0443\u0437\u044c\u044f\u043c \u043e Plane Wars \u0438 \u043f\u043e\u043b\u0443\u0447\u0438 2 \u0437\u0432\u0435\u0437\u0434\u044b";
				tellStr = "\u0420\u0430\u0441\u0441\u043a\u0430\u0437\u0430\u0442\u044c";
				noThanksStr = "\u041e\u0442\u043c\u0435\u043d\u0430";
				thankGetYourStarsStr = "\u0421\u043f\u0430\u0441\u0438\u0431\u043e. \u0412\u0430\u043c \u0431\u044b\u043b\u043e \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u043e 2 \u0437\u0432\u0435\u0437\u0434\u044b";
			}

			// The window spans x 4.25 to 11.75, centred at 8. The buttons are centred 1.875 units
			// either side, at 6.125 and 9.875, and sit 0.5625 above the window bottom.
			tellFriendsWindow = new Rectangle(4.25f, 2.625f, 7.5f, 3.75f);
			// different width and height of button depending on length of text
			float tellFriendsButtonWidth = new GlyphLayout(font, tellStr).width / scale + marginForButtons * 2;
			float tellFriendsButtonHeight = new GlyphLayout(font, tellStr).height / scale + marginForButtons * 2;
			tellFriendsButton = new Rectangle(tellFriendsWindow.x + tellFriendsWindow.width / 2 - 1.875f - tellFriendsButtonWidth / 2,
					tellFriendsWindow.y + 0.5625f, tellFriendsButtonWidth, tellFriendsButtonHeight);
			// The cancel button is sized from its own text the same way, so the two buttons can
			// differ in width.
			float noTellFriendsButtonWidth = new GlyphLayout(font, noThanksStr).width / scale + marginForButtons * 2;
			float noTellFriendsButtonHeight = new GlyphLayout(font, noThanksStr).height / scale + marginForButtons * 2;
			notTellFriendsButton = new Rectangle(tellFriendsWindow.x + tellFriendsWindow.width / 2 + 1.875f - noTellFriendsButtonWidth / 2,
					tellFriendsWindow.y + 0.5625f, noTellFriendsButtonWidth, noTellFriendsButtonHeight);
			SpaceWars.settings.showedTellFriendsDialog = true;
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
     * Plays the click only when musicOn is set. Any exception is passed to trackException instead
     * of propagating, so a sound failure does not abort the touch handler that called it.
     */
    public void playClickSound() {
        try {
            if (SpaceWars.settings.musicOn) {
                Assets.click.play(Settings.clickSoundVolume);
            }
        } catch (Exception e) {
            SpaceWars.myRequestHandler.trackException(e);
        }
    }

    /**
     * Inner class, so it reads and writes the screen's fields directly. touchDown handles
     * selection and click sounds, and touchUp applies changes to settings.
     */
    public class MyInputProcessor implements InputProcessor {

        @Override
        public boolean keyDown(int keycode) {
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            // BACK returns to the mission screen on key release.
            if (keycode == Input.Keys.BACK) {
                game.setScreen(((SpaceWars) game).missionScreen);
            }
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            return false;
        }

        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            // Converts the touch to units exactly as render does, reusing touchPointTemp.
            guiCam.unproject(touchPointTemp.set(x, y, 0), viewport.x, viewport.y, viewport.width, viewport.height);
            touchPointTemp.x /= scale;
            touchPointTemp.y /= scale;
            // click on tellFriendsButton
			if (showTellFriendsDialog) {
                if (OverlapTester.pointInRectangle(tellFriendsButton, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					// sound on click
					playClickSound();
                }
                if (OverlapTester.pointInRectangle(notTellFriendsButton, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					// sound on click
					playClickSound();
                }
                return true;
            }
			// click on ok when gets thanks for tell friends and stars
			else if (showthankGetYourStarsDialog) {
				return true;
			} else {
                // click back
                if (OverlapTester.pointInRectangle(backButton, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					game.setScreen(((SpaceWars) game).missionScreen);
					//sound on click
					playClickSound();
                }

                // different cases for sound
                if (OverlapTester.pointInRectangle(shipPowerIcon, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					iconChosen = ICON_SHIP_POWER;
					playClickSound();
                }
                if (OverlapTester.pointInRectangle(shipSpeedIcon, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					iconChosen = ICON_SHIP_SPEED;
					playClickSound();
                }
                if (OverlapTester.pointInRectangle(shipConstructionSpeedIcon, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					iconChosen = ICON_SHIP_CONSTRUCTION_SPEED;
					playClickSound();
                }
                if (OverlapTester.pointInRectangle(manaPoolIcon, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					iconChosen = ICON_MANA_POOL;
					playClickSound();
                }
                if (OverlapTester.pointInRectangle(meteorIcon, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					iconChosen = ICON_METEOR;
					playClickSound();
                }
                if (OverlapTester.pointInRectangle(magicConstructionSpeedIcon, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					iconChosen = ICON_MAGIC_CONSTRUCTION_SPEED;
					playClickSound();
                }
                if (OverlapTester.pointInRectangle(magicPowerIncreasingIcon, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					iconChosen = ICON_MAGIC_POWER;
					playClickSound();
                }
                if (OverlapTester.pointInRectangle(superShipIcon, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					iconChosen = ICON_SUPER_SHIP;
					playClickSound();
				}
                // Plays the click only if touchUp will really buy, repeating its max and
                // prerequisite checks. The stars check sits in the outer condition.
                if (OverlapTester.pointInRectangle(upgradeButton, new Vector2(touchPointTemp.x, touchPointTemp.y))
                        && SpaceWars.settings.starsCollected >= 2) {
					switch (iconChosen) {
					case ICON_SHIP_POWER:
						if (SpaceWars.settings.shipDamageLevel != Settings.maxShipDamageLevel) {
							playClickSound();
						}
						break;
					case ICON_SHIP_SPEED:
						if (SpaceWars.settings.shipSpeedLevel != Settings.maxShipSpeedLevel) {
							playClickSound();
						}
						break;
					case ICON_SHIP_CONSTRUCTION_SPEED:
						if (SpaceWars.settings.shipGenerationSpeedBonusLevel != Settings.maxShipGenerationSpeedBonusLevel) {
							playClickSound();
						}
						break;
					case ICON_MANA_POOL:
						if (SpaceWars.settings.manaPoolLevel != Settings.maxManaPoolLevel) {
							playClickSound();
						}
						break;
					case ICON_METEOR:
						if (SpaceWars.settings.meteorLevel != Settings.maxMeteorLevel
								&& SpaceWars.settings.magicConstructionSpeedBonusLevel >= Settings.levelOfConstructionRequiredForMeteor) {
							playClickSound();
						}
						break;
					case ICON_MAGIC_CONSTRUCTION_SPEED:
						if (SpaceWars.settings.magicConstructionSpeedBonusLevel != Settings.maxMagicConstructionSpeedBonusLevel
								&& SpaceWars.settings.magicPowerBonusLevel >= Settings.levelOfDamageRequiredForConstruction) {
							playClickSound();
						}
						break;
					case ICON_MAGIC_POWER:
						if (SpaceWars.settings.magicPowerBonusLevel != Settings.maxMagicPowerBonusLevel) {
							playClickSound();
						}
						break;
					case ICON_SUPER_SHIP:
						if (SpaceWars.settings.superShipLevel != Settings.maxSuperShipLevel
								&& SpaceWars.settings.meteorLevel >= Settings.levelOfMeteorRequiredForSuperShip) {
							playClickSound();
						}
						break;
					}
                }
                // The sound only; the reset itself happens on release in touchUp.
                if (OverlapTester.pointInRectangle(resetUpgradesButton, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
                    playClickSound();
				}
			}
            // Menu touches return false, leaving the event unconsumed.
            return false;
        }

        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            // Applies the action for the rectangle under the released pointer, using the same unit
            // conversion as touchDown.
            guiCam.unproject(touchPointTemp.set(x, y, 0), viewport.x, viewport.y, viewport.width, viewport.height);
            touchPointTemp.x /= scale;
            touchPointTemp.y /= scale;

			if (showTellFriendsDialog) {
                // click on tellFriends button
                if (OverlapTester.pointInRectangle(tellFriendsButton, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					// advice friends by sharing
					showTellFriendsDialog = false;
					showthankGetYourStarsDialog = true;
					SpaceWars.settings.starsCollected += 2;
					SpaceWars.settings.starsCollectedOverall += 2;
					SpaceWars.myRequestHandler.trackEvent("UX", "touch", "Tell friends", null);
					SpaceWars.saveSettings();
					// sharing to friends
					if (Gdx.app.getType() == Application.ApplicationType.Android) {
						// Sharing is requested only on Android; other platforms get the stars
						// without a share.
						SpaceWars.myRequestHandler.shareText(intentFriensAdviceStr);
					}
				}

                // Cancel only closes the dialog. showedTellFriendsDialog was already saved in
                // show, so the dialog will not return.
                if (OverlapTester.pointInRectangle(notTellFriendsButton, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					// get out of dialog immediatly
					showTellFriendsDialog = false;
				}
                return true;
			} else if (showthankGetYourStarsDialog) {
				// hide thanks dialog by clicking
				showthankGetYourStarsDialog = false;
                return true;
            } else {

                // Each case rechecks the max and prerequisite before raising the level by one,
                // taking 2 stars and saving. Because the outer test requires at least 2 stars, the
                // count cannot go below 0. For example 5 stars and level 3 become level 4 with 3
                // stars.
                if (OverlapTester.pointInRectangle(upgradeButton, new Vector2(touchPointTemp.x, touchPointTemp.y))
                        && SpaceWars.settings.starsCollected >= 2) {
					// upgrade the chosen icon
					switch (iconChosen) {
					case ICON_SHIP_POWER:
						if (SpaceWars.settings.shipDamageLevel != Settings.maxShipDamageLevel) {
							SpaceWars.settings.shipDamageLevel++;
							SpaceWars.settings.starsCollected -= 2;
							SpaceWars.saveSettings();
						}
						break;
					case ICON_SHIP_SPEED:
						if (SpaceWars.settings.shipSpeedLevel != Settings.maxShipSpeedLevel) {
							SpaceWars.settings.shipSpeedLevel++;
							SpaceWars.settings.starsCollected -= 2;
							SpaceWars.saveSettings();
						}
						break;
					case ICON_SHIP_CONSTRUCTION_SPEED:
						if (SpaceWars.settings.shipGenerationSpeedBonusLevel != Settings.maxShipGenerationSpeedBonusLevel) {
							SpaceWars.settings.shipGenerationSpeedBonusLevel++;
							SpaceWars.settings.starsCollected -= 2;
							SpaceWars.saveSettings();
						}
						break;
					case ICON_MANA_POOL:
						if (SpaceWars.settings.manaPoolLevel != Settings.maxManaPoolLevel) {
							SpaceWars.settings.manaPoolLevel++;
							SpaceWars.settings.starsCollected -= 2;
							SpaceWars.saveSettings();
						}
						break;
					case ICON_METEOR:
						if (SpaceWars.settings.meteorLevel != Settings.maxMeteorLevel
								&& SpaceWars.settings.magicConstructionSpeedBonusLevel >= Settings.levelOfConstructionRequiredForMeteor) {
							SpaceWars.settings.meteorLevel++;
							SpaceWars.settings.starsCollected -= 2;
							SpaceWars.saveSettings();
						}
						break;
					case ICON_MAGIC_CONSTRUCTION_SPEED:
						if (SpaceWars.settings.magicConstructionSpeedBonusLevel != Settings.maxMagicConstructionSpeedBonusLevel
								&& SpaceWars.settings.magicPowerBonusLevel >= Settings.levelOfDamageRequiredForConstruction) {
							SpaceWars.settings.magicConstructionSpeedBonusLevel++;
							SpaceWars.settings.starsCollected -= 2;
							SpaceWars.saveSettings();
						}
						break;
					case ICON_MAGIC_POWER:
						if (SpaceWars.settings.magicPowerBonusLevel != Settings.maxMagicPowerBonusLevel) {
							SpaceWars.settings.magicPowerBonusLevel++;
							SpaceWars.settings.starsCollected -= 2;
							SpaceWars.saveSettings();
						}
						break;
					case ICON_SUPER_SHIP:
						if (SpaceWars.settings.superShipLevel != Settings.maxSuperShipLevel
								&& SpaceWars.settings.meteorLevel >= Settings.levelOfMeteorRequiredForSuperShip) {
							SpaceWars.settings.superShipLevel++;
							SpaceWars.settings.starsCollected -= 2;
							SpaceWars.saveSettings();
						}
						break;
					}

                }
                // Sets all eight levels to 0 and refunds everything by copying
                // starsCollectedOverall into starsCollected. For example 30 earned with 20 spent
                // on 10 levels goes from 10 stars back to 30.
                if (OverlapTester.pointInRectangle(resetUpgradesButton, new Vector2(touchPointTemp.x, touchPointTemp.y))) {
					SpaceWars.settings.shipDamageLevel = 0;
					SpaceWars.settings.shipSpeedLevel = 0;
					SpaceWars.settings.shipGenerationSpeedBonusLevel = 0;
					SpaceWars.settings.manaPoolLevel = 0;
					SpaceWars.settings.meteorLevel = 0;
					SpaceWars.settings.magicConstructionSpeedBonusLevel = 0;
					SpaceWars.settings.magicPowerBonusLevel = 0;
					SpaceWars.settings.superShipLevel = 0;
					SpaceWars.settings.starsCollected = SpaceWars.settings.starsCollectedOverall;
					SpaceWars.saveSettings();
				}
            }
            // Releases on the menu are not consumed, matching touchDown.
            return false;
        }

        /**
         * Drag, mouse move and scroll are ignored and left unconsumed.
         */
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
}
