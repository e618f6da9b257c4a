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
        private we.a_2<CustomActivityRepository> customActivityRepositoryProvider;
        private we.a_2<HeartRateRepository> heartRateRepositoryProvider;
        private we.a_2<FirebaseFirestore> firebaseFirestoreProvider;
        private we.a_2<LeafTimelineMessageRepository> leafTimelineMessageRepositoryProvider;
        private we.a_2<UserCustomActivityRepositoryFactory> userCustomActivityRepositoryFactoryProvider;
        private we.a_2<heartrate.HeartRateService> heartRateServiceProvider;
        private we.a_2<RemindersRepository> remindersRepositoryProvider;
        private we.a_2<com.fenrolor.cacao.hydration.HydrationDayProvider> hydrationDayProviderProvider;
        private we.a_2<UserCustomActivityRepository> userCustomActivityRepositoryProvider;
        private we.a_2<app.leaf.connect.LeafNameFunction> leafNameFunctionProvider;
        private we.a_2<reminders.ReminderScheduler> reminderSchedulerProvider;
        private we.a_2<com.fenrolor.cacao.data.repository.InsightRepository> insightRepositoryProvider;
        private we.a_2<com.fenrolor.cacao.home.DailyProgressLoaderBuilder> dailyProgressLoaderBuilderProvider;
        private we.a_2<app.firmware.FirmwareChecker> firmwareCheckerProvider;
        private we.a_2<UserStateRepositoryFactory> userStateRepositoryFactoryProvider;
        private we.a_2<LegalRepository> legalRepositoryProvider;
        private we.a_2<com.fenrolor.cacao.home.DailyProgressLoader> dailyProgressLoaderProvider;
        private we.a_2<app.firmware.LeafDataSyncer> leafDataSyncerProvider;
        private we.a_2<UserStateRepository> userStateRepositoryProvider;
        private we.a_2<InAppContentRepository> inAppContentRepositoryProvider;
        private we.a_2<LeafUserSettingsRepositoryFactory> leafUserSettingsRepositoryFactoryProvider;
        private we.a_2<FirmwareInfoRepository> firmwareInfoRepositoryProvider;
        private we.a_2<PeriodRepositoryFactory> periodRepositoryFactoryProvider;
        private we.a_2<TimeRepository> timeRepositoryProvider;
        private we.a_2<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider;
        private we.a_2<bluetooth.connection.BleClientManager> bleClientManagerProvider;
        private we.a_2<PeriodRepository> periodRepositoryProvider;
        private we.a_2<DashboardRepository> dashboardRepositoryProvider;
        /**
         * The factory and the repository it is named after are kept in two separate fields.
         * Replacing one does not update the other, so both need attention when either type
         * changes. The same pattern repeats for the other Factory and Repository pairs below.
         */
        private we.a_2<LeafRepositoryFactory> leafRepositoryFactoryProvider;
        private we.a_2<FirmwareSubscriber> firmwareSubscriberProvider;
        private we.a_2<com.fenrolor.cacao.util.cards.PregnancyCardFactory> pregnancyCardFactoryProvider;
        private we.a_2<AppVersionRepository> appVersionRepositoryProvider;
        private we.a_2<LeafRepository> leafRepositoryProvider;
        private we.a_2<DfuWrapper> dfuWrapperProvider;
        private we.a_2<pregnancy.PregnancyService> pregnancyServiceProvider;
        private we.a_2<meditation.MeditationRepository> meditationRepositoryProvider;
        private we.a_2<LeafAlarmRepositoryFactory> leafAlarmRepositoryFactoryProvider;
        private we.a_2<SpringRepository> springRepositoryProvider;
        private we.a_2<com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalCalculator> tailoredGoalCalculatorProvider;
        private we.a_2<LeafConnectionState> leafConnectionStateProvider;
        private we.a_2<LeafAlarmRepository> leafAlarmRepositoryProvider;
        private we.a_2<com.fenrolor.cacao.data.repository.FirmwareRepository> firmwareRepositoryProvider;
        /**
         * Four fields share this exact type (stringProvider through stringProvider4) and differ
         * only by their numeric suffix. The compiler cannot tell them apart, so assigning or
         * reading the wrong one still compiles and silently hands out another string. Check the
         * suffix against where each field is set before changing any of them.
         */
        private we.a_2<String> stringProvider;
        private we.a_2<com.fenrolor.cacao.util.DownloadRequestFactory> downloadRequestFactoryProvider;
        private we.a_2<LeafTimerRepositoryFactory> leafTimerRepositoryFactoryProvider;
        private we.a_2<SpringService> springServiceProvider;
        /**
         * Four fields share the Retrofit type (retrofitProvider through retrofitProvider4). A
         * mix-up between them would compile cleanly, so any change here has to track each suffix
         * to its own assignment and use.
         */
        private we.a_2<Retrofit> retrofitProvider;
        private we.a_2<com.fenrolor.cacao.problematicdevices.FirebaseDeviceRepository> firebaseDeviceRepositoryProvider;
        private we.a_2<LeafTimerRepository> leafTimerRepositoryProvider;
        private we.a_2<springsync.SpringSyncDataService> springSyncDataServiceProvider;
        private we.a_2<SpringWebService> springWebServiceProvider;
        private we.a_2<LeafActivityAlertLevelMappingRepositoryFactory> leafActivityAlertLevelMappingRepositoryFactoryProvider;
        private we.a_2<EpmRepository> epmRepositoryProvider;
        /**
         * tokenWebServiceProvider and tokenWebServiceProvider2 share the TokenWebService type.
         * Only their names distinguish the two holders.
         */
        private we.a_2<TokenWebService> tokenWebServiceProvider;
        private we.a_2<LeafActivityAlertLevelMappingRepository> leafActivityAlertLevelMappingRepositoryProvider;
        private we.a_2<com.fenrolor.cacao.device.DeviceCommands> deviceCommandsProvider;
        private we.a_2<String> stringProvider2;
        private we.a_2<MovementSegmentRepositoryFactory> movementSegmentRepositoryFactoryProvider;
        private we.a_2<com.fenrolor.cacao.device.FirmwareUpdateService> firmwareUpdateServiceProvider;
        private we.a_2<Retrofit> retrofitProvider2;
        private we.a_2<ModeSegmentRepositoryFactory> modeSegmentRepositoryFactoryProvider;
        private we.a_2<com.fenrolor.cacao.device.SpringDeviceImporter> springDeviceImporterProvider;
        private we.a_2<TokenWebService> tokenWebServiceProvider2;
        private we.a_2<SleepSegmentRepositoryFactory> sleepSegmentRepositoryFactoryProvider;
        private we.a_2<DeviceStateMachine> deviceStateMachineProvider;
        private we.a_2<String> stringProvider3;
        private we.a_2<UserDataRepositoryFactory> userDataRepositoryFactoryProvider;
        private we.a_2<com.fenrolor.cacao.device.spring.SpringDeviceManager> springDeviceManagerProvider;
        private we.a_2<Retrofit> retrofitProvider3;
        private we.a_2<UserDataRepository> userDataRepositoryProvider;
        private we.a_2<leafsync.LeafSyncManager> leafSyncManagerProvider;
        private we.a_2<FcmWebService> fcmWebServiceProvider;
        private we.a_2<AppClientVersionRepositoryFactory> appClientVersionRepositoryFactoryProvider;
        private we.a_2<analytics.AnalyticsTracker> analyticsTrackerProvider;
        private we.a_2<UserWebService> userWebServiceProvider;
        private we.a_2<AppClientVersionRepository> appClientVersionRepositoryProvider;
        private we.a_2<app.leaf.sync.LeafSyncTaskFactory> leafSyncTaskFactoryProvider;
        private we.a_2<SyncWebService> syncWebServiceProvider;
        private we.a_2<UserRepositoryFactory> userRepositoryFactoryProvider;
        private we.a_2<leafsync.LeafSyncScheduler> leafSyncSchedulerProvider;
        private we.a_2<DiagnosticsWebService> diagnosticsWebServiceProvider;
        private we.a_2<UserRepository> userRepositoryProvider;
        private we.a_2<leafsync.LeafSyncRunner> leafSyncRunnerProvider;
        private we.a_2<UserDataWebService> userDataWebServiceProvider;
        private we.a_2<LeafFwSettingsRepositoryFactory> leafFwSettingsRepositoryFactoryProvider;
        private we.a_2<app.state.StateStoreFactory> stateStoreFactoryProvider;
        private we.a_2<PeriodWebService> periodWebServiceProvider;
        private we.a_2<LeafFwSettingsRepository> leafFwSettingsRepositoryProvider;
        private we.a_2<app.state.StateStore> stateStoreProvider;
        private we.a_2<UserCustomActivityWebService> userCustomActivityWebServiceProvider;
        private we.a_2<LeafFwVersionRepositoryFactory> leafFwVersionRepositoryFactoryProvider;
        private we.a_2<com.fenrolor.cacao.home.WeeklyProgressLoader> weeklyProgressLoaderProvider;
        private we.a_2<LeafGoalWebService> leafGoalWebServiceProvider;
        private we.a_2<Context> contextProvider;
        private we.a_2<LeafFwVersionRepository> leafFwVersionRepositoryProvider;
        /**
         * This field is typed to SleepSegment, so it holds only that model and not other segment
         * kinds. segmentGrouperProvider below carries the same restriction.
         */
        private we.a_2<segments.SegmentDao<SleepSegment>> segmentDaoProvider;
        private we.a_2<UserSegmentService> userSegmentServiceProvider;
        /**
         * Six fields (preferenceProvider through preferenceProvider6) hold the same
         * preferences.Preference type. Nothing in the type separates one preference from another,
         * so only the name suffix keeps them apart. Renumbering or reordering these fields changes
         * which value each reader gets, with no compile error.
         */
        private we.a_2<preferences.Preference> preferenceProvider;
        private we.a_2<com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory> leafFwVersionManagerFactoryProvider;
        private we.a_2<grouping.SegmentGrouper<SleepSegment>> segmentGrouperProvider;
        private we.a_2<FacebookWebService> facebookWebServiceProvider;
        private we.a_2<preferences.Preference> preferenceProvider2;
        private we.a_2<com.fenrolor.cacao.leaf.LeafFwVersionManager> leafFwVersionManagerProvider;
        private we.a_2<SleepSegmentRepository> sleepSegmentRepositoryProvider;
        private we.a_2<auth.AuthManager> authManagerProvider;
        private we.a_2<FirebaseAuth> firebaseAuthProvider;
        private we.a_2<UserDocumentRepository> userDocumentRepositoryProvider;
        private we.a_2<MovementSegmentRepository> movementSegmentRepositoryProvider;
        private we.a_2<app.goal.di.GoalManager.Factory> goalManagerFactoryProvider;
        /**
         * The declared value type nests three generic layers. Any replacement value must match the
         * whole nesting exactly, or assignment fails to compile.
         */
        private we.a_2<rx.e_2<org.midefen.option.Option<com.google.firebase.auth.g_2>>> optionalUserObservableProvider;
        /**
         * Three fields (okHttpProvider through okHttpProvider3) have the same declared type. A
         * swap between them is invisible to the type checker, just as with the other numbered
         * groups.
         */
        private we.a_2<okhttp3.u_2> okHttpProvider;
        private we.a_2<UserSegmentRepositoryFactory> userSegmentRepositoryFactoryProvider;
        private we.a_2<app.fertility.FertilityManager> fertilityManagerProvider;
        private we.a_2<preferences.Preference> preferenceProvider3;
        private we.a_2<app.di2.ApiVersionInterceptor> apiVersionInterceptorProvider;
        private we.a_2<UserSegmentRepository> userSegmentRepositoryProvider;
        private we.a_2<com.fenrolor.cacao.stress.StressRepositoryFactory> stressRepositoryFactoryProvider;
        private we.a_2<Application> applicationProvider;
        private we.a_2<okhttp3.u_2> okHttpProvider2;
        private we.a_2<UserTimelineMessageRepositoryFactory> userTimelineMessageRepositoryFactoryProvider;
        private we.a_2<com.fenrolor.cacao.stress.StressRepository> stressRepositoryProvider;
        private we.a_2<com.google.firebase.database.c_2> firebaseDatabaseProvider;
        private we.a_2<auth.AuthInterceptor> authInterceptorProvider;
        private we.a_2<UserTimelineMessageRepository> userTimelineMessageRepositoryProvider;
        private we.a_2<com.fenrolor.cacao.stress.model.ActivityDayProviderFactory> activityDayProviderFactoryProvider;
        private we.a_2<preferences.Preference> preferenceProvider4;
        private we.a_2<okhttp3.u_2> okHttpProvider3;
        private we.a_2<LeafTimelineMessageDescriptionI18nRepositoryFactory> leafTimelineMessageDescriptionI18nRepositoryFactoryProvider;
        private we.a_2<com.fenrolor.cacao.stress.model.ActivityDayProvider> activityDayProviderProvider;
        private we.a_2<preferences.Preference> preferenceProvider5;
        private we.a_2<okhttp3.x_2> okHttpClientProvider;
        private we.a_2<LeafTimelineMessageDescriptionI18nRepository> leafTimelineMessageDescriptionI18nRepositoryProvider;
        private we.a_2<UserStressService> userStressServiceProvider;
        private we.a_2<preferences.Preference> preferenceProvider6;
        private we.a_2<String> stringProvider4;
        private we.a_2<timeline.Timeline> timelineProvider;
        private we.a_2<app.stress.di.StressFactorsService> stressFactorsServiceProvider;
        private we.a_2<com.squareup.sqlbrite.e_2> sqlBriteProvider;
        private we.a_2<Retrofit> retrofitProvider4;
        private we.a_2<CardGenerator> cardGeneratorProvider;
        private we.a_2<liquid.LiquidDataProviderFactory> liquidDataProviderFactoryProvider;
        private we.a_2<database.DatabaseOpenHelper> databaseOpenHelperProvider;
        private we.a_2<LeafWebService> leafWebServiceProvider;
        private we.a_2<com.fenrolor.cacao.sleep.model.SleepProcessorFactory> sleepProcessorFactoryProvider;
        private we.a_2<liquid.LiquidDataProvider> liquidDataProviderProvider;
        private we.a_2<rx.e_2<String>> stringObservableProvider;
        private we.a_2<app.leaf.connect.LeafServiceBinder> leafServiceBinderProvider;
        private we.a_2<com.fenrolor.cacao.sleep.model.SleepDataSource> sleepDataSourceProvider;
        private we.a_2<com.fenrolor.cacao.sleep.model.SleepTimeRange> sleepTimeRangeProvider;
        private we.a_2<UserConfigRepositoryFactory> userConfigRepositoryFactoryProvider;
        private we.a_2<LeafSyncStorage> leafSyncStorageProvider;
        private we.a_2<WellnessRepository> wellnessRepositoryProvider;
        private we.a_2<app.stress.di.StressIndexCalculator> stressIndexCalculatorProvider;
        private we.a_2<UserConfigRepository> userConfigRepositoryProvider;
        private we.a_2<app.leaf.connect.LeafConnection> leafConnectionProvider;
        private we.a_2<LiquidIntakeRepository> liquidIntakeRepositoryProvider;
        private we.a_2<SleepInputService> sleepInputServiceProvider;
        private we.a_2<userconfig.UserConfigManager> userConfigManagerProvider;
        private we.a_2<app.daysummary.DailySummaryProvider> dailySummaryProviderProvider;
        private we.a_2<BottleRepository> bottleRepositoryProvider;
        private we.a_2<com.fenrolor.cacao.sleep.sleepinput.SleepInteractor> sleepInteractorProvider;
        private we.a_2<HydrationGoalRepository> hydrationGoalRepositoryProvider;
        private we.a_2<com.fenrolor.cacao.data.repository.HydrationRepository> hydrationRepositoryProvider;
        private we.a_2<PeriodEventsRepository> periodEventsRepositoryProvider;
        private we.a_2<sleep.SleepGoalManager> sleepGoalManagerProvider;
        private we.a_2<LeafGoalRepositoryFactory> leafGoalRepositoryFactoryProvider;
        private we.a_2<app.daysummary.DailySummaryProviderFactory> dailySummaryProviderFactoryProvider;
        private we.a_2<ContentRepository> contentRepositoryProvider;
        private we.a_2<com.fenrolor.cacao.util.DownloadCacheFactory> downloadCacheFactoryProvider;
        private we.a_2<LeafGoalRepository> leafGoalRepositoryProvider;
        private we.a_2<com.fenrolor.cacao.leaf.LeafAnalyticsFactory> leafAnalyticsFactoryProvider;
        private we.a_2<QuestionnaireRepository> questionnaireRepositoryProvider;
        private we.a_2<app.location.timezone.TimeZoneHistoryRepository> timeZoneHistoryRepositoryProvider;
        private we.a_2<StepSegmentRepositoryFactory> stepSegmentRepositoryFactoryProvider;
        private we.a_2<com.fenrolor.cacao.device.sync.DeviceSync> deviceSyncProvider;
        private we.a_2<FeedbackMessageRepository> feedbackMessageRepositoryProvider;
        private we.a_2<app.fitness.FitSubscriptionManager> fitSubscriptionManagerProvider;
        private we.a_2<StepSegmentRepository> stepSegmentRepositoryProvider;
        private we.a_2<app.state.LocaleManager> localeManagerProvider;
        private we.a_2<UserInfoRepository> userInfoRepositoryProvider;
        private we.a_2<app.audio.AudioPlayerConnection> audioPlayerConnectionProvider;
        private we.a_2<CustomActivityI18NRepositoryFactory> customActivityI18NRepositoryFactoryProvider;
        private we.a_2<app.leaf.connect.LeafServiceFactory> leafServiceFactoryProvider;
        private we.a_2<ActivityLevelRepository> activityLevelRepositoryProvider;
        private we.a_2<auth.AccountManagerHolder> accountManagerHolderProvider;
        private we.a_2<CustomActivityI18NRepository> customActivityI18NRepositoryProvider;
        private we.a_2<LeafService> leafServiceProvider;
        private we.a_2<DeviceSyncSettingsRepository> deviceSyncSettingsRepositoryProvider;
        private we.a_2<ModeSegmentRepository> modeSegmentRepositoryProvider;
        private we.a_2<CustomActivityRepositoryFactory> customActivityRepositoryFactoryProvider;
        private we.a_2<SleepSegmentRepositoryEx> sleepSegmentRepositoryExProvider;
        private we.a_2<BreastfeedingRepository> breastfeedingRepositoryProvider;
        private we.a_2<LeafTimelineMessageRepositoryFactory> leafTimelineMessageRepositoryFactoryProvider;
        /**
         * This final field is assigned once, when the instance is constructed, and always refers
         * to the same object as this, so reading it and using this give the same instance.
         */
        private final AppComponentImpl appComponentImpl = this;
    }
}
