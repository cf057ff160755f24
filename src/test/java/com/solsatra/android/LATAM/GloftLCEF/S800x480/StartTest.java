package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start, with Robolectric as the host: launches GloftLCEF, lets frames run,
 * delivers the taps of the system property "taps" (x,y pairs, e.g. "400,240 100,50") as touch
 * events and saves the screen as PNG under target/screens after each step.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    static final File SCREENS = new File("target/screens");

    /**
     * Starts the program: the activity's onCreate calls startApp(), which starts the engine. An engine
     * of an earlier start stops first, and the game starts again from the front-end menu.
     */
    static GameState launch() {
        if (GloftLCEF.engine != null) {
            GloftLCEF.engine = null;
            frames(200);
            GameState2.setState(18, false);
            HudRenderer.menuActive = false;
        }
        Robolectric.buildActivity(GloftLCEF.class).setup();
        assertNotNull(GloftLCEF.engine);
        frames(250);
        return GloftLCEF.engine;
    }

    /** Lets the frame thread run for the given time, and for two whole frames at least (a frame may wait on a collection). */
    static void frames(long millis) {
        long end = System.currentTimeMillis() + millis;
        int frame = GloftLCEF.engine != null && GameState2.currentState != -1 ? GLLib.frameCounter + 3 : 0;
        while (System.currentTimeMillis() < end || GLLib.frameCounter < frame && System.currentTimeMillis() < end + 5000) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    /** A tap at x,y of the screen, as the view receives it. */
    static void tap(GameState engine, int x, int y) {
        float vx = x * (float) engine.getWidth() / ScreenInfo.screenWidth;
        float vy = y * (float) engine.getHeight() / ScreenInfo.screenHeight;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
            engine.dispatchTouchEvent(event);
            event.recycle();
            frames(50);
        }
        frames(100);
    }

    /** The screen as the view shows it. */
    static Bitmap screen(GameState engine) {
        Bitmap shot = Bitmap.createBitmap(engine.getWidth(), engine.getHeight(), Bitmap.Config.ARGB_8888);
        engine.draw(new Canvas(shot));
        return shot;
    }

    static File save(GameState engine, String name) throws IOException {
        SCREENS.mkdirs();
        File file = new File(SCREENS, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen(engine).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void start() throws IOException {
        GameState engine = launch();
        GloftLCEF.instance.startApp();
        assertSame("a second startApp() reuses the engine", engine, GloftLCEF.engine);
        assertEquals(ScreenInfo.screenWidth, engine.getWidth());
        assertEquals("the front-end menu", 18, GameState2.currentState);
        assertEquals(HudRenderer.drawLists[32][0][7] << 16 | HudRenderer.drawLists[32][0][8] << 8 | HudRenderer.drawLists[32][0][9],
                screen(engine).getPixel(1, 1) & 0xFFFFFF);
        assertTrue(save(engine, "step-0").length() > 0);
        String[] taps = System.getProperty("taps", "").trim().split("[\\s;]+");
        for (int i = 0; i < taps.length; i++) {
            if (taps[i].contains(",")) {
                String[] xy = taps[i].split(",");
                tap(engine, Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
                save(engine, "step-" + (i + 1));
            }
        }
    }
}
