/*
 * Same shape as Data plus a nullable key string; from() wraps reference, value and key in
 * ParcelableKeyedData, and this class carries its own UriReference type rather than reusing the
 * one in Data.
 */
package com.fenrolor.cacao.model;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

public abstract class DataWithKey<T> implements Identity<T>, Parcelable {

    @AutoValue
    public static abstract class UriReference implements Identity.Reference, Parcelable {
        @Override
        public String id() {
            // The id is only the Uri's last path segment, so two Uris that differ earlier in the
            // path give the same id.
            return uri().getLastPathSegment();
        }

        @Override
        public abstract Uri uri();

        public static UriReference from(Uri uri) {
            return new AutoValue_DataWithKey_UriReference(uri);
        }

        public static UriReference from(String stringUri) {
            return from(Uri.parse(stringUri));
        }
    }

    public static <T> DataWithKey<T> from(Identity.Reference reference, T value, String key) {
        return new ParcelableKeyedData<>(reference, value, key);
    }

    @Nullable
    public abstract String key();

    @Override
    public abstract Identity.Reference ref();

    @Nullable
    @Override
    public abstract T value();

}
