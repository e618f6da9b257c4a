package app.di;

import app.di2.ApiModule;
import calendar.CalendarConfigFactory;
import app.home.calendar.CalendarDayLoader;
import app.home.calendar.CalendarPresenter;
import app.home.calendar.CalendarPresenter_Factory;
import app.home.calendar.CalendarViewFactory;
import app.home.calendar.CalendarViewModel;
import app.home.calendar.CalendarViewModel_Factory;
import app.home.calendar.FertilityCalendarRepository;
import app.home.calendar.MyCalendarPresenter;
import com.fenrolor.cacao.DeviceStateMachineModule;
import com.fenrolor.cacao.activity.screen.AddActivityPresenterCreator;
import com.fenrolor.cacao.activity.screen.AddActivityPresenterFactory;
import com.fenrolor.cacao.activity.screen.AddActivityScreen;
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
import com.fenrolor.cacao.datasync.provider.BriteDatabaseProvider;
import com.fenrolor.cacao.datasync.provider.sync.client.PartialSyncService;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogScreen;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogView;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogViewFactory;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleMvpFactory;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCyclePresenterCreator;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCyclePresenterFactory;
import com.fenrolor.cacao.hydration.HydrationModule;
import com.fenrolor.cacao.meditation.meditation.manual.AddEditManualMeditationView;
import com.fenrolor.cacao.meditation.meditation.manual.AddEditManualMvpFactory;
import com.fenrolor.cacao.meditation.meditation.manual.AddEditManualViewFactory;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationPresenterDependencies;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationPresenterFactory;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationScreen;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationViewFactory;
import com.fenrolor.cacao.meditation.meditation.manual.ManualMeditationSession;
import com.fenrolor.cacao.meditation.meditation.manual.ManualScreen;
import com.fenrolor.cacao.meditation.ui.MeditationPresenterFactory;
import com.fenrolor.cacao.meditation.ui.MeditationScreen;
import com.fenrolor.cacao.meditation.ui.MeditationScreenStateFactory;
import com.fenrolor.cacao.meditation.ui.MeditationView;
import com.fenrolor.cacao.meditation.ui.MeditationViewFactory;
import com.fenrolor.cacao.model.repository.RepositoryModule;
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
import com.fenrolor.cacao.settings.goals.MeditationGoalViewFactory;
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
import com.fenrolor.cacao.util.view.Link;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import app.goal.di.SleepMergeModule;
import app.inject.StartupTaskFactory;
import app.meditation.di.ManualMeditationFactory;
import app.meditation.di.ManualMeditationSessionFactory;
import fertility.calendar.MenstrualCalendarPresenterProvider;
import javax.inject.Provider;
import reminders.SensorModule;
import sleep.SleepModule;
import app.stress.di.StressModule;
import app.sync.PartialSyncServiceProvider;
import timeline.TimelineFactory;

/**
 * Wires the app-wide component and the per-screen subcomponents. Every subcomponent keeps
 * references to the app component and the activity component it was built from, so objects it
 * creates can reach both app-level and activity-level bindings.
 */
public final class DaggerAppComponent {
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

    private meditation.StorageModule bluetoothModule;

    private RepositoryModule repositoryModule;

    private HydrationModule hydrationModule;

    private DfuModule sleepModule;

    private SensorModule sensorModule;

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
    public AppComponent build() {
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
        this.bluetoothModule = new meditation.StorageModule();
      }
      Preconditions.checkBuilderRequirement(repositoryModule, RepositoryModule.class);
      if (hydrationModule == null) {
        this.hydrationModule = new HydrationModule();
      }
      if (sleepModule == null) {
        this.sleepModule = new DfuModule();
      }
      if (sensorModule == null) {
        this.sensorModule = new SensorModule();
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

    private final ActivityComponentImpl activityComponentImpl;

    private BtSyncPresenter.BtSyncModule module;

    private BtSyncComponentBuilder(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl) {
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

    private final ActivityComponentImpl activityComponentImpl;

    private final BtSyncComponentImpl btSyncComponentImpl = this;

    private Provider<BtSyncView> btSyncViewProvider;

    private Provider<SyncController> btSyncPresenterProvider;

    private Provider<BtSyncPresenter> btSyncFactoryProvider;

    private Provider<Link<BtSyncView.Presenter, BtSyncView>> btSyncMvpProvider;

    private BtSyncComponentImpl(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl, BtSyncPresenter.BtSyncModule module) {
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
      this.btSyncPresenterProvider = SyncController_Factory.create(appComponentImpl.context, appComponentImpl.stateStoreProvider, appComponentImpl.sleepInputFeature, appComponentImpl.springRepository, appComponentImpl.leafRepository, appComponentImpl.leafService);
      this.btSyncFactoryProvider = BtSyncPresenter_Factory.create(activityComponentImpl.contextProvider, btSyncPresenterProvider, activityComponentImpl.sessionProvider, activityComponentImpl.activityEventsProvider);
      this.btSyncMvpProvider = DoubleCheck.provider(BtSyncModule_MvpFactory.create(module, btSyncViewProvider, btSyncFactoryProvider));
    }

    @Override
    public Link<BtSyncView.Presenter, BtSyncView> mvp() {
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

    private final ActivityComponentImpl activityComponentImpl;

    private final UserActivityComponent userActivityComponentImpl = this;

    private Provider<UserActivityPresenterCreator> userActivityPresenterProvider;

    private Provider<UserActivityView> userActivityViewProvider;

    private Provider<Link<UserActivityScreen.Presenter, UserActivityView>> userActivityMvpProvider;

    private UserActivityComponent(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl, UserActivityScreen.UserActivityModule userActivityModule) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(userActivityModule);

    }

    private void initialize(final UserActivityScreen.UserActivityModule userActivityModule) {
      // The arguments are positional and must follow the create() signature of
      // UserActivityPresenterCreatorFactory. Some app fields are passed directly rather than as
      // providers.
      this.userActivityPresenterProvider = UserActivityPresenterCreatorFactory.create(appComponentImpl.stateStoreProvider, activityComponentImpl.contextProvider, appComponentImpl.userActivityRepositoryProvider, appComponentImpl.userConfigRepository, appComponentImpl.leafService);
      this.userActivityViewProvider = DoubleCheck.provider(UserActivityViewFactory.create(userActivityModule, activityComponentImpl.contextProvider));
      this.userActivityMvpProvider = DoubleCheck.provider(UserActivityMvpFactory.create(userActivityModule, activityComponentImpl.viewHelperProvider, userActivityPresenterProvider, userActivityViewProvider));
    }

    @Override
    public Link<UserActivityScreen.Presenter, UserActivityView> mvp() {
      return userActivityMvpProvider.get();
    }
  }

  /**
   * Scope for adding an activity. It uses the same AddEditActivityView type as the edit screen,
   * but different factories.
   */
  private static final class AddActivityComponent implements AddActivityScreen.ScreenComponent {
    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final AddActivityComponent addActivityComponentImpl = this;

    private Provider<AddActivityPresenterCreator> addActivityPresenterProvider;

    private Provider<AddEditActivityView> addActivityViewProvider;

    private Provider<Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView>> addActivityMvpProvider;

    private AddActivityComponent(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl, AddActivityScreen.AddActivityModule module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final AddActivityScreen.AddActivityModule module) {
      // The argument list matches EditActivityPresenterFactory exactly, so the add and edit
      // presenters see the same repositories.
      this.addActivityPresenterProvider = AddActivityPresenterFactory.create(activityComponentImpl.contextProvider, appComponentImpl.stateStoreProvider, appComponentImpl.bindProfileRepositoryProvider, appComponentImpl.bindCustomActivityRepositoryProvider, appComponentImpl.bindUserRepositoryProvider, appComponentImpl.wellnessRepositoryProvider);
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

    private final ActivityComponentImpl activityComponentImpl;

    private final ActivityGoalComponent activityGoalComponentImpl = this;

    private Provider<ActivityPresenterProvider> activityGoalRepositoryProvider;

    private Provider<GoalScreen.GoalScreenPresenter> activityGoalPresenterProvider;

    private Provider<GoalView> activityGoalViewProvider;

    private Provider<Link<GoalScreen.GoalScreenPresenter, GoalView>> activityGoalMvpProvider;

    private ActivityGoalComponent(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl, ActivityGoalScreen.Module module) {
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

    private final ActivityComponentImpl activityComponentImpl;

    private final HomeCalendarComponent homeCalendarComponentImpl = this;

    private Provider<MyCalendarView> homeCalendarViewProvider;

    private Provider<CalendarPresenter.CalendarConfig> homeCalendarConfigProvider;

    private Provider<CalendarViewModel> homeCalendarModelProvider;

    private Provider<PartialSyncService> homeCalendarSyncProvider;

    private HomeCalendarComponent(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl, CalendarPresenter.CalendarComponentView componentView) {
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

    private final ActivityComponentImpl activityComponentImpl;

    private CalendarPresenter.CalendarComponentView module;

    private ActivitySyncComponent(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public ActivitySyncComponent module(CalendarPresenter.CalendarComponentView componentView) {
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

    private final ActivityComponentImpl activityComponentImpl;

    private final SleepGoalComponentImpl sleepGoalComponentImpl = this;

    private Provider<SleepGoalPresenterFactory> sleepGoalRepositoryProvider;

    private Provider<GoalScreen.GoalScreenPresenter> sleepGoalPresenterProvider;

    private Provider<GoalView> sleepGoalViewProvider;

    private Provider<Link<GoalScreen.GoalScreenPresenter, GoalView>> sleepGoalMvpProvider;

    private SleepGoalComponentImpl(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl, SleepGoalScreen.Module module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final SleepGoalScreen.Module module) {
      // Unscoped: each get() delegates to SleepGoalPresenterProviderFactory with no caching here.
      // The memoized presenter below means it is requested once per component in practice.
      this.sleepGoalRepositoryProvider = SleepGoalPresenterProviderFactory.create(appComponentImpl.sleepRepositoryProvider);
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

    private final ActivityComponentImpl activityComponentImpl;

    private final EditActivityComponentImpl editActivityComponentImpl = this;

    private Provider<EditActivityPresenterCreator> editActivityPresenterProvider;

    private Provider<AddEditActivityView> editActivityViewProvider;

    private Provider<Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView>> editActivityMvpProvider;

    private EditActivityComponentImpl(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl, EditActivityScreen.EditActivityModule module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final EditActivityScreen.EditActivityModule module) {
      // This argument list is the same as in AddActivityComponent. Keep the two in step if either
      // factory's signature changes.
      this.editActivityPresenterProvider = EditActivityPresenterFactory.create(activityComponentImpl.contextProvider, appComponentImpl.stateStoreProvider, appComponentImpl.bindProfileRepositoryProvider, appComponentImpl.bindCustomActivityRepositoryProvider, appComponentImpl.bindUserRepositoryProvider, appComponentImpl.wellnessRepositoryProvider);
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

    private final ActivityComponentImpl activityComponentImpl;

    private final ManualMeditationComponentImpl manualMeditationComponentImpl = this;

    private Provider<AddEditManualMeditationView> manualViewProvider;

    private Provider<AddManualMeditationPresenterDependencies> manualPresenterProvider;

    private Provider<Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView>> manualMvpProvider;

    private ManualMeditationComponentImpl(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl, AddManualMeditationScreen.AddManualMeditationModule module) {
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
      this.manualPresenterProvider = ManualMeditationFactory.create(activityComponentImpl.contextProvider, appComponentImpl.stateStoreProvider, appComponentImpl.userConfigRepository, appComponentImpl.meditationSessionRepositoryProvider, appComponentImpl.meditationRepositoryProvider, appComponentImpl.wellnessRepositoryProvider);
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

    private final ActivityComponentImpl activityComponentImpl;

    private final AddEditManualMeditationComponentImpl addEditManualMeditationComponentImpl = this;

    private Provider<AddEditManualMeditationView> addEditManualViewProvider;

    private Provider<ManualMeditationSession> manualPresenterProvider;

    private Provider<Link<AddManualMeditationScreen.AddEditManualMeditationPresenter, AddEditManualMeditationView>> manualMvpProvider;

    private AddEditManualMeditationComponentImpl(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl, ManualScreen.Module module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final ManualScreen.Module module) {
      this.addEditManualViewProvider = DoubleCheck.provider(AddEditManualViewFactory.create(module, activityComponentImpl.contextProvider));
      // The argument order differs from ManualMeditationFactory: the session repository comes
      // before user config. Do not copy argument lists between the two.
      this.manualPresenterProvider = ManualMeditationSessionFactory.create(activityComponentImpl.contextProvider, appComponentImpl.stateStoreProvider, appComponentImpl.meditationSessionRepositoryProvider, appComponentImpl.userConfigRepository, appComponentImpl.meditationRepositoryProvider, appComponentImpl.wellnessRepositoryProvider);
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

    private final ActivityComponentImpl activityComponentImpl;

    private final MenstrualCycleLogComponentImpl menstrualCycleLogComponentImpl = this;

    private Provider<MenstrualCyclePresenterCreator> cycleLogDaoProvider;

    private Provider<MenstrualCycleLogScreen.MenstrualCycleLogPresenter> cycleLogPresenterProvider;

    private Provider<MenstrualCycleLogView> cycleLogViewProvider;

    private Provider<Link<MenstrualCycleLogScreen.MenstrualCycleLogPresenter, MenstrualCycleLogView>> cycleLogMvpProvider;

    private MenstrualCycleLogComponentImpl(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl, MenstrualCycleLogScreen.Module module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final MenstrualCycleLogScreen.Module module) {
      // Unscoped, but it is only consumed by the memoized presenter provider, so one creator is
      // requested per component.
      this.cycleLogDaoProvider = MenstrualCalendarPresenterProvider.create(appComponentImpl.fertilityManagerProvider);
      this.cycleLogPresenterProvider = DoubleCheck.provider(MenstrualCyclePresenterFactory.create(module, activityComponentImpl.contextProvider, cycleLogDaoProvider));
      this.cycleLogViewProvider = DoubleCheck.provider(MenstrualCycleLogViewFactory.create(module, activityComponentImpl.contextProvider));
      this.cycleLogMvpProvider = DoubleCheck.provider(MenstrualCycleMvpFactory.create(module, cycleLogPresenterProvider, cycleLogViewProvider));
    }

    @Override
    public Link<MenstrualCycleLogScreen.MenstrualCycleLogPresenter, MenstrualCycleLogView> mvp() {
      return cycleLogMvpProvider.get();
    }
  }

  /**
   * Scope for the meditation goal screen. It follows the same shape as the activity and sleep goal
   * components but draws on the meditation repository.
   */
  private static final class MeditationGoalComponentImpl implements MeditationGoalScreen.Component {
    private final AppComponentImpl appComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final MeditationGoalComponentImpl meditationGoalComponentImpl = this;

    private Provider<MeditationPresenterProvider> goalRepositoryProvider;

    private Provider<GoalScreen.GoalScreenPresenter> goalPresenterProvider;

    private Provider<GoalView> goalViewProvider;

    private Provider<Link<GoalScreen.GoalScreenPresenter, GoalView>> goalMvpProvider;

    private MeditationGoalComponentImpl(AppComponentImpl appComponentImpl,
        ActivityComponentImpl activityComponentImpl, MeditationGoalScreen.Module module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final MeditationGoalScreen.Module module) {
      this.goalRepositoryProvider = MeditationPresenterProviderFactory.create(appComponentImpl.meditationRepositoryProvider);
      this.goalPresenterProvider = DoubleCheck.provider(MeditationScreenFactory.create(module, activityComponentImpl.contextProvider, goalRepositoryProvider));
      this.goalViewProvider = DoubleCheck.provider(MeditationGoalViewFactory.create(module, activityComponentImpl.contextProvider));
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

    private final ActivityComponentImpl activityComponentImpl;

    private final MeditationComponent meditationComponentImpl = this;

    private Provider<MeditationScreen.MeditationPresenter> meditationScreenProvider;

    private Provider<MeditationView> meditationViewProvider;

    private Provider<Link<MeditationScreen.MeditationPresenter, MeditationView>> meditationMvpProvider;

    private MeditationComponent(AppComponentImpl appComponentImpl, ActivityComponentImpl activityComponentImpl, MeditationScreen.Module module) {
      this.appComponentImpl = appComponentImpl;
      this.activityComponentImpl = activityComponentImpl;

      initialize(module);

    }

    private void initialize(final MeditationScreen.Module module) {
      // Memoized per component, so the link and any other consumer in this component share one
      // presenter.
      this.meditationScreenProvider = DoubleCheck.provider(MeditationScreenStateFactory.create(appComponentImpl.stateStoreProvider, activityComponentImpl.contextProvider, appComponentImpl.meditationRepositoryProvider));
      this.meditationViewProvider = DoubleCheck.provider(MeditationViewFactory.create(module, activityComponentImpl.contextProvider));
      // Needs viewHelperProvider from the activity component, as the user activity screen does.
      // Both must be built from an activity component that has this provider set.
      this.meditationMvpProvider = DoubleCheck.provider(MeditationPresenterFactory.create(module, activityComponentImpl.viewHelperProvider, meditationScreenProvider, meditationViewProvider));
    }

    @Override
    public Link<MeditationScreen.MeditationPresenter, MeditationView> mvp() {
      return meditationMvpProvider.get();
    }
  }
}
