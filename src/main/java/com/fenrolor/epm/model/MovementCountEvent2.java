package com.fenrolor.epm.model;

import com.google.gson.d;
import com.google.gson.q_2;

import events.EpmEvent;
import tc.c_2;

public abstract class MovementCountEvent2 implements EpmEvent {
    /**
     * The constructor takes the count before the timestamp, the reverse of this method's order.
     */
    public static MovementCountEvent2 create(long timestamp, int movementCount) {
        return new MovementCountEvent(movementCount, timestamp);
    }

    public static q_2<MovementCountEvent2> typeAdapter(d gson) {
        return new MovementCountEvent.MovementCountEventTypeAdapter(gson);
    }

    /**
     * Returns a new event with the same count; this instance is left unchanged.
     */
    @Override
    public MovementCountEvent2 withTimestamp(long timestamp) {
        return create(timestamp, getMovementCount());
    }

    @Override
    @c_2("ts")
    public abstract long getTimestamp();

    @c_2("movementCount")
    public abstract int getMovementCount();
}
