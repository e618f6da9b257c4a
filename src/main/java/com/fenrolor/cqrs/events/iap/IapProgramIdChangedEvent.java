/*
 * Announces that the item named by iapName now maps to a list of programIds. The event belongs to
 * no user, so CommandEvent receives a null userId. Jackson and the nested builder both build
 * through the same annotated constructor, and builder(iapName) presets the name so callers add the
 * program ids and traceId. Getters come from Lombok and both own fields are final.
 */
package com.fenrolor.cqrs.events.iap;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Getter;

import java.util.List;

@Getter
public class IapProgramIdChangedEvent extends CommandEvent {

    private final String iapName;
    private final List<String> programIds;

    /**
     * traceId, iapName and programIds are required in JSON, so Jackson fails on input lacking any
     * of them; id and timestamp are optional.
     */
    @JsonCreator
    public IapProgramIdChangedEvent(@JsonProperty(required = true, value = "traceId") String traceId,
                                    @JsonProperty(required = true, value = "iapName") String iapName,
                                    @JsonProperty(required = true, value = "programIds") List<String> programIds,
                                    @JsonProperty("id") String id,
                                    @JsonProperty("timestamp") Long timestamp) {
        // No user applies to this event, so null is passed as the superclass userId.
        super(null, traceId);
        this.iapName = iapName;
        // The list is stored by reference, not copied, so later changes by the caller show through
        // the getter; a null list stays null here.
        this.programIds = programIds;
    }
    
    public static IapProgramIdChangedEvent.IapProgramIdChangedEventBuilder builder(String iapName) {
        return hiddenBuilder().iapName(iapName);
    }
    
    public static IapProgramIdChangedEvent.IapProgramIdChangedEventBuilder hiddenBuilder() {
        return new IapProgramIdChangedEventBuilder();
    }

    public static class IapProgramIdChangedEventBuilder {

        private String traceId;
        private String iapName;
        private List<String> programIds;
        private String id;
        private Long timestamp;

        IapProgramIdChangedEventBuilder() {}

        public IapProgramIdChangedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public IapProgramIdChangedEventBuilder iapName(String iapName) {
            this.iapName = iapName;
            return this;
        }

        public IapProgramIdChangedEventBuilder programIds(List<String> programIds) {
            this.programIds = programIds;
            return this;
        }

        public IapProgramIdChangedEventBuilder id(String id) {
            this.id = id;
            return this;
        }

        public IapProgramIdChangedEventBuilder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * No validation happens: fields never set arrive at the constructor as null.
         */
        public IapProgramIdChangedEvent build() {
            return new IapProgramIdChangedEvent(traceId, iapName, programIds, id, timestamp);
        }

        @Override
        public String toString() {
            return "IapProgramIdChangedEvent.IapProgramIdChangedEventBuilder(traceId=" + traceId + ", iapName="
                    + iapName + ", programIds=" + programIds + ", id=" + id + ", timestamp=" + timestamp + ")";
        }
    }
}
