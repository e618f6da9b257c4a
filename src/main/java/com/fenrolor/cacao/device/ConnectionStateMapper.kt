/*
 * Advances the keep-alive part of the device state machine one step per call. mapConnectionState
 * maps the current KeepAliveStep to a Single of the next StateCommand. Connecting moves straight
 * to Connected, and Connected parks the machine. KeepAlive reads the device date and then hands
 * off to finishAt, which picks either the step's follow-up state or idle.
 */
package com.fenrolor.cacao.device

import com.fenrolor.cacao.device.model.DeviceOperations
import com.fenrolor.cacao.device.model.PeripheralDevice
import fenrolor.rxjava_traits.statemachine.StateCommand
import rx.Observable
import rx.Single
import java.util.Date

/**
 * The when has no else branch, so these three cases must cover every KeepAliveStep subtype.
 */
fun mapConnectionState(
        device: PeripheralDevice,
        state: FlowState.KeepAliveStep, connectedDevice: DeviceOperations
): Single<StateCommand<PeripheralDevice, FlowState>> =
        when (state) {
            is FlowState.KeepAliveStep.Connecting -> Single.just(
                DeviceStateMachine.update(
                    device,
                    FlowState.KeepAliveState(
                        FlowState.KeepAliveStep.Connected
                    )
                )
            )
            is FlowState.KeepAliveStep.Connected -> Observable.never<StateCommand<PeripheralDevice, FlowState>>().toSingle()
            is FlowState.KeepAliveStep.KeepAlive -> connectedDevice.getDeviceDate().map {
                finishAt(
                    state,
                    device,
                    it
                )
            }
        }

/**
 * Only reached from the KeepAlive branch, so the cast holds. A null nextState ends the flow in
 * idle; otherwise the machine moves to that state.
 */
private fun finishAt(
    state: FlowState.KeepAliveStep,
    device: PeripheralDevice,
    date: Date?
): StateCommand<PeripheralDevice, FlowState> =
    (state as FlowState.KeepAliveStep.KeepAlive).nextState?.let { DeviceStateMachine.update(device, it) }
            ?: DeviceStateMachine.idle(device)
