/*
 * Runs a firmware update as a feedback loop: it reads the current OTA step from the incoming state
 * stream and answers each step with the command that moves to the next one, in the order Connect,
 * SwitchToOtaMode, Disconnect, DownloadFirmware, UpdateFirmware, PreSetConfiguration,
 * CheckVersion, SetConfiguration, SaveFirmwareBuild, Succeeded, then idle. The steps split by
 * needsConnection into two branches, and flatMapLatest keeps only one branch subscribed at a time.
 * The branch without a connection downloads, transfers and saves the firmware. The other branch
 * subscribes to connect(device) and, once connected, switches mode, checks the version and writes
 * the configuration. Each branch leaves the other branch's steps to noChange.
 */
package com.fenrolor.cacao.device

import fenrolor.rxjava_traits.statemachine.StateCommand
import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.distinctUntilChanged
import fenrolor.rxjava_traits.traits.driveSingleOnError
import fenrolor.rxjava_traits.traits.empty
import fenrolor.rxjava_traits.traits.flatMapLatest
import fenrolor.rxjava_traits.traits.just
import fenrolor.rxjava_traits.traits.map
import com.fenrolor.cacao.data.model.FirmwareConfiguration
import com.fenrolor.cacao.data.model.FirmwarePackage
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.device.model.DeviceOperations
import com.fenrolor.cacao.device.model.PeripheralDevice
import java.net.URI
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.Single

/**
 * A new ConnectionState from switchMap drops the stream built for the previous one, so effects
 * only ever run against the latest connection result. Errors from any part are passed to
 * asDriverOrGoToErrorState with this device.
 */
private fun connection(
    device: PeripheralDevice,
    connectResult: Observable<ConnectionState>,
    state: Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>>,
    effects: (FlowState.OtaUpdateStep, DeviceOperations) -> Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>>
): Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>> =
    connectResult.switchMap { mapConnectResult(device, state, effects, it) }
        .asDriverOrGoToErrorState(device)

/**
 * Only a Connected result starts work; its connectedDevice is handed to every effect it runs.
 */
private fun mapConnectResult(
    device: PeripheralDevice,
    state: Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>>,
    effects: (FlowState.OtaUpdateStep, DeviceOperations) -> Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>>,
    result: ConnectionState
) = when (result) {
    is ConnectionState.Connected ->
        state
            .flatMapLatest {
                // Turns each state command into at most one OTA step.
                when (it) {
                    is StateCommand.Finish -> {
                        // A Finish command yields no step.
                        DriverTraits.empty()
                    }
                    is StateCommand.Update -> {
                        // The state is a pair whose second part is the flow state; only an
                        // OtaUpdateState carries a step, and any other flow state yields none.
                        when (val updatedData = it.state.second) {
                            is FlowState.OtaUpdateState -> DriverTraits.just(updatedData.otaUpdateState)
                            else -> DriverTraits.empty()
                        }
                    }
                }
            }
            .distinctUntilChanged { a, b -> a.getStepIndex() == b.getStepIndex() }
            .flatMapLatest {
                // Because of the distinctUntilChanged on getStepIndex above, a step reaches
                // effects only when its index differs from the previous one, and flatMapLatest
                // then drops the effect still running for the old index.
                effects(it, result.connectedDevice)
            }
            .asObservable()
}

/**
 * Builds the loop as a function from the state driver to a driver of commands, so the state
 * machine can feed its own output back in. The four lambdas are the only outside work it does,
 * apart from calls on the connected device.
 */
fun otaUpdateFeedbackLoop(
    device: PeripheralDevice,
    connect: (PeripheralDevice) -> Observable<ConnectionState>,
    deviceFirmware: (DeviceIdentity) -> Single<Triple<FirmwarePackage, FirmwareConfiguration, URI>>,
    saveFirmwareVersion: (DeviceIdentity, Int) -> Single<Unit>,
    updateFirmware: (DeviceIdentity, URI) -> Observable<Double>): (Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>>) -> Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>> = { state ->
        val otaStateEvents: Driver<DriverTraits, FlowState.OtaUpdateStep> =
            state
                .flatMapLatest {
                    // Same extraction as in mapConnectResult: Update commands holding an
                    // OtaUpdateState yield their step, and everything else yields nothing.
                    when (it) {
                        is StateCommand.Finish -> DriverTraits.empty()
                        is StateCommand.Update -> {
                            when(val updatedData = it.state.second) {
                                is FlowState.OtaUpdateState -> DriverTraits.just(updatedData.otaUpdateState)
                                else -> DriverTraits.empty()
                            }
                        }
                    }
                }

        // Steps flagged by actionName run against a connected device; the others run without a connection.
        otaStateEvents
            .map { it.needsConnection() }
            .distinctUntilChanged()
            .flatMapLatest { isBehaviour ->
                if (!isBehaviour) {
                    // Subscribes to the steps a second time so that each step can be acted on. A
                    // step that repeats the previous getStepIndex starts no new work, and a new
                    // index drops the work of the old one.
                    otaStateEvents
                        .distinctUntilChanged { a, b -> a.getStepIndex() == b.getStepIndex() }
                        .flatMapLatest {
                            // The steps that need the device are left to noChange here, because
                            // the connection branch handles them.
                            when (it) {
                                is FlowState.OtaUpdateStep.Connect -> {
                                    // Connect is acted on in the connection branch.
                                    DeviceStateMachine.noChange(device)
                                }
                                is FlowState.OtaUpdateStep.SwitchToOtaMode -> {
                                    // SwitchToOtaMode is acted on in the connection branch.
                                    DeviceStateMachine.noChange(device)
                                }
                                is FlowState.OtaUpdateStep.Disconnect -> {
                                    // Disconnect needs no work in this branch and moves straight
                                    // on to DownloadFirmware.
                                    DriverTraits.just(
                                        DeviceStateMachine.update(
                                            device,
                                            FlowState.OtaUpdateState(
                                                FlowState.OtaUpdateStep.DownloadFirmware
                                            )
                                        )
                                    )
                                }
                                is FlowState.OtaUpdateStep.DownloadFirmware -> {
                                    // Fetches the package, configuration and URI for this device
                                    // and starts UpdateFirmware with progress 0.0.
                                    deviceFirmware(device)
                                        .map { (firmware, configuration, uri) ->
                                            DeviceStateMachine.update(
                                                device,
                                                FlowState.OtaUpdateState(
                                                    FlowState.OtaUpdateStep.UpdateFirmware(
                                                        firmware,
                                                        configuration,
                                                        uri,
                                                        0.0
                                                    )
                                                )
                                            )
                                        }
                                        .onErrorResumeNext { e ->

                                            when (e) {
                                                is UnknownHostException -> {
                                                    // An UnknownHostException becomes the
                                                    // NetworkPoweredOff error state. Any other error is
                                                    // rethrown inside onErrorResumeNext, so it reaches
                                                    // asSingleDriverOrGoToErrorState.
                                                    Single.just(
                                                        StateCommand.Update(
                                                            device to FlowState.ErrorState(FlowState.ErrorStep.NetworkPoweredOff)
                                                        )
                                                    )
                                                }
                                                else -> throw e
                                            }
                                        }
                                        .asSingleDriverOrGoToErrorState(device)
                                }
                                is FlowState.OtaUpdateStep.UpdateFirmware -> {
                                    // Progress below 1.0 keeps updating; a full transfer moves on to configuration.
                                    updateFirmware(device, it.uri)
                                        .timeout(1, TimeUnit.MINUTES)
                                        .map { progress ->
                                            val updateStep = it
                                            // For example, progress 0.4 re-emits UpdateFirmware
                                            // with the same firmware, configuration and URI at
                                            // 0.4, while 1.0 emits PreSetConfiguration. If the
                                            // transfer emits nothing within one minute, timeout
                                            // raises an error that goes to the error path.
                                            DeviceStateMachine.update(
                                                device,
                                                FlowState.OtaUpdateState(
                                                    if (progress < 1.0) FlowState.OtaUpdateStep.UpdateFirmware(
                                                        updateStep.firmware,
                                                        updateStep.configuration,
                                                        updateStep.uri,
                                                        progress
                                                    ) else FlowState.OtaUpdateStep.PreSetConfiguration(
                                                        updateStep.firmware,
                                                        updateStep.configuration
                                                    )
                                                )
                                            )
                                        }
                                        .asDriverOrGoToErrorState(device)
                                }
                                is FlowState.OtaUpdateStep.PreSetConfiguration -> {
                                    // PreSetConfiguration moves on to CheckVersion at once,
                                    // carrying the firmware and configuration forward.
                                    DriverTraits.just(
                                        DeviceStateMachine.update(
                                            device,
                                            FlowState.OtaUpdateState(
                                                FlowState.OtaUpdateStep.CheckVersion(
                                                    it.firmware,
                                                    it.configuration
                                                )
                                            )
                                        )
                                    )
                                }
                                is FlowState.OtaUpdateStep.CheckVersion -> {
                                    // The version check needs the connected device, so it runs in
                                    // the connection branch.
                                    DeviceStateMachine.noChange(device)
                                }
                                is FlowState.OtaUpdateStep.SetConfiguration -> {
                                    // Writing the configuration needs the connected device, so it
                                    // runs in the connection branch.
                                    DeviceStateMachine.noChange(device)
                                }
                                is FlowState.OtaUpdateStep.SaveFirmwareBuild -> {
                                    // Stores the build number taken from SetConfiguration and then
                                    // reports Succeeded. A failure goes to
                                    // asSingleDriverOrGoToErrorState.
                                    saveFirmwareVersion(device, it.build)
                                        .map { DeviceStateMachine.update(
                                            device,
                                            FlowState.OtaUpdateState(FlowState.OtaUpdateStep.Succeeded)) }
                                        .asSingleDriverOrGoToErrorState(device)
                                }
                                is FlowState.OtaUpdateStep.Succeeded -> {
                                    // A finished update puts the device back to idle; the
                                    // connection branch does the same for Succeeded.
                                    DriverTraits.just(DeviceStateMachine.idle(device))
                                }
                            }
                        }
                } else {
                    // connect(device) is subscribed when this branch is selected and disposed when
                    // needsConnection changes, because the outer flatMapLatest drops this branch.
                    connection(
                        device,
                        connect(device),
                        state,
                        effects = { otaUpdateStep, connectedDevice ->
                            when (otaUpdateStep) {
                                is FlowState.OtaUpdateStep.Connect -> {
                                    // Reaching Connected is all that Connect needs, so it moves
                                    // straight on to SwitchToOtaMode.
                                    DriverTraits.just(
                                        DeviceStateMachine.update(
                                            device,
                                            FlowState.OtaUpdateState(FlowState.OtaUpdateStep.SwitchToOtaMode)
                                        )
                                    )
                                }
                                is FlowState.OtaUpdateStep.SwitchToOtaMode -> {
                                    // Asks the connected device to leave DFU mode and then moves
                                    // on to Disconnect.
                                    connectedDevice.exitDfuMode()
                                        .map {
                                            // On success the flow goes on to Disconnect.
                                            DeviceStateMachine.update(
                                                device,
                                                FlowState.OtaUpdateState(FlowState.OtaUpdateStep.Disconnect)
                                            )
                                        }
                                        .driveSingleOnError {
                                            // A failed exitDfuMode still leads to Disconnect, so
                                            // an error here does not stop the update.
                                            DriverTraits.just(
                                                DeviceStateMachine.update(
                                                    device,
                                                    FlowState.OtaUpdateState(FlowState.OtaUpdateStep.Disconnect)
                                                )
                                            )
                                        }
                                }
                                is FlowState.OtaUpdateStep.Disconnect -> {
                                    // Disconnect is acted on in the other branch.
                                    DeviceStateMachine.noChange(device)
                                }
                                is FlowState.OtaUpdateStep.DownloadFirmware -> {
                                    // The download runs without a connection, in the other branch.
                                    DeviceStateMachine.noChange(device)
                                }
                                is FlowState.OtaUpdateStep.UpdateFirmware -> {
                                    // The transfer goes through the injected updateFirmware in the
                                    // other branch, not through the connected device.
                                    DeviceStateMachine.noChange(device)
                                }
                                is FlowState.OtaUpdateStep.PreSetConfiguration -> {
                                    // PreSetConfiguration is acted on in the other branch.
                                    DeviceStateMachine.noChange(device)
                                }
                                is FlowState.OtaUpdateStep.CheckVersion -> {
                                    // Reads the version now on the device. A mismatch with the
                                    // expected firmware version throws
                                    // InvalidFirmwareVersionAfterUpdate inside map, which fails
                                    // the Single and is sent to asSingleDriverOrGoToErrorState.
                                    connectedDevice
                                        .getFirmwareVersion()
                                        .map { version ->
                                            if (version != otaUpdateStep.firmware.version) throw DeviceError.InvalidFirmwareVersionAfterUpdate
                                            // A matching version moves on to SetConfiguration with
                                            // the same firmware and configuration.
                                            DeviceStateMachine.update(
                                                device,
                                                FlowState.OtaUpdateState(
                                                    FlowState.OtaUpdateStep.SetConfiguration(
                                                        otaUpdateStep.firmware,
                                                        otaUpdateStep.configuration
                                                    )
                                                )
                                            )
                                        }
                                        .asSingleDriverOrGoToErrorState(device)
                                }
                                is FlowState.OtaUpdateStep.SetConfiguration -> {
                                    // Calls updateFirmware on the connected device with the
                                    // configuration, which is not the injected updateFirmware
                                    // lambda that takes a URI. On success the build of the
                                    // expected firmware version is passed on for saving.
                                    connectedDevice
                                        .updateFirmware(otaUpdateStep.configuration)
                                        .map {
                                            // The build number is taken from the expected firmware
                                            // version, not from the version read back from the
                                            // device.
                                            DeviceStateMachine.update(
                                                device,
                                                FlowState.OtaUpdateState(
                                                    FlowState.OtaUpdateStep.SaveFirmwareBuild(
                                                        otaUpdateStep.firmware.version.build
                                                    )
                                                )
                                            )
                                        }
                                        .asSingleDriverOrGoToErrorState(device)
                                }
                                is FlowState.OtaUpdateStep.SaveFirmwareBuild -> {
                                    // Saving the build runs without a connection, in the other
                                    // branch.
                                    DeviceStateMachine.noChange(device)
                                }
                                is FlowState.OtaUpdateStep.Succeeded -> {
                                    // Succeeded returns the device to idle in this branch as well.
                                    DriverTraits.just(DeviceStateMachine.idle(device))
                                }
                            }
                        })
                }
            }
    }
