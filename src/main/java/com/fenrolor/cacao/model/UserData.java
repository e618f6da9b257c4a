/*
 * Models one uploaded block of user data as a mutable bean extending Entity. It holds who sent it
 * (source and sourceId), the app, OS and device versions, the time range as Joda DateTimes with
 * the user's time zone name, and two free maps, data and metadata. The nested Payload gives a
 * typed view of segment data: it is abstract, builder() returns the UserDataPayloadValue builder,
 * and Jackson creates it through the create factory, which passes each of the four lists to that
 * builder unchanged.
 */
package com.fenrolor.cacao.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.DateTime;

import java.util.List;
import java.util.Map;

/**
 * A block of data recorded between dataStart and dataEnd by one source (a Leaf, Google Fit), with
 * the app, device and OS it came from. The data itself is a free map, for segments a {@link Payload}.
 */
public class UserData extends Entity {

    private String source;
    private String sourceId;
    private String appVersion;
    private String osVersion;
    private String deviceVersion;
    /**
     * A Joda DateTime carries its own zone, and userTimezone is stored beside it as a separate
     * string.
     */
    private DateTime dataStart;
    private DateTime dataEnd;
    private String userTimezone;
    /**
     * An untyped map, so any JSON object fits; when Jackson reads it, nested objects arrive as
     * further maps and arrays as lists.
     */
    private Map<String, Object> data;
    private Map<String, Object> metadata;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public DateTime getDataStart() {
        return dataStart;
    }

    public void setDataStart(DateTime dataStart) {
        this.dataStart = dataStart;
    }

    public DateTime getDataEnd() {
        return dataEnd;
    }

    public void setDataEnd(DateTime dataEnd) {
        this.dataEnd = dataEnd;
    }

    public String getUserTimezone() {
        return userTimezone;
    }

    public void setUserTimezone(String userTimezone) {
        this.userTimezone = userTimezone;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        // Prints source, sourceId, the range and the time zone, but neither the versions nor
        // either map, then the Entity part.
        return "UserData{" +
                "source=" + source +
                ", sourceId=" + sourceId +
                ", dataStart=" + dataStart +
                ", dataEnd=" + dataEnd +
                ", userTimezone=" + userTimezone +
                ", " + super.toString() +
                '}';
    }

    /**
     * The segments of a user data block, each list absent (null) when not sent.
     */
    public abstract static class Payload {

        /**
         * This is the only place that names the concrete builder, so callers depend only on the
         * abstract Payload and Builder types.
         */
        public static Builder builder() {
            return new UserDataPayloadValue.UserDataPayloadValueBuilder();
        }

        /**
         * Jackson calls this with the four JSON arrays matched by name. A missing key arrives as
         * null and is stored as null, since each builder setter accepts null.
         */
        @JsonCreator
        static Payload create(@JsonProperty("stepSegments") List<StepSegment> stepSegments,
                              @JsonProperty("movementSegments") List<MovementSegment> movementSegments,
                              @JsonProperty("sleepSegments") List<SleepSegment> sleepSegments,
                              @JsonProperty("modeSegments") List<ModeSegment> modeSegments) {
            // Each setter returns the builder, so the four calls chain straight into build().
            return builder()
                    .setStepSegments(stepSegments)
                    .setMovementSegments(movementSegments)
                    .setSleepSegments(sleepSegments)
                    .setModeSegments(modeSegments)
                    .build();
        }

        /**
         * Null means the key was absent or null in the JSON, which is different from an empty
         * list; the same holds for the three getters below.
         */
        @Nullable
        public abstract List<StepSegment> getStepSegments();

        @Nullable
        public abstract List<MovementSegment> getMovementSegments();

        @Nullable
        public abstract List<SleepSegment> getSleepSegments();

        @Nullable
        public abstract List<ModeSegment> getModeSegments();

        public abstract Builder toBuilder();

        /**
         * Any setter not called leaves its list as the builder's default; create always calls all
         * four.
         */
        public abstract static class Builder {
            public abstract Builder setStepSegments(@Nullable List<StepSegment> stepSegments);

            public abstract Builder setMovementSegments(@Nullable List<MovementSegment> movementSegments);

            public abstract Builder setSleepSegments(@Nullable List<SleepSegment> sleepSegments);

            public abstract Builder setModeSegments(@Nullable List<ModeSegment> modeSegments);

            public abstract Payload build();
        }
    }
}
