package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * Each item is a short array whose element 0 is its kind: 21 entry, 22 sprite, 23 image, 24 text,
 * 27 button, 28 menu entry. Other fields select group (5), action (7 or 16) and text (13). Draw
 * methods go first to last, and touch handlers go last to first.
 */
public final class HudRenderer implements Flags, LayoutConstants
{
    private static short[][] cmdIds;
    private static short[] slotCounts;
    private static long lastChangeTime;
    private static boolean dialogPersistent;
    private static boolean dialogRequiresAck;
    public static int scrollState;
    private static int scrollStep;
    /**
     * Indexed by sprite id. A null first element means that sprite still has to be loaded.
     */
    private static Sprite[][] spriteTable = null;
    static int currentPage = 0;
    private static int counterL = 0;
    public static int activeAction = -1;
    public static boolean busyFlag = false;
    static int pageIndex;
    static boolean altInput;
    private static int levelOffset;
    private static int lineY;
    static int currentLevel;
    public static boolean menuActive;
    public static int dialogType;
    private static String dialogText;

    private static void drawPagedSlots(javax.microedition.b.ac g, int screenId, int x, int y, short[][] items)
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
                            drawButton(g, screenId, x, y, items[index]);
                            break;
                        }
                        // An action-4 button is hidden while busyFlag is set, unless its group is
                        // 37, which the branch above always draws.
                        if (4 == items[index][16] && busyFlag) {
                            break;
                        }
                        drawButton(g, screenId, x, y, items[index]);
                        break;
                    case 28:
                        switch (items[index][16]) {
                            case 0:
                            case 1:
                            case 2:
                                {
                                    if (Game.slotUsed[items[index][16]]) {
                                        drawSpriteEntry(g, screenId, x, y, items[index], 41, 0, -1,
                                                GLLib.formatString(Game.getString(items[index][24]), String.valueOf(Game.slotValues[items[index][16]])));
                                        // Inside this nested switch, continue moves on to the next
                                        // item and skips the shared drawMenuEntry call below,
                                        // while break falls through to it. Each case relies on
                                        // this to choose between a replacement sprite entry, the
                                        // generic entry, or nothing.
                                        continue;
                                    }
                                    String text = Game.getString(13321);
                                    drawSpriteEntry(g, screenId, x, y, items[index], -1, -1, -1, text);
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
                        drawMenuEntry(g, screenId, x, y, items[index]);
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
                            hitText(screenId, touchX, touchY, items[index], touchState);
                            break;
                        }
                    case 27:
                        {
                            short[] item = items[index];
                            int handled;
                            if (item != null) {
                                // The page count is used as a modulus, so it must be above zero.
                                // Stepping back adds pageCount before subtracting, because Java's
                                // % keeps the sign of the dividend. With pageIndex 0 and 3 pages,
                                // (0 + 3 - 1) % 3 = 2, which wraps to the last page instead of
                                // giving -1.
                                int pageCount = getPanelHeight();
                                switch (item[16]) {
                                    case 4:
                                        if (hitButton(screenId, touchX, touchY, item, touchState, true)) {
                                            if (!apply) {
                                                handled = 1;
                                                break;
                                            }
                                            // previous page, wrapping around
                                            pageIndex = (pageIndex + pageCount - 1) % pageCount;
                                            resetPendingList();
                                            Game.playSound(23, 1);
                                            handled = 1;
                                            break;
                                        }
                                        handled = 0;
                                        break;
                                    case 5:
                                        if (hitButton(screenId, touchX, touchY, item, touchState, true)) {
                                            if (!apply) {
                                                handled = 1;
                                                break;
                                            }
                                            // next page, wrapping around
                                            pageIndex = (pageIndex + 1) % pageCount;
                                            resetPendingList();
                                            Game.playSound(23, 1);
                                            handled = 1;
                                            break;
                                        }
                                        handled = 0;
                                        break;
                                    case 6:
                                        if (hitButton(screenId, touchX, touchY, item, touchState, true)) {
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
                                        if (hitButton(screenId, touchX, touchY, item, touchState, true)) {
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

    private static void drawSlotMenu(javax.microedition.b.ac g, int screenId, int x, int y, short[][] items)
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
                            drawButton(g, screenId, x, y, items[index]);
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
                                            drawSpriteEntry(g, screenId, x, y, items[index], 41, 0, -1,
                                                    GLLib.formatString(Game.getString(items[index][24]), String.valueOf(Game.slotValues[items[index][16]])));
                                            continue;
                                        }
                                        String text = Game.getString(13321);
                                        drawSpriteEntry(g, screenId, x, y, items[index], -1, -1, -1, text);
                                        continue;
                                    }
                                case 3:
                                    // Entry 3 is hidden outright while locked. Entries 4 and 5
                                    // stay visible but carry the locked text.
                                    if (!Game.allUnlocked && !anyHeld()) {
                                        continue;
                                    }
                                    drawMenuEntry(g, screenId, x, y, items[index]);
                                    continue;
                                case 4:
                                    if (!Game.allUnlocked && !anyHeld()) {
                                        String text = Game.getString(13324);
                                        drawSpriteEntry(g, screenId, x, y, items[index], -1, -1, -1, text);
                                        continue;
                                    }
                                    drawMenuEntry(g, screenId, x, y, items[index]);
                                    continue;
                                case 5:
                                    if (!Game.allUnlocked && !anyHeld()) {
                                        String text = Game.getString(13327);
                                        drawSpriteEntry(g, screenId, x, y, items[index], -1, -1, -1, text);
                                        continue;
                                    }
                                    drawMenuEntry(g, screenId, x, y, items[index]);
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
            switch (handleDialog(36, touchX, touchY, touchState, apply)) {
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
                        if (hitImage(screenId, touchX, touchY, items[index], touchState)) {
                            // A hit on an image or text item consumes the touch whether or not
                            // apply is set.
                            return !apply ? true : true;
                        }
                        break;
                    case 24:
                        if (hitText(screenId, touchX, touchY, items[index], touchState)) {
                            return !apply ? true : true;
                        }
                        break;
                    case 27:
                        if (handleSlotItem(screenId, touchX, touchY, items[index], touchState, apply)) {
                            return true;
                        }
                        break;
                    case 28:
                        if (handleSlotItem(screenId, touchX, touchY, items[index], touchState, apply)) {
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

    private static void drawMainMenu(javax.microedition.b.ac g, int screenId, int x, int y, short[][] items)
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
                            drawButton(g, screenId, x, y, items[index]);
                            break;
                        }
                        drawButton(g, screenId, x, y, items[index]);
                        break;
                    case 28:
                        switch (items[index][16]) {
                            // Entries 0 and 1 are never drawn on this screen.
                            case 0:
                            case 1:
                                continue;
                            case 3:
                                drawMenuEntry(g, screenId, x, y, items[index]);
                                continue;
                            case 7:
                                // Entry 7 appears only when the toggle is available. While the
                                // toggle is off it uses string 13414 and sprite frame 23, and
                                // while on it falls through to the generic entry.
                                if (Game.toggleAvailable) {
                                    if (!Game.toggleOn) {
                                        String text = Game.getString(13414);
                                        drawSpriteEntry(g, screenId, x, y, items[index], -1, 23, -1, text);
                                        continue;
                                    }
                                    break;
                                }
                                continue;
                            case 8:
                                drawMenuEntry(g, screenId, x, y, items[index]);
                                continue;
                            case 99:
                                // Entry 99 shows string 14370 while an item of kind 1 is pending.
                                if (Game.hasPendingItem(1)) {
                                    drawSpriteEntry(g, screenId, x, y, items[index], -1, -1, -1, Game.getString(14370));
                                    continue;
                                }
                                drawMenuEntry(g, screenId, x, y, items[index]);
                                continue;
                            default:
                                break;
                        }
                        drawMenuEntry(g, screenId, x, y, items[index]);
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
            switch (handleDialog(36, touchX, touchY, touchState, apply)) {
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
                        if (hitImage(screenId, touchX, touchY, items[index], touchState)) {
                            return !apply ? true : true;
                        }
                        break;
                    case 24:
                        if (hitText(screenId, touchX, touchY, items[index], touchState)) {
                            return !apply ? true : true;
                        }
                        break;
                    case 27:
                        if (handleSlotListItem(screenId, touchX, touchY, items[index], touchState, apply)) {
                            return true;
                        }
                        break;
                    case 28:
                        if (handleSlotListItem(screenId, touchX, touchY, items[index], touchState, apply)) {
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

    private static void drawDialog(javax.microedition.b.ac g, int screenId, int x, int y, short[][] items)
    {
        // Nothing is drawn unless a dialog is open with a nonzero type. Text items all show
        // dialogText regardless of their own text id.
        if (items != null && menuActive && dialogType != 0) {
            if (dialogPersistent) {
                // cover the screen behind the dialog
                GLLib.setColor(1999844147);
                GLLib.fillRect(g, 0.0F, 0.0F, GameView.screenWidth, GameView.screenHeight);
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
                        drawButton(g, screenId, x, y, items[index]);
                        break;
                    case 28:
                        // Entries are chosen by field 7. Entries 2 and 3 appear for every dialog
                        // type except 1, and entry 4 only for type 1. Entry 2 switches to string
                        // 14338 while the action is locked.
                        switch (items[index][7]) {
                            case 2:
                                if (1 != dialogType) {
                                    if (Game.actionLocked) {
                                        drawSpriteEntry(g, screenId, x, y, items[index], -1, -1, -1, Game.getString(14338));
                                        continue;
                                    }
                                    drawMenuEntry(g, screenId, x, y, items[index]);
                                }
                                continue;
                            case 3:
                                if (1 != dialogType) {
                                    drawMenuEntry(g, screenId, x, y, items[index]);
                                }
                                continue;
                            case 4:
                                if (1 == dialogType) {
                                    drawMenuEntry(g, screenId, x, y, items[index]);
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
            handleDialog(36, touchX, touchY, touchState, apply);
        } else if (items == null) {
            result = false;
        } else {
            for (int index = items.length - 1; index >= 0; index--) {
                switch (items[index][0]) {
                    case 23:
                        if (hitImage(screenId, touchX, touchY, items[index], touchState)) {
                            return result;
                        }
                        break;
                    case 24:
                        if (hitText(screenId, touchX, touchY, items[index], touchState)) {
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
                                        if (hitButton(screenId, touchX, touchY, item, touchState, true)) {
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
                                        if (hitButton(screenId, touchX, touchY, item, touchState, true)) {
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
                                        if (hitButton(screenId, touchX, touchY, item, touchState, true)) {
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
                                        if (Game.toggleAvailable && hitButton(screenId, touchX, touchY, item, touchState, true)) {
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
                                        if (hitButton(screenId, touchX, touchY, item, touchState, true)) {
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
                                        if (hitButton(screenId, touchX, touchY, item, touchState, true)) {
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
                                                showMessage(1, 13437, true);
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
                                        if (hitButton(screenId, touchX, touchY, item, touchState, true)) {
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

    private static void drawItemGrid(javax.microedition.b.ac g, int screenId, int x, int y, short[][] items)
    {
        if (items != null) {
            // On a 1024-pixel-wide screen this subtracts (1024 - 800) / 2 = 112 from x. Integer
            // division drops an odd leftover pixel.
            if (screenId == 37) {
                // center the 800x480 layout on larger screens
                x -= (GameView.screenWidth - 800) / 2;
                y -= (GameView.screenHeight - 480) / 2;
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
                            // valid for Shop.itemIds[Shop.category].
                            short itemId = items[index][13];
                            if (itemId >= 0) {
                                short count = Game.getItemCount(Shop.itemIds[Shop.category][itemId]);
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
                                drawButton(g, screenId, x, y, items[index]);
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
            boolean dragged = handleDrag(touchState);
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
                                    if (hitButton(screenId, touchX, touchY, items[index], touchState, true)) {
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
                                            if (hitButton(screenId, touchX, touchY, items[index], touchState, true)) {
                                                if (!apply) {
                                                    return true;
                                                }
                                                Game.playSound(23, 1);
                                                scrollBy(-scrollStep);
                                                return true;
                                            }
                                            break;
                                        }
                                        if (hitDisabledButton(screenId, touchX, touchY, items[index], touchState, true, false)) {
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
                                        if (hitButton(screenId, touchX, touchY, items[index], touchState, true)) {
                                            if (!apply) {
                                                return true;
                                            }
                                            Game.playSound(23, 1);
                                            scrollBy(scrollStep);
                                            return true;
                                        }
                                        break;
                                    }
                                    if (hitDisabledButton(screenId, touchX, touchY, items[index], touchState, true, false)) {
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
                                    // currentLevel, and moves to state 31.
                                    if (Shop.isItemAvailable(itemIndex)) {
                                        // The touch x is shifted by lineY before the hit test, so
                                        // the item's stored position is compared against the
                                        // shifted coordinate.
                                        if (hitButton(screenId, touchX + lineY, touchY, items[index], touchState, true)) {
                                            if (!apply) {
                                                return true;
                                            }
                                            Shop.selectItem(itemIndex);
                                            currentLevel = itemIndex;
                                            Game.setState(31, true);
                                            Game.playSound(36, 1);
                                            return true;
                                        }
                                        break;
                                    }
                                    if (hitDisabledButton(screenId, touchX + lineY, touchY, items[index], touchState, true, false)) {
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
        int end = DeviceInfo.screenWidth > 1024 ? counterL + GLLib.limit(slotCounts[currentPage], 12) : counterL + GLLib.limit(slotCounts[currentPage], 4);
        for (int index = counterL; index < end; index++) {
            // Sprite ids here are offset by 53, so spriteTable needs a row at index 53 plus the
            // largest spriteIndexOf result.
            int spriteId = spriteIndexOf(cmdIds[currentPage][index]) + 53;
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
}
