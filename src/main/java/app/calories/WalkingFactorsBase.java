/*
 * Holds the single walking coefficient as a final double, with equality and hashing based on its
 * bit pattern.
 */
package app.calories;

abstract class WalkingFactorsBase extends CalorieFactors.WalkingFactors {
  private final double kcalPerKmPerKg;

  WalkingFactorsBase(double kcalPerKmPerKg) {
    this.kcalPerKmPerKg = kcalPerKmPerKg;
  }

  @Override
  @com.google.gson.annotations.SerializedName("kcalPerKmPerKg")
  public double getKcalPerKmPerKg() {
    return this.kcalPerKmPerKg;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any WalkingFactors implementation can be equal. Comparing doubleToLongBits makes NaN equal
    // itself and keeps 0.0 apart from -0.0, matching hashCode.
    if (o instanceof CalorieFactors.WalkingFactors) {
      CalorieFactors.WalkingFactors that = (CalorieFactors.WalkingFactors)o;
      return Double.doubleToLongBits(this.kcalPerKmPerKg) == Double.doubleToLongBits(that.getKcalPerKmPerKg());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Example: for 0.0 the bits are 0, so h = (1 * 1000003) ^ 0 = 1000003.
    int h = 1;
    h *= 1000003;
    h = (int)((long)h ^ (Double.doubleToLongBits(this.kcalPerKmPerKg) >>> 32 ^ Double.doubleToLongBits(this.kcalPerKmPerKg)));
    return h;
  }

  @Override
  public String toString() {
    return "Walking{kcalPerKmPerKg=" + this.kcalPerKmPerKg + "}";
  }
}
