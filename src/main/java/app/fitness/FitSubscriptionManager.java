package app.fitness;

import androidx.annotation.Nullable;

import b9.a_2;

import com.google.android.gms.common.api.Status;

import googlefit.ActivityScopeHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import z8.c_2;

public class FitSubscriptionManager {
    private ActivityScopeHelper.FitPreferenceStore clientProvider;

    public FitSubscriptionManager(ActivityScopeHelper.FitPreferenceStore clientProvider) {
        this.clientProvider = clientProvider;
    }

    /**
     * Both times are in milliseconds. deviceId is optional and is only set when non-null.
     */
    public static a9.f_2 buildSubscriptionRequest(
            String dataType,
            String packageName,
            @Nullable String deviceId,
            long from,
            long to,
            String samplingType)
    {
        a9.f_2.a_2 builder = new a9.f_2.a_2()
                .f(packageName)
                .e(dataType)
                .g(from, TimeUnit.MILLISECONDS)
                .d(to, TimeUnit.MILLISECONDS)
                .b(samplingType);

        if (deviceId != null) {
            builder.c(deviceId);
        }
        return builder.a();
    }

    /**
     * When status.Z() holds, the status is emitted and then completed. Otherwise the stream fails
     * with an IOException carrying the status text.
     */
    private static void emitStatus(rx.l_2 subscriber, Status status) {
        if (status.Z()) {
            subscriber.onNext(status);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new IOException(status.toString()));
        }
    }

    private static void subscribeWith(com.google.android.gms.common.api.d client, a_2 subscription, rx.l_2 subscriber) {
        c_2.h.a(client, subscription)
                .e(status -> emitStatus(subscriber, status));
    }

    private static Observable<Status> subscribeObservable(final a_2 subscription, com.google.android.gms.common.api.d client) {
        return Observable.y(subscriber -> {
            subscribeWith(client, subscription, subscriber);
        });
    }

    /**
     * This follows the same rule as emitStatus, applied to the unsubscribe result.
     */
    private static void emitUnsubscribeStatus(rx.l_2 subscriber, Status status) {
        if (status.Z()) {
            subscriber.onNext(status);
            subscriber.onCompleted();
        } else {
            subscriber.onError(new IOException(status.toString()));
        }
    }

    private static void unsubscribeWith(com.google.android.gms.common.api.d client, b9.c_2 unsubscription, rx.l_2 subscriber) {
        c_2.f.a(client, unsubscription)
                .e(status -> emitUnsubscribeStatus(subscriber, status));
    }

    private static Observable<Status> unsubscribeObservable(final b9.c_2 unsubscription, com.google.android.gms.common.api.d client) {
        return Observable.y(subscriber -> {
            unsubscribeWith(client, unsubscription, subscriber);
        });
    }

    /**
     * The wrapper's range is taken from the request's own Y and V values in milliseconds, so the
     * two always match.
     */
    public Observable<Status> subscribe(a9.f_2 emptySubscription) {
        a_2 subscription = new a_2.a_3()
                .c(emptySubscription.Y(TimeUnit.MILLISECONDS), emptySubscription.V(TimeUnit.MILLISECONDS), TimeUnit.MILLISECONDS)
                .a(emptySubscription)
                .b();

        // One subscribe call is made for each client emitted by observeClient.
        return clientProvider.observeClient()
                .X(client -> subscribeObservable(subscription, client));
    }

    /**
     * The unsubscribe request wraps the same a9.f_2 passed to subscribe.
     */
    public Observable<Status> unsubscribe(a9.f_2 subscription) {
        b9.c_2 unsubscription = new b9.c_2.a_2()
                .b(subscription)
                .a();

        return clientProvider.observeClient()
                .X(client -> unsubscribeObservable(unsubscription, client));
    }
}
