/*
 * Describes one segment of an animated value: start and end values, easing interpolators, and a
 * frame range. The frame range is turned into a [0,1] progress window relative to a composition's
 * start frame and duration. The progress bounds and the Float and Integer views of the values are
 * computed on first request and cached in fields that start at sentinel values. containsProgress
 * uses the cached window to decide whether an overall progress falls inside this keyframe.
 */
package animation2;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

public class Keyframe<T> {
  @Nullable private final n0.Composition composition;
  public final @Nullable T startValue;
  public final @Nullable T endValue;
  public final @Nullable Interpolator interpolator;
  public final @Nullable Interpolator xInterpolator;
  public final @Nullable Interpolator yInterpolator;

  // sentinel values mark the cached values as not yet computed
  private float startValueFloat = -3.9876458E06F;
  private float endValueFloat = -3.9876458E06F;
  private int startValueInt = 784923401;
  private int endValueInt = 784923401;

  public PointF startPoint = null;
  public PointF endPoint = null;

  /**
   * Keyframe progress from [0,1]
   */
  private float startProgress = Float.MIN_VALUE;
  private float endProgress = Float.MIN_VALUE;

  public final float startFrame;
  public @Nullable Float endFrame;

  public Keyframe(n0.Composition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    xInterpolator = null;
    yInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Variant with separate x and y interpolators, leaving the single interpolator null.
   */
  public Keyframe(n0.Composition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator xInterpolator, @Nullable Interpolator yInterpolator, float startFrame,
      @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    interpolator = null;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  protected Keyframe(n0.Composition composition, @Nullable T startValue, @Nullable T endValue,
      @Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
      @Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.xInterpolator = xInterpolator;
    this.yInterpolator = yInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Static keyframe without a composition: the end value equals the start value and there are no
   * interpolators. Both progress getters return early when composition is null, so the window is 0
   * to 1.
   */
  public Keyframe(T startValue) {
    composition = null;
    this.startValue = startValue;
    endValue = startValue;
    interpolator = null;
    xInterpolator = null;
    yInterpolator = null;
    startFrame = Float.MIN_VALUE;
    endFrame = Float.MAX_VALUE;
  }

  public boolean containsProgress(@FloatRange(from = 0, to = 1) float progress) {
    // The window is half-open, so progress equal to the end bound is excluded; for a keyframe
    // built without a composition, progress 1 is outside it.
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f;
    } else if (endProgress == Float.MIN_VALUE) {
      // With no end frame the window runs to progress 1.
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        // Example: a composition with start frame 0 and a duration of 100, and this keyframe on
        // frames 20 to 50, give start 0.2 plus a duration of 0.3, so the end is 0.5.
        float durationFrames = endFrame - startFrame;
        float durationProgress = durationFrames / composition.getDurationFrames();
        endProgress = getStartProgress() + durationProgress;
      }
    }
    return endProgress;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f;
    } else if (startProgress == Float.MIN_VALUE) {
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }


  public float getStartValueFloat() {
    if (startValueFloat == -3.9876458E06F) {
      // Unboxes startValue as a Float, so a null value or a value of another type throws; a start
      // value equal to the sentinel is cast again on every call.
      startValueFloat = (Float) startValue;
    }
    return startValueFloat;
  }

  public float getEndValueFloat() {
    if (endValueFloat == -3.9876458E06F) {
      endValueFloat = (Float) endValue;
    }
    return endValueFloat;
  }


  public int getStartValueInt() {
    if (startValueInt == 784923401) {
      startValueInt = (Integer) startValue;
    }
    return startValueInt;
  }

  public int getEndValueInt() {
    if (endValueInt == 784923401) {
      endValueInt = (Integer) endValue;
    }
    return endValueInt;
  }


  public boolean hasNoInterpolators() {
    return interpolator == null && xInterpolator == null && yInterpolator == null;
  }

  @Override public String toString() {
    return "Keyframe{" + "startValue=" + startValue + ", endValue=" + endValue + ", startFrame="
        + startFrame + ", endFrame=" + endFrame + ", interpolator=" + interpolator + '}';
  }
}
