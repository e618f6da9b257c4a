/*
 * Makes the item Parcelable by writing its ten values to a parcel and reading them back into a new
 * ItemImpl. writeToParcel and CREATOR must keep the same order and types, since a parcel holds no
 * field names.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemImpl extends AutoValueItem {

    ItemImpl(String id, String decoratedStartText, String title, String subtitle, String imageUrl, String iconUrl, String primaryColor, String summary, boolean locked, Integer lockedResId) {
        super(id, decoratedStartText, title, subtitle, imageUrl, iconUrl, primaryColor, summary, locked, lockedResId);
    }

    public static final Parcelable.Creator<ItemImpl> CREATOR = new Parcelable.Creator<ItemImpl>() {
        public ItemImpl createFromParcel(Parcel source) {
            // Read in exactly the order writeToParcel writes.
            return new ItemImpl(source.readString(), source.readString(), source.readString(), source.readString(),
                    source.readString(), source.readString(), source.readString(), source.readString(),
                    source.readInt() == 1, (Integer) source.readValue(Integer.class.getClassLoader()));
        }

        public ItemImpl[] newArray(int size) {
            return new ItemImpl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getDecoratedStartText());
        dest.writeString(getTitle());
        dest.writeString(getSubtitle());
        dest.writeString(getImageUrl());
        dest.writeString(getIconUrl());
        dest.writeString(getPrimaryColor());
        dest.writeString(getSummary());
        // The flag is written as 1 or 0, and createFromParcel turns it back with == 1, so true
        // writes 1 and reads back as true.
        dest.writeInt(isLocked() ? 1 : 0);
        // writeValue tags the value's type, so a null resource id survives the round trip as null
        // rather than 0.
        dest.writeValue(getLockedResId());
    }
}
