/*
 * Immutable daily goal made of a unit, a numeric target and a time in epoch milliseconds. It is
 * built through an AutoValue builder, and Jackson uses that same builder to deserialize it.
 * Unknown JSON keys are ignored.
 */
package com.fenrolor.cacao.model;

import android.os.Parcelable;

import com.fenrolor.cacao.util.JsonMapper;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.sql.Date;
import java.util.Map;

import org.joda.time.DateTime;

@AutoValue
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(builder = $AutoValue_Goal.GoalBuilder.class)
public abstract class Goal implements Parcelable, Serializable {

    /**
     * Unit strings used by the two default goals; unit is a plain String, so other values are not
     * rejected.
     */
    public static final String UNIT_MIN_PER_DAY = "min/day";
    public static final String UNIT_SESSION_PER_DAY = "sessions/day";

    public static Builder builder() {
        return new $AutoValue_Goal.GoalBuilder();
    }

    /**
     * Targets 20 min/day. The time is local midnight of 1970-01-01 because Date.valueOf uses the
     * default time zone: 0 in UTC and -3600000 in UTC+1.
     */
    public static Goal defaultMinPerDay() {
        return Goal.builder()
                .unit(UNIT_MIN_PER_DAY)
                .value(20.0)
                .time(new DateTime(Date.valueOf("1970-01-01")).getMillis())
                .build();
    }

    public static Goal defaultSessionsPerDay() {
        return Goal.builder()
                .unit(UNIT_SESSION_PER_DAY)
                .value(2.0)
                .time(new DateTime(Date.valueOf("1970-01-01")).getMillis())
                .build();
    }

    @JsonProperty("unit")
    public abstract String unit();

    @JsonProperty("value")
    public abstract double value();

    @JsonProperty("time")
    public abstract long time();

    public Map<String, Object> toMap() {
        return JsonMapper.convertToMap(this);
    }

    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
        @JsonProperty("unit")
        public abstract Builder unit(String unit);

        @JsonProperty("value")
        public abstract Builder value(double value);

        @JsonProperty("time")
        public abstract Builder time(long time);

        /**
         * unit must be set to a non-null value, and value and time must be set, or build() throws.
         */
        public abstract Goal build();
    }
}
