package app.leaf.connect;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;

import we.a_2;

/**
 * Hands out a new DeviceConnectionPresenterFactory on every get call. All of these factories share
 * the same three dependency providers, so whether instances are shared is decided by those
 * providers, not here.
 */
public final class DeviceConnectionPresenterFactoryProvider  implements a_2<DeviceConnectionPresenterFactory> {
    private final a_2<LeafRepository> repositoryProvider;

    private final a_2<LeafService> leafServiceProvider;

    private final a_2<LeafConnection> leafConnectionProvider;

    public DeviceConnectionPresenterFactoryProvider(
            a_2<LeafRepository> repositoryProvider,
            a_2<LeafService> leafServiceProvider,
            a_2<LeafConnection> leafConnectionProvider) {
        this.repositoryProvider = repositoryProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.leafConnectionProvider = leafConnectionProvider;
    }

    public static DeviceConnectionPresenterFactoryProvider create(
            a_2<LeafRepository> repositoryProvider,
            a_2<LeafService> leafServiceProvider,
            a_2<LeafConnection> leafConnectionProvider
    ) {
        return new DeviceConnectionPresenterFactoryProvider(
                repositoryProvider, leafServiceProvider, leafConnectionProvider);
    }

    /**
     * Static, so a factory can be built from the three providers without first creating this
     * provider.
     */
    public static DeviceConnectionPresenterFactory createFactory(
            a_2<LeafRepository> repositoryProvider,
            a_2<LeafService> leafServiceProvider,
            a_2<LeafConnection> leafConnectionProvider
    ) {
        return new DeviceConnectionPresenterFactory(repositoryProvider, leafServiceProvider, leafConnectionProvider);
    }

    @Override
    public DeviceConnectionPresenterFactory get() {
        return createFactory(repositoryProvider, leafServiceProvider, leafConnectionProvider);
    }
}
