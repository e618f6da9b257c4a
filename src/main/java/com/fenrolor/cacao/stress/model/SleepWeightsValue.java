/*
 * Writes and reads the fourteen sleep settings in one fixed parcel order: thirteen floats with a
 * single int in the sixth slot. The order follows the SleepFactors accessors, not the alphabetical
 * order of its builder's setters, and writeToParcel, CREATOR and the constructor must keep it in
 * step.
 */
package com.fenrolor.cacao.stress.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable value class of {@link StressFactors.SleepFactors}: the fields live in SleepWeights.
 */
final class SleepWeightsValue extends SleepWeights {

  public static final Parcelable.Creator<SleepWeightsValue> CREATOR = new Parcelable.Creator<SleepWeightsValue>() {
    @Override
    public SleepWeightsValue createFromParcel(Parcel in) {
      // Left-to-right evaluation maps each read to the next slot; the sixth uses readInt to match
      // writeInt, and a mismatch there would misalign all eight values after it.
      return new SleepWeightsValue(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readInt(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public SleepWeightsValue[] newArray(int size) {
      return new SleepWeightsValue[size];
    }
  };

  SleepWeightsValue(float overallWeight, float todayWeight, float yesterdayWeight, float twoDaysAgoWeight, float maxAgeCoefficient, int maxAgeCoefficientTimeInMinutes, float durationFirstOrderCoefficient, float durationZeroOrderCoefficient, float durationWeight, float startTimeFirstOrderCoefficient, float startTimeZeroOrderCoefficient, float startTimeWeight, float highThreshold, float mediumThreshold) {
    super(overallWeight, todayWeight, yesterdayWeight, twoDaysAgoWeight, maxAgeCoefficient, maxAgeCoefficientTimeInMinutes, durationFirstOrderCoefficient, durationZeroOrderCoefficient, durationWeight, startTimeFirstOrderCoefficient, startTimeZeroOrderCoefficient, startTimeWeight, highThreshold, mediumThreshold);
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
    // durationWeight and startTimeWeight each follow their own pair of coefficients, so the
    // duration triple fills slots seven to nine and the start time triple slots ten to twelve.
    dest.writeFloat(durationWeight());
    dest.writeFloat(startTimeFirstOrderCoefficient());
    dest.writeFloat(startTimeZeroOrderCoefficient());
    dest.writeFloat(startTimeWeight());
    dest.writeFloat(highThreshold());
    dest.writeFloat(mediumThreshold());
  }

  @Override
  public int describeContents() {
    return 0;
  }
}
