/*
 * Draws one translucent filled wave per WavePointCalculator and animates them on a 16 ms interval.
 * setCalculators must run first: it creates one reusable Path and one empty point list per
 * calculator, and updatePoints and onDraw index both by position. Each tick asks every calculator
 * for its next points, swaps in the new lists and invalidates. onDraw then fills each wave from
 * its points down to the bottom edge. startAnimation and stopAnimation own the single subscription
 * that drives the ticks.
 */
package com.fenrolor.cacao.ui.widget.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.Logger2;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.Subscriptions;

import rx.android.schedulers.AndroidSchedulers;
import wavepoints.WavePointCalculator;

/**
 * Custom view that draws animated waves, one per point calculator set with {@link #setCalculators(List)}.
 */
public class WaveView extends View {

    private Paint paint;
    private List<WavePointCalculator> calculators = new ArrayList<>();
    private List<List<Point>> pointLists;
    private List<Path> paths;
    /**
     * Starts as an empty subscription so that startAnimation and stopAnimation can unsubscribe
     * without a null check.
     */
    private Subscription subscription = Subscriptions.empty();

    private void drawWave(final Canvas canvas, final Path path, final List<Point> pointList) {
        // rewind clears the contour but keeps the path's storage, so the same Path serves every
        // frame. With no moveTo, the first lineTo starts from the top-left corner (0,0).
        path.rewind();
        for (Point point : pointList) {
            path.lineTo(point.x, point.y);
        }
        // Going through the bottom-right and bottom-left corners fills the area under the wave
        // line. An empty point list fills only the triangle (0,0), (width,height), (0,height).
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        // paint must exist before setColor runs, because setColor writes into it.
        setColor("#6fe2b7");
    }

    private List<List<Point>> collectPoints(Long tick) {
        List<List<Point>> pointLists = new ArrayList<>();
        for (WavePointCalculator calculator : calculators) {
            pointLists.add(calculator.nextPoints());
        }
        return pointLists;
    }

    private void setPointLists(final List<List<Point>> pointLists) {
        this.pointLists = pointLists;
        invalidate();
    }

    private static void logError(final Throwable throwable) {
        Logger2.error(throwable, "Error while animating waves");
    }

    public void updatePoints() {
        for (int i = 0; i < calculators.size(); i++) {
            // Replaces entries in place, so pointLists must already hold one slot per calculator,
            // created by setCalculators.
            pointLists.set(i, calculators.get(i).nextPoints());
        }
        invalidate();
    }

    /**
     * Starts the wave animation.
     */
    public void startAnimation() {
        // Cancels any running interval so that a second call does not start a second stream of
        // ticks.
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Ticks are moved to AndroidSchedulers.mainThread() before the points are collected, so the
        // calculators advance on the UI thread alone, where setCalculators, updatePoints and the
        // invalidate() in setPointLists also run.
        subscription = Observable.interval(16, TimeUnit.MILLISECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .map(tick -> collectPoints(tick))
                .subscribe(pointLists -> setPointLists(pointLists), throwable -> logError(throwable));
    }

    public void stopAnimation() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < pointLists.size(); i++) {
            drawWave(canvas, paths.get(i), pointLists.get(i));
        }
    }

    /**
     * Sets the calculators for this wave view.
     */
    public void setCalculators(final List<WavePointCalculator> calculators) {
        this.calculators = calculators;
        paths = new ArrayList<>(this.calculators.size());
        pointLists = new ArrayList<>(this.calculators.size());
        for (int i = 0; i < this.calculators.size(); i++) {
            paths.add(new Path());
            // Placeholder until the first tick or updatePoints supplies real points.
            pointLists.add(Collections.emptyList());
        }
    }

    public void setColor(final String hexColor) {
        paint.setColor(Color.parseColor(hexColor));
        // Set after parseColor, so any alpha in the hex string is overridden. 85 of 255 is about
        // one third opacity.
        paint.setAlpha(85);
    }

}
