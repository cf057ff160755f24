/*
 * Drives the HUD, shop, billing, prompts and store screens through screen taps on a launched
 * GameState, using StartTest's launch, tap, frames and save helpers. It then checks the static
 * state those taps leave: GameState2.currentState, billingState and the decoded amounts,
 * HudRenderer's cursors and flags, and the groups being shown. play() reaches the in-game view
 * (state 25) from the main menu with no money, and openShop() must follow it because it starts
 * from that view. Some checks skip the taps and call setState, setMode or private fields directly.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import static com.solsatra.android.LATAM.GloftLCEF.S800x480.StartTest.save;
import static com.solsatra.android.LATAM.GloftLCEF.S800x480.StartTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The in-game HUD, the shop and the billing screens, from the start class. */
@RunWith(MidpTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HudShopBillingTest {

    /** From the main menu: Play, slot 1, Yes (a new game): the in-game view with no money. */
    static GameState play() {
        GameState engine = StartTest.launch();
        // Billing, restricted mode and the placement screen are static and can be left set by an
        // earlier test, so they are cleared before the taps.
        GameState2.resetBilling();
        GameState2.restrictedMode = false;
        GameState2.getScreen().reset();
        tap(engine, 400, 106);
        tap(engine, 400, 176);
        tap(engine, 300, 314);
        // Lets the new game's start run until the in-game view appears, before its state is
        // checked.
        StartTest.frames(300);
        assertEquals(25, GameState2.currentState);
        // Amounts are kept encoded, so zero is written through encodeValue; getAmount decodes
        // them.
        GameState2.cash = GameState2.encodeValue(0);
        GameState2.coins = GameState2.encodeValue(0);
        return engine;
    }

    static void openShop(GameState engine) {
        // MENU at the lower right opens the side panel, and its button at y 148 opens the shop,
        // state 8.
        tap(engine, 760, 444);
        tap(engine, 760, 148);
        assertEquals(8, GameState2.currentState);
    }

    static boolean shown(int group) {
        return Arrays.stream(GameState.shownGroups).anyMatch(g -> g == group);
    }

    @Test
    public void hudPanelsSkipAndScenePanels() throws IOException {
        GameState engine = play();
        tap(engine, 742, 72);
        assertEquals("skip without a transition is refused", 25, GameState2.currentState);
        // MENU toggles the side panel: cursorPos[0] is 3 while the panel is open and 0 once it is
        // closed.
        tap(engine, 760, 444);
        assertEquals(3, HudRenderer.cursorPos[0]);
        tap(engine, 760, 444);
        assertEquals("MENU closes the panel again", 0, HudRenderer.cursorPos[0]);
        tap(engine, 760, 444);
        tap(engine, 760, 380);
        assertEquals(3, HudRenderer.cursorPos[1]);
        save(engine, "hud-panels");
        // The button at (538,380) of the second panel enters screen mode 3 and raises a dialog,
        // which (400,314) dismisses; MENU then ends the mode.
        tap(engine, 538, 380);
        assertEquals(3, GameState2.getScreen().mode);
        assertTrue(HudRenderer.menuActive);
        tap(engine, 400, 314);
        assertFalse(HudRenderer.menuActive);
        tap(engine, 760, 444);
        assertEquals("DONE", 0, GameState2.getScreen().mode);
        tap(engine, 760, 444);
        // FRIENDS at y 206 hides the HUD and starts a transition, which the skip button then ends
        // in the friend list, state 11.
        tap(engine, 760, 206);
        assertTrue(GameState2.isHudHidden());
        tap(engine, 742, 72);
        assertEquals("FRIENDS, then SKIP ends the transition", 11, GameState2.currentState);
    }

    @Test
    public void shopTabsDetailAndBuyingWithCoins() throws IOException {
        GameState engine = play();
        openShop(engine);
        // The tabs at y 82 switch HudRenderer.currentPage.
        tap(engine, 198, 82);
        assertEquals(1, HudRenderer.currentPage);
        tap(engine, 118, 82);
        assertEquals(0, HudRenderer.currentPage);
        tap(engine, 160, 430);
        assertEquals("not enough coins: refused", 8, GameState2.currentState);
        GameState2.coins = GameState2.encodeValue(100);
        // With 100 coins, the item at (160,320) opens its detail; the 560 by 60 block from
        // (120,300) is read row by row with stride 560 and must hold more than one colour.
        tap(engine, 160, 320);
        assertEquals("item detail", GameState.DETAIL_STATE, GameState2.currentState);
        int[] description = new int[560 * 60];
        StartTest.screen(engine).getPixels(description, 0, 560, 120, 300, 560, 60);
        assertTrue("its description is drawn", Arrays.stream(description).distinct().count() > 1);
        save(engine, "shop-detail");
        // Buying returns to the view in placement mode 2, and 100 - 80 = 20 coins is the item's
        // price; after frames(200), group 4 is shown and (364,444) confirms the placement.
        tap(engine, 400, 404);
        assertEquals(25, GameState2.currentState);
        assertEquals(80, GameState2.getAmount(1));
        assertEquals("placed in the view", 2, GameState2.getScreen().mode);
        StartTest.frames(200);
        assertTrue(shown(4));
        tap(engine, 364, 444);
        assertEquals(0, GameState2.getScreen().mode);
    }

    /**
     * By taps from a new game, the complete quest pays coins that buy an item; back in the main
     * menu, Load game gives the slot back as it was left, and a new game starts with the panels
     * closed and the quests as shipped.
     */
    @Test
    public void questCoinsBuyAnItemAndANewGameStartsFresh() {
        GameState engine = play();
        // The quest panel's row at y 288 opens the complete quest's reward, which (400,344)
        // collects.
        tap(engine, 57, 448);
        tap(engine, 58, 288);
        tap(engine, 400, 344);
        assertEquals("the complete quest pays coins", 30, GameState2.getAmount(1));
        openShop(engine);
        tap(engine, 160, 320);
        // The same 20-coin item leaves 30 - 20 = 10 coins and item 501 to place; (436,444) cancels
        // the placement, so the item stays owned.
        tap(engine, 400, 404);
        assertEquals("they buy the first item", 10, GameState2.getAmount(1));
        assertEquals(501, GameState2.getScreen().placedItem);
        tap(engine, 436, 444);
        assertEquals("cancelled, the bought item stands in the inventory", 1, Game.getItemCount(501));
        // This closes the quest panel; MENU, the second panel's button at y 380 and BACK at
        // (674,380) then reach the main menu.
        tap(engine, 57, 448);
        tap(engine, 760, 444);
        tap(engine, 760, 380);
        tap(engine, 674, 380);
        assertEquals("BACK: the main menu", 18, GameState2.currentState);
        // Play, Load game at (650,434) and slot 1 at y 176 bring back the saved cash, coins, the
        // owned item and quest 2's claimed state, 5.
        tap(engine, 400, 106);
        tap(engine, 650, 434);
        tap(engine, 400, 176);
        assertTrue("Load game: the slot as it was left", GameState2.getAmount(0) == 200 && GameState2.getAmount(1) == 10
                && Game.getItemCount(501) == 1 && QuestManager.quests[2][1] == 5);
        // A new game in the same slot resets the panels and returns quest 2 to state 4, complete
        // but not claimed.
        tap(engine, 674, 380);
        tap(engine, 400, 106);
        tap(engine, 400, 176);
        tap(engine, 300, 314);
        assertTrue(HudRenderer.cursorPos[0] == 0 && HudRenderer.cursorPos[1] == 0 && !HudRenderer.altInput);
        assertEquals("the claimed quest is complete again", 4, QuestManager.quests[2][1]);
    }

    @Test
    public void billingOffersUnpaidAndCodeRefused() throws IOException {
        GameState engine = play();
        // 10 cash is below the 32 the price dialog asks, so YES leads to the offers and the cash
        // stays unchanged.
        GameState2.cash = GameState2.encodeValue(10);
        openShop(engine);
        // With restricted mode on, the item at (320,430) raises the price dialog, whose default
        // value decodes to 32.
        GameState2.restrictedMode = true;
        tap(engine, 320, 430);
        assertTrue(HudRenderer.menuActive);
        assertEquals("the price dialog: (5 - level 1) * 8", 32, GameState2.decodeValue(HudRenderer.defaultDp));
        tap(engine, 300, 314);
        assertEquals("not enough cash: the offers", 29, GameState2.currentState);
        assertEquals(10, GameState2.getAmount(0));
        // Choosing the offer at (140,165) and then YES sends the purchase; the store's unpaid
        // answer is billing state 7, and no coins are given.
        tap(engine, 140, 165);
        tap(engine, 300, 314);
        assertEquals("the store answers unpaid", 7, GameState2.billingState);
        assertEquals(0, GameState2.getAmount(1));
        save(engine, "billing-unpaid");
        // Dismissing the answer and pressing the button at (700,448) open code entry, billing
        // state 5; two key taps make a code too short to submit.
        tap(engine, 400, 368);
        tap(engine, 700, 448);
        assertEquals(5, GameState2.billingState);
        tap(engine, 172, 162);
        tap(engine, 222, 162);
        tap(engine, 230, 368);
        assertTrue("a short code is refused", HudRenderer.menuActive);
        tap(engine, 400, 314);
        // Keys at x 272, 322 and 372 bring the code to five characters.
        for (int x = 272; x <= 372; x += 50) {
            tap(engine, x, 162);
        }
        tap(engine, 230, 368);
        // The table loaders, done by 7 s after the start, leave the code's result as it is.
        StartTest.frames(GameState.startTime + 7500 - System.currentTimeMillis());
        assertEquals(7, GameState2.billingState);
        assertEquals(-14, GameState2.resultCode);
        assertTrue(engine.isTrial());
        tap(engine, 400, 368);
        tap(engine, 100, 448);
        assertEquals("BACK resumes the game", 25, GameState2.currentState);
    }

    /** The price dialog: NO pays nothing; YES with enough cash pays, opens the item and gives it. */
    @Test
    public void priceDialogPaysAndOpensTheItem() {
        GameState engine = play();
        GameState2.cash = GameState2.encodeValue(100);
        openShop(engine);
        GameState2.restrictedMode = true;
        tap(engine, 320, 430);
        tap(engine, 500, 314);
        assertEquals(100, GameState2.getAmount(0));
        assertEquals(8, GameState2.currentState);
        tap(engine, 320, 430);
        // YES pays 100 - 32 = 68 and gives item 502; choosing the item again goes straight to the
        // view to place it, and the confirm at (364,444) takes it from the inventory.
        tap(engine, 300, 314);
        assertEquals(68, GameState2.getAmount(0));
        assertEquals(1, Game.getItemCount(502));
        tap(engine, 320, 430);
        assertEquals(25, GameState2.currentState);
        tap(engine, 364, 444);
        assertEquals("the owned item is placed", 0, Game.getItemCount(502));
    }

    /** A prompt of the play state (main-menu entry 2: altMode off, state 32): YES accepts, NO declines. */
    @Test
    public void promptAcceptAndDecline() {
        GameState engine = play();
        GameState2.altMode = false;
        GameState2.promptAccepted = false;
        // The prompt is raised directly by setState(32, true), not by taps; YES and NO sit at y
        // 324.
        GameState2.setState(32, true);
        tap(engine, 300, 324);
        assertTrue(GameState2.promptAccepted);
        tap(engine, 500, 324);
        // NO returns to the state saved in returnState and queues 28 as the next one.
        assertEquals(GameState2.returnState, GameState2.currentState);
        assertEquals(28, GameState2.nextState);
    }

    /** The offer popup (state 27, mode 2) refuses BUY without the currency and CHOOSE goes back. */
    @Test
    public void offerPopupRefusesWithoutCurrency() {
        GameState engine = play();
        // With the currency at zero, setMode(2, 0) shows groups 41 and 1, and BUY at (280,354)
        // only switches to mode 1.
        GameState2.currency = GameState2.encodeValue(0);
        HudRenderer.setMode(2, 0);
        StartTest.frames(200);
        assertTrue(shown(41) && shown(1));
        tap(engine, 280, 354);
        assertEquals(1, HudRenderer.mode);
        tap(engine, 400, 294);
        assertEquals(25, GameState2.currentState);
    }

    /** The lines the name of list 67's record is wrapped into (the wrapper drawLabelFlagged keeps for it). */
    private static Object nameLines(int record) throws ReflectiveOperationException {
        // eventQueue is private and static, so it is read by reflection; each of its entries is a
        // TextWrapper.
        Field queue = HudRenderer.class.getDeclaredField("eventQueue");
        queue.setAccessible(true);
        for (Object wrapper : (java.util.Vector<?>) queue.get(null)) {
            // Wrappers are matched by reference, so only one holding the same array as
            // drawLists[67][record] counts; with none, the result is null.
            if (((TextWrapper) wrapper).widths == HudRenderer.drawLists[67][record]) {
                return ((TextWrapper) wrapper).lines;
            }
        }
        return null;
    }

    /** The store's products (state 50): two drawn, names wrapped, the arrows move on, a collect refused while unpaid. */
    @Test
    public void storeProductsAndUnpaidCollect() throws Exception {
        GameState engine = StartTest.launch();
        HudRenderer.selectedItem = 0;
        // The store is entered directly after launch, with the first product selected; frames(300)
        // lets the cards draw and queue their names before they are read.
        GameState2.setState(50, true);
        StartTest.frames(300);
        Bitmap shot = StartTest.screen(engine);
        assertNotEquals("two product cards", shot.getPixel(400, 250), shot.getPixel(230, 250));
        assertEquals(shot.getPixel(230, 250), shot.getPixel(570, 250));
        assertEquals(Arrays.asList("A bag of cash"), nameLines(7));
        // Record 12's name is wrapped after "A chest of ", so the split keeps the space at the end
        // of the first line.
        assertEquals(Arrays.asList("A chest of ", "cash"), nameLines(12));
        tap(engine, 728, 185);
        assertEquals(1, HudRenderer.selectedItem);
        assertEquals("the third product", Arrays.asList("A handful of ", "coins"), nameLines(12));
        save(engine, "store-products");
        int cash = GameState2.getAmount(0);
        int coins = GameState2.getAmount(1);
        tap(engine, 230, 300);
        tap(engine, 570, 300);
        assertEquals(cash, GameState2.getAmount(0));
        assertEquals(coins, GameState2.getAmount(1));
        assertEquals(3, GameState2.getProductCount());
    }

    /** Billing rows: flag 0 always, a bank row only on its billing step; the shop's items are one list. */
    @Test
    public void rowConditionsAndOneItemList() {
        StartTest.launch();
        // With billing state 5, condition 0x5000 holds while 0x1000 and 0x5001 do not; -1 is
        // stored again before the item checks.
        GameState2.billingState = 5;
        assertTrue(GameState2.isConditionMet(0) && GameState2.isConditionMet(0x5000));
        assertFalse(GameState2.isConditionMet(0x1000) || GameState2.isConditionMet(0x5001));
        GameState2.billingState = -1;
        assertEquals(601, GameState.itemIdOf("Watering can"));
        // Each shop item id maps back to its own index k, and its description is the name stored
        // at that index, so both tables list the items in one order.
        for (int k = 0; k < GameState2.itemIds.length; k++) {
            assertEquals(k, HudRenderer.slotOfItem(GameState2.itemIds[k]));
            assertEquals(HudRenderer.getItemDescription(GameState2.itemIds[k]), GameState2.itemNames[k]);
        }
    }
}
