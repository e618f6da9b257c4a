/*
 * Records, as a command event, that a user closed a resource in an Application, with an optional
 * url. Jackson requires userId and app but accepts JSON without traceId or url. builder(userId,
 * application) presets the required pair, and the optional values come from their setters. build()
 * passes everything in the constructor's order: userId, app, traceId, url.
 */
package com.fenrolor.cqrs.events.common;

import static lombok.AccessLevel.PRIVATE;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.ToString;
import lombok.experimental.Accessors;
import lombok.experimental.FieldDefaults;

/**
 * Signals that the user has closed a resource in the given app.
 */
public class UserClosedResourceEvent extends CommandEvent {

    private final Application app;
    /**
     * Optional in both paths: missing from JSON or never set on the builder, it stays null.
     */
    private final String url;

    @JsonCreator
    public UserClosedResourceEvent(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty(value = "app", required = true) Application app,
            @JsonProperty("traceId") String traceId,
            @JsonProperty("url") String url
    ) {
        super(userId, traceId);
        this.app = app;
        this.url = url;
    }

    public static UserClosedResourceEventBuilder builder(String userId, Application application) {
        return hiddenBuilder().userId(userId).app(application);
    }

    public static UserClosedResourceEventBuilder hiddenBuilder() {
        return new UserClosedResourceEventBuilder();
    }

    public Application getApp() {
        return app;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The setters here are written by hand; each one assigns its value and returns this for
     * chaining. FieldDefaults keeps the fields private and mutable until build() copies them into
     * the event.
     */
    @Accessors(fluent = true)
    @ToString
    @FieldDefaults(makeFinal = false, level = PRIVATE)
    public static class UserClosedResourceEventBuilder {

        String userId;
        Application app;
        String traceId;
        String url;

        UserClosedResourceEventBuilder() {}

        /**
         * The argument order must match the constructor; swapping traceId and url would compile,
         * since both are Strings, yet store each value in the other's field.
         */
        public UserClosedResourceEvent build() {
            return new UserClosedResourceEvent(userId, app, traceId, url);
        }

        public UserClosedResourceEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public UserClosedResourceEventBuilder app(Application app) {
            this.app = app;
            return this;
        }

        public UserClosedResourceEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public UserClosedResourceEventBuilder url(String url) {
            this.url = url;
            return this;
        }
    }
}
