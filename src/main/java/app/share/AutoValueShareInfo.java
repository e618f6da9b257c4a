/*
 * Holds the six ShareInfo properties as immutable fields and gives them value semantics, with
 * equality, hashing and text form all covering every property. The nested builder collects
 * properties one setter at a time in nullable boxed fields and checks in build() that all six were
 * set. Only then does it create a ParcelableShareInfo, which extends this class and adds parcel
 * support. Instances from the builder and from the parcel creator both pass through the
 * constructor here.
 */
package app.share;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

abstract class AutoValueShareInfo extends ShareInfo {

    private final String quote;

    private final int imageResId;

    private final int colorResId;

    private final int goalPercentage;

    private final int type;

    private final long value;

    AutoValueShareInfo(
            String quote,
            int imageResId,
            int colorResId,
            int goalPercentage,
            int type,
            long value) {
        // quote is the only reference field, so it is the only one checked; without this, equals
        // and hashCode would throw later on a null quote.
        if (quote == null) {
            throw new NullPointerException("Null quote");
        }
        this.quote = quote;
        this.imageResId = imageResId;
        this.colorResId = colorResId;
        this.goalPercentage = goalPercentage;
        this.type = type;
        this.value = value;
    }

    @Override
    @ColorRes
    public int colorResId() {
        return colorResId;
    }

    @Override
    public int goalPercentage() {
        return goalPercentage;
    }

    @Override
    @DrawableRes
    public int imageResId() {
        return imageResId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any ShareInfo, not just this class, and compares through its accessors, so two
        // instances with the same six values are equal whatever their concrete class.
        if (o instanceof ShareInfo) {
            ShareInfo that = (ShareInfo) o;
            return (this.quote.equals(that.quote()))
                    && (this.imageResId == that.imageResId())
                    && (this.colorResId == that.colorResId())
                    && (this.goalPercentage == that.goalPercentage())
                    && (this.type == that.type())
                    && (this.value == that.value());
        }
        return false;
    }

    @Override
    public String quote() {
        return quote;
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public long value() {
        return value;
    }

    @Override
    public int hashCode() {
        // Starts at 1 and, for each field in declaration order, multiplies by the constant and
        // then XORs the field in, so the result depends on field order as well as on the values.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= quote.hashCode();
        h$ *= 1000003;
        h$ ^= imageResId;
        h$ *= 1000003;
        h$ ^= colorResId;
        h$ *= 1000003;
        h$ ^= goalPercentage;
        h$ *= 1000003;
        h$ ^= type;
        h$ *= 1000003;
        // Folds the long into an int by XORing its upper 32 bits onto its lower 32, as
        // Long.hashCode does; for example, value 5 hashes as 5 because the upper half is zero.
        h$ ^= (int) ((value >>> 32) ^ value);
        return h$;
    }

    @Override
    public String toString() {
        return "ShareInfo{"
                + "quote=" + quote + ", "
                + "imageResId=" + imageResId + ", "
                + "colorResId=" + colorResId + ", "
                + "goalPercentage=" + goalPercentage + ", "
                + "type=" + type + ", "
                + "value=" + value
                + "}";
    }

    static final class AutoValueShareInfoBuilder extends ShareInfo.ShareInfoBuilder {
        /**
         * Fields are boxed so that null can mean never set, which build() checks; a primitive int
         * would default to 0 and hide a missing setter call.
         */
        private String quote;
        private Integer imageResId;
        private Integer colorResId;
        private Integer goalPercentage;
        private Integer type;
        private Long value;
        AutoValueShareInfoBuilder() {
        }
        @Override
        public ShareInfo.ShareInfoBuilder setQuote(String quote) {
            this.quote = quote;
            return this;
        }
        @Override
        public ShareInfo.ShareInfoBuilder setImageResId(int imageResId) {
            this.imageResId = imageResId;
            return this;
        }
        @Override
        public ShareInfo.ShareInfoBuilder setColorResId(int colorResId) {
            this.colorResId = colorResId;
            return this;
        }
        @Override
        public ShareInfo.ShareInfoBuilder setGoalPercentage(int goalPercentage) {
            this.goalPercentage = goalPercentage;
            return this;
        }
        @Override
        public ShareInfo.ShareInfoBuilder setType(int type) {
            this.type = type;
            return this;
        }
        @Override
        public ShareInfo.ShareInfoBuilder setValue(long value) {
            this.value = value;
            return this;
        }
        @Override
        public ShareInfo build() {
            // Names of unset properties are appended with a leading space each; for example, if
            // only quote and type are unset, the message becomes Missing required properties:
            // quote type.
            String missing = "";
            if (quote == null) {
                missing += " quote";
            }
            if (imageResId == null) {
                missing += " imageResId";
            }
            if (colorResId == null) {
                missing += " colorResId";
            }
            if (goalPercentage == null) {
                missing += " goalPercentage";
            }
            if (type == null) {
                missing += " type";
            }
            if (value == null) {
                missing += " value";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The boxed fields unbox here without error because each was checked non-null above;
            // the object returned is the parcelable subclass.
            return new ParcelableShareInfo(
                    quote,
                    imageResId,
                    colorResId,
                    goalPercentage,
                    type,
                    value);
        }
    }

}
