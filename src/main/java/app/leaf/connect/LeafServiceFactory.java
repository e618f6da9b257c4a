/*
 * Builds LeafService objects by combining repositories supplied per call with dependencies drawn
 * from nine injected providers. The constructor only stores the providers. Each create call takes
 * eleven repository and manager arguments from the caller and resolves the providers, so whether
 * two services share a context, connection or sync helper depends on how those providers are
 * scoped. Nothing is cached between calls, and the class holds no other state.
 */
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

public final class LeafServiceFactory {
    /**
     * None of these providers is read until create runs, so a provider that cannot produce its
     * value fails only at that point, not at construction.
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
     * Parameter order differs from field order: leafConnectionProvider is third and
     * leafAnalyticsFactoryProvider seventh. Callers must follow the parameter order.
     */
    public LeafServiceFactory(Provider<Context> contextProvider, Provider<LeafWebService> leafWebServiceProvider, Provider<LeafConnection> leafConnectionProvider, Provider<LeafNameFunction> leafNameProvider, Provider<LeafSyncTaskFactory> leafSyncTaskFactoryProvider, Provider<LeafSyncRepositories> leafSyncRepositoriesProvider, Provider<LeafAnalyticsFactory> leafAnalyticsFactoryProvider, Provider<DeviceSync> deviceSyncProvider, Provider<AlarmHelper> alarmHelperProvider) {
        // Each provider is stored as given, with no null check. A null provider therefore shows up
        // as a NullPointerException on the first create.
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
     * The caller's repositories and firmware version manager are passed through by reference, so
     * the service works on the same instances the caller holds.
     */
    public LeafService create(LeafUserSettingsRepository leafUserSettingsRepository, LeafRepository leafRepository, LeafAlarmRepository leafAlarmRepository, LeafTimerRepository leafTimerRepository, LeafActivityAlertLevelMappingRepository leafActivityAlertLevelMappingRepository, UserDataRepository userDataRepository, AppClientVersionRepository appClientVersionRepository, UserRepository userRepository, LeafFwSettingsRepository leafFwSettingsRepository, LeafFwVersionManager leafFwVersionManager, UserDocumentRepository userDocumentRepository) {
        // Every provider is resolved again on each call. Arguments must match LeafService's
        // constructor: the eleven caller values first, then context, web service, connection, name
        // function, sync task factory, sync repositories, analytics factory, device sync and alarm
        // helper.
        return new LeafService(leafUserSettingsRepository, leafRepository, leafAlarmRepository, leafTimerRepository, leafActivityAlertLevelMappingRepository, userDataRepository, appClientVersionRepository, userRepository, leafFwSettingsRepository, leafFwVersionManager, userDocumentRepository, this.contextProvider.get(), this.leafWebServiceProvider.get(), this.leafConnectionProvider.get(), this.leafNameProvider.get(), this.leafSyncTaskFactoryProvider.get(), this.leafSyncRepositoriesProvider.get(), this.leafAnalyticsFactoryProvider.get(), this.deviceSyncProvider.get(), this.alarmHelperProvider.get());
    }
}
