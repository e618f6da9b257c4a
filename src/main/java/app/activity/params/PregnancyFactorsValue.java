/*
 * Provides a concrete pregnancy factors class, which forwards its four values to Pregnancy2, and a
 * Gson TypeAdapter for PregnancyFactors. The adapter turns a JSON object holding nonLinearHigh,
 * nonLinearLow, stressWeekIndexes and uiCoefficient into a PregnancyFactorsValue. It writes any
 * PregnancyFactors out through its getters under the same key names.
 */
package app.activity.params;

import app.activity.params.StressFactors.PregnancyFactors;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class PregnancyFactorsValue extends Pregnancy2 {
    PregnancyFactorsValue(
            double nonLinearHigh,
            double nonLinearLow,
            double[] stressWeekIndexes,
            double uiCoefficient) {
        super(nonLinearHigh, nonLinearLow, stressWeekIndexes, uiCoefficient);
    }

    /**
     * The delegate adapters come from the Gson instance passed to the constructor and are reused
     * across calls.
     */
    public static final class PregnancyFactorsTypeAdapter extends TypeAdapter<PregnancyFactors> {
        private final TypeAdapter<Double> nonLinearHighAdapter;
        private final TypeAdapter<Double> nonLinearLowAdapter;
        private final TypeAdapter<double[]> stressWeekIndexesAdapter;
        private final TypeAdapter<Double> uiCoefficientAdapter;

        public PregnancyFactorsTypeAdapter(Gson gson) {
            nonLinearHighAdapter = gson.getAdapter(Double.class);
            nonLinearLowAdapter = gson.getAdapter(Double.class);
            // Only stressWeekIndexes needs the double[] adapter; the other three keys are plain
            // numbers.
            stressWeekIndexesAdapter = gson.getAdapter(double[].class);
            uiCoefficientAdapter = gson.getAdapter(Double.class);
        }

        @Override
        public PregnancyFactors read(JsonReader in) throws IOException {
            // A JSON null is consumed and yields a null result.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Missing numbers stay 0, and a missing stressWeekIndexes stays null and is passed to
            // the constructor as null.
            double nonLinearHigh = 0;
            double nonLinearLow = 0;
            double[] stressWeekIndexes = null;
            double uiCoefficient = 0;
            // The loop runs until the closing brace. A repeated key overwrites the earlier value,
            // and an unrecognized key has its whole value skipped, including nested objects or
            // arrays.
            while (in.hasNext()) {
                String name = in.nextName();
                switch (name) {
                    case "nonLinearHigh":
                        nonLinearHigh = nonLinearHighAdapter.read(in);
                        break;
                    case "nonLinearLow":
                        nonLinearLow = nonLinearLowAdapter.read(in);
                        break;
                    case "stressWeekIndexes":
                        stressWeekIndexes = stressWeekIndexesAdapter.read(in);
                        break;
                    case "uiCoefficient":
                        uiCoefficient = uiCoefficientAdapter.read(in);
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            // The constructor gets the values in its own parameter order, which is not necessarily
            // the order the keys appeared in.
            return new PregnancyFactorsValue(nonLinearHigh, nonLinearLow, stressWeekIndexes, uiCoefficient);
        }

        @Override
        public void write(JsonWriter out, PregnancyFactors value) throws IOException {
            // The null case writes JSON null, so read can restore it.
            if (value == null) {
                out.nullValue();
                return;
            }
            // The four keys are always written in the order nonLinearHigh, nonLinearLow,
            // stressWeekIndexes, uiCoefficient.
            out.beginObject();
            out.name("nonLinearHigh");
            nonLinearHighAdapter.write(out, value.getNonLinearHigh());
            out.name("nonLinearLow");
            nonLinearLowAdapter.write(out, value.getNonLinearLow());
            out.name("stressWeekIndexes");
            stressWeekIndexesAdapter.write(out, value.getStressWeekIndexes());
            out.name("uiCoefficient");
            uiCoefficientAdapter.write(out, value.getUiCoefficient());
            out.endObject();
        }
    }
}
