package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

/**
 * One element of a breathing exercise (BreathingConfig "elements"): a pause before it, then
 * {@code repeat} breaths of breathe-in, pause-in, breathe-out and pause-out, in seconds.
 */
@AutoValue
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class ExerciseSession implements Parcelable {

    @JsonProperty("pauseBefore")
    public abstract double pauseBefore();

    @JsonProperty("bi")
    public abstract double bi();

    @JsonProperty("pi")
    public abstract double pi();

    @JsonProperty("bo")
    public abstract double bo();

    @JsonProperty("po")
    public abstract double po();

    @JsonProperty("repeat")
    public abstract int repeat();

    /**
     * Length of the repeated breaths, without the pause before.
     */
    public double getDuration() {
        return repeat() * (bi() + pi() + bo() + po());
    }

    @JsonCreator
    public static ExerciseSession create(@JsonProperty("pauseBefore") double pauseBefore,
                                         @JsonProperty("bi") double bi,
                                         @JsonProperty("pi") double pi,
                                         @JsonProperty("bo") double bo,
                                         @JsonProperty("po") double po,
                                         @JsonProperty("repeat") int repeat) {
        return new AutoValue_ExerciseSession(pauseBefore, bi, pi, bo, po, repeat);
    }
}
