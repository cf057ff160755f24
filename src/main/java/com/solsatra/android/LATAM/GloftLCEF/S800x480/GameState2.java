package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The game class, first of the chain GameState2, Game, GameState: one class under three names.
 * The engine is shown as a Displayable of the screen's size.
 */
abstract class GameState2 extends javax.microedition.lcdui.Displayable {

    // --- Money, shop, billing, items, quests, tutorial and records ---

    /** The flag of each item of the last collectIds: 1 for an item that shows its alternate look. */
    static int[] itemFlags = new int[0];

    /** The cost of option option. */
    static int optionCost(final int option) {
        return optionCosts[option];
    }

    /**
     * The ids of the items owned, with their flags in itemFlags, -1 for an empty slot: the
     * inventory popup's baseY + 10 slots at least, and the three past them that its ten-slot
     * window reads (and tests against the slot count) when scrolled to its end.
     */
    static int[] collectIds() {
        int count = 0;
        for (int id = 0; id < itemCounts.length; id++) {
            if (itemCounts[id] > 0) {
                count++;
            }
        }
        final int[] ids = new int[Math.max(count, baseY + 10 + 3)];
        java.util.Arrays.fill(ids, -1);
        itemFlags = new int[ids.length];
        for (int id = 0, n = 0; id < itemCounts.length; id++) {
            if (itemCounts[id] > 0) {
                itemFlags[n] = ItemTable.getProperty(id, GameState2.propertyBase + 6);
                ids[n++] = id;
            }
        }
        return ids;
    }

    /** Text of offer slot slot: its amount when numeric, else its name (slot 0 the offer, 1 the special). */
    static String getSlotText(final int slot, final boolean numeric) {
        return numeric ? String.valueOf(slotAmounts[slot]) : slot == 0 ? offerName : specialName;
    }

    /** Character i of the code typed so far, "" past its end. */
    static String getSlotText(final int i) {
        return i < enteredCode.length() ? enteredCode.substring(i, i + 1) : "";
    }


    /** Key of the value protection: a protected value is kept as value ^ VALUE_KEY. */
    private static final int VALUE_KEY = 0x5A3C96E1;

    /** Status that GLLib.getBillingStatus() gives once the store has taken the payment. */
    static final int BILLING_PAID = 1;

    /** Money, shop and billing data (src/main/resources/shop.properties). */
    private static final java.util.Properties shopData = new java.util.Properties();

    static {
        try {
            final java.io.InputStream in = GameState2.class.getResourceAsStream("/shop.properties");
            shopData.load(in);
            in.close();
        } catch (Exception e) {
            GLLib.debugLog("shop data: " + e);
        }
    }

    /** A list of the shop data: texts split at "|", in the language shown (key_pack) where the data has it. */
    static String[] shopTexts(final String key) {
        return shopData.getProperty(key + "_" + textPack, shopData.getProperty(key, "")).split("\\|", -1);
    }

    /** A list of the shop data: numbers split at ",". */
    static int[] shopNumbers(final String key) {
        final String[] parts = shopData.getProperty(key, "").split(",");
        final int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    /** Protects a value: the result is what the fields hold (one scheme for all protected values). */
    static int encodeValue(final int value) {
        return value ^ VALUE_KEY;
    }

    /** The plain value of a protected one. */
    static int decodeValue(final int stored) {
        return stored ^ VALUE_KEY;
    }

    /** Cash, protected: the HUD, the shop and the billing screen show it, the shop is paid with it. */
    static int cash = encodeValue(0);
    /** Coins, protected (currency type 1; billing offers give them). */
    static int coins = encodeValue(0);
    /** The premium currency of the offer popup, protected. */
    static int currency = encodeValue(0);
    /** Currency type of purchase(): 0 cash, 1 coins. */
    static int currencyType;
    /** Credits earned in the round, turned into cash by applyCredits. */
    static int credits;
    /** Player level, protected; levels count from 1. */
    static int level = encodeValue(1);
    /** Score, protected. */
    static int scoreValue = encodeValue(0);
    static int goalValue = encodeValue(0);
    static int encodedBonus = encodeValue(0);
    static int encodedCount = encodeValue(0);
    static int encodedCountLimit = encodeValue(0);
    static int encodedSecondCount = encodeValue(0);
    static int encodedSecondCountLimit = encodeValue(0);
    static int encodedTotal = encodeValue(0);
    /** Count-up animations of the HUD values: the value shown at the start and the start time (ms). */
    static int moneyAnimFrom;
    static long moneyAnimStart;
    static int pointsAnimFrom;
    static long pointsAnimStart;
    static int bonusAnimFrom;
    static long bonusAnimStart;
    static boolean notEnoughMoney;
    static int displayNumber;
    static int displayValue;
    static int counterValue;
    static int collectedCount;
    static int scoreLeft;
    static int scoreRight;
    static boolean showScore;
    static int statusCode;
    static int statusValue;
    static int currentLevel;
    static int progressLevel;
    static int[] levelGoals = shopNumbers("levelGoals");
    static int[] primaryMaxByLevel = shopNumbers("primaryMaxByLevel");
    static int[] secondaryMaxByLevel = shopNumbers("secondaryMaxByLevel");
    static int[] optionBonuses = shopNumbers("optionBonuses");
    /** Costs of the options (group 41's choice), in the currency they are paid with. */
    static int[] optionCosts = shopNumbers("optionCosts");
    /** Stat ids of getStat. */
    static int statLevel = 0;
    static int statPrimary = 1;
    static int statSecondary = 2;
    static int progressStat = 3;
    /** Stats by id; the level stat starts at 1. */
    private static final int[] stats = {1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /** The value of stat id. */
    static int getStat(final int id) {
        return stats[id];
    }

    /** Gives the amount of the given currency type (0 cash, 1 coins). */
    static int getAmount(final int type) {
        return decodeValue(type == 0 ? cash : coins);
    }

    /** Pays price in currencyType when the balance holds it; otherwise shows the missing money. */
    static void purchase(final int price) {
        final int balance = getAmount(currencyType);
        if (balance < price) {
            showMissingMoney(price);
            return;
        }
        if (currencyType == 0) {
            cash = encodeValue(balance - price);
        } else {
            coins = encodeValue(balance - price);
        }
    }

    /** The player lacks money for price: marks it and opens the billing offers (state 29) to get more. */
    static void showMissingMoney(final int price) {
        notEnoughMoney = true;
        GLLib.debugLog("not enough money for " + price);
        billingState = 1;
        setState(29, true);
    }

    /** Starts the HUD's cash count-up after amount was added. */
    static void onCashAdded(final int amount) {
        moneyAnimFrom = decodeValue(cash) - amount;
        moneyAnimStart = GLLib.currentTime();
    }

    /** Starts the HUD's coin count-up after amount was added. */
    static void onCoinsAdded(final int amount) {
        pointsAnimFrom = decodeValue(coins) - amount;
        pointsAnimStart = GLLib.currentTime();
    }

    /** Adds bonus to the protected bonus value and starts its count-up. */
    static void applyBonus(final int bonus) {
        bonusAnimFrom = decodeValue(encodedBonus);
        encodedBonus = encodeValue(bonusAnimFrom + bonus);
        bonusAnimStart = GLLib.currentTime();
    }

    /** Turns the round's credits into cash. */
    static void applyCredits(final int amount) {
        if (amount > 0) {
            cash = encodeValue(decodeValue(cash) + amount);
            onCashAdded(amount);
        }
        credits = 0;
    }

    /** Percent of the score lost when leaving the round early. */
    static int getPenaltyPercent() {
        return shopNumbers("penaltyPercent")[0];
    }

    /** Logs a purchase of amount in cash or coins for the given event. */
    static void trackPurchase(final int event, final boolean inCash, final int amount) {
        GLLib.debugLog("purchase " + event + (inCash ? " cash " : " coins ") + amount + " " + lastProductId);
    }

    /** value with its thousands grouped, e.g. 1234567 gives "1,234,567" (GLLib.formatNumber). */
    static String formatNumber(final int value) {
        return GLLib.formatNumber(value, language);
    }

    /** value padded with zeros to digits digits, e.g. (7, 2) gives "07". */
    static String padNumber(final int value, final int digits) {
        final StringBuffer text = new StringBuffer(String.valueOf(value));
        while (text.length() < digits) {
            text.insert(0, '0');
        }
        return text.toString();
    }

    /** value in Eastern Arabic digits, for the right-to-left language. */
    static String localizeNumber(final int value) {
        final char[] text = String.valueOf(value).toCharArray();
        for (int i = 0; i < text.length; i++) {
            if (text[i] >= '0' && text[i] <= '9') {
                text[i] = (char) ('\u0660' + text[i] - '0');
            }
        }
        return new String(text);
    }

    /** Store products of the product list (ProductInfo; amount protected), loaded when first asked. */
    private static java.util.Vector products;
    static String lastProductId;

    private static java.util.Vector products() {
        if (products == null) {
            refreshProducts();
        }
        return products;
    }

    /** Product i of the list. */
    static Object getProduct(final int i) {
        return products().elementAt(i);
    }

    static int getProductCount() {
        return products().size();
    }

    /** Takes product i off the list once it is credited. */
    static void consumeProduct(final int i) {
        products().removeElementAt(i);
    }

    /** Reloads the store's products. */
    static void refreshProducts() {
        products = new java.util.Vector();
        final String[] ids = shopTexts("productIds");
        final int[] amounts = shopNumbers("productAmounts");
        final String[] names = shopTexts("productNames");
        final String[] currencies = shopTexts("productCurrencies");
        for (int i = 0; i < ids.length; i++) {
            products.addElement(new ProductInfo(ids[i], amounts[i], names[i], currencies[i]));
        }
    }

    /** Whether a product may be credited: only once the store has taken the payment. */
    static boolean canPurchase() {
        return GLLib.getBillingStatus() == BILLING_PAID;
    }

    // Billing. billingState: -1 none, 1 offer list, 2 offer chosen, 3 request sent, 4 unlock screen
    // (after a payment: its result), 5 unlock-code entry, 7 refused, 11/12 sms and operator steps,
    // 999 leaving.
    static int billingState = -1;
    /** Offer chosen in the list, -1 none. */
    static int selectedOffer = -1;
    static int entryCount = shopTexts("offerLabels").length;
    /** First offer shown of the three visible ones. */
    static int entryOffset;
    static String firstOfferText = "";
    static String secondOfferText = "";
    static String thirdOfferText = "";
    static boolean offerEnabled;
    static boolean codeEntryAllowed = true;
    /** Set only by a payment or an accepted unlock code. */
    static boolean hasPurchased;
    static boolean purchaseEnabled = true;
    static long purchaseTime;
    static String purchaseTimeKey = "PurchaseTime";
    static String purchaseTimeText = "";
    /** The unlock code typed on the code keyboard. */
    static String enteredCode = "";
    static int typedNumber;

    /** Chooses offer i of the billing list (-1: back to the list). */
    static void selectOffer(final int i) {
        selectedOffer = i;
        if (i < 0) {
            GameState.currentAmount = 0;
            billingState = 1;
        } else {
            GameState.currentAmount = shopNumbers("offerAmounts")[i];
            GameState.priceText = String.valueOf(GameState.entryPrices[i]);
            billingState = 2;
            // the player confirms the offer: the dialog's yes sends it to the store (confirmPurchase)
            HudRenderer.showDialog(2, GLLib.format(getString(16426), new String[] {GameState.entryLabels[i], GameState.priceText}), true, true);
        }
    }

    /** Sends the chosen offer to the store; only a taken payment gives its coins and (to collect) items. */
    static void confirmPurchase() {
        GameState.pendingEntry = selectedOffer;
        GameState.activeEntryText = GameState.entryLabels[selectedOffer];
        billingState = 3;
        if (GLLib.getBillingStatus() != BILLING_PAID) {
            GameState.pendingEntry = -1;
            GameState.activeEntryText = null;
            resultCode = -1;
            billingState = 7;
            return;
        }
        coins = encodeValue(decodeValue(coins) + GameState.currentAmount);
        onCoinsAdded(GameState.currentAmount);
        final String[] items = GameState.entryItems[selectedOffer];
        for (int i = 0; items != null && i < items.length; i++) {
            Game.deliverItem(1, GameState.itemIdOf(items[i]));
        }
        unlockGame();
        billingState = 4;
    }

    /** Ends the billing flow. */
    static void resetBilling() {
        billingState = -1;
        selectedOffer = -1;
        enteredCode = "";
        GameState.pendingEntry = -1;
        GameState.activeEntryText = null;
        GameState.currentAmount = 0;
    }

    /** Whether the full game is unlocked. */
    static boolean isUnlocked() {
        return hasPurchased;
    }

    /** Whether the locked feature is open: every one opens with the full game. */
    static boolean isUnlocked(final int feature) {
        return isUnlocked();
    }

    /** A locked feature was chosen: shows the unlock screen. */
    static void handleLocked() {
        billingState = 4;
    }

    private static void unlockGame() {
        hasPurchased = true;
        Game.allUnlocked = true;
        contentUnlocked = true;
        extraUnlocked = linkEnabled = true;
    }

    /** A key of the code keyboard: 10-19 digits 0-9, 69-94 letters A-Z, 20 deletes, 21 clears. */
    static void typeKey(final int key) {
        if (key >= 10 && key <= 19) {
            enteredCode += (char) ('0' + key - 10);
        } else if (key >= 69 && key <= 94) {
            enteredCode += (char) ('A' + key - 69);
        } else if (key == 20 && enteredCode.length() > 0) {
            enteredCode = enteredCode.substring(0, enteredCode.length() - 1);
        } else if (key == 21) {
            enteredCode = "";
        }
    }

    /** Has the code checked by the maker's server; only an accepted code unlocks the game, a refused one shows its result. */
    static void submitCode(final boolean keepCode) {
        if (com.solsatra.android2d.iap.CodeServer.verify(enteredCode)) {
            unlockGame();
            billingState = 4;
        } else {
            // refused: the billing screen shows the result (text of result -14)
            resultCode = -14;
            billingState = 7;
        }
        if (!keepCode) {
            enteredCode = "";
        }
    }

    // Items. Inventory counts by item id (category * 100 + number).
    static final short[] itemCounts = new short[2000];
    /** The shop's items (ItemTable's pages in shop order), their names (text 9216 + index) and protected prices. */
    static int[] itemIds = itemList();
    static String[] itemNames = new String[itemIds.length];
    static int[] itemValues = new int[itemIds.length];
    /** Base of the item columns the shop card reads: base + 10 the price in coins, base + 6 the premium look. */
    static int attrBase = 1;
    static int itemIndex = -1;
    static int itemMode;
    static int availableItem = -1;
    /** Item bought or chosen, waiting to be given, -1 none. */
    static int pendingItem = -1;
    static int selectedItem = -1;
    static int[] itemSlots = new int[5];
    /** Game slots 0 to 2 that cannot be opened. */
    static boolean[] lockedSlots = new boolean[3];
    /** Close button of the product list: 0, 1, else disabled. */
    static int closeButtonState;
    static int selectedSlot;
    static boolean slotsActive;
    static boolean contentUnlocked;
    static boolean extraUnlocked;
    static boolean extraSlotsEnabled;
    static boolean specialUnlocked;
    static boolean partOwned;
    static boolean restrictedMode;
    static boolean proMode;
    static String offerName = "";
    static String specialName = "";
    static String[] packNames = shopTexts("packNames");
    /** Cash packs' amounts, protected. */
    static int[] packValues = shopNumbers("packValues");
    static int packIndex = -1;

    static {
        for (int i = 0; i < itemValues.length; i++) {
            itemNames[i] = getString(9216 + i);
            itemValues[i] = encodeValue(ItemTable.getProperty(itemIds[i], attrBase + 10));
        }
        for (int i = 0; i < packValues.length; i++) {
            packValues[i] = encodeValue(packValues[i]);
        }
    }

    private static int[] itemList() {
        int count = 0;
        for (int page = 0; page < ItemTable.itemIds.length; page++) {
            count += ItemTable.itemIds[page].length;
        }
        final int[] ids = new int[count];
        for (int page = 0, n = 0; page < ItemTable.itemIds.length; page++) {
            for (int k = 0; k < ItemTable.itemIds[page].length; k++) {
                ids[n++] = ItemTable.itemIds[page][k];
            }
        }
        return ids;
    }

    /** Whether item slot i holds an item. */
    static boolean isSlotActive(final int i) {
        return itemSlots[i] != 0;
    }

    /** Adds one item to the inventory. */
    private static void addItem(final int itemId) {
        if (itemCounts[itemId]++ == 0) {
            Game.ownedCount++;
        }
    }

    /** Takes one item out of the inventory: the view placed it. */
    static void removeItem(final int itemId) {
        if (--itemCounts[itemId] == 0) {
            Game.ownedCount--;
        }
    }

    /** Gives the shop's item itemId (the price is paid by the caller). */
    static void buyItem(final int page, final int itemId) {
        addItem(itemId);
    }

    /** Whether item may be given: a known item id. */
    static boolean canApplyItem(final int item) {
        return item >= 0 && item < itemCounts.length;
    }

    /** Gives a bought item. */
    static void applyItem(final int item) {
        if (canApplyItem(item)) {
            addItem(item);
        }
    }

    /** Gives a bought item and uses it with action. */
    static void applyItem(final int item, final int action) {
        applyItem(item);
        useItem(item, action);
    }

    /** Whether any item is there to use. */
    static boolean canUseItem() {
        return Game.ownedCount > 0;
    }

    /** Whether itemId can be used: one is owned, or the coins for its price (the shop card's) are there. */
    static boolean canUseItem(final int itemId) {
        return itemCounts[itemId] > 0 || getAmount(1) >= ItemTable.getProperty(itemId, attrBase + 10);
    }

    /**
     * Uses one of itemId with action, bought into the inventory at its price in coins when none is
     * owned: the view places it, and it leaves the inventory once the placing is confirmed.
     */
    static void useItem(final int itemId, final int action) {
        if (itemCounts[itemId] == 0) {
            coins = encodeValue(getAmount(1) - ItemTable.getProperty(itemId, attrBase + 10));
            addItem(itemId);
        }
        getScreen().showItem(itemId, -1, -1, false);
        Game.currentItem = Math.max(0, indexOfItem(itemId));
    }

    private static int indexOfItem(final int itemId) {
        for (int i = 0; i < itemIds.length; i++) {
            if (itemIds[i] == itemId) {
                return i;
            }
        }
        return -1;
    }

    /** The effect of an item used on target in the tutorial: the tutorial takes it as a step. */
    static void spawnItemEffect(final int target, final int kind, final int tutorialId) {
        notifyTutorial(target, kind, tutorialId);
    }

    /** Chooses item id. */
    static void selectItem(final int id) {
        selectedItem = id;
    }

    // Quests, tutorial and hints.
    static boolean tutorialActive;
    static int tutorialStep;
    static boolean tutorialHighlight;
    static boolean tutorialLocked;
    static boolean hintVisible;
    static boolean showHint;
    static int hintOffsetX;
    static int hintOffsetY;
    static boolean[] completedModes = new boolean[3];
    static int requiredCount;
    static boolean guestMode;
    static String playerName;
    static String playerTitle;
    static String playerRank = "";
    static int playerPercent;
    static long serverTime;

    /** An element with tutorial id tutorialId of list was used: the tutorial goes one step on. */
    static void notifyTutorial(final int list, final int kind, final int tutorialId) {
        if (tutorialActive && tutorialId > 0) {
            tutorialStep++;
            tutorialHighlight = false;
        }
    }

    /** Whether input is locked by the tutorial. */
    static boolean isLocked() {
        return tutorialActive && tutorialLocked;
    }

    /** Whether the shop's new-items badge shows: bought items wait to be given. */
    static boolean showNewBadge() {
        return Game.hasPendingItem(1);
    }

    private static long timeEnd;

    /** Adds seconds to the waiting time. */
    static void addTime(final int seconds) {
        timeEnd = Math.max(timeEnd, GLLib.currentTime()) + seconds * 1000L;
    }

    /** Seconds left of the waiting time. */
    static int getRemainingTime() {
        return (int) Math.max(0L, (timeEnd - GLLib.currentTime()) / 1000L);
    }

    static int getBonusCounter() {
        return GameState.rewardCount;
    }

    static boolean hasBonusCounter() {
        return GameState.rewardCount > 0;
    }

    // Language entry list.
    static int languageEntry;

    static void setLanguageEntry(final int entry) {
        languageEntry = entry;
    }

    /** The entry shown was chosen again: it is applied again. */
    static void onEntryReselected() {
        setLanguageEntry(languageEntry);
    }

    /** Label of offer slot. */
    static String getEntryName(final int slot) {
        return GameState.entryLabels[slot];
    }

    // Records: binary slot records are files of the app's private storage, the key-value records
    // are GLLib's store 0.
    static int saveCounter;
    static int chosenSlot;
    static int purchaseSlot;
    static int currentSlot;
    /** Rows of the record list, from the resource /records.txt: score, time (s), status, value, count. */
    private static int[][] recordRows = ItemTable.readRows("/records.txt", 5);
    static int recordCount = recordRows.length;
    /** Rows of the item list, from the resource /list_items.txt: value, sprite, frame. */
    static int[][] listItems = ItemTable.readRows("/list_items.txt", 3);

    static int getRecordScore(final int i) {
        return recordRows[i][0];
    }

    static int getRecordTime(final int i) {
        return recordRows[i][1];
    }

    static int getRecordStatus(final int i) {
        return recordRows[i][2];
    }

    static int getRecordValue(final int i) {
        return recordRows[i][3];
    }

    static int getRecordCount(final int i) {
        return recordRows[i][4];
    }

    /** The binary record name, null when there is none. */
    static byte[] readRecord(final String name) {
        if (GloftLCEF.instance == null) {
            return null;
        }
        try {
            final java.io.InputStream in = GloftLCEF.instance.openFileInput("rec_" + name);
            final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            final byte[] buffer = new byte[1024];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Writes the binary record name. */
    static void writeRecord(final String name, final byte[] data) {
        try {
            final java.io.OutputStream out = GloftLCEF.instance.openFileOutput("rec_" + name, Context.MODE_PRIVATE);
            out.write(data);
            out.close();
        } catch (java.io.IOException e) {
            GLLib.debugLog("record " + name + ": " + e);
        }
    }

    /** Stores text under key in the key-value records. */
    static void setRecord(final String key, final String text) {
        GLLib.setRecordValue(0, key, text);
    }

    /** Saves the game of currentSlot: money and items, and with progress also the progress. */
    static void saveGame(final boolean progress) {
        final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        final java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        try {
            out.writeInt(decodeValue(cash));
            out.writeInt(decodeValue(coins));
            out.writeInt(decodeValue(currency));
            for (int id = 0; id < itemCounts.length; id++) {
                if (itemCounts[id] > 0) {
                    out.writeShort(id);
                    out.writeShort(itemCounts[id]);
                }
            }
        } catch (java.io.IOException e) {
            return;
        }
        writeRecord("game" + currentSlot, bytes.toByteArray());
        if (progress) {
            saveProgress();
        }
    }

    static void saveGame() {
        saveGame(true);
    }

    /** Saves the progress of currentSlot. */
    static void saveProgress() {
        final java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        final java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        try {
            out.writeInt(decodeValue(level));
            out.writeInt(decodeValue(scoreValue));
            out.writeInt(progressLevel);
            out.writeInt(tutorialStep);
            for (int i = 0; i < completedModes.length; i++) {
                out.writeBoolean(completedModes[i]);
            }
            // the quests' states and their objectives'
            for (int q = 0; q < QuestManager.quests.length; q++) {
                for (int c = 1; c <= QuestManager.OBJECTIVES + 1; c++) {
                    out.writeByte(QuestManager.quests[q][c]);
                }
            }
        } catch (java.io.IOException e) {
            return;
        }
        writeRecord("progress" + currentSlot, bytes.toByteArray());
    }

    /** Opens the game of purchaseSlot. */
    static void preparePurchase() {
        loadFromSlot(purchaseSlot);
    }

    /** The slot of row i of the slot list (slots count from 1). */
    static int slotIdAt(final int i) {
        return i + 1;
    }

    static void saveToSlot(final int slot) {
        currentSlot = slot;
        Game.saveData();
    }

    /** Loads the game saved in slot. */
    static void loadFromSlot(final int slot) {
        currentSlot = slot;
        final byte[] game = readRecord("game" + slot);
        final byte[] progress = readRecord("progress" + slot);
        if (game == null || progress == null) {
            return;
        }
        try {
            java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(game));
            cash = encodeValue(in.readInt());
            coins = encodeValue(in.readInt());
            currency = encodeValue(in.readInt());
            java.util.Arrays.fill(itemCounts, (short) 0);
            Game.ownedCount = 0;
            while (in.available() > 0) {
                final int id = in.readShort();
                itemCounts[id] = in.readShort();
                Game.ownedCount++;
            }
            in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(progress));
            level = encodeValue(in.readInt());
            scoreValue = encodeValue(in.readInt());
            progressLevel = in.readInt();
            tutorialStep = in.readInt();
            for (int i = 0; i < completedModes.length; i++) {
                completedModes[i] = in.readBoolean();
            }
            for (int q = 0; q < QuestManager.quests.length; q++) {
                for (int c = 1; c <= QuestManager.OBJECTIVES + 1; c++) {
                    QuestManager.quests[q][c] = in.readByte();
                }
            }
            QuestManager.resetState();
        } catch (java.io.IOException e) {
            GLLib.debugLog("slot " + slot + ": " + e);
        }
    }

    // --- States, screens, navigation, dialogs, input and the frame loop ---

    /** The in-game menu: state 0 closed, 1 its main menu open, 2 a submenu open. */
    static final class Menu {
        int state;

        void closeSubmenu() {
            state = 1;
        }

        void closeMenu() {
            state = 0;
        }
    }

    private static final Menu menu = new Menu();

    static Menu getMenu() {
        return menu;
    }

    /** The player of the game world, positions in 1/128 pixel; no world runs here, so none. */
    static final class Player {
        int posX;
        int posY;
        int score;
        boolean scoreChanged;
    }

    static Player player;

    /** The view's profile, set before a game is saved or loaded. */
    static final BitHelper profile = new BitHelper();


    /** The state shown; the front-end menu 18 at start; -1 quits. */
    static int currentState = 18;
    /** The state left by the last forward state change (setState with remember true). */
    static int previousState = 18;
    /** Where group 45 (runActions), the prompts of groups 23/25/27/29/31 and exitMenu return. */
    static int returnState = 25;
    /** Whether returning to returnState records the state left. */
    static boolean returnFlag;
    /** State and sub-state kept by saveState for a dialog or a popup, -1 for none. */
    static int savedState = -1;
    static int savedSubState;
    private static int subState;
    /** The state entered when the round in the game view ends (onFinish), -1 for none. */
    static int nextState = -1;
    /** States pushed to come back to with onMenuBack; the oldest are dropped. */
    private static final int[] stateStack = new int[8];
    private static int stackSize;
    /** When the current state was entered (GLLib.currentTime()). */
    static long stateStartTime = GLLib.currentTime();
    /** The game mode 0 to 2; it picks the main menu group 32, 46 or 47. */
    static int gameMode;
    /** Targets of the code keyboard's back key (group 65): a menu group and a state. */
    static int backMenu = 32;
    static int backState = 25;
    /** A back request of the billing screens, served with goBack(true, backTarget). */
    static boolean backPending;
    static int backTarget = 25;
    /** The states that the language (group 62) and options (group 21) screens return to. */
    static int resumeState = 18;
    static int resumeScreen = 18;
    /** How group 21's back resumes: 0 enters resumeScreen, 1 reopens the list, 2 resumes the game. */
    static int resumeMode;
    static int menuMode;
    static boolean saveMode;
    static boolean returnToList;
    static boolean menuAvailable;
    static boolean skipSave;
    static boolean confirmPending;
    static boolean confirmReturn;
    static boolean forceDialog;
    static boolean continueAvailable;
    static boolean continueUsed;
    static boolean dataChanged;
    static boolean refreshNeeded;
    static boolean reloadNeeded;
    /** Groups shown over the state's own groups (group 15 is opened from group 2). */
    static final boolean[] layerVisible = new boolean[68];
    /** Groups whose sprites are released at the next frame. */
    static final boolean[] releasePending = new boolean[68];

    /** The keyboard-navigation list drawGroup builds for builtGroup (-1 forces a rebuild). */
    static int builtGroup = -1;
    static short[][] activeItems = new short[0][];
    static int activeItemIndex = -1;
    static int activeItemCount;
    static int focusIndex = -1;
    static int focusSubIndex = -1;
    static int focusMode;
    static long focusTime;
    static boolean keyboardMode;
    static final boolean[] heldKeys = new boolean[3];
    static boolean pendingInput;
    static boolean inputLockEnabled;
    static boolean touchDisabled;
    static boolean scrollLocked;
    /** Pointers down after the event being handled (0 or 1), under the two names the GUI reads. */
    static int touchState;
    static int pointerState;
    /** The press-and-hold of the scrolling text (group 44). */
    static boolean holdActive;
    static int holdStartTime;

    /** Play variants (state 32): the alternate mode shows the elements flagged for it. */
    static boolean altMode;
    static boolean altLayout;
    static boolean compactMode;
    static boolean extendedMode;
    static boolean targetMode;
    static boolean optionEnabled;
    static boolean optionConfirmed;
    static boolean secondaryActionEnabled;
    static boolean showExtra;

    /** The transition the game runs while suspended: 1 to the records, 2 back home, 6 to 44. */
    static boolean transitionActive;
    static long transitionStartTime;
    static int transitionType;
    static final long TRANSITION_MS = 600L;
    static boolean showOverlay;
    static boolean confirmOverlay;
    static boolean blockInput;

    /** The message screen (state 3). */
    static int messageId;
    static boolean messageVisible;
    static boolean messageFlag;
    static int messageStartFrame;

    /** The prompts: rate prompt (group 54) and the answer prompts of the play groups. */
    static boolean promptActive;
    static boolean promptVisible;
    static boolean promptAccepted;
    static boolean promptPending;
    static int lastPromptTime;
    static boolean popupOpen;
    static boolean popupActive;
    static boolean popupConfirmed;

    /** The offer popup (state 27) and the billing list. */
    static int selectedOption;
    static int currentOption;
    static int primaryChoice = -1;
    static int secondaryChoice = -1;
    static int selectedChoice = -1;
    static int selectedIndex;
    static int pendingAction = -1;
    static int pendingTarget = -1;
    static boolean pendingFlag;
    static boolean pendingDeferred;
    static boolean deferPending;
    static int pendingCount;
    static int currentAction = -1;
    static int lastAction = -1;
    static long timerValue;
    static int timer;
    static final int[] slotAmounts = new int[2];
    static int listStart = -1;
    static int listDirection = 1;
    /** The billing screen's tab, -1 none chosen, then defaultTab; a tab 1 to 5 hides the rows from 18 * tab + 14 on. */
    static int selectedTab = -1;
    static int defaultTab;

    /** The tutorial highlight. */
    static boolean highlightActive;
    static short[][] highlightElements;
    static int highlightedElement = -1;

    /** The credits text (group 44): offset, its step and its end; speed per frame. */
    static int scrollOffset;
    static int scrollStep = -1;
    static int scrollLimit;
    static int scrollSpeed = 1;

    /** Item slots of the play screens: the first slot's position, 134 apart. */
    static int slotBaseX;
    static int slotBaseY;
    static int slotOffsetY;

    /** Flags by id and small values of the game. */
    private static final java.util.BitSet flags = new java.util.BitSet();
    private static final int[] values = new int[64];

    private static final Scene scene = new Scene();

    /** Sets the state; remember records the state left as previousState (back takes false). */
    static void setState(final int state, final boolean remember) {
        if (state == 27 && currentState != 27) {
            // the offer popup (group 41) closes back to the state it covers (tryActions)
            saveState(currentState);
        } else if (currentState == 25 && state != 25) {
            forceDialog = false;
        }
        if (remember) {
            previousState = currentState;
        }
        currentState = state;
        stateStartTime = GLLib.currentTime();
        builtGroup = -1;
        for (int i = 0; i < layerVisible.length; i++) {
            layerVisible[i] = false;
        }
    }

    static void setState(final int state) {
        setState(state, false);
    }

    /**
     * openDialog's call: the state with a sub-state (saveState keeps both); the state left is not
     * remembered, so the opener's own back (to previousState) still leads where it did.
     */
    static void setState(final int state, final int subState) {
        setState(state, false);
        setSubState(subState);
    }

    static void pushState(final int state) {
        if (stackSize == stateStack.length) {
            System.arraycopy(stateStack, 1, stateStack, 0, stackSize - 1);
            stackSize--;
        }
        stateStack[stackSize++] = state;
    }

    /** The last pushed state, or otherwise if none. */
    static int popState(final int otherwise) {
        return stackSize > 0 ? stateStack[--stackSize] : otherwise;
    }

    /** Keeps state and the current sub-state to come back to (a dialog opened over a screen). */
    static void saveState(final int state) {
        savedState = state;
        savedSubState = subState;
    }

    static void saveState() {
        saveState(currentState);
    }

    static void setSubState(final int state) {
        subState = state;
    }

    static void setNextState(final int state) {
        nextState = state;
    }

    static void goBack(final boolean remember, final int target) {
        setState(target, remember);
    }

    /** Leaves state, if it is shown, for the one it was entered from (the shop's close). */
    static void exitState(final boolean remember, final int state) {
        if (currentState == state) {
            setState(previousState, remember);
        }
    }

    /**
     * The in-game back: the game is saved to its slot as it is left, then to the last pushed state,
     * or the front-end menu; the friend view's (26) to where it was opened from.
     */
    static void onMenuBack() {
        Game.saveData();
        setState(currentState == 26 ? previousState : popState(18), false);
    }

    static void closeMenu() {
        menuMode = 0;
        setState(previousState, false);
    }

    static void leaveMenu() {
        menuMode = 0;
    }

    static void returnToGame(final boolean remember) {
        setState(25, remember);
    }

    /** Group 22's back. */
    static void activateSelection() {
        setState(previousState, false);
    }

    static void proceedFromMenu() {
        setState(25, true);
    }

    static void proceedFromScene() {
        setState(25, true);
    }

    static void setMode(final int mode) {
        menuMode = mode;
    }

    static void setMode(final int mode, final int param) {
        menuMode = mode;
    }

    /** Picks the main menu group (32, 46 or 47), that is the game mode 0, 1 or 2. */
    static void selectMenu(final int menu) {
        gameMode = menu == 46 ? 1 : menu == 47 ? 2 : 0;
    }

    /** The first entry of the navigation list is selected with 0. */
    static void setSelection(final int index) {
        activeItemIndex = index;
    }

    static void setLayerVisible(final int group, final boolean visible) {
        layerVisible[group] = visible;
    }

    /** The sprites of the groups that state shows are released at the next frame. */
    static void unloadScreen(final int state) {
        final int[] groups = GameState.groupsOf(state);
        for (int i = 0; i < groups.length; i++) {
            releasePending[groups[i]] = true;
        }
    }

    static Scene getScreen() {
        return scene;
    }

    /** Display set-up of the main menu's entry 5: mode 1 is the compact HUD layout. */
    static void setupDisplay(final int mode, final int param) {
        compactMode = mode == 1;
    }

    /** The transition starts now; the HUD hides and input waits until it ends. */
    static void setTransition(final int type) {
        transitionType = type;
        transitionActive = true;
        transitionStartTime = GLLib.currentTime();
    }

    /** Group 0's skip ends a running transition. */
    static boolean canSkip() {
        return transitionActive;
    }

    static void skip() {
        transitionStartTime = GLLib.currentTime() - TRANSITION_MS;
    }

    static boolean isHudHidden() {
        return transitionActive;
    }

    static boolean isOverlayActive() {
        return showOverlay;
    }

    static void closeOverlay() {
        showOverlay = false;
    }

    /** A HUD action starts: group 1's scene buttons wait until the next frame. */
    static void beginAction() {
        GameState.busy = true;
    }

    static void beginObjectAction() {
        GameState.busy = true;
    }

    static void clearInput() {
        for (int i = 0; i < heldKeys.length; i++) {
            heldKeys[i] = false;
        }
        pendingInput = false;
    }

    /** A press and a release at x, y, handled with the next frame's pointer events. */
    static void simulateTap(final int x, final int y) {
        GloftLCEF.engine.pointerPressed(x, y);
        GloftLCEF.engine.pointerReleased(x, y);
    }

    static void setScrollSpeed(final int speed) {
        scrollSpeed = speed;
    }

    /** The in-game paused state: set while a quest window or a billing request is open. */
    static void setPaused(final boolean paused) {
        Game.isPaused = paused;
    }

    static void resumeGame() {
        Game.isPaused = false;
        GameState.suspended = false;
    }

    static void resumeGame(final boolean toGame) {
        resumeGame();
    }

    static void acceptPrompt() {
        promptAccepted = true;
        promptVisible = false;
        setPromptActive(false);
    }

    static void declinePrompt() {
        promptVisible = false;
        setPromptActive(false);
    }

    static void setPromptActive(final boolean active) {
        promptActive = active;
    }

    static boolean isRunning() {
        return GameState.timerActive;
    }

    static boolean hasSelection() {
        return pendingTarget >= 0;
    }

    static String getSlotCount(final int slot) {
        return String.valueOf(slotAmounts[slot]);
    }

    static int getPendingCount() {
        return pendingCount;
    }

    static boolean hasAlert() {
        return pendingCount > 0;
    }

    static boolean isHighlighted() {
        return highlightActive && highlightedElement >= 0;
    }

    static boolean isNameShown() {
        return true;
    }

    /** Where floating texts of slot start: its column, at the slot's top or under it. */
    static int[] getAnchor(final int slot, final boolean top) {
        return new int[] {slotBaseX + slot * 134, slotBaseY + (top ? 0 : slotOffsetY)};
    }

    /** Whether flag id is set; flag 0 is always set (the rows shown on every step). */
    static boolean isFlagSet(final int id) {
        return (id & 0xFFFF) == 0 || flags.get(id & 0xFFFF);
    }

    static void setFlag(final int id, final boolean on) {
        flags.set(id & 0xFFFF, on);
    }

    /** Flags 0 to 63 from the bits of mask. */
    static void setStateMask(final long mask) {
        for (int i = 0; i < 64; i++) {
            flags.set(i, (mask & (1L << i)) != 0);
        }
    }

    static void setValue(final int id, final int value) {
        values[id] = value;
    }

    /** HUD values changed: the navigation list is rebuilt. */
    static void updateHud() {
        refreshNeeded = true;
    }

    /** Events of the game view; no part of the game view consumes them yet. */
    static void queueEvent(final int event) {
    }

    static void refreshSelection() {
    }

    /** Ends the round: the view, its actions and timers are reset. */
    static void resetRound() {
        scene.reset();
        GameState.busy = false;
        GameState.timerActive = false;
        timerValue = 0L;
        nextState = -1;
        stackSize = 0;
    }

    /** Billing keys 4112/4105/6/7 open billing step 12, 11, 4 and 6 (group 40). */
    static void openPage(final int page) {
        GameState2.billingState = page;
    }

    /** The tutorial pointer (group 20's hint) points at x, y. */
    static void pointAt(final int x, final int y) {
        Game.hintState[12] = x;
        Game.hintState[13] = y;
    }

    /**
     * After the layout pack is loaded, at the start or for a language (group 45): fitted to the
     * screen, the navigation list rebuilt and the shown groups' sprites created at the next frame.
     */
    static void reinitialize() {
        if (ScreenInfo.screenWidth != 800 || ScreenInfo.screenHeight != 480) {
            HudRenderer.adjustLayoutForScreen();
        }
        builtGroup = -1;
        GameState.shownGroups = new int[0];
    }

    /**
     * Keeps the player's answers (year of birth, gender; CRM renames) with the settings, and has
     * CrmSync send them with the device info again.
     */
    static void storeChoice(final int number, final int choice) {
        GLLib.setRecordValue(0, "profile", number + "," + choice);
        GameState2.saveSettings();
        GLLib.flushRecords();
        CrmSync.resetDeviceInfo();
    }

    // --- Text, resources, sprites, sound and settings ---

    /** The fonts, by an element's font field; loadResources reads them. */
    static SpriteFrame[] fonts = new SpriteFrame[0];
    /** The art of each GUI sprite row, by row; loadResources reads it, releaseSprite drops it. */
    static final SpriteFrame[] loadedFrames = new SpriteFrame[191];

    /** A sprite of GUI sprite row row (rows from 53 are items). */
    static Sprite loadSprite(final int row) {
        return new Sprite(GameState2.loadedFrames[row] != null ? GameState2.loadedFrames[row] : SpriteFrame.load(row));
    }

    /** The sprite of an element of kind kind on GUI sprite row row; param is the caller's step. */
    static Sprite loadSprite(final int kind, final int row, final int param) {
        return GameState2.loadSprite(row);
    }

    /** Lets the art of sprite go: the row that holds it is read again when next needed. */
    static void releaseSprite(final Sprite sprite) {
        for (int i = 0; sprite != null && i < GameState2.loadedFrames.length; i++) {
            if (GameState2.loadedFrames[i] == sprite.getFrame()) {
                GameState2.loadedFrames[i] = null;
            }
        }
    }


    /**
     * Language codes by language number: 10 (Russian) and 12 (Polish) get their own currency
     * words, 17 (Arabic) reads right to left; 0, 5 and 20 are the choices of the language menu.
     */
    private static final String[] LANGUAGES = {
        "en", "", "", "", "", "es", "", "", "", "", "ru", "", "pl", "", "", "", "", "ar", "", "", "pt", ""
    };

    /** The language number (see LANGUAGES); 17 reverses scrolling text. */
    static int language;

    /** The text pack of the language shown (see showLanguage). */
    static int textPack = 0;

    /** Base of the item properties read for display: base + 10 the description's text id, base + 6 the alternate look. */
    static int propertyBase;

    /** Offsets added to text ids of the slot lists. */
    static int[] stringOffsets = new int[2];

    /** The HUD's info line and title; null shows the element's own text. */
    static String infoText;
    static String titleText;

    /** Labels of the offer popup (see labelMode) and its count; null when not known. */
    static String primaryLabel;
    static String secondaryLabel;
    static String extraLabel;

    /** The offer popup's kind: 0 offer, 1 pack, 3 item, 4 bundle, 5 special; -1 none. */
    static int infoType = -1;

    /** Text id (pack << 10 | index) of the offer popup's text; -1 none. */
    static int infoTextRef = -1;

    /** Names shown by the offer popup and the shop. */
    static String bundleName;
    static String displayName;

    /** Text of the running timer. */
    static String timerText;

    /** Text that replaces messages 13416 and 13474 once ready. */
    static String customText;
    static boolean customTextReady;

    /** Whether codes 0, 1 and 2 of group 34 are kept while keys are held. */
    static boolean[] featureFlags = new boolean[3];

    /** Floating texts: {kind, anchor, y offset} each, or null. */
    static int[][] floatingTexts;

    /** Whether the resources of the current language are loaded. */
    static boolean resourcesLoaded;

    /** The element of a group at which loading sprites goes on (loadSpriteSlots with a limit). */
    static int loadResumeIndex;

    /** Where a saved game is loaded. */
    static int loadOffsetX;
    static int loadOffsetY;
    static int loadDepth;

    /** The resource pack opened last. */
    private static String resourcePack;

    /** The text of text id id in the language's text pack. */
    static String getString(final int id) {
        return GLLib.getString(id, GameState2.textPack);
    }

    /** The text of text id id, in capitals unless mixed (mixed case). */
    static String getString(final int id, final boolean mixed) {
        final String text = GameState2.getString(id);
        return mixed || text == null ? text : text.toUpperCase();
    }

    /** The code of the current language ("" when unknown). */
    static String getLanguage() {
        return GameState2.language >= 0 && GameState2.language < GameState2.LANGUAGES.length
                ? GameState2.LANGUAGES[GameState2.language] : "";
    }

    /** Chooses language lang and saves the choice. */
    static void setLanguage(final int lang) {
        GameState2.language = lang;
        GameState2.showLanguage();
        GameState2.saveSettings();
        GLLib.flushRecords();
    }

    /** Index of the offer popup's text in its pack. */
    static int infoTextId() {
        return GameState2.infoTextRef & 0x3FF;
    }

    /** Text pack of the offer popup's text. */
    static int infoTextArg() {
        return GameState2.infoTextRef >> 10;
    }

    /** The info line (group 22 shows it too). */
    static String getInfoText() {
        return GameState2.infoText;
    }

    /** 1 shows one label of the offer popup, 2 both. */
    static int labelMode() {
        return GameState2.primaryLabel != null && GameState2.secondaryLabel != null ? 2 : 1;
    }

    /** The text cut after lines lines, "..." ending a cut one. */
    static String fitText(final String text, final int lines) {
        int end = -1;
        for (int i = 0; i < lines; i++) {
            end = text.indexOf('\n', end + 1);
            if (end < 0) {
                return text;
            }
        }
        return text.substring(0, end) + "...";
    }

    /** The number of entries of a list, null ones not counted. */
    static int countOf(final Object[] list) {
        int n = 0;
        for (int i = 0; list != null && i < list.length; i++) {
            if (list[i] != null) {
                n++;
            }
        }
        return n;
    }

    /** The count a quest field holds. */
    static int countOf(final int field) {
        return field;
    }

    /** Opens the resource pack at pack (null: the one opened last). */
    static void loadResources(final String pack) {
        if (pack != null) {
            GameState2.resourcePack = pack;
        }
        if (GameState2.resourcePack != null) {
            GLLib.openPack(GameState2.resourcePack);
        }
        final java.util.Vector read = new java.util.Vector();
        for (SpriteFrame font = SpriteFrame.font(0); font != null; font = SpriteFrame.font(read.size())) {
            read.addElement(font);
        }
        GameState2.fonts = new SpriteFrame[read.size()];
        read.copyInto(GameState2.fonts);
        for (int row = 0; row < GameState2.loadedFrames.length; row++) {
            GameState2.loadedFrames[row] = SpriteFrame.load(row);
        }
    }

    /** Shows the texts of the language: its own pack (/text/language.txt) where one ships, else pack 0. */
    static void showLanguage() {
        GameState2.textPack = GLLib.class.getResource("/text/" + GameState2.language + ".txt") != null ? GameState2.language : 0;
        // the texts of the shop data and of the quests, read again in it
        packNames = shopTexts("packNames");
        products = null;
        GameState.readShopTexts();
        QuestManager.readTexts();
    }

    /** Opens the resource pack again, as after a change of language. */
    static void loadResources() {
        GameState2.loadResources(null);
    }

    /** Before a saved game is written or read: the sounds stop. */
    static void beginLoad() {
        GameState.stopAllSounds();
    }

    /** The master switch: off silences everything. */
    static boolean soundEnabled = ScreenSize.soundOn;

    /** Music switch of the sound prompt, and music volume above 0. */
    static boolean musicEnabled = true;
    static boolean musicOn = ScreenSize.musicOn;

    /** Effects volume above 0. */
    static boolean effectsOn = ScreenSize.sfxOn;

    /** Volumes, 0 to 100. */
    static int musicVolume = 100;
    static int effectsVolume = 100;

    /** The music playing (its id), 0 none. */
    static int currentSound;

    /** Set while a sound started through the platform plays. */
    static boolean nativeSoundPlaying;

    /** Players by sound id; a sound id n plays resource /sound_n.mid, and with none nothing plays. */
    static final java.util.Hashtable players = new java.util.Hashtable();

    /** Plays effect id loops times (0: until stopped). */
    static void playSound(final int id, final int loops) {
        GameState2.playEffect(id, loops, false);
    }

    /** Plays effect id once, or until stopped. */
    static void playSound(final int id, final boolean loop) {
        GameState2.playEffect(id, loop ? 0 : 1, false);
    }

    /** Plays effect id loops times when sound and effects are on; keep leaves it on if playing. */
    static void playEffect(final int id, final int loops, final boolean keep) {
        if (GameState2.soundEnabled && GameState2.effectsOn) {
            GameState2.play(id, loops, GameState2.effectsVolume, keep);
        }
    }

    /** Plays music id instead of the music playing when sound and music are on. */
    static void playMusic(final int id, final int loops, final boolean keep) {
        if (!GameState2.soundEnabled || !GameState2.musicEnabled || !GameState2.musicOn) {
            return;
        }
        if (GameState2.currentSound > 0 && GameState2.currentSound != id) {
            GameState2.stopSound(GameState2.currentSound);
        }
        GameState2.currentSound = id;
        GameState2.play(id, loops, GameState2.musicVolume, keep);
    }

    static void playMusic(final int id, final int loops) {
        GameState2.playMusic(id, loops, false);
    }

    private static void play(final int id, final int loops, final int volume, final boolean keep) {
        javax.microedition.media.Player player = (javax.microedition.media.Player) GameState2.players.get(Integer.valueOf(id));
        try {
            if (player == null) {
                try (java.io.InputStream in = GameState2.class.getResourceAsStream("/sound_" + id + ".mid")) {
                    if (in == null) {
                        return;
                    }
                    player = javax.microedition.media.Manager.createPlayer(in, "audio/midi");
                }
                GameState2.players.put(Integer.valueOf(id), player);
            } else if (keep && player.getState() == javax.microedition.media.Player.STARTED) {
                return;
            } else {
                player.stop();
                player.setMediaTime(0);
            }
            player.setLoopCount(loops == 0 ? -1 : loops);
            ((javax.microedition.media.control.VolumeControl) player.getControl("VolumeControl")).setLevel(volume);
            player.start();
        } catch (Exception e) {
            GLLib.debugLog("sound " + id + ": " + e);
        }
    }

    /** Stops sound id; 0 stops every sound. */
    static void stopSound(final int id) {
        for (java.util.Enumeration e = GameState2.players.keys(); e.hasMoreElements();) {
            final Integer key = (Integer) e.nextElement();
            if (id == 0 || key.intValue() == id) {
                try {
                    ((javax.microedition.media.Player) GameState2.players.get(key)).stop();
                } catch (Exception ex) {
                    GLLib.debugLog("sound " + key + ": " + ex);
                }
            }
        }
        if (id == 0 || id == GameState2.currentSound) {
            GameState2.currentSound = 0;
        }
    }

    /** After the switches changed: stops what is now off, and sets the volumes. */
    static void applyAudioSettings() {
        if (!GameState2.soundEnabled) {
            GameState2.stopSound(0);
        } else if ((!GameState2.musicEnabled || !GameState2.musicOn) && GameState2.currentSound > 0) {
            GameState2.stopSound(GameState2.currentSound);
        }
        for (java.util.Enumeration e = GameState2.players.keys(); e.hasMoreElements();) {
            final Integer key = (Integer) e.nextElement();
            final javax.microedition.media.Player player = (javax.microedition.media.Player) GameState2.players.get(key);
            ((javax.microedition.media.control.VolumeControl) player.getControl("VolumeControl")).setLevel(
                    key.intValue() == GameState2.currentSound ? GameState2.musicVolume : GameState2.effectsVolume);
        }
    }

    /** Saves the sound settings, with the others, at once. */
    static void saveSoundSettings() {
        GameState2.saveSettings();
        GLLib.flushRecords();
    }

    /** Options kept with the settings. */
    static int[] settings = new int[9];

    /** Writes the settings (sound, language, options) to the record store; the caller flushes. */
    static void saveSettings() {
        GLLib.setRecordValue(0, "sound", GameState2.soundEnabled + "," + GameState2.musicEnabled + ","
                + GameState2.musicVolume + "," + GameState2.effectsVolume);
        GLLib.setRecordValue(0, "language", String.valueOf(GameState2.language));
        final StringBuffer options = new StringBuffer();
        for (int i = 0; i < GameState2.settings.length; i++) {
            options.append(i > 0 ? "," : "").append(GameState2.settings[i]);
        }
        GLLib.setRecordValue(0, "settings", options.toString());
    }

    /**
     * Reads the settings back (the engine calls it at start); without saved ones the language is
     * the device's.
     */
    static void loadSettings() {
        final String sound = GLLib.getRecordValue(0, "sound", null, 0);
        if (sound != null) {
            final String[] v = sound.split(",");
            GameState2.soundEnabled = Boolean.parseBoolean(v[0]);
            GameState2.musicEnabled = Boolean.parseBoolean(v[1]);
            GameState2.musicVolume = Integer.parseInt(v[2]);
            GameState2.effectsVolume = Integer.parseInt(v[3]);
            GameState2.musicOn = GameState2.musicVolume > 0;
            GameState2.effectsOn = GameState2.effectsVolume > 0;
        }
        final String lang = GLLib.getRecordValue(0, "language", null, 0);
        GameState2.language = lang != null ? Integer.parseInt(lang)
                : Math.max(0, java.util.Arrays.asList(GameState2.LANGUAGES).indexOf(java.util.Locale.getDefault().getLanguage()));
        GameState2.showLanguage();
        final String options = GLLib.getRecordValue(0, "settings", null, 0);
        if (options != null) {
            final String[] v = options.split(",");
            for (int i = 0; i < v.length && i < GameState2.settings.length; i++) {
                GameState2.settings[i] = Integer.parseInt(v[i]);
            }
        }
        final String profile = GLLib.getRecordValue(0, "profile", null, 0);
        if (profile != null) {
            final String[] v = profile.split(",");
            GameState2.birthdateValue = Integer.parseInt(v[0]);
            GameState2.genderValue = Integer.parseInt(v[1]);
        }
    }

    /** The time of this frame, and since the start, in ms; frames drawn. */
    static long currentTime;
    static long elapsedMillis;
    static int frameCounter;

    /** Counts a frame, in frameCounter and GLLib.frameCounter: the engine calls it as each frame starts. */
    static void countFrame() {
        GLLib.frameCounter = ++GameState2.frameCounter;
        GameState2.currentTime = GLLib.currentTime();
        GameState2.elapsedMillis = GameState2.currentTime - GameState.startTime;
    }

    /** The player's session token; empty or null when not signed in. */
    static String userToken;

    /** Whether the link button (getUrl) answers: once it shows (unlockGame). */
    static boolean linkEnabled;

    /** Devices whose record lists are read whole. */
    static boolean isLegacyDevice;

    /** Billing reply state. */
    static boolean awaitingReply;
    static boolean replyReceived;

    /** The inventory popup has baseY + 10 slots. */
    static int baseY;

    /** Drawing choices: the large font, and text buttons in the shop. */
    static boolean largeFont;
    static boolean useTextButtons;

    /** Whether a network connection is up. */
    static boolean isOnline() {
        if (GloftLCEF.instance == null) {
            return false;
        }
        final android.net.NetworkInfo network = ((android.net.ConnectivityManager) GloftLCEF.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Whether the player holds a session token. */
    static boolean isSignedIn() {
        return GameState2.userToken != null && !GameState2.userToken.equals("");
    }

    /** Link i of the app's properties (manifest meta-data "link.i"); "0" or " " is none. */
    static String getLink(final int i) {
        return GloftLCEF.instance == null ? null : GloftLCEF.instance.getAppProperty("link." + i);
    }

    /** The link button's address (link 1). */
    static String getUrl(final boolean unused) {
        return GameState2.getLink(1);
    }

    /** The device's model name. */
    static String getDeviceName() {
        return android.os.Build.MODEL;
    }

    /** The engine. */
    static GameState getInstance() {
        return GloftLCEF.engine;
    }

    /** This build offers the optional HUD and shop buttons, and the feature button of group 2. */
    static boolean isOptionAvailable() {
        return true;
    }

    static boolean isFeatureEnabled() {
        return true;
    }

    /** Reports game event event with value value; with no tracking service here, to the log. */
    static void logEvent(final int event, final int value) {
        GLLib.debugLog("event " + event + ": " + value);
    }

    /** Reports tracking event event with parameter value, to the log. */
    static void trackEvent(final int event, final int value) {
        GLLib.debugLog("track " + event + ": " + value);
    }

    /** Reports tracking event event with the value range first to last, to the log. */
    static void setTextRange(final int first, final int last) {
        GLLib.debugLog("track " + first + ": " + first + "-" + last);
    }

    // --- CRM, device and the configuration and item tables ---

    /** The configuration table, rows of nine columns (see ConfigLoader). */
    static String[][] configTable = GameState2.readTable("/config_table.txt");
    /** The rows the table loaders build from configTable or GameState.itemTable. */
    static ConfigRow[] configRows;
    /** The last billing or code result (group 40's message). */
    static volatile int resultCode;
    /**
     * The last result a loading task reported: 10 when a table is loaded, 12 when in-app
     * billing is ready.
     */
    static volatile int loadResult;
    /** The player's choice of gender (1 or 2; anything else is unset). */
    static int genderValue;
    /** The player's year of birth, 0 when unset. */
    static int birthdateValue;

    final void setResult(final int result) {
        GameState2.loadResult = result;
    }

    /** "male" for 1, "female" for 2, otherwise "". */
    static String formatGender(final int gender) {
        return gender == 1 ? "male" : gender == 2 ? "female" : "";
    }

    /** The year as decimal text, or "" when it is not positive. */
    static String formatBirthdate(final int year) {
        return year > 0 ? String.valueOf(year) : "";
    }

    /**
     * Reads a table resource: one row a line, its columns split at '|'; lines that are empty or
     * start with '#' are skipped. A missing resource gives no rows.
     */
    static String[][] readTable(final String name) {
        final Vector rows = new Vector();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(GameState2.class.getResourceAsStream(name), "UTF-8"))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.length() > 0 && !line.startsWith("#")) {
                    rows.addElement(line.split("\\|", -1));
                }
            }
        } catch (Exception e) {
            GLLib.debugLog(new StringBuffer("readTable ").append(name).append(": ").append(e).toString());
        }
        final String[][] table = new String[rows.size()][];
        rows.copyInto(table);
        return table;
    }

    // --- The same members under the other names the GUI calls them by ---

    static int encode(final int value) {
        return encodeValue(value);
    }

    static int decode(final int stored) {
        return decodeValue(stored);
    }

    static int getSecureValue(final int stored) {
        return decodeValue(stored);
    }

    static String getText(final int id) {
        return getString(id);
    }

    static String getLabel(final int id) {
        return getString(id);
    }

    static void changeState(final int state, final boolean remember) {
        setState(state, remember);
    }

    static void changeState(final int state) {
        setState(state);
    }

    static void enterState(final int state, final boolean remember) {
        setState(state, remember);
    }

    static void enterScreen(final int state, final boolean remember) {
        setState(state, remember);
    }

    static void returnToState(final int state) {
        setState(state);
    }

    static void rememberState(final int state) {
        pushState(state);
    }

    static void setPendingState(final int state) {
        setNextState(state);
    }

    static void submitText(final boolean keepCode) {
        submitCode(keepCode);
    }

    /** A row's condition, as the billing rows are drawn: its flag is set, or it is the bank (top 4 bits) of flagBank(). */
    static boolean isConditionMet(final int id) {
        return isFlagSet(id) || (id & 0xFFF) == 0 && (id & 0xF000) == GameState.flagBank();
    }

    static Scene getSession() {
        return getScreen();
    }

    static Scene getScene() {
        return getScreen();
    }

    static void clearMenuInput() {
        clearInput();
    }

    static void dismissOverlay() {
        closeOverlay();
    }

    static boolean isAvailable() {
        return isOnline();
    }

    static boolean isServiceReady() {
        return isOnline();
    }

    static Sprite createSprite(final int kind, final int row, final int param) {
        return loadSprite(kind, row, param);
    }

    GameState2(final Context context) {
        super(context, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
    }
}
