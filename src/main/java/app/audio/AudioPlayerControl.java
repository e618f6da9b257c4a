/*
 * Playback queries and commands, plus a status stream, that AudioPlayerConnection gets by casting
 * the service binder.
 */
package app.audio;

import com.fenrolor.audioplayer.AudioPlayerStatus;
import com.fenrolor.audioplayer.Track;

import rx.Observable;

public interface AudioPlayerControl {

    int getCurrentPosition();

    int getDuration();

    void addListener(Track track);

    void pause();

    void resume();

    void stop();

    Observable<AudioPlayerStatus> statusObservable();
}
