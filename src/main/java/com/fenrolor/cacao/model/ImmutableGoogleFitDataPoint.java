/*
 * Immutable data point with a type string, a data-source map, start and end Joda times and a field
 * map, all optional and serialized by Jackson under matching property names. The nested builder
 * collects values through setters, and build passes them to a new instance without validation, so
 * any combination is accepted, including all null. toBuilder seeds a fresh builder from an
 * existing point so a modified copy can be derived. Equality compares every property null-safely
 * against any GoogleFitDataPoint.
 */
package com.fenrolor.cacao.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import org.joda.time.DateTime;

final class ImmutableGoogleFitDataPoint extends GoogleFitDataPoint {

  private final String type;
  /**
   * The maps are stored as the reference passed in. Later changes made through that reference show
   * up in this point's accessors, equals and hashCode.
   */
  private final Map<String, Object> dataSource;
  private final DateTime startTime;
  private final DateTime endTime;
  private final Map<String, Object> fields;

  private ImmutableGoogleFitDataPoint(
      @Nullable String type,
      @Nullable Map<String, Object> dataSource,
      @Nullable DateTime startTime,
      @Nullable DateTime endTime,
      @Nullable Map<String, Object> fields) {
    this.type = type;
    this.dataSource = dataSource;
    this.startTime = startTime;
    this.endTime = endTime;
    this.fields = fields;
  }

  @JsonProperty("type")
  @Nullable
  @Override
  public String type() {
    return type;
  }

  @JsonProperty("dataSource")
  @Nullable
  @Override
  public Map<String, Object> dataSource() {
    return dataSource;
  }

  @JsonProperty("startTime")
  @Nullable
  @Override
  public DateTime startTime() {
    return startTime;
  }

  @JsonProperty("endTime")
  @Nullable
  @Override
  public DateTime endTime() {
    return endTime;
  }

  @JsonProperty("fields")
  @Nullable
  @Override
  public Map<String, Object> fields() {
    return fields;
  }

  @Override
  public String toString() {
    return "GoogleFitDataPoint{"
        + "type=" + type + ", "
        + "dataSource=" + dataSource + ", "
        + "startTime=" + startTime + ", "
        + "endTime=" + endTime + ", "
        + "fields=" + fields
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GoogleFitDataPoint) {
      GoogleFitDataPoint that = (GoogleFitDataPoint) o;
      // Each property is compared null-safely: two nulls match, and a null never matches a
      // non-null value. The other object is read through its accessors, so any GoogleFitDataPoint
      // subtype can compare equal.
      return (this.type == null ? that.type() == null : this.type.equals(that.type()))
           && (this.dataSource == null ? that.dataSource() == null : this.dataSource.equals(that.dataSource()))
           && (this.startTime == null ? that.startTime() == null : this.startTime.equals(that.startTime()))
           && (this.endTime == null ? that.endTime() == null : this.endTime.equals(that.endTime()))
           && (this.fields == null ? that.fields() == null : this.fields.equals(that.fields()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same multiply-by-1000003-then-XOR chain as the other value classes here, with null
    // properties contributing 0, which keeps hashCode consistent with equals.
    int h = 1;
    h *= 1000003;
    h ^= (type == null) ? 0 : type.hashCode();
    h *= 1000003;
    h ^= (dataSource == null) ? 0 : dataSource.hashCode();
    h *= 1000003;
    h ^= (startTime == null) ? 0 : startTime.hashCode();
    h *= 1000003;
    h ^= (endTime == null) ? 0 : endTime.hashCode();
    h *= 1000003;
    h ^= (fields == null) ? 0 : fields.hashCode();
    return h;
  }

  @Override
  public GoogleFitDataPoint.Builder toBuilder() {
    // Returns a builder pre-filled from this point. Setting a field on it and calling build yields
    // a new point and leaves this one as it was.
    return new GoogleFitDataPointBuilder(this);
  }

  static final class GoogleFitDataPointBuilder extends GoogleFitDataPoint.Builder {
    private String type;
    private Map<String, Object> dataSource;
    private DateTime startTime;
    private DateTime endTime;
    private Map<String, Object> fields;
    GoogleFitDataPointBuilder() {
    }
    GoogleFitDataPointBuilder(GoogleFitDataPoint source) {
      type = source.type();
      dataSource = source.dataSource();
      startTime = source.startTime();
      endTime = source.endTime();
      fields = source.fields();
    }
    @Override
    public GoogleFitDataPoint.Builder setType(@Nullable String type) {
      this.type = type;
      return this;
    }
    @Override
    public GoogleFitDataPoint.Builder setDataSource(@Nullable Map<String, Object> dataSource) {
      this.dataSource = dataSource;
      return this;
    }
    @Override
    public GoogleFitDataPoint.Builder setStartTime(@Nullable DateTime startTime) {
      this.startTime = startTime;
      return this;
    }
    @Override
    public GoogleFitDataPoint.Builder setEndTime(@Nullable DateTime endTime) {
      this.endTime = endTime;
      return this;
    }
    @Override
    public GoogleFitDataPoint.Builder setFields(@Nullable Map<String, Object> fields) {
      this.fields = fields;
      return this;
    }
    @Override
    public GoogleFitDataPoint build() {
      // Unlike builders that reject unset properties, there is no required-field check here, so
      // unset fields stay null.
      return new ImmutableGoogleFitDataPoint(
          type,
          dataSource,
          startTime,
          endTime,
          fields);
    }
  }
}
