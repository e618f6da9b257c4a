/*
 * Boots the app process: it loads multidex and stops early when no Firebase app exists. Otherwise
 * it builds the Dagger graph, runs startup tasks by priority, configures logging, time zone and
 * feedback loops, then starts Koin and Period Diary Core, and on Android O and later registers
 * notification channels. Order matters here. The component must exist before the startup tasks and
 * AppFeedbackLoops read it. Koin must be started before the passcode store is injected and before
 * fertility data arrives and loads the periods module. The companion holds the built component and
 * an initialized flag.
 */
package com.fenrolor.cacao

import android.annotation.SuppressLint
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDex
import com.fenrolor.cacao.diary.localPeriods
import com.fenrolor.cacao.diary.periodsAfterOngoing
import com.fenrolor.cacao.diary.pregnancies
import com.fenrolor.cacao.fertility.FertilityStore
import com.fenrolor.cacao.model.repository.RepositoryModule
import com.fenrolor.cacao.util.FirebaseScreenTracker
import com.fenrolor.cacao.util.diagnostics.LoggingConfigurator
import com.fenrolor.pdcore.PeriodDiaryCore
import com.fenrolor.pdcore.base.ScreenTracker
import com.fenrolor.pdcore.repository.PasscodeStore
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import app.di.AppComponent2
import app.di.AppModule
import app.di.DaggerAppComponent
import org.koin.dsl.module
import org.koin.core.context.startKoin
import org.koin.core.context.loadKoinModules
import logging.Logger2
import no.nordicsemi.android.dfu.DfuServiceInitiator
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import rx.schedulers.Schedulers
import net.danlew.android.joda.JodaTimeAndroid
import rx.android.schedulers.AndroidSchedulers
import app.state.State
import app.stress.di.StressModule
import app.location.timezone.TimeZoneUpdater

class CacaoApplication : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs in attachBaseContext so extra dex files are loaded before onCreate touches classes
        // in them.
        MultiDex.install(this)
    }

    private fun hasFirebaseApp() = FirebaseApp.getApps(this).isNotEmpty()

    @SuppressLint("MissingPermission")
    override fun onCreate() {
        super.onCreate()

        // Without a Firebase app nothing below runs, so appComponent stays null and any later read
        // of component throws.
        if (!hasFirebaseApp()) return

        JodaTimeAndroid.init(this)

        RemoteConfig.getInstance().fetchAndActivate()

        // Repository work gets the IO scheduler, and StressModule gets the computation scheduler.
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this, State.initial()))
            .repositoryModule(
                RepositoryModule(
                    Schedulers.io()
                )
            )
            .analyticsModule(
                StressModule(
                    Schedulers.computation()
                )
            )
            .build()

        val startupTasks = component.startupTasks()
        // Tasks run in ascending priority, so priorities 2, 0, 1 run as 0, 1, 2. sortedBy is
        // stable, so tasks with equal priorities keep the list's order.
        startupTasks.sortedBy { st -> st.priority }.forEach {
            it.execute()
        }

        LoggingConfigurator.configureLogging(this)
        TimeZoneUpdater.refreshTimeZone(this)

        AppFeedbackLoops.create()

        startKoin {
            androidContext(this@CacaoApplication)
            modules(
                module {
                    single { FirebaseAnalytics.getInstance(get()) }
                    single<ScreenTracker> { FirebaseScreenTracker(get()) }
                },
                PeriodDiaryCore.module("BB Android 3.3.2")
            )
        }

        setUpPeriodDiaryCore()

        // The delegate resolves lazily, so the lookup happens on the next line, against the Koin
        // context started above.
        val passcodeStore: PasscodeStore by inject()
        PeriodDiaryCore.create(this, passcodeStore)

        // NotificationChannel exists only from API 26, so channel setup is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // DFU
            DfuServiceInitiator.createDfuNotificationChannel(this)

            // Connected device channel
            val channelId = "connected_device_channel"
            val name = "Background connections"
            val importance = NotificationManager.IMPORTANCE_LOW
            // All three channels share IMPORTANCE_LOW and hide badges; only the file channel uses
            // private lockscreen visibility.
            val channel = NotificationChannel(channelId, name, importance).apply {
                description = "Shows a notification when a device is connected in background."
                setShowBadge(false)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            val fileChannelId = "file_saved_channel"
            val fileName = "Files"
            val fileChannel = NotificationChannel(fileChannelId, fileName, importance).apply {
                description = "Shows notifications when new files has been saved."
                setShowBadge(false)
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            }

            val channelProximityWarningsId = "proximity_warnings_channel"
            val channelProximityWarningsName = "Proximity warnings"
            val proximityWarningsChannel = NotificationChannel(channelProximityWarningsId, channelProximityWarningsName, importance).apply {
                description = "channel_proximity_warnings_description"
                setShowBadge(false)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }

            val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            nm.createNotificationChannel(channel)
            nm.createNotificationChannel(fileChannel)
            nm.createNotificationChannel(proximityWarningsChannel)
        }
    }

    private fun setUpPeriodDiaryCore() {
        val appComponent = component

        val fertilityRepository = appComponent.fertilityManager()
        // Fertility models are read on the IO scheduler and handed over on the main thread.
        // first() takes one emission and unsubscribes; a stream that completes empty fails with
        // NoSuchElementException, which reaches logPeriodDiaryError.
        fertilityRepository.fertilityModels
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .first()
            .subscribe(
                { fs -> configurePeriodDiaryCore(fs) },
                { err -> logPeriodDiaryError(err) }
            )
    }

    companion object CacaoApplicationHolder {
        /**
         * Only changed through setInitialized; onCreate does not set it.
         */
        private var initialized: Boolean = false
        private var appComponent: AppComponent2? = null
        val isInitialized: Boolean get() = initialized

        /**
         * Throws NullPointerException until onCreate has built the component.
         */
        val component: AppComponent2 get() = appComponent!!

        /**
         * Null when no Firebase user is signed in.
         */
        val firebaseUserId: String? get() = FirebaseAuth.getInstance().currentUser?.uid

        fun setInitialized(value: Boolean) {
            this.initialized = value
        }

        private fun logPeriodDiaryError(err: Throwable) {
            Logger2.e(err, "Error while setting up Period Diary Core")
        }

        private fun configurePeriodDiaryCore(fertilityStore: FertilityStore) {
            // Local periods come first, followed by the result of periodsAfterOngoing.
            val periods = localPeriods(fertilityStore) + periodsAfterOngoing(fertilityStore)
            val pregnancies = pregnancies(fertilityStore)

            Logger2.d("Set up Period Diary Core with ${pregnancies.size} pregnancies")

            // Adds to the Koin context started in onCreate, so this must not run before startKoin.
            // Here it runs from the first fertility emission, which comes after startKoin.
            loadKoinModules(PeriodDiaryCore.periodsModule(periods, pregnancies))
        }
    }
}
