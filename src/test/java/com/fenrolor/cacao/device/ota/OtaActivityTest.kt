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

/** B9, a Spring's firmware update as Settings' notice opens it: the newest package for its hardware, flashed by Nordic DFU through the bottle's bootloader at its MAC+1. */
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
        // the newer package, a Nordic DFU zip, where its firmware entry says it can be downloaded
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use {
                it.putNextEntry(ZipEntry("manifest.json"))
                it.write("""{"manifest":{"application":{"bin_file":"sp.bin","dat_file":"sp.dat"}}}""".toByteArray())
                it.putNextEntry(ZipEntry("sp.dat"))
                it.write(byteArrayOf(0x12, 0x34))
                it.putNextEntry(ZipEntry("sp.bin"))
                it.write(ByteArray(300) { i -> i.toByte() })
            }
        }.toByteArray()
        files = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/spring/180101000.zip") { exchange ->
                exchange.sendResponseHeaders(200, zip.size.toLong())
                exchange.responseBody.write(zip)
                exchange.close()
            }
            start()
        }
        val configuration = FirmwareConfiguration(1000, 60, 5)
        fun firmwarePackage(build: Int, checksum: String, url: String) =
            FirmwarePackage(Version(5, build), Firmware(checksum, URL(url)), mapOf(Stability.stable to configuration))
        // the packages for the bottle's hardware, as the firmware repository reads them
        DbReferences.Firmware.firmware(DeviceType.SPRING, "B1").setValue(JsonMapper.convertToMap(mapOf(
            "p170101000" to firmwarePackage(170101000, "00", "http://127.0.0.1/spring/170101000.zip"),
            "p180101000" to firmwarePackage(180101000, Hashing.md5().hashBytes(zip).toString(),
                "http://127.0.0.1:${files!!.address.port}/spring/180101000.zip"))))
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
        val run = HashSet<Intent>()
        waitFor {
            shadowOf(app).allStartedServices
                .filter { it.component?.className == DfuService::class.java.name && run.add(it) }
                .forEach { Robolectric.buildService(DfuService::class.java, it).create().startCommand(0, run.size) }
            activity.findViewById<View>(R.id.success_button).visibility == View.VISIBLE
        }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.success_button).visibility)
        assertEquals("SP-5.180101000a", bottle.revision())
        assertTrue(bottle.received().any { it.startsWith("adv") })
        waitFor { spring!!.firmwarePackageBuild == 180101000 }
        springs.unsubscribe()
        assertEquals(180101000, spring!!.firmwarePackageBuild)
    }
}
