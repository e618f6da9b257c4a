/*
 * Writes and reads the ten meditation settings in one fixed parcel order: nine floats with a
 * single int in the sixth slot, the same slot the activity and sleep groups use. writeToParcel,
 * CREATOR and the constructor follow that order.
 */
package com.fenrolor.cacao.stress.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable value class of {@link StressFactors.MeditationConfig}: the fields live in MeditationWeights.
 */
final class MeditationWeightsImpl extends MeditationWeights {

  public static final Parcelable.Creator<MeditationWeightsImpl> CREATOR = new Parcelable.Creator<MeditationWeightsImpl>() {
    @Override
    public MeditationWeightsImpl createFromParcel(Parcel in) {
      // Reads run left to right; the sixth value must use readInt to match writeInt, or every
      // later value would be read from the wrong bytes.
      return new MeditationWeightsImpl(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readInt(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public MeditationWeightsImpl[] newArray(int size) {
      // Used by Parcel when reading an array of these values.
      return new MeditationWeightsImpl[size];
    }
  };

  MeditationWeightsImpl(float overallWeight, float todayWeight, float yesterdayWeight, float twoDaysAgoWeight, float maxAgeCoefficient, int maxAgeCoefficientTimeInMinutes, float durationFirstOrderCoefficient, float durationZeroOrderCoefficient, float highThreshold, float mediumThreshold) {
    super(overallWeight, todayWeight, yesterdayWeight, twoDaysAgoWeight, maxAgeCoefficient, maxAgeCoefficientTimeInMinutes, durationFirstOrderCoefficient, durationZeroOrderCoefficient, highThreshold, mediumThreshold);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(overallWeight());
    dest.writeFloat(todayWeight());
    dest.writeFloat(yesterdayWeight());
    dest.writeFloat(twoDaysAgoWeight());
    dest.writeFloat(maxAgeCoefficient());
    dest.writeInt(maxAgeCoefficientTimeInMinutes());
    dest.writeFloat(durationFirstOrderCoefficient());
    dest.writeFloat(durationZeroOrderCoefficient());
    dest.writeFloat(highThreshold());
    dest.writeFloat(mediumThreshold());
  }

  @Override
  public int describeContents() {
    // Nothing in the parcel is a file descriptor, so the flag is 0.
    return 0;
  }
}
