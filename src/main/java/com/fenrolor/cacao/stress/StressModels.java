/*
 * Bundles the per-day inputs for stress scoring into one immutable value: activity, sleep and
 * meditation lists, today's and yesterday's average sleep-start times, and an optional fertility
 * snapshot. The constructor checks the five required parts for null one at a time and throws a
 * NullPointerException naming the first missing one. periodStress may be null. Equality and
 * hashing cover all six parts and accept any DailyStressInputs, comparing the nullable snapshot
 * with an explicit null check.
 */
package com.fenrolor.cacao.stress;

import androidx.annotation.Nullable;

import com.fenrolor.cacao.sleep.model.SleepSession;
import com.fenrolor.cacao.stress.model.ActivityDay;

import java.util.List;

import meditation.model.UserMeditationModel;

import org.joda.time.LocalTime;

final class StressModels extends UserStressService.DailyStressInputs {

    private final List<ActivityDay> activityModels;
    private final List<SleepSession> sleepModels;
    private final List<UserMeditationModel> meditationModels;
    private final LocalTime averageSleepStartForToday;
    private final LocalTime averageSleepStartForYesterday;
    private final UserStressService.FertilitySnapshot periodStress;

    /**
     * Checks run in parameter order and stop at the first failure. With both activityModels and
     * sleepModels null, for example, the message names only activityModels. Each field is assigned
     * right after its own check passes.
     */
    StressModels(List<ActivityDay> activityModels,
                 List<SleepSession> sleepModels,
                 List<UserMeditationModel> meditationModels,
                 LocalTime averageSleepStartForToday,
                 LocalTime averageSleepStartForYesterday,
                 @Nullable UserStressService.FertilitySnapshot periodStress) {
        if (activityModels == null) {
            throw new NullPointerException("Null activityModels");
        }
        this.activityModels = activityModels;
        if (sleepModels == null) {
            throw new NullPointerException("Null sleepModels");
        }
        this.sleepModels = sleepModels;
        if (meditationModels == null) {
            throw new NullPointerException("Null meditationModels");
        }
        this.meditationModels = meditationModels;
        if (averageSleepStartForToday == null) {
            throw new NullPointerException("Null averageSleepStartForToday");
        }
        this.averageSleepStartForToday = averageSleepStartForToday;
        if (averageSleepStartForYesterday == null) {
            throw new NullPointerException("Null averageSleepStartForYesterday");
        }
        this.averageSleepStartForYesterday = averageSleepStartForYesterday;
        // Not checked because the fertility snapshot is optional. When there is none,
        // periodStress() returns null.
        this.periodStress = periodStress;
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
    public List<UserMeditationModel> meditationModels() {
        return meditationModels;
    }

    @Override
    public LocalTime averageSleepStartForToday() {
        return averageSleepStartForToday;
    }

    @Override
    public LocalTime averageSleepStartForYesterday() {
        return averageSleepStartForYesterday;
    }

    @Nullable
    @Override
    public UserStressService.FertilitySnapshot periodStress() {
        return periodStress;
    }

    @Override
    public String toString() {
        return "StressModels{"
                + "activityModels=" + activityModels + ", "
                + "sleepModels=" + sleepModels + ", "
                + "meditationModels=" + meditationModels + ", "
                + "averageSleepStartForToday=" + averageSleepStartForToday + ", "
                + "averageSleepStartForYesterday=" + averageSleepStartForYesterday + ", "
                + "periodStress=" + periodStress
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Lists compare element by element and the two LocalTime values compare by value, so
        // separately built inputs with equal contents are equal.
        if (o instanceof UserStressService.DailyStressInputs) {
            UserStressService.DailyStressInputs that = (UserStressService.DailyStressInputs) o;
            return this.activityModels.equals(that.activityModels())
                    && this.sleepModels.equals(that.sleepModels())
                    && this.meditationModels.equals(that.meditationModels())
                    && this.averageSleepStartForToday.equals(that.averageSleepStartForToday())
                    && this.averageSleepStartForYesterday.equals(that.averageSleepStartForYesterday())
                    && (this.periodStress == null ? that.periodStress() == null : this.periodStress.equals(that.periodStress()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same multiply-by-1000003-then-XOR fold over the six parts in field order, with
        // a null periodStress contributing 0. This matches the parts that equals compares, so
        // equal inputs hash alike.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= activityModels.hashCode();
        h$ *= 1000003;
        h$ ^= sleepModels.hashCode();
        h$ *= 1000003;
        h$ ^= meditationModels.hashCode();
        h$ *= 1000003;
        h$ ^= averageSleepStartForToday.hashCode();
        h$ *= 1000003;
        h$ ^= averageSleepStartForYesterday.hashCode();
        h$ *= 1000003;
        h$ ^= (periodStress == null) ? 0 : periodStress.hashCode();
        return h$;
    }

}
