/*
 * Runnable that logs, waits two seconds, stamps its owner's readyTime and then reports result 12.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

final class SilentIapReadyTask implements Runnable
{
    private final GameState owner;
    
    SilentIapReadyTask(final GameState owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        GLLib.debugLog("\n\n **************** IAP_SILENT_READY ****************\n\n");
        try {
            Thread.sleep(2000L);
        }
        catch (Exception ex) {}
        // Set before setResult, so code reacting to result 12 already sees the timestamp.
        this.owner.readyTime = GLLib.currentTime();
        this.owner.setResult(12);
    }
}
