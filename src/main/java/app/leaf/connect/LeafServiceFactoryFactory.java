package app.leaf.connect;

import app.alarm.AlarmHelper;

import android.content.Context;

import com.fenrolor.cacao.device.sync.DeviceSync;
import com.fenrolor.cacao.leaf.LeafAnalyticsFactory;
import com.fenrolor.cacao.web.service.LeafWebService;

import app.leaf.sync.LeafSyncRepositories;
import app.leaf.sync.LeafSyncTaskFactory;

import javax.inject.Provider;

/**
 * Hands the providers themselves to LeafServiceFactory, so none is resolved until its create runs.
 */
public final class LeafServiceFactoryFactory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<LeafAnalyticsFactory> leafControllerProvider;
    private final Provider<LeafWebService> leafWebServiceProvider;
    private final Provider<LeafNameFunction> leafNameProvider;
    private final Provider<DeviceSync> syncJobProvider;
    private final Provider<LeafSyncTaskFactory> syncServiceProvider;
    private final Provider<LeafSyncRepositories> fileAccessProvider;
    private final Provider<LeafConnection> sessionProvider;
    private final Provider<AlarmHelper> clockProvider;

    /**
     * Parameter order matches LeafServiceFactory's constructor, which it forwards to unchanged.
     */
    public LeafServiceFactoryFactory(
            Provider<Context> provider,
            Provider<LeafWebService> provider2,
            Provider<LeafConnection> provider3,
            Provider<LeafNameFunction> provider4,
            Provider<LeafSyncTaskFactory> provider5,
            Provider<LeafSyncRepositories> provider6,
            Provider<LeafAnalyticsFactory> provider7,
            Provider<DeviceSync> provider8,
            Provider<AlarmHelper> provider9) {
        this.contextProvider = provider;
        this.leafWebServiceProvider = provider2;
        this.sessionProvider = provider3;
        this.leafNameProvider = provider4;
        this.syncServiceProvider = provider5;
        this.fileAccessProvider = provider6;
        this.leafControllerProvider = provider7;
        this.syncJobProvider = provider8;
        this.clockProvider = provider9;
    }

    public static LeafServiceFactoryFactory create(Provider<Context> provider,
            Provider<LeafWebService> provider2,
            Provider<LeafConnection> provider3,
            Provider<LeafNameFunction> provider4,
            Provider<LeafSyncTaskFactory> provider5,
            Provider<LeafSyncRepositories> provider6,
            Provider<LeafAnalyticsFactory> provider7,
            Provider<DeviceSync> provider8,
            Provider<AlarmHelper> provider9) {
        return new LeafServiceFactoryFactory(provider, provider2, provider3, provider4, provider5,
                provider6, provider7, provider8, provider9);
    }

    public static LeafServiceFactory provide(Provider<Context> provider,
            Provider<LeafWebService> provider2,
            Provider<LeafConnection> provider3,
            Provider<LeafNameFunction> provider4,
            Provider<LeafSyncTaskFactory> provider5,
            Provider<LeafSyncRepositories> provider6,
            Provider<LeafAnalyticsFactory> provider7,
            Provider<DeviceSync> provider8,
            Provider<AlarmHelper> provider9) {
        return new LeafServiceFactory(provider, provider2, provider3, provider4, provider5,
                provider6, provider7, provider8, provider9);
    }

    @Override
    public LeafServiceFactory get() {
        // Each get() returns a new LeafServiceFactory.
        return provide(this.contextProvider, this.leafWebServiceProvider, this.sessionProvider,
                this.leafNameProvider, this.syncServiceProvider, this.fileAccessProvider,
                this.leafControllerProvider, this.syncJobProvider, this.clockProvider);
    }
}
