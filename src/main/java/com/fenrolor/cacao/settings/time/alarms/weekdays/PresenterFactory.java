/*
 * Builds a week-days Presenter for a given time id and alarm id, pulling a Context and a
 * TimeRepository from its providers at that moment.
 */
package com.fenrolor.cacao.settings.time.alarms.weekdays;

import android.content.Context;

import com.fenrolor.cacao.time.model.TimeRepository;

import javax.inject.Provider;

public final class PresenterFactory {

    private final Provider<Context> contextProvider;
    private final Provider<TimeRepository> timeRepositoryProvider;

    public PresenterFactory(
            Provider<Context> contextProvider,
            Provider<TimeRepository> timeRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.timeRepositoryProvider = timeRepositoryProvider;
    }

    public TimeWeekDaysScreen.Presenter createPresenter(long timeId, long alarmId) {
        // Calls get() on both providers for every presenter, so the instances handed over follow
        // the providers' own binding scope.
        return new TimeWeekDaysScreen.Presenter(
                timeId, alarmId, contextProvider.get(), timeRepositoryProvider.get());
    }
}
