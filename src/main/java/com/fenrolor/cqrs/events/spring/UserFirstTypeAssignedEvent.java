/*
 * Defines an event recording that a device, with its id, type and friendly name, was assigned to a
 * user, on top of the user and trace ids held by the CommandEvent base. Instances come from two
 * places: Jackson calls the annotated constructor with named JSON properties, and the nested
 * builder collects the same five values and passes them to that constructor in build(). The static
 * builder(...) presets all five values, while hiddenBuilder() gives an empty builder whose unset
 * fields stay null.
 */
package com.fenrolor.cqrs.events.spring;

import com.fenrolor.cqrs.commands.spring.CreateDeviceCommand.DeviceType;
import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.NoArgsConstructor;
import lombok.ToString;

@SuppressWarnings({"ALL"})
@ToString
public class UserFirstTypeAssignedEvent extends CommandEvent {

    private final String deviceId;
    private final DeviceType deviceType;
    private final String deviceFriendlyName;

    // Sets every builder field from the arguments in one chain. Each setter writes a distinct
    // field, so their order does not matter, and any null argument stays null in the built event.
    public static UserFirstTypeAssignedEventBuilder builder(final String traceId, final String userId, final String deviceId, final DeviceType deviceType, final String deviceFriendlyName) {
        return hiddenBuilder()
                .traceId(traceId)
                .userId(userId)
                .deviceFriendlyName(deviceFriendlyName)
                .deviceId(deviceId)
                .deviceType(deviceType);
    }

    public static UserFirstTypeAssignedEventBuilder hiddenBuilder() {
        return new UserFirstTypeAssignedEventBuilder();
    }

    // Only traceId is declared required. The other four properties may be absent from the JSON and
    // then arrive as null.
    @JsonCreator
    public UserFirstTypeAssignedEvent(
            @JsonProperty(required = true, value = "traceId")String traceId,
            @JsonProperty(value = "userId") final String userId,
            @JsonProperty(value = "deviceId") final String deviceId,
            @JsonProperty(value = "deviceType") final DeviceType deviceType,
            @JsonProperty(value = "deviceFriendlyName") final String deviceFriendlyName
    ) {
        // CommandEvent's constructor takes userId first and traceId second, which is the reverse
        // of this constructor's parameter order.
        super(userId, traceId);
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.deviceFriendlyName = deviceFriendlyName;
    }

    public String getDeviceFriendlyName() {
        return this.deviceFriendlyName;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public DeviceType getDeviceType() {
        return this.deviceType;
    }

    // The package-private no-arg constructor leaves outside code with hiddenBuilder() or
    // builder(...). Each setter returns this for chaining, and every build() call creates a new
    // event from the builder's current values.
    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    public static class UserFirstTypeAssignedEventBuilder {
        private String traceId;
        private String userId;
        private String deviceId;
        private DeviceType deviceType;
        private String deviceFriendlyName;

        public UserFirstTypeAssignedEvent build() {
            return new UserFirstTypeAssignedEvent(this.traceId, this.userId, this.deviceId, this.deviceType, this.deviceFriendlyName);
        }

        public UserFirstTypeAssignedEventBuilder deviceFriendlyName(final String deviceFriendlyName) {
            this.deviceFriendlyName = deviceFriendlyName;
            return this;
        }

        public UserFirstTypeAssignedEventBuilder deviceId(final String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public UserFirstTypeAssignedEventBuilder deviceType(final DeviceType deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        /**
         * Prints all five collected values, with unset ones shown as null, so a half-filled
         * builder can be inspected in logs.
         */
        public String toString() {
            return "UserFirstTypeAssignedEvent.UserFirstTypeAssignedEventBuilder(traceId=" + this.traceId + ", userId=" + this.userId + ", deviceId=" + this.deviceId + ", deviceType=" + this.deviceType + ", deviceFriendlyName=" + this.deviceFriendlyName + ")";
        }

        public UserFirstTypeAssignedEventBuilder traceId(final String traceId) {
            this.traceId = traceId;
            return this;
        }

        public UserFirstTypeAssignedEventBuilder userId(final String userId) {
            this.userId = userId;
            return this;
        }
    }

}
