/*
 * Draws one dashed circle outline centred in the view. The paint is built once during
 * construction. onSizeChanged stores the size and radius, and onDraw reads them, so until the
 * first size change those fields are zero and the circle has no radius.
 */
package com.fenrolor.goalsseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class DashedCircleView extends View {

    private int width;
    private int height;
    /**
     * Set only in onSizeChanged and kept small enough that the stroke stays inside the view's
     * bounds.
     */
    private float radius;
    private Paint paint;

    /**
     * Every constructor reaches the three-argument one, so every instance goes through initPaint.
     */
    public DashedCircleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DashedCircleView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initPaint();
    }

    /**
     * Scales density-independent pixels by the display density; at density 2, 5 dp becomes 10 px.
     */
    private static float dpToPx(int dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dpToPx(2, getContext()));
        paint.setColor(getContext().getResources().getColor(R.color.dark_gray));
        // Dashes are 5 dp long with 2 dp gaps, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(
                new float[] {dpToPx(5, getContext()), dpToPx(2, getContext())}, 0
        ));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(width / 2f, height / 2f, radius, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Half the shorter side less the 2 dp stroke width; a 100x80 px view at density 1 gives 40
        // - 2 = 38 px.
        radius = Math.min(w, h) / 2f - dpToPx(2, getContext());
    }
}
