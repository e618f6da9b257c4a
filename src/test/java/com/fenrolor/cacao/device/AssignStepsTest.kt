/*
 * Walks the Spring assign flow one step at a time over a BleClientManager connection whose radio
 * is a StandInBleClient wrapping a StandInDevice bottle. Each call of assignState runs one step
 * and yields the command naming the next step. The test chains Vibrate, SetCurrentTime, Clear and
 * Assign, checking each transition. Afterwards it inspects what the bottle received, what the
 * assign callback was given, and the bottle's memory.
 */
package com.fenrolor.cacao.device

import bluetooth.connection.BleClientManager
import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.device.model.PeripheralDevice
import com.fenrolor.cacao.device.spring.SpringConnectedDevice
import fenrolor.rxjava_traits.statemachine.StateCommand
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rx.Single
import standin.device.StandInBleClient
import standin.device.StandInDevice
import java.util.concurrent.TimeUnit

/** Assigning a smart bottle, step by step, against a stand-in Spring reached through the app's BLE client manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AssignStepsTest {

    private val address = "D0:11:22:33:44:55"
    private val bottle = StandInDevice("Spring", address, "SPRING", null, "SP-1.170101000a", "B1", 3900, 0x30000,
        byteArrayOf(0x5E, 0x1C, 0x00, 0x00))
    /**
     * This is the device identity being assigned; it shares the bottle's address so the connection
     * reaches the bottle.
     */
    private val spring = object : PeripheralDevice {
        override val bluetoothAddress = address
        override val deviceType = DeviceType.SPRING
        override val objectId = "spring-1"
    }

    @After
    fun tearDown() {
        // radio is static state on BleClientManager, and resetting it keeps this test's bottle
        // from serving later tests.
        BleClientManager.radio = null
    }

    @Test
    fun springVibratesThenGetsTheTimeIsClearedAndAssigned() {
        BleClientManager.radio = StandInBleClient(bottle)
        // Blocks for the first connection emitted for the address, and fails after 15 seconds.
        val queue = BleClientManager.create(RuntimeEnvironment.getApplication()).getConnection(address)
            .timeout(15, TimeUnit.SECONDS).toBlocking().first()
        val connected = SpringConnectedDevice(queue)
        val assigned = mutableListOf<DeviceIdentity>()
        // Records each device passed to assign and answers success with that device's objectId.
        val assign = { device: DeviceIdentity -> assigned.add(device); Single.just<AssignResult>(AssignResult.AssignSuccess(device.objectId)) }
        // Runs one step of assignState for the spring and blocks for its single result, the
        // command that names the following state.
        fun step(state: FlowState.AssignStep) = assignState(spring, state, connected, assign).timeout(15, TimeUnit.SECONDS).toBlocking().value()

        // Vibrate stops at WaitForUserFeedback, a step that waits for the user rather than for the
        // bottle.
        assertEquals(StateCommand.Update(spring to FlowState.AssignState(FlowState.AssignStep.WaitForUserFeedback)), step(FlowState.AssignStep.Vibrate))
        // the user has felt it vibrate and confirms
        assertEquals(StateCommand.Update(spring to FlowState.AssignState(FlowState.AssignStep.Clear)), step(FlowState.AssignStep.SetCurrentTime))
        assertEquals(StateCommand.Update(spring to FlowState.AssignState(FlowState.AssignStep.Assign)), step(FlowState.AssignStep.Clear))
        assertEquals(StateCommand.Update(spring to FlowState.AssignState(FlowState.AssignStep.Done)), step(FlowState.AssignStep.Assign))

        val received = bottle.received()
        // Among the bottle's first three commands, vib03 comes first and clrEpm third. Between
        // them is dt followed by twelve digits, matching the step order.
        assertEquals(listOf("vib03", "clrEpm"), listOf(received[0], received[2]))
        assertTrue(received[1].matches(Regex("dt\\d{12}")))
        // assign was called once, with the spring identity.
        assertEquals(listOf<DeviceIdentity>(spring), assigned)
        // the bottle's memory was erased by the clear
        assertTrue(connected.readRawData().toBlocking().value()[0].drop(4).all { it == 0xFF.toByte() })
    }
}
