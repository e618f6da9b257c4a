/*
 * Converts load cell readings between JSON and LoadCellEvent for Gson. The outer class forwards a
 * load cell value and timestamp to CalibrationMeasurementEvent. Its nested adapter reads an object
 * with keys loadCellValue and ts into a new LoadCellEvent, and writes any LoadCellEvent2 back out
 * with the same keys, value first. Delegate adapters for Integer and Long are fetched once in the
 * adapter constructor.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class LoadCellEvent extends CalibrationMeasurementEvent {
    LoadCellEvent(int loadCellValue, long timestamp) {
        super(loadCellValue, timestamp);
    }

    public static final class LoadCellEventTypeAdapter extends TypeAdapter<LoadCellEvent2> {
        private final TypeAdapter<Integer> loadCellValueAdapter;
        private final TypeAdapter<Long> tsAdapter;

        public LoadCellEventTypeAdapter(Gson gson) {
            this.loadCellValueAdapter = gson.getAdapter(Integer.class);
            this.tsAdapter = gson.getAdapter(Long.class);
        }

        @Override
        public LoadCellEvent2 read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Missing keys leave their value at zero, unknown keys are skipped, and a repeated key
            // keeps its last value; an object with only loadCellValue 812 yields value 812 and
            // timestamp 0.
            int loadCellValue = 0;
            long timestamp = 0;
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("loadCellValue")) {
                    loadCellValue = this.loadCellValueAdapter.read(jsonReader).intValue();
                } else if (name.equals("ts")) {
                    timestamp = this.tsAdapter.read(jsonReader).longValue();
                } else {
                    jsonReader.skipValue();
                }
            }
            // Consumes the closing brace so a surrounding reader can continue with the next token.
            jsonReader.endObject();
            return new LoadCellEvent(loadCellValue, timestamp);
        }

        @Override
        public void write(JsonWriter jsonWriter, LoadCellEvent2 calibrationMeasurementEvent) throws IOException {
            // Writes JSON null for a null event, so reading that output gives null back.
            if (calibrationMeasurementEvent == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("loadCellValue");
            this.loadCellValueAdapter.write(jsonWriter, calibrationMeasurementEvent.getLoadCellValue());
            jsonWriter.name("ts");
            this.tsAdapter.write(jsonWriter, calibrationMeasurementEvent.getTimestamp());
            jsonWriter.endObject();
        }
    }
}
