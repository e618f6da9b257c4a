/*
 * Holds a heart rate summary of average, minimum and maximum with a timestamp. Its four final
 * fields drive equals, hashCode and toString. Equality accepts any HeartRateEvent3 and compares
 * through its getters, so objects of different concrete classes holding the same four values are
 * equal.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class HeartRateEvent2 extends HeartRateEvent3 {
    private final int average;
    private final int maximum;
    private final int minimum;
    private final long timestamp;

    /**
     * Parameters run timestamp, average, minimum, maximum; nothing checks that minimum is at most
     * average or that average is at most maximum.
     */
    HeartRateEvent2(long timestamp, int average, int minimum, int maximum) {
        this.timestamp = timestamp;
        this.average = average;
        this.minimum = minimum;
        this.maximum = maximum;
    }

    @Override
    @SerializedName("ts")
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    @SerializedName("avg")
    public int getAvg() {
        return this.average;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HeartRateEvent3)) {
            return false;
        }
        HeartRateEvent3 heartRateEvent3 = (HeartRateEvent3) obj;
        if (this.timestamp != heartRateEvent3.getTimestamp() || this.average != heartRateEvent3.getAvg() || this.minimum != heartRateEvent3.getMin() || this.maximum != heartRateEvent3.getMax()) {
            return false;
        }
        return true;
    }

    @Override
    @SerializedName("max")
    public int getMax() {
        return this.maximum;
    }

    @Override
    @SerializedName("min")
    public int getMin() {
        return this.minimum;
    }

    @Override
    public int hashCode() {
        // Folds the timestamp as Long.hashCode does, then mixes in average, minimum and maximum in
        // that order, multiplying by 1000003 between XORs; int overflow just wraps.
        long ts = this.timestamp;
        return ((((((1000003 ^ ((int) (ts ^ (ts >>> 32)))) * 1000003) ^ this.average) * 1000003) ^ this.minimum) * 1000003) ^ this.maximum;
    }

    @Override
    public String toString() {
        // The label reads HeartRateEvent whatever the concrete class is.
        return "HeartRateEvent{timestamp=" + this.timestamp + ", avg=" + this.average + ", min=" + this.minimum + ", max=" + this.maximum + "}";
    }
}
