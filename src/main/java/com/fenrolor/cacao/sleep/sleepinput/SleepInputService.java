/*
 * Records manual sleep, nap, awake and wearing-position entries as user segments, checking them
 * against each other before saving. Public methods build Rx chains that read existing segments,
 * leaves or sleep sessions once with first(). Each chain runs an overlap check that throws
 * SleepInputException with a code, then deletes and inserts segments marked PENDING_UPLOAD and
 * asks the wellness repository to refresh the sleep score. Most day-level reads and deletes use
 * the window from SleepDayAggregator.previousEveningBoundary(date) to sleepWindowStart(date), so a
 * day's segments are replaced as a set. When exactly one leaf exists, sleep saves also record a
 * position and write it to that leaf's settings.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.util.Pair;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafUserSettings;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserSegment;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.repository.SleepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepDayAggregator;
import com.fenrolor.cacao.sleep.model.SleepSession;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.data.processor.models.LeafPosition;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.sql.Date;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import java8.util.stream.StreamSupport;

import logging.Logger2;
import org.joda.time.DateTime;

import rx.Observable;
import rx.Single;
import rx.schedulers.Schedulers;

import functions.EmptyAction;
public class SleepInputService {

    /**
     * Awake, sleep and nap segments all share this type; only the value field tells them apart.
     */
    private static final String SLEEP_SEGMENT_TYPE = "SLEEP";
    private static final String SLEEP_SEGMENT_VALUE_AWAKE = "AWAKE";
    private static final String SLEEP_SEGMENT_VALUE_SLEEP = "SLEEP";
    private static final String SLEEP_SEGMENT_VALUE_NAP = "NAP";
    /**
     * Segments of this type store a LeafPosition constant name as their value, which is read back
     * with LeafPosition.valueOf.
     */
    private static final String LEAF_POSITION_SEGMENT_TYPE = "LEAF_POSITION";
    /**
     * Metadata key in the newest user config, written with the current day when an awake period is
     * inserted.
     */
    private static final String USER_DISMISSED_CORRECTION_DIALOG = "userDismissedCorrectionDialog";

    /**
     * Source of computed sleep sessions, read only by saveNapInput to check a nap against existing
     * sleep.
     */
    private SleepDataSource sleepRepository;
    /**
     * Stored sleep segments, read only by deleteSleepSegments to copy them into user segments.
     */
    private SleepSegmentRepository sleepSegmentRepository;
    private UserConfigRepository userConfigRepository;
    private LeafUserSettingsRepository leafUserSettingsRepository;
    private UserSegmentRepository userSegmentRepository;
    private WellnessRepository wellnessRepository;
    private UserRepository userRepository;
    private LeafService leafService;
    /**
     * Used only to reach AnalyticsTracker.
     */
    private Context context;

    public SleepInputService(Context context, LeafService leafService, LeafUserSettingsRepository leafUserSettingsRepository,
                             UserSegmentRepository userSegmentRepository, UserConfigRepository userConfigRepository,
                             UserRepository userRepository, SleepDataSource sleepRepository,
                             SleepSegmentRepository sleepSegmentRepository, WellnessRepository wellnessRepository) {
        this.context = context;
        this.leafService = leafService;
        this.leafUserSettingsRepository = leafUserSettingsRepository;
        this.userSegmentRepository = userSegmentRepository;
        this.userConfigRepository = userConfigRepository;
        this.userRepository = userRepository;
        this.sleepRepository = sleepRepository;
        this.sleepSegmentRepository = sleepSegmentRepository;
        this.wellnessRepository = wellnessRepository;
    }

    /**
     * Wraps each side's start and end in a pair for overlapsRange; the two helpers below differ
     * only in which objects supply the ranges.
     */
    private boolean overlapsSegments(UserSegment oldSegment, UserSegment newSegment) {
        return overlapsRange(Pair.create(oldSegment.getStart(), oldSegment.getEnd()),
                Pair.create(newSegment.getStart(), newSegment.getEnd()));
    }

    private boolean overlapsSegmentAndInterval(UserSegment segment, SleepSession session) {
        return overlapsRange(Pair.create(segment.getStart(), segment.getEnd()), Pair.create(session.getStart(), session.getEnd()));
    }

    private boolean inputOverlapsSegment(SleepInput input, UserSegment segment) {
        return overlapsRange(Pair.create(input.start(), input.end()),
                Pair.create(segment.getStart(), segment.getEnd()));
    }


    /**
     * Removes the AWAKE and SLEEP segments, and the LEAF_POSITION segments queried with a null
     * value, that end inside the day window; NAP segments are not touched. The score refresh uses
     * the date selected in the application state store, not the date passed in.
     */
    private void deleteDaySegments(DateTime date) {
        DateTime periodStart = SleepDayAggregator.previousEveningBoundary(date);
        DateTime periodEnd = SleepDayAggregator.sleepWindowStart(date);
        userSegmentRepository.deleteAllWhichEnd(periodStart, periodEnd, SLEEP_SEGMENT_TYPE, SLEEP_SEGMENT_VALUE_AWAKE);
        userSegmentRepository.deleteAllWhichEnd(periodStart, periodEnd, SLEEP_SEGMENT_TYPE, SLEEP_SEGMENT_VALUE_SLEEP);
        userSegmentRepository.deleteAllWhichEnd(periodStart, periodEnd, LEAF_POSITION_SEGMENT_TYPE, null);
        wellnessRepository.refreshSleepScore(CacaoApplication.CacaoApplicationHolder.getComponent().stateStore().getState().getSelectedDate());
    }

    /**
     * Excluding the nap with the same id keeps an edited nap from being compared with its own
     * stored copy.
     */
    private boolean overlapsAnyNap(UserSegment segment, List<UserSegment> naps) {
        return StreamSupport.stream(naps)
                .filter(nap -> isNotSameSegment(segment, nap))
                .anyMatch(nap -> segmentsOverlap(segment, nap));
    }

    /**
     * Sessions with no segments are skipped, so only sleep that has data can block a nap.
     */
    private boolean overlapsAnySleep(UserSegment segment, List<SleepSession> sessions) {
        return StreamSupport.stream(sessions)
                .filter(this::hasPositions)
                .anyMatch(sleepInterval -> segmentOverlapsInterval(segment, sleepInterval));
    }

    private boolean hasPositions(SleepSession session) {
        return !session.getSegments().isEmpty();
    }

    private void addLeafPositionSegment(DateTime start, DateTime end, String value) {
        UserSegment position = new UserSegment();
        position.setStart(start);
        position.setEnd(end);
        position.setType(LEAF_POSITION_SEGMENT_TYPE);
        position.setValue(value);
        userSegmentRepository.insert(position, CacaoContract.SyncStatus.PENDING_UPLOAD);
        wellnessRepository.refreshSleepScore(CacaoApplication.CacaoApplicationHolder.getComponent().stateStore().getState().getSelectedDate());
    }

    private void addSleepSegment(DateTime start, DateTime end) {
        UserSegment sleep = new UserSegment();
        sleep.setStart(start);
        sleep.setEnd(end);
        sleep.setType(SLEEP_SEGMENT_TYPE);
        sleep.setValue(SLEEP_SEGMENT_VALUE_SLEEP);
        userSegmentRepository.insert(sleep, CacaoContract.SyncStatus.PENDING_UPLOAD);
        wellnessRepository.refreshSleepScore(CacaoApplication.CacaoApplicationHolder.getComponent().stateStore().getState().getSelectedDate());
    }

    /**
     * A null id on the first segment, as on a nap not inserted yet, always counts as different;
     * otherwise the ids are compared with equals.
     */
    private boolean isDifferentSegment(UserSegment segment1, UserSegment segment2) {
        return segment1.getId() == null || !segment1.getId().equals(segment2.getId());
    }

    private boolean isSleepSegment(UserSegment segment) {
        return SLEEP_SEGMENT_TYPE.equals(segment.getType()) && SLEEP_SEGMENT_VALUE_SLEEP.equals(segment.getValue());
    }

    private static void logUserConfigError(Throwable throwable) {
        Logger2.error(throwable, "Error while inserting User Config");
    }

    /**
     * Changes the map returned by getMetadata in place, stores today as java.sql.Date.toString
     * formats it (yyyy-mm-dd), and saves the config for the logged-in user.
     */
    private void dismissCorrectionDialog(UserConfig config) {
        Map<String, Object> metaData = config.getMetadata();
        metaData.put(USER_DISMISSED_CORRECTION_DIALOG, new Date(System.currentTimeMillis()).toString());
        config.setMetadata(metaData);
        userConfigRepository.update(config, userRepository.getLoggedInUserId());
    }

    /**
     * Returns the first LEAF_POSITION segment in list order, or null when the list has none.
     */
    private static UserSegment findLeafPositionSegment(List<UserSegment> userSegments) {
        for (UserSegment userSegment : userSegments) {
            if (LEAF_POSITION_SEGMENT_TYPE.equals(userSegment.getType())) {
                return userSegment;
            }
        }
        return null;
    }

    /**
     * A stored position segment takes priority; without one, the leaf's saved sleep position from
     * its settings is used. valueOf throws IllegalArgumentException if the stored value is not a
     * LeafPosition name.
     */
    private Observable<LeafPosition> leafPositionOrDefault(long leafId, UserSegment userSegment) {
        return userSegment != null ? Observable.just(LeafPosition.valueOf(userSegment.getValue())) : getSleepPosition(leafId);
    }

    /**
     * Refreshes the score for the selected date, whatever day the deleted segment belonged to.
     */
    public void deleteSegment(long id) {
        userSegmentRepository.delete(id);
        wellnessRepository.refreshSleepScore(CacaoApplication.CacaoApplicationHolder.getComponent().stateStore().getState().getSelectedDate());
    }

    public void insertAwakePeriod(DateTime sleepDate, DateTime start, DateTime end) {

        // This subscription runs on the io scheduler and is not awaited, so it may finish before
        // or after the segment changes below; its errors are only logged.
        userConfigRepository.get(UserConfigRepository.newest())
                .first()
                .doOnNext(this::dismissCorrectionDialog)
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction::ignore, SleepInputService::logUserConfigError);

        // Deleting before inserting keeps the new AWAKE segment from being removed together with
        // the old ones.
        deleteDaySegments(sleepDate);

        UserSegment awake = new UserSegment();
        awake.setStart(start);
        awake.setEnd(end);
        awake.setType(SLEEP_SEGMENT_TYPE);
        awake.setValue(SLEEP_SEGMENT_VALUE_AWAKE);

        userSegmentRepository.insert(awake, CacaoContract.SyncStatus.PENDING_UPLOAD);
        wellnessRepository.refreshSleepScore(sleepDate.toLocalDate());
    }

    /**
     * Not limited with first(), so it maps every settings value the query emits.
     */
    public Observable<LeafPosition> getSleepPosition(long leafId) {
        return leafUserSettingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leafId, null))
                .map(LeafUserSettings::getSleepPosition);
    }

    /**
     * All LeafPosition constants, in declaration order.
     */
    public List<LeafPosition> getLeafPositions() {
        return Arrays.asList(LeafPosition.values());
    }

    public Observable<List<Leaf>> getLeaves() {
        return leafService.getAllSorted();
    }

    /**
     * Reads the segments ending in the day window once and picks the first LEAF_POSITION one. When
     * there is none, it falls back to the leaf's settings.
     */
    public Observable<LeafPosition> getLeafPosition(long leafId, DateTime date) {
        return userSegmentRepository.getAllWhichEnd(
                SleepDayAggregator.previousEveningBoundary(date),
                SleepDayAggregator.sleepWindowStart(date))
                .first()
                .map(SleepInputService::findLeafPositionSegment)
                .flatMap(userSegment -> leafPositionOrDefault(leafId, userSegment));

    }

    /**
     * A leaf supports sleep input unless isTypeTime or isTypeIvy is true.
     */
    private static Boolean isSleepLeaf(Leaf leaf) {
        return !leaf.isTypeTime() && !leaf.isTypeIvy();
    }

    private boolean segmentOverlapsInterval(UserSegment userSegment, SleepSession sleepSession) {
        return overlapsSegmentAndInterval(userSegment, sleepSession);
    }

    private boolean isNotSameSegment(UserSegment oldSegment, UserSegment segment) {
        return isDifferentSegment(oldSegment, segment);
    }

    private boolean segmentsOverlap(UserSegment oldSegment, UserSegment segment2) {
        return overlapsSegments(oldSegment, segment2);
    }

    /**
     * True when any segment ending in the day window has type SLEEP and value SLEEP; NAP-valued
     * segments do not count. Without first(), it follows every list the query emits.
     */
    public Observable<Boolean> hasSleepNap(DateTime date) {
        return userSegmentRepository.getAllWhichEnd(
                SleepDayAggregator.previousEveningBoundary(date),
                SleepDayAggregator.sleepWindowStart(date))
                .map(this::containsSleepSegment);
    }

    public Observable<Boolean> isSleepSupported(long leafId) {
        return leafService.getLeafById(leafId)
                .map(SleepInputService::isSleepLeaf);
    }

    private Boolean containsSleepSegment(List<UserSegment> userSegments) {
        return StreamSupport.stream(userSegments)
                .anyMatch(this::isSleepSegment);
    }

    // Ranges overlap when either end of A lies within B, or A encloses B.
    private boolean overlapsRange(Pair<DateTime, DateTime> rangeA, Pair<DateTime, DateTime> rangeB) {
        DateTime rangeAStart = rangeA.first;
        DateTime rangeAEnd = rangeA.second;
        DateTime rangeBStart = rangeB.first;
        DateTime rangeBEnd = rangeB.second;
        // The last test catches a range A that encloses B, which has neither end inside B.
        // Example: A 20:00–07:00 and B 22:00–06:00 overlap only through it, since 20:00 is before
        // 22:00 and 07:00 is after 06:00.
        return DateTimeUtils.isInRangeWithBounds(rangeAStart, rangeBStart, rangeBEnd, 3)
                || DateTimeUtils.isInRangeWithBounds(rangeAEnd, rangeBStart, rangeBEnd, 3)
                || rangeAStart.isBefore(rangeBStart) && rangeAEnd.isAfter(rangeBEnd);
    }

    /**
     * Unchecked, so it can be thrown from Rx operator lambdas; it reaches subscribers through
     * onError, and its code tells which overlap blocked the save.
     */
    static class SleepInputException extends RuntimeException {

        static final int SLEEP_OVERLAPS_NAP = 401;
        static final int NAP_OVERLAPS_SLEEP = 402;
        static final int NAP_OVERLAPS_NAP = 403;

        private int errorCode;

        SleepInputException(int errorCode) {
            this.errorCode = errorCode;
        }

        public int errorCode() {
            return errorCode;
        }
    }

    /**
     * Maps the three overlap codes to messages. Any other code gets 0, which Android never assigns
     * as a resource id.
     */
    @StringRes
    int getErrorMessageRes(int errorCode) {
        switch (errorCode) {
            case SleepInputException.SLEEP_OVERLAPS_NAP:
                return R.string.sleep_overlaps_nap;
            case SleepInputException.NAP_OVERLAPS_NAP:
                return R.string.nap_overlaps_nap;
            case SleepInputException.NAP_OVERLAPS_SLEEP:
                return R.string.nap_overlaps_sleep;
            default:
                return 0;
        }
    }

    /**
     * Immutable start, end and optional position; builder() and toBuilder() return the
     * AutoValue-generated builder. Position is null for naps and for inputs read back by
     * getSleepInput.
     */
    public static abstract class SleepInput implements Serializable {

        public abstract DateTime start();

        public abstract DateTime end();

        @Nullable
        public abstract LeafPosition position();

        public abstract Builder toBuilder();

        public static Builder builder() {
            return new AutoValue_SleepInputService_SleepInput.SleepInputBuilder();
        }

        public static abstract class Builder {

            public abstract Builder start(DateTime start);

            public abstract Builder end(DateTime end);

            public abstract Builder position(@Nullable LeafPosition sleepPosition);

            public abstract SleepInput build();
        }
    }

    /**
     * Pairs a SleepInput with a source id; create is a shortcut through the builder.
     */
    public static abstract class SleepInputWithSource implements Serializable {

        public abstract long sourceId();

        public abstract SleepInput sleepInput();

        public abstract Builder toBuilder();

        public static Builder builder() {
            return new AutoValue_SleepInputService_SleepInputWithSource.SleepInputWithSourceBuilder();
        }

        public static SleepInputWithSource create(long sourceSleepSessionId, SleepInput sleepInput) {
            return builder().setSourceId(sourceSleepSessionId)
                    .setSleepInput(sleepInput)
                    .build();
        }

        public static abstract class Builder {

            public abstract Builder setSourceId(long sourceId);

            public abstract Builder setSleepInput(SleepInput sleepInput);

            public abstract SleepInputWithSource build();
        }
    }

    /**
     * Sleep is checked first, so a nap overlapping both sleep and another nap reports
     * NAP_OVERLAPS_SLEEP. A throw here ends the Single with the error before anything is written;
     * otherwise the nap is inserted or updated, the add or edit event is tracked, and the score
     * for date is refreshed.
     */
    private SleepInput saveNap(boolean isNew, DateTime date, SleepInput input, List<SleepSession> sleepSessions, List<UserSegment> napSegments, UserSegment napSegment) {
        if (overlapsAnySleep(napSegment, sleepSessions)) {
            throw new SleepInputException(SleepInputException.NAP_OVERLAPS_SLEEP);
        }
        if (overlapsAnyNap(napSegment, napSegments)) {
            throw new SleepInputException(SleepInputException.NAP_OVERLAPS_NAP);
        }
        if (isNew) {
            userSegmentRepository.insert(napSegment, CacaoContract.SyncStatus.PENDING_UPLOAD);
            AnalyticsTracker.getInstance(context).trackEvent("sleep_add_nap");
        } else {
            userSegmentRepository.update(napSegment, CacaoContract.SyncStatus.PENDING_UPLOAD);
            AnalyticsTracker.getInstance(context).trackEvent("sleep_edit_nap");
        }
        wellnessRepository.refreshSleepScore(date.toLocalDate());
        return input;
    }

    /**
     * True when the input range overlaps any segment in the list; an empty list never overlaps.
     */
    private boolean overlapsInputSegments(SleepInput input, List<UserSegment> userSegments) {
        return StreamSupport.stream(userSegments)
                .anyMatch(userSegment -> overlapsInput(input, userSegment));
    }

    /**
     * Rejects sleep that overlaps any of the day's naps, then reads all segments ending in the
     * window once for the next step.
     */
    private Observable<List<UserSegment>> checkNapsAndFetchAll(SleepInput input, DateTime start, DateTime end, List<UserSegment> segments) {
        if (overlapsInputSegments(input, segments)) {
            throw new SleepInputException(SleepInputException.SLEEP_OVERLAPS_NAP);
        }
        return userSegmentRepository.getAllWhichEnd(start, end).first();
    }

    /**
     * Taken when there are zero or several leaves: the day's segments are replaced by one SLEEP
     * segment, so any earlier LEAF_POSITION segment is dropped and no position is stored.
     */
    private SleepInput replaceSleepSegments(DateTime date, SleepInput input, List<UserSegment> userSegments) {
        deleteDaySegments(date);
        addSleepSegment(input.start(), input.end());
        return input;
    }

    /**
     * With exactly one leaf, the input goes through saveLeafSleepInput, which needs a position;
     * with none or several, only the range is kept. Example: two leaves and sleep from 23:00 to
     * 07:00 that touches no nap leave a single SLEEP segment from 23:00 to 07:00.
     */
    private Single<SleepInput> saveSleepForLeaves(DateTime date, SleepInput input, List<Leaf> leaves) {
        if (leaves.size() == 1) {
            return saveLeafSleepInput(date, leaves.get(0).getId(), input);
        } else {
            DateTime startPeriod = SleepDayAggregator.previousEveningBoundary(date);
            DateTime endPeriod = SleepDayAggregator.sleepWindowStart(date);
            return userSegmentRepository.getNaps(startPeriod, endPeriod).first()
                    .flatMap(userSegments -> checkNapsAndFetchAll(input, startPeriod, endPeriod, userSegments))
                    .map(userSegments -> replaceSleepSegments(date, input, userSegments))
                    .toSingle();
        }
    }

    /**
     * Same check as checkNapsAndFetchAll; here the fetched list matters, because it supplies the
     * position to keep.
     */
    private Observable<List<UserSegment>> checkNapsAndFetch(SleepInput input, DateTime start, DateTime end, List<UserSegment> segments) {
        if (overlapsInputSegments(input, segments)) {
            throw new SleepInputException(SleepInputException.SLEEP_OVERLAPS_NAP);
        }
        return userSegmentRepository.getAllWhichEnd(start, end).first();
    }

    /**
     * The list was read before deleteDaySegments, so the old position value survives the delete
     * and is re-added over the new range. If several LEAF_POSITION segments exist, the last one in
     * the list wins.
     */
    private SleepInput replaceNapSegments(DateTime date, SleepInput input, List<UserSegment> userSegments) {
        AnalyticsTracker.getInstance(context).trackEvent("sleep_edit");
        deleteDaySegments(date);
        addSleepSegment(input.start(), input.end());
        UserSegment leafPositionSegment = null;
        for (UserSegment userSegment : userSegments) {
            if (LEAF_POSITION_SEGMENT_TYPE.equals(userSegment.getType())) {
                leafPositionSegment = userSegment;
            }
        }
        if (leafPositionSegment != null) {
            addLeafPositionSegment(input.start(), input.end(), leafPositionSegment.getValue());
        }
        return input;
    }

    /**
     * Branches like saveSleepForLeaves, except that with zero or several leaves the existing
     * position is kept and a sleep_edit event is tracked.
     */
    private Single<SleepInput> editSleepForLeaves(DateTime date, SleepInput input, List<Leaf> leaves) {
        if (leaves.size() == 1) {
            return saveLeafSleepInput(date, leaves.get(0).getId(), input);
        } else {
            DateTime startPeriod = SleepDayAggregator.previousEveningBoundary(date);
            DateTime endPeriod = SleepDayAggregator.sleepWindowStart(date);
            return userSegmentRepository.getNaps(startPeriod, endPeriod).first()
                    .flatMap(userSegments -> checkNapsAndFetch(input, startPeriod, endPeriod, userSegments))
                    .map(userSegments -> replaceNapSegments(date, input, userSegments))
                    .toSingle();
        }
    }

    /**
     * name() is called on the position, so this path needs a non-null position.
     */
    private Observable<SleepInput> saveLeafSleep(SleepInput input, DateTime date, long leafId, List<UserSegment> napSegments) {
        if (overlapsInputSegments(input, napSegments)) {
            throw new SleepInputException(SleepInputException.SLEEP_OVERLAPS_NAP);
        }
        // Replaces the day's segments with a LEAF_POSITION segment and a SLEEP segment, both
        // spanning exactly input.start() to input.end().
        deleteDaySegments(date);
        addLeafPositionSegment(input.start(), input.end(), input.position().name());
        addSleepSegment(input.start(), input.end());
        // For any position but DIDNT_WEAR, the position is also saved to the leaf's settings, and
        // the input is emitted only after that update.
        if (!LeafPosition.DIDNT_WEAR.equals(input.position())) {
            wellnessRepository.refreshSleepScore(date.toLocalDate());
            return getLeafSettings(leafId, input.position())
                    .map(leafUserSettings -> keepInput(input, leafUserSettings));
        } else {
            wellnessRepository.refreshSleepScore(date.toLocalDate());
            return Observable.just(input);
        }
    }

    /**
     * Copies only the stored segment's start and end into a new user SLEEP segment.
     */
    private void addSleepSegmentCopy(SleepSegment sleepSegment) {
        addSleepSegment(sleepSegment.getStart(), sleepSegment.getEnd());
        wellnessRepository.refreshSleepScore(CacaoApplication.CacaoApplicationHolder.getComponent().stateStore().getState().getSelectedDate());
    }

    private boolean overlapsInput(SleepInput input, UserSegment userSegment) {
        return inputOverlapsSegment(input, userSegment);
    }

    /**
     * Ignores the settings and returns the input, so the chain emits the saved input once the
     * settings update has run.
     */
    private static SleepInput keepInput(SleepInput input, LeafUserSettings settings) {
        return input;
    }

    /**
     * Mutates the settings object, then writes it back for the leaf.
     */
    private void saveLeafPosition(LeafPosition position, long leafId, LeafUserSettings leafUserSettings) {
        leafUserSettings.setSleepPosition(position);
        leafUserSettingsRepository.update(leafUserSettings, leafId);
    }

    /**
     * Takes the latest settings once and saves the new position as a side effect before passing
     * the settings on.
     */
    private Observable<LeafUserSettings> getLeafSettings(long leafId, LeafPosition position) {
        return leafUserSettingsRepository.get(LeafUserSettingsRepository.latestByLeafIdOrDefault(leafId, null))
                .first().doOnNext(leafUserSettings -> saveLeafPosition(position, leafId, leafUserSettings));
    }


    /**
     * Position is left null because only the segment's time range is read back.
     */
    private SleepInput toSleepInput(UserSegment userSegment) {
        return SleepInput.builder()
                .start(userSegment.getStart())
                .end(userSegment.getEnd())
                .position(null)
                .build();
    }

    /**
     * Changes the loaded segment in place, keeping its id, type and value so saveNap updates the
     * same row.
     */
    private static UserSegment applyInputToSegment(SleepInput input, UserSegment userSegment) {
        userSegment.setStart(input.start());
        userSegment.setEnd(input.end());
        return userSegment;
    }

    /**
     * toSingle fails with NoSuchElementException if the query completes without a value.
     */
    public Single<SleepInput> getSleepInput(long id) {
        return userSegmentRepository.get(id)
                .first()
                .map(this::toSleepInput)
                .toSingle();
    }

    /**
     * An id of -1 creates a new NAP segment; any other id loads that segment and moves it to the
     * input's range.
     */
    public Single<SleepInput> saveNapInput(long id, DateTime date, SleepInput input) {

        // Sleep sessions are read from the day before through the day after, so sleep that starts
        // the previous evening or ends the next morning is still checked.
        Observable<List<SleepSession>> sleepIntervalsObservable = sleepRepository
                .observeRange(date.toLocalDate().minusDays(1), date.toLocalDate().plusDays(1))
                .first();

        // Naps are read only from midnight of date to the next midnight.
        Observable<List<UserSegment>> existingNapsObservable = userSegmentRepository
                .getNaps(date.withTimeAtStartOfDay(), date.plusDays(1).withTimeAtStartOfDay())
                .first();
        Observable<UserSegment> napSegmentObservable;
        boolean isNew = id == -1;
        if (isNew) {
            UserSegment newNap = new UserSegment();
            newNap.setType(SLEEP_SEGMENT_TYPE);
            newNap.setValue(SLEEP_SEGMENT_VALUE_NAP);
            newNap.setStart(input.start());
            newNap.setEnd(input.end());
            napSegmentObservable = Observable.just(newNap);
        } else {
            napSegmentObservable = userSegmentRepository.get(id)
                    .first()
                    .map(userSegment -> applyInputToSegment(input, userSegment));
        }
        // Each source is cut to one item by first(), so combineLatest calls saveNap once after all
        // three emit. If any source completes empty, nothing is saved and toSingle fails.
        return Observable.combineLatest(sleepIntervalsObservable, existingNapsObservable, napSegmentObservable, (sleepSessions, napSegments, napSegment) -> saveNap(isNew, date, input, sleepSessions, napSegments, napSegment))
                .toSingle();
    }

    /**
     * Reads the sorted leaf list once; the number of leaves chooses the save path.
     */
    public Single<SleepInput> addSleep(DateTime date, SleepInput input) {
        return leafService.getAllSorted()
                .first().toSingle().flatMap(leaves -> saveSleepForLeaves(date, input, leaves));
    }

    public Single<SleepInput> editSleep(DateTime date, SleepInput input) {
        return leafService.getAllSorted()
                .first().toSingle().flatMap(leaves -> editSleepForLeaves(date, input, leaves));
    }

    /**
     * Reads the day's naps once and saves through saveLeafSleep; a SleepInputException thrown
     * there ends the Single with an error.
     */
    public Single<SleepInput> saveLeafSleepInput(DateTime date, long leafId, SleepInput input) {
        DateTime dayStart = SleepDayAggregator.previousEveningBoundary(date);
        DateTime dayEnd = SleepDayAggregator.sleepWindowStart(date);
        return userSegmentRepository.getNaps(dayStart, dayEnd).first()
                .flatMap(napSegments -> saveLeafSleep(input, date, leafId, napSegments))
                .toSingle();
    }

    /**
     * Reads stored sleep segments for the input's range once and adds a user SLEEP copy of each,
     * then emits the stored segments as a list. An empty result emits an empty list and writes
     * nothing.
     */
    public Single<List<SleepSegment>> deleteSleepSegments(SleepInputWithSource sleepInputWithSource) {
        return sleepSegmentRepository
                .getBetween(sleepInputWithSource.sleepInput().start(), sleepInputWithSource.sleepInput().end())
                .first()
                .flatMap(Observable::from)
                .doOnNext(this::addSleepSegmentCopy)
                .toList()
                .toSingle();
    }
}
