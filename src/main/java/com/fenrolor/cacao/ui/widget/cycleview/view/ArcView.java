/*
 * Draws a circular track from angleStart to angleEnd, the markers of its CycleSegments and an
 * optional dashed circle, and turns touches into press, drag and release calls on an ArcListener.
 * Angles are kept in radians measured from the top of the circle and are shifted to canvas angles
 * only for drawing and point math. onSizeChanged sets the radius, center and bounds, then has each
 * segment compute and prepare its markers; segments set earlier wait for that step. Touch handling
 * projects each finger position onto the circle and finds markers by value or by nearest angle.
 */
package com.fenrolor.cacao.ui.widget.cycleview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.ListUtils;
import app.ui2.PointDistance;
import segment.CycleSegment;

import java.util.List;

public class ArcView extends View {

  private ArcListener listener;
  private List<CycleSegment> segments;

  private RectF arcBounds;
  private PointF arcCenter;
  private Paint arcPaint;
  private boolean dragging = false;
  private double radius;
  /**
   * Marker value around which the dashed circle is drawn; null means no circle is drawn.
   */
  private Integer dashedPosition;
  private Paint dashedPaint;
  private float dashedSize;
  private double angleStart;
  private double angleEnd;
  /**
   * Largest distance in pixels between the finger and its projection onto the circle at which a
   * press starts a drag.
   */
  private double threshold;
  private float thickness;
  /**
   * Set once the view has a size; until then updateSegments does nothing.
   */
  private boolean sizeCalculated;
  /**
   * Marker value whose angle is reported as the end angle on release.
   */
  private int selectedPosition;

  public ArcView(Context context) {
    this(context, null);
  }

  public ArcView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ArcView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupTouchListener();
  }

  /**
   * Builds a stroke paint whose dashes and gaps alternate by the two size resources.
   */
  private void initDashedPaint() {
    float strokeWidth = getResources().getDimension(R.dimen.cycle_dashed_view_border_stroke_width);
    float dashSize = getResources().getDimension(R.dimen.cycle_dashed_view_border_size);
    float separatorSize = getResources().getDimension(R.dimen.cycle_dashed_view_border_separator_size);

    dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    dashedPaint.setPathEffect(new DashPathEffect(new float[]{dashSize, separatorSize}, 0));
    dashedPaint.setStrokeWidth(strokeWidth);
    dashedPaint.setStyle(Paint.Style.STROKE);
    dashedPaint.setColor(getContext().getResources().getColor(R.color.cycle_dashed_view_border_color));
  }

  // Converts a canvas angle into an angle in [0, 2π) measured from the top of the circle.
  private double normalizeAngle(double a) {
    // Example: atan2 gives -π/2 for a point straight above the center, which becomes 0; a point to
    // the left gives π, which becomes 3π/2.
    a += Math.PI / 2;
    if (a < 0) a += 2 * Math.PI;
    return a;
  }

  // Converts an angle measured from the top of the circle back into a canvas angle.
  private double toCanvasAngle(double a) {
    return a - Math.PI / 2;
  }

  private void drawArc(Canvas canvas) {
    // Canvas drawArc takes degrees with 0 at three o'clock, so angleStart 0 becomes -90 and the
    // arc starts at the top; the sweep runs clockwise by angleEnd minus angleStart.
    canvas.drawArc(
        arcBounds,
        (float) Math.toDegrees(toCanvasAngle(angleStart)),
        (float) Math.toDegrees(getAngleSweep()),
        false,
        arcPaint
    );
  }

  private void drawDashedView(Canvas canvas) {
    // findMarkerByPosition walks segments directly, so both checks must come before it.
    if (segments == null || dashedPosition == null) return;
    DashedMarker dashedMarker = findMarkerByPosition(dashedPosition);

    if (dashedMarker == null) return;
    PointF markerPosition = dashedMarker.getPosition();
    // The circle's diameter is dashedSize, centered on the marker.
    canvas.drawCircle(markerPosition.x, markerPosition.y, dashedSize / 2, dashedPaint);
  }

  private void drawSegments(Canvas canvas) {
    for (CycleSegment segment : ListUtils.nullToEmpty(segments)) {
      segment.draw(canvas);
    }
  }

  private boolean isWithinThreshold(PointF fingerPos, PointF arcPos) {
    return PointDistance.distance(arcPos, fingerPos) <= threshold;
  }

  /**
   * Always returns true so the view keeps receiving the rest of the gesture. Every event is first
   * snapped onto the circle, and the marker nearest that projection goes with drags and releases.
   */
  private boolean handleTouch(View v, MotionEvent event) {
    if (segments == null) return true;
    PointF fingerPos = new PointF(event.getX(), event.getY());
    PointF projection = snapToArc(fingerPos);
    DashedMarker dashedMarker = findNearestMarker(projection);

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // A drag starts only when the finger is near the circle line itself, not merely inside the
        // view.
        if (isWithinThreshold(fingerPos, projection)) {
          dragging = true;
          if (listener != null) listener.onPress(fingerPos);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (dragging && listener != null) {
          listener.onDrag(projection, dashedMarker);
        }
        break;
      case MotionEvent.ACTION_UP:
        if (dragging && listener != null) {
          float endAngle = 0;
          // The end angle comes from the marker for the last selected value, or stays 0 when no
          // marker has that value.
          DashedMarker markerAtSelectedPosition = findMarkerByPosition(selectedPosition);

          if (markerAtSelectedPosition != null) {
            endAngle = (float) markerAtSelectedPosition.getAngle();
          }

          listener.onRelease(dashedMarker, endAngle);
        }
        dragging = false;
        break;
      // A cancelled gesture stops dragging without notifying the listener.
      case MotionEvent.ACTION_CANCEL:
        dragging = false;
        break;
    }
    return true;
  }

  private void setupTouchListener() {
    this.setOnTouchListener((v, event) -> handleTouch(v, event));
  }

  public double getAngleSweep() {
    return angleEnd - angleStart;
  }

  /**
   * A no-op before the first size change; onSizeChanged calls it again then.
   */
  public void updateSegments() {
    if (segments != null && sizeCalculated) {
      List<CycleSegment> segments = this.segments;
      for (CycleSegment segment : segments) {
        segment.calculateMarkerPositions();
        segment.prepareMarkers();
      }
    }
  }

  public double getAngleEnd() {
    return angleEnd;
  }

  public double getAngleStart() {
    return angleStart;
  }

  /**
   * Requires arcCenter, which onSizeChanged or setArcCenter sets.
   */
  public double angleOf(PointF point) {
    PointF delta = new PointF(point.x - arcCenter.x, point.y - arcCenter.y);
    double a = Math.atan2(delta.y, delta.x);
    return normalizeAngle(a);
  }

  @Nullable
  DashedMarker findMarkerByPosition(int pos) {
    for (CycleSegment segment : segments) {
      for (DashedMarker marker : segment.getMarkers()) {
        if (marker.getValue() == pos) {
          return marker;
        }
      }
    }
    return null;
  }

  /**
   * Picks the marker whose angle differs least from the point's angle; on ties the earlier marker
   * stays, and with no markers the result is null.
   */
  public DashedMarker findNearestMarker(PointF point) {
    double a = angleOf(point);
    DashedMarker nearest = null;
    for (CycleSegment s : segments) {
      for (DashedMarker dm : s.getMarkers()) {
        if (nearest == null ||
            Math.abs(nearest.getAngle() - a) > Math.abs(a - dm.getAngle())) {
          nearest = dm;
        }
      }
    }
    return nearest;
  }

  /**
   * Keeps the finger's angle but moves the point to distance radius from the center.
   */
  public PointF snapToArc(PointF fingerPos) {
    double a = angleOf(fingerPos);
    return pointOnArc(a);
  }

  /**
   * Example: angle 0 maps to (centerX, centerY - radius), the top, and π/2 to (centerX + radius,
   * centerY).
   */
  public PointF pointOnArc(double angle) {
    double a = toCanvasAngle(angle);
    float x = (float) (arcCenter.x + radius * Math.cos(a));
    float y = (float) (arcCenter.y + radius * Math.sin(a));
    return new PointF(x, y);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // In this order the arc covers the dashed circle and segment markers cover both.
    drawDashedView(canvas);
    drawArc(canvas);
    drawSegments(canvas);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Leaves room for the stroke and a 20-pixel margin. Example: a 400 by 300 view with thickness
    // 10 gives radius 120, center (200, 150) and bounds from (80, 30) to (320, 270).
    radius = Math.min(w, h) / 2f - thickness - 20f;
    arcCenter = new PointF((float) w / 2, (float) h / 2);
    arcBounds = new RectF(
        (float) (arcCenter.x - radius),
        (float) (arcCenter.y - radius),
        (float) (arcCenter.x + radius),
        (float) (arcCenter.y + radius)
    );
    sizeCalculated = true;
    updateSegments();
  }

  public void setListener(ArcListener listener) {
    this.listener = listener;
  }

  public void setAngleEnd(double angleEnd) {
    this.angleEnd = angleEnd;
  }

  public void setAngleStart(double angleStart) {
    this.angleStart = angleStart;
  }

  @VisibleForTesting
  public void setArcCenter(PointF arcCenter) {
    this.arcCenter = arcCenter;
  }

  public void setArcPaint(Paint paint) {
    this.arcPaint = paint;
  }

  public void setDashedViewPosition(Integer position) {
    // The dashed paint is built whenever a position arrives while none is held.
    if (dashedPosition == null) {
      initDashedPaint();
    }

    dashedPosition = position;
  }

  public void setDashedViewSize(float dashedSize) {
    this.dashedSize = dashedSize;
  }

  @VisibleForTesting
  public void setRadius(double radius) {
    this.radius = radius;
  }

  public void setSegments(List<CycleSegment> segments) {
    this.segments = segments;
    updateSegments();
    invalidate();
  }

  public void setSelectedItemPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  @VisibleForTesting
  public void setSizeCalculated(boolean sizeCalculated) {
    this.sizeCalculated = sizeCalculated;
  }

  public void setThickness(float thickness) {
    this.thickness = thickness;
  }

  public void setThreshold(double threshold) {
    this.threshold = threshold;
  }

  /**
   * onPress comes on a down near the circle; onDrag and onRelease come only while a drag is
   * active.
   */
  public interface ArcListener {

    void onDrag(@NonNull PointF location, @Nullable DashedMarker marker);

    void onPress(@NonNull PointF location);

    void onRelease(@Nullable DashedMarker marker, float fabEndAngle);
  }

}
