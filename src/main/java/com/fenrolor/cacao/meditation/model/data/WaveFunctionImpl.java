/*
 * Carries a wave function across a Parcel: start and end coefficients, then boost and final
 * parameters, each as a nested Parcelable, and finally the maximum amplitude as a double. Both
 * sides use the same order.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrolor.cacao.meditation.model.data.MeditationConfig.Coefficients;
import com.fenrolor.cacao.meditation.model.data.MeditationConfig.Parameters;

/**
 * The Parcelable value class of {@link MeditationConfig.WaveFunction}.
 */
final class WaveFunctionImpl extends WaveFunctionBase {

  public static final Parcelable.Creator<WaveFunctionImpl> CREATOR = new Parcelable.Creator<WaveFunctionImpl>() {
    @Override
    public WaveFunctionImpl createFromParcel(Parcel in) {
      // The loader of MeditationConfig is used for both Coefficients and Parameters.
      ClassLoader loader = MeditationConfig.class.getClassLoader();
      // Arguments are evaluated left to right, so the four nested reads return start, end, boost
      // and final in that order, and the double is read last.
      return new WaveFunctionImpl(in.readParcelable(loader), in.readParcelable(loader),
          in.readParcelable(loader), in.readParcelable(loader), in.readDouble());
    }

    @Override
    public WaveFunctionImpl[] newArray(int size) {
      return new WaveFunctionImpl[size];
    }
  };

  WaveFunctionImpl(Coefficients startCoefficients, Coefficients endCoefficients, Parameters boostParameters,
      Parameters finalParameters, double maxAmplitude) {
    super(startCoefficients, endCoefficients, boostParameters, finalParameters, maxAmplitude);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(startCoefficients(), flags);
    dest.writeParcelable(endCoefficients(), flags);
    dest.writeParcelable(boostParameters(), flags);
    dest.writeParcelable(finalParameters(), flags);
    // Kept last: the reader takes the double only after all four nested values.
    dest.writeDouble(maxAmplitude());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
