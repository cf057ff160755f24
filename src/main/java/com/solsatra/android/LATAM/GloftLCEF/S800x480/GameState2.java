package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.content.Context;

/**
 * The game class, first of the chain GameState2, Game, GameState: one class under three names.
 * The engine is shown as a Displayable of the screen's size.
 */
abstract class GameState2 extends javax.microedition.b.Displayable {

    // --- Money, shop, billing, items, quests, tutorial and records ---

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
            GLLib.aw("shop data: " + e);
        }
    }

    /** A list of the shop data: texts split at "|". */
    static String[] shopTexts(final String key) {
        return shopData.getProperty(key, "").split("\\|", -1);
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
    /** Separator of thousands in numbers. */
    static char numberSeparator = ',';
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

    /** The player lacks money for price: marks it and opens the billing offers to get more. */
    static void showMissingMoney(final int price) {
        notEnoughMoney = true;
        GLLib.aw("not enough money for " + price);
        billingState = 1;
    }

    /** Starts the HUD's cash count-up after amount was added. */
    static void onCashAdded(final int amount) {
        moneyAnimFrom = decodeValue(cash) - amount;
        moneyAnimStart = GLLib.cI();
    }

    /** Starts the HUD's coin count-up after amount was added. */
    static void onCoinsAdded(final int amount) {
        pointsAnimFrom = decodeValue(coins) - amount;
        pointsAnimStart = GLLib.cI();
    }

    /** Adds bonus to the protected bonus value and starts its count-up. */
    static void applyBonus(final int bonus) {
        bonusAnimFrom = decodeValue(encodedBonus);
        encodedBonus = encodeValue(bonusAnimFrom + bonus);
        bonusAnimStart = GLLib.cI();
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
        GLLib.aw("purchase " + event + (inCash ? " cash " : " coins ") + amount + " " + lastProductId);
    }

    /** value with the thousands split by numberSeparator, e.g. 1234567 gives "1,234,567". */
    static String formatNumber(final int value) {
        final StringBuffer text = new StringBuffer(String.valueOf(Math.abs(value)));
        for (int i = text.length() - 3; i > 0; i -= 3) {
            text.insert(i, numberSeparator);
        }
        return value < 0 ? text.insert(0, '-').toString() : text.toString();
    }

    /** value padded with zeros to digits digits, e.g. (7, 2) gives "07". */
    static String formatNumber(final int value, final int digits) {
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
        extraUnlocked = true;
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

    /** Has the code checked by the maker's server; only an accepted code unlocks the game. */
    static void submitCode(final boolean keepCode) {
        if (com.solsatra.android2d.iap.CodeServer.verify(enteredCode)) {
            unlockGame();
            billingState = 4;
        } else {
            GLLib.aw("unlock code refused");
        }
        if (!keepCode) {
            enteredCode = "";
        }
    }

    // Items. Inventory counts by item id (category * 100 + number).
    static final short[] itemCounts = new short[2000];
    static String[] itemNames = shopTexts("itemNames");
    /** Item values by index of itemNames, protected. */
    static int[] itemValues = shopNumbers("itemValues");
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
            itemValues[i] = encodeValue(itemValues[i]);
        }
        for (int i = 0; i < packValues.length; i++) {
            packValues[i] = encodeValue(packValues[i]);
        }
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

    /** Whether one of itemId is there to use. */
    static boolean canUseItem(final int itemId) {
        return itemCounts[itemId] > 0;
    }

    /** Uses one of itemId with action. */
    static void useItem(final int itemId, final int action) {
        if (--itemCounts[itemId] == 0) {
            Game.ownedCount--;
        }
        Game.currentItem = Math.max(0, indexOfItem(itemId));
    }

    private static int indexOfItem(final int itemId) {
        final int[] ids = shopNumbers("itemIds");
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == itemId) {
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
        timeEnd = Math.max(timeEnd, GLLib.cI()) + seconds * 1000L;
    }

    /** Seconds left of the waiting time. */
    static int getRemainingTime() {
        return (int) Math.max(0L, (timeEnd - GLLib.cI()) / 1000L);
    }

    static int getBonusCounter() {
        return GameState.rewardCount;
    }

    static boolean hasBonusCounter() {
        return GameState.rewardCount > 0;
    }

    // Language entry list.
    static int selectedEntry;

    static void setSelectedEntry(final int entry) {
        selectedEntry = entry;
    }

    /** The entry shown was chosen again: it is applied again. */
    static void onEntryReselected() {
        setSelectedEntry(selectedEntry);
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
    /** Rows of the record list: score, time (s), status, value, count. */
    private static int[][] recordRows = new int[0][];
    static int recordCount;
    /** Rows of the item list: value, sprite, frame. */
    static int[][] listItems = new int[0][];

    static {
        final byte[] data = readRecord("records");
        if (data != null) {
            try {
                final java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(data));
                recordRows = new int[in.readInt()][5];
                for (int i = 0; i < recordRows.length; i++) {
                    for (int j = 0; j < 5; j++) {
                        recordRows[i][j] = in.readInt();
                    }
                }
            } catch (java.io.IOException e) {
                recordRows = new int[0][];
            }
        }
        recordCount = recordRows.length;
    }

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
            GLLib.aw("record " + name + ": " + e);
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
        } catch (java.io.IOException e) {
            return;
        }
        writeRecord("progress" + currentSlot, bytes.toByteArray());
    }

    /** Opens the game of purchaseSlot. */
    static void preparePurchase() {
        currentSlot = purchaseSlot;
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
        } catch (java.io.IOException e) {
            GLLib.aw("slot " + slot + ": " + e);
        }
    }

    // --- States, screens, navigation, dialogs, input and the frame loop ---

    // --- Text, resources, sprites, sound and settings ---

    // --- CRM, device and the configuration and item tables ---

    GameState2(final Context context) {
        super(context, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
    }
}
