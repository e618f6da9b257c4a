/*
 * Writes and reads the twelve menstrual cycle settings as twelve floats, cycleSensitivityThreshold
 * first, in one fixed order shared by writeToParcel, CREATOR and the constructor; since the group
 * has no int, every slot uses readFloat and writeFloat.
 */
package com.fenrolor.cacao.stress.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Parcelable value class of {@link StressFactors.MenstrualCycleFactors}: the fields live in MenstrualCycleSettings.
 */
final class LinePoint extends MenstrualCycleSettings {

  public static final Parcelable.Creator<LinePoint> CREATOR = new Parcelable.Creator<LinePoint>() {
    @Override
    public LinePoint createFromParcel(Parcel in) {
      // Arguments are evaluated left to right, so the first read becomes cycleSensitivityThreshold
      // and the last mediumThreshold; moving a field in the constructor without moving its write
      // would swap values silently, as every slot has the same type.
      return new LinePoint(in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat(), in.readFloat());
    }

    @Override
    public LinePoint[] newArray(int size) {
      return new LinePoint[size];
    }
  };

  LinePoint(float cycleSensitivityThreshold, float overallWeight, float todayWeight, float yesterdayWeight, float twoDaysAgoWeight, float maxAgeCoefficient, float currentFirstOrderCoefficient, float currentZeroOrderCoefficient, float nextFirstOrderCoefficient, float nextZeroOrderCoefficient, float highThreshold, float mediumThreshold) {
    super(cycleSensitivityThreshold, overallWeight, todayWeight, yesterdayWeight, twoDaysAgoWeight, maxAgeCoefficient, currentFirstOrderCoefficient, currentZeroOrderCoefficient, nextFirstOrderCoefficient, nextZeroOrderCoefficient, highThreshold, mediumThreshold);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(cycleSensitivityThreshold());
    dest.writeFloat(overallWeight());
    dest.writeFloat(todayWeight());
    dest.writeFloat(yesterdayWeight());
    dest.writeFloat(twoDaysAgoWeight());
    dest.writeFloat(maxAgeCoefficient());
    dest.writeFloat(currentFirstOrderCoefficient());
    dest.writeFloat(currentZeroOrderCoefficient());
    dest.writeFloat(nextFirstOrderCoefficient());
    dest.writeFloat(nextZeroOrderCoefficient());
    dest.writeFloat(highThreshold());
    dest.writeFloat(mediumThreshold());
  }

  @Override
  public int describeContents() {
    // The parcel holds only floats and no file descriptors, so the contents flag is 0.
    return 0;
  }
}
