/*
 * Renders the firmware-update screen: an icon, a title, up to three subtitles, a progress bar and
 * four button groups. It switches between start, required-update, progress, completed,
 * replace-battery and error states. The presenter calls one show method per state; each sets the
 * icon, title and subtitles, hides every button group, then reveals the group for that state.
 * Clicks and toolbar navigation go to the presenter, which takes this view when it attaches to the
 * window and drops it on detach.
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

public class OtaView extends LinearLayout implements HasPresenter<OtaScreen.Presenter> {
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

    @InjectView(R.id.ota_log)
    TextView logView;
    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;

    @InjectView(R.id.start_flashing)
    Button startButton;
    @InjectView(R.id.process_completed)
    Button successButton;

    /**
     * Container for the progress-state controls; only showProgress makes it visible.
     */
    @InjectView(R.id.updating_button_wrapper)
    View updatingButtonWrapper;
    /**
     * Container for the try-again and help buttons; only showError makes it visible.
     */
    @InjectView(R.id.error_buttons)
    View errorButtons;

    /**
     * Must be set before the view is attached, because onAttachedToWindow and every click handler
     * dereference it.
     */
    private OtaScreen.Presenter presenter;


    public OtaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(OtaScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    public String getLogText() {
        return logView.getText().toString();
    }

    public void setToolbarVisible(boolean visible) {
        // INVISIBLE keeps the toolbar's space, unlike GONE, so the content does not shift when the
        // presenter hides it during flashing.
        this.toolbar.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void showError(@Nullable String deviceName, boolean isNature) {
        icon.setImageResource(getStatusIcon(isNature));

        title.setText(R.string.leaf_ota_update_error);

        // A null or empty name gives the generic text; otherwise the name, such as the presenter's
        // default your-phone string, is formatted into the problematic-device message.
        if (TextUtils.isEmpty(deviceName)) {
            subtitle1.setText(R.string.leaf_ota_update_error_desc_1);
        } else {
            String text = String.format(getContext().getString(R.string.ota_problematic_device_message), deviceName);
            subtitle1.setText(text);
        }
        subtitle2.setText(R.string.ota_update_error_message2);
        subtitle2.setVisibility(VISIBLE);
        subtitle3.setVisibility(GONE);

        hideButtons();
        errorButtons.setVisibility(VISIBLE);
    }

    /**
     * Each show method calls this before revealing its own group, so exactly one button group is
     * visible afterwards.
     */
    private void hideButtons() {
        startButton.setVisibility(GONE);
        errorButtons.setVisibility(GONE);
        successButton.setVisibility(GONE);
        updatingButtonWrapper.setVisibility(GONE);
    }

    public void showStartPrompt(@Nullable String description, boolean isNature) {
        icon.setImageResource(getInfoIcon(isNature));

        title.setText(R.string.leaf_ota_update_leaf);

        showDetailedSubtitles(description);

        hideButtons();
        startButton.setVisibility(VISIBLE);
    }

    private void showDetailedSubtitles(@Nullable String description) {
        subtitle1.setText(R.string.leaf_ota_update_leaf_desc_1);
        subtitle2.setText(description);
        // Hidden when the description is null or empty, so a screen drawn before the firmware
        // settings load shows only the two fixed lines.
        subtitle2.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
        subtitle3.setText(R.string.leaf_ota_update_leaf_desc_2);
        subtitle3.setVisibility(VISIBLE);
    }

    public void showSuccess(boolean isNature) {
        icon.setImageResource(getSuccessIcon(isNature));
        // The presenter uses this state for the battery-check error: it asks for a battery
        // replacement and offers only the finish button.
        title.setText(R.string.settings_device_replace_battery);
        setSubtitles(R.string.leaf_ota_update_replace_battery_desc_1, R.string.leaf_ota_update_replace_battery_desc_2);
        hideButtons();
        successButton.setVisibility(VISIBLE);
    }

    public void showCompleted(boolean isNature) {
        icon.setImageResource(getDoneIcon(isNature));
        title.setText(R.string.leaf_ota_success);
        setSubtitles(R.string.leaf_ota_update_success_desc_1, R.string.leaf_ota_update_success_desc_2);
        hideButtons();
        successButton.setVisibility(VISIBLE);
    }

    public void showReadyToStart(boolean isNature) {
        icon.setImageResource(getStatusIcon(isNature));
        title.setText(R.string.leaf_ota_update_required);
        setSubtitles(R.string.leaf_ota_update_required_desc_1, R.string.leaf_ota_update_required_desc_2);
        // Has to follow setSubtitles, which hides subtitle3; these lines show it again with the
        // third line of text.
        subtitle3.setText(R.string.leaf_ota_update_required_desc_3);
        subtitle3.setVisibility(VISIBLE);
        hideButtons();
        startButton.setVisibility(VISIBLE);

    }

    private void setSubtitles(@StringRes int subtitle1Res, @StringRes int subtitle2Res) {
        subtitle1.setText(subtitle1Res);
        subtitle2.setText(subtitle2Res);
        subtitle2.setVisibility(VISIBLE);
        subtitle3.setVisibility(GONE);
    }

    /**
     * Each icon helper picks the nature or urban drawable from the same flag; the presenter passes
     * true while the leaf is still unknown.
     */
    private int getStatusIcon(boolean isNature) {
        return isNature ? R.drawable.ic_ota_forced_leaf_nature : R.drawable.ic_ota_forced_leaf_urban;
    }

    private int getInfoIcon(boolean isNature) {
        return isNature ? R.drawable.ic_ota_update_leaf_nature : R.drawable.ic_ota_update_leaf_urban;
    }

    private int getSuccessIcon(boolean isNature) {
        return isNature ? R.drawable.ic_ota_forced_battery_leaf_nature : R.drawable.ic_ota_forced_battery_leaf_urban;
    }

    private int getDoneIcon(boolean isNature) {
        return isNature ? R.drawable.ic_ota_success_leaf_nature : R.drawable.ic_ota_success_leaf_urban;
    }

    private int getProgressIcon(boolean isNature) {
        return isNature ? R.drawable.ic_ota_updating_leaf_nature : R.drawable.ic_ota_updating_leaf_urban;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.takeView(this);
    }

    @OnClick(R.id.start_flashing)
    public void onClickStartButton() {
        presenter.onStartClicked();
    }

    @OnClick(value = R.id.process_completed)
    public void onClickSuccessButton() {
        presenter.finishFlow();
    }

    @OnClick(value = R.id.try_again)
    public void onClickTryAgain() {
        presenter.onTryAgainClicked();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the presenter's hold on this view before the window detach completes.
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are bound here, so the toolbar setup below and every show method work only after
        // inflation has finished.
        ButterKnife.inject(this);

        toolbar.setNavigationIcon(R.drawable.ic_dismiss);
        // The dismiss icon goes back through the presenter, which pops the flow.
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.meditation_toolbar_background));
    }

    private void onNavigationClicked(View v) {
        presenter.onUpPressed();
    }

    @OnClick(R.id.help)
    public void onHelpPressed() {
        presenter.showHelp();
    }

    public void showProgress(int progress, @Nullable String description, boolean isNature) {
        icon.setImageResource(getProgressIcon(isNature));
        title.setText(R.string.leaf_ota_updating_your_leaf);

        showDetailedSubtitles(description);

        // The percent comes from OtaService.computeProgress; the bar's range is set by the layout.
        progressBar.setProgress(progress);

        hideButtons();
        updatingButtonWrapper.setVisibility(VISIBLE);
    }
}
