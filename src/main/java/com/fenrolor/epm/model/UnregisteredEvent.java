/*
 * Carries a timestamp and a free-form map of field names to values, serialized as fields and ts,
 * and equal to any FieldsEvent with an equal map and timestamp.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/** Unregistered event. */
abstract class UnregisteredEvent extends FieldsEvent {

  private final Map<String, Object> fields;
  private final long timestamp;

  UnregisteredEvent(Map<String, Object> fields, long timestamp) {
    if (fields == null) {
      throw new NullPointerException("Null fields");
    }
    // The caller's map is kept as is, so changing it afterwards also changes this event's equals
    // and hashCode results.
    this.fields = fields;
    this.timestamp = timestamp;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @SerializedName("fields")
  @Override
  public Map<String, Object> getFields() {
    return fields;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FieldsEvent) {
      FieldsEvent that = (FieldsEvent) o;
      return fields.equals(that.getFields()) && timestamp == that.getTimestamp();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The map's hash depends on its entries; the rest follows the same wrap-then-fold scheme as
    // the other events.
    long h = (fields.hashCode() ^ 0xf4243) * 1000003;
    return (int) (h ^ (timestamp ^ timestamp >>> 32));
  }

  @Override
  public String toString() {
    return "UnregisteredEvent{fields=" + fields + ", timestamp=" + timestamp + "}";
  }
}
