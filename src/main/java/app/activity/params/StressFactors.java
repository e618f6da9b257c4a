/*
 * Defines the abstract shape of a stress configuration: six factor groups, each a nested abstract
 * class whose getters carry JSON key names. Every group has a static typeAdapter factory that
 * builds a Gson adapter from a Gson instance, and the top-level class has one for the whole
 * configuration. The Activity, Meditation and Sleep groups also sum their weights array through
 * totalWeight; StressCalculator uses SleepFactors.totalWeight to scale its normal sleep.
 */
package app.activity.params;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

public abstract class StressFactors {
    /**
     * Each call builds a new adapter bound to the given Gson instance.
     */
    public static TypeAdapter<StressFactors> typeAdapter(Gson gson) {
        return new WellnessInputValue.WellnessInputTypeAdapter(gson);
    }

    /**
     * StressFactorsValue requires each of the six groups to be non-null when it is constructed.
     */
    @SerializedName("activity")
    public abstract ActivityFactors getActivity();

    @SerializedName("meditation")
    public abstract MeditationFactors getMeditation();

    @SerializedName("menstrualCycle")
    public abstract MenstrualCycleFactors getMenstrualCycle();

    @SerializedName("overall")
    public abstract OverallFactors getOverall();

    @SerializedName("pregnancy")
    public abstract PregnancyFactors getPregnancy();

    @SerializedName("sleep")
    public abstract SleepFactors getSleep();

    public static abstract class ActivityFactors {
        public static TypeAdapter<ActivityFactors> typeAdapter(Gson gson) {
            //@formatter:off
            return new ActivityParams.ActivityParamsAdapter(gson);
            //@formatter:on
        }

        /**
         * Sums the array in index order. An empty array gives 0, and a null array throws
         * NullPointerException from the for-each loop.
         */
        public double totalWeight() {
            double sum = 0;
            for (double element : getWeights()) {
                sum += element;
            }
            return sum;
        }

        @SerializedName("nominalActivityMinutes")
        public abstract int getNominalActivityMinutes();

        @SerializedName("nominalSteps")
        public abstract int getNominalSteps();

        @SerializedName("nonLinearHigh")
        public abstract double getNonLinearHigh();

        @SerializedName("nonLinearLow")
        public abstract double getNonLinearLow();

        @SerializedName("penaltyCoefficient")
        public abstract double getPenaltyCoefficient();

        @SerializedName("regularityCoefficient")
        public abstract double getRegularityCoefficient();

        @SerializedName("toStepsConversion")
        public abstract double getToStepsConversion();

        @SerializedName("uiCoefficient")
        public abstract double getUiCoefficient();

        @SerializedName("weights")
        public abstract double[] getWeights();
    }

    /**
     * The Gson adapter for this group is a WeightedCapParams adapter, not one named after
     * meditation.
     */
    public static abstract class MeditationFactors {
        public static TypeAdapter<MeditationFactors> typeAdapter(Gson gson) {
            //@formatter:off
            return new WeightedCapParams.WeightedCapParamsAdapter(gson);
            //@formatter:on
        }

        /**
         * The same summation as ActivityFactors: for example, weights [0.5, 0.25, 0.25] give 1.0.
         */
        public double totalWeight() {
            double sum = 0;
            for (double element : getWeights()) {
                sum += element;
            }
            return sum;
        }

        @SerializedName("capRatio")
        public abstract double getCapRatio();

        @SerializedName("capThreshold")
        public abstract double getCapThreshold();

        @SerializedName("coefficient")
        public abstract double getCoefficient();

        @SerializedName("nonLinearHigh")
        public abstract double getNonLinearHigh();

        @SerializedName("nonLinearLow")
        public abstract double getNonLinearLow();

        @SerializedName("uiCoefficient")
        public abstract double getUiCoefficient();

        @SerializedName("weights")
        public abstract double[] getWeights();
    }

    /**
     * The keys declared here match the names that MenstrualCycleFactorsTypeAdapter reads and
     * writes.
     */
    public static abstract class MenstrualCycleFactors {
        public static TypeAdapter<MenstrualCycleFactors> typeAdapter(Gson gson) {
            //@formatter:off
            return new MenstrualCycleFactorsValue.MenstrualCycleFactorsTypeAdapter(gson);
            //@formatter:on
        }

        @SerializedName("nonLinearHigh")
        public abstract double getNonLinearHigh();

        @SerializedName("nonLinearLow")
        public abstract double getNonLinearLow();

        /**
         * Both index arrays are optional in JSON, and the adapter leaves them null when they are
         * absent.
         */
        @SerializedName("stressIndexesEnd")
        public abstract double[] getStressIndexesEnd();

        @SerializedName("stressIndexesStart")
        public abstract double[] getStressIndexesStart();

        @SerializedName("uiCoefficient")
        public abstract double getUiCoefficient();
    }

    /**
     * The only group without arrays: it has three scalars, and each defaults to 0 when missing
     * from JSON.
     */
    public static abstract class OverallFactors {
        public static TypeAdapter<OverallFactors> typeAdapter(Gson gson) {
            //@formatter:off
            return new OverallFactorsValue.OverallFactorsTypeAdapter(gson);
            //@formatter:on
        }

        @SerializedName("baseCoefficient")
        public abstract double getBaseCoefficient();

        @SerializedName("nonLinearHigh")
        public abstract double getNonLinearHigh();

        @SerializedName("nonLinearLow")
        public abstract double getNonLinearLow();
    }

    public static abstract class PregnancyFactors {
        public static TypeAdapter<PregnancyFactors> typeAdapter(Gson gson) {
            //@formatter:off
            return new PregnancyFactorsValue.PregnancyFactorsTypeAdapter(gson);
            //@formatter:on
        }

        @SerializedName("nonLinearHigh")
        public abstract double getNonLinearHigh();

        @SerializedName("nonLinearLow")
        public abstract double getNonLinearLow();

        /**
         * The adapter leaves this array null when the key is absent from JSON.
         */
        @SerializedName("stressWeekIndexes")
        public abstract double[] getStressWeekIndexes();

        @SerializedName("uiCoefficient")
        public abstract double getUiCoefficient();
    }

    /**
     * StressCalculator takes this group's recommendedSleepMinutes, weights and the three index
     * coefficients. The weights length must equal the number of days in sleepMinutesPerDays.
     */
    public static abstract class SleepFactors {
        public static TypeAdapter<SleepFactors> typeAdapter(Gson gson) {
            //@formatter:off
            return new SleepConfig.SleepConfigTypeAdapter(gson);
            //@formatter:on
        }

        /**
         * StressCalculator multiplies this sum by the normal sleep to get the expected weighted
         * sleep that sleep debt is measured against.
         */
        public double totalWeight() {
            double sum = 0;
            for (double element : getWeights()) {
                sum += element;
            }
            return sum;
        }

        @SerializedName("bedTimeCoefficient")
        public abstract double getBedTimeCoefficient();

        @SerializedName("nonLinearHigh")
        public abstract double getNonLinearHigh();

        @SerializedName("nonLinearLow")
        public abstract double getNonLinearLow();

        /**
         * The calculator uses the larger of this value and the input's own
         * recommendedSleepMinutes.
         */
        @SerializedName("recommendedSleepMinutes")
        public abstract int getRecommendedSleepMinutes();

        @SerializedName("sleepDebtCoefficient")
        public abstract double getSleepDebtCoefficient();

        @SerializedName("sleepIndexCoefficient")
        public abstract double getSleepIndexCoefficient();

        @SerializedName("uiCoefficient")
        public abstract double getUiCoefficient();

        @SerializedName("weights")
        public abstract double[] getWeights();
    }
}
