/*
 * Turns raw packets read from a Leaf into stored and uploaded data. syncRawData decodes the
 * packets into EpmEvents and stores a sync request built from them. It then derives step, movement
 * and sleep segments, plus heart-rate records for leaves where isTypeIvy is true, drops segments
 * older than 30 days, and stores the resulting UserData as pending upload. Finally it marks the
 * leaf synced and starts a background upload. syncUserData takes a separate path: it builds sleep
 * data from fetched records and the latest user settings, then stores and uploads that as
 * UserData. Remote config flags decide whether timestamps are recovered and whether not-worn gaps
 * are cut out of sleep.
 */
package app.firmware;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import app.leaf.connect.LeafSyncStorage;
import app.packet.PacketDecoder;
import app.sleep.SleepDataBuilder;

import logging.Logger2;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.data.model.HeartRateBpm;
import com.fenrolor.cacao.data.model.HeartRateCardiacCoherence;
import com.fenrolor.cacao.data.model.HeartRateRespiratoryRate;
import com.fenrolor.cacao.data.repository.HeartRateRepository;
import com.fenrolor.cacao.data.repository.SleepSegmentRepositoryEx;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.api.LeafRecordFetcher;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.MovementSegment;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.StepSegment;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.sleep.model.SleepDayAggregator;
import com.fenrolor.cacao.sleep.model.SleepStageModel;
import com.fenrolor.cacao.util.diagnostics.DeviceInfo;

import com.fenrolor.epm.model.ActivitySample;
import com.fenrolor.epm.model.AverageEvent;
import com.fenrolor.epm.model.AverageSample;
import com.fenrolor.epm.model.DataMarkerEvent;
import com.fenrolor.epm.model.HeartRateEvent;
import com.fenrolor.epm.model.HeartRateEvent3;
import com.fenrolor.epm.model.HeartRateStatsEvent;
import com.fenrolor.epm.model.MovementStepSample;
import com.fenrolor.epm.model.PreWalkSample;
import com.fenrolor.epm.model.SysOffEvent;

import datasync.model.DataSourceSync;

import device.notification.LeafSegmentMapper;

import events.EpmEvent;

import googlefit.FitSyncService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Days;

import payload.SegmentPayload;

import rx.Completable;
import rx.Single;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

import segmentation.MovementDataExtractor;
import segmentation.SegmentProcessor;
import segmentation.StepDataExtractor;

import sleep.SleepStageCalculator;

import leafdata.LeafData;

import sleepsegments.SleepSegmentConverter;

import interval.TimeSpan;

public class LeafDataSyncer {

    private static final Logger LOG = LoggerFactory.getLogger(LeafSync.class);

    private final UserDataRepository userDataRepository;
    private final SleepSegmentRepositoryEx sleepSegmentRepository;
    private final HeartRateRepository heartRateRepository;
    private final LeafService leafService;
    private final FitSyncService syncService;
    private final LeafUserSettingsRepository leafUserSettingsRepository;
    private final Context context;
    /**
     * Storage for the DataSourceSync requests built from decoded events, keyed by the leaf's
     * server id.
     */
    private final LeafSyncStorage dataSyncer;

    public LeafDataSyncer(Context context,
                          LeafUserSettingsRepository leafUserSettingsRepository,
                          UserDataRepository userDataRepository,
                          SleepSegmentRepositoryEx sleepSegmentRepository,
                          HeartRateRepository heartRateRepository,
                          LeafService leafService,
                          FitSyncService syncService,
                          LeafSyncStorage dataSyncer) {
        this.context = context;
        this.leafUserSettingsRepository = leafUserSettingsRepository;
        this.userDataRepository = userDataRepository;
        this.sleepSegmentRepository = sleepSegmentRepository;
        this.heartRateRepository = heartRateRepository;
        this.leafService = leafService;
        this.syncService = syncService;
        this.dataSyncer = dataSyncer;
    }

    /**
     * Decoding waits until the returned Completable is subscribed. The sync request is then stored
     * before segments are processed. An exception from decoding, storing or processing ends the
     * Completable with an error.
     */
    public Completable syncRawData(List<byte[]> rawData, Leaf leaf, String protocolVersion, Integer totalEvents) {
        return decodeSegments(rawData)
                .flatMapCompletable(epmEvents -> {
                    return buildSyncCompletable(leaf, protocolVersion, totalEvents, epmEvents);
                });
    }

    /**
     * Only the first emission of the settings query is used, so later settings changes do not
     * re-run this sync, and a query that completes empty ends in an error. The UserData is stored
     * inside the map step, and its upload is started before the Single delivers it.
     */
    public Single<UserData> syncUserData(Leaf leaf, LeafRecordFetcher.SyncData2 syncData, int hardwareVersion) {
        return leafUserSettingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leaf.getId(), null))
                .first()
                .toSingle()
                .map(leafUserSettings -> this.buildSleepSettings(syncData, leafUserSettings))
                .map(leafData -> this.buildUserData(leaf, hardwareVersion, leafData))
                .doOnSuccess(userData -> this.uploadUserData(leaf, userData));
    }

    /**
     * Events passing this filter are the only ones syncHeartRates turns into records, and only
     * their days get aggregates refreshed.
     */
    private boolean isHeartRateSample(EpmEvent epmEvent) {
        return epmEvent instanceof HeartRateEvent3 ||
                epmEvent instanceof HeartRateStatsEvent ||
                epmEvent instanceof AverageSample ||
                epmEvent instanceof AverageEvent;
    }

    /**
     * Only events passing this test can get a sleep-stage label in syncHeartRates; HeartRateEvent3
     * passes isHeartRateSample but never passes this one.
     */
    private boolean isRespiratorySample(EpmEvent epmEvent) {
        return epmEvent instanceof HeartRateStatsEvent ||
                epmEvent instanceof AverageSample ||
                epmEvent instanceof AverageEvent;
    }

    /**
     * Used only by shiftSegmentsToNow. When timestamp recovery is on, events failing this test are
     * absent from every later step of syncSegments.
     */
    private boolean isSyncableSegment(EpmEvent epmEvent) {
        return !(epmEvent instanceof DataMarkerEvent) &&
                !(epmEvent instanceof MovementStepSample) &&
                !(epmEvent instanceof ActivitySample) &&
                !(epmEvent instanceof PreWalkSample);
    }

    /**
     * Creates a new PacketDecoder for each batch of packets; the untyped result becomes the
     * List<EpmEvent> that decodeSegments emits.
     */
    private static List mergeSegments(List packets) {
        return new PacketDecoder().decode(packets);
    }

    private static int compareStageStart(SleepStageModel f, SleepStageModel s) {
        return f.getStart().compareTo(s.getStart());
    }

    /**
     * Both bounds are inclusive, so an event stamped at exactly the segment's end millisecond
     * counts as inside.
     */
    private static boolean isInsideSegment(EpmEvent e1, TimeSpan s) {
        return e1.getTimestamp() >= s.getStart().getMillis() && e1.getTimestamp() <= s.getEnd().getMillis();
    }

    /**
     * Inclusive at both ends, like isInsideSegment, so an event on a stage boundary matches that
     * stage.
     */
    private static boolean isInsideStage(EpmEvent e1, SleepStageModel s) {
        return e1.getTimestamp() >= s.getStart().getMillis() && e1.getTimestamp() <= s.getEnd().getMillis();
    }

    /**
     * new DateTime uses the default time zone, so events are grouped by local midnight.
     */
    private static DateTime startOfDay(EpmEvent epmEvent) {
        return new DateTime(epmEvent.getTimestamp()).withTimeAtStartOfDay();
    }

    /**
     * The last event matching this marks the point after which shiftSegmentsToNow moves
     * timestamps.
     */
    private static boolean isBatteryCriticalEvent(EpmEvent epmEvent) {
        return epmEvent instanceof SysOffEvent
                && (((SysOffEvent) epmEvent).getReasonCode() == SysOffEvent.ReasonCode.BATTERY_CRITICAL_LOW.getValue());
    }

    /**
     * Inclusive, so an event stamped exactly at now is kept.
     */
    private static boolean isBeforeOrAt(DateTime now, EpmEvent e) {
        return e.getTimestamp() <= now.getMillis();
    }

    /**
     * Every result is logged at info level; status code 402 is additionally logged as an error.
     */
    private static void logInsertResult(FitSyncService.InsertStatus insertStatus) {
        Logger2.info("InsertLeafStepsIntoGoogleFit finished with " + insertStatus.toString());
        if (insertStatus.getCode() == 402) {
            Logger2.error("Error while inserting Leaf steps in google fit. " + insertStatus.toString());
        }
    }

    private static void logInsertError(Throwable throwable) {
        Logger2.error(throwable, "Error while inserting Leaf steps in google fit.");
    }

    /**
     * Both arguments to concat are evaluated before concat is called. sendSyncRequest therefore
     * stores the request, and then syncSegments does all its work synchronously, in that order.
     * The two Completables passed in are already complete.
     */
    private Completable buildSyncCompletable(Leaf leaf, String protocolVersion, Integer totalEvents, List epmEvents) {
        return Completable
                .concat(
                        sendSyncRequest(leaf, epmEvents, protocolVersion),
                        syncSegments(leaf, epmEvents, protocolVersion, totalEvents));
    }

    private UserData buildUserData(Leaf leaf, int hardwareVersion, LeafData leafData) {
        return buildAndStoreUserData(leaf, leafData, hardwareVersion);
    }

    private void uploadUserData(Leaf leaf, UserData userData) {
        uploadAsync(leaf, userData);
    }

    private LeafData buildSleepSettings(LeafRecordFetcher.SyncData2 syncData, LeafUserSettings leafUserSettings) {
        return createSleepSettings(syncData, leafUserSettings);
    }

    /**
     * Returns null instead of the segment when its start is more than 30 whole days before now,
     * after logging the segment and sending a leaf_sync_data_error analytics event. filterSegments
     * drops those nulls. Days.daysBetween counts whole days, so a start 30 days and 23 hours ago
     * gives 30 and is kept, while one 31 days ago gives 31 and is skipped.
     */
    private <T extends TimeSpan> T skipIfTooOld(T segment) {
        int days = Days.daysBetween(segment.getStart(), DateTime.now()).getDays();
        if (days > 30) {
            String className = segment.getClass().getName();
            Logger2.error("%s date is before 30 days! We are going to skip it.", className);
            LOG.error(className + " is older than 30 days!" +
                    " Segment start: " + segment.getStart() +
                    " Segment end: " + segment.getEnd());

            Bundle bundle = new Bundle();
            bundle.putString("reason", "Processing error: " + className + " date is before 30 days");
            AnalyticsTracker.getInstance(context).trackEvent("leaf_sync_data_error", bundle);
            return null;
        }
        return segment;
    }

    /**
     * Removes non-syncable events. When a battery-critical shutdown is present, every syncable
     * event after the last such shutdown is moved forward by the gap between the newest event and
     * now. Events later than now are then dropped.
     */
    private List<EpmEvent> shiftSegmentsToNow(List<EpmEvent> epmEvents, DateTime now) {
        List<EpmEvent> syncableEvents = StreamSupport.stream(epmEvents)
                .filter(this::isSyncableSegment)
                .collect(Collectors.toList());
        // A reduce that keeps the second element yields the last matching event, or null when none
        // matches.
        EpmEvent batteryEvent = StreamSupport.stream(syncableEvents)
                .filter(LeafDataSyncer::isBatteryCriticalEvent)
                .reduce((first, second) -> second)
                .orElse(null);
        if (batteryEvent != null) {
            int eventIndex = syncableEvents.indexOf(batteryEvent);
            // The offset is measured from the last event of the unfiltered list. Example: last
            // event at 10:00 and now at 10:05 give a diff of 5 minutes, so an event after the
            // shutdown at 09:50 becomes 09:55.
            long timestamp = epmEvents.get(epmEvents.size() - 1).getTimestamp();
            long diff = now.getMillis() - timestamp;
            // When the last event is at or after now, diff is zero or negative and no timestamp
            // changes.
            if (diff > 0) {
                for (int i = eventIndex + 1; i < syncableEvents.size(); i++) {
                    EpmEvent e = syncableEvents.get(i);
                    EpmEvent shifted = e.withTimestamp(e.getTimestamp() + diff);
                    // Removing and re-adding at the same index keeps the list size, so the loop
                    // bound and the positions still to visit stay valid.
                    syncableEvents.remove(i);
                    syncableEvents.add(i, shifted);
                }
            }
        }

        // Events later than now are dropped here, including any that the shift pushed past now.
        return StreamSupport.stream(syncableEvents)
                .filter(e -> LeafDataSyncer.isBeforeOrAt(now, e))
                .collect(Collectors.toList());
    }

    /**
     * The request is stored when this method is called, not when the returned Completable is
     * subscribed. An IOException from storage leaves this call as an unchecked exception.
     */
    private Completable sendSyncRequest(Leaf leaf, List<EpmEvent> epmEvents, String protocolVersion) {
        sendSyncRequestSync(leaf, epmEvents, protocolVersion);
        return Completable.complete();
    }

    private Completable syncSegments(Leaf leaf, List<EpmEvent> epmEvents, String protocolVersion, Integer totalEvents) {
        // One instant is used for the shift, the cut-off and stage building, so all of them agree
        // on what now is.
        DateTime now = new DateTime();
        if (RemoteConfig.getInstance().isSyncRecoverTimestamps()) {
            epmEvents = shiftSegmentsToNow(epmEvents, now);
        }
        // Step and movement segments are processed in the phone's default time zone.
        List<StepSegment> stepSegments = new SegmentProcessor<>(
                new StepDataExtractor(),
                new StepSegment.StepSegmentFactory())
                .process(epmEvents, DateTimeZone.getDefault());
        List<MovementSegment> movementSegments = new SegmentProcessor<>(
                new MovementDataExtractor(),
                new MovementSegment.MovementSegmentFactory())
                .process(epmEvents, DateTimeZone.getDefault());

        List<SleepSegment> mergedSleepSegments = new LinkedList<>();
        long sleepPrewalkRule = RemoteConfig.getInstance().getSwissSleepPrewalkRule();
        SleepStageCalculator sleepStageCalculator = SleepStageCalculator.create();
        // Stages are saved as built, before merging and before the 30-day check, so old stages are
        // still stored.
        List<SleepStageModel> stages = sleepStageCalculator.buildStages(epmEvents, leaf.getDeviceType().toString(), String.valueOf(leaf.getServerId()), sleepPrewalkRule, now);
        sleepSegmentRepository.saveSleepStages(stages);

        List<TimeSpan> mergedSleepStages = sleepStageCalculator.mergeStages(stages);
        // Gap removal needs at least one merged stage, because its search window runs from the
        // first merged stage's start to the last one's end.
        if (RemoteConfig.getInstance().isRemoveNotWornSegments() && !mergedSleepStages.isEmpty()) {
            List<TimeSpan> sleepGaps = sleepStageCalculator.findGaps(
                    epmEvents,
                    mergedSleepStages.get(0).getStart(),
                    mergedSleepStages.get(mergedSleepStages.size() - 1).getEnd());
            List<SleepSegment> mergedSegments = sleepStageCalculator.buildSegments(
                    mergedSleepStages,
                    sleepGaps,
                    leaf.getDeviceType().toString(),
                    String.valueOf(leaf.getServerId()));
            mergedSleepSegments.addAll(mergedSegments);
        } else {
            // Without gap removal, each merged stage becomes one sleep segment with the same start
            // and end.
            for (TimeSpan segment : mergedSleepStages) {
                mergedSleepSegments.add(new SleepSegment(segment.getStart(), segment.getEnd()));
            }
        }

        // convert acts as a predicate: segments for which it returns false are dropped.
        List<SleepSegment> sleepSegments = StreamSupport.stream(mergedSleepSegments)
                .filter(SleepSegmentConverter::convert)
                .collect(Collectors.toList());

        if (leaf.isTypeIvy()) {
            // The segments are copied because a List<SleepSegment> cannot be passed where a
            // List<TimeSpan> is expected. Heart rates see the sleep segments before the 30-day
            // filter.
            List<TimeSpan> timeSegments = new ArrayList<>(sleepSegments);
            syncHeartRates(leaf, epmEvents, stages, timeSegments);
        }

        // Stages and heart rates were already stored above, so this filter only limits what goes
        // into UserData.
        stepSegments = filterSegments(stepSegments);
        movementSegments = filterSegments(movementSegments);
        sleepSegments = filterSegments(sleepSegments);

        UserData userData = LeafSegmentMapper.buildUserDataFromLeaf(
                context,
                leaf,
                totalEvents,
                stepSegments,
                movementSegments,
                sleepSegments);
        // The UserData is stored as pending upload and the leaf is marked synced before the upload
        // starts. The upload's outcome does not affect the returned Completable.
        storeUserData(leaf, userData);
        uploadAsync(leaf, userData);
        return Completable.complete();
    }

    /**
     * Fire and forget: the sync subscribes on the io scheduler and is retried once after a
     * failure. The final result or error is only logged, and the Subscription is not kept.
     */
    private void uploadAsync(Leaf leaf, UserData userData) {
        syncService.sync(leaf, userData)
                .subscribeOn(Schedulers.io())
                .retry(1L)
                .subscribe(LeafDataSyncer::logInsertResult, LeafDataSyncer::logInsertError);
    }

    /**
     * The data start and end are the first and last events' timestamps in list order. An empty
     * list uses the request time for both, so start equals end.
     */
    private DataSourceSync<SegmentPayload> buildSyncRequest(List<EpmEvent> epmEvents, String protocolVersion) {
        long time = System.currentTimeMillis();
        DataSourceSync.Builder<SegmentPayload> builder = DataSourceSync.<SegmentPayload>builder()
                .setAppVersion("3.3.2")
                .setOsVersion(Build.VERSION.RELEASE)
                .setDeviceName(DeviceInfo.getDeviceName())
                .setSourceVersion(protocolVersion)
                .setTimestamp(time)
                .setTimezone(DateTimeZone.getDefault().getID());

        if (epmEvents.size() != 0) {
            builder.setDataStart(epmEvents.get(0).getTimestamp());
            builder.setDataEnd(epmEvents.get(epmEvents.size() - 1).getTimestamp());
        } else {
            builder.setDataStart(time);
            builder.setDataEnd(time);
        }
        return builder.setData(SegmentPayload.of(epmEvents))
                .build();
    }

    private static boolean isNonNullSegment(TimeSpan segment) {
        return segment != null;
    }

    /**
     * Keeps the remaining segments in their original order after removing the nulls that
     * skipIfTooOld returns.
     */
    private <T extends TimeSpan> List<T> filterSegments(List<T> segments) {
        return StreamSupport.stream(segments)
                .map(this::skipIfTooOld)
                .filter(LeafDataSyncer::isNonNullSegment)
                .collect(Collectors.toList());
    }

    /**
     * The window runs from the previous-evening boundary to the morning boundary, each computed
     * from its own DateTime.now() call. The sleep position comes from the loaded user settings.
     */
    private LeafData createSleepSettings(LeafRecordFetcher.SyncData2 syncData, LeafUserSettings leafUserSettings) {
        return new SleepDataBuilder()
                .buildSleepData(syncData.idleRecords(), syncData.passiveRecords(), syncData.stepRecords(),
                        SleepDayAggregator.previousEveningBoundary(DateTime.now()).toDate(),
                        SleepDayAggregator.morningBoundary(DateTime.now()).toDate(),
                        leafUserSettings.getSleepPosition());
    }

    /**
     * Single.just followed by map delays decoding until subscription, and any decode exception
     * becomes the Single's error.
     */
    private Single<List<EpmEvent>> decodeSegments(List<byte[]> packets) {
        return Single.just(packets)
                .map(LeafDataSyncer::mergeSegments);
    }

    private HeartRateCardiacCoherence buildCardiacCoherence(AverageSample e, String type, String serialNumber, String sleepStageType) {
        return new HeartRateCardiacCoherence(e.getAverage(), type, serialNumber, new DateTime(e.getTimestamp()), sleepStageType);
    }

    /**
     * The type string is active for HeartRateEvent3 and resting for HeartRateStatsEvent. min, avg
     * and max are copied from the event, and type, serialNumber and sleepStageType are passed
     * through.
     */
    private HeartRateBpm buildHeartRateBpm(EpmEvent event, String type, String serialNumber, String sleepStageType) {
        int avg;
        int max;
        int min;
        String heartRateType;
        if (event instanceof HeartRateEvent3) {
            HeartRateEvent3 heartRateEvent3 = (HeartRateEvent3) event;
            heartRateType = "active";
            avg = heartRateEvent3.getAvg();
            max = heartRateEvent3.getMax();
            min = heartRateEvent3.getMin();
        } else {
            if (event instanceof HeartRateStatsEvent) {
                HeartRateStatsEvent heartRateEvent = (HeartRateStatsEvent) event;
                heartRateType = "resting";
                avg = heartRateEvent.getAvg();
                max = heartRateEvent.getMax();
                min = heartRateEvent.getMin();
            } else {
                HeartRateStatsEvent heartRateEvent = (HeartRateStatsEvent) event;
                heartRateType = "frequent";
                avg = heartRateEvent.getAvg();
                max = heartRateEvent.getMax();
                min = heartRateEvent.getMin();
            }
        }
        return new HeartRateBpm(avg, max, min, type, serialNumber, new DateTime(event.getTimestamp()), heartRateType, sleepStageType);
    }

    private HeartRateRespiratoryRate buildRespiratoryRate(AverageEvent s, String type, String serialNumber, String sleepStageType) {
        return new HeartRateRespiratoryRate(s.getAverage(), type, serialNumber, new DateTime(s.getTimestamp()), sleepStageType);
    }

    private void syncHeartRates(Leaf leaf, List<EpmEvent> epmEvents, List<SleepStageModel> stages, List<TimeSpan> timeSegments) {
        List<EpmEvent> heartRates = StreamSupport.stream(epmEvents)
                .filter(this::isHeartRateSample)
                .collect(Collectors.toList());
        // Sorting by start means findFirst below picks the earliest-starting stage that contains
        // the event.
        List<SleepStageModel> sortedStages = StreamSupport.stream(stages)
                .sorted(LeafDataSyncer::compareStageStart)
                .collect(Collectors.toList());
        for (EpmEvent e : heartRates) {
            String sleepStageType = null;
            // A stage label is looked up only for respiratory-type events inside one of the sleep
            // segments; otherwise sleepStageType stays null.
            if (isRespiratorySample(e) &&
                    StreamSupport.stream(timeSegments)
                            .filter(s -> isInsideSegment(e, s))
                            .findFirst()
                            .isPresent()) {
                Optional<SleepStageModel> stage = StreamSupport.stream(sortedStages)
                        .filter(s -> isInsideStage(e, s))
                        .findFirst();
                if (stage.isPresent()) {
                    sleepStageType = stage.get().getType();
                }
            }
            if (e instanceof HeartRateEvent3 || e instanceof HeartRateStatsEvent) {
                // HeartRateEvent3 records never carry a sleep stage, while HeartRateStatsEvent
                // records carry the one found above.
                String bpmStageType = e instanceof HeartRateStatsEvent ? sleepStageType : null;
                HeartRateBpm heartRate = buildHeartRateBpm(e, leaf.getDeviceType().toString(), leaf.getServerId(), bpmStageType);
                heartRateRepository.insertBpm(heartRate);
            }
            if (e instanceof HeartRateEvent) {
                HeartRateBpm heartRate = buildHeartRateBpm(e, leaf.getDeviceType().toString(), leaf.getServerId(), null);
                heartRateRepository.insertBpm(heartRate);
            }
            // These checks are independent, so an event matching several types inserts one record
            // for each match.
            if (e instanceof AverageSample) {
                HeartRateCardiacCoherence cardiacCoherence = buildCardiacCoherence((AverageSample) e, leaf.getDeviceType().toString(), leaf.getServerId(), sleepStageType);
                heartRateRepository.insertCardiacCoherence(cardiacCoherence);
            }
            if (e instanceof AverageEvent) {
                HeartRateRespiratoryRate respiratoryRate = buildRespiratoryRate((AverageEvent) e, leaf.getDeviceType().toString(), leaf.getServerId(), sleepStageType);
                heartRateRepository.insertRespiratoryRate(respiratoryRate);
            }
        }
        // After all inserts, each distinct local day that had a heart-rate event has its
        // aggregates updated once. For example, events at 23:50 and 00:10 update two days.
        StreamSupport.stream(heartRates)
                .map(LeafDataSyncer::startOfDay)
                .distinct()
                .forEach(heartRateRepository::updateAggregates);
    }

    private UserData buildAndStoreUserData(Leaf leaf, LeafData leafData, int hardwareVersion) {
        UserData userData = LeafSegmentMapper.buildUserDataFromLeafData(context, leafData, leaf, hardwareVersion);
        storeUserData(leaf, userData);
        return userData;
    }

    /**
     * Both sync paths call this before starting the upload, so the insert and the synced mark are
     * done before any upload starts.
     */
    private void storeUserData(Leaf leaf, UserData userData) {
        userDataRepository.insert(userData, CacaoContract.SyncStatus.PENDING_UPLOAD);
        leafService.markSynced(leaf.getId());
    }

    /**
     * Builds the request from the given events and stores it under the leaf's server id. An
     * IOException from storage is rethrown as an unchecked exception by Exceptions.propagate.
     */
    public void sendSyncRequestSync(Leaf leaf, List<EpmEvent> epmEvents, String protocolVersion) throws RuntimeException {
        DataSourceSync<SegmentPayload> syncRequest = buildSyncRequest(epmEvents, protocolVersion);
        try {
            dataSyncer.storeSyncData(leaf.getServerId(), syncRequest, SegmentPayload.class);
        } catch (IOException e) {
            throw Exceptions.propagate(e);
        }
    }
}
