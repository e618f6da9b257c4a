/*
 * Read-only payload (getters only) for a changed pregnancy record. Jackson builds it from JSON
 * through the annotated constructor, and code builds it through builder(userId). Both paths pass
 * userId and traceId up to CommandEvent and copy the remaining values unchanged.
 */
package com.fenrolor.cqrs.events.pregnancy;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
public class PregnancyChangedEvent extends CommandEvent {

    /**
     * Dates are kept as raw strings, and nothing here parses them or checks their format or order.
     */
    private String pregnancyId;
    private PregnancyType type;
    private String startDate;
    private String expectedEndDate;
    private String endDate;
    private PregnancyEndType pregnancyEndType;
    private String note;

    /**
     * Jackson rejects JSON that lacks userId; any other missing property simply becomes null.
     */
    @JsonCreator
    @Builder(builderClassName = "PregnancyChangedEventBuilder", builderMethodName = "hiddenBuilder")
    public PregnancyChangedEvent(@JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = false, value = "traceId") String traceId,
            @JsonProperty("pregnancyId") String pregnancyId, @JsonProperty("type") PregnancyType type,
            @JsonProperty("startDate") String startDate, @JsonProperty("expectedEndDate") String expectedEndDate,
            @JsonProperty("endDate") String endDate,
            @JsonProperty("pregnancyEndType") PregnancyEndType pregnancyEndType,
            @JsonProperty("note") String note) {
        super(userId, traceId);
        this.pregnancyId = pregnancyId;
        this.type = type;
        this.startDate = startDate;
        this.expectedEndDate = expectedEndDate;
        this.endDate = endDate;
        this.pregnancyEndType = pregnancyEndType;
        this.note = note;
    }

    /**
     * Presets userId on the Lombok builder, while traceId and the other fields stay null unless
     * set; for example, builder("u1").note("x").build() has a null traceId.
     */
    public static PregnancyChangedEventBuilder builder(String userId) {
        return hiddenBuilder().userId(userId);
    }
}
