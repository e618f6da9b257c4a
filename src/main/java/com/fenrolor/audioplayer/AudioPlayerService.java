/*
 * Plays one Track at a time as an Android service. Bound clients get a LocalBinder, whose
 * addListener sends the track back through startService. onStartCommand then ends any current
 * track, requests audio focus, sets the data source and prepares asynchronously, and onPrepared
 * starts playback. Every change is pushed as an AudioPlayerStatus into a BehaviorSubject, with
 * PLAYING updates every 500 ms while the player runs. The track, prepared and pausedByUser fields
 * are shared by binder calls, focus callbacks and player callbacks, and releasePlayer clears them
 * after a stop, finish or error.
 */
package com.fenrolor.audioplayer;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.UnsupportedTagException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import app.audio.AudioPlayerControl;
import logging.Logger2;
import com.mpatric.mp3agic.Mp3File;
import rx.Observable;
import rx.Subscription;

public class AudioPlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Returned by onBind to clients. pause sets pausedByUser so that a later focus gain does not
     * resume playback, while resume and stop clear it.
     */
    public class LocalBinder extends Binder implements AudioPlayerControl {
        @Override
        public void addListener(Track track) {
            pausedByUser = false;
            // Playback begins in onStartCommand, so the service is started as well as bound, with
            // the track passed as a Parcelable extra. Clearing pausedByUser first lets a focus
            // gain resume the new track.
            Intent startServiceIntent = new Intent(AudioPlayerService.this, AudioPlayerService.class);
            startServiceIntent.putExtra(AudioPlayerService.EXTRA_TRACK, track);
            startService(startServiceIntent);
        }

        @Override
        public Observable<AudioPlayerStatus> statusObservable() {
            // Being a BehaviorSubject, a new subscriber first receives the latest status and then
            // each later one.
            return statusSubject.asObservable();
        }

        @Override
        public int getCurrentPosition() {
            return getCurrentPosition2();
        }

        @Override
        public int getDuration() {
            return getDuration2();
        }

        @Override
        public void pause() {
            pausedByUser = true;
            pausePlayback();
        }

        @Override
        public void resume() {
            pausedByUser = false;
            resumePlayback();
        }

        @Override
        public void stop() {
            pausedByUser = false;
            stopPlayback();
        }
    }

    /**
     * Matches AudioManager.AUDIOFOCUS_REQUEST_FAILED, the result requestAudioFocus gives when
     * focus is refused.
     */
    private static final int FOCUS_UNAVAILABLE = 0;
    /**
     * Returned by onStartCommand on success: the system does not recreate the service after
     * killing it unless a new start arrives.
     */
    private static final int FOCUS_START_SERVICE_RESULT = START_NOT_STICKY;

    private static final String EXTRA_TRACK = "audio_player_service.extra_track";
    /**
     * Milliseconds between PLAYING updates.
     */
    private static final int POSITION_UPDATE_INTERVAL = 500;

    private MediaPlayer mediaPlayer;
    private Track track;
    /**
     * Set only for path-based tracks; when present, getDuration2 takes the length from it rather
     * than from the player.
     */
    private Mp3File mp3File;
    private IBinder binder = new LocalBinder();
    /**
     * True from onPrepared until releasePlayer; while it is false, position and duration read -1.
     */
    private boolean prepared;
    /**
     * Set only by a user pause through the binder, so a regained focus does not restart playback;
     * focus-driven pauses leave it false.
     */
    private boolean pausedByUser;
    /**
     * Latest start id from onStartCommand, passed to stopSelfResult when a track is released.
     */
    private int startId;
    private rx.subjects.BehaviorSubject<AudioPlayerStatus> statusSubject = rx.subjects.BehaviorSubject.create();

    /**
     * Live interval subscription while playing; null before the first start.
     */
    Subscription positionSubscription = null;

    /**
     * The player is reset rather than released so onStartCommand can reuse it. Only onDestroy
     * releases it. stop runs only when a track is loaded; reset always runs, because a data source
     * may already be set for a track that then failed to load.
     */
    private void releasePlayer() {
        if (track != null) {
            mediaPlayer.stop();
            track = null;
        }
        mediaPlayer.reset();
        mp3File = null;

        prepared = false;
        ((AudioManager) getSystemService(AUDIO_SERVICE)).abandonAudioFocus(this);
        stopSelfResult(startId);
    }

    /**
     * Publishes an ERROR status for the current track, which is null if none has loaded yet, then
     * releases the player. Its result is what onStartCommand returns on failure.
     */
    private int handleError(@Nullable Throwable e, @NonNull String msg) {
        Logger2.error(e, msg);
        publishStatus(AudioPlayerStatus.createErrorStatus(AudioPlayerStatus.State.ERROR, track, msg));
        releasePlayer();
        return START_NOT_STICKY;
    }

    /**
     * The interval tick value is ignored; each tick reads the live position and duration instead.
     */
    private AudioPlayerStatus buildPlayingStatus(Long unused) {
        return AudioPlayerStatus.createStatus(AudioPlayerStatus.State.PLAYING, track, getCurrentPosition2(), getDuration2());
    }

    private void publishStatus(AudioPlayerStatus status) {
        statusSubject.onNext(status);
    }

    /**
     * Exactly one source is used, by priority: raw resource id, then uri, then file path. Only the
     * path branch parses the file as an MP3, and its tag and data exceptions propagate to
     * onStartCommand.
     */
    private void setDataSource(@NonNull Track track) throws IOException, InvalidDataException, UnsupportedTagException {
        if (track.getResId() != null) {
            AssetFileDescriptor afd = getResources().openRawResourceFd(track.getResId());
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
        } else if (track.getUri() != null) {
            mediaPlayer.setDataSource(this, track.getUri());
        } else if (track.getPath() != null) {
            mediaPlayer.setDataSource(track.getPath());
            mp3File = new Mp3File(track.getPath());
        }
    }

    private void startPositionUpdates() {
        // Observable.interval emits at once and then every 500 ms on RxJava's computation
        // scheduler, so these statuses are published from a background thread.
        positionSubscription =
                Observable.interval(0, POSITION_UPDATE_INTERVAL, TimeUnit.MILLISECONDS)
                        .map(unused -> buildPlayingStatus(unused))
                        .subscribe(status -> publishStatus(status));
    }

    private void stopPositionUpdates() {
        // The checks let this run when updates were never started or have already been stopped.
        if (positionSubscription != null && !positionSubscription.isUnsubscribed())
            positionSubscription.unsubscribe();
    }

    /**
     * Result is in milliseconds, or -1 while no track is loaded or it is still preparing. The
     * position is capped at the duration: if duration is 185000 and the player reports 185400,
     * this returns 185000.
     */
    public int getCurrentPosition2() {
        if (track != null && prepared) {
            int duration = getDuration2();
            int position = mediaPlayer.getCurrentPosition();
            if (position > duration) {
                return duration;
            }
            return position;
        } else {
            return -1;
        }
    }

    /**
     * Result is in milliseconds, or -1 in the same cases as getCurrentPosition2. For path tracks
     * the MP3 length in whole seconds is multiplied by 1000, so 185 becomes 185000; other sources
     * use the player's own duration.
     */
    public int getDuration2() {
        if (track != null && prepared) {
            if (mp3File != null) {
                return (int) mp3File.getLengthInSeconds() * 1000;
            } else {
                return mediaPlayer.getDuration();
            }
        } else {
            return -1;
        }
    }

    void pausePlayback() {
        if (track == null) {
            return;
        }

        // Only a running player is paused, so repeated pauses publish a single PAUSED status.
        if (mediaPlayer.isPlaying()) {
            int position = getCurrentPosition2();
            int duration = getDuration2();
            publishStatus(AudioPlayerStatus.createStatus(AudioPlayerStatus.State.PAUSED, track, position, duration));

            mediaPlayer.pause();
            stopPositionUpdates();
        }
    }

    void resumePlayback() {
        // While the track still prepares, onPrepared starts it and its updates.
        if (track == null || !prepared) {
            return;
        }

        // Only a player that is not running is started; a running one publishes nothing.
        if (!mediaPlayer.isPlaying()) {
            int position = getCurrentPosition2();
            int duration = getDuration2();
            publishStatus(AudioPlayerStatus.createStatus(AudioPlayerStatus.State.PLAYING, track, position, duration));

            mediaPlayer.start();
            startPositionUpdates();
        }
    }

    void stopPlayback() {
        if (track == null) {
            return;
        }

        // Read before releasePlayer, which clears track and prepared and would turn both values
        // into -1.
        int position = getCurrentPosition2();
        int duration = getDuration2();

        stopPositionUpdates();
        publishStatus(AudioPlayerStatus.createStatus(AudioPlayerStatus.State.STOPPED, track, position, duration));
        releasePlayer();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // A transient loss pauses without setting pausedByUser, so regaining focus resumes
                // it while a user pause stays paused. Volume is restored in both cases after a
                // ducking loss lowered it.
                if (!pausedByUser) {
                    resumePlayback();
                }
                mediaPlayer.setVolume(1.0f, 1.0f);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // Permanent loss ends the track and releases the player, as a user stop does.
                stopPlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Playback continues at a tenth of full volume until focus is gained again.
                mediaPlayer.setVolume(0.1f, 0.1f);
                break;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Updates stop before FINISHED is published. That status reports the position equal to the
        // duration, such as 185000 of 185000.
        stopPositionUpdates();

        int duration = getDuration2();
        publishStatus(AudioPlayerStatus.createStatus(AudioPlayerStatus.State.FINISHED, track, duration, duration));
        releasePlayer();
    }

    @Override
    public void onCreate() {
        mediaPlayer = new MediaPlayer();
        // The partial wake lock keeps the CPU running while the player plays.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        prepared = false;
        pausedByUser = false;
    }

    @Override
    public void onDestroy() {
        // The track is released before the subject completes, so subscribers get the final status
        // before onCompleted. The MediaPlayer itself is freed only here.
        releasePlayer();
        statusSubject.onCompleted();
        mediaPlayer.release();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopPositionUpdates();
        String errorMsg = MessageFormat.format("{0} what: {1}; extra: {2}", "Media player error", what, extra);
        publishStatus(AudioPlayerStatus.createErrorStatus(AudioPlayerStatus.State.ERROR, track, errorMsg));
        releasePlayer();
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion, and no FINISHED follows the ERROR.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
        prepared = true;
        // LOADED is published with position 0 right after start, and the first interval tick then
        // follows with PLAYING.
        publishStatus(AudioPlayerStatus.createStatus(AudioPlayerStatus.State.LOADED, track, 0, getDuration2()));
        startPositionUpdates();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Ends any current track first. Its stopSelfResult uses the old startId, which is no
        // longer the latest, so the service keeps running for this request.
        stopPlayback();

        this.startId = startId;
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Focus is requested for each new track; on refusal nothing is loaded and the error path
        // returns START_NOT_STICKY.
        if (audioManager.requestAudioFocus(AudioPlayerService.this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN) == FOCUS_UNAVAILABLE) {
            return handleError(null, "Can't play track, focus not gained");
        }

        try {
            Track track = intent.getParcelableExtra(EXTRA_TRACK);
            setDataSource(track);
            // Assigned only after setDataSource succeeds, so a failed source leaves track null and
            // the error status carries no track.
            this.track = track;
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            // Preparation continues in the background; onPrepared then starts playback, or onError
            // releases the player.
            mediaPlayer.prepareAsync();
            return FOCUS_START_SERVICE_RESULT;
        } catch (IllegalStateException e) {
            return handleError(e, "Can't prepare track, player is in invalid state");
        } catch (IOException | UnsupportedTagException | InvalidDataException e) {
            return handleError(e, "Can't prepare track, something is wrong with a file");
        }
    }
}
