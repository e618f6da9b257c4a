/*
 * Exposes Google Play services location calls as RxJava observables. connectApis hands the stored
 * ObservableContext, built from a context and an optional handler, to GoogleAPIClientObservable to
 * get an observable of a GoogleApiClient for the given APIs. checkLocationSettings flatMaps that
 * client into a settings check and wraps the returned PendingResult with fromPendingResult.
 * Nothing is requested until a subscriber subscribes.
 */
package location;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;

import pl.charmas.android.reactivelocation.observables.GoogleAPIClientObservable;
import pl.charmas.android.reactivelocation.observables.ObservableContext;
import pl.charmas.android.reactivelocation.observables.PendingResultObservable;

import rx.Observable;
import rx.functions.Func1;

public class LocationProvider {

    private final ObservableContext observableContext;

    public LocationProvider(Context context) {
        // Delegates with a null handler, which ObservableContext receives as is.
        this(context, null);
    }

    public static <T extends Result> Observable<T> fromPendingResult(PendingResult<T> pendingResult) {
        return Observable.create(new PendingResultObservable<>(pendingResult));
    }

    public Observable<LocationSettingsResult> checkLocationSettings(final LocationSettingsRequest request) {
        return connectApis(LocationServices.API).flatMap(
                new Func1<GoogleApiClient, Observable<LocationSettingsResult>>() {
            @Override
            public Observable<LocationSettingsResult> call(GoogleApiClient googleApiClient) {
                // request is final so that this anonymous class can capture it.
                return fromPendingResult(LocationServices.SettingsApi.checkLocationSettings(googleApiClient, request));
            }
        });
    }

    public Observable<GoogleApiClient> connectApis(Api... apis) {
        return GoogleAPIClientObservable.create(observableContext, apis);
    }

    public LocationProvider(Context context, Handler handler) {
        observableContext = new ObservableContext(context, handler);
    }
}
