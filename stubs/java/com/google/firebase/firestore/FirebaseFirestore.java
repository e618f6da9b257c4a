// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): one
// in-memory store per FirebaseApp, with the entry points the code calls.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    /**
     * By app name, for the life of the process. A new FirebaseApp of the same name (a test's fresh
     * app, as a new process) takes the instance over empty, so that the references the app's
     * process-wide statics keep (FirestoreReferences) reach that app's data.
     */
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    volatile MemoryFirestore store;
    private FirebaseApp app;

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        FirebaseFirestore firestore = INSTANCES.computeIfAbsent(app.getName(), name -> new FirebaseFirestore());
        if (firestore.app != app) {
            firestore.app = app;
            firestore.store = new MemoryFirestore();
        }
        return firestore;
    }

    /** A collection path has an odd number of segments. */
    public CollectionReference collection(String collectionPath) {
        String path = MemoryFirestore.normalize(collectionPath);
        if (MemoryFirestore.depth(path) % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection reference: " + collectionPath);
        }
        return new CollectionReference(this, path);
    }

    /** A document path has an even number of segments. */
    public DocumentReference document(String documentPath) {
        String path = MemoryFirestore.normalize(documentPath);
        if (path.isEmpty() || MemoryFirestore.depth(path) % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference: " + documentPath);
        }
        return new DocumentReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    public Task<Void> runBatch(WriteBatch.Function batchFunction) {
        WriteBatch batch = batch();
        batchFunction.apply(batch);
        return batch.commit();
    }
}
