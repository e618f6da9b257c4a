/*
 * Binds an IvyVibratingVideoView's video view, play image and progress overlay into fields, and
 * attaches debounced click listeners for onClickLightNotTurningOn, onClickContinue, onClickBack
 * and onClickNoLightBack. findRequiredView fails with the quoted description when any id is
 * missing. reset nulls the three fields and leaves all listeners attached.
 */
package com.fenrolor.cacao.onboarding.addivy.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class IvyVibratingVideoView$$ViewInjector<T extends IvyVibratingVideoView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131364119, "field 'videoViewIvyConnectingVideo'");
    target.videoViewIvyConnectingVideo = finder.castView(view, 2131364119, "field 'videoViewIvyConnectingVideo'");
    // The play image is both stored and clickable, so one lookup feeds the field cast and the
    // listener. A tap on it calls onClickLightNotTurningOn, which restarts the video.
    view = finder.findRequiredView(source, 2131362788, "field 'imageViewPlayIvyConnectingVideo' and method 'onClickLightNotTurningOn'");
    target.imageViewPlayIvyConnectingVideo = finder.castView(view, 2131362788, "field 'imageViewPlayIvyConnectingVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickLightNotTurningOn();
      }
    });
    view = finder.findRequiredView(source, 2131362258, "field 'constraintLayoutProgressBarIvyVibratingVideo'");
    target.constraintLayoutProgressBarIvyVibratingVideo = finder.castView(view, 2131362258, "field 'constraintLayoutProgressBarIvyVibratingVideo'");
    // The remaining three views only get listeners and are never stored in fields.
    view = finder.findRequiredView(source, 2131362111, "method 'onClickContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickContinue();
      }
    });
    view = finder.findRequiredView(source, 2131362762, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickBack();
      }
    });
    // Taps here go to onClickNoLightBack, which asks the presenter for the support page.
    view = finder.findRequiredView(source, 2131363811, "method 'onClickNoLightBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClickNoLightBack();
      }
    });
  }

  @Override public void reset(T target) {
    target.videoViewIvyConnectingVideo = null;
    target.imageViewPlayIvyConnectingVideo = null;
    target.constraintLayoutProgressBarIvyVibratingVideo = null;
  }
}
