/*
 * Parcelable form of the ref-and-value pair. writeToParcel writes ref and then value, and the
 * private Parcel constructor reached through CREATOR reads them back in that same order, so the
 * two sides must stay in step.
 */
package com.fenrolor.cacao.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableData<T> extends BaseData<T> {
	public ParcelableData(Identity.Reference ref, T value) {
		super(ref, value);
	}

	@Override public int describeContents() {
		return 0;
	}

	@Override public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(ref());
		dest.writeValue(value());
	}

	private ParcelableData(Parcel in) {
		this((Identity.Reference) in.readValue(classLoader), (T) in.readValue(classLoader));
	}

	public static final Parcelable.Creator<ParcelableData> CREATOR = new Parcelable.Creator<ParcelableData>() {
		@Override public ParcelableData createFromParcel(Parcel parcel) {
			return new ParcelableData(parcel);
		}

		@Override public ParcelableData[] newArray(int size) {
			return new ParcelableData[size];
		}
	};

	/**
	 * Class loader passed to readValue so it can resolve the classes of parcelled values.
	 */
	private static final ClassLoader classLoader = ParcelableData.class.getClassLoader();
}
