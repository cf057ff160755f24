package com.solsatra.android.LATAM.GloftLCEF.S800x480;

/**
 * The CRM's pop-ups, advanced each frame by update with the frame's milliseconds. The game's code
 * queues no pop-up, so there is nothing to advance yet.
 */
final class CrmPopupManager
{
    private static CrmPopupManager instance;

    static CrmPopupManager getInstance() {
        if (CrmPopupManager.instance == null) {
            CrmPopupManager.instance = new CrmPopupManager();
        }
        return CrmPopupManager.instance;
    }

    void update(final int millis) {
    }
}
