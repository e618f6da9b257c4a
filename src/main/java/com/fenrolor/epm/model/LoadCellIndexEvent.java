package com.fenrolor.epm.model;

import com.google.gson.d;
import com.google.gson.q_2;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import zc.a_2;
import zc.b_2;

/**
 * Concrete event with a load-cell value, an index and a timestamp, taken in that order.
 */
final class LoadCellIndexEvent extends CalibrationSavedEvent {
    LoadCellIndexEvent(int loadCellValue, int index, long timestamp) {
        super(loadCellValue, index, timestamp);
    }

    public static final class LoadCellIndexEventTypeAdapter extends q_2<LoadCellIndexEvent2> {
        private final q_2<Integer> indexAdapter;
        private final q_2<Integer> loadCellValueAdapter;
        private final q_2<Long> tsAdapter;

        public LoadCellIndexEventTypeAdapter(d gson) {
            this.loadCellValueAdapter = gson.l(Integer.class);
            this.indexAdapter = gson.l(Integer.class);
            this.tsAdapter = gson.l(Long.class);
        }

        @Override
        public LoadCellIndexEvent2 c(a_2 jsonReader) throws IOException {
            // A JSON null token reads back as a null event.
            if (jsonReader.e0() == JsonToken.NULL) {
                jsonReader.a0();
                return null;
            }
            jsonReader.e();
            // Missing keys leave zero and unknown keys are skipped. A repeated key keeps its last
            // value, and keys may arrive in any order.
            long timestamp = 0;
            int index = 0;
            int loadCellValue = 0;
            while (jsonReader.z()) {
                String name = jsonReader.R();
                switch (name) {
                    case "loadCellValue":
                        loadCellValue = this.loadCellValueAdapter.c(jsonReader).intValue();
                        break;
                    case "ts":
                        timestamp = this.tsAdapter.c(jsonReader).longValue();
                        break;
                    case "index":
                        index = this.indexAdapter.c(jsonReader).intValue();
                        break;
                    default:
                        // Unknown keys are skipped
                        jsonReader.o0();
                        break;
                }
            }
            jsonReader.q();
            // loadCellValue comes before index here. Both are ints, so swapping them compiles but
            // stores each value in the other field.
            return new LoadCellIndexEvent(loadCellValue, index, timestamp);
        }

        @Override
        public void e(b_2 jsonWriter, LoadCellIndexEvent2 calibrationSavedEvent) throws IOException {
            if (calibrationSavedEvent == null) {
                jsonWriter.B();
                return;
            }
            jsonWriter.g();
            // Keys written here must match the reader's case labels, or the value reads back as
            // zero after a round trip.
            jsonWriter.z("loadCellValue");
            this.loadCellValueAdapter.e(jsonWriter, calibrationSavedEvent.getLoadCellValue());
            jsonWriter.z("index");
            this.indexAdapter.e(jsonWriter, calibrationSavedEvent.getIndex());
            jsonWriter.z("ts");
            this.tsAdapter.e(jsonWriter, calibrationSavedEvent.getTimestamp());
            jsonWriter.q();
        }
    }
}
