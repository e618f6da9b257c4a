/*
 * Writes a player status to a Parcel and rebuilds it from one. Both sides must keep the same field
 * order: state by enum name, track, position, duration, then error message. A change on one side
 * without the other misreads every later field.
 */
package com.fenrolor.audioplayer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * The Parcelable value class of {@link AudioPlayerStatus}: the fields live in
 * AudioPlayerStatusValue.
 */
final class AudioPlayerStatusImpl extends AudioPlayerStatusValue {

    public static final Parcelable.Creator<AudioPlayerStatusImpl> CREATOR = new Parcelable.Creator<AudioPlayerStatusImpl>() {
        @Override
        public AudioPlayerStatusImpl createFromParcel(Parcel in) {
            // The state travels as its name, so valueOf throws if the name is not a State
            // constant.
            State state = State.valueOf(in.readString());
            Track track = in.readParcelable(Track.class.getClassLoader());
            // readValue pairs with writeValue, which keeps a null position or duration null
            // instead of turning it into 0.
            Integer position = (Integer) in.readValue(Integer.class.getClassLoader());
            Integer duration = (Integer) in.readValue(Integer.class.getClassLoader());
            return new AudioPlayerStatusImpl(state, track, position, duration, in.readString());
        }

        @Override
        public AudioPlayerStatusImpl[] newArray(int size) {
            return new AudioPlayerStatusImpl[size];
        }
    };

    AudioPlayerStatusImpl(State state, @Nullable Track track, @Nullable Integer position,
                          @Nullable Integer duration, @Nullable String errorMsg) {
        super(state, track, position, duration, errorMsg);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getState().name());
        dest.writeParcelable(getTrack(), flags);
        dest.writeValue(getPosition());
        dest.writeValue(getDuration());
        dest.writeString(getErrorMsg());
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are set.
        return 0;
    }
}
