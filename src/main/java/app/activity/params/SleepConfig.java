/*
 * Supplies the concrete sleep settings class and a Gson TypeAdapter that converts SleepFactors to
 * and from a JSON object. Reading collects the eight known keys, in any order, into locals and
 * then builds a SleepConfig; writing emits all eight keys from the getters in a fixed order.
 * Because construction ends in Sleep, which rejects a null weights array, the JSON must contain
 * weights for a read to succeed.
 */
package app.activity.params;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.activity.params.StressFactors.SleepFactors;

import java.io.IOException;

final class SleepConfig extends Sleep {

    /**
     * Only passes the values through to Sleep, which performs the null check on weights.
     */
    SleepConfig(double bedTimeCoefficient, double nonLinearHigh, double nonLinearLow, int recommendedSleepMinutes,
            double sleepDebtCoefficient, double sleepIndexCoefficient, double uiCoefficient, double[] weights) {
        super(bedTimeCoefficient, nonLinearHigh, nonLinearLow, recommendedSleepMinutes, sleepDebtCoefficient,
                sleepIndexCoefficient, uiCoefficient, weights);
    }

    //----------------------------------------------------------------------------------------------
    public static final class SleepConfigTypeAdapter extends TypeAdapter<SleepFactors> {
        private final TypeAdapter<Double> bedTimeCoefficientAdapter;
        private final TypeAdapter<Double> nonLinearHighAdapter;
        private final TypeAdapter<Double> nonLinearLowAdapter;
        private final TypeAdapter<Integer> recommendedSleepMinutesAdapter;
        private final TypeAdapter<Double> sleepDebtCoefficientAdapter;
        private final TypeAdapter<Double> sleepIndexCoefficientAdapter;
        private final TypeAdapter<Double> uiCoefficientAdapter;
        private final TypeAdapter<double[]> weightsAdapter;

        /**
         * Looks up one delegate adapter per field from the given Gson instance, once, so read and
         * write reuse them. The Double ones are all requested for Double.class, and weights uses
         * Gson's double[] adapter.
         */
        public SleepConfigTypeAdapter(Gson gson) {
            this.bedTimeCoefficientAdapter = gson.getAdapter(Double.class);
            this.nonLinearHighAdapter = gson.getAdapter(Double.class);
            this.nonLinearLowAdapter = gson.getAdapter(Double.class);
            this.recommendedSleepMinutesAdapter = gson.getAdapter(Integer.class);
            this.sleepDebtCoefficientAdapter = gson.getAdapter(Double.class);
            this.sleepIndexCoefficientAdapter = gson.getAdapter(Double.class);
            this.uiCoefficientAdapter = gson.getAdapter(Double.class);
            this.weightsAdapter = gson.getAdapter(double[].class);
        }

        @Override
        public SleepFactors read(JsonReader reader) throws IOException {
            // A JSON null is consumed and maps to a null SleepFactors, mirroring write.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            reader.beginObject();
            // Defaults for keys absent from the object: numbers fall back to 0 or 0.0, while
            // weights stays null, which makes the SleepConfig construction below throw
            // NullPointerException.
            int recommendedSleepMinutes = 0;
            double[] weights = null;
            double bedTimeCoefficient = 0.0;
            double nonLinearHigh = 0.0;
            double nonLinearLow = 0.0;
            double sleepDebtCoefficient = 0.0;
            double sleepIndexCoefficient = 0.0;
            double uiCoefficient = 0.0;
            while (reader.hasNext()) {
                String _name = reader.nextName();
                // Keys may come in any order; if a key repeats, the last value wins.
                switch (_name) {
                    case "uiCoefficient":
                        uiCoefficient = this.uiCoefficientAdapter.read(reader);
                        continue;

                    case "sleepIndexCoefficient":
                        sleepIndexCoefficient = this.sleepIndexCoefficientAdapter.read(reader);
                        continue;

                    case "nonLinearLow":
                        nonLinearLow = this.nonLinearLowAdapter.read(reader);
                        continue;

                    case "recommendedSleepMinutes":
                        recommendedSleepMinutes = recommendedSleepMinutesAdapter.read(reader);
                        continue;

                    case "sleepDebtCoefficient":
                        sleepDebtCoefficient = this.sleepDebtCoefficientAdapter.read(reader);
                        continue;

                    case "weights":
                        weights = this.weightsAdapter.read(reader);
                        continue;

                    case "nonLinearHigh":
                        nonLinearHigh = this.nonLinearHighAdapter.read(reader);
                        continue;

                    case "bedTimeCoefficient":
                        bedTimeCoefficient = this.bedTimeCoefficientAdapter.read(reader);
                        continue;

                    // Unknown keys are skipped with skipValue, which also consumes nested objects
                    // or arrays, so extra fields in the JSON do not break parsing.
                    default:
                        reader.skipValue();
                        continue;

                }
            }
            // Must follow the loop so the reader is left just after the closing brace, ready for
            // whatever reads next.
            reader.endObject();
            return new SleepConfig(bedTimeCoefficient, nonLinearHigh, nonLinearLow, recommendedSleepMinutes, sleepDebtCoefficient, sleepIndexCoefficient, uiCoefficient, weights);
        }

        @Override
        public void write(JsonWriter writer, SleepFactors object) throws IOException {
            // A null object is written as JSON null, which read turns back into null.
            if (object == null) {
                writer.nullValue();
                return;
            }

            // Emits all eight keys in a fixed order, using the same names that read looks for.
            writer.beginObject();
            writer.name("bedTimeCoefficient");
            this.bedTimeCoefficientAdapter.write(writer, object.getBedTimeCoefficient());
            writer.name("nonLinearHigh");
            this.nonLinearHighAdapter.write(writer, object.getNonLinearHigh());
            writer.name("nonLinearLow");
            this.nonLinearLowAdapter.write(writer, object.getNonLinearLow());
            writer.name("recommendedSleepMinutes");
            this.recommendedSleepMinutesAdapter.write(writer, object.getRecommendedSleepMinutes());
            writer.name("sleepDebtCoefficient");
            this.sleepDebtCoefficientAdapter.write(writer, object.getSleepDebtCoefficient());
            writer.name("sleepIndexCoefficient");
            this.sleepIndexCoefficientAdapter.write(writer, object.getSleepIndexCoefficient());
            writer.name("uiCoefficient");
            this.uiCoefficientAdapter.write(writer, object.getUiCoefficient());
            writer.name("weights");
            this.weightsAdapter.write(writer, object.getWeights());
            writer.endObject();

        }
    }
}
