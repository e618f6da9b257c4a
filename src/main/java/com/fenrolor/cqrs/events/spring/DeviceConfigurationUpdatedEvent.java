/*
 * Event noting that a device's configuration changed, identified only by traceId, userId and
 * deviceId. It holds no configuration values itself.
 */
package com.fenrolor.cqrs.events.spring;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class DeviceConfigurationUpdatedEvent extends CommandEvent {

    private final String deviceId;

    /**
     * Only traceId is required when Jackson reads this event; userId and deviceId may arrive null.
     */
    @Builder(builderClassName = "DeviceConfigurationUpdatedEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public DeviceConfigurationUpdatedEvent(@JsonProperty(required = true, value = "traceId") String traceId,
                                           @JsonProperty(value = "userId") String userId,
                                           @JsonProperty(value = "deviceId") String deviceId) {
        super(userId, traceId);
        this.deviceId = deviceId;
    }

    /**
     * Presets all three fields, so build can be called directly.
     */
    public static DeviceConfigurationUpdatedEventBuilder builder(String traceId, String userId, String deviceId) {
        return hiddenBuilder().traceId(traceId).userId(userId).deviceId(deviceId);
    }
}
