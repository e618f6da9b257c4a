/*
 * Converts average readings between JSON and AverageValueEvent for Gson. The outer class passes
 * its timestamp and average to RespiratoryRateEvent, and the nested adapter reads or writes an
 * object with keys ts and avg. Reading produces an AverageValueEvent, or null for JSON null.
 * Writing accepts any AverageEvent through its getters.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class AverageValueEvent extends RespiratoryRateEvent {
    AverageValueEvent(long timestamp, double average) {
        super(timestamp, average);
    }

    public static final class AverageValueEventTypeAdapter extends TypeAdapter<AverageEvent> {
        private final TypeAdapter<Double> averageAdapter;
        private final TypeAdapter<Long> tsAdapter;

        public AverageValueEventTypeAdapter(Gson gson) {
            this.tsAdapter = gson.getAdapter(Long.class);
            this.averageAdapter = gson.getAdapter(Double.class);
        }

        @Override
        public AverageEvent read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Both values default to zero, so an object holding only avg 7.5 yields timestamp 0
            // and average 7.5; unknown keys are skipped and a repeated key keeps its last value.
            long timestamp = 0;
            double average = 0.0d;
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("ts")) {
                    timestamp = this.tsAdapter.read(jsonReader).longValue();
                } else if (name.equals("avg")) {
                    average = this.averageAdapter.read(jsonReader).doubleValue();
                } else {
                    jsonReader.skipValue();
                }
            }
            // Consumes the closing brace so an enclosing reader can continue with the next token.
            jsonReader.endObject();
            return new AverageValueEvent(timestamp, average);
        }

        @Override
        public void write(JsonWriter jsonWriter, AverageEvent average) throws IOException {
            if (average == null) {
                jsonWriter.nullValue();
                return;
            }
            // Writes ts before avg; read does not depend on this order.
            jsonWriter.beginObject();
            jsonWriter.name("ts");
            this.tsAdapter.write(jsonWriter, average.getTimestamp());
            jsonWriter.name("avg");
            this.averageAdapter.write(jsonWriter, average.getAverage());
            jsonWriter.endObject();
        }
    }
}
