/*
 * Parcelable form of the AuthCompleted key. It writes a presence marker and then the optional
 * bundle, and CREATOR reads them back in the same order.
 */
package com.fenrolor.cacao.user.auth;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

final class AuthCompletedParcelable extends AuthCompletedValue {

    AuthCompletedParcelable(
            Bundle bundle) {
        super(bundle);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Marker 1 means no bundle, and 0 means a bundle follows. createFromParcel tests for 0, so
        // both sides must keep these markers in step.
        if (this.getBundle() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeBundle(this.getBundle());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<AuthCompletedParcelable> CREATOR = new Parcelable.Creator<AuthCompletedParcelable>() {

        @Override
        public AuthCompletedParcelable createFromParcel(Parcel in) {
            Bundle bundle = null;
            if (in.readInt() == 0) {
                // The bundle is unmarshalled with Bundle's own class loader.
                bundle = in.readBundle(Bundle.class.getClassLoader());
            }
            return new AuthCompletedParcelable(bundle);
        }

        @Override
        public AuthCompletedParcelable[] newArray(int size) {
            return new AuthCompletedParcelable[size];
        }

    };

}
