/*
 * Maps the current sync step to the command that carries it out, passing the requirements and the
 * imported data forward through each state. After Connect the chain runs ImportData,
 * SetCurrentTimeStep, UpdateDeviceInfo, Clear and Persist. Each device call is mapped to an update
 * carrying the next step with the same requirements, epm and firmware. Persist lets the supplied
 * callback choose the next command, and Done and DeviceNotCalibrated return the device to idle.
 */
package com.fenrolor.cacao.device

import fenrolor.rxjava_traits.statemachine.StateCommand
import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.device.model.DeviceOperations
import com.fenrolor.cacao.device.model.PeripheralDevice
import rx.Single
import java.util.Date

fun stateTransition(device : PeripheralDevice,
                    state : FlowState.SyncStep,
                    connectedDevice: DeviceOperations,
                    importData: (DeviceIdentity, DeviceOperations) -> Single<Pair<List<ByteArray>, String>>,
                    persist : (PeripheralDevice, FlowState.SyncStep.SyncRequirements, String, List<ByteArray>) -> Single<StateCommand<PeripheralDevice, FlowState>>,
                    updateDeviceInfo: (DeviceIdentity, DeviceOperations) -> Single<Unit>): Single<StateCommand<PeripheralDevice, FlowState>> =
    when(state) {
        is FlowState.SyncStep.CheckRequirements ->
            DeviceStateMachine.tODOSingle(device)
        is FlowState.SyncStep.Connect ->
            Single.just(DeviceStateMachine.update(device, FlowState.SyncState(FlowState.SyncStep.ImportData(state.requirements))))
        is FlowState.SyncStep.ImportData -> importData(device, connectedDevice)
            .map {
                // The byte-array list from the pair travels on as epm and the string travels on as
                // firmware, as Persist later shows by passing them under those names.
                DeviceStateMachine.update(
                    device, FlowState.SyncState(
                        FlowState.SyncStep.SetCurrentTimeStep(
                            state.requirements,
                            it.first,
                            it.second
                        )
                    )
                )
            }
        is FlowState.SyncStep.SetCurrentTimeStep -> connectedDevice.syncTime(Date())
            .map {
                DeviceStateMachine.update(device, FlowState.SyncState(FlowState.SyncStep.UpdateDeviceInfo(state.requirements, state.epm, state.firmware)))
            }
        is FlowState.SyncStep.UpdateDeviceInfo -> updateDeviceInfo(device, connectedDevice)
            .map {
                DeviceStateMachine.update(device, FlowState.SyncState(FlowState.SyncStep.Clear(state.requirements, state.epm, state.firmware)))
            }
        is FlowState.SyncStep.Clear -> connectedDevice.reset()
            .map {
                DeviceStateMachine.update(device, FlowState.SyncState(FlowState.SyncStep.Persist(state.requirements, state.epm, state.firmware)))
            }
        is FlowState.SyncStep.Persist -> persist(device, state.requirements, state.firmware, state.epm)
        is FlowState.SyncStep.Done -> Single.just(DeviceStateMachine.idle(device))
        is FlowState.SyncStep.DeviceNotCalibrated -> Single.just(DeviceStateMachine.idle(device))
    }
