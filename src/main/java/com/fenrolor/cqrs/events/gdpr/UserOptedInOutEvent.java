/*
 * Records that a user opted in to or out of a named item of a given type, as a command event with
 * final fields. It is created by the Lombok builder or by Jackson through the annotated
 * constructor, which forwards userId and traceId to the parent.
 */
package com.fenrolor.cqrs.events.gdpr;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class UserOptedInOutEvent extends CommandEvent {

    /**
     * Takes every required value up front, so traceId is the only value left to set on the
     * returned builder.
     */
    public static UserOptedInOutEvent.UserOptedInOutEventBuilder builder(String userId, String optInType, String optInName, boolean optedIn) {
        return UserOptedInOutEvent.hiddenBuilder().userId(userId).optInType(optInType).optInName(optInName).optedIn(optedIn);
    }

    public static UserOptedInOutEvent.UserOptedInOutEventBuilder hiddenBuilder() { return new UserOptedInOutEvent.UserOptedInOutEventBuilder(); }

    private final String optInType;
    private final String optInName;
    private final boolean optedIn;

    @JsonCreator
    @Builder
    public UserOptedInOutEvent(
            @JsonProperty(value= "traceId") String traceId,
            @JsonProperty(required= true, value= "userId") String userId,
            @JsonProperty(required= true, value= "optInType") String optInType,
            @JsonProperty(required= true, value= "optInName") String optInName,
            @JsonProperty(required= true, value= "optedIn") boolean optedIn
    ) {
        super(userId, traceId);
        this.optInType = optInType;
        this.optInName = optInName;
        this.optedIn = optedIn;
    }

}
