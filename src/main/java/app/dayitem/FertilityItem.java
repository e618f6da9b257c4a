package app.dayitem;

import androidx.annotation.DrawableRes;

import com.google.auto.value.AutoValue;

import org.joda.time.LocalDate;

/**
 * The fertility marker of one calendar day: its icon, shown when the day's state is known.
 */
@AutoValue
public abstract class FertilityItem {

    public abstract LocalDate getDate();

    @DrawableRes
    public abstract int getIconRes();

    public abstract boolean isStateKnown();

    public static Builder builder() {
        return new AutoValue_FertilityItem.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder date(LocalDate date);

        public abstract Builder iconRes(@DrawableRes int iconRes);

        public abstract Builder stateKnown(boolean stateKnown);

        public abstract FertilityItem build();
    }
}
