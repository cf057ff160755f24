/*
 * Stand-in for the MIDP layer: a Canvas-like Displayable over an android.view.View. The
 * program paints into a back buffer of its own size with serviceRepaints(); the view shows
 * that buffer scaled to its size and hands touches back in buffer coordinates.
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public abstract class Displayable extends View {

    private final Bitmap buffer;
    private final Rect target = new Rect();

    protected Displayable(Context context, int width, int height) {
        super(context);
        buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        setFocusable(true);
    }

    protected abstract void paint(Graphics g);

    protected void pointerPressed(int x, int y) {
    }

    protected void pointerDragged(int x, int y) {
    }

    protected void pointerReleased(int x, int y) {
    }

    public void showNotify() {
    }

    public void hideNotify() {
    }

    /** Paints a frame into the back buffer now, on the calling thread, and asks to show it. */
    public final void serviceRepaints() {
        synchronized (buffer) {
            paint(new Graphics(new Canvas(buffer)));
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        target.set(0, 0, getWidth(), getHeight());
        synchronized (buffer) {
            canvas.drawBitmap(buffer, null, target, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = getWidth() > 0 ? (int) (event.getX() * buffer.getWidth() / getWidth()) : (int) event.getX();
        int y = getHeight() > 0 ? (int) (event.getY() * buffer.getHeight() / getHeight()) : (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pointerPressed(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                pointerDragged(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pointerReleased(x, y);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
