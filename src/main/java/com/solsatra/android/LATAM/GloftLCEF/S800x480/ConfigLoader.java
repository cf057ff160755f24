package com.solsatra.android.LATAM.GloftLCEF.S800x480;

final class ConfigLoader implements Runnable {
	private final GameState2 owner;

	ConfigLoader(GameState2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The array is shared before the loop fills it, so each entry stays null until its row is
		// built.
		GameState2.configRows = new ConfigRow[GameState2.configTable.length];
		for (int i = 0; i < GameState2.configTable.length; i++) {
			ConfigRow row = new ConfigRow(owner);
			// Any value other than exactly "Coin", case included, becomes "Cash". A null here
			// throws.
			row.type = GameState2.configTable[i][0].equals("Coin") ? "Coin" : "Cash";
			row.part1 = GameState2.configTable[i][1];
			row.part2 = GameState2.configTable[i][2];
			row.part3 = GameState2.configTable[i][3];
			row.part4 = GameState2.configTable[i][4];
			row.combined = new StringBuffer().append(row.part1).append(row.part2)
					.toString();
			row.part5 = GameState2.configTable[i][5];
			row.part6 = !GameState2.configTable[i][6].equals("") ? new StringBuffer()
					.append(GameState2.configTable[i][6]).append(row.part2).toString() : "";
			// Column 7 is skipped. Every row needs at least nine columns.
			row.packageName = GameState2.configTable[i][8];
			GameState2.configRows[i] = row;
		}
		try {
			Thread.sleep(2000L);
		} catch (Exception _ex) {
		}
		// The result is set even if the sleep is interrupted, because the exception is ignored.
		owner.setResult(10);
	}
}
