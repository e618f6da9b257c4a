/*
 * Returned by LeafConnection.addListener for the listener it registers. Every method returns void,
 * so a caller learns the outcomes only from that listener's events. The four request methods take
 * no arguments, and most enqueue methods take plain values or model objects.
 */
package connection;

import com.fenrolor.leaf.model.Alarm;
import com.fenrolor.leaf.model.NotificationPeriod;
import com.fenrolor.leaf.model.PassiveDetectionSettings;
import com.fenrolor.leaf.model.SleepDetectionPeriod;
import com.fenrolor.leaf.model.StepAlert;
import com.fenrolor.leaf.model.Timer2;
import com.fenrolor.leaf.model.VibratePattern;

/**
 * Queues commands on a legacy connection for one listener, which hears their results.
 */
public interface LeafCommandSink {

    void enqueueStartupCommands();

    void enqueueBatteryCommands();

    void enqueueAlarm(Alarm alarm);

    void enqueuePassiveDetection(PassiveDetectionSettings pds);

    /**
     * Both flags are boxed Booleans, so a caller can pass null; this interface does not say what
     * null means.
     */
    void enqueueStreamMode(Boolean newMode, Boolean oldFirmware);

    void enqueueTable(Integer tableCommand);

    void enqueueFullSync();

    void enqueueSleepDetection(SleepDetectionPeriod sdp);

    void enqueueWalkCount(Integer walkCount);

    void enqueueCountDownTimer(Timer2 timer);

    void enqueueResetDevice();

    void enqueueStatus();

    void enqueuePassword(String password);

    void enqueueVibrate(VibratePattern vp);

    void enqueueFirmwareVersion();

    void enqueueStepAlert(StepAlert stepAlert);

    void enqueueClearSettings();

    void enqueueReadSleepSettings();

    /**
     * Takes three separate numbers instead of one settings object; the units are the ones their
     * names give.
     */
    void enqueueAdvertisingSettings(Integer interval, Integer timeoutMinutes, Integer restartIntervalHours);

    void enqueueWeakSignalError();

    void enqueueNotificationPeriod(NotificationPeriod notificationPeriod);

    void enqueueEnhancedStepAlert(Integer startMinutes, Integer endMinutes);

    void enqueueReset();

    void enqueueSleepTimeout(Integer startTimeout, Integer endTimeout);

    /**
     * These read lists rather than write settings. Reset reasons come back, for example, through
     * the listener's onResetReasons.
     */
    void requestResetReasons();

    void requestStepHistory();

    void requestIdleList();

    void requestPassiveList();
}
