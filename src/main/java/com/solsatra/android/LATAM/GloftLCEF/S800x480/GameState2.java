package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.content.Context;

/**
 * The game class, first of the chain GameState2, Game, GameState: one class under three names.
 * The engine is shown as a Displayable of the screen's size.
 */
abstract class GameState2 extends javax.microedition.b.Displayable {

    // --- Money, shop, billing, items, quests, tutorial and records ---

    // --- States, screens, navigation, dialogs, input and the frame loop ---

    /** The state shown (GUI-MAP §5); the front-end menu 18 at start; -1 quits. */
    static int currentState = 18;
    /** The state left by the last forward state change (setState with remember true). */
    static int previousState = 18;
    /** Where group 45 (runActions), the prompts of groups 23/25/27/29/31 and exitMenu return. */
    static int returnState = 25;
    /** Whether returning to returnState records the state left. */
    static boolean returnFlag;
    /** State and sub-state kept by saveState for a dialog or a popup, -1 for none. */
    static int savedState = -1;
    static int savedSubState;
    private static int subState;
    /** The state entered when the round in the game view ends (onFinish), -1 for none. */
    static int nextState = -1;
    /** States pushed to come back to with onMenuBack; the oldest are dropped. */
    private static final int[] stateStack = new int[8];
    private static int stackSize;
    /** When the current state was entered (GLLib.cI()). */
    static long stateStartTime = GLLib.cI();
    /** The game mode 0 to 2; it picks the main menu group 32, 46 or 47. */
    static int gameMode;
    /** Targets of the code keyboard's back key (group 65): a menu group and a state. */
    static int backMenu = 32;
    static int backState = 25;
    /** A back request of the billing screens, served with goBack(true, backTarget). */
    static boolean backPending;
    static int backTarget = 25;
    /** The states that the language (group 62) and options (group 21) screens return to. */
    static int resumeState = 18;
    static int resumeScreen = 18;
    /** How group 21's back resumes: 0 enters resumeScreen, 1 reopens the list, 2 resumes the game. */
    static int resumeMode;
    static int menuMode;
    static boolean saveMode;
    static boolean returnToList;
    static boolean menuAvailable;
    static boolean skipSave;
    static boolean confirmPending;
    static boolean confirmReturn;
    static boolean forceDialog;
    static boolean continueAvailable;
    static boolean continueUsed;
    static boolean dataChanged;
    static boolean refreshNeeded;
    static boolean reloadNeeded;
    /** Groups shown over the state's own groups (group 15 is opened from group 2). */
    static final boolean[] layerVisible = new boolean[68];
    /** Groups whose sprites are released at the next frame. */
    static final boolean[] releasePending = new boolean[68];

    /** The keyboard-navigation list drawGroup builds for builtGroup (-1 forces a rebuild). */
    static int builtGroup = -1;
    static short[][] activeItems = new short[0][];
    static int activeItemIndex = -1;
    static int activeItemCount;
    static int focusIndex = -1;
    static int focusSubIndex = -1;
    static int focusMode;
    static long focusTime;
    static boolean keyboardMode;
    static final boolean[] heldKeys = new boolean[3];
    static boolean pendingInput;
    static boolean inputLockEnabled;
    static boolean touchDisabled;
    static boolean scrollLocked;
    /** Pointers down after the event being handled (0 or 1), and before it. */
    static int touchState;
    static int pointerState;
    /** The press-and-hold of the scrolling text (group 44). */
    static boolean holdActive;
    static int holdStartTime;

    /** Play variants (state 32): the alternate mode shows the elements flagged for it. */
    static boolean altMode;
    static boolean altLayout;
    static boolean compactMode;
    static boolean extendedMode;
    static boolean targetMode;
    static boolean optionEnabled;
    static boolean optionConfirmed;
    static boolean secondaryActionEnabled;
    static boolean showExtra;

    /** The transition the game runs while suspended: 1 to the records, 2 back home, 6 to 44. */
    static boolean transitionActive;
    static long transitionStartTime;
    static int transitionType;
    static final long TRANSITION_MS = 600L;
    static boolean showOverlay;
    static boolean confirmOverlay;
    static boolean blockInput;

    /** The message screen (state 3). */
    static int messageId;
    static boolean messageVisible;
    static boolean messageFlag;
    static int messageStartFrame;

    /** The prompts: rate prompt (group 54) and the answer prompts of the play groups. */
    static boolean promptActive;
    static boolean promptVisible;
    static boolean promptAccepted;
    static boolean promptPending;
    static int lastPromptTime;
    static boolean popupOpen;
    static boolean popupActive;
    static boolean popupConfirmed;

    /** The offer popup (state 27) and the billing list. */
    static int selectedOption;
    static int currentOption;
    static int primaryChoice = -1;
    static int secondaryChoice = -1;
    static int selectedChoice = -1;
    static int selectedIndex;
    static int pendingAction = -1;
    static int pendingTarget = -1;
    static boolean pendingFlag;
    static boolean pendingDeferred;
    static boolean deferPending;
    static int pendingCount;
    static int currentAction = -1;
    static int lastAction = -1;
    static long timerValue;
    static int timer;
    static final int[] slotAmounts = new int[2];
    static int listStart = -1;
    static int listDirection = 1;
    static int selectedTab = -1;
    static int defaultTab = 1;

    /** The tutorial highlight. */
    static boolean highlightActive;
    static short[][] highlightElements;
    static int highlightedElement = -1;

    /** The credits text (group 44): offset, its step and its end; speed per frame. */
    static int scrollOffset;
    static int scrollStep = -1;
    static int scrollLimit;
    static int scrollSpeed = 1;

    /** Item slots of the play screens: the first slot's position, 134 apart. */
    static int slotBaseX;
    static int slotBaseY;
    static int slotOffsetY;

    /** Flags by id and small values of the game. */
    private static final java.util.BitSet flags = new java.util.BitSet();
    private static final int[] values = new int[64];

    private static final Scene scene = new Scene();

    /** Sets the state; remember records the state left as previousState (back takes false). */
    static void setState(final int state, final boolean remember) {
        if (state == 27 && currentState != 27) {
            // the offer popup (group 41) closes back to the state it covers (tryActions)
            saveState(currentState);
        } else if (currentState == 25 && state != 25) {
            forceDialog = false;
        }
        if (remember) {
            previousState = currentState;
        }
        currentState = state;
        stateStartTime = GLLib.cI();
        builtGroup = -1;
        for (int i = 0; i < layerVisible.length; i++) {
            layerVisible[i] = false;
        }
    }

    static void setState(final int state) {
        setState(state, false);
    }

    /** openDialog's call: a non-zero remember counts as true. */
    static void setState(final int state, final int remember) {
        setState(state, remember != 0);
    }

    static void pushState(final int state) {
        if (stackSize == stateStack.length) {
            System.arraycopy(stateStack, 1, stateStack, 0, stackSize - 1);
            stackSize--;
        }
        stateStack[stackSize++] = state;
    }

    /** The last pushed state, or otherwise if none. */
    static int popState(final int otherwise) {
        return stackSize > 0 ? stateStack[--stackSize] : otherwise;
    }

    /** Keeps state and the current sub-state to come back to (a dialog opened over a screen). */
    static void saveState(final int state) {
        savedState = state;
        savedSubState = subState;
    }

    static void saveState() {
        saveState(currentState);
    }

    static void setSubState(final int state) {
        subState = state;
    }

    static void setNextState(final int state) {
        nextState = state;
    }

    static void goBack(final boolean remember, final int target) {
        setState(target, remember);
    }

    /** Leaves state, if it is shown, for the one it was entered from (the shop's close). */
    static void exitState(final boolean remember, final int state) {
        if (currentState == state) {
            setState(previousState, remember);
        }
    }

    /** The in-game back: to the last pushed state, or the front-end menu. */
    static void onMenuBack() {
        setState(popState(18), false);
    }

    static void closeMenu() {
        menuMode = 0;
        setState(previousState, false);
    }

    static void leaveMenu() {
        menuMode = 0;
    }

    static void returnToGame(final boolean remember) {
        setState(25, remember);
    }

    /** Group 22's back. */
    static void activateSelection() {
        setState(previousState, false);
    }

    static void proceedFromMenu() {
        setState(25, true);
    }

    static void proceedFromScene() {
        setState(25, true);
    }

    static void setMode(final int mode) {
        menuMode = mode;
    }

    static void setMode(final int mode, final int param) {
        menuMode = mode;
    }

    /** Picks the main menu group (32, 46 or 47), that is the game mode 0, 1 or 2. */
    static void selectMenu(final int menu) {
        gameMode = menu == 46 ? 1 : menu == 47 ? 2 : 0;
    }

    /** The first entry of the navigation list is selected with 0. */
    static void setSelection(final int index) {
        activeItemIndex = index;
    }

    static void setLayerVisible(final int group, final boolean visible) {
        layerVisible[group] = visible;
    }

    /** The sprites of the groups that state shows are released at the next frame. */
    static void unloadScreen(final int state) {
        final int[] groups = GameState.groupsOf(state);
        for (int i = 0; i < groups.length; i++) {
            releasePending[groups[i]] = true;
        }
    }

    static Scene getScreen() {
        return scene;
    }

    /** Display set-up of the main menu's entry 5: mode 1 is the compact HUD layout. */
    static void setupDisplay(final int mode, final int param) {
        compactMode = mode == 1;
    }

    /** The transition starts now; the HUD hides and input waits until it ends. */
    static void setTransition(final int type) {
        transitionType = type;
        transitionActive = true;
        transitionStartTime = GLLib.cI();
    }

    /** Group 0's skip ends a running transition. */
    static boolean canSkip() {
        return transitionActive;
    }

    static void skip() {
        transitionStartTime = GLLib.cI() - TRANSITION_MS;
    }

    static boolean isHudHidden() {
        return transitionActive;
    }

    static boolean isOverlayActive() {
        return showOverlay;
    }

    static void closeOverlay() {
        showOverlay = false;
    }

    /** A HUD action starts: group 1's scene buttons wait until the next frame. */
    static void beginAction() {
        GameState.busy = true;
    }

    static void beginObjectAction() {
        GameState.busy = true;
    }

    static void clearInput() {
        for (int i = 0; i < heldKeys.length; i++) {
            heldKeys[i] = false;
        }
        pendingInput = false;
    }

    /** A press and a release at x, y, handled with the next frame's pointer events. */
    static void simulateTap(final int x, final int y) {
        GloftLCEF.engine.pointerPressed(x, y);
        GloftLCEF.engine.pointerReleased(x, y);
    }

    static void setScrollSpeed(final int speed) {
        scrollSpeed = speed;
    }

    /** The in-game paused state: set while a quest window or a billing request is open. */
    static void setPaused(final boolean paused) {
        Game.isPaused = paused;
    }

    static void resumeGame() {
        Game.isPaused = false;
        GameState.suspended = false;
    }

    static void resumeGame(final boolean toGame) {
        resumeGame();
    }

    static void acceptPrompt() {
        promptAccepted = true;
        promptVisible = false;
        setPromptActive(false);
    }

    static void declinePrompt() {
        promptVisible = false;
        setPromptActive(false);
    }

    static void setPromptActive(final boolean active) {
        promptActive = active;
    }

    static boolean isRunning() {
        return GameState.timerActive;
    }

    static boolean hasSelection() {
        return pendingTarget >= 0;
    }

    static String getSlotCount(final int slot) {
        return String.valueOf(slotAmounts[slot]);
    }

    static int getPendingCount() {
        return pendingCount;
    }

    static boolean hasAlert() {
        return pendingCount > 0;
    }

    static boolean isHighlighted() {
        return highlightActive && highlightedElement >= 0;
    }

    static boolean isNameShown() {
        return true;
    }

    /** Where floating texts of slot start: its column, at the slot's top or under it. */
    static int[] getAnchor(final int slot, final boolean top) {
        return new int[] {slotBaseX + slot * 134, slotBaseY + (top ? 0 : slotOffsetY)};
    }

    static boolean isFlagSet(final int id) {
        return flags.get(id & 0xFFFF);
    }

    static void setFlag(final int id, final boolean on) {
        flags.set(id & 0xFFFF, on);
    }

    /** Flags 0 to 63 from the bits of mask. */
    static void setStateMask(final long mask) {
        for (int i = 0; i < 64; i++) {
            flags.set(i, (mask & (1L << i)) != 0);
        }
    }

    static void setValue(final int id, final int value) {
        values[id] = value;
    }

    /** HUD values changed: the navigation list is rebuilt. */
    static void updateHud() {
        refreshNeeded = true;
    }

    /** Events of the game view; no part of the game view consumes them yet. */
    static void queueEvent(final int event) {
    }

    static void refreshSelection() {
    }

    /** Ends the round: the view, its actions and timers are reset. */
    static void resetRound() {
        scene.reset();
        GameState.busy = false;
        GameState.timerActive = false;
        timerValue = 0L;
        nextState = -1;
        stackSize = 0;
    }

    // --- Text, resources, sprites, sound and settings ---

    // --- CRM, device and the configuration and item tables ---

    GameState2(final Context context) {
        super(context, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
    }
}
