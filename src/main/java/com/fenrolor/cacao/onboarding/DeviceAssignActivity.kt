/*
 * Runs the device assignment screen as a feedback loop: Driver.system starts from State.Scanning,
 * applies reduce to commands, and hands the state driver to three feedback functions that produce
 * more commands. userInput forwards commands pushed by sendRetry, sendCancel and sendDone.
 * bluetoothAndNetworkSearch checks Bluetooth and network and scans each time the state enters
 * Scanning. bluetoothSearch starts the assign flow on the shared DeviceStateMachine for the device
 * the state carries and turns that device's FlowState updates into commands. onCreate must set the
 * injected services before the loop subscribes; the subscriber renders each state and can trigger
 * keep-alive or cancel on the state machine.
 */
package com.fenrolor.cacao.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import auth.AccountUtils
import fenrolor.rxjava_traits.traits.DriverTraits
import fenrolor.rxjava_traits.traits.Driver
import fenrolor.rxjava_traits.traits.driveOnError
import fenrolor.rxjava_traits.traits.just
import fenrolor.rxjava_traits.traits.subscribeWithHandler
import fenrolor.rxjava_traits.traits.system
import fenrolor.rxjava_traits.traits.driveLoggingErrors
import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.CacaoApplication
import com.fenrolor.cacao.device.DeviceStateMachine
import com.fenrolor.cacao.device.FirmwareUpdateService
import com.fenrolor.cacao.device.DeviceScanResult
import com.fenrolor.cacao.device.FlowState
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.device.model.PeripheralDevice
import com.fenrolor.cacao.device.startAssign
import com.fenrolor.cacao.device.startKeepAlive
import com.fenrolor.cacao.device.cancel
import com.fenrolor.cacao.util.BluetoothPermissionManager
import com.fenrolor.cacao.util.Preconditions
import com.trello.rxlifecycle.android.ActivityEvent
import com.trello.rxlifecycle.components.support.RxAppCompatActivity
import app.di.ActivityScope
import app.di.ScreenComponentFactory
import com.trello.rxlifecycle.kotlin.bindUntilEvent
import org.midefen.option.Option
import org.midefen.option.toOption
import rx.Observable
import rx.subjects.PublishSubject

class DeviceAssignActivity : RxAppCompatActivity() {

    companion object {
        val SYNC_HELP_URL = "https://support.app.example/hc/en-us/articles/213469989-Known-connectivity-issues-on-some-Android-devices#sync"
        @JvmField val DATA_KEY = "deviceAssignActivity_key_data"
        val DEVICE_TYPE_KEY = "key_device_type"
        val IS_ONBOARDING_KEY = "key_is_onboarding"

        /**
         * Builds the only extras onCreate reads; DEVICE_TYPE_KEY must be present because onCreate
         * casts it without a null check.
         */
        @JvmStatic fun createIntent(context: Context, deviceType: DeviceType, isOnBoarding: Boolean): Intent {
            val intent = Intent(context, DeviceAssignActivity::class.java)
            intent.putExtra(DEVICE_TYPE_KEY, deviceType)
            intent.putExtra(IS_ONBOARDING_KEY, isOnBoarding)
            return intent
        }
    }

    /**
     * Pushes AssignDevice into userCommands, which only delivers to the loop subscribed in
     * onCreate, so calls made before that subscription or after destroy are dropped.
     */
    fun sendRetry() {
        userCommands.onNext(DeviceAssignCommand.AssignDevice)
    }

    /**
     * Sends StartScanning through the same subject as sendRetry.
     */
    fun sendCancel() {
        userCommands.onNext(DeviceAssignCommand.StartScanning)
    }

    /**
     * Sends CancelVibrating through userCommands.
     */
    fun sendDone() {
        userCommands.onNext(DeviceAssignCommand.CancelVibrating)
    }

    lateinit var activityComponent: ScreenComponentFactory
    private lateinit var deviceStateMachine: DeviceStateMachine
    private lateinit var deviceService: FirmwareUpdateService
    private lateinit var deviceType: DeviceType
    lateinit var rxBleObservable: BluetoothPermissionManager
    /**
     * Created at construction rather than in onCreate, so the send methods never touch an unset
     * field; a PublishSubject does not replay, so reduce only sees commands sent while the loop is
     * subscribed.
     */
    private val userCommands: PublishSubject<DeviceAssignCommand> = PublishSubject.create()
    var isOnboarding = false
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without an account the activity closes before any lateinit field is set, so neither the
        // wiring nor the loop below runs.
        if (!AccountUtils.hasAccount(this)) {
            finish()
            return
        }

        // These fields must be assigned before Driver.system subscribes, because the feedback
        // lambdas read deviceStateMachine, deviceService, deviceType and rxBleObservable when they
        // run.
        activityComponent = CacaoApplication.component.screenComponentFactory(ActivityScope(this))
        deviceStateMachine = CacaoApplication.component.deviceStateMachine()
        deviceService = CacaoApplication.component.firmwareUpdateService()
        rxBleObservable = BluetoothPermissionManager(this)
        // The cast has no null check, so launching without DEVICE_TYPE_KEY, for example without
        // using createIntent, throws here.
        deviceType = intent.getSerializableExtra(DEVICE_TYPE_KEY) as DeviceType
        isOnboarding = intent.getBooleanExtra(IS_ONBOARDING_KEY, false)

        // The initial State.Scanning makes bluetoothAndNetworkSearch see true first, so the
        // Bluetooth/network check and scan start at once; bindUntilEvent ends the whole loop, and
        // the scan and device subscriptions inside it, on DESTROY.
        Driver
            .system(
                State.Scanning,
                ::reduce,
                *feedbacks())
            .observable
            .bindUntilEvent(this, ActivityEvent.DESTROY)
            .driveOnError { DriverTraits.just(State.Error(it)) }
            .subscribeWithHandler { state ->
                when (state) {
                    is State.Scanning -> showScanning()
                    is State.Connecting -> {
                        AnalyticsTracker.getInstance(this).trackEvent("pairing_connecting")
                        showConnecting()
                    }
                    is State.Vibrating -> {
                        AnalyticsTracker.getInstance(this).trackEvent("pairing_vibration")
                        showVibrating()
                    }
                    is State.Assigning -> {
                        AnalyticsTracker.getInstance(this).trackEvent("pairing_activation")
                        showConnecting()
                        // Runs on every Assigning emission, so each one calls startKeepAlive for
                        // that device; Canceling below likewise acts only on the state machine
                        // through cancel and changes no view.
                        deviceStateMachine.startKeepAlive(state.peripheralDevice)
                    }
                    is State.Canceling -> deviceStateMachine.cancel(state.peripheralDevice)
                    is State.NoDevices -> showNoDevices()
                    is State.Locked -> showLocked()
                    is State.Success -> {
                        AnalyticsTracker.getInstance(this).trackEvent("pairing_success")
                        showSuccess(state.peripheralDevice)
                    }
                    is State.BluetoothPoweredOff -> showBluetoothPoweredOff()
                    is State.NetworkPoweredOff -> showNetworkPoweredOff()
                    is State.Error -> showError(state.error)
                }
            }
    }

    // Feedback loops that turn user input, scanning and device state into commands
    private fun feedbacks(): Array<(Driver<DriverTraits, State>) -> Driver<DriverTraits, DeviceAssignCommand>> {
        return arrayOf(userInput(),
                bluetoothAndNetworkSearch(),
                bluetoothSearch())
    }

    /**
     * Ignores the state driver it is given and only turns the command subject into a driver.
     */
    private fun userInput(): (Driver<DriverTraits, State>) -> Driver<DriverTraits, DeviceAssignCommand> {
        return {
            userCommands
                .asObservable()
                .driveLoggingErrors()
        }
    }

    /**
     * Maps each state to whether it is Scanning and drops repeats, so only transitions count.
     * Example: Scanning, Connecting, Connecting gives true, false, false, then true, false after
     * distinctUntilChanged. The true starts a check and scan; the false switches to an empty
     * stream, which unsubscribes the scan still running.
     */
    private fun bluetoothAndNetworkSearch(): (Driver<DriverTraits, State>) -> Driver<DriverTraits, DeviceAssignCommand> {
        return { state ->
            state
                .observable
                .map { isScanning(it) }
                .distinctUntilChanged()
                .switchMap { checkBtAndInternet(shouldScan = it) }
                .driveOnError {
                    DriverTraits.just(DeviceAssignCommand.DisplayError(it))
                }
        }
    }

    private fun isScanning(state: State): Boolean {
        return when (state) {
            is State.Scanning -> true
            else -> false
        }
    }

    /**
     * Reacts only when the carried device changes by objectId: a new device makes switchMap drop
     * the previous device's commands and call handleDevice, and a state with no device switches to
     * an empty stream.
     */
    private fun bluetoothSearch(): (Driver<DriverTraits, State>) -> Driver<DriverTraits, DeviceAssignCommand> {
        return { state ->
            state
                .observable
                .map(extractDeviceOption)
                .distinctUntilChanged(isSameDevice)
                .switchMap { deviceCommands(it) }
                .driveOnError {
                    DriverTraits.just(DeviceAssignCommand.DisplayError(it))
                }
        }
    }

    private val extractDeviceOption: (State) -> Option<PeripheralDevice> = {
        it.device()
    }

    /**
     * Two empty options compare equal because both sides give null, so consecutive states without
     * a device trigger nothing.
     */
    private val isSameDevice: (Option<PeripheralDevice>, Option<PeripheralDevice>) -> Boolean = { lhs, rhs ->
        lhs.orNull()?.objectId == rhs.orNull()?.objectId
    }

    /**
     * ensureBluetoothReady yields a Boolean that checkPreconditionsAndScan turns into commands;
     * any error from either step comes back as a DisplayError command rather than ending the
     * feedback stream.
     */
    private fun checkBtAndInternet(shouldScan: Boolean): Observable<DeviceAssignCommand> {
        return if (shouldScan) {
            rxBleObservable
                    .ensureBluetoothReady()
                    .toObservable()
                    .flatMap {
                        checkPreconditionsAndScan(it)
                    }
                    .driveOnError {
                        DriverTraits.just(DeviceAssignCommand.DisplayError(it))
                    }
                    .observable

        } else {
            // Returned when the state leaves Scanning, so switchMap cancels any Bluetooth check or
            // scan that is still in progress.
            Observable.empty()
        }
    }

    /**
     * No device gives an empty stream; otherwise the commands come from handleDevice for that
     * device.
     */
    private fun deviceCommands(deviceOption: Option<PeripheralDevice>): Observable<DeviceAssignCommand> {
        return deviceOption
                .orNull()
                ?.let { handleDevice(it) }
                ?: Observable.empty()

    }

    /**
     * Checks run in order: Bluetooth off reports BluetoothPoweredOff; then a missing network
     * reports NoInternetException; only when both pass does it scan for deviceType. The lambda
     * reads lateinit fields, but only when called, which happens after onCreate has set them.
     */
    private val checkPreconditionsAndScan: (Boolean) -> Observable<DeviceAssignCommand> = { bluetoothEnabled ->
        when (bluetoothEnabled) {
            false -> {
                Observable.just(DeviceAssignCommand.DisplayError(DeviceError.BluetoothPoweredOff))
            }
            else ->
                when (Preconditions.Network.isNetworkAvailable(this)) {
                    false -> Observable.just(DeviceAssignCommand.DisplayError(Preconditions.Network.NoInternetException()))
                    else ->
                        deviceService
                                .scanDevices(deviceType)
                                .toObservable()
                                .map(toFinishScanningCommand)
                }
        }
    }

    /**
     * Each scan result becomes one FinishScanning command for reduce.
     */
    private val toFinishScanningCommand: (DeviceScanResult) -> DeviceAssignCommand = { DeviceAssignCommand.FinishScanning(it) }

    /**
     * Follows the state machine's map of device to FlowState, keeps only this device's entry and
     * maps it to commands. Nothing removes repeats, so two map updates that both hold Done for
     * this device give two DisplaySuccess commands.
     */
    private fun handleDevice(device: PeripheralDevice): Observable<DeviceAssignCommand> {

        val state = deviceStateMachine
                .states
                .observable
                .map { findDeviceOption(device, it) }
                .switchMap { commandsForState(device, it) }
                .doOnSubscribe {
                    // Each subscription, made when bluetoothSearch sees a new device, starts the
                    // assign flow for that device on the state machine.
                    startAssign(device)
                }

        return state
                .driveOnError { DriverTraits.just(DeviceAssignCommand.DisplayError(it)) }
                .observable
    }

    /**
     * Gives an empty option when the map has no entry for this device, which commandsForState
     * turns into no commands.
     */
    private fun findDeviceOption(device: PeripheralDevice, map: Map<PeripheralDevice, FlowState>) = map[device].toOption()

    /**
     * Only WaitForUserFeedback and Done produce display commands for a healthy assign; the other
     * assign steps, StartState and KeepAliveState emit nothing. Sync, calibrate, push-settings and
     * OTA states, like UnsupportedFirmware, report UnexpectedDeviceOperation. Cancel resumes the
     * device list, and Unknown passes its own error on.
     */
    private fun commandsForState(device: PeripheralDevice, flowStateOption: Option<FlowState>): Observable<DeviceAssignCommand> = flowStateOption.orNull()?.let { flowState ->
        when (flowState) {
            is FlowState.StartState -> Observable.empty<DeviceAssignCommand>()
            is FlowState.AssignState -> when (flowState.assignState) {
                is FlowState.AssignStep.Vibrate -> Observable.empty<DeviceAssignCommand>()
                is FlowState.AssignStep.Done -> Observable.just(DeviceAssignCommand.DisplaySuccess(device))
                is FlowState.AssignStep.Assign -> Observable.empty<DeviceAssignCommand>()
                is FlowState.AssignStep.SetCurrentTime -> Observable.empty<DeviceAssignCommand>()
                is FlowState.AssignStep.WaitForUserFeedback -> Observable.just(DeviceAssignCommand.DisplayVibrating(device))
                is FlowState.AssignStep.Clear -> Observable.empty<DeviceAssignCommand>()
            }
            is FlowState.SyncState -> Observable.just(DeviceAssignCommand.DisplayError(DeviceAssignScreenError.UnexpectedDeviceOperation))
            is FlowState.CalibrateState -> Observable.just(DeviceAssignCommand.DisplayError(DeviceAssignScreenError.UnexpectedDeviceOperation))
            is FlowState.ErrorState -> when (flowState.errorState) {
                is FlowState.ErrorStep.Unknown -> Observable.just(DeviceAssignCommand.DisplayError(flowState.errorState.error))
                is FlowState.ErrorStep.UnsupportedFirmware -> Observable.just(DeviceAssignCommand.DisplayError(DeviceAssignScreenError.UnexpectedDeviceOperation))
                is FlowState.ErrorStep.Cancel -> Observable.just(DeviceAssignCommand.ResumeDeviceList)
                is FlowState.ErrorStep.BluetoothPoweredOff -> Observable.just(DeviceAssignCommand.BluetoothTurnedOff)
                // Matched without "is", so this branch compares by equality and needs
                // NetworkPoweredOff to be a single object.
                FlowState.ErrorStep.NetworkPoweredOff -> Observable.just(DeviceAssignCommand.NetworkTurnedOff)
            }
            is FlowState.PushSettingsState -> Observable.just(DeviceAssignCommand.DisplayError(DeviceAssignScreenError.UnexpectedDeviceOperation))
            is FlowState.OtaUpdateState -> Observable.just(DeviceAssignCommand.DisplayError(DeviceAssignScreenError.UnexpectedDeviceOperation))
            is FlowState.KeepAliveState -> Observable.empty<DeviceAssignCommand>()
        }
    } ?: Observable.empty<DeviceAssignCommand>()

    /**
     * Wraps the imported extension; the call in handleDevice binds here because the extension
     * needs a DeviceStateMachine receiver, not the activity.
     */
    private fun startAssign(device: PeripheralDevice) {
        deviceStateMachine.startAssign(device)
    }
}
