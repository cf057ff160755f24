package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON-like map of the online services: the CRM game config, its placements and groups, and
 * the requests and replies of the clients. Lookups of a missing key or of a value of the wrong
 * kind throw; get and has do not.
 */
public final class ParamMap
{
    private final JSONObject map;

    public ParamMap() {
        this.map = new JSONObject();
    }

    /** Reads a JSON object text. */
    public ParamMap(final String json) throws JSONException {
        this.map = new JSONObject(json);
    }

    private ParamMap(final JSONObject map) {
        this.map = map;
    }

    /**
     * Stores a value; an Object[] (or Long[]) becomes an array and a ParamMap a nested map. A null
     * value removes the key.
     */
    public final void put(final String key, final Object value) {
        try {
            this.map.put(key, ParamMap.toJson(value));
        }
        catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    public final void putInt(final String key, final int value) {
        this.put(key, Integer.valueOf(value));
    }

    private static Object toJson(final Object value) {
        if (value instanceof ParamMap) {
            return ((ParamMap) value).map;
        }
        if (value instanceof Object[]) {
            final JSONArray array = new JSONArray();
            final Object[] values = (Object[]) value;
            for (int i = 0; i < values.length; ++i) {
                array.put(ParamMap.toJson(values[i]));
            }
            return array;
        }
        return value;
    }

    /** The value under key (a nested map as ParamMap), or null when absent. */
    public final Object get(final String key) {
        final Object value = this.map.opt(key);
        return value instanceof JSONObject ? new ParamMap((JSONObject) value) : value;
    }

    public final boolean has(final String key) {
        return this.map.has(key);
    }

    public final String getString(final String key) throws JSONException {
        return this.map.getString(key);
    }

    public final int getInt(final String key) throws JSONException {
        return this.map.getInt(key);
    }

    public final boolean getBoolean(final String key) throws JSONException {
        return this.map.getBoolean(key);
    }

    public final boolean isArray(final String key) {
        return this.map.opt(key) instanceof JSONArray;
    }

    /** True for an array whose every element is a number or a decimal text of a long. */
    public final boolean isLongArray(final String key) {
        try {
            this.getLongArray(key);
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }

    /** The array of maps under key. */
    public final ParamMap[] getArray(final String key) throws JSONException {
        final JSONArray array = this.map.getJSONArray(key);
        final ParamMap[] maps = new ParamMap[array.length()];
        for (int i = 0; i < maps.length; ++i) {
            maps[i] = new ParamMap(array.getJSONObject(i));
        }
        return maps;
    }

    public final String[] getStringArray(final String key) throws JSONException {
        final JSONArray array = this.map.getJSONArray(key);
        final String[] strings = new String[array.length()];
        for (int i = 0; i < strings.length; ++i) {
            strings[i] = array.getString(i);
        }
        return strings;
    }

    /** The array under key as longs; elements may be numbers or their decimal text. */
    public final long[] getLongArray(final String key) throws JSONException {
        final JSONArray array = this.map.getJSONArray(key);
        final long[] longs = new long[array.length()];
        for (int i = 0; i < longs.length; ++i) {
            final Object element = array.get(i);
            if (element instanceof Number) {
                longs[i] = ((Number) element).longValue();
            }
            else {
                try {
                    longs[i] = Long.parseLong(element.toString());
                }
                catch (NumberFormatException ex) {
                    throw new JSONException("Not a long: " + element);
                }
            }
        }
        return longs;
    }

    /** The map as JSON text. */
    @Override
    public final String toString() {
        return this.map.toString();
    }
}
