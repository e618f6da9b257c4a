/*
 * Event carrying one meditation session's data for a user. Jackson creates it through the
 * annotated constructor, and code creates it through builder(userId, data), which presets both
 * required values on the Lombok builder named hiddenBuilder.
 */
package com.fenrolor.cqrs.events.meditation;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

@lombok.Getter
public class MeditationAddedEvent extends CommandEvent {
    private final MeditationData data;

    /**
     * Jackson rejects JSON that lacks userId or data. The id and timestamp are accepted here but
     * are neither stored nor passed to the parent constructor.
     */
    @lombok.Builder(builderClassName = "MeditationAddedEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public MeditationAddedEvent(
            @JsonProperty(required=true, value="userId") String userId,
            @JsonProperty(required=true, value="data") MeditationData data,
            @JsonProperty(required=false, value="traceId") String traceId,
            @JsonProperty(required=false, value="id") String id,
            @JsonProperty(required=false, value="timestamp") Long timestamp
    ) {
        super(userId, traceId);
        this.data = data;
    }

    public static MeditationAddedEventBuilder builder(String userId, MeditationData data) {
        return MeditationAddedEvent.hiddenBuilder().userId(userId).data(data);
    }
}
