package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.app.AlertDialog;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solsatra.android2d.iap.IapManager;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The game's library: time and frames, logging, drawing on the MIDP Graphics, text, pointer and
 * keys, bytes, resource packs, records and billing.
 *
 * <p>What the engine does for it each frame: set {@link #frameMillis} and {@link #frameCounter} (through
 * GameState2.countFrame) at the frame's start, set {@link #graphics} to the Graphics it paints
 * with before painting, and hand each pointer event to {@link #pointerEvent} before the GUI
 * handles it.
 */
final class GLLib {

    /** Milliseconds between the last two frames; the engine sets it at each frame's start. */
    static int frameMillis;

    /** Frames run so far: GameState2.frameCounter under the name the GUI's hold tracking reads. */
    static int frameCounter;

    /** The Graphics of the frame being painted; the engine sets it before it paints. */
    static Graphics graphics;

    /** The pointer's position at its last event. */
    static int pointerX;
    static int pointerY;

    /** Where the pointer was last pressed. */
    static int pressX;
    static int pressY;

    /** 1 while the pointer is down (from a press to its release), 0 while it is up. */
    static int touchState;

    private static int color = 0xFF000000;
    private static int effectMode;
    private static int effectValue;
    private static final int[][] savedEffects = new int[16][];
    private static final Random random = new Random();
    private static byte[][] pack = new byte[0][];
    private static final Hashtable texts = new Hashtable();
    private static final Hashtable records = new Hashtable();
    private static volatile String textInput;

    /** The current time in milliseconds. */
    static long currentTime() {
        return System.currentTimeMillis();
    }

    /** Writes a line to the log. */
    static void debugLog(final String s) {
        android.util.Log.d("GloftLCEF", s);
    }

    // --- Pointer and keys ---

    /**
     * The engine's pointer entry: type 1 press, 3 drag, 0 release (the GUI's event types). Sets
     * pointerX/pointerY, on a press pressX/pressY, and touchState (0 after a release, else 1).
     */
    static void pointerEvent(final int type, final int x, final int y) {
        pointerX = x;
        pointerY = y;
        if (type == 1) {
            pressX = x;
            pressY = y;
        }
        touchState = type == 0 ? 0 : 1;
    }

    static int getPointerX() {
        return pointerX;
    }

    static int getPointerY() {
        return pointerY;
    }

    /** Whether the pointer's last position lies in the rectangle x, y, w, h. */
    static boolean isPointerInRect(final int x, final int y, final int w, final int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** Whether game key {@code key} (e.g. 5 and 11 select) is down: the engine takes touches only. */
    static boolean isKeyDown(final int key) {
        return false;
    }

    /** Forgets every key held, so a held key does not act on what comes next: none is held. */
    static void resetKeys() {
    }

    // --- Drawing ---

    /**
     * Sets the colour of GLLib's fills, outlines and text. A colour whose alpha byte is 0 is a MIDP
     * RGB colour and opaque; any other alpha is used as given (0x77... dims what lies below).
     */
    static void setColor(final int argb) {
        color = (argb & 0xFF000000) == 0 ? 0xFF000000 | argb : argb;
    }

    static void setColor(final int r, final int g, final int b) {
        setColor((r & 0xFF) << 16 | (g & 0xFF) << 8 | b & 0xFF);
    }

    /** Fills the rectangle x, y, w, h of g with GLLib's colour. */
    static void fillRect(final Graphics g, final float x, final float y, final float w, final float h) {
        g.setARGBColor(color);
        g.fillRect((int) x, (int) y, (int) w, (int) h);
    }

    /** Fills the frame's Graphics from corner x1, y1 to corner x2, y2. */
    static void fillRect(final float x1, final float y1, final float x2, final float y2) {
        fillRect(graphics, x1, y1, x2 - x1, y2 - y1);
    }

    /** Draws the outline of the rectangle x, y, w, h on the frame's Graphics. */
    static void drawRect(final int x, final int y, final int w, final int h) {
        graphics.setARGBColor(color);
        graphics.drawRect(x, y, w, h);
    }

    static void setClip(final Graphics g, final int x, final int y, final int w, final int h) {
        g.setClip(x, y, w, h);
    }

    /** Clips the frame's Graphics. */
    static void setClip(final int x, final int y, final int w, final int h) {
        setClip(graphics, x, y, w, h);
    }

    /** Draws text on the frame's Graphics in its font and GLLib's colour (MIDP anchor). */
    static void drawString(final String text, final int x, final int y, final int anchor) {
        graphics.setARGBColor(color);
        graphics.drawString(text, x, y, anchor);
    }

    static int getScreenWidth() {
        return ScreenInfo.screenWidth;
    }

    static int getScreenHeight() {
        return ScreenInfo.screenHeight;
    }

    /** Keeps the drawing effect in force, to be given back by popEffect(id). */
    static void pushEffect(final int id) {
        savedEffects[id] = new int[] {effectMode, effectValue};
    }

    /**
     * Puts a drawing effect in force on sprite art: mode 2 lightens every colour by value (64 for
     * a highlight); mode 0 draws the art as it is.
     */
    static void setEffect(final int id, final int mode, final int value) {
        effectMode = mode;
        effectValue = value;
    }

    /** Gives back the effect that pushEffect(id) kept. */
    static void popEffect(final int id) {
        effectMode = savedEffects[id][0];
        effectValue = savedEffects[id][1];
    }

    /** The colour filter of the effect in force, null when art is drawn as it is. */
    static ColorFilter effectFilter() {
        return effectMode == 2 ? new LightingColorFilter(0xFFFFFF, effectValue * 0x010101) : null;
    }

    // --- Text ---

    /**
     * String {@code id} of text pack {@code pack}, "" when the pack lacks it. Ids are written as
     * the game writes them: id >> 12 is the string group (2 time words and item names, 3 the GUI,
     * 4 billing) and the low 12 bits the string in it. A pack is the resource /text/(pack).txt
     * (UTF-8), read on first use: one string a line as id=text, with \n for a line break.
     */
    static String getString(final int id, final int pack) {
        Hashtable strings = (Hashtable) texts.get(Integer.valueOf(pack));
        if (strings == null) {
            strings = new Hashtable();
            texts.put(Integer.valueOf(pack), strings);
            try {
                final BufferedReader in = new BufferedReader(new InputStreamReader(
                        GLLib.class.getResourceAsStream("/text/" + pack + ".txt"), "UTF-8"));
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    final int eq = line.indexOf('=');
                    if (eq > 0) {
                        strings.put(Integer.valueOf(line.substring(0, eq).trim()), line.substring(eq + 1).replace("\\n", "\n"));
                    }
                }
                in.close();
            } catch (Exception e) {
                debugLog("no text pack " + pack);
            }
        }
        final String s = (String) strings.get(Integer.valueOf(id));
        return s == null ? "" : s;
    }

    /** The info text when no info is given: none, so callers fall back to their own text. */
    static String getDefaultText() {
        return "";
    }

    /**
     * Puts params[n] in place of each %n (n a digit) of text; a %n without a param is dropped.
     * "Buy %0 for %1" with {"gold", "5"} gives "Buy gold for 5".
     */
    static String format(final String text, final String[] params) {
        final StringBuffer out = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            final char ch = text.charAt(i);
            if (ch == '%' && i + 1 < text.length() && Character.isDigit(text.charAt(i + 1))) {
                final int n = text.charAt(++i) - '0';
                out.append(n < params.length ? params[n] : "");
            } else {
                out.append(ch);
            }
        }
        return out.toString();
    }

    /** format with one param, %0. */
    static String format(final String text, final String param) {
        return format(text, new String[] {param});
    }

    /** The format of an offer's price line: the price (%0), below it the note (%1). */
    static String priceFormat() {
        return "%0\n%1";
    }

    /**
     * The number with its thousands grouped by commas: 1234567 gives "1,234,567". No language of
     * the game names another separator, so language only says for whom it is written.
     */
    static String formatNumber(final long value, final int language) {
        final StringBuffer out = new StringBuffer(String.valueOf(Math.abs(value)));
        for (int i = out.length() - 3; i > 0; i -= 3) {
            out.insert(i, ',');
        }
        return value < 0 ? "-" + out : out.toString();
    }

    /** Opens a number entry over the game; getTextInput gives what is typed. */
    static void showTextInput() {
        final GloftLCEF activity = GloftLCEF.instance;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                final EditText edit = new EditText(activity);
                edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                edit.addTextChangedListener(new TextWatcher() {
                    public void beforeTextChanged(final CharSequence s, final int a, final int b, final int c) {
                    }

                    public void onTextChanged(final CharSequence s, final int a, final int b, final int c) {
                    }

                    public void afterTextChanged(final Editable s) {
                        textInput = s.toString();
                    }
                });
                new AlertDialog.Builder(activity).setView(edit).setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }

    /** The text typed in the entry of showTextInput, null before anything is typed. */
    static String getTextInput() {
        return textInput;
    }

    // --- Time, math, bytes, arrays ---

    static int max(final int a, final int b) {
        return Math.max(a, b);
    }

    static int min(final int a, final int b) {
        return Math.min(a, b);
    }

    static int abs(final int a) {
        return Math.abs(a);
    }

    /** A random number from min to max - 1. */
    static int random(final int min, final int max) {
        return min + random.nextInt(max - min);
    }

    /**
     * The scale of item {@code item}'s value against the others'. No item table names one, so
     * every item scales alike.
     */
    static float getFactor(final int item) {
        return 1.0F;
    }

    static byte readByte(final byte[] data, final int offset) {
        return data[offset];
    }

    /** The big-endian short at offset (as DataInputStream and the layout pack write it). */
    static short readShort(final byte[] data, final int offset) {
        return (short) (data[offset] << 8 | data[offset + 1] & 0xFF);
    }

    /** Writes one byte and returns the offset after it. */
    static int writeByte(final byte[] data, final int offset, final int value) {
        data[offset] = (byte) value;
        return offset + 1;
    }

    static void arrayCopy(final Object src, final int srcPos, final Object dst, final int dstPos, final int length) {
        System.arraycopy(src, srcPos, dst, dstPos, length);
    }

    /** Lets memory of released art go, before loading more. */
    static void collectGarbage() {
        System.gc();
    }

    /** Element updates take effect at once and the engine paints every frame: nothing to flush. */
    static void flushUpdates() {
    }

    // --- Resources ---

    /**
     * The lines of a text file of the resources (UTF-8), without '#' comments and empty lines;
     * a file that cannot be read throws.
     */
    static String[] readLines(final String name) {
        final Vector lines = new Vector();
        try {
            final BufferedReader in = new BufferedReader(
                    new InputStreamReader(GLLib.class.getResourceAsStream(name), "UTF-8"));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                final int comment = line.indexOf('#');
                line = (comment < 0 ? line : line.substring(0, comment)).trim();
                if (line.length() > 0) {
                    lines.addElement(line);
                }
            }
            in.close();
        } catch (final IOException e) {
            throw new IllegalStateException(name, e);
        }
        final String[] array = new String[lines.size()];
        lines.copyInto(array);
        return array;
    }

    /**
     * Opens the J2ME resource at path (as the game names it, e.g. "/9") as the pack getResource
     * reads. A pack is UTF-8 text: "list n" starts entry n, and each line after it is one record
     * of the entry, "kind x y flag cell cell ...", stored as loadSpriteDefs reads records: kind,
     * x and y as shorts, flag, the number of cells, then the cells as shorts (big-endian). "#"
     * starts a comment. An entry that no line names is empty; a pack that cannot be read is
     * logged and has no entries.
     */
    static void openPack(final String path) {
        final Vector lists = new Vector();
        try {
            final String[] lines = readLines(path);
            DataOutputStream list = null;
            for (int k = 0; k < lines.length; k++) {
                final String[] tokens = lines[k].split("\\s+");
                if (tokens[0].equals("list")) {
                    final int n = Integer.parseInt(tokens[1]);
                    while (lists.size() <= n) {
                        lists.addElement(new ByteArrayOutputStream());
                    }
                    list = new DataOutputStream((ByteArrayOutputStream) lists.elementAt(n));
                    continue;
                }
                list.writeByte(Integer.parseInt(tokens[0]));
                list.writeShort(Integer.parseInt(tokens[1]));
                list.writeShort(Integer.parseInt(tokens[2]));
                list.writeByte(Integer.parseInt(tokens[3]));
                list.writeByte(tokens.length - 4);
                for (int i = 4; i < tokens.length; i++) {
                    list.writeShort(Integer.parseInt(tokens[i]));
                }
            }
        } catch (Exception e) {
            debugLog("no pack " + path);
        }
        pack = new byte[lists.size()][];
        for (int i = 0; i < pack.length; i++) {
            pack[i] = ((ByteArrayOutputStream) lists.elementAt(i)).toByteArray();
        }
    }

    /** Entry i of the pack opened last; empty when the pack has none. */
    static byte[] getResource(final int i) {
        return i < pack.length ? pack[i] : new byte[0];
    }

    // --- Records ---

    /**
     * Value of key in record store {@code store}, def when it has none; x is 0 at the one
     * call and selects nothing. A store is the file records(store) in the app's private storage.
     */
    static String getRecordValue(final int store, final String key, final String def, final int x) {
        return records(store).getProperty(key, def);
    }

    /** Sets key in record store {@code store}; flushRecords makes it durable. */
    static void setRecordValue(final int store, final String key, final String value) {
        records(store).setProperty(key, value);
    }

    /** Writes the record stores read or set since the start to the app's private storage. */
    static void flushRecords() {
        for (java.util.Enumeration e = records.keys(); e.hasMoreElements();) {
            final Integer store = (Integer) e.nextElement();
            try {
                final FileOutputStream out = new FileOutputStream(recordFile(store.intValue()));
                ((Properties) records.get(store)).store(out, null);
                out.close();
            } catch (Exception x) {
                debugLog("records " + store + " not written: " + x);
            }
        }
    }

    private static File recordFile(final int store) {
        return new File(GloftLCEF.instance.getFilesDir(), "records" + store);
    }

    private static Properties records(final int store) {
        Properties values = (Properties) records.get(Integer.valueOf(store));
        if (values == null) {
            values = new Properties();
            records.put(Integer.valueOf(store), values);
            final File file = recordFile(store);
            if (file.exists()) {
                try {
                    final InputStream in = new FileInputStream(file);
                    values.load(in);
                    in.close();
                } catch (Exception e) {
                    debugLog("records " + store + " not read: " + e);
                }
            }
        }
        return values;
    }

    // --- Billing (over the billing service; it answers unpaid) ---

    static int getBillingStatus() {
        return IapManager.getStatus();
    }

    static String getBillingType() {
        return IapManager.getType();
    }

    /** Asks the billing service to sell the primary offer. */
    static void requestPrimary(final Object listener) {
        IapManager.request(0);
    }

    /** Asks the billing service to sell the secondary offer. */
    static void requestSecondary(final Object listener) {
        IapManager.request(1);
    }

    /** Names of the items bought and waiting for delivery, null when none wait. */
    static String[] pendingItemNames() {
        return IapManager.getPendingItems();
    }

    // --- The same members under the other names the GUI calls them by ---

    static void log(final String s) {
        debugLog(s);
    }

    static void beginEffect(final int id) {
        pushEffect(id);
    }

    static void beginStyle(final int id) {
        pushEffect(id);
    }

    static void setEffectParam(final int id, final int mode, final int value) {
        setEffect(id, mode, value);
    }

    static void setStyle(final int id, final int mode, final int value) {
        setEffect(id, mode, value);
    }

    static void endEffect(final int id) {
        popEffect(id);
    }

    static void endStyle(final int id) {
        popEffect(id);
    }

    static void restoreFrame(final int id) {
        popEffect(id);
    }

    static void restoreLayer(final int id) {
        popEffect(id);
    }

    static String formatAmount(final long value, final int language) {
        return formatNumber(value, language);
    }

    static String formatText(final String text, final String[] params) {
        return format(text, params);
    }

    static String formatString(final String text, final String param) {
        return format(text, param);
    }

    static String replaceParam(final String text, final String param) {
        return format(text, param);
    }

    static void arraycopy(final Object src, final int srcPos, final Object dst, final int dstPos, final int length) {
        arrayCopy(src, srcPos, dst, dstPos, length);
    }

    static void copyArray(final Object src, final int srcPos, final Object dst, final int dstPos, final int length) {
        arrayCopy(src, srcPos, dst, dstPos, length);
    }

    static int limit(final int a, final int b) {
        return min(a, b);
    }
}
