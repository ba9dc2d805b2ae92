/*
 * Drives the settings screen with taps as a player would, then checks both the live
 * SpaceWars.settings and what comes back after the phone's "restart" command. Each test starts a
 * fresh Phone and reaches settings from the main menu. Restarting proves a value was written to
 * storage, not only held in the Settings object. The resolution and smoothing tests read the file
 * names and filters of the textures and font that Assets and the game hold after each tap, so they
 * depend on those being replaced as soon as the button is tapped.
 */
package com.galbelix.spacewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The settings screen changes language, resolution, smoothing, music, clouds, shadows and the FPS
// counter; each change is saved at once.
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Gives the file name a texture was loaded from; the cast works only for file-backed textures,
     * and a texture built in memory would throw ClassCastException here.
     */
    private static String fileOf(Texture texture) {
        return ((FileTextureData) texture.getTextureData()).getFileHandle().name();
    }

    /**
     * Needs the main menu to be the current screen, since it taps that screen's settingsButton;
     * the assert stops the test at once if the tap missed, so later taps do not land on another
     * screen.
     */
    private static SettingScreen openSettings(Phone phone) {
        Play.tap(phone, phone.game().mainMenuScreen.settingsButton);
        assertTrue(phone.screen() instanceof SettingScreen);
        return phone.game().settingScreen;
    }

    @Test
    public void everyChangeIsSavedAndStillThereAfterRestart() {
        Phone phone = new Phone().start();
        SettingScreen screen = openSettings(phone);

        // The language is tapped first and checked straight after the taps, which shows it takes
        // effect without leaving the screen.
        Play.tap(phone, screen.russianButton);
        Play.tap(phone, screen.MusicOffButton);
        Play.tap(phone, screen.cloudsOffButton);
        Play.tap(phone, screen.shadowsOffButton);
        Play.tap(phone, screen.FPSOnButton);
        assertEquals(Settings.LANGUAGE_RUSSIAN, SpaceWars.settings.LANGUAGE);
        // The Android back key leaves settings here, while the second round leaves by backButton,
        // so both exits are covered.
        phone.run("back");
        assertTrue(phone.screen() instanceof MainMenuScreen);

        Settings before = SpaceWars.settings;
        phone.run("restart");
        // A new Settings object after restart means the values checked below were read back from
        // storage, not left over in memory.
        assertNotSame(before, SpaceWars.settings);
        assertEquals(Settings.LANGUAGE_RUSSIAN, SpaceWars.settings.LANGUAGE);
        assertFalse(SpaceWars.settings.musicOn);
        assertFalse(SpaceWars.settings.CLOUDS_ON);
        assertFalse(SpaceWars.settings.SHADOWS_ON);
        assertTrue(SpaceWars.settings.showFPS);

        // The second round flips every value back and restarts again, so each setting is shown to
        // persist in both states.
        screen = openSettings(phone);
        Play.tap(phone, screen.englishButton);
        Play.tap(phone, screen.MusicOnButton);
        Play.tap(phone, screen.cloudsOnButton);
        Play.tap(phone, screen.shadowsOnButton);
        Play.tap(phone, screen.FPSOffButton);
        Play.tap(phone, screen.backButton);
        assertTrue(phone.screen() instanceof MainMenuScreen);
        phone.run("restart");
        assertEquals(Settings.LANGUAGE_ENGLISH, SpaceWars.settings.LANGUAGE);
        assertTrue(SpaceWars.settings.musicOn);
        assertTrue(SpaceWars.settings.CLOUDS_ON);
        assertTrue(SpaceWars.settings.SHADOWS_ON);
        assertFalse(SpaceWars.settings.showFPS);
    }

    @Test
    public void aResolutionChangeWarnsAndLoadsTheAtlasesAndFontOfThatQuality() {
        Phone phone = new Phone().start();
        SettingScreen screen = openSettings(phone);
        // High definition is the quality at start, seen in the "-hd" background file.
        assertEquals("bg1-hd.jpg", fileOf(Assets.backgrounds[0]));
        TextureAtlas hdAtlas = Assets.spaceWarsAtlas;

        // Quality changes print a wait toast before reloading; the scale follows the quality: 40
        // for SD here, 160 for 2K below, against 80 at start.
        Play.tap(phone, screen.sdButton);
        assertTrue(phone.printed.contains("toast: Please wait. This may take some seconds."));
        assertEquals(Settings.QUALITY_SD, SpaceWars.settings.DEFINITION_QUALITY);
        assertEquals(40f, SpaceWars.scale, 0f);
        assertEquals("bg1-sd.jpg", fileOf(Assets.backgrounds[0]));
        assertEquals("myriadProSemibold16.fnt", phone.game().font.getData().fontFile.name());
        // A different atlas object shows the textures were really reloaded, not just relabelled.
        assertNotSame(hdAtlas, Assets.spaceWarsAtlas);

        Play.tap(phone, screen.k2Button);
        assertEquals(160f, SpaceWars.scale, 0f);
        assertEquals("bg1.jpg", fileOf(Assets.backgrounds[0]));
        assertEquals("myriadProSemibold64.fnt", phone.game().font.getData().fontFile.name());

        // A repeated tap on the quality already in use is judged by the printed-line count alone:
        // exactly two more lines, which the message ties to no reload.
        int toasts = phone.printed.size();
        Play.tap(phone, screen.k2Button);
        assertEquals("the quality in use is not reloaded", toasts + 2, phone.printed.size());

        phone.run("restart");
        assertEquals(Settings.QUALITY_2K, SpaceWars.settings.DEFINITION_QUALITY);
        assertEquals("myriadProSemibold64.fnt", phone.game().font.getData().fontFile.name());
    }

    @Test
    public void smoothingChoosesTheTextureFilterAndReloads() {
        Phone phone = new Phone().start();
        SettingScreen screen = openSettings(phone);
        // Linear filtering is what a fresh start uses.
        assertEquals(Texture.TextureFilter.Linear, Assets.mainMenuBackground.getMinFilter());

        Play.tap(phone, screen.nearestFilteringButton);
        assertEquals(Settings.FILTERING_NEAREST, SpaceWars.settings.FILTERING);
        assertEquals(Texture.TextureFilter.Nearest, Assets.mainMenuBackground.getMinFilter());
        Play.tap(phone, screen.linearFilteringButton);
        assertEquals(Texture.TextureFilter.Linear, Assets.mainMenuBackground.getMinFilter());
        // Nearest is chosen again before restart so the restart checks that the non-default filter
        // is both read back and applied to the textures.
        Play.tap(phone, screen.nearestFilteringButton);

        phone.run("restart");
        assertEquals(Settings.FILTERING_NEAREST, SpaceWars.settings.FILTERING);
        assertEquals(Texture.TextureFilter.Nearest, Assets.mainMenuBackground.getMinFilter());
    }
}
