/*
 * Walks the front-end screens of a freshly launched game by taps at screen positions. After each
 * tap it checks the state reached, and it also checks the groups shown, the links opened, single
 * pixels and the settings that survive a relaunch. defaults runs after each launch and again after
 * each test, writing first-start settings and saving them so that no test sees another's changes.
 * The tap coordinates follow the drawn buttons, so moving a button means updating its taps here.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The front-end screens, walked from the start class with taps at the records' places. */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrontEndTest {

    /**
     * Holds the engine from the latest launch; tests that relaunch reassign it so that later taps
     * reach the new engine.
     */
    private GameState engine;

    @Before
    public void start() {
        engine = StartTest.launch();
        defaults();
    }

    /** The settings as at a first start, saved, so that no test sees another's. */
    @After
    public void defaults() {
        GameState2.soundEnabled = GameState2.musicEnabled = GameState2.musicOn = GameState2.effectsOn = true;
        GameState2.musicVolume = GameState2.effectsVolume = 100;
        GameState2.language = GameState2.gameMode = 0;
        // Saving matters because a later launch reads the stored settings, as
        // settingsAreKeptForTheNextStart shows.
        GameState2.saveSoundSettings();
        GameState2.showLanguage();
    }

    private void tapTo(int x, int y, int state) {
        // Each tap is checked against the state expected after it, so a wrong step fails at the
        // tap that caused it.
        StartTest.tap(engine, x, y);
        assertEquals(state, GameState2.currentState);
    }

    /** The address the last platformRequest opened, null for none. */
    private static String opened() {
        // Robolectric queues the activities GloftLCEF starts; getNextStartedActivity removes the
        // next one, so each opened link is seen once.
        Intent intent = shadowOf(GloftLCEF.instance).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    @Test
    public void mainMenu() {
        Bitmap menu = StartTest.screen(engine);
        tapTo(60, 460, 18);
        // sameAs compares the two bitmaps pixel by pixel, so any redraw change would fail here.
        assertTrue("a tap outside every button changes nothing", menu.sameAs(StartTest.screen(engine)));
        tapTo(400, 106, 19);
        assertArrayEquals("play: the slot menu", new int[] {34}, GameState.shownGroups);
        tapTo(650, 434, 20);
        // The load button is not drawn, yet a tap at its place still switches to state 20 and
        // group 33.
        assertArrayEquals("its hidden load button still acts", new int[] {33}, GameState.shownGroups);
        tapTo(150, 434, 19);
        tapTo(150, 434, 18);
        tapTo(690, 106, 18);
        assertNull("the hidden link button does nothing", opened());
        tapTo(400, 226, 21);
        tapTo(690, 440, 18);
        assertArrayEquals("options close on menu 47 (selectMenu(47))", new int[] {47}, GameState.shownGroups);
        tapTo(400, 106, 19);
        tapTo(150, 434, 18);
        tapTo(690, 284, 18);
        assertEquals("http://www.legal.example/eula/?lang=en-US", opened());
        tapTo(690, 224, 18);
        assertEquals(GameState2.getLink(3), opened());
        tapTo(690, 164, 18);
        assertEquals(GameState2.getLink(2), opened());
        // With no active network, the next link tap shows dialog type 1 in state 25 instead of
        // opening a page.
        shadowOf((ConnectivityManager) GloftLCEF.instance.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tapTo(690, 164, 25);
        assertEquals("offline: a message instead", 1, HudRenderer.dialogType);
        tapTo(400, 314, 18);
        assertNull(opened());
        tapTo(400, 346, 22);
    }

    /** Dialog 36, popups 61/64, overlay 63 and the rate prompt 54 each return to the screen under them. */
    @Test
    public void dialogsAndPopups() {
        tapTo(400, 106, 19);
        tapTo(400, 176, 25);
        assertArrayEquals("the dialog shows over its opener", new int[] {34}, GameState.shownGroups);
        tapTo(700, 200, 25);
        assertTrue("a tap beside the dialog leaves it open", HudRenderer.menuActive);
        tapTo(500, 314, 19);
        tapTo(400, 246, 25);
        // Cash is stored encoded; 500 is given so the check below shows that the new game in slot
        // 2 starts without it.
        GameState2.cash = GameState2.encodeValue(500);
        tapTo(300, 314, 25);
        assertEquals("yes starts the game in slot 2", 2, GameState2.currentSlot);
        assertEquals("with no money", 0, GameState2.getAmount(0));
        // Relaunching gives a fresh engine at the main menu; the field is reassigned so later taps
        // reach it.
        engine = StartTest.launch();
        tapTo(400, 406, 25);
        assertArrayEquals(new int[] {32}, GameState.shownGroups);
        tapTo(500, 314, 18);

        HudRenderer.showCaptionBox(0, 0, 0, 0, "Saved");
        tapTo(400, 406, 18);
        // Masking with 0xFFFFFF drops the alpha byte before comparing with the panel colour.
        assertEquals("the popup's panel", 0x181830, StartTest.screen(engine).getPixel(185, 115) & 0xFFFFFF);
        assertTrue("the popup takes every tap", HudRenderer.hudVisible && !HudRenderer.menuActive);
        // A tap here closes the caption box without confirming, while a tap on showCaption's popup
        // below does confirm.
        tapTo(510, 324, 18);
        assertFalse(HudRenderer.hudVisible || GameState2.popupConfirmed);
        HudRenderer.showCaption(0, 0, 0, "Done");
        tapTo(400, 324, 18);
        assertTrue(!HudRenderer.hudVisible && GameState2.popupConfirmed);

        HudRenderer.showDefaultDialog();
        tapTo(260, 324, 18);
        assertTrue("its yes confirms", !HudRenderer.hudVisible && GameState2.popupConfirmed);

        HudRenderer.showPopup(0, 0);
        tapTo(400, 286, 18);
        assertTrue("a tap on the picture is taken", GameState2.showOverlay);
        tapTo(192, 122, 18);
        assertFalse(GameState2.showOverlay);

        // The rate prompt is set up by hand, with previousState 18 as the screen its close should
        // return to.
        GameState2.previousState = 18;
        GameState2.promptVisible = GameState2.promptPending = true;
        GameState2.setLayerVisible(54, true);
        // 200 ms of frames let the prompt draw before its pixel is read.
        StartTest.frames(200);
        assertEquals("the prompt's panel", 0x181830, StartTest.screen(engine).getPixel(115, 85) & 0xFFFFFF);
        tapTo(400, 344, 18);
        assertFalse(GameState2.promptVisible || GameState2.promptPending || GameState.shownGroups.length > 1);

        tapTo(400, 406, 25);
        // The last tap is expected to leave state -1.
        tapTo(300, 314, -1);
    }

    @Test
    public void settingsAreKeptForTheNextStart() {
        // The value is kept to show later that the language change leaves returnState untouched.
        final int prompts = GameState2.returnState;
        tapTo(400, 226, 21);
        assertArrayEquals(new int[] {62, 45, 61}, GameState.shownGroups);
        tapTo(400, 104, 21);
        assertFalse(GameState2.soundEnabled);
        tapTo(410, 166, 21);
        // While sound is off, the volume tap leaves the music volume at 100.
        assertEquals("the volumes wait for the sound", 100, GameState2.musicVolume);
        tapTo(400, 104, 21);
        tapTo(410, 166, 21);
        tapTo(386, 216, 21);
        assertTrue(GameState2.soundEnabled);
        assertEquals(60, GameState2.musicVolume);
        assertEquals(50, GameState2.effectsVolume);
        tapTo(400, 324, 21);
        // String 13301 keeps its English text until the options close.
        assertEquals("the language waits for the options to close", "Play", GameState2.getString(13301));
        tapTo(190, 324, 21);
        // Picking the language already in use sets pendingScreen back to -1.
        assertEquals("the language in use undoes the pick", -1, HudRenderer.pendingScreen);
        tapTo(400, 324, 21);
        tapTo(690, 440, 18);
        assertEquals(5, GameState2.language);
        assertEquals("Jugar", GameState2.getString(13301));
        assertEquals(prompts, GameState2.returnState);
        // Quest 0 is selected so that getText reads the first quest's text in the new language.
        QuestManager.current = 0;
        assertEquals("the quests' texts and the shop's too", "Primeros productos Energía",
                QuestManager.getText(0, 0) + " " + GameState.statName(1));

        // The in-memory values are overwritten before relaunching, so the checks below can only
        // pass if the saved settings are read back.
        GameState2.musicVolume = GameState2.effectsVolume = 100;
        GameState2.language = 0;
        engine = StartTest.launch();
        assertEquals(60, GameState2.musicVolume);
        assertEquals(50, GameState2.effectsVolume);
        assertEquals(5, GameState2.language);
        assertEquals("Jugar", GameState2.getString(13301));

        // Shows screen 43 and lets it draw; its no button at 500, 304 turns off both sound and
        // music.
        GameState2.setState(43, true);
        StartTest.frames(200);
        tapTo(500, 304, 18);
        assertFalse("the sound prompt's no", GameState2.soundEnabled || GameState2.musicEnabled);
    }

    @Test
    public void helpAndCredits() throws ReflectiveOperationException {
        tapTo(400, 286, 23);
        // Starts on page 0, so the page reached after the drag can be compared with later taps.
        HudRenderer.bufferPos = 0;
        final long down = android.os.SystemClock.uptimeMillis();
        // A press, two moves 40 px apart and a release at x 400, with 50 ms of frames after each
        // step.
        final int[][] drag = {{MotionEvent.ACTION_DOWN, 240}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 160}, {MotionEvent.ACTION_UP, 160}};
        for (int[] step : drag) {
            engine.dispatchTouchEvent(MotionEvent.obtain(down, down, step[0], 400, step[1], 0));
            StartTest.frames(50);
        }
        // Counts the cached cursors whose data is draw list 42, entry 10; a drag must not add a
        // second region for the page body.
        java.lang.reflect.Field shapes = HudRenderer.class.getDeclaredField("cachedShapes");
        shapes.setAccessible(true);
        int regions = 0;
        for (Object cursor : (java.util.Vector<?>) shapes.get(null)) {
            regions += ((BoundedCursor) cursor).data == HudRenderer.drawLists[42][10] ? 1 : 0;
        }
        assertEquals("a drag keeps the page body's one scroll region", 1, regions);
        final int page = HudRenderer.bufferPos;
        tapTo(152, 440, 23);
        // One tap forward moves one page, wrapping after page 16 since there are 17 pages.
        assertEquals((page + 1) % 17, HudRenderer.bufferPos);
        tapTo(72, 440, 23);
        tapTo(72, 440, 23);
        tapTo(400, 200, 23);
        // Two taps back end at page - 2, written (page + 15) % 17; the middle tap must not turn
        // the page, so the expected (page + 16) % 17 holds only if one back tap has no effect.
        assertEquals("the pages wrap", (page + 16) % 17, HudRenderer.bufferPos);
        tapTo(728, 440, 18);

        HudRenderer.openMain();
        // Waits for the transition plus 300 ms before checking that the credits, state 44, are
        // shown.
        StartTest.frames(GameState2.TRANSITION_MS + 300);
        assertEquals(44, GameState2.currentState);
        final int offset = GameState2.scrollOffset;
        StartTest.frames(300);
        assertNotEquals("the credits scroll", offset, GameState2.scrollOffset);
        final long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            engine.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 400, 240, 0));
            // The press is held for 600 ms, so by the move scrollSpeed is above 1; after the
            // release it must drop back to 1.
            StartTest.frames(action == MotionEvent.ACTION_DOWN ? 600 : 50);
            if (action == MotionEvent.ACTION_MOVE) {
                assertTrue("a longer hold scrolls faster", GameState2.scrollSpeed > 1);
            }
        }
        assertTrue("a hold ends with its release", !GameState2.holdActive && GameState2.scrollSpeed == 1);
        tapTo(690, 440, 18);
    }
}
