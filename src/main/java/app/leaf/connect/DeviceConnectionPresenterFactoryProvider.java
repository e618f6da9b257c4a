/*
 * Supplies DeviceConnectionPresenterFactory through the javax.inject Provider interface and holds
 * the three providers the factory needs. get builds a new factory on every call through
 * createFactory. Each factory then reads the providers again for every presenter it creates, so
 * nothing is cached at either level.
 */
package app.leaf.connect;

import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafRepository;

import javax.inject.Provider;

public final class DeviceConnectionPresenterFactoryProvider  implements Provider<DeviceConnectionPresenterFactory> {
    private final Provider<LeafRepository> repositoryProvider;

    private final Provider<LeafService> leafServiceProvider;

    private final Provider<LeafConnection> leafConnectionProvider;

    public DeviceConnectionPresenterFactoryProvider(
            Provider<LeafRepository> repositoryProvider,
            Provider<LeafService> leafServiceProvider,
            Provider<LeafConnection> leafConnectionProvider) {
        this.repositoryProvider = repositoryProvider;
        this.leafServiceProvider = leafServiceProvider;
        this.leafConnectionProvider = leafConnectionProvider;
    }

    /**
     * Wraps the providers in a new provider instance without resolving any of them.
     */
    public static DeviceConnectionPresenterFactoryProvider create(
            Provider<LeafRepository> repositoryProvider,
            Provider<LeafService> leafServiceProvider,
            Provider<LeafConnection> leafConnectionProvider
    ) {
        return new DeviceConnectionPresenterFactoryProvider(
                repositoryProvider, leafServiceProvider, leafConnectionProvider);
    }

    /**
     * Builds a factory directly from providers, so it can be used without a provider instance; get
     * delegates here.
     */
    public static DeviceConnectionPresenterFactory createFactory(
            Provider<LeafRepository> repositoryProvider,
            Provider<LeafService> leafServiceProvider,
            Provider<LeafConnection> leafConnectionProvider
    ) {
        return new DeviceConnectionPresenterFactory(repositoryProvider, leafServiceProvider, leafConnectionProvider);
    }

    @Override
    public DeviceConnectionPresenterFactory get() {
        return createFactory(repositoryProvider, leafServiceProvider, leafConnectionProvider);
    }
}
