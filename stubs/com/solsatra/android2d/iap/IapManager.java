/*
 * Stand-in for the in-app billing library's manager. No store is reachable here, so it answers
 * unpaid: nothing is bought, a purchase request buys nothing and no item waits for delivery.
 */
package com.solsatra.android2d.iap;

public final class IapManager {

    /** The billing status while nothing is bought. */
    public static final int UNPAID = 0;

    private IapManager() {
    }

    /** Asks the store for the purchases made; without a store the status stays as it is. */
    public static void refresh() {
    }

    public static int getStatus() {
        return UNPAID;
    }

    /** The kind of billing this manager does: the store's in-app billing. */
    public static String getType() {
        return "iap";
    }

    /** Asks the store to sell the given option; it does not sell here, so false. */
    public static boolean request(final int option) {
        return false;
    }

    /** Names of the items bought and not yet delivered: none. */
    public static String[] getPendingItems() {
        return null;
    }
}
