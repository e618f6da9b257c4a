/*
 * A value class for a load-cell reading with a poured-out flag, a sequence number and a timestamp.
 * equals, hashCode and toString cover all four fields, and hashCode mixes them in the same order
 * as the constructor arguments.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class WaterWeightEvent extends WaterWeightEvent2 {
    private final int loadCellValue;
    private final boolean pouredOut;
    private final int sequenceNumber;
    private final long timestamp;

    WaterWeightEvent(int loadCellValue, boolean pouredOut, int sequenceNumber, long timestamp) {
        this.loadCellValue = loadCellValue;
        this.pouredOut = pouredOut;
        this.sequenceNumber = sequenceNumber;
        this.timestamp = timestamp;
    }

    @Override
    @SerializedName("ts")
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    @SerializedName("loadCellValue")
    public int getLoadCellValue() {
        return this.loadCellValue;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        // Any WaterWeightEvent2 with a matching load-cell value, flag, sequence number and
        // timestamp is equal, regardless of class.
        if (!(obj instanceof WaterWeightEvent2)) {
            return false;
        }
        WaterWeightEvent2 waterWeightEvent = (WaterWeightEvent2) obj;
        if (this.loadCellValue != waterWeightEvent.getLoadCellValue() || this.pouredOut != waterWeightEvent.isPouredOut() || this.sequenceNumber != waterWeightEvent.getSequenceNumber() || this.timestamp != waterWeightEvent.getTimestamp()) {
            result = false;
        }
        return result;
    }

    @Override
    @SerializedName("pouredOut")
    public boolean isPouredOut() {
        return this.pouredOut;
    }

    @Override
    @SerializedName("sequenceNumber")
    public int getSequenceNumber() {
        return this.sequenceNumber;
    }

    @Override
    public int hashCode() {
        // Each step XORs in one field and then multiplies by 1000003, letting the int product wrap
        // on overflow; the timestamp is XORed in last, with no multiply.
        int hash = (this.loadCellValue ^ 1000003) * 1000003;
        // The flag maps to 1231 for true and 1237 for false.
        hash = (hash ^ (this.pouredOut ? 1231 : 1237)) * 1000003;
        hash = (hash ^ this.sequenceNumber) * 1000003;
        long time = this.timestamp;
        // The timestamp is first folded from 64 to 32 bits by XORing its high and low halves.
        return hash ^ ((int) (time ^ (time >>> 32)));
    }

    @Override
    public String toString() {
        return "WaterWeightEvent{loadCellValue=" + this.loadCellValue + ", pouredOut=" + this.pouredOut + ", sequenceNumber=" + this.sequenceNumber + ", timestamp=" + this.timestamp + "}";
    }
}
