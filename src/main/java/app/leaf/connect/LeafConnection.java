/*
 * Binds to the Leaf service and shares the resulting binder. binderObservable starts a bind on its
 * first subscription and replays the latest binder to later subscribers. Through refCount it drops
 * the upstream once the subscriber count returns to zero, so a later subscription binds again. A
 * successful connection also stores the binder in a static field, which currentBinder returns to
 * callers that do not subscribe.
 */
package app.leaf.connect;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.lang.ref.WeakReference;

import timber.log.Timber;


import rx.Emitter;
import rx.Observable;
import rx.Single;

import functions.EmptyAction;
/**
 * Encapsulates the connection to a Leaf service
 */
public class LeafConnection {

    /**
     * Written when the service connects and null before that; it is shared by every LeafConnection
     * instance.
     */
    public static connection.LeafConnection leafBinder;

    private final Observable<connection.LeafConnection> binderObservable;

    public LeafConnection(LeafServiceBinder serviceBinder) {
        // BUFFER holds emitted binders until they are consumed. replay(1) hands the latest one to
        // each new subscriber while the upstream is live.
        binderObservable = Observable
                .<connection.LeafConnection>create(emitter -> bindService(serviceBinder, emitter),
                        Emitter.BackpressureMode.BUFFER)
                .replay(1)
                .refCount();
    }

    public static synchronized connection.LeafConnection currentBinder() {
        return leafBinder;
    }

    private static void logConnectionError(Throwable error) {
        Timber.e(error, "Error while connecting to Leaf");
    }

    private static void bindService(LeafServiceBinder serviceBinder, Emitter<connection.LeafConnection> emitter) {
        serviceBinder.bindToLeafService(new LeafServiceConnection(emitter));
    }

    private static synchronized void storeBinder(connection.LeafConnection binder) {
        leafBinder = binder;
    }

    /**
     * first() takes one binder and completes, which drops this subscriber from the refCount.
     */
    public Single<connection.LeafConnection> observeBinder() {
        return binderObservable.first().toSingle();
    }

    /**
     * The result is not returned. Other code sees it only through the static binder that
     * storeBinder writes.
     */
    public void connect() {
        observeBinder().subscribe(EmptyAction::ignore, LeafConnection::logConnectionError);
    }

    private static class LeafServiceConnection implements ServiceConnection {

        /**
         * Held weakly, so this connection does not keep the emitter alive. If the emitter has been
         * collected, a later connect is dropped without being stored.
         */
        private final WeakReference<Emitter<connection.LeafConnection>> emitterRef;

        private LeafServiceConnection(Emitter<connection.LeafConnection> emitter) {
            emitterRef = new WeakReference<>(emitter);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Emitter<connection.LeafConnection> emitter = emitterRef.get();
            if (emitter == null) {
                return;
            }
            // Any other binder type ends the stream with an error that names the class and
            // component.
            if (binder instanceof connection.LeafConnection) {
                connection.LeafConnection leafBinder = (connection.LeafConnection) binder;
                emitter.onNext(leafBinder);
                // Stored after emitting, so subscribers get the binder at about the same time
                // currentBinder starts returning it.
                storeBinder(leafBinder);
            } else {
                emitter.onError(new IllegalStateException("Expecting leaf binder, got " +
                        binder.getClass() + " Component name: " + name.toString()));
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only logs. The static field still holds the old binder until the next successful
            // connect replaces it.
            Timber.e(new IllegalStateException(),
                    "Leaf service has crashed, waiting for it to reconnect");
        }
    }
}
