/*
 * Averages getTotalSleep over the sessions whose total sleep is positive, using integer division.
 * For totals 400, 0 and 500 it counts two sessions, sums 900 and returns 450. With no positive
 * totals it returns 0, because sum only grows when count does.
 */
package com.fenrolor.cacao.sleep.model;

import androidx.collection.LruCache;
import androidx.core.util.Pair;

import com.fenrolor.cacao.util.ListUtils;

import java.util.List;

import org.joda.time.LocalDate;

public class AwakeTimeAverage {

  private static final LruCache<Pair<LocalDate, LocalDate>, Long> cache = new LruCache<>(180);

  public static Long average(List<SleepSession> sessions) {
    int count = 0;
    long sum = 0L;

    for (SleepSession session : ListUtils.nullToEmpty(sessions)) {
      if (session.getTotalSleep() > 0) {
        count++;
        sum += session.getTotalSleep();
      }
    }

    if (count > 0) {
      return sum / count;
    }

    return sum;
  }
}
