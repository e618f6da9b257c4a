/*
 * Holds one finished session as an AutoValue value. Jackson builds it through the generated
 * Builder, whose setters carry the same JSON names as the getters. Callers can also create it
 * through builder(), setting each property before build(). build() fails with
 * IllegalStateException if any of the five properties was never set, and exerciseRef and score may
 * not be null.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

/**
 * One completed meditation or breathing session, stored under
 * v0/data/meditation/completedExercises/{uid}: start and end in millis, the card's exerciseRef,
 * the index of the flavour played and its stats.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(builder = AutoValue_MeditationSessionData.Builder.class)
@AutoValue
public abstract class MeditationSessionData implements Parcelable {

    @JsonProperty("start")
    public abstract long start();

    @JsonProperty("end")
    public abstract long end();

    @JsonProperty("exerciseRef")
    public abstract String exerciseRef();

    /**
     * An int position into the card's flavour list rather than the flavour itself, so it only
     * makes sense together with the card that exerciseRef points to.
     */
    @JsonProperty("flavour")
    public abstract int flavour();

    @JsonProperty("score")
    public abstract MeditationStats score();

    public static Builder builder() {
        return new AutoValue_MeditationSessionData.Builder();
    }

    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("start")
        public abstract Builder start(long start);

        @JsonProperty("end")
        public abstract Builder end(long end);

        @JsonProperty("exerciseRef")
        public abstract Builder exerciseRef(String exerciseRef);

        @JsonProperty("flavour")
        public abstract Builder flavour(int flavour);

        @JsonProperty("score")
        public abstract Builder score(MeditationStats score);

        public abstract MeditationSessionData build();
    }
}
