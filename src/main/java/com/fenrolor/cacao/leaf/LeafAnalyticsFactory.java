/*
 * Builds LeafAnalytics instances, taking the LeafService from the caller and the context and three
 * repositories from injected providers.
 */
package com.fenrolor.cacao.leaf;

import android.content.Context;

import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;

public final class LeafAnalyticsFactory {
    private final javax.inject.Provider<Context> context;
    private final javax.inject.Provider<LeafRepository> leafRepositoryProvider;
    private final javax.inject.Provider<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider;
    private final javax.inject.Provider<UserDataRepository> userDataRepositoryProvider;

    public LeafAnalyticsFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<LeafRepository> leafRepositoryProvider, javax.inject.Provider<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider, javax.inject.Provider<UserDataRepository> userDataRepositoryProvider) {
        context = contextProvider;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.leafUserSettingsRepositoryProvider = leafUserSettingsRepositoryProvider;
        this.userDataRepositoryProvider = userDataRepositoryProvider;
    }

    /**
     * Every provider is asked again on each call, so repositories are shared between LeafAnalytics
     * objects only if the providers return shared ones; the LeafAnalytics constructor is
     * package-private, so outside code goes through here.
     */
    public LeafAnalytics create(LeafService leafService) {
        return new LeafAnalytics(leafService, context.get(), leafRepositoryProvider.get(), leafUserSettingsRepositoryProvider.get(), userDataRepositoryProvider.get());
    }
}
