// Stand-in for play-services-fitness (not served here): what to read from the history: data
// types read as they are, data types summed per time bucket, and the time range.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DataReadRequest {
    private final List<DataType> dataTypes;
    private final List<DataType> aggregatedDataTypes;
    private final long startMillis;
    private final long endMillis;
    private final long bucketMillis;

    private DataReadRequest(Builder builder) {
        this.dataTypes = Collections.unmodifiableList(builder.dataTypes);
        this.aggregatedDataTypes = Collections.unmodifiableList(builder.aggregatedDataTypes);
        this.startMillis = builder.startMillis;
        this.endMillis = builder.endMillis;
        this.bucketMillis = builder.bucketMillis;
    }

    public List<DataType> getDataTypes() {
        return dataTypes;
    }

    /** The input types that are summed per bucket. */
    public List<DataType> getAggregatedDataTypes() {
        return aggregatedDataTypes;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    public long getBucketDuration(TimeUnit timeUnit) {
        return timeUnit.convert(bucketMillis, TimeUnit.MILLISECONDS);
    }

    public static class Builder {
        private final List<DataType> dataTypes = new ArrayList<>();
        private final List<DataType> aggregatedDataTypes = new ArrayList<>();
        private long startMillis;
        private long endMillis;
        private long bucketMillis;

        public Builder read(DataType dataType) {
            // A type may be both read and aggregated in one request here; the library throws
            // IllegalArgumentException for that in read and in aggregate.
            if (!dataTypes.contains(dataType)) dataTypes.add(dataType);
            return this;
        }

        public Builder aggregate(DataSource dataSource) {
            // Only the source's type is kept, so this sums data of every source of that type; the
            // library's aggregate(DataSource) limits the sum to the given source.
            return aggregate(dataSource.getDataType());
        }

        /** Takes an input type or the aggregate type that sums it. */
        public Builder aggregate(DataType dataType) {
            DataType input = dataType == DataType.AGGREGATE_STEP_COUNT_DELTA ? DataType.TYPE_STEP_COUNT_DELTA : dataType;
            if (DataType.getAggregateType(input) == null) {
                throw new IllegalArgumentException("Unsupported input data type for aggregation: " + dataType);
            }
            if (!aggregatedDataTypes.contains(input)) aggregatedDataTypes.add(input);
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit timeUnit) {
            if (duration <= 0) throw new IllegalArgumentException("Must specify a valid minimum duration for an activity segment");
            bucketMillis = timeUnit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit timeUnit) {
            startMillis = timeUnit.toMillis(start);
            endMillis = timeUnit.toMillis(end);
            return this;
        }

        /** There is only the local history here; the server holds nothing more. */
        public Builder enableServerQueries() {
            return this;
        }

        public DataReadRequest build() {
            if (dataTypes.isEmpty() && aggregatedDataTypes.isEmpty()) {
                throw new IllegalStateException("Must add at least one data source (aggregated or detailed)");
            }
            if (startMillis <= 0 || endMillis < startMillis) throw new IllegalStateException("Invalid start/end time");
            if (!aggregatedDataTypes.isEmpty() && bucketMillis == 0) {
                throw new IllegalStateException("Must specify a valid bucketing strategy while requesting aggregation");
            }
            return new DataReadRequest(this);
        }
    }
}
