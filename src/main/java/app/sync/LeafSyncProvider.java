/*
 * Supplies LeafTimerSyncer instances for dependency injection. get() asks each of its four
 * providers for a dependency and passes them to provideLeafSync, which calls the LeafTimerSyncer
 * constructor. Nothing is cached here, so each get() builds a new syncer; whether the dependencies
 * are shared depends on the providers handed in.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.fenrolor.cacao.web.service.SyncWebService;

import javax.inject.Provider;

public final class LeafSyncProvider implements Provider<LeafTimerSyncer> {
    private final Provider<LeafTimerRepository> leafTimerRepositoryProvider;

    private final Provider<LeafRepository> leafRepositoryProvider;

    private final Provider<SyncWebService> syncWebServiceProvider;

    private final Provider<LeafWebService> leafWebServiceProvider;

    public LeafSyncProvider(Provider<LeafTimerRepository> leafTimerRepositoryProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<SyncWebService> syncWebServiceProvider, Provider<LeafWebService> leafWebServiceProvider) {
        this.leafTimerRepositoryProvider = leafTimerRepositoryProvider;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.syncWebServiceProvider = syncWebServiceProvider;
        this.leafWebServiceProvider = leafWebServiceProvider;
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static LeafSyncProvider create(Provider<LeafTimerRepository> leafTimerRepositoryProvider, Provider<LeafRepository> leafRepositoryProvider, Provider<SyncWebService> syncWebServiceProvider, Provider<LeafWebService> leafWebServiceProvider) {
        return new LeafSyncProvider(leafTimerRepositoryProvider, leafRepositoryProvider, syncWebServiceProvider, leafWebServiceProvider);
    }

    /**
     * Builds a syncer directly from dependencies that are already resolved, with no providers
     * involved; get() also goes through it.
     */
    public static LeafTimerSyncer provideLeafSync(LeafTimerRepository leafTimerRepository,
                                                  LeafRepository leafRepository,
                                                  SyncWebService syncWebService,
                                                  LeafWebService leafWebService) {
        return new LeafTimerSyncer(leafTimerRepository, leafRepository, syncWebService, leafWebService);
    }

    @Override
    public LeafTimerSyncer get() {
        return provideLeafSync(leafTimerRepositoryProvider.get(), leafRepositoryProvider.get(), syncWebServiceProvider.get(), leafWebServiceProvider.get());
    }
}
