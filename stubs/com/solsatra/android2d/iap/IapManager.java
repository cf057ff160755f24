/*
 * Stand-in for the in-app billing library's manager. No store is reachable here, so it answers
 * unpaid: nothing is bought, a purchase request buys nothing and no item waits for delivery. Only
 * a test's own call of setStatus sets another status.
 */
package com.solsatra.android2d.iap;

public final class IapManager {

    /** The billing status while nothing is bought. */
    public static final int UNPAID = 0;

    private static int status = UNPAID;

    private IapManager() {
    }

    /** Asks the store for the purchases made; without a store the status stays as it is. */
    public static void refresh() {
    }

    public static int getStatus() {
        return status;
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

    /** For tests only: the status the store would report. */
    public static void setStatus(final int value) {
        status = value;
    }
}
