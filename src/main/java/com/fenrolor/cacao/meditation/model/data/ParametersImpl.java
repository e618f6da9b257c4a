/*
 * Carries the two coefficient sets of a parameters value across a Parcel, each as a nested
 * Parcelable, medium first and high second.
 */
package com.fenrolor.cacao.meditation.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrolor.cacao.meditation.model.data.MeditationConfig.Coefficients;

/**
 * The Parcelable value class of {@link MeditationConfig.Parameters}.
 */
final class ParametersImpl extends ParametersBase {

  public static final Parcelable.Creator<ParametersImpl> CREATOR = new Parcelable.Creator<ParametersImpl>() {
    @Override
    public ParametersImpl createFromParcel(Parcel in) {
      // The loader of Coefficients lets Parcel resolve the nested class named in the stream when
      // reading.
      ClassLoader loader = Coefficients.class.getClassLoader();
      // The first read is the medium set and the second is the high set, matching the write order.
      // Swapping them would exchange the two without any error.
      return new ParametersImpl(in.readParcelable(loader), in.readParcelable(loader));
    }

    @Override
    public ParametersImpl[] newArray(int size) {
      return new ParametersImpl[size];
    }
  };

  ParametersImpl(Coefficients mediumCoefficients, Coefficients highCoefficients) {
    super(mediumCoefficients, highCoefficients);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(mediumCoefficients(), flags);
    dest.writeParcelable(highCoefficients(), flags);
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
