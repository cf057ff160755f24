package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import java.util.Vector;
import javax.microedition.b.ac;

public final class HudRenderer
        implements Flags, LayoutConstants {
    private static short[][] itemIds;
    private static short[][] cmdIds;

    private static short[] slotCounts;
    private static short[] itemOffsets;

    public static boolean[] consumed;
    private static int layoutMode;

    private static int colSpacing;
    public static int busyFlag2;
    private static int menuRows;

    private static int dragDistance;
    private static int dragThreshold;
    private static int scrollStep;
    private static int scrollCursor;
    public static short[][][] drawLists =
            null;
    private static Sprite[][] spriteTable = null;

    private static Vector cachedShapes = null;

    private static boolean blinkOn = true;
    public static int[] cursorPos = new int[2];

    static int currentPage = 0;

    private static int counterL = 0;
    public static int pendingIndex = -1;
    static boolean hasSelection = false;
    private static int focusTarget = -1;
    private static int scrollOffset = 0;
    private static int cursorOffsetY = 0;
    private static int gridDelay;

    private static byte[] rawBuffer;

    public static int[] drawOrder;
    private static int hintDelay;
    static int defaultSelection;
    public static boolean menuActive;
    public static int dialogType;
    private static int[] colorTable;

    private static int[] scrollPos;

    private static int scrollTravel;

    private static int[][] gridTable;

    /**
     * Page ids share a prefix of id / 100, e.g. 1203 belongs to page 12. Returns -1 when no page
     * in drawOrder matches.
     */
    private static int indexOfPage(int id) {
        int prefix = id / 100;
        int result = -1;

        for (int i = 0; i < drawOrder.length; i++) {
            if (prefix == drawOrder[i]) {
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

        for (int i = 0; i < drawOrder.length; i++) {
            if (prefix == drawOrder[i]) {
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
                            delta = (gridTable[0][1] >= 0 ? gridTable[0][1] : GLLib.pressY) - GLLib.pointerY;
                        } else {
                            GLLib.debugLog(
                                    new StringBuffer()
                                            .append("move_point[0][0] = ")
                                            .append(
                                                    gridTable[0][0])
                                            .append(" ,c")
                                            .append(GLLib.pointerX)
                                            .append(" ,p")
                                            .append(GLLib.pressX)
                                            .toString());

                            delta =
                                    (gridTable[0][0] >= 0 ? gridTable[0][0] : GLLib.pressX) - GLLib.pointerX;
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
                flag = GLLib.isPointerInRect(colorTable[0], colorTable[1], colorTable[2], colorTable[3]);

                // A new drag starts only from the idle state, inside the colorTable rectangle, and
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
                                gridTable[i],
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

                    // The first move stores its point in gridTable[0]. Later moves shift the
                    // previous point into slot 0 and store the current one in slot 1.
                    if (gridTable[0][0] < 0) {
                        setPoint(
                                gridTable[0],
                                GLLib.pointerX,
                                GLLib.pointerY);
                    } else {
                        if (gridTable[1][0] >= 0) {
                            setPoint(
                                    gridTable[0],
                                    gridTable[1][0],
                                    gridTable[1][1]);
                        }
                        setPoint(
                                gridTable[1],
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
                if ((ScreenSize.width ==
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
                (ScreenInfo.width - 800) / 2;
    }

    private static int toLogicalY(int screenY) {
        return screenY -
                (ScreenInfo.height - 480) / 2;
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
                if (ScreenSize.width > 1024) {
                    value = 58;
                }
                break;
            case 10:
                if (ScreenSize.width > 1024) {
                    value = 59;
                }
                break;
            // Case 1 falls into case 2 only when the width is 1024 or less, where case 2's own
            // width test also fails, so 1 is returned unchanged.
            case 1:
                if (ScreenSize.width > 1024) {
                    value = 53;

                    break;
                }
            case 2:
                if (ScreenSize.width > 1024) {
                    value = 56;
                }
                break;
            case 7:
                if (ScreenSize.width > 1024) {
                    value = 55;
                }
                break;
            // This case uses >= 1024 while every other case uses > 1024, so a width of exactly
            // 1024 remaps only 49.
            case 49:
                if (ScreenSize.width >= 1024) {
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

    private static void drawSlotLabel(ac g, int x, int y, int w, short[] list) {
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
                            GameState2.formatNumber(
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
                    GLLib.setClip(g, 0, 0, ScreenSize.width, ScreenSize.height);
                }

                break;
        }
    }

    private static void drawSlotLayers(ac g, int x, int y, int w, short[][] list) {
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
                                            res = checkEventHit(touchType, screenX + cursorOffsetY, screenY, entry, type, false);
                                        } else {
                                            res = checkEventHit(touchType, screenX + cursorOffsetY, screenY, entry, type, true);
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
                                    if (checkEventHit(touchType, screenX, screenY, entry, type, true)) {
                                        action = true;
                                    }
                            }

                        } else if (entry[5] == 38) {
                            switch (entry[7]) {
                                case 7:
                                    if (checkEventHit(touchType, screenX, screenY, entry, type, true)) {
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
                                            if (checkEventHit(touchType, screenX, screenY, entry, type, true)) {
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
                                            if (checkEventHit(touchType, screenX, screenY, entry, type, true)) {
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
                                    if (checkEventHit(touchType, screenX, screenY, entry, type, true)) {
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
                                result = checkEventHit(touchType, screenX + cursorOffsetY, screenY, list[j], type, false);
                            } else if (slotIndex < scrollOffset + 10) {
                                result = checkEventHit(touchType, screenX + cursorOffsetY, screenY, list[j], type, true);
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
            for (int i = 0; i < drawOrder.length; i++) {
                if (prefix == drawOrder[i]) {
                    currentPage = i;

                    break;
                }
            }

        }

        counterL = 0;

        // The layout is set up before the scroll to the requested slot below, which clamps against
        // scrollPos[1].
        if (ScreenSize.width > 1024) {
            initScrollLayout(LIST_X_LARGE, LIST_Y_LARGE, 960, 550, 1, 1, slotCounts[currentPage],
                    2, 12, 160);
        } else {
            initScrollLayout(LIST_X, LIST_Y, 640, 275, 1, 1, slotCounts[currentPage],
                    1, 4, 160);
        }

        pendingIndex = -1;

        if (slot >= 0) {
            for (int i = 0; i < slotCounts[currentPage]; i++) {
                if (cmdIds[currentPage][i] == slot) {
                    // large screens show two items per row
                    if (ScreenSize.width > 1024) {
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
            GameState2.clearMenuInput();
            GameState2.getMenu().closeSubmenu();
        } else if (GameState2.getMenu().state == 1) {
            GameState2.clearMenuInput();
            GameState2.getMenu().closeMenu();
        }

        GameState2.hud.focusIndex = -1;
        GameState2.setState(8, animate);

        hintDelay = -10000;
    }

    private static void drawSlotEntry(ac g, int x, int y, int w, short[] list) {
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
                            if (ScreenSize.width > 1024) {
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
}
