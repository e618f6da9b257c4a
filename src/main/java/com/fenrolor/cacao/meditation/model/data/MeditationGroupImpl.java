/*
 * Carries a meditation group across a Parcel: name, summary, an optional exercises map behind a
 * presence flag, and exercisesRef last.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * The Parcelable value class of {@link MeditationGroup}.
 */
final class MeditationGroupImpl extends MeditationGroupValue {

  public static final Parcelable.Creator<MeditationGroupImpl> CREATOR = new Parcelable.Creator<MeditationGroupImpl>() {
    @Override
    @SuppressWarnings("unchecked")
    public MeditationGroupImpl createFromParcel(Parcel in) {
      // The read order is name, summary, the flag with its optional map, then exercisesRef. The
      // flag has to be read before the map so that exercisesRef is taken from the right position.
      return new MeditationGroupImpl(in.readString(), in.readString(),
          in.readInt() == 0 ? null : in.readHashMap(MeditationGroup.class.getClassLoader()), in.readString());
    }

    @Override
    public MeditationGroupImpl[] newArray(int size) {
      return new MeditationGroupImpl[size];
    }
  };

  MeditationGroupImpl(String name, @Nullable String summary, @Nullable Map<String, Double> exercises,
      @Nullable String exercisesRef) {
    super(name, summary, exercises, exercisesRef);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name());
    dest.writeString(summary());
    dest.writeInt(exercises() == null ? 0 : 1);
    if (exercises() != null) {
      dest.writeMap(exercises());
    }
    // Written after the map, so the reader reaches it only after consuming the map, or after
    // skipping it on a 0 flag.
    dest.writeString(exercisesRef());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
