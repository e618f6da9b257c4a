/*
 * Supplies a UserConfigRepository by resolving a factory from its provider and handing it to
 * RepositoryModule2.provideUserConfigRepository on each get(), with no caching. A null result from
 * the module method makes Dagger's checkNotNullFromProvides throw a NullPointerException.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserConfigRepositoryProvider implements Provider<UserConfigRepository> {
    private final RepositoryModule2 module;

    private final Provider<UserConfigRepositoryFactory> factoryProvider;

    public UserConfigRepositoryProvider(RepositoryModule2 module, Provider<UserConfigRepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static UserConfigRepositoryProvider create(RepositoryModule2 module, Provider<UserConfigRepositoryFactory> factoryProvider) {
        return new UserConfigRepositoryProvider(module, factoryProvider);
    }

    /**
     * Static form for callers that already hold the module and the factory.
     */
    public static UserConfigRepository provideUserConfigRepository(RepositoryModule2 instance, UserConfigRepositoryFactory factory) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserConfigRepository(factory));
    }

    @Override
    public UserConfigRepository get() {
        return provideUserConfigRepository(module, factoryProvider.get());
    }
}
