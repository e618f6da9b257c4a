/*
 * Supplies a UserCustomActivityRepository. On each get() it resolves both a
 * CustomActivityRepository and a factory from their providers, then passes them with the module to
 * RepositoryModule2.provideUserCustomActivityRepository. No instance is cached, so repeated calls
 * build again. Dagger's checkNotNullFromProvides throws a NullPointerException if the module
 * returns null.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserCustomActivityRepositoryProvider implements Provider<UserCustomActivityRepository> {
    private final RepositoryModule2 module;

    private final Provider<CustomActivityRepository> customActivityRepositoryProvider;

    private final Provider<UserCustomActivityRepositoryFactory> factoryProvider;

    public UserCustomActivityRepositoryProvider(RepositoryModule2 module, Provider<CustomActivityRepository> customActivityRepositoryProvider, Provider<UserCustomActivityRepositoryFactory> factoryProvider) {
        this.module = module;
        this.customActivityRepositoryProvider = customActivityRepositoryProvider;
        this.factoryProvider = factoryProvider;
    }

    public static UserCustomActivityRepositoryProvider create(RepositoryModule2 module, Provider<CustomActivityRepository> customActivityRepositoryProvider, Provider<UserCustomActivityRepositoryFactory> factoryProvider) {
        return new UserCustomActivityRepositoryProvider(module, customActivityRepositoryProvider, factoryProvider);
    }

    /**
     * Static form taking already-resolved dependencies; the argument order matches the module
     * method it forwards to.
     */
    public static UserCustomActivityRepository provideUserCustomActivityRepository(RepositoryModule2 instance, CustomActivityRepository customActivityRepository, UserCustomActivityRepositoryFactory factory) {
        return Preconditions.checkNotNullFromProvides(instance.provideUserCustomActivityRepository(customActivityRepository, factory));
    }

    @Override
    public UserCustomActivityRepository get() {
        return provideUserCustomActivityRepository(module, customActivityRepositoryProvider.get(), factoryProvider.get());
    }
}
