/*
 * Drives the calibrate steps of the device state machine, for SPRING devices only. Measure reads
 * the ADC cell value and moves to Measured, carrying that integer. Measured never emits, so the
 * machine waits there until something else changes the state.
 */
package com.fenrolor.cacao.device

import fenrolor.rxjava_traits.statemachine.StateCommand
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.model.DeviceOperations
import com.fenrolor.cacao.device.model.PeripheralDevice
import com.fenrolor.cacao.device.spring.SpringConnectedDevice
import rx.Observable
import rx.Single

fun mapMeasurementState(
    device: PeripheralDevice,
    state: FlowState.CalibrateStep, connectedDevice: DeviceOperations
): Single<StateCommand<PeripheralDevice, FlowState>> {
    // Any other device type fails through Single.error rather than a throw, so the error reaches
    // whoever subscribes to the returned Single.
    val springDevice = connectedDevice as? SpringConnectedDevice
            ?: return Single.error(DeviceError.UnsupportedDeviceType)
    return when (state) {
        is FlowState.CalibrateStep.Measure -> springDevice.readAdcCellValue().map {
            measuredState(device, it)
        }
        is FlowState.CalibrateStep.Measured -> Observable.never<StateCommand<PeripheralDevice, FlowState>>().toSingle()
    }
}

/**
 * Wraps the reading in the next state; a reading of 512, for example, becomes
 * CalibrateState(Measured(512)).
 */
private fun measuredState(
    device: PeripheralDevice,
    it: Int
): StateCommand<PeripheralDevice, FlowState> = DeviceStateMachine.update(
    device,
    FlowState.CalibrateState(
        FlowState.CalibrateStep.Measured(
            it
        )
    )
)
