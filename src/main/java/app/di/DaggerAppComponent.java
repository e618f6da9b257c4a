package app.di;
import android.app.Application;
import android.content.Context;

import leafconnect.LeafConnectionState;
import app.leaf.connect.LeafSyncStorage;
import com.fenrolor.cacao.data.repository.ActivityLevelRepository;
import com.fenrolor.cacao.data.repository.BottleRepository;
import com.fenrolor.cacao.data.repository.BreastfeedingRepository;
import com.fenrolor.cacao.data.repository.ContentRepository;
import com.fenrolor.cacao.data.repository.DashboardRepository;
import com.fenrolor.cacao.data.repository.EpmRepository;
import com.fenrolor.cacao.data.repository.FeedbackMessageRepository;
import com.fenrolor.cacao.data.repository.HeartRateRepository;
import com.fenrolor.cacao.data.repository.HydrationGoalRepository;
import com.fenrolor.cacao.data.repository.InAppContentRepository;
import com.fenrolor.cacao.data.repository.LegalRepository;
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository;
import com.fenrolor.cacao.data.repository.PeriodEventsRepository;
import com.fenrolor.cacao.data.repository.QuestionnaireRepository;
import com.fenrolor.cacao.data.repository.RemindersRepository;
import com.fenrolor.cacao.data.repository.SleepSegmentRepositoryEx;
import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.data.repository.UserInfoRepository;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.data.repository.AppVersionRepository;
import com.fenrolor.cacao.data.repository.DeviceSyncSettingsRepository;
import com.fenrolor.cacao.device.DeviceStateMachine;
import com.fenrolor.cacao.device.ota.DfuWrapper;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.AppClientVersionRepositoryFactory;
import com.fenrolor.cacao.model.repository.CustomActivityI18NRepository;
import com.fenrolor.cacao.model.repository.CustomActivityI18NRepositoryFactory;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepository;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafAlarmRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.LeafGoalRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepositoryFactory;
import com.fenrolor.cacao.model.repository.ModeSegmentRepository;
import com.fenrolor.cacao.model.repository.ModeSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.MovementSegmentRepository;
import com.fenrolor.cacao.model.repository.MovementSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.PeriodRepository;
import com.fenrolor.cacao.model.repository.PeriodRepositoryFactory;
import com.fenrolor.cacao.model.repository.SleepSegmentRepository;
import com.fenrolor.cacao.model.repository.SleepSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.StepSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.repository.UserRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.model.repository.UserSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserStateRepository;
import com.fenrolor.cacao.model.repository.UserStateRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepository;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepositoryFactory;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.model.sync.UserDataRepositoryFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputService;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;
import com.fenrolor.cacao.stress.UserStressService;
import com.fenrolor.cacao.time.model.TimeRepository;
import com.fenrolor.cacao.util.cards.CardGenerator;
import com.fenrolor.cacao.web.service.DiagnosticsWebService;
import com.fenrolor.cacao.web.service.FacebookWebService;
import com.fenrolor.cacao.web.service.FcmWebService;
import com.fenrolor.cacao.web.service.LeafGoalWebService;
import com.fenrolor.cacao.web.service.LeafWebService;
import com.fenrolor.cacao.web.service.PeriodWebService;
import com.fenrolor.cacao.web.service.SpringWebService;
import com.fenrolor.cacao.web.service.SyncWebService;
import com.fenrolor.cacao.web.service.TokenWebService;
import com.fenrolor.cacao.web.service.UserCustomActivityWebService;
import com.fenrolor.cacao.web.service.UserDataWebService;
import com.fenrolor.cacao.web.service.UserSegmentService;
import com.fenrolor.cacao.web.service.UserWebService;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import firmware.FirmwareSubscriber;
import firmware.FirmwareInfoRepository;

import retrofit2.Retrofit;

/**
 * This class is final and exposes its component type only through the nested private
 * implementation, so it cannot be subclassed to change that type.
 */
public final class DaggerAppComponent {
    /**
     * Every call returns a new Builder, so two callers never share builder state through this
     * method.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * This is private, so only DaggerAppComponent can create or name it, and outside code reaches
     * it only through the AppComponent interface. Because it is static, it holds no hidden
     * reference to an enclosing DaggerAppComponent instance.
     */
    private static final class AppComponentImpl implements AppComponent {
        /**
         * None of these fields is final or has an initializer. Each reference starts as null by
         * Java's default, and reading one before it has been assigned yields null instead of a
         * value.
         */
        private javax.inject.Provider<CustomActivityRepository> customActivityRepositoryProvider;
        private javax.inject.Provider<HeartRateRepository> heartRateRepositoryProvider;
        private javax.inject.Provider<FirebaseFirestore> firebaseFirestoreProvider;
        private javax.inject.Provider<LeafTimelineMessageRepository> leafTimelineMessageRepositoryProvider;
        private javax.inject.Provider<UserCustomActivityRepositoryFactory> userCustomActivityRepositoryFactoryProvider;
        private javax.inject.Provider<heartrate.HeartRateService> heartRateServiceProvider;
        private javax.inject.Provider<RemindersRepository> remindersRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.hydration.HydrationDayProvider> hydrationDayProviderProvider;
        private javax.inject.Provider<UserCustomActivityRepository> userCustomActivityRepositoryProvider;
        private javax.inject.Provider<app.leaf.connect.LeafNameFunction> leafNameFunctionProvider;
        private javax.inject.Provider<reminders.ReminderScheduler> reminderSchedulerProvider;
        private javax.inject.Provider<com.fenrolor.cacao.data.repository.InsightRepository> insightRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.home.DailyProgressLoaderBuilder> dailyProgressLoaderBuilderProvider;
        private javax.inject.Provider<app.firmware.FirmwareChecker> firmwareCheckerProvider;
        private javax.inject.Provider<UserStateRepositoryFactory> userStateRepositoryFactoryProvider;
        private javax.inject.Provider<LegalRepository> legalRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.home.DailyProgressLoader> dailyProgressLoaderProvider;
        private javax.inject.Provider<app.firmware.LeafDataSyncer> leafDataSyncerProvider;
        private javax.inject.Provider<UserStateRepository> userStateRepositoryProvider;
        private javax.inject.Provider<InAppContentRepository> inAppContentRepositoryProvider;
        private javax.inject.Provider<LeafUserSettingsRepositoryFactory> leafUserSettingsRepositoryFactoryProvider;
        private javax.inject.Provider<FirmwareInfoRepository> firmwareInfoRepositoryProvider;
        private javax.inject.Provider<PeriodRepositoryFactory> periodRepositoryFactoryProvider;
        private javax.inject.Provider<TimeRepository> timeRepositoryProvider;
        private javax.inject.Provider<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider;
        private javax.inject.Provider<bluetooth.connection.BleClientManager> bleClientManagerProvider;
        private javax.inject.Provider<PeriodRepository> periodRepositoryProvider;
        private javax.inject.Provider<DashboardRepository> dashboardRepositoryProvider;
        /**
         * The factory and the repository it is named after are kept in two separate fields.
         * Replacing one does not update the other, so both need attention when either type
         * changes. The same pattern repeats for the other Factory and Repository pairs below.
         */
        private javax.inject.Provider<LeafRepositoryFactory> leafRepositoryFactoryProvider;
        private javax.inject.Provider<FirmwareSubscriber> firmwareSubscriberProvider;
        private javax.inject.Provider<com.fenrolor.cacao.util.cards.PregnancyCardFactory> pregnancyCardFactoryProvider;
        private javax.inject.Provider<AppVersionRepository> appVersionRepositoryProvider;
        private javax.inject.Provider<LeafRepository> leafRepositoryProvider;
        private javax.inject.Provider<DfuWrapper> dfuWrapperProvider;
        private javax.inject.Provider<pregnancy.PregnancyService> pregnancyServiceProvider;
        private javax.inject.Provider<meditation.MeditationRepository> meditationRepositoryProvider;
        private javax.inject.Provider<LeafAlarmRepositoryFactory> leafAlarmRepositoryFactoryProvider;
        private javax.inject.Provider<SpringRepository> springRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalCalculator> tailoredGoalCalculatorProvider;
        private javax.inject.Provider<LeafConnectionState> leafConnectionStateProvider;
        private javax.inject.Provider<LeafAlarmRepository> leafAlarmRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.data.repository.FirmwareRepository> firmwareRepositoryProvider;
        /**
         * Four fields share this exact type (stringProvider through stringProvider4) and differ
         * only by their numeric suffix. The compiler cannot tell them apart, so assigning or
         * reading the wrong one still compiles and silently hands out another string. Check the
         * suffix against where each field is set before changing any of them.
         */
        private javax.inject.Provider<String> stringProvider;
        private javax.inject.Provider<com.fenrolor.cacao.util.DownloadRequestFactory> downloadRequestFactoryProvider;
        private javax.inject.Provider<LeafTimerRepositoryFactory> leafTimerRepositoryFactoryProvider;
        private javax.inject.Provider<SpringService> springServiceProvider;
        /**
         * Four fields share the Retrofit type (retrofitProvider through retrofitProvider4). A
         * mix-up between them would compile cleanly, so any change here has to track each suffix
         * to its own assignment and use.
         */
        private javax.inject.Provider<Retrofit> retrofitProvider;
        private javax.inject.Provider<com.fenrolor.cacao.problematicdevices.FirebaseDeviceRepository> firebaseDeviceRepositoryProvider;
        private javax.inject.Provider<LeafTimerRepository> leafTimerRepositoryProvider;
        private javax.inject.Provider<springsync.SpringSyncDataService> springSyncDataServiceProvider;
        private javax.inject.Provider<SpringWebService> springWebServiceProvider;
        private javax.inject.Provider<LeafActivityAlertLevelMappingRepositoryFactory> leafActivityAlertLevelMappingRepositoryFactoryProvider;
        private javax.inject.Provider<EpmRepository> epmRepositoryProvider;
        /**
         * tokenWebServiceProvider and tokenWebServiceProvider2 share the TokenWebService type.
         * Only their names distinguish the two holders.
         */
        private javax.inject.Provider<TokenWebService> tokenWebServiceProvider;
        private javax.inject.Provider<LeafActivityAlertLevelMappingRepository> leafActivityAlertLevelMappingRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.device.DeviceCommands> deviceCommandsProvider;
        private javax.inject.Provider<String> stringProvider2;
        private javax.inject.Provider<MovementSegmentRepositoryFactory> movementSegmentRepositoryFactoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.device.FirmwareUpdateService> firmwareUpdateServiceProvider;
        private javax.inject.Provider<Retrofit> retrofitProvider2;
        private javax.inject.Provider<ModeSegmentRepositoryFactory> modeSegmentRepositoryFactoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.device.SpringDeviceImporter> springDeviceImporterProvider;
        private javax.inject.Provider<TokenWebService> tokenWebServiceProvider2;
        private javax.inject.Provider<SleepSegmentRepositoryFactory> sleepSegmentRepositoryFactoryProvider;
        private javax.inject.Provider<DeviceStateMachine> deviceStateMachineProvider;
        private javax.inject.Provider<String> stringProvider3;
        private javax.inject.Provider<UserDataRepositoryFactory> userDataRepositoryFactoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.device.spring.SpringDeviceManager> springDeviceManagerProvider;
        private javax.inject.Provider<Retrofit> retrofitProvider3;
        private javax.inject.Provider<UserDataRepository> userDataRepositoryProvider;
        private javax.inject.Provider<leafsync.LeafSyncManager> leafSyncManagerProvider;
        private javax.inject.Provider<FcmWebService> fcmWebServiceProvider;
        private javax.inject.Provider<AppClientVersionRepositoryFactory> appClientVersionRepositoryFactoryProvider;
        private javax.inject.Provider<analytics.AnalyticsTracker> analyticsTrackerProvider;
        private javax.inject.Provider<UserWebService> userWebServiceProvider;
        private javax.inject.Provider<AppClientVersionRepository> appClientVersionRepositoryProvider;
        private javax.inject.Provider<app.leaf.sync.LeafSyncTaskFactory> leafSyncTaskFactoryProvider;
        private javax.inject.Provider<SyncWebService> syncWebServiceProvider;
        private javax.inject.Provider<UserRepositoryFactory> userRepositoryFactoryProvider;
        private javax.inject.Provider<leafsync.LeafSyncScheduler> leafSyncSchedulerProvider;
        private javax.inject.Provider<DiagnosticsWebService> diagnosticsWebServiceProvider;
        private javax.inject.Provider<UserRepository> userRepositoryProvider;
        private javax.inject.Provider<leafsync.LeafSyncRunner> leafSyncRunnerProvider;
        private javax.inject.Provider<UserDataWebService> userDataWebServiceProvider;
        private javax.inject.Provider<LeafFwSettingsRepositoryFactory> leafFwSettingsRepositoryFactoryProvider;
        private javax.inject.Provider<app.state.StateStoreFactory> stateStoreFactoryProvider;
        private javax.inject.Provider<PeriodWebService> periodWebServiceProvider;
        private javax.inject.Provider<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider;
        private javax.inject.Provider<app.state.StateStore> stateStoreProvider;
        private javax.inject.Provider<UserCustomActivityWebService> userCustomActivityWebServiceProvider;
        private javax.inject.Provider<LeafFwVersionRepositoryFactory> leafFwVersionRepositoryFactoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.home.WeeklyProgressLoader> weeklyProgressLoaderProvider;
        private javax.inject.Provider<LeafGoalWebService> leafGoalWebServiceProvider;
        private javax.inject.Provider<Context> contextProvider;
        private javax.inject.Provider<LeafFwVersionRepository> leafFwVersionRepositoryProvider;
        /**
         * This field is typed to SleepSegment, so it holds only that model and not other segment
         * kinds. segmentGrouperProvider below carries the same restriction.
         */
        private javax.inject.Provider<segments.SegmentDao<SleepSegment>> segmentDaoProvider;
        private javax.inject.Provider<UserSegmentService> userSegmentServiceProvider;
        /**
         * Six fields (preferenceProvider through preferenceProvider6) hold the same
         * preferences.Preference type. Nothing in the type separates one preference from another,
         * so only the name suffix keeps them apart. Renumbering or reordering these fields changes
         * which value each reader gets, with no compile error.
         */
        private javax.inject.Provider<preferences.Preference> preferenceProvider;
        private javax.inject.Provider<com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory> leafFwVersionManagerFactoryProvider;
        private javax.inject.Provider<grouping.SegmentGrouper<SleepSegment>> segmentGrouperProvider;
        private javax.inject.Provider<FacebookWebService> facebookWebServiceProvider;
        private javax.inject.Provider<preferences.Preference> preferenceProvider2;
        private javax.inject.Provider<com.fenrolor.cacao.leaf.LeafFwVersionManager> leafFwVersionManagerProvider;
        private javax.inject.Provider<SleepSegmentRepository> sleepSegmentRepositoryProvider;
        private javax.inject.Provider<auth.AuthManager> authManagerProvider;
        private javax.inject.Provider<FirebaseAuth> firebaseAuthProvider;
        private javax.inject.Provider<UserDocumentRepository> userDocumentRepositoryProvider;
        private javax.inject.Provider<MovementSegmentRepository> movementSegmentRepositoryProvider;
        private javax.inject.Provider<app.goal.di.GoalManager.Factory> goalManagerFactoryProvider;
        /**
         * The declared value type nests three generic layers. Any replacement value must match the
         * whole nesting exactly, or assignment fails to compile.
         */
        private javax.inject.Provider<rx.e_2<org.midefen.option.Option<com.google.firebase.auth.g_2>>> optionalUserObservableProvider;
        /**
         * Three fields (okHttpProvider through okHttpProvider3) have the same declared type. A
         * swap between them is invisible to the type checker, just as with the other numbered
         * groups.
         */
        private javax.inject.Provider<okhttp3.u_2> okHttpProvider;
        private javax.inject.Provider<UserSegmentRepositoryFactory> userSegmentRepositoryFactoryProvider;
        private javax.inject.Provider<app.fertility.FertilityManager> fertilityManagerProvider;
        private javax.inject.Provider<preferences.Preference> preferenceProvider3;
        private javax.inject.Provider<app.di2.ApiVersionInterceptor> apiVersionInterceptorProvider;
        private javax.inject.Provider<UserSegmentRepository> userSegmentRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.stress.StressRepositoryFactory> stressRepositoryFactoryProvider;
        private javax.inject.Provider<Application> applicationProvider;
        private javax.inject.Provider<okhttp3.u_2> okHttpProvider2;
        private javax.inject.Provider<UserTimelineMessageRepositoryFactory> userTimelineMessageRepositoryFactoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.stress.StressRepository> stressRepositoryProvider;
        private javax.inject.Provider<com.google.firebase.database.c_2> firebaseDatabaseProvider;
        private javax.inject.Provider<auth.AuthInterceptor> authInterceptorProvider;
        private javax.inject.Provider<UserTimelineMessageRepository> userTimelineMessageRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.stress.model.ActivityDayProviderFactory> activityDayProviderFactoryProvider;
        private javax.inject.Provider<preferences.Preference> preferenceProvider4;
        private javax.inject.Provider<okhttp3.u_2> okHttpProvider3;
        private javax.inject.Provider<LeafTimelineMessageDescriptionI18nRepositoryFactory> leafTimelineMessageDescriptionI18nRepositoryFactoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.stress.model.ActivityDayProvider> activityDayProviderProvider;
        private javax.inject.Provider<preferences.Preference> preferenceProvider5;
        private javax.inject.Provider<okhttp3.x_2> okHttpClientProvider;
        private javax.inject.Provider<LeafTimelineMessageDescriptionI18nRepository> leafTimelineMessageDescriptionI18nRepositoryProvider;
        private javax.inject.Provider<UserStressService> userStressServiceProvider;
        private javax.inject.Provider<preferences.Preference> preferenceProvider6;
        private javax.inject.Provider<String> stringProvider4;
        private javax.inject.Provider<timeline.Timeline> timelineProvider;
        private javax.inject.Provider<app.stress.di.StressFactorsService> stressFactorsServiceProvider;
        private javax.inject.Provider<com.squareup.sqlbrite.e_2> sqlBriteProvider;
        private javax.inject.Provider<Retrofit> retrofitProvider4;
        private javax.inject.Provider<CardGenerator> cardGeneratorProvider;
        private javax.inject.Provider<liquid.LiquidDataProviderFactory> liquidDataProviderFactoryProvider;
        private javax.inject.Provider<database.DatabaseOpenHelper> databaseOpenHelperProvider;
        private javax.inject.Provider<LeafWebService> leafWebServiceProvider;
        private javax.inject.Provider<com.fenrolor.cacao.sleep.model.SleepProcessorFactory> sleepProcessorFactoryProvider;
        private javax.inject.Provider<liquid.LiquidDataProvider> liquidDataProviderProvider;
        private javax.inject.Provider<rx.e_2<String>> stringObservableProvider;
        private javax.inject.Provider<app.leaf.connect.LeafServiceBinder> leafServiceBinderProvider;
        private javax.inject.Provider<com.fenrolor.cacao.sleep.model.SleepDataSource> sleepDataSourceProvider;
        private javax.inject.Provider<com.fenrolor.cacao.sleep.model.SleepTimeRange> sleepTimeRangeProvider;
        private javax.inject.Provider<UserConfigRepositoryFactory> userConfigRepositoryFactoryProvider;
        private javax.inject.Provider<LeafSyncStorage> leafSyncStorageProvider;
        private javax.inject.Provider<WellnessRepository> wellnessRepositoryProvider;
        private javax.inject.Provider<app.stress.di.StressIndexCalculator> stressIndexCalculatorProvider;
        private javax.inject.Provider<UserConfigRepository> userConfigRepositoryProvider;
        private javax.inject.Provider<app.leaf.connect.LeafConnection> leafConnectionProvider;
        private javax.inject.Provider<LiquidIntakeRepository> liquidIntakeRepositoryProvider;
        private javax.inject.Provider<SleepInputService> sleepInputServiceProvider;
        private javax.inject.Provider<userconfig.UserConfigManager> userConfigManagerProvider;
        private javax.inject.Provider<app.daysummary.DailySummaryProvider> dailySummaryProviderProvider;
        private javax.inject.Provider<BottleRepository> bottleRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.sleep.sleepinput.SleepInteractor> sleepInteractorProvider;
        private javax.inject.Provider<HydrationGoalRepository> hydrationGoalRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.data.repository.HydrationRepository> hydrationRepositoryProvider;
        private javax.inject.Provider<PeriodEventsRepository> periodEventsRepositoryProvider;
        private javax.inject.Provider<sleep.SleepGoalManager> sleepGoalManagerProvider;
        private javax.inject.Provider<LeafGoalRepositoryFactory> leafGoalRepositoryFactoryProvider;
        private javax.inject.Provider<app.daysummary.DailySummaryProviderFactory> dailySummaryProviderFactoryProvider;
        private javax.inject.Provider<ContentRepository> contentRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.util.DownloadCacheFactory> downloadCacheFactoryProvider;
        private javax.inject.Provider<LeafGoalRepository> leafGoalRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.leaf.LeafAnalyticsFactory> leafAnalyticsFactoryProvider;
        private javax.inject.Provider<QuestionnaireRepository> questionnaireRepositoryProvider;
        private javax.inject.Provider<app.location.timezone.TimeZoneHistoryRepository> timeZoneHistoryRepositoryProvider;
        private javax.inject.Provider<StepSegmentRepositoryFactory> stepSegmentRepositoryFactoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.device.sync.DeviceSync> deviceSyncProvider;
        private javax.inject.Provider<FeedbackMessageRepository> feedbackMessageRepositoryProvider;
        private javax.inject.Provider<app.fitness.FitSubscriptionManager> fitSubscriptionManagerProvider;
        private javax.inject.Provider<StepSegmentRepository> stepSegmentRepositoryProvider;
        private javax.inject.Provider<app.state.LocaleManager> localeManagerProvider;
        private javax.inject.Provider<UserInfoRepository> userInfoRepositoryProvider;
        private javax.inject.Provider<app.audio.AudioPlayerConnection> audioPlayerConnectionProvider;
        private javax.inject.Provider<CustomActivityI18NRepositoryFactory> customActivityI18NRepositoryFactoryProvider;
        private javax.inject.Provider<app.leaf.connect.LeafServiceFactory> leafServiceFactoryProvider;
        private javax.inject.Provider<ActivityLevelRepository> activityLevelRepositoryProvider;
        private javax.inject.Provider<auth.AccountManagerHolder> accountManagerHolderProvider;
        private javax.inject.Provider<CustomActivityI18NRepository> customActivityI18NRepositoryProvider;
        private javax.inject.Provider<LeafService> leafServiceProvider;
        private javax.inject.Provider<DeviceSyncSettingsRepository> deviceSyncSettingsRepositoryProvider;
        private javax.inject.Provider<ModeSegmentRepository> modeSegmentRepositoryProvider;
        private javax.inject.Provider<CustomActivityRepositoryFactory> customActivityRepositoryFactoryProvider;
        private javax.inject.Provider<SleepSegmentRepositoryEx> sleepSegmentRepositoryExProvider;
        private javax.inject.Provider<BreastfeedingRepository> breastfeedingRepositoryProvider;
        private javax.inject.Provider<LeafTimelineMessageRepositoryFactory> leafTimelineMessageRepositoryFactoryProvider;
        /**
         * This final field is assigned once, when the instance is constructed, and always refers
         * to the same object as this, so reading it and using this give the same instance.
         */
        private final AppComponentImpl appComponentImpl = this;
    }
}
