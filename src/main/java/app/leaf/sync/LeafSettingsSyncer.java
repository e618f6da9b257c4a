/*
 * Pushes stored leaf settings to a device over a BLE command queue as RxJava 1 streams. Each
 * public sync method reads one kind of setting from a repository, LeafService or RemoteConfig, and
 * takes only the first emission. It maps that data to a device model and picks the IVY, TIME or
 * default (Cs) command factory. It then enqueues the resulting commands one after another. For
 * IVY, several steps first read the device's current value and write only when it differs, setting
 * the shared settingsChanged flag. sendMovementsModeEntry later reads that flag, so the order of
 * sync calls on one instance affects whether a save command is sent.
 */
package app.leaf.sync;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.data.repository.DeviceSyncSettingsRepository;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafActivityAlertLevelMapping;
import com.fenrolor.cacao.model.LeafAlarm;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.model.LeafFwVersion;
import com.fenrolor.cacao.model.LeafTimer;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.data.processor.models.LeafPosition;
import com.fenrolor.leaf.model.AdvertisingSettings;
import com.fenrolor.leaf.model.Alarm;
import com.fenrolor.leaf.model.ConfidenceLevel;
import com.fenrolor.leaf.model.DeviceModeSettings;
import com.fenrolor.leaf.model.DeviceSyncSettings;
import com.fenrolor.leaf.model.IntPair;
import com.fenrolor.leaf.model.NotificationPeriod;
import com.fenrolor.leaf.model.PassiveDetection;
import com.fenrolor.leaf.model.PassiveDetectionSettings;
import com.fenrolor.leaf.model.SleepDetectionPeriod;
import com.fenrolor.leaf.model.StepAlert;
import com.fenrolor.leaf.model.StepAlertRange;
import com.fenrolor.leaf.model.Timer2;
import com.fenrolor.leaf.model.VibratePattern;

import java.sql.Time;
import java.util.Arrays;
import java.util.HashSet;

import bluetooth.connection.BleCommandQueue;

import device.command.CsCommandFactory;
import device.command.HrCommandFactory;
import device.command.LegacyCommandFactory;

import app.command.AdvertisementCommand;

import org.joda.time.DateTime;

import app.device.command.AlarmCommand;
import app.device.command.ExtendedActivityCommand;
import app.device.command.IdleThresholdCommand;
import app.device.command.PowerWalkCommand;
import app.device.command.PregnancyNotifyCommand;
import app.device.command.SaveSettingsCommand;
import app.device.command.SleepPeriodCommand2;
import app.device.command.SleepSettingsCommand2;
import app.device.command.SleepTimeCommand;
import app.device.command.StepAlertCommand;

import rx.Completable;
import rx.Observable;

import functions.EmptyAction;
public class LeafSettingsSyncer {

    private LeafUserSettingsRepository userSettingsRepository;
    private LeafRepository leafRepository;
    private LeafService leafService;
    private LeafAlarmRepository alarmRepository;
    private LeafTimerRepository timerRepository;
    private LeafFwVersionRepository fwVersionRepository;

    /**
     * Midnight of the epoch in milliseconds; the default start of a sleep detection period when no
     * firmware settings exist.
     */
    private static final Time zeroTime = new Time(0L);
    /**
     * Built once at class load from a Joda DateTime at hour 0, minute 59, in the JVM default time
     * zone; the default end of sleep detection periods 0 and 1.
     */
    private static final Time defaultSleepEnd = new Time(new DateTime(2015, 1, 2, 0, 59).getMillis());

    /**
     * Set to true by every read-compare-write step that sends a value (active mode, resting mode,
     * confidence level, sleep period 0). No code in this class sets it back to false, so it
     * carries across all later sync calls on this instance.
     */
    private boolean settingsChanged = false;

    private DeviceSyncSettingsRepository dataRepository;

    /**
     * Package-private; every collaborator is stored as given, with no null checks.
     */
    LeafSettingsSyncer(
            LeafService leafService,
            LeafUserSettingsRepository userSettingsRepository,
            LeafRepository leafRepository,
            LeafAlarmRepository alarmRepository,
            LeafTimerRepository timerRepository,
            LeafFwVersionRepository fwVersionRepository,
            DeviceSyncSettingsRepository dataRepository) {
        this.leafService = leafService;
        this.userSettingsRepository = userSettingsRepository;
        this.leafRepository = leafRepository;
        this.alarmRepository = alarmRepository;
        this.timerRepository = timerRepository;
        this.fwVersionRepository = fwVersionRepository;
        this.dataRepository = dataRepository;
    }


    /**
     * Loads the latest user settings for the leaf, or null, and maps them to an activity position,
     * with null falling back to UNKNOWN. It then sends each value from the pre-walk rule for that
     * position as an int-setting command.
     */
    public Completable syncUserSettings(long id, DeviceType deviceType, BleCommandQueue queue) {
        return
                userSettingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(id, null))
                        .first()
                        .map(this::getActivityPosition)
                        .flatMapCompletable(position -> sendStepPosition(id, deviceType, position, queue))
                        .toCompletable();
    }

    public Completable syncActivityAlerts(long id, DeviceType deviceType, BleCommandQueue queue) {
        // Three stages run in sequence: a fixed step alert range, advertisement timings computed
        // by LeafService.advertisingParams from the user settings, and a fixed movements-mode
        // entry pair. A failure in any stage ends the chain before the later stages.
        return
                sendMovementsModeLimits(queue, deviceType)
                        .andThen(userSettingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(id, null)))
                        .first()
                        .map(LeafService::advertisingParams)
                        .flatMapCompletable(times -> sendTimeSettings(times, queue, deviceType))
                        .toCompletable()
                        .andThen(sendMovementsModeEntry(queue, deviceType));
    }

    public Completable syncTimers(long id, DeviceType deviceType, BleCommandQueue queue) {
        // IVY and TIME send each timer as an all-days alarm through their own factory; every other
        // type sends it as a countdown timer. An empty timer list completes without sending
        // anything.
        switch (deviceType) {
            case IVY:
                return timerRepository.query(LeafTimerRepository.withLeafId(id))
                        .first()
                        .flatMap(Observable::from)
                        .map(this::toAllDaysTimerModel)
                        .flatMap(timer -> sendAlarmsIvy(queue, timer))
                        .toCompletable();

            case TIME:
                return timerRepository.query(LeafTimerRepository.withLeafId(id))
                        .first()
                        .flatMap(Observable::from)
                        .map(this::toAllDaysTimerModel)
                        .flatMap(timer -> sendAlarmsTime(queue, timer))
                        .toCompletable();

            default:
                return timerRepository.query(LeafTimerRepository.withLeafId(id))
                        .first()
                        .flatMap(Observable::from)
                        .map(this::toTimerModel)
                        .flatMap(timer -> sendTimersDefault(queue, timer))
                        .toCompletable();
        }

    }

    /**
     * Only IVY has cloud device settings. The settings group name comes from RemoteConfig, and the
     * first DeviceSyncSettings emitted for it drives three read-compare-write steps. Every other
     * type completes at once.
     */
    public Completable syncCloudSettings(DeviceType deviceType, BleCommandQueue queue) {
        if (deviceType == DeviceType.IVY) {

            String deviceSettingsGroup = RemoteConfig.getInstance().getIvyDeviceSettingsGroup();

            return dataRepository.observeDeviceSyncSettings(deviceSettingsGroup)
                    .first()
                    .flatMap(deviceSettings -> syncDeviceSettings(queue, deviceSettings))
                    .toCompletable();
        }

        return Completable.complete();
    }

    /**
     * Each stored alarm for the leaf is mapped field by field to an Alarm and sent through the
     * factory for the device type.
     */
    public Completable syncAlarms(long id, DeviceType deviceType, BleCommandQueue queue) {
        return
                alarmRepository.query(LeafAlarmRepository.allWithLeafId(id, "alarm_index"))
                        .first()
                        .flatMap(Observable::from)
                        .map(this::toAlarmModel)
                        .flatMap(alarm -> sendAlarms(deviceType, queue, alarm))
                        .toCompletable();
    }

    /**
     * Unlike syncUserSettings, the settings are used directly. A null result reaches
     * sendActivityAlerts, which reads from them and so fails the Completable.
     */
    public Completable syncLeafSettings(long id, DeviceType deviceType, BleCommandQueue queue) {
        return
                userSettingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(id, null))
                        .first()
                        .flatMapCompletable(settings -> sendUserSettings(id, deviceType, queue, settings))
                        .toCompletable();
    }

    // A timer is sent as alarm 3, ringing once on every day of the week
    @NonNull
    private Alarm toAllDaysTimerModel(LeafTimer timer) {
        HashSet<Integer> allWeekDays = new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7));
        return new Alarm(3,
                timer.getTime(),
                VibratePattern.valueFromPatternNumber(timer.getVibrationPattern()),
                1,
                allWeekDays, timer.isActive()
        );
    }

    @NonNull
    private Alarm toAlarmModel(LeafAlarm alarm) {
        return new Alarm(
                alarm.getAlarmIndex(),
                alarm.getTime(),
                VibratePattern.valueFromPatternNumber(alarm.getVibrationPattern()),
                alarm.getVibrationRepeatCount(),
                alarm.getWeekDays(), alarm.isActive()
        );
    }

    /**
     * Pulls the three desired values out of the cloud settings and returns the Completable chain
     * as an Observable for flatMap.
     */
    private Observable syncDeviceSettings(BleCommandQueue queue, DeviceSyncSettings settings) {
        DeviceModeSettings dmsActiveSettings = settings.getDmsActive();
        DeviceModeSettings dmsRestingSettings = settings.getDmsResting();
        ConfidenceLevel confidenceLevel = settings.getConfidenceLevel();

        return sendDeviceModeSettings(queue, dmsActiveSettings, dmsRestingSettings, confidenceLevel).toObservable();
    }

    /**
     * Each stage first enqueues a read of the device's current value and compares it with the
     * desired one. Only a difference triggers a write. doOnError only logs: the error still
     * propagates, so a failed active-mode step skips the resting-mode and confidence steps.
     */
    private Completable sendDeviceModeSettings(BleCommandQueue queue, DeviceModeSettings dmsActiveSettings, DeviceModeSettings dmsRestingSettings, ConfidenceLevel confidenceLevel) {
        return observeDeviceModeSettings(queue)
                .flatMapCompletable(deviceModeSettings -> sendActiveDeviceModeIfChanged(queue, dmsActiveSettings, deviceModeSettings))
                .doOnError(LeafSettingsSyncer::logDmsActiveError).toCompletable()
                .andThen(observeRestingModeSettings(queue))
                .flatMapCompletable(restingModeSettings -> sendRestingModeIfChanged(queue, dmsRestingSettings, restingModeSettings))
                .doOnError(LeafSettingsSyncer::logDmsRestingError).toCompletable()
                .andThen(observeConfidenceLevel(queue))
                .flatMapCompletable(confLevel -> sendConfidenceLevelIfChanged(queue, confidenceLevel, confLevel))
                .doOnError(LeafSettingsSyncer::logConfidenceLevelError).toCompletable();

    }

    /**
     * Dispatches on device type: IVY uses HrCommandFactory, TIME uses LegacyCommandFactory, and
     * every other type uses CsCommandFactory.
     */
    private static Observable sendAlarms(DeviceType deviceType, BleCommandQueue queue, Alarm model) {

        AlarmCommand alarmCommand;

        switch (deviceType) {

            case IVY:
                alarmCommand = HrCommandFactory.createAlarmCommand(model);
                break;

            case TIME:
                alarmCommand = LegacyCommandFactory.createAlarmCommand(model);
                break;

            default:
                alarmCommand = CsCommandFactory.createAlarmCommand(model);
                break;
        }

        return queue.enqueueCommand(alarmCommand);
    }

    private static Observable sendAlarmsIvy(BleCommandQueue queue, Alarm alarm) {
        return queue.enqueueCommand(HrCommandFactory.createAlarmCommand(alarm));
    }

    private static Observable sendAlarmsTime(BleCommandQueue queue, Alarm alarm) {
        return queue.enqueueCommand(LegacyCommandFactory.createAlarmCommand(alarm));
    }

    // Ivy only needs its settings saved when one of them was changed
    private Observable resolveDeviceModeSetting(DeviceType deviceType, BleCommandQueue queue, SaveSettingsCommand saveSettingsCommand, IntPair intPair) {
        // The flag depends on earlier calls on this instance (syncCloudSettings and the IVY sleep
        // comparison in sendFirmwareSettings). Non-IVY types always enqueue the save. The
        // Boolean.TRUE stands in for the reply so the chain still completes.
        return deviceType.equals(DeviceType.IVY) && !settingsChanged ?
                Observable.just(Boolean.TRUE) :
                queue.enqueueCommand(saveSettingsCommand);
    }

    private Completable sendMovementsModeEntry(BleCommandQueue queue, DeviceType deviceType) {
        // A fixed pair (10, 15), not read from any settings.
        int minThreshold = 10;
        int maxThreshold = 15;
        IntPair intPair = IntPair.create(minThreshold, maxThreshold);

        ExtendedActivityCommand extendedActivityCommand;
        SaveSettingsCommand saveSettingsCommand;

        switch (deviceType) {
            case IVY:
                extendedActivityCommand = HrCommandFactory.createExtendedActivityCommand(intPair);
                saveSettingsCommand = HrCommandFactory.createSaveSettingsCommand();
                break;

            case TIME:
                extendedActivityCommand = LegacyCommandFactory.createExtendedActivityCommand(intPair);
                saveSettingsCommand = LegacyCommandFactory.createSaveSettingsCommand();
                break;

            default:
                extendedActivityCommand = CsCommandFactory.createExtendedActivityCommand(intPair);
                saveSettingsCommand = CsCommandFactory.createSaveSettingsCommand();
                break;
        }

        SaveSettingsCommand saveSettingsCommand1 = saveSettingsCommand;

        // The save step is chained after the reply to the extended activity command, so it is
        // enqueued only once that command succeeds.
        return queue.enqueueCommand(extendedActivityCommand)
                .flatMap(intPair1 -> resolveDeviceModeSetting(deviceType, queue, saveSettingsCommand1, intPair1))
                .toCompletable();
    }

    private Completable sendMovementsModeLimits(BleCommandQueue queue, DeviceType deviceType) {
        // Both bounds are the same fixed value; nothing here reads user settings.
        StepAlertRange stepAlertRange = StepAlertRange.of(9999, 9999);

        SleepTimeCommand sleepTimeCommand;

        switch (deviceType) {

            case IVY:
                sleepTimeCommand = HrCommandFactory.createStepAlertRangeCommand(stepAlertRange);
                break;

            case TIME:
                sleepTimeCommand = LegacyCommandFactory.createStepAlertRangeCommand(stepAlertRange);
                break;

            default:
                sleepTimeCommand = CsCommandFactory.createStepAlertRangeCommand(stepAlertRange);
                break;
        }

        return queue.enqueueCommand(sleepTimeCommand).toCompletable();
    }

    private Completable sendTimeSettings(int[] times, BleCommandQueue queue, DeviceType deviceType) {
        // times must hold at least three entries; extra entries are ignored. A shorter array
        // throws ArrayIndexOutOfBoundsException inside flatMapCompletable, which fails
        // syncActivityAlerts.
        int lowPeriodConnectableAdvTimeMillis = times[0];
        int periodConnectableAdvTimeMillis = times[1];
        int highPeriodConnectableAdvTimeMillis = times[2];

        AdvertisingSettings advertisingSettings = AdvertisingSettings.create(lowPeriodConnectableAdvTimeMillis, periodConnectableAdvTimeMillis, highPeriodConnectableAdvTimeMillis);

        AdvertisementCommand advertisementCommand;

        switch (deviceType) {
            case IVY:
                advertisementCommand = HrCommandFactory.createAdvertisementCommand(advertisingSettings);
                break;

            case TIME:
                advertisementCommand = LegacyCommandFactory.createAdvertisementCommand(advertisingSettings);
                break;

            default:
                advertisementCommand = CsCommandFactory.createAdvertisementCommand(advertisingSettings);
                break;
        }

        return queue.enqueueCommand(advertisementCommand).toCompletable();
    }

    private Completable sendConfidenceLevel(BleCommandQueue queue, ConfidenceLevel confidenceLevel) {
        // Always uses HrCommandFactory, since it is reached only from the IVY cloud sync.
        return queue.enqueueCommand(HrCommandFactory.createConfidenceCommand(confidenceLevel)).toCompletable();
    }

    private Observable<ConfidenceLevel> observeConfidenceLevel(BleCommandQueue queue) {
        // The reply to this read command is the device's current confidence level, which is
        // compared with the cloud value.
        return queue.enqueueCommand(HrCommandFactory.createConfidenceLevelCommand());
    }

    private Completable sendActiveDeviceMode(BleCommandQueue queue, DeviceModeSettings deviceModeSettings) {
        return queue.enqueueCommand(HrCommandFactory.createDeviceModeCommand(deviceModeSettings)).toCompletable();
    }

    private Observable<DeviceModeSettings> observeDeviceModeSettings(BleCommandQueue queue) {
        // Read command whose reply is the device's current active-mode settings.
        return queue.enqueueCommand(HrCommandFactory.createActiveModeCommand());
    }

    private Completable sendRestingMode(BleCommandQueue queue, DeviceModeSettings dmsRestingSettings) {
        return queue.enqueueCommand(HrCommandFactory.createDeviceModeSettingsCommand(dmsRestingSettings)).toCompletable();
    }

    private Observable<DeviceModeSettings> observeRestingModeSettings(BleCommandQueue queue) {
        // Read command whose reply is the device's current resting-mode settings.
        return queue.enqueueCommand(HrCommandFactory.createRestingModeCommand());
    }

    private static Observable sendTimersDefault(BleCommandQueue queue, Timer2 timer) {
        // Used only for device types other than IVY and TIME.
        return queue.enqueueCommand(CsCommandFactory.createCountDownTimerCommand(timer));
    }

    @NonNull
    private Timer2 toTimerModel(LeafTimer timer) {
        // Keeps the countdown minutes and repeat flag that the alarm mapping used for IVY and TIME
        // drops.
        return new Timer2(
                timer.getTime(),
                timer.getCountDownMinutes(),
                timer.isRepeatEnabled(),
                VibratePattern.valueFromPatternNumber(timer.getVibrationPattern()),
                timer.isActive()
        );
    }

    private Completable sendUserSettings(long id, DeviceType deviceType, BleCommandQueue queue, LeafUserSettings settings) {
        return sendActivityAlerts(id, deviceType, queue, settings);
    }

    public Completable sendActivityAlerts(long id, DeviceType deviceType, BleCommandQueue queue, LeafUserSettings settings) {
        // For each mapping emitted for the user's low activity alert level, one step alert is
        // sent. The notification window follows once the step alert reply arrives, so a failed
        // step alert also skips the window.
        return leafService.getAlertMapping(id, settings.getLowActivityAlertLevel())
                .map(mapping -> buildLowActivityAlert(settings, mapping))
                .flatMap(stepAlert -> sendStepAlert(queue, deviceType, stepAlert))
                .flatMap(stepAlert -> sendActivityWindow(queue, deviceType, settings, stepAlert))
                .toCompletable();
    }

    private static StepAlert buildLowActivityAlert(LeafUserSettings userSettings, LeafActivityAlertLevelMapping mapping) {
        return createLowActivityAlert(userSettings, mapping);
    }

    /**
     * Always enabled and always LOW_ACTIVITY; only the vibration pattern comes from the user
     * settings. Example: a mapping of 500 steps over 60 minutes gives stepCount 500 and
     * minuteCount 60.
     */
    public static StepAlert createLowActivityAlert(
            LeafUserSettings userSettings,
            LeafActivityAlertLevelMapping mapping) {

        StepAlert stepAlert = new StepAlert();

        stepAlert.setEnabled(Boolean.TRUE);

        stepAlert.setVibratePattern(
                VibratePattern.valueFromPatternNumber(
                        userSettings.getLowAlertVibrationPattern()
                )
        );

        stepAlert.setAlertType(StepAlert.AlertType.LOW_ACTIVITY);

        stepAlert.setStepCount(mapping.getNumberOfSteps());
        stepAlert.setMinuteCount(mapping.getTimePeriodInMinutes());

        return stepAlert;
    }

    private Observable<StepAlert> sendStepAlert(BleCommandQueue queue, DeviceType deviceType, StepAlert stepAlert) {
        return queue.enqueueCommand(buildStepAlertCommand(deviceType, stepAlert));
    }

    private Observable sendActivityWindow(BleCommandQueue queue, DeviceType deviceType, LeafUserSettings user, StepAlert alert) {
        // The window is built from the user settings alone; the step alert reply passed in does
        // not affect it.
        return queue.enqueueCommand(buildNotificationRequest(deviceType, buildNotificationWindow(user)));
    }

    private StepAlertCommand buildStepAlertCommand(DeviceType deviceType, StepAlert stepAlert) {

        StepAlertCommand stepAlertCommand;

        switch (deviceType) {
            case IVY:
                stepAlertCommand = HrCommandFactory.createStepAlertCommand(stepAlert);
                break;

            case TIME:
                stepAlertCommand = LegacyCommandFactory.createStepAlertCommand(stepAlert);
                break;

            default:
                stepAlertCommand = CsCommandFactory.createStepAlertCommand(stepAlert);
                break;
        }

        return stepAlertCommand;
    }

    private PregnancyNotifyCommand buildNotificationRequest(DeviceType deviceType, NotificationPeriod notificationPeriod) {
        PregnancyNotifyCommand notifyCommand;

        switch (deviceType) {
            case IVY:
                notifyCommand = HrCommandFactory.createPregnancyNotifyCommand(notificationPeriod);
                break;

            case TIME:
                notifyCommand = LegacyCommandFactory.createPregnancyNotifyCommand(notificationPeriod);
                break;

            default:
                notifyCommand = CsCommandFactory.createPregnancyNotifyCommand(notificationPeriod);
                break;
        }

        return notifyCommand;
    }

    private NotificationPeriod buildNotificationWindow(LeafUserSettings user) {
        NotificationPeriod period = new NotificationPeriod();
        // Start of the current day in the JVM default time zone, so the resulting Time values
        // carry today's date.
        DateTime midnight = new DateTime().withTimeAtStartOfDay();

        period.setPeriodNumber(0);
        period.setEnabled(Boolean.TRUE);

        Time startTime;
        Time endTime;

        // Offsets are seconds after midnight. Example: start 28800 and end 72000 give today's
        // 08:00:00 to 20:00:00; an offset of 86400 lands on the next day's midnight.
        if (user.isActiveNotification()) {
            DateTime start = midnight.plusSeconds(user.getStartNotificationOffset());
            DateTime end = midnight.plusSeconds(user.getEndNotificationOffset());
            startTime = new Time(start.getMillis());
            endTime = new Time(end.getMillis());
        } else {
            // With notifications inactive, the window covers the whole day, from 00:00:00.000 to
            // 23:59:59.999.
            startTime = new Time(midnight.getMillis());
            endTime = new Time(midnight.withTime(23, 59, 59, 999).getMillis());
        }

        period.setStartTime(startTime);
        period.setEndTime(endTime);

        return period;
    }

    public Completable syncFirmwareVersion(long id, DeviceType deviceType, BleCommandQueue queue) {
        // The leaf lookup or the version fetch can fail, including by a NullPointerException when
        // the leaf or its current firmware version is null. onErrorResumeNext turns any such
        // failure into a single null version, and sendFirmwareSettings then falls back to
        // defaults. The firmware settings are then still sent.
        return leafRepository.get(LeafRepository.byIdOrDefault(id, null))
                .first()
                .map(LeafSettingsSyncer::getFwVersionId)
                .flatMap(this::fetchFwVersion)
                .onErrorResumeNext(LeafSettingsSyncer::fallbackToNull)
                .flatMapCompletable(leafFwVersion -> sendFwVersionSettings(queue, deviceType, leafFwVersion))
                .toCompletable();
    }

    private static Long getFwVersionId(Leaf leaf) {
        // Throws NullPointerException when the leaf or its current firmware version is null; the
        // caller's onErrorResumeNext absorbs this.
        return leaf.getCurrentFwVersion().getId();
    }

    private static Observable<LeafFwVersion> fallbackToNull(Throwable throwable) {
        // RxJava 1 allows a null item, so exactly one null version flows on to the
        // default-settings path.
        return Observable.just(null);
    }

    private Observable<LeafFwVersion> fetchFwVersion(Long fwVersionId) {
        // The default argument null means a missing version can arrive as a null item rather than
        // an error.
        return
                fwVersionRepository.get(LeafFwVersionRepository.byIdWithFwSettingsOrDefault(fwVersionId, null))
                        .first();
    }

    private Completable sendFwVersionSettings(BleCommandQueue queue, DeviceType deviceType, LeafFwVersion leafFwVersion) {
        return sendFirmwareSettings(queue, leafFwVersion, deviceType);
    }

    public Completable sendFirmwareSettings(BleCommandQueue queue, LeafFwVersion fwVersion, DeviceType deviceType) {
        // A null version and a version without settings take the same path: every builder below
        // uses its defaults.
        LeafFwSettings fwSettings = fwVersion == null ? null : fwVersion.getLeafFwSettings();
        PassiveDetectionSettings passiveDetectionSettings = buildMovementsModeSettings(fwSettings);
        SleepDetectionPeriod sleepDetectionPeriod = buildSleepSettings(fwSettings);

        // Four commands go out in a fixed order: idle threshold, movements mode, sleep period 0
        // (compared first on IVY) and finally a disabled sleep period 1. Each waits for the
        // previous one to succeed.
        return
                sendIdleTimeOffset(queue, fwVersion, fwSettings, deviceType)
                        .andThen(queue.enqueueCommand(buildMovementsModeRequest(deviceType, passiveDetectionSettings)))
                        .flatMapCompletable(passiveDetection -> sendSleepSettingsForFw(queue, deviceType, sleepDetectionPeriod, passiveDetection))
                        .toCompletable()
                        .andThen(queue.enqueueCommand(buildSleepSettingsCommand(deviceType, buildDisabledSleepSettings())))
                        .toCompletable();
    }


    /**
     * 300 is used only when there are no firmware settings; otherwise the value comes from the
     * firmware settings.
     */
    private Completable sendIdleTimeOffset(BleCommandQueue queue, LeafFwVersion fwVersion, LeafFwSettings fwSettings, DeviceType deviceType) {

        int defaultIdleTimeOffset = 300;

        IdleThresholdCommand idleThresholdCommand;

        switch (deviceType) {

            case IVY:
                // The same null check picks between the firmware value and the default for every
                // device type; only the factory differs.
                idleThresholdCommand = HrCommandFactory.createIntCommand(
                        fwSettings != null ? fwSettings.getIdleTimeOffset() : defaultIdleTimeOffset
                );
                break;

            case TIME:
                idleThresholdCommand = LegacyCommandFactory.createIntCommand(
                        fwSettings != null ? fwSettings.getIdleTimeOffset() : defaultIdleTimeOffset
                );
                break;

            default:
                idleThresholdCommand = CsCommandFactory.createIntCommand(
                        fwSettings != null ? fwSettings.getIdleTimeOffset() : defaultIdleTimeOffset
                );
                break;

        }

        return queue.enqueueCommand(idleThresholdCommand)
                .toCompletable();
    }

    private static PassiveDetectionSettings buildMovementsModeSettings(LeafFwSettings fwSettings) {
        PassiveDetectionSettings passiveDetectionSettings = new PassiveDetectionSettings();
        // Defaults: enter after 0 steps over 20 minutes, leave after 30 movements over 3 minutes.
        // Otherwise all four values are copied from the firmware settings.
        boolean useDefaultSettings = fwSettings == null;

        if (useDefaultSettings) {
            passiveDetectionSettings.setEnterThresholdSteps(0);
            passiveDetectionSettings.setEnterThresholdMinutes(20);
            passiveDetectionSettings.setExitThresholdMovements(30);
            passiveDetectionSettings.setExitThresholdMinutes(3);
        } else {
            passiveDetectionSettings.setEnterThresholdSteps(fwSettings.getActivityToEnterMovementsMode());
            passiveDetectionSettings.setEnterThresholdMinutes(fwSettings.getTimeToEnterMovementsModeInMinutes());
            passiveDetectionSettings.setExitThresholdMovements(fwSettings.getActivityToLeaveMovementsMode());
            passiveDetectionSettings.setExitThresholdMinutes(fwSettings.getTimeToLeaveMovementsModeInMinutes());
        }

        return passiveDetectionSettings;
    }

    private SleepSettingsCommand2 buildMovementsModeRequest(DeviceType deviceType, PassiveDetectionSettings settings) {
        SleepSettingsCommand2 sleepSettingsCommand2;

        switch (deviceType) {

            case IVY:
                sleepSettingsCommand2 = HrCommandFactory.createPassiveDetectionCommand(settings);
                break;

            case TIME:
                sleepSettingsCommand2 = LegacyCommandFactory.createPassiveDetectionCommand(settings);
                break;

            default:
                sleepSettingsCommand2 = CsCommandFactory.createPassiveDetectionCommand(settings);
                break;
        }

        return sleepSettingsCommand2;
    }

    private Completable sendSleepSettingsForFw(BleCommandQueue queue, DeviceType deviceType, SleepDetectionPeriod sleepDetectionPeriod, PassiveDetection passiveDetection) {
        // The PassiveDetection reply from the movements-mode command only sequences this step; its
        // value is not used.
        return sendSleepSettings(queue, deviceType, sleepDetectionPeriod);
    }

    private static SleepDetectionPeriod buildSleepSettings(LeafFwSettings fwSettings) {
        SleepDetectionPeriod sleepDetectionPeriod = new SleepDetectionPeriod();

        // Both branches enable the period; only its start and end differ. Period number 0 is set
        // after the branch, so it applies to both.
        boolean isNotSynced = fwSettings == null;

        if (isNotSynced) {
            sleepDetectionPeriod.setEnabled(Boolean.TRUE);
            sleepDetectionPeriod.setStartDetection(zeroTime);
            sleepDetectionPeriod.setEndDetection(defaultSleepEnd);
        } else {
            sleepDetectionPeriod.setEnabled(Boolean.TRUE);
            sleepDetectionPeriod.setStartDetection(fwSettings.getSleepStartTime());
            sleepDetectionPeriod.setEndDetection(fwSettings.getSleepEndTime());
        }

        sleepDetectionPeriod.setPeriodNumber(0);
        return sleepDetectionPeriod;
    }

    private SleepPeriodCommand2 buildSleepSettingsCommand(DeviceType deviceType, SleepDetectionPeriod sleepDetectionPeriod) {

        SleepPeriodCommand2 sleepPeriodCommand2;

        switch (deviceType) {
            case IVY:
                sleepPeriodCommand2 = HrCommandFactory.createSleepDetectionPeriodCommand(sleepDetectionPeriod);
                break;

            case TIME:
                sleepPeriodCommand2 = LegacyCommandFactory.createSleepDetectionPeriodCommand(sleepDetectionPeriod);
                break;

            default:
                sleepPeriodCommand2 = CsCommandFactory.createSleepDetectionPeriodCommand(sleepDetectionPeriod);
                break;
        }

        return sleepPeriodCommand2;
    }

    private Completable sendSleepSettings(BleCommandQueue queue, DeviceType deviceType, SleepDetectionPeriod sleepDetectionPeriod) {

        if (deviceType == DeviceType.IVY) {
            // On IVY the reply to integer command 0 is treated as the current sleep period and
            // compared before writing. Other types write period 0 without reading it first.
            return queue.enqueueCommand(HrCommandFactory.createIntegerCommand(0)).flatMapCompletable(current -> sendSleepSettingsIfChanged(queue, sleepDetectionPeriod, current)).toCompletable();
        } else {
            return queue.enqueueCommand(buildSleepSettingsCommand(deviceType, sleepDetectionPeriod))
                    .toCompletable();
        }
    }

    private static SleepDetectionPeriod buildDisabledSleepSettings() {
        SleepDetectionPeriod period = new SleepDetectionPeriod();
        // Period 1 is always sent disabled, with the same default times, after period 0 has been
        // handled.
        period.setPeriodNumber(1);
        period.setEnabled(Boolean.FALSE);
        period.setStartDetection(zeroTime);
        period.setEndDetection(defaultSleepEnd);
        return period;
    }

    private LeafPosition getActivityPosition(LeafUserSettings s) {
        // Covers both a missing settings row (a null item from the OrDefault query) and settings
        // with no stored position.
        if (s == null || s.getActivityPosition() == null) return LeafPosition.UNKNOWN;
        return s.getActivityPosition();
    }

    public Completable sendStepPosition(long id, DeviceType deviceType, LeafPosition position, BleCommandQueue queue) {
        // Each Integer the pre-walk rule emits for this position is sent as one int-setting
        // command.
        return leafService.getPreWalkRule(id, position)
                .flatMap(pr -> sendLeafId(queue, deviceType, pr))
                .toCompletable();
    }

    private Observable sendLeafId(BleCommandQueue queue, DeviceType deviceType, Integer id) {
        return queue.enqueueCommand(buildLeafIdRequest(deviceType, id));
    }

    /**
     * Same factory dispatch as the other builders: IVY, TIME, or CsCommandFactory for everything
     * else.
     */
    private PowerWalkCommand buildLeafIdRequest(DeviceType deviceType, Integer id) {
        PowerWalkCommand powerWalkCommand;

        switch (deviceType) {
            case IVY:
                powerWalkCommand = HrCommandFactory.createIntSettingCommand(id);
                break;

            case TIME:
                powerWalkCommand = LegacyCommandFactory.createIntSettingCommand(id);
                break;

            default:
                powerWalkCommand = CsCommandFactory.createIntSettingCommand(id);
                break;
        }

        return powerWalkCommand;
    }

    private Completable sendConfidenceLevelIfChanged(BleCommandQueue queue, ConfidenceLevel confidenceLevel, ConfidenceLevel confLevel) {
        return sendConfidenceLevelChange(queue, confidenceLevel, confLevel);
    }

    private Completable sendSleepSettingsIfChanged(BleCommandQueue queue, SleepDetectionPeriod sleepDetectionPeriod, SleepDetectionPeriod sleepPeriod) {
        return sendSleepSettingsChange(queue, sleepDetectionPeriod, sleepPeriod);
    }

    private Completable sendConfidenceLevelChange(BleCommandQueue queue, ConfidenceLevel confidenceLevel, ConfidenceLevel confLevel) {
        // confidenceLevel is the desired value and must not be null, since equals is called on it.
        // The flag is set before the write is enqueued, even if the write later fails.
        if (!confidenceLevel.equals(confLevel)) {
            settingsChanged = true;
            return sendConfidenceLevel(queue, confidenceLevel);
        }
        return Completable.complete();
    }

    private static void logConfidenceLevelError(Throwable throwable) {
        // Logs only; the return value is discarded, and the error still reaches the chain's
        // subscriber.
        EmptyAction.error("Error sending confidenceLevelSettings to Ivy.", throwable, Completable.complete());
    }

    private static void logDmsRestingError(Throwable throwable) {
        EmptyAction.error("Error sending dmsRestingSettings to Ivy.", throwable, Completable.complete());
    }

    private Completable sendRestingModeIfChanged(BleCommandQueue queue, DeviceModeSettings dmsRestingSettings, DeviceModeSettings deviceModeSettings) {
        return sendRestingModeChange(queue, dmsRestingSettings, deviceModeSettings);
    }

    private static void logDmsActiveError(Throwable throwable) {
        EmptyAction.error("Error sending dmsActiveSettings to Ivy.", throwable, Completable.complete());
    }

    private Completable sendActiveDeviceModeIfChanged(BleCommandQueue queue, DeviceModeSettings dmsActiveSettings, DeviceModeSettings changedSettings) {
        return sendActiveModeChange(queue, dmsActiveSettings, changedSettings);
    }

    private Completable sendSleepSettingsChange(BleCommandQueue queue, SleepDetectionPeriod sleepDetectionPeriod, SleepDetectionPeriod changedSettings) {
        // Only reached on IVY, so the IVY command builder is used directly. The desired period
        // must be non-null.
        if (!sleepDetectionPeriod.equals(changedSettings)) {
            settingsChanged = true;
            return queue.enqueueCommand(buildSleepSettingsCommand(DeviceType.IVY, sleepDetectionPeriod)).toCompletable();
        }
        return Completable.complete();
    }

    private Completable sendActiveModeChange(BleCommandQueue queue, DeviceModeSettings dmsActiveSettings, DeviceModeSettings changedSettings) {
        // The cloud value must be non-null, since equals is called on it. equal values send
        // nothing and leave the flag unchanged.
        if (!dmsActiveSettings.equals(changedSettings)) {
            settingsChanged = true;
            return sendActiveDeviceMode(queue, dmsActiveSettings);
        }

        return Completable.complete();
    }

    private Completable sendRestingModeChange(BleCommandQueue queue, DeviceModeSettings dmsRestingSettings, DeviceModeSettings changedSettings) {
        // Same rule as the active mode: write and flag only on a difference, and a null desired
        // value throws.
        if (!dmsRestingSettings.equals(changedSettings)) {
            settingsChanged = true;
            return sendRestingMode(queue, dmsRestingSettings);
        }

        return Completable.complete();
    }
}
