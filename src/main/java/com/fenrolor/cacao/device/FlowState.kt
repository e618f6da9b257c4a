/*
 * Describes where one device flow stands. Each top-level state wraps the current step of one flow:
 * assign, sync, firmware (OTA) update, push settings, calibrate, keep-alive or error. StartState
 * instead holds the state that comes next. The base-class methods turn any state into a dotted
 * action name, a fixed index and in-progress and measured flags. Each of them uses an exhaustive
 * `when` over the sealed classes, so adding a state or step fails to compile until every method
 * handles it. Steps carry data forward: sync steps pass on their requirements and, later, the read
 * EPM bytes and firmware string, and OTA steps pass on the firmware package and configuration.
 */
package com.fenrolor.cacao.device

import com.fenrolor.cacao.data.model.Epm
import com.fenrolor.cacao.data.model.FirmwareConfiguration
import com.fenrolor.cacao.data.model.FirmwarePackage
import com.fenrolor.cacao.spring.model.Spring
import java.net.URI

sealed class FlowState {

    /**
     * Builds "flow.step" from the outer state and its step, e.g. SyncState(ImportData(r)) gives
     * "sync.importData". StartState gives just "start" whatever it wraps. Names need not match
     * class names: SetCurrentTimeStep gives "setCurrentTime", UserSettings2 gives "userSettings".
     * Assign and sync both end in "setCurrentTime" and "clear", and only the prefix tells them
     * apart.
     */
    fun getActionName(): String = when (this) {
        is AssignState -> "assign." + when (assignState) {
            is FlowState.AssignStep.Vibrate -> "vibrate"
            is FlowState.AssignStep.WaitForUserFeedback -> "waitForUserFeedback"
            is FlowState.AssignStep.SetCurrentTime -> "setCurrentTime"
            is FlowState.AssignStep.Clear -> "clear"
            is FlowState.AssignStep.Assign -> "assign"
            is FlowState.AssignStep.Done -> "done"
        }
        is SyncState -> "sync." + when (syncState) {
            is FlowState.SyncStep.CheckRequirements -> "checkRequirements"
            is FlowState.SyncStep.Connect -> "connect"
            is FlowState.SyncStep.ImportData -> "importData"
            is FlowState.SyncStep.SetCurrentTimeStep -> "setCurrentTime"
            is FlowState.SyncStep.UpdateDeviceInfo -> "updateDeviceInfo"
            is FlowState.SyncStep.Clear -> "clear"
            is FlowState.SyncStep.Persist -> "persist"
            is FlowState.SyncStep.Done -> "done"
            is FlowState.SyncStep.DeviceNotCalibrated -> "deviceNotCalibrated"
        }
        is OtaUpdateState -> "OTAUpdate." + when (otaUpdateState) {
            is FlowState.OtaUpdateStep.Connect -> "connect"
            is FlowState.OtaUpdateStep.SwitchToOtaMode -> "switchToOTAMode"
            is FlowState.OtaUpdateStep.Disconnect -> "disconnect"
            is FlowState.OtaUpdateStep.DownloadFirmware -> "downloadFirmware"
            is FlowState.OtaUpdateStep.UpdateFirmware -> "updateFirmware"
            is FlowState.OtaUpdateStep.CheckVersion -> "checkVersion"
            is FlowState.OtaUpdateStep.PreSetConfiguration -> "preSetConfiguration"
            is FlowState.OtaUpdateStep.SetConfiguration -> "setConfiguration"
            is FlowState.OtaUpdateStep.SaveFirmwareBuild -> "saveFirmwareBuild"
            is FlowState.OtaUpdateStep.Succeeded -> "succeeded"
        }
        is PushSettingsState -> "pushSettings." + when (pushSettingsState) {
            is FlowState.PushSettingsStep.Alarms -> "alarms"
            is FlowState.PushSettingsStep.Timers -> "timers"
            is FlowState.PushSettingsStep.UserSettings2 -> "userSettings"
            is FlowState.PushSettingsStep.FirmwareSettings -> "firmwareSettings"
            is FlowState.PushSettingsStep.SaveSettings -> "saveSettings"
            is FlowState.PushSettingsStep.Done -> "done"
        }
        is CalibrateState -> "calibrate." + when (calibrateState) {
            is FlowState.CalibrateStep.Measure -> "measure"
            is FlowState.CalibrateStep.Measured -> "measured"
        }
        is KeepAliveState -> "keepAlive." + when (keepAliveState) {
            is FlowState.KeepAliveStep.Connecting -> "connecting"
            is FlowState.KeepAliveStep.Connected -> "connected"
            is FlowState.KeepAliveStep.KeepAlive -> "keepAlive"
        }
        is StartState -> "start"
        is ErrorState -> "error." + when (errorState) {
            is FlowState.ErrorStep.Unknown -> "unknown"
            is FlowState.ErrorStep.Cancel -> "cancel"
            is FlowState.ErrorStep.BluetoothPoweredOff -> "bluetoothPoweredOff"
            is FlowState.ErrorStep.NetworkPoweredOff -> "networkPoweredOff"
            is FlowState.ErrorStep.UnsupportedFirmware -> "unsupportedFirmware"
        }
    }

    /**
     * Uses the data-class toString of ErrorState, e.g. "ErrorState(errorState=Unknown(error=…))"
     * with the throwable's own toString inside. Object steps such as Cancel have no data-class
     * toString, so they show the default Object form.
     */
    fun getErrorMessage(): String? = if (this is ErrorState) toString() else null

    /**
     * The indexes are fixed per flow and do not follow declaration order: SyncState is 5 and
     * StartState is 4, for example. Changing a number changes what any reader of the index sees
     * for that flow.
     */
    fun getStateIndex(): Int = when (this) {
        is FlowState.AssignState -> 0
        is FlowState.ErrorState -> 1
        is FlowState.OtaUpdateState -> 2
        is FlowState.PushSettingsState -> 3
        is FlowState.StartState -> 4
        is FlowState.SyncState -> 5
        is FlowState.CalibrateState -> 6
        is FlowState.KeepAliveState -> 7
    }

    /**
     * A sync counts as running only once it has left the requirement check and is not stuck on an
     * uncalibrated device. So SyncState(CheckRequirements) is false, while SyncState(Connect(r))
     * is true. OTA, start and error states are never in progress here.
     */
    fun isInProgress(): Boolean = when (this) {
        is FlowState.AssignState -> true
        is FlowState.SyncState -> syncState !is FlowState.SyncStep.CheckRequirements && syncState !is FlowState.SyncStep.DeviceNotCalibrated
        is FlowState.PushSettingsState -> true
        is FlowState.CalibrateState -> true
        is FlowState.KeepAliveState -> true
        is FlowState.StartState -> false
        is FlowState.ErrorState -> false
        is FlowState.OtaUpdateState -> false
    }

    /**
     * True for a calibration that has reached Measured and for every keep-alive state, whichever
     * its step; false for all other flows.
     */
    fun isMeasured(): Boolean = when (this) {
        is FlowState.AssignState -> false
        is FlowState.CalibrateState -> calibrateState is FlowState.CalibrateStep.Measured
        is FlowState.ErrorState -> false
        is FlowState.OtaUpdateState -> false
        is FlowState.PushSettingsState -> false
        is FlowState.StartState -> false
        is FlowState.SyncState -> false
        is FlowState.KeepAliveState -> true
    }

    /**
     * The wrapped nextState does not affect any of the methods above, which look only at
     * StartState itself.
     */
    data class StartState(val nextState: FlowState) : FlowState()
    data class AssignState(val assignState: AssignStep) : FlowState()
    data class PushSettingsState(val pushSettingsState: PushSettingsStep) : FlowState()
    data class OtaUpdateState(val otaUpdateState: OtaUpdateStep) : FlowState()
    data class KeepAliveState(val keepAliveState: KeepAliveStep) : FlowState()
    data class SyncState(val syncState: SyncStep) : FlowState()
    data class CalibrateState(val calibrateState: CalibrateStep) : FlowState()
    data class ErrorState(val errorState: ErrorStep) : FlowState()

    sealed class KeepAliveStep {
        object Connecting : KeepAliveStep()
        object Connected : KeepAliveStep()
        /**
         * nextState may be null, meaning no state follows the keep-alive.
         */
        data class KeepAlive(val nextState: FlowState?) : KeepAliveStep()
    }

    sealed class PushSettingsStep {
        /**
         * Alarms is a plain class, not an object or data class, so two Alarms() instances are
         * never equal. PushSettingsState(Alarms()) values therefore compare unequal even when
         * built the same way.
         */
        class Alarms constructor() : FlowState.PushSettingsStep()
        object Timers : FlowState.PushSettingsStep()
        object UserSettings2 : FlowState.PushSettingsStep()
        object FirmwareSettings : FlowState.PushSettingsStep()
        object SaveSettings : FlowState.PushSettingsStep()
        object Done : FlowState.PushSettingsStep()
    }

    /**
     * Step indexes do not follow declaration order. They run Connect 0, SwitchToOtaMode 1,
     * UpdateFirmware 2, CheckVersion 3, PreSetConfiguration 4, SetConfiguration 5, Disconnect 6,
     * Succeeded 7, DownloadFirmware 8, SaveFirmwareBuild 9.
     */
    sealed class OtaUpdateStep {

        // True for the steps that talk to the device outside of the firmware transfer.
        fun needsConnection(): Boolean = when (this) {
            is Connect -> true
            is SwitchToOtaMode -> true
            is Disconnect -> false
            is DownloadFirmware -> false
            is UpdateFirmware -> false
            is PreSetConfiguration -> false
            is CheckVersion -> true
            is SetConfiguration -> true
            is SaveFirmwareBuild -> false
            is Succeeded -> false
        }

        // Position of the step in the OTA update flow.
        fun getStepIndex(): Int = when (this) {
            is Connect -> 0
            is SwitchToOtaMode -> 1
            is Disconnect -> 6
            is DownloadFirmware -> 8
            is UpdateFirmware -> 2
            is PreSetConfiguration -> 4
            is CheckVersion -> 3
            is SetConfiguration -> 5
            is SaveFirmwareBuild -> 9
            is Succeeded -> 7
        }

        object Connect : FlowState.OtaUpdateStep()
        object SwitchToOtaMode : FlowState.OtaUpdateStep()
        object Disconnect : FlowState.OtaUpdateStep()
        object DownloadFirmware : FlowState.OtaUpdateStep()
        data class CheckVersion(val firmware: FirmwarePackage, val configuration: FirmwareConfiguration) : FlowState.OtaUpdateStep()
        /**
         * Holds the firmware package and configuration, the URI of the firmware to send and the
         * transfer progress reached so far.
         */
        data class UpdateFirmware(val firmware: FirmwarePackage, val configuration: FirmwareConfiguration, val uri: URI, val progress: Double) : FlowState.OtaUpdateStep()
        data class SaveFirmwareBuild(val build: Int) : FlowState.OtaUpdateStep()
        data class PreSetConfiguration(val firmware: FirmwarePackage, val configuration: FirmwareConfiguration) : FlowState.OtaUpdateStep()
        data class SetConfiguration(val firmware: FirmwarePackage, val configuration: FirmwareConfiguration) : FlowState.OtaUpdateStep()
        object Succeeded : FlowState.OtaUpdateStep()
    }

    sealed class AssignStep {
        object Assign : FlowState.AssignStep()
        object Vibrate : FlowState.AssignStep()
        object WaitForUserFeedback : FlowState.AssignStep()
        object SetCurrentTime : FlowState.AssignStep()
        object Clear : FlowState.AssignStep()
        object Done : FlowState.AssignStep()
    }

    /**
     * CheckRequirements and DeviceNotCalibrated carry nothing. Connect and ImportData carry the
     * requirements, and the steps from UpdateDeviceInfo on also carry the EPM byte arrays and the
     * firmware string read from the device.
     */
    sealed class SyncStep {
        object CheckRequirements : FlowState.SyncStep()

        /**
         * Plain data passed between sync steps, not a step itself. It holds the earlier EPMs, the
         * major API version and the device calibration.
         */
        data class SyncRequirements(
            val previousEpms: List<Epm>,
            val apiMajorVersion: Int,
            val calibration: Spring.Calibration
        )

        data class Connect(val requirements: FlowState.SyncStep.SyncRequirements) : FlowState.SyncStep()
        data class ImportData(val requirements: FlowState.SyncStep.SyncRequirements) : FlowState.SyncStep()
        /**
         * Equality of this and the following steps compares the epm ByteArrays by identity, not
         * content, as data classes do for arrays. Equal bytes in different arrays make the states
         * unequal.
         */
        data class UpdateDeviceInfo(
            val requirements: FlowState.SyncStep.SyncRequirements,
            val epm: List<ByteArray>,
            val firmware: String
        ) : FlowState.SyncStep()

        data class SetCurrentTimeStep(
            val requirements: FlowState.SyncStep.SyncRequirements,
            val epm: List<ByteArray>,
            val firmware: String
        ) : FlowState.SyncStep()

        data class Persist(
            val requirements: FlowState.SyncStep.SyncRequirements,
            val epm: List<ByteArray>,
            val firmware: String
        ) : FlowState.SyncStep()

        data class Clear(
            val requirements: FlowState.SyncStep.SyncRequirements,
            val epm: List<ByteArray>,
            val firmware: String
        ) : FlowState.SyncStep()

        object Done : FlowState.SyncStep()
        object DeviceNotCalibrated : FlowState.SyncStep()
    }

    sealed class CalibrateStep {
        object Measure : FlowState.CalibrateStep()
        /**
         * The measured value is carried as a raw Int, and isMeasured becomes true once this step
         * is reached.
         */
        data class Measured(val value: Int) : FlowState.CalibrateStep()
    }


    /**
     * Only Unknown carries data, the throwable that caused it; the other error steps are objects
     * and compare equal whenever they are the same kind.
     */
    sealed class ErrorStep {
        data class Unknown(val error: Throwable) : FlowState.ErrorStep()
        object Cancel : FlowState.ErrorStep()
        object BluetoothPoweredOff : FlowState.ErrorStep()
        object NetworkPoweredOff : FlowState.ErrorStep()
        object UnsupportedFirmware : FlowState.ErrorStep()
    }

}
