/*
 * Carries no data across a Parcel. writeToParcel writes nothing and the CREATOR returns a new
 * instance without reading the parcel, so both sides agree only while the class has no fields.
 */
package com.fenrolor.cacao.user.auth.signup;

import android.os.Parcel;
import android.os.Parcelable;

final class EmptySignUpMessage extends SignUpMessage {
    public static final Parcelable.Creator<EmptySignUpMessage> CREATOR = new Parcelable.Creator<EmptySignUpMessage>() {
        @Override
        public EmptySignUpMessage createFromParcel(Parcel in) {
            return new EmptySignUpMessage();
        }

        @Override
        public EmptySignUpMessage[] newArray(int size) {
            return new EmptySignUpMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
