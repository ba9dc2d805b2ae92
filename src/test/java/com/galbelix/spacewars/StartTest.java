/*
 * Starts the game inside a Robolectric-run Phone and checks the first screen, the loaded graphics
 * and the settings file. One test decodes every atlas page and the font's page from their files as
 * Pixmaps and checks that each region has its own position and at least one visible pixel. Another
 * writes a setting, restarts, then empties the settings file and restarts again to reach the
 * defaults. The last runs under a Russian locale to check the language picked on first start.
 */
package com.galbelix.spacewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
        // 80 is the scale at the default high-definition quality; the settings tests expect 40 for
        // SD and 160 for 2K.
        assertEquals(80f, SpaceWars.scale, 0f);
        assertNotNull(Assets.spaceWarsGUIAtlas.findRegion("star"));
        assertNotNull(phone.game().font);
        assertEquals("screen: MainMenuScreen", phone.printed.get(0));
    }

    @Test
    public void eachAtlasRegionHasAnImageOfItsOwnThatShowsAndSoDoTheFontsGlyphs() {
        Phone phone = new Phone().start();
        // Caches one decoded Pixmap per texture so each page file is read once for all its
        // regions; they are disposed at the end because Pixmaps hold native memory.
        Map<Texture, Pixmap> pages = new HashMap<>();
        for (TextureAtlas atlas : new TextureAtlas[] { Assets.spaceWarsAtlas, Assets.spaceWarsGUIAtlas, Assets.spaceWarsCloudAtlas }) {
            Set<String> places = new HashSet<>();
            for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
                // The set is per atlas, keyed by each region's x,y; a second region at the same
                // position makes add return false.
                assertTrue(region.name + " has its own image", places.add(region.getRegionX() + "," + region.getRegionY()));
                assertTrue(region.name + " shows", shows(region, pages));
            }
        }
        // The glyph for 'A' is cut out of the font's texture by its source rectangle so the same
        // pixel check applies to it.
        BitmapFont.Glyph a = phone.game().font.getData().getGlyph('A');
        assertTrue("the font's A shows", shows(new TextureRegion(phone.game().font.getRegion().getTexture(), a.srcX, a.srcY, a.width, a.height), pages));
        for (Pixmap page : pages.values()) page.dispose();
    }

    // whether any pixel of a region, as its texture's file holds it, is not clear
    private static boolean shows(TextureRegion region, Map<Texture, Pixmap> pages) {
        // Pixels come from the texture's file, not from the GPU copy.
        Pixmap page = pages.computeIfAbsent(region.getTexture(), texture -> new Pixmap(((FileTextureData) texture.getTextureData()).getFileHandle()));
        // Scans row by row and returns on the first pixel whose low byte, the alpha of an RGBA8888
        // value, is nonzero: 0x00000000 counts as clear, 0xffffff01 as showing.
        for (int y = region.getRegionY(); y < region.getRegionY() + region.getRegionHeight(); y++)
            for (int x = region.getRegionX(); x < region.getRegionX() + region.getRegionWidth(); x++)
                if ((page.getPixel(x, y) & 0xff) != 0) return true;
        // Reached when every pixel is fully transparent or the region has no width or height.
        return false;
    }

    @Test
    public void firstStartWritesSettingsAChangedSettingIsReadBackAfterRestartAndAnEmptyFileGivesDefaults() {
        Phone phone = new Phone().start();
        assertTrue(Gdx.files.local("settings.ser").exists());
        assertEquals(Settings.LANGUAGE_ENGLISH, SpaceWars.settings.LANGUAGE);

        Settings before = SpaceWars.settings;
        before.showFPS = true;
        // Saved before restarting, so the restart below reads the changed value from the file.
        SpaceWars.saveSettings();
        phone.run("restart");

        assertNotSame(before, SpaceWars.settings);
        assertTrue(SpaceWars.settings.showFPS);
        assertTrue(phone.screen() instanceof MainMenuScreen);

        // Overwrites the file with zero bytes (false means no append).
        Gdx.files.local("settings.ser").writeBytes(new byte[0], false);
        phone.run("restart");
        assertTrue("an empty settings file starts the game on its defaults", phone.screen() instanceof MainMenuScreen);
        // showFPS back at false shows the empty file gave default settings instead of the saved
        // ones.
        assertFalse(SpaceWars.settings.showFPS);
    }

    @Test
    @Config(qualifiers = "ru")
    public void onARussianPhoneTheFirstStartPicksRussian() {
        new Phone().start();

        assertEquals(Settings.LANGUAGE_RUSSIAN, SpaceWars.settings.LANGUAGE);
    }
}
