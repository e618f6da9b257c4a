/*
 * Looks up a device's display name in Firebase under v0/device/ followed by a sanitized key. The
 * name comes back as a Single, which falls back to a caller-given default when no value is stored.
 */
package com.fenrolor.cacao.problematicdevices;

import com.fenrolor.cacao.util.firebase.RxFirebase;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import rx.Single;

public class FirebaseDeviceRepository {

  // Characters that may not appear in a Firebase key
  private static final String[] INVALID_KEY_CHARS = {".", "#", "$", "[", "]"};

  private FirebaseDatabase database;

  public FirebaseDeviceRepository(FirebaseDatabase database) {
    this.database = database;
  }

  /**
   * A null value becomes the default. A non-String value fails the cast, and the map step turns
   * that into an error on the Single.
   */
  private static String valueOrDefault(String defaultValue, Object value) {
    return value != null ? (String) value : defaultValue;
  }

  /**
   * Strips every forbidden character, for example "AB.1#2" becomes "AB12".
   */
  private String sanitizeKey(String key) {
    for (String tag : INVALID_KEY_CHARS) {
      key = key.replace(tag, "");
    }
    return key;
  }

  public Single<String> observeDeviceName(String deviceId, String defaultValue) {
    return RxFirebase.observeSingleValue(database.getReference("v0/device/" + sanitizeKey(deviceId)))
        .toSingle()
        .map(DataSnapshot::getValue)
        .map(s -> valueOrDefault(defaultValue, s));
  }
}
