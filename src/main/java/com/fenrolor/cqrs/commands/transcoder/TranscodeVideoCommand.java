/*
 * Describes a request to transcode the video at originalUrl for a user; it can be read from JSON
 * through the annotated constructor or built in code starting from builder(originalUrl), and a
 * missing audio flag counts as audio present.
 */
package com.fenrolor.cqrs.commands.transcoder;

import com.fenrolor.cqrs.commands.Command;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Builder;
import lombok.Getter;

/**
 * Command requesting transcoding of the video found at the original URL.
 * Audio is assumed present unless stated otherwise.
 */
@Getter
public class TranscodeVideoCommand extends Command {
    private final String originalUrl;
    private final boolean hasAudio;

    @JsonCreator
    @Builder(builderMethodName = "hiddenBuilder")
    public TranscodeVideoCommand(@JsonProperty(required = true, value = "userId") String userId,
                                 @JsonProperty(required = true, value = "traceId") String traceId,
                                 @JsonProperty(required = true, value = "originalUrl") String originalUrl,
                                 @JsonProperty(required = false, value = "hasAudio") Boolean hasAudio) {
        super(userId, traceId);
        this.originalUrl = originalUrl;
        // A null flag becomes true, whether it comes from JSON without hasAudio or from a builder
        // that never set it; only an explicit false stores false.
        this.hasAudio = (hasAudio == null) ? true : hasAudio;
    }

    public static TranscodeVideoCommandBuilder builder(String originalUrl) {
        return hiddenBuilder()
                .originalUrl(originalUrl);
    }
}
