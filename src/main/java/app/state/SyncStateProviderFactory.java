package app.state;

import com.fenrolor.cacao.device.sync.DeviceSync;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.spring.model.SpringRepository;

/**
 * Builds a SyncStateProvider from per-call sources and store. The other dependencies are fetched
 * from providers on each create call.
 */
public final class SyncStateProviderFactory {
    private final we.a_2<DeviceSync> leafProvider;
    private final we.a_2<LeafService> leafServiceProvider;
    private final we.a_2<SpringRepository> springRepositoryProvider;


    public SyncStateProviderFactory(
            we.a_2<DeviceSync> leafProvider,
            we.a_2<LeafService> leafServiceProvider,
            we.a_2<SpringRepository> springRepositoryProvider) {

        this.leafProvider = leafProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.springRepositoryProvider = springRepositoryProvider;
    }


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
