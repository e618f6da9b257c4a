/*
 * Checks the device location settings against a high-accuracy, BLE-needing request. If the result
 * is resolvable, it launches the system resolution and reports whether the user accepted.
 * Otherwise, or on any error, it reports true. Every path writes to one PublishSubject, and
 * observeLocationSettings hands its first value to the caller as a Single.
 */
package com.fenrolor.cacao.util

import android.app.PendingIntent
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import pl.charmas.android.reactivelocation.ReactiveLocationProvider
import rx.Observable
import rx.Single
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import standin.activityresult.ActivityResultStarter
import timber.log.Timber

class LocationSettingsChecker(
    private val activity: FragmentActivity
) {
    /**
     * Carries the answer from whichever path finishes; only the first value reaches the caller.
     */
    private val resultSubject: PublishSubject<Boolean> = PublishSubject.create()

    fun observeLocationSettings(): Single<Boolean> {
        // The check starts only when the Single is subscribed, and each subscription starts a
        // fresh check.
        return Observable.defer {
            ReactiveLocationProvider(activity)
                .checkLocationSettings(buildSettingsRequest())
                .first()
                .map { it.status }
                .subscribe(
                    { status ->
                        if (status.hasResolution()) {
                            // The resolution is present whenever hasResolution is true, which the
                            // non-null assertion relies on.
                            startResolution(status.resolution!!)
                        } else {
                            // Reached both when the settings are already met and when they cannot
                            // be resolved.
                            resultSubject.onNext(true)
                        }
                    },
                    this@LocationSettingsChecker::onLocationCheckFailed
                )

            return@defer resultSubject.asObservable()
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .first()
            .toSingle()
    }

    /**
     * Builds the Location Settings request which describes the level of location accuracy required by our app.
     */
    private fun buildSettingsRequest(): LocationSettingsRequest {
        return LocationSettingsRequest.Builder()
            .addLocationRequest(LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 1000L).build())
            .setAlwaysShow(true)
            .setNeedBle(true)
            .build()
    }

    /**
     * Starts the resolution and emits its result.
     */
    private fun startResolution(resolution: PendingIntent): Subscription {
        return ActivityResultStarter(activity)
            .start(resolution)
            .subscribe(
                { resultSubject.onNext(it.isOk)},
                ::onLocationCheckFailed
            )
    }

    /**
     * Invoked when checking or resolving the Location Settings fails.
     */
    private fun onLocationCheckFailed(throwable: Throwable) {
        Timber.e(throwable, "Failed to check location settings!")
        // falls back to true when the settings could not be checked
        resultSubject.onNext(true)
    }
}
