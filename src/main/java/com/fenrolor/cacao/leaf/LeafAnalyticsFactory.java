package com.fenrolor.cacao.leaf;

import android.content.Context;

import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;

/**
 * Creates LeafAnalytics with a LeafService given by the caller; context and repositories come from
 * providers.
 */
public final class LeafAnalyticsFactory {
    private final we.a_2<Context> context;
    private final we.a_2<LeafRepository> leafRepositoryProvider;
    private final we.a_2<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider;
    private final we.a_2<UserDataRepository> userDataRepositoryProvider;

    public LeafAnalyticsFactory(we.a_2<Context> contextProvider, we.a_2<LeafRepository> leafRepositoryProvider, we.a_2<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider, we.a_2<UserDataRepository> userDataRepositoryProvider) {
        context = contextProvider;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.leafUserSettingsRepositoryProvider = leafUserSettingsRepositoryProvider;
        this.userDataRepositoryProvider = userDataRepositoryProvider;
    }

    /**
     * Each call reads every provider again and returns a new LeafAnalytics; this factory keeps no
     * instance.
     */
    public LeafAnalytics create(LeafService leafService) {
        return new LeafAnalytics(leafService, context.get(), leafRepositoryProvider.get(), leafUserSettingsRepositoryProvider.get(), userDataRepositoryProvider.get());
    }
}
