/*
 * Holds the nap input screen as a serializable value of selected day and segment id, and builds
 * the presenter and inflated view that edit one nap. The presenter's state is the start and end
 * times. It seeds them from the current time and replaces them with the stored nap when the id is
 * not -1. The time picker dialogs update them, and the presenter then saves or deletes through
 * SleepInputService. The text helpers do nothing while no view is attached, and
 * NavigationListener.goBack closes the screen.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.sleep.model.SleepDayAggregator;
import com.fenrolor.cacao.sleep.ui.widget.RangeTimePicker;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.cacao.R;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.text.DateFormat;

import org.joda.time.DateTime;
import org.joda.time.LocalTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

@AutoValue
public abstract class NapInputScreen implements Serializable {

    public static NapInputScreen create(DateTime selectedDate, long id) {
        return new AutoValue_NapInputScreen(selectedDate, id);
    }

    public abstract DateTime selectedDate();

    public abstract long id();

    /**
     * Each call builds a new presenter and a new view, so two calls on the same screen value share
     * no state.
     */
    public Link<NapInputPresenter, NapInputView> create(Context context, NapInputPresenter.NavigationListener navigator,
                                                              NapInputScreenFactory presenterFactory) {
        final NapInputPresenter presenter = presenterFactory.create(context, selectedDate(), id(), navigator);
        NapInputView napInputView = inflateView(context);
        return Link.create(presenter, napInputView);
    }

    private NapInputView inflateView(Context context) {
        // The cast requires the root of view_nap_input to be a NapInputView; any other root throws
        // ClassCastException.
        final View view = View.inflate(context, R.layout.view_nap_input, null);
        return (NapInputView) view;
    }

    public static class NapInputPresenter extends BasePresenter<NapInputView> {
        private Context context;
        private DateTime day;
        private long sleepId;
        private NavigationListener navigator;
        private SleepInputService sleepInputService;
        private DateTime end;
        private DateTime start;

        NapInputPresenter(Context context, DateTime day, long id, NavigationListener navigator, SleepInputService service) {
            this.context = context;
            this.day = day;
            this.sleepId = id;
            this.navigator = navigator;
            this.sleepInputService = service;

            // Example: with day at midnight and the clock at 14:37, end becomes 14:40 and start
            // becomes 14:10.
            end = roundToTenMinutes(day.withTime(LocalTime.now()));
            start = roundToTenMinutes(end.minusMinutes(30));

            // Applies only when the 30-minute lead reaches before day: start then becomes the
            // day's start.
            if (start.isBefore(this.day)) {
                start = SleepDayAggregator.startOfDay(this.day);
            }
        }

        /**
         * Called after a new start is chosen. If start is set to 15:00 while end is 14:40, end
         * moves to 15:00 and its label is refreshed.
         */
        private void clampEndToStart() {
            if (end.isBefore(start)) {
                end = new DateTime(start.getMillis());
                showEndText(end);
            }
        }

        private void handleSaveError(Throwable error) {
            final NapInputView view = getView();
            // Only a typed service error with a view still attached shows a toast. Any other
            // error, or one arriving after detach, goes to Timber.e with no user message.
            if (error instanceof SleepInputService.SleepInputException && view != null) {
                // Builds the toast from the exception's error code, which the service turns into a
                // string resource.
                @StringRes int errorMessageRes = sleepInputService.getErrorMessageRes(((SleepInputService.SleepInputException) error).errorCode());
                view.showToast(errorMessageRes);
            } else {
                Timber.e(error, "Error while saving nap");
            }
        }

        /**
         * An id of -1 means there is no stored nap, so nothing is loaded or deleted and edit mode
         * is not shown.
         */
        private boolean hasSleepId() {
            return sleepId != -1L;
        }

        private void onEndTimeSet(RangeTimePicker timePicker, DialogInterface dialog, int which) {
            end = end.withMillis(timePicker.getCurrentDate().getTime());
            showEndText(end);
        }

        /**
         * Navigates only while a view is attached, so a save that finishes after the screen is
         * gone does not navigate.
         */
        private void onSaveSuccess(SleepInputService.SleepInput sleepInput) {
            final NapInputView view = getView();
            if (view != null) {
                navigator.goBack();
            }
        }

        private void onSleepLoaded(SleepInputService.SleepInput input) {
            // day becomes the start of the stored nap's day, so later picker ranges follow the
            // loaded nap and not the selected date.
            day = input.start().withTimeAtStartOfDay();
            start = input.start();
            end = input.end();
            showStartText(start);
            showEndText(end);
        }

        private void onStartTimeSet(RangeTimePicker timePicker, DialogInterface dialog, int which) {
            // start is set before the clamp so that clampEndToStart compares against the new
            // value.
            start = start.withMillis(timePicker.getCurrentDate().getTime());
            showStartText(start);
            clampEndToStart();
        }

        private void showEndText(DateTime end) {
            // Skipped while detached; the field keeps the value, and onLoad shows it again once a
            // view is attached.
            if (!hasView()) {
                return;
            }
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
            getView().setEndText(timeFormat.format(end.toDate()));
        }

        private void showStartText(DateTime start) {
            if (!hasView()) {
                return;
            }
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
            getView().setStartText(timeFormat.format(start.toDate()));
        }

        /**
         * Rounds the minute to the nearest multiple of ten with Math.round, so 14:54 (5.4 steps)
         * becomes 14:50. At 14:55 (5.5 steps) the rounded value reaches 60 and the time rolls to
         * 15:00, which can cross midnight. Seconds and millis are left as they are.
         */
        private DateTime roundToTenMinutes(DateTime dateTime) {
            double tenMinuteSteps = dateTime.getMinuteOfHour() / 10.0;
            long approx = Math.round(tenMinuteSteps);
            long rounded = approx * 10;
            if (rounded == 60) {
                return dateTime.plusHours(1).withMinuteOfHour(0);
            }
            return dateTime.withMinuteOfHour((int) rounded);
        }

        void showEndTimePicker() {
            final View view = LayoutInflater.from(context).inflate(R.layout.view_nap_time_picker, null);
            final RangeTimePicker timePicker = (RangeTimePicker) view.findViewById(R.id.time_picker);

            DateTime now = DateTime.now();
            DateTime nextMidnight = SleepDayAggregator.nextMidnight(day);
            DateTime startOfDay = SleepDayAggregator.startOfDay(day);
            // The upper limit is the earlier of now and the next midnight after day. On today's
            // date the end cannot pass the current time, and on a past date it cannot pass that
            // day's end.
            DateTime maxDate = nextMidnight.isAfter(now) ? now : nextMidnight;

            // The lower limit is start when start is later than the start of the day, so the
            // chosen end cannot fall before the nap began.
            final DateTime startOfNap = startOfDay.isBefore(start) ? new DateTime(start) : startOfDay;

            timePicker.setRange(end.toDate(), startOfNap.toDate(), maxDate.toDate());

            final DialogInterface.OnClickListener onOkClickListener = (dialog, which) ->
                    onEndTimeSet(timePicker, dialog, which);
            // Nothing changes until OK is pressed; Cancel leaves end as it was.
            getView().showDialog(R.string.sleep_nap_woke_up, view, onOkClickListener);
        }

        /**
         * Deletes only a stored nap, then goes back in every case, so deleting a new nap just
         * closes the screen.
         */
        void deleteSleep() {
            if (hasSleepId()) {
                sleepInputService.deleteSegment(sleepId);
            }
            navigator.goBack();
        }

        @Override
        protected void onDestroy() {
            // Calls getView() without a check, so it expects a view to still be attached while it
            // closes any open picker dialog.
            getView().dismissDialog();
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // The seeded or last-set times appear at once; for a stored nap the load callback then
            // overwrites them.
            showStartText(start);
            showEndText(end);
            if (hasSleepId()) {
                // No scheduler is set on this subscription, so onSleepLoaded runs on whatever
                // thread getSleepInput emits on. Load errors are only logged.
                sleepInputService.getSleepInput(sleepId).subscribe(this::onSleepLoaded,
                        e -> Timber.e(e, "Error while loading nap")
                );

                // Edit mode is applied right after subscribing, not when the load finishes, and it
                // turns the negative button into a red delete button.
                final NapInputView view = getView();
                view.setTitle(R.string.sleep_nap_edit_popup_title);
                view.setPositiveButtonText(R.string.nap_edit_save);
                view.setNegativeButtonBackground(R.drawable.button_red_2);
                view.setNegativeButtonTextColor(R.color.text_destructive);
                view.setNegativeButtonText(R.string.nap_edit_delete);
            }
        }

        void saveSleep() {
            // position is left null, and sleepId is passed even when it is -1.
            final SleepInputService.SleepInput sleepInput = SleepInputService.SleepInput.builder()
                    .start(start)
                    .end(end)
                    .position(null)
                    .build();

            // The save runs on the IO scheduler and its result arrives on the main thread, where
            // the callbacks touch the view.
            sleepInputService.saveNapInput(sleepId, day, sleepInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSaveSuccess,
                            this::handleSaveError
                    );

            // The event is sent as soon as the save starts, before its result is known.
            final AnalyticsTracker tracker = AnalyticsTracker.getInstance(context);
            tracker.trackEvent("sleep_correction_finished");
        }

        void showStartTimePicker() {
            final View view = LayoutInflater.from(context).inflate(R.layout.view_nap_time_picker, null);
            final RangeTimePicker timePicker = (RangeTimePicker) view.findViewById(R.id.time_picker);

            DateTime now = DateTime.now();
            DateTime nextMidnight = SleepDayAggregator.nextMidnight(day);
            DateTime startOfDay = SleepDayAggregator.startOfDay(day);
            DateTime maxDate = nextMidnight.isAfter(now) ? now : nextMidnight;

            // The start picker's lower limit is the start of the day, not any nap time, so start
            // may be moved past end; onStartTimeSet then clamps end.
            timePicker.setRange(start.toDate(), startOfDay.toDate(), maxDate.toDate());

            final DialogInterface.OnClickListener onOkClickListener = (dialog, which) ->
                    onStartTimeSet(timePicker, dialog, which);
            getView().showDialog(R.string.sleep_nap_start, view, onOkClickListener);
        }

        public interface NavigationListener {
            void goBack();
        }
    }
}
