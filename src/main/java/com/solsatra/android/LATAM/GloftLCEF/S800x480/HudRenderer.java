package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import java.lang.reflect.Array;
import java.util.Vector;

public final class HudRenderer implements Drawable, Config {
    public static short[][][] drawLists = null;
    private static short[][] itemIds;
    private static short[][] cmdIds;
    private static int slotCount;
    private static short[] slotCounts;
    private static short[] itemOffsets;
    public static boolean[] consumed;
    static int focusX;
    static int focusY;
    static int animFrame;
    private static long lastChangeTime;
    static long elapsedMillis;
    private static boolean dialogPersistent;
    private static boolean dialogRequiresAck;
    public static int scoreDisplay;
    private static int layoutMode;
    private static int colSpacing;
    public static int busyFlag2;
    private static int menuRows;
    private static int dragDistance;
    private static int cellSize;
    private static int dragThreshold;
    static boolean redrawNeeded;
    private static int frameCounter;
    private static int scrollStep;
    private static int scrollCursor;
    private static Sprite[][] spriteGrid = null;
    private static short[] currentLayout = null;
    private static short[] pendingLayout = null;
    private static String pendingText = null;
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
    private static int scrollMin = 0;
    private static int scrollMax = 0;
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
    private static int[] pageSizes = {2, 1};
    public static final int[] panelBounds = {708, 213, 7, 7, 7, 523, 370, 50};
    public static final int[] panelMargins = {7, 7, 7, 7, 7, 7, 7, 100};
    public static final int[] sourceRect = new int[4];
    public static final int[] targetRect = new int[4];
    private static int transitionStep = 0;
    private static int transitionTarget = -1;
    private static int transitionTimer = 0;
    private static int[][] slotPositions;
    private static int transitionDuration;
    private static byte[] rawData;
    static int listStart;
    static int statColumnCount;
    private static boolean statsDirty;
    public static final int[] progressThresholds;
    public static int[] displayOrder;
    private static short[][][] panelLayouts;
    private static short[] titleLayout;
    private static short[][][] panelIcons;
    private static short[] iconSizes;
    public static boolean panelOpen;
    static boolean panelClosing;
    static int panelIndex;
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
    private static int[] cursorPos;
    private static int cursorFrame;
    private static int[][] dragBounds;
    private static boolean dragLocked;
    private static boolean dragReleased;
    private static int dragSource;
    private static int dragTarget;
    private static int dragTimer;

    static {
        int[] slotDims = {15, 2};
        // This is a 15 x 2 int array, the same as new int[15][2].
        slotPositions = (int[][]) Array.newInstance(int.class, slotDims);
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
        dragTarget = -1;
        dragTimer = 0;
    }

    /**
     * Draws each element of h in array order, so later elements paint over earlier ones. Element
     * type is h[i][0]; unknown types are skipped, and a null list draws nothing.
     */
    private static void drawEntries(javax.microedition.b.ac g, int n, int n2, int depth, short[][] h) {
        if (h != null) {
            for (int i = 0; i < h.length; i++) {
                switch (h[i][0]) {
                    case 21:
                        drawItem(g, n, n2, depth, h[i]);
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
                        // h[i][13] picks the value shown: 0..3 is a column of ShopUi.stats, 4..6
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
                            GLLib.setClip(g, Config.panelX, Config.panelY, 442, 331);
                        }
                        if (r2 < 15) {
                            String unameStr = null;
                            if (d0 >= 0 && d0 <= 3) {
                                unameStr = String.valueOf(GameState.formatNumber(ShopUi.stats[r2][d0]));
                            } else if (d0 >= 4 && d0 <= 6) {
                                int t5 = ShopUi.catalog.entries[r2][10];
                                int t6 = ShopUi.catalog.entries[r2][11];
                                int t7 = ShopUi.catalog.entries[r2][12];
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
                            GLLib.setClip(g, 0, 0, DisplayInfo.screenWidth, DisplayInfo.screenHeight);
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
                                        // Rows that ShopUi.isUnlocked rejects show sprite value 6
                                        // instead of their action.
                                        if (!ShopUi.isUnlocked(s)) {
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
        initScrollLayout(Config.listX, Config.listY, 640, 280, 1, 1, 16, 2, 10, 128);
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
                    if (checkEventHit(n, n2, depth, h[i], n3, true)) {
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
    private static void drawOverlay(javax.microedition.b.ac g, int n, int n2, int depth, short[][] h) {
        if (h != null) {
            for (int i = 0; i < h.length; i++) {
                switch (h[i][0]) {
                    case 21:
                        drawItem(g, n, n2, depth, h[i]);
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
                            int t4 = ShopUi.catalog.entries[selectedEntry][10];
                            int t5 = ShopUi.catalog.entries[selectedEntry][11];
                            int t6 = ShopUi.catalog.entries[selectedEntry][12];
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
                            int t4 = ShopUi.catalog.entries[selectedEntry][10];
                            int t5 = ShopUi.catalog.entries[selectedEntry][11];
                            int t6 = ShopUi.catalog.entries[selectedEntry][12];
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
                            int t4 = ShopUi.catalog.entries[selectedEntry][10];
                            int t5 = ShopUi.catalog.entries[selectedEntry][11];
                            int t6 = ShopUi.catalog.entries[selectedEntry][12];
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
            GameState.stopChannel(i);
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
                setFlag(32, 1);
                break;
            case 1:
                setFlag(46, 1);
                break;
            case 2:
                setFlag(47, 1);
                break;
        }
        setFlag(33, 1);
        setFlag(34, 1);
        setFlag(44, 1);
        setFlag(42, 1);
        // currentState is copied before changeState(18) runs, so savedState holds the state that
        // was active at shutdown.
        savedState = GameState.currentState;
        sessionActive = false;
        GameState.changeState(18, true);
    }
}
