/*
 * Holds a battery voltage reading with its timestamp, serialized as ts and voltage, and equal to
 * any VoltageEvent2 carrying the same two values.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

/** Battery reading event. */
abstract class BatteryReadingEvent extends VoltageEvent2 {

  private final long timestamp;
  private final int voltage;

  BatteryReadingEvent(long timestamp, int voltage) {
    this.timestamp = timestamp;
    this.voltage = voltage;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof VoltageEvent2) {
      VoltageEvent2 that = (VoltageEvent2) o;
      return timestamp == that.getTimestamp() && voltage == that.getVoltage();
    }
    return false;
  }

  @SerializedName("voltage")
  @Override
  public int getVoltage() {
    return voltage;
  }

  @Override
  public int hashCode() {
    // The cast binds before the multiply: the folded timestamp XOR 1000003 is cut to int,
    // multiplied by 1000003, and the voltage is XOR-ed in last.
    return voltage ^ (int) (1000003 ^ (timestamp ^ timestamp >>> 32)) * 1000003;
  }

  @Override
  public String toString() {
    return "BatteryReadingEvent{timestamp=" + timestamp + ", voltage=" + voltage + "}";
  }
}
