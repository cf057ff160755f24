package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * The game's library: time and frames, logging, and (with the callers' needs) drawing, text,
 * input, resources and records.
 */
final class GLLib {

    /** Milliseconds between the last two frames; the engine sets it at each frame's start. */
    static int qV;

    /** The current time in milliseconds. */
    static long cI() {
        return System.currentTimeMillis();
    }

    /** Writes a line to the log. */
    static void aw(final String s) {
        android.util.Log.d("GloftLCEF", s);
    }
}
