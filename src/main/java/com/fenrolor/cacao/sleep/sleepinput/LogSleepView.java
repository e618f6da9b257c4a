/*
 * A LinearLayout screen for logging sleep that passes its clicks to a LogSleepPresenter and offers
 * setters the presenter uses to fill the title and the start and end labels. Butter Knife fills
 * the label fields in onFinishInflate. setPresenter must be called before any click, since each
 * handler calls the presenter without a null check. Picker dialogs are shown here, but the caller
 * supplies their content and OK action.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;

public class LogSleepView extends LinearLayout implements HasPresenter<SleepInputScreen.LogSleepPresenter> {

    @InjectView(R.id.end_text)
    TextView endText;
    @InjectView(R.id.start_text)
    TextView startText;
    @InjectView(R.id.title)
    TextView title;
    /**
     * Holds the most recent dialog so that dismissDialog can close it; each showDialog call
     * replaces the reference.
     */
    private AlertDialog alertDialog;
    private SleepInputScreen.LogSleepPresenter presenter;

    public LogSleepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogSleepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void showToast(@StringRes int messageRes) {
        Toast.makeText(getContext(), messageRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancel has no listener, so it only closes the dialog; the caller's listener runs on OK
     * alone.
     */
    public void showDialog(int dialogTitleRes, View dialogView, DialogInterface.OnClickListener onOkClickListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        alertDialog = builder.setTitle(dialogTitleRes)
                .setView(dialogView)
                .setPositiveButton(R.string.general_ok, onOkClickListener)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    @OnClick(R.id.end_time)
    public void onClickEndTime() {
        presenter.showEndPicker();
    }

    @OnClick(R.id.log_yes)
    public void onClickNegativeButton() {
        presenter.save();
    }

    @OnClick(R.id.agree_yes)
    public void onClickPositiveButton() {
        presenter.confirm();
    }

    @OnClick(R.id.start_time)
    public void onClickStartTime() {
        presenter.showStartPicker();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must wait until the children exist. Before this call the fields are null, so the
        // text setters below would throw.
        ButterKnife.inject(this);
    }

    @Override
    public void setPresenter(SleepInputScreen.LogSleepPresenter presenter) {
        this.presenter = presenter;

    }

    public void setEndText(String endText) {
        this.endText.setText(endText);
    }

    public void setStartText(String startText) {
        this.startText.setText(startText);
    }

    public void setTitle(@StringRes int title) {
        this.title.setText(title);
    }
}
