// Stand-in for android-reactive-location (not served here): emits the Result of a served
// PendingResult and completes; unsubscribing first cancels it.
package pl.charmas.android.reactivelocation.observables;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class PendingResultObservable<T extends Result> implements Observable.OnSubscribe<T> {
    private final PendingResult<T> result;
    private boolean complete;

    public PendingResultObservable(PendingResult<T> result) {
        this.result = result;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        result.setResultCallback(t -> {
            subscriber.onNext(t);
            complete = true;
            subscriber.onCompleted();
        });
        subscriber.add(Subscriptions.create(() -> {
            if (!complete) result.cancel();
        }));
    }
}
