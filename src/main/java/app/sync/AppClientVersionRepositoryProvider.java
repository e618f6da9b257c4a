/*
 * Supplies an AppClientVersionRepository for dependency injection by handing a factory to
 * RepositoryModule2. get() takes a factory from the factory provider on every call and passes it,
 * with the stored module, to the static provide method, so nothing is cached at this level.
 * create() and the static method let callers build the provider or reach the module directly.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.AppClientVersionRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppClientVersionRepositoryProvider implements Provider<AppClientVersionRepository> {
    private final RepositoryModule2 module;
    private final Provider<AppClientVersionRepositoryFactory> factoryProvider;

    public AppClientVersionRepositoryProvider(RepositoryModule2 module, Provider<AppClientVersionRepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public AppClientVersionRepository get() {
        return provideAppClientVersionRepository(module, factoryProvider.get());
    }

    public static AppClientVersionRepository provideAppClientVersionRepository(RepositoryModule2 instance, AppClientVersionRepositoryFactory argument) {
        // A null return from the module becomes an exception, so a null repository never reaches
        // the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideAppClientVersionRepository(argument));
    }

    public static AppClientVersionRepositoryProvider create(RepositoryModule2 module, Provider<AppClientVersionRepositoryFactory> factoryProvider) {
        return new AppClientVersionRepositoryProvider(module, factoryProvider);
    }
}
