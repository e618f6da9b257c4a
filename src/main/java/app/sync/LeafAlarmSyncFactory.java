/*
 * Supplies LeafAlarmSyncer objects through the Provider interface. The syncer's constructor is
 * package-private, and newInstance, which sits in the same package, gives callers a public way to
 * build one. get() pulls the two repositories and the two web services from their providers and
 * passes them on in constructor order.
 */
package app.sync;

import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.fenrolor.cacao.web.service.SyncWebService;

public final class LeafAlarmSyncFactory implements javax.inject.Provider<LeafAlarmSyncer> {
    private final javax.inject.Provider<LeafAlarmRepository> alarmRepositoryProvider;
    private final javax.inject.Provider<LeafRepository> leafRepositoryProvider;
    private final javax.inject.Provider<LeafWebService> leafWebServiceProvider;
    private final javax.inject.Provider<SyncWebService> syncWebServiceProvider;

    /**
     * Argument order is alarm repository, leaf repository, leaf web service, then sync web
     * service; create and newInstance use the same order.
     */
    public LeafAlarmSyncFactory(javax.inject.Provider<LeafAlarmRepository> alarmRepositoryProvider, javax.inject.Provider<LeafRepository> leafRepositoryProvider, javax.inject.Provider<LeafWebService> leafWebServiceProvider, javax.inject.Provider<SyncWebService> syncWebServiceProvider) {
        this.alarmRepositoryProvider = alarmRepositoryProvider;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.leafWebServiceProvider = leafWebServiceProvider;
        this.syncWebServiceProvider = syncWebServiceProvider;
    }

    public static LeafAlarmSyncFactory create(javax.inject.Provider<LeafAlarmRepository> alarmRepositoryProvider, javax.inject.Provider<LeafRepository> leafRepositoryProvider, javax.inject.Provider<LeafWebService> leafWebServiceProvider, javax.inject.Provider<SyncWebService> syncWebServiceProvider) {
        return new LeafAlarmSyncFactory(alarmRepositoryProvider, leafRepositoryProvider, leafWebServiceProvider, syncWebServiceProvider);
    }

    public static LeafAlarmSyncer newInstance(LeafAlarmRepository alarmRepository, LeafRepository leafRepository, LeafWebService leafWebService, SyncWebService syncWebService) {
        return new LeafAlarmSyncer(alarmRepository, leafRepository, leafWebService, syncWebService);
    }

    @Override
    public LeafAlarmSyncer get() {
        // Each provider is asked again on every call and a new syncer is built, so whether
        // dependencies are shared is up to the providers, not this class.
        return newInstance(this.alarmRepositoryProvider.get(), this.leafRepositoryProvider.get(), this.leafWebServiceProvider.get(), this.syncWebServiceProvider.get());
    }
}
