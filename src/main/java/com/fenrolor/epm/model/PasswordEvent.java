package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import events.EpmEvent;

/** Event that communicates a password. */
public abstract class PasswordEvent implements EpmEvent {
  /**
   * Creates a new instance of a Password event.
   *
   * @param timestamp timestamp of the event
   * @param newPassword password to be used
   */
  public static PasswordEvent create(long timestamp, String newPassword) {
    // The password is passed first and the timestamp second, the reverse of this method's
    // parameters.
    return new PasswordChangedEvent(newPassword, timestamp);
  }

  public static TypeAdapter<PasswordEvent> typeAdapter(Gson gson) {
    return new PasswordChangedEvent.PasswordChangedEventAdapter(gson);
  }

  @Override
  public PasswordEvent withTimestamp(long timestamp) {
    // Returns a new event carrying the same password and the given timestamp.
    return create(timestamp, getPassword());
  }

  @Override
  @SerializedName("ts")
  public abstract long getTimestamp();
  /**
   * Returns:
   * password to be used
   */
  @SerializedName("password")
  public abstract String getPassword();
}
