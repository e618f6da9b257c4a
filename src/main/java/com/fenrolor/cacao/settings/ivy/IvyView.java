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

/**
 * Settings view for one Ivy device. Injected fields are null until onFinishInflate runs, and the
 * presenter must be set before any click arrives.
 */
public class IvyView extends LinearLayout implements HasPresenter<IvyScreen.Presenter> {

    private IvyScreen.Presenter presenter;

    @InjectView(2131363899)
    Toolbar toolbar;

    @InjectView(2131363134)
    SettingsItem name;

    @InjectView(2131363017)
    NotificationView lowBatteryNotification;

    @InjectView(2131363219)
    NotificationView otaLowBatteryNotification;

    @InjectView(2131363220)
    NotificationView otaNotification;

    @InjectView(2131364081)
    NotificationView unsyncedSettingsNotification;

    @InjectView(2131362008)
    ImageView batteryLevel;

    @InjectView(2131362009)
    TextView batteryLevelPercent;

    @InjectView(2131362342)
    ViewStub debugStub;

    @InjectView(2131364080)
    SettingsItem unpair;

    private ProgressDialog progressDialog;

    public IvyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IvyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before the toolbar and unpair lines below, since those fields are null until
        // injection.
        ButterKnife.inject(this);
        toolbar.setTitle(2131954144);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), 2131100701));
        toolbar.setNavigationIcon(2131231242);
        toolbar.setNavigationOnClickListener(this::onNavigateUp);
        unpair.setGravity(Gravity.CENTER);
        unpair.setTextColor(2131100569);
    }

    @OnClick(2131364080)
    public void unpairClicked() {
        // Unpair goes ahead only on the positive button. The negative button has no listener and
        // just closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(2131954146)
                .setMessage(2131952315)
                .setPositiveButton(2131954145, this::onUnpairConfirmed)
                .setNegativeButton(2131951616, null)
                .show();
    }

    private void onUnpairConfirmed(DialogInterface dialog, int which) {
        presenter.confirmUnpair();
    }

    public void showUnpairedToast() {
        Toast.makeText(getContext(), getResources().getString(2131952890), Toast.LENGTH_SHORT).show();
    }

    public void showRetryDialog(String title, String message) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(2131952557, this::onRetryUnpair)
                .setNegativeButton(2131952533, null)
                .show();
    }

    /**
     * Retry goes through the same confirmUnpair path, so the network check and the registration
     * guard apply again.
     */
    private void onRetryUnpair(DialogInterface dialog, int which) {
        presenter.confirmUnpair();
    }

    public void showErrorDialog(String title, String message) {
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(2131952557, null)
                .show();
    }

    /**
     * Not cancelable, so it stays up until dismissed through showProgress(false) or
     * dismissProgress.
     */
    public void showProgress(boolean show) {
        if (!show) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            return;
        }

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(2131954166));
        progressDialog.setCancelable(false);
        progressDialog.setProgress(100);
        progressDialog.show();
    }

    public void dismissProgress() {
        // Does nothing if no dialog was ever shown.
        if (progressDialog == null) {
          return;
        }

        progressDialog.dismiss();
    }

    public void setTitle(String name) {
        String title = getResources().getString(2131954151, name);
        toolbar.setTitle(title);
    }

    @OnClick(2131363134)
    public void onClickName() {
        presenter.editName();
    }

    public void setNameValue(String name) {
        this.name.setValue(name);
    }

    public void setNotifications(DeviceNotification<Leaf, LeafFwSettings> notification) {
        unsyncedSettingsNotification.setVisibility(notification.isUnsynced() ? VISIBLE : GONE);
        unsyncedSettingsNotification.setOnButtonClickListener(v -> onUnsyncedClicked(notification, v));

        // OTA code 1 or 2 shows the OTA notice, and 2 changes its text. Code 3 shows the
        // low-battery OTA notice. Any other value hides both.
        boolean ota = notification.getOta() == 1;
        boolean otaUpdating = notification.getOta() == 2;
        otaNotification.setVisibility(ota || otaUpdating ? VISIBLE : GONE);
        // May be null. describeFirmware then uses an empty description.
        final LeafFwSettings otaFw = notification.getOtaFirmware();

        otaNotification.setDescriptionSubtitle(describeFirmware(getContext().getString(2131954122), otaFw));
        otaNotification.setText(otaUpdating ? 2131952949 : 2131954126);
        otaNotification.setOnButtonClickListener(v -> onOtaClicked(notification, otaFw, v));


        boolean otaLowBattery = notification.getOta() == 3;
        otaLowBatteryNotification.setVisibility(otaLowBattery ? VISIBLE : GONE);

        String description = String.format("%s\n\n%s", getResources().getString(2131954122), getResources().getString(2131954123));
        otaLowBatteryNotification.setDescriptionSubtitle(describeFirmware(description, otaFw));
        otaLowBatteryNotification.setOnButtonClickListener(v -> onOtaLowBatteryClicked(v));

        // Level is a fraction. For example, 0.157 shows "15%" because the cast truncates, and it
        // shows the low-battery notice because it is below 0.2.
        double level = notification.getBatteryPercentage();
        boolean lowBattery = level < 0.2;
        int batteryResId = CacaoUtils.getLevelIcon(level);
        batteryLevel.setImageResource(batteryResId);
        batteryLevelPercent.setText(MessageFormat.format("{0}%", (int) (level * 100)));
        lowBatteryNotification.setVisibility(lowBattery ? VISIBLE : GONE);
        lowBatteryNotification.setOnButtonClickListener(this::onLowBatteryClicked);
    }

    public void showLeafInfo(Leaf leaf, String name) {
        Date syncedAt = leaf.getLeafLastSynced();
        // A missing sync date is passed on as null for formatDateOrDash.
        DateTime lastSyncedAt = syncedAt != null ? new DateTime(syncedAt) : null;
        String lastSyncedAtText = CacaoUtils.formatDateOrDash(getContext(), lastSyncedAt);
        ((TextView) ButterKnife.findById(this, 2131363690)).setText(lastSyncedAtText);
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
        if (targetFw == null) {
            return;
        }
        presenter.startOta(notification.getDevice().getId(), targetFw.getId());
    }

    @NonNull
    private String describeFirmware(String header, LeafFwSettings firmware) {
        // A null firmware or a null description becomes an empty string, so the result is the
        // header plus a trailing space.
        final String desc = firmware != null && firmware.getDescription() != null ? firmware.getDescription() : "";
        return String.format("%s %s", header, desc);
    }

    private void onUnsyncedClicked(DeviceNotification<Leaf, LeafFwSettings> notification, View view) {
        presenter.checkFirmwareUpdate(notification.getDevice());
    }

    private void onNavigateUp(View view) {
        presenter.onUpPressed();
    }

    /**
     * A null name shows an empty field. The cursor is placed after the prefilled text.
     */
    public void showNameDialog(String name, @NonNull TextListener listener) {
        @SuppressLint("InflateParams")
        final View form = inflate(getContext(), 2131558517, null);

        final EditText editText = (EditText) ButterKnife.findById(form, 2131362468);
        editText.setText(name);
        editText.setSelection(editText.getText().length());

        new AlertDialog.Builder(getContext())
                .setTitle(2131954143)
                .setPositiveButton(2131952307, (dialogInterface, i) -> onNameEntered(listener, editText, dialogInterface, i))
                .setNegativeButton(2131952533, null)
                .setView(form)
                .show();
    }

    /**
     * Passes the raw text. Trimming and the empty check happen in the presenter.
     */
    private static void onNameEntered(TextListener listener, EditText editText, DialogInterface dialogInterface, int i) {
        listener.onTextEntered(editText.getText().toString());
    }

    @Override
    public void setPresenter(IvyScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    public interface TextListener {
        void onTextEntered(String text);
    }
}
