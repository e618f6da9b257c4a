// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// a location with ordering, range and limit, read through listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class Query {
    final FirebaseDatabase database;
    final String path;
    final MemoryDatabase.QueryParams params;

    Query(FirebaseDatabase database, String path, MemoryDatabase.QueryParams params) {
        this.database = database;
        this.path = path;
        this.params = params;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.store.addValueListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.store.addValueListener(this, listener, true);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.store.addChildListener(this, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.store.removeListener(path, listener);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.store.removeListener(path, listener);
    }

    /** Reads once; the task completes with the snapshot. */
    public Task<DataSnapshot> get() {
        TaskCompletionSource<DataSnapshot> source = new TaskCompletionSource<>();
        // The task is already complete when it is returned, while the real client's get() finishes
        // later, after it has read from the server or the cache.
        source.setResult(new DataSnapshot(getRef(), database.store.read(path, params)));
        return source.getTask();
    }

    /** The data lives in memory, so there is nothing to keep in step. */
    public void keepSynced(boolean keepSynced) {
    }

    public Query orderByChild(String path) {
        return new Query(database, this.path, params.orderBy(MemoryDatabase.normalize(path)));
    }

    public Query orderByKey() {
        return new Query(database, path, params.orderBy(MemoryDatabase.QueryParams.BY_KEY));
    }

    public Query orderByValue() {
        return new Query(database, path, params.orderBy(MemoryDatabase.QueryParams.BY_VALUE));
    }

    public Query startAt(String value) {
        return new Query(database, path, params.start(value, null));
    }

    public Query startAt(double value) {
        return new Query(database, path, params.start(value, null));
    }

    public Query startAt(boolean value) {
        return new Query(database, path, params.start(value, null));
    }

    public Query endAt(String value) {
        return new Query(database, path, params.end(value, null));
    }

    public Query endAt(double value) {
        return new Query(database, path, params.end(value, null));
    }

    public Query equalTo(String value) {
        return new Query(database, path, params.start(value, null).end(value, null));
    }

    public Query equalTo(double value) {
        return new Query(database, path, params.start(value, null).end(value, null));
    }

    public Query equalTo(boolean value) {
        return new Query(database, path, params.start(value, null).end(value, null));
    }

    public Query limitToFirst(int limit) {
        return new Query(database, path, params.limit(limit, false));
    }

    public Query limitToLast(int limit) {
        return new Query(database, path, params.limit(limit, true));
    }
}
