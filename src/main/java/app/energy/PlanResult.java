/*
 * Describes one planning result: a dated daily plan, the target, and the offset, slope and ramp
 * length of any fitted trend. builder() presets days, slope and offset to zero, so results that
 * set only the plan and target report no trend. A zero slope passed back to the planner turns
 * blending off.
 */
package app.energy;

import java.util.Map;

import org.joda.time.DateTime;

public abstract class PlanResult {

    public abstract Map<DateTime, Double> getDailyPlan();

    public abstract double getTarget();

    public abstract double getOffset();

    public abstract double getSlope();

    public abstract int getDays();

    public static PlanResultBuilder builder() {
        return new ProgressiveGoalResultValue.Builder()
                .setDays(0)
                .setSlope(0.0)
                .setOffset(0.0);
    }

    public static abstract class PlanResultBuilder {

        public abstract PlanResultBuilder setDays(int days);

        public abstract PlanResultBuilder setPlan(Map<DateTime, Double> plan);

        public abstract PlanResultBuilder setTarget(double target);

        public abstract PlanResultBuilder setOffset(double offset);

        public abstract PlanResultBuilder setSlope(double slope);

        public abstract PlanResult build();

    }

}
