/*
 * Immutable event carrying a leafId next to the userId and traceId, which are passed up to
 * CommandEvent. Jackson builds it through the annotated constructor, where only traceId is
 * required, while code builds it through the Lombok builder.
 */
package com.fenrolor.cqrs.events.migrate;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class LeafMigratedToDevicesEvent extends CommandEvent {

    private final String leafId;

    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public LeafMigratedToDevicesEvent(@JsonProperty(required = true, value = "traceId") final String traceId, @JsonProperty("userId") final String userId, @JsonProperty("leafId") final String leafId) {
        super(userId, traceId);
        this.leafId = leafId;

    }

    /**
     * Returns a builder with all three values already set. Callers can still override any of them
     * before build().
     */
    public static LeafMigratedToDevicesEventBuilder builder(String traceId, String userId, String leafId) {
        return LeafMigratedToDevicesEvent.hiddenBuilder()
                .traceId(traceId).userId(userId).leafId(leafId);
    }
}
