/*
 * Jackson reads a catalog JSON object into this immutable AutoValue value through its generated
 * builder, and any unknown top-level keys are skipped. The setters' JsonProperty names map the
 * "collections", "exercises" and "groups" keys onto three string-keyed maps: raw nested maps,
 * MeditationCard entries and MeditationGroup entries. None of the properties is marked nullable,
 * so AutoValue treats all three as required.
 */
package com.fenrolor.cacao.meditation.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(builder = AutoValue_MeditationCatalog.Builder.class)
@AutoValue
public abstract class MeditationCatalog {

    public abstract Map<String, Map<String, Object>> collections();

    public abstract Map<String, MeditationCard> exercises();

    public abstract Map<String, MeditationGroup> groups();

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_MeditationCatalog.Builder();
    }

    @AutoValue.Builder
    public static abstract class Builder {

        @JsonProperty("collections")
        public abstract Builder collections(Map<String, Map<String, Object>> collections);

        @JsonProperty("exercises")
        public abstract Builder exercises(Map<String, MeditationCard> exercises);

        @JsonProperty("groups")
        public abstract Builder groups(Map<String, MeditationGroup> groups);

        /**
         * A generated AutoValue builder rejects any property that was never set, so JSON that
         * lacks one of the three keys fails here rather than producing a catalog with a null map.
         */
        public abstract MeditationCatalog build();
    }
}
