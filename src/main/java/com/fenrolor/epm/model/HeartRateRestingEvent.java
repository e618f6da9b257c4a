/*
 * Holds a resting heart rate summary of average, minimum and maximum with a timestamp, and defines
 * equals, hashCode and toString over those four final values. Equality accepts any
 * HeartRateStatsEvent and compares through its getters, so the other object's concrete class does
 * not matter.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class HeartRateRestingEvent extends HeartRateStatsEvent {
    private final int average;
    private final int maximum;
    private final int minimum;
    private final long timestamp;

    HeartRateRestingEvent(long timestamp, int average, int minimum, int maximum) {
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
        // Checking against the parent type means two events with the same four values are equal
        // even if built by different subclasses; hashCode uses the same four values, so equal
        // events hash alike.
        if (!(obj instanceof HeartRateStatsEvent)) {
            return false;
        }
        HeartRateStatsEvent heartRateStatsEvent = (HeartRateStatsEvent) obj;
        if (this.timestamp != heartRateStatsEvent.getTimestamp() || this.average != heartRateStatsEvent.getAvg() || this.minimum != heartRateStatsEvent.getMin() || this.maximum != heartRateStatsEvent.getMax()) {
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
        long ts = this.timestamp;
        // For timestamp 4294967301 the first step folds it to 4, the upper half 1 XOR the lower
        // half 5, before average, minimum and maximum are mixed in with the 1000003 multiplier.
        return ((((((1000003 ^ ((int) (ts ^ (ts >>> 32)))) * 1000003) ^ this.average) * 1000003) ^ this.minimum) * 1000003) ^ this.maximum;
    }

    @Override
    public String toString() {
        // Uses the short keys avg, min and max rather than the field names.
        return "HeartRateRestingEvent{timestamp=" + this.timestamp + ", avg=" + this.average + ", min=" + this.minimum + ", max=" + this.maximum + "}";
    }
}
