/*
 * Carries a BreathingConfig's one list of ExerciseSession through a Parcel: writeToParcel writes
 * elements() as a list, and CREATOR reads it back into a new instance.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The Parcelable value class of {@link BreathingConfig}: the field lives in BreathingConfigBase.
 */
final class AutoValue_BreathingConfig extends BreathingConfigBase {

  public static final Parcelable.Creator<AutoValue_BreathingConfig> CREATOR = new Parcelable.Creator<AutoValue_BreathingConfig>() {
    @Override
    @SuppressWarnings("unchecked")
    public AutoValue_BreathingConfig createFromParcel(Parcel in) {
      // readArrayList rebuilds the elements with BreathingConfig's class loader and must mirror
      // the single writeList below.
      return new AutoValue_BreathingConfig(in.readArrayList(BreathingConfig.class.getClassLoader()));
    }

    @Override
    public AutoValue_BreathingConfig[] newArray(int size) {
      return new AutoValue_BreathingConfig[size];
    }
  };

  AutoValue_BreathingConfig(List<ExerciseSession> elements) {
    super(elements);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(elements());
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so the flags are 0.
    return 0;
  }
}
