package com.fenrolor.cacao

import android.app.NotificationManager
import android.os.Looper
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.pdcore.repository.signInToFirebase
import com.google.firebase.database.FirebaseDatabase
import fenrolor.rxjava_traits.traits.ErrorReporter
import logging.Logger2
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.Goal
import com.fenrolor.cacao.data.model.GoalType
import com.fenrolor.cacao.data.model.GoalValue
import com.fenrolor.cacao.datasync.provider.CacaoContract
import com.fenrolor.cacao.model.UserConfig
import org.joda.time.DateTime
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import rx.plugins.RxJavaHooks
import rx.schedulers.Schedulers

/** What CacaoApplication.onCreate sets up for every job: its startup tasks, the log set-up, its feedback loops' error stream, the notification channels. */
@RunWith(AppStart.HostRunner::class)
class CacaoApplicationTest {

    @After
    fun resetSchedulers() = RxJavaHooks.reset()

    @Test
    fun theStartLogsTheLaunchSplitsTheLogAndListsTheSignedInDeviceOnline() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg.startsWith("app_launched") })
        val channels = app.getSystemService(NotificationManager::class.java)
        listOf("connected_device_channel", "file_saved_channel", "proximity_warnings_channel")
            .forEach { assertEquals(it, channels.getNotificationChannel(it)?.id) }

        // Bluetooth lines go to the report file (app.log), the rest to Crashlytics
        Logger2.tag("CoreBluetooth")
        Logger2.log("Started %s", "LeafSync")
        Logger2.error(IllegalStateException("sync broke"), "Sync failed")
        val log = app.getFileStreamPath("app.log").readText()
        assertTrue(log, log.contains("Started LeafSync"))
        assertFalse(log, log.contains("Sync failed"))
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").any { it.throwable?.message == "sync broke" })
        // so do the errors the screens' drivers report (AppFeedbackLoops joins their stream to the log)
        ErrorReporter.report(IllegalStateException("driver broke"))
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").any { it.throwable?.message == "driver broke" })

        // the database task tracks the connection of whoever signs in (its io hop run inline)
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        signInToFirebase("user-start")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(FirebaseDatabase.getInstance().getReference("v0/users/user-start/connections").get().result.exists())
    }

    @Test
    fun todaysDynamicHydrationGoalIsTailoredToTheSignedInUser() {
        val app = RuntimeEnvironment.getApplication()
        RxJavaHooks.setOnIOScheduler { Schedulers.immediate() }
        CacaoApplication.component.userConfigRepository().insert(UserConfig().apply {
            weight = BigDecimal(60); weightMeasure = UserConfig.WeightMeasure.kg
            height = BigDecimal(170); heightMeasure = UserConfig.HeightMeasure.cm
            dateOfBirth = java.sql.Date.valueOf("1990-01-01")
        }, CacaoContract.SyncStatus.SYNCED, 1)
        signInToFirebase("user-goal")
        shadowOf(Looper.getMainLooper()).idle()

        val now = DateTime.now()
        CacaoApplication.component.hydrationGoalRepository().save(Goal(now, GoalType.DYNAMIC, "litre", listOf(GoalValue(now, 1.0)), null))
        // the tailored goal is worked out on the repositories' own io threads (made at the start, before the test's io hook): wait for it
        val day = DbReferences.Goals.forUser("user-goal").child(now.toString("yyyy-MM-dd"))
        shadowOf(Looper.getMainLooper()).idle()
        var today = day.get().result
        for (wait in 0 until 300) {
            if (today.child("metadata").exists()) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            today = day.get().result
        }
        assertEquals("DYNAMIC", today.child("type").value)
        assertTrue(today.child("metadata/recommendedDailyValueInLiters").value as Double > 1.0)
    }
}
