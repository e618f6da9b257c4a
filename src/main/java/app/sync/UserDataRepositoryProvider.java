/*
 * Supplies a UserDataRepository by resolving a factory from its provider and passing it to
 * RepositoryModule2.provideUserDataRepository on each get(), with no caching. Dagger's
 * checkNotNullFromProvides throws a NullPointerException if the module returns null.
 */
package app.sync;

import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.model.sync.UserDataRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserDataRepositoryProvider implements Provider<UserDataRepository> {
    private final RepositoryModule2 module;

    private final Provider<UserDataRepositoryFactory> factoryProvider;

    public UserDataRepositoryProvider(RepositoryModule2 module, Provider<UserDataRepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static UserDataRepositoryProvider create(RepositoryModule2 module, Provider<UserDataRepositoryFactory> factoryProvider) {
        return new UserDataRepositoryProvider(module, factoryProvider);
    }

    /**
     * Static form for callers that already hold the module and the factory.
     */
    public static UserDataRepository provideUserDataRepository(RepositoryModule2 instance, UserDataRepositoryFactory factory) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserDataRepository(factory));
    }

    @Override
    public UserDataRepository get() {
        return provideUserDataRepository(module, factoryProvider.get());
    }
}
