/*
 * Event carrying the list of personalized-content entries a user has selected. Jackson requires
 * userId and traceId and treats the selection as optional.
 */
package com.fenrolor.cqrs.events.pc;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@ToString
@Getter
public class PersonalizedContentSelectionChangedEvent extends CommandEvent {

    private List<String> personalizedContentSelection;

    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public PersonalizedContentSelectionChangedEvent(@JsonProperty(required = true, value = "userId") final String userId, @JsonProperty(required = true, value = "traceId") final String traceId,
                                                    @JsonProperty("height") String height, @JsonProperty(required = false, value = "personalizedContentSelection") List<String> personalizedContentSelection) {
        super(userId, traceId);
        // A missing or null selection becomes an empty list, so getPersonalizedContentSelection
        // never returns null. A non-null list is stored as the same reference, not a copy, so
        // later changes to the caller's list show through the event.
        this.personalizedContentSelection = null==personalizedContentSelection?new ArrayList<>(0):personalizedContentSelection;
    }

    /**
     * Builder entry point that presets userId only; traceId and the selection come from further
     * builder calls.
     */
    public static PersonalizedContentSelectionChangedEventBuilder builder(final String userId) {
        return PersonalizedContentSelectionChangedEvent.hiddenBuilder()
                .userId(userId);
    }
}
