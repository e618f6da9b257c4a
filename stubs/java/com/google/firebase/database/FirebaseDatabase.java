// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// one in-memory database per FirebaseApp, with the entry points the code calls; the command
// queue worker (stubs/java/standin/queue) answers each database's queue.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    /**
     * By app name, for the life of the process. A new FirebaseApp of the same name (a test's fresh
     * app, as a new process) takes the instance over empty, so that the references the app's
     * process-wide statics keep (DbReferences) reach that app's data.
     */
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    volatile MemoryDatabase store;
    private FirebaseApp app;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
        FirebaseDatabase database = INSTANCES.computeIfAbsent(app.getName(), name -> new FirebaseDatabase());
        if (database.app != app) {
            FirebaseOptions options = app.getOptions();
            String url = options.getDatabaseUrl() != null ? options.getDatabaseUrl()
                    : "https://" + (options.getProjectId() != null ? options.getProjectId() : app.getName())
                    + "-default-rtdb.firebaseio.com";
            database.app = app;
            database.store = new MemoryDatabase(url.endsWith("/") ? url.substring(0, url.length() - 1) : url);
            // the backend's side of the command queue runs beside every database
            standin.queue.CommandQueueWorker.attach(app, database);
        }
        return database;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The data is held in memory for the life of the process either way. */
    public synchronized void setPersistenceEnabled(boolean isEnabled) {
    }

    public synchronized void setLogLevel(Logger.Level logLevel) {
    }

    public void goOffline() {
        store.setConnected(false);
    }

    public void goOnline() {
        store.setConnected(true);
    }
}
