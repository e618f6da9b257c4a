// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// a location in the database, to read, write, push under and remove.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, String path) {
        super(database, MemoryDatabase.normalize(path), MemoryDatabase.QueryParams.NONE);
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, MemoryDatabase.child(path, pathString));
    }

    /** A new child under a time-ordered unique key. */
    public DatabaseReference push() {
        return child(database.store.pushId());
    }

    public String getKey() {
        return MemoryDatabase.key(path);
    }

    public DatabaseReference getParent() {
        String parent = MemoryDatabase.parent(path);
        return parent == null ? null : new DatabaseReference(database, parent);
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(database, "");
    }

    /**
     * The write is applied at once and the task is already successful, where the library's task
     * completes on the server's answer and refuses keys containing . # $ [ or ].
     */
    public Task<Void> setValue(Object value) {
        database.store.write(path, value);
        return Tasks.forResult(null);
    }

    /** Each key is a path below this location; the values are written together. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        // Overlapping paths are not refused here, unlike the library.
        Map<String, Object> paths = new HashMap<>();
        for (Map.Entry<String, Object> e : update.entrySet()) {
            paths.put(MemoryDatabase.child(path, e.getKey()), e.getValue());
        }
        database.store.write(paths);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(database.store, path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && ((DatabaseReference) o).database == database
                && ((DatabaseReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    /** The location's full URL. */
    @Override
    public String toString() {
        StringBuilder url = new StringBuilder(database.store.url);
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            try {
                url.append('/').append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
        return url.toString();
    }
}
