/*
 * Stores a mode span's start, end and type, rejecting null for each, and compares and hashes on
 * all three, so equal spans match whichever LeafDataMode implementation holds them.
 */
package com.fenrolor.data.processor.models;

import org.joda.time.DateTime;

final class LeafDataModeRecord extends LeafDataMode {

  private final DateTime start;
  private final DateTime end;
  private final LeafDataMode.Type type;

  LeafDataModeRecord(DateTime start, DateTime end, LeafDataMode.Type type) {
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
  }

  @Override
  public DateTime getEnd() {
    return end;
  }

  @Override
  public DateTime getStart() {
    return start;
  }

  @Override
  public LeafDataMode.Type getType() {
    return type;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any LeafDataMode with the same start, end and type is equal, because the other side is read
    // through its getters.
    if (o instanceof LeafDataMode) {
      LeafDataMode mode = (LeafDataMode) o;
      return start.equals(mode.getStart())
          && end.equals(mode.getEnd())
          && type.equals(mode.getType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-and-XOR scheme as the other records: start, then end, then type, with
    // each step wrapping in int arithmetic.
    return ((start.hashCode() ^ 0xf4243) * 1000003 ^ end.hashCode()) * 1000003 ^ type.hashCode();
  }

  @Override
  public String toString() {
    return "LeafDataMode{start=" + start + ", end=" + end + ", type=" + type + "}";
  }
}
