/*
 * Stores a Track's three optional sources and compares them by value, with null matching null. Its
 * hashCode uses the same XOR-and-multiply fold as AudioPlayerStatusValue.
 */
package com.fenrolor.audioplayer;

import android.net.Uri;

import androidx.annotation.Nullable;

abstract class TrackValue extends Track {
    private final Integer resId;
    private final Uri uri;
    private final String path;

    /**
     * Any mix of the three may be given. When several are set, the service's setDataSource takes
     * resource id first, then uri, then path.
     */
    TrackValue(@Nullable Integer resId, @Nullable Uri uri, @Nullable String path) {
        this.resId = resId;
        this.uri = uri;
        this.path = path;
    }

    @Override
    @Nullable
    String getPath() {
        return path;
    }

    @Override
    @Nullable
    Integer getResId() {
        return resId;
    }

    @Override
    @Nullable
    Uri getUri() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through Track's getters, so a Track of another subclass with the same three
        // values is equal, and two tracks with all three null are equal too.
        if (o instanceof Track) {
            Track that = (Track) o;
            return (resId == null ? that.getResId() == null : resId.equals(that.getResId()))
                    && (uri == null ? that.getUri() == null : uri.equals(that.getUri()))
                    && (path == null ? that.getPath() == null : path.equals(that.getPath()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds resId, uri and path in turn, so tracks that are equal under equals get the same
        // hash.
        int h = ((resId == null ? 0 : resId.hashCode()) ^ 1000003) * 1000003;
        h = (h ^ (uri == null ? 0 : uri.hashCode())) * 1000003;
        return h ^ (path == null ? 0 : path.hashCode());
    }

    @Override
    public String toString() {
        return "Track{resId=" + resId + ", uri=" + uri + ", path=" + path + "}";
    }
}
