package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import javax.microedition.midlet.c;

public class GloftLCEF extends c
{
    public static GloftLCEF instance;
    public static GameState engine;
    public static boolean initialized;
    
    /**
     * Each new instance replaces the shared static reference.
     */
    public GloftLCEF() {
        GloftLCEF.instance = this;
    }
    
    @Override
    public final void hB() {
        // The engine is created and started only once; later calls reuse it.
        if (GloftLCEF.engine == null) {
            GloftLCEF.engine = new GameState(this, javax.microedition.b.n.b(this));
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
