/*
 * Records, as a command event, how much of one piece of content a user consumed. The record can
 * carry a sync flag, absolute and total amounts, and the Application. Jackson requires userId,
 * contentId and amountConsumed and leaves the other values null when they are absent. The static
 * builder takes every field but traceId as arguments and chains them onto a fresh builder, and
 * build() feeds them all to the JSON constructor in its declared order.
 */
package com.fenrolor.cqrs.events.common;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Accessors;

public class UserConsumedContentEvent extends CommandEvent {

    private final String contentId;
    /**
     * A Boolean wrapper rather than a primitive, so an absent JSON value stays null; no default is
     * applied here.
     */
    private final Boolean shouldSync;
    private final Double amountConsumed;
    /**
     * Optional like amountTotal below. No code here relates either of them to amountConsumed, so
     * they are kept exactly as received.
     */
    private final Integer amountConsumedApsolute;
    private final Integer amountTotal;
    /**
     * Unlike the login, onboarding and resource events in this package, app is optional here and
     * may be null.
     */
    private final Application app;

    @JsonCreator
    public UserConsumedContentEvent(
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty(value = "traceId", required = false) String traceId,
            @JsonProperty(value = "contentId", required = true) String contentId,
            @JsonProperty(value = "shouldSync", required = false) Boolean shouldSync,
            @JsonProperty(value = "amountConsumed", required = true) Double amountConsumed,
            @JsonProperty(value = "amountConsumedApsolute", required = false) Integer amountConsumedApsolute,
            @JsonProperty(value = "amountTotal", required = false) Integer amountTotal,
            @JsonProperty(value = "app", required = false) Application app
    ) {
        super(userId, traceId);
        this.contentId = contentId;
        this.shouldSync = shouldSync;
        this.amountConsumed = amountConsumed;
        this.amountConsumedApsolute = amountConsumedApsolute;
        this.amountTotal = amountTotal;
        this.app = app;
    }

    /**
     * Nulls passed as arguments are kept as they are; only traceId is left for its own setter.
     */
    public static UserConsumedContentEventBuilder builder(String userId, String contentId, Boolean shouldSync, Double amountConsumed, Integer amountConsumedApsolute, Integer amountTotal, Application app) {
        return hiddenBuilder().userId(userId).contentId(contentId).shouldSync(shouldSync).amountConsumed(amountConsumed).amountConsumedApsolute(amountConsumedApsolute).amountTotal(amountTotal).app(app);
    }

    public static UserConsumedContentEventBuilder hiddenBuilder() {
        return new UserConsumedContentEventBuilder();
    }

    public Double getAmountConsumed() {
        return this.amountConsumed;
    }

    public Integer getAmountConsumedApsolute() {
        return this.amountConsumedApsolute;
    }

    public Integer getAmountTotal() {
        return this.amountTotal;
    }

    public Application getApp() {
        return this.app;
    }

    public String getContentId() {
        return this.contentId;
    }

    public Boolean getShouldSync() {
        return this.shouldSync;
    }

    @Setter
    @Accessors(fluent = true)
    @ToString
    public static class UserConsumedContentEventBuilder {

        private String userId;
        private String traceId;
        private String contentId;
        private Boolean shouldSync;
        private Double amountConsumed;
        private Integer amountConsumedApsolute;
        private Integer amountTotal;
        private Application app;

        UserConsumedContentEventBuilder() {}

        /**
         * The eight arguments follow the constructor's order. amountConsumedApsolute and
         * amountTotal are both Integers and could be swapped without a compile error.
         */
        public UserConsumedContentEvent build() {
            return new UserConsumedContentEvent(this.userId, this.traceId, this.contentId, this.shouldSync, this.amountConsumed, this.amountConsumedApsolute, this.amountTotal, this.app);
        }

    }
}
