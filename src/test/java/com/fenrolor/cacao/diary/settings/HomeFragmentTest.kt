package com.fenrolor.cacao.diary.settings

import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.signedInDiaryUser
import com.fenrolor.cacao.start.AppStart
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class HomeFragmentTest {

    @Test
    fun turningPeriodTrackingOffIsSavedInTheUserSettings() {
        val koin = signedInDiaryUser("user-rh")
        val firestore = koin.get<FirestoreService>()
        runBlocking {
            firestore.userDocument().update(mapOf("settings" to mapOf("period_tracking" to true))).await()
        }

        // The intent Settings' reproductive-health row starts.
        // Started but not shown: no layout pass, which the settings_scroll pickers make very slow here.
        val intent = ReproductiveHealthActivity.Launcher.createIntent(ApplicationProvider.getApplicationContext(), null)
        val activity = Robolectric.buildActivity(ReproductiveHealthActivity::class.java, intent).create().start().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertEquals(R.id.reproductive_health_entry_fragment, host.navController.currentDestination?.id)

        val periodSwitch = activity.findViewById<SwitchCompat>(R.id.period_tracking_switch)
        assertTrue(periodSwitch.isChecked)
        periodSwitch.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val saved = runBlocking { firestore.userDocument().get().await() }
        assertEquals(false, saved.get("settings.period_tracking"))
    }
}
