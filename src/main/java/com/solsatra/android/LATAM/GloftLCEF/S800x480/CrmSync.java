/*
 * Drives the CRM client from repeated update calls. Each call walks a small init state machine and
 * applies the game config once the client is ready. It flags a config refresh every 30 minutes and
 * whenever the client reports init state 0. It sends device, language and profile data while
 * deviceInfoPending is set. Sync requests and device data wait until HestiaClient reports a
 * connection. All state is static, so there is one shared sync state per process.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import com.solsatra.android2d.notification.PushRegistration;

public final class CrmSync
{
    /**
     * Init stage: 0 moves to 1 on the next update, 1 waits for the engine or a session, and 2
     * allows config apply and sync requests.
     */
    private static int initStep;
    private static int elapsedTicks;
    /**
     * Time of the last sync request from GLLib.currentTime, 0 until the first one.
     */
    private static long lastRefreshTime;
    private static boolean configApplied;
    private static boolean refreshPending;
    /**
     * Starts true so device info goes out once a connection and a session exist; resetDeviceInfo
     * sets it again.
     */
    private static boolean deviceInfoPending;
    
    /**
     * Progress needs repeated calls; each call adds GLLib.frameMillis and advances the init stage
     * by at most one step.
     */
    static void update() {
        CrmSync.elapsedTicks += GLLib.frameMillis;
        CrmPopupManager.getInstance().update(GLLib.frameMillis);
        final int initState = CrmClient.getInstance().getInitState();
        // Init state 0 only flags a refresh; the request itself waits for the connection and login
        // checks further down.
        if (initState == 0) {
            CrmSync.refreshPending = true;
            new StringBuffer("GameCRMManager.InitializeCRM = ").append(CrmClient.getInstance().getInitInfo()).toString();
            new StringBuffer("GameCRMManager.InitializeCRM = ").append(CrmClient.getInstance().getInitDetail()).toString();
        }
        if (initState == 1) {
            // A non-zero error code means the refresh failed, so the current config is kept.
            if (CrmClient.getErrorCode() != 0) {
                final StringBuffer sb = new StringBuffer("Refresh config get error:");
                final String string = sb.append(CrmClient.getErrorCode()).toString();
                new StringBuffer("GameCRMManager.Update =").append(string).toString();
            }
            else {
                new StringBuffer("GameCRMManager.Update =").append("Refresh config success").toString();
                final ParamMap gameConfig = CrmClient.getInstance().getGameConfig();
                if (gameConfig != null) {
                    loadConfig(gameConfig);
                }
            }
        }
        // request a new config refresh after 30 minutes
        if (GLLib.currentTime() - CrmSync.lastRefreshTime > 1800000L) {
            CrmSync.refreshPending = true;
        }
        switch (CrmSync.initStep) {
            case 0: {
                CrmSync.initStep = 1;
                break;
            }
            case 1: {
                // Proceeds once either the engine is ready or a session exists; otherwise this
                // stage is retried on the next update.
                if (!GameState.engineReady && !GameState.isSessionReady()) {
                    break;
                }
                // Drops any refresh flagged before init finished.
                CrmSync.refreshPending = false;
                new StringBuffer("GameCRMManager.BeginInit =").append(AccountManager.getInstance().getAccountId()).toString();
                AccountManager.ensureAccount();
                GloftLCEF.engine.getProperty(GameState.localeKey).toLowerCase();
                CrmSync.initStep = 2;
                break;
            }
            case 2: {
                // Applied once; if the config is still null, configApplied stays false and the
                // next update tries again.
                if (CrmClient.getInstance().isReady() && !CrmSync.configApplied) {
                    final ParamMap gameConfig2 = CrmClient.getInstance().getGameConfig();
                    if (gameConfig2 != null) {
                        loadConfig(gameConfig2);
                        CrmSync.configApplied = true;
                        break;
                    }
                    break;
                }
                else {
                    break;
                }
            }
        }
        // Stamping lastRefreshTime restarts the 30-minute window, and clearing the flag limits it
        // to one request per trigger.
        if (HestiaClient.isConnected() && CrmSync.refreshPending && AccountManager.getInstance().isLoggedIn() && CrmSync.initStep >= 2) {
            CrmSync.lastRefreshTime = GLLib.currentTime();
            CrmSync.refreshPending = false;
            CrmClient.getInstance().requestSync(2);
        }
        if (HestiaClient.isConnected() && CrmSync.deviceInfoPending && GameState.isSessionReady()) {
            final String property = GloftLCEF.engine.getProperty(GameState.localeKey);
            String s = GloftLCEF.instance.getAppProperty("microedition.locale.simcountry");
            final String deviceName = com.solsatra.android.wrapper.DeviceInfo.getDeviceName();
            final String deviceId = com.solsatra.android.wrapper.DeviceInfo.getDeviceId();
            // Falls back from the SIM country to the locale country when the former is null or
            // empty.
            if (s == null || s.equals("")) {
                s = GloftLCEF.instance.getAppProperty("microedition.locale.country");
            }
            new StringBuffer("GameCRMManager.UpdateDeviceInfo -> ").append(property.toLowerCase()).toString();
            PushRegistration.setLanguage(property);
            HestiaClient.setDeviceInfo(property.toLowerCase(), deviceId, s, deviceName, "hestiaSetDeviceInfo");
            if (AccountManager.getInstance().isLoggedIn()) {
                final ParamMap paramMap = new ParamMap();
                paramMap.put("language", property.toLowerCase());
                paramMap.put("country", s);
                AccountManager.getInstance().setAttributes(paramMap);
                // Profile values are sent as JSON strings, so the formatted gender and birthdate
                // are wrapped in quotes; the next argument marks each one public.
                HestiaClient.setProfileValue(HestiaClient.getProfileId(), "gender", new StringBuffer("\"").append(GameState.formatGender(GameState.genderValue)).append("\"").toString(), "{\"*\":\"public\"}", "set");
                HestiaClient.setProfileValue(HestiaClient.getProfileId(), "birthdate", new StringBuffer("\"").append(GameState.formatBirthdate(GameState.birthdateValue)).append("\"").toString(), "{\"*\":\"public\"}", "set");
                HestiaClient.setPrivacyPolicy("{\"gender\":\"public\",\"birthdate\":\"public\"}");
            }
            if (!GameState.federationSent) {
                // An empty federation id is filled from the push registration id; if that is empty
                // too, registration is skipped.
                if (GameState.federationId == null || GameState.federationId.equals("")) {
                    GameState.federationId = PushRegistration.getRegistrationId();
                }
                if (GameState.federationId != null && !GameState.federationId.equals("")) {
                    new StringBuffer("Federation Register Device:").append(GameState.federationId).toString();
                    HestiaClient.initFederation(GameState.federationKey);
                    HestiaClient.registerFederationDevice(GameState.federationKey, GameState.federationId);
                    // the icon of the notifications the device is registered for
                    com.solsatra.android.LATAM.GloftLCEF.PushNotification.PushIconCache.loadIcon(GloftLCEF.instance);
                }
            }
            // Cleared even when registration was skipped, so another attempt needs
            // resetDeviceInfo.
            CrmSync.deviceInfoPending = false;
        }
    }
    
    /**
     * Flags device info for resending on the next update that finds a connection and a session.
     */
    static void resetDeviceInfo() {
        CrmSync.deviceInfoPending = true;
    }
    
    private static void loadConfig(final ParamMap paramMap) {
        new StringBuffer("GameCRMManager.LoadGameConfig =").append(paramMap).toString();
        ConfigLoader.load(paramMap);
    }
    
    static {
        CrmSync.initStep = 0;
        CrmSync.elapsedTicks = 0;
        CrmSync.lastRefreshTime = 0L;
        CrmSync.configApplied = false;
        CrmSync.refreshPending = false;
        CrmSync.deviceInfoPending = true;
    }
}
