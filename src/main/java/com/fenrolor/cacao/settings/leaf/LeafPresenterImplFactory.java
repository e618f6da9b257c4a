package com.fenrolor.cacao.settings.leaf;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;

import app.firmware.SyncEventRecorder;

import we.a_2;

/**
 * Every get() builds a new LeafPresenterImpl; nothing is cached here.
 */
public final class LeafPresenterImplFactory implements a_2<LeafPresenterImpl> {

    private final a_2<Context> contextProvider;
    private final a_2<LeafUserSettingsRepository> userSettingsRepositoryProvider;
    private final a_2<LeafService> leafServiceProvider;
    private final a_2<LeafRepository> leafRepositoryProvider;
    private final a_2<LeafTimerRepository> timerRepositoryProvider;
    private final a_2<LeafAlarmRepository> alarmRepositoryProvider;
    private final a_2<SyncEventRecorder> syncManagerProvider;

    public LeafPresenterImplFactory(a_2<Context> contextProvider, a_2<LeafUserSettingsRepository> userSettingsRepositoryProvider, a_2<LeafService> leafServiceProvider, a_2<LeafRepository> leafRepositoryProvider, a_2<LeafTimerRepository> timerRepositoryProvider, a_2<LeafAlarmRepository> alarmRepositoryProvider, a_2<SyncEventRecorder> syncManagerProvider) {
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
        // Hands over the providers themselves, not their values, so none of the seven dependencies
        // is fetched here. LeafPresenterImpl decides when each get() runs.
        return newInstance(contextProvider, userSettingsRepositoryProvider, leafServiceProvider, leafRepositoryProvider, timerRepositoryProvider, alarmRepositoryProvider, syncManagerProvider);
    }

    public static LeafPresenterImplFactory create(a_2<Context> contextProvider, a_2<LeafUserSettingsRepository> userSettingsRepositoryProvider, a_2<LeafService> leafServiceProvider, a_2<LeafRepository> leafRepositoryProvider, a_2<LeafTimerRepository> timerRepositoryProvider, a_2<LeafAlarmRepository> alarmRepositoryProvider, a_2<SyncEventRecorder> syncManagerProvider) {
        return new LeafPresenterImplFactory(contextProvider, userSettingsRepositoryProvider, leafServiceProvider, leafRepositoryProvider, timerRepositoryProvider, alarmRepositoryProvider, syncManagerProvider);
    }

    /**
     * This is the one place the constructor is called. The argument order must follow
     * LeafPresenterImpl's constructor.
     */
    public static LeafPresenterImpl newInstance(a_2<Context> contextProvider, a_2<LeafUserSettingsRepository> userSettingsRepositoryProvider, a_2<LeafService> leafServiceProvider, a_2<LeafRepository> leafRepositoryProvider, a_2<LeafTimerRepository> timerRepositoryProvider, a_2<LeafAlarmRepository> alarmRepositoryProvider, a_2<SyncEventRecorder> syncManagerProvider) {
        return new LeafPresenterImpl(contextProvider, userSettingsRepositoryProvider, leafServiceProvider, leafRepositoryProvider, timerRepositoryProvider, alarmRepositoryProvider, syncManagerProvider);
    }
}
