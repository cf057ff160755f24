/*
 * Checks game data read from the shipped resources through static tables: QuestManager's offer,
 * accept, complete and claim steps, ItemTable properties and shop pages, BitHelper entry counts,
 * Shop availability and the 800x480 layout constants. The quest steps must run in order, because
 * each one moves the quest's state column and the open window.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The GUI's game data read from the shipped resources: quests, items, shop pages and layout. */
public class GameDataTest {

    @Test
    public void questIsAcceptedCompletedAndClaimed() {
        assertEquals(5, QuestManager.questCount);
        // With five quests loaded, id 5 gets slot -1.
        assertEquals(-1, QuestManager.getQuestSlot(5));
        QuestManager.showOffer(QuestManager.getQuestSlot(0));
        assertEquals(16, QuestManager.window);
        assertEquals("Buy any other item", QuestManager.getText(2, 1));
        // An objective index with no text gives null here, unlike getString's empty string.
        assertNull(QuestManager.getText(2, 2));
        // Objective 0 asks for item 101, first of shop page 2; objective 1 for any item.
        assertArrayEquals(new int[] {23, -1}, new int[] {QuestManager.iconIds[0], QuestManager.iconIds[1]});
        QuestManager.acceptOffer();
        // Column 1 of a quest row moves from 3 when accepted to 4 when completed and 5 when
        // claimed; the window goes from 16 (offer) to 17 (objectives) to 18 (reward) and then -1
        // (closed).
        assertEquals(3, QuestManager.quests[0][1]);
        assertEquals(17, QuestManager.window);
        QuestManager.completeObjectives(QuestManager.current);
        assertArrayEquals(new int[] {4, 5, 5}, new int[] {QuestManager.quests[0][1], QuestManager.quests[0][2],
                QuestManager.quests[0][3]});
        QuestManager.showReward(0);
        assertEquals(18, QuestManager.window);
        QuestManager.claimReward();
        assertEquals(5, QuestManager.quests[0][1]);
        assertEquals(-1, QuestManager.window);
        // A claimed quest leaves the count, four of five, and quest 0 moves to slot 1.
        assertEquals(4, QuestManager.questCount);
        assertEquals(1, QuestManager.getQuestSlot(0));
    }

    @Test
    public void itemPropertiesPagesAndLevels() {
        assertEquals(50, ItemTable.getProperty(101, 31));
        assertEquals(1, ItemTable.getProperty(202, 6));
        // An unknown item id gives 0 rather than failing.
        assertEquals(0, ItemTable.getProperty(999, 31));
        // The shop's pages follow the groups' order in the file: page 4 holds 300, page 5 700.
        assertEquals(300, ItemTable.itemIds[4][0]);
        assertArrayEquals(new short[] {700, 701}, ItemTable.itemIds[5]);
        // Page 1 has three entries; the second does not count.
        assertEquals(2, BitHelper.getCount(1));
        assertEquals(102, BitHelper.getEntryValue(1, 2, 4));
        // An entry index past the page's values gives 0.
        assertEquals(0, BitHelper.getEntryValue(1, 3, 4));
        assertTrue(Shop.isItemAvailable(0));
        assertFalse(Shop.isItemAvailable(1));
        // Writing 120 into Shop.stats[0][0] makes item 1 available, so availability is read from
        // the live stats on each call; the value stays on the static array after this method ends.
        Shop.stats[0][0] = 120;
        assertTrue(Shop.isItemAvailable(1));
        assertEquals(2400, Shop.entries[14][12]);
    }

    @Test
    public void layoutAt800x480() {
        // Pins the positions at 800x480, so a layout change must update these numbers in the same
        // order as the constants listed.
        assertArrayEquals(new int[] {124, 15, 80, 190, -80, 35, 82, 137, 82, 130, 15, 90, 168, 105, 81, 16, 182, 107},
                new int[] {LayoutConstants.LIST_TOP, LayoutConstants.LIST_TOP_LARGE, LayoutConstants.GRID_SMALL_X,
                    LayoutConstants.GRID_SMALL_Y, LayoutConstants.GRID_LARGE_X, LayoutConstants.GRID_LARGE_Y,
                    LayoutConstants.GRID_LIST_X, LayoutConstants.GRID_LIST_Y, LayoutConstants.CLIP_X,
                    LayoutConstants.CLIP_Y, LayoutConstants.CLIP_X_LARGE, LayoutConstants.CLIP_Y_LARGE,
                    LayoutConstants.POPUP_LIST_X, LayoutConstants.POPUP_LIST_Y, LayoutConstants.POPUP_X,
                    LayoutConstants.POPUP_Y, LayoutConstants.SETTINGS_LIST_X, LayoutConstants.SETTINGS_LIST_Y});
    }
}
