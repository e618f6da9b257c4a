/*
 * Form for entering a sleep period: a title, start and end texts, a leaf position row and two
 * buttons, with every click forwarded to a SleepInputPresenter. ButterKnife fills the fields in
 * onFinishInflate and routes clicks to the onClick methods. setPresenter must therefore be called
 * before the user can tap anything, or a handler dereferences a null presenter. The setters change
 * only text, visibility or styling, and the view keeps the last dialog it showed so dismissDialog
 * can close it.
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
import com.fenrolor.cacao.util.view.Presenter;
import com.fenrolor.cacao.R;

public class SleepInputView extends LinearLayout implements HasPresenter<SleepInputView.SleepInputPresenter> {

    /**
     * Set through setPresenter; null until then.
     */
    private SleepInputPresenter presenter;

    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.start_text) TextView startText;
    @InjectView(R.id.end_text) TextView endText;
    @InjectView(R.id.leaf_position_text) TextView leafPositionText;
    @InjectView(R.id.positive_button) Button positiveButton;
    @InjectView(R.id.negative_button) Button negativeButton;
    @InjectView(R.id.leaf_position_section) LinearLayout leafPositionSection;

    /**
     * Holds only the most recently shown dialog; showing another replaces the reference, so the
     * earlier one can no longer be dismissed here.
     */
    private AlertDialog alertDialog;

    /**
     * Two-argument form used by layout inflation; it delegates with no default style attribute.
     */
    public SleepInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SleepInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(SleepInputPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Does nothing when no dialog has been shown yet.
     */
    public void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    public void showToast(@StringRes int resource) {
        Toast.makeText(getContext(), resource, Toast.LENGTH_SHORT).show();
    }

    /**
     * The item listener is null, so tapping an item only moves the check mark. The positive
     * listener receives BUTTON_POSITIVE as which, so the chosen index has to be read from the
     * dialog's list view.
     */
    public void showSingleChoiceDialog(String[] choices, int checkedItem, DialogInterface.OnClickListener positiveClickListener) {
        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.leaf_placement_sleep_time)
                .setSingleChoiceItems(choices, checkedItem, null)
                .setPositiveButton(R.string.general_ok, positiveClickListener)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    public void setLeafPositionVisible(boolean visible) {
        leafPositionSection.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setNegativeButtonVisible(boolean visible) {
        negativeButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Shows a caller-supplied view; title is a string resource id passed to setTitle.
     */
    public void showViewDialog(int title, View view, DialogInterface.OnClickListener positiveClickListener) {
        alertDialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.general_ok, positiveClickListener)
                .setNegativeButton(R.string.dialog_cancel, null)
                .show();
    }

    /**
     * Each click handler forwards straight to the presenter without a null check.
     */
    @OnClick(R.id.start_time_container)
    public void onClickStartTime() {
        presenter.onStartTimeClick();
    }

    @OnClick(R.id.end_time_container)
    public void onClickEndTime() {
        presenter.onEndTimeClick();
    }

    @OnClick(R.id.leaf_position_container)
    public void onClickLeafPosition() {
        presenter.onLeafPositionClick();
    }

    @OnClick(R.id.positive_button)
    public void onClickPositiveButton() {
        presenter.onPositiveClick();
    }

    @OnClick(R.id.negative_button)
    public void onClickNegativeButton() {
        presenter.onNegativeClick();
    }

    /**
     * Injection waits until children are inflated, because the annotated fields stay null before
     * this point.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.inject(this);
    }

    public void setEndText(String text) {
        this.endText.setText(text);
    }

    public void setLeafPositionText(String text) {
        this.leafPositionText.setText(text);
    }

    public void setNegativeButtonBackground(@DrawableRes int drawable) {
        this.negativeButton.setBackgroundResource(drawable);
    }

    public void setNegativeButtonText(@StringRes int text) {
        this.negativeButton.setText(text);
    }

    /**
     * Resolves the color resource to a color value before applying it.
     */
    public void setNegativeButtonTextColor(@ColorRes int color) {
        this.negativeButton.setTextColor(getResources().getColor(color));
    }

    public void setPositiveButtonText(@StringRes int text) {
        this.positiveButton.setText(text);
    }

    public void setStartText(String text) {
        this.startText.setText(text);
    }

    public void setTitle(@StringRes int text) {
        this.title.setText(text);
    }

    public interface SleepInputPresenter extends Presenter<SleepInputView> {

        void onStartTimeClick();

        void onEndTimeClick();

        void onLeafPositionClick();

        void onPositiveClick();

        void onNegativeClick();
    }
}
