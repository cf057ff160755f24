package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * The player's account on the online services, one per device: created or found by
 * ensureAccount, which then connects the profile service and starts the CRM client.
 */
final class AccountManager
{
    private static AccountManager instance;
    private String accountId;

    static AccountManager getInstance() {
        if (AccountManager.instance == null) {
            AccountManager.instance = new AccountManager();
        }
        return AccountManager.instance;
    }

    /** The account's id, null until logged in. */
    String getAccountId() {
        return this.accountId;
    }

    boolean isLoggedIn() {
        return this.accountId != null;
    }

    /** Logs in with the device's account unless logged in already. */
    static void ensureAccount() {
        final AccountManager manager = AccountManager.getInstance();
        if (manager.isLoggedIn()) {
            return;
        }
        final ParamMap request = new ParamMap();
        request.put("device", com.solsatra.android.wrapper.DeviceInfo.getDeviceId());
        final ParamMap reply = HestiaClient.send("account.create", request);
        if (HestiaClient.errorOf(reply) != 0) {
            return;
        }
        manager.accountId = reply.get("account").toString();
        HestiaClient.connect(manager.accountId);
        CrmClient.getInstance().initialize(manager.accountId);
    }

    /** Stores the attributes with the account; returns the server's error code. */
    int setAttributes(final ParamMap attributes) {
        final ParamMap request = new ParamMap();
        request.put("account", this.accountId);
        request.put("attributes", attributes);
        return HestiaClient.errorOf(HestiaClient.send("account.attributes", request));
    }
}
