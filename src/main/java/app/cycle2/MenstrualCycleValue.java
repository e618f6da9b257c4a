/*
 * Implements MenstrualCycle by holding its five properties in final fields with value semantics.
 * Only the nested Builder creates instances. build() refuses while start, end, period or
 * fertilityModels is null, so methods here may dereference those four; only predictedEnd may be
 * null. equals, hashCode and toString all cover the same five properties.
 */
package app.cycle2;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.fertility.FertilityModel;
import com.fenrolor.cacao.model.Period;

import java.util.List;

import org.joda.time.LocalDate;

final class MenstrualCycleValue extends MenstrualCycle {

    private final LocalDate start;
    private final LocalDate end;
    @Nullable
    private final LocalDate predictedEnd;
    private final Period period;
    private final List<FertilityModel> fertilityModels;

    @Override
    public LocalDate getEnd() {
        return this.end;
    }

    @Override
    public List<FertilityModel> getFertilityModels() {
        return this.fertilityModels;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Accepts any MenstrualCycle and compares through its getters, so equality does not
        // require the other object to be this class.
        if (!(object instanceof MenstrualCycle)) {
            return false;
        }
        MenstrualCycle that = (MenstrualCycle) object;
        // predictedEnd is the only property compared null-safely, and two nulls count as equal.
        // The model list is compared element by element through List.equals.
        return (this.start.equals(that.getStart()))
                && (this.end.equals(that.getEnd()))
                && ((this.predictedEnd == null)
                ? (that.getPredictedEnd() == null) : this.predictedEnd.equals(that.getPredictedEnd()))
                && (this.period.equals(that.getPeriod()))
                && (this.fertilityModels.equals(that.getFertilityModels()));
    }

    @Override
    public int hashCode() {
        // Each property is folded in turn by multiplying by 1000003 and XOR-ing its hash, with a
        // null predictedEnd contributing 0. Equal property values therefore always give equal
        // hashes.
        int h = 1;
        h *= 1000003;
        h ^= this.start.hashCode();
        h *= 1000003;
        h ^= this.end.hashCode();
        h *= 1000003;
        h ^= (this.predictedEnd == null) ? 0 : this.predictedEnd.hashCode();
        h *= 1000003;
        h ^= this.period.hashCode();
        h *= 1000003;
        h ^= this.fertilityModels.hashCode();
        return h;
    }

    @Override
    public Period getPeriod() {
        return this.period;
    }

    @Override
    @Nullable
    public LocalDate getPredictedEnd() {
        return this.predictedEnd;
    }

    @Override
    public LocalDate getStart() {
        return this.start;
    }

    @Override
    public Builder toBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        // Prints all five properties in declaration order, showing a null predictedEnd as null.
        return "MenstrualCycle{"
                + "start=" + this.start + ", "
                + "end=" + this.end + ", "
                + "predictedEnd=" + this.predictedEnd + ", "
                + "period=" + this.period + ", "
                + "fertilityModels=" + this.fertilityModels
                + "}";
    }

    /**
     * This constructor is private, so the Builder below is the only way in. It stores the values
     * as given, without checks or copies.
     */
    private MenstrualCycleValue(
            LocalDate start,
            LocalDate end,
            @Nullable LocalDate predictedEnd,
            Period period,
            List<FertilityModel> fertilityModels) {
        this.start = start;
        this.end = end;
        this.predictedEnd = predictedEnd;
        this.period = period;
        this.fertilityModels = fertilityModels;
    }

    static final class Builder extends MenstrualCycle.Builder {
        private LocalDate start;
        private LocalDate end;
        private LocalDate predictedEnd;
        private Period period;
        private List<FertilityModel> fertilityModels;

        Builder() {
        }

        /**
         * Starts from an existing cycle's values, as toBuilder uses it. The fertility model list
         * is taken by reference, so both objects share one list.
         */
        Builder(MenstrualCycle source) {

            this.start = source.getStart();

            this.end = source.getEnd();

            this.predictedEnd = source.getPredictedEnd();

            this.period = source.getPeriod();

            this.fertilityModels = source.getFertilityModels();

        }

        @Override
        public MenstrualCycle build() {
            // Collects the name of every absent required property so one error lists them all. For
            // example, a null start and period give Missing required properties: start period.
            String missing = "";
            if (this.start == null) {
                missing += " start";
            }
            if (this.end == null) {
                missing += " end";
            }
            if (this.period == null) {
                missing += " period";
            }
            if (this.fertilityModels == null) {
                missing += " fertilityModels";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new MenstrualCycleValue(
                    this.start,
                    this.end,
                    this.predictedEnd,
                    this.period,
                    this.fertilityModels);
        }

        @Override
        public MenstrualCycle.Builder setStart(LocalDate start) {
            this.start = start;
            return this;
        }

        @Override
        public MenstrualCycle.Builder setEnd(LocalDate end) {
            this.end = end;
            return this;
        }

        /**
         * build() does not check predictedEnd, so it may stay null.
         */
        @Override
        public MenstrualCycle.Builder setPredictedEnd(@Nullable LocalDate predictedEnd) {
            this.predictedEnd = predictedEnd;
            return this;
        }

        @Override
        public MenstrualCycle.Builder setPeriod(Period period) {
            this.period = period;
            return this;
        }

        @Override
        public MenstrualCycle.Builder setFertilityModels(List<FertilityModel> fertilityModels) {
            this.fertilityModels = fertilityModels;
            return this;
        }

    }


}
