/*
 * Describes the stress settings as immutable abstract values that Jackson reads from JSON and
 * Android passes in parcels. The top level and four of its groups are read through builders named
 * in @JsonDeserialize, each with one setter per key, while OverallFactors and PregnancyFactors are
 * read through @JsonCreator factories; the top level and every group ignore keys they don't know.
 * builder() on each builder-based type returns the same builder class Jackson uses, so values
 * built in code and values read from JSON come from one construction path.
 */
package com.fenrolor.cacao.stress.model;

import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

/**
 * The stress settings read from the database: one group of weights, coefficients and thresholds
 * for each part of the stress calculation. Each group is an immutable value made through its
 * builder, or its create method, by the value classes of this package.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(builder = AbstractStressFactors.Builder.class)
public abstract class StressFactors implements Parcelable {

  /**
   * JSON key overall; this group has no builder, so Jackson builds it through
   * OverallFactors.create.
   */
  @JsonProperty("overall")
  public abstract OverallFactors overall();

  /**
   * JSON key activity, read through ActivityWeights.ActivityWeightsBuilder as declared on
   * ActivityConfig.
   */
  @JsonProperty("activity")
  public abstract ActivityConfig activity();

  /**
   * JSON key sleep, read through SleepWeights.Builder.
   */
  @JsonProperty("sleep")
  public abstract SleepFactors sleep();

  /**
   * JSON key meditation, read through MeditationWeights.MeditationWeightsBuilder.
   */
  @JsonProperty("meditation")
  public abstract MeditationConfig meditation();

  /**
   * JSON key menstrualCycle, read through MenstrualCycleSettings.Builder.
   */
  @JsonProperty("menstrualCycle")
  public abstract MenstrualCycleFactors menstrualCycle();

  @JsonProperty("pregnancy")
  public abstract PregnancyFactors pregnancy();

  public abstract Builder toBuilder();

  public static Builder builder() {
    return new AbstractStressFactors.Builder();
  }

  /**
   * An empty prefix lets Jackson match setters named like the keys, such as overall(...), instead
   * of looking for withOverall(...); Jackson then calls build(), the default build method name.
   */
  @JsonPOJOBuilder(withPrefix = "")
  public abstract static class Builder {
    @JsonProperty("overall")
    public abstract Builder overall(OverallFactors overall);

    @JsonProperty("activity")
    public abstract Builder activity(ActivityConfig activity);

    @JsonProperty("sleep")
    public abstract Builder sleep(SleepFactors sleep);

    @JsonProperty("meditation")
    public abstract Builder meditation(MeditationConfig meditation);

    @JsonProperty("menstrualCycle")
    public abstract Builder menstrualCycle(MenstrualCycleFactors menstrualCycle);

    @JsonProperty("pregnancy")
    public abstract Builder pregnancy(PregnancyFactors pregnancy);

    /**
     * Called by Jackson once every key present in the JSON has been passed to its setter.
     */
    public abstract StressFactors build();
  }

  /**
   * Activity settings: twelve values, eleven floats plus the int maxAgeCoefficientTimeInMinutes,
   * read through ActivityWeights.ActivityWeightsBuilder; the parcel layout in ActivityWeightsImpl
   * follows this accessor order.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  @JsonDeserialize(builder = ActivityWeights.ActivityWeightsBuilder.class)
  public abstract static class ActivityConfig implements Parcelable {

    @JsonProperty("overallWeight")
    public abstract float overallWeight();

    @JsonProperty("todayWeight")
    public abstract float todayWeight();

    @JsonProperty("yesterdayWeight")
    public abstract float yesterdayWeight();

    @JsonProperty("twoDaysAgoWeight")
    public abstract float twoDaysAgoWeight();

    @JsonProperty("maxAgeCoefficient")
    public abstract float maxAgeCoefficient();

    /**
     * The only int of the group; its parcel slot is written and read as an int, so changing its
     * type here means changing both parcel calls.
     */
    @JsonProperty("maxAgeCoefficientTimeInMinutes")
    public abstract int maxAgeCoefficientTimeInMinutes();

    @JsonProperty("activeTimeFirstOrderCoefficient")
    public abstract float activeTimeFirstOrderCoefficient();

    @JsonProperty("activeTimeZeroOrderCoefficient")
    public abstract float activeTimeZeroOrderCoefficient();

    @JsonProperty("stepsFirstOrderCoefficient")
    public abstract float stepsFirstOrderCoefficient();

    @JsonProperty("stepsZeroOrderCoefficient")
    public abstract float stepsZeroOrderCoefficient();

    @JsonProperty("highThreshold")
    public abstract float highThreshold();

    @JsonProperty("mediumThreshold")
    public abstract float mediumThreshold();

    public abstract ActivityConfigBuilder toBuilder();

    public static ActivityConfigBuilder builder() {
      return new ActivityWeights.ActivityWeightsBuilder();
    }

    @JsonPOJOBuilder(withPrefix = "")
    public abstract static class ActivityConfigBuilder {
      @JsonProperty("overallWeight")
      public abstract ActivityConfigBuilder overallWeight(float value);

      @JsonProperty("todayWeight")
      public abstract ActivityConfigBuilder todayWeight(float value);

      @JsonProperty("yesterdayWeight")
      public abstract ActivityConfigBuilder yesterdayWeight(float value);

      @JsonProperty("twoDaysAgoWeight")
      public abstract ActivityConfigBuilder twoDaysAgoWeight(float value);

      @JsonProperty("maxAgeCoefficient")
      public abstract ActivityConfigBuilder maxAgeCoefficient(float value);

      /**
       * Takes an int, matching the accessor; the other setters of this builder take floats.
       */
      @JsonProperty("maxAgeCoefficientTimeInMinutes")
      public abstract ActivityConfigBuilder maxAgeCoefficientTimeInMinutes(int value);

      @JsonProperty("activeTimeFirstOrderCoefficient")
      public abstract ActivityConfigBuilder activeTimeFirstOrderCoefficient(float value);

      @JsonProperty("activeTimeZeroOrderCoefficient")
      public abstract ActivityConfigBuilder activeTimeZeroOrderCoefficient(float value);

      @JsonProperty("stepsFirstOrderCoefficient")
      public abstract ActivityConfigBuilder stepsFirstOrderCoefficient(float value);

      @JsonProperty("stepsZeroOrderCoefficient")
      public abstract ActivityConfigBuilder stepsZeroOrderCoefficient(float value);

      @JsonProperty("highThreshold")
      public abstract ActivityConfigBuilder highThreshold(float value);

      @JsonProperty("mediumThreshold")
      public abstract ActivityConfigBuilder mediumThreshold(float value);

      public abstract ActivityConfig build();
    }
  }

  /**
   * Meditation settings: ten values, nine floats plus the int maxAgeCoefficientTimeInMinutes, read
   * through MeditationWeights.MeditationWeightsBuilder; the first six and last two keys are the
   * same as in ActivityConfig, and the duration coefficient pair replaces the active time and
   * steps pairs.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  @JsonDeserialize(builder = MeditationWeights.MeditationWeightsBuilder.class)
  public abstract static class MeditationConfig implements Parcelable {

    @JsonProperty("overallWeight")
    public abstract float overallWeight();

    @JsonProperty("todayWeight")
    public abstract float todayWeight();

    @JsonProperty("yesterdayWeight")
    public abstract float yesterdayWeight();

    @JsonProperty("twoDaysAgoWeight")
    public abstract float twoDaysAgoWeight();

    @JsonProperty("maxAgeCoefficient")
    public abstract float maxAgeCoefficient();

    @JsonProperty("maxAgeCoefficientTimeInMinutes")
    public abstract int maxAgeCoefficientTimeInMinutes();

    @JsonProperty("durationFirstOrderCoefficient")
    public abstract float durationFirstOrderCoefficient();

    @JsonProperty("durationZeroOrderCoefficient")
    public abstract float durationZeroOrderCoefficient();

    @JsonProperty("highThreshold")
    public abstract float highThreshold();

    @JsonProperty("mediumThreshold")
    public abstract float mediumThreshold();

    public abstract MeditationConfigBuilder toBuilder();

    public static MeditationConfigBuilder builder() {
      return new MeditationWeights.MeditationWeightsBuilder();
    }

    /**
     * Setter keys mirror the accessor keys one for one, ten in all.
     */
    @JsonPOJOBuilder(withPrefix = "")
    public abstract static class MeditationConfigBuilder {
      @JsonProperty("overallWeight")
      public abstract MeditationConfigBuilder overallWeight(float value);

      @JsonProperty("todayWeight")
      public abstract MeditationConfigBuilder todayWeight(float value);

      @JsonProperty("yesterdayWeight")
      public abstract MeditationConfigBuilder yesterdayWeight(float value);

      @JsonProperty("twoDaysAgoWeight")
      public abstract MeditationConfigBuilder twoDaysAgoWeight(float value);

      @JsonProperty("maxAgeCoefficient")
      public abstract MeditationConfigBuilder maxAgeCoefficient(float value);

      @JsonProperty("maxAgeCoefficientTimeInMinutes")
      public abstract MeditationConfigBuilder maxAgeCoefficientTimeInMinutes(int value);

      @JsonProperty("durationFirstOrderCoefficient")
      public abstract MeditationConfigBuilder durationFirstOrderCoefficient(float value);

      @JsonProperty("durationZeroOrderCoefficient")
      public abstract MeditationConfigBuilder durationZeroOrderCoefficient(float value);

      @JsonProperty("highThreshold")
      public abstract MeditationConfigBuilder highThreshold(float value);

      @JsonProperty("mediumThreshold")
      public abstract MeditationConfigBuilder mediumThreshold(float value);

      public abstract MeditationConfig build();
    }
  }

  /**
   * Sleep settings: fourteen values, thirteen floats plus the int maxAgeCoefficientTimeInMinutes;
   * besides the shared weights and thresholds it holds a duration triple and a start time triple,
   * each two coefficients and a weight.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  @JsonDeserialize(builder = SleepWeights.Builder.class)
  public abstract static class SleepFactors implements Parcelable {

    @JsonProperty("overallWeight")
    public abstract float overallWeight();

    @JsonProperty("todayWeight")
    public abstract float todayWeight();

    @JsonProperty("yesterdayWeight")
    public abstract float yesterdayWeight();

    @JsonProperty("twoDaysAgoWeight")
    public abstract float twoDaysAgoWeight();

    @JsonProperty("maxAgeCoefficient")
    public abstract float maxAgeCoefficient();

    @JsonProperty("maxAgeCoefficientTimeInMinutes")
    public abstract int maxAgeCoefficientTimeInMinutes();

    @JsonProperty("durationFirstOrderCoefficient")
    public abstract float durationFirstOrderCoefficient();

    @JsonProperty("durationZeroOrderCoefficient")
    public abstract float durationZeroOrderCoefficient();

    @JsonProperty("durationWeight")
    public abstract float durationWeight();

    @JsonProperty("startTimeFirstOrderCoefficient")
    public abstract float startTimeFirstOrderCoefficient();

    @JsonProperty("startTimeZeroOrderCoefficient")
    public abstract float startTimeZeroOrderCoefficient();

    @JsonProperty("startTimeWeight")
    public abstract float startTimeWeight();

    @JsonProperty("highThreshold")
    public abstract float highThreshold();

    @JsonProperty("mediumThreshold")
    public abstract float mediumThreshold();

    public abstract Builder toBuilder();

    public static Builder builder() {
      return new SleepWeights.Builder();
    }

    /**
     * Setters are listed alphabetically rather than in accessor order; Jackson matches by key, so
     * the listing order has no effect on reading, and all fourteen accessor keys appear here.
     */
    @JsonPOJOBuilder(withPrefix = "")
    public abstract static class Builder {
      @JsonProperty("durationFirstOrderCoefficient")
      public abstract Builder durationFirstOrderCoefficient(float value);

      @JsonProperty("durationWeight")
      public abstract Builder durationWeight(float value);

      @JsonProperty("durationZeroOrderCoefficient")
      public abstract Builder durationZeroOrderCoefficient(float value);

      @JsonProperty("highThreshold")
      public abstract Builder highThreshold(float value);

      @JsonProperty("maxAgeCoefficient")
      public abstract Builder maxAgeCoefficient(float value);

      /**
       * The one int setter of this builder.
       */
      @JsonProperty("maxAgeCoefficientTimeInMinutes")
      public abstract Builder maxAgeCoefficientTimeInMinutes(int value);

      @JsonProperty("mediumThreshold")
      public abstract Builder mediumThreshold(float value);

      @JsonProperty("overallWeight")
      public abstract Builder overallWeight(float value);

      @JsonProperty("startTimeFirstOrderCoefficient")
      public abstract Builder startTimeFirstOrderCoefficient(float value);

      @JsonProperty("startTimeWeight")
      public abstract Builder startTimeWeight(float value);

      @JsonProperty("startTimeZeroOrderCoefficient")
      public abstract Builder startTimeZeroOrderCoefficient(float value);

      @JsonProperty("todayWeight")
      public abstract Builder todayWeight(float value);

      @JsonProperty("twoDaysAgoWeight")
      public abstract Builder twoDaysAgoWeight(float value);

      @JsonProperty("yesterdayWeight")
      public abstract Builder yesterdayWeight(float value);

      /**
       * Called by Jackson after the keys present in the JSON have been set.
       */
      public abstract SleepFactors build();
    }
  }

  /**
   * Menstrual cycle settings: twelve floats and no int, so unlike the activity, meditation and
   * sleep groups it has no maxAgeCoefficientTimeInMinutes; it adds cycleSensitivityThreshold and
   * current and next coefficient pairs, and LinePoint parcels it with cycleSensitivityThreshold
   * first.
   */
  @JsonIgnoreProperties(ignoreUnknown = true)
  @JsonDeserialize(builder = MenstrualCycleSettings.Builder.class)
  public abstract static class MenstrualCycleFactors implements Parcelable {

    @JsonProperty("cycleSensitivityThreshold")
    public abstract float cycleSensitivityThreshold();

    @JsonProperty("overallWeight")
    public abstract float overallWeight();

    @JsonProperty("todayWeight")
    public abstract float todayWeight();

    @JsonProperty("yesterdayWeight")
    public abstract float yesterdayWeight();

    @JsonProperty("twoDaysAgoWeight")
    public abstract float twoDaysAgoWeight();

    @JsonProperty("maxAgeCoefficient")
    public abstract float maxAgeCoefficient();

    @JsonProperty("currentFirstOrderCoefficient")
    public abstract float currentFirstOrderCoefficient();

    @JsonProperty("currentZeroOrderCoefficient")
    public abstract float currentZeroOrderCoefficient();

    @JsonProperty("nextFirstOrderCoefficient")
    public abstract float nextFirstOrderCoefficient();

    @JsonProperty("nextZeroOrderCoefficient")
    public abstract float nextZeroOrderCoefficient();

    @JsonProperty("highThreshold")
    public abstract float highThreshold();

    @JsonProperty("mediumThreshold")
    public abstract float mediumThreshold();

    public abstract Builder toBuilder();

    public static Builder builder() {
      // Returns MenstrualCycleSettings.Builder, the class @JsonDeserialize names for this group.
      return new MenstrualCycleSettings.Builder();
    }

    /**
     * Setters are alphabetical; all twelve accessor keys are present and matched by name.
     */
    @JsonPOJOBuilder(withPrefix = "")
    public abstract static class Builder {
      @JsonProperty("currentFirstOrderCoefficient")
      public abstract Builder currentFirstOrderCoefficient(float value);

      @JsonProperty("currentZeroOrderCoefficient")
      public abstract Builder currentZeroOrderCoefficient(float value);

      @JsonProperty("cycleSensitivityThreshold")
      public abstract Builder cycleSensitivityThreshold(float value);

      @JsonProperty("highThreshold")
      public abstract Builder highThreshold(float value);

      @JsonProperty("maxAgeCoefficient")
      public abstract Builder maxAgeCoefficient(float value);

      @JsonProperty("mediumThreshold")
      public abstract Builder mediumThreshold(float value);

      @JsonProperty("nextFirstOrderCoefficient")
      public abstract Builder nextFirstOrderCoefficient(float value);

      @JsonProperty("nextZeroOrderCoefficient")
      public abstract Builder nextZeroOrderCoefficient(float value);

      @JsonProperty("overallWeight")
      public abstract Builder overallWeight(float value);

      @JsonProperty("todayWeight")
      public abstract Builder todayWeight(float value);

      @JsonProperty("twoDaysAgoWeight")
      public abstract Builder twoDaysAgoWeight(float value);

      @JsonProperty("yesterdayWeight")
      public abstract Builder yesterdayWeight(float value);

      public abstract MenstrualCycleFactors build();
    }
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public abstract static class OverallFactors implements Parcelable {

    @JsonProperty("highThreshold")
    public abstract float highThreshold();

    @JsonProperty("mediumThreshold")
    public abstract float mediumThreshold();

    @JsonProperty("initialOffsetFromCenter")
    public abstract float initialOffsetFromCenter();

    @JsonCreator
    public static OverallFactors create(@JsonProperty("highThreshold") float highThreshold, @JsonProperty("mediumThreshold") float mediumThreshold, @JsonProperty("initialOffsetFromCenter") float initialOffsetFromCenter) {
      // The concrete value is OverallFactorsImpl whether this is called by Jackson or by code.
      return new OverallFactorsImpl(highThreshold, mediumThreshold, initialOffsetFromCenter);
    }
  }

  @JsonIgnoreProperties(ignoreUnknown = true)
  public abstract static class PregnancyFactors implements Parcelable {

    @JsonProperty("valueConstant")
    public abstract float valueConstant();

    @JsonProperty("highThreshold")
    public abstract float highThreshold();

    @JsonProperty("mediumThreshold")
    public abstract float mediumThreshold();

    /**
     * Parameters are bound by key name, and a missing key arrives as 0 under Jackson's default
     * settings since the parameters are primitive floats.
     */
    @JsonCreator
    public static PregnancyFactors create(@JsonProperty("valueConstant") float valueConstant, @JsonProperty("highThreshold") float highThreshold, @JsonProperty("mediumThreshold") float mediumThreshold) {
      return new PregnancyFactorsImpl(valueConstant, highThreshold, mediumThreshold);
    }
  }

}
