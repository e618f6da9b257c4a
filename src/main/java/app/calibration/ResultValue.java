/*
 * Immutable pair of accuracy and missing-data share returned as Calibrator.Result2, with value
 * equality over both fields.
 */
package app.calibration;

final class ResultValue extends Calibrator.Result2 {
  private final double accuracy;
  private final double missingDataPercentage;

  ResultValue(double accuracy, double missingDataPercentage) {
    this.accuracy = accuracy;
    this.missingDataPercentage = missingDataPercentage;
  }

  @Override public double getAccuracy() {
    return accuracy;
  }

  @Override public double getMissingDataPercentage() {
    return missingDataPercentage;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Result2 and compares it through its getters. Doubles are compared by bit
    // pattern, so NaN equals NaN and 0.0 differs from -0.0.
    if (o instanceof Calibrator.Result2) {
      Calibrator.Result2 that = (Calibrator.Result2) o;
      return Double.doubleToLongBits(this.accuracy) == Double.doubleToLongBits(that.getAccuracy())
          && Double.doubleToLongBits(this.missingDataPercentage) == Double.doubleToLongBits(that.getMissingDataPercentage());
    }
    return false;
  }

  @Override public int hashCode() {
    // Starts at 1 and, for each field, multiplies by 1000003 and XORs in the double's bits folded
    // to 32, so equal objects hash alike.
    int h = 1;
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.accuracy) >>> 32) ^ Double.doubleToLongBits(this.accuracy);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.missingDataPercentage) >>> 32) ^ Double.doubleToLongBits(this.missingDataPercentage);
    return h;
  }

  @Override public String toString() {
    return "Result{"
        + "accuracy=" + accuracy + ", "
        + "missingDataPercentage=" + missingDataPercentage
        + "}";
  }
}
