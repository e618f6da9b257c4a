/*
 * Immutable value implementation of DataSourceSync, plus its builder. The constructor rejects a
 * null in any of the six reference fields with a NullPointerException naming that field, so those
 * accessors never return null; the three long fields have no check. equals, hashCode and toString
 * all cover the same nine fields. The builder keeps values in nullable holders, and build()
 * reports every missing field at once before constructing a DataSourceSyncValue.
 */
package datasync.model;

import com.google.gson.annotations.SerializedName;

/**
 * Package-private and abstract. DataSourceSyncValue is its concrete subclass, used by both the
 * builder and the JSON type adapter.
 */
abstract class AutoValueDataSourceSync<T> extends DataSourceSync<T> {
    private final String appVersion;
    private final T data;
    private final long dataEnd;
    private final long dataStart;
    private final String deviceName;
    private final String osVersion;
    private final String sourceVersion;
    private final long timestamp;
    private final String timezone;

    /**
     * The checks run in declaration order, so when several fields are null the exception names the
     * first one, in the order appVersion, data, deviceName, osVersion, sourceVersion, timezone.
     * The type adapter calls this constructor directly, so a JSON object missing a string field or
     * data fails here with NullPointerException, not with the builder's IllegalStateException.
     */
    AutoValueDataSourceSync(String appVersion, T data, long dataEnd, long dataStart, String deviceName, String osVersion, String sourceVersion, long timestamp, String timezone) {
        if (appVersion == null) {
            throw new NullPointerException("Null appVersion");
        } else {
            this.appVersion = appVersion;
            if (data == null) {
                throw new NullPointerException("Null data");
            } else {
                this.data = data;
                this.dataEnd = dataEnd;
                this.dataStart = dataStart;
                if (deviceName == null) {
                    throw new NullPointerException("Null deviceName");
                } else {
                    this.deviceName = deviceName;
                    if (osVersion == null) {
                        throw new NullPointerException("Null osVersion");
                    } else {
                        this.osVersion = osVersion;
                        if (sourceVersion == null) {
                            throw new NullPointerException("Null sourceVersion");
                        } else {
                            this.sourceVersion = sourceVersion;
                            this.timestamp = timestamp;
                            if (timezone == null) {
                                throw new NullPointerException("Null timezone");
                            } else {
                                this.timezone = timezone;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The annotation names match the keys DataSourceSyncTypeAdapter reads and writes.
     */
    @Override
    @SerializedName("appVersion")
    public String appVersion() {
        return this.appVersion;
    }

    @Override
    @SerializedName("data")
    public T data() {
        return this.data;
    }

    @Override
    @SerializedName("dataEnd")
    public long dataEnd() {
        return this.dataEnd;
    }

    @Override
    public boolean equals(Object o) {
        // Accepts any DataSourceSync, not only this class, and compares through the other object's
        // accessors. Reference fields use equals and longs use ==. A null argument fails the
        // instanceof test and yields false.
        boolean equal = true;
        if (o == this) {
            return true;
        }
        if (o instanceof DataSourceSync) {
            DataSourceSync that = (DataSourceSync) o;
            // This object's fields are the receivers, so a null returned by the other object's
            // accessor makes the comparison false rather than throwing.
            if (!(this.appVersion.equals(that.appVersion()) && this.data.equals(that.data()) && this.dataEnd == that.dataEnd() && this.dataStart == that.dataStart() && this.deviceName.equals(that.deviceName()) && this.osVersion.equals(that.osVersion()) && this.sourceVersion.equals(that.sourceVersion()) && this.timestamp == that.timestamp() && this.timezone.equals(that.timezone()))) {
                equal = false;
            }
            return equal;
        }
        return false;
    }

    @Override
    @SerializedName("dataStart")
    public long dataStart() {
        return this.dataStart;
    }

    @Override
    @SerializedName("deviceName")
    public String deviceName() {
        return this.deviceName;
    }

    @Override
    @SerializedName("osVersion")
    public String osVersion() {
        return this.osVersion;
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by XORing its high and low 32-bit halves. For example,
        // 0x100000002 becomes 0x100000003, whose int value is 3. Starting from appVersion's hash
        // XOR 1000003, each step multiplies by 1000003 and XORs in the next field's hash, in field
        // order, with int overflow wrapping. Equal objects of this class get equal codes because
        // both methods use the same nine fields.
        long end = this.dataEnd;
        long start = this.dataStart;
        long time = this.timestamp;
        return ((((((((((((((((this.appVersion.hashCode() ^ 1000003) * 1000003) ^ this.data.hashCode()) * 1000003) ^ ((int) (end ^ (end >>> 32)))) * 1000003) ^ ((int) (start ^ (start >>> 32)))) * 1000003) ^ this.deviceName.hashCode()) * 1000003) ^ this.osVersion.hashCode()) * 1000003) ^ this.sourceVersion.hashCode()) * 1000003) ^ ((int) (time ^ (time >>> 32)))) * 1000003) ^ this.timezone.hashCode();
    }

    @Override
    @SerializedName("sourceVersion")
    public String sourceVersion() {
        return this.sourceVersion;
    }

    @Override
    @SerializedName("timestamp")
    public long timestamp() {
        return this.timestamp;
    }

    @Override
    @SerializedName("timezone")
    public String timezone() {
        return this.timezone;
    }

    @Override
    public String toString() {
        // Lists all nine fields in declaration order, and data prints through its own toString.
        return "DataSourceSync{appVersion=" + this.appVersion + ", data=" + this.data + ", dataEnd=" + this.dataEnd + ", dataStart=" + this.dataStart + ", deviceName=" + this.deviceName + ", osVersion=" + this.osVersion + ", sourceVersion=" + this.sourceVersion + ", timestamp=" + this.timestamp + ", timezone=" + this.timezone + "}";
    }

    /**
     * Setters store values without validation and return this for chaining. Calling a setter again
     * overwrites the value, and setting null makes that field count as missing again.
     */
    static final class AutoValueDataSourceSyncBuilder<T> extends Builder<T> {
        private String appVersion;
        private T data;
        /**
         * The longs are boxed so null means never set, while an explicit 0 still counts as
         * present.
         */
        private Long dataEnd;
        private Long dataStart;
        private String deviceName;
        private String osVersion;
        private String sourceVersion;
        private Long timestamp;
        private String timezone;

        @Override
        public Builder<T> setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        @Override
        public DataSourceSync<T> build() {
            // Collects the name of every unset field before failing, so one exception lists them
            // all. For example, a builder with only appVersion and data set reports "Missing
            // required properties: dataEnd dataStart deviceName osVersion sourceVersion timestamp
            // timezone".
            String missing = "";
            if (this.appVersion == null) {
                missing = missing + " appVersion";
            }
            if (this.data == null) {
                missing = missing + " data";
            }
            if (this.dataEnd == null) {
                missing = missing + " dataEnd";
            }
            if (this.dataStart == null) {
                missing = missing + " dataStart";
            }
            if (this.deviceName == null) {
                missing = missing + " deviceName";
            }
            if (this.osVersion == null) {
                missing = missing + " osVersion";
            }
            if (this.sourceVersion == null) {
                missing = missing + " sourceVersion";
            }
            if (this.timestamp == null) {
                missing = missing + " timestamp";
            }
            if (this.timezone == null) {
                missing = missing + " timezone";
            }
            if (missing.isEmpty()) {
                // Every value is non-null by this point, so the constructor's null checks cannot
                // fire on this path.
                return new DataSourceSyncValue<>(this.appVersion, this.data, this.dataEnd.longValue(), this.dataStart.longValue(), this.deviceName, this.osVersion, this.sourceVersion, this.timestamp.longValue(), this.timezone);
            }
            throw new IllegalStateException("Missing required properties:" + missing);
        }

        @Override
        public Builder<T> setData(T data) {
            this.data = data;
            return this;
        }

        @Override
        public Builder<T> setDataEnd(long dataEnd) {
            this.dataEnd = Long.valueOf(dataEnd);
            return this;
        }

        @Override
        public Builder<T> setDataStart(long dataStart) {
            this.dataStart = Long.valueOf(dataStart);
            return this;
        }

        @Override
        public Builder<T> setDeviceName(String deviceName) {
            this.deviceName = deviceName;
            return this;
        }

        @Override
        public Builder<T> setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        @Override
        public Builder<T> setSourceVersion(String sourceVersion) {
            this.sourceVersion = sourceVersion;
            return this;
        }

        @Override
        public Builder<T> setTimestamp(long timestamp) {
            this.timestamp = Long.valueOf(timestamp);
            return this;
        }

        @Override
        public Builder<T> setTimezone(String timezone) {
            this.timezone = timezone;
            return this;
        }
    }
}
