/*
 * Makes Section parcelable. writeToParcel writes the title, the template and the item list in that
 * order. CREATOR reads them back in the same order and passes them to the AutoValueSection
 * constructor, which rejects any null.
 */
package com.fenrolor.cacao.ui.widget.customlist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class SectionImpl extends AutoValueSection {

    SectionImpl(String title, VerticalMainAdapter.Template template, List<VerticalMainAdapter.Item> items) {
        super(title, template, items);
    }

    public static final Creator<SectionImpl> CREATOR = new Creator<SectionImpl>() {
        public SectionImpl createFromParcel(Parcel source) {
            return new SectionImpl(source.readString(), (VerticalMainAdapter.Template) source.readParcelable(VerticalMainAdapter.Template.class.getClassLoader()), source.readArrayList(VerticalMainAdapter.Item.class.getClassLoader()));
        }

        public SectionImpl[] newArray(int size) {
            return new SectionImpl[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getTitle());
        // Every Template is declared Parcelable, so this cast holds for any non-null template. The
        // flags are passed as 0.
        dest.writeParcelable((Parcelable) getTemplate(), 0);
        dest.writeList(getItems());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
