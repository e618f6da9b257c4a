/*
 * Holds one load-cell reading and its timestamp for calibration, serialized as loadCellValue and
 * ts; equality accepts any LoadCellEvent2 with the same value and timestamp.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

/** Calibration measurement event. */
abstract class CalibrationMeasurementEvent extends LoadCellEvent2 {

  private final int loadCellValue;
  private final long timestamp;

  CalibrationMeasurementEvent(int loadCellValue, long timestamp) {
    this.loadCellValue = loadCellValue;
    this.timestamp = timestamp;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  @SerializedName("loadCellValue")
  public int getLoadCellValue() {
    return loadCellValue;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LoadCellEvent2) {
      LoadCellEvent2 that = (LoadCellEvent2) o;
      return loadCellValue == that.getLoadCellValue() && timestamp == that.getTimestamp();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The int product wraps before widening, then the folded timestamp is XOR-ed in and the cast
    // keeps the low 32 bits. For example, value 0 and timestamp 0 give 1000003 squared wrapped to
    // int, which is -721379959.
    long h = (loadCellValue ^ 0xf4243) * 1000003;
    return (int) (h ^ (timestamp ^ timestamp >>> 32));
  }

  @Override
  public String toString() {
    return "CalibrationMeasurementEvent{loadCellValue=" + loadCellValue + ", timestamp=" + timestamp + "}";
  }
}
