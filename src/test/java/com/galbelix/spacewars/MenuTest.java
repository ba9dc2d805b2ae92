/*
 * Checks the main menu's buttons and its exit path, where exit and back may show a like dialog and
 * then a rate dialog. The buttons' click sound is recorded through a swapped Assets.click, and the
 * printed output shows store intents and "exited". Which dialog shows on the next start depends on
 * the saved showLikeDialog flag, which the tests check with a restart.
 */
package com.galbelix.spacewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

// The main menu opens its screens; EXIT and BACK go through the like and rate dialogs.
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The printed line for the store page intent, which only the rate button produces.
     */
    private static final String MARKET = "intent: android.intent.action.VIEW market://details?id=com.galbelix.spacewars";

    @Test
    public void mainMenuButtonsOpenTheirScreensWithAClickAndTheNamedEvents() {
        Phone phone = new Phone().start();
        MainMenuScreen menu = phone.game().mainMenuScreen;
        List<Float> clicks = new ArrayList<Float>();
        // The click sound is replaced by one that records each volume it is played at.
        Assets.click = Play.recordingSound(clicks);

        Play.tap(phone, menu.newGameButton);
        assertTrue(phone.screen() instanceof ChapterScreen);
        assertTrue(Play.sentEvent("Play game"));
        phone.back();
        Play.tap(phone, menu.startMultiplayer);
        assertTrue(phone.screen() instanceof MultiplayerScreen);
        assertTrue(Play.sentEvent("Multiplaer"));
        phone.back();
        Play.tap(phone, menu.settingsButton);
        assertTrue(phone.screen() instanceof SettingScreen);
        phone.back();
        Play.tap(phone, menu.creditsButton);
        assertTrue(phone.screen() instanceof CreditsScreen);
        // Four buttons gave four clicks, each at Settings.clickSoundVolume.
        assertEquals(4, clicks.size());
        assertEquals(Settings.clickSoundVolume, clicks.get(0), 0f);

        phone.back();
        // With music off the click is not played: the count stays at 4.
        SpaceWars.settings.musicOn = false;
        Play.tap(phone, menu.creditsButton);
        assertEquals(4, clicks.size());
    }

    @Test
    public void exitAsksIfTheGameWasLikedAndNoExitsForGood() {
        Phone phone = new Phone().start();
        MainMenuScreen menu = phone.game().mainMenuScreen;

        Play.tap(phone, menu.exitButton);
        assertTrue(menu.showLikeDialog);
        // Exit only shows the dialog; the activity is not finishing until an answer is given.
        assertFalse(phone.activity().isFinishing());
        Play.tap(phone, menu.noButton);
        assertTrue(phone.printed.contains("exited"));

        // After No the dialog is switched off for good, so after the restart exit finishes at once
        // and "exited" is the last printed line.
        phone.run("restart");
        assertFalse(SpaceWars.settings.showLikeDialog);
        Play.tap(phone, phone.game().mainMenuScreen.exitButton);
        assertEquals("exited", phone.printed.get(phone.printed.size() - 1));
    }

    @Test
    public void yesLeadsToTheRateDialogWhoseRateOpensTheMarketAndExits() {
        Phone phone = new Phone().start();
        MainMenuScreen menu = phone.game().mainMenuScreen;

        // Back on the main menu takes the same path as the exit button.
        phone.run("back");
        assertTrue(menu.showLikeDialog);
        Play.tap(phone, menu.yesButton);
        assertTrue(menu.showRateDialog);
        assertFalse(menu.showLikeDialog);
        Play.tap(phone, menu.rateButton);

        assertTrue(phone.printed.contains(MARKET));
        assertTrue(phone.printed.contains("exited"));
        // Rating also switches the dialog off, and the restart shows that this was saved.
        assertFalse(SpaceWars.settings.showLikeDialog);
        phone.run("restart");
        assertFalse(SpaceWars.settings.showLikeDialog);
    }

    @Test
    public void notNowExitsAndAsksAgainNextTime() {
        Phone phone = new Phone().start();
        MainMenuScreen menu = phone.game().mainMenuScreen;

        Play.tap(phone, menu.exitButton);
        Play.tap(phone, menu.yesButton);
        // Not now exits without opening the store and leaves showLikeDialog on for the next start.
        Play.tap(phone, menu.rateNotNowButton);

        assertTrue(phone.printed.contains("exited"));
        assertFalse(phone.printed.contains(MARKET));
        phone.run("restart");
        assertTrue(SpaceWars.settings.showLikeDialog);
    }
}
