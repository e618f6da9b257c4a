/*
 * Records the end of onboarding for a user in one Application as a command event. JSON input must
 * contain userId and app, while traceId may be absent. The static builder(userId, application)
 * seeds the two required values, traceId(...) adds the optional one, and build() forwards all
 * three in the constructor's order: userId, app, traceId.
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
 * Signals that the user has finished onboarding in the given app.
 */
public class OnboardingFinishedEvent extends CommandEvent {

    private final Application app;

    @JsonCreator
    public OnboardingFinishedEvent(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty(value = "app", required = true) Application app,
            @JsonProperty("traceId") String traceId
    ) {
        // CommandEvent receives only userId and traceId; the app stays in this subclass and is
        // read back through getApp().
        super(userId, traceId);
        this.app = app;
    }

    public static OnboardingFinishedEventBuilder builder(String userId, Application application) {
        return hiddenBuilder().userId(userId).app(application);
    }

    public static OnboardingFinishedEventBuilder hiddenBuilder() {
        return new OnboardingFinishedEventBuilder();
    }

    public Application getApp() {
        return app;
    }

    /**
     * These setters are written by hand rather than generated. Each one stores its value and
     * returns this so that calls chain. FieldDefaults keeps the fields private and non-final, so
     * they can be reassigned any number of times before build().
     */
    @Accessors(fluent = true)
    @ToString
    @FieldDefaults(makeFinal = false, level = PRIVATE)
    public static class OnboardingFinishedEventBuilder {

        String userId;
        Application app;
        String traceId;

        OnboardingFinishedEventBuilder() {}

        public OnboardingFinishedEvent build() {
            return new OnboardingFinishedEvent(userId, app, traceId);
        }

        public OnboardingFinishedEventBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public OnboardingFinishedEventBuilder app(Application app) {
            this.app = app;
            return this;
        }

        public OnboardingFinishedEventBuilder traceId(String traceId) {
            this.traceId = traceId;
            return this;
        }
    }
}
