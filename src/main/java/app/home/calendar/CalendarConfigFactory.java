/*
 * Provider whose value comes from the component view given at construction. get calls that view's
 * getConfig each time rather than storing a config.
 */
package app.home.calendar;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the config of the calendar component view the subcomponent was built for.
 */
public final class CalendarConfigFactory implements Provider<CalendarPresenter.CalendarConfig> {
    private final CalendarPresenter.CalendarComponentView componentView;

    public CalendarConfigFactory(CalendarPresenter.CalendarComponentView componentView) {
        this.componentView = componentView;
    }

    public static CalendarConfigFactory create(CalendarPresenter.CalendarComponentView componentView) {
        return new CalendarConfigFactory(componentView);
    }

    /**
     * Throws NullPointerException when the view's getConfig returns null.
     */
    public static CalendarPresenter.CalendarConfig provideConfig(CalendarPresenter.CalendarComponentView componentView) {
        return Preconditions.checkNotNullFromProvides(componentView.getConfig());
    }

    @Override
    public CalendarPresenter.CalendarConfig get() {
        return provideConfig(componentView);
    }
}
