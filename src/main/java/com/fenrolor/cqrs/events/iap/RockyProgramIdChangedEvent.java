/*
 * Announces that a program, named by programId, now maps to a list of stripePlanIds, with the same
 * shape and rules as ProgramIdChangedEvent but as a separate type. CommandEvent receives a null
 * userId. Jackson and the nested builder both go through the annotated constructor, which turns an
 * absent plan list into an empty one. Lombok's @ToString prints only programId and stripePlanIds.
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
public class RockyProgramIdChangedEvent extends CommandEvent {

    private final String programId;
    private final List<String> stripePlanIds;

    /**
     * traceId and programId must be present in JSON, while stripePlanIds can be omitted.
     */
    @JsonCreator
    public RockyProgramIdChangedEvent(@JsonProperty(required = true, value = "traceId") String traceId,
                                      @JsonProperty(required = true, value = "programId") String programId,
                                      @JsonProperty(required = false, value = "stripePlanIds") List<String> stripePlanIds) {
        super(null, traceId);
        this.programId = programId;
        // A null or absent list becomes Collections.emptyList(), so callers never see null; e.g.
        // builder("p1").build() yields an empty, immutable list. A supplied list is kept by
        // reference.
        this.stripePlanIds = stripePlanIds == null ? Collections.emptyList() : stripePlanIds;
    }

    public static RockyProgramIdChangedEvent.RockyProgramIdChangedEventBuilder builder(String programId) {
        return hiddenBuilder().programId(programId);
    }

    public static RockyProgramIdChangedEvent.RockyProgramIdChangedEventBuilder hiddenBuilder() {
        return new RockyProgramIdChangedEventBuilder();
    }

    public static class RockyProgramIdChangedEventBuilder {

        private String traceId;
        private String programId;
        private List<String> stripePlanIds;

        RockyProgramIdChangedEventBuilder() {}

        public RockyProgramIdChangedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public RockyProgramIdChangedEventBuilder programId(String programId) {
            this.programId = programId;
            return this;
        }

        public RockyProgramIdChangedEventBuilder stripePlanIds(List<String> stripePlanIds) {
            this.stripePlanIds = stripePlanIds;
            return this;
        }

        /**
         * No checks are made: unset traceId or programId become null, and only the list is
         * defaulted by the constructor.
         */
        public RockyProgramIdChangedEvent build() {
            return new RockyProgramIdChangedEvent(traceId, programId, stripePlanIds);
        }

        @Override
        public String toString() {
            return "RockyProgramIdChangedEvent.RockyProgramIdChangedEventBuilder(traceId=" + traceId + ", programId="
                    + programId + ", stripePlanIds=" + stripePlanIds + ")";
        }
    }
}
