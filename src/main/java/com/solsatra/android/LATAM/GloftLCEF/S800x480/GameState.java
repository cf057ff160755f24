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
    static boolean canWater;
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
        final int[] ids = GameState2.shopNumbers("itemIds");
        for (int i = 0; i < ids.length; i++) {
            if (GameState2.itemNames[i].equals(name)) {
                return ids[i];
            }
        }
        return -1;
    }

    /** Cash of pack i. */
    static int packAmount(final int i) {
        return GameState2.decodeValue(GameState2.packValues[i]);
    }

    /** Name of stat i. */
    static String statName(final int i) {
        return GameState2.shopTexts("statNames")[i];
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
        return Game.padNumber((int) (seconds / 60), 2) + ":" + Game.padNumber((int) (seconds % 60), 2);
    }

    /** Reports tracking parameter param with value value; with no tracking service here, to the log. */
    static void setStringParam(final int param, final String value) {
        GLLib.aw("track " + param + ": " + value);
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
        return ((c) getContext()).eN(name);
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
        startLoading();
    }

    @Override
    public void run() {
        final long period = 1000 / ScreenSize.frameRate;
        long last = GLLib.cI();
        while (true) {
            final long begin = GLLib.cI();
            GLLib.qV = (int) (begin - last);
            last = begin;
            if (!paused) {
                handlePointerEvents();
                CrmSync.update();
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
            pointerEvents.remove(0);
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
