/*
 * Provides a concrete overall factors class, which forwards three doubles to the Overall
 * superclass, and a Gson TypeAdapter for OverallFactors. The adapter reads a JSON object with any
 * subset of baseCoefficient, nonLinearHigh and nonLinearLow into an OverallFactorsValue. It writes
 * any OverallFactors back under the same three keys, so both directions agree.
 */
package app.activity.params;

import app.activity.params.StressFactors.OverallFactors;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class OverallFactorsValue extends Overall {
    OverallFactorsValue(double baseCoefficient,
                        double nonLinearHigh,
                        double nonLinearLow) {
        super(baseCoefficient, nonLinearHigh, nonLinearLow);
    }

    public static final class OverallFactorsTypeAdapter extends TypeAdapter<OverallFactors> {
        private final TypeAdapter<Double> baseCoefficientAdapter;
        private final TypeAdapter<Double> nonLinearHighAdapter;
        private final TypeAdapter<Double> nonLinearLowAdapter;

        /**
         * The three delegates are all Gson's Double adapter, fetched once and kept for the
         * lifetime of this adapter.
         */
        public OverallFactorsTypeAdapter(Gson gson) {
            baseCoefficientAdapter = gson.getAdapter(Double.class);
            nonLinearHighAdapter = gson.getAdapter(Double.class);
            nonLinearLowAdapter = gson.getAdapter(Double.class);
        }

        @Override
        public OverallFactors read(JsonReader in) throws IOException {
            // A JSON null maps to a null OverallFactors, mirroring how write handles null.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Absent keys default to 0. For example, {"nonLinearHigh": 2} reads as base 0, high 2,
            // low 0.
            double baseCoefficient = 0;
            double nonLinearHigh = 0;
            double nonLinearLow = 0;
            // Field order in the JSON does not matter, and names other than the three known keys
            // are consumed and ignored.
            while (in.hasNext()) {
                String name = in.nextName();
                switch (name) {
                    case "baseCoefficient":
                        baseCoefficient = baseCoefficientAdapter.read(in);
                        break;
                    case "nonLinearHigh":
                        nonLinearHigh = nonLinearHighAdapter.read(in);
                        break;
                    case "nonLinearLow":
                        nonLinearLow = nonLinearLowAdapter.read(in);
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            // The result is always the concrete OverallFactorsValue, whatever subclass was
            // serialized.
            return new OverallFactorsValue(baseCoefficient, nonLinearHigh, nonLinearLow);
        }

        @Override
        public void write(JsonWriter out, OverallFactors value) throws IOException {
            // A null value is emitted as JSON null and nothing else.
            if (value == null) {
                out.nullValue();
                return;
            }
            // Each of the three keys is written on every call, in a fixed order, using the values
            // from the getters.
            out.beginObject();
            out.name("baseCoefficient");
            baseCoefficientAdapter.write(out, value.getBaseCoefficient());
            out.name("nonLinearHigh");
            nonLinearHighAdapter.write(out, value.getNonLinearHigh());
            out.name("nonLinearLow");
            nonLinearLowAdapter.write(out, value.getNonLinearLow());
            out.endObject();
        }
    }
}
