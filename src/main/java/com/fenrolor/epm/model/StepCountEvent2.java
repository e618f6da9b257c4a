/*
 * Defines an event carrying a step count and a movement count with a timestamp; create builds
 * MovementStepCountEvent instances and typeAdapter returns MovementStepCountEventTypeAdapter for
 * Gson.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import events.EpmEvent;
import com.google.gson.annotations.SerializedName;

public abstract class StepCountEvent2 implements EpmEvent {
    public static StepCountEvent2 create(long timestamp, int stepCount, int movementCount) {
        // The constructor takes its arguments in the reverse order of create: movement count, then
        // step count, then timestamp; both counts are ints, so mixing them up here would still
        // compile.
        return new MovementStepCountEvent(movementCount, stepCount, timestamp);
    }

    public static TypeAdapter<StepCountEvent2> typeAdapter(Gson gson) {
        return new MovementStepCountEvent.MovementStepCountEventTypeAdapter(gson);
    }

    @Override
    public StepCountEvent2 withTimestamp(long timestamp) {
        // Copies both counts into a new event through create, changing only the timestamp.
        return create(timestamp, getStepCount(), getMovementCount());
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("movementCount")
    public abstract int getMovementCount();

    @SerializedName("stepCount")
    public abstract int getStepCount();
}
