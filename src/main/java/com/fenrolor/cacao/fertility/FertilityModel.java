/*
 * Immutable value that describes one calendar day: its date, its fertility state and, optionally,
 * the period the day is counted under. AutoValue supplies the implementation with value equality,
 * and create() is a shortcut through the builder.
 */
package com.fenrolor.cacao.fertility;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.model.Period;
import com.google.auto.value.AutoValue;

import org.joda.time.LocalDate;

/**
 * What one day is in the menstrual calendar: its state and, for cycle days, the period of the
 * cycle the day belongs to.
 */
@AutoValue
public abstract class FertilityModel {
    public enum State {
        PERIOD,
        INFERTILE,
        FERTILE,
        OVULATION,
        PREGNANT,
        CHILD_BIRTH,
        UNKNOWN
    }

    public abstract LocalDate getDate();

    public abstract State getState();

    /**
     * Null for the PREGNANT and UNKNOWN days that FertilityStore builds outside any cycle.
     */
    @Nullable
    public abstract Period getPeriod();

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new AutoValue_FertilityModel.Builder();
    }

    public static FertilityModel create(LocalDate date, State state, @Nullable Period period) {
        return builder().date(date).state(state).period(period).build();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder date(LocalDate date);

        public abstract Builder state(State state);

        public abstract Builder period(@Nullable Period period);

        public abstract FertilityModel build();
    }
}
