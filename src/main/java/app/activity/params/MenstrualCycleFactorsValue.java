/*
 * Provides a concrete menstrual-cycle factors class, which forwards its five values to the
 * MenstrualCycle superclass, and a Gson TypeAdapter that turns JSON objects into it. Reading
 * builds a MenstrualCycleFactorsValue from whichever known keys appear. Writing accepts any
 * MenstrualCycleFactors and serializes it through its getters, using the same five key names, so
 * the written output can be read back.
 */
package app.activity.params;

import app.activity.params.StressFactors.MenstrualCycleFactors;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class MenstrualCycleFactorsValue extends MenstrualCycle {
    MenstrualCycleFactorsValue(
            double nonLinearHigh,
            double nonLinearLow,
            double[] stressIndexesEnd,
            double[] stressIndexesStart,
            double uiCoefficient) {
        super(nonLinearHigh, nonLinearLow, stressIndexesEnd, stressIndexesStart, uiCoefficient);
    }

    /**
     * Each field is a delegate adapter taken from Gson once, in the constructor, and reused for
     * every read and write.
     */
    public static final class MenstrualCycleFactorsTypeAdapter extends TypeAdapter<MenstrualCycleFactors> {
        private final TypeAdapter<Double> nonLinearHighAdapter;
        private final TypeAdapter<Double> nonLinearLowAdapter;
        private final TypeAdapter<double[]> stressIndexesEndAdapter;
        private final TypeAdapter<double[]> stressIndexesStartAdapter;
        private final TypeAdapter<Double> uiCoefficientAdapter;

        public MenstrualCycleFactorsTypeAdapter(Gson gson) {
            // Number and array parsing is delegated to Gson's own adapters for Double and
            // double[].
            nonLinearHighAdapter = gson.getAdapter(Double.class);
            nonLinearLowAdapter = gson.getAdapter(Double.class);
            stressIndexesEndAdapter = gson.getAdapter(double[].class);
            stressIndexesStartAdapter = gson.getAdapter(double[].class);
            uiCoefficientAdapter = gson.getAdapter(Double.class);
        }

        @Override
        public MenstrualCycleFactors read(JsonReader in) throws IOException {
            // A JSON null at this position gives a null factors object instead of an exception.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // A numeric key that is missing stays 0, and a missing array stays null; the
            // constructor receives it as null.
            double nonLinearHigh = 0;
            double nonLinearLow = 0;
            double uiCoefficient = 0;
            double[] stressIndexesEnd = null;
            double[] stressIndexesStart = null;
            // Keys are accepted in any order. If a key repeats, its last value wins, and unknown
            // keys are skipped with skipValue so the reader stays positioned on the next name.
            while (in.hasNext()) {
                String name = in.nextName();
                switch (name) {
                    case "nonLinearHigh":
                        nonLinearHigh = nonLinearHighAdapter.read(in);
                        break;
                    case "nonLinearLow":
                        nonLinearLow = nonLinearLowAdapter.read(in);
                        break;
                    case "stressIndexesEnd":
                        stressIndexesEnd = stressIndexesEndAdapter.read(in);
                        break;
                    case "stressIndexesStart":
                        stressIndexesStart = stressIndexesStartAdapter.read(in);
                        break;
                    case "uiCoefficient":
                        uiCoefficient = uiCoefficientAdapter.read(in);
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            // endObject consumes the closing brace, leaving the reader ready for the value that
            // follows this object.
            in.endObject();
            return new MenstrualCycleFactorsValue(nonLinearHigh, nonLinearLow, stressIndexesEnd, stressIndexesStart, uiCoefficient);
        }

        @Override
        public void write(JsonWriter out, MenstrualCycleFactors value) throws IOException {
            // A null value is written as JSON null, the same form that read turns back into null.
            if (value == null) {
                out.nullValue();
                return;
            }
            // All five keys are always written, in a fixed order, even when a value is 0.
            out.beginObject();
            out.name("nonLinearHigh");
            nonLinearHighAdapter.write(out, value.getNonLinearHigh());
            out.name("nonLinearLow");
            nonLinearLowAdapter.write(out, value.getNonLinearLow());
            out.name("stressIndexesEnd");
            stressIndexesEndAdapter.write(out, value.getStressIndexesEnd());
            out.name("stressIndexesStart");
            stressIndexesStartAdapter.write(out, value.getStressIndexesStart());
            out.name("uiCoefficient");
            uiCoefficientAdapter.write(out, value.getUiCoefficient());
            out.endObject();
        }
    }
}
