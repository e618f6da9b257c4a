/*
 * Builds a screen, keyed by one day, where the user picks a custom activity type and a start and
 * end time and then stores a new user activity for that day. component() wires a module whose
 * provider pairs a presenter created for the screen's date with a freshly inflated view. On load
 * the presenter computes default times and subscribes to the locale, all activity types and the
 * day's existing activities. It keeps the filtered types and their localized names in lists that
 * share one selection index. Saving first checks the new times against the loaded day activities;
 * on a clash a dialog can snap the times into a free slot, otherwise the activity is written, the
 * day's score refreshed and the screen popped.
 */
package com.fenrolor.cacao.activity.screen;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.activity.ui.AddEditActivityView;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.model.CustomActivity;
import com.fenrolor.cacao.model.CustomActivityI18N;
import com.fenrolor.cacao.model.UserCustomActivity;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.util.Preconditions;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;
import com.google.common.annotations.VisibleForTesting;

import app.di.ScreenComponentFactory;
import app.dispatch.MainThreadDispatchers;
import app.daysummary.ExcludeCustomActivity;
import app.state.State;
import app.state.StateStore;

import flow.Flow;

import rx.android.schedulers.AndroidSchedulers;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import logging.Logger2;

import com.squareup.otto.Subscribe;

import events.SyncErrorEvent;
import events.SyncFinishedEvent;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Screen for adding a new {@link UserCustomActivity}.
 */
@AutoValue
public abstract class AddActivityScreen implements Serializable {

    /**
     * The generated subclass throws NullPointerException for a null date, so every screen carries
     * a day.
     */
    public static AddActivityScreen create(LocalDate date) {
        return new AutoValue_AddActivityScreen(date);
    }

    public abstract LocalDate date();

    /**
     * A new module is built on each call; because it is an inner class, its providers read this
     * screen instance's date.
     */
    public ScreenComponent component(ScreenComponentFactory componentFactory) {
        AddActivityModule module = new AddActivityModule();
        return componentFactory.createAddActivityComponent(module);
    }

    /**
     * Not static on purpose: provideMvp reaches the enclosing screen through
     * AddActivityScreen.this to pass its date to the presenter factory.
     */
    public class AddActivityModule {

        public Link<AddActivityPresenter, AddEditActivityView> provideMvp(PresenterFactory presenterFactory, AddEditActivityView view) {
            return Link.create(presenterFactory.createPresenter(AddActivityScreen.this.date()), view);
        }

        public AddEditActivityView provideView(Context context) {
            // Inflated without a parent; whoever receives the view is responsible for attaching
            // it.
            return (AddEditActivityView) View.inflate(context, R.layout.view_add_edit_activity, null);
        }
    }

    public interface ScreenComponent {

        Link<AddActivityPresenter, AddEditActivityView> mvp();
    }

    /**
     * Holds the user's choices across several dialogs and keeps them in sync with the view; all
     * callbacks and data updates run on the main thread.
     */
    public static class AddActivityPresenter extends BasePresenter<AddEditActivityView> {

        /**
         * Stay null until the user confirms a picker or save() falls back to the defaults, so null
         * means not chosen yet.
         */
        protected DateTime startTime;
        protected DateTime endTime;
        /**
         * Filled by computeDefaultTimes() in onLoad(); the pickers and save() read them, so they
         * must not run before onLoad().
         */
        private DateTime defaultStartTime;
        private DateTime defaultEndTime;
        /**
         * Most recently shown dialog, dismissed in onDestroy() so it does not outlive the screen.
         */
        private AlertDialog dialog;
        /**
         * Index into both customActivities and activityNames; -1 means no activity has been
         * confirmed and save() refuses to proceed.
         */
        protected int selectedActivityIndex = -1;
        /**
         * Row highlighted in the open picker; it only becomes the selection when the positive
         * button is pressed.
         */
        protected int pendingActivityIndex = -1;
        /**
         * Labels shown in the picker, in the same order as customActivities so one index addresses
         * both.
         */
        protected String[] activityNames = new String[0];
        private boolean registeredForEvents = false;
        /**
         * Holds the load subscription so onDestroy() can cancel it.
         */
        protected CompositeSubscription subscriptions;
        protected StateStore dataSource;
        protected LocalDate date;
        protected List<CustomActivity> customActivities;
        /**
         * Existing activities of the screen's day; checkOverlap() and adjustToFreeSlot() compare
         * against this list.
         */
        private List<UserCustomActivity> userActivities;
        protected UserCustomActivityRepository userActivityRepository;
        protected CustomActivityRepository customActivityRepository;
        protected Context context;
        protected UserRepository userRepository;
        protected WellnessRepository wellnessRepository;

        public AddActivityPresenter(LocalDate date, Context context, StateStore dataSource, UserCustomActivityRepository userActivityRepository,
                                    CustomActivityRepository customActivityRepository, UserRepository userRepository, WellnessRepository wellnessRepository) {
            this.context = context;
            this.dataSource = dataSource;
            this.userActivityRepository = userActivityRepository;
            this.customActivityRepository = customActivityRepository;
            this.date = date;
            this.userRepository = userRepository;
            this.wellnessRepository = wellnessRepository;
            customActivities = new ArrayList<>();
            userActivities = new ArrayList<>();
            subscriptions = new CompositeSubscription();
        }

        /**
         * Less than a minute apart in either direction counts as equal; for example 10:00:00 and
         * 10:00:59 match, so gaps shorter than a minute are never recorded as free slots.
         */
        private boolean isSameMinute(DateTime first, DateTime second) {
            return Math.abs(first.getMillis() - second.getMillis()) < DateTimeConstants.MILLIS_PER_MINUTE;
        }

        private List<CustomActivity> filterAvailable(List<CustomActivity> customActivities) {

            // Remote config entries; each names an activity type and a time window during which it
            // is hidden.
            List<ExcludeCustomActivity> excludeCustomActivities = RemoteConfig.getInstance().getExcludedCustomActivityTypes();

            // Keeps only types that no config entry hides at the current time of day on this
            // screen's date.
            return StreamSupport.stream(customActivities)
                    .filter(customActivity -> isNotScheduled(excludeCustomActivities, customActivity))
                    .collect(Collectors.toList());
        }

        private boolean hasScheduledOverlap(CustomActivity customActivity, List<ExcludeCustomActivity> excludeCustomActivities) {
            return StreamSupport.stream(excludeCustomActivities).anyMatch(
                    excludeCustomActivity -> matchesScheduleEntry(customActivity, excludeCustomActivity));
        }

        /**
         * Snaps the candidate into a free slot and shows the new times; the activity is not saved
         * here, so the user must press save again. The date is passed at the current time, but
         * adjustToFreeSlot only uses its day.
         */
        private void applyAdjustedTimes(UserCustomActivity userCustomActivity, DialogInterface dialogInterface, int which) {

            final UserCustomActivity userCustomActivity1 =
                    adjustToFreeSlot(userCustomActivity, userActivities, date.toDateTimeAtCurrentTime());

            // Copies the adjusted times back into the fields that save() reads.
            startTime = new DateTime(userCustomActivity1.getStartDate());
            endTime = new DateTime(userCustomActivity1.getEndDate());

            getView().setStartTimeText(
                    DateTimeUtils.formatDateTime(context, startTime.getMillis()));
            getView().setEndTimeText(
                    DateTimeUtils.formatDateTime(context, endTime.getMillis()));

            dialogInterface.dismiss();
        }

        /**
         * Takes a raw List, so the typed list from filterAvailable passes straight through.
         */
        private boolean isNotScheduled(List excludeCustomActivities, CustomActivity customActivity) {
            return !hasScheduledOverlap(customActivity, excludeCustomActivities);
        }

        private boolean matchesScheduleEntry(CustomActivity customActivity, ExcludeCustomActivity excludeCustomActivity) {
            return isCurrentlyScheduled(customActivity, excludeCustomActivity);
        }

        private static CustomActivityI18N localizationOf(String locale, CustomActivity activity) {
            return activity.getLocalization(locale);
        }

        /**
         * Combiner for combineLatest, so it runs again whenever any of the three sources emits.
         * The lists are sorted in place. customActivities and activityNames are replaced together
         * so indexes stay aligned. It returns false when no type survives filtering, which makes
         * onLoadComplete show an error.
         */
        private Boolean onDataLoaded(String locale, List customActivities, List userActivityDetails) {
            // Sorted by CustomActivity's natural ordering, which therefore also fixes the order of
            // the picker rows.
            Collections.sort(customActivities);
            final List<CustomActivity> available = filterAvailable(customActivities);
            this.customActivities = available;

            final List<String> collect = StreamSupport.stream(available)
                    .map(customActivity -> localizationOf(locale, customActivity))
                    .map(CustomActivityI18N::getName)
                    .collect(Collectors.toList());

            activityNames = collect.toArray(new String[collect.size()]);

            // adjustToFreeSlot treats neighbours in this list as consecutive in time, so it relies
            // on this ordering.
            Collections.sort(userActivityDetails);
            userActivities = userActivityDetails;
            return !available.isEmpty();
        }

        private static void logLoadError(Throwable error) {
            Logger2.error(error, "Error while loading UserCustomActivities and CustomActivities.");
        }

        /**
         * Only remembers the tapped row; nothing changes on screen until the positive button is
         * pressed.
         */
        private void onActivityPicked(DialogInterface dialog, int which) {
            pendingActivityIndex = which;
        }

        /**
         * With no names there is nothing to select, so the dialog just closes. If no row was
         * tapped while nothing was selected, pending stays -1 and falls back to row 0, which
         * matches the row showActivityPicker pre-checks.
         */
        private void onActivityConfirmed(DialogInterface dialog, int which) {
            if (activityNames.length == 0) {
                dialog.dismiss();
                return;
            }
            selectedActivityIndex = pendingActivityIndex;
            if (selectedActivityIndex == -1) {
                selectedActivityIndex = 0;
            }
            getView().setActivityText(activityNames[selectedActivityIndex]);
            dialog.dismiss();
        }

        /**
         * clearFocus() makes the picker commit any value typed into its fields before hour and
         * minute are read. The day of endTime is kept and seconds and millis are zeroed. The end
         * is not compared with the start here; save() rejects a start after the end.
         */
        private void onEndTimeSet(TimePicker timePicker, DialogInterface dialog, int which) {
            timePicker.clearFocus();
            final DateTime newEndTime = endTime.withTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0, 0);
            getView().setEndTimeText(DateTimeUtils.formatDateTime(context, newEndTime.getMillis()));
            endTime = newEndTime;
            dialog.dismiss();
        }

        /**
         * Keeps the day of startTime and swaps in the picked hour and minute. If the new start
         * lies after the current end, or after the default end when none was picked, the end is
         * moved forward.
         */
        private void onStartTimeSet(TimePicker timePicker, DialogInterface dialog, int which) {
            timePicker.clearFocus();
            final DateTime newStartTime = startTime.withTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0, 0);
            getView().setStartTimeText(DateTimeUtils.formatDateTime(context, newStartTime.getMillis()));
            startTime = newStartTime;

            DateTime currentEndTime = endTime;
            if (currentEndTime == null) {
                currentEndTime = defaultEndTime;
            }
            if (startTime.isAfter(currentEndTime)) {
                // The end becomes 30 minutes after the start, e.g. start 14:50 gives end 15:20.
                endTime = startTime.plusMinutes(30);
                // From 23:30 on, plus 30 minutes would cross midnight (23:45 would become 00:15
                // next day), so the end is clamped to 23:59 on the same day.
                if (startTime.getHourOfDay() == 23 && startTime.getMinuteOfHour() >= 30) {
                    endTime = startTime.withTime(23, 59, 0, 0);
                }
                getView().setEndTimeText(DateTimeUtils.formatDateTime(context, endTime.getMillis()));

            }
            dialog.dismiss();
        }

        /**
         * Leaving the screen is the only response to dismissing the no-network dialog.
         */
        private void onNetworkErrorDismissed(DialogInterface dialog, int which) {
            onUpPressed();
        }

        /**
         * True when the type ids match and the current clock time, taken on this screen's date,
         * lies strictly inside the entry's from/to window; for example an entry from 08:00 to
         * 12:00 hides the type when the screen opens at 10:00 but not at exactly 12:00.
         */
        private boolean isCurrentlyScheduled(CustomActivity activity, ExcludeCustomActivity excludeActivity) {
            return activity.getServerId().equals(excludeActivity.customActivityTypeId()) &&
                    excludeActivity.from().isBefore(date.toLocalDateTime(LocalTime.now())) &&
                    excludeActivity.to().isAfter(date.toLocalDateTime(LocalTime.now()));
        }

        /**
         * Analytics parameters carrying the activity type; null activity gives a null bundle.
         */
        private Bundle activityBundle(CustomActivity activity) {
            if (activity == null) {
                return null;
            }
            Bundle bundle = new Bundle();
            bundle.putString("type", activity.getType());
            return bundle;
        }

        /**
         * The flag keeps repeated startSync() calls from registering this presenter with the
         * dispatcher more than once.
         */
        private void registerEventBus() {
            if (!registeredForEvents) {
                MainThreadDispatchers.mainSecondary.register(this);
                registeredForEvents = true;
            }
        }

        /**
         * Example: opened at 14:37 gives end 14:30 and start 14:00. Opened at 00:17 gives end
         * 00:10; end minus 30 minutes would fall on the previous day, so the start is clamped to
         * 00:00.
         */
        private void computeDefaultTimes() {
            //Default end time is the current time of day, rounded down to ten minutes
            DateTime nowOfDay = DateTime.now();
            // Integer division floors the minute to a multiple of ten, e.g. 37 becomes 30.
            int nowOfHour = nowOfDay.getMinuteOfHour() / 10 * 10;
            // The screen's date at the current time of day, with the floored minute;
            // roundFloorCopy on the minute field drops seconds and millis.
            defaultEndTime = date.toDateTimeAtCurrentTime()
                    .withMinuteOfHour(nowOfHour).minuteOfDay().roundFloorCopy();

            //Default start time is set to END TIME -30mins, but not before day start
            defaultStartTime = defaultEndTime.minusMinutes(30);
            if (defaultStartTime.isBefore(date.toDateTimeAtStartOfDay())) {
                defaultStartTime = defaultEndTime.withTimeAtStartOfDay();
            }
        }

        /**
         * Loads the picker with the given time, follows the system 12/24-hour setting and returns
         * the already shown dialog; the negative button only closes it.
         */
        private AlertDialog createTimePickerDialog(TimePicker timePicker, DateTime time, int title,
                                                   DialogInterface.OnClickListener onClickListener) {
            timePicker.setIs24HourView(DateFormat.is24HourFormat(context));
            timePicker.setCurrentHour(time.getHourOfDay());
            timePicker.setCurrentMinute(time.getMinuteOfHour());

            return new AlertDialog
                    .Builder(context).setTitle(title)
                    .setPositiveButton(R.string.button_ok, onClickListener)
                    .setNegativeButton(R.string.button_cancel, null)
                    .setView(timePicker)
                    .show();
        }

        private void unregisterEventBus() {
            if (registeredForEvents) {
                MainThreadDispatchers.mainSecondary.unregister(this);
            }
        }

        /**
         * Snap the given {@link UserCustomActivity} object to a free spot in the Day.
         * <p>
         * Free slots shorter than a third of the activity's length are skipped. The activity is placed into the first
         * remaining slot that contains its start or end time, shortened to the slot if it does not fit. Otherwise it
         * is placed into the slot closest to its original time.
         *
         * <p>
         * If the day has no free slot the activity is left untouched and the user is notified via a toast.
         *
         * @param userCustomActivity UserCustomActivity object we wish to insert.
         * @param otherActivities    Activities of the day for which we are doing the snap.
         * @param currentDate        Day on which the activity is placed.
         * @return UserCustomActivity object we got as a input object, but may be now snapped.
         */

        @VisibleForTesting
        public UserCustomActivity adjustToFreeSlot(UserCustomActivity userCustomActivity, List<UserCustomActivity> otherActivities, DateTime currentDate) {

            // Free slots keyed by their start; LinkedHashMap keeps insertion order, so a slot's
            // position here matches its position in insertionDistances and in the key/value lists
            // built later.
            Map<DateTime, DateTime> freeTimes = new LinkedHashMap<>();
            // One entry per slot in map order: "continue" for slots too short to use, otherwise a
            // distance in millis followed by T (place at the slot's end) or F (place at the slot's
            // start).
            List<String> insertionDistances = new ArrayList<>();

            // Calculate free times
            for (int i = 0; i < otherActivities.size(); i++) {
                final UserCustomActivity userActivityToCheck = otherActivities.get(i);

                // The first activity contributes the gap from midnight to its start and, when it
                // is the only activity, also the gap from its end to the next midnight; the
                // else-if guard keeps a single activity out of the last-activity branch.
                if (i == 0) {
                    // First Activity
                    // Check free times in first day (before first activity or after last activity)
                    final DateTime startOfDay = currentDate.withTimeAtStartOfDay();
                    final DateTime startOfFirstActivity = new DateTime(userActivityToCheck.getStartDate());

                    // Gaps under a minute are ignored, so an activity starting at midnight adds no
                    // leading slot.
                    if (!isSameMinute(startOfDay, startOfFirstActivity)) {
                        freeTimes.put(startOfDay, startOfFirstActivity);
                    }

                    if (otherActivities.size() == 1) {
                        final DateTime endOfLastActivity = new DateTime(userActivityToCheck.getEndDate());
                        // The day's end is the next midnight, so the trailing slot runs up to but
                        // not past the day boundary.
                        final DateTime endOfDay = currentDate.plusDays(1).withTimeAtStartOfDay();  // start of next day
                        if (!isSameMinute(endOfLastActivity, endOfDay)) {
                            freeTimes.put(endOfLastActivity, endOfDay);
                        }
                    }
                } else if (i == otherActivities.size() - 1 && otherActivities.size() != 1) {
                    // Last Activity
                    // Check free times before last activity and after last activity
                    final UserCustomActivity previousActivity = otherActivities.get(i - 1);
                    // With two or more activities, the last one contributes the gap after its
                    // predecessor and the gap from its own end to the next midnight.
                    final DateTime endOfPrevious = new DateTime(previousActivity.getEndDate());
                    final DateTime startOfLastActivity = new DateTime(userActivityToCheck.getStartDate());

                    if (!isSameMinute(endOfPrevious, startOfLastActivity)) {
                        freeTimes.put(endOfPrevious, startOfLastActivity);
                    }

                    final DateTime endOfLastActivity = new DateTime(userActivityToCheck.getEndDate());
                    final DateTime endOfDay = currentDate.plusDays(1).withTimeAtStartOfDay();  // start of next day

                    if (!isSameMinute(endOfLastActivity, endOfDay)) {
                        freeTimes.put(endOfLastActivity, endOfDay);
                    }
                } else {
                    // Check free time before this activity (and after previous)
                    final UserCustomActivity previousActivity = otherActivities.get(i - 1);
                    // Middle activities add only the gap before them; the gap after them is added
                    // when the loop reaches the next activity.
                    final DateTime endOfPrevious = new DateTime(previousActivity.getEndDate());
                    final DateTime startOfThis = new DateTime(userActivityToCheck.getStartDate());

                    if (!isSameMinute(endOfPrevious, startOfThis)) {
                        freeTimes.put(endOfPrevious, startOfThis);
                    }
                }
            }

            // Cant add this entry
            if (freeTimes.isEmpty()) {
                // Also reached when the day has no other activities, because slots are only
                // derived from existing ones; the activity is returned unchanged.
                Toast.makeText(context, R.string.cannot_add_activity, Toast.LENGTH_SHORT).show();
                return userCustomActivity;
            }

            // Place into first possible freetime
            final Long length = Math.abs(userCustomActivity.getStartDate().getTime() - userCustomActivity.getEndDate().getTime());
            // The first slot in day order that contains the activity's start or end wins. Slots
            // shorter than a third of the activity's length are skipped; for example, a 90-minute
            // activity ignores gaps under 30 minutes.
            for (Map.Entry<DateTime, DateTime> freeTimeEntry : freeTimes.entrySet()) {
                final DateTime freeTimeStart = freeTimeEntry.getKey();
                final DateTime freeTimeEnd = freeTimeEntry.getValue();
                final Long freeTimeLength = Math.abs(freeTimeStart.getMillis() - freeTimeEnd.getMillis());

                // Integer division on the length in millis.
                if (freeTimeLength < length / 3) {
                    insertionDistances.add("continue");
                    continue;
                }

                // Both bounds are inclusive, so an activity starting exactly when a slot ends
                // still counts as inside it.
                final boolean partialOverlapStart = userCustomActivity.getStartDate().getTime() >= freeTimeStart.getMillis() && userCustomActivity.getStartDate().getTime() <= freeTimeEnd.getMillis();
                final boolean partialOverlapEnd = userCustomActivity.getEndDate().getTime() >= freeTimeStart.getMillis() && userCustomActivity.getEndDate().getTime() <= freeTimeEnd.getMillis();


                if (partialOverlapStart || partialOverlapEnd) {

                    DateTime newStart, newEnd;

                    // A slot no longer than the activity is filled completely.
                    if (length >= freeTimeLength) {
                        newStart = new DateTime(freeTimeStart);
                        newEnd = new DateTime(freeTimeEnd);
                    } else {
                        // If the start lies inside, the activity keeps its length and is moved to
                        // end at the slot's end: slot 10:00–12:00 with activity 11:30–12:30 gives
                        // 11:00–12:00. Otherwise only the end lies inside, and the activity starts
                        // at the slot's start.
                        if (partialOverlapStart) {
                            newStart = freeTimeEnd.minus(length);
                            newEnd = new DateTime(freeTimeEnd);
                        } else {
                            newStart = new DateTime(freeTimeStart);
                            newEnd = freeTimeStart.plus(length);
                        }
                    }
                    // The passed object itself is changed and returned.
                    userCustomActivity.setStartDate(newStart.toDate());
                    userCustomActivity.setEndDate(newEnd.toDate());
                    return userCustomActivity;
                } else {
                    // If the slot ends before the activity does, the slot lies earlier and the
                    // distance is taken between the two ends (T). Otherwise the slot lies later
                    // and the distance is taken between the two starts (F).
                    if (freeTimeEnd.getMillis() < userCustomActivity.getEndDate().getTime()) {
                        // Free time ends before the activity ends: distance between the ends
                        insertionDistances.add(Math.abs(freeTimeEnd.getMillis() - userCustomActivity.getEndDate().getTime()) + "T");

                    } else {
                        // Free time starts after the activity: distance between the starts
                        insertionDistances.add(Math.abs(freeTimeStart.getMillis() - userCustomActivity.getStartDate().getTime()) + "F");
                    }
                }
            }


            /**
             * Algorithm to choose activity placement in case no free slot contains the activity's start or end.
             * We determine this by finding the shortest distance to a free slot. This is done by examining if the free slot
             * is before or after the occupied one we have tried to place our activity. We always choose the shortest distance
             * so we don't place the activity far from our desired place.
             */
            int positionToPlace = 0;
            // Counts every entry, including skipped ones, so positionToPlace stays aligned with
            // the map positions.
            int index = 0;
            // Stays null if every slot was too short; positionToPlace then stays 0 and placeToEnd
            // false, so the first slot is used from its start.
            Long distanceToPlace = null;
            boolean placeToEnd = false;

            for (String distance : insertionDistances) {
                if (!distance.equals("continue")) {
                    if (distanceToPlace == null) {
                        // Drops the trailing T/F letter before parsing the millis.
                        distanceToPlace = Long.parseLong(distance.substring(0, distance.length() - 1));
                        placeToEnd = distance.charAt(distance.length() - 1) == 'T';

                        positionToPlace = index;
                    } else {
                        Long currentDistance = Long.parseLong(distance.substring(0, distance.length() - 1));

                        // Strictly smaller only, so on a tie the earlier slot in day order is
                        // kept.
                        if (currentDistance < distanceToPlace) {
                            placeToEnd = distance.charAt(distance.length() - 1) == 'T';
                            positionToPlace = index;
                            distanceToPlace = currentDistance;
                        }
                    }
                }
                index++;
            }


            // Place into free time that has the least distance to activity
            DateTime freeTimeStart = new ArrayList<>(freeTimes.keySet()).get(positionToPlace);
            // Keys and values come out in the same insertion order, so both lists describe the
            // same slot at this index.
            DateTime freeTimeEnd = new ArrayList<>(freeTimes.values()).get(positionToPlace);

            final Long freeTimeLength = Math.abs(freeTimeStart.getMillis() - freeTimeEnd.getMillis());

            // The activity is shortened to the slot when it does not fit.
            final Long wishedLength = length > freeTimeLength ? freeTimeLength : length;

            // T keeps the activity against the slot's end: a 30-minute activity at 10:00–10:30
            // nearest to a 08:00–09:00 slot becomes 08:30–09:00. F puts it at the slot's start
            // instead.
            if (placeToEnd) {
                final DateTime newStart = new DateTime(Math.abs(freeTimeEnd.toDate().getTime() - wishedLength));
                userCustomActivity.setStartDate(newStart.toDate());
                userCustomActivity.setEndDate(freeTimeEnd.toDate());
            } else {
                final DateTime newEnd = new DateTime(Math.abs(freeTimeStart.toDate().getTime() + wishedLength));
                userCustomActivity.setStartDate(freeTimeStart.toDate());
                userCustomActivity.setEndDate(newEnd.toDate());
            }

            return userCustomActivity;
        }


        /**
         * Check for overlapping {@link UserCustomActivity} objects.
         *
         * @param userCustomActivity UserCustomActivity to check
         * @return true if overlap is detected
         */
        protected boolean checkOverlap(UserCustomActivity userCustomActivity) {
            // Compares only against the loaded day activities and skips any with the same id, so
            // an edited activity is not compared with itself.
            long checkedStart = userCustomActivity.getStartDate().getTime();
            long checkedEndDate = userCustomActivity.getEndDate().getTime();
            boolean overlap = false;

            for (UserCustomActivity userActivity : userActivities) {
                if (userActivity.getId().equals(userCustomActivity.getId())) {
                    continue;
                }
                long startDate = userActivity.getStartDate().getTime();
                long endDate = userActivity.getEndDate().getTime();
                // Open bounds mean touching is allowed: existing 10:00–11:00 and new 11:00–12:00
                // do not overlap. The last clause catches a new activity that covers an existing
                // one, including identical times.
                overlap = (checkedStart > startDate && checkedStart < endDate) || (checkedEndDate > startDate && checkedEndDate < endDate) || (checkedStart <= startDate && checkedEndDate >= endDate);
                if (overlap) {
                    break;
                }
            }
            // The dialog's positive button only adjusts the times; save() is not called again, and
            // the negative button leaves everything unchanged.
            if (overlap) {
                dialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.warning_tittle)
                        .setMessage(R.string.activities_overlap_dialog_message)
                        .setPositiveButton(R.string.adjust_start_end, (dialogInterface, i) -> applyAdjustedTimes(userCustomActivity, dialogInterface, i))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
            return overlap;
        }

        protected Subscription loadActivities() {
            // Existing activities from the screen's date up to the next day.
            final Observable<List<UserCustomActivity>> userActivities =
                    userActivityRepository.query(UserCustomActivityRepository.inRange(date, date.plusDays(1)));
            final Observable<List<CustomActivity>> activities =
                    customActivityRepository.queryWithLocalizations(CustomActivityRepository.all());

            // combineLatest waits until the locale, the types and the day activities have each
            // emitted once, then recombines on every later emission; each source is moved to the
            // main thread, so onDataLoaded changes presenter state only there.
            return Observable.combineLatest(dataSource.select(State::getLocale).observeOn(AndroidSchedulers.mainThread()),
                    activities.observeOn(AndroidSchedulers.mainThread()), userActivities.observeOn(AndroidSchedulers.mainThread()),
                    this::onDataLoaded)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLoadComplete, AddActivityPresenter::logLoadError);
        }

        /**
         * Resets the pending row to the current selection, so cancelling and reopening shows the
         * confirmed choice. When nothing is selected and types exist, row 0 is pre-checked to
         * match the fallback in onActivityConfirmed; with no types the checked item stays -1.
         */
        public void showActivityPicker() {
            pendingActivityIndex = selectedActivityIndex;
            int checkedItem = selectedActivityIndex;
            if (selectedActivityIndex == -1 && !customActivities.isEmpty()) {
                checkedItem = 0;
            }

            dialog = new AlertDialog
                    .Builder(context)
                    .setTitle(R.string.select_activity_title)
                    .setSingleChoiceItems(activityNames, checkedItem, this::onActivityPicked)
                    .setPositiveButton(R.string.button_select, this::onActivityConfirmed)
                    .setNegativeButton(R.string.picker_cancel, null)
                    .setOnCancelListener(null)
                    .show();
        }

        /**
         * Falls back to the default end, so the picker always opens on a concrete time; the
         * listener captures this picker so onEndTimeSet reads the same instance.
         */
        public void showEndTimePicker() {
            if (endTime == null) {
                endTime = defaultEndTime;
            }

            final TimePicker timePicker = new TimePicker(context, null, 2);
            DialogInterface.OnClickListener onClickListener = (dialog, which) -> onEndTimeSet(timePicker, dialog, which);
            dialog = createTimePickerDialog(timePicker, endTime, R.string.end_time, onClickListener);
        }

        /**
         * Success needs no action. On failure the error dialog is skipped if a confirm dialog or
         * the progress indicator is already showing, so repeated emissions do not stack dialogs.
         */
        protected void onLoadComplete(boolean success) {
            if (!success) {
                AddEditActivityView view = getView();
                String title = context.getString(R.string.dialog_oops_tittle);
                String message = context.getString(R.string.error_loading_user_activities);
                if (!view.isConfirmDialogShowing() && !view.isProgressShowing()) {
                    view.showConfirmDialog(title, message);
                }
            }
        }

        /**
         * The defaults make the times non-null before they are checked. Equal start and end pass,
         * because isAfter is strict.
         */
        public void save() {
            if (startTime == null) {
                startTime = defaultStartTime;
            }
            if (endTime == null) {
                endTime = defaultEndTime;
            }

            if (selectedActivityIndex == -1) {
                Toast.makeText(context, R.string.select_activity, Toast.LENGTH_SHORT).show();
            } else if (startTime.isAfter(endTime)) {
                Toast.makeText(context, R.string.activity_time_error, Toast.LENGTH_SHORT).show();
            } else {
                UserCustomActivity userCustomActivity = new UserCustomActivity();
                userCustomActivity.setStartDate(startTime.toDate());
                userCustomActivity.setEndDate(endTime.toDate());
                // The selection index refers to the filtered, sorted list built in onDataLoaded.
                final CustomActivity customActivity = customActivities.get(selectedActivityIndex);
                userCustomActivity.setCustomActivity(customActivity);

                // On overlap nothing is written; the user resolves the clash through the dialog
                // and saves again.
                if (!checkOverlap(userCustomActivity)) {
                    saveActivity(userCustomActivity);
                }
            }
        }

        public void showStartTimePicker() {
            if (startTime == null) {
                startTime = defaultStartTime;
            }

            final TimePicker timePicker = new TimePicker(context, null, 2);
            DialogInterface.OnClickListener onClickListener = (dialog, which) -> onStartTimeSet(timePicker, dialog, which);
            dialog = createTimePickerDialog(timePicker, startTime, R.string.start_time, onClickListener);
        }

        /**
         * An activity with an id is updated; one without an id is inserted marked as pending
         * upload. The score is refreshed for the day of the start date, and the screen is popped
         * afterwards.
         */
        protected void saveActivity(UserCustomActivity userCustomActivity) {
            long ownerUserId = userRepository.getLoggedInUserId();
            CustomActivity customActivity = userCustomActivity.getCustomActivity();
            Long customActivityId = customActivity.getId();

            if (userCustomActivity.getId() != null) {
                userActivityRepository.update(userCustomActivity, ownerUserId, customActivityId);
                AnalyticsTracker.getInstance(context).trackEvent("activity_edit_custom", activityBundle(customActivity));
            } else {
                userActivityRepository.insert(userCustomActivity, CacaoContract.SyncStatus.PENDING_UPLOAD, ownerUserId, customActivityId);
                AnalyticsTracker.getInstance(context).trackEvent("activity_add_custom", activityBundle(customActivity));
            }
            wellnessRepository.refreshActivityScore(LocalDate.fromDateFields(userCustomActivity.getStartDate()));
            Flow.get(context).goBack();
        }

        /**
         * Unregistering and clearing the subscriptions stop later events and emissions from
         * reaching a view that is going away; dismissing the dialog keeps it from outliving the
         * screen.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();
            unregisterEventBus();
            subscriptions.clear();

            if (dialog != null) {
                dialog.dismiss();
            }

        }

        /**
         * Placeholders are set first and then replaced by the default times; computeDefaultTimes
         * must run before anything reads defaultStartTime or defaultEndTime.
         */
        @Override
        protected void onLoad() {
            super.onLoad();
            AddEditActivityView view = getView();
            view.setToolbarTitle(R.string.activity_title);
            view.setActivityText(R.string.placeholder);
            view.setEndTimeText(R.string.placeholder_time);
            view.setStartTimeText(R.string.placeholder_time);

            computeDefaultTimes();

            view.setStartTimeText(DateTimeUtils.formatDateTime(context, defaultStartTime.getMillis()));
            view.setEndTimeText(DateTimeUtils.formatDateTime(context, defaultEndTime.getMillis()));

            subscribeToLoad();
        }

        /**
         * Ignores errors from other sync types; for custom activity sync it hides the progress and
         * shows the error message derived from the throwable.
         */
        @Subscribe
        public void onSyncError(SyncErrorEvent syncErrorEvent) {
            Pair<SyncType, Throwable> data = syncErrorEvent.getData();

            if (!SyncType.CUSTOM_ACTIVTY.equals(data.first)) {
                return;
            }
            AddEditActivityView view = getView();
            view.dismissProgress();
            view.showCustomDialog(context.getString(R.string.error_title), HttpUtils.getErrorMessage(context, data.second));
        }

        /**
         * Only the custom activity sync ends the progress indicator.
         */
        @Subscribe
        public void onSyncFinished(SyncFinishedEvent syncFinishedEvent) {
            SyncType data = syncFinishedEvent.getSyncType();

            if (!SyncType.CUSTOM_ACTIVTY.equals(data)) {
                return;
            }
            AddEditActivityView view = getView();
            view.dismissProgress();
        }

        public void onUpPressed() {
            Flow.get(context).goBack();
        }

        protected void subscribeToLoad() {
            subscriptions.add(loadActivities());
        }

        /**
         * Registers for sync events before requesting the sync, so its finish or error event
         * reaches this presenter. The progress is shown only when a network is available;
         * otherwise a dialog appears, and dismissing it leaves the screen.
         */
        public void startSync() {
            AddEditActivityView view = getView();
            registerEventBus();
            view.dismissProgress();

            if (Preconditions.Network.isNetworkAvailableOrShowDialog(context,
                    (dialog, which) -> onNetworkErrorDismissed(dialog, which))) {

                view.showProgress();
                CacaoUtils.requestSync(context, SyncType.CUSTOM_ACTIVTY, null);
            }
        }
    }
}
