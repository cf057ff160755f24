/*
 * Holds the screen size, 800x480 by default, and key codes in mutable statics; LayoutConstants
 * computes its constants from the size only once, when it initializes.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

final class ScreenInfo {
    
    // Screen dimensions
    public static int screenWidth = 800;
    public static int screenHeight = 480;
    
    // DPAD key codes
    public static int keyDpadCenter = 23;
    public static int keyDpadUp = 19;
    public static int keyDpadDown = 20;
    public static int keyDpadLeft = 21;
    public static int keyDpadRight = 22;
}
