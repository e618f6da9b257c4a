/*
 * Sleep goal settings screen, built like the meditation one from a navigation key, a module that
 * inflates the goal list view and creates the presenter, and the presenter itself. On load the
 * presenter reads the current sleep goal once, shows a single tab with a seek range from 300 to
 * 600 in steps of 15, and keeps the chosen value in goalValue. onSave hands that value to the goal
 * manager and navigates back without waiting for the write.
 */
package com.fenrolor.cacao.settings.goals;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import app.di.ScreenComponentFactory;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Goal;
import com.fenrolor.cacao.ui.unleashleaf.UnleashLeafScreen;
import com.fenrolor.cacao.util.DateTimeUtils;
import com.fenrolor.cacao.util.view.BasePresenter;
import com.fenrolor.cacao.util.view.Link;
import com.google.auto.value.AutoValue;

import flow.Flow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sleep.SleepGoalManager;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;

@AutoValue
public abstract class SleepGoalScreen extends GoalScreen {

  public static SleepGoalScreen create() {
    return new AutoValue_SleepGoalScreen();
  }

  public class Module {

    public GoalView provideView(Context context) {
      return (GoalView) View.inflate(context, R.layout.view_goal_list, null);
    }

    public GoalScreenPresenter provideScreen(
        Context context, SleepGoalPresenterFactory goalPresenterProvider) {
      // Building the presenter is left to the injected factory, which supplies the
      // SleepGoalManager.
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
    // A fresh Module is handed to the factory that builds this screen's component.
    return screenComponentFactory.createSleepGoalComponent(new Module());
  }

  public static class SleepPresenter extends BasePresenter<GoalView> implements GoalScreenPresenter {

    private Context context;
    private SleepGoalManager goalStore;
    private int goalValue;
    private Subscription subscription;

    public SleepPresenter(Context context, SleepGoalManager goalStore) {
      this.context = context;
      this.goalStore = goalStore;
    }

    @Override
    public void onUpPressed() {
      Flow.get(context).goBack();
    }

    @Override
    protected void onLoad() {
      super.onLoad();
      AnalyticsTracker.getInstance(context).trackScreen("sleep_goal");
      GoalView view = getView();
      // Save stays hidden until showItems has the loaded goal, so the default goalValue of 0
      // cannot be saved first.
      view.setSaveButtonVisibility(false);
      view.setIcon(R.drawable.ic_goal_sleep);
      view.setTitle(R.string.sleep_goal);
      view.setColor(R.color.sleep_color);
      // With one fixed id, concatMap emits a single pair, and the view captured here is the one
      // showItems later fills. An error goes to ErrorLogger and leaves the save button hidden.
      subscription =
          Observable.from(Collections.singletonList("min_per_day"))
              .concatMap(this::observeGoal)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(pair -> showItems(view, pair), ErrorLogger.instance::logError);
    }

    private Observable<Pair<String, GoalSelectionView.GoalOptionsBuilder>> observeGoal(String goal) {
      // first takes the goal as it is now, so the chain completes after a single item.
      return goalStore
          .getGoal(DateTime.now())
          .first()
          .map(g -> updateGoal(goal, g));
    }

    private Pair<String, GoalSelectionView.GoalOptionsBuilder> updateGoal(
        String goal, Goal goalModel) {
      // Seeds goalValue with the stored goal, truncated to int, so saving without moving the seek
      // bar writes the loaded value back.
      goalValue = (int) goalModel.value();
      return buildOption(goal, goalModel);
    }

    private static void showItems(GoalView goalView, Pair<String, GoalSelectionView.GoalOptionsBuilder> map) {
      goalView.setItems(Collections.singletonList(map));
      goalView.setSaveButtonVisibility(true);
    }

    private Pair<String, GoalSelectionView.GoalOptionsBuilder> buildOption(
        String goal, Goal goalModel) {
      List<GoalSelectionView.DataPoint2> options = new ArrayList<>();
      // 8 * 60 = 480 is the only marked point.
      options.add(GoalSelectionView.DataPoint2.create(8 * 60, context.getString(R.string.common_min_recommended)));
      // The seek range runs from 5 * 60 = 300 to 10 * 60 = 600 with a step of 15, and its default
      // position is the stored value truncated to int.
      GoalSelectionView.GoalOptionsBuilder option =
          GoalSelectionView.GoalOptionsBuilder.builder()
              .setTabTitle(context.getString(R.string.minutes_per_day))
              .setLeftIconId(R.drawable.ic_sleep)
              .setRightIconId(R.drawable.ic_sleep_selected)
              .setColorId(R.color.sleep_color)
              .setMinSeekValue(5 * 60)
              .setMaxSeekValue(10 * 60)
              .setDefaultSeekValue((int) goalModel.value())
              .setStepSeekValue(15)
              .setPoints(options)
              .setFormatter(this::formatDurationLabel)
              .setDescription(context.getString(R.string.sleep_goal_description))
              .build();
      return new Pair<>(goal, option);
    }

    private String formatDurationLabel(Integer value) {
      // Puts the short duration text for value from DateTimeUtils into the sleep_goal_goal_label
      // string.
      return context.getString(
          R.string.sleep_goal_goal_label, DateTimeUtils.formatDurationShort(context, value));
    }

    @Override
    public void onLockedClick() {
      Flow.get(context).set(UnleashLeafScreen.create(1));
    }

    @Override
    public void onValueChanged(String id, int value) {
      // The id is ignored because this screen has a single goal.
      this.goalValue = value;
    }

    @Override
    public void onSave() {
      // Navigation back follows at once; this method neither waits for the update nor reports its
      // result.
      goalStore.updateSleepMinutes(goalValue);
      onUpPressed();
    }

    @Override
    protected void onDestroy() {
      super.onDestroy();
      // Requires onLoad to have run, since subscription is assigned only there.
      subscription.unsubscribe();
    }
  }
}
