/*
 * Defines the pregnancy timeline screen: a screen key, a module that pairs presenter and view, and
 * the presenter itself. The screen hands a module carrying the navigator to a component factory;
 * the injected creator then builds the presenter with that navigator, and the module links it to
 * the inflated view. When loaded, the presenter watches the fertility models and re-reads the
 * pregnancy for the selected date on each emission. It then either navigates to the
 * after-pregnancy screen or positions the week markers and sets up the gave-birth button. showWeek
 * moves the selected date to a week and recolours the header by trimester.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.UserTimelineMessage;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.state.StateStore;

import app.fertility.FertilityManager;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Interval;
import org.joda.time.LocalDate;
import org.joda.time.Weeks;

import app.di.ScreenComponentFactory;

import app.pregnancy.Pregnancy2;

import app.fertility.FertilityDates;
import com.fenrolor.cacao.fertility.FertilityStore;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;

import logging.Logger2;

/**
 * Declares no properties, so the key carries no data of its own; the presenter takes its date from
 * the state store instead.
 */
@AutoValue
public abstract class PregnancyScreen {

    /**
     * Exposed by the component that createMvp obtains, giving access to the linked presenter and
     * view.
     */
    public interface PregnancyMvpProvider {
        Link<PregnancyScreen.PregnancyPresenter, PregnancyView> mvp();
    }

    public static PregnancyScreen create() {
        return new AutoValue_PregnancyScreen();
    }

    /**
     * Wraps the navigator in a new module on each call, so the component and everything built from
     * it share that navigator.
     */
    public PregnancyScreen.PregnancyMvpProvider createMvp(ScreenComponentFactory module, PregnancyScreen.PregnancyPresenter.PregnancyPresenterNavigator navigator) {
        return module.createPregnancyComponent(new PregnancyScreen.PregnancyViewModule(navigator));
    }

    /**
     * Non-static inner class: each instance belongs to a PregnancyScreen and keeps one navigator
     * for every presenter it creates.
     */
    public class PregnancyViewModule {

        /**
         * Passed to every presenter this module creates.
         */
        private final PregnancyPresenter.PregnancyPresenterNavigator presenterNavigator;

        public PregnancyViewModule(PregnancyPresenter.PregnancyPresenterNavigator presenterNavigator) {
            this.presenterNavigator = presenterNavigator;
        }

        /**
         * Asks the creator for a new presenter on each call and links it to the given view.
         */
        public Link<PregnancyPresenter, PregnancyView> createMvp(PregnancyPresenterCreator presenterCreator, PregnancyView view) {
            PregnancyPresenter presenter = presenterCreator.createPresenter(presenterNavigator);
            return Link.create(presenter, view);
        }

        /**
         * Inflates the pregnancy layout without a parent.
         */
        public PregnancyView createView(Context context) {
            return (PregnancyView) View.inflate(context, R.layout.view_pregnancy, null);
        }
    }

    public static class PregnancyPresenter extends BasePresenter<PregnancyView> {
        private final Context context;
        private final FertilityManager repository;
        /**
         * Null until the first pregnancy loads. showWeek checks for this, but isCurrentWeek,
         * setEndDate, updateHeader and onEndDateSaved read it directly, so those must only run
         * after a load.
         */
        private Pregnancy2 userState;
        private final PregnancyPresenterNavigator navigator;
        /**
         * Created in onLoad and released in onDestroy.
         */
        private Subscription subscription;
        /**
         * Starts as the store's selected date and is moved by showWeek; it keys each pregnancy
         * lookup and is the first date shown in the picker.
         */
        private LocalDate date;

        public PregnancyPresenter(PregnancyPresenterNavigator navigator, Context context, FertilityManager repository, StateStore data) {
            this.context = context;
            this.repository = repository;
            this.navigator = navigator;
            this.date = data.getState().getSelectedDate();
        }


        @Override
        protected void onDestroy() {
            // Unsubscribing before the base teardown stops any further load callback from reaching
            // the view.
            subscription.unsubscribe();

            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // "MMM d" gives a short month name and the day of month for the title.
            getView().setScreenTitle(date.toString("MMM d"));
            subscription = observeUserState();
        }

        /**
         * Whole weeks, truncated. For example, a start date and a date 20 days later give 2; an
         * end before the start gives a negative value.
         */
        private int weeksBetween(LocalDate start, LocalDate end) {
            return Weeks.weeksBetween(start, end).getWeeks();
        }

        /**
         * Runs on the io scheduler for each model emission; the lookup always uses the presenter's
         * current selected date.
         */
        private Pregnancy2 loadUserState(FertilityStore repo) {
            return repo.getPregnancy(date);
        }

        /**
         * A null pregnancy means the date is not inside one, so the after-pregnancy screen is
         * opened for that date. Otherwise the pregnancy is kept for later actions and the view is
         * filled.
         */
        private void onUserStateLoaded(Pregnancy2 pregnancy) {
            if (pregnancy == null) {
                navigator.navigateToAfterPregnancy(context, date);
            } else {
                this.userState = pregnancy;
                // Week index of the selected date counted from the pregnancy start; a negative
                // index, meaning a date before the start, leaves the position unchanged.
                int week = weeksBetween(pregnancy.getStart(), date);
                if (week >= 0) {
                    getView().setPosition(week);
                }
                // Places the dashed marker on the week containing today, skipped when today is
                // before the start.
                int now = weeksBetween(pregnancy.getStart(), LocalDate.now());
                if (now >= 0) {
                    getView().setDashedPosition(now);
                }
                getView().setData(pregnancy);
                updateActionButton();
            }
        }

        private static void logLoadError(Throwable throwable) {
            Logger2.error(throwable, "Error while loading user state");
        }

        /**
         * Each emission of the fertility models triggers a fresh lookup of the pregnancy. Results
         * arrive on the main thread; an error is logged and ends the subscription.
         */
        private Subscription observeUserState() {
            return repository.getFertilityModels()
                    .map(this::loadUserState)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            PregnancyPresenter.this::onUserStateLoaded,
                            PregnancyPresenter::logLoadError
                    );
        }
        // The "gave birth" action applies only while the pregnancy is open and the selected date lies between the earliest birth date and today.
        private boolean isCurrentWeek() {
            // Both date bounds are inclusive: a selected date equal to today or equal to the
            // computed earliest date passes. A pregnancy that already has a real end date never
            // qualifies.
            LocalDate today = LocalDate.now();
            LocalDate twentyTwoWeeks = FertilityDates.plusTwentyTwoWeeks(userState.getStart());
            return userState.getUserState().getRealEndDate() == null
                    && (date.equals(today) || date.isBefore(today))
                    && (date.equals(twentyTwoWeeks) || date.isAfter(twentyTwoWeeks));
        }

        /**
         * Either shows the gave-birth button, fully styled, or hides it.
         */
        private void updateActionButton() {
            PregnancyView view = getView();
            if (isCurrentWeek()) {
                view.clearActionButtonIcons();
                view.setActionButtonText(R.string.pregnancy_week_action_end);
                view.setActionButtonStyle(R.drawable.button_gray_red_small, 2131100427);
                view.setActionButtonVisible(true);
                // Setting the listener replaces any earlier one, so repeated calls do not stack
                // handlers.
                view.setActionButtonListener(PregnancyPresenter.this::onActionButtonClicked);
            } else {
                view.setActionButtonVisible(false);
            }
        }

        /**
         * A click only opens the date picker; the end date is saved later through setEndDate.
         */
        private void onActionButtonClicked(View view) {
            updateHeader();
        }

        /**
         * The Long result is ignored; on success the navigator is given the pregnancy's end date.
         */
        private void onEndDateSaved(Long aLong) {
            navigator.navigateToDateEdit(userState.getEndDate());
        }

        private static void logUpdateError(Throwable throwable) {
            Logger2.error(throwable, "Error updating gave birth - real end of pregnancy.");
        }


        public void onCloseClicked() {
            navigator.navigateToClose();
        }

        public void onBackClicked() {
            navigator.navigateBack();
        }

        public void onRemindClicked() {
            navigator.navigateToRemind();
        }

        public void setEndDate(LocalDate date) {
            // Sets the real end date on the loaded pregnancy object itself before saving it.
            userState.getUserState().setRealEndDate(date.toDate());
            long userId = PreferenceUtils.getLong2(context, "key_default_user_id");
            // Saves the whole pregnancy for the user id held in preferences, on the io scheduler,
            // with the result on the main thread; failures are only logged.
            repository.replacePregnancyAsync(userState, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(PregnancyPresenter.this::onEndDateSaved, PregnancyPresenter::logUpdateError);
        }

        public void updateHeader() {
            // The picker opens on the selected date and is limited to the range from the start
            // plus twenty-two weeks to the start plus three hundred days.
            getView().showDatePicker(date,
                    FertilityDates.plusTwentyTwoWeeks(userState.getStart()),
                    FertilityDates.plusThreeHundredDays(userState.getStart()));

        }

        private void showTimelineMessage(int week, PregnancyView view) {
            // Only the first message built for the week and its first localized description are
            // used; the summary title is passed as an empty string.
            UserTimelineMessage userTimelineMessage = repository.buildTimelineMessages(week).get(0);
            String description = userTimelineMessage.getLeafTimelineMessage().getI18nDescriptions().get(0).getDescription();
            view.updateSummary("", description);
        }

        public void showWeek(int position) {
            // Does nothing until a pregnancy has loaded and a view is attached.
            if (userState != null && hasView()) {
                updateActionButton();
                LocalDate start = userState.getStart();
                LocalDate end = userState.getEndDate();
                LocalDate startOfWeek = start.plusWeeks(position);
                // The interval includes its start but not its end. For position 3 it covers days
                // 21 to 27 after the start; if now falls inside, the date becomes today, otherwise
                // the first day of that week.
                LocalDate localDate = new Interval(startOfWeek.toDateTimeAtStartOfDay(),
                        startOfWeek.plusWeeks(1).toDateTimeAtStartOfDay())
                        .contains(DateTime.now()) ? LocalDate.now() : startOfWeek;
                this.date = localDate;
                String status;
                // For a date 10 days before the due date, the date is before the due date minus
                // one week, so the status shows 10 days left. From 7 days before the due date
                // onward, the status says the baby is due any day.
                if (date.isBefore(end.minusWeeks(1))) {
                    int remainingDays = Days.daysBetween(date, end).getDays();
                    status = context.getString(R.string.pregnancy_days_to_due_date, remainingDays);
                } else {
                    status = context.getString(R.string.pregnancy_due_any_day);
                }

                PregnancyView view = getView();
                showTimelineMessage(position, view);
                // Each trimester spans a third of the pregnancy's weeks.
                int trimesterInWeeks = Math.round((float) DateTimeUtils.countWeeksBetween(start, end) / 3f);
                // With a pregnancy 40 weeks long, the trimester length is 40 / 3 = 13.33, rounded
                // to 13. Positions 0 to 12 keep this first colour, 13 to 25 take the second, and
                // 26 onward the third.
                int color = 2131100529;
                if (position >= trimesterInWeeks && position < trimesterInWeeks * 2) {
                    color = 2131100530;
                } else if (position >= trimesterInWeeks * 2) {
                    color = 2131100528;
                }
                // Positions are zero-based, so the title shows position + 1.
                view.setCentralViewTitle(context.getString(R.string.pregnancy_central_title, position + 1));
                view.setSubtitleFirstLine(R.string.pregnancy_due_date_label);
                view.setSubtitleSecondLine(status);
                view.setCentralViewTitleColor(color);
                view.setSubtitleSecondLineColor(color);
            }
        }

        public void onNextClicked() {
            navigator.navigateToNext();
        }

        public void onShareClicked() {
            navigator.navigateToShare();
        }

        /**
         * Navigation callbacks implemented by the host screen.
         */
        public interface PregnancyPresenterNavigator {
            void navigateBack();

            void navigateToRemind();

            void navigateToNext();

            void navigateToClose();

            void navigateToAfterPregnancy(Context context, LocalDate dateWithStartEndDates);

            void navigateToDateEdit(LocalDate selectedDate);

            void navigateToShare();
        }

    }
}
