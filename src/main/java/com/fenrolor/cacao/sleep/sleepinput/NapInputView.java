/*
 * A LinearLayout form for one nap. It turns clicks into NapInputPresenter calls and gives the
 * presenter setters for the labels and for restyling the two action buttons. Butter Knife fills
 * the fields in onFinishInflate. setPresenter must come before any click, because every handler
 * calls the presenter directly. The negative button always calls deleteSleep, which for an unsaved
 * nap only goes back. In edit mode the presenter restyles it as a red delete button.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;

public class NapInputView extends LinearLayout implements HasPresenter<NapInputScreen.NapInputPresenter> {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.start_text)
    TextView startText;
    @InjectView(R.id.end_text)
    TextView endText;
    @InjectView(R.id.agree_yes)
    Button positiveButton;
    @InjectView(R.id.log_yes)
    Button negativeButton;
    /**
     * The dialog most recently shown by showDialog; dismissDialog closes it, and the next
     * showDialog replaces it.
     */
    private AlertDialog alertDialog;

    private NapInputScreen.NapInputPresenter presenter;

    public NapInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NapInputView(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * Builds and shows the dialog at once. Cancel has no listener, so it closes without changing
     * the presenter's times.
     */
    public void showDialog(@StringRes int titleRes, View picker, DialogInterface.OnClickListener positiveButtonListener) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        alertDialog = builder.setTitle(titleRes)
                .setView(picker)
                .setPositiveButton(R.string.general_ok, positiveButtonListener)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    @OnClick(R.id.end_time)
    public void onClickEndTime() {
        presenter.showEndTimePicker();
    }

    @OnClick(R.id.log_yes)
    public void onClickNegativeButton() {
        presenter.deleteSleep();
    }

    @OnClick(R.id.agree_yes)
    public void onClickPositiveButton() {
        presenter.saveSleep();
    }

    @OnClick(R.id.start_time)
    public void onClickStartTime() {
        presenter.showStartTimePicker();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run after the children are inflated; before this the fields are null and every
        // setter below would throw.
        ButterKnife.inject(this);
    }

    @Override
    public void setPresenter(NapInputScreen.NapInputPresenter presenter) {
        this.presenter = presenter;
    }

    public void setEndText(String endText) {
        this.endText.setText(endText);
    }

    /**
     * Replaces the whole background drawable, so any earlier background is dropped.
     */
    public void setNegativeButtonBackground(@DrawableRes int buttonBackground) {
        this.negativeButton.setBackgroundResource(buttonBackground);
    }

    public void setNegativeButtonText(@StringRes int deleteTextRes) {
        this.negativeButton.setText(deleteTextRes);
    }

    public void setNegativeButtonTextColor(@ColorRes int textColor) {
        // The argument is a color resource id, which is turned into a color value here before it
        // is applied.
        this.negativeButton.setTextColor(getResources().getColor(textColor));
    }

    public void setPositiveButtonText(@StringRes int okRes) {
        this.positiveButton.setText(okRes);
    }

    public void setStartText(String startText) {
        this.startText.setText(startText);
    }

    public void setTitle(@StringRes int title) {
        this.title.setText(title);
    }

}
