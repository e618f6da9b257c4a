/*
 * Represents one stress contributor as an immutable value: a type code, an icon resource, a
 * weight, today's and yesterday's values, and high and medium thresholds. Instances come from the
 * nested Builder. The Builder holds each property as a boxed value, so null means "never set", and
 * build refuses to proceed until all seven are present. toBuilder seeds a new Builder from an
 * existing item so single properties can be changed. Float properties are compared and hashed by
 * their bit patterns, which keeps equals and hashCode consistent with each other.
 */
package com.fenrolor.cacao.stress;

import androidx.annotation.DrawableRes;

final class StressItem extends StressCalculation.StressItem {

    private final int type;
    private final int iconResId;
    private final float weight;
    private final float todayValue;
    private final float yesterdayValue;
    private final float highThreshold;
    private final float mediumThreshold;

    /**
     * Private, so instances come only from Builder.build, which has already checked that every
     * property was set.
     */
    private StressItem(int type,
                       int iconResId,
                       float weight,
                       float todayValue,
                       float yesterdayValue,
                       float highThreshold,
                       float mediumThreshold) {
        this.type = type;
        this.iconResId = iconResId;
        this.weight = weight;
        this.todayValue = todayValue;
        this.yesterdayValue = yesterdayValue;
        this.highThreshold = highThreshold;
        this.mediumThreshold = mediumThreshold;
    }

    @Override
    public int type() {
        return type;
    }

    @DrawableRes
    @Override
    public int iconResId() {
        return iconResId;
    }

    @Override
    public float weight() {
        return weight;
    }

    @Override
    public float todayValue() {
        return todayValue;
    }

    @Override
    public float yesterdayValue() {
        return yesterdayValue;
    }

    @Override
    public float highThreshold() {
        return highThreshold;
    }

    @Override
    public float mediumThreshold() {
        return mediumThreshold;
    }

    /**
     * Returns a fresh builder holding this item's values. Changing that builder and calling build
     * yields a new item and leaves this one as it was.
     */
    @Override
    public StressCalculation.StressItem.Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "StressItem{"
                + "type=" + type + ", "
                + "iconResId=" + iconResId + ", "
                + "weight=" + weight + ", "
                + "todayValue=" + todayValue + ", "
                + "yesterdayValue=" + yesterdayValue + ", "
                + "highThreshold=" + highThreshold + ", "
                + "mediumThreshold=" + mediumThreshold
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Floats are compared through floatToIntBits rather than ==, so NaN equals NaN while 0.0f
        // differs from -0.0f. This matches the bits that hashCode folds in; plain == would let
        // equal items hash differently.
        if (o instanceof StressCalculation.StressItem) {
            StressCalculation.StressItem that = (StressCalculation.StressItem) o;
            return this.type == that.type()
                    && this.iconResId == that.iconResId()
                    && Float.floatToIntBits(this.weight) == Float.floatToIntBits(that.weight())
                    && Float.floatToIntBits(this.todayValue) == Float.floatToIntBits(that.todayValue())
                    && Float.floatToIntBits(this.yesterdayValue) == Float.floatToIntBits(that.yesterdayValue())
                    && Float.floatToIntBits(this.highThreshold) == Float.floatToIntBits(that.highThreshold())
                    && Float.floatToIntBits(this.mediumThreshold) == Float.floatToIntBits(that.mediumThreshold());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the seven properties in declaration order, multiplying by 1000003 before each
        // XOR. The ints go in directly and the floats as their raw bits; for example, a weight of
        // 1.0f contributes 0x3F800000.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= type;
        h$ *= 1000003;
        h$ ^= iconResId;
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(weight);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(todayValue);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(yesterdayValue);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(highThreshold);
        h$ *= 1000003;
        h$ ^= Float.floatToIntBits(mediumThreshold);
        return h$;
    }

    /**
     * Boxed fields let build tell "never set" (null) apart from a legitimate zero, which primitive
     * fields could not do.
     */
    static final class Builder extends StressCalculation.StressItem.Builder {

        private Integer type;
        private Integer iconResId;
        private Float weight;
        private Float todayValue;
        private Float yesterdayValue;
        private Float highThreshold;
        private Float mediumThreshold;

        Builder() {
        }

        /**
         * The primitive accessor results are autoboxed here, so a builder seeded from an item
         * starts with every property set and build succeeds without further calls.
         */
        Builder(StressCalculation.StressItem source) {
            this.type = source.type();
            this.iconResId = source.iconResId();
            this.weight = source.weight();
            this.todayValue = source.todayValue();
            this.yesterdayValue = source.yesterdayValue();
            this.highThreshold = source.highThreshold();
            this.mediumThreshold = source.mediumThreshold();
        }

        @Override
        public StressCalculation.StressItem.Builder type(int type) {
            this.type = type;
            return this;
        }

        @Override
        public StressCalculation.StressItem.Builder iconResId(int iconResId) {
            this.iconResId = iconResId;
            return this;
        }

        @Override
        public StressCalculation.StressItem.Builder weight(float weight) {
            this.weight = weight;
            return this;
        }

        @Override
        public StressCalculation.StressItem.Builder todayValue(float todayValue) {
            this.todayValue = todayValue;
            return this;
        }

        @Override
        public StressCalculation.StressItem.Builder yesterdayValue(float yesterdayValue) {
            this.yesterdayValue = yesterdayValue;
            return this;
        }

        @Override
        public StressCalculation.StressItem.Builder highThreshold(float highThreshold) {
            this.highThreshold = highThreshold;
            return this;
        }

        @Override
        public StressCalculation.StressItem.Builder mediumThreshold(float mediumThreshold) {
            this.mediumThreshold = mediumThreshold;
            return this;
        }

        /**
         * Lists every unset property in declaration order. For example, a builder given only type
         * and iconResId fails with "Missing required properties: weight todayValue yesterdayValue
         * highThreshold mediumThreshold".
         */
        @Override
        public StressCalculation.StressItem build() {
            // Collects the names of all required properties that were never set
            String missing = "";
            if (this.type == null) {
                missing += " type";
            }
            if (this.iconResId == null) {
                missing += " iconResId";
            }
            if (this.weight == null) {
                missing += " weight";
            }
            if (this.todayValue == null) {
                missing += " todayValue";
            }
            if (this.yesterdayValue == null) {
                missing += " yesterdayValue";
            }
            if (this.highThreshold == null) {
                missing += " highThreshold";
            }
            if (this.mediumThreshold == null) {
                missing += " mediumThreshold";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The boxed fields are auto-unboxed into the constructor's primitive parameters. The
            // checks above ensure none is null here; a null would otherwise throw
            // NullPointerException during unboxing.
            return new StressItem(
                    this.type,
                    this.iconResId,
                    this.weight,
                    this.todayValue,
                    this.yesterdayValue,
                    this.highThreshold,
                    this.mediumThreshold);
        }
    }
}
