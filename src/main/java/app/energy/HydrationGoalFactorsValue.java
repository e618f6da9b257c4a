/*
 * Holds the nine hydration goal factors in final fields and gives them value semantics: two
 * instances are equal, and hash alike, exactly when every property matches. The nested builder
 * gathers the properties in boxed fields, with null meaning not yet set, and build() refuses to
 * create an instance until all nine are present. Comparison and hashing both read doubles through
 * Double.doubleToLongBits, so the two agree with each other even for NaN and signed zero.
 */
package app.energy;

import com.google.gson.annotations.SerializedName;

/**
 * Declared abstract though it has no abstract member of its own. Its instances are
 * GeneratedHydrationGoalFactors, which both the builder and the JSON reader construct.
 */
abstract class HydrationGoalFactorsValue extends HydrationGoalFactors {

  private final double drinkingThresholdInLiters;
  private final int goalMinLength;
  private final double goalThresholdInLiters;
  private final double maxDailyImprovementInLiters;
  private final double minDailyImprovementInLiters;
  private final int minNumberOfDataPoints;
  private final double previousFactor;
  private final double quantizationInLiters;
  private final int weightLength;

  /**
   * Stores each argument as given, with no range checks, so negative or NaN values are kept as
   * they are.
   */
  HydrationGoalFactorsValue(double drinkingThresholdInLiters, int goalMinLength, double goalThresholdInLiters, double maxDailyImprovementInLiters, double minDailyImprovementInLiters, int minNumberOfDataPoints, double previousFactor, double quantizationInLiters, int weightLength) {
    this.drinkingThresholdInLiters = drinkingThresholdInLiters;
    this.goalMinLength = goalMinLength;
    this.goalThresholdInLiters = goalThresholdInLiters;
    this.maxDailyImprovementInLiters = maxDailyImprovementInLiters;
    this.minDailyImprovementInLiters = minDailyImprovementInLiters;
    this.minNumberOfDataPoints = minNumberOfDataPoints;
    this.previousFactor = previousFactor;
    this.quantizationInLiters = quantizationInLiters;
    this.weightLength = weightLength;
  }

  @SerializedName("drinkingThresholdInLiters")
  @Override
  public double getDrinkingThresholdInLiters() {
    return drinkingThresholdInLiters;
  }

  @SerializedName("goalMinLength")
  @Override
  public int getGoalMinLength() {
    return goalMinLength;
  }

  @SerializedName("goalThresholdInLiters")
  @Override
  public double getGoalThresholdInLiters() {
    return goalThresholdInLiters;
  }

  @SerializedName("maxDailyImprovementInLiters")
  @Override
  public double getMaxDailyImprovementInLiters() {
    return maxDailyImprovementInLiters;
  }

  @SerializedName("minDailyImprovementInLiters")
  @Override
  public double getMinDailyImprovementInLiters() {
    return minDailyImprovementInLiters;
  }

  @SerializedName("minNumberOfDataPoints")
  @Override
  public int getMinNumberOfDataPoints() {
    return minNumberOfDataPoints;
  }

  @SerializedName("previousFactor")
  @Override
  public double getPreviousFactor() {
    return previousFactor;
  }

  @SerializedName("quantizationInLiters")
  @Override
  public double getQuantizationInLiters() {
    return quantizationInLiters;
  }

  @SerializedName("weightLength")
  @Override
  public int getWeightLength() {
    return weightLength;
  }

  /**
   * Prints the properties under their JSON names in a fixed order. Doubles go through
   * Double.toString, so a threshold of 1 prints as drinkingThresholdInLiters=1.0.
   */
  @Override
  public String toString() {
    return "HydrationGoalFactors{" +
      "drinkingThresholdInLiters=" + drinkingThresholdInLiters + ", " +
      "goalMinLength=" + goalMinLength + ", " +
      "goalThresholdInLiters=" + goalThresholdInLiters + ", " +
      "maxDailyImprovementInLiters=" + maxDailyImprovementInLiters + ", " +
      "minDailyImprovementInLiters=" + minDailyImprovementInLiters + ", " +
      "minNumberOfDataPoints=" + minNumberOfDataPoints + ", " +
      "previousFactor=" + previousFactor + ", " +
      "quantizationInLiters=" + quantizationInLiters + ", " +
      "weightLength=" + weightLength +
      "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Accepts any HydrationGoalFactors, not only this class, and compares through the getters, so
    // another implementation with equal values is equal to this one. A null argument fails the
    // instanceof test and returns false.
    if (o instanceof HydrationGoalFactors) {
      HydrationGoalFactors that = (HydrationGoalFactors) o;
      // Doubles are compared by bit pattern rather than with ==. As a result, NaN equals NaN while
      // 0.0 and -0.0 differ, matching what hashCode sees.
      return (Double.doubleToLongBits(this.drinkingThresholdInLiters) == Double.doubleToLongBits(that.getDrinkingThresholdInLiters()))
           && (this.goalMinLength == that.getGoalMinLength())
           && (Double.doubleToLongBits(this.goalThresholdInLiters) == Double.doubleToLongBits(that.getGoalThresholdInLiters()))
           && (Double.doubleToLongBits(this.maxDailyImprovementInLiters) == Double.doubleToLongBits(that.getMaxDailyImprovementInLiters()))
           && (Double.doubleToLongBits(this.minDailyImprovementInLiters) == Double.doubleToLongBits(that.getMinDailyImprovementInLiters()))
           && (this.minNumberOfDataPoints == that.getMinNumberOfDataPoints())
           && (Double.doubleToLongBits(this.previousFactor) == Double.doubleToLongBits(that.getPreviousFactor()))
           && (Double.doubleToLongBits(this.quantizationInLiters) == Double.doubleToLongBits(that.getQuantizationInLiters()))
           && (this.weightLength == that.getWeightLength());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running value by 1000003 and XORs in one property. Because of this
    // the order matters, and swapping two property values usually changes the hash.
    int h = 1;
    h *= 1000003;
    // The compound assignment narrows the long mix of high and low halves to int, giving the same
    // value as Double.hashCode. For 1.0 the bits are 0x3FF0000000000000, so the term XORed in is
    // 0x3FF00000.
    h ^= (Double.doubleToLongBits(this.drinkingThresholdInLiters) >>> 32) ^ Double.doubleToLongBits(this.drinkingThresholdInLiters);
    h *= 1000003;
    // Int properties are XORed in directly, without any mixing.
    h ^= goalMinLength;
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.goalThresholdInLiters) >>> 32) ^ Double.doubleToLongBits(this.goalThresholdInLiters);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.maxDailyImprovementInLiters) >>> 32) ^ Double.doubleToLongBits(this.maxDailyImprovementInLiters);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.minDailyImprovementInLiters) >>> 32) ^ Double.doubleToLongBits(this.minDailyImprovementInLiters);
    h *= 1000003;
    h ^= minNumberOfDataPoints;
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.previousFactor) >>> 32) ^ Double.doubleToLongBits(this.previousFactor);
    h *= 1000003;
    h ^= (Double.doubleToLongBits(this.quantizationInLiters) >>> 32) ^ Double.doubleToLongBits(this.quantizationInLiters);
    h *= 1000003;
    h ^= weightLength;
    return h;
  }

  /**
   * Each setter overwrites the stored value, so the last call wins. build() can run repeatedly,
   * and each call yields a new instance from the current values.
   */
  static final class Builder extends HydrationGoalFactors.Builder {
    /**
     * Boxed so that null marks a property that was never set. With a primitive, an omitted setter
     * would silently leave zero.
     */
    private Double drinkingThresholdInLiters;
    private Integer goalMinLength;
    private Double goalThresholdInLiters;
    private Double maxDailyImprovementInLiters;
    private Double minDailyImprovementInLiters;
    private Integer minNumberOfDataPoints;
    private Double previousFactor;
    private Double quantizationInLiters;
    private Integer weightLength;
    Builder() {
    }
    @Override
    public HydrationGoalFactors.Builder setDrinkingThresholdInLiters(double drinkingThresholdInLiters) {
      this.drinkingThresholdInLiters = drinkingThresholdInLiters;
      return this;
    }
    @Override
    public HydrationGoalFactors.Builder setGoalMinLength(int goalMinLength) {
      this.goalMinLength = goalMinLength;
      return this;
    }
    @Override
    public HydrationGoalFactors.Builder setGoalThresholdInLiters(double goalThresholdInLiters) {
      this.goalThresholdInLiters = goalThresholdInLiters;
      return this;
    }
    @Override
    public HydrationGoalFactors.Builder setMaxDailyImprovementInLiters(double maxDailyImprovementInLiters) {
      this.maxDailyImprovementInLiters = maxDailyImprovementInLiters;
      return this;
    }
    @Override
    public HydrationGoalFactors.Builder setMinDailyImprovementInLiters(double minDailyImprovementInLiters) {
      this.minDailyImprovementInLiters = minDailyImprovementInLiters;
      return this;
    }
    @Override
    public HydrationGoalFactors.Builder setMinNumberOfDataPoints(int minNumberOfDataPoints) {
      this.minNumberOfDataPoints = minNumberOfDataPoints;
      return this;
    }
    @Override
    public HydrationGoalFactors.Builder setPreviousFactor(double previousFactor) {
      this.previousFactor = previousFactor;
      return this;
    }
    @Override
    public HydrationGoalFactors.Builder setQuantizationInLiters(double quantizationInLiters) {
      this.quantizationInLiters = quantizationInLiters;
      return this;
    }
    @Override
    public HydrationGoalFactors.Builder setWeightLength(int weightLength) {
      this.weightLength = weightLength;
      return this;
    }
    @Override
    public HydrationGoalFactors build() {
      // Appends each unset name with a leading space so that one exception lists every gap. For
      // example, with only the two thresholds and weightLength set, the message reads: Missing
      // required properties: goalMinLength maxDailyImprovementInLiters minDailyImprovementInLiters
      // minNumberOfDataPoints previousFactor quantizationInLiters.
      String missing = "";
      if (this.drinkingThresholdInLiters == null) {
        missing += " drinkingThresholdInLiters";
      }
      if (this.goalMinLength == null) {
        missing += " goalMinLength";
      }
      if (this.goalThresholdInLiters == null) {
        missing += " goalThresholdInLiters";
      }
      if (this.maxDailyImprovementInLiters == null) {
        missing += " maxDailyImprovementInLiters";
      }
      if (this.minDailyImprovementInLiters == null) {
        missing += " minDailyImprovementInLiters";
      }
      if (this.minNumberOfDataPoints == null) {
        missing += " minNumberOfDataPoints";
      }
      if (this.previousFactor == null) {
        missing += " previousFactor";
      }
      if (this.quantizationInLiters == null) {
        missing += " quantizationInLiters";
      }
      if (this.weightLength == null) {
        missing += " weightLength";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Every field is known to be non-null at this point, so unboxing into the constructor's
      // primitive parameters cannot throw.
      return new GeneratedHydrationGoalFactors(
          this.drinkingThresholdInLiters,
          this.goalMinLength,
          this.goalThresholdInLiters,
          this.maxDailyImprovementInLiters,
          this.minDailyImprovementInLiters,
          this.minNumberOfDataPoints,
          this.previousFactor,
          this.quantizationInLiters,
          this.weightLength);
    }
  }

}
