/*
 * Card widget that shows an image, a title and a description taken from XML attributes, and has an
 * animated selected state. The constructor inflates its own layout, looks up the child views and
 * reads the styleable values. setAsSelected then calls animateSelection, which scales the image
 * and fades both the card and its indicator. Only one animation runs at a time, because the
 * animator field holds the running set and cancels it before a new one starts.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.res.ResourcesCompat;

import butterknife.ButterKnife;

import com.fenrolor.cacao.R;

public class SelectionCard extends FrameLayout {

    private ImageView image;

    private int animationDuration;
    private View selectedIndicator;
    private Animator animator;

    public SelectionCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectionCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.widget_selection_card, this);
        // Without attributes the card keeps only its inflated layout, and image and
        // selectedIndicator stay null, so it must come from XML before setAsSelected or setImage
        // is used.
        if (attrs == null) return;

        selectedIndicator = ButterKnife.findById(this, R.id.view_leaf_selection_indicator);
        image = ButterKnife.findById(this, R.id.image);
        TextView title = ButterKnife.findById(this, R.id.title);
        TextView description = ButterKnife.findById(this, R.id.description);

        // Styleable indices: 0 = image, 1 = title, 2 = description
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SelectionCard, 0, 0);
        int imageRes = a.getResourceId(0, 0);
        image.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), imageRes, null));
        title.setText(getResources().getString(a.getResourceId(1, 0)));
        description.setText(a.getResourceId(2, 0));
        a.recycle();

        // The duration comes from the platform's medium animation time, so the effect matches
        // system transitions.
        animationDuration = getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.inject(this);
    }

    public void setAsSelected(boolean selected) {
        if (selected) {
            selectedIndicator.setVisibility(VISIBLE);

            // Selected: the image grows to 110% and the card and indicator become fully opaque.
            animateSelection(1.10f, 1f, 1f);
        } else {
            selectedIndicator.setVisibility(GONE);

            // Deselected: the image returns to normal size, the card fades to half alpha and the
            // indicator fades to fully transparent.
            animateSelection(1f, 0.5f, 0f);
        }
    }

    public void setImage(@DrawableRes int imageRes) {
        image.setImageResource(imageRes);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    private void animateSelection(float scale, float alpha, float indicatorAlpha) {
        // Cancelling fires onAnimationCancel, which clears the field before the new set replaces
        // it.
        if (animator != null)
            animator.cancel();

        AnimatorSet animatorSet = new AnimatorSet();
        // Each animator starts from the current value, not a fixed one, so a cancelled animation
        // hands over smoothly from wherever it stopped.
        Animator animScaleX = ObjectAnimator.ofFloat(image, View.SCALE_X, image.getScaleX(), scale);
        Animator animScaleY = ObjectAnimator.ofFloat(image, View.SCALE_Y, image.getScaleY(), scale);
        Animator animAlpha = ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), alpha);
        Animator animIndicator = ObjectAnimator.ofFloat(selectedIndicator, View.ALPHA, selectedIndicator.getAlpha(), indicatorAlpha);
        animatorSet.play(animScaleX).with(animScaleY).with(animAlpha).with(animIndicator);

        animatorSet.setDuration(animationDuration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animator = null;
            }
        });

        animatorSet.start();
        animator = animatorSet;
    }
}
