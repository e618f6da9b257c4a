/*
 * Wraps a Firebase database location as two strings taken from a DatabaseReference: its full
 * location text and its last path key. It serves them through Identity.Reference.
 */
package com.fenrolor.cacao.util.firebase;

import android.net.Uri;

import com.fenrolor.cacao.model.Identity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

/**
 * Wrapper class for Firebase database
 */
public class FirebaseDatabaseReference implements Identity.Reference {
  private String uri;
  private String id;

  private FirebaseDatabaseReference(String uri, String id) {
    this.uri = uri;
    this.id = id;
  }

  public static FirebaseDatabaseReference from(DataSnapshot snapshot) {
    return from(snapshot.getRef());
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public Uri uri() {
    // The stored location text is parsed into a new Uri on every call, not once at construction.
    return Uri.parse(uri);
  }

  public static FirebaseDatabaseReference from(DatabaseReference databaseReference) {
    return new FirebaseDatabaseReference(
      databaseReference.toString(),
      databaseReference.getKey()
    );
  }
}
