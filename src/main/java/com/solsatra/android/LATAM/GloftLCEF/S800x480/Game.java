package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.content.Context;

/**
 * The game class under its second name (see GameState2).
 */
abstract class Game extends GameState2 {

    // --- Money, shop, billing, items, quests, tutorial and records ---

    // --- States, screens, text, sound, settings and the frame loop ---

    // --- CRM, device and the configuration and item tables ---

    Game(final Context context) {
        super(context);
    }
}
