/*
 * Event reporting new calibration values for a device: two integer readings named empty and full,
 * and the time they apply to. Jackson needs userId, deviceId, empty, full and time to read it,
 * while traceId may be missing.
 */
package com.fenrolor.cqrs.events.spring;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

import java.util.Date;

@Getter
public class DeviceCalibrationUpdatedEvent extends CommandEvent {

    private final String deviceId;
    private final Integer empty;
    private final Integer full;
    /**
     * Written as text with second precision and an ISO-8601 zone offset from the X letter, so
     * milliseconds are dropped on output.
     */
    @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssX")
    private final Date time;

    /**
     * The date pattern is repeated on the creator parameter so that parsing expects the same shape
     * that writing produces. Text with no zone offset does not match the pattern and fails to
     * parse.
     */
    @Builder(builderClassName = "DeviceCalibrationUpdatedEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public DeviceCalibrationUpdatedEvent(@JsonProperty(required = false, value = "traceId") String traceId,
                                         @JsonProperty(required = true, value = "userId") String userId,
                                         @JsonProperty(required = true, value = "deviceId") String deviceId,
                                         @JsonProperty(required = true, value = "empty") Integer empty,
                                         @JsonProperty(required = true, value = "full") Integer full,
                                         @JsonFormat(shape = JsonFormat.Shape.STRING, pattern = "yyyy-MM-dd'T'HH:mm:ssX")
                                         @JsonProperty(required = true, value = "time") Date time) {
        super(userId, traceId);
        this.deviceId = deviceId;
        this.empty = empty;
        this.full = full;
        this.time = time;
    }

    /**
     * Takes each value Jackson marks as required. Only the optional traceId is left to set on the
     * returned builder.
     */
    public static DeviceCalibrationUpdatedEventBuilder builder(String userId,
                                                               String deviceId,
                                                               Integer empty,
                                                               Integer full,
                                                               Date time) {
        return hiddenBuilder().userId(userId)
                              .deviceId(deviceId)
                              .empty(empty)
                              .full(full)
                              .time(time);
    }
}
