/*
 * Derives a day-by-day fertility calendar from recorded periods, pregnancy states and the user's
 * cycle and period lengths. Callers hand in data through the setters and then call calculate(). It
 * re-runs prepare(), rebuilds the cycle list and the date-keyed day map from scratch, and fills in
 * a predicted end on each period that has no end. The lookup methods read only what prepare() and
 * calculate() last built.
 */
package com.fenrolor.cacao.fertility;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import app.cycle2.MenstrualCycle;
import app.pregnancy.Pregnancy2;

import org.joda.time.LocalDate;

/**
 * The user's periods, pregnancy states and config, and what calculate() derives from them: the
 * pregnancies, the menstrual cycles (one per recorded period, then predicted ones) and the state
 * of every day of those cycles.
 */
public class FertilityStore {
    /**
     * Used by getCycleLength() and getPeriodLength() when there is no config, or when its value is
     * null, zero or negative.
     */
    private static final int DEFAULT_CYCLE_LENGTH = 28;
    private static final int DEFAULT_PERIOD_LENGTH = 5;
    /**
     * With a 28-day cycle starting Mar 1, the next period is due Mar 29 and ovulation falls 14
     * days earlier, on Mar 15; the fertile window then runs from Mar 10 to Mar 16.
     */
    private static final int OVULATION_DAYS_BEFORE_NEXT_PERIOD = 14;
    private static final int FERTILE_DAYS_BEFORE_OVULATION = 5;
    /**
     * Number of predicted cycles appended after the last recorded one, each tagged with its level
     * from 1 to 6.
     */
    private static final int PREDICTED_CYCLES = 6;

    @Nullable
    private UserConfig config;
    /**
     * The setters store copies of the given lists, but the Period objects inside are shared, so
     * when calculate() fills in a predicted end date, the caller's objects change too.
     */
    private List<Period> periods = new ArrayList<>();
    private List<UserState> userStates = new ArrayList<>();
    private final List<Pregnancy2> pregnancies = new ArrayList<>();
    private final List<MenstrualCycle> cycles = new ArrayList<>();
    private final TreeMap<LocalDate, FertilityModel> days = new TreeMap<>();

    public void setConfig(@Nullable UserConfig config) {
        this.config = config;
    }

    public void setPeriods(List<Period> periods) {
        this.periods = new ArrayList<>(periods);
    }

    public void setUserStates(List<UserState> userStates) {
        this.userStates = new ArrayList<>(userStates);
    }

    /**
     * Orders the periods by start and turns the pregnancy states into pregnancies, ordered by
     * start too.
     */
    public void prepare() {
        // The sort is done in place because calculate() treats the next period in this order as
        // the point where the current cycle ends.
        Collections.sort(periods, (a, b) -> a.getRealOrEstimatedStartDate().compareTo(b.getRealOrEstimatedStartDate()));
        pregnancies.clear();
        for (UserState state : userStates) {
            if (state.isPregnant() && state.getStartDate() != null) {
                pregnancies.add(Pregnancy2.create(new LocalDate(state.getStartDate()), state));
            }
        }
        Collections.sort(pregnancies, (a, b) -> a.getStart().compareTo(b.getStart()));
    }

    /**
     * Builds a cycle from each period to the next one. The last one runs a usual cycle length,
     * or up to today when the next period is late, and is followed by predicted cycles unless a
     * pregnancy is ongoing.
     */
    public void calculate() {
        // Every run starts from empty results, so calling it again after new setters replaces the
        // previous cycles and days rather than adding to them.
        prepare();
        cycles.clear();
        days.clear();
        List<Period> counted = new ArrayList<>();
        for (Period period : periods) {
            // Excluded periods and stored predictions are left out, so they neither end a cycle
            // nor start one; predictions are rebuilt further down instead.
            if (!period.isExcludeFromCalculation() && !period.isPrediction()) {
                counted.add(period);
            }
        }
        LocalDate today = LocalDate.now();
        int cycleLength = getCycleLength();
        for (int i = 0; i < counted.size(); i++) {
            Period period = counted.get(i);
            LocalDate start = period.getRealOrEstimatedStartDate();
            // A period with neither a real nor a predicted end gets the usual period length: a
            // start of Mar 1 with a length of 5 ends on Mar 5.
            if (period.getRealEndDate() == null && period.getPredictedEndDate() == null) {
                period.setPredictedEndDate(getPredictedEndDate(start));
            }
            if (i + 1 < counted.size()) {
                // Cycles of recorded periods end where the next one starts, so they do not
                // overlap; two periods with the same start give an empty cycle with no days.
                LocalDate end = counted.get(i + 1).getRealOrEstimatedStartDate();
                addCycle(start, end, null, period);
            } else {
                LocalDate predictedEnd = start.plusDays(cycleLength);
                // If Mar 29 was predicted but today is Apr 3, the cycle stretches to Apr 4
                // (exclusive) so that today still belongs to it. predictedEnd stays Mar 29, which
                // keeps ovulation on Mar 15.
                LocalDate end = predictedEnd.isAfter(today) ? predictedEnd : today.plusDays(1);
                addCycle(start, end, predictedEnd, period);
                // An ongoing pregnancy suppresses predictions, so the calendar ends with the last
                // recorded cycle.
                if (getOngoingPregnancy() == null) {
                    addPredictions(end, cycleLength);
                }
            }
        }
    }

    private void addPredictions(LocalDate firstStart, int cycleLength) {
        LocalDate start = firstStart;
        // Each predicted cycle starts where the one before it ends: from Mar 29 with 28 days, they
        // run Mar 29 to Apr 26, Apr 26 to May 24, and so on for six cycles.
        for (int level = 1; level <= PREDICTED_CYCLES; level++) {
            Period prediction = new Period();
            prediction.setAsPrediction(level);
            prediction.setPredictedStartDate(start);
            prediction.setPredictedEndDate(getPredictedEndDate(start));
            LocalDate end = start.plusDays(cycleLength);
            addCycle(start, end, end, prediction);
            start = end;
        }
    }

    /**
     * Ovulation is placed 14 days before the (predicted) next period, with the five days before
     * it and the day after it fertile.
     */
    private void addCycle(LocalDate start, LocalDate end, @Nullable LocalDate predictedEnd, Period period) {
        LocalDate nextPeriod = predictedEnd != null ? predictedEnd : end;
        LocalDate ovulation = nextPeriod.minusDays(OVULATION_DAYS_BEFORE_NEXT_PERIOD);
        List<FertilityModel> models = new ArrayList<>();
        for (LocalDate day = start; day.isBefore(end); day = day.plusDays(1)) {
            FertilityModel.State state;
            // The period check comes first, so a period day that falls inside the fertile window
            // is still PERIOD.
            if (period.isActiveOn(day)) {
                state = FertilityModel.State.PERIOD;
            } else if (day.equals(ovulation)) {
                state = FertilityModel.State.OVULATION;
            } else if (!day.isBefore(ovulation.minusDays(FERTILE_DAYS_BEFORE_OVULATION)) && !day.isAfter(ovulation.plusDays(1))) {
                state = FertilityModel.State.FERTILE;
            } else {
                state = FertilityModel.State.INFERTILE;
            }
            FertilityModel model = FertilityModel.create(day, state, period);
            models.add(model);
            days.put(day, model);
        }
        cycles.add(MenstrualCycle.builder()
                .setStart(start)
                .setEnd(end)
                .setPredictedEnd(predictedEnd)
                .setPeriod(period)
                .setFertilityModels(models)
                .build());
    }

    private int getCycleLength() {
        Integer interval = config == null ? null : config.getPeriodInterval();
        return interval != null && interval > 0 ? interval : DEFAULT_CYCLE_LENGTH;
    }

    private int getPeriodLength() {
        Integer length = config == null ? null : config.getPeriodLength();
        return length != null && length > 0 ? length : DEFAULT_PERIOD_LENGTH;
    }

    /**
     * The usual period length counted from the given start, both days included.
     */
    public LocalDate getPredictedEndDate(LocalDate start) {
        return start.plusDays(getPeriodLength() - 1);
    }

    public List<Period> getPeriods() {
        return periods;
    }

    public List<Pregnancy2> getPregnancies() {
        return pregnancies;
    }

    public Collection<MenstrualCycle> getCycles() {
        return cycles;
    }

    @Nullable
    public Pregnancy2 getOngoingPregnancy() {
        for (Pregnancy2 pregnancy : pregnancies) {
            // Returns the first pregnancy, in start order, that has no real end and covers today.
            if (pregnancy.getUserState().getRealEndDate() == null && pregnancy.isPregnantToday()) {
                return pregnancy;
            }
        }
        return null;
    }

    @Nullable
    public Pregnancy2 getPregnancyOn(LocalDate date) {
        for (Pregnancy2 pregnancy : pregnancies) {
            if (pregnancy.isWithinPregnancy(date)) {
                return pregnancy;
            }
        }
        return null;
    }

    @Nullable
    public Pregnancy2 getPregnancy(LocalDate date) {
        return getPregnancyOn(date);
    }

    @Nullable
    public Pregnancy2 getPregnancy(long userStateId) {
        for (Pregnancy2 pregnancy : pregnancies) {
            Long id = pregnancy.getUserState().getId();
            if (id != null && id == userStateId) {
                return pregnancy;
            }
        }
        return null;
    }

    /**
     * A recorded cycle wins over a predicted one covering the same day.
     */
    @Nullable
    public MenstrualCycle getCycleOn(LocalDate date) {
        for (MenstrualCycle cycle : cycles) {
            if (cycle.isInCycle(date)) {
                return cycle;
            }
        }
        return null;
    }

    @Nullable
    public Period getPeriodOn(LocalDate date) {
        MenstrualCycle cycle = getCycleOn(date);
        // Null both when no cycle covers the date and when the covering cycle's period is not
        // active on that day.
        return cycle != null && cycle.getPeriod().isActiveOn(date) ? cycle.getPeriod() : null;
    }

    /**
     * Pregnancy days are PREGNANT; days outside every cycle are UNKNOWN.
     */
    public FertilityModel getFertilityOn(LocalDate date) {
        // A pregnancy covering the date outranks any cycle state computed for it.
        if (getPregnancyOn(date) != null) {
            return FertilityModel.create(date, FertilityModel.State.PREGNANT, null);
        }
        FertilityModel model = days.get(date);
        return model != null ? model : FertilityModel.create(date, FertilityModel.State.UNKNOWN, null);
    }

    /**
     * Both days are included.
     */
    public List<FertilityModel> getFertilityBetween(LocalDate start, LocalDate end) {
        List<FertilityModel> models = new ArrayList<>();
        // Walks day by day; an end before the start gives an empty list.
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            models.add(getFertilityOn(day));
        }
        return models;
    }
}
