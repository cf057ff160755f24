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

    // Members the game class calls; the GLLib developer's bodies replace these.

    /** The text at index of text pack pack. */
    static String getString(final int id, final int pack) {
        return "";
    }

    /** Opens the resource pack at path. */
    static void openPack(final String path) {
    }

    // Records and billing: minimal bodies for the game class's calls (issue 7); the GLLib
    // developer's versions replace them at the merge.

    /** Stores value under key in record store (preferences file "records" + store). */
    static void setRecordValue(final int store, final String key, final String value) {
        GloftLCEF.instance.getSharedPreferences("records" + store, android.content.Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }

    /** The value under key in record store, def when there is none. */
    static String getRecordValue(final int store, final String key, final String def, final int x) {
        return GloftLCEF.instance.getSharedPreferences("records" + store, android.content.Context.MODE_PRIVATE)
                .getString(key, def);
    }

    /** Writes the records out: apply() has queued every write already. */
    static void flushRecords() {
    }

    /** The store's billing type; none in this build. */
    static String getBillingType() {
        return "";
    }

    /** The store's billing status: never paid in this build. */
    static int getBillingStatus() {
        return 0;
    }
}
