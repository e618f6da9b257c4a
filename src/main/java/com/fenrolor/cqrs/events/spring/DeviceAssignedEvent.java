/*
 * Event recording that a device was assigned to a user, with an optional device type taken from
 * CreateDeviceCommand. Jackson reads it through the annotated constructor and requires only
 * traceId.
 */
package com.fenrolor.cqrs.events.spring;

import com.fenrolor.cqrs.commands.spring.CreateDeviceCommand;
import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class DeviceAssignedEvent extends CommandEvent {

    private final String deviceId;

    /**
     * May be null, because the JSON property is optional and the three-argument builder does not
     * set it.
     */
    private CreateDeviceCommand.DeviceType deviceType;

    @Builder(builderClassName = "DeviceAssignedEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public DeviceAssignedEvent(@JsonProperty(required = true, value = "traceId") String traceId,
                               @JsonProperty(value = "userId") String userId,
                               @JsonProperty(value = "deviceId") String deviceId,
                               @JsonProperty(required = false, value = "deviceType") CreateDeviceCommand.DeviceType deviceType) {
        super(userId, traceId);
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    /**
     * Presets traceId, userId and deviceId. Call deviceType on the returned builder to add the
     * type.
     */
    public static DeviceAssignedEventBuilder builder(String traceId, String userId, String deviceId) {
        return hiddenBuilder().traceId(traceId).userId(userId).deviceId(deviceId);
    }
}
