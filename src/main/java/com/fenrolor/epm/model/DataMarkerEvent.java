/*
 * Abstract timestamped event carrying an integer marker and a string payload, built and serialized
 * through DataEventValue.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import events.EpmEvent;

public abstract class DataMarkerEvent implements EpmEvent {

    public static DataMarkerEvent create(long ts, int marker, String data) {
        // DataEventValue takes its arguments in reverse order (data, marker, ts), so a change to
        // either signature must be mirrored here.
        return new DataEventValue(data, marker, ts);
    }

    public static com.google.gson.TypeAdapter<DataMarkerEvent> typeAdapter(Gson gson) {
        return new DataEventValue.DataEventValueAdapter(gson);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("data")
    public abstract String getData();

    @SerializedName("marker")
    public abstract int getMarker();

    @Override
    public DataMarkerEvent withTimestamp(long timestamp) {
        return create(timestamp, getMarker(), getData());
    }
}
