/*
 * Provider that yields the CalendarConfig carried by one fixed CalendarComponentView. Each get()
 * reads the config from that view again.
 */
package app.home.calendar;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarSubcomponentBuilder_Factory implements Provider<CalendarPresenter.CalendarConfig> {
    private final CalendarPresenter.CalendarComponentView componentView;

    public CalendarSubcomponentBuilder_Factory(CalendarPresenter.CalendarComponentView componentView) {
        this.componentView = componentView;
    }

    public static CalendarPresenter.CalendarConfig provideBuilder(CalendarPresenter.CalendarComponentView componentView) {
        // checkNotNullFromProvides throws NullPointerException when the view holds no config, so
        // null is never handed to the consumer.
        return Preconditions.checkNotNullFromProvides(componentView.getConfig());
    }

    public static CalendarSubcomponentBuilder_Factory create(CalendarPresenter.CalendarComponentView componentView) {
        return new CalendarSubcomponentBuilder_Factory(componentView);
    }

    @Override
    public CalendarPresenter.CalendarConfig get() {
        return provideBuilder(componentView);
    }
}
