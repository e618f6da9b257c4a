/*
 * Immutable data point with optional start and end times, a data source map, a type string and a
 * fields map, read from JSON through its builder. Every property is nullable, so build() succeeds
 * with any subset set.
 */
package com.fenrolor.cacao.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.util.Map;

import org.joda.time.DateTime;

@AutoValue
@JsonDeserialize(builder = ImmutableGoogleFitDataPoint.GoogleFitDataPointBuilder.class)
public abstract class GoogleFitDataPoint {
    public static Builder builder() {
        return new ImmutableGoogleFitDataPoint.GoogleFitDataPointBuilder();
    }

    @Nullable
    @JsonProperty("startTime")
    public abstract DateTime startTime();

    @Nullable
    @JsonProperty("endTime")
    public abstract DateTime endTime();

    /**
     * The source and fields maps are untyped String-to-Object maps, so what they contain depends
     * entirely on the incoming JSON.
     */
    @Nullable
    @JsonProperty("dataSource")
    public abstract Map<String, Object> dataSource();

    @Nullable
    @JsonProperty("type")
    public abstract String type();

    @Nullable
    @JsonProperty("fields")
    public abstract Map<String, Object> fields();

    /**
     * Returns a builder preloaded with this point's values, so a copy can be made with some of
     * them changed.
     */
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {

        /**
         * Setters carry a set prefix that the accessors lack; the JsonProperty names tie each one
         * to its JSON key.
         */
        @JsonProperty("startTime")
        public abstract Builder setStartTime(DateTime startTime);

        @JsonProperty("endTime")
        public abstract Builder setEndTime(DateTime endTime);

        @JsonProperty("dataSource")
        public abstract Builder setDataSource(Map<String, Object> dataSource);

        @JsonProperty("type")
        public abstract Builder setType(String type);

        @JsonProperty("fields")
        public abstract Builder setFields(Map<String, Object> fields);

        public abstract GoogleFitDataPoint build();
    }
}
