package com.fenrolor.epm.model;

import com.google.gson.d;
import com.google.gson.q_2;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import zc.a_2;
import zc.b_2;

/**
 * Concrete average reading. Its adapter uses the JSON keys "ts" and "avg", with avg stored as a
 * double.
 */
final class AverageValueEvent extends RespiratoryRateEvent {
    AverageValueEvent(long timestamp, double average) {
        super(timestamp, average);
    }

    public static final class AverageValueEventTypeAdapter extends q_2<AverageEvent> {
        private final q_2<Double> averageAdapter;
        private final q_2<Long> tsAdapter;

        public AverageValueEventTypeAdapter(d gson) {
            this.tsAdapter = gson.l(Long.class);
            this.averageAdapter = gson.l(Double.class);
        }

        @Override
        public AverageEvent c(a_2 jsonReader) throws IOException {
            // A JSON null token reads back as a null event.
            if (jsonReader.e0() == JsonToken.NULL) {
                jsonReader.a0();
                return null;
            }
            jsonReader.e();
            long timestamp = 0;
            // Missing keys leave 0 and 0.0. Unknown keys are skipped, and a repeated key keeps its
            // last value.
            double average = 0.0d;
            while (jsonReader.z()) {
                String name = jsonReader.R();
                if (name.equals("ts")) {
                    timestamp = this.tsAdapter.c(jsonReader).longValue();
                } else if (name.equals("avg")) {
                    average = this.averageAdapter.c(jsonReader).doubleValue();
                } else {
                    jsonReader.o0();
                }
            }
            jsonReader.q();
            return new AverageValueEvent(timestamp, average);
        }

        @Override
        public void e(b_2 jsonWriter, AverageEvent average) throws IOException {
            if (average == null) {
                jsonWriter.B();
                return;
            }
            jsonWriter.g();
            // Keys written here must match the reader's names, or a round trip loses the value.
            jsonWriter.z("ts");
            this.tsAdapter.e(jsonWriter, average.getTimestamp());
            jsonWriter.z("avg");
            this.averageAdapter.e(jsonWriter, average.getAverage());
            jsonWriter.q();
        }
    }
}
