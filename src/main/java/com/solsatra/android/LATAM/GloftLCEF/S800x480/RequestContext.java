/*
 * Holds an index starting at 0; it is passed to AdPlacement.createParams, which ignores it.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

public final class RequestContext
{
    
    int index = 0;
    
    RequestContext() {}
}
