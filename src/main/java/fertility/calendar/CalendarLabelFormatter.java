/*
 * Builds the pair of calendar labels, a heading and a detail line, shown for one day of a
 * menstrual cycle. getLabels first checks that the date lies within the cycle. It then finds the
 * fertility model recorded for that exact day and dispatches on its state to the period, infertile
 * or fertile helper. Each helper reads localized strings and plural quantity strings from the held
 * Context. Several branches compare against LocalDate.now(), so the same input can give different
 * labels on different days.
 */
package fertility.calendar;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Nullable;

import app.cycle2.MenstrualCycle;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.fertility.FertilityModel;

import java8.util.Optional;
import java8.util.stream.StreamSupport;

import org.joda.time.Days;
import org.joda.time.LocalDate;

public class CalendarLabelFormatter {
    private Context context;

    public CalendarLabelFormatter(Context context) {
        this.context = context;
    }

    /**
     * Returns the last-day text when date is the period end; otherwise returns a countdown of days
     * until the period ends.
     */
    private Pair<String, String> periodLabels(LocalDate date, LocalDate cycleEnd) {
        if (date.equals(cycleEnd)) {
            String first = this.context.getString(R.string.label_period);
            String second = this.context.getString(R.string.period_last_day);
            return new Pair<>(first, second);
        } else {
            String first = this.context.getString(R.string.label_period);
            // The absolute value keeps the count positive even though the arguments run from end
            // to date; a date three days before cycleEnd gives 3.
            int daysTillPeriodEnd = Math.abs(Days.daysBetween(cycleEnd, date).getDays());
            String second = String.format(pluralString(R.plurals.x_days_until_end_of_period, daysTillPeriodEnd), daysTillPeriodEnd);
            return new Pair<>(first, second);
        }
    }

    /**
     * First tries a countdown to the first fertile day. It falls back to counting toward the last
     * infertile day only when that day is null or is not after date.
     */
    private Pair<String, String> infertileLabels(LocalDate date, LocalDate lastInfertileDay, @Nullable LocalDate firstFertileDay) {
        if (firstFertileDay != null) {
            int daysTillFertile = Days.daysBetween(date, firstFertileDay).getDays();
            if (daysTillFertile > 0) {
                String first = this.context.getString(R.string.non_fertile_period);
                String second = String.format(pluralString(R.plurals.x_days_until_fertile, daysTillFertile), daysTillFertile);
                return new Pair<>(first, second);
            }
        }
        // isToday tests whether the last infertile day is the current date, not whether the
        // requested date is.
        boolean isToday = LocalDate.now().equals(lastInfertileDay);
        if (date.equals(lastInfertileDay) && isToday) {
            String first = this.context.getString(R.string.label_non_fertile);
            String second = this.context.getString(R.string.non_fertile_last_day);
            return new Pair<>(first, second);
        } else {
            int daysTillInfertileEnd = Days.daysBetween(date, lastInfertileDay).getDays();
            // When the last infertile day is not today, one is added; a date two days before
            // lastInfertileDay gives daysBetween 2, shown as 3.
            if (!isToday) {
                daysTillInfertileEnd += 1;
            }
            String first = this.context.getString(R.string.non_fertile_until_next_period);
            String second = String.format(pluralString(R.plurals.x_days_until_next_period, daysTillInfertileEnd), daysTillInfertileEnd);
            return new Pair<>(first, second);
        }
    }

    /**
     * getLabels passes the cycle's first and last fertile dates as periodStartDate and
     * periodEndDate, so this method works within the fertile window.
     */
    private Pair<String, String> fertileLabels(LocalDate startDay, LocalDate periodStartDate, LocalDate periodEndDate) {
        if (startDay.equals(periodEndDate)) {
            String first = this.context.getString(R.string.time_to_meet);
            String second = this.context.getString(R.string.fertility_last_day);
            return new Pair<>(first, second);
        } else {
            LocalDate today = LocalDate.now();
            // For a day that is today or still ahead, shows the days left until the last fertile
            // day; a startDay two days before periodEndDate gives 2.
            if (today.equals(startDay) || today.isBefore(startDay)) {
                String first = this.context.getString(R.string.fertility_until_last_day);
                int daysTillPeriodEnd = Days.daysBetween(startDay, periodEndDate).getDays();
                String second = String.format(pluralString(R.plurals.fertile_until_last_day, daysTillPeriodEnd), daysTillPeriodEnd);
                return new Pair<>(first, second);
            } else {
                // For a fertile day already past, shows its 1-based position in the fertile
                // window, so the first fertile day gives 1 and the next gives 2. This branch uses
                // a plain string rather than a plural resource.
                String first = this.context.getString(R.string.time_to_meet);
                int daysTillOvulation = Days.daysBetween(periodStartDate, startDay).getDays();
                String second = String.format(this.context.getString(R.string.fertile_day_until_next_period), daysTillOvulation + 1);
                return new Pair<>(first, second);
            }
        }
    }

    /**
     * getQuantityString only picks the plural form for count; callers still format the number into
     * the returned pattern.
     */
    private String pluralString(int id, int count) {
        return this.context.getResources().getQuantityString(id, count);
    }

    /**
     * Inclusive on both ends, so the cycle's start and end days are both in range.
     */
    private boolean isInRange(LocalDate start, LocalDate end, LocalDate day) {
        return !day.isBefore(start) && !day.isAfter(end);
    }

    private static boolean isSameDay(LocalDate date, FertilityModel model) {
        return model.getDate().equals(date);
    }

    /**
     * Throws IllegalArgumentException for a date outside the cycle. It returns two empty strings
     * when no model has that date or when the model's state is not one of the handled cases.
     */
    public Pair<String, String> getLabels(LocalDate date, MenstrualCycle cycle) {
        if (!isInRange(cycle.getStart(), cycle.getEnd(), date)) {
            throw new IllegalArgumentException("Selected date is not in range of MenstrualCycle start/end");
        }

        // Takes the first model whose date equals the requested date; any later model with the
        // same date is ignored.
        Optional<FertilityModel> model = StreamSupport.stream(cycle.getFertilityModels())
                .filter(model1 -> isSameDay(date, model1))
                .findFirst();

        if (model.isPresent()) {
            FertilityModel m = model.get();
            switch (m.getState()) {
                case PERIOD:
                    return periodLabels(m.getDate(), cycle.getPeriod().getRealOrEstimatedEndDate());
                case INFERTILE:
                    return infertileLabels(m.getDate(), cycle.lastInfertileDate(), cycle.firstFertileDate());
                case OVULATION:
                case FERTILE:
                    return fertileLabels(m.getDate(), cycle.firstFertileDate(), cycle.lastFertileDate());
            }
        }

        // if the model isn't present then just return empty strings
        return Pair.create("", "");
    }
}
