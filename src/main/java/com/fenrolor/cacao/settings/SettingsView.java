/*
 * Renders the settings screen as a RelativeLayout and forwards user actions to a
 * SettingsScreen.SettingsPresenter. After inflation, onFinishInflate injects the annotated views
 * and configures the toolbar and a few extra listeners. The presenter then pushes data in through
 * the set* methods, and each click handler calls back into it, so setPresenter must run before the
 * first click. Device rows are rebuilt from DeviceSummary values by inflating one row layout per
 * summary into deviceContainer, and each summary may carry a DeviceNotice. Both DeviceSummary and
 * DeviceNotice are immutable AutoValue types built through their nested builders.
 */
package com.fenrolor.cacao.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.data.model.ReproductiveHealth;
import com.fenrolor.cacao.settings.ui.NotificationView;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.fenrolor.cacao.R;
import com.google.auto.value.AutoValue;

import java.util.List;

import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;

public class SettingsView extends RelativeLayout implements HasPresenter<SettingsScreen.SettingsPresenter> {
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.sync_settings)
    SettingsItem syncSettings;
    @InjectView(R.id.user_profile)
    SettingsItem profile;
    @InjectView(R.id.email)
    TextView email;
    @InjectView(R.id.device_container)
    LinearLayout deviceContainer;
    @InjectView(R.id.activity_goal)
    SettingsItem activityGoal;
    @InjectView(R.id.steps_goal)
    SettingsItem stepsGoal;
    @InjectView(R.id.sleep_goal)
    SettingsItem sleepGoal;
    @InjectView(R.id.meditation_goal)
    SettingsItem meditationGoal;
    @InjectView(R.id.water_intake_goal)
    SettingsItem waterIntakeGoal;
    @InjectView(R.id.program_content_settings)
    TextView programContentSection;
    @InjectView(R.id.program_content)
    SettingsItem programContent;
    @InjectView(R.id.diet_content)
    SettingsItem dietContent;
    @InjectView(R.id.subscription_info)
    SettingsItem subscriptionInfo;
    @InjectView(R.id.app_version_value)
    TextView appVersionValue;
    @InjectView(R.id.mail_subscription)
    SettingsItem mailSubscription;
    @InjectView(R.id.sign_out)
    SettingsItem signOut;
    @InjectView(R.id.reproductive_health)
    SettingsItem reproductiveHealth;

    /**
     * Set through setPresenter. Every click handler dereferences it, so a click before
     * setPresenter would throw a NullPointerException.
     */
    private SettingsScreen.SettingsPresenter presenter;

    /**
     * This is the two-argument form the layout inflater calls; it delegates with a default style
     * attribute of zero.
     */
    public SettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick(R.id.add_tracker)
    public void addTrackerClicked() {
        presenter.openAppSettings();
    }

    /**
     * Replaces the rows instead of appending: existing rows are removed first, then one row is
     * added per summary in list order. An empty list leaves the container empty.
     */
    public void setDeviceSummaries(List<DeviceSummary> deviceSummaries) {
        clearDevices();
        StreamSupport.stream(deviceSummaries).forEach(this::addDeviceSummary);
    }

    @OnClick(R.id.help)
    public void helpClicked() {
        presenter.openHelp();
    }

    /**
     * Removes the device rows and also any notification views added after them, since both live in
     * deviceContainer.
     */
    public void clearDevices() {
        deviceContainer.removeAllViews();
    }

    @SuppressLint("SetTextI18n")
    private void addDeviceSummary(DeviceSummary deviceSummary) {
        // Starting a delayed transition on this whole view before the row is added animates the
        // layout change that the addView call below causes.
        TransitionManager.beginDelayedTransition(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; the row is attached to the list container only after all its
        // children are set up.
        View deviceSummaryView = inflater.inflate(R.layout.view_device_summary, null);
        TextView lastSyncText = ButterKnife.findById(deviceSummaryView, R.id.last_sync);
        lastSyncText.setText(CacaoUtils.formatDateOrFailed(getContext(), deviceSummary.getLastSyncDate()));

        TextView deviceTitle = ButterKnife.findById(deviceSummaryView, R.id.title);
        deviceTitle.setText(deviceSummary.getTitle());
        // This local shadows the field of the same name. It is the clickable container inside the
        // new row, while this.deviceContainer below is the list that holds all rows.
        View deviceContainer = ButterKnife.findById(deviceSummaryView, R.id.device_container);
        deviceContainer.setOnClickListener(deviceSummary.getClickListener());

        ImageView trackerIcon = ButterKnife.findById(deviceSummaryView, R.id.icon);
        trackerIcon.setImageResource(deviceSummary.getIconResId());

        ImageView backgroundImage = ButterKnife.findById(deviceSummaryView, R.id.background);
        backgroundImage.setImageResource(deviceSummary.getBackgroundResId());

        TextView percentageText = ButterKnife.findById(deviceSummaryView, R.id.percentage);
        // The fraction is scaled and truncated, not rounded: a progress of 0.456 shows as 45%, and
        // 1.0 shows as 100%.
        percentageText.setText((int) (deviceSummary.getProgress() * 100) + "%");
        // Low level (20% or less) is shown in the error color
        if (deviceSummary.getProgress() <= 0.2) {
            // Only the low case sets a color. For example, 0.2 shows "20%" in the error color and
            // 0.21 shows "21%" unchanged. Each row is freshly inflated, so no branch is needed to
            // restore the normal color.
            percentageText.setTextColor(getResources().getColor(R.color.f_error));
        }

        TextView noticeText = ButterKnife.findById(deviceSummaryView, R.id.battery_notification_text);
        // The notice text starts hidden and is shown further down only for an active notice.
        noticeText.setVisibility(GONE);
        LinearLayout noticeContainer = ButterKnife.findById(deviceSummaryView, R.id.battery_notification_line);
        // The notice line is visible whenever a notice exists, even for an inactive notice whose
        // text stays hidden.
        if (deviceSummary.getNotice() != null) {
            noticeContainer.setVisibility(VISIBLE);
        } else {
            noticeContainer.setVisibility(GONE);
        }

        // The row is added before any notification view, so an inactive notice appears directly
        // after its own device row.
        this.deviceContainer.addView(deviceSummaryView);
        DeviceNotice notice = deviceSummary.getNotice();
        if (notice != null) {
            // Inactive notices get their own notification view below the device
            if (!notice.isActive()) {
                View notificationView = createNotificationView(notice);
                this.deviceContainer.addView(notificationView);
            } else {
                // An active notice reuses the row's own text line to show its string resource. The
                // text becomes the click target only when the notice has a listener.
                noticeText.setText(notice.getTextResId());
                noticeText.setVisibility(VISIBLE);
                if (notice.getButtonClickListener() != null) {
                    noticeText.setOnClickListener(notice.getButtonClickListener());
                }
            }
        }
    }

    @OnClick(R.id.integration_settings)
    public void integrationClicked() {
        presenter.openIntegrations();
    }

    public void hideUserEmail() {
        email.setVisibility(GONE);
    }

    @OnClick(R.id.legal)
    public void legalClicked() {
        presenter.openLegalScreen();
    }

    @OnClick(R.id.activity_goal)
    public void onClickActivityGoal() {
        presenter.openActivityGoal();
    }

    @OnClick(R.id.diet_content)
    public void onClickDietContentClick() {
        presenter.openProgramContent();
    }

    @OnClick(R.id.meditation_goal)
    public void onClickMeditationGoal() {
        presenter.openMeditationGoal();
    }

    @OnClick(R.id.program_content)
    public void onClickProgramContentClick() {
        presenter.openProgramList();
    }

    @OnClick(R.id.sleep_goal)
    public void onClickSleepGoal() {
        presenter.openSleepGoal();
    }

    @OnClick(R.id.steps_goal)
    public void onClickStepsGoal() {
        presenter.openStepsGoal();
    }

    @OnClick(R.id.subscription_info)
    public void onClickSubscriptionInfoClick() {
        presenter.openSubscriptionInfo();
    }

    @OnClick(R.id.water_intake_goal)
    public void onClickWaterIntakeGoal() {
        presenter.openPrivacySettings();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This must come first: every injected field is null until this call, and the lines below
        // use toolbar, mailSubscription, reproductiveHealth and signOut.
        ButterKnife.inject(this);

        toolbar.setTitle(R.string.settings_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.color_neutral_0));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // Navigation presses go to onUpClicked, which forwards them to the presenter.
        toolbar.setNavigationOnClickListener(this::onUpClicked);

        // Each change to the check state is saved through the presenter at once, with the new
        // checked value.
        mailSubscription.setOnCheckedChangeListener(this::onMailSubscriptionChanged);

        // This runs after inject has already attached its own click listener to this item. This
        // listener subscribes to the presenter's reproductive health stream through
        // loadReproductiveHealth.
        reproductiveHealth.setOnClickListener(this::loadReproductiveHealth);

        signOut.setGravity(Gravity.CENTER);
        signOut.setTextColor(R.color.sign_out_text);
    }

    /**
     * The header and the subscription row appear when either content type is enabled, while each
     * content row follows only its own flag. For (true, false), the header, subscription info and
     * program content are visible and diet content is gone; (false, false) hides all four.
     */
    public void setProgramContentVisibility(boolean isPregnancyContentVisible, boolean isDietContentVisible) {
        programContentSection.setVisibility(isPregnancyContentVisible || isDietContentVisible ? VISIBLE : GONE);
        subscriptionInfo.setVisibility(isPregnancyContentVisible || isDietContentVisible ? VISIBLE : GONE);
        programContent.setVisibility(isPregnancyContentVisible ? VISIBLE : GONE);
        dietContent.setVisibility(isDietContentVisible ? VISIBLE : GONE);
    }

    @OnClick(R.id.user_profile)
    public void profileClicked() {
        presenter.openProfile();
    }

    public void setSyncSettingsVisible(boolean isVisible) {
        syncSettings.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setWaterIntakeVisible(boolean isVisible) {
        waterIntakeGoal.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @OnClick(R.id.reproductive_health)
    public void reproductiveHealthClicked() {
        presenter.openReproductiveHealth();
    }

    /**
     * Unlike setSleepGoal and setMeditationGoal, which change only the value, this also resets the
     * label from resources on every call.
     */
    public void setActivityGoal(String activityGoal) {
        this.activityGoal.setLabel(getResources().getString(R.string.workout_goal));
        this.activityGoal.setValue(activityGoal);
    }

    public void setAppVersionValue(String version) {
        appVersionValue.setText(version);
    }

    public void setMeditationGoal(String meditationGoal) {
        this.meditationGoal.setValue(meditationGoal);
    }

    @Override
    public void setPresenter(SettingsScreen.SettingsPresenter presenter) {
        this.presenter = presenter;
    }

    public void setSleepGoal(String sleepGoal) {
        this.sleepGoal.setValue(sleepGoal);
    }

    public void setStepsGoal(String stepsGoal) {
        this.stepsGoal.setLabel(getResources().getString(R.string.steps));
        this.stepsGoal.setValue(stepsGoal);
    }

    public void setUserEmail(String email) {
        this.email.setText(email);
    }

    public void setWaterIntakeGoal(String goal) {
        this.waterIntakeGoal.setValue(goal);
    }

    public void setYourProfileLabel(String profileLabel) {
        profile.setLabel(profileLabel);
    }

    public void setYourProfileValue(String profileValue) {
        profile.setValue(profileValue);
    }

    @OnClick(R.id.sign_out)
    public void signOutClicked() {
        // Signing out needs confirmation. Only the positive button reaches the presenter, through
        // onSignOutConfirmed; the negative button has no listener and just closes the dialog.
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.sign_out)
                .setMessage(R.string.sign_out_text)
                .setPositiveButton(R.string.yes, this::onSignOutConfirmed)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @OnClick(R.id.sync_settings)
    public void syncSettingsClicked() {
        presenter.openSyncSettings();
    }

    @OnClick(R.id.tell_a_friend)
    public void tellFriendsClicked() {
        presenter.openTellAFriend();
    }

    /**
     * Adapts the check-change callback signature to the presenter; the button argument is ignored.
     */
    private void onMailSubscriptionChanged(CompoundButton button, boolean isChecked) {
        presenter.saveMailSubscription(isChecked);
    }

    private void handleReproductiveHealth(ReproductiveHealth rh) {
        // A missing record counts the same as one not agreed to, and both go to the legal licenses
        // screen. Only an agreed record opens reproductive health.
        if (rh == null || !rh.getAgreed()) {
            presenter.openLegalLicenses();
        } else {
            presenter.openReproductiveHealth();
        }
    }

    private void loadReproductiveHealth(View view) {
        // Each click creates a new subscription, and every value the stream emits is routed
        // through handleReproductiveHealth.
        presenter.reproductiveHealthStream().subscribe(this::handleReproductiveHealth);
    }

    /**
     * The dialog and button arguments are ignored; a positive-button press continues to the
     * presenter's settings flow.
     */
    private void onSignOutConfirmed(DialogInterface dialog, int button) {
        presenter.openSettingsFlow();
    }

    private void onUpClicked(View view) {
        presenter.onUpPressed();
    }

    /**
     * Builds the standalone notification that appears under a device row for an inactive notice.
     * The text and button label come from the notice's string resources, and its button listener
     * and button visibility are passed through as given.
     */
    private View createNotificationView(DeviceNotice deviceNotice) {
        NotificationView notificationView = new NotificationView(getContext());
        notificationView.setText(getResources().getString(deviceNotice.getTextResId()));
        notificationView.setButtonText(getResources().getString(deviceNotice.getButtonTextResId()));
        notificationView.setOnButtonClickListener(deviceNotice.getButtonClickListener());
        notificationView.setButtonVisibility(deviceNotice.isButtonVisible());

        return notificationView;
    }

    @AutoValue
    public static abstract class DeviceSummary {

        public static DeviceSummary.DeviceSummaryBuilder newBuilder() {
            return new AutoValue_SettingsView_DeviceSummary.Builder();
        }

        public abstract String getTitle();

        @DrawableRes
        public abstract int getIconResId();

        @DrawableRes
        public abstract int getBackgroundResId();

        @Nullable
        public abstract DateTime getLastSyncDate();

        /**
         * Read by addDeviceSummary as a fraction: it is multiplied by 100 for display and compared
         * with 0.2 to pick the low-level color.
         */
        public abstract double getProgress();

        public abstract View.OnClickListener getClickListener();

        @Nullable
        public abstract DeviceNotice getNotice();

        @AutoValue.Builder
        public static abstract class DeviceSummaryBuilder {
            public abstract DeviceSummary build();

            public abstract DeviceSummaryBuilder setBackgroundResId(@DrawableRes int backgroundResId);

            public abstract DeviceSummaryBuilder setClickListener(View.OnClickListener clickListener);

            public abstract DeviceSummaryBuilder setIconResId(@DrawableRes int iconResId);

            public abstract DeviceSummaryBuilder setLastSyncDate(@Nullable DateTime lastSyncDate);

            public abstract DeviceSummaryBuilder setNotice(@Nullable DeviceNotice notice);

            public abstract DeviceSummaryBuilder setProgress(double progress);

            public abstract DeviceSummaryBuilder setTitle(String title);
        }
    }

    /**
     * Immutable message attached to a device row. isActive decides where addDeviceSummary shows
     * it: true puts it in the row's own text line, false adds a separate NotificationView below
     * the row.
     */
    @AutoValue
    public static abstract class DeviceNotice {

        public static DeviceNoticeBuilder newBuilder() {
            return new AutoValue_SettingsView_DeviceNotice.Builder();
        }

        @StringRes
        public abstract int getTextResId();

        public abstract int getIconResId();

        @StringRes
        public abstract int getButtonTextResId();

        public abstract View.OnClickListener getButtonClickListener();

        public abstract boolean isButtonVisible();

        public abstract boolean isActive();

        @AutoValue.Builder
        public static abstract class DeviceNoticeBuilder {

            public abstract DeviceNotice build();

            public abstract DeviceNoticeBuilder setActive(boolean isActive);

            public abstract DeviceNoticeBuilder setButtonClickListener(View.OnClickListener listener);

            public abstract DeviceNoticeBuilder setButtonTextResId(@StringRes int buttonTextResId);

            public abstract DeviceNoticeBuilder setButtonVisible(boolean isButtonVisible);

            public abstract DeviceNoticeBuilder setIconResId(int iconResId);

            public abstract DeviceNoticeBuilder setTextResId(@StringRes int textResId);
        }
    }
}
