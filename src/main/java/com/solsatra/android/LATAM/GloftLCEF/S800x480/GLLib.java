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

    private static final java.util.Hashtable records = new java.util.Hashtable();

    /** Keeps value under key in record store store. */
    static void setRecordValue(final int store, final String key, final String value) {
        GLLib.records.put(store + "/" + key, value);
    }

    /** The value under key in record store store, or def. */
    static String getRecordValue(final int store, final String key, final String def, final int x) {
        final String value = (String) GLLib.records.get(store + "/" + key);
        return value != null ? value : def;
    }

    /** Writes the record stores. */
    static void flushRecords() {
    }
}
