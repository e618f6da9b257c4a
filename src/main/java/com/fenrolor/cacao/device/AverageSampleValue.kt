package com.fenrolor.cacao.device

import com.fenrolor.cacao.data.model.Epm
import com.fenrolor.cacao.data.model.FirmwareConfiguration
import com.fenrolor.cacao.data.model.FirmwarePackage
import com.fenrolor.cacao.spring.model.Spring
import java.net.URI

/**
 * Each state wraps a step from its own nested sealed class. The when expressions below have no
 * else branch, so adding a state or step fails to compile until every one of them handles it.
 */
sealed class AverageSampleValue {

    /**
     * The action name is "<flow>.<step>", for example Sync(SyncStep.Connect(...)) gives
     * "sync.connect". The OTA prefix is "OTAUpdate", and UserSettings2 maps to "userSettings", not
     * to its class name.
     */
    fun getActionName(): String = when (this) {
        is Assign -> "assign." + when (assignState) {
            is AverageSampleValue.AssignStep.Vibrate -> "vibrate"
            is AverageSampleValue.AssignStep.WaitForUserFeedback -> "waitForUserFeedback"
            is AverageSampleValue.AssignStep.SetCurrentTime -> "setCurrentTime"
            is AverageSampleValue.AssignStep.Clear -> "clear"
            is AverageSampleValue.AssignStep.Assign -> "assign"
            is AverageSampleValue.AssignStep.Done -> "done"
        }
        is Sync -> "sync." + when (syncState) {
            is AverageSampleValue.SyncStep.CheckRequirements -> "checkRequirements"
            is AverageSampleValue.SyncStep.Connect -> "connect"
            is AverageSampleValue.SyncStep.ImportData -> "importData"
            is AverageSampleValue.SyncStep.SetCurrentTime -> "setCurrentTime"
            is AverageSampleValue.SyncStep.UpdateDeviceInfo -> "updateDeviceInfo"
            is AverageSampleValue.SyncStep.Clear -> "clear"
            is AverageSampleValue.SyncStep.Persist -> "persist"
            is AverageSampleValue.SyncStep.Done -> "done"
            is AverageSampleValue.SyncStep.DeviceNotCalibrated -> "deviceNotCalibrated"
        }
        is OtaUpdate -> "OTAUpdate." + when (otaUpdateState) {
            is AverageSampleValue.OtaUpdateStep.Connect -> "connect"
            is AverageSampleValue.OtaUpdateStep.SwitchToOtaMode -> "switchToOTAMode"
            is AverageSampleValue.OtaUpdateStep.Disconnect -> "disconnect"
            is AverageSampleValue.OtaUpdateStep.DownloadFirmware -> "downloadFirmware"
            is AverageSampleValue.OtaUpdateStep.UpdateFirmware -> "updateFirmware"
            is AverageSampleValue.OtaUpdateStep.CheckVersion -> "checkVersion"
            is AverageSampleValue.OtaUpdateStep.PreSetConfiguration -> "preSetConfiguration"
            is AverageSampleValue.OtaUpdateStep.SetConfiguration -> "setConfiguration"
            is AverageSampleValue.OtaUpdateStep.SaveFirmwareBuild -> "saveFirmwareBuild"
            is AverageSampleValue.OtaUpdateStep.Succeeded -> "succeeded"
        }
        is PushSettings -> "pushSettings." + when (pushSettingsState) {
            is AverageSampleValue.PushSettingsStep.Alarms -> "alarms"
            is AverageSampleValue.PushSettingsStep.Timers -> "timers"
            is AverageSampleValue.PushSettingsStep.UserSettings2 -> "userSettings"
            is AverageSampleValue.PushSettingsStep.FirmwareSettings -> "firmwareSettings"
            is AverageSampleValue.PushSettingsStep.SaveSettings -> "saveSettings"
            is AverageSampleValue.PushSettingsStep.Done -> "done"
        }
        is Calibrate -> "calibrate." + when (calibrateState) {
            is AverageSampleValue.CalibrateStep.Measure -> "measure"
            is AverageSampleValue.CalibrateStep.Measured -> "measured"
        }
        is KeepAlive -> "keepAlive." + when (keepAliveState) {
            is AverageSampleValue.KeepAliveStep.Connecting -> "connecting"
            is AverageSampleValue.KeepAliveStep.Connected -> "connected"
            is AverageSampleValue.KeepAliveStep.KeepAlive -> "keepAlive"
        }
        is Start -> "start"
        is Error -> "error." + when (errorState) {
            is AverageSampleValue.ErrorStep.Unknown -> "unknown"
            is AverageSampleValue.ErrorStep.Cancel -> "cancel"
            is AverageSampleValue.ErrorStep.BluetoothPoweredOff -> "bluetoothPoweredOff"
            is AverageSampleValue.ErrorStep.NetworkPoweredOff -> "networkPoweredOff"
            is AverageSampleValue.ErrorStep.UnsupportedFirmware -> "unsupportedFirmware"
        }
    }

    /**
     * The message is the data class string form of Error, so it embeds the errorState's own
     * toString. Every state other than Error gives null.
     */
    fun getErrorMessage(): String? = if (this is Error) toString() else null

    /**
     * Each variant has a distinct index from 0 to 7. The numbers follow neither the declaration
     * order nor the flow, so reordering the classes leaves them unchanged.
     */
    fun getStateIndex(): Int = when (this) {
        is AverageSampleValue.Assign -> 0
        is AverageSampleValue.Error -> 1
        is AverageSampleValue.OtaUpdate -> 2
        is AverageSampleValue.PushSettings -> 3
        is AverageSampleValue.Start -> 4
        is AverageSampleValue.Sync -> 5
        is AverageSampleValue.Calibrate -> 6
        is AverageSampleValue.KeepAlive -> 7
    }

    /**
     * Sync counts as in progress only after CheckRequirements and outside DeviceNotCalibrated, so
     * Sync(Done) is still in progress. OtaUpdate is never in progress, whatever its step.
     */
    fun isInProgress(): Boolean = when (this) {
        is AverageSampleValue.Assign -> true
        is AverageSampleValue.Sync -> syncState !is AverageSampleValue.SyncStep.CheckRequirements && syncState !is AverageSampleValue.SyncStep.DeviceNotCalibrated
        is AverageSampleValue.PushSettings -> true
        is AverageSampleValue.Calibrate -> true
        is AverageSampleValue.KeepAlive -> true
        is AverageSampleValue.Start -> false
        is AverageSampleValue.Error -> false
        is AverageSampleValue.OtaUpdate -> false
    }

    /**
     * KeepAlive counts as measured in every step. Calibrate counts only once it reaches Measured,
     * and Measure gives false.
     */
    fun isMeasured(): Boolean = when (this) {
        is AverageSampleValue.Assign -> false
        is AverageSampleValue.Calibrate -> calibrateState is AverageSampleValue.CalibrateStep.Measured
        is AverageSampleValue.Error -> false
        is AverageSampleValue.OtaUpdate -> false
        is AverageSampleValue.PushSettings -> false
        is AverageSampleValue.Start -> false
        is AverageSampleValue.Sync -> false
        is AverageSampleValue.KeepAlive -> true
    }

    /**
     * Start wraps another state, but getActionName gives plain "start" and isInProgress gives
     * false without looking at the wrapped state.
     */
    data class Start(val deviceState: AverageSampleValue) : AverageSampleValue()
    data class Assign(val assignState: AssignStep) : AverageSampleValue()
    data class PushSettings(val pushSettingsState: PushSettingsStep) : AverageSampleValue()
    data class OtaUpdate(val otaUpdateState: OtaUpdateStep) : AverageSampleValue()
    data class KeepAlive(val keepAliveState: KeepAliveStep) : AverageSampleValue()
    data class Sync(val syncState: SyncStep) : AverageSampleValue()
    data class Calibrate(val calibrateState: CalibrateStep) : AverageSampleValue()
    data class Error(val errorState: ErrorStep) : AverageSampleValue()

    sealed class KeepAliveStep {
        object Connecting : KeepAliveStep()
        object Connected : KeepAliveStep()
        /**
         * nextState may be null.
         */
        data class KeepAlive(val nextState: AverageSampleValue?) : KeepAliveStep()
    }

    sealed class PushSettingsStep {
        class Alarms protected constructor() : AverageSampleValue.PushSettingsStep()
        object Timers : AverageSampleValue.PushSettingsStep()
        object UserSettings2 : AverageSampleValue.PushSettingsStep()
        object FirmwareSettings : AverageSampleValue.PushSettingsStep()
        object SaveSettings : AverageSampleValue.PushSettingsStep()
        object Done : AverageSampleValue.PushSettingsStep()
    }

    /**
     * getStepIndex gives each step a distinct index from 0 to 9 that differs from declaration
     * order. For example, UpdateFirmware is 2 and CheckVersion is 3, while DownloadFirmware is 8.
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

        object Connect : AverageSampleValue.OtaUpdateStep()
        object SwitchToOtaMode : AverageSampleValue.OtaUpdateStep()
        object Disconnect : AverageSampleValue.OtaUpdateStep()
        object DownloadFirmware : AverageSampleValue.OtaUpdateStep()
        data class CheckVersion(val firmware: FirmwarePackage, val configuration: FirmwareConfiguration) : AverageSampleValue.OtaUpdateStep()
        data class UpdateFirmware(val firmware: FirmwarePackage, val configuration: FirmwareConfiguration, val uri: URI, val progress: Double) : AverageSampleValue.OtaUpdateStep()
        data class SaveFirmwareBuild(val build: Int) : AverageSampleValue.OtaUpdateStep()
        data class PreSetConfiguration(val firmware: FirmwarePackage, val configuration: FirmwareConfiguration) : AverageSampleValue.OtaUpdateStep()
        data class SetConfiguration(val firmware: FirmwarePackage, val configuration: FirmwareConfiguration) : AverageSampleValue.OtaUpdateStep()
        object Succeeded : AverageSampleValue.OtaUpdateStep()
    }

    sealed class AssignStep {
        object Assign : AverageSampleValue.AssignStep()
        object Vibrate : AverageSampleValue.AssignStep()
        object WaitForUserFeedback : AverageSampleValue.AssignStep()
        object SetCurrentTime : AverageSampleValue.AssignStep()
        object Clear : AverageSampleValue.AssignStep()
        object Done : AverageSampleValue.AssignStep()
    }

    sealed class SyncStep {
        object CheckRequirements : AverageSampleValue.SyncStep()

        /**
         * SyncRequirements is not itself a SyncStep. It is the payload that Connect, ImportData
         * and the later steps carry forward.
         */
        data class SyncRequirements(
            val previousEpms: List<Epm>,
            val apiMajorVersion: Int,
            val calibration: Spring.Calibration
        )

        data class Connect(val requirements: AverageSampleValue.SyncStep.SyncRequirements) : AverageSampleValue.SyncStep()
        data class ImportData(val requirements: AverageSampleValue.SyncStep.SyncRequirements) : AverageSampleValue.SyncStep()
        /**
         * UpdateDeviceInfo, SetCurrentTime, Persist and Clear carry the same three fields. Data
         * class equality also compares the class, so two of these steps with equal fields are
         * still not equal.
         */
        data class UpdateDeviceInfo(
            val requirements: AverageSampleValue.SyncStep.SyncRequirements,
            val epm: List<ByteArray>,
            val firmware: String
        ) : AverageSampleValue.SyncStep()

        data class SetCurrentTime(
            val requirements: AverageSampleValue.SyncStep.SyncRequirements,
            val epm: List<ByteArray>,
            val firmware: String
        ) : AverageSampleValue.SyncStep()

        data class Persist(
            val requirements: AverageSampleValue.SyncStep.SyncRequirements,
            val epm: List<ByteArray>,
            val firmware: String
        ) : AverageSampleValue.SyncStep()

        data class Clear(
            val requirements: AverageSampleValue.SyncStep.SyncRequirements,
            val epm: List<ByteArray>,
            val firmware: String
        ) : AverageSampleValue.SyncStep()

        object Done : AverageSampleValue.SyncStep()
        object DeviceNotCalibrated : AverageSampleValue.SyncStep()
    }

    sealed class CalibrateStep {
        object Measure : AverageSampleValue.CalibrateStep()
        data class Measured(val value: Int) : AverageSampleValue.CalibrateStep()
    }


    sealed class ErrorStep {
        /**
         * Throwable does not override equals, so two Unknown steps are equal only when they hold
         * the same throwable instance.
         */
        data class Unknown(val error: Throwable) : AverageSampleValue.ErrorStep()
        object Cancel : AverageSampleValue.ErrorStep()
        object BluetoothPoweredOff : AverageSampleValue.ErrorStep()
        object NetworkPoweredOff : AverageSampleValue.ErrorStep()
        object UnsupportedFirmware : AverageSampleValue.ErrorStep()
    }

}
