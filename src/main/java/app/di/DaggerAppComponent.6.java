package app.di;

import app.onboarding.ivy.ActivateIvyContextFactory;
import app.onboarding.ivy.ActivateIvyMvpFactory;
import app.onboarding.ivy.ActivateIvyPresenterFactory;
import app.onboarding.ivy.ActivateIvyScreen;
import app.onboarding.ivy.ActivateIvyScreen2;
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
import app.onboarding.ivy.IvyAssigningScreen;
import app.onboarding.ivy.IvyAssigningViewFactory;
import app.onboarding.ivy.IvyDependencyFactory;
import app.onboarding.ivy.IvyStatusPresenterFactory;
import app.onboarding.ivy.IvyVibratingMvpFactory;
import app.onboarding.ivy.IvyVibratingScreen;
import app.onboarding.ivy.IvyVibratingVideoLeafFactory;
import app.onboarding.ivy.IvyVibratingVideoLeavesFactory;
import app.onboarding.ivy.IvyVibratingVideoScreen;
import app.onboarding.ivy.IvyVibratingVideoViewFactory;
import app.onboarding.ivy.LeafAssigningPresenterFactory;
import addivy.LeafListFactory;
import app.onboarding.ivy.LeafListFactory2;
import app.onboarding.ivy.ModuleFlagFactory;
import app.onboarding.ivy.ModuleLeafFactory;
import app.onboarding.ivy.NavigatorFactory;
import addivy.NotFoundPresenterFactory;
import addivy.NotFoundScreen;
import addivy.NotFoundViewFactory;
import app.onboarding.ivy.VibrateNextIvyScreen;
import app.onboarding.ivy.VibratePatternFactory;
import app.onboarding.ivy.VibratePatternFactory2;
import app.onboarding.ivy.VibratingLeafFactory;
import addivy.VibratingPresenterFactory;
import app.onboarding.ivy.VibratingPresenterFactory2;
import app.onboarding.ivy.VibratingPresenterFactory3;
import addivy.VibratingViewFactory;
import app.addleaf.LeafVibrationScanner;
import com.fenrolor.cacao.model.Leaf;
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
import com.fenrolor.cacao.settings.programcontent.ProgramContentScreen;
import com.fenrolor.cacao.settings.programcontent.ProgramContentView;
import com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoScreen;
import com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoView;
import com.fenrolor.leaf.model.VibratePattern;

import java.util.List;

// Dependency wiring for the onboarding and settings screen components.
public final class DaggerAppComponent {

  /**
   * Wiring for the add-time vibrating screen. mvp() returns the presenter–view link that wire
   * builds from a VibratingModule.
   */
  private static final class AddTimeVibratingComponent implements addtime.VibratingScreen.VibratingMvp {
    private final AddTimeVibratingComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<Leaf> leaf;

    private javax.inject.Provider<List<Leaf>> leaves;

    /**
     * Despite its name, this field holds the VibratingPresenter source. It is not a separate piece
     * of ivy data.
     */
    private javax.inject.Provider<addtime.VibratingScreen.VibratingPresenter> ivyInfo;

    private javax.inject.Provider<com.fenrolor.cacao.onboarding.addtime.view.VibratingView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<addtime.VibratingScreen.VibratingPresenter, com.fenrolor.cacao.onboarding.addtime.view.VibratingView>> mvpProvider;

    private void wire(addtime.VibratingScreen.VibratingModule vibratingModule) {
      // The leaf and the leaf list must be assigned before the presenter line. Java passes the
      // field values as they are at the call, so moving these lines below it would hand the
      // presenter factory null.
      this.leaf = dagger.internal.b_2.a(app.onboarding.LeafFactory.create(vibratingModule));
      this.leaves = dagger.internal.b_2.a(addtime.LeafListFactory.create(vibratingModule));
      // Only the presenter source skips b_2.a. It sees the module only through the leaf and list
      // sources built above, plus the parent's contextProvider.
      this.ivyInfo = addtime.VibratingPresenterFactory.create(parentComponent.contextProvider, leaf, leaves);
      this.view = dagger.internal.b_2.a(addtime.VibratingViewFactory.create(vibratingModule, parentComponent.contextProvider));
      // The link is built last because it reads both presenter and view. Built earlier, it would
      // capture null for whichever was not yet set.
      this.mvpProvider = dagger.internal.b_2.a(app.onboarding.VibratingMvpFactory.create(vibratingModule, ivyInfo, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<addtime.VibratingScreen.VibratingPresenter, com.fenrolor.cacao.onboarding.addtime.view.VibratingView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parent references are stored before wire runs. wire dereferences
     * parentComponent.contextProvider, so calling it first would throw NullPointerException.
     */
    private AddTimeVibratingComponent(AppComponentImpl component, AppComponent parentComponent,
        addtime.VibratingScreen.VibratingModule vibratingModule) {
      this.component = component;
      this.parentComponent = parentComponent;
      wire(vibratingModule);
    }
  }

  /**
   * Wiring for the add-time not-found screen. The only module-derived input is a Boolean flag from
   * ReportedFlagFactory.
   */
  private static final class AddTimeNotFoundComponent implements addtime.NotFoundScreen.NotFoundMvp {
    private final AddTimeNotFoundComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<Boolean> hasFlag;

    private javax.inject.Provider<addtime.NotFoundScreen.NotFoundPresenter> presenter;

    private javax.inject.Provider<com.fenrolor.cacao.onboarding.addtime.view.NotFoundView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<addtime.NotFoundScreen.NotFoundPresenter, com.fenrolor.cacao.onboarding.addtime.view.NotFoundView>> mvpProvider;

    private void wire(addtime.NotFoundScreen.NotFoundModule notFoundModule) {
      this.hasFlag = dagger.internal.b_2.a(app.onboarding.ReportedFlagFactory.create(notFoundModule));
      // The presenter takes just the context and the flag source. The flag field must already be
      // set here.
      this.presenter = addtime.NotFoundPresenterFactory.create(parentComponent.contextProvider, hasFlag);
      this.view = dagger.internal.b_2.a(addtime.NotFoundViewFactory.create(notFoundModule, parentComponent.contextProvider));
      this.mvpProvider = dagger.internal.b_2.a(app.onboarding.NotFoundMvpFactory.create(notFoundModule, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<addtime.NotFoundScreen.NotFoundPresenter, com.fenrolor.cacao.onboarding.addtime.view.NotFoundView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both parent references are assigned first, since wire reads parentComponent.
     */
    private AddTimeNotFoundComponent(AppComponentImpl component, AppComponent parentComponent,
        addtime.NotFoundScreen.NotFoundModule notFoundModule) {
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
      this.hasFlag = dagger.internal.b_2.a(app.onboarding.LockedTimeOnboardingFactory.create(lockedTimeModule));
      // The presenter source comes from BooleanArgViewFactory, fed with the context and the module
      // flag assigned on the line above.
      this.presenter = app.onboarding.BooleanArgViewFactory.create(parentComponent.contextProvider, hasFlag);
      this.view = dagger.internal.b_2.a(app.onboarding.LockedTimeViewFactory.create(lockedTimeModule, parentComponent.contextProvider));
      this.mvpProvider = dagger.internal.b_2.a(app.onboarding.LockedTimeMvpFactory.create(lockedTimeModule, presenter, view));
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
      this.leaf = dagger.internal.b_2.a(app.onboarding.TimePairedSuccessLeafFactory.create(timePairedSuccessModule));
      // component.leafRepository and component.leafFwSettingsRepository are read at this moment,
      // not later. They must already be assigned on the AppComponentImpl before this component is
      // constructed, or null is passed on.
      this.presenter = app.onboarding.TimePairedSuccessPresenterFactory.create(parentComponent.contextProvider, component.leafRepository, leaf, component.leafFwSettingsRepository);
      this.view = dagger.internal.b_2.a(app.onboarding.TimePairedSuccessViewFactory.create(timePairedSuccessModule, parentComponent.contextProvider));
      this.mvpProvider = dagger.internal.b_2.a(app.onboarding.TimePairedSuccessMvpFactory.create(timePairedSuccessModule, presenter, view));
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
      this.leaf = dagger.internal.b_2.a(app.onboarding.TimeAssignLeafFactory.create(timeAssigningModule));
      this.ivyStatus = dagger.internal.b_2.a(app.onboarding.LockedTimeDeviceHelperFactory.create(timeAssigningModule));
      this.ivyInfo = dagger.internal.b_2.a(app.onboarding.TimeScanSessionFactory.create(timeAssigningModule));
      // Seven arguments in the same order as the ivy assigning presenter below. They are
      // positional, so any swap between sources of matching type would compile and pass the wrong
      // value.
      this.presenter = app.onboarding.TimeAssigningPresenterFactory.create(parentComponent.contextProvider, leaf, component.serviceProvider, ivyStatus, component.leafWebService, component.leafService, ivyInfo);
      this.view = dagger.internal.b_2.a(app.onboarding.TimeAssignViewFactory.create(timeAssigningModule, parentComponent.contextProvider));
      this.mvpProvider = dagger.internal.b_2.a(app.onboarding.TimeAssignMvpFactory.create(timeAssigningModule, presenter, view));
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

  private static final class AddTimeConnectingComponent implements app.onboarding.TimeConnectingState.ConnectingMvpProvider {
    private javax.inject.Provider<List<Leaf>> leaves;

    private javax.inject.Provider<LeafVibrationScanner.VibrationTimer> ivyInfo;

    private javax.inject.Provider<app.onboarding.TimeConnectingState.ConnectingPresenter> presenter;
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
      this.leaf = dagger.internal.b_2.a(ModuleLeafFactory.create(ivyAssigningModule));
      this.ivyStatus = dagger.internal.b_2.a(AssigningUtilFactory.create(ivyAssigningModule));
      this.ivyInfo = dagger.internal.b_2.a(AssigningNavigatorFactory.create(ivyAssigningModule));
      // The presenter needs leaf, ivyStatus and ivyInfo to be assigned first. The service fields
      // come from component and must be set on it beforehand.
      this.presenter = LeafAssigningPresenterFactory.create(parentComponent.contextProvider, leaf, component.serviceProvider, ivyStatus, component.leafWebService, component.leafService, ivyInfo);
      this.view = dagger.internal.b_2.a(IvyAssigningViewFactory.create(ivyAssigningModule, parentComponent.contextProvider));
      // This is the link factory, despite its name. It takes the module, the presenter and the
      // view, so it must run after both are assigned.
      this.mvpProvider = dagger.internal.b_2.a(IvyAssigningPresenterFactory.create(ivyAssigningModule, presenter, view));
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
      this.leaf = dagger.internal.b_2.a(VibratingLeafFactory.create(vibratingModule));
      this.vibratePattern = dagger.internal.b_2.a(VibratePatternFactory.create(vibratingModule));
      this.leaves = dagger.internal.b_2.a(LeafListFactory2.create(vibratingModule));
      // Arguments follow this factory's order: context, leaf, pattern, then leaves. All three
      // module sources must be assigned above this line.
      this.presenter = VibratingPresenterFactory2.create(parentComponent.contextProvider, leaf, vibratePattern, leaves);
      this.view = dagger.internal.b_2.a(VibratingViewFactory.create(vibratingModule, parentComponent.contextProvider));
      // The link comes from the addivy VibratingPresenterFactory, a different class from
      // VibratingPresenterFactory2, which built the presenter two lines up.
      this.mvpProvider = dagger.internal.b_2.a(VibratingPresenterFactory.create(vibratingModule, presenter, view));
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
      this.leaf = dagger.internal.b_2.a(IvyVibratingVideoLeafFactory.create(ivyVibratingVideoModule));
      this.vibratePattern = dagger.internal.b_2.a(VibratePatternFactory2.create(ivyVibratingVideoModule));
      this.leaves = dagger.internal.b_2.a(IvyVibratingVideoLeavesFactory.create(ivyVibratingVideoModule));
      // Leaf, pattern and leaves must already be assigned. The order matches
      // VibratingPresenterFactory3.create.
      this.presenter = VibratingPresenterFactory3.create(parentComponent.contextProvider, leaf, vibratePattern, leaves);
      this.view = dagger.internal.b_2.a(IvyVibratingVideoViewFactory.create(ivyVibratingVideoModule, parentComponent.contextProvider));
      this.mvpProvider = dagger.internal.b_2.a(IvyVibratingMvpFactory.create(ivyVibratingVideoModule, presenter, view));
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
      this.leaves = dagger.internal.b_2.a(LeafListFactory.create(vibrateNextIvyModule));
      this.ivyInfo = dagger.internal.b_2.a(NavigatorFactory.create(vibrateNextIvyModule));
      // Unlike the other presenter factories, this one takes leaves before the context. Keep this
      // order when editing the call.
      this.presenter = ConnectingPresenterFactory.create(leaves, parentComponent.contextProvider, component.serviceProvider, ivyInfo);
      this.view = dagger.internal.b_2.a(ConnectingViewFactory.create(vibrateNextIvyModule, parentComponent.contextProvider));
      // The link factory receives the VibrateNextIvyPresenter source as the presenter half of a
      // ConnectingView link.
      this.mvpProvider = dagger.internal.b_2.a(ConnectingMvpFactory.create(vibrateNextIvyModule, presenter, view));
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
  private static final class NotFoundComponent implements NotFoundScreen.NotFoundMvp {
    private final NotFoundComponent self = this;

    private final AppComponentImpl component;

    private final AppComponent parentComponent;

    private javax.inject.Provider<Boolean> hasFlag;

    private javax.inject.Provider<NotFoundScreen.NotFoundPresenter> presenter;

    private javax.inject.Provider<NotFoundView> view;

    private javax.inject.Provider<com.fenrolor.cacao.util.view.Link<NotFoundScreen.NotFoundPresenter, NotFoundView>> mvpProvider;

    private void wire(NotFoundScreen.NotFoundJourney notFoundJourney) {
      // The flag comes from ModuleFlagFactory. The presenter on the next line reads it, so this
      // line must stay first.
      this.hasFlag = dagger.internal.b_2.a(ModuleFlagFactory.create(notFoundJourney));
      this.presenter = IvyStatusPresenterFactory.create(parentComponent.contextProvider, hasFlag);
      this.view = dagger.internal.b_2.a(NotFoundViewFactory.create(notFoundJourney, parentComponent.contextProvider));
      this.mvpProvider = dagger.internal.b_2.a(NotFoundPresenterFactory.create(notFoundJourney, presenter, view));
    }

    @Override
    public com.fenrolor.cacao.util.view.Link<NotFoundScreen.NotFoundPresenter, NotFoundView> mvp() {
      return mvpProvider.get();
    }

    /**
     * Both references are set before wire, because wire reads parentComponent.
     */
    private NotFoundComponent(AppComponentImpl component, AppComponent parentComponent,
        NotFoundScreen.NotFoundJourney notFoundJourney) {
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
      this.ivyInfo = dagger.internal.b_2.a(IvyDependencyFactory.create(connectingModule));
      // The service provider and leaf service are read from component at this call. ivyInfo must
      // be assigned above.
      this.presenter = ConnectingPresenterFactory2.create(parentComponent.contextProvider, component.serviceProvider, component.leafService, ivyInfo);
      this.view = dagger.internal.b_2.a(ConnectingViewFactory2.create(connectingModule, parentComponent.contextProvider));
      this.mvpProvider = dagger.internal.b_2.a(ConnectingViewMvpFactory.create(connectingModule, presenter, view));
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
      this.ivyStatus = dagger.internal.b_2.a(ChargeIvyUtilFactory.create(chargeIvyModule));
      // The presenter sees only the context and ivyStatus. ivyStatus has to be set first.
      this.presenter = ChargeIvyStateFactory.create(parentComponent.contextProvider, ivyStatus);
      this.view = dagger.internal.b_2.a(ChargeIvyViewFactory.create(chargeIvyModule, parentComponent.contextProvider));
      this.mvpProvider = dagger.internal.b_2.a(ChargeIvyPresenterFactory.create(chargeIvyModule, presenter, view));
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
      this.view = dagger.internal.b_2.a(ActivateIvyVideoViewFactory.create(activateIvyModule, parentComponent.contextProvider));
      this.mvpProvider = dagger.internal.b_2.a(ActivateIvyMvpFactory.create(activateIvyModule, presenter, view));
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
      this.view = dagger.internal.b_2.a(ActivateIvyViewFactory.create(activateIvyModule, parentComponent.contextProvider));
      this.mvpProvider = dagger.internal.b_2.a(ActivateIvyPresenterFactory.create(activateIvyModule, presenter, view));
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
      this.view = dagger.internal.b_2.a(com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoView_Factory.create(subscriptionInfoModule, parentComponent.contextProvider));
      this.mvpProvider = dagger.internal.b_2.a(com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoMvp_Factory.create(subscriptionInfoModule, presenter, view));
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
      this.view = dagger.internal.b_2.a(com.fenrolor.cacao.settings.programcontent.ProgramContentViewFactory.create(programContentModule, parentComponent.contextProvider));
      this.mvpProvider = dagger.internal.b_2.a(com.fenrolor.cacao.settings.programcontent.ProgramContentMvpFactory.create(programContentModule, presenter, view));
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
}
