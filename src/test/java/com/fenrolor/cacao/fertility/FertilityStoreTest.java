/*
 * Checks FertilityStore's cycle and fertility calculations from logged periods and user states
 * under a 28-day interval and a 5-day period length. The store helper sets config, periods and
 * states and then calls calculate, after which the tests query cycles, per-day fertility states,
 * pregnancies and predicted dates. One test also passes a computed cycle to CalendarLabelFormatter
 * to check the text shown for a period day and a fertile day. Dates are relative to today, so the
 * logged periods sit in the recent past and later cycles fall in the predicted range.
 */
package com.fenrolor.cacao.fertility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.model.Period;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.UserState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cycle2.MenstrualCycle;
import fertility.calendar.CalendarLabelFormatter;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FertilityStoreTest {

    /**
     * Builds a period from its real start and end, each converted to a java.util.Date at the start
     * of that day.
     */
    private static Period period(LocalDate start, LocalDate end) {
        Period period = new Period();
        period.setRealStartDate(start.toDate());
        period.setRealEndDate(end.toDate());
        return period;
    }

    /**
     * calculate is called after the config, periods and states are all set, so it works from all
     * three; the tests only read results afterwards.
     */
    private static FertilityStore store(List<Period> periods, List<UserState> states) {
        UserConfig config = new UserConfig();
        config.setPeriodInterval(28);
        config.setPeriodLength(5);
        FertilityStore store = new FertilityStore();
        store.setConfig(config);
        store.setPeriods(periods);
        store.setUserStates(states);
        store.calculate();
        return store;
    }

    @Test
    public void cyclesRunFromPeriodToPeriodAndDaysGetTheirStates() {
        LocalDate first = LocalDate.now().minusDays(40);
        LocalDate second = first.plusDays(30);
        List<Period> periods = new ArrayList<>();
        // Two periods 30 days apart, the first 40 days ago and the second 10 days ago, added
        // newest first so the order check below shows the store sorts them.
        periods.add(period(second, second.plusDays(4)));
        periods.add(period(first, first.plusDays(4)));
        FertilityStore store = store(periods, Collections.emptyList());

        // Day first+10 lies between the two period starts, so its cycle runs from the first start
        // to the second.
        MenstrualCycle cycle = store.getCycleOn(first.plusDays(10));
        assertNotNull(cycle);
        assertEquals(first, cycle.getStart());
        assertEquals(second, cycle.getEnd());
        // first+2 falls inside the logged period first..first+4.
        assertEquals(FertilityModel.State.PERIOD, store.getFertilityOn(first.plusDays(2)).getState());
        // Ovulation is 14 days before the next period, with the five days before it fertile.
        assertEquals(FertilityModel.State.OVULATION, store.getFertilityOn(second.minusDays(14)).getState());
        // With the second period at first+30, ovulation lands on first+16, second-19 (first+11) is
        // the earliest fertile day and second-20 (first+10) is infertile.
        assertEquals(FertilityModel.State.FERTILE, store.getFertilityOn(second.minusDays(19)).getState());
        assertEquals(FertilityModel.State.INFERTILE, store.getFertilityOn(second.minusDays(20)).getState());
        // A day before the first logged period has no cycle to place it in.
        assertEquals(FertilityModel.State.UNKNOWN, store.getFertilityOn(first.minusDays(1)).getState());
        // The open periods are kept in start order and the later cycles are predictions.
        assertEquals(first, new LocalDate(store.getPeriods().get(0).getRealStartDate()));
        // second+40 is 30 days from today, past the last logged period, so it falls in a predicted
        // cycle.
        assertTrue(store.getCycleOn(second.plusDays(40)).isPredicted());
    }

    @Test
    public void anOngoingPregnancyStopsPredictionsAndMarksItsDays() {
        LocalDate periodStart = LocalDate.now().minusDays(60);
        UserState pregnant = new UserState();
        pregnant.setUserStateType(UserState.UserStateType.PREGNANT);
        // The pregnancy starts 14 days after the period, 46 days ago, and is expected to end 280
        // days after that, 234 days from today, so today falls inside it.
        pregnant.setStartDate(periodStart.plusDays(14).toDate());
        pregnant.setExpectedEndDate(periodStart.plusDays(294).toDate());
        FertilityStore store = store(Collections.singletonList(period(periodStart, periodStart.plusDays(4))),
                Collections.singletonList(pregnant));

        // One PREGNANT state yields one pregnancy, reported as the ongoing one.
        assertEquals(1, store.getPregnancies().size());
        assertNotNull(store.getOngoingPregnancy());
        assertEquals(FertilityModel.State.PREGNANT, store.getFertilityOn(LocalDate.now()).getState());
        // Only the logged period's cycle is present; no predicted cycle follows while the
        // pregnancy is ongoing.
        assertEquals(1, store.getCycles().size());
        // The predicted end of the logged period is its start plus four days, the same day as its
        // recorded end and as a 5-day length counted inclusively.
        assertEquals(periodStart.plusDays(4), store.getPredictedEndDate(periodStart));
    }

    @Test
    public void aPeriodDayIsLabelledAsPeriodAndAFertileDayAsFertile() {
        LocalDate first = LocalDate.now().minusDays(40);
        LocalDate second = first.plusDays(30);
        List<Period> periods = new ArrayList<>();
        periods.add(period(second, second.plusDays(4)));
        periods.add(period(first, first.plusDays(4)));
        // Same two periods as the first test; the cycle around first+10 covers both days labelled
        // below.
        MenstrualCycle cycle = store(periods, Collections.emptyList()).getCycleOn(first.plusDays(10));
        Application app = RuntimeEnvironment.getApplication();
        CalendarLabelFormatter formatter = new CalendarLabelFormatter(app);

        // The pair's first element is the main label: the period string for a period day, and
        // something else for second-19, the earliest fertile day.
        assertEquals(app.getString(R.string.label_period), formatter.getLabels(first.plusDays(2), cycle).first);
        assertNotEquals(app.getString(R.string.label_period), formatter.getLabels(second.minusDays(19), cycle).first);
    }
}
