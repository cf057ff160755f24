/*
 * Parses a named group of frequency limits and holds a list of long impression values that can be
 * exported and restored by group name. The constructor runs parseLimits and swallows any
 * exception, so loaded is the only sign that parsing finished. AdPlacement.attachGroup pairs a
 * placement with the group whose groupName matches.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import java.util.Vector;

public final class ImpressionGroup
{
    /**
     * True only when parseLimits reached its end.
     */
    boolean loaded;
    String groupName;
    /**
     * Largest interval among the parsed limits; 0 when there are none.
     */
    private long maxInterval;
    private Vector limits;
    Vector impressions;
    
    public ImpressionGroup(final ParamMap paramMap) {
        this.maxInterval = 0L;
        this.loaded = false;
        this.impressions = new Vector();
        this.limits = new Vector();
        try {
            this.parseLimits(paramMap);
        }
        catch (Exception ex) {}
    }
    
    private int parseLimits(final ParamMap paramMap) throws Exception {
        // Without a name, groupName stays null and loaded stays false.
        if (!paramMap.has("name")) {
            return -34;
        }
        this.groupName = paramMap.getString("name");
        final ParamMap[] array = paramMap.getArray("limit");
        if (array.length > 0) {
            for (int i = 0; i < array.length; ++i) {
                final ParamMap paramMap2 = array[i];
                // One entry lacking max or interval stops parsing; earlier entries stay in limits
                // and loaded stays false.
                if (!paramMap2.has("max") || !paramMap2.has("interval")) {
                    return -34;
                }
                paramMap2.getInt("max");
                final int int1 = paramMap2.getInt("interval");
                final FrequencyLimit frequencyLimit = new FrequencyLimit();
                frequencyLimit.interval = int1;
                // Example: intervals 60, 300 and 120 give a maxInterval of 300.
                if (frequencyLimit.interval > this.maxInterval) {
                    this.maxInterval = frequencyLimit.interval;
                }
                this.limits.addElement(frequencyLimit);
            }
        }
        this.loaded = true;
        return 0;
    }
    
    public final ParamMap exportState() {
        final ParamMap paramMap = new ParamMap();
        paramMap.put("GroupName", this.groupName);
        // Impressions are exported as strings.
        final Object[] value = new Object[this.impressions.size()];
        for (int i = 0; i < this.impressions.size(); ++i) {
            value[i] = this.impressions.elementAt(i).toString();
        }
        paramMap.put("ImpressionArray", value);
        return paramMap;
    }
    
    public final int restoreState(final ParamMap paramMap) throws Exception {
        // State is accepted only under the same group name.
        if (paramMap.get("GroupName") == null || !paramMap.getString("GroupName").equals(this.groupName)) {
            return -34;
        }
        final long[] longArray = paramMap.getLongArray("ImpressionArray");
        final int length = longArray.length;
        // The list is cleared only after getLongArray returns, so a throw there leaves the old
        // values in place.
        this.impressions.removeAllElements();
        for (int i = 0; i < length; ++i) {
            this.impressions.addElement(new Long(longArray[i]));
        }
        return 0;
    }
}
