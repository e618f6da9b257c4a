/*
 * A value class holding a timestamp and a double average, with equality, hashing and a string form
 * built from both fields.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class CardiacCoherenceEvent extends AverageSample {
    private final double average;
    private final long timestamp;

    CardiacCoherenceEvent(long timestamp, double average) {
        this.timestamp = timestamp;
        this.average = average;
    }

    @Override
    @SerializedName("ts")
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    @SerializedName("avg")
    public double getAverage() {
        return this.average;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (obj == this) {
            return true;
        }
        // Any AverageSample with the same timestamp and average is equal, not only this class.
        if (!(obj instanceof AverageSample)) {
            return false;
        }
        AverageSample averageSample = (AverageSample) obj;
        // Averages are compared by their bit patterns, so NaN equals NaN while 0.0 and -0.0 are
        // unequal.
        if (this.timestamp != averageSample.getTimestamp() || Double.doubleToLongBits(this.average) != Double.doubleToLongBits(averageSample.getAverage())) {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        long time = this.timestamp;
        // The int product from the timestamp widens to long when it is XORed with the folded
        // average bits, and the outer cast keeps the low 32 bits; the trailing ^ 0 leaves the
        // value unchanged.
        return ((int) (((((int) (time ^ (time >>> 32))) ^ 1000003) * 1000003) ^ (Double.doubleToLongBits(this.average) ^ (Double.doubleToLongBits(this.average) >>> 32)))) ^ 0;
    }

    @Override
    public String toString() {
        return "CardiacCoherenceEvent{timestamp=" + this.timestamp + ", avg=" + this.average + "}";
    }
}
