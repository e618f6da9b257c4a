/*
 * Checks that AnalyticsTracker.trackScreen leaves exactly one screen_view entry among the
 * FirebaseAnalytics log lines that ShadowLog records, and that the entry names the screen. single
 * fails if there is none or more than one.
 */
package com.fenrolor.cacao

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTrackerTest {

    private fun firebaseEvents() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun screenViewsCarryTheScreenNameForFirebase() {
        AnalyticsTracker.getInstance(ApplicationProvider.getApplicationContext()).trackScreen("Home")

        val screenView = firebaseEvents().single { it.startsWith("screen_view") }
        // The message is passed as the assertion text, so a failure shows the whole entry.
        assertTrue(screenView, screenView.contains("screen_name=Home"))
    }
}
