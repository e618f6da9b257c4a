package com.fenrolor.cacao.content;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

/**
 * A video view with the platform's media controls and the content title; it reports the video's
 * length once prepared and again when playback ends.
 */
public class VideoPlayerView extends FrameLayout implements HasPresenter<VideoPlayerFactory.VideoPlayerPresenter> {

    /** Told when the video is ready and when it has played to its end. */
    public interface PlaybackListener {
        void onPrepared(long duration);

        void onCompleted(long duration);
    }

    private VideoPlayerFactory.VideoPlayerPresenter presenter;
    private PlaybackListener playbackListener;
    private VideoView video;
    private TextView title;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPresenter(VideoPlayerFactory.VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        video = findViewById(R.id.video);
        title = findViewById(R.id.title);
        findViewById(R.id.close).setOnClickListener(v -> presenter.onBackPressed());
        video.setMediaController(new MediaController(getContext()));
        video.setOnPreparedListener(mp -> playbackListener.onPrepared(mp.getDuration()));
        video.setOnCompletionListener(mp -> playbackListener.onCompleted(mp.getDuration()));
    }

    public void play(String url, String videoTitle) {
        title.setText(videoTitle);
        video.setVideoURI(Uri.parse(url));
        video.start();
    }
}
