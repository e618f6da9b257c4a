/*
 * Parcelable form of the forgot-password screen. The screen carries no data, so writing adds
 * nothing to the Parcel and reading just builds a new instance.
 */
package com.fenrolor.cacao.user.auth.forgotpass;

import android.os.Parcel;
import android.os.Parcelable;

final class ForgotPasswordScreenValue extends ForgotPasswordScreenBase {
    public static final Parcelable.Creator<ForgotPasswordScreenValue> CREATOR = new Parcelable.Creator<ForgotPasswordScreenValue>() {
        @Override
        public ForgotPasswordScreenValue createFromParcel(Parcel in) {
            return new ForgotPasswordScreenValue();
        }

        @Override
        public ForgotPasswordScreenValue[] newArray(int size) {
            return new ForgotPasswordScreenValue[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}
}
