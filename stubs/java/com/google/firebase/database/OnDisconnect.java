// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// writes kept by the database and made when the client goes offline (FirebaseDatabase.goOffline).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class OnDisconnect {
    private final MemoryDatabase store;
    private final String path;

    OnDisconnect(MemoryDatabase store, String path) {
        this.store = store;
        this.path = path;
    }

    public Task<Void> setValue(Object value) {
        store.onDisconnect(path, value);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public Task<Void> cancel() {
        store.cancelOnDisconnect(path);
        return Tasks.forResult(null);
    }
}
