package com.galbelix.spacewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The level editor on the game screen, worked from the phone's keyboard; its export goes to the
// system clipboard (the test command runs under Xvfb).
@RunWith(RobolectricTestRunner.class)
public class LevelEditorTest {
    @Test
    public void aTapInCreateModeAddsAnAllyBaseAndEExportsEveryBase() {
        Phone phone = new Phone().start();
        GameScreen game = Play.startLevel(phone, 0);
        int bases = game.world.BaseArray.size();
        // C switches to create mode, where a tap adds a small ally base. E then copies one line
        // per base to the clipboard, with the new base last.
        phone.run("key C");
        phone.run("tap 100 650");
        phone.run("key E");

        String[] lines = phone.clipboard().split("\n");
        assertEquals(bases + 1, lines.length);
        assertTrue(lines[bases], lines[bases].startsWith(
                "BaseArray.add(new Base(Base.GENERATE_TYPE, Base.SMALL_SIZE, Base.ALLY, new Vector2("));
        assertTrue(phone.printed.contains("clipboard: " + phone.clipboard()));
    }
}
