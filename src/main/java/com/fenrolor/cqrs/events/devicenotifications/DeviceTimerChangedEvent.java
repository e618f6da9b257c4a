/*
 * Describes a change to one countdown timer on a user's device. The timer's settings are kept in
 * final fields, and the user and trace ids are kept by CommandEvent. Jackson creates it through
 * the annotated constructor, and code starts from builder, which pre-fills the user and device
 * ids. Absent settings stay null, apart from the device type, which gets a default.
 */
package com.fenrolor.cqrs.events.devicenotifications;

import com.fenrolor.cqrs.commands.spring.CreateDeviceCommand;
import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AccessLevel;
import lombok.Builder;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
public class DeviceTimerChangedEvent extends CommandEvent {

    private final String deviceId;
    private final CreateDeviceCommand.DeviceType deviceType;
    private final Boolean active;
    private final String label;
    private final Integer timeOffset;
    private final Integer countDownMinutes;
    private final Integer vibrationPattern;
    private final Boolean repeatEnabled; //repetitive mode


    /**
     * No property here is declared required, so Jackson accepts JSON that omits any of them, and
     * unless the mapper is set to demand creator properties, the omitted ones arrive as null.
     */
    @JsonCreator
    @Builder(builderClassName = "DeviceTimerChangedEventBuilder", builderMethodName = "hiddenBuilder")
    public DeviceTimerChangedEvent(@JsonProperty(value = "traceId", required = false) String traceId,
                                   @JsonProperty("userId") String userId,
                                   @JsonProperty("deviceId") String deviceId,
                                   @JsonProperty(value = "deviceType", required = false) CreateDeviceCommand.DeviceType deviceType,
                                   @JsonProperty(value = "active", required = false) Boolean active,
                                   @JsonProperty(value = "label", required = false) String label,
                                   @JsonProperty(value = "timeOffset", required = false) Integer timeOffset,
                                   @JsonProperty(value = "countDownMinutes", required = false) Integer countDownMinutes,
                                   @JsonProperty(value = "vibrationPattern", required = false) Integer vibrationPattern,
                                   @JsonProperty(value = "repeatEnabled", required = false) Boolean repeatEnabled
                                   ) {
        super(userId, traceId);
        this.deviceId = deviceId;
        // A null deviceType is swapped for CreateDeviceCommand.DeviceType.defaultType(), so the
        // getter never yields null, for events built from JSON or from the builder.
        this.deviceType = deviceType == null ? CreateDeviceCommand.DeviceType.defaultType() : deviceType;
        this.active = active;
        this.label = label;
        this.timeOffset = timeOffset;
        this.countDownMinutes = countDownMinutes;
        this.vibrationPattern = vibrationPattern;
        this.repeatEnabled = repeatEnabled;
    }

    /**
     * Callers chain the timer settings onto the returned builder and then call build; fields left
     * unset, such as countDownMinutes and repeatEnabled, end up null.
     */
    public static DeviceTimerChangedEventBuilder builder(String userId, String deviceId) {
        return DeviceTimerChangedEvent.hiddenBuilder().userId(userId).deviceId(deviceId);
    }

}
