/*
 * Keeps a short array with an inclusive min..max range, and setValue accepts only values inside
 * that range.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

public final class BoundedCursor
{
    int max;
    int min;
    short[] data;
    int value;
    
    /**
     * Bounds may come in either order: 5 and 2 give min 5, then min 2 with max 5; 2 and 5 give min
     * 2, max 5.
     */
    public BoundedCursor(final short[] data, final int n, final int n2, final int value) {
        this.data = data;
        if (n > this.max) {
            this.min = n;
            this.max = n;
        }
        else {
            this.min = n;
        }
        if (n2 < this.min) {
            this.max = this.min;
            this.min = n2;
        }
        else {
            this.max = n2;
        }
        this.setValue(value);
    }
    
    /**
     * An out-of-range value is ignored, so a rejected initial value leaves value at 0.
     */
    public final void setValue(final int value) {
        if (value >= this.min && value <= this.max) {
            this.value = value;
        }
    }
}
