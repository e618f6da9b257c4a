/*
 * A slider for picking a value from a minimum to a maximum in fixed steps, with an image at each
 * end and optional labelled ticks above the bar. Values map to the inner SeekBar's zero-based
 * progress through toSeekBarProgress and back through toValue, so min, max and step must be set
 * before progress is read or written. The inner listener swaps the thumb drawable while the user
 * drags and reports mapped values to a ProgressListener. Tick labels are placed in pixels after
 * layout, using the same step arithmetic.
 */
package com.fenrolor.goalsseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;

public class GoalsSeekBar extends RelativeLayout {

    /**
     * Both callbacks have empty bodies, so callers override only what they need; each receives the
     * mapped value, not raw seek bar progress.
     */
    public static class ProgressListener {
        public void onProgressChanged(int progress) {

        }

        public void onProgressCommitted(int progress) {

        }
    }

    private SeekBar seekBar;
    private int minValue;
    private int maxValue;
    private int defaultValue;
    private int stepValue;

    private SimpleDateFormat timeFormat;

    /**
     * Both are rebuilt by setSeekBarColor; the pressed one is shown only between the start and end
     * of a drag.
     */
    private GradientDrawable thumbDrawable;
    private GradientDrawable pressedThumbDrawable;

    /**
     * Holds every line and text view that addLabel creates, in the order they were added.
     */
    private List<View> addedViews = new ArrayList<>();
    private ImageView leftImage;
    private ImageView rightImage;

    /**
     * Starts as a no-op listener, and setProgressListener keeps it non-null, so callbacks need no
     * null check.
     */
    private ProgressListener progressListener = new ProgressListener();

    public GoalsSeekBar(final Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray customAttr = context.obtainStyledAttributes(attrs, R.styleable.GoalsSeekBar, 0, 0);

        timeFormat = new SimpleDateFormat("HH:mm");
        // A fixed UTC zone keeps formatted times from shifting with the device's time zone.
        timeFormat.setTimeZone(new SimpleTimeZone(0, "UTC"));

        final Drawable imageLeft = customAttr.getDrawable(R.styleable.GoalsSeekBar_image_left);
        final Drawable imageRight = customAttr.getDrawable(R.styleable.GoalsSeekBar_image_right);
        // -1 is the fallback for any missing attribute.
        maxValue = customAttr.getInt(R.styleable.GoalsSeekBar_max, -1);
        defaultValue = customAttr.getInt(R.styleable.GoalsSeekBar_default_value, -1);
        int seekbarColor = customAttr.getInt(R.styleable.GoalsSeekBar_seekbar_color, -1);
        minValue = customAttr.getInt(R.styleable.GoalsSeekBar_min, -1);
        // stepValue must not be zero, because both progress conversions divide by it.
        stepValue = customAttr.getInt(R.styleable.GoalsSeekBar_value_step, -1);

        // Every attribute is copied into locals or fields first, since the TypedArray must not be
        // read after recycle.
        customAttr.recycle();

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);

        // With attachToRoot true, the layout's children become direct children of this view. The
        // lookups below depend on their order: left image at 0, seek bar at 1, right image at 2.
        layoutInflater.inflate(R.layout.view_custom_goals, this, true);

        leftImage = (ImageView) getChildAt(0);
        rightImage = (ImageView) getChildAt(2);
        leftImage.setImageDrawable(imageLeft);
        rightImage.setImageDrawable(imageRight);
        seekBar = (SeekBar) getChildAt(1);
        // Max is set before progress so that a default above the seek bar's previous max is not
        // clamped. With min 5, max 60 and step 5, max progress is 11 and a default of 30 maps to
        // 5.
        seekBar.setMax(toSeekBarProgress(maxValue));
        seekBar.setProgress(toSeekBarProgress(defaultValue));
        // Also installs the resting thumb that the drag callbacks swap in and out.
        setSeekBarColor(seekbarColor);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are forwarded; setProgress and setRange change progress without
                // notifying the listener.
                if (fromUser) {
                    progressListener.onProgressChanged(getProgress());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setThumb(pressedThumbDrawable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setThumb(thumbDrawable);
                // Reported once per drag, when the touch ends.
                progressListener.onProgressCommitted(getProgress());
            }
        });
    }

    /**
     * Inverse of toSeekBarProgress; with min 5 and step 5, progress 3 gives 3*5+5 = 20.
     */
    private int toValue(int seekBarProgress) {
        return seekBarProgress * stepValue + minValue;
    }

    private void positionView(View view, int seekBarProgress, boolean after) {
        float seekbarX = seekBar.getX();
        // The integer division runs before the float conversion, so any remainder is dropped; min
        // 0, max 10 and step 3 give 3 steps.
        float stepCount = (maxValue - minValue) / stepValue;
        // The track width inside the paddings, split evenly over the steps. A 400 px bar with 20
        // px of padding on each side and 11 steps gives 360/11, about 32.7 px per step.
        float pixelsPerValueStep = (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight())
                / stepCount;
        float newX = seekbarX + (seekBarProgress * pixelsPerValueStep)
                + seekBar.getThumbOffset();
        // When after is true, the view's left edge is placed one view-width right of the tick;
        // otherwise the view is centred on the tick.
        view.setX(after ? newX + view.getWidth() : newX - view.getWidth() / 2);
    }

    /**
     * Integer division truncates, so values above min that fall between steps snap down; with min
     * 5 and step 5, 22 maps to 3.
     */
    private int toSeekBarProgress(int value) {
        return (value - minValue) / stepValue;
    }

    /**
     * Adds a tick line and a text label above the seek bar for the given value. Both are recorded
     * in addedViews and only get their horizontal positions after the next layout pass.
     */
    public void addLabel(final int value,
                         String text,
                         Typeface typeface) {

        final View line = new View(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.line_label));

        int lineWidth = getResources().getDimensionPixelSize(R.dimen.line_width);
        int lineHeight = getResources().getDimensionPixelSize(R.dimen.line_height);

        RelativeLayout.LayoutParams lineLayoutParam = new LayoutParams(lineWidth, lineHeight);
        lineLayoutParam.addRule(RelativeLayout.ABOVE, R.id.seek_bar);
        line.setLayoutParams(lineLayoutParam);
        addView(line);
        addedViews.add(line);

        final TextView textView = new TextView(getContext());
        textView.setText(text);
        // getDimension returns pixels, so dividing by density and then applying the result as sp
        // applies the user's font scale; at density 2, 28 px becomes 14 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.text_size_above_line) / getResources()
                .getDisplayMetrics().density);
        textView.setTextColor(getResources().getColor(R.color.seekbar_line));
        RelativeLayout.LayoutParams textViewLayoutParams =
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewLayoutParams.addRule(RelativeLayout.ABOVE, R.id.seek_bar);
        textView.setLayoutParams(textViewLayoutParams);

        int verticalMargin = getResources().getDimensionPixelSize(R.dimen.text_view_above_line_margin);
        // Both views sit directly above the seek bar, and this bottom padding lifts the text clear
        // of the tick line.
        textView.setPadding(0, 0, 0, verticalMargin);
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        addView(textView);
        addedViews.add(textView);

        // Labels can only be placed once the seek bar has been measured
        seekBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so each label is positioned once, not on every later layout.
                seekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                positionView(line, toSeekBarProgress(value), true);
                positionView(textView, toSeekBarProgress(value), false);
            }
        });
    }

    public int getProgress() {
        return toValue(seekBar.getProgress());
    }

    public void setProgressListener(ProgressListener progressListener) {
        // A null listener is replaced with a no-op one.
        this.progressListener = progressListener != null ? progressListener : new ProgressListener();
    }

    public void setImages(@DrawableRes int left, @DrawableRes int right) {
        leftImage.setImageResource(left);
        rightImage.setImageResource(right);
    }

    /**
     * All four fields are replaced before recomputing, because both conversions read min and step.
     * Labels that have already been positioned keep their old pixel positions.
     */
    public void setRange(int min, int max, int defaultValue, int step) {
        this.maxValue = max;
        this.minValue = min;
        this.defaultValue = defaultValue;
        this.stepValue = step;
        seekBar.setMax(toSeekBarProgress(maxValue));
        seekBar.setProgress(toSeekBarProgress(defaultValue));
    }

    /**
     * Takes a value on the min-to-max scale and does not notify the listener.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(toSeekBarProgress(progress));
    }

    public void setSeekBarColor(int color) {
        // mutate gives each drawable its own state, so recolouring does not affect other users of
        // the same resource.
        pressedThumbDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.visible_thumb_pressed).mutate();
        thumbDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.visible_thumb).mutate();

        pressedThumbDrawable.setColor(color);

        int seekbarWidth = getResources().getDimensionPixelSize(R.dimen.seekbar_width);
        thumbDrawable.setStroke(seekbarWidth, color);

        seekBar.setThumb(thumbDrawable);
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        // Tints layer 1, so the seek bar's progress drawable must be a LayerDrawable with at least
        // two layers.
        layerDrawable.getDrawable(1).setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
