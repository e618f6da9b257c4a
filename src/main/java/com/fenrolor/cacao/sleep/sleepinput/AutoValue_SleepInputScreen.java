/*
 * Holds an immutable SleepInputScreen value: a required selected date, an optional sleep input
 * with its source, and an int input type. The date is checked at construction, and the nullable
 * field is handled explicitly in equals, hashCode and toString. Two screens are equal only when
 * all three fields match.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import androidx.annotation.Nullable;

import org.joda.time.DateTime;

final class AutoValue_SleepInputScreen extends SleepInputScreen {

  private final DateTime selectedDate;

  private final SleepInputService.SleepInputWithSource sleepInputWithSource;

  private final int inputType;

  AutoValue_SleepInputScreen(
      DateTime selectedDate,
      @Nullable SleepInputService.SleepInputWithSource sleepInputWithSource,
      int inputType) {
    // Only the date is checked, so a screen can be built without any sleep input.
    if (selectedDate == null) {
      throw new NullPointerException("Null selectedDate");
    }
    this.selectedDate = selectedDate;
    this.sleepInputWithSource = sleepInputWithSource;
    this.inputType = inputType;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SleepInputScreen) {
      SleepInputScreen that = (SleepInputScreen) o;
      // A null sleep input matches only another null one; otherwise the SleepInputWithSource's own
      // equals decides.
      return (this.selectedDate.equals(that.selectedDate()))
           && ((this.sleepInputWithSource == null) ? (that.sleepInputWithSource() == null) : this.sleepInputWithSource.equals(that.sleepInputWithSource()))
           && (this.inputType == that.inputType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.selectedDate.hashCode();
    h *= 1000003;
    // A missing sleep input adds 0 to the hash, consistent with two null values counting as equal.
    h ^= (sleepInputWithSource == null) ? 0 : this.sleepInputWithSource.hashCode();
    h *= 1000003;
    h ^= this.inputType;
    return h;
  }

  @Override
  public int inputType() {
    return inputType;
  }

  @Override
  public DateTime selectedDate() {
    return selectedDate;
  }

  @Nullable
  @Override
  public SleepInputService.SleepInputWithSource sleepInputWithSource() {
    return sleepInputWithSource;
  }

  @Override
  public String toString() {
    return "SleepInputScreen{"
        + "selectedDate=" + selectedDate + ", "
        + "sleepInputWithSource=" + sleepInputWithSource + ", "
        + "inputType=" + inputType
        + "}";
  }

}
