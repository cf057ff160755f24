package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.content.Context;

/**
 * The game class under its second name (see GameState2).
 */
abstract class Game extends GameState2 {

    // --- Money, shop, billing, items, quests, tutorial and records ---

    // --- States, screens, navigation, dialogs, input and the frame loop ---

    // --- Text, resources, sprites, sound and settings ---

    /** Whether effect 9 wraps button 7 of the level summary. */
    static boolean effectsEnabled;

    /** Game ticks in a second: one a frame. */
    static int getTicksPerSecond() {
        return ScreenSize.frameRate;
    }

    /** value in decimal with leading zeros to digits digits. */
    static String padNumber(final int value, final int digits) {
        final StringBuffer text = new StringBuffer().append(value);
        while (text.length() < digits) {
            text.insert(0, '0');
        }
        return text.toString();
    }

    // --- CRM, device and the configuration and item tables ---

    Game(final Context context) {
        super(context);
    }
}
