package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Vector;

/**
 * The game class, first of the chain GameState2, Game, GameState: one class under three names.
 * The engine is shown as a Displayable of the screen's size.
 */
abstract class GameState2 extends javax.microedition.b.Displayable {

    // --- Money, shop, billing, items, quests, tutorial and records ---

    // --- States, screens, navigation, dialogs, input and the frame loop ---

    // --- Text, resources, sprites, sound and settings ---

    // --- CRM, device and the configuration and item tables ---

    /** The configuration table, rows of nine columns (see ConfigLoader). */
    static String[][] configTable = GameState2.readTable("/config_table.txt");
    /** The rows the table loaders build from configTable or GameState.itemTable. */
    static ConfigRow[] configRows;
    /**
     * The last result a loading task reported: 10 when a table is loaded, 12 when in-app
     * billing is ready.
     */
    static volatile int resultCode;
    /** The player's choice of gender (1 or 2; anything else is unset). */
    static int genderValue;
    /** The player's year of birth, 0 when unset. */
    static int birthdateValue;

    final void setResult(final int result) {
        GameState2.resultCode = result;
    }

    /** "male" for 1, "female" for 2, otherwise "". */
    static String formatGender(final int gender) {
        return gender == 1 ? "male" : gender == 2 ? "female" : "";
    }

    /** The year as decimal text, or "" when it is not positive. */
    static String formatBirthdate(final int year) {
        return year > 0 ? String.valueOf(year) : "";
    }

    /**
     * Reads a table resource: one row a line, its columns split at '|'; lines that are empty or
     * start with '#' are skipped. A missing resource gives no rows.
     */
    static String[][] readTable(final String name) {
        final Vector rows = new Vector();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(GameState2.class.getResourceAsStream(name), "UTF-8"))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (line.length() > 0 && !line.startsWith("#")) {
                    rows.addElement(line.split("\\|", -1));
                }
            }
        } catch (Exception e) {
            GLLib.aw(new StringBuffer("readTable ").append(name).append(": ").append(e).toString());
        }
        final String[][] table = new String[rows.size()][];
        rows.copyInto(table);
        return table;
    }

    GameState2(final Context context) {
        super(context, ScreenInfo.screenWidth, ScreenInfo.screenHeight);
    }
}
