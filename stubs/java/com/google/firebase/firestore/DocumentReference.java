// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore, not served here): a
// document location to write, read, listen to and delete.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore firestore;
    final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference getParent() {
        return new CollectionReference(firestore, path.substring(0, path.lastIndexOf('/')));
    }

    public CollectionReference collection(String collectionPath) {
        return firestore.collection(path + "/" + collectionPath);
    }

    public Task<Void> set(Object data) {
        return commit(MemoryFirestore.set(path, data, false));
    }

    public Task<Void> set(Object data, SetOptions options) {
        // The options are ignored, so every call merges all the given fields; in Firestore,
        // SetOptions.mergeFields merges only the fields it names.
        return commit(MemoryFirestore.set(path, data, true));
    }

    /** Fails with NOT_FOUND when the document does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        return commit(MemoryFirestore.update(path, data));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        // A trailing field with no value after it is dropped without notice, where Firestore
        // throws IllegalArgumentException for an odd number of extra arguments.
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(data);
    }

    public Task<Void> delete() {
        return commit(MemoryFirestore.delete(path));
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(firestore.store.read(firestore, path));
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.store.listen(this, listener);
    }

    private Task<Void> commit(MemoryFirestore.Write write) {
        return CompletedTasks.of(firestore.store.commit(Collections.singletonList(write)), null);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DocumentReference && ((DocumentReference) o).firestore == firestore
                && ((DocumentReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
