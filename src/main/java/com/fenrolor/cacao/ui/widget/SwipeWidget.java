/*
 * Collapsible panel that is shifted up by a negative top margin equal to the required hiding_space
 * height. It reveals one inner view by growing its own layout height. Touch events forwarded
 * through onTouch resize it live, clamped between the minimum and measured maximum heights, and a
 * release may snap it to either end. expandLater and collapseLater animate it, and collapseLater
 * also removes the inner view. currentHeight tracks the applied height, the animating and touching
 * flags block resizing during animations or drags, and each expand or collapse decision is passed
 * to the optional consumer.
 */
package com.fenrolor.cacao.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.DimensionUtils;

import app.ui.AnimatorUtils.AnimationEndListener;
import app.ui.HeightAnimation;
import java8.util.function.Consumer;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess", "UnusedAssignment"})
public class SwipeWidget extends LinearLayout {

    private int hidingHeight;
    /**
     * Visible height of the layout as used in layoutParams
     */
    private int currentHeight;
    private int expandedHeight;
    private boolean animating;
    private boolean touching;
    // True until an animation settles the height; while it is true, inner layout changes animate
    // to the new height instead of setting it directly.
    private boolean layoutDirty;
    private boolean expandable;
    private boolean expanded;
    private float lastTouchY;
    private float touchStartY;
    private View innerView;

    private Consumer<Boolean> expandedConsumer;

    public SwipeWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setOnExpandedConsumer(Consumer<Boolean> expandedConsumer) {
        this.expandedConsumer = expandedConsumer;
    }

    public SwipeWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null)
            throw new RuntimeException("Missing AttributeSet");

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwipeWidget, 0, 0);
        if (!typedArray.hasValue(R.styleable.SwipeWidget_hiding_space))
            throw new RuntimeException("Missing required xml property hiding_space");

        resetState();

        // hiding_space is read as an integer in dp and converted to px.
        hidingHeight = (int) (DimensionUtils.dipToPxDefault(typedArray.getInt(R.styleable.SwipeWidget_hiding_space, 0)));
        typedArray.recycle();
    }

    // Collapsed height: the hiding space plus the inner view's minimum height.
    private int getMinHeight() {
        return innerView == null ? hidingHeight : hidingHeight + innerView.getMinimumHeight();
    }

    private int getMaxHeight() {
        if (innerView == null) return hidingHeight;
        // measured with its current content: its last measure may have been within this layout's smaller height
        innerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return hidingHeight + innerView.getMeasuredHeight();
    }

    // Marks the widget busy so onTouch ignores input until the animation ends. The end callback
    // records the reached height and clears layoutDirty; for a collapse it also removes the inner
    // view, which sets layoutDirty again.
    private void animateHeight(final int targetHeight, final boolean collapseAfter) {
        animating = true;
        Animation heightAnimation = new HeightAnimation(SwipeWidget.this, targetHeight);
        heightAnimation.setDuration(300);
        heightAnimation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                currentHeight = targetHeight;
                animating = false;
                layoutDirty = false;

                if (collapseAfter)
                    removeInnerView();
            }
        });

        startAnimation(heightAnimation);
    }


    private void collapseAndRemove() {
        animateHeight(hidingHeight, true);
        notifyExpanded(false);
    }

    private void removeInnerView() {
        removeAllViews();
        innerView = null;
        layoutDirty = true;
    }

    private void expandAnimated() {
        animateHeight(getMaxHeight(), false);
        notifyExpanded(true);
    }

    // Call when finger is released - will show or hide inner view completely based on current
    // innerView exposition and movement history.
    private void settleOnRelease() {
        // Uses the whole drag since ACTION_DOWN, unlike the per-event delta in onTouch.
        float yDiff = lastTouchY - touchStartY;
        if (!isDraggingDirection(yDiff))
            return;

        int maxHeight = getMaxHeight();
        // Snaps only when the drag covered at least a fifth of the inner view's height and the
        // panel is not already at either end; for example, a 200 px inner view needs a 40 px drag.
        if (shouldSnap(yDiff, maxHeight)) {
            if (yDiff > 0) {
                animateHeight(maxHeight, false);
                notifyExpanded(true);
            } else {
                animateHeight(getMinHeight(), false);
                notifyExpanded(false);
            }
        }
    }

    private boolean isDraggingDirection(float yDiff) {
        // Upward drags always count, downward drags count only when ACTION_DOWN allowed expansion,
        // and a zero difference never counts.
        return (yDiff > 0 && expandable) || yDiff < 0;
    }

    private boolean shouldSnap(float yDiff, int maxHeight) {
        return Math.abs(yDiff) >= innerView.getHeight() / 5f
                && currentHeight != maxHeight
                && currentHeight != getMinHeight();
    }

    private void notifyExpanded(boolean expanded) {
        this.expanded = expanded;
        if (expandedConsumer != null)
            expandedConsumer.accept(expanded);
    }

    private void onInnerLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        onInnerHeightChanged(v);
    }

    private void onInnerHeightChanged(View v) {
        int newHeight = v.getHeight() + hidingHeight;
        // Compares against the recorded expandedHeight plus hidingHeight. With hidingHeight 50 and
        // expandedHeight 250, heights below 250 or from 251 to 299 are applied, while 300 and
        // above are ignored.
        if (shouldResize(newHeight, expandedHeight + hidingHeight)) {
            // animate while the height has not been settled by an animation
            if (layoutDirty)
                animateHeight(newHeight, false);
            else
                setHeight(newHeight);

            expandedHeight = newHeight;
        }
    }

    /**
     * Ignore unchanged heights, heights not below the given maximum and changes during touch.
     */
    private boolean shouldResize(int newHeight, int maxHeight) {
        return expandedHeight != newHeight
                && newHeight < maxHeight
                && !touching;
    }

    // Applies the height through the layout params, so they must already be set by the parent.
    private void setHeight(int newHeight) {
        currentHeight = newHeight;
        getLayoutParams().height = currentHeight;
        requestLayout();
    }

    /**
     * Provide innerView touch events to the layout
     *
     * @param canExpand whether dragging down may expand the inner view
     * @return True if innerView was moved, False otherwise
     */
    public boolean onTouch(int action, float y, boolean canExpand) {
        // Up and cancel still clear touching here; otherwise a drag that ends during an animation
        // would keep blocking inner resizes.
        if (innerView == null || animating) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                touching = false;
            return false;
        }

        // Delta since the previous event, taken before lastTouchY is updated.
        float yDiff = y - lastTouchY;
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = touchStartY = y;
                expandable = canExpand;
                touching = true;
                return false;
            }

            case MotionEvent.ACTION_MOVE: {
                lastTouchY = y;

                // getMaxHeight remeasures the inner view on every move.
                int maxHeight = getMaxHeight();
                int minHeight = getMinHeight();
                if (currentHeight < minHeight || currentHeight > maxHeight)
                    return false;

                // The next lines clamp newHeight into [minHeight, maxHeight] by reusing both
                // variables, and report expanded or collapsed when it overshoots. For example,
                // current 100, delta +30 and bounds 40 to 120 give 120 and report expanded.
                int newHeight = currentHeight + (int) yDiff;
                if (newHeight > maxHeight)
                    notifyExpanded(true);
                else
                    maxHeight = newHeight;

                if (maxHeight < minHeight)
                    notifyExpanded(false);
                else
                    minHeight = maxHeight;

                if (isDraggingDirection(yDiff)) {
                    setHeight(minHeight);
                    return true;
                }
                return false;
            }

            case MotionEvent.ACTION_UP: {
                // Must run before the touch positions are reset, because it reads them.
                settleOnRelease();
                touchStartY = lastTouchY = -1;
                touching = false;
                return false;
            }

            default: {
                if (action == MotionEvent.ACTION_CANCEL) {
                    touchStartY = lastTouchY = -1;
                    touching = false;
                }
                return false;
            }
        }
    }

    private void resetState() {
        lastTouchY = -1;
        animating = false;
        touching = false;
        expandable = false;
        layoutDirty = true;
    }

    public void collapseLater() {
        // Posted to the view's message queue, so it runs after the current call returns.
        post(this::collapseAndRemove);
    }

    public void expandLater() {
        post(this::expandAnimated);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // set hidden by shifting up by the hiding space
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        // Requires the parent's layout params to support margins; the cast fails otherwise.
        params.topMargin = -hidingHeight;
        setMinimumHeight(hidingHeight);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean hasInnerView() {
        return innerView != null;
    }

    public void setInnerView(View v) {
        removeAllViews();
        innerView = v;
        // Uses the view's current height, which is 0 if it has not been laid out yet.
        expandedHeight = hidingHeight + v.getHeight();
        // resetState sets layoutDirty, so the inner view's first height change is animated.
        resetState();

        v.addOnLayoutChangeListener((v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> onInnerLayoutChange(v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        addView(v);
    }
}
