/*
 * Abstract value type for an event carrying an id, type, timestamp, origin and a data map, built
 * through Builder. Builder has no setId, so callers going through create get a random UUID id that
 * they cannot replace.
 */
package com.fenrolor.cacao.util.view;

import com.google.auto.value.AutoValue;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

@AutoValue
public abstract class Event {

    public abstract String getId();

    public abstract String getType();

    public abstract long getTimestamp();

    public abstract String getOrigin();

    public abstract Map<String, Object> getData();

    // Builder prefilled with a random id, the current time and empty data
    public static Builder create() {
        return new AutoValue_Event.AutoValueEventBuilder()
                .setId(UUID.randomUUID().toString())
                .setTimestamp(System.currentTimeMillis())
                .setData(Collections.emptyMap());
    }

    /**
     * build throws IllegalStateException if type or origin is still unset after create.
     */
    public static abstract class Builder {

        public abstract Builder setType(String type);
        public abstract Builder setTimestamp(long timestamp);
        public abstract Builder setOrigin(String origin);
        public abstract Builder setData(Map<String, Object> data);
        public abstract Event build();
    }
}
