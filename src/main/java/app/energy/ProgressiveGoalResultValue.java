/*
 * Implements PlanResult as an immutable holder of a target value, a date-keyed daily plan, a
 * slope, an offset and a day count. Its builder requires all five values before build() succeeds,
 * and only that builder calls the private constructor, so the plan map is non-null in every built
 * instance. Equality and hashing cover all five values and compare doubles by bit pattern, so the
 * two stay consistent.
 */
package app.energy;

import java.util.Map;

import org.joda.time.DateTime;

final class ProgressiveGoalResultValue extends PlanResult {

    private final double target;
    /**
     * Stored by reference as passed to setPlan. Edits to that map after building are visible here
     * and change equals and hashCode.
     */
    private final Map<DateTime, Double> dailyPlan;
    private final double slope;
    private final double offset;
    private final int days;

    @java.lang.Override
    public int getDays() {
        return days;
    }

    @java.lang.Override
    public Map<DateTime, Double> getDailyPlan() {
        return dailyPlan;
    }

    @java.lang.Override
    public double getTarget() {
        return target;
    }

    @java.lang.Override
    public double getOffset() {
        return offset;
    }

    @java.lang.Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares against any PlanResult through its getters, and a null argument fails the
        // instanceof test. The plan is compared by Map equality, so two maps with the same entries
        // match whatever their implementation.
        if (o instanceof PlanResult) {
            PlanResult that = (PlanResult) o;
            return (Double.doubleToLongBits(this.target) == Double.doubleToLongBits(that.getTarget()))
                    && (this.dailyPlan.equals(that.getDailyPlan()))
                    && (Double.doubleToLongBits(this.slope) == Double.doubleToLongBits(that.getSlope()))
                    && (Double.doubleToLongBits(this.offset) == Double.doubleToLongBits(that.getOffset()))
                    && (this.days == that.getDays());
        }
        return false;
    }

    @java.lang.Override
    public double getSlope() {
        return slope;
    }

    @java.lang.Override
    public int hashCode() {
        // Mixes the values in field order. A target of 0.0 contributes 0, while -0.0 contributes
        // 0x80000000, which matches equals treating the two as different.
        int h = 1;
        h *= 1000003;
        h ^= (Double.doubleToLongBits(this.target) >>> 32) ^ Double.doubleToLongBits(this.target);
        h *= 1000003;
        h ^= dailyPlan.hashCode();
        h *= 1000003;
        h ^= (Double.doubleToLongBits(this.slope) >>> 32) ^ Double.doubleToLongBits(this.slope);
        h *= 1000003;
        h ^= (Double.doubleToLongBits(this.offset) >>> 32) ^ Double.doubleToLongBits(this.offset);
        h *= 1000003;
        h ^= days;
        return h;
    }

    @java.lang.Override
    public String toString() {
        // Prints target, dailyPlan, slope, offset and days as recommendedDailyValue, goals,
        // regressionLineSlope, regressionLineIntercept and estimatedReachInDays. build() reports
        // missing properties under the same labels.
        return "ProgressiveGoalResult{" +
                "recommendedDailyValue=" + target + ", "
                +
                "goals=" + dailyPlan + ", "
                +
                "regressionLineSlope=" + slope + ", "
                +
                "regressionLineIntercept=" + offset + ", "
                +
                "estimatedReachInDays=" + days + "}";
    }

    private ProgressiveGoalResultValue(
            double target,
            Map<DateTime, Double> dailyPlan,
            double slope,
            double offset,
            int days) {
        this.target = target;
        this.dailyPlan = dailyPlan;
        this.slope = slope;
        this.offset = offset;
        this.days = days;
    }

    static final class Builder extends PlanResult.PlanResultBuilder {
        /**
         * Boxed so that null marks an unset value. Setting 0 or 0.0 still counts as set.
         */
        private Double target;
        private Map<DateTime, Double> dailyPlan;
        private Double slope;
        private Double offset;
        private Integer days;

        Builder() {
        }

        @Override
        public PlanResult.PlanResultBuilder setDays(int days) {
            this.days = days;
            return this;
        }

        @Override
        public PlanResult.PlanResultBuilder setPlan(Map<DateTime, Double> goalData) {
            // Stores the incoming map as dailyPlan. Passing null leaves the plan unset, so build()
            // will reject it.
            this.dailyPlan = goalData;
            return this;
        }

        @Override
        public PlanResult.PlanResultBuilder setTarget(double target) {
            this.target = target;
            return this;
        }

        @Override
        public PlanResult.PlanResultBuilder setOffset(double offset) {
            this.offset = offset;
            return this;
        }

        @Override
        public PlanResult.PlanResultBuilder setSlope(double slope) {
            this.slope = slope;
            return this;
        }

        @Override
        public PlanResult build() {
            // For example, with only target and days set, the exception reads: Missing required
            // properties: goals regressionLineSlope regressionLineIntercept.
            String missing = "";
            if (this.target == null) {
                missing += " recommendedDailyValue";
            }
            if (this.dailyPlan == null) {
                missing += " goals";
            }
            if (this.slope == null) {
                missing += " regressionLineSlope";
            }
            if (this.offset == null) {
                missing += " regressionLineIntercept";
            }
            if (this.days == null) {
                missing += " estimatedReachInDays";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new ProgressiveGoalResultValue(
                    this.target,
                    this.dailyPlan,
                    this.slope,
                    this.offset,
                    this.days);
        }
    }

}
