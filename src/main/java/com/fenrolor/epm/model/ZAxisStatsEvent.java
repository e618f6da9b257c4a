/*
 * Maps z-axis gesture-recognition statistics to and from a JSON object with eleven snake_case
 * keys. The nested adapter reads the keys in any order into locals, then passes the eleven values
 * positionally to the ZAxisStatsEvent constructor, which forwards them unchanged to its
 * superclass. Writing takes the same values from any GestureRecognitionEvent2 through its getters.
 * The constructor's parameter order, the constructor call in read and the key order in write all
 * follow one sequence, so adding a field means updating all three in step.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Exists only so the adapter has a concrete class to build; it adds nothing to the superclass.
 */
final class ZAxisStatsEvent extends GestureRecognitionEvent {
    /**
     * Nine parameters are ints and two are doubles. The compiler rejects a double passed where an
     * int is expected, but it will not catch two ints swapped, so keep every call in this exact
     * order.
     */
    ZAxisStatsEvent(
            int dipLength,
            int jerkingMotionLast15sec,
            int jerkingMotionLast3sec,
            int jerkingMotionLast7sec,
            long timestamp,
            int zaxisMinimumAbsolutePosition,
            double zaxisValueAverage,
            int zaxisValueDiff1Sum,
            int zaxisValueDiff2Sum,
            double zaxisValueDiff1StdDev,
            int zaxisValueMinimum
    ) {
        super(dipLength, jerkingMotionLast15sec, jerkingMotionLast3sec, jerkingMotionLast7sec, timestamp, zaxisMinimumAbsolutePosition, zaxisValueAverage, zaxisValueDiff1Sum, zaxisValueDiff2Sum, zaxisValueDiff1StdDev, zaxisValueMinimum);
    }

    /**
     * Keeps one adapter reference per JSON key, each resolved from the Gson instance once, at
     * construction.
     */
    public static final class JsonAdapter extends TypeAdapter<GestureRecognitionEvent2> {
        private final TypeAdapter<Integer> dipLengthAdapter;
        private final TypeAdapter<Integer> jerkingLast15sAdapter;
        private final TypeAdapter<Integer> jerkingLast3sAdapter;
        private final TypeAdapter<Integer> jerkingLast7sAdapter;
        private final TypeAdapter<Long> tsAdapter;
        private final TypeAdapter<Integer> minAbsolutePositionAdapter;
        private final TypeAdapter<Double> averageAdapter;
        private final TypeAdapter<Integer> diff1SumAdapter;
        private final TypeAdapter<Integer> diff2SumAdapter;
        private final TypeAdapter<Double> diff1StddevAdapter;
        private final TypeAdapter<Integer> minimumAdapter;

        public JsonAdapter(Gson gson) {
            dipLengthAdapter = gson.getAdapter(Integer.class);
            jerkingLast15sAdapter = gson.getAdapter(Integer.class);
            jerkingLast3sAdapter = gson.getAdapter(Integer.class);
            jerkingLast7sAdapter = gson.getAdapter(Integer.class);
            tsAdapter = gson.getAdapter(Long.class);
            minAbsolutePositionAdapter = gson.getAdapter(Integer.class);
            averageAdapter = gson.getAdapter(Double.class);
            diff1SumAdapter = gson.getAdapter(Integer.class);
            diff2SumAdapter = gson.getAdapter(Integer.class);
            diff1StddevAdapter = gson.getAdapter(Double.class);
            minimumAdapter = gson.getAdapter(Integer.class);
        }

        @Override
        public GestureRecognitionEvent2 read(JsonReader reader) throws IOException {
            // A JSON null reads as a null event, and write turns a null event back into JSON null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            // Every value starts at zero. So {"ts":100,"z_axis_value_average":1.5} yields ts 100,
            // average 1.5, and zero for the other nine values.
            long ts = 0L;
            double average = 0.0;
            double diff1StdDev = 0.0;

            int dipLength = 0, jerking15s = 0, jerking3s = 0, jerking7s = 0, absPos = 0, diff1Sum = 0, diff2Sum = 0, minimum = 0;

            reader.beginObject();
            while (reader.hasNext()) {
                String _name = reader.nextName();
                // Keys must match these snake_case spellings exactly. A camelCase variant such as
                // dipLength falls to the default, is skipped, and leaves its value at zero. A
                // repeated key keeps the last value, and a JSON null under any key fails when it
                // is unboxed.
                switch (_name) {
                    case "dip_length":
                        dipLength = dipLengthAdapter.read(reader);
                        break;

                    case "jerking_motion_last_15s":
                        jerking15s = jerkingLast15sAdapter.read(reader);
                        break;

                    case "jerking_motion_last_3s":
                        jerking3s = jerkingLast3sAdapter.read(reader);
                        break;

                    case "jerking_motion_last_7s":
                        jerking7s = jerkingLast7sAdapter.read(reader);
                        break;

                    case "ts":
                        ts = tsAdapter.read(reader);
                        break;

                    case "z_axis_minimum_absolute_position":
                        absPos = minAbsolutePositionAdapter.read(reader);
                        break;

                    case "z_axis_value_average":
                        average = averageAdapter.read(reader);
                        break;

                    case "z_axis_value_diff1_sum":
                        diff1Sum = diff1SumAdapter.read(reader);
                        break;

                    case "z_axis_value_diff2_sum":
                        diff2Sum = diff2SumAdapter.read(reader);
                        break;

                    case "z_axis_value_diff1_stddev":
                        diff1StdDev = diff1StddevAdapter.read(reader);
                        break;

                    case "z_axis_value_minimum":
                        minimum = minimumAdapter.read(reader);
                        break;

                    default:
                        // Skipping consumes the whole unknown value, nested structures included,
                        // so the loop resumes at the next name.
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // The argument order must match the constructor: ts comes fifth, and diff2Sum comes
            // before diff1StdDev.
            return new ZAxisStatsEvent(dipLength, jerking15s, jerking3s, jerking7s, ts, absPos, average, diff1Sum, diff2Sum, diff1StdDev, minimum);
        }

        @Override
        public void write(JsonWriter writer, GestureRecognitionEvent2 value) throws IOException {
            if (value == null) {
                writer.nullValue();
            } else {
                // Keys are emitted in constructor order, not alphabetically, with ts between the
                // jerking counts and the z-axis values; read does not depend on this order.
                writer.beginObject();
                writer.name("dip_length");
                dipLengthAdapter.write(writer, value.getDipLength());
                writer.name("jerking_motion_last_15s");
                jerkingLast15sAdapter.write(writer, value.getJerkingMotionLast15s());
                writer.name("jerking_motion_last_3s");
                jerkingLast3sAdapter.write(writer, value.getJerkingMotionLast3s());
                writer.name("jerking_motion_last_7s");
                jerkingLast7sAdapter.write(writer, value.getJerkingMotionLast7s());
                writer.name("ts");
                tsAdapter.write(writer, value.getTimestamp());
                writer.name("z_axis_minimum_absolute_position");
                minAbsolutePositionAdapter.write(writer, value.getZAxisMinimumAbsolutePosition());
                writer.name("z_axis_value_average");
                averageAdapter.write(writer, value.getZAxisValueAverage());
                writer.name("z_axis_value_diff1_sum");
                diff1SumAdapter.write(writer, value.getZAxisValueDiff1Sum());
                writer.name("z_axis_value_diff2_sum");
                diff2SumAdapter.write(writer, value.getZAxisValueDiff2Sum());
                // The standard deviation follows diff2_sum here, matching the constructor, even
                // though its name groups it with diff1.
                writer.name("z_axis_value_diff1_stddev");
                diff1StddevAdapter.write(writer, value.getZAxisValueDiff1Stddev());
                writer.name("z_axis_value_minimum");
                minimumAdapter.write(writer, value.getZAxisValueMinimum());
                writer.endObject();
            }
        }
    }
}
