// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): set()
// either replaces a document or merges the given fields into it.
package com.google.firebase.firestore;

public final class SetOptions {
    private static final SetOptions MERGE = new SetOptions();

    private SetOptions() {
    }

    public static SetOptions merge() {
        return MERGE;
    }
}
