/*
 * Builds a day-by-day intake plan that ramps from a user's recent dated history toward a target
 * taken from ExpenditureCalculator. planFor computes the target from the profile and hands it, the
 * settings and the history to planIntake. planIntake either returns a flat plan at the rounded-up
 * target, or fits a weighted straight line to the history with TrendFitter and steps along it one
 * day at a time from today. The slope and offset stored in a trend result can be passed back in on
 * a later call, so successive plans are blended. Plan keys are local midnights, starting today.
 */
package app.energy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class CaloriePlanner {

    /**
     * Maps start and each following day, length days in total, to the same value. A length of 0 or
     * less gives an empty map; a start of today with length 3 gives today, tomorrow and the day
     * after.
     */
    private static Map<DateTime, Double> repeatValue(DateTime start, double value, int length) {
        Map<DateTime, Double> ret = new HashMap<>();
        DateTime dt = start;
        for (int i = 0; i < length; i++) {
            ret.put(dt, value);
            dt = dt.plusDays(1);
        }
        return ret;
    }

    /**
     * Rounds up to the next multiple of level, e.g. value 2.3 with level 0.25 gives ceil(9.2) *
     * 0.25 = 2.5; level must be non-zero.
     */
    private static double roundUpTo(double value, double level) {
        return Math.ceil(value / level) * level;
    }

    /**
     * Returns a flat plan when the history is too short or the fitted day-0 value is under the
     * drinking threshold. Otherwise it returns dd ramp days, followed by days at the rounded
     * target when dd is shorter than goalMinLength.
     */
    private static PlanResult planIntake(double targetIntake, HydrationGoalFactors settings, TreeMap<DateTime, Double> ranks, double previousSlope, double previousOffset)
    {
        Map<DateTime, Double> plan = new HashMap<>();

        // Every planned day is capped at this rounded target, and flat plans and padding use it
        // directly.
        double maxIntakeForGoalPlanning = roundUpTo(targetIntake, settings.getQuantizationInLiters());

        // Too few points for a trend, so a flat plan covers weightLength days. Days, slope and
        // offset stay at the builder defaults of zero, so passing this slope back later skips the
        // blending step.
        if (ranks.size() < settings.getMinNumberOfDataPoints()) {
            Map<DateTime, Double> values = repeatValue(DateTime.now().withTimeAtStartOfDay(), maxIntakeForGoalPlanning, settings.getWeightLength());

            return PlanResult.builder()
                    .setTarget(targetIntake)
                    .setPlan(values)
                    .build();
        } else {
            // Fits value = slope * day + yInt by weighted least squares over the newest entries.
            // Days are negative offsets, with -1 for the newest entry, so yInt is the fitted value
            // for the day after the last history entry.
            TrendFitter collector = new TrendFitter(ranks, settings.getWeightLength());
            double sum_w = collector.sumWeight();
            double sum_wx = collector.sumWeightedValue();
            double sum_wd = collector.sumWeightedDay();
            double sum_wdd = collector.sumWeightedDaySquared();
            double sum_wdx = collector.sumWeightedDayValue();

            // From the normal equations: slope is the usual weighted formula with numerator and
            // denominator both negated, and yInt comes from Swdx = slope * Swdd + yInt * Swd. Swd
            // is non-zero because every day index is negative and every weight positive. The
            // denominator needs samples on at least two distinct day indices.
            double denom = (sum_wd * sum_wd - sum_w * sum_wdd);
            double slope = (sum_wd * sum_wx - sum_w * sum_wdx) / denom;
            double yInt = (sum_wdx - sum_wdd * slope) / sum_wd;

            if (yInt < settings.getDrinkingThresholdInLiters()) { // if not drinking nothing to plan
                Map<DateTime, Double> values = repeatValue(DateTime.now().withTimeAtStartOfDay(), maxIntakeForGoalPlanning, settings.getWeightLength());

                return PlanResult.builder()
                        .setTarget(targetIntake)
                        .setPlan(values)
                        .build();
            } else {
                // clamp the daily improvement
                slope = Math.max(settings.getMinDailyImprovementInLiters(), Math.min(slope, settings.getMaxDailyImprovementInLiters()));
                // Midpoint of the allowed daily improvement, used as the prior slope while the
                // history is short.
                double slopeGoal = (settings.getMinDailyImprovementInLiters() + settings.getMaxDailyImprovementInLiters()) / 2;

                // adaptive target on increase amount
                double ratio = 7;
                double n = collector.size();
                // The weight of slopeGoal falls with the sample count n as a = max(0, 1 - (n/7)²):
                // n = 3 gives a ≈ 0.82, and n of 7 or more gives 0, leaving the clamped fitted
                // slope alone. Both blended slopes lie in the clamped range, so the result does
                // too.
                double a = Math.max(0, 1 - Math.pow((n / ratio), 2));
                slope = slopeGoal * a + (1 - a) * slope;

                // check if we use the previous calculation
                if (settings.getPreviousFactor() > 0 && previousSlope > 0) {
                    // Mixes in the previous slope and offset with weight previousFactor; a factor
                    // of 0.5 with previous slope 0.2 and current slope 0.1 gives 0.15.
                    slope = settings.getPreviousFactor() * previousSlope + (1 - settings.getPreviousFactor()) * slope;
                    yInt = settings.getPreviousFactor() * previousOffset + (1 - settings.getPreviousFactor()) * yInt;
                }

                // Number of ramp days until the line reaches the rounded target, floored and never
                // negative. A rounded target of 2.5, yInt 1.5 and slope 0.25 give 4 days; a yInt
                // already at or above the target gives 0, so the plan is all padding.
                int dd = (int)Math.max(0, Math.floor((roundUpTo(targetIntake, settings.getQuantizationInLiters()) - yInt) / (slope)));

                // Ramp days start at today's local midnight, one key per day.
                DateTime dt = DateTime.now().withTimeAtStartOfDay();
                for (int i = 0; i < dd; ++i) {
                    // Each day rounds the line value up to the quantization, caps it at the
                    // rounded target and lifts it to at least goalThreshold times that target.
                    // With target 2.5, threshold 0.5 and quantization 0.25, a line value of 0.9
                    // rounds to 1.0 and is lifted to 1.25.
                    double v = i * slope + yInt;
                    // adjust the limits
                    v = Math.max(Math.min(roundUpTo(v, settings.getQuantizationInLiters()), maxIntakeForGoalPlanning), settings.getGoalThresholdInLiters() * maxIntakeForGoalPlanning);
                    plan.put(dt, v);
                    dt = dt.plusDays(1);
                }

                // pad the plan with the maximum intake up to the minimum goal length
                if (dd < settings.getGoalMinLength()) {
                    // Padding starts the day after the last ramp day, since dt was already
                    // advanced past it, and brings the plan to goalMinLength days in total.
                    plan.putAll(repeatValue(dt, maxIntakeForGoalPlanning, settings.getGoalMinLength() - dd));
                }

                // Unlike the flat branches, this result records dd and the offset and slope
                // actually used, after clamping and blending.
                return PlanResult.builder()
                        .setTarget(targetIntake)
                        .setPlan(plan)
                        .setDays(dd)
                        .setOffset(yInt)
                        .setSlope(slope)
                        .build();
            }
        }
    }

    /**
     * Holds history samples as negative day offsets from the newest entry, with weights that decay
     * with age, and exposes the five weighted sums the least-squares fit in planIntake needs.
     */
    private static class TrendFitter {

        private ArrayList<Sample> samples;

        /**
         * One fitted point: a day offset (-1 for the newest entry), its value and its weight.
         */
        private class Sample {
            private int day;
            private double value;
            private double weight;

            public Sample(int day, double value, double weight) {
                this.day = day;
                this.weight = weight;
                this.value = value;
            }

            public double getValue() {
                return value;
            }

            public double getWeight() {
                return weight;
            }

            public int getDay() {
                return day;
            }
        }

        /**
         * Walks the history newest first. The newest entry gets day -1 and weight 1; an entry
         * three days earlier gets day -4 and weight 0.9³ = 0.729. Weights follow calendar
         * distance, so a missing day leaves a gap instead of shifting older samples closer.
         */
        public TrendFitter(TreeMap<DateTime, Double> values, int maxSlopeLengthLimit) {
            samples = new ArrayList<>();
            // TreeMap.lastKey throws NoSuchElementException on an empty map, so the history must
            // hold at least one entry.
            DateTime end = values.lastKey();

            double w = 0.9;
            int dd = 0;
            Collection<Map.Entry<DateTime, Double>> v = values.descendingMap().entrySet();
            for (Map.Entry<DateTime, Double> e : v)
            {
                int di = (Days.daysBetween(e.getKey(), end).toPeriod().toStandardDays().getDays() + 1) * -1;
                double weight = Math.pow(w, -di - 1);

                add(di, e.getValue(), weight);
                // The counter rises after each add, so at most maxSlopeLengthLimit + 1 samples are
                // kept; with a limit of 3, the fourth sample triggers the break.
                if (++dd > maxSlopeLengthLimit)
                    break;
            }
        }

        public void add(int day, double value, double weight) {
            samples.add(new Sample(day, value, weight));
        }

        public int size() {
            return samples.size();
        }

        /**
         * Each sum is a fresh pass over every sample; together they are Sw, Swd, Swdd, Swdx and
         * Swx in the fit.
         */
        public double sumWeight() {
            double sum = 0;
            for(Sample s : samples) {
                sum += s.getWeight();
            }
            return sum;
        }

        public double sumWeightedDay() {
            double sum = 0;
            for(Sample s : samples) {
                sum += s.getWeight() * s.getDay();
            }
            return sum;
        }

        public double sumWeightedDaySquared() {
            double sum = 0;
            for(Sample s : samples) {
                sum += s.getWeight() * s.getDay() * s.getDay();
            }
            return sum;
        }

        public double sumWeightedDayValue() {
            double sum = 0;
            for(Sample s : samples) {
                sum += s.getWeight() * s.getDay() * s.getValue();
            }
            return sum;
        }

        public double sumWeightedValue() {
            double sum = 0;
            for(Sample s : samples) {
                sum += s.getWeight() * s.getValue();
            }
            return sum;
        }
    }

    /**
     * Returns a lambda that forwards each PlanParams to planFor.
     */
    public static ProgressiveGoalResultFunction<PlanParams> planner() {
        return planParams -> planFor(planParams);
    }

    private static PlanResult planFor(PlanParams inputValue) {
        // getMinIntake() holds the previous slope and getMaxIntake() the previous offset. At the
        // builder default of 0.0 for the slope, the blending step in planIntake is skipped.
        return planIntake(
                // Get the calories from user data
                ExpenditureCalculator.function().apply(inputValue.getProfile()),
                inputValue.getSettings(),
                inputValue.getHistory(),
                inputValue.getMinIntake(),
                inputValue.getMaxIntake());

    }

    /**
     * Inputs for one planning call: the settings, the profile the target is computed from, the
     * dated history and two intake values that planFor passes on.
     */
    public static abstract class PlanParams {

        public abstract HydrationGoalFactors getSettings();
        public abstract UserProfile2 getProfile();
        public abstract TreeMap<DateTime, Double> getHistory();
        public abstract double getMaxIntake();
        public abstract double getMinIntake();

        /**
         * Starts both intake values at 0.0, so a plan built without setting them ignores any
         * previous result.
         */
        public static PlanParamsBuilder builder() {
            return new InputValue.Builder()
                    .setMinIntake(0.0)
                    .setMaxIntake(0.0);
        }

        public static abstract class PlanParamsBuilder {

            public abstract PlanParams build();

            public abstract PlanParamsBuilder setSettings(HydrationGoalFactors settings);

            public abstract PlanParamsBuilder setProfile(UserProfile2 profile);

            public abstract PlanParamsBuilder setHistory(TreeMap<DateTime, Double> history);

            public abstract PlanParamsBuilder setMaxIntake(double maxIntake);

        }
    }


}
