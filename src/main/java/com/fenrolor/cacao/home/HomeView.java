/*
 * Renders the home dashboard for one selected day and turns user input into calls on a
 * HomeScreen.HomePresenter, which pushes data back through the public setters. onFinishInflate
 * binds the widgets and wires the click listeners. It also inflates a header of score, stress and
 * tracking cards, makes it the list's first row and installs a CardAdapter. Five tracking goals
 * each keep a met flag that the progress and reset setters update, and every update recomputes the
 * goals-achieved badge. currentDate is shared state read by the title, the day arrows, the badge
 * wording and the hydration goal. The presenter must be set before any click arrives, because the
 * handlers call it without a null check.
 */
package com.fenrolor.cacao.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import app.dashboard.DashboardStates;

import auth.AccountUtils;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.data.model.HydrationDayModel;
import com.fenrolor.cacao.data.model.ReproductiveHealth;
import com.fenrolor.cacao.data.model.WellnessDailyAggregate;
import com.fenrolor.cacao.diary.DiaryNavigator;
import com.fenrolor.cacao.hydration.HydrationUnitsKt;
import com.fenrolor.cacao.ui.home.view.CardAdapter;
import com.fenrolor.cacao.ui.widget.EventsDialogBottomSheet;
import com.fenrolor.cacao.ui.widget.StressIndexCardView;
import com.fenrolor.cacao.ui.widget.SwipeWidget;
import com.fenrolor.cacao.ui.widget.TrackingItemCardView;
import com.fenrolor.cacao.ui.widget.TrackingItemType;
import com.fenrolor.cacao.ui.widget.WellnessHistoryDialogFragment;
import com.fenrolor.cacao.ui.widget.WellnessScoreCardView;
import com.fenrolor.cacao.ui.widget.insights.InsightsView;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.DialogHelper;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.ScoreLevelText;
import com.fenrolor.cacao.util.view.HasPresenter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import kotlin.Unit;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class HomeView extends CoordinatorLayout implements HasPresenter<HomeScreen.HomePresenter> {

    /**
     * Main list that holds both the header row and the CardAdapter rows; dispatchTouchEvent reads
     * its scroll position.
     */
    @InjectView(R.id.dashboardCardsView)
    ListView list;
    @InjectView(R.id.tvToolbarTitle)
    TextView toolbarTitle;
    @InjectView(R.id.swipe_left_right_widget)
    SwipeWidget swipeWidget;
    @InjectView(R.id.ivSync)
    ImageView syncButton;
    @InjectView(R.id.ivPreviousDay)
    ImageView prevDayButton;
    @InjectView(R.id.ivNextDay)
    ImageView nextDayButton;
    @InjectView(R.id.ivToday)
    ImageView todayButton;
    @InjectView(R.id.ivSettings)
    ImageView settingsButton;
    @InjectView(R.id.fabAddEvent)
    FloatingActionButton fabAddEvent;

    /**
     * Holder for the header row's views, created in onFinishInflate. Every card and badge setter
     * goes through it, so those setters need inflation to have finished.
     */
    private Header header;
    private CardAdapter adapter;
    private HomeScreen.HomePresenter presenter;
    /**
     * Day on screen, starting at today. Only setCurrentDate changes it, so the arrows step from
     * whatever day was last set there.
     */
    private LocalDate currentDate = LocalDate.now();
    /**
     * Created by the first showWellnessHistory call that passes its checks, then reused for the
     * life of this view.
     */
    private WellnessHistoryDialogFragment wellnessHistoryDialog = null;
    /**
     * The goals-achieved badge needs all five flags true. They start false, so the badge stays
     * hidden until every goal has reported at least 100 percent. The reset methods zero the bars
     * and clear their flags.
     */
    private boolean stepsGoalMet = false;
    private boolean activityGoalMet = false;
    private boolean meditationGoalMet = false;
    private boolean hydrationGoalMet = false;
    private boolean sleepGoalMet = false;

    /**
     * syncEnabled is fixed at inflation by whether an account exists. syncPending stops a second
     * permission dialog from opening while one is still pending.
     */
    private boolean syncEnabled = false;
    private boolean syncPending = false;

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCardsEnabled(boolean enabled) {
    }

    public void setLoading(boolean loading) {
        setCardsEnabled(!loading);
    }

    public void showUpdateRequired() {
        // The update dialog's own buttons open the store page or close it.
        DialogHelper.INSTANCE.showCloseDialog(getContext(), this, () -> Unit.INSTANCE);
    }


    private void onTodayClick(View v) {
        presenter.openToday();
    }

    private void onSettingsClick(View v) {
        presenter.openSettings();
    }

    /**
     * Asks the presenter for the day before currentDate. The title changes only when
     * setCurrentDate is called with the new day.
     */
    private void onPrevDayClick(View v) {
        presenter.selectDate(currentDate.minusDays(1));
    }

    /**
     * Same path one day forward. setNextDayVisible can hide this arrow.
     */
    private void onNextDayClick(View v) {
        presenter.selectDate(currentDate.plusDays(1));
    }

    private void onToolbarTitleClick(View v) {
        presenter.openDiary();
    }

    /**
     * The floating button goes to presenter.onRefreshClick; the add-event sheet itself opens only
     * through showAddEventDialog.
     */
    private void onFabClick(View v) {
        presenter.onRefreshClick();
    }

    /**
     * Runs once the layout's children exist, so it is the first point where injection can find
     * them.
     */
    @Override
    protected void onFinishInflate() {
        ScoreLevelText.INSTANCE.clearCache();

        super.onFinishInflate();
        // Injection must come before every listener and before setCurrentDate below, because until
        // then each @InjectView field is null.
        ButterKnife.inject(this);
        // Read only here, so adding or removing an account later does not change syncEnabled for
        // this view.
        syncEnabled = AccountUtils.hasAccount(getContext());

        todayButton.setOnClickListener(this::onTodayClick);
        settingsButton.setOnClickListener(this::onSettingsClick);
        prevDayButton.setOnClickListener(this::onPrevDayClick);
        nextDayButton.setOnClickListener(this::onNextDayClick);
        toolbarTitle.setOnClickListener(this::onToolbarTitleClick);
        // An add-event sheet that the system restored after a rotation gets this view's listener.
        final EventsDialogBottomSheet restoredSheet = (EventsDialogBottomSheet)
                ((AppCompatActivity) getContext()).getSupportFragmentManager().findFragmentByTag("Add Event");
        // The lookup and showAddEventDialog share the "Add Event" tag. The cast of getContext
        // requires the view to sit in an AppCompatActivity, or it throws ClassCastException.
        if (restoredSheet != null) restoredSheet.setListener(this::onAddEventOptionSelected);

        // The field already holds today, so this call only renders the initial title.
        setCurrentDate(currentDate);

        // Inflated without a parent so it can be added as a list header; the Header constructor
        // then injects its fields from this tree.
        final View headerView = View.inflate(getContext(), R.layout.home_view_header, null);
        header = new Header(headerView);
        // Each goal on the wellness card and its matching tracking card open the same screen;
        // steps and activity both lead to the activity screen.
        header.wellnessCard.setGoalClickListener(this::onWellnessStepsClick, TrackingItemType.STEPS);
        header.stepsCard.setOnClickListener(this::onStepsCardClick);

        header.wellnessCard.setGoalClickListener(this::onWellnessActivityClick, TrackingItemType.ACTIVITY);
        header.activityCard.setOnClickListener(this::onActivityCardClick);

        header.wellnessCard.setGoalClickListener(this::onWellnessMeditationClick, TrackingItemType.MEDITATION);
        header.meditationCard.setOnClickListener(this::onMeditationCardClick);

        header.wellnessCard.setGoalClickListener(this::onWellnessHydrationClick, TrackingItemType.HYDRATION);
        header.hydrationCard.setOnClickListener(this::onHydrationCardClick);

        header.wellnessCard.setGoalClickListener(this::onWellnessSleepClick, TrackingItemType.SLEEP);
        header.sleepCard.setOnClickListener(this::onSleepCardClick);
        header.wellnessCard.setInfoClickListener(this::onWellnessInfoClick);

        // Added before setAdapter, so the header is the list's first row and scrolls with the
        // cards.
        list.addHeaderView(headerView);

        adapter = new CardAdapter(getContext());

        list.setAdapter(adapter);

        fabAddEvent.setOnClickListener(this::onFabClick);
    }


    private void onStepsCardClick(View v) {
        presenter.openActivity();
    }

    private void onWellnessStepsClick(View v) {
        presenter.openActivity();
    }

    private void onActivityCardClick(View v) {
        presenter.openActivity();
    }

    private void onWellnessActivityClick(View v) {
        presenter.openActivity();
    }

    private void onMeditationCardClick(View v) {
        presenter.openMeditation();
    }

    private void onWellnessMeditationClick(View v) {
        presenter.openMeditation();
    }

    private void onHydrationCardClick(View v) {
        presenter.openWaterIntake();
    }

    private void onWellnessHydrationClick(View v) {
        presenter.openWaterIntake();
    }

    private void onSleepCardClick(View v) {
        presenter.openSleep();
    }

    private void onWellnessSleepClick(View v) {
        presenter.openSleep();
    }

    private void onStressInfoClick(View v) {
        presenter.openStressInfo();
    }

    private void onWellnessInfoClick(View v) {
        presenter.openWellnessInfo();
    }

    public View getSyncButton() {
        return syncButton;
    }

    /**
     * Any count above zero, for example 1, selects the pin variant. Zero or a negative count shows
     * the plain icon.
     */
    public void setSettingsIcon(int errorsCount) {
        int resource = errorsCount > 0 ? R.drawable.ico_settings_orange_pin_32dp : R.drawable.ico_settings_orange_32dp;
        settingsButton.setImageDrawable(ResourcesCompat.getDrawable(getResources(), resource, null));
    }

    public CardAdapter getAdapter() {
        return adapter;
    }

    /**
     * Zeros both bars and clears both flags. The badge needs all five flags, so this call always
     * hides it.
     */
    public void resetStepsAndActivity() {
        header.wellnessCard.setGoalProgress(0, TrackingItemType.ACTIVITY);
        header.wellnessCard.setGoalProgress(0, TrackingItemType.STEPS);
        header.activityCard.animateProgress(0, 0);
        header.stepsCard.animateProgress(0, 0);
        activityGoalMet = false;
        stepsGoalMet = false;
        updateGoalsAchievedBadge();
    }

    /**
     * percent is taken as given and never recomputed from value and goal. At 100 or more the card
     * shows done and the flag is set; at 99 neither happens. The same percent drives the wellness
     * card's activity bar.
     */
    public void setActivityProgress(long goal, int percent, long value) {
        header.wellnessCard.setGoalProgress(percent, TrackingItemType.ACTIVITY);

        header.activityCard.updateDurationGoal(value, percent, goal, (percent >= 100));

        activityGoalMet = (percent >= 100);
        updateGoalsAchievedBadge();
    }


    /**
     * Count-based counterpart of the duration setters; as there, only percent decides the done
     * state and the flag.
     */
    public void updateStepsGoal(int goal, int percent, int count) {
        header.wellnessCard.setGoalProgress(percent, TrackingItemType.STEPS);
        header.stepsCard.updateCountGoal(count, percent, goal, (percent >= 100));

        stepsGoalMet = (percent >= 100);
        updateGoalsAchievedBadge();
    }


    public void resetMeditation() {
        header.wellnessCard.setGoalProgress(0, TrackingItemType.MEDITATION);
        header.meditationCard.animateProgress(0, 0);
        meditationGoalMet = false;
        updateGoalsAchievedBadge();
    }

    /**
     * Meditation has a duration form here and a count form below. Both write the same card and
     * flag, so the last call wins.
     */
    public void setMeditationProgress(long goal, int percent, long value) {
        header.wellnessCard.setGoalProgress(percent, TrackingItemType.MEDITATION);

        header.meditationCard.updateDurationGoal(value, percent, goal, (percent >= 100));

        meditationGoalMet = (percent >= 100);
        updateGoalsAchievedBadge();
    }

    public void updateMeditationGoal(int goal, int percent, int count) {
        header.wellnessCard.setGoalProgress(percent, TrackingItemType.MEDITATION);
        header.meditationCard.updateCountGoal(count, percent, goal, (percent >= 100));

        meditationGoalMet = (percent >= 100);
        updateGoalsAchievedBadge();
    }

    public void resetHydration() {
        header.wellnessCard.setGoalProgress(0, TrackingItemType.HYDRATION);
        header.hydrationCard.animateProgress(0, 0);
        hydrationGoalMet = false;
        updateGoalsAchievedBadge();
    }


    /**
     * Only "oz" and "litre" are accepted. Any other string throws RuntimeException before the
     * cards change, and a null unit fails in the switch itself. The total is read in the display
     * unit. The goal is the goal's value for currentDate, converted from its stored unit into the
     * display unit.
     */
    public void setHydrationProgress(HydrationDayModel data, final String unit) {
        switch (unit) {
            case "oz":
            case "litre":
                header.wellnessCard.setGoalProgress(data.goalPercentage(), TrackingItemType.HYDRATION);
                header.hydrationCard.updateVolumeGoal(
                        data.total(unit),
                        data.goalPercentage(),
                        unit,
                        HydrationUnitsKt.convertVolume(data.getGoal().valueForDay(currentDate), data.getGoal().getUnit(), unit),
                        (data.goalPercentage() >= 100)
                );

                hydrationGoalMet = (data.goalPercentage() >= 100);
                updateGoalsAchievedBadge();
                break;
            default:
                throw new RuntimeException(unit + " is not supported!");
        }
    }

    /**
     * GONE frees the card's space, but hydrationGoalMet still counts toward the badge.
     */
    public void setHydrationVisible(boolean visible) {
        header.hydrationCard.setVisibility(visible ? VISIBLE : GONE);
    }


    public void resetSleep() {
        header.wellnessCard.setGoalProgress(0, TrackingItemType.SLEEP);
        header.sleepCard.animateProgress(0, 0);
        sleepGoalMet = false;
        updateGoalsAchievedBadge();
    }

    public void setSleepProgress(long goal, int percent, long value) {
        header.wellnessCard.setGoalProgress(percent, TrackingItemType.SLEEP);

        header.sleepCard.updateDurationGoal(value, percent, goal, (percent >= 100));

        sleepGoalMet = (percent >= 100);
        updateGoalsAchievedBadge();
    }

    /**
     * Runs after every flag change. When all goals are met, the icon shows and the positive text
     * turns green. Otherwise the icon is removed and the wording depends on the day: a day before
     * today gets the negative string, today or later the other one, both in blue.
     */
    private void updateGoalsAchievedBadge() {
        if (stepsGoalMet && activityGoalMet && meditationGoalMet && hydrationGoalMet && sleepGoalMet) {
            header.ivGoalsAchieved.setVisibility(View.VISIBLE);
            header.tvGoalsAchieved.setText(R.string.goals_achieved_positive);
            header.tvGoalsAchieved.setTextColor(ContextCompat.getColor(getContext(), R.color.cacao_green_x100));
        } else {
            header.ivGoalsAchieved.setVisibility(View.GONE);

            // Today in the device's default time zone, compared against currentDate.
            LocalDate todayDate = LocalDate.now().toDateTimeAtStartOfDay().toLocalDate();
            if (currentDate.isBefore(todayDate)) {
                header.tvGoalsAchieved.setText(R.string.goals_achieved_negative);
            } else {
                header.tvGoalsAchieved.setText(R.string.goals_achieved_negutral);
            }
            header.tvGoalsAchieved.setTextColor(ContextCompat.getColor(getContext(), R.color.cacao_blue_x100));
        }
    }

    public void setWellnessHistory(List<WellnessDailyAggregate> history, LocalDate startDate) {
        header.wellnessCard.setWeekData(history, startDate);
    }

    public void hideStress() {
        header.stressCard.setVisibility(GONE);
    }

    /**
     * Sets the info listener again on each call, with the same handler every time.
     */
    public void showStress(int stress) {
        header.stressCard.setVisibility(VISIBLE);
        header.stressCard.setStress(stress);
        header.stressCard.setStressInfoClickListener(this::onStressInfoClick);
    }

    /**
     * Fades in over 300 ms; stopSyncAnimation fades out over 300 ms and then hides the button.
     */
    public void startSyncAnimation() {
        CacaoUtils.fadeIn(syncButton, 300);
    }

    public void stopSyncAnimation() {
        CacaoUtils.fadeOutAndHide(syncButton, 300);
    }

    /**
     * The only writer of currentDate. The title uses the "MMM d" pattern in the default locale:
     * the abbreviated month, then the day without padding.
     */
    public void setCurrentDate(LocalDate date) {
        currentDate = date;
        toolbarTitle.setText(date.toString("MMM d"));
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space, so the toolbar does not shift.
     */
    public void setTodayVisible(boolean visible) {
        todayButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setNextDayVisible(boolean visible) {
        nextDayButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public SwipeWidget getSwipeWidget() {
        return swipeWidget;
    }

    public void setAddEventVisible(boolean visible) {
        fabAddEvent.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The "Add Event" tag lets onFinishInflate find this sheet after a restore and reattach its
     * listener.
     */
    public void showAddEventDialog() {
        final EventsDialogBottomSheet sheet = new EventsDialogBottomSheet(this::onAddEventOptionSelected);
        sheet.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "Add Event");
    }

    /**
     * Returns without effect when there is no account or while an earlier dialog is still pending.
     * The dialog's close callback clears syncPending, so a later call can show the dialog again.
     */
    public void requestPendingPermission() {
        if (!syncEnabled || syncPending) {
            return;
        }
        syncPending = true;

        DialogHelper.INSTANCE.showCloseDialog(getContext(), this, this::clearSyncPending);
    }

    private Unit clearSyncPending() {
        syncPending = false;
        return null;
    }

    public void setInsightsDay(int index) {
        header.insightsView.setDayState(index, false, false);
    }

    /**
     * Children receive the event first through super. The swipe widget then sees it too, with the
     * raw screen Y and whether the list is at its top. If the widget claims the gesture, the event
     * counts as handled even when no child took it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);

        final int action = MotionEventCompat.getActionMasked(ev);
        // canScrollVertically with -1 asks whether the list can scroll up; false means its top is
        // fully shown.
        final boolean isAtTop = !(ViewCompat.canScrollVertically(list, -1));
        if (swipeWidget.onTouch(action, ev.getRawY(), isAtTop)) {
            return true;
        }

        return handled;
    }

    /**
     * Shows the summary only when an account exists and the stored date differs from today's UTC
     * ISO date. On the first call nothing is stored, so today is saved. The comparison still uses
     * the empty stored value, so the dialog opens.
     */
    public void showWellnessHistory(DashboardStates.DashboardContent state) {
        final String dateStored = PreferenceUtils.getString2(getContext(), "key_wellness_score_history_date", "");
        final String dateNow = DateTimeUtils.formatIsoDateUtc(DateTime.now());
        if (dateStored.isEmpty()) {
            PreferenceUtils.putString2(getContext(), "key_wellness_score_history_date", dateNow);
        }

        if (!dateStored.equals(dateNow) && syncEnabled) {
            // The dialog is created once per view and shown at once, so that its views exist when
            // each call, the first included, binds the state to it.
            if (wellnessHistoryDialog == null) {
                wellnessHistoryDialog = new WellnessHistoryDialogFragment();
                wellnessHistoryDialog.showNow(((AppCompatActivity) getContext()).getSupportFragmentManager(), "Wellness History");
            }
            wellnessHistoryDialog.bindSummary(state, dateNow);
        }
    }

    public void showToast(@StringRes int messageRes) {
        Toast.makeText(getContext(), messageRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the presenter, then subscribes applyConsent to the presenter's reproductive-health
     * source, so the diary setting follows the stored agreement.
     */
    @Override
    public void setPresenter(HomeScreen.HomePresenter presenter) {
        this.presenter = presenter;
        presenter.loadReproductiveHealth()
                .subscribe(HomeView::applyConsent);
    }

    /**
     * Being static, it keeps no reference to this view. A null value leaves the diary setting as
     * it was.
     */
    private static void applyConsent(ReproductiveHealth data) {
        if (data != null) {
            DiaryNavigator.INSTANCE.setDiaryEnabled(data.getAgreed());
        }
    }

    /**
     * Maps each sheet option to one presenter call; ACTIVITY, SLEEP, HYDRATION and MEDIATION open
     * the same screens as the matching cards. An option without a case throws
     * IllegalStateException, so each new option needs a case here.
     */
    private void onAddEventOptionSelected(EventsDialogBottomSheet.Option option) {
        switch (option) {
            case ACTIVITY:
                presenter.openActivity();
                break;
            case SLEEP:
                presenter.openSleep();
                break;
            case HYDRATION:
                presenter.openWaterIntake();
                break;
            case NOTE:
                presenter.openNote();
                break;
            case SYMPTOMS_AND_MOODS:
                presenter.openSymptoms();
                break;
            case WEIGHT:
                presenter.openWeight();
                break;
            case MEDIATION:
                presenter.openMeditation();
                break;
            case TEMPERATURE:
                presenter.openTemperature();
                break;
            default:
                throw new IllegalStateException("Unhandled option: " + option);
        }
    }

    /**
     * Holds the header row's views, which ButterKnife fills from the inflated header tree in the
     * constructor.
     */
    static class Header {

        @InjectView(R.id.wellnessScoreCard)
        WellnessScoreCardView wellnessCard;
        @InjectView(R.id.stressIndexCard)
        StressIndexCardView stressCard;
        @InjectView(R.id.ivGoalsAchieved)
        ImageView ivGoalsAchieved;
        @InjectView(R.id.tvGoalsAchieved)
        TextView tvGoalsAchieved;

        @InjectView(R.id.trackingItemActivity)
        TrackingItemCardView activityCard;
        @InjectView(R.id.trackingItemSleep)
        TrackingItemCardView sleepCard;
        @InjectView(R.id.trackingItemHydration)
        TrackingItemCardView hydrationCard;
        @InjectView(R.id.trackingItemMeditation)
        TrackingItemCardView meditationCard;
        @InjectView(R.id.trackingItemSteps)
        TrackingItemCardView stepsCard;

        /**
         * Looked up under the header tree only, so it is the header layout's view with this id,
         * found separately from HomeView.list.
         */
        @InjectView(R.id.dashboardCardsView)
        ListView dashboardCardsView;
        @InjectView(R.id.insightsView)
        InsightsView insightsView;

        public Header(View header) {
            ButterKnife.inject(this, header);
        }
    }


}
