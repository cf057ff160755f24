package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import javax.microedition.b.ac;

/**
 * Draws and hit-tests HUD elements described as short arrays, with the element type at index 0.
 * All state is static, so only one set of these screens is active at a time.
 */
public final class HudRenderer implements Flags, LayoutConstants {

    private static short[][] cmdIds;
    private static short[] slotCounts;
    public static short[][][] drawLists = null;
    private static boolean hitFound = false;
    private static boolean blinkOn  = true;
    static int currentPage     = 0;
    private static int counterL            = 0;
    private static int rowOffset         = 0;
    public static int  pendingIndex    = -1;
    static boolean movementActive   = false;
    private static int focusTarget        = -1;
    private static boolean canNavigate   = true;
    private static int cameraX            = -1;
    private static int cameraY            = -1;
    private static int scrollOffset        = 0;
    private static int cursorOffsetY        = 0;
    private static int buttonCount        = 0;
    private static boolean[] buttonEnabled = new boolean[16];
    private static int activeZone     = -1;
    public static int activeAction         = -1;
    public static boolean busyFlag  = false;
    private static short[] opBuffer        = new short[15];
    private static short[] largeIcons = new short[25];
    private static short[] extraOffsets;
    public static boolean popupActive;
    public static boolean dialogVisible;
    public static int dialogType;
    private static int dialogConfirmSound;
    private static int dialogCancelSound;
    private static int dialogOkSound;


    private static void renderScriptOp(ac g, int x, int y, int w, short[] op) {
        if (op == null) {
            return;
        }
        // Any exception thrown while resolving or drawing an op ends this call. Nothing is drawn
        // for that op and the frame goes on.
        try {
            switch (op[11]) {
                case 0:
                    int value = GameState2.getSecureValue(GameState2.cashValue);
                    // The cap comes before the threshold test. The largest value, 9999999, uses
                    // the fitted label, and values up to 1000000 use the plain label.
                    if (value > 9999999) {
                        value = 9999999;
                    }
                    if (value > 1000000) {
                        drawFittedLabel(g, x, y, w, op, GLLib.formatNumber(value, GameState2.language), true);
                        return;
                    } else {
                        drawLabel(g, x, y, w, op, GLLib.formatNumber(value, GameState2.language));
                        return;
                    }
                case 1:
                    int value2 = GameState2.getSecureValue(GameState2.pointsValue);
                    // Same scheme one digit shorter: capped at 999999, fitted above 100000.
                    if (value2 > 999999) {
                        value2 = 999999;
                    }
                    if (value2 > 100000) {
                        drawFittedLabel(g, x, y, w, op, GLLib.formatNumber(value2, GameState2.language), true);
                        return;
                    } else {
                        drawLabel(g, x, y, w, op, GLLib.formatNumber(value2, GameState2.language));
                        return;
                    }
                case 2:
                    if (GameState2.scoreValue > 1000000) {
                        drawFittedLabel(g, x, y, w, op, GLLib.formatNumber(GameState2.getSecureValue(GameState2.scoreValue), GameState2.language), true);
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
                        int attr = Catalog.getAttribute(cmdIds[currentPage][index], GameState2.attrBase + 10);
                        // A nonzero attrBase + 6 attribute selects the alternate style: a copy of
                        // op with field 8 set to 3. The copy keeps the shared draw list unchanged.
                        if (Catalog.getAttribute(cmdIds[currentPage][index], GameState2.attrBase + 6) != 0) {
                            if (cmdIds[currentPage][index] == 701 && !Catalog.isFeatureEnabled()) {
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
                        } else if (Catalog.isFeatureEnabled()) {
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
                    if (index2 == pendingIndex || currentPage != 0 || Catalog.getAttribute(cmdIds[currentPage][index2], 33) == 0 || !isOwned(cmdIds[currentPage][index2]) || index2 >= slotCounts[currentPage]) {
                        return;
                    }
                    GLLib.copyArray(op, 0, opBuffer, 0, op.length);
                    // This works on a copy of op. The row is shifted by rowOffset plus
                    // extraOffsets[0] and extraOffsets[1], and extraOffsets[2..7] overwrite
                    // opBuffer[5..10].
                    opBuffer[1] = (short) (opBuffer[1] + rowOffset + extraOffsets[0]);
                    opBuffer[2] = (short) (opBuffer[2] + extraOffsets[1]);
                    GLLib.copyArray(extraOffsets, 2, opBuffer, 5, 6);
                    drawLabel(g, x, y, w, opBuffer, GLLib.formatNumber(Catalog.getAttribute(cmdIds[currentPage][index2], 31), GameState2.language));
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
                                    if (Catalog.getAttribute(cmdIds[currentPage][index3], 33) == 0 || isOwned(cmdIds[currentPage][index3])) {
                                        break;
                                    } else {
                                        drawInfoRows(g, x, y, w, op, 10, cmdIds[currentPage][index3]);
                                        break;
                                    }
                                case 4:
                                    if (cmdIds[currentPage][index3] == 300 || isOwned(cmdIds[currentPage][index3])) {
                                        break;
                                    } else {
                                        drawInfoRows(g, x, y, w, op, 10, cmdIds[currentPage][index3]);
                                        break;
                                    }
                                case 5:
                                    drawInfoRows(g, x, y, w, op, 10, cmdIds[currentPage][index3]);
                                    break;
                                default:
                                    if (isOwned(cmdIds[currentPage][index3])) {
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
                        drawFittedLabel(g, x, y, w, op, (GameState2.playerTitle == null || GameState2.playerTitle.equals("")) ? GameState2.getString(13487) : GameState2.playerTitle, true);
                        return;
                    } else {
                        String text = GameState2.playerName;
                        drawFittedLabel(g, x, y, w, op, text, true);
                        drawLabelOverlay(g, 0, text, op, true, 22);
                        return;
                    }
                case 7:
                    int index5 = counterL + op[13];
                    if (cmdIds[currentPage][index5] == 703 && !GameState2.guestMode && GameState2.isSignedIn() && GameState2.playerName != null && !GameState2.playerName.equals("")) {
                        drawFittedLabel(g, x, y, w, op, GameState2.playerTitle, true);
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

    private static void renderScriptText(ac g, int x, int y, int w, short[] op, String text) {
        drawWrappedText(g, x, y, w, op, text, null, 100, false, 0);
    }

    private static void renderScriptOps(ac g, int x, int y, int w, short[][] ops) {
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
                        GLLib.setClip(g, 0, 0, ScreenSize.width, ScreenSize.height);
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
                                            GLLib.setClip(g, LayoutConstants.clipX, LayoutConstants.clipY, 640, 287);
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



    private static boolean checkHit(int zone, int dx, int dy, short[] op, int mode) {
        // A null op, an op in state 2 for this zone, or one whose field 10 is not 1 is never hit.
        if (!(op == null || hasState(2, zone, op) || op[10] != 1)) {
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

    private static boolean handleButtonTouch(int zone, int dx, int dy, short[] op, int mode, boolean commit) {
        if (op == null) {
            return false;
        }
        // Every case returns true on a hit even without commit, so the caller stops scanning. Side
        // effects happen only when commit is true.
        switch (op[16]) {
            case 0:
            case 1:
            case 2:
                if (checkActionHit(zone, dx, dy, op, mode, true)) {
                    if (commit) {
                        activeAction = op[16];
                        // The message depends on whether the chosen mode is already completed.
                        showMessage(2, GameState2.completedModes[activeAction] ? 13328 : 13337, true);
                        if (Flags.soundOn) {
                            GameState2.playSound(23, 1);
                        }
                    }
                    return true;
                }
                break;
            case 3:
                if (checkActionHit(zone, dx, dy, op, mode, true)) {
                    if (commit) {
                        // When the feature is unavailable, the touch still counts as handled but
                        // only shows message 13335.
                        if (isFeatureAvailable()) {
                            activeAction = op[16];
                            GameState2.setState(20, true);
                            GameState2.playSound(23, 1);
                            return true;
                        }
                        showMessage(1, 13335, true);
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
                if (checkActionHit(zone, dx, dy, op, mode, true)) {
                    if (commit) {
                        activeAction = op[16];
                        GameState2.setState(18, true);
                        GameState2.playSound(16, 1);
                    }
                    return true;
                }
                break;
            default:
                if (checkActionHit(zone, dx, dy, op, mode, true)) {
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
        if (popupActive) {
            switch (handlePopupTouch(36, dx, dy, mode, commit)) {
                case 2:
                    GameState2.popupConfirmed = true;
                    GameState2.returnToState(GameState2.previousState);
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
                    if (checkPanelHit(zone, dx, dy, ops[i], mode)) {
                        return true;
                    }
                    break;
                case 23:
                    if (checkHit(zone, dx, dy, ops[i], mode)) {
                        return true;
                    }
                    break;
                case 24:
                    if (checkTextHit(zone, dx, dy, ops[i], mode)) {
                        return true;
                    }
                    break;
                case 27:
                    if (ops[i][5] == 38 && ops[i][7] == 7) {
                        if (checkActionHit(zone, dx, dy, ops[i], mode, true)) {
                            if (!commit) {
                                return true;
                            }
                            GameState2.setState(GameState2.previousState, false);
                            GameState2.playSound(16, 1);
                            return true;
                        }
                        break;
                    }
                    if (checkActionHit(zone, dx, dy, ops[i], mode, false)) {
                        return true;
                    }
                    break;
                case 28:
                    // rowOffset is added to dx so the hit area follows the shifted row.
                    if (ops[i][7] == 4 && checkActionHit(zone, dx + rowOffset, dy, ops[i], mode, true)) {
                        if (!commit) {
                            return true;
                        }
                        // When navigation is not allowed, the touch starts a selection from
                        // cameraY instead of confirming.
                        if (canNavigate) {
                            GameState2.setState(GameState2.previousState, false);
                            confirmSelection(zone, ops[i], cameraX, cameraY);
                            movementActive = false;
                            focusTarget = -1;
                        } else {
                            GameState2.leaveState(GameState2.previousState);
                            GameState2.setState(25, true);
                            GameState2.getController().startSelection(cameraY, -1, -1, Catalog.itemTypes[activeZone] == 1);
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
    public static int handleDialogTouch(int zone, int dx, int dy, int mode, boolean commit) {
        short[][] ops = drawLists[64];
        if (ops != null && dialogVisible && dialogType != 0) {
            // Reset before scanning because checkHit in mode 3 only ever sets hitFound to true. A
            // stale true from an earlier touch would otherwise carry over.
            hitFound = false;
            scan:
            for (int i = ops.length - 1; i >= 0; i--) {
                switch (ops[i][0]) {
                    case 23:
                        // For image, text and plain action elements, a hit returns 1 only when
                        // committing. Without commit the scan stops and the method falls through
                        // to return 0.
                        if (checkHit(64, 0, 0, ops[i], mode)) {
                            if (commit) {
                                return 1;
                            }
                            break scan;
                        }
                        break;
                    case 24:
                        if (checkTextHit(64, 0, 0, ops[i], mode)) {
                            if (commit) {
                                return 1;
                            }
                            break scan;
                        }
                        break;
                    case 27:
                        // Unlike the dialog buttons below, this passes commit through as the last
                        // argument of checkActionHit.
                        if (checkActionHit(64, 0, 0, ops[i], mode, commit)) {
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
                                    if (dialogType != 2 && dialogType != 4 || !checkActionHit(64, 0, 0, op, mode, true)) {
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
                                    if (dialogType != 2 && dialogType != 4 || !checkActionHit(64, 0, 0, op, mode, true)) {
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
                                    if (dialogType == 1 && checkActionHit(64, 0, 0, op, mode, true)) {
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
                                    if (dialogType == 3 && checkActionHit(64, 0, 0, op, mode, true)) {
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
                                    if (dialogType == 3 && checkActionHit(64, 0, 0, op, mode, true)) {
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
                                    if (dialogType == 4 && checkActionHit(64, 0, 0, op, mode, true)) {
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

}
