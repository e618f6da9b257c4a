/*
 * Immutable sleep configuration of fourteen numbers: weights for today, yesterday and two days
 * ago; an age coefficient with its time in minutes; paired coefficients plus a weight for duration
 * and for start time; and high and medium thresholds. Every accessor carries a JsonProperty name,
 * so Jackson maps each value to a JSON field of that name. Equality and hashing compare the bit
 * patterns of all values. The nested Builder collects values one at a time and refuses to build
 * until all fourteen are set, then produces the concrete SleepWeightsValue.
 */
package com.fenrolor.cacao.stress.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extends the SleepFactors contract, which is why equals below can match any SleepFactors
 * implementation, not only this class.
 */
abstract class SleepWeights extends StressFactors.SleepFactors {
    /**
     * Primitive finals fixed at construction; only the Builder can hold a value that is still
     * absent.
     */
    private final float overallWeight;
    private final float todayWeight;
    private final float yesterdayWeight;
    private final float twoDaysAgoWeight;
    private final float maxAgeCoefficient;
    /**
     * The only integer value, so it is compared and hashed directly rather than through
     * floatToIntBits.
     */
    private final int maxAgeCoefficientTimeInMinutes;
    private final float durationFirstOrderCoefficient;
    private final float durationZeroOrderCoefficient;
    private final float durationWeight;
    private final float startTimeFirstOrderCoefficient;
    private final float startTimeZeroOrderCoefficient;
    private final float startTimeWeight;
    private final float highThreshold;
    private final float mediumThreshold;

    /**
     * Thirteen of these parameters are floats, so passing them out of order still compiles and
     * silently exchanges values; callers must keep the declared order.
     */
    SleepWeights(float overallWeight,
                            float todayWeight,
                            float yesterdayWeight,
                            float twoDaysAgoWeight,
                            float maxAgeCoefficient,
                            int maxAgeCoefficientTimeInMinutes,

                            float durationFirstOrderCoefficient,
                            float durationZeroOrderCoefficient,
                            float durationWeight,

                            float startTimeFirstOrderCoefficient,
                            float startTimeZeroOrderCoefficient,
                            float startTimeWeight,

                            float highThreshold,
                            float mediumThreshold) {
        this.overallWeight = overallWeight;
        this.todayWeight = todayWeight;
        this.yesterdayWeight = yesterdayWeight;
        this.twoDaysAgoWeight = twoDaysAgoWeight;
        this.maxAgeCoefficient = maxAgeCoefficient;
        this.maxAgeCoefficientTimeInMinutes = maxAgeCoefficientTimeInMinutes;
        this.durationFirstOrderCoefficient = durationFirstOrderCoefficient;
        this.durationZeroOrderCoefficient = durationZeroOrderCoefficient;
        this.durationWeight = durationWeight;
        this.startTimeFirstOrderCoefficient = startTimeFirstOrderCoefficient;
        this.startTimeZeroOrderCoefficient = startTimeZeroOrderCoefficient;
        this.startTimeWeight = startTimeWeight;
        this.highThreshold = highThreshold;
        this.mediumThreshold = mediumThreshold;
    }

    /**
     * JsonProperty fixes the serialized name, so renaming the method would not change the JSON
     * field.
     */
    @Override
    @JsonProperty("durationFirstOrderCoefficient")
    public float durationFirstOrderCoefficient() {
        return durationFirstOrderCoefficient;
    }

    @Override
    @JsonProperty("durationWeight")
    public float durationWeight() {
        return durationWeight;
    }

    @Override
    @JsonProperty("durationZeroOrderCoefficient")
    public float durationZeroOrderCoefficient() {
        return durationZeroOrderCoefficient;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        // Accepts any SleepFactors and reads its values through accessors, so instances of
        // different subclasses compare equal when all fourteen values match.
        if (!(o instanceof StressFactors.SleepFactors)) return false;
        StressFactors.SleepFactors that = (StressFactors.SleepFactors) o;
        // Unlike ==, floatToIntBits makes NaN equal to NaN and keeps 0.0f and -0.0f apart; for
        // example, a weight of -0.0f on one side and 0.0f on the other makes the objects unequal.
        return (Float.floatToIntBits(this.overallWeight) == Float.floatToIntBits(that.overallWeight()))
                && (Float.floatToIntBits(this.todayWeight) == Float.floatToIntBits(that.todayWeight()))
                && (Float.floatToIntBits(this.yesterdayWeight) == Float.floatToIntBits(that.yesterdayWeight()))
                && (Float.floatToIntBits(this.twoDaysAgoWeight) == Float.floatToIntBits(that.twoDaysAgoWeight()))
                && (Float.floatToIntBits(this.maxAgeCoefficient) == Float.floatToIntBits(that.maxAgeCoefficient()))
                && (this.maxAgeCoefficientTimeInMinutes == that.maxAgeCoefficientTimeInMinutes())
                && (Float.floatToIntBits(this.durationFirstOrderCoefficient) == Float.floatToIntBits(that.durationFirstOrderCoefficient()))
                && (Float.floatToIntBits(this.durationZeroOrderCoefficient) == Float.floatToIntBits(that.durationZeroOrderCoefficient()))
                && (Float.floatToIntBits(this.durationWeight) == Float.floatToIntBits(that.durationWeight()))
                && (Float.floatToIntBits(this.startTimeFirstOrderCoefficient) == Float.floatToIntBits(that.startTimeFirstOrderCoefficient()))
                && (Float.floatToIntBits(this.startTimeZeroOrderCoefficient) == Float.floatToIntBits(that.startTimeZeroOrderCoefficient()))
                && (Float.floatToIntBits(this.startTimeWeight) == Float.floatToIntBits(that.startTimeWeight()))
                && (Float.floatToIntBits(this.highThreshold) == Float.floatToIntBits(that.highThreshold()))
                && (Float.floatToIntBits(this.mediumThreshold) == Float.floatToIntBits(that.mediumThreshold()));
    }

    @Override
    public int hashCode() {
        // Seeds with 1, then for each value in field order multiplies by 1000003 and XORs in its
        // bits, matching the bit comparison in equals so equal objects hash alike. With
        // overallWeight 0.0f, whose bits are 0, h is still 1000003 after the first XOR; -0.0f sets
        // the sign bit and gives a different hash.
        int h = 1;
        h *= 1000003;
        h ^= Float.floatToIntBits(this.overallWeight);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.todayWeight);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.yesterdayWeight);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.twoDaysAgoWeight);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.maxAgeCoefficient);
        h *= 1000003;
        // The integer goes in as is, with no bit conversion.
        h ^= this.maxAgeCoefficientTimeInMinutes;
        h *= 1000003;
        h ^= Float.floatToIntBits(this.durationFirstOrderCoefficient);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.durationZeroOrderCoefficient);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.durationWeight);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.startTimeFirstOrderCoefficient);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.startTimeZeroOrderCoefficient);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.startTimeWeight);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.highThreshold);
        h *= 1000003;
        h ^= Float.floatToIntBits(this.mediumThreshold);
        return h;
    }

    @Override
    @JsonProperty("highThreshold")
    public float highThreshold() {
        return highThreshold;
    }

    @Override
    @JsonProperty("maxAgeCoefficient")
    public float maxAgeCoefficient() {
        return maxAgeCoefficient;
    }

    @Override
    @JsonProperty("maxAgeCoefficientTimeInMinutes")
    public int maxAgeCoefficientTimeInMinutes() {
        return maxAgeCoefficientTimeInMinutes;
    }

    @Override
    @JsonProperty("mediumThreshold")
    public float mediumThreshold() {
        return mediumThreshold;
    }

    /**
     * overallWeight comes first in equals, hashCode, toString and the builder checks, keeping one
     * consistent order across all of them.
     */
    @Override
    @JsonProperty("overallWeight")
    public float overallWeight() {
        return overallWeight;
    }

    @Override
    @JsonProperty("startTimeFirstOrderCoefficient")
    public float startTimeFirstOrderCoefficient() {
        return startTimeFirstOrderCoefficient;
    }

    @Override
    @JsonProperty("startTimeWeight")
    public float startTimeWeight() {
        return startTimeWeight;
    }

    @Override
    @JsonProperty("startTimeZeroOrderCoefficient")
    public float startTimeZeroOrderCoefficient() {
        return startTimeZeroOrderCoefficient;
    }

    /**
     * Seeds a new Builder with all fourteen current values, so a caller can change a few and build
     * a modified copy while this instance stays unchanged.
     */
    @Override
    public StressFactors.SleepFactors.Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        // Labels the text Sleep rather than the class name and lists every value in field order.
        return "Sleep{" +
                "overallWeight=" + overallWeight +
                ", todayWeight=" + todayWeight +
                ", yesterdayWeight=" + yesterdayWeight +
                ", twoDaysAgoWeight=" + twoDaysAgoWeight +
                ", maxAgeCoefficient=" + maxAgeCoefficient +
                ", maxAgeCoefficientTimeInMinutes=" + maxAgeCoefficientTimeInMinutes +
                ", durationFirstOrderCoefficient=" + durationFirstOrderCoefficient +
                ", durationZeroOrderCoefficient=" + durationZeroOrderCoefficient +
                ", durationWeight=" + durationWeight +
                ", startTimeFirstOrderCoefficient=" + startTimeFirstOrderCoefficient +
                ", startTimeZeroOrderCoefficient=" + startTimeZeroOrderCoefficient +
                ", startTimeWeight=" + startTimeWeight +
                ", highThreshold=" + highThreshold +
                ", mediumThreshold=" + mediumThreshold +
                "}";
    }

    @Override
    @JsonProperty("todayWeight")
    public float todayWeight() {
        return todayWeight;
    }

    @Override
    @JsonProperty("twoDaysAgoWeight")
    public float twoDaysAgoWeight() {
        return twoDaysAgoWeight;
    }

    @Override
    @JsonProperty("yesterdayWeight")
    public float yesterdayWeight() {
        return yesterdayWeight;
    }

    /**
     * Boxed fields let null mean a value has not been set yet, which build checks before creating
     * anything; each setter overwrites any earlier value for its field.
     */
    static final class Builder extends StressFactors.SleepFactors.Builder {
        private Float overallWeight;
        private Float todayWeight;
        private Float yesterdayWeight;
        private Float twoDaysAgoWeight;
        private Float maxAgeCoefficient;
        private Integer maxAgeCoefficientTimeInMinutes;
        private Float durationFirstOrderCoefficient;
        private Float durationZeroOrderCoefficient;
        private Float durationWeight;
        private Float startTimeFirstOrderCoefficient;
        private Float startTimeZeroOrderCoefficient;
        private Float startTimeWeight;
        private Float highThreshold;
        private Float mediumThreshold;

        /**
         * Starts with every value null, so all fourteen setters must be called before build
         * succeeds.
         */
        Builder() {
        }

        /**
         * Copies all fourteen values, autoboxing each, so a builder made from an existing instance
         * can build straight away.
         */
        Builder(StressFactors.SleepFactors source) {
            this.overallWeight = source.overallWeight();
            this.todayWeight = source.todayWeight();
            this.yesterdayWeight = source.yesterdayWeight();
            this.twoDaysAgoWeight = source.twoDaysAgoWeight();
            this.maxAgeCoefficient = source.maxAgeCoefficient();
            this.maxAgeCoefficientTimeInMinutes = source.maxAgeCoefficientTimeInMinutes();
            this.durationFirstOrderCoefficient = source.durationFirstOrderCoefficient();
            this.durationZeroOrderCoefficient = source.durationZeroOrderCoefficient();
            this.durationWeight = source.durationWeight();
            this.startTimeFirstOrderCoefficient = source.startTimeFirstOrderCoefficient();
            this.startTimeZeroOrderCoefficient = source.startTimeZeroOrderCoefficient();
            this.startTimeWeight = source.startTimeWeight();
            this.highThreshold = source.highThreshold();
            this.mediumThreshold = source.mediumThreshold();
        }

        @Override
        public StressFactors.SleepFactors build() {
            // Collects the name of every unset value instead of stopping at the first, so one
            // exception reports all of them. With only todayWeight and highThreshold unset, the
            // message is "Missing required properties: todayWeight highThreshold".
            String missing = "";
            if (this.overallWeight == null) {
                missing += " overallWeight";
            }
            if (this.todayWeight == null) {
                missing += " todayWeight";
            }
            if (this.yesterdayWeight == null) {
                missing += " yesterdayWeight";
            }
            if (this.twoDaysAgoWeight == null) {
                missing += " twoDaysAgoWeight";
            }
            if (this.maxAgeCoefficient == null) {
                missing += " maxAgeCoefficient";
            }
            if (this.maxAgeCoefficientTimeInMinutes == null) {
                missing += " maxAgeCoefficientTimeInMinutes";
            }
            if (this.durationFirstOrderCoefficient == null) {
                missing += " durationFirstOrderCoefficient";
            }
            if (this.durationZeroOrderCoefficient == null) {
                missing += " durationZeroOrderCoefficient";
            }
            if (this.durationWeight == null) {
                missing += " durationWeight";
            }
            if (this.startTimeFirstOrderCoefficient == null) {
                missing += " startTimeFirstOrderCoefficient";
            }
            if (this.startTimeZeroOrderCoefficient == null) {
                missing += " startTimeZeroOrderCoefficient";
            }
            if (this.startTimeWeight == null) {
                missing += " startTimeWeight";
            }
            if (this.highThreshold == null) {
                missing += " highThreshold";
            }
            if (this.mediumThreshold == null) {
                missing += " mediumThreshold";
            }
            // An empty accumulator means every check passed; otherwise IllegalStateException is
            // thrown and no instance is created.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The checks above ensure no null reaches this unboxing; values are passed
            // positionally in the same order as the fields.
            return new SleepWeightsValue(this.overallWeight, this.todayWeight, this.yesterdayWeight, this.twoDaysAgoWeight,
                    this.maxAgeCoefficient, this.maxAgeCoefficientTimeInMinutes, this.durationFirstOrderCoefficient,
                    this.durationZeroOrderCoefficient, this.durationWeight, this.startTimeFirstOrderCoefficient,
                    this.startTimeZeroOrderCoefficient, this.startTimeWeight, this.highThreshold, this.mediumThreshold);
        }

        /**
         * Each setter boxes the float, replaces any earlier value and returns this builder, so
         * calls can be chained in any order.
         */
        @Override
        public StressFactors.SleepFactors.Builder durationFirstOrderCoefficient(float value) {
            this.durationFirstOrderCoefficient = value;
            return this;
        }

        @Override
        public StressFactors.SleepFactors.Builder durationWeight(float value) {
            this.durationWeight = value;
            return this;
        }

        @Override
        public StressFactors.SleepFactors.Builder durationZeroOrderCoefficient(float value) {
            this.durationZeroOrderCoefficient = value;
            return this;
        }

        /**
         * The thresholds are stored exactly as given; neither this setter nor build compares them
         * with each other.
         */
        @Override
        public StressFactors.SleepFactors.Builder highThreshold(float value) {
            this.highThreshold = value;
            return this;
        }

        @Override
        public StressFactors.SleepFactors.Builder maxAgeCoefficient(float value) {
            this.maxAgeCoefficient = value;
            return this;
        }

        @Override
        public StressFactors.SleepFactors.Builder maxAgeCoefficientTimeInMinutes(int value) {
            // Boxed to Integer, the only field here that is not a Float.
            this.maxAgeCoefficientTimeInMinutes = value;
            return this;
        }

        @Override
        public StressFactors.SleepFactors.Builder mediumThreshold(float value) {
            this.mediumThreshold = value;
            return this;
        }

        @Override
        public StressFactors.SleepFactors.Builder overallWeight(float value) {
            this.overallWeight = value;
            return this;
        }

        @Override
        public StressFactors.SleepFactors.Builder startTimeFirstOrderCoefficient(float value) {
            this.startTimeFirstOrderCoefficient = value;
            return this;
        }

        @Override
        public StressFactors.SleepFactors.Builder startTimeWeight(float value) {
            this.startTimeWeight = value;
            return this;
        }

        @Override
        public StressFactors.SleepFactors.Builder startTimeZeroOrderCoefficient(float value) {
            this.startTimeZeroOrderCoefficient = value;
            return this;
        }

        @Override
        public StressFactors.SleepFactors.Builder todayWeight(float value) {
            this.todayWeight = value;
            return this;
        }

        @Override
        public StressFactors.SleepFactors.Builder twoDaysAgoWeight(float value) {
            this.twoDaysAgoWeight = value;
            return this;
        }

        /**
         * Like the other setters it accepts any float, including NaN, which equals compares by
         * bits, so two instances holding NaN in the same place still match.
         */
        @Override
        public StressFactors.SleepFactors.Builder yesterdayWeight(float value) {
            this.yesterdayWeight = value;
            return this;
        }
    }
}
