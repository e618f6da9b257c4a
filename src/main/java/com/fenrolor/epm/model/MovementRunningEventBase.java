package com.fenrolor.epm.model;

import annotations.JsonName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import event.EpmEvent;

/**
 * Running movement sample, serialized under keys ts, movementCount and stepCount.
 */
public abstract class MovementRunningEventBase implements EpmEvent {
    /**
     * The timestamp comes first here but last in the constructor.
     */
    public static MovementRunningEventBase create(long timestamp, int movementCount, int stepCount) {
        return new MovementRunningEvent(movementCount, stepCount, timestamp);
    }

    @Override
    @JsonName("ts")
    public abstract long getTimestamp();

    @JsonName("movementCount")
    public abstract int movementCount();

    @JsonName("stepCount")
    public abstract int stepCount();

    public static TypeAdapter<MovementRunningEventBase> typeAdapter(Gson gson) {
        return new MovementRunningEvent.MovementRunningEventTypeAdapter(gson);
    }

    @Override
    public MovementRunningEventBase withTimestamp(long base) {
        return create(base, movementCount(), stepCount());
    }
}
