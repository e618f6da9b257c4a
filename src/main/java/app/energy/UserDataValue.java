/*
 * Holds a user profile of weight, height, age, activity level, gender and two boolean flags, built
 * through a builder that will not finish until every property has been set. Only build() calls the
 * private constructor, so activityLevel and gender are always non-null in an instance, which lets
 * equals and hashCode call their methods directly. Equality compares against any UserProfile2
 * through its accessors, with doubles by bit pattern. Hashing mixes the same seven values, so the
 * two agree.
 */
package app.energy;

import com.fenrolor.data.model.enums.ActivityLevel;
import com.fenrolor.data.model.enums.Gender;

final class UserDataValue extends UserProfile2 {

  private final double weight;
  private final double height;
  private final int age;
  private final ActivityLevel activityLevel;
  private final Gender gender;
  private final boolean secondaryCondition;
  private final boolean condition;

  @Override
  public double getWeight() {
    return weight;
  }

  @Override
  public double getHeight() {
    return height;
  }

  @Override
  public int getAge() {
    return age;
  }

  @Override
  public ActivityLevel getActivityLevel() {
    return activityLevel;
  }

  @Override
  public Gender getGender() {
    return gender;
  }

  @Override
  public boolean hasSecondaryCondition() {
    return secondaryCondition;
  }

  @Override
  public boolean hasCondition() {
    return condition;
  }

  @Override
  public String toString() {
    // Prints weight as weightInKg, height as heightInCm, secondaryCondition as pregnant and
    // condition as breastfeeding. The builder's missing-property message uses the same labels.
    return "UserData{" +
        "weightInKg=" + weight + ", " +
        "heightInCm=" + height + ", " +
        "age=" + age + ", " +
        "activityLevel=" + activityLevel + ", " +
        "gender=" + gender + ", " +
        "pregnant=" + secondaryCondition + ", " +
        "breastfeeding=" + condition +
        "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (o instanceof UserProfile2) {
      UserProfile2 that = (UserProfile2) o;
      // equals is called on this side's values, which are never null. If the other profile returns
      // null for activity level or gender, the comparison is simply false.
      return (Double.doubleToLongBits(this.weight) == Double.doubleToLongBits(that.getWeight()))
                && (Double.doubleToLongBits(this.height) == Double.doubleToLongBits(that.getHeight()))
                && (this.age == that.getAge())
                && this.activityLevel.equals(that.getActivityLevel())
                && this.gender.equals(that.getGender())
                && (this.secondaryCondition == that.hasSecondaryCondition())
                && (this.condition == that.hasCondition());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.weight) >>> 32) ^ Double.doubleToLongBits(this.weight);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.height) >>> 32) ^ Double.doubleToLongBits(this.height);
    h *= 1000003;
    h ^= age;
    h *= 1000003;
    h ^= activityLevel.hashCode();
    h *= 1000003;
    h ^= gender.hashCode();
    h *= 1000003;
    // True contributes 1231 and false 1237, the same values Boolean.hashCode uses.
    h ^= (secondaryCondition) ? 1231 : 1237;
    h *= 1000003;
    h ^= (condition) ? 1231 : 1237;
    return h;
  }

  private UserDataValue(
      double weight,
      double height,
      int age,
      ActivityLevel activityLevel,
      Gender gender,
      boolean secondaryCondition,
      boolean condition) {
    this.weight = weight;
    this.height = height;
    this.age = age;
    this.activityLevel = activityLevel;
    this.gender = gender;
    this.secondaryCondition = secondaryCondition;
    this.condition = condition;
  }

  static final class Builder extends UserProfileBuilder {
    /**
     * Boxed so that null marks a property never set. As a result false and 0 count as valid set
     * values.
     */
    private Double weight;
    private Double height;
    private Integer age;
    private ActivityLevel activityLevel;
    private Gender gender;
    private Boolean secondaryCondition;
    private Boolean condition;
    Builder() {
    }
    @Override
    public UserProfileBuilder setWeight(double weight) {
      this.weight = weight;
      return this;
    }
    @Override
    public UserProfileBuilder setHeight(double height) {
      this.height = height;
      return this;
    }
    @Override
    public UserProfileBuilder setAge(int age) {
      this.age = age;
      return this;
    }
    @Override
    public UserProfileBuilder setActivityLevel(ActivityLevel activityLevel) {
      this.activityLevel = activityLevel;
      return this;
    }
    @Override
    public UserProfileBuilder setGender(Gender gender) {
      this.gender = gender;
      return this;
    }
    @Override
    public UserProfileBuilder setSecondaryCondition(boolean secondaryCondition) {
      this.secondaryCondition = secondaryCondition;
      return this;
    }
    @Override
    public UserProfileBuilder setCondition(boolean condition) {
      this.condition = condition;
      return this;
    }
    @Override
    public UserProfile2 build() {
      // For example, a builder with only weight, height and age set fails with: Missing required
      // properties: activityLevel gender pregnant breastfeeding.
      String missing = "";
      if (this.weight == null) {
        missing += " weightInKg";
      }
      if (this.height == null) {
        missing += " heightInCm";
      }
      if (this.age == null) {
        missing += " age";
      }
      if (this.activityLevel == null) {
        missing += " activityLevel";
      }
      if (this.gender == null) {
        missing += " gender";
      }
      if (this.secondaryCondition == null) {
        missing += " pregnant";
      }
      if (this.condition == null) {
        missing += " breastfeeding";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // All seven fields are non-null here, so unboxing the numbers and flags cannot throw.
      return new UserDataValue(
          this.weight,
          this.height,
          this.age,
          this.activityLevel,
          this.gender,
          this.secondaryCondition,
          this.condition);
    }
  }

}
