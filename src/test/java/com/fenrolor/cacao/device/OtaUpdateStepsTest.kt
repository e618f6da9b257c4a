/*
 * Runs a Spring firmware update end to end through otaUpdateFeedbackLoop, driven by Driver.system
 * from the Connect step, against a StandInDevice bottle behind BleClientManager. runUpdate wires
 * up the connection, a firmware source, a build saver and a transfer that reports 0.5 then 1.0. It
 * collects every command until Finish or an error state, and steps reduces those commands to their
 * OTA steps. One test checks the full successful sequence and the saved build. The other checks
 * that a network failure, and a version mismatch after flashing, each end in an error state with
 * nothing saved.
 */
package com.fenrolor.cacao.device

import android.os.Looper
import bluetooth.connection.BleClientManager
import com.fenrolor.cacao.data.model.Firmware
import com.fenrolor.cacao.data.model.FirmwareConfiguration
import com.fenrolor.cacao.data.model.FirmwarePackage
import com.fenrolor.cacao.data.model.Version
import com.fenrolor.cacao.device.FlowState.OtaUpdateStep
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.device.model.PeripheralDevice
import com.fenrolor.cacao.device.ota.OtaState
import com.fenrolor.cacao.device.ota.toUiState
import com.fenrolor.cacao.device.spring.SpringConnectedDevice
import fenrolor.rxjava_traits.statemachine.StateCommand
import fenrolor.rxjava_traits.traits.Driver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rx.Observable
import rx.Single
import standin.device.StandInBleClient
import standin.device.StandInDevice
import java.net.URI
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList

/** A Spring firmware update, step by step, through the OTA feedback loop against a stand-in bottle reached through the app's BLE client manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OtaUpdateStepsTest {

    private val address = "D0:11:22:33:44:56"
    /**
     * This identity shares the bottle's address, so connect reaches the bottle.
     */
    private val spring = object : PeripheralDevice {
        override val bluetoothAddress = address
        override val deviceType = DeviceType.SPRING
        override val objectId = "spring-2"
    }
    private val configuration = FirmwareConfiguration(1000, 60, 5)
    private val uri = URI("file:/firmware/spring.zip")

    @After
    fun tearDown() {
        BleClientManager.radio = null
    }

    private fun firmwarePackage(version: Version) =
        FirmwarePackage(version, Firmware("00", URL("http://localhost/spring.zip")), emptyMap())

    /** Runs the update loop as DeviceStateMachine does, until it finishes; returns every command. */
    private fun runUpdate(
        bottle: StandInDevice,
        deviceFirmware: (DeviceIdentity) -> Single<Triple<FirmwarePackage, FirmwareConfiguration, URI>>,
        saved: MutableList<Int>
    ): List<StateCommand<PeripheralDevice, FlowState>> {
        BleClientManager.radio = StandInBleClient(bottle)
        val manager = BleClientManager.create(RuntimeEnvironment.getApplication())
        // Maps each connection the manager emits for the address to Connected wrapping a
        // SpringConnectedDevice.
        val connect = { _: PeripheralDevice ->
            manager.getConnection(address).map { ConnectionState.Connected(SpringConnectedDevice(it), false) as ConnectionState }
        }
        // The subscription adds commands while the test thread reads the list in its wait loop, so
        // the list has to tolerate concurrent reads and writes.
        val commands = CopyOnWriteArrayList<StateCommand<PeripheralDevice, FlowState>>()
        // The reducer returns each event as the new state, so every command the loop emits reaches
        // commands unchanged. The saver records builds in saved, and the transfer emits 0.5 then
        // 1.0.
        val subscription = Driver.system(
            DeviceStateMachine.update(spring, FlowState.OtaUpdateState(OtaUpdateStep.Connect)),
            { _, event -> event },
            otaUpdateFeedbackLoop(spring, connect, deviceFirmware,
                { _, build -> saved.add(build); Single.just(Unit) },
                { _, _ -> Observable.just(0.5, 1.0) })
        ).asObservable().subscribe { commands.add(it) }
        // The test idles the main looper every 10 ms until a finishing command arrives or 30
        // seconds pass.
        val deadline = System.currentTimeMillis() + 30000
        // A command ends the run when it is a Finish, or an Update whose new state is an
        // ErrorState.
        val ended = { c: StateCommand<PeripheralDevice, FlowState> -> c is StateCommand.Finish || (c as StateCommand.Update).state.second is FlowState.ErrorState }
        while (commands.none(ended) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Unsubscribing stops the loop, so nothing keeps running into the next test.
        subscription.unsubscribe()
        return commands
    }

    /**
     * Keeps only the OTA steps of Update commands and drops Finish and error states. The caller
     * applies distinct to collapse repeated steps.
     */
    private fun steps(commands: List<StateCommand<PeripheralDevice, FlowState>>) =
        commands.mapNotNull { ((it as? StateCommand.Update)?.state?.second as? FlowState.OtaUpdateState)?.otaUpdateState }

    @Test
    fun springIsSwitchedToUpdateModeFlashedConfiguredAndItsBuildSaved() {
        val bottle = StandInDevice("Spring", address, "SPRING", null, "SP-1.170101000a", "B1", 3900, 0x30000, byteArrayOf(0))
        val saved = mutableListOf<Int>()
        // Build 170101000 matches the build in the bottle's firmware string, so CheckVersion
        // passes after flashing.
        val firmware = firmwarePackage(Version(1, 170101000))
        val commands = runUpdate(bottle, { Single.just(Triple(firmware, configuration, uri)) }, saved)

        // UpdateFirmware appears at 0.0 before any progress and again at 0.5, but no step carries
        // 1.0. PreSetConfiguration follows directly.
        assertEquals(listOf(
            OtaUpdateStep.Connect, OtaUpdateStep.SwitchToOtaMode, OtaUpdateStep.Disconnect, OtaUpdateStep.DownloadFirmware,
            OtaUpdateStep.UpdateFirmware(firmware, configuration, uri, 0.0), OtaUpdateStep.UpdateFirmware(firmware, configuration, uri, 0.5),
            OtaUpdateStep.PreSetConfiguration(firmware, configuration), OtaUpdateStep.CheckVersion(firmware, configuration),
            OtaUpdateStep.SetConfiguration(firmware, configuration), OtaUpdateStep.SaveFirmwareBuild(170101000), OtaUpdateStep.Succeeded
        ), steps(commands).distinct())
        assertTrue(commands.last() is StateCommand.Finish)
        // The saver ran once, with the flashed build.
        assertEquals(listOf(170101000), saved)
        // the bottle was told to start its update, then got the new advertising settings
        assertTrue(bottle.inUpdateMode())
        assertTrue(bottle.received().any { it.startsWith("adv") })
        // the screen shows the transfer half way inside the firmware band
        assertEquals(0.65, (FlowState.OtaUpdateState(OtaUpdateStep.UpdateFirmware(firmware, configuration, uri, 0.5)).toUiState() as OtaState.Progress).progress, 1e-9)
    }

    @Test
    fun aFirmwareDownloadWithoutNetworkEndsInTheNetworkErrorAndAWrongVersionAfterFlashingInAnError() {
        // A fresh bottle for each run keeps the first run's update mode and received commands out
        // of the second run.
        fun bottle() = StandInDevice("Spring", address, "SPRING", null, "SP-1.170101000a", "B1", 3900, 0x30000, byteArrayOf(0))
        // The firmware source fails with UnknownHostException, which the loop reports as
        // ErrorStep.NetworkPoweredOff and the UI shows as UpdateError.
        val offline = runUpdate(bottle(), { Single.error(UnknownHostException("api")) }, mutableListOf())
        // first() takes the earliest error state among the commands.
        val networkError = offline.mapNotNull { (it as? StateCommand.Update)?.state?.second as? FlowState.ErrorState }.first()
        assertEquals(FlowState.ErrorStep.NetworkPoweredOff, networkError.errorState)
        assertTrue(networkError.toUiState() is OtaState.ErrorState.UpdateError)

        val saved = mutableListOf<Int>()
        // Build 180101000 differs from the 170101000 the bottle keeps reporting, so the version
        // check after the transfer fails.
        val newer = firmwarePackage(Version(1, 180101000))
        // the bottle still reports its old version after the transfer
        val flashed = runUpdate(bottle(), { Single.just(Triple(newer, configuration, uri)) }, saved)
        // The run ends on InvalidFirmwareVersionAfterUpdate, before any SetConfiguration step and
        // before any build is saved.
        assertEquals(FlowState.ErrorState(FlowState.ErrorStep.Unknown(DeviceError.InvalidFirmwareVersionAfterUpdate)), (flashed.last() as StateCommand.Update).state.second)
        assertTrue(steps(flashed).none { it is OtaUpdateStep.SetConfiguration })
        assertEquals(emptyList<Int>(), saved)
    }
}
