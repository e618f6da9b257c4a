/*
 * Holds the fields behind AudioPlayerStatus and gives them value semantics. Two statuses are equal
 * when state, track, position, duration and error message all match, with null matching null, and
 * hashCode folds the same fields so that equal statuses hash alike.
 */
package com.fenrolor.audioplayer;

import androidx.annotation.Nullable;

abstract class AudioPlayerStatusValue extends AudioPlayerStatus {
    private final State state;
    private final Track track;
    private final Integer position;
    private final Integer duration;
    private final String errorMsg;

    AudioPlayerStatusValue(State state, @Nullable Track track, @Nullable Integer position,
                           @Nullable Integer duration, @Nullable String errorMsg) {
        // state is the only required field; the rest may be null, as createErrorStatus passes null
        // position and duration.
        if (state == null) {
            throw new NullPointerException("Null state");
        }
        this.state = state;
        this.track = track;
        this.position = position;
        this.duration = duration;
        this.errorMsg = errorMsg;
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    @Nullable
    public Track getTrack() {
        return track;
    }

    @Override
    @Nullable
    public Integer getPosition() {
        return position;
    }

    @Override
    @Nullable
    public Integer getDuration() {
        return duration;
    }

    @Override
    @Nullable
    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the getters of any AudioPlayerStatus, so a status of another subclass
        // holding the same values is also equal.
        if (o instanceof AudioPlayerStatus) {
            AudioPlayerStatus that = (AudioPlayerStatus) o;
            return state.equals(that.getState())
                    && (track == null ? that.getTrack() == null : track.equals(that.getTrack()))
                    && (position == null ? that.getPosition() == null : position.equals(that.getPosition()))
                    && (duration == null ? that.getDuration() == null : duration.equals(that.getDuration()))
                    && (errorMsg == null ? that.getErrorMsg() == null : errorMsg.equals(that.getErrorMsg()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each step XORs in one field and multiplies by 1000003. Overflow wraps in int arithmetic,
        // which only mixes the bits further. A null field contributes 0.
        int h = (state.hashCode() ^ 1000003) * 1000003;
        h = (h ^ (track == null ? 0 : track.hashCode())) * 1000003;
        h = (h ^ (position == null ? 0 : position.hashCode())) * 1000003;
        h = (h ^ (duration == null ? 0 : duration.hashCode())) * 1000003;
        return h ^ (errorMsg == null ? 0 : errorMsg.hashCode());
    }

    @Override
    public String toString() {
        return "AudioPlayerStatus{state=" + state + ", track=" + track + ", position=" + position
                + ", duration=" + duration + ", errorMsg=" + errorMsg + "}";
    }
}
