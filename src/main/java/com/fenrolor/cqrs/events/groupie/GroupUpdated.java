/*
 * Event marking that a group was updated, identified by trace id and group id, with an optional
 * user. Jackson uses the annotated constructor, and the nested builder, seeded by builder(traceId,
 * groupId) or empty from hiddenBuilder(), reaches the same constructor through build(). User and
 * trace ids go to CommandEvent; the group id stays in a final field here.
 */
package com.fenrolor.cqrs.events.groupie;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GroupUpdated extends CommandEvent {

    private final String groupId;

    /**
     * Only traceId and groupId are required. A payload without userId deserializes with a null
     * user id.
     */
    @JsonCreator
    public GroupUpdated(@JsonProperty(required = true, value = "traceId") String traceId,
            @JsonProperty(required = true, value = "groupId") String groupId,
            @JsonProperty("userId") String userId,
            @JsonProperty("id") String id,
            @JsonProperty("timestamp") Long timestamp) {
        // Order passed up is user id then trace id, reversed from this signature.
        super(userId, traceId);
        this.groupId = groupId;
    }

    /**
     * Does not set a user id; add one with userId(...) when needed.
     */
    public static GroupUpdatedBuilder builder(String traceId, String groupId) {
        return hiddenBuilder().traceId(traceId).groupId(groupId);
    }

    public static GroupUpdatedBuilder hiddenBuilder() {
        return new GroupUpdatedBuilder();
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The constructor is package-private, so other packages start from the static factories. Each
     * setter returns this.
     */
    public static class GroupUpdatedBuilder {
        private String groupId;
        private String id;
        private Long timestamp;
        private String traceId;
        private String userId;

        GroupUpdatedBuilder() {
        }

        public GroupUpdated build() {
            // This call follows the constructor order traceId, groupId, userId, id, timestamp.
            // Reordering the Strings would compile and misassign them.
            return new GroupUpdated(traceId, groupId, userId, id, timestamp);
        }

        public GroupUpdatedBuilder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public GroupUpdatedBuilder id(String id) {
            this.id = id;
            return this;
        }

        public GroupUpdatedBuilder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public GroupUpdatedBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public GroupUpdatedBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "GroupUpdated.GroupUpdatedBuilder(traceId=" + traceId + ", groupId=" + groupId + ", userId=" + userId
                    + ", id=" + id + ", timestamp=" + timestamp + ")";
        }
    }
}
