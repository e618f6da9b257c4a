/*
 * Supplies a LeafActivityAlertLevelMappingRepository for dependency injection by passing a factory
 * to RepositoryModule2. get() takes a new factory from its provider on every call and sends it,
 * with the module given at construction, through the static provide method. create() is the static
 * way to build the provider.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepository;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LeafActivityAlertLevelMappingRepositoryProvider implements Provider<LeafActivityAlertLevelMappingRepository> {
    private final RepositoryModule2 module;
    private final Provider<LeafActivityAlertLevelMappingRepositoryFactory> factoryProvider;

    public LeafActivityAlertLevelMappingRepositoryProvider(RepositoryModule2 module, Provider<LeafActivityAlertLevelMappingRepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public LeafActivityAlertLevelMappingRepository get() {
        return provideLeafActivityAlertLevelMappingRepository(module, factoryProvider.get());
    }

    public static LeafActivityAlertLevelMappingRepositoryProvider create(RepositoryModule2 module, Provider<LeafActivityAlertLevelMappingRepositoryFactory> factoryProvider) {
        return new LeafActivityAlertLevelMappingRepositoryProvider(module, factoryProvider);
    }

    public static LeafActivityAlertLevelMappingRepository provideLeafActivityAlertLevelMappingRepository(RepositoryModule2 instance, LeafActivityAlertLevelMappingRepositoryFactory argument) {
        // The module's result passes a null check, so a null repository raises an exception when
        // it is provided rather than later at use.
        return Preconditions.checkNotNullFromProvides(instance.provideLeafActivityAlertLevelMappingRepository(argument));
    }
}
