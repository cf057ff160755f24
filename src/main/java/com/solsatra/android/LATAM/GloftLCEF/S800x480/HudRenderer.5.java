package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import com.solsatra.android.wrapper.ProfileReporter;
import javax.microedition.b.ac;

// Draws HUD layers and menus and handles taps, toggles, selections and menu actions on them.
public final class HudRenderer implements Flags, LayoutConstants {
    /**
     * While set, taps in handleElements go to scrolling, and paintOverlay and paintCounter draw
     * only their first entry.
     */
    public static boolean menuActive;
    static boolean altDialogShown;
    public static boolean hudVisible;

    /**
     * Picks which buttons paintHud shows, from states 1 to 4.
     */
    public static int menuState;
    private static int titleTextId;
    public static int messageTextId;
    private static int firstButtonTextId;
    private static int hintTextId;
    private static int secondButtonTextId;
    private static int singleButtonTextId;
    /**
     * Below 0, slot 3 draws its normal action instead of an icon value.
     */
    private static int iconIndex;
    /**
     * -1 hides the overlay text.
     */
    private static int overlayTextId;
    /**
     * When not null, this takes precedence over messageTextId in slot 4.
     */
    private static String messageText;
    private static boolean panelVisible;
    private static boolean textStylesApplied;
    private static int firstTextStyle;
    private static int secondTextStyle;

    // handle menu confirm action (entries 27)
    private static boolean menuConfirmAction(int layer, int px, int py, short[][] elements, int index, boolean apply) {
        if (elements == null) {
            return false;
        }
        // The scan runs from the last entry down, so a later entry that overlaps an earlier one
        // gets the tap first. Only type 27 entries at positions 0 and 1 react. With apply false a
        // hit is reported but no button callback runs.
        for (int i = elements.length - 1; i >= 0; i--) {
            switch (elements[i][0]) {
                case 27:
                    switch (i) {
                        case 0:
                            // continue moves the scan to the next entry; it does not fall into the
                            // next case.
                            if (!checkEventHit(layer, px, py, elements[i], index, true)) continue;
                            if (apply) {
                                GameState2.getInstance().onFirstButton();
                            }
                            return true;
                        case 1:
                            if (!checkEventHit(layer, px, py, elements[i], index, true)) continue;
                            if (apply) {
                                GameState2.getInstance().onSecondButton();
                            }
                            return true;
                    }
                    break;
            }
        }
        return false;
    }

    // paint layer elements (entries 27)
    private static void paintButtonElements(ac viewport, int layer, int index, int index2, short[][] elements) {
        if (elements != null) {
            for(int i = 0; i < elements.length; i++) {
                switch (elements[i][0]) {
                    case 27:
                        drawAction(viewport, layer, index, index2, elements[i]);
                    default:
                }
            }
        }
    }

    private static boolean handleElements(int x, int y, int elementType, short[][] elements, int layer, boolean trigger) {
        if(elements == null) {
            return false;
        } else if(menuActive) {
            // While menuActive is set, every tap on layer 0 goes to handleTouchScroll and counts
            // as handled, hit or not. Taps on other layers get nothing.
            if(layer != 0) {
                return false;
            }
            handleTouchScroll(36, y, elementType, layer, trigger);
            return true;
        } else {
            for(int i = 0; i < elements.length; i++) {
                switch(elements[i][0]) {
                    case 24:
                        if(selectAt(x, y, elementType, elements[i], layer)) {
                            if(!trigger) {
                                return true;
                            }
                            // Only field 13 value 4 opens text input. A hit on any other type 24
                            // entry breaks out and the scan goes on.
                            switch(elements[i][13]) {
                                case 4:
                                    GLLib.showTextInput();
                                    return true;
                            }
                        }
                        break;
                    case 28:
                        StringBuffer stringbuffer = new StringBuffer();
                        stringbuffer.append("dev.tester ================value: ");
                        stringbuffer.append(elements[i][16]);
                        stringbuffer.append(" layer: ");
                        stringbuffer.append(x);
                        stringbuffer.append(" layerdata: ");
                        stringbuffer.append(elements);
                        if(checkEventHit(x, y, elementType, elements[i], layer, true)) {
                            if(!trigger) {
                                return true;
                            }
                            // On any layer other than 0, a hit is consumed without an action.
                            if(layer == 0) {
                                switch(elements[i][16]) {
                                    case 23:
                                        // The choice is stored and reported only with a positive
                                        // number and a chosen option. The sound, menuActive and
                                        // the move to phase 10 happen either way, and from then on
                                        // menuActive routes taps to the scroll branch above.
                                        if(GameState2.typedNumber > 0 && GameState2.selectedChoice != -1) {
                                            GameState2.savedChoice = GameState2.selectedChoice;
                                            GameState2.savedNumber = GameState2.typedNumber;
                                            GameState2.storeChoice(GameState2.savedNumber, GameState2.savedChoice);
                                            ProfileReporter.reportChoice(GameState2.getChoiceName(GameState2.savedChoice));
                                            ProfileReporter.reportNumber(GameState2.getNumberName(GameState2.savedNumber));
                                        }
                                        GameState2.playSound(23, 1);
                                        menuActive = true;
                                        GameState2.nextPhase(10);
                                        return true;
                                    case 5:
                                        GameState2.playSound(23, 1);
                                        // Tapping the option that is already chosen clears it to
                                        // -1. Case 6 does the same for option 2, so at most one
                                        // option is chosen at a time.
                                        if(GameState2.selectedChoice != 1) {
                                            GameState2.selectedChoice = 1;
                                        } else {
                                            GameState2.selectedChoice = -1;
                                        }
                                        return true;
                                    case 6:
                                        GameState2.playSound(23, 1);
                                        if(GameState2.selectedChoice != 2) {
                                            GameState2.selectedChoice = 2;
                                        } else {
                                            GameState2.selectedChoice = -1;
                                        }
                                        return true;
                                    case 95:
                                        String s = GameState2.getLink(2);
                                        try {
                                            // The link is sent only when it is not null, "0" or a
                                            // single space. When offline, message 13437 is shown
                                            // instead. Any exception is swallowed and the tap
                                            // still counts as handled.
                                            if(s != null && !s.equals("0") && !s.equals(" ")) {
                                                if(!GameState2.isOnline()) {
                                                    showMessage(1, 13437, true);
                                                } else {
                                                    GloftLCEF.instance.sendCommand(s);
                                                }
                                            }
                                        } catch(Exception exception) {
                                        }
                                        return true;
                                    case 96:
                                        try {
                                            String s1 = GameState2.getLink(3);
                                            if(!GameState2.isOnline()) {
                                                showMessage(1, 13437, true);
                                            } else {
                                                GloftLCEF.instance.sendCommand(s1);
                                            }
                                        } catch(Exception exception1) {
                                        }
                                        return true;
                                    case 97:
                                        String s2 = GameState2.getLink(4);
                                        try {
                                            if(s2 != null && !s2.equals("0") && !s2.equals(" ")) {
                                                if(!GameState2.isOnline()) {
                                                    showMessage(1, 13437, true);
                                                } else {
                                                    GloftLCEF.instance.sendCommand(s2);
                                                }
                                            }
                                        } catch(Exception exception2) {
                                        }
                                        return true;
                                }
                            } else {
                                return true;
                            }
                        }
                        break;
                }
            }
            return false;
        }
    }

    // handle toggle (entries 27/28)
    private static boolean handleToggle(int layer, int px, int py, short[][] elements, int index, boolean apply) {
        if (elements == null) {
            return false;
        }
        // The scan runs from the last entry down. The volume sliders act whether apply is true or
        // false and never return early. Applied buttons also fall through, so true comes back only
        // when apply is false and a button entry is hit.
        for (int i = elements.length - 1; i >= 0; i--) {
            short[] entry = elements[i];
            switch (elements[i][0]) {
                case 27:
                    switch (entry[16]) {
                        case 2:
                            // While sound is off the sliders ignore taps.
                            if (!GameState2.soundEnabled) continue;
                            // The hit result is ignored here; computeProgress works out the new
                            // volume from the entry.
                            checkEventHit(layer, px, py, entry, index, true);
                            int prev = GameState2.effectsVolume;
                            // effectsOn follows the volume: 0 turns it off and anything above 0
                            // turns it on. The test effect plays only when the value actually
                            // changed, so a tap that lands on the same value stays silent.
                            GameState2.effectsOn = (GameState2.effectsVolume = computeProgress(entry, GameState2.effectsVolume)) > 0;
                            if (GameState2.effectsVolume == prev) continue;
                            GameState2.playEffect(35, 1, false);
                            break;
                        case 1:
                            if (!GameState2.soundEnabled) continue;
                            selectItem(layer, px, py, entry, index, true, true);
                            int prevMusic = GameState2.musicVolume;
                            GameState2.musicOn = (GameState2.musicVolume = computeProgress(entry, GameState2.musicVolume)) > 0;
                            if (GameState2.musicVolume == prevMusic) continue;
                            try {
                                // Native sound started through sendCommand is stopped before the
                                // music restarts at the new volume. A failure in that step is
                                // swallowed.
                                if (GameState2.nativeSoundPlaying) {
                                    GloftLCEF.instance.sendCommand("stopAllSound");
                                    GameState2.nativeSoundPlaying = false;
                                }
                            } catch (Exception e) {
                            }
                            // At volume 0 stopSound(0) is called instead of restarting the music.
                            if (GameState2.musicOn) {
                                GameState2.playMusic(8, 1, false);
                                break;
                            }
                            GameState2.stopSound(0);
                            break;
                        case 5:
                            if (!checkEventHit(layer, px, py, entry, index, true)) continue;
                            if (!apply) {
                                return true;
                            }
                            GameState2.changeState(21, true);
                            GameState2.stopSound(0);
                            GameState2.playSound(16, 1);
                            break;
                    }
                    break;
                case 28:
                    switch (entry[16]) {
                        case 0:
                            if (!checkEventHit(layer, px, py, entry, index, true)) break;
                            if (!apply) {
                                return true;
                            }
                            // The new setting is saved at once. stopSound(0) always runs, and the
                            // confirm sound plays only when sound was just switched on.
                            GameState2.soundEnabled = !GameState2.soundEnabled;
                            GameState2.saveSoundSettings();
                            GameState2.stopSound(0);
                            if (!GameState2.soundEnabled) break;
                            GameState2.playSound(35, 1);
                            break;
                    }
                    break;
            }
        }
        return false;
    }

    // paint sound settings with volume bars
    private static void paintLayerFull(ac viewport, int layer, int x, int y, short[][] elements) {
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                switch(elements[i][0]) {
                    case 23:
                        drawImageElement(viewport, layer, x, y, elements[i]);
                        break;
                    case 24:
                        drawTextEntry(viewport, layer, x, y, elements[i], (String)null);
                        break;
                    case 27:
                        switch(elements[i][16]) {
                            case 4:
                                // Volumes run from 0 to 100 and are scaled to a fraction, so 65
                                // becomes 0.65. The last argument is true while sound is off.
                                float p2 = GameState2.effectsVolume / 100.0f;
                                drawProgressBar(viewport, layer, elements[i], x, y, p2, GameState2.soundEnabled ? false : true);
                                break;
                            case 3:
                                float p1 = GameState2.musicVolume / 100.0f;
                                drawProgressBar(viewport, layer, elements[i], x, y, p1, GameState2.soundEnabled ? false : true);
                                break;
                            default:
                                drawAction(viewport, layer, x, y, elements[i]);
                        }
                        break;
                    case 28:
                        // With sound off, the value 0 switch is drawn as a plain label with string
                        // 13431 instead of the switch.
                        if (elements[i][16] == 0 && !GameState2.soundEnabled) {
                            drawSpriteLabelEntry(viewport, layer, x, y, elements[i], -1, -1, -1, GameState2.getString(13431));
                        } else {
                            drawSwitchAction(viewport, layer, x, y, elements[i]);
                        }
                        break;
                }
            }
        }
    }

    private static boolean handleCommandEntry(int layer, int px, int py, short[][] elements, int index, boolean apply) {
        // result is never changed, so false comes back unless a hit returns early.
        boolean result = false;
        if (elements != null) {
            for (int i = 0; i < elements.length; i++) {
                switch (elements[i][0]) {
                    case 28:
                        if (checkEventHit(layer, px, py, elements[i], index, true)) {
                            if (!apply) {
                                return true;
                            }
                            // Only value 12 acts. A hit on any other entry is passed over and the
                            // scan goes on.
                            if (elements[i][16] == 12) {
                                // The menu is selected before the state change, so the resumed
                                // state opens on menu 47.
                                GameState2.selectMenu(47);
                                GameState2.changeState(GameState2.resumeState, false);
                                return true;
                            }
                        }
                        break;
                }
            }
        }
        return result;
    }

    private static void paintHud(ac viewport, int layer, int x, int y, short[][] elements) {
        // Nothing is drawn while hudVisible is false. The slots are fixed by position: 3 holds the
        // title or icon, 4 the message and the slider's scroll source, 5 the slider, and 6 is used
        // only by the slider.
        if (elements != null && hudVisible) {
            for (int i2 = 0; i2 < elements.length; i2++) {
                switch (elements[i2][0]) {
                    case 23:
                        drawImageElement(viewport, layer, x, y, elements[i2]);
                        break;
                    case 24:
                        // A title id of 13516 leaves slot 3 empty.
                        if (i2 == 3 && titleTextId > 0) {
                            if (titleTextId != 13516) {
                                drawTextEntry(viewport, layer, x, y, elements[i2], GameState2.getString(titleTextId));
                                break;
                            }
                        } else if (i2 == 4 && (messageTextId > 0 || messageText != null)) {
                            // messageText takes precedence over messageTextId. Ids 13416 and 13474
                            // show GameState2.customText once customTextReady is set.
                            if (messageTextId != 13416 && messageTextId != 13474 || !GameState2.customTextReady) {
                                if (messageText != null) {
                                    renderScriptText(viewport, layer, x, y, elements[i2], messageText);
                                    break;
                                } else {
                                    renderScriptText(viewport, layer, x, y, elements[i2], GameState2.getString(messageTextId));
                                    break;
                                }
                            } else {
                                renderScriptText(viewport, layer, x, y, elements[i2], GameState2.customText);
                                break;
                            }
                        } else if (elements[i2][13] == 10 && menuState == 4) {
                            // For language "fr" this label is shifted 35 to the right.
                            drawTextEntry(viewport, layer, x + (GameState2.getLanguage().equals("fr") ? 35 : 0), y, elements[i2], GameState2.getString(16445));
                            break;
                        } else {
                            drawTextEntry(viewport, layer, x, y, elements[i2], (String)null);
                            break;
                        }
                        break;
                    case 27:
                        if (i2 == 3 && iconIndex >= 0) {
                            drawSpriteValue(viewport, layer, x, y, elements[i2], iconIndex);
                            break;
                        } else if (i2 == 5) {
                            // When findEntry finds nothing for slot 4, the slider is skipped. Slot
                            // 6 is passed along with the slider and is never drawn on its own.
                            BoundedCursor scroll = (BoundedCursor) findEntry(elements[4]);
                            if (scroll != null) {
                                drawSlider(viewport, layer, x, y, elements[i2], elements[6], 38, 81, scroll.min, scroll.max, scroll.value);
                                break;
                            }
                        } else if (i2 != 6) {
                            drawAction(viewport, layer, x, y, elements[i2]);
                        }
                        break;
                    case 28:
                        short val = elements[i2][16];
                        // menuState decides which buttons appear: values 3 and 4 in states 2 and
                        // 4, value 5 in state 1, values 6 and 7 in state 3, and values 8 and 9 in
                        // state 4. A text id of 0 or less hides a button.
                        if (val == 3 && (menuState == 2 || menuState == 4) && firstButtonTextId > 0) {
                            drawSpriteLabelEntry(viewport, layer, x, y, elements[i2], -1, -1, -1, GameState2.getString(firstButtonTextId));
                            break;
                        } else if (val == 4 && (menuState == 2 || menuState == 4) && secondButtonTextId > 0) {
                            if (menuState == 3) {
                                drawSpriteLabelEntry(viewport, layer, x, y, elements[i2], -1, 4, -1, GameState2.getString(secondButtonTextId));
                                break;
                            } else {
                                drawSpriteLabelEntry(viewport, layer, x, y, elements[i2], -1, -1, -1, GameState2.getString(secondButtonTextId));
                                break;
                            }
                        } else if (val == 5 && menuState == 1 && singleButtonTextId > 0) {
                            drawSpriteLabelEntry(viewport, layer, x, y, elements[i2], -1, -1, -1, GameState2.getString(singleButtonTextId));
                            break;
                        } else if ((val == 7 || val == 6) && menuState == 3) {
                            drawSwitchAction(viewport, layer, x, y, elements[i2]);
                            break;
                        } else {
                            if ((val == 8 || val == 9) && menuState == 4 && hintTextId > 0) {
                                // For "fr", value 9 is shifted 135 to the left. These buttons are
                                // drawn with an empty string and need hintTextId above 0.
                                int offset = (GameState2.getLanguage().equals("fr") && val == 9) ? -135 : 0;
                                drawSpriteLabelEntry(viewport, layer, x + offset, y, elements[i2], -1, -1, -1, "");
                                break;
                            }
                        }
                        break;
                }
            }
        }
    }

    // paint layer labels
    private static void paintLabels(ac viewport, int layer, int x, int y, short[][] elements) {
        if (elements != null) {
            for(int i = 0; i < elements.length; i++) {
                switch (elements[i][0]) {
                    case 24:
                        int textid = elements[i][13];
                        // Label ids map to fixed text: 10..19 to digits (13 gives "3"), 26..30 to
                        // slot texts 0..4, and 69..94 to the letters A..Z (72 gives "D"). The same
                        // values are passed to GameState2.typeKey by handleMenuAction.
                        if (textid >= 10 && textid <= 19) {
                            drawTextEntry(viewport, layer, x, y, elements[i], new StringBuffer().append(textid - 10).toString());
                        } else if (textid >= 26 && textid <= 30) {
                            drawTextEntry(viewport, layer, x, y, elements[i], GameState2.getSlotText(textid - 26));
                        } else if (textid >= 69 && textid <= 94) {
                            String text = "";
                            switch (textid) {
                                case 69:
                                    text = "A";
                                    break;
                                case 70:
                                    text = "B";
                                    break;
                                case 71:
                                    text = "C";
                                    break;
                                case 72:
                                    text = "D";
                                    break;
                                case 73:
                                    text = "E";
                                    break;
                                case 74:
                                    text = "F";
                                    break;
                                case 75:
                                    text = "G";
                                    break;
                                case 76:
                                    text = "H";
                                    break;
                                case 77:
                                    text = "I";
                                    break;
                                case 78:
                                    text = "J";
                                    break;
                                case 79:
                                    text = "K";
                                    break;
                                case 80:
                                    text = "L";
                                    break;
                                case 81:
                                    text = "M";
                                    break;
                                case 82:
                                    text = "N";
                                    break;
                                case 83:
                                    text = "O";
                                    break;
                                case 84:
                                    text = "P";
                                    break;
                                case 85:
                                    text = "Q";
                                    break;
                                case 86:
                                    text = "R";
                                    break;
                                case 87:
                                    text = "S";
                                    break;
                                case 88:
                                    text = "T";
                                    break;
                                case 89:
                                    text = "U";
                                    break;
                                case 90:
                                    text = "V";
                                    break;
                                case 91:
                                    text = "W";
                                    break;
                                case 92:
                                    text = "X";
                                    break;
                                case 93:
                                    text = "Y";
                                    break;
                                case 94:
                                    text = "Z";
                            }
                            drawTextEntry(viewport, layer, x, y, elements[i], text);
                        } else {
                            drawTextEntry(viewport, layer, x, y, elements[i], (String)null);
                        }
                        break;
                    case 27:
                        drawAction(viewport, layer, x, y, elements[i]);
                        break;
                    case 28:
                        drawSwitchAction(viewport, layer, x, y, elements[i]);
                        break;
                }
            }
        }
    }

    private static boolean handleMenuAction(int layer, int px, int py, short[][] elements, int index, boolean apply) {
        if (elements == null) {
            return false;
        }
        // The scan runs first to last. With apply false, any hit returns true before its value is
        // checked. A hit with an unlisted value lets the scan continue to later entries.
        for (int i = 0; i < elements.length; i++) {
            switch (elements[i][0]) {
                case 27:
                case 28:
                    if (!checkEventHit(layer, px, py, elements[i], index, true)) {
                        break;
                    }
                    if (!apply) {
                        return true;
                    }
                    short val = elements[i][16];
                    switch (val) {
                        case 22:
                            GameState2 state = GloftLCEF.gameState;
                            // The dialog text depends on billing: string 16436 when the type is
                            // "sms_2d" and the status is 7, otherwise 13388. altDialogShown is
                            // cleared here; value 66 sets it.
                            if (GLLib.getBillingType().equals("sms_2d") && GLLib.getBillingStatus() == 7) {
                                showTextDialog(2, GameState2.getString(16436), true);
                            } else {
                                showTextDialog(2, GameState2.getString(13388), true);
                            }
                            altDialogShown = false;
                            if (Flags.clickSound) {
                                GameState2.playSound(23, 1);
                            }
                            return true;
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                            GameState2.playSound(23, 1);
                            GameState2.typeKey(val);
                            return true;
                        case 23:
                            GameState2.playSound(23, 1);
                            // With fewer than 5 typed characters, message 16428 is shown instead
                            // of submitting.
                            if (GameState2.typedText.length() < 5) {
                                showMessage(1, 16428, true);
                            } else {
                                GameState2.submitText(true);
                            }
                            return true;
                        case 66:
                            altDialogShown = true;
                            showTextDialog(2, GameState2.getString(16437), true);
                            if (Flags.clickSound) {
                                GameState2.playSound(23, 1);
                            }
                            return true;
                        default:
                            switch (val) {
                                case 69:
                                case 70:
                                case 71:
                                case 72:
                                case 73:
                                case 74:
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
                                    GameState2.playSound(23, 1);
                                    GameState2.typeKey(val);
                                    return true;
                                case 68:
                                    GameState2.playSound(16, 1);
                                    GameState2.selectMenu(GameState2.backMenu);
                                    // Back state 8 reopens the shop and sets mode 1 instead of
                                    // making a plain state change.
                                    if (GameState2.backState == 8) {
                                        openShop(-1, -1, false);
                                        GameState2.setMode(1);
                                    } else {
                                        GameState2.changeState(GameState2.backState, false);
                                    }
                                    return true;
                            }
                            break;
                    }
                    break;
            }
        }
        return false;
    }

    // paint overlay, dimming the screen unless the menu is active
    private static void paintOverlay(ac viewport, int layer, int x, int y, short[][] elements) {
        if (elements != null) {
            // With menuActive only the first entry is drawn, so the array must hold at least one
            // entry.
            if (menuActive) {
                drawImageElement(viewport, layer, x, y, elements[0]);
                drawAction(viewport, layer, x, y, elements[0]);
            } else {
                // Otherwise the whole screen is filled first so the entries are drawn over it.
                GLLib.setColor(1999844147);
                GLLib.fillRect(viewport, 0.0f, 0.0f, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                for (int i2 = 0; i2 < elements.length; i2++) {
                    switch (elements[i2][0]) {
                        case 23:
                            drawImageElement(viewport, layer, x, y, elements[i2]);
                            break;
                        case 24:
                            // Only the text entry with field 13 value 11 is drawn here, and only
                            // when overlayTextId is not -1.
                            if (elements[i2][13] == 11 && overlayTextId != -1) {
                                drawTextEntry(viewport, layer, x, y, elements[i2], GameState2.getString(overlayTextId));
                                break;
                            }
                            break;
                        case 27:
                            if (elements[i2][16] != 4) {
                                drawAction(viewport, layer, x, y, elements[i2]);
                                break;
                            } else {
                                break;
                            }
                        case 28:
                            // These are the values handleElements acts on for layer 0; this layer
                            // does not draw them.
                            if (elements[i2][16] != 5 && elements[i2][16] != 6 && elements[i2][16] != 23 && elements[i2][16] != 95 && elements[i2][16] != 96 && elements[i2][16] != 97) {
                                drawSwitchAction(viewport, layer, x, y, elements[i2]);
                                break;
                            } else {
                                break;
                            }
                    }
                }
            }
        }
    }

    // paint counter/prompt layer
    private static void paintCounter(ac viewport, int layer, int x, int y, short[][] elements) {
        int i;
        if (elements != null) {
            if (menuActive) {
                drawImageElement(viewport, layer, x, y, elements[0]);
                drawAction(viewport, layer, x, y, elements[0]);
            } else {
                GLLib.setColor(1999844147);
                GLLib.fillRect(viewport, 0.0f, 0.0f, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
                for (i = 0; i < elements.length; i++) {
                    switch (elements[i][0]) {
                        case 23:
                            drawImageElement(viewport, layer, x, y, elements[i]);
                            break;
                        case 24:
                            if (elements[i][13] == 4) {
                                String text = GLLib.getTextInput();
                                try {
                                    // This runs on every paint. Null or non-numeric input throws
                                    // and is swallowed, so typedNumber keeps its last good value:
                                    // "12" followed by "12a" still shows 12.
                                    GameState2.typedNumber = Integer.parseInt(text);
                                } catch (Exception e) {
                                }
                                // When typedNumber is zero or negative, the field is not drawn at
                                // all.
                                if (GameState2.typedNumber > 0) {
                                    drawTextEntry(viewport, layer, x, y, elements[i], new StringBuffer().append(GameState2.typedNumber).toString());
                                    break;
                                }
                            } else {
                                drawTextEntry(viewport, layer, x, y, elements[i], (String)null);
                                break;
                            }
                            break;
                        case 27:
                            drawAction(viewport, layer, x, y, elements[i]);
                            break;
                        case 28:
                            switch (elements[i][16]) {
                                // Value 12 is the entry handleCommandEntry acts on, and it is not
                                // drawn here.
                                case 12:
                                    break;
                                case 5:
                                    if (GameState2.selectedChoice != 1) {
                                        drawSwitchAction(viewport, layer, x, y, elements[i]);
                                        break;
                                    } else {
                                        short[] sArr = elements[i];
                                        // Field 7 is raised by one for this single draw and
                                        // restored right after, because the element arrays are
                                        // shared layout data. Leaving it raised would change every
                                        // later frame. For example, 4 becomes 5 only for this
                                        // call.
                                        sArr[7] = (short)(sArr[7] + 1);
                                        drawSwitchAction(viewport, layer, x, y, elements[i]);
                                        short[] sArr2 = elements[i];
                                        sArr2[7] = (short)(sArr2[7] - 1);
                                        break;
                                    }
                                case 6:
                                    if (GameState2.selectedChoice != 2) {
                                        drawSwitchAction(viewport, layer, x, y, elements[i]);
                                        break;
                                    } else {
                                        short[] sArr3 = elements[i];
                                        sArr3[7] = (short)(sArr3[7] + 1);
                                        drawSwitchAction(viewport, layer, x, y, elements[i]);
                                        short[] sArr4 = elements[i];
                                        sArr4[7] = (short)(sArr4[7] - 1);
                                        break;
                                    }
                                default:
                                    drawSwitchAction(viewport, layer, x, y, elements[i]);
                                    break;
                            }
                    }
                }
            }
        }
    }

    // paint static element
    private static void paintStatic(ac viewport, int layer, int x, int y, short[][] elements) {
        if (elements != null) {
            // The array needs at least one entry; only the first one is drawn.
            drawImageElement(viewport, layer, x, y, elements[0]);
            drawAction(viewport, layer, x, y, elements[0]);
        }
    }

    private static void paintPrepared(ac viewport, int layer, int x, int y, short[][] elements) {
        int i;
        // Nothing is drawn while panelVisible is false.
        if (elements != null && panelVisible) {
            // The styles are written into field 11 of the shared layout entries only once. After
            // textStylesApplied is set, a later change to firstTextStyle or secondTextStyle shows
            // only once the flag is cleared.
            if (!textStylesApplied) {
                if (!textStylesApplied) {
                    for (i = 0; i < elements.length; i++) {
                        short[] sArr = elements[i];
                        if (elements[i][0] == 24) {
                            switch (elements[i][13]) {
                                case 1:
                                    // A negative style leaves the style from the layout data in
                                    // place.
                                    if (firstTextStyle >= 0) {
                                        sArr[11] = (short)firstTextStyle;
                                        break;
                                    }
                                    break;
                                case 2:
                                    if (secondTextStyle >= 0) {
                                        sArr[11] = (short)secondTextStyle;
                                        break;
                                    }
                                    break;
                            }
                        }
                    }
                }
                textStylesApplied = true;
            }
            for (i = 0; i < elements.length; i++) {
                switch (elements[i][0]) {
                    case 21:
                        drawItem(viewport, layer, x, y, elements[i]);
                        break;
                    case 22:
                        drawSprite(viewport, layer, x, y, elements[i]);
                        break;
                    case 23:
                        drawImageElement(viewport, layer, x, y, elements[i]);
                        break;
                    case 24:
                        // Entry 6 is drawn as script text and is also the slider's scroll source.
                        if (i == 6) {
                            renderScriptText(viewport, layer, x, y, elements[i], (String)null);
                            break;
                        } else {
                            drawTextEntry(viewport, layer, x, y, elements[i], (String)null);
                            break;
                        }
                    case 27:
                        // Entry 2 draws a slider together with entry 3, which is never drawn on
                        // its own. When findEntry finds nothing for entry 6, the slider is left
                        // out.
                        if (i == 2) {
                            BoundedCursor scroll = (BoundedCursor) findEntry(elements[6]);
                            if (scroll != null) {
                                drawSlider(viewport, layer, x, y, elements[i], elements[3], 38, 81, scroll.min, scroll.max, scroll.value);
                            }
                        } else if (i != 3) {
                            drawAction(viewport, layer, x, y, elements[i]);
                        }
                        break;
                    case 28:
                        drawSwitchAction(viewport, layer, x, y, elements[i]);
                        break;
                }
            }
        }
    }

}
