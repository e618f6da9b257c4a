/*
 * Holds a password string and a timestamp as an immutable value, with equality and hashing based
 * on both. The constructor refuses a null password.
 */
package com.fenrolor.epm.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("all")
abstract class AutoValue_PasswordChangedEvent extends PasswordEvent {

  private final String password;
  private final long timestamp;

  AutoValue_PasswordChangedEvent(
      String password,
      long timestamp) {
    // equals and hashCode call password.equals and password.hashCode directly, so this check is
    // what keeps them from throwing on a null password.
    if (password == null) {
      throw new NullPointerException("Null password");
    }
    this.password = password;
    this.timestamp = timestamp;
  }

  @SerializedName("ts")
  @Override
  public long getTimestamp() {
    return timestamp;
  }

  @SerializedName("password")
  @Override
  public String getPassword() {
    return password;
  }

  @Override
  public String toString() {
    return "PasswordChangedEvent{"
        + "password=" + password + ", "
        + "timestamp=" + timestamp
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PasswordEvent) {
      PasswordEvent that = (PasswordEvent) o;
      // Matches any PasswordEvent with an equal string and the same timestamp, through that
      // object's getters.
      return this.password.equals(that.getPassword())
          && this.timestamp == that.getTimestamp();
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= password.hashCode();
    h$ *= 1000003;
    // Folding the two 32-bit halves lets the high bits of the timestamp influence the int hash.
    h$ ^= (timestamp >>> 32) ^ timestamp;
    return h$;
  }

}
