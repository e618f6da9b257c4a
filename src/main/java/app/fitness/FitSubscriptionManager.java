/*
 * Wraps two Google Fit calls as Rx streams, each run against the client emitted by the injected
 * FitPreferenceStore. subscribe turns a Session into a DataDeleteRequest over the session's own
 * time range and deletes that history data. unsubscribe wraps a Session in a SessionInsertRequest
 * and inserts it. buildSubscriptionRequest assembles the Session both methods take. On success the
 * result callback emits the status and completes; otherwise it fails the stream with an
 * IOException.
 */
package app.fitness;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import googlefit.ActivityScopeHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class FitSubscriptionManager {
    private ActivityScopeHelper.FitPreferenceStore clientProvider;

    public FitSubscriptionManager(ActivityScopeHelper.FitPreferenceStore clientProvider) {
        this.clientProvider = clientProvider;
    }

    public static Session buildSubscriptionRequest(
            String dataType,
            String packageName,
            @Nullable String deviceId,
            long from,
            long to,
            String samplingType)
    {
        // The arguments fill Session fields by position: packageName becomes the name, dataType
        // the identifier and samplingType the description, while from and to are read as epoch
        // milliseconds.
        Session.Builder builder = new Session.Builder()
                .setName(packageName)
                .setIdentifier(dataType)
                .setStartTime(from, TimeUnit.MILLISECONDS)
                .setEndTime(to, TimeUnit.MILLISECONDS)
                .setDescription(samplingType);

        // deviceId is optional; when it is null the builder's activity is left unset.
        if (deviceId != null) {
            builder.setActivity(deviceId);
        }
        return builder.build();
    }

    /**
     * When status.isSuccess() holds, the status is emitted and then completed. Otherwise the stream fails
     * with an IOException carrying the status text.
     */
    private static void emitStatus(rx.Subscriber subscriber, Status status) {
        if (status.isSuccess()) {
            subscriber.onNext(status);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new IOException(status.toString()));
        }
    }

    private static void subscribeWith(GoogleApiClient client, DataDeleteRequest subscription, rx.Subscriber subscriber) {
        // The result arrives asynchronously through the callback, and nothing is emitted until it
        // does.
        Fitness.HistoryApi.deleteData(client, subscription)
                .setResultCallback(status -> emitStatus(subscriber, status));
    }

    private static Observable<Status> subscribeObservable(final DataDeleteRequest subscription, GoogleApiClient client) {
        // Nothing is sent to Fit until the Observable is subscribed, and each new subscriber
        // issues its own delete.
        return Observable.create(subscriber -> {
            subscribeWith(client, subscription, subscriber);
        });
    }

    /**
     * The insert result gets the same handling that emitStatus gives the delete result: emit and
     * complete on success, IOException otherwise.
     */
    private static void emitUnsubscribeStatus(rx.Subscriber subscriber, Status status) {
        if (status.isSuccess()) {
            subscriber.onNext(status);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new IOException(status.toString()));
        }
    }

    private static void unsubscribeWith(GoogleApiClient client, SessionInsertRequest unsubscription, rx.Subscriber subscriber) {
        // The insert result is delivered asynchronously to the callback, which ends the subscriber
        // either way.
        Fitness.SessionsApi.insertSession(client, unsubscription)
                .setResultCallback(status -> emitUnsubscribeStatus(subscriber, status));
    }

    private static Observable<Status> unsubscribeObservable(final SessionInsertRequest unsubscription, GoogleApiClient client) {
        // Deferred like subscribeObservable: each subscriber issues its own insert.
        return Observable.create(subscriber -> {
            unsubscribeWith(client, unsubscription, subscriber);
        });
    }

    /**
     * The wrapper's range is taken from the request's own start and end times in milliseconds, so the
     * two always match.
     */
    public Observable<Status> subscribe(Session emptySubscription) {
        DataDeleteRequest subscription = new DataDeleteRequest.Builder()
                .setTimeInterval(emptySubscription.getStartTime(TimeUnit.MILLISECONDS), emptySubscription.getEndTime(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS)
                .addSession(emptySubscription)
                .build();

        // flatMap runs one delete for each client the store emits, so a store that emits two
        // clients sends the request twice.
        return clientProvider.observeClient()
                .flatMap(client -> subscribeObservable(subscription, client));
    }

    /**
     * The unsubscribe request wraps the same Session passed to subscribe.
     */
    public Observable<Status> unsubscribe(Session subscription) {
        SessionInsertRequest unsubscription = new SessionInsertRequest.Builder()
                .setSession(subscription)
                .build();

        // As in subscribe, one insert is issued for each client the store emits.
        return clientProvider.observeClient()
                .flatMap(client -> unsubscribeObservable(unsubscription, client));
    }
}
