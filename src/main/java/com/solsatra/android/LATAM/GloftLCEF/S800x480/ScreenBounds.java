/*
 * Two mutable static ints that stay zero until assigned; LayoutConstants reads ScreenInfo instead.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

final class ScreenBounds {

    public static int width;
    public static int height;
}
