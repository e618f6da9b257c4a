// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): the
// sentinel that removes a field in update() or a merging set().
package com.google.firebase.firestore;

public abstract class FieldValue {
    private static final FieldValue DELETE = new FieldValue() {
    };

    FieldValue() {
    }

    public static FieldValue delete() {
        return DELETE;
    }

    boolean isDelete() {
        return this == DELETE;
    }
}
