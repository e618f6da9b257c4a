/*
 * Collects every idle, passive-movement and step record a connected leaf reports after its startup
 * commands, then prunes records that are too old. pullAllRecords wraps one listener in an RxJava
 * Single. The listener appends each callback's record to one of three lists. It completes the
 * Single with a SyncData2 when the connection reports its jobs done, and fails it on disconnect or
 * failure. filterSyncData is a separate step applied to that result: it runs each list through an
 * age check that logs, reports to analytics and removes anything too old.
 */
package com.fenrolor.cacao.leaf.api;

import android.content.Context;
import android.os.Bundle;

import connection.LeafConnection;
import device.LeafConnectionListener;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.leaf.model.MovementsPerMinute;
import com.fenrolor.leaf.model.StepHistory;
import com.fenrolor.leaf.model.TimedCount;
import com.fenrolor.leaf.model.TimedCount2;
import com.fenrolor.leaf.model.TimestampedList;
import com.google.auto.value.AutoValue;

import functions.EmptyAction;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import org.joda.time.DateTime;
import org.joda.time.Days;

import logging.Logger2;

import rx.Single;
import rx.SingleEmitter;
import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
public class LeafRecordFetcher {
  private static final Logger log = LoggerFactory.getLogger(LeafRecordFetcher.class);

  /**
   * Immutable holder for the three record lists of one pull; AutoValue generates the subclass with
   * the constructor, accessors and value-based equals.
   */
  @AutoValue
  public abstract static class SyncData2 {
    public abstract List<TimedCount2> idleRecords();
    public abstract List<TimestampedList> passiveRecords();
    public abstract List<StepHistory> stepRecords();
    public static SyncData2 of(List<TimedCount2> idleRecords, List<TimestampedList> passiveRecords, List<StepHistory> stepRecords) {
      return new AutoValue_LeafRecordFetcher_SyncData2(idleRecords, passiveRecords, stepRecords);
    }
  }

  /**
   * Because of subscribeOn, the connection check and listener registration run on the Android main
   * thread, while the result or error is delivered on the io scheduler; nothing is pulled until
   * the Single is subscribed.
   */
  public static Single<SyncData2> pullAllRecords(LeafConnection connectionManager, Leaf leaf) {
    return Single.<SyncData2>fromEmitter(subscriber ->
        subscribeRecords(connectionManager, leaf, subscriber)).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io());
  }

  /**
   * Each call creates fresh lists, so every subscription collects its own records; they fill only
   * through the callbacks below and are handed over as they are when onJobsDone fires.
   */
  private static LeafConnectionListener buildRecordCallback(LeafConnection connectionManager, SingleEmitter<SyncData2> subscriber) {
    final List<TimedCount2>        idleRecords    = new ArrayList<>();
    final List<TimestampedList> passiveRecords = new ArrayList<>();
    final List<StepHistory>        stepRecords    = new ArrayList<>();

    return new LeafConnectionListener() {
      @Override
      public void onStepHistory(StepHistory stepList) {
        stepRecords.add(stepList);
      }

      @Override
      public void onMovements(TimestampedList movementList) {
        passiveRecords.add(movementList);
      }

      @Override
      public void onSampleRecord(TimedCount2 idleList) {
        idleRecords.add(idleList);
      }

      @Override
      public void onStateChanged(boolean isConnected) {
        // Connect events are ignored; only a lost connection ends the pull, as an error, and the
        // records gathered so far are not emitted.
        if (!isConnected) {
          connectionManager.removeListener(this);
          subscriber.onError(new IllegalStateException("Disconnected while while pulling all records"));
        }
      }

      @Override
      public void onFailure() {
        connectionManager.removeListener(this);
        subscriber.onError(new RuntimeException("Something went wrong while pulling all records"));
      }

      // This is the only success path; as on the error paths, the listener is removed before the
      // result is emitted.
      @Override
      public void onJobsDone() {
        connectionManager.removeListener(this);
        subscriber.onSuccess(SyncData2.of(idleRecords, passiveRecords, stepRecords));
      }
    };
  }

  /**
   * Declared to throw Exception so it can be the body of the emitter's cancellation lambda; it
   * removes the same listener instance that subscribeRecords registered.
   */
  private static void removeRecordListener(LeafConnection connectionManager, LeafConnectionListener recordCallback)
      throws Exception {
    connectionManager.removeListener(recordCallback);
  }

  private static void subscribeRecords(LeafConnection connectionManager, Leaf leaf, SingleEmitter<SyncData2> subscriber) {
    LeafConnectionCheck.requireConnected(connectionManager, leaf);
    LeafConnectionListener recordCallback = buildRecordCallback(connectionManager, subscriber);
    // The listener is added before the startup commands are queued, so it is already registered
    // when their records arrive.
    connectionManager.addListener(recordCallback).enqueueStartupCommands();

    // If the subscriber unsubscribes before a terminal callback, the listener is detached here; on
    // the normal paths it has already removed itself.
    subscriber.setCancellation(() -> removeRecordListener(connectionManager, recordCallback));
  }

  private static TimedCount2 filterIdleRecord(Context context, TimedCount2 idleList) {
    return checkIdleList(context, idleList);
  }

  private static TimestampedList filterPassiveRecord(Context context, TimestampedList movementList) {
    return checkPassiveList(context, movementList);
  }

  private static StepHistory filterStepRecord(Context context, StepHistory stepList) {
    return checkStepList(context, stepList);
  }

  /**
   * Each list is mapped through its check, and null results (lists judged too old) are filtered
   * out in original order; the three results form a new SyncData2. Example: a 31-day-old idle list
   * maps to null and is absent from the output, while a 10-day-old one passes through unchanged.
   */
  public static SyncData2 filterSyncData(Context context, SyncData2 syncData) {
    List<TimedCount2> idleRecords =
        StreamSupport.stream(syncData.idleRecords())
            .map(idleList -> filterIdleRecord(context, idleList))
            .filter(EmptyAction::nonNull)
            .collect(Collectors.toList());

    List<TimestampedList> passiveRecords =
        StreamSupport.stream(syncData.passiveRecords())
            .map(movementList -> filterPassiveRecord(context, movementList))
            .filter(EmptyAction::nonNull)
            .collect(Collectors.toList());

    List<StepHistory> stepRecords =
        StreamSupport.stream(syncData.stepRecords())
            .map(stepList -> filterStepRecord(context, stepList))
            .filter(EmptyAction::nonNull)
            .collect(Collectors.toList());

    SyncData2 filteredSyncData = SyncData2.of(idleRecords, passiveRecords, stepRecords);
    return filteredSyncData;
  }

  private static TimedCount2 checkIdleList(Context context, TimedCount2 idleList) {
    // Days.daysBetween counts whole elapsed days, so a list dated 30 days and 23 hours ago gives
    // 30 and is kept; only 31 or more drops it.
    int daysBetween = Days.daysBetween(idleList.getTime(), DateTime.now()).getDays();
    // lists older than 30 days are dropped
    if (daysBetween > 30) {
      String reason = "Processing error: Idle record date is before 30 days";
      Logger2.error("Idle record date is before 30 days! We are going to skip it.");
      log
          .error("Idle LIST older than 30 days! ListDate: " + idleList.getTime() + " MinutesInIdle: " +
              idleList.getCount());
      // Each dropped list sends one leaf_sync_data_error analytics event carrying the reason text.
      Bundle bundle = new Bundle();
      bundle.putString("reason", reason);
      AnalyticsTracker.getInstance(context).trackEvent("leaf_sync_data_error", bundle);
      // Null is the value filterSyncData removes.
      return null;
    } else {
      // Idle lists are kept whole; unlike passive and step lists, their contents are not checked
      // entry by entry.
      return idleList;
    }
  }

  private static TimestampedList checkPassiveList(Context context, TimestampedList movementList) {
    int daysBetween = Days.daysBetween(movementList.getTime(), DateTime.now()).getDays();
    // lists older than 30 days are dropped
    if (daysBetween > 30) {
      String reason = "Processing error: Passive record date is before 30 days";
      Logger2.error("Passive record date is before 30 days! We are going to skip it.");
      log.error("Passive LIST older than 30 days! ListDate: " + movementList.getTime());
      Bundle bundle = new Bundle();
      bundle.putString("reason", reason);
      AnalyticsTracker.getInstance(context).trackEvent("leaf_sync_data_error", bundle);
      return null;
    } else {
      //Let's filter out MovementPerMinute records inside a TimestampedList
      List<MovementsPerMinute> validRecords = new LinkedList<>();
      // Entries of a kept list use a stricter bound and stay only when under 30 whole days old, so
      // an entry exactly 30 days old is dropped while a list that old is kept; each dropped entry
      // sends its own analytics event.
      for (MovementsPerMinute movementsPerMinute : movementList.getItems()) {
        int daysAgo = Days.daysBetween(movementsPerMinute.getTime(), DateTime.now()).getDays();
        if (daysAgo < 30) {
          validRecords.add(movementsPerMinute);
        } else {
          String reason = "Processing error: Movement per minute date is before 30 days";
          Logger2.error("Movement per minute date is before 30 days! We are going to skip it.");
          log.error(
              "Movement RECORD older than 30 days! ListDate: " + movementList.getTime() + " RecordDate: " +
                  movementsPerMinute.getTime() + " RecordValue: " + movementsPerMinute.getMovementCount());
          Bundle bundle = new Bundle();
          bundle.putString("reason", reason);
          AnalyticsTracker.getInstance(context).trackEvent("leaf_sync_data_error", bundle);
        }
      }

      // A new list with the original timestamp is returned even when every entry was dropped, so
      // an empty list still survives filterSyncData.
      return TimestampedList.of(movementList.getTime(), validRecords);
    }
  }

  private static StepHistory checkStepList(Context context, StepHistory stepList) {
    int daysBetween = Days.daysBetween(stepList.getTime(), DateTime.now()).getDays();
    // lists older than 30 days are dropped
    if (daysBetween > 30) {
      String reason = "Processing error: Step record date is before 30 days";
      Logger2.error("Step record date is before 30 days! We are going to skip it.");
      log.error(
          "Step LIST older than 30 days! ListDate: " + stepList.getTime() + " TotalSteps: " + stepList.getCount());
      Bundle bundle = new Bundle();
      bundle.putString("reason", reason);
      AnalyticsTracker.getInstance(context).trackEvent("leaf_sync_data_error", bundle);
      return null;
    } else {
      //Let's filter out step count records inside a StepHistory
      List<TimedCount> validRecords = new LinkedList<>();
      // Same split as for passive lists: the list passes at up to 30 days, but each step count
      // entry passes only below 30.
      for (TimedCount timedCount : stepList.getCounts()) {
        int daysAgo = Days.daysBetween(timedCount.getTime(), DateTime.now()).getDays();
        if (daysAgo < 30) {
          validRecords.add(timedCount);
        } else {
          String reason = "Processing error: Step record date is before 30 days";
          Logger2.error("Step record date is before 30 days! We are going to skip it.");
          log.error(
              "Step RECORD older than 30 days! ListDate: " + stepList.getTime() + " RecordDate: " +
                  timedCount.getTime() + " RecordValue: " + timedCount.getCount());
          Bundle bundle = new Bundle();
          bundle.putString("reason", reason);
          AnalyticsTracker.getInstance(context).trackEvent("leaf_sync_data_error", bundle);
        }
      }
      // The total passed on is the original getCount() value, not recomputed from the entries
      // kept.
      return StepHistory.of(stepList.getTime(), stepList.getCount(), validRecords);
    }
  }
}
