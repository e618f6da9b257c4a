/*
 * Immutable value holding a movement count and a timestamp. It implements
 * MovementCountSampleEvent's accessors and compares by those two numbers alone.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class MovementSleep2Event extends MovementCountSampleEvent {
    private final int movementCount;
    private final long timestamp;

    MovementSleep2Event(int movementCount, long timestamp) {
        this.movementCount = movementCount;
        this.timestamp = timestamp;
    }

    @Override
    @SerializedName("movementCount")
    public int getMovementCount() {
        return this.movementCount;
    }

    @Override
    @SerializedName("ts")
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String toString() {
        return "MovementSleep2Event{movementCount=" + this.movementCount + ", timestamp=" + this.timestamp + "}";
    }

    /**
     * Any MovementCountSampleEvent with matching accessor values is equal, so equality does not
     * depend on the concrete class.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof MovementCountSampleEvent) {
            MovementCountSampleEvent that = (MovementCountSampleEvent)o;
            return this.movementCount == that.getMovementCount() && this.timestamp == that.getTimestamp();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes the count and then the folded timestamp using 1000003. A timestamp of -1 folds to
        // 0 (high half all ones XOR low half all ones), so it hashes the same as a timestamp of 0.
        int h1 = 1;
        h1 *= 1000003;
        h1 ^= this.movementCount;
        h1 *= 1000003;
        h1 ^= (int)(this.timestamp ^ this.timestamp >>> 32);
        return h1;
    }
}
