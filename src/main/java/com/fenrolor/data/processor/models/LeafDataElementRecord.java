/*
 * Holds the three values behind LeafDataElement and gives them value semantics: equality and hash
 * use time, type and value, so two samples with equal fields can stand in for each other as map
 * keys or set members.
 */
package com.fenrolor.data.processor.models;

import org.joda.time.DateTime;

final class LeafDataElementRecord extends LeafDataElement {

  private final DateTime time;
  private final LeafDataElement.Type type;
  private final int value;

  LeafDataElementRecord(DateTime time, LeafDataElement.Type type, int value) {
    if (time == null) {
      throw new NullPointerException("Null time");
    }
    this.time = time;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    this.value = value;
  }

  @Override
  public DateTime getTime() {
    return time;
  }

  @Override
  public LeafDataElement.Type getType() {
    return type;
  }

  @Override
  public int getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any LeafDataElement, not only this class, so a different implementation with equal
    // fields compares equal.
    if (o instanceof LeafDataElement) {
      LeafDataElement element = (LeafDataElement) o;
      return time.equals(element.getTime())
          && type.equals(element.getType())
          && value == element.getValue();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // 0xf4243 is 1000003 in hex; each field is folded in by multiplying by that prime and XOR-ing
    // the next hash, and the int overflow wraps.
    return ((time.hashCode() ^ 0xf4243) * 1000003 ^ type.hashCode()) * 1000003 ^ value;
  }

  @Override
  public String toString() {
    return "LeafDataElement{time=" + time + ", type=" + type + ", value=" + value + "}";
  }
}
