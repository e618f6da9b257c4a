/*
 * Saves liquid intakes into Google Fit's hydration history when the newest user config enables it.
 * save checks that flag, then insert builds a raw hydration data source, connects through the fit
 * preference store and runs the insert on the connected client. The subscription is
 * fire-and-forget: success is debug-logged, and a disabled flag or any failure is tracked as an
 * analytics event.
 */
package com.fenrolor.cacao.google.fit.hydration

import android.content.Context
import android.os.Bundle
import com.fenrolor.cacao.AnalyticsTracker as Analytics
import com.fenrolor.cacao.data.model.LiquidIntake
import com.fenrolor.cacao.model.UserConfig
import com.fenrolor.cacao.model.repository.UserConfigRepository
import googlefit.ActivityScopeHelper
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import rx.Completable
import rx.Single
import timber.log.Timber

class LiquidIntakeGoogleFitRepository (

        private val context: Context,
        private val userConfigRepository: UserConfigRepository
) {

    fun save(liquidIntakes: List<LiquidIntake>) {
        if (liquidIntakes.isEmpty()) {
            return
        }

        // Disabled Google Fit is turned into an error so logError can report it under its own
        // reason; the returned subscription is not kept, so nothing here can cancel the work.
        isGoogleFitEnabled().flatMapCompletable { if (it) insert(liquidIntakes) else Completable.error(GoogleFitNotEnabledException()) }
                .subscribe(SuccessLogAction, { logError(it) })
    }

    private fun insert(liquidIntakes: List<LiquidIntake>): Completable {
        if (liquidIntakes.isEmpty()) {
            return Completable.complete()
        }

        val dataSource = DataSource.Builder()
                .setAppPackageName(context)
                .setStreamName(APP_NAME)
                .setDataType(DataType.TYPE_HYDRATION)
                .setType(DataSource.TYPE_RAW)
                .build()

        val insert = InsertFunction(InsertIntakesFunction(dataSource, liquidIntakes))

        return ActivityScopeHelper.FitPreferenceStore(context)
                .connect().toSingle()
                .flatMapCompletable(insert)
    }

    private fun isGoogleFitEnabled(): Single<Boolean> {
        // Only the first newest config is read; if none is emitted, first() fails and the error
        // reaches logError.
        return userConfigRepository.get(UserConfigRepository.newest())
                .first()
                .toSingle()
                .map { it.isEnabled() }
    }

    /**
     * A missing or null googleFitEnabled entry counts as disabled; a non-Boolean value throws
     * ClassCastException.
     */
    private fun UserConfig.isEnabled() = metadata["googleFitEnabled"] as Boolean? ?: false

    companion object {
        private var APP_NAME = "Hydration Tracker"
        private var INSERT_FAILED_EVENT = "google_fit_hydration_insert_failed"
    }

    private fun reasonBundle(reason: String) = Bundle().apply { putString("reason", reason) }

    /**
     * Disabled Google Fit is only tracked, while other errors are also logged and tracked with
     * their message or Unknown.
     */
    private fun logError(cause: Throwable) {
        if (cause is GoogleFitNotEnabledException) {
            Analytics.getInstance(context).trackEvent(INSERT_FAILED_EVENT, reasonBundle("Google Fit not enabled"))
        } else {
            Timber.e(cause, "Error while saving hydration to Google Fit")
            Analytics.getInstance(context).trackEvent(INSERT_FAILED_EVENT, reasonBundle(cause.message ?: "Unknown"))
        }
    }
}
