/*
 * Event marking the creation of a group, identified by a group id and a trace id and optionally
 * tied to a user. Jackson deserializes it through the annotated constructor. The nested builder,
 * started by builder(traceId, groupId) or an empty hiddenBuilder(), reaches that same constructor
 * from build(). The user and trace ids are stored by CommandEvent; only the group id is held here.
 */
package com.fenrolor.cqrs.events.groupie;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class GroupCreated extends CommandEvent {

    private final String groupId;

    /**
     * Only traceId and groupId are required. JSON without a userId still deserializes, leaving the
     * user id null.
     */
    @JsonCreator
    public GroupCreated(@JsonProperty(required = true, value = "traceId") String traceId,
                        @JsonProperty(required = true, value = "groupId") String groupId,
                        @JsonProperty("userId") String userId,
                        @JsonProperty("id") String id,
                        @JsonProperty("timestamp") Long timestamp) {
        // The ids go up as user id then trace id, the reverse of their order in this constructor's
        // list.
        super(userId, traceId);
        this.groupId = groupId;
    }

    /**
     * No user id is set here; chain userId(...) before build() if the event should name one.
     */
    public static GroupCreatedBuilder builder(String traceId, String groupId) {
        return hiddenBuilder().traceId(traceId).groupId(groupId);
    }

    public static GroupCreatedBuilder hiddenBuilder() {
        return new GroupCreatedBuilder();
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The constructor is package-private, so callers outside this package start from the static
     * factories. Each setter returns this for chaining.
     */
    public static class GroupCreatedBuilder {
        private String groupId;
        private String id;
        private Long timestamp;
        private String traceId;
        private String userId;

        GroupCreatedBuilder() {
        }

        public GroupCreated build() {
            // The order traceId, groupId, userId, id, timestamp mirrors the constructor. Swapped
            // Strings would compile and mislabel the values.
            return new GroupCreated(traceId, groupId, userId, id, timestamp);
        }

        public GroupCreatedBuilder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public GroupCreatedBuilder id(String id) {
            this.id = id;
            return this;
        }

        public GroupCreatedBuilder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public GroupCreatedBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public GroupCreatedBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "GroupCreated.GroupCreatedBuilder(traceId=" + traceId + ", groupId=" + groupId + ", userId=" + userId
                    + ", id=" + id + ", timestamp=" + timestamp + ")";
        }
    }
}
