package app.state;

import com.fenrolor.cacao.device.sync.DeviceSync;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.spring.model.SpringRepository;

/**
 * Each get() returns a new factory, and every factory shares the same three providers.
 */
public final class SyncStateProviderFactoryProvider implements we.a_2<SyncStateProviderFactory> {
    private final we.a_2<DeviceSync> leafProviderSource;
    private final we.a_2<LeafService> leafServiceSource;
    private final we.a_2<SpringRepository> springRepositorySource;


    public SyncStateProviderFactoryProvider(
            we.a_2<DeviceSync> leafProviderSource,
            we.a_2<LeafService> leafServiceSource,
            we.a_2<SpringRepository> springRepositorySource) {

        this.leafProviderSource = leafProviderSource;
        this.leafServiceSource = leafServiceSource;
        this.springRepositorySource = springRepositorySource;
    }

    /**
     * Only wraps the providers; none of them is resolved here.
     */
    public static SyncStateProviderFactoryProvider create(
            we.a_2<DeviceSync> leafProvider,
            we.a_2<LeafService> leafServiceProvider,
            we.a_2<SpringRepository> springRepositoryProvider) {

        return new SyncStateProviderFactoryProvider(leafProvider, leafServiceProvider, springRepositoryProvider);
    }

    public static SyncStateProviderFactory createFactory(
            we.a_2<DeviceSync> leafProvider,
            we.a_2<LeafService> leafServiceProvider,
            we.a_2<SpringRepository> springRepositoryProvider) {

        return new SyncStateProviderFactory(leafProvider, leafServiceProvider, springRepositoryProvider);
    }


    /**
     * The providers are resolved later, when the returned factory's create is called, not when
     * this factory is built.
     */
    @Override
    public SyncStateProviderFactory get() {

        return createFactory(
                leafProviderSource,
                leafServiceSource,
                springRepositorySource);
    }
}
