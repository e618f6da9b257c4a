/*
 * Draws concentric stroked circles whose colours shift to animate breathing, either on a timer or
 * following a position set from outside. A palette of 2n−1 tints of one colour, brightest in the
 * middle, is rebuilt whenever the colour or the circle count changes. Drawing shows a sliding
 * window of n entries from it, so moving the window makes the bright ring travel between the inner
 * and outer circles. onDraw relies on radii computed from the view size in onSizeChanged. The
 * timed animation is two Runnables posted to the view's queue that hand off to each other, sharing
 * step and repeatsLeft.
 */
package com.fenrolor.cacao.meditation.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.meditation.model.data.ExerciseSession;
import com.fenrolor.cacao.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom view for breath animation
 */
public class CirclesLiveView extends View {

    private Paint paint;
    /**
     * Window of circleCount palette entries currently drawn, index 0 on the innermost circle;
     * guarded by the view's monitor, which onDraw also holds.
     */
    private List<Integer> visibleColors;
    /**
     * Holds 2 × circleCount − 1 colours: the middle entry, index circleCount − 1, at full
     * strength, its two neighbours at half and the rest at 20 percent.
     */
    private List<Integer> palette;
    private int width;
    private int height;
    /**
     * Frame index within the current expand or contract pass, running 0 to circleCount − 1.
     */
    private int step;
    /**
     * Expand passes still allowed; reduced by one after each full expand pass.
     */
    private int repeatsLeft;
    private float startRadius;
    private List<Float> radii;
    private Runnable expandRunnable;
    private Runnable contractRunnable;
    /**
     * Window start last passed through setCircle, used to skip redraws for an unchanged position.
     */
    private int lastCircle;
    private int circleCount;
    /**
     * True while onDraw loops over the circles; setCircle skips its update while it is set, and
     * volatile lets a read outside the lock see the latest value.
     */
    private volatile boolean drawing = false;

    public CirclesLiveView(Context context) {
        super(context);
        initPaint();
    }

    public CirclesLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Replaces the window with palette[fromIndex, toIndex) under the view's lock, so onDraw never
     * sees the list half filled; with 7 circles, fromIndex 0 shows palette 0..6 and puts the
     * bright entry 6 on the outermost circle.
     */
    private synchronized void updateVisibleColors(int fromIndex, int toIndex) {
        visibleColors.clear();
        visibleColors.addAll(palette.subList(fromIndex, toIndex));
    }

    /**
     * Scales the colour's own alpha by a percentage; an opaque colour (alpha 255) at 50 percent
     * becomes alpha 127 after truncation.
     */
    private int withAlpha(int color, int percent) {
        int alpha = Color.alpha(color);
        int newAlpha = (int) (alpha * (percent / 100f));
        return Color.argb(newAlpha, Color.red(color),
            Color.green(color), Color.blue(color));
    }

    /**
     * With 7 circles this yields 13 entries: index 6 at 100 percent, 5 and 7 at 50, the others at
     * 20; the starting window begins at index circleCount − 1, so the bright entry sits on the
     * innermost circle.
     */
    private void buildPalette(@ColorInt int colorInt) {
        palette = new ArrayList<>();
        for (int i = 0; i < circleCount * 2 - 1; i++) {
            int alpha = 20;
            int color = colorInt;
            if (i == circleCount - 1) {
                alpha = 100;
            } else if (i == circleCount - 2 || i == circleCount) {
                alpha = 50;
            }
            palette.add(withAlpha(color, alpha));
        }
        visibleColors = new ArrayList<>();
        visibleColors.addAll(palette.subList(circleCount - 1, circleCount * 2 - 1));
    }

    private void computeRadii() {
        radii = new ArrayList<>();
        // The largest ring reaches the shorter side of the view, inset by one stroke width so the
        // stroke stays inside it.
        float maxRadius = (Math.min(width, height) / 2f) - paint.getStrokeWidth();
        // Spaces the radii evenly; startRadius 70, maxRadius 190 and 7 circles give steps of 20
        // (70, 90, …, 190), and with one circle the step is 0, so there is no division by zero.
        float delta = circleCount > 1 ? (maxRadius - startRadius) / (circleCount - 1) : 0;
        for (int i = 0; i < circleCount; i++) {
            radii.add(startRadius + delta * i);
        }
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DimensionUtils.dipToPx(2, getContext()));
        startRadius = DimensionUtils.dipToPx(70, getContext());
        int color = ContextCompat.getColor(getContext(), R.color.colorPrimary);

        // Set before buildPalette, which sizes the palette from it.
        circleCount = 7;
        buildPalette(color);
    }

    /**
     * Each phase is split evenly over the circle steps; bi() of 4 with 7 circles gives 4 × 1000 /
     * 7 = 571 ms per frame.
     */
    public void applyBreathing(ExerciseSession session) {
        repeatsLeft = session.repeat();
        scheduleAnimation((long) (session.bi() * 1000.0 / circleCount),
            (long) (session.bo() * 1000.0 / circleCount));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        synchronized (this) {
            // Nothing is drawn until the window holds a colour for every circle.
            if (visibleColors == null || paint == null || visibleColors.size() < circleCount) {
                return;
            }
            for (int i = 0; i < circleCount; i++) {
                drawing = true;
                if (visibleColors.size() < i || visibleColors.get(i) == null) {
                    continue;
                }
                paint.setColor(visibleColors.get(i));
                canvas.drawCircle(width / 2f, height / 2f, radii.get(i), paint);
            }
            drawing = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
        width = w;
        // Radii depend on the view size, so they are recomputed on every resize.
        computeRadii();
    }

    public void scheduleAnimation(final long bi, final long bo) {
        // Removes the callbacks of the previous runnables before they are replaced; otherwise the
        // old chain would keep running alongside the new one.
        stopAnimation();
        step = 0;
        expandRunnable = new Runnable() {
            @Override
            public void run() {
                // Expand pass: the window start goes 0 up to circleCount − 1, moving the bright
                // entry from the outermost circle to the innermost.
                updateVisibleColors(step, circleCount + step);
                invalidate();
                step++;
                // The check follows the frame, so one more frame is drawn before stopping; with
                // repeat 2, two full expand and contract cycles run, then a single expand frame.
                if (repeatsLeft <= 0) {
                    stopAnimation();
                    step = 0;
                    return;
                }
                // After circleCount frames one repeat is used up and the contract pass begins
                // after a bo delay.
                if (step >= circleCount) {
                    step = 0;
                    repeatsLeft--;
                    postDelayed(contractRunnable, bo);
                } else {
                    postDelayed(this, bi);
                }
            }
        };
        contractRunnable = new Runnable() {
            @Override
            public void run() {
                // Contract pass: the window start goes circleCount − 1 down to 0, carrying the
                // bright entry back outward. It never checks repeatsLeft, so it always finishes
                // and hands control back to the expand pass, which decides whether to stop.
                updateVisibleColors(circleCount - 1 - step, circleCount * 2 - 1 - step);
                invalidate();
                step++;
                if (step >= circleCount) {
                    step = 0;
                    postDelayed(expandRunnable, bi);
                } else {
                    postDelayed(this, bo);
                }
            }
        };
        // Posted rather than run directly, so the first frame runs from the view's message queue
        // like all later ones.
        post(expandRunnable);
    }

    public void stopAnimation() {
        removeCallbacks(contractRunnable);
        removeCallbacks(expandRunnable);
    }

    public void setCircle(float pos) {
        // Maps pos to a window start of 6 − round(pos × 6): pos 0 gives 6, bright entry innermost;
        // pos 1 gives 0, outermost; pos 0.5 gives 3.
        int circlePosition = 6 - Math.round(pos * 6.0f);
        // Redraws only for a changed start while no draw is running; lastCircle is recorded even
        // when the update is skipped.
        if (circlePosition != lastCircle && !drawing) {
            updateVisibleColors(circlePosition, circlePosition + circleCount);
            postInvalidate();
        }
        lastCircle = circlePosition;
    }

    public void setCircleNumber(int circleNumber) {
        // A count of zero or less is ignored, leaving the current rings.
        if (circleNumber <= 0) {
            return;
        }
        // Reads the full-strength base colour before circleCount changes, since its index depends
        // on the count, so the rebuilt palette keeps the same colour.
        int color = palette.get(circleCount - 1);
        this.circleCount = circleNumber;
        buildPalette(color);
        computeRadii();
        postInvalidate();
    }

    public void setColor(@ColorInt int color) {
        // Rebuilding also resets the window to its start with the bright entry innermost; the
        // radii stay as they are.
        buildPalette(color);
        postInvalidate();
    }
}
