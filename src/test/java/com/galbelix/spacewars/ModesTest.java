/*
 * Plays levels under each mode flag and checks what they record and change. The mode helper sets
 * all four flags at once so no flag is left over from a previous call. The play helper starts a
 * level, gives every base to one side, reads the end state and leaves the level, so wins and
 * losses can be chained on one phone. The blind mode test wraps the game's font to record every
 * string drawn in one frame.
 */
package com.galbelix.spacewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

// What each mode records and changes: stars, the blind mode's hidden counts, the powers' energy.
@RunWith(RobolectricTestRunner.class)
public class ModesTest {
    /**
     * Sets all four mode flags together; a level reads them when it starts, so this must come
     * before Play.startLevel.
     */
    private static void mode(boolean blind, boolean noMagic, boolean suddenDeath, boolean x2) {
        SpaceWars.settings.blindModeIsOn = blind;
        SpaceWars.settings.noMagicIsOn = noMagic;
        SpaceWars.settings.suddenDeathIsOn = suddenDeath;
        SpaceWars.settings.x2IsOn = x2;
    }

    /**
     * Returns the state read after 1.2 s of frames: GAME_LEVEL_END when the ally won, GAME_OVER
     * when an enemy took every base.
     */
    private static int play(Phone phone, int levelId, byte winner) {
        GameScreen game = Play.startLevel(phone, levelId);
        phone.run("tap 640 700");
        Play.takeAll(game.world, winner);
        phone.frames(1.2f);
        int state = game.state;
        // Back leaves the finished level, so the next call starts from the mission list.
        phone.run("back");
        return state;
    }

    @Test
    public void eachModeRecordsItsStarOnceAndALossRecordsNothing() {
        Phone phone = new Phone().start();
        mode(false, false, false, false);
        assertEquals(GameScreen.GAME_LEVEL_END, play(phone, 7, Base.ALLY));
        mode(false, true, false, false);
        play(phone, 7, Base.ALLY);
        mode(false, false, true, false);
        play(phone, 7, Base.ALLY);
        mode(false, false, false, true);
        play(phone, 7, Base.ALLY);
        // All four wins were of level 7, so they all mark the single record at index 0.
        Level level = SpaceWars.settings.levelList.get(0);
        assertTrue(level.isCompleted && level.isCompletedNoMagic && level.isCompletedSuddenDeath && level.isCompletedX2);
        // Blind mode was never on, so its flag stays false and the four modes give four stars.
        assertFalse(level.isCompletedBlindMode);
        assertEquals(4, SpaceWars.settings.starsCollected);

        mode(false, false, false, false);
        play(phone, 7, Base.ALLY);
        // A second normal mode win adds nothing: the total stays at 4.
        assertEquals("a mode's star is won once", 4, SpaceWars.settings.starsCollectedOverall);
        mode(false, false, false, true);
        assertEquals(GameScreen.GAME_OVER, play(phone, 8, Base.ENEMY_SECOND));
        // Losing level 8 adds no record, so the list still holds only level 7's.
        assertEquals(1, SpaceWars.settings.levelList.size());

        phone.game().setScreen(phone.game().chapterScreen);
        assertEquals(4, phone.game().chapterScreen.starsCollected[0]);
        assertTrue(phone.game().missionScreen.checkLevelCompleted(7));
    }

    @Test
    public void blindModeHidesTheEnemiesShipCounts() {
        Phone phone = new Phone().start();
        List<String> counts = new ArrayList<String>();
        BitmapFont font = phone.game().font;
        // A font built from the game font's data and regions that records each string before
        // drawing it as usual.
        phone.game().font = new BitmapFont(font.getData(), font.getRegions(), false) {
            @Override
            public GlyphLayout draw(Batch batch, CharSequence str, float x, float y) {
                counts.add(str.toString());
                return super.draw(batch, str, x, y);
            }
        };
        mode(true, false, false, false);
        Play.startLevel(phone, 7);
        // The list is cleared after the level starts, so only what one frame draws is counted.
        counts.clear();
        phone.frame();
        // In blind mode the enemies' bases draw no number, leaving the energy plus the three own
        // bases.
        assertEquals("the energy and the three own bases", 4, numbers(counts));

        mode(false, false, false, false);
        World world = Play.startLevel(phone, 7).world;
        counts.clear();
        phone.frame();
        // In normal mode every base shows its ship count, plus one for the energy.
        assertEquals(1 + world.BaseArray.size(), numbers(counts));
    }

    private static int numbers(List<String> drawn) {
        int numbers = 0;
        for (String text : drawn) {
            // Only strings of digits count, so labels drawn in the same frame are ignored.
            if (text.matches("\\d+")) {
                numbers++;
            }
        }
        return numbers;
    }

    @Test
    public void powersNeedTheirEnergyAndUpgradesAndWaitOutTheirCooldown() {
        Phone phone = new Phone().start();
        mode(true, false, false, false);
        World world = Play.startLevel(phone, 6).world;
        phone.run("tap 640 700");
        // The strength power costs 100 energy: at 99 it does nothing, at 100 it gives a boost of
        // 10.
        world.mana = 99;
        Play.tap(phone, world.strengthIcon);
        assertEquals("not enough energy", 0f, world.strengthDelta, 0f);
        world.mana = 100;
        Play.tap(phone, world.strengthIcon);
        assertEquals(10f, world.strengthDelta, 0.1f);
        // Full energy with the boost cleared still gives no boost, because the power is in its 30
        // s cooldown.
        world.mana = world.manaMax;
        world.strengthDelta = 0;
        Play.tap(phone, world.strengthIcon);
        assertEquals("30 s before it can be used again", 0f, world.strengthDelta, 0f);

        // With both bonus levels at 5 the population power works and costs 100 energy.
        SpaceWars.settings.magicPowerBonusLevel = 5;
        SpaceWars.settings.magicConstructionSpeedBonusLevel = 5;
        Play.tap(phone, world.populationIcon);
        assertEquals(10f, world.populationDelta, 0.1f);
        assertEquals(world.manaMax - 100, world.mana, 1f);
        world.mana = world.manaMax;
        // The meteor is dragged from its icon to 8, 4; it starts falling, its 30 s delay starts
        // and it costs 120 energy.
        Play.drag(phone, world.meteorIcon.x + 0.5f, world.meteorIcon.y + 0.5f, 8, 4);
        assertTrue(world.meteorDelta > 0);
        assertEquals(30f, world.delayForMeteor, 0.2f);
        assertEquals(world.manaMax - 120, world.mana, 1f);
    }
}
