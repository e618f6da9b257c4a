/*
 * Turns four days of activity, meditation and sleep data, plus an optional fertility snapshot,
 * into per-factor stress values for today and yesterday, with every coefficient taken from the
 * remote StressFactors config. Each day's raw value is mapped to an impact by a logistic curve
 * 1/(1+e^(a*x+b)). The three relevant days are then combined by calculateStress, with the newest
 * day's share growing as the day goes on. items() runs each factor in turn and wraps the results
 * in StressItems. StressSummary averages them by weight into one number.
 */
package com.fenrolor.cacao.stress;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import app.cycle2.MenstrualCycle;
import app.pregnancy.Pregnancy2;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.sleep.model.SleepSession;
import com.fenrolor.cacao.stress.model.ActivityDay;
import com.fenrolor.cacao.stress.model.StressFactors;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import meditation.model.UserMeditationModel;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Use this class to calculate stress.
 *
 * Activity, sleep and meditation models must each contain 4 days.
 */
@AutoValue
public abstract class StressCalculation {

    /**
     * One factor's result: its type constant, icon, overall weight, medium and high thresholds,
     * and the combined stress for today and for yesterday.
     */
    @AutoValue
    public abstract static class StressItem {

        public static Builder builder() {
            return new AutoValue_StressCalculation_StressItem.Builder();
        }

        public abstract Builder toBuilder();

        public abstract int type();
        @DrawableRes
        public abstract int iconResId();
        public abstract float weight();
        public abstract float mediumThreshold();
        public abstract float highThreshold();
        public abstract float todayValue();
        public abstract float yesterdayValue();

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder type(int type);
            public abstract Builder iconResId(@DrawableRes int iconResId);
            public abstract Builder weight(float weight);
            public abstract Builder mediumThreshold(float mediumThreshold);
            public abstract Builder highThreshold(float highThreshold);
            public abstract Builder todayValue(float todayValue);
            public abstract Builder yesterdayValue(float yesterdayValue);
            public abstract StressItem build();
        }
    }

    @AutoValue
    public abstract static class StressSummary {
        /**
         * Arguments reach the generated constructor as items first, then overall, which is the
         * order the properties are declared in.
         */
        public static StressSummary create(StressFactors.OverallFactors overall, List<StressItem> items) {
            return new AutoValue_StressCalculation_StressSummary(items, overall);
        }

        public abstract List<StressItem> items();
        public abstract StressFactors.OverallFactors overall();

        /**
         * The main summed value for the stress
         */
        public float calculateSummedStress() {
            // Weighted mean of each item's todayValue; yesterdayValue is not used here. Example:
            // items (0.5, weight 2) and (0.8, weight 1) give (1.0 + 0.8) / 3 = 0.6. An empty list,
            // or weights that sum to 0, returns 0 instead of dividing by zero.
            float summedStress = 0;
            float totalItemWeight = 0;
            for (StressItem item : items()) {
                summedStress += item.todayValue() * item.weight();
                totalItemWeight += item.weight();
            }
            if (totalItemWeight == 0) {
                return 0;
            }
            return summedStress / totalItemWeight;
        }

        /**
         * Returns the first item with the given type constant, or null if none is present; for
         * example, no PERIOD or PREGNANCY item exists when the fertility snapshot was null.
         */
        public StressItem get(int stressType) {
            for (StressItem item : items()) {
                if (item.type() == stressType) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * Type tags for StressItem.type(). items() adds them in the order ACTIVITY, MEDITATION, then
     * PERIOD or PREGNANCY if present, then SLEEP.
     */
    public static final int ACTIVITY = 0, SLEEP = 1, MEDITATION = 2, PERIOD = 3, PREGNANCY = 4;

    public static Builder builder() {
        return new AutoValue_StressCalculation.Builder();
    }

    /**
     * D0 - day 0; D3 - day 3; etc.
     */
    public abstract List<ActivityDay> activityModels();
    /**
     * Reference bedtimes. Each session's start is measured against these to get the start-time
     * offset used in sleep impacts.
     */
    public abstract LocalTime averageSleepStartForToday();
    public abstract LocalTime averageSleepStartForYesterday();
    /**
     * D0 - day 0; D3 - day 3; etc.
     */
    public abstract List<SleepSession> sleepModels();
    /**
     * D0 - day 0; D3 - day 3; etc.
     */
    public abstract List<UserMeditationModel> meditationModels();
    /**
     * Null means no reproductive item is added to the summary.
     */
    @Nullable
    public abstract UserStressService.FertilitySnapshot periodStressModels();
    /**
     * Minute of the current day at the last sync. It scales today's age coefficient, and build()
     * requires it to be non-negative.
     */
    public abstract Integer minuteOfDayForLastSync();
    public abstract LocalDate currentDate();
    public abstract StressFactors stressFactors();

    @AutoValue.Builder
    public static abstract class Builder {
        abstract StressCalculation autoBuild();

        public abstract Builder activityModels(List<ActivityDay> activityModels);
        public abstract Builder sleepModels(List<SleepSession> sleepModels);

        public abstract Builder averageSleepStartForToday(LocalTime averageSleepStartForToday);
        public abstract Builder averageSleepStartForYesterday(LocalTime averageSleepStartForYesterday);

        public abstract Builder meditationModels(List<UserMeditationModel> meditationModels);
        public abstract Builder periodStressModels(@Nullable UserStressService.FertilitySnapshot periodStressModels);
        public abstract Builder stressFactors(StressFactors stressFactors);
        public abstract Builder minuteOfDayForLastSync(Integer minuteOfDayForLastSync);
        public abstract Builder currentDate(LocalDate currentDate);

        public StressCalculation build() {
            // The generated autoBuild rejects any unset non-nullable property before these extra
            // checks run.
            StressCalculation stressCalculation = autoBuild();

            Preconditions.checkState(stressCalculation.minuteOfDayForLastSync() >= 0, "Negative minute of day");

            // Exactly four days are required because every factor indexes positions 0 to 3 and
            // takes subList(1, 4) and subList(0, 3).
            Preconditions.checkState(stressCalculation.activityModels().size() == 4, "Activity models size should be 4");
            Preconditions.checkState(stressCalculation.sleepModels().size() == 4, "Sleep models size should be 4");
            Preconditions.checkState(stressCalculation.meditationModels().size() == 4, "Meditation models size should be 4");
            return stressCalculation;
        }
    }

    private float calculateActivityImpactForDay(int activeMinutes, int steps) {
        final StressFactors.ActivityConfig activityConfig = stressFactors().activity();
        // Logistic curve: an exponent of 0 gives 0.5. Taking the minimum means the better of
        // active minutes or steps alone sets the day's impact.
        float durationImpact = 1f / (float) (1 + Math.exp(activityConfig.activeTimeFirstOrderCoefficient() * activeMinutes + activityConfig.activeTimeZeroOrderCoefficient()));
        float stepsImpact = 1f / (float) (1 + Math.exp(activityConfig.stepsFirstOrderCoefficient() * steps + activityConfig.stepsZeroOrderCoefficient()));
        // the lower of the two impacts is used
        return Math.min(durationImpact, stepsImpact);
    }

    // grows linearly with the minute of day, capped at maxAgeCoefficient
    private float calculateCoefficient(int minuteOfDay, float maxAgeTimeInMinutes, float maxAgeCoefficient) {
        // Example: maxAgeCoefficient 0.5 over 720 minutes at minute 360 gives 0.25; at minute 1000
        // the value is capped at 0.5.
        return Math.min(maxAgeCoefficient, (maxAgeCoefficient / maxAgeTimeInMinutes) * minuteOfDay);
    }

    private float calculateMeditationImpactForDay(long durationInMinutes) {
        final StressFactors.MeditationConfig meditationConfig = stressFactors().meditation();
        // Same logistic form as activity, applied to the day's meditation minutes.
        return 1f / (float) (1 + Math.exp(meditationConfig.durationFirstOrderCoefficient() * durationInMinutes + meditationConfig.durationZeroOrderCoefficient()));
    }

    private float calculatePeriodImpactForDay(int currentDay, int nextDay) {
        final StressFactors.MenstrualCycleFactors menstrualCycleFactors = stressFactors().menstrualCycle();
        // One curve uses the cycle day and the other the days until the next period. The larger of
        // the two impacts is returned.
        float currentDayImpact = 1 / (float) (1 + Math.exp(menstrualCycleFactors.currentFirstOrderCoefficient() *
                currentDay + menstrualCycleFactors.currentZeroOrderCoefficient()));
        float nextDayImpact = 1 / (float) (1 + Math.exp(menstrualCycleFactors.nextFirstOrderCoefficient() * nextDay +
                menstrualCycleFactors.nextZeroOrderCoefficient()));
        return Math.max(currentDayImpact, nextDayImpact);
    }

    private float calculateSleepImpactForDay(long durationInMinutes, int offsetStartInMinutes) {
        final StressFactors.SleepFactors sleepFactors = stressFactors().sleep();
        // weights
        final float sleepDuration = sleepFactors.durationWeight();
        final float sleepStart = sleepFactors.startTimeWeight();
        // actual impacts
        float sleepDurationImpact = 1f / (float) (1 + Math.exp(sleepFactors.durationFirstOrderCoefficient() * durationInMinutes + sleepFactors.durationZeroOrderCoefficient()));
        float sleepStartImpact = 1f / (float) (1 + Math.exp(sleepFactors.startTimeFirstOrderCoefficient() * offsetStartInMinutes + sleepFactors.startTimeZeroOrderCoefficient()));
        return (sleepDuration * sleepDurationImpact + sleepStart * sleepStartImpact) / (sleepDuration + sleepStart);
    }

    @NonNull
    private Pair<Float, Float> calculateSummedStress(List<Float> todayImpacts, List<Float> yesterdayImpacts, int maxAgeTimeInMinutes, float maxAgeCoefficient, float todayWeight, float yesterdayWeight, float twoDaysAgoWeight) {
        // Each list holds three days, oldest first. Index 2 is the newest and is passed as
        // calculateStress's first impact argument, so it is the one scaled by the age coefficient.
        float todayImpact1 = todayImpacts.get(2);
        float todayImpact2 = todayImpacts.get(1);
        float todayImpact3 = todayImpacts.get(0);
        // Today's coefficient grows with the minutes elapsed since midnight. Yesterday is treated
        // as a finished day of 1440 minutes.
        float todayCoefficient = calculateCoefficient(minuteOfDayForLastSync(), maxAgeTimeInMinutes, maxAgeCoefficient);

        float yesterdayImpact1 = yesterdayImpacts.get(2);
        float yesterdayImpact2 = yesterdayImpacts.get(1);
        float yesterdayImpact3 = yesterdayImpacts.get(0);
        float yesterdayCoefficient = calculateCoefficient(24 * 60, maxAgeTimeInMinutes, maxAgeCoefficient);

        float todayValue = calculateStress(todayImpact1, todayImpact2, todayImpact3, todayCoefficient, todayWeight, yesterdayWeight, twoDaysAgoWeight);
        float yesterdayValue = calculateStress(yesterdayImpact1, yesterdayImpact2, yesterdayImpact3, yesterdayCoefficient, todayWeight, yesterdayWeight, twoDaysAgoWeight);

        return new Pair<>(todayValue, yesterdayValue);
    }

    private float calculateStress(float dayBeforeYesterday, float yesterday, float today, float todayCoefficient, float todayWeight, float yesterdayWeight, float twoDaysAgoWeight) {
        // Newest day weighted by todayWeight*coefficient, middle day by
        // yesterdayWeight-coefficient, oldest by twoDaysAgoWeight. Example: weights 1, 1, 0.2,
        // coefficient 0.5, impacts 0.8, 0.6, 0.4 give 0.4 + 0.3 + 0.08 = 0.78.
        return todayWeight * todayCoefficient * dayBeforeYesterday + (yesterdayWeight - todayCoefficient) * yesterday + twoDaysAgoWeight * today;
    }

    @NonNull
    private Pair<Float, Float> createPeriodPair(@Nullable MenstrualCycle menstrualCycle, @Nullable Period period) {
        // With neither a cycle nor a next period, the PERIOD item is still emitted, with both
        // values 0.
        if (menstrualCycle == null && period == null) {
            return new Pair<>(0f, 0f);
        }

        int currentCycle;
        int daysUntilNextPeriod;
        int maxCycleLength = 100;

        // Without a current cycle, only the distance to the next period's start is known, and the
        // cycle day falls back to 100.
        if (menstrualCycle == null) {
            daysUntilNextPeriod = Days.daysBetween(currentDate(), period.getRealOrEstimatedStartDate()).getDays();
            currentCycle = maxCycleLength;
        } else {
            // The cycle day is 1-based: a cycle that started today gives daysBetween(today,
            // tomorrow) = 1.
            currentCycle = Days.daysBetween(menstrualCycle.getStart(), currentDate().plusDays(1)).getDays();
            // The predicted end is preferred; the recorded end is used only when no prediction
            // exists.
            LocalDate nextPeriodDate = menstrualCycle.getPredictedEnd() != null ? menstrualCycle.getPredictedEnd() : menstrualCycle.getEnd();
            daysUntilNextPeriod = Days.daysBetween(currentDate(), nextPeriodDate).getDays();
        }

        List<Float> impacts = new ArrayList<>();
        // Builds impacts oldest first, so index 0 is three days ago and index 3 is today. Stepping
        // back i days lowers the cycle day by i and raises the days until the next period by i.
        for (int i = 3; i >= 0; --i) {
            int currentCycleTmp = currentCycle - i;
            int daysUntilNextPeriodTmp = daysUntilNextPeriod + i;
            // A day before the cycle start gets cycle day 100 and counts days until that cycle's
            // start. Example: currentCycle 2 and i = 3 give 3 - 1 = 2 days.
            if (currentCycleTmp < 1) {
                currentCycleTmp = maxCycleLength;
                daysUntilNextPeriodTmp = i - (currentCycle - 1);
            }

            impacts.add(calculatePeriodImpactForDay(currentCycleTmp, daysUntilNextPeriodTmp));
        }
        final StressFactors.MenstrualCycleFactors menstrualCycleFactors = stressFactors().menstrualCycle();
        float cycleMaxAgeCoefficient = menstrualCycleFactors.maxAgeCoefficient();
        // The period factor always uses the fixed maxAgeCoefficient, not the time of the last
        // sync. Today uses impacts 3, 2, 1 and yesterday uses 2, 1, 0.
        float todayPeriodValue = calculateStress(impacts.get(3), impacts.get(2), impacts.get(1), cycleMaxAgeCoefficient, menstrualCycleFactors.todayWeight(), menstrualCycleFactors.yesterdayWeight(), menstrualCycleFactors.twoDaysAgoWeight());
        float yesterdayPeriodValue = calculateStress(impacts.get(2), impacts.get(1), impacts.get(0), cycleMaxAgeCoefficient, menstrualCycleFactors.todayWeight(), menstrualCycleFactors.yesterdayWeight(), menstrualCycleFactors.twoDaysAgoWeight());
        return new Pair<>(todayPeriodValue, yesterdayPeriodValue);
    }

    /**
     * Today and yesterday both get the configured pregnancy constant.
     */
    private Pair<Float, Float> createPregnancyPair(Pregnancy2 pregnancy) {
        final StressFactors.PregnancyFactors pregnancyFactors = stressFactors().pregnancy();
        return new Pair<>(pregnancyFactors.valueConstant(), pregnancyFactors.valueConstant());
    }

    /**
     * Builds the sleep impacts for today (without the oldest day) and for yesterday
     * (without the newest day), each with 3 elements.
     */
    @NonNull
    private Pair<List<Float>, List<Float>> createSleepStressList(LocalTime averageSleepStartToday, LocalTime averageSleepStartYesterday, List<SleepSession> sleepModels) {
        // Both averages pass through the same shift as session starts, so a bedtime after midnight
        // compares correctly with an evening average.
        int averageSleepStartTodayInMinutes = getMinutesOfDay(averageSleepStartToday);
        int averageSleepStartYesterdayInMinutes = getMinutesOfDay(averageSleepStartYesterday);
        List<Float> todayImpacts = new ArrayList<>();
        List<Float> yesterdayImpacts = new ArrayList<>();
        for (SleepSession sleepModel : sleepModels) {
            // Total sleep is divided as milliseconds and truncated to whole minutes.
            long durationInMinutes = sleepModel.getTotalSleep() / 1000L / 60L;
            // A day without sleep gets a 1440-minute start offset, a full day late, as its
            // start-time input.
            int todayOffset = 1440;
            int yesterdayOffset = 1440;
            if (durationInMinutes > 0) {
                int startTimeCurrentDayInMinutes = getMinutesOfDay(sleepModel.getStart().toLocalTime());
                todayOffset = startTimeCurrentDayInMinutes - averageSleepStartTodayInMinutes;
                yesterdayOffset = startTimeCurrentDayInMinutes - averageSleepStartYesterdayInMinutes;
            }
            todayImpacts.add(calculateSleepImpactForDay(durationInMinutes, todayOffset));
            yesterdayImpacts.add(calculateSleepImpactForDay(durationInMinutes, yesterdayOffset));
        }
        // Today keeps sessions 1 to 3 and yesterday keeps sessions 0 to 2. This matches the
        // subList(1, 4) and subList(0, 3) split used by the other factors.
        todayImpacts.remove(0); // drop the oldest day so that we have 3 elements
        yesterdayImpacts.remove(yesterdayImpacts.size() - 1); // delete today so that we have 3 elements
        return new Pair<>(todayImpacts, yesterdayImpacts);
    }

    /**
     * Maps the four activity days to impacts. Today uses the last three and yesterday the first
     * three.
     */
    private Pair<Float, Float> getActivityStressPair() {
        //from D3 to D0
        List<Float> impacts = StreamSupport.stream(activityModels())
                .map(dayActivity -> calculateActivityImpactForDay(dayActivity.activeMinutes(), dayActivity.steps()))
                .collect(Collectors.toList());
        final StressFactors.ActivityConfig activityConfig = stressFactors().activity();
        int maxAgeTimeInMinutes = activityConfig.maxAgeCoefficientTimeInMinutes();
        float maxAgeCoefficient = activityConfig.maxAgeCoefficient();
        return calculateSummedStress(impacts.subList(1, 4), impacts.subList(0, 3),
                maxAgeTimeInMinutes, maxAgeCoefficient, activityConfig.todayWeight(), activityConfig.yesterdayWeight(), activityConfig.twoDaysAgoWeight());
    }

    /**
     * Same four-day, two-window scheme as activity, applied to meditation minutes.
     */
    private Pair<Float, Float> getMeditationStressPair() {
        //from D3 to D0
        List<Float> impacts = StreamSupport.stream(meditationModels())
                .map(userMeditationModel -> calculateMeditationImpactForDay(userMeditationModel.getTotalDurationInMinutes()))
                .collect(Collectors.toList());
        final StressFactors.MeditationConfig meditationConfig = stressFactors().meditation();
        int maxAgeTimeInMinutes = meditationConfig.maxAgeCoefficientTimeInMinutes();
        float maxAgeCoefficient = meditationConfig.maxAgeCoefficient();
        return calculateSummedStress(impacts.subList(1, 4), impacts.subList(0, 3),
                maxAgeTimeInMinutes, maxAgeCoefficient, meditationConfig.todayWeight(), meditationConfig.yesterdayWeight(), meditationConfig.twoDaysAgoWeight());
    }

    /**
     * Times before 15:00 (minute 900) get 1440 added, so after-midnight starts sort after evening
     * ones. Example: 23:30 is 1410 and 00:30 is 1470, an offset of 60.
     */
    private int getMinutesOfDay(LocalTime localTime) {
        int minutesOfDay = localTime.getHourOfDay() * 60 + localTime.getMinuteOfHour();
        if (minutesOfDay < 900) {
            minutesOfDay += 24 * 60;
        }
        return minutesOfDay;
    }

    /**
     * Returns null without a snapshot. A pregnancy pair is returned only when the state is
     * PREGNANT and a pregnancy object exists; every other case falls back to the period
     * calculation.
     */
    private Pair<FertilityModel.State, Pair<Float, Float>> getReproductiveStressPair() {
        UserStressService.FertilitySnapshot currentStressModel = periodStressModels();
        if (currentStressModel == null) {
            return null;
        }
        if (FertilityModel.State.PREGNANT.equals(currentStressModel.fertilityState()) && currentStressModel.pregnancy() != null) {
            return Pair.create(FertilityModel.State.PREGNANT, createPregnancyPair(currentStressModel.pregnancy()));
        } else {
            return Pair.create(FertilityModel.State.PERIOD, createPeriodPair(currentStressModel.currentCycle(), currentStressModel.nextPeriod()));
        }
    }

    /**
     * Sleep starts come from the sessions and are measured against the average bedtimes. The
     * resulting two windows feed the same age-weighted sum as the other factors.
     */
    private Pair<Float, Float> getSleepStressPair() {
        Pair<List<Float>, List<Float>> sleepStressPairList = createSleepStressList(averageSleepStartForToday(), averageSleepStartForYesterday(), sleepModels());
        final StressFactors.SleepFactors sleepFactors = stressFactors().sleep();
        int maxAgeTimeInMinutes = sleepFactors.maxAgeCoefficientTimeInMinutes();
        float maxAgeCoefficient = sleepFactors.maxAgeCoefficient();

        return calculateSummedStress(sleepStressPairList.first, sleepStressPairList.second,
                maxAgeTimeInMinutes, maxAgeCoefficient, sleepFactors.todayWeight(), sleepFactors.yesterdayWeight(), sleepFactors.twoDaysAgoWeight());
    }

    /**
     * Recomputes every factor on each call; nothing is cached between calls.
     */
    public StressSummary items() {
        final List<StressItem> stressItems = new ArrayList<>();
        final StressFactors stressFactors = stressFactors();

        Pair<Float, Float> activityPair = getActivityStressPair();
        final StressFactors.ActivityConfig activityConfig = stressFactors.activity();
        stressItems.add(StressItem.builder()
                .type(ACTIVITY)
                .iconResId(R.drawable.ic_calendar_active_minutes)
                .weight(activityConfig.overallWeight())
                .mediumThreshold(activityConfig.mediumThreshold())
                .highThreshold(activityConfig.highThreshold())
                .todayValue(activityPair.first)
                .yesterdayValue(activityPair.second)
                .build());

        Pair<Float, Float> meditationPair = getMeditationStressPair();
        final StressFactors.MeditationConfig meditationConfig = stressFactors.meditation();
        stressItems.add(StressItem.builder()
                .type(MEDITATION)
                .iconResId(R.drawable.ic_calendar_meditation)
                .weight(meditationConfig.overallWeight())
                .mediumThreshold(meditationConfig.mediumThreshold())
                .highThreshold(meditationConfig.highThreshold())
                .todayValue(meditationPair.first)
                .yesterdayValue(meditationPair.second)
                .build());

        Pair<FertilityModel.State, Pair<Float, Float>> reproductiveStressPair = getReproductiveStressPair();

        if (reproductiveStressPair != null) {
            boolean isPregnant = FertilityModel.State.PREGNANT.equals(reproductiveStressPair.first);
            final StressFactors.PregnancyFactors pregnancyConfig = stressFactors.pregnancy();
            final StressFactors.MenstrualCycleFactors periodConfig = stressFactors.menstrualCycle();
            // The weight always comes from the menstrual cycle config, while the type, icon and
            // thresholds switch on pregnancy.
            stressItems.add(StressItem.builder()
                    .type(isPregnant ? StressCalculation.PREGNANCY : StressCalculation.PERIOD)
                    .iconResId(isPregnant ? R.drawable.ic_calendar_myriad_small : R.drawable.ic_explore_menstruation)
                    .weight(periodConfig.overallWeight())
                    .mediumThreshold(isPregnant ? pregnancyConfig.mediumThreshold() : periodConfig.mediumThreshold())
                    .highThreshold(isPregnant ? pregnancyConfig.highThreshold() : periodConfig.highThreshold())
                    .todayValue(reproductiveStressPair.second.first)
                    .yesterdayValue(reproductiveStressPair.second.second)
                    .build());
        }

        Pair<Float, Float> sleepPair = getSleepStressPair();
        final StressFactors.SleepFactors sleepConfig = stressFactors.sleep();
        stressItems.add(StressItem.builder()
                .type(SLEEP)
                .iconResId(R.drawable.ic_calendar_sleep)
                .weight(sleepConfig.overallWeight())
                .mediumThreshold(sleepConfig.mediumThreshold())
                .highThreshold(sleepConfig.highThreshold())
                .todayValue(sleepPair.first)
                .yesterdayValue(sleepPair.second)
                .build());

        // The overall config travels with the items so callers can read it next to the summed
        // stress.
        return StressSummary.create(stressFactors.overall(), stressItems);
    }
}
