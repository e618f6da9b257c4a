/*
 * Parcelable login screen that writes an email presence flag, the email when present, and the
 * locked flag as an int; CREATOR reads them back in the same order.
 */
package com.fenrolor.cacao.user.auth.login;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableLogInScreen extends AbstractLogInScreen {

    ParcelableLogInScreen(String email, boolean locked) {
        super(email, locked);
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // 0 is written before a present email, 1 marks a null one
        if (email() == null) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(email());
        }

        // Locked is stored as 1 or 0 and read back as true only for 1, so a null email with locked
        // set gives the ints 1 then 1.
        dest.writeInt(isLocked()?1:0);
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ParcelableLogInScreen> CREATOR = new Parcelable.Creator<ParcelableLogInScreen>() {
        @Override
        public ParcelableLogInScreen createFromParcel(Parcel in) {

            // Reads the flag and, only when it is 0, the string, which leaves the locked int next
            // in the parcel for the constructor call below.
            final String email = in.readInt() == 0 ? in.readString() : null;

            return new ParcelableLogInScreen(
                    email,
                    in.readInt() == 1
            );
        }

        @Override
        public ParcelableLogInScreen[] newArray(int size) {
            return new ParcelableLogInScreen[size];
        }
    };
}
