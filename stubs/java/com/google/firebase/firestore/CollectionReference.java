// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): a
// collection, queried as a whole or used to make and add documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.Collections;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path);
    }

    public String getId() {
        return collection.substring(collection.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return collection;
    }

    /** A new document with an automatic id. */
    public DocumentReference document() {
        return document(firestore.store.autoId());
    }

    public DocumentReference document(String documentPath) {
        return firestore.document(collection + "/" + documentPath);
    }

    public Task<DocumentReference> add(Object data) {
        DocumentReference document = document();
        return CompletedTasks.of(firestore.store.commit(Collections.singletonList(
                MemoryFirestore.set(document.path, data, false))), document);
    }
}
