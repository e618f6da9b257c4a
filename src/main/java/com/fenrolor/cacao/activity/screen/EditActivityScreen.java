/*
 * Defines the screen that edits one stored user activity record, identified only by its id, and
 * the presenter behind it. The presenter reuses the add-activity form through inheritance. It
 * loads the record by id and the list of selectable activities as two independent streams, and
 * rebinds the record whenever the locale in the StateStore changes. The record's start and end
 * times and the selected activity index are kept in inherited fields, and save writes them back
 * into the record. The inner module inflates the edit layout and links the view to a presenter
 * created for this screen's record id.
 */
package com.fenrolor.cacao.activity.screen;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.activity.ui.AddEditActivityView;
import com.fenrolor.cacao.data.repository.WellnessRepository;
import com.fenrolor.cacao.model.CustomActivity;
import com.fenrolor.cacao.model.UserCustomActivity;
import com.fenrolor.cacao.model.repository.CustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserCustomActivityRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;
import app.state.State;
import app.state.StateStore;

import rx.android.schedulers.AndroidSchedulers;
import logging.Logger2;
import functions.EmptyAction;
import java.io.Serializable;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

@AutoValue
public abstract class EditActivityScreen implements Serializable {

    /**
     * Only the record id is stored. For example, create(42) yields a screen whose userActivityId()
     * returns 42, and AutoValue bases equality on that single value.
     */
    public static EditActivityScreen create(long activityId) {
        return new AutoValue_EditActivityScreen(activityId);
    }

    public abstract long userActivityId();

    public static class EditActivityPresenter extends AddActivityScreen.AddActivityPresenter {

        /**
         * Stays null until bindActivity runs on the first query result; until then
         * findSelectedIndex returns 0.
         */
        private UserCustomActivity userActivity;

        private Long activityId;

        public EditActivityPresenter(
                LocalDate date,
                Long activityId,
                Context context,
                StateStore stateStore,
                UserCustomActivityRepository userActivityRepository,
                CustomActivityRepository customActivityRepository,
                UserRepository userRepository,
                WellnessRepository wellnessRepository) {
            // The date handed to the superclass is replaced by the record's start day once
            // bindActivity runs.
            super(date, context, stateStore, userActivityRepository, customActivityRepository, userRepository, wellnessRepository);

            this.activityId = activityId;
        }

        private static void logError(Throwable e) {
            Logger2.error(e, "Error while observing UserActivity.");
        }

        @Override
        protected void onLoad() {
            super.onLoad();

            getView().setToolbarTitle(R.string.activities_list_item_edit_activity_label);
        }

        @Override
        protected void subscribeToLoad() {
            // Replaces the inherited load with two subscriptions held in the shared subscriptions
            // holder: one follows the record with this id, the other loads the activity list. They
            // run independently, so either one may finish first.
            subscriptions.add(observeUserActivity());
            subscriptions.add(loadActivities());
        }

        private Subscription observeUserActivity() {
            // The query runs on the io scheduler and only the first element of each result is
            // used, so an empty result throws inside map and ends the stream in logError. Binding
            // happens on the main thread. switchMap drops the locale stream of an earlier record
            // each time the query emits again. The values reaching subscribe are ignored, because
            // all the work happens in doOnNext.
            return userActivityRepository.query(UserCustomActivityRepository.withId(activityId))
                    .subscribeOn(Schedulers.io())
                    .map(EditActivityPresenter::firstActivity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .switchMap(this::observeActivity)
                    .subscribe(EmptyAction::ignore, EditActivityPresenter::logError);
        }

        private static UserCustomActivity firstActivity(List<UserCustomActivity> list) {
            return list.get(0);
        }

        private Observable<String> observeActivity(UserCustomActivity userActivity) {
            // Each locale value selected from the state store rebinds the same record, so the
            // displayed activity name follows the chosen language.
            return dataSource
                    .select(State::getLocale)
                    .doOnNext(localization -> applyLocalization(userActivity, localization));
        }

        private void applyLocalization(UserCustomActivity userActivity, String localization) {
            bindActivity(userActivity, localization);
        }

        @Override
        protected void onLoadComplete(boolean successful) {
            super.onLoadComplete(successful);

            // The index is computed here as well as in bindActivity, so the selection is refreshed
            // whichever of the record and the inherited load completes last.
            selectedActivityIndex = findSelectedIndex();
        }

        public void bindActivity(UserCustomActivity userActivity, String localization) {
            this.userActivity = userActivity;
            // The day is derived from the start timestamp alone, so the record's day is its start
            // day even if the end time falls on a later date.
            date = new LocalDate(userActivity.getStartDate().getTime());
            startTime = new DateTime(userActivity.getStartDate());
            endTime = new DateTime(userActivity.getEndDate());

            AddEditActivityView view = getView();
            // The label is the name from the linked custom activity's localization for the given
            // locale string.
            view.setActivityText(userActivity.getCustomActivity().getLocalization(localization).getName());
            view.setStartTimeText(DateTimeUtils.formatDateTime(context, startTime.getMillis()));
            view.setEndTimeText(DateTimeUtils.formatDateTime(context, endTime.getMillis()));
            selectedActivityIndex = findSelectedIndex();
        }

        // Position of the user's activity in the activity list, 0 while none is loaded
        private int findSelectedIndex() {
            if (userActivity == null) {
                return 0;
            }

            // This is a linear scan by id. With activity ids [5, 9, 12] and a record pointing at
            // id 9, the loop stops at 1. With no match it runs to the end and returns the size, 3.
            // A null list is treated as empty and gives 0.
            int i = 0;
            for (CustomActivity customActivity : ListUtils.nullToEmpty(customActivities)) {
                if (customActivity.getId().longValue() == userActivity.getCustomActivity().getId().longValue()) {
                    break;
                }
                ++i;
            }
            return i;
        }

        @Override
        public void save() {
            // isAfter is strict, so equal start and end times pass this check. Only a start later
            // than the end shows the toast and skips the save.
            if (startTime.isAfter(endTime)) {
                Toast.makeText(context, R.string.activities_list_invalid_time_range, Toast.LENGTH_SHORT).show();
            } else {
                // The edits are applied to the loaded record before the conflict check, so the
                // in-memory object carries them even when checkOverlap stops the save.
                userActivity.setStartDate(startTime.toDate());
                userActivity.setEndDate(endTime.toDate());
                // selectedActivityIndex equals the list size when the record's activity is not in
                // customActivities; the record then keeps its current activity.
                if (selectedActivityIndex < customActivities.size()) {
                    userActivity.setCustomActivity(customActivities.get(selectedActivityIndex));
                }

                // saveActivity runs only when checkOverlap returns false.
                if (!checkOverlap(userActivity)) {
                    saveActivity(userActivity);
                }
            }
        }

    }

    public Component component(ScreenComponentFactory factory) {
        // A new EditActivityModule is made on each call. It is an inner class so that createMvp
        // can read this screen's userActivityId().
        return factory.createEditActivityComponent(new EditActivityModule());
    }

    public class EditActivityModule {
        public AddEditActivityView createView(Context context) {
            return (AddEditActivityView) View.inflate(context, R.layout.view_edit_activity, null);
        }

        public Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView> createMvp(
                EditActivityPresenterCreator creator, AddEditActivityView view) {
            // The presenter starts with today's date, which bindActivity later overwrites with the
            // record's own start day.
            return Link.create(creator.create(LocalDate.now(), userActivityId()), view);
        }

    }

    public interface Component {
        Link<AddActivityScreen.AddActivityPresenter, AddEditActivityView> mvp();
    }
}
