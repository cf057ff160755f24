package com.solsatra.android.LATAM.GloftLCEF.S800x480;

public final class HudRenderer implements Flags, LayoutConstants {

    public static short[][][] drawLists = null;
    private static Sprite[][] spriteTable = null;
    private static short[] spriteLoadCounts = null;

    private static int[] clipRect = new int[4];
    public static int[] cursorPos = new int[2];
    private static int scrollMin = 0;
    private static int scrollMax = 0;
    private static int scrollStep = 0;

    public static int mode = -1;

    private static int rowOffset2 = 0;
    private static int rowFocus = -1;
    private static int colOffset = 0;
    private static int[][] gridCells;

    private static int[] dirOffsets = {2, 1};

    private static boolean stateChanged;

    static boolean confirmPending;

    private static boolean popupShown;
    private static int popupTitleId;
    private static int popupTextId;

    public static boolean menuActive;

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
                            if (GameState2.offerEnabled && GameState2.currentScreen == 29 && GloftLCEF.gameState.canBuy()) {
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
                        GameState2.purchaseTime = GLLib.getCurrentTime();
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
                            GloftLCEF.gameState.cancelRequest();
                            GameState2.billingState = -1;
                            GameState2.resetBilling();
                            GameState2.refreshNeeded = true;
                            GameState2.setPaused(false);
                        } else {
                            GameState2.selectOffer(-1);
                        }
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
            listOffset = GameState2.offerCount - GameState2.listStart;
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
                        if ((eventType == 41) && (GloftLCEF.gameState.getConfig(0).equals("sms_2d") || GloftLCEF.gameState.getConfig(0).equals("http_2d"))) {
                            if (listOffset == 0 && GameState2.listDirection == -1) {
                                hitPosX += spriteTable[table[count][5]][0].getData().getFrameWidth(2) / 2;
                            }
                        } else if (eventType == 67) {
                            if (!(GloftLCEF.gameState.getConfig(0).equals("sms_2d") || GloftLCEF.gameState.getConfig(0).equals("http_2d"))) {
                                hitPosX -= spriteTable[table[count][5]][0].getData().getFrameWidth(2) / 2;
                            }
                        }
                        if (checkEventHit(kind, hitPosX, posY, table[count], slot, true)) {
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
                                    if (GameState2.firstVisibleOffer > 0) {
                                        --GameState2.firstVisibleOffer;
                                    }
                                    break;
                                case 4142:
                                    if (GameState2.firstVisibleOffer < GameState2.offerCount - 3) {
                                        ++GameState2.firstVisibleOffer;
                                    }
                                    break;
                                case 4:
                                    // Events 4, 5, 4099, 4100, 8196 and 8197 select the offers at
                                    // listOffset + 0 to + 5. A slot past offerCount still takes
                                    // the touch but selects nothing.
                                    if (listOffset >= GameState2.offerCount) {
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
                                    if (listOffset + 1 >= GameState2.offerCount) {
                                        return true;
                                    }
                                    GameState2.selectOffer(GameState2.selectedOffer = listOffset + 1);
                                    if (Flags.TOUCH_SOUNDS) {
                                        GameState2.playSound(23, 1);
                                    }
                                    return true;
                                case 4099:
                                    String daysTxt1 = GameState2.secondOfferText;
                                    if (listOffset + 2 >= GameState2.offerCount) {
                                        return true;
                                    }
                                    GameState2.selectOffer(GameState2.selectedOffer = listOffset + 2);
                                    if (Flags.TOUCH_SOUNDS) {
                                        GameState2.playSound(23, 1);
                                    }
                                    return true;
                                case 8196:
                                    // Slot + 4.
                                    if (listOffset + 4 >= GameState2.offerCount) {
                                        return true;
                                    }
                                    GameState2.selectOffer(GameState2.selectedOffer = listOffset + 4);
                                    if (Flags.TOUCH_SOUNDS) {
                                        GameState2.playSound(23, 1);
                                    }
                                    return true;
                                case 8197:
                                    String daysTxt2 = GameState2.thirdOfferText;
                                    if (listOffset + 5 >= GameState2.offerCount) {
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
                                    if (listOffset + 3 >= GameState2.offerCount) {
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
                                            if (GameState2.previousScreen == 17) {
                                                GameState2.closeMenu();
                                            } else if (GameState2.previousScreen == 8) {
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
                                    if (GloftLCEF.gameState.getConfig(0).equals("sms_2d") || GloftLCEF.gameState.getConfig(0).equals("http_2d")) {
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
                                        GameState2 instance = GloftLCEF.gameState;
                                        int option = GameState2.primaryChoice;
                                        GLLib.requestPrimary(null);
                                        GameState2.billingState = 12;
                                    }
                                    return true;
                                case 49:
                                    if (GameState2.secondaryChoice != -1) {
                                        GameState2 instance = GloftLCEF.gameState;
                                        int subOption = GameState2.secondaryChoice;
                                        GLLib.requestSecondary(null);
                                        GameState2.billingState = 1;
                                    }
                                    return true;
                                case 22:
                                    GameState2 instance = GloftLCEF.gameState;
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
                                    GameState2.handleAction(eventType);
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
                                    if (Flags.TOUCH_SOUNDS) {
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
                                    if (Flags.TOUCH_SOUNDS) {
                                        GameState2.playSound(23, 1);
                                    }
                                    // If the platform request throws, the exception is dropped and
                                    // the break continues the element loop.
                                    try {
                                        GloftLCEF.midlet.platformRequest("MIDlet://minimize");
                                    } catch (javax.microedition.a.b ignored) {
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
        if (!GameState2.inputLockEnabled || rowOffset2 != 3 && lockMode != rowOffset2 || key == 20) {
            return false;
        }
        // Exceptions apply only to the key the lock was set for. Any other key stays blocked.
        if (key == rowFocus) {
            for (int index = 0; index < colOffset; ++index) {
                // Each element type keeps its id at a different index: type 20 at 9, types 22 and
                // 23 at 12, types 24 and 25 at 14, type 26 at 13, and types 27 and 28 at 17. An
                // exception matches on both type and id.
                if (gridCells[index][0] == element[0]) {
                    switch (element[0]) {
                        case 20:
                            if (gridCells[index][1] == element[9]) {
                                return false;
                            }
                            break;
                        case 22:
                            if (gridCells[index][1] == element[12]) {
                                return false;
                            }
                            break;
                        case 23:
                            if (gridCells[index][1] == element[12]) {
                                return false;
                            }
                            break;
                        case 24:
                            if (gridCells[index][1] == element[14]) {
                                return false;
                            }
                            break;
                        case 25:
                            if (gridCells[index][1] == element[14]) {
                                return false;
                            }
                            break;
                        case 26:
                            if (gridCells[index][1] == element[13]) {
                                return false;
                            }
                            break;
                        case 27:
                            if (gridCells[index][1] == element[17]) {
                                return false;
                            }
                            break;
                        case 28:
                            if (gridCells[index][1] == element[17]) {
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
        switchScreen(screen, param, true);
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
        // Only the first call opens the popup. Later calls are ignored while popupShown stays set.
        // Both arguments are unused.
        if (!popupShown) {
            resetPopup();
            popupShown = true;
            popupTitleId = 11287;
            popupTextId = 11289;
            openScreen(63, 1, -1);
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
                        int spriteIndex = getSpriteIndex(element);
                        int frameIndex = getFrameIndex(element);
                        if (spriteIndex != -1 && frameIndex != -1) {
                            SpriteData data = spriteTable[spriteIndex][0].getData();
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
                int spriteIndex = getSpriteIndex(element);
                int frameIndex = getFrameIndex(element);
                if (spriteIndex != -1 && frameIndex != -1) {
                    SpriteData data = spriteTable[spriteIndex][0].getData();
                    int width = data.getFrameWidth(frameIndex);
                    int height = data.getFrameHeight(frameIndex);
                    GameState2.pointAt(element[1] + width / 2, element[2] + height / 2);
                }
            }
        }
    }

    public static boolean openScreen(int screen, int param) {
        return openScreen(screen, param, -1);
    }

    public static Sprite getSprite(int index, int param) {
        Sprite sprite;
        // Sprites load on first request. Valid indices are 0 to 190, and any other index returns
        // null.
        if (index >= 0 && index < 191) {
            if (spriteTable[index][0] == null) {
                spriteTable[index][0] = GameState2.loadSprite(27, index, 1);
                // Counts loads per index. It rises each time the slot is found empty and reloaded.
                spriteLoadCounts[index]++;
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
            rowOffset2 = lockMode;
            rowFocus = key;
            colOffset = 0;
        }
    }

    public static void addInputLockException(int elementType, int elementId) {
        // Ignored when no lock mode is set. At most 15 exceptions are kept, and further ones are
        // dropped.
        if (rowOffset2 != 0 && colOffset < 15) {
            gridCells[colOffset][0] = elementType;
            gridCells[colOffset][1] = elementId;
            colOffset++;
        }
    }

    public static void initScroll(int posX, int posY) {
        // Runs only while cursorPos[0] is 3. Setting it to 1 keeps this from running again until
        // it is set back to 3.
        if (cursorPos[0] == 3) {
            short[][] elements = drawLists[getScreenIndex(2)];
            if (elements != null) {
                short[] element = elements[11];
                if (element != null) {
                    cursorPos[0] = 1;
                    cursorPos[1] = 0;
                    getElementRect(posX, posY, element, element[5], 0, clipRect, true);
                    scrollMin = 0;
                    // Range runs from 0 to the fourth value getElementRect writes, in
                    // dirOffsets[0] steps. For example, 300 gives a step of 150.
                    scrollStep = ((scrollMax = clipRect[3]) - scrollMin) / dirOffsets[0];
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
        GameState2.messageStartFrame = GameState2.frameCount;
    }

}
