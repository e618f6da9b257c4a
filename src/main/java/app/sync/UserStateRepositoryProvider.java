/*
 * Supplies UserStateRepository instances for dependency injection by delegating to
 * RepositoryModule2.provideUserStateRepository. Each get() takes the factory from its provider.
 * The static helper runs the same creation without a provider instance. checkNotNullFromProvides
 * turns a null from the module into a NullPointerException instead of handing null to the
 * injection target.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.UserStateRepository;
import com.fenrolor.cacao.model.repository.UserStateRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserStateRepositoryProvider implements Provider<UserStateRepository> {
    private final RepositoryModule2 module;
    private final Provider<UserStateRepositoryFactory> factoryProvider;

    public UserStateRepositoryProvider(RepositoryModule2 module,
                                       Provider<UserStateRepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public UserStateRepository get() {
        // Nothing is cached: each call fetches the factory again and lets the module create a
        // repository.
        return provideUserStateRepository(module, factoryProvider.get());
    }

    public static UserStateRepositoryProvider create(RepositoryModule2 module,
                                                     Provider<UserStateRepositoryFactory> factoryProvider) {
        return new UserStateRepositoryProvider(module, factoryProvider);
    }

    public static UserStateRepository provideUserStateRepository(RepositoryModule2 instance,
                                                                 UserStateRepositoryFactory userStateRepositoryFactory) {
        UserStateRepository repository =
                instance.provideUserStateRepository(userStateRepositoryFactory);
        return Preconditions.checkNotNullFromProvides(repository);
    }
}
