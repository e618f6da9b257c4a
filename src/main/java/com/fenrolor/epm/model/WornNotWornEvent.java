/*
 * A value class pairing a timestamp with a worn flag, giving equals, hashCode and toString over
 * both fields.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class WornNotWornEvent extends WornNotWornEvent2 {
    private final long timestamp;
    private final boolean wasWorn;

    WornNotWornEvent(long timestamp, boolean wasWorn) {
        this.timestamp = timestamp;
        this.wasWorn = wasWorn;
    }

    @Override
    @SerializedName("ts")
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        // Equality accepts any WornNotWornEvent2 with the same timestamp and flag, not only this
        // class.
        if (!(obj instanceof WornNotWornEvent2)) {
            return false;
        }
        WornNotWornEvent2 wornNotWornEvent = (WornNotWornEvent2) obj;
        if (this.timestamp != wornNotWornEvent.getTimestamp() || this.wasWorn != wornNotWornEvent.isWasWorn()) {
            result = false;
        }
        return result;
    }

    @Override
    @SerializedName("wasWorn")
    public boolean isWasWorn() {
        return this.wasWorn;
    }

    @Override
    public int hashCode() {
        long time = this.timestamp;
        // The flag adds 1231 for true or 1237 for false, XORed with the timestamp folded to an int
        // and mixed with 1000003, so objects that are equal here also hash equal.
        return (this.wasWorn ? 1231 : 1237) ^ ((((int) (time ^ (time >>> 32))) ^ 1000003) * 1000003);
    }

    @Override
    public String toString() {
        return "WornNotWornEvent{timestamp=" + this.timestamp + ", wasWorn=" + this.wasWorn + "}";
    }
}
