/*
 * Two tests of bottle calibration. The first starts the calibration activity for a Spring device
 * whose address matches the bottle served by the radio rule. It then plays each step: tap, wait,
 * end the clip, wait for the measure button, tap. The bottle's reading is set to 1200 before the
 * empty measurement and to 1700 before the full one. The test then waits for the repository to
 * hold the spring's calibration. Every wait goes through waitFor, which idles the main looper and
 * sleeps so the bottle's own thread can answer. The second test feeds calibration states to react
 * and tracks whether its keep-alive stream is subscribed.
 */
package com.fenrolor.cacao.onboarding.spring.calibration

import android.view.View
import android.widget.VideoView
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.device.model.PeripheralDevice
import com.fenrolor.cacao.spring.model.Spring
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cacao.start.StandInRadio
import com.fenrolor.pdcore.repository.signInToFirebase
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.device.StandInDevice
import fenrolor.rxjava_traits.traits.drive
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import rx.Observable
import rx.subjects.PublishSubject

/** B8: the bottle is calibrated with an empty and a full measurement, and the calibration is kept with the bottle. */
@RunWith(AppStart.HostRunner::class)
class CalibrateActivityTest {

    companion object {
        private const val ADDRESS = "D0:11:22:33:44:57"
        /**
         * The radio rule serves this object, and the test changes its reading with weighs, so each
         * measurement reads the weight set just before it.
         */
        private val bottle = StandInDevice("Spring", ADDRESS, "SPRING", null, "SP-1.170101000a", "B1", 3900, 0x30000, byteArrayOf(0))

        /**
         * JvmField exposes the companion property as a public static field, which JUnit needs in
         * order to find a ClassRule.
         */
        @JvmField
        @ClassRule
        val radio = StandInRadio(bottle)
    }

    /**
     * Its address matches the radio's bottle, and its object id is the key the calibration is read
     * back under at the end.
     */
    private val spring = object : PeripheralDevice {
        override val bluetoothAddress = ADDRESS
        override val deviceType = DeviceType.SPRING
        override val objectId = "spring-3"
    }

    /** The bottle answers on its own thread and the views on the main looper: both run while waiting. */
    private fun waitFor(done: () -> Boolean) {
        // Up to 200 rounds of 100 ms, about 20 s; the condition is checked after each idle, so a
        // step that is already done returns without sleeping.
        for (wait in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun emptyAndFullMeasurementsAreKeptAsTheBottlesCalibration() {
        signInToFirebase("spring-user")
        // Set before the activity starts, so the empty measurement reads 1200.
        bottle.weighs(1200)
        val activity = Robolectric.buildActivity(CalibrateActivity::class.java,
            CalibrateActivity.createIntent(RuntimeEnvironment.getApplication(), spring)).setup().get()
        fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
        fun click(id: Int) = activity.findViewById<View>(id).performClick()
        // each step's clip played to its end lets the user go on
        fun clipPlayed() = shadowOf(activity.findViewById<VideoView>(R.id.video_view)).onCompletionListener.onCompletion(android.media.MediaPlayer())

        click(R.id.initiate_calibration)
        waitFor { shown(R.id.screen_calibration_empty) }
        clipPlayed()
        waitFor { shown(R.id.perform_empty_measurement_now) }
        click(R.id.perform_empty_measurement_now)
        waitFor { shown(R.id.screen_calibration_full) }
        // Changed after the empty step has finished and before the full clip ends, so only the
        // full measurement reads 1700.
        bottle.weighs(1700)
        clipPlayed()
        waitFor { shown(R.id.perform_full_measurement_now) }
        click(R.id.perform_full_measurement_now)
        // the next step: close the lid, then its clip
        waitFor { !shown(R.id.perform_full_measurement_now) }
        clipPlayed()
        waitFor { shown(R.id.perform_full_measurement_now) }
        click(R.id.perform_full_measurement_now)
        waitFor { shown(R.id.screen_calibration_completed) }

        var calibration: Spring.Calibration? = null
        // The subscription keeps writing, and value() can be null until the spring is stored, so
        // calibration stays null until a stored spring carries one.
        CacaoApplication.component.springRepository().spring("spring-3").subscribe { calibration = it.value()?.calibration() }
        waitFor { calibration != null }
        // Worked through: empty is 1200 from the first weighs and full is 1700 from the second, so
        // swapped steps would fail both checks.
        assertEquals(1200, calibration!!.empty())
        assertEquals(1700, calibration!!.full())
    }

    /** Keep-alive runs while a step waits on the user and stops once the measurement starts. */
    @Test
    fun keepAliveStopsWhenTheMeasurementStarts() {
        val states = PublishSubject.create<CalibrationState>()
        var keptAlive = false
        react<CalibrationState, Unit, Unit>(CalibrationState::isKeepAliveState) {
            // The inner stream never emits; the flag is set on subscribe and cleared on
            // unsubscribe, so it shows whether react keeps the keep-alive running.
            Observable.never<Unit>().doOnSubscribe { keptAlive = true }.doOnUnsubscribe { keptAlive = false }.driveLoggingErrors()
        }(states.driveLoggingErrors()).drive()

        // A state that waits on the user is expected to start keep-alive; the looper is idled
        // because delivery may go through the main thread.
        states.onNext(CalibrationState.MeasureEmpty(true))
        ShadowLooper.idleMainLooper()
        assertTrue(keptAlive)
        // Moving to the measurement state must unsubscribe the keep-alive stream, which clears the
        // flag again.
        states.onNext(CalibrationState.PerformMeasurementNow(R.string.keep_still_message) { CalibrationState.Waiting })
        ShadowLooper.idleMainLooper()
        assertFalse(keptAlive)
    }
}
