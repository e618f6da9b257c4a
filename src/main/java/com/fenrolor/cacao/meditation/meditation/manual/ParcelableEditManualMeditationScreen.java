/*
 * Makes the edit screen parcelable by writing the completed exercise id as a single string and
 * reading it back in createFromParcel.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableEditManualMeditationScreen extends EditManualMeditationScreenValue {
    public static final Parcelable.Creator<ParcelableEditManualMeditationScreen> CREATOR = new Parcelable.Creator<ParcelableEditManualMeditationScreen>() {
        @Override
        public ParcelableEditManualMeditationScreen createFromParcel(Parcel in) {
            // Reads exactly the one string that writeToParcel writes; a null read here is rejected
            // by the superclass constructor with NullPointerException.
            return new ParcelableEditManualMeditationScreen(in.readString());
        }

        @Override
        public ParcelableEditManualMeditationScreen[] newArray(int size) {
            return new ParcelableEditManualMeditationScreen[size];
        }
    };

    ParcelableEditManualMeditationScreen(String completedExerciseId) {
        super(completedExerciseId);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.getCompletedExerciseId());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
