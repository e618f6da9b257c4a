/*
 * Builds and drives the screen shown for a date after a pregnancy. The factory inflates the view
 * and creates the presenter. When loaded, the presenter subscribes to the pregnancy and period
 * streams for the date at once. With no pregnancy it navigates to congratulations; otherwise the
 * header shows the days since the pregnancy's real end date, and a period on the date hides the
 * action button. Saving a start date writes a new period for the default user and then also
 * navigates to congratulations. All navigation goes through the navigator interface.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.view.BasePresenter;

import java.util.Locale;

import app.fertility.FertilityManager;

import org.joda.time.Days;
import org.joda.time.LocalDate;

import app.pregnancy.Pregnancy2;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import logging.Logger2;

public class AfterPregnancyFactory {

    public static class AfterPregnancyPresenter extends BasePresenter<AfterPregnancyView> {

        private final Context context;
        /**
         * Selected date: it keys both repository queries, formats the titles and becomes the start
         * of any period saved by saveStartDate.
         */
        private LocalDate date;
        /**
         * Assigned only in onPregnancyLoaded and read by updateHeader, so the header can only be
         * built after a non-null pregnancy has arrived.
         */
        private LocalDate endDate;
        private FertilityManager repository;
        private final AfterPregnancyNavigator navigator;
        /**
         * Created in onLoad and released in onDestroy.
         */
        private Subscription subscription;

        public AfterPregnancyPresenter(Context context, LocalDate date, FertilityManager repository, AfterPregnancyNavigator navigator) {
            this.context = context;
            this.date = date;
            this.repository = repository;
            this.navigator = navigator;
        }

        /**
         * Receives each combined emission on the main thread. A null pregnancy sends the user on
         * to congratulations for the same date. Otherwise the real end date is converted to a
         * LocalDate before the header uses it.
         */
        private void onPregnancyLoaded(Pregnancy2 pregnancy) {
            if (pregnancy == null) {
                navigator.navigateToCongratulations(context, date);
            } else {
                endDate = new LocalDate(pregnancy.getUserState().getRealEndDate());
                updateHeader();
            }
        }

        /**
         * Runs for each period emission. Only a non-null period changes the view, hiding the
         * button; a null leaves the button as it was.
         */
        private void hideActionButtonForPeriod(Period period) {
            if (period != null) {
                getView().setActionButtonVisible(false);
            }
        }

        private static void logObservationError(Throwable throwable) {
            Logger2.error(throwable, "Error while observing pregnancy and period");
        }

        // The period stream only toggles the action button; the pregnancy is what gets delivered.
        private static Pregnancy2 combinePregnancyAndPeriod(Pregnancy2 pregnancy2, Period period) {
            return pregnancy2;
        }

        /**
         * combineLatest emits only after both streams have emitted once, then again whenever
         * either emits, each time passing the latest pregnancy on. The period branch switches to
         * the main thread before doOnNext because it touches the view. An error from either stream
         * is logged and ends the subscription.
         */
        private Subscription observePregnancyAndPeriod() {
            return Observable.combineLatest(
                    repository.observePregnancyOn(date),
                    repository.observePeriodOn(date)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(AfterPregnancyPresenter.this::hideActionButtonForPeriod),
                    AfterPregnancyPresenter::combinePregnancyAndPeriod
            )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            AfterPregnancyPresenter.this::onPregnancyLoaded,
                            AfterPregnancyPresenter::logObservationError
                    );
        }

        private void updateHeader() {
            AfterPregnancyView view = getView();
            // The "MMM d" pattern gives a short month name and the day of month, formatted in the
            // default locale.
            view.setTitle(date.toString("MMM d"));
            // Signed day count from the end date to the selected date. For example, an end date
            // four days before the selected date gives 4; a selected date before the end gives a
            // negative count.
            int days = Days.daysBetween(endDate, date).getDays();
            Locale locale = Locale.getDefault();
            // The count only selects the plural form of the resource, which is then upper-cased
            // using the default locale.
            view.setSubtitleFirstLine(context.getResources().getQuantityString(R.plurals.after_pregnancy_days, days).toUpperCase(locale));
            view.setSubtitleSecondLine(R.string.after_pregnancy_since_end);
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

        public void onShareClicked() {
            navigator.navigateToShare();
        }

        /**
         * The Long from the save is ignored; any success leads to the congratulations screen.
         */
        private void onDateSaved(Long aLong) {
            navigator.navigateToCongratulations(context, date);
        }

        /**
         * Save failures are shown to the user as the throwable's message.
         */
        private void showError(Throwable throwable) {
            getView().showMessage(throwable.getMessage());
        }

        /**
         * Creates a period starting on the selected date and stores it for the user id held in
         * preferences. The save runs on the io scheduler and its result arrives on the main
         * thread.
         */
        public void saveStartDate() {
            Period period = new Period();
            period.setRealStartDate(date.toDate());
            long userId = PreferenceUtils.getLong2(context, "key_default_user_id");
            repository.savePeriod(period, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDateSaved, this::showError);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // Unsubscribing stops further callbacks to the view from the combined stream.
            subscription.unsubscribe();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // Kept so onDestroy can release it.
            subscription = observePregnancyAndPeriod();
            AfterPregnancyView view = getView();
            getView().setScreenTitle(date.toString("MMM d"));
            view.setActionButtonDrawable(R.drawable.ic_legend_period, R.color.white);

            // Records a view of this screen under a fixed screen name.
            AnalyticsTracker.getInstance(context).trackScreen("pregnancy_after_birth");
        }

        /**
         * Navigation callbacks implemented by the host; navigateToCongratulations is used both
         * when no pregnancy exists and after a successful save.
         */
        public interface AfterPregnancyNavigator {

            void navigateBack();

            void navigateToRemind();

            void navigateToShare();

            void navigateToClose();

            void navigateToCongratulations(Context context, LocalDate date);
        }
    }

    /**
     * Inflates the layout without a parent and attaches the presenter to the view before returning
     * it.
     */
    public AfterPregnancyView createView(Context context, AfterPregnancyPresenter presenter) {
        AfterPregnancyView view = (AfterPregnancyView) View.inflate(context, 2131558738, null);
        view.setPresenter(presenter);
        return view;
    }


    /**
     * Returns a new presenter on every call; nothing is cached.
     */
    public AfterPregnancyPresenter createPresenter(Context context, LocalDate date, FertilityManager repository, AfterPregnancyPresenter.AfterPregnancyNavigator navigator) {
        return new AfterPregnancyPresenter(context, date, repository, navigator);
    }

}
