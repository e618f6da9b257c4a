/*
 * Event announcing that a device was created, holding just its deviceId beside the userId and
 * traceId passed to the superclass.
 */
package com.fenrolor.cqrs.events.spring;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class DeviceCreatedEvent extends CommandEvent {

    private final String deviceId;

    /**
     * Jackson rejects input without traceId, but accepts a missing userId or deviceId as null.
     */
    @Builder(builderClassName = "DeviceCreatedEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public DeviceCreatedEvent(@JsonProperty(required = true, value = "traceId") String traceId,
                              @JsonProperty(value = "userId") String userId,
                              @JsonProperty(value = "deviceId") String deviceId) {
        super(userId, traceId);
        this.deviceId = deviceId;
    }

    /**
     * Fills every constructor argument, leaving nothing else to set before build.
     */
    public static DeviceCreatedEventBuilder builder(String traceId, String userId, String deviceId) {
        return hiddenBuilder().traceId(traceId).userId(userId).deviceId(deviceId);
    }
}
