/*
 * Parcelable with no state: writing puts nothing into the parcel, and the CREATOR returns a fresh
 * instance without reading anything.
 */
package com.fenrolor.cacao.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Empty parcelable that carries no data.
 */
final class NoDataParcelable extends ParcelableBase {

    public static final Parcelable.Creator<NoDataParcelable> CREATOR = new Parcelable.Creator<NoDataParcelable>() {
        @Override
        public NoDataParcelable createFromParcel(final Parcel source) {
            // Nothing is read from source, which matches writeToParcel writing nothing.
            return new NoDataParcelable();
        }

        @Override
        public NoDataParcelable[] newArray(final int size) {
            return new NoDataParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // nothing to write
    }

}
