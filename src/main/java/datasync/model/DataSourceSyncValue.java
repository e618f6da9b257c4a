/*
 * Concrete DataSourceSync and its Gson type adapter. The adapter resolves one Gson adapter per
 * field at construction, taking the payload adapter from the token's type argument. It reads a
 * JSON object by key in any order and writes all nine keys in a fixed order. Read results go
 * straight to the constructor, so the non-null rules of AutoValueDataSourceSync apply to parsed
 * JSON as well.
 */
package datasync.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

final class DataSourceSyncValue<T> extends AutoValueDataSourceSync<T> {
    /**
     * Adds nothing to its parent, and all validation happens in the inherited constructor.
     */
    DataSourceSyncValue(String appVersion, T data, long dataEnd, long dataStart, String deviceName, String osVersion, String sourceVersion, long timestamp, String timezone) {
        super(appVersion, data, dataEnd, dataStart, deviceName, osVersion, sourceVersion, timestamp, timezone);
    }

    public static final class DataSourceSyncTypeAdapter<T> extends TypeAdapter<DataSourceSync<T>> {
        private final TypeAdapter<String> appVersionAdapter;
        private final TypeAdapter<T> dataAdapter;
        private final TypeAdapter<Long> dataEndAdapter;
        private final TypeAdapter<Long> dataStartAdapter;
        private final TypeAdapter<String> deviceNameAdapter;
        private final TypeAdapter<String> osVersionAdapter;
        private final TypeAdapter<String> sourceVersionAdapter;
        private final TypeAdapter<Long> timestampAdapter;
        private final TypeAdapter<String> timezoneAdapter;

        public DataSourceSyncTypeAdapter(Gson gson, TypeToken<? extends DataSourceSync<T>> typeToken) {
            // The data adapter is resolved from the first type argument of DataSourceSync<T>
            this.dataAdapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(((ParameterizedType) typeToken.getType()).getActualTypeArguments()[0]));
            // The String and Long adapters come from Gson's registry, so any adapters registered
            // for those types apply to these fields too.
            this.appVersionAdapter = gson.getAdapter(String.class);
            this.dataEndAdapter = gson.getAdapter(Long.class);
            this.dataStartAdapter = gson.getAdapter(Long.class);
            this.deviceNameAdapter = gson.getAdapter(String.class);
            this.osVersionAdapter = gson.getAdapter(String.class);
            this.sourceVersionAdapter = gson.getAdapter(String.class);
            this.timestampAdapter = gson.getAdapter(Long.class);
            this.timezoneAdapter = gson.getAdapter(String.class);
        }

        @Override
        public DataSourceSync<T> read(JsonReader jsonReader) throws IOException {
            // A JSON null becomes a null record instead of an exception.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // The longs start at 0, so a missing dataEnd, dataStart or timestamp reads as 0.
            // Missing strings or data stay null and make the constructor throw
            // NullPointerException.
            long dataEnd = 0L;
            long dataStart = 0L;
            long timestamp = 0L;
            String appVersion = null;
            T data = null;
            String deviceName = null;
            String osVersion = null;
            String sourceVersion = null;
            String timezone = null;
            // Keys must match exactly and unknown keys are skipped. A repeated key overwrites the
            // earlier value, so two "timezone" entries keep the second.
            while (jsonReader.hasNext()) {
                String name = jsonReader.nextName();
                switch (name) {
                    case "timezone":
                        timezone = this.timezoneAdapter.read(jsonReader);
                        break;
                    case "dataStart":
                        // A JSON null here makes the Long adapter return null, and longValue()
                        // then throws NullPointerException.
                        dataStart = this.dataStartAdapter.read(jsonReader).longValue();
                        break;
                    case "data":
                        // The payload is parsed by Gson's adapter for T. A JSON null payload
                        // becomes null data and fails in the constructor.
                        data = this.dataAdapter.read(jsonReader);
                        break;
                    case "timestamp":
                        timestamp = this.timestampAdapter.read(jsonReader).longValue();
                        break;
                    case "sourceVersion":
                        sourceVersion = this.sourceVersionAdapter.read(jsonReader);
                        break;
                    case "deviceName":
                        deviceName = this.deviceNameAdapter.read(jsonReader);
                        break;
                    case "dataEnd":
                        dataEnd = this.dataEndAdapter.read(jsonReader).longValue();
                        break;
                    case "appVersion":
                        appVersion = this.appVersionAdapter.read(jsonReader);
                        break;
                    case "osVersion":
                        osVersion = this.osVersionAdapter.read(jsonReader);
                        break;
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            // Construction happens after endObject, so even a read that fails here has consumed
            // the whole object.
            return new DataSourceSyncValue<>(appVersion, data, dataEnd, dataStart, deviceName, osVersion, sourceVersion, timestamp, timezone);
        }

        @Override
        public void write(JsonWriter jsonWriter, DataSourceSync<T> dataSourceSync) throws IOException {
            // Mirrors read by writing a null record as JSON null.
            if (dataSourceSync == null) {
                jsonWriter.nullValue();
                return;
            }
            // Keys are written in alphabetical order. The reader accepts any order, so this order
            // only affects the output layout.
            jsonWriter.beginObject();
            jsonWriter.name("appVersion");
            this.appVersionAdapter.write(jsonWriter, dataSourceSync.appVersion());
            jsonWriter.name("data");
            this.dataAdapter.write(jsonWriter, dataSourceSync.data());
            jsonWriter.name("dataEnd");
            // The longs are boxed for the Long adapters, and since every field is written, the
            // output always carries all nine keys.
            this.dataEndAdapter.write(jsonWriter, Long.valueOf(dataSourceSync.dataEnd()));
            jsonWriter.name("dataStart");
            this.dataStartAdapter.write(jsonWriter, Long.valueOf(dataSourceSync.dataStart()));
            jsonWriter.name("deviceName");
            this.deviceNameAdapter.write(jsonWriter, dataSourceSync.deviceName());
            jsonWriter.name("osVersion");
            this.osVersionAdapter.write(jsonWriter, dataSourceSync.osVersion());
            jsonWriter.name("sourceVersion");
            this.sourceVersionAdapter.write(jsonWriter, dataSourceSync.sourceVersion());
            jsonWriter.name("timestamp");
            this.timestampAdapter.write(jsonWriter, Long.valueOf(dataSourceSync.timestamp()));
            jsonWriter.name("timezone");
            this.timezoneAdapter.write(jsonWriter, dataSourceSync.timezone());
            jsonWriter.endObject();
        }
    }
}
