/*
 * Holds the numbers for one meditation session: a required duration as a long, plus a quality and
 * a percentage of missing values that may be null. Jackson reads it through the generated
 * AutoValue builder, and unknown keys are ignored. Two helper methods replace a null with a
 * default value, so callers can do arithmetic without null checks.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java8.util.Optional;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(builder = AutoValue_MeditationStats.Builder.class)
@AutoValue
public abstract class MeditationStats implements Parcelable {

    /**
     * A primitive long, so a generated AutoValue builder requires it; JSON that lacks "duration"
     * fails when it is built.
     */
    @JsonProperty("duration")
    public abstract long duration();

    @JsonProperty("quality")
    public abstract @Nullable Double quality();

    @JsonProperty("percentageOfMissingValues")
    public abstract @Nullable Double percentageOfMissingValues();

    /**
     * Treats an absent quality as full quality: a null gives 1.0, and a stored 0.4 gives 0.4.
     */
    public double qualityOrDefault() {
        return Optional.ofNullable(quality()).orElse(1.0);

    }

    /**
     * Treats an absent value as nothing missing: a null gives 0.0.
     */
    public double percentageOfMissingValuesOrDefault() {
        return Optional.ofNullable(percentageOfMissingValues()).orElse(0.0);
    }

    public static Builder builder() {
        return new AutoValue_MeditationStats.Builder();
    }

    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("duration")
        public abstract Builder duration(long duration);

        @JsonProperty("quality")
        public abstract Builder quality(@Nullable Double quality);

        @JsonProperty("percentageOfMissingValues")
        public abstract Builder percentageOfMissingValues(@Nullable Double percentageOfMissingValues);

        public abstract MeditationStats build();
    }
}
