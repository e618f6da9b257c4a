/*
 * Describes a meditation card: title, primary color, groups map and flavour list, which are not
 * marked @Nullable, plus nullable texts, image and icon. Jackson builds cards through
 * MeditationExerciseValue.Builder, filling it with the @JsonProperty setters declared on
 * MeditationCardBuilder and then calling build(). Code does the same through builder(), or through
 * toBuilder() to change an existing card. isType searches the flavours for a type string.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;
import java.util.Map;

import java8.util.Optional;
import java8.util.stream.StreamSupport;
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(builder = MeditationExerciseValue.Builder.class)
public abstract class MeditationCard implements Parcelable {

    public abstract String title();

    public abstract String primaryColor();

    @Nullable
    public abstract String subtitle();

    @Nullable
    public abstract String decoratedStartText();

    @Nullable
    public abstract String summary();

    @Nullable
    public abstract String onCompleteMsg();

    @Nullable
    public abstract Image image();

    @Nullable
    public abstract Image icon();

    public abstract Map<String, Boolean> groups();

    public abstract List<MeditationFlavour> flavours();

    public abstract MeditationCardBuilder toBuilder();

    public static MeditationCardBuilder builder() {
        return new MeditationExerciseValue.Builder();
    }

    // True if any of the card's flavours has the given type.
    public boolean isType(String type) {
        // Wraps the card in an Optional, so a null flavours() result maps to an empty Optional and
        // the method returns false instead of throwing. Otherwise the list is flattened into a
        // stream of flavours that stops at the first match, and an empty list also gives false.
        // Since equals is called on type for each flavour, a null type throws once there is a
        // flavour to compare, while a flavour with a null type simply does not match.
        return Optional.ofNullable(this)
                .map(MeditationCard::flavours)
                .stream()
                .flatMap(StreamSupport::stream)
                .anyMatch(flavour -> type.equals(flavour.type()));
    }

    public abstract static class MeditationCardBuilder {
        @JsonProperty("title")
        public abstract MeditationCardBuilder title(String title);

        @JsonProperty("primaryColor")
        public abstract MeditationCardBuilder primaryColor(String primaryColor);

        @JsonProperty("subtitle")
        public abstract MeditationCardBuilder subtitle(String subtitle);

        @JsonProperty("decoratedStartText")
        public abstract MeditationCardBuilder decoratedStartText(String decoratedStartText);

        @JsonProperty("summary")
        public abstract MeditationCardBuilder summary(String summary);

        @JsonProperty("onCompleteMsg")
        public abstract MeditationCardBuilder onCompleteMsg(String onCompleteMsg);

        @JsonProperty("image")
        public abstract MeditationCardBuilder image(Image image);

        @JsonProperty("icon")
        public abstract MeditationCardBuilder icon(Image icon);

        @JsonProperty("groups")
        public abstract MeditationCardBuilder groups(Map<String, Boolean> groups);

        @JsonProperty("flavours")
        public abstract MeditationCardBuilder flavours(List<MeditationFlavour> flavours);

        public abstract MeditationCard build();

    }
}
