/*
 * Serializes idle-time events as a JSON object with the keys minutesInIdle and ts. The nested
 * adapter reads the two keys in any order into locals and builds an IdleSampleValue. It writes any
 * IdleTimeEvent back with minutesInIdle first and ts second.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Takes the idle minutes before the timestamp, the same order in which the adapter writes the
 * keys.
 */
final class IdleSampleValue extends IdleEventValue {
    IdleSampleValue(int minutesInIdle, long ts) {
        super(minutesInIdle, ts);
    }

    public static final class JsonAdapter extends TypeAdapter<IdleTimeEvent> {
        private final TypeAdapter<Integer> minutesInIdleAdapter;
        private final TypeAdapter<Long> tsAdapter;

        public JsonAdapter(Gson gson) {
            this.minutesInIdleAdapter = gson.getAdapter(Integer.class);
            this.tsAdapter = gson.getAdapter(Long.class);
        }

        @Override
        public IdleTimeEvent read(JsonReader jsonReader) throws IOException {
            // A JSON null reads as a null event. An object missing a key leaves that value at 0,
            // so {"ts":9} gives 0 idle minutes at ts 9.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            } else {
                int minutesInIdle = 0;
                long ts = 0L;
                jsonReader.beginObject();

                while(jsonReader.hasNext()) {
                    String _name = jsonReader.nextName();
                    // Later duplicates win and any other key is skipped. A JSON null under either
                    // key fails when it is unboxed into the primitive.
                    switch (_name) {
                        case "minutesInIdle":
                            minutesInIdle = this.minutesInIdleAdapter.read(jsonReader);
                            break;
                        case "ts":
                            ts = this.tsAdapter.read(jsonReader);
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }

                jsonReader.endObject();
                return new IdleSampleValue(minutesInIdle, ts);
            }
        }

        @Override
        public void write(JsonWriter jsonWriter, IdleTimeEvent object) throws IOException {
            // A null event is written as JSON null, matching the null branch of read.
            if (object == null) {
               jsonWriter.nullValue();
            } else {
                jsonWriter.beginObject();
                jsonWriter.name("minutesInIdle");
                this.minutesInIdleAdapter.write(jsonWriter, object.getMinutesInIdle());
                jsonWriter.name("ts");
                this.tsAdapter.write(jsonWriter, object.getTimestamp());
                jsonWriter.endObject();
            }
        }
    }
}
