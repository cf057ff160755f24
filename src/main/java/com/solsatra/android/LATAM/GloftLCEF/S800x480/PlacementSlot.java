/*
 * One is created per slot entry by AdPlacement.loadSlots; it stores nothing, not even its owner.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

final class PlacementSlot
{
    private PlacementSlot(final AdPlacement owner) {}
    
    PlacementSlot(final AdPlacement owner, final byte unused) {
        this(owner);
    }
}
