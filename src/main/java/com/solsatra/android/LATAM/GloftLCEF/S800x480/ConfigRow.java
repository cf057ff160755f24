/*
 * Holder for one item row that ItemTableLoader fills; every field starts as an empty string, not
 * null.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

final class ConfigRow
{
    String packageName;
    String combined;
    String part4;
    String part2;
    String part5;
    String part6;
    String part1;
    String part3;
    String type;
    
    private ConfigRow(final GameState gameState) {
        this.type = "";
        this.part1 = "";
        this.part2 = "";
        this.part3 = "";
        this.combined = "";
        this.part4 = "";
        this.part5 = "";
        this.part6 = "";
        this.packageName = "";
    }
    
    /**
     * Package-visible entry point that delegates to the private constructor.
     */
    ConfigRow(final GameState gameState, final byte b) {
        this(gameState);
    }
}
