/*
 * Advances the assign flow by one step, turning the current AssignStep into a command that either
 * updates the device to the next step or finishes it. Only SPRING devices are handled: Vibrate
 * leads to WaitForUserFeedback, and from SetCurrentTime the chain runs Clear, Assign and Done.
 * Every other device type fails with UnsupportedDeviceType.
 */
package com.fenrolor.cacao.device

import fenrolor.rxjava_traits.statemachine.StateCommand
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.device.model.DeviceOperations
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.device.model.PeripheralDevice
import rx.Observable
import rx.Single
import java.util.Date

fun assignState(device: PeripheralDevice, state: FlowState.AssignStep, connectedDevice: DeviceOperations, assign: (DeviceIdentity) -> Single<AssignResult>): Single<StateCommand<PeripheralDevice, FlowState>> =
    when (device.deviceType) {
        DeviceType.SPRING -> when (state) {
            // The value the device call emits is ignored, so only its success moves the flow on,
            // and an error becomes the error of the returned Single.
            FlowState.AssignStep.Vibrate -> connectedDevice.enterDfuMode()
                .map {
                    StateCommand.Update(device to FlowState.AssignState(FlowState.AssignStep.WaitForUserFeedback))
                }
            // Waits until the user confirms; the state is advanced from outside.
            FlowState.AssignStep.WaitForUserFeedback -> Observable.never<StateCommand<PeripheralDevice, FlowState>>().toSingle()
            FlowState.AssignStep.SetCurrentTime -> connectedDevice.syncTime(Date())
                .map {
                    StateCommand.Update(device to FlowState.AssignState(FlowState.AssignStep.Clear))
                }
            FlowState.AssignStep.Clear -> connectedDevice.reset()
                .map {
                    StateCommand.Update(device to FlowState.AssignState(FlowState.AssignStep.Assign))
                }
            // The device is passed as its DeviceIdentity to the supplied assign callback, which
            // decides success or failure.
            FlowState.AssignStep.Assign -> assign(device)
                .map {
                    when (it) {
                        is AssignResult.AssignSuccess -> StateCommand.Update(device to FlowState.AssignState(FlowState.AssignStep.Done))
                        is AssignResult.AssignFailure -> throw it.exception
                    }
                }
            // No device call is made here; the flow ends with the device passed back unchanged.
            FlowState.AssignStep.Done -> Single.just(StateCommand.Finish(device))
        }
        else -> Single.error(DeviceError.UnsupportedDeviceType)
    }
