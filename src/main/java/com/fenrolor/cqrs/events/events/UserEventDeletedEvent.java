/*
 * Signals that a user's entry for one date was deleted, as a command event created by the Lombok
 * builder or by Jackson through the annotated constructor.
 */
package com.fenrolor.cqrs.events.events;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

@ToString
@Getter
public class UserEventDeletedEvent extends CommandEvent {

    /**
     * Presets userId and date, so traceId must still be set on the returned builder.
     */
    public static UserEventDeletedEvent.UserEventDeletedEventBuilder builder(String userId, String date) {
        return UserEventDeletedEvent.hiddenBuilder().userId(userId).date(date);
    }

    public static UserEventDeletedEvent.UserEventDeletedEventBuilder hiddenBuilder() {
        return new UserEventDeletedEvent.UserEventDeletedEventBuilder();
    }

    private String date;

    @JsonCreator
    @Builder
    public UserEventDeletedEvent(
            @JsonProperty(required = true, value = "userId") String userId,
            @JsonProperty(required = true, value = "traceId") String traceId,
            @JsonProperty(value = "date") String date) {
        super(userId, traceId);
        this.date = date;
    }

}
