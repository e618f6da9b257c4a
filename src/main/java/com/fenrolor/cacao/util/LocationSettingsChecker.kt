package com.fenrolor.cacao.util

import android.app.PendingIntent
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.LocationRequest
import rx.Observable
import rx.Single
import rx.Subscription
import rx.subjects.PublishSubject

class LocationSettingsChecker(
    private val activity: FragmentActivity
) {
    /**
     * Bridges the callback results into the returned stream. Each path emits true or the
     * resolution result.
     */
    private val resultSubject: PublishSubject<Boolean> = PublishSubject.create()

    fun observeLocationSettings(): Single<Boolean> {
        // Deferred so the settings check starts only when subscribed, not when the Single is
        // built.
        return Observable.defer {
            dg.a_2(activity)
                .a(buildSettingsRequest())
                .W()
                .o0 { it.i() }
                .n1(
                    { status ->
                        if (status.Y()) {
                            // Settings need a change: the system resolution dialog is shown and
                            // its result is emitted.
                            startResolution(status.V()!!)
                        } else {
                            resultSubject.onNext(true)
                        }
                    },
                    this@LocationSettingsChecker::onLocationCheckFailed
                )

            return@defer resultSubject.b()
        }
            .p1(gg.a_2.b())
            .W()
            .toSingle()
    }

    /**
     * Builds the Location Settings request which describes the level of location accuracy required by our app.
     */
    private fun buildSettingsRequest(): j9.f_2 {
        // Asks for high-accuracy location with a 1000 ms interval.
        return j9.f_2.Builder()
            .addLocationRequest(LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 1000L).a())
            .d(true)
            .c(true)
            .build()
    }

    /**
     * Starts the resolution and emits its result.
     */
    private fun startResolution(resolution: PendingIntent): Subscription {
        return ud.c_2(activity)
            .a(resolution)
            .x(
                { resultSubject.onNext(it.a())},
                ::onLocationCheckFailed
            )
    }

    /**
     * Invoked when checking or resolving the Location Settings fails.
     */
    private fun onLocationCheckFailed(throwable: Throwable) {
        // Errors are logged and then treated as success, so a failed check never stops the caller.
        kg.a_2.a.s(throwable, "Failed to check location settings!")
        // falls back to true when the settings could not be checked
        resultSubject.onNext(true)
    }
}
