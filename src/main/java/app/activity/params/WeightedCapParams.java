/*
 * Converts meditation scoring parameters between JSON and StressFactors.MeditationFactors objects
 * through Gson's streaming reader and writer. WeightedCapParams is the concrete value that the
 * adapter's read returns, and it forwards seven values to MeditationFactorsValue. The adapter
 * resolves its Double and double[] delegates from Gson once, when it is constructed, and reuses
 * them after that. read and write share the same seven key names, so written output can be read
 * back.
 */
package app.activity.params;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Holds no state beyond its superclass; the adapter's read is where it is created.
 */
final class WeightedCapParams extends MeditationFactorsValue {

    /**
     * Parameter order is capRatio, capThreshold, coefficient, nonLinearHigh, nonLinearLow,
     * uiCoefficient, weights, and read passes its values in this same order.
     */
    WeightedCapParams(
        final double capRatio,
        final double capThreshold,
        final double coefficient,
        final double nonLinearHigh,
        final double nonLinearLow,
        final double uiCoefficient,
        final double[] weights
    ) {
        super(capRatio, capThreshold, coefficient, nonLinearHigh, nonLinearLow, uiCoefficient, weights);
    }

    /**
     * Reads and writes StressFactors.MeditationFactors as a JSON object keyed by accessor name.
     * Unknown keys are ignored, and missing keys keep their defaults.
     */
    public static final class WeightedCapParamsAdapter extends TypeAdapter<StressFactors.MeditationFactors> {
        /**
         * Six Double delegates handle the scalar values and one double[] delegate handles weights.
         */
        private final TypeAdapter<Double> capRatioAdapter;
        private final TypeAdapter<Double> capThresholdAdapter;
        private final TypeAdapter<Double> coefficientAdapter;
        private final TypeAdapter<Double> nonLinearHighAdapter;
        private final TypeAdapter<Double> nonLinearLowAdapter;
        private final TypeAdapter<Double> uiCoefficientAdapter;
        private final TypeAdapter<double[]> weightsAdapter;

        public WeightedCapParamsAdapter(Gson gson) {
            capRatioAdapter = gson.getAdapter(Double.class);
            capThresholdAdapter = gson.getAdapter(Double.class);
            coefficientAdapter = gson.getAdapter(Double.class);
            nonLinearHighAdapter = gson.getAdapter(Double.class);
            nonLinearLowAdapter = gson.getAdapter(Double.class);
            uiCoefficientAdapter = gson.getAdapter(Double.class);
            weightsAdapter = gson.getAdapter(double[].class);
        }

        @Override
        public StressFactors.MeditationFactors read(JsonReader reader) throws IOException {
            // JSON null maps to a null MeditationFactors, and the token is consumed so parsing of
            // the surrounding document can go on.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            reader.beginObject();
            // Fallbacks for absent keys are 0.0 for every scalar and null for weights.
            double capRatio = 0.0;
            double capThreshold = 0.0;
            double coefficient = 0.0;
            double nonLinearHigh = 0.0;
            double nonLinearLow = 0.0;
            double uiCoefficient = 0.0;
            double[] weights = null;
            // Key order in the input does not matter, and a repeated key keeps its last value. For
            // example {"capRatio":0.5,"unknown":{}} yields capRatio 0.5 and leaves the rest at
            // their defaults.
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "uiCoefficient":
                        uiCoefficient = uiCoefficientAdapter.read(reader).doubleValue();
                        break;
                    case "nonLinearLow":
                        nonLinearLow = nonLinearLowAdapter.read(reader).doubleValue();
                        break;
                    case "capRatio":
                        capRatio = capRatioAdapter.read(reader).doubleValue();
                        break;
                    case "coefficient":
                        coefficient = coefficientAdapter.read(reader).doubleValue();
                        break;
                    case "weights":
                        weights = weightsAdapter.read(reader);
                        break;
                    case "nonLinearHigh":
                        nonLinearHigh = nonLinearHighAdapter.read(reader).doubleValue();
                        break;
                    case "capThreshold":
                        capThreshold = capThresholdAdapter.read(reader).doubleValue();
                        break;
                    // Consumes the whole value of an unknown key, nested content included.
                    default:
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // The arguments follow the constructor's parameter order, not the order of the switch
            // above; because the scalars are all doubles, swapping two of them would still compile
            // but would mix up the fields.
            return new WeightedCapParams(capRatio, capThreshold, coefficient, nonLinearHigh, nonLinearLow,
                uiCoefficient, weights);
        }

        @Override
        public void write(JsonWriter writer, StressFactors.MeditationFactors value) throws IOException {
            // Null is written as JSON null, mirroring what read accepts.
            if (value == null) {
                writer.nullValue();
                return;
            }
            // All seven keys are always emitted, in the same order.
            writer.beginObject();
            writer.name("capRatio");
            capRatioAdapter.write(writer, value.getCapRatio());
            writer.name("capThreshold");
            capThresholdAdapter.write(writer, value.getCapThreshold());
            writer.name("coefficient");
            coefficientAdapter.write(writer, value.getCoefficient());
            writer.name("nonLinearHigh");
            nonLinearHighAdapter.write(writer, value.getNonLinearHigh());
            writer.name("nonLinearLow");
            nonLinearLowAdapter.write(writer, value.getNonLinearLow());
            writer.name("uiCoefficient");
            uiCoefficientAdapter.write(writer, value.getUiCoefficient());
            writer.name("weights");
            weightsAdapter.write(writer, value.getWeights());
            writer.endObject();
        }
    }
}
