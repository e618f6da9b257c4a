/*
 * Event carrying a device's new title and firmware package build number together with its id.
 * Jackson requires userId, deviceId, title and firmwarePackageBuild when reading, while traceId is
 * optional.
 */
package com.fenrolor.cqrs.events.spring;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class DeviceUpdatedEvent extends CommandEvent {

    private final String deviceId;
    private final String title;
    /**
     * Boxed, so it can hold null when the caller passes null to the builder, even though JSON
     * input must name the property.
     */
    private final Integer firmwarePackageBuild;

    @Builder(builderClassName = "DeviceUpdatedEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public DeviceUpdatedEvent(@JsonProperty(required = false, value = "traceId") String traceId,
                              @JsonProperty(required = true, value = "userId") String userId,
                              @JsonProperty(required = true, value = "deviceId") String deviceId,
                              @JsonProperty(required = true, value = "title") String title,
                              @JsonProperty(required = true, value = "firmwarePackageBuild") Integer firmwarePackageBuild) {
        super(userId, traceId);
        this.deviceId = deviceId;
        this.title = title;
        this.firmwarePackageBuild = firmwarePackageBuild;
    }

    /**
     * Takes the four required values. traceId is not among them and stays null unless it is set on
     * the returned builder.
     */
    public static DeviceUpdatedEventBuilder builder(String userId, String deviceId, String title, Integer firmwarePackageBuild) {
        return hiddenBuilder().userId(userId)
                .deviceId(deviceId)
                .title(title)
                .firmwarePackageBuild(firmwarePackageBuild);
    }
}
