/*
 * Concrete welcome screen that stores its introConsumed flag in a Parcel as one int, 1 for true
 * and 0 for false, and rebuilds the flag by reading that int back.
 */
package com.fenrolor.cacao.user.auth.screen;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL") final class WelcomeScreenImpl extends AutoValueWelcomeScreen {
    public static final Parcelable.Creator<WelcomeScreenImpl> CREATOR = new Parcelable.Creator<WelcomeScreenImpl>() {
        @Override
        public WelcomeScreenImpl createFromParcel(Parcel parcel) {
            // Only a stored 1 reads as true, so 0 or any other int restores false.
            return new WelcomeScreenImpl(parcel.readInt() == 1);
        }

        @Override
        public WelcomeScreenImpl[] newArray(int size) {
            return new WelcomeScreenImpl[size];
        }
    };

    WelcomeScreenImpl(boolean introConsumed) {
        super(introConsumed);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(introConsumed() ? 1 : 0);
    }
}
