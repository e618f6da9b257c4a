/*
 * Adds Parcel support to TellFriendsKey. writeToParcel stores the intent and then the title, and
 * CREATOR rebuilds an instance by reading them back in that same order.
 */
package com.fenrolor.cacao.settings;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

final class TellFriendsKeyParcel extends TellFriendsKey {
    TellFriendsKeyParcel(Intent share, String title) {
        super(share, title);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in createFromParcel.
        dest.writeParcelable(getIntent(), 0);
        dest.writeString(getTitle());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<TellFriendsKeyParcel> CREATOR = new Parcelable.Creator<TellFriendsKeyParcel>() {
        @Override
        public TellFriendsKeyParcel createFromParcel(Parcel source) {
            // Intent's class loader is passed so readParcelable can rebuild the Intent. The
            // constructor's null checks then apply again to the values read back.
            return new TellFriendsKeyParcel(source.readParcelable(Intent.class.getClassLoader()), source.readString());
        }

        @Override
        public TellFriendsKeyParcel[] newArray(int size) {
            return new TellFriendsKeyParcel[size];
        }
    };
}
