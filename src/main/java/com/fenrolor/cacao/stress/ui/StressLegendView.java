/*
 * Builds a horizontal row with a small circle and a caption, set up from StressLegend XML
 * attributes: starting color, filled or outlined circle, and label text. setDrawableColor animates
 * the circle fill from the last applied color to a new one, and setText replaces the caption.
 */
package com.fenrolor.cacao.stress.ui;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.DimensionUtils;

/**
 * Custom view with a circle drawable and a label
 */
public class StressLegendView extends LinearLayout {

    private View view;
    private TextView textView;
    private int fromColor;

    public StressLegendView(Context context) {
        this(context, null);
    }

    public StressLegendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StressLegendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attributes the constructor returns before adding any children, so view and
        // textView stay null; setDrawableColor and setText both rely on them.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext()
                .obtainStyledAttributes(attrs, R.styleable.StressLegend, 0, 0);
        // Read before addDrawable runs, because addDrawable fills the circle with fromColor.
        fromColor = typedArray.getColor(R.styleable.StressLegend_stress_legend_color, Color.TRANSPARENT);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        addDrawable(context, typedArray.getBoolean(R.styleable.StressLegend_stress_legend_filled, true));
        addTextView(context, typedArray.getString(R.styleable.StressLegend_stress_legend_label));

        typedArray.recycle();
    }

    private void addDrawable(Context context, boolean filled) {
        int size = (int) DimensionUtils.dipToPxDefault(13f);
        view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        // mutate() gives this view its own drawable state, so coloring it does not change other
        // views using the same circle resource.
        view.setBackground(filled ?
                getResources().getDrawable(R.drawable.graph_circle).mutate() : getResources().getDrawable(R.drawable.graph_circle_outlined).mutate());
        // Only the filled circle gets the starting color; the outlined circle keeps its resource
        // appearance.
        if (filled) {
            GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
            gradientDrawable.setColor(fromColor);
        }
        addView(view);
    }

    private void addTextView(Context context, String label) {
        textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setText(label);
        textView.setPadding((int) DimensionUtils.dipToPxDefault(8f), 0, 0, 0);
        textView.setTextAppearance(context, R.style.TextAppearance_AppCompat_Caption);
        textView.setTextColor(getResources().getColor(R.color.gray_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(textView);
    }

    public void setDrawableColor(@ColorRes int colorRes) {
        int toColor = getResources().getColor(colorRes);
        GradientDrawable background = (GradientDrawable) view.getBackground();
        // Animates over 350 ms from the previous color. fromColor is updated at once, so a second
        // call starts from this call's target even while the first animation is still running.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        colorAnimation.addUpdateListener(valueAnimator -> background.setColor((int) valueAnimator.getAnimatedValue()));
        colorAnimation.setDuration(350);
        colorAnimation.start();
        fromColor = toColor;
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
