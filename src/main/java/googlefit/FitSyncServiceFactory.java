/*
 * javax.inject Provider that builds a FitSyncService from a context provider and a user-config
 * repository provider. Every get call asks both providers again and returns a new service, so this
 * factory holds no instance of its own; caching depends on the providers passed in. newInstance
 * offers the same construction without providers.
 */
package googlefit;

import android.content.Context;

import com.fenrolor.cacao.model.repository.UserConfigRepository;

public final class FitSyncServiceFactory implements javax.inject.Provider<FitSyncService> {

    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<UserConfigRepository> repositoryProvider;

    public FitSyncServiceFactory(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<UserConfigRepository> repositoryProvider) {
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static FitSyncServiceFactory create(javax.inject.Provider<Context> contextProvider, javax.inject.Provider<UserConfigRepository> repositoryProvider) {
        return new FitSyncServiceFactory(contextProvider, repositoryProvider);
    }

    /**
     * Static construction path used by get, callable directly when the dependencies are already at
     * hand.
     */
    public static FitSyncService newInstance(Context context, UserConfigRepository repository) {
        return new FitSyncService(context, repository);
    }

    @Override
    public FitSyncService get() {
        // Both providers are queried on every call, in context-then-repository order.
        return newInstance(contextProvider.get(), repositoryProvider.get());
    }

}
