/*
 * Stacks a CirclesLiveView that fills the layout under a centred ImageButton with a transparent
 * background, and offers one facade so callers never touch the children. Breathing timing, circle
 * count and position calls pass straight to the circles view. Spinning, icon, click listener and
 * clickability act on the button. setColor is the one call that reaches both, tinting the rings
 * and the icon alike.
 */
package com.fenrolor.cacao.meditation.ui.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.meditation.model.data.ExerciseSession;

/**
 * Composite view of breathing animation and action button for exercise player
 */
public class ExercisePlayerWidget extends RelativeLayout {

    private CirclesLiveView circlesView;

    private ImageButton playButton;

    /**
     * Two-argument form that layout inflation calls; it delegates with a default style of 0.
     */
    public ExercisePlayerWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExercisePlayerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are built in code; the circles view is added first, so the button, added later,
        // draws on top of it.
        circlesView = new CirclesLiveView(context);
        LayoutParams circlesLayoutParams =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        circlesLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        circlesView.setLayoutParams(circlesLayoutParams);
        addView(circlesView);
        playButton = new ImageButton(context);
        LayoutParams playButtonLayoutParams =
            new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        playButtonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        playButton.setLayoutParams(playButtonLayoutParams);
        // A transparent background leaves only the icon visible over the rings.
        playButton.setBackgroundResource(android.R.color.transparent);
        addView(playButton);
        // The play icon shows until a caller sets another.
        setIcon(R.drawable.ic_play_new);
    }

    public void bindSession(ExerciseSession session) {
        circlesView.applyBreathing(session);
    }

    public void startSpinning() {
        // Pivots at half the button's own width and height, so the button turns in place; -360
        // degrees makes it a counter-clockwise turn.
        Animation rotateAnimation =
            new RotateAnimation(0.0f, -360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // One turn every 2000 ms at constant speed, repeating until stopSpinning clears the
        // animation.
        rotateAnimation.setDuration(2000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        playButton.startAnimation(rotateAnimation);
    }

    public void stopSpinning() {
        playButton.clearAnimation();
    }

    public void setActionButtonClickListener(OnClickListener listener) {
        playButton.setOnClickListener(listener);
    }

    public void setCircleNumber(int circles) {
        circlesView.setCircleNumber(circles);
    }

    public void setCircleTranslation(float pos) {
        circlesView.setCircle(pos);
    }

    public void setColor(@ColorInt int color) {
        circlesView.setColor(color);
        // SRC_IN keeps the icon's shape and paints it in the given colour.
        playButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setIcon(@DrawableRes int iconRes) {
        playButton.setImageResource(iconRes);
    }

    public void setPlayerButtonClickable(boolean clickable) {
        // Returns early when the state already matches, skipping a redundant setClickable call.
        if (playButton.isClickable() == clickable) {
            return;
        }
        playButton.setClickable(clickable);
    }
}
