package com.galbelix.spacewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The game starts at its main menu, and its settings persist.
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashScreenLoadsTheGraphicsAndTheMainMenuShows() {
        Phone phone = new Phone().start();

        assertTrue(phone.screen() instanceof MainMenuScreen);
        assertTrue(SpaceWars.graphicsLoaded);
        assertEquals(80f, SpaceWars.scale, 0f);
        assertNotNull(Assets.spaceWarsGUIAtlas.findRegion("star"));
        assertNotNull(phone.game().font);
        assertEquals("screen: MainMenuScreen", phone.printed.get(0));
    }

    @Test
    public void firstStartWritesSettingsAChangedSettingIsReadBackAfterRestartAndAnEmptyFileGivesDefaults() {
        Phone phone = new Phone().start();
        assertTrue(Gdx.files.local("settings.ser").exists());
        assertEquals(Settings.LANGUAGE_ENGLISH, SpaceWars.settings.LANGUAGE);

        Settings before = SpaceWars.settings;
        before.showFPS = true;
        SpaceWars.saveSettings();
        phone.run("restart");

        assertNotSame(before, SpaceWars.settings);
        assertTrue(SpaceWars.settings.showFPS);
        assertTrue(phone.screen() instanceof MainMenuScreen);

        Gdx.files.local("settings.ser").writeBytes(new byte[0], false);
        phone.run("restart");
        assertTrue("an empty settings file starts the game on its defaults", phone.screen() instanceof MainMenuScreen);
        assertFalse(SpaceWars.settings.showFPS);
    }

    @Test
    @Config(qualifiers = "ru")
    public void onARussianPhoneTheFirstStartPicksRussian() {
        new Phone().start();

        assertEquals(Settings.LANGUAGE_RUSSIAN, SpaceWars.settings.LANGUAGE);
    }
}
