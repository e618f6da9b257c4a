/*
 * Event recording that a device was unassigned from a user, carrying the device's id with the
 * userId and traceId passed to the superclass.
 */
package com.fenrolor.cqrs.events.spring;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class DeviceUnassignedEvent extends CommandEvent {

    private final String deviceId;

    /**
     * traceId is the only property Jackson demands; the other two may be absent and then stay
     * null.
     */
    @Builder(builderClassName = "DeviceUnassignedEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public DeviceUnassignedEvent(@JsonProperty(required = true, value = "traceId") String traceId,
                                 @JsonProperty(value = "userId") String userId,
                                 @JsonProperty(value = "deviceId") String deviceId) {
        super(userId, traceId);
        this.deviceId = deviceId;
    }

    /**
     * Sets all three values at once, so the returned builder is ready to build.
     */
    public static DeviceUnassignedEventBuilder builder(String traceId, String userId, String deviceId) {
        return hiddenBuilder().traceId(traceId).userId(userId).deviceId(deviceId);
    }
}
