package com.fenrolor.epm.model;

import com.google.gson.d;
import com.google.gson.q_2;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import zc.a_2;
import zc.b_2;

/**
 * Concrete advertising-settings event. The nested adapter reads and writes it as a JSON object
 * with four keys.
 */
final class AdvertisingSettingsEvent extends AdvertisingParametersChangedEvent {
    AdvertisingSettingsEvent(int advertisingInterval, int advertisingTimeout, int autoAdvertisingInterval, long timestamp) {
        super(advertisingInterval, advertisingTimeout, autoAdvertisingInterval, timestamp);
    }

    public static final class AdvertisingSettingsEventTypeAdapter extends q_2<AdvertisingConfig> {
        private final q_2<Integer> advertisingIntervalAdapter;
        private final q_2<Integer> advertisingTimeoutAdapter;
        private final q_2<Integer> autoAdvertisingIntervalAdapter;
        private final q_2<Long> tsAdapter;

        public AdvertisingSettingsEventTypeAdapter(d gson) {
            this.advertisingIntervalAdapter = gson.l(Integer.class);
            this.advertisingTimeoutAdapter = gson.l(Integer.class);
            this.autoAdvertisingIntervalAdapter = gson.l(Integer.class);
            this.tsAdapter = gson.l(Long.class);
        }

        @Override
        public AdvertisingConfig c(a_2 jsonReader) throws IOException {
            // A JSON null token gives a null result instead of an event.
            if (jsonReader.e0() == JsonToken.NULL) {
                jsonReader.a0();
                return null;
            }
            jsonReader.e();
            // A key absent from the input leaves its field at zero, and a repeated key keeps its
            // last value. Keys may arrive in any order.
            long timestamp = 0;
            int advertisingInterval = 0;
            int advertisingTimeout = 0;
            int autoAdvertisingInterval = 0;
            while (jsonReader.z()) {
                String name = jsonReader.R();
                switch (name) {
                    case "advertisingTimeout":
                        // If the field adapter returns null for a key, unboxing throws
                        // NullPointerException.
                        advertisingTimeout = this.advertisingTimeoutAdapter.c(jsonReader).intValue();
                        break;
                    case "ts":
                        timestamp = this.tsAdapter.c(jsonReader).longValue();
                        break;
                    case "advertisingInterval":
                        advertisingInterval = this.advertisingIntervalAdapter.c(jsonReader).intValue();
                        break;
                    case "autoAdvertisingInterval":
                        autoAdvertisingInterval = this.autoAdvertisingIntervalAdapter.c(jsonReader).intValue();
                        break;
                    default:
                        // Unknown keys are skipped
                        jsonReader.o0();
                        break;
                }
            }
            jsonReader.q();
            // Arguments must follow the constructor order: interval, timeout, auto interval,
            // timestamp. The three ints can be swapped silently.
            return new AdvertisingSettingsEvent(advertisingInterval, advertisingTimeout, autoAdvertisingInterval, timestamp);
        }

        @Override
        public void e(b_2 jsonWriter, AdvertisingConfig advertisingParametersChangedEvent) throws IOException {
            // A null event returns before any field is written.
            if (advertisingParametersChangedEvent == null) {
                jsonWriter.B();
                return;
            }
            jsonWriter.g();
            // Key names written here must match the reader's case labels. Otherwise a round trip
            // loses the value and it reads back as zero.
            jsonWriter.z("advertisingInterval");
            this.advertisingIntervalAdapter.e(jsonWriter, advertisingParametersChangedEvent.getAdvertisingInterval());
            jsonWriter.z("advertisingTimeout");
            this.advertisingTimeoutAdapter.e(jsonWriter, advertisingParametersChangedEvent.getAdvertisingTimeout());
            jsonWriter.z("autoAdvertisingInterval");
            this.autoAdvertisingIntervalAdapter.e(jsonWriter, advertisingParametersChangedEvent.getAutoAdvertisingInterval());
            jsonWriter.z("ts");
            this.tsAdapter.e(jsonWriter, advertisingParametersChangedEvent.getTimestamp());
            jsonWriter.q();
        }
    }
}
