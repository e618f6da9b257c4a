/*
 * Draws 48 equal-width vertical bars resting on the bottom edge, then animates each bar's height
 * and color from a list of TimeBar values. The constructor builds all bars once and keeps them in
 * barViews. setSegments walks the segments in order, pairs segment i with bar i, and starts a 500
 * ms height animation and a color fade on each bar. indexAtX maps a window x coordinate to a bar
 * index, and getBar fetches the bar at that index.
 */
package com.fenrolor.cacao.activity.ui.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.TimeBar;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.HeightAnimation;
import logging.Logger2;

public class UserActivityGraphView extends LinearLayout {
    /**
     * Holds the 48 bars in left-to-right order, so positions here match segment order in
     * setSegments and the indexes returned by indexAtX.
     */
    private List<View> barViews;

    public UserActivityGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserActivityGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBars(context);
    }

    private void initBars(Context context) {
        barViews = new ArrayList<>();
        setOrientation(HORIZONTAL);
        // Each bar has a width of 0 and a weight of 1 out of a sum of 48, so each one gets 1/48 of
        // the width left over after margins.
        setWeightSum(48);
        // Bottom gravity keeps shorter bars on the baseline, so height changes grow upward.
        setGravity(Gravity.BOTTOM);
        for (int i=0; i < 48; i++) {
            final View view = new View(context);
            view.setBackgroundColor(context.getResources().getColor(R.color.ce31));
            int height = (int) DimensionUtils.dipToPx(5, getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1);
            // The int cast truncates, so at density 1.5 each inner side gets a 1 px margin and two
            // neighbouring bars are 2 px apart.
            float space = DimensionUtils.dipToPx(1, context);
            if (i != 0) { // no start margin on the first bar
                params.setMarginStart((int) space);
            }
            if (i != (48 - 1)) { // no end margin on the last bar
                params.setMarginEnd((int) space);
            }
            view.setLayoutParams(params);
            barViews.add(view);
            addView(view);
        }
    }

    private void animateBackground(View view, Integer from, Integer to) {
        Drawable background = view.getBackground();
        // Bars are colored through setBackgroundColor, which gives a ColorDrawable, so the fade
        // normally starts from the bar's current color and repeated setSegments calls carry on
        // smoothly. Any other kind of background makes the fade start from to.
        int currentColor = (background instanceof ColorDrawable) ? ((ColorDrawable) background).getColor() : to;
        // ArgbEvaluator blends each ARGB channel separately and ends on from, which is the
        // segment's color.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, from);
        // Each frame writes the blended color back as the background, and the next call reads that
        // as its starting color.
        colorAnimation.addUpdateListener(animation -> UserActivityGraphView.this.setViewBackground(view, animation));
        colorAnimation.start();
    }

    private static void setViewBackground(View view, ValueAnimator animation) {
        view.setBackgroundColor((Integer) animation.getAnimatedValue());
    }

    private void animateBarHeight(View view, int value) {
        int containerHeight = getHeight();
        // Before the first layout getHeight returns 0, so the dimension resource stands in as the
        // full bar height.
        if (containerHeight <= 0) {
            containerHeight = getResources().getDimensionPixelSize(R.dimen.user_activity_widget_height);
        }
        int minimumHeight = (int) DimensionUtils.dipToPx(5, getContext());
        // maps 0..100 onto minimumHeight..containerHeight
        double interpolation = MathUtils.interpolate(value, 0.0d, 100.0d, minimumHeight, (double) containerHeight);
        // Only the upper bound is clamped, so a bar never grows taller than the container.
        if (interpolation > ((double) containerHeight)) {
            interpolation = (double) containerHeight;
        }
        Animation heightAnimation = new HeightAnimation(view, (int) interpolation);
        heightAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        heightAnimation.setDuration(500);
        view.startAnimation(heightAnimation);
    }

    public void setSegments(List<TimeBar> segments) {
        // A count other than 48 is only logged. With fewer segments the trailing bars keep their
        // old state; with more than 48, barViews.get throws IndexOutOfBoundsException at segment
        // 48.
        if (segments.size() != 48) {
            Logger2.e("Something wrong with generating segments. Num of time bars: "+ segments.size() +
                    " Num of view bars: 48");
        }
        int defaultColor = getResources().getColor(R.color.ce31);
        int i=0;
        for (TimeBar timeBar : segments) {
            View barView = barViews.get(i);
            // The value is truncated to int before mapping, so 42.9 is treated as 42.
            animateBarHeight(barView, (int) timeBar.value());
            animateBackground(barView, getResources().getColor(timeBar.colorResId()), defaultColor);
            i++;
        }
    }

    public int indexAtX(float x) {
        int index=0;
        // Bar positions are read in window coordinates, so x must be in window coordinates too;
        // both edges of a bar count as inside it.
        for (View barView : barViews) {
            int[] locationInWindow = new int[2];
            barView.getLocationInWindow(locationInWindow);
            float startX = locationInWindow[0];
            float endX = startX + barView.getWidth();
            if (x >= startX && x <= endX) {
                return index;
            }
            index++;
        }
        // -2 means x fell in a gap between bars or outside all of them, so callers must check for
        // it before calling getBar.
        return -2;
    }

    /**
     * Any index outside 0..47, including the -2 from indexAtX, throws IndexOutOfBoundsException.
     */
    public View getBar(int index) {
        return barViews.get(index);
    }
}
