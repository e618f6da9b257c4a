/*
 * Writes and reads the twelve activity settings in one fixed parcel order: eleven floats with a
 * single int in the sixth slot. writeToParcel emits the values in accessor order and CREATOR reads
 * them back in that same order into the constructor, so the three lists must change together.
 */
package com.fenrolor.cacao.stress.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable value class of {@link StressFactors.ActivityConfig}: the fields live in ActivityWeights.
 */
final class ActivityWeightsImpl extends ActivityWeights {

  public static final Parcelable.Creator<ActivityWeightsImpl> CREATOR = new Parcelable.Creator<ActivityWeightsImpl>() {
    @Override
    public ActivityWeightsImpl createFromParcel(Parcel in) {
      // Java evaluates arguments left to right, so each read takes the next slot; the sixth is
      // read with readInt because it was written with writeInt, and reading it as a float would
      // misplace every later value.
      return new ActivityWeightsImpl(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readInt(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public ActivityWeightsImpl[] newArray(int size) {
      return new ActivityWeightsImpl[size];
    }
  };

  ActivityWeightsImpl(float overallWeight, float todayWeight, float yesterdayWeight, float twoDaysAgoWeight, float maxAgeCoefficient, int maxAgeCoefficientTimeInMinutes, float activeTimeFirstOrderCoefficient, float activeTimeZeroOrderCoefficient, float stepsFirstOrderCoefficient, float stepsZeroOrderCoefficient, float highThreshold, float mediumThreshold) {
    super(overallWeight, todayWeight, yesterdayWeight, twoDaysAgoWeight, maxAgeCoefficient, maxAgeCoefficientTimeInMinutes, activeTimeFirstOrderCoefficient, activeTimeZeroOrderCoefficient, stepsFirstOrderCoefficient, stepsZeroOrderCoefficient, highThreshold, mediumThreshold);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(overallWeight());
    dest.writeFloat(todayWeight());
    dest.writeFloat(yesterdayWeight());
    dest.writeFloat(twoDaysAgoWeight());
    dest.writeFloat(maxAgeCoefficient());
    dest.writeInt(maxAgeCoefficientTimeInMinutes());
    dest.writeFloat(activeTimeFirstOrderCoefficient());
    dest.writeFloat(activeTimeZeroOrderCoefficient());
    dest.writeFloat(stepsFirstOrderCoefficient());
    dest.writeFloat(stepsZeroOrderCoefficient());
    dest.writeFloat(highThreshold());
    dest.writeFloat(mediumThreshold());
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so the contents flag is 0.
    return 0;
  }
}
