/*
 * Declares the read-only contract for nine hydration goal factors, together with the entry points
 * for a builder and a Gson adapter. The builder collects values through chained setters, and
 * build() returns an immutable instance. The adapter converts instances to and from JSON. Getters
 * documented in liters carry volumes in that unit.
 */
package app.energy;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

/**
 * The implementing classes shown are package-private, so outside code reaches instances through
 * create() and typeAdapter.
 */
public abstract class HydrationGoalFactors {

  /**
   * Each call returns a fresh builder with nothing set. Calling build() before all nine setters
   * have been used throws IllegalStateException.
   */
  public static Builder create() {
    return new HydrationGoalFactorsValue.Builder();
  }

  /**
   * A new adapter is made on each call, and it looks up its number adapters from the given Gson.
   */
  public static TypeAdapter<HydrationGoalFactors> typeAdapter(Gson gson) {
    return new GeneratedHydrationGoalFactors.GsonTypeAdapter(gson);
  }

  /**
   * @return the value in liters
   */
  @SerializedName("drinkingThresholdInLiters")
  public abstract double getDrinkingThresholdInLiters();

  @SerializedName("goalMinLength")
  public abstract int getGoalMinLength();

  /**
   * @return the value in liters
   */
  @SerializedName("goalThresholdInLiters")
  public abstract double getGoalThresholdInLiters();

  /**
   * @return the value in liters
   */
  @SerializedName("maxDailyImprovementInLiters")
  public abstract double getMaxDailyImprovementInLiters();

  /**
   * @return the value in liters
   */
  @SerializedName("minDailyImprovementInLiters")
  public abstract double getMinDailyImprovementInLiters();

  @SerializedName("minNumberOfDataPoints")
  public abstract int getMinNumberOfDataPoints();

  @SerializedName("previousFactor")
  public abstract double getPreviousFactor();

  /**
   * @return the value in liters
   */
  @SerializedName("quantizationInLiters")
  public abstract double getQuantizationInLiters();

  @SerializedName("weightLength")
  public abstract int getWeightLength();

  /**
   * Every setter must be called before build(). The implementation reports all unset properties
   * together in one exception.
   */
  public abstract static class Builder {

    @SerializedName("drinkingThresholdInLiters")
    public abstract Builder setDrinkingThresholdInLiters(double value);

    @SerializedName("goalMinLength")
    public abstract Builder setGoalMinLength(int value);

    @SerializedName("goalThresholdInLiters")
    public abstract Builder setGoalThresholdInLiters(double value);

    @SerializedName("maxDailyImprovementInLiters")
    public abstract Builder setMaxDailyImprovementInLiters(double value);

    @SerializedName("minDailyImprovementInLiters")
    public abstract Builder setMinDailyImprovementInLiters(double value);

    @SerializedName("minNumberOfDataPoints")
    public abstract Builder setMinNumberOfDataPoints(int value);

    @SerializedName("previousFactor")
    public abstract Builder setPreviousFactor(double value);

    @SerializedName("quantizationInLiters")
    public abstract Builder setQuantizationInLiters(double value);

    @SerializedName("weightLength")
    public abstract Builder setWeightLength(int value);

    public abstract HydrationGoalFactors build();
  }

}
