/*
 * Builds the calendar's list of DayItem rows from a stream of selected dates. It restarts whenever
 * the user in StateStore changes, and it emits an empty list while there is no user. A new
 * selected date only starts work when it falls within three days of the edge of the window loaded
 * last. The range to load is then the seven-day window around that date, trimmed against the range
 * loaded before. Two BehaviorSubjects hold this shared state: selectedDateSubject keeps the date
 * of the last triggered load and rangeSubject the last range whose data arrived. Each is read once
 * with first() and written by doOnNext side effects.
 */
package app.home.calendar;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.home.DailyProgressLoader;
import com.fenrolor.cacao.home.WeeklyProgressLoader;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepSession;
import com.fenrolor.cacao.util.DateTimeUtils;

import app.fertility.FertilityManager;
import app.state.State;
import app.state.StateStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.LocalDate;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import app.dashboard.DashboardStates;

import app.dayitem.DayItem;

public class CalendarDayLoader {

  private final DailyProgressLoader dailyProgressLoader;
  private final SleepDataSource sleepRepository;
  private final WeeklyProgressLoader weeklyProgressLoader;
  private final FertilityManager cycleRepository;
  private final StateStore stateStore;
  private final BehaviorSubject<LocalDate> selectedDateSubject;
  private final BehaviorSubject<Pair<LocalDate, LocalDate>> rangeSubject;

  public CalendarDayLoader(
      DailyProgressLoader dailyProgressLoader,
      SleepDataSource sleepRepository,
      WeeklyProgressLoader weeklyProgressLoader,
      FertilityManager cycleRepository,
      StateStore stateStore) {
    this.dailyProgressLoader = dailyProgressLoader;
    this.sleepRepository = sleepRepository;
    this.weeklyProgressLoader = weeklyProgressLoader;
    this.cycleRepository = cycleRepository;
    this.stateStore = stateStore;

    // Seeding both subjects with a date a century back puts the first window far from any recent
    // date. So the first selected date always needs a reload, and its window is never trimmed.
    final LocalDate initialDate = LocalDate.now().minusYears(100);
    selectedDateSubject = BehaviorSubject.create(initialDate);
    rangeSubject = BehaviorSubject.create(new Pair<>(initialDate, initialDate));
  }

  public Observable<List<DayItem>> observeDays(Observable<LocalDate> selectedDate) {
    // distinctUntilChanged relies on User equality, so emitting the same user again keeps the
    // running load. switchMap drops the previous user's load when a different user arrives.
    return stateStore.select(State::getUser)
        .distinctUntilChanged()
        .switchMap(user -> userAware(selectedDate, user));
  }

  private Observable<List<DayItem>> userAware(Observable<LocalDate> selectedDate,
      User user) {
    if (user == null) {
      return Observable.just(Collections.emptyList());
    }
    return loadDays(selectedDate);
  }


  private Observable<List<DayItem>> loadDays(Observable<LocalDate> selectedDate) {
    // Each new date cancels the check for the previous date. Identical consecutive ranges (Pair
    // compares both ends) are dropped, and a new range replaces the running combined load.
    return selectedDate
        .switchMap(this::loadDaysAround)
        .distinctUntilChanged()
        .switchMap(this::loadRange);
  }

  @NonNull
  private Observable<Pair<LocalDate, LocalDate>> rangeChanges(LocalDate selectedDate) {
    // Takes only the current value of rangeSubject and then completes, so later loads do not
    // re-trigger the range for this date.
    return rangeSubject.first()
        .map(range -> clampRange(selectedDate, range));
  }

  private Pair<LocalDate, LocalDate> clampRange(LocalDate selectedDate,
      Pair<LocalDate, LocalDate> range) {
    Pair<LocalDate, LocalDate> startingRange = windowAround(selectedDate);
    // If the previous range's start lies strictly inside the new window, only the part before it
    // is kept; if its end does, only the part after it. Example, with today later: a previous
    // range of Jan 1–15 and a selected Jan 20 give a window of Jan 13–27. Jan 1 is outside and Jan
    // 15 is inside, so the result is Jan 15–27, boundary day included. Otherwise the full window
    // is used.
    if (range.first.isAfter(startingRange.first) && range.first.isBefore(startingRange.second)) {
      return new Pair<>(startingRange.first, range.first);
    } else if (range.second.isAfter(startingRange.first) && range.second
        .isBefore(startingRange.second)) {
      return new Pair<>(range.second, startingRange.second);
    }
    return startingRange;
  }

  @NonNull
  private Observable<Pair<LocalDate, LocalDate>> loadDaysAround(LocalDate selectedDate) {
    // Emits nothing when no reload is needed, and the Boolean passed on to rangeForDate is
    // ignored. selectedDateSubject is written only here, so it tracks the last date that caused a
    // load, not the last date selected.
    return reloadChanges(selectedDate)
        .filter(Boolean::valueOf)
        .flatMap(aBoolean -> rangeForDate(selectedDate, aBoolean))
        .doOnNext(range -> onDateSelected(selectedDate, range));
  }

  private Observable<Pair<LocalDate, LocalDate>> rangeForDate(LocalDate selectedDate, Boolean b) {
    return rangeChanges(selectedDate);
  }

  private Observable<Boolean> reloadChanges(LocalDate selectedDate) {
    return selectedDateSubject.first()
        .map(loadedDate -> needsReload(selectedDate, loadedDate));
  }

  @NonNull
  private Pair<LocalDate, LocalDate> windowAround(LocalDate selectedDate) {
    // Both ends are clamped to today, so for a selected date more than seven days ahead the window
    // collapses to today–today.
    LocalDate today = LocalDate.now();
    LocalDate start = selectedDate.minusDays(7);
    if (start.isAfter(today)) {
      start = today;
    }
    LocalDate end = selectedDate.plusDays(7);
    if (end.isAfter(today)) {
      end = today;
    }

    return new Pair<>(start, end);
  }

  private Boolean needsReload(LocalDate selectedDate, LocalDate loadedDate) {
    final Pair<LocalDate, LocalDate> expected = windowAround(loadedDate);

    // True when the three days either side of the new date reach outside the window around the
    // last loaded date. Example: a load for Mar 10 (today well after) gives Mar 3–17. Selecting
    // Mar 14 checks Mar 11–17, which is inside, so there is no reload. Selecting Mar 15 reaches
    // Mar 18, past Mar 17, so it reloads. Because the window end is clamped to today, any date
    // within three days of today always reloads.
    return selectedDate.minusDays(3).isBefore(expected.first) ||
        selectedDate.plusDays(3).isAfter(expected.second);
  }


  private void onRangeLoaded(Pair<LocalDate, LocalDate> range, List<DayItem> days) {
    rangeSubject.onNext(range);
  }

  private void onDateSelected(LocalDate newDate, Pair<LocalDate, LocalDate> selectedRange) {
    selectedDateSubject.onNext(newDate);
  }

  private Observable<List<DayItem>> loadRange(Pair<LocalDate, LocalDate> range) {
    final LocalDate start = range.first;
    final LocalDate end = range.second;

    // The dates are emitted once, while combineLatest rebuilds the whole list each time any of the
    // four data sources emits again. Every emission also records the range in rangeSubject.
    return Observable.combineLatest(Observable.just(
        DateTimeUtils.getDatesInRange(start, end)),
        dailyProgressLoader.loadRange(start, end),
        sleepRepository.observeRange(start, end),
        weeklyProgressLoader.loadRange(start, end),
        cycleRepository.getFertilityConfigs(),
        this::buildDays
    ).doOnNext(days -> onRangeLoaded(range, days));
  }

  private List<DayItem> buildDays(
      List<LocalDate> localDates,
      List<DashboardStates.DailyStats> dailyStatses,
      List<SleepSession> sleepSessions,
      List<DashboardStates.StressSummary> stressSummaries,
      FertilityManager.FertilityConfig fertilityConfig) {
    List<DayItem> days = new ArrayList<>(localDates.size());
    // Each source list is read at the same index as the date list, so every list must be ordered
    // like the dates and be at least as long. Otherwise get throws IndexOutOfBoundsException.
    for (int i = 0; i < localDates.size(); i++) {
      LocalDate date = localDates.get(i);
      DashboardStates.DailyStats dailyStats = dailyStatses.get(i);
      DashboardStates.StressSummary stressSummary = stressSummaries.get(i);
      SleepSession sleepSession = sleepSessions.get(i);
      final int stressDots;
      // Stress dots use the time-goal percentage when the summary shows minutes, and the
      // session-goal percentage otherwise.
      if (stressSummary.isShowMinutes()) {
        stressDots = stressSummary.getTimeGoalPercentage();
      } else {
        stressDots = stressSummary.getSessionGoalPercentage();
      }

      // Every day is enabled, and all days share one menstrual-cycle flag taken from the single
      // fertility config.
      DayItem dayItem = DayItem.builder()
          .setDate(date)
          .setActivity(makeIndicator(dailyStats.getGoalPercentage(), R.color.color_change_my_activity))
          .setSleep(makeIndicator(sleepSession.getSleepScore(), R.color.night_blue))
          .setStress(makeIndicator(stressDots, R.color.dark_sky))
          .setEnabled(true)
          .setShowMenstrualCycle(fertilityConfig.trackMenstrualCycle())
          .build();
      days.add(dayItem);
    }
    return days;
  }

  private DayItem.Indicator makeIndicator(int count, @ColorRes int colorRes) {
    // Pairs a count with a color resource; the callers pass goal percentages or a sleep score as
    // the count.
    return DayItem.Indicator.builder()
        .setColor(colorRes)
        .setCount(count)
        .build();
  }
}
