/*
 * Connects a calendar view holder to its reactive data sources. Once the holder reports that it is
 * attached, a view model built with this presenter as its source returns date streams. Those
 * streams drive a day loader, a fertility calendar repository and a partial sync service. Their
 * results go into four subjects, which the view model reads back and folds into a single calendar
 * state that the holder renders. The chosen date is also written to the shared state store, and
 * the store feeds it into the date stream again.
 */
package app.home.calendar;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService;
import com.fenrolor.cacao.ui.home.view.MyCalendarView;
import com.fenrolor.cacao.util.view.ComponentKey;
import com.fenrolor.cacao.util.view.Event;
import com.fenrolor.cacao.util.view.ValueViewPair;
import com.fenrolor.cacao.util.view.ViewBinder;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;

import app.dayitem.DayItem;
import app.dayitem.FertilityItem;
import app.state.StateStore;

import java.util.List;

import org.joda.time.LocalDate;

import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class CalendarPresenter extends ViewBinder<MyCalendarPresenter> implements CalendarViewModel.CalendarSource {

    private final StateStore dataStore;
    private final CalendarDayLoader dataProvider;
    private final FertilityCalendarRepository fertilityRepository;
    private final CalendarViewModel viewModel;
    private final LifecycleProvider<ActivityEvent> lifecycle;
    private final PartialSyncService syncService;

    /**
     * These hot subjects hand loader results back to the view model. As PublishSubjects they keep
     * no value, so only results emitted after state() has subscribed reach the rendered state.
     */
    private PublishSubject<List<DayItem>> fertilityDaysSubject = PublishSubject.create();
    private PublishSubject<List<FertilityItem>> calendarDaysSubject = PublishSubject.create();
    private PublishSubject<Boolean> expandedSubject = PublishSubject.create();
    private PublishSubject<PartialSyncService.SyncDataStatus> syncStatusSubject = PublishSubject.create();

    CalendarPresenter(StateStore dataStore, MyCalendarPresenter holder,
                      CalendarDayLoader dataProvider, FertilityCalendarRepository fertilityRepository, CalendarViewModel viewModel,
                      LifecycleProvider<ActivityEvent> lifecycle,
                      PartialSyncService syncService) {
        super(holder);
        this.dataStore = dataStore;
        this.dataProvider = dataProvider;
        this.fertilityRepository = fertilityRepository;
        this.viewModel = viewModel;
        this.lifecycle = lifecycle;
        this.syncService = syncService;

        // Streams are built only when the holder becomes attached and started. Errors go to ErrorLogger.
        holder.attachedState().filter(Boolean::booleanValue).subscribe(this::bindStreams, ErrorLogger.instance::logError);
    }

    /**
     * Runs each time the holder reports attached, so every attach builds a new set of streams.
     * Every subscription ends at activity STOP or at holder detach, whichever comes first. The
     * argument is unused.
     */
    private void bindStreams(Object o) {
        CalendarViewModel.CalendarStreams streams = viewModel.createViewModel(this);

        // Subscribed before the loaders so that state() is already listening on the subjects when
        // the first results arrive; otherwise those results would be dropped. The date streams run
        // on the io scheduler, so rendering is moved to the main thread.
        streams.state().observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.STOP))
                .compose(getHolder().bindUntilDetach())
                .subscribe(getHolder()::setState, ErrorLogger.instance::logError);

        // The store's selected date is merged into this same date stream, and the
        // distinctUntilChanged there stops the written-back date from looping.
        streams.dateStream()
                .compose(lifecycle.bindUntilEvent(ActivityEvent.STOP))
                .compose(getHolder().bindUntilDetach())
                .subscribe(this::setDate, ErrorLogger.instance::logError);

        // Day items load from debounced dates, which flow only while the view has signalled
        // expanded.
        dataProvider.observeDays(streams.delayedDateStream())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.STOP))
                .compose(getHolder().bindUntilDetach())
                .subscribe(this::emitFertilityDays, ErrorLogger.instance::logError);

        // Calendar items load only while the repository reports tracking as available, and that
        // availability is fed back by the next subscription.
        fertilityRepository.loadCalendar(streams.expandDateStream())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.STOP))
                .compose(getHolder().bindUntilDetach())
                .subscribe(this::emitCalendarDays, ErrorLogger.instance::logError);

        fertilityRepository.observeAvailable()
                .compose(lifecycle.bindUntilEvent(ActivityEvent.STOP))
                .compose(getHolder().bindUntilDetach())
                .subscribe(this::emitExpanded, ErrorLogger.instance::logError);

        // Sync runs for retry taps and date changes when the component is retryable; otherwise its
        // input stream is empty.
        syncService.syncForDates(streams.retryDateStream())
                .compose(lifecycle.bindUntilEvent(ActivityEvent.STOP))
                .compose(getHolder().bindUntilDetach())
                .subscribe(this::emitSyncStatus, ErrorLogger.instance::logError);
    }

    private void setDate(LocalDate date) {
        dataStore.getDateEmitter().emit(date);
    }

    private void emitFertilityDays(List fertilityDays) {
        fertilityDaysSubject.onNext(fertilityDays);
    }

    private void emitCalendarDays(List calendarDays) {
        calendarDaysSubject.onNext(calendarDays);
    }

    private void emitExpanded(Boolean expanded) {
        expandedSubject.onNext(expanded);
    }

    private void emitSyncStatus(PartialSyncService.SyncDataStatus syncDataStatus) {
        syncStatusSubject.onNext(syncDataStatus);
    }

    @Override
    public MyCalendarPresenter.CalendarState initialState() {
        // Falls back to today when the store holds no state yet, so the first state has a date
        // before the store is populated.
        return MyCalendarPresenter.CalendarState.initialState(dataStore.getState() == null ? LocalDate.now() : dataStore.getState().getSelectedDate());
    }

    @Override
    public rx.Observable<Boolean> expandedStream() {
        return expandedSubject;
    }

    @Override
    public rx.Observable<Event> observeView(String id) {
        return getHolder().filterEvents(id);
    }

    @Override
    public rx.Observable<List<FertilityItem>> calendarDaysStream() {
        return calendarDaysSubject;
    }

    @Override
    public rx.Observable<PartialSyncService.SyncDataStatus> syncStatusStream() {
        return syncStatusSubject;
    }

    @Override
    public rx.Observable<List<DayItem>> fertilityDaysStream() {
        return fertilityDaysSubject;
    }

    /**
     * Pairs a component's config with an existing calendar view, if there is one, so that view can
     * be reused instead of building a new one.
     */
    public static class CalendarComponentView extends ValueViewPair<CalendarConfig, MyCalendarView> {

        private CalendarComponentView(CalendarConfig key, MyCalendarView myCalendarView) {
            super(key, myCalendarView);
        }

        /**
         * The key's config must be a CalendarConfig, or the cast throws ClassCastException. A view
         * of any other type is stored as null, which makes createView build a new one.
         */
        public static CalendarComponentView create(ComponentKey key, View view) {
            CalendarConfig config = (CalendarConfig) key.config();
            return new CalendarComponentView(
                    config,
                    view instanceof MyCalendarView ? ((MyCalendarView) view) : null);
        }

        public CalendarConfig getConfig() {
            return getValue();
        }

        public MyCalendarView createView(Context context) {
            MyCalendarView calendarView = getView();
            if (calendarView != null) {
                return calendarView;
            }
            return new MyCalendarView(context);
        }
    }

    /**
     * Hands out the presenter once its builder has been given the component view, from which the
     * config and the view are provided.
     */
    public interface CalendarSubcomponent {

        CalendarPresenter presenter();

        interface CalendarSubcomponentBuilder {
            CalendarSubcomponentBuilder componentView(CalendarComponentView componentView);

            CalendarSubcomponent build();
        }
    }

    /**
     * The id is fixed, so keys differ only by the two flags in the config.
     */
    public static ComponentKey createComponentKey(boolean expandable, boolean retryable) {
        return ComponentKey.create("calendar-component", CalendarConfig.create(expandable, retryable));
    }

    /**
     * CalendarConfigValue gives value equality, so two configs with the same flags are equal.
     */
    public static abstract class CalendarConfig {
        public abstract boolean isExpandable();

        public abstract boolean isRetryable();

        public static CalendarConfig create(boolean expandable, boolean retryable) {
            return new CalendarConfigValue(expandable, retryable);
        }
    }
}
