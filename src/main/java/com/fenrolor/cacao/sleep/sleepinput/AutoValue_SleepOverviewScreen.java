/*
 * Holds an immutable SleepOverviewScreen value: an optional sleep input with source and a required
 * list of quality segments. Equality and hashing cover both fields, with explicit handling of the
 * nullable one. The list reference is kept as passed rather than copied.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.sleep.model.SleepQualitySegment;

import java.util.List;

final class AutoValue_SleepOverviewScreen extends SleepOverviewScreen {

  private final SleepInputService.SleepInputWithSource sleepInputWithSource;

  private final List<SleepQualitySegment> qualitySegments;

  AutoValue_SleepOverviewScreen(
      @Nullable SleepInputService.SleepInputWithSource sleepInputWithSource,
      List<SleepQualitySegment> qualitySegments) {
    this.sleepInputWithSource = sleepInputWithSource;
    // The null check follows the assignment to the other field, but a null list still throws
    // before any object is returned.
    if (qualitySegments == null) {
      throw new NullPointerException("Null qualitySegments");
    }
    // Stored by reference, so later changes to the caller's list show up here and change equals
    // and hashCode.
    this.qualitySegments = qualitySegments;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SleepOverviewScreen) {
      SleepOverviewScreen that = (SleepOverviewScreen) o;
      return ((this.sleepInputWithSource == null) ? (that.sleepInputWithSource() == null) : this.sleepInputWithSource.equals(that.sleepInputWithSource()))
           && (this.qualitySegments.equals(that.qualitySegments()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // A missing sleep input adds 0 to the hash, matching the null-equals-null rule in equals.
    h ^= (sleepInputWithSource == null) ? 0 : this.sleepInputWithSource.hashCode();
    h *= 1000003;
    h ^= this.qualitySegments.hashCode();
    return h;
  }

  @Override
  public List<SleepQualitySegment> qualitySegments() {
    return qualitySegments;
  }

  @Nullable
  @Override
  public SleepInputService.SleepInputWithSource sleepInputWithSource() {
    return sleepInputWithSource;
  }

  @Override
  public String toString() {
    return "SleepOverviewScreen{"
        + "sleepInputWithSource=" + sleepInputWithSource + ", "
        + "qualitySegments=" + qualitySegments
        + "}";
  }

}
