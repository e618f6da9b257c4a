/*
 * Converts heart-rate events to and from a JSON object with the keys ts, heartRate, type and time.
 * The nested adapter collects those keys in any order into locals and builds one
 * HeartRateSampleValue. It writes any HeartRateEvent back through its accessors in the fixed order
 * ts, heartRate, type, time.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

/**
 * Only supplies a constructible subclass for the adapter; the four values go unchanged to the
 * superclass.
 */
final class HeartRateSampleValue extends HeartRateFrequentEvent {
    HeartRateSampleValue(long ts, int heartRate, String type, long time) {
        super(ts, heartRate, type, time);
    }

    /**
     * The two Long adapters serve separate keys: ts supplies the event timestamp and time is kept
     * as a value of its own.
     */
    public static final class JsonAdapter extends TypeAdapter<HeartRateEvent> {
        private final TypeAdapter<Long> tsAdapter;
        private final TypeAdapter<Integer> heartRateAdapter;
        private final TypeAdapter<String> typeAdapter;
        private final TypeAdapter<Long> timeAdapter;

        public JsonAdapter(Gson gson) {
            this.tsAdapter = gson.getAdapter(Long.class);
            this.heartRateAdapter = gson.getAdapter(Integer.class);
            this.typeAdapter = gson.getAdapter(String.class);
            this.timeAdapter = gson.getAdapter(Long.class);
        }

        @Override
        public HeartRateEvent read(JsonReader jsonReader) throws IOException {
            // JSON null reads as a null event, and write turns a null event back into JSON null,
            // so nulls survive a round trip.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            } else {
                // These are the defaults for omitted keys: numbers become 0 and type stays null.
                // So {"heartRate":60} reads as ts 0, heartRate 60, type null, time 0.
                long ts = 0L;
                int heartRate = 0;
                String type = null;
                long time = 0L;
                jsonReader.beginObject();

                while(jsonReader.hasNext()) {
                    String _name = jsonReader.nextName();
                    // A duplicated key overwrites the earlier value. A JSON null under ts,
                    // heartRate or time fails on unboxing, while a null type is simply kept.
                    switch (_name) {
                        case "ts":
                            ts = this.tsAdapter.read(jsonReader);
                            break;
                        case "heartRate":
                            heartRate = this.heartRateAdapter.read(jsonReader);
                            break;
                        case "type":
                            type = this.typeAdapter.read(jsonReader);
                            break;
                        case "time":
                            time = this.timeAdapter.read(jsonReader);
                            break;
                        // Unrecognized keys are skipped whole, including any nested objects or
                        // arrays.
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }

                jsonReader.endObject();
                return new HeartRateSampleValue(ts, heartRate, type, time);
            }
        }

        @Override
        public void write(JsonWriter jsonWriter, HeartRateEvent object) throws IOException {
            if (object == null) {
               jsonWriter.nullValue();
            } else {
                jsonWriter.beginObject();
                jsonWriter.name("ts");
                this.tsAdapter.write(jsonWriter, object.getTimestamp());
                jsonWriter.name("heartRate");
                this.heartRateAdapter.write(jsonWriter, object.getHeartRate());
                jsonWriter.name("type");
                // A null type is either written as JSON null or dropped along with its key,
                // depending on the writer's serializeNulls setting; read yields a null type in
                // both cases.
                this.typeAdapter.write(jsonWriter, object.getType());
                jsonWriter.name("time");
                this.timeAdapter.write(jsonWriter, object.getTime());
                jsonWriter.endObject();
            }
        }
    }
}
