/*
 * View that plays a streamed instruction video and forwards continue and back taps to an
 * ActivateIvyScreen2 presenter. After inflation it injects its children and starts the stream with
 * the progress overlay shown and the play button hidden. The overlay disappears when rendering
 * starts, and on completion the play button returns so a tap can play the video again.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.util.view.HasPresenter;

import app.onboarding.ivy.ActivateIvyScreen2;

public class ActivateIvyVideoView extends ConstraintLayout implements
        HasPresenter<ActivateIvyScreen2.ActivateIvyPresenter> {

    @InjectView(R.id.video_view_ivy_activate)
    VideoView videoViewIvyActivate;
    @InjectView(R.id.image_view_play_video_ivy_activate)
    ImageView imageViewPlayVideoIvyActivate;
    @InjectView(R.id.constraint_layout_progress_bar_ivy_activate_video)
    ConstraintLayout constraintLayoutProgressBarIvyActivateVideo;

    /**
     * Set through setPresenter; the continue and back handlers call methods on it, so it must be
     * set before those taps arrive.
     */
    private ActivateIvyScreen2.ActivateIvyPresenter presenter;

    public ActivateIvyVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void showPlayButton(MediaPlayer mediaPlayer) {
        // Moves back to the 1 ms position so that tapping play starts the video again near its
        // beginning.
        videoViewIvyActivate.seekTo(1);
        imageViewPlayVideoIvyActivate.setVisibility(VISIBLE);
    }

    private boolean onVideoInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            constraintLayoutProgressBarIvyActivateVideo.setVisibility(GONE);
        }
        // Returning false reports the info event as not handled; only the rendering-start event
        // changes anything.
        return false;
    }

    public ActivateIvyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnClick(R.id.buttonContinueIvyActivateVideo)
    public void onClickContinue() {
        presenter.openNextStep();
    }

    @OnClick(R.id.imageButtonBackIvyActivateVideo)
    public void onClickBack() {
        presenter.onBackPressed();
    }

    @OnClick(R.id.image_view_play_video_ivy_activate)
    public void onClickLightNotTurningOn() {
        // The play button stays hidden while the video runs, and showPlayButton brings it back on
        // completion.
        imageViewPlayVideoIvyActivate.setVisibility(GONE);
        videoViewIvyActivate.start();
    }

    @Override
    public void setPresenter(ActivateIvyScreen2.ActivateIvyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Injection must come first because every following line uses the injected fields.
        ButterKnife.inject(this);

        videoViewIvyActivate.setVideoURI(Uri.parse("https://cdn.vendor.example/video/out/hls/IVY/Pairing_videos/Video_1/index.m3u8"));
        videoViewIvyActivate.seekTo(1);
        videoViewIvyActivate.setOnCompletionListener(this::showPlayButton);
        videoViewIvyActivate.setOnInfoListener(this::onVideoInfo);
        // The progress overlay stays visible until onVideoInfo sees rendering start.
        constraintLayoutProgressBarIvyActivateVideo.setVisibility(VISIBLE);
        imageViewPlayVideoIvyActivate.setVisibility(GONE);
        videoViewIvyActivate.start();
    }
}
