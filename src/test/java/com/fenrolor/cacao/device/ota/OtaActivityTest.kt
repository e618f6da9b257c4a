package com.fenrolor.cacao.device.ota

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.widget.VideoView
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.R
import com.fenrolor.cacao.data.DbReferences
import com.fenrolor.cacao.data.model.Firmware
import com.fenrolor.cacao.data.model.FirmwareConfiguration
import com.fenrolor.cacao.data.model.FirmwarePackage
import com.fenrolor.cacao.data.model.Stability
import com.fenrolor.cacao.data.model.Version
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaActivityTest
import com.fenrolor.cacao.onboarding.DeviceAssignActivity
import com.fenrolor.cacao.onboarding.spring.calibration.CalibrateActivity
import com.fenrolor.cacao.ui.home.view.FromHome
import app.addleaf.LeafConnectingScreenTest
import com.fenrolor.cacao.spring.model.Spring
import com.fenrolor.cacao.settings.SettingsFlowActivity
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cacao.start.Finger
import com.fenrolor.cacao.start.RunningBackend
import com.fenrolor.cacao.start.SignedInUser
import com.fenrolor.cacao.start.StandInRadio
import com.fenrolor.cacao.util.JsonMapper
import com.google.common.hash.Hashing
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.device.StandInDevice
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** B9, a Spring's firmware updates as Settings' notice offers them (two builds, two image sizes): the bottle paired through Settings' Add tracker, then the newest package for its hardware, flashed by Nordic DFU through the bottle's bootloader at its MAC+1. */
@RunWith(AppStart.HostRunner::class)
@Config(shadows = [IvyOtaActivityTest.ProcessInRoot::class, AppStart.HostAccountManager::class])
class OtaActivityTest {

    companion object {
        /** A bottle the backend knows (backend-data.json: spring-1, hardware B1), running the pairing tests' build. */
        private val bottle = StandInDevice("Spring", "C4:BE:84:00:00:04", "SPRING", null, "SP-1.170101000a", "B1", 3900, 0x30000, byteArrayOf(0x5E, 0x1C, 0, 0))

        @JvmField
        @ClassRule
        val backend = RunningBackend()

        @JvmField
        @ClassRule
        val radio = StandInRadio(bottle)
    }

    private var files: HttpServer? = null

    @After
    fun tearDown() {
        files?.stop(0)
    }

    /** The bottle, its bootloader and the update's broadcasts call back on the main looper: it runs while waiting, its clock following real time. */
    private fun waitFor(done: () -> Boolean) {
        FromHome.live(done, 60000)
    }

    /**
     * The calibration screen the intent opens, the user pausing 3 s before each step (and before the empty measurement
     * until the screen's keep-alive has reached the bottle keepAlives times): empty, full, the lid closed, each step's clip
     * played to its end; the completed step ends it, and the bottle keeps the calibration measured.
     */
    private fun calibrated(intent: Intent?, empty: Int, full: Int, keepAlives: Int = 0) {
        val calibration = Robolectric.buildActivity(CalibrateActivity::class.java, intent).setup()
        val calibrate = calibration.get()
        fun shown(id: Int) = calibrate.findViewById<View>(id).isShown
        fun clipPlayed() = shadowOf(calibrate.findViewById<VideoView>(R.id.video_view)).onCompletionListener.onCompletion(MediaPlayer())
        fun step(id: Int) {
            FromHome.live({ false }, 3000)
            Finger.tap(calibrate.findViewById(id))
        }
        bottle.weighs(empty)
        step(R.id.initiate_calibration)
        waitFor { shown(R.id.screen_calibration_empty) }
        clipPlayed()
        waitFor { shown(R.id.perform_empty_measurement_now) }
        val alive = bottle.received().count { it == "dt" } + keepAlives
        assertTrue(FromHome.live({ bottle.received().count { it == "dt" } >= alive }, 20000))
        step(R.id.perform_empty_measurement_now)
        waitFor { shown(R.id.screen_calibration_full) }
        bottle.weighs(full)
        clipPlayed()
        waitFor { shown(R.id.perform_full_measurement_now) }
        step(R.id.perform_full_measurement_now)
        waitFor { !shown(R.id.perform_full_measurement_now) }
        clipPlayed()
        waitFor { shown(R.id.perform_full_measurement_now) }
        step(R.id.perform_full_measurement_now)
        waitFor { shown(R.id.screen_calibration_completed) }
        step(R.id.completed_measurement)
        // the system's part: the finished screen goes
        assertTrue(calibrate.isFinishing)
        calibration.pause().stop().destroy()
        var stored: Spring.Calibration? = null
        val springs = CacaoApplication.component.springRepository().spring("spring-1").subscribe { stored = it.value()?.calibration() }
        waitFor { stored?.empty() == empty && stored?.full() == full }
        springs.unsubscribe()
        assertEquals(listOf(empty, full), listOf(stored?.empty(), stored?.full()))
    }

    @Test
    fun springPairedThroughTheScreensIsFlashedThroughItsBootloaderAndItsNewBuildKept() {
        val app = RuntimeEnvironment.getApplication()
        SignedInUser.signUp("spring-update@example.com", "secret-1")
        // paired as a user pairs it: Settings' Add tracker, the Spring card, Activate, the assign screens' yes and done
        val selection = LeafConnectingScreenTest.openNear({ LeafConnectingScreenTest.fromHomesAddTracker() }, bottle, R.id.spring, R.id.activate)
        var started: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == DeviceAssignActivity::class.java.name }?.also { started = it } != null }
        val assign = Robolectric.buildActivity(DeviceAssignActivity::class.java, started).setup().get()
        shadowOf(assign).nextStartedActivity?.let { shadowOf(assign).receiveResult(it, Activity.RESULT_OK, null) }
        waitFor { assign.findViewById<View>(R.id.retryButton) != null }
        Finger.tap(assign.findViewById(R.id.retryButton))
        waitFor { assign.findViewById<View>(R.id.doneButton) != null }
        Finger.tap(assign.findViewById(R.id.doneButton))
        // then calibrated, as the flow goes on
        shadowOf(selection).receiveResult(started, shadowOf(assign).resultCode, shadowOf(assign).resultIntent)
        calibrated(shadowOf(selection).nextStartedActivity, 1012, 1788)
        // and again from Settings' bottle row, with other values
        Finger.tap(FromHome.home().findViewById(R.id.ivSettings))
        val bottleSettings = FromHome.started(SettingsFlowActivity::class.java)
        FromHome.tap(bottleSettings.findViewById<android.view.ViewGroup>(R.id.device_container).getChildAt(0).findViewById(R.id.device_container))
        FromHome.tap(bottleSettings.findViewById(R.id.calibrate))
        calibrated(shadowOf(bottleSettings).nextStartedActivity, 1150, 1900, keepAlives = 3)
        bottleSettings.finish()
        var spring: Spring? = null
        val springs = CacaoApplication.component.springRepository().spring("spring-1").subscribe { spring = it }
        waitFor { spring != null }
        // the newer packages, Nordic DFU zips of two image sizes, where their firmware entries say they can be downloaded
        fun zip(imageSize: Int) = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use {
                it.putNextEntry(ZipEntry("manifest.json"))
                it.write("""{"manifest":{"application":{"bin_file":"sp.bin","dat_file":"sp.dat"}}}""".toByteArray())
                it.putNextEntry(ZipEntry("sp.dat"))
                it.write(byteArrayOf(0x12, 0x34))
                it.putNextEntry(ZipEntry("sp.bin"))
                it.write(ByteArray(imageSize) { i -> i.toByte() })
            }
        }.toByteArray()
        val zips = mapOf(180101000 to zip(300), 190101000 to zip(512))
        files = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/spring/") { exchange ->
                val zip = zips.getValue(exchange.requestURI.path.removePrefix("/spring/").removeSuffix(".zip").toInt())
                exchange.sendResponseHeaders(200, zip.size.toLong())
                exchange.responseBody.write(zip)
                exchange.close()
            }
            start()
        }
        val configuration = FirmwareConfiguration(1000, 60, 5)
        val packages = mutableMapOf<String, FirmwarePackage>()
        fun release(major: Int, build: Int) {
            packages["p$build"] = FirmwarePackage(Version(major, build), Firmware(Hashing.md5().hashBytes(zips[build] ?: byteArrayOf()).toString(),
                URL("http://127.0.0.1:${files!!.address.port}/spring/$build.zip")), mapOf(Stability.stable to configuration))
            DbReferences.Firmware.firmware(DeviceType.SPRING, spring!!.hardwareRevision).setValue(JsonMapper.convertToMap(packages))
        }
        /** Settings from home: the bottle's row, and under it its notice. */
        fun notice(): Pair<Activity, View> {
            Finger.tap(FromHome.home().findViewById(R.id.ivSettings))
            val settings = FromHome.started(SettingsFlowActivity::class.java)
            val devices = settings.findViewById<android.view.ViewGroup>(R.id.device_container)
            waitFor { devices.childCount > 1 }
            return settings to devices.getChildAt(1)
        }
        fun View.text() = findViewById<android.widget.TextView>(R.id.text).text.toString()
        // the report's list: a release of the bottle's own major (SP-1) only, none of the API major the app supports
        // (SpringService's DefaultValues.SUPPORTED_API_VERSIONS, 5): the app asks to be updated itself
        release(1, 171101000)
        val (unsupported, appTooOld) = notice()
        assertEquals(app.getString(R.string.device_not_responding), appTooOld.text())
        unsupported.finish()
        packages.clear()
        val run = HashSet<Intent>()
        // the first offer is forced: pairing stores no build for the bottle; the second is optional
        val offers = listOf(R.string.leaf_ota_update_required, R.string.settings_device_update_available).iterator()

        for (build in zips.keys) {
            // a newer package of the supported major for the bottle's hardware, as the firmware repository reads them
            release(5, build)
            bottle.flashes("SP-5.${build}a")
            // Settings: the bottle's row offers the update; its notice opens the update screen, where the user starts it
            val (settings, notice) = notice()
            assertEquals(app.getString(offers.next()), notice.text())
            FromHome.tap(notice.findViewById(R.id.button))
            val activity = FromHome.started(OtaActivity::class.java)
            Finger.tap(activity.findViewById(R.id.start_button))
            waitFor { shadowOf(activity).peekNextStartedActivity() != null }
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, null)
            // the system runs the DFU service the update starts
            waitFor {
                shadowOf(app).allStartedServices
                    .filter { it.component?.className == DfuService::class.java.name && run.add(it) }
                    .forEach { Robolectric.buildService(DfuService::class.java, it).create().startCommand(0, run.size) }
                activity.findViewById<View>(R.id.success_button).visibility == View.VISIBLE
            }

            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.success_button).visibility)
            assertEquals("SP-5.${build}a", bottle.revision())
            assertTrue(bottle.received().any { it.startsWith("adv") })
            waitFor { spring!!.firmwarePackageBuild == build }
            assertEquals(build, spring!!.firmwarePackageBuild)
            Finger.tap(activity.findViewById(R.id.success_button))
            settings.finish()
        }
        springs.unsubscribe()
    }
}
