/*
 * Runs a sync of one Spring device and reports it as a Completable plus a stream of progress
 * numbers. asCompletable seeds a feedback loop with State.Syncing. While the state is Syncing, the
 * single feedback starts the device state machine for that spring and maps each of its flow
 * states, through commandFor, to a command, an error or nothing. commandFor also pushes progress
 * values into progressSubject as a side effect, so progress only flows while that mapping is
 * subscribed. The Completable ends once the loop reaches Finished or Error.
 */
package com.fenrolor.cacao.device.spring

import fenrolor.rxjava_traits.traits.FeedbackLoop
import fenrolor.rxjava_traits.traits.switchOnCondition
import bluetooth.connection.BleClientManager
import com.fenrolor.cacao.device.BluetoothPoweredOffException
import com.fenrolor.cacao.device.DeviceStateMachine
import com.fenrolor.cacao.device.FlowState
import com.fenrolor.cacao.device.model.CalibrationUnavailableReason
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.start
import com.fenrolor.cacao.spring.model.Spring
import org.midefen.option.Option
import org.midefen.option.toOption
import rx.Completable
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subjects.PublishSubject
import sync.SyncProcess

class SpringSyncProcess(
    private val spring: Spring,
    private val rxBluetooth: BleClientManager,
    private val deviceStateMachine: DeviceStateMachine
) : SyncProcess {
    /**
     * A PublishSubject keeps no history: a subscriber to asProgressObservable sees only later
     * values, so it must subscribe before asCompletable is called to receive the initial 0.
     */
    private val progressSubject = PublishSubject.create<Int>()

    override fun asProgressObservable(): Observable<Int> = progressSubject.asObservable()

    override fun asCompletable(): Completable {
        // Sent when asCompletable is called, not when the returned Completable is subscribed.
        progressSubject.onNext(0)

        return FeedbackLoop.feedbackLoop(
            State.Syncing(spring),
            ::reduce,
            AndroidSchedulers.mainThread(),
            *createSyncFeedbacks()
        ).takeUntil {
            // takeUntil with a predicate passes the matching state through and then completes;
            // toCompletable discards all states and keeps only completion or error.
            it is State.Finished || it is State.Error
        }.toCompletable()
    }

    private fun createSyncFeedbacks(): Array<(Observable<State>) -> Observable<SpringCommand>> = arrayOf(
        { state: Observable<State> ->
            state.switchOnCondition({ it is State.Syncing }) {
                // switchMap drops the previous inner subscription on each new Syncing state, so a
                // later Syncing resubscribes to the state stream and starts the machine again.
                state.filter { it is State.Syncing }.switchMap { syncing ->
                    val peripheralDevice = (syncing as State.Syncing).spring
                    deviceStateMachine.states
                        .asObservable()
                        .map { devices -> devices[peripheralDevice].toOption() }
                        .switchMap { commandFor(it) }
                        .doOnSubscribe { deviceStateMachine.start(peripheralDevice) }
                }
            }
        }
    )

    /**
     * Maps one flow state to at most one command: empty means wait for the next state,
     * FinishCommand ends the sync, and an error observable fails it. Progress per step: Connect 2,
     * CheckRequirements 3, ImportData 4, Persist 5, SetCurrentTimeStep 7, Clear 8, Done 9, while
     * UpdateDeviceInfo sends none. Values are sent during mapping, so a step seen twice sends its
     * number twice. An uncalibrated device fails with reason UNKNOWN.
     */
    private fun commandFor(deviceStateOption: Option<out FlowState>): Observable<SpringCommand> =
        deviceStateOption.orNull()?.let { deviceState ->
            when (deviceState) {
                is FlowState.SyncState -> when (val syncState = deviceState.syncState) {
                    is FlowState.SyncStep.CheckRequirements -> Observable.empty<SpringCommand>().also {
                        progressSubject.onNext(3)
                    }
                    is FlowState.SyncStep.Connect -> Observable.empty<SpringCommand>().also {
                        progressSubject.onNext(2)
                    }
                    is FlowState.SyncStep.ImportData -> Observable.empty<SpringCommand>().also {
                        progressSubject.onNext(4)
                    }
                    is FlowState.SyncStep.SetCurrentTimeStep -> Observable.empty<SpringCommand>().also {
                        progressSubject.onNext(7)
                    }
                    is FlowState.SyncStep.UpdateDeviceInfo -> Observable.empty<SpringCommand>()
                    is FlowState.SyncStep.Clear -> Observable.empty<SpringCommand>().also {
                        progressSubject.onNext(8)
                    }
                    is FlowState.SyncStep.Persist -> Observable.empty<SpringCommand>().also {
                        progressSubject.onNext(5)
                    }
                    is FlowState.SyncStep.DeviceNotCalibrated -> Observable.error<SpringCommand>(DeviceError.CalibrationUnavailable(CalibrationUnavailableReason.UNKNOWN))
                    is FlowState.SyncStep.Done -> Observable.just<SpringCommand>(SpringCommand.FinishCommand).also {
                        // Done emits the finish command together with the last progress value, 9.
                        progressSubject.onNext(9)
                    }
                }
                is FlowState.KeepAliveState -> Observable.empty<SpringCommand>()

                is FlowState.AssignState,
                is FlowState.PushSettingsState,
                is FlowState.OtaUpdateState,
                is FlowState.CalibrateState -> Observable.error<SpringCommand>(DeviceError.InvalidOperation)

                is FlowState.StartState -> Observable.empty<SpringCommand>()

                is FlowState.ErrorState -> when (val errorState = deviceState.errorState) {
                    // Matched by equality rather than by type. A powered-off network fails with
                    // the same InvalidOperation error that AssignState, PushSettingsState,
                    // OtaUpdateState and CalibrateState produce.
                    FlowState.ErrorStep.NetworkPoweredOff -> {
                        Observable.error<SpringCommand>(DeviceError.InvalidOperation)
                    }

                    is FlowState.ErrorStep.BluetoothPoweredOff -> {
                        // Bluetooth being off fails with its own exception type, distinct from the
                        // DeviceError values used for the other failures here.
                        Observable.error<SpringCommand>(BluetoothPoweredOffException())
                    }

                    is FlowState.ErrorStep.Unknown -> {
                        // The wrapped error is passed on unchanged.
                        Observable.error<SpringCommand>(errorState.error)
                    }

                    is FlowState.ErrorStep.Cancel -> {
                        // A cancelled flow ends the sync through FinishCommand, the same command
                        // as Done, instead of failing it.
                        Observable.just<SpringCommand>(SpringCommand.FinishCommand)
                    }

                    is FlowState.ErrorStep.UnsupportedFirmware -> {
                        // Unsupported firmware fails the sync with FirmwareUpdateRequired.
                        Observable.error<SpringCommand>(DeviceError.FirmwareUpdateRequired)
                    }
                }
            }
        } ?: Observable.empty<SpringCommand>()

    companion object
}
