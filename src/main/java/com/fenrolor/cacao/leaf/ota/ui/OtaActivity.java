/*
 * Hosts the Flow screens for firmware updates of any device type. createFlowConfiguration reads
 * the leaf id, firmware settings id and device type from the launch intent, or from OtaService's
 * last extras while an update runs. It then picks a start screen per device type. dispatch turns
 * each Flow key into a view, a finish, or another activity, and Ivy's update-needed key hands the
 * flow over to IvyOtaActivity. The EXTRA_ constants are the shared intent keys and are also used
 * by IvyOtaActivity.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.di.ActivityScope;
import app.di.ScreenComponentFactory;
import logging.Logger2;
import app.flow.FlowActivity;
import app.onboarding.ivy.IvySuccessScreen;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.ota.OtaService;
import com.fenrolor.cacao.onboarding.addivy.IvyErrorScreen;
import com.fenrolor.cacao.onboarding.deviceselection.DeviceSelectionFlowActivity;
import com.fenrolor.cacao.problematicdevices.HelpFlowActivity;
import com.fenrolor.cacao.problematicdevices.HelpScreen;
import com.fenrolor.cacao.util.BluetoothPermissionManager;

import flow.Flow;

import ota.OtaModel;

public class OtaActivity extends FlowActivity {
    public static final String EXTRA_LEAF_ID = "ota_activity.leaf_id";
    public static final String EXTRA_FW_SETTINGS_ID = "ota_activity.fw_settings_id";
    public static final String EXTRA_DEVICE_TYPE = "ota_activity.device_type";
    /**
     * createIntent does not set this key. IvyOtaActivity writes it before building its model.
     */
    public static final String EXTRA_IS_UNDERCOVER_OTA = "com.fenrolor.cacao.leaf.ota.EXTRA_IS_UNDERCOVER_OTA";
    private BluetoothPermissionManager bluetoothPermissionManager;
    private ScreenComponentFactory screenComponent;

    public static Intent createIntent(Context context, long leafId, long fwSettingsId, DeviceType deviceType) {
        Intent intent = new Intent(context, OtaActivity.class);
        intent.putExtra(EXTRA_FW_SETTINGS_ID, fwSettingsId);
        intent.putExtra(EXTRA_LEAF_ID, leafId);
        // DeviceType travels as a Serializable extra and is read back with getSerializableExtra.
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        return intent;
    }

    @Override
    public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
        // Completes the callback even for a repeat, so Flow is not left waiting.
        if (isDuplicateTraversal(traversal)) {
            callback.onTraversalCompleted();
            return;
        }

        View view = null;
        Object key = traversal.destination.top();
        // FINISH_SIGNAL_KEY lies under the start screen in the history. Going back from the start
        // screen therefore reaches this branch and closes the activity.
        if (FINISH_SIGNAL_KEY.equals(key) || key instanceof DeviceSelectionFlowActivity.FinishFlowSuccessKey) {
            finish();
            overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.stay);
        } else if (key instanceof OtaScreen) {
            view = ((OtaScreen) key).component(screenComponent, bluetoothPermissionManager).mvp().getView();
        } else if (key instanceof TimeOtaScreen) {
            view = ((TimeOtaScreen) key).createComponent(screenComponent, bluetoothPermissionManager).mvp().getView();
        } else if (key instanceof IvyOtaScreen) {
            view = ((IvyOtaScreen) key).component(screenComponent, bluetoothPermissionManager).mvp().getView();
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

            // Missing ids come back as -1. For example, a bundle holding only a leaf id gives
            // fwSettingsId -1.
            long leafId = intent.getLongExtra(OtaActivity.EXTRA_LEAF_ID, -1);
            long fwSettingsId = intent.getLongExtra(OtaActivity.EXTRA_FW_SETTINGS_ID, -1);
            // Unlike IvyOtaActivity, this branch takes the device type from the extras. It is null
            // when the extra is absent.
            DeviceType deviceType = (DeviceType) intent.getSerializableExtra(OtaActivity.EXTRA_DEVICE_TYPE);

            OtaModel ota = OtaModel.fromBundle(intent.getExtras(), leafId, fwSettingsId, deviceType);

            view = ((IvyErrorScreen) key).bind(screenComponent, ota).mvp().getView();
        } else if (key instanceof IvyOtaFwUpdateNeededScreen) {
            // The key is recorded as current but no view is produced. The content stays put while
            // IvyOtaActivity opens with the model's ids and undercover flag.
            setCurrentKey(key);
            OtaModel otaModel = ((IvyOtaFwUpdateNeededScreen) key).getOtaModel();
            startActivityWithTransition(IvyOtaActivity.createIntent(this,
                otaModel.leafId(), otaModel.fwSettingsId(), otaModel.isUndercoverOta()), 1);
        } else if (key instanceof FwUpdateSuccessScreen) {
            view = ((FwUpdateSuccessScreen) key).component(screenComponent).mvp().getView();
        } else if (key instanceof HelpScreen) {
            // completeTraversal replaces the shared tail, leaving the current key and content
            // untouched while help opens in its own activity.
            startActivityWithTransition(HelpFlowActivity.createIntent(this, ((HelpScreen) key).type()), 1);
            completeTraversal(callback);
            return;
        }

        // Keys that finish the activity or open another one leave view null and skip this block.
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
        // Saved service extras replace the launch extras only when the launch intent has a
        // firmware settings id and OtaService is running with a non-null bundle.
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
        long leafId = intent.getLongExtra(EXTRA_LEAF_ID, -1);
        long fwSettingsId = intent.getLongExtra(EXTRA_FW_SETTINGS_ID, -1);
        DeviceType deviceType = (DeviceType) intent.getSerializableExtra(EXTRA_DEVICE_TYPE);

        Object startScreen;
        OtaModel otaModel;

        switch (deviceType) {
            case IVY:
                // Ivy always starts as an undercover update built from the ids alone, and no other
                // extras are read. Its update-needed key then opens IvyOtaActivity in
                // dispatch.
                otaModel =  OtaModel.builder()
                    .leafId(leafId)
                    .fwSettingsId(fwSettingsId)
                    .isUndercoverOta(true)
                    .deviceType(deviceType)
                    .build();
                startScreen = IvyOtaFwUpdateNeededScreen.create(otaModel);
                break;
            // Time devices read the whole extras bundle into the model and get their own screen
            // type.
            case TIME:
                otaModel = OtaModel.fromBundle(intent.getExtras(), leafId, fwSettingsId, deviceType);
                startScreen = TimeOtaScreen.create(otaModel);
                break;
            // Any other type builds its model from the bundle and starts on OtaScreen.
            default: {
                otaModel = OtaModel.fromBundle(intent.getExtras(), leafId, fwSettingsId, deviceType);
                startScreen = OtaScreen.create(otaModel);
            }
        }

        // The finish key is pushed first so that it sits beneath the start screen.
        return flow.History.emptyBuilder()
                .push(FINISH_SIGNAL_KEY)
                .push(startScreen)
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // dispatch reads both fields, so they are set before the base class's onCreate runs.
        bluetoothPermissionManager = new BluetoothPermissionManager(this);
        screenComponent = CacaoApplication.CacaoApplicationHolder.getComponent().screenComponentFactory(new ActivityScope(this));

        super.onCreate(savedInstanceState);
    }
}
