/*
 * Holds the stored state and value semantics for a MeditationCard, with required and optional
 * fields, null checks, equality, hashing and a builder. The constructor rejects a null title,
 * primaryColor, groups or flavours, and the other fields may be null. The nested Builder gathers
 * values one setter at a time, and build() checks the required ones before constructing a
 * MeditationExerciseImpl. toBuilder() starts such a builder from an existing card, so a copy with
 * one field changed is taken by calling toBuilder(), then a setter, then build().
 */
package com.fenrolor.cacao.meditation.model.data;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * Abstract, so instances only come from subclasses; all fields are final and are set once in the
 * constructor.
 */
abstract class MeditationExerciseValue extends MeditationCard {
    private final @Nullable
    String decoratedStartText;
    private final String title;
    private final @Nullable
    String subtitle;
    private final @Nullable
    Image image;
    private final @Nullable
    Image icon;
    private final String primaryColor;
    private final @Nullable
    String summary;
    private final @Nullable
    String onCompleteMsg;
    private final Map<String, Boolean> groups;
    private final List<MeditationFlavour> flavours;

    /**
     * Null checks run in field order and stop at the first null required argument, so only that
     * field is named in the NullPointerException; optional arguments are stored without a check.
     */
    MeditationExerciseValue(
            @Nullable String decoratedStartText,
            String title,
            @Nullable String subtitle,
            @Nullable Image image,
            @Nullable Image icon,
            String primaryColor,
            @Nullable String summary,
            @Nullable String onCompleteMsg,
            Map<String, Boolean> groups,
            List<MeditationFlavour> flavours) {
        this.decoratedStartText = decoratedStartText;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
        this.icon = icon;
        if (primaryColor == null) {
            throw new NullPointerException("Null primaryColor");
        }
        this.primaryColor = primaryColor;
        this.summary = summary;
        this.onCompleteMsg = onCompleteMsg;
        if (groups == null) {
            throw new NullPointerException("Null groups");
        }
        this.groups = groups;
        if (flavours == null) {
            throw new NullPointerException("Null flavours");
        }
        this.flavours = flavours;
    }

    @Override
    public @Nullable
    String decoratedStartText() {
        return decoratedStartText;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public @Nullable
    String subtitle() {
        return subtitle;
    }

    @Override
    public @Nullable
    Image image() {
        return image;
    }

    @Override
    public @Nullable
    Image icon() {
        return icon;
    }

    @Override
    public String primaryColor() {
        return primaryColor;
    }

    @Override
    public @Nullable
    String summary() {
        return summary;
    }

    @Override
    public @Nullable
    String onCompleteMsg() {
        return onCompleteMsg;
    }

    @Override
    public Map<String, Boolean> groups() {
        return groups;
    }

    @Override
    public List<MeditationFlavour> flavours() {
        return flavours;
    }

    /**
     * The label is "MeditationExercise", not this class's name, and null optional fields print as
     * "null".
     */
    @Override
    public String toString() {
        return "MeditationExercise{"
                + "decoratedStartText=" + decoratedStartText + ", "
                + "title=" + title + ", "
                + "subtitle=" + subtitle + ", "
                + "image=" + image + ", "
                + "icon=" + icon + ", "
                + "primaryColor=" + primaryColor + ", "
                + "summary=" + summary + ", "
                + "onCompleteMsg=" + onCompleteMsg + ", "
                + "groups=" + groups + ", "
                + "flavours=" + flavours + "}";
    }

    /**
     * Any MeditationCard can compare equal, not just this class, because the other side is read
     * through its accessor methods; a pair of nulls counts as a match, but a null on one side only
     * does not.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof MeditationCard) {
            MeditationCard that = (MeditationCard) o;
            // The title, primaryColor, groups and flavours fields cannot be null, so they call
            // equals directly, while each nullable field first checks which side is null.
            return ((this.decoratedStartText == null) ? (that.decoratedStartText() == null) : this.decoratedStartText.equals(that.decoratedStartText()))
                    && (this.title.equals(that.title()))
                    && ((this.subtitle == null) ? (that.subtitle() == null) : this.subtitle.equals(that.subtitle()))
                    && ((this.image == null) ? (that.image() == null) : this.image.equals(that.image()))
                    && ((this.icon == null) ? (that.icon() == null) : this.icon.equals(that.icon()))
                    && (this.primaryColor.equals(that.primaryColor()))
                    && ((this.summary == null) ? (that.summary() == null) : this.summary.equals(that.summary()))
                    && ((this.onCompleteMsg == null) ? (that.onCompleteMsg() == null) : this.onCompleteMsg.equals(that.onCompleteMsg()))
                    && (this.groups.equals(that.groups()))
                    && (this.flavours.equals(that.flavours()));
        }
        return false;
    }

    /**
     * Gives equal values equal hashes by folding the fields in the same order equals compares
     * them, and a null field adds 0.
     */
    @Override
    public int hashCode() {
        int h = 1000003;
        h ^= ((decoratedStartText == null) ? 0 : decoratedStartText.hashCode());
        // The int multiplication wraps on overflow: with a null decoratedStartText, h stays
        // 1000003 after the XOR, and 1000003 * 1000003 = 1000006000009 wraps to -721379959.
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= ((subtitle == null) ? 0 : subtitle.hashCode());
        h *= 1000003;
        h ^= ((image == null) ? 0 : image.hashCode());
        h *= 1000003;
        h ^= ((icon == null) ? 0 : icon.hashCode());
        h *= 1000003;
        h ^= primaryColor.hashCode();
        h *= 1000003;
        h ^= ((summary == null) ? 0 : summary.hashCode());
        h *= 1000003;
        h ^= ((onCompleteMsg == null) ? 0 : onCompleteMsg.hashCode());
        h *= 1000003;
        h ^= groups.hashCode();
        h *= 1000003;
        h ^= flavours.hashCode();
        return h;
    }

    /**
     * The returned builder is filled from this card's accessors, so setters called on it change
     * only the builder, and build() makes a new card.
     */
    @Override
    public MeditationCard.MeditationCardBuilder toBuilder() {
        return new MeditationExerciseValue.Builder(this);
    }

    /**
     * Every field starts as null, and the setters store nulls too, even for required fields; the
     * check happens only in build().
     */
    static final class Builder extends MeditationCard.MeditationCardBuilder {
        private @Nullable
        String decoratedStartText;
        private String title;
        private @Nullable
        String subtitle;
        private @Nullable
        Image image;
        private @Nullable
        Image icon;
        private String primaryColor;
        private @Nullable
        String summary;
        private @Nullable
        String onCompleteMsg;
        private Map<String, Boolean> groups;
        private List<MeditationFlavour> flavours;

        Builder() {
        }

        /**
         * Copies whatever the source's accessors return, including the groups map and the flavours
         * list, by reference, with no defensive copy made here.
         */
        Builder(MeditationCard source) {
            this.decoratedStartText = source.decoratedStartText();
            this.title = source.title();
            this.subtitle = source.subtitle();
            this.image = source.image();
            this.icon = source.icon();
            this.primaryColor = source.primaryColor();
            this.summary = source.summary();
            this.onCompleteMsg = source.onCompleteMsg();
            this.groups = source.groups();
            this.flavours = source.flavours();
        }

        /**
         * Each setter returns this builder so that calls can be chained, and a later call to the
         * same setter replaces the earlier value.
         */
        @Override
        public MeditationCard.MeditationCardBuilder decoratedStartText(@Nullable String decoratedStartText) {
            this.decoratedStartText = decoratedStartText;
            return this;
        }

        @Override
        public MeditationCard.MeditationCardBuilder title(String title) {
            this.title = title;
            return this;
        }

        @Override
        public MeditationCard.MeditationCardBuilder subtitle(@Nullable String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        @Override
        public MeditationCard.MeditationCardBuilder image(@Nullable Image image) {
            this.image = image;
            return this;
        }

        @Override
        public MeditationCard.MeditationCardBuilder icon(@Nullable Image icon) {
            this.icon = icon;
            return this;
        }

        @Override
        public MeditationCard.MeditationCardBuilder primaryColor(String primaryColor) {
            this.primaryColor = primaryColor;
            return this;
        }

        @Override
        public MeditationCard.MeditationCardBuilder summary(@Nullable String summary) {
            this.summary = summary;
            return this;
        }

        @Override
        public MeditationCard.MeditationCardBuilder onCompleteMsg(@Nullable String onCompleteMsg) {
            this.onCompleteMsg = onCompleteMsg;
            return this;
        }

        @Override
        public MeditationCard.MeditationCardBuilder groups(Map<String, Boolean> groups) {
            this.groups = groups;
            return this;
        }

        @Override
        public MeditationCard.MeditationCardBuilder flavours(List<MeditationFlavour> flavours) {
            this.flavours = flavours;
            return this;
        }

        /**
         * Lists every missing required property in one exception instead of failing on the first;
         * with only title and groups unset, the message reads "Missing required properties: title
         * groups".
         */
        @Override
        public MeditationCard build() {
            String missing = "";
            if (this.title == null) {
                missing += " title";
            }
            if (this.primaryColor == null) {
                missing += " primaryColor";
            }
            if (this.groups == null) {
                missing += " groups";
            }
            if (this.flavours == null) {
                missing += " flavours";
            }
            // After this check all four required fields are non-null, so the constructor's own
            // null checks cannot fire on the builder path.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new MeditationExerciseImpl(
                    this.decoratedStartText,
                    this.title,
                    this.subtitle,
                    this.image,
                    this.icon,
                    this.primaryColor,
                    this.summary,
                    this.onCompleteMsg,
                    this.groups,
                    this.flavours);
        }
    }

}
