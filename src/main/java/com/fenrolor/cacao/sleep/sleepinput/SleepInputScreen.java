/*
 * Models one step of a sleep-correction flow as a serializable AutoValue key (a selected date, an
 * optional sleep input with its source, and an input-type code) and builds a presenter paired with
 * a freshly inflated view for three flows. AddEditSleepPresenter and AfterSyncPresenter both edit
 * a start, an end and a wear position, then save through SleepInputService; they differ in how the
 * default position is found and which save call is used. LogSleepPresenter edits only times,
 * rounding them to ten minutes, and saves with no position. In every presenter the time-picker
 * callbacks mutate the shared start and end, and when a start pick moves past the end,
 * clampEndToStart drags the end along. Positions are loaded in the constructor, and onLoad must
 * run before the pickers are used because it first shows the times.
 */
package com.fenrolor.cacao.sleep.sleepinput;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.sleep.model.SleepDayAggregator;
import com.fenrolor.cacao.sleep.ui.widget.RangeTimePicker;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.fenrolor.data.processor.models.LeafPosition;
import com.google.auto.value.AutoValue;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * AutoValue generates the concrete subclass; instances come only from create(), and equality
 * covers all three properties.
 */
@AutoValue
public abstract class SleepInputScreen implements Serializable {

    /**
     * Codes stored as inputType(); the screen keeps the chosen value but does not branch on it
     * itself.
     */
    public static final int LOG = 4;
    public static final int ADD = 2;
    public static final int EDIT = 3;
    public static final int AFTER_SYNC = 1;

    public abstract DateTime selectedDate();
    /**
     * createLog calls sleepInput() on this directly, so it must be non-null for the log flow.
     */
    @Nullable
    public abstract SleepInputService.SleepInputWithSource sleepInputWithSource();
    public abstract int inputType();

    public static SleepInputScreen create(final DateTime selectedDate, @Nullable final SleepInputService.SleepInputWithSource sleepInputWithSource, final int inputType) {
        return new AutoValue_SleepInputScreen(selectedDate, sleepInputWithSource, inputType);
    }

    /**
     * Every call inflates a new SleepInputView, so each Link owns its own view instance.
     */
    public Link<SleepInputView.SleepInputPresenter, SleepInputView> createAddEdit(final Context context, final SleepInputNavigator navigator, final SleepInputScreenFactory addEditSleepPresenterFactory) {
        return Link.create(
                addEditSleepPresenterFactory.create(context, this.selectedDate(), this.sleepInputWithSource(), navigator),
                inflateSleepInputView(context));
    }

    /**
     * Same pairing as createAddEdit, but the presenter comes from the after-sync factory.
     */
    public Link<SleepInputView.SleepInputPresenter, SleepInputView> createAfterSync(final Context context, final SleepInputNavigator navigator, final SleepInputEditScreenFactory afterSyncPresenterFactory) {
        return Link.create(
                afterSyncPresenterFactory.create(context, this.selectedDate(), this.sleepInputWithSource(), navigator),
                inflateSleepInputView(context));
    }

    /**
     * Passes only the date part of selectedDate and the bare SleepInput, dropping the source, to a
     * LogSleepView presenter.
     */
    public Link<LogSleepPresenter, LogSleepView> createLog(final Context context, final SleepInputNavigator navigator, final SleepInputDateScreenFactory logSleepPresenterFactory) {
        return Link.create(
                logSleepPresenterFactory.create(context, this.selectedDate().toLocalDate(), this.sleepInputWithSource().sleepInput(), navigator),
                inflateLogSleepView(context));
    }

    /**
     * Adds or edits sleep for a date. Defaults come from whether a nap already exists for that
     * date and from the position stored for the only leaf. The position row is shown only for a
     * single leaf that is neither time nor ivy type.
     */
    public static class AddEditSleepPresenter extends BasePresenter<SleepInputView> implements SleepInputView.SleepInputPresenter {

        private Context context;
        private DateTime date;
        private SleepInputNavigator navigator;
        private SleepInputService service;
        private DateTime start;
        private DateTime end;
        private LeafPosition leafPosition;
        /**
         * Filled from the hasSleepNap result in onDefaultLoaded; it also decides between editSleep
         * and addSleep and reveals the reset button.
         */
        private boolean positionLoaded = false;  // edit mode when true
        /**
         * Set only by resolveLeafPosition when exactly one leaf exists; with leafNotTimeOrIvy it
         * controls row visibility and whether UNKNOWN blocks saving.
         */
        private boolean hasSingleLeaf = false;
        private boolean leafNotTimeOrIvy = false;


        /**
         * Order matters: chooser item i is labelled from positions.get(i), and onPositionPicked
         * maps the checked index back through this list.
         */
        private List<LeafPosition> positions = new ArrayList<>();

        AddEditSleepPresenter(
                final Context context,
                final DateTime date,
                final SleepInputService.SleepInputWithSource sleepInputWithSource,
                final SleepInputNavigator navigator,
                final SleepInputService service) {

            this.context = context;
            this.date = date;
            this.navigator = navigator;
            this.service = service;
            // Dereferences sleepInputWithSource, so the add/edit flow also needs it non-null;
            // loadPositions runs synchronously before any view is attached.
            this.start = sleepInputWithSource.sleepInput().start();
            this.end = sleepInputWithSource.sleepInput().end();
            loadPositions();
        }

        /**
         * Keeps end not before start after a start pick; for example, start moved to 23:30 with
         * end 23:00 sets end to 23:30, a zero-length span.
         */
        private void clampEndToStart() {
            if (end.isBefore(start)) {
                end = new DateTime(start.getMillis());
                showEndTime(end);
            }
        }

        /**
         * Service errors carrying an error code become a toast; any other throwable is only
         * logged.
         */
        private void onSaveError(Throwable throwable) {
            if (throwable instanceof SleepInputService.SleepInputException) {
                getView().showToast(service.getErrorMessageRes(((SleepInputService.SleepInputException) throwable).errorCode()));
            } else {
                Timber.e(throwable, "Error while saving sleep after sync.");
            }
        }

        /**
         * Drops UNKNOWN and BRACELET_DOMINANT so neither can be chosen in the dialog.
         */
        private void loadPositions() {
            positions = StreamSupport.stream(service.getLeafPositions())
                    .filter(this::isSelectablePosition)
                    .collect(Collectors.toList());
        }

        /**
         * withMillis keeps end's zone and chronology while taking the picked instant; no clamp is
         * needed because the end picker's minimum is already at least start.
         */
        private void onEndTimePicked(RangeTimePicker timePicker, DialogInterface d, int which) {
            end = end.withMillis(timePicker.getCurrentDate().getTime());
            showEndTime(end);
        }

        private void onPositionPicked(DialogInterface d, int which) {
            // Reads the checked row from the dialog's list rather than the button index, and
            // resolves it through positions.
            int selected = ((AlertDialog) d).getListView().getCheckedItemPosition();
            showLeafPosition(positions.get(selected));
        }

        /**
         * Reopens the chooser when the user acknowledges the unknown-position warning.
         */
        private void retryPositionChooser(DialogInterface dialog, int which) {
            onLeafPositionClick();
        }

        private void onSaved(SleepInputService.SleepInput sleepInput) {
            navigator.goBack();
        }

        /**
         * With exactly one leaf, sets both flags and fetches that leaf's stored position for the
         * date; with zero or several leaves, emits UNKNOWN and leaves the flags false.
         */
        private Observable<LeafPosition> resolveLeafPosition(List<Leaf> leafs) {

            if (leafs.size() == 1) {
                hasSingleLeaf = true;
                leafNotTimeOrIvy = (leafs.get(0).isTypeTime() || leafs.get(0).isTypeIvy()) ? false : true;
                return service.getLeafPosition(leafs.get(0).getId(), this.date);
            } else {
                return Observable.just(LeafPosition.UNKNOWN);
            }

        }

        /**
         * first is the nap flag and second the resolved position; the position is stored even when
         * no view is attached, so onPositiveClick still sees it.
         */
        private void onDefaultLoaded(Pair<Boolean, LeafPosition> loaded) {
            this.positionLoaded = loaded.first;
            showLeafPosition(loaded.second);
            if (positionLoaded) {
                styleNegativeButton();
            }
            if (hasView()) {
                getView().setLeafPositionVisible(hasSingleLeaf && leafNotTimeOrIvy);
            }
        }

        private static void onLoadError(Throwable throwable) {
            Timber.e(throwable, "Error while loading leaf position and Leafs");
        }

        /**
         * Shows the new start before clamping, because the clamp may rewrite and redisplay the
         * end.
         */
        private void onStartTimePicked(RangeTimePicker timePicker, DialogInterface d, int which) {
            start = start.withMillis(timePicker.getCurrentDate().getTime());
            showStartTime(start);
            clampEndToStart();
        }

        /**
         * Formats with the device's time-of-day format, so the text follows the user's 12/24-hour
         * setting.
         */
        private void showEndTime(DateTime date) {
            if (!hasView()) {
                return;
            }

            final DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
            getView().setEndText(format.format(date.toDate()));
        }

        private void showLeafPosition(LeafPosition value) {
            this.leafPosition = value;
            if (hasView()) {
                getView().setLeafPositionText(CacaoUtils.getPositionLabel(this.context, this.leafPosition));
            }
        }

        private void showStartTime(DateTime date) {
            if (!hasView()) {
                return;
            }

            final DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
            getView().setStartText(format.format(date.toDate()));
        }

        /**
         * Each source takes only its first emission, so combineLatest yields one pair and
         * completes; loading runs on the io scheduler and results arrive on the main thread.
         */
        private void loadDefaults() {
            Observable.combineLatest(service.hasSleepNap(date).first().subscribeOn(Schedulers.io()),
                    service.getLeaves().first().flatMap(this::resolveLeafPosition).subscribeOn(Schedulers.io()), Pair::create).first()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDefaultLoaded, AddEditSleepPresenter::onLoadError);

        }

        private boolean isSelectablePosition(LeafPosition position) {
            return !LeafPosition.UNKNOWN.equals(position) && !LeafPosition.BRACELET_DOMINANT.equals(position);
        }

        /**
         * Shows the negative button as a reset action with a white background and cacao text; it
         * is called only once the nap flag is true.
         */
        private void styleNegativeButton() {
            if (!hasView()) {
                return;
            }

            int textColor, bgColor, text;
            SleepInputView view = getView();
            bgColor = R.drawable.button_type_white;
            textColor = R.color.cacao;
            text = R.string.sleep_input_reset;

            view.setNegativeButtonVisible(true);
            view.setNegativeButtonBackground(bgColor);
            view.setNegativeButtonTextColor(textColor);
            view.setNegativeButtonText(text);
        }

        @Override
        public void onLeafPositionClick() {
            final String[] items = new String[positions.size()];
            for (int i = 0; i < positions.size(); i++) {
                items[i] = CacaoUtils.getPositionLabel(context, positions.get(i));
            }

            // Preselects the current position; UNKNOWN, or any value filtered out of positions,
            // falls back to the first item.
            int selected = positions.indexOf(leafPosition);
            selected = selected == -1 ? 0 : selected;

            getView().showSingleChoiceDialog(items, selected, this::onPositionPicked);
        }

        @Override
        public void onEndTimeClick() {
            // The range passed is: initial value end, lifted to the minimum if earlier; minimum
            // the later of truncateToDay(date) and start; upper bound the earlier of now and
            // sleepWindowStart(date) plus ten minutes. For example, with start 07:00 and an
            // earlier day boundary, an end of 06:30 opens at 07:00.
            final View content = LayoutInflater.from(context).inflate(R.layout.view_edit_sleep, null);

            final RangeTimePicker timePicker = (RangeTimePicker) content.findViewById(R.id.edit_sleep_picker);
            final DateTime now = DateTime.now();
            final DateTime nextMidnight = SleepDayAggregator.sleepWindowStart(date).plusMinutes(10);
            final DateTime truncatedToDay = SleepDayAggregator.truncateToDay(date);
            final DateTime minimum = truncatedToDay.isBefore(start) ? new DateTime(start) : truncatedToDay;

            timePicker.setRange(
                    (end.isBefore(minimum) ? minimum : end).toDate(),
                    minimum.toDate(),
                    (nextMidnight.isAfter(now) ? now : nextMidnight).toDate());

            getView().showViewDialog(R.string.fragment_sleep_dialog_end_time_title,
                    content,
                    (dialog, which) -> onEndTimePicked(timePicker, dialog, which));
        }

        @Override
        public void onNegativeClick() {
            // Records the current start–end span as awake and leaves at once without waiting for a
            // result.
            service.insertAwakePeriod(date, start, end);
            navigator.goBack();
        }

        @Override
        protected void onDestroy() {
            // Closes any open dialog while the view is still attached, before the base teardown.
            getView().dismissDialog();
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            // super.onLoad runs first so getView is usable; the times are shown synchronously and
            // the defaults arrive later.
            super.onLoad();
            showStartTime(start);
            showEndTime(end);

            loadDefaults();
        }

        @Override
        public void onPositiveClick() {

            // Saving is blocked only when a single non-time, non-ivy leaf still has UNKNOWN; in
            // every other case UNKNOWN is saved as is.
            if ((hasSingleLeaf && LeafPosition.UNKNOWN.equals(leafPosition) && leafNotTimeOrIvy)) {
                new AlertDialog.Builder(context)
                        .setMessage(R.string.sleep_input_position_unknown_message)
                        .setPositiveButton(R.string.alert_dialog_ok, this::retryPositionChooser)
                        .show();

            } else {
                SleepInputService.SleepInput sleepInput = SleepInputService.SleepInput.builder()
                        .start(start)
                        .end(end)
                        .position(leafPosition)
                        .build();

                // An existing nap for the date turns the save into an edit; otherwise a new entry
                // is added.
                Single<SleepInputService.SleepInput> saveObservable =
                        positionLoaded ? service.editSleep(date, sleepInput) : service.addSleep(date, sleepInput);

                saveObservable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSaved, this::onSaveError);
                // Fires as soon as the save is submitted, before its result is known.
                AnalyticsTracker.getInstance(context).trackEvent("sleep_correction_finished");
            }

        }

        @Override
        public void onStartTimeClick() {
            // The start range runs from previousEveningBoundary(date) to the earlier of now and
            // sleepWindowStart(date), without the ten extra minutes the end picker allows.
            final View content = LayoutInflater.from(context).inflate(R.layout.view_edit_sleep, null);

            final RangeTimePicker timePicker = (RangeTimePicker) content.findViewById(R.id.edit_sleep_picker);
            final DateTime now = DateTime.now();
            final DateTime nextMidnight = SleepDayAggregator.sleepWindowStart(date);
            final DateTime truncatedToDay = SleepDayAggregator.previousEveningBoundary(date);

            timePicker.setRange(
                    start.toDate(),
                    truncatedToDay.toDate(),
                    (nextMidnight.isAfter(now) ? now : nextMidnight).toDate());

            getView().showViewDialog(R.string.fragment_sleep_dialog_start_time_title,
                    content,
                    (dialog, which) -> onStartTimePicked(timePicker, dialog, which));
        }

    }

    /**
     * Corrects a record tied to a synced source. Support and default position are looked up by
     * source id, the save goes through saveLeafSleepInput, and analytics mark the correction
     * finished or unfinished.
     */
    public static class AfterSyncPresenter extends BasePresenter<SleepInputView> implements SleepInputView.SleepInputPresenter {

        private Context context;
        private DateTime date;
        /**
         * sourceId keys the support and position lookups and the save; its sleepInput supplies the
         * times and a possible DIDNT_WEAR position.
         */
        private SleepInputService.SleepInputWithSource source;
        private SleepInputNavigator navigator;
        private SleepInputService service;
        private DateTime start;
        private DateTime end;
        /**
         * Stays null until loadDefaultPosition delivers or the user picks a position.
         */
        private LeafPosition selectedPosition;
        /**
         * Set as soon as a save is submitted; onDestroy logs the unfinished event only while it is
         * still false.
         */
        private boolean saved;

        private List<LeafPosition> positions = new ArrayList<>();

        AfterSyncPresenter(
                final Context context,
                final DateTime date,
                final SleepInputService.SleepInputWithSource source,
                final SleepInputNavigator navigator,
                final SleepInputService service) {

            this.context = context;
            this.date = date;
            this.source = source;
            this.navigator = navigator;
            this.service = service;
            this.start = source.sleepInput().start();
            this.end = source.sleepInput().end();
            loadPositions();
        }

        private void clampEndToStart() {
            if (end.isBefore(start)) {
                end = new DateTime(start.getMillis());
                showEndTime(end);
            }
        }

        private void onSaveError(Throwable throwable) {
            if (throwable instanceof SleepInputService.SleepInputException) {
                getView().showToast(service.getErrorMessageRes(((SleepInputService.SleepInputException) throwable).errorCode()));
            } else {
                Timber.e(throwable, "Error while saving sleep after sync.");
            }
        }

        private void loadPositions() {
            positions = StreamSupport.stream(service.getLeafPositions())
                    .filter(this::isSelectablePosition)
                    .collect(Collectors.toList());
        }

        private void onEndTimePicked(RangeTimePicker timePicker, DialogInterface d, int which) {
            end = end.withMillis(timePicker.getCurrentDate().getTime());
            showEndTime(end);
        }

        private void onPositionPicked(DialogInterface d, int which) {
            int selected = ((AlertDialog) d).getListView().getCheckedItemPosition();
            showLeafPosition(positions.get(selected));
        }

        private void retryPositionChooser(DialogInterface dialog, int which) {
            onLeafPositionClick();
        }

        /**
         * Tracks completion only after the save succeeds.
         */
        private void onSaved(SleepInputService.SleepInput input) {
            navigator.goBack();
            AnalyticsTracker.getInstance(context).trackEvent("sleep_correction_finished");
        }

        /**
         * The flag is isSleepSupported(sourceId). When it is true, the row is shown, and a
         * DIDNT_WEAR input keeps that value, while any other input takes the stored position. When
         * it is false, the row is hidden and BRACELET is stored without updating the label.
         */
        private void onDefaultPositionLoaded(Pair<Boolean, LeafPosition> leafsAndPosition) {
            final boolean zeroOrOneLeaf = leafsAndPosition.first;
            final LeafPosition positionForDateOrDefault = leafsAndPosition.second;
            if (hasView()) {
                getView().setLeafPositionVisible(zeroOrOneLeaf);
            }
            if (zeroOrOneLeaf) {
                if (LeafPosition.DIDNT_WEAR.equals(source.sleepInput().position())) {
                    showLeafPosition(LeafPosition.DIDNT_WEAR);
                } else {
                    showLeafPosition(positionForDateOrDefault);
                }
            } else {
                selectedPosition = LeafPosition.BRACELET;
            }
        }

        private static void onDefaultPositionError(Throwable error) {
            Timber.e(error, "Error while loading default position");
        }

        private void onStartTimePicked(RangeTimePicker timePicker, DialogInterface d, int which) {
            start = start.withMillis(timePicker.getCurrentDate().getTime());
            showStartTime(start);
            clampEndToStart();
        }

        private void showEndTime(DateTime date) {
            if (!hasView()) {
                return;
            }

            final DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
            getView().setEndText(format.format(date.toDate()));
        }

        /**
         * Pairs the support flag with the stored position for the same source id and keeps only
         * the first pair.
         */
        private void loadDefaultPosition() {
            Observable.combineLatest(service.isSleepSupported(source.sourceId()),
                    service.getSleepPosition(source.sourceId()),
                    Pair::create)
                    .first()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDefaultPositionLoaded, AfterSyncPresenter::onDefaultPositionError);
        }

        private void showLeafPosition(LeafPosition value) {
            this.selectedPosition = value;
            if (hasView()) {
                getView().setLeafPositionText(CacaoUtils.getPositionLabel(this.context, this.selectedPosition));
            }
        }

        private void showStartTime(DateTime date) {
            if (!hasView()) {
                return;
            }

            final DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
            getView().setStartText(format.format(date.toDate()));
        }

        private boolean isSelectablePosition(LeafPosition position) {
            return !LeafPosition.UNKNOWN.equals(position) && !LeafPosition.BRACELET_DOMINANT.equals(position);
        }

        @Override
        public void onLeafPositionClick() {
            final String[] items = new String[positions.size()];
            for (int i = 0; i < positions.size(); i++) {
                items[i] = CacaoUtils.getPositionLabel(context, positions.get(i));
            }

            int selected = positions.indexOf(selectedPosition);
            selected = selected == -1 ? 0 : selected;

            getView().showSingleChoiceDialog(items, selected, this::onPositionPicked);
        }

        @Override
        public void onEndTimeClick() {
            final View content = LayoutInflater.from(context).inflate(R.layout.view_edit_sleep, null);

            final RangeTimePicker timePicker = (RangeTimePicker) content.findViewById(R.id.edit_sleep_picker);
            final DateTime now = DateTime.now();
            final DateTime nextMidnight = SleepDayAggregator.sleepWindowStart(date).plusMinutes(10);
            final DateTime truncatedToDay = SleepDayAggregator.truncateToDay(date);
            final DateTime minimum = truncatedToDay.isBefore(start) ? new DateTime(start) : truncatedToDay;

            timePicker.setRange(
                    (end.isBefore(minimum) ? minimum : end).toDate(),
                    minimum.toDate(),
                    (nextMidnight.isAfter(now) ? now : nextMidnight).toDate());

            getView().showViewDialog(R.string.fragment_sleep_dialog_end_time_title,
                    content,
                    (dialog, which) -> onEndTimePicked(timePicker, dialog, which));
        }

        @Override
        public void onNegativeClick() {
            service.insertAwakePeriod(date, start, end);
            navigator.goBack();
        }

        @Override
        protected void onDestroy() {
            // Counts the screen as abandoned when no save was submitted.
            if (!saved) {
                AnalyticsTracker.getInstance(context).trackEvent("sleep_correction_unfinished");
            }
            getView().dismissDialog();
            super.onDestroy();
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // Unlike add/edit, the negative button is always visible here, with its default
            // styling.
            getView().setNegativeButtonVisible(true);

            showStartTime(start);
            showEndTime(end);

            loadDefaultPosition();
        }

        @Override
        public void onPositiveClick() {
            // Here UNKNOWN blocks saving whatever the leaf count; the OK button reopens the
            // chooser.
            if (LeafPosition.UNKNOWN.equals(selectedPosition)) {
                new AlertDialog.Builder(context)
                        .setMessage(R.string.sleep_input_position_unknown_message)
                        .setPositiveButton(R.string.alert_dialog_ok, this::retryPositionChooser)
                        .show();
            } else {
                // Marked before the asynchronous save, so leaving during the save is not reported
                // as unfinished.
                saved = true;
                SleepInputService.SleepInput sleepInput = SleepInputService.SleepInput.builder()
                        .start(start)
                        .end(end)
                        .position(selectedPosition)
                        .build();

                service.saveLeafSleepInput(date, source.sourceId(), sleepInput)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onSaved, this::onSaveError);
            }

        }

        @Override
        public void onStartTimeClick() {
            final View content = LayoutInflater.from(context).inflate(R.layout.view_edit_sleep, null);

            final RangeTimePicker timePicker = (RangeTimePicker) content.findViewById(R.id.edit_sleep_picker);
            final DateTime now = DateTime.now();
            final DateTime nextMidnight = SleepDayAggregator.sleepWindowStart(date);
            final DateTime truncatedToDay = SleepDayAggregator.previousEveningBoundary(date);

            timePicker.setRange(
                    start.toDate(),
                    truncatedToDay.toDate(),
                    (nextMidnight.isAfter(now) ? now : nextMidnight).toDate());

            getView().showViewDialog(R.string.fragment_sleep_dialog_start_time_title,
                    content,
                    (dialog, which) -> onStartTimePicked(timePicker, dialog, which));
        }
    }

    /**
     * The root of view_sleep_input must be a SleepInputView, or the cast throws
     * ClassCastException.
     */
    private SleepInputView inflateSleepInputView(final Context context) {
        return (SleepInputView) View.inflate(context, R.layout.view_sleep_input, null);
    }

    private LogSleepView inflateLogSleepView(final Context context) {
        return (LogSleepView) View.inflate(context, R.layout.view_log_sleep, null);
    }

    /**
     * Called after a successful save or an awake-period insert to leave the screen.
     */
    public interface SleepInputNavigator {
        void goBack();
    }

    /**
     * Logs sleep with no position for a LocalDate. Each service call turns the date into a
     * DateTime using the current clock time, so the time of day is whatever it is at that call.
     */
    public static class LogSleepPresenter extends BasePresenter<LogSleepView> {

        private Context context;
        private LocalDate date;
        private SleepInputNavigator navigator;
        private SleepInputService service;
        private DateTime start;
        private DateTime end;

        LogSleepPresenter(
                final Context context,
                final LocalDate date,
                final SleepInputService.SleepInput sleepInput,
                final SleepInputNavigator navigator,
                final SleepInputService service) {

            this.context = context;
            this.date = date;
            this.navigator = navigator;
            this.service = service;
            this.start = sleepInput.start();
            this.end = sleepInput.end();
        }

        private void clampEndToStart() {
            if (end.isBefore(start)) {
                end = new DateTime(start.getMillis());
                showEndTime(end);
            }
        }

        private void onEndTimePicked(RangeTimePicker timePicker, DialogInterface d, int which) {
            end = end.withMillis(timePicker.getCurrentDate().getTime());
            showEndTime(end);
        }

        private void onSaved(SleepInputService.SleepInput input) {
            navigator.goBack();
        }

        private void onStartTimePicked(RangeTimePicker timePicker, DialogInterface d, int which) {
            start = start.withMillis(timePicker.getCurrentDate().getTime());
            showStartTime(start);
            clampEndToStart();
        }

        private void onSaveError(Throwable throwable) {
            if (throwable instanceof SleepInputService.SleepInputException) {
                final int errorCode = ((SleepInputService.SleepInputException) throwable).errorCode();
                getView().showToast(service.getErrorMessageRes(errorCode));
            } else {
                Timber.e(throwable, "Error while saving sleep after sync.");
            }
        }

        private void showEndTime(DateTime date) {
            if (!hasView()) {
                return;
            }

            final DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
            getView().setEndText(format.format(date.toDate()));
        }

        private void showStartTime(DateTime date) {
            if (!hasView()) {
                return;
            }

            final DateFormat format = android.text.format.DateFormat.getTimeFormat(context);
            getView().setStartText(format.format(date.toDate()));
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            // Drops seconds and milliseconds, then rounds minutes; for example, 22:47:35 becomes
            // 22:47 and then 22:50, and 22:44 becomes 22:40.
            this.start = roundToTenMinutes(start.withSecondOfMinute(0).withMillisOfSecond(0));
            this.end = roundToTenMinutes(end.withSecondOfMinute(0).withMillisOfSecond(0));

            showStartTime(start);
            showEndTime(end);
        }

        private DateTime roundToTenMinutes(final DateTime dateTime) {
            // Half rounds up: minute 45 gives 4.5, which rounds to 5 and then 50; minute 57 gives
            // 5.7, which rounds to 6 and then 60.
            final int roundedMinute = (int) (Math.round((double) dateTime.getMinuteOfHour() / 10) * 10);

            // Minute 60 is invalid, so 23:56 becomes 00:00 of the next day through plusHours(1).
            if (roundedMinute == 60) {
                return dateTime.plusHours(1).withMinuteOfHour(0);
            } else {
                return dateTime.withMinuteOfHour(roundedMinute);
            }
        }

        @Override
        protected void onDestroy() {
            getView().dismissDialog();
            super.onDestroy();
        }

        /**
         * Applies the same range rules as the add/edit end picker, with the LocalDate at the
         * current time as base and showDialog in place of showViewDialog.
         */
        public void showEndPicker() {
            final View content = LayoutInflater.from(context).inflate(R.layout.view_edit_sleep, null);

            final RangeTimePicker timePicker = (RangeTimePicker) content.findViewById(R.id.edit_sleep_picker);
            final DateTime now = DateTime.now();
            final DateTime nextMidnight = SleepDayAggregator.sleepWindowStart(date.toDateTimeAtCurrentTime()).plusMinutes(10);
            final DateTime truncatedToDay = SleepDayAggregator.truncateToDay(date.toDateTimeAtCurrentTime());
            final DateTime minimum = truncatedToDay.isBefore(start) ? start : truncatedToDay;

            timePicker.setRange(
                    (end.isBefore(minimum) ? minimum : end).toDate(),
                    minimum.toDate(),
                    (nextMidnight.isAfter(now) ? now : nextMidnight).toDate());

            getView().showDialog(R.string.fragment_sleep_dialog_end_time_title,
                    content,
                    (dialog, which) -> onEndTimePicked(timePicker, dialog, which));
        }

        /**
         * Inserts the span as an awake period and leaves immediately, like onNegativeClick in the
         * other presenters.
         */
        public void save() {
            service.insertAwakePeriod(date.toDateTimeAtCurrentTime(), start, end);
            navigator.goBack();
        }

        /**
         * Adds sleep with a null position; on success it goes back, and a service error code
         * becomes a toast.
         */
        public void confirm() {
            final SleepInputService.SleepInput sleepInput = SleepInputService.SleepInput.builder()
                    .start(start)
                    .end(end)
                    .position(null)
                    .build();

            service.addSleep(date.toDateTimeAtCurrentTime(), sleepInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onSaved, this::onSaveError);
        }

        /**
         * The start range runs from previousEveningBoundary to the earlier of now and
         * sleepWindowStart, both computed from the date at the current time.
         */
        public void showStartPicker() {
            final View content = LayoutInflater.from(context).inflate(R.layout.view_edit_sleep, null);

            final RangeTimePicker timePicker = (RangeTimePicker) content.findViewById(R.id.edit_sleep_picker);
            final DateTime now = DateTime.now();
            final DateTime nextMidnight = SleepDayAggregator.sleepWindowStart(date.toDateTimeAtCurrentTime());
            final DateTime truncatedToDay = SleepDayAggregator.previousEveningBoundary(date.toDateTimeAtCurrentTime());

            timePicker.setRange(
                    start.toDate(),
                    truncatedToDay.toDate(),
                    (nextMidnight.isAfter(now) ? now : nextMidnight).toDate());

            getView().showDialog(R.string.fragment_sleep_dialog_start_time_title,
                    content,
                    (dialog, which) -> onStartTimePicked(timePicker, dialog, which));
        }

    }
}
