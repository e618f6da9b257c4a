/*
 * Settings screen view for one Spring: a LinearLayout whose child views are bound by Butter Knife
 * after inflation, and whose clicks are forwarded to the SpringPresenter given through
 * setPresenter. The presenter in turn drives it through setters for the name, last sync and
 * battery, and through dialogs for renaming, confirming a retry and showing unpair progress.
 * setPresenter must be called before any click arrives, since each handler calls the presenter
 * directly.
 */
package com.fenrolor.cacao.settings.spring;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.settings.leaf.LeafView;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.view.HasPresenter;

import java.text.MessageFormat;

import org.joda.time.DateTime;

public class SpringView extends LinearLayout implements HasPresenter<SpringScreen.SpringPresenter> {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.subtitle)
    TextView subtitle;
    @InjectView(R.id.name)
    SettingsItem name;

    @InjectView(R.id.debug_values)
    LinearLayout debugValues;

    @InjectView(R.id.spring_id)
    SettingsItem springId;
    @InjectView(R.id.bt_address)
    SettingsItem btAddress;
    @InjectView(R.id.firmware_package_build)
    SettingsItem firmwarePackageBuild;
    @InjectView(R.id.serial_number)
    SettingsItem serialNumber;
    @InjectView(R.id.unpair)
    SettingsItem unpair;

    @InjectView(R.id.battery_percentage)
    TextView batteryPercentage;

    private ProgressDialog progressDialog;
    private SpringScreen.SpringPresenter presenter;

    /**
     * Layout inflation calls this two-argument form when the view appears in XML.
     */
    @SuppressWarnings("unused")
    public SpringView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpringView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPresenter(SpringScreen.SpringPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first, because the toolbar and unpair fields used below are null until
        // inject runs.
        ButterKnife.inject(this);
        toolbar.setTitle(R.string.settings_spring_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        // Up navigation goes through the presenter, which goes back in the Flow history.
        toolbar.setNavigationOnClickListener(this::onUpClick);
        unpair.setGravity(Gravity.CENTER);
        unpair.setTextColor(R.color.text_destructive);

        // One dialog is created up front and reused by showProgress. It cannot be cancelled, so it
        // stays until the presenter dismisses it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getResources().getString(R.string.settings_leaf_unpair_unpairing));
        progressDialog.setCancelable(false);
    }

    private void onUpClick(View view) {
        presenter.onUpPressed();
    }

    @OnClick(R.id.name)
    public void onClickName() {
        presenter.promptRename();
    }

    @OnClick(R.id.unpair)
    public void onClickUnpair() {
        presenter.onUnpairClicked();
    }

    @OnClick(R.id.calibrate)
    public void onClickCalibrate() {
        presenter.openCalibration();
    }

    /**
     * The positive button runs the caller's listener, and cancel just closes the dialog.
     */
    public void showConfirmDialog(@StringRes int title, @StringRes int message, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog
                .Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.general_ok, onClickListener)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    public void showRenameDialog(@NonNull LeafView.TextInputListener listener) {
        View input = inflate(getContext(), R.layout.dialog_edit_text, null);
        EditText text = ButterKnife.findById(input, R.id.edit_text);
        // The field is prefilled with the current name, and the cursor goes after its last
        // character.
        text.setText(name.getValue());
        text.setSelection(text.getText().length());
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.settings_spring_device_name)
                .setPositiveButton(R.string.dialog_ok, (d, w) -> SpringView.saveName(listener, text, d, w))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setView(input)
                .show();
    }

    /**
     * Passes the raw text on, leaving trimming and rejecting blanks to the listener.
     */
    private static void saveName(LeafView.TextInputListener listener, EditText text, DialogInterface d, int w) {
        listener.onTextEntered(text.getText().toString());
    }

    public void setName(String newName) {
        // Keeps the header title and the name item in step.
        title.setText(newName);
        name.setValue(newName);
    }

    public void showProgress(boolean show) {
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    public void setLastSync(@Nullable DateTime lastSync) {
        // Null is accepted and passed to CacaoUtils.formatDateOrFailed for formatting.
        subtitle.setText(CacaoUtils.formatDateOrFailed(getContext(), lastSync));
    }

    public void showErrorToast() {
        Toast.makeText(getContext(), getResources().getString(R.string.spring_unpair_failed), Toast.LENGTH_SHORT).show();
    }

    public void setBatteryPercentage(double percentage) {
        // Treats the value as a fraction and truncates: 0.876 gives 87.6, which is cast to 87 and
        // shown as "87%".
        batteryPercentage.setText(MessageFormat.format("{0}%", (int) (100 * percentage)));
    }
}
