/*
 * Builds the app's repositories and two services assembled from them, handing every repository
 * factory the one Scheduler given at construction. Most methods just pass that scheduler to the
 * matching factory's create. A few also take another repository they depend on, which must be
 * built first. These form chains such as CustomActivityI18NRepository, then
 * CustomActivityRepository, then UserCustomActivityRepository. provideFirmwareUpdater and
 * provideLeafService take no scheduler and only combine objects given to them. SyncManager2
 * creates this module with Schedulers.immediate(), so in that path each factory receives that
 * scheduler.
 */
package app.sync;

import app.leaf.connect.LeafServiceFactory;

import com.fenrolor.cacao.data.repository.UserDocumentRepository;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.leaf.LeafFwVersionManager;
import com.fenrolor.cacao.leaf.LeafFwVersionManagerFactory;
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

import rx.Scheduler;

public class RepositoryModule2 {
    /**
     * Fixed at construction and shared by every factory call below, so one module instance can't
     * mix schedulers; another scheduler needs another module.
     */
    private final Scheduler scheduler;

    /**
     * Each module instance carries exactly one scheduler, and a caller picks it here, as
     * SyncManager2 does with Schedulers.immediate().
     */
    public RepositoryModule2(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * Each call runs create again, so whether repeated calls give the same repository depends on
     * the factory, not on this module. UserTimelineMessageRepositoryProvider wraps this method and
     * also rejects a null result.
     */
    public UserTimelineMessageRepository provideUserTimelineMessageRepository(UserTimelineMessageRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public AppClientVersionRepository provideAppClientVersionRepository(AppClientVersionRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public CustomActivityI18NRepository provideCustomActivityI18NRepository(CustomActivityI18NRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    /**
     * The i18n repository must exist before this one. When both come from this module, they share
     * the same scheduler.
     */
    public CustomActivityRepository provideCustomActivityRepository(CustomActivityI18NRepository i18NRepo, CustomActivityRepositoryFactory factory) {
        return factory.create(scheduler, i18NRepo);
    }

    public LeafActivityAlertLevelMappingRepository provideLeafActivityAlertLevelMappingRepository(LeafActivityAlertLevelMappingRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public LeafAlarmRepository provideLeafAlarmRepository(LeafAlarmRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    /**
     * Builds the LeafFwVersionManager from the Leaf, firmware-settings and firmware-version
     * repositories and passes no scheduler of its own. Its result is one of the inputs of
     * provideLeafService, so it must be built before that.
     */
    public LeafFwVersionManager provideFirmwareUpdater(LeafRepository leafRepo, LeafFwSettingsRepository leafFwSettingsRepo, LeafFwVersionRepository leafFwVersionRepo, LeafFwVersionManagerFactory factory) {
        return factory.create(leafRepo, leafFwSettingsRepo, leafFwVersionRepo);
    }

    /**
     * The same repository type feeds provideFirmwareUpdater and provideLeafService, and
     * FirmwareDownloader takes one as well.
     */
    public LeafFwSettingsRepository provideLeafFwSettingsRepository(LeafFwSettingsRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public LeafFwVersionRepository provideLeafFwVersionRepository(LeafFwVersionRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public LeafGoalRepository provideLeafGoalRepository(LeafGoalRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public LeafRepository provideLeafRepository(LeafRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    /**
     * Assembles LeafService from ten repositories plus the firmware version manager, passed to the
     * factory in parameter order. UserDocumentRepository and LeafServiceFactory have no provide
     * method in this module, so they must be supplied from elsewhere.
     */
    public LeafService provideLeafService(LeafUserSettingsRepository leafUserSettingsRepository, LeafRepository leafRepository, LeafAlarmRepository leafAlarmRepository, LeafTimerRepository leafTimerRepository, LeafActivityAlertLevelMappingRepository leafActivityAlertLevelMappingRepository, UserDataRepository userDataRepository, AppClientVersionRepository appClientVersionRepository, UserRepository userRepository, LeafFwSettingsRepository leafFwSettingsRepository, LeafFwVersionManager leafFwVersionManager, UserDocumentRepository userDocumentRepository, LeafServiceFactory factory) {
        return factory.create(leafUserSettingsRepository, leafRepository, leafAlarmRepository, leafTimerRepository, leafActivityAlertLevelMappingRepository, userDataRepository, appClientVersionRepository, userRepository, leafFwSettingsRepository, leafFwVersionManager, userDocumentRepository);
    }

    public LeafTimelineMessageDescriptionI18nRepository provideLeafTimelineMessageDescriptionI18nRepository(LeafTimelineMessageDescriptionI18nRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    /**
     * Depends on the description i18n repository built by the method above, the same pattern as
     * the custom activity pair.
     */
    public LeafTimelineMessageRepository provideLeafTimelineMessageRepository(LeafTimelineMessageDescriptionI18nRepository i18NRepo, LeafTimelineMessageRepositoryFactory factory) {
        return factory.create(scheduler, i18NRepo);
    }

    public LeafTimerRepository provideLeafTimerRepository(LeafTimerRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public LeafUserSettingsRepository provideLeafUserSettingsRepository(LeafUserSettingsRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public ModeSegmentRepository provideModeSegmentRepository(ModeSegmentRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public MovementSegmentRepository provideMovementSegmentRepository(MovementSegmentRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public PeriodRepository providePeriodRepository(PeriodRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public SleepSegmentRepository provideSleepSegmentRepository(SleepSegmentRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public StepSegmentRepository provideStepSegmentRepository(StepSegmentRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public UserConfigRepository provideUserConfigRepository(UserConfigRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    /**
     * Last link of the custom activity chain: it needs CustomActivityRepository, which itself
     * needs CustomActivityI18NRepository.
     */
    public UserCustomActivityRepository provideUserCustomActivityRepository(CustomActivityRepository customActivityRepository, UserCustomActivityRepositoryFactory factory) {
        return factory.create(scheduler, customActivityRepository);
    }

    public UserDataRepository provideUserDataRepository(UserDataRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public UserRepository provideUserRepository(UserRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    public UserSegmentRepository provideUserSegmentRepository(UserSegmentRepositoryFactory factory) {
        return factory.create(scheduler);
    }

    /**
     * UserStateRepositoryProvider wraps this method and turns a null result into an exception.
     */
    public UserStateRepository provideUserStateRepository(UserStateRepositoryFactory factory) {
        return factory.create(scheduler);
    }
}
