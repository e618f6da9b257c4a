/*
 * Renders one Ivy leaf's settings screen and turns user taps into presenter calls. After inflation
 * the widget fields are injected and the toolbar is configured; setPresenter must run before any
 * tap, because every click handler dereferences presenter. The presenter pushes state in through
 * setNameValue, setTitle, showLeafInfo and setNotifications; setNotifications maps the
 * notification's ota code and battery fraction onto four notification rows, the battery icon and a
 * percent label. Unpair confirmation, retry, error, progress and rename dialogs are built here and
 * report back through presenter methods or a TextListener.
 */
package com.fenrolor.cacao.settings.ivy;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.settings.ui.NotificationView;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;

import java.text.MessageFormat;
import java.util.Date;

import device.notification.DeviceNotification;

import org.joda.time.DateTime;

public class IvyView extends LinearLayout implements HasPresenter<IvyScreen.Presenter> {

    /**
     * Null until setPresenter; a tap before then throws NullPointerException.
     */
    private IvyScreen.Presenter presenter;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.name)
    SettingsItem name;

    @InjectView(R.id.low_battery_notification)
    NotificationView lowBatteryNotification;

    @InjectView(R.id.ota_low_battery_notification)
    NotificationView otaLowBatteryNotification;

    @InjectView(R.id.ota_notification)
    NotificationView otaNotification;

    @InjectView(R.id.unsynced_settings_notification)
    NotificationView unsyncedSettingsNotification;

    @InjectView(R.id.battery_level_image)
    ImageView batteryLevel;

    @InjectView(R.id.battery_level_percent)
    TextView batteryLevelPercent;

    @InjectView(R.id.debug_stub)
    ViewStub debugStub;

    @InjectView(R.id.unpair)
    SettingsItem unpair;

    /**
     * Most recent progress dialog; dismissing it keeps the reference, so later dismiss calls
     * target the same dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public IvyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IvyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must follow super and precede the toolbar calls, because toolbar is null until
        // injected.
        ButterKnife.inject(this);
        // A generic title shown until setTitle replaces it with the leaf's name.
        toolbar.setTitle(R.string.settings_ivy_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(this::onNavigateUp);
        unpair.setGravity(Gravity.CENTER);
        unpair.setTextColor(R.color.text_destructive);
    }

    @OnClick(R.id.unpair)
    public void unpairClicked() {
        // Only the positive button unpairs; the negative button just closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.settings_ivy_unpair_action_sheet_message)
                .setMessage(R.string.settings_ivy_unpair_message)
                .setPositiveButton(R.string.settings_ivy_unpair, this::onUnpairConfirmed)
                .setNegativeButton(R.string.calendar_dialog_cancel, null)
                .show();
    }

    private void onUnpairConfirmed(DialogInterface dialog, int which) {
        presenter.confirmUnpair();
    }

    public void showUnpairedToast() {
        Toast.makeText(getContext(), getResources().getString(R.string.ivy_status_ivy_unpaired), Toast.LENGTH_SHORT).show();
    }

    public void showRetryDialog(String title, String message) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.general_ok, this::onRetryUnpair)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    private void onRetryUnpair(DialogInterface dialog, int which) {
        presenter.confirmUnpair();
    }

    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.general_ok, null)
                .show();
    }

    /**
     * false dismisses the current dialog if one exists; true always builds and shows a new
     * non-cancelable dialog with the unpairing message.
     */
    public void showProgress(boolean show) {
        if (!show) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.settings_leaf_unpair_unpairing));
        progressDialog.setCancelable(false);
        progressDialog.setProgress(100);
        progressDialog.show();
    }

    public void dismissProgress() {
        // Nothing to dismiss when no progress dialog was ever shown.
        if (progressDialog == null) {
          return;
        }

        progressDialog.dismiss();
    }

    public void setTitle(String name) {
        // Inserts the device name into a formatted string resource for the toolbar.
        String title = getResources().getString(R.string.settings_leaf_device_settings, name);
        toolbar.setTitle(title);
    }

    @OnClick(R.id.name)
    public void onClickName() {
        presenter.editName();
    }

    public void setNameValue(String name) {
        this.name.setValue(name);
    }

    public void setNotifications(DeviceNotification<Leaf, LeafFwSettings> notification) {
        // Listeners are replaced on every call, so each button acts on the latest notification.
        unsyncedSettingsNotification.setVisibility(notification.isUnsynced() ? VISIBLE : GONE);
        unsyncedSettingsNotification.setOnButtonClickListener(v -> onUnsyncedClicked(notification, v));

        // Ota code 1 shows the update row with the available text, 2 shows the same row with the
        // required text, and 3 shows the separate low-battery OTA row; other codes hide all of
        // these.
        boolean ota = notification.getOta() == 1;
        boolean otaUpdating = notification.getOta() == 2;
        otaNotification.setVisibility(ota || otaUpdating ? VISIBLE : GONE);
        // May be null; describeFirmware then appends an empty description and onOtaClicked ignores
        // taps.
        final LeafFwSettings otaFw = notification.getOtaFirmware();

        otaNotification.setDescriptionSubtitle(describeFirmware(getContext().getString(R.string.settings_device_tracker_ivy_update_text), otaFw));
        otaNotification.setText(otaUpdating ? R.string.leaf_ota_update_required : R.string.settings_device_update_available);
        otaNotification.setOnButtonClickListener(v -> onOtaClicked(notification, otaFw, v));


        boolean otaLowBattery = notification.getOta() == 3;
        otaLowBatteryNotification.setVisibility(otaLowBattery ? VISIBLE : GONE);

        // Joins the update text and the replace-battery text with a blank line before the firmware
        // description is appended.
        String description = String.format("%s\n\n%s", getResources().getString(R.string.settings_device_tracker_ivy_update_text), getResources().getString(R.string.settings_device_tracker_replace_battery));
        otaLowBatteryNotification.setDescriptionSubtitle(describeFirmware(description, otaFw));
        otaLowBatteryNotification.setOnButtonClickListener(v -> onOtaLowBatteryClicked(v));

        double level = notification.getBatteryPercentage();
        // The level is a fraction: 0.15 is below 0.2, so the low-battery row shows and the label
        // reads "15%".
        boolean lowBattery = level < 0.2;
        int batteryResId = CacaoUtils.getLevelIcon(level);
        batteryLevel.setImageResource(batteryResId);
        batteryLevelPercent.setText(MessageFormat.format("{0}%", (int) (level * 100)));
        lowBatteryNotification.setVisibility(lowBattery ? VISIBLE : GONE);
        lowBatteryNotification.setOnButtonClickListener(this::onLowBatteryClicked);
    }

    public void showLeafInfo(Leaf leaf, String name) {
        Date syncedAt = leaf.getLeafLastSynced();
        // A missing sync date is passed on as null rather than converted.
        DateTime lastSyncedAt = syncedAt != null ? new DateTime(syncedAt) : null;
        String lastSyncedAtText = CacaoUtils.formatDateOrDash(getContext(), lastSyncedAt);
        ((TextView) ButterKnife.findById(this, R.id.subtitle)).setText(lastSyncedAtText);
        ((TextView) ButterKnife.findById(this, R.id.title)).setText(name);
        int imageId = CacaoUtils.getLeafIconWithIvy(leaf.getType());
        ((ImageView) ButterKnife.findById(this, R.id.icon)).setImageResource(imageId);
    }

    private void onLowBatteryClicked(View view) {
        presenter.openHelp();
    }

    private void onOtaLowBatteryClicked(View view) {
        presenter.openHelp();
    }

    private void onOtaClicked(DeviceNotification<Leaf, LeafFwSettings> notification, LeafFwSettings targetFw, View view) {
        // With no target firmware, tapping the update button does nothing.
        if (targetFw == null) {
            return;
        }
        presenter.startOta(notification.getDevice().getId(), targetFw.getId());
    }

    @NonNull
    private String describeFirmware(String header, LeafFwSettings firmware) {
        final String desc = firmware != null && firmware.getDescription() != null ? firmware.getDescription() : "";
        return String.format("%s %s", header, desc);
    }

    private void onUnsyncedClicked(DeviceNotification<Leaf, LeafFwSettings> notification, View view) {
        presenter.checkFirmwareUpdate(notification.getDevice());
    }

    private void onNavigateUp(View view) {
        presenter.onUpPressed();
    }

    public void showNameDialog(String name, @NonNull TextListener listener) {
        // Inflated with no parent because the dialog supplies its own container, which needs the
        // lint suppression.
        @SuppressLint("InflateParams")
        final View form = inflate(getContext(), R.layout.dialog_edit_text, null);

        final EditText editText = (EditText) ButterKnife.findById(form, R.id.edit_text);
        editText.setText(name);
        // Puts the cursor at the end of the prefilled name.
        editText.setSelection(editText.getText().length());

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.settings_ivy_device_name)
                .setPositiveButton(R.string.dialog_ok, (dialogInterface, i) -> onNameEntered(listener, editText, dialogInterface, i))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setView(form)
                .show();
    }

    private static void onNameEntered(TextListener listener, EditText editText, DialogInterface dialogInterface, int i) {
        // Delivers the untrimmed text; trimming and empty checks happen in the listener.
        listener.onTextEntered(editText.getText().toString());
    }

    @Override
    public void setPresenter(IvyScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Receives the text entered in the name dialog when OK is pressed.
     */
    public interface TextListener {
        void onTextEntered(String text);
    }
}
