/*
 * Immutable holder of the four activity indices, built only through its nested builder because the
 * constructor is private. Equality compares against any ActivityIndices through its getters, using
 * each double's bit pattern, and hashCode folds the same bits so equal values hash alike. The
 * builder keeps boxed Doubles so it can tell an unset value from zero, and it reports every unset
 * property in one exception.
 */
package app.activity.params;

final class ActivityIndicesValue extends ActivityIndexCalculator.ActivityIndices {

  private final double activityIndex;
  private final double sleepIndex;
  private final double meditationIndex;
  private final double reproductiveHealthIndex;

  @Override
  public double getActivityIndex() {
    return activityIndex;
  }

  @Override
  public double getMeditationIndex() {
    return meditationIndex;
  }

  @Override
  public double getReproductiveHealthIndex() {
    return reproductiveHealthIndex;
  }

  @Override
  public double getSleepIndex() {
    return sleepIndex;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ActivityIndexCalculator.ActivityIndices) {
      ActivityIndexCalculator.ActivityIndices that = (ActivityIndexCalculator.ActivityIndices) o;
      // Comparing doubleToLongBits rather than using == makes NaN equal to NaN and keeps 0.0 and
      // -0.0 distinct, which agrees with hashCode below.
      return (Double.doubleToLongBits(this.activityIndex) == Double.doubleToLongBits(that.getActivityIndex()))
          && (Double.doubleToLongBits(this.sleepIndex) == Double.doubleToLongBits(that.getSleepIndex()))
          && (Double.doubleToLongBits(this.meditationIndex) == Double.doubleToLongBits(that.getMeditationIndex()))
          && (Double.doubleToLongBits(this.reproductiveHealthIndex) == Double.doubleToLongBits(that.getReproductiveHealthIndex()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and then XORs in one field, so the field order changes the
    // result; int overflow simply wraps.
    int h$ = 1;
    h$ *= 1000003;
    // The 64 bits of the double are folded to 32 by XORing the high half onto the low half before
    // the int cast, so every bit of the value affects the hash.
    h$ ^= (int) ((Double.doubleToLongBits(this.activityIndex) >>> 32) ^ Double.doubleToLongBits(this.activityIndex));
    h$ *= 1000003;
    h$ ^= (int) ((Double.doubleToLongBits(this.sleepIndex) >>> 32) ^ Double.doubleToLongBits(this.sleepIndex));
    h$ *= 1000003;
    h$ ^= (int) ((Double.doubleToLongBits(this.meditationIndex) >>> 32) ^ Double.doubleToLongBits(this.meditationIndex));
    h$ *= 1000003;
    h$ ^= (int) ((Double.doubleToLongBits(this.reproductiveHealthIndex) >>> 32) ^ Double.doubleToLongBits(this.reproductiveHealthIndex));
    return h$;
  }

  @Override
  public String toString() {
    return "Data{"
        + "activityIndex=" + activityIndex + ", "
        + "sleepIndex=" + sleepIndex + ", "
        + "meditationIndex=" + meditationIndex + ", "
        + "reproductiveHealthIndex=" + reproductiveHealthIndex
        + "}";
  }

  private ActivityIndicesValue(
      double activityIndex,
      double sleepIndex,
      double meditationIndex,
      double reproductiveHealthIndex) {
    this.activityIndex = activityIndex;
    this.sleepIndex = sleepIndex;
    this.meditationIndex = meditationIndex;
    this.reproductiveHealthIndex = reproductiveHealthIndex;
  }

  static final class ActivityIndicesValueBuilder extends ActivityIndexCalculator.ActivityIndices.ActivityIndicesBuilder {
    /**
     * Boxed Double fields stay null until their setter runs, which is how build tells an unset
     * value from 0.0.
     */
    private Double activityIndex;
    private Double sleepIndex;
    private Double meditationIndex;
    private Double reproductiveHealthIndex;

    @Override
    public ActivityIndexCalculator.ActivityIndices.ActivityIndicesBuilder setActivityIndex(double activityIndex) {
      // Setters may be called more than once, and the last value wins; each one returns this so
      // calls can be chained.
      this.activityIndex = activityIndex;
      return this;
    }

    @Override
    public ActivityIndexCalculator.ActivityIndices.ActivityIndicesBuilder setMeditationIndex(double meditationIndex) {
      this.meditationIndex = meditationIndex;
      return this;
    }

    @Override
    public ActivityIndexCalculator.ActivityIndices.ActivityIndicesBuilder setReproductiveHealthIndex(double reproductiveHealthIndex) {
      this.reproductiveHealthIndex = reproductiveHealthIndex;
      return this;
    }

    @Override
    public ActivityIndexCalculator.ActivityIndices.ActivityIndicesBuilder setSleepIndex(double sleepIndex) {
      this.sleepIndex = sleepIndex;
      return this;
    }

    @Override
    public ActivityIndexCalculator.ActivityIndices build() {
      // Names of unset properties are appended in a fixed order. For example, with only sleepIndex
      // set, the message ends in activityIndex meditationIndex reproductiveHealthIndex.
      String missing = "";
      if (activityIndex == null) {
        missing += " activityIndex";
      }
      if (sleepIndex == null) {
        missing += " sleepIndex";
      }
      if (meditationIndex == null) {
        missing += " meditationIndex";
      }
      if (reproductiveHealthIndex == null) {
        missing += " reproductiveHealthIndex";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The checks above guarantee that unboxing these four Doubles into the constructor's double
      // parameters cannot throw.
      return new ActivityIndicesValue(
          activityIndex,
          sleepIndex,
          meditationIndex,
          reproductiveHealthIndex);
    }
  }
}
