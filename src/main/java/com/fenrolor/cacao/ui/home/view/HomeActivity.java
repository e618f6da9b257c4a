/*
 * Hosts the home screen and routes each navigation key to one of four outcomes: an in-place view,
 * a bottom-sheet dialog, a custom tab or a separate activity. dispatch matches the top key of each
 * destination history by type or by string value, and most branches record the key with
 * setCurrentKey before starting another activity. Lifecycle callbacks drive the background work.
 * onCreate builds the sync and screen dependencies, onNewIntent handles sync-leaf requests, and
 * onPostResume refreshes remote config, starts a throttled Bluetooth auto-sync and checks whether
 * an encryption key must be entered. The shared state store supplies the selected date and the
 * lists of syncable devices to these paths.
 */
package com.fenrolor.cacao.ui.home.view;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.activity.UserActivityFlowActivity;
import com.fenrolor.cacao.activity.screen.UserActivityScreen;
import com.fenrolor.cacao.content.ContentActivity;
import com.fenrolor.cacao.diary.DiaryActivity;
import com.fenrolor.cacao.fertility.FertilityStore;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleActivity;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogActivity;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleLogScreen;
import com.fenrolor.cacao.fertility.menstrualcycle.ui.MenstrualCycleScreen;
import com.fenrolor.cacao.fertility.pregnancy.ui.AfterPregnancyActivity;
import com.fenrolor.cacao.fertility.pregnancy.ui.AfterPregnancyFactory;
import com.fenrolor.cacao.fertility.pregnancy.ui.CongratulationsActivity;
import com.fenrolor.cacao.fertility.pregnancy.ui.CongratulationsFactory;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyActivity;
import com.fenrolor.cacao.fertility.pregnancy.ui.PregnancyScreen;
import com.fenrolor.cacao.home.HomeScreen;
import com.fenrolor.cacao.hydration.water_intake.activity.WaterIntakeActivity;
import com.fenrolor.cacao.legal.PrivacyPolicyLegalActivity;
import com.fenrolor.cacao.legal.PrivacyPolicyLegalScreen;
import com.fenrolor.cacao.legal.ReproductiveHealthLegalActivity;
import com.fenrolor.cacao.legal.ReproductiveHealthLegalScreen;
import com.fenrolor.cacao.meditation.ui.MeditationFlowActivity;
import com.fenrolor.cacao.meditation.ui.MeditationScreen;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.problematicdevices.HelpFlowActivity;
import com.fenrolor.cacao.problematicdevices.HelpScreen;
import com.fenrolor.cacao.readiness.ReadinessActivity;
import com.fenrolor.cacao.settings.SettingsFlowActivity;
import com.fenrolor.cacao.settings.SettingsScreen;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputDateScreenFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputEditScreenFactory;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputScreen;
import com.fenrolor.cacao.sleep.sleepinput.SleepInputService;
import com.fenrolor.cacao.sleep.sleepinput.SleepOverviewScreen;
import com.fenrolor.cacao.sleep.ui.SleepActivity;
import com.fenrolor.cacao.sleep.ui.SleepScreen;
import com.fenrolor.cacao.stress.StressSensitivityInfoActivity;
import com.fenrolor.cacao.stress.ui.StressActivity;
import com.fenrolor.cacao.stress.ui.StressScreen;
import com.fenrolor.cacao.tutorial.TutorialActivity;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafActivity;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafScreen;
import com.fenrolor.cacao.ui.widget.sync.SyncController;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.diagnostics.UserCleanup;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.UserDataSync;
import com.fenrolor.cacao.wellness.WellnessInfoActivity;
import com.fenrolor.pdcore.viewmodel.EncryptionViewModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.state.StateStore;
import app.state.SyncStateProvider;

import app.firmware.SyncEventRecorder;

import app.customtabs.CustomTabsHelper;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import rx.android.schedulers.AndroidSchedulers;
import logging.Logger2;
import app.di.ActivityScope;
import app.di.AppComponent2;
import app.di.ScreenComponentFactory;

import app.dashboard.DashboardStates;

import app.push.PushTokenManager;

import app.flow.FlowActivity;

import flow.Flow;

import java.util.List;
import java.util.concurrent.TimeUnit;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.Lazy;

import org.joda.time.DateTime;
import org.koin.java.KoinJavaComponent;

import rx.Observable;
import rx.schedulers.Schedulers;

import googlefit.ActivityScopeHelper;

import functions.EmptyAction;
import web.UriScreen;

/**
 * Members used here but not declared in this class come from the FlowActivity superclass:
 * FINISH_SIGNAL_KEY, isDuplicateTraversal, setCurrentKey, startActivityWithTransition,
 * completeTraversal and applyDirectionAnimation.
 */
public class HomeActivity extends FlowActivity {
    /**
     * Passed to both the home view and the home view model, and given first claim on every
     * activity result in onActivityResult.
     */
    private ActivityScopeHelper syncHelper;
    private BluetoothPermissionManager bluetoothPermissionManager;
    private boolean isStarted;

    /**
     * Created with the Bluetooth permission manager in onCreate and used by onNewIntent to save
     * and sync a requested device.
     */
    private SyncEventRecorder syncManager;
    /**
     * Source of the selected date for date-aware screens and of the device lists used by both sync
     * paths.
     */
    private StateStore stateStore;
    private ScreenComponentFactory componentFactory;
    private DashboardStates dashboardStates;

    /**
     * Injected lazily, so the view model is resolved on the first getValue call in
     * onFertilityUpdate, not when the activity is constructed.
     */
    private final Lazy<EncryptionViewModel> encryptionViewModel = KoinJavaComponent.inject(EncryptionViewModel.class);

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback cb) {
        // Only the top key of the destination history decides the outcome; the rest of the history
        // is not inspected here.
        Object key = traversal.destination.top();

        // A duplicate traversal completes at once, so the callback is not held and no activity or
        // dialog is launched a second time.
        if (isDuplicateTraversal(traversal))
        {
            cb.onTraversalCompleted();
            return;
        }

        // Only the HomeScreen branch assigns a view. Every other branch leaves it null, so the
        // content swap at the end happens only for the home screen.
        View view = null;

        // createFlowConfiguration places this key beneath the home screen, so going back past home
        // reaches it and closes the activity; the callback is still completed at the end.
        if (key.equals(FINISH_SIGNAL_KEY))
        {
            finish();
        }
        else if (key instanceof HomeScreen)
        {
            // Built from the four dependencies prepared in onCreate. This key is recorded in the
            // view block at the end, not here.
            view = ((HomeScreen) key).getComponent(componentFactory, syncManager, syncHelper, dashboardStates).mvp().getView();
        }
        else if (key instanceof UserActivityScreen)
        {
            // Each launching branch records the key first and then starts the target activity. It
            // passes a numeric transition argument of 1, 2 or 4 that differs between branches and
            // is handed on unchanged.
            setCurrentKey(key);
            Intent intent = UserActivityFlowActivity.getStartIntent(this);
            startActivityWithTransition(intent, 2);
        }
        else if (key instanceof SleepScreen)
        {
            setCurrentKey(key);
            Intent intent = SleepActivity.getStartIntent(this);
            startActivityWithTransition(intent, 2);
        }
        else if (key instanceof String && key.equals("screen_water_intake"))
        {
            setCurrentKey(key);
            Intent intent = WaterIntakeActivity.Companion.createIntent(this);
            startActivityWithTransition(intent, 2);
        }
        else if(key instanceof String && key.equals("screen_tutorial")) {
            setCurrentKey(key);
            Intent intent = TutorialActivity.Companion.createIntent(this);
            startActivityWithTransition(intent, 2);
        }
        else if(key instanceof String && key.equals("screen_content")) {
            setCurrentKey(key);
            Intent intent = ContentActivity.Companion.createIntent(this);
            startActivityWithTransition(intent, 4);
        }
        else if(key instanceof String && key.equals("screen_diary")) {
            setCurrentKey(key);
            // Passes no destination and no date, unlike the four add-entry branches below, which
            // pass the store's selected date.
            Intent intent = DiaryActivity.Companion.createIntent(this, null, null);
            startActivityWithTransition(intent, 4);
        }
        else if (key instanceof String && key.equals("screen_readiness"))
        {
            setCurrentKey(key);
            Intent intent = ReadinessActivity.Companion.createIntent(this);
            startActivityWithTransition(intent, 4);
        }
        else if (key instanceof String && key.equals("screen_add_symptoms_and_moods"))
        {
            setCurrentKey(key);
            // These four diary branches differ only in the destination. Each reads the selected
            // date at dispatch time, so the entry opens on whatever day the store holds at that
            // moment.
            Intent intent = DiaryActivity.Companion.createIntent(this, DiaryActivity.Destination.Symptoms, stateStore.getState().getSelectedDate());
            startActivityWithTransition(intent, 2);
        }
        else if (key instanceof String && key.equals("screen_add_note"))
        {
            setCurrentKey(key);
            Intent intent = DiaryActivity.Companion.createIntent(this, DiaryActivity.Destination.Note, stateStore.getState().getSelectedDate());
            startActivityWithTransition(intent, 2);
        }
        else if (key instanceof String && key.equals("screen_add_weight"))
        {
            setCurrentKey(key);
            Intent intent = DiaryActivity.Companion.createIntent(this, DiaryActivity.Destination.Weight, stateStore.getState().getSelectedDate());
            startActivityWithTransition(intent, 2);
        }
        else if (key instanceof String && key.equals("screen_add_temperature"))
        {
            setCurrentKey(key);
            Intent intent = DiaryActivity.Companion.createIntent(this, DiaryActivity.Destination.Temperature, stateStore.getState().getSelectedDate());
            startActivityWithTransition(intent, 2);
        }
        else if (key instanceof String && key.equals("screen_wellness_info"))
        {
            setCurrentKey(key);
            Intent intent = WellnessInfoActivity.Companion.createIntent(this);
            startActivityWithTransition(intent, 2);
        }
        else if (key instanceof String && key.equals("screen_stress_sensitivity_info"))
        {
            setCurrentKey(key);
            Intent intent = StressSensitivityInfoActivity.Companion.startIntent(this);
            startActivityWithTransition(intent, 2);
        }
        else if (key instanceof MeditationScreen)
        {
            setCurrentKey(key);
            Intent intent = MeditationFlowActivity.getStartIntent(this);
            startActivityWithTransition(intent, 2);
        }
        else if (key instanceof MenstrualCycleScreen)
        {
            setCurrentKey(key);
            // Menstrual cycle and congratulations screens also receive the selected date; the
            // other fertility screens are started without one.
            Intent intent = MenstrualCycleActivity.getStartIntent(this, stateStore.getState().getSelectedDate());
            startActivityWithTransition(intent, 4);
        }
        else if (key instanceof PregnancyScreen)
        {
            setCurrentKey(key);
            Intent intent = PregnancyActivity.getStartIntent(this);
            startActivityWithTransition(intent, 4);
        }
        else if (key instanceof CongratulationsFactory)
        {
            setCurrentKey(key);
            Intent intent = CongratulationsActivity.newIntent(this, stateStore.getState().getSelectedDate());
            startActivityWithTransition(intent, 4);
        }
        else if (key instanceof AfterPregnancyFactory)
        {
            setCurrentKey(key);
            Intent intent = AfterPregnancyActivity.getStartIntent(this);
            startActivityWithTransition(intent, 4);
        }
        else if (key instanceof MenstrualCycleLogScreen)
        {
            setCurrentKey(key);
            Intent intent = MenstrualCycleLogActivity.getStartIntent(this);
            startActivityWithTransition(intent, 4);
        }
        else if (key instanceof StressScreen)
        {
            setCurrentKey(key);
            Intent intent = StressActivity.getStartIntent(this);
            startActivityWithTransition(intent, 2);
        }
        else if (key instanceof UnleashLeafScreen)
        {
            setCurrentKey(key);
            // Unleash-leaf and help screens pass the type carried by the key on to the launched
            // activity.
            UnleashLeafScreen screen = (UnleashLeafScreen) key;
            Intent intent = UnleashLeafActivity.createIntent(this, screen.type());
            startActivityWithTransition(intent, 1);
        }
        else if (key instanceof HelpScreen)
        {
            setCurrentKey(key);
            HelpScreen screen = (HelpScreen) key;
            Intent intent = HelpFlowActivity.createIntent(this, screen.type());
            startActivityWithTransition(intent, 1);
            // Called right after the start, so these slide animations replace the transition
            // animation for the activity just launched.
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
        }
        else if (key instanceof SettingsScreen)
        {
            setCurrentKey(key);
            // Opens settings with a fresh SettingsScreen.create() instead of passing the
            // dispatched key.
            Intent intent = SettingsFlowActivity.createIntent(this, SettingsScreen.create());
            startActivityWithTransition(intent, 2);
        }
        else if (key instanceof SleepOverviewScreen) {
            // Shown as a bottom sheet over the current content. This branch does not call
            // setCurrentKey and returns before the view block, so the home view stays in place
            // underneath.
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            SleepOverviewScreen.SleepOverviewListener listener = new SleepOverviewScreen.SleepOverviewListener() {
                @Override
                public void onSleepInputSaved(SleepInputService.SleepInputWithSource inputWithSource) {
                    dialog.dismiss();
                    // After a save, the sheet closes and Flow receives a new SleepInputScreen for
                    // the start of today with inputType 1. dispatch then routes it to the
                    // edit-sheet branch below.
                    SleepInputScreen s = SleepInputScreen.create(
                            DateTime.now().withTimeAtStartOfDay(),
                            inputWithSource,
                            1
                    );
                    // Setting a key on Flow starts a new traversal, which re-enters dispatch with
                    // this screen on top.
                    Flow.get(HomeActivity.this).set(s);
                }

                @Override
                public void goBack() {
                    // Going back only closes the sheet; no Flow navigation takes place.
                    dialog.dismiss();
                }
            };
            dialog.setContentView(((SleepOverviewScreen) key).getComponent(componentFactory, listener).mvp().getView());
            dialog.show();
            // Returns early so the view block and the final callback call do not run for this
            // branch.
            completeTraversal(cb);
            return;
        } else if (key instanceof SleepInputScreen) {
            int inputType = ((SleepInputScreen) key).inputType();
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            // Only 1 and 4 are handled. Any other inputType falls through to cb.onTraversalCompleted() with no view
            // and no key recorded.
            if(inputType == 1) {
                // Both handled input types take their screen factory from the application
                // component. They pass the sheet's dismiss as a callback, so the created screen
                // can close its own sheet.
                SleepInputEditScreenFactory sleepInputUserInputScreenFactory = CacaoApplication.CacaoApplicationHolder.getComponent().sleepInputEditScreenFactory();
                dialog.setContentView(((SleepInputScreen) key).createAfterSync(this, dialog::dismiss,  sleepInputUserInputScreenFactory).getView());
                dialog.show();
                completeTraversal(cb);
                return;
            } else if(inputType == 4) {
                SleepInputDateScreenFactory sleepInputDateListener = CacaoApplication.CacaoApplicationHolder.getComponent().sleepInputDateScreenFactory();
                BottomSheetDialog dialog2 = new BottomSheetDialog(this);
                dialog2.setContentView(((SleepInputScreen) key).createLog(this, dialog2::dismiss, sleepInputDateListener).getView());
                dialog2.show();
                completeTraversal(cb);
                return;
            }
        } else if (key instanceof PrivacyPolicyLegalScreen) {
            setCurrentKey(key);
            // The key itself is handed over as a Parcelable, so each legal screen key must
            // implement Parcelable or this cast throws ClassCastException.
            Intent intent = PrivacyPolicyLegalActivity.newIntent(this, (Parcelable) key);
            startActivityWithTransition(intent, 2);
        } else if (key instanceof ReproductiveHealthLegalScreen) {
            setCurrentKey(key);
            Intent intent = ReproductiveHealthLegalActivity.newIntent(this, (Parcelable) key);
            startActivityWithTransition(intent, 2);
        }
        else if (key instanceof UriScreen)
        {
            UriScreen screen = (UriScreen) key;
            // The URI opens in a custom tab. No key is recorded, so the home screen remains the
            // current key.
            CustomTabsHelper.openUrl(this, screen.uri());
            completeTraversal(cb);
            return;
        }

        if (view != null)
        {
            setCurrentKey(key);
            // The direction animation is applied to the new view before it replaces the content.
            applyDirectionAnimation(view, traversal.direction);
            setContentView(view);
        }

        // Reached for the finish signal, the home screen, every activity-launching branch and a
        // SleepInputScreen with an unhandled input type.
        cb.onTraversalCompleted();
    }

    @Override
    public flow.History createFlowConfiguration() {
        // Keys are pushed bottom to top. The initial history is [FINISH_SIGNAL_KEY, HomeScreen],
        // with HomeScreen as the first destination.
        return flow.History.emptyBuilder()
                .push(FINISH_SIGNAL_KEY)
                .push(HomeScreen.create())
                .build();
    }

    public static Intent getStartIntent(Context context)
    {
        Intent intent = new Intent(context, HomeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance has the activities above it cleared
        // and receives the intent through onNewIntent, instead of a second instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the sync helper reports that it handled the result, the base class never sees it.
        if (syncHelper.handleActivityResult(requestCode, resultCode, data))
            return;

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Keep these assignments ahead of super.onCreate. dispatch reads componentFactory,
        // syncManager, syncHelper and dashboardStates to build the home view, so they must be
        // ready if the base class runs the first traversal during its own onCreate.
        AppComponent2 component = CacaoApplication.CacaoApplicationHolder.getComponent();
        stateStore = component.stateStore();
        bluetoothPermissionManager = new BluetoothPermissionManager(this);
        syncManager = component.syncEventRecorderFactory().create(bluetoothPermissionManager);
        componentFactory = component.screenComponentFactory(new ActivityScope(this, this, syncManager));
        syncHelper = new ActivityScopeHelper(this);
        dashboardStates = component.homeViewModelFactory().createHomeViewModel(syncHelper);
        super.onCreate(savedInstanceState);
        // Android calls onNewIntent only for intents delivered to a running instance, so the
        // launching intent is passed in by hand; a cold start from a sync request is handled the
        // same way.
        onNewIntent(getIntent());

        // These start-up tasks run after the base class has created the activity.
        component.getStartupHelper().init();
        initDiagnostics();
        PushTokenManager.refreshPushToken();
        UserDataSync.observeUser();
    }

    private void initDiagnostics()
    {
        // Both repositories come from the application component.
        UserCleanup userCleanup = new UserCleanup(this, CacaoApplication.CacaoApplicationHolder.getComponent().leafRepository(), CacaoApplication.CacaoApplicationHolder.getComponent().userRepository());

        // The single-user logout check runs only when the remote flag is on; the duplicate-user
        // check runs on every create.
        if (RemoteConfig.getInstance().isMultipleUsersAndroidBug())
            userCleanup.checkSingleUserLogout();

        userCleanup.checkDuplicateUsers();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        // The null checks come before equals, so an intent without an action is ignored rather
        // than throwing.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.fenrolor.SYNC_LEAF"))
        {
            // A missing extra reads as -1, which findLeafToSync treats as a request for the first
            // known device.
            Optional<SyncController.SyncItem> userToSync = findLeafToSync(intent.getLongExtra("LEAF_TO_SYNC", -1));

            if (userToSync.isPresent())
                syncManager.saveAndForget(userToSync.get().value());

            // The notification is cancelled only when an id was supplied, whether or not a device
            // to sync was found.
            int notificationId = intent.getIntExtra("clear_notification_id", -1);

            if (notificationId != -1)
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(notificationId);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // These three steps run on every resume. createSyncObservable limits how often an
        // automatic sync actually fires.
        RemoteConfig.getInstance().fetchAndActivate();
        subscribeSyncOnStart();

        syncWhenLoggedIn();
    }

    public void syncWhenLoggedIn()
    {
        // Without a signed-in user id, the encryption check is skipped and only a warning is
        // logged.
        if (CacaoApplication.CacaoApplicationHolder.getFirebaseUserId() == null)
        {
            Logger2.tag("ENCRYPTION").warn("User is not logged in!");
            return;
        }

        // The fertility models are loaded on the io scheduler and delivered on the main thread,
        // because the handler observes LiveData with this activity. first() ends the subscription
        // after one store.
        CacaoApplication.CacaoApplicationHolder
                .getComponent()
                .fertilityManager()
                .getFertilityModels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .first()
                .subscribe(this::onFertilityUpdate, ex -> logEncryptionError(ex));
    }

    private void onFertilityUpdate(FertilityStore fertilityStore)
    {
        // Remote data is cleared before observation of the key state begins.
        encryptionViewModel.getValue().clearRemoteData();
        observeEncryptionState(this);
    }

    private void observeEncryptionState(AppCompatActivity activity)
    {
        LiveData<Boolean> keyMissing = encryptionViewModel.getValue().observeKeyMissing();
        // The observation is bound to the activity lifecycle. handleEncryptionState removes it
        // after the first delivered value, so each call reacts only once.
        keyMissing.observe(activity, (isKeyMissing) -> handleEncryptionState(activity, keyMissing, isKeyMissing));
    }

    private void handleEncryptionState(AppCompatActivity activity, LiveData<Boolean> keyMissing, Boolean isKeyMissing)
    {
        if (isKeyMissing)
        {
            Logger2.tag("ENCRYPTION").info("Encryption is on, but key is missing!");
            // When the key is missing, the diary opens on password entry in a new task, with
            // custom animations, and the home activity finishes.
            Intent intent = DiaryActivity.Companion.createIntent(HomeActivity.this, DiaryActivity.Destination.PasswordEntry, stateStore.getState().getSelectedDate());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim._fragment_enter, R.anim._flow_activity_close_exit);
            activity.finish();
        }
        else
        {
            Logger2.tag("ENCRYPTION").info("Encryption is turned off or ready, allow user to use the app");
        }
        // Observers are removed in both branches. Because every resume calls syncWhenLoggedIn
        // again, this stops observers from piling up across resumes.
        keyMissing.removeObservers(activity);
    }

    private static void logEncryptionError(Throwable exception)
    {
        Logger2.tag("ENCRYPTION").error(exception, "PD Core is not ready!");
    }

    @Override
    protected void onStart() {
        super.onStart();
        isStarted = false;

        // Reported on every start, including returns from the screens this activity launched.
        AnalyticsTracker.getInstance(this).trackScreen("home");
    }

    private static boolean matchesLeafId(long expectedLeafId, SyncController.SyncItem item)
    {
        // The item id is a string. A non-numeric id throws NumberFormatException, which propagates out
        // of onNewIntent.
        return Long.parseLong(item.id()) == expectedLeafId;
    }

    private SyncController.SyncItem pickIvyLeaf(List<SyncController.SyncItem> items)
    {
        // Keeps only Ivy leaves, sorts them by compareLeafTime and takes the head. For example,
        // leaves last synced at 10:00 and 12:00 yield the 12:00 one. An empty result returns null.
        List<SyncController.SyncItem> filtered = StreamSupport.stream(items)
                .filter((item) -> isIvyLeaf(item))
                .sorted(HomeActivity::compareLeafTime)
                .collect(Collectors.toList());

        return filtered.isEmpty() ? null : filtered.get(0);
    }

    // Newest first
    private static int compareLeafTime(SyncController.SyncItem o1, SyncController.SyncItem o2)
    {
        return o2.lastSyncTime().compareTo(o1.lastSyncTime());
    }

    private boolean isIvyLeaf(SyncController.SyncItem item)
    {
        // isLeaf is evaluated first, so the cast to Leaf only happens for leaf items.
        return item.isLeaf() && ((Leaf) item.value()).isTypeIvy();
    }

    private void subscribeSyncOnStart()
    {
        // Both preferences read here are the ones written by saveSyncTimestamp and the
        // sync-on-start setting.
        RxSharedPreferences settings = PreferenceUtils.getTypedPrefs(this);

        Observable<Boolean> autoSyncSettings = settings.getBoolean("key_sync_on_start", Boolean.FALSE).asObservable();
        Observable<Long> lastAutoSyncSettings = settings.getLong("key_last_sync_on_start_ivy_timestamp").asObservable();

        // combineLatest waits until both preferences have emitted, and first() takes a single
        // pair, so the decision is made once per resume. The timestamp written later does not
        // retrigger this chain.
        Observable.combineLatest(autoSyncSettings, lastAutoSyncSettings, Pair::create)
                .first()
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .flatMap((settingsData) -> syncFromPair(settingsData))
                  .subscribe(EmptyAction::ignore, ErrorLogger.INSTANCE::logError);

    }

    private Observable<SyncController.SyncItem> syncFromPair(Pair<Boolean, Long> settingsData)
    {
        return createSyncObservable(settingsData.first, settingsData.second);
    }

    private Observable<SyncController.SyncItem> createSyncObservable(boolean isAutoSyncEnabled, long lastAutoSync)
    {
        if (!isAutoSyncEnabled)
            return Observable.empty();

        // 10 × 60 × 1000 = 600,000 ms. A last sync 9 minutes ago (540,000 ms) is skipped; one 11
        // minutes ago (660,000 ms) proceeds.
        final long SYNC_FREQUENCY = 10 * 60 * 1000;

        // Skip when the last automatic sync happened less than ten minutes ago
        if (System.currentTimeMillis() - lastAutoSync < SYNC_FREQUENCY)
            return Observable.empty();

        BluetoothManager bluetoothManager = ((BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE));
        // getAdapter returns null on devices without Bluetooth. Both that case and a disabled
        // adapter show the toast and skip the sync.
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        if (!(bluetoothAdapter != null && bluetoothAdapter.isEnabled()))
        {
            Toast.makeText(this, R.string.bluetooth_disabled, Toast.LENGTH_SHORT).show();
            return Observable.empty();
        }

        // Takes the first device list from the store, picks the newest Ivy leaf, and falls back to
        // null if no list arrives within 10 seconds.
        return stateStore
                .select(SyncStateProvider.SyncTasks::itemsOf)
                .map((list) -> this.pickIvyLeaf(list))
                .timeout(10, TimeUnit.SECONDS, Observable.just(null))
                .first()
                .flatMap(Observable::just)
                .doOnNext((item) -> saveSyncTimestamp(item));
    }

    private void saveSyncTimestamp(SyncController.SyncItem item)
    {
        if (item != null)
        {
            // The timestamp is written before the device is emitted; it is the value the
            // ten-minute check reads on the next resume.
            PreferenceUtils.getTypedPrefs(this).getLong("key_last_sync_on_start_ivy_timestamp").set(System.currentTimeMillis());
            stateStore.getSyncEmitter().emit(item.value());
        }
    }

    private Optional<SyncController.SyncItem> findLeafToSync(long leafId)
    {
        // Uses the store's current device list as a snapshot; later changes to the list are not
        // seen.
        List<SyncController.SyncItem> items = stateStore.getState().getSyncDevices();

        // A -1 id selects the first device regardless of its type. With an empty list, the stream
        // below returns an empty Optional instead.
        if (leafId == -1 && !items.isEmpty())
            return Optional.of(items.get(0));

        // Otherwise only leaf items whose numeric id equals the requested one match, and the first
        // match wins.
        return StreamSupport.stream(items)
                .filter(SyncController.SyncItem::isLeaf)
                .filter((item) -> matchesLeafId(leafId, item))
                .findFirst();
    }

    /**
     * Sends the sync action to the existing home instance with the same flags as getStartIntent.
     * The versionId is stored as the leaf id under LEAF_TO_SYNC.
     */
    public static Intent getSyncLeafIntent(Context context, long versionId)
    {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setAction("com.fenrolor.SYNC_LEAF");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Omitting the extra for -1 gives the same result as sending it, since the receiver reads
        // -1 as the default and picks the first device.
        if (versionId != -1)
            intent.putExtra("LEAF_TO_SYNC", versionId);

        return intent;
    }
}
