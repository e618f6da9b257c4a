package com.fenrolor.epm.model;

import com.google.gson.d;
import com.google.gson.q_2;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import zc.a_2;
import zc.b_2;

/**
 * Concrete voltage reading. Its adapter uses the JSON keys "ts" and "voltage".
 */
final class VoltageEvent extends BatteryReadingEvent {
    VoltageEvent(long timestamp, int voltage) {
        super(timestamp, voltage);
    }

    public static final class VoltageEventTypeAdapter extends q_2<VoltageEvent2> {
        private final q_2<Long> tsAdapter;
        private final q_2<Integer> voltageAdapter;

        public VoltageEventTypeAdapter(d gson) {
            this.tsAdapter = gson.l(Long.class);
            this.voltageAdapter = gson.l(Integer.class);
        }

        @Override
        public VoltageEvent2 c(a_2 jsonReader) throws IOException {
            // A JSON null token reads back as a null event.
            if (jsonReader.e0() == JsonToken.NULL) {
                jsonReader.a0();
                return null;
            }
            jsonReader.e();
            // Missing keys leave zero and unknown keys are skipped. A repeated key keeps its last
            // value, and key order does not matter.
            long timestamp = 0;
            int voltage = 0;
            while (jsonReader.z()) {
                String name = jsonReader.R();
                if (name.equals("ts")) {
                    timestamp = this.tsAdapter.c(jsonReader).longValue();
                } else if (name.equals("voltage")) {
                    voltage = this.voltageAdapter.c(jsonReader).intValue();
                } else {
                    jsonReader.o0();
                }
            }
            jsonReader.q();
            return new VoltageEvent(timestamp, voltage);
        }

        @Override
        public void e(b_2 jsonWriter, VoltageEvent2 batteryReadingEvent) throws IOException {
            if (batteryReadingEvent == null) {
                jsonWriter.B();
                return;
            }
            jsonWriter.g();
            // Keys written here must match the names the reader checks, or the value comes back as
            // zero.
            jsonWriter.z("ts");
            this.tsAdapter.e(jsonWriter, batteryReadingEvent.getTimestamp());
            jsonWriter.z("voltage");
            this.voltageAdapter.e(jsonWriter, batteryReadingEvent.getVoltage());
            jsonWriter.q();
        }
    }
}
