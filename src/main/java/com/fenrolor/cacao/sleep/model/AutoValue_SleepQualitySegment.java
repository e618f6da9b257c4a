/*
 * Immutable value implementation of SleepQualitySegment holding a type code and a start and end
 * time, with a builder that refuses to build while any property is unset. Equality compares all
 * three values against any SleepQualitySegment, not just this class, and hashCode mixes the same
 * three values so equal segments hash alike.
 */
package com.fenrolor.cacao.sleep.model;

import org.joda.time.DateTime;

final class AutoValue_SleepQualitySegment extends SleepQualitySegment {

  private final int type;
  private final DateTime start;
  private final DateTime end;

  private AutoValue_SleepQualitySegment(
      int type,
      DateTime start,
      DateTime end) {
    this.type = type;
    this.start = start;
    this.end = end;
  }

  @Override
  public DateTime end() {
    return end;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // start and end cannot be null here, because the private constructor is only reached through
    // build, which rejects them; equals is therefore called on them without checks.
    if (o instanceof SleepQualitySegment) {
      SleepQualitySegment that = (SleepQualitySegment) o;
      return (this.type == that.type())
           && (this.start.equals(that.start()))
           && (this.end.equals(that.end()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field's hash, so field order matters:
    // swapping start and end gives a different hash.
    int h = 1;
    h *= 1000003;
    h ^= this.type;
    h *= 1000003;
    h ^= this.start.hashCode();
    h *= 1000003;
    h ^= this.end.hashCode();
    return h;
  }

  @Override
  public DateTime start() {
    return start;
  }

  @Override
  public String toString() {
    return "SleepQualitySegment{"
        + "type=" + type + ", "
        + "start=" + start + ", "
        + "end=" + end
        + "}";
  }

  @Override
  public int type() {
    return type;
  }

  static final class SegmentBuilderImpl extends SleepQualitySegment.SegmentBuilder {
    /**
     * type is boxed so an unset value is null and distinct from every int, including 0.
     */
    private Integer type;
    private DateTime start;
    private DateTime end;
    SegmentBuilderImpl() {
    }
    @Override
    public SleepQualitySegment.SegmentBuilder setType(int type) {
      this.type = type;
      return this;
    }
    @Override
    public SleepQualitySegment.SegmentBuilder setStart(DateTime start) {
      this.start = start;
      return this;
    }
    @Override
    public SleepQualitySegment.SegmentBuilder setEnd(DateTime end) {
      this.end = end;
      return this;
    }
    @Override
    public SleepQualitySegment build() {
      // Names of unset properties are appended in order; with only start set, the message reads
      // "Missing required properties: type end".
      String missing = "";
      if (this.type == null) {
        missing += " type";
      }
      if (this.start == null) {
        missing += " start";
      }
      if (this.end == null) {
        missing += " end";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SleepQualitySegment(
          this.type,
          this.start,
          this.end);
    }
  }

}
