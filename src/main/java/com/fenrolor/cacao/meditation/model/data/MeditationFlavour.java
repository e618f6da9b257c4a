/*
 * Describes one variant of a meditation exercise: a required title and color, plus an optional
 * audio URL, type string and free-form config map. Jackson builds it through
 * MeditationFlavourValue.Builder, whose setters are bound to the JSON keys named on the abstract
 * setters below, and unknown keys are ignored. The type string is matched against the constants
 * declared here.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(builder = MeditationFlavourValue.Builder.class)
public abstract class MeditationFlavour implements Parcelable {

    /**
     * Only these two values make isLeafGuided() return true.
     */
    public static final String LEAF_GUIDED_MEDITATION = "leaf_guided_meditation";
    public static final String LEAF_GUIDED_BREATHING = "leaf_guided_breathing";
    public static final String MEDITATION = "meditation";
    public static final String MANUAL_MEDITATION = "manual";

    public abstract String title();

    public abstract String color();

    public abstract @Nullable String audioUrl();

    public abstract @Nullable String type();

    public abstract @Nullable Map<String, Object> config();

    public abstract Builder toBuilder();

    /**
     * Calls equals on the constant so that a null type() returns false and does not throw; type
     * "leaf_guided_breathing" gives true, while "meditation" or null give false.
     */
    public boolean isLeafGuided() {
        return LEAF_GUIDED_MEDITATION.equals(type()) || LEAF_GUIDED_BREATHING.equals(type());
    }

    public static Builder builder() {
        return new MeditationFlavourValue.Builder();
    }
    public static abstract class Builder {

        @JsonProperty("title")
        public abstract Builder title(String title);

        @JsonProperty("audioUrl")
        public abstract Builder audioUrl(String audioUrl);

        @JsonProperty("color")
        public abstract Builder color(String color);

        @JsonProperty("type")
        public abstract Builder type(String type);

        @JsonProperty("config")
        public abstract Builder config(Map<String, Object> config);

        public abstract MeditationFlavour build();
    }
}
