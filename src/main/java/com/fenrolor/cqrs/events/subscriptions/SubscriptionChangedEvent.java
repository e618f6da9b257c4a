/*
 * Defines an event recording whether a user's subscription is active for a named application,
 * together with a signature string. Jackson fills it through the annotated constructor, and the
 * nested builder collects the same five values and calls that constructor in build().
 * forSignature() renders a text made of the class name, user, active flag, trace id and timestamp.
 * The signature field is the only one this class lets change after construction, through
 * setSignature.
 */
package com.fenrolor.cqrs.events.subscriptions;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@SuppressWarnings({"unused", "WeakerAccess"})
@ToString
public class SubscriptionChangedEvent extends CommandEvent {

    // Starts a builder with userId set. subscriptionActive defaults to false because the builder
    // field is a primitive boolean.
    public static SubscriptionChangedEventBuilder builder(final String userId) {
        return hiddenBuilder().userId(userId);
    }

    public static SubscriptionChangedEventBuilder hiddenBuilder() {
        return new SubscriptionChangedEventBuilder();
    }

    @Getter
    private final boolean subscriptionActive;
    @Getter
    private final String applicationName;
    @Getter
    private String signature;

    // Takes the class name from getClass(), so a subclass would yield its own name, and leaves out
    // signature and applicationName. Example: userId u1, active true, traceId t1 and timestamp 5
    // give "com.fenrolor.cqrs.events.subscriptions.SubscriptionChangedEvent(userId: u1,
    // subscriptionActive: true, traceId: t1, timestamp: 5)".
    public String forSignature() {
        return getClass().getName() + "(userId: " + getUserId() + ", subscriptionActive: " + subscriptionActive + ", traceId: " + getTraceId() + ", timestamp: " + getTimestamp() + ")";
    }

    // userId, subscriptionActive, applicationName and signature are declared required, and traceId
    // is not.
    @JsonCreator
    public SubscriptionChangedEvent(
            @JsonProperty(value = "traceId", required = false) String traceId,
            @JsonProperty(value = "userId" , required = true)  String userId,
            @JsonProperty(value = "subscriptionActive", required = true)     boolean subscriptionActive,
            @JsonProperty(value = "applicationName", required = true) String applicationName,
            @JsonProperty(value = "signature", required = true) String signature
    ) {
        super(userId, traceId);
        this.subscriptionActive = subscriptionActive;
        this.signature = signature;
        this.applicationName = applicationName;
    }

    // Replaces the signature after construction. The other fields this class declares are final.
    public void setSignature(final String signature) {
        this.signature = signature;
    }

    @NoArgsConstructor(access = AccessLevel.PACKAGE)
    public static class SubscriptionChangedEventBuilder {
        private String traceId;
        private String userId;
        /**
         * Because this is a primitive, a builder that never calls subscriptionActive(...) builds
         * an event with the flag set to false.
         */
        private boolean subscriptionActive;
        private String applicationName;
        private String signature;

        public SubscriptionChangedEventBuilder applicationName(final String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public SubscriptionChangedEvent build() {
            return new SubscriptionChangedEvent(this.traceId, this.userId, this.subscriptionActive, this.applicationName, this.signature);
        }

        public SubscriptionChangedEventBuilder signature(final String sig) {
            this.signature = sig;
            return this;
        }

        public SubscriptionChangedEventBuilder subscriptionActive(final boolean subscriptionActive) {
            this.subscriptionActive = subscriptionActive;
            return this;
        }

        public String toString() {
            return "SubscriptionChangedEvent.SubscriptionChangedEventBuilder(traceId=" + this.traceId + ", userId=" + this.userId + ", subscriptionActive=" + this.subscriptionActive + ", applicationName=" + this.applicationName + ", signature=" + this.signature + ")";
        }

        public SubscriptionChangedEventBuilder traceId(final String traceId) {
            this.traceId = traceId;
            return this;
        }

        public SubscriptionChangedEventBuilder userId(final String userId) {
            this.userId = userId;
            return this;
        }
    }
}
