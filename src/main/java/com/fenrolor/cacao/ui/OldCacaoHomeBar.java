/*
 * Builds a clickable home-screen bar from an inflated layout holding an icon, a progress bar and a
 * ProgressTextView. The constructor calls init, which binds the child views and then applies the
 * XML attributes. A type value picks a preset title, background, progress drawable and icon, and
 * an optional text resource replaces the title. The progress setters all go through
 * animateProgress, which animates a named property of the text view together with the bar. Every
 * setter uses the views bound in init, so they only work once init has run.
 */
package com.fenrolor.cacao.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.home.view.ProgressTextView;
import com.fenrolor.cacao.ui.widget.HomeBarBase;

import java.util.ArrayList;
import java.util.List;

public class OldCacaoHomeBar extends HomeBarBase {
    private RelativeLayout containerLayout;
    private ImageView iconView;
    private ProgressBar progressBar;
    private ProgressTextView progressText;

    public OldCacaoHomeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must finish before any setter is used, since the fields it assigns stay null until
        // then.
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.cacao_home_bar, this);
        setClickable(true);
        containerLayout = (RelativeLayout) ButterKnife.findById(this, R.id.container);
        iconView = (ImageView) ButterKnife.findById(this, R.id.icon);
        progressBar = (ProgressBar) ButterKnife.findById(this, R.id.cacao_home_bar_progress);
        progressText = (ProgressTextView) ButterKnife.findById(this, R.id.text);

        // Without XML attributes the bar keeps the look of the inflated layout and no type is
        // applied.
        if (attrs == null) {
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CacaoHomeBar, 0, 0);
        // The attribute at index 1 is read as the type and defaults to 0, the activity preset; an
        // unknown value makes setType throw while the view is being built.
        int type = a.getInt(1, 0);
        setType(type);

        // -1 marks a missing text attribute. It is applied after setType, so a given text replaces
        // the preset title.
        int textResId = a.getResourceId(0, -1);
        if (textResId != -1) {
            setText(getResources().getString(textResId));
        }
        // The TypedArray is returned to the system once both values have been read, and it must
        // not be used after this.
        a.recycle();
    }

    public void setType(int type) {
        // Types 0 to 3 set a progress drawable. Types 4 and 5 hide the progress bar instead, and
        // nothing in this class makes it visible again.
        switch (type) {
            case 0:
                setText(R.string.activity);
                setBackground(R.drawable.bg_home_progress_activity_selector);
                setProgressDrawable(R.drawable.progress_bar_activity);
                setIcon(R.drawable.ic_home_bar_activity);
                break;
            case 1:
                setText(R.string.sleep);
                setBackground(R.drawable.bg_home_progress_sleep_selector);
                setProgressDrawable(R.drawable.progress_bar_sleep);
                setIcon(R.drawable.ic_home_bar_sleep);
                break;
            case 2:
                setText(R.string.day_overview_hydration_title);
                setBackground(R.drawable.bg_home_progress_water_intake_selector);
                setProgressDrawable(R.drawable.progress_bar_water_intake);
                setIcon(R.drawable.ic_homescreen_water_intake);
                break;
            case 3:
                setText(R.string.meditation_summary_title);
                setBackground(R.drawable.bg_home_progress_meditation_selector);
                setProgressDrawable(R.drawable.progress_bar_meditation);
                setIcon(R.drawable.ic_home_bar_meditation);
                break;
            case 4:
                setText(R.string.stress_tracking_home_title);
                setBackground(R.drawable.bg_home_progress_stress_selector);
                progressBar.setVisibility(View.GONE);
                setIcon(R.drawable.ic_homescreen_stress);
                break;
            case 5:
                setText(R.string.reproductive_health_home_bar_default_title);
                setBackground(R.drawable.bg_home_progress_reproductive_health_selector);
                progressBar.setVisibility(View.GONE);
                setIcon(R.drawable.ic_homescreen_period);
                break;
            default:
                throw new IllegalArgumentException("CacaoHomeBar type not supported! Type " + type);
        }
    }

    public void setBackground(int resource) {
        containerLayout.setBackgroundResource(resource);
    }

    public void setProgressDrawable(int resource) {
        progressBar.setProgressDrawable(getResources().getDrawable(resource));
    }

    @Override
    public void setIcon(int resource) {
        iconView.setImageResource(resource);
    }

    @Override
    public void setText(int resource) {
        progressText.setText(resource);
    }

    @Override
    public void setText(CharSequence text) {
        progressText.setText(text);
    }

    @Override
    public void setStepProgress(int percentage, int progress) {
        // ObjectAnimator finds the property by name, so ProgressTextView needs a setter matching
        // each name used here, such as "stepProgress".
        animateProgress(progressText, "stepProgress", progress, percentage);
    }

    @Override
    public void setTimeProgress(int percentage, long seconds) {
        animateProgress(progressText, "timeProgress", seconds, percentage);
    }

    @Override
    public void setPercentageProgress(int progress) {
        animateTextProgress(progressText, "percentageProgress", progress);
    }

    @Override
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void setLiterProgress(int percentage, double liters) {
        // The amount is narrowed to float for the animator. The oz variant receives the same kind
        // of double and animates the "ozProgress" property with it.
        animateProgress(progressText, "literProgress", (float) liters, percentage);
    }

    @Override
    public void setOzProgress(int percentage, double liters) {
        animateProgress(progressText, "ozProgress", (float) liters, percentage);
    }

    /**
     * Passing -1 as the bar value animates only the text; the long progress is widened to float.
     */
    private void animateTextProgress(ProgressTextView progressView, String propertyName, long progress) {
        animateProgress(progressView, propertyName, progress, -1);
    }

    /**
     * The text animates from its current value to the new one. The bar is given only an end value,
     * so the animator starts it from its current progress.
     */
    private void animateProgress(ProgressTextView progressView, String propertyName, float progressTextValue, int progressBarValue) {
        List<Animator> anim = new ArrayList<>();
        anim.add(ObjectAnimator.ofFloat(progressView, propertyName, progressView.getCurrentValue(), progressTextValue));

        // Values above 100 are capped, e.g. 130 becomes 100. Negative values other than -1 are
        // passed through unchanged.
        if (progressBarValue > 100) {
            progressBarValue = 100;
        }

        // -1 animates only the text, leaving the progress bar untouched
        if (progressBarValue != -1) {
            anim.add(ObjectAnimator.ofInt(progressBar, "progress", progressBarValue));
        }

        // Text and bar start together and share the interpolator and the duration from
        // HomeBarBase.
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.setDuration(HomeBarBase.AnimationDuration.getDuration());
        animSet.start();
    }
}
