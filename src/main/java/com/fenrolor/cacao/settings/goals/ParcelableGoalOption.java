/*
 * GoalOption that can be written to and rebuilt from an Android Parcel. writeToParcel writes the
 * value and then the label, and CREATOR reads them back in the same order.
 */
package com.fenrolor.cacao.settings.goals;

import android.os.Parcel;

final class ParcelableGoalOption extends GoalOption {

  ParcelableGoalOption(int value, String label) {
    super(value, label);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(getValue());
    dest.writeString(getLabel());
  }

  public static final Creator<ParcelableGoalOption> CREATOR =
      new Creator<ParcelableGoalOption>() {
        @Override
        public ParcelableGoalOption createFromParcel(Parcel in) {
          // The read order must match writeToParcel, and a null label makes the GoalOption
          // constructor throw.
          return new ParcelableGoalOption(in.readInt(), in.readString());
        }

        @Override
        public ParcelableGoalOption[] newArray(int size) {
          return new ParcelableGoalOption[size];
        }
      };
}
