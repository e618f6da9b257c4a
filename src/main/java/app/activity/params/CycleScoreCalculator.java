/*
 * Maps a day of a cycle to a stress value. It lays the configured start values over the first days
 * and the end values over the last days of an array sized to the cycle length, then reads the
 * entry for the requested day. Invalid days or lengths yield -1 from defaultSupplier instead of an
 * index.
 */
package app.activity.params;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import app.activity.params.StressFactors.MenstrualCycleFactors;

/**
 * {@code CycleScoreCalculator} looks up the stress index for a day of the menstrual cycle.
 */
public class CycleScoreCalculator {

    public static Supplier<Double> createSupplier(CycleInput input) {
        return Suppliers.compose(scoreFunction(), () -> identity(input));
    }

    public static StressFunction<CycleInput> scoreFunction() {
        return (input) -> computeScore(input);
    }

    private static Double computeScore(CycleInput input) {
        final CycleData cycle = input.getData();

        // A day index or cycle length below 1 short-circuits to -1, which also keeps the modulo
        // below from dividing by zero.
        if (cycle.getDayIndex() < 1 || cycle.getCycleLength() < 1) {
            return defaultSupplier().get();
        }

        // Days are 1-based and wrap around: day 30 of a 28-day cycle gives (30 - 1) % 28 = 1, the
        // second entry.
        final int index = (cycle.getDayIndex() - 1) % cycle.getCycleLength();
        final int length = cycle.getCycleLength();

        // start indexes fill the beginning of the cycle, end indexes its last days
        double[] stress = new double[length];
        final double[] firstMonthIndexes = input.getConfig().getStressIndexesStart();
        System.arraycopy(firstMonthIndexes, 0, stress, 0, Math.min(firstMonthIndexes.length, length));
        final double[] lastMonthIndexes = input.getConfig().getStressIndexesEnd();
        final int lastCount = Math.min(lastMonthIndexes.length, length);
        // End values are copied second, so they win where the two ranges overlap, and days covered
        // by neither stay 0.0. For example, length 5 with 3 start and 3 end values gives start[0],
        // start[1], end[0], end[1], end[2]. If either array is longer than the cycle, only the
        // first start entries or the last end entries are used.
        System.arraycopy(lastMonthIndexes, lastMonthIndexes.length - lastCount, stress, length - lastCount,
                lastCount);
        return stress[index];
    }

    private static Double defaultScore() {
        return -1d;
    }

    public static Supplier<Double> defaultSupplier() {
        return () -> defaultScore();
    }

    private static CycleInput identity(CycleInput input) {
        return input;
    }


    public static abstract class CycleInput {

        public abstract MenstrualCycleFactors getConfig();

        public abstract CycleData getData();

        public static CycleInput create(MenstrualCycleFactors config, CycleData data) {
            return new MenstrualCycleInput(config, data);
        }
    }

    public static abstract class CycleData {
        public abstract int getDayIndex();
        public abstract int getCycleLength();

        public static CycleData create(int dayIndex, int cycleLength) {
            return new CycleDayPeriod(dayIndex, cycleLength);
        }
    }

}
