/*
 * Central place that constructs the app's repositories and the Leaf service objects. It keeps one
 * Scheduler and hands it to every factory-backed repository, while the other repositories are
 * built directly from an Observable<String> passed in by the caller. The class stores no
 * instances: each method either calls new or delegates to a factory's create. Several methods take
 * repositories returned by other methods here, such as the custom activity, timeline message,
 * firmware manager and Leaf service chains. Whether those dependencies are shared or rebuilt is
 * therefore decided by whoever calls these methods.
 * RepositoryModule_ActivityLevelRepositoryFactory wraps activityLevelRepository as a Provider.
 */
package com.fenrolor.cacao.model.repository;

import app.leaf.connect.LeafServiceFactory;
import app.meditation.MeditationRepository2;
import app.meditation.MeditationRepositoryFactory;

import com.fenrolor.cacao.data.repository.ActivityLevelRepository;
import com.fenrolor.cacao.data.repository.AppVersionRepository;
import com.fenrolor.cacao.data.repository.BottleRepository;
import com.fenrolor.cacao.data.repository.BreastfeedingRepository;
import com.fenrolor.cacao.data.repository.ContentRepository;
import com.fenrolor.cacao.data.repository.DashboardRepository;
import com.fenrolor.cacao.data.repository.DeviceSyncSettingsRepository;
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
import com.fenrolor.cacao.data.repository.SleepSegmentRepositoryEx;
import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.data.repository.UserInfoRepository;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.google.fit.hydration.LiquidIntakeGoogleFitRepository;
import com.fenrolor.cacao.home.DailyProgressLoader;
import com.fenrolor.cacao.home.WeeklyProgressLoader;
import com.fenrolor.cacao.leaf.LeafFwVersionManager;
import com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.model.sync.UserDataRepositoryFactory;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.spring.model.SpringRepository;
import com.fenrolor.cacao.time.model.TimeRepository;

import rx.Observable;
import rx.Scheduler;

public class RepositoryModule {
    /**
     * Passed unchanged to each factory-backed repository, so all of them use this one Scheduler.
     * The repositories built from the Observable<String> never receive it.
     */
    private final Scheduler scheduler;

    public RepositoryModule(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Takes no inputs and returns a fresh InsightRepository on every call.
     */
    public InsightRepository insightsRepository() {
        return new InsightRepository();
    }

    /**
     * Combines the string stream with the daily and weekly progress loaders and the sleep data
     * source. liquidIntakeRepository takes the result as an argument, so changing this constructor
     * affects that repository too.
     */
    public WellnessRepository wellnessRepository(Observable<String> observable, DailyProgressLoader dailyProgressLoader, WeeklyProgressLoader weeklyProgressLoader, SleepDataSource sleepDataSource) {
        return new WellnessRepository(observable, dailyProgressLoader, weeklyProgressLoader, sleepDataSource);
    }

    public ActivityLevelRepository activityLevelRepository(Observable<String> observable) {
        return new ActivityLevelRepository(observable);
    }

    public HeartRateRepository heartRateRepository(Observable<String> observable) {
        return new HeartRateRepository(observable);
    }

    public HydrationGoalRepository hydrationGoalRepository(Observable<String> observable) {
        return new HydrationGoalRepository(observable);
    }

    /**
     * Returns a HydrationRepository built with no arguments. By contrast, hydrationGoalRepository
     * needs the string stream.
     */
    public HydrationRepository hydrationGoalFactorsRepo() {
        return new HydrationRepository();
    }

    public DeviceSyncSettingsRepository deviceSettingsRepository(Observable<String> observable) {
        return new DeviceSyncSettingsRepository(observable);
    }

    public ContentRepository contentRepository(Observable<String> observable) {
        return new ContentRepository(observable);
    }

    /**
     * Built with no arguments, like firmwareRepository and insightsRepository.
     */
    public AppVersionRepository appVersionsRepository() {
        return new AppVersionRepository();
    }

    public DashboardRepository dashboardRepository(Observable<String> observable) {
        return new DashboardRepository(observable);
    }

    public FeedbackMessageRepository feedbackMessageRepository(Observable<String> observable) {
        return new FeedbackMessageRepository(observable);
    }

    public EpmRepository epmRepository(Observable<String> observable) {
        return new EpmRepository(observable);
    }

    public FirmwareRepository firmwareRepository() {
        return new FirmwareRepository();
    }

    public BreastfeedingRepository breastfeedingRepository(Observable<String> observable) {
        return new BreastfeedingRepository(observable);
    }

    public BottleRepository bottleRepository(Observable<String> observable) {
        return new BottleRepository(observable);
    }

    /**
     * Delegates to the factory with the module's scheduler, so the factory supplies any other
     * constructor inputs.
     */
    public ModeSegmentRepository modeSegmentRepository(ModeSegmentRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    /**
     * MovementSegmentRepositoryFactory.create pulls the Context and SqlBrite from its own
     * providers. Only the scheduler comes from here.
     */
    public MovementSegmentRepository movementSegmentRepository(MovementSegmentRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public RemindersRepository remindersRepository(Observable<String> observable) {
        return new RemindersRepository(observable);
    }

    public UserInfoRepository userInfoRepository(Observable<String> observable) {
        return new UserInfoRepository(observable);
    }

    /**
     * Returns the UserDataRepository that leafService later takes as one of its inputs.
     */
    public UserDataRepository userDataRepository(UserDataRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public PeriodEventsRepository eventsRepository(Observable<String> observable) {
        return new PeriodEventsRepository(observable);
    }

    /**
     * Factory-backed and scheduler-driven, separate from sleepSegmentRepositoryEx, which is built
     * from the string stream.
     */
    public SleepSegmentRepository sleepSegmentRepository(SleepSegmentRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public SleepSegmentRepositoryEx sleepSegmentRepositoryEx(Observable<String> observable) {
        return new SleepSegmentRepositoryEx(observable);
    }

    public AppClientVersionRepository appClientVersionRepository(AppClientVersionRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    /**
     * All four inputs are received rather than created, including the WellnessRepository and
     * HydrationGoalRepository. Whether this repository shares them with other users depends on the
     * caller.
     */
    public LiquidIntakeRepository liquidIntakeRepository(Observable<String> observable, LiquidIntakeGoogleFitRepository googleFitLiquidIntakeRepository, HydrationGoalRepository hydrationGoalRepository, WellnessRepository wellnessRepository) {
        return new LiquidIntakeRepository(observable, googleFitLiquidIntakeRepository, hydrationGoalRepository, wellnessRepository);
    }

    /**
     * Package-private, unlike the other methods, so it can only be called from this package.
     */
    MeditationRepository2 meditationService(MeditationRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public QuestionnaireRepository questionnaireRepository(Observable<String> observable) {
        return new QuestionnaireRepository(observable);
    }

    public LegalRepository legalRepository(Observable<String> observable) {
        return new LegalRepository(observable);
    }

    public SpringRepository springRepository(Observable<String> observable) {
        return new SpringRepository(observable);
    }

    public TimeRepository timeRepository(Observable<String> observable) {
        return new TimeRepository(observable);
    }

    public UserTimelineMessageRepository userTimelineMessageRepository(UserTimelineMessageRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public UserSegmentRepository userSegmentRepository(UserSegmentRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public UserStateRepository userStateRepository(UserStateRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public UserConfigRepository userConfigRepository(UserConfigRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    /**
     * PeriodRepositoryFactory.create builds a new PeriodRepository with this scheduler and the
     * Context and SqlBrite its providers return.
     */
    public PeriodRepository periodRepository(PeriodRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public UserRepository userRepository(UserRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public StepSegmentRepository stepSegmentRepository(StepSegmentRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public LeafAlarmRepository leafAlarmRepository(LeafAlarmRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public LeafTimerRepository leafTimerRepository(LeafTimerRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public LeafUserSettingsRepository leafUserSettingsRepository(LeafUserSettingsRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public LeafGoalRepository leafGoalRepository(LeafGoalRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public LeafFwSettingsRepository leafFwSettingsRepository(LeafFwSettingsRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public LeafFwVersionRepository leafFwVersionRepository(LeafFwVersionRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    public LeafActivityAlertLevelMappingRepository leafActivityAlertLevelMappingRepository(LeafActivityAlertLevelMappingRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    /**
     * Needs the CustomActivityI18NRepository first, then passes it with the scheduler to the
     * factory. The order is therefore i18n repository, custom activity repository, and finally
     * userCustomActivityRepository.
     */
    public CustomActivityRepository customActivityRepository(CustomActivityI18NRepository customActivityI18N, CustomActivityRepositoryFactory factory) {
        return factory.create(this.scheduler, customActivityI18N);
    }

    public CustomActivityI18NRepository customActivityI18NRepository(CustomActivityI18NRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    /**
     * Like customActivityRepository, this depends on an i18n repository, here the description one,
     * which must be built before it.
     */
    public LeafTimelineMessageRepository leafTimelineMessageRepository(LeafTimelineMessageDescriptionI18nRepository leafTimelineMessageDescriptionI18n, LeafTimelineMessageRepositoryFactory factory) {
        return factory.create(this.scheduler, leafTimelineMessageDescriptionI18n);
    }

    public LeafTimelineMessageDescriptionI18nRepository leafTimelineMessageDescriptionI18nRepository(LeafTimelineMessageDescriptionI18nRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    /**
     * Last link of the custom activity chain: it takes the CustomActivityRepository built above.
     */
    public UserCustomActivityRepository userCustomActivityRepository(CustomActivityRepository customActivityRepository, UserCustomActivityRepositoryFactory factory) {
        return factory.create(this.scheduler, customActivityRepository);
    }

    /**
     * Returns the LeafRepository that leafDataLayerService and leafService both take as input.
     */
    public LeafRepository leafRepository(LeafRepositoryFactory factory) {
        return factory.create(this.scheduler);
    }

    /**
     * Despite the method name, this returns the LeafFwVersionManager. It is built from the Leaf,
     * firmware settings and firmware version repositories, and its result is one of leafService's
     * inputs.
     */
    public LeafFwVersionManager leafDataLayerService(LeafRepository leafRepository, LeafFwSettingsRepository leafFwSettingsRepository, LeafFwVersionRepository leafFwVersionRepository, LeafFwVersionManagerFactory factory) {
        return factory.create(leafRepository, leafFwSettingsRepository, leafFwVersionRepository);
    }

    /**
     * Forwards eleven collaborators to LeafServiceFactory.create in the same order as the
     * parameters, so a change to one parameter list has to be mirrored in the other. It depends on
     * leafDataLayerService and userDocumentRepository having been built first.
     */
    public LeafService leafService(LeafUserSettingsRepository leafUserSettingsRepository, LeafRepository leafRepository, LeafAlarmRepository leafAlarmRepository, LeafTimerRepository leafTimerRepository, LeafActivityAlertLevelMappingRepository leafActivityAlertLevelMappingRepository, UserDataRepository userDataRepository, AppClientVersionRepository appClientVersionRepository, UserRepository userRepository, LeafFwSettingsRepository leafFwSettingsRepository, LeafFwVersionManager leafFwVersionManager, UserDocumentRepository userDocumentRepository, LeafServiceFactory factory) {
        return factory.create(leafUserSettingsRepository, leafRepository, leafAlarmRepository, leafTimerRepository, leafActivityAlertLevelMappingRepository, userDataRepository, appClientVersionRepository, userRepository, leafFwSettingsRepository, leafFwVersionManager, userDocumentRepository);
    }

    public InAppContentRepository inAppContentRepository(Observable<String> observable) {
        return new InAppContentRepository(observable);
    }

    /**
     * Built from the string stream; leafService receives the result.
     */
    public UserDocumentRepository userDocumentRepository(Observable<String> observable) {
        return new UserDocumentRepository(observable);
    }
}
