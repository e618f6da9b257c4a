package app.sync;

import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.fenrolor.cacao.web.service.SyncWebService;

/**
 * Lives in app.sync because the LeafAlarmSyncer constructor is package-private. A new syncer is
 * created on every get().
 */
public final class LeafAlarmSyncFactory implements we.a_2<LeafAlarmSyncer> {
    private final we.a_2<LeafAlarmRepository> alarmRepositoryProvider;
    private final we.a_2<LeafRepository> leafRepositoryProvider;
    private final we.a_2<LeafWebService> leafWebServiceProvider;
    private final we.a_2<SyncWebService> syncWebServiceProvider;

    public LeafAlarmSyncFactory(we.a_2<LeafAlarmRepository> alarmRepositoryProvider, we.a_2<LeafRepository> leafRepositoryProvider, we.a_2<LeafWebService> leafWebServiceProvider, we.a_2<SyncWebService> syncWebServiceProvider) {
        this.alarmRepositoryProvider = alarmRepositoryProvider;
        this.leafRepositoryProvider = leafRepositoryProvider;
        this.leafWebServiceProvider = leafWebServiceProvider;
        this.syncWebServiceProvider = syncWebServiceProvider;
    }

    public static LeafAlarmSyncFactory create(we.a_2<LeafAlarmRepository> alarmRepositoryProvider, we.a_2<LeafRepository> leafRepositoryProvider, we.a_2<LeafWebService> leafWebServiceProvider, we.a_2<SyncWebService> syncWebServiceProvider) {
        return new LeafAlarmSyncFactory(alarmRepositoryProvider, leafRepositoryProvider, leafWebServiceProvider, syncWebServiceProvider);
    }

    /**
     * The argument order must match the LeafAlarmSyncer constructor: alarm repository, leaf
     * repository, leaf web service, sync web service. All four types differ, so a swap fails to
     * compile.
     */
    public static LeafAlarmSyncer newInstance(LeafAlarmRepository alarmRepository, LeafRepository leafRepository, LeafWebService leafWebService, SyncWebService syncWebService) {
        return new LeafAlarmSyncer(alarmRepository, leafRepository, leafWebService, syncWebService);
    }

    @Override
    public LeafAlarmSyncer get() {
        return newInstance(this.alarmRepositoryProvider.get(), this.leafRepositoryProvider.get(), this.leafWebServiceProvider.get(), this.syncWebServiceProvider.get());
    }
}
