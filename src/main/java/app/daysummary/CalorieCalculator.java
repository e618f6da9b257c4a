/*
 * Estimates calories either from a custom activity's whole minutes and its coefficient, or from
 * steps scaled by height and weight; both results are truncated to int.
 */
package app.daysummary;

import com.fenrolor.cacao.model.UserCustomActivity;

import java.util.concurrent.TimeUnit;

@Deprecated
public class CalorieCalculator {

    public static int caloriesForActivity(UserCustomActivity activity, double kcalPerKgPerHour){
        long duration = activity.getEndDate().getTime() - activity.getStartDate().getTime();
        long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
        // Example: a 30 minute activity with 6.0 and a coefficient of 2.0 gives 3.0 per minute, so
        // 90.
        double kcalForMinute = kcalPerKgPerHour / activity.getCustomActivity().getActiveKcalCoef().floatValue();
        int calories = (int) (kcalForMinute * minutes);
        return calories;
    }

    public static int caloriesFromSteps(int countOfSteps, double heightInM, double weightInKg){
        double weightInLbs = weightInKg * 2.20462;
        double metMagic = 0.57;
        double strideMeters = 0.413 * heightInM;
        double distanceHourWalkingInMeters = 1609.34; // 1 mile
        double strideAvg = distanceHourWalkingInMeters / strideMeters;
        // Example: 70 kg and 1.75 m give 154.32 lb and 2226.7 strides per mile, so about 0.0395
        // kcal per step and 395 for 10000 steps.
        double caloriesMagic = weightInLbs * metMagic / strideAvg;
        double calories = caloriesMagic * countOfSteps;
        return (int) calories;
    }
}
