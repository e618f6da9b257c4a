/*
 * Parcelable form of the keyed data. Ref, value and key are written in that order and read back in
 * the same order by the private Parcel constructor that CREATOR calls.
 */
package com.fenrolor.cacao.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableKeyedData<T> extends BaseKeyedData<T> {
	public ParcelableKeyedData(Identity.Reference ref, T value, String key) {
		super(ref, value, key);
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(ref());
		dest.writeValue(value());
		dest.writeValue(key());
	}

	private ParcelableKeyedData(Parcel in) {
		// Reordering these reads without matching writeToParcel would assign values to the wrong
		// fields or fail the casts.
		this((Identity.Reference) in.readValue(classLoader), (T) in.readValue(classLoader), (String) in.readValue(classLoader));
	}

	public static final Parcelable.Creator<ParcelableKeyedData> CREATOR = new Parcelable.Creator<ParcelableKeyedData>() {
		@Override public ParcelableKeyedData createFromParcel(Parcel parcel) {
			return new ParcelableKeyedData(parcel);
		}

		@Override public ParcelableKeyedData[] newArray(int size) {
			return new ParcelableKeyedData[size];
		}
	};

	private static final ClassLoader classLoader = ParcelableKeyedData.class.getClassLoader();
}
