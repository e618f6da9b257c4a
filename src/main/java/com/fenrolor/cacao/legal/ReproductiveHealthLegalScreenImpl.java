/*
 * Concrete Parcelable reproductive-health screen that stores the settings flag as a single int.
 * writeToParcel writes 1 for true and 0 for false, and CREATOR reads the int back with == 1. So
 * true round-trips as 1 and back to true, while any other int yields false.
 */
package com.fenrolor.cacao.legal;

import android.os.Parcel;
import android.os.Parcelable;

final class ReproductiveHealthLegalScreenImpl extends BaseReproductiveHealthLegalScreen {

    public static final Parcelable.Creator<ReproductiveHealthLegalScreenImpl> CREATOR = new Parcelable
            .Creator<ReproductiveHealthLegalScreenImpl>() {

        @Override
        public ReproductiveHealthLegalScreenImpl createFromParcel(Parcel in) {
            return new ReproductiveHealthLegalScreenImpl(in.readInt() == 1);
        }

        @Override
        public ReproductiveHealthLegalScreenImpl[] newArray(int size) {
            return new ReproductiveHealthLegalScreenImpl[size];
        }

    };

    ReproductiveHealthLegalScreenImpl(boolean forSettingsScreen) {
        super(forSettingsScreen);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isForSettingsScreen() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
