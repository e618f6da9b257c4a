/*
 * Makes the breathing-exercise screen value parcelable by writing its single data object and
 * rebuilding the screen through CREATOR on the receiving side. The one read in createFromParcel
 * must mirror the one write in writeToParcel.
 */
package com.fenrolor.cacao.meditation.breathing.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.model.Data;

final class ParcelableBreathingExerciseScreen extends BreathingExerciseScreenValue {

	public static final Parcelable.Creator<ParcelableBreathingExerciseScreen> CREATOR = new Parcelable.Creator<ParcelableBreathingExerciseScreen>() {
		@Override
		public ParcelableBreathingExerciseScreen createFromParcel(Parcel in) {
			// The read value is cast without a type check, and a null read reaches the superclass
			// constructor's null check, which throws.
			return new ParcelableBreathingExerciseScreen(
					(Data<MeditationCard>) in.readParcelable(MeditationCard.class.getClassLoader()));
		}

		@Override
		public ParcelableBreathingExerciseScreen[] newArray(int size) {
			return new ParcelableBreathingExerciseScreen[size];
		}
	};

	ParcelableBreathingExerciseScreen(Data<MeditationCard> exerciseData) {
		super(exerciseData);
	}

	/**
	 * Returns no special-content flags for the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(getData(), 0);
	}
}
