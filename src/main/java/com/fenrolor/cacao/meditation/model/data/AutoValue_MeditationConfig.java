/*
 * Carries a MeditationConfig's duration and wave function list through a Parcel; writeToParcel and
 * CREATOR must keep one field order, the int first and then the list.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The Parcelable value class of {@link MeditationConfig}: the fields live in MeditationConfigBase.
 */
final class AutoValue_MeditationConfig extends MeditationConfigBase {

  public static final Parcelable.Creator<AutoValue_MeditationConfig> CREATOR = new Parcelable.Creator<AutoValue_MeditationConfig>() {
    @Override
    @SuppressWarnings("unchecked")
    public AutoValue_MeditationConfig createFromParcel(Parcel in) {
      // Arguments are evaluated left to right, so readInt runs before readArrayList, matching the
      // write order; swapping the two reads would misread the parcel.
      return new AutoValue_MeditationConfig(in.readInt(), in.readArrayList(MeditationConfig.class.getClassLoader()));
    }

    @Override
    public AutoValue_MeditationConfig[] newArray(int size) {
      return new AutoValue_MeditationConfig[size];
    }
  };

  AutoValue_MeditationConfig(int durationInMillis, List<WaveFunction> waveFunctions) {
    super(durationInMillis, waveFunctions);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(durationInMillis());
    dest.writeList(waveFunctions());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
