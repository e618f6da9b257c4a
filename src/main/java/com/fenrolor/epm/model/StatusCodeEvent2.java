/*
 * Abstract timestamped status code whose factory and Gson adapter both come from StatusCodeEvent.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;
import events.EpmEvent;

public abstract class StatusCodeEvent2 implements EpmEvent {

    public static StatusCodeEvent2 create(long ts, int code) {
        // StatusCodeEvent takes the code first and the timestamp second, the reverse of this
        // factory.
        return new StatusCodeEvent(code, ts);
    }

    public static com.google.gson.TypeAdapter<StatusCodeEvent2> typeAdapter(Gson gson) {
            return new StatusCodeEvent.StatusCodeEventTypeAdapter(gson);
    }

    @Override
    @SerializedName("ts")
    public abstract long getTimestamp();

    @SerializedName("code")
    public abstract int getCode();

    @Override
    public StatusCodeEvent2 withTimestamp(long timestamp) {
        return create(timestamp, getCode());
    }
}
