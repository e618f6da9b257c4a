/*
 * Drives each peripheral device through a flow of FlowState steps by supplying per-device feedback
 * loops to a DictionaryStateMachine. Every side effect arrives as a constructor function, so
 * feedbacks only decides which function to call for the current state and turns its result into an
 * Update or Finish command. Each device's state stream is split on isInProgress: steps that are
 * not in progress run without a connection, while in-progress steps first connect and then run
 * against the connected DeviceOperations. Every resulting command passes through guardError with
 * the Bluetooth check and is then logged.
 */
package com.fenrolor.cacao.device

import fenrolor.rxjava_traits.statemachine.DictionaryStateMachine
import fenrolor.rxjava_traits.statemachine.StateCommand
import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.delay
import fenrolor.rxjava_traits.traits.empty
import fenrolor.rxjava_traits.traits.distinctUntilChanged
import fenrolor.rxjava_traits.traits.doOnNext
import fenrolor.rxjava_traits.traits.flatMap
import fenrolor.rxjava_traits.traits.just
import fenrolor.rxjava_traits.traits.map
import com.fenrolor.cacao.data.model.FirmwareConfiguration
import com.fenrolor.cacao.data.model.FirmwarePackage
import com.fenrolor.cacao.device.FlowState.AssignState
import com.fenrolor.cacao.device.FlowState.CalibrateState
import com.fenrolor.cacao.device.FlowState.ErrorState
import com.fenrolor.cacao.device.FlowState.ErrorStep
import com.fenrolor.cacao.device.FlowState.KeepAliveState
import com.fenrolor.cacao.device.FlowState.OtaUpdateState
import com.fenrolor.cacao.device.FlowState.OtaUpdateStep
import com.fenrolor.cacao.device.FlowState.PushSettingsState
import com.fenrolor.cacao.device.FlowState.StartState
import com.fenrolor.cacao.device.FlowState.SyncState
import com.fenrolor.cacao.device.FlowState.SyncStep
import com.fenrolor.cacao.device.model.DeviceIdentity
import com.fenrolor.cacao.device.model.DeviceOperations
import com.fenrolor.cacao.device.model.PeripheralDevice
import org.midefen.option.Option
import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import java.net.URI
import java.util.concurrent.TimeUnit.SECONDS

/**
 * Holds no mutable fields of its own. The only machine state lives in stateMachine, and the
 * injected functions are called again for each state that reaches them.
 */
class DeviceStateMachine(
    private val requirements: (DeviceIdentity) -> Single<FlowState>,
    private val checkDeviceFirmware: (PeripheralDevice) -> Single<DeviceUpdateStatus>,
    private val connect: (PeripheralDevice) -> Observable<ConnectionState>,
    private val assign: (DeviceIdentity) -> Single<AssignResult>,
    private val importData: (DeviceIdentity, DeviceOperations) -> Single<Pair<List<ByteArray>,
            String>>,
    private val persist: (
        device: PeripheralDevice,
        step: FlowState.SyncStep.SyncRequirements,
        outfile: String,
        data: List<ByteArray>,
    ) -> Single<StateCommand<PeripheralDevice, FlowState>>,
    private val updateDeviceInfo: (DeviceIdentity, DeviceOperations) -> Single<Unit>,
    private val deviceFirmware: (deviceIdentity: DeviceIdentity)
    -> Single<Triple<FirmwarePackage, FirmwareConfiguration, URI>>,
    private val saveFirmwareVersion: (DeviceIdentity, Int) -> Single<Unit>,
    private val updateFirmware: (DeviceIdentity, firmwareUri: URI) -> Observable<Double>,
    private val bluetoothEnabled: () -> Boolean,
    private val networkEnabled: () -> Boolean,
    private val report: (info: DeviceIdentity, state: Option<FlowState>) -> Unit
) {

    /**
     * These helpers read no instance members and build commands only from their arguments.
     */
    companion object {

        /**
         * Maps one ConnectionState to commands. A device reporting OTA mode yields a single
         * UnsupportedFirmware error. Otherwise, every state emitted while connected is passed to
         * effects together with connectedDevice. The !! throws if the state driver emits null.
         */
        private fun handleConnect(
            device: PeripheralDevice,
            state: Driver<DriverTraits, FlowState>,
            effects: (state: FlowState, it: DeviceOperations) -> Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>>,
            result: ConnectionState
        ): Observable<StateCommand<PeripheralDevice, FlowState>> = when (result) {
            is ConnectionState.Connected -> result.run {
                when {
                    // No flow step runs while the device is in OTA mode. The flow goes straight to
                    // an error.
                    inOtaMode -> Observable.just(update(device, FlowState.ErrorState(ErrorStep.UnsupportedFirmware)))
                    else -> state.flatMap { effects(it!!, connectedDevice) }.asObservable()
                }
            }
        }

        fun connect(
            device: PeripheralDevice,
            connectResult: Observable<ConnectionState>,
            state: Driver<DriverTraits, FlowState>,
            effects: (state: FlowState, it: DeviceOperations) -> Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>>
        ): Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>> {

            // switchMap drops the effects subscribed for the previous ConnectionState when a new
            // one arrives, so work stops using the older DeviceOperations.
            return connectResult.switchMap { handleConnect(device, state, effects, it) }.asDriverOrGoToErrorState(device)

        }

        /**
         * Used for state and branch pairs that have no handler. After one second it emits an
         * Update carrying ErrorState(Unknown). Both branches of feedbacks answer ErrorState with
         * idle, so the chain is unhandled state, then error, then Finish rather than a stall.
         */
        fun TODO(device: PeripheralDevice): Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>> =
            DriverTraits.just(update(device, FlowState.ErrorState(ErrorStep.Unknown(RuntimeException("unhandledCase")))))
                .delay(1, SECONDS)

        /**
         * Finish command for the device. Both branches emit it for ErrorState.
         */
        fun idle(device: PeripheralDevice): StateCommand<PeripheralDevice, FlowState> =
            StateCommand.Finish<PeripheralDevice, FlowState>(device)

        fun tODOSingle(
            device: PeripheralDevice
        ): Single<StateCommand<PeripheralDevice, FlowState>> =
            Single.just(
                update(
                    device,
                    FlowState.ErrorState(ErrorStep.Unknown(RuntimeException("unhandledCase")))
                )
            )
                .delay(1, SECONDS, AndroidSchedulers.mainThread())

        /**
         * The Pair of device and next state is what guardError later reads through state.second.
         */
        fun update(device: PeripheralDevice, state: FlowState): StateCommand<PeripheralDevice, FlowState> =
            StateCommand.Update<PeripheralDevice, FlowState>(Pair(device, state))

        /**
         * A step whose work is done in the other branch leaves the state as it is.
         */
        fun noChange(device: PeripheralDevice): Driver<DriverTraits, StateCommand<PeripheralDevice, FlowState>> =
            DriverTraits.empty()
    }

    /**
     * Each device gets its own feedback function from feedbacks. Errors go to the injected report
     * with the device identity and an Option of the state.
     */
    val stateMachine = DictionaryStateMachine<PeripheralDevice, FlowState>(
        splitStateIntoKeyValue = { feedbacks(it) },
        reportError = { info, state -> report(info, state) }
    )

    /**
     * Reads stateMachine.state again on each access.
     */
    val states get() = stateMachine.state

    /**
     * Returns a function from the device's state driver to its command driver. The progress flag
     * is deduplicated before switchMap, so the inner branch is rebuilt only when isInProgress
     * flips. Two in-progress states in a row keep one connect subscription. A change to a
     * not-in-progress state unsubscribes it, and with it the connection stream.
     */
    private fun feedbacks(device: PeripheralDevice) = { state: Driver<DriverTraits, FlowState> ->
        state.map { it!!.isInProgress() }
            .distinctUntilChanged()
            .asObservable()
            .switchMap {
                // false means no connection is needed. true means the step needs a connected
                // device.
                when (it) {
                    // States are compared by getStateIndex, so repeated emissions of the same kind
                    // of state do not rerun its effect. flatMap keeps an earlier step's work
                    // subscribed when the index changes. For OtaUpdateState, Driver.system starts
                    // from an Update to the Connect step, and its reducer returns each event
                    // unchanged, ignoring the previous value.
                    false -> state.distinctUntilChanged { lhs, rhs -> lhs.getStateIndex() == rhs.getStateIndex() }.flatMap { s ->
                        when (s) {
                            is StartState -> checkDeviceFirmware(device)
                                .map {
                                    // Busy ends in UnsupportedFirmware. Idle moves to the
                                    // StartState's own nextState.
                                    when (it) {
                                        is DeviceUpdateStatus.Busy -> update(device, FlowState.ErrorState(ErrorStep.UnsupportedFirmware))
                                        is DeviceUpdateStatus.Idle -> update(device, s.nextState)
                                    }
                                }
                                .asSingleDriverOrGoToErrorState(device)
                            is AssignState -> TODO(device)
                            is PushSettingsState -> TODO(device)
                            is CalibrateState -> TODO(device)
                            is SyncState -> when (s.syncState) {
                                is SyncStep.CheckRequirements -> requirements(device)
                                    .map { update(device, it) }
                                    .asSingleDriverOrGoToErrorState(device)
                                else -> TODO(device)
                            }
                            is KeepAliveState -> TODO(device)
                            is ErrorState -> DriverTraits.just(idle(device))
                            is OtaUpdateState -> Driver.system(
                                update(device, OtaUpdateState(OtaUpdateStep.Connect)),
                                { _, event -> event },
                                otaUpdateFeedbackLoop(
                                    device = device,
                                    connect = this@DeviceStateMachine.connect,
                                    deviceFirmware = deviceFirmware,
                                    saveFirmwareVersion = saveFirmwareVersion,
                                    updateFirmware = updateFirmware,
                                )
                            )
                        }
                    }
                    // The effect lambda runs only after handleConnect sees a Connected result not
                    // in OTA mode. Assign commands get their own guard, so an Unknown error while
                    // the network is off becomes NetworkPoweredOff. The other handlers are only
                    // converted with asSingleDriverOrGoToErrorState.
                    true -> connect(
                        device = device,
                        connectResult = connect(device),
                        state, { state, it ->
                            when (state) {
                                is AssignState -> assignState(
                                    device,
                                    state.assignState,
                                    it,
                                    assign
                                )
                                    .asSingleDriverOrGoToErrorState(device)
                                    .map { command ->
                                        guardError(
                                            ErrorStep.NetworkPoweredOff,
                                            networkEnabled,
                                            device,
                                            command
                                        )
                                    }
                                is SyncState -> stateTransition(
                                    device,
                                    state.syncState,
                                    it,
                                    importData,
                                    persist,
                                    updateDeviceInfo
                                )
                                    .asSingleDriverOrGoToErrorState(device)
                                is PushSettingsState -> mapSettingsState(
                                    device,
                                    state.pushSettingsState,
                                    it
                                )
                                    .asSingleDriverOrGoToErrorState(device)
                                is CalibrateState -> mapMeasurementState(
                                    device,
                                    state.calibrateState,
                                    it
                                )
                                    .asSingleDriverOrGoToErrorState(device)
                                is StartState -> TODO(device)
                                is ErrorState -> DriverTraits.just(idle(device))
                                is OtaUpdateState -> TODO(device)
                                is KeepAliveState -> mapConnectionState(
                                    device,
                                    state.keepAliveState,
                                    it
                                )
                                    .asSingleDriverOrGoToErrorState(device)
                            }
                        }
                    )
                }.asObservable()
            }.asDriverOrGoToErrorState(device).map {
                // Applies to every command from both branches. Worked case: with the network and
                // Bluetooth both off, an Assign Unknown error is already NetworkPoweredOff from
                // the inner guard. It is no longer Unknown, so this guard passes it through
                // unchanged.
                guardError(
                    ErrorStep.BluetoothPoweredOff,
                    bluetoothEnabled,
                    device,
                    it
                )
            }.doOnNext { logCommand(it) }
    }

    // Turns an update to an unknown error into the given error step when the condition does not hold.
    private fun guardError(
        errorState: ErrorStep,
        condition: () -> Boolean,
        device: PeripheralDevice,
        it: StateCommand<out PeripheralDevice, out FlowState>
    ): StateCommand<PeripheralDevice, FlowState> {
        // Only Update commands are inspected. Finish and any other command return unchanged.
        return when (it) {
            is StateCommand.Update -> {
                // Despite its name, this holds the FlowState half of the command's Pair, not the
                // Pair itself.
                val pair = it.state.second
                // Only an ErrorState whose step is Unknown can be replaced. Other states and other
                // error steps are kept.
                when (pair) {
                    is ErrorState -> when (pair.errorState) {
                        is ErrorStep.Unknown -> when {
                            // The condition is called for each matching command at that moment,
                            // not cached. An Unknown error produced while the check passes stays
                            // Unknown.
                            condition().not() -> update(device, ErrorState(errorState))
                            else -> it
                        }
                        else -> it
                    }
                    else -> it
                }
            }
            else -> it
        }
    }
}
