/*
 * A command that removes a device from a user, with the same JSON and builder rules as the assign
 * command: userId and deviceId are required and traceId is optional.
 */
package com.fenrolor.cqrs.commands.spring;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class UnassignDeviceCommand extends Command {

    private final String deviceId;

    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder", builderClassName = "UnassignDeviceCommandBuilder")
    public UnassignDeviceCommand(@JsonProperty("traceId") String traceId,
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = true, value = "deviceId") String deviceId) {
        // The base class takes the user id first and the trace id second, the reverse of this
        // constructor's parameter order.
        super(userId, traceId);
        this.deviceId = deviceId;
    }

    public static UnassignDeviceCommandBuilder builder(String userId, String deviceId) {
        return hiddenBuilder().userId(userId).deviceId(deviceId);
    }
}
