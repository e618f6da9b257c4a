package com.fenrolor.cacao.diary.settings

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.signedInFirebase
import com.fenrolor.pdcore.utils.installAndroidKeyStoreForTests
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun turningPeriodTrackingOffIsSavedInTheUserSettings() {
        installAndroidKeyStoreForTests()
        val koin = signedInFirebase(ApplicationProvider.getApplicationContext(), "user-rh")
        val firestore = koin.get<FirestoreService>()
        runBlocking {
            firestore.userDocument().set(mapOf("periodDataEncrypted" to false,
                "settings" to mapOf("period_tracking" to true))).await()
        }

        // The settings entry screen as ReproductiveHealthActivity starts it, from its graph.
        // Started but not shown: no layout pass, which the settings_scroll pickers make very slow here.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().start().get()
        val host = NavHostFragment.create(R.navigation.nav_graph_reproductive_health)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.reproductive_health_entry_fragment, host.navController.currentDestination?.id)

        val periodSwitch = activity.findViewById<SwitchCompat>(R.id.period_tracking_switch)
        assertTrue(periodSwitch.isChecked)
        periodSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val saved = runBlocking { firestore.userDocument().get().await() }
        assertEquals(false, saved.get("settings.period_tracking"))
    }
}
