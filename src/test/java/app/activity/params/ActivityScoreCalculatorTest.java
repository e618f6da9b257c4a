/*
 * Checks ActivityScoreCalculator on two days of steps and active minutes. The factors, parsed from
 * JSON, are nominal 8000 steps, 60 minutes, 100 steps per minute, penalty 2 and day weights 1 and
 * 0.5. The cases use both entry points, createSupplier and scoreFunction, and the last one checks
 * the length rules.
 */
package app.activity.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;

import org.junit.Test;

public class ActivityScoreCalculatorTest {

    /**
     * There are two weights, so the step and minute arrays must each hold two days.
     */
    private static StressFactors.ActivityFactors factors() throws Exception {
        return StressFactors.ActivityFactors.typeAdapter(new Gson()).fromJson("{\"nominalSteps\": 8000,"
                + " \"nominalActivityMinutes\": 60, \"toStepsConversion\": 100, \"regularityCoefficient\": 1,"
                + " \"penaltyCoefficient\": 2, \"weights\": [1, 0.5]}");
    }

    /**
     * The builder is returned unbuilt, so a test can still change the goal choice or see build
     * fail.
     */
    private static ActivityScoreCalculator.ActivityData.ActivityDataBuilder data(int[] steps, int[] minutes) {
        return ActivityScoreCalculator.ActivityData.builder()
                .setStepGoalSelected(true)
                .setStepsGoal(10000)
                .setActiveTimeGoalMinutes(30)
                .setStepsPerDays(steps)
                .setActiveTimeMinutesPerDays(minutes);
    }

    @Test
    public void scoresWeightedActivityAgainstTheGoalPlusTheShortfallPenalty() throws Exception {
        // Day 0: max(6000, 40 * 100) = 6000; day 1: max(4000 * 0.5, 10 * 0.5 * 100) = 2000.
        // 8000 / (max(10000, 8000) * 1.5) = 0.5333; shortfall on steps (8000 - 6000) / 8000 = 0.25.
        ActivityScoreCalculator.ActivityInput input = ActivityScoreCalculator.ActivityInput.create(factors(),
                data(new int[]{6000, 4000}, new int[]{40, 10}).build());

        // The expected score is the weighted total over the goal times the weight sum, plus the
        // shortfall times the penalty coefficient: 0.5333 + 0.5 = 1.0333.
        assertEquals(8000.0 / 15000 + 0.25 * 2, ActivityScoreCalculator.createSupplier(input).get(), 1e-9);
    }

    @Test
    public void activeMinutesCountWhenTheyOutweighSteps() throws Exception {
        // Minutes goal 100 * max(30, 60) = 6000 steps; day 0: 50 min = 5000 > 1000 steps; day 1: 20 * 0.5 * 100 = 1000.
        // 6000 / (6000 * 1.5) = 0.6667; shortfall on minutes (60 - 50) / 60 = 0.1667.
        ActivityScoreCalculator.ActivityInput input = ActivityScoreCalculator.ActivityInput.create(factors(),
                data(new int[]{1000, 0}, new int[]{50, 20}).setStepGoalSelected(false).build());

        // With the step goal off, the goal comes from minutes: 0.6667 + 0.3333 = 1.0.
        assertEquals(6000.0 / 9000 + 10.0 / 60 * 2, ActivityScoreCalculator.scoreFunction().apply(input), 1e-9);
    }

    @Test
    public void rejectsDaysThatDoNotMatchTheWeights() throws Exception {
        ActivityScoreCalculator.ActivityInput input = ActivityScoreCalculator.ActivityInput.create(factors(),
                data(new int[]{1000}, new int[]{10}).build());

        // One day against two weights passes build and fails only when the score is computed.
        assertThrows(IllegalStateException.class, () -> ActivityScoreCalculator.createSupplier(input).get());
        // Step and minute arrays of different lengths fail already at build.
        assertThrows(IllegalStateException.class, () -> data(new int[]{1, 2}, new int[]{1}).build());
    }
}
