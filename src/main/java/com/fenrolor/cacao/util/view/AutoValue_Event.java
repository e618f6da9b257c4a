/*
 * Immutable Event whose only creator is the nested builder, which refuses to build until all five
 * properties are set. equals and hashCode cover every field and dereference them without null
 * checks; build guarantees none is null. Event.create starts a builder with id, timestamp and data
 * already filled in, so callers need set only type and origin.
 */
package com.fenrolor.cacao.util.view;

import java.util.Map;

final class AutoValue_Event extends Event {

  private final String id;
  private final String type;
  private final long timestamp;
  private final String origin;
  private final Map<String, Object> data;

  /**
   * Private, so every instance has passed the missing-property check in
   * AutoValueEventBuilder.build.
   */
  private AutoValue_Event(
      String id,
      String type,
      long timestamp,
      String origin,
      Map<String, Object> data) {
    this.id = id;
    this.type = type;
    this.timestamp = timestamp;
    this.origin = origin;
    this.data = data;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getType() {
    return type;
  }

  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @Override
  public String getOrigin() {
    return origin;
  }

  @Override
  public Map<String, Object> getData() {
    return data;
  }

  @Override
  public String toString() {
    return "Event{"
        + "id=" + id + ", "
        + "type=" + type + ", "
        + "timestamp=" + timestamp + ", "
        + "origin=" + origin + ", "
        + "data=" + data
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event that = (Event) o;
      // Compares all five fields. Two events that differ only in id are not equal, and events from
      // separate create calls get different random ids.
      return (this.id.equals(that.getId()))
           && (this.type.equals(that.getType()))
           && (this.timestamp == that.getTimestamp())
           && (this.origin.equals(that.getOrigin()))
           && (this.data.equals(that.getData()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= type.hashCode();
    h *= 1000003;
    // Folds the 64-bit timestamp into 32 bits by XOR-ing its high and low halves, the same result
    // as Long.hashCode. A timestamp of 5 contributes 5.
    h ^= (int) ((timestamp >>> 32) ^ timestamp);
    h *= 1000003;
    h ^= origin.hashCode();
    h *= 1000003;
    h ^= data.hashCode();
    return h;
  }

  static final class AutoValueEventBuilder extends Builder {
    private String id;
    private String type;
    /**
     * Boxed so that null can mean unset. A primitive long would default to 0 and hide a missing
     * timestamp.
     */
    private Long timestamp;
    private String origin;
    private Map<String, Object> data;
    @Override
    public Event build() {
      // Each unset property appends its name. A builder missing type and origin throws "Missing
      // required properties: type origin".
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (type == null) {
        missing += " type";
      }
      if (timestamp == null) {
        missing += " timestamp";
      }
      if (origin == null) {
        missing += " origin";
      }
      if (data == null) {
        missing += " data";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_Event(
          this.id,
          this.type,
          this.timestamp,
          this.origin,
          this.data);
    }
    /**
     * Not declared in Event.Builder, so it can be called only while the reference is still typed
     * as AutoValueEventBuilder. That is why Event.create calls it first in its chain.
     */
    public Builder setId(String id) {
      this.id = id;
      return this;
    }
    @Override
    public Builder setType(String type) {
      this.type = type;
      return this;
    }
    @Override
    public Builder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public Builder setOrigin(String origin) {
      this.origin = origin;
      return this;
    }
    @Override
    public Builder setData(Map<String, Object> data) {
      this.data = data;
      return this;
    }
  }

}
