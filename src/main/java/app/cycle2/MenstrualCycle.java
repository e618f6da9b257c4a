/*
 * Describes one cycle as a start-to-end span with its period and a list of fertility models, and
 * derives counts and key dates from that list. Every scan walks getFertilityModels in list order
 * and treats FERTILE and OVULATION as fertile alike. Results that speak of first, last or before
 * therefore depend on the list order, not on the dates. Instances come from builder() or
 * toBuilder(), which use the MenstrualCycleValue builder.
 */
package app.cycle2;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.model.Period;
import com.google.auto.value.AutoValue;

import java.util.List;

import org.joda.time.Days;
import org.joda.time.LocalDate;

@AutoValue
public abstract class MenstrualCycle {
    public abstract LocalDate getStart();
    public abstract LocalDate getEnd();
    @Nullable public abstract LocalDate getPredictedEnd();
    public abstract Period getPeriod();
    public abstract List<FertilityModel> getFertilityModels();

    /**
     * Subtracts the period, the infertile run before the fertile window and the fertile days from
     * the cycle length. For example, length 28, period 5, 4 infertile before and 6 fertile give 28
     * - 5 - 4 - 6 = 13.
     */
    public int countNonFertileDays() {
        return lengthInDays() - getPeriod().length() - countInfertileDaysBeforeFertile() - countFertileDays();
    }

    public int countFertileDays() {
        int count = 0;
        for (FertilityModel fertilityModel: getFertilityModels()) {
            // Calling equals on the constant means a model with a null state counts as neither
            // fertile nor ovulation.
            if (FertilityModel.State.FERTILE.equals(fertilityModel.getState()) || FertilityModel.State.OVULATION.equals(fertilityModel.getState()))count++;
        }
        return count;
    }

    @Nullable
    public LocalDate firstFertileDate() {
        for (FertilityModel fertilityModel: getFertilityModels()) {
            if (FertilityModel.State.FERTILE.equals(fertilityModel.getState()) || FertilityModel.State.OVULATION.equals(fertilityModel.getState()))return fertilityModel.getDate();
        }
        return null;
    }

    /**
     * Counts INFERTILE entries only until the first FERTILE or OVULATION entry. When no fertile
     * entry exists, it counts every INFERTILE one.
     */
    public int countInfertileDaysBeforeFertile() {
        int count = 0;
        for (FertilityModel fertilityModel: getFertilityModels()) {
            if (FertilityModel.State.FERTILE.equals(fertilityModel.getState()) || FertilityModel.State.OVULATION.equals(fertilityModel.getState()))break;
            if (FertilityModel.State.INFERTILE.equals(fertilityModel.getState()))count++;
        }
        return count;
    }

    public boolean isInCycle(LocalDate date) {
        // The start is included and the end excluded, so the end date itself falls outside the
        // cycle.
        return date.equals(getStart()) || (date.isAfter(getStart()) && date.isBefore(getEnd()));
    }

    public boolean isCurrent() {
        // A predicted cycle is never current, even when today falls inside its span.
        if (isPredicted()) return false;
        return isInCycle(LocalDate.now());
    }

    public boolean isPredicted() {
        return getPeriod().isPrediction();
    }

    @Nullable
    public LocalDate lastFertileDate() {
        LocalDate result = null;
        for (FertilityModel fertilityModel: getFertilityModels()) {
            if (FertilityModel.State.FERTILE.equals(fertilityModel.getState()) || FertilityModel.State.OVULATION.equals(fertilityModel.getState()))result = fertilityModel.getDate();
        }
        return result;
    }

    @Nullable
    public LocalDate lastInfertileDate() {
        LocalDate result = null;
        for (FertilityModel fertilityModel: getFertilityModels()) {
            if (FertilityModel.State.INFERTILE.equals(fertilityModel.getState()))result = fertilityModel.getDate();
        }
        return result;
    }

    public int lengthInDays() {
        // Joda counts whole days from start to end, so an end 28 days after the start gives 28,
        // and an end before the start gives a negative number.
        return Days.daysBetween(getStart(), getEnd()).getDays();
    }

    @Nullable
    public LocalDate ovulationDate() {
        for (FertilityModel fertilityModel: getFertilityModels()) {
            if (FertilityModel.State.OVULATION.equals(fertilityModel.getState()))return fertilityModel.getDate();
        }
        return null;
    }

    public static MenstrualCycle.Builder builder() {
        return new MenstrualCycleValue.Builder();
    }

    public abstract MenstrualCycle.Builder toBuilder();

    public static abstract class Builder {
        public abstract MenstrualCycle.Builder setStart(LocalDate start);
        public abstract MenstrualCycle.Builder setEnd(LocalDate end);
        public abstract MenstrualCycle.Builder setPredictedEnd(LocalDate predictedEnd);
        public abstract MenstrualCycle.Builder setPeriod(Period period);
        public abstract MenstrualCycle.Builder setFertilityModels(List<FertilityModel> fertilityModels);
        public abstract MenstrualCycle build();
    }
}
