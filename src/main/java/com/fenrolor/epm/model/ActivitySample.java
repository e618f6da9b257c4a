/*
 * A timestamped pair of movement and step counts, exposed through abstract accessors that Gson
 * maps to ts, movementCount and stepCount. create builds the concrete instance, typeAdapter
 * supplies its Gson adapter, and withTimestamp rebuilds it with a new time.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import events.EpmEvent;

public abstract class ActivitySample implements EpmEvent {
    public static ActivitySample create(long timestamp, int movementCount, int stepCount) {
        // The concrete constructor takes the two counts first and the timestamp last, so the
        // arguments are reordered here.
        return new AutoValue_MovementOtherEvent(movementCount, stepCount, timestamp);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("movementCount")
    public abstract int movementCount();

    @SerializedName("stepCount")
    public abstract int stepCount();

    public static TypeAdapter<ActivitySample> typeAdapter(Gson gson) {
        return new AutoValue_MovementOtherEvent.MovementOtherEventTypeAdapter(gson);
    }

    @Override
    public ActivitySample withTimestamp(long base) {
        return create(base, movementCount(), stepCount());
    }
}
