/*
 * Drives the inventory popup, the item catalog, the quest panel, placement from an item's detail,
 * quest rewards, the inventory's id list and the record lists, mostly by taps through StartTest.
 * Static state carries between tests, so most tests clear GameState2.itemCounts or set cash first,
 * and menuButton checks whether the side panel is already open. enterGame uses the slot menu's
 * state 5 and waits for state 25.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/**
 * Inventory and item catalog, quests and record lists, from the start class.
 * The game is entered as the slot menu does it: Game.setState(5, true), which the engine turns
 * into the in-game view, 25.
 */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuestsInventoryRecordsTest {

    private static GameState enterGame() {
        final GameState engine = StartTest.launch();
        Game.setState(5, true);
        // Polls in steps of frames(100), at most 50 times, until state 25 appears, then runs 300
        // more before checking it.
        for (int i = 0; i < 50 && GameState2.currentState != 25; i++) {
            StartTest.frames(100);
        }
        StartTest.frames(300);
        assertEquals(25, GameState2.currentState);
        return engine;
    }

    /** Taps MENU unless the slide panel is open (an earlier test may leave it so), then its button at y. */
    private static void menuButton(final GameState engine, final int y) {
        // cursorPos[0] is 3 while the panel is open, and MENU would then close it instead.
        if (HudRenderer.cursorPos[0] != 3) {
            StartTest.tap(engine, 760, 444);
        }
        StartTest.tap(engine, 760, y);
    }

    @Test
    public void inventoryAndItemCatalog() throws Exception {
        java.util.Arrays.fill(GameState2.itemCounts, (short) 0);
        GameState2.buyItem(0, 101);
        GameState2.buyItem(0, 201);
        final GameState engine = enterGame();
        menuButton(engine, 264);
        assertTrue("INVENTORY opens the popup", GameState2.layerVisible[15]);
        StartTest.save(engine, "inventory");
        // The left arrow's pixel is sampled before scrolling right at (758,252), so the change can
        // be seen.
        final int arrow = StartTest.screen(engine).getPixel(40, 250);
        StartTest.tap(engine, 758, 252);
        assertNotEquals("scrolled: the left arrow lights", arrow, StartTest.screen(engine).getPixel(40, 250));
        // After scrolling back, the empty slot at (480,330) keeps the popup open and placement
        // mode 0, while slot 0 at (161,159) picks item 101.
        StartTest.tap(engine, 40, 250);
        StartTest.tap(engine, 480, 330);
        assertTrue("an empty slot is refused", GameState2.layerVisible[15] && GameState2.getScreen().mode == 0);
        StartTest.tap(engine, 161, 159);
        assertFalse(GameState2.layerVisible[15]);
        assertEquals("slot 0 is picked to be placed", 101, GameState2.getScreen().placedItem);
        GameState2.getScreen().reset();
        StartTest.frames(200);
        menuButton(engine, 264);
        StartTest.tap(engine, 698, 38);
        assertFalse("CLOSE", GameState2.layerVisible[15]);

        menuButton(engine, 322);
        assertArrayEquals("the item catalog", new int[] {37, 38}, GameState.shownGroups);
        StartTest.save(engine, "catalog");
        // The catalog's level 2 entry at (402,187) stays in the list, state 30; level 1 at
        // (255,187) opens its detail, state 31, on entry 0.
        StartTest.tap(engine, 402, 187);
        assertEquals("level 2 is locked", 30, GameState2.currentState);
        StartTest.tap(engine, 255, 187);
        assertEquals(31, GameState2.currentState);
        assertEquals(0, HudRenderer.selectedEntry);
        StartTest.save(engine, "level-detail");
        // (400,354) leaves the detail for the list, and (774,26) leaves the catalog for the view.
        StartTest.tap(engine, 400, 354);
        assertEquals(30, GameState2.currentState);
        StartTest.tap(engine, 774, 26);
        assertEquals(25, GameState2.currentState);
    }

    /** From a new game: the quests as shipped, five in the panel, which scrolls. */
    @Test
    public void quests() throws Exception {
        final GameState engine = HudShopBillingTest.play();
        StartTest.tap(engine, 57, 448);
        assertTrue("the panel slides in", HudRenderer.altInput);
        StartTest.tap(engine, 58, 400);
        assertEquals("the down arrow scrolls", 1, HudRenderer.scrollIndex);
        // MENU, FRIENDS and skip reach the record list, whose back button at (774,26) returns to
        // the view.
        StartTest.tap(engine, 760, 444);
        StartTest.tap(engine, 760, 206);
        StartTest.tap(engine, 742, 72);
        StartTest.tap(engine, 774, 26);
        assertEquals("back from the record list the open panel scrolls where it was", 1, HudRenderer.scrollIndex);
        // The taps at y 110 and 158 open quest 0's offer, group 16, the last one shown; LATER at
        // (544,344) leaves the quest offered, state 2.
        StartTest.tap(engine, 58, 110);
        StartTest.tap(engine, 58, 158);
        assertEquals("the offer", 16, GameState.shownGroups[GameState.shownGroups.length - 1]);
        StartTest.save(engine, "quest-offer");
        StartTest.tap(engine, 544, 344);
        assertFalse("LATER closes it", GameState.shownGroups[GameState.shownGroups.length - 1] == 16);
        assertEquals(2, QuestManager.quests[0][1]);
        StartTest.tap(engine, 58, 158);
        // ACCEPT at (256,344) sets state 3; FINISH NOW at (380,430) with no cash sets
        // notEnoughMoney and opens the offers, state 29.
        StartTest.tap(engine, 256, 344);
        assertEquals("ACCEPT: the objectives", 17, QuestManager.window);
        assertEquals(3, QuestManager.quests[0][1]);
        StartTest.save(engine, "quest-objectives");
        StartTest.tap(engine, 380, 430);
        assertTrue("FINISH NOW without the cash is refused", GameState2.notEnoughMoney);
        assertEquals("the offers instead", 29, GameState2.currentState);
        // In the offers, (390,165) followed by NO at (500,314) returns to billing state 1;
        // followed by YES, the store answers unpaid (7) and the quest stays at 3.
        StartTest.tap(engine, 390, 165);
        StartTest.tap(engine, 500, 314);
        assertEquals("NO: the offers again", 1, GameState2.billingState);
        StartTest.tap(engine, 390, 165);
        StartTest.tap(engine, 300, 314);
        assertEquals("YES goes to the offers: the store answers unpaid", 7, GameState2.billingState);
        assertEquals(3, QuestManager.quests[0][1]);
        StartTest.tap(engine, 400, 368);
        StartTest.tap(engine, 100, 448);
        assertEquals("BACK", 25, GameState2.currentState);
        StartTest.tap(engine, 654, 64);
        assertEquals(-1, QuestManager.window);
        // After the down arrow, the row at y 223 is quest 2, which is complete; its COLLECT pays
        // 200 cash and sets state 5.
        StartTest.tap(engine, 58, 400);
        StartTest.tap(engine, 58, 223);
        assertEquals("the complete quest's reward", 18, QuestManager.window);
        StartTest.save(engine, "quest-reward");
        StartTest.tap(engine, 400, 344);
        assertEquals("COLLECT: claimed and paid", 5, QuestManager.quests[2][1]);
        assertEquals(200, GameState2.getAmount(0));
        assertEquals("four left: the panel shows them all, from the first", 0, HudRenderer.scrollIndex);
        StartTest.tap(engine, 57, 448);
        assertFalse("the panel slides out", HudRenderer.altInput);
    }

    /** Group 8's PLACE for an item of the inventory (its info button) starts a selection of it. */
    @Test
    public void placeFromInventoryDetail() {
        java.util.Arrays.fill(GameState2.itemCounts, (short) 0);
        GameState2.buyItem(0, 201);
        final GameState engine = enterGame();
        menuButton(engine, 264);
        StartTest.tap(engine, 212, 230);
        // Between hideNotify and showNotify, group 8's triggers are driven directly instead of
        // through frames.
        engine.hideNotify();
        StartTest.frames(100);
        // Loads group 8's sprites; then, for type 1 and after it type 0 at PLACE (400,404), sets
        // GLLib's pointer and runs checkTriggers twice, passing the first call's boolean to the
        // second.
        HudRenderer.loadSpriteSlots(8, 2, -1);
        for (int type = 1; type >= 0; type--) {
            GLLib.pointerEvent(type, 400, 404);
            HudRenderer.checkTriggers(8, 0, 0, type, HudRenderer.checkTriggers(8, 0, 0, type, false));
        }
        engine.showNotify();
        assertEquals(25, GameState2.currentState);
        // PLACE returns to the view in mode 1 with item 201 selected; reset clears this for later
        // tests.
        assertEquals(1, GameState2.getScreen().mode);
        assertEquals(201, GameState2.getScreen().selection.item);
        GameState2.getScreen().reset();
    }

    /** A claimed quest pays its soft reward in cash and its hard one in coins; the inventory's slots. */
    @Test
    public void questRewardsAndInventorySlots() {
        GameState2.cash = GameState2.encodeValue(10);
        GameState2.coins = GameState2.encodeValue(0);
        // Quest 1's reward adds 50 cash to the 10 set above and 1 coin to 0, and sets its state to
        // 5.
        QuestManager.showReward(1);
        QuestManager.claimReward();
        assertArrayEquals(new int[] {60, 1, 5}, new int[] {GameState2.getAmount(0), GameState2.getAmount(1),
            QuestManager.quests[1][1]});

        java.util.Arrays.fill(GameState2.itemCounts, (short) 0);
        // Item 401 is bought before 101, yet ids lists 101 first, so the order does not follow
        // purchase.
        GameState2.buyItem(0, 401);
        GameState2.buyItem(0, 101);
        // baseY is 1 only for the collectIds call and is restored to 0, because the field is
        // static.
        GameState2.baseY = 1;
        final int[] ids = GameState2.collectIds();
        GameState2.baseY = 0;
        assertEquals("the popup's 11 slots and the 3 its window reads past them", 14, ids.length);
        assertArrayEquals(new int[] {101, 401, -1}, java.util.Arrays.copyOf(ids, 3));
        assertEquals(-1, ids[13]);
    }

    @Test
    public void recordLists() throws Exception {
        java.util.Arrays.fill(GameState2.itemCounts, (short) 0);
        // With no counts and ownedCount 0, nothing is owned, which the collection button checks
        // below.
        Game.ownedCount = 0;
        final GameState engine = enterGame();
        menuButton(engine, 206);
        // FRIENDS starts a transition, so TRANSITION_MS plus 300 is waited before the list is
        // checked.
        StartTest.frames(GameState2.TRANSITION_MS + 300);
        assertEquals("the friend list", 11, GameState2.currentState);
        StartTest.save(engine, "records");
        StartTest.tap(engine, 400, 330);
        assertEquals("record 5 has no visits: refused", 11, GameState2.currentState);
        StartTest.tap(engine, 548, 444);
        assertEquals("the category list", 14, GameState2.currentState);
        StartTest.save(engine, "categories");
        // (666,402) scrolls the category list by one, so its row 0 at (568,160) selects
        // listItems[1][0]; (618,82) goes back to the record list.
        StartTest.tap(engine, 666, 402);
        StartTest.tap(engine, 568, 160);
        assertEquals("scrolled by one: row 0 picks entry 1", GameState2.listItems[1][0], GameState2.selectedItem);
        StartTest.tap(engine, 618, 82);
        assertEquals(11, GameState2.currentState);
        StartTest.tap(engine, 652, 444);
        assertTrue("nothing owned: the collection is refused", HudRenderer.menuActive);
        StartTest.tap(engine, 400, 314);
        // applyItem(0) makes something owned, so the collection button at (652,444) now opens the
        // grid, state 12.
        GameState2.applyItem(0);
        StartTest.tap(engine, 652, 444);
        assertEquals("the collection grid", 12, GameState2.currentState);
        StartTest.tap(engine, 774, 26);
        StartTest.tap(engine, 146, 199);
        assertEquals("record 0 opens", 26, GameState2.currentState);
        assertEquals(0, HudRenderer.frameIndexBase);
        StartTest.save(engine, "record-view");
        StartTest.tap(engine, 688, 444);
        assertEquals("BACK: the record list", 11, GameState2.currentState);
        StartTest.tap(engine, 146, 199);
        // Reopening record 0 and pressing HOME at (760,444) also needs the transition time before
        // the view, state 25, appears.
        StartTest.tap(engine, 760, 444);
        StartTest.frames(GameState2.TRANSITION_MS + 300);
        assertEquals("HOME", 25, GameState2.currentState);
    }
}
