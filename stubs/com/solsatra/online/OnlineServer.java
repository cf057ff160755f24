/*
 * Stand-in for the online services' server (accounts, the profile service, push federation and
 * the CRM game config). It runs in-process: the game's clients send a service name and a JSON
 * request to request() and get a JSON reply with an "error" code (0 on success). The CRM game
 * config is served from crm_config.json beside this file.
 */
package com.solsatra.online;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public final class OnlineServer {

    private static final String PROFILE = "profile-";
    /** Account id by device id. */
    private static final Map<String, String> accounts = new HashMap<>();
    /** Stored values (account attributes, profile values, device info) by owner id. */
    private static final Map<String, JSONObject> records = new HashMap<>();
    private static final Map<String, String> federationDevices = new HashMap<>();

    private OnlineServer() {
    }

    /** Handles one request and returns the reply as JSON text. */
    public static synchronized String request(final String service, final String body) {
        final JSONObject reply = new JSONObject();
        try {
            final JSONObject in = new JSONObject(body);
            int error = 0;
            switch (service) {
                case "account.create": {
                    final String device = in.optString("device");
                    String account = accounts.get(device);
                    if (account == null) {
                        account = "account-" + (accounts.size() + 1);
                        accounts.put(device, account);
                    }
                    reply.put("account", account);
                    break;
                }
                case "account.attributes":
                    error = store(in.optString("account"), true, in.getJSONObject("attributes"));
                    break;
                case "hestia.connect":
                    if (!accounts.containsValue(in.optString("account"))) {
                        error = -2;
                        break;
                    }
                    reply.put("profile", PROFILE + in.getString("account"));
                    break;
                case "hestia.device":
                    error = store("device:" + in.optString("device"), false, in);
                    break;
                case "hestia.profile": {
                    if (!"set".equals(in.optString("op"))) {
                        error = -3;
                        break;
                    }
                    final String key = in.getString("key");
                    final JSONObject value = new JSONObject();
                    value.put(key, new JSONTokener(in.getString("value")).nextValue());
                    value.put(key + ".visibility", new JSONObject(in.getString("visibility")));
                    error = store(in.optString("profile"), true, value);
                    break;
                }
                case "hestia.privacy":
                    error = store(in.optString("profile"), true, new JSONObject().put("privacy", new JSONObject(in.getString("policy"))));
                    break;
                case "federation.init":
                    federationDevices.put(in.getString("key"), "");
                    break;
                case "federation.register":
                    if (!federationDevices.containsKey(in.getString("key"))) {
                        error = -4;
                        break;
                    }
                    federationDevices.put(in.getString("key"), in.getString("device"));
                    break;
                case "profile.report":
                    error = store("reports", false, in);
                    break;
                case "crm.config":
                    if (!accounts.containsValue(in.optString("account"))) {
                        error = -2;
                        break;
                    }
                    final JSONObject file = new JSONObject(read("crm_config.json"));
                    reply.put("version", file.getString("version"));
                    reply.put("config", file.getJSONObject("config"));
                    break;
                default:
                    error = -1;
            }
            reply.put("error", error);
        } catch (Exception e) {
            try {
                reply.put("error", -5);
            } catch (Exception ignored) {
            }
        }
        return reply.toString();
    }

    /**
     * Merges the values into the owner's record; an owner that must be known is an account or
     * the profile of one (-2 otherwise).
     */
    private static int store(final String owner, final boolean known, final JSONObject values) throws Exception {
        if (known && !accounts.containsValue(owner)
                && !(owner.startsWith(PROFILE) && accounts.containsValue(owner.substring(PROFILE.length())))) {
            return -2;
        }
        JSONObject record = records.get(owner);
        if (record == null) {
            record = new JSONObject();
            records.put(owner, record);
        }
        for (java.util.Iterator<String> keys = values.keys(); keys.hasNext();) {
            final String key = keys.next();
            record.put(key, values.get(key));
        }
        return 0;
    }

    private static String read(final String name) throws Exception {
        try (InputStream in = OnlineServer.class.getResourceAsStream(name)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
