/*
 * Describes tags attached to a content item, identified by contentId, contentType and fbsPath.
 * Instances come either from Jackson through the creator constructor or from builder(userId). Both
 * paths run the same constructor, so its null handling of tags applies to each.
 */
package com.fenrolor.cqrs.events.content;

import com.fenrolor.cqrs.events.CommandEvent;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Getter
@ToString
public class ContentTaggedEvent extends CommandEvent {

    private final String contentId;
    private final String contentType;
    private final String fbsPath;
    private final List<String> tags;

    @Builder(builderMethodName = "hiddenBuilder")
    @JsonCreator
    public ContentTaggedEvent(
            @JsonProperty(value = "traceId", required = false) final String traceId,
            @JsonProperty(value = "userId", required = false) final String userId,
            @JsonProperty(value = "contentId", required = true) final String contentId,
            @JsonProperty(value = "contentType", required = true) final String contentType,
            @JsonProperty(value = "fbsPath", required = true) final String fbsPath,
            @JsonProperty(value = "tags", required = false) final List<String> tags) {
        super(userId, traceId);
        this.contentId = contentId;
        this.contentType = contentType;
        this.fbsPath = fbsPath;
        // A missing tags list becomes an empty list, so getTags never returns null; a supplied
        // list is stored as the same reference, not copied.
        this.tags = tags == null ? new ArrayList<>(0) : tags;
    }

    public static ContentTaggedEventBuilder builder(final String userId) {
        return hiddenBuilder().userId(userId);
    }

}
