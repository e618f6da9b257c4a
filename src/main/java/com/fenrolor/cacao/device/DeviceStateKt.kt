/*
 * Extension functions drive a per-device flow state machine. Setters such as start, calibrate,
 * reset and cancel put one device into a fixed starting FlowState, and updaters rewrite its
 * current state through updateState. Each operation subscribes to that device's states and calls
 * its matching setter on subscribe. All operations read through operationForDevice, which drops
 * leading Finish commands, stops at the next Finish, and turns an Unknown error state into a
 * stream error. The driver helpers do the reverse: they map a stream error back into an Update to
 * an Unknown error state for the device.
 */
@file:JvmName("DeviceStateKt")

package com.fenrolor.cacao.device

import fenrolor.rxjava_traits.statemachine.StateCommand
import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.driveOnError
import fenrolor.rxjava_traits.traits.driveSingleOnError
import fenrolor.rxjava_traits.traits.just
import fenrolor.rxjava_traits.traits.map
import fenrolor.rxjava_traits.traits.runOnSubscribe
import fenrolor.rxjava_traits.traits.flatMapLatest
import fenrolor.rxjava_traits.traits.takeUntilCondition

import com.fenrolor.cacao.device.model.PeripheralDevice

import logging.Logger2

import rx.Observable
import rx.Single

/**
 * Emits every OTA state of the device, starting from Connect. The stream has no end condition of
 * its own and ends only on Finish or an Unknown error.
 */
fun DeviceStateMachine.updateFirmwareOperation(device: PeripheralDevice): Observable<FlowState> =
    operationForDevice(device)
        .runOnSubscribe { updateFirmware(device) }

/**
 * Instead of passing the error downstream, the driver emits a single Update that moves this device
 * to ErrorState(Unknown) carrying the error.
 */
fun Observable<StateCommand<PeripheralDevice, FlowState>>.asDriverOrGoToErrorState(
    device: PeripheralDevice
): Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>> =
    driveOnError { error ->
        val command: StateCommand<PeripheralDevice, FlowState> =
            StateCommand.Update(device to FlowState.ErrorState(FlowState.ErrorStep.Unknown(error)))
        DriverTraits.just(command)
    }

/**
 * Works the same as asDriverOrGoToErrorState, but for a Single source.
 */
fun Single<StateCommand<PeripheralDevice, FlowState>>.asSingleDriverOrGoToErrorState(
    device: PeripheralDevice
): Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>> =
    driveSingleOnError { error ->
        val command: StateCommand<PeripheralDevice, FlowState> =
            StateCommand.Update(device to FlowState.ErrorState(FlowState.ErrorStep.Unknown(error)))
        DriverTraits.just(command)
    }

/**
 * Sets the same state as vibrate: the assign flow begins at its Vibrate step.
 */
fun DeviceStateMachine.startAssign(device: PeripheralDevice) {
    stateMachine.setState(device to FlowState.AssignState(FlowState.AssignStep.Vibrate))
}

fun DeviceStateMachine.calibrate(device: PeripheralDevice) {
    stateMachine.setState(device to FlowState.CalibrateState(FlowState.CalibrateStep.Measure))
}

/**
 * States are skipped until a Measure step or an ErrorState appears, so states left over from
 * before calibrate ran are dropped. The stream then passes states until Measured or any
 * ErrorState. last() gives the final state seen. Unknown errors never reach these checks, because
 * operationForDevice has already turned them into stream errors.
 */
fun DeviceStateMachine.calibrationOperation(device: PeripheralDevice): Single<FlowState> =
    operationForDevice(device)
        .skipWhile { state ->
            when (state) {
                is FlowState.CalibrateState -> {
                    // Only the Measure step ends the skipping. Any other calibrate step, such as a
                    // stale Measured, is skipped so that it cannot end the wait early.
                    when (state.calibrateState) {
                        is FlowState.CalibrateStep.Measure -> {
                            false
                        }
                        else -> true
                    }
                }
                is FlowState.ErrorState -> {
                    false
                }
                else -> true
            }
        }
        .takeUntilCondition(true) { state ->
            when (state) {
                is FlowState.CalibrateState -> {
                    when (state.calibrateState) {
                        is FlowState.CalibrateStep.Measured -> {
                            true
                        }
                        else -> false
                    }
                }
                is FlowState.ErrorState -> {
                    true
                }
                else -> false
            }
        }
        .runOnSubscribe { calibrate(device) }
        .last()
        .toSingle()

/**
 * Cancel is emitted as an ordinary state rather than an error, so the waiting operations end on it
 * with a value.
 */
fun DeviceStateMachine.cancel(device: PeripheralDevice) {
    stateMachine.setState(device to FlowState.ErrorState(FlowState.ErrorStep.Cancel))
}

fun DeviceStateMachine.reset(device: PeripheralDevice) {
    // Restarts keep-alive at Connecting, the state that connectOperation waits to see turn into
    // Connected.
    stateMachine.setState(device to FlowState.KeepAliveState(FlowState.KeepAliveStep.Connecting))
}

/**
 * Unlike calibrationOperation, nothing is skipped here. The first Connected step or any ErrorState
 * ends the wait.
 */
fun DeviceStateMachine.connectOperation(device: PeripheralDevice): Single<FlowState> =
    operationForDevice(device)
        .takeUntilCondition(true) { state ->
            when (state) {
                is FlowState.KeepAliveState -> {
                    when (state.keepAliveState) {
                        is FlowState.KeepAliveStep.Connected -> {
                            true
                        }
                        else -> false
                    }
                }
                is FlowState.ErrorState -> {
                    true
                }
                else -> false
            }
        }
        .runOnSubscribe { reset(device) }
        .last()
        .toSingle()

fun DeviceStateMachine.vibrate(device: PeripheralDevice) {
    stateMachine.setState(device to FlowState.AssignState(FlowState.AssignStep.Vibrate))
}

fun DeviceStateMachine.keepAlive(device: PeripheralDevice) {
    // A Finish, meaning there is no current state, becomes Cancel. A measured state is wrapped in
    // KeepAlive, and any other state is kept unchanged.
    stateMachine.updateState(device to { command: StateCommand<PeripheralDevice, FlowState> ->
        when (command) {
            is StateCommand.Finish -> {
                FlowState.ErrorState(FlowState.ErrorStep.Cancel)
            }
            is StateCommand.Update -> {
                val state = command.state.second
                if (state.isMeasured()) {
                    FlowState.KeepAliveState(
                        FlowState.KeepAliveStep.KeepAlive(
                            state
                        )
                    )
                } else state
            }
        }
    })
}

/**
 * The user's yes to the vibrating device: a device waiting for it goes on with the assign steps
 * (SetCurrentTime, Clear, Assign, Done); any other state is kept, so a repeated call changes nothing.
 */
fun DeviceStateMachine.startKeepAlive(device: PeripheralDevice) {
    stateMachine.updateState(device to { command: StateCommand<PeripheralDevice, FlowState> ->
        when (command) {
            is StateCommand.Finish -> FlowState.ErrorState(FlowState.ErrorStep.Cancel)
            is StateCommand.Update -> command.state.second.let {
                if (it == FlowState.AssignState(FlowState.AssignStep.WaitForUserFeedback)) FlowState.AssignState(FlowState.AssignStep.SetCurrentTime) else it
            }
        }
    })
}

/**
 * Only the first state after keepAlive runs is taken, so the Single does not wait for any later
 * step.
 */
fun DeviceStateMachine.keepAliveOperation(device: PeripheralDevice): Single<FlowState> =
    operationForDevice(device)
        .runOnSubscribe { keepAlive(device) }
        .take(1)
        .toSingle()

// Skips the leading finished command, then emits the device's states until the state machine finishes;
// an unknown error state is turned into an error.
private fun DeviceStateMachine.operationForDevice(device: PeripheralDevice): Observable<FlowState> =
    stateForDevice(device)
        .asObservable()
        .skipWhile { command -> command is StateCommand.Finish }
        .takeWhile { command -> command is StateCommand.Update }
        .flatMap { command ->
            when (command) {
                is StateCommand.Finish -> {
                    // takeWhile lets only Updates through, so this branch adds no states.
                    Observable.empty<FlowState>()
                }
                is StateCommand.Update -> {
                    command.state.second.let { state ->
                        if (state is FlowState.ErrorState) {
                            // Only Unknown errors end the stream, carrying their cause. Other
                            // error steps such as Cancel are emitted so that callers can stop on
                            // them.
                            when (val errorState = state.errorState) {
                                is FlowState.ErrorStep.Unknown -> Observable.error<FlowState>(errorState.error)
                                else -> Observable.just<FlowState>(state)
                            }
                        } else Observable.just<FlowState>(state)
                    }
                }
            }
        }

/**
 * An Update is logged as its class name, the device, a newline and the state. A Finish is logged
 * as its class name and its key.
 */
fun logCommand(c: StateCommand<PeripheralDevice, FlowState>) {
    Logger2.tag("DeviceStateMachine")
    when (c) {
        is StateCommand.Update -> {
            Logger2.log("${c::class.simpleName} ${c.state.first}\n${c.state.second}")
        }
        is StateCommand.Finish -> {
            Logger2.log("${c::class.simpleName} ${c.key}")
        }
    }
}

/**
 * flatMapLatest replaces the inner stream on each new states map. A device with no entry maps to
 * idle(device), and any other device maps to update(device, state).
 */
fun DeviceStateMachine.stateForDevice(device: PeripheralDevice): Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>> =
    states.flatMapLatest { state: Map<PeripheralDevice, FlowState> ->
        DriverTraits.just(state[device]).map {
            it?.let { flowState -> DeviceStateMachine.update(device, flowState) }
                ?: DeviceStateMachine.idle(device)
        }
    }

/**
 * Only a CalibrateState becomes Cancel, so calling this outside calibration keeps the current
 * state. A Finish also becomes Cancel.
 */
fun DeviceStateMachine.stopCalibration(device: PeripheralDevice) {
    stateMachine.updateState(device to { command: StateCommand<PeripheralDevice, FlowState> ->
        when (command) {
            is StateCommand.Finish -> {
                FlowState.ErrorState(FlowState.ErrorStep.Cancel)
            }
            is StateCommand.Update -> {
                val state = command.state.second
                when (state) {
                    is FlowState.CalibrateState -> {
                        FlowState.ErrorState(FlowState.ErrorStep.Cancel)
                    }
                    else -> {
                        state
                    }
                }
            }
        }
    })
}

/**
 * The sync flow starts at CheckRequirements, wrapped in StartState.
 */
fun DeviceStateMachine.start(device: PeripheralDevice) {
    stateMachine.setState(
        device to FlowState.StartState(FlowState.SyncState(FlowState.SyncStep.CheckRequirements))
    )
}

/**
 * Like updateFirmwareOperation, this stream ends only on Finish or an Unknown error.
 */
fun DeviceStateMachine.syncOperation(device: PeripheralDevice): Observable<FlowState> =
    operationForDevice(device)
        .runOnSubscribe { start(device) }

fun DeviceStateMachine.updateFirmware(device: PeripheralDevice) {
    stateMachine.setState(device to FlowState.OtaUpdateState(FlowState.OtaUpdateStep.Connect))
}
