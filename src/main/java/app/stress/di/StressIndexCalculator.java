/*
 * Computes a stress index for one day by scoring four areas (activity, sleep, meditation and
 * reproductive health) with calculators from app.activity.params. The weights come from the
 * StressFactors stream. stressIndexFor restarts the whole computation whenever the factors change.
 * overallIndexFor combines the four area observables and weights them into one value. Each area
 * loads recent days of data, builds a calculator input, and reads the resulting Supplier. The
 * activity, meditation and sleep areas look back over now minus 2 through now and reverse the
 * list, so element 0 is read as today.
 */
package app.stress.di;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.model.LeafGoal;
import com.fenrolor.cacao.model.repository.LeafGoalRepository;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepSession;
import com.fenrolor.cacao.sleep.model.SleepTimeRange;
import com.google.common.base.Supplier;
import com.google.common.collect.Lists;

import app.cycle2.MenstrualCycle;
import app.daysummary.DailyProgress;
import app.daysummary.DailySummaryProvider;
import app.fertility.FertilityManager;
import app.meditation.MeditationRepository2;
import meditation.model.UserMeditationModel;
import app.activity.params.ActivityIndexCalculator;
import app.activity.params.ActivityScoreCalculator;
import app.activity.params.CycleScoreCalculator;
import app.activity.params.PregnancyWeekCalculator;
import app.activity.params.SleepDebtCalculator;
import app.activity.params.StressCalculator;
import app.activity.params.StressFactors;
import app.pregnancy.Pregnancy2;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Weeks;

import rx.Observable;

public class StressIndexCalculator {

  /**
   * Source of the StressFactors weights. Each emission restarts the computation in stressIndexFor.
   */
  private StressFactorsService stressService;

  private DailySummaryProvider activityLoader;
  private SleepDataSource sleepLoader;
  private SleepTimeRange averageSleepStartEndTime;
  private MeditationRepository2 meditationService;
  private FertilityManager fertilityService;
  private LeafGoalRepository goalRepository;

  /**
   * Only stores the collaborators. No data is requested until the factors stream emits inside
   * stressIndexFor.
   */
  public StressIndexCalculator(StressFactorsService stressService, DailySummaryProvider activityLoader, SleepDataSource sleepLoader, SleepTimeRange averageSleepStartEndTime, MeditationRepository2 meditationService, FertilityManager fertilityService, LeafGoalRepository goalRepository) {this.stressService = stressService;
    this.activityLoader = activityLoader;
    this.sleepLoader = sleepLoader;
    this.averageSleepStartEndTime = averageSleepStartEndTime;
    this.meditationService = meditationService;
    this.fertilityService = fertilityService;
    this.goalRepository = goalRepository;
  }


  private Observable<Double> activityIndexFor(LocalDate now, StressFactors factors) {
    // Requests three days and reverses them. Element 0, used as today, is therefore the last
    // summary the loader returned. An empty list makes get(0) throw inside the map.
    return activityLoader.getDaySummaries(now.minusDays(2), now)
        .map(Lists::reverse)
        .map(daySummaries -> {
          DailyProgress activityToday = daySummaries.get(0);
          // Only today's goal is read. A null steps or activity-minutes goal becomes 0 in the
          // builder.
          LeafGoal goal = activityToday.getGoal();
          // The steps and minutes arrays keep the reversed order, today first. Minutes are
          // narrowed from long with intValue.
          return ActivityScoreCalculator.ActivityData.builder()
              .setStepsPerDays(StreamSupport.stream(daySummaries).mapToInt(DailyProgress::getSteps).toArray())
              .setStepsGoal(Optional.ofNullable(goal.getSteps()).orElse(0))
              .setActiveTimeMinutesPerDays(
                  StreamSupport.stream(daySummaries).map(DailyProgress::getMinutes)
                      .mapToInt(Long::intValue)
                      .toArray())
              .setActiveTimeGoalMinutes(Optional.ofNullable(goal.getActivityMinutes()).orElse(0))
              .setStepGoalSelected(activityToday.isActivityGoalMissing())
              .build();
        })
        .map(data -> ActivityScoreCalculator.createSupplier(ActivityScoreCalculator.ActivityInput.create(factors.getActivity(), data)))
        .map(Supplier::get);
  }

  /**
   * Gives a 1-based cycle day. A cycle that started two days before now gives 2 + 1 = 3, and the
   * start day itself gives 1. A null cycle gives -1.
   */
  private int dayNumber(@NonNull LocalDate now, MenstrualCycle cycle) {
    return Optional.ofNullable(cycle)
        .map(menstrualCycle -> Days.daysBetween(menstrualCycle.getStart(), now).getDays() + 1)
        .orElse(-1);
  }

  private Observable<FertilityModel.State> getFertilityState(LocalDate now) {
    // A null fertility model falls back to PERIOD, so it is scored through the cycle branch and
    // not the pregnancy branch.
    return fertilityService.observeFertilityOn(now)
        .map(
            fertilityModel -> Optional.ofNullable(fertilityModel).map(FertilityModel::getState).orElse(FertilityModel.State.PERIOD));
  }

  private Observable<Double> meditationIndexFor(LocalDate now, StressFactors factors) {
    // The user id is read from the application holder each time this method runs. The three days
    // of progress are then reversed, today first.
    return meditationService.createDetailLoader(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId())
        .progressBetween(now.minusDays(2), now)
        .map(Lists::reverse)
        .map(daySummaries -> {
          // Each day's total meditation minutes, narrowed to int, is scored by the sleep-debt
          // calculator using the meditation factors.
          SleepDebtCalculator.DayIndexes input = SleepDebtCalculator.DayIndexes.ofDays(StreamSupport.stream(daySummaries)
              .map(UserMeditationModel::getTotalDurationInMinutes)
              .mapToInt(Long::intValue).toArray());
          return SleepDebtCalculator.createSleepDebtSupplier(SleepDebtCalculator.SleepDebtInput.create(factors.getMeditation(), input))
              .get();
        });
  }

  private int menstrualCycleLength(MenstrualCycle cycle) {
    // A null cycle gives -1, the same marker dayNumber uses.
    return Optional.ofNullable(cycle).map(MenstrualCycle::lengthInDays).orElse(-1);
  }

  private Observable<Double> overallIndexFor(LocalDate now, StressFactors factors) {
    // combineLatest waits until all four areas have emitted once, then recomputes whenever any
    // area emits. Values are packed into ActivityIndices in argument order: activity, sleep,
    // meditation, reproductive health.
    return Observable.combineLatest(activityIndexFor(now, factors),
        sleepIndexFor(now, factors),
        meditationIndexFor(now, factors),
        reproductiveHealthIndexFor(now, factors),
        ActivityIndexCalculator.ActivityIndices::create).map(
        activityIndices -> ActivityIndexCalculator.activityIndexSupplier(
            ActivityIndexCalculator.ActivityIndexInput.create(factors.getOverall(), activityIndices)))
        .map(supplier -> supplier.get());
  }

  private Observable<Double> reproductiveHealthIndexFor(LocalDate now, StressFactors factors) {
    // Each new fertility config re-decides the branch. switchMap drops the previous inner stream,
    // so a change in tracking stops the stale one.
    return fertilityService.getFertilityConfigs()
        .map(FertilityManager.FertilityConfig::trackMenstrualCycle)
        .switchMap(trackMenstrualCycle -> {
          if (!trackMenstrualCycle) {
            // With cycle tracking off, this area contributes the default value. The class is named
            // in full because this class has the same simple name.
            return Observable.just(app.activity.params.StressIndexCalculator.defaultValueSupplier());
          }
          // A new fertility state rebuilds the stress stream for that state, and switchMap cancels
          // the one before it.
          return getFertilityState(now)
              .switchMap(state -> reproductiveHealthStress(now, factors, state));
        })
        .map(Supplier::get);
  }

  @NonNull
  private Observable<Supplier<Double>> reproductiveHealthStress(LocalDate now, StressFactors factors, FertilityModel.State state) {
    // Both streams are declared, but only the one selected by state below is subscribed.
    Observable<Supplier<Double>> cycleStress = fertilityService.observeCycleOn(now).map(menstrualCycle -> {
      int dayNumber = dayNumber(now, menstrualCycle);
      int menstrualCycleLength = menstrualCycleLength(menstrualCycle);
      return CycleScoreCalculator.createSupplier(CycleScoreCalculator.CycleInput.create(factors.getMenstrualCycle(), CycleScoreCalculator.CycleData.create(dayNumber, menstrualCycleLength)));
    });

    Observable<Supplier<Double>> pregnancyStress = fertilityService.observePregnancyOn(now).map(pregnancy -> {
      // weekNumber gives -1 when there is no pregnancy, and that value reaches the calculator
      // unchanged.
      PregnancyWeekCalculator.PregnancyWeek pregnancyWeek = PregnancyWeekCalculator.PregnancyWeek.create(weekNumber(now, pregnancy));
      return PregnancyWeekCalculator.pregnancyWeekSupplier(PregnancyWeekCalculator.PregnancyWeekInput.create(factors.getPregnancy(), pregnancyWeek));
    });

    // PREGNANT pairs the pregnancy week score with the default cycle score. Every other state,
    // including the PERIOD fallback, pairs the cycle score with the missing pregnancy value.
    if (FertilityModel.State.PREGNANT.equals(state)) {
      return pregnancyStress.map(pregnancyWeekScore -> {
        return app.activity.params.StressIndexCalculator.stressIndexSupplier(app.activity.params.StressIndexCalculator.StressIndices.create(CycleScoreCalculator.defaultSupplier().get(), pregnancyWeekScore.get()));
      });
    } else {
      return cycleStress.map(cycleScore -> {
        return app.activity.params.StressIndexCalculator.stressIndexSupplier(app.activity.params.StressIndexCalculator.StressIndices.create(cycleScore.get(), PregnancyWeekCalculator.missingValueSupplier().get()));
      });
    }
  }

  /**
   * Wake time comes from a seven-day range, now minus 6 to now. The second element of each pair
   * becomes minutes since midnight: 07:30 gives 450.
   */
  private Observable<Double> sleepIndexFor(LocalDate now, StressFactors factors) {
    // Emits nothing until the wake time, the sleep sessions and the goal have each emitted once.
    // Of the goal query, only the first goal's sleep minutes are used.
    return Observable.combineLatest(averageSleepStartEndTime.observeRange(now.minusDays(6), now)
            .map(startAndEnd -> startAndEnd.second)
            .map(localTime -> localTime.getHourOfDay() * 60 + localTime.getMinuteOfHour()),
        sleepLoader.observeRange(now.minusDays(2), now).map(Lists::reverse),
        goalRepository.query(LeafGoalRepository.lastBeforeDateOrDefault(now)).map(goals -> goals.get(0)).map(LeafGoal::getSleepMinutes),
        (wakeUpTimeMinutes, last3Days, goal) -> {
          // The sessions are reversed, so element 0 is taken as today. Its start, as minute of
          // day, becomes the bed time.
          SleepSession sleepToday = last3Days.get(0);
          // Total sleep is in milliseconds, and the int cast applies before both divisions. So
          // 27,000,000 ms gives 450 minutes.
          return StressCalculator.SleepInput.newBuilder()
              .setSleepMinutesPerDays(StreamSupport.stream(last3Days).mapToInt(
                  dailySleep -> (int) dailySleep.getTotalSleep() / 1000 / 60).toArray())
              .setRecommendedSleepMinutes(goal)
              .setBedTimeMinutes(sleepToday.getStart().getMinuteOfDay())
              .setWakeTimeMinutes(wakeUpTimeMinutes)
              .build();
        })
        .map(sleepInput -> StressCalculator.createStressSupplier(StressCalculator.StressInput.of(factors.getSleep(), sleepInput)))
        .map(Supplier::get);
  }

  /**
   * Counts 1-based weeks from the pregnancy start. A start 15 days before now is 2 whole weeks, so
   * week 3. A missing pregnancy or start gives -1.
   */
  private int weekNumber(@NonNull LocalDate now, Pregnancy2 pregnancy) {
    return Optional.ofNullable(pregnancy)
        .map(Pregnancy2::getStart)
        .map(dueDate -> Weeks.weeksBetween(dueDate, now).getWeeks() + 1)
        .orElse(-1);
  }

  /**
   * Entry point. Each new factors value cancels the running computation and starts over with the
   * new weights for the same day.
   */
  public Observable<Double> stressIndexFor(LocalDate now) {
    return stressService.observeFactors()
        .switchMap(factors -> overallIndexFor(now, factors));
  }
}
