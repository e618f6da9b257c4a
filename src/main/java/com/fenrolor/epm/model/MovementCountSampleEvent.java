package com.fenrolor.epm.model;

import com.google.gson.d;
import com.google.gson.q_2;

import events.EpmEvent;
import tc.c_2;

public abstract class MovementCountSampleEvent implements EpmEvent {
    public static MovementCountSampleEvent create(long timestamp, int movementCount) {
        // The constructor takes the count before the timestamp, the reverse of this method's
        // order.
        return new MovementSummaryEvent(movementCount, timestamp);
    }

    public static q_2<MovementCountSampleEvent> typeAdapter(d gson) {
        return new MovementSummaryEvent.MovementSummaryEventTypeAdapter(gson);
    }

    /**
     * Returns a new event that keeps the movement count; this instance is not modified.
     */
    @Override
    public MovementCountSampleEvent withTimestamp(long timestamp) {
        return create(timestamp, getMovementCount());
    }

    @Override
    @c_2("ts")
    public abstract long getTimestamp();

    @c_2("movementCount")
    public abstract int getMovementCount();
}
