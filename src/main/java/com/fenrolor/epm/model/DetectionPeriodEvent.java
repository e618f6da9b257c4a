/*
 * A concrete detection-period event and its Gson adapter, which maps it to a JSON object holding
 * an enabled flag, a period number, start and end LocalTime values, and ts. The constructor
 * forwards its values to the superclass. The adapter takes one delegate per field from the Gson
 * instance. It reads keys in any order into defaults and builds a DetectionPeriodEvent, and it
 * writes any DetectionWindowEvent under the same keys.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import org.joda.time.LocalTime;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class DetectionPeriodEvent extends AutoValue_PassiveDetectionPeriodChangedEvent {
    DetectionPeriodEvent(boolean enabled, LocalTime endDetection, int periodNumber, LocalTime startDetection, long timestamp) {
        super(enabled, endDetection, periodNumber, startDetection, timestamp);
    }

    /**
     * read builds this concrete class, while write takes any DetectionWindowEvent.
     */
    public static final class DetectionPeriodEventAdapter extends TypeAdapter<DetectionWindowEvent> {
        private final TypeAdapter<Boolean> enabledAdapter;
        private final TypeAdapter<LocalTime> endDetectionAdapter;
        private final TypeAdapter<Integer> periodNumberAdapter;
        private final TypeAdapter<LocalTime> startDetectionAdapter;
        private final TypeAdapter<Long> tsAdapter;

        public DetectionPeriodEventAdapter(Gson gson) {
            this.enabledAdapter = gson.getAdapter(Boolean.class);
            // Both times use the LocalTime adapter held by the Gson instance, so the JSON form of
            // a time is whatever that adapter produces.
            this.endDetectionAdapter = gson.getAdapter(LocalTime.class);
            this.periodNumberAdapter = gson.getAdapter(Integer.class);
            this.startDetectionAdapter = gson.getAdapter(LocalTime.class);
            this.tsAdapter = gson.getAdapter(Long.class);
        }

        @Override
        public DetectionWindowEvent read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Missing keys keep these defaults of false, 0 and null, so {} gives enabled false,
            // period 0, and no start or end time.
            boolean enabled = false;
            LocalTime endDetection = null;
            int periodNumber = 0;
            LocalTime startDetection = null;
            long timestamp = 0;
            while (in.hasNext()) {
                String name = in.nextName();
                switch (name) {
                    case "enabled":
                        // A JSON null here makes booleanValue() throw NullPointerException, unlike
                        // the two time fields, which keep a returned null as it is.
                        enabled = this.enabledAdapter.read(in).booleanValue();
                        break;
                    case "periodNumber":
                        periodNumber = this.periodNumberAdapter.read(in).intValue();
                        break;
                    case "ts":
                        timestamp = this.tsAdapter.read(in).longValue();
                        break;
                    case "endDetection":
                        endDetection = this.endDetectionAdapter.read(in);
                        break;
                    case "startDetection":
                        startDetection = this.startDetectionAdapter.read(in);
                        break;
                    default:
                        // Unrecognised keys are consumed whole, so the loop can move on to the
                        // next name.
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return new DetectionPeriodEvent(enabled, endDetection, periodNumber, startDetection, timestamp);
        }

        @Override
        public void write(JsonWriter out, DetectionWindowEvent value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("enabled");
            this.enabledAdapter.write(out, Boolean.valueOf(value.getEnabled()));
            out.name("endDetection");
            // The time fields are passed to their delegates as they are, including null.
            this.endDetectionAdapter.write(out, value.getEndDetection());
            out.name("periodNumber");
            this.periodNumberAdapter.write(out, Integer.valueOf(value.getPeriodNumber()));
            out.name("startDetection");
            this.startDetectionAdapter.write(out, value.getStartDetection());
            out.name("ts");
            this.tsAdapter.write(out, Long.valueOf(value.getTimestamp()));
            out.endObject();
        }
    }
}
