/*
 * Parcelable form of the stress factors. It writes its six factor groups to a Parcel and rebuilds
 * them through CREATOR in the same order.
 */
package com.fenrolor.cacao.stress.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableStress extends AbstractStressFactors {

    public static final Parcelable.Creator<ParcelableStress> CREATOR = new Parcelable.Creator<ParcelableStress>() {
        @Override
        public ParcelableStress createFromParcel(Parcel source) {
            // Reads must follow the order writeToParcel uses, overall through pregnancy, because a
            // Parcel is read sequentially; each read uses the class loader of the expected factor
            // type.
            return new ParcelableStress(
                    source.readParcelable(StressFactors.OverallFactors.class.getClassLoader()),
                    source.readParcelable(StressFactors.ActivityConfig.class.getClassLoader()),
                    source.readParcelable(StressFactors.SleepFactors.class.getClassLoader()),
                    source.readParcelable(StressFactors.MeditationConfig.class.getClassLoader()),
                    source.readParcelable(StressFactors.MenstrualCycleFactors.class.getClassLoader()),
                    source.readParcelable(StressFactors.PregnancyFactors.class.getClassLoader()));
        }

        @Override
        public ParcelableStress[] newArray(int size) {
            // Only allocates the typed array that Parcelable.Creator requires; its entries start
            // null.
            return new ParcelableStress[size];
        }
    };

    ParcelableStress(StressFactors.OverallFactors overall, StressFactors.ActivityConfig activity, StressFactors.SleepFactors sleep, StressFactors.MeditationConfig meditation, StressFactors.MenstrualCycleFactors menstrualCycle, StressFactors.PregnancyFactors pregnancy) {
        super(overall, activity, sleep, meditation, menstrualCycle, pregnancy);
    }

    @Override
    public int describeContents() {
        // Zero declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each group is written as a nested Parcelable with flags 0; changing this order breaks
        // createFromParcel.
        dest.writeParcelable(overall(), 0);
        dest.writeParcelable(activity(), 0);
        dest.writeParcelable(sleep(), 0);
        dest.writeParcelable(meditation(), 0);
        dest.writeParcelable(menstrualCycle(), 0);
        dest.writeParcelable(pregnancy(), 0);
    }
}
