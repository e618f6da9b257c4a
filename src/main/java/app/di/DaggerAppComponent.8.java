package app.di;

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
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaScreen;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaView;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaViewFactory;
import com.fenrolor.cacao.onboarding.deviceselection.BooleanFactory;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionScreen;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionView;
import com.fenrolor.cacao.onboarding.deviceselection.IntegerFactory;
import com.fenrolor.cacao.onboarding.deviceselection.PresenterBinderFactory;
import com.fenrolor.cacao.onboarding.deviceselection.PresenterFactory;
import com.fenrolor.cacao.onboarding.deviceselection.ViewFactory;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringPresenterFactory;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreen;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreenDataFactory;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreenStateFactory;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringView;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringViewFactory;
import com.fenrolor.cacao.problematicdevices.HelpPresenterFactory;
import com.fenrolor.cacao.problematicdevices.HelpScreen;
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
import com.fenrolor.cacao.sleep.ui.SleepScreen;
import com.fenrolor.cacao.sleep.ui.SleepScreenFactory;
import com.fenrolor.cacao.sleep.ui.SleepScreenFactoryFactory;
import com.fenrolor.cacao.sleep.ui.SleepView;
import com.fenrolor.cacao.sleep.ui.SleepViewFactory;
import com.fenrolor.cacao.stress.ui.StressMvpLinkProvider;
import com.fenrolor.cacao.stress.ui.StressPresenterFactory;
import com.fenrolor.cacao.stress.ui.StressPresenterFactoryProvider;
import com.fenrolor.cacao.stress.ui.StressScreen;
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
import com.fenrolor.cacao.user.auth.login.LogInScreen;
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
import com.fenrolor.cacao.user.auth.signup.SignUpScreen;
import com.fenrolor.cacao.user.auth.signup.SignUpView;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.view.Link;
import app.forgotpass.factory.ForgotPassPresenterFactory;

/**
 * Holds one subcomponent per screen. Each one takes the app-wide component, the activity component
 * and that screen's module, builds all of its providers once in the constructor, and then exposes
 * the presenter and view pair through mvp(). The initialize methods read fields of
 * AppComponentImpl and ActivityComponentImpl at construction time. Those fields must already be
 * assigned before any subcomponent here is built, because a field that is still null at that
 * moment is passed on as null and is never read again.
 */
public final class DaggerAppComponent {
    /**
     * Device selection screen. The module supplies the position and enabled values that feed the
     * presenter. The view and the link also read the module directly.
     */
    private static final class DeviceSelectionSubcomponentImpl implements DeviceSelectionScreen.DeviceSelectionComponent {
        private javax.inject.Provider<Integer> positionProvider;

        private javax.inject.Provider<Boolean> enabledProvider;

        private javax.inject.Provider<DeviceSelectionScreen.DeviceSelectionPresenter> presenterProvider;

        private javax.inject.Provider<DeviceSelectionView> viewProvider;

        private javax.inject.Provider<Link<DeviceSelectionScreen.DeviceSelectionPresenter, DeviceSelectionView>> mvpProvider;

        private final DeviceSelectionSubcomponentImpl deviceSelectionSubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        /**
         * The two component references are assigned before initialize runs because initialize
         * reads activityComponent.contextProvider. Moving initialize above these lines would hand
         * null to every factory.
         */
        private DeviceSelectionSubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, DeviceSelectionScreen.DeviceSelectionModule moduleParam) {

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
          this.positionProvider = dagger.internal.b_2.a(IntegerFactory.create(moduleParam));
          this.enabledProvider = dagger.internal.b_2.a(BooleanFactory.create(moduleParam));
          // Unlike the other four providers, this one is handed on as returned by create rather
          // than through dagger.internal.b_2.a.
          this.presenterProvider = PresenterFactory.create(activityComponent.contextProvider, positionProvider, enabledProvider);
          this.viewProvider = dagger.internal.b_2.a(ViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(PresenterBinderFactory.create(moduleParam, presenterProvider, viewProvider));
        }

        /**
         * Each call delegates to mvpProvider. Whether the same Link comes back on repeated calls
         * is decided by that provider, not by this method.
         */
        @Override
        public Link<DeviceSelectionScreen.DeviceSelectionPresenter, DeviceSelectionView> mvp() {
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

        private final ActivityComponentImpl activityComponent;

        private ActivateSpringSubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, ActivateSpringScreen.ActivateSpringModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final ActivateSpringScreen.ActivateSpringModule moduleParam) {
          // Despite its name, settingsProvider yields a BluetoothPermissionManager taken from the
          // module, and the presenter on the next line depends on it.
          this.settingsProvider = dagger.internal.b_2.a(ActivateSpringScreenDataFactory.create(moduleParam));
          // This provider is passed on without dagger.internal.b_2.a, the same as the other
          // presenter providers in this file except the sign-up one.
          this.presenterProvider = ActivateSpringScreenStateFactory.create(activityComponent.contextProvider, settingsProvider);
          this.viewProvider = dagger.internal.b_2.a(ActivateSpringViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(ActivateSpringPresenterFactory.create(moduleParam, presenterProvider, viewProvider));
        }

        @Override
        public Link<ActivateSpringScreen.ActivateSpringPresenter, ActivateSpringView> mvp() {
          return mvpProvider.get();
        }
    }

    /**
     * Pregnancy screen. The presenter input comes from the app-wide pregnancyService and
     * userDataRepository rather than from the module, so the module only shapes the view and the
     * link.
     */
    private static final class PregnancySubcomponentImpl implements PregnancyScreen.PregnancyMvpProvider {
        private javax.inject.Provider<PregnancyPresenterCreator> presenterProvider;

        private javax.inject.Provider<PregnancyView> viewProvider;

        private javax.inject.Provider<Link<PregnancyScreen.PregnancyPresenter, PregnancyView>> mvpProvider;

        private final PregnancySubcomponentImpl pregnancySubcomponentImpl = this;

        private final AppComponentImpl appComponent;

        private final ActivityComponentImpl activityComponent;

        private PregnancySubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, PregnancyScreen.PregnancyViewModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final PregnancyScreen.PregnancyViewModule moduleParam) {
          // StressSubcomponentImpl reads the same appComponent.pregnancyService field. Both
          // subcomponents get whatever that field holds when they are constructed.
          this.presenterProvider = PregnancyPresenterCreatorFactory.create(activityComponent.contextProvider, appComponent.pregnancyService, appComponent.userDataRepository);
          this.viewProvider = dagger.internal.b_2.a(PregnancyViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(PregnancyMvpFactory.create(moduleParam, presenterProvider, viewProvider));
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

        private final ActivityComponentImpl activityComponent;

        private StressSubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, StressScreen.StressModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final StressScreen.StressModule moduleParam) {
          this.presenterProvider = StressPresenterFactoryProvider.create(activityComponent.contextProvider, appComponent.userDataRepository, appComponent.userStressService, appComponent.leafDataRepository, appComponent.pregnancyService, appComponent.goalRepository);
          this.viewProvider = dagger.internal.b_2.a(StressViewProvider.create(moduleParam, activityComponent.contextProvider));
          // Only the stress and sleep links also take activityComponent.viewHelperProvider, so the
          // activity component must have that field ready for these two screens.
          this.mvpProvider = dagger.internal.b_2.a(StressMvpLinkProvider.create(moduleParam, activityComponent.viewHelperProvider, presenterProvider, viewProvider));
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

        private final ActivityComponentImpl activityComponent;

        private SleepSubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, SleepScreen.SleepViewModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final SleepScreen.SleepViewModule moduleParam) {
          // The argument order follows the parameter list of SleepScreenFactoryFactory.create.
          // Several arguments are providers of different services, so reordering them is caught
          // only where their types differ.
          this.presenterProvider = SleepScreenFactoryFactory.create(activityComponent.contextProvider, appComponent.userDataRepository, appComponent.sleepModelFeature, appComponent.goalRepository, appComponent.leafService, appComponent.sleepInputService, appComponent.sleepModelService);
          this.viewProvider = dagger.internal.b_2.a(SleepViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(SleepPresenterFactory.create(moduleParam, activityComponent.viewHelperProvider, presenterProvider, viewProvider));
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

        private final ActivityComponentImpl activityComponent;

        private ForgotPassSuccessSubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, ForgotPassSuccessScreen.ForgotPassSuccessModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final ForgotPassSuccessScreen.ForgotPassSuccessModule moduleParam) {
          // The presenter comes from ForgotPassPresenterFactory in a different package from the
          // rest of this screen's factories.
          this.presenterProvider = ForgotPassPresenterFactory.create(activityComponent.contextProvider);
          this.viewProvider = dagger.internal.b_2.a(ForgotPassSuccessViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(ForgotPassSuccessMvpFactory.create(moduleParam, presenterProvider, viewProvider));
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

        private final ActivityComponentImpl activityComponent;

        private ForgotPasswordSubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, ForgotPasswordScreen.ForgotPasswordModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final ForgotPasswordScreen.ForgotPasswordModule moduleParam) {
          this.presenterProvider = ForgotPasswordPresenterProvider.create(activityComponent.contextProvider, appComponent.userWebService);
          this.viewProvider = dagger.internal.b_2.a(ForgotPasswordViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(ForgotPasswordMvpFactory.create(moduleParam, presenterProvider, viewProvider));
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

        private final ActivityComponentImpl activityComponent;

        private LogInSubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, LogInScreen.LogInScreenModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final LogInScreen.LogInScreenModule moduleParam) {
          // dataProvider holds a Screen, even though the module method is named provideInteractor.
          // It must be assigned before the next line, which passes it to LogInInteractorFactory.
          this.dataProvider = dagger.internal.b_2.a(LogInScreenModule_ProvideInteractorFactory.provideInteractor(moduleParam));
          // appComponent.activityFeature is read here and by the sign-up screen.
          this.modelProvider = dagger.internal.b_2.a(LogInInteractorFactory.create(activityComponent.contextProvider, dataProvider, appComponent.activityFeature));
          // The declared type of presenterProvider is LogInRequestFactory, and it is built by
          // LoginComponentFactory. The link on the last line receives it under that type.
          this.presenterProvider = LoginComponentFactory.create(activityComponent.contextProvider, modelProvider);
          this.viewProvider = dagger.internal.b_2.a(LogInViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(LogInScreenModule_ProvidePresenterFactory.providePresenter(moduleParam, presenterProvider, viewProvider));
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

        private final ActivityComponentImpl activityComponent;

        private SignUpSubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, SignUpScreen.SignUpModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final SignUpScreen.SignUpModule moduleParam) {
          this.dataProvider = dagger.internal.b_2.a(SignUpModule_ProvideScreenFactory.provideScreen(moduleParam));
          this.modelProvider = dagger.internal.b_2.a(SignUpControllerFactory.create(activityComponent.contextProvider, dataProvider, appComponent.activityFeature));
          // Unlike the log-in presenter and every other presenter provider in this file, this one
          // is passed through dagger.internal.b_2.a.
          this.presenterProvider = dagger.internal.b_2.a(SignUpPresenter_Factory.create(activityComponent.contextProvider, modelProvider));
          this.viewProvider = dagger.internal.b_2.a(SignUpModule_ProvideViewFactory.provideView(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(SignUpModule_ProvideMvpFactory.provideMvp(moduleParam, presenterProvider, viewProvider));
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

        private final ActivityComponentImpl activityComponent;

        private IvyOtaSubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, IvyOtaScreen.IvyOtaModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final IvyOtaScreen.IvyOtaModule moduleParam) {
          this.dataProvider = dagger.internal.b_2.a(OtaStatusFactory.create(moduleParam));
          // This is the only OTA screen that reads appComponent.firmwareService. It does not read
          // problematicDevicesProvider, which the time and general OTA screens both use.
          this.modelProvider = IvyOtaPresenterFactory2.create(activityComponent.contextProvider, dataProvider, appComponent.leafService, appComponent.leafRepository, appComponent.leafFwSettingsRepository, appComponent.firmwareService);
          this.viewProvider = dagger.internal.b_2.a(IvyOtaViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(IvyOtaMvpFactory.create(moduleParam, modelProvider, viewProvider));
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

        private final ActivityComponentImpl activityComponent;

        private TimeOtaSubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, TimeOtaScreen.TimeOtaModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final TimeOtaScreen.TimeOtaModule moduleParam) {
          this.dataProvider = dagger.internal.b_2.a(SharedOtaUtilFactory.create(moduleParam));
          // This receives the same five non-context inputs in the same order as the general OTA
          // screen, starting with dataProvider. The two screens differ in their factory and result
          // types, not in their inputs.
          this.modelProvider = OtaPresenterFactoryProvider.create(activityComponent.contextProvider, dataProvider, appComponent.problematicDevicesProvider, appComponent.leafService, appComponent.leafRepository, appComponent.leafFwSettingsRepository);
          this.viewProvider = dagger.internal.b_2.a(TimeOtaViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(TimeOtaMvpFactory.create(moduleParam, modelProvider, viewProvider));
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

        private final ActivityComponentImpl activityComponent;

        private OtaSubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, OtaScreen.Module moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final OtaScreen.Module moduleParam) {
          // The module's BluetoothPermissionManager is provided through OtaHelperProvider and is
          // the first input of the model on the next line.
          this.dataProvider = dagger.internal.b_2.a(OtaHelperProvider.create(moduleParam));
          this.modelProvider = OtaPresenterFactory.create(activityComponent.contextProvider, dataProvider, appComponent.problematicDevicesProvider, appComponent.leafService, appComponent.leafRepository, appComponent.leafFwSettingsRepository);
          this.viewProvider = dagger.internal.b_2.a(OtaViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(OtaScreenPresenterFactory.create(moduleParam, modelProvider, viewProvider));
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

        private final ActivityComponentImpl activityComponent;

        private HelpSubcomponentImpl(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, HelpScreen.HelpScreenModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final HelpScreen.HelpScreenModule moduleParam) {
          this.modelProvider = HelpScreenPresenterBuilderFactory.create(activityComponent.contextProvider, appComponent.problematicDevicesProvider);
          this.viewProvider = dagger.internal.b_2.a(HelpViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(HelpPresenterFactory.create(moduleParam, modelProvider, viewProvider));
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

        private final ActivityComponentImpl activityComponent;

        private SleepOverviewSubcomponent(AppComponentImpl appComponent, ActivityComponentImpl activityComponent, SleepOverviewScreen.SleepOverviewModule moduleParam) {

          this.appComponent = appComponent;
          this.activityComponent = activityComponent;
          initialize(moduleParam);

        }

        private void initialize(final SleepOverviewScreen.SleepOverviewModule moduleParam) {
          // This is the only subcomponent here that reads appComponent.userConfigRepository and
          // appComponent.userRepository. It shares sleepInputService with the sleep screen.
          this.modelProvider = SleepOverviewPresenterProvider.create(activityComponent.contextProvider, appComponent.sleepInputService, appComponent.userConfigRepository, appComponent.userRepository);
          this.viewProvider = dagger.internal.b_2.a(SleepOverviewViewFactory.create(moduleParam, activityComponent.contextProvider));
          this.mvpProvider = dagger.internal.b_2.a(SleepOverviewMvpFactory.create(moduleParam, modelProvider, viewProvider));
        }

        @Override
        public Link<SleepOverviewScreen.Presenter, SleepOverviewView> mvp() {
          return mvpProvider.get();
        }
    }
}
