package app.di;

import com.fenrolor.cacao.home.HomePresenterBuilder;
import com.fenrolor.cacao.home.HomePresenterBuilderFactory;
import com.fenrolor.cacao.home.HomePresenterFactory;
import com.fenrolor.cacao.home.HomeScreen.HomeComponent;
import com.fenrolor.cacao.home.HomeScreen.HomeModule;
import com.fenrolor.cacao.home.HomeScreen.HomePresenter;
import com.fenrolor.cacao.home.HomeView;
import com.fenrolor.cacao.home.HomeViewFactory;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExercisePresenterFactory;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExerciseScreen.BreathingExerciseComponent;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExerciseScreen.BreathingExerciseModule;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExerciseScreen.BreathingExercisePresenter;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExerciseView;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingModuleProvidePresenterFactory;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingModuleProvideViewFactory;
import com.fenrolor.cacao.meditation.list.ui.MeditationListScreen;
import com.fenrolor.cacao.meditation.list.ui.MeditationListScreen.Component;
import com.fenrolor.cacao.meditation.list.ui.MeditationListScreen.ViewModule;
import com.fenrolor.cacao.meditation.list.ui.MeditationsListView;
import com.fenrolor.cacao.meditation.list.ui.ModulePresenterFactory;
import com.fenrolor.cacao.meditation.list.ui.ModuleViewFactory;
import com.fenrolor.cacao.meditation.list.ui.PresenterFactory;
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
import com.fenrolor.cacao.settings.legal.LegalScreen;
import com.fenrolor.cacao.settings.legal.LegalScreen.LegalComponent;
import com.fenrolor.cacao.settings.legal.LegalScreen.LegalModule;
import com.fenrolor.cacao.settings.legal.LegalView;
import com.fenrolor.cacao.settings.legal.LegalViewFactory;
import com.fenrolor.cacao.settings.profile.ProfileMvpPresenterFactory;
import com.fenrolor.cacao.settings.profile.ProfilePresenterFactory;
import com.fenrolor.cacao.settings.profile.ProfileScreen.ProfileComponent;
import com.fenrolor.cacao.settings.profile.ProfileScreen.ProfileModule;
import com.fenrolor.cacao.settings.profile.ProfileScreen.ProfilePresenter;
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
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewScreen;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewScreen.SleepOverviewComponent;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewScreen.SleepOverviewModule;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewView;
import com.fenrolor.cacao.util.view.Link;

import di.factory.MeditationBreathingFactory;
import dagger.internal.DoubleCheck;
import energy.EnergyCalculatorFactory;
import integrations.IntegrationsPresenterFactory_Factory;
import javax.inject.Provider;
import meditation.MeditationPresenterFactory_Factory;

// The nested subcomponents that each build one screen's presenter, view and MVP link from the
// application component and the parent component. Used here but declared elsewhere in the class:
//   private static final class AppComponentImpl
//   private static final class AppComponent
//   SleepOverviewSubcomponent.initialize(SleepOverviewModule module)
public final class DaggerAppComponent {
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
      this.presenterProvider = HomePresenterBuilderFactory.create(appComponent.contextProvider, appComponentImpl.homeDataProvider, appComponent.viewHelperProvider, appComponentImpl.wellnessRepositoryProvider, appComponentImpl.userDocumentRepository);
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
      this.presenterProvider = DoubleCheck.provider(ReproductiveHealthPresenterCreator.create(appComponent.contextProvider, appComponentImpl.reproductiveHealthServiceProvider));
      this.viewProvider = DoubleCheck.provider(ReproductiveHealthViewFactory.create(reproductiveHealthModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(ReproductiveHealthPresenterFactory.create(reproductiveHealthModule, presenterProvider, viewProvider));
    }

    @Override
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

    private Provider<ProfilePresenter> presenterProvider;

    private Provider<ProfileView> viewProvider;

    private Provider<Link<ProfilePresenter, ProfileView>> mvpProvider;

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
      this.presenterProvider = DoubleCheck.provider(ProfilePresenterFactory.create(appComponent.contextProvider, appComponentImpl.userRepository, appComponentImpl.userConfigRepository, appComponentImpl.userWebService, appComponentImpl.userInfoRepository));
      this.viewProvider = DoubleCheck.provider(ProfileViewFactory.create(profileModule, appComponent.contextProvider));
      this.mvpProvider = DoubleCheck.provider(ProfileMvpPresenterFactory.create(profileModule, presenterProvider, viewProvider));
    }

    @Override
    public Link<ProfilePresenter, ProfileView> mvp() {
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
      this.presenterProvider = MeditationPresenterFactory_Factory.create(appComponent.contextProvider, appComponentImpl.exerciseServiceProvider, appComponentImpl.exerciseSessionProvider, EnergyCalculatorFactory.create(), appComponentImpl.userConfigRepository, appComponentImpl.utilProvider, appComponentImpl.meditationServiceProvider, appComponentImpl.exerciseTrackerProvider, appComponentImpl.leafService, appComponentImpl.wellnessRepositoryProvider);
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
      this.presenterProvider = MeditationBreathingFactory.create(appComponent.contextProvider, appComponentImpl.exerciseServiceProvider, appComponentImpl.exerciseSessionProvider, appComponentImpl.userConfigRepository, appComponentImpl.utilProvider, appComponentImpl.exerciseTrackerProvider, appComponentImpl.meditationServiceProvider, appComponentImpl.leafService, appComponentImpl.wellnessRepositoryProvider);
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
      this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(appComponent.contextProvider, appComponentImpl.meditationServiceProvider, appComponentImpl.leafService));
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
  }

  /**
   * Builds the sleep overview screen. Only the link provider is held as a field.
   */
  private static final class SleepOverviewSubcomponent implements SleepOverviewComponent {
    private final AppComponentImpl appComponentImpl;

    private final AppComponent appComponent;

    private Provider<Link<SleepOverviewScreen.Presenter, SleepOverviewView>> mvpProvider;

    /**
     * The parent references are set before initialize, for the same reason as in the other
     * subcomponents.
     */
    private SleepOverviewSubcomponent(AppComponentImpl appComponentImpl, AppComponent appComponent,
        SleepOverviewModule sleepOverviewModule) {
      this.appComponentImpl = appComponentImpl;
      this.appComponent = appComponent;

      initialize(sleepOverviewModule);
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
}
