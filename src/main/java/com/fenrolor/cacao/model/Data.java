/*
 * Base for a Parcelable value paired with the Reference that identifies it; from() wraps both in
 * ParcelableData, and UriReference derives its id from its Uri.
 */
package com.fenrolor.cacao.model;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

public abstract class Data<T> implements Identity<T>, Parcelable {

    public static <T> Data<T> from(Identity.Reference reference, T value) {
        return new ParcelableData<>(reference, value);
    }

    @AutoValue
    public static abstract class UriReference implements Identity.Reference, Parcelable {
        @Override
        public String id() {
            // A Uri whose path ends in segment 42 gives the id "42"; a Uri with no path segments
            // gives a null id.
            return uri().getLastPathSegment();
        }

        @Override
        public abstract Uri uri();

        public static UriReference from(Uri uri) {
            return new AutoValue_Data_UriReference(uri);
        }

        public static UriReference from(String stringUri) {
            return from(Uri.parse(stringUri));
        }
    }

    @Override
    public abstract Identity.Reference ref();

    @Nullable
    @Override
    public abstract T value();
}
