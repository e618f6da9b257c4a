/*
 * Checks the stress index of each source and how they combine: the menstrual cycle index from its
 * start and end tables, the pregnancy index from a week table, the choice between them in
 * StressIndexCalculator, and ActivityIndexCalculator's scaling through ScoreScaler. -1 marks an
 * index with no value. The tests check where it appears and that the choice skips it.
 */
package app.activity.params;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class StressIndexCalculatorTest {

    /**
     * The start table [0.5, 0.4] covers the first two cycle days and the end table [0.2, 0.3]
     * covers the last two. With length 28, day 10 falls between them and gives 0.
     */
    private static double cycleIndex(int day, int length) throws Exception {
        StressFactors.MenstrualCycleFactors factors = StressFactors.MenstrualCycleFactors.typeAdapter(new Gson())
                .fromJson("{\"stressIndexesStart\": [0.5, 0.4], \"stressIndexesEnd\": [0.2, 0.3]}");
        return CycleScoreCalculator.createSupplier(CycleScoreCalculator.CycleInput.create(factors,
                CycleScoreCalculator.CycleData.create(day, length))).get();
    }

    private static double pregnancyIndex(int week) throws Exception {
        StressFactors.PregnancyFactors factors = StressFactors.PregnancyFactors.typeAdapter(new Gson())
                .fromJson("{\"stressWeekIndexes\": [0.1, 0.2, 0.7]}");
        return PregnancyWeekCalculator.pregnancyWeekSupplier(PregnancyWeekCalculator.PregnancyWeekInput.create(factors,
                PregnancyWeekCalculator.PregnancyWeek.create(week))).get();
    }

    @Test
    public void cycleIndexesFillTheStartAndTheEndOfTheCycleAndWrap() throws Exception {
        assertEquals(0.4, cycleIndex(2, 28), 0);
        assertEquals(0.3, cycleIndex(28, 28), 0);
        assertEquals(0.0, cycleIndex(10, 28), 0);
        // day 30 of 28 is the second day again
        assertEquals(0.4, cycleIndex(30, 28), 0);
        // Day 0 lies before the cycle and gives -1 instead of a table value.
        assertEquals(-1.0, cycleIndex(0, 28), 0);
    }

    @Test
    public void pregnancyWeeksPastTheTableUseItsLastEntry() throws Exception {
        assertEquals(0.1, pregnancyIndex(1), 0);
        // Week 40, far past the three entries, takes the last entry, 0.7.
        assertEquals(0.7, pregnancyIndex(40), 0);
        // Week 0 gives -1.
        assertEquals(-1.0, pregnancyIndex(0), 0);
    }

    @Test
    public void theCycleIndexWinsThenThePregnancyIndexThenZero() {
        // A cycle index of 0.4 is used even though the pregnancy index is higher.
        assertEquals(0.4, StressIndexCalculator.stressIndexSupplier(StressIndexCalculator.StressIndices.create(0.4, 0.7)).get(), 0);
        assertEquals(0.7, StressIndexCalculator.stressIndexSupplier(StressIndexCalculator.StressIndices.create(-1, 0.7)).get(), 0);
        // With both at -1 the result is 0, not -1.
        assertEquals(0.0, StressIndexCalculator.stressIndexFunction().apply(StressIndexCalculator.StressIndices.create(-1, -1)), 0);
    }

    @Test
    public void activityIndexIsScaledBetweenTheNonLinearBounds() throws Exception {
        // Base coefficient 2 with bounds 20 and 80 on a 0 to 100 scale. Results inside the bounds
        // pass through unchanged; beyond them, the overshoot is added or taken away as its 0.75
        // power.
        StressFactors.OverallFactors overall = StressFactors.OverallFactors.typeAdapter(new Gson())
                .fromJson("{\"baseCoefficient\": 2, \"nonLinearLow\": 20, \"nonLinearHigh\": 80}");
        // 2 * (1 + 1 + 0) / (1 + 1) * (1 - 0.5) = 1.0 -> 100 > 80: 80 + 20^0.75 = 89.457 -> 0.89457
        assertEquals((80 + Math.pow(20, 0.75)) / 100, ActivityIndexCalculator.activityIndexSupplier(
                ActivityIndexCalculator.ActivityIndexInput.create(overall,
                        ActivityIndexCalculator.ActivityIndices.create(1, 1, 0.5, 0))).get(), 1e-9);
        // 2 * (0 + 1 + 0) / (9 + 1) * 1 = 0.2 -> 20, inside the bounds
        assertEquals(0.2, ActivityIndexCalculator.activityIndexFunction().apply(ActivityIndexCalculator.ActivityIndexInput.create(overall,
                ActivityIndexCalculator.ActivityIndices.create(9, 0, 0, 0))), 1e-9);
        // 0.1 -> 10 < 20: 20 - 10^0.75 = 14.377
        assertEquals((20 - Math.pow(10, 0.75)) / 100, ScoreScaler.scaler(20, 80).apply(0.1), 1e-9);
    }
}
