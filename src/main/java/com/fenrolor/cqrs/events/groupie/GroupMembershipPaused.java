/*
 * Event recording that a user's membership in a group was paused, keyed by group id and user id
 * with an optional trace id. Jackson creates it through the annotated constructor, and the nested
 * builder's build() calls that same constructor. builder(groupId, userId) seeds both keys;
 * hiddenBuilder() starts empty. User and trace ids are stored by CommandEvent, and the group id is
 * kept here.
 */
package com.fenrolor.cqrs.events.groupie;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GroupMembershipPaused extends CommandEvent {

    private final String groupId;

    /**
     * Here groupId and userId are required while traceId is optional. JSON lacking a trace id
     * still binds and gives a null trace id; a missing group or user id is rejected.
     */
    @JsonCreator
    public GroupMembershipPaused(@JsonProperty(required = true, value = "groupId") String groupId,
                                 @JsonProperty(required = true, value = "userId") String userId,
                                 @JsonProperty("traceId") String traceId,
                                 @JsonProperty("id") String id,
                                 @JsonProperty("timestamp") Long timestamp) {
        // super still takes the user id then the trace id, so the parameter order above does not
        // carry over.
        super(userId, traceId);
        this.groupId = groupId;
    }

    /**
     * No trace id is set; chain traceId(...) if the event should carry one.
     */
    public static GroupMembershipPausedBuilder builder(String groupId, String userId) {
        return hiddenBuilder().groupId(groupId).userId(userId);
    }

    public static GroupMembershipPausedBuilder hiddenBuilder() {
        return new GroupMembershipPausedBuilder();
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The constructor is package-private, so callers in other packages go through the static
     * factories. Each setter returns this.
     */
    public static class GroupMembershipPausedBuilder {
        private String groupId;
        private String id;
        private Long timestamp;
        private String traceId;
        private String userId;

        GroupMembershipPausedBuilder() {
        }

        public GroupMembershipPaused build() {
            // This constructor starts with groupId, userId, traceId, unlike GroupCreated's
            // traceId-first order. Copying a build() line between these classes would swap String
            // values without a compile error.
            return new GroupMembershipPaused(groupId, userId, traceId, id, timestamp);
        }

        public GroupMembershipPausedBuilder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public GroupMembershipPausedBuilder id(String id) {
            this.id = id;
            return this;
        }

        public GroupMembershipPausedBuilder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public GroupMembershipPausedBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public GroupMembershipPausedBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "GroupMembershipPaused.GroupMembershipPausedBuilder(groupId=" + groupId + ", userId=" + userId
                    + ", traceId=" + traceId + ", id=" + id + ", timestamp=" + timestamp + ")";
        }
    }

}
