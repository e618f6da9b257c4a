/*
 * Records, as a command event, that a user logged into an Application. Jackson requires userId and
 * app, and traceId may be missing. builder(userId, application) presets the required pair on a
 * fresh builder, and build() then calls the JSON constructor with userId, app and traceId in that
 * order, passing the first and last to CommandEvent.
 */
package com.fenrolor.cqrs.events.common;

import static lombok.AccessLevel.PRIVATE;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

/**
 * Signals that the user has logged into the given app.
 */
public class UserLoggedInEvent extends CommandEvent {

    private final Application app;

    @JsonCreator
    public UserLoggedInEvent(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty(value = "app", required = true) Application app,
            @JsonProperty("traceId") String traceId
    ) {
        super(userId, traceId);
        this.app = app;
    }

    public static UserLoggedInEventBuilder builder(String userId, Application application) {
        return hiddenBuilder().userId(userId).app(application);
    }

    public static UserLoggedInEventBuilder hiddenBuilder() {
        return new UserLoggedInEventBuilder();
    }

    public Application getApp() {
        return app;
    }

    /**
     * FieldDefaults makes the fields private and non-final, and Lombok then generates a fluent,
     * chainable setter for each of them. No check in build() ensures that app was set.
     */
    @Setter
    @Accessors(fluent = true)
    @ToString
    @FieldDefaults(makeFinal = false, level = PRIVATE)
    public static class UserLoggedInEventBuilder {

        String userId;
        Application app;
        String traceId;

        UserLoggedInEventBuilder() {}

        public UserLoggedInEvent build() {
            return new UserLoggedInEvent(userId, app, traceId);
        }
    }
}
