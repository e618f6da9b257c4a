package app.leaf.connect;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafAnalyticsFactory;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;

import we.a_2;

/**
 * Produces a new LeafAnalyticsFactory on each get call. The providers themselves are passed on,
 * not their values, so the factory decides when and how often each dependency is resolved.
 */
public final class LeafManagerProvider implements a_2<LeafAnalyticsFactory> {
    private final a_2<Context> contextProvider;

    private final a_2<LeafRepository> leafRepositoryProvider;

    private final a_2<LeafUserSettingsRepository> userSettingsProvider;

    private final a_2<UserDataRepository> userDataProvider;

    public LeafManagerProvider(
            a_2<Context> contextProvider,
            a_2<LeafRepository> leafRepositoryProvider,
            a_2<LeafUserSettingsRepository> userSettingsProvider,
            a_2<UserDataRepository> userDataProvider) {
        this.contextProvider = contextProvider;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.userDataProvider = userDataProvider;
    }

    public static LeafManagerProvider create(
            a_2<Context> contextProvider,
            a_2<LeafRepository> leafRepositoryProvider,
            a_2<LeafUserSettingsRepository> userSettingsProvider,
            a_2<UserDataRepository> userDataProvider
    ) {
        return new LeafManagerProvider(
                contextProvider,
                leafRepositoryProvider,
                userSettingsProvider,
                userDataProvider);
    }

    /**
     * Static, so it can be used without an instance. It forwards the four providers unchanged.
     */
    public static LeafAnalyticsFactory createManager(
            a_2<Context> contextProvider,
            a_2<LeafRepository> leafRepositoryProvider,
            a_2<LeafUserSettingsRepository> userSettingsProvider,
            a_2<UserDataRepository> userDataProvider
    ) {
        return new LeafAnalyticsFactory(
                contextProvider,
                leafRepositoryProvider,
                userSettingsProvider,
                userDataProvider);
    }

    @Override
    public LeafAnalyticsFactory get() {
        return createManager(contextProvider, leafRepositoryProvider, userSettingsProvider, userDataProvider);
    }
}
