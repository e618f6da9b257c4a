/*
 * Supplies LeafServiceFactory objects through the Provider interface. It holds the same nine
 * providers the LeafServiceFactory constructor takes, in the same order, and passes on the
 * providers themselves rather than their values. No dependency is therefore resolved when a
 * factory is made; resolution waits until LeafServiceFactory.create runs. create builds this
 * supplier, provide builds the factory, and get forwards the stored providers to provide, giving a
 * new factory on every call.
 */
package app.leaf.connect;

import app.alarm.AlarmHelper;

import android.content.Context;

import com.fenrolor.cacao.device.sync.DeviceSync;
import com.fenrolor.cacao.leaf.LeafAnalyticsFactory;
import com.fenrolor.cacao.web.service.LeafWebService;

import app.leaf.sync.LeafSyncRepositories;
import app.leaf.sync.LeafSyncTaskFactory;

import javax.inject.Provider;

public final class LeafServiceFactoryFactory implements Provider {
    /**
     * These are stored only to be forwarded, and this class never calls get on any of them.
     */
    private final Provider<Context> contextProvider;
    private final Provider<LeafAnalyticsFactory> leafAnalyticsFactoryProvider;
    private final Provider<LeafWebService> leafWebServiceProvider;
    private final Provider<LeafNameFunction> leafNameProvider;
    private final Provider<DeviceSync> deviceSyncProvider;
    private final Provider<LeafSyncTaskFactory> leafSyncTaskFactoryProvider;
    private final Provider<LeafSyncRepositories> leafSyncRepositoriesProvider;
    private final Provider<LeafConnection> leafConnectionProvider;
    private final Provider<AlarmHelper> alarmHelperProvider;

    /**
     * Parameters follow the LeafServiceFactory constructor order, not the field declaration order,
     * and are stored without null checks.
     */
    public LeafServiceFactoryFactory(
            Provider<Context> contextProvider,
            Provider<LeafWebService> leafWebServiceProvider,
            Provider<LeafConnection> leafConnectionProvider,
            Provider<LeafNameFunction> leafNameProvider,
            Provider<LeafSyncTaskFactory> leafSyncTaskFactoryProvider,
            Provider<LeafSyncRepositories> leafSyncRepositoriesProvider,
            Provider<LeafAnalyticsFactory> leafAnalyticsFactoryProvider,
            Provider<DeviceSync> deviceSyncProvider,
            Provider<AlarmHelper> alarmHelperProvider) {
        this.contextProvider = contextProvider;
        this.leafWebServiceProvider = leafWebServiceProvider;
        this.leafConnectionProvider = leafConnectionProvider;
        this.leafNameProvider = leafNameProvider;
        this.leafSyncTaskFactoryProvider = leafSyncTaskFactoryProvider;
        this.leafSyncRepositoriesProvider = leafSyncRepositoriesProvider;
        this.leafAnalyticsFactoryProvider = leafAnalyticsFactoryProvider;
        this.deviceSyncProvider = deviceSyncProvider;
        this.alarmHelperProvider = alarmHelperProvider;
    }

    /**
     * Static counterpart of the constructor, with the same parameter order.
     */
    public static LeafServiceFactoryFactory create(Provider<Context> contextProvider,
            Provider<LeafWebService> leafWebServiceProvider,
            Provider<LeafConnection> leafConnectionProvider,
            Provider<LeafNameFunction> leafNameProvider,
            Provider<LeafSyncTaskFactory> leafSyncTaskFactoryProvider,
            Provider<LeafSyncRepositories> leafSyncRepositoriesProvider,
            Provider<LeafAnalyticsFactory> leafAnalyticsFactoryProvider,
            Provider<DeviceSync> deviceSyncProvider,
            Provider<AlarmHelper> alarmHelperProvider) {
        return new LeafServiceFactoryFactory(contextProvider, leafWebServiceProvider, leafConnectionProvider, leafNameProvider, leafSyncTaskFactoryProvider,
                leafSyncRepositoriesProvider, leafAnalyticsFactoryProvider, deviceSyncProvider, alarmHelperProvider);
    }

    /**
     * Wraps the providers unresolved and calls get on none of them, so building a factory does no
     * dependency work.
     */
    public static LeafServiceFactory provide(Provider<Context> contextProvider,
            Provider<LeafWebService> leafWebServiceProvider,
            Provider<LeafConnection> leafConnectionProvider,
            Provider<LeafNameFunction> leafNameProvider,
            Provider<LeafSyncTaskFactory> leafSyncTaskFactoryProvider,
            Provider<LeafSyncRepositories> leafSyncRepositoriesProvider,
            Provider<LeafAnalyticsFactory> leafAnalyticsFactoryProvider,
            Provider<DeviceSync> deviceSyncProvider,
            Provider<AlarmHelper> alarmHelperProvider) {
        return new LeafServiceFactory(contextProvider, leafWebServiceProvider, leafConnectionProvider, leafNameProvider, leafSyncTaskFactoryProvider,
                leafSyncRepositoriesProvider, leafAnalyticsFactoryProvider, deviceSyncProvider, alarmHelperProvider);
    }

    @Override
    public LeafServiceFactory get() {
        // Returns a distinct LeafServiceFactory on each call, but every one of them shares these
        // same provider objects.
        return provide(this.contextProvider, this.leafWebServiceProvider, this.leafConnectionProvider,
                this.leafNameProvider, this.leafSyncTaskFactoryProvider, this.leafSyncRepositoriesProvider,
                this.leafAnalyticsFactoryProvider, this.deviceSyncProvider, this.alarmHelperProvider);
    }
}
