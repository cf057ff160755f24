package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * Client of the CRM service: fetches the game config for the account, at initialisation and on
 * each sync request. Each finished request is reported once through getInitState.
 */
final class CrmClient
{
    private static CrmClient instance;
    private static int errorCode;
    /** 0 when initialisation ended, 1 when a sync ended, -1 when nothing new ended. */
    private int event;
    private String accountId;
    private String version;
    private ParamMap gameConfig;

    private CrmClient() {
        this.event = -1;
    }

    static CrmClient getInstance() {
        if (CrmClient.instance == null) {
            CrmClient.instance = new CrmClient();
        }
        return CrmClient.instance;
    }

    /** The event of the last finished request (see event); reading it clears it. */
    int getInitState() {
        final int state = this.event;
        this.event = -1;
        return state;
    }

    /** The account the client was initialised for. */
    String getInitInfo() {
        return this.accountId;
    }

    /** The version of the last config received. */
    String getInitDetail() {
        return this.version;
    }

    /** The error code of the last request, 0 on success. */
    static int getErrorCode() {
        return CrmClient.errorCode;
    }

    /** The last game config received, null before the first. */
    ParamMap getGameConfig() {
        return this.gameConfig;
    }

    boolean isReady() {
        return this.gameConfig != null;
    }

    void initialize(final String account) {
        this.accountId = account;
        this.fetch(0);
        this.event = 0;
    }

    void requestSync(final int reason) {
        this.fetch(reason);
        this.event = 1;
    }

    private void fetch(final int reason) {
        final ParamMap request = new ParamMap();
        request.put("account", this.accountId);
        request.putInt("reason", reason);
        final ParamMap reply = HestiaClient.send("crm.config", request);
        CrmClient.errorCode = HestiaClient.errorOf(reply);
        if (CrmClient.errorCode == 0) {
            this.version = String.valueOf(reply.get("version"));
            this.gameConfig = (ParamMap) reply.get("config");
        }
    }
}
