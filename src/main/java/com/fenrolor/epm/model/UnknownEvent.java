/*
 * Holds a data string, an int marker and a timestamp, serialized as data, marker and ts, with
 * equality against any DataMarkerEvent carrying the same three values.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

/** Unknown event. */
abstract class UnknownEvent extends DataMarkerEvent {

  private final String data;
  private final int marker;
  private final long timestamp;

  UnknownEvent(String data, int marker, long timestamp) {
    // data must be non-null because equals and hashCode call methods on it without a check.
    if (data == null) {
      throw new NullPointerException("Null data");
    }
    this.data = data;
    this.marker = marker;
    this.timestamp = timestamp;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @SerializedName("data")
  @Override
  public String getData() {
    return data;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DataMarkerEvent) {
      DataMarkerEvent that = (DataMarkerEvent) o;
      return data.equals(that.getData())
          && marker == that.getMarker()
          && timestamp == that.getTimestamp();
    }
    return false;
  }

  @SerializedName("marker")
  @Override
  public int getMarker() {
    return marker;
  }

  @Override
  public int hashCode() {
    // The string hash and the marker mix in wrapping int arithmetic, then the folded timestamp is
    // XOR-ed in and the cast keeps the low 32 bits.
    long h = ((data.hashCode() ^ 0xf4243) * 1000003 ^ marker) * 1000003;
    return (int) (h ^ (timestamp ^ timestamp >>> 32));
  }

  @Override
  public String toString() {
    return "UnknownEvent{data=" + data + ", marker=" + marker + ", timestamp=" + timestamp + "}";
  }
}
