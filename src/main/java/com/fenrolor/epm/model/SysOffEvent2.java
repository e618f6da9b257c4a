/*
 * Converts SysOff events between JSON and SysOffEvent2 for Gson. The outer class forwards a
 * timestamp and reason code to SysOffEventBase. The nested adapter reads an object with keys ts
 * and reasonCode into a new SysOffEvent2, and writes any SysOffEvent back out with the same keys,
 * ts first.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class SysOffEvent2 extends SysOffEventBase {
    SysOffEvent2(long timestamp, int reasonCode) {
        super(timestamp, reasonCode);
    }

    public static final class SysOffEventTypeAdapter extends TypeAdapter<SysOffEvent> {
        private final TypeAdapter<Integer> reasonCodeAdapter;
        private final TypeAdapter<Long> tsAdapter;

        public SysOffEventTypeAdapter(Gson gson) {
            this.tsAdapter = gson.getAdapter(Long.class);
            this.reasonCodeAdapter = gson.getAdapter(Integer.class);
        }

        @Override
        public SysOffEvent read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // A missing key leaves zero, so an object with only reasonCode 2 gives timestamp 0 and
            // reason 2; other keys are skipped and a repeated key keeps its last value.
            long timestamp = 0;
            int reasonCode = 0;
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                if (name.equals("ts")) {
                    timestamp = this.tsAdapter.read(jsonReader).longValue();
                } else if (name.equals("reasonCode")) {
                    reasonCode = this.reasonCodeAdapter.read(jsonReader).intValue();
                } else {
                    jsonReader.skipValue();
                }
            }
            // Closing the object here lets an enclosing reader carry on with the next token.
            jsonReader.endObject();
            return new SysOffEvent2(timestamp, reasonCode);
        }

        @Override
        public void write(JsonWriter jsonWriter, SysOffEvent sysOffEventBase) throws IOException {
            // A null event is written as JSON null, which read maps back to null.
            if (sysOffEventBase == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("ts");
            this.tsAdapter.write(jsonWriter, sysOffEventBase.getTimestamp());
            jsonWriter.name("reasonCode");
            this.reasonCodeAdapter.write(jsonWriter, sysOffEventBase.getReasonCode());
            jsonWriter.endObject();
        }
    }
}
