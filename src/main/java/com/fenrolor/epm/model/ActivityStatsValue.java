/*
 * Maps heart-rate statistics events to and from a flat JSON object with the keys ts, avg, min and
 * max. The nested adapter reads those keys in any order into local values and then builds one
 * ActivityStatsValue. It writes any HeartRateStatsEvent back through its accessors, always in the
 * order ts, avg, min, max.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Adds no state of its own and passes all four values straight to the superclass, so the adapter
 * has a concrete type to construct.
 */
final class ActivityStatsValue extends HeartRateRestingEvent {
    ActivityStatsValue(long ts, int average, int min, int max) {
        super(ts, average, min, max);
    }

    public static final class JsonAdapter extends TypeAdapter<HeartRateStatsEvent> {
        private final TypeAdapter<Long> tsAdapter;
        private final TypeAdapter<Integer> avgAdapter;
        private final TypeAdapter<Integer> minAdapter;
        private final TypeAdapter<Integer> maxAdapter;

        /**
         * Each adapter is looked up once per Gson instance, so every read and write reuses it
         * instead of looking it up again.
         */
        public JsonAdapter(Gson gson) {
            this.tsAdapter = gson.getAdapter(Long.class);
            this.avgAdapter = gson.getAdapter(Integer.class);
            this.minAdapter = gson.getAdapter(Integer.class);
            this.maxAdapter = gson.getAdapter(Integer.class);
        }

        @Override
        public HeartRateStatsEvent read(JsonReader jsonReader) throws IOException {
            // A JSON null reads as a null event rather than as an object whose fields are all
            // zero.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            } else {
                // Keys missing from the input keep these zeros, so {"ts":5,"avg":70} reads as ts
                // 5, avg 70, min 0, max 0.
                long ts = 0L;
                int avg = 0;
                int min = 0;
                int max = 0;
                jsonReader.beginObject();

                while(jsonReader.hasNext()) {
                    String _name = jsonReader.nextName();
                    // Keys must match exactly. A repeated key overwrites the earlier value, and an
                    // explicit JSON null under any of these keys fails when it is unboxed into the
                    // primitive local.
                    switch (_name) {
                        case "ts":
                            ts = this.tsAdapter.read(jsonReader);
                            break;
                        case "avg":
                            avg = this.avgAdapter.read(jsonReader);
                            break;
                        case "min":
                            min = this.minAdapter.read(jsonReader);
                            break;
                        case "max":
                            max = this.maxAdapter.read(jsonReader);
                            break;
                        // Unknown keys are consumed with skipValue, so the reader moves on to the
                        // next name.
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }

                jsonReader.endObject();
                return new ActivityStatsValue(ts, avg, min, max);
            }
        }

        @Override
        public void write(JsonWriter jsonWriter, HeartRateStatsEvent object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.beginObject();
                jsonWriter.name("ts");
                this.tsAdapter.write(jsonWriter, object.getTimestamp());
                jsonWriter.name("avg");
                this.avgAdapter.write(jsonWriter, object.getAvg());
                jsonWriter.name("min");
                this.minAdapter.write(jsonWriter, object.getMin());
                jsonWriter.name("max");
                this.maxAdapter.write(jsonWriter, object.getMax());
                jsonWriter.endObject();
            }
        }
    }
}
