/*
 * Holds an immutable SleepInput made of start, end and an optional LeafPosition. The constructor
 * is private, so values are created only through the nested builder, whose build() demands both
 * times. toBuilder copies every field into a new builder, so a modified copy leaves the original
 * untouched. Equality and hashing cover all three fields and treat a null position as a value in
 * its own right.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.sleep.sleepinput.SleepInputService.SleepInput;
import com.fenrolor.data.processor.models.LeafPosition;

import org.joda.time.DateTime;

final class AutoValue_SleepInputService_SleepInput extends SleepInput {

  private final DateTime start;
  private final DateTime end;
  private final LeafPosition position;

  /**
   * No checks happen here because build() is the only caller and has already rejected a null start
   * or end.
   */
  private AutoValue_SleepInputService_SleepInput(
      DateTime start,
      DateTime end,
      @Nullable LeafPosition position) {
    this.start = start;
    this.end = end;
    this.position = position;
  }

  @Override
  public DateTime end() {
    return end;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SleepInput) {
      SleepInput that = (SleepInput) o;
      // start and end are dereferenced directly, which relies on the builder having guaranteed
      // they are non-null.
      return this.start.equals(that.start())
          && this.end.equals(that.end())
          && ((this.position == null) ? (that.position() == null) : this.position.equals(that.position()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= start.hashCode();
    h$ *= 1000003;
    h$ ^= end.hashCode();
    h$ *= 1000003;
    // A null position adds 0, matching the equals rule that two null positions are equal.
    h$ ^= (position == null) ? 0 : position.hashCode();
    return h$;
  }

  @Override
  @Nullable
  public LeafPosition position() {
    return position;
  }

  @Override
  public DateTime start() {
    return start;
  }

  @Override
  public SleepInput.Builder toBuilder() {
    return new SleepInputBuilder(this);
  }

  @Override
  public String toString() {
    return "SleepInput{"
        + "start=" + start + ", "
        + "end=" + end + ", "
        + "position=" + position
        + "}";
  }

  /**
   * A mutable builder that starts empty, or pre-filled from an existing SleepInput; each setter
   * returns the builder itself so calls can be chained.
   */
  static final class SleepInputBuilder extends SleepInput.Builder {
    private DateTime start;
    private DateTime end;
    private LeafPosition position;
    SleepInputBuilder() {
    }
    SleepInputBuilder(SleepInput source) {
      this.start = source.start();
      this.end = source.end();
      this.position = source.position();
    }
    @Override
    public SleepInput build() {
      // Collects the name of every missing field before throwing, so one exception reports them
      // all. Example: with neither time set, the message is "Missing required properties: start
      // end".
      String missing = "";
      if (this.start == null) {
        missing += " start";
      }
      if (this.end == null) {
        missing += " end";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_SleepInputService_SleepInput(
          this.start,
          this.end,
          this.position);
    }
    @Override
    public SleepInput.Builder end(DateTime end) {
      this.end = end;
      return this;
    }
    @Override
    public SleepInput.Builder position(@Nullable LeafPosition position) {
      this.position = position;
      return this;
    }
    @Override
    public SleepInput.Builder start(DateTime start) {
      this.start = start;
      return this;
    }
  }

}
