/*
 * Holds the six stress factor groups as an immutable value and exposes each one under a Jackson
 * property name. Instances compare by value against any StressFactors, with a matching hash and a
 * readable toString. The nested Builder collects the six values, or copies them from an existing
 * instance through toBuilder, and build returns a ParcelableStress after it has checked that none
 * of them is missing.
 */
package com.fenrolor.cacao.stress.model;

import com.fasterxml.jackson.annotation.JsonProperty;

abstract class AbstractStressFactors extends StressFactors {
  private final OverallFactors overall;
  private final ActivityConfig activity;
  private final SleepFactors sleep;
  private final MeditationConfig meditation;
  private final MenstrualCycleFactors menstrualCycle;
  private final PregnancyFactors pregnancy;

  /**
   * Checks run in parameter order and stop at the first null, so the exception names only that
   * field, for example "Null overall" even when sleep is also null.
   */
  AbstractStressFactors(OverallFactors overall, ActivityConfig activity, SleepFactors sleep,
      MeditationConfig meditation, MenstrualCycleFactors menstrualCycle, PregnancyFactors pregnancy) {
    if (overall == null) {
      throw new NullPointerException("Null overall");
    }
    this.overall = overall;
    if (activity == null) {
      throw new NullPointerException("Null activity");
    }
    this.activity = activity;
    if (sleep == null) {
      throw new NullPointerException("Null sleep");
    }
    this.sleep = sleep;
    if (meditation == null) {
      throw new NullPointerException("Null meditation");
    }
    this.meditation = meditation;
    if (menstrualCycle == null) {
      throw new NullPointerException("Null menstrualCycle");
    }
    this.menstrualCycle = menstrualCycle;
    if (pregnancy == null) {
      throw new NullPointerException("Null pregnancy");
    }
    this.pregnancy = pregnancy;
  }

  @Override @JsonProperty("overall") public OverallFactors overall() {
    return overall;
  }

  @Override @JsonProperty("activity") public ActivityConfig activity() {
    return activity;
  }

  @Override @JsonProperty("sleep") public SleepFactors sleep() {
    return sleep;
  }

  @Override @JsonProperty("meditation") public MeditationConfig meditation() {
    return meditation;
  }

  @Override @JsonProperty("menstrualCycle") public MenstrualCycleFactors menstrualCycle() {
    return menstrualCycle;
  }

  @Override @JsonProperty("pregnancy") public PregnancyFactors pregnancy() {
    return pregnancy;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Fields are read through accessors, so equality also holds against other StressFactors
    // subclasses with equal parts; a null argument fails instanceof and returns false.
    if (o instanceof StressFactors) {
      StressFactors that = (StressFactors) o;
      return overall.equals(that.overall())
          && activity.equals(that.activity())
          && sleep.equals(that.sleep())
          && meditation.equals(that.meditation())
          && menstrualCycle.equals(that.menstrualCycle())
          && pregnancy.equals(that.pregnancy());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying before each XOR makes field order matter, so swapping two field values changes
    // the hash. Any int overflow simply wraps around.
    int h = 1000003 ^ overall.hashCode();
    h *= 1000003;
    h ^= activity.hashCode();
    h *= 1000003;
    h ^= sleep.hashCode();
    h *= 1000003;
    h ^= meditation.hashCode();
    h *= 1000003;
    h ^= menstrualCycle.hashCode();
    h *= 1000003;
    h ^= pregnancy.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "StressFactors{overall=" + overall + ", activity=" + activity + ", sleep=" + sleep + ", meditation="
        + meditation + ", menstrualCycle=" + menstrualCycle + ", pregnancy=" + pregnancy + "}";
  }

  @Override
  public StressFactors.Builder toBuilder() {
    // The builder starts from this object's six values; its setters change only the builder, and
    // build returns a new object while this one stays unchanged.
    return new Builder(this);
  }

  static final class Builder extends StressFactors.Builder {
    private OverallFactors overall;
    private ActivityConfig activity;
    private SleepFactors sleep;
    private MeditationConfig meditation;
    private MenstrualCycleFactors menstrualCycle;
    private PregnancyFactors pregnancy;

    Builder() {
    }

    /**
     * References are copied as they are, so the built object shares the same part objects as the
     * source.
     */
    Builder(StressFactors source) {
      overall = source.overall();
      activity = source.activity();
      sleep = source.sleep();
      meditation = source.meditation();
      menstrualCycle = source.menstrualCycle();
      pregnancy = source.pregnancy();
    }

    @Override
    public StressFactors.Builder overall(OverallFactors overall) {
      this.overall = overall;
      return this;
    }

    @Override
    public StressFactors.Builder activity(ActivityConfig activity) {
      this.activity = activity;
      return this;
    }

    @Override
    public StressFactors.Builder sleep(SleepFactors sleep) {
      this.sleep = sleep;
      return this;
    }

    @Override
    public StressFactors.Builder meditation(MeditationConfig meditation) {
      this.meditation = meditation;
      return this;
    }

    @Override
    public StressFactors.Builder menstrualCycle(MenstrualCycleFactors menstrualCycle) {
      this.menstrualCycle = menstrualCycle;
      return this;
    }

    @Override
    public StressFactors.Builder pregnancy(PregnancyFactors pregnancy) {
      this.pregnancy = pregnancy;
      return this;
    }

    @Override
    public StressFactors build() {
      // Every missing property is gathered before throwing, for example null sleep and pregnancy
      // give "Missing required properties: sleep pregnancy".
      String missing = "";
      if (overall == null) {
        missing += " overall";
      }
      if (activity == null) {
        missing += " activity";
      }
      if (sleep == null) {
        missing += " sleep";
      }
      if (meditation == null) {
        missing += " meditation";
      }
      if (menstrualCycle == null) {
        missing += " menstrualCycle";
      }
      if (pregnancy == null) {
        missing += " pregnancy";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Because all nulls are rejected above, the six values reach the ParcelableStress
      // constructor in the same order as they are declared here.
      return new ParcelableStress(overall, activity, sleep, meditation, menstrualCycle, pregnancy);
    }
  }
}
