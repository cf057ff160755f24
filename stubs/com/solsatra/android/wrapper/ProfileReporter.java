/*
 * Stand-in for the wrapper library's profile reporting: sends the player's choice and number,
 * as the game names them, to the online services' server (the in-process stand-in).
 */
package com.solsatra.android.wrapper;

import com.solsatra.online.OnlineServer;

import org.json.JSONObject;

public final class ProfileReporter {

    private ProfileReporter() {
    }

    public static void reportChoice(final String choice) {
        report("choice", choice);
    }

    public static void reportNumber(final String number) {
        report("number", number);
    }

    private static void report(final String key, final String value) {
        try {
            OnlineServer.request("profile.report", new JSONObject().put(key, value).toString());
        } catch (Exception e) {
            android.util.Log.w("ProfileReporter", e);
        }
    }
}
