/*
 * Turns view events and the store's selected date into the date streams that drive loading, and
 * folds the loaded data into one calendar state. createViewModel builds the shared streams once
 * per call. It returns a CalendarStreams whose methods derive gated streams from them, and the two
 * config flags switch the expand and retry paths off. The state stream merges five kinds of
 * update, each mapped to a function that rebuilds the state with one field changed, and scans them
 * from the source's initial state.
 */
package app.home.calendar;

import com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService;
import com.fenrolor.cacao.util.view.Event;

import app.dayitem.DayItem;
import app.dayitem.FertilityItem;
import app.state.FunctionComposer;
import app.state.State;
import app.state.StateStore;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.joda.time.LocalDate;

import rx.schedulers.Schedulers;

public class CalendarViewModel {

    /**
     * Supplied by the presenter: the initial state, view events by id, and the loaded results fed
     * back as streams.
     */
    public interface CalendarSource {
        MyCalendarPresenter.CalendarState initialState();

        rx.Observable<Boolean> expandedStream();

        rx.Observable<Event> observeView(String key_calendar_view);

        rx.Observable<List<FertilityItem>> calendarDaysStream();

        rx.Observable<PartialSyncService.SyncDataStatus> syncStatusStream();

        rx.Observable<List<DayItem>> fertilityDaysStream();
    }

    public interface CalendarStreams {
        rx.Observable<LocalDate> dateStream();

        rx.Observable<LocalDate> retryDateStream();

        rx.Observable<LocalDate> expandDateStream();

        rx.Observable<LocalDate> delayedDateStream();

        rx.Observable<MyCalendarPresenter.CalendarState> state();
    }

    private final boolean expandable;
    private final boolean retryable;
    private final StateStore dataStore;

    public CalendarViewModel(StateStore dataStore,
                             CalendarPresenter.CalendarConfig config) {
        this.dataStore = dataStore;
        this.expandable = config.isExpandable();
        this.retryable = config.isRetryable();
    }

    public CalendarStreams createViewModel(CalendarSource source) {

        // Date-change events carry the date under key_date and are merged with the store's
        // selected date. distinctUntilChanged drops the echo when a view date is written back to
        // the store. replay(1).refCount() shares one upstream among the derived streams and gives
        // a late subscriber the latest date while at least one subscriber remains.
        rx.Observable<LocalDate> dateStream = rx.Observable.merge(
                source.observeView("view:calendar:date_change")
                        .map(CalendarViewModel::dateFromState),
                dataStore.select(State::getSelectedDate))
                .distinctUntilChanged()
                .observeOn(Schedulers.io())
                .replay(1)
                .refCount();

        // Expand events carry a Boolean under key_expand. Repeats are dropped, so the delayed
        // stream restarts only on a real change.
        rx.Observable<Boolean> expandedStream = source.observeView("view:calendar:expand")
                .map(CalendarViewModel::expandFromState)
                .distinctUntilChanged()
                .observeOn(Schedulers.io());

        // A retry tap carries no date, so it is replaced by the store's current selected date.
        rx.Observable<LocalDate> retryStream = source.observeView("view:calendar:retry_download")
                .map(this::retryDate)
                .observeOn(Schedulers.io());

        return new CalendarStreams() {
            @Override
            public rx.Observable<LocalDate> dateStream() {
                return dateStream;
            }

            @Override
            public rx.Observable<LocalDate> retryDateStream() {
                // The empty stream completes at once, so no sync is requested.
                if (!retryable) {
                    return rx.Observable.empty();
                }

                // Date changes also trigger a sync, so a retry is only needed to repeat the
                // current date.
                return rx.Observable.merge(
                        retryStream,
                        dateStream
                );
            }

            @Override
            public rx.Observable<LocalDate> expandDateStream() {
                if (!expandable) {
                    return rx.Observable.empty();
                }
                // switchMap drops the previous inner stream on each availability change: while the
                // value is true dates pass through, and while it is false nothing passes.
                // dateStream replays its last value, so a change to true delivers the current date
                // again at once.
                return source.expandedStream().switchMap(expanded -> filterIfExpanded(dateStream, expanded));
            }

            @Override
            public rx.Observable<LocalDate> delayedDateStream() {
                if (!expandable) {
                    return rx.Observable.empty();
                }
                // Gated by the view's expand events. Collapsing unsubscribes the debounced inner
                // stream, so a pending date is dropped. Example: dates A and then B within two
                // seconds while expanded emit only B, two seconds after B arrives.
                return expandedStream.switchMap(expanded -> delayIfExpanded(dateStream, expanded));
            }

            // The argument is ignored: the filter passes every value when expandable and none
            // otherwise.
            private Boolean expandableOf(Boolean aBoolean) {
                return expandable;
            }

            private <T> rx.Observable filterIfExpanded(rx.Observable<T> dateStream,
                                                       Boolean expanded) {
                if (expanded) {
                    return dateStream;
                } else {
                    return rx.Observable.empty();
                }
            }

            private <T> rx.Observable delayIfExpanded(rx.Observable<T> dateStream,
                                                      Boolean expanded) {
                if (expanded) {
                    // The date stream is debounced by 2 seconds.
                    return dateStream.debounce(2L, TimeUnit.SECONDS);
                } else {
                    return rx.Observable.empty();
                }
            }

            @Override
            public rx.Observable<MyCalendarPresenter.CalendarState> state() {
                // Each source value becomes a state transform, and scan applies the transforms in
                // arrival order. scan emits initialState() first. On the list streams,
                // distinctUntilChanged drops a reload equal to the previous list.
                return rx.Observable.merge(
                        dateStream.map(this::dateUpdate),
                        source.fertilityDaysStream().distinctUntilChanged().map(this::fertilityDaysUpdate),
                        source.calendarDaysStream().distinctUntilChanged().map(this::calendarDaysUpdate),
                        source.expandedStream().filter(this::expandableOf).distinctUntilChanged().map(this::expandedUpdate),
                        source.syncStatusStream().distinctUntilChanged().map(this::syncStatusUpdate)
                ).scan(
                        source.initialState(),
                        (state, update) -> applyUpdate(state, update));
            }

            private FunctionComposer.TransformFunction dateUpdate(LocalDate date) {
                return dateUpdater(date);
            }

            private FunctionComposer.TransformFunction fertilityDaysUpdate(List days) {
                return fertilityDaysUpdater(days);
            }

            private FunctionComposer.TransformFunction calendarDaysUpdate(List days) {
                return calendarDaysUpdater(days);
            }

            private FunctionComposer.TransformFunction expandedUpdate(Boolean expanded) {
                return expandedUpdater(expanded);
            }

            private FunctionComposer.TransformFunction syncStatusUpdate(PartialSyncService.SyncDataStatus syncDataStatus) {
                return syncStatusUpdater(syncDataStatus);
            }

            private static MyCalendarPresenter.CalendarState applyUpdate(MyCalendarPresenter.CalendarState state, FunctionComposer.TransformFunction<MyCalendarPresenter.CalendarState> update) {
                return update.apply(state);
            }

        };
    }

    /**
     * The event is unused. getState() must be non-null here, or the call throws.
     */
    private LocalDate retryDate(Event event) {
        return dataStore.getState().getSelectedDate();
    }

    /**
     * The event data must hold a LocalDate under key_date; any other type throws
     * ClassCastException.
     */
    private static LocalDate dateFromState(Event event) {
        return (LocalDate) event.getData().get("key_date");
    }

    private static Boolean expandFromState(Event event) {
        return (Boolean) event.getData().get("key_expand");
    }

    /**
     * Each updater captures its value and returns a function that rebuilds the given state through
     * toBuilder() with one field replaced.
     */
    private FunctionComposer.TransformFunction<MyCalendarPresenter.CalendarState> dateUpdater(LocalDate date) {
        return state -> withDate(date, state);
    }

    private FunctionComposer.TransformFunction<MyCalendarPresenter.CalendarState> fertilityDaysUpdater(List<DayItem> fertilityDays) {
        return state -> withFertilityDays(fertilityDays, state);
    }

    /**
     * Loader day items become the state's core items, and repository calendar items become its
     * fertility items.
     */
    private static MyCalendarPresenter.CalendarState withFertilityDays(List fertilityDays, MyCalendarPresenter.CalendarState state) {
        return state.toBuilder().setCoreItems(fertilityDays).build();
    }

    private static MyCalendarPresenter.CalendarState withDate(LocalDate date, MyCalendarPresenter.CalendarState state) {
        return state.toBuilder().setSelectedDate(date).build();
    }

    private static MyCalendarPresenter.CalendarState withCalendarDays(List calendarDays, MyCalendarPresenter.CalendarState state) {
        return state.toBuilder().setFertilityItems(calendarDays).build();
    }

    private static MyCalendarPresenter.CalendarState withExpanded(boolean expanded, MyCalendarPresenter.CalendarState state) {
        return state.toBuilder().setShowMenstrualCycle(expanded).build();
    }

    private static MyCalendarPresenter.CalendarState withSyncStatus(PartialSyncService.SyncDataStatus status, MyCalendarPresenter.CalendarState state) {
        return state.toBuilder().setSyncDataStatus(status).build();
    }

    private FunctionComposer.TransformFunction<MyCalendarPresenter.CalendarState> calendarDaysUpdater(List<FertilityItem> calendarDays) {
        return state -> withCalendarDays(calendarDays, state);
    }

    private FunctionComposer.TransformFunction<MyCalendarPresenter.CalendarState> expandedUpdater(boolean expanded) {
        return state -> withExpanded(expanded, state);
    }

    private FunctionComposer.TransformFunction<MyCalendarPresenter.CalendarState> syncStatusUpdater(PartialSyncService.SyncDataStatus syncDataStatus) {
        return state -> withSyncStatus(syncDataStatus, state);
    }

}
