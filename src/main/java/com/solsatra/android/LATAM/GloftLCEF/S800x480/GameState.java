package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import java.util.Vector;

import javax.microedition.b.ac;
import javax.microedition.b.n;
import javax.microedition.midlet.c;

/**
 * The engine: the game class under its last name. The Display shows it, and a frame thread
 * runs the game loop: pointer events from the view are handled, then a frame is painted.
 */
public final class GameState extends Game implements Runnable {

    // --- Money, shop, billing, items, quests, tutorial and records ---

    // --- States, screens, navigation, dialogs, input and the frame loop ---

    static boolean busy;
    static boolean suspended;
    static boolean exiting;
    static boolean finished;
    static boolean pendingDialog;
    /** The home scene (0) or the alternate one (1) is shown; lastScene is the one left. */
    static int currentScene;
    static int lastScene;
    static boolean hasAltScene;
    static int nextScene = -1;
    static int returnScene = -1;
    static int selectFlag;
    static int selectedSecondOption = -1;
    static boolean timerActive;
    static boolean timerPending;
    static long timerStart;
    static long timerElapsed;
    static long pressTime;

    /** The in-game HUD, bottom to top: progress and skip, top bar, quests, slide menus, tutorial, hints, confirm, selection. */
    static final int[] HUD_GROUPS = {0, 1, 6, 2, 19, 20, 4, 5};
    /** The front-end menu's group by game mode 0 to 2. */
    static final int[] MENU_GROUPS = {32, 46, 47};
    /** The GUI groups each state shows, bottom to top (GUI-MAP §5; state 18 and the HUD states by groupsOf). */
    static final int[][] STATE_GROUPS = new int[51][];

    static {
        final int[] none = {};
        for (int i = 0; i < STATE_GROUPS.length; i++) {
            STATE_GROUPS[i] = none;
        }
        STATE_GROUPS[5] = new int[] {0};
        STATE_GROUPS[8] = new int[] {7};
        STATE_GROUPS[11] = new int[] {10};
        STATE_GROUPS[12] = new int[] {11};
        STATE_GROUPS[13] = new int[] {12};
        STATE_GROUPS[14] = new int[] {10, 13};
        STATE_GROUPS[16] = HUD_GROUPS;
        STATE_GROUPS[19] = new int[] {42};
        STATE_GROUPS[21] = new int[] {21};
        STATE_GROUPS[22] = new int[] {22};
        STATE_GROUPS[23] = new int[] {23};
        STATE_GROUPS[25] = HUD_GROUPS;
        STATE_GROUPS[26] = new int[] {0, 1, 3};
        STATE_GROUPS[27] = new int[] {41};
        STATE_GROUPS[28] = new int[] {28};
        STATE_GROUPS[29] = new int[] {40};
        STATE_GROUPS[30] = new int[] {30};
        STATE_GROUPS[31] = new int[] {31};
        STATE_GROUPS[32] = new int[] {25};
        STATE_GROUPS[38] = new int[] {38};
        STATE_GROUPS[43] = new int[] {43};
        STATE_GROUPS[44] = new int[] {44};
        STATE_GROUPS[47] = new int[] {67};
        STATE_GROUPS[50] = new int[] {67};
    }

    /** The groups state shows, bottom to top; none for a state the table does not know. */
    static int[] groupsOf(final int state) {
        if (state == 18) {
            return new int[] {MENU_GROUPS[GameState2.gameMode]};
        }
        return state >= 0 && state < STATE_GROUPS.length ? STATE_GROUPS[state] : new int[0];
    }

    /**
     * The groups the current state shows, bottom to top: a dialog forced over a screen (state 25
     * with forceDialog) and the offer popup (state 27, group 41) show the saved state's groups
     * beneath; the visible layers (setLayerVisible) come last.
     */
    static int[] shownGroupsOf() {
        int[] own = groupsOf(GameState2.currentState);
        if (GameState2.currentState == 25 && GameState2.forceDialog && GameState2.savedState >= 0) {
            own = groupsOf(GameState2.savedState);
        } else if (GameState2.currentState == 27) {
            final int[] under = groupsOf(GameState2.savedState >= 0 ? GameState2.savedState : 25);
            own = java.util.Arrays.copyOf(under, under.length + 1);
            own[under.length] = 41;
        }
        int count = own.length;
        for (int i = 0; i < GameState2.layerVisible.length; i++) {
            if (GameState2.layerVisible[i]) {
                count++;
            }
        }
        final int[] groups = java.util.Arrays.copyOf(own, count);
        for (int i = 0, n = own.length; i < GameState2.layerVisible.length; i++) {
            if (GameState2.layerVisible[i]) {
                groups[n++] = i;
            }
        }
        return groups;
    }

    /** The groups drawn now, bottom to top, and the state they were set for. */
    static int[] shownGroups = new int[0];
    static int shownState = -2;

    /** The flag bank (top 4 bits of a flag id) whose flag 0 counts as set: none is chosen, 0. */
    static int flagBank() {
        return 0;
    }

    static boolean isBusy() {
        return busy;
    }

    /** The game stops while a transition runs (see GameState2.setTransition). */
    static void suspend() {
        suspended = true;
        GameState2.setTransition(GameState2.transitionType);
    }

    /** Shows the home scene (own) or the alternate one. */
    static void enterScene(final boolean own, final int state) {
        currentScene = own ? 0 : 1;
        GameState2.getScreen().reset();
    }

    /** The scene's resource number for loadScene: the scene number itself. */
    static int resolveScene(final int scene) {
        return scene;
    }

    /** The round ends: the game goes to the state queued for it, or the front-end menu. */
    static void onFinish() {
        final int state = GameState2.nextState >= 0 ? GameState2.nextState : 18;
        GameState2.resetRound();
        GameState2.setState(state, false);
    }

    /**
     * The game's state logic at a frame's start: a finished transition, a slot loaded (state 5),
     * the credits' scroll, then the shown groups. Returns true when the shown groups changed.
     */
    static boolean updateState() {
        busy = false;
        if (GameState2.refreshNeeded) {
            GameState2.refreshNeeded = false;
            GameState2.builtGroup = -1;
        }
        if (GameState2.transitionActive
                && GLLib.cI() - GameState2.transitionStartTime >= GameState2.TRANSITION_MS) {
            GameState2.transitionActive = false;
            GameState2.blockInput = false;
            GameState2.showOverlay = false;
            suspended = false;
            if (GameState2.transitionType == 1) {
                GameState2.setState(11, true);
            } else if (GameState2.transitionType == 2) {
                GameState2.setState(25, false);
            }
        }
        if (GameState2.currentState == 5 && shownState == 5) {
            GameState2.setState(25, false);
        }
        if (GameState2.currentState == 44) {
            if (!GameState2.holdActive) {
                GameState2.setScrollSpeed(1);
            }
            GameState2.scrollOffset += GameState2.scrollSpeed;
            if (GameState2.scrollOffset > GameState2.scrollLimit || GameState2.scrollOffset < 0) {
                GameState2.scrollOffset = 0;
            }
        }
        final int[] groups = shownGroupsOf();
        final boolean changed = shownState != GameState2.currentState
                || !java.util.Arrays.equals(groups, shownGroups);
        shownGroups = groups;
        shownState = GameState2.currentState;
        return changed;
    }

    // --- Text, resources, sprites, sound and settings ---

    // --- CRM, device and the configuration and item tables ---

    static long startTime;

    private final n display;
    private Thread frameThread;
    private volatile boolean paused;
    /** Pointer events from the view, {type, x, y} with type 1 press, 3 drag, 0 release. */
    private final Vector pointerEvents = new Vector();

    public GameState(final c midlet, final n display) {
        super(midlet);
        this.display = display;
    }

    /** Shows the engine and starts its frame thread. */
    public void start() {
        display.setCurrent(this);
        frameThread = new Thread(this, "frames");
        frameThread.setDaemon(true);
        frameThread.start();
    }

    @Override
    public void run() {
        final long period = 1000 / ScreenSize.frameRate;
        long last = GLLib.cI();
        while (true) {
            final long begin = GLLib.cI();
            GLLib.qV = (int) (begin - last);
            last = begin;
            if (GameState2.currentState == -1) {
                ((c) getContext()).runOnUiThread(((c) getContext())::finish);
                return;
            }
            if (!paused) {
                updateState();
                handlePointerEvents();
                serviceRepaints();
            }
            try {
                Thread.sleep(Math.max(1, period - (GLLib.cI() - begin)));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void handlePointerEvents() {
        while (!pointerEvents.isEmpty()) {
            final int[] event = (int[]) pointerEvents.remove(0);
            if (GameState2.blockInput) {
                continue;
            }
            GameState2.pointerState = GameState2.touchState;
            GameState2.touchState = event[0] == 0 ? 0 : 1;
        }
    }

    @Override
    protected void paint(final ac g) {
        g.setClip(0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
    }

    @Override
    protected void pointerPressed(final int x, final int y) {
        pointerEvents.addElement(new int[] {1, x, y});
    }

    @Override
    protected void pointerDragged(final int x, final int y) {
        pointerEvents.addElement(new int[] {3, x, y});
    }

    @Override
    protected void pointerReleased(final int x, final int y) {
        pointerEvents.addElement(new int[] {0, x, y});
    }

    @Override
    public void hideNotify() {
        paused = true;
    }

    @Override
    public void showNotify() {
        paused = false;
    }
}
