/*
 * Stand-in for the MIDP layer: the font of a Graphics, over an android.graphics.Paint.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Measures text for Graphics with an anti-aliased Paint of a pixel size.
 */
public class Font {

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Font(int size) {
        paint.setTypeface(Typeface.DEFAULT);
        paint.setTextSize(size);
    }

    public int stringWidth(String text) {
        return (int) Math.ceil(paint.measureText(text));
    }

    public int getHeight() {
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        return metrics.descent - metrics.ascent;
    }

    public int getBaselinePosition() {
        return -paint.getFontMetricsInt().ascent;
    }
}
