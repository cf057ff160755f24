package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import java.util.Vector;

/**
 * Loads configTable into configRows (run, on a thread of its own), and applies the CRM game
 * config (load).
 */
final class ConfigLoader implements Runnable {
	/**
	 * The config's values per selectable index (GameState2.selectedIndex), primary and
	 * secondary, which the GUI's shop shows through getSecureValue; null until a config is
	 * applied.
	 */
	static int[] primaryValues;
	static int[] secondaryValues;
	/** The placements and impression groups of the config last applied. */
	static Vector placements = new Vector();
	static Vector impressionGroups = new Vector();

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
			ConfigRow row = new ConfigRow((GameState) owner, (byte) 0);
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

	/**
	 * Applies a CRM game config: its values, its impression groups (those that load) and its
	 * placements (those that load without -34), each attached to the group it names. The
	 * config's parts that are absent or unreadable leave what was there.
	 */
	static void load(final ParamMap config) {
		try {
			ConfigLoader.primaryValues = ConfigLoader.toInts(config.getLongArray(Keys.PRIMARY_VALUES));
			ConfigLoader.secondaryValues = ConfigLoader.toInts(config.getLongArray(Keys.SECONDARY_VALUES));
		} catch (Exception _ex) {
		}
		try {
			final ParamMap[] groupMaps = config.getArray(Keys.IMPRESSION_GROUPS);
			final ParamMap[] placementMaps = config.getArray(Keys.PLACEMENTS);
			final Vector groups = new Vector();
			for (int i = 0; i < groupMaps.length; i++) {
				final ImpressionGroup group = new ImpressionGroup(groupMaps[i]);
				if (group.loaded) {
					groups.addElement(group);
				}
			}
			final Vector loaded = new Vector();
			for (int i = 0; i < placementMaps.length; i++) {
				final AdPlacement placement = new AdPlacement();
				if (placement.load(placementMaps[i]) == -34) {
					continue;
				}
				for (int j = 0; j < groups.size(); j++) {
					if (placement.attachGroup((ImpressionGroup) groups.elementAt(j))) {
						break;
					}
				}
				loaded.addElement(placement);
			}
			ConfigLoader.impressionGroups = groups;
			ConfigLoader.placements = loaded;
		} catch (Exception _ex) {
		}
	}

	private static int[] toInts(final long[] values) {
		final int[] ints = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			// kept protected: the GUI reads them through GameState2.getSecureValue
			ints[i] = GameState2.encodeValue((int) values[i]);
		}
		return ints;
	}
}
