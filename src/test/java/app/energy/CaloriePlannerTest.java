/*
 * Checks the hydration planner and the expenditure function that sets its target.
 * ExpenditureCalculator turns a profile into a daily target in litres. The plan helper feeds that
 * profile, a dated intake history and settings parsed from JSON into CaloriePlanner, whose result
 * exposes the target, a fitted offset and slope, the number of ramp days and a day-by-day plan.
 * Short or low histories must give a flat seven-day plan at the quantized target. Rising ones give
 * a ramp whose length follows from the fitted line.
 */
package app.energy;

import static org.junit.Assert.assertEquals;

import com.fenrolor.data.model.enums.ActivityLevel;
import com.fenrolor.data.model.enums.Gender;

import com.google.gson.Gson;

import java.util.TreeMap;

import org.joda.time.DateTime;
import org.junit.Test;

public class CaloriePlannerTest {

    /** The default profile: a 35-year-old woman, 165 cm, 68 kg, MEDIUM activity. */
    private static final double DEFAULT_TARGET = 2.4986704604787304;

    /**
     * Only previousFactor varies between tests: 0 leaves the fit alone, while 0.5 mixes in the
     * previous line half and half.
     */
    private static HydrationGoalFactors factors(double previousFactor) throws Exception {
        return HydrationGoalFactors.typeAdapter(new Gson()).fromJson("{\"drinkingThresholdInLiters\": 0.5,"
                + " \"goalMinLength\": 5, \"goalThresholdInLiters\": 0.5, \"maxDailyImprovementInLiters\": 0.2,"
                + " \"minDailyImprovementInLiters\": 0.05, \"minNumberOfDataPoints\": 3, \"previousFactor\": " + previousFactor + ","
                + " \"quantizationInLiters\": 0.25, \"weightLength\": 7}");
    }

    /**
     * Builds parameters with a zero previousFactor, so the tests that use this helper check only
     * the line fitted to their own history.
     */
    private static PlanResult plan(UserProfile2 profile, TreeMap<DateTime, Double> history) throws Exception {
        CaloriePlanner.PlanParams params = CaloriePlanner.PlanParams.builder()
                .setSettings(factors(0))
                .setProfile(profile)
                .setHistory(history)
                .build();
        return CaloriePlanner.planner().apply(params);
    }

    @Test
    public void expenditureFollowsTheEnergySurfaceAndBonusFormula() {
        // energy 1.76 * (8.126 * 68 + 845.6) = 2460.776, at LOW 1957.435; surface 168 * 0.007184 * 165^0.725
        // * 68^0.425 = 293.878; activity bonus (2460.776 - 1957.435) * 1.2931 + 500 = 1150.871; weight adjust
        // 2460.776 * 0.107 + 92.2 = 355.503; deficit 2460.776 * 0.119 - 2.25 = 290.582.
        // (293.878 + 355.503 + 1150.871 + 1500 + 200 - 290.582 - 711) / 1000 = 2.4987
        assertEquals(DEFAULT_TARGET, ExpenditureCalculator.function().apply(UserProfile2.builder().build()), 1e-9);
        // pregnancy adds 300 and breastfeeding 700
        assertEquals(DEFAULT_TARGET + 1.0, ExpenditureCalculator.function().apply(UserProfile2.builder()
                .setSecondaryCondition(true).setCondition(true).build()), 1e-9);
        // a 25-year-old man, 180 cm, 80 kg, HIGH activity: 2.25 * (15.057 * 80 + 692.2) ... = 3.9524
        assertEquals(3.952437073811173, ExpenditureCalculator.function().apply(UserProfile2.builder()
                .setGender(Gender.MALE).setAge(25).setHeight(180).setWeight(80)
                .setActivityLevel(ActivityLevel.HIGH).build()), 1e-9);
    }

    @Test
    public void aShortHistoryGivesAFlatPlanAtTheQuantizedTarget() throws Exception {
        TreeMap<DateTime, Double> history = new TreeMap<>();
        // A single day is below the three data points the settings require, so no line is fitted
        // and the ramp has zero days.
        history.put(DateTime.now().withTimeAtStartOfDay().minusDays(1), 1.0);

        PlanResult result = plan(UserProfile2.builder().build(), history);

        assertEquals(DEFAULT_TARGET, result.getTarget(), 1e-9);
        assertEquals(7, result.getDailyPlan().size());
        // The target 2.4987 divided by the 0.25 quantization is 9.99, which becomes 10 steps, so
        // the flat day holds 2.5.
        assertEquals(2.5, result.getDailyPlan().get(DateTime.now().withTimeAtStartOfDay().plusDays(6)), 0);
        assertEquals(0, result.getDays());
    }

    @Test
    public void aRisingHistoryGivesARampTowardsTheTarget() throws Exception {
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        TreeMap<DateTime, Double> history = new TreeMap<>();
        history.put(today.minusDays(3), 1.0);
        history.put(today.minusDays(2), 1.1);
        history.put(today.minusDays(1), 1.2);

        PlanResult result = plan(UserProfile2.builder().build(), history);

        // Weights 1, 0.9, 0.81 at days -1, -2, -3 fit slope 0.1 and today's intake 1.3. The slope is
        // clamped to [0.05, 0.2] and blended with their mean 0.125 by a = 1 - (3/7)^2: 0.12041.
        // (2.5 - 1.3) / 0.12041 = 9.97, so 9 ramp days, each rounded up to 0.25.
        assertEquals(1.3, result.getOffset(), 1e-9);
        assertEquals(0.125 * (1 - 9.0 / 49) + 0.1 * 9.0 / 49, result.getSlope(), 1e-9);
        assertEquals(9, result.getDays());
        assertEquals(9, result.getDailyPlan().size());
        // Plan values are rounded up to quarter litres, so today's value on the line from 1.3 with
        // a slope of about 0.12 lands on 1.5.
        assertEquals(1.5, result.getDailyPlan().get(today), 0);
        assertEquals(1.75, result.getDailyPlan().get(today.plusDays(2)), 0);
        // The ninth and last ramp day rounds up to the 2.5 target.
        assertEquals(2.5, result.getDailyPlan().get(today.plusDays(8)), 0);
    }

    @Test
    public void aPreviousSlopeAndInterceptAreBlendedIntoTheRamp() throws Exception {
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        TreeMap<DateTime, Double> history = new TreeMap<>();
        history.put(today.minusDays(3), 1.0);
        history.put(today.minusDays(2), 1.1);
        history.put(today.minusDays(1), 1.2);
        // The values passed as maximum intake 1.5 and minimum intake 0.2 act as the previous
        // intercept and slope, as the expectations below show.
        CaloriePlanner.PlanParams params = ((InputValue.Builder) CaloriePlanner.PlanParams.builder()
                .setSettings(factors(0.5))
                .setProfile(UserProfile2.builder().build())
                .setHistory(history)
                .setMaxIntake(1.5))
                .setMinIntake(0.2)
                .build();

        PlanResult result = CaloriePlanner.planner().apply(params);

        // half the previous line (slope 0.2, intercept 1.5), half the fit of the rising history above
        double fitted = 0.125 * (1 - 9.0 / 49) + 0.1 * 9.0 / 49;
        assertEquals(0.5 * 0.2 + 0.5 * fitted, result.getSlope(), 1e-9);
        assertEquals(0.5 * 1.5 + 0.5 * 1.3, result.getOffset(), 1e-9);
        // The blended slope 0.5 * 0.2 + 0.5 * 0.12041 = 0.1602 and offset 1.4 give (2.5 - 1.4) /
        // 0.1602 = 6.87, so 6 ramp days.
        assertEquals(6, result.getDays());
    }

    @Test
    public void aHistoryBelowTheDrinkingThresholdGivesAFlatPlan() throws Exception {
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        TreeMap<DateTime, Double> history = new TreeMap<>();
        for (int day = 1; day <= 3; day++) {
            // Each day's 0.2 litres is under the 0.5 drinkingThresholdInLiters, which is why no
            // ramp is expected.
            history.put(today.minusDays(day), 0.2);
        }

        PlanResult result = plan(UserProfile2.builder().build(), history);

        assertEquals(0, result.getDays());
        assertEquals(7, result.getDailyPlan().size());
        assertEquals(2.5, result.getDailyPlan().get(today), 0);
    }
}
