/*
 * Runs the device pairing flow as a Flow-driven activity. onCreate builds the shared vibration
 * timer, the screen component factory, the subscription repository and the Bluetooth helper before
 * the base class setup runs. dispatch then turns each destination key into one of three outcomes:
 * a view built from that screen's component, a child activity launch, or the end of this activity.
 * Keys returned from device assignment or calibration come back through onActivityResult and are
 * fed into Flow again. Finishing with a leaf first checks the content subscription, may open a
 * subscription offer, and passes the leaf id back to the caller.
 */
package com.fenrolor.cacao.onboarding.deviceselection;

import rx.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.content.SubscriptionOfferActivity;
import com.fenrolor.cacao.data.model.ContentSubscription;
import com.fenrolor.cacao.data.repository.InAppContentRepository;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.device.model.PeripheralDevice;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaActivity;
import com.fenrolor.cacao.leaf.ota.ui.OtaActivity;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaActivity;
import com.fenrolor.cacao.leaf.ota.ui.TimeOtaScreen;
import com.fenrolor.cacao.leaf.ota.ui.IvyOtaScreen;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.onboarding.DeviceAssignActivity;
import com.fenrolor.cacao.onboarding.DeviceAssignScreen;
import com.fenrolor.cacao.onboarding.deviceselection.v1.DeviceSelectionScreenNew;
import com.fenrolor.cacao.onboarding.spring.activate.ActivateSpringScreen;
import com.fenrolor.cacao.onboarding.spring.calibration.CalibrateActivity;
import com.fenrolor.cacao.onboarding.spring.calibration.CalibrateScreen;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.diagnostics.ErrorLogService;
import com.fenrolor.cacao.util.diagnostics.DiagnosticsReporter;
import com.google.auto.value.AutoValue;

import flow.Flow;
import flow.History;

import java.io.Serializable;

import org.joda.time.DateTime;

import app.addleaf.ActivateLeafState;
import app.addleaf.LeafConnectingScreen;
import app.addleaf.LeafSuccessState;
import app.addleaf.LockedLeafState;
import app.addleaf.NotFoundState;
import app.addleaf.AssignLeafScreen;
import app.addleaf.VibrateLeavesScreen;
import app.addleaf.LeafVibrationScanner;

import app.customtabs.CustomTabsHelper;

import app.di.ActivityScope;
import app.di.DaggerAppComponent2;
import app.di.ScreenComponentFactory;

import app.flow.FlowActivity;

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

import web.UriScreen;

import ota.OtaModel;

public class DeviceSelectionFlowActivity extends FlowActivity {

    /**
     * These request codes let onActivityResult tell a calibration result apart from a device
     * assignment result.
     */
    public static final int REQUEST_CODE__SPRING = 1127;
    public static final int REQUEST_CODE__DEVICE_ASSIGN = 1128;
    private ScreenComponentFactory screenComponentFactory;
    /**
     * This is read from the start intent in onCreate. It selects the start screen type and the
     * analytics journey, and several screen components receive it.
     */
    private boolean onBoarding;
    private BluetoothPermissionManager activityHelper;
    /**
     * There is one timer per activity, built in onCreate from a state whose start time is the
     * moment the activity was created. The success branches read its elapsed time for pairing
     * diagnostics.
     */
    private LeafVibrationScanner.VibrationTimer flowComponent;
    private InAppContentRepository inAppContentRepository;

    /**
     * The result intent carries "leafId" only for a non-null leaf whose isTypeLeaf is true. Any
     * other device, or no device at all, still finishes with RESULT_OK but without that extra.
     */
    private void finishWithLeaf(Leaf leaf) {
        Intent intent = new Intent();
        if (leaf != null && leaf.isTypeLeaf()) intent.putExtra("leafId", leaf.getId());
        setResult(Activity.RESULT_OK, intent);
        finish();
        // This is called right after finish() so the settings animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.settings_activity_in, R.anim.settings_activity_out);
    }

    /**
     * The default entry point opens the flow in settings mode, meaning onBoarding is false.
     */
    public static Intent getStartIntent(Context context) {
        return createIntent(context, false);
    }

    @NonNull
    private Bundle analyticsBundle() {
        Bundle bundle = new Bundle();
        // The journey is "onboarding" or "settings". This bundle is attached to every trackScreen
        // call in dispatch.
        bundle.putString("journey", onBoarding ? "onboarding" : "settings");
        return bundle;
    }

    public static Intent createIntent(Context context, boolean onBoarding) {
        final Intent intent = new Intent(context, DeviceSelectionFlowActivity.class);
        // onCreate reads this same extra key back, and a missing extra counts as false.
        intent.putExtra("extra_on_boarding", onBoarding);
        return intent;
    }

    private void checkSubscriptionThenFinish(FinishFlowSuccessKey key) {
        // Only the first subscription emission is taken, and it is handled on the main thread. If
        // the lookup errors, the flow still finishes with the leaf, so a repository failure does
        // not block completion.
        inAppContentRepository.getSubscription().first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscription -> finishOrOfferSubscription(key, subscription),
                        error -> finishWithLeaf(key.leaf()));
    }

    private void finishOrOfferSubscription(FinishFlowSuccessKey key, ContentSubscription subscription) {
        finishWithLeaf(key.leaf());
        // A missing or inactive subscription also opens the subscription offer. The offer gets the
        // leaf's device type, or a null type when there is no leaf.
        if (subscription == null
                || !subscription.isActive()) {
            finishWithLeaf(key.leaf());
            startActivityWithTransition(SubscriptionOfferActivity.createIntent(this,
                    key.leaf() != null ? key.leaf().getDeviceType() : null), 1);
        }
    }

    /**
     * Calibration runs in its own activity. The Flow traversal is completed at once, and the
     * outcome returns through onActivityResult under REQUEST_CODE__SPRING.
     */
    private void startCalibration(PeripheralDevice device, Flow.TraversalCallback callback) {
        startActivityForResult(CalibrateActivity.createIntent(this, device), REQUEST_CODE__SPRING);
        completeTraversal(callback);
        overridePendingTransition(R.anim.settings_activity_in, R.anim.settings_activity_out);
    }


    /**
     * Renders one navigation step. A duplicate traversal is acknowledged and ignored. Screen keys
     * build their view through their component and mostly record an analytics screen name. Keys
     * for other activities start them and then either complete the traversal early or finish. A
     * view becomes the content, with its key recorded as current, only when one was built.
     */
    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {

        Object key = traversal.destination.top();
        View view = null;

        // When isDuplicateTraversal reports a repeat, the traversal is completed without
        // rebuilding the view or tracking the screen a second time.
        if (isDuplicateTraversal(traversal)) {
            callback.onTraversalCompleted();
            return;
        }

        // FINISH_SIGNAL_KEY sits at the bottom of the history built in createFlowConfiguration.
        // Going back past the first screen therefore lands here and closes the activity.
        if (FINISH_SIGNAL_KEY.equals(key)) {
            finish();
            // closing transition
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);

        } else if (key instanceof DeviceSelectionScreen) {
            // Both selection screen variants report the same screen name, so analytics do not tell
            // them apart.
            view = ((DeviceSelectionScreen) key)
                    .component(screenComponentFactory, onBoarding)
                    .mvp()
                    .getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_device_selection", analyticsBundle());
        } else if (key instanceof DeviceSelectionScreenNew) {
            view = ((DeviceSelectionScreenNew) key)
                    .component(screenComponentFactory, onBoarding)
                    .mvp()
                    .getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_device_selection", analyticsBundle());
        } else if (key instanceof ActivateLeafState) {
            // The activation, charging and assigning screens all receive the activity's single
            // BluetoothPermissionManager.
            view = ((ActivateLeafState) key).createMvp(screenComponentFactory, activityHelper)
                    .mvp()
                    .getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_activation", analyticsBundle());
        } else if (key instanceof ActivateSpringScreen) {
            view = ((ActivateSpringScreen) key).component(screenComponentFactory, activityHelper)
                    .mvp().getView();
        } else if (key instanceof ActivateTimeScreen) {
            view = ((ActivateTimeScreen) key).createMvp(screenComponentFactory, activityHelper).mvp().getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_activation", analyticsBundle());
        } else if (key instanceof ActivateIvyScreen) {
            view = ((ActivateIvyScreen) key).createMvp(screenComponentFactory).mvp().getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_activation", analyticsBundle());
        } else if (key instanceof ActivateIvyScreen2) {
            view = ((ActivateIvyScreen2) key).newComponent(screenComponentFactory).mvp().getView();
        } else if (key instanceof ChargeIvyScreen) {
            view = ((ChargeIvyScreen) key).toMvp(screenComponentFactory, activityHelper).mvp().getView();
        } else if (key instanceof LeafConnectingScreen) {
            // The connecting, scanning, vibrating-next and assigning screens all receive the one
            // flowComponent, so they work against the same vibration timer.
            view = ((LeafConnectingScreen) key).connectingPresenter(screenComponentFactory, flowComponent).mvp()
                    .getView();
        } else if (key instanceof TimeScanningScreen) {
            view = ((TimeScanningScreen) key).mvpFor(screenComponentFactory, flowComponent).mvp().getView();

        } else if (key instanceof ConnectingIvyScreen) {
            view = ((ConnectingIvyScreen) key).buildMvp(screenComponentFactory, flowComponent).mvp().getView();

        } else if (key instanceof DeviceAssignScreen) {
            // Device assignment runs as a separate activity, and the key it chooses is fed back
            // into Flow from onActivityResult. The traversal is therefore completed here and the
            // view step below is skipped.
            startActivityForResult(DeviceAssignActivity.createIntent(this,
                    ((DeviceAssignScreen) key).getDeviceType(), onBoarding), REQUEST_CODE__DEVICE_ASSIGN);
            completeTraversal(callback);
            return;
        } else if (key instanceof CalibrateScreen) {
            startCalibration(((CalibrateScreen) key).getSpringDevice(), callback);
            return;
        } else if (key instanceof VibrateLeavesScreen) {
            view = ((VibrateLeavesScreen) key).createMvp(screenComponentFactory, flowComponent).mvp().getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_connecting", analyticsBundle());
        } else if (key instanceof TimeConnectingState) {
            view = ((TimeConnectingState) key).attachPresenter(screenComponentFactory, flowComponent).mvp().getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_connecting", analyticsBundle());
        } else if (key instanceof VibrateNextIvyScreen) {
            view = ((VibrateNextIvyScreen) key).newComponent(screenComponentFactory, flowComponent).mvp().getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_connecting", analyticsBundle());
        } else if (key instanceof app.addleaf.VibratingScreen) {
            view = ((app.addleaf.VibratingScreen) key).createMvp(screenComponentFactory).mvp()
                    .getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_vibration", analyticsBundle());
        } else if (key instanceof VibratingScreen) {
            view = ((VibratingScreen) key).createMvp(screenComponentFactory).mvp().getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_vibration", analyticsBundle());
        } else if (key instanceof IvyVibratingScreen) {
            view = ((IvyVibratingScreen) key).toMvp(screenComponentFactory).mvp().getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_vibration", analyticsBundle());
        } else if (key instanceof IvyVibratingVideoScreen) {
            view = ((IvyVibratingVideoScreen) key).newComponent(screenComponentFactory).mvp().getView();
        } else if (key instanceof NotFoundState) {
            // The not-found and locked screens receive onBoarding, alongside the factory.
            view = ((NotFoundState) key).createMvp(screenComponentFactory, onBoarding).mvp().getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_not_found", analyticsBundle());
        } else if (key instanceof app.onboarding.NotFoundScreen) {
            view = ((app.onboarding.NotFoundScreen) key)
                    .createMvp(screenComponentFactory, onBoarding)
                    .mvp()
                    .getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_not_found", analyticsBundle());
        } else if (key instanceof NotFoundScreen) {
            view = ((NotFoundScreen) key).createMvp(screenComponentFactory, onBoarding).mvp().getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_not_found", analyticsBundle());
        } else if (key instanceof AssignLeafScreen) {
            view = ((AssignLeafScreen) key)
                    .createMvp(screenComponentFactory, activityHelper, flowComponent)
                    .mvp()
                    .getView();
        } else if (key instanceof TimeAssigningState) {
            view = ((TimeAssigningState) key)
                    .attachPresenter(screenComponentFactory, activityHelper, flowComponent)
                    .mvp()
                    .getView();
        } else if (key instanceof IvyAssigningScreen) {
            view = ((IvyAssigningScreen) key)
                    .newComponent(screenComponentFactory, activityHelper, flowComponent)
                    .mvp()
                    .getView();
        } else if (key instanceof LockedLeafState) {
            view = ((LockedLeafState) key).createMvp(screenComponentFactory, onBoarding).mvp().getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_locked_leaf", analyticsBundle());
        } else if (key instanceof LockedTimeScreen) {
            view = ((LockedTimeScreen) key).mvpFor(screenComponentFactory, onBoarding)
                    .mvp().getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_locked_time", analyticsBundle());
        } else if (key instanceof LockedIvyScreen) {
            view = ((LockedIvyScreen) key).buildMvp(screenComponentFactory, onBoarding)
                    .mvp().getView();
            AnalyticsTracker.getInstance(this).trackScreen("pairing_locked_ivy", analyticsBundle());
        } else if (key instanceof LeafSuccessState) {
            view = ((LeafSuccessState) key).createMvp(screenComponentFactory).mvp().getView();
            // Each of these success branches logs the pairing as successful, with no error
            // details, using the time elapsed since the flowComponent start time.
            DiagnosticsReporter.logDevicePairing(this,
                    flowComponent.state().elapsedMillis(), true, null, null);
            AnalyticsTracker.getInstance(this).trackScreen("pairing_success", analyticsBundle());
        } else if (key instanceof TimePairedSuccessScreen) {
            view = ((TimePairedSuccessScreen) key).mvpFor(screenComponentFactory).mvp().getView();
            DiagnosticsReporter.logDevicePairing(this,
                    flowComponent.state().elapsedMillis(), true, null, null);
            AnalyticsTracker.getInstance(this).trackScreen("pairing_success", analyticsBundle());
        } else if (key instanceof HowToWearScreen) {
            // HowToWearScreen also logs the pairing and tracks "pairing_success", unlike
            // IvyHowToWear2Screen and IvySuccessScreen.
            view = ((HowToWearScreen) key).buildMvp(screenComponentFactory).mvp().getView();
            DiagnosticsReporter.logDevicePairing(this,
                    flowComponent.state().elapsedMillis(), true, null, null);
            AnalyticsTracker.getInstance(this).trackScreen("pairing_success", analyticsBundle());
        } else if (key instanceof IvyHowToWear2Screen) {
            view = ((IvyHowToWear2Screen) key).toMvp(screenComponentFactory).mvp().getView();
        } else if (key instanceof IvySuccessScreen) {
            view = ((IvySuccessScreen) key).newComponent(screenComponentFactory).mvp()
                    .getView();
        } else if (key instanceof OtaLaunchKey) {

            // Hands over to OtaActivity with the firmware settings id, the leaf id and the device
            // type. It then finishes with the leaf so the caller still receives its id. view stays
            // null, and the traversal is completed at the end.
            Intent intent = new Intent(this, OtaActivity.class);
            OtaLaunchKey otaLaunchKey = (OtaLaunchKey) key;

            intent.putExtra("ota_activity.fw_settings_id", otaLaunchKey.fwSettingsId());
            intent.putExtra("ota_activity.leaf_id", otaLaunchKey.leaf2().getId());
            intent.putExtra("ota_activity.device_type", otaLaunchKey.leaf2().getDeviceType());
            startActivity(intent);
            finishWithLeaf(otaLaunchKey.leaf2());

        } else if (key instanceof TimeOtaScreen) {
            // The key is recorded here because view stays null, so the common step below would not
            // record it.
            setCurrentKey(key);
            OtaModel otaModel = ((TimeOtaScreen) key).getOtaModel();
            startActivityWithTransition(
                    TimeOtaActivity.createIntent(
                            this,
                            otaModel.leafId(),
                            otaModel.fwSettingsId(),
                            otaModel.isUndercoverOta()
                    ), 1);
            // The flow activity closes once the OTA activity takes over, and no result is set,
            // unlike in finishWithLeaf.
            finish();
        } else if (key instanceof IvyOtaScreen) {
            setCurrentKey(key);
            OtaModel otaModel = ((IvyOtaScreen) key).device();
            startActivityWithTransition(
                    IvyOtaActivity.createIntent(this,
                            otaModel.leafId(), otaModel.fwSettingsId(), otaModel.isUndercoverOta()),
                    1);
            finish();
        } else if (key instanceof FinishFlowSuccessKey) {
            FinishFlowSuccessKey finishKey = (FinishFlowSuccessKey) key;
            // A key with a leaf goes through the subscription check before finishing. A key
            // without one, as from continue-without-leaf, finishes at once with no leafId extra.
            if (finishKey.leaf() != null) {
                checkSubscriptionThenFinish(finishKey);
            } else {
                finishWithLeaf(null);
            }
        } else if (key instanceof ReportAProblemKey) {
            // The diagnostics report is sent first, before the error log.
            screenComponentFactory.getDiagnostics().sendEmailReport();
            ReportAProblemKey k = (ReportAProblemKey) key;
            ErrorLogService.sendErrorLog(this, k.errorMessage(), k.errorCode());
            // After both reports the activity closes with the same slide animation used for the
            // finish signal.
            finish();
            // closing transition
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (key instanceof UriScreen) {
            // The link opens outside the flow, so the traversal is completed and the current view
            // and key are kept.
            CustomTabsHelper.openUrl(this, ((UriScreen) key).uri());
            completeTraversal(callback);
            return;
        }

        // Branches that launch activities or finish leave view null, so the current key and
        // content view change only for screen keys.
        if (view != null) {
            setCurrentKey(key);
            applyDirectionAnimation(view, traversal.direction);
            setContentView(view);
        }

        // This completes every traversal that did not return early, including finishing keys and
        // keys that match no branch.
        callback.onTraversalCompleted();
    }

    /**
     * The initial history puts FINISH_SIGNAL_KEY under the selection screen, so pressing back on
     * the first screen ends the activity. Onboarding starts with CONTINUE_WITHOUT_DEVICE and
     * settings with BUY_DEVICE.
     */
    @Override
    public History createFlowConfiguration() {


        final int startKey =
                onBoarding ?
                        DeviceSelectionScreenNew.CONTINUE_WITHOUT_DEVICE :
                        DeviceSelectionScreenNew.BUY_DEVICE;

        return History.emptyBuilder()
                .push(FINISH_SIGNAL_KEY)
                .push(DeviceSelectionScreenNew.create(startKey))
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE__DEVICE_ASSIGN && data != null
                && data.getExtras() != null
                && data.getExtras().containsKey(DeviceAssignActivity.DATA_KEY)) {
            // Navigates to the serialized key that the assign activity put under DATA_KEY. A
            // result without that extra leaves the flow as it is.
            Flow.get(this).set(data.getSerializableExtra(DeviceAssignActivity.DATA_KEY));
        }
        // resultCode is not checked, so any calibration result ends the flow with a new Leaf of
        // type SPRING. Because that leaf is non-null, it goes through the subscription check in
        // dispatch.
        if (requestCode == REQUEST_CODE__SPRING) {

            Leaf leaf = new Leaf();
            leaf.setType(DeviceType.SPRING.toString());
            Flow.get(this).set(FinishFlowSuccessKey.create(leaf));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every field is assigned before super.onCreate, so onBoarding and the factories used by
     * createFlowConfiguration and dispatch are set before the base class setup runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The timer clock starts here, and the success branches in dispatch measure elapsed
        // pairing time from this start.
        LeafVibrationScanner.VibrationState initialState =
                LeafVibrationScanner.VibrationState.newBuilder().setStartTime(DateTime.now()).build();
        flowComponent = DaggerAppComponent2.builder()
                .sessionModule(new app.di.DiagnosticsReporter(initialState))
                .build()
                .getComponent();

        screenComponentFactory = CacaoApplication.CacaoApplicationHolder.getComponent()
                .screenComponentFactory(new ActivityScope(this));
        inAppContentRepository = CacaoApplication.CacaoApplicationHolder.getComponent().inAppContentRepository();
        activityHelper = new BluetoothPermissionManager(this);

        onBoarding = getIntent().getBooleanExtra("extra_on_boarding", false);

        super.onCreate(savedInstanceState);
    }

    /**
     * A key asking dispatch to hand over to OtaActivity for a leaf and a firmware settings id.
     */
    @AutoValue
    public static abstract class OtaLaunchKey {

        public static OtaLaunchKey create(Leaf leaf, long fwSettingsId) {
            return new LeafUpdateKey(leaf, fwSettingsId);
        }

        public abstract Leaf leaf2();
        public abstract long fwSettingsId();
    }

    /**
     * This is Serializable so it can travel as a Flow key. A null leaf means the flow ends without
     * a paired device, as with continue-without-leaf.
     */
    @AutoValue
    public static abstract class FinishFlowSuccessKey implements Serializable {

        public static FinishFlowSuccessKey create(Leaf leaf) {
            return new AutoValue_DeviceSelectionFlowActivity_FinishFlowSuccessKey(leaf);
        }

        public static FinishFlowSuccessKey create() {
            return create(null);
        }

        @Nullable
        public abstract Leaf leaf();
    }

    /**
     * Carries the error text and code that dispatch sends to ErrorLogService for a problem report.
     * Both values must be non-null.
     */
    @AutoValue
    public static abstract class ReportAProblemKey implements Serializable {

        public static ReportAProblemKey create(String errorMessage, String errorCode) {
            return new AutoValue_DeviceSelectionFlowActivity_ReportAProblemKey(errorMessage, errorCode);
        }

        public abstract String errorMessage();

        public abstract String errorCode();
    }

}
