package app.location.client;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Location reads as Observables, over the platform LocationManager.
 */
public class ReactiveLocation {
    private final LocationManager locationManager;

    private ReactiveLocation(Context context) {
        this.locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public static ReactiveLocation getInstance(Context context) {
        return new ReactiveLocation(context);
    }

    /**
     * Emits the newest last known fix of the enabled providers, or null when there is none or the
     * location permission is not granted, then completes. Like the location client, it answers
     * later on the main thread, not during subscribe.
     */
    public Observable<Location> getLastLocation() {
        return Observable.fromCallable(() -> {
            Location latest = null;
            try {
                for (String provider : locationManager.getProviders(true)) {
                    Location location = locationManager.getLastKnownLocation(provider);
                    if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                        latest = location;
                    }
                }
            } catch (SecurityException e) {
                return null;
            }
            return latest;
        }).subscribeOn(AndroidSchedulers.mainThread());
    }
}
