/*
 * Immutable bar carrying a height value, a color resource and a start/end time span, with
 * accessors, text form and value-based equality. Start and end are required and checked in the
 * constructor, while value and color are primitives that need no check.
 */
package com.fenrolor.cacao.ui;

import androidx.annotation.ColorRes;

import org.joda.time.DateTime;

final class AutoValue_TimeBar extends TimeBar {

  private final float value;
  private final int colorResId;
  private final DateTime start;
  private final DateTime end;

  AutoValue_TimeBar(
      float value,
      @ColorRes int colorResId,
      DateTime start,
      DateTime end) {
    this.value = value;
    this.colorResId = colorResId;
    if (start == null) {
      throw new NullPointerException("Null start");
    }
    this.start = start;
    if (end == null) {
      throw new NullPointerException("Null end");
    }
    this.end = end;
  }

  @Override
  public float value() {
    return value;
  }

  @ColorRes
  @Override
  public int colorResId() {
    return colorResId;
  }

  @Override
  public DateTime start() {
    return start;
  }

  @Override
  public DateTime end() {
    return end;
  }

  @Override
  public String toString() {
    return "TimeBar{"
        + "value=" + value + ", "
        + "colorResId=" + colorResId + ", "
        + "start=" + start + ", "
        + "end=" + end
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TimeBar) {
      TimeBar that = (TimeBar) o;
      // Floats are compared by their bit patterns, so NaN equals NaN and 0.0f differs from -0.0f,
      // keeping equals consistent with hashCode.
      return (Float.floatToIntBits(this.value) == Float.floatToIntBits(that.value()))
           && (this.colorResId == that.colorResId())
           && (this.start.equals(that.start()))
           && (this.end.equals(that.end()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the fields in order by multiplying by 1000003 and XORing each; the float enters as its
    // bit pattern, matching the comparison in equals.
    int h = 1;
    h *= 1000003;
    h ^= Float.floatToIntBits(this.value);
    h *= 1000003;
    h ^= this.colorResId;
    h *= 1000003;
    h ^= this.start.hashCode();
    h *= 1000003;
    h ^= this.end.hashCode();
    return h;
  }

}
