/*
 * MIDlet entry point: the constructor publishes itself as instance, and startApp creates,
 * timestamps and starts the single GameState engine that other code reaches through engine.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import javax.microedition.midlet.MIDlet;

public class GloftLCEF extends MIDlet
{
    public static GloftLCEF instance;
    public static GameState engine;
    public static boolean initialized;
    
    public GloftLCEF() {
        GloftLCEF.instance = this;
    }
    
    @Override
    public final void startApp() {
        // startApp can run again after a pause, so the null check keeps a single engine.
        if (GloftLCEF.engine == null) {
            GloftLCEF.engine = new GameState(this, javax.microedition.lcdui.Display.getDisplay(this));
            GameState.startTime = System.currentTimeMillis();
            GloftLCEF.engine.start();
        }
    }
    
    static {
        GloftLCEF.instance = null;
        GloftLCEF.engine = null;
        GloftLCEF.initialized = false;
    }
}
