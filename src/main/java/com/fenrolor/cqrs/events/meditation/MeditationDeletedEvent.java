/*
 * Event carrying the data of a removed meditation session for a user. Jackson creates it through
 * the annotated constructor, and code creates it through builder(userId, data), which presets both
 * required values on the Lombok builder named hiddenBuilder.
 */
package com.fenrolor.cqrs.events.meditation;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

@lombok.Getter
public class MeditationDeletedEvent extends CommandEvent {
    private final MeditationData data;

    /**
     * Jackson rejects JSON that lacks userId or data. The id and timestamp are accepted here but
     * are neither stored nor passed to the parent constructor.
     */
    @lombok.Builder(builderClassName = "MeditationDeletedEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public MeditationDeletedEvent(
            @JsonProperty(required=true, value="userId") String userId,
            @JsonProperty(required=true, value="data") MeditationData data,
            @JsonProperty(required=false, value="traceId") String traceId,
            @JsonProperty(required=false, value="id") String id,
            @JsonProperty(required=false, value="timestamp") Long timestamp
    ) {
        super(userId, traceId);
        this.data = data;
    }

    public static MeditationDeletedEventBuilder builder(String userId, MeditationData data) {
        return MeditationDeletedEvent.hiddenBuilder().userId(userId).data(data);
    }
}
