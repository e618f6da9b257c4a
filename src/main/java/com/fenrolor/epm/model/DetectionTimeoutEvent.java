/*
 * A concrete detection-timeout event with two integer timeouts and a timestamp, plus its Gson
 * adapter. The adapter reads a JSON object into a DetectionTimeoutEvent, defaulting absent fields
 * to 0 and skipping unknown keys. It writes any DetectionTimeoutEvent2 as detectionTimeout0,
 * detectionTimeout1 and ts, in that order.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class DetectionTimeoutEvent extends AutoValue_PassiveModeTimeoutChangedEvent {
    DetectionTimeoutEvent(int detectionTimeout0, int detectionTimeout1, long timestamp) {
        super(detectionTimeout0, detectionTimeout1, timestamp);
    }

    /**
     * The type parameter is the DetectionTimeoutEvent2 abstraction, so write accepts other
     * implementations too, while read creates this class for each non-null object.
     */
    public static final class DetectionTimeoutEventAdapter extends TypeAdapter<DetectionTimeoutEvent2> {
        private final TypeAdapter<Integer> detectionTimeout0Adapter;
        private final TypeAdapter<Integer> detectionTimeout1Adapter;
        private final TypeAdapter<Long> tsAdapter;

        public DetectionTimeoutEventAdapter(Gson gson) {
            this.detectionTimeout0Adapter = gson.getAdapter(Integer.class);
            this.detectionTimeout1Adapter = gson.getAdapter(Integer.class);
            this.tsAdapter = gson.getAdapter(Long.class);
        }

        @Override
        public DetectionTimeoutEvent2 read(JsonReader in) throws IOException {
            // A JSON null in place of the whole event is consumed and mapped to a null result
            // instead of an object.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            long timestamp = 0;
            int detectionTimeout0 = 0;
            int detectionTimeout1 = 0;
            // Repeated keys overwrite earlier ones. For input {"detectionTimeout1":5}, the result
            // has timeout0 0, timeout1 5 and ts 0.
            while (in.hasNext()) {
                String name = in.nextName();
                switch (name) {
                    case "ts":
                        timestamp = this.tsAdapter.read(in).longValue();
                        break;
                    case "detectionTimeout0":
                        detectionTimeout0 = this.detectionTimeout0Adapter.read(in).intValue();
                        break;
                    case "detectionTimeout1":
                        detectionTimeout1 = this.detectionTimeout1Adapter.read(in).intValue();
                        break;
                    default:
                        in.skipValue();
                        break;
                }
            }
            in.endObject();
            // The timestamp goes last to match the constructor, which takes the two timeouts
            // first.
            return new DetectionTimeoutEvent(detectionTimeout0, detectionTimeout1, timestamp);
        }

        @Override
        public void write(JsonWriter out, DetectionTimeoutEvent2 value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            // Every field is written even when it is 0, so the output always has all three keys.
            out.beginObject();
            out.name("detectionTimeout0");
            this.detectionTimeout0Adapter.write(out, Integer.valueOf(value.getDetectionTimeout0()));
            out.name("detectionTimeout1");
            this.detectionTimeout1Adapter.write(out, Integer.valueOf(value.getDetectionTimeout1()));
            out.name("ts");
            this.tsAdapter.write(out, Long.valueOf(value.getTimestamp()));
            out.endObject();
        }
    }
}
