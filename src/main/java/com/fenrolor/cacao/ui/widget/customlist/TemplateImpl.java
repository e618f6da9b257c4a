/*
 * Makes Template parcelable by writing layout, background color and item background color as three
 * strings. CREATOR reads them back in the same order. If the two orders differed, the layout and
 * colors would land in the wrong fields.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import android.os.Parcel;
import android.os.Parcelable;

final class TemplateImpl extends AutoValueTemplate {

    TemplateImpl(String layout, String backgroundColor, String itemBackgroundColor) {
        super(layout, backgroundColor, itemBackgroundColor);
    }


    public static final Parcelable.Creator<TemplateImpl> CREATOR = new Parcelable.Creator<TemplateImpl>() {
        public TemplateImpl createFromParcel(Parcel source) {
            return new TemplateImpl(source.readString(), source.readString(), source.readString());
        }

        public TemplateImpl[] newArray(int size) {
            return new TemplateImpl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getLayout());
        dest.writeString(getBackgroundColor());
        dest.writeString(getItemBackgroundColor());
    }
}
