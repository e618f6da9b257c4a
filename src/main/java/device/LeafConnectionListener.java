package device;

import com.fenrolor.leaf.model.Alarm;
import com.fenrolor.leaf.model.CountDownTimerStatus;
import com.fenrolor.leaf.model.DeviceSummary;
import com.fenrolor.leaf.model.LiveStream;
import com.fenrolor.leaf.model.NotificationPeriod;
import com.fenrolor.leaf.model.OperationMode;
import com.fenrolor.leaf.model.PassiveDetectionSettings;
import com.fenrolor.leaf.model.ResetReason;
import com.fenrolor.leaf.model.SleepDetectionPeriod;
import com.fenrolor.leaf.model.StepAlert;
import com.fenrolor.leaf.model.StepHistory;
import com.fenrolor.leaf.model.TimedCount2;
import com.fenrolor.leaf.model.Timer2;
import com.fenrolor.leaf.model.TimestampedList;
import com.fenrolor.leaf.model.VibratePattern;

import java.util.Date;
import java.util.List;

/**
 * Events of one legacy Leaf connection and of the commands run on it. Every event does nothing
 * unless a listener overrides it.
 */
public abstract class LeafConnectionListener {

    public void onConnectionStateChanged(boolean connected) { onStateChanged(connected); }

    /** The same event under the name the settings, OTA and presenter listeners override. */
    public void onStateChanged(boolean connected) {}

    /** The link is up and tx notifications are on; the firmware revision read from the device. */
    public void onNotificationsEnabled(String firmwareVersion) { requestUpdate(firmwareVersion); }

    /** The same event under the name the firmware listener overrides: check the revision read. */
    public void requestUpdate(String version) {}

    /** The queue ran out after a finished command. */
    public void onQueueEmpty() { onJobsDone(); }

    /** The queued jobs of this connection are done (the queue ran out). */
    public void onJobsDone() {}

    public void onError() { onFailure(); }

    public void onFailure() {}

    public void onInvalidResponse() {}

    public void onLiveStreamData(List<LiveStream> liveStreams) {}

    public void onCommandWritten() {}

    public void onCommandCompleted() {}

    /** Another listener's command ran, and none of this listener's commands is left queued. */
    public void onCommandDropped() {}

    public void onPasswordResult(boolean authenticated) {}

    public void onPasswordReported(boolean authenticated, String password) {}

    public void onFirmwareVersion(String firmwareVersion, String hardwareVersion) { onHardwareVersion(firmwareVersion, hardwareVersion); }

    public void onHardwareVersion(String firmwareVersion, String hardwareVersion) {}

    public void onStatus(DeviceSummary summary) { onDataSummary(summary); }

    public void onDataSummary(DeviceSummary summary) {}

    public void onOperationMode(OperationMode operationMode) {}

    public void onDateTime(Date deviceDate) {}

    public void onAlarmSet(Alarm alarm) {}

    public void onCountDownTimerSet(Timer2 timer, Integer minutesLeft, CountDownTimerStatus status) {}

    public void onVibrateSet(VibratePattern pattern) {}

    public void onVibrateRead(VibratePattern pattern) {}

    public void onCleared() {}

    public void onRecordsCleared() {}

    public void onSleepCleared() {}

    public void onTableCleared() {}

    public void onReset() {}
    /** The reset reasons read from the device's log, oldest first. */
    public void onResetReasons(List<ResetReason> reasons) {}

    public void onSaved() {}

    public void onTableRead(Integer minimum, Date date, Integer minutes) {}

    public void onSampleRecord(TimedCount2 record) {}

    public void onStepHistory(StepHistory stepHistory) {}

    public void onMovements(TimestampedList movements) {}

    public void onSleepSettings(PassiveDetectionSettings settings, Integer usedBytes, Integer totalBytes) { onSleepMemoryFree(settings, usedBytes == null || totalBytes == null ? null : totalBytes - usedBytes, totalBytes); }

    public void onSleepMemoryFree(PassiveDetectionSettings settings, Integer freeMemory, Integer totalMemory) {}

    public void onSleepSettingsWritten(PassiveDetectionSettings settings, Integer usedBytes, Integer totalBytes) {}

    public void onSleepPeriod(SleepDetectionPeriod period) {}

    public void onSleepTimeout(Integer startTimeout, Integer endTimeout) {}

    public void onNotificationPeriod(NotificationPeriod period) {}

    public void onStepAlertSet(StepAlert stepAlert) {}

    public void onStepAlertEnhancedSet(Integer startMinutes, Integer endMinutes) {}

    public void onWalkCount(Integer walkCount) {}

    public void onPassiveDetectionSettings(Integer interval, Integer timeoutMinutes, Integer restartIntervalHours) {}
}
