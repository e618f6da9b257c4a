/*
 * Immutable value holding the two FertilityConfig flags, compared and hashed by those flags alone;
 * instances come from FertilityConfig.create.
 */
package app.fertility;

import app.fertility.FertilityManager.FertilityConfig;

final class AutoValue_FertilityConfig extends FertilityConfig {

  private final boolean trackMenstrualCycle;
  private final boolean showFertileWindow;

  AutoValue_FertilityConfig(
      boolean trackMenstrualCycle,
      boolean showFertileWindow) {
    this.trackMenstrualCycle = trackMenstrualCycle;
    this.showFertileWindow = showFertileWindow;
  }

  @Override
  public boolean showFertileWindow() {
    return showFertileWindow;
  }

  @Override
  public boolean trackMenstrualCycle() {
    return trackMenstrualCycle;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any FertilityConfig and reads the other side through its accessors, so two instances
    // with equal flags are equal whatever their concrete class.
    if (o instanceof FertilityConfig) {
      FertilityConfig that = (FertilityConfig) o;
      return (this.trackMenstrualCycle == that.trackMenstrualCycle())
           && (this.showFertileWindow == that.showFertileWindow());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes the flags in field order with the multiplier 1000003, using 1231 for true and 1237 for
    // false as Boolean.hashCode does, so equal flags always give equal hashes.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= trackMenstrualCycle ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= showFertileWindow ? 1231 : 1237;
    return h$;
  }

  @Override
  public String toString() {
    return "FertilityConfig{"
        + "trackMenstrualCycle=" + trackMenstrualCycle + ", "
        + "showFertileWindow=" + showFertileWindow
        + "}";
  }

}
