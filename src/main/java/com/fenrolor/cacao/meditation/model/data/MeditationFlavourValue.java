/*
 * Holds the stored state and value semantics for MeditationFlavour. title and color are required
 * and checked for null, while audioUrl, type and config may be null. The nested Builder, which
 * Jackson also uses for deserialization, collects the fields and then constructs a
 * MeditationFlavourImpl in build() once the required ones are present. toBuilder() seeds a builder
 * from an existing flavour, which is how a changed copy is made.
 */
package com.fenrolor.cacao.meditation.model.data;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Abstract, so instances only come from a subclass; the fields are final and are set once by the
 * constructor.
 */
abstract class MeditationFlavourValue extends MeditationFlavour {

    private final String title;
    private final String color;
    private final @Nullable
    String audioUrl;
    private final @Nullable
    String type;
    private final @Nullable
    Map<String, Object> config;

    /**
     * Checks title before color and throws on the first null one, so only that field appears in
     * the message.
     */
    MeditationFlavourValue(
            String title,
            String color,
            @Nullable String audioUrl,
            @Nullable String type,
            @Nullable Map<String, Object> config) {
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        if (color == null) {
            throw new NullPointerException("Null color");
        }
        this.color = color;
        this.audioUrl = audioUrl;
        this.type = type;
        this.config = config;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public String color() {
        return color;
    }

    @Override
    public @Nullable
    String audioUrl() {
        return audioUrl;
    }

    @Override
    public @Nullable
    String type() {
        return type;
    }

    @Override
    public @Nullable
    Map<String, Object> config() {
        return config;
    }

    @Override
    public String toString() {
        return "MeditationFlavour{"
                + "title=" + title + ", "
                + "color=" + color + ", "
                + "audioUrl=" + audioUrl + ", "
                + "type=" + type + ", "
                + "config=" + config + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares with any MeditationFlavour through its accessors, so two different
        // implementations holding equal values are equal; the config maps are compared with
        // Map.equals.
        if (o instanceof MeditationFlavour) {
            MeditationFlavour that = (MeditationFlavour) o;
            return (this.title.equals(that.title()))
                    && (this.color.equals(that.color()))
                    && ((this.audioUrl == null) ? (that.audioUrl() == null) : this.audioUrl.equals(that.audioUrl()))
                    && ((this.type == null) ? (that.type() == null) : this.type.equals(that.type()))
                    && ((this.config == null) ? (that.config() == null) : this.config.equals(that.config()));
        }
        return false;
    }

    /**
     * Folds the fields in equals order by XOR and then a wrapping multiply by 1000003, so equal
     * flavours give equal hashes, and a null field adds 0.
     */
    @Override
    public int hashCode() {
        int h = 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= color.hashCode();
        h *= 1000003;
        h ^= ((audioUrl == null) ? 0 : audioUrl.hashCode());
        h *= 1000003;
        h ^= ((type == null) ? 0 : type.hashCode());
        h *= 1000003;
        h ^= ((config == null) ? 0 : config.hashCode());
        return h;
    }

    /**
     * Starts a builder from this flavour's current values; changing the builder does not touch
     * this instance.
     */
    @Override
    public MeditationFlavour.Builder toBuilder() {
        return new MeditationFlavourValue.Builder(this);
    }

    /**
     * All fields begin as null, and nulls are accepted by the setters, so the required check is
     * left to build().
     */
    static final class Builder extends MeditationFlavour.Builder {
        private String title;
        private String color;
        private @Nullable
        String audioUrl;
        private @Nullable
        String type;
        private @Nullable
        Map<String, Object> config;

        Builder() {
        }

        /**
         * Stores the source's accessor results as they are, so the config map is shared with the
         * source and not copied here.
         */
        Builder(MeditationFlavour source) {
            this.title = source.title();
            this.color = source.color();
            this.audioUrl = source.audioUrl();
            this.type = source.type();
            this.config = source.config();
        }

        @Override
        public MeditationFlavour.Builder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        public MeditationFlavour.Builder color(String color) {
            this.color = color;
            return this;
        }

        @Override
        public MeditationFlavour.Builder audioUrl(@Nullable String audioUrl) {
            this.audioUrl = audioUrl;
            return this;
        }

        @Override
        public MeditationFlavour.Builder type(@Nullable String type) {
            this.type = type;
            return this;
        }

        @Override
        public MeditationFlavour.Builder config(@Nullable Map<String, Object> config) {
            this.config = config;
            return this;
        }

        /**
         * Gathers every missing required name before throwing; with neither title nor color set,
         * the message is "Missing required properties: title color".
         */
        @Override
        public MeditationFlavour build() {
            String missing = "";
            if (this.title == null) {
                missing += " title";
            }
            if (this.color == null) {
                missing += " color";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new MeditationFlavourImpl(
                    this.title,
                    this.color,
                    this.audioUrl,
                    this.type,
                    this.config);
        }
    }

}
