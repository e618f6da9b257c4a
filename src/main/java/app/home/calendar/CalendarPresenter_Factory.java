/*
 * Static entry point that builds a CalendarPresenter from its seven collaborators. It gives
 * callers a way to create one without the package-private constructor.
 */
package app.home.calendar;

import com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;

import app.state.StateStore;


/**
 * Building a presenter registers it on holder.attachedState() right away. Each call adds another
 * binding on the same holder.
 */
public final class CalendarPresenter_Factory {
    /**
     * Arguments pass straight through in constructor order. holder must be non-null, because the
     * constructor subscribes to its attachedState() before returning.
     */
    public static CalendarPresenter create(StateStore dataStore,
                                           MyCalendarPresenter holder,
                                           CalendarDayLoader dataProvider,
                                           FertilityCalendarRepository fertilityRepository,
                                           CalendarViewModel viewModel,
                                           LifecycleProvider<ActivityEvent> lifecycle,
                                           PartialSyncService syncService) {
        return new CalendarPresenter(dataStore, holder, dataProvider, fertilityRepository, viewModel,
                lifecycle,
                syncService);
    }
}
