/*
 * Converts voltage readings between JSON and VoltageEvent for Gson. The outer class passes a
 * timestamp and voltage to BatteryReadingEvent. The nested adapter reads an object with keys ts
 * and voltage into a new VoltageEvent, and writes any VoltageEvent2 back out with the same keys.
 * It uses delegate adapters fetched once from Gson.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class VoltageEvent extends BatteryReadingEvent {
    VoltageEvent(long timestamp, int voltage) {
        super(timestamp, voltage);
    }

    public static final class VoltageEventTypeAdapter extends TypeAdapter<VoltageEvent2> {
        private final TypeAdapter<Long> tsAdapter;
        private final TypeAdapter<Integer> voltageAdapter;

        public VoltageEventTypeAdapter(Gson gson) {
            this.tsAdapter = gson.getAdapter(Long.class);
            this.voltageAdapter = gson.getAdapter(Integer.class);
        }

        @Override
        public VoltageEvent2 read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Each value is zero unless its key appears; an object holding only voltage 3700
            // yields timestamp 0 and voltage 3700, and a second voltage key would replace the
            // first.
            long timestamp = 0;
            int voltage = 0;
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("ts")) {
                    timestamp = this.tsAdapter.read(jsonReader).longValue();
                } else if (name.equals("voltage")) {
                    voltage = this.voltageAdapter.read(jsonReader).intValue();
                } else {
                    jsonReader.skipValue();
                }
            }
            // Consuming the closing brace leaves the reader after this object for the next token.
            jsonReader.endObject();
            // Constructor order is timestamp then voltage, the same order write emits the keys.
            return new VoltageEvent(timestamp, voltage);
        }

        @Override
        public void write(JsonWriter jsonWriter, VoltageEvent2 batteryReadingEvent) throws IOException {
            // A null event becomes JSON null, so write and read both map null to null.
            if (batteryReadingEvent == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("ts");
            this.tsAdapter.write(jsonWriter, batteryReadingEvent.getTimestamp());
            jsonWriter.name("voltage");
            this.voltageAdapter.write(jsonWriter, batteryReadingEvent.getVoltage());
            jsonWriter.endObject();
        }
    }
}
