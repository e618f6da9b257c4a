/*
 * Abstract event that carries only a timestamp and is created through ChargingStationEventValue;
 * it offers no adapter factory of its own.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import events.EpmEvent;

public abstract class TimedEvent implements EpmEvent {

    public static TimedEvent create(long ts) {
        return new ChargingStationEventValue(ts);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @Override
    public TimedEvent withTimestamp(long timestamp) {
        return create(timestamp);
    }
}
