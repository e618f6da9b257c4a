/*
 * Pairs a header string with a possibly styled CharSequence and makes the pair Parcelable. It
 * writes the header and then the text, and CREATOR reads them back in that same order.
 */
package com.fenrolor.cacao.stress;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

final class StressHeaderText extends StressInfoItem {

    StressHeaderText(String header, CharSequence item) {
        super(header, item);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(header());
        // TextUtils writes the CharSequence in a form that CHAR_SEQUENCE_CREATOR can restore.
        // createFromParcel reads it only after the header, so reordering either side would corrupt
        // the result.
        TextUtils.writeToParcel(item(), dest, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<StressHeaderText> CREATOR = new Parcelable.Creator<StressHeaderText>() {
        @Override
        public StressHeaderText createFromParcel(Parcel in) {
            String header = in.readString();
            CharSequence item = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            return new StressHeaderText(header, item);
        }

        @Override
        public StressHeaderText[] newArray(int size) {
            return new StressHeaderText[size];
        }
    };
}
