/*
 * Holds one boolean, false by default; it is passed to AdPlacement.createParams, which ignores it.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

public final class RequestFlags
{
    
    boolean flag = false;
    
    RequestFlags() {}
}
