/*
 * Immutable event naming a changed content category language by id, made by Jackson or by a Lombok
 * builder through one constructor. traceId and userId are optional and passed to CommandEvent.
 */
package com.fenrolor.cqrs.events.bbc;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

@Getter
public class ContentCategoryLanguageChangedEvent extends CommandEvent {

    /**
     * Id of changed content category language
     */
    private final String contentCategoryLanguageId;

    @JsonCreator
    @Builder(builderClassName = "ContentCategoryLanguageChangedEventBuilder", builderMethodName = "hiddenBuilder")
    public ContentCategoryLanguageChangedEvent(@JsonProperty(value = "traceId", required = false) String traceId,
                                           @JsonProperty(value = "userId", required = false) String userId,
                                           @JsonProperty(value = "contentCategoryLanguageId", required = true) String contentCategoryLanguageId) {
        // The id is stored as given. A missing id is rejected only during JSON deserialization by
        // the required flag; builder-made events keep whatever id was set, null included.
        super(userId, traceId);

        this.contentCategoryLanguageId = contentCategoryLanguageId;
    }

    /**
     * Presets the language id; other fields may be chained before build().
     */
    public static ContentCategoryLanguageChangedEventBuilder builder(String contentCategoryLanguageId){
        return hiddenBuilder()
                .contentCategoryLanguageId(contentCategoryLanguageId);
    }


}
