package com.solsatra.android.LATAM.GloftLCEF.S800x480;

public final class HudRenderer implements Flags, LayoutConstants {
    private static int layoutMode;
    public static int busyFlag2;
    private static int dragDistance;
    private static int cellSize;
    private static int dragThreshold;
    static boolean redrawNeeded;
    private static int scrollStep;
    private static int scrollCursor;
    private static boolean blinkOn = true;
    private static int scrollOffset = 0;
    private static int cursorOffsetY = 0;
    private static int buttonCount = 0;
    private static boolean[] buttonEnabled = new boolean[16];
    private static boolean blinkActive = false;
    private static int blinkTicks = 0;
    private static int listOffset = 0;
    private static int dragX = 0;
    /**
     * This must be allocated with at least two entries before drawSprites runs. Entry 0 is the x
     * shift and entry 1 the y shift.
     */
    private static int[] drawOffset;
    private static int entryCount;
    private static int[] entryIds;
    private static Sprite[] bgSprites;
    private static int[] bgX;
    private static int[] bgY;
    private static int bgSpeed;
    private static int[] colorTable;
    private static int[] scrollPos;

    // Draws the hint overlay elements. On some screens the draw offset shifts them
    // by the margin between the 800x480 layout and the real screen size.
    private static void drawSprites(javax.microedition.b.ac g, int layer, int x, int y, short[][] elements) {
        int index;

        if (elements != null) {
            index = 0;

            while (index < elements.length) {
                int screen = Game.screenId;
                int mode = Game.hintState[11];
                // Margin of the real screen around the 800x480 layout. For example, 1024x600 gives
                // 112 and 60. It turns negative on screens smaller than the layout.
                int marginX = (GameCanvas.screenWidth - 800) / 2;
                int marginY = (GameCanvas.screenHeight - 480) / 2;

                // For a hint mode other than 1, 2 or 3, drawOffset keeps whatever the previous
                // call left in it.
                if (mode == 1) {
                    switch (screen) {
                        case 15:
                            drawOffset[0] = -marginX;
                            drawOffset[1] = -marginY;
                            break;
                        default:
                            drawOffset[0] = 0;
                            drawOffset[1] = 0;
                            break;
                    }
                } else if (mode == 2) {
                    switch (screen) {
                        case 7:
                        case 8:
                        case 22:
                        case 23:
                            drawOffset[0] = marginX;
                            drawOffset[1] = marginY;
                            break;
                        case 13:
                        case 27:
                            drawOffset[0] = -marginX;
                            drawOffset[1] = -marginY;
                            break;
                        default:
                            drawOffset[0] = 0;
                            drawOffset[1] = 0;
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
                            drawOffset[0] = -marginX;
                            drawOffset[1] = -marginY;
                            break;
                        case 28:
                        case 29:
                            drawOffset[0] = -marginX;
                            drawOffset[1] = marginY;
                            break;
                        default:
                            drawOffset[0] = 0;
                            drawOffset[1] = 0;
                            break;
                    }
                }

                // This aliases the shared drawOffset array rather than copying it. The offset is
                // recomputed for every element from the same screen and mode, so all elements in
                // one call get the same shift.
                int[] offset = drawOffset;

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
                                        if (BaseCanvas.screenWidth > 1024) {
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

                                        if (BaseCanvas.screenWidth > 1024) {
                                            if (Game.hintState[12] == 738 && Game.hintState[13] == 454) {
                                                Game.hintState[12] -= 20;
                                                Game.hintState[13] -= 5;
                                            }

                                            if (Game.hintState[12] == 737 && Game.hintState[13] == 120) {
                                                Game.hintState[12] -= 5;
                                                Game.hintState[13] -= 95;
                                            }
                                        }

                                        if (BaseCanvas.screenWidth > 1024 && Game.hintState[12] == 59 && Game.hintState[13] == 454) {
                                            Game.hintState[12] += 15;
                                            Game.hintState[13] -= 5;
                                        }

                                        switch (Game.hintState[11]) {
                                            case 1:
                                                // This uses the player position only in state 13,
                                                // and only when a player exists.
                                                if (Game.getState() == 13 && World.player != null) {
                                                    // Player coordinates are shifted right by 7, that is
                                                    // divided by 128, before the camera is subtracted.
                                                    // For example, posX 12800 becomes 100.
                                                    drawAction(g, layer, offset[0] + ((World.player.posX >> 7) + (x + Game.hintState[12])) - Game.cameraX, offset[1] + ((World.player.posY >> 7) + (y + Game.hintState[13])) - Game.cameraY, elements[index]);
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
                                                ? checkEventHit(touchId, x + cursorOffsetY, y, element, phase, false)
                                                : checkEventHit(touchId, x + cursorOffsetY, y, element, phase, true))) {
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
                                        if (checkEventHit(touchId, x, y, element, phase, true)) {
                                            hit = true;
                                        }

                                        break;
                                }
                            } else if (element[5] == 38) {
                                switch (element[7]) {
                                    case 7:
                                        if (checkEventHit(touchId, x, y, element, phase, true)) {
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
                                                if (checkEventHit(touchId, x, y, element, phase, true)) {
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
                                                if (checkEventHit(touchId, x, y, element, phase, true)) {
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
                                        if (checkEventHit(touchId, x, y, element, phase, true)) {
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
                                if (checkEventHit(touchId, x, y, elements[index], phase, true)) {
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
            showText(slot, Game.getString(stringId), true, false, false);
        }
    }

    // Fills the element's rectangle with the colour stored in it.
    private static void fillRectElement(javax.microedition.b.ac g, int layer, int x, int y, short[] element) {
        // Nothing is drawn for a null element or one that isElementHidden reports as hidden for
        // type 1.
        if (element != null && !isElementHidden(1, layer, element)) {
            // The fill colour comes from the element's fields 7 to 9.
            GLLib.setColor(element[7], element[8], element[9]);
            // The rectangle runs from the element origin at fields 1 and 2, offset by fields 5 and
            // 6, all shifted by x and y.
            GLLib.fillRect(element[1] + x, element[2] + y, element[1] + element[5] + x, element[2] + element[6] + y);
        }
    }

    // Draws the level summary elements, then moves and paints the falling
    // background sprites clipped to the centred 800x480 area.
    private static void drawLevelSummary(javax.microedition.b.ac g, int layer, int x, int y, short[][] elements) {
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
                                drawFrameElement(g, layer, x + shift, y, elements[index], entryIds[entry], 0, -1);
                                shift += 120;
                            }

                            break;
                        }

                        drawAction(g, layer, x, y, elements[index]);
                        break;
                    case 28:
                        if (index != 7) {
                            drawButton(g, layer, x, y, elements[index]);
                            break;
                        }

                        // Effect 9 wraps only the button at index 7. beginEffect and endEffect are
                        // called under the same flag so they always pair.
                        if (Game.effectsEnabled) {
                            GLLib.beginEffect(9);
                            GLLib.setEffectParam(9, 2, 64);
                        }

                        drawButton(g, layer, x, y, elements[index]);

                        if (Game.effectsEnabled) {
                            GLLib.endEffect(9);
                        }
                        break;
                }

                index += 1;
            }

            // The background sprites move every time this draw runs, so their speed is per frame.
            // bgX, bgY and bgSprites need at least 20 entries each.
            for (int sprite = 0; sprite < 20; sprite++) {
                bgY[sprite] += bgSpeed;

                // A sprite that passes the bottom edge restarts at the top, 100 pixels further
                // right and wrapped to the screen width. For example, x 750 on an 800-wide screen
                // becomes 50.
                if (bgY[sprite] > BaseCanvas.screenHeight) {
                    bgX[sprite] = (bgX[sprite] + 100) % BaseCanvas.screenWidth;
                    bgY[sprite] = 0;
                }

                if (bgSprites[sprite] != null) {
                    bgSprites[sprite].update(GLLib.frameTime);
                    bgSprites[sprite].setPosition(bgX[sprite], bgY[sprite]);
                }
            }

            // The clip keeps the sprites inside the centred 800x480 area. On 1024x600 it starts at
            // 112,60. The full-screen clip is restored afterwards.
            GLLib.setClip(GLLib.graphics, BaseCanvas.screenWidth / 2 - 400, BaseCanvas.screenHeight / 2 - 240, 800, 480);

            for (int sprite = 0; sprite < 20; sprite++) {
                if (bgSprites[sprite] != null) {
                    bgSprites[sprite].paint();
                }
            }

            GLLib.setClip(GLLib.graphics, 0, 0, BaseCanvas.screenWidth, BaseCanvas.screenHeight);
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
                                        if (checkEventHit(touchId, x, y, element, phase, true)) {
                                            if (apply) {
                                                reset(false);
                                                Game.playSound(16, 1);
                                            }

                                            hit = true;
                                        }
                                        break;
                                    default:
                                        if (checkEventHit(touchId, x, y, element, phase, true)) {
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
                                            if (checkEventHit(touchId, x, y, element, phase, false)) {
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
                                                if (checkEventHit(touchId, x, y, element, phase, true)) {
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
                                                if (checkEventHit(touchId, x, y, element, phase, true)) {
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
                                        if (checkEventHit(touchId, x, y, element, phase, true)) {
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
                                    ? checkEventHit(touchId, x, dragX + y, elements[index], phase, false)
                                    : checkEventHit(touchId, x, dragX + y, elements[index], phase, true))) {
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
                                        // the visible height, less a colorTable margin chosen by
                                        // layoutMode.
                                        scrollPos[1] = scrollStep * visibleRows - (layoutMode == 0 ? colorTable[3] : colorTable[2]) + range;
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

}
