/*
 * Concrete sign-out screen with no fields. Writing to a Parcel stores nothing, and reading builds
 * a new instance without consuming any bytes.
 */
package com.fenrolor.cacao.user.auth.screen;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL") final class SignOutScreenImpl extends AutoValueSignOutScreen {
    public static final Parcelable.Creator<SignOutScreenImpl> CREATOR = new Parcelable.Creator<SignOutScreenImpl>() {
        @Override
        public SignOutScreenImpl createFromParcel(Parcel parcel) {
            // The parcel is not read, because writeToParcel writes nothing.
            return new SignOutScreenImpl();
        }

        @Override
        public SignOutScreenImpl[] newArray(int size) {
            return new SignOutScreenImpl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
    }
}
