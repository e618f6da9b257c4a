/*
 * Builds a stress summary for one day by gathering several days of activity, sleep and meditation
 * data, fertility state, stress factors and the time of the last sync. observe merges the data
 * sources into one DailyStressInputs, getStressItem adds the stress factors and the last-sync
 * minute of day, and createStressItem hands them to StressCalculation. Every part is an Rx stream
 * joined with combineLatest, so a new summary is emitted when any source changes, but only once
 * each one has emitted at least once. The summary is returned paired with the inputs it was made
 * from.
 */
package com.fenrolor.cacao.stress;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.model.UserData;
import com.fenrolor.cacao.model.sync.UserDataRepository;
import com.fenrolor.cacao.sleep.model.SleepDataSource;
import com.fenrolor.cacao.sleep.model.SleepSession;
import com.fenrolor.cacao.sleep.model.SleepTimeRange;
import com.fenrolor.cacao.stress.model.ActivityDay;
import com.fenrolor.cacao.stress.model.ActivityDayProvider;
import com.fenrolor.cacao.stress.model.StressFactors;
import com.google.auto.value.AutoValue;

import app.cycle2.MenstrualCycle;
import app.fertility.FertilityManager;
import app.meditation.MeditationRepository2;
import app.pregnancy.Pregnancy2;
import meditation.model.UserMeditationModel;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

import rx.Observable;
import rx.schedulers.Schedulers;

public class UserStressService {

  private StressRepository stressService;
  private ActivityDayProvider activityLoader;
  private SleepDataSource sleepLoader;
  private MeditationRepository2 meditationService;
  private FertilityManager fertilityService;

  private UserDataRepository userDataRepository;

  public UserStressService(StressRepository stressService, ActivityDayProvider activityLoader,
      SleepDataSource sleepLoader, MeditationRepository2 meditationService,
      FertilityManager fertilityService, UserDataRepository userDataRepository) {
    this.stressService = stressService;
    this.activityLoader = activityLoader;
    this.sleepLoader = sleepLoader;
    this.meditationService = meditationService;
    this.fertilityService = fertilityService;
    this.userDataRepository = userDataRepository;
  }

  /**
   * Takes indices 3 to 6, four entries, from each list, so each of these lists needs at least
   * seven entries or subList throws.
   */
  private Pair<StressCalculation.StressSummary, DailyStressInputs> createStressItem(LocalDate date,
      StressFactors stressFactors,
      int minuteOfDayForLastSync,
      DailyStressInputs input) {
    StressCalculation calculation = StressCalculation.builder()
        .stressFactors(stressFactors)
        .minuteOfDayForLastSync(minuteOfDayForLastSync)
        .currentDate(date)
        .activityModels(input.activityModels().subList(3, 7))
        .sleepModels(input.sleepModels().subList(3, 7))
        .averageSleepStartForToday(input.averageSleepStartForToday())
        .averageSleepStartForYesterday(input.averageSleepStartForYesterday())
        .meditationModels(input.meditationModels().subList(3, 7))
        .periodStressModels(input.periodStress())
        .build();
    return Pair.create(calculation.items(), input);
  }

  private Observable<DailyStressInputs> observe(LocalDate currentDate) {
    // Activity and meditation cover the six days before the date plus the date itself; sleep
    // starts one day earlier so that both a today range and a yesterday range can be cut from it.
    LocalDate dayBefore = currentDate.minusDays(6);

    LocalDate fromDate = currentDate.minusDays(7);

    Observable<List<ActivityDay>> activityModels =
        activityLoader.activityDays(dayBefore, currentDate);

    // replay(1).refCount() shares one upstream subscription among the three streams built from it
    // and gives each new subscriber the latest list.
    Observable<List<SleepSession>> sleepModels =
        sleepLoader
            .observeRange(fromDate, currentDate)
            .replay(1)
            .refCount();

    // Drops the first session; with eight sessions s0 to s7, today's range uses s1 to s7 and
    // yesterday's uses s0 to s6. An empty list makes subList fail.
    Observable<List<SleepSession>> modifiedSleepModels =
        sleepModels.map(list -> list.subList(1, list.size()));

    Observable<LocalTime> averageSleepStartForToday =
        modifiedSleepModels.map(SleepTimeRange::rangeOf)
            .map(range -> range.first);

    Observable<LocalTime> averageSleepStartForYesterday =
        sleepModels.map(list -> list.subList(0, list.size() - 1))
            .map(SleepTimeRange::rangeOf)
            .map(range -> range.first);

    String userId = CacaoApplication.CacaoApplicationHolder.getFirebaseUserId();

    Observable<List<UserMeditationModel>> meditationModels =
        meditationService
            .createDetailLoader(userId)
            .progressBetween(dayBefore, currentDate);

    // No fertility model for the date is treated as the PERIOD state.
    Observable<FertilityModel.State> menstrualCycleSigns =
        fertilityService.observeFertilityOn(currentDate).map(menstrualCycleSignsModel ->
            menstrualCycleSignsModel == null ? FertilityModel.State.PERIOD
                : menstrualCycleSignsModel.getState());

    // switchMap drops the previous inner stream when the tracking setting changes; with tracking
    // off it emits null, which DailyStressInputs accepts as a nullable periodStress.
    Observable<FertilitySnapshot> periodStress =
        fertilityService.getFertilityConfigs()
            .map(config -> config.trackMenstrualCycle())
            .switchMap(isEnabled -> {
              if (!isEnabled) {
                return Observable.just(null);
              }
              Observable<Pregnancy2> pregnancy = fertilityService.observePregnancyOn(currentDate);
              Observable<MenstrualCycle> currentCycle = fertilityService.observeCycleOn(currentDate);
              Observable<Period> nextPeriod = fertilityService.observePeriodOn(currentDate);

              return Observable.combineLatest(pregnancy, currentCycle, nextPeriod, menstrualCycleSigns,
                  FertilitySnapshot::create);
            });

    return Observable.combineLatest(activityModels, modifiedSleepModels, meditationModels,
        averageSleepStartForToday, averageSleepStartForYesterday, periodStress, DailyStressInputs::create);
  }

  public Observable<Pair<StressCalculation.StressSummary, DailyStressInputs>> getStressItem(
      LocalDate date) {
    // Fallback record ending now, used when no stored user data is found, so an empty store counts
    // as synced up to the present.
    UserData data = new UserData();
    data.setDataEnd(DateTime.now());

    Observable<Integer> minuteOfDayForLastSync = userDataRepository
        .getNewestOrDefault(data)
        .map(UserData::getDataEnd)
        .map(dataEnd -> {
          LocalDate lastSyncDate = dataEnd.toLocalDate();
          // Example: a last sync at 14:35 on the requested date gives 14 × 60 + 35 = 875; an
          // earlier date gives the full 1440 minutes; a later date throws, which reaches
          // subscribers as onError.
          if (date.isBefore(lastSyncDate)) {
            return 24 * 60;
          } else if (date.isAfter(lastSyncDate)) {
            throw new NoDataException("Sync your Leaf to");
          } else {
            return dataEnd.getHourOfDay() * 60 + dataEnd.getMinuteOfHour();
          }
        }).subscribeOn(Schedulers.io());

    // Wrapping the date in just() lets it travel with the other inputs into createStressItem;
    // combineLatest waits until every stream, including the fertility data, has emitted.
    return Observable.combineLatest(Observable.just(date),
        stressService.observeStressFactors(), minuteOfDayForLastSync,
        observe(date),
        (localDate, stressFactors, y, inputs) ->
            createStressItem(localDate, stressFactors,
                (int) y, inputs));
  }

  @AutoValue
  public abstract static class FertilitySnapshot {

    @Nullable
    public abstract Pregnancy2 pregnancy();

    @Nullable
    public abstract Period nextPeriod();

    @Nullable
    public abstract MenstrualCycle currentCycle();

    public abstract FertilityModel.State fertilityState();

    /**
     * Parameters come in the order combineLatest supplies them, cycle before period; the generated
     * constructor follows the accessor order, so period and cycle are swapped in the call.
     */
    public static FertilitySnapshot create(Pregnancy2 pregnancy2, MenstrualCycle currentCycle,
        Period period, FertilityModel.State state) {
      return new AutoValue_UserStressService_FertilitySnapshot(pregnancy2, period, currentCycle,
          state);
    }
  }

  @AutoValue
  public abstract static class DailyStressInputs {

    public abstract List<ActivityDay> activityModels();

    /**
     * Holds the sleep list with its first session already dropped, not the full range that was
     * loaded.
     */
    public abstract List<SleepSession> sleepModels();

    public abstract List<UserMeditationModel> meditationModels();

    public abstract LocalTime averageSleepStartForToday();

    public abstract LocalTime averageSleepStartForYesterday();

    @Nullable
    public abstract FertilitySnapshot periodStress();

    public static DailyStressInputs create(List<ActivityDay> activityModels,
        List<SleepSession> sleepModels, List<UserMeditationModel> meditationModels,
        LocalTime averageSleepStartForToday, LocalTime averageSleepStartForYesterday,
        FertilitySnapshot periodStress) {
      return new AutoValue_UserStressService_DailyStressInputs(activityModels, sleepModels,
          meditationModels, averageSleepStartForToday, averageSleepStartForYesterday, periodStress);
    }
  }

  /**
   * Raised inside the last-sync mapping when the requested date is after the last sync date,
   * ending the getStressItem stream with an error.
   */
  public static class NoDataException extends RuntimeException {

    NoDataException(String message) {
      super(message);
    }
  }
}
