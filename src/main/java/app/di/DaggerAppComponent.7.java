package app.di;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.addleaf.view.NotFoundView;
import com.fenrolor.cacao.onboarding.addleaf.view.VibratingView;
import com.fenrolor.cacao.onboarding.addleaf.view.ActivateLeafView;
import com.fenrolor.cacao.onboarding.addleaf.view.LeafAssigningView;
import com.fenrolor.cacao.onboarding.addleaf.view.LeafSuccessView;
import com.fenrolor.cacao.onboarding.addleaf.view.LockedLeafView;
import com.fenrolor.cacao.onboarding.addtime.view.ActivateTimeView;
import com.fenrolor.cacao.onboarding.deviceselection.v1.DeviceSelectionPresenterFactory;
import com.fenrolor.cacao.onboarding.deviceselection.v1.DeviceSelectionScreenNew;
import com.fenrolor.cacao.onboarding.deviceselection.v1.DeviceSelectionView;
import com.fenrolor.cacao.onboarding.deviceselection.v1.MvpFactory;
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
import com.fenrolor.cacao.settings.time.alarms.weekdays.PresenterFactory;
import com.fenrolor.cacao.settings.time.alarms.weekdays.PresenterFactoryFactory;
import com.fenrolor.cacao.settings.time.alarms.weekdays.ScreenMvpFactory;
import com.fenrolor.cacao.settings.time.alarms.weekdays.TimeWeekDaysScreen;
import com.fenrolor.cacao.settings.time.alarms.weekdays.TimeWeekDaysView;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.view.Link;

import app.addleaf.AssignLeafScreen;
import app.addleaf.ActivateLeafState;
import app.addleaf.ActivateLeafMvpFactory;
import app.addleaf.ActivateLeafPresenterFactory;
import app.addleaf.ActivateLeafViewFactory;
import app.addleaf.LeafAssignLeafFactory;
import app.addleaf.LeafAssignScreenFactory;
import app.addleaf.LeafAssignWorkflowFactory;
import app.addleaf.LeafAssigningPresenterFactory;
import app.addleaf.LeafAssigningScreenFactory;
import app.addleaf.LeafAssigningTimerFactory;
import app.addleaf.LeafAssigningViewFactory;
import app.addleaf.LeafAssigningWorkflowFactory;
import app.addleaf.LeafConnectingScreen;
import app.addleaf.LeafFlowStateFactory;
import app.addleaf.LeafListFactory;
import app.addleaf.LeafPairing;
import app.addleaf.LeafSuccessLeafFactory;
import app.addleaf.LeafSuccessPresenterFactory;
import app.addleaf.LeafSuccessState;
import app.addleaf.LeafSuccessViewFactory;
import app.addleaf.LeafPairedSuccessScreenFactory;
import app.addleaf.LockedLeafEnabledFactory;
import app.addleaf.LockedLeafPresenterFactory;
import app.addleaf.LockedLeafState;
import app.addleaf.LockedLeafViewFactory;
import app.addleaf.NotFoundEnabledFactory;
import app.addleaf.NotFoundMvpFactory;
import app.addleaf.NotFoundPresenterFactory;
import app.addleaf.NotFoundState;
import app.addleaf.NotFoundViewFactory;
import app.addleaf.VibratingMvpFactory;
import app.addleaf.VibratingScreen;
import app.addleaf.VibratingViewFactory;
import app.addleaf.VibrateLeavesCallbacksProvider;
import app.addleaf.VibrateLeavesListProvider;
import app.addleaf.VibrateLeavesMvpProvider;
import app.addleaf.VibrateLeavesPresenterProvider;
import app.addleaf.VibrateLeavesScreen;
import app.addleaf.VibrateLeavesViewProvider;
import app.addleaf.AssignLeafCallbacksProvider;
import app.addleaf.ConnectingPresenterFactory;
import app.addleaf.ConnectingScreenProvider;
import app.addleaf.ConnectingViewProvider;
import app.addleaf.VibratingLeafFactory;
import app.onboarding.ActivateTimeMvpFactory;
import app.onboarding.ActivateTimePresenterFactory;
import app.onboarding.ActivateTimeScreen;
import app.onboarding.ActivateTimeViewFactory;
import app.onboarding.ConnectingFlowFactory;
import app.onboarding.ConnectingFlowFactory2;
import app.onboarding.ConnectingMvpFactory;
import app.onboarding.ConnectingViewMvpFactory;
import app.onboarding.LeafListFactory2;
import app.onboarding.LeafListPresenterFactory;
import app.onboarding.NavigatorFactory;
import app.onboarding.PairingConnectingViewFactory;
import app.onboarding.PairingPresenterFactory;
import app.onboarding.TimeConnectingState;
import app.onboarding.TimeConnectingViewFactory;
import app.onboarding.TimeScanningScreen;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

/*
 * Nested components that wire the time, leaf and device-selection screens.
 */
public final class DaggerAppComponent {
  /**
   * Wires the add-time connecting screen from one ConnectingModule. Each scoped value below is
   * cached per instance of this class, so a new module means a new component and fresh values.
   */
  private static final class AddTimeConnectingComponent
      implements TimeConnectingState.ConnectingMvpProvider {
    private final AddTimeConnectingComponent self = this;

    private Provider<List<Leaf>> leaves;

    private Provider<LeafPairing.VibrationTimer> ivyInfo;

    private Provider<TimeConnectingState.ConnectingPresenter> presenter;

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
              LeafListFactory2.create(flowState));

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
              ConnectingMvpFactory.create(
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
   * Connecting screen for the time-scanning path. Unlike AddTimeConnectingComponent it takes no
   * leaf list. Its presenter also receives the parent's leafService.
   */
  private static final class TimeConnectingComponent
      implements TimeScanningScreen.TimeScanningSubcomponent {
    private final TimeConnectingComponent self = this;

    private Provider<LeafPairing.VibrationTimer> timeProvider;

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
              ConnectingViewMvpFactory.create(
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

    private Provider<PresenterFactory> presenterProvider;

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
          PresenterFactoryFactory.create(
              sessionComponent.contextProvider, parentComponent.timeRepository);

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
              NavigatorFactory.create(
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

    private Provider<LeafPairing.VibrationTimer> connectingProvider;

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
              LeafAssigningPresenterFactory.create(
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

    private Provider<NotFoundView> viewProvider;

    private Provider<Link<NotFoundState.NotFoundPresenter, NotFoundView>> mvpProvider;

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
           NotFoundPresenterFactory.create(
              sessionComponent.contextProvider, booleanProvider);

      this.viewProvider =
          DoubleCheck.provider(
              NotFoundViewFactory.create(
                  flowState, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              NotFoundMvpFactory.create(
                  flowState, presenterProvider, viewProvider));
    }

    @Override
    public Link<NotFoundState.NotFoundPresenter, NotFoundView> mvp() {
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

    private Provider<VibratingView> viewProvider;

    private Provider<Link<VibratingScreen.VibratingPresenter, VibratingView>> mvpProvider;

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
              VibratingLeafFactory.create(
                  flowState));

      this.leavesProvider =
          DoubleCheck.provider(
              LeafListFactory.create(
                  flowState));

      this.presenterProvider =
           LeafFlowStateFactory.create(
              sessionComponent.contextProvider, leafProvider, leavesProvider);

      this.viewProvider =
          DoubleCheck.provider(
              VibratingViewFactory.create(
                  flowState, sessionComponent.contextProvider));

      this.mvpProvider =
          DoubleCheck.provider(
              VibratingMvpFactory.create(
                  flowState, presenterProvider, viewProvider));
    }

    @Override
    public Link<VibratingScreen.VibratingPresenter, VibratingView> mvp() {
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

    private Provider<LeafPairing.VibrationTimer> timeProvider;

    private Provider<VibrateLeavesScreen.VibrateLeavesPresenter> presenterProvider;

    private Provider<com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView> viewProvider;

    private Provider<Link<com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView.ConnectingPresenter, com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView>> mvpProvider;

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
    public Link<com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView.ConnectingPresenter, com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView> mvp() {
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

    private Provider<LeafPairing.VibrationTimer> timeProvider;

    private Provider<LeafConnectingScreen.ConnectingPresenter> presenterProvider;

    private Provider<com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView> viewProvider;

    private Provider<Link<com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView.ConnectingPresenter, com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView>> mvpProvider;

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
           ConnectingPresenterFactory.create(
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
    public Link<com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView.ConnectingPresenter, com.fenrolor.cacao.onboarding.addleaf.view.ConnectingView> mvp() {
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
              MvpFactory.create(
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

}
