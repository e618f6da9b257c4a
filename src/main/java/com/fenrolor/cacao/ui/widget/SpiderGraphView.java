/*
 * Radar-style chart of stress items, with one axis per item, a tappable icon at each axis end, a
 * filled closed curve for today's values and an outlined curve for yesterday's. setValues gathers
 * the values, creates or reuses the icons and runs a 350 ms animator. Each frame of that animator
 * replaces todayValues and yesterdayValues and invalidates the view. onDraw recomputes the centre,
 * radius and angle offset from the current size and icon count, then draws the grid, axes, icons
 * and both curves from the stored values. Tapping an icon reports the item's type to the selection
 * listener, if one is set.
 */
package com.fenrolor.cacao.ui.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.stress.StressCalculation;
import com.fenrolor.cacao.util.DimensionUtils;
import com.fenrolor.cacao.util.MathUtils;
import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

public class SpiderGraphView extends FrameLayout {

    /**
     * Half the icon's side; icons are laid out as squares of twice this size.
     */
    private static final float iconRadius = DimensionUtils.dipToPxDefault(20);
    private static final float labelGap = DimensionUtils.dipToPxDefault(8);

    /**
     * Per-axis values used as fractions of the radius: 1 reaches the outer grid circle and 0.5
     * reaches the third ring.
     */
    private List<Float> yesterdayValues = new ArrayList<>();
    private List<Float> todayValues = new ArrayList<>();
    private List<ImageView> iconViews = new ArrayList<>();

    /**
     * radius, angleOffset and center are recomputed at the start of every onDraw and read by
     * buildCurves and positionIcons.
     */
    private float radius = 0;
    private float angleOffset = 0;
    private PointF center = new PointF(0, 0);

    // Paint
    private Paint backgroundPaint;
    private Paint axisPaint;
    private Paint gridPaint;
    private Paint fillPaint;
    private Path fillPath;
    private Paint strokePaint;
    private Path strokePath;
    /**
     * Field initializers run after the superclass constructor, so getContext() works here;
     * initPaints then animates the fill from this colour to the same resource.
     */
    private int filledColor = ContextCompat.getColor(getContext(), R.color.alpha10SpiderDay);

    private TypeSelectListener selectionListener;

    private static void collectValues(List todayList, List yesterdayList, StressCalculation.StressItem item) {
        todayList.add(item.todayValue());
        yesterdayList.add(item.yesterdayValue());
    }

    public SpiderGraphView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpiderGraphView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * @return pair of calculated x/y offsets for given angle
     */
    private PointF rotatePoint(float distanceFromCentre, float control, float angleInRadians,
                               float offsetX, float offsetY) {
        // Rotates the local point (distanceFromCentre along the axis, control across it) by the
        // angle, then translates it by the offset; with control 0 the result is simply the point
        // at that distance along the axis.
        float x = (float) Math.cos(angleInRadians) * distanceFromCentre - (float) Math.sin(angleInRadians) * control + offsetX;
        float y = distanceFromCentre * (float) Math.sin(angleInRadians) + control * (float) Math.cos(angleInRadians) + offsetY;
        return new PointF(x, y);
    }

    /**
     * @return bezier segments of a closed curve through the tops of the axes
     */
    private List<BezierSegment> buildCurves(List<Float> values) {
        int pointCount = values.size();

        List<PointF> rightControlPoints = new ArrayList<>();
        List<PointF> endPoints = new ArrayList<>();
        List<PointF> leftControlPoints = new ArrayList<>();

        for (int i = 0; i < pointCount; i++) {
            float value = values.get(i);
            float axisLength = radius * value;
            // Control points sit radius/20 to either side of each vertex, across its axis; for
            // example, a radius of 300 px places them 15 px away.
            float controlDistance = radius / 20;
            // Uses the same angle formula as positionIcons, so each vertex lies on its icon's
            // axis.
            float angle = (float) Math.PI * ((float) i * 2 / pointCount + angleOffset);

            rightControlPoints.add(rotatePoint(axisLength, controlDistance, angle, center.x, center.y));
            endPoints.add(rotatePoint(axisLength, 0, angle, center.x, center.y));
            leftControlPoints.add(rotatePoint(axisLength, -controlDistance, angle, center.x, center.y));
        }


        // reuse previously calculated control points
        List<BezierSegment> pathPoints = new ArrayList<>();
        for (int i = 0; i < pointCount; i++) {
            // Segment i runs from vertex i-1 to vertex i. Its first control is the point beside
            // vertex i-1 and its second is the point on the other side of vertex i. For i = 0 the
            // index wraps to pointCount - 1, which closes the curve.
            PointF leftControlPoint = rightControlPoints.get((i + pointCount - 1) % pointCount);
            PointF endPoint = endPoints.get(i % pointCount);
            PointF rightControlPoint = leftControlPoints.get(i % pointCount);

            pathPoints.add(BezierSegment.create(leftControlPoint, endPoint, rightControlPoint));
        }

        return pathPoints;
    }

    private void createIconViews(List<StressCalculation.StressItem> stressItems) {
        for (int i = 0; i < stressItems.size(); i++) {
            StressCalculation.StressItem stressItem = stressItems.get(i);
            ImageView iconView;

            if (i < iconViews.size()) {
                // reuse already created images
                iconView = iconViews.get(i);
            } else {
                // Creating new icons at first load only
                iconView = new ImageView(getContext());
                iconView.setLayoutParams(new LayoutParams((int) iconRadius * 2, (int) iconRadius * 2));
                addView(iconView);
                iconViews.add(iconView);
            }

            iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), stressItem.iconResId()));
            // Each listener captures its own item, so a reused icon reports the newest item for
            // its position.
            iconView.setOnClickListener(v -> onIconClicked(stressItem, v));
        }
    }

    private void onIconClicked(StressCalculation.StressItem stressItem, View v) {
        if (selectionListener != null)
            selectionListener.onTypeSelected(stressItem.type());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        center.set(getWidth() / 2f, getHeight() / 2f);
        // Leaves room for the axis gap and the icon beyond the outer circle; for example, a
        // 600×800 view with iconRadius 50 and labelGap 20 px gives a radius of 300 - 100 - 20 =
        // 180.
        radius = Math.min(center.x, center.y) - iconRadius * 2 - labelGap;
        int pointCount = iconViews.size();
        // Turns all axes by π(1/n + 0.5); with 4 icons, axis 0 sits at 0.75π and the others follow
        // every 0.5π.
        angleOffset = 1f / pointCount + 0.5f;

        drawGrid(canvas);

        // axes and icon positions
        positionIcons(canvas, pointCount);

        // actual stress values
        drawCurve(canvas, buildCurves(todayValues), fillPath, fillPaint);
        drawCurve(canvas, buildCurves(yesterdayValues), strokePath, strokePaint);
    }

    private void drawGrid(Canvas canvas) {
        int gridCount = 6;
        // Six equal bands: a radius of 180 gives dashed rings at 30, 60, 90, 120 and 150, with the
        // solid outer ring at 180 drawn over a filled disc.
        float gridRadius = radius / gridCount;

        canvas.drawCircle(center.x, center.y, gridRadius * gridCount, backgroundPaint);
        for (int i = 1; i < gridCount; i++) {
            canvas.drawCircle(center.x, center.y, gridRadius * i, gridPaint);
        }
        canvas.drawCircle(center.x, center.y, gridRadius * gridCount, axisPaint);
    }

    private void positionIcons(Canvas canvas, int pointCount) {
        for (int i = 0; i < pointCount; i++) {
            float angle = (float) Math.PI * ((float) i * 2 / pointCount + angleOffset);
            // The axis line ends labelGap beyond the outer circle, and the icon's centre sits a
            // further iconRadius out.
            PointF labelCenter = rotatePoint(radius + labelGap, 0, angle, center.x, center.y);
            canvas.drawLine(center.x, center.y, labelCenter.x, labelCenter.y, axisPaint);

            labelCenter = rotatePoint(radius + iconRadius + labelGap, 0, angle, center.x, center.y);
            ImageView iconView = iconViews.get(i);
            // Centres the icon using its laid-out size, which is 0 before its first layout.
            iconView.setX(labelCenter.x - iconView.getWidth() / 2f);
            iconView.setY(labelCenter.y - iconView.getHeight() / 2f);
        }
    }

    private void drawCurve(Canvas canvas, List<BezierSegment> pathPoints, Path path, Paint paint) {
        if (pathPoints.size() == 0)
            return;

        // rewind clears the reused path before this frame's curve.
        path.rewind();
        // Starting at the last vertex lets segment 0, which ends at vertex 0, begin where the path
        // already is.
        PointF startPoint = pathPoints.get(pathPoints.size() - 1).endPoint();
        path.moveTo(startPoint.x, startPoint.y);

        for (BezierSegment point : pathPoints) {
            PointF leftControl = point.leftControlPoint();
            PointF rightControl = point.rightControlPoint();
            PointF endPoint = point.endPoint();
            path.cubicTo(leftControl.x, leftControl.y, rightControl.x, rightControl.y, endPoint.x, endPoint.y);
        }
        path.close();
        canvas.drawPath(path, paint);
    }


    private void initPaints() {
        // ViewGroups skip onDraw unless this flag is cleared.
        setWillNotDraw(false);
        fillPath = new Path();
        strokePath = new Path();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#f5f5f5"));

        axisPaint = new Paint();
        axisPaint.setColor(Color.parseColor("#cdcdcd"));
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setAntiAlias(true);
        float axisWidth = DimensionUtils.dipToPxDefault(1);
        axisPaint.setStrokeWidth(axisWidth);

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float dashSize = DimensionUtils.dipToPxDefault(4);
        gridPaint.setPathEffect(new DashPathEffect(new float[]{dashSize, dashSize}, 0));
        gridPaint.setStrokeWidth(axisWidth);
        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.parseColor("#cdcdcd"));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        // Also starts the fill colour animation, which is what sets fillPaint's colour.
        setFilledColor(R.color.alpha10SpiderDay);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(Color.parseColor("#72c8ff"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(axisWidth);
    }

    private void animateValues(List targetTodayValues, List targetYesterdayValues, ValueAnimator animation) {
        // Each frame takes the values left by the previous frame as its start, not the values
        // present when setValues was called.
        int value = (int) animation.getAnimatedValue();
        updateValues(value,
                new ArrayList<>(todayValues),
                targetTodayValues,
                new ArrayList<>(yesterdayValues),
                targetYesterdayValues);
    }

    private void animateFilledColor(Integer currentColor, Integer targetColor) {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), currentColor, targetColor);
        valueAnimator.addUpdateListener(this::applyFillColor);
        valueAnimator.setDuration(350);
        valueAnimator.start();
    }

    private void updateValues(Integer animationProgress,
                              List<Float> todayBefore,
                              List<Float> todayAfter,
                              List<Float> yesterdayBefore,
                              List<Float> yesterdayAfter) {
        List<Float> todayUpdated = new ArrayList<>();
        List<Float> yesterdayUpdated = new ArrayList<>();


        // Axes with no target value shrink to 0. Axes with no previous
        // value start from 0 and grow out from the centre.
        for (int i = 0; i < iconViews.size(); i++) {
            float todayStart = i < todayBefore.size() ? todayBefore.get(i) : 0f;
            float todayEnd = i < todayAfter.size() ? todayAfter.get(i) : 0f;
            // MathUtils.interpolate receives the progress, the animator's 1 to 100 range, and the
            // start and end values.
            todayUpdated.add((float) MathUtils.interpolate(
                    animationProgress,
                    1.0,
                    100.0,
                    todayStart,
                    todayEnd)
            );

            float yesterdayStart = i < yesterdayBefore.size() ? yesterdayBefore.get(i) : 0f;
            float yesterdayEnd = i < yesterdayAfter.size() ? yesterdayAfter.get(i) : 0f;
            yesterdayUpdated.add((float) MathUtils.interpolate(
                    animationProgress,
                    1.0,
                    100.0,
                    yesterdayStart,
                    yesterdayEnd)
            );
        }

        // New lists are assigned rather than edited in place, so the copies taken by animateValues
        // are not affected.
        this.todayValues = todayUpdated;
        this.yesterdayValues = yesterdayUpdated;

        invalidate();
    }

    private void applyFillColor(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        fillPaint.setColor(value);
        invalidate();
    }

    public void setSelectionListener(TypeSelectListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Takes a colour resource; the fill fades from the previously set colour over 350 ms.
     */
    public void setFilledColor(@ColorRes int newFilledColor) {
        int newColor = ContextCompat.getColor(getContext(), newFilledColor);
        animateFilledColor(filledColor, newColor);
        filledColor = newColor;
    }

    public void setValues(List<StressCalculation.StressItem> stressItems) {
        List todayValues = new ArrayList();
        List yesterdayValues = new ArrayList();
        // Values are gathered in stressItems' order, which is the same order createIconViews uses
        // for the icons; the animator listener then keeps these lists as its targets.
        StreamSupport.stream(stressItems).forEach(item -> collectValues(todayValues, yesterdayValues, item));
        createIconViews(stressItems);

        // Progress runs from 1 to 100, matching the range passed to interpolate in updateValues.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(animation -> animateValues(todayValues, yesterdayValues, animation));
        valueAnimator.setDuration(350);
        valueAnimator.start();
    }

    @AutoValue
    public static abstract class BezierSegment {
        public abstract PointF leftControlPoint();

        public abstract PointF endPoint();

        public abstract PointF rightControlPoint();

        /**
         * The only factory for segments; the implementation rejects null points.
         */
        public static BezierSegment create(PointF leftControlPoint, PointF endPoint, PointF rightControlPoint) {
            return new BezierSegmentImpl(leftControlPoint, endPoint, rightControlPoint);
        }
    }

    public interface TypeSelectListener {
        /**
         * Receives StressItem.type() of the tapped icon.
         */
        void onTypeSelected(int type);
    }
}
