/*
 * Parcels the three overall settings as floats in the order highThreshold, mediumThreshold,
 * initialOffsetFromCenter; OverallFactors.create builds it from JSON and CREATOR rebuilds it from
 * a parcel.
 */
package com.fenrolor.cacao.stress.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable value class of {@link StressFactors.OverallFactors}: the fields live in OverallSettings.
 */
final class OverallFactorsImpl extends OverallSettings {

  public static final Parcelable.Creator<OverallFactorsImpl> CREATOR = new Parcelable.Creator<OverallFactorsImpl>() {
    @Override
    public OverallFactorsImpl createFromParcel(Parcel in) {
      // The three reads are evaluated left to right and must match the three writes below in
      // order, since all are floats and a swap would go unnoticed.
      return new OverallFactorsImpl(in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public OverallFactorsImpl[] newArray(int size) {
      return new OverallFactorsImpl[size];
    }
  };

  OverallFactorsImpl(float highThreshold, float mediumThreshold, float initialOffsetFromCenter) {
    super(highThreshold, mediumThreshold, initialOffsetFromCenter);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(highThreshold());
    dest.writeFloat(mediumThreshold());
    dest.writeFloat(initialOffsetFromCenter());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
