/*
 * Immutable sleep or non-tracking span with a start, an end and a LeafPosition; create returns the
 * record implementation, which requires all four values to be non-null.
 */
package com.fenrolor.data.processor.models;

import org.joda.time.DateTime;

public abstract class LeafDataSegment {

  public enum Type {
    SLEEP,
    NON_TRACKING
  }

  public static LeafDataSegment create(
      DateTime start, DateTime end, Type type, LeafPosition position) {
    return new LeafDataSegmentRecord(start, end, type, position);
  }

  public abstract DateTime getStart();

  public abstract DateTime getEnd();

  public abstract Type getType();

  public abstract LeafPosition getPosition();
}
