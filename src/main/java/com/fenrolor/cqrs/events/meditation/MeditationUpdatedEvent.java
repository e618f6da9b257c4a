/*
 * Event holding both the new and the previous data of a meditation session for a user. Jackson
 * creates it through the annotated constructor, and code creates it through builder(userId, data,
 * oldData), which presets all three required values on the Lombok builder named hiddenBuilder.
 */
package com.fenrolor.cqrs.events.meditation;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

@lombok.Getter
public class MeditationUpdatedEvent extends CommandEvent {
    private final MeditationData data;
    private final MeditationData oldData;

    /**
     * Jackson rejects JSON that lacks userId, data or oldData. Both data objects are kept by
     * reference as given, while id and timestamp are accepted but neither stored nor passed on.
     */
    @lombok.Builder(builderClassName = "MeditationUpdatedEventBuilder", builderMethodName = "hiddenBuilder")
    @JsonCreator
    public MeditationUpdatedEvent(
            @JsonProperty(required=true, value="userId") String userId,
            @JsonProperty(required=true, value="data") MeditationData data,
            @JsonProperty(required=true, value="oldData") MeditationData oldData,
            @JsonProperty(required=false, value="traceId") String traceId,
            @JsonProperty(required=false, value="id") String id,
            @JsonProperty(required=false, value="timestamp") Long timestamp
    ) {
        super(userId, traceId);
        this.data = data;
        this.oldData = oldData;
    }

    public static MeditationUpdatedEventBuilder builder(String userId, MeditationData data, MeditationData oldData) {
        return MeditationUpdatedEvent.hiddenBuilder().userId(userId).data(data).oldData(oldData);
    }
}
