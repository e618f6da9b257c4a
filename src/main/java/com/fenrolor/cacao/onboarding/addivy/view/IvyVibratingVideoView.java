/*
 * A ConstraintLayout step that streams a video on inflation and lets the user replay it, continue,
 * go back or open support. onFinishInflate injects the views and starts playback behind a progress
 * overlay, which onVideoInfo hides at the first rendered frame. When the video ends,
 * onVideoCompleted rewinds it and shows the play image; tapping that image hides it again and
 * restarts playback. The other taps call onBackPressed, openAssigning or openSupportPage on the
 * presenter supplied through setPresenter.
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

import app.onboarding.ivy.IvyVibratingVideoScreen;

public class IvyVibratingVideoView extends ConstraintLayout
  implements HasPresenter<IvyVibratingVideoScreen.IvyVibratingVideoPresenter> {

  private IvyVibratingVideoScreen.IvyVibratingVideoPresenter presenter;

  @InjectView(R.id.videoViewIvyConnectingVideo)
  VideoView videoViewIvyConnectingVideo;
  @InjectView(R.id.imageViewPlayIvyConnectingVideo)
  ImageView imageViewPlayIvyConnectingVideo;
  @InjectView(R.id.constraintLayoutProgressBarIvyVibratingVideo)
  ConstraintLayout constraintLayoutProgressBarIvyVibratingVideo;

  public IvyVibratingVideoView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IvyVibratingVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);

    // This must run after inject because it uses the bound fields. The source is a remote HLS
    // playlist, so the overlay stays up until the first frame actually renders.
    videoViewIvyConnectingVideo.setVideoURI(Uri.parse("https://media.example/video/out/hls/IVY/Pairing_videos/Video_2/index.m3u8"));
    videoViewIvyConnectingVideo.seekTo(1);
    videoViewIvyConnectingVideo.setOnCompletionListener(this::onVideoCompleted);
    videoViewIvyConnectingVideo.setOnInfoListener(this::onVideoInfo);
    constraintLayoutProgressBarIvyVibratingVideo.setVisibility(VISIBLE);
    // The play image stays hidden during the first play-through and appears only through
    // onVideoCompleted.
    imageViewPlayIvyConnectingVideo.setVisibility(GONE);
    videoViewIvyConnectingVideo.start();
  }

  @OnClick(R.id.imageButtonBackIvyConnectingVideo) public void onClickBack() {
    presenter.onBackPressed();
  }

  @OnClick(R.id.constraintLayoutButtonsIvyConnectingVideo) public void onClickContinue() {
    presenter.openAssigning();
  }

  /**
   * Hides the image so it reappears only when this replay ends in onVideoCompleted. start()
   * resumes from the 1 ms position set there, so replays can repeat any number of times.
   */
  @OnClick(R.id.imageViewPlayIvyConnectingVideo) public void onClickLightNotTurningOn() {
    imageViewPlayIvyConnectingVideo.setVisibility(GONE);
    videoViewIvyConnectingVideo.start();
  }

  @OnClick(R.id.textViewBackWithoutLightIvyConnectingVideo) public void onClickNoLightBack() {
    presenter.openSupportPage();
  }

  // Hides the progress bar once the first video frame is rendered.
  private boolean onVideoInfo(MediaPlayer mediaPlayer, int what, int extra) {
    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
      constraintLayoutProgressBarIvyVibratingVideo.setVisibility(GONE);
    return false;
  }

  private void onVideoCompleted(MediaPlayer mediaPlayer) {
    // Rewinds to 1 ms, then shows the play image as the way to watch again.
    videoViewIvyConnectingVideo.seekTo(1);
    imageViewPlayIvyConnectingVideo.setVisibility(VISIBLE);
  }

  @Override
  public void setPresenter(IvyVibratingVideoScreen.IvyVibratingVideoPresenter presenter) {
    this.presenter = presenter;
  }
}
