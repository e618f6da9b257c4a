// Stand-in for android-reactive-location (not served here): checks the location settings through the
// served play-services-location SettingsApi on a connected GoogleApiClient.
package pl.charmas.android.reactivelocation;

import android.content.Context;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import pl.charmas.android.reactivelocation.observables.GoogleAPIClientObservable;
import pl.charmas.android.reactivelocation.observables.ObservableContext;
import pl.charmas.android.reactivelocation.observables.PendingResultObservable;
import rx.Observable;

public class ReactiveLocationProvider {
    private final ObservableContext context;

    public ReactiveLocationProvider(Context context) {
        this.context = new ObservableContext(context, null);
    }

    public Observable<LocationSettingsResult> checkLocationSettings(LocationSettingsRequest request) {
        return GoogleAPIClientObservable.create(context, LocationServices.API)
                .flatMap(client -> Observable.create(new PendingResultObservable<>(
                        LocationServices.SettingsApi.checkLocationSettings(client, request))));
    }
}
