package com.fenrolor.epm.model;

import annotations.JsonName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import event.EpmEvent;

public abstract class ActivitySample implements EpmEvent {
    /**
     * create takes the timestamp first, but the constructor takes it last, after movementCount and
     * stepCount.
     */
    public static ActivitySample create(long timestamp, int movementCount, int stepCount) {
        return new MovementOtherEvent(movementCount, stepCount, timestamp);
    }

    @Override
    @JsonName("ts")
    public abstract long getTimestamp();

    @JsonName("movementCount")
    public abstract int movementCount();

    @JsonName("stepCount")
    public abstract int stepCount();

    public static TypeAdapter<ActivitySample> typeAdapter(Gson gson) {
        return new MovementOtherEvent.MovementOtherEventTypeAdapter(gson);
    }

    /**
     * Builds a new sample with the given timestamp and the same counts.
     */
    @Override
    public ActivitySample withTimestamp(long base) {
        return create(base, movementCount(), stepCount());
    }
}
