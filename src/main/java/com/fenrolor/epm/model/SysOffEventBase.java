/*
 * Stores the timestamp and reason code behind SysOffEvent and gives it value equality: any
 * SysOffEvent with the same two numbers is equal.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

/** Sys off event base */
abstract class SysOffEventBase extends SysOffEvent {

  private final long timestamp;
  private final int reasonCode;

  SysOffEventBase(long timestamp, int reasonCode) {
    this.timestamp = timestamp;
    this.reasonCode = reasonCode;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @SerializedName("reasonCode")
  @Override
  public int getReasonCode() {
    return reasonCode;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SysOffEvent) {
      SysOffEvent event = (SysOffEvent) o;
      return timestamp == event.getTimestamp() && reasonCode == event.getReasonCode();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The folded timestamp XOR 1000003 is cut to int before it is multiplied by 1000003, then the
    // reason code is XOR-ed in; the product wraps on overflow.
    return reasonCode ^ (int) (1000003 ^ (timestamp ^ timestamp >>> 32)) * 1000003;
  }

  @Override
  public String toString() {
    return "SysOffEvent{timestamp=" + timestamp + ", reasonCode=" + reasonCode + "}";
  }
}
