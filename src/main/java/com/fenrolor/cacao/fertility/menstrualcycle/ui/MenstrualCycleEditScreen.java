/*
 * Edits one Period held by a presenter. On load the view shows the period's dates, and the date
 * pickers and the exclude switch change the Period in place. Each change is written with
 * updatePeriodAsync on the io scheduler: success is logged to analytics, and failure appears as a
 * toast on the main thread. Predicted periods are shown read-only, with the delete and exclude
 * rows hidden and the date rows not clickable. Deleting marks the period for upload sync, removes
 * it and navigates back.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.model.repository.PeriodRepository;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.view.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;
import java.io.Serializable;

import app.fertility.FertilityManager;

import org.joda.time.LocalDate;

import rx.schedulers.Schedulers;

public class MenstrualCycleEditScreen implements Serializable {
    public MenstrualCycleEditPresenter providePresenter(Context context, MenstrualCycleEditPresenter.Navigator navigator, FertilityManager repository, Period period) {
        return new MenstrualCycleEditPresenter(context, navigator, repository, period);
    }

    public MenstrualCycleEditView provideView(Context context, MenstrualCycleEditPresenter presenter) {
        // The inflated layout's root must be a MenstrualCycleEditView or this cast fails. The
        // presenter is set here because every view callback calls it directly.
        MenstrualCycleEditView view = (MenstrualCycleEditView) View.inflate(context, 2131558767, null);
        view.setPresenter(presenter);
        return view;
    }

    public static class MenstrualCycleEditPresenter extends BasePresenter<MenstrualCycleEditView> {
        private FertilityManager repository;
        private Period period;
        /**
         * The number of days the start date is moved before a picked end date that falls on or
         * before it.
         */
        private int shiftDays;
        private Navigator navigator;
        private Context context;

        public MenstrualCycleEditPresenter(Context context, Navigator navigator, FertilityManager repository, Period period) {
            this.context = context;
            this.repository = repository;
            this.navigator = navigator;
            this.period = period;
            this.shiftDays = 5;
        }

        private void logEditEvent(Integer result) {
            AnalyticsTracker.getInstance(context).trackEvent("period_edit");
        }

        private void showError(Throwable error) {
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }

        private void showPeriod() {
            // Real dates are used where set, estimates otherwise. Any date after today gets the
            // estimated wording around its formatted text.
            LocalDate end = period.getRealOrEstimatedEndDate();
            LocalDate start = period.getRealOrEstimatedStartDate();

            String endFormat = end.toString("MMM dd, yyyy");
            if (end.isAfter(LocalDate.now())) {
                endFormat = context.getString(R.string.menstrual_cycle_estimated_date, endFormat);
            }

            String startFormat = start.toString("MMM dd, yyyy");
            if (start.isAfter(LocalDate.now())) {
                startFormat = context.getString(R.string.menstrual_cycle_estimated_date, startFormat);
            }

            MenstrualCycleEditView view = getView();
            // The title is replaced only for predictions; otherwise the toolbar keeps the title
            // set in onFinishInflate.
            if (period.isPrediction()) {
                view.setTitle(R.string.predicted_period);
            }
            view.setPeriodStart(startFormat);
            view.setPeriodEnd(endFormat);
            view.setDeleteVisible(!period.isPrediction());
            view.setExcludeVisible(!period.isPrediction());
            view.setDatesClickable(!period.isPrediction());
            view.setExcluded(period.isExcludeFromCalculation());
        }

        private void updateEndDate(LocalDate target) {
            period.setRealEndDate(target.toDate());
            getView().setPeriodEnd(target);
        }

        private void updateStartDate(LocalDate target) {
            period.setRealStartDate(target.toDate());
            getView().setPeriodStart(target);
        }

        public void deletePeriod() {
            // The period is handed to the repository with PENDING_UPLOAD sync status, and then the
            // screen closes.
            repository.getPeriodRepository().delete(PeriodRepository.withSyncStatus(period, CacaoContract.SyncStatus.PENDING_UPLOAD));
            AnalyticsTracker.getInstance(context).trackEvent("period_delete");
            navigator.goBack();
        }

        /**
         * Receives the date picked in the end-date dialog and sets it as the real end date. If
         * that date is on or before the current start, the start becomes the end minus shiftDays.
         * Example: with start Mar 10, picking Mar 10 moves the start to Mar 5, while picking Mar
         * 12 leaves the start alone.
         */
        public void onStartDateChanged(LocalDate target) {
            updateEndDate(target);

            LocalDate start = period.getRealOrEstimatedStartDate();
            if (target.isBefore(start) || target.equals(start)) {
                updateStartDate(target.minusDays(shiftDays));
            }
            saveChanges();
        }

        public void onEndDateClick() {
            // The dialog opens on the current end date and allows no date after today.
            LocalDate start = period.getRealOrEstimatedEndDate();
            LocalDate end = LocalDate.now();

            getView().showEndDatePicker(start, end);
        }

        public void onExcludeChanged(boolean checked) {
            period.setExcludeFromCalculation(checked);
            saveChanges();
        }

        public void onStartDatePicked(LocalDate target) {
            updateStartDate(target);
            saveChanges();
        }

        public void onStartDateClick() {
            LocalDate start = period.getRealOrEstimatedStartDate();
            // The start can be no later than the day before the end, capped at today. Example: end
            // Mar 20 with today Mar 15 gives a limit of Mar 15, and end Mar 12 gives Mar 11.
            LocalDate end = period.getRealOrEstimatedEndDate().minusDays(1);


            LocalDate today = new LocalDate();
            getView().showStartDatePicker(start, !end.isAfter(today) ? end : today);
        }

        public void saveChanges() {
            // Saved under the user id stored in preferences. The update runs on the io scheduler
            // and its callbacks on the main thread, where the toast is shown.
            long userId = PreferenceUtils.getLong2(context, "key_default_user_id");
            repository
                    .updatePeriodAsync(period, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> logEditEvent(result), error -> showError(error));
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            showPeriod();
        }

        public void onUpPressed() {
            navigator.goBack();
        }

        public interface Navigator {
            void goBack();
        }
    }
}
