/*
 * Defines a sampled movement count event with a timestamp; create builds MovementSummaryEvent
 * instances and typeAdapter supplies MovementSummaryEventTypeAdapter for Gson.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import events.EpmEvent;
import com.google.gson.annotations.SerializedName;

public abstract class MovementCountSampleEvent implements EpmEvent {
    public static MovementCountSampleEvent create(long timestamp, int movementCount) {
        // The constructor wants movement count before timestamp, the reverse of create's
        // parameters.
        return new MovementSummaryEvent(movementCount, timestamp);
    }

    public static TypeAdapter<MovementCountSampleEvent> typeAdapter(Gson gson) {
        return new MovementSummaryEvent.MovementSummaryEventTypeAdapter(gson);
    }

    @Override
    public MovementCountSampleEvent withTimestamp(long timestamp) {
        return create(timestamp, getMovementCount());
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("movementCount")
    public abstract int getMovementCount();
}
