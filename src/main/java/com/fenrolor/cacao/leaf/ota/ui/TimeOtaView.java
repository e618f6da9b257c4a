/*
 * Renders an update screen as a LinearLayout. The presenter drives it through the show methods and
 * updateProgress, which set the icon, title and subtitles for one phase and call hideButtons
 * before revealing that phase's button group, if any. Input flows back the other way: the
 * toolbar's up icon and the start, success, try again and help buttons each call one presenter
 * method. Views are injected in onFinishInflate. The presenter must be set before the view is
 * attached; it receives the view in onAttachedToWindow and releases it in onDetachedFromWindow.
 */
package com.fenrolor.cacao.leaf.ota.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

public class TimeOtaView extends LinearLayout implements HasPresenter<TimeOtaScreen.TimeOtaPresenter> {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.icon)
    ImageView icon;

    @InjectView(R.id.title)
    TextView title;

    @InjectView(R.id.subtitle1)
    TextView subtitle1;

    @InjectView(R.id.subtitle2)
    TextView subtitle2;

    @InjectView(R.id.subtitle3)
    TextView subtitle3;

    @InjectView(R.id.log_view)
    TextView logView;

    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;

    @InjectView(R.id.start_button)
    Button startButton;

    @InjectView(R.id.success_button)
    Button successButton;

    @InjectView(R.id.updating_button_wrapper)
    View updatingButtonWrapper;

    @InjectView(R.id.error_buttons)
    View errorButtons;

    /**
     * Set through setPresenter and used without null checks by attach, detach, showStartScreen and
     * every click handler, so it must be present before any of them runs.
     */
    private TimeOtaScreen.TimeOtaPresenter presenter;

    public TimeOtaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeOtaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(TimeOtaScreen.TimeOtaPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Sets all four button groups to GONE; the state methods call it so that at most their own
     * group remains visible.
     */
    private void hideButtons() {
        startButton.setVisibility(GONE);
        errorButtons.setVisibility(GONE);
        successButton.setVisibility(GONE);
        updatingButtonWrapper.setVisibility(GONE);
    }

    /**
     * Toolbar navigation handler, registered in onFinishInflate.
     */
    private void onUpClicked(View v) {
        presenter.onUpPressed();
    }

    /**
     * Used by states with two lines of text: shows subtitle2 and hides subtitle3.
     */
    private void setSubtitles(@StringRes int subtitle1Res, @StringRes int subtitle2Res) {
        subtitle1.setText(subtitle1Res);
        subtitle2.setText(subtitle2Res);
        subtitle2.setVisibility(VISIBLE);
        subtitle3.setVisibility(GONE);
    }

    /**
     * subtitle2 carries the optional message and is hidden when it is null or empty; for example,
     * showStartScreen(null) in the undercover branch leaves only subtitle1 and subtitle3 showing.
     */
    private void showMessageSubtitles(@Nullable String message) {
        subtitle1.setText(R.string.leaf_ota_update_time_desc_1);
        subtitle2.setText(message);
        subtitle2.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        subtitle3.setText(R.string.time_ota_desc_2);
        subtitle3.setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the toolbar's space, so the content below does not shift.
     */
    public void setToolbarVisible(boolean visible) {
        toolbar.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void showErrorState(@Nullable String message) {
        icon.setImageResource(R.drawable.ic_ota_error_time);
        title.setText(R.string.leaf_ota_update_error);
        // A non-empty message is inserted into a format template with String.format; null or empty
        // falls back to the generic description.
        if(TextUtils.isEmpty(message)) {
            subtitle1.setText(R.string.leaf_ota_update_error_desc_1);
        } else {
            String template = getContext().getString(R.string.ota_problematic_device_message);
            String text = String.format(template, message);
            subtitle1.setText(text);
        }
        subtitle2.setText(R.string.ota_update_error_message2);
        subtitle2.setVisibility(VISIBLE);
        subtitle3.setVisibility(GONE);
        hideButtons();
        errorButtons.setVisibility(VISIBLE);
    }

    /**
     * Only the undercover branch shows the start button; the other branch writes all three
     * subtitles but leaves their visibility as it was and shows no button.
     */
    public void showStartScreen(@Nullable String message) {
        if(presenter.getOtaModel().isUndercoverOta()) {
            icon.setImageResource(R.drawable.ic_ota_init_time);
            title.setText(R.string.time_ota_title_update_undercover);
            showMessageSubtitles(message);
            hideButtons();
            startButton.setVisibility(VISIBLE);
        } else {
            icon.setImageResource(R.drawable.ic_ota_update_time);
            title.setText(R.string.time_ota_title_update);
            subtitle1.setText(R.string.time_ota_desc_3);
            subtitle2.setText(R.string.time_ota_desc_4);
            subtitle3.setText(R.string.time_ota_desc_2);
            hideButtons();
        }
    }

    public String getLogText() {
        return logView.getText().toString();
    }

    public void showSuccessState() {
        icon.setImageResource(R.drawable.ic_ota_forced_battery_time);
        title.setText(R.string.settings_device_replace_battery);
        setSubtitles(R.string.time_ota_desc_1, R.string.leaf_ota_update_replace_battery_desc_2);
        hideButtons();
        successButton.setVisibility(VISIBLE);
    }

    public void showCompletedState() {
        icon.setImageResource(R.drawable.ic_ota_success_time);
        title.setText(R.string.leaf_ota_success);
        setSubtitles(R.string.leaf_ota_update_success_desc_1, R.string.time_ota_desc_5);
        hideButtons();
        successButton.setVisibility(VISIBLE);
    }

    public void showWarningState() {
        icon.setImageResource(R.drawable.ic_ota_error_time);
        title.setText(R.string.leaf_ota_update_required);
        setSubtitles(R.string.time_ota_desc_1, R.string.leaf_ota_update_required_desc_2);
        subtitle3.setText(R.string.leaf_ota_update_required_desc_3);
        subtitle3.setVisibility(VISIBLE);
        hideButtons();
    }

    /**
     * When messageReceived is false, only the progress bar moves and updatingButtonWrapper is made
     * visible, leaving icon, title, text and other buttons untouched; when true, the updating
     * layout is redrawn first.
     */
    public void updateProgress(int progress, @Nullable String message, boolean messageReceived) {
        if(messageReceived) {
            icon.setImageResource(R.drawable.ic_ota_updating_time);
            title.setText(R.string.time_ota_title_updating);
            showMessageSubtitles(message);
            hideButtons();
        }
        updatingButtonWrapper.setVisibility(VISIBLE);
        progressBar.setProgress(progress);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @OnClick(R.id.start_button)
    public void onClickStartButton() {
        // Order matters: showStartScreen may re-show the start button in its undercover branch, so
        // hideButtons follows it; updateProgress with messageReceived false then reveals only the
        // progress wrapper at 2 before the presenter connects.
        showStartScreen(null);
        hideButtons();
        updateProgress(2, "", false);
        presenter.connectToDevice();
    }


    @OnClick(R.id.success_button)
    public void onClickSuccessButton() {
        presenter.goBack();
    }

    @OnClick(R.id.try_again_button)
    public void onClickTryAgain() {
        // Clears the presenter's in-progress state before rerunning the start sequence.
        presenter.clearUpdateInProgress();
        onClickStartButton();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The presenter lets go of the view before the superclass detaches it, the reverse of
        // takeView running after super in onAttachedToWindow.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Fields stay null until this injection, so the toolbar setup must follow it.
        ButterKnife.inject(this);

        toolbar.setNavigationIcon(R.drawable.ic_dismiss);
        toolbar.setNavigationOnClickListener(this::onUpClicked);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.meditation_toolbar_background));
    }

    @OnClick(R.id.help)
    public void onHelpPressed() {
        presenter.showHelp();
    }
}
