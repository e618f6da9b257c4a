/*
 * Event carrying a user's timezone offset string together with a Realm. Jackson builds it from
 * JSON through the annotated constructor, or code builds it through the nested builder, whose
 * build() calls that same constructor. The static builder(...) fills trace, user, realm and offset
 * on a fresh builder from hiddenBuilder(), and hiddenBuilder() alone starts empty. User and trace
 * ids are handed to CommandEvent, while offset and realm are kept here in final fields.
 */
package com.fenrolor.cqrs.events.geoloc;

import com.fenrolor.cqrs.commands.hermes.realm.Realm;
import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

public class LocationTaggedEvent extends CommandEvent {

    private final String offset;
    private final Realm realm;

    /**
     * Because traceId, offset, userId and realm are marked required, Jackson rejects JSON that
     * lacks any of them. The builder path has no such check and passes nulls straight through to
     * this constructor.
     */
    @JsonCreator
    public LocationTaggedEvent(@JsonProperty(required = true, value = "traceId") String traceId,
                               @JsonProperty(required = true, value = "offset") String offset,
                               @JsonProperty(required = true, value = "userId") String userId,
                               @JsonProperty(required = true, value = "realm") Realm realm,
                               @JsonProperty("id") String id,
                               @JsonProperty("timestamp") Long timestamp) {
        // CommandEvent takes the user id first and the trace id second, the reverse of their order
        // in this constructor's parameter list.
        super(userId, traceId);
        this.offset = offset;
        this.realm = realm;
    }

    public static LocationTaggedEventBuilder builder(String traceId, String userId, Realm realm, String offset) {
        return hiddenBuilder().traceId(traceId).userId(userId).realm(realm).offset(offset);
    }

    public static LocationTaggedEventBuilder hiddenBuilder() {
        return new LocationTaggedEventBuilder();
    }

    public String getOffset() {
        return offset;
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * Its constructor is package-private, so code outside this package gets a builder only through
     * builder(...) or hiddenBuilder(). Each setter returns this so calls can be chained.
     */
    public static class LocationTaggedEventBuilder {
        private String id;
        private String offset;
        private Realm realm;
        private Long timestamp;
        private String traceId;
        private String userId;

        LocationTaggedEventBuilder() {
        }

        public LocationTaggedEvent build() {
            // Arguments are positional and mostly Strings, so this order must match the
            // constructor's (traceId, offset, userId, realm, ...). Swapped values would compile
            // without error.
            return new LocationTaggedEvent(traceId, offset, userId, realm, id, timestamp);
        }

        public LocationTaggedEventBuilder id(String id) {
            this.id = id;
            return this;
        }

        public LocationTaggedEventBuilder offset(String offset) {
            this.offset = offset;
            return this;
        }

        public LocationTaggedEventBuilder realm(Realm realm) {
            this.realm = realm;
            return this;
        }

        public LocationTaggedEventBuilder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public LocationTaggedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public LocationTaggedEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        @Override
        public String toString() {
            return "LocationTaggedEvent.LocationTaggedEventBuilder(traceId=" + traceId + ", offset=" + offset
                    + ", userId=" + userId + ", realm=" + realm + ", id=" + id + ", timestamp=" + timestamp + ")";
        }
    }
}
