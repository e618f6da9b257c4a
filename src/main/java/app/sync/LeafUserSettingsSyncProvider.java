/*
 * Builds LeafUserSettingsSync instances for dependency injection. get() resolves the settings
 * repository, leaf repository and web service from their providers on every call and passes them
 * to newInstance. Each call therefore returns a new sync object rather than a shared one. create()
 * builds the provider, and newInstance can be called directly with ready dependencies.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.web.service.LeafWebService;

import javax.inject.Provider;

public final class LeafUserSettingsSyncProvider implements Provider<LeafUserSettingsSync> {
    private final Provider<LeafUserSettingsRepository> settingsRepositoryProvider;
    private final Provider<LeafRepository> leafRepositoryProvider;
    private final Provider<LeafWebService> leafWebServiceProvider;

    public LeafUserSettingsSyncProvider(Provider<LeafUserSettingsRepository> settingsRepositoryProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<LeafWebService> leafWebServiceProvider) {
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.leafWebServiceProvider = leafWebServiceProvider;
    }

    @Override
    public LeafUserSettingsSync get() {
        // Dependencies are resolved in the order the LeafUserSettingsSync constructor takes them.
        return newInstance(settingsRepositoryProvider.get(), leafRepositoryProvider.get(), leafWebServiceProvider.get());
    }

    public static LeafUserSettingsSyncProvider create(Provider<LeafUserSettingsRepository> settingsRepositoryProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<LeafWebService> leafWebServiceProvider) {
        return new LeafUserSettingsSyncProvider(settingsRepositoryProvider, leafRepositoryProvider, leafWebServiceProvider);
    }

    public static LeafUserSettingsSync newInstance(LeafUserSettingsRepository settingsRepository, LeafRepository leafRepository, LeafWebService leafWebService) {
        return new LeafUserSettingsSync(settingsRepository, leafRepository, leafWebService);
    }
}
