/*
 * This file drives the device-assignment screen of onboarding. reduce is a pure state machine: it
 * maps the current State and a DeviceAssignCommand to the next State. Commands that arrive in a
 * state that does not expect them become an UnexpectedStateChange error. The show functions are
 * extensions on DeviceAssignActivity, and each one inflates a layout, wires its buttons and sets
 * it as the content view. Button handlers either report back through sendCancel, sendRetry and
 * sendDone, or end the activity with a result carrying DATA_KEY. State.device extracts the device
 * for states that are working on one.
 */
package com.fenrolor.cacao.onboarding

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.fenrolor.cacao.AnalyticsTracker
import com.fenrolor.cacao.R
import com.fenrolor.cacao.device.model.DeviceError
import com.fenrolor.cacao.device.model.DeviceType
import com.fenrolor.cacao.device.model.PeripheralDevice
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity
import com.fenrolor.cacao.onboarding.spring.calibration.CalibrateScreen
import com.fenrolor.cacao.util.Preconditions
import com.polidea.rxandroidble.exceptions.BleScanException

import java.io.Serializable

import app.customtabs.CustomTabsHelper

import org.midefen.option.Option
import org.midefen.option.toOption

/**
 * The when is exhaustive over the sealed command class, so adding a command forces a new branch
 * here. Only the vibrate, error, assign, cancel and resume branches look at the current state.
 */
internal fun reduce(state: State, command: DeviceAssignCommand): State =
        when (command) {
            // Device list actions
            is DeviceAssignCommand.FinishScanning ->
                with (command.deviceScanResult) {
                    // A scan that saw devices but found none available means they are taken, so
                    // the result is Locked. For example, discoveredDeviceCount 2 with an empty
                    // list gives Locked, while a count of 0 with an empty list falls through to
                    // NoDevices.
                    if (discoveredDeviceCount > 0 && availableDevices.isEmpty()) State.Locked
                    else stateForDevices(availableDevices)
                }
            is DeviceAssignCommand.StartScanning -> State.Scanning

            is DeviceAssignCommand.DisplayVibrating ->
                if (state is State.Connecting) {
                    // The device reporting vibration must be the same object as the one being
                    // connected. A mismatch goes to ConnectedToWrongDevice rather than showing the
                    // wrong device as vibrating.
                    if (state.peripheralDevice.objectId != command.device.objectId) {
                        State.Error(DeviceAssignScreenError.ConnectedToWrongDevice)
                    } else {
                        // The remaining candidates are carried along so that canceling can move on
                        // to the next one.
                        State.Vibrating(command.device, state.availableDevices)
                    }
                } else {
                    unexpectedStateError()
                }
            is DeviceAssignCommand.DisplayError ->
                if (state is State.Connecting && state.availableDevices.isNotEmpty()) {
                    // A failure while connecting, with candidates still left, goes to Canceling
                    // instead of an error screen, so ResumeDeviceList can try the next device.
                    // With no candidates left, or from any other state, the error is shown.
                    State.Canceling(state.peripheralDevice, state.availableDevices)
                } else {
                    State.Error(command.error)
                }
            is DeviceAssignCommand.AssignDevice ->
                if (state is State.Vibrating) {
                    // Assigning commits to this device and drops the remaining candidate list.
                    State.Assigning(state.peripheralDevice)
                } else {
                    unexpectedStateError()
                }
            is DeviceAssignCommand.CancelVibrating ->
                if (state is State.Vibrating) {
                    // Rejecting the vibrating device keeps the rest of the list for
                    // ResumeDeviceList.
                    State.Canceling(state.peripheralDevice, state.availableDevices)
                } else {
                    unexpectedStateError()
                }
            is DeviceAssignCommand.ResumeDeviceList ->
                if (state is State.Canceling) {
                    // This resumes the candidate walk. For example, [A,B,C] gives
                    // Connecting(A,[B,C]); a cancel gives Canceling(A,[B,C]); resume then gives
                    // Connecting(B,[C]). Once the list is used up, the result is NoDevices.
                    stateForDevices(state.availableDevices)
                } else {
                    unexpectedStateError()
                }
            is DeviceAssignCommand.DisplaySuccess -> State.Success(command.device)
            is DeviceAssignCommand.BluetoothTurnedOff -> State.BluetoothPoweredOff
            is DeviceAssignCommand.NetworkTurnedOff -> State.NetworkPoweredOff
        }

/**
 * The first device is connected first, and the rest become fallbacks.
 */
private fun stateForDevices(devices: List<PeripheralDevice>): State =
        if (devices.isEmpty()) {
            State.NoDevices
        } else {
            val device = devices.first()
            // List minus an element removes only its first occurrence, so a device listed twice
            // stays once among the remainder.
            State.Connecting(device, devices - device)
        }

/**
 * All invalid transitions share this single error.
 */
private fun unexpectedStateError(): State =
        State.Error(DeviceAssignScreenError.UnexpectedStateChange)

/**
 * The scanning screen has no buttons, so nothing can be sent from it.
 */
fun DeviceAssignActivity.showScanning() {
    val view = View.inflate(this, R.layout.device_assign_screen_scanning, null)
    setContentView(view)
}

fun DeviceAssignActivity.showConnecting() {
    val view = View.inflate(this, R.layout.device_assign_screen_connecting, null)
    view.findViewById<ImageButton>(R.id.toolbar_back_button)
            .setOnClickListener {
                onBackPressed()
            }
    setContentView(view)
}

fun DeviceAssignActivity.showNoDevices() {
    val view = View.inflate(this, R.layout.device_assign_screen_no_devices_found, null)
    view.findViewById<Button>(R.id.scanAgainButton)
            .setOnClickListener {
                val bundle = Bundle().apply {
                    // The journey tag tells onboarding apart from adding a device later, based on
                    // isOnboarding.
                    putString("journey", if (isOnboarding) "onboarding" else "add_device")
                }
                AnalyticsTracker
                        .getInstance(this)
                        .trackEvent("pairing_scan_again", bundle)
                // Scan again goes through sendCancel rather than a scan-specific call.
                sendCancel()
            }
    view.findViewById<Button>(R.id.help_button)
            .setOnClickListener {
                CustomTabsHelper.openUrl(this, Uri.parse(DeviceAssignActivity.SYNC_HELP_URL))
            }
    view.findViewById<ImageButton>(R.id.toolbar_back_button)
            .setOnClickListener {
                onBackPressed()
            }
    // Report a problem leaves the flow entirely: it tracks the event, returns RESULT_OK with a
    // ReportAProblemKey under DATA_KEY, and finishes.
    view.findViewById<TextView>(R.id.report_a_problem_button).let {
        it.setOnClickListener {
            val bundle = Bundle().apply {
                putString("screen", "pairing_locked_spring")
                putString("journey", if (isOnboarding) "onboarding" else "add_device")
            }
            AnalyticsTracker
                    .getInstance(this)
                    .trackEvent("pairing_report_problem", bundle)
            setResult(Activity.RESULT_OK, Intent().also {
                val reason = DeviceSelectionFlowActivity.ReportAProblemKey.create(
                        "User clicked report a problem, when adding new Spring", "1000")
                it.putExtra(DeviceAssignActivity.DATA_KEY, reason)
            })
            finish()
        }
    }
    setContentView(view)
}

/**
 * The locked screen offers only closing or contacting support. Contact us ends the activity with a
 * report-a-problem result, just like the no-devices screen.
 */
fun DeviceAssignActivity.showLocked() {
    val view = View.inflate(this, R.layout.device_assign_screen_locked, null)
    view.findViewById<ImageButton>(R.id.toolbar_close_button)
            .setOnClickListener {
                onBackPressed()
            }
    view.findViewById<LinearLayout>(R.id.contact_us_button).let {
        it.setOnClickListener {
            val bundle = Bundle().apply {
                putString("screen", "pairing_locked_spring")
                putString("journey", if (isOnboarding) "onboarding" else "add_device")
            }
            AnalyticsTracker
                .getInstance(this)
                .trackEvent("pairing_report_problem", bundle)
            setResult(Activity.RESULT_OK, Intent().also {
                val reason = DeviceSelectionFlowActivity.ReportAProblemKey.create(
                    "User clicked contact us, when found locked SPRING", "1000")
                it.putExtra(DeviceAssignActivity.DATA_KEY, reason)
            })
            finish()
        }
    }
    setContentView(view)
}

/**
 * Bluetooth is checked before network, so an error matching both shows the Bluetooth screen. Any
 * other error gets the generic screen.
 */
fun DeviceAssignActivity.showError(error: Throwable) {
    // scan failure reason 1 means Bluetooth is off
    val isBluetoothError = error is DeviceError.BluetoothPoweredOff
            || ((error is BleScanException && error.reason == 1))
    // Only this precondition exception counts as a network error. Other connectivity failures fall
    // to the generic screen.
    val isNetworkError = error is Preconditions.Network.NoInternetException

    when {
        isBluetoothError -> showBluetoothPoweredOff()
        isNetworkError -> showNetworkPoweredOff()
        else -> {
            val view = View.inflate(this, R.layout.device_assign_screen_error, null)
            view.findViewById<ImageButton>(R.id.toolbar_back_button)
                    .setOnClickListener {
                        onBackPressed()
                    }
            view.findViewById<Button>(R.id.retryButton)
                    .setOnClickListener {
                        // Retry reuses sendCancel, the same call used by scan again.
                        sendCancel()
                    }
            view.findViewById<Button>(R.id.closeButton)
                    .setOnClickListener {
                        onBackPressed()
                    }
            setContentView(view)
        }
    }
}

/**
 * The result is chosen when the screen is built. A SPRING device returns a CalibrateScreen so the
 * caller can go on to calibration; any other type returns FinishFlowSuccessKey.
 */
fun DeviceAssignActivity.showSuccess(peripheralDevice: PeripheralDevice) {
    // prepare data for result
    var resultData: Any = DeviceSelectionFlowActivity.FinishFlowSuccessKey.create()
    if (peripheralDevice.deviceType.equals(DeviceType.SPRING)) {
        resultData = CalibrateScreen(peripheralDevice)
    }
    val view = View.inflate(this, R.layout.device_assign_screen_success, null)
    view.findViewById<Button>(R.id.doneButton)
            .setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().also {
                    // resultData is cast to Serializable only when Done is tapped, then stored
                    // under DATA_KEY and the activity finishes.
                    it.putExtra(DeviceAssignActivity.DATA_KEY, resultData as Serializable)
                })
                finish()
            }
    setContentView(view)
}

/**
 * Retry sends sendRetry and close sends sendDone. These differ from the error screens, which use
 * sendCancel for retry.
 */
fun DeviceAssignActivity.showVibrating() {
    val view = View.inflate(this, R.layout.device_assign_screen_vibrating, null)
    view.findViewById<Button>(R.id.retryButton)
            .setOnClickListener {
                sendRetry()
            }
    view.findViewById<Button>(R.id.closeButton)
            .setOnClickListener {
                sendDone()
            }
    view.findViewById<ImageButton>(R.id.toolbar_back_button)
            .setOnClickListener {
                onBackPressed()
            }
    setContentView(view)
}

/**
 * This is the screen for DeviceError.BluetoothPoweredOff or a BleScanException with reason 1.
 * Retry goes through sendCancel and Done leaves via back.
 */
fun DeviceAssignActivity.showBluetoothPoweredOff() {
    val view = View.inflate(this, R.layout.device_assign_screen_bluetooth_poweredoff, null)
    view.findViewById<ImageButton>(R.id.toolbar_back_button)
            .setOnClickListener {
                onBackPressed()
            }
    view.findViewById<Button>(R.id.bluetoothRetryButton)
            .setOnClickListener {
                sendCancel()
            }
    view.findViewById<Button>(R.id.bluetoothDoneButton)
            .setOnClickListener {
                onBackPressed()
            }
    setContentView(view)
}

/**
 * The network case is a dialog over the current content, not a new layout.
 */
fun DeviceAssignActivity.showNetworkPoweredOff() {
    val builder = AlertDialog.Builder(this)
            .setTitle(R.string.onboarding_assign_device_network_disabled_title)
            .setMessage(R.string.onboarding_assign_device_network_disabled_body)
            .setPositiveButton(R.string.onboarding_assign_device_network_disabled_try_again, { d, w ->
                sendCancel()
            })
            .setNegativeButton(R.string.onboarding_assign_device_network_disabled_done, { dialog, id ->
                onBackPressed()
            })
            .setCancelable(false)
    // Because the dialog is not cancelable, the user has to choose try again, which sends
    // sendCancel, or done, which goes back.
    builder.show()
}

/**
 * Only Connecting, Vibrating, Assigning and Canceling yield Some. Success holds a device but still
 * yields None.
 */
internal fun State.device() = when (this) {
    is State.Connecting -> this.peripheralDevice.toOption()
    is State.Vibrating -> this.peripheralDevice.toOption()
    is State.Assigning -> this.peripheralDevice.toOption()
    is State.Canceling -> this.peripheralDevice.toOption()
    State.Scanning -> Option.None
    State.NoDevices -> Option.None
    State.Locked -> Option.None
    is State.Success -> Option.None
    State.BluetoothPoweredOff -> Option.None
    State.NetworkPoweredOff -> Option.None
    is State.Error -> Option.None
}
