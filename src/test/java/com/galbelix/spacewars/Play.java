package com.galbelix.spacewars;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Rectangle;
import com.google.analytics.tracking.android.GoogleAnalytics;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

// What the tests share: tapping a button where a player would, and what the game sends out.
class Play {
    /**
     * The screens' world is 16 units wide, so one unit is a sixteenth of the phone's width in
     * pixels.
     */
    static final float PIXELS_PER_UNIT = Phone.WIDTH / 16f;

    // taps the middle of a button given in the screens' 16x9 world units
    static void tap(Phone phone, Rectangle button) {
        tap(phone, button.x + button.width / 2, button.y + button.height / 2);
    }

    // as the start command's script would
    static void tap(Phone phone, float worldX, float worldY) {
        // World y grows upward from the bottom, but tap pixels grow downward from the top, so y is
        // flipped against the 9-unit height: worldY 9 lands on pixel row 0, and worldY 0 lands 9
        // units down.
        phone.run("tap " + worldX * PIXELS_PER_UNIT + " " + (9 - worldY) * PIXELS_PER_UNIT);
    }

    static void drag(Phone phone, float fromX, float fromY, float toX, float toY) {
        // Both ends are converted and flipped like a tap.
        phone.run("drag " + fromX * PIXELS_PER_UNIT + " " + (9 - fromY) * PIXELS_PER_UNIT
                + " " + toX * PIXELS_PER_UNIT + " " + (9 - toY) * PIXELS_PER_UNIT);
    }

    // a mission as won in normal mode, as GameScreen records it
    static Level won(int levelId) {
        Level level = new Level(levelId);
        level.isCompleted = true;
        // The level has to be in levelList, or the game does not see it as won.
        SpaceWars.settings.levelList.add(level);
        return level;
    }

    // starts a level as MissionScreen does, in normal mode unless the settings say otherwise
    static GameScreen startLevel(Phone phone, int levelId) {
        SpaceWars.settings.levelSelected = levelId;
        // The chapter is the hundreds of the id, so level 203 is in chapter 2.
        phone.game().missionScreen.chapterSelected = levelId / 100;
        phone.game().setScreen(phone.game().gameScreen);
        // One frame lets the screen switch take effect before the caller looks at it.
        phone.frame();
        return phone.game().gameScreen;
    }

    // a level's world as GameScreen builds it for the player
    static World world(int levelId) {
        SpaceWars.settings.levelSelected = levelId;
        World world = new World(null);
        world.FRIENDLY_SIDE = Base.ALLY;
        world.checkEnemiesExist();
        return world;
    }

    // lets a world run for some seconds in small steps
    static void run(World world, float seconds) {
        // About 50 updates per second; float rounding in the running total can add one more step.
        for (float time = 0; time < seconds; time += 0.02f) {
            world.update(0.02f);
        }
    }

    // every base and ship that is not neutral goes to one side
    static void takeAll(World world, byte side) {
        for (Base base : world.BaseArray) {
            // Neutral bases and ships keep their side.
            if (base.relationType != Base.NEUTRAL) {
                base.relationType = side;
            }
        }
        for (Ship ship : world.ShipArray) {
            if (ship.relationType != Base.NEUTRAL) {
                ship.relationType = side;
            }
        }
    }

    /**
     * Counts the ships heading for this very base object, wherever they are now.
     */
    static int destinedTo(World world, Base base) {
        int ships = 0;
        for (Ship ship : world.ShipArray) {
            if (ship.destinationBase == base) {
                ships++;
            }
        }
        return ships;
    }

    // the analytics hits the game has sent
    static List<Map<String, String>> hits() {
        return GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication()).getTracker("UA-XXXXXXXX-X").hits;
    }

    static boolean sentEvent(String label) {
        for (Map<String, String> hit : hits()) {
            if (label.equals(hit.get("label"))) {
                return true;
            }
        }
        return false;
    }

    // a sound that keeps the volume of each play
    static Sound recordingSound(List<Float> plays) {
        return (Sound) Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class}, (proxy, method, args) -> {
            if (method.getName().equals("play")) {
                // play() with no arguments counts as volume 1; otherwise the first argument is the
                // volume.
                plays.add(args == null ? 1f : (Float) args[0]);
            }
            // Methods returning long, such as play, get 0, because a null cannot be unboxed to a
            // primitive; all others get null.
            return method.getReturnType() == long.class ? 0L : null;
        });
    }
}
