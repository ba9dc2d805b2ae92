/*
 * Runs the game's main menu: each frame it draws the menu background, title and five localized
 * labels (plus an optional ad-free button), or a like/rate dialog when one of the two public flags
 * is set. Button rectangles live in a 16x9 logical grid that drawing multiplies by scale, while
 * touches are unprojected through guiCam within the letterboxed viewport from resize and then
 * divided by scale. Touch-down only plays the click sound and touch-up performs the action, such
 * as switching screens, opening a dialog or exiting. render and the input handler both read
 * viewport, so resize must have run before either uses a touch.
 */
package com.galbelix.spacewars;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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

public class MainMenuScreen implements Screen {
    /**
     * Copied from SpaceWars.scale; it converts logical grid units into world units for drawing,
     * and touch coordinates are divided by it to get back.
     */
    private float scale;
    Game game;
    OrthographicCamera guiCam;
    /**
     * Screen-pixel area of the letterboxed 16:9 picture, set by resize and passed to every
     * unproject call.
     */
    public Rectangle viewport;
    /**
     * Reused by touchDown and touchUp so input events need no new vector each time.
     */
    Vector3 touchPointTemp;
    SpriteBatch batcher;
    BitmapFont font;
    MyInputProcessor inputProcessor;
    /**
     * Menu buttons in logical units (x, y of the bottom-left corner, then width and height);
     * newGameButton, for example, covers x 4.4 to 7.4 and y 3.55 to 4.3.
     */
    Rectangle newGameButton;
    Rectangle startMultiplayer;
    Rectangle settingsButton;
    Rectangle creditsButton;
    Rectangle exitButton;
    Rectangle rateButton;
    /**
     * Dialog buttons keep y 4 and height 0.6875, but render recomputes their x and width every
     * frame from the label width.
     */
    Rectangle rateNotNowButton;
    Rectangle yesButton;
    Rectangle noButton;
    /**
     * Checked before anything else in render, touchDown, touchUp and exitMethod; while either is
     * true, the menu buttons are neither drawn nor hit-tested.
     */
    public boolean showRateDialog;
    public boolean showLikeDialog;
    /**
     * Set by show according to the language; it stays null for a language other than English or
     * Russian.
     */
    String adFreeButtonStr=null;
    /**
     * Replaced in show with a rectangle sized to the wrapped label.
     */
    Rectangle adFreeVerButton = new Rectangle();

    /**
     * Inner margin in logical units between a button's edge and its text.
     */
    float padding = 0.15f;
    /**
     * Channels written as 0–255 values and divided by 255 to get libGDX's 0–1 range.
     */
    public static final Color CREAM_COLOR = new Color(255/255f, 231/255f, 174/255f, 1);
    public static final Color GOLD_COLOR = new Color(227/255f, 193/255f, 60/255f, 1);
    public MainMenuScreen(Game game) {
        this.game = game;
        scale = SpaceWars.scale;
        // The camera spans 16x9 logical units times scale, and centring it at half of each size
        // puts world (0,0) at the bottom-left corner.
        guiCam = new OrthographicCamera(16 * scale, 9 * scale);
        guiCam.position.set(16 * scale / 2, 9 * scale / 2, 0);
        touchPointTemp = new Vector3();
        batcher = ((SpaceWars) game).batch;
        guiCam.update();
        // Set on the batch taken from the game object; show sets it again on each entry.
        batcher.setProjectionMatrix(guiCam.combined);
        font = ((SpaceWars) game).font;
        inputProcessor = new MyInputProcessor();
        newGameButton = new Rectangle(4.4f, 3.55f, 3, 0.75f);
        startMultiplayer = new Rectangle(8.6f, 3.55f, 3, 0.75f);
        settingsButton = new Rectangle(4.4f, 2.55f, 3, 0.75f);
        creditsButton = new Rectangle(8.6f, 2.55f, 3, 0.75f);
        exitButton = new Rectangle(6.5f, 1.55f, 3, 0.75f);
        rateButton = new Rectangle(8f, 4f, 0.75f, 0.6875f);
        rateNotNowButton = new Rectangle(8f, 4f, 0.75f, 0.6875f);
        yesButton = new Rectangle(8f, 4f, 0.75f, 0.6875f);
        noButton = new Rectangle(8f, 4f, 0.75f, 0.6875f);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The font comes from the game object, so its 1.2 scale is undone at the end of render.
        font.getData().setScale(1.2f);
        batcher.begin();
        // Dialogs replace the menu background and hide the title.
        if (showRateDialog || showLikeDialog) {
            batcher.draw(Assets.settingsScreenBg, 0, 0, 16 * scale, 9 * scale);
        } else {
            batcher.draw(Assets.mainMenuBackground, 0, 0, 16 * scale, 9 * scale);
            // The title is centred horizontally: 6.003125 + 3.99375 / 2 = 8.0, the middle of the
            // 16-unit width.
            batcher.draw(Assets.planeWarsText, 6.003125f * scale, 4.6f * scale, 3.99375f * scale, 3.03125f * scale);
        }
        // Bottom stripe, 0.9125 units tall; the rotated copy below starts at 8.0875, so it ends at
        // 8.0875 + 0.9125 = 9, the top edge, and its rotation origin (8, 0.45625) is its own
        // centre.
        batcher.draw(Assets.menuDownStripe, 0, 0, 16 * scale, 0.9125f * scale);

        // Same stripe along the top edge, rotated 180 degrees
        batcher.draw(Assets.menuDownStripe, 0, 8.0875f * scale, 8 * scale, 0.9125f / 2f * scale, 16 * scale, 0.9125f * scale, 1, 1, 180);
        // Rebuilt every frame from the current language; only English and Russian assign them.
        String playStr = null;
        String settingsStr = null;
        String creditsStr = null;
        String exitStr = null;
        String rateStr = null;
        String pleaseRateStr = null;
        String notNowStr = null;
        String multiplayerStr = null;
        String didYouLikeGameStr = null;
        String yesStr = null;
        String noStr = null;
        if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
            playStr = "CAMPAIGN";
            settingsStr = "SETTINGS";
            creditsStr = "CREDITS";
            exitStr = "EXIT";
            rateStr = "Rate";
            notNowStr = "Not now";
            pleaseRateStr = "Please rate this game";
            multiplayerStr = "MULTIPLAYER";
            didYouLikeGameStr = "Did you like game?";
            yesStr = "Yes";
            noStr = "No";
        } else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
            playStr = "КАМПАНИЯ";
            settingsStr = "НАСТРОЙКИ";
            creditsStr = "СОЗДАТЕЛИ";
            exitStr = "ВЫХОД";
            rateStr = "Оценить";
            notNowStr = "Не сейчас";
            pleaseRateStr = "Пожалуйста оцените приложение";
            multiplayerStr = "МУЛЬТИПЛЕЕР";
            didYouLikeGameStr = "Вам понравилась игра?";
            yesStr = "Да";
            noStr = "Нет";
        }
        // Menu branch: draws the optional ad-free button and the five labels.
        if (!showRateDialog && !showLikeDialog) {
            // Drawn only when this setting is true; touchUp checks the same flag before
            // hit-testing adFreeVerButton.
            if (SpaceWars.settings.showedProVersionDialog) {

                Assets.graySettingButton.draw(batcher, adFreeVerButton.x * scale,
                        adFreeVerButton.y * scale, adFreeVerButton.width * scale, adFreeVerButton.height * scale);
                // libGDX draws from the top of the text, so y is the box top minus padding; the
                // wrap width is the box width minus padding on both sides, and the text is centred
                // within it.
                font.draw(batcher, adFreeButtonStr,
                        (adFreeVerButton.x + padding) * scale, (adFreeVerButton.y  + adFreeVerButton.height - padding) * scale,
                        (adFreeVerButton.width - 2 * padding) * scale, Align.center, true);
            }
            // Half a label's width in logical units, since GlyphLayout measures in world units; a
            // label 2.4 units wide gives 1.2, so the campaign label starts at 4.4 + 1.5 − 1.2 =
            // 4.7 and is centred on the button.
            float shiftPlayStr = new GlyphLayout(font, playStr).width / scale / 2;
            float shiftSettingsStr = new GlyphLayout(font, settingsStr).width / scale / 2;
            float shiftCreditsStr = new GlyphLayout(font, creditsStr).width / scale / 2;
            float shiftExitStr = new GlyphLayout(font, exitStr).width / scale / 2;

            // While pointer 0 is down, it is mapped the same way as in the input handler, and the
            // label turns gold if the point lies inside its button; the same block repeats for
            // each label.
            if (Gdx.input.isTouched()) {
                Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
                guiCam.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
                touchPoint.x /= scale;
                touchPoint.y /= scale;
                if (OverlapTester.pointInRectangle(newGameButton, new Vector2(touchPoint.x, touchPoint.y))) {
                    font.setColor(GOLD_COLOR);
                }
            }
            // The text top sits 0.55 units above the button's bottom edge.
            font.draw(batcher, playStr, (newGameButton.x + newGameButton.width / 2 - shiftPlayStr) * scale, (newGameButton.y + 0.55f) * scale);
            // Back to white so the highlight of one label does not carry over to the next.
            font.setColor(Color.WHITE);
            float shiftMultiplayerStr = new GlyphLayout(font, multiplayerStr).width / scale / 2;
            if (Gdx.input.isTouched()) {
                Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
                guiCam.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
                touchPoint.x /= scale;
                touchPoint.y /= scale;
                if (OverlapTester.pointInRectangle(startMultiplayer, new Vector2(touchPoint.x, touchPoint.y))) {
                    font.setColor(GOLD_COLOR);
                }
            }
            font.draw(batcher, multiplayerStr, (startMultiplayer.x + startMultiplayer.width / 2 - shiftMultiplayerStr) * scale, (startMultiplayer.y + 0.55f) * scale);
            font.setColor(Color.WHITE);
            if (Gdx.input.isTouched()) {
                Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
                guiCam.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
                touchPoint.x /= scale;
                touchPoint.y /= scale;
                if (OverlapTester.pointInRectangle(settingsButton, new Vector2(touchPoint.x, touchPoint.y))) {
                    font.setColor(GOLD_COLOR);
                }
            }
            font.draw(batcher, settingsStr, (settingsButton.x + settingsButton.width / 2 - shiftSettingsStr) * scale, (settingsButton.y + 0.55f) * scale);
            font.setColor(Color.WHITE);
            if (Gdx.input.isTouched()) {
                Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
                guiCam.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
                touchPoint.x /= scale;
                touchPoint.y /= scale;
                if (OverlapTester.pointInRectangle(creditsButton, new Vector2(touchPoint.x, touchPoint.y))) {
                    font.setColor(GOLD_COLOR);
                }
            }
            font.draw(batcher, creditsStr, (creditsButton.x + creditsButton.width / 2 - shiftCreditsStr) * scale, (creditsButton.y + 0.55f) * scale);
            font.setColor(Color.WHITE);
            if (Gdx.input.isTouched()) {
                Vector3 touchPoint = new Vector3(Gdx.input.getX(0), Gdx.input.getY(0), 0);
                guiCam.unproject(touchPoint, viewport.x, viewport.y, viewport.width, viewport.height);
                touchPoint.x /= scale;
                touchPoint.y /= scale;
                if (OverlapTester.pointInRectangle(exitButton, new Vector2(touchPoint.x, touchPoint.y))) {
                    font.setColor(GOLD_COLOR);
                }
            }
            font.draw(batcher, exitStr, (exitButton.x + exitButton.width / 2 - shiftExitStr) * scale, (exitButton.y + 0.55f) * scale);
            font.setColor(Color.WHITE);
        } else {
            // Rate dialog: a prompt centred at x 8, with two buttons centred on x 6.2 and 9.8.
            if (showRateDialog) {
                float shiftPleaseRate = new GlyphLayout(font, pleaseRateStr).width / scale / 2;
                float shiftRate = new GlyphLayout(font, rateStr).width / scale / 2;
                float shiftNotNow = new GlyphLayout(font, notNowStr).width / scale / 2;
                // Width is the label width plus padding on each side; with shiftRate 0.4 the width
                // is (0.15 + 0.4) × 2 = 1.1 and x = 6.2 − 0.55 = 5.65, which centres the button on
                // 6.2.
                rateButton.width = (padding + shiftRate) * 2f;
                rateButton.x = 6.2f - rateButton.width / 2;
                rateNotNowButton.width = (padding + shiftNotNow) * 2f;
                rateNotNowButton.x = 9.8f - rateNotNowButton.width / 2;
                // Text-top offset inside the 0.6875-unit-high button.
                float yShift = 0.495f;
                font.draw(batcher, pleaseRateStr, (8 - shiftPleaseRate) * scale, 6.5f * scale);
                Assets.graySettingButton.draw(batcher, scale * rateButton.x, scale * rateButton.y, scale * rateButton.width, scale * rateButton.height);
                Assets.graySettingButton.draw(batcher, scale * rateNotNowButton.x, scale *  rateNotNowButton.y, scale * rateNotNowButton.width, scale * rateNotNowButton.height);
                // Starting the label at x + padding centres it, because the width was built as
                // padding + text + padding.
                font.draw(batcher, rateStr,  (rateButton.x + padding) * scale, (rateButton.y + yShift) * scale);
                font.draw(batcher, notNowStr, (rateNotNowButton.x + padding) * scale, (rateNotNowButton.y + yShift) * scale);
            }
            // Like dialog: same layout, with the yes button centred on 6.2 and the no button on
            // 9.8.
            if (showLikeDialog) {
                float shiftDidYouLike = new GlyphLayout(font, didYouLikeGameStr).width / scale / 2;
                float shiftYes = new GlyphLayout(font, yesStr).width / scale / 2;
                float shiftNo = new GlyphLayout(font, noStr).width / scale / 2;
                yesButton.width = (padding + shiftYes)  * 2f;
                yesButton.x = 6.2f - yesButton.width / 2;
                noButton.width = (padding + shiftNo) * 2f;
                noButton.x = 9.8f - noButton.width / 2;
                float yShift = 0.495f;

                font.draw(batcher, didYouLikeGameStr, (8 - shiftDidYouLike) * scale, 6.5f * scale);
                Assets.graySettingButton.draw(batcher, scale * yesButton.x, scale * yesButton.y,
                        scale * yesButton.width, scale * yesButton.height);
                font.draw(batcher, yesStr,  (yesButton.x + padding) * scale, (yesButton.y + yShift) * scale);
                Assets.graySettingButton.draw(batcher, scale * noButton.x, scale *  noButton.y,
                        scale * noButton.width, scale * noButton.height);
                font.draw(batcher, noStr,  (noButton.x + padding) * scale, (noButton.y + yShift) * scale);
            }
        }

        // The font scale is reset after end, since end is what flushes the queued glyphs.
        batcher.end();
        font.getData().setScale(1f);
    }

    /**
     * Fits a 16:9 picture into the window and centres it: a 1920x1200 window (ratio 1.6) fills the
     * width, giving 1920x1080 with crop.y = 60, while 2560x1080 (ratio about 2.37) fills the
     * height, giving 1920x1080 with crop.x = 320.
     */
    @Override
    public void resize(int width, int height) {
        float aspectRatio = (float) width / (float) height;
        Vector2 crop = new Vector2(0f, 0f);
        // Local value in pixels per world unit; it shadows the field, which is left unchanged.
        float scale = 0f;
        float globalAspectRatio = (SpaceWars.scale * 16f) / (SpaceWars.scale * 9f);
        if (aspectRatio > globalAspectRatio) {
            scale = (float) height / (SpaceWars.scale * 9f);
            crop.x = (width - SpaceWars.scale * 16f * scale) / 2f;
        } else if (aspectRatio < globalAspectRatio) {
            scale = (float) width / (SpaceWars.scale * 16f);
            crop.y = (height - SpaceWars.scale * 9f * scale) / 2f;
        } else {
            scale = (float) width / (SpaceWars.scale * 16f);
        }
        float w = SpaceWars.scale * 16f * scale;
        float h = SpaceWars.scale * 9f * scale;
        viewport = new Rectangle(crop.x, crop.y, w, h);
        // Only the camera matrices are refreshed; its size and position stay as set in show or the
        // constructor.
        guiCam.update();
        // Drawing is limited to the letterbox, and the same rectangle is given to unproject so
        // touches map to the same area.
        Gdx.gl.glViewport((int) viewport.x, (int) viewport.y, (int) viewport.width, (int) viewport.height);
    }

    @Override
    public void show() {
        scale = SpaceWars.scale;
        font = ((SpaceWars) game).font;
        guiCam = new OrthographicCamera(scale * 16, scale * 9);
        guiCam.position.set(scale * 16 / 2, scale * 9 / 2, 0);
        guiCam.update();
        batcher.setProjectionMatrix(guiCam.combined);
        Gdx.input.setInputProcessor(inputProcessor);
        // Catching the back key delivers BACK to keyUp instead of leaving it to the platform's
        // default handling.
        Gdx.input.setCatchBackKey(true);
        if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_ENGLISH) {
           adFreeButtonStr = "Get ad free version";
        }
        else if (SpaceWars.settings.LANGUAGE == Settings.LANGUAGE_RUSSIAN) {
            adFreeButtonStr = "Версия без рекламы";
        }
        // The label is measured at the same 1.2 scale that render uses to draw it, so the box
        // matches the drawn text.
        font.getData().setScale(1.2f);
        // Lines wrap at 2.5 logical units.
        float wrapWidth = 2.5f * scale;
        // Width is text width + 2 × padding; x = 15 − textWidth + 0.3 puts the right edge at 15.6,
        // and y = 7.2 − textHeight + 0.3 puts the top at 7.8; a 2.0-unit-wide label gives x 13.3
        // and width 2.3.
        adFreeVerButton = new Rectangle(
                15f - new GlyphLayout(font, adFreeButtonStr, font.getColor(), wrapWidth, Align.left, true).width / scale + padding * 2f,
                7.2f - new GlyphLayout(font, adFreeButtonStr, font.getColor(), wrapWidth, Align.left, true).height / scale + padding * 2f,
                new GlyphLayout(font, adFreeButtonStr, font.getColor(), wrapWidth, Align.left, true).width / scale + padding * 2f,
                new GlyphLayout(font, adFreeButtonStr, font.getColor(), wrapWidth, Align.left, true).height / scale + padding * 2f);
        font.getData().setScale(1f);
    }

    /**
     * The input processor stays registered until something else replaces it.
     */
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
     * Plays only while musicOn is true; any exception goes to trackException and is not rethrown.
     */
    public void playClickSound() {
        try {
            if (SpaceWars.settings.musicOn)
                Assets.click.play(Settings.clickSoundVolume);
        } catch (Exception e) {
            SpaceWars.myRequestHandler.trackException(e);
        }
    }

    /**
     * The back key and the exit button both lead here: if a dialog is open the app exits;
     * otherwise, while the saved flag allows it, the like dialog opens first, and if not the app
     * exits.
     */
    public void exitMethod() {
        if (showLikeDialog || showRateDialog) {
            Gdx.app.exit();
        } else if (SpaceWars.settings.showLikeDialog) {
            showLikeDialog = true;
        } else {
            Gdx.app.exit();
        }
    }

    /**
     * Every callback returns false, so no event is marked as handled.
     */
    public class MyInputProcessor implements InputProcessor {

        @Override
        public boolean keyDown(int keycode) {
            return false;
        }

        @Override
        public boolean keyUp(int keycode) {
            // Acts on key release, so one press of BACK triggers exitMethod once.
            if (keycode == Input.Keys.BACK) {
                exitMethod();
            }
            return false;
        }

        @Override
        public boolean keyTyped(char character) {
            return false;
        }

        @Override
        public boolean touchDown(int screenX, int screenY, int pointer, int button) {
            // Same mapping as in render: screen pixels pass through the camera inside the
            // letterbox, then are divided by scale into logical units.
            guiCam.unproject(touchPointTemp.set(screenX, screenY, 0), viewport.x, viewport.y, viewport.width, viewport.height);
            touchPointTemp.x /= scale;
            touchPointTemp.y /= scale;
            // Only click feedback happens on touch-down; the actions run in touchUp.
            if (showRateDialog || showLikeDialog) {
                if (showRateDialog) {
                    if (OverlapTester.pointInRectangle(rateButton, touchPointTemp.x, touchPointTemp.y)) {
                        playClickSound();
                    }
                    if (OverlapTester.pointInRectangle(rateNotNowButton, touchPointTemp.x, touchPointTemp.y)) {
                        playClickSound();
                    }
                }
                if (showLikeDialog) {
                    if (OverlapTester.pointInRectangle(yesButton, touchPointTemp.x, touchPointTemp.y)) {
                        playClickSound();
                    }
                    if (OverlapTester.pointInRectangle(noButton, touchPointTemp.x, touchPointTemp.y)) {
                        playClickSound();
                    }
                }
            } else {
                if (OverlapTester.pointInRectangle(exitButton, touchPointTemp.x, touchPointTemp.y)) {
                    playClickSound();
                }
                if (OverlapTester.pointInRectangle(startMultiplayer, touchPointTemp.x, touchPointTemp.y)) {
                    playClickSound();
                }
                if (OverlapTester.pointInRectangle(newGameButton, touchPointTemp.x, touchPointTemp.y)) {
                    playClickSound();
                }
                if (OverlapTester.pointInRectangle(settingsButton, touchPointTemp.x, touchPointTemp.y)) {
                    playClickSound();
                }
                if (OverlapTester.pointInRectangle(creditsButton, touchPointTemp.x, touchPointTemp.y)) {
                    playClickSound();
                }
            }
            return false;
        }

        @Override
        public boolean touchUp(int screenX, int screenY, int pointer, int button) {
            // Actions run here, on release; the point is mapped the same way as in touchDown.
            guiCam.unproject(touchPointTemp.set(screenX, screenY, 0), viewport.x, viewport.y, viewport.width, viewport.height);
            touchPointTemp.x /= scale;
            touchPointTemp.y /= scale;
            if (showRateDialog || showLikeDialog) {
                if (showRateDialog) {
                    // Clears the saved flag and saves it so the like dialog is not offered again,
                    // then opens the app's market listing and exits.
                    if (OverlapTester.pointInRectangle(rateButton, touchPointTemp.x, touchPointTemp.y)) {
                        SpaceWars.settings.showLikeDialog = false;
                        SpaceWars.saveSettings();
                        Gdx.net.openURI("market://details?id=com.galbelix.spacewars");
                        Gdx.app.exit();
                    }
                    // Exits without clearing the saved flag, so the like dialog is offered again
                    // on a later exit.
                    if (OverlapTester.pointInRectangle(rateNotNowButton, touchPointTemp.x, touchPointTemp.y)) {
                        Gdx.app.exit();
                    }
                }
                if (showLikeDialog) {
                    // Switches to the rate dialog; because the rate block above was already
                    // skipped, this same release cannot also hit a rate button.
                    if (OverlapTester.pointInRectangle(yesButton, touchPointTemp.x, touchPointTemp.y)) {
                        showLikeDialog = false;
                        showRateDialog = true;
                    }
                    if (OverlapTester.pointInRectangle(noButton, touchPointTemp.x, touchPointTemp.y)) {
                        // The saved flag is cleared and saved before exiting, so the dialogs are
                        // not offered again.
                        SpaceWars.settings.showLikeDialog = false;
                        SpaceWars.saveSettings();
                        Gdx.app.exit();
                    }
                }
            } else {
                // May open the like dialog instead of exiting, as decided by exitMethod.
                if (OverlapTester.pointInRectangle(exitButton, touchPointTemp.x, touchPointTemp.y)) {
                    exitMethod();
                }
                if (OverlapTester.pointInRectangle(startMultiplayer, touchPointTemp.x, touchPointTemp.y)) {
                    // Target screens are fields of the game object; the event name is sent as it
                    // stands.
                    game.setScreen(((SpaceWars) game).multiplayerScreen);
                    SpaceWars.myRequestHandler.trackEvent("UX", "touch", "Multiplaer", null);
                }
                if (OverlapTester.pointInRectangle(newGameButton, touchPointTemp.x, touchPointTemp.y)) {
                    game.setScreen(((SpaceWars) game).chapterScreen);
                    SpaceWars.myRequestHandler.trackEvent("UX", "touch", "Play game", null);
                }
                if (OverlapTester.pointInRectangle(settingsButton, touchPointTemp.x, touchPointTemp.y)) {
                    game.setScreen(((SpaceWars) game).settingScreen);
                }
                if (OverlapTester.pointInRectangle(creditsButton, touchPointTemp.x, touchPointTemp.y)) {
                    game.setScreen(((SpaceWars) game).creditsScreen);
                }
                // Hit-tested only when the button is drawn; it opens the market listing and stays
                // on the menu.
                if (SpaceWars.settings.showedProVersionDialog) {
                    if (OverlapTester.pointInRectangle(adFreeVerButton, touchPointTemp.x, touchPointTemp.y)) {
                        Gdx.net.openURI("market://details?id=com.galbelix.spacewars");
                    }
                }
            }
            return false;
        }

        /**
         * Drags, mouse moves and scrolling are ignored; the highlight in render polls Gdx.input
         * directly.
         */
        @Override
        public boolean touchDragged(int screenX, int screenY, int pointer) {
            return false;
        }

        @Override
        public boolean mouseMoved(int screenX, int screenY) {
            return false;
        }

        @Override
        public boolean scrolled(float amountX, float amountY) {
            return false;
        }
    }
}
