// Part of the stand-in for Cloud Firestore (firebase-firestore, not served here): a finished task
// of the served play-services-tasks, failed when the write failed.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

final class CompletedTasks {
    private CompletedTasks() {
    }

    static <T> Task<T> of(FirebaseFirestoreException error, T result) {
        return error != null ? Tasks.forException(error) : Tasks.forResult(result);
    }
}
