/*
 * Writes a track to a Parcel and rebuilds it in the same field order: resource id, URI, then file
 * path. Any of the three may be null.
 */
package com.fenrolor.audioplayer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * The Parcelable value class of {@link Track}: the fields live in TrackValue.
 */
final class TrackImpl extends TrackValue {

    public static final Parcelable.Creator<TrackImpl> CREATOR = new Parcelable.Creator<TrackImpl>() {
        @Override
        public TrackImpl createFromParcel(Parcel in) {
            // writeValue and readValue carry the boxed resource id, so a track without one keeps a
            // null id.
            Integer resId = (Integer) in.readValue(Integer.class.getClassLoader());
            // The URI and path are read straight after the id, matching the order in
            // writeToParcel.
            return new TrackImpl(resId, in.readParcelable(Uri.class.getClassLoader()), in.readString());
        }

        @Override
        public TrackImpl[] newArray(int size) {
            return new TrackImpl[size];
        }
    };

    TrackImpl(@Nullable Integer resId, @Nullable Uri uri, @Nullable String path) {
        super(resId, uri, path);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(getResId());
        dest.writeParcelable(getUri(), flags);
        dest.writeString(getPath());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
