/*
 * Stand-in for the MIDP layer: the Display of a MIDlet. It shows a Displayable as the
 * activity's content view.
 */
package javax.microedition.b;

import java.util.WeakHashMap;

import javax.microedition.midlet.c;

public class n {

    private static final WeakHashMap<c, n> displays = new WeakHashMap<>();

    private final c midlet;
    private Displayable current;

    private n(c midlet) {
        this.midlet = midlet;
    }

    /** The display of the given MIDlet, one per MIDlet. */
    public static synchronized n b(c midlet) {
        n display = displays.get(midlet);
        if (display == null) {
            display = new n(midlet);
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
