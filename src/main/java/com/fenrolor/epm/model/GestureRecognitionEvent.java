/*
 * Holds one set of z-axis and jerking-motion measurements, with a dip length and timestamp, in
 * final fields, and gives it value semantics. Equality, hashing and toString cover all eleven
 * values. Equality reads the other object through GestureRecognitionEvent2's getters, so it can
 * match any implementation of that type, not just this class. The nested builder keeps each value
 * in a nullable wrapper. autoBuild refuses to build until every value has been set, then
 * constructs a ZAxisStatsEvent from them.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

abstract class GestureRecognitionEvent extends GestureRecognitionEvent2 {
    /**
     * Field names end in sec while the matching getters end in s; equals reads the other object
     * through those getters, not its fields.
     */
    private final int dipLength;
    private final int jerkingMotionLast15sec;
    private final int jerkingMotionLast3sec;
    private final int jerkingMotionLast7sec;
    private final long timestamp;
    private final int zaxisMinimumAbsolutePosition;
    private final double zaxisValueAverage;
    private final int zaxisValueDiff1Sum;
    private final int zaxisValueDiff2Sum;
    private final double zaxisValueDiff1StdDev;
    private final int zaxisValueMinimum;

    /**
     * Arguments are stored as given with no range checks; most are ints, so a swapped pair in a
     * call would still compile and silently mislabel values.
     */
    GestureRecognitionEvent(int dipLength, int jerkingMotionLast15sec, int jerkingMotionLast3sec, int jerkingMotionLast7sec, long timestamp, int zaxisMinimumAbsolutePosition, double zaxisValueAverage, int zaxisValueDiff1Sum, int zaxisValueDiff2Sum, double zaxisValueDiff1StdDev, int zaxisValueMinimum) {
        this.dipLength = dipLength;
        this.jerkingMotionLast15sec = jerkingMotionLast15sec;
        this.jerkingMotionLast3sec = jerkingMotionLast3sec;
        this.jerkingMotionLast7sec = jerkingMotionLast7sec;
        this.timestamp = timestamp;
        this.zaxisMinimumAbsolutePosition = zaxisMinimumAbsolutePosition;
        this.zaxisValueAverage = zaxisValueAverage;
        this.zaxisValueDiff1Sum = zaxisValueDiff1Sum;
        this.zaxisValueDiff2Sum = zaxisValueDiff2Sum;
        this.zaxisValueDiff1StdDev = zaxisValueDiff1StdDev;
        this.zaxisValueMinimum = zaxisValueMinimum;
    }

    @Override
    @SerializedName("ts")
    public long getTimestamp() {
        return this.timestamp;
    }

    @Override
    @SerializedName("dip_length")
    public int getDipLength() {
        return this.dipLength;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // The check is against the parent type, so any GestureRecognitionEvent2 with equal getter
        // values counts as equal, whatever its concrete class.
        if (!(obj instanceof GestureRecognitionEvent2)) {
            return false;
        }
        GestureRecognitionEvent2 gestureRecognitionEvent2 = (GestureRecognitionEvent2) obj;
        // Doubles are compared by their bit patterns, as Double.equals does: two NaN averages with
        // the same bits are equal, while 0.0 and -0.0 differ, which keeps equals consistent with
        // the bit-based hashCode.
        if (this.dipLength == gestureRecognitionEvent2.getDipLength() && this.jerkingMotionLast15sec == gestureRecognitionEvent2.getJerkingMotionLast15s() && this.jerkingMotionLast3sec == gestureRecognitionEvent2.getJerkingMotionLast3s() && this.jerkingMotionLast7sec == gestureRecognitionEvent2.getJerkingMotionLast7s() && this.timestamp == gestureRecognitionEvent2.getTimestamp() && this.zaxisMinimumAbsolutePosition == gestureRecognitionEvent2.getZAxisMinimumAbsolutePosition() && Double.doubleToLongBits(this.zaxisValueAverage) == Double.doubleToLongBits(gestureRecognitionEvent2.getZAxisValueAverage()) && this.zaxisValueDiff1Sum == gestureRecognitionEvent2.getZAxisValueDiff1Sum() && this.zaxisValueDiff2Sum == gestureRecognitionEvent2.getZAxisValueDiff2Sum() && Double.doubleToLongBits(this.zaxisValueDiff1StdDev) == Double.doubleToLongBits(gestureRecognitionEvent2.getZAxisValueDiff1Stddev()) && this.zaxisValueMinimum == gestureRecognitionEvent2.getZAxisValueMinimum()) {
            return true;
        }
        return false;
    }

    @Override
    @SerializedName("jerking_motion_last_15s")
    public int getJerkingMotionLast15s() {
        return this.jerkingMotionLast15sec;
    }

    @Override
    @SerializedName("jerking_motion_last_3s")
    public int getJerkingMotionLast3s() {
        return this.jerkingMotionLast3sec;
    }

    @Override
    @SerializedName("jerking_motion_last_7s")
    public int getJerkingMotionLast7s() {
        return this.jerkingMotionLast7sec;
    }

    @Override
    public int hashCode() {
        // The long timestamp and both double bit patterns are folded to an int by XORing their
        // upper 32 bits into their lower: for ts 4294967301, ts >>> 32 is 1, and the low 32 bits
        // of 4294967301 ^ 1 = 4294967300 give 4.
        long ts = this.timestamp;
        long averageBits = Double.doubleToLongBits(this.zaxisValueAverage);
        long stdDevBits = Double.doubleToLongBits(this.zaxisValueDiff1StdDev);
        // Starts from dipLength XOR 1000003, then for each further value in field order multiplies
        // by 1000003 and XORs the value in; int overflow wraps silently, and the same eleven
        // values as equals are used, so equal events hash alike.
        return ((((((((((((((((((((this.dipLength ^ 1000003) * 1000003) ^ this.jerkingMotionLast15sec) * 1000003) ^ this.jerkingMotionLast3sec) * 1000003) ^ this.jerkingMotionLast7sec) * 1000003) ^ ((int) (ts ^ (ts >>> 32)))) * 1000003) ^ this.zaxisMinimumAbsolutePosition) * 1000003) ^ ((int) (averageBits ^ (averageBits >>> 32)))) * 1000003) ^ this.zaxisValueDiff1Sum) * 1000003) ^ this.zaxisValueDiff2Sum) * 1000003) ^ ((int) (stdDevBits ^ (stdDevBits >>> 32)))) * 1000003) ^ this.zaxisValueMinimum;
    }

    @Override
    @SerializedName("z_axis_minimum_absolute_position")
    public int getZAxisMinimumAbsolutePosition() {
        return this.zaxisMinimumAbsolutePosition;
    }

    @Override
    @SerializedName("z_axis_value_average")
    public double getZAxisValueAverage() {
        return this.zaxisValueAverage;
    }

    @Override
    @SerializedName("z_axis_value_diff1_stddev")
    public double getZAxisValueDiff1Stddev() {
        return this.zaxisValueDiff1StdDev;
    }

    @Override
    @SerializedName("z_axis_value_diff1_sum")
    public int getZAxisValueDiff1Sum() {
        return this.zaxisValueDiff1Sum;
    }

    @Override
    @SerializedName("z_axis_value_diff2_sum")
    public int getZAxisValueDiff2Sum() {
        return this.zaxisValueDiff2Sum;
    }

    @Override
    @SerializedName("z_axis_value_minimum")
    public int getZAxisValueMinimum() {
        return this.zaxisValueMinimum;
    }

    @Override
    public String toString() {
        // Lists every field under its field name, which differs from the annotation names, for
        // example jerkingMotionLast15sec rather than jerking_motion_last_15s.
        return "GestureRecognitionEvent{dipLength=" + this.dipLength + ", jerkingMotionLast15sec=" + this.jerkingMotionLast15sec + ", jerkingMotionLast3sec=" + this.jerkingMotionLast3sec + ", jerkingMotionLast7sec=" + this.jerkingMotionLast7sec + ", timestamp=" + this.timestamp + ", zaxisMinimumAbsolutePosition=" + this.zaxisMinimumAbsolutePosition + ", zaxisValueAverage=" + this.zaxisValueAverage + ", zaxisValueDiff1Sum=" + this.zaxisValueDiff1Sum + ", zaxisValueDiff2Sum=" + this.zaxisValueDiff2Sum + ", zaxisValueDiff1StdDev=" + this.zaxisValueDiff1StdDev + ", zaxisValueMinimum=" + this.zaxisValueMinimum + "}";
    }

    /**
     * Each value is held as a wrapper type so null can mean not yet set; setters may be called in
     * any order and repeatedly, the last call winning, and each returns this for chaining.
     */
    static final class GestureRecognitionEventBuilder extends GestureRecognitionEvent2.GestureRecognitionEventBuilder {
        private Integer dipLength;
        private Integer jerkingMotionLast15sec;
        private Integer jerkingMotionLast3sec;
        private Integer jerkingMotionLast7sec;
        private Long timestamp;
        private Integer zaxisMinimumAbsolutePosition;
        private Double zaxisValueAverage;
        private Integer zaxisValueDiff1Sum;
        private Integer zaxisValueDiff2Sum;
        private Double zaxisValueDiff1StdDev;
        private Integer zaxisValueMinimum;

        /**
         * Every property is required, with no defaults; all unset names are gathered before
         * failing, so one exception reports them all rather than just the first.
         */
        @Override
        public GestureRecognitionEvent2 autoBuild() {
            // Collects the names of all properties that were never set
            String missing = "";
            if (this.dipLength == null) {
                missing = missing + " dipLength";
            }
            if (this.jerkingMotionLast15sec == null) {
                missing = missing + " jerkingMotionLast15sec";
            }
            if (this.jerkingMotionLast3sec == null) {
                missing = missing + " jerkingMotionLast3sec";
            }
            if (this.jerkingMotionLast7sec == null) {
                missing = missing + " jerkingMotionLast7sec";
            }
            if (this.timestamp == null) {
                missing = missing + " timestamp";
            }
            if (this.zaxisMinimumAbsolutePosition == null) {
                missing = missing + " zaxisMinimumAbsolutePosition";
            }
            if (this.zaxisValueAverage == null) {
                missing = missing + " zaxisValueAverage";
            }
            if (this.zaxisValueDiff1Sum == null) {
                missing = missing + " zaxisValueDiff1Sum";
            }
            if (this.zaxisValueDiff2Sum == null) {
                missing = missing + " zaxisValueDiff2Sum";
            }
            if (this.zaxisValueDiff1StdDev == null) {
                missing = missing + " zaxisValueDiff1StdDev";
            }
            if (this.zaxisValueMinimum == null) {
                missing = missing + " zaxisValueMinimum";
            }
            // If only dipLength and timestamp were never set, missing is " dipLength timestamp"
            // and the message reads Missing required properties: dipLength timestamp, names in the
            // fixed check order, each with a leading space.
            if (missing.isEmpty()) {
                // Runs only once every null check above has passed, so none of the unboxing calls
                // sees null; values are passed in the constructor's parameter order.
                return new ZAxisStatsEvent(this.dipLength.intValue(), this.jerkingMotionLast15sec.intValue(), this.jerkingMotionLast3sec.intValue(), this.jerkingMotionLast7sec.intValue(), this.timestamp.longValue(), this.zaxisMinimumAbsolutePosition.intValue(), this.zaxisValueAverage.doubleValue(), this.zaxisValueDiff1Sum.intValue(), this.zaxisValueDiff2Sum.intValue(), this.zaxisValueDiff1StdDev.doubleValue(), this.zaxisValueMinimum.intValue());
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }

        @Override
        public GestureRecognitionEvent2.GestureRecognitionEventBuilder setDipLength(int dipLength) {
            // Boxing marks the value as set; any int, 0 included, counts, since only null means
            // unset.
            this.dipLength = Integer.valueOf(dipLength);
            return this;
        }

        @Override
        public GestureRecognitionEvent2.GestureRecognitionEventBuilder setJerkingMotionLast15s(int jerkingMotionLast15sec) {
            this.jerkingMotionLast15sec = Integer.valueOf(jerkingMotionLast15sec);
            return this;
        }

        @Override
        public GestureRecognitionEvent2.GestureRecognitionEventBuilder setJerkingMotionLast3s(int jerkingMotionLast3sec) {
            this.jerkingMotionLast3sec = Integer.valueOf(jerkingMotionLast3sec);
            return this;
        }

        @Override
        public GestureRecognitionEvent2.GestureRecognitionEventBuilder setJerkingMotionLast7s(int jerkingMotionLast7sec) {
            this.jerkingMotionLast7sec = Integer.valueOf(jerkingMotionLast7sec);
            return this;
        }

        @Override
        public GestureRecognitionEvent2.GestureRecognitionEventBuilder setTimestamp(long timestamp) {
            this.timestamp = Long.valueOf(timestamp);
            return this;
        }

        @Override
        public GestureRecognitionEvent2.GestureRecognitionEventBuilder setZAxisMinimumAbsolutePosition(int zaxisMinimumAbsolutePosition) {
            this.zaxisMinimumAbsolutePosition = Integer.valueOf(zaxisMinimumAbsolutePosition);
            return this;
        }

        @Override
        public GestureRecognitionEvent2.GestureRecognitionEventBuilder setZAxisValueAverage(double zaxisValueAverage) {
            // Any double, including NaN, counts as set.
            this.zaxisValueAverage = Double.valueOf(zaxisValueAverage);
            return this;
        }

        @Override
        public GestureRecognitionEvent2.GestureRecognitionEventBuilder setZAxisValueDiff1Stddev(double zaxisValueDiff1StdDev) {
            this.zaxisValueDiff1StdDev = Double.valueOf(zaxisValueDiff1StdDev);
            return this;
        }

        @Override
        public GestureRecognitionEvent2.GestureRecognitionEventBuilder setZAxisValueDiff1Sum(int zaxisValueDiff1Sum) {
            this.zaxisValueDiff1Sum = Integer.valueOf(zaxisValueDiff1Sum);
            return this;
        }

        @Override
        public GestureRecognitionEvent2.GestureRecognitionEventBuilder setZAxisValueDiff2Sum(int zaxisValueDiff2Sum) {
            this.zaxisValueDiff2Sum = Integer.valueOf(zaxisValueDiff2Sum);
            return this;
        }

        @Override
        public GestureRecognitionEvent2.GestureRecognitionEventBuilder setZAxisValueMinimum(int zaxisValueMinimum) {
            this.zaxisValueMinimum = Integer.valueOf(zaxisValueMinimum);
            return this;
        }
    }
}
