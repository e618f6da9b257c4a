/*
 * Builds the data behind the sleep input sheet and the per-day sleep overview as RxJava Singles.
 * Each entry point reads the usual sleep window from the range repository over the seven days
 * before the requested date. Each takes only the first emission of its source streams, so later
 * updates are not delivered. observeDayOverview chains day aggregation into observeOverviewScreen,
 * which pairs the range with the leaf position and lets recorded sleep segments override the
 * default times. The helpers are static and keep no state; the class only holds its three
 * collaborators.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepDayAggregator;
import com.fenrolor.cacao.sleep.model.SleepQualitySegment;
import com.fenrolor.cacao.sleep.model.SleepSession;
import com.fenrolor.cacao.sleep.model.SleepTimeRange;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.data.processor.models.LeafPosition;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import rx.Single;

public class SleepInteractor {
    private final @NonNull SleepDataSource sleepRepository;
    private final @NonNull SleepTimeRange sleepRangeRepository;
    private final @NonNull SleepInputService sleepInputService;

    public SleepInteractor(@NonNull SleepDataSource sleepRepository,
                           @NonNull SleepTimeRange sleepRangeRepository,
                           @NonNull SleepInputService sleepInputService) {
        this.sleepRepository = sleepRepository;
        this.sleepRangeRepository = sleepRangeRepository;
        this.sleepInputService = sleepInputService;
    }

    /**
     * Reads the range for date−7 through date−1 and turns it into start and end times anchored on
     * date, then wraps them in an input screen. first() errors with NoSuchElementException if the
     * range stream completes without a value.
     */
    public Single<SleepInputScreen> observeSleepInputScreen(LocalDate date) {
        return sleepRangeRepository.observeRange(date.minusDays(7), date.minusDays(1))
                .first()
                .toSingle()
                .map(lastRange -> buildSleepInput(date, lastRange))
                .map(sleepInput -> createSleepInputScreen(date, sleepInput));
    }

    /**
     * combineLatest waits until both the range, moved onto today, and the leaf position at the
     * current time of date have emitted, then first() keeps just that first pair.
     */
    Single<SleepOverviewScreen> observeOverviewScreen(final long leafId, final LocalDate date, SleepSession sleep) {
        return rx.Observable.combineLatest(sleepRangeRepository.observeRange(date.minusDays(7), date.minusDays(1))
                                .map(lastRange -> toTodayTimes(lastRange)),
                        sleepInputService.getLeafPosition(leafId, date.toDateTimeAtCurrentTime()),
                        (range, leafPosition) -> buildOverviewScreen(sleep, leafId, range, leafPosition))
                .first()
                .toSingle();
    }

    /**
     * Loads aggregated inputs from the day before to the day after, so sleep crossing either
     * midnight is included. It then builds the session for the start of date and feeds it into the
     * overview.
     */
    public Single<SleepOverviewScreen> observeDayOverview(LocalDate date, long leafId, String weekDayLetter) {
        LocalDate yesterday = date.minusDays(1);
        LocalDate tomorrow = date.plusDays(1);
        return sleepRepository.observeInputs(yesterday, tomorrow)
                .first()
                .toSingle()
                .map(sleepDayAggregator -> loadSleepModelForDay(date, weekDayLetter, sleepDayAggregator))
                .flatMap(sleep -> this.overviewFromModel(leafId, date, sleep));
    }

    private static SleepInputService.SleepInput buildSleepInput(LocalDate date, Pair<LocalTime, LocalTime> lastRange) {
        // Example: a last range of 23:00 to 07:00 for date D gives 23:00 on D−1 and 07:00 on D. A
        // 12:45 start stays on D, because only hours 13 to 23 are moved back.
        DateTime start = date.toDateTime(lastRange.first);
        DateTime end = date.toDateTime(lastRange.second);
        // Times after noon belong to the previous evening
        start = start.getHourOfDay() > 12 ? start.minusDays(1) : start;
        end = end.getHourOfDay() > 12 ? end.minusDays(1) : end;
        return SleepInputService.SleepInput.builder()
                .start(start)
                .end(end)
                .position(null)
                .build();
    }

    private static SleepInputScreen createSleepInputScreen(LocalDate date, SleepInputService.SleepInput sleepInput) {
        // The source id -1 and the final 4 are passed through unchanged; no leaf position is set
        // here.
        return SleepInputScreen.create(date.toDateTimeAtCurrentTime(), SleepInputService.SleepInputWithSource.create(-1, sleepInput),
                4);
    }

    private static SleepSession loadSleepModelForDay(LocalDate date, String weekDayLetter, SleepDayAggregator sleepDayAggregator) {
        return sleepDayAggregator.buildDaySummary(date.toDateTimeAtStartOfDay(), weekDayLetter);
    }

    @NonNull
    private Single<SleepOverviewScreen> overviewFromModel(final long leafId, final LocalDate date, SleepSession sleep1) {
        final Single<SleepOverviewScreen> overviewScreenObservable = observeOverviewScreen(leafId, date, sleep1);
        return overviewScreenObservable;
    }

    @NonNull
    private static Pair<DateTime, DateTime> toTodayTimes(Pair<LocalTime, LocalTime> lastRange) {
        // Unlike buildSleepInput, both times are anchored on DateTime.now() rather than on a
        // requested date, after passing through DateTimeUtils.roundToTenMinutes; the same
        // after-noon shift then applies.
        LocalTime roundedStartTime=DateTimeUtils.roundToTenMinutes(lastRange.first);
        DateTime start=DateTime.now().withTime(roundedStartTime);
        LocalTime roundedEndTime=DateTimeUtils.roundToTenMinutes(lastRange.second);
        DateTime end=DateTime.now().withTime(roundedEndTime);
        // Times after noon belong to the previous evening
        start = start.getHourOfDay() > 12 ? start.minusDays(1) : start;
        end = end.getHourOfDay() > 12 ? end.minusDays(1) : end;
        return Pair.create(start, end);
    }

    @NonNull
    private static SleepOverviewScreen buildOverviewScreen(SleepSession sleep,
                                                           long leafId,
                                                           Pair<DateTime, DateTime> range,
                                                           LeafPosition leafPosition) {
        // Defaults come from the usual range plus the leaf position. When the session has any
        // segments, its own start and end replace them, while the position is kept either way; the
        // segment list is passed on even when empty.
        SleepInputService.SleepInput.Builder builder = SleepInputService.SleepInput.builder();
        builder.start(range.first).end(range.second).position(leafPosition);
        List<SleepQualitySegment> segments = sleep.getSegments();
        if (!segments.isEmpty()) {
            builder.start(sleep.getStart());
            builder.end(sleep.getEnd());
        }

        SleepOverviewScreen overviewScreen = SleepOverviewScreen.create(SleepInputService.SleepInputWithSource.create(leafId, builder.build()), segments);
        return overviewScreen;
    }
}
