/*
 * Event marking the deletion of a group, keyed by group id and trace id, with an optional user.
 * Jackson builds it through the annotated constructor. The nested builder, seeded by
 * builder(traceId, groupId) or empty from hiddenBuilder(), ends in that same constructor when
 * build() runs. The user and trace ids are passed up to CommandEvent, and the group id is kept in
 * a final field here.
 */
package com.fenrolor.cqrs.events.groupie;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GroupDeleted extends CommandEvent {

    private final String groupId;

    /**
     * traceId and groupId must be present in the JSON or Jackson rejects it. userId may be absent
     * and then stays null.
     */
    @JsonCreator
    public GroupDeleted(@JsonProperty(required = true, value = "traceId") String traceId,
                        @JsonProperty(required = true, value = "groupId") String groupId,
                        @JsonProperty("userId") String userId,
                        @JsonProperty("id") String id,
                        @JsonProperty("timestamp") Long timestamp) {
        // CommandEvent receives the user id before the trace id, so the argument order flips
        // relative to this signature.
        super(userId, traceId);
        this.groupId = groupId;
    }

    /**
     * Leaves the user id unset; call userId(...) on the returned builder to attach one.
     */
    public static GroupDeletedBuilder builder(String traceId, String groupId) {
        return hiddenBuilder().traceId(traceId).groupId(groupId);
    }

    public static GroupDeletedBuilder hiddenBuilder() {
        return new GroupDeletedBuilder();
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Reachable from other packages only via builder(...) or hiddenBuilder(), since its
     * constructor is package-private. Each setter returns this.
     */
    public static class GroupDeletedBuilder {
        private String groupId;
        private String id;
        private Long timestamp;
        private String traceId;
        private String userId;

        GroupDeletedBuilder() {
        }

        public GroupDeleted build() {
            // Must follow the constructor's order traceId, groupId, userId, id, timestamp. The
            // Strings are interchangeable to the compiler, so a slip here swaps values silently.
            return new GroupDeleted(traceId, groupId, userId, id, timestamp);
        }

        public GroupDeletedBuilder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public GroupDeletedBuilder id(String id) {
            this.id = id;
            return this;
        }

        public GroupDeletedBuilder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public GroupDeletedBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public GroupDeletedBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "GroupDeleted.GroupDeletedBuilder(traceId=" + traceId + ", groupId=" + groupId + ", userId=" + userId
                    + ", id=" + id + ", timestamp=" + timestamp + ")";
        }
    }
}
