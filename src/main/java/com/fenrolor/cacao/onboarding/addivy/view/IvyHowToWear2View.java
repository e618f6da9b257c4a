/*
 * A ConstraintLayout step that streams an instructional video and offers back and continue
 * actions. onFinishInflate injects the views and then starts playback. A progress overlay shows
 * until the first frame renders, and the back button stays hidden until the video has played to
 * its end. Continue calls loadData and back calls onBackPressed on the presenter given through
 * setPresenter.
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

import app.onboarding.ivy.IvyHowToWear2Screen;

public class IvyHowToWear2View extends ConstraintLayout
  implements HasPresenter<IvyHowToWear2Screen.IvyHowToWear2Presenter> {

  private IvyHowToWear2Screen.IvyHowToWear2Presenter presenter;

  @InjectView(R.id.videoViewIvyHowToWearVideo)
  VideoView videoViewIvyHowToWearVideo;
  @InjectView(R.id.imageButtonBackIvyHowToWearVideo)
  ImageView imageButtonBackIvyHowToWearVideo;
  @InjectView(R.id.constraintLayoutProgressBarIvyHowToWearVideo)
  ConstraintLayout constraintLayoutProgressBarIvyHowToWearVideo;

  public IvyHowToWear2View(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public IvyHowToWear2View(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.inject(this);

    // This must run after inject because it uses the bound fields. The source is an HLS playlist
    // at a fixed remote address, so playback needs network access.
    videoViewIvyHowToWearVideo.setVideoURI(Uri.parse("https://media.example/video/out/hls/IVY/Pairing_videos/Video_3/index.m3u8"));
    videoViewIvyHowToWearVideo.seekTo(1);
    videoViewIvyHowToWearVideo.setOnCompletionListener(this::onVideoCompleted);
    videoViewIvyHowToWearVideo.setOnInfoListener(this::onVideoInfo);
    // The overlay is made visible and the back button hidden before start(), so the back button
    // appears only once onVideoCompleted runs.
    constraintLayoutProgressBarIvyHowToWearVideo.setVisibility(VISIBLE);
    imageButtonBackIvyHowToWearVideo.setVisibility(GONE);
    videoViewIvyHowToWearVideo.start();
  }

  @OnClick(R.id.imageButtonBackIvyHowToWearVideo) public void onClickBack() {
    presenter.onBackPressed();
  }

  @OnClick(R.id.constraintLayoutButtonsHowToWearVideo) public void onClickContinue() {
    presenter.loadData();
  }

  // Hides the progress bar once the first video frame is rendered.
  private boolean onVideoInfo(MediaPlayer mediaPlayer, int what, int extra) {
    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
      constraintLayoutProgressBarIvyHowToWearVideo.setVisibility(GONE);
    // Returning false reports the event as not handled by this listener.
    return false;
  }

  private void onVideoCompleted(MediaPlayer mediaPlayer) {
    // Rewinds to 1 ms after the end and reveals the back button. Nothing here restarts playback.
    videoViewIvyHowToWearVideo.seekTo(1);
    imageButtonBackIvyHowToWearVideo.setVisibility(VISIBLE);
  }

  @Override
  public void setPresenter(IvyHowToWear2Screen.IvyHowToWear2Presenter presenter) {
    this.presenter = presenter;
  }
}
