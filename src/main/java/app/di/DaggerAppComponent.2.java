package app.di;

import android.app.Application;
import android.content.Context;

import app.account.CurrentUserService;
import app.account.CurrentUserService_Factory;
import app.analytics.FirebaseDeviceLogger;
import app.analytics.FirebaseDeviceLogger_Factory;
import auth.AuthInterceptor;
import app.auth.AuthInterceptor_Factory;
import bluetooth.connection.BleClientManager;
import app.config.UserConfigManager;
import app.config.UserConfigManager_Factory;
import app.di2.ApiModule;
import app.di2.ApiVersionInterceptor;
import app.di2.ApiVersionInterceptorFactory;
import app.di2.ApiVersionInterceptor_Factory;
import app.di2.AuthInterceptorFactory;
import app.di2.BaseUrlFactory;
import app.di2.LeafWebServiceFactory;
import app.di2.LoggingInterceptorFactory;
import app.di2.OkHttpClientFactory;
import app.di2.RetrofitFactory;
import app.goal.di.DailyProgressLoaderFactory;
import app.goal.di.DailyProgressModule;
import steps.ActivityCalculatorFactory;
import steps.ExcludedStepCounterFactory;
import app.inject.ApplicationDatabaseStartupTaskFactory;
import app.inject.ApplicationStartupTaskFactory;
import app.inject.ContextAuthStartupTaskFactory;
import app.inject.ContextStartupTaskFactory;
import app.inject.FirstStartupTaskFactory;
import app.inject.SecondStartupTaskFactory;
import app.inject.StartupTask;
import app.inject.StartupTaskFactory;
import app.leaf.LeafClient_Factory;
import app.leaf.connect.LeafConnection;
import app.leaf.LeafConnection_Factory;
import app.leaf.LeafDataUploader;
import app.leaf.LeafDataUploader_Factory;
import com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory;
import app.leaf.LeafManager_Factory;
import app.leaf.LeafStore;
import app.leaf.connect.LeafStoreFactory;
import app.leaf.connect.LeafSyncStorage;
import app.leaf.LeafSyncStorage_Factory;
import app.leaf.settings.DeviceSettingsReader_Factory;
import app.leaf.settings.LeafSettingsReader;
import app.leaf.settings.LeafSettingsReader_Factory;
import app.meditation.StorageModule;
import app.prefs.AppPreferences;
import app.reminders.RemindersModule;
import sleep.SleepModule;
import app.state.LocaleManager;
import app.state.LocaleManagerFactory;
import app.state.SyncStateProvider;
import app.state.SyncStateProviderFactory;
import app.stress.di.StressModule;
import app.firmware.FirmwareChecker;
import app.sync.FirmwareChecker_Factory;
import app.sync.LeafDataProcessor;
import app.sync.LeafDataProcessor_Factory;
import app.firmware.LeafDataSyncer;
import app.sync.LeafDataSyncer_Factory;
import app.sync.LeafFirmwareUpdater;
import app.sync.LeafFirmwareUpdater_Factory;
import timeline.TimelineFactory;
import app.user.UserConfigService;
import app.user.UserConfigService_Factory;

import com.fenrolor.cacao.DeviceStateMachineModule;
import com.fenrolor.cacao.DeviceStateMachineModule_DeviceCommandsFactory;
import com.fenrolor.cacao.DeviceStateMachineModule_DeviceStateMachineFactory;
import com.fenrolor.cacao.DeviceStateMachineModule_FirmwareUpdateServiceFactory;
import com.fenrolor.cacao.DeviceStateMachineModule_SpringDeviceImporterFactory;
import com.fenrolor.cacao.data.repository.DeviceSettingsRepository;
import com.fenrolor.cacao.data.repository.EpmRepository;
import com.fenrolor.cacao.data.repository.FirmwareRepository;
import com.fenrolor.cacao.data.repository.HeartRateRepository;
import com.fenrolor.cacao.data.repository.HydrationGoalRepository;
import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.datasync.provider.BriteDatabaseFactory;
import com.fenrolor.cacao.datasync.provider.BriteDatabaseProvider;
import com.fenrolor.cacao.device.DeviceCommands;
import com.fenrolor.cacao.device.DeviceStateMachine;
import com.fenrolor.cacao.device.FirmwareUpdateService;
import com.fenrolor.cacao.device.SpringDeviceImporter;
import com.fenrolor.cacao.device.ota.DfuWrapper;
import com.fenrolor.cacao.device.spring.SpringSyncer;
import com.fenrolor.cacao.device.spring.SpringSyncer_Factory;
import com.fenrolor.cacao.device.sync.DeviceSyncManager_Factory;
import com.fenrolor.cacao.home.DailyProgressLoader;
import com.fenrolor.cacao.home.DailyProgressLoaderImpl;
import com.fenrolor.cacao.home.DailyProgressLoaderImpl_Factory;
import com.fenrolor.cacao.hydration.HydrationModule;
import com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalCalculator;
import com.fenrolor.cacao.leaf.LeafDataLayerService;
import com.fenrolor.cacao.leaf.LeafFwVersionManager;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.AppClientVersionRepositoryFactory;
import com.fenrolor.cacao.model.repository.AppClientVersionRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.CustomActivityI18NRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepository;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafAlarmRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafAlarmRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafGoalRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafTimerRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.ModeSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.ModeSegmentRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.MovementSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.MovementSegmentRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.RepositoryModule;
import com.fenrolor.cacao.model.repository.RepositoryModule_AppClientVersionRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_CustomActivityI18NRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_CustomActivityRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_DeviceSettingsRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_EpmRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_FirmwareRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_HeartRateRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_HydrationGoalRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LeafActivityAlertLevelMappingRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LeafAlarmRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LeafDataLayerServiceFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LeafFwSettingsRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LeafFwVersionRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LeafGoalRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LeafRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LeafServiceFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LeafTimerRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LeafUserSettingsRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_SleepSegmentRepositoryExFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_SpringRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_StepSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_UserConfigRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_UserCustomActivityRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_UserDataRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_UserDocumentRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_UserRepositoryFactory;
import com.fenrolor.cacao.model.repository.SleepSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.SleepSegmentRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.StepSegmentRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserConfigRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.repository.UserRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserRepositoryFactory_Factory;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.model.sync.UserDataRepositoryFactory;
import com.fenrolor.cacao.model.sync.UserDataRepositoryFactory_Factory;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;
import com.fenrolor.cacao.spring.model.SpringService_Factory;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.midefen.option.Option;

import retrofit2.Retrofit;

import rx.Observable;

public final class DaggerAppComponent {

    /**
     * Holds one Provider per dependency. The DoubleCheck-wrapped ones are single instances per
     * component object, so a second component would get its own database, HTTP client and BLE
     * manager.
     */
    private static final class AppComponentImpl implements AppComponent2 {
        private Provider<CustomActivityRepository> customActivityRepositoryProvider;
        private Provider<HeartRateRepository> heartRateRepositoryProvider;
        private Provider<UserCustomActivityRepositoryFactory> userCustomActivityRepositoryFactoryProvider;
        private Provider<UserConfigService> userConfigServiceProvider;
        private Provider<UserCustomActivityRepository> userCustomActivityRepositoryProvider;
        private Provider<LeafDataUploader> leafDataUploaderProvider;
        private Provider<DailyProgressLoaderImpl> dailyProgressLoaderImplProvider;
        private Provider<LeafDataProcessor> leafDataProcessorProvider;
        private Provider<DailyProgressLoader> dailyProgressLoaderProvider;
        private Provider<FirmwareChecker> firmwareCheckerProvider;
        private Provider<LeafUserSettingsRepositoryFactory> leafUserSettingsRepositoryFactoryProvider;
        private Provider<LeafDataSyncer> leafDataSyncerProvider;
        private Provider<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider;
        private Provider<BleClientManager> bleClientManagerProvider;
        private Provider<LeafRepositoryFactory> leafRepositoryFactoryProvider;
        private Provider<LeafFirmwareUpdater> leafFirmwareUpdaterProvider;
        private Provider<LeafRepository> leafRepositoryProvider;
        private Provider<DfuWrapper> dfuWrapperProvider;
        private Provider<LeafAlarmRepositoryFactory> leafAlarmRepositoryFactoryProvider;
        private Provider<SpringRepository> springRepositoryProvider;
        private Provider<TailoredGoalCalculator> tailoredGoalCalculatorProvider;
        private Provider<LeafAlarmRepository> leafAlarmRepositoryProvider;
        private Provider<FirmwareRepository> firmwareRepositoryProvider;
        private Provider<LeafTimerRepositoryFactory> leafTimerRepositoryFactoryProvider;
        private Provider<SpringService> springServiceProvider;
        private Provider<LeafTimerRepository> leafTimerRepositoryProvider;
        private Provider<FirebaseDeviceLogger> firebaseDeviceLoggerProvider;
        private Provider<LeafActivityAlertLevelMappingRepositoryFactory> leafActivityAlertLevelMappingRepositoryFactoryProvider;
        private Provider<EpmRepository> epmRepositoryProvider;
        private Provider<LeafActivityAlertLevelMappingRepository> leafActivityAlertLevelMappingRepositoryProvider;
        private Provider<FirmwareUpdateService> firmwareUpdateServiceProvider;
        private Provider<MovementSegmentRepositoryFactory> movementSegmentRepositoryFactoryProvider;
        private Provider<SpringDeviceImporter> springDeviceImporterProvider;
        private Provider<ModeSegmentRepositoryFactory> modeSegmentRepositoryFactoryProvider;
        private Provider<DeviceCommands> deviceCommandsProvider;
        private Provider<SleepSegmentRepositoryFactory> sleepSegmentRepositoryFactoryProvider;
        private Provider<DeviceStateMachine> deviceStateMachineProvider;
        private Provider<UserDataRepositoryFactory> userDataRepositoryFactoryProvider;
        private Provider<SpringSyncer> springSyncerProvider;
        private Provider<UserDataRepository> userDataRepositoryProvider;
        private Provider<SyncStateProvider> syncStateProviderProvider;
        private Provider<AppClientVersionRepositoryFactory> appClientVersionRepositoryFactoryProvider;
        private Provider<CurrentUserService> currentUserServiceProvider;
        private Provider<AppClientVersionRepository> appClientVersionRepositoryProvider;
        private Provider<LocaleManager> localeManagerProvider;
        private Provider<UserRepositoryFactory> userRepositoryFactoryProvider;
        private Provider<UserRepository> userRepositoryProvider;
        private Provider<LeafFwSettingsRepositoryFactory> leafFwSettingsRepositoryFactoryProvider;
        private Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider;
        private Provider<LeafFwVersionRepositoryFactory> leafFwVersionRepositoryFactoryProvider;
        private Provider<Context> context;
        private Provider<LeafFwVersionRepository> leafFwVersionRepositoryProvider;
        private Provider<StartupTask> accountFeature;
        private Provider<LeafFwVersionManager> leafFwVersionManagerProvider;
        private Provider<StartupTask> ioDispatcher;
        private Provider<LeafDataLayerService> leafDataLayerServiceProvider;
        private Provider<FirebaseAuth> firebaseAuthProvider;
        private Provider<UserDocumentRepository> userDocumentRepositoryProvider;
        private Provider<Observable<Option<FirebaseUser>>> authUserOptionProvider;
        private Provider<Interceptor> loggingInterceptorProvider;
        private Provider<StartupTask> googleFitFeature;
        private Provider<ApiVersionInterceptor> apiVersionInterceptorProvider;
        private Provider<Application> applicationProvider;
        private Provider<Interceptor> apiVersionHttpInterceptorProvider;
        private Provider<FirebaseDatabase> firebaseDatabaseProvider;
        private Provider<AuthInterceptor> authInterceptorProvider;
        private Provider<StartupTask> applicationDatabaseFeature;
        private Provider<Interceptor> authHttpInterceptorProvider;
        private Provider<StartupTask> mainDispatcher;
        private Provider<OkHttpClient> okHttpClientProvider;
        private Provider<StartupTask> prefsFeature;
        private Provider<String> baseUrlProvider;
        private Provider<BriteDatabase> databaseProvider;
        private Provider<Retrofit> retrofitProvider;
        private Provider<AppPreferences> appPreferencesProvider;
        private Provider<LeafWebService> leafWebServiceProvider;
        private Provider<Observable<String>> userIdProvider;
        private Provider<LeafSyncStorage> leafSyncStorageProvider;
        private Provider<UserConfigRepositoryFactory> userConfigRepositoryFactoryProvider;
        private Provider<LeafStore> leafStoreProvider;
        private Provider<UserConfigRepository> userConfigRepositoryProvider;
        private Provider<LeafConnection> leafConnectionProvider;
        private Provider<UserConfigManager> userConfigManagerProvider;
        private Provider<LeafSettingsReader> leafSettingsReaderProvider;
        private Provider<HydrationGoalRepository> hydrationGoalRepositoryProvider;
        private Provider<DeviceSettingsRepository> deviceSettingsRepositoryProvider;

        /**
         * Assigns every provider field; until it returns, all fields are null. Nothing here calls
         * get(), so no dependency is built during wiring. Objects are created only when a provider
         * is first asked for one.
         */
        private void wireDependencies(final AppModule appModuleParameter,
                                        final ApiModule apiModuleParameter,
                                        final BriteDatabaseProvider briteDatabaseProvider,
                                        final DailyProgressModule dailyProgressModule,
                                        final TimelineFactory timelineFactory,
                                        final SleepModule sleepModule,
                                        final StressModule stressModule,
                                        final StorageModule meditationStorageModule,
                                        final RepositoryModule repositoryModuleParameter,
                                        final HydrationModule hydrationModule,
                                        final DfuModule dfuModule,
                                        final RemindersModule remindersModule,
                                        final DeviceStateMachineModule deviceStateMachineModule,
                                        final StartupTaskFactory startupModule,
                                        final FirebaseModule firebaseModule) {
            // Each create() call captures the provider object the field holds at that moment, not
            // the field itself. So every field must be assigned before any line that passes it.
            // Otherwise the consumer keeps a null for good. DoubleCheck.provider builds its value
            // on the first get() and returns that same instance on every later get(). It uses
            // locking, so concurrent first calls still yield one instance. Fields assigned without
            // DoubleCheck build a new value on every get().
            context = DoubleCheck.provider(AppContextFactory.create(appModuleParameter));
            // Each startup task provider is scoped, so it returns the same StartupTask object on
            // every get().
            accountFeature = DoubleCheck.provider(SecondStartupTaskFactory.create(startupModule));
            ioDispatcher = DoubleCheck.provider(FirstStartupTaskFactory.create(startupModule));
            firebaseAuthProvider = DoubleCheck.provider(FirebaseAuthFactory.create(firebaseModule));
            // Built from firebaseAuthProvider, which must be assigned first. googleFitFeature
            // needs this observable together with context, so the whole auth chain must come
            // before it.
            authUserOptionProvider = DoubleCheck.provider(AuthUserOptionFactory.create(firebaseModule, firebaseAuthProvider));
            googleFitFeature = DoubleCheck.provider(ContextAuthStartupTaskFactory.create(startupModule, context,
                    authUserOptionProvider));
            applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModuleParameter));
            firebaseDatabaseProvider = DoubleCheck.provider(FirebaseDatabaseFactory.create(firebaseModule));
            // Needs applicationProvider and firebaseDatabaseProvider, which is why both are
            // assigned just before it.
            applicationDatabaseFeature = DoubleCheck.provider(ApplicationDatabaseStartupTaskFactory.create(startupModule,
                    applicationProvider, firebaseDatabaseProvider));
            mainDispatcher = DoubleCheck.provider(ApplicationStartupTaskFactory.create(startupModule, applicationProvider));
            prefsFeature = DoubleCheck.provider(ContextStartupTaskFactory.create(startupModule, context));
            // One BriteDatabase for the whole component. Every repository factory below receives
            // this same provider, so all of them work on one database instance.
            databaseProvider = DoubleCheck.provider(BriteDatabaseFactory.create(briteDatabaseProvider));
            appPreferencesProvider = DoubleCheck.provider(AppPreferencesFactory.create(appModuleParameter, context));
            // Scoped, so the hydration goal, user document, device settings, sleep segment, heart
            // rate, spring and epm repositories all share one user id observable.
            userIdProvider = DoubleCheck.provider(UserIdObservableFactory.create(appModuleParameter));
            // The repository factory is unscoped, but here it is read only by the scoped
            // repository provider, so through this path it is built once, on the first request for
            // the repository. The other factory and repository pairs below follow the same
            // pattern.
            userConfigRepositoryFactoryProvider = UserConfigRepositoryFactory_Factory.create(context, databaseProvider);
            userConfigRepositoryProvider = DoubleCheck.provider(RepositoryModule_UserConfigRepositoryFactory.create(
                    repositoryModuleParameter, userConfigRepositoryFactoryProvider));
            userConfigManagerProvider = DoubleCheck.provider(UserConfigManager_Factory.create(context,
                    userConfigRepositoryProvider));
            hydrationGoalRepositoryProvider = DoubleCheck.provider(RepositoryModule_HydrationGoalRepositoryFactory.create(
                    repositoryModuleParameter, userIdProvider));
            leafGoalRepositoryFactoryProvider = LeafGoalRepositoryFactory_Factory.create(context, databaseProvider);
            leafGoalRepositoryProvider = DoubleCheck.provider(RepositoryModule_LeafGoalRepositoryFactory.create(
                    repositoryModuleParameter, leafGoalRepositoryFactoryProvider));
            stepSegmentRepositoryFactoryProvider = StepSegmentRepositoryFactory_Factory.create(context, databaseProvider);
            stepSegmentRepositoryProvider = DoubleCheck.provider(RepositoryModule_StepSegmentRepositoryFactory.create(
                    repositoryModuleParameter, stepSegmentRepositoryFactoryProvider));
            customActivityI18NRepositoryFactoryProvider = CustomActivityI18NRepositoryFactory_Factory.create(context,
                    databaseProvider);
            customActivityI18NRepositoryProvider = DoubleCheck.provider(
                    RepositoryModule_CustomActivityI18NRepositoryFactory.create(repositoryModuleParameter,
                            customActivityI18NRepositoryFactoryProvider));
            customActivityRepositoryFactoryProvider = CustomActivityRepositoryFactory_Factory.create(context,
                    databaseProvider);
            // Needs the scoped i18n repository, so the i18n pair must be assigned first. The user
            // custom activity repository then needs this one. That fixes the order: i18n, custom
            // activity, user custom activity.
            customActivityRepositoryProvider = DoubleCheck.provider(RepositoryModule_CustomActivityRepositoryFactory.create(
                    repositoryModuleParameter, customActivityI18NRepositoryProvider,
                    customActivityRepositoryFactoryProvider));
            userCustomActivityRepositoryFactoryProvider = UserCustomActivityRepositoryFactory_Factory.create(context,
                    databaseProvider);
            userCustomActivityRepositoryProvider = DoubleCheck.provider(
                    RepositoryModule_UserCustomActivityRepositoryFactory.create(repositoryModuleParameter,
                            customActivityRepositoryProvider, userCustomActivityRepositoryFactoryProvider));
            // An unscoped implementation that is read here only by the scoped DailyProgressLoader
            // below. ActivityCalculatorFactory and ExcludedStepCounterFactory take no inputs from
            // the graph.
            dailyProgressLoaderImplProvider = DailyProgressLoaderImpl_Factory.create(leafGoalRepositoryProvider,
                    stepSegmentRepositoryProvider, userCustomActivityRepositoryProvider,
                    ActivityCalculatorFactory.create(), ExcludedStepCounterFactory.create());
            // Scoped wrapper around the unscoped implementation, so every consumer of
            // DailyProgressLoader shares one loader.
            dailyProgressLoaderProvider = DoubleCheck.provider(DailyProgressLoaderFactory.create(dailyProgressModule,
                    dailyProgressLoaderImplProvider));
            leafUserSettingsRepositoryFactoryProvider = LeafUserSettingsRepositoryFactory_Factory.create(context,
                    databaseProvider);
            leafUserSettingsRepositoryProvider = DoubleCheck.provider(
                    RepositoryModule_LeafUserSettingsRepositoryFactory.create(repositoryModuleParameter,
                            leafUserSettingsRepositoryFactoryProvider));
            leafRepositoryFactoryProvider = LeafRepositoryFactory_Factory.create(context, databaseProvider);
            leafRepositoryProvider = DoubleCheck.provider(RepositoryModule_LeafRepositoryFactory.create(
                    repositoryModuleParameter, leafRepositoryFactoryProvider));
            leafAlarmRepositoryFactoryProvider = LeafAlarmRepositoryFactory_Factory.create(context, databaseProvider);
            leafAlarmRepositoryProvider = DoubleCheck.provider(RepositoryModule_LeafAlarmRepositoryFactory.create(
                    repositoryModuleParameter, leafAlarmRepositoryFactoryProvider));
            leafTimerRepositoryFactoryProvider = LeafTimerRepositoryFactory_Factory.create(context, databaseProvider);
            leafTimerRepositoryProvider = DoubleCheck.provider(RepositoryModule_LeafTimerRepositoryFactory.create(
                    repositoryModuleParameter, leafTimerRepositoryFactoryProvider));
            leafActivityAlertLevelMappingRepositoryFactoryProvider = LeafActivityAlertLevelMappingRepositoryFactory_Factory
                    .create(context, databaseProvider);
            leafActivityAlertLevelMappingRepositoryProvider = DoubleCheck.provider(
                    RepositoryModule_LeafActivityAlertLevelMappingRepositoryFactory.create(repositoryModuleParameter,
                            leafActivityAlertLevelMappingRepositoryFactoryProvider));
            // The movement, mode and sleep segment factories have no scoped repository here. They
            // only feed UserDataRepositoryFactory, together with the step segment factory that the
            // step segment repository also uses.
            movementSegmentRepositoryFactoryProvider = MovementSegmentRepositoryFactory_Factory.create(context,
                    databaseProvider);
            modeSegmentRepositoryFactoryProvider = ModeSegmentRepositoryFactory_Factory.create(context, databaseProvider);
            sleepSegmentRepositoryFactoryProvider = SleepSegmentRepositoryFactory_Factory.create(context,
                    databaseProvider);
            userDataRepositoryFactoryProvider = UserDataRepositoryFactory_Factory.create(context, databaseProvider,
                    stepSegmentRepositoryFactoryProvider, movementSegmentRepositoryFactoryProvider,
                    modeSegmentRepositoryFactoryProvider, sleepSegmentRepositoryFactoryProvider);
            userDataRepositoryProvider = DoubleCheck.provider(RepositoryModule_UserDataRepositoryFactory.create(
                    repositoryModuleParameter, userDataRepositoryFactoryProvider));
            appClientVersionRepositoryFactoryProvider = AppClientVersionRepositoryFactory_Factory.create(context,
                    databaseProvider);
            appClientVersionRepositoryProvider = DoubleCheck.provider(
                    RepositoryModule_AppClientVersionRepositoryFactory.create(repositoryModuleParameter,
                            appClientVersionRepositoryFactoryProvider));
            userRepositoryFactoryProvider = UserRepositoryFactory_Factory.create(context, databaseProvider);
            userRepositoryProvider = DoubleCheck.provider(RepositoryModule_UserRepositoryFactory.create(
                    repositoryModuleParameter, userRepositoryFactoryProvider));
            leafFwSettingsRepositoryFactoryProvider = LeafFwSettingsRepositoryFactory_Factory.create(context,
                    databaseProvider);
            leafFwSettingsRepositoryProvider = DoubleCheck.provider(RepositoryModule_LeafFwSettingsRepositoryFactory.create(
                    repositoryModuleParameter, leafFwSettingsRepositoryFactoryProvider));
            leafFwVersionRepositoryFactoryProvider = LeafFwVersionRepositoryFactory_Factory.create(context,
                    databaseProvider);
            leafFwVersionRepositoryProvider = DoubleCheck.provider(RepositoryModule_LeafFwVersionRepositoryFactory.create(
                    repositoryModuleParameter, leafFwVersionRepositoryFactoryProvider));
            // Unscoped: every get() builds a new LeafFwVersionManager. In this method it goes only
            // to the scoped data layer service. That service also needs the leaf, fw settings and
            // fw version repositories, so all four are assigned before it.
            leafFwVersionManagerProvider = LeafFwVersionManagerFactory.create(context);
            leafDataLayerServiceProvider = DoubleCheck.provider(RepositoryModule_LeafDataLayerServiceFactory.create(
                    repositoryModuleParameter, leafRepositoryProvider, leafFwSettingsRepositoryProvider,
                    leafFwVersionRepositoryProvider, leafFwVersionManagerProvider));
            userDocumentRepositoryProvider = DoubleCheck.provider(RepositoryModule_UserDocumentRepositoryFactory.create(
                    repositoryModuleParameter, userIdProvider));
            loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(apiModuleParameter));
            apiVersionInterceptorProvider = DoubleCheck.provider(ApiVersionInterceptor_Factory.create());
            apiVersionHttpInterceptorProvider = DoubleCheck.provider(ApiVersionInterceptorFactory.create(
                    apiModuleParameter, apiVersionInterceptorProvider));
            authInterceptorProvider = DoubleCheck.provider(AuthInterceptor_Factory.create(context));
            authHttpInterceptorProvider = DoubleCheck.provider(AuthInterceptorFactory.create(apiModuleParameter,
                    authInterceptorProvider));
            // Needs all three interceptor providers above. The client is scoped, so Retrofit and
            // LeafWebService are built on one shared OkHttpClient.
            okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(apiModuleParameter,
                    loggingInterceptorProvider, apiVersionHttpInterceptorProvider, authHttpInterceptorProvider));
            baseUrlProvider = DoubleCheck.provider(BaseUrlFactory.create(apiModuleParameter));
            // Retrofit needs both the client and the base URL string, so both are assigned first.
            retrofitProvider = DoubleCheck.provider(RetrofitFactory.create(apiModuleParameter, okHttpClientProvider,
                    baseUrlProvider));
            leafWebServiceProvider = DoubleCheck.provider(LeafWebServiceFactory.create(apiModuleParameter,
                    retrofitProvider));
            leafSyncStorageProvider = DoubleCheck.provider(LeafSyncStorage_Factory.create(context));
            // The store is built from the scoped sync storage. Both stay single instances for the
            // component.
            leafStoreProvider = DoubleCheck.provider(LeafStoreFactory.create(leafSyncStorageProvider));
            leafConnectionProvider = LeafConnection_Factory.create(context);
            // Unscoped: each get() builds a new reader over the scoped leaf repositories.
            leafSettingsReaderProvider = LeafSettingsReader_Factory.create(leafUserSettingsRepositoryProvider,
                    leafRepositoryProvider, leafAlarmRepositoryProvider, leafTimerRepositoryProvider,
                    leafFwVersionRepositoryProvider);
            deviceSettingsRepositoryProvider = DoubleCheck.provider(RepositoryModule_DeviceSettingsRepositoryFactory.create(
                    repositoryModuleParameter, userIdProvider));
            // Takes the same leaf repositories as LeafSettingsReader, plus
            // deviceSettingsRepository, which is why that repository is assigned just above.
            deviceSettingsReaderProvider = DeviceSettingsReader_Factory.create(leafUserSettingsRepositoryProvider,
                    leafRepositoryProvider, leafAlarmRepositoryProvider, leafTimerRepositoryProvider,
                    leafFwVersionRepositoryProvider, deviceSettingsRepositoryProvider);
            // LeafManager is unscoped. It takes userDataRepositoryProvider, so the user data chain
            // above must be complete before this line.
            leafManagerProvider = LeafManager_Factory.create(context, leafRepositoryProvider,
                    leafUserSettingsRepositoryProvider, userDataRepositoryProvider);
            // The sync manager depends on providers built further down; its delegate is set once they exist.
            deviceSyncManagerProvider = new DelegateFactory<>();
            appInfoProvider = DoubleCheck.provider(AppInfoFactory.create(appModuleParameter, context));
            // This receives deviceSyncManagerProvider while its delegate is still unset. That
            // works only because the provider is stored here and get() is not called on it during
            // wiring. LeafClient is unscoped, so every get() on leafClientProvider builds a new
            // LeafClient.
            leafClientProvider = LeafClient_Factory.create(context, leafWebServiceProvider, leafStoreProvider,
                    leafConnectionProvider, leafSettingsReaderProvider, deviceSettingsReaderProvider, leafManagerProvider,
                    deviceSyncManagerProvider, appInfoProvider);
            // Scoped, so the data processor, firmware checker, leaf syncer, firmware updater and
            // sync state provider below all share one leaf service. It takes twelve providers plus
            // the module, and each of them must already be assigned. The fields are read when
            // create() is called, so moving any of those assignments below this line would hand
            // the factory a null.
            leafServiceProvider = DoubleCheck.provider(RepositoryModule_LeafServiceFactory.create(repositoryModuleParameter,
                    leafUserSettingsRepositoryProvider, leafRepositoryProvider, leafAlarmRepositoryProvider,
                    leafTimerRepositoryProvider, leafActivityAlertLevelMappingRepositoryProvider,
                    userDataRepositoryProvider, appClientVersionRepositoryProvider, userRepositoryProvider,
                    leafFwSettingsRepositoryProvider, leafDataLayerServiceProvider, userDocumentRepositoryProvider,
                    leafClientProvider));
            // The data processor below needs this repository, the heart rate repository, the user
            // config service and the uploader, so all four are assigned just before it.
            sleepSegmentRepositoryExProvider = DoubleCheck.provider(RepositoryModule_SleepSegmentRepositoryExFactory.create(
                    repositoryModuleParameter, userIdProvider));
            heartRateRepositoryProvider = DoubleCheck.provider(RepositoryModule_HeartRateRepositoryFactory.create(
                    repositoryModuleParameter, userIdProvider));
            userConfigServiceProvider = DoubleCheck.provider(UserConfigService_Factory.create(context,
                    userConfigRepositoryProvider));
            leafDataUploaderProvider = DoubleCheck.provider(LeafDataUploader_Factory.create(context,
                    firebaseDatabaseProvider));
            leafDataProcessorProvider = DoubleCheck.provider(LeafDataProcessor_Factory.create(context,
                    leafUserSettingsRepositoryProvider, userDataRepositoryProvider, sleepSegmentRepositoryExProvider,
                    heartRateRepositoryProvider, leafServiceProvider, userConfigServiceProvider,
                    leafDataUploaderProvider));
            firmwareCheckerProvider = DoubleCheck.provider(FirmwareChecker_Factory.create(context, leafServiceProvider,
                    leafFwVersionRepositoryProvider));
            // Unscoped, like the firmware updater below. In this method both are passed only to
            // the DeviceSyncManager factory, so through this path they are built when that manager
            // is first built.
            leafDataSyncerProvider = LeafDataSyncer_Factory.create(context, leafServiceProvider, leafRepositoryProvider,
                    leafStoreProvider, leafDataProcessorProvider, firmwareCheckerProvider);
            // Scoped, so the firmware updater, DFU wrapper, firmware update service, device state
            // machine and spring syncer all share one BleClientManager.
            bleClientManagerProvider = DoubleCheck.provider(BleClientManagerFactory.create(dfuModule, context));
            leafFirmwareUpdaterProvider = LeafFirmwareUpdater_Factory.create(context, leafServiceProvider,
                    leafRepositoryProvider, bleClientManagerProvider, leafDataProcessorProvider, firmwareCheckerProvider);
            dfuWrapperProvider = DoubleCheck.provider(DfuWrapperFactory.create(dfuModule, context,
                    bleClientManagerProvider));
            springRepositoryProvider = DoubleCheck.provider(RepositoryModule_SpringRepositoryFactory.create(
                    repositoryModuleParameter, userIdProvider));
            firmwareRepositoryProvider = DoubleCheck.provider(RepositoryModule_FirmwareRepositoryFactory.create(
                    repositoryModuleParameter));
            // Unscoped: every get() builds a new SpringService. The firmware update service and
            // the spring device importer therefore do not receive a shared instance from this
            // provider.
            springServiceProvider = SpringService_Factory.create(firebaseDatabaseProvider, springRepositoryProvider,
                    firmwareRepositoryProvider);
            firebaseDeviceLoggerProvider = DoubleCheck.provider(FirebaseDeviceLogger_Factory.create(context,
                    firebaseDatabaseProvider));
            epmRepositoryProvider = DoubleCheck.provider(RepositoryModule_EpmRepositoryFactory.create(
                    repositoryModuleParameter, userIdProvider));
            firmwareUpdateServiceProvider = DoubleCheck.provider(DeviceStateMachineModule_FirmwareUpdateServiceFactory.create(
                    deviceStateMachineModule, context, bleClientManagerProvider, dfuWrapperProvider,
                    springServiceProvider, firebaseDeviceLoggerProvider, epmRepositoryProvider));
            springDeviceImporterProvider = DoubleCheck.provider(DeviceStateMachineModule_SpringDeviceImporterFactory.create(
                    deviceStateMachineModule, springServiceProvider));
            deviceCommandsProvider = DoubleCheck.provider(DeviceStateMachineModule_DeviceCommandsFactory.create(
                    deviceStateMachineModule, springDeviceImporterProvider));
            // Needs the firmware update service and device commands. Those in turn need the DFU
            // wrapper, spring service, device importer, logger and epm repository, so this chain
            // is assigned in dependency order.
            deviceStateMachineProvider = DoubleCheck.provider(DeviceStateMachineModule_DeviceStateMachineFactory.create(
                    deviceStateMachineModule, context, bleClientManagerProvider, firmwareUpdateServiceProvider,
                    deviceCommandsProvider));
            // Unscoped, but it shares the scoped BLE manager and device state machine with every
            // other consumer.
            springSyncerProvider = SpringSyncer_Factory.create(bleClientManagerProvider, deviceStateMachineProvider);
            // Setting the delegate closes a loop. The sync manager needs the leaf syncer and the
            // firmware updater, and both take leafServiceProvider. leafServiceProvider takes
            // leafClientProvider, which already holds deviceSyncManagerProvider. Dagger's
            // DelegateFactory accepts setDelegate only once and throws IllegalStateException if
            // get() is called before it. So nothing built above may call get() on the sync manager
            // while this method runs. The DoubleCheck wrapper gives every caller that goes through
            // the delegate the same DeviceSyncManager.
            DelegateFactory.setDelegate(deviceSyncManagerProvider, DoubleCheck.provider(DeviceSyncManager_Factory.create(
                    leafDataSyncerProvider, leafFirmwareUpdaterProvider, springSyncerProvider)));
            // Receives the DelegateFactory itself, whose delegate is already set at this point.
            // SyncStateProvider is unscoped, so each get() builds a new one, but all of them reach
            // the same sync manager, leaf service and spring repository.
            syncStateProviderProvider = SyncStateProviderFactory.create(deviceSyncManagerProvider, leafServiceProvider,
                    springRepositoryProvider);
            currentUserServiceProvider = DoubleCheck.provider(CurrentUserService_Factory.create(userRepositoryProvider));
            localeManagerProvider = DoubleCheck.provider(LocaleManagerFactory.create(context));
        }
    }
}
