/*
 * Parcelable existing-account key that writes its email as a single string and reads it back into
 * a new instance.
 */
package com.fenrolor.cacao.user.auth.signup;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("ALL") final class ExistingAccountKeyImpl extends AutoValueExistingAccountKey {
    public static final Parcelable.Creator<ExistingAccountKeyImpl> CREATOR = new Parcelable.Creator<ExistingAccountKeyImpl>() {
        @Override
        public ExistingAccountKeyImpl createFromParcel(Parcel parcel) {
            // If the string read back is null, the parent constructor throws NullPointerException
            // instead of creating a key.
            return new ExistingAccountKeyImpl(parcel.readString());
        }

        @Override
        public ExistingAccountKeyImpl[] newArray(int size) {
            return new ExistingAccountKeyImpl[size];
        }
    };

    ExistingAccountKeyImpl(String email) {
        super(email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeString(getEmail());
    }
}
