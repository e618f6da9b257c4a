// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// subclassed anonymously to tell DataSnapshot.getValue a generic target type.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
