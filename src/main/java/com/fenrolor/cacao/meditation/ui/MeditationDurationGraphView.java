/*
 * Draws a row of seven equal-width bars whose heights and colours animate toward the values of a
 * list of MeditationBar items. The constructor builds all seven bars up front at a 5dp minimum
 * height. setItems then starts, for each bar, a 500 ms height animation to barHeight and a colour
 * animation. The colour animation keeps its last frame in the view tag so that the next call
 * starts from it. positionForOffset and viewAt map a touch x-position or a column back to one of
 * these same bars.
 */
package com.fenrolor.cacao.meditation.ui;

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

import androidx.core.content.ContextCompat;

import app.ui.HeightAnimation;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.MathUtils;

import java.util.ArrayList;
import java.util.List;

import meditation.model.MeditationBar;

public class MeditationDurationGraphView extends LinearLayout implements SessionListAdapterDelegate {

    /**
     * Holds the seven bars, created once in the constructor; index equals column, and setItems,
     * viewAt and positionForOffset all rely on that order.
     */
    private List<View> dayViews = new ArrayList<>();

    public MeditationDurationGraphView(Context context) {
        this(context, null);
    }

    public MeditationDurationGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeditationDurationGraphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setWeightSum(7);
        setGravity(Gravity.BOTTOM);

        // Bars start at this minimum height, the same 5dp floor that barHeight maps a zero value
        // to.
        int minBarHeight = (int) DimensionUtils.dipToPx(5, getContext());
        float margin = DimensionUtils.dipToPx(1, context);

        for (int i = 0; i < 7; i++) {
            View dayView = new View(context);
            dayView.setBackgroundColor(context.getResources().getColor(R.color.lg_cacao_progress_reflected));
            LayoutParams layoutParams = new LayoutParams(0, minBarHeight, 1.0F);
            // Only inner edges get a 1dp margin, so neighbouring bars are 2dp apart and the outer
            // bars sit flush with the view's edges.
            if (i != 0) {
                layoutParams.setMarginStart((int) margin);
            }
            if (i != 6) {
                layoutParams.setMarginEnd((int) margin);
            }
            dayView.setLayoutParams(layoutParams);
            dayViews.add(dayView);
            addView(dayView);
        }
    }

    /**
     * The color animates from the current solid color while the background is a ColorDrawable,
     * or from the last animated color. Otherwise it starts from defaultColor.
     */
    private void animateBackground(View view, Integer newColor, Integer defaultColor) {
        int currentColor = defaultColor;
        Drawable background = view.getBackground();
        if (background instanceof ColorDrawable) {
            currentColor = ((ColorDrawable) background).getColor();
        } else if (view.getTag() instanceof Integer) {
            currentColor = (Integer) view.getTag();
        }
        // ArgbEvaluator blends each colour channel separately between the start colour and
        // newColor over the animator's default duration.
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor
                , newColor);
        // The listener runs on every frame, so the background is replaced and the tag rewritten
        // once per frame.
        valueAnimator.addUpdateListener(animation -> applyAnimatedColor(view, newColor, animation));
        valueAnimator.start();
    }

    /**
     * Starts a 500 ms accelerate-decelerate animation from the current height to barHeight(item);
     * starting it replaces any animation already running on the view.
     */
    private void animateHeight(View view, MeditationBar item) {
        int height = barHeight(item);
        Animation anim = new HeightAnimation(view, height);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(500);
        view.startAnimation(anim);
    }

    /**
     * Storing the frame colour in the tag lets the next animateBackground start from it. The
     * rounded background rounds only the first two corners passed, 2dp each, and leaves the last
     * two square.
     */
    private static void applyAnimatedColor(View view, Integer newColor, ValueAnimator
            valueAnimator) {
        int animatedColor = (Integer) valueAnimator.getAnimatedValue();
        view.setBackgroundColor(animatedColor);
        view.setTag(animatedColor);
        int barRadius = (int) DimensionUtils.dipToPxDefault(2);
        DimensionUtils.setRoundedBackground(view, animatedColor, barRadius, barRadius, 0, 0);
    }

    @Override
    public int positionForOffset(float offset) {
        int position = 0;
        for (View view : dayViews) {
            int viewCoords[] = new int[2];
            view.getLocationInWindow(viewCoords);
            float viewStartOffset = viewCoords[0];
            float viewEndOffset = viewCoords[0] + view.getWidth();
            if (offset >= viewStartOffset && offset <= viewEndOffset) {
                return position;
            }
            position++;
        }
        return -2;
    }

    @Override
    public int barHeight(MeditationBar bar) {
        int height = getHeight();

        if (height <= 0) {
            height = (int) DimensionUtils.dipToPx(115, getContext());
        }

        int minHeight = (int) DimensionUtils.dipToPx(5, getContext());
        double scaledHeight = MathUtils.interpolate(bar.getValue(), 0, 100, minHeight, height);

        if (scaledHeight > height) {
            return height;
        }
        return (int) scaledHeight;
    }

    @Override
    public View viewAt(int column, int row) {
        return dayViews.get(column);
    }

    @Override
    public void setItems(List<MeditationBar> bars) {
        int defaultColor = ContextCompat.getColor(getContext(), R.color
                .graph_bar_default);

        int column = 0;
        for (MeditationBar bar : bars) {
            View view = dayViews.get(column);
            animateHeight(view, bar);
            animateBackground(view, bar.getColor(), defaultColor);
            column++;
        }
    }
}
