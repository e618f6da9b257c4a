/*
 * Event describing a change to one of a user's periods: its id, an optional bbPeriodId, start and
 * end kept as plain strings, and a PeriodSource. Jackson requires only userId and traceId, and
 * every other field may arrive null.
 */
package com.fenrolor.cqrs.events.periods;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class UserPeriodChangeEvent extends CommandEvent {

    private String periodId;
    private String periodStart;
    private String periodEnd;
    private PeriodSource periodSource;
    private String bbPeriodId;

    /**
     * The builder setters take their names from these parameters, so the order of calls on the
     * builder does not matter, even though the parameter order differs from the field order.
     */
    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public UserPeriodChangeEvent(@JsonProperty(required = true, value = "userId") final String userId,
                                 @JsonProperty(required = true, value = "traceId") final String traceId,
                                 @JsonProperty("periodId") String periodId,
                                 @JsonProperty("bbPeriodId") String bbPeriodId,
                                 @JsonProperty("periodStart") String periodStart,
                                 @JsonProperty("periodEnd") String periodEnd,
                                 @JsonProperty("periodSource") PeriodSource periodSource) {
        super(userId, traceId);
        this.periodId = periodId;
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
        // Jackson maps the JSON string to the enum by its constant name, so by default only "PD"
        // or "BB" are accepted here.
        this.periodSource = periodSource;
        this.bbPeriodId = bbPeriodId;
    }

    public static UserPeriodChangeEventBuilder builder(final String userId) {
        return UserPeriodChangeEvent.hiddenBuilder()
                .userId(userId);
    }

    /**
     * Lists only the fields declared in this class and leaves out userId and traceId. A null field
     * prints as "null" through string concatenation.
     */
    @Override
    public String toString() {
        return "UserPeriodChangeEvent(periodId=" + getPeriodId() + ", bbPeriodId=" + getBbPeriodId() + ", periodStart="
                + getPeriodStart() + ", periodEnd=" + getPeriodEnd() + ", periodSource=" + getPeriodSource() + ")";
    }
}
