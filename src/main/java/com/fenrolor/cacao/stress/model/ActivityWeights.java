/*
 * Holds an immutable set of activity scoring parameters (overall, today, yesterday and
 * two-days-ago weights, an age coefficient with its time in minutes, first- and zero-order
 * coefficients for active time and steps, and medium and high thresholds) together with a builder
 * that assembles them. Values enter through the builder's setters or its copy constructor. build
 * checks that every property was set and passes them to ActivityWeightsImpl, while toBuilder goes
 * the other way by seeding a new builder from an existing instance. Equality and hashing use the
 * raw float bits of every field, and the accessors carry Jackson property names so the values
 * serialize under those keys.
 */
package com.fenrolor.cacao.stress.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The class is abstract and its constructor is package-private, so instances come only from
 * subclasses in this package; all twelve fields are final, so an instance never changes after
 * construction.
 */
abstract class ActivityWeights extends StressFactors.ActivityConfig {
  private final float overallWeight;
  private final float todayWeight;
  private final float yesterdayWeight;
  private final float twoDaysAgoWeight;
  private final float maxAgeCoefficient;
  /**
   * This is the only integer field; the builder holds it as an Integer, and equals and hashCode
   * use it directly rather than through float bits.
   */
  private final int maxAgeCoefficientTimeInMinutes;
  private final float activeTimeFirstOrderCoefficient;
  private final float activeTimeZeroOrderCoefficient;
  private final float stepsFirstOrderCoefficient;
  private final float stepsZeroOrderCoefficient;
  private final float highThreshold;
  private final float mediumThreshold;

  /**
   * Stores each argument unchanged, with no checks on ranges or on how the two thresholds relate
   * to each other.
   */
  ActivityWeights(
      float overallWeight,
      float todayWeight,
      float yesterdayWeight,
      float twoDaysAgoWeight,
      float maxAgeCoefficient,
      int maxAgeCoefficientTimeInMinutes,
      final float activeTimeFirstOrderCoefficient,
      final float activeTimeZeroOrderCoefficient,
      final float stepsFirstOrderCoefficient,
      final float stepsZeroOrderCoefficient,
      final float highThreshold,
      final float mediumThreshold) {
    this.overallWeight = overallWeight;
    this.todayWeight = todayWeight;
    this.yesterdayWeight = yesterdayWeight;
    this.twoDaysAgoWeight = twoDaysAgoWeight;
    this.maxAgeCoefficient = maxAgeCoefficient;
    this.maxAgeCoefficientTimeInMinutes = maxAgeCoefficientTimeInMinutes;
    this.activeTimeFirstOrderCoefficient = activeTimeFirstOrderCoefficient;
    this.activeTimeZeroOrderCoefficient = activeTimeZeroOrderCoefficient;
    this.stepsFirstOrderCoefficient = stepsFirstOrderCoefficient;
    this.stepsZeroOrderCoefficient = stepsZeroOrderCoefficient;
    this.highThreshold = highThreshold;
    this.mediumThreshold = mediumThreshold;
  }

  /**
   * The JsonProperty name on each accessor matches its field name, so Jackson writes this value
   * under the key overallWeight; the same pattern holds for every accessor below.
   */
  @Override
  @JsonProperty("overallWeight")
  public float overallWeight() {
    return overallWeight;
  }

  @Override
  @JsonProperty("todayWeight")
  public float todayWeight() {
    return todayWeight;
  }

  @Override
  @JsonProperty("yesterdayWeight")
  public float yesterdayWeight() {
    return yesterdayWeight;
  }

  @Override
  @JsonProperty("twoDaysAgoWeight")
  public float twoDaysAgoWeight() {
    return twoDaysAgoWeight;
  }

  @Override
  @JsonProperty("maxAgeCoefficient")
  public float maxAgeCoefficient() {
    return maxAgeCoefficient;
  }

  @Override
  @JsonProperty("maxAgeCoefficientTimeInMinutes")
  public int maxAgeCoefficientTimeInMinutes() {
    return maxAgeCoefficientTimeInMinutes;
  }

  @Override
  @JsonProperty("activeTimeFirstOrderCoefficient")
  public float activeTimeFirstOrderCoefficient() {
    return activeTimeFirstOrderCoefficient;
  }

  @Override
  @JsonProperty("activeTimeZeroOrderCoefficient")
  public float activeTimeZeroOrderCoefficient() {
    return activeTimeZeroOrderCoefficient;
  }

  @Override
  @JsonProperty("stepsFirstOrderCoefficient")
  public float stepsFirstOrderCoefficient() {
    return stepsFirstOrderCoefficient;
  }

  @Override
  @JsonProperty("stepsZeroOrderCoefficient")
  public float stepsZeroOrderCoefficient() {
    return stepsZeroOrderCoefficient;
  }

  @Override
  @JsonProperty("highThreshold")
  public float highThreshold() {
    return highThreshold;
  }

  @Override
  @JsonProperty("mediumThreshold")
  public float mediumThreshold() {
    return mediumThreshold;
  }

  @Override
  public StressFactors.ActivityConfig.ActivityConfigBuilder toBuilder() {
    // Seeds the builder with every current value, so calling build right away yields an equal
    // object; changes made through the builder leave this instance untouched because its fields
    // are final.
    return new ActivityWeightsBuilder(this);
  }

  @Override
  public String toString() {
    // Lists all twelve fields in declaration order under the prefix Activity, using Java's default
    // float formatting, for example overallWeight=0.5.
    return "Activity{" +
        "overallWeight=" + overallWeight + ", " +
        "todayWeight=" + todayWeight + ", " +
        "yesterdayWeight=" + yesterdayWeight + ", " +
        "twoDaysAgoWeight=" + twoDaysAgoWeight + ", " +
        "maxAgeCoefficient=" + maxAgeCoefficient + ", " +
        "maxAgeCoefficientTimeInMinutes=" + maxAgeCoefficientTimeInMinutes + ", " +
        "activeTimeFirstOrderCoefficient=" + activeTimeFirstOrderCoefficient + ", " +
        "activeTimeZeroOrderCoefficient=" + activeTimeZeroOrderCoefficient + ", " +
        "stepsFirstOrderCoefficient=" + stepsFirstOrderCoefficient + ", " +
        "stepsZeroOrderCoefficient=" + stepsZeroOrderCoefficient + ", " +
        "highThreshold=" + highThreshold + ", " +
        "mediumThreshold=" + mediumThreshold +
        "}";
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    // Accepts any StressFactors.ActivityConfig, not only this class, and reads the other side
    // through its accessors, so two different implementations holding the same values compare
    // equal.
    if (other instanceof StressFactors.ActivityConfig) {
      StressFactors.ActivityConfig that = (StressFactors.ActivityConfig) other;
      // Floats are compared with Float.floatToIntBits rather than ==, so NaN equals NaN and 0.0f
      // differs from -0.0f; hashCode hashes these same bits.
      return Float.floatToIntBits(overallWeight) == Float.floatToIntBits(that.overallWeight())
          && Float.floatToIntBits(todayWeight) == Float.floatToIntBits(that.todayWeight())
          && Float.floatToIntBits(yesterdayWeight) == Float.floatToIntBits(that.yesterdayWeight())
          && Float.floatToIntBits(twoDaysAgoWeight) == Float.floatToIntBits(that.twoDaysAgoWeight())
          && Float.floatToIntBits(maxAgeCoefficient) == Float.floatToIntBits(that.maxAgeCoefficient())
          && maxAgeCoefficientTimeInMinutes == that.maxAgeCoefficientTimeInMinutes()
          && Float.floatToIntBits(activeTimeFirstOrderCoefficient)
              == Float.floatToIntBits(that.activeTimeFirstOrderCoefficient())
          && Float.floatToIntBits(activeTimeZeroOrderCoefficient)
              == Float.floatToIntBits(that.activeTimeZeroOrderCoefficient())
          && Float.floatToIntBits(stepsFirstOrderCoefficient)
              == Float.floatToIntBits(that.stepsFirstOrderCoefficient())
          && Float.floatToIntBits(stepsZeroOrderCoefficient)
              == Float.floatToIntBits(that.stepsZeroOrderCoefficient())
          && Float.floatToIntBits(highThreshold) == Float.floatToIntBits(that.highThreshold())
          && Float.floatToIntBits(mediumThreshold) == Float.floatToIntBits(that.mediumThreshold());
    }
    // Null and objects of any other type end up here.
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in declaration order by multiplying the running value by 1000003 and
    // XOR-ing in the field's bits, letting int overflow wrap. Worked start: with overallWeight
    // 1.0f, whose bits are 0x3F800000, h becomes 1 * 1000003 = 0xF4243, then 0xF4243 ^ 0x3F800000
    // = 0x3F8F4243. Reordering the steps changes the resulting hashes.
    int h = 1;
    h *= 1000003;
    h ^= Float.floatToIntBits(overallWeight);
    h *= 1000003;
    h ^= Float.floatToIntBits(todayWeight);
    h *= 1000003;
    h ^= Float.floatToIntBits(yesterdayWeight);
    h *= 1000003;
    h ^= Float.floatToIntBits(twoDaysAgoWeight);
    h *= 1000003;
    h ^= Float.floatToIntBits(maxAgeCoefficient);
    h *= 1000003;
    h ^= maxAgeCoefficientTimeInMinutes;
    h *= 1000003;
    h ^= Float.floatToIntBits(activeTimeFirstOrderCoefficient);
    h *= 1000003;
    h ^= Float.floatToIntBits(activeTimeZeroOrderCoefficient);
    h *= 1000003;
    h ^= Float.floatToIntBits(stepsFirstOrderCoefficient);
    h *= 1000003;
    h ^= Float.floatToIntBits(stepsZeroOrderCoefficient);
    h *= 1000003;
    h ^= Float.floatToIntBits(highThreshold);
    h *= 1000003;
    h ^= Float.floatToIntBits(mediumThreshold);
    return h;
  }

  /**
   * A mutable builder whose boxed Float and Integer fields stay null until set, which is how build
   * tells an unset property from one set to zero.
   */
  static final class ActivityWeightsBuilder extends StressFactors.ActivityConfig.ActivityConfigBuilder {
    private Float overallWeight;
    private Float todayWeight;
    private Float yesterdayWeight;
    private Float twoDaysAgoWeight;
    private Float maxAgeCoefficient;
    private Integer maxAgeCoefficientTimeInMinutes;
    private Float activeTimeFirstOrderCoefficient;
    private Float activeTimeZeroOrderCoefficient;
    private Float stepsFirstOrderCoefficient;
    private Float stepsZeroOrderCoefficient;
    private Float highThreshold;
    private Float mediumThreshold;

    /**
     * Starts with every property unset, so each of the twelve setters must be called before build
     * succeeds.
     */
    ActivityWeightsBuilder() {
    }

    /**
     * Autoboxes each value read from source and leaves no field null, so build on this builder
     * never fails for a missing property; a null source fails with NullPointerException at the
     * first accessor call.
     */
    ActivityWeightsBuilder(StressFactors.ActivityConfig source) {
      this.overallWeight = source.overallWeight();
      this.todayWeight = source.todayWeight();
      this.yesterdayWeight = source.yesterdayWeight();
      this.twoDaysAgoWeight = source.twoDaysAgoWeight();
      this.maxAgeCoefficient = source.maxAgeCoefficient();
      this.maxAgeCoefficientTimeInMinutes = source.maxAgeCoefficientTimeInMinutes();
      this.activeTimeFirstOrderCoefficient = source.activeTimeFirstOrderCoefficient();
      this.activeTimeZeroOrderCoefficient = source.activeTimeZeroOrderCoefficient();
      this.stepsFirstOrderCoefficient = source.stepsFirstOrderCoefficient();
      this.stepsZeroOrderCoefficient = source.stepsZeroOrderCoefficient();
      this.highThreshold = source.highThreshold();
      this.mediumThreshold = source.mediumThreshold();
    }

    /**
     * Each setter boxes its argument, overwrites any earlier value, and returns this so calls can
     * be chained, for example builder.overallWeight(0.4f).todayWeight(0.6f).
     */
    @Override
    public StressFactors.ActivityConfig.ActivityConfigBuilder overallWeight(float overallWeight) {
      this.overallWeight = overallWeight;
      return this;
    }

    @Override
    public StressFactors.ActivityConfig.ActivityConfigBuilder todayWeight(float todayWeight) {
      this.todayWeight = todayWeight;
      return this;
    }

    @Override
    public StressFactors.ActivityConfig.ActivityConfigBuilder yesterdayWeight(float yesterdayWeight) {
      this.yesterdayWeight = yesterdayWeight;
      return this;
    }

    @Override
    public StressFactors.ActivityConfig.ActivityConfigBuilder twoDaysAgoWeight(float twoDaysAgoWeight) {
      this.twoDaysAgoWeight = twoDaysAgoWeight;
      return this;
    }

    @Override
    public StressFactors.ActivityConfig.ActivityConfigBuilder maxAgeCoefficient(float maxAgeCoefficient) {
      this.maxAgeCoefficient = maxAgeCoefficient;
      return this;
    }

    @Override
    public StressFactors.ActivityConfig.ActivityConfigBuilder maxAgeCoefficientTimeInMinutes(
        int maxAgeCoefficientTimeInMinutes) {
      this.maxAgeCoefficientTimeInMinutes = maxAgeCoefficientTimeInMinutes;
      return this;
    }

    @Override
    public StressFactors.ActivityConfig.ActivityConfigBuilder activeTimeFirstOrderCoefficient(
        float activeTimeFirstOrderCoefficient) {
      this.activeTimeFirstOrderCoefficient = activeTimeFirstOrderCoefficient;
      return this;
    }

    @Override
    public StressFactors.ActivityConfig.ActivityConfigBuilder activeTimeZeroOrderCoefficient(
        float activeTimeZeroOrderCoefficient) {
      this.activeTimeZeroOrderCoefficient = activeTimeZeroOrderCoefficient;
      return this;
    }

    @Override
    public StressFactors.ActivityConfig.ActivityConfigBuilder stepsFirstOrderCoefficient(
        float stepsFirstOrderCoefficient) {
      this.stepsFirstOrderCoefficient = stepsFirstOrderCoefficient;
      return this;
    }

    @Override
    public StressFactors.ActivityConfig.ActivityConfigBuilder stepsZeroOrderCoefficient(
        float stepsZeroOrderCoefficient) {
      this.stepsZeroOrderCoefficient = stepsZeroOrderCoefficient;
      return this;
    }

    @Override
    public StressFactors.ActivityConfig.ActivityConfigBuilder highThreshold(float highThreshold) {
      this.highThreshold = highThreshold;
      return this;
    }

    @Override
    public StressFactors.ActivityConfig.ActivityConfigBuilder mediumThreshold(float mediumThreshold) {
      this.mediumThreshold = mediumThreshold;
      return this;
    }

    @Override
    public StressFactors.ActivityConfig build() {
      // Collects the name of every unset property in declaration order, each preceded by a space,
      // so a single failure reports all of them. For example, with only todayWeight and
      // highThreshold unset, the message reads Missing required properties: todayWeight
      // highThreshold.
      String missing = "";
      if (this.overallWeight == null) {
        missing += " overallWeight";
      }
      if (this.todayWeight == null) {
        missing += " todayWeight";
      }
      if (this.yesterdayWeight == null) {
        missing += " yesterdayWeight";
      }
      if (this.twoDaysAgoWeight == null) {
        missing += " twoDaysAgoWeight";
      }
      if (this.maxAgeCoefficient == null) {
        missing += " maxAgeCoefficient";
      }
      if (this.maxAgeCoefficientTimeInMinutes == null) {
        missing += " maxAgeCoefficientTimeInMinutes";
      }
      if (this.activeTimeFirstOrderCoefficient == null) {
        missing += " activeTimeFirstOrderCoefficient";
      }
      if (this.activeTimeZeroOrderCoefficient == null) {
        missing += " activeTimeZeroOrderCoefficient";
      }
      if (this.stepsFirstOrderCoefficient == null) {
        missing += " stepsFirstOrderCoefficient";
      }
      if (this.stepsZeroOrderCoefficient == null) {
        missing += " stepsZeroOrderCoefficient";
      }
      if (this.highThreshold == null) {
        missing += " highThreshold";
      }
      if (this.mediumThreshold == null) {
        missing += " mediumThreshold";
      }
      // missing stays empty only when all twelve properties are set; otherwise the exception is
      // thrown before anything is constructed.
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Every boxed field is non-null by this point, so unboxing them for the ActivityWeightsImpl
      // constructor cannot throw; they are passed in declaration order.
      return new ActivityWeightsImpl(
          this.overallWeight,
          this.todayWeight,
          this.yesterdayWeight,
          this.twoDaysAgoWeight,
          this.maxAgeCoefficient,
          this.maxAgeCoefficientTimeInMinutes,
          this.activeTimeFirstOrderCoefficient,
          this.activeTimeZeroOrderCoefficient,
          this.stepsFirstOrderCoefficient,
          this.stepsZeroOrderCoefficient,
          this.highThreshold,
          this.mediumThreshold);
    }
  }
}
