/*
 * Drives GameState2's static state machine the way the GUI does (setState, pushState, onMenuBack,
 * exitState, saveState, sub-states, layers, transitions) and checks the fields and drawing groups
 * the GUI reads afterwards. All tests share these static fields, so front() puts them back on the
 * front-end menu, state 18, before each one. Within a test each step starts from what the step
 * before it left, so the order of the calls matters. frameLoop launches the real engine through
 * StartTest and lets its frame thread move the states on.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/** The state rules the GUI relies on, called as the GUI calls them. */
@RunWith(MidpTestRunner.class)
public class StatesTest {

    @Before
    public void front() {
        // The fields are static and outlive a test, so the round, the saved state, the forced
        // dialog and the game mode are all cleared first.
        GameState2.resetRound();
        GameState2.savedState = -1;
        GameState2.forceDialog = false;
        GameState2.gameMode = 0;
        GameState2.setState(18, false);
        // previousState is set by hand to 18, so the first setState(…, true) of a test has a known
        // value to record. stackAndBack relies on this.
        GameState2.previousState = 18;
    }

    /** openShop, leaveMenu (push + 25), the in-game back and the shop's close. */
    @Test
    public void stackAndBack() {
        // With true, setState records the state being left, so previousState becomes 18 here.
        GameState2.setState(8, true);
        assertEquals(18, GameState2.previousState);
        // The shop, 8, goes on the stack that onMenuBack pops later. The push comes before the
        // switch to 25, as in leaveMenu.
        GameState2.pushState(GameState2.currentState);
        GameState2.setState(25, true);
        assertEquals(8, GameState2.previousState);
        // This back pops 8 and shows it but leaves previousState at 8, the value set on entering
        // 25.
        GameState2.onMenuBack();
        assertEquals("back to the pushed state", 8, GameState2.currentState);
        assertEquals("a back records nothing", 8, GameState2.previousState);
        GameState2.onMenuBack();
        assertEquals("an empty stack goes to the front-end menu", 18, GameState2.currentState);
        // Here 18 is shown, not 8, so exitState(false, 8) leaves the state unchanged.
        GameState2.exitState(false, 8);
        assertEquals("a state not shown is not left", 18, GameState2.currentState);
        GameState2.setState(25, true);
        GameState2.setState(8, true);
        // Going 25 then 8 records 25, so leaving 8 returns to 25.
        GameState2.exitState(false, 8);
        assertEquals(25, GameState2.currentState);
    }

    /** openDialog over the shop, then the offer popup's close (tryActions) over it. */
    @Test
    public void savedStateComesBack() {
        GameState2.setState(8, true);
        GameState2.setSubState(3);
        GameState2.forceDialog = true;
        // With the shop showing at sub-state 3 and a forced dialog, saveState keeps 8 and its
        // sub-state for the way back.
        GameState2.saveState(GameState2.currentState);
        final int back = GameState2.previousState;
        // The int form of setState opens dialog 25 without changing previousState, and the shop's
        // group 7 stays drawn under it.
        GameState2.setState(25, 1);
        assertEquals(25, GameState2.currentState);
        assertEquals("the shop's way back stays", back, GameState2.previousState);
        assertArrayEquals("the shop stays under the dialog", new int[] {7}, GameState.shownGroupsOf());
        // The close restores the sub-state first, then the state with false. This clears
        // forceDialog.
        GameState2.setSubState(GameState2.savedSubState);
        GameState2.setState(GameState2.savedState, false);
        assertEquals(8, GameState2.currentState);
        assertFalse(GameState2.forceDialog);

        GameState2.setSubState(0);
        // Popup 27 over the shop shows groups 7 and 41 together.
        GameState2.setState(27, true);
        assertArrayEquals(new int[] {7, 41}, GameState.shownGroupsOf());
        // savedState and savedSubState still hold the shop values from the earlier saveState, so
        // this close also lands on 8.
        GameState2.setSubState(GameState2.savedSubState);
        GameState2.setState(GameState2.savedState, false);
        assertEquals("the popup closes back to the shop", 8, GameState2.currentState);

        GameState2.setState(25, true);
        assertArrayEquals("no dialog: the HUD", GameState.HUD_GROUPS, GameState.shownGroupsOf());
    }

    /** What setState does for drawGroup, the skip rule, layers and the menu's group. */
    @Test
    public void setStateEffects() {
        // builtGroup and layer 15 are set first so the test can see setState clear them.
        GameState2.builtGroup = 7;
        GameState2.setLayerVisible(15, true);
        GameState2.setState(25, true);
        assertEquals("the navigation list is rebuilt", -1, GameState2.builtGroup);
        assertFalse("layers close with the state", GameState2.layerVisible[15]);
        // setState restarts stateStartTime at the current time.
        assertTrue(GLLib.currentTime() - GameState2.stateStartTime < 500L);
        // A layer shown after the state change goes at the end of the shown groups, so it is drawn
        // over everything else.
        GameState2.setLayerVisible(15, true);
        final int[] shown = GameState.shownGroupsOf();
        assertEquals("layers are drawn last", 15, shown[shown.length - 1]);

        // Without a transition nothing can be skipped. setTransition(6) allows a skip and hides
        // the HUD.
        assertFalse(GameState2.canSkip());
        GameState2.setTransition(6);
        assertTrue(GameState2.canSkip() && GameState2.isHudHidden());
        // The transition is cleared by hand so the menu checks below do not run under it.
        GameState2.transitionActive = false;

        // selectMenu makes 46 the only group of the front-end state 18.
        GameState2.selectMenu(46);
        assertArrayEquals(new int[] {46}, GameState.groupsOf(18));
        GameState2.setState(3);
        assertEquals("one argument records nothing", 18, GameState2.previousState);
    }

    /** The engine's frames: a loaded slot goes on to the game, a transition ends, -1 quits. */
    @Test
    public void frameLoop() {
        // launch leaves the engine on the front-end menu, which draws group 32 alone.
        final GameState engine = StartTest.launch();
        assertArrayEquals(new int[] {32}, GameState.shownGroups);
        // The frame thread moves on from 5 by itself; within 300 ms it reaches 25 and draws the
        // HUD groups.
        GameState2.setState(5, true);
        StartTest.frames(300);
        assertEquals(25, GameState2.currentState);
        assertArrayEquals(GameState.HUD_GROUPS, GameState.shownGroups);

        // After a suspend with transition type 1, the frames end both the suspension and the
        // transition and then show state 11.
        GameState.suspend();
        GameState2.transitionType = 1;
        StartTest.frames(GameState2.TRANSITION_MS + 300);
        assertEquals("the records list", 11, GameState2.currentState);
        assertFalse(GameState.suspended || GameState2.transitionActive);

        // State -1 makes the frame loop finish the activity. The loop polls up to 100 times at 50
        // ms each.
        GameState2.setState(-1, true);
        for (int i = 0; i < 100 && !((GloftLCEF) engine.getContext()).isFinishing(); i++) {
            StartTest.frames(50);
        }
        assertTrue(((GloftLCEF) engine.getContext()).isFinishing());
        // The state goes back to the front-end menu for whatever runs next.
        GameState2.setState(18, false);
    }
}
