// Stand-in for play-services-fitness (not served here): one reading of a data source, over a time
// interval or at an instant, with a value per field of its type.
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private final long startNanos;
    private final long endNanos;
    private final Map<Field, Value> values = new LinkedHashMap<>();

    private DataPoint(DataSource dataSource, long startNanos, long endNanos) {
        this.dataSource = dataSource;
        this.startNanos = startNanos;
        this.endNanos = endNanos;
        for (Field field : dataSource.getDataType().getFields()) values.put(field, new Value(field.getFormat()));
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public DataType getDataType() {
        return dataSource.getDataType();
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startNanos, TimeUnit.NANOSECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endNanos, TimeUnit.NANOSECONDS);
    }

    public long getTimestamp(TimeUnit timeUnit) {
        return getEndTime(timeUnit);
    }

    public Value getValue(Field field) {
        Value value = values.get(field);
        if (value == null) throw new IllegalArgumentException(field + " is not a field of " + getDataType());
        return value;
    }

    public static final class Builder {
        private final DataSource dataSource;
        private long start;
        private long end;
        private final Map<Field, Object> fields = new LinkedHashMap<>();

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder setTimeInterval(long startTime, long endTime, TimeUnit timeUnit) {
            start = timeUnit.toNanos(startTime);
            end = timeUnit.toNanos(endTime);
            return this;
        }

        public Builder setTimestamp(long timestamp, TimeUnit timeUnit) {
            start = end = timeUnit.toNanos(timestamp);
            return this;
        }

        public Builder setField(Field field, int value) {
            fields.put(field, value);
            return this;
        }

        public Builder setField(Field field, float value) {
            fields.put(field, value);
            return this;
        }

        public Builder setActivityField(Field field, String activity) {
            fields.put(field, activity);
            return this;
        }

        public DataPoint build() {
            DataPoint point = new DataPoint(dataSource, start, end);
            // Fields are checked against the type only here, so a field of another type fails at
            // build rather than in setField. A value of the wrong format is stored unchecked,
            // where the library's setField rejects it, so reading it back later fails with a
            // ClassCastException instead.
            for (Map.Entry<Field, Object> e : fields.entrySet()) point.getValue(e.getKey()).set(e.getValue());
            return point;
        }
    }
}
