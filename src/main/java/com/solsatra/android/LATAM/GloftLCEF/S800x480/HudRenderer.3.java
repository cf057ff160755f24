package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * Static HUD helpers for a prompt, a two-slot shop list with a confirmation overlay, and an
 * audio-choice screen. They draw element lists and hit-test them. Field 0 of each element is its
 * type. Field 7 selects a variant.
 */
public final class HudRenderer implements Flags, LayoutConstants {
    public static short[][][] drawLists = null;
    public static int selectedItem = 0;

    /**
     * Handles taps on prompt buttons (types 27 and 28). Field 16 of the hit element chooses the
     * action. The result is true only for a hit while down is false. A hit that runs an action
     * leaves hit false, and the loop goes on.
     */
    private static boolean applyItemActions(int i, int i2, int i3, short[][] sArr, int i4, boolean down) {
        boolean hit = false;
        if (sArr != null) {
            for (int i6 = 0; i6 < sArr.length; i6++) {
                switch (sArr[i6][0]) {
                    case 27:
                    case 28:
                        if (checkEventHit(i, i2, i3, sArr[i6], i4, true)) {
                            // A hit with down false reports the press and changes nothing. Actions
                            // run only when down is true.
                            if (!down) {
                                return true;
                            }
                            switch (sArr[i6][16]) {
                                case 0:
                                    GameState2.promptAccepted = true;
                                    GameState2.promptVisible = false;
                                    GameState2.setPromptActive(false);
                                    GameState2.setState(GameState2.previousState);
                                    GameState2.playSound(25, false);
                                    // Prompt state, screen and sound are already switched before
                                    // the link is fetched. Any exception from getLink or openLink
                                    // is swallowed, so the prompt still closes.
                                    try {
                                        String dn = GameState2.getLink(0);
                                        GloftLCEF.instance.openLink(dn);
                                        break;
                                    } catch (Exception e) {
                                        break;
                                    }
                                case 1:
                                    GameState2.promptVisible = false;
                                    GameState2.setPromptActive(false);
                                    GameState2.setState(GameState2.previousState);
                                    GameState2.playSound(25, false);
                                    // Stored in whole seconds, e.g. elapsedMillis 125400 gives
                                    // 125.
                                    GameState2.lastPromptTime = (int) (GameState2.elapsedMillis / 1000L);
                                    GameState2.promptPending = false;
                                    break;
                                case 2:
                                    GameState2.promptVisible = false;
                                    GameState2.promptActive = false;
                                    GameState2.setState(GameState2.previousState);
                                    GameState2.playSound(25, false);
                                    GameState2.promptAccepted = true;
                                    break;
                            }
                        }
                        break;
                }
            }
        }
        return hit;
    }

    /**
     * Draws the shop list or its overlay. Two products are visible at once: the one at
     * selectedItem and the one at selectedItem + 1.
     */
    private static void activateItemEffectsDraw(javax.microedition.b.ac fontID, int RGB, int y, int startX, short[][] i) {
        if (i != null) {
            // Indices 0..2 pass the filter below in both modes, with or without the overlay.
            for (int idx = 0; idx < i.length; idx++) {
                // Elements from 16 on belong to the confirmation overlay, 3..15 to the shop list behind it
                if ((idx < 16 || GameState2.confirmOverlay) && (idx >= 16 || idx < 3 || !GameState2.confirmOverlay)) {
                    switch (i[idx][0]) {
                        case 21:
                            drawItem(fontID, RGB, y, startX, i[idx]);
                            break;
                        case 22:
                            drawSprite(fontID, RGB, y, startX, i[idx]);
                            break;
                        case 23:
                            drawImageElement(fontID, RGB, y, startX, i[idx]);
                            break;
                        case 24:
                            boolean ok = false;
                            // Indices 5 and 7 show the amount and description of the first visible
                            // product. Indices 10 and 12 show the same for the second.
                            switch (idx) {
                                case 5:
                                    ok = GameState2.getProductCount() > 0;
                                    if (ok) {
                                        drawTextEntry(fontID, RGB, y, startX, i[idx], new StringBuffer().append(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount)).toString());
                                        break;
                                    }
                                    break;
                                case 7:
                                    ok = GameState2.getProductCount() > 0;
                                    if (ok) {
                                        String tmp = ((ProductInfo) GameState2.getProduct(selectedItem)).description;
                                        drawLabelFlagged(fontID, RGB, y, startX, i[idx], tmp, true);
                                        break;
                                    }
                                    break;
                                case 10:
                                    ok = GameState2.getProductCount() >= 2;
                                    if (ok) {
                                        drawTextEntry(fontID, RGB, y, startX, i[idx], new StringBuffer().append(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount)).toString());
                                        break;
                                    }
                                    break;
                                case 12:
                                    ok = GameState2.getProductCount() >= 2;
                                    if (ok) {
                                        String tmp1 = ((ProductInfo) GameState2.getProduct(selectedItem + 1)).description;
                                        drawLabelFlagged(fontID, RGB, y, startX, i[idx], tmp1, true);
                                        break;
                                    }
                                    break;
                                case 19:
                                    drawTextEntry(fontID, RGB, y, startX, i[idx], new StringBuffer().append(GameState2.statusValue).toString());
                                    break;
                            }
                            // Any type-24 entry that leaves ok false is drawn with null text. This
                            // covers slots with no product to show.
                            if (!ok) {
                                drawTextEntry(fontID, RGB, y, startX, i[idx], null);
                                break;
                            }
                            break;
                        case 27:
                            // Indices 9, 11 and 13 need at least two products, and 4, 6 and 8 need
                            // at least one. Otherwise the element is skipped entirely.
                            if ((idx != 9 && idx != 11 && idx != 13) || GameState2.getProductCount() > 1) {
                                if ((idx != 4 && idx != 6 && idx != 8) || GameState2.getProductCount() > 0) {
                                    switch (idx) {
                                        case 6:
                                            // The currency match ignores case here, so "cash" and
                                            // "CASH" both give 0. Any other currency gives 1.
                                            drawLists[RGB][idx][7] = (short) ((((ProductInfo) GameState2.getProduct(selectedItem)).currency.toUpperCase().equals("CASH") ? 0 : 1));
                                            break;
                                        case 11:
                                            drawLists[RGB][idx][7] = (short) ((((ProductInfo) GameState2.getProduct(selectedItem + 1)).currency.toUpperCase().equals("CASH") ? 0 : 1));
                                            break;
                                        case 14:
                                            // The left control gets value 13 at the first position
                                            // and 1 otherwise.
                                            if (selectedItem <= 0) {
                                                drawLists[RGB][idx][7] = 13;
                                                break;
                                            } else {
                                                drawLists[RGB][idx][7] = 1;
                                                break;
                                            }
                                        case 15:
                                            // selectedItem runs from 0 to count - 2, so that
                                            // selectedItem + 1 is still a product. With 5 products
                                            // the right control gets 13 once selectedItem reaches
                                            // 3.
                                            if (selectedItem >= GameState2.getProductCount() - 2) {
                                                drawLists[RGB][idx][7] = 13;
                                                break;
                                            } else {
                                                drawLists[RGB][idx][7] = 2;
                                                break;
                                            }
                                        case 18:
                                            // closeButtonState 0 and 1 map straight to 0 and 1.
                                            // Every other state maps to 22.
                                            switch (GameState2.closeButtonState) {
                                                case 0:
                                                    drawLists[RGB][idx][7] = 0;
                                                    break;
                                                case 1:
                                                    drawLists[RGB][idx][7] = 1;
                                                    break;
                                                default:
                                                    drawLists[RGB][idx][7] = 22;
                                                    break;
                                            }
                                    }
                                    drawAction(fontID, RGB, y, startX, i[idx]);
                                }
                            } else {
                                continue;
                            }
                            break;
                        case 28:
                            if ((idx != 13 || GameState2.getProductCount() > 1) && (idx != 8 || GameState2.getProductCount() > 0)) {
                                drawSwitchAction(fontID, RGB, y, startX, i[idx]);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Handles taps on the shop list and overlay. The overlay filter matches the one used when
     * drawing, so hidden elements cannot be hit.
     */
    private static boolean activateItemEffects(int x, int x2, int y, short[][] sArr, int i, boolean down) {
        if (sArr == null) {
            return false;
        }
        // Runs back to front, the reverse of draw order. Elements drawn last, which sit on top,
        // are tested first.
        for (int idx = sArr.length - 1; idx >= 0; idx--) {
            // Elements from 16 on belong to the confirmation overlay, 3..15 to the shop list behind it
            if ((idx < 16 || GameState2.confirmOverlay) && (idx >= 16 || idx < 3 || !GameState2.confirmOverlay)) {
                switch (sArr[idx][0]) {
                    case 24:
                        // A text-entry hit never ends the loop, whichever branch runs.
                        if (selectAt(x, x2, y, sArr[idx], i)) {
                            break;
                        } else {
                            break;
                        }
                    case 27:
                        if (checkEventHit(x, x2, y, sArr[idx], i, true)) {
                            if (!down) {
                                return true;
                            }
                            // A down hit on type 27 always returns true, including indices with no
                            // action here.
                            switch (idx) {
                                case 3:
                                    GameState2.playSound(25, true);
                                    break;
                                case 14:
                                    if (selectedItem > 0) {
                                        selectedItem--;
                                        break;
                                    }
                                    break;
                                case 15:
                                    // Stops at count - 2, so both visible slots stay filled. With
                                    // 4 products selectedItem goes no higher than 2.
                                    if (selectedItem >= 0 && selectedItem < GameState2.getProductCount() - 2) {
                                        selectedItem++;
                                        break;
                                    }
                                    break;
                            }
                            return true;
                        }
                        break;
                    case 28:
                        if (checkEventHit(x, x2, y, sArr[idx], i, true)) {
                            if (!down) {
                                return true;
                            }
                            switch (idx) {
                                case 8:
                                    // The purchase runs only when canPurchase allows it. The
                                    // currency match here is exact and lowercase. A product whose
                                    // currency is neither "cash" nor "coin" adds nothing, yet is
                                    // still consumed below.
                                    if (GameState2.canPurchase()) {
                                        if (((ProductInfo) GameState2.getProduct(selectedItem)).currency.equals("cash")) {
                                            GameState2.lastProductId = ((ProductInfo) GameState2.getProduct(selectedItem)).productId;
                                            GameState2.trackPurchase(121280, true, GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount));
                                            GLLib.log(new StringBuffer().append("--------- Increase cash1 = ").append(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount)).append(" ---------").toString());
                                            int cash = GameState2.decodeValue(GameState2.cash);
                                            // A balance that would go below zero is stored as 0.
                                            // For example, cash 10 with amount -30 gives 0 rather
                                            // than -20. A sum that overflows int also turns
                                            // negative and so is stored as 0.
                                            if (GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount) + cash < 0) {
                                                GameState2.cash = GameState2.encodeValue(0);
                                            } else {
                                                int cash1 = GameState2.decodeValue(GameState2.cash);
                                                GameState2.cash = GameState2.encodeValue(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount) + cash1);
                                            }
                                            GameState2.onCashAdded(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount));
                                        } else if (((ProductInfo) GameState2.getProduct(selectedItem)).currency.equals("coin")) {
                                            GameState2.lastProductId = ((ProductInfo) GameState2.getProduct(selectedItem)).productId;
                                            GameState2.trackPurchase(121280, false, GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount));
                                            GLLib.log(new StringBuffer().append("--------- Increase s_coin1 = ").append(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount)).append(" ---------").toString());
                                            int coins = GameState2.decodeValue(GameState2.coins);
                                            if (GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount) + coins < 0) {
                                                GameState2.coins = GameState2.encodeValue(0);
                                            } else {
                                                int coins1 = GameState2.decodeValue(GameState2.coins);
                                                GameState2.coins = GameState2.encodeValue(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount) + coins1);
                                            }
                                            GameState2.onCoinsAdded(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem)).amount));
                                        }
                                        // Consume and refresh happen after the balance update and
                                        // before saveGame. This way the save holds both the new
                                        // balance and the consumed product.
                                        GameState2.consumeProduct(selectedItem);
                                        GameState2.refreshProducts();
                                        int slot = GameState2.currentSlot;
                                        GameState2.saveGame(false);
                                        GameState2.updateHud();
                                        break;
                                    }
                                    break;
                                case 13:
                                    // Slot two exists only with at least two products. With fewer,
                                    // nothing happens.
                                    if (GameState2.getProductCount() <= 1) {
                                        break;
                                    } else {
                                        if (((ProductInfo) GameState2.getProduct(selectedItem + 1)).currency.equals("cash")) {
                                            GLLib.log(new StringBuffer().append("--------- Increase s_coin2 = ").append(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount)).append(" ---------").toString());
                                            int cash = GameState2.decodeValue(GameState2.cash);
                                            if (GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount) + cash < 0) {
                                                GameState2.cash = GameState2.encodeValue(0);
                                            } else {
                                                int cash1 = GameState2.decodeValue(GameState2.cash);
                                                GameState2.cash = GameState2.encodeValue(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount) + cash1);
                                            }
                                            GameState2.onCashAdded(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount));
                                        } else if (((ProductInfo) GameState2.getProduct(selectedItem + 1)).currency.equals("coin")) {
                                            GLLib.log(new StringBuffer().append("--------- Increase s_coin2 = ").append(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount)).append(" ---------").toString());
                                            int coins = GameState2.decodeValue(GameState2.coins);
                                            if (GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount) + coins < 0) {
                                                GameState2.coins = GameState2.encodeValue(0);
                                            } else {
                                                int coins1 = GameState2.decodeValue(GameState2.coins);
                                                GameState2.coins = GameState2.encodeValue(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount) + coins1);
                                            }
                                            GameState2.onCoinsAdded(GameState2.decodeValue(((ProductInfo) GameState2.getProduct(selectedItem + 1)).amount));
                                        }
                                        GameState2.consumeProduct(selectedItem + 1);
                                        GameState2.refreshProducts();
                                        int slot = GameState2.currentSlot;
                                        GameState2.saveGame(false);
                                        GameState2.updateHud();
                                        break;
                                    }
                                // Index 21 closes the confirmation overlay. The filter then brings
                                // the shop list back.
                                case 21:
                                    GameState2.playSound(25, true);
                                    GameState2.confirmOverlay = false;
                                    break;
                            }
                        }
                        // A type-28 hit with down true does not return. The loop goes on and the
                        // method ends with false.
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Draws every image, text, action and switch element of a list. There is no per-index filter,
     * and text is drawn with null.
     */
    private static void drawItemButtons(javax.microedition.b.ac fontID, int RGB, int y, int startX, short[][] i) {
        if (i != null) {
            for (int idx = 0; idx < i.length; idx++) {
                switch (i[idx][0]) {
                    case 23:
                        drawImageElement(fontID, RGB, y, startX, i[idx]);
                        break;
                    case 24:
                        drawTextEntry(fontID, RGB, y, startX, i[idx], null);
                        break;
                    case 27:
                        drawAction(fontID, RGB, y, startX, i[idx]);
                        break;
                    case 28:
                        drawSwitchAction(fontID, RGB, y, startX, i[idx]);
                        break;
                }
            }
        }
    }

    /**
     * Hit test for an audio-choice list. It runs back to front so the topmost element wins. It
     * returns true on the first hit.
     */
    private static boolean hitTestItems(int i, int i2, int i3, short[][] sArr, int i4, boolean down) {
        if (sArr == null) {
            return false;
        }
        for (int i5 = sArr.length - 1; i5 >= 0; i5--) {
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
                case 28:
                    if (sArr[i5] != null) {
                        // Value 2 turns sound and music on, and value 3 turns both off. Either one
                        // then returns to the previous state and plays a sound. Other values only
                        // report the hit.
                        switch (sArr[i5][7]) {
                            case 2:
                                if (checkEventHit(i, i2, i3, sArr[i5], i4, true)) {
                                    if (down) {
                                        GameState2.soundEnabled = true;
                                        GameState2.musicEnabled = true;
                                        GameState2.applyAudioSettings();
                                        GameState2.setState(GameState2.previousState);
                                        GameState2.playSound(3, true);
                                    }
                                    // Returns true on a hit whether or not down is set. The
                                    // settings change only when down is true.
                                    return true;
                                }
                                break;
                            case 3:
                                if (checkEventHit(i, i2, i3, sArr[i5], i4, true)) {
                                    if (down) {
                                        GameState2.soundEnabled = false;
                                        GameState2.musicEnabled = false;
                                        GameState2.applyAudioSettings();
                                        GameState2.setState(GameState2.previousState);
                                        GameState2.playSound(3, true);
                                    }
                                    return true;
                                }
                                break;
                            default:
                                if (checkEventHit(i, i2, i3, sArr[i5], i4, true)) {
                                    return true;
                                }
                                break;
                        }
                    }
                    break;
            }
        }
        return false;
    }
}
