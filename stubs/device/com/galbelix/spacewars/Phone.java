// Device stand-in: plays the phone. It starts MainActivity (with its Application, PlaneWarsApp) under
// Robolectric on a 1280x720 screen and draws its frames as the phone's GL thread would, each frame
// after running what was posted to the main looper. It reads a script, one command a line:
//   tap X Y            touch and release at screen pixels X, Y (origin top left)
//   drag X1 Y1 X2 Y2   touch at X1 Y1, move in a few steps, release at X2 Y2
//   wait S             S seconds of frames
//   back               the BACK key
//   key NAME           press and release the key of Android's KEYCODE_NAME (key C, key PLUS, key DEL)
//   pause / resume     the activity goes to the background / comes back
//   restart            finish the activity and start a new one on the same files
// After each command it prints "screen: <the libGDX Screen showing>", then "toast: <text>" for each
// new toast, "intent: <action> <data> <text>" for each started activity, "dialog: <title>" for each
// shown dialog, "clipboard: <text>" when the system clipboard's text has changed, and "exited" once the
// activity has finished. The game's own output shows as it comes. Its display for java.awt (the level
// editor's clipboard) is the X display it runs on, Xvfb's under xvfb-run.
// Start: xvfb-run -a mvn -B -q test -Dtest=Phone -Dscript=FILE (without a script it starts the game and waits 3 s).
package com.galbelix.spacewars;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    public static final int WIDTH = 1280;
    public static final int HEIGHT = 720;
    static final long FRAME_MS = 16;

    // a GL10 that only says which OpenGL ES it is; the game draws through the GLES20 shadow
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    // every line printed, for tests to read
    public final List<String> printed = new ArrayList<String>();

    private ActivityController<MainActivity> controller;
    private AndroidGraphics graphics;
    private int toastsSeen;
    private int dialogsSeen;
    private String clipboardSeen;
    private boolean exited;
    private boolean exitPrinted;

    @Test
    public void play() throws Exception {
        start();
        String script = System.getProperty("script");
        if (script == null || script.isEmpty()) {
            run("wait 3");
            return;
        }
        for (String line : Files.readAllLines(Paths.get(script))) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) {
                run(line);
            }
        }
    }

    // starts the game and draws frames until the splash screen has loaded the graphics
    public Phone start() {
        // RobolectricTestRunner makes java.awt headless; the phone has the display it runs on, where
        // there is one, and its clipboard starts empty (and so is read here, not through X each time)
        System.setProperty("java.awt.headless", String.valueOf(System.getenv("DISPLAY") == null));
        if (!GraphicsEnvironment.isHeadless()) {
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(""), null);
        }
        clipboardSeen = "";
        launch();
        report();
        return this;
    }

    private void launch() {
        ShadowLog.stream = System.out;
        // Every source reports a 1000 ms duration whatever the file, unlike a real MediaPlayer,
        // which reads it from the file.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(1000, 0);
            // Robolectric queues a looping player's next end twice at each end: the first to come
            // clears the other, so the queue stays as it is instead of doubling at every loop
            List<ShadowMediaPlayer.MediaEvent> end = media.events.get(1000);
            end.add(0, (player, shadow) -> shadow.doStop());
            return media;
        });
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        graphics = (AndroidGraphics) Gdx.graphics;
        exited = false;
        exitPrinted = false;
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
        long end = System.nanoTime() + 5_000_000_000L;
        do {
            frame();
        } while (screen() instanceof SplashScreen && System.nanoTime() < end);
    }

    public void run(String command) {
        print("> " + command);
        String[] word = command.trim().split("\\s+");
        switch (word[0]) {
            case "tap":
                tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
                break;
            case "drag":
                drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]), Float.parseFloat(word[4]));
                break;
            case "wait":
                frames(Float.parseFloat(word[1]));
                break;
            case "back":
                back();
                break;
            case "key":
                key(word[1]);
                break;
            case "pause":
                pause();
                break;
            case "resume":
                resume();
                break;
            case "restart":
                restart();
                break;
            default:
                throw new IllegalArgumentException("unknown command: " + command);
        }
        report();
    }

    public void tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x, y);
        frame();
        touch(down, MotionEvent.ACTION_UP, x, y);
        frame();
    }

    public void drag(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x1, y1);
        frame();
        int steps = 5;
        for (int i = 0; i <= steps; i++) {
            touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
            frame();
        }
        touch(down, MotionEvent.ACTION_UP, x2, y2);
        frame();
    }

    public void back() {
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (!exited && !graphics.getView().dispatchKeyEvent(event) && action == KeyEvent.ACTION_UP) {
                activity().onBackPressed();
            }
        }
        frame();
    }

    public void key(String name) {
        int code = ReflectionHelpers.getStaticField(KeyEvent.class, "KEYCODE_" + name);
        if (!exited) {
            graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            graphics.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        frame();
    }

    public void frames(float seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (System.nanoTime() < end) {
            frame();
        }
    }

    public void pause() {
        onGlThread(() -> controller.pause().stop());
        frame();
    }

    public void resume() {
        controller.restart().resume();
        frame();
    }

    public void restart() {
        if (!exited) {
            activity().finish();
            finishActivity();
        }
        launch();
    }

    public MainActivity activity() {
        return controller.get();
    }

    public SpaceWars game() {
        return activity().spaceWars;
    }

    public Screen screen() {
        return game().getScreen();
    }

    // one frame: the main looper runs what is due, then the game draws
    public void frame() {
        try {
            Thread.sleep(FRAME_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The main looper's clock moves a fixed 16 ms per frame, however long drawing really took,
        // where on a phone it follows real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
        if (!exited) {
            graphics.onDrawFrame(gl);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!exited && activity().isFinishing()) {
            finishActivity();
        }
    }

    private void touch(long downTime, int action, float x, float y) {
        if (!exited) {
            MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
            graphics.getView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    // a finishing activity goes through onPause, onStop and onDestroy, its game through pause and dispose
    private void finishActivity() {
        exited = true;
        onGlThread(() -> controller.pause().stop().destroy());
    }

    // Runs a lifecycle step on the main thread while another thread draws frames as the phone's GL
    // thread does: libGDX's onPause waits for the GL thread to pause (and to dispose when finishing).
    // What fails there fails the command.
    private void onGlThread(Runnable lifecycle) {
        final boolean[] done = {false};
        final RuntimeException[] failed = {null};
        Thread glThread = new Thread(() -> {
            try {
                while (!done[0]) {
                    graphics.onDrawFrame(gl);
                    Thread.sleep(FRAME_MS);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (RuntimeException e) {
                failed[0] = e;
            }
        }, "GLThread");
        glThread.start();
        try {
            lifecycle.run();
        } finally {
            done[0] = true;
            try {
                glThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (failed[0] != null) {
            throw failed[0];
        }
    }

    private void report() {
        if (screen() != null) {
            print("screen: " + screen().getClass().getSimpleName());
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            print("toast: " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text"));
        }
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            String text = intent.getStringExtra(Intent.EXTRA_TEXT);
            if (text == null && inner != null) {
                text = inner.getStringExtra(Intent.EXTRA_TEXT);
            }
            print("intent: " + intent.getAction() + " " + intent.getDataString() + (text != null ? " " + text : ""));
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog dialog = dialogs.get(dialogsSeen);
            CharSequence title = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle() : null;
            print("dialog: " + title);
        }
        String text = clipboard();
        if (!text.equals(clipboardSeen)) {
            clipboardSeen = text;
            print("clipboard: " + text);
        }
        if (exited && !exitPrinted) {
            exitPrinted = true;
            print("exited");
        }
    }

    // the system clipboard's text, empty where there is none or no display
    public String clipboard() {
        if (GraphicsEnvironment.isHeadless()) {
            return "";
        }
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        try {
            return clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor) ? (String) clipboard.getData(DataFlavor.stringFlavor) : "";
        } catch (UnsupportedFlavorException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print(String line) {
        printed.add(line);
        System.out.println(line);
    }
}
