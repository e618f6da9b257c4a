/*
 * Stores the four resting coefficients as final doubles and gives them value semantics. Equality
 * and hashing both work on the raw bit patterns from Double.doubleToLongBits, so the two stay
 * consistent for every double, including NaN and signed zero.
 */
package app.calories;

abstract class RestingFactorsBase extends CalorieFactors.RestingFactors {
  private final double ageYCoefficient;
  private final double baseKcal;
  private final double heightCmCoefficient;
  private final double weightKgCoefficient;

  RestingFactorsBase(double ageYCoefficient, double baseKcal, double heightCmCoefficient, double weightKgCoefficient) {
    this.ageYCoefficient = ageYCoefficient;
    this.baseKcal = baseKcal;
    this.heightCmCoefficient = heightCmCoefficient;
    this.weightKgCoefficient = weightKgCoefficient;
  }

  @Override
  @com.google.gson.annotations.SerializedName("ageYCoefficient")
  public double getAgeYCoefficient() {
    return this.ageYCoefficient;
  }

  @Override
  @com.google.gson.annotations.SerializedName("baseKcal")
  public double getBaseKcal() {
    return this.baseKcal;
  }

  @Override
  @com.google.gson.annotations.SerializedName("heightCmCoefficient")
  public double getHeightCmCoefficient() {
    return this.heightCmCoefficient;
  }

  @Override
  @com.google.gson.annotations.SerializedName("weightKgCoefficient")
  public double getWeightKgCoefficient() {
    return this.weightKgCoefficient;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any RestingFactors implementation. Comparing bits makes NaN equal to NaN and 0.0
    // unequal to -0.0, unlike ==, and this keeps equals in step with hashCode.
    if (o instanceof CalorieFactors.RestingFactors) {
      CalorieFactors.RestingFactors that = (CalorieFactors.RestingFactors)o;
      return Double.doubleToLongBits(this.ageYCoefficient) == Double.doubleToLongBits(that.getAgeYCoefficient()) && Double.doubleToLongBits(this.baseKcal) == Double.doubleToLongBits(that.getBaseKcal()) && Double.doubleToLongBits(this.heightCmCoefficient) == Double.doubleToLongBits(that.getHeightCmCoefficient()) && Double.doubleToLongBits(this.weightKgCoefficient) == Double.doubleToLongBits(that.getWeightKgCoefficient());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in declaration order, h is multiplied by 1000003 and then XORed with that
    // double's 64 bits folded to 32 (high word XOR low word), truncated to int. Because of this,
    // swapping two field values generally changes the hash.
    int h = 1;
    h *= 1000003;
    h = (int)((long)h ^ (Double.doubleToLongBits(this.ageYCoefficient) >>> 32 ^ Double.doubleToLongBits(this.ageYCoefficient)));
    h *= 1000003;
    h = (int)((long)h ^ (Double.doubleToLongBits(this.baseKcal) >>> 32 ^ Double.doubleToLongBits(this.baseKcal)));
    h *= 1000003;
    h = (int)((long)h ^ (Double.doubleToLongBits(this.heightCmCoefficient) >>> 32 ^ Double.doubleToLongBits(this.heightCmCoefficient)));
    h *= 1000003;
    h = (int)((long)h ^ (Double.doubleToLongBits(this.weightKgCoefficient) >>> 32 ^ Double.doubleToLongBits(this.weightKgCoefficient)));
    return h;
  }

  @Override
  public String toString() {
    // Prints the raw doubles with the label Resting rather than the class name.
    return "Resting{ageYCoefficient=" + this.ageYCoefficient + ", baseKcal=" + this.baseKcal + ", heightCmCoefficient=" + this.heightCmCoefficient + ", weightKgCoefficient=" + this.weightKgCoefficient + "}";
  }
}
