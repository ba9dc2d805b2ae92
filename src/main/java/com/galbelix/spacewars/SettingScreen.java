/*
 * Draws a settings screen and turns touches on it into changes to the shared SpaceWars.settings.
 * Layout lives in a fixed 16 by 9 grid of logical units: every rectangle is stored in those units
 * and multiplied by scale when drawn, while a touch is unprojected through the camera and the
 * letterbox viewport from resize, then divided by scale before hit-testing. render reads the
 * settings every frame to choose label strings and to draw the active option with the gold button
 * and the others gray. touchDown writes the chosen option back, saves, and plays a click; a
 * language change rebuilds the rectangles, and a resolution or filtering change reloads graphics
 * and re-reads the cached scale and font. resize has to run before the first touch, because
 * viewport is only created there.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.graphics.GL20;

/**
 * A Screen with its own inner input processor; all state below is shared between the render pass
 * and the touch handlers.
 */
public class SettingScreen implements Screen{
    Game game;
    SpriteBatch batcher;
    /**
     * Pixels per logical unit, copied from SpaceWars.scale and refreshed whenever graphics are
     * reloaded; every draw multiplies by it and every touch divides by it.
     */
    private float scale;
    /**
     * Camera spanning 16*scale by 9*scale pixels with its origin at the bottom-left corner of the
     * layout.
     */
    OrthographicCamera guiCam;
    Rectangle backButton;
    MyInputProcessor inputProcessor;
    /**
     * Reused for every touch conversion, so no vector is allocated per event.
     */
    Vector3 touchPointTemp;
    BitmapFont font;
    /**
     * Letterboxed area of the window in pixels; assigned only in resize and passed to unproject so
     * that touches in the bars map outside the layout.
     */
    public Rectangle viewport;

    /**
     * Hit areas in logical units (x, y, width, height from the bottom-left); setButtons replaces
     * all of them.
     */
    Rectangle k2Button, hdButton, sdButton;
    Rectangle linearFilteringButton, nearestFilteringButton;
    Rectangle russianButton, englishButton;
    Rectangle MusicOnButton, MusicOffButton;
    Rectangle cloudsOnButton, cloudsOffButton;
    Rectangle shadowsOnButton, shadowsOffButton;
    Rectangle FPSOnButton, FPSOffButton;

    /**
     * Components are given on the 0 to 255 scale and divided by 255 into the 0 to 1 range that
     * Color expects.
     */
    public final static Color GOLD = new Color(228f/255f, 194f/255f, 60f/255f, 1);
    public final static Color GRAY = new Color(96f/255f, 94f/255f, 89f/255f, 1);

    /**
     * Takes the batch and font from the game rather than creating its own, so drawing here shares
     * the game's projection state.
     */
    public SettingScreen(Game game) {
        this.game = game;
        scale = SpaceWars.scale;
        guiCam = new OrthographicCamera(scale * 16, scale * 9);
        // Centering the camera on half the width and height puts world (0,0) at the lower-left,
        // matching the logical coordinates of the rectangles.
        guiCam.position.set(scale * 16 / 2, scale * 9 / 2, 0);
        touchPointTemp = new Vector3();
        batcher = ((SpaceWars)game).batch;
        guiCam.update();
        // Because the batch is shared, its projection has to be reset here and in show, or it
        // would keep whatever another screen set last.
        batcher.setProjectionMatrix(guiCam.combined);
        font = ((SpaceWars)game).font;
        inputProcessor = new MyInputProcessor();
        // Sits in the top-left corner: y 8.128125 plus height 0.871875 ends exactly at the top
        // edge, 9.
        backButton = new Rectangle(0f, 8.128125f, 0.7875f, 0.871875f);
        setButtons();
    }

    /**
     * Creates fresh rectangles every time instead of adjusting the old ones, so switching back to
     * English restores the default widths after the Russian branch widened them.
     */
    public void setButtons() {
        russianButton = new Rectangle(6.875f, 6.2f, 0.75f, 0.6875f);
        englishButton = new Rectangle(8.375f, 6.2f, 0.75f, 0.6875f);
        sdButton = new Rectangle(6.10625f, 4.6f, 0.7625f, 0.6875f);
        hdButton = new Rectangle(7.61875f, 4.6f, 0.79375f, 0.6875f);
        k2Button = new Rectangle(9.13125f, 4.6f, 0.7625f, 0.6875f);
        nearestFilteringButton = new Rectangle(1.625f, 3f, 1.1875f, 0.6875f);
        linearFilteringButton = new Rectangle(5f, 3f, 1.875f, 0.6875f);
        MusicOnButton = new Rectangle(12.4375f, 3f, 0.8125f, 0.6875f);
        MusicOffButton = new Rectangle(10.5f, 3f, 1f, 0.6875f);
        cloudsOffButton = new Rectangle(2.5f, 1.4f, 1f, 0.6875f);
        cloudsOnButton = new Rectangle(4.4375f, 1.4f, 0.8125f, 0.6875f);
        shadowsOffButton = new Rectangle(6.5f, 1.4f, 1f, 0.6875f);
        shadowsOnButton = new Rectangle(8.4375f, 1.4f, 0.8125f, 0.6875f);
        FPSOffButton = new Rectangle(10.5f, 1.4f, 1f, 0.6875f);
        FPSOnButton = new Rectangle(12.4375f, 1.4f, 0.8125f, 0.6875f);
        // Russian labels are longer, so their buttons are wider
        if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
            nearestFilteringButton.width = 1.96875f;
            linearFilteringButton.width = 3.09375f;
            cloudsOffButton.width = 1.3125f;
            cloudsOnButton.width = 1f;
            shadowsOffButton.width = 1.3125f;
            shadowsOnButton.width = 1f;
            FPSOffButton.width = 1.3125f;
            FPSOnButton.width = 1f;
            MusicOffButton.width = 1.3125f;
            MusicOnButton.width = 1f;
        }
    }

    @Override
    public void show() {
        // Re-reads scale and font and rebuilds the camera, so that a graphics reload made since
        // construction is reflected before the first frame.
        scale = SpaceWars.scale;
        font = ((SpaceWars)game).font;
        guiCam = new OrthographicCamera(scale * 16, scale * 9);
        guiCam.position.set(scale * 16 / 2, scale * 9 / 2, 0);
        guiCam.update();
        batcher.setProjectionMatrix(guiCam.combined);
        Gdx.input.setInputProcessor(inputProcessor);
        // With the back key caught, BACK reaches keyUp below instead of being handled by the
        // system, and keyUp returns to the main menu.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void hide() {

    }

    @Override
    public void render(float delta) {
        String settingsStr = null;
        String languageStr = null;
        String resolutionStr = null;
        String smoothingStr = null;
        String shadowsStr = null;
        String cloudsStr = null;
        String onStr = null;
        String offStr = null;
        String fastStr = null;
        String qualityStr = null;
        String fpsStr = null;
        String musicStr = null;
        // The language decides every label; when LANGUAGE matches neither constant, all strings
        // stay null.
        if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
            languageStr = "Language";
            resolutionStr = "Resolution";
            smoothingStr = "Smoothing";
            shadowsStr = "Shadows";
            cloudsStr = "Clouds";
            onStr = "ON";
            offStr = "OFF";
            settingsStr = "Settings";
            fastStr = "FAST";
            qualityStr = "QUALITY";
            fpsStr = "Show FPS";
            musicStr = "Music";
        } else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
            languageStr = "Язык";
            resolutionStr = "Разрешение";
            smoothingStr = "Сглаживание";
            shadowsStr = "Тени";
            cloudsStr = "Облака";
            onStr = "ВКЛ";
            offStr = "ВЫКЛ";
            settingsStr = "Настройки";
            fastStr = "БЫСТРОЕ";
            qualityStr = "КАЧЕСТВЕННОЕ";
            fpsStr = "Показывать FPS";
            musicStr = "Музыка";
        }
        // Each shift is half the label's rendered width converted to logical units, so drawing at
        // (centre - shift) centres the label. Example: a 200 px wide label at scale 100 gives
        // shift 1, so a label centred on 8 starts at x 7.
        float shiftlanguageStr = new GlyphLayout(font, languageStr).width/scale/2f;
        float shiftresolutionStr = new GlyphLayout(font, resolutionStr).width/scale/2f;
        float shiftsmoothingStr = new GlyphLayout(font, smoothingStr).width/scale/2f;
        float shiftshadowsStr = new GlyphLayout(font, shadowsStr).width/scale/2f;
        float shiftcloudsStr = new GlyphLayout(font, cloudsStr).width/scale/2f;
        float shiftFPSStr = new GlyphLayout(font, fpsStr).width/scale/2f;
        float shiftMusicStr = new GlyphLayout(font, musicStr).width/scale/2f;


        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Offsets in logical units that place a button's caption inside its rectangle, from the
        // rectangle's lower-left corner.
        float xFontShift = 0.135f;
        float yFontShift = 0.495f;

        batcher.begin();
        batcher.draw(Assets.settingsScreenBg, 0f, 0f, 16 * scale, 9 * scale);
        batcher.draw(Assets.menuDownStripe, 0f, 0f, 16 * scale, 0.9125f * scale);
        // Draws the same stripe rotated 180 degrees about its own centre (8, 0.45625 is half of 16
        // by 0.9125), so it fills the top band from 8.0875 up to 9.
        batcher.draw(Assets.menuDownStripe, 0f, 8.0875f * scale, 8f * scale, 0.45625f * scale, 16f * scale, 0.9125f * scale, 1f, 1f, 180f);
        // The arrow is inset by a quarter of the width and a sixth of the height and is half as
        // wide and two thirds as tall, so it sits centred in the back button.
        batcher.draw(Assets.arrowLeft, (backButton.x + backButton.width/4)*scale, (backButton.y + backButton.height/6)*scale, (backButton.width/2) * scale, (backButton.height/1.5f) * scale);
        font.draw(batcher, settingsStr, 1.1f * scale, 8.7f * scale);

        // Each group title is drawn 1.25 units above its row of buttons, centred on x 8 here and
        // on 4 or 12 for the side columns.
        font.draw(batcher, languageStr, (8 - shiftlanguageStr)*scale, (russianButton.y + 1.25f)*scale);
        if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
            Assets.graySettingButton.draw(batcher, russianButton.x * scale, russianButton.y * scale, russianButton.width * scale, russianButton.height * scale);
            Assets.goldSettingButton.draw(batcher, englishButton.x * scale, englishButton.y * scale, englishButton.width * scale, englishButton.height * scale);
        } else if(SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
            Assets.goldSettingButton.draw(batcher, russianButton.x * scale, russianButton.y * scale, russianButton.width * scale, russianButton.height * scale);
            Assets.graySettingButton.draw(batcher, englishButton.x * scale, englishButton.y * scale, englishButton.width * scale, englishButton.height * scale);
        }
        font.draw(batcher, "RU", (russianButton.x + xFontShift)*scale, (russianButton.y + yFontShift)*scale);
        font.draw(batcher, "EN", (englishButton.x + xFontShift)*scale, (englishButton.y + yFontShift)*scale);

        // Exactly one of the three resolution buttons is gold; for a quality value outside the
        // three constants, none of them is drawn.
        if(SpaceWars.settings.DEFINITION_QUALITY == Settings.QUALITY_2K) {
            Assets.graySettingButton.draw(batcher, sdButton.x * scale, sdButton.y * scale, sdButton.width * scale, sdButton.height * scale);
            Assets.graySettingButton.draw(batcher, hdButton.x * scale, hdButton.y * scale, hdButton.width * scale, hdButton.height * scale);
            Assets.goldSettingButton.draw(batcher, k2Button.x * scale, k2Button.y * scale, k2Button.width * scale, k2Button.height * scale);
        } else if(SpaceWars.settings.DEFINITION_QUALITY == Settings.QUALITY_HD) {
            Assets.graySettingButton.draw(batcher, sdButton.x * scale, sdButton.y * scale, sdButton.width * scale, sdButton.height * scale);
            Assets.goldSettingButton.draw(batcher, hdButton.x * scale, hdButton.y * scale, hdButton.width * scale, hdButton.height * scale);
            Assets.graySettingButton.draw(batcher, k2Button.x * scale, k2Button.y * scale, k2Button.width * scale, k2Button.height * scale);
        } else if(SpaceWars.settings.DEFINITION_QUALITY == Settings.QUALITY_SD) {
            Assets.goldSettingButton.draw(batcher, sdButton.x * scale, sdButton.y * scale, sdButton.width * scale, sdButton.height * scale);
            Assets.graySettingButton.draw(batcher, hdButton.x * scale, hdButton.y * scale, hdButton.width * scale, hdButton.height * scale);
            Assets.graySettingButton.draw(batcher, k2Button.x * scale, k2Button.y * scale, k2Button.width * scale, k2Button.height * scale);
        }
        font.draw(batcher, resolutionStr, (8 - shiftresolutionStr)*scale, (sdButton.y + 1.25f)*scale);
        font.draw(batcher, "SD", (sdButton.x + xFontShift)*scale, (sdButton.y + yFontShift)*scale);
        font.draw(batcher, "HD", (hdButton.x + xFontShift)*scale, (hdButton.y + yFontShift)*scale);
        font.draw(batcher, "2K", (k2Button.x + xFontShift)*scale, (k2Button.y + yFontShift)*scale);


        font.draw(batcher, smoothingStr, (4 - shiftsmoothingStr)*scale, (nearestFilteringButton.y + 1.25f)*scale);
        if(SpaceWars.settings.FILTERING == Settings.FILTERING_NEAREST) {
            Assets.goldSettingButton.draw(batcher, nearestFilteringButton.x*scale, nearestFilteringButton.y*scale, nearestFilteringButton.width*scale, nearestFilteringButton.height*scale);
            Assets.graySettingButton.draw(batcher, linearFilteringButton.x*scale, linearFilteringButton.y*scale, linearFilteringButton.width*scale, linearFilteringButton.height*scale);
        } else if(SpaceWars.settings.FILTERING == Settings.FILTERING_LINEAR) {
            Assets.graySettingButton.draw(batcher, nearestFilteringButton.x*scale, nearestFilteringButton.y*scale, nearestFilteringButton.width*scale, nearestFilteringButton.height*scale);
            Assets.goldSettingButton.draw(batcher, linearFilteringButton.x*scale, linearFilteringButton.y*scale, linearFilteringButton.width*scale, linearFilteringButton.height*scale);
        }
        font.draw(batcher, fastStr, (nearestFilteringButton.x + xFontShift)*scale, (nearestFilteringButton.y + yFontShift)*scale);
        font.draw(batcher, qualityStr, (linearFilteringButton.x + xFontShift)*scale, (linearFilteringButton.y + yFontShift)*scale);

        font.draw(batcher, musicStr, (12 - shiftMusicStr)*scale, (MusicOffButton.y + 1.25f)*scale);
        // On/off pairs use an if/else, so one of the two is always gold.
        if(SpaceWars.settings.musicOn) {
            Assets.graySettingButton.draw(batcher, MusicOffButton.x*scale, MusicOffButton.y*scale, MusicOffButton.width*scale, MusicOffButton.height*scale);
            Assets.goldSettingButton.draw(batcher, MusicOnButton.x*scale, MusicOnButton.y*scale, MusicOnButton.width*scale, MusicOnButton.height*scale);
        } else {
            Assets.goldSettingButton.draw(batcher, MusicOffButton.x*scale, MusicOffButton.y*scale, MusicOffButton.width*scale, MusicOffButton.height*scale);
            Assets.graySettingButton.draw(batcher, MusicOnButton.x*scale, MusicOnButton.y*scale, MusicOnButton.width*scale, MusicOnButton.height*scale);
        }
        font.draw(batcher, offStr, (MusicOffButton.x + xFontShift)*scale, (MusicOffButton.y + yFontShift)*scale);
        font.draw(batcher, onStr, (MusicOnButton.x + xFontShift)*scale, (MusicOnButton.y + yFontShift)*scale);

        font.draw(batcher, cloudsStr, (4 - shiftcloudsStr)*scale, (cloudsOffButton.y + 1.25f)*scale);
        if(SpaceWars.settings.CLOUDS_ON) {
            Assets.graySettingButton.draw(batcher, cloudsOffButton.x*scale, cloudsOffButton.y*scale, cloudsOffButton.width*scale, cloudsOffButton.height*scale);
            Assets.goldSettingButton.draw(batcher, cloudsOnButton.x*scale, cloudsOnButton.y*scale, cloudsOnButton.width*scale, cloudsOnButton.height*scale);
        } else {
            Assets.goldSettingButton.draw(batcher, cloudsOffButton.x*scale, cloudsOffButton.y*scale, cloudsOffButton.width*scale, cloudsOffButton.height*scale);
            Assets.graySettingButton.draw(batcher, cloudsOnButton.x*scale, cloudsOnButton.y*scale, cloudsOnButton.width*scale, cloudsOnButton.height*scale);
        }
        font.draw(batcher, offStr, (cloudsOffButton.x + xFontShift)*scale, (cloudsOffButton.y + yFontShift)*scale);
        font.draw(batcher, onStr, (cloudsOnButton.x + xFontShift)*scale, (cloudsOnButton.y + yFontShift)*scale);

        font.draw(batcher, shadowsStr, (8 - shiftshadowsStr)*scale, (shadowsOffButton.y + 1.25f)*scale);
        if(SpaceWars.settings.SHADOWS_ON) {
            Assets.graySettingButton.draw(batcher, shadowsOffButton.x*scale, shadowsOffButton.y*scale, shadowsOffButton.width*scale, shadowsOffButton.height*scale);
            Assets.goldSettingButton.draw(batcher, shadowsOnButton.x*scale, shadowsOnButton.y*scale, shadowsOnButton.width*scale, shadowsOnButton.height*scale);
        } else {
            Assets.goldSettingButton.draw(batcher, shadowsOffButton.x*scale, shadowsOffButton.y*scale, shadowsOffButton.width*scale, shadowsOffButton.height*scale);
            Assets.graySettingButton.draw(batcher, shadowsOnButton.x*scale, shadowsOnButton.y*scale, shadowsOnButton.width*scale, shadowsOnButton.height*scale);
        }
        font.draw(batcher, offStr, (shadowsOffButton.x + xFontShift)*scale, (shadowsOffButton.y + yFontShift)*scale);
        font.draw(batcher, onStr, (shadowsOnButton.x + xFontShift)*scale, (shadowsOnButton.y + yFontShift)*scale);

        font.draw(batcher, fpsStr, (12 - shiftFPSStr)*scale, (FPSOffButton.y + 1.25f)*scale);
        if(SpaceWars.settings.showFPS) {
            Assets.graySettingButton.draw(batcher, FPSOffButton.x*scale, FPSOffButton.y*scale, FPSOffButton.width*scale, FPSOffButton.height*scale);
            Assets.goldSettingButton.draw(batcher, FPSOnButton.x*scale, FPSOnButton.y*scale, FPSOnButton.width*scale, FPSOnButton.height*scale);
        } else {
            Assets.goldSettingButton.draw(batcher, FPSOffButton.x*scale, FPSOffButton.y*scale, FPSOffButton.width*scale, FPSOffButton.height*scale);
            Assets.graySettingButton.draw(batcher, FPSOnButton.x*scale, FPSOnButton.y*scale, FPSOnButton.width*scale, FPSOnButton.height*scale);
        }
        font.draw(batcher, offStr, (FPSOffButton.x + xFontShift)*scale, (FPSOffButton.y + yFontShift)*scale);
        font.draw(batcher, onStr, (FPSOnButton.x + xFontShift)*scale, (FPSOnButton.y + yFontShift)*scale);

        batcher.end();
    }

    @Override
    public void resize(int width, int height) {
        float aspectRatio = (float)width/(float)height;
        Vector2 crop = new Vector2(0,0);
        float scale, w, h;
        // SpaceWars.scale cancels out, so this is always 16/9.
        float globalAspectRatio = (SpaceWars.scale * 16)/(SpaceWars.scale * 9);
        // Example: 1920x1200 with SpaceWars.scale 100 gives aspect 1.6, below 16/9, so scale =
        // 1920/1600 = 1.2 and crop.y = (1200 - 900*1.2)/2 = 60, leaving bars 60 px tall above and
        // below.
        if (aspectRatio > globalAspectRatio) {
            scale = (float)height/(SpaceWars.scale * 9);
            crop.x = (width - (SpaceWars.scale * 16)*scale)/2f;
        }
        else if (aspectRatio < globalAspectRatio) {
            scale = (float)width/(SpaceWars.scale * 16);
            crop.y = (height - (SpaceWars.scale * 9)*scale)/2f;
        }
        else {
            // When the aspects match, no crop is needed and the width ratio equals the height
            // ratio.
            scale = (float)width/(SpaceWars.scale * 16);
        }
        w = (SpaceWars.scale * 16)*scale;
        h = (SpaceWars.scale * 9)*scale;
        viewport = new Rectangle(crop.x, crop.y, w, h);

        guiCam.update();
        // The float viewport is truncated to whole pixels for GL.
        Gdx.gl.glViewport((int)viewport.x, (int)viewport.y, (int)viewport.width, (int)viewport.height);

    }

    /**
     * A click is heard only while musicOn is true, so the music switch silences interface clicks
     * too. Any exception from playback is handed to trackException, so a failing sound cannot
     * break out of touch handling.
     */
    public void playClickSound() {
        try {
            if(SpaceWars.settings.musicOn)
                Assets.click.play(Settings.clickSoundVolume);
        } catch (Exception e) {
            SpaceWars.myRequestHandler.trackException(e);
        }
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
     * Every handler returns false, so none of them marks an event as consumed.
     */
    public class MyInputProcessor implements InputProcessor
    {
        @Override
        public boolean keyDown(int keycode) {
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            // Uses the game's existing main menu screen instead of building a new one.
            if (keycode == Input.Keys.BACK)
                game.setScreen(((SpaceWars)game).mainMenuScreen);
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            return false;
        }

        /**
         * Every rectangle is tested with its own if rather than else-if, so the same converted
         * point is checked against all of them in order.
         */
        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            // Unprojecting with the viewport maps window pixels into camera space while skipping
            // the letterbox bars; dividing by scale then gives logical units. Example: at scale
            // 100 a point landing at world (50, 850) becomes (0.5, 8.5), inside backButton.
            guiCam.unproject(touchPointTemp.set(x, y, 0), viewport.x, viewport.y, viewport.width, viewport.height);
            touchPointTemp.x /= scale;
            touchPointTemp.y /= scale;
            if (OverlapTester.pointInRectangle(backButton, touchPointTemp.x, touchPointTemp.y)) {
                // Switches screens before playing the click; later tests in this call still run
                // against the same point.
                game.setScreen(((SpaceWars)game).mainMenuScreen);
                playClickSound();
            }

            // Each toggle writes the setting and saves at once, so nothing waits for leaving the
            // screen.
            if (OverlapTester.pointInRectangle(cloudsOnButton, touchPointTemp.x, touchPointTemp.y)) {
                SpaceWars.settings.CLOUDS_ON = true;
                SpaceWars.saveSettings();
                playClickSound();
            }
            if (OverlapTester.pointInRectangle(cloudsOffButton, touchPointTemp.x, touchPointTemp.y)) {
                SpaceWars.settings.CLOUDS_ON = false;
                SpaceWars.saveSettings();
                playClickSound();
            }
            if (OverlapTester.pointInRectangle(shadowsOnButton, touchPointTemp.x, touchPointTemp.y)) {
                SpaceWars.settings.SHADOWS_ON = true;
                SpaceWars.saveSettings();
                playClickSound();
            }
            if (OverlapTester.pointInRectangle(shadowsOffButton, touchPointTemp.x, touchPointTemp.y)) {
                SpaceWars.settings.SHADOWS_ON = false;
                SpaceWars.saveSettings();
                playClickSound();
            }
            if (OverlapTester.pointInRectangle(FPSOnButton, touchPointTemp.x, touchPointTemp.y)) {
                SpaceWars.settings.showFPS = true;
                SpaceWars.saveSettings();
                playClickSound();
            }
            if (OverlapTester.pointInRectangle(FPSOffButton, touchPointTemp.x, touchPointTemp.y)) {
                SpaceWars.settings.showFPS = false;
                SpaceWars.saveSettings();
                playClickSound();
            }
            if (OverlapTester.pointInRectangle(MusicOnButton, touchPointTemp.x, touchPointTemp.y)) {
                SpaceWars.settings.musicOn = true;
                SpaceWars.saveSettings();
                playClickSound();
            }
            if (OverlapTester.pointInRectangle(MusicOffButton, touchPointTemp.x, touchPointTemp.y)) {
                SpaceWars.settings.musicOn = false;
                SpaceWars.saveSettings();
                playClickSound();
            }
            if (OverlapTester.pointInRectangle(russianButton, touchPointTemp.x, touchPointTemp.y)) {
                SpaceWars.settings.LANGUAGE = Settings.LANGUAGE_RUSSIAN;
                SpaceWars.saveSettings();
                // Rectangle widths depend on the language, so they are rebuilt right after it
                // changes, before the next frame's render and hit-tests use them.
                setButtons();
                playClickSound();
            }
            if (OverlapTester.pointInRectangle(englishButton, touchPointTemp.x, touchPointTemp.y)) {
                SpaceWars.settings.LANGUAGE = Settings.LANGUAGE_ENGLISH;
                SpaceWars.saveSettings();
                setButtons();
                playClickSound();
            }
            // Touching the resolution already in use only plays a click; the costly reload runs
            // only when the choice really changes.
            if (OverlapTester.pointInRectangle(k2Button, touchPointTemp.x, touchPointTemp.y)) {
                playClickSound();
                if(SpaceWars.settings.DEFINITION_QUALITY == Settings.QUALITY_SD || SpaceWars.settings.DEFINITION_QUALITY == Settings.QUALITY_HD) {
                    if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH)
                        SpaceWars.myRequestHandler.showLongToast("Please wait. This may take some seconds.");
                    else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN)
                        SpaceWars.myRequestHandler.showLongToast("Пожалуйста подождите. Это может занять несколько секунд.");
                    // The new quality is stored before loadGraphics is called, and the setting is
                    // saved after the reload.
                    SpaceWars.settings.DEFINITION_QUALITY = Settings.QUALITY_2K;
                    ((SpaceWars)game).loadGraphics();
                    SpaceWars.saveSettings();
                    // The reload can replace SpaceWars.scale and the game's font, so the cached
                    // copies and the camera sized from scale are renewed here to keep drawing and
                    // hit-testing consistent.
                    scale = SpaceWars.scale;
                    font = ((SpaceWars)game).font;
                    guiCam = new OrthographicCamera(scale * 16, scale * 9);
                    guiCam.position.set(scale * 16 / 2, scale * 9 / 2, 0);
                    guiCam.update();
                    batcher.setProjectionMatrix(guiCam.combined);
                }
            }
            if (OverlapTester.pointInRectangle(hdButton, touchPointTemp.x, touchPointTemp.y)) {
                playClickSound();
                if(SpaceWars.settings.DEFINITION_QUALITY == Settings.QUALITY_SD || SpaceWars.settings.DEFINITION_QUALITY == Settings.QUALITY_2K) {
                    if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH)
                        SpaceWars.myRequestHandler.showLongToast("Please wait. This may take some seconds.");
                    else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN)
                        SpaceWars.myRequestHandler.showLongToast("Пожалуйста подождите. Это может занять несколько секунд.");
                    SpaceWars.settings.DEFINITION_QUALITY = Settings.QUALITY_HD;
                    ((SpaceWars)game).loadGraphics();
                    SpaceWars.saveSettings();
                    scale = SpaceWars.scale;
                    font = ((SpaceWars)game).font;
                    guiCam = new OrthographicCamera(scale * 16, scale * 9);
                    guiCam.position.set(scale * 16 / 2, scale * 9 / 2, 0);
                    guiCam.update();
                    batcher.setProjectionMatrix(guiCam.combined);
                }
            }
            if (OverlapTester.pointInRectangle(sdButton, touchPointTemp.x, touchPointTemp.y)) {
                playClickSound();
                if(SpaceWars.settings.DEFINITION_QUALITY == Settings.QUALITY_HD || SpaceWars.settings.DEFINITION_QUALITY == Settings.QUALITY_2K) {
                    if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH)
                        SpaceWars.myRequestHandler.showLongToast("Please wait. This may take some seconds.");
                    else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN)
                        SpaceWars.myRequestHandler.showLongToast("Пожалуйста подождите. Это может занять несколько секунд.");
                    SpaceWars.settings.DEFINITION_QUALITY = Settings.QUALITY_SD;
                    ((SpaceWars)game).loadGraphics();
                    SpaceWars.saveSettings();
                    scale = SpaceWars.scale;
                    font = ((SpaceWars)game).font;
                    guiCam = new OrthographicCamera(scale * 16, scale * 9);
                    guiCam.position.set(scale * 16 / 2, scale * 9 / 2, 0);
                    guiCam.update();
                    batcher.setProjectionMatrix(guiCam.combined);
                }
            }

            if (OverlapTester.pointInRectangle(nearestFilteringButton, touchPointTemp.x, touchPointTemp.y)) {
                playClickSound();
                // A filtering change reloads graphics and re-reads the font, but unlike the
                // resolution buttons it does not rebuild scale or the camera.
                if(SpaceWars.settings.FILTERING == Settings.FILTERING_LINEAR) {
                    SpaceWars.settings.FILTERING = Settings.FILTERING_NEAREST;
                    ((SpaceWars) game).loadGraphics();
                    font = ((SpaceWars)game).font;
                    SpaceWars.saveSettings();

                }
            }
            if (OverlapTester.pointInRectangle(linearFilteringButton, touchPointTemp.x, touchPointTemp.y)) {
                playClickSound();
                if(SpaceWars.settings.FILTERING == Settings.FILTERING_NEAREST) {
                    SpaceWars.settings.FILTERING = Settings.FILTERING_LINEAR;
                    ((SpaceWars) game).loadGraphics();
                    font = ((SpaceWars)game).font;
                    SpaceWars.saveSettings();
                }
            }


            return false;
        }

        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            // Converts the point the same way as touchDown, but this handler changes no setting.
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
}
