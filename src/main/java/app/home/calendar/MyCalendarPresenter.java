/*
 * Keeps the last applied CalendarState and, on each setState, turns its difference from the new
 * state into a five-slot changed-field array. Index 0 is selectedDate, 1 coreItems, 2
 * fertilityItems, 3 showMenstrualCycle and 4 syncDataStatus, and diffChanges and applyChanges must
 * keep that mapping in step. In the other direction, three view listeners become debounced event
 * streams at construction. Those streams are merged and shared, and filterEvents narrows the
 * shared stream to one type, so every caller sees events from the same listener registrations.
 */
package app.home.calendar;

import androidx.annotation.StringDef;

import com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService.SyncDataStatus;
import com.fenrolor.cacao.ui.home.view.MyCalendarView;
import com.fenrolor.cacao.util.view.ViewAttachLifecycle;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

import rx.Emitter;
import rx.Observable;

import app.dayitem.DayItem;
import app.dayitem.FertilityItem;

import com.trello.rxlifecycle.LifecycleProvider;

/**
 * Pushes CalendarState to MyCalendarView and exposes view events as Event streams. Only fields
 * that differ from the last applied state reach the view.
 */
public class MyCalendarPresenter
    extends ViewAttachLifecycle<MyCalendarView, MyCalendarPresenter.CalendarState> {
  /**
   * Immutable state contract. Both builder() and toBuilder() produce a CalendarStateValueBuilder,
   * whose build requires all five properties.
   */
  @AutoValue
  public abstract static class CalendarState {

    public abstract LocalDate selectedDate();

    public abstract List<DayItem> coreItems();

    public abstract List<FertilityItem> fertilityItems();

    public abstract boolean showMenstrualCycle();

    public abstract SyncDataStatus syncDataStatus();

    /**
     * Starting state for a date: no day or fertility rows, cycle display off, and sync shown as a
     * finished download.
     */
    public static CalendarState initialState(LocalDate selectedDate) {
      return CalendarState.builder()
                          .setCoreItems(Collections.emptyList())
                          .setFertilityItems(Collections.emptyList())
                          .setSelectedDate(selectedDate)
                          .setShowMenstrualCycle(false)
                          .setSyncDataStatus(SyncDataStatus.DOWNLOAD_FINISHED)
                          .build();
    }

    public static CalendarStateBuilder builder() {
      return new CalendarStateValue.CalendarStateValueBuilder();
    }

    public abstract CalendarStateBuilder toBuilder();

    @AutoValue.Builder
    public abstract static class CalendarStateBuilder {

      public abstract CalendarStateBuilder setSelectedDate(LocalDate localDate);

      public abstract CalendarStateBuilder setCoreItems(
          List<DayItem> coreItems);

      public abstract CalendarStateBuilder setFertilityItems(
          List<FertilityItem> fertilityItems);

      public abstract CalendarStateBuilder setShowMenstrualCycle(boolean showMenstrualCycle);

      public abstract CalendarStateBuilder setSyncDataStatus(SyncDataStatus syncDataStatus);

      public abstract CalendarState build();

    }
  }

  /**
   * Created once in the constructor. share keeps a single subscription to the three sources while
   * at least one subscriber is attached. So the view listeners are registered with the first
   * subscriber and cleared when the last one leaves.
   */
  private Observable<com.fenrolor.cacao.util.view.Event> events;
  /**
   * Last state pushed to the view. It stays null until the first setState, which makes that first
   * call apply every field.
   */
  private CalendarState state;

  public MyCalendarPresenter(
      MyCalendarView view,
      LifecycleProvider<ActivityEvent> activityEventObservable) {
    super(view, activityEventObservable);
    events =
        Observable.merge(
            CalendarEventSource.createEvents(view, Event.CALENDAR_DATE_CHANGE),
            CalendarEventSource.createEvents(view, Event.CALENDAR_EXPAND),
            CalendarEventSource.createEvents(view, Event.CALENDAR_RETRY_DOWNLOAD))
                  .share();
  }

  private void applyChanges(boolean[] changedFields, CalendarState newState) {
    // View calls run in this fixed order rather than index order: size mode first, then the data
    // rows, then the selection, then the sync status.
    if (changedFields[3]) {
      getView().setLarge(newState.showMenstrualCycle());
    }
    if (changedFields[1]) {
      getView()
          .addDayInfos(newState.coreItems());
    }
    if (changedFields[2]) {
      getView()
          .addPeriodInfos(newState.fertilityItems());
    }
    if (changedFields[0]) {
      getView()
          .setSelection(newState.selectedDate());
    }
    if (changedFields[4]) {
      getView()
          .showSyncStatus(newState.syncDataStatus());
    }
  }

  private boolean[] diffChanges(CalendarState oldState, CalendarState newState) {
    boolean[] changedFields = new boolean[5];
    // With no previous state all five flags are set, so the first setState pushes everything to
    // the view.
    if (oldState == null) {
      Arrays.fill(changedFields, true);
      return changedFields;
    }
    // Example: if the old and new states differ only in selectedDate, the array is true, false,
    // false, false, false, so only setSelection runs.
    changedFields[3] = oldState.showMenstrualCycle() != newState.showMenstrualCycle();
    changedFields[1] = !oldState.coreItems().equals(newState.coreItems());
    changedFields[2] =
        !oldState.fertilityItems().equals(newState.fertilityItems());
    changedFields[0] = !oldState.selectedDate().equals(newState.selectedDate());
    changedFields[4] = !oldState.syncDataStatus().equals(newState.syncDataStatus());
    return changedFields;
  }

  public Observable<com.fenrolor.cacao.util.view.Event> filterEvents(@Event String eventType) {
    return events.filter(event -> matchesEvent(eventType, event));
  }

  public void setState(CalendarState newState) {
    // The diff is taken against the previous state before it is replaced. A state equal to the
    // current one therefore calls no view method.
    final boolean[] changedFields = diffChanges(state, newState);
    applyChanges(changedFields, newState);
    state = newState;
  }

  /**
   * Compares the event's type string with the requested constant using equals.
   */
  private static Boolean matchesEvent(String eventType, com.fenrolor.cacao.util.view.Event event) {
    return event.getType().equals(eventType);
  }

  static class CalendarEventSource {

    static Observable<com.fenrolor.cacao.util.view.Event> createEvents(
        MyCalendarView view, @Event String eventType) {
      // One builder is made per stream, with its origin set once, and it is reused for every event
      // that stream emits.
      com.fenrolor.cacao.util.view.Event.Builder builder = com.fenrolor.cacao.util.view.Event.create().setOrigin("calendar_view_driver");
      switch (eventType) {
        case Event.CALENDAR_RETRY_DOWNLOAD:
          // The emitter keeps only the newest pending value, and debounce waits for 100 ms of
          // quiet before emitting. Two retry taps 50 ms apart therefore produce one event, for the
          // second tap.
          return Observable.create(e -> emitRetryDownload(view, e), Emitter.BackpressureMode.LATEST)
                           .onBackpressureLatest()
                           .debounce(CalendarEventSource.DEBOUNCE_INTERVAL, TimeUnit.MILLISECONDS)
                           .map(result -> retryDownloadState(builder, result));
        case Event.CALENDAR_DATE_CHANGE:
          return Observable.create(e -> emitDateChange(view, e), Emitter.BackpressureMode.LATEST)
                           .onBackpressureLatest()
                           .debounce(CalendarEventSource.DEBOUNCE_INTERVAL, TimeUnit.MILLISECONDS)
                           .map(result -> dateChangeState(builder, result));
        case Event.CALENDAR_EXPAND:
          return Observable.create(e -> emitExpand(view, e), Emitter.BackpressureMode.LATEST)
                           .onBackpressureLatest()
                           .debounce(CalendarEventSource.DEBOUNCE_INTERVAL, TimeUnit.MILLISECONDS)
                           .map(result -> expandState(builder, result));
        // Any other string gives a stream that completes at once.
        default:
          return Observable.empty();
      }
    }

    private static void emitDateChange(
        MyCalendarView view, Emitter<Object> emitter) {
      // Registers the view callback when the stream is subscribed. The cancellation removes it on
      // unsubscribe, so a disposed stream no longer receives dates.
      view.setMyCalendarListener(date -> emitter.onNext((Object) date));
      emitter.setCancellation(() -> view.clearDateSelectedListener());
    }

    private static com.fenrolor.cacao.util.view.Event dateChangeState(com.fenrolor.cacao.util.view.Event.Builder builder, Object result) {
      // Wraps the raw date object under key_date in the event data.
      return builder.setType(Event.CALENDAR_DATE_CHANGE)
                    .setData(
                        ImmutableMap.of(
                            "key_date",
                            result))
                    .build();
    }

    private static void emitExpand(MyCalendarView view, Emitter emitter) {
      // The expand callback's value is passed on unchanged and later stored under key_expand.
      view.setExpandListener(emitter::onNext);
      emitter.setCancellation(() -> view.clearExpandListener());
    }

    private static com.fenrolor.cacao.util.view.Event expandState(com.fenrolor.cacao.util.view.Event.Builder builder, Object result) {
      return builder.setType(Event.CALENDAR_EXPAND)
                    .setData(
                        ImmutableMap.of(
                            "key_expand",
                            result))
                    .build();
    }

    private static void emitRetryDownload(
        MyCalendarView view, Emitter<Object> emitter) {
      view.setRetryListener(() -> emitRetry(emitter));
      emitter.setCancellation(() -> view.clearRetryListener());
    }

    private static void emitRetry(Emitter<Object> emitter) {
      // The retry callback carries no value, so a fixed string is emitted as the item. That string
      // becomes the key_retry entry in the event data.
      emitter.onNext((Object) "key_retry");
    }

    private static com.fenrolor.cacao.util.view.Event retryDownloadState(com.fenrolor.cacao.util.view.Event.Builder builder, Object result) {
      return builder.setType(Event.CALENDAR_RETRY_DOWNLOAD)
                    .setData(
                        ImmutableMap.of(
                            "key_retry",
                            result))
                    .build();
    }

    /**
     * In milliseconds; all three streams use it for debounce.
     */
    private static final int DEBOUNCE_INTERVAL = 100;
  }

  @StringDef({
      Event.CALENDAR_DATE_CHANGE,
      Event.CALENDAR_EXPAND,
      Event.CALENDAR_RETRY_DOWNLOAD
  })
  @Retention(RetentionPolicy.SOURCE)
  private @interface Event {
    String CALENDAR_DATE_CHANGE = "view:calendar:date_change";
    String CALENDAR_EXPAND      = "view:calendar:expand";
    String CALENDAR_RETRY_DOWNLOAD = "view:calendar:retry_download";
  }
}
