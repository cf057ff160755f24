package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The engine: the game class under its last name. The Display shows it, and a frame thread
 * runs the game loop: pointer events from the view are handled, then a frame is painted.
 */
public final class GameState extends Game implements Runnable {

    // --- Money, shop, billing, items, quests, tutorial and records ---

    // The billing screen's offers, padded so that five slots past the last offer can be read.
    static boolean entriesLoaded = true;
    /** Offers counted back from the end for the list's first slot, -1: from the start. */
    static int entryAnchor = -1;
    static String[] entryTitles = offerTexts("offerTitles");
    static String[] entryLabels = offerTexts("offerLabels");
    static int[] entryPrices = offerNumbers("offerPrices");
    static int[] entryBasePrices = offerNumbers("offerBasePrices");
    static int[] entryBonuses = offerNumbers("offerBonuses");
    static int[] entryTypes = offerNumbers("offerTypes");
    /** Names of the items each offer gives, null for none. */
    static String[][] entryItems = new String[entryTitles.length][];
    /** Offer sent to the store, -1 none; its label. */
    static int pendingEntry = -1;
    static String activeEntryText;
    static String statusText;
    /** Coins of the chosen offer. */
    static int currentAmount;
    static String priceText;
    static String priceTextAlt;
    static String priceNote;
    static int rewardCount;
    static boolean locked;
    static boolean thirdStatEnabled;

    static {
        final String[] items = GameState2.shopTexts("offerItems");
        for (int i = 0; i < items.length; i++) {
            entryItems[i] = items[i].equals("-") ? null : items[i].split("\\+");
        }
    }

    private static String[] offerTexts(final String key) {
        final String[] texts = new String[GameState2.entryCount + 5];
        System.arraycopy(GameState2.shopTexts(key), 0, texts, 0, GameState2.entryCount);
        return texts;
    }

    private static int[] offerNumbers(final String key) {
        final int[] numbers = new int[GameState2.entryCount + 5];
        System.arraycopy(GameState2.shopNumbers(key), 0, numbers, 0, GameState2.entryCount);
        return numbers;
    }

    /** Whether an offer was sent to the store. */
    static boolean hasActiveEntry() {
        return pendingEntry != -1;
    }

    /** The offer chosen in the billing list. */
    static int selectedEntry() {
        return GameState2.selectedOffer;
    }

    /** 1: one price text (priceText, else priceTextAlt); 2: both. */
    static int priceMode() {
        return priceText != null && priceTextAlt != null ? 2 : 1;
    }

    /** Item id of the item named name, -1 when there is none. */
    static int itemIdOf(final String name) {
        for (int i = 0; i < GameState2.itemIds.length; i++) {
            if (GameState2.itemNames[i].equals(name)) {
                return GameState2.itemIds[i];
            }
        }
        return -1;
    }

    /** Cash of pack i. */
    static int packAmount(final int i) {
        return GameState2.decodeValue(GameState2.packValues[i]);
    }

    /** Names of the stats, read once a language (statName is called as they are drawn, each frame). */
    private static String[] statNames = GameState2.shopTexts("statNames");

    /** Reads the texts of the offers and the stats again, in the language shown. */
    static void readShopTexts() {
        entryTitles = offerTexts("offerTitles");
        entryLabels = offerTexts("offerLabels");
        statNames = GameState2.shopTexts("statNames");
    }

    /** Name of stat i. */
    static String statName(final int i) {
        return statNames[i];
    }

    /** The billing type of option i ("sms_2d", "http_2d" …), as the store reports it. */
    String billingType(final int i) {
        return GLLib.getBillingType();
    }

    /** Whether the game runs as the trial: until the full game is unlocked. */
    boolean isTrial() {
        return !GameState2.isUnlocked();
    }

    /** Whether the store can take a purchase: it names a billing type. */
    boolean canBuy() {
        final String type = billingType(0);
        return type != null && type.length() > 0;
    }

    /** Drops the request sent to the store. */
    void cancelRequest() {
        pendingEntry = -1;
        activeEntryText = null;
    }

    // --- States, screens, navigation, dialogs, input and the frame loop ---

    /** The scene scene is loaded and shown (show) or kept for later. */
    static void loadScene(final int scene, final boolean show) {
        currentScene = scene;
        if (show) {
            GameState2.getScreen().reset();
        }
    }

    /** Group 67's two buttons: the first accepts the prompt shown, the second declines it. */
    void onFirstButton() {
        GameState2.acceptPrompt();
    }

    void onSecondButton() {
        GameState2.declinePrompt();
    }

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

    /** The item detail (group 8): the state entered on setCameraState's request, flag 9. */
    static final int DETAIL_STATE = 9;
    /** The in-game HUD, bottom to top: progress and skip, top bar, quests, slide menus, tutorial, hints (then hudGroups' panels). */
    static final int[] HUD_GROUPS = {0, 1, 6, 2, 19, 20};
    /** The front-end menu's group by game mode 0 to 2. */
    static final int[] MENU_GROUPS = {32, 46, 47};
    /** The GUI groups each state shows, bottom to top (state 18 and the HUD states by groupsOf). */
    static final int[][] STATE_GROUPS = new int[51][];

    static {
        final int[] none = {};
        for (int i = 0; i < STATE_GROUPS.length; i++) {
            STATE_GROUPS[i] = none;
        }
        STATE_GROUPS[5] = new int[] {0};
        STATE_GROUPS[8] = new int[] {7};
        STATE_GROUPS[DETAIL_STATE] = new int[] {8};
        STATE_GROUPS[11] = new int[] {10};
        STATE_GROUPS[12] = new int[] {11};
        STATE_GROUPS[13] = new int[] {12};
        STATE_GROUPS[14] = new int[] {10, 13};
        STATE_GROUPS[16] = HUD_GROUPS;
        STATE_GROUPS[19] = new int[] {34};
        STATE_GROUPS[20] = new int[] {33};
        STATE_GROUPS[21] = new int[] {62, 45, 61};
        STATE_GROUPS[22] = new int[] {22};
        STATE_GROUPS[23] = new int[] {42};
        STATE_GROUPS[25] = HUD_GROUPS;
        STATE_GROUPS[26] = new int[] {0, 1, 6, 2, 3};
        STATE_GROUPS[27] = new int[] {41};
        STATE_GROUPS[28] = new int[] {28};
        STATE_GROUPS[29] = new int[] {40};
        STATE_GROUPS[30] = new int[] {37, 38};
        STATE_GROUPS[31] = new int[] {39};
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
        final int[] groups = state >= 0 && state < STATE_GROUPS.length ? STATE_GROUPS[state] : new int[0];
        return groups == HUD_GROUPS ? hudGroups() : groups;
    }

    /**
     * The HUD with the scene's panels on top: confirm and cancel (group 4) in scene modes 1, 2 and 5,
     * the selection's buttons (group 5, which act on it) while there is a selection.
     */
    private static int[] hudGroups() {
        final Scene scene = GameState2.getScreen();
        final boolean confirm = scene.mode == 1 || scene.mode == 2 || scene.mode == 5;
        final int n = HUD_GROUPS.length + (confirm ? 1 : 0);
        final int[] groups = java.util.Arrays.copyOf(HUD_GROUPS, n + (scene.selection != null ? 1 : 0));
        if (confirm) {
            groups[n - 1] = 4;
        }
        if (scene.selection != null) {
            groups[n] = 5;
        }
        return groups;
    }

    /**
     * The groups the current state shows, bottom to top: a dialog forced over a screen (state 25
     * with forceDialog) and the offer popup (state 27, group 41) show the saved state's groups
     * beneath; the visible layers (setLayerVisible) and the quest window come last.
     */
    static int[] shownGroupsOf() {
        int state = GameState2.currentState;
        if (state == 25 && GameState2.forceDialog && GameState2.savedState >= 0) {
            state = GameState2.savedState;
        } else if (state == 25 && dialogOpener >= 0) {
            state = dialogOpener;
        }
        int[] own = groupsOf(state);
        if (GameState2.currentState == 27) {
            final int[] under = groupsOf(GameState2.savedState >= 0 ? GameState2.savedState : 25);
            own = java.util.Arrays.copyOf(under, under.length + 1);
            own[under.length] = 41;
        }
        // the in-game view shows the quest window on top (QuestManager.window), not a dialog opened over another state
        final int window = state == 25 ? QuestManager.shownWindow() : -1;
        int count = window >= 0 ? own.length + 1 : own.length;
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
        if (window >= 0) {
            groups[count - 1] = window;
        }
        return groups;
    }

    /** The groups drawn now, bottom to top, and the state they were set for. */
    static int[] shownGroups = new int[0];
    static int shownState = -2;

    /** The flag bank (top 4 bits of a flag id) whose flag 0 counts as set: the billing step's (1 the offers, 5 the code, 7 refused). */
    static int flagBank() {
        return (GameState2.billingState & 0xF) << 12;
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
                && GLLib.currentTime() - GameState2.transitionStartTime >= GameState2.TRANSITION_MS) {
            GameState2.transitionActive = false;
            GameState2.blockInput = false;
            GameState2.showOverlay = false;
            suspended = false;
            if (GameState2.transitionType == 1) {
                HudRenderer.reset(true);
            } else if (GameState2.transitionType == 2) {
                GameState2.setState(25, false);
            }
        }
        if (GameState2.currentState == 5 && shownState == 5) {
            GameState2.setState(25, false);
        }
        if (GameState2.isFlagSet(DETAIL_STATE)) {
            // setCameraState's request (flag 9): the item detail, over the state it comes back to
            GameState2.setFlag(DETAIL_STATE, false);
            GameState2.setState(DETAIL_STATE, true);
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
        trackOptions();
        final int[] groups = shownGroupsOf();
        if (HudRenderer.altInput && contains(groups, 6) && !contains(shownGroups, 6)) {
            // the open quest panel shown again: it takes back its scroll, which the lists share, where it was
            HudRenderer.visibleStart = HudRenderer.scrollIndex;
            HudRenderer.drawScrollBar();
        }
        final boolean changed = shownState != GameState2.currentState
                || !java.util.Arrays.equals(groups, shownGroups);
        shownGroups = groups;
        shownState = GameState2.currentState;
        return changed;
    }

    /** The GUI layout pack that initSprites hands to GameState2.loadResources. */
    static final String LAYOUT_PACK = "/9";
    /** Groups loaded once and kept: dialog 36, overlay 63, popup 61 and its touch list 64 (shown over any state). */
    static final int[] MODAL_GROUPS = {36, 61, 63, 64};
    private static boolean layoutLoaded;

    /** Loads the layout once, on the frame thread, and fits it to the screen (reinitialize). */
    private static void loadLayout() {
        HudRenderer.initSprites(LAYOUT_PACK, 0, 0, false);
        GameState2.reinitialize();
        for (int i = 0; i < MODAL_GROUPS.length; i++) {
            HudRenderer.loadSpriteSlots(MODAL_GROUPS[i], 2, -1);
        }
        // the quests (the quest panel's count and the quest window the in-game view shows)
        QuestManager.resetState();
        layoutLoaded = true;
    }

    /** The list a group is drawn from: the large-screen variants of 1, 2, 6, 7, 10 and 49. */
    private static int listOf(final int group) {
        return HudRenderer.remapSlot(group);
    }

    private static boolean contains(final int[] groups, final int group) {
        for (int i = 0; i < groups.length; i++) {
            if (groups[i] == group) {
                return true;
            }
        }
        return false;
    }

    /** A dialog opened over a screen (openDialog: saveState + state 25) returns to it once closed. */
    private static void closeForcedDialog() {
        if (GameState2.currentState == 25 && GameState2.forceDialog && !HudRenderer.menuActive) {
            GameState2.forceDialog = false;
            GameState2.setSubState(GameState2.savedSubState);
            GameState2.setState(GameState2.savedState, false);
        }
    }

    /** The state a dialog that keeps no saved state (showString) was opened over, -1 none. */
    static int dialogOpener = -1;

    /**
     * openDialog enters state 25 from the state shown until then: the dialog shows over that
     * state's groups, whose handlers answer it, and the game returns there once the dialog closes
     * without leaving state 25.
     */
    private static void trackDialog() {
        if (HudRenderer.menuActive && GameState2.currentState == 25 && !GameState2.forceDialog
                && dialogOpener < 0 && shownState != 25) {
            dialogOpener = shownState;
        } else if (!HudRenderer.menuActive && dialogOpener >= 0) {
            if (GameState2.currentState == 25) {
                GameState2.setState(dialogOpener, false);
            }
            dialogOpener = -1;
        }
    }

    /**
     * The options (state 21): the language list (group 45) returns to them (returnState 21) and
     * keeps the language picked (pendingScreen) until they close; then it is applied and saved
     * with the sound settings.
     */
    private static void trackOptions() {
        if (GameState2.currentState == 21 && shownState != 21) {
            optionsReturn = GameState2.returnState;
            GameState2.returnState = 21;
            HudRenderer.pendingScreen = -1;
        } else if (GameState2.currentState != 21 && shownState == 21) {
            GameState2.returnState = optionsReturn;
            if (HudRenderer.pendingScreen >= 0) {
                // setLanguage saves the settings, the sound's with them
                GameState2.setLanguage(HudRenderer.pendingScreen);
                HudRenderer.pendingScreen = -1;
            } else {
                GameState2.saveSoundSettings();
            }
        }
    }

    /** GameState2.returnState as it was when the options were entered. */
    private static int optionsReturn;

    /** At a frame boundary: the sprites of the groups left are released, those entered created. */
    private static void changeGroups(final int[] old, final int[] now) {
        for (int i = 0; i < old.length; i++) {
            if (!contains(now, old[i]) && !contains(MODAL_GROUPS, old[i])) {
                HudRenderer.unloadList(listOf(old[i]));
            }
        }
        for (int i = 0; i < now.length; i++) {
            if (!contains(old, now[i])) {
                HudRenderer.loadSpriteSlots(listOf(now[i]), 2, -1);
            }
        }
    }

    /** Screens the GUI unloaded (GameState2.unloadScreen) lose their sprites unless still shown. */
    private static void releaseUnloaded() {
        for (int g = 0; g < GameState2.releasePending.length; g++) {
            if (GameState2.releasePending[g]) {
                GameState2.releasePending[g] = false;
                if (!contains(shownGroups, g) && !contains(MODAL_GROUPS, g)) {
                    HudRenderer.unloadList(listOf(g));
                }
            }
        }
    }

    /** One frame of the GUI: item sprites load one per frame (and the quest objectives' icons), then every shown group updates. */
    private static void updateGroups() {
        if (GameState2.currentState == 8) {
            HudRenderer.loadPendingSprites(false);
        }
        if (GameState2.layerVisible[15]) {
            HudRenderer.loadNextItem();
        }
        for (int i = 0; contains(shownGroups, 17) && i < QuestManager.OBJECTIVES; i++) {
            if (QuestManager.iconIds[i] >= 0) {
                HudRenderer.getSprite(QuestManager.iconIds[i], 1);
            }
        }
        for (int i = 0; i < shownGroups.length; i++) {
            HudRenderer.updateList(listOf(shownGroups[i]));
        }
        if (HudRenderer.menuActive) {
            HudRenderer.updateList(36);
        }
    }

    /**
     * One pointer event to the GUI, topmost first: popup 64 and overlay 63 while shown, then the
     * shown groups, each probed with commit false and acted on with commit true (their handlers
     * route to dialog 36 while it is open); a dialog that no shown group routes closes by itself.
     */
    private static void dispatchPointer(final int type) {
        if (HudRenderer.hudVisible) {
            if (HudRenderer.handleDialogTouch(64, 0, 0, type, false) != 0) {
                final int result = HudRenderer.handleDialogTouch(64, 0, 0, type, true);
                if (result >= 2) {
                    GameState2.popupConfirmed = result == 2 || result == 3 || result == 5 || result == 7;
                    HudRenderer.resetSelectionFields();
                }
            }
            return;
        }
        if (GameState2.showOverlay) {
            final int result = HudRenderer.checkOverlay(63, 0, 0, type, true);
            if (result == 2) {
                GameState2.closeOverlay();
            }
            if (result != 0) {
                return;
            }
        }
        for (int i = shownGroups.length - 1; i >= 0; i--) {
            final int list = listOf(shownGroups[i]);
            if (HudRenderer.checkTriggers(list, 0, 0, type, false)) {
                HudRenderer.checkTriggers(list, 0, 0, type, true);
                return;
            }
        }
        if (HudRenderer.menuActive) {
            HudRenderer.evaluateTouchState(36, 0, 0, type, true);
        }
    }

    // --- Text, resources, sprites, sound and settings ---

    /** Debug look: effect 9 on the quest window's first button. */
    static boolean debug;

    /** Whether the HUD buttons ignore their per-button x offsets. */
    static boolean useBaseOffset;

    /** Stops every sound and frees the players. */
    static void stopAllSounds() {
        GameState2.stopSound(0);
        for (java.util.Enumeration e = GameState2.players.elements(); e.hasMoreElements();) {
            ((javax.microedition.media.Player) e.nextElement()).close();
        }
        GameState2.players.clear();
    }

    /** seconds as minutes:seconds, both of two digits at least (125 gives "02:05"). */
    static String formatTime(final long seconds) {
        return GameState2.padNumber((int) (seconds / 60), 2) + ":" + GameState2.padNumber((int) (seconds % 60), 2);
    }

    /** Reports tracking parameter param with value value; with no tracking service here, to the log. */
    static void setStringParam(final int param, final String value) {
        GLLib.debugLog("track " + param + ": " + value);
    }

    /** Whether text has no control characters but line breaks, so it can be wrapped. */
    static boolean isPrintable(final String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < ' ' && text.charAt(i) != '\n') {
                return false;
            }
        }
        return true;
    }

    /** A stored value as shown: without its control characters. */
    static String toDisplayText(final String value) {
        final StringBuffer text = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            if (value.charAt(i) >= ' ') {
                text.append(value.charAt(i));
            }
        }
        return text.toString();
    }

    /** An x of the 800 pixel wide layout on this screen. */
    static int scaleToScreen(final int x) {
        return x * ScreenInfo.screenWidth / 800;
    }

    // --- CRM, device and the configuration and item tables ---

    /** Set when the engine's loading is done (startLoading); the CRM start waits for it. */
    static volatile boolean engineReady;
    /** The property that names the player's language and country. */
    static String localeKey = "microedition.locale";
    /** The id the device registers for push with federationKey; "" until known. */
    static String federationId = "";
    static String federationKey = "android";
    /** Set once the device's push registration is accepted. */
    static boolean federationSent;
    /** The item table, rows of five columns (see ItemTableLoader). */
    static String[][] itemTable = GameState2.readTable("/item_table.txt");
    /** When in-app billing reported ready (SilentIapReadyTask), in ms; 0 before. */
    long readyTime;

    /** True while the player's account is logged in to the online services. */
    static boolean isSessionReady() {
        return AccountManager.getInstance().isLoggedIn();
    }

    /** A system or application property of the MIDlet. */
    String getProperty(final String name) {
        return ((MIDlet) getContext()).getAppProperty(name);
    }

    /** The text with each run of white space made one space, and none at either end. */
    static String normalizeText(final String text) {
        return text.trim().replaceAll("\\s+", " ");
    }

    /**
     * Starts the loading: the two table loaders one after the other (both fill configRows), then
     * engineReady; and the in-app billing task beside them.
     */
    private void startLoading() {
        final Thread tables = new Thread(new Runnable() {
            @Override
            public void run() {
                new ConfigLoader(GameState.this).run();
                new ItemTableLoader(GameState.this).run();
                GameState.engineReady = true;
            }
        }, "tables");
        final Thread iap = new Thread(new SilentIapReadyTask(this), "iap");
        tables.setDaemon(true);
        iap.setDaemon(true);
        tables.start();
        iap.start();
    }

    static long startTime;

    private final Display display;
    private Thread frameThread;
    private volatile boolean paused;
    /** Pointer events from the view, {type, x, y} with type 1 press, 3 drag, 0 release. */
    private final Vector pointerEvents = new Vector();

    public GameState(final MIDlet midlet, final Display display) {
        super(midlet);
        this.display = display;
    }

    /** Reads the settings saved, shows the engine and starts its frame thread. */
    public void start() {
        GameState2.loadSettings();
        display.setCurrent(this);
        frameThread = new Thread(this, "frames");
        frameThread.setDaemon(true);
        frameThread.start();
        startLoading();
    }

    @Override
    public void run() {
        final long period = 1000 / ScreenSize.frameRate;
        long last = GLLib.currentTime();
        while (GloftLCEF.engine == this) {
            final long begin = GLLib.currentTime();
            GLLib.frameMillis = (int) (begin - last);
            GameState2.countFrame();
            last = begin;
            if (GameState2.currentState == -1) {
                ((MIDlet) getContext()).runOnUiThread(((MIDlet) getContext())::finish);
                return;
            }
            if (!paused) {
                if (!layoutLoaded) {
                    loadLayout();
                }
                closeForcedDialog();
                trackDialog();
                final int[] old = shownGroups;
                if (updateState()) {
                    changeGroups(old, shownGroups);
                }
                releaseUnloaded();
                updateGroups();
                handlePointerEvents();
                CrmSync.update();
                serviceRepaints();
            }
            try {
                Thread.sleep(Math.max(1, period - (GLLib.currentTime() - begin)));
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
            GLLib.pointerEvent(event[0], event[1], event[2]);
            GameState2.pointerState = GameState2.touchState = GLLib.touchState;
            dispatchPointer(event[0]);
        }
    }

    /** The shown groups bottom to top, then dialog 36, overlay 63 and popup 61 while open. */
    @Override
    protected void paint(final Graphics g) {
        g.setClip(0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
        g.setColor(0);
        g.fillRect(0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
        if (!layoutLoaded) {
            return;
        }
        GLLib.graphics = g;
        HudRenderer.hudDrawn = false;
        final int[] groups = shownGroups;
        for (int i = 0; i < groups.length; i++) {
            HudRenderer.drawGroup(g, listOf(groups[i]), 0, 0);
        }
        if (HudRenderer.menuActive) {
            HudRenderer.drawGroup(g, 36, 0, 0);
        }
        if (GameState2.showOverlay) {
            HudRenderer.drawGroup(g, 63, 0, 0);
        }
        if (HudRenderer.hudVisible) {
            HudRenderer.drawGroup(g, 61, 0, 0);
        }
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
