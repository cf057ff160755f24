/*
 * Splits a string into display lines that fit a pixel width, measured with the font of the
 * Graphics passed in. The constructor wraps once, and wrap splits again only when the text
 * changes, storing the result in lines. widths supplies both a guard value and the width limit.
 */
package com.solsatra.android.LATAM.GloftLCEF.S800x480;

import java.util.Vector;

public final class TextWrapper
{
    Vector lines;
    short[] widths;
    private String lastText;
    
    public TextWrapper(final javax.microedition.lcdui.Graphics g, final short[] widths, final String s) {
        this.widths = widths;
        this.wrap(g, s);
    }
    
    public final void wrap(final javax.microedition.lcdui.Graphics g, final String s) {
        // The cache key is the text alone, so the same text with a different font keeps the old
        // lines; a null text always rebuilds and gives no lines.
        if (this.lastText == null || s == null || !this.lastText.equals(s)) {
            this.lastText = s;
            this.lines = new Vector();
            // Unless widths[0] is 24, lines stays empty while lastText still records the text.
            if (s != null && this.widths != null && this.widths[0] == 24) {
                // widths[5] is the line width limit in pixels.
                final short n = this.widths[5];
                final short[] array = this.widths;
                // split into words, keeping spaces as separate tokens; '|' only separates
                final Vector<String> vector = new Vector<String>();
                final int length = s.length();
                int n2 = 0;
                for (int i = 0; i < length; ++i) {
                    // For "a b|c" the tokens are "a", " ", "b", "c", so "b" and "c" join with no
                    // space but may still break apart.
                    if (s.charAt(i) == ' ') {
                        final String substring = s.substring(n2, i);
                        if (!substring.equals("")) {
                            vector.addElement(substring);
                        }
                        vector.addElement(new String(" "));
                    }
                    else if (s.charAt(i) == '|') {
                        final String substring2 = s.substring(n2, i);
                        if (!substring2.equals("")) {
                            vector.addElement(substring2);
                        }
                    }
                    else {
                        continue;
                    }
                    n2 = i + 1;
                }
                if (n2 < length) {
                    vector.addElement(s.substring(n2, length));
                }
                String s2 = "";
                int index = 0;
                while (index < vector.size()) {
                    final String s3 = vector.elementAt(index);
                    if (!s3.equals("")) {
                        final StringBuffer sb = new StringBuffer();
                        String s4 = sb.append(s2).append(s3).toString();
                        // Greedy fill: with 10-pixel letters and limit 50, "go" and " " build "go
                        // " (30), then "go home" is 70, so "go " is emitted and "home" starts the
                        // next line. A token wider than the limit gets a line to itself, and it is
                        // preceded by an empty line if it comes first.
                        if (g.getFont().stringWidth(s4) >= n) {
                            this.lines.addElement(s2);
                            s4 = vector.elementAt(index);
                        }
                        ++index;
                        s2 = s4;
                    }
                }
                // The last partial line is added here, since the loop emits a line only when the
                // next token overflows.
                if (!s2.equals("")) {
                    this.lines.addElement(s2);
                }
            }
        }
    }
}
