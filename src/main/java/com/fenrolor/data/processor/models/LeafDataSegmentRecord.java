/*
 * Record implementation behind LeafDataSegment. It checks each argument for null in the order
 * start, end, type, position, so the exception message names the first missing one. Equality and
 * hashing are based on all four fields.
 */
package com.fenrolor.data.processor.models;

import org.joda.time.DateTime;

final class LeafDataSegmentRecord extends LeafDataSegment {

  private final DateTime start;
  private final DateTime end;
  private final LeafDataSegment.Type type;
  private final LeafPosition leafPosition;

  LeafDataSegmentRecord(
      DateTime start, DateTime end, LeafDataSegment.Type type, LeafPosition leafPosition) {
    if (start == null) {
      throw new NullPointerException("Null start");
    }
    this.start = start;
    if (end == null) {
      throw new NullPointerException("Null end");
    }
    this.end = end;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (leafPosition == null) {
      throw new NullPointerException("Null leafPosition");
    }
    this.leafPosition = leafPosition;
  }

  @Override
  public DateTime getEnd() {
    return end;
  }

  @Override
  public LeafPosition getPosition() {
    return leafPosition;
  }

  @Override
  public DateTime getStart() {
    return start;
  }

  @Override
  public LeafDataSegment.Type getType() {
    return type;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any LeafDataSegment through its getters, including LeafPosition equality,
    // so segments at different positions differ even when their times are identical.
    if (o instanceof LeafDataSegment) {
      LeafDataSegment segment = (LeafDataSegment) o;
      return start.equals(segment.getStart())
          && end.equals(segment.getEnd())
          && type.equals(segment.getType())
          && leafPosition.equals(segment.getPosition());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds four hashes: start XOR 1000003, times 1000003, XOR end, times 1000003, XOR type, times
    // 1000003, XOR position; int multiplication wraps silently.
    return (((start.hashCode() ^ 0xf4243) * 1000003 ^ end.hashCode()) * 1000003 ^ type.hashCode())
            * 1000003
        ^ leafPosition.hashCode();
  }

  @Override
  public String toString() {
    return "LeafDataSegment{start=" + start + ", end=" + end + ", type=" + type
        + ", leafPosition=" + leafPosition + "}";
  }
}
