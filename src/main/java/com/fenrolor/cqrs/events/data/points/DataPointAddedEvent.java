/*
 * Records that a named data point was added for a user at a given timestamp, read from JSON or
 * assembled with the nested builder. User and trace ids go to CommandEvent, and the name and
 * timestamp live here. The fields are not final, but only the constructor assigns them.
 */
package com.fenrolor.cqrs.events.data.points;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class DataPointAddedEvent extends CommandEvent {
    private String dataPointName;
    private Long dataPointTimestamp;

    /**
     * traceId is the one optional key; userId, dataPointName and dataPointTimestamp must appear in
     * the JSON or reading fails. The timestamp is a boxed Long, so a JSON null leaves it null
     * rather than zero.
     */
    @JsonCreator
    public DataPointAddedEvent(@JsonProperty(value = "userId", required = true) String userId,
                               @JsonProperty(value = "traceId", required = false) String traceId,
                               @JsonProperty(value = "dataPointName", required = true) String dataPointName,
                               @JsonProperty(value = "dataPointTimestamp", required = true) Long dataPointTimestamp) {
        super(userId, traceId);
        this.dataPointName = dataPointName;
        this.dataPointTimestamp = dataPointTimestamp;
    }

    /**
     * The parameter order here (name, userId, timestamp) differs from the constructor's (userId,
     * traceId, name, timestamp), and the first two are both Strings, so swapping them still
     * compiles. traceId stays null unless it is set on the returned builder.
     */
    public static DataPointAddedEventBuilder builder(String dataPointName, String userId, Long dataPointTimestamp) {
        return hiddenBuilder().userId(userId)
                .dataPointName(dataPointName)
                .dataPointTimestamp(dataPointTimestamp);
    }

    public static DataPointAddedEventBuilder hiddenBuilder() {
        return new DataPointAddedEventBuilder();
    }

    public static class DataPointAddedEventBuilder {
        private String userId;
        private String traceId;
        private String dataPointName;
        private Long dataPointTimestamp;

        DataPointAddedEventBuilder() {
        }

        public DataPointAddedEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public DataPointAddedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public DataPointAddedEventBuilder dataPointName(String dataPointName) {
            this.dataPointName = dataPointName;
            return this;
        }

        public DataPointAddedEventBuilder dataPointTimestamp(Long dataPointTimestamp) {
            this.dataPointTimestamp = dataPointTimestamp;
            return this;
        }

        public DataPointAddedEvent build() {
            return new DataPointAddedEvent(userId, traceId, dataPointName, dataPointTimestamp);
        }

        @Override
        public String toString() {
            return "DataPointAddedEvent.DataPointAddedEventBuilder(userId=" + userId
                    + ", traceId=" + traceId
                    + ", dataPointName=" + dataPointName
                    + ", dataPointTimestamp=" + dataPointTimestamp + ")";
        }
    }

    public String getDataPointName() {
        return dataPointName;
    }

    public Long getDataPointTimestamp() {
        return dataPointTimestamp;
    }

    /**
     * Prints only the name and timestamp and leaves out the user and trace ids held by
     * CommandEvent, for example "DataPointAddedEvent(dataPointName=steps,
     * dataPointTimestamp=1000)".
     */
    @Override
    public String toString() {
        return "DataPointAddedEvent(" +
                "dataPointName=" + getDataPointName() +
                ", dataPointTimestamp=" + getDataPointTimestamp() +
                ")";
    }
}
