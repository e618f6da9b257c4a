/*
 * Holds an integer code and a timestamp as an immutable value, compared by value against any
 * StatusCodeEvent2 and hashed from the same two fields.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
abstract class AutoValue_ResetReasonEvent extends StatusCodeEvent2 {

  private final int code;
  private final long timestamp;

  AutoValue_ResetReasonEvent(
      int code,
      long timestamp) {
    this.code = code;
    this.timestamp = timestamp;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @SerializedName("code")
  @Override
  public int getCode() {
    return code;
  }

  @Override
  public String toString() {
    return "ResetReasonEvent{"
        + "code=" + code + ", "
        + "timestamp=" + timestamp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof StatusCodeEvent2) {
      StatusCodeEvent2 that = (StatusCodeEvent2) o;
      // Both code and timestamp must match; the other side's values come from its getters, so its
      // concrete class does not matter.
      return this.code == that.getCode()
          && this.timestamp == that.getTimestamp();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= code;
    h$ *= 1000003;
    // The high half of the timestamp is XORed into the low half so that timestamps differing only
    // above bit 31 can still hash differently.
    h$ ^= (timestamp >>> 32) ^ timestamp;
    return h$;
  }

}
