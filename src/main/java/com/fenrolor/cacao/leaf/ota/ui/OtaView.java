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

/**
 * Single layout with several states. Each show method sets the icon, title and subtitles, then
 * shows exactly one button group.
 */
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

    @InjectView(R.id.updating_button_wrapper)
    View updatingButtonWrapper;
    @InjectView(R.id.error_buttons)
    View errorButtons;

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
        // INVISIBLE rather than GONE keeps the toolbar's space, so the content does not jump when
        // it toggles.
        this.toolbar.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void showError(@Nullable String deviceName, boolean isNature) {
        icon.setImageResource(getStatusIcon(isNature));

        title.setText(2131952942);

        // A null or empty name falls back to generic text; otherwise the name is formatted into a
        // template string.
        if (TextUtils.isEmpty(deviceName)) {
            subtitle1.setText(2131952943);
        } else {
            String text = String.format(getContext().getString(2131953480), deviceName);
            subtitle1.setText(text);
        }
        subtitle2.setText(2131953493);
        subtitle2.setVisibility(VISIBLE);
        subtitle3.setVisibility(GONE);

        hideButtons();
        errorButtons.setVisibility(VISIBLE);
    }

    /**
     * Every state calls this before revealing its own buttons, so two groups are never visible at
     * once.
     */
    private void hideButtons() {
        startButton.setVisibility(GONE);
        errorButtons.setVisibility(GONE);
        successButton.setVisibility(GONE);
        updatingButtonWrapper.setVisibility(GONE);
    }

    public void showStartPrompt(@Nullable String description, boolean isNature) {
        icon.setImageResource(getInfoIcon(isNature));

        title.setText(2131952944);

        showDetailedSubtitles(description);

        hideButtons();
        startButton.setVisibility(VISIBLE);
    }

    private void showDetailedSubtitles(@Nullable String description) {
        subtitle1.setText(2131952945);
        subtitle2.setText(description);
        // subtitle2 is hidden when description is null or empty. subtitle3 is always shown.
        subtitle2.setVisibility(TextUtils.isEmpty(description) ? GONE : VISIBLE);
        subtitle3.setText(2131952946);
        subtitle3.setVisibility(VISIBLE);
    }

    public void showSuccess(boolean isNature) {
        icon.setImageResource(getSuccessIcon(isNature));
        title.setText(2131954118);
        setSubtitles(2131952947, 2131952948);
        hideButtons();
        successButton.setVisibility(VISIBLE);
    }

    public void showCompleted(boolean isNature) {
        icon.setImageResource(getDoneIcon(isNature));
        title.setText(2131952939);
        setSubtitles(2131952953, 2131952954);
        hideButtons();
        successButton.setVisibility(VISIBLE);
    }

    public void showReadyToStart(boolean isNature) {
        icon.setImageResource(getStatusIcon(isNature));
        title.setText(2131952949);
        setSubtitles(2131952950, 2131952951);
        // setSubtitles hides subtitle3, so it has to be set and shown again after that call.
        subtitle3.setText(2131952952);
        subtitle3.setVisibility(VISIBLE);
        hideButtons();
        startButton.setVisibility(VISIBLE);

    }

    /**
     * Two-line subtitle layout. subtitle3 is hidden, and a caller that needs it must re-show it
     * afterwards.
     */
    private void setSubtitles(@StringRes int subtitle1Res, @StringRes int subtitle2Res) {
        subtitle1.setText(subtitle1Res);
        subtitle2.setText(subtitle2Res);
        subtitle2.setVisibility(VISIBLE);
        subtitle3.setVisibility(GONE);
    }

    private int getStatusIcon(boolean isNature) {
        return isNature ? 2131231578 : 2131231579;
    }

    private int getInfoIcon(boolean isNature) {
        return isNature ? 2131231586 : 2131231587;
    }

    private int getSuccessIcon(boolean isNature) {
        return isNature ? 2131231575 : 2131231576;
    }

    private int getDoneIcon(boolean isNature) {
        return isNature ? 2131231581 : 2131231582;
    }

    private int getProgressIcon(boolean isNature) {
        return isNature ? 2131231590 : 2131231591;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // presenter must be set before the view attaches, or these calls throw
        // NullPointerException. takeView here pairs with dropView on detach.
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
        presenter.dropView(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields are null until injection, so this must run before the toolbar setup below.
        ButterKnife.inject(this);

        toolbar.setNavigationIcon(2131231346);
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), 2131100670));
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
        title.setText(2131952958);

        showDetailedSubtitles(description);

        // progress goes to the ProgressBar unchanged and must fit its maximum.
        progressBar.setProgress(progress);

        hideButtons();
        updatingButtonWrapper.setVisibility(VISIBLE);
    }
}
