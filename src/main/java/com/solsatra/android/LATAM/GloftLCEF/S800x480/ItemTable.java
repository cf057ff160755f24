package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The item definitions, read from the resource /items.txt: a row of properties per item id. An
 * item's group is its id / 100; the shop lists the groups in the order the file first names them.
 */
final class ItemTable {

    /** Columns of an item row. */
    static final int COLUMNS = 35;

    /** Item ids per shop page, in file order; all ids of a page share one group (id / 100). */
    static short[][] itemIds;

    private static final Hashtable rows = new Hashtable();

    static {
        final int[][] table = readRows("/items.txt", COLUMNS);
        final Vector groups = new Vector();
        for (int i = 0; i < table.length; i++) {
            final Integer group = Integer.valueOf(table[i][COLUMNS] / 100);
            if (!groups.contains(group)) {
                groups.addElement(group);
            }
            rows.put(Integer.valueOf(table[i][COLUMNS]), table[i]);
        }
        itemIds = new short[groups.size()][];
        for (int g = 0; g < itemIds.length; g++) {
            final Vector ids = new Vector();
            for (int i = 0; i < table.length; i++) {
                if (groups.elementAt(g).equals(Integer.valueOf(table[i][COLUMNS] / 100))) {
                    ids.addElement(Integer.valueOf(table[i][COLUMNS]));
                }
            }
            itemIds[g] = new short[ids.size()];
            for (int k = 0; k < ids.size(); k++) {
                itemIds[g][k] = ((Integer) ids.elementAt(k)).shortValue();
            }
        }
    }

    private ItemTable() {
    }

    /** Property column of an item; 0 for an id the table lacks. */
    static int getProperty(final int itemId, final int column) {
        final int[] row = (int[]) rows.get(Integer.valueOf(itemId));
        return row == null ? 0 : row[column];
    }

    /**
     * Reads a data file of the resources: a row a line, "key column=value ...". Each row has width
     * columns, those the line omits 0, and the key after them.
     */
    static int[][] readRows(final String name, final int width) {
        final String[] lines = GLLib.readLines(name);
        final int[][] table = new int[lines.length][width + 1];
        for (int r = 0; r < lines.length; r++) {
            final String[] cells = lines[r].split("\\s+");
            table[r][width] = Integer.parseInt(cells[0]);
            for (int i = 1; i < cells.length; i++) {
                final int eq = cells[i].indexOf('=');
                table[r][Integer.parseInt(cells[i].substring(0, eq))] = Integer.parseInt(cells[i].substring(eq + 1));
            }
        }
        return table;
    }
}
