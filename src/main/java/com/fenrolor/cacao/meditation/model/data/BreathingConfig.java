/*
 * Holds the list of exercise sessions that makes up a breathing configuration, read from JSON
 * through the annotated create factory, which ignores unknown fields and hands the list to
 * AutoValue_BreathingConfig.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class BreathingConfig implements Parcelable {

    @JsonProperty("elements")
    public abstract List<ExerciseSession> elements();

    @JsonCreator
    public static BreathingConfig create(@JsonProperty("elements") List<ExerciseSession> elements) {
        return new AutoValue_BreathingConfig(elements);
    }

}
