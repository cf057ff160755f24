package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.content.Context;

/**
 * The game class, first of the chain GameState2, Game, GameState: one class under three names.
 * The engine is shown as a Displayable of the screen's size.
 */
abstract class GameState2 extends javax.microedition.b.Displayable {

    // --- Money, shop, billing, items, quests, tutorial and records ---

    // --- States, screens, navigation, dialogs, input and the frame loop ---

    // --- Text, resources, sprites, sound and settings ---

    // --- CRM, device and the configuration and item tables ---

    GameState2(final Context context) {
        super(context, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
    }
}
