/*
 * Gives the four double coefficients a Parcel form: writeToParcel writes phase, frequency,
 * amplitude and angle in that order, and CREATOR reads them back in that same order into a new
 * instance.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable value class of {@link MeditationConfig.Coefficients}.
 */
final class CoefficientsImpl extends CoefficientsBase {

  public static final Parcelable.Creator<CoefficientsImpl> CREATOR = new Parcelable.Creator<CoefficientsImpl>() {
    @Override
    public CoefficientsImpl createFromParcel(Parcel in) {
      // Java evaluates the arguments left to right, so the four reads line up with the write order
      // in writeToParcel; reordering either side would swap values silently.
      return new CoefficientsImpl(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
    }

    @Override
    public CoefficientsImpl[] newArray(int size) {
      return new CoefficientsImpl[size];
    }
  };

  CoefficientsImpl(double phase, double frequency, double amplitude, double angle) {
    super(phase, frequency, amplitude, angle);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(phase());
    dest.writeDouble(frequency());
    dest.writeDouble(amplitude());
    dest.writeDouble(angle());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
