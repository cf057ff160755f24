package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A sprite's art, or a font; both are described in the resource /sprites.txt.
 *
 * <p>Art is a PNG (J2ME resource) of modules, solid shapes at given rectangles; a frame is a list
 * of modules at offsets from the frame's top-left corner, an animation a list of frames with their
 * times. Palette p draws each module from the rectangle p * (PNG height / palettes) further down.
 * A font draws text in the machine's typeface at its size; its palettes are text colours.
 */
final class SpriteFrame {

    /** Width of the text measured last (measureString, setText, setFloatingText): its widest line. */
    static int textWidth;

    /** Pixels between two lines of a text block; [0] holds it for every font. */
    static int[] lineSpacings = {2};

    /** Art loaded, by PNG (cache 0, emptied by Sprite.freeCache). */
    static final Hashtable loaded = new Hashtable();

    /** The lines of /sprites.txt as tokens, comments and blank lines left out; read once. */
    private static final String[][] description = description();

    private final Bitmap image;
    private final int[] modules;
    private final int[][] frames;
    private final int[][] anims;
    private final int palettes;
    private final Font font;
    private final int[] colours;
    private final Paint paint = new Paint();
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private final int[] measured = new int[4];
    private int palette;

    private SpriteFrame(final Bitmap image, final int palettes, final int[] modules, final int[][] frames, final int[][] anims) {
        this.image = image;
        this.palettes = palettes;
        this.modules = modules;
        this.frames = frames;
        this.anims = anims;
        font = null;
        colours = null;
    }

    private SpriteFrame(final int size, final int[] colours) {
        font = new Font(size);
        this.colours = colours;
        palettes = colours.length;
        image = null;
        modules = null;
        frames = null;
        anims = null;
    }

    /**
     * The art of GUI sprite row {@code row} (0 to 190; rows from 53 are items), null when
     * /sprites.txt gives the row none. Rows that share a PNG share one SpriteFrame. A row's sprite
     * is {@code new Sprite(SpriteFrame.load(row))}.
     */
    static SpriteFrame load(final int row) {
        final String[][] lines = description;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i][0].equals("sprite") && hasRow(lines[i][1], row)) {
                SpriteFrame art = (SpriteFrame) loaded.get(lines[i][2]);
                if (art == null) {
                    final Vector frameList = new Vector();
                    final Vector animList = new Vector();
                    int[] rects = null;
                    for (int j = i + 1; j < lines.length && lines[j][0].length() == 1; j++) {
                        final int[] values = numbers(lines[j]);
                        if (lines[j][0].equals("m")) {
                            rects = values;
                        } else {
                            (lines[j][0].equals("f") ? frameList : animList).addElement(values);
                        }
                    }
                    final int[][] frameArray = new int[frameList.size()][];
                    final int[][] animArray = new int[animList.size()][];
                    frameList.copyInto(frameArray);
                    animList.copyInto(animArray);
                    art = new SpriteFrame(BitmapFactory.decodeStream(SpriteFrame.class.getResourceAsStream(lines[i][2])),
                            Integer.parseInt(lines[i][3]), rects, frameArray, animArray);
                    loaded.put(lines[i][2], art);
                }
                return art;
            }
        }
        return null;
    }

    /** Font {@code id} of /sprites.txt (the game's font table), null when it gives none. */
    static SpriteFrame font(final int id) {
        final String[][] lines = description;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i][0].equals("font") && Integer.parseInt(lines[i][1]) == id) {
                final int[] colours = new int[lines[i].length - 3];
                for (int c = 0; c < colours.length; c++) {
                    colours[c] = Integer.parseInt(lines[i][c + 3], 16);
                }
                return new SpriteFrame(Integer.parseInt(lines[i][2]), colours);
            }
        }
        return null;
    }

    private static String[][] description() {
        try {
            final String[] lines = GLLib.readLines("/sprites.txt");
            final String[][] out = new String[lines.length][];
            for (int i = 0; i < lines.length; i++) {
                out[i] = lines[i].split("\\s+");
            }
            return out;
        } catch (Exception e) {
            GLLib.debugLog("no /sprites.txt: " + e);
            return new String[0][];
        }
    }

    /** Whether rows (a, a-b, comma-separated) holds row. */
    private static boolean hasRow(final String rows, final int row) {
        final String[] parts = rows.split(",");
        for (int i = 0; i < parts.length; i++) {
            final int dash = parts[i].indexOf('-');
            final int first = Integer.parseInt(dash < 0 ? parts[i] : parts[i].substring(0, dash));
            final int last = dash < 0 ? first : Integer.parseInt(parts[i].substring(dash + 1));
            if (row >= first && row <= last) {
                return true;
            }
        }
        return false;
    }

    private static int[] numbers(final String[] tokens) {
        final int[] values = new int[tokens.length - 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = Integer.parseInt(tokens[i + 1]);
        }
        return values;
    }

    // --- Modules ---

    int getModuleWidth(final int module) {
        return modules[module * 4 + 2];
    }

    int getModuleHeight(final int module) {
        return modules[module * 4 + 3];
    }

    /** getModuleWidth. */
    int getOffset(final int module) {
        return getModuleWidth(module);
    }

    /** getModuleWidth. */
    int coord(final int module) {
        return getModuleWidth(module);
    }

    /** getModuleHeight. */
    int getSize(final int module) {
        return getModuleHeight(module);
    }

    /** getModuleHeight. */
    int size(final int module) {
        return getModuleHeight(module);
    }

    /** Draws module {@code module} with its top-left corner at x, y (flags: 0, drawn as it is). */
    void paintModule(final Graphics g, final int module, final int x, final int y, final int flags) {
        paintScaled(g, module, x, y, 100);
    }

    /** paintModule. */
    void draw(final Graphics g, final int module, final float x, final float y, final int flags) {
        paintModule(g, module, (int) x, (int) y, flags);
    }

    /** Draws the module scaled to scale percent, in the palette and GLLib effect in force. */
    private void paintScaled(final Graphics g, final int module, final int x, final int y, final int scale) {
        final int w = getModuleWidth(module);
        final int h = getModuleHeight(module);
        final int sy = modules[module * 4 + 1] + palette * (image.getHeight() / palettes);
        src.set(modules[module * 4], sy, modules[module * 4] + w, sy + h);
        final int dx = x + g.getTranslateX();
        final int dy = y + g.getTranslateY();
        dst.set(dx, dy, dx + w * scale / 100, dy + h * scale / 100);
        paint.setColorFilter(GLLib.effectFilter());
        g.getCanvas().drawBitmap(image, src, dst, paint);
    }

    // --- Frames ---

    /** Draws frame {@code frame} with its top-left corner at x, y (flags: 0, drawn as it is). */
    void paintFrame(final Graphics g, final int frame, final int x, final int y, final int flags) {
        paintFrameEx(g, frame, x, y, flags, 100);
    }

    /** Draws the frame scaled to scale percent from x, y. */
    void paintFrameEx(final Graphics g, final int frame, final int x, final int y, final int flags, final int scale) {
        final int[] parts = frames[frame];
        for (int i = 0; i < parts.length; i += 3) {
            paintScaled(g, parts[i], x + parts[i + 1] * scale / 100, y + parts[i + 2] * scale / 100, scale);
        }
    }

    /**
     * Puts into box the frame's bounds when drawn at x, y: left, top, right, bottom. The last
     * bounds measured give alignX and alignY.
     */
    void getFrameRect(final int[] box, final int frame, final int x, final int y, final int flags) {
        final int[] parts = frames[frame];
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        for (int i = 0; i < parts.length; i += 3) {
            final int mx = parts[i + 1];
            final int my = parts[i + 2];
            left = i == 0 ? mx : Math.min(left, mx);
            top = i == 0 ? my : Math.min(top, my);
            right = i == 0 ? mx + getModuleWidth(parts[i]) : Math.max(right, mx + getModuleWidth(parts[i]));
            bottom = i == 0 ? my + getModuleHeight(parts[i]) : Math.max(bottom, my + getModuleHeight(parts[i]));
        }
        measured[0] = left;
        measured[1] = top;
        box[0] = x + left;
        box[1] = y + top;
        box[2] = x + right;
        box[3] = y + bottom;
    }

    /** getFrameRect's box as x, y, width and height. */
    void measure(final int[] box, final int frame, final int x, final int y, final int flags) {
        getFrameRect(box, frame, x, y, flags);
        box[2] -= box[0];
        box[3] -= box[1];
    }

    /** Where, from a sprite drawn at x, y, the box of the frame measured last begins: its x. */
    int alignX(final int x, final int y) {
        return measured[0];
    }

    /** alignX's y. */
    int alignY(final int x, final int y) {
        return measured[1];
    }

    int getFrameWidth(final int frame) {
        getFrameRect(measured, frame, 0, 0, 0);
        return measured[2] - measured[0];
    }

    int getFrameHeight(final int frame) {
        getFrameRect(measured, frame, 0, 0, 0);
        return measured[3] - measured[1];
    }

    /** getFrameWidth. */
    int frameWidth(final int frame) {
        return getFrameWidth(frame);
    }

    /** getFrameHeight. */
    int frameHeight(final int frame) {
        return getFrameHeight(frame);
    }

    /** getFrameWidth. */
    int getWidthAt(final int frame) {
        return getFrameWidth(frame);
    }

    /** getFrameHeight. */
    int getHeightAt(final int frame) {
        return getFrameHeight(frame);
    }

    /** How many modules frame {@code frame} draws. */
    int getModuleCount(final int frame) {
        return frames[frame].length / 3;
    }

    /** Puts into box module {@code part} of the frame: x, y (from the frame's corner), w, h. */
    void getModuleRect(final int frame, final int part, final int[] box, final int flags) {
        final int module = frames[frame][part * 3];
        box[0] = frames[frame][part * 3 + 1];
        box[1] = frames[frame][part * 3 + 2];
        box[2] = getModuleWidth(module);
        box[3] = getModuleHeight(module);
    }

    // --- Animations (played by Sprite) ---

    int getAnimLength(final int anim) {
        return anims[anim].length / 2;
    }

    int getAnimFrame(final int anim, final int step) {
        return anims[anim][step * 2];
    }

    int getAnimTime(final int anim, final int step) {
        return anims[anim][step * 2 + 1];
    }

    // --- Palettes ---

    int getPaletteCount() {
        return palettes;
    }

    /** getPaletteCount. */
    int slotCount() {
        return getPaletteCount();
    }

    /** Draws from now on in palette {@code palette}; callers set it back to 0 after use. */
    void setPalette(final int palette) {
        this.palette = palette;
    }

    /** setPalette. */
    void setActiveSlot(final int palette) {
        setPalette(palette);
    }

    /** The palette in use. */
    int getPalette() {
        return palette;
    }

    // --- Text (fonts) ---

    /** Measures text into textWidth: the width of its widest line. */
    void measureString(final String text) {
        final String[] lines = text.split("\n", -1);
        textWidth = 0;
        for (int i = 0; i < lines.length; i++) {
            textWidth = Math.max(textWidth, font.stringWidth(lines[i]));
        }
    }

    /** measureString. */
    void setText(final String text) {
        measureString(text);
    }

    /** measureString. */
    void setFloatingText(final String text) {
        measureString(text);
    }

    /** Draws one line of text at x, y by the MIDP anchor, in this font and palette's colour. */
    void drawString(final Graphics g, final String text, final int x, final int y, final int anchor) {
        final Font saved = g.getFont();
        final int savedColour = g.getColor();
        g.setFont(font);
        g.setColor(colours[palette]);
        g.drawString(text, x, y, anchor);
        g.setColor(savedColour);
        g.setFont(saved);
    }

    /** drawString. */
    void paintText(final Graphics g, final String text, final int x, final int y, final int anchor) {
        drawString(g, text, x, y, anchor);
    }

    /**
     * Breaks text into lines at most w wide (a word wider than w keeps a line of its own) and at
     * each \n. Returns {n, start and end of line 0, ..., of line n - 1}; every line is counted,
     * also those below a box h high.
     */
    short[] wrapText(final String text, final int w, final int h) {
        final Vector ends = new Vector();
        int start = 0;
        while (true) {
            int end = start;
            for (int p = start; p <= text.length(); p++) {
                if (p == text.length() || text.charAt(p) == ' ' || text.charAt(p) == '\n') {
                    if (end > start && font.stringWidth(text.substring(start, p)) > w) {
                        break;
                    }
                    end = p;
                    if (p == text.length() || text.charAt(p) == '\n') {
                        break;
                    }
                }
            }
            ends.addElement(new int[] {start, end});
            if (end >= text.length()) {
                break;
            }
            start = end + 1;
        }
        final short[] lines = new short[1 + ends.size() * 2];
        lines[0] = (short) ends.size();
        for (int i = 0; i < ends.size(); i++) {
            lines[1 + i * 2] = (short) ((int[]) ends.elementAt(i))[0];
            lines[2 + i * 2] = (short) ((int[]) ends.elementAt(i))[1];
        }
        return lines;
    }

    /** wrapText. */
    short[] layout(final String text, final int w, final int h) {
        return wrapText(text, w, h);
    }

    /**
     * Draws count lines (all when count is -1 or more than there are) of text as wrapText broke
     * it, from line first, one under the other. The anchor's horizontal part places each line on
     * x; its vertical part places the block on y (top, centre or bottom).
     */
    void drawWrappedText(final Graphics g, final String text, final short[] lines, final int x, final int y,
            final int first, final int count, final int anchor) {
        final int last = count < 0 ? lines[0] : Math.min(lines[0], first + count);
        final int step = getLineHeight() + getLineSpacing();
        final int height = (last - first) * step - getLineSpacing();
        int top = y;
        if ((anchor & Graphics.VCENTER) != 0) {
            top -= height / 2;
        } else if ((anchor & Graphics.BOTTOM) != 0) {
            top -= height;
        }
        for (int i = first; i < last; i++) {
            drawString(g, text.substring(lines[1 + i * 2], lines[2 + i * 2]), x, top + (i - first) * step,
                    Graphics.TOP | anchor & (Graphics.LEFT | Graphics.HCENTER | Graphics.RIGHT));
        }
    }

    /** drawWrappedText. */
    void paintTextBlock(final Graphics g, final String text, final short[] lines, final int x, final int y,
            final int first, final int count, final int anchor) {
        drawWrappedText(g, text, lines, x, y, first, count, anchor);
    }

    int getLineHeight() {
        return font.getHeight();
    }

    /** getLineHeight. */
    int getFontHeight() {
        return getLineHeight();
    }

    int getAscent() {
        return font.getBaselinePosition();
    }

    int getDescent() {
        return font.getHeight() - font.getBaselinePosition();
    }

    int getLineSpacing() {
        return lineSpacings[0];
    }
}
