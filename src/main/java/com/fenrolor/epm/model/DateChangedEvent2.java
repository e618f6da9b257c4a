/*
 * Defines a timestamped date event, with create, typeAdapter and withTimestamp all delegating to
 * DateEventValue, so JSON handling lives there.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import events.EpmEvent;

public abstract class DateChangedEvent2 implements EpmEvent {

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("date")
    public abstract long getDate();

    public static DateChangedEvent2 create(long timestamp, long date) {
        // DateEventValue's constructor takes the date first and the timestamp second, the reverse
        // of this method's parameters.
        return new DateEventValue(date, timestamp);
    }

    public static TypeAdapter<DateChangedEvent2> typeAdapter(Gson gson) {
        return new DateEventValue.DateEventValueAdapter(gson);
    }

    @Override
    public DateChangedEvent2 withTimestamp(long timestamp) {
        // Builds a new event through create rather than changing this one, keeping the date and
        // replacing only the timestamp.
        return create(timestamp, getDate());
    }
}
