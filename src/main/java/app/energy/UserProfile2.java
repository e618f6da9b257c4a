/*
 * Describes a user as read by ExpenditureCalculator: gender, age, two condition flags, height,
 * weight and activity level. builder() presets every property to a female aged 35, 165 cm, 68 kg,
 * MEDIUM activity and no conditions, so a caller sets only what differs.
 */
package app.energy;

import com.fenrolor.data.model.enums.ActivityLevel;
import com.fenrolor.data.model.enums.Gender;

public abstract class UserProfile2 {

    public abstract Gender getGender();

    public abstract int getAge();

    /**
     * When true, ExpenditureCalculator adds a fixed amount; hasSecondaryCondition adds a smaller
     * fixed amount.
     */
    public abstract boolean hasCondition();

    public abstract boolean hasSecondaryCondition();

    public abstract double getHeight(); // in cm

    public abstract double getWeight(); // in kg

    public abstract ActivityLevel getActivityLevel();

    public static UserProfileBuilder builder() {
        return new UserDataValue.Builder()
                .setGender(Gender.FEMALE)
                .setCondition(false)
                .setSecondaryCondition(false)
                .setHeight(165)
                .setWeight(68)
                .setActivityLevel(ActivityLevel.MEDIUM)
                .setAge(35);
    }

    public static abstract class UserProfileBuilder {

        public abstract UserProfileBuilder setGender(Gender gender);

        public abstract UserProfileBuilder setAge(int age);

        public abstract UserProfileBuilder setCondition(boolean condition);

        public abstract UserProfileBuilder setSecondaryCondition(boolean secondaryCondition);

        public abstract UserProfileBuilder setHeight(double height);

        public abstract UserProfileBuilder setWeight(double weight);

        public abstract UserProfileBuilder setActivityLevel(ActivityLevel activityLevel);

        public abstract UserProfile2 build();

    }

}
