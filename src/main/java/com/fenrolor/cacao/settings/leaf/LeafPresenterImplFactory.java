/*
 * Builds LeafPresenterImpl objects for dependency injection by holding seven providers and passing
 * them, unresolved, to the presenter's constructor. Neither the factory nor newInstance calls
 * get() on any provider, so a dependency is resolved only when LeafPresenterImpl asks its provider
 * for it. The create method and the constructor both build the factory. get() delegates to the
 * static newInstance, which lets callers that already hold the providers build a presenter without
 * a factory object.
 */
package com.fenrolor.cacao.settings.leaf;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import app.firmware.SyncEventRecorder;

import javax.inject.Provider;

public final class LeafPresenterImplFactory implements Provider<LeafPresenterImpl> {

    /**
     * The seven providers are stored exactly as given, and none is checked for null here.
     */
    private final Provider<Context> contextProvider;
    private final Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider;
    private final Provider<LeafService> leafServiceProvider;
    private final Provider<LeafRepository> leafRepositoryProvider;
    private final Provider<LeafTimerRepository> timerRepositoryProvider;
    private final Provider<LeafAlarmRepository> alarmRepositoryProvider;
    private final Provider<SyncEventRecorder> syncManagerProvider;

    public LeafPresenterImplFactory(Provider<Context> contextProvider, Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider, Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<LeafTimerRepository> timerRepositoryProvider, Provider<LeafAlarmRepository> alarmRepositoryProvider, Provider<SyncEventRecorder> syncManagerProvider) {
        this.contextProvider = contextProvider;
        this.userSettingsRepositoryProvider = userSettingsRepositoryProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.timerRepositoryProvider = timerRepositoryProvider;
        this.alarmRepositoryProvider = alarmRepositoryProvider;
        this.syncManagerProvider = syncManagerProvider;
    }

    @Override
    public LeafPresenterImpl get() {
        // Each call constructs a fresh LeafPresenterImpl and nothing is cached, so two calls
        // return two distinct presenters.
        return newInstance(contextProvider, userSettingsRepositoryProvider, leafServiceProvider, leafRepositoryProvider, timerRepositoryProvider, alarmRepositoryProvider, syncManagerProvider);
    }

    public static LeafPresenterImplFactory create(Provider<Context> contextProvider, Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider, Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<LeafTimerRepository> timerRepositoryProvider, Provider<LeafAlarmRepository> alarmRepositoryProvider, Provider<SyncEventRecorder> syncManagerProvider) {
        return new LeafPresenterImplFactory(contextProvider, userSettingsRepositoryProvider, leafServiceProvider, leafRepositoryProvider, timerRepositoryProvider, alarmRepositoryProvider, syncManagerProvider);
    }

    /**
     * Passes the providers themselves rather than their values, in the order context, user
     * settings, service, leaf, timer, alarm and sync recorder, matching the LeafPresenterImpl
     * constructor.
     */
    public static LeafPresenterImpl newInstance(Provider<Context> contextProvider, Provider<LeafUserSettingsRepository> userSettingsRepositoryProvider, Provider<LeafService> leafServiceProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<LeafTimerRepository> timerRepositoryProvider, Provider<LeafAlarmRepository> alarmRepositoryProvider, Provider<SyncEventRecorder> syncManagerProvider) {
        return new LeafPresenterImpl(contextProvider, userSettingsRepositoryProvider, leafServiceProvider, leafRepositoryProvider, timerRepositoryProvider, alarmRepositoryProvider, syncManagerProvider);
    }
}
