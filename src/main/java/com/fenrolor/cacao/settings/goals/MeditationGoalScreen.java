/*
 * Meditation goal settings screen, made up of a value key for navigation, a module that inflates
 * the goal list view and builds the presenter, and the presenter itself. On load the presenter
 * reads the current goal for each meditation goal id in order, builds one tab of seek options per
 * id, and preselects the tab whose goal was set most recently. Seek changes update goalId and
 * goalValue, and onSave re-reads that goal, writes the new value with the current time, then
 * navigates back. The load subscription is kept so that onDestroy can cancel it.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import app.di.ScreenComponentFactory;
import app.meditation.MeditationRepository;
import app.meditation.MeditationRepository2;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Goal;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafScreen;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

@AutoValue
public abstract class MeditationGoalScreen extends GoalScreen {

  public static MeditationGoalScreen create() {
    return new AutoValue_MeditationGoalScreen();
  }

  /**
   * This is an inner, non-static class, so each Module is tied to the screen instance that creates
   * it in component.
   */
  public class Module {

    public GoalView provideView(Context context) {
      // The root of the inflated layout must be a GoalView, or this cast throws a
      // ClassCastException.
      return (GoalView) View.inflate(context, R.layout.view_goal_list, null);
    }

    public GoalScreenPresenter provideScreen(
        Context context, MeditationPresenterProvider goalPresenterProvider) {
      return goalPresenterProvider.createPresenter(context);
    }

    public Link<GoalScreenPresenter, GoalView> provideMvp(
        GoalScreenPresenter screen, GoalView view) {
      return Link.create(screen, view);
    }
  }

  public interface Component {

    Link<GoalScreenPresenter, GoalView> mvp();
  }

  public Component component(ScreenComponentFactory screenComponentFactory) {
    // A new Module is created on each call and handed to the factory that builds this screen's
    // component.
    return screenComponentFactory.createMeditationGoalComponent(new Module());
  }

  public static class MeditationPresenter extends BasePresenter<GoalView>
      implements GoalScreenPresenter {

    private Context context;
    private MeditationRepository2 goalStore;
    /**
     * This is the selection used before any goal loads; showItems maps "min_per_day" to tab 0 and
     * any other id to tab 1.
     */
    private String goalId = "min_per_day";
    private double goalValue;
    /**
     * Holds the time of the most recently set goal seen during loading, and stays null until the
     * first goal arrives.
     */
    private DateTime goalTime;
    private Subscription subscription;

    public MeditationPresenter(Context context, MeditationRepository2 goalStore) {
      this.goalStore = goalStore;
      this.context = context;
    }

    @Override
    public void onUpPressed() {
      Flow.get(context).goBack();
    }

    @Override
    protected void onLoad() {
      super.onLoad();
      AnalyticsTracker.getInstance(context).trackScreen("meditation_goal");
      GoalView view = getView();
      // Save stays hidden until showItems has the loaded goals, so onSave cannot run on the
      // defaults.
      view.setSaveButtonVisibility(false);
      view.setIcon(R.drawable.ic_meditation);
      view.setTitle(R.string.meditation_title);
      view.setColor(R.color.canary);
      subscription = loadGoals();
    }

    private Subscription loadGoals() {
      // concatMap keeps the order of the goal ids, and toList waits for every id, so showItems
      // runs once on the main thread with the full list. An error from any id, including an
      // unknown id in buildOption, skips showItems and goes to logObserveError.
      return Observable.from(MeditationRepository.goalIds())
          .concatMap(this::observeGoal)
          .toList()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::showItems, MeditationPresenter::logObserveError);
    }

    private Observable<Pair<String, GoalSelectionView.GoalOptionsBuilder>> observeGoal(String goal) {
      // first takes only the current value of each goal, so each inner stream completes and toList
      // can emit.
      return goalStore
          .createDetailLoader(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId())
          .goalFor(goal, DateTime.now())
          .first()
          .map(g -> updateGoal(goal, g));
    }

    private Pair<String, GoalSelectionView.GoalOptionsBuilder> updateGoal(
        String goal, Goal goalModel) {
      // Keeps the goal with the latest time. For example, min_per_day at time 100 followed by
      // sessions_per_day at time 200 leaves goalId as sessions_per_day, so tab 1 is selected. The
      // first goal always wins because goalTime starts as null, and on equal times the earlier id
      // is kept.
      if (goalTime == null || goalTime.isBefore(new DateTime(goalModel.time()))) {
        goalTime = new DateTime(goalModel.time());
        goalId = goal;
        goalValue = goalModel.value();
      }
      return buildOption(goal, goalModel);
    }

    private void showItems(List<Pair<String, GoalSelectionView.GoalOptionsBuilder>> map) {
      GoalView g = getView();
      g.setItems(map);
      g.selectTab(goalId.equals("min_per_day") ? 0 : 1);
      // Save becomes visible only after the items and the selected tab are in place.
      g.setSaveButtonVisibility(true);
    }

    private Pair<String, GoalSelectionView.GoalOptionsBuilder> buildOption(
        String goal, Goal goalModel) {
      List<GoalSelectionView.DataPoint2> options = new ArrayList<>();
      GoalSelectionView.GoalOptionsBuilder option;
      switch (goal) {
        case "min_per_day":
          // Seek values 10 and 60 are marked as the minimum and recommended points.
          options.add(GoalSelectionView.DataPoint2.create(10, context.getString(R.string.minimum)));
          options.add(GoalSelectionView.DataPoint2.create(60, context.getString(R.string.recommended)));
          // The stored goal value is a double, and the default seek position truncates it, so 12.7
          // becomes 12.
          option =
              GoalSelectionView.GoalOptionsBuilder.builder()
                  .setTabTitle(context.getString(R.string.minutes_per_session))
                  .setLeftIconId(R.drawable.ic_heart)
                  .setRightIconId(R.drawable.ic_heart_selected)
                  .setColorId(R.color.canary)
                  .setMinSeekValue(2)
                  .setMaxSeekValue(90)
                  .setDefaultSeekValue((int) goalModel.value())
                  .setStepSeekValue(1)
                  .setPoints(options)
                  .setFormatter(this::formatMinutesLabel)
                  .setDescription(context.getString(R.string.goal_hint))
                  .build();
          break;
        case "sessions_per_day":
          options.add(GoalSelectionView.DataPoint2.create(1, context.getString(R.string.minimum)));
          options.add(GoalSelectionView.DataPoint2.create(3, context.getString(R.string.recommended)));
          option =
              GoalSelectionView.GoalOptionsBuilder.builder()
                  .setTabTitle(context.getString(R.string.sessions_per_day))
                  .setLeftIconId(R.drawable.ic_heart)
                  .setRightIconId(R.drawable.ic_heart_selected)
                  .setColorId(R.color.canary)
                  .setMinSeekValue(1)
                  .setMaxSeekValue(5)
                  .setDefaultSeekValue((int) goalModel.value())
                  .setStepSeekValue(1)
                  .setPoints(options)
                  .setFormatter(this::formatSessionsLabel)
                  .setDescription(context.getString(R.string.goal_hint))
                  .build();
          break;
        default:
          // Any id other than the two handled here ends the whole load with an error.
          throw new IllegalArgumentException("Wrong goal id");
      }
      return new Pair<>(goal, option);
    }

    private String formatMinutesLabel(Integer value) {
      // For example, a value of 30 yields "30 " followed by the min_minimal and feature_day
      // strings joined by a slash.
      return String.format(
          "%s %s/%s",
          value,
          context.getString(R.string.min_minimal),
          context.getString(R.string.feature_day));
    }

    private String formatSessionsLabel(Integer value) {
      // value chooses the plural form and is also passed as the format argument.
      return context.getResources().getQuantityString(R.plurals.session, value, value);
    }

    private static void logObserveError(Throwable e) {
      timber.log.Timber.e(e, "Error observing goals");
    }

    @Override
    public void onLockedClick() {
      Flow.get(context).set(UnleashLeafScreen.create(2));
    }

    @Override
    public void onValueChanged(String id, int value) {
      // Records the last tab and seek value, so onSave writes the goal the user last changed.
      this.goalId = id;
      this.goalValue = value;
    }

    @Override
    public void onSave() {
      String userId = CacaoApplication.CacaoApplicationHolder.getFirebaseUserId();
      MeditationRepository repository = goalStore.createDetailLoader(userId);
      // Copied into locals before the async chain, so an onValueChanged call during the save cannot change
      // what gets written.
      String id = goalId;
      double value = goalValue;
      // Reads the goal as currently stored for the id, copies it with the new value and the
      // current time, and writes it in doOnNext before the switch to the main thread; onGoalSaved
      // then goes back and records the analytics event.
      repository
          .goalFor(id, DateTime.now())
          .first()
          .doOnNext(goal -> persistGoal(value, repository, id, goal))
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(this::onGoalSaved, MeditationPresenter::logSaveError);
    }

    private static void persistGoal(
        double goalValue, MeditationRepository repository, String goalId, Goal goal) {
      // Setting the time to now makes this goal the most recent one, so the next load preselects
      // its tab.
      repository.setGoal(
          goalId, goal.toBuilder().value(goalValue).time(DateTime.now().getMillis()).build());
    }

    private void onGoalSaved(Goal goal) {
      onUpPressed();
      AnalyticsTracker.getInstance(context).trackEvent("meditation_goal_set");
    }

    private static void logSaveError(Throwable e) {
      timber.log.Timber.e(e, "Error updating goal for today");
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
      // Assumes onLoad ran first, since subscription is assigned only there.
      subscription.unsubscribe();
    }
  }
}
