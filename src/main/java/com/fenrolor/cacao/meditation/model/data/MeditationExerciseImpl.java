/*
 * Moves a meditation card across a Parcel. writeToParcel writes ten fields in a fixed order, and
 * CREATOR's createFromParcel reads them back in that order and passes them to the superclass
 * constructor. Strings are written directly, the image and icon as nested Parcelables, groups as a
 * map and flavours as a list.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

/**
 * The Parcelable value class of {@link MeditationCard}.
 */
final class MeditationExerciseImpl extends MeditationExerciseValue {

  public static final Parcelable.Creator<MeditationExerciseImpl> CREATOR = new Parcelable.Creator<MeditationExerciseImpl>() {
    @Override
    @SuppressWarnings("unchecked")
    public MeditationExerciseImpl createFromParcel(Parcel in) {
      // One class loader serves the nested images and the values inside the map and the list.
      // Parcel needs it to find the classes of the stored Parcelables.
      ClassLoader loader = MeditationCard.class.getClassLoader();
      // The reads run left to right and must mirror writeToParcel exactly: three strings, image,
      // icon, three strings, the groups map, then the flavours list.
      return new MeditationExerciseImpl(in.readString(), in.readString(), in.readString(),
          in.readParcelable(loader), in.readParcelable(loader), in.readString(), in.readString(),
          in.readString(), in.readHashMap(loader), in.readArrayList(loader));
    }

    @Override
    public MeditationExerciseImpl[] newArray(int size) {
      return new MeditationExerciseImpl[size];
    }
  };

  MeditationExerciseImpl(@Nullable String decoratedStartText, String title, @Nullable String subtitle,
      @Nullable Image image, @Nullable Image icon, String primaryColor, @Nullable String summary,
      @Nullable String onCompleteMsg, Map<String, Boolean> groups, List<MeditationFlavour> flavours) {
    super(decoratedStartText, title, subtitle, image, icon, primaryColor, summary, onCompleteMsg, groups, flavours);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(decoratedStartText());
    dest.writeString(title());
    dest.writeString(subtitle());
    // Writing a nested Parcelable also stores its class name, which is why the reader needs a
    // class loader.
    dest.writeParcelable(image(), flags);
    dest.writeParcelable(icon(), flags);
    dest.writeString(primaryColor());
    dest.writeString(summary());
    dest.writeString(onCompleteMsg());
    dest.writeMap(groups());
    dest.writeList(flavours());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
