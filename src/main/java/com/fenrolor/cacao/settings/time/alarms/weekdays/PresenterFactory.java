package com.fenrolor.cacao.settings.time.alarms.weekdays;

import android.content.Context;

import com.fenrolor.cacao.time.model.TimeRepository;

import we.a_2;

/**
 * Holds providers, not values. Context and repository are fetched on every createPresenter call,
 * so each presenter gets what the providers return at that moment.
 */
public final class PresenterFactory {

    private final a_2<Context> contextProvider;
    private final a_2<TimeRepository> timeRepositoryProvider;

    public PresenterFactory(
            a_2<Context> contextProvider,
            a_2<TimeRepository> timeRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.timeRepositoryProvider = timeRepositoryProvider;
    }

    public TimeWeekDaysScreen.Presenter createPresenter(long timeId, long alarmId) {
        return new TimeWeekDaysScreen.Presenter(
                timeId, alarmId, contextProvider.get(), timeRepositoryProvider.get());
    }
}
