/*
 * Renders the leaf device settings screen and forwards user actions to a LeafScreen.LeafPresenter.
 * After inflation, onFinishInflate binds the child views through ButterKnife and sets up the
 * toolbar. setPresenter must be called before any click, because every handler goes straight to
 * the presenter field. The presenter pushes state back through the setters, setNotifications,
 * bindLeaf and the dialog helpers, while the text input and single choice dialogs report their
 * results to callbacks passed in by the caller. One ProgressDialog field is shared by
 * setProgressVisible, dismissProgress and showLoadingDialog.
 */
package com.fenrolor.cacao.settings.leaf;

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

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import device.notification.DeviceNotification;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.settings.ui.NotificationView;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.view.HasPresenter;

import java.text.MessageFormat;
import java.util.Date;

import java8.util.function.IntConsumer;

import org.joda.time.DateTime;

/**
 * Implementation of the leaf settings view.
 */
public class LeafView extends LinearLayout implements HasPresenter<LeafScreen.LeafPresenter> {

    /**
     * These fields stay null until onFinishInflate runs ButterKnife.inject, so the setters below
     * must not be called before inflation ends.
     */
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.name) SettingsItem name;
    @InjectView(R.id.alarms) SettingsItem alarms;
    @InjectView(R.id.inactivity_alert) SettingsItem inactivityAlert;
    @InjectView(R.id.leaf_battery_low) NotificationView lowBatteryNotification;
    @InjectView(R.id.leaf_ota_low_battery) NotificationView otaLowBatteryNotification;
    @InjectView(R.id.leaf_ota_available) NotificationView otaNotification;
    @InjectView(R.id.leaf_sync) NotificationView unsyncedSettingsNotification;
    @InjectView(R.id.during_activity) SettingsItem duringActivity;
    @InjectView(R.id.during_sleep) SettingsItem duringSleep;
    @InjectView(R.id.battery_level) ImageView batteryLevel;
    @InjectView(R.id.battery_level_percent) TextView batteryLevelPercent;
    @InjectView(R.id.debug_stub) ViewStub debugStub;
    @InjectView(R.id.unpair) SettingsItem unpair;
    /**
     * Holds the most recently created progress dialog; it is replaced by new dialogs but never
     * reset to null after dismissal.
     */
    private ProgressDialog progressDialog;

    public LeafView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeafView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends the firmware description after a space, or nothing when settings or its description
     * is null; for example "Update" with null settings gives "Update " with a trailing space.
     */
    @NonNull private String formatSubtitle(String description, LeafFwSettings settings) {
        return String.format("%s %s", description, (settings == null || settings.getDescription() == null ? "" : settings.getDescription()));
    }

    private void onNavigationClicked(View view) {
        presenter.onUpPressed();
    }

    /**
     * Sends the sync card's button press to checkUnpair with the device from the notification
     * captured when the listener was set.
     */
    private void onSyncClicked(DeviceNotification<Leaf, LeafFwSettings> notification, View view) {
        presenter.checkUnpair(notification.getDevice());
    }

    private void onOtaUpdateClicked(DeviceNotification<Leaf, LeafFwSettings> notification, LeafFwSettings leafFwSettings, View view) {
        // A notification without OTA firmware makes the update button do nothing rather than pass
        // a null id.
        if (leafFwSettings == null) return;
        presenter.openOta(notification.getDevice().getId(), leafFwSettings.getId());
    }

    private void onOtaLowBatteryClicked(View view) {
        presenter.openHelp();
    }

    private void onLowBatteryClicked(View view) {
        presenter.openHelp();
    }

    /**
     * Positive button of showConfirmDialog; it reports the same onUnpairClicked event as the
     * unpair confirmation in onUnpairConfirmed.
     */
    private void onDialogConfirmed(DialogInterface dialog, int which) {
        presenter.onUnpairClicked();
    }

    private static void onTextEntered(TextInputListener listener, EditText input, DialogInterface dialog, int which) {
        listener.onTextEntered(input.getText().toString());
    }

    private static void onChoiceConfirmed(IntConsumer listener, DialogInterface dialog, int which) {
        // Reads the checked row when OK is pressed instead of using which, which is the button id;
        // with no row checked, ListView gives INVALID_POSITION, -1, to the listener.
        listener.accept(((AlertDialog) dialog).getListView().getCheckedItemPosition());
    }

    private void onUnpairConfirmed(DialogInterface dialog, int which) {
        presenter.onUnpairClicked();
    }

    /**
     * Null until setPresenter runs, yet every click and dialog handler dereferences it.
     */
    private LeafScreen.LeafPresenter presenter;

    @Override public void setPresenter(LeafScreen.LeafPresenter presenter) {
        this.presenter = presenter;
    }

    public void showAlert(String header, String message) {
        new AlertDialog.Builder(getContext())
                .setTitle(header)
                .setMessage(message)
                .setPositiveButton(R.string.general_ok, null)
                .show();
    }
    /**
     * The message is fixed to the unpaired status text; the caller supplies none.
     */
    public void showToast() {
        Toast.makeText(getContext(),
                getResources().getString(R.string.leaf_status_leaf_unpaired),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * true dismisses any stored dialog, then builds and shows a new one. false with a stored
     * dialog dismisses it and returns.
     */
    public void setProgressVisible(boolean visible) {
        if (!visible) {
            if (progressDialog != null) progressDialog.dismiss();
            return;
        }

        // The previous dialog is dismissed before being replaced, so this call does not leave it
        // showing with no reference to it.
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.settings_leaf_unpair_unpairing));
        // Not cancelable, so the back key cannot close it; it stays until
        // setProgressVisible(false) or dismissProgress dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgress(100);
        progressDialog.show();
    }

    @OnClick(R.id.during_activity) public void duringActivityClicked() {
        presenter.showActivityPicker();
    }

    @OnClick(R.id.during_sleep) public void duringSleepPressed() {
        presenter.showSleepPicker();
    }

    @OnClick(R.id.alarms) public void onClickAlarms() {
        presenter.openAlarms();
    }

    @OnClick(R.id.inactivity_alert) public void onClickInactivityAlert() {
        presenter.onInactivityAlertClicked();
    }

    @OnClick(R.id.name) public void onClickName() {
        presenter.editName();
    }


    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run first, because the toolbar and unpair fields are null until inject assigns
        // them.
        ButterKnife.inject(this);

        toolbar.setTitle(R.string.settings_leaf_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // The toolbar's up arrow calls presenter.onUpPressed through onNavigationClicked.
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        unpair.setGravity(Gravity.CENTER);
        unpair.setTextColor(R.color.text_destructive);
    }

    public void setActivityValue(String value) {
        this.duringActivity.setValue(value);
    }

    public void setAlarmsValue(String value) {
        this.alarms.setValue(value);
    }

    public void setInactivityAlertValue(String value) {
        this.inactivityAlert.setValue(value);
    }

    public void setNameValue(String value) {
        this.name.setValue(value);
    }

    public void setNotifications(DeviceNotification<Leaf, LeafFwSettings> notification) {
        // Each call registers the card listeners again with lambdas that capture this notification
        // and its firmware, so a later click acts on the data from the most recent call.
        unsyncedSettingsNotification.setVisibility(notification.isUnsynced() ? VISIBLE : GONE);
        unsyncedSettingsNotification.setOnButtonClickListener((view) -> onSyncClicked(notification, view));

        // The OTA state is an int code: 1 shows the update card with the available text, 2 shows
        // it with the required text, and 3 hides it and shows the low battery update card instead;
        // any other value hides both cards.
        boolean isOtaAvailable = notification.getOta() == 1;
        boolean isOtaRequired = notification.getOta() == 2;

        otaNotification.setVisibility(isOtaAvailable || isOtaRequired ? VISIBLE : GONE);
        LeafFwSettings firmware = notification.getOtaFirmware();
        otaNotification.setDescriptionSubtitle(formatSubtitle(getContext().getString(R.string.settings_device_tracker_update_text), firmware));
        otaNotification.setText(isOtaRequired ? R.string.leaf_ota_update_required : R.string.settings_device_update_available);
        otaNotification.setOnButtonClickListener((view) -> onOtaUpdateClicked(notification, firmware, view));

        boolean isOtaWithLowBat = notification.getOta() == 3;
        otaLowBatteryNotification.setVisibility(isOtaWithLowBat ? VISIBLE : GONE);
        // The low battery card text is the update text, a blank line, then the replace battery
        // text; formatSubtitle then appends the firmware description.
        String lowBatteryText = String.format("%s\n\n%s", getResources().getString(R.string.settings_device_tracker_update_text), getResources().getString(R.string.settings_device_tracker_replace_battery));
        otaLowBatteryNotification.setDescriptionSubtitle(formatSubtitle(lowBatteryText, firmware));
        otaLowBatteryNotification.setOnButtonClickListener((view) -> onOtaLowBatteryClicked(view));

        // The battery value is treated as a fraction: 0.156 gives the text "15%" because the cast
        // truncates 15.6, and it shows the low battery card because it is under 0.2, whereas
        // exactly 0.2 hides the card.
        double battery = notification.getBatteryPercentage();
        boolean isLowBatt = battery < 0.2;
        batteryLevel.setImageResource(CacaoUtils.getLevelIcon(battery));
        batteryLevelPercent.setText(MessageFormat.format("{0}%", (int) (battery * 100)));
        lowBatteryNotification.setVisibility(isLowBatt ? VISIBLE : GONE);
        lowBatteryNotification.setOnButtonClickListener((view) -> onLowBatteryClicked(view));
    }

    public void setSleepValue(String value) {
        this.duringSleep.setValue(value);
    }

    public void setTitle(String title) {
        // The argument is inserted into the settings_leaf_device_settings format string, and the
        // result replaces the default title set in onFinishInflate.
        String modifiedTitle = getResources().getString(R.string.settings_leaf_device_settings, title);
        this.toolbar.setTitle(modifiedTitle);
    }

    public void dismissProgress() {
        if (progressDialog == null) return;
        progressDialog.dismiss();
    }

    public void bindLeaf(Leaf leaf, String serial) {
        // A null last synced date is passed on as a null DateTime, which leaves the fallback text
        // to CacaoUtils.formatDateOrDash.
        Date lastSynced = leaf.getLeafLastSynced();
        DateTime dateTime = (lastSynced != null) ? new DateTime(lastSynced) : null;
        String lastSyncedText = CacaoUtils.formatDateOrDash(getContext(), dateTime);

        // These three views are looked up by id on each call instead of being injected fields, so
        // each id must be present under this view.
        TextView lastSyncedView = ButterKnife.findById(this, R.id.last_synced_value);
        lastSyncedView.setText(lastSyncedText);

        TextView nameTextView = ButterKnife.findById(this, R.id.title);
        // The header title shows the serial argument, not a name taken from leaf.
        nameTextView.setText(serial);

        @DrawableRes int iconResId = CacaoUtils.getLeafIconWithIvy(leaf.getType());
        ImageView icon = ButterKnife.findById(this, R.id.icon);
        icon.setImageResource(iconResId);
    }

    /**
     * The unpair item only opens a confirmation; the presenter is told through onUnpairConfirmed
     * when the positive button is tapped, and cancel does nothing.
     */
    @OnClick(R.id.unpair) public void unpairClicked() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.settings_leaf_unpair_action_sheet_message)
                .setMessage(R.string.settings_leaf_unpair_message)
                .setPositiveButton(R.string.settings_leaf_unpair, this::onUnpairConfirmed)
                .setNegativeButton(R.string.calendar_dialog_cancel, null)
                .show();
    }

    public void showConfirmDialog(String header, String message) {
        new AlertDialog.Builder(getContext())
                .setTitle(header)
                .setMessage(message)
                .setPositiveButton(R.string.general_ok, this::onDialogConfirmed)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * The caller's listener runs on the retry button; cancel closes the dialog with no callback.
     */
    public void showOptionDialog(@StringRes int header, @StringRes int message, DialogInterface.OnClickListener onOkClicked) {
        new AlertDialog.Builder(getContext())
                .setTitle(header)
                .setMessage(message)
                .setPositiveButton(R.string.calendar_dialog_retry, onOkClicked)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    public void showTextInput(String defaultText, @NonNull TextInputListener listener) {
        View dialogView = inflate(getContext(), R.layout.dialog_edit_text, null);
        EditText editText = ButterKnife.findById(dialogView, R.id.edit_text);
        editText.setText(defaultText);
        // Places the cursor after the default text, so typing appends to it.
        editText.setSelection(editText.getText().length());

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.settings_leaf_device_name)
                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> onTextEntered(listener, editText, dialog, which))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setView(dialogView)
                .show();
    }

    /**
     * selection is the row checked when the dialog opens; with a null item listener, tapping a row
     * only moves the check, and onChoice fires on OK.
     */
    public void showSingleChoice(@StringRes int header, String[] options, int selection, IntConsumer onChoice) {
        new AlertDialog.Builder(getContext())
                .setTitle(header)
                .setSingleChoiceItems(options, selection, null)
                .setPositiveButton(R.string.general_ok, (dialog, which) -> onChoiceConfirmed(onChoice, dialog, which))
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    public void showLoadingDialog() {
        // Shows a cancelable syncing dialog and stores it in progressDialog, where dismissProgress
        // or setProgressVisible(false) can close it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.activity_syncing));
        progressDialog.show();
    }


    /**
     * Callback for showTextInput that receives the edited text when OK is pressed.
     */
    public interface TextInputListener {
        void onTextEntered(String text);
    }

}
