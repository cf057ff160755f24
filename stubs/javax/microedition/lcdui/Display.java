/*
 * Stand-in for the MIDP layer: the Display of a MIDlet. It shows a Displayable as the
 * activity's content view.
 */
package javax.microedition.lcdui;

import java.util.WeakHashMap;

import javax.microedition.midlet.MIDlet;

public class Display {

    private static final WeakHashMap<MIDlet, Display> displays = new WeakHashMap<>();

    private final MIDlet midlet;
    private Displayable current;

    private Display(MIDlet midlet) {
        this.midlet = midlet;
    }

    /** The display of the given MIDlet, one per MIDlet. */
    public static synchronized Display getDisplay(MIDlet midlet) {
        Display display = displays.get(midlet);
        if (display == null) {
            display = new Display(midlet);
            displays.put(midlet, display);
        }
        return display;
    }

    public Displayable getCurrent() {
        return current;
    }

    public void setCurrent(Displayable next) {
        current = next;
        midlet.runOnUiThread(() -> {
            midlet.setContentView(next);
            next.requestFocus();
        });
    }
}
