/*
 * Adapts Firebase callbacks into RxJava 1 Observables. Database queries either stream values or
 * deliver one, auth changes stream the FirebaseAuth instance, and Tasks or UploadTasks emit one
 * result and then complete. Each create lambda runs once per subscription, so every subscriber
 * attaches its own listener. The database, auth and upload paths register a cancellation that
 * removes that listener on unsubscribe. Database failures arrive through onCancelled and are
 * wrapped in RxFirebaseException, while task failures pass their Exception through unchanged.
 */
package com.fenrolor.cacao.util.firebase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.Query;
import com.google.firebase.storage.UploadTask;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class RxFirebase {

  public enum EventType {
    CHILD_ADDED, CHILD_CHANGED, CHILD_MOVED, CHILD_REMOVED
  }

  /**
   * Keeps the original DatabaseError so subscribers can inspect it; the message and cause are both
   * taken from that error.
   */
  public static class RxFirebaseException extends RuntimeException {
    public final DatabaseError error;

    private RxFirebaseException(DatabaseError error) {
      super(error.getMessage(), error.toException());
      this.error = error;
    }

    public static RxFirebaseException from(DatabaseError error) {
      return new RxFirebaseException(error);
    }
  }

  /**
   * Emits a snapshot on every change to the query's data, starting with the current value, and
   * never completes on its own. LATEST backpressure keeps only the newest snapshot when the
   * subscriber falls behind.
   */
  public static Observable<DataSnapshot> observeValue(final Query query) {
    return Observable.create(
      emitter -> addValueListener(query, emitter),
      Emitter.BackpressureMode.LATEST
    );
  }

  public static Observable<FirebaseAuth> observeAuthState(final FirebaseAuth auth) {
    return Observable.create(
      emitter -> addAuthListener(auth, emitter),
      Emitter.BackpressureMode.LATEST
    );
  }

  /**
   * Emits one snapshot and then completes, or errors if the read is cancelled.
   */
  public static Observable<DataSnapshot> observeSingleValue(final Query query) {
    return Observable
      .create(
        emitter -> addSingleValueListener(query, emitter),
        Emitter.BackpressureMode.LATEST
      );
  }

  /**
   * Emits the snapshot once the upload succeeds and then completes; progress events are not
   * forwarded.
   */
  public static Observable<UploadTask.TaskSnapshot> observeStorageTask(final UploadTask task) {
    return Observable
      .create(subscriber -> attachTaskListeners(task, subscriber));
  }

  /**
   * Emits the task's result and completes, or errors with its exception. A task that has already
   * finished still invokes the newly added listener.
   */
  public static <T> Observable<T> observeTask(final Task<T> task) {
    return Observable.create(
      subscriber -> addTaskCompleteListener(task, subscriber)
    );
  }

  private static <T> void addTaskCompleteListener(Task<T> task, Subscriber<? super T> subscriber) {
    task.addOnCompleteListener(res -> emitTaskResult(subscriber, res));
  }

  private static void emitSuccess(
    Subscriber<? super UploadTask.TaskSnapshot> subscriber,
    UploadTask.TaskSnapshot snapshot
  ) {
    subscriber.onNext(snapshot);
    subscriber.onCompleted();
  }

  private static void emitError(
    Subscriber<? super UploadTask.TaskSnapshot> subscriber,
    Exception exception
  ) {
    subscriber.onError(exception);
  }

  private static void removeTaskListeners(
    final UploadTask task,
    OnSuccessListener<? super UploadTask.TaskSnapshot> successListener,
    OnFailureListener failureListener
  ) {
    task.removeOnSuccessListener(successListener);
    task.removeOnFailureListener(failureListener);
  }

  private static void attachTaskListeners(
    final UploadTask task,
    Subscriber<? super UploadTask.TaskSnapshot> subscriber
  ) {
    OnSuccessListener<UploadTask.TaskSnapshot> successListener =
      snapshot -> emitSuccess(subscriber, snapshot);
    OnFailureListener failureListener =
      exception -> emitError(subscriber, exception);

    task.addOnSuccessListener(successListener);
    task.addOnFailureListener(failureListener);

    // Unsubscribing detaches both listeners, so a later success or failure no longer reaches this
    // subscriber.
    subscriber.add(Subscriptions.create(
      () -> removeTaskListeners(task, successListener, failureListener)
    ));
  }

  private static <T> void emitTaskResult(Subscriber<? super T> subscriber, Task<T> task) {
    // Skips emission if the subscriber has already unsubscribed, because the complete listener
    // stays attached to the task.
    if (subscriber.isUnsubscribed()) return;

    if (!task.isSuccessful()) {
      subscriber.onError(task.getException());
      return;
    }
    subscriber.onNext(task.getResult());
    subscriber.onCompleted();
  }

  private static void removeValueListener(
    final Query query,
    final ValueEventListener listener
  ) {
    query.removeEventListener(listener);
  }

  private static void addValueListener(
    final Query query,
    final Emitter<DataSnapshot> emitter
  ) {
    // addValueEventListener returns the listener it was given, so that same instance can be
    // removed on cancellation.
    final ValueEventListener listener = query.addValueEventListener(new ValueEventListener() {
      @Override
      public void onDataChange(final DataSnapshot dataSnapshot) {
        emitter.onNext(dataSnapshot);
      }

      @Override
      public void onCancelled(final DatabaseError error) {
        emitter.onError(RxFirebaseException.from(error));
      }
    });
    emitter.setCancellation(() -> removeValueListener(query, listener));
  }

  private static void removeAuthListener(
    final FirebaseAuth auth,
    final FirebaseAuth.AuthStateListener authStateListener
  ) {
    auth.removeAuthStateListener(authStateListener);
  }

  private static void addAuthListener(
    final FirebaseAuth auth,
    final Emitter<FirebaseAuth> emitter
  ) {
    // Each auth state change re-emits the same FirebaseAuth so subscribers can read its current
    // user. This includes the call Firebase makes on registration, and the stream never completes.
    final FirebaseAuth.AuthStateListener authStateListener = auth1 -> emitter.onNext(auth1);
    auth.addAuthStateListener(authStateListener);
    emitter.setCancellation(() -> removeAuthListener(auth, authStateListener));
  }

  private static void removeSingleValueListener(
    final Query query,
    final ValueEventListener listener
  ) {
    query.removeEventListener(listener);
  }

  private static void addSingleValueListener(
    final Query query,
    final Emitter<DataSnapshot> emitter
  ) {
    final ValueEventListener listener = new ValueEventListener() {

      @Override
      public void onDataChange(final DataSnapshot dataSnapshot) {
        // Completes straight after the one value, since a single-value listener fires only once.
        emitter.onNext(dataSnapshot);
        emitter.onCompleted();
      }

      @Override
      public void onCancelled(final DatabaseError error) {
        emitter.onError(RxFirebaseException.from(error));
      }
    };

    query.addListenerForSingleValueEvent(listener);
    // Removing the listener matters only when unsubscribing before the single read arrives.
    emitter.setCancellation(() -> removeSingleValueListener(query, listener));
  }
}
