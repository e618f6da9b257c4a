/*
 * A concrete step-count event with a step count and a timestamp, plus its Gson adapter. The
 * adapter reads a JSON object with stepCount and ts into a StepCountEvent, and it writes any
 * StepCountEvent3 back under those two keys.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class StepCountEvent extends AutoValue_PreWalkEvent {
    StepCountEvent(int stepCount, long timestamp) {
        super(stepCount, timestamp);
    }

    /**
     * read builds this concrete class, while write accepts any StepCountEvent3.
     */
    public static final class StepCountEventAdapter extends TypeAdapter<StepCountEvent3> {
        private final TypeAdapter<Integer> stepCountAdapter;
        private final TypeAdapter<Long> tsAdapter;

        public StepCountEventAdapter(Gson gson) {
            this.stepCountAdapter = gson.getAdapter(Integer.class);
            this.tsAdapter = gson.getAdapter(Long.class);
        }

        @Override
        public StepCountEvent3 read(JsonReader in) throws IOException {
            // A JSON null in place of the object yields null without reading further.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Absent keys keep 0, so {"stepCount":12} reads as 12 steps at timestamp 0.
            int stepCount = 0;
            long timestamp = 0;
            while (in.hasNext()) {
                String name = in.nextName();
                switch (name) {
                    case "ts":
                        timestamp = this.tsAdapter.read(in).longValue();
                        break;
                    case "stepCount":
                        // A JSON null stepCount makes intValue() throw NullPointerException.
                        stepCount = this.stepCountAdapter.read(in).intValue();
                        break;
                    default:
                        // Unknown keys are skipped, so extra fields don't stop the read.
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            return new StepCountEvent(stepCount, timestamp);
        }

        @Override
        public void write(JsonWriter out, StepCountEvent3 value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            // Both fields are always written, stepCount first.
            out.beginObject();
            out.name("stepCount");
            this.stepCountAdapter.write(out, Integer.valueOf(value.getStepCount()));
            out.name("ts");
            this.tsAdapter.write(out, Long.valueOf(value.getTimestamp()));
            out.endObject();
        }
    }
}
