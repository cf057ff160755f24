package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.content.Context;

/**
 * The game class under its second name (see GameState2).
 */
abstract class Game extends GameState2 {

    // --- Money, shop, billing, items, quests, tutorial and records ---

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
    static int currentCategory;
    /** Stat id of the stage reached (group 19's stage name and number). */
    static int currentStage;

    static int getState() {
        return GameState2.currentState;
    }

    /** A new game in a slot: the round and the saved state are cleared. */
    static void resetGame() {
        GameState2.resetRound();
        GameState2.savedState = -1;
    }

    /** Applies the main-menu toggle; no part of the game reads it yet. */
    static void applyToggle(final boolean on) {
    }

    static void resumeToggle() {
    }

    /** The dialog's dim fill (drawDialog) is the game's dialog background; nothing more is drawn. */
    static void drawDialogBackground() {
    }

    // --- Text, resources, sprites, sound and settings ---

    // --- CRM, device and the configuration and item tables ---

    Game(final Context context) {
        super(context);
    }
}
