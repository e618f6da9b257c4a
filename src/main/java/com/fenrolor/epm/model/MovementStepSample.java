/*
 * Immutable movement and step counts at a timestamp, with a Gson key set on each accessor and a
 * generated type adapter for reading and writing them.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import events.EpmEvent;

/**
 * Running movement sample, serialized under keys ts, movementCount and stepCount.
 */
public abstract class MovementStepSample implements EpmEvent {
    /**
     * The timestamp comes first here but last in the constructor.
     */
    public static MovementStepSample create(long timestamp, int movementCount, int stepCount) {
        return new AutoValue_MovementRunningEvent(movementCount, stepCount, timestamp);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("movementCount")
    public abstract int movementCount();

    @SerializedName("stepCount")
    public abstract int stepCount();

    /**
     * Gson can't build an abstract class, so this adapter does the reading and writing.
     */
    public static TypeAdapter<MovementStepSample> typeAdapter(Gson gson) {
        return new AutoValue_MovementRunningEvent.MovementRunningEventTypeAdapter(gson);
    }

    /**
     * Returns a new sample with the given timestamp and the same counts; this sample is left
     * unchanged.
     */
    @Override
    public MovementStepSample withTimestamp(long base) {
        return create(base, movementCount(), stepCount());
    }
}
