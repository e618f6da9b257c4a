/*
 * Carries every input a stress calculation needs as one immutable value: stress factors, the date,
 * the minute of day of the last sync, activity, sleep and meditation lists, two average
 * sleep-start times and an optional fertility snapshot. Instances are made only through the nested
 * Builder. Its autoBuild rejects any missing required part, so every field except
 * periodStressModels is non-null once an instance exists. The Builder can start empty, or be
 * seeded from an existing StressCalculation so a few parts can be changed before building again.
 * equals and hashCode compare all nine parts by value.
 */
package com.fenrolor.cacao.stress;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.sleep.model.SleepSession;
import com.fenrolor.cacao.stress.model.ActivityDay;
import com.fenrolor.cacao.stress.model.StressFactors;

import java.util.List;

import meditation.model.UserMeditationModel;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

final class StressCalculator extends StressCalculation {

    private final StressFactors stressFactors;
    private final LocalDate currentDate;
    /**
     * Kept as an Integer because that is what the accessor returns. autoBuild guarantees it is
     * non-null, and equals compares it by value, not identity.
     */
    private final Integer minuteOfDayForLastSync;
    private final List<ActivityDay> activityModels;
    private final List<SleepSession> sleepModels;
    private final LocalTime averageSleepStartForToday;
    private final LocalTime averageSleepStartForYesterday;
    private final List<UserMeditationModel> meditationModels;
    /**
     * The only optional input: null means there is no fertility data. Both equals and hashCode
     * guard it with explicit null checks.
     */
    private final UserStressService.FertilitySnapshot periodStressModels;

    /**
     * Private, so the only way in is Builder.autoBuild, which has already checked the eight
     * required arguments. The constructor itself checks nothing.
     */
    private StressCalculator(StressFactors stressFactors,
                             LocalDate currentDate,
                             Integer minuteOfDayForLastSync,
                             List<ActivityDay> activityModels,
                             List<SleepSession> sleepModels,
                             LocalTime averageSleepStartForToday,
                             LocalTime averageSleepStartForYesterday,
                             List<UserMeditationModel> meditationModels,
                             @Nullable UserStressService.FertilitySnapshot periodStressModels) {
        this.stressFactors = stressFactors;
        this.currentDate = currentDate;
        this.minuteOfDayForLastSync = minuteOfDayForLastSync;
        this.activityModels = activityModels;
        this.sleepModels = sleepModels;
        this.averageSleepStartForToday = averageSleepStartForToday;
        this.averageSleepStartForYesterday = averageSleepStartForYesterday;
        this.meditationModels = meditationModels;
        this.periodStressModels = periodStressModels;
    }

    @Override
    public StressFactors stressFactors() {
        return stressFactors;
    }

    @Override
    public LocalDate currentDate() {
        return currentDate;
    }

    @Override
    public Integer minuteOfDayForLastSync() {
        return minuteOfDayForLastSync;
    }

    @Override
    public List<ActivityDay> activityModels() {
        return activityModels;
    }

    @Override
    public List<SleepSession> sleepModels() {
        return sleepModels;
    }

    @Override
    public LocalTime averageSleepStartForToday() {
        return averageSleepStartForToday;
    }

    @Override
    public LocalTime averageSleepStartForYesterday() {
        return averageSleepStartForYesterday;
    }

    @Override
    public List<UserMeditationModel> meditationModels() {
        return meditationModels;
    }

    @Override
    @Nullable
    public UserStressService.FertilitySnapshot periodStressModels() {
        return periodStressModels;
    }

    @Override
    public String toString() {
        return "StressCalculator{"
                + "stressFactors=" + stressFactors + ", "
                + "currentDate=" + currentDate + ", "
                + "minuteOfDayForLastSync=" + minuteOfDayForLastSync + ", "
                + "activityModels=" + activityModels + ", "
                + "sleepModels=" + sleepModels + ", "
                + "averageSleepStartForToday=" + averageSleepStartForToday + ", "
                + "averageSleepStartForYesterday=" + averageSleepStartForYesterday + ", "
                + "meditationModels=" + meditationModels + ", "
                + "periodStressModels=" + periodStressModels
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any StressCalculation and compares each part through the other object's
        // accessors. Lists compare element by element, so two calculations built from equal but
        // distinct lists are equal.
        if (o instanceof StressCalculation) {
            StressCalculation that = (StressCalculation) o;
            return this.stressFactors.equals(that.stressFactors())
                    && this.currentDate.equals(that.currentDate())
                    && this.minuteOfDayForLastSync.equals(that.minuteOfDayForLastSync())
                    && this.activityModels.equals(that.activityModels())
                    && this.sleepModels.equals(that.sleepModels())
                    && this.averageSleepStartForToday.equals(that.averageSleepStartForToday())
                    && this.averageSleepStartForYesterday.equals(that.averageSleepStartForYesterday())
                    && this.meditationModels.equals(that.meditationModels())
                    && (this.periodStressModels == null ? that.periodStressModels() == null : this.periodStressModels.equals(that.periodStressModels()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds in the nine parts in field order: start at 1, multiply by 1000003, then XOR in the
        // part's hash, and repeat for each part. A null periodStressModels adds 0 after the final
        // multiply.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= stressFactors.hashCode();
        h$ *= 1000003;
        h$ ^= currentDate.hashCode();
        h$ *= 1000003;
        h$ ^= minuteOfDayForLastSync.hashCode();
        h$ *= 1000003;
        h$ ^= activityModels.hashCode();
        h$ *= 1000003;
        h$ ^= sleepModels.hashCode();
        h$ *= 1000003;
        h$ ^= averageSleepStartForToday.hashCode();
        h$ *= 1000003;
        h$ ^= averageSleepStartForYesterday.hashCode();
        h$ *= 1000003;
        h$ ^= meditationModels.hashCode();
        h$ *= 1000003;
        h$ ^= (periodStressModels == null) ? 0 : periodStressModels.hashCode();
        return h$;
    }

    /**
     * Mutable builder. Setters may be called in any order and more than once; the last value wins.
     * Nothing is validated until autoBuild.
     */
    static final class Builder extends StressCalculation.Builder {

        private StressFactors stressFactors;
        private LocalDate currentDate;
        private Integer minuteOfDayForLastSync;
        private List<ActivityDay> activityModels;
        private List<SleepSession> sleepModels;
        private LocalTime averageSleepStartForToday;
        private LocalTime averageSleepStartForYesterday;
        private List<UserMeditationModel> meditationModels;
        private UserStressService.FertilitySnapshot periodStressModels;

        Builder() {
        }

        /**
         * Seeds the builder from an existing calculation so a caller can replace a few parts and
         * rebuild. The lists are taken as the same references, so the new instance shares them
         * with the source.
         */
        Builder(StressCalculation source) {
            this.stressFactors = source.stressFactors();
            this.currentDate = source.currentDate();
            this.minuteOfDayForLastSync = source.minuteOfDayForLastSync();
            this.activityModels = source.activityModels();
            this.sleepModels = source.sleepModels();
            this.averageSleepStartForToday = source.averageSleepStartForToday();
            this.averageSleepStartForYesterday = source.averageSleepStartForYesterday();
            this.meditationModels = source.meditationModels();
            this.periodStressModels = source.periodStressModels();
        }

        @Override
        public StressCalculation.Builder stressFactors(StressFactors stressFactors) {
            this.stressFactors = stressFactors;
            return this;
        }

        @Override
        public StressCalculation.Builder currentDate(LocalDate currentDate) {
            this.currentDate = currentDate;
            return this;
        }

        @Override
        public StressCalculation.Builder minuteOfDayForLastSync(Integer minuteOfDayForLastSync) {
            this.minuteOfDayForLastSync = minuteOfDayForLastSync;
            return this;
        }

        @Override
        public StressCalculation.Builder activityModels(List<ActivityDay> activityModels) {
            this.activityModels = activityModels;
            return this;
        }

        @Override
        public StressCalculation.Builder sleepModels(List<SleepSession> sleepModels) {
            this.sleepModels = sleepModels;
            return this;
        }

        @Override
        public StressCalculation.Builder averageSleepStartForToday(LocalTime averageSleepStartForToday) {
            this.averageSleepStartForToday = averageSleepStartForToday;
            return this;
        }

        @Override
        public StressCalculation.Builder averageSleepStartForYesterday(LocalTime averageSleepStartForYesterday) {
            this.averageSleepStartForYesterday = averageSleepStartForYesterday;
            return this;
        }

        @Override
        public StressCalculation.Builder meditationModels(List<UserMeditationModel> meditationModels) {
            this.meditationModels = meditationModels;
            return this;
        }

        @Override
        public StressCalculation.Builder periodStressModels(@Nullable UserStressService.FertilitySnapshot periodStressModels) {
            this.periodStressModels = periodStressModels;
            return this;
        }

        /**
         * Reports every missing required part at once rather than stopping at the first. For
         * example, if only sleepModels and meditationModels were never set, the message reads
         * "Missing required properties: sleepModels meditationModels".
         */
        @Override
        public StressCalculation autoBuild() {
            // Collects the names of all required properties that were never set
            String missing = "";
            if (this.stressFactors == null) {
                missing += " stressFactors";
            }
            if (this.currentDate == null) {
                missing += " currentDate";
            }
            if (this.minuteOfDayForLastSync == null) {
                missing += " minuteOfDayForLastSync";
            }
            if (this.activityModels == null) {
                missing += " activityModels";
            }
            if (this.sleepModels == null) {
                missing += " sleepModels";
            }
            if (this.averageSleepStartForToday == null) {
                missing += " averageSleepStartForToday";
            }
            if (this.averageSleepStartForYesterday == null) {
                missing += " averageSleepStartForYesterday";
            }
            if (this.meditationModels == null) {
                missing += " meditationModels";
            }
            // Each name is appended with a leading space. A non-empty string therefore means at
            // least one part is missing, and the leading space also separates the first name from
            // the colon in the message.
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // periodStressModels is passed through unchecked because it is the one optional part.
            // Leaving it unset builds a calculation whose snapshot is null.
            return new StressCalculator(
                    this.stressFactors,
                    this.currentDate,
                    this.minuteOfDayForLastSync,
                    this.activityModels,
                    this.sleepModels,
                    this.averageSleepStartForToday,
                    this.averageSleepStartForYesterday,
                    this.meditationModels,
                    this.periodStressModels);
        }
    }

}
