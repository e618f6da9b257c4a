/*
 * Builds SyncStateProvider instances by joining the sources and store given by the caller with
 * collaborators taken from injected providers.
 */
package app.state;

import com.fenrolor.cacao.device.sync.DeviceSync;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.spring.model.SpringRepository;

public final class SyncStateProviderFactory {
    private final javax.inject.Provider<DeviceSync> leafProvider;
    private final javax.inject.Provider<LeafService> leafServiceProvider;
    private final javax.inject.Provider<SpringRepository> springRepositoryProvider;


    public SyncStateProviderFactory(
            javax.inject.Provider<DeviceSync> leafProvider,
            javax.inject.Provider<LeafService> leafServiceProvider,
            javax.inject.Provider<SpringRepository> springRepositoryProvider) {

        this.leafProvider = leafProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.springRepositoryProvider = springRepositoryProvider;
    }


    /**
     * Calls get() on each provider per call, so whether instances are shared between providers
     * depends on how those providers scope them.
     */
    public SyncStateProvider create(SyncStateProvider.SyncSources sources,
                                    StateStore store) {

        return new SyncStateProvider(
                sources,
                store,
                leafProvider.get(),
                leafServiceProvider.get(),
                springRepositoryProvider.get()
        );
    }

}
