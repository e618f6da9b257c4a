/*
 * A value class pairing a timestamp with a vibration pattern number, with equals, hashCode and
 * toString over both fields.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class VibrateRequestEvent extends VibrationEvent {
    private final long timestamp;
    private final int vibrationPatternNumber;

    VibrateRequestEvent(long timestamp, int vibrationPatternNumber) {
        this.timestamp = timestamp;
        this.vibrationPatternNumber = vibrationPatternNumber;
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
        // Any VibrationEvent with the same timestamp and pattern number is equal, whatever its
        // concrete class.
        if (!(obj instanceof VibrationEvent)) {
            return false;
        }
        VibrationEvent vibrationEvent = (VibrationEvent) obj;
        if (this.timestamp != vibrationEvent.getTimestamp() || this.vibrationPatternNumber != vibrationEvent.getVibrationPatternNumber()) {
            result = false;
        }
        return result;
    }

    @Override
    @SerializedName("vibrationPatternNumber")
    public int getVibrationPatternNumber() {
        return this.vibrationPatternNumber;
    }

    @Override
    public int hashCode() {
        long time = this.timestamp;
        // The pattern number is XORed into the mixed timestamp hash. With timestamp 0 and pattern
        // 0, the result is 1000003 * 1000003 wrapped to int, which is -721379959.
        return ((((int) (time ^ (time >>> 32))) ^ 1000003) * 1000003) ^ this.vibrationPatternNumber;
    }

    @Override
    public String toString() {
        return "VibrateRequestEvent{timestamp=" + this.timestamp + ", vibrationPatternNumber=" + this.vibrationPatternNumber + "}";
    }
}
