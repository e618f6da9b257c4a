/*
 * Immutable value for one calendar day, made through its builder. AutoValue generates
 * AutoValue_DayItem, whose equals and hashCode compare all six properties. Two days with the same
 * date, indicators and flags are therefore equal.
 */
package app.dayitem;

import androidx.annotation.ColorRes;

import com.google.auto.value.AutoValue;

import org.joda.time.LocalDate;

/**
 * One day of the home calendar: its activity, sleep and stress indicators, shown once the day is
 * loaded (enabled).
 */
@AutoValue
public abstract class DayItem {

    public abstract LocalDate getDate();

    public abstract Indicator getActivity();

    public abstract Indicator getSleep();

    public abstract Indicator getStress();

    public abstract boolean isEnabled();

    public abstract boolean isShowMenstrualCycle();

    /**
     * build throws IllegalStateException if any of the six setters was not called. The generated
     * setters reject null objects.
     */
    public static Builder builder() {
        return new AutoValue_DayItem.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder setDate(LocalDate date);

        public abstract Builder setActivity(Indicator activity);

        public abstract Builder setSleep(Indicator sleep);

        public abstract Builder setStress(Indicator stress);

        public abstract Builder setEnabled(boolean enabled);

        public abstract Builder setShowMenstrualCycle(boolean showMenstrualCycle);

        public abstract DayItem build();
    }

    /** A bar of the day: its colour and its count. */
    @AutoValue
    public abstract static class Indicator {

        /**
         * The value is a colour resource id, not a colour value, so it must be resolved through a
         * Context before drawing.
         */
        @ColorRes
        public abstract int getColor();

        public abstract int getCount();

        /**
         * Indicator has its own builder, and both color and count must be set before build.
         */
        public static Builder builder() {
            return new AutoValue_DayItem_Indicator.Builder();
        }

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder setColor(@ColorRes int color);

            public abstract Builder setCount(int count);

            public abstract Indicator build();
        }
    }
}
