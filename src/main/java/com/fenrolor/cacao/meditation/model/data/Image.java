/*
 * Describes an image as a source plus pixel width and height, where the source holds an optional
 * url and an optional gcsUri; both types are read from JSON through their @JsonCreator factories
 * and ignore unknown fields.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

@AutoValue @JsonIgnoreProperties(ignoreUnknown = true)
public abstract class Image implements Parcelable {

    @JsonProperty("source")
    public abstract ImageSource source();

    @JsonProperty("width")
    public abstract int width();

    @JsonProperty("height")
    public abstract int height();

    @JsonCreator
    public static Image create(@JsonProperty("source") ImageSource source,
                               @JsonProperty("width") int width,
                               @JsonProperty("height") int height) {
        return new AutoValue_Image(source, width, height);
    }

    public static Image create(@JsonProperty("source") ImageSource source) {
        return create(source, 0, 0);
    }

    @AutoValue @JsonIgnoreProperties(ignoreUnknown = true)
    public abstract static class ImageSource implements Parcelable {

        @JsonProperty("url")
        @Nullable
        public abstract String url();

        @JsonProperty("gcsUri")
        @Nullable
        public abstract String gcsUri();

        /**
         * Either argument may be null, and nothing requires at least one of them to be set.
         */
        @JsonCreator
        public static ImageSource create(
                @JsonProperty("url") String url,
                @JsonProperty("gcsUri") String gcsUri) {
            return new AutoValue_Image_ImageSource(url, gcsUri);
        }
    }
}
