/*
 * Provider that builds a new CalendarViewModel on every get(), pulling the state store and the
 * component config from their providers at that moment.
 */
package app.home.calendar;

import app.state.StateStore;

import javax.inject.Provider;

public final class CalendarViewModel_Factory implements Provider<CalendarViewModel> {
    private final Provider<StateStore> dataStoreProvider;
    private final Provider<CalendarPresenter.CalendarConfig> builderProvider;

    public CalendarViewModel_Factory(Provider<StateStore> dataStoreProvider,
                                     Provider<CalendarPresenter.CalendarConfig> builderProvider) {
        this.dataStoreProvider = dataStoreProvider;
        this.builderProvider = builderProvider;
    }

    public static CalendarViewModel_Factory create(Provider<StateStore> dataStoreProvider,
                                                   Provider<CalendarPresenter.CalendarConfig> builderProvider) {
        return new CalendarViewModel_Factory(dataStoreProvider, builderProvider);
    }

    /**
     * Static form usable without a provider instance. The view model reads both config flags in
     * its constructor, so builder must be non-null.
     */
    public static CalendarViewModel provideViewModel(StateStore dataStore, CalendarPresenter.CalendarConfig builder) {
        return new CalendarViewModel(dataStore, builder);
    }

    @Override
    public CalendarViewModel get() {
        return provideViewModel(dataStoreProvider.get(), builderProvider.get());
    }
}
