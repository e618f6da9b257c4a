package com.fenrolor.epm.model;

import com.google.gson.d;
import com.google.gson.q_2;

import events.EpmEvent;
import tc.c_2;

public abstract class StepCountEvent2 implements EpmEvent {
    public static StepCountEvent2 create(long timestamp, int stepCount, int movementCount) {
        // The constructor order is movement count, step count, timestamp, the reverse of this
        // method's. The two int counts would swap silently if reordered.
        return new MovementStepCountEvent(movementCount, stepCount, timestamp);
    }

    public static q_2<StepCountEvent2> typeAdapter(d gson) {
        return new MovementStepCountEvent.MovementStepCountEventTypeAdapter(gson);
    }

    /**
     * Returns a new event carrying both counts; this instance is unchanged.
     */
    @Override
    public StepCountEvent2 withTimestamp(long timestamp) {
        return create(timestamp, getStepCount(), getMovementCount());
    }

    @Override
    @c_2("ts")
    public abstract long getTimestamp();

    @c_2("movementCount")
    public abstract int getMovementCount();

    @c_2("stepCount")
    public abstract int getStepCount();
}
