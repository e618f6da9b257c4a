/*
 * Describes a named group of exercises with an optional summary, an optional map from string keys
 * to Double values and an optional exercisesRef string. Jackson builds it through
 * MeditationGroupValue.Builder using the JSON keys named on the setters, and unknown keys are
 * ignored. Only name is required.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(builder = MeditationGroupValue.Builder.class)
public abstract class MeditationGroup implements Parcelable {
    public abstract String name();

    public abstract @Nullable
    String summary();

    /**
     * May be null; the Double values are stored as given, with no range check in the shown code.
     */
    public abstract @Nullable
    Map<String, Double> exercises();

    public abstract @Nullable
    String exercisesRef();

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new MeditationGroupValue.Builder();
    }
    public static abstract class Builder {
        @JsonProperty("name")
        public abstract Builder name(String name);

        /**
         * This setter carries no nullable mark here, but the overriding builder accepts null, and
         * a null summary is valid.
         */
        @JsonProperty("summary")
        public abstract Builder summary(String summary);

        @JsonProperty("exercises")
        public abstract Builder exercises(@Nullable Map<String, Double> exercises);

        @JsonProperty("exercisesRef")
        public abstract Builder exercisesRef(@Nullable String exercisesRef);

        public abstract MeditationGroup build();
    }
}
