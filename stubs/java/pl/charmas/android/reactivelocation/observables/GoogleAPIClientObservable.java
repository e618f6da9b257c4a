// Stand-in for android-reactive-location (not served here): emits a served GoogleApiClient for the
// given APIs once it has connected, fails when it cannot connect, disconnects on unsubscribe.
package pl.charmas.android.reactivelocation.observables;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class GoogleAPIClientObservable implements Observable.OnSubscribe<GoogleApiClient> {
    private final ObservableContext context;
    private final Api<? extends Api.ApiOptions.NotRequiredOptions>[] apis;

    @SafeVarargs
    private GoogleAPIClientObservable(ObservableContext context, Api<? extends Api.ApiOptions.NotRequiredOptions>... apis) {
        this.context = context;
        this.apis = apis;
    }

    @SafeVarargs
    public static Observable<GoogleApiClient> create(ObservableContext context,
            Api<? extends Api.ApiOptions.NotRequiredOptions>... apis) {
        return Observable.create(new GoogleAPIClientObservable(context, apis));
    }

    @Override
    public void call(Subscriber<? super GoogleApiClient> subscriber) {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context.getContext());
        for (Api<? extends Api.ApiOptions.NotRequiredOptions> api : apis) {
            builder.addApi(api);
        }
        if (context.getHandler() != null) {
            builder.setHandler(context.getHandler());
        }
        GoogleApiClient[] client = new GoogleApiClient[1];
        builder.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
                subscriber.onNext(client[0]);
            }

            @Override
            public void onConnectionSuspended(int cause) {
                // A suspended connection fails here with GoogleAPIConnectionException, carrying
                // the cause only in its message; android-reactive-location signals suspension with
                // its own GoogleAPIConnectionSuspendedException.
                subscriber.onError(new GoogleAPIConnectionException("Connection suspended (" + cause + ")", null));
            }
        });
        builder.addOnConnectionFailedListener(result ->
                subscriber.onError(new GoogleAPIConnectionException("Error connecting to GoogleApiClient.", result)));
        client[0] = builder.build();
        subscriber.add(Subscriptions.create(() -> {
            if (client[0].isConnected() || client[0].isConnecting()) client[0].disconnect();
        }));
        client[0].connect();
    }
}
