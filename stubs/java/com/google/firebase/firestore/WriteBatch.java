// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): writes
// collected and then made together by commit().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects writes and hands them to the store together on commit.
 */
public class WriteBatch {
    public interface Function {
        void apply(WriteBatch batch);
    }

    private final FirebaseFirestore firestore;
    private final List<MemoryFirestore.Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        writes.add(MemoryFirestore.set(documentRef.path, data, false));
        return this;
    }

    /**
     * The options are not read, so any SetOptions gives a merge.
     */
    public WriteBatch set(DocumentReference documentRef, Object data, SetOptions options) {
        writes.add(MemoryFirestore.set(documentRef.path, data, true));
        return this;
    }

    public WriteBatch update(DocumentReference documentRef, Map<String, Object> data) {
        writes.add(MemoryFirestore.update(documentRef.path, data));
        return this;
    }

    public WriteBatch delete(DocumentReference documentRef) {
        writes.add(MemoryFirestore.delete(documentRef.path));
        return this;
    }

    public Task<Void> commit() {
        return CompletedTasks.of(firestore.store.commit(writes), null);
    }
}
