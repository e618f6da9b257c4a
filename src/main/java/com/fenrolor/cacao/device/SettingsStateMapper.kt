/*
 * Walks the push-settings steps in a fixed order: Alarms, Timers, UserSettings2, FirmwareSettings,
 * SaveSettings, Done, then idle. Each call handles one step and returns a Single.just holding the
 * command for the next one. The result is therefore ready as soon as it is subscribed, and the
 * machine advances exactly one step per call. Changing any branch's target changes the order of
 * the whole sequence.
 */
package com.fenrolor.cacao.device

import com.fenrolor.cacao.device.model.DeviceOperations
import com.fenrolor.cacao.device.model.PeripheralDevice
import fenrolor.rxjava_traits.statemachine.StateCommand
import rx.Single

/**
 * The when has no else branch, so it must cover every PushSettingsStep subtype. Done is the only
 * branch that leaves the push-settings flow, returning the device to idle.
 */
fun mapSettingsState(
        device: PeripheralDevice,
        state: FlowState.PushSettingsStep,
        connectedDevice: DeviceOperations
): Single<StateCommand<PeripheralDevice, FlowState>> =
        when (state) {
            is FlowState.PushSettingsStep.Alarms -> Single.just(
                DeviceStateMachine.update(
                    device,
                    FlowState.PushSettingsState(
                        FlowState.PushSettingsStep.Timers
                    )
                )
            )
            is FlowState.PushSettingsStep.Timers -> Single.just(
                DeviceStateMachine.update(
                    device,
                    FlowState.PushSettingsState(
                        FlowState.PushSettingsStep.UserSettings2
                    )
                )
            )
            is FlowState.PushSettingsStep.UserSettings2 -> Single.just(
                DeviceStateMachine.update(
                    device,
                    FlowState.PushSettingsState(
                        FlowState.PushSettingsStep.FirmwareSettings
                    )
                )
            )
            is FlowState.PushSettingsStep.FirmwareSettings -> Single.just(
                DeviceStateMachine.update(
                    device,
                    FlowState.PushSettingsState(
                        FlowState.PushSettingsStep.SaveSettings
                    )
                )
            )
            is FlowState.PushSettingsStep.SaveSettings -> Single.just(
                DeviceStateMachine.update(
                    device,
                    FlowState.PushSettingsState(
                        FlowState.PushSettingsStep.Done
                    )
                )
            )
            is FlowState.PushSettingsStep.Done -> Single.just(
                DeviceStateMachine.idle(
                    device
                )
            )
        }
