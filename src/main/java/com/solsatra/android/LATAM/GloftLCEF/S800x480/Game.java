package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.content.Context;

/**
 * The game class under its second name (see GameState2).
 */
abstract class Game extends GameState2 {

    // --- Money, shop, billing, items, quests, tutorial and records ---

    // --- States, screens, navigation, dialogs, input and the frame loop ---

    // --- Text, resources, sprites, sound and settings ---

    // --- CRM, device and the configuration and item tables ---

    Game(final Context context) {
        super(context);
    }
}
