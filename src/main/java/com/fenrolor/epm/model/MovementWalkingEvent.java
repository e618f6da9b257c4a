/*
 * Immutable holder for a movement count, a step count and a timestamp. It implements
 * StepCountEvent2's accessors and gives equality and hashing over exactly those three values.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class MovementWalkingEvent extends StepCountEvent2 {
    private final int movementCount;
    private final int stepCount;
    private final long timestamp;

    MovementWalkingEvent(int movementCount, int stepCount, long timestamp) {
        this.movementCount = movementCount;
        this.stepCount = stepCount;
        this.timestamp = timestamp;
    }

    @Override
    @SerializedName("movementCount")
    public int getMovementCount() {
        return this.movementCount;
    }

    @Override
    @SerializedName("stepCount")
    public int getStepCount() {
        return this.stepCount;
    }

    @Override
    @SerializedName("ts")
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public String toString() {
        return "MovementWalkingEvent{movementCount=" + this.movementCount + ", stepCount=" + this.stepCount + ", timestamp=" + this.timestamp + "}";
    }

    /**
     * Compares through StepCountEvent2's getters, so any implementation reporting the same three
     * numbers is equal to this one.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof StepCountEvent2) {
            StepCountEvent2 that = (StepCountEvent2)o;
            return this.movementCount == that.getMovementCount() && this.stepCount == that.getStepCount() && this.timestamp == that.getTimestamp();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each field is folded in after a multiply by 1000003, with int overflow wrapping. The
        // timestamp's upper 32 bits are XORed into its lower 32 before it is cast to int.
        int h1 = 1;
        h1 *= 1000003;
        h1 ^= this.movementCount;
        h1 *= 1000003;
        h1 ^= this.stepCount;
        h1 *= 1000003;
        h1 ^= (int)(this.timestamp ^ this.timestamp >>> 32);
        return h1;
    }
}
