package com.fenrolor.cacao.start;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

/** A user's finger: a touch at a view's centre, given to its window as the screen gives it. */
public final class Finger {
    private Finger() {}

    /** Scrolls the view into its screen as a swipe would, then taps its centre; fails unless it is shown, of real size and enabled. */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.isEnabled()) {
            throw new AssertionError(view + " can't be tapped: shown " + view.isShown() + ", " + view.getWidth() + "x" + view.getHeight() + " px, enabled " + view.isEnabled());
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        if (x >= window.getWidth() || y >= window.getHeight()) throw new AssertionError(view + " is outside its window at " + x + "," + y);
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }
}
