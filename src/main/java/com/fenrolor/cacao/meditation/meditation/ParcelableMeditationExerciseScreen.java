/*
 * Adds Parcelable support to the exercise screen value. writeToParcel stores the card data as one
 * nested Parcelable. CREATOR reads it back with MeditationCard's class loader and rebuilds the
 * screen through the superclass's null-checking constructor.
 */
package com.fenrolor.cacao.meditation.meditation;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrolor.cacao.meditation.model.data.MeditationCard;
import com.fenrolor.cacao.model.Data;

final class ParcelableMeditationExerciseScreen extends MeditationExerciseScreenValue {

  public static final Parcelable.Creator<ParcelableMeditationExerciseScreen> CREATOR =
          new Parcelable.Creator<ParcelableMeditationExerciseScreen>() {
            @Override
            public ParcelableMeditationExerciseScreen createFromParcel(Parcel source) {
              // A null read here would be rejected by the superclass constructor with
              // NullPointerException.
              return new ParcelableMeditationExerciseScreen(source.
                      <Data<MeditationCard>>readParcelable(MeditationCard.class.getClassLoader()));
            }

            @Override
            public ParcelableMeditationExerciseScreen[] newArray(int size) {
              return new ParcelableMeditationExerciseScreen[size];
            }
          };

  ParcelableMeditationExerciseScreen(Data<MeditationCard> exerciseData) {
    super(exerciseData);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Only the data is written, matching the single read in createFromParcel.
    dest.writeParcelable(this.getData(), 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
