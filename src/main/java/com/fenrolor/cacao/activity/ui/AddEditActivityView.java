/*
 * LinearLayout screen for adding or editing an activity. It passes each user action to
 * AddActivityPresenter and exposes text setters and dialogs for the presenter to drive.
 * onFinishInflate binds the views, sets up the toolbar and builds the progress and confirm
 * dialogs. Attaching to a window hands this view to the presenter, and detaching closes every
 * dialog and then drops the view. setPresenter must be called before the view is attached. In both
 * the confirm dialog and the custom alert, OK starts a sync, while Cancel or a back-press cancel
 * navigates up.
 */
package com.fenrolor.cacao.activity.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.activity.screen.AddActivityScreen;
import com.fenrolor.cacao.util.view.HasPresenter;

public class AddEditActivityView extends LinearLayout implements HasPresenter<AddActivityScreen.AddActivityPresenter> {

    /**
     * Set only through setPresenter. It is dereferenced when the view attaches and on every click,
     * so it must be non-null by then.
     */
    private AddActivityScreen.AddActivityPresenter presenter;

    /**
     * Both dialogs are created in onFinishInflate. The show, dismiss and isShowing methods
     * dereference them without a null check, so calling any of them before inflation finishes
     * throws.
     */
    private AlertDialog confirmDialog;
    private ProgressDialog progressDialog;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.activity_text)
    TextView activityText;

    @InjectView(R.id.start_time_text)
    TextView startTimeText;

    @InjectView(R.id.end_time_text)
    TextView endTimeText;

    /**
     * Stays null until the first showCustomDialog call, which is why dismissAlertDialog checks for
     * null and the other dismiss methods do not.
     */
    private AlertDialog alertDialog;

    /**
     * The two-argument constructor is the one used when inflating from XML; it passes 0 as the
     * default style attribute.
     */
    public AddEditActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddEditActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void buildConfirmDialog() {
        confirmDialog = new AlertDialog.Builder(getContext())
                .setPositiveButton(R.string.general_ok, this::onConfirmClicked)
                .setNegativeButton(R.string.dialog_cancel, this::onCancelClicked)
                .setOnCancelListener(this::onConfirmDialogCancelled)
                .create();
    }

    private void buildProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setOnCancelListener(this::onProgressCancelled);
        progressDialog.setMessage(getContext().getString(R.string.activity_syncing));
    }

    /**
     * Dismisses the dialog before asking the presenter to start syncing.
     */
    private void onConfirmClicked(DialogInterface dialog, int whichButton) {
        confirmDialog.dismiss();
        presenter.startSync();
    }

    private void onCancelClicked(DialogInterface dialog, int whichButton) {
        presenter.onUpPressed();
    }

    private void onConfirmDialogCancelled(DialogInterface dialog) {
        presenter.onUpPressed();
    }

    private void onProgressCancelled(DialogInterface dialog) {
        presenter.onUpPressed();
    }

    private void onNavigationClicked(View v) {
        presenter.onUpPressed();
    }

    /**
     * Only the save item is handled. Returning false for any other id leaves that item to the
     * toolbar's default handling.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            presenter.save();
            return true;
        }
        return false;
    }

    private void onAlertConfirmed(DialogInterface dialog, int whichButton) {
        alertDialog.dismiss();
        presenter.startSync();
    }

    private void onAlertCancelled(DialogInterface dialog, int whichButton) {
        presenter.onUpPressed();
    }

    private void onAlertDialogCancelled(DialogInterface dialog) {
        presenter.onUpPressed();
    }

    /**
     * Any earlier custom alert is closed before the field is replaced, so a previous dialog is not
     * left showing with no reference to it. Each call builds a new dialog.
     */
    public void showCustomDialog(String title, String hint) {
        dismissAlertDialog();
        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(hint)
                .setPositiveButton(R.string.general_ok, this::onAlertConfirmed)
                .setNegativeButton(R.string.dialog_cancel, this::onAlertCancelled)
                .setOnCancelListener(this::onAlertDialogCancelled)
                .create();

        alertDialog.show();
    }

    public void showProgress() {
        progressDialog.show();
    }

    public void dismissConfirmDialog() {
        if (confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    public void dismissAlertDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    public void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public boolean isConfirmDialogShowing() {
        return confirmDialog.isShowing();
    }

    @OnClick(R.id.activity_type)
    public void onActivityTypePressed() {
        presenter.showActivityPicker();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers this view with the presenter once it is in a window.
        presenter.takeView(this);
    }

    /**
     * Dialogs are closed before the presenter drops the view, so none of them stays open after the
     * view has been removed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissProgress();
        dismissConfirmDialog();
        dismissAlertDialog();
        presenter.dropView(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Must run before the toolbar is touched, because it fills the injected fields through the
        // generated binder.
        ButterKnife.inject(this);

        toolbar.setNavigationIcon(R.drawable.ic_discard);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        toolbar.inflateMenu(R.menu.menu_add_edit_activity);
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        // Building both dialogs here is what makes showProgress, isProgressShowing,
        // isConfirmDialogShowing and the dismiss methods usable after inflation.
        buildProgressDialog();
        buildConfirmDialog();
    }

    public boolean isProgressShowing() {
        return progressDialog.isShowing();
    }

    @Override
    public void setPresenter(AddActivityScreen.AddActivityPresenter presenter) {
        this.presenter = presenter;
    }

    public void setActivityText(String text) {
        activityText.setText(text);
    }

    public void setActivityText(@StringRes int res) {
        activityText.setText(res);
    }

    public void setEndTimeText(String text) {
        endTimeText.setText(text);
    }

    public void setEndTimeText(@StringRes int res) {
        endTimeText.setText(res);
    }

    public void setStartTimeText(String text) {
        startTimeText.setText(text);
    }

    public void setStartTimeText(@StringRes int res) {
        startTimeText.setText(res);
    }

    /**
     * The int is passed to Toolbar.setTitle(int), which reads it as a string resource id.
     */
    public void setToolbarTitle(int res) {
        toolbar.setTitle(res);
    }

    @OnClick(R.id.end_time)
    public void showEndTimePickerAlertDialog() {
        presenter.showEndTimePicker();
    }

    @OnClick(R.id.start_time)
    public void showStartTimePickerAlertDialog() {
        presenter.showStartTimePicker();
    }

    /**
     * Closes the current confirm dialog and builds a new one each time. The second parameter
     * becomes the dialog's message text.
     */
    public void showConfirmDialog(String title, String hidden) {
        dismissConfirmDialog();
        buildConfirmDialog();
        confirmDialog.setTitle(title);
        confirmDialog.setMessage(hidden);
        confirmDialog.show();
    }
}
