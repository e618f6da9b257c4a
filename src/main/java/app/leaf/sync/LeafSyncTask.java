/*
 * Turns stored leaf data into device commands queued on a LeafCommandSink. Each public sync method
 * reads one kind of record from a repository or from LeafService, converts it with a private
 * builder or wrapper, enqueues the resulting commands and emits the same sink, which lets several
 * calls work on one sink. Alarms, timers, firmware settings, step goals, the activity position and
 * the low activity alert each have their own sync method. The send methods can also be called
 * directly with data that is already loaded.
 */
package app.leaf.sync;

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
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.data.processor.models.LeafPosition;
import com.fenrolor.leaf.model.Alarm;
import com.fenrolor.leaf.model.NotificationPeriod;
import com.fenrolor.leaf.model.SleepDetectionPeriod;
import com.fenrolor.leaf.model.StepAlert;
import com.fenrolor.leaf.model.Timer2;
import com.fenrolor.leaf.model.PassiveDetectionSettings;
import com.fenrolor.leaf.model.VibratePattern;

import java.sql.Time;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;

import connection.LeafCommandSink;

import rx.Observable;

@Deprecated
public class LeafSyncTask {

    /**
     * Fallback sleep window bounds, shared by sleepWindowOf when firmware settings are missing and
     * by defaultSleepWindow; the start is epoch millisecond 0, and the end is built from a fixed
     * DateTime in the JVM default zone.
     */
    private final static Time defaultStartTime = new Time(0);
    private final static Time defaultEndTime = new Time(new DateTime(2015, 1, 2, 0, 59).getMillis());

    /**
     * Set once by the constructor and never reassigned; the sync methods read from the
     * repositories, while the send methods use only the sink and, for alerts and positions,
     * leafService.
     */
    private LeafService leafService;
    private LeafUserSettingsRepository userSettingsRepository;
    private LeafRepository leafRepository;
    private LeafAlarmRepository alarmRepository;
    private LeafTimerRepository timerRepository;
    private LeafFwVersionRepository fwVersionRepository;

    /**
     * Package-private, so instances come from LeafSyncTaskFactory or from other code in this
     * package; no argument is checked for null.
     */
    LeafSyncTask(LeafService leafService, LeafUserSettingsRepository userSettingsRepository,
                 LeafRepository leafRepository, LeafAlarmRepository alarmRepository,
                 LeafTimerRepository timerRepository, LeafFwVersionRepository fwVersionRepository) {

        this.leafService = leafService;
        this.userSettingsRepository = userSettingsRepository;
        this.leafRepository = leafRepository;
        this.alarmRepository = alarmRepository;
        this.timerRepository = timerRepository;
        this.fwVersionRepository = fwVersionRepository;
    }

    /**
     * Builds detection period 0, which is enabled in both branches: null settings give the
     * fallback bounds, otherwise the firmware's stored sleep start and end times are used.
     */
    private static SleepDetectionPeriod sleepWindowOf(LeafFwSettings settings) {

        SleepDetectionPeriod o = new SleepDetectionPeriod();

        if (settings == null) {
            o.setEnabled(true);
            o.setStartDetection(defaultStartTime);
            o.setEndDetection(defaultEndTime);

        } else {
            o.setEnabled(true);
            o.setStartDetection(settings.getSleepStartTime());
            o.setEndDetection(settings.getSleepEndTime());
        }

        o.setPeriodNumber(0);
        return o;
    }

    /**
     * Period 1 gets the fallback bounds and is disabled, so the firmware sync always sends it as
     * disabled.
     */
    private static SleepDetectionPeriod defaultSleepWindow() {
        SleepDetectionPeriod o = new SleepDetectionPeriod();
        o.setPeriodNumber(1);
        o.setEnabled(false);
        o.setStartDetection(defaultStartTime);
        o.setEndDetection(defaultEndTime);
        return o;
    }

    /**
     * Requires non-null settings. Times are anchored at the start of today in the JVM default
     * zone, so the result depends on the day it runs.
     */
    private NotificationPeriod notificationWindow(LeafUserSettings settings) {

        NotificationPeriod o = new NotificationPeriod();

        DateTime startOfDay = new DateTime().withTimeAtStartOfDay();

        Time start;
        Time end;

        o.setPeriodNumber(0);
        o.setEnabled(true);

        // Offsets are seconds after midnight: a start offset of 28800 and an end offset of 72000
        // give 08:00 and 20:00 today, and intValue() narrows each stored offset to an int.
        if (settings.isActiveNotification()) {
            start = new Time(startOfDay.plusSeconds(settings.getStartNotificationOffset().intValue()).getMillis());
            end = new Time(startOfDay.plusSeconds(settings.getEndNotificationOffset().intValue()).getMillis());
        } else { // always on
            // Without active notification the window covers the whole day, from midnight to
            // 23:59:59.999.
            start = new Time(startOfDay.getMillis());
            end = new Time(startOfDay.withTime(23, 59, 59, 999).getMillis());
        }

        o.setStartTime(start);
        o.setEndTime(end);

        return o;
    }

    /**
     * Null settings give fixed entry and exit thresholds; otherwise all four values are copied
     * from the firmware settings.
     */
    private static PassiveDetectionSettings movementsModeOf(LeafFwSettings settings) {


        PassiveDetectionSettings o = new PassiveDetectionSettings();

        if (settings == null) {
            o.setEnterThresholdSteps(0);
            o.setEnterThresholdMinutes(20);
            o.setExitThresholdMovements(30);
            o.setExitThresholdMinutes(3);
        } else {
            o.setEnterThresholdSteps(settings.getActivityToEnterMovementsMode());
            o.setEnterThresholdMinutes(settings.getTimeToEnterMovementsModeInMinutes());
            o.setExitThresholdMovements(settings.getActivityToLeaveMovementsMode());
            o.setExitThresholdMinutes(settings.getTimeToLeaveMovementsModeInMinutes());
        }

        return o;
    }

    /**
     * Both arguments must be non-null. The alert is always enabled and of LOW_ACTIVITY type, takes
     * its vibration from the user's low-alert pattern number, and takes its step and minute counts
     * from the level mapping.
     */
    public static StepAlert buildLowActivityAlert(LeafUserSettings user, LeafActivityAlertLevelMapping alertLevel) {
        StepAlert alert = new StepAlert();
        alert.setEnabled(true);
        alert.setVibratePattern(VibratePattern.valueFromPatternNumber(user.getLowAlertVibrationPattern()));
        alert.setAlertType(StepAlert.AlertType.LOW_ACTIVITY);
        alert.setStepCount(alertLevel.getNumberOfSteps());
        alert.setMinuteCount(alertLevel.getTimePeriodInMinutes());

        return alert;
    }

    /**
     * Expects an array of at least three ints, passed positionally; a shorter array throws
     * ArrayIndexOutOfBoundsException, and extra entries are ignored.
     */
    private void writeTimeTriplet(int [] ids, LeafCommandSink sink) {
        sink.enqueueAdvertisingSettings(ids[0], ids[1], ids[2]);
    }

    /**
     * Enqueues a fixed enhanced step alert before the battery commands; syncStepGoals calls this
     * after the advertising triplet.
     */
    private void sendDefaultGoals(LeafCommandSink sink) {
        sink.enqueueEnhancedStepAlert(10, 15);
        sink.enqueueBatteryCommands();
    }

    /**
     * Both sleep timeout arguments get the same fixed value.
     */
    private void sendDisabledLimits(LeafCommandSink sink) {
        int disable = 9999;
        sink.enqueueSleepTimeout(disable, disable);
    }


    /**
     * Falls back to LeafPosition.UNKNOWN when there are no settings or no stored position, so
     * sendActivityPosition never gets a null position from here.
     */
    private LeafPosition activityPositionOf(LeafUserSettings settings) {
        return settings != null && settings.getActivityPosition() != null ? settings.getActivityPosition() : LeafPosition.UNKNOWN;
    }

    private Observable applyActivityPosition(long leafId, LeafCommandSink sink, LeafPosition activityPosition) {
        return sendActivityPosition(leafId, activityPosition, sink);
    }

    private Observable applyLowActivityAlertFor(long leafId, LeafCommandSink sink, LeafUserSettings settings) {
        return sendLowActivityAlert(leafId, sink, settings);
    }

    private static StepAlert buildAlertFor(LeafUserSettings settings, LeafActivityAlertLevelMapping level) {
        return buildLowActivityAlert(settings, level);
    }

    /**
     * The notification period is enqueued before the step alert, and the sink is returned as the
     * value of the map step in sendLowActivityAlert.
     */
    private LeafCommandSink sendAlertWithWindow(LeafCommandSink sink, LeafUserSettings settings, StepAlert alert) {
        sink.enqueueNotificationPeriod(notificationWindow(settings));
        sink.enqueueStepAlert(alert);
        return sink;
    }

    private void applyFirmwareSettings(LeafCommandSink sink, LeafFwVersion fwVersion) {
        sendFirmwareSettings(sink, fwVersion);
    }

    /**
     * Throws NullPointerException if the leaf or its current firmware version is null; in
     * syncFirmwareSettings that error becomes the null-version fallback.
     */
    private static Long fwVersionIdOf(Leaf leaf) {
        return leaf.getCurrentFwVersion().getId();
    }

    /**
     * first() keeps only the first emission and signals an error if none arrives.
     */
    private Observable<LeafFwVersion> loadFwVersion(Long fwVersionId) {
        return fwVersionRepository.get(LeafFwVersionRepository.byIdWithFwSettingsOrDefault(fwVersionId, null)).first();
    }

    /**
     * Discards the error and emits a single null, which sendFirmwareSettings treats as a missing
     * firmware version and answers with fallback settings.
     */
    private static Observable<LeafFwVersion> emptyOnError(Throwable t) {
        return Observable.just(null);
    }

    private void sendTimeTriplet(LeafCommandSink sink, int [] ids) {
        writeTimeTriplet(ids, sink);
    }

    private Observable sendTimersOf(LeafCommandSink sink, List timers) {
        return sendTimers(sink, timers);
    }

    private Observable sendAlarmsOf(LeafCommandSink sink, List alarms) {
        return sendAlarms(sink, alarms);
    }

    /**
     * Sends all alarms of the leaf, ordered by alarm index.
     *
     * @param leafId       leaf instance id
     * @param sink         command sink
     * @return sink wrapped in observable
     */
    public Observable<LeafCommandSink> syncAlarms(final long leafId, final LeafCommandSink sink) {

        // first() takes only the first list the query emits, and the flatMap then enqueues every
        // alarm in that list in the order returned.
        return alarmRepository.query(LeafAlarmRepository.allWithLeafId(leafId, "alarm_index"))
                .first()
                .flatMap(l -> sendAlarmsOf(sink, l));
    }

    /**
     * Alarms are enqueued while this method runs, before the returned observable is subscribed.
     */
    public Observable<LeafCommandSink> sendAlarms(LeafCommandSink sink, Collection<LeafAlarm> alarms) {
        for (LeafAlarm alarm : ListUtils.nullToEmpty(alarms)) {
            sink.enqueueAlarm(new Alarm(alarm.getAlarmIndex(),
                    alarm.getTime(),
                    VibratePattern.valueFromPatternNumber(alarm.getVibrationPattern()),
                    alarm.getVibrationRepeatCount(),
                    alarm.getWeekDays(),
                    alarm.isActive()));
        }

        return Observable.just(sink);
    }

    /**
     * Sends the low activity alert from the latest user settings.
     *
     * @param leafId       leaf instance id
     * @param sink         command sink
     * @return sink wrapped in observable
     */
    public Observable<LeafCommandSink> syncLowActivityAlert(final long leafId, final LeafCommandSink sink) {
        // A null settings record short-circuits to the unchanged sink, so no alert and no
        // notification period is enqueued.
        return userSettingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leafId, null))
                .first()
                .flatMap(userSettings -> userSettings == null ? Observable.just(sink) : applyLowActivityAlertFor(leafId, sink, userSettings));
    }

    /**
     * Needs non-null settings. For each mapping emitted by getAlertMapping, one notification
     * period and one alert are enqueued and the sink is emitted; nothing is enqueued until the
     * result is subscribed.
     */
    public Observable<LeafCommandSink> sendLowActivityAlert(final long leafId, final LeafCommandSink sink, final LeafUserSettings settings) {

        //
        // Get time period and nr of steps for given alertLevel
        //
        return leafService.getAlertMapping(leafId, settings.getLowActivityAlertLevel())
                .map(level -> buildAlertFor(settings, level))
                .map(alert -> sendAlertWithWindow(sink, settings, alert));
    }

    /**
     * Sends the settings of the leaf's current firmware version.
     *
     * @param leafId leaf instance id
     * @param sink   command sink
     * @return sink wrapped in observable
     */
    public Observable<LeafCommandSink> syncFirmwareSettings(final long leafId, final LeafCommandSink sink) {
        // Trace with a missing leaf: if the lookup emits nothing, first() signals an error, and if
        // it emits null, fwVersionIdOf throws. Either way onErrorResumeNext emits null and the
        // fallback settings are sent. Errors raised while enqueueing come after the resume step
        // and still propagate.
        return leafRepository.get(LeafRepository.byIdOrDefault(leafId, null))
                .first()
                .map(LeafSyncTask::fwVersionIdOf)
                .flatMap(this::loadFwVersion)
                .onErrorResumeNext(LeafSyncTask::emptyOnError)
                .doOnNext(fwVersion -> applyFirmwareSettings(sink, fwVersion))
                .map(fwVersion -> sink);
    }

    public void sendFirmwareSettings(LeafCommandSink sink, LeafFwVersion fwVersion) {

        // A null version gives null settings, which the builders below replace with fallback
        // values.
        LeafFwSettings settings = fwVersion == null ? null : fwVersion.getLeafFwSettings();

        PassiveDetectionSettings activityMode = movementsModeOf(settings);
        SleepDetectionPeriod sleepDetectionWindow = sleepWindowOf(settings);

        // The table value is the firmware's idle time offset, or a fixed 300 when there is no
        // version; passive detection and the two sleep periods follow in that order.
        if (fwVersion == null) {
            sink.enqueueTable(300);
        } else {
            sink.enqueueTable(settings.getIdleTimeOffset());
        }

        sink.enqueuePassiveDetection(activityMode);
        sink.enqueueSleepDetection(sleepDetectionWindow);


        // Period 1 is always sent, disabled, after period 0.
        sink.enqueueSleepDetection(defaultSleepWindow());
    }

    public Observable<LeafCommandSink> sendActivityPosition(final long leafId, final LeafPosition activityPosition, final LeafCommandSink sink) {
        // Each rule emitted by getPreWalkRule is enqueued as a walk count and followed by an
        // emission of the sink, so the result emits once per rule.
        return leafService.getPreWalkRule(leafId, activityPosition)
                .doOnNext(sink::enqueueWalkCount)
                .map(j -> sink);
    }

    /**
     * Sends the activity position from the latest user settings.
     *
     * @param sink         command sink
     * @param leafId       leaf instance id
     * @return sink wrapped in observable
     */
    public Observable<LeafCommandSink> syncActivityPosition(final long leafId, final LeafCommandSink sink) {
        // A missing settings record or position maps to LeafPosition.UNKNOWN, so a rule is still
        // requested and sent.
        return userSettingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leafId, null))
                .first()
                .map(this::activityPositionOf)
                .flatMap(activityPosition -> applyActivityPosition(leafId, sink, activityPosition));
    }

    /**
     * Disables the limits, sends the advertising parameters from the latest user settings
     * and then the default goals.
     *
     * @param sink         command sink
     * @param leafId       leaf instance id of target leaf
     * @return sink wrapped in observable
     */
    public Observable<LeafCommandSink> syncStepGoals(final long leafId, final LeafCommandSink sink) {
        // Runs at call time, not on subscription, so this command is queued even if the result is
        // never subscribed, and it always comes before the triplet and the goals.
        sendDisabledLimits(sink);

        // For each settings emission, advertisingParams turns the settings into an int triplet,
        // which is enqueued first; the default goals follow on the same sink.
        return userSettingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leafId, null))
                .first()
                .map(LeafService::advertisingParams)
                .doOnNext(int3 -> sendTimeTriplet(sink, int3))
                .map(int3 -> sink)
                .doOnNext(this::sendDefaultGoals);
    }

    /**
     * Sends all timers of the leaf.
     *
     * @param leafId leaf instance id
     * @param sink   command sink
     * @return sink wrapped in observable
     */
    public Observable<LeafCommandSink> syncTimers(final long leafId, final LeafCommandSink sink) {
        // Unlike the alarm query, this query names no ordering, so timers are enqueued in whatever
        // order the repository returns them.
        return timerRepository.query(LeafTimerRepository.withLeafId(leafId))
                .first()
                .flatMap(l -> sendTimersOf(sink, l));
    }

    /**
     * @param timers user sync timers
     * @param sink   command sink
     * @return sink wrapped in observable
     */
    public Observable<LeafCommandSink> sendTimers(final LeafCommandSink sink, final Collection<LeafTimer> timers) {
        // Timers are enqueued while this method runs, before the observable is created; each timer
        // becomes one countdown command with its time, minutes, repeat flag, vibration pattern and
        // active flag.
        for (final LeafTimer timer : ListUtils.nullToEmpty(timers)) {
            sink.enqueueCountDownTimer(new Timer2(timer.getTime(), timer.getCountDownMinutes(), timer.isRepeatEnabled(), VibratePattern.valueFromPatternNumber(timer.getVibrationPattern()), timer.isActive()));
        }

        return Observable.just(sink);
    }

}
