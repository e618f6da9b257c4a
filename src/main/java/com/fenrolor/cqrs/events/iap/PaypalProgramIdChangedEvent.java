/*
 * Announces that a program, named by programId, now maps to a list of paypalPlanIds. CommandEvent
 * receives a null userId because the event has no user. Jackson and the nested builder share the
 * annotated constructor, which swaps a missing plan list for an empty one. Lombok's @ToString
 * prints only programId and paypalPlanIds, since callSuper is not set.
 */
package com.fenrolor.cqrs.events.iap;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;
import lombok.ToString;

import java.util.Collections;
import java.util.List;

@Getter
@ToString
public class PaypalProgramIdChangedEvent extends CommandEvent {

    private final String programId;
    private final List<String> paypalPlanIds;

    /**
     * traceId and programId are required in JSON; paypalPlanIds may be absent.
     */
    @JsonCreator
    public PaypalProgramIdChangedEvent(@JsonProperty(required = true, value = "traceId") String traceId,
                                       @JsonProperty(required = true, value = "programId") String programId,
                                       @JsonProperty(required = false, value = "paypalPlanIds") List<String> paypalPlanIds) {
        super(null, traceId);
        this.programId = programId;
        // A missing or null paypalPlanIds becomes Collections.emptyList(), so the getter never
        // returns null; e.g. building without calling paypalPlanIds(...) yields an empty list.
        // That list is immutable, while a supplied list is kept as passed.
        this.paypalPlanIds = paypalPlanIds == null ? Collections.emptyList() : paypalPlanIds;
    }

    public static PaypalProgramIdChangedEvent.PaypalProgramIdChangedEventBuilder builder(String programId) {
        return hiddenBuilder().programId(programId);
    }

    public static PaypalProgramIdChangedEvent.PaypalProgramIdChangedEventBuilder hiddenBuilder() {
        return new PaypalProgramIdChangedEventBuilder();
    }

    public static class PaypalProgramIdChangedEventBuilder {

        private String traceId;
        private String programId;
        private List<String> paypalPlanIds;

        PaypalProgramIdChangedEventBuilder() {}

        public PaypalProgramIdChangedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public PaypalProgramIdChangedEventBuilder programId(String programId) {
            this.programId = programId;
            return this;
        }

        public PaypalProgramIdChangedEventBuilder paypalPlanIds(List<String> paypalPlanIds) {
            this.paypalPlanIds = paypalPlanIds;
            return this;
        }

        /**
         * Unset traceId and programId reach the constructor as null; only the list gets a default
         * there.
         */
        public PaypalProgramIdChangedEvent build() {
            return new PaypalProgramIdChangedEvent(traceId, programId, paypalPlanIds);
        }

        @Override
        public String toString() {
            return "PaypalProgramIdChangedEvent.PaypalProgramIdChangedEventBuilder(traceId=" + traceId + ", programId="
                    + programId + ", paypalPlanIds=" + paypalPlanIds + ")";
        }
    }
}
