/*
 * Holds the interval from one limit entry of an ImpressionGroup.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

public final class FrequencyLimit
{
    public int interval;
}
