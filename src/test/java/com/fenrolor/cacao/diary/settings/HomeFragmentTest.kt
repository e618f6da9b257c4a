/*
 * Checks that reproductive-health settings changed on screen end up in the user's document. The
 * first test signs up a fresh account against the backend the class rule provides and taps through
 * home and the settings hub to the reproductive-health page. It turns the cycle and period wheels
 * with real touch events through tapNextRow, then polls the document after the page pauses. The
 * second test seeds period tracking on, opens the page from its launcher intent, taps the switch
 * and reads the stored setting.
 */
package com.fenrolor.cacao.diary.settings

import android.os.Looper
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.fenrolor.cacao.R
import com.fenrolor.pdcore.repository.FirestoreService
import com.fenrolor.pdcore.repository.signedInDiaryUser
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cacao.start.Finger
import com.fenrolor.cacao.ui.home.view.FromHome
import com.fenrolor.customvaluepicker.ExpandableNumberPicker
import com.fenrolor.pdcore.repository.idleUntil
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppStart.HostRunner::class)
class HomeFragmentTest {
    companion object {
        /**
         * One backend serves the whole class; as a class rule it wraps every test here.
         */
        @get:ClassRule @JvmStatic val backend = com.fenrolor.cacao.start.RunningBackend()
    }

    /** A finger's tap at the centre of the wheel's row below its value: the wheel turns one value up. */
    private fun tapNextRow(wheel: android.view.View) {
        // Scrolls the wheel into view first, so the touch coordinates below fall inside the
        // window.
        wheel.requestRectangleOnScreen(android.graphics.Rect(0, 0, wheel.width, wheel.height), true)
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { wheel.getLocationInWindow(it) }
        val x = at[0] + wheel.width / 2f
        // Five sixths of the height is the centre of the lowest third, which is the row under the
        // value when the wheel shows three rows. For a 300-pixel wheel the tap lands 250 pixels
        // below its top.
        val y = at[1] + wheel.height * 5 / 6f
        assertTrue("the wheel's next row lies in the window", wheel.height > 0 && y < wheel.rootView.height)
        val down = android.os.SystemClock.uptimeMillis()
        wheel.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0))
        // Both events share the down time and the same point, and the up comes 50 ms after the
        // down with no move in between.
        wheel.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, x, y, 0))
        // The screen's frames, drawn as the display draws them, run the wheel's scroll to its value
        repeat(3) {
            // Each round advances the main-looper clock half a second and draws the wheel once
            // into an off-screen bitmap of its size, so three rounds cover 1.5 s.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
            wheel.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(wheel.width, wheel.height, android.graphics.Bitmap.Config.ARGB_8888)))
        }
    }

    @Test
    fun cycleAndPeriodLengthsTurnedOnTheSettingsWheelsAreStored() {
        // nanoTime makes the account new on every run, so no earlier settings carry over.
        com.fenrolor.cacao.start.SignedInUser.signUp("lengths" + System.nanoTime() + "@example.com", "secret-1")
        val uid = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser!!.uid
        val firestore = com.fenrolor.pdcore.repository.signedInDiaryUser(uid).get<FirestoreService>()
        com.fenrolor.cacao.data.DbReferences.Legal.reproductiveHealth(uid).setValue(mapOf("agreed" to true, "dismissed" to false))
        // Home's settings button, the hub's reproductive-health row
        Finger.tap(FromHome.home().findViewById(R.id.ivSettings))
        val hub = FromHome.started(com.fenrolor.cacao.settings.SettingsFlowActivity::class.java)
        Finger.tap(hub.findViewById(2131363436))
        var started: android.content.Intent?
        do started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        while (started != null && started.component?.className != ReproductiveHealthActivity::class.java.name)
        val page = Robolectric.buildActivity(ReproductiveHealthActivity::class.java, started).setup()
        val settings = page.get()
        val cycle = settings.findViewById<ExpandableNumberPicker>(R.id.cycle_length_picker)
        val period = settings.findViewById<ExpandableNumberPicker>(R.id.period_length_picker)
        // The cycle wheel starts at 28, so the five taps below give 33.
        idleUntil { cycle.picker?.number == 28 }
        // Only one wheel open at a time: the header opens it, the other closes
        Finger.tap(cycle.binding.headerContainer)
        // The header toggles its wheel, so a second tap reopens it if the first one closed it.
        if (!cycle.binding.pickerContainer.isShown) Finger.tap(cycle.binding.headerContainer)
        repeat(5) { tapNextRow(cycle.picker!!) }
        Finger.tap(period.binding.headerContainer)
        if (!period.binding.pickerContainer.isShown) Finger.tap(period.binding.headerContainer)
        // One tap turns the period wheel to 6.
        tapNextRow(period.picker!!)
        assertEquals("33", cycle.binding.pickerValue.text.toString())
        assertEquals("6", period.binding.pickerValue.text.toString())

        // Stored as the page leaves the screen
        page.pause()
        // Polls the document until the last value written appears, then reads it once more for
        // both asserts. The values are stored as strings.
        idleUntil { runBlocking { firestore.userDocument().get().await() }.get("settings.period_length") == "6" }
        val saved = runBlocking { firestore.userDocument().get().await() }
        assertEquals("33", saved.get("settings.cycle_length"))
        assertEquals("6", saved.get("settings.period_length"))
    }

    @Test
    fun turningPeriodTrackingOffIsSavedInTheUserSettings() {
        val koin = signedInDiaryUser("user-rh")
        val firestore = koin.get<FirestoreService>()
        runBlocking {
            // update replaces the whole settings map with one that has tracking on, so the switch
            // starts checked.
            firestore.userDocument().update(mapOf("settings" to mapOf("period_tracking" to true))).await()
        }

        // The intent Settings' reproductive-health row starts
        val intent = ReproductiveHealthActivity.Launcher.createIntent(ApplicationProvider.getApplicationContext(), null)
        val activity = Robolectric.buildActivity(ReproductiveHealthActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The page opens on the entry fragment.
        assertEquals(R.id.reproductive_health_entry_fragment, host.navController.currentDestination?.id)

        val periodSwitch = activity.findViewById<SwitchCompat>(R.id.period_tracking_switch)
        assertTrue(periodSwitch.isChecked)
        Finger.tap(periodSwitch)
        shadowOf(Looper.getMainLooper()).idle()

        // Read right after idling the main looper, without polling.
        val saved = runBlocking { firestore.userDocument().get().await() }
        assertEquals(false, saved.get("settings.period_tracking"))
    }
}
