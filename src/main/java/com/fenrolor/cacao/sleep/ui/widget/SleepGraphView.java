/*
 * Draws time bars as coloured columns placed by time across the view's width, and animates them.
 * setData slides any earlier bars down and removes them. Once the view has a size, it builds one
 * full-height bar per entry, placed and sized by a pixels-per-millisecond factor, and slides the
 * new bars up after the old ones leave. findBarAt maps a window x back to a bar's index.
 */
package com.fenrolor.cacao.sleep.ui.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.fenrolor.cacao.ui.TimeBar;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import app.ui.AnimatorUtils;
import logging.Logger2;
public class SleepGraphView extends RelativeLayout {
    /**
     * Bars from the last data shown, in input order; findBarAt returns indexes into this list.
     */
    private List<View> bars;

    public SleepGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBars();
    }

    private void animateOut() {
        for (final View bar : bars) {
            ObjectAnimator inAnim = ObjectAnimator.ofFloat(bar, "y", bar.getY(), bar.getY() + getHeight());
            // The final loop variable keeps each bar reachable for removal after setData has
            // cleared the list.
            inAnim.addListener(new AnimatorUtils.AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeView(bar);
                }
            });
            inAnim.setDuration(300).start();
        }
    }

    private void animateIn() {
        for (View bar : bars) {
            // Starts from the height offset set in setData, so each bar ends at zero; the 300 ms
            // delay matches the exit animation.
            bar.animate().translationYBy(-getHeight())
                    .setDuration(300)
                    .setStartDelay(300)
                    .start();
        }
    }

    private int computeBarStart(DateTime startTime, float kFactor, TimeBar timeBar) {
        return (int) ((timeBar.start().getMillis() - startTime.getMillis()) * kFactor);
    }

    private int computeBarWidth(float kFactor, TimeBar timeBar) {
        // Adding 0.5 before rounding rounds up: 125.2 px gives 126, and an exact 125 px also gives
        // 126.
        return Math.round(0.5f + kFactor * (timeBar.end().getMillis() - timeBar.start().getMillis()));
    }

    private void initBars() {
        bars = new ArrayList<>();
    }

    public void setData(List<TimeBar> timeBars) {
        if (!bars.isEmpty()) {
            animateOut();
        }
        // Before layout the size is zero, so nothing new is built, though old bars still leave.
        if (timeBars.isEmpty() || getWidth() == 0 || getHeight() == 0) {
            return;
        }

        bars.clear();
        DateTime startTime = timeBars.get(0).start();
        DateTime endTime = timeBars.get(timeBars.size() - 1).end();
        // Pixels per millisecond from the first bar's start to the last bar's end, so the list is
        // taken as time-ordered: 1000 px over 8 hours puts a bar starting 2 hours in at 250 px.
        float kFactor = ((1.0f * getWidth()) / (endTime.getMillis() - startTime.getMillis()));

        for (TimeBar timeBar : timeBars) {

            View bar = new View(getContext());

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    computeBarWidth(kFactor, timeBar), getHeight());

            int startPositionX = computeBarStart(startTime, kFactor, timeBar);

            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.setMarginStart(startPositionX);

            bar.setLayoutParams(params);
            bar.setBackgroundColor(ContextCompat.getColor(getContext(), timeBar.colorResId()));
            bar.setTranslationY(getHeight());

            bars.add(bar);
            addView(bar);
        }

        animateIn();
    }

    /**
     * Compares x with each bar's window position, so x must be in window coordinates; edges count
     * as inside, and -2 means no bar matched.
     */
    public int findBarAt(float x) {
        int index = 0;
        for(View  bar : bars) {
            int[] location = new int[2];
            bar.getLocationInWindow(location);
            float startX = location[0];
            float endX = startX + bar.getWidth();

            Logger2.log("Clicked valueX: "+ x + " Bar start valueX: " + startX + " Bar end valueX: "+ endX);
            if(x >= startX && x <= endX) {
                return index;
            }
            index++;
        }

        return -2;
    }
}
