package app.di;
import android.content.Context;

import app.leaf.connect.DeviceConnectionPresenterFactory;
import app.leaf.connect.DeviceConnectionPresenterFactoryProvider;

import com.fenrolor.cacao.DeviceStateMachineModule;
import com.fenrolor.cacao.data.repository.DashboardRepository;
import com.fenrolor.cacao.data.repository.InAppContentRepository;
import com.fenrolor.cacao.data.repository.LegalRepository;
import com.fenrolor.cacao.data.repository.RemindersRepository;
import com.fenrolor.cacao.data.repository.InsightRepository;
import com.fenrolor.cacao.model.SleepSegment;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepositoryFactory;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.repository.ModeSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.MovementSegmentRepository;
import com.fenrolor.cacao.model.repository.MovementSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.PeriodRepository;
import com.fenrolor.cacao.model.repository.PeriodRepositoryFactory;
import com.fenrolor.cacao.model.repository.PeriodRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.RepositoryModule;
import com.fenrolor.cacao.model.repository.RepositoryModule_ActivityLevelRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_AppVersionsRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_BottleRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_BreastfeedingRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_ContentRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_DashboardRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_EventsRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_FeedbackMessageRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_HydrationGoalFactorsRepoFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_InAppContentRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_InsightsRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LeafTimelineMessageDescriptionI18nRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LeafTimelineMessageRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LegalRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_LiquidIntakeRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_MeditationServiceFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_ModeSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_MovementSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_PeriodRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_QuestionnaireRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_RemindersRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_SleepSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_TimeRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_UserInfoRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_UserSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_UserStateRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_UserTimelineMessageRepositoryFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule_WellnessRepositoryFactory;
import com.fenrolor.cacao.model.repository.SleepSegmentRepository;
import com.fenrolor.cacao.model.repository.SleepSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.model.repository.UserSegmentRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserSegmentRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.UserStateRepository;
import com.fenrolor.cacao.model.repository.UserStateRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserStateRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepository;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepositoryFactory_Factory;
import com.fenrolor.cacao.model.sync.UserDataRepository;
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
import com.google.firebase.firestore.FirebaseFirestore;

import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Outer holder for AppComponentImpl; the code here gives it no fields or methods of its own.
 */
public final class DaggerAppComponent {

  /**
   * Keeps one Provider field per binding. Each create call receives the current value of the
   * fields passed to it, not the field itself. So a field that is still null at that moment passes
   * null, and assigning it later does not change what that call received.
   */
  private static final class AppComponentImpl implements AppComponent2 {
    private Provider<FirebaseFirestore> firebaseFirestoreProvider;

    private Provider<LeafTimelineMessageRepository> leafTimelineMessageRepositoryProvider;

    private Provider<RemindersRepository> remindersRepositoryProvider;

    private Provider<com.fenrolor.cacao.hydration.HydrationGoalService> hydrationGoalServiceProvider;

    private Provider<UserCustomActivityRepository> userCustomActivityRepositoryProvider;

    private Provider<scheduling.ReminderScheduler> reminderSchedulerProvider;

    private Provider<com.fenrolor.cacao.data.repository.AppVersionsRepository> appVersionsRepositoryProvider;

    private Provider<UserStateRepositoryFactory> userStateRepositoryFactoryProvider;

    private Provider<LegalRepository> legalRepositoryProvider;

    private Provider<com.fenrolor.cacao.home.HomeDataSource> homeDataSourceProvider;

    private Provider<device.DeviceInfoStore> deviceInfoStoreProvider;

    private Provider<UserStateRepository> userStateRepositoryProvider;

    private Provider<InAppContentRepository> inAppContentRepositoryProvider;

    private Provider<PeriodRepositoryFactory> periodRepositoryFactoryProvider;

    private Provider<TimeRepository> timeRepositoryProvider;

    private Provider<LeafUserSettingsRepository> leafUserSettingsRepositoryProvider;

    private Provider<PeriodRepository> periodRepositoryProvider;

    private Provider<DashboardRepository> dashboardRepositoryProvider;

    private Provider<com.fenrolor.cacao.util.cards.CardRenderer> cardRendererProvider;

    private Provider<InsightRepository> insightRepositoryProvider;

    private Provider<LeafRepository> leafRepositoryProvider;

    private Provider<cycle.CycleService> cycleServiceProvider;

    private Provider<merge.ActivityGoalProvider> activityGoalProvider;

    private Provider<com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalCalculator> tailoredGoalCalculatorProvider;

    private Provider<DeviceConnectionPresenterFactory> deviceConnectionPresenterFactoryProvider;

    /**
     * This is one of three base URL strings (spring, auth, fcm). In the wiring method each one
     * feeds only its own Retrofit provider.
     */
    private Provider<String> springApiUrlProvider;

    private Provider<com.fenrolor.cacao.util.AvatarLoader> avatarLoaderProvider;

    /**
     * Built from httpClientProvider and springApiUrlProvider. Only springWebServiceProvider is
     * created from it.
     */
    private Provider<Retrofit> springRetrofitProvider;

    private Provider<com.fenrolor.cacao.problematicdevices.ProblematicDevicesApi> problematicDevicesApiProvider;

    private Provider<SpringWebService> springWebServiceProvider;

    /**
     * Built from the shared retrofitProvider. It is a different binding from
     * authTokenWebServiceProvider, even though both have type TokenWebService.
     */
    private Provider<TokenWebService> tokenWebServiceProvider;

    private Provider<String> authApiUrlProvider;

    private Provider<MovementSegmentRepositoryFactory> movementSegmentRepositoryFactoryProvider;

    /**
     * Built from authApiUrlProvider. Only authTokenWebServiceProvider is created from it.
     */
    private Provider<Retrofit> authRetrofitProvider;

    private Provider<ModeSegmentRepositoryFactory> modeSegmentRepositoryFactoryProvider;

    /**
     * Same type as tokenWebServiceProvider, but created from authRetrofitProvider. Login receives
     * both, so swapping them still compiles and changes which Retrofit each one uses.
     */
    private Provider<TokenWebService> authTokenWebServiceProvider;

    private Provider<SleepSegmentRepositoryFactory> sleepSegmentRepositoryFactoryProvider;

    private Provider<String> fcmApiUrlProvider;

    private Provider<Retrofit> fcmRetrofitProvider;

    private Provider<UserDataRepository> userDataRepositoryProvider;

    private Provider<account.AccountStorage> accountStorageProvider;

    private Provider<FcmWebService> fcmWebServiceProvider;

    private Provider<auth.AuthTokenStore> authTokenStoreProvider;

    private Provider<UserWebService> userWebServiceProvider;

    private Provider<account.AccountPreferences> accountPreferencesProvider;

    private Provider<SyncWebService> syncWebServiceProvider;

    private Provider<account.AccountManagerImpl> accountManagerImplProvider;

    private Provider<DiagnosticsWebService> diagnosticsWebServiceProvider;

    private Provider<UserRepository> userRepositoryProvider;

    private Provider<account.AccountManager> accountManagerProvider;

    private Provider<UserDataWebService> userDataWebServiceProvider;

    private Provider<meditation.MeditationServiceImpl> meditationServiceImplProvider;

    private Provider<PeriodWebService> periodWebServiceProvider;

    private Provider<meditation.MeditationService> meditationServiceProvider;

    private Provider<UserCustomActivityWebService> userCustomActivityWebServiceProvider;

    private Provider<com.fenrolor.cacao.home.HomeService> homeServiceProvider;

    private Provider<LeafGoalWebService> leafGoalWebServiceProvider;

    private Provider<Context> contextProvider;

    /**
     * The grouper and the processor below are shared by the sleep data source and the merged data
     * source.
     */
    private Provider<grouping.Grouper<SleepSegment>> sleepSegmentGrouperProvider;

    private Provider<UserSegmentService> userSegmentServiceProvider;

    private Provider<segments.SegmentProcessor<SleepSegment>> sleepSegmentProcessorProvider;

    private Provider<FacebookWebService> facebookWebServiceProvider;

    private Provider<SleepSegmentRepository> sleepSegmentRepositoryProvider;

    private Provider<login.LoginManager> loginManagerProvider;

    private Provider<MovementSegmentRepository> movementSegmentRepositoryProvider;

    private Provider<preferences.PreferenceStore.Factory> preferenceStoreFactoryProvider;

    private Provider<UserSegmentRepositoryFactory> userSegmentRepositoryFactoryProvider;

    private Provider<config.ConfigManager> configManagerProvider;

    private Provider<UserSegmentRepository> userSegmentRepositoryProvider;

    private Provider<com.fenrolor.cacao.stress.FirebaseStressDataSource> firebaseStressDataSourceProvider;

    private Provider<UserTimelineMessageRepositoryFactory> userTimelineMessageRepositoryFactoryProvider;

    private Provider<com.fenrolor.cacao.stress.StressDataSource> stressDataSourceProvider;

    private Provider<com.google.firebase.database.c_2> firebaseDatabaseProvider;

    private Provider<UserTimelineMessageRepository> userTimelineMessageRepositoryProvider;

    private Provider<com.fenrolor.cacao.stress.model.ActivityDayProviderImpl> activityDayProviderImplProvider;

    private Provider<LeafTimelineMessageDescriptionI18nRepositoryFactory> leafTimelineMessageDescriptionI18nRepositoryFactoryProvider;

    private Provider<com.fenrolor.cacao.stress.model.ActivityDayProvider> activityDayProviderProvider;

    private Provider<okhttp3.x_2> httpClientProvider;

    private Provider<LeafTimelineMessageDescriptionI18nRepository> leafTimelineMessageDescriptionI18nRepositoryProvider;

    private Provider<UserStressService> userStressServiceProvider;

    private Provider<timeline.TimelineService> timelineServiceProvider;

    private Provider<stressdi.StressRemoteStore> stressRemoteStoreProvider;

    private Provider<com.squareup.sqlbrite.e_2> briteDatabaseProvider;

    /**
     * Most web services in the wiring method share this Retrofit. It is assigned outside that
     * method, so it must be set before the method runs.
     */
    private Provider<Retrofit> retrofitProvider;

    private Provider<CardGenerator> cardGeneratorProvider;

    private Provider<activitydata.ActivityDayLoader> activityDayLoaderProvider;

    private Provider<LeafWebService> leafWebServiceProvider;

    // Builds the account, repository, web service, sleep, stress and leaf providers in dependency order.
    private void wireDependencies2(AppModule appModule, app.di2.ApiModule apiModule,
        com.fenrolor.cacao.datasync.provider.BriteDatabaseProvider databaseProvider,
        app.goal.di.SleepMergeModule sleepMergeModule, timeline.TimelineFactory timelineFactory,
        sleep.SleepModule sleepModule, app.stress.di.StressModule stressModule,
        meditation.StorageModule storageModule, RepositoryModule repositoryModule,
        com.fenrolor.cacao.hydration.HydrationModule hydrationModule, DfuModule dfuModule,
        reminders.ReminderModule reminderModule, DeviceStateMachineModule deviceStateMachineModule,
        app.inject.StartupTaskFactory startupTaskFactory, FirestoreModule firestoreModule) {
      // accountStorageProvider, authTokenStoreProvider and accountPreferencesProvider are not
      // assigned in this method. They must be set before it is called, or this factory receives
      // null.
      this.accountManagerImplProvider = account.AccountManagerImpl_Factory.create(accountStorageProvider, authTokenStoreProvider, accountPreferencesProvider);
      // Meditation, home, timeline, the sleep loader, the card renderer and the activity loader
      // below all read accountManagerProvider. This line must stay ahead of all of them.
      this.accountManagerProvider = dagger.internal.b_2.a(AppModule_AccountManagerFactory.create(appModule, accountManagerImplProvider));
      // contextProvider and firebaseDatabaseProvider must already be set by the caller.
      this.meditationServiceImplProvider = meditation.MeditationServiceImpl_Factory.create(contextProvider, firebaseDatabaseProvider, accountManagerProvider);
      this.meditationServiceProvider = dagger.internal.b_2.a(RepositoryModule_MeditationServiceFactory.create(repositoryModule, meditationServiceImplProvider));
      this.homeServiceProvider = dagger.internal.b_2.a(com.fenrolor.cacao.home.HomeService_Factory.create(accountManagerProvider, meditationServiceProvider));
      // These two providers go to both the sleep data source and the merged data source below.
      // Both read the same providers.
      this.sleepSegmentGrouperProvider = sleepdi.SleepModule_SleepSegmentGrouperFactory.create(sleepModule);
      this.sleepSegmentProcessorProvider = sleepdi.SleepModule_SleepSegmentProcessorFactory.create(sleepModule);
      // sleepSegmentRepositoryFactoryProvider and movementSegmentRepositoryFactoryProvider come
      // from outside this method. Only the user segment, user timeline and leaf i18n factories are
      // built here.
      this.sleepSegmentRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_SleepSegmentRepositoryFactory.create(repositoryModule, sleepSegmentRepositoryFactoryProvider));
      this.movementSegmentRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_MovementSegmentRepositoryFactory.create(repositoryModule, movementSegmentRepositoryFactoryProvider));
      // Each bare repository factory is built from contextProvider and briteDatabaseProvider, then
      // handed to RepositoryModule on the next line. Keep each pair in that order.
      this.userSegmentRepositoryFactoryProvider = UserSegmentRepositoryFactory_Factory.create(contextProvider, briteDatabaseProvider);
      this.userSegmentRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_UserSegmentRepositoryFactory.create(repositoryModule, userSegmentRepositoryFactoryProvider));
      this.userTimelineMessageRepositoryFactoryProvider = UserTimelineMessageRepositoryFactory_Factory.create(contextProvider, briteDatabaseProvider);
      this.userTimelineMessageRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_UserTimelineMessageRepositoryFactory.create(repositoryModule, userTimelineMessageRepositoryFactoryProvider));
      this.leafTimelineMessageDescriptionI18nRepositoryFactoryProvider = LeafTimelineMessageDescriptionI18nRepositoryFactory_Factory.create(contextProvider, briteDatabaseProvider);
      this.leafTimelineMessageDescriptionI18nRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_LeafTimelineMessageDescriptionI18nRepositoryFactory.create(repositoryModule, leafTimelineMessageDescriptionI18nRepositoryFactoryProvider));
      // Needs both timeline message repository providers from above, plus userConfigRepository
      // from outside this method.
      this.timelineServiceProvider = dagger.internal.b_2.a(timeline.TimelineFactory_TimelineServiceFactory.create(timelineFactory, accountManagerProvider, userConfigRepository, userTimelineMessageRepositoryProvider, leafTimelineMessageDescriptionI18nRepositoryProvider));
      this.cardGeneratorProvider = dagger.internal.b_2.a(cards.CardGeneratorProvider_Factory.create(contextProvider));
      // Reads the sleep, movement and user segment repositories, the timeline service and the card
      // generator from above. segmentRepositoryProvider, stepSegmentRepositoryProvider and
      // leafGoalRepositoryProvider are not set in this method.
      this.sleepSegmentLoaderProvider = com.fenrolor.cacao.sleep.model.SleepSegmentLoader_Factory.create(accountManagerProvider,
          sleepSegmentRepositoryProvider, segmentRepositoryProvider, movementSegmentRepositoryProvider, stepSegmentRepositoryProvider,
          userSegmentRepositoryProvider, leafGoalRepositoryProvider, timelineServiceProvider, cardGeneratorProvider);
      // Wellness, user stress, sleep history, stress overview, sleep input repository and sleep
      // input service all read sleepModelFeature. It must be assigned before every one of them.
      this.sleepModelFeature = dagger.internal.b_2.a(sleepdi.SleepModule_SleepDataSourceFactory.create(sleepModule, sleepSegmentGrouperProvider, sleepSegmentProcessorProvider, sleepSegmentLoaderProvider));
      // Depends on homeServiceProvider and sleepModelFeature from above. Liquid intake and the
      // sleep input repository read this, so it must come before both.
      this.wellnessRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_WellnessRepositoryFactory.create(repositoryModule, stringObservableProvider, homeDataSourceProvider, homeServiceProvider, sleepModelFeature));
      // The hydration goal service further down reads this.
      this.liquidIntakeRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_LiquidIntakeRepositoryFactory.create(repositoryModule, stringObservableProvider, intakeSettingsProvider, hydrationSettingsProvider, wellnessRepositoryProvider));
      // Through the breastfeeding repository, each binding takes only stringObservableProvider, or
      // nothing. None reads another, so their order among themselves is free; only
      // stringObservableProvider must be set beforehand.
      this.bottleRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_BottleRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.eventsRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_EventsRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.contentRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_ContentRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.questionnaireRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_QuestionnaireRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.feedbackMessageRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_FeedbackMessageRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.userInfoRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_UserInfoRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.activityLevelRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_ActivityLevelRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.hydrationGoalFactorsRepoProvider = dagger.internal.b_2.a(RepositoryModule_HydrationGoalFactorsRepoFactory.create(repositoryModule));
      this.breastfeedingRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_BreastfeedingRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.firebaseFirestoreProvider = dagger.internal.b_2.a(FirestoreModule_FirebaseFirestoreFactory.create(firestoreModule));
      // The reminder scheduler on the next line reads this.
      this.remindersRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_RemindersRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.reminderSchedulerProvider = dagger.internal.b_2.a(reminders.ReminderModule_ReminderSchedulerFactory.create(reminderModule, contextProvider, remindersRepositoryProvider));
      // The user state and period repositories must both be ready before the cycle service.
      this.userStateRepositoryFactoryProvider = UserStateRepositoryFactory_Factory.create(contextProvider, briteDatabaseProvider);
      this.userStateRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_UserStateRepositoryFactory.create(repositoryModule, userStateRepositoryFactoryProvider));
      this.periodRepositoryFactoryProvider = PeriodRepositoryFactory_Factory.create(contextProvider, briteDatabaseProvider);
      this.periodRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_PeriodRepositoryFactory.create(repositoryModule, periodRepositoryFactoryProvider));
      // Needs cardGeneratorProvider from above. The cycle service on the next line reads it.
      this.cardRendererProvider = cards.CardRenderer_Factory.create(contextProvider, cardGeneratorProvider, accountManagerProvider);
      // The user stress service and the stress overview below both read cycleServiceProvider.
      this.cycleServiceProvider = dagger.internal.b_2.a(cycle.CycleService_Factory.create(contextProvider, userStateRepositoryProvider, userConfigRepository, periodRepositoryProvider, cardRendererProvider));
      this.tailoredGoalCalculatorProvider = dagger.internal.b_2.a(com.fenrolor.cacao.hydration.HydrationModule_TailoredGoalCalculatorFactory.create(hydrationModule));
      // Each dedicated API (spring, auth, fcm) goes URL, then Retrofit, then web service, and each
      // step reads the previous step's field. All three share httpClientProvider.
      this.springApiUrlProvider = dagger.internal.b_2.a(api.ApiModule_SpringApiUrlFactory.create(apiModule));
      this.springRetrofitProvider = dagger.internal.b_2.a(api.ApiModule_SpringRetrofitFactory.create(apiModule, httpClientProvider, springApiUrlProvider));
      this.springWebServiceProvider = dagger.internal.b_2.a(api.ApiModule_SpringWebServiceFactory.create(apiModule, springRetrofitProvider));
      // This TokenWebService uses the shared retrofitProvider. The auth one below uses its own
      // Retrofit.
      this.tokenWebServiceProvider = dagger.internal.b_2.a(api.ApiModule_TokenWebServiceFactory.create(apiModule, retrofitProvider));
      this.authApiUrlProvider = dagger.internal.b_2.a(api.ApiModule_AuthApiUrlFactory.create(apiModule));
      this.authRetrofitProvider = dagger.internal.b_2.a(api.ApiModule_AuthRetrofitFactory.create(apiModule, httpClientProvider, authApiUrlProvider));
      this.authTokenWebServiceProvider = dagger.internal.b_2.a(api.ApiModule_AuthTokenWebServiceFactory.create(apiModule, authRetrofitProvider));
      this.fcmApiUrlProvider = dagger.internal.b_2.a(api.ApiModule_FcmApiUrlFactory.create(apiModule));
      this.fcmRetrofitProvider = dagger.internal.b_2.a(api.ApiModule_FcmRetrofitFactory.create(apiModule, httpClientProvider, fcmApiUrlProvider));
      this.fcmWebServiceProvider = dagger.internal.b_2.a(api.ApiModule_FcmWebServiceFactory.create(apiModule, fcmRetrofitProvider));
      // From here on, the web services share retrofitProvider and do not read each other, so their
      // order among themselves is free.
      this.userWebServiceProvider = dagger.internal.b_2.a(api.ApiModule_UserWebServiceFactory.create(apiModule, retrofitProvider));
      this.syncWebServiceProvider = dagger.internal.b_2.a(api.ApiModule_SyncWebServiceFactory.create(apiModule, retrofitProvider));
      this.diagnosticsWebServiceProvider = dagger.internal.b_2.a(api.ApiModule_DiagnosticsWebServiceFactory.create(apiModule, retrofitProvider));
      this.userDataWebServiceProvider = dagger.internal.b_2.a(api.ApiModule_UserDataWebServiceFactory.create(apiModule, retrofitProvider));
      this.periodWebServiceProvider = dagger.internal.b_2.a(api.ApiModule_PeriodWebServiceFactory.create(apiModule, retrofitProvider));
      this.userCustomActivityWebServiceProvider = dagger.internal.b_2.a(api.ApiModule_UserCustomActivityWebServiceFactory.create(apiModule, retrofitProvider));
      this.leafGoalWebServiceProvider = dagger.internal.b_2.a(api.ApiModule_LeafGoalWebServiceFactory.create(apiModule, retrofitProvider));
      this.userSegmentServiceProvider = dagger.internal.b_2.a(api.ApiModule_UserSegmentServiceFactory.create(apiModule, retrofitProvider));
      this.facebookWebServiceProvider = dagger.internal.b_2.a(api.ApiModule_FacebookWebServiceFactory.create(apiModule, retrofitProvider));
      // Needs the facebook, auth token, user and token web services above, plus
      // userRepositoryProvider from outside. The two TokenWebService arguments share a type, so
      // their positions must match the factory's parameters.
      this.loginManagerProvider = dagger.internal.b_2.a(login.LoginManager_Factory.create(contextProvider, facebookWebServiceProvider, authTokenWebServiceProvider, userWebServiceProvider, tokenWebServiceProvider, userRepositoryProvider));
      // The config manager on the next line reads this.
      this.preferenceStoreFactoryProvider = dagger.internal.b_2.a(preferences.PreferenceStoreFactory_Factory.create(contextProvider));
      this.configManagerProvider = dagger.internal.b_2.a(config.ConfigManager_Factory.create(preferenceStoreFactoryProvider));
      // Kept as a bare factory. Only the StressModule data source on the next line uses it.
      this.firebaseStressDataSourceProvider = com.fenrolor.cacao.stress.FirebaseStressDataSource_Factory.create(firebaseDatabaseProvider);
      this.stressDataSourceProvider = dagger.internal.b_2.a(stressdi.StressModule_StressDataSourceFactory.create(stressModule, firebaseStressDataSourceProvider));
      // The two calculator factories are created inline and kept in no field, so no other binding
      // here shares them.
      this.activityDayProviderImplProvider = com.fenrolor.cacao.stress.model.ActivityDayProviderImpl_Factory.create(stepSegmentRepositoryProvider,
          userCustomActivityRepositoryProvider, calculators.StepsToCaloriesCalculator_Factory.create(), calculators.ActivityCalculator_Factory.create());
      this.activityDayProviderProvider = dagger.internal.b_2.a(stressdi.StressModule_ActivityDayProviderFactory.create(stressModule, activityDayProviderImplProvider));
      // Needs the stress data source, the activity day provider, sleepModelFeature and the
      // meditation and cycle services from above. userDataRepositoryProvider comes from outside
      // this method.
      this.userStressServiceProvider = dagger.internal.b_2.a(com.fenrolor.cacao.stress.UserStressService_Factory.create(stressDataSourceProvider, activityDayProviderProvider, sleepModelFeature, meditationServiceProvider, cycleServiceProvider, userDataRepositoryProvider));
      this.stressRemoteStoreProvider = dagger.internal.b_2.a(stressdi.StressModule_StressRemoteStoreFactory.create(stressModule, firebaseDatabaseProvider));
      // Needs the timeline service and card generator from above. The merged data source below
      // reads this loader.
      this.activityDayLoaderProvider = activitydata.ActivityDayLoader_Factory.create(accountManagerProvider, sleepSegmentRepositoryProvider,
          stepSegmentRepositoryProvider, userSegmentRepositoryProvider, userCustomActivityRepositoryProvider, leafGoalRepositoryProvider,
          timelineServiceProvider, userConfigRepository, cardGeneratorProvider);
      // Reuses the same sleep grouper and processor that the sleep data source was given.
      this.mergedDataSourceProvider = dagger.internal.b_2.a(merge.SleepMergeModule_MergedDataSourceFactory.create(sleepMergeModule, sleepSegmentGrouperProvider, sleepSegmentProcessorProvider, activityDayLoaderProvider));
      this.sleepHistoryLoaderProvider = dagger.internal.b_2.a(com.fenrolor.cacao.sleep.model.SleepHistoryLoader_Factory.create(sleepModelFeature));
      // Reads the stress remote store, the merged data source and the sleep history loader, so it
      // must come after all three.
      this.stressOverviewProvider = dagger.internal.b_2.a(stressdi.StressOverview_Factory.create(stressRemoteStoreProvider, mergedDataSourceProvider, sleepModelFeature, sleepHistoryLoaderProvider, meditationServiceProvider, cycleServiceProvider, leafGoalRepositoryProvider));
      // leafService, leafUserSettingsRepositoryProvider and userRepositoryProvider come from
      // outside this method. wellnessRepositoryProvider was built above.
      this.sleepInputRepositoryProvider = dagger.internal.b_2.a(com.fenrolor.cacao.sleep.sleepinput.SleepInputRepository_Factory.create(contextProvider,
          leafService, leafUserSettingsRepositoryProvider, userSegmentRepositoryProvider, userConfigRepository, userRepositoryProvider,
          sleepModelFeature, sleepSegmentRepositoryProvider, wellnessRepositoryProvider));
      // Needs the sleep input repository on the line above, plus the sleep history loader.
      this.sleepInputServiceProvider = dagger.internal.b_2.a(com.fenrolor.cacao.sleep.sleepinput.SleepInputService_Factory.create(sleepModelFeature, sleepHistoryLoaderProvider, sleepInputRepositoryProvider));
      this.meditationStorageProvider = dagger.internal.b_2.a(meditation.StorageModule_MeditationStorageFactory.create(storageModule, contextProvider));
      // The avatar loader at the end of this method reads this.
      this.imageDownloaderProvider = com.fenrolor.cacao.util.ImageDownloader_Factory.create(httpClientProvider);
      this.featureFlagStoreProvider = dagger.internal.b_2.a(featureflags.FeatureFlagStore_Factory.create(firebaseDatabaseProvider));
      this.sleepGoalCalculatorProvider = dagger.internal.b_2.a(sleepdi.SleepGoalCalculator_Factory.create(leafGoalRepositoryProvider, userRepositoryProvider));
      // Every provider passed here except contextProvider is assigned outside this method.
      this.leafSyncManagerProvider = dagger.internal.b_2.a(leafsync.LeafSyncManager_Factory.create(contextProvider, leafWebServiceProvider, leafService, leafRepositoryProvider, deviceInfoStoreProvider, leafDeviceStoreProvider));
      this.loginPreferencesProvider = dagger.internal.b_2.a(login.LoginPreferences_Factory.create(contextProvider));
      // modeSegmentRepositoryFactoryProvider is assigned outside this method.
      this.modeSegmentRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_ModeSegmentRepositoryFactory.create(repositoryModule, modeSegmentRepositoryFactoryProvider));
      this.leafTimelineMessageRepositoryFactoryProvider = LeafTimelineMessageRepositoryFactory_Factory.create(contextProvider, briteDatabaseProvider);
      // Besides its own factory, this reads the i18n repository provider built earlier.
      this.leafTimelineMessageRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_LeafTimelineMessageRepositoryFactory.create(repositoryModule, leafTimelineMessageDescriptionI18nRepositoryProvider, leafTimelineMessageRepositoryFactoryProvider));
      // Reads liquidIntakeRepositoryProvider, so it must stay after that assignment.
      this.hydrationGoalServiceProvider = dagger.internal.b_2.a(com.fenrolor.cacao.hydration.HydrationModule_HydrationGoalServiceFactory.create(hydrationModule, liquidIntakeRepositoryProvider, hydrationSettingsProvider));
      this.appVersionsRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_AppVersionsRepositoryFactory.create(repositoryModule));
      this.legalRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_LegalRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.inAppContentRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_InAppContentRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.timeRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_TimeRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.dashboardRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_DashboardRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.insightRepositoryProvider = dagger.internal.b_2.a(RepositoryModule_InsightsRepositoryFactory.create(repositoryModule));
      this.activityGoalProvider = dagger.internal.b_2.a(merge.SleepMergeModule_ActivityGoalProviderFactory.create(sleepMergeModule, leafGoalRepositoryProvider, userRepositoryProvider));
      // Kept bare. It reads leafRepositoryProvider, leafService and leafDeviceStoreProvider, none
      // of which are assigned in this method.
      this.deviceConnectionPresenterFactoryProvider = DeviceConnectionPresenterFactoryProvider.create(leafRepositoryProvider, leafService, leafDeviceStoreProvider);
      // Needs imageDownloaderProvider from above.
      this.avatarLoaderProvider = com.fenrolor.cacao.util.AvatarLoader_Factory.create(contextProvider, imageDownloaderProvider);
      this.problematicDevicesApiProvider = dagger.internal.b_2.a(com.fenrolor.cacao.problematicdevices.ProblematicDevicesApi_Factory.create(firebaseDatabaseProvider));
    }
  }
}
