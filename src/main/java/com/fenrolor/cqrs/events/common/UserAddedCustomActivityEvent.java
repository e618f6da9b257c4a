/*
 * Records, as a command event, that a user added a custom activity of a named type. It is built by
 * Jackson from JSON or through the nested builder. builder(userId, activityType) presets both
 * required values, leaving only the optional traceId to set, and build() calls the JSON
 * constructor in its userId, traceId, type order.
 */
package com.fenrolor.cqrs.events.common;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

public class UserAddedCustomActivityEvent extends CommandEvent {

    private final String customActivityType;

    @JsonCreator
    public UserAddedCustomActivityEvent(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty("traceId") String traceId,
            @JsonProperty(value = "customActivityType", required = true) String customActivityType) {
        super(userId, traceId);
        this.customActivityType = customActivityType;
    }

    /**
     * The activityType argument is stored as the builder's customActivityType, which is the name
     * that Jackson reads and writes.
     */
    public static UserAddedCustomActivityEventBuilder builder(String userId, String activityType) {
        return hiddenBuilder().userId(userId).customActivityType(activityType);
    }

    public static UserAddedCustomActivityEventBuilder hiddenBuilder() {
        return new UserAddedCustomActivityEventBuilder();
    }

    public String getCustomActivityType() {
        return this.customActivityType;
    }

    /**
     * Lombok makes each field's setter fluent and chainable. The required checks exist only on the
     * Jackson path, so build() accepts nulls.
     */
    @Setter
    @Accessors(fluent = true)
    @ToString
    public static class UserAddedCustomActivityEventBuilder {

        private String userId;
        private String traceId;
        private String customActivityType;

        UserAddedCustomActivityEventBuilder() {}

        public UserAddedCustomActivityEvent build() {
            return new UserAddedCustomActivityEvent(userId, traceId, customActivityType);
        }
    }
}
