/*
 * Declares accessors for the program's services: data repositories, web services, device and leaf
 * helpers, startup tasks, and factories for screen-level objects. Most methods take no argument
 * and return one dependency. Two methods take a parameter and build an object from it:
 * appComponent takes a RepositoryModule2 and screenComponentFactory takes an ActivityScope. The
 * default getStartupHelper stands outside these bindings.
 */
package app.di;

import app.dashboard.HomeViewModelFactory;
import app.firmware.SyncEventRecorderFactory;
import app.fertility.FertilityManager;
import app.inject.StartupTask;
import app.leaf.connect.DeviceConnectionPresenterFactory;
import app.leaf.connect.LeafConnection;
import app.meditation.MeditationRepository2;
import app.reminder.ReminderService;
import app.state.StateStore;
import app.sync.RepositoryModule2;
import app.location.timezone.TimeZoneHistoryRepository;

import auth.AuthManager;

import com.fenrolor.cacao.data.repository.ActivityLevelRepository;
import com.fenrolor.cacao.data.repository.BottleRepository;
import com.fenrolor.cacao.data.repository.BreastfeedingRepository;
import com.fenrolor.cacao.data.repository.ContentRepository;
import com.fenrolor.cacao.data.repository.DashboardRepository;
import com.fenrolor.cacao.data.repository.EpmRepository;
import com.fenrolor.cacao.data.repository.FeedbackMessageRepository;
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
import com.fenrolor.cacao.device.DeviceStateMachine;
import com.fenrolor.cacao.device.FirmwareUpdateService;
import com.fenrolor.cacao.hydration.tailoredgoal.TailoredGoalCalculator;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.repository.LeafFwVersionRepository;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.LeafUserSettingsRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.model.repository.UserConfigRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.model.repository.UserRepositoryFactory;
import com.fenrolor.cacao.model.repository.UserSegmentRepository;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputDateScreenFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputEditScreenFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputService;
import com.fenrolor.cacao.sleep.sleepinput.SleepInteractor;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.spring.model.SpringService;
import com.fenrolor.cacao.stress.StressRepository;
import com.fenrolor.cacao.util.DownloadRequestFactory;
import com.fenrolor.cacao.web.service.DiagnosticsWebService;
import com.fenrolor.cacao.web.service.FcmWebService;
import com.fenrolor.cacao.web.service.SpringWebService;
import com.fenrolor.cacao.web.service.SyncWebService;
import com.fenrolor.cacao.web.service.TokenWebService;
import com.fenrolor.cacao.web.service.UserDataWebService;

import java.util.Set;

public interface AppComponent2 {
    /**
     * StateStore is the type that AppModule.provideGateway builds by passing the module's State to
     * StateStoreFactory.create.
     */
    StateStore stateStore();

    StressRepository stressRepository();

    FirmwareUpdateService firmwareUpdateService();

    AuthManager authManager();

    PeriodEventsRepository periodEventsRepository();

    ContentRepository contentRepository();

    /**
     * A Set defines no iteration order, so code that runs these tasks must not rely on any
     * sequence among them, and it must also handle an empty set.
     */
    Set<StartupTask> startupTasks();

    /**
     * The returned AppComponent is configured by the RepositoryModule2 passed in. Callers holding
     * different modules should not expect to share one AppComponent or its repositories.
     */
    AppComponent appComponent(RepositoryModule2 module);

    DiagnosticsWebService diagnosticsWebService();

    SpringService springService();

    SpringWebService springWebService();

    LeafUserSettingsRepository leafUserSettingsRepository();

    LegalRepository legalRepository();

    DeviceStateMachine deviceStateMachine();

    UserDataWebService userDataWebService();

    HydrationGoalRepository hydrationGoalRepository();

    BreastfeedingRepository breastfeedingRepository();

    SpringRepository springRepository();

    HeartRateRepository heartRateRepository();

    SyncEventRecorderFactory syncEventRecorderFactory();

    UserConfigRepositoryFactory userConfigRepositoryFactory();

    /**
     * Exposed alongside userConfigRepositoryFactory; whether the two give the same instance is
     * decided by the bindings behind this interface, not by the interface itself.
     */
    UserConfigRepository userConfigRepository();

    ReminderService reminderService();

    UserCustomActivityRepository userCustomActivityRepository();

    FcmWebService fcmWebService();

    UserRepositoryFactory userRepositoryFactory();

    DownloadRequestFactory downloadRequestFactory();

    /**
     * Exposed alongside userRepositoryFactory; as with the config repository, this interface does
     * not say whether the two share one instance.
     */
    UserRepository userRepository();

    InsightRepository insightRepository();

    TokenWebService tokenWebService();

    RemindersRepository remindersRepository();

    UserInfoRepository userInfoRepository();

    FeedbackMessageRepository feedbackMessageRepository();

    SyncWebService syncWebService();

    SleepInteractor sleepInteractor();

    SleepInputService sleepInputService();

    HydrationRepository hydrationRepository();

    LiquidIntakeRepository liquidIntakeRepository();

    QuestionnaireRepository questionnaireRepository();

    DashboardRepository dashboardRepository();

    /**
     * Takes no ActivityScope, unlike screenComponentFactory; the same holds for
     * sleepInputDateScreenFactory and homeViewModelFactory.
     */
    SleepInputEditScreenFactory sleepInputEditScreenFactory();

    ActivityLevelRepository activityLevelRepository();

    UserDocumentRepository userDocumentRepository();

    WellnessRepository wellnessRepository();

    UserDataRepository userDataRepository();

    FertilityManager fertilityManager();

    UserSegmentRepository userSegmentRepository();

    TimeZoneHistoryRepository timeZoneHistoryRepository();

    DeviceConnectionPresenterFactory deviceConnectionPresenterFactory();

    LeafService leafService();

    LeafRepository leafRepository();

    /**
     * Takes the ActivityScope type from which ActivityFactory, ContextFactory,
     * ActivityLifecycleFactory, PreferencesFactory and SyncViewModelFactory read their activity,
     * context, lifecycle, SyncEventRecorder and ComponentFactory.
     */
    ScreenComponentFactory screenComponentFactory(ActivityScope scope);

    EpmRepository epmRepository();

    LeafFwVersionRepository leafFwVersionRepository();

    InAppContentRepository inAppContentRepository();

    SleepInputDateScreenFactory sleepInputDateScreenFactory();

    BottleRepository bottleRepository();

    HomeViewModelFactory homeViewModelFactory();

    TailoredGoalCalculator tailoredGoalCalculator();

    MeditationRepository2 mMeditationRepository();

    LeafConnection leafConnection();

    /** Not a Dagger binding (Dagger ignores default methods): see StartupHelper. */
    default StartupHelper getStartupHelper() {
        // Creates a new StartupHelper on every call, so two calls never return the same object;
        // callers that keep state in it must hold on to one reference.
        return new StartupHelper();
    }
}
