package com.fenrolor.epm.model;

import annotations.JsonName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import event.EpmEvent;

public abstract class PreWalkSample implements EpmEvent {
    /**
     * Arguments come in the order timestamp, steps, movements. The constructor takes movements,
     * steps, timestamp, and withTimestamp follows this method's order.
     */
    public static PreWalkSample create(long timestamp, int stepsInPreWalk, int movementCount) {
        return new MovementOutOfWalkingEvent(movementCount, stepsInPreWalk, timestamp);
    }

    @Override
    @JsonName("ts")
    public abstract long getTimestamp();

    @JsonName("movementCount")
    public abstract int movementCount();

    @JsonName("stepsInPreWalk")
    public abstract int stepsInPreWalk();

    public static TypeAdapter<PreWalkSample> typeAdapter(Gson gson) {
        return new MovementOutOfWalkingEvent.MovementOutOfWalkingEventTypeAdapter(gson);
    }

    /**
     * Builds a new sample with the given timestamp and the same step and movement counts.
     */
    @Override
    public PreWalkSample withTimestamp(long base) {
        return create(base, stepsInPreWalk(), movementCount());
    }
}
