/*
 * Immutable timestamped sample with a kind and an int value; create returns the record
 * implementation, which rejects a null time or type.
 */
package com.fenrolor.data.processor.models;

import org.joda.time.DateTime;

public abstract class LeafDataElement {

  public enum Type {
    STEP,
    MOVEMENT,
    IDLE
  }

  public static LeafDataElement create(DateTime time, Type type, int value) {
    return new LeafDataElementRecord(time, type, value);
  }

  public abstract DateTime getTime();

  public abstract Type getType();

  public abstract int getValue();
}
