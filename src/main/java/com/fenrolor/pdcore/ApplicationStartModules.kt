package com.fenrolor.pdcore

import android.content.Context
import com.fenrolor.pdcore.repository.model.Period
import com.fenrolor.pdcore.repository.model.PregnancyDeprecated
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

// Configures a starting Koin application with the Android context and the app and migration modules.
internal class ApplicationStartModules(
    private val context: Context,
    private val appNameAndVersion: String,
    private val potentiallyMissingLocalPeriods: List<Period>,
    private val pregnanciesDeprecated: List<PregnancyDeprecated>
) : (KoinApplication) -> Unit {

    /**
     * Setting the context is required because module uses androidContext() and
     * PassCodeRepository gets Context from the container.
     */
    override fun invoke(startKoin: KoinApplication) {
        startKoin.androidContext(context)

        // Both modules are needed together, because several view models in module depend on the
        // MigrationRepository from periodsModule.
        startKoin.modules(
            PeriodDiaryCore.module(appNameAndVersion),
            PeriodDiaryCore.periodsModule(
                potentiallyMissingLocalPeriods,
                pregnanciesDeprecated
            )
        )
    }
}
