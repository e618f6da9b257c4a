package app.leaf.connect;

import alarm.AlarmHelper;

import android.content.Context;

import com.fenrolor.cacao.device.sync.DeviceSync;
import com.fenrolor.cacao.leaf.LeafAnalyticsFactory;
import com.fenrolor.cacao.web.service.LeafWebService;

import leafsync.LeafFileAccess;
import app.leaf.sync.LeafSyncTaskFactory;

import we.a_2;

/**
 * Hands the providers themselves to LeafServiceFactory, so none is resolved until its create runs.
 */
public final class LeafServiceFactoryFactory implements a_2 {
    private final a_2<Context> contextProvider;
    private final a_2<LeafAnalyticsFactory> leafControllerProvider;
    private final a_2<LeafWebService> leafWebServiceProvider;
    private final a_2<LeafNameFunction> leafNameProvider;
    private final a_2<DeviceSync> syncJobProvider;
    private final a_2<LeafSyncTaskFactory> syncServiceProvider;
    private final a_2<LeafFileAccess> fileAccessProvider;
    private final a_2<LeafSession> sessionProvider;
    private final a_2<AlarmHelper> clockProvider;

    /**
     * Parameter order matches LeafServiceFactory's constructor, which it forwards to unchanged.
     */
    public LeafServiceFactoryFactory(
            a_2<Context> provider,
            a_2<LeafWebService> provider2,
            a_2<LeafSession> provider3,
            a_2<LeafNameFunction> provider4,
            a_2<LeafSyncTaskFactory> provider5,
            a_2<LeafFileAccess> provider6,
            a_2<LeafAnalyticsFactory> provider7,
            a_2<DeviceSync> provider8,
            a_2<AlarmHelper> provider9) {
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

    public static LeafServiceFactoryFactory create(a_2<Context> provider,
            a_2<LeafWebService> provider2,
            a_2<LeafSession> provider3,
            a_2<LeafNameFunction> provider4,
            a_2<LeafSyncTaskFactory> provider5,
            a_2<LeafFileAccess> provider6,
            a_2<LeafAnalyticsFactory> provider7,
            a_2<DeviceSync> provider8,
            a_2<AlarmHelper> provider9) {
        return new LeafServiceFactoryFactory(provider, provider2, provider3, provider4, provider5,
                provider6, provider7, provider8, provider9);
    }

    public static LeafServiceFactory provide(a_2<Context> provider,
            a_2<LeafWebService> provider2,
            a_2<LeafSession> provider3,
            a_2<LeafNameFunction> provider4,
            a_2<LeafSyncTaskFactory> provider5,
            a_2<LeafFileAccess> provider6,
            a_2<LeafAnalyticsFactory> provider7,
            a_2<DeviceSync> provider8,
            a_2<AlarmHelper> provider9) {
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
