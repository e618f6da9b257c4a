/*
 * Immutable calibration record with optional empty and full readings and a required time, read
 * from and written to JSON under the keys empty, full and time. Instances come only from the
 * Builder, whose build refuses a missing time, so time is never null and equals and hashCode use
 * it without a null check. toBuilder copies all three fields so one can be changed.
 */
package com.fenrolor.cacao.spring.model;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.DateTime;

final class AutoValue_Spring_Calibration extends Spring.Calibration {

  private final Integer empty;
  private final Integer full;
  private final DateTime time;

  private AutoValue_Spring_Calibration(
      Integer empty,
      Integer full,
      DateTime time) {
    this.empty = empty;
    this.full = full;
    this.time = time;
  }

  @JsonProperty("empty")
  @Override
  public Integer empty() {
    return empty;
  }

  @JsonProperty("full")
  @Override
  public Integer full() {
    return full;
  }

  /**
   * Time is text in the form year-month-day, a literal T, hour:minute:second and a literal Z, with
   * no fractional seconds.
   */
  @JsonProperty("time")
  @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ss'Z'")
  @Override
  public DateTime time() {
    return time;
  }

  @Override
  public String toString() {
    return "Calibration{"
        + "empty=" + empty + ", "
        + "full=" + full + ", "
        + "time=" + time
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Spring.Calibration) {
      Spring.Calibration that = (Spring.Calibration) o;
      return ((this.empty == null) ? (that.empty() == null) : this.empty.equals(that.empty()))
           && ((this.full == null) ? (that.full() == null) : this.full.equals(that.full()))
           && (this.time.equals(that.time()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in by multiplying by 1000003 and XOR-ing its hash, with null counting as
    // 0, so swapping the empty and full values changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (empty == null) ? 0 : empty.hashCode();
    h$ *= 1000003;
    h$ ^= (full == null) ? 0 : full.hashCode();
    h$ *= 1000003;
    h$ ^= time.hashCode();
    return h$;
  }

  @Override
  public Spring.Calibration.Builder toBuilder() {
    return new Builder(this);
  }

  static final class Builder extends Spring.Calibration.Builder {
    private Integer empty;
    private Integer full;
    private DateTime time;
    Builder() {
    }
    Builder(Spring.Calibration source) {
      this.empty = source.empty();
      this.full = source.full();
      this.time = source.time();
    }
    @Override
    public Spring.Calibration.Builder empty(Integer empty) {
      this.empty = empty;
      return this;
    }
    @Override
    public Spring.Calibration.Builder full(Integer full) {
      this.full = full;
      return this;
    }
    @Override
    public Spring.Calibration.Builder time(DateTime time) {
      this.time = time;
      return this;
    }
    @Override
    public Spring.Calibration build() {
      // Collects the names of required fields left unset; only time is required, so a builder with
      // no time fails with "Missing required properties: time".
      String missing = "";
      if (time == null) {
        missing += " time";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Spring_Calibration(
          this.empty,
          this.full,
          this.time);
    }
  }

}
