/*
 * Event recording that a user left a group, with a RemovalType telling whether the removal was
 * SCHEDULED or REQUESTED. Jackson builds it through the annotated constructor, and the nested
 * builder, seeded by builder(...) with all four keys or empty from hiddenBuilder(), calls the same
 * constructor from build(). The user id is passed to CommandEvent and also kept in this class's
 * own field. getUserId() is overridden to return that field.
 */
package com.fenrolor.cqrs.events.groupie;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class UserRemovedFromGroup extends CommandEvent {

    private final String groupId;

    /**
     * This copy is set from the same constructor argument that goes to CommandEvent, so the two
     * start equal. getUserId() reads this copy.
     */
    private final String userId;

    private final RemovalType removalType;

    /**
     * Under Jackson's default enum handling, removalType text must be SCHEDULED or REQUESTED; any
     * other value fails deserialization.
     */
    public enum RemovalType {
        SCHEDULED, REQUESTED
    }

    /**
     * traceId, groupId, userId and removalType are all required, so JSON lacking any of them is
     * rejected.
     */
    @JsonCreator
    public UserRemovedFromGroup(@JsonProperty(required = true, value = "traceId") String traceId,
                            @JsonProperty(required = true, value = "groupId") String groupId,
                            @JsonProperty(required = true, value = "userId") String userId,
                            @JsonProperty(required = true, value = "removalType") RemovalType removalType,
                            @JsonProperty("id") String id,
                            @JsonProperty("timestamp") Long timestamp) {
        // CommandEvent receives the user id then the trace id, the reverse of this signature's
        // order.
        super(userId, traceId);
        this.groupId = groupId;
        this.userId = userId;
        this.removalType = removalType;
    }

    /**
     * Each argument goes through its named setter, so passing them in this order does not depend
     * on the constructor's parameter order.
     */
    public static UserRemovedFromGroupBuilder builder(
            String traceId, String groupId, String userId, RemovalType removalType
    ) {
        return hiddenBuilder().traceId(traceId).groupId(groupId).userId(userId).removalType(removalType);
    }

    public static UserRemovedFromGroupBuilder hiddenBuilder() {
        return new UserRemovedFromGroupBuilder();
    }

    public String getGroupId() {
        return groupId;
    }

    public RemovalType getRemovalType() {
        return removalType;
    }

    /**
     * Overrides the parent getter to return this class's own userId field rather than
     * CommandEvent's value.
     */
    @Override
    public String getUserId() {
        return userId;
    }

    /**
     * The constructor is package-private, so callers in other packages use builder(...) or
     * hiddenBuilder(). Each setter returns this for chaining.
     */
    public static class UserRemovedFromGroupBuilder {
        private String groupId;
        private String id;
        private RemovalType removalType;
        private Long timestamp;
        private String traceId;
        private String userId;

        UserRemovedFromGroupBuilder() {
        }

        public UserRemovedFromGroup build() {
            // The order traceId, groupId, userId, removalType, id, timestamp must match the
            // constructor. The three leading Strings would swap silently if reordered.
            return new UserRemovedFromGroup(traceId, groupId, userId, removalType, id, timestamp);
        }

        public UserRemovedFromGroupBuilder groupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public UserRemovedFromGroupBuilder id(String id) {
            this.id = id;
            return this;
        }

        public UserRemovedFromGroupBuilder removalType(RemovalType removalType) {
            this.removalType = removalType;
            return this;
        }

        public UserRemovedFromGroupBuilder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public UserRemovedFromGroupBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public UserRemovedFromGroupBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "UserRemovedFromGroup.UserRemovedFromGroupBuilder(traceId=" + traceId + ", groupId=" + groupId
                    + ", userId=" + userId + ", removalType=" + removalType + ", id=" + id + ", timestamp=" + timestamp
                    + ")";
        }
    }
}
