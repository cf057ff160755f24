package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import javax.microedition.b.ac;

public final class HudRenderer implements Flags, LayoutConstants {
    /**
     * Each list holds elements as short arrays whose first value is the type code. Render methods
     * draw in index order and the input methods scan in reverse, so later elements are drawn on
     * top and are tested first.
     */
    public static short[][][] drawLists = null;
    /**
     * Indexed first by element[5], which must stay below 53, then by the slot number stored in
     * element[6].
     */
    private static Sprite[][] spriteTable = null;
    /**
     * Per-kind counters indexed by element[5]. imageRowB hands out slot numbers and stops at 20,
     * while imageRowA counts every entry of the kind.
     */
    private static short[] imageRowA = null;
    private static short[] imageRowB = null;
    public static int activeAction = -1;
    /**
     * Page index used by renderCustomSprites, with 0 being the first page.
     */
    static int bufferPos = 0;
    private static boolean awakeFlag = false;
    public static boolean menuActive = false;
    /**
     * Nonzero only while renderCustomSprites draws wrapped text; it is private and reset to 0
     * right after that call.
     */
    private static int baseY = 0;

    /**
     * Tests type 28 entries from last to first. With flag false, any hit just returns true. With
     * flag true, only an entry with element[5] 38 and element[7] 4 acts; any other hit lets the
     * scan go on to lower entries. Null or no hit returns false.
     */
    private static boolean isTriggered(int i, int i2, int i3, short[][] sArr, int levelId, boolean flag) {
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
                        if (!checkEventHit(i, i2, i3, sArr[i4], levelId, true)) {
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
    private static void renderSprites(ac g, int i, int i2, int i3, short[][] panels) {
        if (panels != null) {
            int i4 = 0;
            while (true) {
                int i5 = i4;
                if (i5 < panels.length) {
                    switch (panels[i5][0]) {
                        case 21:
                            drawItem(g, i, i2, i3, panels[i5]);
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
            GLLib.beginLoading();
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
    private static boolean processTriggers(int i, int i2, int i3, short[][] sArr, int levelId, boolean flag) {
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
                    if (GameState2.screenMode == 2 && !awakeFlag) {
                        if (GameState2.gameMode == 0 || GameState2.gameMode == 2) {
                            if (levelId != 0 || GameState2.pointerState != 1) {
                                result = false;
                                break;
                            } else {
                                GameState2.dismissOverlay();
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
                                if (!checkEventHit(i, i2, i3, sArr[i4], levelId, true)) {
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
                            } else if (!checkEventHit(i, i2, i3, sArr[i4], levelId, true)) {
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
    private static void renderVisible(ac g, int i, int i2, int i3, short[][] panels) {
        if (panels != null) {
            int i4 = 0;
            while (true) {
                int i5 = i4;
                if (i5 < panels.length) {
                    switch (panels[i5][0]) {
                        case 21:
                            if ((panels[i5][11] != 1 || !GameState2.altMode) && (panels[i5][11] != 2 || GameState2.altMode)) {
                                drawItem(g, i, i2, i3, panels[i5]);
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
                                            drawTextEntry(g, i, toScreenX(GameState2.hintOffsetX + i2), i3 + GameState2.hintOffsetY, panels[i5], str);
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
                                drawTextEntry(g, i, i2, i3, panels[i5], new StringBuffer().append(GameState2.formatNumber(GameState2.collectedCount, 2)).append(new StringBuffer().append("/").append(String.valueOf(85)).toString()).toString());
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
    private static boolean checkExitEvents(int x, int y, int touchState, short[][] events, int pressType, boolean flag) {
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
                        if (!checkEventHit(x, y, touchState, events[i4], pressType, true)) {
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
    private static void renderEffects(ac g, int x, int y, int touchState, short[][] elements) {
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
                            if (GameState2.altMode && checkEventHit(x, y, touchState, elements[i], pressType, true)) {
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
                        } else if (elements[i][7] == 5 && checkEventHit(x, y, touchState, elements[i], pressType, true)) {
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
                        if (elements[i][17] == 1 && !GameState2.altMode && checkEventHit(x, y, touchState, elements[i], pressType, true)) {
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
    private static void renderCustomSprites(ac g, int pressType, int touchState, int duration, short[][] elements) {
        if (elements != null) {
            short[] region = elements[10];
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 < elements.length) {
                    switch (elements[i2][0]) {
                        case 21:
                            drawItem(g, pressType, touchState, duration, elements[i2]);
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
                                    GLLib.setClip(0, 0, ScreenSize.width, ScreenSize.height);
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
                                            if (GameState2.currentScreen == 15 || GameState2.currentScreen == 17 || GameState2.currentScreen == 16) {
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
                                    GLLib.setClip(0, 0, ScreenSize.width, ScreenSize.height);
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
                                GLLib.clearKeys();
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
    private static void renderHud(ac g, int i, int i2, int i3, short[][] sArr) {
        if (sArr != null) {
            int i4 = 0;
            while (true) {
                int i5 = i4;
                if (i5 < sArr.length) {
                    int i7;
                    switch (sArr[i5][0]) {
                        case 21:
                            drawItem(g, i, i2, i3, sArr[i5]);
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
                                    GLLib.setGraphicsClip(GLLib.graphics, 0, 0, ScreenSize.width, ScreenSize.height);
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
            int i6 = (GameState2.holdStartTime - GLLib.frameCounter) / 6;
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
                                    if (!checkEventHit(i, i2, i3, evt, i4, true)) {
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
                                    if (!checkEventHit(i, i2, i3, evt, i4, true)) {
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
}
