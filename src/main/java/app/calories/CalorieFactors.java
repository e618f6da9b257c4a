/*
 * Declares the abstract JSON-facing shape of the calorie coefficients: a top-level object holding
 * a resting group of four doubles and a walking group of one double. Each of the three levels has
 * a static typeAdapter(Gson) that returns the matching Gson adapter from the package's Value
 * classes. The JSON keys those adapters use match the SerializedName values on the getters.
 */
package app.calories;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public abstract class CalorieFactors {

  /**
   * Each call builds a new adapter, and that adapter looks up the resting and walking adapters
   * from the given Gson when it is constructed.
   */
  public static TypeAdapter<CalorieFactors> typeAdapter(Gson gson) {
    return new CalorieFactorsValue.CalorieFactorsTypeAdapter(gson);
  }

  @com.google.gson.annotations.SerializedName("resting")
  public abstract RestingFactors getResting();

  @com.google.gson.annotations.SerializedName("walking")
  public abstract WalkingFactors getWalking();

  public abstract static class RestingFactors {

    public static TypeAdapter<CalorieFactors.RestingFactors> typeAdapter(Gson gson) {
      return new RestingFactorsValue.RestingFactorsTypeAdapter(gson);
    }

    @com.google.gson.annotations.SerializedName("ageYCoefficient")
    public abstract double getAgeYCoefficient();

    @com.google.gson.annotations.SerializedName("baseKcal")
    public abstract double getBaseKcal();

    @com.google.gson.annotations.SerializedName("heightCmCoefficient")
    public abstract double getHeightCmCoefficient();

    @com.google.gson.annotations.SerializedName("weightKgCoefficient")
    public abstract double getWeightKgCoefficient();
  }

  public abstract static class WalkingFactors {

    public static TypeAdapter<CalorieFactors.WalkingFactors> typeAdapter(Gson gson) {
      return new WalkingFactorsValue.WalkingFactorsTypeAdapter(gson);
    }

    @com.google.gson.annotations.SerializedName("kcalPerKmPerKg")
    public abstract double getKcalPerKmPerKg();
  }
}
