package operators;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.observables.ConnectableObservable;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Shares one subscription to the source among all subscribers, each getting the latest value, and
 * keeps it for the given time after the last subscriber leaves, so that work following right after
 * (the next command on a connection) reuses it instead of setting it up again.
 */
public class TimeoutOperators {

    public static <T> Observable.Transformer<T, T> timeout(long time, TimeUnit unit) {
        return source -> new Shared<>(source.replay(1), time, unit).observable();
    }

    private static class Shared<T> {
        private final ConnectableObservable<T> source;
        private final long time;
        private final TimeUnit unit;
        private final Scheduler.Worker worker = Schedulers.computation().createWorker();
        private int subscribers;
        private Subscription connection;
        private Subscription release;

        Shared(ConnectableObservable<T> source, long time, TimeUnit unit) {
            this.source = source;
            this.time = time;
            this.unit = unit;
        }

        Observable<T> observable() {
            return Observable.unsafeCreate(subscriber -> {
                synchronized (this) {
                    subscribers++;
                    if (release != null) {
                        release.unsubscribe();
                        release = null;
                    }
                    // connected first, so that the caller joins the live connection, not one released before
                    if (connection == null) {
                        source.connect(s -> connection = s);
                    }
                }
                subscriber.add(Subscriptions.create(this::leave));
                source.unsafeSubscribe(subscriber);
            });
        }

        private synchronized void leave() {
            if (--subscribers == 0) {
                release = worker.schedule(this::disconnect, time, unit);
            }
        }

        private void disconnect() {
            Subscription current;
            synchronized (this) {
                if (subscribers > 0 || connection == null) {
                    return;
                }
                current = connection;
                connection = null;
                release = null;
            }
            current.unsubscribe();
        }
    }
}
