/*
 * Event recording that a user's paused membership in a group was resumed, keyed by group id and
 * user id with an optional trace id. It has the same shape as GroupMembershipPaused. Jackson
 * deserializes through the annotated constructor, and the builder's build() calls that same
 * constructor. builder(groupId, userId) seeds both keys, and hiddenBuilder() gives an empty
 * builder. CommandEvent keeps the user and trace ids; the group id is stored here.
 */
package com.fenrolor.cqrs.events.groupie;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GroupMembershipUnpaused extends CommandEvent {

    private final String groupId;

    /**
     * groupId and userId are required, so JSON missing either is rejected. traceId is optional and
     * stays null when absent.
     */
    @JsonCreator
    public GroupMembershipUnpaused(@JsonProperty(required = true, value = "groupId") String groupId,
                                 @JsonProperty(required = true, value = "userId") String userId,
                                 @JsonProperty("traceId") String traceId,
                                 @JsonProperty("id") String id,
                                 @JsonProperty("timestamp") Long timestamp) {
        // The user id goes to CommandEvent first and the trace id second, regardless of the order
        // of the parameters above.
        super(userId, traceId);
        this.groupId = groupId;
    }

    /**
     * The trace id is left null unless traceId(...) is chained before build().
     */
    public static GroupMembershipUnpausedBuilder builder(String groupId, String userId) {
        return hiddenBuilder().groupId(groupId).userId(userId);
    }

    public static GroupMembershipUnpausedBuilder hiddenBuilder() {
        return new GroupMembershipUnpausedBuilder();
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * It is obtainable outside this package only through builder(...) or hiddenBuilder(), since
     * its constructor is package-private. Each setter returns this.
     */
    public static class GroupMembershipUnpausedBuilder {
        private String groupId;
        private String id;
        private Long timestamp;
        private String traceId;
        private String userId;

        GroupMembershipUnpausedBuilder() {
        }

        public GroupMembershipUnpaused build() {
            // The argument order groupId, userId, traceId, id, timestamp must match the
            // constructor. Group and user ids are both Strings, so swapping them would go
            // unnoticed by the compiler.
            return new GroupMembershipUnpaused(groupId, userId, traceId, id, timestamp);
        }

        public GroupMembershipUnpausedBuilder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public GroupMembershipUnpausedBuilder id(String id) {
            this.id = id;
            return this;
        }

        public GroupMembershipUnpausedBuilder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public GroupMembershipUnpausedBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public GroupMembershipUnpausedBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "GroupMembershipUnpaused.GroupMembershipUnpausedBuilder(groupId=" + groupId + ", userId=" + userId
                    + ", traceId=" + traceId + ", id=" + id + ", timestamp=" + timestamp + ")";
        }
    }
}
