/*
 * Runnable that turns GameState.itemTable rows into ConfigRow objects in GameState.configRows,
 * then waits five seconds and reports result 10 to its GameState owner.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

final class ItemTableLoader implements Runnable
{
    private final GameState owner;
    
    ItemTableLoader(final GameState owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        GameState.configRows = new ConfigRow[GameState.itemTable.length];
        for (int i = 0; i < GameState.itemTable.length; ++i) {
            final ConfigRow configRow = new ConfigRow(this.owner, (byte)0);
            // Each row needs at least five columns; only indices 0 to 4 are read.
            configRow.type = GameState.itemTable[i][0].toLowerCase();
            configRow.part1 = GameState.itemTable[i][1];
            configRow.part2 = GameState.itemTable[i][2];
            configRow.part3 = GameState.itemTable[i][3];
            // combined joins the first two parts, so "ab" and "12" give "ab12".
            configRow.combined = new StringBuffer().append(configRow.part1).append(configRow.part2).toString();
            configRow.part4 = GameState.itemTable[i][4];
            GameState.configRows[i] = configRow;
        }
        try {
            Thread.sleep(5000L);
        }
        catch (Exception ex) {}
        this.owner.setResult(10);
    }
}
