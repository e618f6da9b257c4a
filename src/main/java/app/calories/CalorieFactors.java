package app.calories;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public abstract class CalorieFactors {

  /**
   * Each call builds a new adapter, which looks up the RestingFactors and WalkingFactors adapters
   * from gson at once.
   */
  public static TypeAdapter<CalorieFactors> typeAdapter(Gson gson) {
    return new CalorieFactorsValue.CalorieFactorsTypeAdapter(gson);
  }

  @tc.c_2("resting")
  public abstract RestingFactors getResting();

  @tc.c_2("walking")
  public abstract WalkingFactors getWalking();

  /**
   * The values read by typeAdapter below are RestingFactorsValue instances, and WalkingFactors
   * works the same way.
   */
  public abstract static class RestingFactors {

    public static TypeAdapter<CalorieFactors.RestingFactors> typeAdapter(Gson gson) {
      return new RestingFactorsValue.RestingFactorsTypeAdapter(gson);
    }

    @tc.c_2("ageYCoefficient")
    public abstract double getAgeYCoefficient();

    @tc.c_2("baseKcal")
    public abstract double getBaseKcal();

    @tc.c_2("heightCmCoefficient")
    public abstract double getHeightCmCoefficient();

    @tc.c_2("weightKgCoefficient")
    public abstract double getWeightKgCoefficient();
  }

  public abstract static class WalkingFactors {

    public static TypeAdapter<CalorieFactors.WalkingFactors> typeAdapter(Gson gson) {
      return new WalkingFactorsValue.WalkingFactorsTypeAdapter(gson);
    }

    @tc.c_2("kcalPerKmPerKg")
    public abstract double getKcalPerKmPerKg();
  }
}
