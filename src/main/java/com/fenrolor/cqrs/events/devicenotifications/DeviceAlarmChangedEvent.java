/*
 * Describes a change to one alarm on a user's device. The alarm's settings are kept in final
 * fields, and the user and trace ids are kept by CommandEvent. Jackson creates it through the
 * annotated constructor, and code starts from builder, which puts the user and device ids on the
 * Lombok builder before the remaining settings are chained on. Absent settings stay null, except
 * the device type, which falls back to a default.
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
public class DeviceAlarmChangedEvent extends CommandEvent {

    private final String deviceId;
    private final CreateDeviceCommand.DeviceType deviceType;
    private final Boolean active;
    private final String label;
    private final Integer timeOffset;
    private final int alarmIndex;  //Identifies the position of the alarm in the list of alarms present in the device.
    private final Integer vibrationPattern;
    private final Integer vibrationRepeatCount;
    private final Integer alarmOnDays;

    /**
     * Only alarmIndex is declared required, so JSON without it is rejected; because it is a
     * primitive int, a builder that never sets it passes 0.
     */
    @JsonCreator
    @Builder(builderClassName = "DeviceAlarmChangedEventBuilder", builderMethodName = "hiddenBuilder")
    public DeviceAlarmChangedEvent(@JsonProperty(value = "traceId", required = false) String traceId,
                                   @JsonProperty("userId") String userId,
                                   @JsonProperty("deviceId") String deviceId,
                                   @JsonProperty(value = "deviceType", required = false) CreateDeviceCommand.DeviceType deviceType,
                                   @JsonProperty(value = "active", required = false) Boolean active,
                                   @JsonProperty(value = "label", required = false) String label,
                                   @JsonProperty(value = "timeOffset", required = false) Integer timeOffset,
                                   @JsonProperty(value = "alarmIndex", required = true) int alarmIndex,
                                   @JsonProperty(value = "vibrationPattern", required = false) Integer vibrationPattern,
                                   @JsonProperty(value = "vibrationRepeatCount", required = false) Integer vibrationRepeatCount,
                                   @JsonProperty(value = "alarmOnDays", required = false) Integer alarmOnDays) {
        super(userId, traceId);
        this.deviceId = deviceId;
        // A missing device type is replaced here, so getDeviceType never returns null, whether the
        // event came from JSON or from the builder.
        this.deviceType = deviceType == null ? CreateDeviceCommand.DeviceType.defaultType() : deviceType;
        this.active = active;
        this.label = label;
        this.timeOffset = timeOffset;
        this.alarmIndex = alarmIndex;
        this.vibrationPattern = vibrationPattern;
        this.vibrationRepeatCount = vibrationRepeatCount;
        this.alarmOnDays = alarmOnDays;
    }

    /**
     * Callers chain the alarm settings onto the returned builder and then call build; alarmIndex
     * must be set explicitly or it becomes 0, which reads as the first alarm position.
     */
    public static DeviceAlarmChangedEventBuilder builder(String userId, String deviceId) {
        return DeviceAlarmChangedEvent.hiddenBuilder().userId(userId).deviceId(deviceId);
    }
}
