/*
 * Adds Android Parcel support to ShareInfo values, writing the six properties to a Parcel and
 * rebuilding an instance from one through CREATOR.
 */
package app.share;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableShareInfo extends AutoValueShareInfo {

    ParcelableShareInfo(String quote, int imageResId, int colorResId, int goalPercentage,
                        int type, long value) {
        super(quote, imageResId, colorResId, goalPercentage, type, value);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors; only a string and numbers are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in createFromParcel exactly, since a
        // Parcel stores values by position without names; swapping two writes would swap the
        // fields on the reading side.
        dest.writeString(quote());
        dest.writeInt(imageResId());
        dest.writeInt(colorResId());
        dest.writeInt(goalPercentage());
        dest.writeInt(type());
        dest.writeLong(value());
    }

    public static final Parcelable.Creator<ParcelableShareInfo> CREATOR
            = new Parcelable.Creator<ParcelableShareInfo>() {

        @Override
        public ParcelableShareInfo createFromParcel(Parcel source) {
            String quote = source.readString();
            int imageResId = source.readInt();
            int colorResId = source.readInt();
            int goalPercentage = source.readInt();
            int type = source.readInt();
            long value = source.readLong();
            return new ParcelableShareInfo(quote, imageResId, colorResId, goalPercentage,
                    type, value);
        }

        @Override
        public ParcelableShareInfo[] newArray(int size) {
            return new ParcelableShareInfo[size];
        }
    };

}
