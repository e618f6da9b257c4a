/*
 * Converts saved calibration points between JSON and LoadCellIndexEvent for Gson. The outer class
 * passes a load cell value, an index and a timestamp to CalibrationSavedEvent. The nested adapter
 * reads an object with keys loadCellValue, index and ts into a new LoadCellIndexEvent, and writes
 * any LoadCellIndexEvent2 with those keys in that order. A JSON null maps to a null event, and a
 * null event maps back to JSON null.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class LoadCellIndexEvent extends CalibrationSavedEvent {
    /**
     * Order is value, index, timestamp; both leading parameters are ints, so swapping them in a
     * call would still compile, and read must pass them as shown.
     */
    LoadCellIndexEvent(int loadCellValue, int index, long timestamp) {
        super(loadCellValue, index, timestamp);
    }

    public static final class LoadCellIndexEventTypeAdapter extends TypeAdapter<LoadCellIndexEvent2> {
        private final TypeAdapter<Integer> indexAdapter;
        private final TypeAdapter<Integer> loadCellValueAdapter;
        private final TypeAdapter<Long> tsAdapter;

        /**
         * Two Integer delegates come from the same Gson, one for each int key.
         */
        public LoadCellIndexEventTypeAdapter(Gson gson) {
            this.loadCellValueAdapter = gson.getAdapter(Integer.class);
            this.indexAdapter = gson.getAdapter(Integer.class);
            this.tsAdapter = gson.getAdapter(Long.class);
        }

        @Override
        public LoadCellIndexEvent2 read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Zero is the default for any key the object lacks, so an object holding only index 3
            // yields index 3, value 0 and timestamp 0.
            long timestamp = 0;
            int index = 0;
            int loadCellValue = 0;
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                // Matching is by exact, case-sensitive key; keys may come in any order and a
                // repeated key keeps its last value.
                switch (name) {
                    case "loadCellValue":
                        loadCellValue = this.loadCellValueAdapter.read(jsonReader).intValue();
                        break;
                    case "ts":
                        timestamp = this.tsAdapter.read(jsonReader).longValue();
                        break;
                    case "index":
                        index = this.indexAdapter.read(jsonReader).intValue();
                        break;
                    default:
                        // Unknown keys are skipped
                        jsonReader.skipValue();
                        break;
                }
            }
            // Consumes the closing brace so the reader is positioned after this object.
            jsonReader.endObject();
            return new LoadCellIndexEvent(loadCellValue, index, timestamp);
        }

        @Override
        public void write(JsonWriter jsonWriter, LoadCellIndexEvent2 calibrationSavedEvent) throws IOException {
            if (calibrationSavedEvent == null) {
                jsonWriter.nullValue();
                return;
            }
            // The write order is fixed, but read accepts keys in any order, so objects written
            // with a different key order still read back.
            jsonWriter.beginObject();
            jsonWriter.name("loadCellValue");
            this.loadCellValueAdapter.write(jsonWriter, calibrationSavedEvent.getLoadCellValue());
            jsonWriter.name("index");
            this.indexAdapter.write(jsonWriter, calibrationSavedEvent.getIndex());
            jsonWriter.name("ts");
            this.tsAdapter.write(jsonWriter, calibrationSavedEvent.getTimestamp());
            jsonWriter.endObject();
        }
    }
}
