/*
 * A Parcelable, value-equal form of NetworkState that carries no data. Writing it stores nothing
 * and reading it builds a fresh instance, so equality rests on type alone.
 */
package com.fenrolor.cacao.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The flow key of Preconditions.Network.NetworkState: it holds no values, so every instance is
 * equal to every other.
 */
final class AutoParcel_Preconditions_Network_NetworkState extends Preconditions.Network.NetworkState {
    public static final Parcelable.Creator<AutoParcel_Preconditions_Network_NetworkState> CREATOR =
            new Parcelable.Creator<AutoParcel_Preconditions_Network_NetworkState>() {
                @Override
                public AutoParcel_Preconditions_Network_NetworkState createFromParcel(Parcel in) {
                    return new AutoParcel_Preconditions_Network_NetworkState();
                }

                @Override
                public AutoParcel_Preconditions_Network_NetworkState[] newArray(int size) {
                    return new AutoParcel_Preconditions_Network_NetworkState[size];
                }
            };

    @Override
    public boolean equals(Object o) {
        // Any NetworkState matches, including instances not built by this class.
        return o instanceof Preconditions.Network.NetworkState;
    }

    @Override
    public int hashCode() {
        // Constant, because equal instances must share a hash code and all instances are equal.
        return 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * There are no fields, so nothing is written and createFromParcel reads nothing back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
