/*
 * Describes the activity-goal settings screen and its presenter, which loads two goals,
 * "active_min_per_day" and "steps_per_day", and turns each into a pair of goal id and slider
 * options for GoalView. Loading first asks LeafService whether any leaf exists, which decides
 * whether the steps tab is locked, then fetches each goal in order on the io scheduler and shows
 * the list on the main thread. Slider edits come back from GoalView through onValueChanged into
 * two int fields, and onSave writes them to GoalManager. The static viewType, set by create() and
 * by every value change, picks the tab shown after loading.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.leaf.LeafService;
import com.fenrolor.cacao.model.Goal;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafScreen;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import app.di.ScreenComponentFactory;

import flow.Flow;

import app.goal.di.GoalManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

@AutoValue
public abstract class ActivityGoalScreen extends GoalScreen {

    /**
     * Static, so every screen and presenter shares one value; showGoals selects tab 0 when it
     * equals "active_min_per_day" and tab 1 for any other value.
     */
    public static String viewType;

    public static ActivityGoalScreen create(String viewType) {
        // The field is written before the value object exists, so the most recent create call
        // decides the initial tab for every screen.
        ActivityGoalScreen.viewType = viewType;
        return new AutoValue_ActivityGoalScreen();
    }

    /**
     * Each call builds the component from a fresh Module.
     */
    public Component component(ScreenComponentFactory screenComponentFactory) {
        return screenComponentFactory.createActivityGoalComponent(new Module());
    }

    /**
     * Gives callers the presenter and view already joined by Module.provideMvp.
     */
    public interface Component {
        Link<GoalScreenPresenter, GoalView> mvp();
    }

    /**
     * Supplies the presenter from ActivityPresenterProvider, inflates view_goal_list as the
     * GoalView, and pairs the two into a Link.
     */
    public class Module {

        public Link<GoalScreen.GoalScreenPresenter, GoalView> provideMvp(GoalScreen.GoalScreenPresenter presenter, GoalView view) {
            return Link.create(presenter, view);
        }

        public GoalScreenPresenter provideGoalScreenPresenter(Context context, ActivityPresenterProvider presenterProvider) {
            return presenterProvider.createPresenter(context);
        }

        public GoalView provideView(Context context) {
            return (GoalView) View.inflate(context, R.layout.view_goal_list, null);
        }
    }


    public static class ActivityPresenter extends BasePresenter<GoalView> implements GoalScreenPresenter {

        private GoalManager goalManager;
        private LeafService leafService;
        /**
         * Start at zero; filled from the loaded goals in observeGoal and later overwritten by
         * slider values in onValueChanged, then written by onSave.
         */
        private int activeMinPerDayValue;
        private int stepsPerDayValue;
        private Context context;
        private Subscription subscription;
        /**
         * Timestamp of the newest goal seen so far; one field is shared by both goal ids, because
         * concatMap handles them one after the other.
         */
        private DateTime latestGoalTime;

        public ActivityPresenter(Context context, GoalManager goalManager, LeafService leafService) {
            this.context = context;
            this.goalManager = goalManager;
            this.leafService = leafService;
        }

        /**
         * concatMap keeps the ids in list order, so the first pair becomes tab 0 and the second
         * tab 1, matching the indexes in showGoals; toList emits a single list once every goal has
         * been handled.
         */
        private Observable<List<Pair<String, GoalSelectionView.GoalOptionsBuilder>>> loadGoalPairs(List<String> list, boolean hasLeaf) {
            boolean isLocked = !hasLeaf;
            return Observable
                    .from(list)
                    .concatMap(id -> observeGoal(isLocked, id))
                    .toList();
        }

        /**
         * first() takes one emission and completes the inner stream; without it concatMap would
         * wait on the first id and toList would never emit. The map step writes presenter fields
         * on the io scheduler used for loading.
         */
        private Observable<Pair<String, GoalSelectionView.GoalOptionsBuilder>> observeGoal(boolean isLocked, String id) {
            return goalManager
                    .observeGoalsOrDefault(id, DateTime.now())
                    .first()
                    .map(goal -> {
                        // Only the most recent goal updates the stored value
                        if (latestGoalTime == null || latestGoalTime.isBefore(new DateTime(goal.time()))) {
                            latestGoalTime = new DateTime(goal.time());
                            // Any id other than "active_min_per_day" is stored as the steps value;
                            // the cast drops any fraction of goal.value().
                            if (id.equals("active_min_per_day")) {
                                activeMinPerDayValue = (int) goal.value();
                            } else {
                                stepsPerDayValue = (int) goal.value();
                            }
                        }
                        return buildGoalPair(id, goal, isLocked);
                    });
        }

        @Override
        public void onValueChanged(String viewType, int value) {
            ActivityGoalScreen.viewType = viewType;
            if (viewType.equals("active_min_per_day")) {
                activeMinPerDayValue = value;
            } else {
                stepsPerDayValue = value;
            }
        }

        @Override
        protected void onLoad() {
            super.onLoad();
            AnalyticsTracker.getInstance(context).trackScreen("activity_goal");
            GoalView view = getView();

            // Save stays hidden until the goals arrive; otherwise onSave could write the zero
            // starting values of both fields.
            view.setSaveButtonVisibility(false);
            view.setIcon(R.drawable.ic_activity_goal);
            view.setTitle(R.string.activity_goal_title);
            view.setColor(R.color.calendar_activity);

            List<String> ids = Arrays.asList("active_min_per_day", "steps_per_day");
            // Each emission of hasLeaves starts a new load and replaces the pages. An error goes
            // to ErrorLogger, and save stays hidden because showGoals never runs.
            subscription = leafService
                    .hasLeaves()
                    .subscribeOn(Schedulers.io())
                    .flatMap(hasLeaf -> loadGoals(ids, hasLeaf))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((goals) -> showGoals(view, goals), ErrorLogger.instance::logError);
        }

        /**
         * Static, so it reads the tab id from the class field. Save is shown only after the tab is
         * selected, so it overrides the visibility the tab listener set.
         */
        private static void showGoals(GoalView view, List<Pair<String, GoalSelectionView.GoalOptionsBuilder>> goals) {
            view.setItems(goals);
            final int tabIndex = viewType.equals("active_min_per_day") ? 0 : 1;
            view.selectTab(tabIndex);
            view.setSaveButtonVisibility(true);
        }

        /**
         * list holds String ids. hasLeaf is unboxed here, so a null would throw.
         */
        private Observable<List<Pair<String, GoalSelectionView.GoalOptionsBuilder>>> loadGoals(List<String> list, Boolean hasLeaf) {
            return loadGoalPairs(list, hasLeaf);
        }

        @Override
        protected void onDestroy() {
            // Unsubscribing stops a load still in flight from calling showGoals on a destroyed
            // view.
            super.onDestroy();
            subscription.unsubscribe();
        }

        @Override
        public void onUpPressed() {
            Flow.get(context).goBack();
        }

        @Override
        public void onSave() {
            // updateGoals takes steps first and active minutes second; swapping the arguments
            // would store each value as the other goal.
            goalManager.updateGoals(stepsPerDayValue, activeMinPerDayValue);
            onUpPressed();
        }

        /**
         * Passes the raw slider value to DateTimeUtils.formatDurationShort and puts the result
         * into the active-time format string.
         */
        private String formatActiveMinutes(Integer input) {
            String duration = DateTimeUtils.formatDurationShort(context, input.intValue());
            return context.getString(R.string.activity_goal_active_time_format, duration);

        }

        /**
         * Passes the boxed value as the argument of the steps format string.
         */
        private String formatSteps(Integer input) {
            return context.getString(R.string.activity_goal_steps_format, input);
        }

        /**
         * Each case sets the slider range and step and two labelled reference points, with the
         * stored goal truncated to int as the starting value. Active time runs 5 to 150 in steps
         * of 5 with points at 20 and 60; steps run 1000 to 25000 in steps of 500 with points at
         * 10000 and 18000. Any other id throws, so the id list in onLoad may hold only these two.
         */
        private Pair<String, GoalSelectionView.GoalOptionsBuilder> buildGoalPair(String id, Goal goal, boolean isLocked) {
            GoalSelectionView.GoalOptionsBuilder options;
            List<GoalSelectionView.DataPoint2> dataPoints = new ArrayList<>();

            switch (id) {
                case "active_min_per_day":
                    dataPoints.add(GoalSelectionView.DataPoint2.create(20, context.getString(R.string.activity_goal_point_recommended)));
                    dataPoints.add(GoalSelectionView.DataPoint2.create(60, context.getString(R.string.activity_goal_point_very_active)));
                    options = GoalSelectionView
                            .GoalOptionsBuilder
                            .builder()
                            .setTabTitle(context.getString(R.string.activity_stats_active_time)) // tab title
                            .setLeftIconId(R.drawable.ic_activity_goal_max) // left icon
                            .setRightIconId(R.drawable.ic_activity_goal_min) // right icon
                            .setColorId(R.color.calendar_activity) // color
                            .setMinSeekValue(5) // min
                            .setMaxSeekValue(150) // max
                            .setDefaultSeekValue((int) goal.value()) // default value
                            .setStepSeekValue(5) // step
                            .setPoints(dataPoints)
                            .setFormatter(input -> formatActiveMinutes(input))
                            .setDescription(context.getString(R.string.activity_goal_active_time_description))
                            .build();
                    break;

                case "steps_per_day":
                    // Only the steps goal can be locked; a null model leaves the page unlocked in
                    // GoalView.addGoalPage.
                    GoalSelectionView.LockedViewModel lockedViewModel = null;
                    if (isLocked) {
                        lockedViewModel = GoalSelectionView.LockedViewModel.builder()
                                .setIconId(R.drawable.ic_activity_padlock)
                                .setTitle(R.string.activity_goal_steps_locked_title)
                                .setDescription(R.string.activity_goal_steps_locked_description)
                                .build();
                    }

                    dataPoints.add(GoalSelectionView.DataPoint2.create(10000, context.getString(R.string.activity_goal_point_recommended)));
                    dataPoints.add(GoalSelectionView.DataPoint2.create(18000, context.getString(R.string.activity_goal_point_very_active)));
                    options = GoalSelectionView
                            .GoalOptionsBuilder
                            .builder()
                            .setLockedViewModel(lockedViewModel)
                            .setTabTitle(context.getString(R.string.activity_goal_steps_tab)) // tab title
                            .setLeftIconId(R.drawable.ic_activity_goal_max) // left icon
                            .setRightIconId(R.drawable.ic_activity_goal_min) // right icon
                            .setColorId(R.color.calendar_activity) // color
                            .setMinSeekValue(1000) // min
                            .setMaxSeekValue(25000) // max
                            .setDefaultSeekValue((int) goal.value()) // default value
                            .setStepSeekValue(500) // step
                            .setPoints(dataPoints)
                            .setFormatter(input -> formatSteps(input))
                            .setDescription(context.getString(R.string.activity_goal_steps_description))
                            .build();
                    break;

                default:
                    throw new IllegalArgumentException("Wrong goal id");
            }

            return new Pair<>(id, options);
        }

        @Override
        public void onLockedClick() {
            // Sends the user to UnleashLeafScreen, created with 0, through Flow; reached from a
            // click on a locked page's overlay.
            Flow.get(context).set(UnleashLeafScreen.create(0));
        }
    }
}
