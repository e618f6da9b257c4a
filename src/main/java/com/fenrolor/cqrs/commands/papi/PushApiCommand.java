/*
 * Command carrying a payload, its signature and the URL to push it to, along with the user and
 * trace ids kept by Command. JSON creation marks all five properties as required, and the builder
 * entry point presets the two ids.
 */
package com.fenrolor.cqrs.commands.papi;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;

public class PushApiCommand extends Command {

    private final String payload;
    private final String pushUrl;
    private final String payloadSignature;

    /**
     * Jackson creates instances through this constructor, with every property marked required, so
     * JSON missing any of the five should fail instead of producing null fields.
     */
    @JsonCreator
    @Builder(builderClassName = "PushApiCommandBuilder", builderMethodName = "hiddenBuilder")
    public PushApiCommand(@JsonProperty(required = true, value = "userId") String userId,
                          @JsonProperty(required = true, value = "traceId") String traceId,
                          @JsonProperty(required = true, value = "payloadSignature") String payloadSignature,
                          @JsonProperty(required = true, value = "pushUrl") String pushUrl,
                          @JsonProperty(required = true, value = "payload") String payload) {
        super(userId, traceId);
        this.payload = payload;
        this.pushUrl = pushUrl;
        this.payloadSignature = payloadSignature;
    }

    /**
     * Returns the hidden builder with userId and traceId already set and leaves payloadSignature,
     * pushUrl and payload to the caller. Any of them left unset reaches the constructor as null.
     */
    public static PushApiCommandBuilder builder(String userId, String traceId) {
        return PushApiCommand.hiddenBuilder()
                .userId(userId)
                .traceId(traceId);
    }

    public String getPayload() {
        return payload;
    }

    public String getPayloadSignature() {
        return payloadSignature;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
