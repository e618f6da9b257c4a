// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): the
// snapshot listener of documents and queries.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
