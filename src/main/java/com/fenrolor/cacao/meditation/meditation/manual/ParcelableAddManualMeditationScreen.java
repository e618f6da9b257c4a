/*
 * Makes the add screen parcelable by writing its card data as one Parcelable and reading it back
 * with the card class's loader. A restored object passes through the same null check as a newly
 * created one.
 */
package com.fenrolor.cacao.meditation.meditation.manual;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.model.Data;

final class ParcelableAddManualMeditationScreen extends AddManualMeditationScreenValue {
    public static final Parcelable.Creator<ParcelableAddManualMeditationScreen> CREATOR = new Parcelable.Creator<ParcelableAddManualMeditationScreen>() {
        public ParcelableAddManualMeditationScreen createFromParcel(Parcel in) {
            // Reading must mirror writeToParcel, which writes a single Parcelable; a null read
            // back here makes the superclass constructor throw.
            return new ParcelableAddManualMeditationScreen((Data)in.readParcelable(MeditationCard.class.getClassLoader()));
        }

        public ParcelableAddManualMeditationScreen[] newArray(int size) {
            return new ParcelableAddManualMeditationScreen[size];
        }
    };

    ParcelableAddManualMeditationScreen(Data<MeditationCard> exerciseData) {
        super(exerciseData);
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.getExerciseData(), 0);
    }

    public int describeContents() {
        return 0;
    }
}
