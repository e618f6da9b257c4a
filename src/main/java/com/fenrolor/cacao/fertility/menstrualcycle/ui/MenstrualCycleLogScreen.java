/*
 * Menstrual cycle log screen, split into a presenter and a view that a dependency-injection
 * component joins. component() asks the screen factory for a component built around
 * MenstrualCycleModule, which holds the activity's callbacks and supplies the inflated view, the
 * presenter and their Link. The presenter streams cycles from FertilityManager into the view and
 * keeps the start and end chosen in the add panel. It saves them as a period and hands navigation
 * back to the callbacks.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;

import app.cycle2.MenstrualCycle;
import app.di.ScreenComponentFactory;
import app.fertility.FertilityManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.joda.time.LocalDate;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The menstrual cycle log: the logged cycles, newest first, and a panel to add a past period.
 */
public class MenstrualCycleLogScreen implements Serializable {

    public Component component(ScreenComponentFactory screenComponentFactory, MenstrualCyclePresenter.MenstrualCycleCallbacks callbacks) {
        return screenComponentFactory.createMenstrualCycleComponent(new MenstrualCycleModule(callbacks));
    }

    public interface Component {
        Link<MenstrualCyclePresenter, MenstrualCycleLogView> mvp();
    }

    public static class MenstrualCycleModule {
        private final MenstrualCyclePresenter.MenstrualCycleCallbacks callbacks;

        public MenstrualCycleModule(MenstrualCyclePresenter.MenstrualCycleCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        public MenstrualCycleLogView createLogView(Context context) {
            // The layout's root must be a MenstrualCycleLogView, or this cast fails.
            return (MenstrualCycleLogView) View.inflate(context, R.layout.view_menstrual_cycle_log, null);
        }

        public MenstrualCyclePresenter createPresenter(Context context, MenstrualCyclePresenterCreator presenterCreator) {
            return presenterCreator.createPresenter(context, callbacks);
        }

        public Link<MenstrualCyclePresenter, MenstrualCycleLogView> createMvp(MenstrualCyclePresenter presenter, MenstrualCycleLogView view) {
            return Link.create(presenter, view);
        }
    }

    public static class MenstrualCyclePresenter extends BasePresenter<MenstrualCycleLogView> {
        private final Context context;
        private final MenstrualCycleCallbacks callbacks;
        private final FertilityManager repository;
        /**
         * The cycle stream's subscription, kept so that onDestroy can stop updates to a view that
         * is gone.
         */
        private Subscription subscription;
        /**
         * Set by onFooterClick, changed by the pickers and saved by onAddCycleClick.
         */
        private LocalDate periodStart;
        private LocalDate periodEnd;

        public MenstrualCyclePresenter(Context context, MenstrualCycleCallbacks callbacks, FertilityManager repository) {
            this.context = context;
            this.callbacks = callbacks;
            this.repository = repository;
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            getView().setTitle(R.string.cycle);
            // Each emission replaces the whole list; loading runs on the io scheduler, and the
            // view is updated on the main thread.
            subscription = repository.observeCycles()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showCycles, this::showError);
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }

        /**
         * Predicted cycles are not logged, so only the cycles with a real period are listed.
         */
        private void showCycles(Collection<MenstrualCycle> cycles) {
            List<MenstrualCycle> logged = new ArrayList<>();
            for (MenstrualCycle cycle : cycles) {
                if (!cycle.isPredicted()) {
                    // Inserting each cycle at index 0 reverses the incoming order.
                    logged.add(0, cycle);
                }
            }
            MenstrualCycleLogView view = getView();
            // Clearing first keeps the adapter from stacking rows from earlier emissions.
            view.clearCycles();
            view.addCycles(logged);
            view.setNoCyclesVisible(logged.isEmpty());
        }

        private void showError(Throwable error) {
            // Shows the throwable's message as a short toast; it handles errors from both the
            // cycle stream and saving.
            Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
        }

        public void onUpPressed() {
            callbacks.goBack();
        }

        public void onCycleClick(MenstrualCycle cycle) {
            // Only the cycle's period goes to the callbacks, which open it for editing.
            callbacks.openCycle(cycle.getPeriod());
        }

        /**
         * Opens the add panel on a default period that ended yesterday and lasted five days.
         */
        public void onFooterClick() {
            // If today is Mar 10, the panel opens at Mar 5 to Mar 9, five days counting both ends.
            periodEnd = LocalDate.now().minusDays(1);
            periodStart = periodEnd.minusDays(4);
            MenstrualCycleLogView view = getView();
            view.setPeriodStart(periodStart);
            view.setPeriodEnd(periodEnd);
            view.prepareAddCycleAnimation();
        }

        public void onStartPeriodClick() {
            getView().showStartDatePicker(periodStart, periodEnd);
        }

        public void onEndPeriodClick() {
            getView().showEndDatePicker(periodEnd, LocalDate.now());
        }

        /**
         * A start after the end moves the end to the start.
         */
        public void onStartDateSelected(LocalDate date) {
            periodStart = date;
            getView().setPeriodStart(date);
            // Trace: with a start of Mar 5 and an end of Mar 9, picking Mar 12 moves the end to
            // Mar 12. In onEndDateSelected the start then equals the end rather than being after
            // it, so the two calls stop after one round.
            if (periodEnd.isBefore(date)) {
                onEndDateSelected(date);
            }
        }

        /**
         * An end before the start moves the start to the end.
         */
        public void onEndDateSelected(LocalDate date) {
            periodEnd = date;
            getView().setPeriodEnd(date);
            // Mirrors onStartDateSelected; once the start and end are equal, neither check fires
            // again.
            if (periodStart.isAfter(date)) {
                onStartDateSelected(date);
            }
        }

        /**
         * Saves the period for the default user; a period FertilityValidator refuses is shown as
         * an error and the panel stays open.
         */
        public void onAddCycleClick() {
            Period period = new Period();
            // Requires onFooterClick to have set both dates first. The period is saved with a real
            // start and end and is counted in calculations.
            period.setRealStartDate(periodStart.toDate());
            period.setRealEndDate(periodEnd.toDate());
            period.setExcludeFromCalculation(false);
            long userId = PreferenceUtils.getLong2(context, "key_default_user_id");
            repository.savePeriod(period, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(id -> getView().hideAddCycleContainer(), this::showError);
        }

        /**
         * Back closes the add panel first.
         */
        public boolean onBackPressed() {
            // Returning true tells the activity that the press was used.
            if (getView().isAddCycleShown()) {
                getView().hideAddCycleContainer();
                return true;
            }
            return false;
        }

        public interface MenstrualCycleCallbacks {
            /**
             * Implemented by MenstrualCycleLogActivity.
             */
            void goBack();

            void openCycle(Period period);
        }
    }
}
