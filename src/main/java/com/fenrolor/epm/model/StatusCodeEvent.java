/*
 * Converts code events between JSON and StatusCodeEvent for Gson. The outer class passes a code
 * and timestamp to AutoValue_ResetReasonEvent. Its nested adapter reads an object with keys code
 * and ts into a new StatusCodeEvent, and writes any StatusCodeEvent2 back out with those keys,
 * code first.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class StatusCodeEvent extends AutoValue_ResetReasonEvent {
    StatusCodeEvent(int code, long timestamp) {
        super(code, timestamp);
    }

    public static final class StatusCodeEventTypeAdapter extends TypeAdapter<StatusCodeEvent2> {
        private final TypeAdapter<Integer> codeAdapter;
        private final TypeAdapter<Long> tsAdapter;

        public StatusCodeEventTypeAdapter(Gson gson) {
            this.codeAdapter = gson.getAdapter(Integer.class);
            this.tsAdapter = gson.getAdapter(Long.class);
        }

        @Override
        public StatusCodeEvent2 read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            long timestamp = 0;
            // Both values default to zero when their key is missing; unknown keys are skipped, and
            // if code appears twice the later value is kept.
            int code = 0;
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("code")) {
                    code = this.codeAdapter.read(jsonReader).intValue();
                } else if (name.equals("ts")) {
                    timestamp = this.tsAdapter.read(jsonReader).longValue();
                } else {
                    jsonReader.skipValue();
                }
            }
            // Consuming the closing brace leaves the reader after this object.
            jsonReader.endObject();
            return new StatusCodeEvent(code, timestamp);
        }

        @Override
        public void write(JsonWriter jsonWriter, StatusCodeEvent2 statusCodeEvent) throws IOException {
            // Null input yields JSON null, which read turns back into null.
            if (statusCodeEvent == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("code");
            this.codeAdapter.write(jsonWriter, statusCodeEvent.getCode());
            jsonWriter.name("ts");
            this.tsAdapter.write(jsonWriter, statusCodeEvent.getTimestamp());
            jsonWriter.endObject();
        }
    }
}
