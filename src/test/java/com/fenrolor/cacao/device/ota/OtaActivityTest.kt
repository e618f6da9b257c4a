package com.fenrolor.cacao.device.ota

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.view.View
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
import com.fenrolor.cacao.spring.model.Spring
import com.fenrolor.cacao.settings.SettingsFlowActivity
import com.fenrolor.cacao.settings.SettingsScreen
import com.fenrolor.cacao.start.AppStart
import com.fenrolor.cacao.start.Finger
import com.fenrolor.cacao.start.StandInRadio
import com.fenrolor.cacao.util.JsonMapper
import com.fenrolor.pdcore.repository.signInToFirebase
import com.google.common.hash.Hashing
import com.sun.net.httpserver.HttpServer
import org.joda.time.DateTime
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
import org.robolectric.shadows.ShadowLooper
import standin.device.StandInDevice
import standin.device.StandInGatt
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** B9, a Spring's firmware updates as Settings' notice offers them (two builds, two image sizes): the newest package for its hardware, flashed by Nordic DFU through the bottle's bootloader at its MAC+1. */
@RunWith(AppStart.HostRunner::class)
@Config(shadows = [IvyOtaActivityTest.ProcessInRoot::class])
class OtaActivityTest {

    companion object {
        private const val ADDRESS = "D0:11:22:33:44:5F"
        private val bottle = StandInDevice("Spring", ADDRESS, "SPRING", null, "SP-5.170101000a", "B1", 3900, 0x30000, byteArrayOf(0))
            .flashes("SP-5.180101000a")

        @JvmField
        @ClassRule
        val radio = StandInRadio(bottle)
    }

    private var files: HttpServer? = null

    @After
    fun tearDown() {
        files?.stop(0)
    }

    /** The bottle, its bootloader and the update's broadcasts call back on the main looper: it runs while waiting. */
    private fun waitFor(done: () -> Boolean) {
        for (wait in 0 until 600) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(100)
        }
    }

    @Test
    fun springIsFlashedThroughItsBootloaderAndItsNewBuildKept() {
        val app = RuntimeEnvironment.getApplication()
        signInToFirebase("spring-user")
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
        val packages = mutableMapOf("p170101000" to FirmwarePackage(Version(5, 170101000),
            Firmware("00", URL("http://127.0.0.1/spring/170101000.zip")), mapOf(Stability.stable to configuration)))
        // the user's calibrated bottle, running the older build
        DbReferences.Spring.spring("spring-user", "spring-5").setValue(JsonMapper.convertToMap(Spring.Value.builder()
            .bluetoothAddress(ADDRESS).hardwareRevision("B1").firmwarePackageBuild(170101000).title("Spring")
            .calibration(Spring.Calibration.builder().empty(1200).full(1700).time(DateTime.now()).build()).build()))
        // the bottle as the app reads it (its listeners are called on the main looper)
        var spring: Spring? = null
        val springs = CacaoApplication.component.springRepository().spring("spring-5").subscribe { spring = it }
        waitFor { spring != null }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        StandInGatt.attach(bottle)
        StandInRadio.grantPermissions()
        val run = HashSet<Intent>()

        for ((build, zip) in zips) {
            // a newer package for the bottle's hardware, as the firmware repository reads them
            packages["p$build"] = FirmwarePackage(Version(5, build), Firmware(Hashing.md5().hashBytes(zip).toString(),
                URL("http://127.0.0.1:${files!!.address.port}/spring/$build.zip")), mapOf(Stability.stable to configuration))
            DbReferences.Firmware.firmware(DeviceType.SPRING, "B1").setValue(JsonMapper.convertToMap(packages))
            bottle.flashes("SP-5.${build}a")
            // Settings: the bottle's row offers the update; its notice opens the update screen, where the user starts it
            val settings = Robolectric.buildActivity(SettingsFlowActivity::class.java, SettingsFlowActivity.createIntent(app, SettingsScreen.create())).setup().get()
            val devices = settings.findViewById<android.view.ViewGroup>(R.id.device_container)
            waitFor { devices.childCount > 1 }
            // the bottle's row, then its notice
            val notice = devices.getChildAt(1)
            assertEquals(app.getString(R.string.settings_device_update_available), notice.findViewById<android.widget.TextView>(R.id.text).text.toString())
            Finger.tap(notice.findViewById(R.id.button))
            val activity = Robolectric.buildActivity(OtaActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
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
            activity.finish()
            settings.finish()
        }
        springs.unsubscribe()
    }
}
