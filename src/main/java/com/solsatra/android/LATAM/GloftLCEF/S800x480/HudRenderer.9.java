package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import java.util.Vector;
import javax.microedition.b.ac;

public final class HudRenderer implements Drawable, Config {
    static int focusX;
    static int focusY;
    static int focusFrameIdx;
    private static ItemLayer[][] spriteTable = null;
    private static int[] clipRect = new int[4];
    /**
     * Set by the first event-3 hit in checkHit or selectItem; later event-3 hits leave it as it
     * is.
     */
    private static boolean warpAnimDone = false;
    /** Touch drag start Y position. */
    private static int touchStartY = -1;
    /** Touch drag current Y position. */
    private static int touchCurrentY = -1;
    /** Previous Y position during drag (-1=first move after press). */
    private static int touchPrevY = -1;
    private static short[] regData = null;
    private static Vector regCtx = null;
    public static boolean loadingFlag = false;
    public static int pendingKey = 0;
    private static boolean consumed2;
    public static final int[] PANEL_X_OFFSETS;
    static boolean altScrollFlag;

    private static void drawLabel(ac g, int fontId, String text, short[] data, boolean centeredY, int justify) {
        int scene = GameState.currentScene;
        SpriteFrame frame = GameState.spriteSets[data[7]];
        // SpriteFrame.lineHeight is a static that is read right after each setText, so the number
        // is measured first and the label second. Swapping these calls swaps lineH and lineH_b.
        frame.setText(new StringBuffer().append(fontId).toString());
        int lineH = SpriteFrame.lineHeight;
        frame.setText(text);
        int lineH_b = SpriteFrame.lineHeight;
        float anchorY;
        float posY;
        if (justify == 34) {
            // Offset depends on how many digits the value has
            int digit = fontId / 10;
            int xRight = data[2] + (data[6] >> 1);
            if (digit < 10 && digit > 0) {
                anchorY = centeredY
                    ? data[1] + data[5] - lineH_b - (lineH >> 1)
                    : data[1] + data[5] - lineH_b - (lineH >> 1);
            } else if (digit == 0) {
                anchorY = centeredY
                    ? data[1] + data[5] - lineH_b - lineH
                    : data[1] + data[5] - lineH_b - lineH;
            } else {
                anchorY = centeredY
                    ? data[1] + data[5] - lineH_b - (lineH >> 3)
                    : data[1] + data[5] - lineH_b - (lineH >> 3);
            }
            posY = xRight;
        } else if (justify == 22) {
            anchorY = centeredY
                ? (data[1] + (data[5] - lineH_b >> 1)
                   - (GameState.frameTable[49].getOffset(22) - lineH_b >> 1))
                : data[1];
            posY = data[2] + (data[6] >> 1);
        } else {
            anchorY = centeredY
                ? data[1] + data[5] - lineH_b
                    - (GameState.frameTable[49].getOffset(51) - lineH_b >> 1)
                : data[1] + (data[5] - lineH_b >> 2);
            posY = data[2] + (data[6] >> 1);
        }
        GameState.frameTable[49].draw(g, justify, anchorY, posY, 0);
    }

    private static void drawProgressBar(ac g, int row, short[] data, int col, int offset, float pct, boolean useSF) {
        if (data == null)
            return;
        // setupFrame and restoreFrame(9) are paired by the same flag.
        if (useSF)
            setupFrame();
        drawAction(g, row, col, offset, data);
        SpriteFrame frame = spriteTable[data[5]][0].getFrame();
        // Frame indices base..base+4 are consecutive, so data[7] fixes the whole group of offsets.
        int base = data[7] - 1;
        int startFrame = base + 1;
        int endFrame = base + 2;
        int frameA = base + 3;
        int frameB = base + 4;
        int drawX = data[1] + frame.getOffset(startFrame);
        int startWidth = frame.getOffset(endFrame);
        int capWidth = frame.getOffset(frameB);
        int yPos = data[2];
        int fullWidth = frame.getOffset(base) - frame.getOffset(startFrame)
            - startWidth - capWidth - frame.getSize(frameB);
        // The count is truncated toward zero. With fullWidth 200, startWidth 10 and pct 0.5 it
        // draws 10 segments.
        int repeatCount = (int) (fullWidth * pct / startWidth);
        for (int i = 0; i < repeatCount; i++) {
            frame.draw(g, endFrame, drawX, yPos, 0);
            drawX += startWidth;
        }
        // Both cap frames are drawn at the x just past the last segment.
        frame.draw(g, frameA, drawX, yPos, 0);
        frame.draw(g, frameB, drawX, yPos, 0);
        if (useSF)
            GLLib.restoreFrame(9);
    }

    private static void applyAlignment(int[] pos, short[] data, int drawMode, int param5) {
        // clipRect is a shared buffer. Its width and height are read at once, before another call
        // refills it.
        drawSpriteFrame(pos[0], pos[1], data, drawMode, param5, clipRect, true);
        int w = clipRect[2];
        int h = clipRect[3];
        // data[3] picks which axes move and in which direction, so the scaled sprite keeps its
        // anchor.
        switch (data[3]) {
            case 0:
            case 1:
            case 2:
            case 9:
                // Shift binds looser than subtraction, so this is (data[15] * w / 100 - w) >> 1,
                // half the growth of a size scaled by data[15] percent. With w = 40 and data[15] =
                // 150 that is (60 - 40) >> 1 = 10. At 100 it is 0, and below 100 it is negative.
                pos[0] -= data[15] * w / 100 - w >> 1;
                pos[1] -= data[15] * h / 100 - h >> 1;
                break;
            case 3:
                pos[0] -= data[15] * w / 100 - w >> 1;
                break;
            case 4:
            case 11:
                pos[0] -= data[15] * w / 100 - w >> 1;
                pos[1] += data[15] * h / 100 - h >> 1;
                break;
            case 5:
            case 6:
                pos[0] += data[15] * w / 100 - w >> 1;
                pos[1] -= data[15] * h / 100 - h >> 1;
                break;
            case 7:
                pos[0] += data[15] * w / 100 - w >> 1;
                break;
            case 8:
                pos[0] += data[15] * w / 100 - w >> 1;
                pos[1] += data[15] * h / 100 - h >> 1;
                break;
            case 10:
                pos[1] -= data[15] * h / 100 - h >> 1;
                break;
            case 12:
                pos[1] += data[15] * h / 100 - h >> 1;
                break;
        }
    }

    // Scrolls the registered content by the drag delta, clamped to [limit, 0]
    private static void dragScroll(short[] data, int limit, int clampTo) {
        if (data == null || regData == null)
            return;
        // Only the array registered in regData scrolls, and the comparison is by identity.
        if (regData != data)
            return;
        int delta;
        // The first move after a press is measured from the press point and later moves from the
        // previous move, so the deltas add up to the whole drag.
        if (touchPrevY == -1) {
            delta = touchCurrentY - touchStartY;
        } else {
            delta = touchCurrentY - touchPrevY;
        }
        touchPrevY = touchCurrentY;
        if (delta == 0)
            return;
        int desired = delta + getCachedCount(data);
        // The result is clamped to [limit, 0]. With the cached value at -50, limit -200 and delta
        // -180, desired becomes -230 and is held at -200.
        if (desired < limit)
            desired = limit;
        if (desired > 0)
            desired = 0;
        addRegion(data, desired, limit, 0);
    }

    /** Updates the cursors registered for data and registers a new one. */
    private static void addRegion(short[] data, int regionX, int regionY, int flags) {
        if (data == null)
            return;
        if (regCtx == null)
            regCtx = new Vector();
        int sz = regCtx.size();
        // Every cursor for the same array, compared by identity, gets regionX. A new cursor is
        // then appended on every call, whether or not one existed.
        for (int i = 0; i < sz; i++) {
            BoundedCursor cx = (BoundedCursor) regCtx.elementAt(i);
            if (cx.data == data) {
                cx.setValue(regionX);
            }
        }
        BoundedCursor c = new BoundedCursor(data, regionY, flags, regionX);
        regCtx.addElement(c);
    }

    private static boolean checkHit(int index, int panelX, int panelY, short[] data, int event) {
        int tx, ty, tw, th;
        if (data == null)
            return false;
        boolean outOfArea = isBlocked(2, index, data);
        if (outOfArea)
            return false;
        // Only elements with data[7] == 1 can be hit here. data[1..2] plus the panel origin give
        // the rect corner, and data[5..6] give its size.
        if (data[7] != 1)
            return false;
        boolean hit = false;
        tx = data[1] + panelX;
        ty = data[2] + panelY;
        tw = data[5];
        th = data[6];
        hit = GLLib.pointerInRect(tx, ty, tw, th);
        // Event 3 only marks warpAnimDone on the first hit and never reports a hit. Event 0 also
        // needs selectFlag to be set.
        if (event == 3) {
            if (!warpAnimDone && hit) {
                warpAnimDone = true;
            }
            return false;
        }
        if (event != 0)
            return hit;
        if (GameState.selectFlag == 0)
            return false;
        return hit;
    }

    private static boolean handleAction(int index, int panelX, int panelY, short[] data, int event, boolean fromVector) {
        if (data == null)
            return false;
        // With fromVector false each case only reports the hit and runs no action.
        switch (data[7]) {
            case 5:
                if (checkEventHit(index, panelX, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    shutdown(true);
                    return true;
                }
                break;
            case 1:
            case 2:
                if (!GameState.isBusy()) {
                    if (data[7] == 1) {
                        // The panel x is shifted by the per-button offset unless useBaseOffset is
                        // set.
                        if (checkEventHit(index, panelX
                                + (GameState.useBaseOffset ? 0 : PANEL_X_OFFSETS[0]),
                                panelY, data, event, true)) {
                            if (!fromVector)
                                return true;
                            if (GameState.hasAltScene) {
                                GameState.lastScene = GameState.sceneId;
                            }
                            GameState.setMode(23, 1);
                            GameState.enterScene(true, GameState.sceneId);
                            return true;
                        }
                    } else if (data[7] == 2) {
                        if (!GameState.hasAltScene)
                            return false;
                        if (checkEventHit(index, panelX
                                + (GameState.useBaseOffset ? 0 : PANEL_X_OFFSETS[1]),
                                panelY, data, event, true)) {
                            if (!fromVector)
                                return true;
                            GameState.pressTime = GLLib.currentTime();
                            GameState.timerActive = true;
                            GameState.setMode(23, 1);
                            GameState.enterScene(false, GameState.sceneId);
                            return true;
                        }
                    }
                }
                break;
            case 4:
            case 32:
                if (GameState.sceneId == 26)
                    return false;
                if (checkEventHit(index, panelX, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    return true;
                }
                break;
            case 10:
            case 11:
                if (GameState.sceneId == 25)
                    return false;
                if (checkEventHit(index, panelX, panelY, data, event, false)) {
                    if (!fromVector)
                        return true;
                    return true;
                }
                break;
            case 30:
                if (!GameState.getPlayer().isReady() || GameState.coins != 10000)
                    return false;
                int psx = panelX;
                // When frame 4 is not cached, it is loaded just to read offset 31 and then
                // released right after.
                if (!GameState.canWater) {
                    SpriteFrame pdp = GameState.frameTable[4];
                    ItemLayer pdpItem = null;
                    if (pdp == null) {
                        pdpItem = GameState.loadFrame(4);
                        pdp = pdpItem.getFrame();
                    }
                    psx -= pdp.getOffset(31);
                    if (pdpItem != null)
                        GameState.releaseFrame(pdpItem);
                }
                if (checkEventHit(index, psx, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    if (GameState.busy || GloftLCEF.engine.isTrial()) {
                        GameState.pendingDialog = true;
                        showResourceText(2, 13475, true, true);
                    } else {
                        GameState.nextScene = 5;
                        GameState.returnScene = GameState.sceneId;
                        goTo(7, 0);
                    }
                    return true;
                }
                break;
            case 31:
                if (!GameState.canWater)
                    return false;
                if (checkEventHit(index, panelX, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    GLLib.debugLog("Press Watering Can");
                    return true;
                }
                break;
            case 24:
                if (QuestManager.questLevel > 4 && altScrollFlag)
                    break;
                if (checkEventHit(index, panelX, panelY, data, event, true)) {
                    // sceneId 26 is checked after the hit test, so a hit in that scene returns
                    // false.
                    if (26 == GameState.sceneId)
                        break;
                    if (!fromVector)
                        return true;
                    if (GameState.canUseItem()) {
                        GameState.requestScene(36, true);
                    }
                    return true;
                }
                break;
            case 0:
            case 33:
                if (25 == GameState.sceneId
                        && checkEventHit(index, panelX, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    // Each press toggles loadingFlag, and pendingKey is set only when the flag
                    // turns on.
                    loadingFlag = (!loadingFlag);
                    if (loadingFlag)
                        pendingKey = 10000;
                    GameState.setMode(23, 1);
                    return true;
                }
                break;
            case 28:
                if (GameState.locked)
                    return false;
                if (checkEventHit(index, panelX, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    GameState.exiting = true;
                    // State is saved before the scene load. The load and the 500 ms sleep may
                    // throw, and the exception is ignored so the finish step still runs.
                    GameState.saveState();
                    try {
                        GameState.loadScene(
                                GameState.resolveScene(GameState.currentScene), false);
                        Thread.sleep(500L);
                    } catch (final Exception ex) {
                    }
                    // The finished flag makes onFinish run only once.
                    if (!GameState.finished) {
                        GameState.finished = true;
                        GameState.onFinish();
                    }
                    return true;
                }
                break;
            default:
                if (checkEventHit(index, panelX, panelY, data, event, true)) {
                    if (!fromVector)
                        return true;
                    return true;
                }
                break;
        }
        return false;
    }

    private static boolean selectItem(int index, int panelX, int panelY, short[] data, int event, boolean fromVector, boolean isSecond) {
        if (data == null)
            return false;
        if (isBlocked(2, index, data))
            return false;
        if (data[10] != 1)
            return false;
        if (spriteTable[data[5]] == null)
            return false;
        drawSpriteFrame(panelX, panelY, data, data[5], data[7], clipRect, false);
        boolean hit = GLLib.pointerInRect(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
        int savedState;
        // This handles key navigation while a HUD item is focused. Touch input keeps its own hit,
        // and key 5 or 11 turns the focused item into a press. Otherwise the focused item gets
        // event 3 and the rest lose fromVector, which resets their data[11].
        if (GameState.hudItems.length > 0 && GameState.hudIndex >= 0) {
            if (GLLib.touchState != 0)
                hit = hit;
            else if (GLLib.isKeyDown(5) || GLLib.isKeyDown(11)) {
                if (GameState.hudItems[GameState.hudIndex] == data) {
                    hit = true;
                    event = 0;
                    GameState.selectFlag = 1;
                }
            }
            else {
                if (GameState.hudItems[GameState.hudIndex] == data) {
                    hit = true;
                    event = 3;
                } else
                    fromVector = false;
            }
        }

        // Forced selection of this element while tutorialActive is set
        if (GameState.tutorialActive && 38 == data[5] && 7==data[7]) {
            hit = true;
            event = 0;
            GameState.selectFlag = 1;
        }

        if (fromVector) {
            int ctx;
            switch (event) {
                case 0:
                    ctx = data[11];
                    savedState = GameState.selectFlag;
                    // With selectFlag 0 a press only clears data[11], records the focus position
                    // if that changed it, and reports no hit.
                    if (savedState == 0) {
                        data[11] = 0;
                        if (ctx != data[11]) {
                            focusX = data[1];
                            focusY = data[2];
                            focusFrameIdx = data[0];
                        }
                        hit = false;
                    } else {
                        ctx = GameState.selectFlag;
                        if (consumed2)
                            hit = false;
                    }
                    break;
                case 1:
                    if (hit) {
                        // data[11] records which of the two entries was pressed.
                        data[11] = isSecond ? (short) 1 : (short) 0;
                        consumed2 = false;
                    }
                    break;
                case 3:
                    // Only the first hover hit marks the item, and event 3 never reports a hit.
                    if (!warpAnimDone && hit) {
                        warpAnimDone = true;
                        data[11] = isSecond ? (short) 1 : (short) 0;
                    } else {
                        data[11] = 0;
                    }
                    hit = false;
                    break;
                default:
                    break;
            }
        } else {
            data[11] = 0;
            if (event == 3)
                hit = false;
        }

        return hit;
    }

}
