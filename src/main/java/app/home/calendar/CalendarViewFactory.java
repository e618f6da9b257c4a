/*
 * Provider for the calendar view. Each get() fetches a context from the context provider and asks
 * the component view for its view: a stored view is reused, and otherwise a new one is built on
 * every call.
 */
package app.home.calendar;

import android.content.Context;

import com.fenrolor.cacao.ui.home.view.MyCalendarView;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarViewFactory implements Provider<MyCalendarView> {
    private final CalendarPresenter.CalendarComponentView componentView;
    private final Provider<Context> contextProvider;

    public CalendarViewFactory(CalendarPresenter.CalendarComponentView componentView, Provider<Context> contextProvider) {
        this.componentView = componentView;
        this.contextProvider = contextProvider;
    }

    public static CalendarViewFactory create(CalendarPresenter.CalendarComponentView componentView,
                                             Provider<Context> contextProvider) {
        return new CalendarViewFactory(componentView, contextProvider);
    }

    public static MyCalendarView provideView(CalendarPresenter.CalendarComponentView componentView, Context context) {
        // A null result is rejected with NullPointerException instead of being injected.
        return Preconditions.checkNotNullFromProvides(componentView.createView(context));
    }

    @Override
    public MyCalendarView get() {
        return provideView(componentView, contextProvider.get());
    }
}
