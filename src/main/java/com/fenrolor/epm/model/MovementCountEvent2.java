/*
 * Defines a movement count event with a timestamp, creating instances as MovementCountEvent and
 * handing Gson the matching MovementCountEventTypeAdapter.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import events.EpmEvent;
import com.google.gson.annotations.SerializedName;

public abstract class MovementCountEvent2 implements EpmEvent {
    public static MovementCountEvent2 create(long timestamp, int movementCount) {
        // create takes timestamp first but the constructor takes movement count first, so the
        // arguments are swapped here.
        return new MovementCountEvent(movementCount, timestamp);
    }

    public static TypeAdapter<MovementCountEvent2> typeAdapter(Gson gson) {
        return new MovementCountEvent.MovementCountEventTypeAdapter(gson);
    }

    @Override
    public MovementCountEvent2 withTimestamp(long timestamp) {
        return create(timestamp, getMovementCount());
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("movementCount")
    public abstract int getMovementCount();
}
