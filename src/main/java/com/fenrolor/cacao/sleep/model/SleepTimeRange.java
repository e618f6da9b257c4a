/*
 * Computes a typical bedtime and wake time from sleep sessions and serves it per date range
 * through a shared LRU cache. rangeOf averages the start and end times of day, counting morning
 * hours as past midnight so the average does not wrap. observeRange first emits any cached range
 * for the pair of dates, then a freshly computed one that also refreshes the cache.
 */
package com.fenrolor.cacao.sleep.model;

import androidx.collection.LruCache;
import androidx.core.util.Pair;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import rx.Observable;
import functions.EmptyAction;
public class SleepTimeRange {

  /**
   * Static, so all instances share up to 100 date-range entries.
   */
  private static final LruCache<Pair<LocalDate, LocalDate>, Pair<LocalTime, LocalTime>> cache = new LruCache<>(100);
  private SleepDataSource repository;

  public SleepTimeRange(SleepDataSource repository) {
    this.repository = repository;
  }

  public static Pair<LocalTime, LocalTime> rangeOf(List<SleepSession> sessions) {
    DateTime today = DateTime.now().withTimeAtStartOfDay();
    LocalTime defaultStart = SleepDayAggregator.previousEveningBoundary(today).toLocalTime();
    LocalTime defaultStop = SleepDayAggregator.morningBoundary(today).toLocalTime();

    // With no sessions, the defaults come from the SleepDayAggregator boundaries for today.
    if (sessions.isEmpty()) {
      return new Pair<>(defaultStart, defaultStop);
    }

    int startSum = 0;
    int endSum = 0;

    for (SleepSession session : sessions) {
      startSum += toShiftedMinutes(session.getStart());
      endSum += toShiftedMinutes(session.getEnd());
    }

    // Integer division truncates, dropping any remainder below one minute.
    int startAverage = startSum / sessions.size();
    int endAverage = endSum / sessions.size();

    // Adding shifted minutes to midnight wraps past a day: starts at 23:30 (1410) and 00:30
    // (24*60+30 = 1470) average 1440, which lands on the next midnight and gives 00:00.
    LocalTime start = today.plusMinutes(startAverage).toLocalTime();
    LocalTime stop = today.plusMinutes(endAverage).toLocalTime();

    return new Pair<>(start, stop);
  }

  // Hours before noon count as the next day so times around midnight average correctly.
  private static int toShiftedMinutes(DateTime dateTime) {
    int hour = dateTime.getHourOfDay();
    int shiftedHour = hour < 12 ? hour + 24 : hour;
    int minute = dateTime.getMinuteOfHour();
    return shiftedHour * 60 + minute;
  }

  private static void cacheRange(Pair<LocalDate, LocalDate> key, Pair<LocalTime, LocalTime> value) {
    cache.put(key, value);
  }

  public Observable<Pair<LocalTime, LocalTime>> observeRange(LocalDate from, LocalDate to) {
    Pair<LocalDate, LocalDate> key = new Pair<>(from, to);

    // cache.get runs when observeRange is called, not at subscription, so the cached value is
    // whatever was present at call time.
    Observable<Pair<LocalTime, LocalTime>> cachedObservable = Observable.just(cache.get(key));
    Observable<Pair<LocalTime, LocalTime>> uncachedObservable = repository.observeRange(from, to)
        .map(SleepTimeRange::rangeOf)
        .doOnNext(value -> cacheRange(key, value));

    // concat subscribes to the repository only after the cached source completes, so a subscriber
    // may receive two ranges: the cached one, then the fresh one.
    return Observable.concat(
        cachedObservable.filter(EmptyAction::notNull),
        uncachedObservable);
  }
}
