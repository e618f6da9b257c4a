/*
 * Builds the list of stat cards shown for a day's stress: a stress card, then a steps card or an
 * active-time card depending on the leaf goal, then a sleep card, a meditation card, and a
 * reproductive card when a fertility snapshot is present. Each card is a StatsContainer with a
 * fixed id, an icon, a title and label/value rows. Factor cards read their StressItem from the
 * summary by index (0 activity, 1 sleep, 2 meditation, 3 cycle, 4 pregnancy) and grade it as low,
 * neutral or high impact. createStats needs an instance built by the public constructor, while
 * createEmptyStats uses an instance with no inputs.
 */
package com.fenrolor.cacao.stress;

import android.content.Context;
import android.text.SpannableString;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.Stats;
import com.fenrolor.cacao.model.StatsContainer;
import com.fenrolor.cacao.sleep.model.AwakeTimeAverage;
import com.fenrolor.cacao.sleep.model.SleepSession;
import com.fenrolor.cacao.stress.model.ActivityDay;
import com.fenrolor.cacao.stress.model.StressFactors;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Weeks;

import app.cycle2.MenstrualCycle;
import app.pregnancy.Pregnancy2;
import meditation.model.MeditationStats;
import meditation.model.UserMeditationModel;
import steps.ActivityAverages;

public class StressStatsCreator {
  /**
   * These values fill the "recommended" row of each card; sleep hours are turned into minutes (7 *
   * 60 = 420) before formatting.
   */
  private static final int RECOMMENDED_SLEEP_DURATION_IN_HOURS = 7;
  private static final int RECOMMENDED_STEPS = 10000;
  private static final int RECOMMENDED_ACTIVE_TIME_IN_MINS = 20;
  private static final int RECOMMENDED_MEDITATION_DURATION_IN_MINS = 10;
  private Context context;
  private List<ActivityDay> activity;
  private List<SleepSession> sleep;
  private List<UserMeditationModel> meditation;
  /**
   * When this is null, createStats adds no reproductive card, so the list has four entries instead
   * of five.
   */
  private @Nullable UserStressService.FertilitySnapshot period;
  private StressCalculation.StressSummary stressItems;
  private LeafGoal leafGoal;
  private ActivityAverages averageActivityCalculator = new ActivityAverages();

  public StressStatsCreator(Context context, UserStressService.DailyStressInputs stress,
      StressCalculation.StressSummary stressItems, LeafGoal leafGoal) {
    this.context = context;
    this.activity = stress.activityModels();
    this.sleep = stress.sleepModels();
    this.meditation = stress.meditationModels();
    this.stressItems = stressItems;
    this.period = stress.periodStress();
    this.leafGoal = leafGoal;
  }

  /**
   * Every field except the activity calculator stays null here, so only methods that read their
   * parameters alone, such as createStressStats, can run on this instance.
   */
  private StressStatsCreator() {
    // Used only by createEmptyStats.
  }

  /**
   * Returns numberOfMembers identical placeholder stress cards, and an empty list for zero or a
   * negative count. Passing -1 makes both rows show "-", so the thresholds in the overall factors
   * are never read.
   */
  public static List<Object> createEmptyStats(Context context, int numberOfMembers) {
    StressStatsCreator loader = new StressStatsCreator();
    List<Object> stats = new ArrayList<>();
    StressFactors.OverallFactors overall = StressFactors.OverallFactors.create(1f, 1f, 0.33f);
    for (int i = 0; i < numberOfMembers; ++i) {
      // intentionally replicating same empty values
      stats.add(loader.createStressStats(context, -1, overall));
    }
    return stats;
  }

  public List<Object> createStats(LocalDate date) {
    List<Object> stats = new ArrayList<>();

    // The summed stress is scaled by 100 and rounded, for example 0.456 becomes 45.6 and then 46,
    // and is later shown with a "%" suffix.
    final int currentStress = Math.round(stressItems.calculateSummedStress() * 100);
    stats.add(createStressStats(context, currentStress, stressItems.overall()));

    // Only one activity card is added, either for steps or for active minutes, and both grade
    // their impact against summary item 0.
    if (leafGoal.isGoalInSteps()) {
      int averageSteps = averageActivityCalculator.averageSteps(toData(activity));
      StatsContainer steps = createStepsStats(context, averageSteps);
      stats.add(steps);
    } else {
      int averageActiveTime = averageActivityCalculator.averageActiveMinutes(toData(activity));
      StatsContainer activeTime = createActiveTimeStats(context, averageActiveTime, stressItems);
      stats.add(activeTime);
    }

    // createSleepDurationStats treats this value as milliseconds and divides it by 60 000 to get
    // minutes.
    long sleepDuration = AwakeTimeAverage.average(sleep);
    StatsContainer asleepTime = createSleepDurationStats(context, sleepDuration, stressItems);
    stats.add(asleepTime);

    // This value is in minutes even though the receiving parameter is named seconds; the method
    // multiplies it by 60 before formatting.
    long meditationDuration = MeditationStats.averageDurationInMinutes(meditation);
    StatsContainer meditationTime = createMeditationDurationStats(context, meditationDuration, stressItems);
    stats.add(meditationTime);

    if (period != null) {
      StatsContainer periodContainer = createReproductiveStats(context, date, period);
      stats.add(periodContainer);
    }

    return stats;
  }

  /**
   * Maps each ActivityDay to ActivityData holding its steps and active minutes, keeping the list
   * order.
   */
  private List<ActivityAverages.ActivityData> toData(List<ActivityDay> activities) {
    return StreamSupport.stream(activities)
        .map(a -> ActivityAverages.ActivityData.create(a.steps(), a.activeMinutes()))
        .collect(Collectors.toList());
  }

  /**
   * A todayStress of -1 marks "no value" and shows "-" in both rows; any other value is shown in
   * bold with a plain "%".
   */
  private StatsContainer createStressStats(Context context, int todayStress, StressFactors.OverallFactors factors) {
    List<Stats> stats = new ArrayList<>();
    SpannableString stressValue = SpannableString.valueOf("-");
    if (todayStress != -1) {
      stressValue = CacaoUtils.spanTwoParts(context, String.valueOf(todayStress), "%",
          R.style.Text_SmallExtraBold, R.style.Text_Small);
    }
    stats.add(new Stats(context.getString(R.string.stats_stress_label), stressValue));

    String stressCategory = "-";
    if (todayStress != -1) {
      // Thresholds are scaled to percent before comparing, for example medium 0.33 and high 0.66
      // give 33 and 66, so 40 is medium. Because the comparisons are strict, a value of exactly 33
      // is already medium.
      if (todayStress < Math.round(factors.mediumThreshold() * 100)) {
        stressCategory = context.getString(R.string.stats_stress_low_level);
      } else if (todayStress < Math.round(factors.highThreshold() * 100)) {
        stressCategory = context.getString(R.string.stats_stress_medium_level);
      } else {
        stressCategory = context.getString(R.string.stats_stress_high_level);
      }
    }
    stats.add(new Stats(context.getString(R.string.stats_stress_level_label), stressCategory));

    // Ids 11 to 17 tell the cards apart: 11 stress, 12 steps, 13 active time, 14 sleep, 15
    // meditation, 16 period, 17 pregnancy.
    return StatsContainer.create(11, R.drawable.stats_health, R.string.stats_stress_title, stats);
  }

  private StatsContainer createStepsStats(Context context, long averageSteps) {
    String stepsString;
    List<Stats> stats = new ArrayList<>();
    String format = context.getString(R.string.steps_format);
    // The same format string is used for the user's average and for the recommended 10000 steps,
    // so both rows look alike.
    stepsString = String.format(format, averageSteps);
    stats.add(new Stats(this.context.getString(R.string.stats_common_data), stepsString));

    stepsString = String.format(format, RECOMMENDED_STEPS);
    stats.add(new Stats(this.context.getString(R.string.stats_recommended_steps_label), stepsString));

    // A null item leaves the impact row as "-" instead of failing.
    StressCalculation.StressItem stressItem = stressItems.get(0);
    String impactString = "-";
    if (stressItem != null) {
      impactString = getImpactString(context, stressItem);
    }
    stats.add(new Stats(this.context.getString(R.string.stats_recommended_impact_label), impactString));

    return StatsContainer.create(12, R.drawable.stats_activity, R.string.stats_card_title_activity,
        stats);
  }

  private StatsContainer createActiveTimeStats(Context context, long averageActiveTime, StressCalculation.StressSummary stressItems) {
    List<Stats> stats = new ArrayList<>();
    // The average is in minutes and is styled as an hours duration, next to the 20 minute
    // recommendation.
    SpannableString data = DateTimeUtils.styleDurationHours(context, averageActiveTime, R.style.Text_SmallExtraBold,
        R.style.Text_Small);
    SpannableString recommended = DateTimeUtils.styleDurationHours(context, RECOMMENDED_ACTIVE_TIME_IN_MINS,
        R.style.Text_SmallExtraBold, R.style.Text_Small);
    stats.add(new Stats(context.getString(R.string.stats_common_data), data));
    stats.add(new Stats(context.getString(R.string.stats_recommended_steps_label), recommended));

    StressCalculation.StressItem stressItem = stressItems.get(0);
    String impactString = "-";
    if (stressItem != null) {
      impactString = getImpactString(context, stressItem);
    }
    stats.add(new Stats(context.getString(R.string.stats_recommended_impact_label), impactString));

    return StatsContainer.create(13, R.drawable.stats_activity, R.string.stats_card_title_activity,
        stats);
  }

  private StatsContainer createSleepDurationStats(Context context, long averageDuration, StressCalculation.StressSummary stressItems) {
    List<Stats> stats = new ArrayList<>();
    // Integer division truncates, for example 27 000 000 ms / 60 / 1000 gives 450 minutes (7 h 30
    // min), and 59 999 ms gives 0.
    SpannableString data = DateTimeUtils.styleDurationHours(context, averageDuration / 60 / 1000,
        R.style.Text_SmallExtraBold, R.style.Text_Small);
    stats.add(new Stats(context.getString(R.string.stats_common_data), data));

    SpannableString recommendedDuration = DateTimeUtils.styleDurationHours(context,
        RECOMMENDED_SLEEP_DURATION_IN_HOURS * 60, R.style.Text_SmallExtraBold, R.style.Text_Small);
    stats.add(new Stats(context.getString(R.string.stats_recommended_steps_label), recommendedDuration));

    StressCalculation.StressItem stressItem = stressItems.get(1);
    String impactString = "-";
    if (stressItem != null) {
      impactString = getImpactString(context, stressItem);
    }
    stats.add(new Stats(context.getString(R.string.stats_recommended_impact_label), impactString));

    return StatsContainer.create(14, R.drawable.stats_sleep, R.string.stats_sleep_title, stats);
  }

  private StatsContainer createMeditationDurationStats(Context context, long seconds, StressCalculation.StressSummary stressItems) {
    List<Stats> stats = new ArrayList<>();
    // Minutes become seconds for styleDurationSeconds, for example 12 becomes 720, and the 10
    // minute recommendation becomes 600.
    SpannableString data = DateTimeUtils.styleDurationSeconds(context, seconds * 60, R.style.Text_SmallExtraBold,
        R.style.Text_Small);
    SpannableString recommended = DateTimeUtils.styleDurationSeconds(context,
        RECOMMENDED_MEDITATION_DURATION_IN_MINS * 60, R.style.Text_SmallExtraBold, R.style.Text_Small);
    stats.add(new Stats(context.getString(R.string.stats_common_data), data));
    stats.add(new Stats(context.getString(R.string.stats_recommended_steps_label), recommended));

    StressCalculation.StressItem stressItem = stressItems.get(2);
    String impactString = "-";
    if (stressItem != null) {
      impactString = getImpactString(context, stressItem);
    }
    stats.add(new Stats(context.getString(R.string.stats_recommended_impact_label), impactString));

    return StatsContainer.create(15, R.drawable.stats_meditation,
        R.string.stats_meditation_title, stats);
  }

  /**
   * A pregnant state gives card 17, graded by item 4 and showing the pregnancy week. Any other
   * state gives card 16, graded by item 3 only when a current cycle exists; without a cycle both
   * the day row and the impact row show "-".
   */
  private StatsContainer createReproductiveStats(Context context, LocalDate date, UserStressService.FertilitySnapshot fertility) {
    boolean isPregnancy = FertilityModel.State.PREGNANT.equals(fertility.fertilityState());

    int id;
    int icon;
    int title;
    Stats fertilityStats;
    String impactString = "-";

    if (isPregnancy) {
      id = 17;
      icon = R.drawable.stats_pregnancy;
      title = R.string.stats_pregnancy_title;
      StressCalculation.StressItem stressItem = stressItems.get(4);
      if (stressItem != null) {
        impactString = getImpactString(context, stressItem);
      }
      fertilityStats = createPregnantStats(context, date, fertility.pregnancy());
    } else {
      id = 16;
      icon = R.drawable.stats_period;
      title = R.string.stats_period_title;
      MenstrualCycle cycle = fertility.currentCycle();
      fertilityStats = createPeriodStats(context, date, cycle);
      if (cycle != null) {
        StressCalculation.StressItem stressItem = stressItems.get(3);
        if (stressItem != null) {
          impactString = getImpactString(context, stressItem);
        }
      }
    }
    List<Stats> stats = new ArrayList<>();
    stats.add(fertilityStats);

    stats.add(new Stats(this.context.getString(R.string.stats_recommended_impact_label), impactString));
    return StatsContainer.create(id, icon, title, stats);
  }

  /**
   * The comparisons are strict, so a value equal to the medium threshold counts as neutral and one
   * equal to the high threshold counts as high. For example, with thresholds 0.3 and 0.6, a value
   * of 0.6 gives high impact.
   */
  private @NonNull static String getImpactString(Context context, StressCalculation.StressItem stressItem) {
    if (stressItem.todayValue() < stressItem.mediumThreshold()) {
      return context.getString(R.string.stats_low_impact);
    } else if (stressItem.todayValue() < stressItem.highThreshold()) {
      return context.getString(R.string.stats_neutral_impact);
    } else {
      return context.getString(R.string.stats_high_impact);
    }
  }

  private Stats createPeriodStats(Context context, LocalDate day, MenstrualCycle cycle) {
    String label = this.context.getString(R.string.stats_menstruation_day_label);
    if (cycle == null) {
      return new Stats(label, "-");
    } else {
      // The cycle day is 1-based: a cycle starting on the same date gives day 1, and one starting
      // four days earlier gives day 5.
      int days = Days.daysBetween(cycle.getStart(), day).getDays() + 1;
      return new Stats(label, CacaoUtils.spanCountLabel(context, days, R.style.Text_SmallExtraBold,
          R.style.Text_Small));
    }
  }

  private Stats createPregnantStats(Context context, LocalDate day, Pregnancy2 pregnancy) {
    // Only whole weeks count and the result is 1-based: a start 10 days earlier gives weeksBetween
    // 1, so the card shows week 2.
    int weeks = Weeks.weeksBetween(pregnancy.getStart(), day).getWeeks() + 1;
    return new Stats(this.context.getString(R.string.stats_pregnancy_week_label),
        CacaoUtils.spanCountLabel(context, weeks, R.style.Text_SmallExtraBold, R.style.Text_Small));
  }
}
