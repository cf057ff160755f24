package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import java.lang.reflect.Array;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import com.solsatra.android.wrapper.ProfileReporter;
import com.solsatra.android2d.iap.IapManager;

/**
 * Draws and hit-tests the HUD's entry tables. Each entry is a short[] whose slot 0 gives its type
 * (21 to 28), and the static mode (0 to 7) picks the text, sprites and actions shown.
 */
/**
 * Static HUD helpers for a prompt, a two-slot shop list with a confirmation overlay, and an
 * audio-choice screen. They draw element lists and hit-test them. Field 0 of each element is its
 * type. Field 7 selects a variant.
 */
// Draws HUD layers and menus and handles taps, toggles, selections and menu actions on them.
/**
 * Draws GUI elements described by short arrays: sprites, sprites with text, plain or scrolling
 * text, and per-entity info rows taken from panelLayouts and DataTable.
 */
/**
 * Draws HUD widgets from short[] layout entries. Throughout, fields 1 and 2 are the entry's
 * position, 5 and 6 its box width and height, and 9 and 10 its horizontal and vertical alignment
 * of 0, 1 or 2. 1 moves the reference point by half the box size and 2 by the full size.
 */
/**
 * Static-only holder of the draw lists and of the cursor, scroll and drag state used to hit-test
 * the HUD.
 */
/**
 * Draws and hit-tests HUD elements described as short arrays, with the element type at index 0.
 * All state is static, so only one set of these screens is active at a time.
 */
/**
 * Tab and list renderer for the paged item screens. Every draw entry is a short array: index 5
 * selects the element kind, index 7 its id, index 16 its row in the visible list, and indices 1
 * and 2 its position.
 */
/**
 * Paints HUD draw lists and maps touches on them to game actions. Element field 0 holds the type,
 * and the draw and hit routines switch on it.
 */
/**
 * Each item is a short array whose element 0 is its kind: 21 entry, 22 sprite, 23 image, 24 text,
 * 27 button, 28 menu entry. Other fields select group (5), action (7 or 16) and text (13). Draw
 * methods go first to last, and touch handlers go last to first.
 */
public final class HudRenderer implements Flags, LayoutConstants {
    /**
     * Indexed by listId. It is dereferenced directly by checkTriggers, so it must be assigned
     * before the first call.
     */
	/**
	 * Indexed as [group][element][field]. Groups are cleared by releaseScene.
	 */
    /**
     * Each list holds elements as short arrays whose first value is the type code. Render methods
     * draw in index order and the input methods scan in reverse, so later elements are drawn on
     * top and are tested first.
     */
	/**
	 * Indexed by group, then element. Field 0 of an element selects how it is drawn.
	 */
	public static short[][][] drawLists = null;
	/**
	 * Parallel to displayOrder: entry i of itemIds, slotCounts and itemOffsets belong to group
	 * displayOrder[i]. slotCounts[i] must not exceed itemIds[i].length.
	 */
	private static short[][]		itemIds;													// item ids per group
    private static short[][] cmdIds;
    private static int slotCount;
    private static short[] slotCounts;
    private static short[] itemOffsets;
    public static boolean[] consumed;
    /** X offset of the highlighted element */
    static int focusX;
    /** Y offset of the highlighted element */
    static int focusY;
    /** Element type of the highlighted element */
    static int animFrame;
    private static long lastChangeTime;
    static long elapsedMillis;
    private static boolean dialogPersistent;
    private static boolean dialogRequiresAck;
    public static int scoreDisplay;
    private static int layoutMode;
    private static int colSpacing;
	public static int         busyFlag2        = 0;
    private static int menuRows;
	private static int        dragDistance     = 0;
    private static int cellSize;
	private static int        dragThreshold    = 0;
    static boolean redrawNeeded;
    /** Frames waited before vertical scrolling moves on */
    private static int frameCounter;
    /**
     * Step passed to scrollBy by the quest arrows. Its sign is flipped for scrolling down.
     */
    private static int scrollStep = 0;
    private static int scrollCursor;
    private static Sprite[][] spriteGrid = null;
    private static short[] currentLayout = null;
    private static short[] pendingLayout = null;
    private static String pendingText = null;
    /**
     * Filled by drawSpriteFrame. Entries 2 and 3 feed the animation step.
     */
    // Búfer de clip
    private static int[] clipRect = new int[4];
    private static boolean clipActive = false;
    private static int pressedX = -1;
    private static int pressedY = -1;
    private static int releasedX = -1;
    private static int releasedY = -1;
    private static short[] activeElement = null;
    private static Vector elementQueue = null;
    private static Vector removedElements = null;
    private static boolean inputEnabled = true;
    public static boolean touchActive = false;
    public static int touchState = 0;
    public static int[] scrollPos = new int[2];
    private static int scrollVelocity = 0;
    static int dragStartX = 0;
    private static int dragStartY = 0;
    private static int dragLastX = 0;
    private static int dragLastY = 0;
    public static int selectedIndex = -1;
    public static int baseOffset = GameState.scaleToScreen(0);
    public static int hoverIndex = -1;
    static boolean dragging = false;
    private static int lastSelectedIndex = -1;
    private static boolean firstFrame = true;
    private static int touchedButton = -1;
    private static int releasedButton = -1;
    private static int scrollOffset = 0;
    private static int scrollTarget = 0;
    public static int popupId = -1;
    private static int popupTimer = 0;
    private static boolean[] keyStates = new boolean[16];
    private static boolean keyHeld = false;
    private static int keyRepeat = 0;
    private static int tickCount = 0;
    private static int fadeLevel = 0;
    private static int fadeStep = 0;
    private static int pendingState = -1;
    private static int[] pendingArgs = null;
    private static int savedState = -1;
    public static int resumeState = -1;
    public static boolean sessionActive = false;
    private static short[] labelElement = new short[15];
    private static short[] buttonElement = new short[18];
    private static short[] iconElement = new short[25];
    public static int activeTab = -1;
    public static boolean visible = true;
    public static boolean interactive = true;
    public static int messageCount = 0;
    public static boolean messagePending = false;
    /**
     * Divisors for counterJ. Entry 0 is used with clipRect[3] and entry 1 with clipRect[2]; both
     * must stay non-zero.
     */
    private static int[] pageSizes = {2, 1};
    public static final int[] panelBounds = {708, 213, 7, 7, 7, 523, 370, 50};
    public static final int[] panelMargins = {7, 7, 7, 7, 7, 7, 7, 100};
    public static final int[] sourceRect = new int[4];
    public static final int[] targetRect = new int[4];
    private static int transitionStep = 0;
    private static int transitionTarget = -1;
    private static int transitionTimer = 0;
    private static int[][] lockExceptions;
    private static int transitionDuration;
    private static byte[] rawData;
    static int listStart;
    static int statColumnCount;
    private static boolean statsDirty;
    public static final int[] progressThresholds;
    public static int[] displayOrder;
    /** Layout data: [section][row][0/1 = x/y offset, 2..7 copied into element fields 5..10, 8 = string id] */
    private static short[][][] panelLayouts;
    private static short[] titleLayout;
    // Tabla de desplazamientos por capa
    private static short[][][] panelIcons;
    private static short[] iconSizes;
    public static boolean panelOpen;
    static boolean panelClosing;
    static int panelIndex;
    /**
     * This must be allocated with at least two entries before drawSprites runs. Entry 0 is the x
     * shift and entry 1 the y shift.
     */
    private static int[] panelOrigin;
    private static int panelSelection;
    private static int[] slotSelections;
    private static Sprite[] cachedSprites;
    private static int[] cachedSpriteIds;
    private static int[] cachedSpriteAges;
    private static int pageSize;
    private static int levelOffset;
    private static int lineY;
    static int selectedEntry;
    private static int lastTouchTime;
    private static boolean doubleTap;
    private static int holdTime;
    public static int lastEventFrame;
    private static boolean locked;
    private static int[] touchRect;
    static boolean overlayShown;
    static int overlayId;
    static int overlayParam;
    private static boolean overlayClosing;
    static int overlayResult;
    public static boolean confirmPending;
    public static int confirmChoice;
    private static String confirmText;
    public static boolean notifyPending;
    public static int notifyTimer;
    private static int notifyId;
    public static int highlightId;
    private static int arrowLeftX;
    private static int arrowLeftY;
    private static int arrowRightX;
    private static int arrowRightY;
    private static int arrowUpX;
    private static int arrowUpY;
    private static int arrowDownX;
    private static int arrowDownY;
    private static int arrowFrame;
    private static String tooltipText;
    private static int[] tooltipRect;
    /**
     * Two slots with states 0 to 3. Buttons react only in state 3. Taps move a slot 0 to 2, and 3
     * to 1.
     */
	/**
	 * Slide state: [0] for vertical elements, [1] for horizontal ones. Values 1 and 2 draw offset
	 * by counterH, and 3 draws at rest.
	 */
	public static int[] cursorPos = new int[2];
    private static int cursorFrame;
    private static int[][] dragBounds;
    private static boolean dragLocked;
    private static boolean dragReleased;
    private static int dragSource;
    private static int dragTargetIndex;
    private static int dragTimer;
	/**
	 * Starts at -1, which matches none of the mode checks below, so mode-specific entries stay
	 * hidden and inert until a mode is set.
	 */
	public static int mode = -1;
	public static boolean gameEnded;
    /**
     * This is the horizontal offset of the scrolling label. It is shared by all scrolling labels.
     */
	private static int        hintDelay        = 0;
	private static boolean blankLabel;
	// Entry chosen while the return state is 21; applied later.
	static int pendingScreen;
    public static int selectedItem = 0;
    // Tabla de sprites
    /**
     * Indexed first by element[5], which must stay below 53, then by the slot number stored in
     * element[6].
     */
    /**
     * Indexed by sprite id. A null first element means that sprite still has to be loaded.
     */
    /** Loaded sprite banks, indexed [bank][sub-bank] */
    private static Sprite[][] spriteTable = null;
	public static boolean drawDefaults = true;
	private static boolean disabledActionShown;
    /**
     * While set, taps in handleElements go to scrolling, and paintOverlay and paintCounter draw
     * only their first entry.
     */
	public static boolean     menuActive       = false;
    static boolean altDialogShown;
    public static boolean hudVisible;
    /**
     * Picks which buttons paintHud shows, from states 1 to 4.
     */
    public static int menuState;
    public static int titleTextId;
    public static int messageTextId;
    private static int firstButtonTextId;
    private static int hintTextId;
    private static int secondButtonTextId;
    private static int singleButtonTextId;
    /**
     * Below 0, slot 3 draws its normal action instead of an icon value.
     */
    private static int iconIndex;
    /**
     * -1 hides the overlay text.
     */
    private static int overlayTextId;
    /**
     * When not null, this takes precedence over messageTextId in slot 4.
     */
    private static String messageText;
    private static boolean textStylesApplied;
    private static int firstTextStyle;
    private static int secondTextStyle;
    // Offsets de base para dibujado
    public static final int[] baseOffsets = new int[3];
    /**
     * Per-kind counters indexed by element[5]. imageRowB hands out slot numbers and stops at 20,
     * while imageRowA counts every entry of the kind.
     */
    private static short[] imageRowA = null;
    private static short[] imageRowB = null;
    private static String labelText = null;
    /**
     * This value is held encoded and is read through GameState2.decode.
     */
    public static int defaultDp = GameState2.encode(0);
    public static int focusIndex = -1;
    public static int frameIndexBase = -1;
    /** Scratch copy of an element definition */
    /**
     * Scratch copy of a sprite entry, overwritten on each recoloured draw.
     */
    private static short[] opBuffer = new short[15];
    /**
     * Indexed by slots 0 to 3, filled from list 37 when the definitions load.
     */
    public static final int[] costPaid = new int[4];
    public static final int[] costBalance = new int[4];
    static int lastItemId;
	public static int         dialogType       = 0;
    private static String dialogText;
    private static int dialogConfirmSound;
    private static int dialogCancelSound;
    private static int dialogOkSound;
    /** Extra X offset for the rows of section 10 */
    private static int rowOffset = 0;
    /** Restarts text scrolling on the next draw */
    private static boolean flagRn;
    /** Vertical scroll position of scrolling text */
    public static int initialFocus;
    /** Suppresses the highlight for one draw */
    private static boolean flagRr;
    /**
     * This is the entry being dragged. It is compared by identity with a widget's source or
     * destination entry.
     */
    private static short[] dragTarget = null;
    // Cached text wrappers, each keyed by the layout entry it was built for.
    private static Vector eventQueue = null;
    private static int counterO;
    /**
     * This is a scratch array filled by measure. Only entries 2 and 3 are read.
     */
    private static int[] sizeTable;
    private static int textOffsetY;
    /**
     * Set by the first event-3 hit in checkHit or selectItem; later event-3 hits leave it as it
     * is.
     */
    private static boolean hitFound = false;
    /** Touch drag start Y position. */
    private static int dragStart = -1;
    /** Touch drag current Y position. */
    private static int dragPos = -1;
    /** Previous Y position during drag (-1=first move after press). */
    private static int dragPrev = -1;
    private static Vector cachedShapes = null;
    public static boolean loadingFlag = false;
    public static int pendingKey = 0;
    private static boolean consumed2;
    public static final int[] PANEL_X_OFFSETS = new int[2];
    static boolean altScrollFlag;
    private static int inputLockMode = 0;
    private static int inputLockKey = -1;
    private static int lockExceptionCount = 0;
    private static boolean stateChanged;
	private static int counterH = 0;
	static int currentPage = 0;
	private static int counterL = 0;
	private static int counterN = 0;
	private static boolean canNavigate = true;
    private static int cameraX = -1, cameraY = -1;
	/**
	 * Scratch copy of one element, up to 25 fields.
	 */
	private static short[] largeIcons = new short[25];
	/**
	 * Set when the full-screen fill is drawn. In state 29 it limits the fill to once.
	 */
	public static boolean hudDrawn = false;
	static boolean            altInput         = false;
	static int                scrollIndex      = 0;
    private static int cursorOffsetY = 0;
    // Búfer temporal para renderizado
    private static short[] cloneBuffer = new short[18];
    private static int dragY = 0;
    private static int counterI = 0;
    private static int counterJ = 0;
    /**
     * Set to -1 when the list 2 popup opens.
     */
    public static int pendingIndex = -1;
    private static int activeZone = -1;
    public static boolean musicOn = true;
    private static int[] itemIds2 = null;
	static boolean            hasSelection     = false;
	public static int         activeAction     = -1;
	static int                defaultSelection = 0;
    private static boolean blinkOn  = true;
    static boolean movementActive   = false;
    private static int focusTarget        = -1;
    private static int buttonCount        = 0;
    private static boolean[] buttonEnabled = new boolean[16];
    public static boolean busyFlag  = false;
	private static int listOffset = 0;
	private static int dragX = 0;
	private static short[] tabBuffer = new short[18];
	private static int selectedSlot = -1;
  private static boolean blinkActive = false;
  private static int blinkTicks = 0;
    /**
     * Page index used by renderCustomSprites, with 0 being the first page.
     */
    static int bufferPos = 0;
  static int bufferLimit;
  private static int entryCount;
  private static int[] entryIds;
    private static int gridDelay;
    private static byte[] rawBuffer;
    private static int scrollTravel;
    private static int bgSpeed;
    private static boolean selectionPending;
    private static boolean selectionLocked;
    private static Vector pendingList = null;
    private static boolean listDirty = true;
    static boolean menuOpen = false;
    private static int menuSelection = -1;
    private static int listSelection = 0;
    private static int savedOption = 0;
    private static boolean[] optionFlags = new boolean[16];
    private static boolean optionChanged = false;
    private static int optionCursor = 0;
    private static int touchCounter = 0;
    private static int touchedElement = -1;
    private static int touchHoldTime = 0;
    private static int totalItemCount;
    private static boolean refreshRequested;
    public static int[] pageIds;
    static boolean questFlag;
    static int visibleStart;
    private static int settingsCursor;
    private static boolean subMenuActive;
    private static boolean sliderActive;
    private static boolean sliderDragging;
    private static int sliderIndex;
    private static int sliderValue;
    private static boolean awakeFlag = false;
    /**
     * Nonzero only while renderCustomSprites draws wrapped text; it is private and reset to 0
     * right after that call.
     */
    private static int baseY = 0;
    public static int scrollState;


    static {
        int[] slotDims = {15, 2};
        // This is a 15 x 2 int array, the same as new int[15][2].
        lockExceptions = (int[][]) Array.newInstance(int.class, slotDims);
        transitionDuration = 300;
        rawData = null;
        listStart = 0;
        // Evaluates to 3 when the third stat is enabled and 2 when it is not (7 - 0 - 4, or 7 - 1
        // - 4).
        statColumnCount = 7 - (GameState.thirdStatEnabled ? 0 : 1) - 4;
        statsDirty = false;
        progressThresholds = new int[]{20, 50, 83};
        displayOrder = new int[]{5, 0, 1, 2, 3, 7, 6, 4};
        // Each row has nine shorts. The last one is either -1 or an id. Empty arrays hold their
        // place so the panels after them keep their index.
        panelLayouts = new short[][][]{{{145, 3, 174, 25, 1, 2, 1, 1, 8206}, {203, 29, 86, 25, 1, 2, 1, 1, -1},
                {145, 55, 174, 25, 1, 4, 1, 0, 8205}, {145, 84, 174, 25, 1, 5, 1, 0, 8207}},
                {{145, 3, 174, 25, 1, 2, 1, 1, 8208}, {203, 29, 96, 25, 1, 2, 1, 1, -1},
                {145, 58, 174, 25, 1, 2, 1, 1, 8209}, {203, 84, 86, 25, 1, 2, 1, 1, -1},
                {145, 113, 174, 25, 1, 2, 1, 1, 8210}, {203, 139, 86, 25, 1, 2, 1, 1, -1},
                {145, 165, 180, 25, 1, 4, 1, 0, 8205}},
                {{146, 3, 174, 25, 1, 2, 1, 1, 8212}, {203, 29, 86, 25, 1, 2, 1, 1, -1},
                {145, 58, 174, 25, 1, 2, 1, 1, 8211}, {203, 84, 86, 25, 1, 2, 1, 1, -1},
                {145, 110, 174, 25, 1, 4, 1, 0, 8205}},
                {{145, 3, 174, 25, 1, 2, 1, 1, 8213}, {203, 29, 86, 25, 1, 2, 1, 1, -1},
                {145, 58, 174, 25, 1, 2, 1, 1, 8211}, {203, 84, 86, 25, 1, 2, 1, 1, -1},
                {145, 110, 174, 25, 1, 4, 1, 0, 8205}}, {{145, 29, 174, 25, 1, 2, 1, 1, -1}}, new short[0][],
                {{145, 3, 174, 25, 1, 2, 1, 1, 8211}, {203, 29, 86, 25, 1, 2, 1, 1, -1},
                {145, 55, 174, 25, 1, 4, 1, 0, 8205}}, new short[0][],
                {{145, 3, 174, 25, 1, 2, 1, 1, 8215}, {203, 29, 86, 25, 1, 2, 1, 1, -1},
                {145, 55, 174, 25, 1, 2, 1, 0, 8216}, {145, 84, 174, 25, 1, 5, 1, 0, 8223}},
                {{19, 194, 304, 25, 1, 5, 1, 1, 8222}},
                {{6, 7, 150, 21, 1, 5, 1, 0, -1}, {6, 79, 129, 21, 1, 3, 1, 0, 8224}}};
        titleLayout = new short[]{45, 2, 86, 25, 1, 2, 1, 1, -1};
        // Each icon is a triple of shorts; empty arrays keep later panel indices in place.
        panelIcons = new short[][][]{{{175, 29, 22}}, {{178, 29, 21}, {175, 84, 22}, {175, 139, 23}},
                {{175, 29, 23}, {175, 84, 23}}, {{178, 29, 21}, {175, 84, 23}}, new short[0][], new short[0][],
                {{173, 31, 25}}, new short[0][], {{179, 29, 24}}};
        iconSizes = new short[]{22, 6, 22};
        panelOpen = false;
        panelClosing = false;
        panelIndex = 0;
        panelOrigin = new int[2];
        panelSelection = -1;
        // One entry per slot, -1 meaning no selection.
        slotSelections = new int[]{-1, -1, -1, -1, -1, -1};
        // These three arrays are parallel and all hold 20 entries.
        cachedSprites = new Sprite[20];
        cachedSpriteIds = new int[20];
        cachedSpriteAges = new int[20];
        pageSize = 5;
        levelOffset = 0;
        lineY = 0;
        selectedEntry = -1;
        lastTouchTime = -10000;
        doubleTap = false;
        holdTime = 0;
        lastEventFrame = -10;
        locked = false;
        touchRect = new int[4];
        overlayShown = false;
        overlayId = -1;
        overlayParam = -1;
        overlayClosing = false;
        overlayResult = -1;
        confirmPending = false;
        confirmChoice = 0;
        confirmText = null;
        notifyPending = false;
        notifyTimer = 0;
        notifyId = -1;
        highlightId = -1;
        arrowLeftX = -1;
        arrowLeftY = -1;
        arrowRightX = -1;
        arrowRightY = -1;
        arrowUpX = -1;
        arrowUpY = -1;
        arrowDownX = -1;
        arrowDownY = -1;
        arrowFrame = -1;
        tooltipText = null;
        tooltipRect = new int[4];
        cursorPos = new int[2];
        cursorFrame = 0;
        int[] boundsDims = {2, 2};
        dragBounds = (int[][]) Array.newInstance(int.class, boundsDims);
        dragLocked = false;
        dragReleased = false;
        dragSource = -1;
        dragTargetIndex = -1;
        dragTimer = 0;
    }

    /**
     * Draws each element of h in array order, so later elements paint over earlier ones. Element
     * type is h[i][0]; unknown types are skipped, and a null list draws nothing.
     */
    private static void drawEntries(javax.microedition.lcdui.Graphics g, int n, int n2, int depth, short[][] h) {
        if (h != null) {
            for (int i = 0; i < h.length; i++) {
                switch (h[i][0]) {
                    case 21:
                        fillRectElement(g, n, n2, depth, h[i]);
                        break;
                    case 22:
                        drawSprite(g, n, n2, depth, h[i]);
                        break;
                    case 23:
                        drawImageElement(g, n, n2, depth, h[i]);
                        break;
                    case 24:
                        short flag2 = h[i][13];
                        // Row index is shifted by levelOffset, and rows at 15 or beyond are not
                        // drawn. For example, with levelOffset 3, h[i][14] = 2 gives row 5 and is
                        // drawn, while h[i][14] = 13 gives row 16 and is skipped.
                        int s3 = h[i][14] + levelOffset;
                        // A negative h[i][13] marks a fixed entry: it ignores the row limit and
                        // the lineY shift.
                        if (flag2 < 0) {
                            drawTextEntry(g, n, n2, depth, h[i], null);
                        } else if (s3 < 15) {
                            drawTextEntry(g, n, n2 + lineY, depth, h[i], null);
                        }
                        break;
                    case 25:
                        // h[i][13] picks the value shown: 0..3 is a column of Shop.stats, 4..6
                        // is catalog columns 10..12, and 7 is the text for id row + 15360. Any
                        // other value passes a null string to drawLabel.
                        short d0 = h[i][13];
                        short p0 = h[i][14];
                        int r2 = p0 + levelOffset;
                        // This test uses the raw h[i][14], not the shifted row, so the clip opens
                        // at the same element whatever levelOffset is. Elements listed between
                        // this one and the d0 == 3, h[i][14] == 5 element are drawn inside the
                        // clip, so their order in the list matters.
                        if (d0 == 7 && h[i][14] == 0) {
                            GLLib.setClip(g, LayoutConstants.SETTINGS_LIST_X, LayoutConstants.SETTINGS_LIST_Y, 442, 331);
                        }
                        if (r2 < 15) {
                            String unameStr = null;
                            if (d0 >= 0 && d0 <= 3) {
                                unameStr = String.valueOf(GameState.formatNumber(Shop.stats[r2][d0]));
                            } else if (d0 >= 4 && d0 <= 6) {
                                int t5 = Shop.entries[r2][10];
                                int t6 = Shop.entries[r2][11];
                                int t7 = Shop.entries[r2][12];
                                if (d0 == 4) {
                                    unameStr = String.valueOf(t5);
                                } else if (d0 == 5) {
                                    unameStr = String.valueOf(t6);
                                } else if (d0 == 6) {
                                    unameStr = String.valueOf(t7);
                                }
                            } else if (d0 == 7) {
                                unameStr = GameState.getText(r2 + 15360);
                            }
                            // the third stat is only shown when it is enabled
                            if (!GameState.thirdStatEnabled && d0 == 6) {
                            } else {
                                drawLabel(g, n, n2 + lineY, depth, h[i], unameStr);
                            }
                        }
                        // Restores the full-screen clip; without this element later draws stay
                        // clipped to the panel.
                        if (d0 == 3 && h[i][14] == 5) {
                            GLLib.setClip(g, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                        }
                        break;
                    case 27:
                        short iAlign = h[i][16];
                        // The row for type 27 comes from h[i][17], and the shown value is chosen
                        // by h[i][5] (w) and h[i][7] (s2).
                        int s = h[i][17] + levelOffset;
                        short w = h[i][5];
                        short s2 = h[i][7];
                        switch (w) {
                            case 12:
                                drawAction(g, n, n2, depth, h[i]);
                                break;
                            case 38:
                                switch (s2) {
                                    case 10:
                                        // With s2 == 10, drawAction runs only while levelOffset is
                                        // 0; any other offset draws sprite value 8 instead.
                                        if (levelOffset == 0) {
                                            drawAction(g, n, n2, depth, h[i]);
                                        } else {
                                            drawSpriteValue(g, n, n2, depth, h[i], 8);
                                        }
                                        break;
                                    case 11:
                                        // With s2 == 11 the test looks 3 rows ahead. For example,
                                        // levelOffset 12 with h[i][17] = 0 gives 12 + 3 = 15, so
                                        // drawAction is used; levelOffset 11 gives 14, so sprite
                                        // value 9 is drawn.
                                        s += 3;
                                        if (s >= 15) {
                                            drawAction(g, n, n2, depth, h[i]);
                                        } else {
                                            drawSpriteValue(g, n, n2, depth, h[i], 9);
                                        }
                                        break;
                                    default:
                                        drawAction(g, n, n2, depth, h[i]);
                                        break;
                                }
                                break;
                            default:
                                // Rows at 15 or beyond draw nothing in this branch, not even the
                                // action.
                                if (s < 15) {
                                    if (s2 == 5) {
                                        // Rows that Shop.isItemAvailable rejects show sprite value 6
                                        // instead of their action.
                                        if (!Shop.isItemAvailable(s)) {
                                            drawSpriteValue(g, n, n2 + lineY, depth, h[i], 6);
                                        } else {
                                            drawAction(g, n, n2 + lineY, depth, h[i]);
                                        }
                                    } else {
                                        if (iAlign >= 0 && iAlign <= 3) {
                                            // Sprite id follows the row, for example row 4 gives
                                            // 25. iAlign (h[i][16]) 0..3 is passed on as the frame
                                            // argument.
                                            int spriteId = s + 21;
                                            drawSpriteEntry(g, n, n2 + lineY, depth, h[i], spriteId, iAlign, -1);
                                        } else if (!GameState.thirdStatEnabled && iAlign == 6) {
                                        } else {
                                            drawAction(g, n, n2 + lineY, depth, h[i]);
                                        }
                                    }
                                }
                        }
                        break;
                }
            }
        }
    }

    public static void reset(boolean proxy) {
        // The scroll position and offset are zeroed before the layout is rebuilt, so the list
        // reopens at its top.
        scrollPos[0] = 0;
        scrollPos[1] = 0;
        scrollOffset = 0;
        initScrollLayout(LayoutConstants.GRID_LIST_X, LayoutConstants.GRID_LIST_Y, 640, 280, 1, 1, 16, 2, 10, 128);
        GameState.changeState(11, proxy);
    }

    /**
     * Hit-tests only type 27 and 28 elements. It returns true on the first hit whether or not flag
     * is set; flag only decides whether that hit's back action runs.
     */
    private static boolean checkActions(int n, int n2, int depth, short[][] h, int n3, boolean flag) {
        boolean hit = true;
        // Walks the list backwards so the element drawn last (topmost) wins when elements overlap.
        for (int i = h.length - 1; i >= 0; i--) {
            switch (h[i][0]) {
                case 27:
                case 28:
                    if (isElementTouched(n, n2, depth, h[i], n3, true)) {
                        if (!flag) {
                            return hit;
                        }
                        short w = h[i][7];
                        // Element 38/4 goes back: the current state is passed to rememberState
                        // before changeState moves to previousState, so what is remembered is the
                        // state being left.
                        if (h[i][5] == 38 && w == 4) {
                            GameState.playSound(35, 1);
                            GameState.logEvent(2031, 0);
                            GameState.rememberState(GameState.currentState);
                            GameState.changeState(GameState.previousState, false);
                        }
                        return hit;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Draws the detail view for selectedEntry. Type 25 and the 38/46 and 38/25 elements index the
     * catalog with selectedEntry, so it must be a valid entry index when those elements are
     * present.
     */
    private static void drawOverlay(javax.microedition.lcdui.Graphics g, int n, int n2, int depth, short[][] h) {
        if (h != null) {
            for (int i = 0; i < h.length; i++) {
                switch (h[i][0]) {
                    case 21:
                        fillRectElement(g, n, n2, depth, h[i]);
                        break;
                    case 22:
                        drawSprite(g, n, n2, depth, h[i]);
                        break;
                    case 23:
                        drawImageElement(g, n, n2, depth, h[i]);
                        break;
                    case 24:
                        drawTextEntry(g, n, n2, depth, h[i], null);
                        break;
                    case 25:
                        // h[i][13] == 0 lists the entry's positive values from catalog columns
                        // 10..12. Zero or negative values are left out and the rest are packed to
                        // the front. Column 12 counts as 0 while the third stat is disabled.
                        if (h[i][13] == 0) {
                            int t4 = Shop.entries[selectedEntry][10];
                            int t5 = Shop.entries[selectedEntry][11];
                            int t6 = Shop.entries[selectedEntry][12];
                            if (!GameState.thirdStatEnabled) {
                                t6 = 0;
                            }
                            int count = 0;
                            int[] tempData = new int[3];
                            if (t4 > 0) {
                                tempData[0] = t4;
                                count = 1;
                            }
                            if (t5 > 0) {
                                tempData[count] = t5;
                                count++;
                            }
                            if (t6 > 0) {
                                tempData[count] = t6;
                                count++;
                            }
                            // Packed values are spread around n2: one is drawn at n2, two at n2 -
                            // 50 and n2 + 50, three at n2 - 100, n2 and n2 + 100. When no value is
                            // positive, nothing is drawn.
                            if (count == 1) {
                                drawLabel(g, n, n2, depth, h[i], new StringBuffer("+ ").append(tempData[0]).toString());
                            } else if (count == 2) {
                                drawLabel(g, n, n2 - 50, depth, h[i], new StringBuffer("+ ").append(tempData[0]).toString());
                                drawLabel(g, n, n2 + 50, depth, h[i], new StringBuffer("+ ").append(tempData[1]).toString());
                            } else if (count == 3) {
                                drawLabel(g, n, n2 - 100, depth, h[i], new StringBuffer("+ ").append(tempData[0]).toString());
                                drawLabel(g, n, n2, depth, h[i], new StringBuffer("+ ").append(tempData[1]).toString());
                                drawLabel(g, n, n2 + 100, depth, h[i], new StringBuffer("+ ").append(tempData[2]).toString());
                            }
                            break;
                        }
                        String unameStr = GameState.getText(selectedEntry + 15360);
                        drawLabel(g, n, n2, depth, h[i], unameStr);
                        break;
                    case 27:
                        if (h[i][5] == 38 && h[i][7] == 46) {
                            int t4 = Shop.entries[selectedEntry][10];
                            int t5 = Shop.entries[selectedEntry][11];
                            int t6 = Shop.entries[selectedEntry][12];
                            if (!GameState.thirdStatEnabled) {
                                t6 = 0;
                            }
                            int count = 0;
                            int[] tempData = new int[3];
                            if (t4 > 0) {
                                // The sprite values 48, 46 and 47 stand for columns 10, 11 and 12
                                // and are packed the same way, so each icon lines up with its
                                // label.
                                tempData[0] = 48;
                                count = 1;
                            }
                            if (t5 > 0) {
                                tempData[count] = 46;
                                count++;
                            }
                            if (t6 > 0) {
                                tempData[count] = 47;
                                count++;
                            }
                            if (count == 1) {
                                drawSpriteValue(g, n, n2, depth, h[i], tempData[0]);
                            } else if (count == 2) {
                                drawSpriteValue(g, n, n2 - 50, depth, h[i], tempData[0]);
                                drawSpriteValue(g, n, n2 + 50, depth, h[i], tempData[1]);
                            } else if (count == 3) {
                                drawSpriteValue(g, n, n2 - 100, depth, h[i], tempData[0]);
                                drawSpriteValue(g, n, n2, depth, h[i], tempData[1]);
                                drawSpriteValue(g, n, n2 + 100, depth, h[i], tempData[2]);
                            }
                        } else if (h[i][5] == 38 && h[i][7] == 25) {
                            int t4 = Shop.entries[selectedEntry][10];
                            int t5 = Shop.entries[selectedEntry][11];
                            int t6 = Shop.entries[selectedEntry][12];
                            if (!GameState.thirdStatEnabled) {
                                t6 = 0;
                            }
                            int count = 0;
                            int[] tempData = new int[3];
                            if (t4 > 0) {
                                tempData[0] = 48;
                                count = 1;
                            }
                            if (t5 > 0) {
                                tempData[count] = 46;
                                count++;
                            }
                            if (t6 > 0) {
                                tempData[count] = 47;
                                count++;
                            }
                            // Here only the count is used; the same frame is drawn at each packed
                            // position so the slots match the values above.
                            if (count == 1) {
                                drawSpriteEntry(g, n, n2, depth, h[i], 38, 25, -1);
                            } else if (count == 2) {
                                drawSpriteEntry(g, n, n2 - 50, depth, h[i], 38, 25, -1);
                                drawSpriteEntry(g, n, n2 + 50, depth, h[i], 38, 25, -1);
                            } else if (count == 3) {
                                drawSpriteEntry(g, n, n2 - 100, depth, h[i], 38, 25, -1);
                                drawSpriteEntry(g, n, n2, depth, h[i], 38, 25, -1);
                                drawSpriteEntry(g, n, n2 + 100, depth, h[i], 38, 25, -1);
                            }
                        } else {
                            drawAction(g, n, n2, depth, h[i]);
                        }
                        break;
                    case 28:
                        drawSwitchAction(g, n, n2, depth, h[i]);
                        break;
                }
            }
        }
    }

    public static void shutdown(boolean flag) {
        // Does nothing while suspended.
        if (GameState.suspended)
            return;
        GameState.stopAllSounds();
        // Stops channels 0 through 4 inclusive, five channels, after stopAllSounds.
        for (int i = 0; i <= 4; i++) {
            GLLib.debugLog("Stop Chanel " + i);
            GameState.stopSound(i);
        }
        // The closing sound is played only after every channel has been stopped, so the stops
        // above do not cut it off.
        if (flag)
            GameState.playSound(23, 1);
        // Any exception from platformRequest is ignored, so the flags and the state change below
        // still happen.
        try {
            GloftLCEF.instance.platformRequest("MIDlet://allowSleep");
        } catch (Exception _ex) {
        }
        // Only game modes 0, 1 and 2 set a mode flag; other modes skip straight to the common
        // flags.
        switch (GameState.gameMode) {
            case 0:
                openScreen(32, 1);
                break;
            case 1:
                openScreen(46, 1);
                break;
            case 2:
                openScreen(47, 1);
                break;
        }
        openScreen(33, 1);
        openScreen(34, 1);
        openScreen(44, 1);
        openScreen(42, 1);
        // currentState is copied before changeState(18) runs, so savedState holds the state that
        // was active at shutdown.
        savedState = GameState.currentState;
        sessionActive = false;
        GameState.changeState(18, true);
    }

	/**
	 * Hit-tests entries from last to first. paintActions draws them first to last, so the entry
	 * drawn on top gets the touch. With execute false a hit is only reported and no state changes.
	 */
	private static boolean tryActions(int px, int py, int pz, short[][] actions,
			int extra, boolean execute) {
		if (actions == null)
			return false;
		for (int i = actions.length - 1; i >= 0; --i) {
			switch (actions[i][0]) {
			case 23:
				if (checkHoverItem(px, py, pz, actions[i], extra))
					return true;
				continue;
			case 24:
				if (selectAt(px, py, pz, actions[i], extra))
					return true;
				continue;
			case 27:
				if (actions[i][7] != 7)
					continue;
				// This returns false for the whole table rather than skipping the entry, so no
				// earlier entry is tested in modes 0 to 3.
				if (mode == 1 || mode == 0
						|| mode == 3 || mode == 2)
					return false;
				if (!isElementTouched(px, py, pz, actions[i], extra, true))
					continue;
				if (!execute)
					return true;
				GameState2.setSubState(GameState2.savedSubState);
				// A saved state of 51 is not restored as is; the screen closes to state 25
				// instead.
				if (GameState2.savedState == 51) {
					GameState2.setState(25, false);
				} else {
					GameState2.setState(GameState2.savedState, false);
				}
				GameState2.playSound(16, 1);
				GameState2.dismissOverlay();
				// Clears the pending purchase so a later confirm does not apply it.
				GameState2.pendingItem = -1;
				GameState2.pendingAction = -1;
				GameState2.pendingFlag = false;
				GameState2.pendingTarget = -1;
				return true;
			case 28:
				boolean matched = false;
				if (actions[i] != null)
					switch (actions[i][16]) {
					case 0:
						if (GameState2.popupOpen)
							break;
						// Modes 0 to 3 and an empty selection never match, so the touch falls
						// through to earlier entries.
						if (mode == 1 || mode == 0 || mode == 3 || mode == 2)
							matched = false;
						else if (!GameState2.hasSelection())
							matched = false;
						else if (isElementTouched(px, py, pz, actions[i],
								extra, true)) {
							matched = true;
							if (execute) {
								GameState2.playSound(35, 1);
								switch (mode) {
								case 4:
									openMain();
									break;
								case 5:
									openMain();
									break;
								case 6:
									openMain();
									break;
								case 7:
									openMain();
									break;
								}
							}
						}
						break;
					case 1:
						// Refreshes the selection but never counts as a hit.
						GameState2.refreshSelection();
						break;
					case 2:
						if (GameState2.popupOpen)
							break;
						// Matches only in mode 1 before the option is confirmed. This is the same
						// condition paintActions uses to show it.
						if (mode != 1 || GameState2.optionConfirmed)
							matched = false;
						else if (isElementTouched(px, py, pz, actions[i],
								extra, true)) {
							matched = true;
							if (execute) {
								GameState2.playSound(35, 1);
								GameState2.setSubState(GameState2.savedSubState);
								GameState2.setState(GameState2.savedState,
										false);
							}
						}
						break;
					case 3:
						if (GameState2.popupOpen || mode == 1)
							break;
						if (mode == 6 || mode == 4 || mode == 5
								|| mode == 7)
							matched = false;
						else if (isElementTouched(px, py, pz, actions[i],
								extra, true)) {
							matched = true;
							if (execute) {
								switch (mode) {
								case 0:
									GameState2.dataChanged = true;
									if (GameState2.selectedOption == 0) {
										// Each selected option 0 to 3 reports its own event id.
										// Any other value sends none but is still charged.
										GameState2.trackEvent(157430,
												157431);
									} else if (GameState2.selectedOption == 1) {
										GameState2.trackEvent(157430,
												157432);
									} else if (GameState2.selectedOption == 2) {
										GameState2.trackEvent(157430,
												157433);
									} else if (GameState2.selectedOption == 3) {
										GameState2.trackEvent(157430,
												157434);
									}
									GameState2.playSound(35, 1);
									// Decode, subtract, clamp at zero, then re-encode. For
									// example, a balance of 6 and a cost of 10 give max(0, -4) =
									// 0, so currency never goes negative.
									GameState2.currency = GameState2
											.encodeValue(GLLib
													.max(
															0,
															GameState2
																	.decodeValue(GameState2.currency)
																	- GameState2
																	.optionCost(GameState2.selectedOption)));
									GameState2.applyBonus(GameState2.optionBonuses[GameState2.selectedOption]);
									GameState2.dataChanged = true;
									GameState2.logEvent(2032, 0);
									// A pending item is applied only if canApplyItem allows it.
									// Otherwise pendingItem stays set. Action 5 stays in state 8;
									// other actions go on to sub-state 8 of state 25.
									if (GameState2.pendingItem >= 0) {
										if (!GameState2.deferPending) {
											GameState2.changeState(8, false);
											if (GameState2.canApplyItem(GameState2.pendingItem)) {
												GameState2
														.applyItem(
																GameState2.pendingItem,
																GameState2.pendingAction);
												if (GameState2.pendingAction != 5) {
													GameState2
															.setSubState(8);
													GameState2
															.setState(25,
																	true);
												}
												GameState2.pendingItem = -1;
												GameState2.pendingAction = -1;
											}
										} else {
											// When deferral is on, the item is flagged rather than
											// applied, and the screen moves to state 25 now.
											GameState2.pendingDeferred = true;
											GameState2
													.setState(25,
															true);
										}
									} else {
										GameState2
												.setSubState(GameState2.savedSubState);
										GameState2.setState(
												GameState2.savedState,
												false);
									}
									break;
								case 2:
									// Costs 10. If the balance is lower, nothing is charged and
									// the screen switches to mode 1 with a different sound.
									if (GameState2
											.decodeValue(GameState2.currency) >= 10) {
										GameState2.trackEvent(156800,
												156801);
										GameState2.playSound(35, 1);
										GameState2.currency = GameState2
												.encodeValue(GLLib
														.max(
																0,
																GameState2
																		.decodeValue(GameState2.currency) - 10));
										// levelGoals is indexed by the 1-based level, so level 1
										// reads element 0.
										GameState2.goalValue = GameState2
												.encodeValue(GameState2.levelGoals[GameState2
														.decodeValue(GameState2.level) - 1]);
										GameState2.setSubState(GameState2.savedSubState);
										GameState2.setState(
												GameState2.savedState,
												false);
										break;
									}
									mode = 1;
									GameState2.playSound(25, 1);
									break;
								case 3:
									GameState2.playSound(35, 1);
									// Charges 10 without a balance check. A balance below 10 is
									// clamped to 0 and the 750 time is still added.
									GameState2.currency = GameState2
											.encodeValue(GLLib
													.max(
															0,
															GameState2
																	.decodeValue(GameState2.currency) - 10));
									GameState2.addTime(750);
									GameState2.setSubState(GameState2.savedSubState);
									GameState2.setState(GameState2.savedState,
											false);
									break;
								}
							}
						}
						break;
					case 4:
						// Open only in modes 0, 2 and 3, the same modes in which paintActions
						// draws it.
						if (GameState2.popupOpen || (mode != 2
								&& mode != 3 && mode != 0))
							break;
						if (isElementTouched(px, py, pz, actions[i],
								extra, true)) {
							matched = true;
							if (!execute)
								break;
							GameState2.setSubState(GameState2.savedSubState);
							GameState2.setState(GameState2.savedState, false);
							GameState2.playSound(16, 1);
						}
						break;
					case 5:
						// Active only while the popup is open. Every other type-28 case bails out
						// when it is open.
						if (!GameState2.popupOpen)
							break;
						if (isElementTouched(px, py, pz, actions[i],
								extra, true)) {
							matched = true;
							if (!execute)
								break;
							GameState2.popupOpen = false;
							GameState2.playSound(35, 1);
						} else if (isElementTouched(px, py, pz, actions[i],
								extra, true)) {
							// a miss is tested once more, as for other entries
							matched = true;
						}
						break;
					case 6:
						if (GameState2.popupOpen || mode == 1)
							break;
						if (mode == 6 || mode == 4)
							matched = false;
						else if (isElementTouched(px, py, pz, actions[i],
								extra, true)) {
							matched = true;
							if (execute) {
								GameState2.playSound(35, 1);
								int oldMode = mode;
							}
						}
						break;
					default:
						if (isElementTouched(px, py, pz, actions[i],
								extra, true))
							matched = true;
						break;
					}
				if (matched)
					return true;
			}
		}
		return false;
	}

	private static void paintActions(javax.microedition.lcdui.Graphics g, int px, int py, int pz,
			short[][] actions) {
		if (actions == null)
			return;
		for (int i = 0; i < actions.length; ++i) {
			switch (actions[i][0]) {
			case 23:
				drawImageElement(g, px, py, pz, actions[i]);
				break;
			case 24: {
				String text = null;
				// While the popup is open, only the entry with text id 16417 is drawn. Its text
				// takes the info label and the extra count as its two format arguments.
				if (GameState2.popupOpen) {
					if (actions[i][11] != 16417)
						break;
					if (GameState2.infoType != -1) {
						GameState2 gameengine = GloftLCEF.engine;
						text = GLLib.getString(GameState2.infoTextId(),
								GameState2.infoTextArg());
					} else {
						GameState2 gameengine = GloftLCEF.engine;
						text = GLLib.getDefaultText();
					}
					String info;
					// In label mode 1 the primary label is used, or the secondary one when the
					// primary is null. Other modes join both with a slash.
					if (GameState2.labelMode() == 1) {
						info = GameState2.primaryLabel;
						if (info == null)
							info = GameState2.secondaryLabel;
					} else {
						info = GameState2.primaryLabel + "/" + GameState2.secondaryLabel;
					}
					// With no extra label the second argument is the empty string, so the format
					// still gets two arguments.
					String count = GameState2.extraLabel;
					if (count != null) {
						if(text == null || text.equals("")) {
							text = GameState2.getText(actions[i][11]);
						}
						text = GLLib.format(text, new String[] { info, count });
					} else {
						// An empty or null looked-up text falls back to the entry's own text id.
						if(text == null || text.equals("")) {
							text = GameState2.getText(actions[i][11]);
						}
						text = GLLib.format(text, new String[] { info, "" });
					}
					drawTextEntry(g, px, py, pz, actions[i], text);
				} else {
					if (!GameState2.optionConfirmed && mode == 1
							&& actions[i][13] == 1) {
						text = GameState2.getText(16414);
					} else if (actions[i][11] == 16408) {
						if (mode == 4 || mode == 2) {
							text = GameState2.getText(13446);
						} else if (mode == 5 || mode == 3) {
							text = GameState2.getText(13449);
						} else if (mode == 6 || mode == 0) {
							text = GameState2.getText(13452);
						} else if (mode == 7) {
							text = GameState2.getText(13472);
						} else {
							// Modes without a listed id read the text id offset by the mode, so
							// ids base+0 to base+7 must exist.
							text = GameState2.getText(actions[i][11] + mode);
						}
					} else if (actions[i][11] == 16411) {
						if (mode == 2 || mode == 4) {
							text = GameState2.getText(13448);
						} else if (mode == 3 || mode == 5) {
							text = GameState2.getText(13451);
						} else if (mode == 7) {
							text = GameState2.getText(13469);
						} else if (mode == 0 || mode == 6) {
							text = GameState2.getText(13454);
						} else {
							text = GameState2.getText(actions[i][11] + mode);
						}
					} else if (actions[i][11] == 13437) {
						if (GameState2.hasSelection() || mode == 0
								|| mode == 3 || mode == 2) {
							// A single space, not an empty string, marks this label as blank and
							// sets blankLabel.
							text = " ";
							blankLabel = true;
						} else if (!GameState2.isRunning()) {
							text = GameState2.getText(13443);
						} else {
							text = GameState2.getText(13487);
						}
					} else if (actions[i][11] == 16417) {
						text = "";
					} else
						text = GameState2.getString(actions[i][11] + mode);
					// Entries of kind 8 get their text chosen but are not drawn.
					if (actions[i][13] != 8) {
						drawTextEntry(g, px, py, pz, actions[i], text);
					}
				}
				break;
			}
			case 25:
				// This is a return, not a break, so an open popup also stops every later entry in
				// the table from being painted.
				if (GameState2.popupOpen)
					return;
				boolean flagTitle = false;
				if (!GameState2.isSlotActive(0)) {
					if (actions[i][11] == 0)
						if (mode == 2) {
							drawTextEntry(g, px, py, pz, actions[i],
									String.valueOf(10));
						} else if (mode == 0) {
							drawTextEntry(
									g,
									px,
									py,
									pz,
									actions[i],
									String.valueOf(GameState2
											.optionCost(GameState2.selectedOption)));
						} else if (GameState2.hasSelection()) {
							if (mode == 6) {
								drawTextEntry(
										g,
										px,
										py,
										pz,
										actions[i],
										GameState2.itemIndex < 0 ? ""
												: String.valueOf(GameState2.decodeValue(GameState2.itemValues[GameState2.itemIndex])));
							} else if (mode == 4) {
								int value = GameState2.levelGoals[GameState2
										.decodeValue(GameState2.level) - 1];
								drawTextEntry(
										g,
										px,
										py,
										pz,
										actions[i],
										String.valueOf(value));
							} else if (mode == 5) {
								drawTextEntry(
										g,
										px,
										py,
										pz,
										actions[i],
										GameState2.packIndex < 0 ? ""
												: String.valueOf(GameState2.decodeValue(GameState2.packValues[GameState2.packIndex])));
							}
						}
				} else if (actions[i][11] == 1) {
					String str = GameState2.getSlotText(0, true);
					drawTextEntry(g, px, py, pz, actions[i], str);
					// The slot text must be a decimal integer here, or parseInt throws out of
					// paint.
					drawLabel(g, Integer.parseInt(str), str, actions[i],
							true, 51);
				} else if (actions[i][11] == 2) {
					String str = GameState2.getSlotText(0, false);
					drawTextEntry(g, px, py, pz, actions[i], str);
				} else if (actions[i][11] == 6) {
					String cnumStr = GameState2.getSlotCount(0);
					drawTextEntry(g, px, py, pz, actions[i], cnumStr);
				} else if (actions[i][11] == 7) {
					// flagTitle is reset for every entry. Slot 1 draws the timer only if slot 0
					// did not already draw it for this same entry.
					if (GameState2.isRunning() && GameState2.timerValue > 0L) {
						flagTitle = true;
						drawTextEntry(g, px, py, pz, actions[i],
								GameState2.timerText);
					} else {
						flagTitle = false;
					}
				} else {
					flagTitle = false;
				}
				if (GameState2.isSlotActive(1) && GameState2.isRunning()) {
					if (actions[i][11] == 3) {
						String str = GameState2.getSlotText(1, true);
						drawLabel(g, px, py, pz, actions[i],
								str, true);
						drawLabel(g, 0, str, actions[i],
								true, 22);
					} else if (actions[i][11] == 4) {
						String str = GameState2.getSlotText(1, false);
						drawLabel(g, px, py, pz, actions[i],
								str, true);
					} else if (actions[i][11] == 5) {
						String cnumStr = GameState2.getSlotCount(1);
						drawTextEntry(g, px, py, pz, actions[i], cnumStr);
					} else if (actions[i][11] == 7) {
						if(!flagTitle && GameState2.timerValue > 0L) {
							drawTextEntry(g, px, py, pz, actions[i],
									GameState2.timerText);
						}
					}
				} else {
					// Resets hintDelay whenever slot 1 is inactive or the game is not running.
					hintDelay = -10000;
				}
				break;
			case 27:
				switch (actions[i][5]) {
				case 37:
					if (GameState2.popupOpen)
						drawAction(g, px, py, pz, actions[i]);
					break;
				case 36:
					if (GameState2.popupOpen || actions[i][7] != 0)
						break;
					if (mode == 2 || mode == 3 || mode == 0) {
						drawAction(g, px, py, pz, actions[i]);
					} else if (mode == 4 && GameState2.hasSelection()) {
						drawSpriteEntry(g, px, py, pz, actions[i],
								38, 47, -1);
					} else if (mode == 5 && GameState2.hasSelection()) {
						drawSpriteEntry(g, px, py, pz, actions[i],
								38, 50, -1);
					} else if (mode == 6 && GameState2.hasSelection()) {
						drawSpriteEntry(g, px, py, pz, actions[i],
								38, 48, -1);
					}
					break;
				case 38:
					if (GameState2.popupOpen)
						break;
					if (actions[i][7] == 7) {
						if (mode == 4 || mode == 5 || mode == 6 || mode == 7)
							drawAction(g, px, py, pz, actions[i]);
					} else if (actions[i][7] == 87) {
						if (GameState2.isRunning()
								&& (GameState2.isSlotActive(1) || GameState2.isSlotActive(0)))
							drawAction(g, px, py, pz, actions[i]);
					} else {
						drawAction(g, px, py, pz, actions[i]);
					}
					break;
				case 47:
					if (actions[i][7] == 54) {
						if (GameState2.isRunning()) {
							// Index 16 selects the slot: 0 follows slot 1 and 1 follows slot 0.
							if (actions[i][16] == 0
									&& GameState2.isSlotActive(1))
								drawAction(g, px, py, pz, actions[i]);
							else if (actions[i][16] == 1
									&& GameState2.isSlotActive(0))
								drawAction(g, px, py, pz, actions[i]);
						}
					}
					break;
				default:
					if (GameState2.popupOpen)
						break;
					drawAction(g, px, py, pz, actions[i]);
					break;
				}
				break;
			case 28:
				if (actions[i] == null)
					break;
				// An exception while drawing abandons only this entry; painting goes on with the
				// next one.
				try {
					switch (actions[i][16]) {
					case 2:
						if (GameState2.popupOpen)
							break;
						if (mode == 1 && !GameState2.optionConfirmed)
							drawSwitchAction(g, px, py, pz,
									actions[i]);
						break;
					case 3:
					case 4:
						if (GameState2.popupOpen
								|| (mode != 2 && mode != 3 && mode != 0))
							break;
						drawSwitchAction(g, px, py, pz, actions[i]);
						break;
					case 6:
					case 8:
						if (GameState2.popupOpen)
							break;
						break;
					case 5:
						if (GameState2.popupOpen)
							drawSwitchAction(g, px, py, pz,
									actions[i]);
						break;
					case 0:
						if (GameState2.popupOpen
								|| (mode != 4 && mode != 5 && mode != 6 && mode != 7))
							break;
						if (!GameState2.hasSelection()) {
							// The begin and end calls on style 9 must stay paired around the draw
							// so the style does not leak to later entries.
							GLLib.beginEffect(9);
							GLLib.setEffectParam(9, 2, 64);
							drawSpriteLabelEntry(g, px, py, pz,
									actions[i], 38, -1, -1,
									"");
							GLLib.endEffect(9);
						} else {
							String str = "";
							if (!GameState2.isSlotActive(1)) {
								switch (GameState2.infoType) {
								case 0:
									str = GameState2.offerName;
									break;
								case 1:
									str = GameState2.packNames[GameState2.packIndex];
									break;
								case 3:
									str = GameState2.itemNames[GameState2.itemIndex];
									break;
								case 4:
									str = GameState2.bundleName;
									break;
								case 5:
									str = GameState2.specialName;
									break;
								}
							}
							drawSpriteLabelEntry(g, px, py, pz,
									actions[i], -1, -1, -1, str);
						}
						break;
					case 1:
						GameState2.refreshSelection();
						break;
					default:
						if (GameState2.popupOpen || mode == 4 || mode == 5
								|| mode == 7)
							break;
						drawSwitchAction(g, px, py, pz, actions[i]);
						break;
					}
				} catch (Exception ex) {
				}
				break;
			}
		}
	}

	private static boolean runActions(int px, int py, int pz,
			short[][] actions, int extra, boolean execute) {
		if (actions == null)
			return false;
		// Same last-to-first order as tryActions. A type-27 hit always ends the scan, even for ids
		// with no handler.
		for (int i = actions.length - 1; i >= 0; --i) {
			switch (actions[i][0]) {
			case 27:
				if (isElementTouched(px, py, pz, actions[i], extra, true)) {
					if (!execute)
						return true;
					switch (actions[i][16]) {
					case 100:
						if (GameState2.menuAvailable) {
							pendingScreen = -1;
							GameState2.setSubState(GameState2.savedSubState);
							GameState2.setState(GameState2.returnState,
									GameState2.returnFlag);
							GameState2.playSound(16, 1);
						}
						break;
					case 0:
					case 5:
					case 20:
						// The sound also plays when returning to state 21, even with sound off.
						if (Flags.soundEnabled || GameState2.returnState == 21)
							GameState2.playSound(35, 1);
						if (actions[i][16] != GameState2.language) {
							if (GameState2.returnState == 21) {
								pendingScreen = actions[i][16];
							} else {
								// Keys are reset before the entry changes so a held key does not
								// carry into the new entry.
								GLLib.resetKeys();
								GameState2.setLanguage(actions[i][16]);
								GameState2.setStateMask(63L);
								if (GameState2.reloadNeeded) {
									GameState2.resourcesLoaded = false;
									// Entry 17 loads with a null path; every other entry uses
									// "/9".
									GameState2.loadResources(GameState2.language != 17 ? "/9"
											: null);
									for (int j = 0; j < 68; ++j)
										loadSpriteDefs(j, false,
												false, 0);
									// initSlots runs with gameEnded false, which is then set back
									// to true. Keep this order.
									gameEnded = false;
									initPageTable();
									gameEnded = true;
									GameState2.reinitialize();
									unloadList(6);
									loadSpriteSlots(6, 2, -1);
									GameState2.reloadNeeded = false;
								}
							}
						} else if (GameState2.returnState == 5) {
							GameState2.onEntryReselected();
						} else {
							// the language in use: an earlier pick in the options is undone
							pendingScreen = -1;
						}
						GameState2.setSubState(GameState2.savedSubState);
						GameState2.setState(GameState2.returnState,
								GameState2.returnFlag);
						break;
					}
					return true;
				}
				continue;
			case 28:
				// Unlike type 27, a type-28 hit never returns true under execute. The scan goes on
				// and may still return false.
				if (isElementTouched(px, py, pz, actions[i], extra, true)) {
					if (!execute)
						return true;
					switch (actions[i][16]) {
					case 100:
						if (GameState2.menuAvailable) {
							GameState2.setSubState(GameState2.savedSubState);
							GameState2.setState(GameState2.returnState,
									GameState2.returnFlag);
							GameState2.playSound(16, 1);
						}
						break;
					}
				}
				continue;
			}
		}
		return false;
	}

	private static void drawElements(javax.microedition.lcdui.Graphics g, int px, int py, int pz,
			short[][] actions) {
		if (actions == null)
			return;
		for (int i = 0; i < actions.length; ++i) {
			// In screen mode 12 only entries 0 and 2 are drawn.
			if (GameState2.billingState != 12 || i == 0 || i == 2)
				switch (actions[i][0]) {
				case 21:
					fillRectElement(g, px, py, pz, actions[i]);
					break;
				case 22:
					drawSprite(g, px, py, pz, actions[i]);
					break;
				case 23:
					drawImageElement(g, px, py, pz, actions[i]);
					break;
				case 24:
					if (actions[i][13] != 16 && actions[i][13] != 15
							&& GameState2.savedState != 2)
						drawTextEntry(g, px, py, pz, actions[i], null);
					break;
				case 27:
					if (actions[i][16] == 100 && !GameState2.menuAvailable) {
						break;
					}
					// the selected entry is drawn with its frame shifted by two
					if (GameState2.language * 3 == actions[i][7]) {
						actions[i][7] += 2;
						drawAction(g, px, py, pz, actions[i]);
						actions[i][7] -= 2;
					} else
						drawAction(g, px, py, pz, actions[i]);
					break;
				case 28:
					if (actions[i][16] == 100 && !GameState2.menuAvailable) {
						break;
					}
					drawSwitchAction(g, px, py, pz, actions[i]);
					break;
				}
		}
	}

    /**
     * Handles taps on prompt buttons (types 27 and 28). Field 16 of the hit element chooses the
     * action. The result is true only for a hit while down is false. A hit that runs an action
     * leaves hit false, and the loop goes on.
     */
    private static boolean applyItemActions(int i, int i2, int i3, short[][] sArr, int i4, boolean down) {
        boolean hit = false;
        if (sArr != null) {
            for (int i6 = 0; i6 < sArr.length; i6++) {
                switch (sArr[i6][0]) {
                    case 27:
                    case 28:
                        if (isElementTouched(i, i2, i3, sArr[i6], i4, true)) {
                            // A hit with down false reports the press and changes nothing. Actions
                            // run only when down is true.
                            if (!down) {
                                return true;
                            }
                            switch (sArr[i6][16]) {
                                case 0:
                                    GameState2.promptAccepted = true;
                                    GameState2.promptVisible = false;
                                    GameState2.setPromptActive(false);
                                    GameState2.changeState(GameState2.previousState);
                                    GameState2.playSound(25, false);
                                    // Prompt state, screen and sound are already switched before
                                    // the link is fetched. Any exception from getLink or platformRequest
                                    // is swallowed, so the prompt still closes.
                                    try {
                                        String dn = GameState2.getLink(0);
                                        GloftLCEF.instance.platformRequest(dn);
                                        break;
                                    } catch (Exception e) {
                                        break;
                                    }
                                case 1:
                                    GameState2.promptVisible = false;
                                    GameState2.setPromptActive(false);
                                    GameState2.returnToState(GameState2.previousState);
                                    GameState2.playSound(25, false);
                                    // Stored in whole seconds, e.g. elapsedMillis 125400 gives
                                    // 125.
                                    GameState2.lastPromptTime = (int) (GameState2.elapsedMillis / 1000L);
                                    GameState2.promptPending = false;
                                    break;
                                case 2:
                                    GameState2.promptVisible = false;
                                    GameState2.promptActive = false;
                                    GameState2.setState(GameState2.previousState);
                                    GameState2.playSound(25, false);
                                    GameState2.promptAccepted = true;
                                    break;
                            }
                        }
                        break;
                }
            }
        }
        return hit;
    }

    /**
     * Draws the shop list or its overlay. Two products are visible at once: the one at
     * selectedItem and the one at selectedItem + 1.
     */
    private static void activateItemEffectsDraw(javax.microedition.lcdui.Graphics g, int group, int x, int y, short[][] elements) {
        if (elements != null) {
            // Indices 0..2 pass the filter below in both modes, with or without the overlay.
            for (int idx = 0; idx < elements.length; idx++) {
                // Elements from 16 on belong to the confirmation overlay, 3..15 to the shop list behind it
                if ((idx < 16 || GameState2.confirmOverlay) && (idx >= 16 || idx < 3 || !GameState2.confirmOverlay)) {
                    switch (elements[idx][0]) {
                        case 21:
                            fillRectElement(g, group, x, y, elements[idx]);
                            break;
                        case 22:
                            drawSprite(g, group, x, y, elements[idx]);
                            break;
                        case 23:
                            drawImageElement(g, group, x, y, elements[idx]);
                            break;
                        case 24:
                            boolean ok = false;
                            // Indices 5 and 7 show the amount and description of the first visible
                            // product. Indices 10 and 12 show the same for the second.
                            switch (idx) {
                                case 5:
                                    ok = GameState2.getProductCount() > 0;
                                    if (ok) {
                                        drawTextEntry(g, group, x, y, elements[idx], new StringBuffer().append(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount)).toString());
                                        break;
                                    }
                                    break;
                                case 7:
                                    ok = GameState2.getProductCount() > 0;
                                    if (ok) {
                                        String tmp = ((ProductInfo) GameState2.getProduct(selectedItem)).description;
                                        drawLabelFlagged(g, group, x, y, elements[idx], tmp, true);
                                        break;
                                    }
                                    break;
                                case 10:
                                    ok = GameState2.getProductCount() >= 2;
                                    if (ok) {
                                        drawTextEntry(g, group, x, y, elements[idx], new StringBuffer().append(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount)).toString());
                                        break;
                                    }
                                    break;
                                case 12:
                                    ok = GameState2.getProductCount() >= 2;
                                    if (ok) {
                                        String tmp1 = ((ProductInfo) GameState2.getProduct(selectedItem + 1)).description;
                                        drawLabelFlagged(g, group, x, y, elements[idx], tmp1, true);
                                        break;
                                    }
                                    break;
                                case 19:
                                    drawTextEntry(g, group, x, y, elements[idx], new StringBuffer().append(GameState2.statusValue).toString());
                                    break;
                            }
                            // Any type-24 entry that leaves ok false is drawn with null text. This
                            // covers slots with no product to show.
                            if (!ok) {
                                drawTextEntry(g, group, x, y, elements[idx], null);
                                break;
                            }
                            break;
                        case 27:
                            // Indices 9, 11 and 13 need at least two products, and 4, 6 and 8 need
                            // at least one. Otherwise the element is skipped entirely.
                            if ((idx != 9 && idx != 11 && idx != 13) || GameState2.getProductCount() > 1) {
                                if ((idx != 4 && idx != 6 && idx != 8) || GameState2.getProductCount() > 0) {
                                    switch (idx) {
                                        case 6:
                                            // The currency match ignores case here, so "cash" and
                                            // "CASH" both give 0. Any other currency gives 1.
                                            drawLists[group][idx][7] = (short) ((((ProductInfo) GameState2.getProduct(selectedItem)).currency.toUpperCase().equals("CASH") ? 0 : 1));
                                            break;
                                        case 11:
                                            drawLists[group][idx][7] = (short) ((((ProductInfo) GameState2.getProduct(selectedItem + 1)).currency.toUpperCase().equals("CASH") ? 0 : 1));
                                            break;
                                        case 14:
                                            // The left control gets value 13 at the first position
                                            // and 1 otherwise.
                                            if (selectedItem <= 0) {
                                                drawLists[group][idx][7] = 13;
                                                break;
                                            } else {
                                                drawLists[group][idx][7] = 1;
                                                break;
                                            }
                                        case 15:
                                            // selectedItem runs from 0 to count - 2, so that
                                            // selectedItem + 1 is still a product. With 5 products
                                            // the right control gets 13 once selectedItem reaches
                                            // 3.
                                            if (selectedItem >= GameState2.getProductCount() - 2) {
                                                drawLists[group][idx][7] = 13;
                                                break;
                                            } else {
                                                drawLists[group][idx][7] = 2;
                                                break;
                                            }
                                        case 18:
                                            // closeButtonState 0 and 1 map straight to 0 and 1.
                                            // Every other state maps to 22.
                                            switch (GameState2.closeButtonState) {
                                                case 0:
                                                    drawLists[group][idx][7] = 0;
                                                    break;
                                                case 1:
                                                    drawLists[group][idx][7] = 1;
                                                    break;
                                                default:
                                                    drawLists[group][idx][7] = 22;
                                                    break;
                                            }
                                    }
                                    drawAction(g, group, x, y, elements[idx]);
                                }
                            } else {
                                continue;
                            }
                            break;
                        case 28:
                            if ((idx != 13 || GameState2.getProductCount() > 1) && (idx != 8 || GameState2.getProductCount() > 0)) {
                                drawSwitchAction(g, group, x, y, elements[idx]);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Handles taps on the shop list and overlay. The overlay filter matches the one used when
     * drawing, so hidden elements cannot be hit.
     */
    private static boolean activateItemEffects(int x, int x2, int y, short[][] sArr, int i, boolean down) {
        if (sArr == null) {
            return false;
        }
        // Runs back to front, the reverse of draw order. Elements drawn last, which sit on top,
        // are tested first.
        for (int idx = sArr.length - 1; idx >= 0; idx--) {
            // Elements from 16 on belong to the confirmation overlay, 3..15 to the shop list behind it
            if ((idx < 16 || GameState2.confirmOverlay) && (idx >= 16 || idx < 3 || !GameState2.confirmOverlay)) {
                switch (sArr[idx][0]) {
                    case 24:
                        // A text-entry hit never ends the loop, whichever branch runs.
                        if (selectAt(x, x2, y, sArr[idx], i)) {
                            break;
                        } else {
                            break;
                        }
                    case 27:
                        if (isElementTouched(x, x2, y, sArr[idx], i, true)) {
                            if (!down) {
                                return true;
                            }
                            // A down hit on type 27 always returns true, including indices with no
                            // action here.
                            switch (idx) {
                                case 3:
                                    GameState2.playSound(25, true);
                                    break;
                                case 14:
                                    if (selectedItem > 0) {
                                        selectedItem--;
                                        break;
                                    }
                                    break;
                                case 15:
                                    // Stops at count - 2, so both visible slots stay filled. With
                                    // 4 products selectedItem goes no higher than 2.
                                    if (selectedItem >= 0 && selectedItem < GameState2.getProductCount() - 2) {
                                        selectedItem++;
                                        break;
                                    }
                                    break;
                            }
                            return true;
                        }
                        break;
                    case 28:
                        if (isElementTouched(x, x2, y, sArr[idx], i, true)) {
                            if (!down) {
                                return true;
                            }
                            switch (idx) {
                                case 8:
                                    // The purchase runs only when canPurchase allows it. The
                                    // currency match here is exact and lowercase. A product whose
                                    // currency is neither "cash" nor "coin" adds nothing, yet is
                                    // still consumed below.
                                    if (GameState2.canPurchase()) {
                                        if (((ProductInfo) GameState2.getProduct(selectedItem)).currency.equals("cash")) {
                                            GameState2.lastProductId = ((ProductInfo) GameState2.getProduct(selectedItem)).productId;
                                            GameState2.trackPurchase(121280, true, GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount));
                                            GLLib.log(new StringBuffer().append("--------- Increase cash1 = ").append(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount)).append(" ---------").toString());
                                            int cash = GameState2.decodeValue(GameState2.cash);
                                            // A balance that would go below zero is stored as 0.
                                            // For example, cash 10 with amount -30 gives 0 rather
                                            // than -20. A sum that overflows int also turns
                                            // negative and so is stored as 0.
                                            if (GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount) + cash < 0) {
                                                GameState2.cash = GameState2.encodeValue(0);
                                            } else {
                                                int cash1 = GameState2.decodeValue(GameState2.cash);
                                                GameState2.cash = GameState2.encodeValue(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount) + cash1);
                                            }
                                            GameState2.onCashAdded(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount));
                                        } else if (((ProductInfo) GameState2.getProduct(selectedItem)).currency.equals("coin")) {
                                            GameState2.lastProductId = ((ProductInfo) GameState2.getProduct(selectedItem)).productId;
                                            GameState2.trackPurchase(121280, false, GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount));
                                            GLLib.log(new StringBuffer().append("--------- Increase s_coin1 = ").append(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount)).append(" ---------").toString());
                                            int coins = GameState2.decodeValue(GameState2.coins);
                                            if (GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount) + coins < 0) {
                                                GameState2.coins = GameState2.encodeValue(0);
                                            } else {
                                                int coins1 = GameState2.decodeValue(GameState2.coins);
                                                GameState2.coins = GameState2.encodeValue(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount) + coins1);
                                            }
                                            GameState2.onCoinsAdded(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount));
                                        }
                                        // Consume and refresh happen after the balance update and
                                        // before saveGame. This way the save holds both the new
                                        // balance and the consumed product.
                                        GameState2.consumeProduct(selectedItem);
                                        GameState2.refreshProducts();
                                        int slot = GameState2.currentSlot;
                                        GameState2.saveGame(false);
                                        GameState2.updateHud();
                                        break;
                                    }
                                    break;
                                case 13:
                                    // Slot two exists only with at least two products. With fewer,
                                    // nothing happens.
                                    // Nor, as for slot one, before the store has taken the payment.
                                    if (GameState2.getProductCount() <= 1 || !GameState2.canPurchase()) {
                                        break;
                                    } else {
                                        if (((ProductInfo) GameState2.getProduct(selectedItem + 1)).currency.equals("cash")) {
                                            GLLib.log(new StringBuffer().append("--------- Increase s_coin2 = ").append(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount)).append(" ---------").toString());
                                            int cash = GameState2.decodeValue(GameState2.cash);
                                            if (GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount) + cash < 0) {
                                                GameState2.cash = GameState2.encodeValue(0);
                                            } else {
                                                int cash1 = GameState2.decodeValue(GameState2.cash);
                                                GameState2.cash = GameState2.encodeValue(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount) + cash1);
                                            }
                                            GameState2.onCashAdded(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount));
                                        } else if (((ProductInfo) GameState2.getProduct(selectedItem + 1)).currency.equals("coin")) {
                                            GLLib.log(new StringBuffer().append("--------- Increase s_coin2 = ").append(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount)).append(" ---------").toString());
                                            int coins = GameState2.decodeValue(GameState2.coins);
                                            if (GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount) + coins < 0) {
                                                GameState2.coins = GameState2.encodeValue(0);
                                            } else {
                                                int coins1 = GameState2.decodeValue(GameState2.coins);
                                                GameState2.coins = GameState2.encodeValue(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount) + coins1);
                                            }
                                            GameState2.onCoinsAdded(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount));
                                        }
                                        GameState2.consumeProduct(selectedItem + 1);
                                        GameState2.refreshProducts();
                                        int slot = GameState2.currentSlot;
                                        GameState2.saveGame(false);
                                        GameState2.updateHud();
                                        break;
                                    }
                                // Index 21 closes the confirmation overlay. The filter then brings
                                // the shop list back.
                                case 21:
                                    GameState2.playSound(25, true);
                                    GameState2.confirmOverlay = false;
                                    break;
                            }
                        }
                        // A type-28 hit with down true does not return. The loop goes on and the
                        // method ends with false.
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Draws every image, text, action and switch element of a list. There is no per-index filter,
     * and text is drawn with null.
     */
    private static void drawItemButtons(javax.microedition.lcdui.Graphics g, int group, int x, int y, short[][] elements) {
        if (elements != null) {
            for (int idx = 0; idx < elements.length; idx++) {
                switch (elements[idx][0]) {
                    case 23:
                        drawImageElement(g, group, x, y, elements[idx]);
                        break;
                    case 24:
                        drawTextEntry(g, group, x, y, elements[idx], null);
                        break;
                    case 27:
                        drawAction(g, group, x, y, elements[idx]);
                        break;
                    case 28:
                        drawSwitchAction(g, group, x, y, elements[idx]);
                        break;
                }
            }
        }
    }

    /**
     * Hit test for an audio-choice list. It runs back to front so the topmost element wins. It
     * returns true on the first hit.
     */
    private static boolean hitTestItems(int i, int i2, int i3, short[][] sArr, int i4, boolean down) {
        if (sArr == null) {
            return false;
        }
        for (int i5 = sArr.length - 1; i5 >= 0; i5--) {
            switch (sArr[i5][0]) {
                case 23:
                    if (checkHoverItem(i, i2, i3, sArr[i5], i4)) {
                        return true;
                    }
                    break;
                case 24:
                    if (selectAt(i, i2, i3, sArr[i5], i4)) {
                        return true;
                    }
                    break;
                case 28:
                    if (sArr[i5] != null) {
                        // Value 2 turns sound and music on, and value 3 turns both off. Either one
                        // then returns to the previous state and plays a sound. Other values only
                        // report the hit.
                        switch (sArr[i5][7]) {
                            case 2:
                                if (isElementTouched(i, i2, i3, sArr[i5], i4, true)) {
                                    if (down) {
                                        GameState2.soundEnabled = true;
                                        GameState2.musicEnabled = true;
                                        GameState2.applyAudioSettings();
                                        GameState2.setState(GameState2.previousState);
                                        GameState2.playSound(3, true);
                                    }
                                    // Returns true on a hit whether or not down is set. The
                                    // settings change only when down is true.
                                    return true;
                                }
                                break;
                            case 3:
                                if (isElementTouched(i, i2, i3, sArr[i5], i4, true)) {
                                    if (down) {
                                        GameState2.soundEnabled = false;
                                        GameState2.musicEnabled = false;
                                        GameState2.applyAudioSettings();
                                        GameState2.setState(GameState2.previousState);
                                        GameState2.playSound(3, true);
                                    }
                                    return true;
                                }
                                break;
                            default:
                                if (isElementTouched(i, i2, i3, sArr[i5], i4, true)) {
                                    return true;
                                }
                                break;
                        }
                    }
                    break;
            }
        }
        return false;
    }

	// Draws every widget row of one list; draw_list[n][0] holds the widget kind,
	// the other slots hold its flags, style and sub-code.
	private static void paintWidgets(Graphics g, int x, int y, int z, short[][] draw_list) {
		if (draw_list == null) {
			return;
		}
		int listOffset;
		// listOffset is entryCount minus entryAnchor, or 0 when entryAnchor is -1. For example, 9
		// entries with anchor 3 give 6, and an anchor above the count would go negative and is
		// clamped to 0. Every per-slot lookup below adds 0 to 5 to it, so listOffset + 5 must stay
		// inside entryTitles, entryPrices, entryBasePrices and entryItems.
		if (GameState.entryAnchor != -1) {
			listOffset = GameState.entryCount - GameState.entryAnchor;
		} else {
			listOffset = 0;
		}
		if (listOffset < 0) {
			listOffset = 0;
		}

		for (int index = 0; index < draw_list.length; index++) {
			// Rows for which isTabTouched is true are skipped on this pass.
			if (isTabTouched(index)) {
				continue;
			}
			switch (draw_list[index][0]) {
			case 21:
				if (GameState.isFlagSet(draw_list[index][11])) {
					fillRectElement(g, x, y, z, draw_list[index]);
				}
				break;
			case 22: // sprite
				if (GameState.isFlagSet(draw_list[index][12])) {
					drawSprite(g, x, y, z, draw_list[index]);
				}
				break;
			case 23: // image
				if (GameState.isFlagSet(draw_list[index][12])) {
					drawImageElement(g, x, y, z, draw_list[index]);
				}
				break;
			case 24: { // text
				int flagLow = draw_list[index][14] & ~0xf000;
				int flagBank = draw_list[index][14] & 0xf000;
				// A row is shown when its flag is set, or when the flag's low 12 bits are zero and
				// its top 4 bits equal the current flag bank; 0x3000 passes whenever flagBank()
				// returns 0x3000.
				if (!GameState.isFlagSet(draw_list[index][14]) && (flagLow != 0 || flagBank != GameState.flagBank())) {
					break;
				}
				short code = draw_list[index][13];
				// Codes 44 and 45 end without a break, so after drawing they continue through the
				// later checks and reach the generic null-text draw near the end of this case
				// unless screen mode is 11.
				if (code == 44) {
					// Slot 11 is overwritten in the row itself, so the change stays in the shared
					// draw list for every later frame.
					draw_list[index][11] = -1;
					String text = new StringBuffer().append(GLLib.formatAmount(1400L, GameState.language)).append('\n')
							.append(GameState.getText(16386)).toString();
					// Languages 12 and 10 replace text 16386 with a fixed suffix; every other
					// language uses the text table.
					if (GameState.language == 12) {
						text = new StringBuffer().append(GLLib.formatAmount(1400L, GameState.language)).append('\n')
								.append("monet").toString();
					}
					if (GameState.language == 10) {
						text = new StringBuffer().append(GLLib.formatAmount(1400L, GameState.language)).append('\n')
								.append("\u043c\u043e\u043d\u0435\u0442").toString();
					}
					drawTextEntry(g, x, y, z, draw_list[index], new StringBuffer().append(text).toString());
				} else if (code == 45) {
					draw_list[index][11] = -1;
					String text = new StringBuffer().append(GLLib.formatAmount(8400L, GameState.language)).append('\n')
							.append(GameState.getText(16386)).toString();
					if (GameState.language == 12) {
						text = new StringBuffer().append(GLLib.formatAmount(8400L, GameState.language)).append('\n')
								.append("monet").toString();
					}
					if (GameState.language == 10) {
						text = new StringBuffer().append(GLLib.formatAmount(8400L, GameState.language)).append('\n')
								.append("\u043c\u043e\u043d\u0435\u0442").toString();
					}
					drawTextEntry(g, x, y, z, draw_list[index], new StringBuffer().append(text).toString());
				}
				if (code == 4113) {
					draw_list[index][11] = -1;
					String text = new StringBuffer().append(GLLib.formatAmount(16800L, GameState.language)).append('\n')
							.append(GameState.getText(16386)).toString();
					if (GameState.language == 12) {
						text = new StringBuffer().append(GLLib.formatAmount(16800L, GameState.language)).append('\n')
								.append("monet").toString();
					}
					if (GameState.language == 10) {
						text = new StringBuffer().append(GLLib.formatAmount(16800L, GameState.language)).append('\n')
								.append("\u043c\u043e\u043d\u0435\u0442").toString();
					}
					drawTextEntry(g, x, y, z, draw_list[index], new StringBuffer().append(text).toString());
					break;
				}
				if (code == 4114) {
					draw_list[index][11] = -1;
					String text = new StringBuffer().append(GLLib.formatAmount(28000L, GameState.language)).append('\n')
							.append(GameState.getText(16386)).toString();
					if (GameState.language == 12) {
						text = new StringBuffer().append(GLLib.formatAmount(28000L, GameState.language)).append('\n')
								.append("monet").toString();
					}
					if (GameState.language == 10) {
						text = new StringBuffer().append(GLLib.formatAmount(28000L, GameState.language)).append('\n')
								.append("\u043c\u043e\u043d\u0435\u0442").toString();
					}
					drawTextEntry(g, x, y, z, draw_list[index], new StringBuffer().append(text).toString());
					break;
				}
				// Codes 38, 39, 4101, 4102, 8198 and 8199 read slots listOffset + 0 through + 5
				// and draw the base price only when that slot's price is nonzero. When
				// entriesLoaded is false the test fails and control goes on to the later checks
				// instead of stopping here.
				if (code == 38 && GameState.entriesLoaded) {
					draw_list[index][11] = -1;
					int[] basePrices = GameState.entryBasePrices;
					int offset = GameState.entryOffset;
					if (GameState.entryPrices[listOffset] != 0) {
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer("  ").append(GameState.entryBasePrices[listOffset]).toString());
					}
					// The pending timer is turned into seconds once and the flag cleared, so later
					// frames keep the stored value; 125000 ms elapsed becomes formatTime(125).
					if (GameState.timerPending) {
						GameState.timerElapsed = GLLib.currentTime() - GameState.timerStart;
						GameState.setStringParam(108494, GameState.formatTime(GameState.timerElapsed / 1000L));
						GameState.timerPending = false;
					}
					break;
				}
				if (code == 39 && GameState.entriesLoaded) {
					draw_list[index][11] = -1;
					int[] basePrices = GameState.entryBasePrices;
					int offset = GameState.entryOffset;
					if (GameState.entryPrices[listOffset + 1] != 0) {
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 1]).toString());
					}
					break;
				}
				if (code == 4101 && GameState.entriesLoaded) {
					draw_list[index][11] = -1;
					int[] basePrices = GameState.entryBasePrices;
					int offset = GameState.entryOffset;
					if (GameState.priceMode() == 1) {
						String text = GameState.priceTextAlt;
					}
					if (GameState.entryPrices[listOffset + 2] != 0) {
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 2]).toString());
					}
					break;
				}
				if (code == 4102 && GameState.entriesLoaded) {
					draw_list[index][11] = -1;
					int[] basePrices = GameState.entryBasePrices;
					int offset = GameState.entryOffset;
					if (GameState.entryPrices[listOffset + 3] != 0) {
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 3]).toString());
					}
					break;
				}
				if (code == 8198 && GameState.entriesLoaded) {
					draw_list[index][11] = -1;
					int[] basePrices = GameState.entryBasePrices;
					int offset = GameState.entryOffset;
					if (GameState.entryPrices[listOffset + 4] != 0) {
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 4]).toString());
					}
					break;
				}
				if (code == 8199 && GameState.entriesLoaded) {
					draw_list[index][11] = -1;
					if (GameState.entryPrices[listOffset + 5] != 0) {
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 5]).toString());
					}
					break;
				}
				// Codes 8224-8229 show the price for slot listOffset + 0 to 5 when it is nonzero,
				// adding the overlay only for positive prices. A zero price falls back to the base
				// price with two leading spaces.
				if (code == 8224) {
					if (GameState.entryPrices[listOffset] != 0) {
						String text = new StringBuffer().append(GameState.entryPrices[listOffset]).toString();
						drawTextEntry(g, x, y, z, draw_list[index], text);
						if (GameState.entryPrices[listOffset] > 0) {
							drawCaption(g, GameState.entryPrices[listOffset], text, draw_list[index], false);
						}
						break;
					}
					drawTextEntry(g, x, y, z, draw_list[index],
							new StringBuffer("  ").append(GameState.entryBasePrices[listOffset]).toString());
					break;
				}
				if (code == 8225) {
					if (GameState.entryPrices[listOffset + 1] != 0) {
						String text = new StringBuffer().append(GameState.entryPrices[listOffset + 1]).toString();
						drawTextEntry(g, x, y, z, draw_list[index], text);
						if (GameState.entryPrices[listOffset + 1] > 0) {
							drawCaption(g, GameState.entryPrices[listOffset + 1], text, draw_list[index], false);
						}
						break;
					}
					drawTextEntry(g, x, y, z, draw_list[index],
							new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 1]).toString());
					break;
				}
				if (code == 8226) {
					if (GameState.entryPrices[listOffset + 2] != 0) {
						String text = new StringBuffer().append(GameState.entryPrices[listOffset + 2]).toString();
						drawTextEntry(g, x, y, z, draw_list[index], text);
						if (GameState.entryPrices[listOffset + 2] > 0) {
							drawCaption(g, GameState.entryPrices[listOffset + 2], text, draw_list[index], false);
						}
						break;
					}
					drawTextEntry(g, x, y, z, draw_list[index],
							new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 2]).toString());
					break;
				}
				if (code == 8227) {
					if (GameState.entryPrices[listOffset + 3] != 0) {
						String text = new StringBuffer().append(GameState.entryPrices[listOffset + 3]).toString();
						drawTextEntry(g, x, y, z, draw_list[index], text);
						if (GameState.entryPrices[listOffset + 3] > 0) {
							drawCaption(g, GameState.entryPrices[listOffset + 3], text, draw_list[index], false);
						}
						break;
					}
					drawTextEntry(g, x, y, z, draw_list[index],
							new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 3]).toString());
					break;
				}
				if (code == 8228) {
					if (GameState.entryPrices[listOffset + 4] != 0) {
						String text = new StringBuffer().append(GameState.entryPrices[listOffset + 4]).toString();
						drawTextEntry(g, x, y, z, draw_list[index], text);
						if (GameState.entryPrices[listOffset + 4] > 0) {
							drawCaption(g, GameState.entryPrices[listOffset + 4], text, draw_list[index], false);
						}
						break;
					}
					drawTextEntry(g, x, y, z, draw_list[index],
							new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 4]).toString());
					break;
				}
				if (code == 8229) {
					if (GameState.entryPrices[listOffset + 5] != 0) {
						String text = new StringBuffer().append(GameState.entryPrices[listOffset + 5]).toString();
						drawTextEntry(g, x, y, z, draw_list[index], text);
						if (GameState.entryPrices[listOffset + 5] > 0) {
							drawCaption(g, GameState.entryPrices[listOffset + 5], text, draw_list[index], false);
						}
						break;
					}
					drawTextEntry(g, x, y, z, draw_list[index],
							new StringBuffer("  ").append(GameState.entryBasePrices[listOffset + 5]).toString());
					break;
				}
				if (code != 8240 && code != 8241 && code != 8242 && code != 8243 && code != 8244 && code != 8245) {
					if (code != 8202 && code != 8203 && code != 8204 && code != 8205 && code != 8206 && code != 8207) {
						if (code == 46) {
							draw_list[index][11] = -1;
							String text = new StringBuffer().append(GameState.packAmount(4)).append(" ")
									.append(GameState.getText(16385)).toString();
							if (GameState.language == 12) {
								text = new StringBuffer().append(GameState.packAmount(4)).append(" got\u00f3wki").toString();
							}
							String label = GameState.language == 10
									? new StringBuffer().append(GameState.packAmount(4))
											.append(" \u0431\u0430\u043d\u043a\u043d\u043e\u0442").toString()
									: text;
							drawTextEntry(g, x, y, z, draw_list[index], label);
							break;
						}
						if (code == 47) {
							draw_list[index][11] = -1;
							String text = new StringBuffer().append(GameState.packAmount(6)).append(" ")
									.append(GameState.getText(16385)).toString();
							if (GameState.language == 12) {
								text = new StringBuffer().append(GameState.packAmount(6)).append(" got\u00f3wki").toString();
							}
							String label = GameState.language == 10
									? new StringBuffer().append(GameState.packAmount(6))
											.append(" \u0431\u0430\u043d\u043a\u043d\u043e\u0442").toString()
									: text;
							drawTextEntry(g, x, y, z, draw_list[index], label);
							break;
						}
						if (code == 4115) {
							draw_list[index][11] = -1;
							String text = new StringBuffer().append(GameState.packAmount(11)).append(" ")
									.append(GameState.getText(16385)).toString();
							if (GameState.language == 12) {
								text = new StringBuffer().append(GameState.packAmount(11)).append(" got\u00f3wki").toString();
							}
							String label = GameState.language == 10
									? new StringBuffer().append(GameState.packAmount(11))
											.append(" \u0431\u0430\u043d\u043a\u043d\u043e\u0442").toString()
									: text;
							drawTextEntry(g, x, y, z, draw_list[index], label);
							break;
						}
						if (code == 4116) {
							draw_list[index][11] = -1;
							String text = new StringBuffer().append(GameState.packAmount(12)).append(" ")
									.append(GameState.getText(16385)).toString();
							if (GameState.language == 12) {
								text = new StringBuffer().append(GameState.packAmount(12)).append(" got\u00f3wki").toString();
							}
							String label = GameState.language == 10
									? new StringBuffer().append(GameState.packAmount(12))
											.append(" \u0431\u0430\u043d\u043a\u043d\u043e\u0442").toString()
									: text;
							drawTextEntry(g, x, y, z, draw_list[index], label);
							break;
						}
						if (code == 36) {
							if (GameState.entriesLoaded) {
								String text = GameState.entryTitles[listOffset] != null
										&& !GameState.entryTitles[listOffset].equals("")
												? GameState.entryLabels[GameState.entryOffset + listOffset]
												: "";
								drawTextEntry(g, x, y, z, draw_list[index], text);
							}
							break;
						}
						if (code == 37) {
							if (GameState.entriesLoaded) {
								drawTextEntry(g, x, y, z, draw_list[index],
										GameState.entryTitles[listOffset + 1] != null
												&& !GameState.entryTitles[listOffset + 1].equals("")
														? GameState.entryLabels[listOffset + 1 + GameState.entryOffset]
														: "");
							}
							break;
						}
						if (code == 4103) {
							drawTextEntry(g, x, y, z, draw_list[index],
									GameState.entryTitles[listOffset + 2] != null
											&& !GameState.entryTitles[listOffset + 2].equals("")
													? GameState.entryLabels[listOffset + 2 + GameState.entryOffset]
													: "");
							break;
						}
						if (code == 4104) {
							drawTextEntry(g, x, y, z, draw_list[index],
									GameState.entryTitles[listOffset + 3] != null
											&& !GameState.entryTitles[listOffset + 3].equals("")
													? GameState.entryLabels[listOffset + 3 + GameState.entryOffset]
													: "");
							break;
						}
						if (code == 8200) {
							drawTextEntry(g, x, y, z, draw_list[index],
									GameState.entryTitles[listOffset + 4] != null
											&& !GameState.entryTitles[listOffset + 4].equals("")
													? GameState.entryLabels[listOffset + 4 + GameState.entryOffset]
													: "");
							break;
						}
						if (code == 8201) {
							drawTextEntry(g, x, y, z, draw_list[index],
									GameState.entryTitles[listOffset + 5] != null
											&& !GameState.entryTitles[listOffset + 5].equals("")
													? GameState.entryLabels[listOffset + 5 + GameState.entryOffset]
													: "");
							break;
						}
						if (code == 34) {
							drawTextEntry(g, x, y, z, draw_list[index],
									GLLib.formatAmount(GameState.currentAmount, GameState.language));
							break;
						}
						if (code == 31) {
							String items = "";
							int selected = GameState.selectedEntry();
							if (selected != -1 && GameState.entryItems != null && GameState.entryItems[selected] != null) {
								for (int item = 0; item < GameState.entryItems[selected].length; item++) {
									String description = getItemDescription(
											GameState.itemIdOf(GameState.entryItems[selected][item]));
									items = new StringBuffer().append(items).append(" + ").append(description).toString();
								}
							}
							String text = GLLib.formatText(GameState.getText(16431), new String[] {
									GLLib.formatAmount(GameState.currentAmount, GameState.language), items });
							drawTextEntry(g, x, y, z, draw_list[index], text);
							break;
						}
						if (code == 8209) {
							int selected = GameState.selectedEntry();
							if (selected != -1 && GameState.entryItems != null && GameState.entryItems[selected] != null) {
								drawTextEntry(g, x, y, z, draw_list[index], null);
							}
							break;
						}
						// Codes 10-19 draw the digits 0 to 9.
						if (code >= 10 && code <= 19) {
							drawTextEntry(g, x, y, z, draw_list[index], new StringBuffer().append(code - 10).toString());
							break;
						}
						// Codes 26-30 draw stat names 0 to 4.
						if (code >= 26 && code <= 30) {
							String text = GameState.statName(code - 26);
							drawTextEntry(g, x, y, z, draw_list[index], text);
							break;
						}
						// Codes 69-94 draw the letters A to Z in order.
						if (code >= 69 && code <= 94) {
							String letter = "";
							switch (code) {
							case 69:
								letter = "A";
								break;
							case 70:
								letter = "B";
								break;
							case 71:
								letter = "C";
								break;
							case 72:
								letter = "D";
								break;
							case 73:
								letter = "E";
								break;
							case 74:
								letter = "F";
								break;
							case 75:
								letter = "G";
								break;
							case 76:
								letter = "H";
								break;
							case 77:
								letter = "I";
								break;
							case 78:
								letter = "J";
								break;
							case 79:
								letter = "K";
								break;
							case 80:
								letter = "L";
								break;
							case 81:
								letter = "M";
								break;
							case 82:
								letter = "N";
								break;
							case 83:
								letter = "O";
								break;
							case 84:
								letter = "P";
								break;
							case 85:
								letter = "Q";
								break;
							case 86:
								letter = "R";
								break;
							case 87:
								letter = "S";
								break;
							case 88:
								letter = "T";
								break;
							case 89:
								letter = "U";
								break;
							case 90:
								letter = "V";
								break;
							case 91:
								letter = "W";
								break;
							case 92:
								letter = "X";
								break;
							case 93:
								letter = "Y";
								break;
							case 94:
								letter = "Z";
								break;
							default:
								break;
							}
							drawTextEntry(g, x, y, z, draw_list[index], letter);
							break;
						}
						if (code == 40) {
							// Text id for the current result code.
							int textId;
							// Any result code not listed uses the same text as -1.
							switch (GameState.resultCode) {
							case -99999:
								textId = 16425;
								break;
							case -14:
								textId = 13530;
								break;
							case -10:
								textId = 13501;
								break;
							case -9:
								textId = 13500;
								break;
							case -7:
								textId = 13499;
								break;
							case -6:
								textId = 13498;
								break;
							case -5:
								textId = 13497;
								break;
							case -4:
								textId = 13496;
								break;
							case -2:
								textId = 13495;
								break;
							case -1:
								textId = 13494;
								break;
							case 7:
								textId = 16422;
								break;
							case 8:
								textId = 16423;
								break;
							case 30:
							case 40:
								textId = 16424;
								break;
							default:
								textId = 13494;
								break;
							}
							drawTextEntry(g, x, y, z, draw_list[index], GameState.getText(textId));
							break;
						}
						if (code == 43) {
							if (GameState.currentAmount > 0) {
								int amount = GameState.currentAmount;
							}
							String price;
							// In price mode 1 the main price text is used, falling back to the
							// alternate one when it is null; other modes show both joined by a
							// slash. A note, when present, becomes the second format parameter.
							if (GameState.priceMode() == 1) {
								price = GameState.priceText;
								if (price == null) {
									price = GameState.priceTextAlt;
								}
							} else {
								price = new StringBuffer().append(GameState.priceText).append("/")
										.append(GameState.priceTextAlt).toString();
							}
							String note = GameState.priceNote;
							if (note != null) {
								GameState engineRef = GloftLCEF.engine;
								String text = GLLib.formatText(GLLib.priceFormat(), new String[] { price, note });
								drawTextEntry(g, x, y, z, draw_list[index], text);
								break;
							}
							GameState engineRef = GloftLCEF.engine;
							String text = GLLib.formatText(GLLib.priceFormat(), new String[] { price });
							drawTextEntry(g, x, y, z, draw_list[index], text);
							break;
						}
						if (code >= 50 && code <= 53) {
							if (((Object[]) null).length > code - 50) {
								boolean highlighted = GameState.selectedOption == code - 50;
								short style = draw_list[index][8];
								if (highlighted) {
									draw_list[index][8] = 3;
								}
								drawTextEntry(g, x, y, z, draw_list[index],
										new StringBuffer().append(highlighted ? ">> " : "").append((String) null).toString());
								if (highlighted) {
									draw_list[index][8] = style;
								}
							}
							break;
						}
						if (code >= 54 && code <= 57) {
							if (((Object[]) null).length > code - 54) {
								boolean highlighted = GameState.selectedSecondOption == code - 54;
								short style = draw_list[index][8];
								if (highlighted) {
									draw_list[index][8] = 3;
								}
								drawTextEntry(g, x, y, z, draw_list[index],
										new StringBuffer().append(highlighted ? ">> " : "").append((String) null).toString());
								if (highlighted) {
									draw_list[index][8] = style;
								}
							}
							break;
						}
						if (code != 8256 && code != 8257 && code != 8258 && code != 8259 && code != 8260 && code != 8261) {
							if (code != 4144 && code != 4145 && code != 4146 && code != 4147 && code != 4148
									&& code != 4149) {
								if (code == 8210 && 1 == GameState2.billingState) {
									if (GameState.hasActiveEntry()) {
										drawTextEntry(g, x, y, z, draw_list[index], GameState.activeEntryText);
									}
									break;
								}
								if (code == 8211 && 1 == GameState2.billingState) {
									if (GameState.statusText != null && !GameState.statusText.equals("")) {
										drawTextEntry(g, x, y, z, draw_list[index], GameState.statusText);
									}
									break;
								}
								if (code == 60 && GameState2.billingState == 4 && GameState2.isUnlocked()) {
									drawTextEntry(g, x, y, z, draw_list[index], GameState.getText(16439));
									break;
								}
								if (code != 61 && code != 62 && code != 63 && code != 64 && code != 65) {
									// Code 4118 draws nothing here.
									if (code != 4118) {
										if (code != 4150 && code != 4151 && code != 4152 && code != 4153
												&& code != 4154 && code != 4155) {
											if (code != 8262 && code != 8263 && code != 8264 && code != 8265
													&& code != 8266 && code != 8267) {
												// Since && binds tighter than ||, this skips 4160 in
												// screen modes 2 and 7, skips 4161 in every other
												// mode, and skips every remaining code in mode 11;
												// anything else draws with null text.
												if (code == 4160 && (GameState2.billingState == 2 || GameState2.billingState == 7)
														|| code == 4161 && GameState2.billingState != 2 && GameState2.billingState != 7
														|| GameState2.billingState == 11) {
													break;
												}
												drawTextEntry(g, x, y, z, draw_list[index], null);
												break;
											}
											int slot = code - 8262;
											if (GameState.entryPrices[slot + listOffset] > 0) {
												drawTextEntry(g, x, y, z, draw_list[index], null);
											}
											break;
										}
										int slot = code - 4150;
										if (GameState.entryTitles[slot + listOffset] != null
												&& !GameState.entryTitles[slot + listOffset].equals("")) {
											drawTextEntry(g, x, y, z, draw_list[index], null);
										}
									}
									break;
								}
								// Codes 61-65 map to bonus index listOffset + code - 60, so code
								// 61 with listOffset 0 asks for index 1. Nothing is drawn while an
								// entry is active or when no bonus text exists.
								if (!GameState.hasActiveEntry() && getBonusText(listOffset + code - 61 + 1) != null) {
									drawTextEntry(g, x, y, z, draw_list[index], getBonusText(listOffset + code - 61 + 1));
								}
								break;
							}
							// Codes 4144-4149 show the entry's bonus percent only when the entry
							// has a title; language 17 puts the sign before the localized number.
							// Drawing one clears drawDefaults.
							int slot = code - 4144;
							if (GameState.entryTitles[slot + listOffset] != null
									&& !GameState.entryTitles[slot + listOffset].equals("")) {
								String text = GameState.language == 17
										? new StringBuffer("%").append(GameState.localizeNumber(GameState.entryBonuses[slot + listOffset])).toString()
										: new StringBuffer().append(GameState.entryBonuses[slot + listOffset]).append("%").toString();
								drawTextEntry(g, x, y, z, draw_list[index], text);
								drawDefaults = false;
							}
							break;
						}
						// Shows the base price relative to the price as a whole percent: base *
						// 100 / price - 100 with integer division. Base 120 with price 100 gives
						// "+20%", base 90 gives "-10%", and base 1005 with price 1000 truncates to
						// 0 with no sign. The price > 0 test keeps the divisor nonzero. Language
						// 17 puts the percent sign first and the plus sign last.
						int slot = code - 8256;
						if (GameState.entryPrices[slot + listOffset] > 0) {
							String text;
							if (GameState.language == 17) {
								text = new StringBuffer("%")
										.append(GameState.localizeNumber(GameState.entryBasePrices[slot + listOffset] * 100
												/ GameState.entryPrices[slot + listOffset] - 100))
										.toString();
								if (GameState.entryBasePrices[slot + listOffset] * 100 / GameState.entryPrices[slot + listOffset] - 100 > 0) {
									text = new StringBuffer().append(text).append("+").toString();
								}
							} else {
								text = new StringBuffer()
										.append(GameState.entryBasePrices[slot + listOffset] * 100
												/ GameState.entryPrices[slot + listOffset] - 100)
										.append("%").toString();
								if (GameState.entryBasePrices[slot + listOffset] * 100 / GameState.entryPrices[slot + listOffset] - 100 > 0) {
									text = new StringBuffer("+").append(text).toString();
								}
							}
							drawTextEntry(g, x, y, z, draw_list[index], text);
							drawDefaults = false;
						}
						break;
					}
					// Codes 8202-8207 draw only when that slot has items, and clear drawDefaults
					// when they do.
					int slot = code - 8202;
					if (GameState.entryItems[slot + listOffset] != null) {
						drawTextEntry(g, x, y, z, draw_list[index], null);
						drawDefaults = false;
					}
					break;
				}
				// Codes 8240-8245 arrive here after every check above has been passed over; entry
				// is listOffset plus 0 to 5, so code 8243 with listOffset 6 reads entry 9. A
				// titled entry shows its title plus a second text pass, and an untitled one shows
				// its label at z - 15.
				int entry = listOffset + code - 8240;
				boolean hasTitle = GameState.entryTitles[entry] != null && !GameState.entryTitles[entry].equals("");
				drawTextEntry(g, x, y, hasTitle ? z : z - 15, draw_list[index],
						hasTitle ? GameState.entryTitles[entry] : GameState.entryLabels[entry]);
				if (hasTitle) {
					drawLabel(g, 0, hasTitle ? GameState.entryTitles[entry] : GameState.entryLabels[entry], draw_list[index],
							false, 22);
				}
				break;
			}
			case 25:
				if (GameState.isFlagSet(draw_list[index][14]) && GameState2.billingState != 11) {
					short code = draw_list[index][13];
					if (code == 33) {
						// Balances are capped at seven digits for cash and six for coins.
						int value = GameState2.decodeValue(GameState2.cash);
						if (value > 9999999) {
							value = 9999999;
						}
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer().append(GLLib.formatAmount(value, GameState.language)).toString());
						break;
					}
					if (code == 32) {
						int value = GameState2.decodeValue(GameState2.coins);
						if (value > 999999) {
							value = 999999;
						}
						drawTextEntry(g, x, y, z, draw_list[index],
								new StringBuffer().append(GLLib.formatAmount(value, GameState.language)).toString());
					}
				}
				break;
			case 27:
				// Hidden rows: 4117 always, 4142 once entryOffset is within 3 of entryCount, 4141
				// at entryOffset 0, 8210 unless mode 1 with an active entry, 8213 without an
				// active entry, 8211 without status text, and 1 in modes 3, 6, 7 and 8.
				if (draw_list[index][16] == 4142 && GameState.entryOffset >= GameState.entryCount - 3
						|| draw_list[index][16] == 4117
						|| draw_list[index][16] == 4141 && GameState.entryOffset == 0
						|| (draw_list[index][16] == 8210 ? 1 != GameState2.billingState || !GameState.hasActiveEntry()
								: draw_list[index][16] == 8213 ? !GameState.hasActiveEntry()
										: draw_list[index][16] == 8211 && GameState.statusText == null)
						|| draw_list[index][16] == 1 && (GameState2.billingState == 3 || GameState2.billingState == 6
								|| GameState2.billingState == 7 || GameState2.billingState == 8)) {
					break;
				}

				if (draw_list[index][16] == 4117) {
					if (GameState2.billingState != 11 && GameState2.billingState != 14 && GameState2.billingState != 3) {
						draw_list[index][12] = 2;
						draw_list[index][13] = 4;
					} else {
						draw_list[index][12] = 0;
						draw_list[index][13] = 3;
						disabledActionShown = true;
					}
				}

				// Rows 61-65 in screen mode 1 draw only when no entry is active and a bonus text
				// exists for listOffset + code - 60; all other rows pass this test.
				if (draw_list[index][16] != 61 && draw_list[index][16] != 62 && draw_list[index][16] != 63
						&& draw_list[index][16] != 64 && draw_list[index][16] != 65
						|| GameState2.billingState != 1
						|| !GameState.hasActiveEntry() && getBonusText(draw_list[index][16] + listOffset - 61 + 1) != null) {
					int flagLow = draw_list[index][17] & ~0xf000;
					int flagBank = draw_list[index][17] & 0xf000;
					// The same flag rule as text rows, read from slot 17; rows 4141 and 4142 also
					// draw only in mode 1.
					if (!GameState.isFlagSet(draw_list[index][17]) && (flagLow != 0 || flagBank != GameState.flagBank())
							|| (draw_list[index][16] == 4141 || draw_list[index][16] == 4142) && GameState2.billingState != 1) {
						break;
					}
					if (draw_list[index][16] == 4143) {
						// Row 4143 appears only in mode 1, with exactly 6 entries, and while
						// drawDefaults is still true. This method never sets drawDefaults back to
						// true, so once a percent, bonus or item row clears it, 4143 stays hidden.
						if (GameState2.billingState != 1 || !drawDefaults || GameState.entryCount != 6) {
							break;
						}
						// The frame is written through drawLists[x][index], which is this row only
						// when draw_list is drawLists[x].
						drawLists[x][index][7] = 14;
					} else if (draw_list[index][16] != 8256 && draw_list[index][16] != 8257
							&& draw_list[index][16] != 8258 && draw_list[index][16] != 8259
							&& draw_list[index][16] != 8260 && draw_list[index][16] != 8261) {
						if (draw_list[index][16] != 4144 && draw_list[index][16] != 4145
								&& draw_list[index][16] != 4146 && draw_list[index][16] != 4147
								&& draw_list[index][16] != 4148 && draw_list[index][16] != 4149) {
							if (draw_list[index][16] == 12288 || draw_list[index][16] == 12289
									|| draw_list[index][16] == 12290 || draw_list[index][16] == 12291
									|| draw_list[index][16] == 12292 || draw_list[index][16] == 12293) {
								// Rows 12288-12293 pick their frame from the entry type at
								// listOffset + 0 to 5. Types 1 to 6, or 9010 to 9020 in steps of
								// 2, give frames 4, 8, 9, 10, 11 and 12; any other type leaves
								// slot 7 unchanged.
								int entry = draw_list[index][16] + listOffset - 12288;
								switch (GameState.entryTypes[entry]) {
								case 1:
								case 9010:
									drawLists[x][index][7] = 4;
									break;
								case 2:
								case 9012:
									drawLists[x][index][7] = 8;
									break;
								case 3:
								case 9014:
									drawLists[x][index][7] = 9;
									break;
								case 4:
								case 9016:
									drawLists[x][index][7] = 10;
									break;
								case 5:
								case 9018:
									drawLists[x][index][7] = 11;
									break;
								case 6:
								case 9020:
									drawLists[x][index][7] = 12;
									break;
								default:
									break;
								}
							}
						} else {
							// Rows 4144-4149 and 8256-8261 draw only in mode 1 and only when their
							// slot has a title or a positive price, the same rules as the matching
							// text rows.
							if (GameState2.billingState != 1) {
								break;
							}
							int slot = draw_list[index][16] - 4144;
							if (GameState.entryTitles[slot + listOffset] == null
									|| GameState.entryTitles[slot + listOffset].equals("")) {
								break;
							}
						}
					} else {
						if (GameState2.billingState != 1) {
							break;
						}
						int slot = draw_list[index][16] - 8256;
						if (GameState.entryPrices[slot + listOffset] <= 0) {
							break;
						}
					}

					// In mode 6, offset starts at y and drops by 60 per pending item name; the
					// action is drawn there, then each item sprite advances offset by its frame
					// width plus 20. Two names with y 400 put the action at 280. The sprite id is
					// the item's slot plus 53.
					if (draw_list[index][16] == 8208 && GameState2.billingState == 6) {
						GameState engineRef = GloftLCEF.engine;
						if (GLLib.pendingItemNames() != null) {
							GameState engineRef2 = GloftLCEF.engine;
							String[] names = GLLib.pendingItemNames();
							int offset = y;
							for (int n = 0; n < names.length; n++) {
								offset -= 60;
							}
							drawAction(g, x, offset, z, draw_list[index]);
							for (int n = 0; n < names.length; n++) {
								int spriteId = slotOfItem(GameState.itemIdOf(names[n])) + 53;
								// A missing sprite entry or frame returns from the whole method,
								// so later rows in the list are not drawn on this pass.
								if (spriteTable[spriteId] == null) {
									GLLib.debugLog(new StringBuffer("GUI sprite1 null draw_spriteid ").append(spriteId)
											.toString());
									return;
								}
								if (spriteTable[spriteId][0] == null) {
									GLLib.debugLog(new StringBuffer("GUI sprite2 null draw_spriteid ").append(spriteId)
											.toString());
									// A missing first layer is loaded on demand before its sprite
									// is read.
									getSprite(spriteId, 1);
								}
								SpriteFrame sprite = spriteTable[spriteId][0].getSprite();
								if (sprite == null) {
									GLLib.debugLog(new StringBuffer("GUI sprite3 null draw_spriteid ").append(spriteId)
											.toString());
									return;
								}
								short frame = draw_list[index][7];
								offset += sprite.frameWidth(frame) + 20;
								sprite.paintFrame(g, frame, draw_list[index][1] + offset,
										draw_list[index][2] + z + (sprite.frameHeight(frame) >> 1), 0);
							}
							break;
						}
						drawAction(g, x, y, z, draw_list[index]);
						break;
					}
					// Rows 8202-8207 draw only when the item array exists and that slot has items.
					if (draw_list[index][16] != 8202 && draw_list[index][16] != 8203 && draw_list[index][16] != 8204
							&& draw_list[index][16] != 8205 && draw_list[index][16] != 8206
							&& draw_list[index][16] != 8207) {
						drawAction(g, x, y, z, draw_list[index]);
						break;
					}
					int slot = draw_list[index][16] - 8202;
					if (GameState.entryItems != null && GameState.entryItems[slot + listOffset] != null) {
						drawAction(g, x, y, z, draw_list[index]);
					}
				}
				break;
			case 28:
				// Rows 4097 and 4098 are never drawn here.
				if (draw_list[index][16] != 4097 && draw_list[index][16] != 4098) {
					// Outside sms_2d and http_2d billing, row 41 is hidden by setting slot 10 to
					// 0; every other row starts with slot 10 at 1.
					if (draw_list[index][16] == 41 && GloftLCEF.engine.billingType(0) != null
							&& !GloftLCEF.engine.billingType(0).equals("sms_2d")
							&& !GloftLCEF.engine.billingType(0).equals("http_2d")) {
						draw_list[index][10] = 0;
						break;
					}
					draw_list[index][10] = 1;
					// Row 67 follows scroll and pending state. At the top with nothing pending it
					// is hidden. At the top with a pending entry it uses frame 21 with slots 10
					// and 14 at 0. Scrolled with nothing pending it uses frame 2 with slots 10 and
					// 14 at 1 and 2. Scrolled with a pending entry leaves slots 7 and 14 as an
					// earlier frame set them.
					if (draw_list[index][16] == 67) {
						if (listOffset == 0 && GameState.pendingEntry == -1) {
							draw_list[index][10] = 0;
							break;
						}
						if (listOffset == 0 && GameState.pendingEntry != -1) {
							draw_list[index][7] = 21;
							draw_list[index][10] = 0;
							draw_list[index][14] = 0;
						} else if (listOffset > 0 && GameState.pendingEntry == -1) {
							draw_list[index][7] = 2;
							draw_list[index][10] = 1;
							draw_list[index][14] = 2;
						}
					}

					// In mode 4 the alternate view hides rows 8 and 9, and the normal view hides
					// row 58.
					if (GameState2.billingState == 4 && (draw_list[index][16] == 9 || draw_list[index][16] == 8)
							&& GameState2.isUnlocked()
							|| GameState2.billingState == 4 && draw_list[index][16] == 58 && !GameState2.isUnlocked()) {
						break;
					}

					int flagLow = draw_list[index][17] & ~0xf000;
					int flagBank = draw_list[index][17] & 0xf000;
					if (!GameState.isFlagSet(draw_list[index][17]) && (flagLow != 0 || flagBank != GameState.flagBank())) {
						break;
					}

					if (draw_list[index][16] == 41 && (GloftLCEF.engine.billingType(0).equals("sms_2d")
							|| GloftLCEF.engine.billingType(0).equals("http_2d"))) {
						String cash = GLLib.getRecordValue(0, "Cash", "", 0);
						if (cash != null && !cash.equals("")) {
							// The cash label's y moves by half the width of frame 2 of the row's
							// sprite under the same condition that hides row 67.
							drawSpriteLabelEntry(g, x,
									listOffset == 0 && GameState.pendingEntry == -1
											? y + spriteTable[draw_list[index][5]][0].getSprite().frameWidth(2) / 2
											: y,
									z, draw_list[index], -1, -1, -1, GameState.toDisplayText(cash));
						}
						break;
					}

					if (draw_list[index][16] == 8212) {
						// The reward label is shown only for a positive count.
						if (GameState.rewardCount > 0) {
							drawSpriteLabelEntry(g, x, y, z, draw_list[index], -1, -1, -1,
									GLLib.replaceParam(GameState.getText(16440), String.valueOf(GameState.rewardCount)));
						}
						break;
					}

					if (draw_list[index][16] == 67) {
						if (!GloftLCEF.engine.billingType(0).equals("sms_2d")
								&& !GloftLCEF.engine.billingType(0).equals("http_2d")) {
							// Outside sms_2d and http_2d billing, row 67 is drawn with y reduced
							// by half the width of frame 2.
							drawSwitchAction(g, x, y - spriteTable[draw_list[index][5]][0].getSprite().frameWidth(2) / 2, z,
									draw_list[index]);
							break;
						}
						drawSwitchAction(g, x, y, z, draw_list[index]);
						break;
					}
					drawSwitchAction(g, x, y, z, draw_list[index]);
				}
				break;
			default:
				break;
			}
		}
	}

    // handle menu confirm action (entries 27)
    private static boolean menuConfirmAction(int layer, int px, int py, short[][] elements, int index, boolean apply) {
        if (elements == null) {
            return false;
        }
        // The scan runs from the last entry down, so a later entry that overlaps an earlier one
        // gets the tap first. Only type 27 entries at positions 0 and 1 react. With apply false a
        // hit is reported but no button callback runs.
        for (int i = elements.length - 1; i >= 0; i--) {
            switch (elements[i][0]) {
                case 27:
                    switch (i) {
                        case 0:
                            // continue moves the scan to the next entry; it does not fall into the
                            // next case.
                            if (!isElementTouched(layer, px, py, elements[i], index, true)) continue;
                            if (apply) {
                                GameState2.getInstance().onFirstButton();
                            }
                            return true;
                        case 1:
                            if (!isElementTouched(layer, px, py, elements[i], index, true)) continue;
                            if (apply) {
                                GameState2.getInstance().onSecondButton();
                            }
                            return true;
                    }
                    break;
            }
        }
        return false;
    }

    // paint layer elements (entries 27)
    private static void paintButtonElements(Graphics viewport, int layer, int index, int index2, short[][] elements) {
        if (elements != null) {
            for(int i = 0; i < elements.length; i++) {
                switch (elements[i][0]) {
                    case 27:
                        drawAction(viewport, layer, index, index2, elements[i]);
                    default:
                }
            }
        }
    }

    private static boolean handleTapActions(int x, int y, int elementType, short[][] elements, int layer, boolean trigger) {
        if(elements == null) {
            return false;
        } else if(menuActive) {
            // While menuActive is set, every tap on layer 0 goes to handleTouchScroll and counts
            // as handled, hit or not. Taps on other layers get nothing.
            if(layer != 0) {
                return false;
            }
            evaluateTouchState(36, y, elementType, layer, trigger);
            return true;
        } else {
            for(int i = 0; i < elements.length; i++) {
                switch(elements[i][0]) {
                    case 24:
                        if(selectAt(x, y, elementType, elements[i], layer)) {
                            if(!trigger) {
                                return true;
                            }
                            // Only field 13 value 4 opens text input. A hit on any other type 24
                            // entry breaks out and the scan goes on.
                            switch(elements[i][13]) {
                                case 4:
                                    GLLib.showTextInput();
                                    return true;
                            }
                        }
                        break;
                    case 28:
                        StringBuffer stringbuffer = new StringBuffer();
                        stringbuffer.append("dev.tester ================value: ");
                        stringbuffer.append(elements[i][16]);
                        stringbuffer.append(" layer: ");
                        stringbuffer.append(x);
                        stringbuffer.append(" layerdata: ");
                        stringbuffer.append(elements);
                        if(isElementTouched(x, y, elementType, elements[i], layer, true)) {
                            if(!trigger) {
                                return true;
                            }
                            // On any layer other than 0, a hit is consumed without an action.
                            if(layer == 0) {
                                switch(elements[i][16]) {
                                    case 23:
                                        // The choice is stored and reported only with a positive
                                        // number and a chosen option. The sound, menuActive and
                                        // the move to phase 10 happen either way, and from then on
                                        // menuActive routes taps to the scroll branch above.
                                        if(GameState2.typedNumber > 0 && GameState2.selectedChoice != -1) {
                                            GameState2.genderValue = GameState2.selectedChoice;
                                            GameState2.birthdateValue = GameState2.typedNumber;
                                            GameState2.storeChoice(GameState2.birthdateValue, GameState2.genderValue);
                                            ProfileReporter.reportChoice(GameState2.formatGender(GameState2.genderValue));
                                            ProfileReporter.reportNumber(GameState2.formatBirthdate(GameState2.birthdateValue));
                                        }
                                        GameState2.playSound(23, 1);
                                        menuActive = true;
                                        GameState2.setSubState(10);
                                        return true;
                                    case 5:
                                        GameState2.playSound(23, 1);
                                        // Tapping the option that is already chosen clears it to
                                        // -1. Case 6 does the same for option 2, so at most one
                                        // option is chosen at a time.
                                        if(GameState2.selectedChoice != 1) {
                                            GameState2.selectedChoice = 1;
                                        } else {
                                            GameState2.selectedChoice = -1;
                                        }
                                        return true;
                                    case 6:
                                        GameState2.playSound(23, 1);
                                        if(GameState2.selectedChoice != 2) {
                                            GameState2.selectedChoice = 2;
                                        } else {
                                            GameState2.selectedChoice = -1;
                                        }
                                        return true;
                                    case 95:
                                        String s = GameState2.getLink(2);
                                        try {
                                            // The link is sent only when it is not null, "0" or a
                                            // single space. When offline, message 13437 is shown
                                            // instead. Any exception is swallowed and the tap
                                            // still counts as handled.
                                            if(s != null && !s.equals("0") && !s.equals(" ")) {
                                                if(!GameState2.isOnline()) {
                                                    showString(1, 13437, true);
                                                } else {
                                                    GloftLCEF.instance.platformRequest(s);
                                                }
                                            }
                                        } catch(Exception exception) {
                                        }
                                        return true;
                                    case 96:
                                        try {
                                            String s1 = GameState2.getLink(3);
                                            if(s1 != null && !s1.equals("0") && !s1.equals(" ")) {
                                                if(!GameState2.isOnline()) {
                                                    showString(1, 13437, true);
                                                } else {
                                                    GloftLCEF.instance.platformRequest(s1);
                                                }
                                            }
                                        } catch(Exception exception1) {
                                        }
                                        return true;
                                    case 97:
                                        String s2 = GameState2.getLink(4);
                                        try {
                                            if(s2 != null && !s2.equals("0") && !s2.equals(" ")) {
                                                if(!GameState2.isOnline()) {
                                                    showString(1, 13437, true);
                                                } else {
                                                    GloftLCEF.instance.platformRequest(s2);
                                                }
                                            }
                                        } catch(Exception exception2) {
                                        }
                                        return true;
                                }
                            } else {
                                return true;
                            }
                        }
                        break;
                }
            }
            return false;
        }
    }

    // handle toggle (entries 27/28)
    private static boolean handleToggle(int layer, int px, int py, short[][] elements, int index, boolean apply) {
        if (elements == null) {
            return false;
        }
        // The scan runs from the last entry down. The volume sliders act whether apply is true or
        // false and never return early. Applied buttons also fall through, so true comes back only
        // when apply is false and a button entry is hit.
        for (int i = elements.length - 1; i >= 0; i--) {
            short[] entry = elements[i];
            switch (elements[i][0]) {
                case 27:
                    switch (entry[16]) {
                        case 2:
                            // While sound is off the sliders ignore taps.
                            if (!GameState2.soundEnabled) continue;
                            // The hit result is ignored here; computeProgress works out the new
                            // volume from the entry.
                            isElementTouched(layer, px, py, entry, index, true);
                            int prev = GameState2.effectsVolume;
                            // effectsOn follows the volume: 0 turns it off and anything above 0
                            // turns it on. The test effect plays only when the value actually
                            // changed, so a tap that lands on the same value stays silent.
                            GameState2.effectsOn = (GameState2.effectsVolume = computeProgress(entry, GameState2.effectsVolume)) > 0;
                            if (GameState2.effectsVolume == prev) continue;
                            GameState2.playEffect(35, 1, false);
                            break;
                        case 1:
                            if (!GameState2.soundEnabled) continue;
                            selectItem(layer, px, py, entry, index, true, true);
                            int prevMusic = GameState2.musicVolume;
                            GameState2.musicOn = (GameState2.musicVolume = computeProgress(entry, GameState2.musicVolume)) > 0;
                            if (GameState2.musicVolume == prevMusic) continue;
                            try {
                                // Native sound started through platformRequest is stopped before the
                                // music restarts at the new volume. A failure in that step is
                                // swallowed.
                                if (GameState2.nativeSoundPlaying) {
                                    GloftLCEF.instance.platformRequest("stopAllSound");
                                    GameState2.nativeSoundPlaying = false;
                                }
                            } catch (Exception e) {
                            }
                            // At volume 0 stopSound(0) is called instead of restarting the music.
                            if (GameState2.musicOn) {
                                GameState2.playMusic(8, 1, false);
                                break;
                            }
                            GameState2.stopSound(0);
                            break;
                        case 5:
                            if (!isElementTouched(layer, px, py, entry, index, true)) continue;
                            if (!apply) {
                                return true;
                            }
                            GameState2.changeState(21, true);
                            GameState2.stopSound(0);
                            GameState2.playSound(16, 1);
                            break;
                    }
                    break;
                case 28:
                    switch (entry[16]) {
                        case 0:
                            if (!isElementTouched(layer, px, py, entry, index, true)) break;
                            if (!apply) {
                                return true;
                            }
                            // The new setting is saved at once. stopSound(0) always runs, and the
                            // confirm sound plays only when sound was just switched on.
                            GameState2.soundEnabled = !GameState2.soundEnabled;
                            GameState2.saveSoundSettings();
                            GameState2.stopSound(0);
                            if (!GameState2.soundEnabled) break;
                            GameState2.playSound(35, 1);
                            break;
                    }
                    break;
            }
        }
        return false;
    }

    // paint sound settings with volume bars
    private static void paintLayerFull(Graphics viewport, int layer, int x, int y, short[][] elements) {
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                switch(elements[i][0]) {
                    case 23:
                        drawImageElement(viewport, layer, x, y, elements[i]);
                        break;
                    case 24:
                        drawTextEntry(viewport, layer, x, y, elements[i], (String)null);
                        break;
                    case 27:
                        switch(elements[i][16]) {
                            case 4:
                                // Volumes run from 0 to 100 and are scaled to a fraction, so 65
                                // becomes 0.65. The last argument is true while sound is off.
                                float p2 = GameState2.effectsVolume / 100.0f;
                                drawProgressBar(viewport, layer, elements[i], x, y, p2, GameState2.soundEnabled ? false : true);
                                break;
                            case 3:
                                float p1 = GameState2.musicVolume / 100.0f;
                                drawProgressBar(viewport, layer, elements[i], x, y, p1, GameState2.soundEnabled ? false : true);
                                break;
                            default:
                                drawAction(viewport, layer, x, y, elements[i]);
                        }
                        break;
                    case 28:
                        // With sound off, the value 0 switch is drawn as a plain label with string
                        // 13431 instead of the switch.
                        if (elements[i][16] == 0 && !GameState2.soundEnabled) {
                            drawSpriteLabelEntry(viewport, layer, x, y, elements[i], -1, -1, -1, GameState2.getString(13431));
                        } else {
                            drawSwitchAction(viewport, layer, x, y, elements[i]);
                        }
                        break;
                }
            }
        }
    }

    private static boolean handleCommandEntry(int layer, int px, int py, short[][] elements, int index, boolean apply) {
        // result is never changed, so false comes back unless a hit returns early.
        boolean result = false;
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                switch (elements[i][0]) {
                    case 28:
                        if (isElementTouched(layer, px, py, elements[i], index, true)) {
                            if (!apply) {
                                return true;
                            }
                            // Only value 12 acts. A hit on any other entry is passed over and the
                            // scan goes on.
                            if (elements[i][16] == 12) {
                                // The menu is selected before the state change, so the resumed
                                // state opens on menu 47.
                                GameState2.selectMenu(47);
                                GameState2.changeState(GameState2.resumeState, false);
                                return true;
                            }
                        }
                        break;
                }
            }
        }
        return result;
    }

    private static void paintHud(Graphics viewport, int layer, int x, int y, short[][] elements) {
        // Nothing is drawn while hudVisible is false. The slots are fixed by position: 3 holds the
        // title or icon, 4 the message and the slider's scroll source, 5 the slider, and 6 is used
        // only by the slider.
        if (elements != null && hudVisible) {
            for (int i2 = 0; i2 < elements.length; i2++) {
                switch (elements[i2][0]) {
                    case 23:
                        drawImageElement(viewport, layer, x, y, elements[i2]);
                        break;
                    case 24:
                        // A title id of 13516 leaves slot 3 empty.
                        if (i2 == 3 && titleTextId > 0) {
                            if (titleTextId != 13516) {
                                drawTextEntry(viewport, layer, x, y, elements[i2], GameState2.getString(titleTextId));
                                break;
                            }
                        } else if (i2 == 4 && (messageTextId > 0 || messageText != null)) {
                            // messageText takes precedence over messageTextId. Ids 13416 and 13474
                            // show GameState2.customText once customTextReady is set.
                            if (messageTextId != 13416 && messageTextId != 13474 || !GameState2.customTextReady) {
                                if (messageText != null) {
                                    renderScriptText(viewport, layer, x, y, elements[i2], messageText);
                                    break;
                                } else {
                                    renderScriptText(viewport, layer, x, y, elements[i2], GameState2.getString(messageTextId));
                                    break;
                                }
                            } else {
                                renderScriptText(viewport, layer, x, y, elements[i2], GameState2.customText);
                                break;
                            }
                        } else if (elements[i2][13] == 10 && menuState == 4) {
                            // For language "fr" this label is shifted 35 to the right.
                            drawTextEntry(viewport, layer, x + (GameState2.getLanguage().equals("fr") ? 35 : 0), y, elements[i2], GameState2.getString(16445));
                            break;
                        } else {
                            drawTextEntry(viewport, layer, x, y, elements[i2], (String)null);
                            break;
                        }
                        break;
                    case 27:
                        if (i2 == 3 && iconIndex >= 0) {
                            drawSpriteValue(viewport, layer, x, y, elements[i2], iconIndex);
                            break;
                        } else if (i2 == 5) {
                            // When findEntry finds nothing for slot 4, the slider is skipped. Slot
                            // 6 is passed along with the slider and is never drawn on its own.
                            BoundedCursor scroll = (BoundedCursor) findEntry(elements[4]);
                            if (scroll != null) {
                                drawScrollFrame(viewport, layer, x, y, elements[i2], elements[6], 38, 81, scroll.min, scroll.max, scroll.value);
                                break;
                            }
                        } else if (i2 != 6) {
                            drawAction(viewport, layer, x, y, elements[i2]);
                        }
                        break;
                    case 28:
                        short val = elements[i2][16];
                        // menuState decides which buttons appear: values 3 and 4 in states 2 and
                        // 4, value 5 in state 1, values 6 and 7 in state 3, and values 8 and 9 in
                        // state 4. A text id of 0 or less hides a button.
                        if (val == 3 && (menuState == 2 || menuState == 4) && firstButtonTextId > 0) {
                            drawSpriteLabelEntry(viewport, layer, x, y, elements[i2], -1, -1, -1, GameState2.getString(firstButtonTextId));
                            break;
                        } else if (val == 4 && (menuState == 2 || menuState == 4) && secondButtonTextId > 0) {
                            if (menuState == 3) {
                                drawSpriteLabelEntry(viewport, layer, x, y, elements[i2], -1, 4, -1, GameState2.getString(secondButtonTextId));
                                break;
                            } else {
                                drawSpriteLabelEntry(viewport, layer, x, y, elements[i2], -1, -1, -1, GameState2.getString(secondButtonTextId));
                                break;
                            }
                        } else if (val == 5 && menuState == 1 && singleButtonTextId > 0) {
                            drawSpriteLabelEntry(viewport, layer, x, y, elements[i2], -1, -1, -1, GameState2.getString(singleButtonTextId));
                            break;
                        } else if ((val == 7 || val == 6) && menuState == 3) {
                            drawSwitchAction(viewport, layer, x, y, elements[i2]);
                            break;
                        } else {
                            if ((val == 8 || val == 9) && menuState == 4 && hintTextId > 0) {
                                // For "fr", value 9 is shifted 135 to the left. These buttons are
                                // drawn with an empty string and need hintTextId above 0.
                                int offset = (GameState2.getLanguage().equals("fr") && val == 9) ? -135 : 0;
                                drawSpriteLabelEntry(viewport, layer, x + offset, y, elements[i2], -1, -1, -1, "");
                                break;
                            }
                        }
                        break;
                }
            }
        }
    }

    // paint layer labels
    private static void paintLabels(Graphics viewport, int layer, int x, int y, short[][] elements) {
        if (elements != null) {
            for(int i = 0; i < elements.length; i++) {
                switch (elements[i][0]) {
                    case 24:
                        int textid = elements[i][13];
                        // Label ids map to fixed text: 10..19 to digits (13 gives "3"), 26..30 to
                        // slot texts 0..4, and 69..94 to the letters A..Z (72 gives "D"). The same
                        // values are passed to GameState2.typeKey by handleMenuAction.
                        if (textid >= 10 && textid <= 19) {
                            drawTextEntry(viewport, layer, x, y, elements[i], new StringBuffer().append(textid - 10).toString());
                        } else if (textid >= 26 && textid <= 30) {
                            drawTextEntry(viewport, layer, x, y, elements[i], GameState2.getSlotText(textid - 26));
                        } else if (textid >= 69 && textid <= 94) {
                            String text = "";
                            switch (textid) {
                                case 69:
                                    text = "A";
                                    break;
                                case 70:
                                    text = "B";
                                    break;
                                case 71:
                                    text = "C";
                                    break;
                                case 72:
                                    text = "D";
                                    break;
                                case 73:
                                    text = "E";
                                    break;
                                case 74:
                                    text = "F";
                                    break;
                                case 75:
                                    text = "G";
                                    break;
                                case 76:
                                    text = "H";
                                    break;
                                case 77:
                                    text = "I";
                                    break;
                                case 78:
                                    text = "J";
                                    break;
                                case 79:
                                    text = "K";
                                    break;
                                case 80:
                                    text = "L";
                                    break;
                                case 81:
                                    text = "M";
                                    break;
                                case 82:
                                    text = "N";
                                    break;
                                case 83:
                                    text = "O";
                                    break;
                                case 84:
                                    text = "P";
                                    break;
                                case 85:
                                    text = "Q";
                                    break;
                                case 86:
                                    text = "R";
                                    break;
                                case 87:
                                    text = "S";
                                    break;
                                case 88:
                                    text = "T";
                                    break;
                                case 89:
                                    text = "U";
                                    break;
                                case 90:
                                    text = "V";
                                    break;
                                case 91:
                                    text = "W";
                                    break;
                                case 92:
                                    text = "X";
                                    break;
                                case 93:
                                    text = "Y";
                                    break;
                                case 94:
                                    text = "Z";
                            }
                            drawTextEntry(viewport, layer, x, y, elements[i], text);
                        } else {
                            drawTextEntry(viewport, layer, x, y, elements[i], (String)null);
                        }
                        break;
                    case 27:
                        drawAction(viewport, layer, x, y, elements[i]);
                        break;
                    case 28:
                        drawSwitchAction(viewport, layer, x, y, elements[i]);
                        break;
                }
            }
        }
    }

    private static boolean handleMenuAction(int layer, int px, int py, short[][] elements, int index, boolean apply) {
        if (elements == null) {
            return false;
        }
        // The scan runs first to last. With apply false, any hit returns true before its value is
        // checked. A hit with an unlisted value lets the scan continue to later entries.
        for (int i = 0; i < elements.length; i++) {
            switch (elements[i][0]) {
                case 27:
                case 28:
                    if (!isElementTouched(layer, px, py, elements[i], index, true)) {
                        break;
                    }
                    if (!apply) {
                        return true;
                    }
                    short val = elements[i][16];
                    switch (val) {
                        case 22:
                            GameState2 state = GloftLCEF.engine;
                            // The dialog text depends on billing: string 16436 when the type is
                            // "sms_2d" and the status is 7, otherwise 13388. altDialogShown is
                            // cleared here; value 66 sets it.
                            if (GLLib.getBillingType().equals("sms_2d") && GLLib.getBillingStatus() == 7) {
                                showTextDialog(2, GameState2.getString(16436), true);
                            } else {
                                showTextDialog(2, GameState2.getString(13388), true);
                            }
                            altDialogShown = false;
                            if (Flags.TOUCH_SOUNDS) {
                                GameState2.playSound(23, 1);
                            }
                            return true;
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                            GameState2.playSound(23, 1);
                            GameState2.typeKey(val);
                            return true;
                        case 23:
                            GameState2.playSound(23, 1);
                            // With fewer than 5 typed characters, message 16428 is shown instead
                            // of submitting.
                            if (GameState2.enteredCode.length() < 5) {
                                showString(1, 16428, true);
                            } else {
                                GameState2.submitText(true);
                            }
                            return true;
                        case 66:
                            altDialogShown = true;
                            showTextDialog(2, GameState2.getString(16437), true);
                            if (Flags.TOUCH_SOUNDS) {
                                GameState2.playSound(23, 1);
                            }
                            return true;
                        default:
                            switch (val) {
                                case 69:
                                case 70:
                                case 71:
                                case 72:
                                case 73:
                                case 74:
                                case 75:
                                case 76:
                                case 77:
                                case 78:
                                case 79:
                                case 80:
                                case 81:
                                case 82:
                                case 83:
                                case 84:
                                case 85:
                                case 86:
                                case 87:
                                case 88:
                                case 89:
                                case 90:
                                case 91:
                                case 92:
                                case 93:
                                case 94:
                                    GameState2.playSound(23, 1);
                                    GameState2.typeKey(val);
                                    return true;
                                case 68:
                                    GameState2.playSound(16, 1);
                                    GameState2.selectMenu(GameState2.backMenu);
                                    // Back state 8 reopens the shop and sets mode 1 instead of
                                    // making a plain state change.
                                    if (GameState2.backState == 8) {
                                        openShop(-1, -1, false);
                                        GameState2.setMode(1);
                                    } else {
                                        GameState2.changeState(GameState2.backState, false);
                                    }
                                    return true;
                            }
                            break;
                    }
                    break;
            }
        }
        return false;
    }

    // paint overlay, dimming the screen unless the menu is active
    private static void paintOverlay(Graphics viewport, int layer, int x, int y, short[][] elements) {
        if (elements != null) {
            // With menuActive only the first entry is drawn, so the array must hold at least one
            // entry.
            if (menuActive) {
                drawImageElement(viewport, layer, x, y, elements[0]);
                drawAction(viewport, layer, x, y, elements[0]);
            } else {
                // Otherwise the whole screen is filled first so the entries are drawn over it.
                GLLib.setColor(1999844147);
                GLLib.fillRect(viewport, 0.0f, 0.0f, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                for (int i2 = 0; i2 < elements.length; i2++) {
                    switch (elements[i2][0]) {
                        case 23:
                            drawImageElement(viewport, layer, x, y, elements[i2]);
                            break;
                        case 24:
                            // Only the text entry with field 13 value 11 is drawn here, and only
                            // when overlayTextId is not -1.
                            if (elements[i2][13] == 11 && overlayTextId != -1) {
                                drawTextEntry(viewport, layer, x, y, elements[i2], GameState2.getString(overlayTextId));
                                break;
                            }
                            break;
                        case 27:
                            if (elements[i2][16] != 4) {
                                drawAction(viewport, layer, x, y, elements[i2]);
                                break;
                            } else {
                                break;
                            }
                        case 28:
                            // These are the values handleElements acts on for layer 0; this layer
                            // does not draw them.
                            if (elements[i2][16] != 5 && elements[i2][16] != 6 && elements[i2][16] != 23 && elements[i2][16] != 95 && elements[i2][16] != 96 && elements[i2][16] != 97) {
                                drawSwitchAction(viewport, layer, x, y, elements[i2]);
                                break;
                            } else {
                                break;
                            }
                    }
                }
            }
        }
    }

    // paint counter/prompt layer
    private static void paintCounter(Graphics viewport, int layer, int x, int y, short[][] elements) {
        int i;
        if (elements != null) {
            if (menuActive) {
                drawImageElement(viewport, layer, x, y, elements[0]);
                drawAction(viewport, layer, x, y, elements[0]);
            } else {
                GLLib.setColor(1999844147);
                GLLib.fillRect(viewport, 0.0f, 0.0f, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                for (i = 0; i < elements.length; i++) {
                    switch (elements[i][0]) {
                        case 23:
                            drawImageElement(viewport, layer, x, y, elements[i]);
                            break;
                        case 24:
                            if (elements[i][13] == 4) {
                                String text = GLLib.getTextInput();
                                try {
                                    // This runs on every paint. Null or non-numeric input throws
                                    // and is swallowed, so typedNumber keeps its last good value:
                                    // "12" followed by "12a" still shows 12.
                                    GameState2.typedNumber = Integer.parseInt(text);
                                } catch (Exception e) {
                                }
                                // When typedNumber is zero or negative, the field is not drawn at
                                // all.
                                if (GameState2.typedNumber > 0) {
                                    drawTextEntry(viewport, layer, x, y, elements[i], new StringBuffer().append(GameState2.typedNumber).toString());
                                    break;
                                }
                            } else {
                                drawTextEntry(viewport, layer, x, y, elements[i], (String)null);
                                break;
                            }
                            break;
                        case 27:
                            drawAction(viewport, layer, x, y, elements[i]);
                            break;
                        case 28:
                            switch (elements[i][16]) {
                                // Value 12 is the entry handleCommandEntry acts on, and it is not
                                // drawn here.
                                case 12:
                                    break;
                                case 5:
                                    if (GameState2.selectedChoice != 1) {
                                        drawSwitchAction(viewport, layer, x, y, elements[i]);
                                        break;
                                    } else {
                                        short[] sArr = elements[i];
                                        // Field 7 is raised by one for this single draw and
                                        // restored right after, because the element arrays are
                                        // shared layout data. Leaving it raised would change every
                                        // later frame. For example, 4 becomes 5 only for this
                                        // call.
                                        sArr[7] = (short)(sArr[7] + 1);
                                        drawSwitchAction(viewport, layer, x, y, elements[i]);
                                        short[] sArr2 = elements[i];
                                        sArr2[7] = (short)(sArr2[7] - 1);
                                        break;
                                    }
                                case 6:
                                    if (GameState2.selectedChoice != 2) {
                                        drawSwitchAction(viewport, layer, x, y, elements[i]);
                                        break;
                                    } else {
                                        short[] sArr3 = elements[i];
                                        sArr3[7] = (short)(sArr3[7] + 1);
                                        drawSwitchAction(viewport, layer, x, y, elements[i]);
                                        short[] sArr4 = elements[i];
                                        sArr4[7] = (short)(sArr4[7] - 1);
                                        break;
                                    }
                                default:
                                    drawSwitchAction(viewport, layer, x, y, elements[i]);
                                    break;
                            }
                    }
                }
            }
        }
    }

    // paint static element
    private static void paintStatic(Graphics viewport, int layer, int x, int y, short[][] elements) {
        if (elements != null) {
            // The array needs at least one entry; only the first one is drawn.
            drawImageElement(viewport, layer, x, y, elements[0]);
            drawAction(viewport, layer, x, y, elements[0]);
        }
    }

    private static void paintPrepared(Graphics viewport, int layer, int x, int y, short[][] elements) {
        int i;
        // Nothing is drawn while promptVisible is false.
        if (elements != null && GameState2.promptVisible) {
            // The styles are written into field 11 of the shared layout entries only once. After
            // textStylesApplied is set, a later change to firstTextStyle or secondTextStyle shows
            // only once the flag is cleared.
            if (!textStylesApplied) {
                if (!textStylesApplied) {
                    for (i = 0; i < elements.length; i++) {
                        short[] sArr = elements[i];
                        if (elements[i][0] == 24) {
                            switch (elements[i][13]) {
                                case 1:
                                    // A negative style leaves the style from the layout data in
                                    // place.
                                    if (firstTextStyle >= 0) {
                                        sArr[11] = (short)firstTextStyle;
                                        break;
                                    }
                                    break;
                                case 2:
                                    if (secondTextStyle >= 0) {
                                        sArr[11] = (short)secondTextStyle;
                                        break;
                                    }
                                    break;
                            }
                        }
                    }
                }
                textStylesApplied = true;
            }
            for (i = 0; i < elements.length; i++) {
                switch (elements[i][0]) {
                    case 21:
                        fillRectElement(viewport, layer, x, y, elements[i]);
                        break;
                    case 22:
                        drawSprite(viewport, layer, x, y, elements[i]);
                        break;
                    case 23:
                        drawImageElement(viewport, layer, x, y, elements[i]);
                        break;
                    case 24:
                        // Entry 6 is drawn as script text and is also the slider's scroll source.
                        if (i == 6) {
                            renderScriptText(viewport, layer, x, y, elements[i], (String)null);
                            break;
                        } else {
                            drawTextEntry(viewport, layer, x, y, elements[i], (String)null);
                            break;
                        }
                    case 27:
                        // Entry 2 draws a slider together with entry 3, which is never drawn on
                        // its own. When findEntry finds nothing for entry 6, the slider is left
                        // out.
                        if (i == 2) {
                            BoundedCursor scroll = (BoundedCursor) findEntry(elements[6]);
                            if (scroll != null) {
                                drawScrollFrame(viewport, layer, x, y, elements[i], elements[3], 38, 81, scroll.min, scroll.max, scroll.value);
                            }
                        } else if (i != 3) {
                            drawAction(viewport, layer, x, y, elements[i]);
                        }
                        break;
                    case 28:
                        drawSwitchAction(viewport, layer, x, y, elements[i]);
                        break;
                }
            }
        }
    }

    /**
     * Sets the colours and scroll limits. touchRect needs 4 entries, and scrollPos and dragBounds
     * need 2 each; all must already be allocated.
     */
    private static void initScrollLayout(int c0, int c1, int c2, int c3, int layout, int reserved, int distance, int cell, int threshold, int step) {
        touchRect[0] = c0;
        touchRect[1] = c1;
        touchRect[2] = c2;
        touchRect[3] = c3;
        layoutMode = layout;
        colSpacing = 1;
        busyFlag2 = 0;
        dragDistance = distance;
        cellSize = cell;
        dragThreshold = threshold;
        scrollStep = step;
        scrollCursor = 0;
        scrollPos[0] = 0;
        int[] pos = scrollPos;
        int cells = dragDistance / cellSize;
        // Remaining scroll range in steps, never below 0: cells rounded up, minus the whole cells
        // that fit in the threshold. With distance 250, cell 100, threshold 200 and step 10 this
        // gives (2 + 1 - 2) * 10 = 10.
        pos[1] = GLLib.max(((dragDistance % cellSize == 0 ? 0 : 1) + cells - dragThreshold / cellSize) * scrollStep, 0);
        if (dragDistance > dragThreshold) {
            // This applies only when the distance exceeds the threshold. It adds the threshold's
            // whole cells in steps, less c2 when layoutMode is non-zero and c3 otherwise.
            // Continuing the example with c3 = 5 gives 10 + 20 - 5 = 25.
            scrollPos[1] += (dragThreshold / cellSize) * scrollStep - (layoutMode != 0 ? c2 : c3);
        }
        for (int i = 0; i < 2; i++) {
            // Both grid points start at (-1, -1).
            setPoint(dragBounds[i], -1, -1);
        }
    }

    /**
     * The selection fields are reset first, then every popup field is set. hintTextId is always -1
     * here, and the last parameter is ignored.
     */
    private static void showTextPopup(int state, int titleId, int arg, int confirmId, int cancelId, int extraValue, int icon, int firstOption, int secondOption, int thirdOption, String text, int unused) {
        resetSelectionFields();
        hudVisible = true;
        menuState = state;
        titleTextId = titleId;
        messageTextId = arg;
        firstButtonTextId = confirmId;
        secondButtonTextId = cancelId;
        hintTextId = -1;
        singleButtonTextId = extraValue;
        iconIndex = icon;
        dialogConfirmSound = firstOption;
        dialogCancelSound = secondOption;
        dialogOkSound = thirdOption;
        messageText = text;
    }

    private static void showMessageBox(int x, int y, int width, int height, int color, int unusedA, int unusedB, String text) {
        // The parameter names do not match their use: x goes in as the title id, y as arg, width
        // as the confirm id, height as the cancel id and color as the icon, with state 2.
        showTextPopup(2, x, y, width, height, -1, color, -1, -1, -1, text, -1);
    }

    private static void showShortMessage(int x, int y, int width, int height, int unusedA, String text) {
        // Here x is the title id, y is arg, width is the extra value and height is the icon. This
        // uses state 1 with no confirm or cancel id.
        showTextPopup(1, x, y, -1, -1, width, height, -1, -1, -1, text, -1);
    }

    public static void showCaptionBox(int unusedA, int y, int unusedB, int unusedC, String text) {
        // Only y and text come from the caller; the other ids are fixed.
        showMessageBox(13417, y, 14338, 13425, -1, -1, -1, text);
    }

    public static void showCaption(int unusedA, int y, int unusedB, String text) {
        showShortMessage(13444, y, 14338, -1, -1, text);
    }

    /**
     * Paints the sprite at row sprite[5], column sprite[6], offset by (dx, dy) plus its own x and
     * y in [1] and [2].
     */
    private static void drawSprite(int layer, int dx, int dy, short[] sprite) {
        if (sprite == null || isInputBlocked(1, layer, sprite)) return;
        Sprite s = spriteTable[sprite[5]][sprite[6]];
        SpriteFrame sf = s.getAnimation();
        sf.setPalette(0);
        short frame = sprite[9];
        // A palette index in sprite[9] that is negative or not below the palette count leaves
        // palette 0.
        if (frame >= 0 && frame < sf.getPaletteCount()) {
            sf.setPalette(frame);
        }
        s.setPosition(dx + sprite[1], dy + sprite[2]);
        s.paint();
        // The palette is reset so the next draw of this animation starts from palette 0.
        sf.setPalette(0);
    }

    private static void setSpriteOffset(int list, int index, short x, short y) {
        if (x >= 0) {
            drawLists[list][index][1] = x;
        }
        if (y >= 0) {
            drawLists[list][index][2] = y;
        }
    }

    public static void showResourceText(int type, int resId, boolean unusedA, boolean unusedB) {
        if (resId >= 0) {
            // Negative ids are ignored. Otherwise this opens a non-persistent dialog that requires
            // acknowledgement, with forceFlag set.
            openDialog(type, GameState2.getString(resId), false, true, true);
        }
    }

    /**
     * Fills box for the sprite in the given row, not the row in sprite[5].
     */
    private static void drawSpriteFrame(int x, int y, short[] sprite, int row, int frame, int[] box, boolean relative) {
        if (relative) {
            spriteTable[row][sprite[6]].getAnimation().getFrameRect(box, frame, x + sprite[1], y + sprite[2], 0);
            // After the subtraction, [2] and [3] hold extents measured from [0] and [1].
            box[2] = box[2] - box[0];
            box[3] = box[3] - box[1];
        } else if (spriteTable[row][sprite[6]].getAnimation().getModuleCount(frame) <= 0) {
            spriteTable[row][sprite[6]].getAnimation().getFrameRect(box, frame, x + sprite[1], y + sprite[2], 0);
            box[2] = box[2] - box[0];
            box[3] = box[3] - box[1];
        } else {
            // Otherwise the first module's rectangle is used, shifted by the drawing position.
            spriteTable[row][sprite[6]].getAnimation().getModuleRect(frame, 0, box, 0);
            box[0] = box[0] + (x + sprite[1]);
            box[1] = box[1] + (y + sprite[2]);
        }
    }

    private static void showTextDialog(int unused, String text, boolean unusedB) {
        if (text != null) {
            // Type 2, persistent and without acknowledgement, so neither forceDialog nor the saved
            // state is touched.
            openDialog(2, text, true, false, false);
        }
    }

    public static void showDialog(int type, String text, boolean unusedA, boolean unusedB) {
        if (text != null) {
            openDialog(type, text, false, true, true);
        }
    }

    private static void openDialog(int type, String text, boolean persistent, boolean requiresAck, boolean forceFlag) {
        // The item selection is cleared before the dialog takes over.
        GameState2.selectedItem = -1;
        menuActive = true;
        dialogType = type;
        dialogText = text;
        dialogPersistent = persistent;
        dialogRequiresAck = requiresAck;
        // gameMode is saved before switching to state 25. forceDialog is raised only when
        // forceFlag is also set.
        if (requiresAck) {
            if (forceFlag) {
                GameState2.forceDialog = true;
            }
            GameState2.saveState(GameState2.currentState);
        }
        GameState2.setState(25, 1);
    }

    public static void loadSpriteDefs(int listIndex, boolean unusedA, boolean unusedB, int unusedC) {
        // A list that is already loaded is released before it is replaced.
        if (drawLists[listIndex] != null) {
            releaseScene(listIndex, false);
        }
        byte[] data = GLLib.getResource(listIndex);
        int pos = 0;
        int count = 0;
        // Each record: 6 header bytes, a cell count byte, then that many shorts
        while (pos < data.length) {
            // The records must end exactly at data.length. A record with 3 cells spans 7 + 3 * 2 =
            // 13 bytes.
            pos += 7 + ((data[pos + 6] & 0xFF) * 2);
            count++;
        }
        drawLists[listIndex] = new short[count][];
        int cursor = 0;
        for (int i = 0; i < count; i++) {
            if (data != null) {
                if (drawLists[listIndex][i] != null) {
                    drawLists[listIndex][i] = null;
                }
                int kind = GLLib.readByte(data, cursor) & 0xFF;
                cursor++;
                short posX = GLLib.readShort(data, cursor);
                int afterX = cursor + 2;
                short posY = GLLib.readShort(data, afterX);
                int afterY = afterX + 2;
                byte flagByte = GLLib.readByte(data, afterY);
                int afterFlag = afterY + 1;
                cursor = afterFlag + 1;
                int cellCount = data[afterFlag] & 0xFF;
                // Entry layout: [0] kind, [1] x, [2] y, [3] flag byte (sign-extended), [4] cell
                // count (0 to 255), then the cells from [5].
                drawLists[listIndex][i] = new short[cellCount + 5];
                drawLists[listIndex][i][0] = (short) kind;
                drawLists[listIndex][i][1] = (short) posX;
                drawLists[listIndex][i][2] = (short) posY;
                drawLists[listIndex][i][3] = (short) flagByte;
                drawLists[listIndex][i][4] = (short) cellCount;
            }
            short count2 = drawLists[listIndex][i][4];
            for (int j = 0; j < count2; j++) {
                drawLists[listIndex][i][j + 5] = GLLib.readShort(data, cursor);
                cursor += 2;
            }
            if (listIndex != 1) {
                if (listIndex == 37) {
                    if (drawLists[listIndex][i][0] == 27) {
                        // In list 37, cell [16] (the twelfth cell) of a kind-27 record picks a
                        // slot, so such records need at least 12 cells. Only slots 0 to 3 set the
                        // anchors, which sit 15 right of and 10 below the record's position.
                        short slot = drawLists[listIndex][i][16];
                        if (slot >= 0 && slot < 4) {
                            costPaid[slot] = drawLists[listIndex][i][1] + 15;
                            costBalance[slot] = drawLists[listIndex][i][2] + 10;
                        }
                    }
                }
            }
        }
    }

    private static void handleSpriteClick(int target, short[] sprite, int action, int itemId) {
        if (isItemConsumed(itemId)) {
            GameState2.currentAction = action;
            GameState2.lastAction = action;
            if (GameState2.canUseItem(itemId)) {
                GameState2.useItem(itemId, action);
                // Action 5 still uses the item, but it spawns no effect, queues no event and does
                // not re-enter state 25.
                if (action != 5) {
                    if (GameState2.currentState == 16 && (action == 0 || action == 1)) {
                        // Kind-27 sprites pass their own kind and cell [17]; any other sprite
                        // passes 27 for both.
                        if (sprite[0] == 27) {
                            GameState2.spawnItemEffect(target, sprite[0], sprite[17]);
                        } else {
                            GameState2.spawnItemEffect(target, 27, 27);
                        }
                    }
                    GameState2.queueEvent(8);
                    GameState2.changeState(25, true);
                }
                // Both actions are cleared only when the item could be used; otherwise they keep
                // the values set above.
                GameState2.pendingAction = -1;
                GameState2.currentAction = -1;
            }
        } else if (GameState2.purchaseEnabled) {
            // The difference between the item's value 29 and the current level, times 8 by the
            // shift, is stored encoded. A value of 5 at level 3 gives (5 - 3) << 3 = 16.
            defaultDp = GameState2.encodeValue((ItemTable.getProperty(itemId, 29) - GameState2.decodeValue(GameState2.level)) << 3);
            focusIndex = slotOfItem(itemId);
            lastItemId = itemId;
            showDialog(2, GLLib.formatString(GameState2.getString(13391), String.valueOf(GameState2.decode(defaultDp))), true, true);
        }
    }

    public static void initSprites(String text, int unusedA, int unusedB, boolean unusedC) {
        drawLists = new short[68][][];
        spriteTable = new Sprite[191][];
        imageRowA = new short[191];
        imageRowB = new short[191];
        labelText = text;
        for (int row = 0; row < 191; row++) {
            // Each of the 191 rows holds 20 sprites, null until loaded. imageRowA starts at 0 and
            // imageRowB at 1 for every row.
            spriteTable[row] = new Sprite[20];
            imageRowA[row] = 0;
            imageRowB[row] = 1;
            for (int col = 0; col < 20; col++) {
                spriteTable[row][col] = null;
            }
        }
        GameState2.loadResources(labelText);
        // drawLists was just replaced, so no list is released in this loop and every list from 0
        // to 67 is read fresh.
        for (int i = 0; i < 68; i++) {
            loadSpriteDefs(i, false, false, 0);
        }
        // gameEnded acts as a once-only guard here: initSlots runs on the first call, and later
        // calls skip it.
        if (!gameEnded) {
            initPageTable();
            gameEnded = true;
        }
    }

    private static void drawStatusValue(javax.microedition.lcdui.Graphics gfx, int x, int y, int w, short[] sprite) {
        int offset = 0;
        if (sprite != null) {
            // Any exception while formatting or drawing is swallowed, so that label is skipped for
            // this frame.
            try {
                // sprite[11] selects the value to draw. Codes outside 0 to 12 draw nothing, and so
                // do the mode-gated cases when their mode does not hold.
                switch (sprite[11]) {
                    case 0:
                        drawLabel(gfx, x, y, w, sprite, String.valueOf(GameState2.decodeValue(GameState2.level)));
                        break;
                    case 1:
                        drawLabel(gfx, x, y, w, sprite, GLLib.formatNumber(GameState2.decodeValue(GameState2.encodedTotal), GameState2.language));
                        break;
                    case 2:
                        if (GameState2.decode(GameState2.encodedCount) > GameState2.decode(GameState2.encodedCountLimit)) {
                            // In cases 2 to 5, an over-limit value is drawn from a copy with [8]
                            // set to 5, leaving the shared definition unchanged. opBuffer holds 15
                            // shorts, so this path needs sprite.length <= 15.
                            GLLib.arrayCopy(sprite, 0, opBuffer, 0, sprite.length);
                            opBuffer[8] = 5;
                            drawLabel(gfx, x, y, w, opBuffer, GLLib.formatNumber(GameState2.decodeValue(GameState2.encodedCount), GameState2.language));
                            break;
                        } else {
                            drawLabel(gfx, x, y, w, sprite, GLLib.formatNumber(GameState2.decodeValue(GameState2.encodedCount), GameState2.language));
                            break;
                        }
                    case 3:
                        if (GameState2.decode(GameState2.encodedCount) > GameState2.decode(GameState2.encodedCountLimit)) {
                            GLLib.arrayCopy(sprite, 0, opBuffer, 0, sprite.length);
                            opBuffer[8] = 5;
                            drawLabel(gfx, x, y, w, opBuffer, GLLib.formatNumber(GameState2.decodeValue(GameState2.encodedCountLimit), GameState2.language));
                            break;
                        } else {
                            drawLabel(gfx, x, y, w, sprite, GLLib.formatNumber(GameState2.decodeValue(GameState2.encodedCountLimit), GameState2.language));
                            break;
                        }
                    case 4:
                        if (GameState2.decode(GameState2.encodedSecondCount) > GameState2.decode(GameState2.encodedSecondCountLimit)) {
                            GLLib.arrayCopy(sprite, 0, opBuffer, 0, sprite.length);
                            opBuffer[8] = 5;
                            drawLabel(gfx, x, y, w, opBuffer, GLLib.formatNumber(GameState2.decodeValue(GameState2.encodedSecondCount), GameState2.language));
                            break;
                        } else {
                            drawLabel(gfx, x, y, w, sprite, GLLib.formatNumber(GameState2.decodeValue(GameState2.encodedSecondCount), GameState2.language));
                            break;
                        }
                    case 5:
                        if (GameState2.decode(GameState2.encodedSecondCount) > GameState2.decode(GameState2.encodedSecondCountLimit)) {
                            GLLib.arrayCopy(sprite, 0, opBuffer, 0, sprite.length);
                            opBuffer[8] = 5;
                            drawLabel(gfx, x, y, w, opBuffer, GLLib.formatNumber(GameState2.decodeValue(GameState2.encodedSecondCountLimit), GameState2.language));
                            break;
                        } else {
                            drawLabel(gfx, x, y, w, sprite, GLLib.formatNumber(GameState2.decodeValue(GameState2.encodedSecondCountLimit), GameState2.language));
                            break;
                        }
                    case 6: {
                        int value;
                        // Animate the shown value towards the current one over one second
                        if (GameState2.moneyAnimStart != 0L) {
                            if (GameState2.currentTime - GameState2.moneyAnimStart < 1000L) {
                                // Linear move over 1000 ms. The time difference is a long, so the
                                // product is computed in long and cannot overflow int. From 100
                                // towards 1100 after 250 ms: 100 + 1000 * 250 / 1000 = 350. Once
                                // the second is up, the target is shown and the start time is
                                // cleared.
                                value = GameState2.moneyAnimFrom + (int) ((GameState2.decodeValue(GameState2.cash) - GameState2.moneyAnimFrom) * (GameState2.currentTime - GameState2.moneyAnimStart) / 1000L);
                            } else {
                                value = GameState2.decodeValue(GameState2.cash);
                                GameState2.moneyAnimStart = 0L;
                            }
                            // The amount is clamped to seven digits, and values above 1000000 use
                            // the compact label.
                            if (value > 9999999) {
                                value = 9999999;
                            }
                            if (value > 1000000) {
                                // In target mode the base offset is dropped, since offset stays 0.
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[0] : offset), w, sprite, GLLib.formatNumber(value, GameState2.language), true);
                                break;
                            } else {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[0] : offset), w, sprite, GLLib.formatNumber(value, GameState2.language));
                                break;
                            }
                        } else {
                            int amount = GameState2.decodeValue(GameState2.cash);
                            if (amount > 9999999) {
                                amount = 9999999;
                            }
                            if (amount > 1000000) {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[0] : offset), w, sprite, GLLib.formatNumber(amount, GameState2.language), true);
                                break;
                            } else {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[0] : offset), w, sprite, GLLib.formatNumber(amount, GameState2.language));
                                break;
                            }
                        }
                    }
                    case 7: {
                        int value;
                        if (GameState2.pointsAnimStart != 0L) {
                            // Points animate over 100 ms rather than a full second. They are
                            // clamped to six digits and use the compact label above 100000.
                            if (GameState2.currentTime - GameState2.pointsAnimStart < 100L) {
                                value = GameState2.pointsAnimFrom + (int) ((GameState2.decodeValue(GameState2.coins) - GameState2.pointsAnimFrom) * (GameState2.currentTime - GameState2.pointsAnimStart) / 100L);
                            } else {
                                value = GameState2.decodeValue(GameState2.coins);
                                GameState2.pointsAnimStart = 0L;
                            }
                            if (value > 999999) {
                                value = 999999;
                            }
                            if (value > 100000) {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[1] : offset), w, sprite, GLLib.formatNumber(value, GameState2.language), true);
                                break;
                            } else {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[1] : offset), w, sprite, GLLib.formatNumber(value, GameState2.language));
                                break;
                            }
                        } else {
                            int amount = GameState2.decodeValue(GameState2.coins);
                            if (amount > 999999) {
                                amount = 999999;
                            }
                            if (amount > 100000) {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[1] : offset), w, sprite, GLLib.formatNumber(amount, GameState2.language), true);
                                break;
                            } else {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[1] : offset), w, sprite, GLLib.formatNumber(amount, GameState2.language));
                                break;
                            }
                        }
                    }
                    case 8: {
                        int value;
                        if (GameState2.bonusAnimStart != 0L) {
                            if (GameState2.currentTime - GameState2.bonusAnimStart < 1000L) {
                                value = GameState2.bonusAnimFrom + (int) ((GameState2.decode(GameState2.encodedBonus) - GameState2.bonusAnimFrom) * (GameState2.currentTime - GameState2.bonusAnimStart) / 1000L);
                            } else {
                                value = GameState2.decode(GameState2.encodedBonus);
                                GameState2.bonusAnimStart = 0L;
                            }
                            // The bonus is not clamped; it only switches to the compact label
                            // above 1000000.
                            if (value > 1000000) {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[2] : offset), w, sprite, GLLib.formatNumber(value, GameState2.language), true);
                                break;
                            } else {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[2] : offset), w, sprite, GLLib.formatNumber(value, GameState2.language));
                                break;
                            }
                        } else {
                            int amount = GameState2.decode(GameState2.encodedBonus);
                            if (amount > 1000000) {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[2] : offset), w, sprite, GLLib.formatNumber(amount, GameState2.language), true);
                                break;
                            } else {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[2] : offset), w, sprite, GLLib.formatNumber(amount, GameState2.language));
                                break;
                            }
                        }
                    }
                    case 9:
                        if (GameState2.targetMode && GameState2.currentState != 26) {
                            int amount = GameState2.decodeValue(GameState2.scoreValue);
                            // levelTargets is indexed by level - 1, so levels count from 1. A
                            // score above the level's target is drawn from a copy with [8] set to
                            // 3.
                            if (amount > GameState2.levelGoals[GameState2.decodeValue(GameState2.level) - 1]) {
                                GLLib.arrayCopy(sprite, 0, opBuffer, 0, sprite.length);
                                opBuffer[8] = 3;
                                drawLabel(gfx, x, y, w, opBuffer, String.valueOf(amount));
                                break;
                            } else {
                                drawLabel(gfx, x, y, w, sprite, String.valueOf(amount));
                                break;
                            }
                        }
                        break;
                    case 10:
                        if (GameState2.currentState == 26) {
                            drawLabel(gfx, x, y, w, sprite, String.valueOf(GameState2.getRecordValue(frameIndexBase)));
                            break;
                        }
                        break;
                    case 11:
                        if (GameState2.currentState == 26) {
                            drawLabel(gfx, x, y, w, sprite, String.valueOf(GameState2.getRecordCount(frameIndexBase)));
                            break;
                        }
                        break;
                    case 12:
                        if (GameState2.currentState != 26 && GameState2.hasBonusCounter()) {
                            drawLabel(gfx, x, y, w, sprite, String.valueOf(GameState2.getBonusCounter()));
                            break;
                        }
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    private static void drawSpriteValue(javax.microedition.lcdui.Graphics gfx, int x, int y, int w, short[] sprite, int mode) {
        // Forwards with -1 for both the index and the last argument.
        drawSpriteEntry(gfx, x, y, w, sprite, -1, mode, -1);
    }

    // Draws the info rows of a section for the given entity
    private static void drawInfoRows(javax.microedition.lcdui.Graphics g, int layer, int baseX,
            int baseY, short[] elemDef, int section, int entityId) {
        // Each row starts from a fresh copy of elemDef. Row offsets therefore never add up across
        // rows, and a row only changes position and fields 5..10. Rows without a case get the
        // layout applied but draw nothing. Sections without a case draw nothing at all.
        switch (section) {
            case 0:
                try {
                for (int row = 0; row < panelLayouts[0].length; row++) {
                    GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                    opBuffer[1] += panelLayouts[0][row][0] + 0;
                    opBuffer[2] += panelLayouts[0][row][1];
                    GLLib.arrayCopy(panelLayouts[0][row], 2, opBuffer, 5, 6);
                    switch (row) {
                    case 0:
                        {
                            String name = Game.getString(panelLayouts[0][row][8]);
                            drawLabel(g, layer, baseX, baseY, opBuffer, name);
                        }
                        break;
                    case 1:
                        {
                            int hp = ItemTable.getProperty(entityId, 31);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(hp, Game.language));
                        }
                        break;
                    case 2:
                        {
                            String dateStr = Game.getString(panelLayouts[0][row][8]) + " " + formatDuration(ItemTable.getProperty(entityId, GameState2.propertyBase + 18));
                            drawLabel(g, layer, baseX, baseY, opBuffer, dateStr);
                        }
                        break;
                    case 3:
                        {
                            String levelStr = Game.getString(panelLayouts[0][row][8]) + " " + formatDuration(ItemTable.getProperty(entityId, 21));
                            drawLabel(g, layer, baseX, baseY, opBuffer, levelStr);
                        }
                        break;
                    }
                }
                } catch (Exception e) { }
                break;


            case 1:
                try {
                for (int row = 0; row < panelLayouts[1].length; row++) {
                    GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                    opBuffer[1] += panelLayouts[1][row][0] + 0;
                    opBuffer[2] += panelLayouts[1][row][1];
                    GLLib.arrayCopy(panelLayouts[1][row], 2, opBuffer, 5, 6);
                    switch (row) {
                    case 0:
                        {
                            String ownerStr = Game.getString(panelLayouts[1][row][8]);
                            drawLabel(g, layer, baseX, baseY, opBuffer, ownerStr);
                        }
                        break;
                    case 1:
                        {
                            int minP = ItemTable.getProperty(entityId, 13);
                            int maxP = ItemTable.getProperty(entityId, 14);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(minP, Game.language) + "~" + GLLib.formatNumber(maxP, Game.language));
                        }
                        break;
                    case 2:
                        {
                            String contentStr = Game.getString(panelLayouts[1][row][8]);
                            drawLabel(g, layer, baseX, baseY, opBuffer, contentStr);
                        }
                        break;
                    case 3:
                        {
                            int score = ItemTable.getProperty(entityId, 22);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(score, Game.language));
                        }
                        break;
                    case 4:
                        {
                            String dateStr = Game.getString(panelLayouts[1][row][8]);
                            drawLabel(g, layer, baseX, baseY, opBuffer, dateStr);
                        }
                        break;
                    case 5:
                        {
                            int hp = ItemTable.getProperty(entityId, GameState2.propertyBase + 15);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(hp, Game.language));
                        }
                        break;
                    case 6:
                        {
                            String levelStr = Game.getString(panelLayouts[1][row][8]) + " " + formatDuration(ItemTable.getProperty(entityId, GameState2.propertyBase + 18));
                            drawLabel(g, layer, baseX, baseY, opBuffer, levelStr);
                        }
                        break;
                    }
                }
                } catch (Exception e) { }
                break;

            case 2:
                try {
                for (int row = 0; row < panelLayouts[2].length; row++) {
                    GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                    opBuffer[1] += panelLayouts[2][row][0] + 0;
                    opBuffer[2] += panelLayouts[2][row][1];
                    GLLib.arrayCopy(panelLayouts[2][row], 2, opBuffer, 5, 6);
                    switch (row) {
                    case 0:
                    case 2:
                        {
                            String contentStr = Game.getString(panelLayouts[2][row][8]);
                            drawLabel(g, layer, baseX, baseY, opBuffer, contentStr);
                        }
                        break;
                    case 1:
                        {
                            int atk = ItemTable.getProperty(entityId, 23);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(atk, Game.language));
                        }
                        break;
                    case 3:
                        {
                            int hp = ItemTable.getProperty(entityId, GameState2.propertyBase + 15);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(hp, Game.language));
                        }
                        break;
                    case 4:
                        {
                            String levelStr = Game.getString(panelLayouts[2][row][8]) + " " + formatDuration(ItemTable.getProperty(entityId, GameState2.propertyBase + 18));
                            drawLabel(g, layer, baseX, baseY, opBuffer, levelStr);
                        }
                        break;
                    }
                }
                } catch (Exception e) { }
                break;

            case 3:
                try {
                int type = ItemTable.getProperty(entityId, 9);

                // The layout used depends on DataTable field 9. Types 3 and 6 use section 3 rows,
                // type 1 uses section 8 rows, and any other type draws nothing.
                switch (type) {
                case 3:
                case 6:
                    {
                        for (int row = 0; row < panelLayouts[3].length; row++) {
                            GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                            opBuffer[1] += panelLayouts[3][row][0] + 0;
                            opBuffer[2] += panelLayouts[3][row][1];
                            GLLib.arrayCopy(panelLayouts[3][row], 2, opBuffer, 5, 6);
                            switch (row) {
                            case 0:
                            case 2:
                                {
                                    String contentStr = Game.getString(panelLayouts[3][row][8]);
                                    drawLabel(g, layer, baseX, baseY, opBuffer, contentStr);
                                }
                                break;
                            case 1:
                                {
                                    int bonus = ItemTable.getProperty(entityId, 27);
                                    drawLabel(g, layer, baseX, baseY, opBuffer, "+ " + GLLib.formatNumber(bonus, Game.language));
                                }
                                break;
                            case 3:
                                {
                                    int hp = ItemTable.getProperty(entityId, GameState2.propertyBase + 15);
                                    drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(hp, Game.language));
                                }
                                break;
                            case 4:
                                {
                                    String levelStr = Game.getString(panelLayouts[3][row][8]) + " " + formatDuration(ItemTable.getProperty(entityId, GameState2.propertyBase + 18));
                                    drawLabel(g, layer, baseX, baseY, opBuffer, levelStr);
                                }
                                break;
                            }
                        }
                    }
                    break;

                case 1:
                    {
                        for (int row = 0; row < panelLayouts[8].length; row++) {
                            GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                            opBuffer[1] += panelLayouts[8][row][0] + 0;
                            opBuffer[2] += panelLayouts[8][row][1];
                            GLLib.arrayCopy(panelLayouts[8][row], 2, opBuffer, 5, 6);
                            switch (row) {
                            case 0:
                            case 2:
                                {
                                    String contentStr = Game.getString(panelLayouts[8][row][8]);
                                    drawLabel(g, layer, baseX, baseY, opBuffer, contentStr);
                                }
                                break;
                            case 1:
                                {
                                    int expBonus = ItemTable.getProperty(entityId, 26);
                                    drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(expBonus, Game.language));
                                }
                                break;
                            case 3:
                                {
                                    String totalExp = Game.getString(panelLayouts[8][row][8]);
                                    drawLabel(g, layer, baseX, baseY, opBuffer, totalExp);
                                }
                                break;
                            }
                        }
                    }
                    break;
                }
                } catch (Exception e) { }
                break;

            case 4:
                try {
                GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                // Only the first layout row of this section is used.
                opBuffer[1] += panelLayouts[4][0][0] + 0;
                opBuffer[2] += panelLayouts[4][0][1];
                GLLib.arrayCopy(panelLayouts[4][0], 2, opBuffer, 5, 6);
                int lastLogin = ItemTable.getProperty(entityId, GameState2.propertyBase + 34);
                String dateStr = GLLib.replaceParam(Game.getString(8214), String.valueOf(lastLogin));
                drawLabel(g, layer, baseX, baseY, opBuffer, dateStr);
                } catch (Exception e) { }
                break;


            case 6:
                try {
                for (int row = 0; row < panelLayouts[6].length; row++) {
                    GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                    opBuffer[1] += panelLayouts[6][row][0] + 0;
                    opBuffer[2] += panelLayouts[6][row][1];
                    GLLib.arrayCopy(panelLayouts[6][row], 2, opBuffer, 5, 6);
                    switch (row) {
                    case 0:
                        {
                            String contentStr = Game.getString(panelLayouts[6][row][8]);
                            drawLabel(g, layer, baseX, baseY, opBuffer, contentStr);
                        }
                        break;
                    case 1:
                        {
                            int recoveryHp = ItemTable.getProperty(entityId, GameState2.propertyBase + 15);
                            drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.formatNumber(recoveryHp, Game.language));
                        }
                        break;
                    case 2:
                        {
                            String levelStr = Game.getString(panelLayouts[6][row][8]) + " " + formatDuration(ItemTable.getProperty(entityId, GameState2.propertyBase + 18));
                            drawLabel(g, layer, baseX, baseY, opBuffer, levelStr);
                        }
                        break;
                    }
                }
                } catch (Exception e) { }
                break;


            case 9:
                try {
                GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                opBuffer[1] += panelLayouts[9][0][0] + 0;
                opBuffer[2] += panelLayouts[9][0][1];
                GLLib.arrayCopy(panelLayouts[9][0], 2, opBuffer, 5, 6);
                String contentStr = Game.getString(panelLayouts[9][0][8]);
                drawLabel(g, layer, baseX, baseY, opBuffer, contentStr);
                } catch (Exception e) { }
                break;


            case 10:
                try {
                for (int row = 0; row < panelLayouts[10].length; row++) {
                    GLLib.arraycopy(elemDef, 0, opBuffer, 0, elemDef.length);
                    // Rows of section 10 also shift by rowOffset, which is the same for every row.
                    opBuffer[1] += rowOffset + panelLayouts[10][row][0];
                    opBuffer[2] += panelLayouts[10][row][1];
                    GLLib.arrayCopy(panelLayouts[10][row], 2, opBuffer, 5, 6);
                    switch (row) {
                    case 0:
                        {
                            int remaining = ItemTable.getProperty(entityId, 30);
                            // Row 0 shows one of three texts. A positive field 30 gives the
                            // remaining count. Otherwise entity 703 gives Game.specialCounter, and
                            // any other entity gives field 29.
                            if (remaining > 0) {
                                String remainingStr = GLLib.formatNumber(remaining, Game.language);
                                drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.replaceParam(Game.getString(8218), remainingStr));
                            } else if (entityId == 703) {
                                String defeatStr = GLLib.replaceParam(Game.getString(13458), String.valueOf(Game.specialCounter));
                                drawLabel(g, layer, baseX, baseY, opBuffer, defeatStr);
                            } else {
                                String totalStr = String.valueOf(ItemTable.getProperty(entityId, 29));
                                drawLabel(g, layer, baseX, baseY, opBuffer, GLLib.replaceParam(Game.getString(8217), totalStr));
                            }
                        }
                        break;
                    }
                }
                } catch (Exception e) { }
                break;

        }
    }

    /**
     * Draws one sprite element. spriteBank, spriteTransform and altTransform override the
     * element's bank, frame and palette or alternate frame when they are non-negative; pass -1 to
     * use the element's own values.
     */
    private static void drawSpriteEntry(javax.microedition.lcdui.Graphics g, int layer, int baseX, int baseY,
            short[] elemDef, int spriteBank, int spriteTransform, int altTransform) {
        int drawLevel;
        int drawFrame;
        SpriteFrame spriteFrame;
        int savedAnchorT;
        if (elemDef != null) {
            if (!isInputBlocked(1, layer, elemDef)) {
                // When the element has no frame of its own but has a sub-bank, and no override is
                // given, drawing is handed to drawSprite.
                if (elemDef[7] < 0 && elemDef[8] >= 0 && spriteTransform < 0) {
                    drawSprite(layer, baseX, baseY, elemDef);
                } else {
                    drawFrame = elemDef[7];

                    // Frame choice: without an override, elemDef[7] is used, or elemDef[13] in
                    // mode 2. With an override, mode 2 takes altTransform when it is non-negative;
                    // other modes take spriteTransform.
                    if (spriteTransform < 0) {
                        if (elemDef[11] == 1 && 2 == elemDef[12]) {
                            drawFrame = elemDef[13];
                        }
                    } else {
                        if (elemDef[11] == 1 && 2 == elemDef[12]) {
                            if (altTransform >= 0) {
                                drawFrame = altTransform;
                            }
                        } else if (spriteTransform >= 0) {
                            drawFrame = spriteTransform;
                        }
                    }

                    // an explicitly given bank always uses its first sub-bank
                    drawLevel = elemDef[6];
                    if (spriteBank >= 0) {
                        drawLevel = 0;
                    } else {
                        spriteBank = elemDef[5];
                    }
                    int palette = elemDef[9];

                    // A missing bank, sub-bank or sprite frame is only logged. Nothing is drawn,
                    // and the palette and flagRr are left untouched.
                    if (spriteTable[spriteBank] == null) {
                        GLLib.debugLog("GUI sprite1 null");
                    } else if (spriteTable[spriteBank][drawLevel] == null) {
                        GLLib.debugLog("GUI sprite2 null ========================");
                    } else {
        spriteFrame = spriteTable[spriteBank][drawLevel].getSpriteFrame();
        if (spriteFrame == null) {
            GLLib.debugLog("GUI sprite3 null");
        } else {

        if (palette >= 0 && palette < spriteFrame.getPaletteCount()) {
            spriteFrame.setPalette(palette);
        }

        // In mode 1 the palette comes from elemDef[13], or from altTransform when a frame override
        // is given. This overrides the palette set just above. An out-of-range value leaves the
        // current palette in place.
        if (elemDef[11] == 1 && 1 == elemDef[12]) {
            if (spriteTransform < 0) {
                altTransform = elemDef[13];
            }
            if (altTransform >= 0 && altTransform < spriteFrame.getPaletteCount()) {
                spriteFrame.setPalette(altTransform);
            }
        }

        if (elemDef[11] == 0) {
            // An element counts as highlighted only when highlightMode is 0 and its x, y and type
            // equal focusX, focusY and animFrame, and flagRr is not set.
            if (Game.highlightMode == 0 && elemDef[1] == focusX && elemDef[2] == focusY
                    && elemDef[0] == animFrame && !flagRr) {
                if (elemDef[14] == 2) {
                    int[] vArr = new int[2];
                    vArr[0] = baseX;
                    vArr[1] = baseY;
                    // The anchor is replaced with 80 only while the highlighted element is drawn
                    // aligned. The saved value is written back so the element definition is
                    // unchanged afterwards.
                    savedAnchorT = elemDef[15];
                    elemDef[15] = 80;
                    applyAlignment(vArr, elemDef, spriteBank, drawFrame);
                    spriteFrame.paintFrameEx(g,
                        drawFrame, elemDef[1] + vArr[0],
                        elemDef[2] + vArr[1], 0,
                        elemDef[15]);
                    elemDef[15] = (short) savedAnchorT;
                } else {
                    spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX,
                        elemDef[2] + baseY, 0);
                }
            } else {
                spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX,
                    elemDef[2] + baseY, 0);
            }
        } else {
            switch (elemDef[14]) {
                case 0:
                    spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX,
                        elemDef[2] + baseY, 0);
                    break;

                case 1:

                    spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX,
                        elemDef[2] + baseY, 0);
                    break;

                case 2:
                {
                    int[] vArr = new int[2];
                    vArr[0] = baseX;
                    vArr[1] = baseY;
                    applyAlignment(vArr, elemDef, spriteBank, drawFrame);
                    spriteFrame.paintFrameEx(g,
                        drawFrame, elemDef[1] + vArr[0],
                        elemDef[2] + vArr[1], 0,
                        elemDef[15]);
                }
                break;
            }
        }

        // the highlight is only suppressed for one draw
        flagRr = false;

        // The sprite frame is shared, so its palette goes back to 0. Otherwise the next element
        // drawn with it would inherit this one's palette.
        spriteFrame.setPalette(0);
        }
                    }
                }
            }
        }
    }

    /**
     * Like drawSpriteEntry, but it also draws text through drawItemText. customStr, when non-null,
     * is passed on for the label. Here the highlight is not affected by flagRr.
     */
    private static void drawSpriteLabelEntry(javax.microedition.lcdui.Graphics g, int layer, int baseX, int baseY,
            short[] elemDef, int spriteBank, int spriteTransform, int altTransform,
            String customStr) {
        int itemFrame;
        int drawFrame;
        SpriteFrame spriteFrame;
        if (elemDef != null) {
            if (!isInputBlocked(1, layer, elemDef)) {
                if (elemDef[7] < 0 && elemDef[8] >= 0 && spriteTransform < 0) {
                    drawSprite(layer, baseX, baseY, elemDef);

                    Sprite itemSprite = spriteTable[elemDef[5]][elemDef[6]];
                    // This path draws the element through drawSprite and then its text, and skips
                    // the frame, palette and highlight handling below.
                    drawItemText(g, baseX, baseY, elemDef, itemSprite.getFrameIndex(), itemSprite.getSpriteFrame(), true, customStr);
                    return;
                }

                drawFrame = elemDef[7];

                if (spriteTransform < 0) {
                    if (elemDef[11] == 1 && 2 == elemDef[12]) {
                        drawFrame = elemDef[13];
                    }
                } else if ((elemDef[11] != 1 || 2 != elemDef[12]) && spriteTransform >= 0) {
                    drawFrame = spriteTransform;
                }

                // an explicitly given bank always uses its first sub-bank
                itemFrame = elemDef[6];
                if (spriteBank >= 0) {
                    itemFrame = 0;
                } else {
                    spriteBank = elemDef[5];
                }
                int palette = elemDef[9];

                if (spriteTable[spriteBank] == null) {
                    GLLib.debugLog("GUI sprite1 null");
                } else {
                    if (spriteTable[spriteBank][itemFrame] == null) {
                        GLLib.debugLog("GUI sprite2 null");

                        // A missing sprite is fatal for this draw, except bank 38 sub-bank 0 in
                        // state 26. That one is loaded here, and drawing then continues.
                        if (spriteBank != 38 || itemFrame != 0 || Game.currentState != 26) {
                            return;
                        }

                        // this one bank is loaded on demand before drawing
                        loadSpriteSlots(5, 2, -1);

                        GLLib.debugLog(" draw_spriteid==38 && draw_sprite_subid== 0 : NULL ***************************** CMNR: ");
                        GLLib.debugLog(" Gui.LoadLayer_Sprites(DATA.GUI_FRIEND_HELP_MENU, Game.k_RGB_CACHE); ");
                    }

                    spriteFrame = spriteTable[spriteBank][itemFrame].getSpriteFrame();
                    if (spriteFrame == null) {
                        GLLib.debugLog("GUI sprite3 null");
                    } else {

        if (palette >= 0 && palette < spriteFrame.getPaletteCount()) {
            spriteFrame.setPalette(palette);
        }

        // itemFrame is reused from here on. It first held the sub-bank, now it holds the palette,
        // and later the saved anchor. Once the sprite frame is fetched, the sub-bank value is not
        // needed again.
        if (elemDef[11] == 1 && 1 == elemDef[12]) {
            if (spriteTransform < 0) {
                itemFrame = elemDef[13];
            } else {
                // An explicit frame override turns off the palette taken from the element, so no
                // palette is applied in this mode.
                itemFrame = -1;
            }
            if (itemFrame >= 0 && itemFrame < spriteFrame.getPaletteCount()) {
                spriteFrame.setPalette(itemFrame);
            }
        }

        if (elemDef[11] == 0) {
            if (Game.highlightMode == 0 && elemDef[1] == focusX && elemDef[2] == focusY
                    && elemDef[0] == animFrame) {
                if (elemDef[14] == 2) {
                    int[] vArr = new int[2];
                    vArr[0] = baseX;
                    vArr[1] = baseY;
                    // elemDef[15] is switched to a highlight anchor (96, or 84 when elemDef[22] is
                    // nonzero) only for this call. It must be restored afterwards, because the
                    // caller's array keeps its own anchor.
                    itemFrame = elemDef[15];
                    elemDef[15] = elemDef[22] == 0 ? (short) 96 : (short) 84;
                    applyAlignment(vArr, elemDef, spriteBank, drawFrame);
                    spriteFrame.paintFrameEx(g, drawFrame,
                        elemDef[1] + vArr[0], elemDef[2] + vArr[1],
                        0, elemDef[15]);

                    elemDef[15] = (short) itemFrame;
                } else {
                    // The push and the pop must stay paired around this single paint. Otherwise
                    // effect 14 would leak into later draws.
                    GLLib.pushEffect(14);
                    GLLib.setEffect(14, 0, -1);
                    spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX, elemDef[2] + baseY, 0);
                    GLLib.popEffect(14);
                }

            } else {
                spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX, elemDef[2] + baseY, 0);
            }
        } else {
            switch (elemDef[14]) {
                case 0:
                    spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX, elemDef[2] + baseY, 0);
                    break;
                case 1:
                    spriteFrame.paintFrame(g, drawFrame, elemDef[1] + baseX, elemDef[2] + baseY, 0);
                    break;
                case 2:
                {
                    int[] vArr = new int[2];
                    vArr[0] = baseX;
                    vArr[1] = baseY;
                    // When elemDef[22] is 0, the anchor is forced to 98 for this call only.
                    // Otherwise the element's own anchor is kept. The restore below is needed
                    // either way.
                    itemFrame = elemDef[15];
                    elemDef[15] = elemDef[22] == 0 ? (short) 98 : elemDef[15];
                    applyAlignment(vArr, elemDef, spriteBank, drawFrame);
                    spriteFrame.paintFrameEx(g, drawFrame, elemDef[1] + vArr[0],
                        elemDef[2] + vArr[1], 0,
                        elemDef[15]);
                    elemDef[15] = (short) itemFrame;
                    break;
                }
            }
        }

        spriteFrame.setPalette(0);

        // The text goes on top of the sprite, using the frame actually drawn. The early path above
        // passes true and the sprite's own frame index instead.
        drawItemText(g, baseX, baseY, elemDef, drawFrame, spriteFrame, false, customStr);
                    }
                }
            }
        }
    }

    /**
     * Draws one text element with font elemDef[7] inside the box elemDef[5] x elemDef[6].
     * customStr, when non-null, replaces string id elemDef[11].
     */
    private static void drawTextEntry(javax.microedition.lcdui.Graphics g, int layer, int baseX, int baseY,
            short[] elemDef, String customStr) {
        String text;
        int anchorFlags;
        SpriteFrame textFrame;
        text = null;
        anchorFlags = 0;
        if (elemDef != null) {
            if (!isInputBlocked(1, layer, elemDef)) {
                textFrame = Game.fonts[elemDef[7]];
                // Palette 0 is set first, so an out-of-range elemDef[8] never keeps the palette
                // left by a previous draw.
                textFrame.setPalette(0);

                // Resolve font palette
                if (elemDef[8] >= 0 && elemDef[8] < textFrame.getPaletteCount()) {
                    textFrame.setPalette(elemDef[8]);
                }

                // Resolve horizontal anchor
                switch (elemDef[9]) {
                    case 0:
                        anchorFlags = 4;
                        break;
                    case 1:
                        anchorFlags = 1;
                        baseX += elemDef[5] >> 1;
                        break;
                    case 2:
                        anchorFlags = 8;
                        baseX += elemDef[5];
                        break;
                }

                // Resolve vertical anchor
                switch (elemDef[10]) {
                    case 0:
                        anchorFlags |= 16;
                        break;
                    case 1:
                        anchorFlags |= 2;
                        baseY += elemDef[6] >> 1;
                        break;
                    case 2:
                        anchorFlags |= 32;
                        baseY += elemDef[6];
                        break;
                }

                // Resolve the text
        if (customStr == null) {
            // With no custom string and a negative id, text stays null. Nothing is drawn, and only
            // the palette is reset.
            if (elemDef[11] >= 0) {
                // this string id marks an element that draws nothing
                if (elemDef[11] == 13516) {
                    return;
                }
                text = Game.getString(elemDef[11]);
            }
        } else {
            text = customStr;
        }

        if (text != null) {
            // type 24 text scrolls: horizontally in mode 0, vertically in mode 1
            if (elemDef[0] == 24 && elemDef[15] == 0) {
                textFrame.measureString(text);

                // scroll horizontally when the text is wider than its box
                if (SpriteFrame.textWidth > elemDef[5]) {
                    // The offset runs from -width up past textWidth in steps of 2, then restarts.
                    // Example: box 100, text 180 gives -100, -98, ... 182, so 141 draws per pass.
                    // flagRn forces a restart on the next draw.
                    elemDef[16] += 2;
                    if (elemDef[16] > SpriteFrame.textWidth || flagRn) {
                        flagRn = false;
                        elemDef[16] = (short) -elemDef[5];
                    }

                    // clip to the text box
                    GLLib.setClip(elemDef[1], 0, elemDef[5], GLLib.getScreenHeight());

                    // For language 17 the offset is added instead of subtracted, so the text moves
                    // the other way.
                    if (Game.language == 17) {
                        baseX += elemDef[1];
                        textFrame.drawString(g, text, elemDef[16] + baseX, elemDef[2] + baseY, anchorFlags);
                    } else {
                        textFrame.drawString(g, text, baseX + elemDef[1] - elemDef[16], elemDef[2] + baseY, anchorFlags);
                    }

                    GLLib.setClip(0, 0, GLLib.getScreenWidth(), GLLib.getScreenHeight());
                } else {
                    textFrame.drawString(g, text, baseX + elemDef[1], elemDef[2] + baseY, anchorFlags);
                }

                textFrame.setPalette(0);
                return;
            }

            // Text is wrapped to the box size. textIndices[0] is used below as the line count.
            short[] textIndices = textFrame.wrapText(text, elemDef[5], elemDef[6]);

            if (elemDef[0] == 24 && elemDef[15] == 1) {
                int opt = textFrame.getLineHeight();
                // subblock is how far the text travels before it restarts. It is the block height
                // from the line height plus the box height, so the last line can scroll fully out
                // of the top. Example: 4 lines, line height 20, spacing 2, box 50 gives 4*20 + 3*2
                // + 50 = 136.
                int subblock = textIndices[0] * opt + (textIndices[0] - 1) * textFrame.getLineSpacing() + elemDef[6];
                int fullBlock = textIndices[0] * textFrame.getFontHeight() + (textIndices[0] - 1) * textFrame.getLineSpacing();
                // scroll vertically when the text is taller than its box
                if (fullBlock > elemDef[6]) {
                    int keepAnchor = (anchorFlags | 2);
                    if (keepAnchor != 0) {
                        anchorFlags &= ~2;
                    }

                    GLLib.setClip(
                        elemDef[1], elemDef[2],
                        elemDef[5], elemDef[6]
                    );

                    if (flagRn) {
                        flagRn = false;
                        initialFocus = opt;
                        frameCounter = 0;
                    }

                    // The y position is the box bottom minus initialFocus. Text enters from the
                    // bottom edge and moves up by 2 per draw once scrolling runs.
                    textFrame.drawWrappedText(g, text, textIndices, elemDef[1] + baseX, elemDef[2] + elemDef[6] - initialFocus, 0, 999, anchorFlags);

                    // On wrap-around, scrolling restarts one line height in, and the 20-frame
                    // pause begins again.
                    if (initialFocus >= subblock) {
                        initialFocus = opt;
                        frameCounter = 0;
                    }

                    // Each cycle holds still for 21 draws (frameCounter 0..20) before it starts
                    // moving 2 pixels per draw.
                    if (frameCounter > 20) {
                        initialFocus += 2;
                    } else {
                        frameCounter++;
                    }

                    GLLib.setClip(0, 0, GLLib.getScreenWidth(), GLLib.getScreenHeight());
                } else {
                    textFrame.drawWrappedText(g, text, textIndices, elemDef[1] + baseX, elemDef[2] + baseY, 0, -1, anchorFlags);
                }

                textFrame.setPalette(0);
                return;
            }

            textFrame.drawWrappedText(g, text, textIndices, elemDef[1] + baseX, elemDef[2] + baseY, 0, -1, anchorFlags);
        }

        textFrame.setPalette(0);

            }
        }
    }

    private static void drawLabel(Graphics g, int windowId, int x, int y, short[] entry, String label, boolean scrolling) {
        int anchor = 0;
        // Hidden or empty labels draw nothing and leave the sprite slot untouched.
        if (entry != null && label != null && !isInputBlocked(1, windowId, entry)) {
            SpriteFrame sprite = GameState.fonts[entry[7]];
            sprite.setActiveSlot(0);
            // An out-of-range font slot falls back to slot 0 instead of failing.
            if (entry[8] >= 0 && entry[8] < sprite.slotCount()) {
                sprite.setActiveSlot(entry[8]);
            }

            // Scrolling labels get their horizontal anchor later, and only when they fit. A
            // marquee uses its own edge anchor.
            if (!scrolling) {
                switch (entry[9]) {
                    case 0:
                        anchor = 4;
                        break;
                    case 1:
                        anchor = 1;
                        x += entry[5] >> 1;
                        break;
                    case 2:
                        anchor = 8;
                        x += entry[5];
                        break;
                    default:
                        break;
                }
            }
            switch (entry[10]) {
                case 0:
                    anchor |= 16;
                    break;
                case 1:
                    anchor |= 2;
                    y += entry[6] >> 1;
                    break;
                case 2:
                    anchor |= 32;
                    y += entry[6];
                    break;
                default:
                    break;
            }
            if (label != null) {
                if (scrolling) {
                    sprite.setFloatingText(label);

                    // Text wider than its box scrolls sideways and starts over once it has fully passed.
                    if (SpriteFrame.textWidth > entry[5]) {
                        // On platform 17 the text is anchored on the other side and the offset is
                        // added instead of subtracted, so it scrolls the opposite way.
                        if (GameState.language == 17) {
                            anchor |= 8;
                        } else {
                            anchor |= 4;
                        }
                        // -10000 marks a marquee that has not started yet. Its first frame only
                        // sets the offset to minus the box width, which puts the text's leading
                        // edge at the box's far edge. Example: box 100, text 250 gives a start
                        // offset of -100. Then 2 pixels per tick, so 176 ticks pass before the
                        // offset exceeds 250 and the cycle restarts.
                        if (hintDelay == -10000) {
                            hintDelay = -entry[5];
                        } else {

                            // The offset moves at most once per distinct tick value, however often
                            // the HUD is redrawn. If the tick goes backwards, counterO drops to 0
                            // so that movement resumes on the next tick.
                            if (GameState.frameCounter > counterO) {
                                hintDelay += 2;
                                counterO = GameState.frameCounter;
                            } else if (GameState.frameCounter < counterO) {
                                counterO = 0;
                            }

                            if (hintDelay > SpriteFrame.textWidth) {
                                hintDelay = -entry[5];
                            }
                        }
                        // The clip covers only the box's horizontal span, so the parts of the
                        // scrolling text outside it stay hidden.
                        GLLib.setClip(entry[1] + x, 0, entry[5], GLLib.getScreenHeight());
                        if (GameState.language == 17) {
                            sprite.paintText(g, label, entry[1] + x + entry[5] + hintDelay, entry[2] + y, anchor);
                        } else {
                            sprite.paintText(g, label,
                                    entry[1] + x - hintDelay, entry[2] + y, anchor);
                        }
                        // The clip is restored to the full screen, because every later draw
                        // assumes an unclipped screen.
                        GLLib.setClip(0, 0, GLLib.getScreenWidth(), GLLib.getScreenHeight());

                    } else {

                        // The horizontal anchor was skipped earlier for scrolling labels, so a
                        // label that fits takes its alignment here instead.
                        switch (entry[9]) {
                            case 0:
                                anchor |= 4;
                                break;
                            case 1:
                                anchor |= 1;
                                x += entry[5] >> 1;
                                break;
                            case 2:
                                anchor |= 8;
                                x += entry[5];
                                break;
                            default:
                                break;
                        }
                        sprite.paintText(g, label, entry[1] + x, entry[2] + y, anchor);
                    }
                    // The slot is reset to 0 here and again after the branch, so the next user
                    // always finds slot 0.
                    sprite.setActiveSlot(0);
                } else {
                    short[] layout = sprite.layout(label, entry[5], entry[6]);
                    sprite.paintTextBlock(g, label, layout, entry[1] + x, entry[2] + y, 0, 999, anchor);
                }

            }
            sprite.setActiveSlot(0);

        }
    }

    private static void drawWrappedText(Graphics g, int windowId, int x, int y, short[] source, String textOverride,
            short[] destination, int reserved, boolean wrapLines, int spare) {
        String text = null;
        int anchor = 0;
        if (source != null && !isInputBlocked(1, windowId, source)) {
            if (textOverride == null) {
                // A negative string id with no override means there is no text, and nothing is
                // drawn.
                if (source[11] >= 0) {
                    text = GameState.getString(source[11]);
                }
            } else {
                text = textOverride;
            }
            if (text != null) {
                short area = source[5];
                short leftover = source[6];
                GLLib.setClip(source[1] + x, source[2] + y, area, leftover);
                // The destination entry, when given, replaces the source as the key for the cached
                // wrapper and the scroll region. The source still supplies the geometry and
                // alignment.
                short[] correctTarget;
                if (destination != null) {
                    correctTarget = destination;
                } else {
                    correctTarget = source;
                }
                // Wrapped drawing needs both the flag and printable text. Otherwise the text goes
                // through the sprite font's block layout.
                if (wrapLines && GameState.isPrintable(text)) {
                    TextWrapper wrapper = null;
                    // Wrappers are found by array identity, not by content. Each layout entry
                    // keeps at most one wrapper, and a found wrapper wraps the text again when it
                    // has changed (a product's name when the store's arrows move on).
                    if (eventQueue != null && correctTarget != null) {
                        for (int index = 0; index < eventQueue.size(); index++) {
                            if (((TextWrapper) eventQueue.elementAt(index)).widths == correctTarget) {
                                wrapper = (TextWrapper) eventQueue.elementAt(index);
                                wrapper.wrap(g, text);
                                break;
                            }
                        }
                    }
                    if (wrapper == null) {
                        if (eventQueue == null) {
                            eventQueue = new Vector();
                        }
                        if (correctTarget != null) {
                            boolean hasWrapper = false;
                            for (int k = 0; k < eventQueue.size(); k++) {
                                TextWrapper existing = (TextWrapper) eventQueue.elementAt(k);
                                if (existing.widths == correctTarget) {
                                    existing.wrap(g, text);
                                    wrapper = (TextWrapper) eventQueue.elementAt(k);
                                    hasWrapper = true;
                                    break;
                                }
                            }
                            if (!hasWrapper) {
                                // A new wrapper wraps the text at creation and stays in the cache
                                // for all later draws of that entry.
                                eventQueue.addElement(new TextWrapper(g, correctTarget, text));
                                wrapper = (TextWrapper) eventQueue.elementAt(eventQueue.size() - 1);
                            }
                        }
                    }
                    if (wrapper != null && wrapper.lines != null) {
                        int lineAnchor;
                        // The line anchors combine the horizontal choice with the same top bit
                        // that vertical alignment 0 uses. The vertical placement is done by the
                        // offsets below.
                        switch (source[9]) {
                            case 0:
                                lineAnchor = 20;
                                break;
                            case 1:
                                x += source[5] >> 1;
                                lineAnchor = 17;
                                break;
                            case 2:
                                x += source[5];
                                lineAnchor = 24;
                                break;
                            default:
                                lineAnchor = 16;
                                break;
                        }
                        Vector lines = wrapper.lines;
                        int spacing = 3;
                        int numberOfLines = lines.size();
                        // This is the pixel height by which the wrapped lines exceed the box: line
                        // height times lines, plus a spacing gap before, between and after the
                        // lines, minus box height. Example: height 20, 5 lines, box 100 gives 100
                        // + 18 - 100 = 18, so the text can scroll 18 pixels.
                        int rem = g.getFont().getHeight() * numberOfLines + (numberOfLines + 1) * spacing - leftover;
                        int scrollAmount;
                        if (rem > 0) {
                            // Text taller than its box: make it drag-scrollable.
                            if (dragTarget != null && (dragTarget == source || dragTarget == destination)) {
                                dragScroll(dragTarget, -rem, 0);
                            }

                            BoundedCursor region = (BoundedCursor) findEntry(correctTarget);
                            // The first draw of an overflowing entry registers its scroll region
                            // and starts at offset 0. Later draws take the stored offset.
                            if (region == null) {
                                addRegion(correctTarget, 0, -rem, 0);
                                scrollAmount = 0;
                            } else {
                                scrollAmount = region.value;
                            }

                        } else {
                            // Text that fits is placed vertically inside the box. With rem = -28,
                            // centring moves it down 14 and bottom alignment moves it down 28.
                            switch (source[10]) {
                                case 1:
                                    y += -rem / 2;
                                    break;
                                case 2:
                                    y -= rem;
                                    break;
                                default:
                                    break;
                            }
                            scrollAmount = 0;
                        }
                        int lineY = y + spacing;
                        for (int h = 0; h < numberOfLines; h++) {

                            String line = (String) lines.elementAt(h);
                            GLLib.drawString(line, source[1] + x, source[2] + lineY + scrollAmount, lineAnchor);
                            lineY += g.getFont().getHeight() + spacing;
                        }
                    }
                } else {
                    switch (source[9]) {
                        case 0:
                            anchor = 4;
                            break;
                        case 1:
                            anchor = 1;
                            x += source[5] >> 1;
                            break;
                        case 2:
                            anchor = 8;
                            x += source[5];
                            break;
                        default:
                            break;
                    }
                    switch (source[10]) {
                        case 0:
                            anchor |= 16;
                            break;
                        case 1:
                            anchor |= 2;
                            y += source[6] >> 1;
                            break;
                        case 2:
                            anchor |= 32;
                            y += source[6];
                            break;
                        default:
                            break;
                    }
                    SpriteFrame frame = GameState.fonts[source[7]];
                    int lineHeight = frame.getAscent() + frame.getDescent();
                    frame.setActiveSlot(0);
                    if (source[8] >= 0 && source[8] < frame.slotCount()) {
                        frame.setActiveSlot(source[8]);
                    }
                    short[] portrayal = frame.layout(text, source[5], source[6]);
                    // The layout's first value is taken as the number of lines. The overflow is
                    // that count times the line height, minus the box height.
                    int overflow = lineHeight * portrayal[0] - source[6];
                    int offset;
                    if (overflow > 0) {
                        // This mirrors the wrapped path: apply the drag first, then read or create
                        // the region with -overflow as its limit.
                        if (dragTarget != null && (dragTarget == source || dragTarget == destination)) {
                            dragScroll(dragTarget, -overflow, 0);
                        }

                        BoundedCursor region = (BoundedCursor) findEntry(correctTarget);
                        if (region == null) {
                            addRegion(correctTarget, 0, -overflow, 0);
                            offset = 0;

                        } else {
                            offset = region.value;
                        }

                    } else {
                        offset = 0;
                    }
                    int textX = source[1] + x;
                    int textY = offset + (source[2] + y);
                    // textOffsetY shifts only this unwrapped text block. Wrapped lines ignore it.
                    frame.paintTextBlock(g, text, portrayal, textX, textOffsetY + textY, 0, -1, anchor);
                    frame.setActiveSlot(0);
                }

                // The full-screen clip is restored after either text path, because the box clip
                // was set before both.
                GLLib.setClip(0, 0, GLLib.getScreenWidth(), GLLib.getScreenHeight());
            }
        }
    }

    private static void drawScrollFrame(Graphics g, int windowId, int x, int y, short[] cornerTopLeft,
                                        short[] cornerBottom, int count, int screenWidth, int minValue,
                                        int maxValue, int value) {
        // Both end entries are required. Field 5 of the top entry picks the sprite set, and field
        // 7 picks the first of three frames: top, repeated middle, then bottom.
        if (cornerTopLeft != null && cornerBottom != null) {
            SpriteFrame frame = spriteTable[cornerTopLeft[5]][0].getSprite();
            short barTop = cornerTopLeft[7];
            int barMiddle = barTop + 1;
            int topHeight = frame.getHeightAt(barTop);
            int middleHeight = frame.getHeightAt(barMiddle);
            int bottomHeight = frame.getHeightAt(barTop + 2);
            short barX = cornerTopLeft[1];
            int barY = cornerTopLeft[2] + topHeight;
            int barSpacer = frame.getWidthAt(barMiddle);
            int barLength = cornerBottom[2] - barY;
            // The bar length is rounded down to whole middle segments. Example: a length of 107
            // with segments of 10 gives 100.
            int barLengthRemainder = barLength / middleHeight * middleHeight;
            int finalHeight = topHeight + barLengthRemainder + bottomHeight;

            drawAction(g, windowId, x, y, cornerTopLeft);
            for (int segmentY = barY; segmentY < barY + barLengthRemainder; segmentY += middleHeight) {
                frame.paintFrame(g, barMiddle, x + barX, y + segmentY, 0);
            }
            // The bottom cap moves up by the rounding loss, 7 in the example above, so it sits
            // directly under the last middle segment.
            drawAction(g, windowId, x, y + barLengthRemainder - barLength, cornerBottom);

            // The thumb is built from frames 81 (top), 82 (repeated middle) and 83 (bottom) of sprite set 38.
            SpriteFrame thumb = spriteTable[38][0].getSprite();
            int thumbTopHeight = thumb.getHeightAt(81);
            int thumbMiddleHeight = thumb.getHeightAt(82);
            int thumbBottomHeight = thumb.getHeightAt(83);
            int thumbX = barX + (barSpacer - thumb.getWidthAt(81)) / 2;

            int range = maxValue - minValue;
            // The 4 pixels spare a 2-pixel inset at each end, which matches the +2 added to the
            // thumb's y below.
            int freeLength = finalHeight - range - 4;
            int thumbFill;
            int offsetY;
            // With more range than room, the thumb is just its two caps and its position is
            // proportional. The maximum value is at the top and the minimum is at the bottom of
            // the tiled bar.
            if (freeLength < 0) {
                thumbFill = 0;
                offsetY = (int) ((1.0F - (float) (value - minValue) / range) * barLengthRemainder);
            } else {
                // Otherwise the thumb fills the room left by the range and moves one pixel per
                // unit, reversed so the maximum is at the top. Example: free 146, caps of 10 each
                // and middle 8 give 126 of room and a fill of 120.
                int remainingBgContent = freeLength - thumbTopHeight - thumbBottomHeight;
                thumbFill = remainingBgContent / thumbMiddleHeight * thumbMiddleHeight;
                offsetY = range - (value - minValue);
                // At the minimum value, the thumb also moves down by the part lost to rounding, 6
                // in the example, so that its bottom reaches the bar's end.
                if (offsetY == range) {
                    offsetY += remainingBgContent - thumbFill;
                }
            }

            int thumbY = offsetY + cornerTopLeft[2] + 2;
            thumb.paintFrame(g, 81, x + thumbX, y + thumbY, 0);
            int segmentY;
            for (segmentY = thumbY + thumbTopHeight; segmentY < thumbY + thumbTopHeight + thumbFill; segmentY += thumbMiddleHeight) {
                thumb.paintFrame(g, 82, x + thumbX, y + segmentY, 0);
            }
            // The bottom cap goes where the middle loop stopped, so it follows the last middle
            // segment even when no middle segment was drawn.
            thumb.paintFrame(g, 83, x + thumbX, y + segmentY, 0);
        }

    }

    /**
     * Field 0 of each entry gives its widget type, 24 to 28. Other types are ignored. Some
     * windows, 16 to 18, override the drawing for specific entries.
     */
    private static void drawWidgets(Graphics g, int idx, int x, int y, short[][] source) {
        if (source != null) {
            for (int posX = 0; posX < source.length; ++posX) {
                switch (source[posX][0]) {
                    case 24:
                        // In window 17, entry 26 shows the number in quest field 31 only while it
                        // is positive and field 1 is not 5. Otherwise it draws nothing at all, not
                        // even its default text.
                        if (idx == 17 && posX == 26) {
                            if (QuestManager.quests[QuestManager.current][31]
                                    > 0 && QuestManager.quests[QuestManager.current][1] != 5) {
                                drawTextEntry(g, idx, x, y, source[posX],
                                        String.valueOf(QuestManager.quests[QuestManager.current][31]));
                            }
                            break;
                        }
                        drawTextEntry(g, idx, x, y, source[posX], null);
                        break;
                    case 25:
                        // Only the entry in window 18 whose field 13 is -1 shows rewards, and it
                        // shows only those whose count is positive. With no rewards, nothing is
                        // drawn.
                        if (idx == 18 && source[posX][13] == -1) {
                            final int soft = GameState.countOf(QuestManager.quests[QuestManager.current][27]);
                            final int hard = GameState.countOf(QuestManager.quests[QuestManager.current][28]);
                            int numRewards = 0;
                            int[] amounts = new int[3];
                            if (soft > 0) {
                                amounts[numRewards++] = soft;
                            }
                            if (hard > 0) {
                                amounts[numRewards++] = hard;
                            }
                            // One reward is drawn at the entry's position. Two rewards are drawn
                            // 70 pixels to the left and 70 to the right of it.
                            if (numRewards == 1) {
                                // On platform 17 the plus sign follows the number instead of
                                // preceding it.
                                if (GameState.language != 17) {
                                    drawTextEntry(g, idx, x, y, source[posX], "+ " +
                                            GLLib.formatNumber(amounts[0], GameState.language));
                                } else {
                                    drawTextEntry(g,
                                            idx,
                                            x,
                                            y,
                                            source[posX],
                                            GLLib
                                                    .formatNumber(amounts[0],
                                                            GameState.language)
                                                    + " +");
                                }

                            } else if (numRewards == 2) {
                                if (GameState.language != 17) {
                                    drawTextEntry(g, idx, x - 70, y, source[posX], "+ " +
                                            GLLib.formatNumber(amounts[0], GameState.language));
                                    drawTextEntry(g, idx, x + 70, y, source[posX], "+ " +
                                            GLLib.formatNumber(amounts[1], GameState.language));
                                } else {
                                    drawTextEntry(g,
                                            idx,
                                            x - 70,
                                            y,
                                            source[posX],
                                            GLLib
                                                    .formatNumber(amounts[0],
                                                            GameState.language)
                                                    + " +");
                                    drawTextEntry(g,
                                            idx,
                                            x + 70,
                                            y,
                                            source[posX],
                                            GLLib
                                                    .formatNumber(amounts[1],
                                                            GameState.language)
                                                    + " +");
                                }

                            }
                        }
                        break;
                    case 26:
                        short[] dynamicText = source[posX];
                        if (dynamicText != null) {
                            String txt = QuestManager
                                    .getText(dynamicText[7], dynamicText[12]);
                            if (txt != null && !isInputBlocked(1, idx, dynamicText)) {
                                SpriteFrame font = GameState.fonts[dynamicText[8]];
                                int prevPalette = font.getPalette();
                                font.setActiveSlot(0);
                                if (dynamicText[9] >= 0 && dynamicText[9] < font.slotCount()) {
                                    font.setActiveSlot(dynamicText[9]);
                                }
                                int textX;
                                int textAnchor;
                                switch (dynamicText[10]) {
                                    case 0:
                                        textAnchor = 4;
                                        textX = x;
                                        break;
                                    case 1:
                                        textAnchor = 1;
                                        textX = (dynamicText[5] >> 1) + x;
                                        break;
                                    case 2:
                                        textAnchor = 8;
                                        textX = dynamicText[5] + x;
                                        break;
                                    default:
                                        textAnchor = 0;
                                        textX = x;
                                        break;
                                }

                                int yOffset;
                                switch (dynamicText[11]) {
                                    case 0:
                                        textAnchor |= 16;
                                        yOffset = y;
                                        break;
                                    case 1:
                                        textAnchor |= 2;
                                        yOffset = (dynamicText[6] >> 1) + y;
                                        break;
                                    case 2:
                                        textAnchor |= 32;
                                        yOffset = dynamicText[6] + y;
                                        break;
                                    default:
                                        yOffset = y;
                                        break;
                                }
                                short[] layout = font.layout(txt, dynamicText[5], dynamicText[6]);
                                font.paintTextBlock(g, txt, layout,
                                        dynamicText[1] + textX,
                                        yOffset + dynamicText[2], 0, 999,
                                        textAnchor);
                                // The font goes back to its previous palette, not to palette 0 as
                                // the other text helpers do.
                                font.setPalette(prevPalette);
                            }
                        }
                        break;
                    case 27:
                        short[] dynamicPic = source[posX];
                        if (idx == 16) {
                            if (dynamicPic[5] == 11
                                    && dynamicPic[7] == 0) {
                                drawSpriteValue(g, idx, x, y, dynamicPic,
                                        QuestManager.quests[QuestManager.current][30]);
                            } else {
                                drawAction(g, idx, x, y, dynamicPic);
                            }
                        } else if (idx == 17) {
                            int interactionId = dynamicPic[16];
                            int buttonType = dynamicPic[5];
                            int actionType = dynamicPic[7];
                            // Entries whose interaction index is not below quest field 9 are
                            // skipped. A negative index passes this check.
                            if (interactionId >= 0 && QuestManager.quests[QuestManager.current][9] <= interactionId) {
                                break;
                            }
                            if (buttonType == 8 && actionType == 2) {
                                if (interactionId >= 0
                                        && QuestManager.quests[QuestManager.current][interactionId + 2] == 5) {
                                    drawAction(g, idx, x, y, dynamicPic);
                                }
                                break;
                            }
                            if (buttonType == 8 && actionType == 1
                                    && QuestManager.getObjectiveItem(QuestManager.current, interactionId) == -2) {
                                break;
                            }
                            if (buttonType == 53) {
                                // interactionId indexes these tables directly, so entries of this
                                // type need a non-negative id. A -1 icon id draws nothing.
                                final int data = QuestManager.iconIds[interactionId];
                                final int count = QuestManager.iconArgs[interactionId];
                                if (data != -1) {
                                    drawSpriteEntry(g, idx, x, y,
                                            dynamicPic, data, count, -1);
                                }
                                break;
                            }
                            drawAction(g, idx, x, y, dynamicPic);
                        } else if (idx == 18) {
                            if (dynamicPic[5] == 11
                                    && dynamicPic[7] == 0) {
                                drawSpriteValue(g, idx, x, y, dynamicPic,
                                        QuestManager.quests[QuestManager.current][30]);
                            } else if (dynamicPic[5] == 38
                                    && dynamicPic[7] == 46) {
                                final int soft = GameState.countOf(QuestManager.quests[QuestManager.current][27]);
                                final int hard = GameState.countOf(QuestManager.quests[QuestManager.current][28]);
                                int numRewards = 0;
                                int[] amounts = new int[3];
                                if (soft > 0) {
                                    // These store frame numbers, not counts. They follow the same
                                    // soft-then-hard order as the texts in type 25, so each icon
                                    // lines up with its amount at the same ±70 offset.
                                    amounts[numRewards++] = 48;
                                }
                                if (hard > 0) {
                                    amounts[numRewards++] = 46;
                                }
                                if (numRewards == 1) {
                                    drawSpriteValue(g, idx, x, y, dynamicPic,
                                            amounts[0]);
                                } else if (numRewards == 2) {
                                    drawSpriteValue(g, idx, x - 70, y,
                                            dynamicPic, amounts[0]);
                                    drawSpriteValue(g, idx, x + 70, y,
                                            dynamicPic, amounts[1]);
                                }
                            } else {
                                drawAction(g, idx, x, y, dynamicPic);
                            }
                        }
                        break;
                    case 28:
                        // Effect 9 is pushed before this entry and popped after it, so it affects
                        // only this entry. The two conditions must stay identical to keep the push
                        // and the pop paired.
                        if (idx == 18 && source[posX][16] == 1 && GameState.debug) {
                            GLLib.beginStyle(9);
                            GLLib.setStyle(9, 2, 64);
                        }
                        // Frame 37 of set 38 follows the same visibility rule as the quest number
                        // in type 24.
                        if (source[posX][5] == 38
                                && source[posX][7] == 37) {
                            if (QuestManager
                                    .quests[QuestManager.current][31]
                                    > 0 && QuestManager.quests[QuestManager.current][1] != 5) {
                                drawSwitchAction(g, idx, x, y, source[posX]);
                            }
                        } else {
                            drawSwitchAction(g, idx, x, y, source[posX]);
                        }
                        if (idx == 18 && source[posX][16] == 1 && GameState.debug) {
                            GLLib.endStyle(9);
                        }

                        break;
                    default:
                        break;
                }
            }
        }

    }

    private static void drawItemText(Graphics g, int x, int y, short[] currentItem, int currentIdx, SpriteFrame sf, boolean sfAligned, String text) {
        // Nothing is drawn on screen 12.
        if (GameState.currentState != 12) {
            int halign, itemx, itemy, miniTextW, miniTextH;
            short textY;
            SpriteFrame font = GameState.fonts[currentItem[20]];
            font.setActiveSlot(0);
            if (currentItem[21] >= 0 && currentItem[21] < font.slotCount()) {
                font.setActiveSlot(currentItem[21]);
            }
            itemx = 0;
            itemy = 0;

            if (sfAligned) {
                // With sprite alignment, the box size comes from the measured entries 2 and 3 of
                // sizeTable, and the layer's position adds an aligned offset. Without it, the
                // frame's own size is used and no offset is added.
                sf.measure(sizeTable, currentIdx, 0, 0, 0);
                miniTextW = sizeTable[2];
                miniTextH = sizeTable[3];
                Sprite l = spriteTable[currentItem[5]][currentItem[6]];
                itemx = sf.alignX(l.getX(), l.getY());
                itemy = sf.alignY(l.getX(), l.getY());
            } else {
                miniTextW = sf.getWidthAt(currentIdx);
                miniTextH = sf.getHeightAt(currentIdx);
            }
            switch (currentItem[22]) {
                case 0:
                    halign = 4;
                    x += currentItem[18];
                    break;
                case 1:
                    halign = 1;
                    x += miniTextW >> 1;
                    break;
                case 2:
                    halign = 8;
                    x += miniTextW - currentItem[18];
                    break;
                default:
                    halign = 0;
                    break;
            }

            switch (currentItem[23]) {
                case 0:
                    halign |= 16;
                    textY = currentItem[19];
                    break;
                case 1:
                    halign |= 2;
                    y += miniTextH >> 1;
                    textY = 0;
                    break;
                case 2:
                    halign |= 32;
                    y += miniTextH;
                    textY = 0;
                    break;
                default:
                    textY = 0;
                    break;
            }
            if (text == null) {
                if (currentItem[24] >= 0) {
                    text = GameState.getString(currentItem[24]);
                }
            }
            if (text != null) {
                short[] mini;
                // A padding of 10 or less is taken from both sides, and a larger one is taken once
                // plus 5. Example: width 120 gives 104 at padding 8 and 95 at padding 20.
                if (currentItem[18] <= 10) {
                    mini = font.layout(text, miniTextW - (currentItem[18] << 1), miniTextH);
                } else {
                    mini = font.layout(text, miniTextW - (currentItem[18] + 5), miniTextH);
                }
                if (currentItem[24] == 14366) {
                    x += 25;
                }
                if (currentItem[24] == 13413
                        || currentItem[24] == 13414) {
                    if (GameState.language == 21) {
                        // On platform 21 these two texts are laid out 30 pixels wider than the
                        // rule above allows.
                        mini = font.layout(text, miniTextW - (currentItem[18] + 5) + 30, miniTextH);
                    }
                    if (GameState.language == 1) {
                        x -= 5;
                    }
                }
                if (currentItem[11] == 0) {
                    // Type 13, and type 10 on platform 2, is drawn 29 pixels higher than the
                    // standard position.
                    if (10 == currentItem[16] && GameState.language == 2
                            || 13 == currentItem[16]) {
                        font.paintTextBlock(g, text, mini, currentItem[1] + x
                                        + itemx, itemy + (currentItem[2] + y
                                        + textY) - 29,
                                0, 999, halign);
                    } else {
                        font.paintTextBlock(g, text, mini,
                                currentItem[1] + x + itemx,
                                currentItem[2] + y + textY + itemy,
                                0, 999, halign);
                    }
                } else {
                    // When field 11 is non-zero, field 14 chooses the placement. Values outside 0
                    // to 2 draw no text, but the font slot is still reset.
                    switch (currentItem[14]) {
                        case 0:
                            if (10 == currentItem[16] && GameState.language == 2
                                    || 13 == currentItem[16]) {
                                font.paintTextBlock(g, text, mini, currentItem[1] + x
                                                + itemx, itemy + (currentItem[2] + y
                                                + textY) - 29,
                                        0, 999, halign);
                            } else {
                                font.paintTextBlock(g, text, mini,
                                        currentItem[1] + x + itemx,
                                        currentItem[2] + y + textY + itemy,
                                        0, 999, halign);
                            }
                            break;
                        case 1:
                            font.paintTextBlock(g, text, mini,
                                    currentItem[1] + x + itemx,
                                    currentItem[2] + y + textY + itemy,
                                    0, 999, halign);
                            break;
                        case 2:
                            if (10 == currentItem[16] && GameState.language == 2
                                    || 13 == currentItem[16]) {
                                font.paintTextBlock(g, text, mini, currentItem[1] + x
                                                + itemx, itemy + (currentItem[2] + y
                                                + textY) - 29,
                                        0, 999, halign);
                            } else {
                                font.paintTextBlock(g, text, mini,
                                        currentItem[1] + x + itemx,
                                        currentItem[2] + y + textY + itemy,
                                        0, 999, halign);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            font.setActiveSlot(0);
        }
    }

    private static void drawCaption(Graphics g, int topBarText, String rewardText, short[] rewardFrame, boolean yellowText) {
        // This delegates with fixed values, so the yellow-text flag has no effect here.
        drawLabel(g, topBarText, rewardText, rewardFrame, false, 34);
    }

    private static void drawLabel(Graphics g, int fontId, String text, short[] data, boolean centeredY, int justify) {
        int scene = GameState.currentScene;
        SpriteFrame frame = GameState.fonts[data[7]];
        // SpriteFrame.textWidth is a static that is read right after each setText, so the number
        // is measured first and the label second. Swapping these calls swaps lineH and lineH_b.
        frame.setText(new StringBuffer().append(fontId).toString());
        int lineH = SpriteFrame.textWidth;
        frame.setText(text);
        int lineH_b = SpriteFrame.textWidth;
        float anchorY;
        float posY;
        if (justify == 34) {
            // Offset depends on how many digits the value has
            int digit = fontId / 10;
            int xRight = data[2] + (data[6] >> 1);
            if (digit < 10 && digit > 0) {
                anchorY = centeredY
                    ? data[1] + data[5] - lineH_b - (lineH >> 1)
                    : data[1] + data[5] - lineH_b - (lineH >> 1);
            } else if (digit == 0) {
                anchorY = centeredY
                    ? data[1] + data[5] - lineH_b - lineH
                    : data[1] + data[5] - lineH_b - lineH;
            } else {
                anchorY = centeredY
                    ? data[1] + data[5] - lineH_b - (lineH >> 3)
                    : data[1] + data[5] - lineH_b - (lineH >> 3);
            }
            posY = xRight;
        } else if (justify == 22) {
            anchorY = centeredY
                ? (data[1] + (data[5] - lineH_b >> 1)
                   - (GameState.loadedFrames[49].getOffset(22) - lineH_b >> 1))
                : data[1];
            posY = data[2] + (data[6] >> 1);
        } else {
            anchorY = centeredY
                ? data[1] + data[5] - lineH_b
                    - (GameState.loadedFrames[49].getOffset(51) - lineH_b >> 1)
                : data[1] + (data[5] - lineH_b >> 2);
            posY = data[2] + (data[6] >> 1);
        }
        GameState.loadedFrames[49].draw(g, justify, anchorY, posY, 0);
    }

    private static void drawProgressBar(Graphics g, int row, short[] data, int col, int offset, float pct, boolean useSF) {
        if (data == null)
            return;
        // setupFrame and restoreFrame(9) are paired by the same flag.
        if (useSF)
            setupFrame();
        drawAction(g, row, col, offset, data);
        SpriteFrame frame = spriteTable[data[5]][0].getFrame();
        // Frame indices base..base+4 are consecutive, so data[7] fixes the whole group of offsets.
        int base = data[7] - 1;
        int startFrame = base + 1;
        int endFrame = base + 2;
        int frameA = base + 3;
        int frameB = base + 4;
        int drawX = data[1] + frame.getOffset(startFrame);
        int startWidth = frame.getOffset(endFrame);
        int capWidth = frame.getOffset(frameB);
        int yPos = data[2];
        int fullWidth = frame.getOffset(base) - frame.getOffset(startFrame)
            - startWidth - capWidth - frame.getSize(frameB);
        // The count is truncated toward zero. With fullWidth 200, startWidth 10 and pct 0.5 it
        // draws 10 segments.
        int repeatCount = (int) (fullWidth * pct / startWidth);
        for (int i = 0; i < repeatCount; i++) {
            frame.draw(g, endFrame, drawX, yPos, 0);
            drawX += startWidth;
        }
        // Both cap frames are drawn at the x just past the last segment.
        frame.draw(g, frameA, drawX, yPos, 0);
        frame.draw(g, frameB, drawX, yPos, 0);
        if (useSF)
            GLLib.restoreFrame(9);
    }

    private static void applyAlignment(int[] pos, short[] data, int drawMode, int param5) {
        // clipRect is a shared buffer. Its width and height are read at once, before another call
        // refills it.
        drawSpriteFrame(pos[0], pos[1], data, drawMode, param5, clipRect, true);
        int w = clipRect[2];
        int h = clipRect[3];
        // data[3] picks which axes move and in which direction, so the scaled sprite keeps its
        // anchor.
        switch (data[3]) {
            case 0:
            case 1:
            case 2:
            case 9:
                // Shift binds looser than subtraction, so this is (data[15] * w / 100 - w) >> 1,
                // half the growth of a size scaled by data[15] percent. With w = 40 and data[15] =
                // 150 that is (60 - 40) >> 1 = 10. At 100 it is 0, and below 100 it is negative.
                pos[0] -= data[15] * w / 100 - w >> 1;
                pos[1] -= data[15] * h / 100 - h >> 1;
                break;
            case 3:
                pos[0] -= data[15] * w / 100 - w >> 1;
                break;
            case 4:
            case 11:
                pos[0] -= data[15] * w / 100 - w >> 1;
                pos[1] += data[15] * h / 100 - h >> 1;
                break;
            case 5:
            case 6:
                pos[0] += data[15] * w / 100 - w >> 1;
                pos[1] -= data[15] * h / 100 - h >> 1;
                break;
            case 7:
                pos[0] += data[15] * w / 100 - w >> 1;
                break;
            case 8:
                pos[0] += data[15] * w / 100 - w >> 1;
                pos[1] += data[15] * h / 100 - h >> 1;
                break;
            case 10:
                pos[1] -= data[15] * h / 100 - h >> 1;
                break;
            case 12:
                pos[1] += data[15] * h / 100 - h >> 1;
                break;
        }
    }

    // Scrolls the registered content by the drag delta, clamped to [limit, 0]
    private static void dragScroll(short[] data, int limit, int clampTo) {
        if (data == null || dragTarget == null)
            return;
        // Only the array registered in dragTarget scrolls, and the comparison is by identity.
        if (dragTarget != data)
            return;
        int delta;
        // The first move after a press is measured from the press point and later moves from the
        // previous move, so the deltas add up to the whole drag.
        if (dragPrev == -1) {
            delta = dragPos - dragStart;
        } else {
            delta = dragPos - dragPrev;
        }
        dragPrev = dragPos;
        if (delta == 0)
            return;
        int desired = delta + getCachedCount(data);
        // The result is clamped to [limit, 0]. With the cached value at -50, limit -200 and delta
        // -180, desired becomes -230 and is held at -200.
        if (desired < limit)
            desired = limit;
        if (desired > 0)
            desired = 0;
        addRegion(data, desired, limit, 0);
    }

    /** Updates the cursors registered for data and registers a new one. */
    private static void addRegion(short[] data, int regionX, int regionY, int flags) {
        if (data == null)
            return;
        if (cachedShapes == null)
            cachedShapes = new Vector();
        int sz = cachedShapes.size();
        // Every cursor for the same array, compared by identity, gets regionX. A new cursor is
        // appended only when none existed.
        boolean found = false;
        for (int i = 0; i < sz; i++) {
            BoundedCursor cx = (BoundedCursor) cachedShapes.elementAt(i);
            if (cx.data == data) {
                cx.setValue(regionX);
                found = true;
            }
        }
        if (!found) {
            BoundedCursor c = new BoundedCursor(data, regionY, flags, regionX);
            cachedShapes.addElement(c);
        }
    }

    private static boolean checkHit(int index, int panelX, int panelY, short[] data, int event) {
        int tx, ty, tw, th;
        if (data == null)
            return false;
        boolean outOfArea = isInputBlocked(2, index, data);
        if (outOfArea)
            return false;
        // Only elements with data[7] == 1 can be hit here. data[1..2] plus the panel origin give
        // the rect corner, and data[5..6] give its size.
        if (data[7] != 1)
            return false;
        boolean hit = false;
        tx = data[1] + panelX;
        ty = data[2] + panelY;
        tw = data[5];
        th = data[6];
        hit = GLLib.isPointerInRect(tx, ty, tw, th);
        // Event 3 only marks hitFound on the first hit and never reports a hit. Event 0 also
        // needs selectFlag to be set.
        if (event == 3) {
            if (!hitFound && hit) {
                hitFound = true;
            }
            return false;
        }
        if (event != 0)
            return hit;
        if (GameState.selectFlag == 0)
            return false;
        return hit;
    }

    private static boolean handleAction(int index, int panelX, int panelY, short[] data, int event, boolean fromVector) {
        if (data == null)
            return false;
        // With fromVector false each case only reports the hit and runs no action.
        switch (data[7]) {
            case 5:
                if (isElementTouched(index, panelX, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    shutdown(true);
                    return true;
                }
                break;
            case 1:
            case 2:
                if (!GameState.isBusy()) {
                    if (data[7] == 1) {
                        // The panel x is shifted by the per-button offset unless useBaseOffset is
                        // set.
                        if (isElementTouched(index, panelX
                                + (GameState.useBaseOffset ? 0 : PANEL_X_OFFSETS[0]),
                                panelY, data, event, true)) {
                            if (!fromVector)
                                return true;
                            if (GameState.hasAltScene) {
                                GameState.lastScene = GameState.currentState;
                            }
                            GameState.setMode(23, 1);
                            GameState.enterScene(true, GameState.currentState);
                            return true;
                        }
                    } else if (data[7] == 2) {
                        if (!GameState.hasAltScene)
                            return false;
                        if (isElementTouched(index, panelX
                                + (GameState.useBaseOffset ? 0 : PANEL_X_OFFSETS[1]),
                                panelY, data, event, true)) {
                            if (!fromVector)
                                return true;
                            GameState.pressTime = GLLib.currentTime();
                            GameState.timerActive = true;
                            GameState.setMode(23, 1);
                            GameState.enterScene(false, GameState.currentState);
                            return true;
                        }
                    }
                }
                break;
            case 4:
            case 32:
                if (GameState.currentState == 26)
                    return false;
                if (isElementTouched(index, panelX, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    return true;
                }
                break;
            case 10:
            case 11:
                if (GameState.currentState == 25)
                    return false;
                if (isElementTouched(index, panelX, panelY, data, event, false)) {
                    if (!fromVector)
                        return true;
                    return true;
                }
                break;
            case 30:
                if (!GameState.getScreen().isActive() || GameState.coins != 10000)
                    return false;
                int psx = panelX;
                // When frame 4 is not cached, it is loaded just to read offset 31 and then
                // released right after.
                if (!GameState2.extendedMode) {
                    SpriteFrame pdp = GameState.loadedFrames[4];
                    Sprite pdpItem = null;
                    if (pdp == null) {
                        pdpItem = GameState.loadSprite(4);
                        pdp = pdpItem.getFrame();
                    }
                    psx -= pdp.getOffset(31);
                    if (pdpItem != null)
                        GameState.releaseSprite(pdpItem);
                }
                if (isElementTouched(index, psx, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    if (GameState.busy || GloftLCEF.engine.isTrial()) {
                        GameState.pendingDialog = true;
                        showResourceText(2, 13475, true, true);
                    } else {
                        GameState.nextScene = 5;
                        GameState.returnScene = GameState.currentState;
                        switchScreen(7, 0);
                    }
                    return true;
                }
                break;
            case 31:
                if (!GameState2.extendedMode)
                    return false;
                if (isElementTouched(index, panelX, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    GLLib.debugLog("Press Watering Can");
                    return true;
                }
                break;
            case 24:
                if (QuestManager.questCount > 4 && altScrollFlag)
                    break;
                if (isElementTouched(index, panelX, panelY, data, event, true)) {
                    // sceneId 26 is checked after the hit test, so a hit in that scene returns
                    // false.
                    if (26 == GameState.currentState)
                        break;
                    if (!fromVector)
                        return true;
                    if (GameState.canUseItem()) {
                        GameState.setState(36, true);
                    }
                    return true;
                }
                break;
            case 0:
            case 33:
                if (25 == GameState.currentState
                        && isElementTouched(index, panelX, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    // Each press toggles loadingFlag, and pendingKey is set only when the flag
                    // turns on.
                    loadingFlag = (!loadingFlag);
                    if (loadingFlag)
                        pendingKey = 10000;
                    GameState.setMode(23, 1);
                    return true;
                }
                break;
            case 28:
                if (GameState.locked)
                    return false;
                if (isElementTouched(index, panelX, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    GameState.exiting = true;
                    // State is saved before the scene load. The load and the 500 ms sleep may
                    // throw, and the exception is ignored so the finish step still runs.
                    GameState.saveState();
                    try {
                        GameState.loadScene(
                                GameState.resolveScene(GameState.currentScene), false);
                        Thread.sleep(500L);
                    } catch (final Exception ex) {
                    }
                    // The finished flag makes onFinish run only once.
                    if (!GameState.finished) {
                        GameState.finished = true;
                        GameState.onFinish();
                    }
                    return true;
                }
                break;
            default:
                if (isElementTouched(index, panelX, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    return true;
                }
                break;
        }
        return false;
    }

    private static boolean selectItem(int index, int panelX, int panelY, short[] data, int event, boolean fromVector, boolean isSecond) {
        if (data == null)
            return false;
        if (isInputBlocked(2, index, data))
            return false;
        if (data[10] != 1)
            return false;
        if (spriteTable[data[5]] == null)
            return false;
        drawSpriteFrame(panelX, panelY, data, data[5], data[7], clipRect, false);
        boolean hit = GLLib.isPointerInRect(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
        int savedState;
        // This handles key navigation while a HUD item is focused. Touch input keeps its own hit,
        // and key 5 or 11 turns the focused item into a press. Otherwise the focused item gets
        // event 3 and the rest lose fromVector, which resets their data[11].
        if (GameState2.activeItems.length > 0 && GameState2.activeItemIndex >= 0) {
            if (GLLib.touchState != 0)
                hit = hit;
            else if (GLLib.isKeyDown(5) || GLLib.isKeyDown(11)) {
                if (GameState2.activeItems[GameState2.activeItemIndex] == data) {
                    hit = true;
                    event = 0;
                    GameState.selectFlag = 1;
                }
            }
            else {
                if (GameState2.activeItems[GameState2.activeItemIndex] == data) {
                    hit = true;
                    event = 3;
                } else
                    fromVector = false;
            }
        }

        // Forced selection of this element while tutorialActive is set
        if (GameState.tutorialActive && 38 == data[5] && 7==data[7]) {
            hit = true;
            event = 0;
            GameState.selectFlag = 1;
        }

        if (fromVector) {
            int ctx;
            switch (event) {
                case 0:
                    ctx = data[11];
                    savedState = GameState.selectFlag;
                    // With selectFlag 0 a press only clears data[11], records the focus position
                    // if that changed it, and reports no hit.
                    if (savedState == 0) {
                        data[11] = 0;
                        if (ctx != data[11]) {
                            focusX = data[1];
                            focusY = data[2];
                            animFrame = data[0];
                        }
                        hit = false;
                    } else {
                        ctx = GameState.selectFlag;
                        if (consumed2)
                            hit = false;
                    }
                    break;
                case 1:
                    if (hit) {
                        // data[11] records which of the two entries was pressed.
                        data[11] = isSecond ? (short) 1 : (short) 0;
                        consumed2 = false;
                    }
                    break;
                case 3:
                    // Only the first hover hit marks the item, and event 3 never reports a hit.
                    if (!hitFound && hit) {
                        hitFound = true;
                        data[11] = isSecond ? (short) 1 : (short) 0;
                    } else {
                        data[11] = 0;
                    }
                    hit = false;
                    break;
                default:
                    break;
            }
        } else {
            data[11] = 0;
            if (event == 3)
                hit = false;
        }

        return hit;
    }

    /**
     * Handles one touch at (posX, posY) against a screen's element table. It returns true when the
     * touch is taken. With commit false it only reports whether something would react, and changes
     * nothing.
     */
    private static boolean dispatchActions(int kind, int posX, int posY, short[][] table, int slot, boolean commit) {
        // While the menu is active, only the touch state for screen 36 is evaluated and the table
        // is ignored. The touch always counts as taken, even when the result matches neither case.
        if (menuActive) {
            switch (evaluateTouchState(36, posX, posY, slot, commit)) {
                case 2:
                    if (GameState2.billingState == 5) {
                        // A code of five or more characters is cleared. A shorter code is left as
                        // it is. Case 23 uses the same five-character threshold before submitting.
                        if (GameState2.enteredCode.length() >= 5) {
                            GameState2.enteredCode = "";
                            break;
                        }
                    } else if (GameState2.billingState == 999) {
                        // A pending back request takes precedence and is cleared before goBack
                        // runs, so it fires only once.
                        if (GameState2.backPending) {
                            GameState2.backPending = false;
                            GameState2.playSound(16, 1);
                            GameState2.goBack(true, GameState2.backTarget);
                        } else {
                            // The billing state is moved to 5 before the menu closes, so the offer
                            // flow is what comes next instead of the plain screen.
                            if (GameState2.offerEnabled && GameState2.currentState == 29 && GloftLCEF.engine.canBuy()) {
                                GameState2.billingState = 5;
                            }
                            GameState2.playSound(16, 1);
                            GameState2.closeMenu();
                        }
                    }
                    break;
                case 3:
                    if (GameState2.billingState == 4) {
                        GameState2.applyItem(GameState2.pendingItem);
                        // The purchase time is stored as decimal text under purchaseTimeKey.
                        // saveGame is skipped when skipSave is set, but settings are always saved.
                        // flushRecords comes last so that every write above it is included.
                        GameState2.purchaseTime = GLLib.currentTime();
                        GameState2.purchaseTimeText = Long.toString(GameState2.purchaseTime);
                        GameState2.setRecord(GameState2.purchaseTimeKey, GameState2.purchaseTimeText);
                        if (!GameState2.skipSave) {
                            GameState2.saveGame();
                        }
                        GameState2.saveSettings();
                        GLLib.flushRecords();
                    } else if (GameState2.billingState == 2) {
                        GameState2.confirmPurchase();
                    } else if (GameState2.billingState == 1) {
                        GameState2.selectOffer(GameState2.selectedOffer);
                    } else if (GameState2.billingState == 5) {
                        // Set by case 66 and cleared by case 22. When it is set, confirming in
                        // state 5 cancels the outstanding request and resets billing. Otherwise it
                        // deselects the offer.
                        if (confirmPending) {
                            GameState2.awaitingReply = false;
                            confirmPending = false;
                            GameState2.replyReceived = false;
                            GloftLCEF.engine.cancelRequest();
                            GameState2.billingState = -1;
                            GameState2.resetBilling();
                            GameState2.refreshNeeded = true;
                            GameState2.setPaused(false);
                        } else {
                            GameState2.selectOffer(-1);
                        }
                    }
                    break;
                case 4:
                    // No on an offer's confirm dialog: the offer list again
                    if (GameState2.billingState == 2) {
                        GameState2.selectOffer(-1);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        if (table == null) {
            return false;
        }
        // Index of the first offer shown in the list, clamped at 0. For example, offerCount 7 with
        // listStart 4 gives 3, and listStart 9 would give -2, which becomes 0.
        int listOffset = 0;
        if (GameState2.listStart != -1) {
            listOffset = GameState2.entryCount - GameState2.listStart;
        }
        if (listOffset < 0) {
            listOffset = 0;
        }
        // Elements are tested from last to first, so elements later in the table get the touch
        // before earlier ones. The first handled hit returns.
        for (int count = table.length - 1; count >= 0; --count) {
            switch (table[count][0]) {
                case 24:
                    int fightType = table[count][13];
                    if (GameState2.isConditionMet(table[count][14]) && selectAt(kind, posX, posY, table[count], slot)) {
                        if (!commit) {
                            return true;
                        }
                        // Values 50 to 53 map to primaryChoice 0 to 3, and 54 to 57 map to
                        // secondaryChoice 0 to 3.
                        if ((fightType >= 50) && (fightType <= 53)) {
                            if (((Object[]) null).length > fightType - 50) {
                                GameState2.primaryChoice = fightType - 50;
                                return true;
                            }
                        } else if ((fightType >= 54) && (fightType <= 57)) {
                            if (((Object[]) null).length > fightType - 54) {
                                GameState2.secondaryChoice = fightType - 54;
                                return true;
                            }
                        }
                    }
                    break;
                case 28:
                case 27:
                    short elementType = table[count][0];
                    short eventType = table[count][16];
                    short sameType = table[count][0];
                    // In billing state 4, events 8 and 9 are ignored once unlocked and event 58 is
                    // ignored until unlocked. In any other state only the element's condition
                    // applies.
                    if (GameState2.isConditionMet(table[count][17])
                            && (GameState2.billingState != 4 || (eventType != 8 && eventType != 9 || !GameState2.isUnlocked()) && (eventType != 58 || GameState2.isUnlocked()))) {
                        // Only the hit test uses the shifted x. The stored element position is
                        // unchanged. The shift is half the width of frame 2, so a frame 120 wide
                        // moves the hit area by 60.
                        int hitPosX = posX;
                        // Billing buttons are shifted by half a frame width depending on the billing type
                        if ((eventType == 41) && (GloftLCEF.engine.billingType(0).equals("sms_2d") || GloftLCEF.engine.billingType(0).equals("http_2d"))) {
                            if (listOffset == 0 && GameState2.listDirection == -1) {
                                hitPosX += spriteTable[table[count][5]][0].getData().getFrameWidth(2) / 2;
                            }
                        } else if (eventType == 67) {
                            if (!(GloftLCEF.engine.billingType(0).equals("sms_2d") || GloftLCEF.engine.billingType(0).equals("http_2d"))) {
                                hitPosX -= spriteTable[table[count][5]][0].getData().getFrameWidth(2) / 2;
                            }
                        }
                        if (isElementTouched(kind, hitPosX, posY, table[count], slot, true)) {
                            if (!commit) {
                                return true;
                            }
                            switch (eventType) {
                                case 1:
                                    // In billing states 3, 6, 7, 8 and 11 this button does
                                    // nothing. The break goes back to the element loop, so earlier
                                    // elements can still take the touch.
                                    if (GameState2.billingState != 3 && GameState2.billingState != 11 && GameState2.billingState != 6
                                            && GameState2.billingState != 7 && GameState2.billingState != 8) {
                                        if (GameState2.backPending) {
                                            GameState2.backPending = false;
                                            GameState2.playSound(16, 1);
                                            GameState2.goBack(true, GameState2.backTarget);
                                        } else {
                                            GameState2.playSound(16, 1);
                                            GameState2.closeMenu();
                                            GameState2.resumeGame();
                                        }
                                        return true;
                                    }
                                    break;
                                case 4141:
                                    // firstVisibleOffer stays within 0 to offerCount - 3, since
                                    // three offers are visible. With 5 offers it never goes above
                                    // 2.
                                    if (GameState2.entryOffset > 0) {
                                        --GameState2.entryOffset;
                                    }
                                    break;
                                case 4142:
                                    if (GameState2.entryOffset < GameState2.entryCount - 3) {
                                        ++GameState2.entryOffset;
                                    }
                                    break;
                                case 4:
                                    // Events 4, 5, 4099, 4100, 8196 and 8197 select the offers at
                                    // listOffset + 0 to + 5. A slot past offerCount still takes
                                    // the touch but selects nothing.
                                    if (listOffset >= GameState2.entryCount) {
                                        return true;
                                    }
                                    // selectedOffer is assigned before selectOffer is called with
                                    // the same value.
                                    GameState2.selectOffer(GameState2.selectedOffer = listOffset);
                                    if (Flags.TOUCH_SOUNDS) {
                                        GameState2.playSound(23, 1);
                                    }
                                    return true;
                                case 5:
                                    String daysTxt = GameState2.firstOfferText;
                                    if (listOffset + 1 >= GameState2.entryCount) {
                                        return true;
                                    }
                                    GameState2.selectOffer(GameState2.selectedOffer = listOffset + 1);
                                    if (Flags.TOUCH_SOUNDS) {
                                        GameState2.playSound(23, 1);
                                    }
                                    return true;
                                case 4099:
                                    String daysTxt1 = GameState2.secondOfferText;
                                    if (listOffset + 2 >= GameState2.entryCount) {
                                        return true;
                                    }
                                    GameState2.selectOffer(GameState2.selectedOffer = listOffset + 2);
                                    if (Flags.TOUCH_SOUNDS) {
                                        GameState2.playSound(23, 1);
                                    }
                                    return true;
                                case 8196:
                                    // Slot + 4.
                                    if (listOffset + 4 >= GameState2.entryCount) {
                                        return true;
                                    }
                                    GameState2.selectOffer(GameState2.selectedOffer = listOffset + 4);
                                    if (Flags.TOUCH_SOUNDS) {
                                        GameState2.playSound(23, 1);
                                    }
                                    return true;
                                case 8197:
                                    String daysTxt2 = GameState2.thirdOfferText;
                                    if (listOffset + 5 >= GameState2.entryCount) {
                                        return true;
                                    }
                                    GameState2.selectOffer(GameState2.selectedOffer = listOffset + 5);
                                    if (Flags.TOUCH_SOUNDS) {
                                        GameState2.playSound(23, 1);
                                    }
                                    return true;
                                case 4100:
                                    String daysTxt3 = GameState2.thirdOfferText;
                                    // Slot + 3. It reads the same text field as slot + 5.
                                    if (listOffset + 3 >= GameState2.entryCount) {
                                        return true;
                                    }
                                    GameState2.selectOffer(GameState2.selectedOffer = listOffset + 3);
                                    if (Flags.TOUCH_SOUNDS) {
                                        GameState2.playSound(23, 1);
                                    }
                                    return true;
                                case 24:
                                case 25:
                                case 35:
                                    // A pending back request is served first. Otherwise event 24
                                    // closes or returns depending on the previous screen, event 35
                                    // goes back, and event 25 closes the menu. Events 24 and 25
                                    // also clear the billing state.
                                    if (GameState2.backPending) {
                                        GameState2.backPending = false;
                                        GameState2.playSound(35, 1);
                                        GameState2.goBack(true, GameState2.backTarget);
                                    } else {
                                        GameState2.playSound(35, 1);
                                        if (eventType == 24) {
                                            if (GameState2.previousState == 17) {
                                                GameState2.closeMenu();
                                            } else if (GameState2.previousState == 8) {
                                                GameState2.returnToGame(true);
                                            }
                                            GameState2.billingState = -1;
                                        } else if (eventType == 35) {
                                            GameState2.goBack(true, GameState2.backTarget);
                                        } else {
                                            GameState2.billingState = -1;
                                            GameState2.closeMenu();
                                        }
                                    }
                                    return true;
                                case 41:
                                    // With other billing types the touch is still taken but has no
                                    // effect.
                                    if (GloftLCEF.engine.billingType(0).equals("sms_2d") || GloftLCEF.engine.billingType(0).equals("http_2d")) {
                                        GameState2.playSound(23, 1);
                                        GameState2.billingState = 11;
                                        // Set together with billingState so the next frame sees
                                        // the state change.
                                        stateChanged = true;
                                    }
                                    return true;
                                case 42:
                                    // When code entry is not allowed, the touch is taken without
                                    // any effect.
                                    if (GameState2.codeEntryAllowed) {
                                        GameState2.playSound(35, 1);
                                        if (GameState2.returnToList) {
                                            GameState2.returnToList = false;
                                            GameState2.billingState = -1;
                                        } else {
                                            GameState2.billingState = 1;
                                        }
                                        GameState2.billingState = 1;
                                    }
                                    return true;
                                case 48:
                                    if (GameState2.primaryChoice != -1) {
                                        GameState2 instance = GloftLCEF.engine;
                                        int option = GameState2.primaryChoice;
                                        GLLib.requestPrimary(null);
                                        GameState2.billingState = 12;
                                    }
                                    return true;
                                case 49:
                                    if (GameState2.secondaryChoice != -1) {
                                        GameState2 instance = GloftLCEF.engine;
                                        int subOption = GameState2.secondaryChoice;
                                        GLLib.requestSecondary(null);
                                        GameState2.billingState = 1;
                                    }
                                    return true;
                                case 22:
                                    GameState2 instance = GloftLCEF.engine;
                                    // The dialog text depends on whether billing is sms_2d with
                                    // status 7. Clearing confirmPending makes a later confirm in
                                    // state 5 deselect instead of cancel.
                                    if (GLLib.getBillingType().equals("sms_2d") && GLLib.getBillingStatus() == 7) {
                                        showDialog(2, GameState2.getText(16436), true, true);
                                    } else {
                                        showDialog(2, GameState2.getText(13388), true, true);
                                    }
                                    confirmPending = false;
                                    if (Flags.TOUCH_SOUNDS) {
                                        GameState2.playSound(23, 1);
                                    }
                                    return true;
                                case 75:
                                case 76:
                                case 77:
                                case 78:
                                case 79:
                                case 80:
                                case 81:
                                case 82:
                                case 83:
                                case 84:
                                case 85:
                                case 86:
                                case 87:
                                case 88:
                                case 89:
                                case 90:
                                case 91:
                                case 92:
                                case 93:
                                case 94:
                                case 74:
                                case 73:
                                case 72:
                                case 71:
                                case 70:
                                case 69:
                                case 21:
                                case 20:
                                case 19:
                                case 18:
                                case 17:
                                case 16:
                                case 15:
                                case 14:
                                case 13:
                                case 12:
                                case 11:
                                case 10:
                                    // All of these ids go to the generic action handler with the
                                    // same sound.
                                    GameState2.playSound(23, 1);
                                    GameState2.typeKey(eventType);
                                    return true;
                                case 23:
                                    GameState2.playSound(23, 1);
                                    if (GameState2.enteredCode.length() < 5) {
                                        showResourceText(1, 16428, true, true);
                                    } else {
                                        GameState2.submitCode(false);
                                    }
                                    return true;
                                case 66:
                                    // Marks the dialog as a cancel confirmation. The result-3
                                    // branch for state 5 acts on this flag.
                                    confirmPending = true;
                                    showDialog(2, GameState2.getText(16437), true, true);
                                    if (Flags.clickSoundEnabled) {
                                        GameState2.playSound(23, 1);
                                    }
                                    return true;
                                case 4112:
                                    GameState2.playSound(23, 1);
                                    GameState2.openPage(12);
                                    return true;
                                case 4105:
                                    GameState2.playSound(23, 1);
                                    GameState2.openPage(11);
                                    return true;
                                case 67:
                                    // At the start of the list there is nothing to go back to, so
                                    // dispatch ends here reporting no hit.
                                    if (listOffset == 0) {
                                        return false;
                                    }
                                    // Clears listStart so the offset falls back to 0, and sets the
                                    // scroll direction forward from the top.
                                    GameState2.listStart = -1;
                                    GameState2.listDirection = 1;
                                    GameState2.scrollOffset = 0;
                                    GameState2.playSound(23, 1);
                                    return true;
                                case 9:
                                    if (Flags.clickFeedback) {
                                        GameState2.playSound(23, 1);
                                    }
                                    // If the platform request throws, the exception is dropped and
                                    // the break continues the element loop.
                                    try {
                                        GloftLCEF.instance.platformRequest("MIDlet://minimize");
                                    } catch (javax.microedition.io.ConnectionNotFoundException ignored) {
                                    }
                                    break;
                                case 8:
                                case 58:
                                    GameState2.playSound(23, 1);
                                    GameState2.billingState = 5;
                                    return true;
                                case 4118:
                                    // Unlike the other actions here, no touch sound is played.
                                    GameState2.setState(36, true);
                                    return true;
                                case 6:
                                    GameState2.playSound(23, 1);
                                    GameState2.openPage(4);
                                    return true;
                                case 7:
                                    GameState2.playSound(23, 1);
                                    GameState2.openPage(6);
                                    return true;
                                default:
                                    break;
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    // True while an input lock is active and the element is not listed as an exception to it.
    private static boolean isInputBlocked(int lockMode, int key, short[] element) {
        // Not blocked when the lock is off, when the lock mode neither is 3 nor matches lockMode,
        // or for key 20.
        if (!GameState2.inputLockEnabled || inputLockMode != 3 && lockMode != inputLockMode || key == 20) {
            return false;
        }
        // Exceptions apply only to the key the lock was set for. Any other key stays blocked.
        if (key == inputLockKey) {
            for (int index = 0; index < lockExceptionCount; ++index) {
                // Each element type keeps its id at a different index: type 20 at 9, types 22 and
                // 23 at 12, types 24 and 25 at 14, type 26 at 13, and types 27 and 28 at 17. An
                // exception matches on both type and id.
                if (lockExceptions[index][0] == element[0]) {
                    switch (element[0]) {
                        case 20:
                            if (lockExceptions[index][1] == element[9]) {
                                return false;
                            }
                            break;
                        case 22:
                            if (lockExceptions[index][1] == element[12]) {
                                return false;
                            }
                            break;
                        case 23:
                            if (lockExceptions[index][1] == element[12]) {
                                return false;
                            }
                            break;
                        case 24:
                            if (lockExceptions[index][1] == element[14]) {
                                return false;
                            }
                            break;
                        case 25:
                            if (lockExceptions[index][1] == element[14]) {
                                return false;
                            }
                            break;
                        case 26:
                            if (lockExceptions[index][1] == element[13]) {
                                return false;
                            }
                            break;
                        case 27:
                            if (lockExceptions[index][1] == element[17]) {
                                return false;
                            }
                            break;
                        case 28:
                            if (lockExceptions[index][1] == element[17]) {
                                return false;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        return true;
    }

    public static void switchScreen(int screen, int param) {
        openShop(screen, param, true);
    }

    /**
     * Every mode change marks the state as changed and plays a sound. Focus is kept only for modes
     * 6 and 0.
     */
    public static void setMode(int newMode, int param) {
        mode = newMode;
        stateChanged = true;
        GameState2.setState(27, true);
        GameState2.playSound(25, 1);
        if (mode != 6 && mode != 0) {
            GameState2.focusIndex = -1;
            GameState2.focusSubIndex = -1;
        }
    }

    public static void showPopup(int first, int second) {
        // Only the first call opens the popup. Later calls are ignored while the overlay shows.
        // Both arguments are unused.
        if (!GameState2.showOverlay) {
            resetSelectionFields();
            GameState2.showOverlay = true;
            titleTextId = 11287;
            messageTextId = 11289;
            loadSpriteSlots(63, 1, -1);
        }
    }

    // Points at the centre of the button bound to the given action on a screen.
    public static void pointAtAction(int screen, int actionId) {
        // Screens are valid from 0 to 67, and action -1 never matches. Only element types 27 and
        // 28 carry an action, at index 16. Every matching element is pointed at in turn, so the
        // one with the lowest index is pointed at last.
        if (screen >= 0 && screen < 68 && actionId != -1) {
            short[][] elements = drawLists[screen];
            if (elements != null) {
                for (int index = elements.length - 1; index >= 0; index--) {
                    short[] element = elements[index];
                    short elementAction;
                    if (element != null) {
                        switch (element[0]) {
                            case 27:
                                elementAction = element[16];
                                break;
                            case 28:
                                elementAction = element[16];
                                break;
                            default:
                                elementAction = -1;
                                break;
                        }
                    } else {
                        elementAction = -1;
                    }
                    if (actionId == elementAction) {
                        int spriteIndex = getDataIndex(element);
                        int frameIndex = getOpTarget(element);
                        if (spriteIndex != -1 && frameIndex != -1) {
                            SpriteFrame data = spriteTable[spriteIndex][0].getData();
                            int width = data.getFrameWidth(frameIndex);
                            int height = data.getFrameHeight(frameIndex);
                            // Points at the centre of the frame. A frame 80 by 40 at (100, 200)
                            // gives (140, 220).
                            int centerX = element[1] + width / 2;
                            short top = element[2];
                            GameState2.pointAt(centerX, height / 2 + top);
                        }
                    }
                }
            }
        }
    }

    public static void pointAtDefaultElement(int screen, int param) {
        if (screen >= 0 && screen < 68) {
            short[][] elements = drawLists[screen];
            // Always uses element 13, so the screen needs at least 14 elements. Shorter lists are
            // skipped.
            if (elements != null && 13 < elements.length) {
                short[] element = elements[13];
                int spriteIndex = getDataIndex(element);
                int frameIndex = getOpTarget(element);
                if (spriteIndex != -1 && frameIndex != -1) {
                    SpriteFrame data = spriteTable[spriteIndex][0].getData();
                    int width = data.getFrameWidth(frameIndex);
                    int height = data.getFrameHeight(frameIndex);
                    GameState2.pointAt(element[1] + width / 2, element[2] + height / 2);
                }
            }
        }
    }

    public static boolean openScreen(int screen, int param) {
        return loadSpriteSlots(screen, param, -1);
    }

    public static Sprite getSprite(int index, int param) {
        Sprite sprite;
        // Sprites load on first request. Valid indices are 0 to 190, and any other index returns
        // null.
        if (index >= 0 && index < 191) {
            if (spriteTable[index][0] == null) {
                spriteTable[index][0] = GameState2.loadSprite(27, index, 1);
                // One more user of the row: unloadSprite releases it when the users drop to 0.
                imageRowA[index]++;
            }
            sprite = spriteTable[index][0];
        } else {
            sprite = null;
        }
        return sprite;
    }

    public static void setInputLock(int lockMode, int key) {
        // A lockMode of 0 is ignored and the current lock stays. Any other value replaces the key
        // and empties the exception list.
        if (lockMode != 0) {
            inputLockMode = lockMode;
            inputLockKey = key;
            lockExceptionCount = 0;
        }
    }

    public static void addInputLockException(int elementType, int elementId) {
        // Ignored when no lock mode is set. At most 15 exceptions are kept, and further ones are
        // dropped.
        if (inputLockMode != 0 && lockExceptionCount < 15) {
            lockExceptions[lockExceptionCount][0] = elementType;
            lockExceptions[lockExceptionCount][1] = elementId;
            lockExceptionCount++;
        }
    }

    public static void initScroll(int posX, int posY) {
        // Runs only while cursorPos[0] is 3. Setting it to 1 keeps this from running again until
        // it is set back to 3.
        if (cursorPos[0] == 3) {
            short[][] elements = drawLists[remapSlot(2)];
            if (elements != null) {
                short[] element = elements[11];
                if (element != null) {
                    cursorPos[0] = 1;
                    cursorPos[1] = 0;
                    drawSpriteFrame(posX, posY, element, element[5], 0, clipRect, true);
                    counterH = 0;
                    // The panel slides from 0 down to its height, in pageSizes[0] steps, as updateList
                    // moves it. For example, 300 gives a step of 150.
                    counterJ = ((counterI = clipRect[3]) - counterH) / pageSizes[0];
                }
            }
        }
    }

    /**
     * The second parameter is ignored. The current frame count is recorded as the message start.
     */
    public static void showMessage(int id, boolean unused, boolean flag) {
        GameState2.setState(3, true);
        GameState2.messageId = id;
        GameState2.messageVisible = true;
        GameState2.messageFlag = flag;
        GameState2.messageStartFrame = GameState2.frameCounter;
    }

	/**
	 * Draws one group's element list at offset dx, dy. It also rebuilds the touchable item list
	 * when the group changes.
	 */
	public static void drawGroup(Graphics gfx, int groupIdx, int dx, int dy) {
		// A group without a draw list draws nothing and leaves the touch list and hudDrawn
		// untouched.
		if (drawLists[groupIdx] != null) {
			// The touch list is rebuilt only when a different group is drawn. Redrawing the same
			// group every frame keeps activeItems and the selection as they are.
			if (GameState2.builtGroup != groupIdx) {
				GameState2.builtGroup = groupIdx;
				// In state 27 with exactly two active items, the existing list is kept and not
				// rebuilt.
				if (GameState2.currentState != 27 || GameState2.activeItems.length != 2) {
					// collect the touchable elements of this group
					short[][] ops = new short[drawLists[groupIdx].length][];
					int count = 0;
					// If reading an element throws, for example when it has fewer than 25 fields,
					// the scan stops. Elements found so far are kept and count matches them.
					try {
						for (int i = 0; i < drawLists[groupIdx].length; i++) {
							if ((drawLists[groupIdx][i][10] == 1)
									&& (((drawLists[groupIdx][i][0] == 27)
											&& (drawLists[groupIdx][i][5] == 40) && (drawLists[groupIdx][i][7] == 11))
											|| ((drawLists[groupIdx][i][0] == 28)
													&& (drawLists[groupIdx][i][5] == 41)
													&& (drawLists[groupIdx][i][7] != 5)
													&& (drawLists[groupIdx][i][7] != 6) && (drawLists[groupIdx][i][7] != 15))
											|| ((drawLists[groupIdx][i][0] == 28) && (drawLists[groupIdx][i][5] == 38) && (drawLists[groupIdx][i][7] != 4) && ((dialogType == 2) || (GameState2.currentState == 27))))) {
								// In state 27, elements whose field 24 is 14341 or 14352 are never
								// made touchable.
								if ((GameState2.currentState != 27)
										|| (drawLists[groupIdx][i][24] != 14341)
										&& (drawLists[groupIdx][i][24] != 14352)) {
									ops[i] = drawLists[groupIdx][i];
									count++;
								}
							}
						}
					} catch (Exception ex) {
					}
					// For group 34 count2 advances even when an item fails the feature check, so
					// that slot stays null. activeItems can therefore hold null entries, and
					// activeItemCount counts them.
					GameState2.activeItems = new short[count][];
					if (count != 0) {
						int count2 = 0;
						for (int i = 0; i < ops.length; i++) {
							if (ops[i] != null) {
								if (groupIdx == 34) {
									try {
										short code = ops[i][16];
										// Codes 0, 1 and 2 are kept only when their feature flag
										// is set or nothing is held. Any other code is always
										// kept.
										if (((code != 0) && (code != 1) && (code != 2))
												|| (GameState2.featureFlags[code])
												|| (!anyHeld())) {
											GameState2.activeItems[count2] = ops[i];
										}

										count2++;
									} catch (Exception ex) {
									}
								} else {
									GameState2.activeItems[count2] = ops[i];
									count2++;
								}
							}
						}
					}
					GameState2.activeItemCount = GameState2.activeItems.length;

					// Without an active menu the selection is cleared to -1 (none). With one, the
					// previous index survives the rebuild, even if the new list is shorter.
					if (!menuActive) {
						GameState2.activeItemIndex = -1;
					}
				}
			}

			// dim the screen behind the panel
			if ((groupIdx != 1) && (groupIdx != 53) && (groupIdx != 2)
					&& (groupIdx != 56) && (groupIdx != 6) && (groupIdx != 19)
					&& (groupIdx != 20)
					&& ((GameState2.currentState == 27)
							|| ((GameState2.currentState == 29) && (!hudDrawn)))) {
				hudDrawn = true;
				GLLib.setColor(1999844147);
				GLLib.fillRect(gfx, 0.0F, 0.0F, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
			}

			switch (groupIdx) {
			case 0:
			case 50:
			case 51:
				short[][] ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 27:
							short type = ops[i][16];
							// While the HUD is hidden only type -1 elements are drawn.
							if (GameState2.isHudHidden()) {
								if (type == -1) {
									drawAction(gfx, groupIdx, dx, dy, ops[i]);
								}
							} else {
								if (type == 5) {
									drawAction(gfx, groupIdx, dx, dy, ops[i]);
									SpriteFrame frame = spriteTable[ops[i][5]][0]
											.getFrame();
									int x = ops[i][1] + frame.getModuleWidth(1);
									int y = ops[i][2];
									// Progress bar: _x is the track width between the end pieces,
									// and the fill is min(progressLevel + 1, 12) / 12 of it in
									// whole segments. Example: track 120, segment 10,
									// progressLevel 5 gives 6/12, so 60 / 10 = 6 segments. A
									// progressLevel of 11 or more fills the track.
									int _w = frame.getModuleWidth(2);
									int _x = frame.getModuleWidth(0) - frame.getModuleWidth(1)
											- frame.getModuleWidth(3) - _w;
									int _y = GameState2.progressLevel < 12 ? GameState2.progressLevel + 1
											: 12;
									float _z = _y / 12.0F;
									_z = _x * _z / _w;
									_y = (int) _z;
									for (int j = 0; j < _y; j++) {
										frame.paintModule(gfx, 2, x, y, 0);
										x += _w;
									}

									// The end cap goes right after the last segment. The break
									// skips the type -1/4 drawing below, so a type 5 element is
									// drawn only once.
									frame.paintModule(gfx, 3, x, y, 0);
									break;
								}

								if ((type == -1) || (type == 4)) {
									drawAction(gfx, groupIdx, dx, dy, ops[i]);
								}
							}
							break;
						case 21:
							fillRectElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 25:
							if (GameState2.progressLevel == 12) {
								break;
							}

							break;
						case 22:
							drawSprite(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						}
					}
				}

				break;
			case 1:
			case 53:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 27:
							short type = ops[i][16];
							// Types 100 and 101 are never drawn here, and 104 only when the option
							// is available.
							if (type != 100) {
								if ((type != 104) || (GameState2.isOptionAvailable())) {
									if (type != 101) {
										if (type == 110) {
											if (!GameState2.extendedMode) {
												break;
											}
										} else if (type == 111) {
											// Type 111 needs an active session and statusCode
											// 10000. Outside extended mode it is drawn shifted
											// left by module 31's width.
											if ((!GameState2.getSession().isActive())
													|| (GameState2.statusCode != 10000)) {
												break;
											}
											if (!GameState2.extendedMode) {
												SpriteFrame frame = GameState2.loadedFrames[4];
												Sprite ptr = null;
												// If frame 4 is not loaded, it is loaded only to
												// read a width and released again. frame is not used
												// after the release.
												if (frame == null) {
													ptr = GameState2.loadSprite(4);
													frame = ptr.getFrame();
												}

												int shiftedX = dx - frame
														.getModuleWidth(31);
												if (ptr != null) {
													GameState2.releaseSprite(ptr);
												}

												drawByType(gfx, groupIdx, shiftedX,
														dy, ops[i]);
												break;
											}
										}

										drawByType(gfx, groupIdx, dx, dy,
												ops[i]);
									}
								}
							}

							break;
						case 21:
						case 22:
						case 26:
						default:
							break;
						case 25:
							drawStatusValue(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 24:
							short id = ops[i][13];
							// Labels 103 and 104 are skipped while null. 113 is hidden in state
							// 26. Other ids pass null, so drawTextEntry gets no override text.
							if (id == 103) {
								if (GameState2.primaryLabel != null) {
									drawTextEntry(gfx, groupIdx, dx, dy,
											ops[i], GameState2.primaryLabel);
								}
							} else if (id == 104) {
								if (GameState2.secondaryLabel != null) {
									drawTextEntry(gfx, groupIdx, dx, dy,
											ops[i], GameState2.secondaryLabel);
								}
							} else if (id == 113) {
								if (GameState2.currentState != 26) {
									drawTextEntry(gfx, groupIdx, dx, dy,
											ops[i], GameState2.infoText);
								}
							} else if (id == 112) {
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										GameState2.titleText);
							} else {
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										null);
							}

							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
						}
					}
				}

				break;
			case 2:
			case 56:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 24:
							if (i != 15) {
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										null);
							}
							break;
						case 28:
							if ((i != 16) && (i != 17)) {
								short[] action = ops[i];
								if (action != null) {
									// Frames 2/6 draw only in session mode 0 and frames 3/7 only
									// in modes 3 or 4. Other frames draw unless in state 26. The
									// overlay frame brackets each draw.
									switch (action[7]) {
									case 2:
									case 6:
										if (GameState2.currentState != 26) {
											if (GameState2.getSession().mode == 0) {
												if (GameState2.isOverlayActive()) {
													setupFrame();
												}

												// During tutorial steps 7 or 22 with highlight on,
												// this mark is left out.
												if ((!GameState2.tutorialActive)
														|| ((GameState2.tutorialStep != 7) && (GameState2.tutorialStep != 22))
														|| (!GameState2.tutorialHighlight)) {
													drawSwitchAction(gfx,
															groupIdx, dx, dy,
															action);
												}

												if (GameState2.isOverlayActive()) {
													clearFrame();
												}
											}
										}

										break;
									case 3:
									case 7:
										if (GameState2.currentState != 26) {
											if (GameState2.isOverlayActive()) {
												setupFrame();
											}

											if ((GameState2.getSession().mode == 3)
													|| (GameState2.getSession().mode == 4)) {
												drawSwitchAction(gfx,
														groupIdx, dx, dy,
														action);
											}

											if (GameState2.isOverlayActive()) {
												clearFrame();
											}

										}

										break;
									default:
										if (GameState2.currentState != 26) {
											drawSwitchAction(gfx,
													groupIdx, dx, dy, action);
										}

										break;
									}
								}
							}
							break;
						case 27:
							if (i != 14) {
								short action[] = ops[i];
								if (action != null) {
									if (action[5] == 2) {
										switch (action[7]) {
										case 0:
										case 4:
											if (GameState2.currentState != 26) {
												// cursorPos[0] 1 or 2 draws offset vertically by
												// counterH inside clipRect, and 3 draws at rest. Any
												// other value draws nothing.
												switch (cursorPos[0]) {
												case 1:
												case 2:
													drawSpriteFrame(dx, dy,
															action,
															action[5],
															action[7],
															clipRect, true);

													GLLib.setClip(GLLib.graphics,
															clipRect[0],
															clipRect[1],
															clipRect[2],
															clipRect[3]);

													drawAction(gfx, groupIdx,
															dx, dy + counterH,
															action);

													break;
												case 3:
													drawAction(gfx, groupIdx,
															dx, dy, action);
												}
											}
											break;
										case 1:
										case 5:
											// Horizontal counterpart using cursorPos[1]: the
											// offset is in x and the clip is 10 px narrower.
											switch (cursorPos[1]) {
											case 1:
											case 2:
												drawSpriteFrame(dx, dy,
														action, action[5],
														action[7], clipRect,
														true);

												GLLib.setClip(GLLib.graphics,
														clipRect[0],
														clipRect[1],
														clipRect[2] - 10,
														clipRect[3]);

												drawAction(gfx, groupIdx, dx
														+ counterH, dy, action);

												break;
											case 3:
												drawAction(gfx, groupIdx, dx,
														dy, action);
											}
											break;
										default:
											if (GameState2.currentState != 26) {
												drawAction(gfx, groupIdx, dx,
														dy, action);
											}
										}
									} else if (action[5] == 12) {
										if (GameState2.currentState != 26) {
											switch (action[7]) {
											case 0:
											case 1:
											case 2:
											case 3:
											case 7:
											case 9:
											case 10:
											case 11:
											case 12:
											case 16:
												switch (cursorPos[0]) {
												case 1:
												case 2:
													drawAction(gfx, groupIdx,
															dx, dy + counterH,
															action);

													// Frames 7 and 16 restore the full-screen clip after
													// drawing.
													if ((action[7] == 7)
															|| (action[7] == 16)) {
														GLLib.setClip(gfx,
																0,
																0,
																ScreenInfo.screenWidth,
																ScreenInfo.screenHeight);
													}
													break;
												case 3:
													// During tutorial steps 8 or 23 with highlight on,
													// frames 0 and 9 are left out.
													if ((!GameState2.tutorialActive)
															|| ((GameState2.tutorialStep != 8) && (GameState2.tutorialStep != 23))
															|| (!GameState2.tutorialHighlight)
															|| ((action[7] != 0) && (action[7] != 9))) {
														drawAction(gfx,
																groupIdx, dx,
																dy, action);
													}
													break;
												}
												break;
											case 4:
											case 5:
											case 6:
											case 13:
											case 14:
											case 15:
												switch (cursorPos[1]) {
												case 1:
												case 2:
													if ((action[7] != 6)
															&& (action[7] != 15)) {
														drawAction(gfx,
																groupIdx, dx
																		+ counterH,
																dy, action);
														break;
													} else if (!GameState2.optionEnabled) {
														// Frames 6 and 15 without optionEnabled use a fixed
														// frame: 17 on screens wider than 1024, else 8.
														if (ScreenInfo.screenWidth > 1024) {
															drawSpriteValue(gfx,
																	groupIdx,
																	dx
																			+ counterH,
																	dy, action,
																	17);
														} else {
															drawSpriteValue(gfx,
																	groupIdx,
																	dx
																			+ counterH,
																	dy, action,
																	8);
														}
													} else {
														drawAction(gfx,
																groupIdx, dx
																		+ counterH,
																dy, action);
													}

													GLLib.setClip(gfx, 0, 0,
															ScreenInfo.screenWidth,
															ScreenInfo.screenHeight);
													break;
												case 3:
													if (((action[7] == 6) || (action[7] == 15))
															&& (!GameState2.optionEnabled)) {
														if (ScreenInfo.screenWidth > 1024) {
															drawSpriteValue(gfx,
																	groupIdx,
																	dx
																			+ counterH,
																	dy, action,
																	17);
														} else {
															drawSpriteValue(gfx,
																	groupIdx,
																	dx
																			+ counterH,
																	dy, action,
																	8);
														}
													} else {
														drawAction(gfx,
																groupIdx, dx,
																dy, action);
													}
												}
											}
										}
									} else if ((action[5] == 47)
											&& (action[7] == 56)
											&& (GameState2.currentState != 26)
											&& (GameState2.isFeatureEnabled())
											&& (!GameState2.tutorialActive)) {
										if (action[16] == 0) {
											// Code 0 is drawn only in session mode 0 and while not
											// at rest (cursorPos[0] != 3).
											if ((GameState2.getSession().mode == 0)
													&& (cursorPos[0] != 3)) {
												drawAction(gfx, groupIdx, dx,
														dy, action);
											}
										} else {
											switch (cursorPos[0]) {
											case 1:
											case 2:
												drawAction(gfx, groupIdx, dx,
														dy + counterH, action);
												break;
											case 3:
												drawAction(gfx, groupIdx, dx,
														dy, action);
											}
										}
									}
								}
							}
							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
						}
					}
				}

				break;
			case 3:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 27:
							short[] action = ops[i];
							if (action != null) {
								if (action[5] == 7) {
									if (GameState2.currentState == 26) {
										if ((action[7] == 1)
												&& (!GameState2.optionEnabled)) {
											drawSpriteValue(gfx, groupIdx, dx,
													dy, action, 3);
										} else {
											drawAction(gfx, groupIdx, dx, dy,
													action);
										}
									}
								} else if ((action[5] == 6)
										&& (GameState2.currentState == 26)
										&& (action[7] == 0)) {
									// Since field 7 is 0 here, this draws frame frameIndexBase,
									// which stays -1 until set.
									drawSpriteValue(gfx, groupIdx, dx, dy,
											action, frameIndexBase
													+ action[7]);
								}
							}
							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 24:
							drawTextEntry(gfx, groupIdx, dx, dy, ops[i], null);
						}
					}
				}

				break;
			case 4:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 27:
							switch (ops[i][7]) {
							case 45:
								if (GameState2.isOverlayActive()) {
									setupFrame();
								}

								drawAction(gfx, groupIdx, dx, dy, ops[i]);

								if (GameState2.isOverlayActive()) {
									clearFrame();
								}

								break;
							case 43:
								// Re-centres the 800x480 layout on a larger screen, e.g. 1024x600
								// moves the origin by -112, -60. dx and dy stay shifted for the
								// later elements of this pass.
								dx -= (ScreenInfo.screenWidth - 800) / 2;
								dy -= (ScreenInfo.screenHeight - 480) / 2;
								// Only session modes 1, 2 and 5 draw this element. It uses frame
								// 44 while touch or the overlay is active, except during tutorial
								// steps 13 or 27 with highlight.
								switch (GameState2.getSession().mode) {
								case 1:
								case 2:
								case 5:
									if ((!touchActive)
											&& (!GameState2.isOverlayActive())) {
										drawAction(gfx, groupIdx, dx, dy,
												ops[i]);
									} else if ((!GameState2.tutorialActive)
											|| ((GameState2.tutorialStep != 13) && (GameState2.tutorialStep != 27))
											|| (!GameState2.tutorialHighlight)) {
										drawSpriteValue(gfx, groupIdx, dx, dy,
												ops[i], 44);
									}
								}
								break;
							default:
								drawAction(gfx, groupIdx, dx, dy, ops[i]);
							}

							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 24:
							drawTextEntry(gfx, groupIdx, dx, dy, ops[i], null);
						}
					}
				}

				break;
			case 5:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 27:
							drawAction(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 21:
						case 22:
						case 25:
						case 26:
						default:
							break;
						case 24:
							drawTextEntry(gfx, groupIdx, dx, dy, ops[i], null);
							break;
						case 28:
							if ((ops[i][7] != 6) || (GameState2.showExtra)) {
								drawSwitchAction(gfx, groupIdx, dx, dy, ops[i]);
							}
							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
						}
					}
				}

				break;
			case 6:
			case 58:
				ops = drawLists[groupIdx];
				int itemCount = QuestManager.questCount;
				if (ops != null) {
					int gy = LayoutConstants.LIST_TOP;
					int ch;
					if (ScreenInfo.screenWidth > 1024) {
						gy = LayoutConstants.LIST_TOP_LARGE;
						ch = 352;
					} else {
						ch = 260;
					}

					// _y: slide offset of the panel, _y2: scroll offset once it has settled
					int _y = 0;
					int _y2 = 0;
					// Slide in/out: _y is the panel offset at 1.5 px per ms, capped at 300.
					// Without altInput it grows from 0 and reaches 300, fully away, after 200 ms,
					// e.g. 100 ms gives 150. With altInput it falls from 300 to 0. Only after 300
					// ms does the settled scroll offset counterN apply.
					if (!altInput) {
						if (GameState2.currentTime - lastChangeTime < 300L) {
							_y = (int) (1.5D * (GameState2.currentTime - lastChangeTime));
							if (_y > 300) {
								_y = 300;
							}
						} else {
							_y = 300;
						}
					} else if (GameState2.currentTime - lastChangeTime >= 300L) {
						_y2 = counterN;
					} else {
						_y = (int) (1.5D * (GameState2.currentTime - lastChangeTime));
						_y = 300 - _y;
						if (_y < 0) {
							_y = 0;
						}

					}

					int _z = 0;
					// With more than 4 items the list rows move up by one row height (38 or 32 px)
					// via _z. Otherwise the clip top gy moves down by the same amount.
					if (itemCount > 4) {
						if (ScreenInfo.screenWidth > 1024) {
							_z = -38;
						} else {
							_z = -32;
						}
					} else if (ScreenInfo.screenWidth > 1024) {
						gy += 38;
					} else {
						gy += 32;
					}

					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 25:
							if (itemCount > 0) {
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										String.valueOf(itemCount));

							}

							// The count label is drawn only for a non-empty list. continue skips
							// the position-based drawing below for this type.
							continue;
						case 27:
							break;
						case 28:
							switch (i) {
							case 0:
								// Element 0 shows for 3000 ms after elapsedMillis.
								if (GameState2.currentTime - elapsedMillis < 3000L) {
									drawSwitchAction(gfx, groupIdx, dx, dy,
											ops[i]);
								}
								break;
							case 18:
								// setupFrame and clearFrame must stay paired under the same
								// condition, which is tested again after drawing.
								if ((itemCount == 0) || (GameState2.isOverlayActive())) {
									setupFrame();
								}

								if ((!GameState2.tutorialActive)
										|| (GameState2.tutorialStep != 29)
										|| (!GameState2.tutorialHighlight)) {
									drawSwitchAction(gfx, groupIdx, dx, dy,
											ops[i]);
								}

								if ((itemCount == 0) || (GameState2.isOverlayActive())) {
									clearFrame();
								}

								break;
							case 13:
							case 14:
							case 15:
							case 16:
							case 17:
								if (_y == 0) {
									// Label elements 13..17 map to list rows
									// scrollIndex-1..scrollIndex+3, e.g. scrollIndex 2 gives rows
									// 1..5. They are drawn only once the panel has settled (_y ==
									// 0), and only for slots whose data field 1 is 2.
									int n = i - 14 + scrollIndex;
									if ((n >= 0) && (n < itemCount)) {
										int slotId = QuestManager.getQuestSlot(n);
										if (slotId >= 0) {
											int itemId = QuestManager.quests[slotId][1];
											boolean flag = itemId == 2;
											if (flag) {
												GLLib.setClip(gfx, 0, gy, ScreenInfo.screenWidth,
														ch);

												drawSpriteLabelEntry(gfx,
														groupIdx, dx, dy + _z
																+ _y2, ops[i],
														-1, -1, -1, null);

												GLLib.setClip(gfx, 0, 0, ScreenInfo.screenWidth,
														ScreenInfo.screenHeight);
											}
										}
									}
								}
								break;
							default:
								break;
							}
							break;
						default:
							continue;
						}

						// elements of type 27 and 28 are also drawn by their position in the list
						short code = ops[i][16];
						switch (i) {
						case 1:
						case 2:
						case 3:
						case 4:
						case 5:
							// Frame pieces 1..5 are chosen by item count: code equal to itemCount,
							// or code 5 for any count above 4. Each is clipped to its module's box
							// above its anchor point.
							if ((_y != 300)
									&& ((code == itemCount) || ((code == 5) && (itemCount > 4)))) {
								SpriteFrame frame = spriteTable[ops[i][5]][0]
										.getFrame();
								int _w = frame.getModuleWidth(ops[i][7]);
								int _h = frame.getModuleHeight(ops[i][7]);
								GLLib.setClip(gfx, ops[i][1], ops[i][2] - _h, _w,
										_h);

								drawAction(gfx, groupIdx, dx, dy + _y,
										ops[i]);

								GLLib.setClip(gfx, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
							}
							break;
						case 6:
						case 7:
						case 8:
						case 9:
						case 10:
							if (_y != 300) {
								// Icon elements 6..10 map to rows scrollIndex-1..scrollIndex+3.
								// Rows outside 0..itemCount-1 or with no slot are skipped.
								int n = i - 7 + scrollIndex;
								if ((n < 0) || (n >= itemCount))
									break;
								int slotId = QuestManager.getQuestSlot(n);
								if (slotId < 0)
									break;
								int itemId = QuestManager.iconOf(slotId);
								GLLib.setClip(gfx, 0, gy, ScreenInfo.screenWidth, ch);

								drawSpriteValue(gfx, groupIdx, dx, dy + _y
										+ _z + _y2, ops[i], itemId);

								GLLib.setClip(gfx, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
							}

							break;
						case 11:
						case 12:
							if ((_y != 300) && (itemCount > 4)) {
								// Scroll arrows appear only with more than 4 items. Element 12
								// uses frame 10 at the top (scrollIndex 0), and element 11 uses
								// frame 9 at the last position (itemCount - 4).
								if ((i == 12) && (scrollIndex == 0)) {
									drawSpriteValue(gfx, groupIdx, dx, dy
											+ _y, ops[i], 10);
								} else if ((i == 11)
										&& (scrollIndex == itemCount - 4)) {
									drawSpriteValue(gfx, groupIdx, dx, dy
											+ _y, ops[i], 9);
								} else {
									drawAction(gfx, groupIdx, dx, dy + _y,
											ops[i]);
								}
							}
							break;
						case 19:
							if (itemCount > 0) {
								drawAction(gfx, groupIdx, dx, dy, ops[i]);
							}
							break;
						case 20:
							if (itemCount > 0) {
								drawAction(gfx, groupIdx, dx, dy, ops[i]);
							}
							break;
						default:
							break;
						}
					}
				}

				break;
			case 7:
			case 55:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 21:
						case 22:
						case 26:
						default:
							break;
						case 25:
							renderScriptOp(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 27:
							renderItem(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 24:
							// Text field 11 picks the kind: below 8193 always drawn, 8193..9215
							// only on page field 13, and from 9216 row field 13 of the current
							// page offset by counterL. A row is drawn only while it is below
							// slotCounts[currentPage].
							if (ops[i][11] < 8193) {
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										null);
							} else if (ops[i][11] < 9216) {
								if (currentPage == ops[i][13]) {
									drawTextEntry(gfx, groupIdx, dx, dy,
											ops[i], null);
								}

							} else {
								int index = counterL + ops[i][13];
								String message;
								if (index < slotCounts[currentPage]) {
									message = getItemDescription(cmdIds[currentPage][index]);

									int _y = dy;
									// Item 703 moves down by a quarter of field 6 when a non-empty
									// display name is shown outside extended mode.
									if ((cmdIds[currentPage][index] == 703)
											&& (!GameState2.extendedMode)
											&& (GameState2.isNameShown())
											&& (GameState2.displayName != null)
											&& (!GameState2.displayName.equals(""))) {
										_y += (ops[i][6] >> 2);
									}
									drawTextEntry(gfx, groupIdx, dx + rowOffset,
											_y, ops[i], message);
								}
							}

						}

					}

				}

				break;
			case 8:
				ops = drawLists[groupIdx];
				if (ops != null)
					try {
						for (int i = 0; i < ops.length; i++) {
							switch (ops[i][0]) {
							case 23:
								drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
								break;
							case 24:
								String zone = getItemDescription(cameraY);
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										zone);
								break;
							case 25:
								drawEntry(gfx, groupIdx, dx, dy, ops[i]);
								break;
							case 27:
								short[] op = ops[i];
								if (op != null) {
									if (op[5] == 4) {
										switch (op[7]) {
										case 43:
											// Bit profileIndex + 6 of cameraY selects the
											// alternate frame, 44 here and 27 below.
											if (ItemTable.getProperty(cameraY,
													GameState2.propertyBase + 6) != 0) {
												drawSpriteValue(gfx, groupIdx,
														dx, dy, op, 44);
											} else {
												drawAction(gfx, groupIdx, dx,
														dy, op);
											}
											break;
										case 26:
											if (ItemTable.getProperty(cameraY,
													GameState2.propertyBase + 6) != 0) {
												drawSpriteValue(gfx, groupIdx,
														dx, dy, op, 27);
											} else {
												drawAction(gfx, groupIdx, dx,
														dy, op);
											}
											break;
										case 21:
											drawLayers(gfx, groupIdx, dx, dy,
													op, cameraX, cameraY);
											break;
										case -1:
											if (op[8] < 0) {
												break;
											}
											switch (op[8]) {
											case 0:
												int shopPos = slotOfItem(cameraY);
												// Sprite slot 53 + shop position. If it is not
												// loaded, the element's default drawing is used
												// instead.
												Object obj = spriteTable[(53 + shopPos)][0];
												if (obj == null) {
													drawAction(gfx, groupIdx,
															dx, dy, op);
												} else {
													drawSpriteEntry(gfx,
															groupIdx, dx, dy,
															op, 53 + shopPos,
															0, -1);
												}
											}

											break;
										default:
											drawAction(gfx, groupIdx, dx, dy, op);
										}
									} else {
										drawAction(gfx, groupIdx, dx, dy, op);
									}
								}
								break;
							case 28:
								if (ops[i][7] == 4) {
									if (canNavigate) {
										drawSwitchAction(gfx, groupIdx, dx,
												dy, ops[i]);
									} else {
										// The element is copied into largeIcons so that field 24
										// can be replaced without changing the shared draw list.
										// largeIcons holds 25 entries.
										GLLib.copyArray(ops[i], 0, largeIcons, 0,
												ops[i].length);

										largeIcons[24] = 14361;
										drawSwitchAction(gfx, groupIdx, dx,
												dy, largeIcons);
									}
								}
								break;
							default:
								break;
							}
						}
					} catch (Exception ex) {
					}
				break;
			case 9:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 27:
							if ((ops[i][5] == 38) && (ops[i][7] == 43)
									&& (!GameState2.contentUnlocked)) {
								drawSpriteValue(gfx, groupIdx, dx, dy, ops[i],
										44);
							} else {
								drawAction(gfx, groupIdx, dx, dy, ops[i]);
							}

							break;
						case 24:
							drawTextEntry(gfx, groupIdx, dx, dy, ops[i], null);
						case 21:
						case 22:
						case 25:
						case 26:
						}
					}
				}

				break;
			case 10:
			case 59:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 21:
						case 22:
						case 26:
						default:
							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 27:
							drawSlotEntry(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 24:
							switch (ops[i][13]) {
							case 0:
								String zone = GameState2.getText(ops[i][11]);
								int _x = GameState2.decodeValue(GameState2.scoreValue);
								zone = GLLib.formatString(zone, String.valueOf(_x));
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										zone);
								break;
							case 1:
								// With nothing pending, text 10244 is shown, filled with the
								// remaining time.
								if (GameState2.pendingCount > 0) {
									drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
											null);
								} else {
									zone = GameState2.getText(10244);
									String message = formatClock(GameState2.getRemainingTime());
									zone = GLLib.formatString(zone, message);
									drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
											zone);
								}
								break;
							default:
								drawTextEntry(gfx, groupIdx, dx, dy, ops[i],
										null);
							}
							break;
						case 25:
							drawSlotLabel(gfx, groupIdx, dx, dy, ops[i]);
						}
					}
				}

				break;
			case 11:
				drawSpriteList(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 12:
				renderScriptOps(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 13:
				renderItems(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 31:
				drawSwitchActions(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 15:
				drawElementList(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 16:
			case 17:
			case 18:
				drawWidgets(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 19:
				drawItemButtons(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 20:
				drawSprites(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 21:
				drawLevelSummary(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 22:
				drawElements2(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 23:
				drawElementsFiltered(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 24:
				renderSprites(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 25:
				renderVisible(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 26:
				drawActionsClear(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 27:
				drawActionsExtended(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 52:
			case 49:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 24:
						case 25:
						case 26:
						default:
							break;
						case 23:
							drawImageElement(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 27:
							drawAction(gfx, groupIdx, dx, dy, ops[i]);
						}
					}
				}

				break;
			case 28:
				drawActionsBasic(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 29:
				drawActionsFiltered(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 30:
				drawActions(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 64:
				paintCounter(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 65:
				paintOverlay(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 32:
				renderEffects(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 33:
				drawPagedSlots(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 34:
				drawSlotMenu(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 35:
				drawMainMenu(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 36:
				drawDialog(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 37:
				drawItemGrid(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 38:
				drawEntries(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 60:
				ops = drawLists[groupIdx];
				if (ops != null) {
					for (int i = 0; i < ops.length; i++) {
						switch (ops[i][0]) {
						case 27:
							drawAction(gfx, groupIdx, dx, dy, ops[i]);
							break;
						case 28:
							drawSwitchAction(gfx, groupIdx, dx, dy, ops[i]);
						case 29:
						case 30:
						case 31:
						default:
							break;
						case 24:
							drawTextEntry(gfx, groupIdx, dx, dy, ops[i], null);
						}
					}
				}

				break;
			case 39:
				drawOverlay(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 67:
				// Group 67 picks its painter by state: 47, 50, or any other.
				if (GameState2.currentState == 47) {
					paintButtonElements(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				} else {
					if (GameState2.currentState == 50) {
						activateItemEffectsDraw(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
						break;
					}

					activateItemEffectsDraw(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				}

				break;
			case 66:
			case 68:
			case 69:
			case 70:
			case 71:
			case 72:
			case 73:
			case 74:
			case 75:
			case 76:
			case 77:
			case 78:
			default:
				break;
			case 40:
				paintWidgets(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 41:
				drawElements(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 42:
				renderCustomSprites(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 43:
				paintActions(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 44:
				renderHud(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 45:
				paintLabels(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 46:
			case 47:
				renderEffects(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 48:
				drawMainMenu(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 54:
				paintPrepared(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 62:
				paintLayerFull(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 63:
				paintStatic(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
				break;
			case 61:
				paintHud(gfx, groupIdx, dx, dy, drawLists[groupIdx]);
			}

		}

	}

    /**
     * Draws one HUD element, choosing by d[7] whether and how it appears; compactMode and
     * currentMode 26 hide or shift several kinds.
     */
    private static void drawByType(Graphics c, int x, int y, int a, short[] d) {
        switch (d[7]) {
            case 3:
                // In full layout each kind from 1 to 3 is pushed down by its own entry in
                // baseOffsets; compact layout draws it at y.
                drawAction(c, x, y + (GameState2.compactMode ? 0 : baseOffsets[2]), a, d);
                break;
            case 4:
            case 32:
                if (GameState2.compactMode && GameState2.currentState != 26) {
                    drawAction(c, x, y, a, d);
                }
                break;
            case 10:
            case 11:
                if (GameState2.currentState == 26) {
                    drawAction(c, x, y, a, d);
                }
                break;
            case 5:
                // setupFrame and restoreFrame(9) must stay paired around the draw, or later
                // elements keep the highlight frame.
                if (GameState2.highlightActive) setupFrame();
                drawAction(c, x, y, a, d);
                if (GameState2.highlightActive) GLLib.restoreFrame(9);
                break;
            case 8:
                if (!GameState2.compactMode || GameState2.currentState == 26 || GameState2.getStat(GameState2.statSecondary) <= 0) break;
                drawSpriteFrame(y, a, d, d[5], d[7], clipRect, true);
                // Fill ratio in 1/128 steps, e.g. stat 30 of max 120 gives (30<<7)/120 = 32. The
                // table is indexed by level minus one here.
                int spTemp = (GameState2.getStat(GameState2.statSecondary) << 7) / GameState2.secondaryMaxByLevel[GameState2.getStat(GameState2.statLevel) - 1];
                // Scales the bar width by the ratio, e.g. 32 * 200 >> 7 = 50 pixels, limited to
                // the full width.
                clipRect[2] = GLLib.limit(spTemp * clipRect[2] >> 7, clipRect[2]);
                GLLib.setClip(GLLib.graphics, clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                drawAction(c, x, y, a, d);
                // Restores the full-screen clip so elements drawn later are not cut to the bar.
                GLLib.setClip(c, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                drawSpriteValue(c, x, y + clipRect[2], a, d, 9);
                break;
            case 6:
                if (GameState2.getStat(GameState2.statPrimary) <= 0) break;
                drawSpriteFrame(y, a, d, d[5], d[7], clipRect, true);
                // Same 1/128 ratio as the secondary bar, but this table is indexed by the level
                // itself.
                int spVal = (GameState2.getStat(GameState2.statPrimary) << 7) / GameState2.primaryMaxByLevel[GameState2.getStat(GameState2.statLevel)];
                clipRect[2] = GLLib.limit(spVal * clipRect[2] >> 7, clipRect[2]);
                GLLib.setClip(GLLib.graphics, clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                drawAction(c, x, y, a, d);
                GLLib.setClip(c, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                drawSpriteValue(c, x, y + clipRect[2], a, d, 7);
                break;
            case 1:
            case 2:
                if (GameState2.isHighlighted()) setupFrame();
                if (d[7] == 1) {
                    drawAction(c, x, y + (GameState2.compactMode ? 0 : baseOffsets[0]), a, d);
                } else if (d[7] == 2) {
                    if (GameState2.altLayout) {
                        drawAction(c, x, y + (GameState2.compactMode ? 0 : baseOffsets[1]), a, d);
                    } else {
                        drawSpriteValue(c, x, y + (GameState2.compactMode ? 0 : baseOffsets[1]), a, d, 12);
                    }
                }
                if (GameState2.isHighlighted()) GLLib.restoreFrame(9);
                break;
            case 24:
                if (GameState2.currentState != 26 && GameState2.hasAlert()) {
                    // Cycles frames 24 to 27, each shown for two ticks, so the alert loops every 8
                    // ticks.
                    switch (GameState2.frameCounter / 2 % 4) {
                        case 0:
                            drawSpriteValue(c, x, y, a, d, 24);
                            break;
                        case 1:
                            drawSpriteValue(c, x, y, a, d, 25);
                            break;
                        case 2:
                            drawSpriteValue(c, x, y, a, d, 26);
                            break;
                        case 3:
                            drawSpriteValue(c, x, y, a, d, 27);
                            break;
                    }
                }
                break;
            default:
                drawAction(c, x, y, a, d);
                break;
        }
    }

    /**
     * Draws every layer listed in panelIcons for a type, each shifted by its own x and y offset and
     * given its own kind in slot 7.
     */
    private static void drawLayers(Graphics c, int x, int y, int a, short[] d, int t, int i) {
        try {
            int type;
            switch (t) {
                case 3:
                    // Type 3 maps only items 3 and 1 to a table row; any other item draws nothing.
                    int item = ItemTable.getProperty(i, 9);
                    if (item == 3) {
                        type = 3;
                    } else if (item == 1) {
                        type = 8;
                    } else {
                        return;
                    }

                    for (int k = 0; k < panelIcons[type].length; k++) {
                        // Each layer starts from a fresh copy of d, so offsets from the previous
                        // layer do not add up. d must hold no more than 18 entries to fit
                        // cloneBuffer.
                        GLLib.copyArray(d, 0, cloneBuffer, 0, d.length);
                        cloneBuffer[1] = (short)(cloneBuffer[1] + (0 + panelIcons[type][k][0]));
                        cloneBuffer[2] = (short)(cloneBuffer[2] + panelIcons[type][k][1]);
                        cloneBuffer[7] = panelIcons[type][k][2];
                        drawAction(c, x, y, a, cloneBuffer);
                    }
                    break;

                case 7:
                    switch (ItemTable.getProperty(i, 9)) {
                        case 6:
                            type = 3;
                            break;
                        case 5:
                            type = 2;
                            break;
                        default:
                            type = 1;
                            break;
                    }

                    for (int k = 0; k < panelIcons[type].length; k++) {
                        GLLib.copyArray(d, 0, cloneBuffer, 0, d.length);
                        cloneBuffer[1] = (short)(cloneBuffer[1] + (0 + panelIcons[type][k][0]));
                        cloneBuffer[2] = (short)(cloneBuffer[2] + panelIcons[type][k][1]);
                        cloneBuffer[7] = panelIcons[type][k][2];
                        drawAction(c, x, y, a, cloneBuffer);
                    }
                    break;

                default:
                    for (int k = 0; k < panelIcons[t].length; k++) {
                        GLLib.copyArray(d, 0, cloneBuffer, 0, d.length);
                        cloneBuffer[1] = (short)(cloneBuffer[1] + (0 + panelIcons[t][k][0]));
                        cloneBuffer[2] = (short)(cloneBuffer[2] + panelIcons[t][k][1]);
                        cloneBuffer[7] = panelIcons[t][k][2];
                        drawAction(c, x, y, a, cloneBuffer);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    private static void drawLabel(Graphics c, int x, int y, int a, short[] d, String n) {
        drawLabel(c, x, y, a, d, n, false);
    }

    private static void drawLabelFlagged(Graphics c, int x, int y, int a, short[] d, String n, boolean f) {
        drawWrappedText(c, x, y, a, d, n, null, 100, f, 0);
    }

    /**
     * Draws a list of elements by their kind in slot 0; a null list draws nothing and unknown
     * kinds are skipped.
     */
    private static void drawSpriteList(Graphics c, int x, int y, int a, short[][] s) {
        if (s == null) return;
        for (int i = 0; i < s.length; i++) {
            switch (s[i][0]) {
                case 23:
                    drawImageElement(c, x, y, a, s[i]);
                    break;
                case 28:
                    if (21 == s[i][7]) {
                        // Entries whose index plus scrollOffset reaches 60 are past the end of the
                        // list and are not drawn.
                        if (scrollOffset + s[i][16] < 60) {
                            drawSwitchAction(c, x, y + cursorOffsetY, a, s[i]);
                        }
                        // Entry 11 resets the clip to the full screen after it is drawn.
                        if (s[i][16] == 11) {
                            GLLib.setClip(c, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                        }
                    }
                    break;
                case 27:
                    short[] item = s[i];
                    if (item == null) break;

                    switch (item[5]) {
                        case 5:
                            switch (item[7]) {
                                case 1:
                                    if (item[16] == 0) {
                                        // Only the first entry sets the 640 by 280 list clip, so
                                        // it applies to the entries drawn after it.
                                        GLLib.setClip(c, LayoutConstants.CLIP_X, LayoutConstants.CLIP_Y, 640, 280);
                                    }
                                    drawAction(c, x, cursorOffsetY + y, a, item);
                                    break;
                                case 12:
                                    if (scrollOffset + item[16] < 60) {
                                        drawAction(c, x, cursorOffsetY + y, a, item);
                                    }
                                    break;
                                default:
                                    drawAction(c, x, y, a, item);
                                    break;
                            }
                            break;

                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                            // The scrolled index picks a sprite row and column, e.g. 13 gives row
                            // 13 / 4 + 21 = 24 and column 13 % 4 = 1.
                            int iterBase = scrollOffset + item[16];
                            if (iterBase < 60) {
                                drawSpriteEntry(c, x, y + cursorOffsetY, a, item, iterBase / 4 + 21, iterBase % 4, -1);
                            }
                            break;

                        case 38:
                            switch (item[7]) {
                                case 10:
                                    // With scrollOffset above zero the up marker uses frame 8; at
                                    // the top it draws plainly.
                                    if (scrollOffset > 0) {
                                        drawSpriteValue(c, x, y, a, item, 8);
                                    } else {
                                        drawAction(c, x, y, a, item);
                                    }
                                    break;
                                case 11:
                                    if (scrollOffset + 10 < 60) {
                                        drawSpriteValue(c, x, y, a, item, 9);
                                    } else {
                                        drawAction(c, x, y, a, item);
                                    }
                                    break;
                                default:
                                    drawAction(c, x, y, a, item);
                                    break;
                            }
                            break;

                        default:
                            drawAction(c, x, y, a, item);
                            break;
                    }
                    break;

                case 24:
                    drawTextEntry(c, x, y, a, s[i], null);
                    break;
            }
        }
    }

    /**
     * Stores the camera position and the navigation flag, then sets flag 9 and value 25. Value 23
     * is set only when secondaryEnabled is on.
     */
    private static void setCameraState(boolean c, int l, int v) {
        canNavigate = c;
        cameraX = l;
        cameraY = v;
        GameState2.setFlag(9, true);
        GameState2.setValue(25, 1);
        if (Flags.secondaryEnabled) {
            GameState2.setValue(23, 1);
        }
    }

    // Actualiza el sprite de la celda indicada
    private static void releaseCell(short[] s) {
        // Empty cells and a null entry are ignored, so the call is harmless when nothing occupies
        // the cell.
        if (s == null || spriteTable[s[5]][s[6]] == null) {
            return;
        }
        spriteTable[s[5]][s[6]].update(GLLib.frameMillis);
    }

    /**
     * Hit-tests the pointer against the elements of one draw list.
     * When commit is false only reports whether an element was hit;
     * when true it also runs the element's action.
     *
     * @return true if the event was consumed
     */
    public static boolean checkTriggers(int listId, int pointerX, int pointerY, int eventType, boolean commit) {
        // A list that has not been built consumes nothing. drawLists itself must be set, and
        // listId must be within its bounds.
        if (drawLists[listId] == null)
            return false;
        // hitFound is cleared on every call.
        hitFound = false;
        switch (listId) {
            case 0:
            case 50:
            case 51: {
                short[][] list = drawLists[listId];
                if (list != null) {
                    // The highest index is tested first and the first hit returns. When elements
                    // overlap, the one later in the list takes the event.
                    for (int index = list.length - 1; index >= 0; index--) {
                        // element[0] is read with no null check, so every row of these lists must
                        // be non-null.
                        switch (list[index][0]) {
                            case 20:
                                if (checkHit(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 22:
                                if (hitTestArea(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 23:
                                if (checkHoverItem(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 24:
                                if (selectAt(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 27: {
                                short[] element = list[index];
                                // Only elements whose element[7] is 0 take part. A hit is consumed
                                // even when skipping is refused, so the tap never falls through to
                                // the elements under it. For example, stateStartTime 1000 and
                                // GLLib.currentTime() 1600 give an elapsed 600, above 500, so skip runs if
                                // canSkip allows it.
                                if (element != null && element[7] == 0
                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, false)) {
                                    if (commit) {
                                        long elapsed = GLLib.currentTime() - GameState2.stateStartTime;
                                        if (GameState2.canSkip() && elapsed > 500L)
                                            GameState2.skip();
                                    }
                                    return true;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
            case 1:
            case 53: {
                short[][] list = drawLists[listId];
                if (list != null) {
                    for (int index = list.length - 1; index >= 0; index--) {
                        switch (list[index][0]) {
                            case 20:
                                if (checkHit(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 23:
                                if (checkHoverItem(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 24:
                                if (selectAt(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 27:
                                // Lists 1 and 53 leave kind 27 entirely to handleAction, including
                                // the commit decision.
                                if (handleAction(listId, pointerX, pointerY, list[index], eventType, commit))
                                    return true;
                                break;
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
            case 2:
            case 56: {
                short[][] list = drawLists[listId];
                if (list != null) {
                    for (int index = list.length - 1; index >= 0; index--) {
                        // Rows 14 to 17 of lists 2 and 56 are never hit-tested here, whatever
                        // their kind.
                        if (index == 15 || index == 14 || index == 16 || index == 17)
                            continue;
                        switch (list[index][0]) {
                            case 23:
                                if (checkHoverItem(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 24:
                                if (selectAt(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 27: {
                                short[] element = list[index];
                                if (element != null) {
                                    // element[5] picks the group and element[7] the button. Pairs
                                    // of ids share one action (0/4, 1/5 here; 0/9, 1/10 and so on
                                    // below). Group 2 only reports hits and never acts.
                                    if (element[5] == 2) {
                                        switch (element[7]) {
                                            case 0:
                                            case 4:
                                                // Buttons in lists 2 and 56 react only off screen
                                                // 26. Each is gated by one cursor slot being in
                                                // state 3, cursorPos[0] or cursorPos[1].
                                                if (GameState2.currentState != 26 && cursorPos[0] == 3
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, false))
                                                    return true;
                                                break;
                                            case 1:
                                            case 5:
                                                if (GameState2.currentState != 26 && cursorPos[1] == 3
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, false))
                                                    return true;
                                                break;
                                            default:
                                                break;
                                        }
                                    } else if (element[5] == 12) {
                                        switch (element[7]) {
                                            case 0:
                                            case 9:
                                                if (GameState2.currentState != 26 && cursorPos[0] == 3
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                    // With commit false a hit still returns true but
                                                    // changes nothing. A caller can probe first and then
                                                    // repeat the call with commit true to act.
                                                    if (commit) {
                                                        if (GameState2.currentState == 16)
                                                            GameState2.notifyTutorial(listId, element[0], element[17]);
                                                        openShop(-1, -1, true);
                                                        GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 1:
                                            case 10:
                                                if (GameState2.currentState != 26 && cursorPos[0] == 3
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        GameState.suspend();
                                                        GameState2.transitionStartTime = GLLib.currentTime();
                                                        GameState2.transitionActive = true;
                                                        GameState2.transitionType = 1;
                                                        GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 2:
                                            case 11:
                                                if (GameState2.currentState != 26 && cursorPos[0] == 3
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        // Both cursor slots are closed, and the id list and
                                                        // zone are reset, before the popup opens. The popup
                                                        // starts at dragY, which is baseY + 10.
                                                        cursorPos[0] = 0;
                                                        cursorPos[1] = 0;
                                                        musicOn = true;
                                                        dragY = GameState2.baseY + 10;
                                                        GameState2.getScreen();
                                                        itemIds2 = GameState2.collectIds();
                                                        // After this reset confirmZone receives -1 until
                                                        // activeZone is set again.
                                                        activeZone = -1;
                                                        counterL = 0;
                                                        initScrollLayout(LayoutConstants.POPUP_X, LayoutConstants.POPUP_Y, 640, 474,
                                                                1, 1, dragY, 2, 8, 160);
                                                        // pendingIndex is cleared after showTextPopup, so
                                                        // any value that call leaves in it does not survive.
                                                        pendingIndex = -1;
                                                        GameState2.setLayerVisible(15, true);
                                                        GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 3:
                                            case 12:
                                                if (GameState2.currentState != 26 && cursorPos[0] == 3
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        openSettings();
                                                        GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 4:
                                            case 13:
                                                if (GameState2.currentState != 26 && cursorPos[1] == 3
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        cursorPos[0] = 0;
                                                        cursorPos[1] = 0;
                                                        // Unlike most buttons here, these two play their
                                                        // sound only when Flags.TAP_SOUND is set.
                                                        GameState2.getScreen().setState(3);
                                                        showResourceText(1, 13341, true, true);
                                                        if (Flags.TAP_SOUND)
                                                            GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 5:
                                            case 14:
                                                if (GameState2.currentState != 26 && cursorPos[1] == 3
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        cursorPos[0] = 0;
                                                        cursorPos[1] = 0;
                                                        GameState2.getScreen().setState(1);
                                                        showResourceText(1, 13340, true, true);
                                                        if (Flags.TAP_SOUND)
                                                            GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 6:
                                            case 15:
                                                if (GameState2.currentState != 26 && cursorPos[1] == 3
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        GameState2.onMenuBack();
                                                        GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 7:
                                            case 16:
                                                if (GameState2.currentState != 26 && cursorPos[0] == 3
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        // Tapping the toggle moves cursorPos[1] from 0 to 2
                                                        // or from 3 to 1; states 1 and 2 consume the tap
                                                        // without acting. counterJ = (counterI - counterH) /
                                                        // pageSizes[1]. For example, a clipRect[2] of 200
                                                        // gives -200 when opening and +200 when closing.
                                                        if (cursorPos[1] == 0) {
                                                            cursorPos[1] = 2;
                                                            // Screens wider than 1024 measure sprite frame 5,
                                                            // narrower ones frame 1. clipRect[2] is read only
                                                            // after drawSpriteFrame has filled clipRect.
                                                            if (ScreenInfo.screenWidth > 1024)
                                                                drawSpriteFrame(pointerX, pointerY, element,
                                                                        element[5], 5, clipRect, true);
                                                            else
                                                                drawSpriteFrame(pointerX, pointerY, element,
                                                                        element[5], 1, clipRect, true);
                                                            counterH = clipRect[2];
                                                            counterI = 0;
                                                            counterJ = (counterI - counterH) / pageSizes[1];
                                                            GameState2.playSound(23, 1);
                                                        } else if (cursorPos[1] == 3) {
                                                            cursorPos[1] = 1;
                                                            if (ScreenInfo.screenWidth > 1024)
                                                                drawSpriteFrame(pointerX, pointerY, element,
                                                                        element[5], 5, clipRect, true);
                                                            else
                                                                drawSpriteFrame(pointerX, pointerY, element,
                                                                        element[5], 1, clipRect, true);
                                                            counterH = 0;
                                                            counterI = clipRect[2];
                                                            counterJ = (counterI - counterH) / pageSizes[1];
                                                            GameState2.playSound(23, 1);
                                                        }
                                                    }
                                                    return true;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                break;
                            }
                            case 28: {
                                short[] element = list[index];
                                if (element != null) {
                                    switch (element[7]) {
                                        case 2:
                                        case 6:
                                            if (GameState2.currentState != 26 && GameState2.getScreen().mode == 0) {
                                                // In mode 0, a locked state swaps the action for
                                                // selectItem with the sound 24 feedback.
                                                if (!GameState2.isLocked()) {
                                                    if (isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                        if (commit) {
                                                            if (cursorPos[0] == 0) {
                                                                if (cursorPos[0] == 0) {
                                                                    // The panel measured here is row 11 of the list
                                                                    // chosen by remapSlot(2), so that list must have at
                                                                    // least 12 rows. If the list or panel is null,
                                                                    // cursorPos[0] stays 0, but the tutorial note and
                                                                    // sound still happen.
                                                                    short[][] targetList = drawLists[remapSlot(2)];
                                                                    if (targetList != null) {
                                                                        short[] panel = targetList[11];
                                                                        if (panel != null) {
                                                                            cursorPos[0] = 2;
                                                                            drawSpriteFrame(pointerX, pointerY, panel,
                                                                                    panel[5], 0, clipRect, true);
                                                                            // The step uses pageSizes[0], which is 2, with
                                                                            // integer division truncating toward zero. For
                                                                            // example, a clipRect[3] of 120 gives counterJ -60,
                                                                            // and 101 gives -50.
                                                                            counterH = clipRect[3];
                                                                            counterI = 0;
                                                                            counterJ = (counterI - counterH) / pageSizes[0];
                                                                        }
                                                                    }
                                                                }
                                                                if (GameState2.currentState == 16)
                                                                    GameState2.notifyTutorial(listId, element[0], element[17]);
                                                                GameState2.playSound(23, 1);
                                                            } else if (cursorPos[0] == 3) {
                                                                initScroll(pointerX, pointerY);
                                                                if (GameState2.currentState == 16)
                                                                    GameState2.notifyTutorial(listId, element[0], element[17]);
                                                                GameState2.playSound(23, 1);
                                                            }
                                                        }
                                                        return true;
                                                    }
                                                } else if (selectItem(listId, pointerX, pointerY, element, eventType, true,
                                                        false)) {
                                                    if (commit)
                                                        GameState2.playSound(24, 1);
                                                    return true;
                                                }
                                            }
                                            break;
                                        case 3:
                                        case 7:
                                            if (GameState2.currentState != 26) {
                                                // Modes 3 and 4 both return the screen to state 0
                                                // with sound 35. Other modes ignore the element.
                                                switch (GameState2.getScreen().mode) {
                                                    case 3:
                                                        if (isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                            if (commit) {
                                                                GameState2.getScreen().setState(0);
                                                                GameState2.playSound(35, 1);
                                                            }
                                                            return true;
                                                        }
                                                        break;
                                                    case 4:
                                                        if (isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                            if (commit) {
                                                                GameState2.getScreen().setState(0);
                                                                GameState2.playSound(35, 1);
                                                            }
                                                            return true;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
            case 3: {
                short[][] list = drawLists[listId];
                if (list != null) {
                    for (int index = list.length - 1; index >= 0; index--) {
                        switch (list[index][0]) {
                            case 23:
                                if (checkHoverItem(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 24:
                                if (selectAt(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 27: {
                                short[] element = list[index];
                                if (element != null) {
                                    if (element[5] == 7) {
                                        switch (element[7]) {
                                            case 0:
                                                // List 3 reacts only on screen 26, the opposite gate
                                                // to list 2.
                                                if (GameState2.currentState == 26
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        GameState.suspend();
                                                        GameState2.transitionType = 2;
                                                        if (Flags.TAP_SOUND)
                                                            GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 1:
                                                if (GameState2.currentState == 26
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        GameState2.onMenuBack();
                                                        GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            default:
                                                if (GameState2.currentState == 26
                                                        && isElementTouched(listId, pointerX, pointerY, element, eventType, false))
                                                    return true;
                                                break;
                                        }
                                    } else if (GameState2.currentState == 26
                                            && isElementTouched(listId, pointerX, pointerY, element, eventType, false)) {
                                        return true;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
            case 4: {
                short[][] list = drawLists[listId];
                if (list != null) {
                    for (int index = list.length - 1; index >= 0; index--) {
                        switch (list[index][0]) {
                            case 23:
                                if (checkHoverItem(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 24:
                                if (selectAt(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 27: {
                                short[] element = list[index];
                                if (element != null) {
                                    switch (element[7]) {
                                        case 43: {
                                            // Elements 43 and 45 are hit-tested in an 800x480 area
                                            // centred on the screen. For example, a 1280x720
                                            // screen shifts the pointer by -240, -120. The default
                                            // branch below uses raw coordinates.
                                            int localX = pointerX - (ScreenInfo.screenWidth - 800) / 2;
                                            int localY = pointerY - (ScreenInfo.screenHeight - 480) / 2;
                                            if (GameState2.currentState != 26) {
                                                switch (GameState2.getScreen().mode) {
                                                    case 1:
                                                        // In mode 1, confirming needs a selection and
                                                        // touchActive false. The break on a miss skips
                                                        // the fallback. When not allowed, a hit still
                                                        // consumes the tap with the sound 24 feedback.
                                                        if (GameState2.getScreen().selection != null && !touchActive) {
                                                            if (isElementTouched(listId, localX, localY, element, eventType, true)) {
                                                                if (commit) {
                                                                    // beginAction and clearInput run before
                                                                    // confirmSelection.
                                                                    GameState2.beginAction();
                                                                    GameState2.clearMenuInput();
                                                                    GameState2.getScreen().confirmSelection();
                                                                    if (Flags.TAP_SOUND)
                                                                        GameState2.playSound(23, 1);
                                                                }
                                                                return true;
                                                            }
                                                            break;
                                                        }
                                                        if (isElementTouched(listId, localX, localY, element, eventType, false)) {
                                                            if (commit)
                                                                GameState2.playSound(24, 1);
                                                            return true;
                                                        }
                                                        break;
                                                    case 2:
                                                        // In mode 2, confirming needs both touchActive
                                                        // false and no lock. Otherwise selectItem supplies
                                                        // the sound 24 feedback.
                                                        if (!touchActive && !GameState2.isLocked()) {
                                                            if (isElementTouched(listId, localX, localY, element, eventType, true)) {
                                                                if (commit) {
                                                                    GameState2.beginAction();
                                                                    GameState2.getScreen().confirmPlacement();
                                                                    if (GameState2.currentState == 16)
                                                                        GameState2.notifyTutorial(listId, element[0], element[17]);
                                                                    if (Flags.TAP_SOUND)
                                                                        GameState2.playSound(23, 1);
                                                                }
                                                                return true;
                                                            }
                                                            break;
                                                        }
                                                        if (selectItem(listId, localX, localY, element, eventType, true, false)) {
                                                            if (commit)
                                                                GameState2.playSound(24, 1);
                                                            return true;
                                                        }
                                                        break;
                                                    case 5:
                                                        if (!touchActive) {
                                                            if (isElementTouched(listId, localX, localY, element, eventType, true)) {
                                                                if (commit) {
                                                                    GameState2.beginAction();
                                                                    GameState2.clearMenuInput();
                                                                    GameState2.getScreen().confirmZone(activeZone);
                                                                    if (Flags.TAP_SOUND)
                                                                        GameState2.playSound(23, 1);
                                                                }
                                                                return true;
                                                            }
                                                            break;
                                                        }
                                                        if (isElementTouched(listId, localX, localY, element, eventType, false)) {
                                                            if (commit)
                                                                GameState2.playSound(24, 1);
                                                            return true;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            break;
                                        }
                                        // Cancel buttons play sound 16. In mode 2 a lock turns the
                                        // cancel into the sound 24 feedback instead.
                                        case 45:
                                            if (GameState2.currentState != 26) {
                                                int localX = pointerX - (ScreenInfo.screenWidth - 800) / 2;
                                                int localY = pointerY - (ScreenInfo.screenHeight - 480) / 2;
                                                switch (GameState2.getScreen().mode) {
                                                    case 1:
                                                        if (isElementTouched(listId, localX, localY, element, eventType, true)) {
                                                            if (commit) {
                                                                GameState2.beginAction();
                                                                GameState2.getScreen().cancelSelection();
                                                                GameState2.playSound(16, 1);
                                                            }
                                                            return true;
                                                        }
                                                        break;
                                                    case 2:
                                                        if (!GameState2.isLocked()) {
                                                            if (isElementTouched(listId, localX, localY, element, eventType, true)) {
                                                                if (commit) {
                                                                    GameState2.beginAction();
                                                                    GameState2.getScreen().cancelPlacement();
                                                                    GameState2.playSound(16, 1);
                                                                }
                                                                return true;
                                                            }
                                                            break;
                                                        }
                                                        if (isElementTouched(listId, localX, localY, element, eventType, false)) {
                                                            if (commit)
                                                                GameState2.playSound(24, 1);
                                                            return true;
                                                        }
                                                        break;
                                                    case 5:
                                                        if (isElementTouched(listId, localX, localY, element, eventType, true)) {
                                                            if (commit) {
                                                                GameState2.beginAction();
                                                                GameState2.getScreen().cancelZone();
                                                                GameState2.playSound(16, 1);
                                                            }
                                                            return true;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            break;
                                        default:
                                            if (GameState2.currentState == 26
                                                    && isElementTouched(listId, pointerX, pointerY, element, eventType, true))
                                                return true;
                                            break;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
            case 5: {
                short[][] list = drawLists[listId];
                if (list != null) {
                    for (int index = list.length - 1; index >= 0; index--) {
                        switch (list[index][0]) {
                            case 23:
                                if (checkHoverItem(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 24:
                                if (selectAt(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 27:
                                // Kind 27 passes commit in place of the flag argument.
                                if (isElementTouched(listId, pointerX, pointerY, list[index], eventType, commit))
                                    return true;
                                break;
                            case 28:
                                // The && binds before the ||. Element 6 is therefore skipped
                                // without a hit test while secondaryActionEnabled is false, and
                                // any element that misses is skipped too.
                                if (list[index][7] == 6 && !GameState2.secondaryActionEnabled
                                        || !isElementTouched(listId, pointerX, pointerY, list[index], eventType, true))
                                    break;
                                if (!commit)
                                    return true;
                                switch (list[index][7]) {
                                    case 5:
                                        GameState2.beginObjectAction();
                                        // getScreen().selection is dereferenced with no null
                                        // check, so it must be set whenever these elements can be
                                        // hit with commit true. dirty is set whether or not
                                        // checkAction passes.
                                        if (GameState2.getScreen().selection.checkAction(1,
                                                GameState2.getScreen().selection.getActionValue()))
                                            GameState2.getScreen().selection.setActive(true);
                                        GameState2.getScreen().selection.dirty = true;
                                        GameState2.playSound(23, 1);
                                        GameState2.logEvent(2030, 0);
                                        break;
                                    case 6:
                                        GameState2.beginObjectAction();
                                        GameState2.getScreen().selection.revert();
                                        GameState2.getScreen().selection.dirty = true;
                                        GameState2.playSound(23, 1);
                                        GameState2.logEvent(2030, 7);
                                        break;
                                    default:
                                        break;
                                }
                                return true;
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
            case 6:
            case 58: {
                short[][] list = drawLists[listId];
                // Lists 6 and 58 ignore all input on screen 26.
                if (list != null && GameState2.currentState != 26) {
                    int questCount = QuestManager.questCount;
                    if (!GameState2.scrollLocked) {
                        // Unless scrolling is locked, every event updates the scroll first. A
                        // scrolled eventType 0 is consumed here. eventType 2 while busyFlag2 is
                        // set returns false before any row is tested.
                        boolean scrolled = updateScroll(eventType);
                        switch (eventType) {
                            case 0:
                                if (scrolled)
                                    return true;
                                break;
                            case 2:
                                if (busyFlag2 != 0)
                                    return false;
                                break;
                            default:
                                break;
                        }
                    }
                    for (int index = list.length - 1; index >= 0; index--) {
                        switch (list[index][0]) {
                            case 27:
                            case 28:
                                // Rows are chosen by their index, not their kind. Only kinds 27
                                // and 28 are considered, and only while altInput is set, except
                                // for row 18.
                                switch (index) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        if (altInput) {
                                            short questSlot = list[index][16];
                                            // A tab row answers only when its element[16] equals
                                            // questCount, or when it is slot 5 and there are more
                                            // than four quests. For example, with 3 quests only
                                            // the row holding 3 reacts; with 7 quests the row
                                            // holding 5 reacts. This path only reports the hit and
                                            // never acts.
                                            if (questSlot != questCount && (questSlot != 5 || questCount <= 4)
                                                    || !isElementTouched(listId, pointerX, pointerY, list[index], eventType, false))
                                                continue;
                                            return true;
                                        }
                                        continue;
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                        if (altInput) {
                                            // With more than four quests, the rows are tested
                                            // shifted up by 38 pixels when the screen is wider
                                            // than 1024 and by 32 otherwise, plus the scroll
                                            // offset counterN. For example, 6 quests at width 800
                                            // with pointerY 300 and counterN 15 are tested at y
                                            // 283.
                                            int rowOffset = 0;
                                            if (questCount > 4) {
                                                if (ScreenInfo.screenWidth > 1024) {
                                                    rowOffset = -38;
                                                } else {
                                                    rowOffset = -32;
                                                }
                                            }
                                            // eventType 3, on an unlocked scroll that has moved
                                            // past dragThreshold, is tested with the last flag
                                            // false. Every other case uses true.
                                            if (eventType == 3 && !GameState2.scrollLocked && dragDistance > dragThreshold
                                                    ? isElementTouched(listId, pointerX, rowOffset + pointerY + counterN, list[index],
                                                            eventType, false)
                                                    : isElementTouched(listId, pointerX, rowOffset + pointerY + counterN, list[index],
                                                            eventType, true)) {
                                                if (!commit)
                                                    return true;
                                                // Rows 7 to 10 map to quests through the scroll
                                                // position: questIndex = row - 7 + scrollIndex. For
                                                // example, row 9 with scrollIndex 3 gives quest 5.
                                                // An index outside 0..questCount-1, or a negative
                                                // slot from getQuestSlot, leaves the event
                                                // unconsumed.
                                                int questIndex = index - 7 + scrollIndex;
                                                if (questIndex >= 0 && questIndex < questCount) {
                                                    int slot = QuestManager.getQuestSlot(questIndex);
                                                    if (slot >= 0) {
                                                        // Column 1 of a quest row selects the action: 2
                                                        // accepts and 4 claims. Any other value is only
                                                        // logged, and the loop goes on to lower rows, so the
                                                        // tap is not consumed.
                                                        switch (QuestManager.quests[slot][1]) {
                                                            case 2:
                                                                QuestManager.showOffer(slot);
                                                                GameState2.playSound(23, 1);
                                                                return true;
                                                            case 4:
                                                                QuestManager.showReward(slot);
                                                                GameState2.playSound(23, 1);
                                                                return true;
                                                            default:
                                                                GLLib.debugLog("quest " + QuestManager.quests[slot][1]);
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        continue;
                                    case 11:
                                    case 12:
                                        if (altInput && busyFlag2 == 0) {
                                            // Row 11 scrolls down by -scrollStep and row 12
                                            // scrolls up by +scrollStep. The valid scrollIndex
                                            // range is 0..questCount-4; for example, 6 quests
                                            // allow at most 2. At either end, selectItem gives the
                                            // sound 24 feedback instead of scrolling. With four
                                            // quests or fewer, the arrows do nothing.
                                            boolean scrollDown = index == 11;
                                            if (questCount > 4) {
                                                if ((scrollDown && scrollIndex >= questCount - 4 || !scrollDown && scrollIndex <= 0)
                                                        && selectItem(listId, pointerX, pointerY, list[index], eventType, true,
                                                                false)) {
                                                    if (commit)
                                                        GameState2.playSound(24, 1);
                                                    return true;
                                                }
                                                if (isElementTouched(listId, pointerX, pointerY, list[index], eventType, true)) {
                                                    if (!commit)
                                                        return true;
                                                    if (scrollDown) {
                                                        if (scrollIndex < questCount - 4) {
                                                            scrollBy(-scrollStep);
                                                            GameState2.playSound(23, 1);
                                                            return true;
                                                        }
                                                        continue;
                                                    }
                                                    if (scrollIndex > 0) {
                                                        scrollBy(scrollStep);
                                                        GameState2.playSound(23, 1);
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                        continue;
                                    case 18:
                                        // Row 18 needs at least one quest and no lock. Otherwise
                                        // selectItem gives the sound 24 feedback.
                                        if (questCount > 0 && !GameState2.isLocked()) {
                                            if (isElementTouched(listId, pointerX, pointerY, list[index], eventType, true)) {
                                                if (!commit)
                                                    return true;
                                                setPaused(!altInput);
                                                if (GameState2.currentState == 16)
                                                    GameState2.notifyTutorial(listId, list[index][0], list[index][17]);
                                                GameState2.playSound(23, 1);
                                                return true;
                                            }
                                            continue;
                                        }
                                        if (selectItem(listId, pointerX, pointerY, list[index], eventType, true, false)) {
                                            if (commit)
                                                GameState2.playSound(24, 1);
                                            return true;
                                        }
                                        continue;
                                    default:
                                        continue;
                                }
                        }
                    }
                }
                return false;
            }
            case 7:
            case 55:
                // From here each list id goes to its own handler, which receives commit.
                return runScriptList(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 8:
                return handleScreenTouch(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 9:
                return triggerItems(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 10:
            case 59:
                return handleListTouch(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 11:
                return hitTestLayers(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 12:
                return checkTriggers(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 13:
                return interactWithTriggers(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 14:
                // List 14 never consumes input.
                return false;
            case 15:
                return handleElements(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 16:
                return handleElementsFiltered(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 17:
                return handleActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 18:
                return checkTrigger(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 19:
                return checkActionsHit(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 20:
                return checkActionsCondition(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 21:
                return checkMenuAction(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 22:
                return isTriggered(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 23:
            case 27:
            case 31:
                return processTriggers(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            // List 24 never consumes input.
            case 24: {
                short[][][] lists = drawLists;
                return false;
            }
            case 25:
                return checkSpriteHits(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 29:
                return checkExitEvents(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 32:
            case 46:
            case 47:
                return processMenuEvents(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 33:
                return handleClearSlotMenu(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 34:
                return handleSlotMenu(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 35:
                return handleMainMenu(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 38:
                return handleItemGrid(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 39:
                return checkActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 40:
                return dispatchActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 41:
                return tryActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 42:
                return handlePagedSlots(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 43:
                return hitTestItems(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 44:
                return updateTimedEvents(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 45:
                return runActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 48:
                return handleMainMenu(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 54:
                return applyItemActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 60:
                return handleTapActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 61:
                return handleToggle(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 62:
                return handleCommandEntry(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 65:
                return handleMenuAction(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 67:
                // List 67 switches handler on screen 47.
                return GameState2.currentState == 47
                        ? menuConfirmAction(listId, pointerX, pointerY, drawLists[listId], eventType, commit)
                        : activateItemEffects(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            // Unknown list ids consume nothing.
            default:
                return false;
        }
    }

	/**
	 * Returns true only for a press inside an enabled item: null, locked and item[10] != 1 items
	 * never hit, and flags 3 only records a hover.
	 */
	private static boolean hitTestArea(int group, int offX, int offY, short item[], int flags) {
		if (item == null || isInputBlocked(2, group, item))
			return false;
		if (item[10] != 1)
			return false;

		boolean hit = GLLib.isPointerInRect(item[1] + offX, item[2] + offY, item[5], item[6]);
		// Flags 3 sets hitFound but still returns false. Flags 0 with touchState 0 never hits,
		// even inside the rectangle.
		if (flags == 3) {
			// hover only records the hit, it never counts as a press
			if (!hitFound && hit)
				hitFound = true;
			return false;
		} else if (flags == 0 && GameState2.touchState == 0)
			return false;
		return hit;
	}

	/**
	 * With flag false this only reports whether item[16]'s button was hit. The state change, sound
	 * and link opening run only when flag is true.
	 */
	private static boolean executeAction(int group, int offX, int offY, short item[], int flags, boolean flag) {
		if (item == null)
			return false;

		boolean handled = false;
		switch (item[16]) {
		case 0:
			if (isElementTouched(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					exitMenu();
				}
			}
			break;
		case 1:
			if (isElementTouched(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					if (!GameState2.keyboardMode && GameState2.currentSound > 0) {
						GameState2.stopSound(GameState2.currentSound);
						GameState2.changeState(19, true);
					} else
						GameState2.setState(19, true);

					GameState2.playSound(23, 1);
				}
			}
			break;
		case 2:
			if (isElementTouched(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					if (!GameState2.resourcesLoaded) {
						GameState2.resourcesLoaded = true;
						GameState2.loadResources();
					}
					activeAction = item[16];
					GameState2.altMode = false;
					GameState2.setState(32, true);
					GameState2.playSound(23, 1);
				}
			}
			break;
		case 3:
			if (isElementTouched(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					GameState2.altMode = true;
					GameState2.setState(32, true);
					GameState2.playSound(23, 1);
				}
			}
			break;
		case 4:
			if (isElementTouched(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					GameState2.setState(21, true);
					GameState2.playSound(23, 1);
				}
			}
			break;
		case 5:
			if (isElementTouched(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					GameState2.setState(23, true);
					if (GameState2.getDeviceName() != null && (GameState2.getDeviceName().equals("SHW-M340K")
							|| GameState2.getDeviceName().equals("PantechP9070")
							|| GameState2.getDeviceName().equals("VS910 4G")))
						GameState2.setupDisplay(1, 0);
					else
						GameState2.setupDisplay(0, 0);

					GameState2.playSound(23, 1);
				}
			}
			break;
		case 6:
			if (isElementTouched(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					showString(2, 13336, true);
				}
			}
			break;
		default:
			if (isElementTouched(group, offX, offY, item, flags, true))
				handled = true;
			break;
		case 8:
			// This button only responds while linkEnabled is set.
			if (GameState2.linkEnabled)
				if (isElementTouched(group, offX, offY, item, flags, true)) {
					handled = true;
					if (flag)
						try {
							GameState2.playSound(23, 1);
							if (!GameState2.isOnline())
								showString(1, 13437, true);
							else
								GloftLCEF.instance.platformRequest(GameState2.getUrl(false));
						} catch (Exception ignored) {
						}
				}
			break;
		case 10:
			if (true == isElementTouched(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					GameState2.playSound(23, 1);
					String domain = GameState2.getLink(2);
					if (domain != null) {
						try {
							// A link of "0" or a single space is treated as none, so nothing
							// opens. The press still counts as handled and plays the sound.
							if (!domain.equals("0") && !domain.equals(" "))
								if (!GameState2.isOnline())
									showString(1, 13437, true);
								else
									GloftLCEF.instance.platformRequest(domain);
						} catch (Exception ignored) {
						}
					}
				}
			}
			break;
		case 11:
			if (isElementTouched(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					GameState2.setState(22, true);
					IapManager.refresh();
					GameState2.playSound(23, 1);
				}
			}
			break;
		case 12:
			if (isElementTouched(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];

					try {
						String moreurl = GameState2.getLink(3);
						if (!GameState2.isOnline())
							showString(1, 13437, true);
						else
							GloftLCEF.instance.platformRequest(moreurl);
					} catch (Exception ignored) {
					}

					GameState2.playSound(23, 1);
				}
			}
			break;
		case 13:
			if (isElementTouched(group, offX, offY, item, flags, true)) {
				handled = true;
				if (flag) {
					activeAction = item[16];
					try {
						String eulaurl = "http://www.legal.example/eula/?lang=" + System.getProperty("microedition.locale");
						GloftLCEF.instance.platformRequest(eulaurl);
					} catch (Exception ignored) {
					}
					GameState2.playSound(23, 1);
				}
			}
			break;
		}
		return handled;
	}

	/**
	 * Returns true as soon as one item takes the input. The first matching item ends the scan, so
	 * at most one action runs per call.
	 */
	private static boolean runScriptList(int group, int offX, int offY, short items[][], int flags, boolean flag) {
		if (items == null)
			return false;

		boolean handled = false;

		// While a dialog is up, all input goes to group 36. Result 3 confirms, 4 cancels, and the
		// press is reported as handled even if nothing was hit.
		if (menuActive) {
			switch (evaluateTouchState(36, offX, offY, flags, flag)) {
			case 3:
				if (GameState2.confirmPending) {
					GameState2.confirmPending = false;

					if (GameState2.confirmReturn)
						GameState2.setState(43, true);
					else
						GameState2.exitState(false, GameState2.currentState);
				} else if (GameState2.decodeValue(GameState2.cash) < GameState2.decodeValue(defaultDp)) {
					// Money and the price in defaultDp are both stored encoded and are compared
					// only after decoding.
					GameState2.notEnoughMoney = true;
					GameState2.showMissingMoney(GameState2.decodeValue(defaultDp));
				} else {
					GameState2.buyItem(displayOrder[currentPage], lastItemId);
					lastItemId = -1;

					// The new balance is decoded, reduced and encoded again, clamped at 0. For
					// example, 100 - 150 stores 0, not -50.
					GameState2.cash = GameState2.encodeValue(GLLib.max(0, GameState2.decodeValue(GameState2.cash) - GameState2.decodeValue(defaultDp)));

					// Marks the focused entry so it is not offered again. focusIndex must be a
					// valid index into consumed here.
					consumed[focusIndex] = true;
					pendingIndex = -1;
				}
				break;
			case 4:
				if (GameState2.confirmPending)
					GameState2.confirmPending = false;
				else if (GameState2.menuMode == 4)
					GameState2.closeMenu();
				break;
			}
			handled = true;
		} else {
			// Scroll gestures are tracked only in touch mode. With flags 0 a scroll eats the
			// press, and with flags 2 nothing is handled while busyFlag2 is set.
			if (!GameState2.keyboardMode) {
				boolean scrolled = updateScroll(flags);
				switch (flags) {
				case 0:
					if (scrolled)
						return true;
					break;
				case 2:
					if (busyFlag2 != 0)
						return false;
					break;
				}
			}

			boolean wasSelected = hasSelection;

			// A hover pass clears any pending entry. Moving the pointer cancels a half-made
			// choice.
			if (flags == 3 && pendingIndex >= 0)
				pendingIndex = -1;

			// Scanned from the last entry to the first, so later entries win when rectangles
			// overlap.
			for (int idx = items.length - 1; idx >= 0; idx--) {
				switch (items[idx][0]) {
				case 23:
					if (checkHoverItem(group, offX, offY, items[idx], flags)) {
						if (!flag)
							return true;
						return true;
					}
					break;
				case 24:
					if (selectAt(group, offX, offY, items[idx], flags)) {
						if (!flag)
							return true;
						return true;
					}
					break;
				case 27:
					short[] item = items[idx];

					boolean matched = false;

					if (item != null)
						switch (item[5]) {
						case 1:
							if ((item[7] == 1 || item[7] == 2) && (GameState2.restrictedMode || item[7] != 2)
									&& isElementTouched(group, offX, offY, item, flags, true)) {
								matched = true;
								if (!flag)
									break;

								if (GameState2.restrictedMode && item[7] == 1)
									GameState2.savedState = GameState2.currentState;
								GameState2.exitState(item[7] == 1, GameState2.currentState);
								GameState2.playSound(23, 1);
							}
							break;
						case 4:
							switch (item[7]) {
							case 5:
							case 6:
							case 7:
							case 8:
							case 9:
							case 10:
							case 11:
							case 12:
								if (isElementTouched(group, offX, offY, item, flags, true)) {
									matched = true;
									if (!flag)
										break;

									// Switching tabs resets the row offset, rebuilds the grid for
									// the screen size and drops any pending entry. Pressing the
									// active tab again skips all of this.
									if (currentPage != item[16]) {
										currentPage = item[16];
										counterL = 0;
										// hasSelection is true only on the defaultSelection page.
										if (currentPage != defaultSelection)
											hasSelection = false;
										else
											hasSelection = true;

										if (ScreenInfo.screenWidth > 1024)
											initScrollLayout(LayoutConstants.GRID_LARGE_X, LayoutConstants.GRID_LARGE_Y, 960, 550, 1, 1, slotCounts[currentPage], 2, 12, 160);
										else
											initScrollLayout(LayoutConstants.GRID_SMALL_X, LayoutConstants.GRID_SMALL_Y, 640, 275, 1, 1, slotCounts[currentPage], 1, 4, 160);

										pendingIndex = -1;
										if (GameState2.slotsActive)
											releaseSlots();

										loadPendingSprites(true);
										if (!GameState2.keyboardMode) {
											GameState2.focusMode = 1;
											GameState2.focusTime = GameState2.currentTime;
										}

										GameState2.playSound(23, 1);
										// ~0x270F is -10000.
										hintDelay = ~0x270F;
									}

									if (GameState2.currentState == 16 && (item[7] == 5 || item[7] == 6))
										GameState2.notifyTutorial(group, item[0], item[17]);
								}
								break;
							case 45:
								// A confirm row reacts only on the row that is pending. Other rows
								// get item[11] cleared and are not hit-tested.
								if (counterL + item[16] != pendingIndex) {
									item[11] = 0;
									break;
								}
								if (isElementTouched(group, offX + rowOffset, offY, item, flags, true)) {
									matched = true;
									if (!flag)
										break;

									pendingIndex = -1;
									GameState2.playSound(23, 1);
								}
								break;
							case 46:
								// item[16] is the row within the visible window and counterL is
								// the first visible row. For example, counterL 4 and row 2 give
								// entry 6.
								int index1 = counterL + item[16];
								if (index1 != pendingIndex) {
									// Indices at or past slotCounts are ignored. Entries are
									// skipped if, on page 0, bit 33 of the id is clear, or the id
									// is 300 on page 4, or 700 or 701 on page 5.
									if (index1 < slotCounts[currentPage] && (currentPage != 0 || ItemTable.getProperty(cmdIds[currentPage][index1],
											33) != 0)) {
										if (currentPage != 4 || cmdIds[currentPage][index1] != 300) {
											if (currentPage != 5 || cmdIds[currentPage][index1] != 700
													&& cmdIds[currentPage][index1] != 701) {
													if (GameState2.currentState != 16) {
														// During a drag longer than dragThreshold, the test
														// is made with the last argument false, so a drag
														// that ends on a row is handled differently from a
														// tap.
														if (flags == 3 && !GameState2.keyboardMode && dragDistance > dragThreshold ? isElementTouched(
																group, offX + rowOffset, offY, item, flags, false) : isElementTouched(
																		group, offX + rowOffset, offY, item, flags, true)) {
															matched = true;
															if (!flag)
																break;

															// Owned entries outside page 5 are applied directly
															// and end the drag instead of becoming pending.
															if (isItemConsumed(cmdIds[currentPage][index1]) && currentPage != 5) {
																setCameraState(true, currentPage, cmdIds[currentPage][index1]);
																finishDrag();
																break;
															}
															pendingIndex = index1;
															GameState2.playSound(23, 1);
															break;
														}
													} else if (selectItem(group, offX + rowOffset, offY, item, flags, true, false)) {
														matched = true;
														if (!flag)
															break;

														GameState2.playSound(24, 1);
														break;
													}
											}
										}
									}
								}
								break;
							case 47:
								int index2 = counterL + item[16];
								// Only a non-pending entry within slotCounts reacts.
								if (index2 != pendingIndex && index2 < slotCounts[currentPage])
									if (flags == 3 && !GameState2.keyboardMode && dragDistance > dragThreshold ? isElementTouched(group,
											offX + rowOffset, offY, item, flags, false) : isElementTouched(group,
											offX + rowOffset, offY, item, flags, true)) {
										matched = true;
										if (!flag)
											break;

										if (index2 != pendingIndex)
											pendingIndex = -1;

										// Unowned entries become pending before any purchase. In
										// restrictedMode this happens only on page 3.
										if (!isItemConsumed(cmdIds[currentPage][index2])
												&& (!GameState2.restrictedMode || currentPage == 3)) {
											pendingIndex = index2;
											GameState2.playSound(23, 1);
											break;
										}
										if (currentPage == 5
												&& (cmdIds[currentPage][index2] == 700 || cmdIds[currentPage][index2] == 701)
												&& !GameState2.isUnlocked()) {
											showResourceText(1, 13455, true, true);
											// Clearing matched lets the scan go on to the
											// remaining items after the locked message is shown.
											matched = false;
											break;
										}
										handleSpriteClick(group, item, currentPage, cmdIds[currentPage][index2]);
									}
								break;
							default:
								if (isElementTouched(group, offX, offY, item, flags, true))
									matched = true;
								break;
							}
							break;
						case 38:
							switch (item[7]) {
							case 7:
								if (isElementTouched(group, offX, offY, item, flags, true)) {
									matched = true;
									if (!flag)
										break;

									leaveMenu();
									GameState2.playSound(16, 1);
								}
								break;
							case 10:
								// Both arrows are ignored while busyFlag2 is set. At the top
								// (counterL 0) the up arrow is only selected, with sound 24, and
								// does not scroll.
								if (busyFlag2 == 0)
									if (counterL > 0) {
										if (isElementTouched(group, offX, offY, item, flags, true)) {
											matched = true;
											if (!flag)
												break;

											if (ScreenInfo.screenWidth > 1024)
												scrollBy(scrollStep * -6);
											else
												scrollBy(-scrollStep);

											pendingIndex = -1;
											GameState2.playSound(23, 1);
										}
									} else if (selectItem(group, offX, offY, item, flags, true, false)) {
										matched = true;
										if (!flag)
											break;

										GameState2.playSound(24, 1);
									}
								break;
							case 11:
								if (busyFlag2 == 0) {
									int step = 4;
									if (ScreenInfo.screenWidth > 1024)
										step = 12;

									// The step matches the rows per screen passed to
									// initScrollLayout (4, or 12 above width 1024). For example,
									// counterL 8 with 12 slots gives 8 + 4 = 12, which is not less
									// than 12, so there is no scroll down.
									if (step + counterL < slotCounts[currentPage]) {
										if (isElementTouched(group, offX, offY, item, flags, true)) {
											matched = true;
											if (!flag)
												break;

											if (ScreenInfo.screenWidth > 1024)
												scrollBy(scrollStep * 6);
											else
												scrollBy(scrollStep);

											pendingIndex = -1;
											GameState2.playSound(23, 1);
										}
									} else if (selectItem(group, offX, offY, item, flags, true, false)) {
										matched = true;
										if (!flag)
											break;

										GameState2.playSound(24, 1);
									}
								}
								break;
							default:
								break;
							}
							break;
						default:
							break;
						}

					if (matched) {
						if (!flag)
							return true;
						return true;
					}
					break;
				}
			}
		}
		return handled;
	}

	public static void resetSelection() {
		cursorPos[0] = 0;
		cursorPos[1] = 0;
		currentPage = 0;
		altInput = false;
		scrollIndex = 0;
	}

	/**
	 * The group argument is not used, and group 36 is always read. Returns 0 with no open dialog,
	 * and 1 when a press was taken without a choice, or when flag is false. Otherwise it returns
	 * 2, 3 or 4 for the chosen button.
	 */
	public static int evaluateTouchState(int group, int offX, int offY, int flags, boolean flag) {
		short[][] items = drawLists[36];
		if (items != null && menuActive && dialogType != 0) {
			// Stays 1 unless a dialog button is pressed with flag true.
			int selected = 1;
			hitFound = false;

			for (int idx = items.length - 1; idx >= 0; idx--) {
				switch (items[idx][0]) {
				case 23:
					if (checkHoverItem(36, offX, offY, items[idx], flags)) {
						if (!flag)
							return 1;
						return 1;
					}
					break;
				case 24:
					if (selectAt(36, offX, offY, items[idx], flags)) {
						if (!flag)
							return 1;
						return 1;
					}
					break;
				case 27:
					if (isElementTouched(36, offX, offY, items[idx], flags, flag)) {
						if (!flag)
							return 1;
						return 1;
					}
					break;
				case 28:
					short[] el = items[idx];

					boolean clicked = false;

					if (el != null)
						switch (el[7]) {
						case 2:
							// Buttons 2 and 3 (results 3 and 4) exist only when dialogType is not
							// 1. Button 4 (result 2) exists only when it is 1.
							if (1 != dialogType && isElementTouched(36, offX, offY, el, flags, true)) {
								clicked = true;
								if (!flag) {
									selected = 1;
									break;
								}
								resetSelectionState();
								GameState2.playSound(35, 1);
								selected = 3;
							}
							break;
						case 3:
							if (1 != dialogType && isElementTouched(36, offX, offY, el, flags, true)) {
								clicked = true;
								if (!flag) {
									selected = 1;
									break;
								}
								resetSelectionState();
								GameState2.playSound(16, 1);
								selected = 4;
							}
							break;
						case 4:
							if (1 == dialogType && isElementTouched(36, offX, offY, el, flags, true)) {
								clicked = true;
								if (!flag) {
									selected = 1;
									break;
								}
								resetSelectionState();
								GameState2.playSound(35, 1);
								selected = 2;
							}
							break;
						}

					if (clicked) {
						if (!flag)
							return 1;
						return selected;
					}
					break;
				}
			}
		}
		return 0;
	}

	/**
	 * Returns item[5] for types 27 and 28, and -1 for null or any other type.
	 */
	private static int getDataIndex(short[] item) {
		int idx = -1;
		if (item == null)
			return idx;

		switch (item[0]) {
		case 27:
			idx = item[5];
			break;
		case 28:
			idx = item[5];
			break;
		default:
			break;
		}
		return idx;
	}

	/**
	 * With item null or item[11] 0 the given percent is returned unchanged. Otherwise it is
	 * replaced by the pointer position.
	 */
	private static int computeProgress(short[] item, int percent) {
		if (item == null || item[11] == 0)
			return percent;

		percent = 0;
		SpriteFrame frame = spriteTable[item[5]][0].getFrame();
		short frmIdx = item[7];

		int sx = frame.coord(frmIdx + 1) + item[1];
		int len = frame.coord(frmIdx + 2);
		int endX = frame.coord(frmIdx + 4);
		int startX = frame.coord(frmIdx);
		int totalLen = startX - frame.coord(frmIdx + 1) - len - endX
				- frame.size(frmIdx + 4);

		// pointer position along the bar, as a percentage
		int temp = (int) ((GLLib.getPointerX() - sx) / (float) totalLen * 100.0F);
		// A pointer left of the bar gives 0 and one past the end is capped at 100. For example, 50
		// px into a 200 px bar gives 25.
		if (temp >= 0)
			percent = temp;

		if (percent > 100)
			percent = 100;
		return percent;
	}

	public static void initMenu(int includes, int selected, int vector, int changes, int type) {
		showMessageBox(13433, 13434, 14338, 14350, 4, -1, -1, null);
	}

    private static void renderScriptOp(Graphics g, int x, int y, int w, short[] op) {
        if (op == null) {
            return;
        }
        // Any exception thrown while resolving or drawing an op ends this call. Nothing is drawn
        // for that op and the frame goes on.
        try {
            switch (op[11]) {
                case 0:
                    int value = GameState2.decodeValue(GameState2.cash);
                    // The cap comes before the threshold test. The largest value, 9999999, uses
                    // the fitted label, and values up to 1000000 use the plain label.
                    if (value > 9999999) {
                        value = 9999999;
                    }
                    if (value > 1000000) {
                        drawLabel(g, x, y, w, op, GLLib.formatNumber(value, GameState2.language), true);
                        return;
                    } else {
                        drawLabel(g, x, y, w, op, GLLib.formatNumber(value, GameState2.language));
                        return;
                    }
                case 1:
                    int value2 = GameState2.decodeValue(GameState2.coins);
                    // Same scheme one digit shorter: capped at 999999, fitted above 100000.
                    if (value2 > 999999) {
                        value2 = 999999;
                    }
                    if (value2 > 100000) {
                        drawLabel(g, x, y, w, op, GLLib.formatNumber(value2, GameState2.language), true);
                        return;
                    } else {
                        drawLabel(g, x, y, w, op, GLLib.formatNumber(value2, GameState2.language));
                        return;
                    }
                case 2:
                    if (GameState2.decodeValue(GameState2.scoreValue) > 1000000) {
                        drawLabel(g, x, y, w, op, GLLib.formatNumber(GameState2.decodeValue(GameState2.scoreValue), GameState2.language), true);
                        return;
                    } else {
                        drawLabel(g, x, y, w, op, GLLib.formatNumber(GameState2.getSecureValue(GameState2.scoreValue), GameState2.language));
                        return;
                    }
                case 3:
                    int counter = counterL;
                    // op[13] is the row within the visible page and counterL the first row shown.
                    // For example, counterL 4 and op[13] 2 address entry 6 of cmdIds[currentPage].
                    int index = op[13] + counter;
                    if (index < slotCounts[currentPage]) {
                        int attr = ItemTable.getProperty(cmdIds[currentPage][index], GameState2.attrBase + 10);
                        // A nonzero attrBase + 6 attribute selects the alternate style: a copy of
                        // op with field 8 set to 3. The copy keeps the shared draw list unchanged.
                        if (ItemTable.getProperty(cmdIds[currentPage][index], GameState2.attrBase + 6) != 0) {
                            if (cmdIds[currentPage][index] == 701 && !GameState2.isUnlocked()) {
                                return;
                            }
                            GLLib.copyArray(op, 0, opBuffer, 0, op.length);
                            opBuffer[8] = 3;
                            int val = attr;
                            // Entry 703 draws nothing here, and entry 701 shows its secondary
                            // value instead of the attribute.
                            if (cmdIds[currentPage][index] != 703) {
                                if (cmdIds[currentPage][index] == 701) {
                                    val = GameState2.getSecureValue(ConfigLoader.secondaryValues[GameState2.selectedIndex]);
                                }
                                drawLabel(g, x, y + rowOffset, w, opBuffer, GLLib.formatNumber(val, GameState2.language));
                                return;
                            }
                            return;
                        } else if (currentPage != 5) {
                            drawLabel(g, x, y + rowOffset, w, op, GLLib.formatNumber(attr, GameState2.language));
                            return;
                        } else if (GameState2.isUnlocked()) {
                            drawLabel(g, x, y + rowOffset, w, op, GLLib.formatNumber(GameState2.getSecureValue(ConfigLoader.primaryValues[GameState2.selectedIndex]), GameState2.language));
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                case 4:
                    int index2 = counterL + op[13];
                    // Attribute 31 is shown only on page 0, for an owned entry with a nonzero
                    // attribute 33, and never on the pending row.
                    if (index2 == pendingIndex || currentPage != 0 || ItemTable.getProperty(cmdIds[currentPage][index2], 33) == 0 || !isItemConsumed(cmdIds[currentPage][index2]) || index2 >= slotCounts[currentPage]) {
                        return;
                    }
                    GLLib.copyArray(op, 0, opBuffer, 0, op.length);
                    // This works on a copy of op. The row is shifted by rowOffset plus
                    // titleLayout[0] and titleLayout[1], and titleLayout[2..7] overwrite
                    // opBuffer[5..10].
                    opBuffer[1] = (short) (opBuffer[1] + rowOffset + titleLayout[0]);
                    opBuffer[2] = (short) (opBuffer[2] + titleLayout[1]);
                    GLLib.arrayCopy(titleLayout, 2, opBuffer, 5, 6);
                    drawLabel(g, x, y, w, opBuffer, GLLib.formatNumber(ItemTable.getProperty(cmdIds[currentPage][index2], 31), GameState2.language));
                    return;
                case 5:
                    int index3 = counterL + op[13];
                    // Info rows are drawn only for the pending row. On page 5, entries 700 and 701
                    // are excluded.
                    if (index3 == pendingIndex && index3 < slotCounts[currentPage]) {
                        if (5 != currentPage || !(cmdIds[currentPage][index3] == 700 || cmdIds[currentPage][index3] == 701)) {
                            switch (currentPage) {
                                case 0:
                                    // Page 0 skips entries with attribute 33 equal to 0 and owned
                                    // entries. Page 4 skips entry 300 and owned entries. Page 5
                                    // always shows. Other pages skip owned entries.
                                    if (ItemTable.getProperty(cmdIds[currentPage][index3], 33) == 0 || isItemConsumed(cmdIds[currentPage][index3])) {
                                        break;
                                    } else {
                                        drawInfoRows(g, x, y, w, op, 10, cmdIds[currentPage][index3]);
                                        break;
                                    }
                                case 4:
                                    if (cmdIds[currentPage][index3] == 300 || isItemConsumed(cmdIds[currentPage][index3])) {
                                        break;
                                    } else {
                                        drawInfoRows(g, x, y, w, op, 10, cmdIds[currentPage][index3]);
                                        break;
                                    }
                                case 5:
                                    drawInfoRows(g, x, y, w, op, 10, cmdIds[currentPage][index3]);
                                    break;
                                default:
                                    if (isItemConsumed(cmdIds[currentPage][index3])) {
                                        break;
                                    } else {
                                        drawInfoRows(g, x, y, w, op, 10, cmdIds[currentPage][index3]);
                                        break;
                                    }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                case 6:
                    int index4 = counterL + op[13];
                    // Cases 6, 7, 9 and 10 apply only to the profile row 703 outside guest mode.
                    // Case 6 alone does not require sign-in.
                    if (cmdIds[currentPage][index4] != 703 || GameState2.guestMode) {
                        return;
                    } else if (GameState2.playerName == null || GameState2.playerName.equals("")) {
                        // With no name, the title is shown, falling back to string 13487 when the
                        // title is also null or empty.
                        drawLabel(g, x, y, w, op, (GameState2.playerTitle == null || GameState2.playerTitle.equals("")) ? GameState2.getString(13487) : GameState2.playerTitle, true);
                        return;
                    } else {
                        String text = GameState2.playerName;
                        drawLabel(g, x, y, w, op, text, true);
                        drawLabel(g, 0, text, op, true, 22);
                        return;
                    }
                case 7:
                    int index5 = counterL + op[13];
                    if (cmdIds[currentPage][index5] == 703 && !GameState2.guestMode && GameState2.isSignedIn() && GameState2.playerName != null && !GameState2.playerName.equals("")) {
                        drawLabel(g, x, y, w, op, GameState2.playerTitle, true);
                        return;
                    }
                    return;
                case 9:
                    int index6 = counterL + op[13];
                    if (cmdIds[currentPage][index6] != 703 || GameState2.guestMode || !GameState2.isSignedIn() || GameState2.playerName == null || GameState2.playerName.equals("")) {
                        return;
                    } else if (GameState2.language == 17) {
                        drawLabel(g, x, y, w, op, new StringBuffer("%").append(GameState2.localizeNumber(GameState2.playerPercent)).toString());
                        return;
                    } else {
                        drawLabel(g, x, y, w, op, new StringBuffer().append(GameState2.playerPercent).append("%").toString());
                        return;
                    }
                case 10:
                    int index7 = counterL + op[13];
                    if (cmdIds[currentPage][index7] == 703 && !GameState2.guestMode && GameState2.isSignedIn() && GameState2.playerName != null && !GameState2.playerName.equals("")) {
                        drawLabel(g, x, y, w, op, GameState2.playerRank);
                        return;
                    }
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    private static void renderScriptText(Graphics g, int group, int x, int y, short[] op, String text) {
        drawWrappedText(g, group, x, y, op, text, null, 100, false, 0);
    }

    private static void renderScriptOps(Graphics g, int x, int y, int w, short[][] ops) {
        if (ops == null) {
            return;
        }
        for (int i = 0; i < ops.length; i++) {
            switch (ops[i][0]) {
                case 23:
                    drawImageElement(g, x, y, w, ops[i]);
                    break;
                case 24:
                    // With op[13] equal to 2, the text blinks with blinkOn, and its parameter is
                    // filled with buttonCount.
                    if (2 == ops[i][13]) {
                        if (blinkOn) {
                            drawTextEntry(g, x, y, w, ops[i], GLLib.replaceParam(GameState2.getString(ops[i][11]), String.valueOf(buttonCount)));
                            break;
                        } else {
                            break;
                        }
                    } else {
                        drawTextEntry(g, x, y, w, ops[i], null);
                        break;
                    }
                case 25:
                    // Entry rows are offset by scrollOffset. For example, scrollOffset 3 and
                    // op[13] 2 show entry 5, and rows past entryCount stay empty.
                    int slot = scrollOffset + ops[i][13];
                    if (slot < GameState2.entryCount) {
                        drawLabel(g, x, y + cursorOffsetY, w, ops[i], GameState2.fitText(GameState2.getEntryName(slot), 3));
                    }
                    // Row 11 restores the full-screen clip after the list rows have drawn.
                    if (ops[i][13] == 11) {
                        GLLib.setClip(g, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                        break;
                    } else {
                        break;
                    }
                case 27:
                    short[] op = ops[i];
                    if (op != null) {
                        switch (op[5]) {
                            case 5:
                                switch (op[7]) {
                                    case 1:
                                        // The first row (op[16] 0) sets the list clip that row 11
                                        // later resets.
                                        if (op[16] == 0) {
                                            GLLib.setClip(g, LayoutConstants.CLIP_X, LayoutConstants.CLIP_Y, 640, 287);
                                        }
                                        drawAction(g, x, cursorOffsetY + y, w, op);
                                        // Inside this nested switch, `continue` moves on to the
                                        // next op of the outer loop. That skips the shared
                                        // drawAction below, so each op is drawn exactly once.
                                        continue;
                                    case 2:
                                        // Rows past the last entry show sprite value 4 instead of
                                        // the action.
                                        if (scrollOffset + op[16] < GameState2.entryCount) {
                                            drawAction(g, x, cursorOffsetY + y, w, op);
                                            continue;
                                        } else {
                                            drawSpriteValue(g, x, y + cursorOffsetY, w, op, 4);
                                            continue;
                                        }
                                    case 6:
                                    case 7:
                                        drawAction(g, x, cursorOffsetY + y, w, op);
                                        continue;
                                    case 18:
                                        int slot2 = scrollOffset + op[16];
                                        // An entry is drawn only when buttonEnabled holds true for
                                        // its slot.
                                        if (slot2 < GameState2.entryCount && buttonEnabled[slot2]) {
                                            drawAction(g, x, cursorOffsetY + y, w, op);
                                        }
                                        continue;
                                    default:
                                        drawAction(g, x, y, w, op);
                                        continue;
                                }
                            case 6:
                                int slot3 = scrollOffset + op[16];
                                if (slot3 < GameState2.entryCount) {
                                    drawSpriteValue(g, x, y + cursorOffsetY, w, op, slot3);
                                }
                                continue;
                            case 38:
                                switch (op[7]) {
                                    case 10:
                                        if (scrollOffset > 0) {
                                            drawSpriteValue(g, x, y, w, op, 8);
                                            continue;
                                        }
                                        break;
                                    case 11:
                                        // The down arrow shows only while scrollOffset is below 6.
                                        // For example, 5 gives 15 < 16 and shows it, while 6 does
                                        // not.
                                        if (scrollOffset + 10 < 16) {
                                            drawSpriteValue(g, x, y, w, op, 9);
                                            continue;
                                        }
                                        break;
                                    default:
                                        drawAction(g, x, y, w, op);
                                        continue;
                                }
                                break;
                            default:
                                break;
                        }
                        // This draws type 27 ops whose op[5] matches no case, and the scroll
                        // arrows (op[5] 38, op[7] 10 or 11) when their scroll condition fails. In
                        // that case they are drawn as a plain action instead of the sprite.
                        drawAction(g, x, y, w, op);
                        break;
                    }
                    break;
                case 28:
                    try {
                        if (ops[i][7] == 19) {
                            // When buttonCount differs from requiredCount, the switch is drawn
                            // from a copy with fields 7 and 21 changed, leaving the shared op
                            // intact. An op longer than 25 entries throws, and the catch then
                            // skips it.
                            if (buttonCount == GameState2.requiredCount) {
                                drawSwitchAction(g, x, y, w, ops[i]);
                                break;
                            } else {
                                GLLib.copyArray(ops[i], 0, largeIcons, 0, ops[i].length);
                                largeIcons[7] = 20;
                                largeIcons[21] = 2;
                                drawSwitchAction(g, x, y, w, largeIcons);
                                break;
                            }
                        } else {
                            break;
                        }
                    } catch (Exception e) {
                        break;
                    }
                default:
                    break;
            }
        }
    }

    private static boolean checkHoverItem(int zone, int dx, int dy, short[] op, int mode) {
        // A null op, an op in state 2 for this zone, or one whose field 10 is not 1 is never hit.
        if (!(op == null || isInputBlocked(2, zone, op) || op[10] != 1)) {
            boolean inside = GLLib.isPointerInRect(op[1] + dx, op[2] + dy, op[5], op[6]);
            // Mode 3 always returns false. Mode 0 reports a hit only while touchState is nonzero.
            if (mode == 3) {
                // mode 3 only records that something was touched
                if (!hitFound && inside) {
                    hitFound = true;
                }
            } else if (mode != 0 || GameState2.touchState != 0) {
                return inside;
            }
        }
        return false;
    }

    private static boolean handleButtonTouch(int group, int dx, int dy, short[] op, int mode, boolean commit) {
        if (op == null) {
            return false;
        }
        // Every case returns true on a hit even without commit, so the caller stops scanning. Side
        // effects happen only when commit is true.
        switch (op[16]) {
            case 0:
            case 1:
            case 2:
                if (isElementTouched(group, dx, dy, op, mode, true)) {
                    if (commit) {
                        activeAction = op[16];
                        // The message depends on whether the chosen mode is already completed.
                        showString(2, GameState2.completedModes[activeAction] ? 13328 : 13337, true);
                        if (Flags.soundOn) {
                            GameState2.playSound(23, 1);
                        }
                    }
                    return true;
                }
                break;
            case 3:
                if (isElementTouched(group, dx, dy, op, mode, true)) {
                    if (commit) {
                        // When the feature is unavailable, the touch still counts as handled but
                        // only shows message 13335.
                        if (alwaysTrue()) {
                            activeAction = op[16];
                            GameState2.setState(20, true);
                            GameState2.playSound(23, 1);
                            return true;
                        }
                        showString(1, 13335, true);
                        if (Flags.soundOn) {
                            GameState2.playSound(23, 1);
                        }
                    }
                    return true;
                }
                break;
            case 4:
                // While busyFlag is set this button ignores touches entirely.
                if (busyFlag) {
                    return false;
                }
                if (isElementTouched(group, dx, dy, op, mode, true)) {
                    if (commit) {
                        activeAction = op[16];
                        GameState2.setState(18, true);
                        GameState2.playSound(16, 1);
                    }
                    return true;
                }
                break;
            default:
                if (isElementTouched(group, dx, dy, op, mode, true)) {
                    return true;
                }
                break;
        }
        return false;
    }

    private static boolean handleScreenTouch(int zone, int dx, int dy, short[][] ops, int mode, boolean commit) {
        if (ops == null) {
            return false;
        }
        // While a popup is shown it takes every touch: the method returns true whether or not a
        // popup button was hit, so nothing under it reacts.
        if (menuActive) {
            switch (evaluateTouchState(36, dx, dy, mode, commit)) {
                case 2:
                    GameState2.popupConfirmed = true;
                    GameState2.setState(GameState2.previousState);
                    break;
                default:
                    break;
            }
            return true;
        }
        // Topmost (last drawn) elements are tested first. The first hit ends the scan.
        for (int i = ops.length - 1; i >= 0; i--) {
            switch (ops[i][0]) {
                case 20:
                    if (checkHit(zone, dx, dy, ops[i], mode)) {
                        return true;
                    }
                    break;
                case 23:
                    if (checkHoverItem(zone, dx, dy, ops[i], mode)) {
                        return true;
                    }
                    break;
                case 24:
                    if (selectAt(zone, dx, dy, ops[i], mode)) {
                        return true;
                    }
                    break;
                case 27:
                    if (ops[i][5] == 38 && ops[i][7] == 7) {
                        if (isElementTouched(zone, dx, dy, ops[i], mode, true)) {
                            if (!commit) {
                                return true;
                            }
                            GameState2.setState(GameState2.previousState, false);
                            GameState2.playSound(16, 1);
                            return true;
                        }
                        break;
                    }
                    if (isElementTouched(zone, dx, dy, ops[i], mode, false)) {
                        return true;
                    }
                    break;
                case 28:
                    // rowOffset is added to dx so the hit area follows the shifted row.
                    if (ops[i][7] == 4 && isElementTouched(zone, dx + rowOffset, dy, ops[i], mode, true)) {
                        if (!commit) {
                            return true;
                        }
                        // When navigation is not allowed, the touch starts a selection from
                        // cameraY instead of confirming.
                        if (canNavigate) {
                            GameState2.setState(GameState2.previousState, false);
                            handleSpriteClick(zone, ops[i], cameraX, cameraY);
                            movementActive = false;
                            focusTarget = -1;
                        } else {
                            GameState2.pushState(GameState2.previousState);
                            GameState2.enterState(25, true);
                            GameState2.getScreen().startSelection(cameraY, -1, -1, GameState2.itemFlags[activeZone] == 1);
                            GameState2.playSound(35, 1);
                        }
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    // Returns 0 when nothing was hit, 1 for a hit without commit, otherwise the chosen dialog button.
    public static int handleDialogTouch(int group, int dx, int dy, int eventType, boolean commit) {
        short[][] ops = drawLists[64];
        if (ops != null && hudVisible && menuState != 0) {
            // Reset before scanning because checkHoverItem in mode 3 only ever sets hitFound to true. A
            // stale true from an earlier touch would otherwise carry over.
            hitFound = false;
            scan:
            for (int i = ops.length - 1; i >= 0; i--) {
                switch (ops[i][0]) {
                    case 23:
                        // For image, text and plain action elements, a hit returns 1 only when
                        // committing. Without commit the scan stops and the method falls through
                        // to return 0.
                        if (checkHoverItem(64, 0, 0, ops[i], eventType)) {
                            if (commit) {
                                return 1;
                            }
                            break scan;
                        }
                        break;
                    case 24:
                        if (selectAt(64, 0, 0, ops[i], eventType)) {
                            if (commit) {
                                return 1;
                            }
                            break scan;
                        }
                        break;
                    case 27:
                        // Unlike the dialog buttons below, this passes commit through as the last
                        // argument of checkActionHit.
                        if (isElementTouched(64, 0, 0, ops[i], eventType, commit)) {
                            if (commit) {
                                return 1;
                            }
                            break scan;
                        }
                        break;
                    case 28: {
                        short[] op = ops[i];
                        int result;
                        if (op != null) {
                            // Each op[16] button answers only to certain dialog types. 3 and 4
                            // answer types 2 and 4, giving 3 and 4. 5 answers type 1 and gives 2.
                            // 6 and 7 answer type 3, giving 5 and 6. 8 answers type 4 and gives 7.
                            switch (op[16]) {
                                case 3:
                                    if (menuState != 2 && menuState != 4 || !isElementTouched(64, 0, 0, op, eventType, true)) {
                                        result = 0;
                                        break;
                                    }
                                    if (!commit) {
                                        result = 1;
                                        break;
                                    }
                                    // A configured sound of zero or less falls back to sound 35
                                    // for confirm-like buttons and 16 for cancel-like ones.
                                    if (dialogConfirmSound > 0) {
                                        GameState2.playSound(dialogConfirmSound, 1);
                                    } else {
                                        GameState2.playSound(35, 1);
                                    }
                                    result = 3;
                                    break;
                                case 4:
                                    if (menuState != 2 && menuState != 4 || !isElementTouched(64, 0, 0, op, eventType, true)) {
                                        result = 0;
                                        break;
                                    }
                                    if (!commit) {
                                        result = 1;
                                        break;
                                    }
                                    if (dialogCancelSound > 0) {
                                        GameState2.playSound(dialogCancelSound, 1);
                                    } else {
                                        GameState2.playSound(16, 1);
                                    }
                                    result = 4;
                                    break;
                                case 5:
                                    if (menuState == 1 && isElementTouched(64, 0, 0, op, eventType, true)) {
                                        if (!commit) {
                                            result = 1;
                                            break;
                                        }
                                        if (dialogOkSound > 0) {
                                            GameState2.playSound(dialogOkSound, 1);
                                        } else {
                                            GameState2.playSound(35, 1);
                                        }
                                        result = 2;
                                        break;
                                    }
                                    result = 0;
                                    break;
                                case 6:
                                    if (menuState == 3 && isElementTouched(64, 0, 0, op, eventType, true)) {
                                        if (!commit) {
                                            result = 1;
                                            break;
                                        }
                                        if (dialogConfirmSound > 0) {
                                            GameState2.playSound(dialogConfirmSound, 1);
                                        } else {
                                            GameState2.playSound(35, 1);
                                        }
                                        result = 5;
                                        break;
                                    }
                                    result = 0;
                                    break;
                                case 7:
                                    if (menuState == 3 && isElementTouched(64, 0, 0, op, eventType, true)) {
                                        if (!commit) {
                                            result = 1;
                                            break;
                                        }
                                        if (dialogCancelSound > 0) {
                                            GameState2.playSound(dialogCancelSound, 1);
                                        } else {
                                            GameState2.playSound(16, 1);
                                        }
                                        result = 6;
                                        break;
                                    }
                                    result = 0;
                                    break;
                                case 8:
                                    if (menuState == 4 && isElementTouched(64, 0, 0, op, eventType, true)) {
                                        if (!commit) {
                                            result = 1;
                                            break;
                                        }
                                        GameState2.playSound(35, 1);
                                        result = 7;
                                        break;
                                    }
                                    result = 0;
                                    break;
                                default:
                                    result = 0;
                                    break;
                            }
                        } else {
                            result = 0;
                        }
                        if (result != 0) {
                            return result;
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return 0;
    }

    private static int getOpTarget(short[] op) {
        // Only types 27 and 28 carry a target in op[7]. Null or any other type gives -1.
        short target = -1;
        if (op != null) {
            switch (op[0]) {
                case 27:
                    target = op[7];
                    break;
                case 28:
                    target = op[7];
                    break;
                default:
                    break;
            }
        }
        return target;
    }

	/**
	 * Draws one element by kind and id. A null entry draws nothing. In the kind 38 and 47
	 * branches, break means "draw plainly" at the end, and return means draw nothing.
	 */
	private static void renderItem(Graphics g, int frame, int resId, int x, short[] draw) {
		if (draw == null)
			return;
		switch (draw[5]) {
		case 1:
			if (draw[7] == 29 && !GameState2.isOptionAvailable()) {
				return;
			}
			if (!GameState2.useTextButtons && 2 == draw[7]) {
				drawSpriteValue(g, frame, resId, x, draw, 12);
				return;
			}
			drawAction(g, frame, resId, x, draw);
			return;
		case 4:
			switch (draw[7]) {
			case -1: {
				if (draw[8] == 0) {
					// The item shown in a row is the scroll counter plus the row. For example,
					// counterL 4 and row 2 give item 6. Rows past slotCounts for the page stay
					// empty.
					int itemIndex = counterL + draw[16];
					if (itemIndex < slotCounts[currentPage]) {
						// If the item's sprite slot has no loaded sprite, the plain action is
						// drawn instead.
						int spriteIndex = slotOfItem(cmdIds[currentPage][itemIndex]) + 53;
						if (spriteTable[spriteIndex][0] == null) {
							drawAction(g, frame, rowOffset + resId, x, draw);
							return;
						}
						drawSpriteEntry(g, frame, resId + rowOffset, x, draw, spriteIndex, 0, -1);
					}
				}
				return;
			}
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				// The current page's tab is drawn as sprite value id+8, moved 15 pixels left. For
				// example, tab 5 uses value 13.
				if (currentPage == draw[16]) {
					drawSpriteValue(g, frame, resId, x - 15, draw, draw[7] + 8);
					if (draw[7] == 10 && GameState2.showNewBadge() && !GameState2.tutorialActive) {
						Sprite badge = spriteTable[47][0];
						(badge == null ? GameState2.loadSprite(49) : badge).getImage().paintFrame(g, 56, draw[1], draw[2], 0);
					}
					return;
				}
				// While the tutorial is locked, tab 6 is hidden at step 9 and tab 5 at step 24.
				if (GameState2.tutorialActive && GameState2.tutorialLocked
						&& (GameState2.tutorialStep == 9 && draw[7] == 6 || GameState2.tutorialStep == 24 && draw[7] == 5)) {
					return;
				}
				drawAction(g, frame, resId, x, draw);
				if (draw[7] == 10 && GameState2.showNewBadge() && !GameState2.tutorialActive) {
					Sprite badge = spriteTable[47][0];
					(badge == null ? GameState2.loadSprite(49) : badge).getImage().paintFrame(g, 56, draw[1], draw[2] + 15, 0);
				}
				return;
			case 21:
				return;
			case 22:
				// Any exception here ends drawing of this element only. Nothing propagates to the
				// caller.
				try {
					int itemIndex = counterL + draw[16];
					if (itemIndex != pendingIndex && currentPage == 0
							&& ItemTable.getProperty(cmdIds[currentPage][itemIndex], 33) != 0
							&& isItemConsumed(cmdIds[currentPage][itemIndex])) {
						// Draw a shifted copy of the item.
						GLLib.arraycopy(draw, 0, tabBuffer, 0, draw.length);
						tabBuffer[1] += rowOffset + iconSizes[0];
						tabBuffer[2] += iconSizes[1];
						// iconSizes[2] replaces the id, so the copy is drawn as a different
						// element.
						tabBuffer[7] = iconSizes[2];
						drawAction(g, frame, resId, x, tabBuffer);
					}
					return;
				} catch (Exception exc) {
					return;
				}
			case 26: {
				int itemIndex = counterL + draw[16];
				// Item 703 is never drawn here. On page 5, items 700 and 701 appear only when
				// fully unlocked.
				if (cmdIds[currentPage][itemIndex] != 703 && itemIndex < slotCounts[currentPage]
						&& (currentPage != 5 || (GameState2.isUnlocked()
								|| cmdIds[currentPage][itemIndex] != 700 && cmdIds[currentPage][itemIndex] != 701)
								&& (cmdIds[currentPage][itemIndex] != 703 || !GameState2.specialUnlocked))) {
					if (ItemTable.getProperty(cmdIds[currentPage][itemIndex], GameState2.propertyBase + 6) == 0) {
						drawAction(g, frame, rowOffset + resId, x, draw);
						return;
					}
					drawSpriteValue(g, frame, resId + rowOffset, x, draw, 27);
				}
				return;
			}
			case 41: {
				int itemIndex = counterL + draw[16];
				if (hasSelection && blinkOn && itemIndex == focusTarget) {
					drawAction(g, frame, resId, x, draw);
				}
				return;
			}
			case 42:
				try {
					int itemIndex = counterL + draw[16];
					if (pendingIndex != itemIndex && itemIndex < slotCounts[currentPage]
							&& !isItemConsumed(cmdIds[currentPage][itemIndex])) {
						if (GameState2.useTextButtons && currentPage != 3) {
							drawAction(g, frame, rowOffset + resId, x, draw);
						} else {
							drawSpriteValue(g, frame, resId + rowOffset, x, draw, 31);
						}
					}

					// This is the last visible row: 13 on screens wider than 1024, otherwise 4.
					// Case 47 opens the panel clip at row 0, and this closes it after the last
					// row, so later elements are not clipped.
					int tableIndex = ScreenInfo.screenWidth > 1024 ? 13 : 4;

					if (draw[16] == tableIndex) {
						// Reset the clip to the whole screen.
						GLLib.setClip(g, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
					}
					return;
				} catch (Exception exc) {
					return;
				}
			case 45:
				if (counterL + draw[16] == pendingIndex) {
					drawAction(g, frame, rowOffset + resId, x, draw);
				}
				return;
			case 46: {
				int itemIndex = counterL + draw[16];
				if (itemIndex >= slotCounts[currentPage]
						|| currentPage == 0 && ItemTable.getProperty(cmdIds[currentPage][itemIndex], 33) == 0
						|| currentPage == 4 && cmdIds[currentPage][itemIndex] == 300
						|| currentPage == 5 && (cmdIds[currentPage][itemIndex] == 700 || cmdIds[currentPage][itemIndex] == 701)
						|| itemIndex == pendingIndex) {
					return;
				}

				// On screen 16 the draw is bracketed by setupFrame and restoreLayer(9). Both must
				// stay paired.
				if (GameState2.currentState == 16) {
					setupFrame();
				}

				drawAction(g, frame, rowOffset + resId, x, draw);

				if (GameState2.currentState == 16) {
					GLLib.restoreLayer(9);
				}
				return;
			}
			case 47: {
				// Clip to the item panel before its first row.
				if (draw[16] == 0) {
					if (ScreenInfo.screenWidth > 1024) {
						GLLib.setClip(g, LayoutConstants.GRID_LARGE_X, LayoutConstants.GRID_LARGE_Y, 960, 550);
					} else {
						GLLib.setClip(g, LayoutConstants.GRID_SMALL_X, LayoutConstants.GRID_SMALL_Y, 640, 275);
					}
				}

				int itemIndex = counterL + draw[16];
				if (itemIndex < slotCounts[currentPage]) {
					if (ItemTable.getProperty(cmdIds[currentPage][itemIndex], GameState2.propertyBase + 6) == 0) {
						drawAction(g, frame, rowOffset + resId, x, draw);
						return;
					}
					drawSpriteEntry(g, frame, resId + rowOffset, x, draw, -1, 48, 41);
				}
				return;
			}
			default:
				drawAction(g, frame, resId, x, draw);
				return;
			}
		case 38:
			switch (draw[7]) {
			case 10:
				// The scroll-up arrow is active only when scrolled. At the top it falls through to
				// the plain draw.
				if (counterL > 0) {
					drawSpriteValue(g, frame, resId, x, draw, 8);
					return;
				}
				break;
			case 11:
				// The scroll-down arrow is active while items remain below the window. For
				// example, a narrow screen with counterL 0 and 6 items gives 4 < 6, so the arrow
				// is active.
				if ((ScreenInfo.screenWidth > 1024 ? 12 : 4) + counterL < slotCounts[currentPage]) {
					drawSpriteValue(g, frame, resId, x, draw, 9);
					return;
				}
				break;
			case 87: {
				int itemIndex = counterL + draw[16];
				// The online entry is drawn only for item 703 while it is locked, online, with a
				// server time and a non-empty token. Otherwise nothing is drawn.
				if (cmdIds[currentPage][itemIndex] == 703 && !GameState2.specialUnlocked && GameState2.isOnline()
						&& GameState2.serverTime > 0L && GameState2.userToken != null
						&& !GameState2.userToken.equals("")) {
					break;
				}
				return;
			}
			default:
				drawAction(g, frame, resId, x, draw);
				return;
			}
			break;
		case 47:
			if (draw[7] == 54) {
				int itemIndex = counterL + draw[16];
				if (cmdIds[currentPage][itemIndex] == 703 && !GameState2.specialUnlocked && GameState2.isOnline()
						&& GameState2.userToken != null && !GameState2.userToken.equals("")) {
					break;
				}
			}
			return;
		default:
			break;
		}
		drawAction(g, frame, resId, x, draw);
	}

	/**
	 * Draws the list elements of one page. Row elements follow the drag offset dragX, and arrows
	 * and other fixed elements use only op.
	 */
	private static void renderItems(Graphics g, int frame, int page, int op, short[][] array) {
		if (array == null)
			return;

		for (int i = 0; i < array.length; i++) {
			switch (array[i][0]) {
			case 23: {
				drawImageElement(g, frame, page, op, array[i]);
				break;
			}
			case 24: {
				if (listOffset + array[i][13] < GameState2.countOf(GameState2.listItems)) {
					drawTextEntry(g, frame, page, op + dragX, array[i], null);
				}
				break;
			}
			case 27: {
				short[] entry = array[i];
				if (entry != null) {
					switch (entry[5]) {
					case 5:
						switch (entry[7]) {
						case 5:
							if (listOffset + entry[16] < GameState2.countOf(GameState2.listItems)) {
								drawAction(g, frame, page, dragX + op, entry);
							}
							continue;
						case 11:
						case 12:
							if (listOffset + entry[16] < GameState2.countOf(GameState2.listItems)) {
								drawAction(g, frame, page, dragX + op, entry);
							}
							continue;
						case 14:
							// The up arrow is greyed at the top of the list.
							if (listOffset <= 0) {
								drawSpriteValue(g, frame, page, op, entry, 13);
								continue;
							}
							drawAction(g, frame, page, op, entry);
							continue;
						case 16:
							// The down arrow is greyed once the last rows are shown. For example,
							// listOffset 2 with 5 entries gives 5 >= 5, so it is greyed.
							if (listOffset + 3 >= GameState2.countOf(GameState2.listItems)) {
								drawSpriteValue(g, frame, page, op, entry, 15);
								continue;
							}
							drawAction(g, frame, page, op, entry);
							continue;
						default:
							drawAction(g, frame, page, op, entry);
							continue;
						}
					case 6: {
						int row = listOffset + entry[16];
						if (row < GameState2.countOf(GameState2.listItems)) {
							drawSpriteValue(g, frame, page, op + dragX, entry, GameState2.listItems[row][0]);
						}
						break;
					}
					case 21:
					case 22:
					case 23:
					case 24:
					case 25:
					case 26:
					case 27:
					case 28:
					case 29:
					case 30:
					case 31:
					case 32:
					case 33:
					case 34:
					case 35: {
						int row = listOffset + entry[16];
						if (row < GameState2.countOf(GameState2.listItems)) {
							// Sprite table row is listItems[row][1] plus 21, and frame is
							// listItems[row][2].
							drawSpriteEntry(g, frame, page, op + dragX, entry, GameState2.listItems[row][1] + 21,
									GameState2.listItems[row][2], -1);
						}
						break;
					}
					case 38:
						switch (entry[7]) {
						case 56:
							if (entry[16] == 0) {
								// Row 0 clips the list panel, and row 3 of kind 28 resets the clip
								// to the full screen, so rows 0 to 3 are clipped.
								GLLib.setClip(g, LayoutConstants.POPUP_LIST_X, LayoutConstants.POPUP_LIST_Y, 465, 330);
							}
							if (listOffset + entry[16] < GameState2.countOf(GameState2.listItems)) {
								drawAction(g, frame, page, dragX + op, entry);
							}
							continue;
						default:
							drawAction(g, frame, page, op, entry);
							continue;
						}
					default:
						drawAction(g, frame, page, op, entry);
						break;
					}
				}
				break;
			}
			case 28:
				if (22 == array[i][7]) {
					if (listOffset + array[i][16] < GameState2.countOf(GameState2.listItems)) {
						drawSwitchAction(g, frame, page, dragX + op, array[i]);
					}
					if (array[i][16] == 3) {
						GLLib.setClip(g, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	private static void setPoint(int[] out, int x, int y) {
		out[0] = x;
		out[1] = y;
	}

	/**
	 * touch 1 is a press, 3 a drag and 0 a release. A drag always returns false but records the
	 * pointer. A release clears the drag state unless touchMode is 0, and only a press or release
	 * inside the bounds returns true.
	 */
	private static boolean selectAt(int city, int frame, int resId,
			short[] draw, int touch) {
		boolean hit = false;
		if (draw != null && !isInputBlocked(2, city, draw) && draw[12] == 1) {
			// Bounds are the position plus the page offsets, with width at index 5 and height at
			// index 6.
			boolean inside = GLLib.isPointerInRect(draw[1] + frame, draw[2]
					+ resId, draw[5], draw[6]);

			if (touch == 1) {
				if (inside) {
					hitFound = true;
					selectedSlot = GLLib.getPointerX();
					dragStart = GLLib.getPointerY();
					dragPos = selectedSlot;
					dragPos = dragStart;
					dragTarget = draw;
				}
			} else {
				if (touch == 3) {
					if (inside) {
						hitFound = true;
						GLLib.getPointerX();
						dragPos = GLLib.getPointerY();
						dragTarget = draw;
					}
					return hit;
				}
				if (touch == 0) {
					if (GameState2.touchState == 0) {
						return hit;
					}
					hitFound = false;
					selectedSlot = -1;
					dragStart = -1;
					dragPos = -1;
					dragPrev = -1;
					dragTarget = null;
				}
			}
			hit = inside;
		}
		return hit;
	}

	/**
	 * Rows 0 to 2 are slots. When unlocked and something is held, or during the tutorial, they act
	 * as drop targets. Otherwise a tap opens them. Without force, a hit still returns true but
	 * nothing is acted on.
	 */
	private static boolean triggerItem(int city, int frame, int resId,
			short[] draw, int touch, boolean force) {
		if (draw == null) {
			return false;
		} else {
			switch (draw[16]) {
				case 0:
				case 1:
				case 2:
					if (!GameState2.lockedSlots[draw[16]]
							&& (anyHeld() || GameState2.tutorialActive)) {
						if (selectItem(city, frame, resId, draw, touch, true, false)) {
							if (force) {
								GameState2.playSound(24, 1);
							}
							return true;
						}
						break;
					}
					if (isElementTouched(city, frame, resId, draw, touch,
							true)) {
						if (force) {
							activeAction = draw[16];
							if (GameState2.lockedSlots[activeAction]) {
								// A locked slot shows a message instead of opening.
								showString(2, 13338, true);
								if (Flags.clickFeedback) {
									GameState2.playSound(23, 1);
								}
								return true;
							}
							if (!GameState2.tutorialActive && !anyHeld()) {
								// The purchase slot is one-based, so slot 0 opens purchase 1.
								GameState2.purchaseSlot = activeAction + 1;
								GameState2.preparePurchase();
								GameState2.unloadScreen(18);
								GameState2.changeState(5, true);
								if (Flags.clickSound) {
									GameState2.playSound(23, 1);
								}
								return true;
							}
						}
						return true;
					}
					break;

				case 3:
					// Row 3 is ignored unless an item is held or the tutorial runs.
					if (!GameState2.tutorialActive && !anyHeld()) {
						return false;
					}
					if (isElementTouched(city, frame, resId, draw, touch, true)) {
						if (force) {
							activeAction = draw[16];
							GameState2.setState(19, true);
							GameState2.playSound(16, 1);
						}
						return true;
					}
					break;

				case 4:
					// Back: to the screen the list was opened from.
					if (isElementTouched(city, frame, resId, draw, touch, true)) {
						if (force) {
							GameState2.setState(GameState2.previousState, false);
							GameState2.playSound(16, 1);
						}
						return true;
					}
					break;

				default:
					if (isElementTouched(city, frame, resId, draw, touch, true))
						return true;
					break;

			}
			return false;
		}
	}

	/**
	 * While menuActive, this always returns true, so the menu consumes every touch.
	 */
	private static boolean triggerItems(int city,
			int frame, int resId, short[][] draw, int touch, boolean force) {
		boolean focus = true;
		if (draw == null) {
			return false;
		}

		if (menuActive) {
			if (evaluateTouchState(36, frame, resId, touch, force) == 3) {
				GameState2.beginLoad();
				BitHelper profile = GameState2.profile;
				int offsetX = GameState2.loadOffsetX;
				int offsetY = GameState2.loadOffsetY;
				profile.setValues(offsetX, GameState2.loadDepth);
				GameState2.profile.apply();

				Sprite.freeCache(0);
				// The upper bound grows by one with each save or load, because saveCounter is
				// incremented afterwards.
				GameState2.setTextRange(156330, 156331 + GameState2.saveCounter);

				if (GameState2.saveMode) {
					GameState2.saveToSlot(GameState2.slotIdAt(GameState2.chosenSlot));
				} else {
					GameState2.loadFromSlot(GameState2.slotIdAt(GameState2.chosenSlot));
				}

				GameState2.saveCounter++;
				GameState2.unloadScreen(GameState2.previousState);
				GameState2.unloadScreen(GameState2.currentState);
				GameState2.setState(25, true);
				QuestManager.resetState();
				GameState2.playSound(20, 1);
			}
		} else {
			// Elements are walked from last to first, so the topmost drawn element gets the touch
			// first.
			for (int i = draw.length - 1; i >= 0; --i) {
				switch (draw[i][0]) {
					case 23:
						if (checkHoverItem(city, frame, resId, draw[i], touch))
							return focus;
						break;

					case 24:
						if (selectAt(city, frame, resId, draw[i], touch))
							return focus;
						break;

					case 27: {
						short[] entry = draw[i];
						boolean isInside = false;
						if (entry != null && entry[5] == 38) {
							if (entry[7] == 43) {
								if (GameState2.partOwned) {
									if (isElementTouched(city, frame, resId,
											entry, touch, true)) {
										isInside = true;
										if (force) {
											showResourceText(2, 13339, true, true);
										}
									}
								} else if (selectItem(city, frame, resId, entry, touch, true, false)) {
									isInside = true;
									if (force) {
										GameState2.playSound(24, 1);
									}
								}
							} else if (entry[7] == 7 && isElementTouched(city, frame, resId, entry,
									touch, true)) {
								isInside = true;
								if (force) {
									GameState2.leaveMenu();
									GameState2.unloadScreen(GameState2.currentState);
									GameState2.setState(8, false);
									GameState2.playSound(16, 1);
								}
							}
						}

						if (isInside)
							return focus;

						break;
					}
					default:
						break;

				}
			}

			focus = false;
		}
		return focus;
	}

	// Shifts the page's items by the screen's difference from 800x480.
	private static void adjustPositions(int index) {
		for (int i = 0; i < drawLists[index].length; ++i) {
			drawLists[index][i][1] += ScreenInfo.screenWidth - 800;
			drawLists[index][i][2] += (ScreenInfo.screenHeight - 480) - 1;
		}
	}

	public static int checkOverlay(
			int city, int frame,
			int resId, int touch,
			boolean force) {// checks the items in the overlay
		// returns: 0 if no action.
		// 1 if an overlay item is hit.
		// 2 if the overlay's close item is hit.

		int inside = 1;

		// List 63 is the overlay, checked without page offsets.
		short[][] toCheck = drawLists[63];

		if (toCheck != null && GameState2.showOverlay) {
			hitFound = false;
			scan: for (int i = toCheck.length - 1; i >= 0; --i) {
				switch (toCheck[i][0]) {
					case 23:
						if (checkHoverItem(63, 0, 0, toCheck[i], touch)) {
							if (force)
								return inside;
							break scan;
						}
						break;

					case 24:
						if (selectAt(63, 0, 0, toCheck[i], touch)) {
							// Without force, a hit only stops the scan, and the result is still 0.
							if (force)
								return inside;
							break scan;
						}
						break;

					case 28:
						// Only row 6 of kind 28 closes the overlay.
						if (toCheck[i][16] == 6 &&
								isElementTouched(63, 0, 0, toCheck[i], touch,
										true)) {
							if (force) {
								GameState2.playSound(35, 1);
								return 2;
							}
							break scan;
						}
						break;

					default:
						break;
				}
			}
		}
		return 0;
	}

	/**
	 * Entries match by array identity, not contents. The first call with data creates the cache
	 * and returns null.
	 */
	private static Object findEntry(short[] data) {
		if (data == null)
			return null;
		else if (cachedShapes != null) {
			for (int i = 0; i < cachedShapes.size(); ++i) {
				if (((BoundedCursor) cachedShapes.elementAt(i)).data == data)
					return cachedShapes.elementAt(i);
			}

			return null;
		} else {
			cachedShapes = new Vector();
			return null;
		}
	}

	/**
	 * Kind 0 draws a label and kind 1 draws info rows. Any exception abandons the entry silently.
	 */
	private static void drawEntry(Graphics g, int frame, int resId,
			int clipW, short[] data) {
		int mode = 3;
		if (data == null)
			return;

		try {
			switch (data[11]) {
				case 0: {
					int groupOne = ItemTable.getProperty(cameraY, (GameState2.propertyBase + 10));
					if (ItemTable.getProperty(cameraY, (GameState2.propertyBase + 6)) == 0) {
						drawLabel(g, frame, resId, clipW, data, GLLib.getString(
								groupOne, GameState2.textPack));
						break;
					}
					// The copy in opBuffer changes index 8 without touching the shared entry.
					GLLib.arraycopy(data, 0, opBuffer, 0, data.length);
					opBuffer[8] = 3;
					drawLabel(g, frame, resId, clipW, opBuffer,
							GLLib.getString(groupOne, GameState2.textPack));
					break;
				}

				case 1:
					switch (cameraX) {
						case 7:
							// Property 9 maps 4 to mode 1, 5 to mode 2, 6 to the default 3, and
							// anything else to 1.
							switch (ItemTable.getProperty(cameraY, 9)) {
								case 4:
									mode = 1;
									break;

								case 5:
									mode = 2;
									break;

								case 6:
									break;

								default:
									mode = 1;
									break;
							}

							drawInfoRows(g, frame, resId, clipW, data, mode,
									cameraY);

							// When property base+6 is 1, an extra row in mode 9 follows.
							if (ItemTable.getProperty(cameraY, (GameState2.propertyBase + 6)) == 1) {
								drawInfoRows(g, frame, resId, clipW, data,
										9, cameraY);
							}

							break;

						default:
							drawInfoRows(g, frame, resId, clipW, data,
									cameraX, cameraY);

							if (ItemTable.getProperty(cameraY, (GameState2.propertyBase + 6)) == 1) {
								drawInfoRows(g, frame, resId, clipW, data,
										9, cameraY);
							}
							break;

					}
					break;

				default:
					break;
			}
		} catch (Exception ex) {
		}
	}

  /**
   * Draws each element of the list in array order, so later elements paint over earlier ones.
   * Element [0] picks the kind: 23 panel, 24 text, 27 button. Item-bound elements read slot
   * counterL plus their own offset, are shifted down by rowOffset, and are drawn only for slots
   * below dragY that are not -1. A null list draws nothing.
   */
  private static void drawElementList(javax.microedition.lcdui.Graphics paramPainter, int paramInt1, int paramInt2, int paramInt3, short[][] paramArrayOfShort)
  {
    if (paramArrayOfShort == null) {
      return;
    }
    for (int i = 0; i < paramArrayOfShort.length; i++) {
      short[] arrayOfShort = paramArrayOfShort[i];
      switch (arrayOfShort[0]) {
      case 23:
        drawImageElement(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort);

        break;
      case 24:
        // Text elements with [11] below 9216 draw their own text. Higher ones show the name of the
        // item in slot counterL + [13].
        if (arrayOfShort[11] < 9216)
        {
          drawTextEntry(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort, null);
        }
        else
        {
          int j = counterL + arrayOfShort[13];
          if ((itemIds2[j] != -1) && (j < dragY)) {
            String str = lookupString(itemIds2[j], true);
            drawTextEntry(paramPainter, paramInt1, paramInt2 + rowOffset, paramInt3, arrayOfShort, str);
          }

        }

        break;
      case 27:
        if (arrayOfShort != null) {
          switch (arrayOfShort[5]) {
          case 4:
            switch (arrayOfShort[7]) {
            case 2:
              // The row-2 button is drawn only on the pending row, so it marks the current
              // selection.
              if (counterL + arrayOfShort[16] != pendingIndex) break;
              drawAction(paramPainter, paramInt1, rowOffset + paramInt2, paramInt3, arrayOfShort);
              break;
            case 3:
              {
                int j = counterL + arrayOfShort[16];
                if ((j < dragY) && (j != pendingIndex) && (itemIds2[j] != -1))
                {
                  int m = indexOfPage(itemIds2[j]);
                  // Drawn when the item's category is not 0, or property 33 is set. Category 4
                  // with item 300 is excluded.
                  if (((m != 0) || (ItemTable.getProperty(itemIds2[j], 33) != 0)) && (
                    (m != 4) || (itemIds2[j] != 300))) {
                    drawAction(paramPainter, paramInt1, rowOffset + paramInt2, paramInt3, arrayOfShort);
                  }
                }
              }
              break;
            case 21:
              {
                int j = counterL + arrayOfShort[16];
                // Details appear only for the pending row when it holds an item. Categories 0 and
                // 4 never show details.
                if ((j != pendingIndex) || (itemIds2[j] == -1) || (j >= dragY)) break;

                int m = indexOfPage(itemIds2[j]);

                if ((m == 0) || (m == 4)) break;
                drawInfoRows(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort, m, itemIds2[j]);
              }
              break;
            case 29:
              // The first element of this kind ([16] == 0) narrows the clip to the inventory area.
              // The clip stays narrowed for every following element until the full-screen clip is
              // restored below.
              if (arrayOfShort[16] == 0) {
                GLLib.setClip(paramPainter, LayoutConstants.POPUP_X, LayoutConstants.POPUP_Y, 640, 474);
              }

              drawAction(paramPainter, paramInt1, rowOffset + paramInt2, paramInt3, arrayOfShort);
              break;
            case 40:
              {
                int k = counterL + arrayOfShort[16];
                if ((itemIds2[k] != -1) && (k < dragY)) {
                  // Item sprite ids are the type index plus 53. loadCategorySprites uses the same
                  // offset, and unloadList leaves ids of 53 and above alone.
                  int n = slotOfItem(itemIds2[k]) + 53;
                  drawSpriteEntry(paramPainter, paramInt1, paramInt2 + rowOffset, paramInt3, arrayOfShort, n, 0, -1);
                }
                else {
                  drawAction(paramPainter, paramInt1, rowOffset + paramInt2, paramInt3, arrayOfShort);
                }
              }
              break;
            default:
              drawAction(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort);
            }
            break;
          case 38:
            switch (arrayOfShort[7]) {
            case 10:
              // The up arrow gets frame 8 only when the list is scrolled. The down arrow gets
              // frame 9 only when more than 8 slots lie beyond counterL. Otherwise the plain
              // button is drawn.
              if (counterL > 0)
                drawSpriteValue(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort, 8);
              else
                drawAction(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort);
              break;
            case 11:
              if (counterL + 8 < dragY)
                drawSpriteValue(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort, 9);
              else
                drawAction(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort);
              break;
            default:
              drawAction(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort);
              break;
            }
            break;
          default:
            drawAction(paramPainter, paramInt1, paramInt2, paramInt3, arrayOfShort);
          }
        }

        // restore the full-screen clip after this element
        if ((paramArrayOfShort[i][7] == 3) && (paramArrayOfShort[i][16] == 9)) {
          GLLib.setClip(paramPainter, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
        }
        break;
      }
    }
  }

  private static boolean isElementTouched(int group, int x, int y, short[] element, int eventType, boolean fromVector)
  {
    return selectItem(group, x, y, element, eventType, fromVector, true);
  }

  /**
   * Tests elements from last to first, so the one drawn on top wins, and returns true at the first
   * hit. When paramBoolean is false, a hit is only reported and no action is taken. While
   * menuActive is set, every touch goes to menu 36 and counts as handled. On screens up to 1024
   * wide, event 0 stops once isTouchHandled says so, and event 2 is ignored while busyFlag2 is
   * set.
   */
  private static boolean handleListTouch(int paramInt1, int paramInt2, int paramInt3, short[][] paramArrayOfShort, int paramInt4, boolean paramBoolean)
  {
    if (paramArrayOfShort == null) {
      return false;
    }
    if (menuActive) {
      evaluateTouchState(36, paramInt2, paramInt3, paramInt4, paramBoolean);
      return true;
    }

    if (ScreenInfo.screenWidth <= 1024) {
      boolean bool = updateScroll(paramInt4);

      switch (paramInt4) {
      case 0:
        if (bool) return true; break;
      case 2:
        if (busyFlag2 != 0) return false;
        break;
      }
    }
    for (int i = paramArrayOfShort.length - 1; i >= 0; i--) {
      switch (paramArrayOfShort[i][0]) {
      case 24:
        if (selectAt(paramInt1, paramInt2, paramInt3, paramArrayOfShort[i], paramInt4)) {
          return true;
        }
        continue;
      case 23:
        if (checkHoverItem(paramInt1, paramInt2, paramInt3, paramArrayOfShort[i], paramInt4)) {
          return true;
        }
        continue;
      case 27:
        {
        short[] arrayOfShort = paramArrayOfShort[i];
        // Wide screens use a 16 px drag threshold. Narrower ones keep the current value.
        if (ScreenInfo.screenWidth > 1024) {
          dragThreshold = 16;
        }
        boolean bool2 = false;

        if (arrayOfShort != null) {
          if (arrayOfShort[5] == 5) {
            switch (arrayOfShort[7])
            {
            case 2:
              // The touched row is scrollOffset + [16]. Rows past GameState2.recordCount or with zero
              // quantity are skipped. The touch y is shifted by cursorOffsetY to match the
              // scrolled drawing.
              int j = scrollOffset + arrayOfShort[16];
              if ((j >= GameState2.recordCount) || (GameState2.getRecordCount(j) <= 0))
                continue;
              // a long drag only tests the element without selecting it
              if ((paramInt4 == 3) && (dragDistance > dragThreshold)) {
                if (isElementTouched(paramInt1, paramInt2 + cursorOffsetY, paramInt3, arrayOfShort, paramInt4, false)) {
                  if (paramBoolean) {
                    frameIndexBase = j;
                    Game.setState(26, true);

                    if (Flags.SELECT_SOUND) Game.playSound(23, 1); 
                    bool2 = true; } else {
                    bool2 = true;
                  }
                }
              } else if (isElementTouched(paramInt1, paramInt2 + cursorOffsetY, paramInt3, arrayOfShort, paramInt4, true)) {
                if (paramBoolean) {
                  frameIndexBase = j;
                  Game.setState(26, true);

                  if (Flags.SELECT_SOUND) Game.playSound(23, 1);

                  bool2 = true;
                }
                else {
                  bool2 = true;
                }

              }

              break;
            case 9:
              if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true)) {
                if (paramBoolean) {
                  // An empty category shows message 10246 instead of opening the list. The touch
                  // is consumed either way.
                  if (Game.getItemCount(Game.currentCategory) > 0) {
                    scrollOffset = 0;

                    initScrollLayout(LayoutConstants.POPUP_LIST_X, LayoutConstants.POPUP_LIST_Y, 465, 330, 0, 1, Game.getItemCount(Game.currentCategory), 1, 3, 110);

                    Game.setState(14, true);

                    Game.playSound(35, 1);
                  } else {
                    showResourceText(1, 10246, true, true);
                  }

                  bool2 = true;
                }
                else {
                  bool2 = true;
                }

              }
              break;
            case 10:
              if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true)) {
                if (paramBoolean) {
                  if (Game.ownedCount > 0) {
                    scrollOffset = 0;

                    // This grid lists 60 entries, 2 per row. It opens only when something is
                    // owned; otherwise message 10245 is shown.
                    initScrollLayout(LayoutConstants.GRID_LIST_X, LayoutConstants.GRID_LIST_Y, 640, 280, 1, 1, 60, 2, 10, 128);

                    Game.setState(12, true);

                    Game.playSound(35, 1);
                  } else {
                    showResourceText(1, 10245, true, true);
                  }

                  bool2 = true;
                }
                else {
                  bool2 = true; } 
              }
              break;
            default:
              if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true))
              {
                bool2 = true;
              }
            }
          }
          else if (38 == arrayOfShort[5])
          {
            switch (arrayOfShort[7]) {
            case 11:
              if (busyFlag2 != 0)
                continue;
              // Scrolling down is allowed only while scrollOffset is below 6. Past that, a touch
              // plays sound 24 and does not scroll, but it still counts as handled.
              if (scrollOffset + 10 < 16)
              {
                if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true)) {
                  if (paramBoolean) {
                    scrollBy(scrollStep);
                    Game.playSound(23, 1);
                    bool2 = true; } else {
                    bool2 = true;
                  }
                }
              }
              else if (selectItem(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true, false)) {
                if (paramBoolean) {
                  Game.playSound(24, 1);
                  bool2 = true; } else {
                  bool2 = true;
                }
              }

              break;
            case 10:
              if (busyFlag2 != 0)
                continue;
              // Scrolling up is allowed only while scrollOffset is above 0. At the top, a touch
              // only plays sound 24.
              if (scrollOffset > 0)
              {
                if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true)) {
                  if (paramBoolean) {
                    scrollBy(-scrollStep);
                    Game.playSound(23, 1);
                    bool2 = true; } else {
                    bool2 = true;
                  }
                }
              }
              else if (selectItem(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true, false)) {
                if (paramBoolean) {
                  Game.playSound(24, 1);
                  bool2 = true; } else {
                  bool2 = true;
                }
              }

              break;
            case 7:
              if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true))
              {
                if (paramBoolean) {
                  // The current state is pushed before entering state 25 so it can be returned to.
                  Game.pushState(Game.currentState);
                  Game.setState(25, true);

                  Game.playSound(16, 1);
                  bool2 = true; } else {
                  bool2 = true; } 
              }
              break;
            default:
              if (isElementTouched(paramInt1, paramInt2, paramInt3, arrayOfShort, paramInt4, true))
              {
                bool2 = true; } 
              break;
            }
          }
        }

        if (bool2) return true;
        }
        break;
      }
    }

    return false;
  }

  // moves the list's elements down by the screen height beyond 480
  private static void alignListToBottom(int paramInt) {
    for (int i = 0; i < drawLists[paramInt].length; i++) {
      drawLists[paramInt][i][1] = (short)(drawLists[paramInt][i][1]);
      // Example: a height of 600 adds 119 to every y. A height of 480 adds -1.
      drawLists[paramInt][i][2] = (short)(drawLists[paramInt][i][2] + (short)(ScreenInfo.screenHeight - 480 - 1));
    }
  }

  // centers the list's elements, laid out for 800x480, on the actual screen
  private static void centerList(int paramInt)
  {
    for (int i = 0; i < drawLists[paramInt].length; i++) {
      // Example: a 1024x600 screen adds 112 to x and 60 to y. On 800x480 nothing moves.
      drawLists[paramInt][i][1] = (short)(drawLists[paramInt][i][1] + (short)((ScreenInfo.screenWidth - 800) / 2));
      drawLists[paramInt][i][2] = (short)(drawLists[paramInt][i][2] + (short)((ScreenInfo.screenHeight - 480) / 2));
    }
  }

  /**
   * For kinds 27 and 28 with a sprite group below 53 whose frame is loaded: an element with [8] >=
   * 0 releases its own sprite and decrements imageRowB. Every such element decrements the group
   * count in imageRowA, and the shared sprite in slot 0 is released when that count reaches 0. A
   * null list is a no-op.
   */
  public static void unloadList(int paramInt)
  {
    if (drawLists[paramInt] == null) {
      return;
    }
    for (int i = 0; i < drawLists[paramInt].length; i++)
      switch (drawLists[paramInt][i][0])
      {
      case 27:
      case 28:
        if ((drawLists[paramInt][i][5] >= 53) || (spriteTable[drawLists[paramInt][i][5]][drawLists[paramInt][i][6]] == null))
          continue;
        if (drawLists[paramInt][i][8] >= 0) {
          Game.releaseSprite(spriteTable[drawLists[paramInt][i][5]][drawLists[paramInt][i][6]]);
          spriteTable[drawLists[paramInt][i][5]][drawLists[paramInt][i][6]] = null;
          imageRowB[drawLists[paramInt][i][5]] = (short)(imageRowB[drawLists[paramInt][i][5]] - 1);
        }
        imageRowA[drawLists[paramInt][i][5]] = (short)(imageRowA[drawLists[paramInt][i][5]] - 1);
        if (imageRowA[drawLists[paramInt][i][5]] <= 0)
        {
          Game.releaseSprite(spriteTable[drawLists[paramInt][i][5]][0]);
          spriteTable[drawLists[paramInt][i][5]][0] = null;
        }
      }

    GLLib.collectGarbage();
  }

  /**
   * Ids outside 0..190, or groups with no loaded sprite, are ignored. Otherwise the group count
   * drops by one and the sprite is released when it reaches 0.
   */
  public static void unloadSprite(int paramInt) {
    if ((paramInt < 0) || (paramInt >= 191)) {
      return;
    }
    if (spriteTable[paramInt][0] == null) {
      return;
    }
    imageRowA[paramInt] = (short)(imageRowA[paramInt] - 1);
    if (imageRowA[paramInt] <= 0) {
      Game.releaseSprite(spriteTable[paramInt][0]);
      spriteTable[paramInt][0] = null;
    }
  }

  /**
   * Loads sprites for every unconsumed item whose property 29 equals paramInt1 and whose property
   * 30 is 0. The ids are written in order to entryIds, and entryCount is set to the number
   * written. Sprite ids are cached per item in Game.itemSpriteIds[n / 100][n % 100]; item 1207
   * uses [12][7].
   */
  public static void loadCategorySprites(int paramInt1)
  {
    int i = 0;
    int k;
    for (int j = 0; j < slotCount; j++) {
      for (k = 0; k < slotCounts[j]; k++)
      {
        int m = ItemTable.getProperty(itemIds[j][k], 29);
        if (ItemTable.getProperty(itemIds[j][k], 30) != 0)
        {
          continue;
        }
        int n = itemIds[j][k];
        if ((m == paramInt1) && (!isItemConsumed(n))) {
          int i1 = n / 100;
          int i2 = n % 100;
          int i3 = Game.itemSpriteIds[i1][i2];
          if (i3 == -1) {
            i3 = slotOfItem(n) + 53;
            Game.itemSpriteIds[i1][i2] = i3;
          }
          if (i3 != -1) {
            getSprite(i3, 1);
            entryIds[(i++)] = i3;
          } else {
            i++;
          }
        }
      }
    }
    entryCount = i;
  }

  /**
   * Per-frame update for list paramInt. A null list does nothing.
   */
  static void updateList(int paramInt) {
    boolean bool1 = true;
    boolean bool2 = false;
    if (drawLists[paramInt] == null) return;
    switch (paramInt)
    {
    case 0:
    case 50:
    case 51:
      if ((drawLists[paramInt] == null) || (Game.frameCounter % 8 != 0)) 
        break;
      // blinkOn flips once every 8 frames.
      blinkOn = !blinkOn ? bool1 : bool2; break;
    case 15:
      if (drawLists[paramInt] == null)
        break;
      updateScroll();
      // Two slots per scroll step. Example: scrollPos 250 with step 100 gives counterL 4 and
      // rowOffset -50, the partial row pushed up.
      counterL = (scrollPos[0] / scrollStep << 1);
      rowOffset = (-(scrollPos[0] % scrollStep)); break;
    case 10:
    case 59:
      if (drawLists[paramInt] == null)
        break;
      updateScroll();
      scrollOffset = (scrollPos[0] / scrollStep << 1);
      cursorOffsetY = (-(scrollPos[0] % scrollStep)); break;
    case 2:
    case 56:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++) {
        if ((drawLists[paramInt][i][0] != 27) || ((drawLists[paramInt][i][5] != 56) && (drawLists[paramInt][i][5] != 2)))
          continue;
        if ((drawLists[paramInt][i][7] < 0) && (drawLists[paramInt][i][8] >= 0)) {
          releaseCell(drawLists[paramInt][i]);
        }
        else {
          switch (drawLists[paramInt][i][7]) {
          case 0:
          case 4:
            // Cursor values 1 and 2 are in motion. counterH moves by counterJ until it is within
            // one step of counterI. The cursor then settles at 0 (from 1) or 3 (from 2), and both
            // counters are reset.
            int k = (cursorPos[0] == 1) || (cursorPos[0] == 2) ? 1 : 0;
            if (k != 0) {
              counterH += counterJ;
              if (GLLib.abs(counterI - counterH) < GLLib.abs(counterJ)) {
                cursorPos[0] = (cursorPos[0] == 1 ? 0 : 3);
                counterI = (counterH = 0);
              }
            }
            break;
          case 1:
          case 5:
            int j = (cursorPos[1] == 1) || (cursorPos[1] == 2) ? 1 : 0;
            if (j == 0) break;
            counterH += counterJ;
            if (GLLib.abs(counterI - counterH) >= GLLib.abs(counterJ)) break;
            cursorPos[1] = (cursorPos[1] == 1 ? 0 : 3);
            counterI = (counterH = 0); break;
          }

        }

      }

      break;
    case 7:
    case 55:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++) {
        if ((drawLists[paramInt][i][0] != 27) || (drawLists[paramInt][i][7] >= 0) || (drawLists[paramInt][i][8] < 0) || (spriteTable[drawLists[paramInt][i][5]][drawLists[paramInt][i][6]] == null))
          continue;
        releaseCell(drawLists[paramInt][i]);
      }

      updateScroll();
      // Wide screens put two slots in each scroll step; narrower ones put one.
      if (ScreenInfo.screenWidth > 1024) counterL = (scrollPos[0] / scrollStep << 1); else {
        counterL = (scrollPos[0] / scrollStep);
      }
      rowOffset = (-(scrollPos[0] % scrollStep));
      if ((hasSelection) && (Game.frameCounter % 8 == 0)) blinkOn = (blinkOn ? bool2 : bool1); break;
    case 21:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++)
        if ((drawLists[paramInt][i][0] == 27) && (drawLists[paramInt][i][7] < 0) && (drawLists[paramInt][i][8] >= 0))
          releaseCell(drawLists[paramInt][i]);
      break;
    case 6:
    case 58:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++) {
        if (((drawLists[paramInt][i][0] != 27) && (drawLists[paramInt][i][0] != 28)) || (drawLists[paramInt][i][7] >= 0) || (drawLists[paramInt][i][8] < 0))
          continue;
        releaseCell(drawLists[paramInt][i]);
      }

      if ((altInput) && (QuestManager.questCount > 4)) {
        updateScroll();
        // Skipped while scrollStep is 0, since the division below needs a non-zero divisor.
        if (scrollStep != 0) {
          scrollIndex = (scrollPos[1] / scrollStep - scrollPos[0] / scrollStep);
          counterN = (-(scrollPos[0] % scrollStep));
        }
      } break;
    case 12:
      if (drawLists[paramInt] == null)
        break;
      updateScroll();
      // A blink toggles every 8 ticks for 40 ticks. It then ends with blinkOn true and blinkActive
      // cleared.
      if (blinkActive) {
        blinkTicks += 1;
        if (blinkTicks < 40) {
          if (blinkTicks % 8 == 0)
            blinkOn = (blinkOn ? bool2 : bool1);
        }
        else {
          blinkTicks = 0;
          blinkOn = bool1;
          blinkActive = bool2;
        }
      }
      scrollOffset = (scrollPos[0] / scrollStep << 1);
      cursorOffsetY = (-(scrollPos[0] % scrollStep)); break;
    case 25:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++)
        if ((drawLists[paramInt][i][0] == 27) && (drawLists[paramInt][i][7] < 0) && (drawLists[paramInt][i][8] >= 0))
          releaseCell(drawLists[paramInt][i]);
      break;
    case 20:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++) {
        if ((drawLists[paramInt][i][0] != 27) || (drawLists[paramInt][i][7] >= 0) || (drawLists[paramInt][i][8] < 0) || (!Game.hintsEnabled) || (Game.hintState[11] == 0))
          continue;
        releaseCell(drawLists[paramInt][i]);
      }

      GLLib.flushUpdates();

      break;
    case 11:
      if (drawLists[paramInt] == null)
        break;
      updateScroll();
      scrollOffset = (scrollPos[0] / scrollStep << 1);
      cursorOffsetY = (-(scrollPos[0] % scrollStep)); break;
    case 13:
      if (drawLists[paramInt] == null)
        break;
      updateScroll();
      listOffset = (scrollPos[0] / scrollStep);
      dragX = (-(scrollPos[0] % scrollStep)); break;
    case 8:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++) {
        if ((drawLists[paramInt][i][0] != 27) || (drawLists[paramInt][i][7] >= 0) || (drawLists[paramInt][i][8] < 0) || (spriteTable[drawLists[paramInt][i][5]][drawLists[paramInt][i][6]] == null))
          continue;
        releaseCell(drawLists[paramInt][i]);
      }

      break;
    case 32:
    case 46:
    case 47:
      if ((drawLists[paramInt] == null) || (!Game.hudVisible) || (Game.isPaused)) break;
      for (int i = 0; i < drawLists[paramInt].length; i++) {
        if ((drawLists[paramInt][i][0] != 28) || (drawLists[paramInt][i][7] >= 0) || (drawLists[paramInt][i][8] < 0) || (spriteTable[drawLists[paramInt][i][5]][drawLists[paramInt][i][6]] == null))
          continue;
        releaseCell(drawLists[paramInt][i]);
      }

      break;
    case 38:
      if (drawLists[paramInt] == null)
        break;
      updateScroll();
      // Three entries per step. Example: scrollPos 250 with step 100 gives levelOffset 6 and lineY
      // -50.
      levelOffset = (scrollPos[0] / scrollStep * 3);
      lineY = (-(scrollPos[0] % scrollStep)); break;
    case 42:
      // Runs only while bufferPos is 0. Element 10 slides to x = -bufferLimit * 80; bufferLimit 2
      // gives -160. A new move starts when none is running; otherwise the running move is
      // retargeted.
      if ((drawLists[paramInt] == null) || (bufferPos != 0)) break;
      short[] arrayOfShort = drawLists[paramInt][10];
      BoundedCursor localAnimation = (BoundedCursor)findEntry(arrayOfShort);
      int m = -bufferLimit * 80;
      if (null == localAnimation)
        addRegion(arrayOfShort, 0, m, 0);
      else
        dragScroll(arrayOfShort, m, 0);
      break;
    case 67:
      if (drawLists[paramInt] == null)
        break;
      for (int i = 0; i < drawLists[paramInt].length; i++)
        if ((drawLists[paramInt][i][0] == 27) && (drawLists[paramInt][i][7] < 0) && (drawLists[paramInt][i][8] >= 0))
          releaseCell(drawLists[paramInt][i]);
    default:
      return;
    }
  }

  /**
   * Returns the percentage by which item paramInt's factor-scaled value exceeds the current
   * item's, rounded half up. Example: values 150 and 100 with equal factors give (int)(150.5 -
   * 100) = 50, shown as "+50% " followed by text 13491. Returns null when paramInt is out of range
   * or the gain is 0 or less. Language 11 puts "%" before the number, and language 17 formats the
   * number.
   */
  private static String getBonusText(int paramInt) {
    String str1 = null;
    if (paramInt < Game.itemValues.length) {
      float f1 = GLLib.getFactor(Game.currentItem);
      float f2 = GLLib.getFactor(paramInt);
      int i = Game.itemValues[Game.currentItem];
      int j = Game.itemValues[paramInt];

      if (Game.language != 17) new StringBuffer(" ").append("").toString();
      int k = (int)(j / (f2 / f1 * i) * 100.0F + 0.5D - 100.0D);
      if (k <= 0)
        return str1;
      if (Game.language == 11)
        str1 = new StringBuffer("+ %").append(k).append(" ").append(Game.getText(13491)).toString();
      else if (Game.language == 17)
        str1 = new StringBuffer("+%").append(Game.formatNumber(k)).append(" ").append(Game.getText(13491)).toString();
      else
        str1 = new StringBuffer("+").append(k).append("% ").append(Game.getText(13491)).toString();
    }
    return str1;
  }

  public static void clearElementState(int paramInt) {
    setElementState(paramInt, 0);
  }

  private static boolean isItemConsumed(int paramInt)
  {
    // consumed is indexed by item type, not by item id.
    return consumed[slotOfItem(paramInt)];
  }

  /**
   * Converts ticks to whole seconds, then shows only the largest fitting unit, truncated. Example:
   * 7 199 s shows "1" with text 8203, the label used for hours. Below 60 s the seconds are shown.
   */
  private static String formatDuration(int paramInt) {
    StringBuffer localStringBuffer = new StringBuffer();
    int i = paramInt / Game.getTicksPerSecond();
    if (i >= 86400) {
      int j = i / 86400;
      localStringBuffer.append(new StringBuffer().append(j).append(" ").append(Game.getText(8204)).toString());
    }
    else if (i >= 3600) {
      int j = i / 3600;
      localStringBuffer.append(new StringBuffer().append(j).append(" ").append(Game.getText(8203)).toString());
    }
    else if (i >= 60) {
      int j = i / 60;
      localStringBuffer.append(new StringBuffer().append(j).append(" ").append(Game.getText(8202)).toString());
    }
    else {
      localStringBuffer.append(new StringBuffer().append(i).append(" ").append(Game.getText(8201)).toString());
    }
    return localStringBuffer.toString();
  }

  /**
   * Splits seconds into HH:MM:SS, each part padded to 2 digits. Example: 3725 gives "01:02:05".
   */
  private static String formatClock(int paramInt) {
    StringBuffer localStringBuffer = new StringBuffer();
    int i = paramInt / 3600;
    localStringBuffer.append(new StringBuffer().append(Game.padNumber(i, 2)).append(":").toString());

    paramInt %= 3600;
    i = paramInt / 60;
    localStringBuffer.append(new StringBuffer().append(Game.padNumber(i, 2)).append(":").toString());

    i = paramInt % 60;
    localStringBuffer.append(Game.padNumber(i, 2));
    return localStringBuffer.toString();
  }

    /**
     * Page ids share a prefix of id / 100, e.g. 1203 belongs to page 12. Returns -1 when no page
     * in displayOrder matches.
     */
    private static int indexOfPage(int id) {
        int prefix = id / 100;
        int result = -1;

        for (int i = 0; i < displayOrder.length; i++) {
            if (prefix == displayOrder[i]) {
                result = i;

                break;
            }
        }

        return result;
    }

    /**
     * Returns the flat slot index, that page's itemOffsets entry plus the item's position within
     * the page, or -1 if the item is on no page.
     */
    public static int slotOfItem(int itemId) {
        int prefix = itemId / 100;

        for (int i = 0; i < displayOrder.length; i++) {
            if (prefix == displayOrder[i]) {
                for (int j = 0; j < slotCounts[i]; j++) {
                    if (itemId == itemIds[i][j]) {
                        return itemOffsets[i] + j;
                    }
                }
            }
        }

        return -1;
    }

    public static String getItemDescription(int id) {
        return lookupString(id, true);
    }

    /**
     * Clamps the scroll position into [0, scrollPos[1]], so overshooting either end stops at the
     * end.
     */
    private static void scrollBy(int delta) {
        scrollPos[0] =
                GLLib.min(
                        GLLib.max(
                                0, scrollPos[0] + delta),
                        scrollPos[1]);
    }

    private static boolean updateScroll(int action) {
        boolean flag = false;

        switch (action) {
            case 0:
                if (GameState2.touchState == 0) {
                    if ((busyFlag2 != 0) && (busyFlag2 != 1)) {
                        int delta;
                        if (layoutMode == 0) {
                            delta = (dragBounds[0][1] >= 0 ? dragBounds[0][1] : GLLib.pressY) - GLLib.pointerY;
                        } else {
                            GLLib.debugLog(
                                    new StringBuffer()
                                            .append("move_point[0][0] = ")
                                            .append(
                                                    dragBounds[0][0])
                                            .append(" ,c")
                                            .append(GLLib.pointerX)
                                            .append(" ,p")
                                            .append(GLLib.pressX)
                                            .toString());

                            delta =
                                    (dragBounds[0][0] >= 0 ? dragBounds[0][0] : GLLib.pressX) - GLLib.pointerX;
                        }

                        releaseScroll(delta);

                        if (scrollTravel >= 15) {
                            flag = true;
                        }
                    } else if ((menuRows == 4) || (menuRows == 3)) {
                        busyFlag2 = menuRows;
                        menuRows = 0;

                        releaseScroll(0);
                    } else {
                        busyFlag2 = 0;
                    }

                    break;
                }

                // When touchState is not 0, the release only reports whether the total travel
                // reached 15, then clears the travel.
                flag = scrollTravel >= 15;

                scrollTravel = 0;

                break;
            case 1:
                flag = GLLib.isPointerInRect(touchRect[0], touchRect[1], touchRect[2], touchRect[3]);

                // A new drag starts only from the idle state, inside the touchRect rectangle, and
                // after dragDistance exceeds dragThreshold. Both stored points are cleared to -1
                // so the first move records a fresh start.
                if ((flag) && (busyFlag2 == 0) && (dragDistance > dragThreshold)) {
                    if ((busyFlag2 == 4) || (busyFlag2 == 3)) {
                        menuRows = busyFlag2;
                    }
                    busyFlag2 = 1;

                    scrollCursor = 0;

                    for (int i = 0; i < 2; i++) {
                        setPoint(
                                dragBounds[i],
                                -1,
                                -1);
                    }

                    scrollTravel = 0;
                }

                break;
            case 3:
                if (busyFlag2 != 0) {
                    busyFlag2 = 2;
                    int delta;
                    if (layoutMode == 0) {
                        delta =
                                GLLib.pressY -
                                                GLLib.pointerY;
                    } else {
                        delta =
                                GLLib.pressX -
                                                GLLib.pointerX;
                    }

                    int lastScrollPos = scrollPos[0];

                    // This is one sixty-fourth of a step, kept at least 1 so the divisions below
                    // never divide by zero.
                    int snapStep = scrollStep >> 6;

                    if (snapStep == 0) {

                        snapStep = 1;
                    }

                    // round the drag away from zero to a multiple of the snap step
                    int snapped = delta;
                    if (delta > 0) {
                        snapped =
                                snapStep *
                                        ((delta + snapStep - 1) / snapStep);
                    } else if (delta < 0) {
                        snapped =
                                snapStep *
                                        ((delta - snapStep + 1) / snapStep);
                    }

                    scrollPos[0] =
                            GLLib.min(
                                    GLLib.max(0, snapped + scrollPos[0]),
                                    scrollPos[1]);

                    scrollTravel += GLLib.abs(delta);

                    // The first move stores its point in dragBounds[0]. Later moves shift the
                    // previous point into slot 0 and store the current one in slot 1.
                    if (dragBounds[0][0] < 0) {
                        setPoint(
                                dragBounds[0],
                                GLLib.pointerX,
                                GLLib.pointerY);
                    } else {
                        if (dragBounds[1][0] >= 0) {
                            setPoint(
                                    dragBounds[0],
                                    dragBounds[1][0],
                                    dragBounds[1][1]);
                        }
                        setPoint(
                                dragBounds[1],
                                GLLib.pointerX,
                                GLLib.pointerY);
                    }

                    if (lastScrollPos != scrollPos[0]) {
                        flag = true;
                    }

                    break;
                }

            // A move (action 3) reached while busyFlag2 is 0 falls through to here and reports no
            // change.
            default:
                flag = false;
        }

        return flag;
    }

    private static void releaseScroll(int delta) {
        // With colSpacing 0 the release becomes a free scroll (state 4) whose speed is clamped to
        // ±200. Otherwise it becomes a snap to a step (state 3).
        if (colSpacing == 0) {
            GLLib.debugLog("action type is release action scroll");
            busyFlag2 = 4;

            scrollCursor =
                    GLLib.min(
                            GLLib.max(
                                    -200, delta),
                            200);
        } else {
            GLLib.debugLog(
                    new StringBuffer()
                            .append("action type is NOT release action scroll, param = ")
                            .append(delta)
                            .toString());
            busyFlag2 = 3;

            // snap to the nearest step in the drag direction
            scrollCursor = scrollPos[0] / scrollStep * scrollStep;

            // Example with scrollStep 100 and position 250: the floor is 200, and a delta of 0 or
            // more moves it to 300. A negative delta keeps 200. The result is then clamped into
            // [0, scrollPos[1]].
            if ((delta >= 0) && (scrollPos[0] % scrollStep != 0)) {
                scrollCursor += scrollStep;
            }
            scrollCursor =
                    GLLib.min(
                            GLLib.max(
                                    0, scrollCursor),
                            scrollPos[1]);
        }
    }

    /**
     * Stores one byte per entry (1 for consumed, 0 otherwise) for gridDelay entries, under the
     * record "shopsave" followed by the page number.
     */
    public static void saveShopState(int page) {
        rawBuffer = new byte[gridDelay];

        int offset = 0;

        for (int i = 0; i < gridDelay; i++) {
            offset =
                    GLLib.writeByte(rawBuffer, offset, consumed[i] ? (byte) 1 : 0);
        }

        GameState2.writeRecord(
                new StringBuffer().append("shopsave").append(page).toString(),
                rawBuffer);

        rawBuffer = null;
    }

    public static void loadShopState(int page) {
        rawBuffer = GameState2.readRecord(
                new StringBuffer().append("shopsave").append(page).toString());

        // With no saved record for this page, the item states are rebuilt instead of restored.
        if (rawBuffer == null) {
            refreshItems();
        } else {
            int copyLen = gridDelay;
            // On these devices the number of entries read comes from the stored record rather than
            // from gridDelay.
            if (GameState2.isLegacyDevice) {
                if ((ScreenInfo.screenWidth ==
                        480) || (GameState2.getDeviceName().equals("C1905"))) {
                    copyLen = rawBuffer.length;
                }
            }
            int offset = 0;

            for (int i = 0; i < copyLen; i++) {
                consumed[i] = (GLLib.readByte(rawBuffer, offset) == 1);
                offset++;
            }

            rawBuffer = null;
        }
    }

    private static boolean isTabTouched(int touchX) {
        // Only the selected tab (or the default tab when none is selected) can match, and only
        // tabs 1 to 5. Example: tab 3 accepts touchX from 68 to 121.
        for (int k = 1; k < 6; k++) {
            int tab =
                    GameState2.selectedTab != -1 ? GameState2.selectedTab : GameState2.defaultTab;

            if ((k == tab) &&
                    (touchX >= k * 18 + 14) && (touchX <= 121)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes the centring offset of an 800-wide layout, e.g. on a 960-wide screen the offset is
     * 80, so x 100 maps to 20.
     */
    private static int toLogicalX(int screenX) {
        return screenX -
                (ScreenInfo.screenWidth - 800) / 2;
    }

    private static int toLogicalY(int screenY) {
        return screenY -
                (ScreenInfo.screenHeight - 480) / 2;
    }

    public static boolean triggerSceneAction(int type) {
        // dialogType 1 accepts only type 2 and dialogType 2 accepts only types 3 and 4. Inactive
        // menus and dialogType 0 accept nothing.
        if (!(menuActive) || (dialogType == 0) ||
                ((dialogType == 1) && (type != 2)) ||
                ((dialogType == 2) && (type != 3) && (type != 4))) {

            return false;
        }

        if (drawLists[36] == null) {

            return false;
        }

        short[][] list = drawLists[36];

        for (int i = 0; i < list.length; i++) {

            // Only type-28 entries are tried. Field 7 pairs each with an input: 2 answers type 3,
            // 3 answers type 4 and 4 answers type 2.
            if (list[i][0] == 28) {
                switch (list[i][7]) {
                    case 2:
                        if (type == 3) {

                            SpriteFrame frame = spriteTable[list[i][5]][0].getFrame();
                            int frameWidth = frame.getFrameWidth(list[i][7]);
                            int frameHeight = frame.getFrameHeight(list[i][7]);

                            // Taps the centre of the frame. Example: a 40x20 frame at (100, 50) is
                            // tapped at (120, 60).
                            int centerX = frameWidth / 2 + list[i][1];
                            int centerY = frameHeight / 2 + list[i][2];

                            GameState2.simulateTap(centerX, centerY);

                            return true;
                        }
                        break;
                    case 3:
                        if (type == 4) {

                            SpriteFrame frame = spriteTable[list[i][5]][0].getFrame();
                            int frameWidth = frame.getFrameWidth(list[i][7]);
                            int frameHeight = frame.getFrameHeight(list[i][7]);

                            int centerX = frameWidth / 2 + list[i][1];
                            int centerY = frameHeight / 2 + list[i][2];

                            GameState2.simulateTap(centerX, centerY);

                            return true;
                        }
                        break;
                    case 4:
                        if (type == 2) {

                            SpriteFrame frame = spriteTable[list[i][5]][0].getFrame();
                            int frameWidth = frame.getFrameWidth(list[i][7]);
                            int frameHeight = frame.getFrameHeight(list[i][7]);

                            int centerX = frameWidth / 2 + list[i][1];
                            int centerY = frameHeight / 2 + list[i][2];

                            GameState2.simulateTap(centerX, centerY);

                            return true;
                        }
                        break;
                }
            }
        }

        return false;
    }

    public static int remapSlot(int value) {
        switch (value) {
            case 6:
                if (ScreenInfo.screenWidth > 1024) {
                    value = 58;
                }
                break;
            case 10:
                if (ScreenInfo.screenWidth > 1024) {
                    value = 59;
                }
                break;
            // Case 1 falls into case 2 only when the width is 1024 or less, where case 2's own
            // width test also fails, so 1 is returned unchanged.
            case 1:
                if (ScreenInfo.screenWidth > 1024) {
                    value = 53;

                    break;
                }
            case 2:
                if (ScreenInfo.screenWidth > 1024) {
                    value = 56;
                }
                break;
            case 7:
                if (ScreenInfo.screenWidth > 1024) {
                    value = 55;
                }
                break;
            // This case uses >= 1024 while every other case uses > 1024, so a width of exactly
            // 1024 remaps only 49.
            case 49:
                if (ScreenInfo.screenWidth >= 1024) {
                    value = 52;
                }
                break;
        }

        return value;
    }

    /**
     * Entries are matched by array identity, not by content. The cache is created on first use and
     * reports 0 then.
     */
    private static int getCachedCount(short[] list) {
        if (list == null) {
            return 0;
        }

        if (cachedShapes == null) {
            cachedShapes = new Vector();

            return 0;
        }

        int size = cachedShapes.size();

        if (size == 0) {
            return 0;
        }

        for (int i = 0; i < size; i++) {
            BoundedCursor value = (BoundedCursor) cachedShapes.elementAt(i);

            if (value.data == list) {
                return value.value;
            }
        }

        return 0;
    }

    private static void drawSlotLabel(Graphics g, int x, int y, int w, short[] list) {
        if (list == null) {
            return;
        }

        switch (list[11]) {
            case 0:
                int idx = scrollOffset + list[13];
                if (idx < GameState2.recordCount) {
                    // A time is shown only for records whose status is 0 or less.
                    if (GameState2.getRecordStatus(idx) <= 0) {
                        String time = formatClock(GameState2.getRecordTime(idx));

                        drawLabel(g, x, y + cursorOffsetY, w, list, time);
                    }
                }

                break;
            case 1:

                idx = scrollOffset + list[13];

                if (idx < GameState2.recordCount) {
                    drawLabel(g, x, y + cursorOffsetY, w, list,
                            GameState2.padNumber(
                                    GameState2.getRecordScore(idx),
                                    3));
                }

                break;
            // Entries past the last record show a value of 5 times (idx - 6 + 1), e.g. idx 8 shows
            // 15.
            case 2:
                idx = scrollOffset + list[13];

                if (idx >= GameState2.recordCount) {
                    idx -= 6;

                    String val = GLLib.replaceParam(
                            GameState2.getString(10257),
                            String.valueOf(5 * (idx + 1)));

                    drawLabel(g, x, y + cursorOffsetY, w, list, val);
                }

                // the last entry restores the full-screen clip
                if (list[13] == 11) {
                    GLLib.setClip(g, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                }

                break;
        }
    }

    private static void drawSlotLayers(Graphics g, int x, int y, int w, short[][] list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.length; i++) {
            switch (list[i][0]) {
                case 23:

                    drawImageElement(g, x, y, w, list[i]);
                    break;
                case 24:

                    String name = GameState2.getString(
                            list[i][11] + GameState2.stringOffsets[1]);

                    drawTextEntry(g, x, y, w, list[i], name);

                    break;

                case 27:

                    drawAction(g, x, y, w, list[i]);

                    break;
                case 28:

                    drawSwitchAction(g, x, y, w, list[i]);
            }
        }
    }

    private static boolean hitTestLayers(int touchType, int screenX, int screenY, short[][] list, int type, boolean execute) {
        if (list == null) {
            return false;
        }

        // The scroll state is updated on every call, before any entry is tested. A release that
        // counts as a drag is consumed here, and presses (type 2) are ignored while busyFlag2
        // shows scrolling.
        boolean isInteract = updateScroll(type);
        if (type == 0) {
            if (isInteract) {
                return true;
            }
        } else if (type == 2) {
            if (busyFlag2 != 0) {
                return false;
            }
        }

        // Walks from last to first, the reverse of the drawing order in drawSlotLayers, so the
        // entry drawn on top gets the touch first.
        for (int j = list.length - 1; j >= 0; j--) {
            switch (list[j][0]) {
                case 23:

                    if (checkHoverItem(touchType, screenX, screenY, list[j], type)) {
                        return true;
                    }

                    break;
                case 24:

                    if (selectAt(touchType, screenX, screenY, list[j], type)) {
                        return true;
                    }

                    break;
                case 27:

                    boolean action = false;

                    if (list[j] != null) {
                        short[] entry = list[j];

                        if (entry[5] == 5) {
                            switch (entry[7]) {
                                case 12:
                                    if (scrollOffset + entry[16] < 60) {
                                        boolean res;
                                        if ((type == 3) && (dragDistance > dragThreshold)) {
                                            res = isElementTouched(touchType, screenX + cursorOffsetY, screenY, entry, type, false);
                                        } else {
                                            res = isElementTouched(touchType, screenX + cursorOffsetY, screenY, entry, type, true);
                                        }

                                        if (res) {
                                            if (execute) {

                                                onSlotSelected();
                                                GameState2.playSound(23, 1);
                                            }
                                            action = true;
                                        }
                                    }
                                    break;
                                default:
                                    if (isElementTouched(touchType, screenX, screenY, entry, type, true)) {
                                        action = true;
                                    }
                            }

                        } else if (entry[5] == 38) {
                            switch (entry[7]) {
                                case 7:
                                    if (isElementTouched(touchType, screenX, screenY, entry, type, true)) {
                                        if (execute) {

                                            reset(false);
                                            GameState2.playSound(16, 1);
                                        }
                                        action = true;
                                    }

                                    break;
                                case 10:
                                    // The arrows react only while no scroll is in progress. At the
                                    // top of the list the up arrow does not scroll and is handled
                                    // as a plain item selection instead.
                                    if (busyFlag2 == 0) {
                                        if (scrollOffset > 0) {
                                            if (isElementTouched(touchType, screenX, screenY, entry, type, true)) {
                                                if (execute) {

                                                    scrollBy(-scrollStep);

                                                    GameState2.playSound(23, 1);
                                                }

                                                action = true;
                                            }
                                        } else if (selectItem(touchType, screenX, screenY, entry, type, true, false)) {
                                            if (execute) {

                                                GameState2.playSound(24, 1);
                                            }
                                            action = true;
                                        }
                                    }
                                    break;
                                case 11:
                                    if (busyFlag2 == 0) {
                                        // The down arrow scrolls only while the 10-row window
                                        // still ends before entry 60.
                                        if (scrollOffset + 10 < 60) {
                                            if (isElementTouched(touchType, screenX, screenY, entry, type, true)) {
                                                if (execute) {

                                                    scrollBy(scrollStep);

                                                    GameState2.playSound(23, 1);
                                                }
                                                action = true;
                                            }
                                        } else if (selectItem(touchType, screenX, screenY, entry, type, true, false)) {
                                            if (execute) {

                                                GameState2.playSound(24, 1);
                                            }
                                            action = true;
                                        }
                                    }
                                    break;
                                default:
                                    if (isElementTouched(touchType, screenX, screenY, entry, type, true)) {
                                        action = true;
                                    }
                            }
                        }
                    }

                    if (action) {

                        return true;
                    }

                    break;
                case 28:


                    // Slot rows accept a plain hit only inside the 10 visible rows starting at
                    // scrollOffset, and never at index 60 or beyond.
                    if (list[j][7] == 21) {
                        int slotIndex = scrollOffset + list[j][16];
                        if (slotIndex < 60) {
                            boolean result;
                            if ((type == 3) && (dragDistance > dragThreshold)) {
                                result = isElementTouched(touchType, screenX + cursorOffsetY, screenY, list[j], type, false);
                            } else if (slotIndex < scrollOffset + 10) {
                                result = isElementTouched(touchType, screenX + cursorOffsetY, screenY, list[j], type, true);
                            } else {
                                result = false;
                            }

                            if (result) {
                                if (execute) {
                                    onSlotSelected();
                                    GameState2.playSound(23, 1);
                                }

                                return true;
                            }
                        }
                    }
            }
        }

        return false;
    }

    public static void openShop(int prefix, int slot, boolean animate) {
        updateItemStates();

        cursorPos[0] = 0;
        cursorPos[1] = 0;

        if (prefix >= 0) {
            // If no page matches the prefix, currentPage keeps its previous value.
            for (int i = 0; i < displayOrder.length; i++) {
                if (prefix == displayOrder[i]) {
                    currentPage = i;

                    break;
                }
            }

        }

        counterL = 0;

        // The layout is set up before the scroll to the requested slot below, which clamps against
        // scrollPos[1].
        if (ScreenInfo.screenWidth > 1024) {
            initScrollLayout(GRID_LARGE_X, GRID_LARGE_Y, 960, 550, 1, 1, slotCounts[currentPage],
                    2, 12, 160);
        } else {
            initScrollLayout(GRID_SMALL_X, GRID_SMALL_Y, 640, 275, 1, 1, slotCounts[currentPage],
                    1, 4, 160);
        }

        pendingIndex = -1;

        if (slot >= 0) {
            for (int i = 0; i < slotCounts[currentPage]; i++) {
                if (cmdIds[currentPage][i] == slot) {
                    // large screens show two items per row
                    if (ScreenInfo.screenWidth > 1024) {
                        // Example: item 5 on a large screen is in row 2, so the list scrolls by
                        // two steps.
                        scrollBy(i / 2 * scrollStep);
                    } else {
                        scrollBy(i * scrollStep);
                    }

                    // counterL records the number of whole steps scrolled.
                    counterL = scrollPos[0] / scrollStep;
                    hasSelection = true;
                    blinkOn = true;

                    focusTarget = i;
                    defaultSelection = currentPage;
                    GameState2.hintVisible = false;

                    break;
                }
            }
        }

        // State 2 closes the open submenu and state 1 the main menu. The pending menu input is
        // cleared first in both cases.
        if (GameState2.getMenu().state == 2) {
            GameState2.clearInput();
            GameState2.getMenu().closeSubmenu();
        } else if (GameState2.getMenu().state == 1) {
            GameState2.clearInput();
            GameState2.getMenu().closeMenu();
        }

        GameState2.focusIndex = -1;
        GameState2.setState(8, animate);

        hintDelay = -10000;
    }

    private static void drawSlotEntry(Graphics g, int x, int y, int w, short[] list) {
        if (list == null) {
            return;
        }

        switch (list[5]) {
            case 38:
                switch (list[7]) {
                    // The arrow sprites (frames 8 and 9) appear only when scrolling that way is
                    // possible. Otherwise the plain action is drawn.
                    case 10:
                        if (scrollOffset > 0) {
                            drawSpriteValue(g, x, y, w, list, 8);
                        } else {
                            drawAction(g, x, y, w, list);
                        }

                        break;
                    case 11:
                        if (scrollOffset + 10 < 16) {
                            drawSpriteValue(g, x, y, w, list, 9);
                        } else {
                            drawAction(g, x, y, w, list);
                        }
                        break;
                    default:
                        drawAction(g, x, y, w, list);
                }

                break;
            case 5:
                switch (list[7]) {
                    case 1:
                        // The first row sets the list clip. The entry with list[13] == 11 in
                        // drawSlotLabel sets it back to the full screen.
                        if (list[16] == 0) {
                            if (ScreenInfo.screenWidth > 1024) {
                                GLLib.setClip(
                                        g,
                                        CLIP_X_LARGE,
                                        CLIP_Y_LARGE, 774, 280);

                            } else {
                                GLLib.setClip(
                                        g,
                                        CLIP_X,
                                        CLIP_Y,
                                        640, 280);
                            }
                        }

                        drawAction(g, x, y +
                                cursorOffsetY, w, list);

                        break;
                    case 6:
                    case 7:
                        drawAction(g, x, y +
                                cursorOffsetY, w, list);

                        break;
                    case 2:
                        int idx = scrollOffset + list[16];

                        if (idx < GameState2.recordCount) {
                            drawAction(g, x, y + cursorOffsetY, w, list);
                        } else {
                            drawSpriteValue(g, x, y + cursorOffsetY, w, list, 4);
                        }

                        break;
                    case 8:
                        idx = scrollOffset + list[16];

                        if ((idx < GameState2.recordCount) &&
                                (GameState2.getRecordStatus(idx) > 0)) {
                            drawAction(g, x, y +
                                    cursorOffsetY, w, list);
                        }

                        break;
                    default:
                        drawAction(g, x, y, w, list);
                }

                break;
            case 6:
                int index = scrollOffset + list[16];

                // Rows past the last record draw nothing. Otherwise the record index itself is
                // passed as the sprite value.
                if (index < GameState2.recordCount) {
                    drawSpriteValue(g, x, y + cursorOffsetY, w, list, index);
                }

                break;
            default:
                drawAction(g, x, y, w, list);
        }
    }

    // Draws the hint overlay elements. On some screens the draw offset shifts them
    // by the margin between the 800x480 layout and the real screen size.
    private static void drawSprites(javax.microedition.lcdui.Graphics g, int layer, int x, int y, short[][] elements) {
        int index;

        if (elements != null) {
            index = 0;

            while (index < elements.length) {
                int screen = Game.currentState;
                int mode = Game.hintState[11];
                // Margin of the real screen around the 800x480 layout. For example, 1024x600 gives
                // 112 and 60. It turns negative on screens smaller than the layout.
                int marginX = (ScreenInfo.screenWidth - 800) / 2;
                int marginY = (ScreenInfo.screenHeight - 480) / 2;

                // For a hint mode other than 1, 2 or 3, panelOrigin keeps whatever the previous
                // call left in it.
                if (mode == 1) {
                    switch (screen) {
                        case 15:
                            panelOrigin[0] = -marginX;
                            panelOrigin[1] = -marginY;
                            break;
                        default:
                            panelOrigin[0] = 0;
                            panelOrigin[1] = 0;
                            break;
                    }
                } else if (mode == 2) {
                    switch (screen) {
                        case 7:
                        case 8:
                        case 22:
                        case 23:
                            panelOrigin[0] = marginX;
                            panelOrigin[1] = marginY;
                            break;
                        case 13:
                        case 27:
                            panelOrigin[0] = -marginX;
                            panelOrigin[1] = -marginY;
                            break;
                        default:
                            panelOrigin[0] = 0;
                            panelOrigin[1] = 0;
                            break;
                    }
                } else if (mode == 3) {
                    switch (screen) {
                        case 5:
                        case 12:
                        case 14:
                        case 16:
                        case 18:
                        case 20:
                        case 26:
                        case 27:
                            panelOrigin[0] = -marginX;
                            panelOrigin[1] = -marginY;
                            break;
                        case 28:
                        case 29:
                            panelOrigin[0] = -marginX;
                            panelOrigin[1] = marginY;
                            break;
                        default:
                            panelOrigin[0] = 0;
                            panelOrigin[1] = 0;
                            break;
                    }
                }

                // This aliases the shared panelOrigin array rather than copying it. The offset is
                // recomputed for every element from the same screen and mode, so all elements in
                // one call get the same shift.
                int[] offset = panelOrigin;

                switch (elements[index][0]) {
                    case 23:
                        drawImageElement(g, layer, x, y, elements[index]);
                        break;
                    case 24:
                        // Element field 13 picks the hint mode a text entry belongs to. Value 0
                        // shows only in mode 2, value 1 only in mode 3, and any other value shows
                        // when it equals the mode.
                        switch (elements[index][13]) {
                            case 0:
                                if (Game.hintState[11] == 2) {
                                    int textIndex = Game.hintState[14];

                                    // A negative text index means no text. Otherwise the string id
                                    // is the element's base id at field 11 plus this index.
                                    if (textIndex >= 0) {
                                        String text = Game.getString(elements[index][11] + textIndex);

                                        // In state 11 the hint follows the panel offset. Other
                                        // states use the plain hint position.
                                        if (Game.getState() == 11) {
                                            drawTextEntry(g, layer, offset[0] + (x + Game.hintState[12]) + Game.panelOffsetX, offset[1] + (y + Game.hintState[13]) + Game.panelOffsetY, elements[index], text);
                                        } else {
                                            drawTextEntry(g, layer, offset[0] + (x + Game.hintState[12]), offset[1] + (y + Game.hintState[13]), elements[index], text);
                                        }
                                    }
                                }
                                break;
                            case 1:
                                if (Game.hintState[11] == 3) {
                                    int textIndex = Game.hintState[14];

                                    if (textIndex >= 0) {
                                        String text = Game.getString(elements[index][11] + textIndex);

                                        // State 18 draws the hint at a screen position. Other
                                        // states subtract the camera, so the position is treated
                                        // as world coordinates.
                                        if (18 == Game.getState()) {
                                            drawTextEntry(g, layer, offset[0] + (x + Game.hintState[12]), offset[1] + (y + Game.hintState[13]), elements[index], text);
                                        } else {
                                            drawTextEntry(g, layer, offset[0] + ((x + Game.hintState[12]) - Game.cameraX), offset[1] + ((y + Game.hintState[13]) - Game.cameraY), elements[index], text);
                                        }
                                    }
                                }
                                break;
                            default:
                                if (elements[index][13] == Game.hintState[11]) {
                                    drawTextEntry(g, layer, x, y, elements[index], null);
                                }
                                break;
                        }
                        break;
                    case 27:
                        // A negative action field 7 with a non-negative field 8 marks a
                        // hint-driven action. Any other action draws only while hintState[8] is 1.
                        if (elements[index][7] < 0 && elements[index][8] >= 0) {
                            if (Game.hintsEnabled) {
                                switch (elements[index][8]) {
                                    case 0:
                                        // Hint positions are moved for screens wider than 1024 pixels.
                                        if (ScreenInfo.screenWidth > 1024) {
                                            if (Game.hintState[12] == 180 && Game.hintState[13] == 141) {
                                                Game.hintState[13] -= 150;
                                            }

                                            if (Game.hintState[12] == 326 && Game.hintState[13] == 223) {
                                                Game.hintState[12] -= 345;
                                                Game.hintState[13] += 222;
                                            }

                                            if (Game.hintState[12] == 87 && Game.hintState[13] == 141) {
                                                Game.hintState[13] -= 150;
                                            }
                                        }

                                        if (ScreenInfo.screenWidth > 1024) {
                                            if (Game.hintState[12] == 738 && Game.hintState[13] == 454) {
                                                Game.hintState[12] -= 20;
                                                Game.hintState[13] -= 5;
                                            }

                                            if (Game.hintState[12] == 737 && Game.hintState[13] == 120) {
                                                Game.hintState[12] -= 5;
                                                Game.hintState[13] -= 95;
                                            }
                                        }

                                        if (ScreenInfo.screenWidth > 1024 && Game.hintState[12] == 59 && Game.hintState[13] == 454) {
                                            Game.hintState[12] += 15;
                                            Game.hintState[13] -= 5;
                                        }

                                        switch (Game.hintState[11]) {
                                            case 1:
                                                // This uses the player position only in state 13,
                                                // and only when a player exists.
                                                if (Game.getState() == 13 && GameState2.player != null) {
                                                    // Player coordinates are shifted right by 7, that is
                                                    // divided by 128, before the camera is subtracted.
                                                    // For example, posX 12800 becomes 100.
                                                    drawAction(g, layer, offset[0] + ((GameState2.player.posX >> 7) + (x + Game.hintState[12])) - Game.cameraX, offset[1] + ((GameState2.player.posY >> 7) + (y + Game.hintState[13])) - Game.cameraY, elements[index]);
                                                } else {
                                                    drawAction(g, layer, offset[0] + (x + Game.hintState[12]), offset[1] + (y + Game.hintState[13]), elements[index]);
                                                }
                                                break;
                                            case 2:
                                                if (Game.getState() == 11) {
                                                    drawAction(g, layer, offset[0] + (x + Game.hintState[12]) + Game.panelOffsetX, offset[1] + (y + Game.hintState[13]) + Game.panelOffsetY, elements[index]);
                                                } else {
                                                    drawAction(g, layer, offset[0] + (x + Game.hintState[12]), offset[1] + (y + Game.hintState[13]), elements[index]);
                                                }
                                                break;
                                            case 3:
                                                if (Game.getState() == 18) {
                                                    drawAction(g, layer, offset[0] + (x + Game.hintState[12]), offset[1] + (y + Game.hintState[13]), elements[index]);
                                                } else {
                                                    drawAction(g, layer, offset[0] + ((x + Game.hintState[12]) - Game.cameraX), offset[1] + ((y + Game.hintState[13]) - Game.cameraY), elements[index]);
                                                }
                                                break;
                                            // Mode 4 ignores both the camera and the panel offset.
                                            case 4:
                                                drawAction(g, layer, offset[0] + (x + Game.hintState[12]), offset[1] + (y + Game.hintState[13]), elements[index]);
                                                break;
                                        }
                                        break;
                                    case 1:
                                        if (Game.hintState[11] == 5) {
                                            drawAction(g, layer, x + Game.hintState[12], y + Game.hintState[13], elements[index]);
                                        }
                                        break;
                                    case 2:
                                        if (Game.hintState[11] == 6) {
                                            drawAction(g, layer, x + Game.hintState[12], y + Game.hintState[13], elements[index]);
                                        }
                                        break;
                                }
                            }
                        } else if (Game.hintState[8] == 1) {
                            drawAction(g, layer, x, y, elements[index]);
                        }

                        break;
                }

                index += 1;
            }
        }

        return;
    }

    // Hit-tests the elements of the item selection screen, last element first.
    // With apply set, a hit toggles an item, scrolls the list or confirms the selection.
    private static boolean checkTriggers(int touchId, int x, int y, short[][] elements, int phase, boolean apply) {
        if (elements != null) {
            // Scrolling is updated before any hit test. A phase 0 touch that scrolled is consumed,
            // and phase 2 is refused while busyFlag2 is nonzero.
            boolean scrolled = updateScroll(phase);

            switch (phase) {
                case 0:
                    if (scrolled) {
                        return true;
                    }
                    break;
                case 2:
                    if (busyFlag2 != 0) {
                        return false;
                    }
                    break;
            }

            // The scan runs from the last element to the first, so the element drawn last is
            // tested first. The first hit ends the scan.
            int index = elements.length - 1;

            while (index >= 0) {
                switch (elements[index][0]) {
                    case 23:
                        if (checkHoverItem(touchId, x, y, elements[index], phase)) {
                            return true;
                        }
                        break;
                    case 24:
                        if (selectAt(touchId, x, y, elements[index], phase)) {
                            return true;
                        }
                        break;
                    case 27: {
                        short[] element = elements[index];
                        boolean hit = false;

                        if (element != null) {
                            if (element[5] == 5) {
                                switch (element[7]) {
                                    case 2: {
                                        // The item index is the scroll offset plus the element's
                                        // slot at field 16. It must stay below Game.itemLimit and
                                        // within the 16 entries of buttonEnabled.
                                        int item = scrollOffset + element[16];

                                        // A phase 3 release after a drag past dragThreshold is
                                        // tested with the last argument false. Every other case
                                        // passes true.
                                        if (item < Game.itemLimit && (phase == 3 && dragDistance > dragThreshold
                                                ? isElementTouched(touchId, x + cursorOffsetY, y, element, phase, false)
                                                : isElementTouched(touchId, x + cursorOffsetY, y, element, phase, true))) {
                                            if (apply) {
                                                // buttonCount is the number of free selections.
                                                // Enabling an item takes one, down to 0. Disabling
                                                // returns one, capped at 5.
                                                if (!buttonEnabled[item]) {
                                                    if (buttonCount > 0) {
                                                        buttonEnabled[item] = true;
                                                        buttonCount = GLLib.max(buttonCount - 1, 0);
                                                    } else {
                                                        // With no free selection left, the toggle is refused
                                                        // and a blink restarts from tick 0 in the off state.
                                                        blinkActive = true;
                                                        blinkTicks = 0;
                                                        blinkOn = false;
                                                    }
                                                } else {
                                                    buttonEnabled[item] = false;
                                                    buttonCount = GLLib.min(buttonCount + 1, 5);
                                                }

                                                // The sound plays for both an accepted and a refused
                                                // toggle.
                                                Game.playSound(23, 1);
                                            }

                                            hit = true;
                                        }
                                        break;
                                    }
                                    default:
                                        if (isElementTouched(touchId, x, y, element, phase, true)) {
                                            hit = true;
                                        }

                                        break;
                                }
                            } else if (element[5] == 38) {
                                switch (element[7]) {
                                    case 7:
                                        if (isElementTouched(touchId, x, y, element, phase, true)) {
                                            if (apply) {
                                                reset(false);
                                                Game.playSound(16, 1);
                                            }

                                            hit = true;
                                        }

                                        break;
                                    case 10:
                                        if (busyFlag2 == 0) {
                                            // The up arrow scrolls only while the list is past its
                                            // top. At the top it is only tested as a selectable
                                            // item.
                                            if (scrollOffset > 0) {
                                                if (isElementTouched(touchId, x, y, element, phase, true)) {
                                                    if (apply) {
                                                        scrollBy(-scrollStep);
                                                        Game.playSound(23, 1);
                                                    }

                                                    hit = true;
                                                }
                                            } else if (selectItem(touchId, x, y, element, phase, true, false)) {
                                                if (apply) {
                                                    Game.playSound(24, 1);
                                                }

                                                hit = true;
                                            }
                                        }

                                        break;
                                    case 11:
                                        if (busyFlag2 == 0) {
                                            // Ten items are visible out of 16. The down arrow
                                            // scrolls until scrollOffset reaches 6, because 6 + 10
                                            // is not below 16.
                                            if (scrollOffset + 10 < 16) {
                                                if (isElementTouched(touchId, x, y, element, phase, true)) {
                                                    if (apply) {
                                                        scrollBy(scrollStep);
                                                        Game.playSound(23, 1);
                                                    }

                                                    hit = true;
                                                }
                                            } else if (selectItem(touchId, x, y, element, phase, true, false)) {
                                                if (apply) {
                                                    Game.playSound(24, 1);
                                                }

                                                hit = true;
                                            }
                                        }

                                        break;
                                    default:
                                        if (isElementTouched(touchId, x, y, element, phase, true)) {
                                            hit = true;
                                        }

                                        break;
                                }
                            }
                        }

                        if (hit) {
                            return true;
                        }

                        break;
                    }
                    case 28:
                        if (elements[index][7] == 19) {
                            // Confirm acts only when the selection count differs from
                            // Game.equippedCount. Otherwise the button is only tested as a
                            // selectable item.
                            if (buttonCount != Game.equippedCount) {
                                if (isElementTouched(touchId, x, y, elements[index], phase, true)) {
                                    if (!apply) {
                                        return true;
                                    } else {
                                        if (buttonCount != Game.equippedCount) {
                                            int item = 0;

                                            // Every enabled item has its flag cleared to 0 and its
                                            // toggle cleared before applySelection runs. Then the
                                            // screen is reset.
                                            while (item < buttonEnabled.length) {
                                                if (buttonEnabled[item]) {
                                                    Game.setItemFlag(item, 0);
                                                    buttonEnabled[item] = false;
                                                }

                                                item += 1;
                                            }

                                            Game.applySelection(buttonCount);
                                            reset(false);
                                            Game.playSound(35, 1);
                                        }

                                        return true;
                                    }
                                }
                            } else if (selectItem(touchId, x, y, elements[index], phase, true, false)) {
                                if (!apply) {
                                    return true;
                                } else {
                                    Game.playSound(24, 1);
                                    return true;
                                }
                            }
                        }
                        break;
                }

                index -= 1;
            }
        }

        return false;
    }

    public static void showString(int slot, int stringId, boolean flag) {
        // A negative string id draws nothing.
        if (stringId >= 0) {
            openDialog(slot, Game.getString(stringId), true, false, false);
        }
    }

    // Fills the element's rectangle with the colour stored in it.
    private static void fillRectElement(javax.microedition.lcdui.Graphics g, int layer, int x, int y, short[] element) {
        // Nothing is drawn for a null element or one that isElementHidden reports as hidden for
        // type 1.
        if (element != null && !isInputBlocked(1, layer, element)) {
            // The fill colour comes from the element's fields 7 to 9.
            GLLib.setColor(element[7], element[8], element[9]);
            // The rectangle runs from the element origin at fields 1 and 2, offset by fields 5 and
            // 6, all shifted by x and y.
            GLLib.fillRect(element[1] + x, element[2] + y, element[1] + element[5] + x, element[2] + element[6] + y);
        }
    }

    // Draws the level summary elements, then moves and paints the falling
    // background sprites clipped to the centred 800x480 area.
    private static void drawLevelSummary(javax.microedition.lcdui.Graphics g, int layer, int x, int y, short[][] elements) {
        if (elements != null) {
            int index = 0;

            while (index < elements.length) {
                switch (elements[index][0]) {
                    case 24:
                        // While redrawNeeded is set, only text elements 14 and 15 are drawn.
                        // Action elements other than 12 and 13 still draw, and the value elements
                        // of case 25 are skipped.
                        if (redrawNeeded) {
                            if (index != 14 && index != 15) {
                                break;
                            }

                            drawTextEntry(g, layer, x, y, elements[index], null);
                            break;
                        }

                        // When not redrawing, text elements 14 and 15 are skipped. Element 11
                        // shows its own string id, and element 8 shows only when there are
                        // entries.
                        if (index != 14 && index != 15) {
                            if (index == 11) {
                                Game.getString(Game.getStat(Game.currentStage) + 18432 - 1);
                                String title = Game.getString(elements[index][11]);
                                drawTextEntry(g, layer, x, y, elements[index], title);
                                break;
                            }

                            if (index == 8) {
                                if (entryCount > 0) {
                                    drawTextEntry(g, layer, x, y, elements[index], null);
                                }

                                break;
                            }

                            drawTextEntry(g, layer, x, y, elements[index], null);
                        }
                        break;
                    case 25:
                        if (!redrawNeeded) {
                            if (index == 10) {
                                String name = Game.getString(Game.getStat(Game.currentStage) + 18432 - 1);
                                drawTextEntry(g, layer, x, y, elements[index], name);
                                break;
                            }

                            if (index == 9) {
                                // The stage stat is inserted into the format string with id 13320.
                                String value = String.valueOf(Game.getStat(Game.currentStage));
                                String format = Game.getString(13320);
                                drawTextEntry(g, layer, x, y, elements[index], GLLib.format(format, String.valueOf(value)));
                            }
                        }
                        break;
                    case 27:
                        if (redrawNeeded) {
                            if (index == 12 || index == 13) {
                                break;
                            }
                        } else if (index == 12 || index == 13) {
                            // Entries are laid out 120 pixels apart, centred on x.
                            if (elements[index][5] == 38) {
                                // Entries are spread 120 pixels apart around x: the first one
                                // starts at -(entryCount - 1) * 60. With 3 entries the shifts are
                                // -120, 0 and 120. With 0 entries nothing is drawn.
                                int shift = -(entryCount - 1) * 60 * 100 / 100;

                                for (int entry = 0; entry < entryCount; entry++) {
                                    drawAction(g, layer, x + shift, y, elements[index]);
                                    shift += 120;
                                }

                                break;
                            }

                            int shift = -(entryCount - 1) * 60 * 100 / 100;

                            for (int entry = 0; entry < entryCount; entry++) {
                                drawSpriteEntry(g, layer, x + shift, y, elements[index], entryIds[entry], 0, -1);
                                shift += 120;
                            }

                            break;
                        }

                        drawAction(g, layer, x, y, elements[index]);
                        break;
                    case 28:
                        if (index != 7) {
                            drawAction(g, layer, x, y, elements[index]);
                            break;
                        }

                        // Effect 9 wraps only the button at index 7. beginEffect and endEffect are
                        // called under the same flag so they always pair.
                        if (Game.effectsEnabled) {
                            GLLib.pushEffect(9);
                            GLLib.setEffect(9, 2, 64);
                        }

                        drawAction(g, layer, x, y, elements[index]);

                        if (Game.effectsEnabled) {
                            GLLib.popEffect(9);
                        }
                        break;
                }

                index += 1;
            }

            // The background sprites move every time this draw runs, so their speed is per frame.
            // cachedSpriteIds, cachedSpriteAges and cachedSprites need at least 20 entries each.
            for (int sprite = 0; sprite < 20; sprite++) {
                cachedSpriteAges[sprite] += bgSpeed;

                // A sprite that passes the bottom edge restarts at the top, 100 pixels further
                // right and wrapped to the screen width. For example, x 750 on an 800-wide screen
                // becomes 50.
                if (cachedSpriteAges[sprite] > ScreenInfo.screenHeight) {
                    cachedSpriteIds[sprite] = (cachedSpriteIds[sprite] + 100) % ScreenInfo.screenWidth;
                    cachedSpriteAges[sprite] = 0;
                }

                if (cachedSprites[sprite] != null) {
                    cachedSprites[sprite].update(GLLib.frameMillis);
                    cachedSprites[sprite].setPosition(cachedSpriteIds[sprite], cachedSpriteAges[sprite]);
                }
            }

            // The clip keeps the sprites inside the centred 800x480 area. On 1024x600 it starts at
            // 112,60. The full-screen clip is restored afterwards.
            GLLib.setClip(GLLib.graphics, ScreenInfo.screenWidth / 2 - 400, ScreenInfo.screenHeight / 2 - 240, 800, 480);

            for (int sprite = 0; sprite < 20; sprite++) {
                if (cachedSprites[sprite] != null) {
                    cachedSprites[sprite].paint();
                }
            }

            GLLib.setClip(GLLib.graphics, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
        }
    }

    // Hit-tests the elements of the list screen, last element first. With apply set,
    // a hit scrolls the list or selects an entry and recomputes the scroll range.
    private static boolean interactWithTriggers(int touchId, int x, int y, short[][] elements, int phase, boolean apply) {
        if (elements != null) {
            boolean scrolled = updateScroll(phase);

            switch (phase) {
                case 0:
                    if (scrolled) {
                        return true;
                    }
                    break;
                case 2:
                    if (busyFlag2 != 0) {
                        return false;
                    }
                    break;
            }

            // The scan runs from last to first, so the topmost element wins, as in checkTriggers.
            int index = elements.length - 1;

            while (index >= 0) {
                switch (elements[index][0]) {
                    case 23:
                        if (checkHoverItem(touchId, x, y, elements[index], phase)) {
                            return true;
                        }
                        break;
                    case 24:
                        if (selectAt(touchId, x, y, elements[index], phase)) {
                            return true;
                        }
                        break;
                    case 27: {
                        short[] element = elements[index];
                        boolean hit = false;

                        if (element != null) {
                            if (element[5] == 38) {
                                switch (element[7]) {
                                    case 7:
                                        if (isElementTouched(touchId, x, y, element, phase, true)) {
                                            if (apply) {
                                                reset(false);
                                                Game.playSound(16, 1);
                                            }

                                            hit = true;
                                        }
                                        break;
                                    default:
                                        if (isElementTouched(touchId, x, y, element, phase, true)) {
                                            hit = true;
                                        }
                                        break;
                                }
                            } else if (element[5] == 5) {
                                switch (element[7]) {
                                    case 13:
                                    case 15:
                                        if (busyFlag2 == 0) {
                                            // These arrows are tested with the last argument false
                                            // and only play a sound. They never scroll.
                                            if (isElementTouched(touchId, x, y, element, phase, false)) {
                                                if (apply) {
                                                    Game.playSound(24, 1);
                                                }

                                                hit = true;
                                            }
                                        }
                                        break;
                                    case 14:
                                        if (busyFlag2 == 0) {
                                            // The up arrow scrolls only while listOffset is above
                                            // 0.
                                            if (listOffset > 0) {
                                                if (isElementTouched(touchId, x, y, element, phase, true)) {
                                                    if (apply) {
                                                        scrollBy(-scrollStep);
                                                        Game.playSound(23, 1);
                                                    }

                                                    hit = true;
                                                }
                                            } else if (selectItem(touchId, x, y, element, phase, true, false)) {
                                                if (apply) {
                                                    Game.playSound(24, 1);
                                                }

                                                hit = true;
                                            }
                                        }
                                        break;
                                    case 16:
                                        if (busyFlag2 == 0) {
                                            // Three rows are visible. The down arrow scrolls while
                                            // more entries lie below, otherwise it is only tested
                                            // as a selectable item.
                                            if (listOffset + 3 < Game.countOf(Game.listItems)) {
                                                if (isElementTouched(touchId, x, y, element, phase, true)) {
                                                    if (apply) {
                                                        scrollBy(scrollStep);
                                                        Game.playSound(23, 1);
                                                    }

                                                    hit = true;
                                                }
                                            } else if (selectItem(touchId, x, y, element, phase, true, false)) {
                                                if (apply) {
                                                    Game.playSound(24, 1);
                                                }

                                                hit = true;
                                            }
                                        }
                                        break;
                                    default:
                                        if (isElementTouched(touchId, x, y, element, phase, true)) {
                                            hit = true;
                                        }
                                        break;
                                }
                            }
                        }

                        if (hit) {
                            return true;
                        }
                        break;
                    }
                    case 28:
                        if (elements[index][7] == 22) {
                            // The list entry is the element's slot at field 16 plus listOffset.
                            // Its hit test shifts y by dragX.
                            int item = elements[index][16] + listOffset;

                            if (item < Game.countOf(Game.listItems) && (phase == 3 && dragDistance > dragThreshold
                                    ? isElementTouched(touchId, x, dragX + y, elements[index], phase, false)
                                    : isElementTouched(touchId, x, dragX + y, elements[index], phase, true))) {
                                if (!apply) {
                                    return true;
                                }

                                Game.selectListItem(item);

                                if (Game.countOf(Game.listItems) > 0) {
                                    dragDistance = Game.countOf(Game.listItems);

                                    // Scroll range: rows needed for all entries minus the visible rows.
                                    int rows = dragDistance / cellSize;
                                    // The scroll range is the rows needed for all entries, rounded
                                    // up, minus the visible rows, times scrollStep, and never
                                    // below 0. With 7 entries, cellSize 2, dragThreshold 4 and
                                    // scrollStep 50: 3 rows plus 1 for the remainder gives 4,
                                    // minus 2 visible gives 2, so the range is 100.
                                    scrollPos[1] = GLLib.max(((dragDistance % cellSize == 0 ? 0 : 1) + rows - dragThreshold / cellSize) * scrollStep, 0);

                                    if (dragDistance > dragThreshold) {
                                        int range = scrollPos[1];
                                        int visibleRows = dragThreshold / cellSize;
                                        // When the entries exceed the threshold, the range gains
                                        // the visible height, less a touchRect margin chosen by
                                        // layoutMode.
                                        scrollPos[1] = scrollStep * visibleRows - (layoutMode == 0 ? touchRect[3] : touchRect[2]) + range;
                                    }

                                    // This clamps the current position into 0..scrollPos[1], so a
                                    // shrunken list never leaves the view scrolled past its end.
                                    scrollPos[0] = GLLib.min(GLLib.max(0, scrollPos[0]), scrollPos[1]);

                                    // The cursor is clamped only while busyFlag2 is 3.
                                    if (busyFlag2 == 3) {
                                        scrollCursor = GLLib.min(GLLib.max(0, scrollCursor), scrollPos[1]);
                                    }
                                } else {
                                    // An empty list after selection resets the screen instead of
                                    // computing a range.
                                    reset(false);
                                }

                                Game.playSound(23, 1);
                                return true;
                            }
                        }
                        break;
                }

                index -= 1;
            }
        }

        return false;
    }

    /**
     * The layout is authored for 800x480. Right-anchored elements take x from the actual width: on
     * a 1024-wide screen the first one lands at 974. shiftElement moves by the height beyond 480,
     * so 120 on a 600-tall screen.
     */
    static void adjustLayoutForScreen() {
        setSpriteOffset(1, 18, (short)(ScreenInfo.screenWidth - 50), (short)3);
        setSpriteOffset(53, 18, (short)(ScreenInfo.screenWidth - 72), (short)5);
        setSpriteOffset(1, 26, (short)(ScreenInfo.screenWidth - 50), (short)55);
        adjustSceneX(1, 27, (short)(ScreenInfo.screenHeight - 480));
        adjustSceneX(1, 28, (short)(ScreenInfo.screenHeight - 480));
        adjustSceneX(1, 29, (short)(ScreenInfo.screenHeight - 480));
        alignListToBottom(6);
        alignListToBottom(58);
        adjustPositions(56);
        adjustPositions(2);
        centerList(18);
        centerList(17);
        centerList(16);
        centerList(60);
        centerList(7);
        centerList(55);
        centerList(10);
        centerList(59);
        centerList(14);
        centerList(15);
        centerList(38);
        centerList(46);
        centerList(32);
        centerList(47);
        centerList(35);
        centerList(34);
        centerList(48);
        centerList(45);
        centerList(41);
        centerList(25);
        centerList(24);
        centerList(27);
        centerList(26);
        centerList(29);
        centerList(28);
        centerList(31);
        centerList(30);
        centerList(23);
        centerList(22);
        centerList(21);
        centerList(39);
        centerList(37);
        centerList(36);
        centerList(42);
        centerList(44);
        centerList(13);
        centerList(12);
        centerList(11);
        centerList(9);
        centerList(8);
        centerList(5);
        centerList(4);
        centerList(0);
        centerList(50);
        centerList(51);
        centerList(40);
        centerList(49);
        centerList(52);
        centerList(33);
        centerList(19);
        centerList(20);
        centerList(54);
        centerList(62);
        centerList(63);
        centerList(64);
        centerList(67);
    }

    public static void initPageTable() {
        int i = 0;
        int j = 0;
        while (i < 8) {
            if (BitHelper.getCount(displayOrder[i]) > 0) {
                slotCount++;
            }
            i++;
        }
        if (slotCount > 0) {
            // Each page holds at most 50 items.
            itemIds = new short[slotCount][50];
            cmdIds = new short[slotCount][50];
            slotCounts = new short[slotCount];
            int k = 0;
            int l = 0;
            while (l < 8) {
                int i1 = BitHelper.getCount(displayOrder[l]);
                // Rows are packed: row k is the k-th non-empty entry of displayOrder, not entry l.
                // Empty entries get no row.
                if (i1 > 0 && k < slotCount) {
                    int j1 = 0;
                    int k1 = 0;
                    // An entry counts only when fields 1 and 0 both read 1. The scan stops once as
                    // many counted entries as getCount reported have been collected.
                    while (true) {
                        if (BitHelper.getEntryValue(displayOrder[l], k1, 1) == 1 && BitHelper.getEntryValue(displayOrder[l], k1, 0) == 1) {
                            itemIds[k][j1] = (short) BitHelper.getEntryValue(displayOrder[l], k1, 4);
                            cmdIds[k][j1] = (short) BitHelper.getEntryValue(displayOrder[l], k1, 5);
                            j1++;
                            j1 = (short) j1;
                        }
                        k1++;
                        if (j1 >= i1) {
                            break;
                        }
                    }
                    slotCounts[k] = (short) j1;
                    k++;
                }
                l++;
            }
            // Each page starts where the items of the pages before it end
            itemOffsets = new short[slotCount];
            while (j < slotCount) {
                if (j == 0) {
                    itemOffsets[j] = 0;
                } else {
                    // Worked example: page counts 3, 5, 2 give start indices 0, 3, 8.
                    itemOffsets[j] = (short) (itemOffsets[j - 1] + slotCounts[j - 1]);
                }
                j++;
            }
        }
        // One flag per item of every page, as slotOfItem numbers them.
        totalItemCount = slotCount > 0 ? itemOffsets[slotCount - 1] + slotCounts[slotCount - 1] : 0;
        consumed = new boolean[totalItemCount];
    }

    /**
     * Extra width beyond the 800-wide layout; negative on narrower screens, 224 on a 1024-wide
     * one.
     */
    public static int getWidthMargin() {
        return ScreenInfo.screenWidth - 800;
    }

    public static int getHeightMargin() {
        return ScreenInfo.screenHeight - 480;
    }

    public static void resetTouch() {
        touchCounter = 0;
        touchedElement = -1;
        touchHoldTime = 0;
    }

    public static boolean isQuestActive() {
        return GameState2.currentState == 25 && questFlag;
    }

    /**
     * Four rows are visible. A list of 10 starts at 6, and a list of 3 starts at 0.
     */
    public static void clampVisibleStart() {
        visibleStart = QuestManager.questCount - 4;
        if (visibleStart < 0) {
            visibleStart = 0;
        }
    }

    /**
     * -1 marks an empty slot. Resetting after release means a second call releases nothing twice.
     */
    public static void releasePendingSlots() {
        for (int i = 0; i < slotSelections.length; i++) {
            if (slotSelections[i] != -1) {
                unloadSprite(slotSelections[i]);
                slotSelections[i] = -1;
            }
        }
    }

    /**
     * Creates 20 sprites. Animation cycles over 4 and frame over 6, so neighbouring sprites
     * differ. x comes from GLLib.random over the screen width, y over the top third of the height. The
     * effect arrays need at least 20 entries.
     */
    public static void createEffects() {
        for (int i = 0; i < 20; i++) {
            cachedSprites[i] = GameState2.loadSprite(40);
            cachedSprites[i].setAnimation(i % 4, -1);
            cachedSprites[i].setFrame(i % 6);
            cachedSpriteIds[i] = GLLib.random(0, ScreenInfo.screenWidth);
            cachedSpriteAges[i] = GLLib.random(0, ScreenInfo.screenHeight / 3);
        }
    }

    /**
     * The null check lets this run before createEffects or twice in a row.
     */
    public static void releaseEffects() {
        for (int i = 0; i < 20; i++) {
            if (cachedSprites[i] != null) {
                GameState2.releaseSprite(cachedSprites[i]);
                cachedSprites[i] = null;
            }
        }
    }

    /**
     * Collects x,y pairs of the type 27 elements of panel 30 whose field 16 is 1 to 9. Slot n goes
     * to indices 2(n-1) and 2(n-1)+1, so slot 3 fills j[4] and j[5]. Unused slots stay 0, and a
     * later element with the same slot overwrites an earlier one. Returns null while panel 30 is
     * not loaded.
     */
    public static int[] getElementSlots() {
        if (drawLists[30] == null) {
            return null;
        }
        int[] j = new int[18];
        for (int i = 0; i < drawLists[30].length; i++) {
            if (drawLists[30][i][0] == 27 && drawLists[30][i][16] > 0 && drawLists[30][i][16] <= 9) {
                short[] element = drawLists[30][i];
                int k = drawLists[30][i][16] - 1;
                j[k << 1] = element[1];
                j[(k << 1) + 1] = element[2];
            }
        }
        return j;
    }

    public static boolean isFocusedFirst() {
        return GameState2.currentState == 25 && cursorPos[0] == 3;
    }

    /**
     * Drawn only when more than four entries exist. Screens wider than 1024 use the larger
     * geometry and a row step of 88; others use 65.
     */
    public static void drawScrollBar() {
        if (QuestManager.questCount > 4) {
            int i;
            if (ScreenInfo.screenWidth > 1024) {
                initScrollLayout(16, LayoutConstants.LIST_TOP_LARGE, 124, 352, 0, 1, QuestManager.questCount, 1, 4, 88);
                i = 88;
            } else {
                initScrollLayout(10, LayoutConstants.LIST_TOP, 95, 260, 0, 1, QuestManager.questCount, 1, 4, 65);
                i = 65;
            }
            // Worked example: 10 entries with visibleStart 2 pass 4 * 65 = 260 on a small screen.
            // With visibleStart 6 they pass 0.
            scrollBy((QuestManager.questCount - visibleStart - 4) * i);
        }
    }

    /**
     * Loads at most one missing slot sprite per call and returns true when it did. Callers can
     * repeat until it returns false. Panel index is the item slot plus 53.
     */
    public static boolean loadNextSlot() {
        for (int i = 0; i < slotCounts[currentPage]; i++) {
            int j = slotOfItem(cmdIds[currentPage][i]) + 53;
            if (spriteTable[j][0] == null) {
                getSprite(j, 1);
                return true;
            }
        }
        return false;
    }

    /**
     * The scene is reset first, and the current state is pushed before switching to 25 so it can
     * be returned to.
     */
    static void leaveMenu() {
        GameState2.getScene().reset();
        GameState2.pushState(GameState2.currentState);
        GameState2.setState(25, true);
        menuOpen = false;
        menuSelection = -1;
    }

    /**
     * Page i covers panels from its start plus 53 to that plus its count minus one; a start of 3
     * with 5 items gives 56 to 60. A range is released only when it lies within 0 to 190.
     */
    public static void releaseSlots() {
        for (int i = 0; i < 8; i++) {
            int j = itemOffsets[i] + 53;
            int k = (itemOffsets[i] + 53 + slotCounts[i]) - 1;
            if (j >= 0 && k < 191) {
                for (; j <= k; j++) {
                    unloadSprite(j);
                }
            }
        }
    }

    /**
     * Saves the current option and clears all 16 option flags. Marks the list dirty so it is
     * rebuilt, then enters state 13.
     */
    private static void resetState() {
        listSelection = 0;
        initScrollLayout(LayoutConstants.CLIP_X, LayoutConstants.CLIP_Y, 640, 287, 1, 1, 16, 2, 10, 128);
        savedOption = GameState2.currentOption;
        for (int i = 0; i < optionFlags.length; i++) {
            optionFlags[i] = false;
        }

        optionChanged = false;
        optionCursor = 0;
        listDirty = true;
        GameState2.setState(13, true);
    }

    /**
     * Same one-per-call loading as loadNextSlot, over itemIds2. Entries of -1 are empty and
     * skipped.
     */
    public static boolean loadNextItem() {
        for (int i = 0; i < dragY; i++) {
            if (itemIds2[i] == -1) {
                continue;
            }
            int j = slotOfItem(itemIds2[i]) + 53;
            if (spriteTable[j][0] == null) {
                getSprite(j, 1);
                return true;
            }
        }
        return false;
    }

    public static void reloadItems() {
        rebuildItemList(false);
    }

    /**
     * Pushes 18, then returns to returnState. Returning to 28 also clears subMenuActive and starts
     * music 11. A failing platform request is ignored so the sound still plays.
     */
    public static void exitMenu() {
        GameState2.pushState(18);
        GameState2.setState(GameState2.returnState, false);
        if (GameState2.returnState == 28) {
            subMenuActive = false;
            GameState2.playMusic(11, 0);
        }
        try {
            GloftLCEF.instance.platformRequest("MIDlet://stayAwake");
        } catch (Exception ignored) {
        }

        GameState2.playSound(16, 1);
    }

    public static void openSettings() {
        settingsCursor = 0;
        initScrollLayout(LayoutConstants.SETTINGS_LIST_X, LayoutConstants.SETTINGS_LIST_Y, 442, 331, 1, 1, 15, 3, 3, 442);
        GameState2.setState(30, true);
    }

    public static void openMain() {
        GameState2.showOverlay = true;
        GameState2.blockInput = true;
        GameState2.setTransition(6);
        GameState2.setState(44, true);
        if (Flags.clickSound) {
            GameState2.playSound(23, 1);
        }
    }

    /**
     * k is one running index over all pages in order, matching the flat layout given by
     * itemOffsets. consumed therefore needs at least as many entries as all page counts
     * together. Entries already true are never cleared here.
     */
    private static void updateItemStates() {
        int k = -1;
        for (int i = 0; i < slotCount; i++) {
            for (int j = 0; j < slotCounts[i]; j++) {
                if (!consumed[++k]) {
                    int l = ItemTable.getProperty(itemIds[i][j], 30);
                    boolean unlockedByMode = ItemTable.getProperty(itemIds[i][j], 8) == 1;
                    // Attribute 30 above 0 makes the level stat the only rule, whatever the game
                    // mode. For example, 5 unlocks once the level stat reaches 5. Otherwise an
                    // item unlocks in game mode 2 when attribute 8 is 1, or when the progress stat
                    // reaches attribute 29.
                    if (l > 0) {
                        if (GameState2.getStat(GameState2.statLevel) >= l) {
                            consumed[k] = true;
                        }
                    } else if ((GameState2.gameMode == 2 && unlockedByMode) || GameState2.getStat(GameState2.progressStat) >= ItemTable.getProperty(itemIds[i][j], 29)) {
                        consumed[k] = true;
                    }
                }
            }
        }
    }

    /**
     * Only the first three held keys are checked.
     */
    public static boolean anyHeld() {
        for (int i = 0; i < 3; i++) {
            if (GameState2.heldKeys[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fields 7, 8 and 9 go to GLLib.setColor before drawing. Fields 1 and 2 are the position relative to
     * j,k, and 5 and 6 the size.
     */
    private static void drawSprite(javax.microedition.lcdui.Graphics g, int i, int j, int k, short[] element) {
        if (element != null && !isInputBlocked(1, i, element)) {
            GLLib.setColor(element[7], element[8], element[9]);
            GLLib.drawRect(element[1] + j, element[2] + k, element[5], element[6]);
        }
    }

    private static void drawElements2(javax.microedition.lcdui.Graphics g, int i, int j, int k,
                                      short[][] elements) {
        if (elements != null) {
            for (int i1 = 0; i1 < elements.length; i1++) {
                switch (elements[i1][0]) {
                    case 23:
                        drawImageElement(g, i, j, k, elements[i1]);
                        break;

                    case 24:
                        // When the pending count is 0, string 12311 replaces 12310. Otherwise the
                        // count is passed to GLLib.format together with 12310.
                        if (elements[i1][11] == 12303) {
                            drawTextEntry(g, i, j, k, elements[i1],
                                    GameState2.getInfoText());
                        } else if (elements[i1][11] == 12310) {
                            int j1 = GameState2.getPendingCount();
                            if (j1 == 0) {
                                drawTextEntry(g, i, j, k, elements[i1],
                                        GameState2.getString(12311));
                            } else {
                                String s = GameState2.getString(12310);
                                drawTextEntry(g, i, j, k, elements[i1],
                                        GLLib.format(s, String.valueOf(j1)));
                            }
                        } else {
                            drawTextEntry(g, i, j, k, elements[i1],
                                    null);
                        }
                        break;

                    case 27:
                        drawAction(g, i, j, k, elements[i1]);
                        break;

                    case 28:
                        drawSwitchAction(g, i, j, k, elements[i1]);
                        break;
                }
            }

        }
    }

    /**
     * Walks the elements from last to first, so the element drawn on top gets the event first. The
     * first element that handles it ends the walk. State changes only when commit is true; with
     * commit false this is a hit test that still reports true on a hit.
     */
    private static boolean handleElements(int i, int j, int k, short[][] elements,
                                          int l, boolean commit) {
        if (elements == null) {
            return false;
        }
        // While a selection is active, every event goes to scroll list 36 and no element below
        // sees it.
        if (menuActive) {
            evaluateTouchState(36, j, k, l, commit);
            return true;
        }
        if (!GameState2.touchDisabled) {
            boolean dragged = updateScroll(l);
            // Event 0 is consumed when handleDragEvent reports a drag. Event 2 is ignored while
            // any scroll animation is running.
            switch (l) {
                case 0:
                    if (dragged) {
                        return true;
                    }
                    break;

                case 2:
                    if (busyFlag2 != 0) {
                        return false;
                    }
                    break;
            }
        }
        if (l == 3 && pendingIndex >= 0) {
            pendingIndex = -1;
        }
        for (int i1 = elements.length - 1; i1 >= 0; i1--) {
            switch (elements[i1][0]) {
                case 23:
                    if (checkHoverItem(i, j, k, elements[i1], l)) {
                        return true;
                    }
                    break;

                case 24:
                    if (selectAt(i, j, k, elements[i1], l)) {
                        return true;
                    }
                    break;

                case 27:
                    short[] element = elements[i1];
                    if (element != null) {
                        boolean handled = false;
                        switch (element[5]) {
                            case 4:
                                switch (element[7]) {
                                    case 2:
                                        // Only the currently selected row reacts here. Every other
                                        // row has field 11 cleared instead.
                                        if (counterL + element[16] != pendingIndex) {
                                            element[11] = 0;
                                            break;
                                        }

                                        // Rows are hit-tested with rowOffset added to y, so the
                                        // test follows the scrolled list.
                                        if (isElementTouched(i, j + rowOffset, k, element, l,
                                                true)) {
                                            if (commit) {
                                                pendingIndex = -1;
                                                GameState2.playSound(23, 1);
                                            }
                                            handled = true;
                                        }
                                        break;

                                    case 3:
                                        int j1 = counterL + element[16];
                                        if (j1 != pendingIndex && itemIds2[j1] != -1 && j1 < dragY) {
                                            int i2 = indexOfPage(itemIds2[j1]);
                                            if ((i2 == 0 && ItemTable.getProperty(itemIds2[j1],
                                                    33) == 0) ||
                                                    (i2 == 4 && itemIds2[j1] == 300)) {
                                                break;
                                            }

                                            // A release (event 3) after a drag longer than
                                            // dragThreshold calls checkEventHit with false as its
                                            // last argument. Every other event passes true.
                                            if (l == 3 && dragDistance > dragThreshold
                                                    ? isElementTouched(i, j + rowOffset, k, element,
                                                            l, false)
                                                    : isElementTouched(i, j + rowOffset, k,
                                                            element, l, true)) {
                                                if (commit && itemIds2[j1] != -1) {
                                                    activeZone = j1;
                                                    setCameraState(false, i2, itemIds2[j1]);
                                                    // Snaps any running ease to its target before the
                                                    // selection takes effect.
                                                    finishDrag();
                                                }
                                                handled = true;
                                            }
                                        }
                                        break;

                                    case 29:
                                        int k1 = counterL + element[16];
                                        if (k1 != pendingIndex && k1 < dragY
                                                && (l == 3 && dragDistance > dragThreshold
                                                        ? isElementTouched(i, j + rowOffset, k, element,
                                                                l, false)
                                                        : isElementTouched(i, j + rowOffset, k,
                                                                element, l, true))) {
                                            if (commit && itemIds2[k1] != -1) {
                                                if (k1 != pendingIndex) {
                                                    pendingIndex = -1;
                                                }
                                                activeZone = k1;
                                                GameState2.pushState(GameState2.currentState);
                                                GameState2.setState(25, true);
                                                GameState2.getScreen().showItem(itemIds2[k1], -1, -1,
                                                        GameState2.itemFlags[k1] == 1);
                                                GameState2.playSound(23, 1);
                                            }
                                            handled = true;
                                        }
                                        break;

                                    default:
                                        handled = isElementTouched(i, j, k, element, l,
                                                true);
                                        break;
                                }
                                break;

                            case 38:
                                switch (element[7]) {
                                    case 7:
                                        handled = isElementTouched(i, j, k, element, l,
                                                true);
                                        if (handled && commit) {
                                            GameState2.pushState(GameState2.currentState);
                                            GameState2.setState(25, true);
                                            GameState2.playSound(16, 1);
                                        }
                                        break;

                                    case 10:
                                        if (busyFlag2 == 0) {
                                            if (counterL > 0) {
                                                handled = isElementTouched(i, j, k, element, l,
                                                        true);
                                                if (handled && commit) {
                                                    scrollBy(-scrollStep);
                                                    pendingIndex = -1;
                                                    GameState2.playSound(23, 1);
                                                }
                                            } else if (selectItem(i, j, k, element, l, true, false)) {
                                                if (commit) {
                                                    GameState2.playSound(24, 1);
                                                }
                                                handled = true;
                                            }
                                        }
                                        break;

                                    case 11:
                                        if (busyFlag2 == 0) {
                                            // Eight rows fit in a view, so down is possible only
                                            // while rows remain below. With 20 items and the first
                                            // visible row at 12, 12 + 8 is not below 20, and the
                                            // blocked sound plays instead.
                                            if (counterL + 8 < dragY) {
                                                handled = isElementTouched(i, j, k, element, l,
                                                        true);
                                                if (handled && commit) {
                                                    scrollBy(scrollStep);
                                                    pendingIndex = -1;
                                                    GameState2.playSound(23, 1);
                                                }
                                            } else if (selectItem(i, j, k, element, l, true, false)) {
                                                if (commit) {
                                                    GameState2.playSound(24, 1);
                                                }
                                                handled = true;
                                            }
                                        }
                                        break;
                                }
                                break;
                        }
                        if (handled) {
                            return true;
                        }
                    }
                    break;
            }
        }

        return false;
    }

    public static void resetSelectionState() {
        menuActive = false;
        dialogType = 0;
        dialogText = null;
        selectionPending = false;
        selectionLocked = false;
        // Must run before highlightedElement is set to -1, because it uses that index to find the
        // element to clear.
        clearPendingFlag();
        GameState2.highlightedElement = -1;
        GameState2.highlightActive = false;
        GLLib.pointerX = -1;
        GLLib.pointerY = -1;
        GameState2.popupActive = false;
    }

    public static void showDefaultDialog() {
        showTextPopup(3, 13438, 13439, 13440,
                13441, -1, 0, 35, 35, -1, null, -1);
    }

    /**
     * -1 marks each dialog field as unset.
     */
    public static void resetSelectionFields() {
        hudVisible = false;
        menuState = 0;
        hintTextId = -1;
        titleTextId = -1;
        messageTextId = -1;
        secondButtonTextId = -1;
        firstButtonTextId = -1;
        singleButtonTextId = -1;
        iconIndex = -1;
        dialogConfirmSound = -1;
        dialogCancelSound = -1;
        dialogOkSound = -1;
        messageText = null;
    }

    /**
     * Only an ease (state 3) is snapped; a fling keeps running.
     */
    private static void finishDrag() {
        if (busyFlag2 == 3) {
            scrollPos[0] = scrollCursor;
            busyFlag2 = 0;
            scrollCursor = 0;
        }
    }

    /**
     * Advances the scroll animation by one step. Returns true only while state 3 (ease to target)
     * or state 4 (fling) was active this step. For every other state it leaves the position
     * unchanged and returns false.
     */
    private static boolean updateScroll() {
        if (busyFlag2 == 3) {
            // Ease halfway toward the target each step
            scrollPos[0] += (scrollCursor - scrollPos[0]) >> 1;
            if (GLLib.abs(scrollCursor - scrollPos[0]) <= 2) {
                scrollPos[0] = scrollCursor;
                busyFlag2 = 0;
                scrollCursor = 0;
            }
        } else if (busyFlag2 == 4) {
            // Fling: move by the velocity within bounds and slow down by 10% each step
            scrollPos[0] = GLLib.min(GLLib.max(0, scrollPos[0] + scrollCursor), scrollPos[1]);
            scrollCursor = (scrollCursor * 90) / 100;
            if (scrollPos[0] == 0 || scrollPos[1] == scrollPos[0] || GLLib.abs(scrollCursor) <= 2) {
                busyFlag2 = 0;
                scrollCursor = 0;
            }

        } else {
            return false;
        }
        return true;
    }

    /**
     * Clears every flag before recomputing, so an item whose condition no longer holds becomes
     * locked again.
     */
    public static void refreshItems() {
        for (int i = 0; i < totalItemCount; i++) {
            consumed[i] = false;

        }

        updateItemStates();
    }

    /**
     * Clears field 11 of the highlighted element, only when an element is highlighted and the
     * highlight table exists.
     */
    public static void clearPendingFlag() {
        if (GameState2.highlightedElement >= 0 && GameState2.highlightElements != null && GameState2.highlightElements.length >= GameState2.highlightedElement) {
            GameState2.highlightElements[GameState2.highlightedElement][11] = 0;
        }
    }

    public static void noOp() {
    }

    public static boolean alwaysTrue() {
        return true;
    }

    private static void resetSliderState() {
        sliderActive = false;
        sliderDragging = false;
        sliderIndex = -1;
        sliderValue = -1;
    }

    public static void resetSliderAndGroup() {
        resetSliderState();
        unloadList(63);
    }

    public static boolean isInGameMenu() {
        return GameState2.currentState == 25 && (GameState2.getScene().mode == 3 || GameState2.getScene().mode == 1 || GameState2.getScene().mode == 4);
    }

    public static void requestRefresh() {
        refreshRequested = true;
    }

    private static void setupFrame() {
        GLLib.pushEffect(9);
        GLLib.setEffect(9, 2, 64);
    }

    private static void clearFrame() {
        GLLib.popEffect(9);
    }

    /**
     * Any queued entries are discarded.
     */
    public static void resetPendingList() {
        pendingList = null;
        pendingList = new Vector();
    }

    /**
     * Row height follows the font: 22 with the large font, 17 otherwise.
     */
    private static int getPanelHeight() {
        return GameState2.largeFont ? 22 : 17;
    }

    /**
     * Offsets add to x (field 1) and y (field 2), so repeated calls accumulate. Results are stored
     * as shorts and wrap beyond 32767.
     */
    public static void moveElement(
            int panelIndex, int elementIndex, int offsetX, int offsetY) {
        GLLib.debugLog("-------------------------GUI_MoveElementPos beforeX = " + drawLists[panelIndex][elementIndex][1]);
        GLLib.debugLog("-------------------------GUI_MoveElementPos beforeY = " + drawLists[panelIndex][elementIndex][2]);
        drawLists[panelIndex][elementIndex][1] += (short) offsetX;
        drawLists[panelIndex][elementIndex][2] += (short) offsetY;
        GLLib.debugLog("-------------------------GUI_MoveElementPos afterX = " + drawLists[panelIndex][elementIndex][1]);
        GLLib.debugLog("-------------------------GUI_MoveElementPos afterY = " + drawLists[panelIndex][elementIndex][2]);
    }

    private static void drawImageElement(
            javax.microedition.lcdui.Graphics g, int panelIndex, int localX, int localY, short[] elementData) {
        if (elementData == null) {
            return;
        }

        if (isInputBlocked(1, panelIndex, elementData)) {
            return;
        }
        GLLib.setColor(elementData[7], elementData[8], elementData[9]);
        GLLib.fillRect(g, elementData[1] + localX, elementData[2] + localY, elementData[5], elementData[6]);
    }

    /**
     * Visibility depends on type: field 12 for images, 14 for text, 17 for actions and switches. A
     * value of 1 hides the element in touch mode, and 2 hides it outside touch mode. Type 25 and
     * unknown types are never drawn here.
     */
    private static void drawElementsFiltered(
            javax.microedition.lcdui.Graphics g, int panelIndex, int localX, int localY, short[][] elementList) {
        if (elementList == null) {
            return;
        }
        for (int i = 0; i < elementList.length; i++) {
            switch (elementList[i][0]) {
                case 23:
                    if (elementList[i][12] == 1 && GameState2.altMode) {
                        break;
                    }

                    if (elementList[i][12] == 2 && !GameState2.altMode) {
                        break;
                    }

                    drawImageElement(g, panelIndex, localX, localY, elementList[i]);
                    break;

                case 24:
                    if (elementList[i][14] == 1 && GameState2.altMode) {
                        break;
                    }

                    if (elementList[i][14] == 2 && !GameState2.altMode) {
                        break;
                    }

                    // Blinks every 8 frames and stays hidden in touch mode
                    if (elementList[i][11] == 12298 && (GameState2.altMode ||
                            (GameState2.frameCounter / 8) % 2 == 0)) {
                        break;
                    }

                    if (elementList[i][11] == 12302) {
                        drawTextEntry(g, panelIndex, localX, localY, elementList[i],
                                String.valueOf(GameState2.displayNumber));
                        break;
                    }

                    drawTextEntry(g, panelIndex, localX, localY, elementList[i], null);
                    break;

                case 27:
                    if (elementList[i][17] == 1 && GameState2.altMode) {
                        break;
                    }

                    if (elementList[i][17] == 2 && !GameState2.altMode) {
                        break;
                    }

                    // An action with field 16 set to 1000 is drawn only in touch mode.
                    if (elementList[i][16] == 1000 && !GameState2.altMode) {
                        break;
                    }

                    drawAction(g, panelIndex, localX, localY, elementList[i]);
                    break;

                case 28:
                    if (elementList[i][17] == 1 && GameState2.altMode) {
                        break;
                    }

                    if (elementList[i][17] == 2 && !GameState2.altMode) {
                        break;
                    }

                    drawSwitchAction(g, panelIndex, localX, localY, elementList[i]);
                    break;

                case 25:
                default:
                    break;
            }

        }

    }

    /**
     * Only action and switch elements (27, 28) react, checked from the topmost down. Any committed
     * hit closes the popup; field 7 equal to 4 also calls QuestManager.acceptOffer and plays sound 35.
     */
    private static boolean handleElementsFiltered(
            int stateFlags, int touchX, int touchY, short[][] elementList, int event, boolean commit) {
        if (elementList == null) {
            return false;
        }
        for (int i = elementList.length - 1; i >= 0; i--) {
            short[] elementData = elementList[i];
            switch (elementData[0]) {
                case 27:
                case 28:
                    if (isElementTouched(stateFlags, touchX, touchY, elementData, event, true)) {
                        if (commit) {
                            if (elementData[7] == 4) {
                                QuestManager.acceptOffer();
                                GameState2.playSound(35, 1);
                            }
                            GameState2.popupActive = false;
                        }
                        return true;
                    }
                    break;
            }
        }
        return false;
    }

	public static void showMessageBox(int displaySetIndex, int dispSetTX, int dispSetTY, int dispSetTW) {
		// Wrapper passing -1 for all three trailing values and no text.
		showMessageBox(displaySetIndex, dispSetTX, dispSetTY, dispSetTW, -1, -1, -1, null);
	}

	/** Draws an action element with default animation values. */
	private static void drawAction(Graphics g, int group, int x, int y, short[] data)
	{
		drawSpriteEntry(g, group, x, y, data, -1, -1, -1);
	}

	private static void drawActions(Graphics g, int x, int y, int w, short[][] drawList)
	{
		// A null list draws nothing.
		if (drawList == null) {}
		else
		{
			for(int e=0; e<drawList.length; e++)
			{
				switch (drawList[e][0])
				{
					case 21:
						fillRectElement(g, x, y, w, drawList[e]);
						break;
					case 22:
						drawSprite(g, x, y, w, drawList[e]);
						break;
					case 23:
						drawImageElement(g, x, y, w, drawList[e]);
						break;
					case 24:
						drawTextEntry(g, x, y, w, drawList[e], null);
						break;
					case 27:
						drawAction(g, x, y, w, drawList[e]);
						break;
					default:
						break;
				}
			}
		}
	}

	private static boolean handleActions(int tX, int tY, int tW, short [][] drawList, int states, boolean triggerAction)
	{
		if (drawList == null)
			return false;
		
		if(menuActive == true)
		{
			// While the menu is active, the draw list is not consulted. The touch is always
			// consumed (true), and the purchase runs only when the state check returns 3.
			if (evaluateTouchState(36, tY, tW, states, triggerAction) == 3)
			{
				QuestManager.completeObjectives(QuestManager.current);
				GameState2.purchase(QuestManager.quests[QuestManager.current][31]);
				QuestManager.leaveObjectives(false);
			}
			return true;
		}
		else
		{
			// Draw methods paint elements in index order, so scanning from the end tests the
			// topmost element first. A hit stops the scan before elements painted underneath.
			for (int i = drawList.length-1 ; i >= 0; i--)	// last elements are checked first
			{
				switch (drawList[i][0])
				{
					case 28:
					case 27:
						short actionId = drawList[i][7];
						short go2Scene = drawList[i][5];
						if(go2Scene == 38 && actionId == 37)
						{
							// Action 37 toward scene 38 is ignored while stat 31 is zero or less,
							// or stat 1 equals 5. The break only leaves the switch, so earlier
							// elements are still tested.
							if (QuestManager.quests[QuestManager.current][31]<=0 || QuestManager.quests[QuestManager.current][1] == 5)
								break;
						}
						if(go2Scene == 38)
						{
							if(isElementTouched(tX, tY, tW, drawList[i], states, true))
							{
								// With triggerAction false the caller only asks whether the touch
								// lands on a control. Report the hit with no side effects.
								if(!triggerAction)
									return true;
								if(actionId == 7){
									QuestManager.leaveObjectives(false);
									GameState2.playSound(16, 1);
								}
								else if(actionId == 37)
								{
									if(GameState2.getAmount(GameState2.currencyType)>=QuestManager.quests[QuestManager.current][31])
									{
										QuestManager.completeObjectives(QuestManager.current);
										GameState2.purchase(QuestManager.quests[QuestManager.current][31]);
										QuestManager.leaveObjectives(false);
										if(Flags.SOUND_ENABLED)
											GameState2.playSound(23, 1);
									}
									else{
										// Purchase is called here too, with the same stat 31
										// price, when the balance is below it.
										GameState2.purchase(QuestManager.quests[QuestManager.current][31]);
										if(Flags.SOUND_ENABLED)
											GameState2.playSound(23, 1);
									}
								}
								return true;
							}
						}
						else if(go2Scene == 8 && (actionId == 0 || actionId == 1))
						{
							short slot = drawList[i][16];
							int itemid = QuestManager.getObjectiveItem(QuestManager.current, slot);
							// Slot value -2 makes the element inert. -1 is an empty slot, and
							// -1/100 is 0 in Java integer division, so the shop opens on group 0
							// with nothing selected.
							if(itemid!=-2)
							{
								if(isElementTouched(tX, tY, tW, drawList[i], states, true))
								{
									if(!triggerAction)
										return true;
									// A hit on a slot at or beyond stat 9 returns false. The
									// caller then sees no hit, and no earlier element is tested.
									if (QuestManager.quests[QuestManager.current][9]<=slot)
										return false;
									if(itemid>=0)
									{
										QuestManager.leaveObjectives(true);
										GameState2.playSound(23, 1);
										// itemid/100 selects the shop group, for example 305 opens
										// group 3 with item 305.
										openShop(itemid/100, itemid, true);
										GameState2.pendingInput = false;
									}
									else if(itemid==-1)//Empty slot
									{
										QuestManager.leaveObjectives(true);
										GameState2.playSound(23, 1);
										openShop(itemid/100, -1, true);
										GameState2.pendingInput = false;
									}
									return true;
								}
							}
						}
						break;
					case 20:
						// Type 20 only reports a hit during a query. While triggering, the scan
						// goes on to earlier elements.
						if(checkHit(tX, tY, tW, drawList[i], states) && !triggerAction)
							return true;
						break;
				}
			}
		}
		return false;
	}

	public static void showShortMessage(int displaySetIndex, int dispSetTX, int dispSetTY, int dispSetTW) {
		showShortMessage(displaySetIndex, dispSetTX, dispSetTY, 0, -1, null);
	}

	private static void drawSwitchAction(Graphics g, int group, int x, int y, short[] data){
		drawSpriteLabelEntry(g, group, x, y, data, -1, -1, -1, null);
	}

	private static void drawSwitchActions(Graphics g, int x, int y, int w, short[][] drawList)
	{
		if (drawList == null) {}
		else
		{
			for(int e=0; e<drawList.length; e++)
			{
				switch (drawList[e][0])
				{
					case 21:
						// Visibility flag: 1 hides the element in altMode and 2 hides it outside
						// altMode. Any other value always draws. The flag sits in field 11 for
						// type 21, 12 for 22 and 23, 14 for 24 and 25, and 17 for 27 and 28.
						if (drawList[e][11] == 1 && GameState2.altMode ||
							 drawList[e][11] == 2 && !GameState2.altMode) {}
						else
							fillRectElement(g, x, y, w, drawList[e]);
						break;
					case 22:
						if (drawList[e][12] == 1 && GameState2.altMode ||
							 drawList[e][12] == 2 && !GameState2.altMode) {}
						else
							drawSprite(g, x, y, w, drawList[e]);
						break;
					case 23:
						if (drawList[e][12] == 1 && GameState2.altMode ||
							 drawList[e][12] == 2 && !GameState2.altMode) {}
						else
							drawImageElement(g, x, y, w, drawList[e]);
						break;
					case 24:
						if (drawList[e][14] == 1 && GameState2.altMode ||
							 drawList[e][14] == 2 && !GameState2.altMode) {}
						else
						{
							switch (drawList[e][13])
							{
								case 0:		// normal text
									// Blinks on 8-frame halves: frames 0 to 7 draw, 8 to 15 do
									// not, 16 to 23 draw again.
									if (!GameState2.altMode && (GameState2.frameCounter / 8) % 2 == 0)
										drawTextEntry(g, x, y, w, drawList[e], null);
									break;
								case 10:
									if (GameState2.altMode && GameState2.floatingTexts != null){
										for (int i=0;i<GameState2.floatingTexts.length;i++){
											if (GameState2.floatingTexts[i]!=null && GameState2.floatingTexts[i][0]==1){
												int [] p=GameState2.getAnchor(GameState2.floatingTexts[i][1],true);
												// The anchor of each floating text is offset by the
												// y and w arguments. The first coordinate goes
												// through toLogicalX. Here the second is passed as
												// is, while cases 11 and 13 pass it through
												// toLogicalY.
												drawTextEntry(g, x, toLogicalX(p[0] + y), p[1] + GameState2.floatingTexts[i][2] + w, drawList[e], null);
											}
										}
									}
									break;
								case 11:
									if (GameState2.altMode && GameState2.floatingTexts != null){
										for (int i=0;i<GameState2.floatingTexts.length;i++){
											if (GameState2.floatingTexts[i]!=null && GameState2.floatingTexts[i][0]==2){
												int [] p=GameState2.getAnchor(GameState2.floatingTexts[i][1],false);
												drawTextEntry(g, x, toLogicalX(p[0] + y), toLogicalY(p[1] + GameState2.floatingTexts[i][2] + w), drawList[e], null);
											}
										}
									}
									break;
								case 12:
									if (GameState2.altMode && (GameState2.frameCounter / 8) % 2 == 0)
										drawTextEntry(g, x, y, w, drawList[e], null);
									break;
									
								case 13:
									if (GameState2.altMode && GameState2.floatingTexts != null){
											for (int i=0;i<GameState2.floatingTexts.length;i++){
												if (GameState2.floatingTexts[i]!=null && GameState2.floatingTexts[i][0]==3){
													int [] p=GameState2.getAnchor(GameState2.floatingTexts[i][1],false);
													// The text is the label picked by field 11 followed
													// by " -1".
													drawTextEntry(g, x, toLogicalX(p[0] + y), toLogicalY(p[1] + GameState2.floatingTexts[i][2] + w), drawList[e], GameState2.getLabel(drawList[e][11])+" -1");
												}
										}
									}
									break;
								default:
									drawTextEntry(g, x, y, w, drawList[e], null);
									break;
							}
						}
						break;
					case 25:
						if (drawList[e][14] == 1 && GameState2.altMode ||
							 drawList[e][14] == 2 && !GameState2.altMode) {}
						else
						{
							drawLabel(g, x, y, w, drawList[e], GameState2.counterValue + "");
						}
						break;
					case 27:
						// Type 27 elements with field 16 equal to 1000 are also hidden outside
						// altMode.
						if (drawList[e][17] == 1 && GameState2.altMode ||
							 drawList[e][17] == 2 && !GameState2.altMode ||
							 drawList[e][16] == 1000 && !GameState2.altMode) {}
						else
							drawAction(g, x, y, w, drawList[e]);
						break;
					case 28:
						if (drawList[e][17] == 1 && GameState2.altMode ||
							 drawList[e][17] == 2 && !GameState2.altMode) {}
						else
							drawSwitchAction(g, x, y, w, drawList[e]);
							break;
					default:
						break;
				}
			}
		}
	}

	private static boolean checkTrigger(int tX, int tY, int tW, short [][] drawList, int states, boolean triggerAction){
		// Returns true when the touch is consumed. The menu branch always returns true, whatever
		// evaluateTouchState reports. A null list returns false.
		boolean result = true;
		if(menuActive == true)
		{
			evaluateTouchState(36, tY, tW, states, triggerAction);
		}
		else
		{
			if (drawList == null)
			{
				result = false;
			}
			else
			{
				// Same topmost-first order as the other hit routines.
				for (int i = drawList.length-1 ; i >= 0; i--)	// last elements are checked first
				{
					switch (drawList[i][0])
					{
						case 28:
						case 27:
							// In proMode, elements with field 16 equal to 1 are not hit-tested.
							if (drawList[i][16] == 1 && GameState2.proMode){
								break;
							}
							if(isElementTouched(tX, tY, tW, drawList[i], states, true))
							{
								if(!triggerAction)
									return result;
								short actionId = drawList[i][7];
								if(actionId == 4){
									QuestManager.claimReward();
									GameState2.playSound(35, 1);
								}
								
								if(actionId == 59)
								{
									GameState2.playSound(23, 1);
									if (GameState2.isAvailable())
									{
										if (GameState2.isUnlocked(1))
											GameState2.proceedFromScene();
										else
											GameState2.handleLocked();
									}
									else
										showString(1, 13437, true);
									
									return result;
								}
								// Any hit consumes the touch, even when its action id has no
								// handler here.
								return result;
							}
							break;
					}
				}
				result = false;
			}
		}
		return result;
		
	}

	private static void drawActionsBasic(Graphics g, int x, int y, int w, short[][] drawList)
	{
		if (drawList == null) {}
		else
		{
			for(int e=0; e<drawList.length; e++)
			{
				switch (drawList[e][0])
				{
					case 21:
						fillRectElement(g, x, y, w, drawList[e]);
						break;
					case 22:
						drawSprite(g, x, y, w, drawList[e]);
						break;
					case 23:
						drawImageElement(g, x, y, w, drawList[e]);
						break;
					case 24:
						drawTextEntry(g, x, y, w, drawList[e], null);
						break;
					case 27:
						drawAction(g, x, y, w, drawList[e]);
						break;
					default:
						break;
				}
			}
		}
	}

	private static boolean checkActionsHit(int tX, int tY, int tW, short [][] drawList, int states, boolean triggerAction){
		boolean result = true;
		if (drawList == null)
		{
			result = false;
		}
		else
		{
			for (int i = drawList.length-1 ; i >= 0; i--)	// last elements are checked first
			{
				switch (drawList[i][0])
				{
					case 27:
						if(isElementTouched(tX, tY, tW, drawList[i], states, true))
							return result;
						break;
					case 28:
						if(isElementTouched(tX, tY, tW, drawList[i], states, true))
						{
							// A type 28 hit is consumed in both modes. handleButton runs only when
							// triggering and the action id is 4.
							if(triggerAction && drawList[i][7] == 4)
							{
								GameState2.notifyTutorial(tX, drawList[i][0], drawList[i][17]);
								GameState2.playSound(35, 1);
							}
							return result;
						}
						break;
					case 24:
						if(selectAt(tX, tY, tW, drawList[i], states))
							return result;
						break;
					case 23:
						if(checkHoverItem(tX, tY, tW, drawList[i], states))
							return result;
						break;
				}
			}
			// No element matched, so the touch falls through to the caller.
			result = false;
		}
		return result;
	}

	/**
	 * drawLists[i] must be non-null, or the loop throws. When u is set, the one-argument
	 * releaseScene runs before the entries are cleared.
	 */
	public static void releaseScene(int i, boolean u) {
		if (u)
			unloadList(i);
		for (int n = 0; n < drawLists[i].length; n++)
		{
			if (drawLists[i][n] != null)
				drawLists[i][n] = null;
			drawLists[i][n] = null;
		}
		drawLists[i] = null;
	}

	private static void drawActionsFiltered(Graphics g, int x, int y, int w, short[][] drawList)
	{
		if (drawList == null) {}
		else
		{
			for(int e=0; e<drawList.length; e++)
			{
				switch (drawList[e][0])
				{
					case 21:
						if (drawList[e][11] == 1 && GameState2.altMode ||
							 drawList[e][11] == 2 && !GameState2.altMode) {}
						else
							fillRectElement(g, x, y, w, drawList[e]);
						break;
					case 22:
						if (drawList[e][12] == 1 && GameState2.altMode ||
							 drawList[e][12] == 2 && !GameState2.altMode) {}
						else
							drawSprite(g, x, y, w, drawList[e]);
						break;
					case 23:
						if (drawList[e][12] == 1 && GameState2.altMode ||
							 drawList[e][12] == 2 && !GameState2.altMode) {}
						else
							drawImageElement(g, x, y, w, drawList[e]);
						break;
					case 24:
						if (drawList[e][14] == 1 && GameState2.altMode ||
							 drawList[e][14] == 2 && !GameState2.altMode) {}
						else
						{
							switch (drawList[e][13])
							{
								case 0:		// normal text
									if (!GameState2.altMode && (GameState2.frameCounter / 8) % 2 == 0)
										drawTextEntry(g, x, y, w, drawList[e], null);
									break;
								case 1:
									if (GameState2.altMode && GameState2.floatingTexts != null){
										for (int i=0;i<GameState2.floatingTexts.length;i++){
											if (GameState2.floatingTexts[i]!=null && GameState2.floatingTexts[i][0]==2){
												drawTextEntry(g, x, GameState2.floatingTexts[i][1]+y, 330 + GameState2.floatingTexts[i][2]+w, drawList[e], null);
											}
										}
									}
									break;
								case 2:
									if (GameState2.altMode && GameState2.floatingTexts != null){
										for (int i=0;i<GameState2.floatingTexts.length;i++){
											if (GameState2.floatingTexts[i]!=null ){
												if (GameState2.floatingTexts[i][0]==0){
													drawTextEntry(g, x, toLogicalX(GameState2.floatingTexts[i][1]+y), 330 + GameState2.floatingTexts[i][2]+w, drawList[e], "+2");
												}
												else if (GameState2.floatingTexts[i][0]==1){
													drawTextEntry(g, x, toLogicalX(GameState2.floatingTexts[i][1]+y), 330 + GameState2.floatingTexts[i][2]+w, drawList[e], "-1");
												}
											}
										}
									}
									break;
							
								default:
									drawTextEntry(g, x, y, w, drawList[e], null);
									break;
							}
						}
						break;
					case 25:
						if (drawList[e][14] == 1 && GameState2.altMode ||
							 drawList[e][14] == 2 && !GameState2.altMode) {}
						else
						{
							// The counter is formatted with formatNumber at width 2 before
							// drawing.
							StringBuffer label = new StringBuffer().append(GameState2.padNumber(GameState2.counterValue, 2));
							drawLabel(g, x, y, w, drawList[e], label.toString());
						}
						break;
					case 27:
						if (drawList[e][17] == 1 && GameState2.altMode ||
							 drawList[e][17] == 2 && !GameState2.altMode ||
							 drawList[e][16] == 1000 && !GameState2.altMode) {}
						else
						{
							switch(drawList[e][16]){
							case 10:
							case 11:
							case 12:
							case 13:
							case 14:
								// This continue skips to the next element of the outer loop, not
								// just out of the switch, so action elements whose field 16 is 10
								// to 14 are never drawn here.
								continue;
							default:
								drawAction(g, x, y, w, drawList[e]);
							}
						}

						
						break;
					case 28:
						if (drawList[e][17] == 1 && GameState2.altMode ||
							 drawList[e][17] == 2 && !GameState2.altMode) {}
						else
							drawSwitchAction(g, x, y, w, drawList[e]);
						break;
					default:
						break;
				}
			}
		}
	}

	private static boolean checkActionsCondition(int tX, int tY, int tW, short [][] drawList, int states, boolean triggerAction){
		boolean result = true;
		if (drawList == null)
		{
			result = false;
		}
		else
		{
			for (int i = drawList.length-1 ; i >= 0; i--)	// last elements are checked first
			{
				switch (drawList[i][0])
				{
					case 27:
						// The inner if binds to this one, so type 27 elements are hit-tested only
						// while setting 8 equals 1.
						if(GameState2.settings[8] == 1)
						if(isElementTouched(tX, tY, tW, drawList[i], states, true))
							return result;
						break;
					case 24:
						if(selectAt(tX, tY, tW, drawList[i], states))
							return result;
						break;
					case 23:
							if(checkHoverItem(tX, tY, tW, drawList[i], states))
								return result;
							break;
				}
			}
			result = false;
		}
		return result;
	}

	/**
	 * Maps an item id to its name string. The group is index/100, for example 1203 gives group 12.
	 * Position j in itemIds gives string itemOffsets[i]+9216+j, for example offset 10 and j 3 give
	 * 9229. Ids not found fall back to string 9216.
	 */
	public static String lookupString(int index, boolean enableMix) {
		int type = index/100;
		for (int i = 0; i <displayOrder.length; i++){
			if (type == displayOrder[i]){
				for (int j = 0; j <slotCounts[i]; j++){
					if (index == itemIds[i][j])
						return GameState2.getString(itemOffsets[i]+9216+j, enableMix);
				}
			}
		}
		return GameState2.getString(9216, enableMix);
	}

	private static void drawActionsClear(Graphics g, int x, int y, int w, short[][] drawList)
	{
		GLLib.setColor(0);
		GLLib.fillRect(0.0F, 0.0F, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
		if (drawList == null) {}
		else
		{
			for(int e=0; e<drawList.length; e++)
			{
				switch (drawList[e][0])
				{
					case 21:
						fillRectElement(g, x, y, w, drawList[e]);
						break;
					case 22:
						drawSprite(g, x, y, w, drawList[e]);
						break;
					case 23:
						drawImageElement(g, x, y, w, drawList[e]);
						break;
					case 24:
						drawTextEntry(g, x, y, w, drawList[e], null);
						break;
					case 27:
						drawAction(g, x, y, w, drawList[e]);
						break;
					default:
						break;
				}
			}
		}
	}

	private static boolean checkMenuAction(int tX, int tY, int tW, short [][] drawList, int states, boolean triggerAction){
		boolean result = true;
		if(menuActive == true)
		{
			evaluateTouchState(36, tY, tW, states, triggerAction);
		}
		else
		{
			if (drawList == null)
			{
				result = false;
			}
			else
			{
				for (int i = drawList.length-1 ; i >= 0; i--)	// last elements are checked first
				{
					switch (drawList[i][0])
					{
						case 28:
						case 27:
							// This compares the element's position in the list, not a field. In
							// proMode the element at index 7 is skipped.
							if (i==7 && GameState2.proMode){
								break;
							}
							if(isElementTouched(tX, tY, tW, drawList[i], states, true))
							{
								if(!triggerAction)
									return result;
								short actionId = drawList[i][7];
								if(actionId == 4){
									GameState2.setState(GameState2.previousState);
									GameState2.playSound(35, 1);
									// Mode 0 keeps resumeMode as it is. Modes 1 and 2 reset it to
									// 0 after running, so they apply once.
									switch (GameState2.resumeMode){
										case 0: 
											GameState2.enterScreen(GameState2.resumeScreen, false);
											break;
										case 1: 
											reset(true);
											GameState2.resumeMode=0;
											break;
										case 2: 
											GameState2.resumeGame(true);
											GameState2.resumeMode=0;
											break;
									}
									return result;
								}
								else if(actionId == 59)
								{
									GameState2.playSound(23, 1);
									if (GameState2.isAvailable())
									{
										if (GameState2.isUnlocked(1))
											GameState2.proceedFromMenu();
										else
											GameState2.handleLocked();
									}
									else
										showString(1, 13437, true);
									
									return result;
								}
								// other actions keep checking the remaining elements
								break;
							}
							break;
					}
				}
				result = false;
			}
		}
		return result;
		
	}

	private static void adjustSceneX(int n, int units, int dir){
		// Shifts field 2 of element units in group 1 by dir. The change stays in the shared list
		// until the group is released.
		drawLists[1][units][2]+=dir;
	}

	private static void drawActionsExtended(Graphics g, int x, int y, int w, short[][] drawList)
	{
		if (drawList == null) {}
		else
		{
			for(int e=0; e<drawList.length; e++)
			{
				switch (drawList[e][0])
				{
					case 21:
						if (drawList[e][11] == 1 && GameState2.altMode ||
							 drawList[e][11] == 2 && !GameState2.altMode) {}
						else
							fillRectElement(g, x, y, w, drawList[e]);
						break;
					case 22:
						if (drawList[e][12] == 1 && GameState2.altMode ||
							 drawList[e][12] == 2 && !GameState2.altMode) {}
						else
							drawSprite(g, x, y, w, drawList[e]);
						break;
					case 23:
						if (drawList[e][12] == 1 && GameState2.altMode ||
							 drawList[e][12] == 2 && !GameState2.altMode) {}
						else
							drawImageElement(g, x, y, w, drawList[e]);
						break;
					case 24:
						if (drawList[e][14] == 1 && GameState2.altMode ||
							 drawList[e][14] == 2 && !GameState2.altMode) {}
						else
						{
							switch (drawList[e][13])
							{
								case 0:		// normal text
									if (!GameState2.showScore && (GameState2.frameCounter / 8) % 2 == 0)
										drawTextEntry(g, x, y, w, drawList[e], null);
									break;
								case 1:
									if (GameState2.showScore)
									{
										String scoreText = GameState2.scoreLeft + " : " +  GameState2.scoreRight;
										drawTextEntry(g, x, y, w, drawList[e], scoreText);
									}
									break;
								case 2:
									for(int i=0; i< GameState2.itemSlots.length; i++)
								    {      	
								    	if(GameState2.itemSlots[i] == 6)
								    	{
											// Slots are 134 apart horizontally, so slot 2 sits at
											// slotBaseX+268. The text is offset 35 below
											// slotBaseY+slotOffsetY. One entry is drawn per slot
											// holding that value.
											drawTextEntry(g, x, toLogicalX(GameState2.slotBaseX + i*134 + y), toLogicalY(GameState2.slotBaseY + GameState2.slotOffsetY + 35 + w), drawList[e], null);
								    	}
								    }
									break;
								case 3:
									for(int i=0; i< GameState2.itemSlots.length; i++)
								    {      	
								    	if(GameState2.itemSlots[i] == 8)
								    	{
											drawTextEntry(g, x, toLogicalX(GameState2.slotBaseX + i*134 + y), toLogicalY(GameState2.slotBaseY + GameState2.slotOffsetY + 35 + w), drawList[e], null);
								    	}
								    }
									break;
								case 4:
									for(int i=0; i< GameState2.itemSlots.length; i++)
								    {      	
								    	if(GameState2.itemSlots[i] == 7)
								    	{
											drawTextEntry(g, x, toLogicalX(GameState2.slotBaseX + i*134 + y), toLogicalY(GameState2.slotBaseY + GameState2.slotOffsetY + 35 + w), drawList[e], null);
								    	}
								    }
									break;
									
								case 6:
								case 7:
								case 8:
									if (GameState2.itemMode==2){
										// For types 6 to 8 the type value itself must equal
										// availableItem, so only the matching entry shows.
										if (drawList[e][13]==GameState2.availableItem)
											drawTextEntry(g, x, y, w, drawList[e], null);
									}
									break;
								case 9:
									if (GameState2.itemMode==2){
										if ((GameState2.frameCounter / 8) % 2 == 0)
											drawTextEntry(g, x, y, w, drawList[e], null);
									}
									break;
								case 10:
										// Shown only while timer exceeds 10, as timer/20 by
										// integer division. A timer of 45 shows "2" and 15 shows
										// "0".
										if (GameState2.timer>10)
											drawTextEntry(g, x, y, w, drawList[e], (GameState2.timer/20)+"");
									break;
									
								default:
									// Field 14 equal to 1 keeps the entry visible without
									// showScore. The same value already hid it in altMode above.
									if (GameState2.showScore || drawList[e][14] == 1)
										drawTextEntry(g, x, y, w, drawList[e], null);
									break;
							}
						}
						break;
					case 27:
						if (drawList[e][17] == 1 && GameState2.altMode ||
							 drawList[e][17] == 2 && !GameState2.altMode ||
							 drawList[e][16] == 1000 && !GameState2.altMode) {}
						else
						{
							switch (drawList[e][16])
							{
								case 2:
									for(int i=0; i< GameState2.itemSlots.length; i++)
								    {      	
								    	if(GameState2.itemSlots[i] == 6)
								    	{
								    		// Each slot holding value 6 gets its own copy of the
								    		// action at that slot's position, using the same 134
								    		// spacing and 35 offset as the texts.
								    		drawAction(g, x, toLogicalX(GameState2.slotBaseX + i*134 + y), toLogicalY(GameState2.slotBaseY + GameState2.slotOffsetY + 35 + w), drawList[e]);
								    	}
								    }
							    break;
								case 3:
									for(int i=0; i< GameState2.itemSlots.length; i++)
								    {      	
								    	if(GameState2.itemSlots[i] == 8)
								    	{
								    		drawAction(g, x, toLogicalX(GameState2.slotBaseX + i*134 + y), toLogicalY(GameState2.slotBaseY + GameState2.slotOffsetY + 35 + w), drawList[e]);
								    	}
								    }
							    break;
								case 4:
									for(int i=0; i< GameState2.itemSlots.length; i++)
								    {      	
								    	if(GameState2.itemSlots[i] == 7)
								    	{
								    		drawAction(g, x, toLogicalX(GameState2.slotBaseX + i*134 + y), toLogicalY(GameState2.slotBaseY + GameState2.slotOffsetY + 35 + w), drawList[e]);
								    	}
								    }
							    break;
							default:
								drawAction(g, x, y, w, drawList[e]);
								break;
							}
						}
						break;
					case 28:
						if (drawList[e][17] == 1 && GameState2.altMode ||
							 drawList[e][17] == 2 && !GameState2.altMode) {}
						else
							drawSwitchAction(g, x, y, w, drawList[e]);
						break;
					default:
						break;
				}
			}
		}
	}

    /**
     * Tests type 28 entries from last to first. With flag false, any hit just returns true. With
     * flag true, only an entry with element[5] 38 and element[7] 4 acts; any other hit lets the
     * scan go on to lower entries. Null or no hit returns false.
     */
    private static boolean isTriggered(int group, int x, int y, short[][] sArr, int eventType, boolean flag) {
        boolean handled = true;
        if (sArr == null) {
            handled = false;
        } else {
            int i4 = sArr.length - 1;
            while (true) {
                if (i4 < 0) {
                    handled = false;
                    break;
                }
                switch (sArr[i4][0]) {
                    case 28:
                        if (!isElementTouched(group, x, y, sArr[i4], eventType, true)) {
                            break;
                        } else if (!flag) {
                            return handled;
                        } else {
                            short s5 = sArr[i4][5];
                            short s = sArr[i4][7];
                            if (s5 != 38 || s != 4) {
                                break;
                            } else {
                                GameState2.playSound(35, 1);
                                GameState2.activateSelection();
                                return handled;
                            }
                        }
                }
                i4--;
            }
        }
        return handled;
    }

    /**
     * Draws every element in list order with no visibility filter. Types other than 21 to 24 and
     * 27 are skipped, so type 28 is not drawn here.
     */
    private static void renderSprites(Graphics g, int i, int i2, int i3, short[][] panels) {
        if (panels != null) {
            int i4 = 0;
            while (true) {
                int i5 = i4;
                if (i5 < panels.length) {
                    switch (panels[i5][0]) {
                        case 21:
                            fillRectElement(g, i, i2, i3, panels[i5]);
                            break;
                        case 22:
                            drawSprite(g, i, i2, i3, panels[i5]);
                            break;
                        case 23:
                            drawImageElement(g, i, i2, i3, panels[i5]);
                            break;
                        case 24:
                            drawTextEntry(g, i, i2, i3, panels[i5], null);
                            break;
                        case 27:
                            drawAction(g, i, i2, i3, panels[i5]);
                            break;
                    }
                    i4 = i5 + 1;
                } else {
                    return;
                }
            }
        }
    }

    // Creates the sprites a draw list needs. When started from a saved index, it stops after
    // 10 new sprites and stores the index to continue from.
    public static boolean loadSpriteSlots(int i, int i2, int limit) {
        boolean done = false;
        // A null list counts as fully loaded and returns true without touching loadResumeIndex.
        if (drawLists[i] != null) {
            // A limit of -1 means start at 0 with no cap. Any other value, 0 included, is both the
            // start index and a request to stop after 10 new sprites.
            int slot = limit == -1 ? 0 : limit;
            int count = 0;
            int j = slot;
            GLLib.collectGarbage();
            while (true) {
                if (j < drawLists[i].length) {
                    switch (drawLists[i][j][0]) {
                        case 27:
                            if (drawLists[i][j][5] < 53) {
                                // Entries with a negative element[8] all share slot 0 of their
                                // kind.
                                if (drawLists[i][j][8] < 0) {
                                    drawLists[i][j][6] = 0;
                                    if (spriteTable[drawLists[i][j][5]][drawLists[i][j][6]] == null) {
                                        spriteTable[drawLists[i][j][5]][drawLists[i][j][6]] = GameState2.createSprite(drawLists[i][j][0], drawLists[i][j][5], i2);
                                        count++;
                                    }
                                } else if (imageRowB[drawLists[i][j][5]] < 20) {
                                    short[] sArr = drawLists[i][j];
                                    short s = drawLists[i][j][5];
                                    short s2 = imageRowB[s];
                                    imageRowB[s] = (short) (s2 + 1);
                                    sArr[6] = s2;
                                    if (spriteTable[drawLists[i][j][5]][drawLists[i][j][6]] == null) {
                                        spriteTable[drawLists[i][j][5]][drawLists[i][j][6]] = GameState2.createSprite(drawLists[i][j][0], drawLists[i][j][5], i2);
                                        // Only a slot-owning entry with a negative element[7] gets
                                        // an animation, and element[8] is the animation index
                                        // passed.
                                        if (drawLists[i][j][7] < 0) {
                                            spriteTable[drawLists[i][j][5]][drawLists[i][j][6]].setAnimation(drawLists[i][j][8], -1);
                                        }
                                        count++;
                                    }
                                } else {
                                    GLLib.debugLog(new StringBuffer().append("s_playerCreatedCnt[").append((int) drawLists[i][j][5]).append("] is over MAX_PLAYER_EACH_SPRITE(").append(20).toString());
                                }
                                // imageRowA counts every entry of the kind, including those
                                // refused by the cap of 20.
                                imageRowA[drawLists[i][j][5]] = (short) (imageRowA[drawLists[i][j][5]] + 1);
                                break;
                            }
                            break;
                        case 28:
                            if (drawLists[i][j][5] < 53) {
                                if (drawLists[i][j][8] < 0) {
                                    drawLists[i][j][6] = 0;
                                    if (spriteTable[drawLists[i][j][5]][drawLists[i][j][6]] == null) {
                                        // Type 28 entries build their sprite as type 27; otherwise
                                        // this branch matches the type 27 branch.
                                        spriteTable[drawLists[i][j][5]][drawLists[i][j][6]] = GameState2.createSprite(27, drawLists[i][j][5], i2);
                                        count++;
                                    }
                                } else if (imageRowB[drawLists[i][j][5]] < 20) {
                                    short[] sArr2 = drawLists[i][j];
                                    short s3 = drawLists[i][j][5];
                                    short s4 = imageRowB[s3];
                                    imageRowB[s3] = (short) (s4 + 1);
                                    sArr2[6] = s4;
                                    if (spriteTable[drawLists[i][j][5]][drawLists[i][j][6]] == null) {
                                        spriteTable[drawLists[i][j][5]][drawLists[i][j][6]] = GameState2.createSprite(27, drawLists[i][j][5], i2);
                                        if (drawLists[i][j][7] < 0) {
                                            spriteTable[drawLists[i][j][5]][drawLists[i][j][6]].setAnimation(drawLists[i][j][8], -1);
                                        }
                                        count++;
                                    }
                                } else {
                                    GLLib.debugLog(new StringBuffer().append("s_playerCreatedCnt[").append((int) drawLists[i][j][5]).append("] is over MAX_PLAYER_EACH_SPRITE(").append(20).toString());
                                }
                                imageRowA[drawLists[i][j][5]] = (short) (imageRowA[drawLists[i][j][5]] + 1);
                                break;
                            }
                            break;
                    }
                    // Only a capped call can stop early. count covers just sprites created in this
                    // call, so entries whose slot is already filled, or that are over the cap, do
                    // not use up the 10.
                    if (limit != -1 && count >= 10) {
                        GameState2.loadResumeIndex = j + 1;
                        break;
                    }
                    j++;
                } else {
                    break;
                }
            }
            // If the cap is reached on the last element, loadResumeIndex equals the list length
            // and false is returned. The next call then starts past the end, finds j equal to the
            // length at once, and returns true with the index reset to 0.
            if (j == drawLists[i].length) {
                GameState2.loadResumeIndex = 0;
                return true;
            }
            done = false;
        } else {
            done = true;
        }
        return done;
    }

    /**
     * Scans type 27 and 28 entries from last to first. Entries with element[17] 1 outside altMode
     * answer the prompt by element[16] and end the scan on any hit. Other entries act only for id
     * 1000, and their other hits fall through to lower entries. Returns false whenever nothing is
     * hit.
     */
    private static boolean processTriggers(int group, int x, int y, short[][] sArr, int eventType, boolean flag) {
        boolean result;
        if (sArr == null) {
            result = false;
        } else {
            int i4 = sArr.length - 1;
            while (true) {
                if (i4 < 0) {
                    // A press that misses every entry closes the overlay only if all of these
                    // hold: screenMode 2, awakeFlag unset, gameMode 0 or 2, a fifth argument of 0
                    // and pointerState 1.
                    if (GameState2.billingState == 2 && !awakeFlag) {
                        if (GameState2.gameMode == 0 || GameState2.gameMode == 2) {
                            if (eventType != 0 || GameState2.pointerState != 1) {
                                result = false;
                                break;
                            } else {
                                GameState2.closeOverlay();
                                result = false;
                                break;
                            }
                        } else {
                            result = false;
                            break;
                        }
                    } else {
                        result = false;
                        break;
                    }
                } else {
                    switch (sArr[i4][0]) {
                        case 27:
                        case 28:
                            short s2 = sArr[i4][0];
                            short s3 = sArr[i4][17];
                            short s4 = sArr[i4][0];
                            short s5 = sArr[i4][16];
                            if (s3 != 1 || GameState2.altMode) {
                                if (!isElementTouched(group, x, y, sArr[i4], eventType, true)) {
                                    break;
                                } else if (!flag) {
                                    return true;
                                } else if (s5 == 1000) {
                                    // awakeFlag is private and only ever set to true in this
                                    // class. After this, the miss-to-dismiss path above stays off.
                                    awakeFlag = true;
                                    if (GameState2.altMode) {
                                        shutdown(true);
                                    }
                                    return true;
                                } else {
                                    break;
                                }
                            } else if (!isElementTouched(group, x, y, sArr[i4], eventType, true)) {
                                break;
                            } else if (!flag) {
                                return true;
                            } else {
                                if (s5 == 3000 || s5 == 3002) {
                                    GameState2.acceptPrompt();
                                } else if (s5 == 3001) {
                                    GameState2.declinePrompt();
                                    GameState2.setPendingState(28);
                                    GameState2.setState(GameState2.returnState, false);
                                }
                                return true;
                            }
                    }
                    i4--;
                }
            }
        }
        return result;
    }

    /**
     * All three parameters are ignored and the message ids are fixed.
     */
    public static void resetStage(int flags, int i, int i2) {
        showShortMessage(16391, 16438, 14338, -1, -1, null);
    }

    /**
     * Draws the same types as renderSprites plus 25, filtered by a per-type visibility field:
     * element[11] for 21, [12] for 22 and 23, [14] for 24 and 25, [17] for 27 and 28. A value of 1
     * hides the element in altMode, 2 hides it outside altMode, and any other value always shows
     * it.
     */
    private static void renderVisible(Graphics g, int i, int i2, int i3, short[][] panels) {
        if (panels != null) {
            int i4 = 0;
            while (true) {
                int i5 = i4;
                if (i5 < panels.length) {
                    switch (panels[i5][0]) {
                        case 21:
                            if ((panels[i5][11] != 1 || !GameState2.altMode) && (panels[i5][11] != 2 || GameState2.altMode)) {
                                fillRectElement(g, i, i2, i3, panels[i5]);
                                break;
                            }
                            break;
                        case 22:
                            if ((panels[i5][12] != 1 || !GameState2.altMode) && (panels[i5][12] != 2 || GameState2.altMode)) {
                                drawSprite(g, i, i2, i3, panels[i5]);
                                break;
                            }
                            break;
                        case 23:
                            if ((panels[i5][12] != 1 || !GameState2.altMode) && (panels[i5][12] != 2 || GameState2.altMode)) {
                                drawImageElement(g, i, i2, i3, panels[i5]);
                                break;
                            }
                            break;
                        case 24:
                            if ((panels[i5][14] != 1 || !GameState2.altMode) && (panels[i5][14] != 2 || GameState2.altMode)) {
                                switch (panels[i5][13]) {
                                    case 0:
                                        if (GameState2.showHint) {
                                            // Text subtype 0 is drawn only while showHint is set.
                                            // It uses string element[11] in gameMode 1 and string
                                            // 12301 in every other mode, shifted by hintOffsetX
                                            // and hintOffsetY.
                                            String str = GameState2.getString(1 == GameState2.gameMode ? panels[i5][11] : 12301);
                                            drawTextEntry(g, i, toLogicalX(GameState2.hintOffsetX + i2), i3 + GameState2.hintOffsetY, panels[i5], str);
                                        }
                                        break;
                                    default:
                                        drawTextEntry(g, i, i2, i3, panels[i5], null);
                                        break;
                                }
                            }
                            break;
                        case 25:
                            if ((panels[i5][14] != 1 || !GameState2.altMode) && (panels[i5][14] != 2 || GameState2.altMode)) {
                                // Draws the collected count over a fixed 85, that is the formatted
                                // count followed by "/85".
                                drawTextEntry(g, i, i2, i3, panels[i5], new StringBuffer().append(GameState2.padNumber(GameState2.collectedCount, 2)).append(new StringBuffer().append("/").append(String.valueOf(85)).toString()).toString());
                                break;
                            }
                            break;
                        case 27:
                            // A type 27 entry with id 1000 is also hidden outside altMode.
                            if ((panels[i5][17] != 1 || !GameState2.altMode) && ((panels[i5][17] != 2 || GameState2.altMode) && (panels[i5][16] != 1000 || GameState2.altMode))) {
                                drawAction(g, i, i2, i3, panels[i5]);
                                break;
                            }
                            break;
                        case 28:
                            if ((panels[i5][17] != 1 || !GameState2.altMode) && (panels[i5][17] != 2 || GameState2.altMode)) {
                                drawSwitchAction(g, i, i2, i3, panels[i5]);
                                break;
                            }
                            break;
                    }
                    i4 = i5 + 1;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Scans type 27 and 28 entries from last to first, and with flag false any hit returns true at
     * once. With flag true, only the slot buttons (altMode, element[17] not 1) end the scan. Id
     * 1000 and prompt answers act and then the scan goes on, so the method can still return false
     * after acting.
     */
    private static boolean checkExitEvents(int group, int x, int y, short[][] events, int eventType, boolean flag) {
        boolean result = true;
        if (events == null) {
            result = false;
        } else {
            int i4 = events.length - 1;
            while (true) {
                if (i4 < 0) {
                    result = false;
                    break;
                }
                switch (events[i4][0]) {
                    case 27:
                    case 28:
                        if (!isElementTouched(group, x, y, events[i4], eventType, true)) {
                            break;
                        } else if (flag) {
                            if (events[i4][16] == 1000) {
                                if (GameState2.altMode) {
                                    shutdown(true);
                                }
                            } else if (events[i4][17] != 1 || GameState2.altMode) {
                                if (GameState2.altMode && events[i4][17] != 1) {
                                    // Buttons 10 to 14 pick slots 0 to 4.
                                    if (events[i4][16] == 10 || events[i4][16] == 11 || events[i4][16] == 12 || events[i4][16] == 13 || events[i4][16] == 14) {
                                        GameState2.selectedSlot = events[i4][16] - 10;
                                    }
                                    return result;
                                }
                            } else if (flag) {
                                if (events[i4][16] == 3000 || events[i4][16] == 3002) {
                                    GameState2.acceptPrompt();
                                } else if (events[i4][16] == 3001) {
                                    GameState2.declinePrompt();
                                    GameState2.setPendingState(28);
                                    GameState2.setState(GameState2.returnState, false);
                                }
                            } else {
                                return result;
                            }
                            break;
                        } else {
                            return result;
                        }
                    default:
                        break;
                }
                i4--;
            }
        }
        return result;
    }

    /**
     * Only types 23, 24, 27 and 28 are drawn, and text entries draw only for subtypes 0 to 6.
     */
    private static void renderEffects(Graphics g, int x, int y, int touchState, short[][] elements) {
        if (elements != null) {
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 < elements.length) {
                    short[] elem;
                    switch (elements[i2][0]) {
                        case 23:
                            drawImageElement(g, x, y, touchState, elements[i2]);
                            break;
                        case 24:
                            elem = elements[i2];
                            if (elem != null) {
                                // Exceptions from a text entry are caught and dropped, so the
                                // remaining elements still draw.
                                try {
                                    switch (elem[13]) {
                                        case 0:
                                            drawTextEntry(g, x, y, touchState, elements[i2], null);
                                            break;
                                        case 1:
                                            drawTextEntry(g, x, y, touchState, elements[i2], null);
                                            break;
                                        case 2:
                                            drawTextEntry(g, x, y, touchState, elements[i2], null);
                                            break;
                                        case 3:
                                            drawTextEntry(g, x, y, touchState, elements[i2], null);
                                            break;
                                        case 4:
                                            drawTextEntry(g, x, y, touchState, elements[i2], null);
                                            break;
                                        case 5:
                                            drawTextEntry(g, x, y, touchState, elements[i2], null);
                                            break;
                                        case 6:
                                            drawTextEntry(g, x, y, touchState, elements[i2], null);
                                            break;
                                    }
                                } catch (Exception e) {
                                }
                            }
                            break;
                        case 27:
                            drawAction(g, x, y, touchState, elements[i2]);
                            break;
                        case 28:
                            short s = elements[i2][16];
                            // Id 7 shows only while a continue is available and not yet used, and
                            // id 8 only once extraUnlocked is set.
                            if (s == 7) {
                                if (!GameState2.continueAvailable || GameState2.continueUsed) {
                                    break;
                                }
                                drawSwitchAction(g, x, y, touchState, elements[i2]);
                                break;
                            } else if (s == 8) {
                                if (!GameState2.extraUnlocked) {
                                    break;
                                }
                                drawSwitchAction(g, x, y, touchState, elements[i2]);
                                break;
                            } else {
                                drawSwitchAction(g, x, y, touchState, elements[i2]);
                                break;
                            }
                    }
                    i = i2 + 1;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Scans from last to first. Types 20, 22, 23 and 24 return true on a hit whatever flag is.
     * Types 27 and 28 act only when flag is true, and also return true on any hit.
     */
    private static boolean checkSpriteHits(int x, int y, int touchState, short[][] elements, int pressType, boolean flag) {
        boolean result;
        if (elements == null) {
            result = false;
        } else {
            int i = elements.length - 1;
            while (true) {
                if (i < 0) {
                    result = false;
                    break;
                }
                switch (elements[i][0]) {
                    case 20:
                        if (checkHit(x, y, touchState, elements[i], pressType)) {
                            return true;
                        }
                        break;
                    case 22:
                        if (hitTestArea(x, y, touchState, elements[i], pressType)) {
                            return true;
                        }
                        break;
                    case 23:
                        if (checkHoverItem(x, y, touchState, elements[i], pressType)) {
                            return true;
                        }
                        break;
                    case 24:
                        if (selectAt(x, y, touchState, elements[i], pressType)) {
                            return true;
                        }
                        break;
                    case 27:
                        // Entries with element[5] other than 53 or 1 react only in altMode, and
                        // only element[7] values 26 to 30 pass element[16] to selectItem. Entries
                        // with element[5] of 53 or 1 react only when element[7] is 5.
                        if (elements[i][5] != 53 && elements[i][5] != 1) {
                            if (GameState2.altMode && isElementTouched(x, y, touchState, elements[i], pressType, true)) {
                                if (!flag) {
                                    return true;
                                }
                                switch (elements[i][7]) {
                                    case 26:
                                    case 27:
                                    case 28:
                                    case 29:
                                    case 30:
                                        GameState2.selectItem(elements[i][16]);
                                        break;
                                }
                                return true;
                            }
                        } else if (elements[i][7] == 5 && isElementTouched(x, y, touchState, elements[i], pressType, true)) {
                            if (!flag) {
                                return true;
                            }
                            if (GameState2.altMode) {
                                shutdown(true);
                            }
                            return true;
                        }
                        break;
                    case 28:
                        // Only entries with element[17] 1 outside altMode answer the prompt, with
                        // 3000 and 3002 accepting and 3001 declining. Any such hit returns true.
                        if (elements[i][17] == 1 && !GameState2.altMode && isElementTouched(x, y, touchState, elements[i], pressType, true)) {
                            if (!flag) {
                                return true;
                            }
                            if (elements[i][16] == 3000 || elements[i][16] == 3002) {
                                GameState2.acceptPrompt();
                                return true;
                            } else if (elements[i][16] != 3001) {
                                return true;
                            } else {
                                GameState2.declinePrompt();
                                GameState2.setPendingState(28);
                                GameState2.setState(GameState2.returnState, false);
                                return true;
                            }
                        }
                        break;
                }
                i--;
            }
        }
        return result;
    }

    /**
     * Element 10 must exist: its fields 1, 2, 5 and 6 are passed to setClip for the page-0-only
     * elements, so a list shorter than 11 throws.
     */
    private static void renderCustomSprites(Graphics g, int pressType, int touchState, int duration, short[][] elements) {
        if (elements != null) {
            short[] region = elements[10];
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 < elements.length) {
                    switch (elements[i2][0]) {
                        case 21:
                            fillRectElement(g, pressType, touchState, duration, elements[i2]);
                            break;
                        case 22:
                            drawSprite(g, pressType, touchState, duration, elements[i2]);
                            break;
                        case 23:
                            drawImageElement(g, pressType, touchState, duration, elements[i2]);
                            break;
                        case 24:
                            int maxBufferPos = getPanelHeight();
                            int h;
                            short[] newattr2;
                            if (elements[i2][14] == 1) {
                                // Shown on the first page only, clipped to the region element.
                                if (bufferPos == 0) {
                                    // The clip is reset to the full screen right after, so later
                                    // elements are not cut.
                                    GLLib.setClip(region[1], region[2], region[5], region[6]);
                                    drawTextEntry(g, pressType, touchState, getCachedCount(region) + duration, elements[i2], null);
                                    GLLib.setClip(0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                                }
                            } else {
                                switch (elements[i2][13]) {
                                    case 1:
                                        // Subtype 1 picks a string id by page. Page 0 gives
                                        // element[11] + 42, and any other page gives element[11] +
                                        // 2 × (page − 1), so page 3 gives element[11] + 4. A copy
                                        // is drawn so the shared draw list keeps its base id.
                                        h = bufferPos == 0 ? elements[i2][11] + 42 : elements[i2][11] + ((bufferPos - 1) << 1);
                                        newattr2 = new short[elements[i2].length];
                                        System.arraycopy(elements[i2], 0, newattr2, 0, newattr2.length);
                                        newattr2[11] = (short) h;
                                        drawTextEntry(g, pressType, touchState, duration, newattr2, null);
                                        break;
                                    case 2:
                                        h = -1;
                                        // Subtype 2 uses id −1 on page 0. Page 21 replaces the
                                        // computed id with a fixed one chosen by the GAME-SHOP app
                                        // property and hasPurchased.
                                        if (bufferPos != 0) {
                                            h = elements[i2][11] + ((bufferPos - 1) << 1);
                                            if (bufferPos == 21) {
                                                h = GloftLCEF.instance.getAppProperty("GAME-SHOP").equals("googleplay") ? 17458 : GameState2.hasPurchased ? 13531 : 13523;
                                            }
                                        }
                                        newattr2 = new short[elements[i2].length];
                                        System.arraycopy(elements[i2], 0, newattr2, 0, newattr2.length);
                                        newattr2[11] = (short) h;
                                        if (elements[i2][13] == 2) {
                                            // baseY holds 4 only for this one call on screens 15,
                                            // 16 and 17, and is reset to 0 before the next
                                            // element.
                                            if (GameState2.currentState == 15 || GameState2.currentState == 17 || GameState2.currentState == 16) {
                                                baseY = 4;
                                            }
                                            drawWrappedText(g, pressType, touchState, duration, newattr2, null, elements[i2], 100, false, 0);
                                            baseY = 0;
                                            break;
                                        }
                                        drawTextEntry(g, pressType, touchState, duration, newattr2, null);
                                        break;
                                    case 3:
                                        // The page indicator is 1-based, so bufferPos 0 of 5 pages
                                        // reads "1/5".
                                        drawTextEntry(g, pressType, touchState, duration, elements[i2], new StringBuffer().append(bufferPos + 1).append("/").append(maxBufferPos).toString());
                                        break;
                                    default:
                                        drawTextEntry(g, pressType, touchState, duration, elements[i2], null);
                                        break;
                                }
                            }
                            break;
                        case 27:
                            if (elements[i2][17] == 1) {
                                if (bufferPos == 0) {
                                    GLLib.setClip(region[1], region[2], region[5], region[6]);
                                    drawAction(g, pressType, touchState, getCachedCount(region) + duration, elements[i2]);
                                    GLLib.setClip(0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                                }
                            } else if ((elements[i2][17] != 2 || bufferPos != 0) && (GameState2.extraSlotsEnabled || elements[i2][16] != 10)) {
                                switch (i2) {
                                    case 5:
                                        // Element 5 is drawn as a scroll frame together with element 6.
                                        BoundedCursor cursor2 = (BoundedCursor) findEntry(region);
                                        if (cursor2 != null) {
                                            drawScrollFrame(g, pressType, touchState, duration, elements[i2], elements[6], 38, 81, cursor2.min, cursor2.max, cursor2.value);
                                        }
                                        break;
                                    case 6:
                                        // Element 6 is never drawn on its own; element 5 draws it.
                                        break;
                                    default:
                                        drawAction(g, pressType, touchState, duration, elements[i2]);
                                        break;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                    i = i2 + 1;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * While menuActive, input goes only to the confirm dialog and the method returns true, so the
     * list entries are not tested. Otherwise it scans from last to first and hands types 27 and 28
     * to executeAction.
     */
    private static boolean processMenuEvents(int i, int i2, int i3, short[][] sArr, int i4, boolean z) {
        boolean handled = true;
        if (sArr != null) {
            if (menuActive) {
                int evt = evaluateTouchState(36, i2, i3, i4, z);
                switch (evt) {
                    case 3:
                        switch (activeAction) {
                            case 6:
                                GameState2.confirmPending = false;
                                if (GameState2.currentLevel == 28 && GameState2.player != null) {
                                    // Worked example: a score of 1000 at 15 percent drops to 850.
                                    GameState2.player.score -= (GameState2.player.score * GameState2.getPenaltyPercent()) / 100;
                                    GameState2.player.scoreChanged = true;
                                }
                                GameState2.applyCredits(GameState2.credits);
                                // Saving comes after the penalty and credits are applied, and
                                // before resetRound.
                                GameState2.saveProgress();
                                GloftLCEF.initialized = true;
                                GameState2.resetRound();
                                GLLib.resetKeys();
                                GameState2.setState(-1, true);
                                break;
                        }
                        break;
                    case 4:
                        GameState2.confirmPending = false;
                        break;
                }
            } else {
                int i5 = sArr.length - 1;
                while (true) {
                    if (i5 < 0) {
                        handled = false;
                        break;
                    }
                    switch (sArr[i5][0]) {
                        case 23:
                            if (checkHoverItem(i, i2, i3, sArr[i5], i4)) {
                                return true;
                            }
                            break;
                        case 24:
                            if (selectAt(i, i2, i3, sArr[i5], i4)) {
                                return true;
                            }
                            break;
                        case 27:
                        case 28:
                            if (executeAction(i, i2, i3, sArr[i5], i4, z)) {
                                return true;
                            }
                            break;
                    }
                    i5--;
                }
            }
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Draws in list order. A type 27 entry with id 4 is hidden while credits is 0 or less, and of
     * the type 28 entries only id 0 is drawn.
     */
    private static void renderHud(Graphics g, int i, int i2, int i3, short[][] sArr) {
        if (sArr != null) {
            int i4 = 0;
            while (true) {
                int i5 = i4;
                if (i5 < sArr.length) {
                    int i7;
                    switch (sArr[i5][0]) {
                        case 21:
                            fillRectElement(g, i, i2, i3, sArr[i5]);
                            break;
                        case 22:
                            drawSprite(g, i, i2, i3, sArr[i5]);
                            break;
                        case 23:
                            drawImageElement(g, i, i2, i3, sArr[i5]);
                            break;
                        case 24:
                            switch (sArr[i5][13]) {
                                case 1:
                                    // Subtype 1 scrolls inside its own box. It starts one box
                                    // height (element[6]) lower and rises as scrollOffset grows,
                                    // and the clip is reset to the full screen afterwards.
                                    GLLib.setClip(sArr[i5][1], sArr[i5][2], sArr[i5][5], sArr[i5][6]);
                                    String str = GameState2.getString(sArr[i5][11]);
                                    drawTextEntry(g, i, i2, (sArr[i5][6] + i3) - GameState2.scrollOffset, sArr[i5], GLLib.replaceParam(str, String.valueOf(GameState2.displayValue)));
                                    // The scroll values are set up once, from the font's line height.
                                    if (GameState2.scrollStep == -1) {
                                        SpriteFrame frame = GameState2.fonts[sArr[i5][7]];
                                        GameState2.scrollStep = SpriteFrame.lineSpacings[0];
                                        // A scrollStep of −1 marks the values as not yet set.
                                        // Spacing 2 and line height 20 give 2 × 20 × 3 = 120, so
                                        // scrollLimit becomes 60 plus element[6].
                                        i7 = GameState2.scrollStep * frame.getLineHeight() * 3;
                                        GameState2.scrollLimit = (i7 / 2) + sArr[i5][6];
                                    }
                                    GLLib.setClip(GLLib.graphics, 0, 0, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                                    break;
                                default:
                                    drawTextEntry(g, i, i2, i3, sArr[i5], null);
                                    break;
                            }
                            break;
                        case 27:
                            if (4 == sArr[i5][16] && GameState2.credits <= 0) {
                                break;
                            }
                            drawAction(g, i, i2, i3, sArr[i5]);
                            break;
                        case 28:
                            if (sArr[i5][16] == 0) {
                                drawSwitchAction(g, i, i2, i3, sArr[i5]);
                            }
                            break;
                    }
                    i4 = i5 + 1;
                } else {
                    return;
                }
            }
        }
    }

    private static boolean updateTimedEvents(int i, int i2, int i3, short[][] eventRules, int i4, boolean flag) {
        // The hold tracking below runs before the hit test, even when eventRules is null. Press
        // type 1 starts a hold at the current frame, and type 0 with pointerState 0 ends it.
        int i5 = 15;
        boolean result = true;
        if (i4 == 1) {
            GameState2.holdActive = true;
            GameState2.holdStartTime = GLLib.frameCounter;
        }
        if (i4 == 0 && GameState2.pointerState == 0) {
            GameState2.holdActive = false;
        }
        if (i4 == 3) {
            // Speed from how long the press lasted, capped at 15.
            int i6 = (GLLib.frameCounter - GameState2.holdStartTime) / 6;
            // Only the upper bound is applied, and the division truncates. A difference of 60
            // frames gives 10, while 96 gives 16, which is cut to 15.
            if (15 >= i6) {
                i5 = i6;
            }
            GameState2.setScrollSpeed(i5);
        }
        if (eventRules == null) {
            result = false;
        } else {
            int i7 = eventRules.length - 1;
            while (true) {
                if (i7 < 0) {
                    result = false;
                    break;
                }
                switch (eventRules[i7][0]) {
                    case 27:
                    case 28:
                        boolean hit;
                        short[] evt = eventRules[i7];
                        if (evt != null) {
                            switch (evt[16]) {
                                case 0:
                                case 2:
                                    if (!isElementTouched(i, i2, i3, evt, i4, true)) {
                                        hit = false;
                                        break;
                                    } else if (!flag) {
                                        hit = true;
                                        break;
                                    } else {
                                        // Ids 0 and 2 open state 18 with the first entry selected
                                        // and store the id in activeAction. Every other id is only
                                        // reported as a hit, and any hit ends the scan with true.
                                        activeAction = evt[16];
                                        GameState2.setState(18, true);
                                        GameState2.setSelection(0);
                                        GameState2.playSound(16, 1);
                                        hit = true;
                                        break;
                                    }
                                default:
                                    if (!isElementTouched(i, i2, i3, evt, i4, true)) {
                                        hit = false;
                                        break;
                                    } else if (!flag) {
                                        hit = true;
                                        break;
                                    } else {
                                        hit = true;
                                        break;
                                    }
                            }
                        } else {
                            hit = false;
                        }
                        if (hit) {
                            return result;
                        }
                        break;
                    default:
                        break;
                }
                i7--;
            }
        }
        return result;
    }

    private static void drawPagedSlots(javax.microedition.lcdui.Graphics g, int screenId, int x, int y, short[][] items)
    {
        if (items != null) {
            for (int index = 0; index < items.length; index++) {
                switch (items[index][0]) {
                    case 23:
                        drawImageElement(g, screenId, x, y, items[index]);
                        break;
                    case 24:
                        drawTextEntry(g, screenId, x, y, items[index], null);
                        break;
                    case 27:
                        if (items[index][5] == 37) {
                            drawAction(g, screenId, x, y, items[index]);
                            break;
                        }
                        // An action-4 button is hidden while busyFlag is set, unless its group is
                        // 37, which the branch above always draws.
                        if (4 == items[index][16] && busyFlag) {
                            break;
                        }
                        drawAction(g, screenId, x, y, items[index]);
                        break;
                    case 28:
                        switch (items[index][16]) {
                            case 0:
                            case 1:
                            case 2:
                                {
                                    if (Game.slotUsed[items[index][16]]) {
                                        drawSpriteLabelEntry(g, screenId, x, y, items[index], 41, 0, -1,
                                                GLLib.formatString(Game.getString(items[index][24]), String.valueOf(Game.slotValues[items[index][16]])));
                                        // Inside this nested switch, continue moves on to the next
                                        // item and skips the shared drawMenuEntry call below,
                                        // while break falls through to it. Each case relies on
                                        // this to choose between a replacement sprite entry, the
                                        // generic entry, or nothing.
                                        continue;
                                    }
                                    String text = Game.getString(13321);
                                    drawSpriteLabelEntry(g, screenId, x, y, items[index], -1, -1, -1, text);
                                    continue;
                                }
                            case 4:
                                // An action-4 entry is drawn only while busyFlag is clear.
                                if (!busyFlag) {
                                    break;
                                }
                                continue;
                            default:
                                // The entry is skipped while busyFlag is set and currentSlot is
                                // zero or below. Otherwise it falls through to drawMenuEntry.
                                if (busyFlag && (Game.currentSlot <= 0 || !busyFlag)) {
                                    continue;
                                }
                                break;
                        }
                        drawSwitchAction(g, screenId, x, y, items[index]);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * When apply is false, a hit is only reported and no state, page or sound changes. Text items
     * are hit-tested, but their result never stops the loop.
     */
    private static boolean handlePagedSlots(int screenId, int touchX, int touchY, short[][] items, int touchState, boolean apply)
    {
        boolean result;
        if (items == null) {
            result = false;
        } else {
            // Hit testing runs from the last item to the first, the reverse of drawing order.
            // Items drawn on top therefore get the touch first, and the first consuming hit
            // returns immediately.
            for (int index = items.length - 1; index >= 0; index--) {
                switch (items[index][0]) {
                    case 24:
                        {
                            selectAt(screenId, touchX, touchY, items[index], touchState);
                            break;
                        }
                    case 27:
                        {
                            short[] item = items[index];
                            int handled;
                            if (item != null) {
                                // The page count is used as a modulus, so it must be above zero.
                                // Stepping back adds pageCount before subtracting, because Java's
                                // % keeps the sign of the dividend. With bufferPos 0 and 3 pages,
                                // (0 + 3 - 1) % 3 = 2, which wraps to the last page instead of
                                // giving -1.
                                int pageCount = getPanelHeight();
                                switch (item[16]) {
                                    case 4:
                                        if (isElementTouched(screenId, touchX, touchY, item, touchState, true)) {
                                            if (!apply) {
                                                handled = 1;
                                                break;
                                            }
                                            // previous page, wrapping around
                                            bufferPos = (bufferPos + pageCount - 1) % pageCount;
                                            resetPendingList();
                                            Game.playSound(23, 1);
                                            handled = 1;
                                            break;
                                        }
                                        handled = 0;
                                        break;
                                    case 5:
                                        if (isElementTouched(screenId, touchX, touchY, item, touchState, true)) {
                                            if (!apply) {
                                                handled = 1;
                                                break;
                                            }
                                            // next page, wrapping around
                                            bufferPos = (bufferPos + 1) % pageCount;
                                            resetPendingList();
                                            Game.playSound(23, 1);
                                            handled = 1;
                                            break;
                                        }
                                        handled = 0;
                                        break;
                                    case 6:
                                        if (isElementTouched(screenId, touchX, touchY, item, touchState, true)) {
                                            if (!apply) {
                                                handled = 1;
                                                break;
                                            }
                                            // Stores the button's own action id, 6 here, before
                                            // the state change.
                                            activeAction = item[16];
                                            Game.setState(18, true);
                                            Game.playSound(16, 1);
                                            handled = 1;
                                            break;
                                        }
                                        handled = 0;
                                        break;
                                    default:
                                        if (isElementTouched(screenId, touchX, touchY, item, touchState, true)) {
                                            handled = !apply ? 1 : 1;
                                            break;
                                        }
                                        handled = 0;
                                        break;
                                }
                            } else {
                                handled = 0;
                            }
                            if (handled != 0) {
                                return true;
                            }
                            break;
                        }
                    default:
                        break;
                }
            }
            result = false;
        }
        return result;
    }

    private static void drawSlotMenu(javax.microedition.lcdui.Graphics g, int screenId, int x, int y, short[][] items)
    {
        if (items != null) {
            for (int index = 0; index < items.length; index++) {
                switch (items[index][0]) {
                    case 23:
                        drawImageElement(g, screenId, x, y, items[index]);
                        break;
                    case 24:
                        // A failure while drawing one text item exits the switch for that item
                        // only, so the remaining items are still drawn.
                        try {
                            switch (items[index][13]) {
                                case 4:
                                    // Unless everything is unlocked or anyHeld() is true, text
                                    // items 4 and 5 show the locked strings 13324 and 13327 in
                                    // place of their own text.
                                    if (!Game.allUnlocked && !anyHeld()) {
                                        String text = Game.getString(13324);
                                        drawTextEntry(g, screenId, x, y, items[index], text);
                                        continue;
                                    }
                                    drawTextEntry(g, screenId, x, y, items[index], null);
                                    continue;
                                case 5:
                                    if (!Game.allUnlocked && !anyHeld()) {
                                        String text = Game.getString(13327);
                                        drawTextEntry(g, screenId, x, y, items[index], text);
                                        continue;
                                    }
                                    drawTextEntry(g, screenId, x, y, items[index], null);
                                    continue;
                                default:
                                    continue;
                            }
                        } catch (Exception e) {
                            break;
                        }
                    case 27:
                        // On this screen only buttons of group 37 are drawn.
                        if (37 == items[index][5]) {
                            drawAction(g, screenId, x, y, items[index]);
                        }
                        break;
                    case 28:
                        // A failure while drawing one entry skips only that entry.
                        try {
                            switch (items[index][16]) {
                                case 0:
                                case 1:
                                case 2:
                                    {
                                        // Used slots show their value formatted into the item's
                                        // own string. Unused slots show string 13321 instead.
                                        if (Game.slotUsed[items[index][16]]) {
                                            drawSpriteLabelEntry(g, screenId, x, y, items[index], 41, 0, -1,
                                                    GLLib.formatString(Game.getString(items[index][24]), String.valueOf(Game.slotValues[items[index][16]])));
                                            continue;
                                        }
                                        String text = Game.getString(13321);
                                        drawSpriteLabelEntry(g, screenId, x, y, items[index], -1, -1, -1, text);
                                        continue;
                                    }
                                case 3:
                                    // Entry 3 is hidden outright while locked. Entries 4 and 5
                                    // stay visible but carry the locked text.
                                    if (!Game.allUnlocked && !anyHeld()) {
                                        continue;
                                    }
                                    drawSwitchAction(g, screenId, x, y, items[index]);
                                    continue;
                                case 4:
                                    if (!Game.allUnlocked && !anyHeld()) {
                                        String text = Game.getString(13324);
                                        drawSpriteLabelEntry(g, screenId, x, y, items[index], -1, -1, -1, text);
                                        continue;
                                    }
                                    drawSwitchAction(g, screenId, x, y, items[index]);
                                    continue;
                                case 5:
                                    if (!Game.allUnlocked && !anyHeld()) {
                                        String text = Game.getString(13327);
                                        drawSpriteLabelEntry(g, screenId, x, y, items[index], -1, -1, -1, text);
                                        continue;
                                    }
                                    drawSwitchAction(g, screenId, x, y, items[index]);
                                    continue;
                                default:
                                    continue;
                            }
                        } catch (Exception e) {
                            break;
                        }
                    default:
                        break;
                }
            }
        }
    }

    private static boolean handleSlotMenu(int screenId, int touchX, int touchY, short[][] items, int touchState, boolean apply)
    {
        boolean result;
        if (items == null) {
            result = false;
        } else if (menuActive) {
            // Result 3 on this dialog starts the chosen slot. Result 2 moves to state 25 with 18
            // queued as the next state.
            switch (evaluateTouchState(36, touchX, touchY, touchState, apply)) {
                case 2:
                    switch (activeAction) {
                        case 0:
                        case 1:
                        case 2:
                            Game.setNextState(18);
                            Game.setState(25, true);
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    switch (activeAction) {
                        case 0:
                        case 1:
                        case 2:
                            Game.resetGame();
                            Game.setNextState(18);
                            // The action index is 0 to 2, but currentSlot is numbered 1 to 3.
                            // saveData runs only when the chosen slot was not yet used, after
                            // resetGame and after currentSlot is set. A used slot moves to state 5
                            // without saving.
                            if (Game.slotUsed[activeAction]) {
                                Game.currentSlot = activeAction + 1;
                                Game.setState(5, true);
                                break;
                            }
                            Game.currentSlot = activeAction + 1;
                            Game.saveData();
                            Game.setState(5, true);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            result = true;
        } else {
            for (int index = items.length - 1; index >= 0; index--) {
                switch (items[index][0]) {
                    case 23:
                        if (checkHoverItem(screenId, touchX, touchY, items[index], touchState)) {
                            // A hit on an image or text item consumes the touch whether or not
                            // apply is set.
                            return !apply ? true : true;
                        }
                        break;
                    case 24:
                        if (selectAt(screenId, touchX, touchY, items[index], touchState)) {
                            return !apply ? true : true;
                        }
                        break;
                    case 27:
                        if (handleButtonTouch(screenId, touchX, touchY, items[index], touchState, apply)) {
                            return true;
                        }
                        break;
                    case 28:
                        if (handleButtonTouch(screenId, touchX, touchY, items[index], touchState, apply)) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
            result = false;
        }
        return result;
    }

    private static void drawMainMenu(javax.microedition.lcdui.Graphics g, int screenId, int x, int y, short[][] items)
    {
        if (items != null) {
            for (int index = 0; index < items.length; index++) {
                switch (items[index][0]) {
                    case 23:
                        drawImageElement(g, screenId, x, y, items[index]);
                        break;
                    case 24:
                        drawTextEntry(g, screenId, x, y, items[index], null);
                        break;
                    case 27:
                        if (items[index][5] == 37) {
                            drawAction(g, screenId, x, y, items[index]);
                            break;
                        }
                        drawAction(g, screenId, x, y, items[index]);
                        break;
                    case 28:
                        switch (items[index][16]) {
                            // Entries 0 and 1 are never drawn on this screen.
                            case 0:
                            case 1:
                                continue;
                            case 3:
                                drawSwitchAction(g, screenId, x, y, items[index]);
                                continue;
                            case 7:
                                // Entry 7 appears only when the toggle is available. While the
                                // toggle is off it uses string 13414 and sprite frame 23, and
                                // while on it falls through to the generic entry.
                                if (Game.toggleAvailable) {
                                    if (!Game.toggleOn) {
                                        String text = Game.getString(13414);
                                        drawSpriteLabelEntry(g, screenId, x, y, items[index], -1, 23, -1, text);
                                        continue;
                                    }
                                    break;
                                }
                                continue;
                            case 8:
                                drawSwitchAction(g, screenId, x, y, items[index]);
                                continue;
                            case 99:
                                // Entry 99 shows string 14370 while an item of kind 1 is pending.
                                if (Game.hasPendingItem(1)) {
                                    drawSpriteLabelEntry(g, screenId, x, y, items[index], -1, -1, -1, Game.getString(14370));
                                    continue;
                                }
                                drawSwitchAction(g, screenId, x, y, items[index]);
                                continue;
                            default:
                                break;
                        }
                        drawSwitchAction(g, screenId, x, y, items[index]);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private static boolean handleClearSlotMenu(int screenId, int touchX, int touchY, short[][] items, int touchState, boolean apply)
    {
        boolean result;
        if (items == null) {
            result = false;
        } else if (menuActive) {
            // Only dialog result 3 acts here. Every other result just consumes the touch.
            switch (evaluateTouchState(36, touchX, touchY, touchState, apply)) {
                case 3:
                    switch (activeAction) {
                        case 0:
                        case 1:
                        case 2:
                            // Slots are cleared by their 1-based number. busyFlag is set only when
                            // clearSlot returns true, and while it is set drawPagedSlots hides
                            // action-4 buttons and entries.
                            if (Game.clearSlot(activeAction + 1)) {
                                busyFlag = true;
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
            result = true;
        } else {
            for (int index = items.length - 1; index >= 0; index--) {
                switch (items[index][0]) {
                    case 23:
                        if (checkHoverItem(screenId, touchX, touchY, items[index], touchState)) {
                            return !apply ? true : true;
                        }
                        break;
                    case 24:
                        if (selectAt(screenId, touchX, touchY, items[index], touchState)) {
                            return !apply ? true : true;
                        }
                        break;
                    case 27:
                        if (triggerItem(screenId, touchX, touchY, items[index], touchState, apply)) {
                            return true;
                        }
                        break;
                    case 28:
                        if (triggerItem(screenId, touchX, touchY, items[index], touchState, apply)) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }
            result = false;
        }
        return result;
    }

    private static void drawDialog(javax.microedition.lcdui.Graphics g, int screenId, int x, int y, short[][] items)
    {
        // Nothing is drawn unless a dialog is open with a nonzero type. Text items all show
        // dialogText regardless of their own text id.
        if (items != null && menuActive && dialogType != 0) {
            if (dialogPersistent) {
                // cover the screen behind the dialog
                GLLib.setColor(1999844147);
                GLLib.fillRect(g, 0.0F, 0.0F, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
            }
            if (dialogRequiresAck) {
                // Dialogs that require acknowledgement get the game's dialog background drawn
                // before their items.
                Game.drawDialogBackground();
            }
            for (int index = 0; index < items.length; index++) {
                switch (items[index][0]) {
                    case 23:
                        drawImageElement(g, screenId, x, y, items[index]);
                        break;
                    case 24:
                        drawTextEntry(g, screenId, x, y, items[index], dialogText);
                        break;
                    case 27:
                        drawAction(g, screenId, x, y, items[index]);
                        break;
                    case 28:
                        // Entries are chosen by field 7. Entries 2 and 3 appear for every dialog
                        // type except 1, and entry 4 only for type 1. Entry 2 switches to string
                        // 14338 while the action is locked.
                        switch (items[index][7]) {
                            case 2:
                                if (1 != dialogType) {
                                    if (Game.actionLocked) {
                                        drawSpriteLabelEntry(g, screenId, x, y, items[index], -1, -1, -1, Game.getString(14338));
                                        continue;
                                    }
                                    drawSwitchAction(g, screenId, x, y, items[index]);
                                }
                                continue;
                            case 3:
                                if (1 != dialogType) {
                                    drawSwitchAction(g, screenId, x, y, items[index]);
                                }
                                continue;
                            case 4:
                                if (1 == dialogType) {
                                    drawSwitchAction(g, screenId, x, y, items[index]);
                                }
                                continue;
                            default:
                                continue;
                        }
                    default:
                        break;
                }
            }
        }
    }

    public static void setPaused(boolean paused)
    {
        // Only a real change is acted on. Calling again with the same value leaves lastChangeTime
        // untouched, and drawScrollBar runs only when switching on.
        if (altInput != paused) {
            altInput = paused;
            lastChangeTime = Game.currentTime;
            if (paused) {
                drawScrollBar();
            }
        }
    }

    private static boolean handleMainMenu(int screenId, int touchX, int touchY, short[][] items, int touchState, boolean apply)
    {
        boolean result = true;
        // The dialog check comes before the null check. While menuActive is set, every touch goes
        // to dialog 36 and is reported as consumed, even when items is null.
        if (menuActive) {
            evaluateTouchState(36, touchX, touchY, touchState, apply);
        } else if (items == null) {
            result = false;
        } else {
            for (int index = items.length - 1; index >= 0; index--) {
                switch (items[index][0]) {
                    case 23:
                        if (checkHoverItem(screenId, touchX, touchY, items[index], touchState)) {
                            return result;
                        }
                        break;
                    case 24:
                        if (selectAt(screenId, touchX, touchY, items[index], touchState)) {
                            return result;
                        }
                        break;
                    case 27:
                    case 28:
                        {
                            short[] item = items[index];
                            int handled;
                            if (item != null) {
                                switch (item[16]) {
                                    case 0:
                                    case 1:
                                        handled = 0;
                                        break;
                                    case 2:
                                        if (isElementTouched(screenId, touchX, touchY, item, touchState, true)) {
                                            if (!apply) {
                                                handled = 1;
                                                break;
                                            }
                                            // activeAction is set before the state change so later
                                            // dialog handling can read which entry opened it.
                                            activeAction = item[16];
                                            Game.setState(22, true);
                                            Game.playSound(23, 1);
                                            handled = 1;
                                            break;
                                        }
                                        handled = 0;
                                        break;
                                    case 3:
                                        if (isElementTouched(screenId, touchX, touchY, item, touchState, true)) {
                                            if (!apply) {
                                                handled = 1;
                                                break;
                                            }
                                            activeAction = item[16];
                                            openScreen(21, true, true);
                                            Game.playSound(23, 1);
                                        }
                                        handled = 0;
                                        break;
                                    case 4:
                                        if (isElementTouched(screenId, touchX, touchY, item, touchState, true)) {
                                            if (!apply) {
                                                handled = 1;
                                                break;
                                            }
                                            activeAction = item[16];
                                            Game.setState(18, true);
                                            Game.setSelection(0);
                                            Game.playSound(16, 1);
                                            handled = 1;
                                            break;
                                        }
                                        handled = 0;
                                        break;
                                    case 7:
                                        if (Game.toggleAvailable && isElementTouched(screenId, touchX, touchY, item, touchState, true)) {
                                            if (!apply) {
                                                handled = 1;
                                                break;
                                            }
                                            activeAction = item[16];
                                            // The flipped value is saved before the toggle is
                                            // applied. Turning it on clears toggleOff and resumes
                                            // the toggle once if one was pending. Turning it off
                                            // sets toggleOff.
                                            Game.toggleOn = !Game.toggleOn;
                                            Game.saveData();
                                            if (Game.toggleOn) {
                                                Game.applyToggle(true);
                                                Game.toggleOff = false;
                                                if (Game.togglePending) {
                                                    Game.togglePending = false;
                                                    Game.resumeToggle();
                                                }
                                            } else {
                                                Game.applyToggle(false);
                                                Game.toggleOff = true;
                                            }
                                            Game.playSound(23, 1);
                                            handled = 1;
                                            break;
                                        }
                                        handled = 0;
                                        break;
                                    case 8:
                                        if (isElementTouched(screenId, touchX, touchY, item, touchState, true)) {
                                            if (!apply) {
                                                handled = 1;
                                                break;
                                            }
                                            activeAction = item[16];
                                            Game.setState(38, true);
                                            Game.playSound(23, 1);
                                        }
                                        handled = 0;
                                        break;
                                    case 99:
                                        if (isElementTouched(screenId, touchX, touchY, item, touchState, true)) {
                                            if (!apply) {
                                                handled = 1;
                                                break;
                                            }
                                            Game.playSound(23, 1);
                                            // Without the service, the purchase flow shows message
                                            // 13437. When no item of kind 1 is pending, a purchase
                                            // is started. Otherwise the pending item is consumed,
                                            // applied and saved, in that order.
                                            if (!Game.isServiceReady()) {
                                                showString(1, 13437, true);
                                                handled = 0;
                                                break;
                                            }
                                            if (!Game.hasPendingItem(1)) {
                                                Game.startPurchase();
                                                handled = 0;
                                                break;
                                            }
                                            Game.consumeItem(1);
                                            Game.applyItems();
                                            Game.saveItems();
                                        }
                                        handled = 0;
                                        break;
                                    default:
                                        if (isElementTouched(screenId, touchX, touchY, item, touchState, true)) {
                                            handled = !apply ? 1 : 1;
                                            break;
                                        }
                                        handled = 0;
                                        break;
                                }
                            } else {
                                handled = 0;
                            }
                            if (handled != 0) {
                                return result;
                            }
                            break;
                        }
                    default:
                        break;
                }
            }
            result = false;
        }
        return result;
    }

    private static void drawItemGrid(javax.microedition.lcdui.Graphics g, int screenId, int x, int y, short[][] items)
    {
        if (items != null) {
            // On a 1024-pixel-wide screen this subtracts (1024 - 800) / 2 = 112 from x. Integer
            // division drops an odd leftover pixel.
            if (screenId == 37) {
                // center the 800x480 layout on larger screens
                x -= (ScreenInfo.screenWidth - 800) / 2;
                y -= (ScreenInfo.screenHeight - 480) / 2;
            }
            for (int index = 0; index < items.length; index++) {
                switch (items[index][0]) {
                    case 21:
                        drawEntry(g, screenId, x, y, items[index]);
                        break;
                    case 22:
                        drawSprite(g, screenId, x, y, items[index]);
                        break;
                    case 23:
                        drawImageElement(g, screenId, x, y, items[index]);
                        break;
                    case 24:
                        {
                            // A nonnegative field 13 names a slot in the current shop category.
                            // The text becomes the owned count of that item, so the index must be
                            // valid for ItemTable.itemIds[Shop.category].
                            short itemId = items[index][13];
                            if (itemId >= 0) {
                                short count = Game.getItemCount(ItemTable.itemIds[Shop.category][itemId]);
                                drawTextEntry(g, screenId, x, y, items[index], String.valueOf(count));
                                break;
                            }
                            drawTextEntry(g, screenId, x, y, items[index], null);
                            break;
                        }
                    case 27:
                        {
                            short frame = items[index][16];
                            // A nonnegative field 16 is a frame of the category sprite. -10 hides
                            // the button, and any other negative value draws it as a plain button.
                            if (frame >= 0) {
                                drawSpriteEntry(g, screenId, x, y, items[index], Shop.getCategoryFrame(Shop.category), frame, -1);
                                break;
                            }
                            if (frame != -10) {
                                drawAction(g, screenId, x, y, items[index]);
                            }
                            break;
                        }
                    default:
                        break;
                }
            }
        }
    }

    private static boolean handleItemGrid(int screenId, int touchX, int touchY, short[][] items, int touchState, boolean apply)
    {
        boolean result;
        if (items == null) {
            result = false;
        } else {
            // handleDrag sees every touch state before any button does. A drag that ends with
            // state 0 consumes the touch, and in state 2 a nonzero scrollState returns false so no
            // button fires mid-scroll.
            boolean dragged = updateScroll(touchState);
            switch (touchState) {
                case 0:
                    if (dragged) {
                        return true;
                    }
                    break;
                case 2:
                    if (scrollState != 0) {
                        return false;
                    }
                    break;
                default:
                    break;
            }
            for (int index = items.length - 1; index >= 0; index--) {
                switch (items[index][0]) {
                    case 27:
                        {
                            short group = items[index][5];
                            short action = items[index][7];
                            // Group 38 holds the back and scroll buttons. Back plays its sound and
                            // then returns to Game.previousState through state 25.
                            if (group == 38) {
                                if (action == 7) {
                                    if (isElementTouched(screenId, touchX, touchY, items[index], touchState, true)) {
                                        if (!apply) {
                                            return true;
                                        }
                                        Game.playSound(16, 1);
                                        Game.setNextState(Game.previousState);
                                        Game.setState(25, true);
                                    }
                                    break;
                                }
                                if (action == 10) {
                                    // The scroll buttons respond only when scrollState is zero. At
                                    // offset 0 the backward button hit-tests as disabled and only
                                    // plays sound 24.
                                    if (scrollState == 0) {
                                        if (levelOffset > 0) {
                                            if (isElementTouched(screenId, touchX, touchY, items[index], touchState, true)) {
                                                if (!apply) {
                                                    return true;
                                                }
                                                Game.playSound(23, 1);
                                                scrollBy(-scrollStep);
                                                return true;
                                            }
                                            break;
                                        }
                                        if (selectItem(screenId, touchX, touchY, items[index], touchState, true, false)) {
                                            if (!apply) {
                                                return true;
                                            }
                                            Game.playSound(24, 1);
                                            return true;
                                        }
                                    }
                                    break;
                                }
                                if (action == 11 && scrollState == 0) {
                                    // Scrolling forward stays enabled while levelOffset + 3 is
                                    // below 15. Offset 11 still scrolls, but at 12 the sum reaches
                                    // 15 and the disabled button's sound plays instead.
                                    if (levelOffset + 3 < 15) {
                                        if (isElementTouched(screenId, touchX, touchY, items[index], touchState, true)) {
                                            if (!apply) {
                                                return true;
                                            }
                                            Game.playSound(23, 1);
                                            scrollBy(scrollStep);
                                            return true;
                                        }
                                        break;
                                    }
                                    if (selectItem(screenId, touchX, touchY, items[index], touchState, true, false)) {
                                        if (!apply) {
                                            return true;
                                        }
                                        Game.playSound(24, 1);
                                        return true;
                                    }
                                }
                                break;
                            }
                            if (group == 20 && action == 5) {
                                // The on-screen slot number is shifted by the scroll offset. Slot
                                // 2 at levelOffset 6 selects item 8. Only results from 0 to 14 are
                                // handled, so touches outside that range fall through to earlier
                                // items.
                                int itemIndex = items[index][17] + levelOffset;
                                if (itemIndex >= 0 && itemIndex < 15) {
                                    // An unavailable item hit-tests as a disabled button and only
                                    // plays sound 24. An available one is selected, recorded in
                                    // selectedEntry, and moves to state 31.
                                    if (Shop.isItemAvailable(itemIndex)) {
                                        // The touch x is shifted by lineY before the hit test, so
                                        // the item's stored position is compared against the
                                        // shifted coordinate.
                                        if (isElementTouched(screenId, touchX + lineY, touchY, items[index], touchState, true)) {
                                            if (!apply) {
                                                return true;
                                            }
                                            Shop.selectItem(itemIndex);
                                            selectedEntry = itemIndex;
                                            Game.setState(31, true);
                                            Game.playSound(36, 1);
                                            return true;
                                        }
                                        break;
                                    }
                                    if (selectItem(screenId, touchX + lineY, touchY, items[index], touchState, true, false)) {
                                        if (!apply) {
                                            return true;
                                        }
                                        Game.playSound(24, 1);
                                        return true;
                                    }
                                }
                            }
                            break;
                        }
                    default:
                        break;
                }
            }
            result = false;
        }
        return result;
    }

    // Loads the sprites of the current page that are not loaded yet; unless loadAll is set,
    // stops after the first one and reports that more work was done.
    public static boolean loadPendingSprites(boolean loadAll)
    {
        // The scan covers the window starting at counterL. Its length comes from GLLib.limit on
        // this page's slot count, with 12 on screens wider than 1024 pixels and 4 otherwise.
        // counterL plus that length must stay within cmdIds[currentPage].
        int end = ScreenInfo.screenWidth > 1024 ? counterL + GLLib.min(slotCounts[currentPage], 12) : counterL + GLLib.min(slotCounts[currentPage], 4);
        for (int index = counterL; index < end; index++) {
            // Sprite ids here are offset by 53, so spriteTable needs a row at index 53 plus the
            // largest spriteIndexOf result.
            int spriteId = slotOfItem(cmdIds[currentPage][index]) + 53;
            // A null first frame marks a sprite that is not loaded yet. Already loaded sprites are
            // skipped without counting toward the single load allowed per call.
            if (spriteTable[spriteId][0] == null) {
                getSprite(spriteId, 1);
                if (!loadAll) {
                    return true;
                }
            }
        }
        // With loadAll set, this returns false even when sprites were loaded. True means only that
        // one sprite was loaded and the rest of the window may still be pending.
        return false;
    }

    // The methods below are called above and do work no other method does under another name;
    // each is kept as small as its callers allow.

    /**
     * Called with the main-menu entry's group, like openScreen(group, param) that shutdown uses
     * with param 1 to load a group's sprites. Both flags are unused.
     */
    private static void openScreen(int screen, boolean unusedA, boolean unusedB) {
        openScreen(screen, 1);
    }

    /**
     * Called when a slot of the 60-slot grid (group 11) is chosen. A chosen slot does nothing
     * beyond the caller's sound.
     */
    private static void onSlotSelected() {
    }

    /**
     * Called by clearElementState with state 0. No per-element states are kept.
     */
    private static void setElementState(int element, int state) {
    }

    /**
     * Called by reloadItems. The item list is not rebuilt.
     */
    private static void rebuildItemList(boolean unused) {
    }
}
