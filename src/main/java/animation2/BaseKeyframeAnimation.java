/*
 * Holds one fixed value and returns it from getValue whatever keyframe data is passed. getValueAt
 * packs the frame range, the endpoint values and three progress numbers into the FrameInfo owned
 * by this object and hands the result to getValue, which subclasses can override to compute a
 * value from it.
 */
package animation2;

import animation.KeyframeAnimation;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class BaseKeyframeAnimation<T> {

  @Nullable private KeyframeAnimation<?, ?> animation;
  private final FrameInfo<T> keyframes = new FrameInfo<>();
  @Nullable protected T value;

  public BaseKeyframeAnimation(@Nullable T value) {
    this.value = value;
  }

  @Nullable
  public T getValue(FrameInfo<T> keyframe) {
    return value;
  }

  @Nullable @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final T getValueAt(float startFrame, float endFrame, T startValue, T endValue, float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
    return getValue(this.keyframes.set(startFrame, endFrame, startValue, endValue, linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress));
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final void setAnimation(@Nullable KeyframeAnimation<?, ?> animation) {
    this.animation = animation;
  }
}
