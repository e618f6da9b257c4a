/*
 * Renders the time settings screen as a LinearLayout and forwards user input to
 * TimeScreen.TimePresenter. After inflation ButterKnife binds the rows, banners and battery
 * widgets, and the toolbar is configured. The presenter then pushes data through the setters,
 * setNotifications and bindLeaf, and asks the view for dialogs, toasts and progress. Clicks,
 * dialog buttons and banner buttons call back into the presenter, which must be set through
 * setPresenter before any of them fire.
 */
package com.fenrolor.cacao.settings.time;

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
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import device.notification.DeviceNotification;

import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.LeafFwSettings;
import com.fenrolor.cacao.settings.ui.NotificationView;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;

import java.text.MessageFormat;
import java.util.Date;

import org.joda.time.DateTime;

/**
 * The bound fields are package-private so the generated injector in the same package can assign
 * them.
 */
public class TimeView extends LinearLayout implements HasPresenter<TimeScreen.TimePresenter> {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.name)
    SettingsItem name;
    @InjectView(R.id.alarms)
    SettingsItem alarms;
    @InjectView(R.id.inactivity_alert)
    SettingsItem inactivityAlert;
    @InjectView(R.id.lowBatteryNotification)
    NotificationView lowBatteryNotification;
    @InjectView(R.id.otaLowBatteryNotification)
    NotificationView otaLowBatteryNotification;
    @InjectView(R.id.otaNotification)
    NotificationView otaNotification;
    @InjectView(R.id.unsyncedSettingsNotification)
    NotificationView unsyncedSettingsNotification;
    @InjectView(R.id.batteryLevel)
    ImageView batteryLevel;
    @InjectView(R.id.batteryLevelPercent)
    TextView batteryLevelPercent;
    @InjectView(R.id.debugStub)
    ViewStub debugStub;
    @InjectView(R.id.unpair)
    SettingsItem unpair;

    private TimeScreen.TimePresenter presenter;
    /**
     * Shared by showProgress, dismissProgress and setProgressVisible; it holds only the most
     * recently created dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * The two-argument constructor is the one XML inflation uses; it delegates with a zero default
     * style attribute.
     */
    public TimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(TimeScreen.TimePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Injection must run before the toolbar and unpair row are touched, since those fields are
     * null until ButterKnife binds them. The title set here is replaced by setTitle once the leaf
     * loads.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);

        toolbar.setTitle(R.string.settings_time_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(this::onUpClicked);
        unpair.setGravity(Gravity.CENTER);
        unpair.setTextColor(R.color.text_destructive);
    }

    /**
     * Only the positive button reaches the presenter; cancel just closes the dialog.
     */
    @OnClick(R.id.unpair)
    public void unpairClicked() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.settings_time_unpair_action_sheet_message)
                .setMessage(R.string.settings_time_unpair_message)
                .setPositiveButton(R.string.settings_time_unpair, this::onUnpairDialogConfirmed)
                .setNegativeButton(R.string.calendar_dialog_cancel, null)
                .show();
    }

    private void onUnpairDialogConfirmed(DialogInterface dialog, int which) {
        presenter.unpairConfirmed();
    }

    /**
     * Does nothing when no dialog was ever created; otherwise dismisses the last one stored.
     */
    public void dismissProgress() {
        if (progressDialog == null) return;
        progressDialog.dismiss();
    }

    /**
     * Callback used by showNameDialog to hand back the entered text untrimmed.
     */
    public interface NameListener {
        void acceptName(String name);
    }

    private void onUpClicked(View view) {
        presenter.onUpPressed();
    }

    /**
     * Each banner handler receives the notification captured when its listener was set, so a press
     * acts on the data from the latest setNotifications call.
     */
    private void onUnsyncedButtonClicked(DeviceNotification<Leaf, LeafFwSettings> notification, View view) {
        presenter.syncUnsyncedSettings(notification.getDevice());
    }

    /**
     * Sends the leaf id and the firmware settings id; settings is the OTA firmware captured in
     * setNotifications.
     */
    private void onOtaButtonClicked(DeviceNotification<Leaf, LeafFwSettings> notification, LeafFwSettings settings, View view) {
        presenter.openOtaUpdate(notification.getDevice().getId(), settings.getId());
    }

    private void onOtaLowBatteryButtonClicked(View view) {
        presenter.openHelp();
    }

    private void onLowBatteryButtonClicked(View view) {
        presenter.openHelp();
    }

    /**
     * Looks up the header views by id rather than through injected fields. A null last-synced date
     * becomes a null DateTime before it is passed to formatDateOrDash; the icon depends only on
     * the leaf type.
     */
    public void bindLeaf(Leaf leaf, String leafName) {
        Date leafSaved = leaf.getLeafLastSynced();
        DateTime dsLast = leafSaved != null ? new DateTime(leafSaved) : null;
        String date = CacaoUtils.formatDateOrDash(getContext(), dsLast);
        TextView ivyEarlySavedTextView = ButterKnife.findById(this, R.id.ivyEarlySaved);
        ivyEarlySavedTextView.setText(date);

        TextView ivyTitle = ButterKnife.findById(this, R.id.title);
        ivyTitle.setText(leafName);
        ImageView leafImage = ButterKnife.findById(this, R.id.icon);
        int resId = CacaoUtils.getLeafIconWithIvy(leaf.getType());
        leafImage.setImageResource(resId);
    }

    public void setAlarmsValue(String activeAlarms) {
        alarms.setValue(activeAlarms);
    }

    public void setInactivityAlertValue(String value) {
        inactivityAlert.setValue(value);
    }

    public void setNameValue(String name) {
        this.name.setValue(name);
    }

    /**
     * Recomputes each banner's visibility and replaces its button listener on every call. An ota
     * value of 1 or 2 shows the update banner, with 2 picking the update-required text; 3 shows
     * the low-battery OTA banner; any other value hides both.
     */
    public void setNotifications(DeviceNotification<Leaf, LeafFwSettings> notification) {
        unsyncedSettingsNotification.setVisibility(notification.isUnsynced() ? View.VISIBLE : View.GONE);
        unsyncedSettingsNotification.setOnButtonClickListener(
                view -> onUnsyncedButtonClicked(notification, view));

        boolean ota = notification.getOta() == 1;
        boolean otaInProgress = notification.getOta() == 2;
        otaNotification.setVisibility(ota || otaInProgress ? View.VISIBLE : View.GONE);
        LeafFwSettings settings = notification.getOtaFirmware();
        otaNotification.setDescriptionSubtitle(describeFirmware(getContext().getString(R.string.settings_device_tracker_time_update_text), settings));
        otaNotification.setText(otaInProgress ? R.string.leaf_ota_update_required : R.string.settings_device_update_available);
        otaNotification.setOnButtonClickListener(
                view -> onOtaButtonClicked(notification, settings, view));

        boolean otaLowBattery = notification.getOta() == 3;
        otaLowBatteryNotification.setVisibility(otaLowBattery ? View.VISIBLE : View.GONE);
        String subtitle = getResources().getString(R.string.settings_device_tracker_time_update_text)
                + "\n\n"
                + getResources().getString(R.string.settings_device_tracker_replace_battery);
        otaLowBatteryNotification.setDescriptionSubtitle(describeFirmware(subtitle, settings));
        otaLowBatteryNotification.setOnButtonClickListener(
                view -> onOtaLowBatteryButtonClicked(view));

        // The percentage is a fraction: 0.5 shows 50%, and 0.15 shows 15% plus the low-battery
        // banner, which appears only below 0.2.
        double percentage = notification.getBatteryPercentage();
        boolean batteryLow = percentage < 0.2;
        batteryLevel.setImageResource(CacaoUtils.getLevelIcon(percentage));
        batteryLevelPercent.setText(MessageFormat.format("{0}%", (int) (percentage * 100)));
        lowBatteryNotification.setVisibility(batteryLow ? View.VISIBLE : View.GONE);
        lowBatteryNotification.setOnButtonClickListener(
                view -> onLowBatteryButtonClicked(view));
    }

    /**
     * Always joins with a space, so a missing settings object or description leaves the subtitle
     * followed by one trailing space.
     */
    @NonNull
    private String describeFirmware(String subtitle, LeafFwSettings settings) {
        return String.format("%s %s", subtitle, settings == null || settings.getDescription() == null
                ? "" : settings.getDescription());
    }

    @OnClick(R.id.name)
    public void onClickName() {
        presenter.editName();
    }

    @OnClick(R.id.alarms)
    public void onClickAlarms() {
        presenter.openAlarms();
    }

    @OnClick(R.id.inactivity_alert)
    public void onClickInactivityAlert() {
        presenter.onInactivityAlertClicked();
    }

    /**
     * Formats the leaf name into the device-settings title string.
     */
    public void setTitle(String leafName) {
        String title = getResources().getString(R.string.settings_leaf_device_settings, leafName);
        toolbar.setTitle(title);
    }

    /**
     * OK retries the unpair through the presenter; cancel only closes the dialog.
     */
    public void showErrorWithRetry(String title, String error) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(error)
                .setPositiveButton(R.string.general_ok, this::onRetryUnpairClicked)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    private void onRetryUnpairClicked(DialogInterface dialog, int which) {
        presenter.unpairConfirmed();
    }

    /**
     * The positive button is labeled retry whatever the title and message are, and the listener
     * runs only on that button.
     */
    public void showConfirmation(@StringRes int title, @StringRes int message,
                                 DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.calendar_dialog_retry, onClickListener)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * Places the cursor at the end of the prefilled name; OK passes the text as typed, leaving
     * trimming to the presenter.
     */
    public void showNameDialog(String leafName, @NonNull NameListener nameListener) {
        View view = inflate(getContext(), R.layout.dialog_edit_text, null);
        EditText nameEditText = ButterKnife.findById(view, R.id.edit_text);
        nameEditText.setText(leafName);
        nameEditText.setSelection(nameEditText.getText().length());

        new AlertDialog.Builder(getContext())
                .setTitle(R.string.settings_time_device_name)
                .setPositiveButton(R.string.dialog_ok,
                        (dialog, which) -> saveName(nameListener, nameEditText, dialog, which))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setView(view)
                .show();
    }

    /**
     * The dialog and which arguments are unused; only the current text of the field is read.
     */
    private static void saveName(NameListener nameListener,
                                 EditText nameEditText, DialogInterface dialog, int which) {
        nameListener.acceptName(nameEditText.getText().toString());
    }

    /**
     * Creates and shows a syncing dialog; the stored reference lets dismissProgress close it when
     * the sync ends.
     */
    public void showProgress() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.activity_syncing));
        progressDialog.show();
    }

    public void showError(String title, String message) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.general_ok, null)
                .show();
    }

    public void showUnpairedMessage() {
        Toast.makeText(getContext(), getResources().getString(R.string.time_unpaired),
                Toast.LENGTH_SHORT).show();
    }

    // Hiding only dismisses an existing dialog; showing replaces any earlier dialog with a new one.
    public void setProgressVisible(boolean visible) {
        if (!visible) {
            if (progressDialog != null) progressDialog.dismiss();
            return;
        }

        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.settings_leaf_unpair_unpairing));
        // Not cancelable, so the user cannot close it; it stays until setProgressVisible(false)
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setProgress(100);
        progressDialog.show();
    }
}
