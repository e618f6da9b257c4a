// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): one
// in-memory store per FirebaseApp, with the entry points the code calls.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

public class FirebaseFirestore {
    /** By app name; a new FirebaseApp of the same name (a test's fresh app) gets a fresh instance. */
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    final MemoryFirestore store = new MemoryFirestore();
    private final FirebaseApp app;

    private FirebaseFirestore(FirebaseApp app) {
        this.app = app;
    }

    public static FirebaseFirestore getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        FirebaseFirestore firestore = INSTANCES.get(app.getName());
        if (firestore == null || firestore.app != app) {
            firestore = new FirebaseFirestore(app);
            INSTANCES.put(app.getName(), firestore);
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
