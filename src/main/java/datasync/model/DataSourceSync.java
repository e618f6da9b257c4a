/*
 * Abstract sync record that pairs a generic payload with metadata: app, OS and source versions,
 * device name, time zone, a timestamp, and a data start and end. builder() and toBuilder() return
 * the concrete builder, and build() yields a DataSourceSyncValue. typeFor and createTypeAdapter
 * let Gson read and write a record for a chosen payload class.
 */
package datasync.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public abstract class DataSourceSync<T> {
    public static <T> Builder<T> builder() {
        return new AutoValueDataSourceSync.AutoValueDataSourceSyncBuilder<>();
    }

    // Copies every field except data
    public static <T> Builder<T> toBuilder(DataSourceSync<?> instance) {
        // Because data is left unset, build() throws IllegalStateException unless setData is
        // called first. The new T is independent of the instance's payload type, so a record can
        // be rebuilt around a different payload class.
        return DataSourceSync.<T>builder().setAppVersion(instance.appVersion()).setDataEnd(instance.dataEnd()).setDataStart(instance.dataStart()).setDeviceName(instance.deviceName()).setOsVersion(instance.osVersion()).setSourceVersion(instance.sourceVersion()).setTimestamp(instance.timestamp()).setTimezone(instance.timezone());
    }

    public static Type typeFor(Class<?> type) {
        // Builds DataSourceSync<type> with no owner; for example, typeFor(SegmentPayload.class) is
        // DataSourceSync<SegmentPayload>. The type adapter constructor needs this parameterized
        // form to find the payload adapter.
        return $Gson$Types.newParameterizedTypeWithOwner(null, DataSourceSync.class, type);
    }

    @SerializedName("appVersion")
    public abstract String appVersion();

    @SerializedName("data")
    public abstract T data();

    @SerializedName("dataEnd")
    public abstract long dataEnd();

    @SerializedName("dataStart")
    public abstract long dataStart();

    @SerializedName("deviceName")
    public abstract String deviceName();

    @SerializedName("osVersion")
    public abstract String osVersion();

    @SerializedName("sourceVersion")
    public abstract String sourceVersion();

    @SerializedName("timestamp")
    public abstract long timestamp();

    @SerializedName("timezone")
    public abstract String timezone();

    public static <T> TypeAdapter<DataSourceSync<T>> createTypeAdapter(Gson gson, TypeToken<? extends DataSourceSync<T>> typeToken) {
        // The token must carry a parameterized type, because the adapter constructor casts it to
        // ParameterizedType and fails on a raw DataSourceSync token.
        return new DataSourceSyncValue.DataSourceSyncTypeAdapter<>(gson, typeToken);
    }

    public static abstract class Builder<T> {
        public abstract DataSourceSync<T> build();

        public abstract Builder<T> setAppVersion(String appVersion);

        public abstract Builder<T> setData(T data);

        public abstract Builder<T> setDataEnd(long dataEnd);

        public abstract Builder<T> setDataStart(long dataStart);

        public abstract Builder<T> setDeviceName(String deviceName);

        public abstract Builder<T> setOsVersion(String osVersion);

        public abstract Builder<T> setSourceVersion(String sourceVersion);

        public abstract Builder<T> setTimestamp(long timestamp);

        public abstract Builder<T> setTimezone(String timezone);
    }
}
