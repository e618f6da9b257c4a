/*
 * Drives the menstrual cycle screen: createView inflates the layout and attaches the presenter. On
 * load, the presenter subscribes to cycles combined with fertility settings and renders the
 * selected day, the period range, the fertile window and ovulation. It caches the latest cycle and
 * the selected date, and swipes update the header and a single action button whose meaning is kept
 * in actionState. onActionButtonClick dispatches on that state to repository calls on the io
 * scheduler and reports back on the main thread. onLoad has to run before onDestroy, because only
 * onLoad assigns the subscription that onDestroy cancels.
 */
package com.fenrolor.cacao.fertility.menstrualcycle.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;

import app.cycle2.MenstrualCycle;
import app.fertility.FertilityManager;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.fertility.FertilityStore;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.model.repository.PeriodRepository;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.fenrolor.cacao.util.view.BasePresenter;

import fertility.calendar.CalendarLabelFormatter;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

import logging.Logger2;

import org.joda.time.LocalDate;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import functions.EmptyAction;
public class MenstrualCycleScreen {
    public MenstrualCycleView createView(Context context, MenstrualCycleViewPresenter presenter) {
        // The inflated root is cast to MenstrualCycleView, so the layout's root must be that type
        // or a ClassCastException follows.
        MenstrualCycleView view = (MenstrualCycleView) View.inflate(context, R.layout.view_menstrual_cycle, null);
        view.setPresenter(presenter);

        return view;
    }

    public static class MenstrualCycleViewPresenter extends BasePresenter<MenstrualCycleView> {
        private static final String TAG = MenstrualCycleScreen.class.getSimpleName();

        private final MenstrualCycleNavigator navigator;

        public interface MenstrualCycleNavigator {
            void openPeriodLog();

            void openFertilityInfo();

            void openHelp();

            void openMenu();

            void openTrends();

            void openNotes();

            void openSymptoms();

            void openSettings();

            void openAddEntry();

            void goBack();
        }

        // cached cycle
        private MenstrualCycle cycle;

        /**
         * Holds the SystemClock.elapsedRealtime value of the previous notifyRenderedThrottled
         * call; it starts at 0.
         */
        private long lastRefreshTime = 0;

        /**
         * It stays 0 until an action is shown, then holds 1 start, 2 end, 3 extend or 4 delete.
         * Hiding the button leaves it unchanged, and onActionButtonClick throws on 0.
         */
        private int actionState;

        /**
         * Starts as the constructor's date and is replaced on each swipe; it decides the header
         * and which action the button offers.
         */
        private LocalDate selectedDate;
        private FertilityManager repository;
        private final Context context;
        /**
         * Assigned in onLoad by observeCycle and cancelled in onDestroy.
         */
        private Subscription subscription;

        public MenstrualCycleViewPresenter(Context context, LocalDate selectedDate, FertilityManager repository,
                                           MenstrualCycleNavigator navigator) {
            this.context = context;
            this.selectedDate = selectedDate;
            this.repository = repository;
            this.navigator = navigator;
        }

        private void showDeleteAction() {
            MenstrualCycleView view = getView();

            view.setActionButtonVisibility(true);
            view.styleActionButton(R.drawable.ic_delete, R.drawable.rectangle_filled, R.color.red_color);
            view.setActionButtonText(R.string.delete_period);
            actionState = 4;
        }

        private void showEmptyState() {
            // The empty header gets the same context, repository and navigator, and the menu item
            // is hidden while it shows.
            MenstrualCycleEmptyScreen.MenstrualCycleEmptyParams params = new MenstrualCycleEmptyScreen.MenstrualCycleEmptyParams(context, repository, navigator);
            MenstrualCycleEmptyView view = new MenstrualCycleEmptyScreen().createView(context, params);
            getView().setMenuItemVisible(false);
            getView().setEmptyHeaderView(view);
        }

        private void showExtendAction() {
            MenstrualCycleView view = getView();

            view.setActionButtonVisibility(true);
            view.styleActionButton(R.drawable.ic_add, R.drawable.rectangle_filled, R.color.color_bellablue);
            view.setActionButtonText(R.string.add_day);
            actionState = 3;
        }

        private void showEndAction() {
            MenstrualCycleView view = getView();

            view.setActionButtonVisibility(true);
            view.styleActionButton(R.drawable.ic_delete, R.drawable.rectangle_filled, R.color.red_color);
            view.setActionButtonText(R.string.end_period);
            actionState = 2;
        }

        private void showStartAction() {
            MenstrualCycleView view = getView();

            view.setActionButtonVisibility(true);
            view.styleActionButton(R.drawable.ic_add, R.drawable.rectangle_filled, R.color.color_bellablue);
            view.setActionButtonText(R.string.start_period);
            actionState = 1;
        }

        private void startPeriod(FertilityStore model) {
            // The start is the selected date and the end is the store's prediction for that start;
            // no real end date is set on the new period.
            LocalDate startDate = selectedDate;
            LocalDate endDate = model.getPredictedEndDate(startDate);
            final Period period = new Period();
            period.setRealStartDate(startDate.toDate());
            period.setPredictedEndDate(endDate);
            period.setExcludeFromCalculation(false);

            // The same preference key supplies the user id in endPeriod.
            long userId = PreferenceUtils.getLong2(context, "key_default_user_id");

            repository.savePeriod(period, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyAction::ignore, error -> {
                        showPeriodError(error);
                    });
        }

        private void showModel(FertilityModel model) {
            MenstrualCycleView view = getView();
            // The title uses the pattern "MMM d", so a model dated 3 March reads "Mar 3".
            view.setTitle(model.getDate().toString("MMM d"));
            // States missing from this switch, such as PREGNANT, keep whatever title colours were
            // set before.
            switch (model.getState()) {
                case PERIOD:
                    view.setTitleColor(R.color.red_dark_color);
                    view.setSubtitleSecondLineColor(R.color.red_dark_color);
                    break;
                case OVULATION:
                    view.setTitleColor(R.color.green_dark_color);
                    view.setSubtitleSecondLineColor(R.color.green_dark_color);
                    break;
                case FERTILE:
                    view.setTitleColor(R.color.lime_dark_color);
                    view.setSubtitleSecondLineColor(R.color.lime_dark_color);
                    break;
                case INFERTILE:
                    view.setTitleColor(R.color.orange_dark_color);
                    view.setSubtitleSecondLineColor(R.color.orange_dark_color);
                    break;
            }

            CalendarLabelFormatter
                    formatter = new CalendarLabelFormatter(context);
            // The labels come from the cached cycle field, so showModel depends on a cycle having
            // been cached first.
            Pair<String, String> labels = formatter.getLabels(model.getDate(), cycle);
            view.setSubtitleFirstLine(labels.first);
            view.setSubtitleSecondLine(labels.second);
        }

        /**
         * Returns a new list of the same size and order, with FERTILE and OVULATION entries
         * rebuilt as INFERTILE; the input list is not modified. For example, [PERIOD, FERTILE,
         * OVULATION, INFERTILE] becomes [PERIOD, INFERTILE, INFERTILE, INFERTILE].
         */
        private List<FertilityModel> markInfertileDays(List<FertilityModel> fertilityModels) {
            List<FertilityModel> filteredList = new ArrayList<>();
            for (FertilityModel model : fertilityModels) {
                if (isFertileState(model.getState())) {
                    FertilityModel infertileModel = model.toBuilder().state(FertilityModel.State.INFERTILE).build();
                    filteredList.add(infertileModel);
                } else {
                    filteredList.add(model);
                }
            }

            return filteredList;
        }

        private void endPeriod(Period period) {
            // This mutates the passed Period before the async update sends it.
            period.setRealEndDate(selectedDate.toDate());

            long userId = PreferenceUtils.getLong2(context, "key_default_user_id");

            repository.updatePeriodAsync(period, userId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyAction::ignore, MenstrualCycleViewPresenter.this::showError);
        }

        private LocalDate getDateAt(int position, List<FertilityModel> fertilityModels) {
            // An out-of-range position gives null instead of an exception.
            if (position < 0 || position >= fertilityModels.size()) {
                return null;
            } else {
                return fertilityModels.get(position).getDate();
            }
        }

        /**
         * A linear scan that returns the first index whose date equals the given one, or -1 if
         * none does; the date must be non-null.
         */
        private int indexOfDate(LocalDate date, List<FertilityModel> fertilityModels) {
            for (int i = 0; i < fertilityModels.size(); i++) {
                if (date.equals(fertilityModels.get(i).getDate())) {
                    return i;
                }
            }

            return -1;
        }

        private boolean isFertileState(FertilityModel.State state) {
            return FertilityModel.State.FERTILE.equals(state) || FertilityModel.State.OVULATION.equals(state);
        }

        private boolean isExtendable(LocalDate date, Period period) {
            LocalDate dateAfterPeriod = period.getRealOrEstimatedEndDate().plusDays(1);
            // True only on the day right after the real or estimated end, and only if the period
            // is not active that day. For example, an end of Mar 5 makes Mar 6 extendable.
            return !period.isActiveOn(date) && date.equals(dateAfterPeriod);
        }

        private boolean isPeriodStart(LocalDate date, Period period) {
            return date.equals(period.getRealOrEstimatedStartDate());
        }

        private boolean hasPregnancy(MenstrualCycle cycle) {
            return StreamSupport.stream(cycle.getFertilityModels()).anyMatch(MenstrualCycleViewPresenter::isPregnant);
        }

        private void showError(Throwable error) {
            getView().showMessage(error.getMessage());
        }

        private static boolean isPregnant(FertilityModel fertilityModel) {
            return FertilityModel.State.PREGNANT.equals(fertilityModel.getState());
        }

        /**
         * Runs on the main thread for each config emission, before combineLatest sees it. It
         * toggles the fertile highlight and leaves the screen when cycle tracking is turned off.
         */
        private void handleResult(FertilityManager.FertilityConfig settings) {
            getView().setFertileHighlight(settings.showFertileWindow());
             if (!settings.trackMenstrualCycle()) {
                navigator.goBack();
            }
        }

        private MenstrualCycle combineCycle(MenstrualCycle cycle, FertilityManager.FertilityConfig settings) {
            if (cycle == null) {
                // A null cycle is passed through, and showCycle then shows the empty state.
                return null;
            } else if(settings.showFertileWindow()) {
                return cycle;
            } else {
                // With the fertile window hidden, fertile and ovulation days are shown as
                // infertile instead of being removed.
                return cycle.toBuilder()
                        .setFertilityModels(markInfertileDays(cycle.getFertilityModels()))
                        .build();
            }
        }

        private void showCycle(MenstrualCycle cycle) {
            if (cycle == null) {
                showEmptyState();
            } else if (hasPregnancy(cycle)) {
                navigator.goBack();
            } else {
                // The cache is updated only on this branch, so after an empty state, swipes and
                // clicks still use the last cycle that was rendered.
                this.cycle = cycle;

                getView().setMenuItemVisible(true);
                getView().resetHeaderView();
                getView().setData(cycle.getFertilityModels());

                int selectedIndex = indexOfDate(selectedDate, cycle.getFertilityModels());
                // The position and the dashed marker are set only when the date is inside this
                // cycle; otherwise the view keeps its previous position.
                if (selectedIndex >= 0) {
                    getView().setPosition(selectedIndex);
                }

                int todayIndex = indexOfDate(LocalDate.now(), cycle.getFertilityModels());
                if (todayIndex >= 0) {
                    getView().setDashedPosition(todayIndex);
                }

                showCycleDetails(cycle);
                getView().setInfoContainerVisible(true);
                updateActionButton(selectedDate, this.cycle.getPeriod());
            }
        }

        private static void logCycleError(Throwable error) {
            Logger2.error(error, "Error while observing menstrual cycle");
        }

        private void showExtendError(Throwable error) {
            Logger2.error(error, "Error while extending period");
            getView().showMessage(context.getString(R.string.menstrual_cycle_period_error));
        }

        private void onStartPeriodSaved(FertilityStore model) {
            startPeriod(model);
            AnalyticsTracker.getInstance(context).trackEvent("period_start");
        }

        private static void logPeriodModelError(Throwable error) {
            Logger2.error(error, "Error while observing period model helper");
        }

        private void onEndPeriodSaved(Period period) {
            endPeriod(period);
            AnalyticsTracker.getInstance(context).trackEvent("period_end");
        }

        private static void logPeriodError(Throwable error) {
            Logger2.error(error, "Error while observing period");
        }

        private void onPeriodExtended(Integer integer) {
            AnalyticsTracker.getInstance(context).trackEvent("period_extend");
        }

        private void showPeriodError(Throwable error) {
            getView().showMessage(error.getMessage());
        }

        private Subscription observeCycle() {

            // observeOn comes before doOnNext so that handleResult touches the view on the main
            // thread.
            Observable<FertilityManager.FertilityConfig> result = repository.getFertilityConfigs()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::handleResult);

            // combineLatest emits only after both streams have emitted once, then again on every
            // later emission from either. An error is only logged and ends the subscription.
            return Observable.combineLatest(repository.getCycles(), result, this::combineCycle)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showCycle,
                            MenstrualCycleViewPresenter::logCycleError);
        }

        private void updateActionButton(LocalDate date, Period period) {
            // Only dates after today hide the button; today itself can still offer an action.
            if (date.isAfter(LocalDate.now())) {
                getView().setActionButtonVisibility(false);
            } else if (period.getRealEndDate() == null) {
                if (isPeriodStart(date, period)) {
                    showDeleteAction();
                } else if (period.isActiveOn(date)) {
                    showEndAction();
                } else {
                    getView().setActionButtonVisibility(false);
                }
            } else {
                // For a closed period ending Mar 5 whose length() is below 14, Mar 6 offers
                // extend. A later inactive day such as Mar 10 offers start, and a day the period
                // is active on shows no button.
                boolean extendable = isExtendable(date, period);
                if (extendable && period.length() < 14) {
                    showExtendAction();
                } else if (!period.isActiveOn(date)) {
                    showStartAction();
                } else {
                    getView().setActionButtonVisibility(false);
                }
            }
        }

        private void showCycleDetails(MenstrualCycle cycle) {
            // show period section
            LocalDate startOfPeriod = cycle.getPeriod().getRealOrEstimatedStartDate();
            LocalDate endOfPeriod = cycle.getPeriod().getRealOrEstimatedEndDate();

            // Both ends use "MMM dd", giving text such as "Mar 01 - Mar 05".
            String period = String.format("%s - %s", startOfPeriod.toString("MMM dd"), endOfPeriod.toString("MMM dd"));
            getView().setPeriodDays(period);

            // fertility section
            LocalDate fertileDate = cycle.firstFertileDate();
            getView().setFertileContainerVisible(fertileDate != null);
            if (fertileDate != null) {
                String fertilePeriod = fertileDate.toString("MMM dd");
                // A first fertile day of Mar 12 with a count of 6 gives an end of Mar 17 and the
                // text "Mar 12 - Mar 17". A count of 1 makes the end equal the start, so only the
                // single date is shown.
                LocalDate endDate = fertileDate.plusDays(cycle.countFertileDays() - 1);
                if (!fertileDate.equals(endDate)) {
                    fertilePeriod = fertilePeriod + " - " + endDate.toString("MMM dd");
                }
                getView().setFertileDays(fertilePeriod);
                // The plural form of the label follows the fertile-day count.
                getView().setFertileDaysLabel(context.getResources()
                        .getQuantityString(R.plurals.menstrual_cycle_fertile_window_days, cycle.countFertileDays()));
            }

            // ovulation section
            LocalDate ovulationDate = cycle.ovulationDate();
            // The ovulation section is hidden when the cycle reports no ovulation date.
            getView().setOvulationContainerVisible(ovulationDate != null);
            if (ovulationDate != null) {
                String ovulationDay = ovulationDate.toString("MMM dd");
                getView().setOvulationDay(ovulationDay);
            }
        }

        void notifyRenderedThrottled() {
            // The view is notified only when more than 500 ms have passed since the previous call.
            // The timestamp is updated on every call, so calls at 0, 300 and 600 ms notify only if
            // the first one was already 500 ms past the stored time.
            if (SystemClock.elapsedRealtime() - lastRefreshTime > 500) {
                getView().notifyRendered();
            }

            lastRefreshTime = SystemClock.elapsedRealtime();
        }

        /**
         * Cases 2 to 4 read the cached cycle, which is set whenever actionState is non-zero,
         * because only updateActionButton sets an action and it runs only after a cycle is cached.
         */
        public void onActionButtonClick() {
            switch (actionState) {
                case 1:
                    // first() takes a single store snapshot; without it, every later emission
                    // would start another period.
                    repository.getFertilityModels()
                            .first()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onStartPeriodSaved,
                                    MenstrualCycleViewPresenter::logPeriodModelError);
                    break;
                case 2:
                    // first() ends the period once, instead of again on each later emission for
                    // that id.
                    repository.getPeriodRepository().get(
                            PeriodRepository.byIdOrDefault(cycle.getPeriod().getId(), null))
                            .first()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onEndPeriodSaved,
                                    MenstrualCycleViewPresenter::logPeriodError);
                    break;
                case 3:
                    // Extends the current cycle's period by id; the emitted value is only used to
                    // trigger analytics.
                    repository.extendPeriodEndById(cycle.getPeriod().getId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onPeriodExtended,
                                    MenstrualCycleViewPresenter.this::showExtendError);
                    break;
                case 4:
                    // The delete is issued with the period marked PENDING_UPLOAD, and the event is
                    // tracked right away without waiting for any result.
                    repository.getPeriodRepository().delete(PeriodRepository.withSyncStatus(cycle.getPeriod(),
                            CacaoContract.SyncStatus.PENDING_UPLOAD));
                    AnalyticsTracker.getInstance(context).trackEvent("period_delete");
                    break;
                default:
                    throw new IllegalStateException("Invalid action button state");
            }
        }

        @Override
        protected void onDestroy() {
            super.onDestroy();
            // This relies on onLoad having run, since onLoad is the only place the subscription is
            // assigned.
            subscription.unsubscribe();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // The subscription is started before the title and FAB are set, and the FAB's
            // visibility follows the remote config flag.
            subscription = observeCycle();
            getView().setScreenTitle(selectedDate.toString("MMM d"));
            AnalyticsTracker.getInstance(context).trackScreen("menstrual_cycle");
            getView().setFabVisible(RemoteConfig.getInstance().isPeriodDiaryEventsEnabled());
        }

        public void onPeriodLogClick() {
            navigator.openPeriodLog();
        }

        public void onFertilityInfoClick() {
            navigator.openFertilityInfo();
        }

        public void onHelpClick() {
            navigator.openHelp();
        }

        public void onMenuClick() {
            navigator.openMenu();
        }

        public void onCycleSwiped(int position) {
            // Swipes are ignored until a cycle is cached and a view is attached. The position
            // indexes the cached cycle's fertility models.
            if (cycle != null && hasView()) {
                selectedDate = getDateAt(position, cycle.getFertilityModels());
                AnalyticsTracker.getInstance(context).trackEvent("menstrual_cycle_swipe");
                showModel(cycle.getFertilityModels().get(position));
                // The action button is re-evaluated for the new date against the same cached
                // period.
                updateActionButton(selectedDate, cycle.getPeriod());
            }
        }

        public void onTrendsClick() {
            navigator.openTrends();
        }

        public void onNotesClick() {
            navigator.openNotes();
        }

        public void onSymptomsClick() {
            navigator.openSymptoms();
        }

        public void onAddEntryClick() {
            navigator.openAddEntry();
        }

        public void onAddEventClick() {
            navigator.openSettings();
        }
    }
}
