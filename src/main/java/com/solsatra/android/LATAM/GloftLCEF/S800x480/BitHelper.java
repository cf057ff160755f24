package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * The unlock pages of the shop, read from the resource /pages.txt: entries of six fields per
 * page id. An entry counts when its fields 0 and 1 are both 1; field 4 is its item, field 5 the
 * item whose sprite shows it.
 */
final class BitHelper {

    private static final int[][] entries = ItemTable.readRows("/pages.txt", 6);

    /** As a profile (GameState2.profile): the x and depth set last, kept by apply. */
    private int x;
    private int depth;
    int appliedX;
    int appliedDepth;

    BitHelper() {
    }

    void setValues(final int x, final int depth) {
        this.x = x;
        this.depth = depth;
    }

    void apply() {
        appliedX = x;
        appliedDepth = depth;
    }

    /** Number of counted entries of a page. */
    static int getCount(final int page) {
        int n = 0;
        for (int i = 0; i < entries.length; i++) {
            if (entries[i][6] == page && entries[i][0] == 1 && entries[i][1] == 1) {
                n++;
            }
        }
        return n;
    }

    /** Field of the index-th entry of a page, counted or not; 0 past its last. */
    static int getEntryValue(final int page, final int index, final int field) {
        int n = index;
        for (int i = 0; i < entries.length; i++) {
            if (entries[i][6] == page && n-- == 0) {
                return entries[i][field];
            }
        }
        return 0;
    }
}
