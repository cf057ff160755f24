package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * The shop's current page, and the level list (GUI group 38): the levels read from the resource
 * /levels.txt, whose columns 10 to 12 it shows beside the player's results in stats.
 */
final class Shop {

    /** Levels of the list. */
    static final int LEVELS = 15;

    /** Shop page shown: an index of ItemTable.itemIds. */
    static int category;

    /** Level picked from the list. */
    static int selected = -1;

    static final int[][] entries = ItemTable.readRows("/levels.txt", 13);

    /** The player's four results per level; a level is played once its first is above 0. */
    static final int[][] stats = new int[LEVELS][4];

    private Shop() {
    }

    /** Sprite row of a shop page's item icons (rows 21 on hold one sprite per page). */
    static int getCategoryFrame(final int page) {
        return 21 + page;
    }

    /** The first level is open, and each other once the one before it has been played. */
    static boolean isItemAvailable(final int level) {
        return level == 0 || stats[level - 1][0] > 0;
    }

    static void selectItem(final int level) {
        selected = level;
    }
}
