/*
 * Parcels the three pregnancy settings as floats in the order valueConstant, highThreshold,
 * mediumThreshold; PregnancyFactors.create builds it from JSON and CREATOR rebuilds it from a
 * parcel.
 */
package com.fenrolor.cacao.stress.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable value class of {@link StressFactors.PregnancyFactors}: the fields live in PregnancySettings.
 */
final class PregnancyFactorsImpl extends PregnancySettings {

  public static final Parcelable.Creator<PregnancyFactorsImpl> CREATOR = new Parcelable.Creator<PregnancyFactorsImpl>() {
    @Override
    public PregnancyFactorsImpl createFromParcel(Parcel in) {
      // Reads run left to right into valueConstant, highThreshold and mediumThreshold; as all
      // three are floats, a mismatch with the write order would pass unnoticed.
      return new PregnancyFactorsImpl(in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public PregnancyFactorsImpl[] newArray(int size) {
      return new PregnancyFactorsImpl[size];
    }
  };

  PregnancyFactorsImpl(float valueConstant, float highThreshold, float mediumThreshold) {
    super(valueConstant, highThreshold, mediumThreshold);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(valueConstant());
    dest.writeFloat(highThreshold());
    dest.writeFloat(mediumThreshold());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
