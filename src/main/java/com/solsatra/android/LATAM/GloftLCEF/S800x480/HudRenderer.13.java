package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * Static-only holder of the draw lists and of the cursor, scroll and drag state used to hit-test
 * the HUD.
 */
public final class HudRenderer implements Flags, LayoutConstants {
    /**
     * Step passed to scrollBy by the quest arrows. Its sign is flipped for scrolling down.
     */
    private static int scrollStep;
    public static int busyFlag2;

    static boolean altInput;
    static int scrollIndex;
    private static boolean hitFound = false;
    private static int dragThreshold;
    private static int dragDistance;
    /**
     * Indexed by listId. It is dereferenced directly by checkTriggers, so it must be assigned
     * before the first call.
     */
    public static short[][][] drawLists = null;
    /**
     * Two slots with states 0 to 3. Buttons react only in state 3. Taps move a slot 0 to 2, and 3
     * to 1.
     */
    public static int[] cursorPos = new int[2];
    /**
     * Filled by drawSpriteFrame. Entries 2 and 3 feed the animation step.
     */
    private static int[] clipRect = new int[4];
    /**
     * Divisors for counterJ. Entry 0 is used with clipRect[3] and entry 1 with clipRect[2]; both
     * must stay non-zero.
     */
    private static int[] dirOffsets = {2, 1};

    private static int dragY = 0;

    private static int counterI = 0;
    private static int counterJ = 0;
    private static int counterN = 0;

    private static int counterH = 0;

    private static int counterL = 0;

    /**
     * Set to -1 when the list 2 popup opens.
     */
    public static int pendingIndex = -1;

    private static int activeZone = -1;
    public static boolean musicOn = true;
    private static int[] itemIds2 = null;

    /**
     * Hit-tests the pointer against the elements of one draw list.
     * When commit is false only reports whether an element was hit;
     * when true it also runs the element's action.
     *
     * @return true if the event was consumed
     */
    public static boolean checkTriggers(int listId, int pointerX, int pointerY, int eventType, boolean commit) {
        // A list that has not been built consumes nothing. drawLists itself must be set, and
        // listId must be within its bounds.
        if (drawLists[listId] == null)
            return false;
        // hitFound is cleared on every call.
        hitFound = false;
        switch (listId) {
            case 0:
            case 50:
            case 51: {
                short[][] list = drawLists[listId];
                if (list != null) {
                    // The highest index is tested first and the first hit returns. When elements
                    // overlap, the one later in the list takes the event.
                    for (int index = list.length - 1; index >= 0; index--) {
                        // element[0] is read with no null check, so every row of these lists must
                        // be non-null.
                        switch (list[index][0]) {
                            case 20:
                                if (checkHit(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 22:
                                if (hitTestArea(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 23:
                                if (checkHoverItem(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 24:
                                if (selectAt(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 27: {
                                short[] element = list[index];
                                // Only elements whose element[7] is 0 take part. A hit is consumed
                                // even when skipping is refused, so the tap never falls through to
                                // the elements under it. For example, stateStartTime 1000 and
                                // GLLib.cI() 1600 give an elapsed 600, above 500, so skip runs if
                                // canSkip allows it.
                                if (element != null && element[7] == 0
                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, false)) {
                                    if (commit) {
                                        long elapsed = GLLib.cI() - GameState2.stateStartTime;
                                        if (GameState2.canSkip() && elapsed > 500L)
                                            GameState2.skip();
                                    }
                                    return true;
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
            case 1:
            case 53: {
                short[][] list = drawLists[listId];
                if (list != null) {
                    for (int index = list.length - 1; index >= 0; index--) {
                        switch (list[index][0]) {
                            case 20:
                                if (checkHit(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 23:
                                if (checkHoverItem(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 24:
                                if (selectAt(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 27:
                                // Lists 1 and 53 leave kind 27 entirely to handleAction, including
                                // the commit decision.
                                if (handleAction(listId, pointerX, pointerY, list[index], eventType, commit))
                                    return true;
                                break;
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
            case 2:
            case 56: {
                short[][] list = drawLists[listId];
                if (list != null) {
                    for (int index = list.length - 1; index >= 0; index--) {
                        // Rows 14 to 17 of lists 2 and 56 are never hit-tested here, whatever
                        // their kind.
                        if (index == 15 || index == 14 || index == 16 || index == 17)
                            continue;
                        switch (list[index][0]) {
                            case 23:
                                if (checkHoverItem(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 24:
                                if (selectAt(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 27: {
                                short[] element = list[index];
                                if (element != null) {
                                    // element[5] picks the group and element[7] the button. Pairs
                                    // of ids share one action (0/4, 1/5 here; 0/9, 1/10 and so on
                                    // below). Group 2 only reports hits and never acts.
                                    if (element[5] == 2) {
                                        switch (element[7]) {
                                            case 0:
                                            case 4:
                                                // Buttons in lists 2 and 56 react only off screen
                                                // 26. Each is gated by one cursor slot being in
                                                // state 3, cursorPos[0] or cursorPos[1].
                                                if (GameState2.screenId != 26 && cursorPos[0] == 3
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, false))
                                                    return true;
                                                break;
                                            case 1:
                                            case 5:
                                                if (GameState2.screenId != 26 && cursorPos[1] == 3
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, false))
                                                    return true;
                                                break;
                                            default:
                                                break;
                                        }
                                    } else if (element[5] == 12) {
                                        switch (element[7]) {
                                            case 0:
                                            case 9:
                                                if (GameState2.screenId != 26 && cursorPos[0] == 3
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                    // With commit false a hit still returns true but
                                                    // changes nothing. A caller can probe first and then
                                                    // repeat the call with commit true to act.
                                                    if (commit) {
                                                        if (GameState2.screenId == 16)
                                                            GameState2.notifyTutorial(listId, element[0], element[17]);
                                                        openShop(-1, -1, true);
                                                        GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 1:
                                            case 10:
                                                if (GameState2.screenId != 26 && cursorPos[0] == 3
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        GameState.suspend();
                                                        GameState2.transitionStartTime = GLLib.cI();
                                                        GameState2.transitionActive = true;
                                                        GameState2.transitionType = 1;
                                                        GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 2:
                                            case 11:
                                                if (GameState2.screenId != 26 && cursorPos[0] == 3
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        // Both cursor slots are closed, and the id list and
                                                        // zone are reset, before the popup opens. The popup
                                                        // starts at dragY, which is baseY + 10.
                                                        cursorPos[0] = 0;
                                                        cursorPos[1] = 0;
                                                        musicOn = true;
                                                        dragY = GameState2.baseY + 10;
                                                        GameState2.getScreen();
                                                        itemIds2 = BitHelper.collectIds();
                                                        // After this reset confirmZone receives -1 until
                                                        // activeZone is set again.
                                                        activeZone = -1;
                                                        counterL = 0;
                                                        showTextPopup(LayoutConstants.POPUP_X, LayoutConstants.POPUP_Y, 640, 474,
                                                                1, 1, dragY, 2, 8, 160);
                                                        // pendingIndex is cleared after showTextPopup, so
                                                        // any value that call leaves in it does not survive.
                                                        pendingIndex = -1;
                                                        GameState2.setLayerVisible(15, true);
                                                        GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 3:
                                            case 12:
                                                if (GameState2.screenId != 26 && cursorPos[0] == 3
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        openSettings();
                                                        GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 4:
                                            case 13:
                                                if (GameState2.screenId != 26 && cursorPos[1] == 3
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        cursorPos[0] = 0;
                                                        cursorPos[1] = 0;
                                                        // Unlike most buttons here, these two play their
                                                        // sound only when Flags.TAP_SOUND is set.
                                                        GameState2.getScreen().setState(3);
                                                        showResourceText(1, 13341, true, true);
                                                        if (Flags.TAP_SOUND)
                                                            GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 5:
                                            case 14:
                                                if (GameState2.screenId != 26 && cursorPos[1] == 3
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        cursorPos[0] = 0;
                                                        cursorPos[1] = 0;
                                                        GameState2.getScreen().setState(1);
                                                        showResourceText(1, 13340, true, true);
                                                        if (Flags.TAP_SOUND)
                                                            GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 6:
                                            case 15:
                                                if (GameState2.screenId != 26 && cursorPos[1] == 3
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        GameState2.onMenuBack();
                                                        GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 7:
                                            case 16:
                                                if (GameState2.screenId != 26 && cursorPos[0] == 3
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        // Tapping the toggle moves cursorPos[1] from 0 to 2
                                                        // or from 3 to 1; states 1 and 2 consume the tap
                                                        // without acting. counterJ = (counterI - counterH) /
                                                        // dirOffsets[1]. For example, a clipRect[2] of 200
                                                        // gives -200 when opening and +200 when closing.
                                                        if (cursorPos[1] == 0) {
                                                            cursorPos[1] = 2;
                                                            // Screens wider than 1024 measure sprite frame 5,
                                                            // narrower ones frame 1. clipRect[2] is read only
                                                            // after drawSpriteFrame has filled clipRect.
                                                            if (ScreenSize.width > 1024)
                                                                drawSpriteFrame(pointerX, pointerY, element,
                                                                        element[5], 5, clipRect, true);
                                                            else
                                                                drawSpriteFrame(pointerX, pointerY, element,
                                                                        element[5], 1, clipRect, true);
                                                            counterH = clipRect[2];
                                                            counterI = 0;
                                                            counterJ = (counterI - counterH) / dirOffsets[1];
                                                            GameState2.playSound(23, 1);
                                                        } else if (cursorPos[1] == 3) {
                                                            cursorPos[1] = 1;
                                                            if (ScreenSize.width > 1024)
                                                                drawSpriteFrame(pointerX, pointerY, element,
                                                                        element[5], 5, clipRect, true);
                                                            else
                                                                drawSpriteFrame(pointerX, pointerY, element,
                                                                        element[5], 1, clipRect, true);
                                                            counterH = 0;
                                                            counterI = clipRect[2];
                                                            counterJ = (counterI - counterH) / dirOffsets[1];
                                                            GameState2.playSound(23, 1);
                                                        }
                                                    }
                                                    return true;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                                break;
                            }
                            case 28: {
                                short[] element = list[index];
                                if (element != null) {
                                    switch (element[7]) {
                                        case 2:
                                        case 6:
                                            if (GameState2.screenId != 26 && GameState2.getScreen().mode == 0) {
                                                // In mode 0, a locked state swaps the action for
                                                // selectItem with the sound 24 feedback.
                                                if (!GameState2.isLocked()) {
                                                    if (checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                        if (commit) {
                                                            if (cursorPos[0] == 0) {
                                                                if (cursorPos[0] == 0) {
                                                                    // The panel measured here is row 11 of the list
                                                                    // chosen by remapSlot(2), so that list must have at
                                                                    // least 12 rows. If the list or panel is null,
                                                                    // cursorPos[0] stays 0, but the tutorial note and
                                                                    // sound still happen.
                                                                    short[][] targetList = drawLists[remapSlot(2)];
                                                                    if (targetList != null) {
                                                                        short[] panel = targetList[11];
                                                                        if (panel != null) {
                                                                            cursorPos[0] = 2;
                                                                            drawSpriteFrame(pointerX, pointerY, panel,
                                                                                    panel[5], 0, clipRect, true);
                                                                            // The step uses dirOffsets[0], which is 2, with
                                                                            // integer division truncating toward zero. For
                                                                            // example, a clipRect[3] of 120 gives counterJ -60,
                                                                            // and 101 gives -50.
                                                                            counterH = clipRect[3];
                                                                            counterI = 0;
                                                                            counterJ = (counterI - counterH) / dirOffsets[0];
                                                                        }
                                                                    }
                                                                }
                                                                if (GameState2.screenId == 16)
                                                                    GameState2.notifyTutorial(listId, element[0], element[17]);
                                                                GameState2.playSound(23, 1);
                                                            } else if (cursorPos[0] == 3) {
                                                                moveCursor(pointerX, pointerY);
                                                                if (GameState2.screenId == 16)
                                                                    GameState2.notifyTutorial(listId, element[0], element[17]);
                                                                GameState2.playSound(23, 1);
                                                            }
                                                        }
                                                        return true;
                                                    }
                                                } else if (selectItem(listId, pointerX, pointerY, element, eventType, true,
                                                        false)) {
                                                    if (commit)
                                                        GameState2.playSound(24, 1);
                                                    return true;
                                                }
                                            }
                                            break;
                                        case 3:
                                        case 7:
                                            if (GameState2.screenId != 26) {
                                                // Modes 3 and 4 both return the screen to state 0
                                                // with sound 35. Other modes ignore the element.
                                                switch (GameState2.getScreen().mode) {
                                                    case 3:
                                                        if (checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                            if (commit) {
                                                                GameState2.getScreen().setState(0);
                                                                GameState2.playSound(35, 1);
                                                            }
                                                            return true;
                                                        }
                                                        break;
                                                    case 4:
                                                        if (checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                            if (commit) {
                                                                GameState2.getScreen().setState(0);
                                                                GameState2.playSound(35, 1);
                                                            }
                                                            return true;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
            case 3: {
                short[][] list = drawLists[listId];
                if (list != null) {
                    for (int index = list.length - 1; index >= 0; index--) {
                        switch (list[index][0]) {
                            case 23:
                                if (checkHoverItem(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 24:
                                if (selectAt(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 27: {
                                short[] element = list[index];
                                if (element != null) {
                                    if (element[5] == 7) {
                                        switch (element[7]) {
                                            case 0:
                                                // List 3 reacts only on screen 26, the opposite gate
                                                // to list 2.
                                                if (GameState2.screenId == 26
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        GameState.suspend();
                                                        GameState2.transitionType = 2;
                                                        if (Flags.TAP_SOUND)
                                                            GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            case 1:
                                                if (GameState2.screenId == 26
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, true)) {
                                                    if (commit) {
                                                        GameState2.onMenuBack();
                                                        GameState2.playSound(23, 1);
                                                    }
                                                    return true;
                                                }
                                                break;
                                            default:
                                                if (GameState2.screenId == 26
                                                        && checkEventHit(listId, pointerX, pointerY, element, eventType, false))
                                                    return true;
                                                break;
                                        }
                                    } else if (GameState2.screenId == 26
                                            && checkEventHit(listId, pointerX, pointerY, element, eventType, false)) {
                                        return true;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
            case 4: {
                short[][] list = drawLists[listId];
                if (list != null) {
                    for (int index = list.length - 1; index >= 0; index--) {
                        switch (list[index][0]) {
                            case 23:
                                if (checkHoverItem(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 24:
                                if (selectAt(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 27: {
                                short[] element = list[index];
                                if (element != null) {
                                    switch (element[7]) {
                                        case 43: {
                                            // Elements 43 and 45 are hit-tested in an 800x480 area
                                            // centred on the screen. For example, a 1280x720
                                            // screen shifts the pointer by -240, -120. The default
                                            // branch below uses raw coordinates.
                                            int localX = pointerX - (ScreenInfo.width - 800) / 2;
                                            int localY = pointerY - (ScreenInfo.height - 480) / 2;
                                            if (GameState2.screenId != 26) {
                                                switch (GameState2.getScreen().mode) {
                                                    case 1:
                                                        // In mode 1, confirming needs a selection and
                                                        // BitHelper.busy false. The break on a miss skips
                                                        // the fallback. When not allowed, a hit still
                                                        // consumes the tap with the sound 24 feedback.
                                                        if (GameState2.getScreen().selection != null && !BitHelper.busy) {
                                                            if (checkEventHit(listId, localX, localY, element, eventType, true)) {
                                                                if (commit) {
                                                                    // beginAction and clearInput run before
                                                                    // confirmSelection.
                                                                    GameState2.beginAction();
                                                                    GameState2.clearInput();
                                                                    GameState2.getScreen().confirmSelection();
                                                                    if (Flags.TAP_SOUND)
                                                                        GameState2.playSound(23, 1);
                                                                }
                                                                return true;
                                                            }
                                                            break;
                                                        }
                                                        if (checkEventHit(listId, localX, localY, element, eventType, false)) {
                                                            if (commit)
                                                                GameState2.playSound(24, 1);
                                                            return true;
                                                        }
                                                        break;
                                                    case 2:
                                                        // In mode 2, confirming needs both BitHelper.busy
                                                        // false and no lock. Otherwise selectItem supplies
                                                        // the sound 24 feedback.
                                                        if (!BitHelper.busy && !GameState2.isLocked()) {
                                                            if (checkEventHit(listId, localX, localY, element, eventType, true)) {
                                                                if (commit) {
                                                                    GameState2.beginAction();
                                                                    GameState2.getScreen().confirmPlacement();
                                                                    if (GameState2.screenId == 16)
                                                                        GameState2.notifyTutorial(listId, element[0], element[17]);
                                                                    if (Flags.TAP_SOUND)
                                                                        GameState2.playSound(23, 1);
                                                                }
                                                                return true;
                                                            }
                                                            break;
                                                        }
                                                        if (selectItem(listId, localX, localY, element, eventType, true, false)) {
                                                            if (commit)
                                                                GameState2.playSound(24, 1);
                                                            return true;
                                                        }
                                                        break;
                                                    case 5:
                                                        if (!BitHelper.busy) {
                                                            if (checkEventHit(listId, localX, localY, element, eventType, true)) {
                                                                if (commit) {
                                                                    GameState2.beginAction();
                                                                    GameState2.clearInput();
                                                                    GameState2.getScreen().confirmZone(activeZone);
                                                                    if (Flags.TAP_SOUND)
                                                                        GameState2.playSound(23, 1);
                                                                }
                                                                return true;
                                                            }
                                                            break;
                                                        }
                                                        if (checkEventHit(listId, localX, localY, element, eventType, false)) {
                                                            if (commit)
                                                                GameState2.playSound(24, 1);
                                                            return true;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            break;
                                        }
                                        // Cancel buttons play sound 16. In mode 2 a lock turns the
                                        // cancel into the sound 24 feedback instead.
                                        case 45:
                                            if (GameState2.screenId != 26) {
                                                int localX = pointerX - (ScreenInfo.width - 800) / 2;
                                                int localY = pointerY - (ScreenInfo.height - 480) / 2;
                                                switch (GameState2.getScreen().mode) {
                                                    case 1:
                                                        if (checkEventHit(listId, localX, localY, element, eventType, true)) {
                                                            if (commit) {
                                                                GameState2.beginAction();
                                                                GameState2.getScreen().cancelSelection();
                                                                GameState2.playSound(16, 1);
                                                            }
                                                            return true;
                                                        }
                                                        break;
                                                    case 2:
                                                        if (!GameState2.isLocked()) {
                                                            if (checkEventHit(listId, localX, localY, element, eventType, true)) {
                                                                if (commit) {
                                                                    GameState2.beginAction();
                                                                    GameState2.getScreen().cancelPlacement();
                                                                    GameState2.playSound(16, 1);
                                                                }
                                                                return true;
                                                            }
                                                            break;
                                                        }
                                                        if (checkEventHit(listId, localX, localY, element, eventType, false)) {
                                                            if (commit)
                                                                GameState2.playSound(24, 1);
                                                            return true;
                                                        }
                                                        break;
                                                    case 5:
                                                        if (checkEventHit(listId, localX, localY, element, eventType, true)) {
                                                            if (commit) {
                                                                GameState2.beginAction();
                                                                GameState2.getScreen().cancelZone();
                                                                GameState2.playSound(16, 1);
                                                            }
                                                            return true;
                                                        }
                                                        break;
                                                    default:
                                                        break;
                                                }
                                            }
                                            break;
                                        default:
                                            if (GameState2.screenId == 26
                                                    && checkEventHit(listId, pointerX, pointerY, element, eventType, true))
                                                return true;
                                            break;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
            case 5: {
                short[][] list = drawLists[listId];
                if (list != null) {
                    for (int index = list.length - 1; index >= 0; index--) {
                        switch (list[index][0]) {
                            case 23:
                                if (checkHoverItem(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 24:
                                if (selectAt(listId, pointerX, pointerY, list[index], eventType))
                                    return true;
                                break;
                            case 27:
                                // Kind 27 passes commit in place of the flag argument.
                                if (checkEventHit(listId, pointerX, pointerY, list[index], eventType, commit))
                                    return true;
                                break;
                            case 28:
                                // The && binds before the ||. Element 6 is therefore skipped
                                // without a hit test while secondaryActionEnabled is false, and
                                // any element that misses is skipped too.
                                if (list[index][7] == 6 && !GameState2.secondaryActionEnabled
                                        || !checkEventHit(listId, pointerX, pointerY, list[index], eventType, true))
                                    break;
                                if (!commit)
                                    return true;
                                switch (list[index][7]) {
                                    case 5:
                                        GameState2.beginObjectAction();
                                        // getScreen().selection is dereferenced with no null
                                        // check, so it must be set whenever these elements can be
                                        // hit with commit true. dirty is set whether or not
                                        // checkAction passes.
                                        if (GameState2.getScreen().selection.checkAction(1,
                                                GameState2.getScreen().selection.getActionValue()))
                                            GameState2.getScreen().selection.setActive(true);
                                        GameState2.getScreen().selection.dirty = true;
                                        GameState2.playSound(23, 1);
                                        GameState2.logEvent(2030, 0);
                                        break;
                                    case 6:
                                        GameState2.beginObjectAction();
                                        GameState2.getScreen().selection.revert();
                                        GameState2.getScreen().selection.dirty = true;
                                        GameState2.playSound(23, 1);
                                        GameState2.logEvent(2030, 7);
                                        break;
                                    default:
                                        break;
                                }
                                return true;
                            default:
                                break;
                        }
                    }
                }
                return false;
            }
            case 6:
            case 58: {
                short[][] list = drawLists[listId];
                // Lists 6 and 58 ignore all input on screen 26.
                if (list != null && GameState2.screenId != 26) {
                    int questCount = Device.questCount;
                    if (!GameState2.scrollLocked) {
                        // Unless scrolling is locked, every event updates the scroll first. A
                        // scrolled eventType 0 is consumed here. eventType 2 while busyFlag2 is
                        // set returns false before any row is tested.
                        boolean scrolled = updateScroll(eventType);
                        switch (eventType) {
                            case 0:
                                if (scrolled)
                                    return true;
                                break;
                            case 2:
                                if (busyFlag2 != 0)
                                    return false;
                                break;
                            default:
                                break;
                        }
                    }
                    for (int index = list.length - 1; index >= 0; index--) {
                        switch (list[index][0]) {
                            case 27:
                            case 28:
                                // Rows are chosen by their index, not their kind. Only kinds 27
                                // and 28 are considered, and only while altInput is set, except
                                // for row 18.
                                switch (index) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 4:
                                    case 5:
                                        if (altInput) {
                                            short questSlot = list[index][16];
                                            // A tab row answers only when its element[16] equals
                                            // questCount, or when it is slot 5 and there are more
                                            // than four quests. For example, with 3 quests only
                                            // the row holding 3 reacts; with 7 quests the row
                                            // holding 5 reacts. This path only reports the hit and
                                            // never acts.
                                            if (questSlot != questCount && (questSlot != 5 || questCount <= 4)
                                                    || !checkEventHit(listId, pointerX, pointerY, list[index], eventType, false))
                                                continue;
                                            return true;
                                        }
                                        continue;
                                    case 7:
                                    case 8:
                                    case 9:
                                    case 10:
                                        if (altInput) {
                                            // With more than four quests, the rows are tested
                                            // shifted up by 38 pixels when the screen is wider
                                            // than 1024 and by 32 otherwise, plus the scroll
                                            // offset counterN. For example, 6 quests at width 800
                                            // with pointerY 300 and counterN 15 are tested at y
                                            // 283.
                                            int rowOffset = 0;
                                            if (questCount > 4) {
                                                if (ScreenSize.width > 1024) {
                                                    rowOffset = -38;
                                                } else {
                                                    rowOffset = -32;
                                                }
                                            }
                                            // eventType 3, on an unlocked scroll that has moved
                                            // past dragThreshold, is tested with the last flag
                                            // false. Every other case uses true.
                                            if (eventType == 3 && !GameState2.scrollLocked && dragDistance > dragThreshold
                                                    ? checkEventHit(listId, pointerX, rowOffset + pointerY + counterN, list[index],
                                                            eventType, false)
                                                    : checkEventHit(listId, pointerX, rowOffset + pointerY + counterN, list[index],
                                                            eventType, true)) {
                                                if (!commit)
                                                    return true;
                                                // Rows 7 to 10 map to quests through the scroll
                                                // position: questIndex = row - 7 + scrollIndex. For
                                                // example, row 9 with scrollIndex 3 gives quest 5.
                                                // An index outside 0..questCount-1, or a negative
                                                // slot from getQuestSlot, leaves the event
                                                // unconsumed.
                                                int questIndex = index - 7 + scrollIndex;
                                                if (questIndex >= 0 && questIndex < questCount) {
                                                    int slot = Device.getQuestSlot(questIndex);
                                                    if (slot >= 0) {
                                                        // Column 1 of a quest row selects the action: 2
                                                        // accepts and 4 claims. Any other value is only
                                                        // logged, and the loop goes on to lower rows, so the
                                                        // tap is not consumed.
                                                        switch (Device.quests[slot][1]) {
                                                            case 2:
                                                                Device.acceptQuest(slot);
                                                                GameState2.playSound(23, 1);
                                                                return true;
                                                            case 4:
                                                                Device.claimQuest(slot);
                                                                GameState2.playSound(23, 1);
                                                                return true;
                                                            default:
                                                                GLLib.aw("quest " + Device.quests[slot][1]);
                                                                break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        continue;
                                    case 11:
                                    case 12:
                                        if (altInput && busyFlag2 == 0) {
                                            // Row 11 scrolls down by -scrollStep and row 12
                                            // scrolls up by +scrollStep. The valid scrollIndex
                                            // range is 0..questCount-4; for example, 6 quests
                                            // allow at most 2. At either end, selectItem gives the
                                            // sound 24 feedback instead of scrolling. With four
                                            // quests or fewer, the arrows do nothing.
                                            boolean scrollDown = index == 11;
                                            if (questCount > 4) {
                                                if ((scrollDown && scrollIndex >= questCount - 4 || !scrollDown && scrollIndex <= 0)
                                                        && selectItem(listId, pointerX, pointerY, list[index], eventType, true,
                                                                false)) {
                                                    if (commit)
                                                        GameState2.playSound(24, 1);
                                                    return true;
                                                }
                                                if (checkEventHit(listId, pointerX, pointerY, list[index], eventType, true)) {
                                                    if (!commit)
                                                        return true;
                                                    if (scrollDown) {
                                                        if (scrollIndex < questCount - 4) {
                                                            scrollBy(-scrollStep);
                                                            GameState2.playSound(23, 1);
                                                            return true;
                                                        }
                                                        continue;
                                                    }
                                                    if (scrollIndex > 0) {
                                                        scrollBy(scrollStep);
                                                        GameState2.playSound(23, 1);
                                                        return true;
                                                    }
                                                }
                                            }
                                        }
                                        continue;
                                    case 18:
                                        // Row 18 needs at least one quest and no lock. Otherwise
                                        // selectItem gives the sound 24 feedback.
                                        if (questCount > 0 && !GameState2.isLocked()) {
                                            if (checkEventHit(listId, pointerX, pointerY, list[index], eventType, true)) {
                                                if (!commit)
                                                    return true;
                                                setPaused(!altInput);
                                                if (GameState2.screenId == 16)
                                                    GameState2.notifyTutorial(listId, list[index][0], list[index][17]);
                                                GameState2.playSound(23, 1);
                                                return true;
                                            }
                                            continue;
                                        }
                                        if (selectItem(listId, pointerX, pointerY, list[index], eventType, true, false)) {
                                            if (commit)
                                                GameState2.playSound(24, 1);
                                            return true;
                                        }
                                        continue;
                                    default:
                                        continue;
                                }
                        }
                    }
                }
                return false;
            }
            case 7:
            case 55:
                // From here each list id goes to its own handler, which receives commit.
                return runScriptList(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 8:
                return checkHoverList(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 9:
                return selectInList(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 10:
            case 59:
                return checkSceneHit(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 11:
                return hitTestLayers(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 12:
                return checkListTriggers(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 13:
                return interactWithTriggers(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 14:
                // List 14 never consumes input.
                return false;
            case 15:
                return handleElements(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 16:
                return handleElementsFiltered(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 17:
                return handleActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 18:
                return checkTrigger(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 19:
                return checkActionsHit(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 20:
                return checkActionsCondition(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 21:
                return checkMenuAction(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 22:
                return isTriggered(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 23:
            case 27:
            case 31:
                return processTriggers(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            // List 24 never consumes input.
            case 24: {
                short[][][] lists = drawLists;
                return false;
            }
            case 25:
                return checkSpriteHits(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 29:
                return checkExitEvents(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 32:
            case 46:
            case 47:
                return processMenuEvents(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 33:
                return tryConsumeInput(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 34:
                return tryHandleModal(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 35:
                return tryActivateSelected(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 38:
                return tryNavigate(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 39:
                return checkActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 40:
                return checkItemRegion(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 41:
                return tryActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 42:
                return tryActivateItems(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 43:
                return hitTestItems(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 44:
                return renderVisibleHelper(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 45:
                return runActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 48:
                return tryActivateSelected(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 54:
                return applyItemActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 60:
                return handleTapActions(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 61:
                return handleToggle(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 62:
                return handleCommandEntry(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 65:
                return handleMenuAction(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            case 67:
                // List 67 switches handler on screen 47.
                return GameState2.screenId == 47
                        ? handleSelection(listId, pointerX, pointerY, drawLists[listId], eventType, commit)
                        : handleItemActionsAlt(listId, pointerX, pointerY, drawLists[listId], eventType, commit);
            // Unknown list ids consume nothing.
            default:
                return false;
        }
    }
}
