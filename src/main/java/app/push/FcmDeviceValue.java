/*
 * Immutable FCM device registration made of three strings, created through FcmDeviceValueBuilder,
 * which PushTokenManager.FcmDevice also names as the Jackson deserialization builder. The
 * JsonProperty annotations on the getters fix the JSON names deviceName, fcmToken and realm. build
 * refuses any unset string, so the fields are never null, and equals and hashCode can dereference
 * them directly.
 */
package app.push;

import com.fasterxml.jackson.annotation.JsonProperty;

final class FcmDeviceValue extends PushTokenManager.FcmDevice {
  private final String deviceName;
  private final String fcmToken;
  private final String realm;

  /**
   * Serialized under the name deviceName; the other two getters follow the same pattern with their
   * own names.
   */
  @Override
  @JsonProperty(value = "deviceName")
  public String getDeviceName() {
    return deviceName;
  }

  @Override
  @JsonProperty(value = "fcmToken")
  public String getFcmToken() {
    return fcmToken;
  }

  @Override
  @JsonProperty(value = "realm")
  public String getRealm() {
    return realm;
  }

  @Override
  public String toString() {
    return "FcmDevice{"
        + "deviceName=" + deviceName
        + ", " + "fcmToken=" + fcmToken
        + ", " + "realm=" + realm
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality against any FcmDevice reads the other side through its accessors; a null value
    // there compares unequal rather than throwing.
    if (o instanceof PushTokenManager.FcmDevice) {
      PushTokenManager.FcmDevice that = (PushTokenManager.FcmDevice) o;
      return (this.deviceName.equals(that.getDeviceName()))
           && (this.fcmToken.equals(that.getFcmToken()))
           && (this.realm.equals(that.getRealm()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= deviceName.hashCode();
    h$ *= 1000003;
    h$ ^= fcmToken.hashCode();
    h$ *= 1000003;
    h$ ^= realm.hashCode();
    return h$;
  }

  private FcmDeviceValue(
      String deviceName,
      String fcmToken,
      String realm) {
    this.deviceName = deviceName;
    this.fcmToken = fcmToken;
    this.realm = realm;
  }

  /**
   * Creates fresh builders only: it has no copy constructor and there is no toBuilder, so changing
   * one property means setting all three again.
   */
  static final class FcmDeviceValueBuilder extends PushTokenManager.FcmDevice.FcmDeviceBuilder {
    private String deviceName;
    private String fcmToken;
    private String realm;

    FcmDeviceValueBuilder() {
    }

    @Override
    public PushTokenManager.FcmDevice.FcmDeviceBuilder setDeviceName(String deviceName) {
      this.deviceName = deviceName;
      return this;
    }

    @Override
    public PushTokenManager.FcmDevice.FcmDeviceBuilder setFcmToken(String fcmToken) {
      this.fcmToken = fcmToken;
      return this;
    }

    @Override
    public PushTokenManager.FcmDevice.FcmDeviceBuilder setRealm(String realm) {
      this.realm = realm;
      return this;
    }

    @Override
    public PushTokenManager.FcmDevice build() {
      // For example, a builder given only setFcmToken throws "Missing required properties:
      // deviceName realm". An empty string is not null and passes this check.
      String missing = "";
      if (this.deviceName == null) {
        missing += " deviceName";
      }
      if (this.fcmToken == null) {
        missing += " fcmToken";
      }
      if (this.realm == null) {
        missing += " realm";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new FcmDeviceValue(
          this.deviceName,
          this.fcmToken,
          this.realm);
    }
  }

}
