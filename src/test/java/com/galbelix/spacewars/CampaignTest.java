/*
 * Drives the game through a Phone helper as a player would: it taps rectangles read from the live
 * screens, runs frames and text commands, then checks the screen type, fields of the screens and
 * the shared SpaceWars.settings. Each test starts its own Phone. Several tests set settings flags
 * such as blind mode before Play.startLevel, because the level reads them when it starts. A
 * "restart" command is used to check which settings are kept across a restart. Levels wait until a
 * tap at 640 700 moves them on to GAME_RUNNING.
 */
package com.galbelix.spacewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The campaign as a player goes through it: intro and chapters, missions and modes, a level, its
// pause menu, and winning or losing it.
@RunWith(RobolectricTestRunner.class)
public class CampaignTest {
    // opens chapter 1 once its map has moved into place
    private static MissionScreen openChapterOne(Phone phone) {
        // New Game goes straight to the chapter map here only when the intro is off, so callers
        // clear showIntro first.
        Play.tap(phone, phone.game().mainMenuScreen.newGameButton);
        phone.frames(1.6f);
        Play.tap(phone, phone.game().chapterScreen.africaPart1);
        return phone.game().missionScreen;
    }

    @Test
    public void theIntroAdvancesOnEachTapAndChaptersOpenInTurn() {
        // With a fresh phone the intro is on, so New Game opens the chapter screen on slide -1.
        Phone phone = new Phone().start();
        ChapterScreen chapters = phone.game().chapterScreen;
        Play.tap(phone, phone.game().mainMenuScreen.newGameButton);
        // Seven taps step the slide from -1 through 5; the tap on slide 5 ends the intro and
        // clears showIntro.
        for (int slide = -1; slide <= 5; slide++) {
            assertEquals(slide, chapters.slide);
            phone.run("tap 640 360");
        }
        // The restart shows that the cleared showIntro was saved, not only changed in memory.
        phone.run("restart");
        assertFalse(SpaceWars.settings.showIntro);

        // Screens are fetched again because the restart builds a new game object.
        chapters = phone.game().chapterScreen;
        Play.tap(phone, phone.game().mainMenuScreen.newGameButton);
        phone.frames(1.6f);
        Play.tap(phone, chapters.africaPart2);
        assertTrue("a closed chapter ignores taps", phone.screen() instanceof ChapterScreen);
        Play.tap(phone, chapters.africaPart1);
        assertTrue(phone.screen() instanceof MissionScreen);
        assertEquals(0, phone.game().missionScreen.chapterSelected);

        // A win of level 11 plus its x2 flag gives chapter 1 two stars, and that is what opens
        // chapter 2 below.
        Play.won(11).isCompletedX2 = true;
        phone.run("back");
        phone.frames(1.6f);
        // The star count is read when the chapter map is shown again, so it needs the back and the
        // 1.6 s wait first.
        assertEquals(2, chapters.starsCollected[0]);
        assertEquals(0, chapters.starsCollected[1]);
        Play.tap(phone, chapters.africaPart2);
        assertEquals(1, phone.game().missionScreen.chapterSelected);
        phone.run("back");
        phone.frames(1.6f);
        // Chapter 2 still has no stars, so part 3 stays closed and the tap leaves the chapter
        // screen showing.
        Play.tap(phone, chapters.africaPart3);
        assertTrue(phone.screen() instanceof ChapterScreen);
    }

    @Test
    public void missionsAndModesOpenInTurnAndStartTheGame() {
        Phone phone = new Phone().start();
        // Turned off so New Game skips the slides and openChapterOne can tap the map at once.
        SpaceWars.settings.showIntro = false;
        MissionScreen missions = openChapterOne(phone);
        assertTrue(phone.screen() instanceof MissionScreen);
        phone.frames(0.5f);

        // A locked mission ignores the tap and levelSelected keeps its -1, which means no mission
        // is selected.
        Play.tap(phone, missions.levels.get(1));
        assertEquals("mission 2 is locked", -1, missions.levelSelected);
        Play.tap(phone, missions.levels.get(0));
        assertEquals(0, missions.levelSelected);
        assertTrue("the mode hint shows", missions.HINT_MODE);
        // Blind mode is tapped twice to get past the mode hint; it stays on NORMAL_MODE because
        // nothing has been won yet.
        Play.tap(phone, missions.blindModeButton);
        Play.tap(phone, missions.blindModeButton);
        assertEquals("blind mode is locked", MissionScreen.NORMAL_MODE, missions.modeSelected);
        Play.tap(phone, missions.usualButton);
        Play.tap(phone, missions.usualButton);
        assertTrue(phone.screen() instanceof GameScreen);
        assertEquals(0, SpaceWars.settings.levelSelected);
        assertFalse(SpaceWars.settings.blindModeIsOn);
        GameScreen game = phone.game().gameScreen;
        // Only the first mission in normal mode starts in HINT_SHOW, with three hints, each
        // dismissed by one tap.
        assertEquals("the first mission shows its hints", GameScreen.HINT_SHOW, game.state);
        assertEquals(3, game.hintArray.size());
        for (int hint = 0; hint < 3; hint++) {
            phone.run("tap 640 360");
        }
        assertEquals(GameScreen.GAME_READY, game.state);

        // After Play.won(0) the mission has a won mode, which is drawn tinted; the white batch
        // colour shows the tint was reset afterwards.
        Play.won(0);
        phone.game().setScreen(missions);
        Play.tap(phone, missions.levels.get(0));
        assertFalse("the mode hint shows once", missions.HINT_MODE);
        assertEquals("a won mode's yellow is undone", Color.WHITE, phone.game().batch.getColor());
        // Now that the mission is won, blind mode can be chosen, and accept starts it with
        // blindModeIsOn set.
        Play.tap(phone, missions.blindModeButton);
        assertEquals(MissionScreen.BLIND_MODE, missions.modeSelected);
        phone.frames(0.5f);
        Play.tap(phone, missions.acceptButton);
        assertTrue(phone.screen() instanceof GameScreen);
        assertEquals(0, SpaceWars.settings.levelSelected);
        assertTrue(SpaceWars.settings.blindModeIsOn);
        assertEquals("hints show in normal mode only", GameScreen.GAME_READY, game.state);

        phone.run("back");
        assertTrue(phone.screen() instanceof MissionScreen);
        // Back with a mission selected clears the selection instead of leaving the screen.
        Play.tap(phone, missions.levels.get(0));
        phone.run("back");
        assertEquals(-1, missions.levelSelected);
        Play.tap(phone, missions.backButton);
        assertTrue(phone.screen() instanceof ChapterScreen);
        // The wait lets the chapter map settle, as in openChapterOne, before part 1 is tapped
        // again.
        phone.frames(1.6f);
        Play.tap(phone, phone.game().chapterScreen.africaPart1);
        Play.tap(phone, missions.upgradeMenu);
        assertTrue(phone.screen() instanceof UpgradeScreen);
    }

    @Test
    public void aDragSendsTheChosenShareOfShipsAndADoubleTapUpgradesABase() {
        Phone phone = new Phone().start();
        // Blind mode is set so level 6 starts without the hints that normal mode shows on the
        // first mission.
        SpaceWars.settings.blindModeIsOn = true;
        GameScreen game = Play.startLevel(phone, 6);
        World world = game.world;
        Base own = world.BaseArray.get(0);
        Base neutral = world.BaseArray.get(1);
        phone.run("tap 640 700");
        assertEquals(GameScreen.GAME_RUNNING, game.state);

        Rectangle slider = game.buttonChangePrToAttack;
        // Dragging the slider handle from its centre to just below its bottom edge sets the share
        // of ships to 0.5.
        Play.drag(phone, slider.x + slider.width / 2, slider.y + slider.height / 2, slider.x + slider.width / 2, slider.y - 0.3f);
        assertEquals(0.5f, SpaceWars.settings.procentOfShipsToAttack, 0f);
        Play.drag(phone, own.rectangle.x + 0.6f, own.rectangle.y + 0.6f, neutral.rectangle.x + 0.4f, neutral.rectangle.y + 0.4f);
        // The count sent is the capacity times the share, truncated; for example a capacity of 15
        // sends (int) 7.5 = 7 ships.
        assertEquals((int) (own.getCapacity() * 0.5f), Play.destinedTo(world, neutral));
        phone.frames(1.5f);
        assertTrue("ships are on their way", world.ShipsMovingArray.size() > 0);

        // The base is filled to its maximum first, because the double tap below upgrades only with
        // enough ships.
        own.add(own.maxCapacity);
        Play.tap(phone, own.rectangle);
        Play.tap(phone, own.rectangle);
        assertTrue(own.isUpgrading);
        // An upgrade costs half the maximum capacity, rounded down; with maxCapacity 31 the base
        // keeps 31 - 15 = 16, within the tolerance of 1.
        assertEquals(own.maxCapacity - own.maxCapacity / 2, own.getCapacity(), 1);
    }

    @Test
    public void thePowersSpendEnergyAndAreNotOfferedWithoutEnergy() {
        Phone phone = new Phone().start();
        SpaceWars.settings.blindModeIsOn = true;
        GameScreen game = Play.startLevel(phone, 6);
        World world = game.world;
        phone.run("tap 640 700");
        // Drawing the laser towers tints the batch, and the check shows the colour is white again
        // after the frame.
        assertEquals("the laser towers' tint is undone", Color.WHITE, phone.game().batch.getColor());

        Play.tap(phone, world.populationIcon);
        // The population power has no effect until the construction speed bonus reaches level 5,
        // as ModesTest shows.
        assertEquals("construction speed needs power bonus 5", 0f, world.populationDelta, 0f);
        Play.tap(phone, world.strengthIcon);
        assertEquals(10f, world.strengthDelta, 0.1f);
        // The strength power costs 100 energy (ModesTest), so the energy here drops to about zero.
        assertEquals(0f, world.mana, 1f);
        // The boost is cleared so that the next frame draws the icon in its cooldown colour.
        world.strengthDelta = 0;
        phone.frame();
        assertEquals("the cooldown's yellow is undone", Color.WHITE, phone.game().batch.getColor());

        // The super ship power is tried with meteorLevel at 5 and full energy; one super ship
        // appears and 150 energy is spent.
        SpaceWars.settings.meteorLevel = 5;
        world.mana = world.manaMax;
        Play.tap(phone, world.superShipIcon);
        assertEquals(1, countSuperShips(world));
        assertEquals(world.manaMax - 150, world.mana, 1f);

        SpaceWars.settings.blindModeIsOn = false;
        SpaceWars.settings.noMagicIsOn = true;
        // No-magic mode is set before level 7 starts; the powers then do nothing and spend no
        // energy even with full energy.
        game = Play.startLevel(phone, 7);
        world = game.world;
        phone.run("tap 640 700");
        world.mana = world.manaMax;
        Play.tap(phone, world.strengthIcon);
        assertEquals(0f, world.strengthDelta, 0f);
        assertEquals(world.manaMax, world.mana, 0f);
    }

    /**
     * Counts the ships flagged as super ships across all ships in the world.
     */
    private static int countSuperShips(World world) {
        int count = 0;
        for (Ship ship : world.ShipArray) {
            if (ship.isSuperShip) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void thePauseMenuResumesTogglesRepeatsAndLeaves() {
        Phone phone = new Phone().start();
        SpaceWars.settings.blindModeIsOn = true;
        GameScreen game = Play.startLevel(phone, 6);
        // The first tap starts the level; back while it runs opens the pause menu.
        phone.run("tap 640 700");
        phone.run("back");
        assertEquals(GameScreen.GAME_PAUSED, game.state);
        Play.tap(phone, game.playButton);
        assertEquals(GameScreen.GAME_RUNNING, game.state);
        Play.tap(phone, game.pauseButton);
        assertEquals(GameScreen.GAME_PAUSED, game.state);

        // Music and multiple selection are switched off from the pause menu, and both are still
        // off after the restart below.
        Play.tap(phone, game.musicButton);
        Play.tap(phone, game.multipleSelection);
        assertFalse(SpaceWars.settings.musicOn);
        World before = game.world;
        // Repeat replaces the world with a new one and puts the level back to ready.
        Play.tap(phone, game.repeatButton);
        assertEquals(GameScreen.GAME_READY, game.state);
        assertTrue(before != game.world);
        phone.run("tap 640 700");
        Play.tap(phone, game.pauseButton);
        Play.tap(phone, game.menuButton);
        assertTrue(phone.screen() instanceof MissionScreen);

        phone.run("restart");
        assertFalse(SpaceWars.settings.musicOn);
        assertFalse(SpaceWars.settings.multipleSelectionEnabled);
    }

    @Test
    public void aWonLevelRecordsItsStarAndOpensTheNextMissionALostOneNothing() {
        Phone phone = new Phone().start();
        SpaceWars.settings.blindModeIsOn = true;
        GameScreen game = Play.startLevel(phone, 6);
        phone.run("tap 640 700");
        // Gives every base to the ally side; the level then ends as a win within 1.2 s of frames.
        Play.takeAll(game.world, Base.ALLY);
        phone.frames(1.2f);
        assertEquals(GameScreen.GAME_LEVEL_END, game.state);
        // Blind mode gives two stars for one win: the mission's own and the blind mode's.
        assertEquals("the mission's star and the blind mode's", 2, SpaceWars.settings.starsCollected);
        assertEquals(2, SpaceWars.settings.starsCollectedOverall);
        // A tap at 8, 4.5, in the units of the game's rectangles, leaves the level end screen for
        // the mission list.
        Play.tap(phone, 8, 4.5f);
        assertTrue(phone.screen() instanceof MissionScreen);
        assertTrue(phone.game().missionScreen.checkLevelCompletedBlindMode(6));
        assertTrue("the next mission opens", phone.game().missionScreen.checkLevelCompleted(6));

        game = Play.startLevel(phone, 7);
        phone.run("tap 640 700");
        // The second enemy takes every base, so level 7 is lost; repeat and a second loss still
        // record no completion.
        Play.takeAll(game.world, Base.ENEMY_SECOND);
        phone.frames(1.2f);
        assertEquals(GameScreen.GAME_OVER, game.state);
        Play.tap(phone, game.repeatButton);
        assertEquals(GameScreen.GAME_READY, game.state);
        phone.run("tap 640 700");
        Play.takeAll(game.world, Base.ENEMY_SECOND);
        phone.frames(1.2f);
        Play.tap(phone, game.menuButton);
        assertTrue(phone.screen() instanceof MissionScreen);
        assertFalse(phone.game().missionScreen.checkLevelCompleted(7));

        // The restart checks that the stars and the blind mode flag of the first recorded level
        // were saved.
        phone.run("restart");
        assertEquals(2, SpaceWars.settings.starsCollected);
        assertTrue(SpaceWars.settings.levelList.get(0).isCompletedBlindMode);
    }
}
