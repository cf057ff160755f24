package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import java.util.Vector;

public final class HudRenderer implements Flags, LayoutConstants {
    private static short[][] pageItemData;
    private static short[][] pageItemRefs;
    private static int pageCount;
    private static short[] pageItemCounts;
    private static short[] pageStartIndices;
    public static boolean[] itemUnlocked;
    private static boolean selectionPending;
    private static boolean selectionLocked;
    public static int scrollState;
    private static int dragDistance;
    private static int dragThreshold;
    private static int scrollStep;
    private static int scrollTarget;
    public static short[][][] panelElements = null;
    private static Sprite[][] panelSprites = null;
    private static Vector pendingList = null;
    private static boolean listDirty = true;
    public static int[] focusState = new int[2];
    static int currentPage = 0;
    private static int firstVisibleItem = 0;
    private static int scrollOffset = 0;
    public static int selectedItem = -1;
    static boolean menuOpen = false;
    private static int menuSelection = -1;
    private static int listSelection = 0;
    private static int savedOption = 0;
    private static boolean[] optionFlags = new boolean[16];
    private static boolean optionChanged = false;
    private static int optionCursor = 0;
    private static int itemCount = 0;
    private static int chosenItem = -1;
    private static int[] itemIds = null;
    private static int returnState = -1;
    private static int touchCounter = 0;
    private static int touchedElement = -1;
    private static int touchHoldTime = 0;
    private static int totalItemCount;
    private static boolean refreshRequested;
    public static int[] pageIds;
    static boolean questFlag;
    static int visibleStart;
    private static int[] pendingPanels;
    private static Sprite[] effectSprites;
    private static int[] effectX;
    private static int[] effectY;
    private static int settingsCursor;
    private static boolean subMenuActive;
    public static boolean selectionActive;
    public static int selectionValue;
    private static String selectionText;
    public static boolean dialogVisible;
    public static int dialogState;
    private static int dialogType;
    public static int dialogTitleId;
    private static int dialogTextId;
    private static int dialogLeftId;
    private static int dialogRightId;
    private static int dialogMiddleId;
    private static int dialogIcon;
    private static int dialogWidth;
    private static int dialogHeight;
    private static int dialogTimeout;
    private static String dialogText;
    private static int[] scrollPos;
    private static boolean sliderActive;
    private static boolean sliderDragging;
    private static int sliderIndex;
    private static int sliderValue;

    /**
     * The layout is authored for 800x480. Right-anchored elements take x from the actual width: on
     * a 1024-wide screen the first one lands at 974. shiftElement moves by the height beyond 480,
     * so 120 on a 600-tall screen.
     */
    static void adjustLayoutForScreen() {
        placeElement(1, 18, (short)(GameCanvas.screenWidth - 50), (short)3);
        placeElement(53, 18, (short)(GameCanvas.screenWidth - 72), (short)5);
        placeElement(1, 26, (short)(GameCanvas.screenWidth - 50), (short)55);
        shiftElement(1, 27, (short)(GameCanvas.screenHeight - 480));
        shiftElement(1, 28, (short)(GameCanvas.screenHeight - 480));
        shiftElement(1, 29, (short)(GameCanvas.screenHeight - 480));
        scalePanel(6);
        scalePanel(58);
        centerPanel(56);
        centerPanel(2);
        adjustPanel(18);
        adjustPanel(17);
        adjustPanel(16);
        adjustPanel(60);
        adjustPanel(7);
        adjustPanel(55);
        adjustPanel(10);
        adjustPanel(59);
        adjustPanel(14);
        adjustPanel(15);
        adjustPanel(38);
        adjustPanel(46);
        adjustPanel(32);
        adjustPanel(47);
        adjustPanel(35);
        adjustPanel(34);
        adjustPanel(48);
        adjustPanel(45);
        adjustPanel(41);
        adjustPanel(25);
        adjustPanel(24);
        adjustPanel(27);
        adjustPanel(26);
        adjustPanel(29);
        adjustPanel(28);
        adjustPanel(31);
        adjustPanel(30);
        adjustPanel(23);
        adjustPanel(22);
        adjustPanel(21);
        adjustPanel(39);
        adjustPanel(37);
        adjustPanel(36);
        adjustPanel(42);
        adjustPanel(44);
        adjustPanel(13);
        adjustPanel(12);
        adjustPanel(11);
        adjustPanel(9);
        adjustPanel(8);
        adjustPanel(5);
        adjustPanel(4);
        adjustPanel(0);
        adjustPanel(50);
        adjustPanel(51);
        adjustPanel(40);
        adjustPanel(49);
        adjustPanel(52);
        adjustPanel(33);
        adjustPanel(19);
        adjustPanel(20);
        adjustPanel(54);
        adjustPanel(62);
        adjustPanel(63);
        adjustPanel(64);
        adjustPanel(67);
    }

    public static void initPageTable() {
        int i = 0;
        int j = 0;
        while (i < 8) {
            if (BitHelper.getCount(pageIds[i]) > 0) {
                pageCount++;
            }
            i++;
        }
        if (pageCount > 0) {
            // Each page holds at most 50 items.
            pageItemData = new short[pageCount][50];
            pageItemRefs = new short[pageCount][50];
            pageItemCounts = new short[pageCount];
            int k = 0;
            int l = 0;
            while (l < 8) {
                int i1 = BitHelper.getCount(pageIds[l]);
                // Rows are packed: row k is the k-th non-empty entry of pageIds, not entry l.
                // Empty entries get no row.
                if (i1 > 0 && k < pageCount) {
                    int j1 = 0;
                    int k1 = 0;
                    // An entry counts only when fields 1 and 0 both read 1. The scan stops once as
                    // many counted entries as getCount reported have been collected.
                    while (true) {
                        if (BitHelper.getEntryValue(pageIds[l], k1, 1) == 1 && BitHelper.getEntryValue(pageIds[l], k1, 0) == 1) {
                            pageItemData[k][j1] = (short) BitHelper.getEntryValue(pageIds[l], k1, 4);
                            pageItemRefs[k][j1] = (short) BitHelper.getEntryValue(pageIds[l], k1, 5);
                            j1++;
                            j1 = (short) j1;
                        }
                        k1++;
                        if (j1 >= i1) {
                            break;
                        }
                    }
                    pageItemCounts[k] = (short) j1;
                    k++;
                }
                l++;
            }
            // Each page starts where the items of the pages before it end
            pageStartIndices = new short[pageCount];
            while (j < pageCount) {
                if (j == 0) {
                    pageStartIndices[j] = 0;
                } else {
                    // Worked example: page counts 3, 5, 2 give start indices 0, 3, 8.
                    pageStartIndices[j] = (short) (pageStartIndices[j - 1] + pageItemCounts[j - 1]);
                }
                j++;
            }
        }
        // Sized by totalItemCount, not by the counts computed above.
        itemUnlocked = new boolean[totalItemCount];
    }

    /**
     * Extra width beyond the 800-wide layout; negative on narrower screens, 224 on a 1024-wide
     * one.
     */
    public static int getWidthMargin() {
        return GameCanvas.screenWidth - 800;
    }

    public static int getHeightMargin() {
        return GameCanvas.screenHeight - 480;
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
        visibleStart = Device.listSize - 4;
        if (visibleStart < 0) {
            visibleStart = 0;
        }
    }

    /**
     * -1 marks an empty slot. Resetting after release means a second call releases nothing twice.
     */
    public static void releasePendingSlots() {
        for (int i = 0; i < pendingPanels.length; i++) {
            if (pendingPanels[i] != -1) {
                releasePanel(pendingPanels[i]);
                pendingPanels[i] = -1;
            }
        }
    }

    /**
     * Creates 20 sprites. Animation cycles over 4 and frame over 6, so neighbouring sprites
     * differ. x comes from GLLib.r over the screen width, y over the top third of the height. The
     * effect arrays need at least 20 entries.
     */
    public static void createEffects() {
        for (int i = 0; i < 20; i++) {
            effectSprites[i] = GameState2.createSprite(40);
            effectSprites[i].setAnimation(i % 4, -1);
            effectSprites[i].setFrame(i % 6);
            effectX[i] = GLLib.r(0, GameCanvas.screenWidth);
            effectY[i] = GLLib.r(0, GameCanvas.screenHeight / 3);
        }
    }

    /**
     * The null check lets this run before createEffects or twice in a row.
     */
    public static void releaseEffects() {
        for (int i = 0; i < 20; i++) {
            if (effectSprites[i] != null) {
                GameState2.releaseSprite(effectSprites[i]);
                effectSprites[i] = null;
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
        if (panelElements[30] == null) {
            return null;
        }
        int[] j = new int[18];
        for (int i = 0; i < panelElements[30].length; i++) {
            if (panelElements[30][i][0] == 27 && panelElements[30][i][16] > 0 && panelElements[30][i][16] <= 9) {
                short[] element = panelElements[30][i];
                int k = panelElements[30][i][16] - 1;
                j[k << 1] = element[1];
                j[(k << 1) + 1] = element[2];
            }
        }
        return j;
    }

    public static boolean isFocusedFirst() {
        return GameState2.currentState == 25 && focusState[0] == 3;
    }

    /**
     * Drawn only when more than four entries exist. Screens wider than 1024 use the larger
     * geometry and a row step of 88; others use 65.
     */
    public static void drawScrollBar() {
        if (Device.listSize > 4) {
            int i;
            if (GameCanvas.screenWidth > 1024) {
                GUI_SetupScrollParameters(16, LayoutConstants.SCROLLBAR_Y_LARGE, 124, 352, 0, 1, Device.listSize, 1, 4, 88);
                i = 88;
            } else {
                GUI_SetupScrollParameters(10, LayoutConstants.SCROLLBAR_Y_SMALL, 95, 260, 0, 1, Device.listSize, 1, 4, 65);
                i = 65;
            }
            // Worked example: 10 entries with visibleStart 2 pass 4 * 65 = 260 on a small screen.
            // With visibleStart 6 they pass 0.
            scrollBy((Device.listSize - visibleStart - 4) * i);
        }
    }

    /**
     * Loads at most one missing slot sprite per call and returns true when it did. Callers can
     * repeat until it returns false. Panel index is the item slot plus 53.
     */
    public static boolean loadNextSlot() {
        for (int i = 0; i < pageItemCounts[currentPage]; i++) {
            int j = slotOfItem(pageItemRefs[currentPage][i]) + 53;
            if (panelSprites[j][0] == null) {
                GUI_SetPanelSpriteIndex(j, 1);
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
            int j = pageStartIndices[i] + 53;
            int k = (pageStartIndices[i] + 53 + pageItemCounts[i]) - 1;
            if (j >= 0 && k < 191) {
                for (; j <= k; j++) {
                    releasePanel(j);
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
        GUI_SetupScrollParameters(LayoutConstants.OPTIONS_LIST_X, LayoutConstants.OPTIONS_LIST_Y, 640, 287, 1, 1, 16, 2, 10, 128);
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
     * Same one-per-call loading as loadNextSlot, over itemIds. Entries of -1 are empty and
     * skipped.
     */
    public static boolean loadNextItem() {
        for (int i = 0; i < itemCount; i++) {
            if (itemIds[i] == -1) {
                continue;
            }
            int j = slotOfItem(itemIds[i]) + 53;
            if (panelSprites[j][0] == null) {
                GUI_SetPanelSpriteIndex(j, 1);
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
        GameState2.setState(returnState, false);
        if (returnState == 28) {
            subMenuActive = false;
            GameState2.playMusic(11, 0);
        }
        try {
            GloftLCEF.instance.sendPlatformRequest("MIDlet://stayAwake");
        } catch (Exception ignored) {
        }

        GameState2.playSound(16, 1);
    }

    public static void openSettings() {
        settingsCursor = 0;
        GUI_SetupScrollParameters(LayoutConstants.SETTINGS_LIST_X, LayoutConstants.SETTINGS_LIST_Y, 442, 331, 1, 1, 15, 3, 3, 442);
        GameState2.setState(30, true);
    }

    public static void openMain() {
        GameState2.showOverlay = true;
        GameState2.blockInput = true;
        GameState2.setTransition(6);
        GameState2.setState(44, true);
        if (Flags.clickSoundEnabled) {
            GameState2.playSound(23, 1);
        }
    }

    /**
     * k is one running index over all pages in order, matching the flat layout given by
     * pageStartIndices. itemUnlocked therefore needs at least as many entries as all page counts
     * together. Entries already true are never cleared here.
     */
    private static void updateItemStates() {
        int k = -1;
        for (int i = 0; i < pageCount; i++) {
            for (int j = 0; j < pageItemCounts[i]; j++) {
                if (!itemUnlocked[++k]) {
                    int l = BitHelper.getAttribute(pageItemData[i][j], 30);
                    boolean unlockedByMode = BitHelper.getAttribute(pageItemData[i][j], 8) == 1;
                    // Attribute 30 above 0 makes the level stat the only rule, whatever the game
                    // mode. For example, 5 unlocks once the level stat reaches 5. Otherwise an
                    // item unlocks in game mode 2 when attribute 8 is 1, or when the progress stat
                    // reaches attribute 29.
                    if (l > 0) {
                        if (GameState2.getStat(GameState2.levelStat) >= l) {
                            itemUnlocked[k] = true;
                        }
                    } else if ((GameState2.gameMode == 2 && unlockedByMode) || GameState2.getStat(GameState2.progressStat) >= BitHelper.getAttribute(pageItemData[i][j], 29)) {
                        itemUnlocked[k] = true;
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
     * Fields 7, 8 and 9 go to GLLib.g before drawing. Fields 1 and 2 are the position relative to
     * j,k, and 5 and 6 the size.
     */
    private static void drawSprite(javax.microedition.b.ac g, int i, int j, int k, short[] element) {
        if (element != null && !GUI_IsElementHidden(1, i, element)) {
            GLLib.g(element[7], element[8], element[9]);
            GLLib.d((float) (element[1] + j), (float) (element[2] + k), (float) element[5],
                    (float) element[6]);
        }
    }

    private static void drawElements2(javax.microedition.b.ac g, int i, int j, int k,
                                      short[][] elements) {
        if (elements != null) {
            for (int i1 = 0; i1 < elements.length; i1++) {
                switch (elements[i1][0]) {
                    case 23:
                        drawImageElement(g, i, j, k, elements[i1]);
                        break;

                    case 24:
                        // When the pending count is 0, string 12311 replaces 12310. Otherwise the
                        // count is passed to GLLib.m together with 12310.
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
                                        GLLib.m(s, String.valueOf(j1)));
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
        if (selectionActive) {
            GUI_HandleScrollInput(36, j, k, l, commit);
            return true;
        }
        if (!GameState2.touchDisabled) {
            boolean dragged = handleDragEvent(l);
            // Event 0 is consumed when handleDragEvent reports a drag. Event 2 is ignored while
            // any scroll animation is running.
            switch (l) {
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
            }
        }
        if (l == 3 && selectedItem >= 0) {
            selectedItem = -1;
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
                                        if (firstVisibleItem + element[16] != selectedItem) {
                                            element[11] = 0;
                                            break;
                                        }

                                        // Rows are hit-tested with scrollOffset added to y, so the
                                        // test follows the scrolled list.
                                        if (checkEventHit(i, j + scrollOffset, k, element, l,
                                                true)) {
                                            if (commit) {
                                                selectedItem = -1;
                                                GameState2.playSound(23, 1);
                                            }
                                            handled = true;
                                        }
                                        break;

                                    case 3:
                                        int j1 = firstVisibleItem + element[16];
                                        if (j1 != selectedItem && itemIds[j1] != -1 && j1 < itemCount) {
                                            int i2 = GUI_GetItemIndex(itemIds[j1]);
                                            if ((i2 == 0 && BitHelper.getAttribute(itemIds[j1],
                                                    33) == 0) ||
                                                    (i2 == 4 && itemIds[j1] == 300)) {
                                                break;
                                            }

                                            // A release (event 3) after a drag longer than
                                            // dragThreshold calls checkEventHit with false as its
                                            // last argument. Every other event passes true.
                                            if (l == 3 && dragDistance > dragThreshold
                                                    ? checkEventHit(i, j + scrollOffset, k, element,
                                                            l, false)
                                                    : checkEventHit(i, j + scrollOffset, k,
                                                            element, l, true)) {
                                                if (commit && itemIds[j1] != -1) {
                                                    chosenItem = j1;
                                                    setCameraState(false, i2, itemIds[j1]);
                                                    // Snaps any running ease to its target before the
                                                    // selection takes effect.
                                                    finishDrag();
                                                }
                                                handled = true;
                                            }
                                        }
                                        break;

                                    case 29:
                                        int k1 = firstVisibleItem + element[16];
                                        if (k1 != selectedItem && k1 < itemCount
                                                && (l == 3 && dragDistance > dragThreshold
                                                        ? checkEventHit(i, j + scrollOffset, k, element,
                                                                l, false)
                                                        : checkEventHit(i, j + scrollOffset, k,
                                                                element, l, true))) {
                                            if (commit && itemIds[k1] != -1) {
                                                if (k1 != selectedItem) {
                                                    selectedItem = -1;
                                                }
                                                chosenItem = k1;
                                                GameState2.pushState(GameState2.currentState);
                                                GameState2.setState(25, true);
                                                GameState2.getScene().showItem(itemIds[k1], -1, -1,
                                                        BitHelper.itemFlags[k1] == 1);
                                                GameState2.playSound(23, 1);
                                            }
                                            handled = true;
                                        }
                                        break;

                                    default:
                                        handled = checkEventHit(i, j, k, element, l,
                                                true);
                                        break;
                                }
                                break;

                            case 38:
                                switch (element[7]) {
                                    case 7:
                                        handled = checkEventHit(i, j, k, element, l,
                                                true);
                                        if (handled && commit) {
                                            GameState2.pushState(GameState2.currentState);
                                            GameState2.setState(25, true);
                                            GameState2.playSound(16, 1);
                                        }
                                        break;

                                    case 10:
                                        if (scrollState == 0) {
                                            if (firstVisibleItem > 0) {
                                                handled = checkEventHit(i, j, k, element, l,
                                                        true);
                                                if (handled && commit) {
                                                    scrollBy(-scrollStep);
                                                    selectedItem = -1;
                                                    GameState2.playSound(23, 1);
                                                }
                                            } else if (checkBlockedHit(i, j, k, element, l, true, false)) {
                                                if (commit) {
                                                    GameState2.playSound(24, 1);
                                                }
                                                handled = true;
                                            }
                                        }
                                        break;

                                    case 11:
                                        if (scrollState == 0) {
                                            // Eight rows fit in a view, so down is possible only
                                            // while rows remain below. With 20 items and the first
                                            // visible row at 12, 12 + 8 is not below 20, and the
                                            // blocked sound plays instead.
                                            if (firstVisibleItem + 8 < itemCount) {
                                                handled = checkEventHit(i, j, k, element, l,
                                                        true);
                                                if (handled && commit) {
                                                    scrollBy(scrollStep);
                                                    selectedItem = -1;
                                                    GameState2.playSound(23, 1);
                                                }
                                            } else if (checkBlockedHit(i, j, k, element, l, true, false)) {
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
        selectionActive = false;
        selectionValue = 0;
        selectionText = null;
        selectionPending = false;
        selectionLocked = false;
        // Must run before highlightedElement is set to -1, because it uses that index to find the
        // element to clear.
        clearPendingFlag();
        GameState2.highlightedElement = -1;
        GameState2.highlightActive = false;
        GLLib.ts = -1;
        GLLib.tt = -1;
        GameState2.popupActive = false;
    }

    public static void showDefaultDialog() {
        GUI_ShowDialogBox(3, 13438, 13439, 13440,
                13441, -1, 0, 35, 35, -1, null, -1);
    }

    /**
     * -1 marks each dialog field as unset.
     */
    public static void resetSelectionFields() {
        dialogVisible = false;
        dialogState = 0;
        dialogType = -1;
        dialogTitleId = -1;
        dialogTextId = -1;
        dialogRightId = -1;
        dialogLeftId = -1;
        dialogMiddleId = -1;
        dialogIcon = -1;
        dialogWidth = -1;
        dialogHeight = -1;
        dialogTimeout = -1;
        dialogText = null;
    }

    /**
     * Only an ease (state 3) is snapped; a fling keeps running.
     */
    private static void finishDrag() {
        if (scrollState == 3) {
            scrollPos[0] = scrollTarget;
            scrollState = 0;
            scrollTarget = 0;
        }
    }

    /**
     * Advances the scroll animation by one step. Returns true only while state 3 (ease to target)
     * or state 4 (fling) was active this step. For every other state it leaves the position
     * unchanged and returns false.
     */
    private static boolean updateScroll() {
        if (scrollState == 3) {
            // Ease halfway toward the target each step
            scrollPos[0] += (scrollTarget - scrollPos[0]) >> 1;
            if (GLLib.aF(scrollTarget - scrollPos[0]) <= 2) {
                scrollPos[0] = scrollTarget;
                scrollState = 0;
                scrollTarget = 0;
            }
        } else if (scrollState == 4) {
            // Fling: move by the velocity within bounds and slow down by 10% each step
            scrollPos[0] = GLLib.u(GLLib.t(0, scrollPos[0] + scrollTarget), scrollPos[1]);
            scrollTarget = (scrollTarget * 90) / 100;
            if (scrollPos[0] == 0 || scrollPos[1] == scrollPos[0] || GLLib.aF(scrollTarget) <= 2) {
                scrollState = 0;
                scrollTarget = 0;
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
            itemUnlocked[i] = false;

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
        releaseScene(63);
    }

    public static boolean isInGameMenu() {
        return GameState2.currentState == 25 && (GameState2.getScene().mode == 3 || GameState2.getScene().mode == 1 || GameState2.getScene().mode == 4);
    }

    public static void requestRefresh() {
        refreshRequested = true;
    }

    private static void setupFrame() {
        GLLib.bc(9);
        GLLib.h(9, 2, 64);
    }

    private static void clearFrame() {
        GLLib.bd(9);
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
        GLLib.aw("-------------------------GUI_MoveElementPos beforeX = " + panelElements[panelIndex][elementIndex][1]);
        GLLib.aw("-------------------------GUI_MoveElementPos beforeY = " + panelElements[panelIndex][elementIndex][2]);
        panelElements[panelIndex][elementIndex][1] += (short) offsetX;
        panelElements[panelIndex][elementIndex][2] += (short) offsetY;
        GLLib.aw("-------------------------GUI_MoveElementPos afterX = " + panelElements[panelIndex][elementIndex][1]);
        GLLib.aw("-------------------------GUI_MoveElementPos afterY = " + panelElements[panelIndex][elementIndex][2]);
    }

    private static void drawImageElement(
            javax.microedition.b.ac g, int panelIndex, int localX, int localY, short[] elementData) {
        if (elementData == null) {
            return;
        }

        if (GUI_IsElementHidden(1, panelIndex, elementData)) {
            return;
        }
        GLLib.g(elementData[7], elementData[8], elementData[9]);
        GLLib.c(g, elementData[1] + localX, elementData[2] + localY, elementData[5], elementData[6]);
    }

    /**
     * Visibility depends on type: field 12 for images, 14 for text, 17 for actions and switches. A
     * value of 1 hides the element in touch mode, and 2 hides it outside touch mode. Type 25 and
     * unknown types are never drawn here.
     */
    private static void drawElementsFiltered(
            javax.microedition.b.ac g, int panelIndex, int localX, int localY, short[][] elementList) {
        if (elementList == null) {
            return;
        }
        for (int i = 0; i < elementList.length; i++) {
            switch (elementList[i][0]) {
                case 23:
                    if (elementList[i][12] == 1 && GameState2.touchMode) {
                        break;
                    }

                    if (elementList[i][12] == 2 && !GameState2.touchMode) {
                        break;
                    }

                    drawImageElement(g, panelIndex, localX, localY, elementList[i]);
                    break;

                case 24:
                    if (elementList[i][14] == 1 && GameState2.touchMode) {
                        break;
                    }

                    if (elementList[i][14] == 2 && !GameState2.touchMode) {
                        break;
                    }

                    // Blinks every 8 frames and stays hidden in touch mode
                    if (elementList[i][11] == 12298 && (GameState2.touchMode ||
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
                    if (elementList[i][17] == 1 && GameState2.touchMode) {
                        break;
                    }

                    if (elementList[i][17] == 2 && !GameState2.touchMode) {
                        break;
                    }

                    // An action with field 16 set to 1000 is drawn only in touch mode.
                    if (elementList[i][16] == 1000 && !GameState2.touchMode) {
                        break;
                    }

                    drawAction(g, panelIndex, localX, localY, elementList[i]);
                    break;

                case 28:
                    if (elementList[i][17] == 1 && GameState2.touchMode) {
                        break;
                    }

                    if (elementList[i][17] == 2 && !GameState2.touchMode) {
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
     * hit closes the popup; field 7 equal to 4 also calls Device.confirm and plays sound 35.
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
                    if (checkEventHit(stateFlags, touchX, touchY, elementData, event, true)) {
                        if (commit) {
                            if (elementData[7] == 4) {
                                Device.confirm();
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
}
