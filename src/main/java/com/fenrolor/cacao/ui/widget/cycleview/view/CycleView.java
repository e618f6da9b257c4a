/*
 * Stacks an ArcView and a floating action button whose label shows the selected value, and listens
 * to the arc so dragging the button around the circle changes the selection. The constructor reads
 * the arc's angles, color and sizes from XML attributes and builds both children. While a press
 * that hit the button is dragged, the button follows the finger's projection on the circle and
 * each change of marker value updates the label and the ItemSelectionListener. On release the
 * button is animated to the nearest marker through the fabAngle property, which runs setFabAngle
 * on each frame.
 */
package com.fenrolor.cacao.ui.widget.cycleview.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.cycle.ui.CycleRenderer;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.DimensionUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import app.ui2.LabelDrawable;
import app.ui2.PointDistance;

import java.util.ArrayList;
import java.util.List;

import segment.CycleSegment;
import segment.FertileSegment;
import segment.InfertileSegment;
import segment.PeriodSegment;

public class CycleView extends RelativeLayout implements ArcView.ArcListener {

  /**
   * True only between a press that landed on the button and the next release.
   */
  private boolean fabPressed = false;
  /**
   * Last angle of the button around the arc, set by setFabPosition and reset to -1 after each
   * release.
   */
  private float fabAngle;
  private ArcView arc;
  private FloatingActionButton fab;
  private boolean fabEnabled = true;
  private LabelDrawable fabLabel;
  private FabClickListener fabClickListener;
  private ItemSelectionListener selectionListener;
  private List<CycleSegment> segments;
  /**
   * Value of the selected marker, -1 before any selection; used to report only changes.
   */
  private int selectedValue = -1;

  public CycleView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CycleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(attrs);
  }

  /**
   * ObjectAnimator calls setFabAngle by name on each frame over 300 ms; auto-cancel stops an
   * earlier animation of the same property so a new release takes over.
   */
  private void animateFabAngle(float startAngle, float endAngle) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "fabAngle", startAngle, endAngle);
    objectAnimator.setDuration(300);
    objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    objectAnimator.setAutoCancel(true);
    objectAnimator.start();
  }

  private void createArc(double startAngle, double endAngle, int color, float cornerSize, float threshold, float thickness) {
    arc = new ArcView(getContext());
    arc.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    arc.setListener(this);
    arc.setAngleStart(startAngle);
    arc.setAngleEnd(endAngle);
    // cornerSize serves as both the stroke width and the thickness the arc subtracts from its
    // radius, while the thickness attribute sizes the dashed circle.
    arc.setThickness(cornerSize);
    arc.setThreshold(threshold);
    arc.setDashedViewSize(thickness);

    Paint arcPaint = new Paint();
    {
      arcPaint.setStyle(Paint.Style.STROKE);
      arcPaint.setColor(color);
      arcPaint.setStrokeWidth(cornerSize);
      arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }
    arc.setArcPaint(arcPaint);

    addView(arc);
  }

  private void createFab() {
    // Inflated without a parent, so layout parameters from the layout file are not applied; the
    // button stays invisible until setFabPosition fades it in.
    fab = (FloatingActionButton) LayoutInflater.from(getContext()).inflate(R.layout.fab, null);
    fabLabel = new LabelDrawable(getContext());
    fab.setVisibility(INVISIBLE);
    fab.setImageDrawable(fabLabel);

    addView(fab);
  }

  private void readAttributes(AttributeSet attrs) {
    double startAngle = 0;
    double endAngle = 0;
    int color = 0;
    float cornerSize = 0;
    float threshold = 0;
    float thickness = 0;

    if (attrs != null) {
      TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CycleView, 0, 0);
      {
        // Angles come in degrees from XML and are kept in radians; missing attributes fall back to
        // 0.
        startAngle = Math.toRadians(a.getFloat(R.styleable.CycleView_arcStartAngle, 0f));
        endAngle = Math.toRadians(a.getFloat(R.styleable.CycleView_arcEndAngle, 0f));
        color = a.getColor(R.styleable.CycleView_arcBackgroundColor, 0);
        cornerSize = a.getDimension(R.styleable.CycleView_arcCornerSize, 0f);
        threshold = a.getDimension(R.styleable.CycleView_arcThreshold, 0f);
        thickness = a.getDimension(R.styleable.CycleView_arcThickness, 0f);
      }
      a.recycle();
    }

    createArc(startAngle, endAngle, color, cornerSize, threshold, thickness);
    createFab();
  }

  /**
   * Treats the button as a circle whose radius is half its larger side, plus 7 dp of slack.
   * Example: a 56-pixel button at (100, 200) is hit within 28 pixels plus 7 dp of (128, 228).
   */
  private boolean isFabHit(PointF fingerPos) {
    float extraTouchSize = DimensionUtils.dipToPxDefault(7f);
    float size = Math.max(fab.getWidth(), fab.getHeight());
    size /= 2f;
    PointF fabCenter = new PointF(fab.getX() + size, fab.getY() + size);

    double distance = PointDistance.distance(fingerPos, fabCenter);

    return distance <= size + extraTouchSize;
  }

  @Override
  public void onPress(@NonNull PointF location) {
    // The click listener fires for every press the arc reports, whether or not it hit the button.
    fabPressed = isFabHit(location);
    if (fabClickListener != null) {
      fabClickListener.onFabClick();
    }
  }

  @Override
  public void onDrag(@NonNull PointF location, @Nullable DashedMarker marker) {
    if (!fabPressed) return;

    setFabPosition(location);

    if (marker == null) return;
    int position = marker.getValue();

    // Staying on the same marker keeps the label and skips the listener.
    if (position == selectedValue) return;

    selectedValue = position;
    setFabValue(position);

    if (selectionListener != null) {
      selectionListener.onItemSelected(position);
    }
  }

  @Override
  public void onRelease(@Nullable DashedMarker marker, float fabEndAngle) {
    if (marker == null && fabAngle == -1) {
      fabAngle = fabEndAngle;
    }

    // The animation starts from the button's current angle and ends on the marker's angle.
    if (marker != null) {
      animateFabAngle(fabAngle, (float) marker.getAngle());
    }

    fabPressed = false;
    // Reset after the animation's start value is read; its frames set it again through
    // setFabPosition.
    fabAngle = -1f;
  }

  public double getAngleSweep() {
    return arc.getAngleEnd() - arc.getAngleStart();
  }

  public double getAngleEnd() {
    return arc.getAngleEnd();
  }

  public double getAngleStart() {
    return arc.getAngleStart();
  }

  @VisibleForTesting
  public ArcView getArc() {
    return arc;
  }

  /**
   * Marker count of the first fertile segment, or 0 if there is none; segments must already be
   * set.
   */
  public int getFertileSize() {
    for (CycleSegment segment : segments) {
      if (segment instanceof FertileSegment) {
        return segment.getMarkers().size();
      }
    }

    return 0;
  }

  /**
   * A collapsed infertile segment counts as 14, an expanded one as its marker count. Example: one
   * collapsed and one with 5 markers give 19.
   */
  public int getInfertileDrawingSize() {
    int size = 0;

    for (CycleSegment segment : segments) {
      if (segment instanceof InfertileSegment) {
        InfertileSegment infertileSegment = (InfertileSegment) segment;

        if (infertileSegment.isCollapsed()) {
          size += 14;
        } else {
          size += infertileSegment.getMarkers().size();
        }
      }
    }

    return size;
  }

  public List<CycleSegment> getInfertileSegments() {
    List<CycleSegment> segments = new ArrayList<>();

    for (CycleSegment segment : this.segments) {
      if (segment instanceof InfertileSegment) {
        segments.add(segment);
      }
    }

    return segments;
  }

  /**
   * Marker count of the first period segment, or 0 if there is none.
   */
  public int getPeriodSize() {
    for (CycleSegment segment : segments) {
      if (segment instanceof PeriodSegment) {
        return segment.getMarkers().size();
      }
    }

    return 0;
  }

  public List<CycleSegment> getSegments() {
    return segments;
  }

  public PointF getPointOnArc(double angle) {
    return arc.pointOnArc(angle);
  }

  public void setFabClickListener(FabClickListener fabClickListener) {
    this.fabClickListener = fabClickListener;
  }

  public void setSelectionListener(ItemSelectionListener selectionListener) {
    this.selectionListener = selectionListener;
  }

  /**
   * Stores the item on the arc first, so a later release uses it for the end angle even when no
   * marker has that value. With scroll true the button jumps to the marker; label and listener
   * change only when the value differs.
   */
  public void selectItem(int item, boolean scroll) {
    arc.setSelectedItemPosition(item);
    DashedMarker marker = arc.findMarkerByPosition(item);

    if (marker == null) {
      return;
    }

    if (scroll) {
      PointF position = marker.getPosition();
      setFabPosition(position);
    }

    int position = marker.getValue();
    if (selectedValue == position) return;

    selectedValue = position;
    setFabValue(position);

    if (selectionListener != null) {
      selectionListener.onItemSelected(position);
    }
  }

  public void setCycleViewAdapter(CycleRenderer adapter) {
    adapter.attach(this);
  }

  public void setDashedViewPosition(Integer dashedViewPosition) {
    arc.setDashedViewPosition(dashedViewPosition);
  }

  @Keep
  public void setFabAngle(float angle) {
    PointF point = getPointOnArc(angle);
    DashedMarker nearest = arc.findNearestMarker(point);
    selectItem(nearest.getValue(), false);
    setFabPosition(point);
  }

  public void setFabEnabled(boolean value) {
    this.fabEnabled = value;
  }

  public void setFabLabel(String value) {
    fabLabel.setTitle(value);
  }

  void setFabPosition(PointF point) {
    // Ignored while the button is disabled; otherwise records its angle and centers it on the
    // point.
    if (point == null || !fabEnabled) return;

    fabAngle = (float) arc.angleOf(point);
    float x = point.x - fab.getWidth() / 2f;
    float y = point.y - fab.getHeight() / 2f;
    fab.setX(x);
    fab.setY(y);

    CacaoUtils.fadeIn(fab, 500);
  }

  public void setFabValue(int value) {
    // Shown one-based: value 0 is labeled 1.
    fabLabel.setSubtitle(String.valueOf(value + 1));
  }

  public void setSegments(List<CycleSegment> segments) {
    // Each segment is linked to this view before the arc recomputes its markers and redraws.
    this.segments = segments;

    for (CycleSegment segment : ListUtils.nullToEmpty(segments)) {
      segment.setCycleView(this);
    }

    arc.setSegments(segments);
  }

  public interface FabClickListener {
    void onFabClick();
  }

  public interface ItemSelectionListener {
    void onItemSelected(int item);
  }

}
