package com.fenrolor.epm.model;

import com.google.gson.d;
import com.google.gson.q_2;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import zc.a_2;
import zc.b_2;

/**
 * Concrete load-cell reading. The constructor takes the value before the timestamp.
 */
final class LoadCellEvent extends CalibrationMeasurementEvent {
    LoadCellEvent(int loadCellValue, long timestamp) {
        super(loadCellValue, timestamp);
    }

    public static final class LoadCellEventTypeAdapter extends q_2<LoadCellEvent2> {
        private final q_2<Integer> loadCellValueAdapter;
        private final q_2<Long> tsAdapter;

        public LoadCellEventTypeAdapter(d gson) {
            this.loadCellValueAdapter = gson.l(Integer.class);
            this.tsAdapter = gson.l(Long.class);
        }

        @Override
        public LoadCellEvent2 c(a_2 jsonReader) throws IOException {
            // A JSON null token reads back as a null event.
            if (jsonReader.e0() == JsonToken.NULL) {
                jsonReader.a0();
                return null;
            }
            jsonReader.e();
            // Missing keys leave zero and unknown keys are skipped. A repeated key keeps its last
            // value, and input key order does not matter.
            int loadCellValue = 0;
            long timestamp = 0;
            while (jsonReader.z()) {
                String name = jsonReader.R();
                if (name.equals("loadCellValue")) {
                    // If the field adapter returns null, unboxing throws NullPointerException.
                    loadCellValue = this.loadCellValueAdapter.c(jsonReader).intValue();
                } else if (name.equals("ts")) {
                    timestamp = this.tsAdapter.c(jsonReader).longValue();
                } else {
                    jsonReader.o0();
                }
            }
            jsonReader.q();
            return new LoadCellEvent(loadCellValue, timestamp);
        }

        @Override
        public void e(b_2 jsonWriter, LoadCellEvent2 calibrationMeasurementEvent) throws IOException {
            if (calibrationMeasurementEvent == null) {
                jsonWriter.B();
                return;
            }
            jsonWriter.g();
            // Keys written here must match the reader's names, or the value reads back as zero.
            jsonWriter.z("loadCellValue");
            this.loadCellValueAdapter.e(jsonWriter, calibrationMeasurementEvent.getLoadCellValue());
            jsonWriter.z("ts");
            this.tsAdapter.e(jsonWriter, calibrationMeasurementEvent.getTimestamp());
            jsonWriter.q();
        }
    }
}
