package app.di;
import android.app.Application;
import android.content.Context;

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


import retrofit2.Retrofit;
import app.account.CurrentUserService;
import app.account.CurrentUserService_Factory;
import sync.SpringSyncDataService;
import sync.SpringSyncDataServiceFactory;
import auth.AuthInterceptor;
import app.auth.AuthInterceptor_Factory;
import bluetooth.connection.BleClientManager;
import app.di2.ApiModule;
import app.di2.ApiVersionInterceptor;
import app.di2.ApiInterceptorFactory;
import app.di2.ApiVersionInterceptorFactory;
import app.di2.AuthInterceptorFactory;
import app.di2.YouBaseUrlFactory;
import app.di2.LeafWebServiceFactory;
import app.di2.LoggingInterceptorFactory;
import app.di2.OkHttpClientFactory;
import app.di2.YouRetrofitFactory;
import app.goal.di.MergerFactory;
import steps.ActivityCalculatorFactory;
import steps.ExcludedStepCounterFactory;
import app.inject.StartupTaskFactory_ProvideForApplicationAndDatabaseFactory;
import app.inject.StartupTaskFactory_ProvideForApplicationFactory;
import app.inject.StartupTaskFactory_ProvideForContextAndAuthFactory;
import app.inject.StartupTaskFactory_ProvideForContextFactory;
import app.inject.StartupTaskFactory_ProvideFirstFactory;
import app.inject.StartupTaskFactory_ProvideSecondFactory;
import app.inject.StartupTask;
import app.inject.StartupTaskFactory;
import app.leaf.connect.LeafServiceFactoryFactory;
import app.leaf.connect.LeafConnection;
import app.leaf.connect.LeafNameFactory;
import app.leaf.connect.LeafSyncStorageFactory;
import com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory;
import app.leaf.connect.LeafManagerProvider;
import app.leaf.connect.LeafStoreFactory;
import app.leaf.connect.ContextServiceFactory;
import app.leaf.sync.LeafSettingsSyncerFactory;
import app.leaf.connect.LeafConnectionProvider;
import app.leaf.sync.LeafSyncTaskFactoryProvider;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import app.reminders.RemindersModule;
import sleep.SleepModule;
import app.state.LocaleManager;
import app.state.LocaleManagerFactory;
import app.state.SyncStateProvider;
import app.state.SyncStateProviderFactory;
import app.state.SyncStateProviderFactoryProvider;
import app.state.StateStoreFactoryProvider;
import app.stress.di.StressModule;
import app.firmware.FirmwareChecker;
import app.firmware.FirmwareCheckerFactory;
import app.firmware.LeafDataSyncer;
import app.firmware.SyncServiceFactory;
import app.firmware.LeafDataSyncer;
import app.firmware.LeafSyncCreator;
import app.firmware.LeafSyncFactory;
import timeline.TimelineFactory;
import googlefit.FitSyncService;
import googlefit.FitSyncServiceFactory;
import com.fenrolor.cacao.DeviceStateMachineModule;
import com.fenrolor.cacao.DeviceLinkFactory;
import com.fenrolor.cacao.DeviceStateMachineFactory;
import com.fenrolor.cacao.DeviceConnectionFactory;
import com.fenrolor.cacao.SpringDeviceFactory;
import com.fenrolor.cacao.data.repository.FirmwareRepository;
import com.fenrolor.cacao.datasync.provider.BriteDatabaseFactory;
import com.fenrolor.cacao.datasync.provider.BriteDatabaseProvider;
import com.fenrolor.cacao.device.DeviceCommands;
import com.fenrolor.cacao.device.FirmwareUpdateService;
import com.fenrolor.cacao.device.SpringDeviceImporter;
import com.fenrolor.cacao.device.spring.SpringSyncer;
import com.fenrolor.cacao.device.spring.SpringSyncer_Factory;
import com.fenrolor.cacao.device.sync.DeviceSync_Factory;
import com.fenrolor.cacao.home.DailyProgressLoader;
import com.fenrolor.cacao.home.DailyProgressLoaderBuilderFactory;
import com.fenrolor.cacao.hydration.HydrationModule;
import com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalCalculator;
import com.fenrolor.cacao.leaf.LeafFwVersionManager;
import com.fenrolor.cacao.leaf.LeafFwVersionManager;
import com.fenrolor.cacao.model.repository.AppClientVersionRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.CustomActivityI18NRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.CustomActivityRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafActivityAlertLevelMappingRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafAlarmRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafFwSettingsRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafGoalRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafTimerRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.ModeSegmentRepositoryFactory_Factory;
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
import com.fenrolor.cacao.model.repository.SleepSegmentRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.StepSegmentRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.UserConfigRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.UserRepositoryFactory_Factory;
import com.fenrolor.cacao.model.sync.UserDataRepositoryFactory_Factory;
import com.fenrolor.cacao.spring.model.SpringService_Factory;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.sqlbrite.SqlBrite;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import org.midefen.option.Option;
import rx.Observable;
import app.leaf.connect.DeviceConnectionPresenterFactory;
import app.leaf.connect.DeviceConnectionPresenterFactoryProvider;
import com.fenrolor.cacao.data.repository.InsightRepository;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageDescriptionI18nRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.LeafTimelineMessageRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.PeriodRepositoryFactory_Factory;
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
import com.fenrolor.cacao.model.repository.UserSegmentRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.UserStateRepositoryFactory_Factory;
import com.fenrolor.cacao.model.repository.UserTimelineMessageRepositoryFactory_Factory;
import app.firmware.SyncEventRecorderFactory;
import app.location.timezone.TimeZoneHistoryRepository;
import app.meditation.MeditationRepository2;
import app.dashboard.HomeViewModelFactory;
import app.fertility.FertilityManager;
import app.goal.di.SleepMergeModule;
import app.state.StateStore;
import auth.AccountManagerHolder;
import auth.AuthManager;
import timeline.Timeline;
import com.fenrolor.cacao.data.repository.HydrationRepository;
import com.fenrolor.cacao.home.DailyProgressLoaderBuilder;
import com.fenrolor.cacao.home.WeeklyProgressLoader;
import com.fenrolor.cacao.hydration.HydrationDayProvider;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputDateScreenFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputEditScreenFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInteractor;
import com.fenrolor.cacao.stress.StressRepository;
import com.fenrolor.cacao.stress.model.ActivityDayProviderFactory;
import com.fenrolor.cacao.util.DownloadRequestFactory;
import com.google.common.collect.ImmutableSet;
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
import app.sync.CustomActivityI18NRepositoryProvider;
import app.sync.CustomActivityRepositoryProvider;
import app.sync.CustomActivityStoreFactory;
import app.sync.LeafTimelineMessageDescriptionI18nRepositoryProvider;
import app.sync.LeafTimelineMessageRepositoryProvider;
import app.sync.TimelineMessageSyncerFactory;
import app.sync.UserRepositoryProvider;
import app.sync.UserCustomActivityRepositoryProvider;
import app.sync.UserCustomActivitySyncProvider;
import app.sync.LeafUserSettingsRepositoryProvider;
import app.sync.LeafRepositoryFactoryImpl;
import app.sync.LeafAlarmRepositoryProvider;
import app.sync.LeafTimerRepositoryProvider;
import app.sync.LeafActivityAlertLevelMappingRepositoryProvider;
import app.sync.UserDataRepositoryProvider;
import app.sync.AppClientVersionRepositoryProvider;
import app.sync.LeafFwSettingsRepositoryProvider;
import app.sync.LeafFwVersionRepositoryFactoryImpl;
import app.sync.LeafFirmwareManagerFactory;
import app.sync.LeafServiceFactory;
import app.sync.AppClientVersionSyncFactory;
import app.sync.UserConfigRepositoryProvider;
import app.sync.UserConfigSyncFactory;
import app.sync.LeafSyncProvider;
import app.sync.LeafAlarmSyncFactory;
import app.sync.LeafGoalRepositoryFactoryImpl;
import app.sync.LeafGoalModelFactory;
import app.sync.SyncBatchWriterProvider;
import app.sync.UserDataSyncerProvider;
import app.sync.UserStateRepositoryProvider;
import app.sync.UserStateSyncerFactory;
import app.sync.UserTimelineMessageRepositoryProvider;
import app.sync.UserTimelineSyncerProvider;
import app.sync.UserSyncerProvider;
import app.sync.UserSegmentRepositoryProvider;
import app.sync.UserSegmentSyncProvider;
import app.sync.LeafUserSettingsSyncProvider;
import app.sync.FirebaseSyncUploaderProvider;
import app.sync.SleepSegmentRepositoryProvider;
import app.sync.ModeSegmentRepositoryProvider;
import app.sync.StepSegmentRepositoryProvider;
import app.sync.MovementSegmentRepositoryProvider;
import app.sync.PeriodRepositoryProvider;
import app.sync.PeriodSyncProvider;
import app.sync.FirmwareDownloaderProvider;
import com.fenrolor.cacao.util.DownloadRequestFactoryProvider;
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
import app.reminder.ReminderService;
import dagger.internal.Preconditions;
import app.addleaf.ActivateLeafState;
import app.addleaf.LeafConnectingScreen;
import app.addleaf.LeafSuccessState;
import app.addleaf.VibrateLeavesScreen;
import app.addleaf.VibratingScreen;
import android.app.Activity;
import com.fenrolor.cacao.activity.screen.AddActivityScreen;
import com.fenrolor.cacao.home.HomeScreen;
import com.fenrolor.cacao.leaf.ota.ui.FwUpdateSuccessMvpFactory;
import com.fenrolor.cacao.leaf.ota.ui.FwUpdateSuccessPresenterFactory;
import com.fenrolor.cacao.leaf.ota.ui.FwUpdateSuccessPresenterFactoryProvider;
import com.fenrolor.cacao.leaf.ota.ui.FwUpdateSuccessScreen;
import com.fenrolor.cacao.leaf.ota.ui.FwUpdateSuccessViewFactory;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaFwUpdateNeededMvpFactory;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaFwUpdateNeededPresenterFactory;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaFwUpdateNeededPresenterFactoryModule;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaFwUpdateNeededScreen;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaFwUpdateNeededView;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaFwUpdateNeededViewFactory;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaFwUpdateSuccessfullyView;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaScreen;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExercise;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationScreen;
import com.fenrolor.cacao.meditation.meditation.manual.ManualScreen;
import com.fenrolor.cacao.meditation.ui.MeditationScreen;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addivy.ErrorTypeFactory;
import com.fenrolor.cacao.onboarding.addivy.IvyErrorPresenterFactory;
import com.fenrolor.cacao.onboarding.addivy.IvyErrorScreen;
import com.fenrolor.cacao.onboarding.addivy.IvyErrorViewFactory;
import com.fenrolor.cacao.onboarding.addivy.MvpFactory;
import com.fenrolor.cacao.onboarding.addivy.NavigatorFactory;
import com.fenrolor.cacao.onboarding.addivy.view.IvyErrorView;
import com.fenrolor.cacao.onboarding.addivy.view.IvyHowToWear1View;
import com.fenrolor.cacao.onboarding.addivy.view.IvyHowToWear2View;
import com.fenrolor.cacao.onboarding.addivy.view.IvySuccessView;
import com.fenrolor.cacao.onboarding.addivy.view.LockedIvyView;
import com.fenrolor.cacao.onboarding.deviceselection.v1.DeviceSelectionScreenNew;
import com.fenrolor.cacao.problematicdevices.HelpScreen;
import com.fenrolor.cacao.settings.integrations.IntegrationsScreen;
import com.fenrolor.cacao.settings.ivy.IvyScreen;
import com.fenrolor.cacao.settings.ivy.IvyView;
import com.fenrolor.cacao.settings.ivy.PresenterFactory;
import com.fenrolor.cacao.settings.ivy.PresenterFactoryFactory;
import com.fenrolor.cacao.settings.ivy.ViewFactory;
import com.fenrolor.cacao.settings.leaf.LeafScreen;
import com.fenrolor.cacao.settings.leaf.alarms.AlarmsScreen;
import com.fenrolor.cacao.settings.legal.LegalScreen;
import com.fenrolor.cacao.settings.programcontent.ProgramContentScreen;
import com.fenrolor.cacao.settings.reproductivehealth.ReproductiveHealthScreen;
import com.fenrolor.cacao.settings.spring.SpringScreen;
import com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoScreen;
import com.fenrolor.cacao.settings.sync.SyncSettingsScreen;
import com.fenrolor.cacao.settings.time.alarms.weekdays.TimeWeekDaysScreen;
import com.fenrolor.cacao.sleep.ui.SleepScreen;
import com.fenrolor.cacao.stress.ui.StressScreen;
import com.fenrolor.cacao.user.auth.login.LogInScreen;
import com.fenrolor.cacao.user.auth.signup.SignUpScreen;
import com.fenrolor.cacao.util.diagnostics.EmailReportSender;
import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.util.view.Link;
import com.trello.rxlifecycle.android.ActivityEvent;
import app.firmware.SyncEventRecorder;
import app.onboarding.ivy.ActivateIvyScreen;
import app.onboarding.ivy.ActivateIvyScreen2;
import app.onboarding.ivy.ContextBoundFactory;
import app.onboarding.ivy.HowToWearMvpFactory;
import app.onboarding.ivy.HowToWearScreen;
import app.onboarding.ivy.IsNewJourneyFactory;
import app.onboarding.ivy.IvyAssigningScreen;
import app.onboarding.ivy.IvyHowToWear1ViewFactory;
import app.onboarding.ivy.IvyHowToWear2MvpFactory;
import app.onboarding.ivy.IvyHowToWear2PresenterFactory;
import app.onboarding.ivy.IvyHowToWear2Screen;
import app.onboarding.ivy.IvyHowToWear2ViewFactory;
import app.onboarding.ivy.IvyHowToWearLeafFactory;
import app.onboarding.ivy.IvySuccessMvpFactory;
import app.onboarding.ivy.IvySuccessScreen;
import app.onboarding.ivy.IvySuccessViewFactory;
import app.onboarding.ivy.IvyVibratingScreen;
import app.onboarding.ivy.IvyVibratingVideoScreen;
import app.onboarding.ivy.LeafScreenPresenterFactory;
import app.onboarding.ivy.LeafScreenPresenterModuleFactory;
import app.onboarding.ivy.LockedIvyMvpFactory;
import app.onboarding.ivy.LockedIvyPresenterFactory;
import app.onboarding.ivy.LockedIvyScreen;
import app.onboarding.ivy.LockedIvyViewFactory;
import com.trello.rxlifecycle.LifecycleProvider;
import app.onboarding.ActivateTimeScreen;
import app.onboarding.LockedTimeScreen;
import app.onboarding.NotFoundScreen;
import ota.OtaModel;
import app.onboarding.ivy.ActivateIvyContextFactory;
import app.onboarding.ivy.ActivateIvyMvpFactory;
import app.onboarding.ivy.ActivateIvyPresenterFactory;
import app.onboarding.ivy.ActivateIvyVideoViewFactory;
import app.onboarding.ivy.ActivateIvyViewFactory;
import app.onboarding.ivy.AssigningNavigatorFactory;
import app.onboarding.ivy.AssigningUtilFactory;
import app.onboarding.ivy.ChargeIvyPresenterFactory;
import app.onboarding.ivy.ChargeIvyScreen;
import app.onboarding.ivy.ChargeIvyStateFactory;
import app.onboarding.ivy.ChargeIvyUtilFactory;
import app.onboarding.ivy.ChargeIvyViewFactory;
import app.onboarding.ivy.ConnectingIvyScreen;
import app.onboarding.ivy.ConnectingMvpFactory;
import app.onboarding.ivy.ConnectingPresenterFactory;
import app.onboarding.ivy.ConnectingPresenterFactory2;
import app.onboarding.ivy.ConnectingViewFactory;
import app.onboarding.ivy.ConnectingViewFactory2;
import app.onboarding.ivy.ConnectingViewMvpFactory;
import app.onboarding.ivy.ContextHolderFactory;
import app.onboarding.ivy.IvyAssigningPresenterFactory;
import app.onboarding.ivy.IvyAssigningViewFactory;
import app.onboarding.ivy.IvyDependencyFactory;
import app.onboarding.ivy.IvyStatusPresenterFactory;
import app.onboarding.ivy.IvyVibratingMvpFactory;
import app.onboarding.ivy.IvyVibratingVideoLeafFactory;
import app.onboarding.ivy.IvyVibratingVideoLeavesFactory;
import app.onboarding.ivy.IvyVibratingVideoViewFactory;
import app.onboarding.ivy.LeafAssigningPresenterFactory;
import app.onboarding.ivy.LeafListFactory;
import app.onboarding.ivy.LeafListFactory2;
import app.onboarding.ivy.ModuleFlagFactory;
import app.onboarding.ivy.ModuleLeafFactory;
import app.onboarding.ivy.NotFoundPresenterFactory;
import app.onboarding.ivy.NotFoundViewFactory;
import app.onboarding.ivy.VibrateNextIvyScreen;
import app.onboarding.ivy.VibratePatternFactory;
import app.onboarding.ivy.VibratePatternFactory2;
import app.onboarding.ivy.VibratingLeafFactory;
import app.onboarding.ivy.VibratingPresenterFactory;
import app.onboarding.ivy.VibratingPresenterFactory2;
import app.onboarding.ivy.VibratingPresenterFactory3;
import app.onboarding.ivy.VibratingViewFactory;
import app.addleaf.LeafVibrationScanner;
import com.fenrolor.cacao.onboarding.addivy.view.ActivateIvyVideoView;
import com.fenrolor.cacao.onboarding.addivy.view.ActivateIvyView;
import com.fenrolor.cacao.onboarding.addivy.view.ChargeIvyView;
import com.fenrolor.cacao.onboarding.addivy.view.ConnectingView;
import com.fenrolor.cacao.onboarding.addivy.view.IvyAssigningView;
import com.fenrolor.cacao.onboarding.addivy.view.IvyVibratingVideoView;
import com.fenrolor.cacao.onboarding.addivy.view.NotFoundView;
import com.fenrolor.cacao.onboarding.addivy.view.VibratingView;
import com.fenrolor.cacao.onboarding.addtime.view.LockedTimeView;
import com.fenrolor.cacao.onboarding.addtime.view.TimeAssigningView;
import com.fenrolor.cacao.onboarding.addtime.view.TimeSuccessView;
import com.fenrolor.cacao.settings.programcontent.ProgramContentView;
import com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoView;
import com.fenrolor.leaf.model.VibratePattern;
import java.util.List;
import com.fenrolor.cacao.onboarding.addleaf.view.ActivateLeafView;
import com.fenrolor.cacao.onboarding.addleaf.view.LeafAssigningView;
import com.fenrolor.cacao.onboarding.addleaf.view.LeafSuccessView;
import com.fenrolor.cacao.onboarding.addleaf.view.LockedLeafView;
import com.fenrolor.cacao.onboarding.addtime.view.ActivateTimeView;
import com.fenrolor.cacao.onboarding.deviceselection.v1.DeviceSelectionPresenterFactory;
import com.fenrolor.cacao.onboarding.deviceselection.v1.DeviceSelectionView;
import com.fenrolor.cacao.onboarding.deviceselection.v1.OnboardingFlagFactory;
import com.fenrolor.cacao.onboarding.deviceselection.v1.TypeFactory;
import com.fenrolor.cacao.settings.time.PresenterDependencies;
import com.fenrolor.cacao.settings.time.TimeInteractorFactory;
import com.fenrolor.cacao.settings.time.TimeScreen;
import com.fenrolor.cacao.settings.time.TimeScreenPresenterFactory;
import com.fenrolor.cacao.settings.time.TimeView;
import com.fenrolor.cacao.settings.time.TimeViewFactory;
import com.fenrolor.cacao.settings.time.alarms.TimeAlarmsPresenterFactory;
import com.fenrolor.cacao.settings.time.alarms.TimeAlarmsPresenterFactoryProvider;
import com.fenrolor.cacao.settings.time.alarms.TimeAlarmsPresenterProvider;
import com.fenrolor.cacao.settings.time.alarms.TimeAlarmsScreen;
import com.fenrolor.cacao.settings.time.alarms.TimeAlarmsView;
import com.fenrolor.cacao.settings.time.alarms.TimeAlarmsViewProvider;
import com.fenrolor.cacao.settings.time.alarms.weekdays.ScreenMvpFactory;
import com.fenrolor.cacao.settings.time.alarms.weekdays.TimeWeekDaysView;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import app.addleaf.AssignLeafScreen;
import app.addleaf.ActivateLeafMvpFactory;
import app.addleaf.ActivateLeafPresenterFactory;
import app.addleaf.ActivateLeafViewFactory;
import app.addleaf.LeafAssignLeafFactory;
import app.addleaf.LeafAssignScreenFactory;
import app.addleaf.LeafAssignWorkflowFactory;
import app.addleaf.LeafAssigningScreenFactory;
import app.addleaf.LeafAssigningTimerFactory;
import app.addleaf.LeafAssigningViewFactory;
import app.addleaf.LeafAssigningWorkflowFactory;
import app.addleaf.LeafFlowStateFactory;
import app.addleaf.LeafSuccessLeafFactory;
import app.addleaf.LeafSuccessPresenterFactory;
import app.addleaf.LeafSuccessViewFactory;
import app.addleaf.LeafPairedSuccessScreenFactory;
import app.addleaf.LockedLeafEnabledFactory;
import app.addleaf.LockedLeafPresenterFactory;
import app.addleaf.LockedLeafState;
import app.addleaf.LockedLeafViewFactory;
import app.addleaf.NotFoundEnabledFactory;
import app.addleaf.NotFoundMvpFactory;
import app.addleaf.NotFoundState;
import app.addleaf.VibratingMvpFactory;
import app.addleaf.VibrateLeavesCallbacksProvider;
import app.addleaf.VibrateLeavesListProvider;
import app.addleaf.VibrateLeavesMvpProvider;
import app.addleaf.VibrateLeavesPresenterProvider;
import app.addleaf.VibrateLeavesViewProvider;
import app.addleaf.AssignLeafCallbacksProvider;
import app.addleaf.ConnectingScreenProvider;
import app.addleaf.ConnectingViewProvider;
import app.onboarding.ActivateTimeMvpFactory;
import app.onboarding.ActivateTimePresenterFactory;
import app.onboarding.ActivateTimeViewFactory;
import app.onboarding.ConnectingFlowFactory;
import app.onboarding.ConnectingFlowFactory2;
import app.onboarding.LeafListPresenterFactory;
import app.onboarding.PairingConnectingViewFactory;
import app.onboarding.PairingPresenterFactory;
import app.onboarding.TimeConnectingState;
import app.onboarding.TimeConnectingViewFactory;
import app.onboarding.TimeScanningScreen;
import auth.Screen;
import app.login.di.LoginComponentFactory;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyMvpFactory;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyPresenterCreator;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyPresenterCreatorFactory;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyScreen;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyView;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyViewFactory;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaMvpFactory;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaPresenterFactory;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaPresenterFactory2;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaScreen;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaView;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaViewFactory;
import com.fenrolor.cacao.leaf.ota.ui.OtaHelperProvider;
import com.fenrolor.cacao.leaf.ota.ui.OtaPresenterFactory;
import com.fenrolor.cacao.leaf.ota.ui.OtaPresenterFactory2;
import com.fenrolor.cacao.leaf.ota.ui.OtaPresenterFactoryProvider;
import com.fenrolor.cacao.leaf.ota.ui.OtaScreen;
import com.fenrolor.cacao.leaf.ota.ui.OtaScreenComponentFactory;
import com.fenrolor.cacao.leaf.ota.ui.OtaScreenPresenterFactory;
import com.fenrolor.cacao.leaf.ota.ui.OtaStatusFactory;
import com.fenrolor.cacao.leaf.ota.ui.OtaView;
import com.fenrolor.cacao.leaf.ota.ui.OtaViewFactory;
import com.fenrolor.cacao.leaf.ota.ui.SharedOtaUtilFactory;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaMvpFactory;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaView;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaViewFactory;
import com.fenrolor.cacao.onboarding.deviceselection.BooleanFactory;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionScreen;
import com.fenrolor.cacao.onboarding.deviceselection.IntegerFactory;
import com.fenrolor.cacao.onboarding.deviceselection.PresenterBinderFactory;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringPresenterFactory;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreen;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreenDataFactory;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreenStateFactory;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringView;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringViewFactory;
import com.fenrolor.cacao.problematicdevices.HelpPresenterFactory;
import com.fenrolor.cacao.problematicdevices.HelpScreenPresenterBuilder;
import com.fenrolor.cacao.problematicdevices.HelpScreenPresenterBuilderFactory;
import com.fenrolor.cacao.problematicdevices.HelpView;
import com.fenrolor.cacao.problematicdevices.HelpViewFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewMvpFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewPresenterFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewPresenterProvider;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewScreen;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewView;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewViewFactory;
import com.fenrolor.cacao.sleep.ui.SleepPresenterFactory;
import com.fenrolor.cacao.sleep.ui.SleepScreenFactory;
import com.fenrolor.cacao.sleep.ui.SleepScreenFactoryFactory;
import com.fenrolor.cacao.sleep.ui.SleepView;
import com.fenrolor.cacao.sleep.ui.SleepViewFactory;
import com.fenrolor.cacao.stress.ui.StressMvpLinkProvider;
import com.fenrolor.cacao.stress.ui.StressPresenterFactory;
import com.fenrolor.cacao.stress.ui.StressPresenterFactoryProvider;
import com.fenrolor.cacao.stress.ui.StressView;
import com.fenrolor.cacao.stress.ui.StressViewProvider;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessMvpFactory;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessPresenterProvider;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessScreen;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessView;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessViewFactory;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordMvpFactory;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordPresenterProvider;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordScreen;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordView;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordViewFactory;
import com.fenrolor.cacao.user.auth.login.LogInInteractor;
import com.fenrolor.cacao.user.auth.login.LogInInteractorFactory;
import com.fenrolor.cacao.user.auth.login.LogInRequestFactory;
import com.fenrolor.cacao.user.auth.login.LogInScreenModule_ProvideInteractorFactory;
import com.fenrolor.cacao.user.auth.login.LogInScreenModule_ProvidePresenterFactory;
import com.fenrolor.cacao.user.auth.login.LogInView;
import com.fenrolor.cacao.user.auth.login.LogInViewFactory;
import com.fenrolor.cacao.user.auth.signup.SignUpController;
import com.fenrolor.cacao.user.auth.signup.SignUpControllerFactory;
import com.fenrolor.cacao.user.auth.signup.SignUpModule_ProvideMvpFactory;
import com.fenrolor.cacao.user.auth.signup.SignUpModule_ProvideScreenFactory;
import com.fenrolor.cacao.user.auth.signup.SignUpModule_ProvideViewFactory;
import com.fenrolor.cacao.user.auth.signup.SignUpPresenter_Factory;
import com.fenrolor.cacao.user.auth.signup.SignUpView;
import app.forgotpass.factory.ForgotPassPresenterFactory;
import com.fenrolor.cacao.home.HomePresenterBuilder;
import com.fenrolor.cacao.home.HomePresenterBuilderFactory;
import com.fenrolor.cacao.home.HomePresenterFactory;
import com.fenrolor.cacao.home.HomeScreen.HomeComponent;
import com.fenrolor.cacao.home.HomeScreen.HomeModule;
import com.fenrolor.cacao.home.HomeScreen.HomePresenter;
import com.fenrolor.cacao.home.HomeView;
import com.fenrolor.cacao.home.HomeViewFactory;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExercisePresenterFactory;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExercise.BreathingExerciseComponent;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExercise.BreathingExerciseModule;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExercise.BreathingExercisePresenter;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExerciseView;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingModuleProvidePresenterFactory;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingModuleProvideViewFactory;
import com.fenrolor.cacao.meditation.list.ui.MeditationListScreen;
import com.fenrolor.cacao.meditation.list.ui.MeditationListScreen.Component;
import com.fenrolor.cacao.meditation.list.ui.MeditationListScreen.ViewModule;
import com.fenrolor.cacao.meditation.list.ui.MeditationsListView;
import com.fenrolor.cacao.meditation.list.ui.ModulePresenterFactory;
import com.fenrolor.cacao.meditation.list.ui.ModuleViewFactory;
import com.fenrolor.cacao.meditation.meditation.MeditationExerciseScreen.MeditationExerciseModule;
import com.fenrolor.cacao.meditation.meditation.MeditationExerciseScreen.MeditationExercisePresenter;
import com.fenrolor.cacao.meditation.meditation.MeditationExerciseScreen.MvpProvider;
import com.fenrolor.cacao.meditation.meditation.MeditationExerciseView;
import com.fenrolor.cacao.meditation.meditation.MeditationExerciseViewFactory;
import com.fenrolor.cacao.meditation.meditation.MeditationPresenterFactory;
import com.fenrolor.cacao.meditation.meditation.MvpPresenterFactory;
import com.fenrolor.cacao.meditation.ui.MeditationScreen.MeditationComponentProvider;
import com.fenrolor.cacao.meditation.ui.MeditationScreen.MeditationPresenter;
import com.fenrolor.cacao.meditation.ui.MeditationView;
import com.fenrolor.cacao.settings.SettingsMvpFactory;
import com.fenrolor.cacao.settings.SettingsScreen.SettingsComponent;
import com.fenrolor.cacao.settings.SettingsScreen.SettingsPresenter;
import com.fenrolor.cacao.settings.SettingsScreen.SettingsViewModule;
import com.fenrolor.cacao.settings.SettingsView;
import com.fenrolor.cacao.settings.SettingsViewFactory;
import com.fenrolor.cacao.settings.integrations.IntegrationsMvpFactory;
import com.fenrolor.cacao.settings.integrations.IntegrationsPresenterFactory;
import com.fenrolor.cacao.settings.integrations.IntegrationsScreen.IntegrationsComponent;
import com.fenrolor.cacao.settings.integrations.IntegrationsScreen.IntegrationsModule;
import com.fenrolor.cacao.settings.integrations.IntegrationsScreen.IntegrationsPresenter;
import com.fenrolor.cacao.settings.integrations.IntegrationsView;
import com.fenrolor.cacao.settings.integrations.IntegrationsViewFactory;
import com.fenrolor.cacao.settings.leaf.LeafPresenterImpl;
import com.fenrolor.cacao.settings.leaf.LeafPresenterImplFactory;
import com.fenrolor.cacao.settings.leaf.LeafPresenterProvider;
import com.fenrolor.cacao.settings.leaf.LeafScreen.LeafComponent;
import com.fenrolor.cacao.settings.leaf.LeafScreen.LeafModule;
import com.fenrolor.cacao.settings.leaf.LeafScreen.LeafPresenter;
import com.fenrolor.cacao.settings.leaf.LeafView;
import com.fenrolor.cacao.settings.leaf.LeafViewProvider;
import com.fenrolor.cacao.settings.leaf.alarms.AlarmsPresenterFactory;
import com.fenrolor.cacao.settings.leaf.alarms.AlarmsPresenterFactoryProvider;
import com.fenrolor.cacao.settings.leaf.alarms.AlarmsPresenterProviderFactory;
import com.fenrolor.cacao.settings.leaf.alarms.AlarmsScreen.AlarmsPresenter;
import com.fenrolor.cacao.settings.leaf.alarms.AlarmsScreen.ScreenComponent;
import com.fenrolor.cacao.settings.leaf.alarms.AlarmsScreen.ScreenFactory;
import com.fenrolor.cacao.settings.leaf.alarms.AlarmsView;
import com.fenrolor.cacao.settings.leaf.alarms.AlarmsViewFactory;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysMvpFactory;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysPresenterFactory;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysPresenterFactory_Factory;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysScreen.WeekDaysComponent;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysScreen.WeekDaysModule;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysScreen.WeekDaysPresenter;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysView;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysViewFactory;
import com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertMvpFactory;
import com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertPresenterFactory;
import com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertPresenterFactoryFactory;
import com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertScreen.InactivityAlertComponent;
import com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertScreen.InactivityAlertModule;
import com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertScreen.InactivityAlertPresenter;
import com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertView;
import com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertViewFactory;
import com.fenrolor.cacao.settings.legal.LegalMvpFactory;
import com.fenrolor.cacao.settings.legal.LegalPresenterFactory;
import com.fenrolor.cacao.settings.legal.LegalScreen.LegalComponent;
import com.fenrolor.cacao.settings.legal.LegalScreen.LegalModule;
import com.fenrolor.cacao.settings.legal.LegalView;
import com.fenrolor.cacao.settings.legal.LegalViewFactory;
import com.fenrolor.cacao.settings.profile.ProfileMvpPresenterFactory;
import com.fenrolor.cacao.settings.profile.ProfilePresenterFactory;
import com.fenrolor.cacao.settings.profile.ProfileScreen.ProfileComponent;
import com.fenrolor.cacao.settings.profile.ProfileScreen.ProfileModule;
import com.fenrolor.cacao.settings.profile.ProfileScreen;
import com.fenrolor.cacao.settings.profile.ProfileView;
import com.fenrolor.cacao.settings.profile.ProfileViewFactory;
import com.fenrolor.cacao.settings.reproductivehealth.ReproductiveHealthPresenterCreator;
import com.fenrolor.cacao.settings.reproductivehealth.ReproductiveHealthPresenterFactory;
import com.fenrolor.cacao.settings.reproductivehealth.ReproductiveHealthScreen.ReproductiveHealthComponent;
import com.fenrolor.cacao.settings.reproductivehealth.ReproductiveHealthScreen.ReproductiveHealthModule;
import com.fenrolor.cacao.settings.reproductivehealth.ReproductiveHealthScreen.ReproductiveHealthPresenter;
import com.fenrolor.cacao.settings.reproductivehealth.ReproductiveHealthView;
import com.fenrolor.cacao.settings.reproductivehealth.ReproductiveHealthViewFactory;
import com.fenrolor.cacao.settings.spring.SpringModule_ProvideMvpFactory;
import com.fenrolor.cacao.settings.spring.SpringModule_ProvideViewFactory;
import com.fenrolor.cacao.settings.spring.SpringPresenterFactory;
import com.fenrolor.cacao.settings.spring.SpringPresenterFactory_Factory;
import com.fenrolor.cacao.settings.spring.SpringScreen.SpringComponent;
import com.fenrolor.cacao.settings.spring.SpringScreen.SpringModule;
import com.fenrolor.cacao.settings.spring.SpringScreen.SpringPresenter;
import com.fenrolor.cacao.settings.spring.SpringView;
import com.fenrolor.cacao.settings.sync.SyncSettingsMvp_Factory;
import com.fenrolor.cacao.settings.sync.SyncSettingsPresenter_Factory;
import com.fenrolor.cacao.settings.sync.SyncSettingsScreen.SyncSettingsComponent;
import com.fenrolor.cacao.settings.sync.SyncSettingsScreen.SyncSettingsModule;
import com.fenrolor.cacao.settings.sync.SyncSettingsScreen.SyncSettingsPresenter;
import com.fenrolor.cacao.settings.sync.SyncSettingsView;
import com.fenrolor.cacao.settings.sync.SyncSettingsView_Factory;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewScreen.SleepOverviewComponent;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewScreen.SleepOverviewModule;
import di.factory.MeditationBreathingFactory;
import com.fenrolor.cacao.ui.widget.wave.calculator.EnergyCalculatorFactory;
import com.fenrolor.cacao.settings.integrations.IntegrationsPresenterFactory_Factory;
import com.fenrolor.cacao.meditation.meditation.MeditationPresenterFactory_Factory;
import app.home.calendar.CalendarConfigFactory;
import app.home.calendar.CalendarDayLoader;
import app.home.calendar.CalendarPresenter;
import app.home.calendar.CalendarPresenter_Factory;
import app.home.calendar.CalendarViewFactory;
import app.home.calendar.CalendarViewModel;
import app.home.calendar.CalendarViewModel_Factory;
import app.home.calendar.FertilityCalendarRepository;
import app.home.calendar.MyCalendarPresenter;
import com.fenrolor.cacao.activity.screen.AddActivityPresenterFactory;
import com.fenrolor.cacao.activity.screen.AddEditActivityPresenterFactory;
import com.fenrolor.cacao.activity.screen.AddEditActivityViewFactory;
import com.fenrolor.cacao.activity.screen.AddEditMvpFactory;
import com.fenrolor.cacao.activity.screen.AddEditViewFactory;
import com.fenrolor.cacao.activity.screen.EditActivityPresenterCreator;
import com.fenrolor.cacao.activity.screen.EditActivityPresenterFactory;
import com.fenrolor.cacao.activity.screen.EditActivityScreen;
import com.fenrolor.cacao.activity.screen.UserActivityMvpFactory;
import com.fenrolor.cacao.activity.screen.UserActivityPresenterCreator;
import com.fenrolor.cacao.activity.screen.UserActivityPresenterCreatorFactory;
import com.fenrolor.cacao.activity.screen.UserActivityScreen;
import com.fenrolor.cacao.activity.screen.UserActivityViewFactory;
import com.fenrolor.cacao.activity.ui.AddEditActivityView;
import com.fenrolor.cacao.activity.ui.UserActivityView;
import com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogScreen;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogView;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogViewFactory;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleMvpFactory;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCyclePresenterCreator;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCyclePresenterFactory;
import com.fenrolor.cacao.meditation.meditation.manual.AddEditManualMeditationView;
import com.fenrolor.cacao.meditation.meditation.manual.AddEditManualMvpFactory;
import com.fenrolor.cacao.meditation.meditation.manual.AddEditManualViewFactory;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationPresenterDependencies;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationPresenterFactory;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationViewFactory;
import com.fenrolor.cacao.meditation.meditation.manual.ManualMeditationSessionDependencies;
import com.fenrolor.cacao.meditation.ui.MeditationScreenStateFactory;
import com.fenrolor.cacao.meditation.ui.MeditationViewFactory;
import com.fenrolor.cacao.settings.goals.ActivityGoalScreen;
import com.fenrolor.cacao.settings.goals.ActivityMvpFactory;
import com.fenrolor.cacao.settings.goals.ActivityPresenterProvider;
import com.fenrolor.cacao.settings.goals.ActivityPresenterProviderFactory;
import com.fenrolor.cacao.settings.goals.ActivityScreenFactory;
import com.fenrolor.cacao.settings.goals.ActivityViewFactory;
import com.fenrolor.cacao.settings.goals.GoalScreen;
import com.fenrolor.cacao.settings.goals.GoalScreenFactory;
import com.fenrolor.cacao.settings.goals.GoalView;
import com.fenrolor.cacao.settings.goals.GoalViewFactory;
import com.fenrolor.cacao.settings.goals.MeditationGoalScreen;
import com.fenrolor.cacao.settings.goals.MeditationMvpFactory;
import com.fenrolor.cacao.settings.goals.MeditationPresenterProvider;
import com.fenrolor.cacao.settings.goals.MeditationPresenterProviderFactory;
import com.fenrolor.cacao.settings.goals.MeditationScreenFactory;
import com.fenrolor.cacao.settings.goals.SleepGoalPresenterFactory;
import com.fenrolor.cacao.settings.goals.SleepGoalPresenterProviderFactory;
import com.fenrolor.cacao.settings.goals.SleepGoalScreen;
import com.fenrolor.cacao.settings.goals.SleepMvpFactory;
import com.fenrolor.cacao.ui.home.view.MyCalendarView;
import com.fenrolor.cacao.ui.widget.sync.BtSyncModule_MvpFactory;
import com.fenrolor.cacao.ui.widget.sync.BtSyncModule_ViewFactory;
import com.fenrolor.cacao.ui.widget.sync.BtSyncPresenter;
import com.fenrolor.cacao.ui.widget.sync.BtSyncPresenter_Factory;
import com.fenrolor.cacao.ui.widget.sync.BtSyncView;
import com.fenrolor.cacao.ui.widget.sync.SyncController;
import com.fenrolor.cacao.ui.widget.sync.SyncController_Factory;
import app.meditation.di.ManualMeditationFactory;
import app.meditation.di.ManualMeditationSessionFactory;
import fertility.calendar.MenstrualCalendarPresenterProvider;
import app.sync.PartialSyncServiceProvider;

/**
 * This class is final and exposes its component type only through the nested private
 * implementation, so it cannot be subclassed to change that type.
 */
public final class DaggerAppComponent {
    /**
     * Every call returns a new Builder, so two callers never share builder state through this
     * method.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

  /**
   * Root of the dependency graph. It exposes the bindings declared by AppComponent2 and creates
   * the child components that depend on it.
   */
  private static final class AppComponentImpl implements AppComponent2 {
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
        private javax.inject.Provider<com.fenrolor.cacao.util.cards.PregnancyCardFactory> pregnancyCardFactoryProvider;
        private javax.inject.Provider<AppVersionRepository> appVersionRepositoryProvider;
        private javax.inject.Provider<LeafRepository> leafRepositoryProvider;
        private javax.inject.Provider<DfuWrapper> dfuWrapperProvider;
        private javax.inject.Provider<app.meditation.MeditationRepository2> meditationRepositoryProvider;
        private javax.inject.Provider<LeafAlarmRepositoryFactory> leafAlarmRepositoryFactoryProvider;
        private javax.inject.Provider<SpringRepository> springRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalCalculator> tailoredGoalCalculatorProvider;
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
        private javax.inject.Provider<Retrofit> retrofitProvider3;
        private javax.inject.Provider<UserDataRepository> userDataRepositoryProvider;
        private javax.inject.Provider<melrarix.LeafInitializer> serviceProvider;
        private javax.inject.Provider<melrarix.LeafInitializer> u3IServiceProvider;
        private javax.inject.Provider<LeafWebService> leafWebService;
        private javax.inject.Provider<FcmWebService> fcmWebServiceProvider;
        private javax.inject.Provider<AppClientVersionRepositoryFactory> appClientVersionRepositoryFactoryProvider;
        private javax.inject.Provider<UserWebService> userWebServiceProvider;
        private javax.inject.Provider<AppClientVersionRepository> appClientVersionRepositoryProvider;
        private javax.inject.Provider<app.leaf.sync.LeafSyncTaskFactory> leafSyncTaskFactoryProvider;
        private javax.inject.Provider<SyncWebService> syncWebServiceProvider;
        private javax.inject.Provider<UserRepositoryFactory> userRepositoryFactoryProvider;
        private javax.inject.Provider<DiagnosticsWebService> diagnosticsWebServiceProvider;
        private javax.inject.Provider<UserRepository> userRepositoryProvider;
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
        private javax.inject.Provider<UserSegmentService> userSegmentServiceProvider;
        /**
         * Six fields (preferenceProvider through preferenceProvider6) hold the same
         * Preference type. Nothing in the type separates one preference from another,
         * so only the name suffix keeps them apart. Renumbering or reordering these fields changes
         * which value each reader gets, with no compile error.
         */
        private javax.inject.Provider<com.f2prateek.rx.preferences.Preference> preferenceProvider;
        private javax.inject.Provider<com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory> leafFwVersionManagerFactoryProvider;
        private javax.inject.Provider<FacebookWebService> facebookWebServiceProvider;
        private javax.inject.Provider<com.f2prateek.rx.preferences.Preference> preferenceProvider2;
        private javax.inject.Provider<com.fenrolor.cacao.leaf.LeafFwVersionManager> leafFwVersionManagerProvider;
        private javax.inject.Provider<SleepSegmentRepository> sleepSegmentRepositoryProvider;
        private javax.inject.Provider<auth.AuthManager> authManagerProvider;
        private javax.inject.Provider<FirebaseAuth> firebaseAuthProvider;
        private javax.inject.Provider<UserDocumentRepository> userDocumentRepositoryProvider;
        private javax.inject.Provider<MovementSegmentRepository> movementSegmentRepositoryProvider;
        private javax.inject.Provider<app.goal.di.GoalManager> goalManagerProvider;
        /**
         * The declared value type nests three generic layers. Any replacement value must match the
         * whole nesting exactly, or assignment fails to compile.
         */
        private javax.inject.Provider<rx.Observable<org.midefen.option.Option<com.google.firebase.auth.FirebaseUser>>> optionalUserObservableProvider;
        /**
         * Three fields (okHttpProvider through okHttpProvider3) have the same declared type. A
         * swap between them is invisible to the type checker, just as with the other numbered
         * groups.
         */
        private javax.inject.Provider<okhttp3.Interceptor> okHttpProvider;
        private javax.inject.Provider<UserSegmentRepositoryFactory> userSegmentRepositoryFactoryProvider;
        private javax.inject.Provider<app.fertility.FertilityManager> fertilityManagerProvider;
        private javax.inject.Provider<com.f2prateek.rx.preferences.Preference> preferenceProvider3;
        private javax.inject.Provider<app.di2.ApiVersionInterceptor> apiVersionInterceptorProvider;
        private javax.inject.Provider<UserSegmentRepository> userSegmentRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.stress.StressRepositoryFactory> stressRepositoryFactoryProvider;
        private javax.inject.Provider<Application> applicationProvider;
        private javax.inject.Provider<okhttp3.Interceptor> okHttpProvider2;
        private javax.inject.Provider<UserTimelineMessageRepositoryFactory> userTimelineMessageRepositoryFactoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.stress.StressRepository> stressRepositoryProvider;
        private javax.inject.Provider<com.google.firebase.database.FirebaseDatabase> firebaseDatabaseProvider;
        private javax.inject.Provider<auth.AuthInterceptor> authInterceptorProvider;
        private javax.inject.Provider<UserTimelineMessageRepository> userTimelineMessageRepositoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.stress.model.ActivityDayProviderFactory> activityDayProviderFactoryProvider;
        private javax.inject.Provider<com.f2prateek.rx.preferences.Preference> preferenceProvider4;
        private javax.inject.Provider<com.f2prateek.rx.preferences.Preference> preferenceProvider5;
        private javax.inject.Provider<com.f2prateek.rx.preferences.Preference> preferenceProvider6;
        private javax.inject.Provider<com.squareup.sqlbrite.SqlBrite> sqlBriteProvider;
        private javax.inject.Provider<com.fenrolor.cacao.datasync.provider.CacaoDatabaseHelper> databaseOpenHelperProvider;
        private javax.inject.Provider<okhttp3.Interceptor> okHttpProvider3;
        private javax.inject.Provider<LeafTimelineMessageDescriptionI18nRepositoryFactory> leafTimelineMessageDescriptionI18nRepositoryFactoryProvider;
        private javax.inject.Provider<com.fenrolor.cacao.stress.model.ActivityDayProvider> activityDayProviderProvider;
        private javax.inject.Provider<okhttp3.OkHttpClient> okHttpClientProvider;
        private javax.inject.Provider<LeafTimelineMessageDescriptionI18nRepository> leafTimelineMessageDescriptionI18nRepositoryProvider;
        private javax.inject.Provider<UserStressService> userStressServiceProvider;
        private javax.inject.Provider<String> stringProvider4;
        private javax.inject.Provider<timeline.Timeline> timelineProvider;
        private javax.inject.Provider<app.stress.di.StressFactorsService> stressFactorsServiceProvider;
        private javax.inject.Provider<Retrofit> retrofitProvider4;
        private javax.inject.Provider<CardGenerator> cardGeneratorProvider;
        private javax.inject.Provider<LeafWebService> leafWebServiceProvider;
        private javax.inject.Provider<com.fenrolor.cacao.sleep.model.SleepProcessorFactory> sleepProcessorFactoryProvider;
        private javax.inject.Provider<rx.Observable<String>> stringObservableProvider;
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
        private javax.inject.Provider<com.fenrolor.cacao.google.fit.hydration.LiquidIntakeGoogleFitRepository> userConfigManagerProvider;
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
        private Provider<FitSyncService> userConfigServiceProvider;
        private Provider<LeafSyncStorage> leafDataUploaderProvider;
        private Provider<LeafDataSyncer> leafDataProcessorProvider;
        private Provider<LeafSyncCreator> leafFirmwareUpdaterProvider;
        private Provider<SpringSyncDataService> firebaseDeviceLoggerProvider;
        private Provider<SpringSyncer> springSyncerProvider;
        private Provider<SyncStateProviderFactory> syncStateProviderProvider;
        private Provider<CurrentUserService> currentUserServiceProvider;

    /**
     * Each field holds a Provider, not the object itself. A value is produced only when get() is
     * called, and the accessors below call it on every request.
     */
    private Provider<Context> context;
        private Provider<StartupTask> accountFeature;
        private Provider<StartupTask> ioDispatcher;
        private Provider<LeafFwVersionManager> leafDataLayerServiceProvider;
        private Provider<Observable<Option<FirebaseUser>>> authUserOptionProvider;
        private Provider<Interceptor> loggingInterceptorProvider;
        private Provider<StartupTask> googleFitFeature;
        private Provider<Interceptor> apiVersionHttpInterceptorProvider;
        private Provider<StartupTask> applicationDatabaseFeature;
        private Provider<Interceptor> authHttpInterceptorProvider;
        private Provider<StartupTask> mainDispatcher;
        private Provider<StartupTask> prefsFeature;
        private Provider<String> baseUrlProvider;
        private Provider<SqlBrite> databaseProvider;
        private Provider<RxSharedPreferences> appPreferencesProvider;
        private Provider<app.alarm.AlarmHelper> appInfoProvider;
        private Provider<com.fenrolor.cacao.data.repository.PeriodEventsRepository> eventsRepositoryProvider;
        private Provider<com.fenrolor.cacao.data.repository.HydrationRepository> hydrationGoalFactorsRepoProvider;
        private Provider<Observable<String>> userIdProvider;
        private Provider<com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory> leafStoreProvider;
        private Provider<app.leaf.sync.LeafSyncRepositories> deviceSettingsReaderProvider;
        private DelegateFactory<com.fenrolor.cacao.device.sync.DeviceSync> deviceSyncManagerProvider;
        private Provider<app.leaf.connect.LeafServiceFactory> leafClientProvider;
        private Provider<DeviceSyncSettingsRepository> deviceSettingsRepositoryProvider;

        /**
         * Assigns every provider field; until it returns, all fields are null. Nothing here calls
         * get(), so no dependency is built during wiring. Objects are created only when a provider
         * is first asked for one.
         */
        private void wireDependencies(final AppModule appModuleParameter,
                                        final ApiModule apiModuleParameter,
                                        final BriteDatabaseProvider briteDatabaseProvider,
                                        final SleepMergeModule dailyProgressModule,
                                        final TimelineFactory timelineFactory,
                                        final SleepModule sleepModule,
                                        final StressModule stressModule,
                                        final app.meditation.StorageModule meditationStorageModule,
                                        final RepositoryModule repositoryModuleParameter,
                                        final HydrationModule hydrationModule,
                                        final DfuModule dfuModule,
                                        final RemindersModule remindersModule,
                                        final DeviceStateMachineModule deviceStateMachineModule,
                                        final StartupTaskFactory startupModule,
                                        final StorageModule firebaseModule) {
            // Each create() call captures the provider object the field holds at that moment, not
            // the field itself. So every field must be assigned before any line that passes it.
            // Otherwise the consumer keeps a null for good. DoubleCheck.provider builds its value
            // on the first get() and returns that same instance on every later get(). It uses
            // locking, so concurrent first calls still yield one instance. Fields assigned without
            // DoubleCheck build a new value on every get().
            context = DoubleCheck.provider(AppContextFactory.create(appModuleParameter));
            // Each startup task provider is scoped, so it returns the same StartupTask object on
            // every get().
            accountFeature = DoubleCheck.provider(StartupTaskFactory_ProvideSecondFactory.create(startupModule));
            ioDispatcher = DoubleCheck.provider(StartupTaskFactory_ProvideFirstFactory.create(startupModule));
            firebaseAuthProvider = DoubleCheck.provider(FirebaseAuthFactory.create(firebaseModule));
            // Built from firebaseAuthProvider, which must be assigned first. googleFitFeature
            // needs this observable together with context, so the whole auth chain must come
            // before it.
            authUserOptionProvider = DoubleCheck.provider(AuthUserOptionFactory.create(firebaseModule, firebaseAuthProvider));
            googleFitFeature = DoubleCheck.provider(StartupTaskFactory_ProvideForContextAndAuthFactory.create(startupModule, context,
                    authUserOptionProvider));
            applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModuleParameter));
            firebaseDatabaseProvider = DoubleCheck.provider(FirebaseDatabaseFactory.create(firebaseModule));
            // Needs applicationProvider and firebaseDatabaseProvider, which is why both are
            // assigned just before it.
            applicationDatabaseFeature = DoubleCheck.provider(StartupTaskFactory_ProvideForApplicationAndDatabaseFactory.create(startupModule,
                    applicationProvider, firebaseDatabaseProvider));
            mainDispatcher = DoubleCheck.provider(StartupTaskFactory_ProvideForApplicationFactory.create(startupModule, applicationProvider));
            prefsFeature = DoubleCheck.provider(StartupTaskFactory_ProvideForContextFactory.create(startupModule, context));
            // One SqlBrite for the whole component. Every repository factory below receives
            // this same provider, so all of them work on one database instance.
            databaseProvider = DoubleCheck.provider(BriteDatabaseFactory.create(briteDatabaseProvider));
            appPreferencesProvider = DoubleCheck.provider(ErrorReporterFactory.create(appModuleParameter, context));
            // Scoped, so the hydration goal, user document, device settings, sleep segment, heart
            // rate, spring and epm repositories all share one user id observable.
            userIdProvider = DoubleCheck.provider(FeedbackLoopsFactory.create(appModuleParameter));
            // The repository factory is unscoped, but here it is read only by the scoped
            // repository provider, so through this path it is built once, on the first request for
            // the repository. The other factory and repository pairs below follow the same
            // pattern.
            userConfigRepositoryFactoryProvider = UserConfigRepositoryFactory_Factory.create(context, databaseProvider);
            userConfigRepositoryProvider = DoubleCheck.provider(RepositoryModule_UserConfigRepositoryFactory.create(
                    repositoryModuleParameter, userConfigRepositoryFactoryProvider));
            userConfigManagerProvider = DoubleCheck.provider(googlefit2.LeafFactoryProvider.create(context,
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
            dailyProgressLoaderBuilderProvider = DailyProgressLoaderBuilderFactory.create(leafGoalRepositoryProvider,
                    stepSegmentRepositoryProvider, userCustomActivityRepositoryProvider,
                    ExcludedStepCounterFactory.getInstance(), ActivityCalculatorFactory.getInstance());
            // Scoped wrapper around the unscoped implementation, so every consumer of
            // DailyProgressLoader shares one loader.
            dailyProgressLoaderProvider = DoubleCheck.provider(MergerFactory.create(dailyProgressModule,
                    dailyProgressLoaderBuilderProvider));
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
            // One factory of LeafFwVersionManagers for the component. The scoped data layer service
            // also needs the leaf, fw settings and fw version repositories, so all four are
            // assigned before it.
            leafStoreProvider = DoubleCheck.provider(LeafStoreFactory.create(context));
            leafDataLayerServiceProvider = DoubleCheck.provider(RepositoryModule_LeafDataLayerServiceFactory.create(
                    repositoryModuleParameter, leafRepositoryProvider, leafFwSettingsRepositoryProvider,
                    leafFwVersionRepositoryProvider, leafStoreProvider));
            userDocumentRepositoryProvider = DoubleCheck.provider(RepositoryModule_UserDocumentRepositoryFactory.create(
                    repositoryModuleParameter, userIdProvider));
            loggingInterceptorProvider = DoubleCheck.provider(LoggingInterceptorFactory.create(apiModuleParameter));
            apiVersionInterceptorProvider = DoubleCheck.provider(ApiVersionInterceptorFactory.create());
            apiVersionHttpInterceptorProvider = DoubleCheck.provider(ApiInterceptorFactory.create(
                    apiModuleParameter, apiVersionInterceptorProvider));
            authInterceptorProvider = DoubleCheck.provider(AuthInterceptor_Factory.create(context));
            authHttpInterceptorProvider = DoubleCheck.provider(AuthInterceptorFactory.create(apiModuleParameter,
                    authInterceptorProvider));
            // Needs all three interceptor providers above. The client is scoped, so Retrofit and
            // LeafWebService are built on one shared OkHttpClient.
            okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(apiModuleParameter,
                    loggingInterceptorProvider, apiVersionHttpInterceptorProvider, authHttpInterceptorProvider));
            baseUrlProvider = DoubleCheck.provider(YouBaseUrlFactory.create(apiModuleParameter));
            // Retrofit needs both the client and the base URL string, so both are assigned first.
            retrofitProvider = DoubleCheck.provider(YouRetrofitFactory.create(apiModuleParameter, okHttpClientProvider,
                    baseUrlProvider));
            leafWebServiceProvider = DoubleCheck.provider(LeafWebServiceFactory.create(apiModuleParameter,
                    retrofitProvider));
            leafServiceBinderProvider = ContextServiceFactory.create(context);
            leafConnectionProvider = LeafConnectionProvider.create(leafServiceBinderProvider);
            leafNameFunctionProvider = LeafNameFactory.create(context);
            // Unscoped: each get() builds a new task factory over the scoped leaf repositories.
            leafSyncTaskFactoryProvider = LeafSyncTaskFactoryProvider.newInstance(leafUserSettingsRepositoryProvider,
                    leafRepositoryProvider, leafAlarmRepositoryProvider, leafTimerRepositoryProvider,
                    leafFwVersionRepositoryProvider);
            deviceSettingsRepositoryProvider = DoubleCheck.provider(RepositoryModule_DeviceSettingsRepositoryFactory.create(
                    repositoryModuleParameter, userIdProvider));
            // Takes the same leaf repositories as LeafSettingsReader, plus
            // deviceSettingsRepository, which is why that repository is assigned just above.
            deviceSettingsReaderProvider = LeafSettingsSyncerFactory.create(leafUserSettingsRepositoryProvider,
                    leafRepositoryProvider, leafAlarmRepositoryProvider, leafTimerRepositoryProvider,
                    leafFwVersionRepositoryProvider, deviceSettingsRepositoryProvider);
            // LeafManager is unscoped. It takes userDataRepositoryProvider, so the user data chain
            // above must be complete before this line.
            leafAnalyticsFactoryProvider = LeafManagerProvider.create(context, leafRepositoryProvider,
                    leafUserSettingsRepositoryProvider, userDataRepositoryProvider);
            // The sync manager depends on providers built further down; its delegate is set once they exist.
            deviceSyncManagerProvider = new DelegateFactory<>();
            appInfoProvider = DoubleCheck.provider(LoggerFactory.create(appModuleParameter, context));
            // This receives deviceSyncManagerProvider while its delegate is still unset. That
            // works only because the provider is stored here and get() is not called on it during
            // wiring. LeafClient is unscoped, so every get() on leafClientProvider builds a new
            // LeafClient.
            leafClientProvider = LeafServiceFactoryFactory.create(context, leafWebServiceProvider, leafConnectionProvider,
                    leafNameFunctionProvider, leafSyncTaskFactoryProvider, deviceSettingsReaderProvider, leafAnalyticsFactoryProvider,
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
            userConfigServiceProvider = DoubleCheck.provider(FitSyncServiceFactory.create(context,
                    userConfigRepositoryProvider));
            leafDataUploaderProvider = DoubleCheck.provider(LeafSyncStorageFactory.create(context,
                    firebaseDatabaseProvider));
            leafDataProcessorProvider = DoubleCheck.provider(SyncServiceFactory.create(context,
                    leafUserSettingsRepositoryProvider, userDataRepositoryProvider, sleepSegmentRepositoryExProvider,
                    heartRateRepositoryProvider, leafServiceProvider, userConfigServiceProvider,
                    leafDataUploaderProvider));
            firmwareCheckerProvider = DoubleCheck.provider(FirmwareCheckerFactory.create(context, leafServiceProvider,
                    leafFwVersionRepositoryProvider));
            // One binding per type: the LeafDataSyncer is the one SyncServiceFactory builds above.
            leafDataSyncerProvider = leafDataProcessorProvider;
            // Scoped, so the firmware updater, DFU wrapper, firmware update service, device state
            // machine and spring syncer all share one BleClientManager.
            bleClientManagerProvider = DoubleCheck.provider(DfuManagerFactory.create(dfuModule, context));
            leafFirmwareUpdaterProvider = LeafSyncFactory.create(context, leafServiceProvider,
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
            firebaseDeviceLoggerProvider = DoubleCheck.provider(SpringSyncDataServiceFactory.create(context,
                    firebaseDatabaseProvider));
            epmRepositoryProvider = DoubleCheck.provider(RepositoryModule_EpmRepositoryFactory.create(
                    repositoryModuleParameter, userIdProvider));
            firmwareUpdateServiceProvider = DoubleCheck.provider(DeviceConnectionFactory.create(
                    deviceStateMachineModule, context, bleClientManagerProvider, dfuWrapperProvider,
                    springServiceProvider, firebaseDeviceLoggerProvider, epmRepositoryProvider));
            springDeviceImporterProvider = DoubleCheck.provider(SpringDeviceFactory.create(
                    deviceStateMachineModule, springServiceProvider));
            deviceCommandsProvider = DoubleCheck.provider(DeviceLinkFactory.create(
                    deviceStateMachineModule, springDeviceImporterProvider));
            // Needs the firmware update service and device commands. Those in turn need the DFU
            // wrapper, spring service, device importer, logger and epm repository, so this chain
            // is assigned in dependency order.
            deviceStateMachineProvider = DoubleCheck.provider(DeviceStateMachineFactory.create(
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
            DelegateFactory.setDelegate(deviceSyncManagerProvider, DoubleCheck.provider(DeviceSync_Factory.create(
                    leafFirmwareUpdaterProvider, springSyncerProvider)));
            // Receives the DelegateFactory itself, whose delegate is already set at this point.
            // SyncStateProviderFactory is unscoped, so each get() builds a new one, but all of them
            // reach the same sync manager, leaf service and spring repository.
            syncStateProviderProvider = SyncStateProviderFactoryProvider.create(deviceSyncManagerProvider, leafServiceProvider,
                    springRepositoryProvider);
            currentUserServiceProvider = DoubleCheck.provider(CurrentUserService_Factory.create(userRepositoryProvider));
            localeManagerProvider = DoubleCheck.provider(LocaleManagerFactory.create(context));
        }

    private Provider<AppVersionRepository> appVersionsRepositoryProvider;


    private Provider<app.leaf.connect.LeafConnection> activityGoalProvider;

    private Provider<DeviceConnectionPresenterFactory> deviceConnectionPresenterFactoryProvider;

    /**
     * This is one of three base URL strings (spring, auth, fcm). In the wiring method each one
     * feeds only its own Retrofit provider.
     */
    private Provider<String> springApiUrlProvider;

    /**
     * Built from httpClientProvider and springApiUrlProvider. Only springWebServiceProvider is
     * created from it.
     */
    private Provider<Retrofit> springRetrofitProvider;

    private Provider<String> authApiUrlProvider;

    /**
     * Built from authApiUrlProvider. Only authTokenWebServiceProvider is created from it.
     */
    private Provider<Retrofit> authRetrofitProvider;

    /**
     * Same type as tokenWebServiceProvider, but created from authRetrofitProvider. Login receives
     * both, so swapping them still compiles and changes which Retrofit each one uses.
     */
    private Provider<TokenWebService> authTokenWebServiceProvider;

    private Provider<String> fcmApiUrlProvider;

    private Provider<Retrofit> fcmRetrofitProvider;

    private Provider<app.meditation.MeditationRepositoryFactory> meditationServiceImplProvider;

    private Provider<MeditationRepository2> meditationServiceProvider;

    private Provider<com.fenrolor.cacao.home.WeeklyProgressLoader> homeServiceProvider;

    /**
     * The grouper and the processor below are shared by the sleep data source and the merged data
     * source.
     */
    private Provider<grouping.Grouper<SleepSegment>> sleepSegmentGrouperProvider;

    private Provider<span.SegmentFactory<SleepSegment>> sleepSegmentProcessorProvider;

    private Provider<googlefit.ActivityScopeHelper.FitPreferenceStore> preferenceStoreFactoryProvider;

    private Provider<okhttp3.OkHttpClient> httpClientProvider;

    private Provider<timeline.Timeline> timelineServiceProvider;

    // Builds the account, repository, web service, sleep, stress and leaf providers in dependency order.
    private void wireDependencies2(AppModule appModule, app.di2.ApiModule apiModule,
        com.fenrolor.cacao.datasync.provider.BriteDatabaseProvider briteDatabaseModule,
        app.goal.di.SleepMergeModule sleepMergeModule, timeline.TimelineFactory timelineFactory,
        sleep.SleepModule sleepModule, app.stress.di.StressModule stressModule,
        app.meditation.StorageModule storageModule, RepositoryModule repositoryModule,
        com.fenrolor.cacao.hydration.HydrationModule hydrationModule, DfuModule dfuModule,
        RemindersModule reminderModule, DeviceStateMachineModule deviceStateMachineModule,
        app.inject.StartupTaskFactory startupTaskFactory, StorageModule firestoreModule) {
      // The repositories below take the user id Observable that wireDependencies scoped.
      this.stringObservableProvider = userIdProvider;
      // syncStateProviderProvider, currentUserServiceProvider and localeManagerProvider are
      // assigned at the end of wireDependencies, which runs before this method.
      this.stateStoreFactoryProvider = StateStoreFactoryProvider.create(syncStateProviderProvider, currentUserServiceProvider, localeManagerProvider);
      // Meditation, home, timeline, the sleep loader, the card renderer and the activity loader
      // below all read stateStoreProvider. This line must stay ahead of all of them.
      this.stateStoreProvider = DoubleCheck.provider(GatewayFactory.create(appModule, stateStoreFactoryProvider));
      // context and firebaseDatabaseProvider must already be set by the caller.
      this.meditationServiceImplProvider = app.meditation.MeditationRepositoryFactoryProvider.newInstance(context, firebaseDatabaseProvider, stateStoreProvider);
      this.meditationServiceProvider = DoubleCheck.provider(RepositoryModule_MeditationServiceFactory.create(repositoryModule, meditationServiceImplProvider));
      this.homeServiceProvider = DoubleCheck.provider(com.fenrolor.cacao.home.WeeklyProgressLoaderFactory.create(stateStoreProvider, meditationServiceProvider));
      // These two providers go to both the sleep data source and the merged data source below.
      // Both read the same providers.
      this.sleepSegmentGrouperProvider = sleep.SleepRangeFactory.create(sleepModule);
      this.sleepSegmentProcessorProvider = sleep.SegmentFactoryProvider.create(sleepModule);
      // sleepSegmentRepositoryFactoryProvider and movementSegmentRepositoryFactoryProvider come
      // from outside this method. Only the user segment, user timeline and leaf i18n factories are
      // built here.
      this.sleepSegmentRepositoryProvider = DoubleCheck.provider(RepositoryModule_SleepSegmentRepositoryFactory.create(repositoryModule, sleepSegmentRepositoryFactoryProvider));
      this.movementSegmentRepositoryProvider = DoubleCheck.provider(RepositoryModule_MovementSegmentRepositoryFactory.create(repositoryModule, movementSegmentRepositoryFactoryProvider));
      // Each bare repository factory is built from context and databaseProvider, then
      // handed to RepositoryModule on the next line. Keep each pair in that order.
      this.userSegmentRepositoryFactoryProvider = UserSegmentRepositoryFactory_Factory.create(context, databaseProvider);
      this.userSegmentRepositoryProvider = DoubleCheck.provider(RepositoryModule_UserSegmentRepositoryFactory.create(repositoryModule, userSegmentRepositoryFactoryProvider));
      this.userTimelineMessageRepositoryFactoryProvider = UserTimelineMessageRepositoryFactory_Factory.create(context, databaseProvider);
      this.userTimelineMessageRepositoryProvider = DoubleCheck.provider(RepositoryModule_UserTimelineMessageRepositoryFactory.create(repositoryModule, userTimelineMessageRepositoryFactoryProvider));
      this.leafTimelineMessageDescriptionI18nRepositoryFactoryProvider = LeafTimelineMessageDescriptionI18nRepositoryFactory_Factory.create(context, databaseProvider);
      this.leafTimelineMessageDescriptionI18nRepositoryProvider = DoubleCheck.provider(RepositoryModule_LeafTimelineMessageDescriptionI18nRepositoryFactory.create(repositoryModule, leafTimelineMessageDescriptionI18nRepositoryFactoryProvider));
      // Needs both timeline message repository providers from above, plus userConfigRepository
      // from outside this method.
      this.timelineServiceProvider = DoubleCheck.provider(timeline.TimelineFactoryFactory.create(timelineFactory, stateStoreProvider, userConfigRepositoryProvider, userTimelineMessageRepositoryProvider, leafTimelineMessageDescriptionI18nRepositoryProvider));
      this.cardGeneratorProvider = DoubleCheck.provider(app.modules.CardGeneratorFactory.create(context));
      // Reads the sleep, movement and user segment repositories, the timeline service and the card
      // generator from above. segmentRepositoryProvider, stepSegmentRepositoryProvider and
      // leafGoalRepositoryProvider are not set in this method.
      this.sleepProcessorFactoryProvider = com.fenrolor.cacao.sleep.model.SleepProcessorFactoryProvider.create(stateStoreProvider,
          sleepSegmentRepositoryProvider, sleepSegmentRepositoryExProvider, movementSegmentRepositoryProvider, stepSegmentRepositoryProvider,
          userSegmentRepositoryProvider, leafGoalRepositoryProvider, timelineServiceProvider, cardGeneratorProvider);
      // Wellness, user stress, sleep history, stress overview, sleep input repository and sleep
      // input service all read sleepModelFeature. It must be assigned before every one of them.
      this.sleepModelFeature = DoubleCheck.provider(sleep.SleepMergerFactory.create(sleepModule, sleepSegmentProcessorProvider, sleepSegmentGrouperProvider, sleepProcessorFactoryProvider));
      // Depends on homeServiceProvider and sleepModelFeature from above. Liquid intake and the
      // sleep input repository read this, so it must come before both.
      this.wellnessRepositoryProvider = DoubleCheck.provider(RepositoryModule_WellnessRepositoryFactory.create(repositoryModule, stringObservableProvider, dailyProgressLoaderProvider, homeServiceProvider, sleepModelFeature));
      // The hydration goal service further down reads this.
      this.liquidIntakeRepositoryProvider = DoubleCheck.provider(RepositoryModule_LiquidIntakeRepositoryFactory.create(repositoryModule, stringObservableProvider, userConfigManagerProvider, hydrationGoalRepositoryProvider, wellnessRepositoryProvider));
      // Through the breastfeeding repository, each binding takes only stringObservableProvider, or
      // nothing. None reads another, so their order among themselves is free; only
      // stringObservableProvider must be set beforehand.
      this.bottleRepositoryProvider = DoubleCheck.provider(RepositoryModule_BottleRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.eventsRepositoryProvider = DoubleCheck.provider(RepositoryModule_EventsRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.contentRepositoryProvider = DoubleCheck.provider(RepositoryModule_ContentRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.questionnaireRepositoryProvider = DoubleCheck.provider(RepositoryModule_QuestionnaireRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.feedbackMessageRepositoryProvider = DoubleCheck.provider(RepositoryModule_FeedbackMessageRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.userInfoRepositoryProvider = DoubleCheck.provider(RepositoryModule_UserInfoRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.activityLevelRepositoryProvider = DoubleCheck.provider(RepositoryModule_ActivityLevelRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.hydrationGoalFactorsRepoProvider = DoubleCheck.provider(RepositoryModule_HydrationGoalFactorsRepoFactory.create(repositoryModule));
      this.breastfeedingRepositoryProvider = DoubleCheck.provider(RepositoryModule_BreastfeedingRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.firebaseFirestoreProvider = DoubleCheck.provider(FirebaseFirestoreFactory.create(firestoreModule));
      // The reminder scheduler on the next line reads this.
      this.remindersRepositoryProvider = DoubleCheck.provider(RepositoryModule_RemindersRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.tailoredGoalFeature = DoubleCheck.provider(app.reminders.ReminderServiceFactory.create(reminderModule, context, remindersRepositoryProvider));
      // The user state and period repositories must both be ready before the cycle service.
      this.userStateRepositoryFactoryProvider = UserStateRepositoryFactory_Factory.create(context, databaseProvider);
      this.userStateRepositoryProvider = DoubleCheck.provider(RepositoryModule_UserStateRepositoryFactory.create(repositoryModule, userStateRepositoryFactoryProvider));
      this.periodRepositoryFactoryProvider = PeriodRepositoryFactory_Factory.create(context, databaseProvider);
      this.periodRepositoryProvider = DoubleCheck.provider(RepositoryModule_PeriodRepositoryFactory.create(repositoryModule, periodRepositoryFactoryProvider));
      // Needs cardGeneratorProvider from above. The cycle service on the next line reads it.
      this.pregnancyCardFactoryProvider = app.modules.CardsFactory.create(context, cardGeneratorProvider, stateStoreProvider);
      // The user stress service and the stress overview below both read fertilityManagerProvider.
      this.fertilityManagerProvider = DoubleCheck.provider(app.fertility.FertilityManagerFactory.create(context, userStateRepositoryProvider, userConfigRepositoryProvider, periodRepositoryProvider, pregnancyCardFactoryProvider));
      this.tailoredGoalCalculatorProvider = DoubleCheck.provider(com.fenrolor.cacao.hydration.TailoredGoalFactory.create(hydrationModule));
      // Each dedicated API (spring, auth, fcm) goes URL, then Retrofit, then web service, and each
      // step reads the previous step's field. All three share httpClientProvider.
      this.httpClientProvider = okHttpClientProvider;
      this.springApiUrlProvider = DoubleCheck.provider(app.di2.DevicesBaseUrlFactory.create(apiModule));
      this.springRetrofitProvider = DoubleCheck.provider(app.di2.DevicesRetrofitFactory.create(apiModule, httpClientProvider, springApiUrlProvider));
      this.springWebServiceProvider = DoubleCheck.provider(app.di2.SpringWebServiceFactory.create(apiModule, springRetrofitProvider));
      // This TokenWebService uses the shared retrofitProvider. The auth one below uses its own
      // Retrofit.
      this.tokenWebServiceProvider = DoubleCheck.provider(app.di2.YouTokenServiceFactory.create(apiModule, retrofitProvider));
      this.authApiUrlProvider = DoubleCheck.provider(app.di2.AuthBaseUrlFactory.create(apiModule));
      this.authRetrofitProvider = DoubleCheck.provider(app.di2.AuthRetrofitFactory.create(apiModule, httpClientProvider, authApiUrlProvider));
      this.authTokenWebServiceProvider = DoubleCheck.provider(app.di2.AuthTokenServiceFactory.create(apiModule, authRetrofitProvider));
      this.fcmApiUrlProvider = DoubleCheck.provider(app.di2.FcmBaseUrlFactory.create(apiModule));
      this.fcmRetrofitProvider = DoubleCheck.provider(app.di2.FcmRetrofitFactory.create(apiModule, httpClientProvider, fcmApiUrlProvider));
      this.fcmWebServiceProvider = DoubleCheck.provider(app.di2.FcmWebServiceFactory.create(apiModule, fcmRetrofitProvider));
      // From here on, the web services share retrofitProvider and do not read each other, so their
      // order among themselves is free.
      this.userWebServiceProvider = DoubleCheck.provider(app.di2.UserWebServiceFactory.create(apiModule, retrofitProvider));
      this.syncWebServiceProvider = DoubleCheck.provider(app.di2.SyncWebServiceFactory.create(apiModule, retrofitProvider));
      this.diagnosticsWebServiceProvider = DoubleCheck.provider(app.di2.DiagnosticsWebServiceFactory.create(apiModule, retrofitProvider));
      this.userDataWebServiceProvider = DoubleCheck.provider(app.di2.UserDataWebServiceFactory.create(apiModule, retrofitProvider));
      this.periodWebServiceProvider = DoubleCheck.provider(app.di2.PeriodWebServiceFactory.create(apiModule, retrofitProvider));
      this.userCustomActivityWebServiceProvider = DoubleCheck.provider(app.di2.UserCustomActivityWebServiceFactory.create(apiModule, retrofitProvider));
      this.leafGoalWebServiceProvider = DoubleCheck.provider(app.di2.LeafGoalWebServiceFactory.create(apiModule, retrofitProvider));
      this.userSegmentServiceProvider = DoubleCheck.provider(app.di2.UserSegmentServiceFactory.create(apiModule, retrofitProvider));
      this.facebookWebServiceProvider = DoubleCheck.provider(app.di2.FacebookWebServiceFactory.create(apiModule, retrofitProvider));
      // Needs the facebook, auth token, user and token web services above, plus
      // userRepositoryProvider from outside. The two TokenWebService arguments share a type, so
      // their positions must match the factory's parameters.
      this.activityFeature = DoubleCheck.provider(auth.AuthManagerFactory.create(context, facebookWebServiceProvider, authTokenWebServiceProvider, userWebServiceProvider, tokenWebServiceProvider, userRepositoryProvider));
      // The Google Fit subscription manager on the next line reads this.
      this.preferenceStoreFactoryProvider = DoubleCheck.provider(googlefit.ActivityScopeHelper_FitPreferenceStore_Factory.create(context));
      this.fitSubscriptionManagerProvider = DoubleCheck.provider(app.fitness.FitSubscriptionManager_Factory.create(preferenceStoreFactoryProvider));
      // Kept as a bare factory. Only the StressModule data source on the next line uses it.
      this.stressRepositoryFactoryProvider = com.fenrolor.cacao.stress.StressRepositoryFactoryProvider.create(firebaseDatabaseProvider);
      this.stressRepositoryProvider = DoubleCheck.provider(app.stress.di.StressServiceFactory.create(stressModule, stressRepositoryFactoryProvider));
      // The two calculator factories are created inline and kept in no field, so no other binding
      // here shares them.
      this.activityDayProviderFactoryProvider = com.fenrolor.cacao.stress.model.ActivityDayProviderFactoryProvider.create(stepSegmentRepositoryProvider,
          userCustomActivityRepositoryProvider, ExcludedStepCounterFactory.getInstance(), ActivityCalculatorFactory.getInstance());
      this.activityDayProviderProvider = DoubleCheck.provider(app.stress.di.StressViewStateFactory.create(stressModule, activityDayProviderFactoryProvider));
      // Needs the stress data source, the activity day provider, sleepModelFeature and the
      // meditation and cycle services from above. userDataRepositoryProvider comes from outside
      // this method.
      this.userStressServiceProvider = DoubleCheck.provider(com.fenrolor.cacao.stress.UserStressServiceFactory.create(stressRepositoryProvider, activityDayProviderProvider, sleepModelFeature, meditationServiceProvider, fertilityManagerProvider, userDataRepositoryProvider));
      this.stressFactorsServiceProvider = DoubleCheck.provider(app.stress.di.StressServiceV1Factory.create(stressModule, firebaseDatabaseProvider));
      // Needs the timeline service and card generator from above. The merged data source below
      // reads this loader.
      this.dailySummaryProviderFactoryProvider = app.daysummary.DailySummaryProviderFactoryFactory.create(stateStoreProvider, sleepSegmentRepositoryProvider,
          stepSegmentRepositoryProvider, userSegmentRepositoryProvider, userCustomActivityRepositoryProvider, leafGoalRepositoryProvider,
          timelineServiceProvider, userConfigRepositoryProvider, cardGeneratorProvider);
      // Reuses the same sleep grouper and processor that the sleep data source was given.
      this.dailySummaryProviderProvider = DoubleCheck.provider(app.goal.di.SegmentMergeJobFactory.create(sleepMergeModule, sleepSegmentProcessorProvider, sleepSegmentGrouperProvider, dailySummaryProviderFactoryProvider));
      this.sleepTimeRangeProvider = DoubleCheck.provider(com.fenrolor.cacao.sleep.model.SleepTimeRangeFactory.create(sleepModelFeature));
      // Reads the stress remote store, the merged data source and the sleep history loader, so it
      // must come after all three.
      this.stressIndexCalculatorProvider = DoubleCheck.provider(app.stress.di.StressIndexCalculatorFactory.create(stressFactorsServiceProvider, dailySummaryProviderProvider, sleepModelFeature, sleepTimeRangeProvider, meditationServiceProvider, fertilityManagerProvider, leafGoalRepositoryProvider));
      // leafService, leafUserSettingsRepositoryProvider and userRepositoryProvider come from
      // outside this method. wellnessRepositoryProvider was built above.
      this.sleepInputServiceProvider = DoubleCheck.provider(com.fenrolor.cacao.sleep.sleepinput.SleepInputServiceFactory.create(context,
          leafServiceProvider, leafUserSettingsRepositoryProvider, userSegmentRepositoryProvider, userConfigRepositoryProvider, userRepositoryProvider,
          sleepModelFeature, sleepSegmentRepositoryProvider, wellnessRepositoryProvider));
      // Needs the sleep input repository on the line above, plus the sleep history loader.
      this.sleepInteractorProvider = DoubleCheck.provider(com.fenrolor.cacao.sleep.sleepinput.SleepInteractorFactory.create(sleepModelFeature, sleepTimeRangeProvider, sleepInputServiceProvider));
      this.audioPlayerConnectionProvider = DoubleCheck.provider(app.meditation.StorageProvider.create(storageModule, context));
      // The avatar loader at the end of this method reads this.
      this.downloadRequestFactoryProvider = com.fenrolor.cacao.util.DownloadRequestFactoryProvider.create(httpClientProvider);
      this.timeZoneHistoryRepositoryProvider = DoubleCheck.provider(app.location.timezone.TimeZoneHistoryRepositoryFactory.create(firebaseDatabaseProvider));
      this.sleepGoalManagerProvider = DoubleCheck.provider(sleep.SleepGoalManagerFactory.create(leafGoalRepositoryProvider, userRepositoryProvider));
      // Every provider passed here except context is assigned outside this method.
      this.serviceProvider = DoubleCheck.provider(melrarix.LeafInitializerFactory.create(context, leafWebServiceProvider, leafServiceProvider, leafRepositoryProvider, firmwareCheckerProvider, leafConnectionProvider));
      this.accountManagerHolderProvider = DoubleCheck.provider(auth.AccountManagerHolderFactory.create(context));
      // modeSegmentRepositoryFactoryProvider is assigned outside this method.
      this.modeSegmentRepositoryProvider = DoubleCheck.provider(RepositoryModule_ModeSegmentRepositoryFactory.create(repositoryModule, modeSegmentRepositoryFactoryProvider));
      this.leafTimelineMessageRepositoryFactoryProvider = LeafTimelineMessageRepositoryFactory_Factory.create(context, databaseProvider);
      // Besides its own factory, this reads the i18n repository provider built earlier.
      this.leafTimelineMessageRepositoryProvider = DoubleCheck.provider(RepositoryModule_LeafTimelineMessageRepositoryFactory.create(repositoryModule, leafTimelineMessageDescriptionI18nRepositoryProvider, leafTimelineMessageRepositoryFactoryProvider));
      // Reads liquidIntakeRepositoryProvider, so it must stay after that assignment.
      this.hydrationDayProviderProvider = DoubleCheck.provider(com.fenrolor.cacao.hydration.HydrationServiceFactory.create(hydrationModule, liquidIntakeRepositoryProvider, hydrationGoalRepositoryProvider));
      this.appVersionsRepositoryProvider = DoubleCheck.provider(RepositoryModule_AppVersionsRepositoryFactory.create(repositoryModule));
      this.legalRepositoryProvider = DoubleCheck.provider(RepositoryModule_LegalRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.inAppContentRepositoryProvider = DoubleCheck.provider(RepositoryModule_InAppContentRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.timeRepositoryProvider = DoubleCheck.provider(RepositoryModule_TimeRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.dashboardRepositoryProvider = DoubleCheck.provider(RepositoryModule_DashboardRepositoryFactory.create(repositoryModule, stringObservableProvider));
      this.insightRepositoryProvider = DoubleCheck.provider(RepositoryModule_InsightsRepositoryFactory.create(repositoryModule));
      this.goalManagerProvider = DoubleCheck.provider(app.goal.di.GoalManagerFactory.create(sleepMergeModule, leafGoalRepositoryProvider, userRepositoryProvider));
      // Kept bare. It reads leafRepositoryProvider, leafServiceProvider and leafConnectionProvider,
      // none of which are assigned in this method.
      this.deviceConnectionPresenterFactoryProvider = DeviceConnectionPresenterFactoryProvider.create(leafRepositoryProvider, leafServiceProvider, leafConnectionProvider);
      // Needs imageDownloaderProvider from above.
      this.downloadCacheFactoryProvider = com.fenrolor.cacao.util.ContextBoundFactory.create(context, downloadRequestFactoryProvider);
      this.firebaseDeviceRepositoryProvider = DoubleCheck.provider(com.fenrolor.cacao.problematicdevices.FirebaseDeviceRepositoryFactory.create(firebaseDatabaseProvider));      // The accessors and the child components read these bindings under the names below.
      this.u3IServiceProvider = serviceProvider;
      this.leafWebService = leafWebServiceProvider;
      this.activityGoalProvider = leafConnectionProvider;
      this.cacheFeature = timelineServiceProvider;
      this.httpClient = okHttpClientProvider;
      this.springService = springServiceProvider;
      this.springRepository = springRepositoryProvider;
      this.tokenWebService = tokenWebServiceProvider;
      this.briteDatabase = databaseProvider;
      this.leafRepository = leafRepositoryProvider;
      this.leafService = leafServiceProvider;
      this.userInfoRepository = userInfoRepositoryProvider;
      this.userDocumentRepository = userDocumentRepositoryProvider;
      this.dashboardRepository = dashboardRepositoryProvider;
      this.heartRateRepository = heartRateRepositoryProvider;
      this.legalRepository = legalRepositoryProvider;
      this.userConfigRepository = userConfigRepositoryProvider;
      this.hydrationGoalRepository = hydrationGoalRepositoryProvider;
      this.hydrationRepository = hydrationGoalFactorsRepoProvider;
      this.periodEventsRepository = eventsRepositoryProvider;
      this.homeFeatureProvider = homeServiceProvider;
      this.inAppContentRepository = inAppContentRepositoryProvider;
      this.springPersistenceFeature = firmwareRepositoryProvider;
      this.appVersionRepository = appVersionsRepositoryProvider;
      this.meditationRepository = meditationServiceProvider;
      this.meditationRepositoryProvider = meditationServiceProvider;
      this.epmRepository = epmRepositoryProvider;
      this.firebaseDatabase = firebaseDatabaseProvider;
      this.leafUserSettingsRepository = leafUserSettingsRepositoryProvider;
      this.leafAlarmRepository = leafAlarmRepositoryProvider;
      this.leafTimerRepository = leafTimerRepositoryProvider;
      this.deviceStateMachine = deviceStateMachineProvider;
      this.syncWebService = syncWebServiceProvider;
      this.userDataRepository = userDataRepositoryProvider;
      this.userStressService = userStressServiceProvider;
      this.fcmWebService = fcmWebServiceProvider;
      this.userRepositoryFactory = userRepositoryFactoryProvider;
      this.diagnosticsWebService = diagnosticsWebServiceProvider;
      this.userRepository = userRepositoryProvider;
      this.feedbackMessageRepository = feedbackMessageRepositoryProvider;
      this.reminders = remindersRepositoryProvider;
      this.leafFwVersionRepository = leafFwVersionRepositoryProvider;
      this.leafFwSettingsRepository = leafFwSettingsRepositoryProvider;
      this.hydrationFeature = hydrationDayProviderProvider;
      this.stateStore = stateStoreProvider;
      this.fertilityManager = fertilityManagerProvider;
      this.dailyProgressLoader = dailyProgressLoaderProvider;
      this.sleepInputService = sleepInputServiceProvider;
      this.stressProvider2 = stressRepositoryProvider;
      this.userSegmentRepository = userSegmentRepositoryProvider;
      this.liquidIntakeRepository = liquidIntakeRepositoryProvider;
      this.cardGenerator = cardGeneratorProvider;
      this.userCustomActivityRepository = userCustomActivityRepositoryProvider;
    }

    /**
     * Self-reference handed to child components so they can reach this component's providers.
     * RepositoryComponent stores it in a final field, which keeps this component reachable for as
     * long as the child is.
     */
    private final AppComponentImpl appComponent = this;

    private Provider<Application> application;

    private Provider<FirebaseAuth> firebaseAuth;

    private Provider<AuthInterceptor> cacheInterceptor;

    private Provider<okhttp3.Interceptor> okHttpClient;

    private Provider<okhttp3.Interceptor> authHttpClient;

    private Provider<Timeline> cacheFeature;

    private Provider<okhttp3.OkHttpClient> httpClient;

    private Provider<SpringService> springService;

    private Provider<SpringRepository> springRepository;

    private Provider<TokenWebService> tokenWebService;

    private Provider<AuthManager> activityFeature;

    private Provider<AccountManagerHolder> accountManagerHolder;

    private Provider<StartupTask> executorProvider;

    private Provider<ApiVersionInterceptor> retrofitFeature;

    private Provider<SqlBrite> briteDatabase;

    private Provider<LeafRepositoryFactory> leafRepositoryFactory;

    private Provider<LeafRepository> leafRepository;

    private Provider<LeafService> leafService;

    private Provider<UserInfoRepository> userInfoRepository;

    private Provider<UserDocumentRepository> userDocumentRepository;

    private Provider<DashboardRepository> dashboardRepository;

    private Provider<HeartRateRepository> heartRateRepository;

    private Provider<LegalRepository> legalRepository;

    private Provider<UserConfigRepository> userConfigRepository;

    private Provider<rx.Observable<org.midefen.option.Option<com.google.firebase.auth.FirebaseUser>>> authStateObservable;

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

    private Provider<com.google.firebase.database.FirebaseDatabase> firebaseDatabase;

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
    private AppComponentImpl(AppModule appModuleParam, ApiModule apiModuleParam, BriteDatabaseProvider briteDatabaseProviderParam, SleepMergeModule sleepMergeModuleParam, TimelineFactory timelineFactoryParam, SleepModule sleepModuleParam, StressModule stressModuleParam, app.meditation.StorageModule storageModule3Param, RepositoryModule repositoryModuleParam, HydrationModule hydrationModuleParam, DfuModule dfuModuleParam, RemindersModule remindersModuleParam, DeviceStateMachineModule deviceStateMachineModuleParam, StartupTaskFactory startupTaskFactoryParam, StorageModule storageModuleParam) {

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
    public HomeViewModelFactory homeViewModelFactory() {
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
    public ReminderService reminderService() {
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
    public MeditationRepository2 mMeditationRepository() {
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
    public app.di.AppComponent appComponent(RepositoryModule2 repositoryModule2Param) {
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
    public AuthManager authManager() {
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
    public HydrationRepository hydrationRepository() {
      return hydrationRepository.get();
    }

    @Override
    public FeedbackMessageRepository feedbackMessageRepository() {
      return feedbackMessageRepository.get();
    }

    @Override
    public StressRepository stressRepository() {
      return stressProvider2.get();
    }

    @Override
    public UserCustomActivityRepository userCustomActivityRepository() {
      return userCustomActivityRepository.get();
    }

    @Override
    public DeviceConnectionPresenterFactory deviceConnectionPresenterFactory() {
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
    public StateStore stateStore() {
      return stateStore.get();
    }

    @Override
    public SleepInputEditScreenFactory sleepInputEditScreenFactory() {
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
    public DownloadRequestFactory downloadRequestFactory() {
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
    public FertilityManager fertilityManager() {
      return fertilityManager.get();
    }

    @Override
    public LeafConnection leafConnection() {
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
    public SyncEventRecorderFactory syncEventRecorderFactory() {
      // A new recorder factory per call, reading stateStore through its provider at use time
      // rather than at creation.
      return new SyncEventRecorderFactory(stateStore);
    }

    @Override
    public ScreenComponentFactory screenComponentFactory(ActivityScope activityScopeParam) {
      // Same null check as for the repository child. Each call creates a new factory parented to
      // this component, so nothing is cached between calls.
      Preconditions.checkNotNull(activityScopeParam);
      return new AppComponent(appComponent, activityScopeParam);
    }

    @Override
    public ActivityLevelRepository activityLevelRepository() {
      return activityLevelRepositoryProvider.get();
    }

    @Override
    public InsightRepository insightRepository() {
      return insightRepositoryProvider.get();
    }

    @Override
    public FirmwareUpdateService firmwareUpdateService() {
      return firmwareUpdateServiceProvider.get();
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
    public SleepInputDateScreenFactory sleepInputDateScreenFactory() {
      // A new factory per call, sharing the sleepInputService provider with the edit-screen
      // factory above.
      return new SleepInputDateScreenFactory(sleepInputService);
    }

    @Override
    public SleepInteractor sleepInteractor() {
      return sleepInteractorProvider.get();
    }

    @Override
    public Set<StartupTask> startupTasks() {
      // Every call resolves all six providers at once, even when the caller needs only one task.
      // ImmutableSet.of throws NullPointerException if any provider yields null. Iteration follows
      // the argument order; callers sort the tasks by priority.
      return ImmutableSet.of(accountFeature.get(), ioDispatcher.get(), googleFitFeature.get(), mainDispatcher.get(), applicationDatabaseFeature.get(), prefsFeature.get());
    }

    @Override
    public BreastfeedingRepository breastfeedingRepository() {
      return breastfeedingRepositoryProvider.get();
    }

    @Override
    public UserDataWebService userDataWebService() {
      return userDataWebServiceProvider.get();
    }

    @Override
    public TailoredGoalCalculator tailoredGoalCalculator() {
      return tailoredGoalCalculatorProvider.get();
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
      return springWebServiceProvider.get();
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
    public TimeZoneHistoryRepository timeZoneHistoryRepository() {
      return timeZoneHistoryRepositoryProvider.get();
    }

    @Override
    public LeafFwVersionRepository leafFwVersionRepository() {
      return leafFwVersionRepository.get();
    }
}

  /**
   * Child component created per RepositoryModule2 through appComponent. It holds sync and
   * repository providers alongside a reference to its parent.
   */
  private static final class RepositoryComponent implements app.di.AppComponent {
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

    private RepositoryComponent(AppComponentImpl appComponentRef, RepositoryModule2 repositoryModule2) {
      this.appComponentRef = appComponentRef;
      initialize(repositoryModule2);
    }

    /**
     * Repositories come from the module over the parent's repository factories; the syncers take
     * them with the parent's web services. Each provider is assigned after the ones it reads.
     */
    private void initialize(final RepositoryModule2 repositoryModule2) {
      this.customActivityI18nRepository = CustomActivityI18NRepositoryProvider.create(repositoryModule2, appComponentRef.customActivityI18NRepositoryFactoryProvider);
      this.customActivityRepository = CustomActivityRepositoryProvider.create(repositoryModule2, customActivityI18nRepository, appComponentRef.customActivityRepositoryFactoryProvider);
      this.activityFeatureRepository = CustomActivityStoreFactory.create(appComponentRef.context, customActivityRepository, customActivityI18nRepository);
      this.timelineI18nRepository = LeafTimelineMessageDescriptionI18nRepositoryProvider.create(repositoryModule2, appComponentRef.leafTimelineMessageDescriptionI18nRepositoryFactoryProvider);
      this.leafTimelineMessageRepository = LeafTimelineMessageRepositoryProvider.create(repositoryModule2, timelineI18nRepository, appComponentRef.leafTimelineMessageRepositoryFactoryProvider);
      this.activityAlertFeature = TimelineMessageSyncerFactory.create(appComponentRef.context, leafTimelineMessageRepository, timelineI18nRepository);
      this.userRepository = UserRepositoryProvider.create(repositoryModule2, appComponentRef.userRepositoryFactoryProvider);
      this.userCustomActivityRepository = UserCustomActivityRepositoryProvider.create(repositoryModule2, customActivityRepository, appComponentRef.userCustomActivityRepositoryFactoryProvider);
      this.goalFeature = UserCustomActivitySyncProvider.create(appComponentRef.context, userRepository, userCustomActivityRepository, customActivityRepository, appComponentRef.userCustomActivityWebServiceProvider);
      this.leafUserSettingsRepository = LeafUserSettingsRepositoryProvider.create(repositoryModule2, appComponentRef.leafUserSettingsRepositoryFactoryProvider);
      this.leafRepository = LeafRepositoryFactoryImpl.create(repositoryModule2, appComponentRef.leafRepositoryFactoryProvider);
      this.leafAlarmRepository = LeafAlarmRepositoryProvider.create(repositoryModule2, appComponentRef.leafAlarmRepositoryFactoryProvider);
      this.leafTimerRepository = LeafTimerRepositoryProvider.create(repositoryModule2, appComponentRef.leafTimerRepositoryFactoryProvider);
      this.leafActivityAlertLevelMappingRepository = LeafActivityAlertLevelMappingRepositoryProvider.create(repositoryModule2, appComponentRef.leafActivityAlertLevelMappingRepositoryFactoryProvider);
      this.userDataRepository = UserDataRepositoryProvider.create(repositoryModule2, appComponentRef.userDataRepositoryFactoryProvider);
      this.appClientVersionRepository = AppClientVersionRepositoryProvider.create(repositoryModule2, appComponentRef.appClientVersionRepositoryFactoryProvider);
      this.leafFwSettingsRepository = LeafFwSettingsRepositoryProvider.create(repositoryModule2, appComponentRef.leafFwSettingsRepositoryFactoryProvider);
      this.leafFwVersionRepository = LeafFwVersionRepositoryFactoryImpl.create(repositoryModule2, appComponentRef.leafFwVersionRepositoryFactoryProvider);
      this.leafDeviceFeature = LeafFirmwareManagerFactory.create(repositoryModule2, leafRepository, leafFwSettingsRepository, leafFwVersionRepository, appComponentRef.leafStoreProvider);
      this.leafService = LeafServiceFactory.create(repositoryModule2, leafUserSettingsRepository, leafRepository, leafAlarmRepository, leafTimerRepository, leafActivityAlertLevelMappingRepository, userDataRepository, appClientVersionRepository, userRepository, leafFwSettingsRepository, leafDeviceFeature, appComponentRef.userDocumentRepositoryProvider, appComponentRef.leafClientProvider);
      this.deviceStore = app.sync.LeafSyncFactory.create(userRepository, leafService, leafRepository, leafFwVersionRepository, leafFwSettingsRepository, appComponentRef.leafWebServiceProvider);
      this.leafStore = AppClientVersionSyncFactory.create(appClientVersionRepository, leafFwSettingsRepository);
      this.userConfigRepository = UserConfigRepositoryProvider.create(repositoryModule2, appComponentRef.userConfigRepositoryFactoryProvider);
      this.userSessionStore = UserConfigSyncFactory.create(userConfigRepository, appComponentRef.userWebServiceProvider);
      this.goalStore = LeafSyncProvider.create(leafTimerRepository, leafRepository, appComponentRef.syncWebServiceProvider, appComponentRef.leafWebServiceProvider);
      this.leafSyncStore = LeafAlarmSyncFactory.create(leafAlarmRepository, leafRepository, appComponentRef.leafWebServiceProvider, appComponentRef.syncWebServiceProvider);
      this.leafGoalRepository = LeafGoalRepositoryFactoryImpl.create(repositoryModule2, appComponentRef.leafGoalRepositoryFactoryProvider);
      this.alarmFeatureValue = LeafGoalModelFactory.create(leafGoalRepository, appComponentRef.leafGoalWebServiceProvider);
      this.alertLevelFeature = SyncBatchWriterProvider.create(appComponentRef.context);
      this.timerFeature = UserDataSyncerProvider.create(userDataRepository, leafRepository, appComponentRef.userDataWebServiceProvider);
      this.userStateRepository = UserStateRepositoryProvider.create(repositoryModule2, appComponentRef.userStateRepositoryFactoryProvider);
      this.authSession = UserStateSyncerFactory.create(userStateRepository, appComponentRef.userWebServiceProvider);
      this.userTimelineMessageRepository = UserTimelineMessageRepositoryProvider.create(repositoryModule2, appComponentRef.userTimelineMessageRepositoryFactoryProvider);
      this.alarmFeature = UserTimelineSyncerProvider.create(appComponentRef.context, userRepository, leafTimelineMessageRepository, userTimelineMessageRepository, appComponentRef.syncWebServiceProvider);
      this.alertFeature = UserSyncerProvider.create(userRepository, appComponentRef.userWebServiceProvider);
      this.userSegmentFeature = UserSegmentRepositoryProvider.create(repositoryModule2, appComponentRef.userSegmentRepositoryFactoryProvider);
      this.sleepFeature = UserSegmentSyncProvider.create(appComponentRef.context, userSegmentFeature, appComponentRef.userSegmentServiceProvider);
      this.activityFeatureHolder = LeafUserSettingsSyncProvider.create(leafUserSettingsRepository, leafRepository, appComponentRef.leafWebServiceProvider);
      this.appSettingsStore = FirebaseSyncUploaderProvider.create(appComponentRef.leafDataUploaderProvider, appComponentRef.firebaseDeviceLoggerProvider);
      this.sleepSegmentRepository = SleepSegmentRepositoryProvider.create(repositoryModule2, appComponentRef.sleepSegmentRepositoryFactoryProvider);
      this.modeSegmentRepository = ModeSegmentRepositoryProvider.create(repositoryModule2, appComponentRef.modeSegmentRepositoryFactoryProvider);
      this.stepSegmentRepository = StepSegmentRepositoryProvider.create(repositoryModule2, appComponentRef.stepSegmentRepositoryFactoryProvider);
      this.movementSegmentRepository = MovementSegmentRepositoryProvider.create(repositoryModule2, appComponentRef.movementSegmentRepositoryFactoryProvider);
      this.periodRepository = PeriodRepositoryProvider.create(repositoryModule2, appComponentRef.periodRepositoryFactoryProvider);
      this.dataFeature = PeriodSyncProvider.create(periodRepository, appComponentRef.periodWebServiceProvider);
      this.firmwareDownloader = FirmwareDownloaderProvider.create(appComponentRef.context, DownloadRequestFactoryProvider.create(appComponentRef.okHttpClientProvider), leafFwSettingsRepository);
    }

    @Override
    public SyncBatchWriter getSyncBatchWriter() {
      return alertLevelFeature.get();
    }

    @Override
    public TimelineMessageSyncer getTimelineMessageSyncer() {
      return activityAlertFeature.get();
    }

    @Override
    public CustomActivitySync getCustomActivitySync() {
      return activityFeatureRepository.get();
    }

    @Override
    public UserCustomActivitySync getUserCustomActivitySync() {
      return goalFeature.get();
    }

    @Override
    public LeafAlarmSyncer getLeafAlarmSyncer() {
      return leafSyncStore.get();
    }

    @Override
    public LeafUserSettingsSync getLeafUserSettingsSync() {
      return activityFeatureHolder.get();
    }

    @Override
    public AppClientVersionSync getAppClientVersionSync() {
      return leafStore.get();
    }

    @Override
    public UserConfigSync getUserConfigSync() {
      return userSessionStore.get();
    }

    @Override
    public LeafTimerSyncer getLeafTimerSyncer() {
      return goalStore.get();
    }

    @Override
    public UserSegmentSync getUserSegmentSync() {
      return sleepFeature.get();
    }

    @Override
    public UserStateSyncer getUserStateSyncer() {
      return authSession.get();
    }

    @Override
    public UserTimelineSyncer getUserTimelineSyncer() {
      return alarmFeature.get();
    }

    @Override
    public LeafGoalSync getLeafGoalSync() {
      return alarmFeatureValue.get();
    }

    @Override
    public FirmwareDownloader getFirmwareDownloader() {
      return firmwareDownloader.get();
    }

    @Override
    public LeafSync getLeafSync() {
      return deviceStore.get();
    }

    @Override
    public UserSyncer getUserSyncer() {
      return alertFeature.get();
    }

    @Override
    public UserDataSyncer getUserDataSyncer() {
      return timerFeature.get();
    }

    @Override
    public PeriodSync getPeriodSync() {
      return dataFeature.get();
    }

    @Override
    public FirebaseSyncUploader getFirebaseSyncUploader() {
      return appSettingsStore.get();
    }
  }

  /**
   * Per-activity component that hands out the screen subcomponents. Each one gets both the
   * app-wide AppComponentImpl and this instance, so its providers can come from either level.
   */
  private static final class AppComponent implements ScreenComponentFactory {
    private Provider<Activity> activityProvider;

    /**
     * Points to this same instance. It is passed as the parent to every subcomponent below.
     */
    private final AppComponent appComponent = this;

    /**
     * The app-wide component shared by every subcomponent created here. Subcomponents read
     * repositories and services such as leafRepository and leafService from it directly.
     */
    private final AppComponentImpl appComponent2;

    private Provider<ComponentFactory> viewHelperProvider;
    /**
     * Every shown subcomponent reads this field inside its own initialize, so it must already be
     * assigned when any create method runs. Otherwise null is handed on.
     */
    private Provider<Context> contextProvider;
    private Provider<LifecycleProvider<ActivityEvent>> activityEventsProvider;
    /**
     * Read only by IvyComponent while it is being built, so it must already be assigned before
     * createIvyComponent is called.
     */
    private Provider<SyncEventRecorder> sessionProvider;

    /**
     * Every create method follows this pattern. The module argument goes through Preconditions.b,
     * then a new subcomponent is built. Two calls with the same module therefore give two separate
     * subcomponents with their own providers.
     */
    @Override
    public TimeWeekDaysScreen.MvpComponent createTimeWeekDaysComponent(
        TimeWeekDaysScreen.ScreenModule screenModule) {
      Preconditions.checkNotNull(screenModule);
      return new TimeWeekDaysComponent(appComponent2, appComponent, screenModule);
    }

    @Override
    public AddActivityScreen.ScreenComponent createAddActivityComponent(
        AddActivityScreen.AddActivityModule addActivityModule) {
      Preconditions.checkNotNull(addActivityModule);
      return new AddActivityComponent(appComponent2, appComponent, addActivityModule);
    }

    @Override
    public LeafScreen.LeafComponent createLeafComponent(LeafScreen.LeafModule leafModule) {
      Preconditions.checkNotNull(leafModule);
      return new LeafSubcomponent(appComponent2, appComponent, leafModule);
    }

    @Override
    public ActivateTimeScreen.ActivateTimeMvp createActivateTimeComponent(
        ActivateTimeScreen.ActivateTimeModule activateTimeModule) {
      Preconditions.checkNotNull(activateTimeModule);
      return new ActivateTimeComponent(appComponent2, appComponent, activateTimeModule);
    }

    @Override
    public LeafConnectingScreen.ConnectingScreenComponent createLeafConnectingComponent(
        LeafConnectingScreen.ConnectingPresenterModule connectingPresenterModule) {
      Preconditions.checkNotNull(connectingPresenterModule);
      return new LeafConnectingComponent(appComponent2, appComponent, connectingPresenterModule);
    }

    @Override
    public SleepScreen.SleepComponent createSleepComponent(
        SleepScreen.SleepViewModule sleepViewModule) {
      Preconditions.checkNotNull(sleepViewModule);
      return new SleepSubcomponentImpl(appComponent2, appComponent, sleepViewModule);
    }

    @Override
    public AddManualMeditationScreen.AddManualMeditationComponent
        createAddManualMeditationComponent(
            AddManualMeditationScreen.AddManualMeditationModule addManualMeditationModule) {
      Preconditions.checkNotNull(addManualMeditationModule);
      return new ManualMeditationComponentImpl(appComponent2, appComponent, addManualMeditationModule);
    }

    @Override
    public ManualScreen.Component createAddEditManualMeditationComponent(
        ManualScreen.Module manualModule) {
      Preconditions.checkNotNull(manualModule);
      return new AddEditManualMeditationComponentImpl(appComponent2, appComponent, manualModule);
    }

    /**
     * Delegates to viewHelperProvider on every call. Whether repeated calls return the same
     * ComponentFactory depends on that provider.
     */
    @Override
    public ComponentFactory getViewFactory() {
      return viewHelperProvider.get();
    }

    @Override
    public SubscriptionInfoScreen.SubscriptionInfoComponent createSubscriptionInfoComponent(
        SubscriptionInfoScreen.SubscriptionInfoModule subscriptionInfoModule) {
      Preconditions.checkNotNull(subscriptionInfoModule);
      return new SubscriptionInfoComponent(appComponent2, appComponent, subscriptionInfoModule);
    }

    @Override
    public StressScreen.StressComponent createStressComponent(
        StressScreen.StressViewFactory stressViewFactory) {
      Preconditions.checkNotNull(stressViewFactory);
      return new StressSubcomponentImpl(appComponent2, appComponent, stressViewFactory);
    }

    @Override
    public IvyVibratingVideoScreen.IvyVibratingVideoComponent createIvyVibratingVideoComponent(
        IvyVibratingVideoScreen.IvyVibratingVideoModule vibratingModule) {
      Preconditions.checkNotNull(vibratingModule);
      return new IvyVibratingVideoComponent(appComponent2, appComponent, vibratingModule);
    }

    @Override
    public ProgramContentScreen.ProgramContentComponent createProgramContentComponent(
        ProgramContentScreen.ProgramContentModule programContentModule) {
      Preconditions.checkNotNull(programContentModule);
      return new ProgramContentComponent(appComponent2, appComponent, programContentModule);
    }

    @Override
    public SpringScreen.SpringComponent createSpringComponent(
        SpringScreen.SpringModule springModule) {
      Preconditions.checkNotNull(springModule);
      return new SpringSubcomponent(appComponent2, appComponent, springModule);
    }

    @Override
    public PregnancyScreen.PregnancyMvpProvider createPregnancyComponent(
        PregnancyScreen.PregnancyViewModule pregnancyViewModule) {
      Preconditions.checkNotNull(pregnancyViewModule);
      return new PregnancySubcomponentImpl(appComponent2, appComponent, pregnancyViewModule);
    }

    @Override
    public MenstrualCycleLogScreen.Component createMenstrualCycleComponent(
        MenstrualCycleLogScreen.MenstrualCycleModule menstrualCycleModule) {
      Preconditions.checkNotNull(menstrualCycleModule);
      return new MenstrualCycleLogComponentImpl(appComponent2, appComponent, menstrualCycleModule);
    }

    @Override
    public VibratingScreen.VibratingComponent createVibratingComponent(VibratingScreen.Args module) {
      Preconditions.checkNotNull(module);
      return new VibratingLeafComponent(appComponent2, appComponent, module);
    }

    @Override
    public HelpScreen.HelpComponent createHelpComponent(HelpScreen.HelpScreenModule helpScreenModule) {
      Preconditions.checkNotNull(helpScreenModule);
      return new HelpSubcomponentImpl(appComponent2, appComponent, helpScreenModule);
    }

    @Override
    public NotFoundScreen.NotFoundMvp createNotFoundComponent(
        NotFoundScreen.NotFoundModule notFoundModule) {
      Preconditions.checkNotNull(notFoundModule);
      return new AddTimeNotFoundComponent(appComponent2, appComponent, notFoundModule);
    }

    @Override
    public SignUpScreen.SignUpComponent createSignUpComponent(
        SignUpScreen.SignUpModule signUpModule) {
      Preconditions.checkNotNull(signUpModule);
      return new SignUpSubcomponentImpl(appComponent2, appComponent, signUpModule);
    }

    @Override
    public ActivateIvyScreen.ActivateIvyMvpProvider createActivateIvyComponent(
        ActivateIvyScreen.ActivateIvyModule activateIvyModule) {
      Preconditions.checkNotNull(activateIvyModule);
      return new ActivateIvyComponent(appComponent2, appComponent, activateIvyModule);
    }

    @Override
    public IvyScreen.Component createIvyComponent(IvyScreen.ScreenModule screenModule) {
      Preconditions.checkNotNull(screenModule);
      return new IvyComponent(appComponent2, appComponent, screenModule);
    }

    @Override
    public VibrateLeavesScreen.VibrateLeavesComponent createVibrateLeavesComponent(
        VibrateLeavesScreen.Args args) {
      Preconditions.checkNotNull(args);
      return new AddLeafConnectingComponent(appComponent2, appComponent, args);
    }

    @Override
    public HomeScreen.HomeComponent createHomeComponent(HomeScreen.HomeModule homeModule) {
      Preconditions.checkNotNull(homeModule);
      return new HomeSubcomponent(appComponent2, appComponent, homeModule);
    }

    @Override
    public IvyAssigningScreen.IvyAssigningComponent createIvyAssigningComponent(
        IvyAssigningScreen.IvyAssigningModule ivyAssigningModule) {
      Preconditions.checkNotNull(ivyAssigningModule);
      return new IvyAssigningComponent(appComponent2, appComponent, ivyAssigningModule);
    }

    @Override
    public BreathingExercise.BreathingExerciseComponent createBreathingExerciseComponent(
        BreathingExercise.BreathingExerciseModule breathingExerciseModule) {
      Preconditions.checkNotNull(breathingExerciseModule);
      return new BreathingExerciseSubcomponent(appComponent2, appComponent, breathingExerciseModule);
    }

    @Override
    public IvyVibratingScreen.VibratingMvp createIvyVibratingComponent(
        IvyVibratingScreen.VibratingModule vibratingModule) {
      Preconditions.checkNotNull(vibratingModule);
      return new VibratingComponent(appComponent2, appComponent, vibratingModule);
    }

    @Override
    public LogInScreen.MvpComponent createLogInComponent(LogInScreen.LogInScreenModule logInScreenModule) {
      Preconditions.checkNotNull(logInScreenModule);
      return new LogInSubcomponentImpl(appComponent2, appComponent, logInScreenModule);
    }

    @Override
    public AlarmsScreen.ScreenComponent createAlarmsComponent(
        AlarmsScreen.ScreenFactory screenFactory) {
      Preconditions.checkNotNull(screenFactory);
      return new AlarmsSubcomponent(appComponent2, appComponent, screenFactory);
    }

    @Override
    public SyncSettingsScreen.SyncSettingsComponent createSyncSettingsComponent(
        SyncSettingsScreen.SyncSettingsModule syncSettingsModule) {
      Preconditions.checkNotNull(syncSettingsModule);
      return new SyncSettingsSubcomponent(appComponent2, appComponent, syncSettingsModule);
    }

    @Override
    public ActivateIvyScreen2.ActivateIvyComponent createActivateIvyVideoComponent(
        ActivateIvyScreen2.ActivateIvyModule activateIvyModule) {
      Preconditions.checkNotNull(activateIvyModule);
      return new ActivateIvyVideoComponent(appComponent2, appComponent, activateIvyModule);
    }

    @Override
    public HowToWearScreen.HowToWearMvp createHowToWearComponent(
        HowToWearScreen.HowToWearModule howToWearModule) {
      Preconditions.checkNotNull(howToWearModule);
      return new IvyHowToWear1Component(appComponent2, appComponent, howToWearModule);
    }

    @Override
    public LockedTimeScreen.LockedTimeSubcomponent createLockedTimeComponent(
        LockedTimeScreen.LockedTimeModule lockedTimeModule) {
      Preconditions.checkNotNull(lockedTimeModule);
      return new LockedTimeComponent(appComponent2, appComponent, lockedTimeModule);
    }

    @Override
    public MeditationScreen.MeditationComponentProvider createMeditationComponent(
        MeditationScreen.MeditationComponent meditationComponent) {
      Preconditions.checkNotNull(meditationComponent);
      return new MeditationScreenComponent(appComponent2, appComponent, meditationComponent);
    }

    @Override
    public ReproductiveHealthScreen.ReproductiveHealthComponent
        createReproductiveHealthComponent(
            ReproductiveHealthScreen.ReproductiveHealthModule reproductiveHealthModule) {
      Preconditions.checkNotNull(reproductiveHealthModule);
      return new ReproductiveHealthSubcomponent(appComponent2, appComponent, reproductiveHealthModule);
    }

    @Override
    public IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededComponent
        createIvyOtaFwUpdateNeededComponent(
            IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module) {
      Preconditions.checkNotNull(module);
      return new IvyOtaFwUpdateNeededComponent(appComponent2, appComponent, module);
    }

    /**
     * Builds a new EmailReportSender on every call, with the context and repository looked up at
     * call time. The cast throws ClassCastException if leafRepository yields anything other than a
     * LeafRepository.
     */
    @Override
    public EmailReportSender getDiagnostics() {
      return new EmailReportSender(
          contextProvider.get(), (LeafRepository) appComponent2.leafRepository.get());
    }

    @Override
    public ActivateLeafState.ActivateLeafMvpProvider createActivateLeafComponent(
        ActivateLeafState.ActivateLeafModule activateLeafModule) {
      Preconditions.checkNotNull(activateLeafModule);
      return new ActivateLeafComponent(appComponent2, appComponent, activateLeafModule);
    }

    @Override
    public LegalScreen.LegalComponent createLegalComponent(LegalScreen.LegalModule legalModule) {
      Preconditions.checkNotNull(legalModule);
      return new LegalSubcomponent(appComponent2, appComponent, legalModule);
    }

    @Override
    public IntegrationsScreen.IntegrationsComponent createIntegrationsComponent(
        IntegrationsScreen.IntegrationsModule integrationsModule) {
      Preconditions.checkNotNull(integrationsModule);
      return new IntegrationsSubcomponent(appComponent2, appComponent, integrationsModule);
    }

    @Override
    public LeafSuccessState.LeafSuccessMvpProvider createLeafSuccessComponent(
        LeafSuccessState.LeafSuccessModule leafSuccessModule) {
      Preconditions.checkNotNull(leafSuccessModule);
      return new LeafSuccessComponent(appComponent2, appComponent, leafSuccessModule);
    }

    @Override
    public DeviceSelectionScreenNew.ScreenComponent createDeviceSelectionV1Component(
        DeviceSelectionScreenNew.ScreenModule screenModule) {
      Preconditions.checkNotNull(screenModule);
      return new DeviceSelectionComponent(appComponent2, appComponent, screenModule);
    }

    @Override
    public TimeOtaScreen.TimeOtaScreenComponent createOtaUpdateComponent(
        TimeOtaScreen.TimeOtaModule timeOtaModule) {
      Preconditions.checkNotNull(timeOtaModule);
      return new TimeOtaSubcomponentImpl(appComponent2, appComponent, timeOtaModule);
    }

    /**
     * appComponent2 is final, so this constructor is its only assignment.
     */
    private AppComponent(AppComponentImpl appComponent2, ActivityScope activityScope) {
      this.appComponent2 = appComponent2;
      // Runs after appComponent2 is set, so initialize sees the app-wide component rather than
      // null.
      initialize(activityScope);
    }

    @Override
    public com.fenrolor.cacao.leaf.ota.ui.FwUpdateSuccessScreen.FwUpdateSuccessComponent createFwUpdateSuccessComponent(com.fenrolor.cacao.leaf.ota.ui.FwUpdateSuccessScreen.FwUpdateSuccessModule module) {
      Preconditions.checkNotNull(module);
      return new IvyOtaFwUpdateSuccessfullyComponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionScreen.DeviceSelectionComponent createDeviceSelectionComponent(com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionScreen.DeviceSelectionModule module) {
      Preconditions.checkNotNull(module);
      return new DeviceSelectionSubcomponentImpl(appComponent2, appComponent, module);
    }

    @Override
    public app.onboarding.ivy.ChargeIvyScreen.ChargeIvyMvp createChargeIvyComponent(app.onboarding.ivy.ChargeIvyScreen.ChargeIvyModule module) {
      Preconditions.checkNotNull(module);
      return new ChargeIvyComponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.settings.goals.ActivityGoalScreen.Component createActivityGoalComponent(com.fenrolor.cacao.settings.goals.ActivityGoalScreen.Module module) {
      Preconditions.checkNotNull(module);
      return new ActivityGoalComponent(appComponent2, appComponent, module);
    }

    @Override
    public app.addleaf.LockedLeafState.LockedLeafMvpProvider createLockedLeafComponent(app.addleaf.LockedLeafState.LockedLeafModule module) {
      Preconditions.checkNotNull(module);
      return new LockedLeafComponent(appComponent2, appComponent, module);
    }

    @Override
    public app.onboarding.ivy.LockedIvyScreen.LockedIvyMvp createLockedIvyComponent(app.onboarding.ivy.LockedIvyScreen.LockedIvyModule module) {
      Preconditions.checkNotNull(module);
      return new LockedIvyComponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.settings.goals.MeditationGoalScreen.Component createMeditationGoalComponent(com.fenrolor.cacao.settings.goals.MeditationGoalScreen.Module module) {
      Preconditions.checkNotNull(module);
      return new MeditationGoalComponentImpl(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.settings.goals.SleepGoalScreen.Component createSleepGoalComponent(com.fenrolor.cacao.settings.goals.SleepGoalScreen.Module module) {
      Preconditions.checkNotNull(module);
      return new SleepGoalComponentImpl(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.leaf.ota.ui.OtaScreen.Component createOtaComponent(com.fenrolor.cacao.leaf.ota.ui.OtaScreen.Module module) {
      Preconditions.checkNotNull(module);
      return new OtaSubcomponentImpl(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.sleep.sleepinput.SleepOverviewScreen.SleepOverviewComponent createSleepOverviewComponent(com.fenrolor.cacao.sleep.sleepinput.SleepOverviewScreen.SleepOverviewModule module) {
      Preconditions.checkNotNull(module);
      return new SleepOverviewSubcomponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordScreen.ForgotPasswordMvp createForgotPasswordComponent(com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordScreen.ForgotPasswordModule module) {
      Preconditions.checkNotNull(module);
      return new ForgotPasswordSubcomponentImpl(appComponent2, appComponent, module);
    }

    @Override
    public app.addleaf.NotFoundState.NotFoundMvpProvider createNotFoundComponent(app.addleaf.NotFoundState.NotFoundModule module) {
      Preconditions.checkNotNull(module);
      return new NotFoundComponent2(appComponent2, appComponent, module);
    }

    @Override
    public app.onboarding.TimeAssigningState.TimeAssigningMvpProvider createTimeAssigningComponent(app.onboarding.TimeAssigningState.TimeAssigningModule module) {
      Preconditions.checkNotNull(module);
      return new TimeAssigningComponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.activity.screen.EditActivityScreen.Component createEditActivityComponent(com.fenrolor.cacao.activity.screen.EditActivityScreen.EditActivityModule module) {
      Preconditions.checkNotNull(module);
      return new EditActivityComponentImpl(appComponent2, appComponent, module);
    }

    @Override
    public app.onboarding.ivy.IvyHowToWear2Screen.IvyHowToWear2Mvp createIvyHowToWear2Component(app.onboarding.ivy.IvyHowToWear2Screen.IvyHowToWear2Module module) {
      Preconditions.checkNotNull(module);
      return new IvyHowToWear2Component(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysScreen.WeekDaysComponent createWeekDaysComponent(com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysScreen.WeekDaysModule module) {
      Preconditions.checkNotNull(module);
      return new WeekDaysSubcomponent(appComponent2, appComponent, module);
    }

    @Override
    public app.onboarding.ivy.IvySuccessScreen.IvySuccessComponent createIvySuccessComponent(app.onboarding.ivy.IvySuccessScreen.IvySuccessModule module) {
      Preconditions.checkNotNull(module);
      return new IvySuccessComponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreen.ActivateSpringComponent createActivateSpringComponent(com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreen.ActivateSpringModule module) {
      Preconditions.checkNotNull(module);
      return new ActivateSpringSubcomponentImpl(appComponent2, appComponent, module);
    }

    @Override
    public app.onboarding.ivy.NotFoundScreen.NotFoundMvp createIvyNotFoundComponent(app.onboarding.ivy.NotFoundScreen.NotFoundJourney module) {
      Preconditions.checkNotNull(module);
      return new NotFoundComponent(appComponent2, appComponent, module);
    }

    @Override
    public app.onboarding.VibratingScreen.VibratingMvp createVibratingComponent(app.onboarding.VibratingScreen.VibratingModule module) {
      Preconditions.checkNotNull(module);
      return new AddTimeVibratingComponent(appComponent2, appComponent, module);
    }

    @Override
    public app.onboarding.ivy.ConnectingIvyScreen.ConnectingMvp createConnectingIvyComponent(app.onboarding.ivy.ConnectingIvyScreen.ConnectingModule module) {
      Preconditions.checkNotNull(module);
      return new ConnectingSyncComponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.activity.screen.UserActivityScreen.Component createUserActivityComponent(com.fenrolor.cacao.activity.screen.UserActivityScreen.UserActivityModule module) {
      Preconditions.checkNotNull(module);
      return new UserActivityComponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessScreen.ForgotPassSuccessMvp createForgotPassSuccessComponent(com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessScreen.ForgotPassSuccessModule module) {
      Preconditions.checkNotNull(module);
      return new ForgotPassSuccessSubcomponentImpl(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.settings.time.alarms.TimeAlarmsScreen.TimeAlarmsComponent createTimeAlarmsComponent(com.fenrolor.cacao.settings.time.alarms.TimeAlarmsScreen.TimeAlarmsModule module) {
      Preconditions.checkNotNull(module);
      return new TimeAlarmsComponent(appComponent2, appComponent, module);
    }

    @Override
    public app.onboarding.TimePairedSuccessScreen.TimePairedSuccessSubcomponent createTimePairedSuccessComponent(app.onboarding.TimePairedSuccessScreen.TimePairedSuccessModule module) {
      Preconditions.checkNotNull(module);
      return new TimeSuccessComponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.settings.SettingsScreen.SettingsComponent createSettingsComponent(com.fenrolor.cacao.settings.SettingsScreen.SettingsViewModule module) {
      Preconditions.checkNotNull(module);
      return new SettingsSubcomponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertScreen.InactivityAlertComponent createInactivityAlertComponent(com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertScreen.InactivityAlertModule module) {
      Preconditions.checkNotNull(module);
      return new InactivityAlertSubcomponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.onboarding.addivy.IvyErrorScreen.IvyErrorComponent createIvyErrorComponent(com.fenrolor.cacao.onboarding.addivy.IvyErrorScreen.IvyErrorModule module) {
      Preconditions.checkNotNull(module);
      return new IvyErrorComponent(appComponent2, appComponent, module);
    }

    @Override
    public app.onboarding.TimeConnectingState.ConnectingMvpProvider createTimeConnectingComponent(app.onboarding.TimeConnectingState.ConnectingModule module) {
      Preconditions.checkNotNull(module);
      return new AddTimeConnectingComponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.meditation.list.ui.MeditationListScreen.Component createMeditationListComponent(com.fenrolor.cacao.meditation.list.ui.MeditationListScreen.ViewModule module) {
      Preconditions.checkNotNull(module);
      return new MeditationListSubcomponent(appComponent2, appComponent, module);
    }

    @Override
    public app.addleaf.AssignLeafScreen.AssignLeafComponent createAssignLeafComponent(app.addleaf.AssignLeafScreen.Args module) {
      Preconditions.checkNotNull(module);
      return new LeafAssigningComponent(appComponent2, appComponent, module);
    }

    @Override
    public app.onboarding.TimeScanningScreen.TimeScanningSubcomponent createTimeScanningComponent(app.onboarding.TimeScanningScreen.TimeScanningModule module) {
      Preconditions.checkNotNull(module);
      return new TimeConnectingComponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.meditation.meditation.MeditationExerciseScreen.MvpProvider createMeditationExerciseComponent(com.fenrolor.cacao.meditation.meditation.MeditationExerciseScreen.MeditationExerciseModule module) {
      Preconditions.checkNotNull(module);
      return new MeditationExerciseSubcomponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.settings.profile.ProfileScreen.ProfileComponent createProfileComponent(com.fenrolor.cacao.settings.profile.ProfileScreen.ProfileModule module) {
      Preconditions.checkNotNull(module);
      return new ProfileSubcomponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.leaf.ota.ui.IvyOtaScreen.IvyOtaComponent createIvyOtaComponent(com.fenrolor.cacao.leaf.ota.ui.IvyOtaScreen.IvyOtaModule module) {
      Preconditions.checkNotNull(module);
      return new IvyOtaSubcomponentImpl(appComponent2, appComponent, module);
    }

    @Override
    public app.onboarding.ivy.VibrateNextIvyScreen.VibrateNextIvyComponent createVibrateNextIvyComponent(app.onboarding.ivy.VibrateNextIvyScreen.VibrateNextIvyModule module) {
      Preconditions.checkNotNull(module);
      return new ConnectingLeafComponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.settings.time.TimeScreen.TimeComponent createTimeComponent(com.fenrolor.cacao.settings.time.TimeScreen.TimeScreenMvpFactory module) {
      Preconditions.checkNotNull(module);
      return new TimeSettingsComponent(appComponent2, appComponent, module);
    }

    @Override
    public com.fenrolor.cacao.user.auth.PlayServicesHelper getAccountComponent() {
      return new com.fenrolor.cacao.user.auth.PlayServicesHelper(activityProvider.get());
    }

    @Override
    public VibratingScreen.VibratingComponent createLeafVibratingComponent(VibratingScreen.Args module) {
      return createVibratingComponent(module);
    }

    private void initialize(final ActivityScope activityScope) {
      this.activityProvider = ActivityFactory.create(activityScope);
      this.contextProvider = ContextFactory.create(activityScope);
      this.activityEventsProvider = ActivityLifecycleFactory.create(activityScope);
      this.sessionProvider = PreferencesFactory.create(activityScope);
      this.viewHelperProvider = DoubleCheck.provider(SyncViewModelFactory.create(activityScope,
          () -> new ActivitySyncComponent(appComponent2, appComponent),
          () -> new BtSyncComponentBuilder(appComponent2, appComponent)));
    }
  }

  /**
   * Builds the second how-to-wear screen. The leaf comes from the module, the presenter from the
   * parent's context and the app-level leaf and firmware-settings repositories, and the view from
   * the module and context.
   */
  private static final class IvyHowToWear2Component
      implements IvyHowToWear2Screen.IvyHowToWear2Mvp {
    private Provider<IvyHowToWear2Screen.IvyHowToWear2Presenter> stateProvider;
    private Provider<Leaf> leafProvider;

    private Provider<IvyHowToWear2View> viewProvider;

    private Provider<Link<IvyHowToWear2Screen.IvyHowToWear2Presenter, IvyHowToWear2View>>
        mvpProvider;

    private final IvyHowToWear2Component appComponent;

    private final AppComponent parentComponent;

    private final AppComponentImpl appComponent2;

    /**
     * Order matters here. Each create call receives the current value of the fields it is given,
     * so a provider used later must be assigned first. Here that means leaf before presenter, then
     * presenter and view before mvp; out of order, null is passed in.
     */
    private void initialize(IvyHowToWear2Screen.IvyHowToWear2Module module) {
      this.leafProvider = DoubleCheck.provider(IvyHowToWearLeafFactory.create(module));
      // Unlike the leaf, view and mvp providers, the presenter provider is stored without going
      // through DoubleCheck.provider.
      this.stateProvider =
          IvyHowToWear2PresenterFactory.create(
              parentComponent.contextProvider,
              leafProvider,
              appComponent2.leafRepository,
              appComponent2.leafFwSettingsRepository);
      this.viewProvider =
          DoubleCheck.provider(IvyHowToWear2ViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          DoubleCheck.provider(IvyHowToWear2MvpFactory.create(module, stateProvider, viewProvider));
    }

    @Override
    public Link<IvyHowToWear2Screen.IvyHowToWear2Presenter, IvyHowToWear2View> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parents are assigned before initialize because initialize dereferences parentComponent
     * and appComponent2. Calling it first would throw NullPointerException.
     */
    private IvyHowToWear2Component(
        AppComponentImpl appComponent2,
        AppComponent parentComponent,
        IvyHowToWear2Screen.IvyHowToWear2Module module) {
      this.appComponent = this;
      this.parentComponent = parentComponent;
      this.appComponent2 = appComponent2;
      initialize(module);
    }
  }

  /**
   * Builds the first how-to-wear screen. All of its providers come from the module and the
   * parent's context; nothing is read from the app-level component.
   */
  private static final class IvyHowToWear1Component implements HowToWearScreen.HowToWearMvp {
    private Provider<LeafScreenPresenterFactory> pregnancyProvider;

    private Provider<IvyHowToWear1View> viewProvider;

    private Provider<Link<HowToWearScreen.HowToWearPresenter, IvyHowToWear1View>> mvpProvider;

    private final IvyHowToWear1Component appComponent;

    private final AppComponent parentComponent;

    private final AppComponentImpl appComponent2;

    /**
     * pregnancyProvider and viewProvider must be assigned before mvpProvider, which is built from
     * them.
     */
    private void initialize(HowToWearScreen.HowToWearModule module) {
      this.pregnancyProvider = LeafScreenPresenterModuleFactory.create(parentComponent.contextProvider);
      this.viewProvider =
          DoubleCheck.provider(IvyHowToWear1ViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          DoubleCheck.provider(
              HowToWearMvpFactory.create(module, pregnancyProvider, viewProvider));
    }

    @Override
    public Link<HowToWearScreen.HowToWearPresenter, IvyHowToWear1View> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parents are set before initialize, which reads parentComponent.contextProvider.
     */
    private IvyHowToWear1Component(
        AppComponentImpl appComponent2,
        AppComponent parentComponent,
        HowToWearScreen.HowToWearModule module) {
      this.appComponent = this;
      this.parentComponent = parentComponent;
      this.appComponent2 = appComponent2;
      initialize(module);
    }
  }

  /**
   * Builds the firmware-update success screen from the module and the parent's context only.
   */
  private static final class IvyOtaFwUpdateSuccessfullyComponent
      implements FwUpdateSuccessScreen.FwUpdateSuccessComponent {
    private Provider<FwUpdateSuccessPresenterFactory> presenterFactoryProvider;

    private Provider<IvyOtaFwUpdateSuccessfullyView> viewProvider;

    private Provider<
            Link<FwUpdateSuccessScreen.FwUpdateSuccessPresenter, IvyOtaFwUpdateSuccessfullyView>>
        mvpProvider;

    private final IvyOtaFwUpdateSuccessfullyComponent appComponent;

    private final AppComponent parentComponent;

    private final AppComponentImpl appComponent2;

    /**
     * The presenter factory and view providers must exist before the mvp provider that combines
     * them.
     */
    private void initialize(FwUpdateSuccessScreen.FwUpdateSuccessModule module) {
      this.presenterFactoryProvider =
          FwUpdateSuccessPresenterFactoryProvider.create(parentComponent.contextProvider);
      this.viewProvider =
          DoubleCheck.provider(
              FwUpdateSuccessViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          DoubleCheck.provider(
              FwUpdateSuccessMvpFactory.create(module, presenterFactoryProvider, viewProvider));
    }

    @Override
    public Link<FwUpdateSuccessScreen.FwUpdateSuccessPresenter, IvyOtaFwUpdateSuccessfullyView>
        mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parents are set before initialize, which dereferences parentComponent.
     */
    private IvyOtaFwUpdateSuccessfullyComponent(
        AppComponentImpl appComponent2,
        AppComponent parentComponent,
        FwUpdateSuccessScreen.FwUpdateSuccessModule module) {
      this.appComponent = this;
      this.parentComponent = parentComponent;
      this.appComponent2 = appComponent2;
      initialize(module);
    }
  }

  /**
   * Builds the "firmware update needed" screen from the module and the parent's context only.
   */
  private static final class IvyOtaFwUpdateNeededComponent
      implements IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededComponent {
    private Provider<IvyOtaFwUpdateNeededPresenterFactory> presenterFactoryProvider;

    private Provider<IvyOtaFwUpdateNeededView> viewProvider;

    private Provider<
            Link<IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededPresenter, IvyOtaFwUpdateNeededView>>
        mvpProvider;

    private final IvyOtaFwUpdateNeededComponent appComponent;

    private final AppComponent parentComponent;

    private final AppComponentImpl appComponent2;

    /**
     * Same order rule: presenter factory and view first, mvp last.
     */
    private void initialize(IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module) {
      this.presenterFactoryProvider =
          IvyOtaFwUpdateNeededPresenterFactoryModule.create(parentComponent.contextProvider);
      this.viewProvider =
          DoubleCheck.provider(
              IvyOtaFwUpdateNeededViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          DoubleCheck.provider(
              IvyOtaFwUpdateNeededMvpFactory.create(
                  module, presenterFactoryProvider, viewProvider));
    }

    @Override
    public Link<IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededPresenter, IvyOtaFwUpdateNeededView>
        mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parents are set before initialize, which dereferences parentComponent.
     */
    private IvyOtaFwUpdateNeededComponent(
        AppComponentImpl appComponent2,
        AppComponent parentComponent,
        IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module) {
      this.appComponent = this;
      this.parentComponent = parentComponent;
      this.appComponent2 = appComponent2;
      initialize(module);
    }
  }

  /**
   * Builds the error screen. The error type and the OtaModel both come from the module and feed
   * the presenter.
   */
  private static final class IvyErrorComponent implements IvyErrorScreen.IvyErrorComponent {
    private Provider<OtaModel> stateProvider;

    private Provider<IvyErrorScreen.IvyErrorPresenter> presenterProvider;

    private Provider<IvyErrorScreen.ErrorType> errorTypeProvider;

    private Provider<IvyErrorView> viewProvider;

    private Provider<Link<IvyErrorScreen.IvyErrorPresenter, IvyErrorView>> mvpProvider;

    private final IvyErrorComponent appComponent;

    private final AppComponent parentComponent;

    private final AppComponentImpl appComponent2;

    /**
     * stateProvider and errorTypeProvider must be assigned before presenterProvider, and
     * presenterProvider and viewProvider before mvpProvider. Each create call takes the fields'
     * current values.
     */
    private void initialize(IvyErrorScreen.IvyErrorModule module) {
      this.stateProvider = DoubleCheck.provider(NavigatorFactory.create(module));
      this.errorTypeProvider = DoubleCheck.provider(ErrorTypeFactory.create(module));
      this.presenterProvider =
          IvyErrorPresenterFactory.create(parentComponent.contextProvider, stateProvider, errorTypeProvider);
      this.viewProvider =
          DoubleCheck.provider(IvyErrorViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          DoubleCheck.provider(
              MvpFactory.create(module, presenterProvider, viewProvider));
    }

    @Override
    public Link<IvyErrorScreen.IvyErrorPresenter, IvyErrorView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parents are set before initialize, which dereferences parentComponent.
     */
    private IvyErrorComponent(
        AppComponentImpl appComponent2,
        AppComponent parentComponent,
        IvyErrorScreen.IvyErrorModule module) {
      this.appComponent = this;
      this.parentComponent = parentComponent;
      this.appComponent2 = appComponent2;
      initialize(module);
    }
  }

  /**
   * Builds the Ivy settings screen. It is the only shown subcomponent that needs providers from
   * both levels: context and session from the parent, and user settings, service and repository
   * from the app-wide component.
   */
  private static final class IvyComponent implements IvyScreen.Component {
    private Provider<PresenterFactory> ivyStateProvider;

    private Provider<IvyView> viewProvider;

    private Provider<Link<IvyScreen.Presenter, IvyView>> mvpProvider;

    private final IvyComponent appComponent;

    private final AppComponent parentComponent;

    private final AppComponentImpl appComponent2;

    /**
     * The presenter factory reads parentComponent.sessionProvider, so the parent must have
     * assigned it before this subcomponent is created.
     */
    private void initialize(IvyScreen.ScreenModule screenModule) {
      this.ivyStateProvider =
          PresenterFactoryFactory.create(
              parentComponent.contextProvider,
              appComponent2.leafUserSettingsRepository,
              appComponent2.leafService,
              appComponent2.leafRepository,
              parentComponent.sessionProvider);
      this.viewProvider =
          DoubleCheck.provider(ViewFactory.create(screenModule, parentComponent.contextProvider));
      // Fully qualified because the MvpFactory imported at the top belongs to a different package.
      this.mvpProvider =
          DoubleCheck.provider(
              com.fenrolor.cacao.settings.ivy.MvpFactory.create(screenModule, ivyStateProvider, viewProvider));
    }

    @Override
    public Link<IvyScreen.Presenter, IvyView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parents are set before initialize, which dereferences both of them.
     */
    private IvyComponent(
        AppComponentImpl appComponent2, AppComponent parentComponent, IvyScreen.ScreenModule screenModule) {
      this.appComponent = this;
      this.parentComponent = parentComponent;
      this.appComponent2 = appComponent2;
      initialize(screenModule);
    }
  }

  /**
   * Builds the locked-Ivy screen. The module supplies a Boolean through IsNewJourneyFactory, which
   * the presenter receives.
   */
  private static final class LockedIvyComponent implements LockedIvyScreen.LockedIvyMvp {
    private Provider<Boolean> booleanProvider;

    private Provider<LockedIvyScreen.LockedIvyPresenter> presenterProvider;

    private Provider<LockedIvyView> viewProvider;

    private Provider<Link<LockedIvyScreen.LockedIvyPresenter, LockedIvyView>> mvpProvider;

    private final LockedIvyComponent appComponent;

    private final AppComponent parentComponent;

    private final AppComponentImpl appComponent2;

    private void initialize(LockedIvyScreen.LockedIvyModule module) {
      // booleanProvider must be assigned before presenterProvider, which is created from it.
      this.booleanProvider = DoubleCheck.provider(IsNewJourneyFactory.create(module));
      this.presenterProvider =
          LockedIvyPresenterFactory.create(parentComponent.contextProvider, booleanProvider);
      this.viewProvider =
          DoubleCheck.provider(LockedIvyViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          DoubleCheck.provider(LockedIvyMvpFactory.create(module, presenterProvider, viewProvider));
    }

    @Override
    public Link<LockedIvyScreen.LockedIvyPresenter, LockedIvyView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parents are set before initialize, which dereferences parentComponent.
     */
    private LockedIvyComponent(
        AppComponentImpl appComponent2,
        AppComponent parentComponent,
        LockedIvyScreen.LockedIvyModule module) {
      this.appComponent = this;
      this.parentComponent = parentComponent;
      this.appComponent2 = appComponent2;
      initialize(module);
    }
  }

  /**
   * Builds the Ivy success screen. Its presenter depends only on the parent's context.
   */
  private static final class IvySuccessComponent implements IvySuccessScreen.IvySuccessComponent {
    private Provider<IvySuccessScreen.IvySuccessPresenter> presenterProvider;

    private Provider<IvySuccessView> viewProvider;

    private Provider<Link<IvySuccessScreen.IvySuccessPresenter, IvySuccessView>> mvpProvider;

    private final IvySuccessComponent appComponent;

    private final AppComponent parentComponent;

    private final AppComponentImpl appComponent2;

    private void initialize(IvySuccessScreen.IvySuccessModule module) {
      // presenterProvider and viewProvider must be assigned before mvpProvider, which is built
      // from them.
      this.presenterProvider = ContextBoundFactory.create(parentComponent.contextProvider);
      this.viewProvider =
          DoubleCheck.provider(IvySuccessViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          DoubleCheck.provider(
              IvySuccessMvpFactory.create(module, presenterProvider, viewProvider));
    }

    @Override
    public Link<IvySuccessScreen.IvySuccessPresenter, IvySuccessView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parents are set before initialize, which dereferences parentComponent.
     */
    private IvySuccessComponent(
        AppComponentImpl appComponent2,
        AppComponent parentComponent,
        IvySuccessScreen.IvySuccessModule module) {
      this.appComponent = this;
      this.parentComponent = parentComponent;
      this.appComponent2 = appComponent2;
      initialize(module);
    }
  }

  /**
   * Wiring for the ivy assigning screen. It mirrors the time-assigning component but uses the ivy
   * module's factories.
   */
  private static final class IvyAssigningComponent implements IvyAssigningScreen.IvyAssigningComponent {
    private final IvyAssigningComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<Leaf> leaf;

    private javax.inject.Provider<com.fenrolor.cacao.util.BluetoothPermissionManager> ivyStatus;

    private javax.inject.Provider<LeafVibrationScanner.VibrationTimer> ivyInfo;

    private javax.inject.Provider<IvyAssigningScreen.IvyAssigningPresenter> presenter;

    private javax.inject.Provider<IvyAssigningView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<IvyAssigningScreen.IvyAssigningPresenter, IvyAssigningView>> mvpProvider;

    private void wire(IvyAssigningScreen.IvyAssigningModule ivyAssigningModule) {
      this.leaf = DoubleCheck.provider(ModuleLeafFactory.create(ivyAssigningModule));
      this.ivyStatus = DoubleCheck.provider(AssigningUtilFactory.create(ivyAssigningModule));
      this.ivyInfo = DoubleCheck.provider(AssigningNavigatorFactory.create(ivyAssigningModule));
      // The presenter needs leaf, ivyStatus and ivyInfo to be assigned first. The service fields
      // come from component and must be set on it beforehand.
      this.presenter = LeafAssigningPresenterFactory.create(parentComponent.contextProvider, leaf, component.serviceProvider, ivyStatus, component.leafWebService, component.leafService, ivyInfo);
      this.view = DoubleCheck.provider(IvyAssigningViewFactory.create(ivyAssigningModule, parentComponent.contextProvider));
      // This is the link factory, despite its name. It takes the module, the presenter and the
      // view, so it must run after both are assigned.
      this.mvpProvider = DoubleCheck.provider(IvyAssigningPresenterFactory.create(ivyAssigningModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<IvyAssigningScreen.IvyAssigningPresenter, IvyAssigningView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads both parents.
     */
    private IvyAssigningComponent(AppComponentImpl component, AppComponent parentComponent,
        IvyAssigningScreen.IvyAssigningModule ivyAssigningModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(ivyAssigningModule);
    }
}
  // Dependency wiring for the onboarding and settings screen components.

  /**
   * Wiring for the add-time vibrating screen. mvp() returns the presenter–view link that wire
   * builds from a VibratingModule.
   */
  private static final class AddTimeVibratingComponent implements app.onboarding.VibratingScreen.VibratingMvp {
    private final AddTimeVibratingComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<Leaf> leaf;

    private javax.inject.Provider<List<Leaf>> leaves;

    /**
     * Despite its name, this field holds the VibratingPresenter source. It is not a separate piece
     * of ivy data.
     */
    private javax.inject.Provider<app.onboarding.VibratingScreen.VibratingPresenter> ivyInfo;

    private javax.inject.Provider<com.fenrolor.cacao.onboarding.addtime.view.VibratingView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<app.onboarding.VibratingScreen.VibratingPresenter, com.fenrolor.cacao.onboarding.addtime.view.VibratingView>> mvpProvider;

    private void wire(app.onboarding.VibratingScreen.VibratingModule vibratingModule) {
      // The leaf and the leaf list must be assigned before the presenter line. Java passes the
      // field values as they are at the call, so moving these lines below it would hand the
      // presenter factory null.
      this.leaf = DoubleCheck.provider(app.onboarding.LeafFactory.create(vibratingModule));
      this.leaves = DoubleCheck.provider(app.onboarding.LeafListFactory.create(vibratingModule));
      // Only the presenter source skips DoubleCheck.provider. It sees the module only through the leaf and list
      // sources built above, plus the parent's contextProvider.
      this.ivyInfo = app.onboarding.VibratingPresenterFactory.create(parentComponent.contextProvider, leaf, leaves);
      this.view = DoubleCheck.provider(app.onboarding.VibratingViewFactory.create(vibratingModule, parentComponent.contextProvider));
      // The link is built last because it reads both presenter and view. Built earlier, it would
      // capture null for whichever was not yet set.
      this.mvpProvider = DoubleCheck.provider(app.onboarding.VibratingMvpFactory.create(vibratingModule, ivyInfo, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<app.onboarding.VibratingScreen.VibratingPresenter, com.fenrolor.cacao.onboarding.addtime.view.VibratingView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parent references are stored before wire runs. wire dereferences
     * parentComponent.contextProvider, so calling it first would throw NullPointerException.
     */
    private AddTimeVibratingComponent(AppComponentImpl component, AppComponent parentComponent,
        app.onboarding.VibratingScreen.VibratingModule vibratingModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(vibratingModule);
    }
  }

  /**
   * Wiring for the add-time not-found screen. The only module-derived input is a Boolean flag from
   * ReportedFlagFactory.
   */
  private static final class AddTimeNotFoundComponent implements app.onboarding.NotFoundScreen.NotFoundMvp {
    private final AddTimeNotFoundComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<Boolean> hasFlag;

    private javax.inject.Provider<app.onboarding.NotFoundScreen.NotFoundPresenter> presenter;

    private javax.inject.Provider<com.fenrolor.cacao.onboarding.addtime.view.NotFoundView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<app.onboarding.NotFoundScreen.NotFoundPresenter, com.fenrolor.cacao.onboarding.addtime.view.NotFoundView>> mvpProvider;

    private void wire(app.onboarding.NotFoundScreen.NotFoundModule notFoundModule) {
      this.hasFlag = DoubleCheck.provider(app.onboarding.ReportedFlagFactory.create(notFoundModule));
      // The presenter takes just the context and the flag source. The flag field must already be
      // set here.
      this.presenter = app.onboarding.NotFoundPresenterFactory.create(parentComponent.contextProvider, hasFlag);
      this.view = DoubleCheck.provider(app.onboarding.NotFoundViewFactory.create(notFoundModule, parentComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(app.onboarding.NotFoundMvpFactory.create(notFoundModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<app.onboarding.NotFoundScreen.NotFoundPresenter, com.fenrolor.cacao.onboarding.addtime.view.NotFoundView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parent references are assigned first, since wire reads parentComponent.
     */
    private AddTimeNotFoundComponent(AppComponentImpl component, AppComponent parentComponent,
        app.onboarding.NotFoundScreen.NotFoundModule notFoundModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(notFoundModule);
    }
  }

  /**
   * Wiring for the locked-time screen, built from a LockedTimeModule.
   */
  private static final class LockedTimeComponent implements app.onboarding.LockedTimeScreen.LockedTimeSubcomponent {
    private final LockedTimeComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<Boolean> hasFlag;

    private javax.inject.Provider<app.onboarding.LockedTimeScreen.LockedTimePresenter> presenter;

    private javax.inject.Provider<LockedTimeView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<app.onboarding.LockedTimeScreen.LockedTimePresenter, LockedTimeView>> mvpProvider;

    private void wire(app.onboarding.LockedTimeScreen.LockedTimeModule lockedTimeModule) {
      this.hasFlag = DoubleCheck.provider(app.onboarding.LockedTimeOnboardingFactory.create(lockedTimeModule));
      // The presenter source comes from BooleanArgViewFactory, fed with the context and the module
      // flag assigned on the line above.
      this.presenter = app.onboarding.BooleanArgViewFactory.create(parentComponent.contextProvider, hasFlag);
      this.view = DoubleCheck.provider(app.onboarding.LockedTimeViewFactory.create(lockedTimeModule, parentComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(app.onboarding.LockedTimeMvpFactory.create(lockedTimeModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<app.onboarding.LockedTimeScreen.LockedTimePresenter, LockedTimeView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parent references are assigned first, since wire reads parentComponent.
     */
    private LockedTimeComponent(AppComponentImpl component, AppComponent parentComponent,
        app.onboarding.LockedTimeScreen.LockedTimeModule lockedTimeModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(lockedTimeModule);
    }
  }

  /**
   * Wiring for the time-paired success screen. It is the only component here that draws
   * repositories from the AppComponentImpl.
   */
  private static final class TimeSuccessComponent implements app.onboarding.TimePairedSuccessScreen.TimePairedSuccessSubcomponent {
    private final TimeSuccessComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<Leaf> leaf;

    private javax.inject.Provider<app.onboarding.TimePairedSuccessScreen.TimePairedSuccessPresenter> presenter;

    private javax.inject.Provider<TimeSuccessView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<app.onboarding.TimePairedSuccessScreen.TimePairedSuccessPresenter, TimeSuccessView>> mvpProvider;

    private void wire(
        app.onboarding.TimePairedSuccessScreen.TimePairedSuccessModule timePairedSuccessModule) {
      this.leaf = DoubleCheck.provider(app.onboarding.TimePairedSuccessLeafFactory.create(timePairedSuccessModule));
      // component.leafRepository and component.leafFwSettingsRepository are read at this moment,
      // not later. They must already be assigned on the AppComponentImpl before this component is
      // constructed, or null is passed on.
      this.presenter = app.onboarding.TimePairedSuccessPresenterFactory.create(parentComponent.contextProvider, component.leafRepository, leaf, component.leafFwSettingsRepository);
      this.view = DoubleCheck.provider(app.onboarding.TimePairedSuccessViewFactory.create(timePairedSuccessModule, parentComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(app.onboarding.TimePairedSuccessMvpFactory.create(timePairedSuccessModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<app.onboarding.TimePairedSuccessScreen.TimePairedSuccessPresenter, TimeSuccessView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads fields of both component and
     * parentComponent.
     */
    private TimeSuccessComponent(AppComponentImpl component, AppComponent parentComponent,
        app.onboarding.TimePairedSuccessScreen.TimePairedSuccessModule timePairedSuccessModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(timePairedSuccessModule);
    }
  }

  /**
   * Wiring for the time-assigning state. It takes three module-derived sources plus four values
   * from the two parents.
   */
  private static final class TimeAssigningComponent implements app.onboarding.TimeAssigningState.TimeAssigningMvpProvider {
    private final TimeAssigningComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<Leaf> leaf;

    /**
     * ivyStatus holds a BluetoothPermissionManager source and ivyInfo a VibrationTimer source.
     * Both names are reused this way across these components.
     */
    private javax.inject.Provider<com.fenrolor.cacao.util.BluetoothPermissionManager> ivyStatus;

    private javax.inject.Provider<LeafVibrationScanner.VibrationTimer> ivyInfo;

    private javax.inject.Provider<app.onboarding.TimeAssigningState.TimeAssigningPresenter> presenter;

    private javax.inject.Provider<TimeAssigningView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<app.onboarding.TimeAssigningState.TimeAssigningPresenter, TimeAssigningView>> mvpProvider;

    private void wire(
        app.onboarding.TimeAssigningState.TimeAssigningModule timeAssigningModule) {
      this.leaf = DoubleCheck.provider(app.onboarding.TimeAssignLeafFactory.create(timeAssigningModule));
      this.ivyStatus = DoubleCheck.provider(app.onboarding.LockedTimeDeviceHelperFactory.create(timeAssigningModule));
      this.ivyInfo = DoubleCheck.provider(app.onboarding.TimeScanSessionFactory.create(timeAssigningModule));
      // Seven arguments in the same order as the ivy assigning presenter below. They are
      // positional, so any swap between sources of matching type would compile and pass the wrong
      // value.
      this.presenter = app.onboarding.TimeAssigningPresenterFactory.create(parentComponent.contextProvider, leaf, component.serviceProvider, ivyStatus, component.leafWebService, component.leafService, ivyInfo);
      this.view = DoubleCheck.provider(app.onboarding.TimeAssignViewFactory.create(timeAssigningModule, parentComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(app.onboarding.TimeAssignMvpFactory.create(timeAssigningModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<app.onboarding.TimeAssigningState.TimeAssigningPresenter, TimeAssigningView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads both parents.
     */
    private TimeAssigningComponent(AppComponentImpl component, AppComponent parentComponent,
        app.onboarding.TimeAssigningState.TimeAssigningModule timeAssigningModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(timeAssigningModule);
    }
  }

  /**
   * Wires the add-time connecting screen from one ConnectingModule. Each scoped value below is
   * cached per instance of this class, so a new module means a new component and fresh values.
   */
  private static final class AddTimeConnectingComponent
      implements TimeConnectingState.ConnectingMvpProvider {
    private final AddTimeConnectingComponent self = this;

    private javax.inject.Provider<List<Leaf>> leaves;

    private javax.inject.Provider<LeafVibrationScanner.VibrationTimer> ivyInfo;

    private javax.inject.Provider<app.onboarding.TimeConnectingState.ConnectingPresenter> presenter;

    private Provider<com.fenrolor.cacao.onboarding.addtime.view.ConnectingView> viewProvider;

    private Provider<Link<com.fenrolor.cacao.onboarding.addtime.view.ConnectingView.ConnectingPresenter, com.fenrolor.cacao.onboarding.addtime.view.ConnectingView>> mvpProvider;

    /**
     * Both parents are stored before initialize runs because initialize reads contextProvider and
     * u3IServiceProvider through them. Calling initialize first would read the still-null final
     * fields and throw a NullPointerException.
     */
    private AddTimeConnectingComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        TimeConnectingState.ConnectingModule flowState) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(flowState);
    }

    /**
     * Order matters here. Each factory receives whatever provider object a field holds at the
     * moment of the call. If presenter were built before leaves or ivyInfo, it would be handed
     * null, and the failure would only show when the presenter is requested.
     */
    private void initialize(final TimeConnectingState.ConnectingModule flowState) {
      // DoubleCheck defers the first get() until it is needed, then caches the result. Every later
      // request from this component gets the same List instance from flowState.
      this.leaves =
          DoubleCheck.provider(
              app.onboarding.LeafListFactory2.create(flowState));

      this.ivyInfo =
          DoubleCheck.provider(
              ConnectingFlowFactory2.create(
                  flowState));

      // This provider is not wrapped in DoubleCheck, so no caching is added at this point. Any
      // reuse of the presenter comes from the scoped mvpProvider that consumes it.
      this.presenter =
           LeafListPresenterFactory.create(
              leaves, sessionComponent.contextProvider, parentComponent.u3IServiceProvider, ivyInfo);

      // ConnectingView is written with its full package name because two different ConnectingView
      // types, the addtime one and the addleaf one, are used in this file. Neither can be imported
      // by its simple name.
      this.viewProvider =
          DoubleCheck.provider(
              TimeConnectingViewFactory.create(
                  flowState, sessionComponent.contextProvider));

      // The Link is cached, so one component hands out exactly one presenter and view pair. The
      // presenter and view are passed as providers rather than instances, which leaves it to the
      // factory when to resolve them.
      this.mvpProvider =
          DoubleCheck.provider(
              app.onboarding.ConnectingMvpFactory.create(
                  flowState, presenter, viewProvider));
    }

    /**
     * The first call builds the Link and everything it draws on. Later calls on the same component
     * return that same Link.
     */
    @Override
    public Link<com.fenrolor.cacao.onboarding.addtime.view.ConnectingView.ConnectingPresenter, com.fenrolor.cacao.onboarding.addtime.view.ConnectingView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Declared after use but assigned in the constructor before initialize. Declaration order of
     * instance fields does not affect this.
     */
    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
}

  /**
   * Wiring for the ivy vibrating screen. It draws three sources from the module: the leaf, the
   * vibrate pattern and the leaf list.
   */
  private static final class VibratingComponent implements IvyVibratingScreen.VibratingMvp {
    private final VibratingComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<Leaf> leaf;

    private javax.inject.Provider<VibratePattern> vibratePattern;

    private javax.inject.Provider<List<Leaf>> leaves;

    private javax.inject.Provider<IvyVibratingScreen.VibratingPresenter> presenter;

    private javax.inject.Provider<VibratingView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<IvyVibratingScreen.VibratingPresenter, VibratingView>> mvpProvider;

    private void wire(IvyVibratingScreen.VibratingModule vibratingModule) {
      this.leaf = DoubleCheck.provider(VibratingLeafFactory.create(vibratingModule));
      this.vibratePattern = DoubleCheck.provider(VibratePatternFactory.create(vibratingModule));
      this.leaves = DoubleCheck.provider(LeafListFactory2.create(vibratingModule));
      // Arguments follow this factory's order: context, leaf, pattern, then leaves. All three
      // module sources must be assigned above this line.
      this.presenter = VibratingPresenterFactory2.create(parentComponent.contextProvider, leaf, vibratePattern, leaves);
      this.view = DoubleCheck.provider(VibratingViewFactory.create(vibratingModule, parentComponent.contextProvider));
      // The link comes from the addivy VibratingPresenterFactory, a different class from
      // VibratingPresenterFactory2, which built the presenter two lines up.
      this.mvpProvider = DoubleCheck.provider(VibratingPresenterFactory.create(vibratingModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<IvyVibratingScreen.VibratingPresenter, VibratingView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads parentComponent.
     */
    private VibratingComponent(AppComponentImpl component, AppComponent parentComponent,
        IvyVibratingScreen.VibratingModule vibratingModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(vibratingModule);
    }
  }

  /**
   * Video variant of the vibrating screen. It has the same three module sources and the same
   * argument order, but every factory is its own class.
   */
  private static final class IvyVibratingVideoComponent implements IvyVibratingVideoScreen.IvyVibratingVideoComponent {
    private final IvyVibratingVideoComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<Leaf> leaf;

    private javax.inject.Provider<VibratePattern> vibratePattern;

    private javax.inject.Provider<List<Leaf>> leaves;

    private javax.inject.Provider<IvyVibratingVideoScreen.IvyVibratingVideoPresenter> presenter;

    private javax.inject.Provider<IvyVibratingVideoView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<IvyVibratingVideoScreen.IvyVibratingVideoPresenter, IvyVibratingVideoView>> mvpProvider;

    private void wire(
        IvyVibratingVideoScreen.IvyVibratingVideoModule ivyVibratingVideoModule) {
      this.leaf = DoubleCheck.provider(IvyVibratingVideoLeafFactory.create(ivyVibratingVideoModule));
      this.vibratePattern = DoubleCheck.provider(VibratePatternFactory2.create(ivyVibratingVideoModule));
      this.leaves = DoubleCheck.provider(IvyVibratingVideoLeavesFactory.create(ivyVibratingVideoModule));
      // Leaf, pattern and leaves must already be assigned. The order matches
      // VibratingPresenterFactory3.create.
      this.presenter = VibratingPresenterFactory3.create(parentComponent.contextProvider, leaf, vibratePattern, leaves);
      this.view = DoubleCheck.provider(IvyVibratingVideoViewFactory.create(ivyVibratingVideoModule, parentComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(IvyVibratingMvpFactory.create(ivyVibratingVideoModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<IvyVibratingVideoScreen.IvyVibratingVideoPresenter, IvyVibratingVideoView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads parentComponent.
     */
    private IvyVibratingVideoComponent(AppComponentImpl component, AppComponent parentComponent,
        IvyVibratingVideoScreen.IvyVibratingVideoModule ivyVibratingVideoModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(ivyVibratingVideoModule);
    }
  }

  /**
   * Wiring for the vibrate-next-ivy step. The presenter field is typed as VibrateNextIvyPresenter,
   * while the exposed link pairs ConnectingView.ConnectingPresenter with ConnectingView.
   */
  private static final class ConnectingLeafComponent implements VibrateNextIvyScreen.VibrateNextIvyComponent {
    private final ConnectingLeafComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<List<Leaf>> leaves;

    private javax.inject.Provider<LeafVibrationScanner.VibrationTimer> ivyInfo;

    private javax.inject.Provider<VibrateNextIvyScreen.VibrateNextIvyPresenter> presenter;

    private javax.inject.Provider<ConnectingView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<ConnectingView.ConnectingPresenter, ConnectingView>> mvpProvider;

    private void wire(
        VibrateNextIvyScreen.VibrateNextIvyModule vibrateNextIvyModule) {
      this.leaves = DoubleCheck.provider(LeafListFactory.create(vibrateNextIvyModule));
      this.ivyInfo = DoubleCheck.provider(app.onboarding.ivy.NavigatorFactory.create(vibrateNextIvyModule));
      // Unlike the other presenter factories, this one takes leaves before the context. Keep this
      // order when editing the call.
      this.presenter = ConnectingPresenterFactory.create(leaves, parentComponent.contextProvider, component.serviceProvider, ivyInfo);
      this.view = DoubleCheck.provider(ConnectingViewFactory.create(vibrateNextIvyModule, parentComponent.contextProvider));
      // The link factory receives the VibrateNextIvyPresenter source as the presenter half of a
      // ConnectingView link.
      this.mvpProvider = DoubleCheck.provider(ConnectingMvpFactory.create(vibrateNextIvyModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<ConnectingView.ConnectingPresenter, ConnectingView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads both parents.
     */
    private ConnectingLeafComponent(AppComponentImpl component, AppComponent parentComponent,
        VibrateNextIvyScreen.VibrateNextIvyModule vibrateNextIvyModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(vibrateNextIvyModule);
    }
  }

  /**
   * Wiring for the add-ivy not-found screen. It is built from a NotFoundJourney rather than a
   * module.
   */
  private static final class NotFoundComponent implements app.onboarding.ivy.NotFoundScreen.NotFoundMvp {
    private final NotFoundComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<Boolean> hasFlag;

    private javax.inject.Provider<app.onboarding.ivy.NotFoundScreen.NotFoundPresenter> presenter;

    private javax.inject.Provider<NotFoundView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<app.onboarding.ivy.NotFoundScreen.NotFoundPresenter, NotFoundView>> mvpProvider;

    private void wire(app.onboarding.ivy.NotFoundScreen.NotFoundJourney notFoundJourney) {
      // The flag comes from ModuleFlagFactory. The presenter on the next line reads it, so this
      // line must stay first.
      this.hasFlag = DoubleCheck.provider(ModuleFlagFactory.create(notFoundJourney));
      this.presenter = IvyStatusPresenterFactory.create(parentComponent.contextProvider, hasFlag);
      this.view = DoubleCheck.provider(NotFoundViewFactory.create(notFoundJourney, parentComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(NotFoundPresenterFactory.create(notFoundJourney, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<app.onboarding.ivy.NotFoundScreen.NotFoundPresenter, NotFoundView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads parentComponent.
     */
    private NotFoundComponent(AppComponentImpl component, AppComponent parentComponent,
        app.onboarding.ivy.NotFoundScreen.NotFoundJourney notFoundJourney) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(notFoundJourney);
    }
  }

  /**
   * Wiring for the connecting-ivy screen. Its only module-derived source is the VibrationTimer,
   * and there is no leaf or leaf list.
   */
  private static final class ConnectingSyncComponent implements ConnectingIvyScreen.ConnectingMvp {
    private final ConnectingSyncComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<LeafVibrationScanner.VibrationTimer> ivyInfo;

    private javax.inject.Provider<ConnectingIvyScreen.ConnectingPresenter> presenter;

    private javax.inject.Provider<ConnectingView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<ConnectingView.ConnectingPresenter, ConnectingView>> mvpProvider;

    private void wire(ConnectingIvyScreen.ConnectingModule connectingModule) {
      this.ivyInfo = DoubleCheck.provider(IvyDependencyFactory.create(connectingModule));
      // The service provider and leaf service are read from component at this call. ivyInfo must
      // be assigned above.
      this.presenter = ConnectingPresenterFactory2.create(parentComponent.contextProvider, component.serviceProvider, component.leafService, ivyInfo);
      this.view = DoubleCheck.provider(ConnectingViewFactory2.create(connectingModule, parentComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(ConnectingViewMvpFactory.create(connectingModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<ConnectingView.ConnectingPresenter, ConnectingView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads both parents.
     */
    private ConnectingSyncComponent(AppComponentImpl component, AppComponent parentComponent,
        ConnectingIvyScreen.ConnectingModule connectingModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(connectingModule);
    }
  }

  /**
   * Wiring for the charge-ivy screen. The BluetoothPermissionManager source comes from
   * ChargeIvyUtilFactory.
   */
  private static final class ChargeIvyComponent implements ChargeIvyScreen.ChargeIvyMvp {
    private final ChargeIvyComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<com.fenrolor.cacao.util.BluetoothPermissionManager> ivyStatus;

    private javax.inject.Provider<ChargeIvyScreen.ChargeIvyPresenter> presenter;

    private javax.inject.Provider<ChargeIvyView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<ChargeIvyScreen.ChargeIvyPresenter, ChargeIvyView>> mvpProvider;

    private void wire(ChargeIvyScreen.ChargeIvyModule chargeIvyModule) {
      this.ivyStatus = DoubleCheck.provider(ChargeIvyUtilFactory.create(chargeIvyModule));
      // The presenter sees only the context and ivyStatus. ivyStatus has to be set first.
      this.presenter = ChargeIvyStateFactory.create(parentComponent.contextProvider, ivyStatus);
      this.view = DoubleCheck.provider(ChargeIvyViewFactory.create(chargeIvyModule, parentComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(ChargeIvyPresenterFactory.create(chargeIvyModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<ChargeIvyScreen.ChargeIvyPresenter, ChargeIvyView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads parentComponent.
     */
    private ChargeIvyComponent(AppComponentImpl component, AppComponent parentComponent,
        ChargeIvyScreen.ChargeIvyModule chargeIvyModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(chargeIvyModule);
    }
  }

  /**
   * Video variant of the activate-ivy screen. Its presenter depends on the context alone.
   */
  private static final class ActivateIvyVideoComponent implements ActivateIvyScreen2.ActivateIvyComponent {
    private final ActivateIvyVideoComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<ActivateIvyScreen2.ActivateIvyPresenter> presenter;

    private javax.inject.Provider<ActivateIvyVideoView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<ActivateIvyScreen2.ActivateIvyPresenter, ActivateIvyVideoView>> mvpProvider;

    private void wire(
        ActivateIvyScreen2.ActivateIvyModule activateIvyModule) {
      // The module is not passed here. It shapes only the view and the link below.
      this.presenter = ContextHolderFactory.create(parentComponent.contextProvider);
      this.view = DoubleCheck.provider(ActivateIvyVideoViewFactory.create(activateIvyModule, parentComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(ActivateIvyMvpFactory.create(activateIvyModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<ActivateIvyScreen2.ActivateIvyPresenter, ActivateIvyVideoView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads parentComponent.
     */
    private ActivateIvyVideoComponent(AppComponentImpl component, AppComponent parentComponent,
        ActivateIvyScreen2.ActivateIvyModule activateIvyModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(activateIvyModule);
    }
  }

  /**
   * Wiring for the activate-ivy screen. Its presenter depends on the context alone, and the module
   * feeds only the view and the link.
   */
  private static final class ActivateIvyComponent implements ActivateIvyScreen.ActivateIvyMvpProvider {
    private final ActivateIvyComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<ActivateIvyScreen.ActivateIvyPresenter> presenter;

    private javax.inject.Provider<ActivateIvyView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<ActivateIvyScreen.ActivateIvyPresenter, ActivateIvyView>> mvpProvider;

    private void wire(ActivateIvyScreen.ActivateIvyModule activateIvyModule) {
      this.presenter = ActivateIvyContextFactory.create(parentComponent.contextProvider);
      this.view = DoubleCheck.provider(ActivateIvyViewFactory.create(activateIvyModule, parentComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(ActivateIvyPresenterFactory.create(activateIvyModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<ActivateIvyScreen.ActivateIvyPresenter, ActivateIvyView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads parentComponent.
     */
    private ActivateIvyComponent(AppComponentImpl component, AppComponent parentComponent,
        ActivateIvyScreen.ActivateIvyModule activateIvyModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(activateIvyModule);
    }
  }

  /**
   * Wiring for the settings subscription-info screen.
   */
  private static final class SubscriptionInfoComponent implements SubscriptionInfoScreen.SubscriptionInfoComponent {
    private final SubscriptionInfoComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    /**
     * This field holds a source of SubscriptionInfoPresenterFactory, while the link type names
     * SubscriptionInfoPresenter. The link factory takes this field as it is.
     */
    private javax.inject.Provider<com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoPresenterFactory> presenter;

    private javax.inject.Provider<SubscriptionInfoView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<SubscriptionInfoScreen.SubscriptionInfoPresenter, SubscriptionInfoView>> mvpProvider;

    private void wire(
        SubscriptionInfoScreen.SubscriptionInfoModule subscriptionInfoModule) {
      this.presenter = com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoPresenter_Factory.create(parentComponent.contextProvider);
      this.view = DoubleCheck.provider(com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoView_Factory.create(subscriptionInfoModule, parentComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoMvp_Factory.create(subscriptionInfoModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<SubscriptionInfoScreen.SubscriptionInfoPresenter, SubscriptionInfoView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads parentComponent.
     */
    private SubscriptionInfoComponent(AppComponentImpl component, AppComponent parentComponent,
        SubscriptionInfoScreen.SubscriptionInfoModule subscriptionInfoModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(subscriptionInfoModule);
    }
  }

  /**
   * Wiring for the settings program-content screen.
   */
  private static final class ProgramContentComponent implements ProgramContentScreen.ProgramContentComponent {
    private final ProgramContentComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    /**
     * This field holds a ProgramContentPresenterFactory source. The link is typed on
     * ProgramContentScreen.Presenter.
     */
    private javax.inject.Provider<com.fenrolor.cacao.settings.programcontent.ProgramContentPresenterFactory> presenter;

    private javax.inject.Provider<ProgramContentView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<ProgramContentScreen.Presenter, ProgramContentView>> mvpProvider;

    private void wire(
        ProgramContentScreen.ProgramContentModule programContentModule) {
      this.presenter = com.fenrolor.cacao.settings.programcontent.ProgramContentPresenterFactoryProvider.create(parentComponent.contextProvider);
      this.view = DoubleCheck.provider(com.fenrolor.cacao.settings.programcontent.ProgramContentViewFactory.create(programContentModule, parentComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(com.fenrolor.cacao.settings.programcontent.ProgramContentMvpFactory.create(programContentModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<ProgramContentScreen.Presenter, ProgramContentView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads parentComponent.
     */
    private ProgramContentComponent(AppComponentImpl component, AppComponent parentComponent,
        ProgramContentScreen.ProgramContentModule programContentModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(programContentModule);
    }
  }
  /*
   * Nested components that wire the time, leaf and device-selection screens.
   */

  /**
   * Connecting screen for the time-scanning path. Unlike AddTimeConnectingComponent it takes no
   * leaf list. Its presenter also receives the parent's leafService.
   */
  private static final class TimeConnectingComponent
      implements TimeScanningScreen.TimeScanningSubcomponent {
    private final TimeConnectingComponent self = this;

    private Provider<LeafVibrationScanner.VibrationTimer> timeProvider;

    private Provider<TimeScanningScreen.TimeScanningPresenter> presenterProvider;

    private Provider<com.fenrolor.cacao.onboarding.addtime.view.ConnectingView> viewProvider;

    private Provider<Link<com.fenrolor.cacao.onboarding.addtime.view.ConnectingView.ConnectingPresenter, com.fenrolor.cacao.onboarding.addtime.view.ConnectingView>> mvpProvider;

    private TimeConnectingComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        TimeScanningScreen.TimeScanningModule screenModule) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(screenModule);
    }

    /**
     * timeProvider must be assigned before presenterProvider, which captures the field's value
     * when it is created.
     */
    private void initialize(final TimeScanningScreen.TimeScanningModule screenModule) {
      this.timeProvider =
          DoubleCheck.provider(
              ConnectingFlowFactory.create(
                  screenModule));

      this.presenterProvider =
           PairingPresenterFactory.create(
              sessionComponent.contextProvider, parentComponent.u3IServiceProvider, parentComponent.leafService, timeProvider);

      this.viewProvider =
          DoubleCheck.provider(
              PairingConnectingViewFactory.create(
                  screenModule, sessionComponent.contextProvider));

      // Cached per component, so repeated mvp() calls reuse one presenter and view pair.
      this.mvpProvider =
          DoubleCheck.provider(
              app.onboarding.ConnectingViewMvpFactory.create(
                  screenModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<com.fenrolor.cacao.onboarding.addtime.view.ConnectingView.ConnectingPresenter, com.fenrolor.cacao.onboarding.addtime.view.ConnectingView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the alarm weekday screen. Its presenter draws only on the session context and the
   * parent-wide timeRepository.
   */
  private static final class TimeWeekDaysComponent
      implements TimeWeekDaysScreen.MvpComponent {
    private final TimeWeekDaysComponent self = this;

    private Provider<com.fenrolor.cacao.settings.time.alarms.weekdays.PresenterFactory> presenterProvider;

    private Provider<TimeWeekDaysView> viewProvider;

    private Provider<Link<TimeWeekDaysScreen.Presenter, TimeWeekDaysView>> mvpProvider;

    private TimeWeekDaysComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        TimeWeekDaysScreen.ScreenModule screenModule) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(screenModule);
    }

    /**
     * The view factory is referenced by its full package name because another ViewFactory, the one
     * in deviceselection.v1, is also used in this file. Neither is imported.
     */
    private void initialize(final TimeWeekDaysScreen.ScreenModule screenModule) {
      this.presenterProvider =
          com.fenrolor.cacao.settings.time.alarms.weekdays.PresenterFactoryFactory.create(
              sessionComponent.contextProvider, parentComponent.timeRepositoryProvider);

      this.viewProvider =
          DoubleCheck.provider(
              com.fenrolor.cacao.settings.time.alarms.weekdays.ViewFactory.create(
                  screenModule, sessionComponent.contextProvider));

      // Until the first mvp() call, nothing from screenModule is used beyond passing it to the
      // factories.
      this.mvpProvider =
          DoubleCheck.provider(
              ScreenMvpFactory.create(
                  screenModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<TimeWeekDaysScreen.Presenter, TimeWeekDaysView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the alarms screen. The leafService and the timer and alarm repositories come from the
   * parent, so every component created from the same parent shares them.
   */
  private static final class TimeAlarmsComponent
      implements TimeAlarmsScreen.TimeAlarmsComponent {
    private final TimeAlarmsComponent self = this;

    private Provider<TimeAlarmsPresenterFactory> presenterProvider;

    private Provider<TimeAlarmsView> viewProvider;

    private Provider<Link<TimeAlarmsScreen.TimeAlarmsPresenter, TimeAlarmsView>> mvpProvider;

    private TimeAlarmsComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        TimeAlarmsScreen.TimeAlarmsModule screenState) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(screenState);
    }

    private void initialize(final TimeAlarmsScreen.TimeAlarmsModule screenState) {
      // Not cached here. The scoped mvpProvider below is what keeps a single presenter per
      // component.
      this.presenterProvider =
          TimeAlarmsPresenterFactoryProvider.create(
              sessionComponent.contextProvider,
              parentComponent.leafService,
              parentComponent.leafTimerRepository,
              parentComponent.leafAlarmRepository);

      this.viewProvider =
          DoubleCheck.provider(
              TimeAlarmsViewProvider.create(
                  screenState, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              TimeAlarmsPresenterProvider.create(
                  screenState, presenterProvider, viewProvider));
    }

    @Override
    public Link<TimeAlarmsScreen.TimeAlarmsPresenter, TimeAlarmsView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the time settings screen. This component has the widest set of dependencies in the file,
   * including the session itself from sessionProvider.
   */
  private static final class TimeSettingsComponent
      implements TimeScreen.TimeComponent {
    private final TimeSettingsComponent self = this;

    private Provider<PresenterDependencies> presenterProvider;

    private Provider<TimeView> viewProvider;

    private Provider<Link<TimeScreen.TimePresenter, TimeView>> mvpProvider;

    private TimeSettingsComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        TimeScreen.TimeScreenMvpFactory screenState) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(screenState);
    }

    /**
     * screenState is passed both to the view factory and to the Link factory. Both must see the
     * same instance, which holds because initialize receives it once.
     */
    private void initialize(final TimeScreen.TimeScreenMvpFactory screenState) {
      // These are seven inputs in a fixed order. The factory's parameter order decides which is
      // which, so swapping two of the repository arguments with the same type would compile and
      // still be wrong.
      this.presenterProvider =
          TimeInteractorFactory.create(
              sessionComponent.contextProvider,
              parentComponent.leafUserSettingsRepository,
              parentComponent.leafService,
              parentComponent.leafRepository,
              parentComponent.leafTimerRepository,
              parentComponent.leafAlarmRepository,
              sessionComponent.sessionProvider);

      this.viewProvider =
          DoubleCheck.provider(
              TimeViewFactory.create(
                  screenState, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              TimeScreenPresenterFactory.create(
                  screenState, presenterProvider, viewProvider));
    }

    @Override
    public Link<TimeScreen.TimePresenter, TimeView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the activate-time onboarding screen from one ActivateTimeModule.
   */
  private static final class ActivateTimeComponent
      implements ActivateTimeScreen.ActivateTimeMvp {
    private final ActivateTimeComponent self = this;

    private Provider<BluetoothPermissionManager> userProvider;

    private Provider<ActivateTimeScreen.ActivateTimePresenter> presenterProvider;

    private Provider<ActivateTimeView> viewProvider;

    private Provider<Link<ActivateTimeScreen.ActivateTimePresenter, ActivateTimeView>> mvpProvider;

    private ActivateTimeComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        ActivateTimeScreen.ActivateTimeModule activateTimeModule) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(activateTimeModule);
    }

    private void initialize(final ActivateTimeScreen.ActivateTimeModule activateTimeModule) {
      // The BluetoothPermissionManager from the module is cached, so the presenter and any later
      // consumer in this component see the same instance.
      this.userProvider =
          DoubleCheck.provider(
              app.onboarding.NavigatorFactory.create(
                  activateTimeModule));

      // userProvider must be assigned first. The presenter factory keeps the reference passed
      // here.
      this.presenterProvider =
          ActivateTimePresenterFactory.create(
              sessionComponent.contextProvider, userProvider);

      this.viewProvider =
          DoubleCheck.provider(
              ActivateTimeViewFactory.create(
                  activateTimeModule, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              ActivateTimeMvpFactory.create(
                  activateTimeModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<ActivateTimeScreen.ActivateTimePresenter, ActivateTimeView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the success screen shown after a leaf is paired. The Leaf comes from the module, not
   * from a repository.
   */
  private static final class LeafSuccessComponent
      implements LeafSuccessState.LeafSuccessMvpProvider {
    private final LeafSuccessComponent self = this;

    private Provider<Leaf> leafProvider;

    private Provider<LeafSuccessState.LeafSuccessPresenter> presenterProvider;

    private Provider<LeafSuccessView> viewProvider;

    private Provider<Link<LeafSuccessState.LeafSuccessPresenter, LeafSuccessView>> mvpProvider;

    private LeafSuccessComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        LeafSuccessState.LeafSuccessModule flowState) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(flowState);
    }

    private void initialize(final LeafSuccessState.LeafSuccessModule flowState) {
      // Caches the single Leaf supplied by flowState for the life of this component.
      this.leafProvider =
          DoubleCheck.provider(
              LeafSuccessLeafFactory.create(
                  flowState));

      // This factory takes only the context and the Leaf. It is given no service access from the
      // parent.
      this.presenterProvider =
           LeafPairedSuccessScreenFactory.create(
              sessionComponent.contextProvider, leafProvider);

      this.viewProvider =
          DoubleCheck.provider(
              LeafSuccessViewFactory.create(
                  flowState, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              LeafSuccessPresenterFactory.create(
                  flowState, presenterProvider, viewProvider));
    }

    @Override
    public Link<LeafSuccessState.LeafSuccessPresenter, LeafSuccessView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the locked-leaf screen. A single Boolean from the module is the only screen-specific
   * input to its presenter.
   */
  private static final class LockedLeafComponent
      implements LockedLeafState.LockedLeafMvpProvider {
    private final LockedLeafComponent self = this;

    private Provider<Boolean> booleanProvider;

    private Provider<LockedLeafState.LockedLeafPresenter> presenterProvider;

    private Provider<LockedLeafView> viewProvider;

    private Provider<Link<LockedLeafState.LockedLeafPresenter, LockedLeafView>> mvpProvider;

    private LockedLeafComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        LockedLeafState.LockedLeafModule flowState) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(flowState);
    }

    private void initialize(final LockedLeafState.LockedLeafModule flowState) {
      // The flag is boxed and cached. The first get() fixes its value for this component, even if
      // the module would later give a different one.
      this.booleanProvider =
          DoubleCheck.provider(
              LockedLeafEnabledFactory.create(
                  flowState));

      this.presenterProvider =
           LeafAssignScreenFactory.create(
              sessionComponent.contextProvider, booleanProvider);

      this.viewProvider =
          DoubleCheck.provider(
              LockedLeafViewFactory.create(
                  flowState, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              LockedLeafPresenterFactory.create(
                  flowState, presenterProvider, viewProvider));
    }

    @Override
    public Link<LockedLeafState.LockedLeafPresenter, LockedLeafView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the leaf-assigning screen. Three values come from AssignLeafScreen.Args, and the web
   * service, the leaf service and u3IServiceProvider come from the parent.
   */
  private static final class LeafAssigningComponent
      implements AssignLeafScreen.AssignLeafComponent {
    private final LeafAssigningComponent self = this;

    private Provider<Leaf> leafProvider;

    private Provider<BluetoothPermissionManager> utilProvider;

    private Provider<LeafVibrationScanner.VibrationTimer> connectingProvider;

    private Provider<AssignLeafScreen.AssignLeafPresenter> presenterProvider;

    private Provider<LeafAssigningView> viewProvider;

    private Provider<Link<AssignLeafScreen.AssignLeafPresenter, LeafAssigningView>> mvpProvider;

    private LeafAssigningComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        AssignLeafScreen.Args flowState) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(flowState);
    }

    /**
     * All three module-backed providers must be assigned before presenterProvider, which receives
     * them by reference. A provider left unassigned at that point is passed as null.
     */
    private void initialize(final AssignLeafScreen.Args flowState) {
      this.leafProvider =
          DoubleCheck.provider(
              LeafAssignLeafFactory.create(
                  flowState));

      this.utilProvider =
          DoubleCheck.provider(
              LeafAssigningWorkflowFactory.create(
                  flowState));

      this.connectingProvider =
          DoubleCheck.provider(
              LeafAssigningTimerFactory.create(
                  flowState));

      // Seven arguments in a fixed order, matching the factory's parameters. leafWebService and
      // leafService both come from the parent, so mixing them up would only show at runtime if the
      // types allow it.
      this.presenterProvider =
           LeafAssigningScreenFactory.create(
              sessionComponent.contextProvider, leafProvider, parentComponent.u3IServiceProvider, utilProvider, parentComponent.leafWebService, parentComponent.leafService, connectingProvider);

      this.viewProvider =
          DoubleCheck.provider(
              LeafAssigningViewFactory.create(
                  flowState, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              app.addleaf.LeafAssigningPresenterFactory.create(
                  flowState, presenterProvider, viewProvider));
    }

    @Override
    public Link<AssignLeafScreen.AssignLeafPresenter, LeafAssigningView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the not-found screen. It has the same shape as LockedLeafComponent: one Boolean from the
   * module plus the context.
   */
  private static final class NotFoundComponent2
      implements NotFoundState.NotFoundMvpProvider {
    private final NotFoundComponent2 self = this;

    private Provider<Boolean> booleanProvider;

    private Provider<NotFoundState.NotFoundPresenter> presenterProvider;

    private Provider<com.fenrolor.cacao.onboarding.addleaf.view.NotFoundView> viewProvider;

    private Provider<Link<NotFoundState.NotFoundPresenter, com.fenrolor.cacao.onboarding.addleaf.view.NotFoundView>> mvpProvider;

    private NotFoundComponent2(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        NotFoundState.NotFoundModule flowState) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(flowState);
    }

    private void initialize(final NotFoundState.NotFoundModule flowState) {
      // Cached, so one component reports one flag value for its whole life.
      this.booleanProvider =
          DoubleCheck.provider(
              NotFoundEnabledFactory.create(
                  flowState));

      this.presenterProvider =
           app.addleaf.NotFoundPresenterFactory.create(
              sessionComponent.contextProvider, booleanProvider);

      this.viewProvider =
          DoubleCheck.provider(
              app.addleaf.NotFoundViewFactory.create(
                  flowState, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              NotFoundMvpFactory.create(
                  flowState, presenterProvider, viewProvider));
    }

    @Override
    public Link<NotFoundState.NotFoundPresenter, com.fenrolor.cacao.onboarding.addleaf.view.NotFoundView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the vibrating screen. Both a single Leaf and a List of leaves are taken from the same
   * Args.
   */
  private static final class VibratingLeafComponent
      implements VibratingScreen.VibratingComponent {
    private final VibratingLeafComponent self = this;

    private Provider<Leaf> leafProvider;

    private Provider<List<Leaf>> leavesProvider;

    private Provider<VibratingScreen.VibratingPresenter> presenterProvider;

    private Provider<com.fenrolor.cacao.onboarding.addleaf.view.VibratingView> viewProvider;

    private Provider<Link<VibratingScreen.VibratingPresenter, com.fenrolor.cacao.onboarding.addleaf.view.VibratingView>> mvpProvider;

    private VibratingLeafComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        VibratingScreen.Args flowState) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(flowState);
    }

    /**
     * leafProvider and leavesProvider are independent. Neither reads the other, so their relative
     * order is free, but both must come before presenterProvider.
     */
    private void initialize(final VibratingScreen.Args flowState) {
      this.leafProvider =
          DoubleCheck.provider(
              app.addleaf.VibratingLeafFactory.create(
                  flowState));

      this.leavesProvider =
          DoubleCheck.provider(
              app.addleaf.LeafListFactory.create(
                  flowState));

      this.presenterProvider =
           LeafFlowStateFactory.create(
              sessionComponent.contextProvider, leafProvider, leavesProvider);

      this.viewProvider =
          DoubleCheck.provider(
              app.addleaf.VibratingViewFactory.create(
                  flowState, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              VibratingMvpFactory.create(
                  flowState, presenterProvider, viewProvider));
    }

    @Override
    public Link<VibratingScreen.VibratingPresenter, com.fenrolor.cacao.onboarding.addleaf.view.VibratingView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the addleaf connecting screen from VibrateLeavesScreen.Args. It exposes the addleaf
   * ConnectingView, not the addtime one used by the first two components.
   */
  private static final class AddLeafConnectingComponent
      implements VibrateLeavesScreen.VibrateLeavesComponent {
    private final AddLeafConnectingComponent self = this;

    private Provider<List<Leaf>> leavesProvider;

    private Provider<LeafVibrationScanner.VibrationTimer> timeProvider;

    private Provider<VibrateLeavesScreen.VibrateLeavesPresenter> presenterProvider;

    private Provider<com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView> viewProvider;

    private Provider<Link<com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView.Presenter, com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView>> mvpProvider;

    private AddLeafConnectingComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        VibrateLeavesScreen.Args flowState) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(flowState);
    }

    /**
     * The list and the VibrationTimer are cached from flowState. The presenter receives them
     * together with the context and u3IServiceProvider.
     */
    private void initialize(final VibrateLeavesScreen.Args flowState) {
      this.leavesProvider =
          DoubleCheck.provider(
              VibrateLeavesListProvider.create(
                  flowState));

      this.timeProvider =
          DoubleCheck.provider(
              AssignLeafCallbacksProvider.create(
                  flowState));

      this.presenterProvider =
           VibrateLeavesPresenterProvider.create(
              leavesProvider, sessionComponent.contextProvider, parentComponent.u3IServiceProvider, timeProvider);

      this.viewProvider =
          DoubleCheck.provider(
              VibrateLeavesViewProvider.create(
                  flowState, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              VibrateLeavesMvpProvider.create(
                  flowState, presenterProvider, viewProvider));
    }

    @Override
    public Link<com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView.Presenter, com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the addleaf connecting screen from ConnectingPresenterModule. It takes a VibrationTimer
   * but no leaf list, and adds leafService from the parent.
   */
  private static final class LeafConnectingComponent
      implements LeafConnectingScreen.ConnectingScreenComponent {
    private final LeafConnectingComponent self = this;

    private Provider<LeafVibrationScanner.VibrationTimer> timeProvider;

    private Provider<LeafConnectingScreen.ConnectingPresenter> presenterProvider;

    private Provider<com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView> viewProvider;

    private Provider<Link<com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView.Presenter, com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView>> mvpProvider;

    private LeafConnectingComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        LeafConnectingScreen.ConnectingPresenterModule flowState) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(flowState);
    }

    /**
     * timeProvider is the only module-backed value and must be in place before the presenter
     * factory is called.
     */
    private void initialize(final LeafConnectingScreen.ConnectingPresenterModule flowState) {
      this.timeProvider =
          DoubleCheck.provider(
              VibrateLeavesCallbacksProvider.create(
                  flowState));

      this.presenterProvider =
           app.addleaf.ConnectingPresenterFactory.create(
              sessionComponent.contextProvider, parentComponent.u3IServiceProvider, parentComponent.leafService, timeProvider);

      this.viewProvider =
          DoubleCheck.provider(
              ConnectingViewProvider.create(
                  flowState, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              ConnectingScreenProvider.create(
                  flowState, presenterProvider, viewProvider));
    }

    @Override
    public Link<com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView.Presenter, com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the activate-leaf screen. It mirrors ActivateTimeComponent, but uses the
   * ActivateLeafState types.
   */
  private static final class ActivateLeafComponent
      implements ActivateLeafState.ActivateLeafMvpProvider {
    private final ActivateLeafComponent self = this;

    private Provider<BluetoothPermissionManager> userProvider;

    private Provider<ActivateLeafState.ActivateLeafPresenter> presenterProvider;

    private Provider<ActivateLeafView> viewProvider;

    private Provider<Link<ActivateLeafState.ActivateLeafPresenter, ActivateLeafView>> mvpProvider;

    private ActivateLeafComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        ActivateLeafState.ActivateLeafModule flowState) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(flowState);
    }

    /**
     * The BluetoothPermissionManager is cached first, because the presenter provider is built from
     * the field's current value.
     */
    private void initialize(final ActivateLeafState.ActivateLeafModule flowState) {
      this.userProvider =
          DoubleCheck.provider(
              ActivateLeafPresenterFactory.create(
                  flowState));

      this.presenterProvider =
           LeafAssignWorkflowFactory.create(
              sessionComponent.contextProvider, userProvider);

      this.viewProvider =
          DoubleCheck.provider(
              ActivateLeafViewFactory.create(
                  flowState, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              ActivateLeafMvpFactory.create(
                  flowState, presenterProvider, viewProvider));
    }

    @Override
    public Link<ActivateLeafState.ActivateLeafPresenter, ActivateLeafView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }

  /**
   * Wires the device selection screen. An Integer and a Boolean from the module are its only
   * screen-specific inputs.
   */
  private static final class DeviceSelectionComponent
      implements DeviceSelectionScreenNew.ScreenComponent {
    private final DeviceSelectionComponent self = this;

    private Provider<Integer> indexProvider;

    private Provider<Boolean> booleanProvider;

    private Provider<DeviceSelectionScreenNew.DeviceSelectionPresenter> presenterProvider;

    private Provider<DeviceSelectionView> viewProvider;

    private Provider<Link<DeviceSelectionScreenNew.DeviceSelectionPresenter, DeviceSelectionView>> mvpProvider;

    private DeviceSelectionComponent(
        AppComponentImpl parentComponentParam,
        AppComponent sessionComponentParam,
        DeviceSelectionScreenNew.ScreenModule screenModule) {
      this.parentComponent = parentComponentParam;
      this.sessionComponent = sessionComponentParam;
      initialize(screenModule);
    }

    /**
     * Both values are boxed and cached. The first get() on each fixes the value the presenter will
     * see for this component.
     */
    private void initialize(final DeviceSelectionScreenNew.ScreenModule screenModule) {
      this.indexProvider =
          DoubleCheck.provider(
              TypeFactory.create(
                  screenModule));

      this.booleanProvider =
          DoubleCheck.provider(
              OnboardingFlagFactory.create(
                  screenModule));

      // indexProvider and booleanProvider must be assigned above this line. Both are passed by
      // reference and would otherwise be null.
      this.presenterProvider =
          DeviceSelectionPresenterFactory.create(
              sessionComponent.contextProvider, indexProvider, booleanProvider);

      this.viewProvider =
          DoubleCheck.provider(
              com.fenrolor.cacao.onboarding.deviceselection.v1.ViewFactory.create(
                  screenModule, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              com.fenrolor.cacao.onboarding.deviceselection.v1.MvpFactory.create(
                  screenModule, presenterProvider, viewProvider));
    }

    /**
     * Returns the same Link each time for a given component. A new screen module needs a new
     * DeviceSelectionComponent.
     */
    @Override
    public Link<DeviceSelectionScreenNew.DeviceSelectionPresenter, DeviceSelectionView> mvp() {
      return mvpProvider.get();
    }

    private final AppComponentImpl parentComponent;

    private final AppComponent sessionComponent;
  }
  /**
   * Holds one subcomponent per screen. Each one takes the app-wide component, the activity component
   * and that screen's module, builds all of its providers once in the constructor, and then exposes
   * the presenter and view pair through mvp(). The initialize methods read fields of
   * AppComponentImpl and ActivityComponentImpl at construction time. Those fields must already be
   * assigned before any subcomponent here is built, because a field that is still null at that
   * moment is passed on as null and is never read again.
   */

    /**
     * Device selection screen. The module supplies the position and enabled values that feed the
     * presenter. The view and the link also read the module directly.
     */
    private static final class DeviceSelectionSubcomponentImpl implements DeviceSelectionScreen.DeviceSelectionComponent {
        private javax.inject.Provider<Integer> positionProvider;

        private javax.inject.Provider<Boolean> enabledProvider;

        private javax.inject.Provider<DeviceSelectionScreen.DeviceSelectionPresenter> presenterProvider;

        private javax.inject.Provider<com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionView> viewProvider;

        private javax.inject.Provider<Link<DeviceSelectionScreen.DeviceSelectionPresenter, com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionView>> mvpProvider;

        private final DeviceSelectionSubcomponentImpl deviceSelectionSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        /**
         * The two component references are assigned before initialize runs because initialize
         * reads activityComponent.contextProvider. Moving initialize above these lines would hand
         * null to every factory.
         */
        private DeviceSelectionSubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, DeviceSelectionScreen.DeviceSelectionModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        /**
         * The order of these assignments matters, because each line passes fields set on earlier
         * lines. positionProvider and enabledProvider must exist before presenterProvider, and
         * presenterProvider and viewProvider must exist before mvpProvider. moduleParam is not
         * kept as a field; it is used only here.
         */
        private void initialize(final DeviceSelectionScreen.DeviceSelectionModule moduleParam) {
          this.positionProvider = DoubleCheck.provider(IntegerFactory.create(moduleParam));
          this.enabledProvider = DoubleCheck.provider(BooleanFactory.create(moduleParam));
          // Unlike the other four providers, this one is handed on as returned by create rather
          // than through DoubleCheck.provider.
          this.presenterProvider = com.fenrolor.cacao.onboarding.deviceselection.PresenterFactory.create(activityComponent.contextProvider, positionProvider, enabledProvider);
          this.viewProvider = DoubleCheck.provider(com.fenrolor.cacao.onboarding.deviceselection.ViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(PresenterBinderFactory.create(moduleParam, presenterProvider, viewProvider));
        }

        /**
         * Each call delegates to mvpProvider. Whether the same Link comes back on repeated calls
         * is decided by that provider, not by this method.
         */
        @Override
        public Link<DeviceSelectionScreen.DeviceSelectionPresenter, com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Spring activation screen. It follows the same order as DeviceSelectionSubcomponentImpl:
     * module data first, then presenter, view and link.
     */
    private static final class ActivateSpringSubcomponentImpl implements ActivateSpringScreen.ActivateSpringComponent {
        private javax.inject.Provider<BluetoothPermissionManager> settingsProvider;

        private javax.inject.Provider<ActivateSpringScreen.ActivateSpringPresenter> presenterProvider;

        private javax.inject.Provider<ActivateSpringView> viewProvider;

        private javax.inject.Provider<Link<ActivateSpringScreen.ActivateSpringPresenter, ActivateSpringView>> mvpProvider;

        private final ActivateSpringSubcomponentImpl activateSpringSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private ActivateSpringSubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, ActivateSpringScreen.ActivateSpringModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final ActivateSpringScreen.ActivateSpringModule moduleParam) {
          // Despite its name, settingsProvider yields a BluetoothPermissionManager taken from the
          // module, and the presenter on the next line depends on it.
          this.settingsProvider = DoubleCheck.provider(ActivateSpringScreenDataFactory.create(moduleParam));
          // This provider is passed on without DoubleCheck.provider, the same as the other
          // presenter providers in this file except the sign-up one.
          this.presenterProvider = ActivateSpringScreenStateFactory.create(activityComponent.contextProvider, settingsProvider);
          this.viewProvider = DoubleCheck.provider(ActivateSpringViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(ActivateSpringPresenterFactory.create(moduleParam, presenterProvider, viewProvider));
        }

        @Override
        public Link<ActivateSpringScreen.ActivateSpringPresenter, ActivateSpringView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Pregnancy screen. The presenter input comes from the app-wide fertilityManagerProvider and
     * userDataRepository rather than from the module, so the module only shapes the view and the
     * link.
     */
    private static final class PregnancySubcomponentImpl implements PregnancyScreen.PregnancyMvpProvider {
        private javax.inject.Provider<PregnancyPresenterCreator> presenterProvider;

        private javax.inject.Provider<PregnancyView> viewProvider;

        private javax.inject.Provider<Link<PregnancyScreen.PregnancyPresenter, PregnancyView>> mvpProvider;

        private final PregnancySubcomponentImpl pregnancySubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private PregnancySubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, PregnancyScreen.PregnancyViewModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final PregnancyScreen.PregnancyViewModule moduleParam) {
          // StressSubcomponentImpl reads the same appComponent.fertilityManagerProvider field. Both
          // subcomponents get whatever that field holds when they are constructed.
          this.presenterProvider = PregnancyPresenterCreatorFactory.create(activityComponent.contextProvider, appComponent.fertilityManagerProvider, appComponent.stateStoreProvider);
          this.viewProvider = DoubleCheck.provider(PregnancyViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(PregnancyMvpFactory.create(moduleParam, presenterProvider, viewProvider));
        }

        @Override
        public Link<PregnancyScreen.PregnancyPresenter, PregnancyView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Stress screen. Its presenter needs six inputs, five of them from the app component. All five
     * must be set before this subcomponent is built.
     */
    private static final class StressSubcomponentImpl implements StressScreen.StressComponent {
        private javax.inject.Provider<StressPresenterFactory> presenterProvider;

        private javax.inject.Provider<StressView> viewProvider;

        private javax.inject.Provider<Link<StressScreen.StressPresenter, StressView>> mvpProvider;

        private final StressSubcomponentImpl stressSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private StressSubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, StressScreen.StressViewFactory moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final StressScreen.StressViewFactory moduleParam) {
          this.presenterProvider = StressPresenterFactoryProvider.create(activityComponent.contextProvider, appComponent.stateStoreProvider, appComponent.userStressService, appComponent.userDataRepositoryProvider, appComponent.fertilityManagerProvider, appComponent.leafGoalRepositoryProvider);
          this.viewProvider = DoubleCheck.provider(StressViewProvider.create(moduleParam, activityComponent.contextProvider));
          // Only the stress and sleep links also take activityComponent.viewHelperProvider, so the
          // activity component must have that field ready for these two screens.
          this.mvpProvider = DoubleCheck.provider(StressMvpLinkProvider.create(moduleParam, activityComponent.viewHelperProvider, presenterProvider, viewProvider));
        }

        @Override
        public Link<StressScreen.StressPresenter, StressView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Sleep screen. It uses the largest set of app-wide inputs here, seven including the context.
     * It shares userDataRepository and goalRepository with the stress screen and sleepInputService
     * with the sleep overview screen.
     */
    private static final class SleepSubcomponentImpl implements SleepScreen.SleepComponent {
        private javax.inject.Provider<SleepScreenFactory> presenterProvider;

        private javax.inject.Provider<SleepView> viewProvider;

        private javax.inject.Provider<Link<SleepScreen.SleepPresenter, SleepView>> mvpProvider;

        private final SleepSubcomponentImpl sleepSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private SleepSubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, SleepScreen.SleepViewModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final SleepScreen.SleepViewModule moduleParam) {
          // The argument order follows the parameter list of SleepScreenFactoryFactory.create.
          // Several arguments are providers of different services, so reordering them is caught
          // only where their types differ.
          this.presenterProvider = SleepScreenFactoryFactory.create(activityComponent.contextProvider, appComponent.stateStoreProvider, appComponent.sleepModelFeature, appComponent.leafGoalRepositoryProvider, appComponent.leafService, appComponent.sleepInputService, appComponent.sleepTimeRangeProvider);
          this.viewProvider = DoubleCheck.provider(SleepViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(SleepPresenterFactory.create(moduleParam, activityComponent.viewHelperProvider, presenterProvider, viewProvider));
        }

        @Override
        public Link<SleepScreen.SleepPresenter, SleepView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Forgot-password success screen. Its presenter needs only the activity context and no
     * app-wide service.
     */
    private static final class ForgotPassSuccessSubcomponentImpl implements ForgotPassSuccessScreen.ForgotPassSuccessMvp {
        private javax.inject.Provider<ForgotPassSuccessPresenterProvider> presenterProvider;

        private javax.inject.Provider<ForgotPassSuccessView> viewProvider;

        private javax.inject.Provider<Link<ForgotPassSuccessScreen.ForgotPassSuccessPresenter, ForgotPassSuccessView>> mvpProvider;

        private final ForgotPassSuccessSubcomponentImpl forgotPassSuccessSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private ForgotPassSuccessSubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, ForgotPassSuccessScreen.ForgotPassSuccessModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final ForgotPassSuccessScreen.ForgotPassSuccessModule moduleParam) {
          // The presenter comes from ForgotPassPresenterFactory in a different package from the
          // rest of this screen's factories.
          this.presenterProvider = ForgotPassPresenterFactory.create(activityComponent.contextProvider);
          this.viewProvider = DoubleCheck.provider(ForgotPassSuccessViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(ForgotPassSuccessMvpFactory.create(moduleParam, presenterProvider, viewProvider));
        }

        @Override
        public Link<ForgotPassSuccessScreen.ForgotPassSuccessPresenter, ForgotPassSuccessView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Forgot-password screen. It is the only subcomponent here that reads
     * appComponent.userWebService.
     */
    private static final class ForgotPasswordSubcomponentImpl implements ForgotPasswordScreen.ForgotPasswordMvp {
        private javax.inject.Provider<ForgotPasswordScreen.ForgotPasswordPresenter> presenterProvider;

        private javax.inject.Provider<ForgotPasswordView> viewProvider;

        private javax.inject.Provider<Link<ForgotPasswordScreen.ForgotPasswordPresenter, ForgotPasswordView>> mvpProvider;

        private final ForgotPasswordSubcomponentImpl forgotPasswordSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private ForgotPasswordSubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, ForgotPasswordScreen.ForgotPasswordModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final ForgotPasswordScreen.ForgotPasswordModule moduleParam) {
          this.presenterProvider = ForgotPasswordPresenterProvider.create(activityComponent.contextProvider, appComponent.userWebServiceProvider);
          this.viewProvider = DoubleCheck.provider(ForgotPasswordViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(ForgotPasswordMvpFactory.create(moduleParam, presenterProvider, viewProvider));
        }

        @Override
        public Link<ForgotPasswordScreen.ForgotPasswordPresenter, ForgotPasswordView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Log-in screen. Like sign-up, it builds a Screen from the module first and then a model on
     * top of it, before the presenter.
     */
    private static final class LogInSubcomponentImpl implements LogInScreen.MvpComponent {
        private javax.inject.Provider<Screen> dataProvider;

        private javax.inject.Provider<LogInInteractor> modelProvider;

        private javax.inject.Provider<LogInRequestFactory> presenterProvider;

        private javax.inject.Provider<LogInView> viewProvider;

        private javax.inject.Provider<Link<LogInScreen.LogInPresenter, LogInView>> mvpProvider;

        private final LogInSubcomponentImpl logInSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private LogInSubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, LogInScreen.LogInScreenModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final LogInScreen.LogInScreenModule moduleParam) {
          // dataProvider holds a Screen, even though the module method is named provideInteractor.
          // It must be assigned before the next line, which passes it to LogInInteractorFactory.
          this.dataProvider = DoubleCheck.provider(LogInScreenModule_ProvideInteractorFactory.create(moduleParam));
          // appComponent.activityFeature is read here and by the sign-up screen.
          this.modelProvider = DoubleCheck.provider(LogInInteractorFactory.create(activityComponent.contextProvider, dataProvider, appComponent.activityFeature));
          // The declared type of presenterProvider is LogInRequestFactory, and it is built by
          // LoginComponentFactory. The link on the last line receives it under that type.
          this.presenterProvider = LoginComponentFactory.create(activityComponent.contextProvider, modelProvider);
          this.viewProvider = DoubleCheck.provider(LogInViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(LogInScreenModule_ProvidePresenterFactory.create(moduleParam, presenterProvider, viewProvider));
        }

        @Override
        public Link<LogInScreen.LogInPresenter, LogInView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Sign-up screen. It has the same shape as the log-in screen: a Screen from the module, then a
     * controller, presenter, view and link.
     */
    private static final class SignUpSubcomponentImpl implements SignUpScreen.SignUpComponent {
        private javax.inject.Provider<Screen> dataProvider;

        private javax.inject.Provider<SignUpController> modelProvider;

        private javax.inject.Provider<SignUpScreen.SignUpPresenter> presenterProvider;

        private javax.inject.Provider<SignUpView> viewProvider;

        private javax.inject.Provider<Link<SignUpScreen.SignUpPresenter, SignUpView>> mvpProvider;

        private final SignUpSubcomponentImpl signUpSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private SignUpSubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, SignUpScreen.SignUpModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final SignUpScreen.SignUpModule moduleParam) {
          this.dataProvider = DoubleCheck.provider(SignUpModule_ProvideScreenFactory.create(moduleParam));
          this.modelProvider = DoubleCheck.provider(SignUpControllerFactory.create(activityComponent.contextProvider, dataProvider, appComponent.activityFeature));
          // Unlike the log-in presenter and every other presenter provider in this file, this one
          // is passed through DoubleCheck.provider.
          this.presenterProvider = DoubleCheck.provider(SignUpPresenter_Factory.create(activityComponent.contextProvider, modelProvider));
          this.viewProvider = DoubleCheck.provider(SignUpModule_ProvideViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(SignUpModule_ProvideMvpFactory.create(moduleParam, presenterProvider, viewProvider));
        }

        @Override
        public Link<SignUpScreen.SignUpPresenter, SignUpView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Ivy OTA screen. dataProvider is a BluetoothPermissionManager taken from the module through
     * OtaStatusFactory.
     */
    private static final class IvyOtaSubcomponentImpl implements IvyOtaScreen.IvyOtaComponent {
        private javax.inject.Provider<BluetoothPermissionManager> dataProvider;

        private javax.inject.Provider<IvyOtaPresenterFactory> modelProvider;

        private javax.inject.Provider<IvyOtaView> viewProvider;

        private javax.inject.Provider<Link<IvyOtaScreen.IvyOtaPresenter, IvyOtaView>> mvpProvider;

        private final IvyOtaSubcomponentImpl ivyOtaSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private IvyOtaSubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, IvyOtaScreen.IvyOtaModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final IvyOtaScreen.IvyOtaModule moduleParam) {
          this.dataProvider = DoubleCheck.provider(OtaStatusFactory.create(moduleParam));
          // This is the only OTA screen that reads appComponent.firmwareService. It does not read
          // problematicDevicesProvider, which the time and general OTA screens both use.
          this.modelProvider = IvyOtaPresenterFactory2.create(activityComponent.contextProvider, dataProvider, appComponent.leafService, appComponent.leafRepository, appComponent.leafFwSettingsRepositoryProvider, appComponent.serviceProvider);
          this.viewProvider = DoubleCheck.provider(IvyOtaViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(IvyOtaMvpFactory.create(moduleParam, modelProvider, viewProvider));
        }

        @Override
        public Link<IvyOtaScreen.IvyOtaPresenter, IvyOtaView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Time OTA screen. The data provider is built from the module through SharedOtaUtilFactory.
     */
    private static final class TimeOtaSubcomponentImpl implements TimeOtaScreen.TimeOtaScreenComponent {
        private javax.inject.Provider<BluetoothPermissionManager> dataProvider;

        private javax.inject.Provider<OtaPresenterFactory2> modelProvider;

        private javax.inject.Provider<TimeOtaView> viewProvider;

        private javax.inject.Provider<Link<TimeOtaScreen.TimeOtaPresenter, TimeOtaView>> mvpProvider;

        private final TimeOtaSubcomponentImpl timeOtaSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private TimeOtaSubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, TimeOtaScreen.TimeOtaModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final TimeOtaScreen.TimeOtaModule moduleParam) {
          this.dataProvider = DoubleCheck.provider(SharedOtaUtilFactory.create(moduleParam));
          // This receives the same five non-context inputs in the same order as the general OTA
          // screen, starting with dataProvider. The two screens differ in their factory and result
          // types, not in their inputs.
          this.modelProvider = OtaPresenterFactoryProvider.create(activityComponent.contextProvider, dataProvider, appComponent.firebaseDeviceRepositoryProvider, appComponent.leafService, appComponent.leafRepository, appComponent.leafFwSettingsRepositoryProvider);
          this.viewProvider = DoubleCheck.provider(TimeOtaViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(TimeOtaMvpFactory.create(moduleParam, modelProvider, viewProvider));
        }

        @Override
        public Link<TimeOtaScreen.TimeOtaPresenter, TimeOtaView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * General OTA screen. Its interface and module are named Component and Module inside
     * OtaScreen.
     */
    private static final class OtaSubcomponentImpl implements OtaScreen.Component {
        private javax.inject.Provider<BluetoothPermissionManager> dataProvider;

        private javax.inject.Provider<OtaScreenComponentFactory> modelProvider;

        private javax.inject.Provider<OtaView> viewProvider;

        private javax.inject.Provider<Link<OtaScreen.Presenter, OtaView>> mvpProvider;

        private final OtaSubcomponentImpl otaSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private OtaSubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, OtaScreen.Module moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final OtaScreen.Module moduleParam) {
          // The module's BluetoothPermissionManager is provided through OtaHelperProvider and is
          // the first input of the model on the next line.
          this.dataProvider = DoubleCheck.provider(OtaHelperProvider.create(moduleParam));
          this.modelProvider = OtaPresenterFactory.create(activityComponent.contextProvider, dataProvider, appComponent.firebaseDeviceRepositoryProvider, appComponent.leafService, appComponent.leafRepository, appComponent.leafFwSettingsRepositoryProvider);
          this.viewProvider = DoubleCheck.provider(OtaViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(OtaScreenPresenterFactory.create(moduleParam, modelProvider, viewProvider));
        }

        @Override
        public Link<OtaScreen.Presenter, OtaView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Help screen. Its presenter builder depends only on the context and
     * appComponent.problematicDevicesProvider, which is the same field the time and general OTA
     * screens read.
     */
    private static final class HelpSubcomponentImpl implements HelpScreen.HelpComponent {
        private javax.inject.Provider<HelpScreenPresenterBuilder> modelProvider;

        private javax.inject.Provider<HelpView> viewProvider;

        private javax.inject.Provider<Link<HelpScreen.HelpPresenter, HelpView>> mvpProvider;

        private final HelpSubcomponentImpl helpSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private HelpSubcomponentImpl(AppComponentImpl appComponent, AppComponent activityComponent, HelpScreen.HelpScreenModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final HelpScreen.HelpScreenModule moduleParam) {
          this.modelProvider = HelpScreenPresenterBuilderFactory.create(activityComponent.contextProvider, appComponent.firebaseDeviceRepositoryProvider);
          this.viewProvider = DoubleCheck.provider(HelpViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(HelpPresenterFactory.create(moduleParam, modelProvider, viewProvider));
        }

        @Override
        public Link<HelpScreen.HelpPresenter, HelpView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Sleep overview screen. It follows the same construction order as the other subcomponents
     * even though its class name has no Impl suffix.
     */
    private static final class SleepOverviewSubcomponent implements SleepOverviewScreen.SleepOverviewComponent {
        private javax.inject.Provider<SleepOverviewPresenterFactory> modelProvider;

        private javax.inject.Provider<SleepOverviewView> viewProvider;

        private javax.inject.Provider<Link<SleepOverviewScreen.Presenter, SleepOverviewView>> mvpProvider;

        private final SleepOverviewSubcomponent sleepOverviewSubcomponent = this;

        private final AppComponentImpl appComponent;

        private final AppComponent activityComponent;

        private SleepOverviewSubcomponent(AppComponentImpl appComponent, AppComponent activityComponent, SleepOverviewScreen.SleepOverviewModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final SleepOverviewScreen.SleepOverviewModule moduleParam) {
          // This is the only subcomponent here that reads appComponent.userConfigRepository and
          // appComponent.userRepository. It shares sleepInputService with the sleep screen.
          this.modelProvider = SleepOverviewPresenterProvider.create(activityComponent.contextProvider, appComponent.sleepInputService, appComponent.userConfigRepository, appComponent.userRepository);
          this.viewProvider = DoubleCheck.provider(SleepOverviewViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = DoubleCheck.provider(SleepOverviewMvpFactory.create(moduleParam, modelProvider, viewProvider));
        }

    /**
     * Returns whatever link provider initialize stored. It depends on the constructor having run
     * initialize.
     */
    @Override
    public Link<SleepOverviewScreen.Presenter, SleepOverviewView> mvp() {
      return mvpProvider.get();
    }

}
  // The nested subcomponents that each build one screen's presenter, view and MVP link from the
  // application component and the parent component. Used here but declared elsewhere in the class:
  //   private static final class AppComponentImpl
  //   private static final class AppComponent
  //   SleepOverviewSubcomponent.initialize(SleepOverviewModule module)

  /**
   * Builds the home screen. Each instance keeps its own cached view and view-presenter link, so a
   * new subcomponent gets a new home view rather than the previous one.
   */
  private static final class HomeSubcomponent implements HomeComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final HomeSubcomponent homeSubcomponent = this;

    private Provider<HomeView> viewProvider;

    private Provider<HomePresenterBuilder> presenterProvider;

    private Provider<Link<HomePresenter, HomeView>> mvpProvider;

    /**
     * Both parent references are stored before initialize runs. initialize reads providers from
     * both, so calling it earlier would dereference null fields.
     */
    private HomeSubcomponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        HomeModule homeModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(homeModule);
    }

    /**
     * Provider order matters here. mvpProvider is built from the viewProvider and
     * presenterProvider values as they are when this line runs. If it were assigned first, it
     * would receive null fields instead of the providers.
     */
    private void initialize(final HomeModule homeModule) {
      // DoubleCheck makes the first get() create the view and every later get() on this
      // subcomponent return that same view. This keeps the view in the link the same as any other
      // use of viewProvider.
      this.viewProvider = DoubleCheck.provider(HomeViewFactory.create(homeModule, appComponent.contextProvider));
      // This provider is not wrapped in DoubleCheck, so each get() produces a new
      // HomePresenterBuilder. Context and view helper come from appComponent, while the data,
      // wellness and user document sources come from appComponentImpl.
      this.presenterProvider = HomePresenterBuilderFactory.create(appComponent.contextProvider, appComponentImpl.stateStoreProvider, appComponent.viewHelperProvider, appComponentImpl.wellnessRepositoryProvider, appComponentImpl.userDocumentRepository);
      // The link is cached, so repeated mvp() calls on one subcomponent return the same
      // presenter-view pair. Arguments are positional and must follow the factory's parameter
      // order.
      this.mvpProvider = DoubleCheck.provider(HomePresenterFactory.create(homeModule, appComponent.viewHelperProvider, viewProvider, presenterProvider, appComponent.activityEventsProvider));
    }

    /**
     * Returns the cached link. The first call builds it, together with the view it depends on.
     */
    @Override
    public Link<HomePresenter, HomeView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the reproductive health screen. Unlike home, the presenter itself is cached here, as
   * well as the view and the link.
   */
  private static final class ReproductiveHealthSubcomponent implements ReproductiveHealthComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final ReproductiveHealthSubcomponent reproductiveHealthSubcomponent = this;

    private Provider<ReproductiveHealthPresenter> presenterProvider;

    private Provider<ReproductiveHealthView> viewProvider;

    private Provider<Link<ReproductiveHealthPresenter, ReproductiveHealthView>> mvpProvider;

    private ReproductiveHealthSubcomponent(AppComponentImpl appComponentImpl,
        AppComponent appComponent, ReproductiveHealthModule reproductiveHealthModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(reproductiveHealthModule);
    }

    private void initialize(final ReproductiveHealthModule reproductiveHealthModule) {
      // This presenter is cached. A second get() returns the same presenter that the link holds,
      // not a fresh one.
      this.presenterProvider = DoubleCheck.provider(ReproductiveHealthPresenterCreator.create(appComponent.contextProvider, appComponentImpl.fertilityManagerProvider));
      this.viewProvider = DoubleCheck.provider(ReproductiveHealthViewFactory.create(reproductiveHealthModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(ReproductiveHealthPresenterFactory.create(reproductiveHealthModule, presenterProvider, viewProvider));
    }

    public Link<ReproductiveHealthPresenter, ReproductiveHealthView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the sync settings screen. Presenter, view and link are each cached per subcomponent
   * instance.
   */
  private static final class SyncSettingsSubcomponent implements SyncSettingsComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final SyncSettingsSubcomponent syncSettingsSubcomponent = this;

    private Provider<SyncSettingsPresenter> presenterProvider;

    private Provider<SyncSettingsView> viewProvider;

    private Provider<Link<SyncSettingsPresenter, SyncSettingsView>> mvpProvider;

    private SyncSettingsSubcomponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        SyncSettingsModule syncSettingsModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(syncSettingsModule);
    }

    private void initialize(final SyncSettingsModule syncSettingsModule) {
      // The presenter depends only on context and leafService. Being cached, it lives as long as
      // this subcomponent.
      this.presenterProvider = DoubleCheck.provider(SyncSettingsPresenter_Factory.create(appComponent.contextProvider, appComponentImpl.leafService));
      this.viewProvider = DoubleCheck.provider(SyncSettingsView_Factory.create(syncSettingsModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(SyncSettingsMvp_Factory.create(syncSettingsModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<SyncSettingsPresenter, SyncSettingsView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the integrations screen. What is provided is an IntegrationsPresenterFactory, not a
   * presenter, and it is not cached.
   */
  private static final class IntegrationsSubcomponent implements IntegrationsComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final IntegrationsSubcomponent integrationsSubcomponent = this;

    private Provider<IntegrationsPresenterFactory> presenterProvider;

    private Provider<IntegrationsView> viewProvider;

    private Provider<Link<IntegrationsPresenter, IntegrationsView>> mvpProvider;

    private IntegrationsSubcomponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        IntegrationsModule integrationsModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(integrationsModule);
    }

    private void initialize(final IntegrationsModule integrationsModule) {
      // Without DoubleCheck, each get() creates a new IntegrationsPresenterFactory. Only the
      // cached link below keeps one of them for the life of this subcomponent.
      this.presenterProvider = IntegrationsPresenterFactory_Factory.create(appComponent.contextProvider, appComponentImpl.userConfigRepository);
      this.viewProvider = DoubleCheck.provider(IntegrationsViewFactory.create(integrationsModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(IntegrationsMvpFactory.create(integrationsModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<IntegrationsPresenter, IntegrationsView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the legal screen. Its presenter needs nothing beyond the context.
   */
  private static final class LegalSubcomponent implements LegalComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final LegalSubcomponent legalSubcomponent = this;

    private Provider<LegalScreen.Presenter> presenterProvider;

    private Provider<LegalView> viewProvider;

    private Provider<Link<LegalScreen.Presenter, LegalView>> mvpProvider;

    private LegalSubcomponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        LegalModule legalModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(legalModule);
    }

    private void initialize(final LegalModule legalModule) {
      // Only the context is injected, so this presenter reaches no repository or service through
      // this subcomponent.
      this.presenterProvider = DoubleCheck.provider(LegalPresenterFactory.create(appComponent.contextProvider));
      this.viewProvider = DoubleCheck.provider(LegalViewFactory.create(legalModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(LegalMvpFactory.create(legalModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<LegalScreen.Presenter, LegalView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the inactivity alert screen. The presenter factory is not cached, while the view and
   * the link are.
   */
  private static final class InactivityAlertSubcomponent implements InactivityAlertComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final InactivityAlertSubcomponent inactivityAlertSubcomponent = this;

    private Provider<InactivityAlertPresenterFactory> presenterProvider;

    private Provider<InactivityAlertView> viewProvider;

    private Provider<Link<InactivityAlertPresenter, InactivityAlertView>> mvpProvider;

    private InactivityAlertSubcomponent(AppComponentImpl appComponentImpl,
        AppComponent appComponent, InactivityAlertModule inactivityAlertModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(inactivityAlertModule);
    }

    private void initialize(final InactivityAlertModule inactivityAlertModule) {
      // The user settings repository and leafService are passed in this order. Swapping them would
      // not match the factory's parameters.
      this.presenterProvider = InactivityAlertPresenterFactoryFactory.create(appComponent.contextProvider, appComponentImpl.leafUserSettingsRepository, appComponentImpl.leafService);
      this.viewProvider = DoubleCheck.provider(InactivityAlertViewFactory.create(inactivityAlertModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(InactivityAlertMvpFactory.create(inactivityAlertModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<InactivityAlertPresenter, InactivityAlertView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the week days screen. The presenter factory is uncached and reads the alarm repository
   * and leafService.
   */
  private static final class WeekDaysSubcomponent implements WeekDaysComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final WeekDaysSubcomponent weekDaysSubcomponent = this;

    private Provider<WeekDaysPresenterFactory> presenterProvider;

    private Provider<WeekDaysView> viewProvider;

    private Provider<Link<WeekDaysPresenter, WeekDaysView>> mvpProvider;

    private WeekDaysSubcomponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        WeekDaysModule weekDaysModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(weekDaysModule);
    }

    private void initialize(final WeekDaysModule weekDaysModule) {
      // Each get() returns a new WeekDaysPresenterFactory. The same leafAlarmRepository instance
      // is also given to the alarms and leaf screens.
      this.presenterProvider = WeekDaysPresenterFactory_Factory.create(appComponent.contextProvider, appComponentImpl.leafAlarmRepository, appComponentImpl.leafService);
      this.viewProvider = DoubleCheck.provider(WeekDaysViewFactory.create(weekDaysModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(WeekDaysMvpFactory.create(weekDaysModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<WeekDaysPresenter, WeekDaysView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the alarms screen. It implements ScreenComponent and takes a ScreenFactory where the
   * other subcomponents take a module.
   */
  private static final class AlarmsSubcomponent implements ScreenComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final AlarmsSubcomponent alarmsSubcomponent = this;

    private Provider<AlarmsPresenterFactory> presenterProvider;

    private Provider<AlarmsView> viewProvider;

    private Provider<Link<AlarmsPresenter, AlarmsView>> mvpProvider;

    private AlarmsSubcomponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        ScreenFactory screenFactory) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(screenFactory);
    }

    private void initialize(final ScreenFactory screenFactory) {
      // The order is context, leafService, timer repository, alarm repository. It differs from the
      // leaf screen's order, so the argument lists cannot be copied between the two.
      this.presenterProvider = AlarmsPresenterFactoryProvider.create(appComponent.contextProvider, appComponentImpl.leafService, appComponentImpl.leafTimerRepository, appComponentImpl.leafAlarmRepository);
      this.viewProvider = DoubleCheck.provider(AlarmsViewFactory.create(screenFactory, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(AlarmsPresenterProviderFactory.create(screenFactory, presenterProvider, viewProvider));
    }

    @Override
    public Link<AlarmsPresenter, AlarmsView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the leaf screen. Its presenter draws on every leaf repository shown here plus the
   * session.
   */
  private static final class LeafSubcomponent implements LeafComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final LeafSubcomponent leafSubcomponent = this;

    private Provider<LeafPresenterImpl> presenterProvider;

    private Provider<LeafView> viewProvider;

    private Provider<Link<LeafPresenter, LeafView>> mvpProvider;

    private LeafSubcomponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        LeafModule leafModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(leafModule);
    }

    private void initialize(final LeafModule leafModule) {
      // Not cached, so a get() outside the link yields a different LeafPresenterImpl than the one
      // the link holds. Session comes from appComponent, and the leaf repositories and service
      // come from appComponentImpl.
      this.presenterProvider = LeafPresenterImplFactory.create(appComponent.contextProvider, appComponentImpl.leafUserSettingsRepository, appComponentImpl.leafService, appComponentImpl.leafRepository, appComponentImpl.leafTimerRepository, appComponentImpl.leafAlarmRepository, appComponent.sessionProvider);
      this.viewProvider = DoubleCheck.provider(LeafViewProvider.create(leafModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(LeafPresenterProvider.create(leafModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<LeafPresenter, LeafView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the profile screen. The presenter is cached and backed by user data sources.
   */
  private static final class ProfileSubcomponent implements ProfileComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final ProfileSubcomponent profileSubcomponent = this;

    private Provider<ProfileScreen.Presenter> presenterProvider;

    private Provider<ProfileView> viewProvider;

    private Provider<Link<ProfileScreen.Presenter, ProfileView>> mvpProvider;

    private ProfileSubcomponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        ProfileModule profileModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(profileModule);
    }

    private void initialize(final ProfileModule profileModule) {
      // Four user sources are passed in a fixed order: repository, config repository, web service,
      // info repository. Caching means profile edits held in the presenter stay with this one
      // instance.
      this.presenterProvider = DoubleCheck.provider(ProfilePresenterFactory.create(appComponent.contextProvider, appComponentImpl.userRepository, appComponentImpl.userConfigRepository, appComponentImpl.userWebServiceProvider, appComponentImpl.userInfoRepository));
      this.viewProvider = DoubleCheck.provider(ProfileViewFactory.create(profileModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(ProfileMvpPresenterFactory.create(profileModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<ProfileScreen.Presenter, ProfileView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the settings screen. Its presenter has the widest set of dependencies in this class.
   */
  private static final class SettingsSubcomponent implements SettingsComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final SettingsSubcomponent settingsSubcomponent = this;

    private Provider<SettingsPresenter> presenterProvider;

    private Provider<SettingsView> viewProvider;

    private Provider<Link<SettingsPresenter, SettingsView>> mvpProvider;

    private SettingsSubcomponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        SettingsViewModule settingsViewModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(settingsViewModule);
    }

    private void initialize(final SettingsViewModule settingsViewModule) {
      // Not cached, so each get() builds a new settings presenter. Nine arguments are matched by
      // position, and the session is the only one taken from appComponent besides the context.
      this.presenterProvider = com.fenrolor.cacao.settings.SettingsPresenter_Factory.create(appComponent.contextProvider, appComponentImpl.leafService, appComponentImpl.userRepository, appComponentImpl.leafGoalRepositoryProvider, appComponentImpl.meditationServiceProvider, appComponent.sessionProvider, appComponentImpl.springRepository, appComponentImpl.springService, appComponentImpl.hydrationGoalRepository);
      this.viewProvider = DoubleCheck.provider(SettingsViewFactory.create(settingsViewModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(SettingsMvpFactory.create(settingsViewModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<SettingsPresenter, SettingsView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the spring screen. The view and link come from SpringModule's own provide factories.
   */
  private static final class SpringSubcomponent implements SpringComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final SpringSubcomponent springSubcomponent = this;

    private Provider<SpringPresenterFactory> presenterProvider;

    private Provider<SpringView> viewProvider;

    private Provider<Link<SpringPresenter, SpringView>> mvpProvider;

    private SpringSubcomponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        SpringModule springModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(springModule);
    }

    private void initialize(final SpringModule springModule) {
      // Each get() creates a new SpringPresenterFactory. Spring repository and service are the
      // same ones the settings presenter receives.
      this.presenterProvider = SpringPresenterFactory_Factory.create(appComponent.contextProvider, appComponentImpl.springRepository, appComponentImpl.springService);
      this.viewProvider = DoubleCheck.provider(SpringModule_ProvideViewFactory.create(springModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(SpringModule_ProvideMvpFactory.create(springModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<SpringPresenter, SpringView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the meditation exercise screen. It implements MvpProvider instead of a screen-named
   * component interface.
   */
  private static final class MeditationExerciseSubcomponent implements MvpProvider {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final MeditationExerciseSubcomponent meditationExerciseSubcomponent = this;

    private Provider<MeditationPresenterFactory> presenterProvider;

    private Provider<MeditationExerciseView> viewProvider;

    private Provider<Link<MeditationExercisePresenter, MeditationExerciseView>> mvpProvider;

    private MeditationExerciseSubcomponent(AppComponentImpl appComponentImpl,
        AppComponent appComponent, MeditationExerciseModule meditationExerciseModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(meditationExerciseModule);
    }

    private void initialize(final MeditationExerciseModule meditationExerciseModule) {
      // EnergyCalculatorFactory.create() is called here with no arguments instead of reading a
      // provider from either parent. Ten arguments are matched by position, and this provider is
      // not cached.
      this.presenterProvider = MeditationPresenterFactory_Factory.create(appComponent.contextProvider, appComponentImpl.deviceConnectionPresenterFactoryProvider, appComponentImpl.fitSubscriptionManagerProvider, EnergyCalculatorFactory.create(), appComponentImpl.userConfigRepository, appComponentImpl.downloadCacheFactoryProvider, appComponentImpl.meditationServiceProvider, appComponentImpl.audioPlayerConnectionProvider, appComponentImpl.leafService, appComponentImpl.wellnessRepositoryProvider);
      this.viewProvider = DoubleCheck.provider(MeditationExerciseViewFactory.create(meditationExerciseModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(MvpPresenterFactory.create(meditationExerciseModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<MeditationExercisePresenter, MeditationExerciseView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the breathing exercise screen. Its presenter factory uses the same sources as
   * meditation exercise but no energy calculator.
   */
  private static final class BreathingExerciseSubcomponent implements BreathingExerciseComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final BreathingExerciseSubcomponent breathingExerciseSubcomponent = this;

    private Provider<BreathingExercisePresenterFactory> presenterProvider;

    private Provider<BreathingExerciseView> viewProvider;

    private Provider<Link<BreathingExercisePresenter, BreathingExerciseView>> mvpProvider;

    private BreathingExerciseSubcomponent(AppComponentImpl appComponentImpl,
        AppComponent appComponent, BreathingExerciseModule breathingExerciseModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(breathingExerciseModule);
    }

    private void initialize(final BreathingExerciseModule breathingExerciseModule) {
      // The order differs from the meditation exercise call: the tracker comes before the
      // meditation service here. Each call has to follow its own factory's parameters.
      this.presenterProvider = MeditationBreathingFactory.create(appComponent.contextProvider, appComponentImpl.deviceConnectionPresenterFactoryProvider, appComponentImpl.fitSubscriptionManagerProvider, appComponentImpl.userConfigRepository, appComponentImpl.downloadCacheFactoryProvider, appComponentImpl.audioPlayerConnectionProvider, appComponentImpl.meditationServiceProvider, appComponentImpl.leafService, appComponentImpl.wellnessRepositoryProvider);
      this.viewProvider = DoubleCheck.provider(BreathingModuleProvideViewFactory.create(breathingExerciseModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(BreathingModuleProvidePresenterFactory.create(breathingExerciseModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<BreathingExercisePresenter, BreathingExerciseView> mvp() {
      return mvpProvider.get();
    }
  }

  /**
   * Builds the meditation list screen. It implements the imported Component, which is
   * MeditationListScreen.Component.
   */
  private static final class MeditationListSubcomponent implements Component {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private final MeditationListSubcomponent meditationListSubcomponent = this;

    private Provider<MeditationListScreen.Presenter> presenterProvider;

    private Provider<MeditationsListView> viewProvider;

    private Provider<Link<MeditationListScreen.Presenter, MeditationsListView>> mvpProvider;

    private MeditationListSubcomponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        ViewModule viewModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(viewModule);
    }

    private void initialize(final ViewModule viewModule) {
      // The presenter is cached and reads the meditation service and leafService.
      this.presenterProvider = DoubleCheck.provider(com.fenrolor.cacao.meditation.list.ui.PresenterFactory.create(appComponent.contextProvider, appComponentImpl.meditationServiceProvider, appComponentImpl.leafService));
      this.viewProvider = DoubleCheck.provider(ModuleViewFactory.create(viewModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(ModulePresenterFactory.create(viewModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<MeditationListScreen.Presenter, MeditationsListView> mvp() {
      return mvpProvider.get();
    }
  }

  private static final class MeditationScreenComponent implements MeditationComponentProvider {
    private Provider<MeditationPresenter> meditationScreenProvider;

    private Provider<MeditationView> meditationViewProvider;

    private Provider<Link<MeditationPresenter, MeditationView>> mvpProvider;

    private MeditationScreenComponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        MeditationScreen.MeditationComponent module) {
      initialize(appComponentImpl, appComponent, module);
    }

    private void initialize(final AppComponentImpl appComponentImpl, final AppComponent appComponent,
        final MeditationScreen.MeditationComponent module) {
      this.meditationScreenProvider = MeditationScreenStateFactory.create(appComponentImpl.stateStoreProvider, appComponent.contextProvider, appComponentImpl.meditationRepository);
      this.meditationViewProvider = DoubleCheck.provider(MeditationViewFactory.create(module, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(com.fenrolor.cacao.meditation.ui.MeditationPresenterFactory.create(module, appComponent.viewHelperProvider, meditationScreenProvider, meditationViewProvider));
    }

    @Override
    public Link<MeditationPresenter, MeditationView> mvp() {
      return mvpProvider.get();
    }
  }
  /**
   * Wires the app-wide component and the per-screen subcomponents. Every subcomponent keeps
   * references to the app component and the activity component it was built from, so objects it
   * creates can reach both app-level and activity-level bindings.
   */

  /**
   * Collects module instances before the app component is built. Only appModule, repositoryModule
   * and analyticsModule can be supplied from outside; every other module field is always filled
   * with a default instance in build().
   */
  public static final class AppComponentBuilder {
    private AppModule appModule;

    private ApiModule userModule;

    private BriteDatabaseProvider datasyncModule;

    private SleepMergeModule authModule;

    private TimelineFactory storageModule;

    private SleepModule networkModule;

    private StressModule analyticsModule;

    private app.meditation.StorageModule bluetoothModule;

    private RepositoryModule repositoryModule;

    private HydrationModule hydrationModule;

    private DfuModule sleepModule;

    private RemindersModule sensorModule;

    private DeviceStateMachineModule deviceStateModule;

    private StartupTaskFactory fertilityModule;

    private StorageModule settingsModule;

    private AppComponentBuilder() {
    }

    /**
     * Rejects null immediately with a NullPointerException, so a missing module fails here rather
     * than later in build().
     */
    public AppComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponentBuilder repositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public AppComponentBuilder analyticsModule(StressModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    /**
     * Required modules (appModule, analyticsModule, repositoryModule) throw IllegalStateException
     * if they were never set. Optional ones are default-constructed. The defaults are stored back
     * into the builder fields, so calling build() twice gives two components that share the same
     * module instances.
     */
    public AppComponent2 build() {
      // This check comes first, so a missing appModule is reported even when other required
      // modules are also missing.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (userModule == null) {
        this.userModule = new ApiModule();
      }
      if (datasyncModule == null) {
        this.datasyncModule = new BriteDatabaseProvider();
      }
      if (authModule == null) {
        this.authModule = new SleepMergeModule();
      }
      if (storageModule == null) {
        this.storageModule = new TimelineFactory();
      }
      if (networkModule == null) {
        this.networkModule = new SleepModule();
      }
      Preconditions.checkBuilderRequirement(analyticsModule, StressModule.class);
      if (bluetoothModule == null) {
        this.bluetoothModule = new app.meditation.StorageModule();
      }
      Preconditions.checkBuilderRequirement(repositoryModule, RepositoryModule.class);
      if (hydrationModule == null) {
        this.hydrationModule = new HydrationModule();
      }
      if (sleepModule == null) {
        this.sleepModule = new DfuModule();
      }
      if (sensorModule == null) {
        this.sensorModule = new RemindersModule();
      }
      if (deviceStateModule == null) {
        this.deviceStateModule = new DeviceStateMachineModule();
      }
      if (fertilityModule == null) {
        this.fertilityModule = new StartupTaskFactory();
      }
      if (settingsModule == null) {
        this.settingsModule = new StorageModule();
      }
      // The argument order must match the AppComponentImpl constructor exactly. Several module
      // fields share types with other fields or have names that differ from their types, so a swap
      // here could still compile.
      return new AppComponentImpl(appModule, userModule, datasyncModule, authModule, storageModule, networkModule, analyticsModule, bluetoothModule, repositoryModule, hydrationModule, sleepModule, sensorModule, deviceStateModule, fertilityModule, settingsModule);
    }
  }

  /**
   * Builder for the Bluetooth sync subcomponent. The module is optional: build() creates a default
   * BtSyncModule when none was given, but passing null to module() still throws.
   */
  private static final class BtSyncComponentBuilder implements BtSyncPresenter.BtSyncComponent.BtSyncComponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private BtSyncPresenter.BtSyncModule module;

    private BtSyncComponentBuilder(AppComponentImpl appComponentImpl, AppComponent activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public BtSyncComponentBuilder module(BtSyncPresenter.BtSyncModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public BtSyncPresenter.BtSyncComponent build() {
      // Falls back to a default module so callers that need no customization can skip module().
      if (module == null) {
        this.module = new BtSyncPresenter.BtSyncModule();
      }
      return new BtSyncComponentImpl(appComponentImpl, activityComponentImpl, module);
    }
  }

  /**
   * Scope for one sync widget. The view and the view/presenter link are created once per instance
   * of this component and reused after that.
   */
  private static final class BtSyncComponentImpl implements BtSyncPresenter.BtSyncComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private final BtSyncComponentImpl btSyncComponentImpl = this;

    private Provider<BtSyncView> btSyncViewProvider;

    private Provider<SyncController> btSyncPresenterProvider;

    private Provider<BtSyncPresenter> btSyncFactoryProvider;

    private Provider<Link<BtSyncView.Listener, BtSyncView>> btSyncMvpProvider;

    private BtSyncComponentImpl(AppComponentImpl appComponentImpl, AppComponent activityComponentImpl, BtSyncPresenter.BtSyncModule module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    /**
     * Assignment order matters. Each create() call captures the current field value, so a provider
     * must be assigned before it is passed on. If btSyncPresenterProvider were assigned after
     * btSyncFactoryProvider, the factory would capture null.
     */
    private void initialize(final BtSyncPresenter.BtSyncModule module) {
      // DoubleCheck memoizes with thread-safe lazy initialization, so every get() on this
      // component returns the same view.
      this.btSyncViewProvider = DoubleCheck.provider(BtSyncModule_ViewFactory.create(module, activityComponentImpl.contextProvider));
      // Not memoized here, so this component does not cache SyncController itself. Caching only
      // comes through the memoized link below.
      this.btSyncPresenterProvider = SyncController_Factory.create(appComponentImpl.context, appComponentImpl.stateStoreProvider, appComponentImpl.sleepInteractorProvider, appComponentImpl.springRepository, appComponentImpl.leafRepository, appComponentImpl.leafService);
      this.btSyncFactoryProvider = BtSyncPresenter_Factory.create(activityComponentImpl.contextProvider, btSyncPresenterProvider, activityComponentImpl.sessionProvider, activityComponentImpl.activityEventsProvider);
      this.btSyncMvpProvider = DoubleCheck.provider(BtSyncModule_MvpFactory.create(module, btSyncViewProvider, btSyncFactoryProvider));
    }

    @Override
    public Link<BtSyncView.Listener, BtSyncView> mvp() {
      // Returns the same Link on every call for this component instance.
      return btSyncMvpProvider.get();
    }
  }

  /**
   * Scope for the user activity screen. The presenter creator is unscoped, while the view and the
   * link are memoized per component.
   */
  private static final class UserActivityComponent implements UserActivityScreen.Component {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private final UserActivityComponent userActivityComponentImpl = this;

    private Provider<UserActivityPresenterCreator> userActivityPresenterProvider;

    private Provider<UserActivityView> userActivityViewProvider;

    private Provider<Link<UserActivityScreen.UserActivityPresenter, UserActivityView>> userActivityMvpProvider;

    private UserActivityComponent(AppComponentImpl appComponentImpl, AppComponent activityComponentImpl, UserActivityScreen.UserActivityModule userActivityModule) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(userActivityModule);

    }

    private void initialize(final UserActivityScreen.UserActivityModule userActivityModule) {
      // The arguments are positional and must follow the create() signature of
      // UserActivityPresenterCreatorFactory. Some app fields are passed directly rather than as
      // providers.
      this.userActivityPresenterProvider = UserActivityPresenterCreatorFactory.create(appComponentImpl.stateStoreProvider, activityComponentImpl.contextProvider, appComponentImpl.dailySummaryProviderProvider, appComponentImpl.userConfigRepository, appComponentImpl.leafService);
      this.userActivityViewProvider = DoubleCheck.provider(UserActivityViewFactory.create(userActivityModule, activityComponentImpl.contextProvider));
      this.userActivityMvpProvider = DoubleCheck.provider(UserActivityMvpFactory.create(userActivityModule, activityComponentImpl.viewHelperProvider, userActivityPresenterProvider, userActivityViewProvider));
    }

    @Override
    public Link<UserActivityScreen.UserActivityPresenter, UserActivityView> mvp() {
      return userActivityMvpProvider.get();
    }
  }

  /**
   * Scope for adding an activity. It uses the same AddEditActivityView type as the edit screen,
   * but different factories.
   */
  private static final class AddActivityComponent implements AddActivityScreen.ScreenComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private final AddActivityComponent addActivityComponentImpl = this;

    private Provider<com.fenrolor.cacao.activity.screen.PresenterFactory> addActivityPresenterProvider;

    private Provider<AddEditActivityView> addActivityViewProvider;

    private Provider<Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView>> addActivityMvpProvider;

    private AddActivityComponent(AppComponentImpl appComponentImpl, AppComponent activityComponentImpl, AddActivityScreen.AddActivityModule module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final AddActivityScreen.AddActivityModule module) {
      // The argument list matches EditActivityPresenterFactory exactly, so the add and edit
      // presenters see the same repositories.
      this.addActivityPresenterProvider = AddActivityPresenterFactory.create(activityComponentImpl.contextProvider, appComponentImpl.stateStoreProvider, appComponentImpl.userCustomActivityRepositoryProvider, appComponentImpl.customActivityRepositoryProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.wellnessRepositoryProvider);
      this.addActivityViewProvider = DoubleCheck.provider(AddEditViewFactory.create(module, activityComponentImpl.contextProvider));
      this.addActivityMvpProvider = DoubleCheck.provider(AddEditMvpFactory.create(module, addActivityPresenterProvider, addActivityViewProvider));
    }

    @Override
    public Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView> mvp() {
      return addActivityMvpProvider.get();
    }
  }

  /**
   * Scope for the activity goal setting screen. The presenter is memoized per component, unlike
   * the sleep and meditation goal repositories' creators, which are unscoped.
   */
  private static final class ActivityGoalComponent implements ActivityGoalScreen.Component {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private final ActivityGoalComponent activityGoalComponentImpl = this;

    private Provider<ActivityPresenterProvider> activityGoalRepositoryProvider;

    private Provider<GoalScreen.GoalScreenPresenter> activityGoalPresenterProvider;

    private Provider<GoalView> activityGoalViewProvider;

    private Provider<Link<GoalScreen.GoalScreenPresenter, GoalView>> activityGoalMvpProvider;

    private ActivityGoalComponent(AppComponentImpl appComponentImpl, AppComponent activityComponentImpl, ActivityGoalScreen.Module module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final ActivityGoalScreen.Module module) {
      this.activityGoalRepositoryProvider = ActivityPresenterProviderFactory.create(appComponentImpl.goalManagerProvider, appComponentImpl.leafService);
      // Memoized, so the view and the link built from it share one presenter for the life of this
      // component.
      this.activityGoalPresenterProvider = DoubleCheck.provider(ActivityScreenFactory.create(module, activityComponentImpl.contextProvider, activityGoalRepositoryProvider));
      this.activityGoalViewProvider = DoubleCheck.provider(ActivityViewFactory.create(module, activityComponentImpl.contextProvider));
      this.activityGoalMvpProvider = DoubleCheck.provider(ActivityMvpFactory.create(module, activityGoalPresenterProvider, activityGoalViewProvider));
    }

    @Override
    public Link<GoalScreen.GoalScreenPresenter, GoalView> mvp() {
      return activityGoalMvpProvider.get();
    }
  }

  /**
   * Calendar subcomponent. The view, config, view model and partial sync service are created once
   * per component. The presenter and its helper objects are created anew on every presenter()
   * call.
   */
  private static final class HomeCalendarComponent implements CalendarPresenter.CalendarSubcomponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private final HomeCalendarComponent homeCalendarComponentImpl = this;

    private Provider<MyCalendarView> homeCalendarViewProvider;

    private Provider<CalendarPresenter.CalendarConfig> homeCalendarConfigProvider;

    private Provider<CalendarViewModel> homeCalendarModelProvider;

    private Provider<PartialSyncService> homeCalendarSyncProvider;

    private HomeCalendarComponent(AppComponentImpl appComponentImpl, AppComponent activityComponentImpl, CalendarPresenter.CalendarComponentView componentView) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(componentView);

    }

    /**
     * The config must be assigned before the view model, because the view-model factory captures
     * homeCalendarConfigProvider.
     */
    private void initialize(final CalendarPresenter.CalendarComponentView componentView) {
      this.homeCalendarViewProvider = DoubleCheck.provider(CalendarViewFactory.create(componentView, activityComponentImpl.contextProvider));
      this.homeCalendarConfigProvider = DoubleCheck.provider(CalendarConfigFactory.create(componentView));
      this.homeCalendarModelProvider = DoubleCheck.provider(CalendarViewModel_Factory.create(appComponentImpl.stateStoreProvider, homeCalendarConfigProvider));
      // The sync service depends only on the app context, yet it is still cached per calendar
      // component, not app-wide.
      this.homeCalendarSyncProvider = DoubleCheck.provider(PartialSyncServiceProvider.create(appComponentImpl.context));
    }

    /**
     * Creates a new instance on every call. The view inside it is the memoized one, so repeated
     * presenters share one calendar view.
     */
    private MyCalendarPresenter newCalendarDataSource() {
      return new MyCalendarPresenter(homeCalendarViewProvider.get(), activityComponentImpl.activityEventsProvider.get());
    }

    /**
     * Pulls the current instances from the app providers at call time. Whether these are shared or
     * fresh depends on how each provider is scoped in the app component.
     */
    private CalendarDayLoader newCalendarPresenterDeps() {
      return new CalendarDayLoader(appComponentImpl.dailyProgressLoaderProvider.get(), appComponentImpl.sleepModelFeature.get(), appComponentImpl.homeFeatureProvider.get(), appComponentImpl.fertilityManagerProvider.get(), appComponentImpl.stateStoreProvider.get());
    }

    private FertilityCalendarRepository newCalendarModelDeps() {
      return new FertilityCalendarRepository(appComponentImpl.fertilityManagerProvider.get());
    }

    /**
     * Every call builds a new CalendarPresenter. Its data source and dependency holders are new
     * too, while the view model and sync service are shared across calls.
     */
    @Override
    public CalendarPresenter presenter() {
      // activityEventsProvider.get() is called here and again in newCalendarDataSource(). Both
      // receive the same object only if that provider is scoped.
      return CalendarPresenter_Factory.create(appComponentImpl.stateStoreProvider.get(), newCalendarDataSource(), newCalendarPresenterDeps(), newCalendarModelDeps(), homeCalendarModelProvider.get(), activityComponentImpl.activityEventsProvider.get(), homeCalendarSyncProvider.get());
    }
  }

  /**
   * Builder for the calendar subcomponent. Unlike the sync builder, the component view is
   * required: build() throws IllegalStateException when module() was never called.
   */
  private static final class ActivitySyncComponent implements CalendarPresenter.CalendarSubcomponent.CalendarSubcomponentBuilder {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private CalendarPresenter.CalendarComponentView module;

    private ActivitySyncComponent(AppComponentImpl appComponentImpl,
        AppComponent activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public ActivitySyncComponent componentView(CalendarPresenter.CalendarComponentView componentView) {
      // Null is rejected immediately, so the build() check only fires when module() was skipped
      // entirely.
      this.module = Preconditions.checkNotNull(componentView);
      return this;
    }

    @Override
    public CalendarPresenter.CalendarSubcomponent build() {
      Preconditions.checkBuilderRequirement(module, CalendarPresenter.CalendarComponentView.class);
      return new HomeCalendarComponent(appComponentImpl, activityComponentImpl, module);
    }
  }

  /**
   * Scope for the sleep goal screen. It reuses the generic GoalScreen presenter and view types,
   * and the sleep-specific part comes only from the repository provider.
   */
  private static final class SleepGoalComponentImpl implements SleepGoalScreen.Component {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private final SleepGoalComponentImpl sleepGoalComponentImpl = this;

    private Provider<SleepGoalPresenterFactory> sleepGoalRepositoryProvider;

    private Provider<GoalScreen.GoalScreenPresenter> sleepGoalPresenterProvider;

    private Provider<GoalView> sleepGoalViewProvider;

    private Provider<Link<GoalScreen.GoalScreenPresenter, GoalView>> sleepGoalMvpProvider;

    private SleepGoalComponentImpl(AppComponentImpl appComponentImpl,
        AppComponent activityComponentImpl, SleepGoalScreen.Module module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final SleepGoalScreen.Module module) {
      // Unscoped: each get() delegates to SleepGoalPresenterProviderFactory with no caching here.
      // The memoized presenter below means it is requested once per component in practice.
      this.sleepGoalRepositoryProvider = SleepGoalPresenterProviderFactory.create(appComponentImpl.sleepGoalManagerProvider);
      this.sleepGoalPresenterProvider = DoubleCheck.provider(GoalScreenFactory.create(module, activityComponentImpl.contextProvider, sleepGoalRepositoryProvider));
      this.sleepGoalViewProvider = DoubleCheck.provider(GoalViewFactory.create(module, activityComponentImpl.contextProvider));
      this.sleepGoalMvpProvider = DoubleCheck.provider(SleepMvpFactory.create(module, sleepGoalPresenterProvider, sleepGoalViewProvider));
    }

    @Override
    public Link<GoalScreen.GoalScreenPresenter, GoalView> mvp() {
      return sleepGoalMvpProvider.get();
    }
  }

  /**
   * Scope for editing an activity. Its link is typed with AddActivityScreen.AddActivityPresenter,
   * so add and edit screens are interchangeable wherever that Link type is expected.
   */
  private static final class EditActivityComponentImpl implements EditActivityScreen.Component {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private final EditActivityComponentImpl editActivityComponentImpl = this;

    private Provider<EditActivityPresenterCreator> editActivityPresenterProvider;

    private Provider<AddEditActivityView> editActivityViewProvider;

    private Provider<Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView>> editActivityMvpProvider;

    private EditActivityComponentImpl(AppComponentImpl appComponentImpl,
        AppComponent activityComponentImpl, EditActivityScreen.EditActivityModule module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final EditActivityScreen.EditActivityModule module) {
      // This argument list is the same as in AddActivityComponent. Keep the two in step if either
      // factory's signature changes.
      this.editActivityPresenterProvider = EditActivityPresenterFactory.create(activityComponentImpl.contextProvider, appComponentImpl.stateStoreProvider, appComponentImpl.userCustomActivityRepositoryProvider, appComponentImpl.customActivityRepositoryProvider, appComponentImpl.userRepositoryProvider, appComponentImpl.wellnessRepositoryProvider);
      this.editActivityViewProvider = DoubleCheck.provider(AddEditActivityViewFactory.create(module, activityComponentImpl.contextProvider));
      this.editActivityMvpProvider = DoubleCheck.provider(AddEditActivityPresenterFactory.create(module, editActivityPresenterProvider, editActivityViewProvider));
    }

    @Override
    public Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView> mvp() {
      return editActivityMvpProvider.get();
    }
  }

  /**
   * Scope for adding a manual meditation. It is the counterpart of
   * AddEditManualMeditationComponentImpl, and both produce the same Link type.
   */
  private static final class ManualMeditationComponentImpl implements AddManualMeditationScreen.AddManualMeditationComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private final ManualMeditationComponentImpl manualMeditationComponentImpl = this;

    private Provider<AddEditManualMeditationView> manualViewProvider;

    private Provider<AddManualMeditationPresenterDependencies> manualPresenterProvider;

    private Provider<Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView>> manualMvpProvider;

    private ManualMeditationComponentImpl(AppComponentImpl appComponentImpl,
        AppComponent activityComponentImpl, AddManualMeditationScreen.AddManualMeditationModule module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final AddManualMeditationScreen.AddManualMeditationModule module) {
      // The view is created before the presenter dependencies. The link factory takes the view
      // provider first, then the presenter provider.
      this.manualViewProvider = DoubleCheck.provider(AddManualMeditationViewFactory.create(module, activityComponentImpl.contextProvider));
      // userConfigRepository comes before meditationSessionRepositoryProvider here, but the order
      // is reversed in ManualMeditationSessionFactory. Each list follows its own create()
      // signature.
      this.manualPresenterProvider = ManualMeditationFactory.create(activityComponentImpl.contextProvider, appComponentImpl.stateStoreProvider, appComponentImpl.userConfigRepository, appComponentImpl.fitSubscriptionManagerProvider, appComponentImpl.meditationServiceProvider, appComponentImpl.wellnessRepositoryProvider);
      this.manualMvpProvider = DoubleCheck.provider(AddManualMeditationPresenterFactory.create(module, manualViewProvider, manualPresenterProvider));
    }

    @Override
    public Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView> mvp() {
      return manualMvpProvider.get();
    }
  }

  /**
   * Scope for the manual meditation screen reached through ManualScreen. It shares view and
   * presenter types with the add screen but uses its own factories.
   */
  private static final class AddEditManualMeditationComponentImpl implements ManualScreen.Component {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private final AddEditManualMeditationComponentImpl addEditManualMeditationComponentImpl = this;

    private Provider<AddEditManualMeditationView> addEditManualViewProvider;

    private Provider<ManualMeditationSessionDependencies> manualPresenterProvider;

    private Provider<Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView>> manualMvpProvider;

    private AddEditManualMeditationComponentImpl(AppComponentImpl appComponentImpl,
        AppComponent activityComponentImpl, ManualScreen.Module module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final ManualScreen.Module module) {
      this.addEditManualViewProvider = DoubleCheck.provider(AddEditManualViewFactory.create(module, activityComponentImpl.contextProvider));
      // The argument order differs from ManualMeditationFactory: the session repository comes
      // before user config. Do not copy argument lists between the two.
      this.manualPresenterProvider = ManualMeditationSessionFactory.create(activityComponentImpl.contextProvider, appComponentImpl.stateStoreProvider, appComponentImpl.fitSubscriptionManagerProvider, appComponentImpl.userConfigRepository, appComponentImpl.meditationServiceProvider, appComponentImpl.wellnessRepositoryProvider);
      this.manualMvpProvider = DoubleCheck.provider(AddEditManualMvpFactory.create(module, addEditManualViewProvider, manualPresenterProvider));
    }

    @Override
    public Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView> mvp() {
      return manualMvpProvider.get();
    }
  }

  /**
   * Scope for the menstrual cycle log screen. The presenter creator is built from the fertility
   * manager alone.
   */
  private static final class MenstrualCycleLogComponentImpl implements MenstrualCycleLogScreen.Component {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private final MenstrualCycleLogComponentImpl menstrualCycleLogComponentImpl = this;

    private Provider<MenstrualCyclePresenterCreator> cycleLogDaoProvider;

    private Provider<MenstrualCycleLogScreen.MenstrualCyclePresenter> cycleLogPresenterProvider;

    private Provider<MenstrualCycleLogView> cycleLogViewProvider;

    private Provider<Link<MenstrualCycleLogScreen.MenstrualCyclePresenter, MenstrualCycleLogView>> cycleLogMvpProvider;

    private MenstrualCycleLogComponentImpl(AppComponentImpl appComponentImpl,
        AppComponent activityComponentImpl, MenstrualCycleLogScreen.MenstrualCycleModule module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final MenstrualCycleLogScreen.MenstrualCycleModule module) {
      // Unscoped, but it is only consumed by the memoized presenter provider, so one creator is
      // requested per component.
      this.cycleLogDaoProvider = MenstrualCalendarPresenterProvider.create(appComponentImpl.fertilityManagerProvider);
      this.cycleLogPresenterProvider = DoubleCheck.provider(MenstrualCyclePresenterFactory.create(module, activityComponentImpl.contextProvider, cycleLogDaoProvider));
      this.cycleLogViewProvider = DoubleCheck.provider(MenstrualCycleLogViewFactory.create(module, activityComponentImpl.contextProvider));
      this.cycleLogMvpProvider = DoubleCheck.provider(MenstrualCycleMvpFactory.create(module, cycleLogPresenterProvider, cycleLogViewProvider));
    }

    @Override
    public Link<MenstrualCycleLogScreen.MenstrualCyclePresenter, MenstrualCycleLogView> mvp() {
      return cycleLogMvpProvider.get();
    }
  }

  /**
   * Scope for the meditation goal screen. It follows the same shape as the activity and sleep goal
   * components but draws on the meditation repository.
   */
  private static final class MeditationGoalComponentImpl implements MeditationGoalScreen.Component {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private final MeditationGoalComponentImpl meditationGoalComponentImpl = this;

    private Provider<MeditationPresenterProvider> goalRepositoryProvider;

    private Provider<GoalScreen.GoalScreenPresenter> goalPresenterProvider;

    private Provider<GoalView> goalViewProvider;

    private Provider<Link<GoalScreen.GoalScreenPresenter, GoalView>> goalMvpProvider;

    private MeditationGoalComponentImpl(AppComponentImpl appComponentImpl,
        AppComponent activityComponentImpl, MeditationGoalScreen.Module module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final MeditationGoalScreen.Module module) {
      this.goalRepositoryProvider = MeditationPresenterProviderFactory.create(appComponentImpl.meditationServiceProvider);
      this.goalPresenterProvider = DoubleCheck.provider(MeditationScreenFactory.create(module, activityComponentImpl.contextProvider, goalRepositoryProvider));
      this.goalViewProvider = DoubleCheck.provider(com.fenrolor.cacao.settings.goals.MeditationViewFactory.create(module, activityComponentImpl.contextProvider));
      this.goalMvpProvider = DoubleCheck.provider(MeditationMvpFactory.create(module, goalPresenterProvider, goalViewProvider));
    }

    @Override
    public Link<GoalScreen.GoalScreenPresenter, GoalView> mvp() {
      return goalMvpProvider.get();
    }
  }

  /**
   * Scope for the main meditation screen. Unlike the goal screens, its presenter is built from app
   * state and a repository without going through the module.
   */
  private static final class MeditationComponent implements MeditationScreen.MeditationComponentProvider {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent activityComponentImpl;

    private final MeditationComponent meditationComponentImpl = this;

    private Provider<MeditationScreen.MeditationPresenter> meditationScreenProvider;

    private Provider<MeditationView> meditationViewProvider;

    private Provider<Link<MeditationScreen.MeditationPresenter, MeditationView>> meditationMvpProvider;

    private MeditationComponent(AppComponentImpl appComponentImpl, AppComponent activityComponentImpl, MeditationScreen.MeditationComponent module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final MeditationScreen.MeditationComponent module) {
      // Memoized per component, so the link and any other consumer in this component share one
      // presenter.
      this.meditationScreenProvider = DoubleCheck.provider(MeditationScreenStateFactory.create(appComponentImpl.stateStoreProvider, activityComponentImpl.contextProvider, appComponentImpl.meditationServiceProvider));
      this.meditationViewProvider = DoubleCheck.provider(MeditationViewFactory.create(module, activityComponentImpl.contextProvider));
      // Needs viewHelperProvider from the activity component, as the user activity screen does.
      // Both must be built from an activity component that has this provider set.
      this.meditationMvpProvider = DoubleCheck.provider(com.fenrolor.cacao.meditation.ui.MeditationPresenterFactory.create(module, activityComponentImpl.viewHelperProvider, meditationScreenProvider, meditationViewProvider));
    }

    @Override
    public Link<MeditationScreen.MeditationPresenter, MeditationView> mvp() {
      return meditationMvpProvider.get();
    }
  }
}
