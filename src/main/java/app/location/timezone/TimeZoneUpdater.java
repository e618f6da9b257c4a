/*
 * Records the device's time zone together with location details, and notifies the user after a
 * recent offset change. refreshTimeZone acts only when a user is signed in: it takes the default
 * zone id and asks for the last known location. That location, or no location if the lookup
 * completes empty or 10 seconds pass, is reverse geocoded into a TimeZoneUpdate on an I/O thread.
 * fetchRemoteTimeZone then loads the newest stored record, saves the new one when the zone id or
 * offset differs, and shows a local notification when the offset differs from a record changed
 * within the last two weeks.
 */
package app.location.timezone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.location.model.TimeZoneUpdate;
import com.fenrolor.cacao.util.push.FirebasePushService;

import app.di.AppComponent2;
import app.location.client.ReactiveLocation;
import logging.Logger2;
import functions.EmptyAction;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import java8.util.Optional;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import rx.Completable;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class TimeZoneUpdater {

    public static void refreshTimeZone(Context context) {
        // TextUtils.isEmpty also treats a null user id as empty, so nothing happens while signed
        // out.
        if (TextUtils.isEmpty(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId())) {
            return;
        }

        DateTimeZone currentTimeZone = DateTimeZone.getDefault();
        requestLocationTimeZone(context, currentTimeZone.getID()); // triggers location gathering and geocoding
    }

    @NonNull
    private static Map<String, String> buildNotificationData(Context context) {
        Map<String, String> notificationData = new HashMap<>();
        notificationData.put("title", context.getString(R.string.notification_timezone_change_title));
        notificationData.put("alert", context.getString(R.string.notification_timezone_change_alert));
        notificationData.put("action", "com.fenrolor.SYNC_LEAF");
        return notificationData;
    }

    private static void saveIfZoneChanged(TimeZoneUpdate lastTimeZone, TimeZoneUpdate newTimeZone, TimeZoneHistoryRepository timeZoneHistoryRepository) {
        // Saves when there is no previous record or when either the zone id or the offset differs;
        // the same zone id with a different offset, as across a daylight saving switch, is still
        // saved.
        if (lastTimeZone == null
                || !lastTimeZone.timeZone().equals(newTimeZone.timeZone())
                || !lastTimeZone.utcOffset().equals(newTimeZone.utcOffset())) {
            timeZoneHistoryRepository.saveTimeZone(newTimeZone);
        }
    }

    private static void emitLocation(PublishSubject subject, Location location) {
        // A null last location completes the subject with no value, which downstream turns into an
        // empty Optional, so processing goes on without an address.
        if (location != null) {
            subject.onNext(location);
        } else {
            subject.onCompleted();
        }
    }

    private static Completable resolveLocation(Context context, String currentTimeZone, Optional<Location> location) {
        return buildLocationModel(context, currentTimeZone, location);
    }

    private static void logLocationError(Throwable err) {
        Logger2.error(err, "Failed getting location");
    }

    private static void saveIfChanged(TimeZoneUpdate newTimeZone, TimeZoneHistoryRepository timeZoneHistoryRepository, TimeZoneUpdate lastTimeZone) {
        saveIfZoneChanged(lastTimeZone, newTimeZone, timeZoneHistoryRepository);
    }

    private static Boolean hasRecentOffsetChange(TimeZoneUpdate newTimeZone, TimeZoneUpdate lastTimeZone) {
        return isRecentOffsetChange(newTimeZone, lastTimeZone);
    }

    private static void notifyNewTimeZone(Context context, TimeZoneUpdate lastTimeZone) {
        sendPush(context, buildNotificationData(context));
    }

    private static boolean isRecentOffsetChange(TimeZoneUpdate newTimeZone, TimeZoneUpdate lastTimeZone) {
        // Without a previous record there is nothing to compare against, so no notification is
        // sent.
        if (lastTimeZone == null) return false;

        DateTime lastChangeTime = new DateTime(lastTimeZone.changedAt());

        boolean isOffsetChanged = !lastTimeZone.utcOffset().equals(newTimeZone.utcOffset());
        // For example, a previous record changed 3 days ago with a different offset gives true,
        // while one changed 20 days ago gives false even though the new record is still saved.
        boolean isDateRecent = lastChangeTime.isAfter(DateTime.now().minusWeeks(2));

        return isOffsetChanged && isDateRecent;
    }

    @SuppressLint("MissingPermission")
    private static void requestLocationTimeZone(Context context, String currentTimeZone) {
        // The subject is subscribed before getLastLocation is requested, because a PublishSubject
        // does not replay and a location emitted earlier would be lost.
        final PublishSubject<Location> locationSubject = PublishSubject.create();
        ReactiveLocation locationManager = ReactiveLocation.getInstance(context);

        locationSubject
                .observeOn(Schedulers.io())
                .map(Optional::ofNullable)
                .timeout(10, TimeUnit.SECONDS, Observable.just(Optional.empty()))
                .switchIfEmpty(Observable.just(Optional.empty()))
                .first()
                .flatMapCompletable(location -> resolveLocation(context, currentTimeZone, location))
                .subscribe(EmptyAction::call, err -> {
                    logLocationError(err);
                });

        locationManager.getLastLocation().subscribe((location) -> {
            emitLocation(locationSubject, location);
        }, err -> {
            logLocationError(err);
            // A failed location lookup still completes the subject, so the time zone is recorded
            // without an address.
            locationSubject.onCompleted();
        });
    }

    private static Completable buildLocationModel(Context context, String currentTimeZone, Optional<Location> nullableLocation) {
        // Starts from the default model for this context and overrides only the zone id and, when
        // an address is found, the address fields.
        TimeZoneUpdate.Builder locationModelBuilder = TimeZoneUpdate.createDefault(context).toBuilder();
        locationModelBuilder.setTimeZone(currentTimeZone);

        try {
            if (nullableLocation.isPresent()) {
                double latitude = nullableLocation.get().getLatitude();
                double longitude = nullableLocation.get().getLongitude();
                Geocoder gcd = new Geocoder(context, Locale.ENGLISH);
                // A blocking geocoder call, which is why this chain runs on the I/O scheduler; at
                // most one address is requested.
                List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
                // the geocoder may find no address for the location
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    locationModelBuilder
                            .setPostalCode(address.getPostalCode())
                            .setRegion(address.getAdminArea())
                            .setCity(address.getLocality())
                            .setCountryCode(address.getCountryCode())
                            .setCountry(address.getCountryName());
                }
            }
        } catch (IOException e) {
            // Rethrows the IOException as unchecked; inside flatMapCompletable this ends the chain
            // in logLocationError, so nothing is saved.
            Exceptions.propagate(e);
        }

        return fetchRemoteTimeZone(context, locationModelBuilder.build());
    }

    private static void sendPush(Context context, Map<String, String> map) {
        FirebasePushService.showNotification(map, context, FirebasePushService.buildNotification(context, map));
    }

    private static Completable fetchRemoteTimeZone(Context context, TimeZoneUpdate nullableNewTimeZone) {
        AppComponent2 component = CacaoApplication.CacaoApplicationHolder.getComponent();
        TimeZoneHistoryRepository timeZoneHistoryRepository = component.timeZoneHistoryRepository();

        // The previous record is the newest one changed up to now. If none arrives within 5
        // seconds, null is used as the previous record: the new zone is then saved and no push is
        // sent.
        return timeZoneHistoryRepository
                .observeLatest(DateTime.now(), null)
                .timeout(5, TimeUnit.SECONDS, Observable.just(null))
                .first()
                .doOnNext(lastTimeZone -> saveIfChanged(nullableNewTimeZone, timeZoneHistoryRepository, lastTimeZone))
                .filter(lastTimeZone -> hasRecentOffsetChange(nullableNewTimeZone, lastTimeZone))
                .doOnNext(lastTimeZone -> notifyNewTimeZone(context, lastTimeZone))
                .toCompletable();
    }
}
