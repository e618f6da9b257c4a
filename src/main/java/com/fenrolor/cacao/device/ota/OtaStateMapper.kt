/*
 * Maps device flow states onto one progress bar from 0 to 1, or onto an error kind, for the update
 * screen. Sync steps fill 0 to 0.25. Update steps run from 0.30 to 0.98, and firmware transfer
 * scales between 0.4 and 0.9. States of flows outside sync and update become ConnectionError.
 * Unlisted update steps become Idle, which OtaActivity shows as success.
 */
package com.fenrolor.cacao.device.ota

import com.fenrolor.cacao.device.FlowState
import com.fenrolor.cacao.device.FlowState.OtaUpdateStep
import com.fenrolor.cacao.device.FlowState.SyncStep

/**
 * For UpdateFirmware, a fractional progress of 0.5 gives 0.4 + 0.05 * 5 = 0.65, and 1.0 gives 0.9,
 * which meets PreSetConfiguration. Unlisted sync steps give 0.25. Unlisted error steps become
 * ConnectionError, as do Unknown and Cancel.
 */
fun FlowState.toUiState(): OtaState = when (this) {
    is FlowState.StartState -> OtaState.Progress(0.0)
    is FlowState.SyncState -> when (this.syncState) {
        is SyncStep.CheckRequirements -> OtaState.Progress(0.0)
        is SyncStep.Connect -> OtaState.Progress(0.06)
        is SyncStep.ImportData -> OtaState.Progress(0.07)
        is SyncStep.SetCurrentTimeStep -> OtaState.Progress(0.2)
        is SyncStep.UpdateDeviceInfo -> OtaState.Progress(0.21)
        is SyncStep.Clear -> OtaState.Progress(0.22)
        is SyncStep.Persist -> OtaState.Progress(0.23)
        is SyncStep.Done -> OtaState.Progress(0.24)
        else -> OtaState.Progress(0.25)
    }
    is FlowState.OtaUpdateState -> when (this.otaUpdateState) {
        is OtaUpdateStep.Connect -> OtaState.Progress(0.30)
        is OtaUpdateStep.SwitchToOtaMode -> OtaState.Progress(0.31)
        is OtaUpdateStep.Disconnect -> OtaState.Progress(0.32)
        is OtaUpdateStep.DownloadFirmware -> OtaState.Progress(0.33)
        is OtaUpdateStep.UpdateFirmware -> OtaState.Progress(0.4 + ((this.otaUpdateState.progress / 10) * 5))
        is OtaUpdateStep.PreSetConfiguration -> OtaState.Progress(0.90)
        is OtaUpdateStep.CheckVersion -> OtaState.Progress(0.95)
        is OtaUpdateStep.SetConfiguration -> OtaState.Progress(0.97)
        is OtaUpdateStep.SaveFirmwareBuild -> OtaState.Progress(0.98)
        else -> OtaState.Idle()
    }
    is FlowState.AssignState -> OtaState.ErrorState.ConnectionError()
    is FlowState.CalibrateState -> OtaState.ErrorState.ConnectionError()
    is FlowState.PushSettingsState -> OtaState.ErrorState.ConnectionError()
    is FlowState.KeepAliveState -> OtaState.ErrorState.ConnectionError()
    is FlowState.ErrorState -> when (this.errorState) {
        is FlowState.ErrorStep.Unknown -> OtaState.ErrorState.ConnectionError()
        is FlowState.ErrorStep.Cancel -> OtaState.ErrorState.ConnectionError()
        is FlowState.ErrorStep.BluetoothPoweredOff -> OtaState.ErrorState.BluetoothOffError()
        is FlowState.ErrorStep.NetworkPoweredOff -> OtaState.ErrorState.UpdateError()
        else -> OtaState.ErrorState.ConnectionError()
    }
}
