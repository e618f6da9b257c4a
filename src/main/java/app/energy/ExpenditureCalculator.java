/*
 * Estimates a daily energy figure from a user profile. calculateCalories combines an activity- and
 * age-based expenditure, the same expenditure at LOW activity, a surface-area term from height and
 * weight, and fixed and condition-based amounts, then divides the total by 1000. function()
 * exposes this as the EnergyFunction that CaloriePlanner uses for its intake target.
 */
package app.energy;

import com.fenrolor.data.model.enums.ActivityLevel;
import com.fenrolor.data.model.enums.Gender;

public class ExpenditureCalculator {

    /**
     * Multiplies a linear weight formula, chosen by gender and age band (under 30, 30 to 59, 60
     * and over), by an activity factor. Any gender other than MALE takes the second coefficient
     * set. The builder's default profile (female, 35, 68 kg, MEDIUM) gives 1.76 * (8.126 * 68 +
     * 845.6) ≈ 2460.8.
     */
    private static double calculateEnergy(ActivityLevel activityLevel, double weight, Gender gender, int age) {

        double a = 1.4;
        double b = 0.0;
        double c = 0.0;

        // An activity level not matched by a case keeps the starting factor of 1.4, and a null
        // level throws NullPointerException in the switch.
        switch (activityLevel) {
            case LOW:
                a = 1.4;
                break;
            case MEDIUM:
                a = 1.76;
                break;
            case HIGH:
                a = 2.25;
                break;
        }

        if (gender == Gender.MALE) {
            if (age < 30) {
                b = 15.057;
                c = 692.2;
            } else if (age >= 30 && age < 60) {
                b = 11.472;
                c = 873.1;
            } else {
                b = 11.711;
                c = 587.7;
            }
        } else {
            if (age < 30) {
                b = 14.818;
                c = 486.6;
            } else if (age >= 30 && age < 60) {
                b = 8.126;
                c = 845.6;
            } else {
                b = 9.082;
                c = 658.5;
            }
        }

        return a * (b * weight + c);
    }

    //based on work by DuBois & DuBois
    private static double calculateSurfaceMetabolism(double height, double weight) {
        // Height is in cm and weight in kg; 165 cm and 68 kg give about 1.75 here and a returned
        // value of about 294.
        double bsa = 0.007184 * Math.pow(height, 0.725) * Math.pow(weight, 0.425);
        return 168 * bsa;
    }

    private static double baseline() {
        return 1500;
    }

    private static double conditionBonus(boolean condition) {
        return condition ? 700 : 0;
    }

    private static double altConditionBonus(boolean altCondition) {
        return altCondition ? 300 : 0;
    }

    private static double fixedBonus() {
        return 200;
    }

    /**
     * For a LOW profile the current and LOW expenditures are equal, so the bonus is exactly 500;
     * higher activity adds a multiple of the difference.
     */
    private static double activityBonus(double calories, double baseCalories) {
        return (calories - baseCalories) * 1.293103448275862 + 500;
    }

    private static double weightAdjust(double caloriesCurrent) {
        return caloriesCurrent * 0.107 + 92.2;
    }

    private static double deficit(double caloriesCurrent) {
        return caloriesCurrent * 0.119 + -2.25;
    }

    private static double correction() {
        return 711;
    }

    /**
     * Both calls to calculateEnergy use the same weight, gender and age, so only the activity
     * level separates caloriesCurrent from caloriesLow.
     */
    private static Double calculateCalories(UserProfile2 inputValue) {

        // Calculate Current Energy Expenditure
        double caloriesCurrent = calculateEnergy(inputValue.getActivityLevel(), inputValue.getWeight(), inputValue.getGender(), inputValue.getAge());

        // Calculate Base Energy Expenditure with LOW activity
        double caloriesLow = calculateEnergy(ActivityLevel.LOW, inputValue.getWeight(), inputValue.getGender(), inputValue.getAge());

        // Calculate Surface Metabolism
        double surfaceMetabolism = calculateSurfaceMetabolism(inputValue.getHeight(), inputValue.getWeight());

        //Calculate Activity Bonus
        double activityBonus = activityBonus(caloriesCurrent, caloriesLow);

        //Weight Adjust
        double weightAdjust = weightAdjust(caloriesCurrent);

        // Calculate base energy expenditure
        double energyExpenditure = surfaceMetabolism + weightAdjust + activityBonus + baseline();

        // Add fixed and condition based bonus
        energyExpenditure += fixedBonus();
        energyExpenditure += altConditionBonus(inputValue.hasSecondaryCondition());
        energyExpenditure += conditionBonus(inputValue.hasCondition());

        // decrease by calorie deficit
        energyExpenditure -= deficit(caloriesCurrent);

        // Apply the fixed correction
        energyExpenditure -= correction();

        // Scale down by 1000
        return energyExpenditure / 1000;
    }

    /**
     * Wraps calculateCalories as an EnergyFunction so callers can apply it to any UserProfile2.
     */
    public static EnergyFunction<UserProfile2> function() {
        return inputValue -> calculateCalories(inputValue);
    }
}
