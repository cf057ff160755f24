package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import com.solsatra.online.OnlineServer;

/**
 * Client of the online services' profile service: the player's profile, the device's info and
 * push federation. It is connected once the account's profile is known. Every call returns the
 * server's error code, 0 on success.
 */
final class HestiaClient
{
    private static String profileId;

    static boolean isConnected() {
        return HestiaClient.profileId != null;
    }

    static String getProfileId() {
        return HestiaClient.profileId;
    }

    /** Connects with the account's profile; called once the account is logged in. */
    static int connect(final String accountId) {
        final ParamMap request = new ParamMap();
        request.put("account", accountId);
        final ParamMap reply = HestiaClient.send("hestia.connect", request);
        if (HestiaClient.errorOf(reply) == 0) {
            HestiaClient.profileId = reply.get("profile").toString();
        }
        return HestiaClient.errorOf(reply);
    }

    static int setDeviceInfo(final String language, final String deviceId, final String country, final String deviceName, final String tag) {
        final ParamMap request = new ParamMap();
        request.put("language", language);
        request.put("device", deviceId);
        request.put("country", country);
        request.put("name", deviceName);
        request.put("tag", tag);
        return HestiaClient.errorOf(HestiaClient.send("hestia.device", request));
    }

    /** Sets a profile value given as JSON text, with its visibility as a JSON map; op "set". */
    static int setProfileValue(final String profile, final String key, final String value, final String visibility, final String op) {
        final ParamMap request = new ParamMap();
        request.put("profile", profile);
        request.put("key", key);
        request.put("value", value);
        request.put("visibility", visibility);
        request.put("op", op);
        return HestiaClient.errorOf(HestiaClient.send("hestia.profile", request));
    }

    static int setPrivacyPolicy(final String policy) {
        final ParamMap request = new ParamMap();
        request.put("profile", HestiaClient.profileId);
        request.put("policy", policy);
        return HestiaClient.errorOf(HestiaClient.send("hestia.privacy", request));
    }

    static int initFederation(final String key) {
        final ParamMap request = new ParamMap();
        request.put("key", key);
        return HestiaClient.errorOf(HestiaClient.send("federation.init", request));
    }

    /** Registers the device for push; on success the engine keeps it from registering again. */
    static int registerFederationDevice(final String key, final String deviceId) {
        final ParamMap request = new ParamMap();
        request.put("key", key);
        request.put("device", deviceId);
        final int error = HestiaClient.errorOf(HestiaClient.send("federation.register", request));
        if (error == 0) {
            GameState.federationSent = true;
        }
        return error;
    }

    /** Sends a request to the online services; an unreadable reply comes back as error -5. */
    static ParamMap send(final String service, final ParamMap request) {
        try {
            return new ParamMap(OnlineServer.request(service, request.toString()));
        }
        catch (Exception ex) {
            GLLib.debugLog(new StringBuffer(service).append(": ").append(ex).toString());
            final ParamMap reply = new ParamMap();
            reply.putInt("error", -5);
            return reply;
        }
    }

    static int errorOf(final ParamMap reply) {
        try {
            return reply.getInt("error");
        }
        catch (Exception ex) {
            return -5;
        }
    }
}
