/*
 * Converts activity scoring parameters between JSON and StressFactors.ActivityFactors objects
 * using Gson's streaming API. ActivityParams is a package-private value type that only forwards
 * its nine values to ActivityFactorsValue, and the nested adapter creates one on every non-null
 * read. The adapter looks up its per-type Gson delegates once, in its constructor, and reuses them
 * for every read and write, so it should be built with the Gson instance whose number and array
 * handling is wanted. read and write use the same nine key names, so an object written by one can
 * be read back by the other.
 */
package app.activity.params;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The concrete ActivityFactors that the adapter's read returns; it holds no state or behaviour of
 * its own.
 */
final class ActivityParams extends ActivityFactorsValue {
    ActivityParams(
        int nominalActivityMinutes,
        int nominalSteps,
        double nonLinearHigh,
        double nonLinearLow,
        double penaltyCoefficient,
        double regularityCoefficient,
        double toStepsConversion,
        double uiCoefficient,
        double[] weights
    ) {
        super(nominalActivityMinutes, nominalSteps, nonLinearHigh, nonLinearLow, penaltyCoefficient,
            regularityCoefficient, toStepsConversion, uiCoefficient, weights);
    }

    /**
     * Reads and writes StressFactors.ActivityFactors as one JSON object whose keys match the
     * accessor names. Keys it does not know are skipped. Keys that are absent keep the defaults
     * set in read().
     */
    public static final class ActivityParamsAdapter extends TypeAdapter<StressFactors.ActivityFactors> {
        /**
         * One delegate per value: the two int values use Gson's Integer adapter, the six doubles
         * its Double adapter, and weights the double[] adapter.
         */
        private final TypeAdapter<Integer> nominalActivityMinutesAdapter;
        private final TypeAdapter<Integer> nominalStepsAdapter;
        private final TypeAdapter<Double> nonLinearHighAdapter;
        private final TypeAdapter<Double> nonLinearLowAdapter;
        private final TypeAdapter<Double> penaltyCoefficientAdapter;
        private final TypeAdapter<Double> regularityCoefficientAdapter;
        private final TypeAdapter<Double> toStepsConversionAdapter;
        private final TypeAdapter<Double> uiCoefficientAdapter;
        private final TypeAdapter<double[]> weightsAdapter;

        /**
         * Needs a configured Gson, because every delegate is resolved here and not on each call.
         */
        public ActivityParamsAdapter(Gson gson) {
            nominalActivityMinutesAdapter = gson.getAdapter(Integer.class);
            nominalStepsAdapter = gson.getAdapter(Integer.class);
            nonLinearHighAdapter = gson.getAdapter(Double.class);
            nonLinearLowAdapter = gson.getAdapter(Double.class);
            penaltyCoefficientAdapter = gson.getAdapter(Double.class);
            regularityCoefficientAdapter = gson.getAdapter(Double.class);
            toStepsConversionAdapter = gson.getAdapter(Double.class);
            uiCoefficientAdapter = gson.getAdapter(Double.class);
            weightsAdapter = gson.getAdapter(double[].class);
        }

        @Override
        public StressFactors.ActivityFactors read(JsonReader reader) throws IOException {
            // A JSON null at this position yields a null ActivityFactors instead of an object, and
            // nextNull consumes the token so the caller's reader stays in position.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            // These are the values used when a key is absent: zero for the numbers and null for
            // weights.
            int nominalActivityMinutes = 0;
            int nominalSteps = 0;
            double[] weights = null;
            double nonLinearHigh = 0.0;
            double nonLinearLow = 0.0;
            double penaltyCoefficient = 0.0;
            double regularityCoefficient = 0.0;
            double toStepsConversion = 0.0;
            double uiCoefficient = 0.0;
            // Keys can come in any order and are matched by exact, case-sensitive name, and a
            // repeated key keeps its last value. For example {"nominalSteps":8000,"extra":[1,2]}
            // gives nominalSteps 8000, skips the whole "extra" array and leaves every other value
            // at its default.
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "nominalActivityMinutes":
                        nominalActivityMinutes = nominalActivityMinutesAdapter.read(reader).intValue();
                        break;
                    case "uiCoefficient":
                        uiCoefficient = uiCoefficientAdapter.read(reader).doubleValue();
                        break;
                    case "nonLinearLow":
                        nonLinearLow = nonLinearLowAdapter.read(reader).doubleValue();
                        break;
                    case "regularityCoefficient":
                        regularityCoefficient = regularityCoefficientAdapter.read(reader).doubleValue();
                        break;
                    case "nominalSteps":
                        nominalSteps = nominalStepsAdapter.read(reader).intValue();
                        break;
                    case "toStepsConversion":
                        toStepsConversion = toStepsConversionAdapter.read(reader).doubleValue();
                        break;
                    case "weights":
                        weights = weightsAdapter.read(reader);
                        break;
                    case "nonLinearHigh":
                        nonLinearHigh = nonLinearHighAdapter.read(reader).doubleValue();
                        break;
                    case "penaltyCoefficient":
                        penaltyCoefficient = penaltyCoefficientAdapter.read(reader).doubleValue();
                        break;
                    // skipValue consumes the entire value, nested objects and arrays included, so
                    // the loop lands on the next name.
                    default:
                        reader.skipValue();
                        break;
                }
            }
            // Consumes the closing brace, so an enclosing reader can continue after this object.
            reader.endObject();
            return new ActivityParams(nominalActivityMinutes, nominalSteps, nonLinearHigh, nonLinearLow,
                penaltyCoefficient, regularityCoefficient, toStepsConversion, uiCoefficient, weights);
        }

        @Override
        public void write(JsonWriter writer, StressFactors.ActivityFactors value) throws IOException {
            // A null value becomes JSON null, which read turns back into null.
            if (value == null) {
                writer.nullValue();
                return;
            }
            // All nine keys are always written in this fixed order, whatever their values; the int
            // getters are boxed for the Integer delegates.
            writer.beginObject();
            writer.name("nominalActivityMinutes");
            nominalActivityMinutesAdapter.write(writer, value.getNominalActivityMinutes());
            writer.name("nominalSteps");
            nominalStepsAdapter.write(writer, value.getNominalSteps());
            writer.name("nonLinearHigh");
            nonLinearHighAdapter.write(writer, value.getNonLinearHigh());
            writer.name("nonLinearLow");
            nonLinearLowAdapter.write(writer, value.getNonLinearLow());
            writer.name("penaltyCoefficient");
            penaltyCoefficientAdapter.write(writer, value.getPenaltyCoefficient());
            writer.name("regularityCoefficient");
            regularityCoefficientAdapter.write(writer, value.getRegularityCoefficient());
            writer.name("toStepsConversion");
            toStepsConversionAdapter.write(writer, value.getToStepsConversion());
            writer.name("uiCoefficient");
            uiCoefficientAdapter.write(writer, value.getUiCoefficient());
            writer.name("weights");
            weightsAdapter.write(writer, value.getWeights());
            writer.endObject();
        }
    }
}
