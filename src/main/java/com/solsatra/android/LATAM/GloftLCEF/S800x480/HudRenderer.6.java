package com.solsatra.android.LATAM.GloftLCEF.S800x480;

public final class HudRenderer implements Flags, LayoutConstants {

    private static boolean dialogPersistent;
    private static boolean dialogRequiresAck;

    public static short[][][] drawLists = null;
    public static final int[] baseOffsets;

    private static Sprite[][] spriteTable = null;
    private static short[] imageRowA = null;
    private static short[] imageRowB = null;
    private static String labelText = null;

    /**
     * This value is held encoded and is read through GameState2.decode.
     */
    public static int defaultDp = GameState2.encode(0);
    public static int focusIndex = -1;
    public static int frameIndexBase = -1;

    /**
     * Scratch copy of a sprite entry, overwritten on each recoloured draw.
     */
    private static short[] opBuffer = new short[15];
    /**
     * Indexed by slots 0 to 3, filled from list 37 when the definitions load.
     */
    public static final int[] costPaid = new int[4];
    public static final int[] costBalance = new int[4];
    public static boolean gameEnded;
    static int lastItemId;

    public static boolean menuActive;
    public static int dialogType;
    private static String dialogText;

    public static boolean popupVisible;
    public static int menuState;
    private static int popupTitleId;
    public static int popupArg;
    private static int popupConfirmId;
    private static int hintTextId;
    private static int popupCancelId;
    private static int popupExtraValue;
    private static int iconIndex;
    private static int popupFirstOption;
    private static int popupSecondOption;
    private static int popupThirdOption;
    private static String popupText;

    private static int layoutMode;
    private static int colSpacing;
    public static int busyFlag2;
    private static int dragDistance;
    private static int cellSize;
    private static int dragThreshold;
    private static int scrollStep;
    private static int scrollCursor;

    private static int[] colorTable;
    private static int[] scrollPos;
    private static int[][] gridTable;

    /**
     * Sets the colours and scroll limits. colorTable needs 4 entries, and scrollPos and gridTable
     * need 2 each; all must already be allocated.
     */
    private static void initScrollLayout(int c0, int c1, int c2, int c3, int layout, int reserved, int distance, int cell, int threshold, int step) {
        colorTable[0] = c0;
        colorTable[1] = c1;
        colorTable[2] = c2;
        colorTable[3] = c3;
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
            setPoint(gridTable[i], -1, -1);
        }
    }

    /**
     * The selection fields are reset first, then every popup field is set. hintTextId is always -1
     * here, and the last parameter is ignored.
     */
    private static void showTextPopup(int state, int titleId, int arg, int confirmId, int cancelId, int extraValue, int icon, int firstOption, int secondOption, int thirdOption, String text, int unused) {
        resetSelectionFields();
        popupVisible = true;
        menuState = state;
        popupTitleId = titleId;
        popupArg = arg;
        popupConfirmId = confirmId;
        popupCancelId = cancelId;
        hintTextId = -1;
        popupExtraValue = extraValue;
        iconIndex = icon;
        popupFirstOption = firstOption;
        popupSecondOption = secondOption;
        popupThirdOption = thirdOption;
        popupText = text;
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
        if (sprite == null || skipSprite(1, layer, sprite)) return;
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
        if (x >= 0) {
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
            GameState2.saveState(GameState2.gameMode);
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
        if (isOwned(itemId)) {
            GameState2.currentAction = action;
            GameState2.lastAction = action;
            if (GameState2.canUseItem(itemId)) {
                GameState2.useItem(itemId, action);
                // Action 5 still uses the item, but it spawns no effect, queues no event and does
                // not re-enter state 25.
                if (action != 5) {
                    if (GameState2.gameMode == 16 && (action == 0 || action == 1)) {
                        // Kind-27 sprites pass their own kind and cell [17]; any other sprite
                        // passes 27 for both.
                        if (sprite[0] == 27) {
                            GameState2.spawnItemEffect(target, sprite[0], sprite[17]);
                        } else {
                            GameState2.spawnItemEffect(target, 27, 27);
                        }
                    }
                    GameState2.queueEvent(8);
                    GameState2.enterState(25, true);
                }
                // Both actions are cleared only when the item could be used; otherwise they keep
                // the values set above.
                GameState2.pendingAction = -1;
                GameState2.currentAction = -1;
            }
        } else if (GameState2.purchaseEnabled) {
            // The difference between the item's value 29 and the current level, times 8 by the
            // shift, is stored encoded. A value of 5 at level 3 gives (5 - 3) << 3 = 16.
            defaultDp = GameState2.encode((BitHelper.getItemValue(itemId, 29) - GameState2.decode(GameState2.encodedLevel)) << 3);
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
            initSlots();
            gameEnded = true;
        }
    }

    private static void drawStatusValue(javax.microedition.b.ac gfx, int x, int y, int w, short[] sprite) {
        int offset = 0;
        if (sprite != null) {
            // Any exception while formatting or drawing is swallowed, so that label is skipped for
            // this frame.
            try {
                // sprite[11] selects the value to draw. Codes outside 0 to 12 draw nothing, and so
                // do the mode-gated cases when their mode does not hold.
                switch (sprite[11]) {
                    case 0:
                        drawLabel(gfx, x, y, w, sprite, String.valueOf(GameState2.decode(GameState2.encodedLevel)));
                        break;
                    case 1:
                        drawLabel(gfx, x, y, w, sprite, GLLib.formatNumber(GameState2.decode(GameState2.encodedTotal), GameState2.numberSeparator));
                        break;
                    case 2:
                        if (GameState2.decode(GameState2.encodedCount) > GameState2.decode(GameState2.encodedCountLimit)) {
                            // In cases 2 to 5, an over-limit value is drawn from a copy with [8]
                            // set to 5, leaving the shared definition unchanged. opBuffer holds 15
                            // shorts, so this path needs sprite.length <= 15.
                            GLLib.arrayCopy(sprite, 0, opBuffer, 0, sprite.length);
                            opBuffer[8] = 5;
                            drawLabel(gfx, x, y, w, opBuffer, GLLib.formatNumber(GameState2.decode(GameState2.encodedCount), GameState2.numberSeparator));
                            break;
                        } else {
                            drawLabel(gfx, x, y, w, sprite, GLLib.formatNumber(GameState2.decode(GameState2.encodedCount), GameState2.numberSeparator));
                            break;
                        }
                    case 3:
                        if (GameState2.decode(GameState2.encodedCount) > GameState2.decode(GameState2.encodedCountLimit)) {
                            GLLib.arrayCopy(sprite, 0, opBuffer, 0, sprite.length);
                            opBuffer[8] = 5;
                            drawLabel(gfx, x, y, w, opBuffer, GLLib.formatNumber(GameState2.decode(GameState2.encodedCountLimit), GameState2.numberSeparator));
                            break;
                        } else {
                            drawLabel(gfx, x, y, w, sprite, GLLib.formatNumber(GameState2.decode(GameState2.encodedCountLimit), GameState2.numberSeparator));
                            break;
                        }
                    case 4:
                        if (GameState2.decode(GameState2.encodedSecondCount) > GameState2.decode(GameState2.encodedSecondCountLimit)) {
                            GLLib.arrayCopy(sprite, 0, opBuffer, 0, sprite.length);
                            opBuffer[8] = 5;
                            drawLabel(gfx, x, y, w, opBuffer, GLLib.formatNumber(GameState2.decode(GameState2.encodedSecondCount), GameState2.numberSeparator));
                            break;
                        } else {
                            drawLabel(gfx, x, y, w, sprite, GLLib.formatNumber(GameState2.decode(GameState2.encodedSecondCount), GameState2.numberSeparator));
                            break;
                        }
                    case 5:
                        if (GameState2.decode(GameState2.encodedSecondCount) > GameState2.decode(GameState2.encodedSecondCountLimit)) {
                            GLLib.arrayCopy(sprite, 0, opBuffer, 0, sprite.length);
                            opBuffer[8] = 5;
                            drawLabel(gfx, x, y, w, opBuffer, GLLib.formatNumber(GameState2.decode(GameState2.encodedSecondCountLimit), GameState2.numberSeparator));
                            break;
                        } else {
                            drawLabel(gfx, x, y, w, sprite, GLLib.formatNumber(GameState2.decode(GameState2.encodedSecondCountLimit), GameState2.numberSeparator));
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
                                value = GameState2.moneyAnimFrom + (int) ((GameState2.decode(GameState2.encodedMoney) - GameState2.moneyAnimFrom) * (GameState2.currentTime - GameState2.moneyAnimStart) / 1000L);
                            } else {
                                value = GameState2.decode(GameState2.encodedMoney);
                                GameState2.moneyAnimStart = 0L;
                            }
                            // The amount is clamped to seven digits, and values above 1000000 use
                            // the compact label.
                            if (value > 9999999) {
                                value = 9999999;
                            }
                            if (value > 1000000) {
                                // In target mode the base offset is dropped, since offset stays 0.
                                drawLabelCompact(gfx, x, y + (!GameState2.targetMode ? baseOffsets[0] : offset), w, sprite, GLLib.formatNumber(value, GameState2.numberSeparator), true);
                                break;
                            } else {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[0] : offset), w, sprite, GLLib.formatNumber(value, GameState2.numberSeparator));
                                break;
                            }
                        } else {
                            int amount = GameState2.decode(GameState2.encodedMoney);
                            if (amount > 9999999) {
                                amount = 9999999;
                            }
                            if (amount > 1000000) {
                                drawLabelCompact(gfx, x, y + (!GameState2.targetMode ? baseOffsets[0] : offset), w, sprite, GLLib.formatNumber(amount, GameState2.numberSeparator), true);
                                break;
                            } else {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[0] : offset), w, sprite, GLLib.formatNumber(amount, GameState2.numberSeparator));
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
                                value = GameState2.pointsAnimFrom + (int) ((GameState2.decode(GameState2.encodedPoints) - GameState2.pointsAnimFrom) * (GameState2.currentTime - GameState2.pointsAnimStart) / 100L);
                            } else {
                                value = GameState2.decode(GameState2.encodedPoints);
                                GameState2.pointsAnimStart = 0L;
                            }
                            if (value > 999999) {
                                value = 999999;
                            }
                            if (value > 100000) {
                                drawLabelCompact(gfx, x, y + (!GameState2.targetMode ? baseOffsets[1] : offset), w, sprite, GLLib.formatNumber(value, GameState2.numberSeparator), true);
                                break;
                            } else {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[1] : offset), w, sprite, GLLib.formatNumber(value, GameState2.numberSeparator));
                                break;
                            }
                        } else {
                            int amount = GameState2.decode(GameState2.encodedPoints);
                            if (amount > 999999) {
                                amount = 999999;
                            }
                            if (amount > 100000) {
                                drawLabelCompact(gfx, x, y + (!GameState2.targetMode ? baseOffsets[1] : offset), w, sprite, GLLib.formatNumber(amount, GameState2.numberSeparator), true);
                                break;
                            } else {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[1] : offset), w, sprite, GLLib.formatNumber(amount, GameState2.numberSeparator));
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
                                drawLabelCompact(gfx, x, y + (!GameState2.targetMode ? baseOffsets[2] : offset), w, sprite, GLLib.formatNumber(value, GameState2.numberSeparator), true);
                                break;
                            } else {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[2] : offset), w, sprite, GLLib.formatNumber(value, GameState2.numberSeparator));
                                break;
                            }
                        } else {
                            int amount = GameState2.decode(GameState2.encodedBonus);
                            if (amount > 1000000) {
                                drawLabelCompact(gfx, x, y + (!GameState2.targetMode ? baseOffsets[2] : offset), w, sprite, GLLib.formatNumber(amount, GameState2.numberSeparator), true);
                                break;
                            } else {
                                drawLabel(gfx, x, y + (!GameState2.targetMode ? baseOffsets[2] : offset), w, sprite, GLLib.formatNumber(amount, GameState2.numberSeparator));
                                break;
                            }
                        }
                    }
                    case 9:
                        if (GameState2.targetMode && GameState2.gameMode != 26) {
                            int amount = GameState2.decode(GameState2.encodedScore);
                            // levelTargets is indexed by level - 1, so levels count from 1. A
                            // score above the level's target is drawn from a copy with [8] set to
                            // 3.
                            if (amount > GameState2.levelTargets[GameState2.decode(GameState2.encodedLevel) - 1]) {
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
                        if (GameState2.gameMode == 26) {
                            drawLabel(gfx, x, y, w, sprite, String.valueOf(GameState2.getRecordValue(frameIndexBase)));
                            break;
                        }
                        break;
                    case 11:
                        if (GameState2.gameMode == 26) {
                            drawLabel(gfx, x, y, w, sprite, String.valueOf(GameState2.getRecordCount(frameIndexBase)));
                            break;
                        }
                        break;
                    case 12:
                        if (GameState2.gameMode != 26 && GameState2.hasBonusCounter()) {
                            drawLabel(gfx, x, y, w, sprite, String.valueOf(GameState2.getBonusCounter()));
                            break;
                        }
                        break;
                }
            } catch (Exception e) {
            }
        }
    }

    private static void drawSpriteValue(javax.microedition.b.ac gfx, int x, int y, int w, short[] sprite, int mode) {
        // Forwards with -1 for both the index and the last argument.
        drawSpriteEntry(gfx, x, y, w, sprite, -1, mode, -1);
    }
}
