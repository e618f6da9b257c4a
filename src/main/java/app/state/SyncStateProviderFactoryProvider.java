/*
 * A javax.inject.Provider for SyncStateProviderFactory that holds three dependency providers and
 * wraps them in a new factory on each request. The static create builds this provider, while
 * createFactory builds a factory directly from the same three providers.
 */
package app.state;

import com.fenrolor.cacao.device.sync.DeviceSync;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.spring.model.SpringRepository;

public final class SyncStateProviderFactoryProvider implements javax.inject.Provider<SyncStateProviderFactory> {
    private final javax.inject.Provider<DeviceSync> leafProviderSource;
    private final javax.inject.Provider<LeafService> leafServiceSource;
    private final javax.inject.Provider<SpringRepository> springRepositorySource;


    public SyncStateProviderFactoryProvider(
            javax.inject.Provider<DeviceSync> leafProviderSource,
            javax.inject.Provider<LeafService> leafServiceSource,
            javax.inject.Provider<SpringRepository> springRepositorySource) {

        this.leafProviderSource = leafProviderSource;
        this.leafServiceSource = leafServiceSource;
        this.springRepositorySource = springRepositorySource;
    }

    public static SyncStateProviderFactoryProvider create(
            javax.inject.Provider<DeviceSync> leafProvider,
            javax.inject.Provider<LeafService> leafServiceProvider,
            javax.inject.Provider<SpringRepository> springRepositoryProvider) {

        return new SyncStateProviderFactoryProvider(leafProvider, leafServiceProvider, springRepositoryProvider);
    }

    public static SyncStateProviderFactory createFactory(
            javax.inject.Provider<DeviceSync> leafProvider,
            javax.inject.Provider<LeafService> leafServiceProvider,
            javax.inject.Provider<SpringRepository> springRepositoryProvider) {

        return new SyncStateProviderFactory(leafProvider, leafServiceProvider, springRepositoryProvider);
    }


    /**
     * Returns a new factory on every call. The held providers are passed on without calling get()
     * here, so the dependencies are only resolved later, when the factory's create is called.
     */
    @Override
    public SyncStateProviderFactory get() {

        return createFactory(
                leafProviderSource,
                leafServiceSource,
                springRepositorySource);
    }
}
