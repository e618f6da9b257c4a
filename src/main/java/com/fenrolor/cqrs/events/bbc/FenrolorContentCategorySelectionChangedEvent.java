/*
 * Immutable event recording which category a user selected, with both a date string and a numeric
 * timestamp. Jackson and the Lombok builder both go through one constructor; userId here is
 * required in JSON and passed to CommandEvent with the optional traceId.
 */
package com.fenrolor.cqrs.events.bbc;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class FenrolorContentCategorySelectionChangedEvent extends CommandEvent {

    /**
     * The id of the category selected
     */
    private final String categoryId;

    /**
     * The timestamp of when the category was selected
     */
    private final long timestampSelected;

    /**
     * The date the category was selected
     */
    private final String dateSelected;


    /**
     * timestampSelected is a primitive long, so a builder that never sets it produces 0. Jackson
     * instead fails when the property is absent, because it is marked required.
     */
    @JsonCreator
    @Builder(builderClassName = "FenrolorContentCategorySelectionChangedEventBuilder", builderMethodName = "hiddenBuilder")
    public FenrolorContentCategorySelectionChangedEvent(
            @JsonProperty(value = "traceId", required = false) String traceId,
            @JsonProperty(value = "userId", required = true) String userId,
            @JsonProperty(value = "categoryId", required = true) String categoryId,
            @JsonProperty(value = "dateSelected", required = true) String dateSelected,
            @JsonProperty(value = "timestampSelected", required = true) long timestampSelected) {

        // dateSelected and timestampSelected are stored independently; nothing checks that they
        // describe the same moment.
        super(userId, traceId);
        this.categoryId = categoryId;
        this.timestampSelected = timestampSelected;
        this.dateSelected = dateSelected;
    }

    /**
     * Takes every required value so callers cannot forget one; the setter order does not matter,
     * as each only records its field until build() calls the constructor.
     */
    public static FenrolorContentCategorySelectionChangedEventBuilder builder(String userId, String categoryId, String dateSelected, long timestampSelected) {
        return hiddenBuilder()
                .userId(userId)
                .categoryId(categoryId)
                .timestampSelected(timestampSelected)
                .dateSelected(dateSelected);
    }



}
