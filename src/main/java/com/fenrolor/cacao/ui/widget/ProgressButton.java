/*
 * Builds a FrameLayout that holds a centred row of icon and label, plus an indeterminate spinner
 * that stays hidden until setLoading. The progress and loading modes share the clickable flag:
 * setActive and setLoading each set it, so whichever is called last decides. onDraw paints the
 * fill from the active flag and the clamped percent, and the child views are drawn over it.
 * buttonText keeps the label so that resetProgress can restore it after setProgressText has
 * replaced it, and reset undoes loading, active and progress in turn.
 */
package com.fenrolor.cacao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.fenrolor.cacao.util.DimensionUtils;

/**
 * A button with a label and an icon that can turn into a progress bar (setActive), filled from the
 * left as setProgress reports percents, or show a spinner instead of its label (setLoading).
 */
public class ProgressButton extends FrameLayout {

    private final Paint trackPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private final LinearLayout content;
    private final ImageView icon;
    private final TextView text;
    private final ProgressBar spinner;

    private CharSequence buttonText;
    private boolean active;
    private int progress;

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this the track and fill rectangles would
        // never be painted.
        setWillNotDraw(false);
        // setButtonColors tints the background it has (DimensionUtils.setRippleBackground).
        setBackgroundColor(Color.WHITE);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        content.addView(icon);
        content.addView(text);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        spinner.setVisibility(GONE);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setButtonText(CharSequence buttonText) {
        this.buttonText = buttonText;
        text.setText(buttonText);
    }

    public void setIcon(@DrawableRes int iconRes) {
        icon.setImageResource(iconRes);
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setButtonColors(@ColorInt int color, @ColorInt int pressedColor) {
        DimensionUtils.setRippleBackground(this, color, pressedColor);
    }

    public void setProgressColors(@ColorInt int trackColor, @ColorInt int progressColor) {
        trackPaint.setColor(trackColor);
        progressPaint.setColor(progressColor);
        invalidate();
    }

    /** Shows the progress bar instead of the plain button; a button in progress takes no clicks. */
    public void setActive(boolean active) {
        this.active = active;
        setClickable(!active);
        icon.setVisibility(active ? GONE : VISIBLE);
        invalidate();
    }

    public void setProgress(int percent) {
        // The percent is clamped so the fill never extends past the view: 130 becomes 100 and -5
        // becomes 0.
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void setProgressText(@StringRes int textRes) {
        text.setText(textRes);
    }

    public void setLoading(boolean loading) {
        spinner.setVisibility(loading ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the content measured, so a wrap-content button keeps
        // its size while the spinner shows.
        content.setVisibility(loading ? INVISIBLE : VISIBLE);
        setClickable(!loading);
    }

    public void resetProgress() {
        setProgress(0);
        text.setText(buttonText);
    }

    /**
     * Loading and active both set the clickable flag to true here, so the button ends up
     * clickable, with its icon visible, an empty fill and the label from setButtonText.
     */
    public void reset() {
        setLoading(false);
        setActive(false);
        resetProgress();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (active) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
            // The fill width is the view width times the percent over 100, so a 300 px button at
            // 40 gets a 120 px fill over the full-width track.
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
    }
}
