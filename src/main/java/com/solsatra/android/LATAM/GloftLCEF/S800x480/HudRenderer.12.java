package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import javax.microedition.b.ac;

public final class HudRenderer implements Flags, LayoutConstants {

    // Tabla de sprites
    private static Sprite[][] spriteTable = null;

    // Búfer de clip
    private static int[] clipRect = new int[4];

    private static boolean canNavigate = true;
    private static int cameraX = -1, cameraY = -1;
    private static int scrollOffset = 0;
    private static int cursorOffsetY = 0;

    // Búfer temporal para renderizado
    private static short[] cloneBuffer = new short[18];

    // Offsets de base para dibujado
    public static final int[] baseOffsets;

    // Tabla de desplazamientos por capa
    private static short[][][] ammoTable;

    /**
     * Draws one HUD element, choosing by d[7] whether and how it appears; compactMode and
     * currentMode 26 hide or shift several kinds.
     */
    private static void drawByType(ac c, int x, int y, int a, short[] d) {
        switch (d[7]) {
            case 3:
                // In full layout each kind from 1 to 3 is pushed down by its own entry in
                // baseOffsets; compact layout draws it at y.
                drawAction(c, x, y + (GameState2.compactMode ? 0 : baseOffsets[2]), a, d);
                break;
            case 4:
            case 32:
                if (GameState2.compactMode && GameState2.currentMode != 26) {
                    drawAction(c, x, y, a, d);
                }
                break;
            case 10:
            case 11:
                if (GameState2.currentMode == 26) {
                    drawAction(c, x, y, a, d);
                }
                break;
            case 5:
                // setupFrame and restoreFrame(9) must stay paired around the draw, or later
                // elements keep the highlight frame.
                if (GameState2.highlightActive) setupFrame();
                drawAction(c, x, y, a, d);
                if (GameState2.highlightActive) GLLib.restoreFrame(9);
                break;
            case 8:
                if (!GameState2.compactMode || GameState2.currentMode == 26 || GameState2.getStat(GameState2.statSecondary) <= 0) break;
                drawSpriteFrame(y, a, d, d[5], d[7], clipRect, true);
                // Fill ratio in 1/128 steps, e.g. stat 30 of max 120 gives (30<<7)/120 = 32. The
                // table is indexed by level minus one here.
                int spTemp = (GameState2.getStat(GameState2.statSecondary) << 7) / GameState2.secondaryMaxByLevel[GameState2.getStat(GameState2.statLevel) - 1];
                // Scales the bar width by the ratio, e.g. 32 * 200 >> 7 = 50 pixels, limited to
                // the full width.
                clipRect[2] = GLLib.limit(spTemp * clipRect[2] >> 7, clipRect[2]);
                GLLib.setClip(GLLib.graphics, clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                drawAction(c, x, y, a, d);
                // Restores the full-screen clip so elements drawn later are not cut to the bar.
                GLLib.setClip(c, 0, 0, ScreenSize.width, ScreenSize.height);
                drawSpriteValue(c, x, y + clipRect[2], a, d, 9);
                break;
            case 6:
                if (GameState2.getStat(GameState2.statPrimary) <= 0) break;
                drawSpriteFrame(y, a, d, d[5], d[7], clipRect, true);
                // Same 1/128 ratio as the secondary bar, but this table is indexed by the level
                // itself.
                int spVal = (GameState2.getStat(GameState2.statPrimary) << 7) / GameState2.primaryMaxByLevel[GameState2.getStat(GameState2.statLevel)];
                clipRect[2] = GLLib.limit(spVal * clipRect[2] >> 7, clipRect[2]);
                GLLib.setClip(GLLib.graphics, clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
                drawAction(c, x, y, a, d);
                GLLib.setClip(c, 0, 0, ScreenSize.width, ScreenSize.height);
                drawSpriteValue(c, x, y + clipRect[2], a, d, 7);
                break;
            case 1:
            case 2:
                if (GameState2.isHighlighted()) setupFrame();
                if (d[7] == 1) {
                    drawAction(c, x, y + (GameState2.compactMode ? 0 : baseOffsets[0]), a, d);
                } else if (d[7] == 2) {
                    if (GameState2.altLayout) {
                        drawAction(c, x, y + (GameState2.compactMode ? 0 : baseOffsets[1]), a, d);
                    } else {
                        drawSpriteValue(c, x, y + (GameState2.compactMode ? 0 : baseOffsets[1]), a, d, 12);
                    }
                }
                if (GameState2.isHighlighted()) GLLib.restoreFrame(9);
                break;
            case 24:
                if (GameState2.currentMode != 26 && GameState2.hasAlert()) {
                    // Cycles frames 24 to 27, each shown for two ticks, so the alert loops every 8
                    // ticks.
                    switch (GameState2.frameCounter / 2 % 4) {
                        case 0:
                            drawSpriteValue(c, x, y, a, d, 24);
                            break;
                        case 1:
                            drawSpriteValue(c, x, y, a, d, 25);
                            break;
                        case 2:
                            drawSpriteValue(c, x, y, a, d, 26);
                            break;
                        case 3:
                            drawSpriteValue(c, x, y, a, d, 27);
                            break;
                    }
                }
                break;
            default:
                drawAction(c, x, y, a, d);
                break;
        }
    }

    /**
     * Draws every layer listed in ammoTable for a type, each shifted by its own x and y offset and
     * given its own kind in slot 7.
     */
    private static void drawLayers(ac c, int x, int y, int a, short[] d, int t, int i) {
        try {
            int type;
            switch (t) {
                case 3:
                    // Type 3 maps only items 3 and 1 to a table row; any other item draws nothing.
                    int item = BitHelper.extract(i, 9);
                    if (item == 3) {
                        type = 3;
                    } else if (item == 1) {
                        type = 8;
                    } else {
                        return;
                    }

                    for (int k = 0; k < ammoTable[type].length; k++) {
                        // Each layer starts from a fresh copy of d, so offsets from the previous
                        // layer do not add up. d must hold no more than 18 entries to fit
                        // cloneBuffer.
                        GLLib.copyArray(d, 0, cloneBuffer, 0, d.length);
                        cloneBuffer[1] = (short)(cloneBuffer[1] + (0 + ammoTable[type][k][0]));
                        cloneBuffer[2] = (short)(cloneBuffer[2] + ammoTable[type][k][1]);
                        cloneBuffer[7] = ammoTable[type][k][2];
                        drawAction(c, x, y, a, cloneBuffer);
                    }
                    break;

                case 7:
                    switch (BitHelper.extract(i, 9)) {
                        case 6:
                            type = 3;
                            break;
                        case 5:
                            type = 2;
                            break;
                        default:
                            type = 1;
                            break;
                    }

                    for (int k = 0; k < ammoTable[type].length; k++) {
                        GLLib.copyArray(d, 0, cloneBuffer, 0, d.length);
                        cloneBuffer[1] = (short)(cloneBuffer[1] + (0 + ammoTable[type][k][0]));
                        cloneBuffer[2] = (short)(cloneBuffer[2] + ammoTable[type][k][1]);
                        cloneBuffer[7] = ammoTable[type][k][2];
                        drawAction(c, x, y, a, cloneBuffer);
                    }
                    break;

                default:
                    for (int k = 0; k < ammoTable[t].length; k++) {
                        GLLib.copyArray(d, 0, cloneBuffer, 0, d.length);
                        cloneBuffer[1] = (short)(cloneBuffer[1] + (0 + ammoTable[t][k][0]));
                        cloneBuffer[2] = (short)(cloneBuffer[2] + ammoTable[t][k][1]);
                        cloneBuffer[7] = ammoTable[t][k][2];
                        drawAction(c, x, y, a, cloneBuffer);
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    private static void drawLabel(ac c, int x, int y, int a, short[] d, String n) {
        drawLabelText(c, x, y, a, d, n, false);
    }

    private static void drawLabelFlagged(ac c, int x, int y, int a, short[] d, String n, boolean f) {
        drawWrappedText(c, x, y, a, d, n, null, 100, true, 0);
    }

    /**
     * Draws a list of elements by their kind in slot 0; a null list draws nothing and unknown
     * kinds are skipped.
     */
    private static void drawSpriteList(ac c, int x, int y, int a, short[][] s) {
        if (s == null) return;
        for (int i = 0; i < s.length; i++) {
            switch (s[i][0]) {
                case 23:
                    drawImageElement(c, x, y, a, s[i]);
                    break;
                case 28:
                    if (21 == s[i][7]) {
                        // Entries whose index plus scrollOffset reaches 60 are past the end of the
                        // list and are not drawn.
                        if (scrollOffset + s[i][16] < 60) {
                            drawSwitchAction(c, x, y + cursorOffsetY, a, s[i]);
                        }
                        // Entry 11 resets the clip to the full screen after it is drawn.
                        if (s[i][16] == 11) {
                            GLLib.setClip(c, 0, 0, ScreenSize.width, ScreenSize.height);
                        }
                    }
                    break;
                case 27:
                    short[] item = s[i];
                    if (item == null) break;

                    switch (item[5]) {
                        case 5:
                            switch (item[7]) {
                                case 1:
                                    if (item[16] == 0) {
                                        // Only the first entry sets the 640 by 280 list clip, so
                                        // it applies to the entries drawn after it.
                                        GLLib.setClip(c, LayoutConstants.clipX, LayoutConstants.clipY, 640, 280);
                                    }
                                    drawAction(c, x, cursorOffsetY + y, a, item);
                                    break;
                                case 12:
                                    if (scrollOffset + item[16] < 60) {
                                        drawAction(c, x, cursorOffsetY + y, a, item);
                                    }
                                    break;
                                default:
                                    drawAction(c, x, y, a, item);
                                    break;
                            }
                            break;

                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 33:
                        case 34:
                        case 35:
                            // The scrolled index picks a sprite row and column, e.g. 13 gives row
                            // 13 / 4 + 21 = 24 and column 13 % 4 = 1.
                            int iterBase = scrollOffset + item[16];
                            if (iterBase < 60) {
                                drawSpriteEntry(c, x, y + cursorOffsetY, a, item, iterBase / 4 + 21, iterBase % 4, -1);
                            }
                            break;

                        case 38:
                            switch (item[7]) {
                                case 10:
                                    // With scrollOffset above zero the up marker uses frame 8; at
                                    // the top it draws plainly.
                                    if (scrollOffset > 0) {
                                        drawSpriteValue(c, x, y, a, item, 8);
                                    } else {
                                        drawAction(c, x, y, a, item);
                                    }
                                    break;
                                case 11:
                                    if (scrollOffset + 10 < 60) {
                                        drawSpriteValue(c, x, y, a, item, 9);
                                    } else {
                                        drawAction(c, x, y, a, item);
                                    }
                                    break;
                                default:
                                    drawAction(c, x, y, a, item);
                                    break;
                            }
                            break;

                        default:
                            drawAction(c, x, y, a, item);
                            break;
                    }
                    break;

                case 24:
                    drawTextEntry(c, x, y, a, s[i], null);
                    break;
            }
        }
    }

    /**
     * Stores the camera position and the navigation flag, then sets flag 9 and value 25. Value 23
     * is set only when secondaryEnabled is on.
     */
    private static void setCameraState(boolean c, int l, int v) {
        canNavigate = c;
        cameraX = l;
        cameraY = v;
        GameState2.setFlag(9, true);
        GameState2.setValue(25, 1);
        if (Flags.secondaryEnabled) {
            GameState2.setValue(23, 1);
        }
    }

    // Actualiza el sprite de la celda indicada
    private static void releaseCell(short[] s) {
        // Empty cells and a null entry are ignored, so the call is harmless when nothing occupies
        // the cell.
        if (s == null || spriteTable[s[5]][s[6]] == null) {
            return;
        }
        spriteTable[s[5]][s[6]].update(GLLib.currentTick);
    }
}
