package app.di;

import app.addleaf.ActivateLeafState;
import app.addleaf.LeafConnectingScreen;
import app.addleaf.LeafSuccessState;
import app.addleaf.VibrateLeavesScreen;
import app.addleaf.VibratingScreen;
import android.app.Activity;
import android.content.Context;
import com.fenrolor.cacao.activity.screen.AddActivityScreen;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyModule;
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
import com.fenrolor.cacao.model.repository.LeafRepository;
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
import dagger.internal.Preconditions;
import dagger.internal.b_2;
import app.firmware.SyncEventRecorder;
import javax.inject.Provider;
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
import lifecycle.EventSubject;
import app.onboarding.ActivateTimeScreen;
import app.onboarding.LockedTimeScreen;
import onboarding.NotFoundScreen;
import ota.OtaModel;

public final class DaggerAppComponent {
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
    private Provider<EventSubject<ActivityEvent>> activityEventsProvider;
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
      Preconditions.b(screenModule);
      return new TimeWeekDaysComponent(appComponent2, appComponent, screenModule);
    }

    @Override
    public AddActivityScreen.ScreenComponent createAddActivityComponent(
        AddActivityScreen.AddActivityModule addActivityModule) {
      Preconditions.b(addActivityModule);
      return new AddActivityComponent(appComponent2, appComponent, addActivityModule);
    }

    @Override
    public LeafScreen.LeafComponent createLeafComponent(LeafScreen.LeafModule leafModule) {
      Preconditions.b(leafModule);
      return new LeafSubcomponent(appComponent2, appComponent, leafModule);
    }

    @Override
    public ActivateTimeScreen.ActivateTimeMvp createActivateTimeComponent(
        ActivateTimeScreen.ActivateTimeModule activateTimeModule) {
      Preconditions.b(activateTimeModule);
      return new ActivateTimeComponent(appComponent2, appComponent, activateTimeModule);
    }

    @Override
    public LeafConnectingScreen.ConnectingScreenComponent createConnectingScreenComponent(
        LeafConnectingScreen.ConnectingPresenterModule connectingPresenterModule) {
      Preconditions.b(connectingPresenterModule);
      return new LeafConnectingComponent(appComponent2, appComponent, connectingPresenterModule);
    }

    @Override
    public SleepScreen.SleepComponent createSleepComponent(
        SleepScreen.SleepViewModule sleepViewModule) {
      Preconditions.b(sleepViewModule);
      return new SleepSubcomponentImpl(appComponent2, appComponent, sleepViewModule);
    }

    @Override
    public AddManualMeditationScreen.AddManualMeditationComponent
        createAddManualMeditationComponent(
            AddManualMeditationScreen.AddManualMeditationModule addManualMeditationModule) {
      Preconditions.b(addManualMeditationModule);
      return new ManualMeditationComponent(appComponent2, appComponent, addManualMeditationModule);
    }

    @Override
    public ManualScreen.ManualComponent createAddEditManualMeditationComponent(
        ManualScreen.ManualModule manualModule) {
      Preconditions.b(manualModule);
      return new AddEditManualMeditationComponent(appComponent2, appComponent, manualModule);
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
      Preconditions.b(subscriptionInfoModule);
      return new SubscriptionInfoComponent(appComponent2, appComponent, subscriptionInfoModule);
    }

    @Override
    public StressScreen.StressComponent createStressComponent(
        StressScreen.StressViewFactory stressViewFactory) {
      Preconditions.b(stressViewFactory);
      return new StressSubcomponentImpl(appComponent2, appComponent, stressViewFactory);
    }

    @Override
    public IvyVibratingVideoScreen.IvyVibratingVideoComponent createIvyVibratingVideoComponent(
        IvyVibratingVideoScreen.IvyVibratingVideoModule vibratingModule) {
      Preconditions.b(vibratingModule);
      return new IvyVibratingVideoComponent(appComponent2, appComponent, vibratingModule);
    }

    @Override
    public ProgramContentScreen.ProgramContentComponent createProgramContentComponent(
        ProgramContentScreen.ProgramContentModule programContentModule) {
      Preconditions.b(programContentModule);
      return new ProgramContentComponent(appComponent2, appComponent, programContentModule);
    }

    @Override
    public SpringScreen.SpringComponent createSpringComponent(
        SpringScreen.SpringModule springModule) {
      Preconditions.b(springModule);
      return new SpringSubcomponent(appComponent2, appComponent, springModule);
    }

    @Override
    public PregnancyModule.PregnancyMvpProvider createPregnancyComponent(
        PregnancyModule.PregnancyViewModule pregnancyViewModule) {
      Preconditions.b(pregnancyViewModule);
      return new PregnancySubcomponentImpl(appComponent2, appComponent, pregnancyViewModule);
    }

    @Override
    public VibratingScreen.VibratingComponent createVibratingComponent(VibratingScreen.Args module) {
      Preconditions.b(module);
      return new VibratingLeafComponent(appComponent2, appComponent, module);
    }

    @Override
    public HelpScreen.HelpComponent createHelpComponent(HelpScreen.HelpScreenModule helpScreenModule) {
      Preconditions.b(helpScreenModule);
      return new HelpSubcomponentImpl(appComponent2, appComponent, helpScreenModule);
    }

    @Override
    public NotFoundScreen.NotFoundMvp createNotFoundComponent(
        NotFoundScreen.NotFoundModule notFoundModule) {
      Preconditions.b(notFoundModule);
      return new AddTimeNotFoundComponent(appComponent2, appComponent, notFoundModule);
    }

    @Override
    public SignUpScreen.SignUpComponent createSignUpComponent(
        SignUpScreen.SignUpModule signUpModule) {
      Preconditions.b(signUpModule);
      return new SignUpSubcomponentImpl(appComponent2, appComponent, signUpModule);
    }

    @Override
    public ActivateIvyScreen.ActivateIvyMvpProvider createActivateIvyComponent(
        ActivateIvyScreen.ActivateIvyModule activateIvyModule) {
      Preconditions.b(activateIvyModule);
      return new ActivateIvyComponent(appComponent2, appComponent, activateIvyModule);
    }

    @Override
    public IvyScreen.Component createIvyComponent(IvyScreen.ScreenModule screenModule) {
      Preconditions.b(screenModule);
      return new IvyComponent(appComponent2, appComponent, screenModule);
    }

    @Override
    public VibrateLeavesScreen.VibrateLeavesComponent createVibrateLeavesComponent(
        VibrateLeavesScreen.Args args) {
      Preconditions.b(args);
      return new AddLeafConnectingComponent(appComponent2, appComponent, args);
    }

    @Override
    public HomeScreen.HomeComponent createHomeComponent(HomeScreen.HomeModule homeModule) {
      Preconditions.b(homeModule);
      return new HomeSubcomponent(appComponent2, appComponent, homeModule);
    }

    @Override
    public IvyAssigningScreen.IvyAssigningComponent createIvyAssigningComponent(
        IvyAssigningScreen.IvyAssigningModule ivyAssigningModule) {
      Preconditions.b(ivyAssigningModule);
      return new IvyAssigningComponent(appComponent2, appComponent, ivyAssigningModule);
    }

    @Override
    public BreathingExercise.BreathingExerciseComponent createBreathingExerciseComponent(
        BreathingExercise.BreathingExerciseModule breathingExerciseModule) {
      Preconditions.b(breathingExerciseModule);
      return new BreathingExerciseSubcomponent(appComponent2, appComponent, breathingExerciseModule);
    }

    @Override
    public IvyVibratingScreen.VibratingMvp createIvyVibratingComponent(
        IvyVibratingScreen.VibratingModule vibratingModule) {
      Preconditions.b(vibratingModule);
      return new VibratingComponent(appComponent2, appComponent, vibratingModule);
    }

    @Override
    public LogInScreen.MvpComponent createLogInComponent(LogInScreen.LogInScreenModule logInScreenModule) {
      Preconditions.b(logInScreenModule);
      return new LogInSubcomponentImpl(appComponent2, appComponent, logInScreenModule);
    }

    @Override
    public AlarmsScreen.ScreenComponent createAlarmsComponent(
        AlarmsScreen.ScreenFactory screenFactory) {
      Preconditions.b(screenFactory);
      return new AlarmsSubcomponent(appComponent2, appComponent, screenFactory);
    }

    @Override
    public SyncSettingsScreen.SyncSettingsComponent createSyncSettingsComponent(
        SyncSettingsScreen.SyncSettingsModule syncSettingsModule) {
      Preconditions.b(syncSettingsModule);
      return new SyncSettingsSubcomponent(appComponent2, appComponent, syncSettingsModule);
    }

    @Override
    public ActivateIvyScreen2.ActivateIvyComponent createActivateIvyVideoComponent(
        ActivateIvyScreen2.ActivateIvyModule activateIvyModule) {
      Preconditions.b(activateIvyModule);
      return new ActivateIvyVideoComponent(appComponent2, appComponent, activateIvyModule);
    }

    @Override
    public HowToWearScreen.HowToWearMvp createIvyHowToWear1Component(
        HowToWearScreen.HowToWearModule howToWearModule) {
      Preconditions.b(howToWearModule);
      return new IvyHowToWear1Component(appComponent2, appComponent, howToWearModule);
    }

    @Override
    public LockedTimeScreen.LockedTimeSubcomponent createLockedTimeComponent(
        LockedTimeScreen.LockedTimeModule lockedTimeModule) {
      Preconditions.b(lockedTimeModule);
      return new LockedTimeComponent(appComponent2, appComponent, lockedTimeModule);
    }

    @Override
    public MeditationScreen.MeditationComponentProvider createMeditationComponent(
        MeditationScreen.MeditationComponent meditationComponent) {
      Preconditions.b(meditationComponent);
      return new MeditationScreenComponent(appComponent2, appComponent, meditationComponent);
    }

    @Override
    public ReproductiveHealthScreen.ReproductiveHealthComponent
        createReproductiveHealthComponent(
            ReproductiveHealthScreen.ReproductiveHealthModule reproductiveHealthModule) {
      Preconditions.b(reproductiveHealthModule);
      return new ReproductiveHealthSubcomponent(appComponent2, appComponent, reproductiveHealthModule);
    }

    @Override
    public IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededComponent
        createIvyOtaFwUpdateNeededComponent(
            IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module) {
      Preconditions.b(module);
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
      Preconditions.b(activateLeafModule);
      return new ActivateLeafComponent(appComponent2, appComponent, activateLeafModule);
    }

    @Override
    public LegalScreen.LegalComponent createLegalComponent(LegalScreen.LegalModule legalModule) {
      Preconditions.b(legalModule);
      return new LegalSubcomponent(appComponent2, appComponent, legalModule);
    }

    @Override
    public IntegrationsScreen.IntegrationsComponent createIntegrationsComponent(
        IntegrationsScreen.IntegrationsModule integrationsModule) {
      Preconditions.b(integrationsModule);
      return new IntegrationsSubcomponent(appComponent2, appComponent, integrationsModule);
    }

    @Override
    public LeafSuccessState.LeafSuccessMvpProvider createLeafSuccessComponent(
        LeafSuccessState.LeafSuccessModule leafSuccessModule) {
      Preconditions.b(leafSuccessModule);
      return new LeafSuccessComponent(appComponent2, appComponent, leafSuccessModule);
    }

    @Override
    public DeviceSelectionScreenNew.ScreenComponent createDeviceSelectionV1Component(
        DeviceSelectionScreenNew.ScreenModule screenModule) {
      Preconditions.b(screenModule);
      return new DeviceSelectionComponent(appComponent2, appComponent, screenModule);
    }

    @Override
    public TimeOtaScreen.TimeOtaScreenComponent createOtaUpdateComponent(
        TimeOtaScreen.TimeOtaModule timeOtaModule) {
      Preconditions.b(timeOtaModule);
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
      this.leafProvider = b_2.a(IvyHowToWearLeafFactory.create(module));
      // Unlike the leaf, view and mvp providers, the presenter provider is stored without going
      // through b_2.a.
      this.stateProvider =
          IvyHowToWear2PresenterFactory.create(
              parentComponent.contextProvider,
              leafProvider,
              appComponent2.leafRepository,
              appComponent2.leafFwSettingsRepository);
      this.viewProvider =
          b_2.a(IvyHowToWear2ViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          b_2.a(IvyHowToWear2MvpFactory.create(module, stateProvider, viewProvider));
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
          b_2.a(IvyHowToWear1ViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          b_2.a(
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
          b_2.a(
              FwUpdateSuccessViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          b_2.a(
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
          b_2.a(
              IvyOtaFwUpdateNeededViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          b_2.a(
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
      this.stateProvider = b_2.a(NavigatorFactory.create(module));
      this.errorTypeProvider = b_2.a(ErrorTypeFactory.create(module));
      this.presenterProvider =
          IvyErrorPresenterFactory.create(parentComponent.contextProvider, stateProvider, errorTypeProvider);
      this.viewProvider =
          b_2.a(IvyErrorViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          b_2.a(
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
          b_2.a(ViewFactory.create(screenModule, parentComponent.contextProvider));
      // Fully qualified because the MvpFactory imported at the top belongs to a different package.
      this.mvpProvider =
          b_2.a(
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
      this.booleanProvider = b_2.a(IsNewJourneyFactory.create(module));
      this.presenterProvider =
          LockedIvyPresenterFactory.create(parentComponent.contextProvider, booleanProvider);
      this.viewProvider =
          b_2.a(LockedIvyViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          b_2.a(LockedIvyMvpFactory.create(module, presenterProvider, viewProvider));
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
          b_2.a(IvySuccessViewFactory.create(module, parentComponent.contextProvider));
      this.mvpProvider =
          b_2.a(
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

  private static final class IvyAssigningComponent
      implements IvyAssigningScreen.IvyAssigningComponent {
    private Provider<Leaf> leaf;
  }
}
