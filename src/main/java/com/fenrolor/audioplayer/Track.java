/*
 * Identifies audio by raw resource id, content uri or file path; fromPath sets only the path.
 */
package com.fenrolor.audioplayer;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public abstract class Track implements Parcelable {
    public static Track fromPath(String path) {
        return new TrackImpl(null, null, path);
    }

    @Nullable abstract String getPath();
    @Nullable abstract Integer getResId();
    @Nullable abstract Uri getUri();
}
