package com.solsatra.android.LATAM.GloftLCEF.S800x480;
import java.util.Vector;
import javax.microedition.b.ac;

/**
 * Draws HUD widgets from short[] layout entries. Throughout, fields 1 and 2 are the entry's
 * position, 5 and 6 its box width and height, and 9 and 10 its horizontal and vertical alignment
 * of 0, 1 or 2. 1 moves the reference point by half the box size and 2 by the full size.
 */
public final class HudRenderer implements Drawable, Config {
    private static ItemLayer[][] spriteTable = null;
    /**
     * This is the entry being dragged. It is compared by identity with a widget's source or
     * destination entry.
     */
    private static short[] dragTarget = null;
    // Cached text wrappers, each keyed by the layout entry it was built for.
    private static Vector eventQueue = null;
    /**
     * This is the horizontal offset of the scrolling label. It is shared by all scrolling labels.
     */
    private static int hintDelay;
    private static int counterO;
    /**
     * This is a scratch array filled by measure. Only entries 2 and 3 are read.
     */
    private static int[] sizeTable;
    private static int textOffsetY;

    private static void drawLabel(ac g, int windowId, int x, int y, short[] entry, String label, boolean scrolling) {
        int anchor = 0;
        // Hidden or empty labels draw nothing and leave the sprite slot untouched.
        if (entry != null && label != null && !isHidden(1, windowId, entry)) {
            SpriteFrame sprite = GameState.frames[entry[7]];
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
                    if (SpriteFrame.maxTextWidth > entry[5]) {
                        // On platform 17 the text is anchored on the other side and the offset is
                        // added instead of subtracted, so it scrolls the opposite way.
                        if (GameState.platform == 17) {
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
                            if (GameState.tick > counterO) {
                                hintDelay += 2;
                                counterO = GameState.tick;
                            } else if (GameState.tick < counterO) {
                                counterO = 0;
                            }

                            if (hintDelay > SpriteFrame.maxTextWidth) {
                                hintDelay = -entry[5];
                            }
                        }
                        // The clip covers only the box's horizontal span, so the parts of the
                        // scrolling text outside it stay hidden.
                        GLLib.setClip(entry[1], 0, entry[5], GLLib.getScreenHeight());
                        if (GameState.platform == 17) {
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

    private static void drawWrappedText(ac g, int windowId, int x, int y, short[] source, String textOverride,
            short[] destination, int reserved, boolean wrapLines, int spare) {
        String text = null;
        int anchor = 0;
        if (source != null && !isHidden(1, windowId, source)) {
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
                    // keeps at most one wrapper, and a found wrapper is drawn without wrapping the
                    // text again.
                    if (eventQueue != null && correctTarget != null) {
                        for (int index = 0; index < eventQueue.size(); index++) {
                            if (((TextWrapper) eventQueue.elementAt(index)).widths == correctTarget) {
                                wrapper = (TextWrapper) eventQueue.elementAt(index);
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
                        int rem = g.uY().getHeight() * numberOfLines + (numberOfLines + 1) * spacing - leftover;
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
                            lineY += g.uY().getHeight() + spacing;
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
                    SpriteFrame frame = GameState.frames[source[7]];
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

    private static void drawScrollFrame(ac g, int windowId, int x, int y, short[] cornerTopLeft,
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
            for (segmentY = thumbY + thumbTopHeight; segmentY < thumbY + thumbFill; segmentY += thumbMiddleHeight) {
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
    private static void drawWidgets(ac g, int idx, int x, int y, short[][] source) {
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
                                if (GameState.platform != 17) {
                                    drawTextEntry(g, idx, x, y, source[posX], "+ " +
                                            GLLib.formatNumber(amounts[0], GameState.platform));
                                } else {
                                    drawTextEntry(g,
                                            idx,
                                            x,
                                            y,
                                            source[posX],
                                            GLLib
                                                    .formatNumber(amounts[0],
                                                            GameState.platform)
                                                    + " +");
                                }

                            } else if (numRewards == 2) {
                                if (GameState.platform != 17) {
                                    drawTextEntry(g, idx, x - 70, y, source[posX], "+ " +
                                            GLLib.formatNumber(amounts[0], GameState.platform));
                                    drawTextEntry(g, idx, x + 70, y, source[posX], "+ " +
                                            GLLib.formatNumber(amounts[1], GameState.platform));
                                } else {
                                    drawTextEntry(g,
                                            idx,
                                            x - 70,
                                            y,
                                            source[posX],
                                            GLLib
                                                    .formatNumber(amounts[0],
                                                            GameState.platform)
                                                    + " +");
                                    drawTextEntry(g,
                                            idx,
                                            x + 70,
                                            y,
                                            source[posX],
                                            GLLib
                                                    .formatNumber(amounts[1],
                                                            GameState.platform)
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
                            if (txt != null && !isHidden(1, idx, dynamicText)) {
                                SpriteFrame font = GameState.frames[dynamicText[8]];
                                int prevFrameIndex = font.getFrameIndex();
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
                                // The font goes back to its previous frame index, not to slot 0 as
                                // the other text helpers do.
                                font.setActiveSlot(prevFrameIndex);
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
                                    && QuestManager.getState(QuestManager.current, interactionId) == -2) {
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
                            GLLib.pushEffect(9);
                            GLLib.setEffect(9, 2, 64);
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
                            GLLib.popEffect(9);
                        }

                        break;
                    default:
                        break;
                }
            }
        }

    }

    private static void drawItemText(ac g, int x, int y, short[] currentItem, int currentIdx, SpriteFrame sf, boolean sfAligned, String text) {
        // Nothing is drawn on screen 12.
        if (GameState.screen != 12) {
            int halign, itemx, itemy, miniTextW, miniTextH;
            short textY;
            SpriteFrame font = GameState.frames[currentItem[20]];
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
                ItemLayer l = spriteTable[currentItem[5]][currentItem[6]];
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
                if (currentItem[11] >= 0) {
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
                    if (GameState.platform == 21) {
                        // On platform 21 these two texts are laid out 30 pixels wider than the
                        // rule above allows.
                        mini = font.layout(text, miniTextW - (currentItem[18] + 5) + 30, miniTextH);
                    }
                    if (GameState.platform == 1) {
                        x -= 5;
                    }
                }
                if (currentItem[11] == 0) {
                    // Type 13, and type 10 on platform 2, is drawn 29 pixels higher than the
                    // standard position.
                    if (10 == currentItem[16] && GameState.platform == 2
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
                            if (10 == currentItem[16] && GameState.platform == 2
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
                            if (10 == currentItem[16] && GameState.platform == 2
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

    private static void drawCaption(ac g, int topBarText, String rewardText, short[] rewardFrame, boolean yellowText) {
        // This delegates with fixed values, so the yellow-text flag has no effect here.
        drawCaptionAt(g, topBarText, rewardText, rewardFrame, false, 34);
    }

}
