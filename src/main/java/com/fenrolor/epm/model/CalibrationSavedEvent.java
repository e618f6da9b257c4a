/*
 * Records a saved calibration point: the load-cell value, the index it was stored under and a
 * timestamp. They are serialized as loadCellValue, index and ts, and equality matches any
 * LoadCellIndexEvent2 on all three.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

/** Calibration saved event. */
abstract class CalibrationSavedEvent extends LoadCellIndexEvent2 {

  private final int loadCellValue;
  private final int index;
  private final long timestamp;

  CalibrationSavedEvent(int loadCellValue, int index, long timestamp) {
    this.loadCellValue = loadCellValue;
    this.index = index;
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
    if (o instanceof LoadCellIndexEvent2) {
      LoadCellIndexEvent2 that = (LoadCellIndexEvent2) o;
      return loadCellValue == that.getLoadCellValue()
          && index == that.getIndex()
          && timestamp == that.getTimestamp();
    }
    return false;
  }

  @Override
  @SerializedName("index")
  public int getIndex() {
    return index;
  }

  @Override
  public int hashCode() {
    // Value and index combine in wrapping int arithmetic before widening; the folded timestamp is
    // then XOR-ed in and the cast keeps the low 32 bits.
    long h = ((loadCellValue ^ 0xf4243) * 1000003 ^ index) * 1000003;
    return (int) (h ^ (timestamp ^ timestamp >>> 32));
  }

  @Override
  public String toString() {
    // The index prints under the label recordIndex, unlike its serialized name index.
    return "CalibrationSavedEvent{loadCellValue=" + loadCellValue + ", recordIndex=" + index
        + ", timestamp=" + timestamp + "}";
  }
}
