package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.content.Context;

/**
 * The game class under its second name (see GameState2).
 */
abstract class Game extends GameState2 {

    // --- Money, shop, billing, items, quests, tutorial and records ---

    /** Whether all content is unlocked (set with the full game). */
    static boolean allUnlocked;
    /** Index (in the item list) of the item used last. */
    static int currentItem;
    /** Number of item ids owned. */
    static int ownedCount;
    /** Number of list entries flagged. */
    static int equippedCount;
    static int itemLimit = 16;
    private static final int[] equippedFlags = new int[16];
    /** Sprite row of item n at [n / 100][n % 100], -1 until it is known. */
    static int[][] itemSpriteIds = new int[20][100];
    /** Hint pointer: [8] shown, [11] mode (0 none), [12]/[13] offset x/y, [14] text. */
    static int[] hintState = new int[15];
    static boolean hintsEnabled = true;
    static int specialCounter;
    /** Save slots 1 to 3: used, and the level saved in each. */
    static boolean[] slotUsed = new boolean[3];
    static int[] slotValues = new int[3];
    /** Bought items waiting to be collected, as {kind, item id}. */
    private static final java.util.Vector deliveries = new java.util.Vector();
    /** Items taken from the deliveries, to be given by applyItems. */
    private static final java.util.Vector takenItems = new java.util.Vector();

    static {
        for (int i = 0; i < itemSpriteIds.length; i++) {
            java.util.Arrays.fill(itemSpriteIds[i], -1);
        }
        for (int i = 0; i < slotUsed.length; i++) {
            final byte[] progress = GameState2.readRecord("progress" + (i + 1));
            slotUsed[i] = progress != null;
            if (progress != null && progress.length >= 4) {
                slotValues[i] = (progress[0] & 0xff) << 24 | (progress[1] & 0xff) << 16 | (progress[2] & 0xff) << 8 | progress[3] & 0xff;
            }
        }
    }

    /** Owned count of item id. */
    static short getItemCount(final int id) {
        return GameState2.itemCounts[id];
    }

    /** Number of entries of a category (the category list's rows). */
    static short getItemCount(final int[][] category) {
        return (short) GameState2.countOf(category);
    }

    /** Sets the flag of list entry item; the flagged entries are the equipped ones. */
    static void setItemFlag(final int item, final int flag) {
        equippedFlags[item] = flag;
        equippedCount = 0;
        for (int i = 0; i < equippedFlags.length; i++) {
            if (equippedFlags[i] != 0) {
                equippedCount++;
            }
        }
    }

    /** Chooses row item of the item list. */
    static void selectListItem(final int item) {
        GameState2.selectItem(GameState2.listItems[item][0]);
    }

    /** Queues the bought item itemId of kind to be collected. */
    static void deliverItem(final int kind, final int itemId) {
        deliveries.addElement(new int[] {kind, itemId});
    }

    /** Whether a bought item of kind waits to be collected. */
    static boolean hasPendingItem(final int kind) {
        for (int i = 0; i < deliveries.size(); i++) {
            if (((int[]) deliveries.elementAt(i))[0] == kind) {
                return true;
            }
        }
        return false;
    }

    /** Takes the first waiting item of kind. */
    static void consumeItem(final int kind) {
        for (int i = 0; i < deliveries.size(); i++) {
            final int[] item = (int[]) deliveries.elementAt(i);
            if (item[0] == kind) {
                deliveries.removeElementAt(i);
                takenItems.addElement(item);
                return;
            }
        }
    }

    /** Gives the items taken. */
    static void applyItems() {
        for (int i = 0; i < takenItems.size(); i++) {
            GameState2.applyItem(((int[]) takenItems.elementAt(i))[1]);
        }
        takenItems.removeAllElements();
    }

    /** Starts a purchase: the billing offers show. */
    static void startPurchase() {
        GameState2.selectOffer(-1);
    }

    /** Saves money and items. */
    static void saveItems() {
        GameState2.saveGame(false);
    }

    /** Saves the whole game to currentSlot, which is then used. */
    static void saveData() {
        if (GameState2.currentSlot >= 1 && GameState2.currentSlot <= slotUsed.length) {
            slotUsed[GameState2.currentSlot - 1] = true;
            slotValues[GameState2.currentSlot - 1] = GameState2.decodeValue(GameState2.level);
        }
        GameState2.saveGame(true);
    }

    /** Deletes the game saved in slot (1 to 3); true when there was one. */
    static boolean clearSlot(final int slot) {
        final boolean used = slotUsed[slot - 1];
        GloftLCEF.instance.deleteFile("rec_game" + slot);
        GloftLCEF.instance.deleteFile("rec_progress" + slot);
        slotUsed[slot - 1] = false;
        slotValues[slot - 1] = 0;
        return used;
    }

    // --- States, screens, navigation, dialogs, input and the frame loop ---

    static boolean hudVisible = true;
    static boolean isPaused;
    static boolean actionLocked;
    /** Main-menu toggle (entry 7): available, on, off, and a resume left pending. */
    static boolean toggleAvailable;
    static boolean toggleOn;
    static boolean toggleOff;
    static boolean togglePending;
    static int highlightMode;
    /** The game view's camera and the panel offset of state 11, for the hint pointer (group 20). */
    static int cameraX;
    static int cameraY;
    static int panelOffsetX;
    static int panelOffsetY;
    /** The category the record list's CATEGORIES opens: its entries. */
    static int[][] currentCategory = GameState2.listItems;
    /** Stat id of the stage reached (group 19's stage name and number). */
    static int currentStage;

    static int getState() {
        return GameState2.currentState;
    }

    /** A new game in a slot: the round, the saved state, money, items and progress are cleared, the HUD's panels closed and the quests as shipped. */
    static void resetGame() {
        HudRenderer.resetSelection();
        QuestManager.restart();
        GameState2.resetRound();
        GameState2.savedState = -1;
        GameState2.cash = GameState2.coins = GameState2.currency = GameState2.scoreValue = GameState2.encodeValue(0);
        GameState2.level = GameState2.encodeValue(1);
        GameState2.progressLevel = GameState2.tutorialStep = ownedCount = 0;
        java.util.Arrays.fill(GameState2.itemCounts, (short) 0);
        java.util.Arrays.fill(GameState2.completedModes, false);
    }

    /** Applies the main-menu toggle; no part of the game reads it yet. */
    static void applyToggle(final boolean on) {
    }

    static void resumeToggle() {
    }

    /** The dialog's dim fill (drawDialog) is the game's dialog background; nothing more is drawn. */
    static void drawDialogBackground() {
    }

    /** Group 12's choice: count entries are equipped (the item flags are set by its caller). */
    static void applySelection(final int count) {
        Game.equippedCount = count;
    }

    // --- Text, resources, sprites, sound and settings ---

    /** Whether effect 9 wraps button 7 of the level summary. */
    static boolean effectsEnabled;

    /** Game ticks in a second: one a frame. */
    static int getTicksPerSecond() {
        return ScreenSize.frameRate;
    }

    // --- CRM, device and the configuration and item tables ---

    Game(final Context context) {
        super(context);
    }
}
