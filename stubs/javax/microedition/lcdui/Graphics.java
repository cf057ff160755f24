/*
 * Stand-in for the MIDP layer: Graphics over an android.graphics.Canvas, with MIDP's colour,
 * clip, translation and anchor rules.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws on an Android Canvas, offsetting by the translation and resolving text anchors before
 * drawText.
 */
public class Graphics {

    public static final int HCENTER = 1;
    public static final int VCENTER = 2;
    public static final int LEFT = 4;
    public static final int RIGHT = 8;
    public static final int TOP = 16;
    public static final int BOTTOM = 32;
    public static final int BASELINE = 64;

    private final Canvas canvas;
    private final int base;
    private final Paint fill = new Paint();
    private final Paint stroke = new Paint();
    private Font font = new Font(18);
    private int color;
    private int tx;
    private int ty;

    public Graphics(Canvas canvas) {
        this.canvas = canvas;
        base = canvas.save();
        fill.setStyle(Paint.Style.FILL);
        stroke.setStyle(Paint.Style.STROKE);
        setColor(0);
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        // A null font is stored as is, unlike MIDP, where null selects the default font.
        this.font = font;
    }

    public void setColor(int rgb) {
        setARGBColor(0xFF000000 | rgb);
    }

    /** DirectGraphics' setARGBColor: fills and outlines take the alpha too, text stays opaque. */
    public void setARGBColor(int argb) {
        color = argb & 0xFFFFFF;
        fill.setColor(argb);
        stroke.setColor(argb);
    }

    public int getColor() {
        return color;
    }

    public void translate(int x, int y) {
        tx += x;
        ty += y;
    }

    public int getTranslateX() {
        return tx;
    }

    public int getTranslateY() {
        return ty;
    }

    public void setClip(int x, int y, int w, int h) {
        canvas.restoreToCount(base);
        canvas.save();
        canvas.clipRect(x + tx, y + ty, x + tx + Math.max(0, w), y + ty + Math.max(0, h));
    }

    public void fillRect(int x, int y, int w, int h) {
        if (w > 0 && h > 0) {
            canvas.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, fill);
        }
    }

    /** The outline of the rectangle, covering w + 1 by h + 1 pixels. */
    public void drawRect(int x, int y, int w, int h) {
        if (w >= 0 && h >= 0) {
            canvas.drawRect(x + tx + 0.5f, y + ty + 0.5f, x + tx + w + 0.5f, y + ty + h + 0.5f, stroke);
        }
    }

    public void drawString(String text, int x, int y, int anchor) {
        Paint paint = font.paint;
        paint.setColor(0xFF000000 | color);
        int w = font.stringWidth(text);
        // Anchors are not checked here, unlike MIDP, where an invalid anchor throws
        // IllegalArgumentException.
        if ((anchor & HCENTER) != 0) {
            x -= w / 2;
        } else if ((anchor & RIGHT) != 0) {
            x -= w;
        }
        if ((anchor & BASELINE) == 0) {
            if ((anchor & BOTTOM) != 0) {
                y -= font.getHeight();
            } else if ((anchor & VCENTER) != 0) {
                y -= font.getHeight() / 2;
            }
            y += font.getBaselinePosition();
        }
        canvas.drawText(text, x + tx, y + ty, paint);
    }

    /** The canvas this Graphics draws on, for images and bitmaps. */
    public Canvas getCanvas() {
        return canvas;
    }
}
