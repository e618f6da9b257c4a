/*
 * Checks the reproductive-health consent screen as Settings opens it. The test ticks the agree
 * checkbox, taps OK and drains the main looper. It then expects the local trackMenstrualCycle flag
 * to be true and the stored ReproductiveHealth to equal (true, true). Finally, the screen must be
 * finishing.
 */
package com.fenrolor.cacao.legal

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.model.ReproductiveHealth
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cacao.start.Finger
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils
import com.fenrolor.pdcore.repository.idleUntil
import com.fenrolor.pdcore.repository.signedInDiaryUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class ReproductiveHealthLegalActivityTest {

    @Test
    fun acceptingFromSettingsRecordsTheConsentAndTurnsCycleTrackingOn() {
        // The signed-in user with a local config row, where the diary switch is kept
        signedInDiaryUser("user-consent")
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The screen Settings' reproductive-health row opens
        val intent = ReproductiveHealthLegalActivity.newIntent(app, ReproductiveHealthLegalScreen.create(true))
        val activity = Robolectric.buildActivity(ReproductiveHealthLegalActivity::class.java, intent).setup().get()

        Finger.tap(activity.findViewById(R.id.checkbox_i_agree))
        Finger.tap(activity.findViewById(R.id.button_ok))
        // Drains the work the taps posted before anything stored is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The default is false, so a missing key fails the test.
        assertTrue(UserMetadataUtils.loadBoolean(app, "trackMenstrualCycle", false))
        var stored: ReproductiveHealth? = null
        // first() takes one emission, and the callback fills stored; idleUntil waits until it is
        // no longer null.
        CacaoApplication.component.legalRepository().getReproductiveHealth().first().subscribe { stored = it }
        idleUntil(50) { stored != null }
        assertEquals(ReproductiveHealth(true, true), stored)
        assertTrue(activity.isFinishing)
    }
}
