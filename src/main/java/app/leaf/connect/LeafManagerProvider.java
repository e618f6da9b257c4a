/*
 * Supplies LeafAnalyticsFactory through the javax.inject Provider interface. It passes its four
 * providers (context, leaf repository, user settings, user data) through as providers rather than
 * as resolved values. get creates a new LeafAnalyticsFactory on every call. Each dependency is
 * therefore looked up only when that factory itself calls get on the matching provider.
 */
package app.leaf.connect;

import android.content.Context;

import com.fenrolor.cacao.leaf.LeafAnalyticsFactory;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;

import javax.inject.Provider;

public final class LeafManagerProvider implements Provider<LeafAnalyticsFactory> {
    private final Provider<Context> contextProvider;

    private final Provider<LeafRepository> leafRepositoryProvider;

    private final Provider<LeafUserSettingsRepository> userSettingsProvider;

    private final Provider<UserDataRepository> userDataProvider;

    public LeafManagerProvider(
            Provider<Context> contextProvider,
            Provider<LeafRepository> leafRepositoryProvider,
            Provider<LeafUserSettingsRepository> userSettingsProvider,
            Provider<UserDataRepository> userDataProvider) {
        this.contextProvider = contextProvider;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.userSettingsProvider = userSettingsProvider;
        this.userDataProvider = userDataProvider;
    }

    /**
     * Wraps the four providers in a new provider without resolving any of them.
     */
    public static LeafManagerProvider create(
            Provider<Context> contextProvider,
            Provider<LeafRepository> leafRepositoryProvider,
            Provider<LeafUserSettingsRepository> userSettingsProvider,
            Provider<UserDataRepository> userDataProvider
    ) {
        return new LeafManagerProvider(
                contextProvider,
                leafRepositoryProvider,
                userSettingsProvider,
                userDataProvider);
    }

    /**
     * Passes the providers themselves, not their values, so the factory decides when each
     * dependency is created.
     */
    public static LeafAnalyticsFactory createManager(
            Provider<Context> contextProvider,
            Provider<LeafRepository> leafRepositoryProvider,
            Provider<LeafUserSettingsRepository> userSettingsProvider,
            Provider<UserDataRepository> userDataProvider
    ) {
        return new LeafAnalyticsFactory(
                contextProvider,
                leafRepositoryProvider,
                userSettingsProvider,
                userDataProvider);
    }

    /**
     * No caching: two calls return two separate factories.
     */
    @Override
    public LeafAnalyticsFactory get() {
        return createManager(contextProvider, leafRepositoryProvider, userSettingsProvider, userDataProvider);
    }
}
