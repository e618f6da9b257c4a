/*
 * Animates a view's layout height from its height when the animation is created to a target
 * height. Each frame sets a linear share of the difference on the layout params and requests a new
 * layout.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class HeightAnimation extends Animation {

    private View view;
    private int startHeight;
    private int targetHeight;

    public HeightAnimation(View view, int targetVal) {
        this.view = view;
        targetHeight = targetVal;
        // The start height is read once, at construction, so it comes from the view's height at
        // that moment rather than when the animation starts.
        startHeight = view.getHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // For example, going from 100 to 300 at an interpolated time of 0.5 gives a height of 200;
        // the int cast drops any fraction.
        int diff = (int)((targetHeight - startHeight) * interpolatedTime);
        params.height = startHeight + diff;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the animation framework that this animation changes the view's
        // bounds.
        return true;
    }
}
