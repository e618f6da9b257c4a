/*
 * Checks SleepDebtCalculator on day values weighted 2 and 3, with cap threshold 1, cap ratio 4 and
 * coefficient 2. Each case goes through the supplier or the function.
 */
package app.activity.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;

import org.junit.Test;

public class SleepDebtCalculatorTest {

    /**
     * Only the day values vary, and their count is left free, so the rejection test can pass zero
     * or one.
     */
    private static SleepDebtCalculator.SleepDebtInput input(int... days) throws Exception {
        StressFactors.MeditationFactors factors = StressFactors.MeditationFactors.typeAdapter(new Gson()).fromJson(
                "{\"capThreshold\": 1, \"capRatio\": 4, \"coefficient\": 2, \"weights\": [2, 3]}");
        return SleepDebtCalculator.SleepDebtInput.create(factors, SleepDebtCalculator.DayIndexes.ofDays(days));
    }

    @Test
    public void scoresTheWeightedDaysAsAShareOfTheThreshold() throws Exception {
        // threshold 5 * 1 = 5; weighted 1 * 2 + 0 * 3 = 2; 2 / 5 * 2 = 0.8.
        assertEquals(0.8, SleepDebtCalculator.createSleepDebtSupplier(input(1, 0)).get(), 1e-9);
    }

    @Test
    public void capsTheScoreAtTheCoefficient() throws Exception {
        // weighted 2 * 2 + 1 * 3 = 7 > 5: (5 + 2 / 4) / 5 = 1.1, capped at 1, times 2.
        assertEquals(2.0, SleepDebtCalculator.scoreFunction().apply(input(2, 1)), 1e-9);
    }

    @Test
    public void rejectsEmptyOrMismatchedDays() {
        // No days at all fails on apply, not when the input is built.
        assertThrows(IllegalArgumentException.class, () -> SleepDebtCalculator.scoreFunction().apply(input()));
        // One day against two weights also fails on apply.
        assertThrows(IllegalArgumentException.class, () -> SleepDebtCalculator.scoreFunction().apply(input(1)));
    }
}
