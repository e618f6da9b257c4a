/*
 * Immutable event naming a changed content category collection by id, made by Jackson or by a
 * Lombok builder through one constructor. traceId and userId are optional and go to CommandEvent,
 * while the collection id is required.
 */
package com.fenrolor.cqrs.events.bbc;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fenrolor.cqrs.util.Assert;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class ContentCategoryCollectionChangedEvent extends CommandEvent {

    /**
     * Id of changed content category collection
     */
    private final String contentCategoryCollectionId;

    /**
     * Both creation paths reach Assert.notNull below, so the id check applies to builder-made
     * events too, not only to JSON.
     */
    @JsonCreator
    @Builder(builderClassName = "ContentCategoryCollectionChangedEventBuilder", builderMethodName = "hiddenBuilder")
    public ContentCategoryCollectionChangedEvent(@JsonProperty(value = "traceId", required = false) String traceId,
                                                 @JsonProperty(value = "userId", required = false) String userId,
                                                 @JsonProperty(value = "contentCategoryCollectionId", required = true) String contentCategoryCollectionId) {
        super(userId, traceId);
        // Runs after super, so the base fields are set before the id is checked with this message.
        Assert.notNull(contentCategoryCollectionId, "Content Category collection id must be entered");

        this.contentCategoryCollectionId = contentCategoryCollectionId;
    }

    /**
     * Requires the collection id up front; traceId and userId are optional chained calls before
     * build().
     */
    public static ContentCategoryCollectionChangedEventBuilder builder(String contentCategoryCollectionId){
        return hiddenBuilder()
                .contentCategoryCollectionId(contentCategoryCollectionId);
    }


}
