/*
 * Converts advertising settings between JSON objects and AdvertisingSettingsEvent instances for
 * Gson. The outer class only forwards its four values to AdvertisingParametersChangedEvent. The
 * nested adapter reads an object into a new AdvertisingSettingsEvent and writes any
 * AdvertisingConfig back out with the keys advertisingInterval, advertisingTimeout,
 * autoAdvertisingInterval and ts. Its per-value delegate adapters are fetched once from the Gson
 * instance at construction, so one adapter instance serves every later read and write.
 */
package com.fenrolor.epm.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

final class AdvertisingSettingsEvent extends AdvertisingParametersChangedEvent {
    /**
     * Timestamp comes last in this constructor, so read passes values in this order, not in the
     * order their keys arrive.
     */
    AdvertisingSettingsEvent(int advertisingInterval, int advertisingTimeout, int autoAdvertisingInterval, long timestamp) {
        super(advertisingInterval, advertisingTimeout, autoAdvertisingInterval, timestamp);
    }

    public static final class AdvertisingSettingsEventTypeAdapter extends TypeAdapter<AdvertisingConfig> {
        private final TypeAdapter<Integer> advertisingIntervalAdapter;
        private final TypeAdapter<Integer> advertisingTimeoutAdapter;
        private final TypeAdapter<Integer> autoAdvertisingIntervalAdapter;
        private final TypeAdapter<Long> tsAdapter;

        /**
         * Three separate Integer delegates come from the same Gson, and each is used only for its
         * own key.
         */
        public AdvertisingSettingsEventTypeAdapter(Gson gson) {
            this.advertisingIntervalAdapter = gson.getAdapter(Integer.class);
            this.advertisingTimeoutAdapter = gson.getAdapter(Integer.class);
            this.autoAdvertisingIntervalAdapter = gson.getAdapter(Integer.class);
            this.tsAdapter = gson.getAdapter(Long.class);
        }

        @Override
        public AdvertisingConfig read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Each value starts at zero, so a key absent from the object yields 0 in the event
            // rather than an error.
            long timestamp = 0;
            int advertisingInterval = 0;
            int advertisingTimeout = 0;
            int autoAdvertisingInterval = 0;
            // Keys may arrive in any order; the switch matches each name exactly and
            // case-sensitively, and a repeated key leaves its last value.
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                switch (name) {
                    case "advertisingTimeout":
                        advertisingTimeout = this.advertisingTimeoutAdapter.read(jsonReader).intValue();
                        break;
                    case "ts":
                        timestamp = this.tsAdapter.read(jsonReader).longValue();
                        break;
                    case "advertisingInterval":
                        advertisingInterval = this.advertisingIntervalAdapter.read(jsonReader).intValue();
                        break;
                    case "autoAdvertisingInterval":
                        autoAdvertisingInterval = this.autoAdvertisingIntervalAdapter.read(jsonReader).intValue();
                        break;
                    default:
                        // Unknown keys are skipped
                        jsonReader.skipValue();
                        break;
                }
            }
            // Consumes the closing brace so the reader sits after this object for whatever reads
            // next.
            jsonReader.endObject();
            return new AdvertisingSettingsEvent(advertisingInterval, advertisingTimeout, autoAdvertisingInterval, timestamp);
        }

        @Override
        public void write(JsonWriter jsonWriter, AdvertisingConfig advertisingParametersChangedEvent) throws IOException {
            // A null event becomes JSON null, mirroring read, which turns JSON null back into
            // null.
            if (advertisingParametersChangedEvent == null) {
                jsonWriter.nullValue();
                return;
            }
            // Keys are written in a fixed order: an event with interval 100, timeout 30, auto
            // interval 200 and ts 5 is written as advertisingInterval 100, advertisingTimeout 30,
            // autoAdvertisingInterval 200, then ts 5.
            jsonWriter.beginObject();
            jsonWriter.name("advertisingInterval");
            this.advertisingIntervalAdapter.write(jsonWriter, advertisingParametersChangedEvent.advertisingInterval());
            jsonWriter.name("advertisingTimeout");
            this.advertisingTimeoutAdapter.write(jsonWriter, advertisingParametersChangedEvent.advertisingTimeout());
            jsonWriter.name("autoAdvertisingInterval");
            this.autoAdvertisingIntervalAdapter.write(jsonWriter, advertisingParametersChangedEvent.autoAdvertisingInterval());
            jsonWriter.name("ts");
            this.tsAdapter.write(jsonWriter, advertisingParametersChangedEvent.getTimestamp());
            jsonWriter.endObject();
        }
    }
}
