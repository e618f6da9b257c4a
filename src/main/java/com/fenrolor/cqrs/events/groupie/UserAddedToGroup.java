/*
 * Event recording that a user joined a group, keyed by trace id, group id and user id. Jackson
 * builds it through the annotated constructor, and the nested builder's build() calls the same
 * constructor. builder(traceId, groupId, userId) fills all three keys, while hiddenBuilder()
 * starts empty. The user and trace ids are held by CommandEvent and the group id here.
 */
package com.fenrolor.cqrs.events.groupie;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UserAddedToGroup extends CommandEvent {

    private final String groupId;

    /**
     * All three ids are required, unlike GroupCreated where userId may be omitted. JSON missing
     * any of them is rejected by Jackson.
     */
    @JsonCreator
    public UserAddedToGroup(@JsonProperty(required = true, value = "traceId") String traceId,
                        @JsonProperty(required = true, value = "groupId") String groupId,
                        @JsonProperty(required = true, value = "userId") String userId,
                        @JsonProperty("id") String id,
                        @JsonProperty("timestamp") Long timestamp) {
        // CommandEvent takes the user id first, then the trace id, reversing their order in this
        // signature.
        super(userId, traceId);
        this.groupId = groupId;
    }

    /**
     * All three String arguments are routed through named setters, so their order here need not
     * match the constructor's.
     */
    public static UserAddedToGroupBuilder builder(String traceId, String groupId, String userId) {
        return hiddenBuilder().traceId(traceId).groupId(groupId).userId(userId);
    }

    public static UserAddedToGroupBuilder hiddenBuilder() {
        return new UserAddedToGroupBuilder();
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The constructor is package-private; outside this package, builders come only from
     * builder(...) or hiddenBuilder(). Each setter returns this.
     */
    public static class UserAddedToGroupBuilder {
        private String groupId;
        private String id;
        private Long timestamp;
        private String traceId;
        private String userId;

        UserAddedToGroupBuilder() {
        }

        public UserAddedToGroup build() {
            // The positional order traceId, groupId, userId, id, timestamp must match the
            // constructor. The three ids are all Strings and would swap without a compile error.
            return new UserAddedToGroup(traceId, groupId, userId, id, timestamp);
        }

        public UserAddedToGroupBuilder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public UserAddedToGroupBuilder id(String id) {
            this.id = id;
            return this;
        }

        public UserAddedToGroupBuilder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public UserAddedToGroupBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public UserAddedToGroupBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "UserAddedToGroup.UserAddedToGroupBuilder(traceId=" + traceId + ", groupId=" + groupId + ", userId="
                    + userId + ", id=" + id + ", timestamp=" + timestamp + ")";
        }
    }
}
