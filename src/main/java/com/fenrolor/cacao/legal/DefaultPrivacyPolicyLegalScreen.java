/*
 * Parcelable privacy-policy screen with no state of its own: writeToParcel writes nothing, and
 * CREATOR builds a fresh instance without reading the parcel, so a round trip through an Intent
 * extra always yields a new, empty screen.
 */
package com.fenrolor.cacao.legal;

import android.os.Parcel;
import android.os.Parcelable;

final class DefaultPrivacyPolicyLegalScreen extends PrivacyPolicyLegalScreenBase {

    public static final Parcelable.Creator<DefaultPrivacyPolicyLegalScreen> CREATOR = new Parcelable
            .Creator<DefaultPrivacyPolicyLegalScreen>() {

        @Override
        public DefaultPrivacyPolicyLegalScreen createFromParcel(Parcel in) {
            return new DefaultPrivacyPolicyLegalScreen();
        }

        @Override
        public DefaultPrivacyPolicyLegalScreen[] newArray(int size) {
            return new DefaultPrivacyPolicyLegalScreen[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {}

}
