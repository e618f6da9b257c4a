// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): the
// handle that stops a snapshot listener.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
