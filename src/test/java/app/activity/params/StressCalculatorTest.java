/*
 * Checks StressCalculator on a sleep week: bed time 1380 and wake time 420 minutes after midnight,
 * and per-day sleep minutes weighted by the factors. The recommended 400 minutes is raised to the
 * factors' 480. Coefficients 2, 0.5 and 4 weight the sleep, bed time and debt indexes.
 */
package app.activity.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;

import org.junit.Test;

public class StressCalculatorTest {

    /**
     * The JSON carries an extra unknown key, so the parse has to pass over a field it doesn't map.
     * The weights are passed raw so a test can give a wrong length.
     */
    private static StressFactors.SleepFactors sleepFactors(String weights) throws Exception {
        return StressFactors.SleepFactors.typeAdapter(new Gson()).fromJson("{\"recommendedSleepMinutes\": 480,"
                + " \"sleepIndexCoefficient\": 2, \"bedTimeCoefficient\": 0.5, \"sleepDebtCoefficient\": 4,"
                + " \"weights\": " + weights + ", \"unknown\": 1}");
    }

    private static StressCalculator.SleepInput sleepInput(int... minutesPerDay) {
        return StressCalculator.SleepInput.newBuilder()
                .setBedTimeMinutes(1380)
                .setWakeTimeMinutes(420)
                .setRecommendedSleepMinutes(400)
                .setSleepMinutesPerDays(minutesPerDay)
                .build();
    }

    @Test
    public void sumsTheWeightedSleepBedTimeAndDebtIndexes() throws Exception {
        // normal sleep max(400, 480) = 480; sleep index (480 - 420) / 480 = 0.125;
        // bed time 23:00 to 07:00 (420 + 1440 - 1380) / 480 = 1; debt 1.5 * 480 - (420 + 0.5 * 480) = 60,
        // 60 / 480 = 0.125. Stress = 0.125 * 2 + 1 * 0.5 + 0.125 * 4 = 1.25.
        StressCalculator.StressInput input = StressCalculator.StressInput.of(sleepFactors("[1, 0.5]"), sleepInput(420, 480));

        assertEquals(1.25, StressCalculator.createStressSupplier(input).get(), 1e-9);
    }

    @Test
    public void sleepingLongerThanNormalGivesNoSleepOrDebtIndex() throws Exception {
        // Only the bed time index is left: 1 * 0.5.
        StressCalculator.StressInput input = StressCalculator.StressInput.of(sleepFactors("[1, 0.5]"), sleepInput(500, 600));

        // Days of 500 and 600 both reach the normal 480, so the sleep and debt indexes are zero
        // and only 1 * 0.5 remains.
        assertEquals(0.5, StressCalculator.stressFunction().apply(input), 1e-9);
    }

    @Test
    public void rejectsWeightsOfAnotherLengthAndAnEmptyWeek() throws Exception {
        StressCalculator.StressInput input = StressCalculator.StressInput.of(sleepFactors("[1]"), sleepInput(420, 480));

        // One weight against two days is caught only when the supplier runs.
        assertThrows(IllegalStateException.class, () -> StressCalculator.createStressSupplier(input).get());
        // An empty day list fails already at build.
        assertThrows(IllegalStateException.class, () -> sleepInput());
    }
}
