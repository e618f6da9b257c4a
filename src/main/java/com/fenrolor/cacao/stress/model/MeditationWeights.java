/*
 * Keeps ten meditation scoring parameters in an immutable object: four weights for overall, today,
 * yesterday and two days ago, an age coefficient with its time in minutes, first- and zero-order
 * duration coefficients, and medium and high thresholds. A paired builder creates and copies these
 * objects. It is filled either by its setters or from an existing config via toBuilder, and build
 * refuses to proceed until every value is present, then constructs MeditationWeightsImpl. equals
 * and hashCode work on the exact bit patterns of the floats plus the integer minute count.
 */
package com.fenrolor.cacao.stress.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Instances can be made only through subclasses in this package because the constructor is
 * package-private, and the final fields fix every value at construction.
 */
abstract class MeditationWeights extends StressFactors.MeditationConfig {
  private final float overallWeight;
  private final float todayWeight;
  private final float yesterdayWeight;
  private final float twoDaysAgoWeight;
  private final float maxAgeCoefficient;
  private final int maxAgeCoefficientTimeInMinutes;
  private final float durationFirstOrderCoefficient;
  private final float durationZeroOrderCoefficient;
  private final float highThreshold;
  private final float mediumThreshold;

  /**
   * Copies the ten arguments as given; nothing here validates their ranges or the order of the
   * thresholds.
   */
  MeditationWeights(
      final float overallWeight,
      final float todayWeight,
      final float yesterdayWeight,
      final float twoDaysAgoWeight,
      final float maxAgeCoefficient,
      final int maxAgeCoefficientTimeInMinutes,
      final float durationFirstOrderCoefficient,
      final float durationZeroOrderCoefficient,
      final float highThreshold,
      final float mediumThreshold) {
    this.overallWeight = overallWeight;
    this.todayWeight = todayWeight;
    this.yesterdayWeight = yesterdayWeight;
    this.twoDaysAgoWeight = twoDaysAgoWeight;
    this.maxAgeCoefficient = maxAgeCoefficient;
    this.maxAgeCoefficientTimeInMinutes = maxAgeCoefficientTimeInMinutes;
    this.durationFirstOrderCoefficient = durationFirstOrderCoefficient;
    this.durationZeroOrderCoefficient = durationZeroOrderCoefficient;
    this.highThreshold = highThreshold;
    this.mediumThreshold = mediumThreshold;
  }

  /**
   * Jackson serializes each annotated accessor under the key named in its JsonProperty, which in
   * this class always equals the field name.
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
  @JsonProperty("durationFirstOrderCoefficient")
  public float durationFirstOrderCoefficient() {
    return durationFirstOrderCoefficient;
  }

  @Override
  @JsonProperty("durationZeroOrderCoefficient")
  public float durationZeroOrderCoefficient() {
    return durationZeroOrderCoefficient;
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
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any StressFactors.MeditationConfig qualifies, and its values are read through accessors, so
    // equality depends on the values rather than on the concrete class; null or any other type
    // returns false.
    if (o instanceof StressFactors.MeditationConfig) {
      StressFactors.MeditationConfig that = (StressFactors.MeditationConfig) o;
      // Float fields are compared by floatToIntBits, so two NaN values match while 0.0f and -0.0f
      // do not; the integer minute count is compared with ==.
      return Float.floatToIntBits(overallWeight) == Float.floatToIntBits(that.overallWeight())
          && Float.floatToIntBits(todayWeight) == Float.floatToIntBits(that.todayWeight())
          && Float.floatToIntBits(yesterdayWeight) == Float.floatToIntBits(that.yesterdayWeight())
          && Float.floatToIntBits(twoDaysAgoWeight) == Float.floatToIntBits(that.twoDaysAgoWeight())
          && Float.floatToIntBits(maxAgeCoefficient) == Float.floatToIntBits(that.maxAgeCoefficient())
          && maxAgeCoefficientTimeInMinutes == that.maxAgeCoefficientTimeInMinutes()
          && Float.floatToIntBits(durationFirstOrderCoefficient)
              == Float.floatToIntBits(that.durationFirstOrderCoefficient())
          && Float.floatToIntBits(durationZeroOrderCoefficient)
              == Float.floatToIntBits(that.durationZeroOrderCoefficient())
          && Float.floatToIntBits(highThreshold) == Float.floatToIntBits(that.highThreshold())
          && Float.floatToIntBits(mediumThreshold) == Float.floatToIntBits(that.mediumThreshold());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Walks the ten fields in the order equals checks them: multiply h by 1000003, then XOR in the
    // field's bits, or the int itself for the minute count, with overflow wrapping silently. For
    // example, a maxAgeCoefficientTimeInMinutes of 60 is XOR-ed in directly and flips the low bits
    // 0b111100 of the running value.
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
    h ^= Float.floatToIntBits(durationFirstOrderCoefficient);
    h *= 1000003;
    h ^= Float.floatToIntBits(durationZeroOrderCoefficient);
    h *= 1000003;
    h ^= Float.floatToIntBits(highThreshold);
    h *= 1000003;
    h ^= Float.floatToIntBits(mediumThreshold);
    return h;
  }

  /**
   * The returned builder starts fully populated from this instance, so editing one value and
   * calling build produces a new config while this one keeps its values.
   */
  @Override
  public StressFactors.MeditationConfig.MeditationConfigBuilder toBuilder() {
    return new MeditationWeightsBuilder(this);
  }

  @Override
  public String toString() {
    // Uses the prefix Meditation and lists the ten fields in declaration order.
    return "Meditation{" +
        "overallWeight=" + overallWeight + ", " +
        "todayWeight=" + todayWeight + ", " +
        "yesterdayWeight=" + yesterdayWeight + ", " +
        "twoDaysAgoWeight=" + twoDaysAgoWeight + ", " +
        "maxAgeCoefficient=" + maxAgeCoefficient + ", " +
        "maxAgeCoefficientTimeInMinutes=" + maxAgeCoefficientTimeInMinutes + ", " +
        "durationFirstOrderCoefficient=" + durationFirstOrderCoefficient + ", " +
        "durationZeroOrderCoefficient=" + durationZeroOrderCoefficient + ", " +
        "highThreshold=" + highThreshold + ", " +
        "mediumThreshold=" + mediumThreshold +
        "}";
  }

  /**
   * The boxed fields let null mean not yet set; the builder is mutable and each setter changes it
   * in place.
   */
  static final class MeditationWeightsBuilder extends StressFactors.MeditationConfig.MeditationConfigBuilder {
    private Float overallWeight;
    private Float todayWeight;
    private Float yesterdayWeight;
    private Float twoDaysAgoWeight;
    private Float maxAgeCoefficient;
    private Integer maxAgeCoefficientTimeInMinutes;
    private Float durationFirstOrderCoefficient;
    private Float durationZeroOrderCoefficient;
    private Float highThreshold;
    private Float mediumThreshold;

    /**
     * Every field begins null, so build throws until all ten setters have run.
     */
    MeditationWeightsBuilder() {
    }

    /**
     * Reads all ten accessors of source and boxes the results, so no property is left unset; a
     * null source throws NullPointerException on the first read.
     */
    MeditationWeightsBuilder(StressFactors.MeditationConfig source) {
      this.overallWeight = source.overallWeight();
      this.todayWeight = source.todayWeight();
      this.yesterdayWeight = source.yesterdayWeight();
      this.twoDaysAgoWeight = source.twoDaysAgoWeight();
      this.maxAgeCoefficient = source.maxAgeCoefficient();
      this.maxAgeCoefficientTimeInMinutes = source.maxAgeCoefficientTimeInMinutes();
      this.durationFirstOrderCoefficient = source.durationFirstOrderCoefficient();
      this.durationZeroOrderCoefficient = source.durationZeroOrderCoefficient();
      this.highThreshold = source.highThreshold();
      this.mediumThreshold = source.mediumThreshold();
    }

    /**
     * Boxes the value, replaces whatever was stored before, and returns this for chaining; the
     * remaining setters follow the same pattern.
     */
    @Override
    public StressFactors.MeditationConfig.MeditationConfigBuilder overallWeight(float overallWeight) {
      this.overallWeight = overallWeight;
      return this;
    }

    @Override
    public StressFactors.MeditationConfig.MeditationConfigBuilder todayWeight(float todayWeight) {
      this.todayWeight = todayWeight;
      return this;
    }

    @Override
    public StressFactors.MeditationConfig.MeditationConfigBuilder yesterdayWeight(float yesterdayWeight) {
      this.yesterdayWeight = yesterdayWeight;
      return this;
    }

    @Override
    public StressFactors.MeditationConfig.MeditationConfigBuilder twoDaysAgoWeight(float twoDaysAgoWeight) {
      this.twoDaysAgoWeight = twoDaysAgoWeight;
      return this;
    }

    @Override
    public StressFactors.MeditationConfig.MeditationConfigBuilder maxAgeCoefficient(float maxAgeCoefficient) {
      this.maxAgeCoefficient = maxAgeCoefficient;
      return this;
    }

    @Override
    public StressFactors.MeditationConfig.MeditationConfigBuilder maxAgeCoefficientTimeInMinutes(
        int maxAgeCoefficientTimeInMinutes) {
      this.maxAgeCoefficientTimeInMinutes = maxAgeCoefficientTimeInMinutes;
      return this;
    }

    @Override
    public StressFactors.MeditationConfig.MeditationConfigBuilder durationFirstOrderCoefficient(
        float durationFirstOrderCoefficient) {
      this.durationFirstOrderCoefficient = durationFirstOrderCoefficient;
      return this;
    }

    @Override
    public StressFactors.MeditationConfig.MeditationConfigBuilder durationZeroOrderCoefficient(
        float durationZeroOrderCoefficient) {
      this.durationZeroOrderCoefficient = durationZeroOrderCoefficient;
      return this;
    }

    @Override
    public StressFactors.MeditationConfig.MeditationConfigBuilder highThreshold(float highThreshold) {
      this.highThreshold = highThreshold;
      return this;
    }

    @Override
    public StressFactors.MeditationConfig.MeditationConfigBuilder mediumThreshold(float mediumThreshold) {
      this.mediumThreshold = mediumThreshold;
      return this;
    }

    @Override
    public StressFactors.MeditationConfig build() {
      // Adds a space-prefixed name for each null field in declaration order, then throws one
      // IllegalStateException naming all of them. For example, a fresh builder given only
      // overallWeight fails with the nine remaining names, starting Missing required properties:
      // todayWeight yesterdayWeight.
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
      if (this.durationFirstOrderCoefficient == null) {
        missing += " durationFirstOrderCoefficient";
      }
      if (this.durationZeroOrderCoefficient == null) {
        missing += " durationZeroOrderCoefficient";
      }
      if (this.highThreshold == null) {
        missing += " highThreshold";
      }
      if (this.mediumThreshold == null) {
        missing += " mediumThreshold";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // All ten fields have passed the null checks, so unboxing them here cannot throw
      // NullPointerException; they are passed in declaration order.
      return new MeditationWeightsImpl(
          this.overallWeight,
          this.todayWeight,
          this.yesterdayWeight,
          this.twoDaysAgoWeight,
          this.maxAgeCoefficient,
          this.maxAgeCoefficientTimeInMinutes,
          this.durationFirstOrderCoefficient,
          this.durationZeroOrderCoefficient,
          this.highThreshold,
          this.mediumThreshold);
    }
  }
}
