package app.share;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.google.auto.value.AutoValue;

import java.util.Locale;

/**
 * Immutable value; the generated subclass requires every property to be set and rejects a null
 * quote.
 */
@AutoValue
public abstract class ShareInfo implements Parcelable {
    public abstract String quote();
    @DrawableRes
    public abstract int imageResId();
    @ColorRes
    public abstract int colorResId();
    public abstract int goalPercentage();
    public abstract int type();
    public abstract long value();

    /**
     * Every call returns a new builder, so builders are never shared between callers.
     */
    public static ShareInfoBuilder builder() {
        return new AutoValueShareInfo.AutoValueShareInfoBuilder();
    }

    public abstract static class ShareInfoBuilder {
        /** Sets the quote
         *  @param quote The quote being shared  */
        public abstract ShareInfoBuilder setQuote(String quote);

        /** Sets the image
         * @param resId The drawable resource id */
        public abstract ShareInfoBuilder setImageResId(@DrawableRes int resId);

        /** Sets the color
         * @param resId The color resource id */
        public abstract ShareInfoBuilder setColorResId(@ColorRes int resId);

        /** Sets the goal percentage
         * @param percentage The percentage of the goal */
        public abstract ShareInfoBuilder setGoalPercentage(int percentage);

        /** Sets the type
         * @param type 0 active time, 1 steps, 2 sleep, 3 meditation */
        public abstract ShareInfoBuilder setType(int type);

        /** Sets the value
         * @param value Depends on the type */
        public abstract ShareInfoBuilder setValue(long value);

        public abstract ShareInfo build();
    }

    /**
     * Types 0 and 1 both report "activity", but each puts its value under a different key. Any
     * other type throws.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        switch (type()) {
            case 1:
                bundle.putString("type", "activity");
                bundle.putLong("steps", value());
                break;
            case 0:
                bundle.putString("type", "activity");
                bundle.putLong("activeTime", value());
                break;
            case 2:
                bundle.putString("type", "sleep");
                bundle.putLong("sleepDuration", value());
                break;
            case 3:
                bundle.putString("type", "meditation");
                bundle.putLong("meditationDuration", value());
                break;
            default:
                throw new IllegalArgumentException(type() + " is not supported");
        }
        // Dividing by 100f avoids integer division: 75 becomes "0.75" and 150 becomes "1.50". The
        // default locale may print a comma instead of the point.
        bundle.putString("goalPercentage", String.format(Locale.getDefault(),
                "%.2f", goalPercentage()/100f));
        return bundle;
    }
}
