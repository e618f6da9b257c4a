/*
 * Announces that a program, named by programId, now maps to a list of stripePlanIds. The event has
 * no user, so CommandEvent gets a null userId. Jackson and the nested builder both construct
 * through the annotated constructor, which replaces an absent plan list with an empty one.
 * Lombok's @ToString covers only the two fields declared here.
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
public class ProgramIdChangedEvent extends CommandEvent {

    private final String programId;
    private final List<String> stripePlanIds;

    /**
     * Jackson requires traceId and programId; stripePlanIds is optional.
     */
    @JsonCreator
    public ProgramIdChangedEvent(@JsonProperty(required = true, value = "traceId") String traceId,
                                 @JsonProperty(required = true, value = "programId") String programId,
                                 @JsonProperty(required = false, value = "stripePlanIds") List<String> stripePlanIds) {
        super(null, traceId);
        this.programId = programId;
        // null becomes Collections.emptyList(), so getStripePlanIds() is never null; e.g. JSON
        // without stripePlanIds yields an empty, immutable list. A list that is given is stored as
        // is, not copied.
        this.stripePlanIds = stripePlanIds == null ? Collections.emptyList() : stripePlanIds;
    }

    public static ProgramIdChangedEvent.ProgramIdChangedEventBuilder builder(String programId) {
        return hiddenBuilder().programId(programId);
    }
    
    public static ProgramIdChangedEvent.ProgramIdChangedEventBuilder hiddenBuilder() {
        return new ProgramIdChangedEventBuilder();
    }

    public static class ProgramIdChangedEventBuilder {

        private String traceId;
        private String programId;
        private List<String> stripePlanIds;

        ProgramIdChangedEventBuilder() {}

        public ProgramIdChangedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public ProgramIdChangedEventBuilder programId(String programId) {
            this.programId = programId;
            return this;
        }

        public ProgramIdChangedEventBuilder stripePlanIds(List<String> stripePlanIds) {
            this.stripePlanIds = stripePlanIds;
            return this;
        }

        /**
         * Fields never set are passed as null, except that the constructor defaults the list.
         */
        public ProgramIdChangedEvent build() {
            return new ProgramIdChangedEvent(traceId, programId, stripePlanIds);
        }

        @Override
        public String toString() {
            return "ProgramIdChangedEvent.ProgramIdChangedEventBuilder(traceId=" + traceId + ", programId=" + programId
                    + ", stripePlanIds=" + stripePlanIds + ")";
        }
    }
}
