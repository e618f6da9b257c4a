/*
 * Holds the stored state and value semantics for MeditationGroup: name is required and
 * null-checked, while summary, exercises and exercisesRef may be null. The nested Builder, which
 * Jackson also uses to read JSON, collects the fields and then constructs a MeditationGroupImpl in
 * build() once name is set. toBuilder() seeds a builder from an existing group, so a changed copy
 * is made by calling toBuilder(), then a setter, then build().
 */
package com.fenrolor.cacao.meditation.model.data;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Abstract, so only subclasses are instantiated; the fields are final and are set once by the
 * constructor.
 */
abstract class MeditationGroupValue extends MeditationGroup {
    private final String name;
    private final @Nullable
    String summary;
    private final @Nullable
    Map<String, Double> exercises;
    private final @Nullable
    String exercisesRef;

    /**
     * Only name is checked; a null exercises map or exercisesRef is stored as it is.
     */
    MeditationGroupValue(
            String name,
            @Nullable String summary,
            @Nullable Map<String, Double> exercises,
            @Nullable String exercisesRef) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        this.summary = summary;
        this.exercises = exercises;
        this.exercisesRef = exercisesRef;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public @Nullable
    String summary() {
        return summary;
    }

    @Override
    public @Nullable
    Map<String, Double> exercises() {
        return exercises;
    }

    @Override
    public @Nullable
    String exercisesRef() {
        return exercisesRef;
    }

    @Override
    public String toString() {
        return "MeditationGroup{"
                + "name=" + name + ", "
                + "summary=" + summary + ", "
                + "exercises=" + exercises + ", "
                + "exercisesRef=" + exercisesRef + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Works with any MeditationGroup through its accessors; the exercises maps must hold the
        // same keys with equal Double values, and a null map matches only another null.
        if (o instanceof MeditationGroup) {
            MeditationGroup that = (MeditationGroup) o;
            return (this.name.equals(that.name()))
                    && ((this.summary == null) ? (that.summary() == null) : this.summary.equals(that.summary()))
                    && ((this.exercises == null) ? (that.exercises() == null) : this.exercises.equals(that.exercises()))
                    && ((this.exercisesRef == null) ? (that.exercisesRef() == null) : this.exercisesRef.equals(that.exercisesRef()));
        }
        return false;
    }

    /**
     * Mixes the fields in the order equals uses, with a wrapping int multiply by 1000003 between
     * them, and a null field adds 0, so equal groups hash alike.
     */
    @Override
    public int hashCode() {
        int h = 1000003;
        h ^= name.hashCode();
        h *= 1000003;
        h ^= ((summary == null) ? 0 : summary.hashCode());
        h *= 1000003;
        h ^= ((exercises == null) ? 0 : exercises.hashCode());
        h *= 1000003;
        h ^= ((exercisesRef == null) ? 0 : exercisesRef.hashCode());
        return h;
    }

    @Override
    public MeditationGroup.Builder toBuilder() {
        return new MeditationGroupValue.Builder(this);
    }

    /**
     * Fields start as null and the setters accept null; the single required field, name, is
     * checked only in build().
     */
    static final class Builder extends MeditationGroup.Builder {
        private String name;
        private @Nullable
        String summary;
        private @Nullable
        Map<String, Double> exercises;
        private @Nullable
        String exercisesRef;

        Builder() {
        }

        /**
         * Takes the source's accessor results by reference, so the exercises map is shared with
         * the source and not copied here.
         */
        Builder(MeditationGroup source) {
            this.name = source.name();
            this.summary = source.summary();
            this.exercises = source.exercises();
            this.exercisesRef = source.exercisesRef();
        }

        @Override
        public MeditationGroup.Builder name(String name) {
            this.name = name;
            return this;
        }

        @Override
        public MeditationGroup.Builder summary(@Nullable String summary) {
            this.summary = summary;
            return this;
        }

        @Override
        public MeditationGroup.Builder exercises(@Nullable Map<String, Double> exercises) {
            this.exercises = exercises;
            return this;
        }

        @Override
        public MeditationGroup.Builder exercisesRef(@Nullable String exercisesRef) {
            this.exercisesRef = exercisesRef;
            return this;
        }

        @Override
        public MeditationGroup build() {
            // A group without a name fails with "Missing required properties: name" and no
            // instance is created.
            String missing = "";
            if (this.name == null) {
                missing += " name";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new MeditationGroupImpl(
                    this.name,
                    this.summary,
                    this.exercises,
                    this.exercisesRef);
        }
    }

}
