/*
 * Defines a serializable screen key for one leaf's alarm settings, together with the module and
 * presenter behind its view. The module builds a TimeAlarmsPresenter for the screen's leafId and
 * pairs it with a view inflated from view_time_alarm_list. On load, the presenter subscribes to
 * the leaf's alarms and timers in the repositories. It copies them into alarmsByIndex and timers
 * and redraws the rows whenever either list emits. Each user edit changes that in-memory state;
 * saveAll then writes the rows back and asks LeafService to send them to the device.
 */
package com.fenrolor.cacao.settings.time.alarms;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.LeafAlarm;
import com.fenrolor.cacao.model.LeafTimer;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.sqlite.UserMetadataUtils;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysScreen;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.TimeUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import connection.LeafCommandSink;

import app.di.ScreenComponentFactory;

import flow.Flow;

import functions.EmptyAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import java8.util.stream.StreamSupport;

import logging.Logger2;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.leaf.sync.LeafSyncTask;

/**
 * Abstract value type. AutoValue_TimeAlarmsScreen supplies the leafId storage and value equality,
 * and Serializable lets the key be written out along with its leaf id.
 */
@AutoValue
public abstract class TimeAlarmsScreen implements Serializable {
  // Row indexes on the screen; the last row is the timer.
  static final int ALARM_1 = 0;
  static final int ALARM_2 = 1;
  static final int ALARM_3 = 2;
  /**
   * The three alarm constants also serve as keys of alarmsByIndex, which holds each alarm's
   * getAlarmIndex value. TIMER selects the timers list instead in every index branch below.
   */
  static final int TIMER = 3;

  public static TimeAlarmsScreen create(long leafId) {
    return new AutoValue_TimeAlarmsScreen(leafId);
  }

  public abstract long leafId();

  /**
   * Hands the shared factory a module that is an inner class, so the module can read this screen's
   * leafId.
   */
  public TimeAlarmsComponent component(ScreenComponentFactory screenComponentFactory) {
    return screenComponentFactory.createTimeAlarmsComponent(new TimeAlarmsModule());
  }

  public interface TimeAlarmsComponent {
    Link<TimeAlarmsPresenter, TimeAlarmsView> mvp();
  }

  public class TimeAlarmsModule {
    public Link<TimeAlarmsPresenter, TimeAlarmsView> providePresenter(TimeAlarmsPresenterFactory factory, TimeAlarmsView view) {
      // The presenter is bound to the enclosing screen's leaf id.
      TimeAlarmsPresenter presenter = factory.createPresenter(leafId());
      return Link.create(presenter, view);
    }

    public TimeAlarmsView provideView(Context context) {
      // The cast requires the layout's root view to be a TimeAlarmsView; any other root throws
      // ClassCastException.
      return (TimeAlarmsView) View.inflate(context, R.layout.view_time_alarm_list, null);
    }
  }

  public static class TimeAlarmsPresenter extends BasePresenter<TimeAlarmsView> {
    /**
     * Assigned in onLoad and unsubscribed in onDestroy; it stays null until onLoad runs.
     */
    private Subscription subscription;
    private long leafId;
    private Context context;
    private LeafSyncTask leafInteractor;
    private LeafService leafService;

    /**
     * A TreeMap keeps alarms ordered by index, so rendering, saving and sending go through rows 0,
     * 1, 2 in order. Two alarms with the same index leave only the one put last.
     */
    private Map<Integer, LeafAlarm> alarmsByIndex = new TreeMap<>();
    /**
     * Only the first timer is rendered, edited or saved, but sendTimers receives the whole list.
     */
    private List<LeafTimer> timers = new ArrayList<>();

    private LeafTimerRepository timerRepository;
    private LeafAlarmRepository alarmRepository;

    public TimeAlarmsPresenter(long leafId,
                               Context context,
                               LeafService leafService,
                               LeafTimerRepository timerRepository,
                               LeafAlarmRepository alarmRepository) {
      this.leafId = leafId;
      this.context = context;
      // The sync task is taken from the service once, at construction, and reused for every send.
      this.leafInteractor = leafService.getLeafSyncTask();
      this.leafService = leafService;
      this.timerRepository = timerRepository;
      this.alarmRepository = alarmRepository;

    }

    /**
     * Maps a row index to the localized fallback label used when the user clears a name. Any index
     * outside 0..3 throws.
     */
    private String defaultLabel(int type) {
      int resource;
      switch (type) {
        case ALARM_1:
          resource = R.string.settings_alarms_label_wakeup;
          break;
        case ALARM_2:
          resource = R.string.settings_alarms_label_vitamins;
          break;
        case ALARM_3:
          resource = R.string.settings_alarms_label_alarm;
          break;
        case TIMER:
          resource = R.string.settings_alarms_label_contraceptive_pills;
          break;
        default:
          throw new IllegalArgumentException("Type not supported! Type: " + type);
      }
      return context.getString(resource);
    }

    /**
     * Writes on the computation scheduler without waiting. Success is ignored and a failure is
     * only logged, so the screen state is not rolled back.
     */
    private void saveAlarm(LeafAlarm alarm) {
      alarmRepository
          .insertOrUpdate(alarm, leafId)
          .subscribeOn(Schedulers.computation())
          .subscribe(EmptyAction::ignore, TimeAlarmsPresenter::logAlarmSaveError);
    }

    private void saveTimer(LeafTimer timer) {
      // Timers are stored with PENDING_UPLOAD status. Alarms are saved without a status argument.
      timerRepository.insertOrUpdate(timer, CacaoContract.SyncStatus.PENDING_UPLOAD, leafId)
          .subscribeOn(Schedulers.computation())
          .subscribe(EmptyAction::ignore, TimeAlarmsPresenter::logTimerSaveError);
    }

    private static void logAlarmSaveError(Throwable error) {
      Logger2.error(error, "Error inserting or updating Time alarm");
    }

    private static void logTimerSaveError(Throwable error) {
      Logger2.error(error, "Error while saving Time timer");
    }

    private void putAlarm(LeafAlarm alarm) {
      alarmsByIndex.put(alarm.getAlarmIndex(), alarm);
    }

    /**
     * Replaces the whole map on each repository emission, so rows that are only held in memory are
     * discarded unless the query returns them.
     */
    private void setAlarms(List<LeafAlarm> alarms) {
      alarmsByIndex.clear();
      StreamSupport.stream(alarms).forEach(alarm -> putAlarm(alarm));
    }

    private void setTimers(List<LeafTimer> timers) {
      this.timers.clear();
      this.timers.addAll(timers);
    }

    /**
     * The pair argument is unused. The doOnNext steps have already copied both lists into the
     * fields, so rendering reads those fields. Rows with no alarm, or a missing timer, are not
     * touched.
     */
    private void onAlarmsAndTimersLoaded(Pair<List<LeafAlarm>, List<LeafTimer>> pair) {
      StreamSupport.stream(alarmsByIndex.keySet())
          .forEach(this::renderAlarm);

      if (!timers.isEmpty()) {
        renderTimer();
      }

      // Runs after every emission, once the rows are filled.
      getView().enableLayoutTransition();
    }

    private static void logObserveError(Throwable error) {
      Logger2.error(error, "Error while observing alarms and timers.");
    }

    /**
     * Second step of the send chain: the full timers list goes out on the session that the alarm
     * step emits.
     */
    private Observable<LeafCommandSink> fetchTimerUpdates(LeafCommandSink session) {
      return leafInteractor.sendTimers(session, timers);
    }

    /**
     * combineLatest waits until both queries have emitted at least once, then fires on every later
     * emission of either one. Each source updates its field on the main thread first, so the
     * fields are only written there.
     */
    private Subscription subscribeToData() {
      Observable<List<LeafAlarm>> alarmObs =
          alarmRepository
              .query(LeafAlarmRepository.allWithLeafId(leafId))
              .observeOn(AndroidSchedulers.mainThread())
              .doOnNext(this::setAlarms);

      Observable<List<LeafTimer>> timerObs =
          timerRepository
              .query(LeafTimerRepository.withLeafId(leafId))
              .observeOn(AndroidSchedulers.mainThread())
              .doOnNext(this::setTimers);

      return Observable
          .combineLatest(alarmObs, timerObs, Pair::new)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onAlarmsAndTimersLoaded, TimeAlarmsPresenter::logObserveError);
    }

    /**
     * The "special" flag is true for the timer row and false for alarm rows.
     */
    private void logAlarmSetEvent(boolean isTimer) {
      Bundle params = new Bundle();
      params.putBoolean("special", isTimer);
      AnalyticsTracker.getInstance(context).trackEvent("time_alarm_set", params);
    }

    /**
     * Given to observeFwDownload as a function from a session to the update flow. Alarms are sent
     * first in index order, and the timers follow when the alarm step emits a session.
     */
    private Observable<LeafCommandSink> buildUpdatesFlow(LeafCommandSink session) {
      return leafInteractor
          .sendAlarms(session, alarmsByIndex.values())
          .flatMap(this::fetchTimerUpdates);
    }

    /**
     * Fills one alarm row. The detail items are shown only while the alarm is active.
     */
    private void renderAlarm(int index) {
      final TimeAlarmsView view = getView();
      final LeafAlarm alarm = alarmsByIndex.get(index);

      view.setSwitchLabel(index, alarm.getLabel());
      view.setSwitchChecked(index, alarm.isActive());
      view.setTimeValue(index, TimeUtils.formatTime(context, alarm.getTimeOffset()));
      // Keeps weekday repeat text off the timer row if an alarm ever uses that index.
      if (index != TIMER) {
        view.setRepeatValue(index, CacaoUtils.formatWeekdays(context, alarm.getWeekDays()));
      }
      view.setItemsVisible(index, alarm.isActive());
    }

    private void renderTimer() {
      final TimeAlarmsView view = getView();
      // Callers must ensure the list is non-empty; onAlarmsAndTimersLoaded checks this before
      // calling.
      final LeafTimer timer = timers.get(0);

      view.setSwitchLabel(TIMER, timer.getLabel());
      view.setSwitchChecked(TIMER, timer.isActive());
      view.setTimeValue(TIMER, TimeUtils.formatTime(context, timer.getTimeOffsetInSecs()));
      view.setItemsVisible(TIMER, timer.isActive());
    }

    /**
     * Writes every alarm and the first timer, then starts the device send. The repository writes
     * are not awaited before observeFwDownload is called. buildUpdatesFlow reads the in-memory map
     * and list, not the saved rows.
     */
    private void saveAll() {
      StreamSupport.stream(alarmsByIndex.values())
          .forEach(this::saveAlarm);

      if (!timers.isEmpty()) {
        saveTimer(timers.get(0));
      }
      leafService.observeFwDownload(leafId, this::buildUpdatesFlow);
    }

    /**
     * Blank labels fall back to the row's default name. Precondition: the row must already exist,
     * either as an alarm in the map or as a timer in the list.
     */
    void setLabel(int index, String label) {
      if (CacaoUtils.isBlank(label)) {
        label = defaultLabel(index);
      }

      // Trimming applies to user input and defaults alike, e.g. "  Gym " is stored as "Gym".
      label = label.trim();
      if (index == TIMER) {
        timers.get(0).setLabel(label);
      } else {
        alarmsByIndex.get(index).setLabel(label);
      }

      saveAll();
    }

    /**
     * Prefills the label dialog with the stored label; the row must exist.
     */
    void refreshLabel(int index) {
      String label = index == TIMER
          ? timers.get(0).getLabel()
          : alarmsByIndex.get(index).getLabel();
      getView().showLabelDialog(index, label);
    }

    /**
     * Opens the weekday picker for the alarm's id. The timer row has no repeat setting, so that
     * index throws.
     */
    void openWeekDays(int index) {
      if (index == TIMER) {
        throw new IllegalArgumentException("Repeat for Timer can't be pressed!");
      }

      Flow.get(context).set(WeekDaysScreen.create(leafId, alarmsByIndex.get(index).getId()));
    }

    /**
     * Only path that creates rows. A missing timer or alarm is built with defaults before being
     * toggled, then everything is saved and sent, and the toggle is logged.
     */
    void setActive(int index, boolean isActive) {
      if (index == TIMER) {
        if (timers.isEmpty()) {
          timers.add(LeafTimer.createDefault(context));
        }
        timers.get(0).setActive(isActive);
      } else {
        if (!alarmsByIndex.containsKey(index)) {
          // The row index becomes the new alarm's index, which keeps the map key and getAlarmIndex
          // in step.
          alarmsByIndex.put(index, LeafAlarm.createDefault(context, index));
        }
        alarmsByIndex.get(index).setActive(isActive);
      }
      saveAll();

      logAlarmSetEvent(index == TIMER);
    }

    /**
     * Stores the picked offset on an existing row. For the timer it goes into setTimeOffsetInSecs.
     */
    void setTimeOffset(int index, int offset) {
      if (index == TIMER) {
        timers.get(0).setTimeOffsetInSecs(offset);
      } else {
        alarmsByIndex.get(index).setTimeOffset(offset);
      }
      saveAll();
    }

    /**
     * Reads the row's current offset to prefill the time dialog; the row must exist.
     */
    void refreshTimeOffset(int index) {
      Integer timeOffsetInSeconds = index == TIMER
          ? timers.get(0).getTimeOffsetInSecs()
          : alarmsByIndex.get(index).getTimeOffset();
      getView().showTimeDialog(index, timeOffsetInSeconds);
    }

    @Override
    protected void onDestroy() {
      // Requires that onLoad has run, since subscription is null before then.
      subscription.unsubscribe();

      super.onDestroy();
    }

    @Override
    protected void onLoad() {
      super.onLoad();

      // Starts the repository stream that fills and renders the rows.
      subscription = subscribeToData();

      // Marks the alarm tutorial card as seen each time this screen loads.
      UserMetadataUtils.saveMetadata(this.context, "alarmTutorialCardSeen", true);
    }

    /**
     * Pops this screen off the Flow history.
     */
    public void onUpPressed() {
      Flow.get(context).goBack();
    }
  }
}
