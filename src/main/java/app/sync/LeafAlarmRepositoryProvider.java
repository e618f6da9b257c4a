/*
 * Supplies a LeafAlarmRepository for dependency injection. Each get() takes a factory from its
 * provider and has RepositoryModule2 build the repository from it, with no caching here.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafAlarmRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeafAlarmRepositoryProvider implements Provider<LeafAlarmRepository> {
    private final RepositoryModule2 module;
    private final Provider<LeafAlarmRepositoryFactory> factoryProvider;

    public LeafAlarmRepositoryProvider(RepositoryModule2 module, Provider<LeafAlarmRepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public LeafAlarmRepository get() {
        return provideLeafAlarmRepository(module, factoryProvider.get());
    }

    public static LeafAlarmRepositoryProvider create(RepositoryModule2 module, Provider<LeafAlarmRepositoryFactory> factoryProvider) {
        return new LeafAlarmRepositoryProvider(module, factoryProvider);
    }

    public static LeafAlarmRepository provideLeafAlarmRepository(RepositoryModule2 instance, LeafAlarmRepositoryFactory argument) {
        // A null return from the module is rejected with an exception.
        return Preconditions.checkNotNullFromProvides(instance.provideLeafAlarmRepository(argument));
    }
}
