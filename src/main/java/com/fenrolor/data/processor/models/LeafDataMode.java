/*
 * Immutable time span from start to end tagged ACTIVE, MOVEMENT or IDLE; create and both with
 * methods build a new record, so every copy goes through the record's null checks.
 */
package com.fenrolor.data.processor.models;

import org.joda.time.DateTime;

public abstract class LeafDataMode {

  public enum Type {
    ACTIVE,
    MOVEMENT,
    IDLE
  }

  public static LeafDataMode create(DateTime start, DateTime end, Type type) {
    return new LeafDataModeRecord(start, end, type);
  }

  public abstract DateTime getStart();

  public abstract DateTime getEnd();

  public abstract Type getType();

  /**
   * Returns a new span and leaves this one unchanged; start and end are never compared with each
   * other.
   */
  public LeafDataMode withEnd(DateTime end) {
    return new LeafDataModeRecord(getStart(), end, getType());
  }

  public LeafDataMode withStart(DateTime start) {
    return new LeafDataModeRecord(start, getEnd(), getType());
  }
}
