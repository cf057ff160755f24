package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * The quests, read from the resource /quests.txt, a row each: [1] state (0 locked, 2 offered,
 * 3 active, 4 complete, 5 claimed), [2 + i] state of objective i (5 done), [9] number of
 * objectives, [10 + i] item objective i asks for (-2 none, -1 any), [27] and [28] soft and hard
 * reward, [30] icon frame, [31] price that completes the quest at once. The quest panel (GUI
 * groups 6 and 58) lists the offered, active and complete quests; the quest windows (groups 16
 * offer, 17 objectives, 18 reward) show the current one.
 */
final class QuestManager {

    /** Objectives a quest can have. */
    static final int OBJECTIVES = 4;

    static final int[][] quests = shipped();

    /** Lines "quest-id kind text" of the quest texts of the language shown (readTexts). */
    private static String[] texts;

    /** Number of quests in the panel. */
    static int questCount;

    /** Row of the quest the windows show. */
    static int current;

    /** Quest window to show: 16, 17 or 18; -1 none. */
    static int window = -1;

    /** Sprite row and frame of the icon of each objective of the current quest; row -1 none. */
    static final int[] iconIds = new int[OBJECTIVES];
    static final int[] iconArgs = new int[OBJECTIVES];

    static {
        readTexts();
        resetState();
    }

    private QuestManager() {
    }

    /** Row of the index-th quest of the panel; -1 past the last. */
    static int getQuestSlot(final int index) {
        int n = index;
        for (int q = 0; q < quests.length; q++) {
            if (quests[q][1] >= 2 && quests[q][1] <= 4 && n-- == 0) {
                return q;
            }
        }
        return -1;
    }

    static int iconOf(final int quest) {
        return quests[quest][30];
    }

    /** Item an objective asks for, which its shop button opens: -2 none, -1 any. */
    static int getObjectiveItem(final int quest, final int objective) {
        return quests[quest][10 + objective];
    }

    /** Reads the quest texts of the text pack shown: /quest_text.txt for pack 0, else /quest_text_pack.txt. */
    static void readTexts() {
        texts = GLLib.readLines(GameState2.textPack == 0 ? "/quest_text.txt" : "/quest_text_" + GameState2.textPack + ".txt");
    }

    /** The index-th text of a kind (0 name, 1 story, 2 objectives) of the current quest; null none. */
    static String getText(final int kind, final int index) {
        int n = index;
        for (int i = 0; i < texts.length; i++) {
            final String[] cells = texts[i].split("\\s+", 3);
            if (Integer.parseInt(cells[0]) == quests[current][32] && Integer.parseInt(cells[1]) == kind && n-- == 0) {
                return cells[2];
            }
        }
        return null;
    }

    /** Shows the offer of an offered quest: a popup, up until its ACCEPT or LATER clears popupActive. */
    static void showOffer(final int quest) {
        show(quest, 16);
        GameState2.popupActive = true;
    }

    /** Takes the offered current quest and shows its objectives. */
    static void acceptOffer() {
        quests[current][1] = 3;
        window = 17;
    }

    /** Shows the reward of a complete quest. */
    static void showReward(final int quest) {
        show(quest, 18);
    }

    /**
     * Closes the reward window: the current quest is claimed, its rewards are paid (the soft one
     * in cash, the hard one in coins) and it leaves the panel.
     */
    static void claimReward() {
        quests[current][1] = 5;
        final int soft = GameState2.countOf(quests[current][27]);
        final int hard = GameState2.countOf(quests[current][28]);
        GameState2.cash = GameState2.encodeValue(GameState2.decodeValue(GameState2.cash) + soft);
        GameState2.coins = GameState2.encodeValue(GameState2.decodeValue(GameState2.coins) + hard);
        GameState2.onCashAdded(soft);
        GameState2.onCoinsAdded(hard);
        resetState();
        // the panel, one quest shorter, scrolls again over what is left, from the last four
        HudRenderer.clampVisibleStart();
        HudRenderer.scrollIndex = HudRenderer.visibleStart;
        HudRenderer.drawScrollBar();
    }

    /** Completes every objective of a quest at once. */
    static void completeObjectives(final int quest) {
        for (int i = 0; i < quests[quest][9]; i++) {
            quests[quest][2 + i] = 5;
        }
        quests[quest][1] = 4;
    }

    /** The quest window the in-game view shows: window, the offer only while its popup is up; -1 none. */
    static int shownWindow() {
        return window == 16 && !GameState2.popupActive ? -1 : window;
    }

    /** Closes the objectives window (false) or keeps it to come back to after the shop (true). */
    static void leaveObjectives(final boolean keep) {
        window = keep ? 17 : -1;
    }

    private static int[][] shipped() {
        return ItemTable.readRows("/quests.txt", 32);
    }

    /** A new game: the quests as shipped, the panel counted again. */
    static void restart() {
        System.arraycopy(shipped(), 0, quests, 0, quests.length);
        resetState();
    }

    /** Closes the quest windows and counts the quests of the panel again. */
    static void resetState() {
        window = -1;
        questCount = 0;
        while (getQuestSlot(questCount) >= 0) {
            questCount++;
        }
    }

    private static void show(final int quest, final int shown) {
        current = quest;
        window = shown;
        // An objective's icon is its item's frame in the sprite of the item's shop page.
        for (int i = 0; i < OBJECTIVES; i++) {
            iconIds[i] = -1;
            for (int page = 0; page < ItemTable.itemIds.length; page++) {
                for (int k = 0; k < ItemTable.itemIds[page].length; k++) {
                    if (ItemTable.itemIds[page][k] == getObjectiveItem(quest, i)) {
                        iconIds[i] = Shop.getCategoryFrame(page);
                        iconArgs[i] = k;
                    }
                }
            }
        }
    }
}
