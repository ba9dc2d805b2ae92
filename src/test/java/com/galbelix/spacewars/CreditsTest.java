/*
 * Covers the credits screen, which has a tap target per credited row and a button that turns the
 * intro back on. Link taps show up as printed VIEW intents in the phone's output, and the intro is
 * checked through the chapter screen's slide counter and the saved showIntro flag.
 */
package com.galbelix.spacewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The credits open their links and can show the intro again from its first slide.
@RunWith(RobolectricTestRunner.class)
public class CreditsTest {
    @Test
    public void theRowsOpenTheirLinksAndBackReturnsToTheMenu() {
        Phone phone = new Phone().start();
        // The screen is read after the tap, from the same game object that the credits button
        // opened.
        Play.tap(phone, phone.game().mainMenuScreen.creditsButton);
        CreditsScreen credits = phone.game().creditsScreen;

        Play.tap(phone, credits.galbelixButton);
        Play.tap(phone, credits.vavikBicezorButton);
        Play.tap(phone, credits.eikosolButton);

        // Each row's tap is checked only by the printed VIEW intent with its address; nothing is
        // opened.
        assertTrue(phone.printed.contains("intent: android.intent.action.VIEW http://studio.example"));
        assertTrue(phone.printed.contains("intent: android.intent.action.VIEW mailto:artist@mail.example"));
        assertTrue(phone.printed.contains("intent: android.intent.action.VIEW http://helper.example"));
        Play.tap(phone, credits.backButton);
        assertTrue(phone.screen() instanceof MainMenuScreen);
    }

    @Test
    public void showIntroReplaysTheIntroFromItsFirstSlide() {
        Phone phone = new Phone().start();
        MainMenuScreen menu = phone.game().mainMenuScreen;
        ChapterScreen chapters = phone.game().chapterScreen;
        Play.tap(phone, menu.newGameButton);
        // As in CampaignTest, seven taps run the intro from slide -1 to its end, which clears
        // showIntro.
        for (int slide = -1; slide <= 5; slide++) {
            assertEquals(slide, chapters.slide);
            phone.run("tap 640 360");
        }
        assertFalse(SpaceWars.settings.showIntro);
        phone.run("back");

        Play.tap(phone, menu.creditsButton);
        // Show intro only sets the flag and shows a toast; the intro itself waits for the next New
        // Game.
        Play.tap(phone, phone.game().creditsScreen.showIntroButton);
        assertTrue(SpaceWars.settings.showIntro);
        assertTrue(phone.printed.contains("toast: Touch PLAY in main menu to see intro."));
        phone.run("back");
        Play.tap(phone, menu.newGameButton);

        assertTrue(phone.screen() instanceof ChapterScreen);
        // The slide is back at -1, so the intro restarts from its first slide, not where it
        // stopped.
        assertEquals(-1, chapters.slide);
        // The restart confirms that the turned-on flag was saved.
        phone.run("restart");
        assertTrue(SpaceWars.settings.showIntro);
    }
}
