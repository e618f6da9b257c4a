/*
 * Carries a user's on/off choice for the monthly report option, built through the Lombok builder
 * that wraps the private constructor.
 */
package com.fenrolor.cqrs.events.profile;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@JsonInclude(JsonInclude.Include.NON_NULL)
public class SendMonthlyReportOptionUpdatedEvent extends CommandEvent {

    /**
     * Boxed so it can be null; with NON_NULL, a null value is left out of the JSON.
     */
    private final Boolean sendMonthlyReport;

    @Builder
    private SendMonthlyReportOptionUpdatedEvent(
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = true, value = "traceId") String traceId,
            @JsonProperty("sendMonthlyReport") Boolean sendMonthlyReport) {
        super(userId, traceId);
        this.sendMonthlyReport = sendMonthlyReport;
    }
}
