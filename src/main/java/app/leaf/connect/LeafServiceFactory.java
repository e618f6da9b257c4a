package app.leaf.connect;

import app.alarm.AlarmHelper;

import android.content.Context;

import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.device.sync.DeviceSync;
import com.fenrolor.cacao.leaf.LeafAnalyticsFactory;
import com.fenrolor.cacao.leaf.LeafFwVersionManager;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepository;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.web.service.LeafWebService;

import app.leaf.sync.LeafSyncRepositories;
import app.leaf.sync.LeafSyncTaskFactory;

import javax.inject.Provider;

/**
 * The nine providers are fixed at construction, while the repositories and firmware manager are
 * supplied on each create call.
 */
public final class LeafServiceFactory {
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
     * Parameter order differs from field order: provider3 is the session and provider7 the
     * analytics factory. Callers must follow the parameter order.
     */
    public LeafServiceFactory(Provider<Context> provider, Provider<LeafWebService> provider2, Provider<LeafConnection> provider3, Provider<LeafNameFunction> provider4, Provider<LeafSyncTaskFactory> provider5, Provider<LeafSyncRepositories> provider6, Provider<LeafAnalyticsFactory> provider7, Provider<DeviceSync> provider8, Provider<AlarmHelper> provider9) {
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

    public LeafService create(LeafUserSettingsRepository leafUserSettingsRepository, LeafRepository leafRepository, LeafAlarmRepository leafAlarmRepository, LeafTimerRepository leafTimerRepository, LeafActivityAlertLevelMappingRepository leafActivityAlertLevelMappingRepository, UserDataRepository userDataRepository, AppClientVersionRepository appClientVersionRepository, UserRepository userRepository, LeafFwSettingsRepository leafFwSettingsRepository, LeafFwVersionManager leafFwVersionManager, UserDocumentRepository userDocumentRepository) {
        // Every provider is resolved again on each call. Arguments must match LeafService's
        // constructor: the eleven caller values first, then context, web service, session, name
        // function, sync task factory, file access, analytics factory, device sync and alarm
        // helper.
        return new LeafService(leafUserSettingsRepository, leafRepository, leafAlarmRepository, leafTimerRepository, leafActivityAlertLevelMappingRepository, userDataRepository, appClientVersionRepository, userRepository, leafFwSettingsRepository, leafFwVersionManager, userDocumentRepository, this.contextProvider.get(), this.leafWebServiceProvider.get(), this.sessionProvider.get(), this.leafNameProvider.get(), this.syncServiceProvider.get(), this.fileAccessProvider.get(), this.leafControllerProvider.get(), this.syncJobProvider.get(), this.clockProvider.get());
    }
}
