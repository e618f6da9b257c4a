/*
 * Describes one player event sent to the service's subscribers. createStatus fills position and
 * duration and leaves errorMsg null, while createErrorStatus does the reverse, so ERROR statuses
 * carry no position. State lists the phases a status can report.
 */
package com.fenrolor.audioplayer;

import android.os.Parcelable;

import androidx.annotation.Nullable;

public abstract class AudioPlayerStatus implements Parcelable {
    public enum State {
        LOADING,
        LOADED,
        PLAYING,
        PAUSED,
        STOPPED,
        FINISHED,
        ERROR
    }

    public static AudioPlayerStatus createStatus(State state, Track track, Integer position, Integer duration) {
        return new AudioPlayerStatusImpl(state, track, position, duration, null);
    }

    public static AudioPlayerStatus createErrorStatus(State state, Track track, String errorMsg) {
        return new AudioPlayerStatusImpl(state, track, null, null, errorMsg);
    }

    public abstract State getState();
    @Nullable public abstract Track getTrack();
    @Nullable public abstract Integer getPosition();
    @Nullable public abstract Integer getDuration();
    @Nullable public abstract String getErrorMsg();
}
