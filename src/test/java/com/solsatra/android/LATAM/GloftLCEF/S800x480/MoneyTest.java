package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Money, items, billing and records of the game class, called as the GUI calls them. */
@RunWith(MidpTestRunner.class)
public class MoneyTest {

    /** A purchase is paid only from a balance that holds the price; the balance stays protected. */
    @Test
    public void paysOnlyWithEnoughMoney() {
        StartTest.launch();
        GameState2.currencyType = 0;
        GameState2.cash = GameState2.encodeValue(100);
        assertNotEquals(100, GameState2.cash);
        GameState2.notEnoughMoney = false;
        GameState2.purchase(60);
        assertEquals(40, GameState2.getAmount(0));
        assertFalse(GameState2.notEnoughMoney);
        GameState2.purchase(60);
        assertEquals(40, GameState2.getAmount(0));
        assertTrue(GameState2.notEnoughMoney);
        assertEquals(1, GameState2.billingState);
    }

    /** An item is used only while one is owned (or its price in coins is there: none here); placed, it leaves the inventory. */
    @Test
    public void usesOwnedItems() {
        StartTest.launch();
        GameState2.coins = GameState2.encodeValue(0);
        final int owned = Game.getItemCount(102);
        GameState2.buyItem(0, 102);
        assertEquals(owned + 1, Game.getItemCount(102));
        assertTrue(GameState2.canUseItem(102));
        GameState2.useItem(102, 0);
        GameState2.getScreen().confirmPlacement();
        assertEquals(owned, Game.getItemCount(102));
        assertEquals(owned > 0, GameState2.canUseItem(102));
    }

    /** Choosing an offer shows its coins; choosing none goes back to the list. */
    @Test
    public void selectsOffers() {
        StartTest.launch();
        GameState2.selectOffer(1);
        assertEquals(2, GameState2.billingState);
        assertEquals(1, GameState.selectedEntry());
        assertEquals(8400, GameState.currentAmount);
        GameState2.selectOffer(-1);
        assertEquals(1, GameState2.billingState);
        assertEquals(-1, GameState.selectedEntry());
    }

    /** The store answers unpaid: nothing is given and the trial stays; products are not credited. */
    @Test
    public void unpaidPurchaseKeepsTrial() {
        final GameState engine = StartTest.launch();
        final int coins = GameState2.getAmount(1);
        GameState2.selectOffer(3);
        GameState2.confirmPurchase();
        assertEquals(7, GameState2.billingState);
        assertEquals(coins, GameState2.getAmount(1));
        assertFalse(GameState.hasActiveEntry());
        assertFalse(Game.hasPendingItem(1));
        assertTrue(engine.isTrial());
        assertFalse(GameState2.isUnlocked(1));
        assertFalse(GameState2.canPurchase());
        assertEquals(500, GameState2.decodeValue(((ProductInfo) GameState2.getProduct(0)).amount));
    }

    /** A typed unlock code is refused by the code server: the trial stays. */
    @Test
    public void refusesUnlockCode() {
        final GameState engine = StartTest.launch();
        GameState2.enteredCode = "";
        for (final int key : new int[] {69, 70, 10, 11, 12, 13, 20}) {
            GameState2.typeKey(key);
        }
        assertEquals("AB012", GameState2.enteredCode);
        GameState2.billingState = 5;
        GameState2.submitCode(false);
        assertEquals("", GameState2.enteredCode);
        assertEquals(7, GameState2.billingState);
        assertEquals(-14, GameState2.resultCode);
        assertTrue(engine.isTrial());
        assertFalse(GameState2.hasPurchased);
    }

    /** A game saved to a slot loads back from the Load game screen; records keep what is written. */
    @Test
    public void savesAndLoadsRecords() {
        final GameState engine = StartTest.launch();
        QuestManager.showReward(2);
        QuestManager.claimReward();
        GameState2.cash = GameState2.encodeValue(1234);
        GameState2.buyItem(0, 201);
        final int owned = Game.getItemCount(201);
        GameState2.saveToSlot(2);
        QuestManager.restart();
        assertTrue(Game.slotUsed[1]);
        GameState2.cash = GameState2.encodeValue(0);
        GameState2.useItem(201, 0);
        StartTest.tap(engine, 400, 106);
        StartTest.tap(engine, 650, 434);
        StartTest.tap(engine, 400, 246);
        assertEquals(2, GameState2.currentSlot);
        assertEquals(1234, GameState2.getAmount(0));
        assertEquals(owned, Game.getItemCount(201));
        assertEquals("the slot's quests: quest 3 claimed", 5, QuestManager.quests[2][1]);
        assertTrue(Game.clearSlot(2));
        assertNull(GameState2.readRecord("game2"));

        GameState2.writeRecord("shopsave1", new byte[] {1, 0, 1});
        assertArrayEquals(new byte[] {1, 0, 1}, GameState2.readRecord("shopsave1"));
        assertNull(GameState2.readRecord("shopsave9"));
        GameState2.setRecord(GameState2.purchaseTimeKey, "42");
        assertEquals("42", GLLib.getRecordValue(0, GameState2.purchaseTimeKey, "", 0));
    }
}
