/*
 * Supplies LeafFwVersionManager objects by delegating to RepositoryModule2.provideFirmwareUpdater.
 * get() resolves the leaf, firmware settings and firmware version repositories and the
 * LeafFwVersionManagerFactory from their providers. It passes them, with the module, to
 * provideFirmwareManager. That method checks the module's result with checkNotNullFromProvides, so
 * a null return becomes an exception instead of a null manager.
 */
package app.sync;

import com.fenrolor.cacao.leaf.LeafFwVersionManager;
import com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;

import dagger.internal.Preconditions;

public final class LeafFirmwareManagerFactory implements javax.inject.Provider<LeafFwVersionManager> {
    private final javax.inject.Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider;
    private final javax.inject.Provider<LeafFwVersionRepository> fwVersionRepositoryProvider;
    private final javax.inject.Provider<LeafFwVersionManagerFactory> leafEventProvider;
    private final javax.inject.Provider<LeafRepository> leafRepositoryProvider;
    /**
     * The module instance holds the creation logic; this class only gathers its arguments.
     */
    private final RepositoryModule2 module;

    /**
     * Argument order is module, leaf repository, settings repository, version repository, then the
     * LeafFwVersionManagerFactory provider kept in leafEventProvider; create uses the same order.
     */
    public LeafFirmwareManagerFactory(RepositoryModule2 module, javax.inject.Provider<LeafRepository> leafRepositoryProvider, javax.inject.Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider, javax.inject.Provider<LeafFwVersionRepository> fwVersionRepositoryProvider, javax.inject.Provider<LeafFwVersionManagerFactory> leafEventProvider) {
        this.module = module;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.fwSettingsRepositoryProvider = fwSettingsRepositoryProvider;
        this.fwVersionRepositoryProvider = fwVersionRepositoryProvider;
        this.leafEventProvider = leafEventProvider;
    }

    public static LeafFirmwareManagerFactory create(RepositoryModule2 module, javax.inject.Provider<LeafRepository> leafRepositoryProvider, javax.inject.Provider<LeafFwSettingsRepository> fwSettingsRepositoryProvider, javax.inject.Provider<LeafFwVersionRepository> fwVersionRepositoryProvider, javax.inject.Provider<LeafFwVersionManagerFactory> leafEventProvider) {
        return new LeafFirmwareManagerFactory(module, leafRepositoryProvider, fwSettingsRepositoryProvider, fwVersionRepositoryProvider, leafEventProvider);
    }

    public static LeafFwVersionManager provideFirmwareManager(RepositoryModule2 instance, LeafRepository leafRepository, LeafFwSettingsRepository fwSettingsRepository, LeafFwVersionRepository fwVersionRepository, LeafFwVersionManagerFactory leafEvent) {
        return Preconditions.checkNotNullFromProvides(instance.provideFirmwareUpdater(leafRepository, fwSettingsRepository, fwVersionRepository, leafEvent));
    }

    @Override
    public LeafFwVersionManager get() {
        // Every get() resolves the providers and calls the module method again. Whether the same
        // manager comes back is up to the module and the providers.
        return provideFirmwareManager(this.module, this.leafRepositoryProvider.get(), this.fwSettingsRepositoryProvider.get(), this.fwVersionRepositoryProvider.get(), this.leafEventProvider.get());
    }
}
