/*
 * Hosts the Flow-based screens of the Ivy firmware update. createFlowConfiguration builds the
 * start history from the launch intent, or from OtaService's last extras while an update runs. It
 * uses the undercover flag to choose between the update-needed screen and the update screen.
 * dispatch then turns each Flow key into one of four things: a view built from screenComponent,
 * another activity, an opened URL, or finishing this activity. onCreate sets up the Bluetooth
 * permission manager, the screen component factory and the content repository before calling
 * super.onCreate.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.customtabs.CustomTabsHelper;
import app.di.ActivityScope;
import app.di.ScreenComponentFactory;
import logging.Logger2;
import app.flow.FlowActivity;
import app.onboarding.ivy.IvySuccessScreen;
import rx.android.schedulers.AndroidSchedulers;
import web.UriScreen;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.content.SubscriptionOfferActivity;
import com.fenrolor.cacao.content.SubscriptionOfferModule;
import com.fenrolor.cacao.data.model.ContentSubscription;
import com.fenrolor.cacao.data.repository.InAppContentRepository;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.ota.OtaService;
import com.fenrolor.cacao.onboarding.addivy.IvyErrorScreen;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.problematicdevices.HelpFlowActivity;
import com.fenrolor.cacao.problematicdevices.HelpScreen;
import com.fenrolor.cacao.util.BluetoothPermissionManager;
import com.fenrolor.cacao.util.diagnostics.ErrorLogService;

import flow.Flow;

import ota.OtaModel;

public class IvyOtaActivity extends FlowActivity {
    private BluetoothPermissionManager bluetoothPermissionManager;
    private ScreenComponentFactory screenComponent;
    private InAppContentRepository contentRepository;

    /**
     * Both ids are stored under OtaActivity's keys. The undercover flag uses its own literal key,
     * which createFlowConfiguration reads back.
     */
    public static Intent createIntent(Context context, long leafId, long fwSettingsId, boolean isUndercoverOta) {
        Intent intent = new Intent(context, IvyOtaActivity.class);
        intent.putExtra(OtaActivity.EXTRA_FW_SETTINGS_ID, fwSettingsId);
        intent.putExtra(OtaActivity.EXTRA_LEAF_ID, leafId);
        intent.putExtra("ota_activity.is_undercover_ota", isUndercoverOta);
        return intent;
    }

    /**
     * Takes only the first subscription value and handles it on the main thread. If loading fails,
     * the activity finishes.
     */
    private void observeSubscription() {
        contentRepository.getSubscription()
            .first()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onSubscriptionLoaded, throwable -> {
                Logger2.e("Subscription could not be loaded");
                finish();
            });
    }

    /**
     * The activity always finishes. The subscription offer screen opens only when there is no
     * subscription or it is inactive.
     */
    private void onSubscriptionLoaded(ContentSubscription subscription) {
        finish();
        if (subscription == null || !subscription.isActive()) {
            startActivityWithTransition(SubscriptionOfferActivity.createIntent(this, DeviceType.IVY), 1);
        }
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        // A repeated traversal still completes its callback, so Flow is not left waiting on this
        // one.
        if (isDuplicateTraversal(traversal)) {
            callback.onTraversalCompleted();
            return;
        }

        View view = null;
        Object key = traversal.destination.top();
        // FINISH_SIGNAL_KEY sits beneath the start screen in the history. Going back from the
        // start screen therefore lands here and closes the activity.
        if (FINISH_SIGNAL_KEY.equals(key) || key instanceof DeviceSelectionFlowActivity.FinishFlowSuccessKey) {
            finish();
            overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.stay);
        } else if (key instanceof IvyOtaScreen) {
            view = ((IvyOtaScreen) key).component(screenComponent, bluetoothPermissionManager).mvp().getView();
        } else if (key instanceof IvyOtaFwUpdateNeededScreen) {
            view = ((IvyOtaFwUpdateNeededScreen) key).createComponent(screenComponent).mvp().getView();
        } else if (key instanceof FwUpdateSuccessScreen) {
            view = ((FwUpdateSuccessScreen) key).component(screenComponent).mvp().getView();
        } else if (key instanceof HelpScreen) {
            // Help opens in its own activity. completeTraversal replaces the shared tail, so the
            // current key and content view stay as they were.
            startActivityWithTransition(HelpFlowActivity.createIntent(this, ((HelpScreen) key).type()), 1);
            completeTraversal(callback);
            return;
        } else if (key instanceof IvySuccessScreen) {
            view = ((IvySuccessScreen) key).newComponent(screenComponent).mvp().getView();
        } else if (key instanceof IvyErrorScreen) {

            Intent intent = getIntent();
            if (intent.getExtras() != null && !intent.getExtras().isEmpty()) {
                // While an update is running, its extras take precedence over the launch intent
                if (intent.hasExtra(OtaActivity.EXTRA_FW_SETTINGS_ID)) {
                    Bundle bundle = OtaService.getLastExtras();
                    if (OtaService.isRunning() && bundle != null) {
                        intent = new Intent();
                        intent.putExtras(bundle);
                    }
                }
            } else {
                Logger2.e("Ota activity started with no extra, should never happen!!!");
            }

            // A missing extra falls back to -1. For example, an intent holding only a leaf id
            // yields fwSettingsId -1.
            long leafId = intent.getLongExtra(OtaActivity.EXTRA_LEAF_ID, -1);
            long fwSettingsId = intent.getLongExtra(OtaActivity.EXTRA_FW_SETTINGS_ID, -1);

            // The device type is fixed to IVY here because this activity's intents carry none.
            OtaModel ota = OtaModel.fromBundle(intent.getExtras(), leafId, fwSettingsId, DeviceType.IVY);

            view = ((IvyErrorScreen) key).bind(screenComponent, ota).mvp().getView();
        } else if (key instanceof SubscriptionOfferModule) {
            // No view is produced. The traversal completes right away, and the subscription result
            // is handled later on the main thread.
            observeSubscription();
        } else if (key instanceof DeviceSelectionFlowActivity.ReportAProblemKey) {
            // The diagnostics report is sent first, then the error log, and the activity closes.
            screenComponent.getDiagnostics().sendEmailReport();
            DeviceSelectionFlowActivity.ReportAProblemKey reportAProblemKey = (DeviceSelectionFlowActivity.ReportAProblemKey) key;
            ErrorLogService.sendErrorLog(this, reportAProblemKey.errorMessage(), reportAProblemKey.errorCode());
            this.finish();
            this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } else if (key instanceof UriScreen) {
            UriScreen uriScreen = (UriScreen) key;
            // As with help, the URL opens outside this activity's view stack. The traversal ends
            // without changing the content.
            CustomTabsHelper.openUrl(this, uriScreen.getUri());
            completeTraversal(callback);
            return;
        }
        // Only keys that produced a view become the current key. Branches that finish the activity
        // or start something else leave the screen as it is.
        if (view != null) {
            setCurrentKey(key);
            applyDirectionAnimation(view, traversal.direction);
            setContentView(view);
        }

        callback.onTraversalCompleted();
    }

    @Override
    public flow.History createFlowConfiguration() {

        Intent intent = getIntent();
        // The launch extras are replaced by OtaService's last extras only when the launch intent
        // carries a firmware settings id and the service is running with saved extras. Otherwise
        // the launch intent is read as is.
        if (intent.getExtras() != null && !intent.getExtras().isEmpty()) {
            // While an update is running, its extras take precedence over the launch intent
            if (intent.hasExtra(OtaActivity.EXTRA_FW_SETTINGS_ID)) {
                Bundle bundle = OtaService.getLastExtras();
                if (OtaService.isRunning() && bundle != null) {
                    intent = new Intent();
                    intent.putExtras(bundle);
                }
            }
        } else {
            Logger2.e("Ota activity started with no extra, should never happen!!!");
        }
        long leafId = intent.getLongExtra(OtaActivity.EXTRA_LEAF_ID, -1);
        long fwSettingsId = intent.getLongExtra(OtaActivity.EXTRA_FW_SETTINGS_ID, -1);
        // Falls back to false, so an intent without the flag starts at the update screen.
        boolean isUndercoverOta = intent.getBooleanExtra("ota_activity.is_undercover_ota", false);
        Object startScreen;
        if(isUndercoverOta) {
            // Copies the flag under OtaActivity's undercover key into the intent before its extras
            // are handed to OtaModel.fromBundle.
            intent.putExtra(OtaActivity.EXTRA_IS_UNDERCOVER_OTA, isUndercoverOta);
            OtaModel otaModel = OtaModel.fromBundle(intent.getExtras(), leafId, fwSettingsId, DeviceType.IVY);
            startScreen = IvyOtaFwUpdateNeededScreen.create(otaModel);
        } else {
            OtaModel otaModel = OtaModel.fromBundle(intent.getExtras(), leafId, fwSettingsId, DeviceType.IVY);
            startScreen = IvyOtaScreen.create(otaModel);
        }

        return flow.History.emptyBuilder()
                .push(FINISH_SIGNAL_KEY)
                .push(startScreen)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These are assigned before super.onCreate. dispatch uses screenComponent and
        // bluetoothPermissionManager, so both are ready if the base class dispatches during its
        // own creation.
        bluetoothPermissionManager = new BluetoothPermissionManager(this);
        screenComponent = CacaoApplication.CacaoApplicationHolder.getComponent().screenComponentFactory(new ActivityScope(this));
        contentRepository = CacaoApplication.CacaoApplicationHolder.getComponent().inAppContentRepository();
        super.onCreate(savedInstanceState);
    }
}
