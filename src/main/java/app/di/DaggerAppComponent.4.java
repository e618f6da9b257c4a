package app.di;

import android.app.Application;
import android.content.Context;

import app.firmware.SyncEventRecorderFactory;
import app.leaf.connect.DeviceConnectionPresenterFactory;
import app.leaf.connect.LeafConnection;
import app.location.timezone.TimeZoneHistoryRepository;
import app.meditation.MeditationRepository2;
import app.inject.StartupTask;
import app.inject.StartupTaskFactory;
import app.dashboard.HomeViewModelFactory;
import app.fertility.FertilityManager;
import app.goal.di.SleepMergeModule;
import reminders.RemindersModule;
import app.state.StateStore;
import app.stress.di.StressModule;
import app.di2.ApiModule;
import app.di2.ApiVersionInterceptor;
import auth.AccountManagerHolder;
import auth.AuthInterceptor;
import auth.AuthManager;
import sleep.SleepModule;
import timeline.Timeline;
import timeline.TimelineFactory;

import com.fenrolor.cacao.DeviceStateMachineModule;
import com.fenrolor.cacao.data.repository.ActivityLevelRepository;
import com.fenrolor.cacao.data.repository.AppVersionRepository;
import com.fenrolor.cacao.data.repository.BottleRepository;
import com.fenrolor.cacao.data.repository.BreastfeedingRepository;
import com.fenrolor.cacao.data.repository.ContentRepository;
import com.fenrolor.cacao.data.repository.DashboardRepository;
import com.fenrolor.cacao.data.repository.EpmRepository;
import com.fenrolor.cacao.data.repository.FeedbackMessageRepository;
import com.fenrolor.cacao.data.repository.FirmwareRepository;
import com.fenrolor.cacao.data.repository.HeartRateRepository;
import com.fenrolor.cacao.data.repository.HydrationGoalRepository;
import com.fenrolor.cacao.data.repository.HydrationRepository;
import com.fenrolor.cacao.data.repository.InAppContentRepository;
import com.fenrolor.cacao.data.repository.InsightRepository;
import com.fenrolor.cacao.data.repository.LegalRepository;
import com.fenrolor.cacao.data.repository.LiquidIntakeRepository;
import com.fenrolor.cacao.data.repository.PeriodEventsRepository;
import com.fenrolor.cacao.data.repository.QuestionnaireRepository;
import com.fenrolor.cacao.data.repository.RemindersRepository;
import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.data.repository.UserInfoRepository;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.datasync.provider.BriteDatabaseProvider;
import com.fenrolor.cacao.device.DeviceStateMachine;
import com.fenrolor.cacao.device.FirmwareUpdateService;
import com.fenrolor.cacao.home.DailyProgressLoader;
import com.fenrolor.cacao.home.DailyProgressLoaderBuilder;
import com.fenrolor.cacao.home.WeeklyProgressLoader;
import com.fenrolor.cacao.hydration.HydrationDayProvider;
import com.fenrolor.cacao.hydration.HydrationModule;
import com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalCalculator;
import com.fenrolor.cacao.leaf.LeafFwVersionManager;
import com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.AppClientVersionRepository;
import com.fenrolor.cacao.model.repository.AppClientVersionRepositoryFactory;
import com.fenrolor.cacao.model.repository.CustomActivityI18NRepository;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepository;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafAlarmRepository;
import com.fenrolor.cacao.model.repository.LeafAlarmRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepository;
import com.fenrolor.cacao.model.repository.LeafTimerRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepositoryFactory;
import com.fenrolor.cacao.model.repository.ModeSegmentRepository;
import com.fenrolor.cacao.model.repository.ModeSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.MovementSegmentRepository;
import com.fenrolor.cacao.model.repository.MovementSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.PeriodRepository;
import com.fenrolor.cacao.model.repository.RepositoryModule;
import com.fenrolor.cacao.model.repository.SleepSegmentRepository;
import com.fenrolor.cacao.model.repository.SleepSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.StepSegmentRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.repository.UserRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.model.repository.UserStateRepository;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.model.sync.UserDataRepositoryFactory;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputDateScreenFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputEditScreenFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputService;
import com.fenrolor.cacao.sleep.sleepinput.SleepInteractor;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;
import com.fenrolor.cacao.stress.StressRepository;
import com.fenrolor.cacao.stress.UserStressService;
import com.fenrolor.cacao.stress.model.ActivityDayProviderFactory;
import com.fenrolor.cacao.util.DownloadRequestFactory;
import com.fenrolor.cacao.util.cards.CardGenerator;
import com.fenrolor.cacao.web.service.DiagnosticsWebService;
import com.fenrolor.cacao.web.service.FcmWebService;
import com.fenrolor.cacao.web.service.SpringWebService;
import com.fenrolor.cacao.web.service.SyncWebService;
import com.fenrolor.cacao.web.service.TokenWebService;
import com.fenrolor.cacao.web.service.UserDataWebService;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.auth.FirebaseAuth;

import app.sync.AppClientVersionSync;
import app.sync.CustomActivitySync;
import app.sync.FirebaseSyncUploader;
import app.sync.FirmwareDownloader;
import app.sync.LeafAlarmSyncer;
import app.sync.LeafGoalSync;
import app.sync.LeafSync;
import app.sync.LeafTimerSyncer;
import app.sync.LeafUserSettingsSync;
import app.sync.PeriodSync;
import app.sync.RepositoryModule2;
import app.sync.SyncBatchWriter;
import app.sync.TimelineMessageSyncer;
import app.sync.UserConfigSync;
import app.sync.UserCustomActivitySync;
import app.sync.UserDataSyncer;
import app.sync.UserSegmentSync;
import app.sync.UserStateSyncer;
import app.sync.UserSyncer;
import app.sync.UserTimelineSyncer;
import java.util.Set;

import reminder.ReminderService;
import dagger.internal.Preconditions;
import javax.inject.Provider;
// Generated dependency graph of the app and its subcomponents.
public final class DaggerAppComponent {
  /**
   * Root of the dependency graph. It exposes the bindings declared by AppComponent2 and creates
   * the child components that depend on it.
   */
  private static final class AppComponentImpl implements AppComponent2 {
    /**
     * Self-reference handed to child components so they can reach this component's providers.
     * RepositoryComponent stores it in a final field, which keeps this component reachable for as
     * long as the child is.
     */
    private final AppComponentImpl appComponent = this;

    /**
     * Each field holds a Provider, not the object itself. A value is produced only when get() is
     * called, and the accessors below call it on every request.
     */
    private Provider<Context> context;

    private Provider<Application> application;

    private Provider<FirebaseAuth> firebaseAuth;

    private Provider<AuthInterceptor> cacheInterceptor;

    private Provider<okhttp3.u_2> okHttpClient;

    private Provider<okhttp3.u_2> authHttpClient;

    private Provider<Timeline> cacheFeature;

    private Provider<okhttp3.x_2> httpClient;

    private Provider<SpringService> springService;

    private Provider<SpringRepository> springRepository;

    private Provider<TokenWebService> tokenWebService;

    private Provider<AuthManager> activityFeature;

    private Provider<AccountManagerHolder> accountManagerHolder;

    private Provider<StartupTask> executorProvider;

    private Provider<ApiVersionInterceptor> retrofitFeature;

    private Provider<com.squareup.sqlbrite.e_2> briteDatabase;

    private Provider<LeafRepositoryFactory> leafRepositoryFactory;

    private Provider<LeafRepository> leafRepository;

    private Provider<LeafService> leafService;

    private Provider<UserInfoRepository> userInfoRepository;

    private Provider<UserDocumentRepository> userDocumentRepository;

    private Provider<DashboardRepository> dashboardRepository;

    private Provider<HeartRateRepository> heartRateRepository;

    private Provider<LegalRepository> legalRepository;

    private Provider<UserConfigRepository> userConfigRepository;

    private Provider<rx.e_2<org.midefen.option.a_2<com.google.firebase.auth.g_2>>> authStateObservable;

    private Provider<HydrationGoalRepository> hydrationGoalRepository;

    private Provider<HydrationRepository> hydrationRepository;

    private Provider<PeriodEventsRepository> periodEventsRepository;

    private Provider<DailyProgressLoaderBuilder> homeFeature;

    private Provider<WeeklyProgressLoader> homeFeatureProvider;

    private Provider<InAppContentRepository> inAppContentRepository;

    private Provider<FirmwareRepository> springPersistenceFeature;

    private Provider<AppVersionRepository> appVersionRepository;

    private Provider<MeditationRepository2> meditationRepository;

    private Provider<EpmRepository> epmRepository;

    private Provider<com.google.firebase.database.c_2> firebaseDatabase;

    private Provider<LeafUserSettingsRepositoryFactory> leafUserSettingsRepositoryFactory;

    private Provider<LeafUserSettingsRepository> leafUserSettingsRepository;

    private Provider<LeafAlarmRepositoryFactory> leafAlarmRepositoryFactory;

    private Provider<LeafAlarmRepository> leafAlarmRepository;

    private Provider<LeafTimerRepositoryFactory> leafTimerRepositoryFactory;

    private Provider<LeafTimerRepository> leafTimerRepository;

    private Provider<LeafActivityAlertLevelMappingRepositoryFactory> leafActivityAlertLevelMappingRepositoryFactory;

    private Provider<LeafActivityAlertLevelMappingRepository> leafActivityAlertLevelMappingRepository;

    private Provider<MovementSegmentRepositoryFactory> movementSegmentRepositoryFactory;

    private Provider<ModeSegmentRepositoryFactory> modeSegmentRepositoryFactory;

    private Provider<SleepSegmentRepositoryFactory> sleepSegmentRepositoryFactory;

    private Provider<DeviceStateMachine> deviceStateMachine;

    private Provider<SyncWebService> syncWebService;

    private Provider<UserDataRepositoryFactory> userDataRepositoryFactory;

    private Provider<UserDataRepository> userDataRepository;

    private Provider<UserStressService> userStressService;

    private Provider<FcmWebService> fcmWebService;

    private Provider<UserRepositoryFactory> userRepositoryFactory;

    private Provider<DiagnosticsWebService> diagnosticsWebService;

    private Provider<UserRepository> userRepository;

    private Provider<AppClientVersionRepositoryFactory> appClientVersionRepositoryFactory;

    private Provider<AppClientVersionRepository> appClientVersionRepository;

    private Provider<FeedbackMessageRepository> feedbackMessageRepository;

    private Provider<LeafFwSettingsRepositoryFactory> leafFwSettingsRepositoryFactory;

    private Provider<LeafFwSettingsRepository> leafFwSettingsRepository;

    private Provider<LeafFwVersionRepositoryFactory> leafFwVersionRepositoryFactory;

    private Provider<RemindersRepository> reminders;

    private Provider<LeafFwVersionRepository> leafFwVersionRepository;

    private Provider<LeafFwVersionManagerFactory> leafCommandSender;

    private Provider<LeafFwVersionManager> leafFwVersionManager;

    private Provider<HydrationDayProvider> hydrationFeature;

    private Provider<ReminderService> tailoredGoalFeature;

    private Provider<StateStore> stateStore;

    private Provider<FertilityManager> fertilityManager;

    private Provider<DailyProgressLoader> dailyProgressLoader;

    private Provider<SleepInputService> sleepInputService;

    private Provider<LeafConnection> activityGoalProvider;

    private Provider<SleepDataSource> sleepModelFeature;

    private Provider<StartupTask> shareFeature;

    private Provider<ActivityDayProviderFactory> stressModelFeature;

    private Provider<StressRepository> stressProvider2;

    private Provider<UserSegmentRepository> userSegmentRepository;

    private Provider<LiquidIntakeRepository> liquidIntakeRepository;

    private Provider<CardGenerator> cardGenerator;

    private Provider<UserCustomActivityRepositoryFactory> userCustomActivityRepositoryFactory;

    private Provider<UserCustomActivityRepository> userCustomActivityRepository;

    private Provider<CustomActivityRepository> customActivityRepository;

    /**
     * Private, so only code inside DaggerAppComponent can build this graph. All fifteen modules
     * are forwarded unchanged to both wiring steps.
     */
    private AppComponentImpl(AppModule appModuleParam, ApiModule apiModuleParam, BriteDatabaseProvider briteDatabaseProviderParam, SleepMergeModule sleepMergeModuleParam, TimelineFactory timelineFactoryParam, SleepModule sleepModuleParam, StressModule stressModuleParam, meditation.StorageModule storageModule3Param, RepositoryModule repositoryModuleParam, HydrationModule hydrationModuleParam, DfuModule dfuModuleParam, RemindersModule remindersModuleParam, DeviceStateMachineModule deviceStateMachineModuleParam, StartupTaskFactory startupTaskFactoryParam, StorageModule storageModuleParam) {

      // Both wiring calls receive the same fifteen module arguments. They must finish before any
      // accessor runs: every Provider field stays null until assigned, and the accessors
      // dereference them without a check. Keep this order. A field read while wiring yields its
      // value at that moment, so it is null if its assignment moves after the read.
      wireDependencies(appModuleParam, apiModuleParam, briteDatabaseProviderParam, sleepMergeModuleParam, timelineFactoryParam, sleepModuleParam, stressModuleParam, storageModule3Param, repositoryModuleParam, hydrationModuleParam, dfuModuleParam, remindersModuleParam, deviceStateMachineModuleParam, startupTaskFactoryParam, storageModuleParam);
      wireDependencies2(appModuleParam, apiModuleParam, briteDatabaseProviderParam, sleepMergeModuleParam, timelineFactoryParam, sleepModuleParam, stressModuleParam, storageModule3Param, repositoryModuleParam, hydrationModuleParam, dfuModuleParam, remindersModuleParam, deviceStateMachineModuleParam, startupTaskFactoryParam, storageModuleParam);
    }

    /**
     * Accessors of this shape return whatever the backing provider yields. Whether repeated calls
     * share one instance depends on how that provider was wired in the constructor, not on this
     * method.
     */
    @Override
    public DiagnosticsWebService diagnosticsWebService() {
      return diagnosticsWebService.get();
    }

    @Override
    public HomeViewModelFactory screenDependencies() {
      // Providers are passed rather than resolved values, so the factory obtains each dependency
      // only when it needs it. A new factory is created on every call.
      return new HomeViewModelFactory(context, hydrationFeature, dailyProgressLoader, sleepModelFeature, homeFeatureProvider, fertilityManager, leafService, springRepository, springService, userStressService, cardGenerator, userConfigRepository, cacheFeature, userInfoRepository, periodEventsRepository, stateStore, appVersionRepository);
    }

    @Override
    public UserRepository userRepository() {
      return userRepository.get();
    }

    @Override
    public DeviceStateMachine deviceStateMachine() {
      return deviceStateMachine.get();
    }

    @Override
    public ReminderService tailoredGoal() {
      return tailoredGoalFeature.get();
    }

    @Override
    public LeafRepository leafRepository() {
      return leafRepository.get();
    }

    @Override
    public HeartRateRepository heartRateRepository() {
      return heartRateRepository.get();
    }

    @Override
    public UserConfigRepository userConfigRepository() {
      return userConfigRepository.get();
    }

    /**
     * Name comes from AppComponent2 and differs from the returned MeditationRepository2 type.
     * Callers must use this name to get the meditation binding.
     */
    @Override
    public MeditationRepository2 stressRepositoryFeatureValue() {
      return meditationRepository.get();
    }

    @Override
    public HydrationGoalRepository hydrationGoalRepository() {
      return hydrationGoalRepository.get();
    }

    @Override
    public LegalRepository legalRepository() {
      return legalRepository.get();
    }

    @Override
    public AppComponent screenComponent(RepositoryModule2 repositoryModule2Param) {
      // A null module is rejected with NullPointerException here, before any child state is built,
      // so the failure surfaces at the caller.
      Preconditions.checkNotNull(repositoryModule2Param);
      // Each call builds a separate RepositoryComponent with its own set of provider fields. Two
      // children obtained from two calls do not share those fields.
      return new RepositoryComponent(appComponent, repositoryModule2Param);
    }

    @Override
    public PeriodEventsRepository periodEventsRepository() {
      return periodEventsRepository.get();
    }

    @Override
    public EpmRepository epmRepository() {
      return epmRepository.get();
    }

    @Override
    public AuthManager activityFeatureValue() {
      return activityFeature.get();
    }

    @Override
    public SpringService springService() {
      // A fresh SpringService is built on each call, and its three dependencies are resolved
      // immediately. This accessor does not go through the springService provider field. An object
      // returned here is therefore never one handed out by that field, and two calls never return
      // the same object.
      return new SpringService(firebaseDatabase.get(), springRepository.get(), springPersistenceFeature.get());
    }

    @Override
    public HydrationRepository userFeatureValue() {
      return hydrationRepository.get();
    }

    @Override
    public FeedbackMessageRepository feedbackMessageRepository() {
      return feedbackMessageRepository.get();
    }

    @Override
    public StressRepository stressFeatureValue() {
      return stressProvider2.get();
    }

    @Override
    public UserCustomActivityRepository userCustomActivityRepository() {
      return userCustomActivityRepository.get();
    }

    @Override
    public DeviceConnectionPresenterFactory activityGoalService() {
      // Receives the providers themselves, so leafRepository, leafService and activityGoalProvider
      // are resolved only when the factory asks for them. A new factory is created on every call.
      return new DeviceConnectionPresenterFactory(leafRepository, leafService, activityGoalProvider);
    }

    @Override
    public FcmWebService fcmWebService() {
      return fcmWebService.get();
    }

    @Override
    public SleepInputService sleepInputService() {
      return sleepInputService.get();
    }

    @Override
    public TokenWebService tokenWebService() {
      return tokenWebService.get();
    }

    @Override
    public UserInfoRepository userInfoRepository() {
      return userInfoRepository.get();
    }

    @Override
    public SpringRepository springRepository() {
      return springRepository.get();
    }

    @Override
    public UserDocumentRepository userDocumentRepository() {
      return userDocumentRepository.get();
    }

    @Override
    public RemindersRepository remindersRepository() {
      return reminders.get();
    }

    @Override
    public UserSegmentRepository userSegmentRepository() {
      return userSegmentRepository.get();
    }

    @Override
    public InAppContentRepository inAppContentRepository() {
      return inAppContentRepository.get();
    }

    @Override
    public StateStore sleepDataFeatureValue() {
      return stateStore.get();
    }

    @Override
    public SleepInputEditScreenFactory sleepInputFeatureValue() {
      // A new factory per call, holding the sleepInputService provider rather than a resolved
      // service.
      return new SleepInputEditScreenFactory(sleepInputService);
    }

    @Override
    public LeafUserSettingsRepository leafUserSettingsRepository() {
      return leafUserSettingsRepository.get();
    }

    @Override
    public LiquidIntakeRepository liquidIntakeRepository() {
      return liquidIntakeRepository.get();
    }

    @Override
    public DownloadRequestFactory accountFeatureValue() {
      // The httpClient provider is passed unresolved, so the client is only obtained when a
      // download request is built.
      return new DownloadRequestFactory(httpClient);
    }

    @Override
    public UserDataRepository userDataRepository() {
      return userDataRepository.get();
    }

    @Override
    public DashboardRepository dashboardRepository() {
      return dashboardRepository.get();
    }

    @Override
    public FertilityManager userSessionFeatureValue() {
      return fertilityManager.get();
    }

    @Override
    public LeafConnection activityGoalProvider() {
      return activityGoalProvider.get();
    }

    @Override
    public SyncWebService syncWebService() {
      return syncWebService.get();
    }

    @Override
    public UserRepositoryFactory userRepositoryFactory() {
      // A new factory per call. Context and briteDatabase are passed as providers, so the database
      // is not opened or looked up until the factory uses it.
      return new UserRepositoryFactory(context, briteDatabase);
    }

    @Override
    public SyncEventRecorderFactory retrofitFeatureValue() {
      // A new recorder factory per call, reading stateStore through its provider at use time
      // rather than at creation.
      return new SyncEventRecorderFactory(stateStore);
    }

    @Override
    public ScreenComponentFactory accountComponent(ActivityScope activityScopeParam) {
      // Same null check as for the repository child. Each call creates a new factory parented to
      // this component, so nothing is cached between calls.
      Preconditions.checkNotNull(activityScopeParam);
      return new ScreenComponentFactoryImpl(appComponent, activityScopeParam);
    }

    @Override
    public ActivityLevelRepository activityLevelRepository() {
      return activityLevelRepositoryProvider.get();
    }

    @Override
    public InsightRepository insightRepository() {
      return insightRepository.get();
    }

    @Override
    public FirmwareUpdateService deviceFeatureValue() {
      return firmwareUpdateService.get();
    }

    @Override
    public BottleRepository bottleRepository() {
      return bottleRepositoryProvider.get();
    }

    @Override
    public UserConfigRepositoryFactory userConfigRepositoryFactory() {
      // Same pattern as userRepositoryFactory: a fresh factory holding the context and
      // briteDatabase providers unresolved.
      return new UserConfigRepositoryFactory(context, briteDatabase);
    }

    @Override
    public SleepInputDateScreenFactory sleepInputFeatureHolder() {
      // A new factory per call, sharing the sleepInputService provider with the edit-screen
      // factory above.
      return new SleepInputDateScreenFactory(sleepInputService);
    }

    @Override
    public SleepInteractor sleepInputFeatureValue2() {
      return sleepInputFeature.get();
    }

    @Override
    public Set<StartupTask> feedbackFeatureSet() {
      // Every call resolves all six providers at once, even when the caller needs only one task.
      // ImmutableSet.of throws NullPointerException if any provider yields null. It also keeps a
      // single copy of equal elements, so if two providers hand back the same task the set holds
      // five entries, not six. Iteration follows the argument order, and that is the order callers
      // see.
      return ImmutableSet.of(shareFeature.get(), ioDispatcher.get(), executorProvider.get(), mainDispatcher.get(), backgroundScheduler.get(), sharedBServiceSixth.get());
    }

    @Override
    public BreastfeedingRepository breastfeedingRepository() {
      return breastfeedingRepositoryProvider.get();
    }

    @Override
    public UserDataWebService userDataWebService() {
      return userDataWebService.get();
    }

    @Override
    public TailoredGoalCalculator hydrationTailoredGoal() {
      return tailoredGoalProvider.get();
    }

    @Override
    public QuestionnaireRepository questionnaireRepository() {
      return questionnaireRepositoryProvider.get();
    }

    @Override
    public ContentRepository contentRepository() {
      return contentRepositoryProvider.get();
    }

    @Override
    public SpringWebService springWebService() {
      return springWebService.get();
    }

    @Override
    public WellnessRepository wellnessRepository() {
      return wellnessRepositoryProvider.get();
    }

    @Override
    public LeafService leafService() {
      return leafService.get();
    }

    @Override
    public TimeZoneHistoryRepository userInfoFeature() {
      return timeZoneHistoryRepository.get();
    }

    @Override
    public LeafFwVersionRepository leafFwVersionRepository() {
      return leafFwVersionRepository.get();
    }
  }

  /**
   * Child component created per RepositoryModule2 through screenComponent. It holds sync and
   * repository providers alongside a reference to its parent.
   */
  private static final class RepositoryComponent implements AppComponent {
    private final RepositoryComponent screenComponentSelf = this;

    private Provider<CustomActivitySync> activityFeatureRepository;

    private Provider<TimelineMessageSyncer> activityAlertFeature;

    private Provider<UserCustomActivitySync> goalFeature;

    private Provider<LeafSync> deviceStore;

    private Provider<AppClientVersionSync> leafStore;

    private Provider<UserConfigSync> userSessionStore;

    private Provider<LeafTimerSyncer> goalStore;

    private Provider<LeafAlarmSyncer> leafSyncStore;

    private Provider<LeafGoalSync> alarmFeatureValue;

    private Provider<SyncBatchWriter> alertLevelFeature;

    private Provider<UserDataSyncer> timerFeature;

    private Provider<UserStateSyncer> authSession;

    private Provider<UserTimelineSyncer> alarmFeature;

    private Provider<UserSyncer> alertFeature;

    private Provider<UserSegmentSync> sleepFeature;

    private Provider<LeafUserSettingsSync> activityFeatureHolder;

    private Provider<FirebaseSyncUploader> appSettingsStore;

    /**
     * These fields share names and types with fields in AppComponentImpl but are separate fields
     * of this class. Assigning one does not set the other, and the two may hold different
     * instances.
     */
    private Provider<CustomActivityRepository> customActivityRepository;

    private Provider<UserCustomActivityRepository> userCustomActivityRepository;

    private Provider<UserRepository> userRepository;

    private Provider<UserConfigRepository> userConfigRepository;

    private Provider<LeafUserSettingsRepository> leafUserSettingsRepository;

    private Provider<AppClientVersionRepository> appClientVersionRepository;

    private Provider<LeafRepository> leafRepository;

    private Provider<LeafAlarmRepository> leafAlarmRepository;

    private Provider<LeafTimerRepository> leafTimerRepository;

    private Provider<LeafFwSettingsRepository> leafFwSettingsRepository;

    private Provider<LeafFwVersionRepository> leafFwVersionRepository;

    private Provider<UserStateRepository> userStateRepository;

    private Provider<LeafActivityAlertLevelMappingRepository> leafActivityAlertLevelMappingRepository;

    private Provider<UserDataRepository> userDataRepository;

    private Provider<LeafFwVersionManager> leafDeviceFeature;

    private Provider<LeafTimelineMessageRepository> leafTimelineMessageRepository;

    private Provider<CustomActivityI18NRepository> customActivityI18nRepository;

    private Provider<SleepSegmentRepository> sleepSegmentRepository;

    private Provider<ModeSegmentRepository> modeSegmentRepository;

    private Provider<StepSegmentRepository> stepSegmentRepository;

    private Provider<MovementSegmentRepository> movementSegmentRepository;

    private Provider<LeafGoalRepository> leafGoalRepository;

    private Provider<PeriodRepository> periodRepository;

    private Provider<PeriodSync> dataFeature;

    private Provider<LeafTimelineMessageDescriptionI18nRepository> timelineI18nRepository;

    private Provider<LeafService> leafService;

    private Provider<UserSegmentRepository> userSegmentFeature;

    private Provider<UserTimelineMessageRepository> userTimelineMessageRepository;

    private Provider<FirmwareDownloader> firmwareDownloader;

    /**
     * Set once and never reassigned. Bindings this child does not declare itself are reached
     * through this parent.
     */
    private final AppComponentImpl appComponentRef;
  }
}
