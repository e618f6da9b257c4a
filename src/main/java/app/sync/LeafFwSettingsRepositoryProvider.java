/*
 * Supplies LeafFwSettingsRepository objects by passing a LeafFwSettingsRepositoryFactory from its
 * provider to RepositoryModule2.provideLeafFwSettingsRepository.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepositoryFactory;

import dagger.internal.Preconditions;

public final class LeafFwSettingsRepositoryProvider implements javax.inject.Provider<LeafFwSettingsRepository> {
    private final javax.inject.Provider<LeafFwSettingsRepositoryFactory> factoryProvider;
    private final RepositoryModule2 module;

    public LeafFwSettingsRepositoryProvider(RepositoryModule2 module, javax.inject.Provider<LeafFwSettingsRepositoryFactory> factoryProvider) {
        this.module = module;
        this.factoryProvider = factoryProvider;
    }

    public static LeafFwSettingsRepositoryProvider create(RepositoryModule2 module, javax.inject.Provider<LeafFwSettingsRepositoryFactory> factoryProvider) {
        return new LeafFwSettingsRepositoryProvider(module, factoryProvider);
    }

    public static LeafFwSettingsRepository provideRepository(RepositoryModule2 instance, LeafFwSettingsRepositoryFactory factory) {
        // checkNotNullFromProvides turns a null from the module into an exception, so get() never
        // returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideLeafFwSettingsRepository(factory));
    }

    @Override
    public LeafFwSettingsRepository get() {
        // The factory provider is resolved again on each call before the module is asked.
        return provideRepository(this.module, this.factoryProvider.get());
    }
}
