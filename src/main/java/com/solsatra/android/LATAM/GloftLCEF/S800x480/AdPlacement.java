/*
 * Reads one ad placement definition from a ParamMap into fields and into a flattened params map,
 * checks the keys each ad type requires, and keeps a list of long impression values that can be
 * exported and restored. load is the entry point. It calls loadFields, which calls loadSlots, then
 * maps the type string to a numeric adType and checks that type's keys; any failure gives -34. A
 * static table shared by every instance maps cooldown keys to Integer counters. loadFields
 * registers keys in it at 0 and resetCooldowns zeroes them. attachGroup links the ImpressionGroup
 * whose name equals groupName.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class AdPlacement
{
    /**
     * Key registered in the shared cooldowns table; left empty when the input names the
     * no-cooldown value, or when PRIO_GROUP is absent and maxCount is not positive.
     */
    private String                cooldownKey;
    private Vector                slots;
    private String                groupName;
    private boolean               enabled;
    /**
     * Both stay -2 until RANGE_MIN or RANGE_MAX is read successfully.
     */
    private int                   rangeMin, rangeMax;
    private int                   maxCount;
    /**
     * Numeric code from 6 to 19 chosen from typeName in load; it keeps its prior value (0 on a
     * fresh object) when the name matches none of the known types.
     */
    private int                   adType;
    private String                typeName;
    /**
     * Flattened copy of accepted input values under Keys names, returned as is by getParams;
     * values stored before a later check fails stay here.
     */
    private ParamMap              params;
    /**
     * Holds Long values set by restoreImpressions; exportImpressions rewrites it in the same
     * order.
     */
    private Vector                impressions;
    private long                  lastShown;
    /**
     * Set only by attachGroup when the names match.
     */
    private ImpressionGroup       group;
    private String                campaignId;
    private String                placementId;
    private boolean               ready;
    /**
     * Shared by all instances; each value is an Integer counter that is put as 0 by loadFields and
     * resetCooldowns.
     */
    private static Hashtable      cooldowns;
    
    static {
        AdPlacement.cooldowns = new Hashtable();
    }
    
    /**
     * Defaults let a placement be queried before load: empty strings, enabled true, no count, and
     * -2 ranges.
     */
    public AdPlacement() {
        this.slots = new Vector();
        this.impressions = new Vector();
        this.ready = false;
        this.placementId = "";
        this.params = new ParamMap();
        this.slots.removeAllElements();
        this.cooldownKey = "";
        this.groupName = "";
        this.maxCount = 0;
        this.enabled = true;
        this.rangeMin = -2;
        this.rangeMax = -2;
        this.lastShown = 0L;
        this.group = null;
    }
    
    /**
     * Only the first element is touched. A null first entry throws, and load's outer catch turns
     * that into a return of -34.
     */
    private void checkFirst(final Object[] array) {
        if (array != null && array.length > 0) {
            array[0].toString();
        }
    }
    
    /**
     * Only the ID is required here, and failing to read it returns -34 before any other field is
     * touched. Each optional field has its own try, so a missing or malformed one keeps its
     * default and does not stop the rest.
     */
    private int loadFields(final ParamMap paramMap) throws Exception {
        try {
            this.placementId = paramMap.getString(Keys.ID);
            this.params.put(Keys.ID, this.placementId);
            // CAMPAIGN_ID first gets the placement ID so it has a value even when the input lacks
            // one; a readable campaign ID below overwrites it.
            this.params.put(Keys.CAMPAIGN_ID, this.placementId);
        }
        catch (Exception ex) {
            return -34;
        }
        try {
            this.campaignId = paramMap.getString(Keys.CAMPAIGN_ID);
            this.params.put(Keys.CAMPAIGN_ID, this.campaignId);
        }
        catch (Exception ex2) {}
        try {
            this.maxCount = paramMap.getInt(Keys.MAX_COUNT);
            this.params.putInt(Keys.MAX_COUNT, this.maxCount);
        }
        catch (Exception ex3) {}
        try {
            this.enabled = paramMap.getBoolean(Keys.STATUS);
            this.params.put(Keys.STATUS, String.valueOf(this.enabled));
        }
        catch (Exception ex4) {}
        try {
            this.groupName = paramMap.getString(Keys.IMPRESSION_GROUP);
            this.params.put(Keys.IMPRESSION_GROUP, this.groupName);
        }
        catch (Exception ex5) {}
        // Example: PRIO_GROUP absent and maxCount 3 gives DEFAULT_PRIO_GROUP, while maxCount 0
        // gives "" and the empty key is still registered. The check relies on MAX_COUNT having
        // been read above, so this block must stay after it.
        this.cooldownKey = "";
        if (paramMap.has(Keys.PRIO_GROUP)) {
            this.cooldownKey = paramMap.getString(Keys.PRIO_GROUP);
            if (this.cooldownKey.equals(Keys.NO_COOLDOWN)) {
                this.cooldownKey = "";
            }
            this.params.put(Keys.PRIO_GROUP, this.cooldownKey);
            // put replaces any existing counter, so a second placement with the same key sets that
            // shared counter back to 0.
            AdPlacement.cooldowns.put(this.cooldownKey, new Integer(0));
        }
        else {
            if (this.maxCount > 0) {
                this.cooldownKey = Keys.DEFAULT_PRIO_GROUP;
            }
            this.params.put(Keys.PRIO_GROUP, this.cooldownKey);
            AdPlacement.cooldowns.put(this.cooldownKey, new Integer(0));
        }
        try {
            this.rangeMin = paramMap.getInt(Keys.RANGE_MIN);
            this.params.putInt(Keys.RANGE_MIN, this.rangeMin);
        }
        catch (Exception ex6) {}
        try {
            this.rangeMax = paramMap.getInt(Keys.RANGE_MAX);
            this.params.putInt(Keys.RANGE_MAX, this.rangeMax);
        }
        catch (Exception ex7) {}
        // A slot entry without both bounds fails the whole load.
        if (this.loadSlots(paramMap) == -34) {
            return -34;
        }
        // Only the presence of QUOTA affects the result; the parse below catches its own failure
        // and stores nothing.
        if (paramMap.get(Keys.QUOTA) == null) {
            return -34;
        }
        try {
            final String s = Keys.QUOTA;
            final Object value = paramMap.get(s);
            if (value == null) {
                throw new Exception("Key not found: " + s);
            }
            Double.parseDouble((String)value);
        }
        catch (Exception ex8) {}
        if (paramMap.has(Keys.POINTCUTS) && paramMap.isArray(Keys.POINTCUTS)) {
            try {
                paramMap.getArray(Keys.POINTCUTS);
            }
            catch (Exception ex9) {}
        }
        return 0;
    }
    
    /**
     * Sets every counter in the shared table to 0 while keeping all registered keys.
     */
    public static void resetCooldowns() {
        final Enumeration<Object> keys = AdPlacement.cooldowns.keys();
        while (keys.hasMoreElements()) {
            final Object nextElement = keys.nextElement();
            AdPlacement.cooldowns.remove(nextElement);
            AdPlacement.cooldowns.put(nextElement, new Integer(0));
        }
    }
    
    /**
     * A missing or non-array SLOTS is accepted and adds no slots. Slots are appended without
     * clearing, so loading the same object twice adds the entries twice.
     */
    private int loadSlots(final ParamMap paramMap) throws Exception {
        if (paramMap.has(Keys.SLOTS) && paramMap.isArray(Keys.SLOTS)) {
            final ParamMap[] array = paramMap.getArray(Keys.SLOTS);
            for (int i = 0; i < array.length; ++i) {
                final ParamMap paramMap2 = array[i];
                // Any entry lacking SLOT_MIN or SLOT_MAX returns -34, after the entries before it
                // were already added.
                if (paramMap2.get(Keys.SLOT_MIN) == null || paramMap2.get(Keys.SLOT_MAX) == null) {
                    return -34;
                }
                final PlacementSlot slot = new PlacementSlot(this, (byte) 0);
                // The bounds are read but not stored; if getInt throws, the exception passes up to
                // load's catch and becomes -34.
                paramMap2.getInt(Keys.SLOT_MAX);
                paramMap2.getInt(Keys.SLOT_MIN);
                this.slots.addElement(slot);
            }
        }
        return 0;
    }
    
    /**
     * Returns null when CATEGORY is absent or cannot be read as a string array; callers treat null
     * as failure. Otherwise it joins the entries with "-" and stores the result in params.
     * Example: ["a","b","c"] gives "a-b-c". An empty array gives "", which is non-null and so is
     * accepted.
     */
    private String joinArray(final ParamMap paramMap) {
        String s = null;
        if (paramMap.has(Keys.CATEGORY)) {
            String[] stringArray;
            try {
                stringArray = paramMap.getStringArray(Keys.CATEGORY);
            }
            catch (Exception ex) {
                return s;
            }
            final int length = stringArray.length;
            s = "";
            for (int i = 0; i < length; ++i) {
                if (i != 0) {
                    s += "-";
                }
                s += stringArray[i];
            }
            this.params.put(Keys.CATEGORY, s);
        }
        return s;
    }
    
    /**
     * Returns -34 when required data is missing, otherwise 0. Exceptions thrown after loadFields
     * are caught and also yield -34.
     */
    public final int load(final ParamMap paramMap) {
        // Holds the AD_ENTRIES entries for types 17 to 19; it stays null when the key is absent,
        // and checkFirst accepts null.
        ParamMap[] array = null;
        try {
            if (this.loadFields(paramMap) == -34) {
                return -34;
            }
            // 0 means success; a case sets it to -34 when a required key is missing.
            int n;
            if (paramMap.has(Keys.AD_TYPE)) {
                n = 0;
                this.typeName = paramMap.getString(Keys.AD_TYPE);
                if (this.typeName.equals(Keys.TYPE_POPUP)) {
                    this.adType = 6;
                }
                else if (this.typeName.equals(Keys.TYPE_NON_GAME_POPUP)) {
                    this.adType = 7;
                }
                else if (this.typeName.equals(Keys.TYPE_THIRD_PARTY)) {
                    this.adType = 8;
                }
                else if (this.typeName.equals(Keys.TYPE_LAUNCH)) {
                    this.adType = 9;
                }
                else if (this.typeName.equals(Keys.TYPE_OPEN_URL)) {
                    this.adType = 10;
                }
                else if (this.typeName.equals(Keys.TYPE_SHOW_STORE)) {
                    this.adType = 11;
                }
                else if (this.typeName.equals(Keys.TYPE_LOG_EVENT)) {
                    this.adType = 12;
                }
                else if (this.typeName.equals(Keys.TYPE_LOG)) {
                    this.adType = 13;
                }
                else if (this.typeName.equals(Keys.TYPE_LOG_NAME)) {
                    this.adType = 14;
                }
                else if (this.typeName.equals(Keys.TYPE_HTTP_STAT)) {
                    this.adType = 15;
                }
                else if (this.typeName.equals(Keys.TYPE_SHOW_AD_INCENTIVE)) {
                    this.adType = 17;
                }
                else if (this.typeName.equals(Keys.TYPE_SHOW_AD)) {
                    this.adType = 18;
                }
                else if (this.typeName.equals(Keys.TYPE_SHOW_AD_BUTTON)) {
                    this.adType = 19;
                }
                else if (this.typeName.equals(Keys.TYPE_PAGE)) {
                    this.adType = 16;
                }
                // Stored even when no type name matched, in which case adType still holds its
                // earlier value.
                this.params.putInt(Keys.AD_TYPE_ID, this.adType);
                // Types 11 to 14 and unmatched names have no case, so they pass with no further
                // checks.
                switch (this.adType) {
                    case 6: {
                        if (!paramMap.has(Keys.POPUP)) {
                            n = -34;
                            break;
                        }
                        final String string = paramMap.getString(Keys.POPUP);
                        this.params.put(Keys.POPUP, string);
                        // BANNER is optional, defaults to false, and is stored as the string
                        // "true" or "false".
                        final boolean banner = paramMap.has(Keys.BANNER) ? paramMap.getBoolean(Keys.BANNER) : false;
                        this.params.put(Keys.BANNER, String.valueOf(banner));
                        break;
                    }
                    case 8: {
                        if (this.joinArray(paramMap) == null) {
                            n = -34;
                            break;
                        }
                        break;
                    }
                    case 9: {
                        if (!paramMap.has(Keys.ITEM)) {
                            n = -34;
                            break;
                        }
                        final String s2 = Keys.ITEM;
                        // ITEM is stored in its string form whatever its type in the input.
                        this.params.put(Keys.ITEM, paramMap.get(s2).toString());
                        if (!paramMap.has(Keys.QUANTITY)) {
                            n = -34;
                            break;
                        }
                        final String string2 = paramMap.get(Keys.QUANTITY).toString();
                        // quantity must be a non-empty string of decimal digits
                        boolean b = false;
                        if (string2.length() > 0) {
                            b = true;
                            for (int i = 0; i < string2.length(); ++i) {
                                if (string2.charAt(i) < '0' || string2.charAt(i) > '9') {
                                    b = false;
                                    break;
                                }
                            }
                        }
                        if (!b) {
                            n = -34;
                            break;
                        }
                        // A digit string beyond int range makes parseInt throw. The outer catch
                        // then returns -34 without storing QUANTITY.
                        this.params.put(Keys.QUANTITY, new Integer(Integer.parseInt(paramMap.get(Keys.QUANTITY).toString())));
                        break;
                    }
                    case 10: {
                        if (!paramMap.has(Keys.URL)) {
                            n = -34;
                            break;
                        }
                        this.params.put(Keys.URL, paramMap.get(Keys.URL).toString());
                        break;
                    }
                    case 15: {
                        if (!paramMap.has(Keys.URL)) {
                            n = -34;
                            break;
                        }
                        // This type reads URL but stores it under STATS_NAME, not URL.
                        this.params.put(Keys.STATS_NAME, paramMap.get(Keys.URL).toString());
                        break;
                    }
                    case 7: {
                        if (this.joinArray(paramMap) == null) {
                            n = -34;
                            break;
                        }
                        break;
                    }
                    case 16: {
                        // EXPIRY and TEXT are optional. ICON, PAGE_TYPE and PAGE_DATA are required
                        // in that order, and keys stored before a missing one stay in params.
                        if (paramMap.has(Keys.EXPIRY)) {
                            this.params.put(Keys.EXPIRY, paramMap.get(Keys.EXPIRY).toString());
                        }
                        if (paramMap.has(Keys.TEXT)) {
                            this.params.put(Keys.TEXT, paramMap.get(Keys.TEXT).toString());
                        }
                        if (!paramMap.has(Keys.ICON)) {
                            n = -34;
                            break;
                        }
                        this.params.put(Keys.ICON, paramMap.get(Keys.ICON).toString());
                        if (!paramMap.has(Keys.PAGE_TYPE)) {
                            n = -34;
                            break;
                        }
                        this.params.put(Keys.PAGE_TYPE, paramMap.get(Keys.PAGE_TYPE).toString());
                        if (!paramMap.has(Keys.PAGE_DATA)) {
                            n = -34;
                            break;
                        }
                        this.params.put(Keys.PAGE_DATA, paramMap.get(Keys.PAGE_DATA).toString());
                        break;
                    }
                    // For types 17 and 18 a missing AD_ENTRIES still passes; checkFirst fails only
                    // on a null first entry.
                    case 17: {
                        if (paramMap.has(Keys.AD_ENTRIES)) {
                            array = paramMap.getArray(Keys.AD_ENTRIES);
                        }
                        this.checkFirst(array);
                        break;
                    }
                    case 18: {
                        if (paramMap.has(Keys.AD_ENTRIES)) {
                            array = paramMap.getArray(Keys.AD_ENTRIES);
                        }
                        this.checkFirst(array);
                        break;
                    }
                    // Type 19 applies the same AD_ENTRIES check and also needs a readable
                    // CATEGORY.
                    case 19: {
                        if (paramMap.has(Keys.AD_ENTRIES)) {
                            array = paramMap.getArray(Keys.AD_ENTRIES);
                        }
                        this.checkFirst(array);
                        if (this.joinArray(paramMap) == null) {
                            n = -34;
                            break;
                        }
                        break;
                    }
                }
            }
            else {
                n = -34;
            }
            if (n == -34) {
                return -34;
            }
        }
        catch (Exception ex) {
            return -34;
        }
        return 0;
    }
    
    /**
     * Returns a new empty map each time; both arguments are ignored.
     */
    public final ParamMap createParams(final RequestContext requestContext, final RequestFlags requestFlags) {
        return new ParamMap();
    }
    
    /**
     * A group built without a name has a null groupName, and this comparison then throws
     * NullPointerException.
     */
    public final boolean attachGroup(final ImpressionGroup group) {
        if (group.groupName.equals(this.groupName)) {
            this.group = group;
            return true;
        }
        return false;
    }
    
    public final String getGroupName() {
        return this.groupName;
    }
    
    /**
     * Returns null when there are no impressions. Otherwise it returns a map with the ID and the
     * impressions as a Long array.
     */
    public final ParamMap exportImpressions() {
        ParamMap paramMap = null;
        if (this.impressions.size() == 0) {
            paramMap = null;
        }
        else {
            paramMap = new ParamMap();
            try {
                // A missing ID in params is skipped, so the map holds only the impressions.
                paramMap.put(Keys.ID, this.params.getString(Keys.ID));
            }
            catch (Exception ex) {}
            final int size = this.impressions.size();
            final Long[] array = new Long[size];
            // Each pass converts the front element through its string form and removes it. The
            // second loop re-adds the converted values, so the list keeps its order. Example: [5,
            // 9] gives the array {5, 9} and the list becomes [5, 9] again.
            for (int i = 0; i < size; ++i) {
                array[i] = new Long(Long.parseLong(this.impressions.firstElement().toString()));
                this.impressions.removeElementAt(0);
            }
            for (int j = 0; j < array.length; ++j) {
                this.impressions.addElement(array[j]);
            }
            paramMap.put(Keys.IMPRESSIONS, array);
        }
        return paramMap;
    }
    
    public final int getAdType() {
        return this.adType;
    }
    
    public final ParamMap getParams() {
        return this.params;
    }
    
    public final int getMaxCount() {
        return this.maxCount;
    }
    
    /**
     * Returns -33 only when both sides carry an ID and the IDs differ. An empty placementId accepts
     * any ID.
     */
    public final int restoreImpressions(final ParamMap paramMap) throws Exception {
        if (paramMap.has(Keys.ID) && this.placementId.length() > 0 && !this.params.getString(Keys.ID).equals(paramMap.getString(Keys.ID))) {
            return -33;
        }
        // The list is cleared before reading, so an absent or non-long IMPRESSIONS leaves it
        // empty. A failure partway keeps the values added so far.
        this.impressions.removeAllElements();
        if (paramMap.has(Keys.IMPRESSIONS) && paramMap.isLongArray(Keys.IMPRESSIONS)) {
            try {
                final long[] longArray = paramMap.getLongArray(Keys.IMPRESSIONS);
                for (int i = 0; i < longArray.length; ++i) {
                    this.impressions.addElement(new Long(longArray[i]));
                }
            }
            catch (Exception ex) {}
        }
        return 0;
    }
}
