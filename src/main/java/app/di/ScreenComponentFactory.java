/*
 * Most methods take one argument, a type nested in a screen or state class, and return another
 * nested type of that same class. The result kinds differ: Component, Subcomponent, Mvp or
 * MvpProvider. Three getters take nothing. Two VibratingScreen and two NotFoundScreen classes are
 * in use, so the imports bring in app.onboarding.VibratingScreen and
 * app.onboarding.ivy.NotFoundScreen, and the others are written fully qualified. Some method names
 * are overloaded, so Java chooses among them by the argument's static type.
 */
package app.di;

import com.fenrolor.cacao.activity.screen.AddActivityScreen;
import com.fenrolor.cacao.activity.screen.EditActivityScreen;
import com.fenrolor.cacao.activity.screen.UserActivityScreen;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogScreen;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyScreen;
import com.fenrolor.cacao.home.HomeScreen;
import com.fenrolor.cacao.leaf.ota.ui.FwUpdateSuccessScreen;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaFwUpdateNeededScreen;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaScreen;
import com.fenrolor.cacao.leaf.ota.ui.OtaScreen;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaScreen;
import com.fenrolor.cacao.meditation.breathing.ui.BreathingExercise;
import com.fenrolor.cacao.meditation.list.ui.MeditationListScreen;
import com.fenrolor.cacao.meditation.meditation.MeditationExerciseScreen;
import com.fenrolor.cacao.meditation.meditation.manual.AddManualMeditationScreen;
import com.fenrolor.cacao.meditation.meditation.manual.ManualScreen;
import com.fenrolor.cacao.meditation.ui.MeditationScreen;
import com.fenrolor.cacao.onboarding.addivy.IvyErrorScreen;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionScreen;
import com.fenrolor.cacao.onboarding.deviceselection.v1.DeviceSelectionScreenNew;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreen;
import com.fenrolor.cacao.problematicdevices.HelpScreen;
import com.fenrolor.cacao.settings.SettingsScreen;
import com.fenrolor.cacao.settings.goals.ActivityGoalScreen;
import com.fenrolor.cacao.settings.goals.MeditationGoalScreen;
import com.fenrolor.cacao.settings.goals.SleepGoalScreen;
import com.fenrolor.cacao.settings.ivy.IvyScreen;
import com.fenrolor.cacao.settings.leaf.LeafScreen;
import com.fenrolor.cacao.settings.leaf.alarms.AlarmsScreen;
import com.fenrolor.cacao.settings.leaf.alarms.weekdays.WeekDaysScreen;
import com.fenrolor.cacao.settings.leaf.inactivityalert.InactivityAlertScreen;
import com.fenrolor.cacao.settings.legal.LegalScreen;
import com.fenrolor.cacao.settings.profile.ProfileScreen;
import com.fenrolor.cacao.settings.programcontent.ProgramContentScreen;
import com.fenrolor.cacao.settings.reproductivehealth.ReproductiveHealthScreen;
import com.fenrolor.cacao.settings.spring.SpringScreen;
import com.fenrolor.cacao.settings.subscriptioninfo.SubscriptionInfoScreen;
import com.fenrolor.cacao.settings.sync.SyncSettingsScreen;
import com.fenrolor.cacao.settings.time.TimeScreen;
import com.fenrolor.cacao.settings.time.alarms.TimeAlarmsScreen;
import com.fenrolor.cacao.settings.time.alarms.weekdays.TimeWeekDaysScreen;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewScreen;
import com.fenrolor.cacao.sleep.ui.SleepScreen;
import com.fenrolor.cacao.stress.ui.StressScreen;
import com.fenrolor.cacao.util.diagnostics.EmailReportSender;
import com.fenrolor.cacao.user.auth.PlayServicesHelper;
import com.fenrolor.cacao.util.view.ComponentFactory;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPassSuccessScreen;
import com.fenrolor.cacao.user.auth.forgotpass.ForgotPasswordScreen;
import com.fenrolor.cacao.user.auth.login.LogInScreen;
import com.fenrolor.cacao.user.auth.signup.SignUpScreen;

import app.addleaf.ActivateLeafState;
import app.addleaf.AssignLeafScreen;
import app.addleaf.LeafConnectingScreen;
import app.addleaf.LeafSuccessState;
import app.addleaf.LockedLeafState;
import app.addleaf.NotFoundState;
import app.addleaf.VibrateLeavesScreen;

import app.onboarding.ActivateTimeScreen;
import app.onboarding.LockedTimeScreen;
import app.onboarding.TimeAssigningState;
import app.onboarding.TimeConnectingState;
import app.onboarding.TimePairedSuccessScreen;
import app.onboarding.TimeScanningScreen;
import app.onboarding.VibratingScreen;

import app.onboarding.ivy.ActivateIvyScreen;
import app.onboarding.ivy.ActivateIvyScreen2;
import app.onboarding.ivy.ChargeIvyScreen;
import app.onboarding.ivy.ConnectingIvyScreen;
import app.onboarding.ivy.HowToWearScreen;
import app.onboarding.ivy.IvyAssigningScreen;
import app.onboarding.ivy.IvyHowToWear2Screen;
import app.onboarding.ivy.IvySuccessScreen;
import app.onboarding.ivy.IvyVibratingScreen;
import app.onboarding.ivy.IvyVibratingVideoScreen;
import app.onboarding.ivy.LockedIvyScreen;
import app.onboarding.ivy.NotFoundScreen;
import app.onboarding.ivy.VibrateNextIvyScreen;

/**
 * Creates the components of the app's screens from their modules.
 */
public interface ScreenComponentFactory {

    FwUpdateSuccessScreen.FwUpdateSuccessComponent createFwUpdateSuccessComponent(
        FwUpdateSuccessScreen.FwUpdateSuccessModule module);

    /**
     * Takes no module. The returned ComponentFactory has the same interface
     * ActivityScope.createComponentProvider implements, mapping key names to view suppliers.
     */
    ComponentFactory getViewFactory();

    /**
     * Builds from DeviceSelectionScreen in the deviceselection package. DeviceSelectionScreenNew,
     * in the v1 subpackage, goes through createDeviceSelectionV1Component with its own
     * ScreenModule.
     */
    DeviceSelectionScreen.DeviceSelectionComponent createDeviceSelectionComponent(DeviceSelectionScreen.DeviceSelectionModule module);

    MenstrualCycleLogScreen.Component createMenstrualCycleComponent(MenstrualCycleLogScreen.MenstrualCycleModule module);

    /**
     * Returns ChargeIvyScreen's nested Mvp type rather than a Component, so callers work with
     * whatever that nested type exposes.
     */
    ChargeIvyScreen.ChargeIvyMvp createChargeIvyComponent(ChargeIvyScreen.ChargeIvyModule module);

    /**
     * The activity, meditation and sleep goal methods each take a nested type named Module and
     * return one named Component. Only the outer screen class tells their signatures apart.
     */
    ActivityGoalScreen.Component createActivityGoalComponent(
        ActivityGoalScreen.Module module);


    /**
     * Builds from LockedLeafState, a state class, and returns an MvpProvider. NotFoundState,
     * TimeAssigningState, ActivateLeafState, LeafSuccessState and TimeConnectingState follow the
     * same state-plus-MvpProvider pattern.
     */
    LockedLeafState.LockedLeafMvpProvider createLockedLeafComponent(LockedLeafState.LockedLeafModule module);


    /**
     * This is one of three separate locked methods, with createLockedLeafComponent and
     * createLockedTimeComponent. Each takes its own module type and returns a different kind: Mvp,
     * MvpProvider and Subcomponent.
     */
    LockedIvyScreen.LockedIvyMvp createLockedIvyComponent(LockedIvyScreen.LockedIvyModule module);

    ReproductiveHealthScreen.ReproductiveHealthComponent createReproductiveHealthComponent(
        ReproductiveHealthScreen.ReproductiveHealthModule module);


    MeditationGoalScreen.Component createMeditationGoalComponent(
        MeditationGoalScreen.Module module);

    SleepGoalScreen.Component createSleepGoalComponent(
        SleepGoalScreen.Module module);

    /**
     * Builds OtaScreen's Component. createOtaUpdateComponent returns TimeOtaScreen's component and
     * createIvyOtaComponent returns IvyOtaScreen's, so the method name alone does not show which
     * OTA screen is built.
     */
    OtaScreen.Component createOtaComponent(
        OtaScreen.Module module);

    SleepOverviewScreen.SleepOverviewComponent createSleepOverviewComponent(
        SleepOverviewScreen.SleepOverviewModule module);

    ForgotPasswordScreen.ForgotPasswordMvp createForgotPasswordComponent(
        ForgotPasswordScreen.ForgotPasswordModule module);

    /**
     * This is the first createNotFoundComponent overload and takes NotFoundState.NotFoundModule.
     * The other takes app.onboarding.NotFoundScreen.NotFoundModule, so a bare null argument does
     * not compile without a cast to one of them.
     */
    NotFoundState.NotFoundMvpProvider createNotFoundComponent(NotFoundState.NotFoundModule module);

    TimeAssigningState.TimeAssigningMvpProvider createTimeAssigningComponent(
        TimeAssigningState.TimeAssigningModule module);

    EditActivityScreen.Component createEditActivityComponent(EditActivityScreen.EditActivityModule module);

    ProgramContentScreen.ProgramContentComponent createProgramContentComponent(
        ProgramContentScreen.ProgramContentModule module);


    IvyHowToWear2Screen.IvyHowToWear2Mvp createIvyHowToWear2Component(IvyHowToWear2Screen.IvyHowToWear2Module module);

    /**
     * Builds WeekDaysScreen from settings.leaf.alarms.weekdays. The similar TimeWeekDaysScreen has
     * its own method, createTimeWeekDaysComponent, and its own ScreenModule.
     */
    WeekDaysScreen.WeekDaysComponent createWeekDaysComponent(WeekDaysScreen.WeekDaysModule module);

    /**
     * The same leaf vibrating component as createVibratingComponent(Args).
     */
    app.addleaf.VibratingScreen.VibratingComponent createLeafVibratingComponent(app.addleaf.VibratingScreen.Args module);

    /**
     * SleepScreen and SleepOverviewScreen are separate classes. Each has its own method and module
     * type.
     */
    SleepScreen.SleepComponent createSleepComponent(SleepScreen.SleepViewModule module);

    /**
     * Takes no module and returns a PlayServicesHelper rather than a type nested in a screen.
     */
    PlayServicesHelper getAccountComponent();


    /**
     * The second createNotFoundComponent overload. Its screen is fully qualified because the
     * imported NotFoundScreen is the app.onboarding.ivy one, which createIvyNotFoundComponent
     * uses.
     */
    app.onboarding.NotFoundScreen.NotFoundMvp createNotFoundComponent(
        app.onboarding.NotFoundScreen.NotFoundModule module);


    /**
     * AddActivityScreen returns a ScreenComponent, while EditActivityScreen and UserActivityScreen
     * return types named Component. Each of the three results has to be handled through its own
     * type.
     */
    AddActivityScreen.ScreenComponent createAddActivityComponent(AddActivityScreen.AddActivityModule module);


    IvySuccessScreen.IvySuccessComponent createIvySuccessComponent(IvySuccessScreen.IvySuccessModule module);


    /**
     * The argument is StressViewFactory, not a module. Likewise createAlarmsComponent takes
     * AlarmsScreen.ScreenFactory and createTimeComponent takes TimeScreen.TimeScreenMvpFactory, so
     * a parameter called module need not be a Module type.
     */
    StressScreen.StressComponent createStressComponent(StressScreen.StressViewFactory module);


    ActivateLeafState.ActivateLeafMvpProvider createActivateLeafComponent(ActivateLeafState.ActivateLeafModule module);

    HomeScreen.HomeComponent createHomeComponent(HomeScreen.HomeModule module);

    ActivateSpringScreen.ActivateSpringComponent createActivateSpringComponent(
        ActivateSpringScreen.ActivateSpringModule module);

    /**
     * The argument is NotFoundJourney, nested in the imported app.onboarding.ivy.NotFoundScreen,
     * not a module.
     */
    NotFoundScreen.NotFoundMvp createIvyNotFoundComponent(NotFoundScreen.NotFoundJourney module);

    /**
     * Takes an Args type, as app.addleaf.VibratingScreen and AssignLeafScreen also do, rather than
     * a module.
     */
    VibrateLeavesScreen.VibrateLeavesComponent createVibrateLeavesComponent(
        VibrateLeavesScreen.Args module);

    /**
     * createVibratingComponent is overloaded. This form takes the imported
     * app.onboarding.VibratingScreen.VibratingModule and returns a VibratingMvp. The next form
     * takes app.addleaf.VibratingScreen.Args and returns a VibratingComponent.
     */
    VibratingScreen.VibratingMvp createVibratingComponent(VibratingScreen.VibratingModule module);

    app.addleaf.VibratingScreen.VibratingComponent createVibratingComponent(app.addleaf.VibratingScreen.Args module);

    ConnectingIvyScreen.ConnectingMvp createConnectingIvyComponent(
        ConnectingIvyScreen.ConnectingModule module);

    IvyAssigningScreen.IvyAssigningComponent createIvyAssigningComponent(
        IvyAssigningScreen.IvyAssigningModule module);


    AlarmsScreen.ScreenComponent createAlarmsComponent(
        AlarmsScreen.ScreenFactory module);

    LeafScreen.LeafComponent createLeafComponent(LeafScreen.LeafModule module);

    LogInScreen.MvpComponent createLogInComponent(LogInScreen.LogInScreenModule module);


    UserActivityScreen.Component createUserActivityComponent(UserActivityScreen.UserActivityModule module);

    BreathingExercise.BreathingExerciseComponent createBreathingExerciseComponent(BreathingExercise.BreathingExerciseModule module);

    ForgotPassSuccessScreen.ForgotPassSuccessMvp createForgotPassSuccessComponent(ForgotPassSuccessScreen.ForgotPassSuccessModule module);


    IvyScreen.Component createIvyComponent(IvyScreen.ScreenModule module);

    TimeAlarmsScreen.TimeAlarmsComponent createTimeAlarmsComponent(TimeAlarmsScreen.TimeAlarmsModule module);

    /**
     * The v1 counterpart of createDeviceSelectionComponent, built from DeviceSelectionScreenNew's
     * ScreenModule.
     */
    DeviceSelectionScreenNew.ScreenComponent createDeviceSelectionV1Component(
        DeviceSelectionScreenNew.ScreenModule module);

    /**
     * IvyVibratingScreen's nested types share the simple names VibratingModule and VibratingMvp
     * with app.onboarding.VibratingScreen's. Only the outer class keeps this method's types apart
     * from createVibratingComponent's.
     */
    IvyVibratingScreen.VibratingMvp createIvyVibratingComponent(IvyVibratingScreen.VibratingModule module);

    TimePairedSuccessScreen.TimePairedSuccessSubcomponent createTimePairedSuccessComponent(
        TimePairedSuccessScreen.TimePairedSuccessModule module);

    LeafSuccessState.LeafSuccessMvpProvider createLeafSuccessComponent(
        LeafSuccessState.LeafSuccessModule module);

    SettingsScreen.SettingsComponent createSettingsComponent(
        SettingsScreen.SettingsViewModule module);


    LeafConnectingScreen.ConnectingScreenComponent createLeafConnectingComponent(
        LeafConnectingScreen.ConnectingPresenterModule module);

    InactivityAlertScreen.InactivityAlertComponent createInactivityAlertComponent(
        InactivityAlertScreen.InactivityAlertModule
            module);

    IvyErrorScreen.IvyErrorComponent createIvyErrorComponent(IvyErrorScreen.IvyErrorModule module);

    TimeConnectingState.ConnectingMvpProvider createTimeConnectingComponent(
        TimeConnectingState.ConnectingModule module);


    MeditationListScreen.Component createMeditationListComponent(
        MeditationListScreen.ViewModule module);

    LockedTimeScreen.LockedTimeSubcomponent createLockedTimeComponent(LockedTimeScreen.LockedTimeModule module);

    AssignLeafScreen.AssignLeafComponent createAssignLeafComponent(AssignLeafScreen.Args module);


    /**
     * Here the argument is MeditationScreen's nested MeditationComponent and the result is a
     * MeditationComponentProvider, so the Component name sits on the input side.
     */
    MeditationScreen.MeditationComponentProvider createMeditationComponent(
        MeditationScreen.MeditationComponent module);


    TimeWeekDaysScreen.MvpComponent createTimeWeekDaysComponent(TimeWeekDaysScreen.ScreenModule module);

    TimeScanningScreen.TimeScanningSubcomponent createTimeScanningComponent(
        TimeScanningScreen.TimeScanningModule module);

    HelpScreen.HelpComponent createHelpComponent(HelpScreen.HelpScreenModule module);

    MeditationExerciseScreen.MvpProvider createMeditationExerciseComponent(
        MeditationExerciseScreen.MeditationExerciseModule module);


    /**
     * IvyVibratingVideoScreen and IvyVibratingScreen are separate classes. Each has its own module
     * and its own method.
     */
    IvyVibratingVideoScreen.IvyVibratingVideoComponent createIvyVibratingVideoComponent(
        IvyVibratingVideoScreen.IvyVibratingVideoModule module);

    ProfileScreen.ProfileComponent createProfileComponent(
        ProfileScreen.ProfileModule module);

    /**
     * The pregnancy component is built from PregnancyScreen's nested types rather than from a
     * screen class.
     */
    PregnancyScreen.PregnancyMvpProvider createPregnancyComponent(PregnancyScreen.PregnancyViewModule module);

    /**
     * Builds ActivateIvyScreen2's component, while createActivateIvyComponent below builds
     * ActivateIvyScreen's MvpProvider. The Video in this method's name does not appear in either
     * class name.
     */
    ActivateIvyScreen2.ActivateIvyComponent createActivateIvyVideoComponent(
        ActivateIvyScreen2.ActivateIvyModule module);

    SyncSettingsScreen.SyncSettingsComponent createSyncSettingsComponent(
        SyncSettingsScreen.SyncSettingsModule module);

    ActivateIvyScreen.ActivateIvyMvpProvider createActivateIvyComponent(
        ActivateIvyScreen.ActivateIvyModule module);

    HowToWearScreen.HowToWearMvp createHowToWearComponent(HowToWearScreen.HowToWearModule module);

    /**
     * Builds ManualScreen's Component. createAddManualMeditationComponent further down builds
     * AddManualMeditationScreen's component, and the two are distinct types.
     */
    ManualScreen.Component createAddEditManualMeditationComponent(ManualScreen.Module module);

    LegalScreen.LegalComponent createLegalComponent(LegalScreen.LegalModule module);


    /**
     * IntegrationsScreen is written fully qualified, unlike the other screens, which come in
     * through the imports.
     */
    com.fenrolor.cacao.settings.integrations.IntegrationsScreen.IntegrationsComponent createIntegrationsComponent(
        com.fenrolor.cacao.settings.integrations.IntegrationsScreen.IntegrationsModule module);

    SubscriptionInfoScreen.SubscriptionInfoComponent createSubscriptionInfoComponent(
        SubscriptionInfoScreen.SubscriptionInfoModule module);

    AddManualMeditationScreen.AddManualMeditationComponent createAddManualMeditationComponent(
        AddManualMeditationScreen.AddManualMeditationModule module);


    /**
     * The third parameterless getter. It returns the EmailReportSender itself rather than a type
     * nested in a screen.
     */
    EmailReportSender getDiagnostics();

    /**
     * Builds TimeOtaScreen's component from its TimeOtaModule. OtaScreen itself goes through
     * createOtaComponent.
     */
    TimeOtaScreen.TimeOtaScreenComponent createOtaUpdateComponent(
        TimeOtaScreen.TimeOtaModule timeOtaModule
    );

    IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededComponent createIvyOtaFwUpdateNeededComponent(IvyOtaFwUpdateNeededScreen.IvyOtaFwUpdateNeededModule module);

    IvyOtaScreen.IvyOtaComponent createIvyOtaComponent(IvyOtaScreen.IvyOtaModule module);

    VibrateNextIvyScreen.VibrateNextIvyComponent createVibrateNextIvyComponent(VibrateNextIvyScreen.VibrateNextIvyModule module);

    TimeScreen.TimeComponent createTimeComponent(TimeScreen.TimeScreenMvpFactory module);

    SpringScreen.SpringComponent createSpringComponent(SpringScreen.SpringModule module);

    SignUpScreen.SignUpComponent createSignUpComponent(SignUpScreen.SignUpModule module);

    /**
     * One of five activate methods, with createActivateLeafComponent,
     * createActivateSpringComponent, createActivateIvyComponent and
     * createActivateIvyVideoComponent. Each takes and returns its own types.
     */
    ActivateTimeScreen.ActivateTimeMvp createActivateTimeComponent(ActivateTimeScreen.ActivateTimeModule module);

}
