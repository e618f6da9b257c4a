/*
 * Hosts the time-device firmware update as a flow-based activity. createIntent packs the leaf id,
 * the firmware settings id and the undercover flag. createFlowConfiguration turns those, or the
 * extras of an OtaService that is already running, into an OtaModel. It builds a history with a
 * finish marker beneath a TimeOtaScreen. dispatch then shows that screen's view, opens help in its
 * own activity, or finishes when navigation reaches the marker.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.device.model.DeviceType;
import com.fenrolor.cacao.leaf.ota.OtaService;
import com.fenrolor.cacao.problematicdevices.HelpFlowActivity;
import com.fenrolor.cacao.problematicdevices.HelpScreen;
import com.fenrolor.cacao.util.BluetoothPermissionManager;

import app.di.ActivityScope;
import app.di.ScreenComponentFactory;
import app.flow.FlowActivity;
import flow.Flow;
import logging.Logger2;
import ota.OtaModel;

public class TimeOtaActivity extends FlowActivity {
    private BluetoothPermissionManager bluetoothPermissionManager;
    private ScreenComponentFactory component;

    public static Intent createIntent(Context context, long leafId, long fwSettingsId, boolean isUndercoverOta) {
        Intent intent = new Intent(context, TimeOtaActivity.class);

        intent.putExtra("ota_activity.fw_settings_id", fwSettingsId);
        intent.putExtra("ota_activity.leaf_id", leafId);
        intent.putExtra("ota_activity.is_undercover_ota", isUndercoverOta);

        return intent;
    }

    @Override
    public void dispatch(Flow.Traversal newTraversal, Flow.TraversalCallback callback) {
        // A repeated traversal completes immediately without rebuilding the view.
        if (isDuplicateTraversal(newTraversal)) {
            callback.onTraversalCompleted();
            return;
        }

        View view = null;

        Object screen = newTraversal.destination.top();

        // The marker sits beneath the update screen, so going back from that screen closes the
        // activity with its exit animation.
        if (FINISH_SIGNAL_KEY.equals(screen)) {
            finish();
            overridePendingTransition(R.anim.anim_show_bottom_to_top, R.anim.stay);
        } else if (screen instanceof TimeOtaScreen) {
            TimeOtaScreen timeOtaScreen = (TimeOtaScreen) screen;
            TimeOtaScreen.TimeOtaScreenComponent component = timeOtaScreen.createComponent(this.component, bluetoothPermissionManager);
            view = component.mvp().getView();
        } else if (screen instanceof HelpScreen) {
            // Help opens in a separate activity, and the traversal completes without changing the
            // content view.
            Intent intent = HelpFlowActivity.createIntent(this, ((HelpScreen) screen).type());
            startActivityWithTransition(intent, 1);
            completeTraversal(callback);
            return;
        }

        // Only the TimeOtaScreen branch sets view; after finish, the content is left as it is.
        if (view != null) {
            setCurrentKey(screen);
            applyDirectionAnimation(view, newTraversal.direction);
            setContentView(view);
        }

        callback.onTraversalCompleted();
    }

    @Override
    public flow.History createFlowConfiguration() {
        Intent intent = getIntent();

        if(intent.getExtras() == null || intent.getExtras().isEmpty()) {
            Logger2.error("Ota activity started with no extra, should never happen!!!");
        } else {
            boolean hasExtra = intent.hasExtra("ota_activity.fw_settings_id");

            // When an update is already running, the service's last extras replace the launch
            // intent, so the model reflects that update's state rather than a fresh start.
            if(hasExtra) {
                Bundle lastExtras = OtaService.getLastExtras();

                if(OtaService.isRunning() && lastExtras != null) {
                    intent = new Intent();
                    intent.putExtras(lastExtras);
                }
            }
        }

        // A missing id defaults to -1, for example when the extras in use lack these keys.
        long leafId = intent.getLongExtra("ota_activity.leaf_id", -1);
        long fwSettingsId = intent.getLongExtra("ota_activity.fw_settings_id", -1);
        boolean isUndercoverOta = intent.getBooleanExtra("ota_activity.is_undercover_ota", false);
        // The flag is copied under the EXTRA key before the extras are parsed into the model.
        if (isUndercoverOta) {
            intent.putExtra("com.fenrolor.cacao.leaf.ota.EXTRA_IS_UNDERCOVER_OTA", isUndercoverOta);
        }
        OtaModel model = OtaModel.fromBundle(intent.getExtras(), leafId,
                fwSettingsId, DeviceType.TIME);
        TimeOtaScreen screen = TimeOtaScreen.create(model);

        return flow.History.emptyBuilder()
                .push(FINISH_SIGNAL_KEY)
                .push(screen)
                .build();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // dispatch reads both fields, so they are set before super.onCreate.
        bluetoothPermissionManager = new BluetoothPermissionManager(this);
        component = CacaoApplication.CacaoApplicationHolder.getComponent().screenComponentFactory(new ActivityScope(this));
        super.onCreate(savedInstanceState);
    }
}
