/*
 * Records, as a command event, that a user opened a resource in an Application, with an optional
 * url. Jackson requires userId and app. builder(userId, application) presets both, leaving traceId
 * and url for Lombok's fluent setters. build() forwards the four values in the constructor's
 * order, and userId and traceId go on to CommandEvent.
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
 * Signals that the user has opened a resource in the given app.
 */
public class UserOpenedResourceEvent extends CommandEvent {

    private final Application app;
    /**
     * Optional on both paths; a missing JSON value or an unset builder field leaves it null.
     */
    private final String url;

    @JsonCreator
    public UserOpenedResourceEvent(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty(value = "app", required = true) Application app,
            @JsonProperty("traceId") String traceId,
            @JsonProperty("url") String url
    ) {
        super(userId, traceId);
        this.app = app;
        this.url = url;
    }

    public static UserOpenedResourceEventBuilder builder(String userId, Application application) {
        return hiddenBuilder().userId(userId).app(application);
    }

    public static UserOpenedResourceEventBuilder hiddenBuilder() {
        return new UserOpenedResourceEventBuilder();
    }

    public Application getApp() {
        return app;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Lombok generates the chainable setters here from private, mutable fields.
     */
    @Setter
    @Accessors(fluent = true)
    @ToString
    @FieldDefaults(makeFinal = false, level = PRIVATE)
    public static class UserOpenedResourceEventBuilder {

        String userId;
        Application app;
        String traceId;
        String url;

        UserOpenedResourceEventBuilder() {}

        /**
         * traceId and url are both Strings, so swapping them here would still compile but would
         * mix up the stored values.
         */
        public UserOpenedResourceEvent build() {
            return new UserOpenedResourceEvent(userId, app, traceId, url);
        }
    }
}
