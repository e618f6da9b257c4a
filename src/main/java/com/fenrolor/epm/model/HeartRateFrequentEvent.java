/*
 * Holds a single heart rate reading with a timestamp, a type string and a time value, with equals,
 * hashCode and toString over all four fields. The constructor rejects a null type, which lets
 * equals and hashCode call methods on type without their own null checks.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class HeartRateFrequentEvent extends HeartRateEvent {
    private final int heartRate;
    private final long time;
    private final long timestamp;
    private final String type;

    HeartRateFrequentEvent(long timestamp, int heartRate, String type, long time) {
        this.timestamp = timestamp;
        this.heartRate = heartRate;
        // type is the only reference field and the only one checked; null throws
        // NullPointerException with message Null type, so no instance with a null type is ever
        // returned.
        if (type != null) {
            this.type = type;
            this.time = time;
            return;
        }
        throw new NullPointerException("Null type");
    }

    @Override
    @SerializedName("ts")
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    @SerializedName("heartRate")
    public int getHeartRate() {
        return this.heartRate;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HeartRateEvent)) {
            return false;
        }
        HeartRateEvent heartRateEvent = (HeartRateEvent) obj;
        // Type strings are compared with equals, so case matters, and an other object whose type
        // is null is simply unequal.
        if (this.timestamp != heartRateEvent.getTimestamp() || this.heartRate != heartRateEvent.getHeartRate() || !this.type.equals(heartRateEvent.getType()) || this.time != heartRateEvent.getTime()) {
            return false;
        }
        return true;
    }

    @Override
    @SerializedName("time")
    public long getTime() {
        return this.time;
    }

    @Override
    @SerializedName("type")
    public String getType() {
        return this.type;
    }

    @Override
    public int hashCode() {
        long ts = this.timestamp;
        // XORing the int hash with the long time and casting keeps only time's low 32 bits; the
        // next line XORs in the high 32 bits, so time is folded like the timestamp: for time
        // 4294967301 the low part 5 and high part 1 contribute 4.
        int hashCode = (int) (((((((1000003 ^ ((int) (ts ^ (ts >>> 32)))) * 1000003) ^ this.heartRate) * 1000003) ^ this.type.hashCode()) * 1000003) ^ this.time);
        return ((int) (this.time >>> 32)) ^ hashCode;
    }

    @Override
    public String toString() {
        return "HeartRateFrequentEvent{timestamp=" + this.timestamp + ", heartRate=" + this.heartRate + ", type=" + this.type + ", time=" + this.time + "}";
    }
}
