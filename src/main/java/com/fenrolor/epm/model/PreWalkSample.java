/*
 * A timestamped pair of pre-walk step and movement counts, exposed through abstract accessors that
 * Gson maps to ts, movementCount and stepsInPreWalk. create builds the concrete object, and
 * withTimestamp rebuilds it through create with a new time.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import events.EpmEvent;

public abstract class PreWalkSample implements EpmEvent {
    public static PreWalkSample create(long timestamp, int stepsInPreWalk, int movementCount) {
        // The constructor takes movementCount first, the reverse of create's order, and the
        // timestamp last.
        return new AutoValue_MovementOutOfWalkingEvent(movementCount, stepsInPreWalk, timestamp);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("movementCount")
    public abstract int movementCount();

    @SerializedName("stepsInPreWalk")
    public abstract int stepsInPreWalk();

    public static TypeAdapter<PreWalkSample> typeAdapter(Gson gson) {
        return new AutoValue_MovementOutOfWalkingEvent.MovementOutOfWalkingEventTypeAdapter(gson);
    }

    @Override
    public PreWalkSample withTimestamp(long base) {
        return create(base, stepsInPreWalk(), movementCount());
    }
}
